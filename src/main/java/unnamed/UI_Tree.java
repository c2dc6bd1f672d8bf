/*
 * Displays and navigates a two-level collapsible tree: a column of titles, each with an optional
 * list of child items. init stores the titles, item text, colours and, in the 8-argument form,
 * icons and state text; it sizes the per-title counts and fold flags, unfolds the first title and
 * loads the fold-marker images. keyEvent and pointEvent move the focus pair
 * currentTitle/currentListItem and fold or unfold titles. draw lays out every row from those
 * fields, using either the plain layout or the icon-and-state layout. Row positions are never
 * stored; they are rebuilt from title indices plus the child counts of unfolded titles above, so
 * init must run before draw or any input.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 树结构
 */
public class UI_Tree extends UI_Super {
	/**
	 * Child item text, indexed [title][item]; row j under title i shows strLists[i][j].
	 */
	private String[][] strLists = null;

	private String[] strTitles = null;

	/**
	 * Number of titles, taken from strTitles.length with a byte cast; stays 0 until init receives
	 * a non-null title array.
	 */
	private byte totalTitles = 0;

	/**
	 * Whole rows that fit in the control, set in init as h / lineSpace.
	 */
	private byte linesScreen = 0; // 每屏幕能显示多少行

	private short title_x;

	/**
	 * Top of the first title row; draw rebuilds it from y and scrollY and then shifts it so the
	 * focused row stays visible.
	 */
	private short title_y;

	/**
	 * Row height; selfAdaption replaces it with the GameUI line spacing.
	 */
	private byte lineSpace = (byte) (Defaults.sfh + 2); // 每行间隔

	// 当前标题索引
	private byte currentTitle = 0;

	// 当前子项索引
	private byte currentListItem = -1;

	/**
	 * Child count per title; it is 0 where strLists is null, too short or has a null entry.
	 */
	private byte[] totalListItem;

	private boolean[] isUnFolded;// true:展开;false:收缩

	/**
	 * Per-child state text that drawTree_H appends after the item text; only the 8-argument init
	 * sets it.
	 */
	private String[][] stateDisc;

	/**
	 * Optional per-title colours; when null, titleFontColor is used for every title.
	 */
	private int[] colorTitle;

	private int[][] colorList;

	/**
	 * Per-child icons that only drawTree_H draws.
	 */
	private Image[][] image;

	/**
	 * Title most recently unfolded with the select key; it starts at 0 to match the title that
	 * init unfolds.
	 */
	private int preTitleUnfolded = 0;

	/**
	 * When true, draw puts a focus bar behind the current title row.
	 */
	private boolean isFocus = false;

	private GameUI ui;

	private int titleFocusBG;

	private int titleFontColor;

	private int listFocusBG;

	private int listFontColor;

	/**
	 * Set by initSkin and copied by clone.
	 */
	private int BODER1_COLOR;

	private int BODER2_COLOR;

	/**
	 * Chooses drawTree_H instead of drawTree; only the 8-argument init sets it.
	 */
	private boolean flageTree_h = false;

	// 滚动显示文本
	ScrollString scrollString;

	/**
	 * type 13 is the kind code this control reports through UI_Super.
	 */
	public UI_Tree(GameUI gUI) {
		super(gUI);
		this.ui = gUI;
		this.type = 13;
		scrollString = new ScrollString();
	}

	/**
	 * 计算展开的子项总数
	 * 
	 * @param index 标题索引,只统计此索引之前的标题
	 * @return 展开的子项总数
	 */
	private byte calUnfoldedLists(byte index) {
		// Adds the child counts of the unfolded titles before index, which gives the number of
		// child rows shown above that title. Example: titles with 3, 2 and 4 children, titles 0
		// and 2 unfolded; index 2 gives 3 and index 3 gives 7. The total is held in a byte.
		byte num = 0;// 展开的项数
		if (index != 0) {
			for (byte i = 0; i < index; i++) {
				if (i < isUnFolded.length && isUnFolded[i]) {
					num += totalListItem[i]; // 累加展开的列表
				}
			}
		}
		return num;
	}

	/**
	 * Folds every title; callers unfold one afterwards to get accordion behaviour.
	 */
	private void closeLists() {
		for (int i = 0; i < totalTitles; i++) {
			isUnFolded[i] = false;
		}
	}

	/**
	 * 绘制树,选中子项的文本滚动显示
	 * 
	 * @param g
	 * @param scrollY
	 */
	private void drawTree(Graphics g, short scrollY) {
		// index is the focused row's position among all visible rows. When it reaches showNum, the
		// tree moves up so that row becomes the last visible one. Example: h=100 and lineSpace=20
		// give showNum 5; focus on row 6 shifts up by 6-5+1=2 rows, putting it at y+80.
		title_y = (short) (this.y - scrollY);
		g.setClip(x, y, w, h);
		int showNum = h / lineSpace;// 屏幕显示的行数
		byte index = (byte) (currentTitle + calUnfoldedLists(currentTitle));
		// 如果选中项不为空
		if (currentListItem >= 0) {
			index += currentListItem + 1;
		}
		// 有溢出则调整坐标
		if (index - showNum >= 0) {
			title_y -= (index - showNum + 1) * lineSpace;
		}

		for (byte i = 0; i < totalTitles; i++) {
			// 标题当前项的焦点在子项之上，所以要加上所有当前展开项数目
			short offset = (short) (calUnfoldedLists(i) * lineSpace);
			// **********画焦点层*************//
			if (currentTitle == i && isFocus) {
				UtilGraphics.drawFocuseBar(g, title_x - 2, title_y
						+ lineSpace * i + offset, w - 9, lineSpace);
			}

			int offsetX = 0;
			String flag = "";
			int lineY = title_y + lineSpace * i + offset;
			// Only titles with children get a fold marker. The images are used when both loaded,
			// and then they also indent the title and its children by the icon width plus 2.
			// Without them, "-" or "+" is put in front of the text.
			if (totalListItem[i] > 0) {
				if (Defaults.unfoldedFlag != null
						&& Defaults.foldedFlag != null) {
					offsetX = Defaults.unfoldedFlag.getWidth() + 2;
					int offsetY = (lineSpace - Defaults.unfoldedFlag
							.getHeight()) >> 1;
					if (isUnFolded[i]) {
						g.drawImage(Defaults.unfoldedFlag, title_x, lineY
								+ offsetY, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawImage(Defaults.foldedFlag, title_x, lineY
								+ offsetY, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					if (isUnFolded[i]) { // 展开
						flag = "-";
					} else {
						// 收缩
						flag = "+";
					}
				}
			}
			if (this.colorTitle != null) {
				g.setColor(colorTitle[i]);
			} else {
				g.setColor(titleFontColor);
			}
			g.drawString(flag + strTitles[i], title_x + offsetX, lineY,
					Graphics.TOP | Graphics.LEFT);

			int x = title_x + offsetX;
			if (isUnFolded[i] && totalListItem[i] > 0) {
				for (byte j = 0; j < totalListItem[i]; j++) {
					int color;
					// Child j sits one row below its title plus j rows, after the offset from
					// earlier unfolded titles.
					int _y = title_y + offset + lineSpace + (lineSpace * i)
							+ (lineSpace * j);
					if (this.colorList != null && this.colorList[i] != null) {
						color = colorList[i][j];
					} else {
						color = listFontColor;
					}
					// *****************画焦点*************//
					if (currentTitle == i && currentListItem == j) {
						UIPainter.getInstance().drawPanel((byte) 10, x - 4, _y,
								w + 4, lineSpace);
						UtilGraphics.drawFocuseBar(g, x - 4, _y, w + 4,
								lineSpace);
						g.setClip(x - 4, _y, w + 4 - offsetX * 2, lineSpace);
						scrollString.drawStringScroll(g, strLists[i][j], -1,
								color, x, _y, w + 4 - offsetX * 2, (byte) 100,
								false);
						g.setClip(this.x, y, w, h);
					} else {
						UtilGraphics.drawString(g, strLists[i][j], x, _y,
								Graphics.LEFT | Graphics.TOP, -1, color, 0);
					}
				}
			}
		}
		// 画滚动条
		byte absoluteLine = calUnfoldedLists(totalTitles);// 展开列表
		absoluteLine += totalTitles; // 总项数
		if (absoluteLine > linesScreen) { // 超过一屏显示
			int index_ = currentTitle + calUnfoldedLists(totalTitles);
			UtilGraphics.drawScrolBar(absoluteLine, showNum, index_, this.x + w,
					this.y - scrollY, h - 1, g);

		}
		// Hands the clip back to GameUI because this method narrowed it for the control and for
		// the focused child.
		ui.resetClip(g);
	}

	/**
	 * 文本水平显示,并且带图标
	 * 
	 * @param g
	 * @param scrollY
	 */
	private void drawTree_H(Graphics g, short scrollY) {
		// Same row layout as drawTree. Each child draws its icon at the row start and "item
		// state" 20 pixels to the right, so image and stateDisc must hold an entry for every
		// child.
		title_y = (short) (this.y - scrollY);
		g.setClip(x, y, w, h);
		int showNum = h / lineSpace;// 屏幕显示的行数
		byte index = (byte) (currentTitle + calUnfoldedLists(currentTitle));
		// 如果选中项不为空
		if (currentListItem >= 0) {
			index += currentListItem + 1;
		}
		// 有溢出则调整坐标
		if (index - showNum >= 0) {
			title_y -= (index - showNum + 1) * lineSpace;
		}

		for (byte i = 0; i < totalTitles; i++) {
			// 标题当前项的焦点在子项之上，所以要加上所有当前展开项数目
			short offset = (short) (calUnfoldedLists(i) * lineSpace);
			// **********画焦点层*************//
			if (currentTitle == i && isFocus) {
				UtilGraphics.drawFocuseBar(g, title_x - 2, title_y
						+ lineSpace * i + offset, w - 9, lineSpace);
			}

			int offsetX = 0;
			String flag = "";
			int lineY = title_y + lineSpace * i + offset;
			if (totalListItem[i] > 0) {
				if (Defaults.unfoldedFlag != null
						&& Defaults.foldedFlag != null) {
					offsetX = Defaults.unfoldedFlag.getWidth() + 2;
					int offsetY = (lineSpace - Defaults.unfoldedFlag
							.getHeight()) >> 1;
					if (isUnFolded[i]) {
						g.drawImage(Defaults.unfoldedFlag, title_x, lineY
								+ offsetY, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawImage(Defaults.foldedFlag, title_x, lineY
								+ offsetY, Graphics.TOP | Graphics.LEFT);
					}
				} else {
					if (isUnFolded[i]) { // 展开
						flag = "-";
					} else {
						// 收缩
						flag = "+";
					}
				}
			}
			if (this.colorTitle != null) {
				g.setColor(colorTitle[i]);
			} else {
				g.setColor(titleFontColor);
			}
			g.drawString(flag + strTitles[i], title_x + offsetX, lineY,
					Graphics.TOP | Graphics.LEFT);

			int x = title_x + offsetX;
			if (isUnFolded[i] && totalListItem[i] > 0) {
				for (byte j = 0; j < totalListItem[i]; j++) {
					int color;
					int _y = title_y + offset + lineSpace + (lineSpace * i)
							+ (lineSpace * j);
					if (this.colorList != null && this.colorList[i] != null) {
						color = colorList[i][j];
					} else {
						color = listFontColor;
					}
					// *****************画焦点*************//
					if (currentTitle == i && currentListItem == j) {
						// The focused child's bar starts 30 pixels in, past the icon. The text is
						// drawn after the bar for every child, focused or not.
						if (image[i][j] != null)
							g.drawImage(image[i][j], x, _y, Graphics.TOP
									| Graphics.LEFT);
						UtilGraphics.drawFocuseBar(g, x + 30, _y, w + 4,
								lineSpace);
						g.setClip(x + 30, _y, w + 4 - offsetX * 2, lineSpace);
						g.setClip(this.x, y, w, h);
					} else {
						if (image[i][j] != null)
							g.drawImage(image[i][j], x, _y, Graphics.TOP
									| Graphics.LEFT);
					}

					UtilGraphics.drawString(g, strLists[i][j] + "   "
							+ stateDisc[i][j], x + 20, _y, Graphics.LEFT
							| Graphics.TOP, -1, color, 0);
				}
			}
		}
		// 画滚动条
		byte absoluteLine = calUnfoldedLists(totalTitles);// 展开列表
		absoluteLine += totalTitles; // 总项数
		if (absoluteLine > linesScreen) { // 超过一屏显示
			int index_ = currentTitle + calUnfoldedLists(totalTitles);
			UtilGraphics.drawScrolBar(absoluteLine, showNum, index_, this.x + w,
					this.y - scrollY, h - 1, g);

		}
		ui.resetClip(g);
	}

	/**
	 * 获取子项索引
	 * 
	 * @param sy
	 */
	private byte getSubIndex(int sy) {

		// Gives the child index of currentTitle under screen y, or -1. area is the top of its
		// first child row, found from title rows only. Example: title_y=10, lineSpace=20,
		// currentTitle=1 gives area 50, and sy=75 gives (75-50)/20 = 1.
		byte temp = -1;
		if (isUnFolded[currentTitle]) {
			int area = title_y + currentTitle * lineSpace + lineSpace; // 展开的子项区域
			if (sy > area && sy < (area + totalListItem[currentTitle]
					* lineSpace)) {
				temp = (byte) ((sy - area) / lineSpace);
			}
		}
		return temp;
	}

	/**
	 * Maps screen y to a title index, returning currentTitle inside its open children. Below them,
	 * the children's height is removed first. Example: title_y=10, lineSpace=20, currentTitle 1
	 * with 3 children gives area_ 60, and sy=115 gives (115-10-60)/20 = 2.
	 */
	private byte getTreeIndex(int sy) {
		byte temp = currentTitle;
		int area = title_y + currentTitle * lineSpace + lineSpace; // 展开的子项区域
		if (sy > area && isUnFolded[currentTitle]) {
			int area_ = totalListItem[currentTitle] * lineSpace;
			if (sy > area + area_) {
				temp = (byte) ((sy - title_y - area_) / lineSpace);
			}
		} else {
			temp = (byte) ((sy - title_y) / lineSpace);
		}
		return temp;
	}

	/**
	 * 焦点下移
	 */
	private void jumpDown(int keyCode) {
		// With a down neighbour, focus is handed on: at depth above 0 through setEdge/setNextID,
		// otherwise through ui.setFocus. Without one, focus wraps to the first title row.
		if (-1 != dnFocusIndex) {
			if (ui.getDepth() > 0) {
				ui.setEdge(true);
				ui.setNextID(dnFocusIndex);
			} else {
				ui.setFocus(this.id, keyCode);
			}

		} else {
			currentTitle = 0;
			currentListItem = -1;
		}

	}

	/**
	 * 焦点上移
	 */
	private void jumpUp(int keyCode) {
		// Without an up neighbour, depth above 0 marks the edge and sets title 0. At depth 0 focus
		// wraps to the last title, or to its last child when it is unfolded. With a neighbour,
		// focus goes to GameUI.
		if (-1 == upFocusIndex) {
			if (ui.getDepth() > 0) {
				ui.setEdge(true);
				currentTitle = 0;
			} else {
				currentTitle = (byte) (totalTitles - 1);
				currentListItem = -1;
				if (isUnFolded[currentTitle]) {
					currentListItem = (byte) (totalListItem[currentTitle] - 1);
				}
			}
		} else {
			ui.setFocus(this.id, keyCode);
		}
	}

	/**
	 * 竖排滚动
	 */
	private void scrollVertical() {
		// Sets title_y so the focused row stays within linesScreen rows. Example: linesScreen 5,
		// currentTitle 3, 3 children above, item 1: 3+3 > 4, so title_y = y - (3+4-4)*lineSpace.
		// draw recomputes title_y, so this value lasts only until the next draw.
		byte foldedNum = calUnfoldedLists(currentTitle);
		if (currentTitle == 0) {
			title_y = y;
		} else if (currentTitle + foldedNum > linesScreen - 1) {
			title_y = (short) (y - (foldedNum + (currentTitle + currentListItem) - (linesScreen - 1))
					* lineSpace);
		}
	}

	/**
	 * Copies base fields, skin colours and lineSpace, but not tree content, so the copy needs its
	 * own init.
	 */
	public UI_Super clone() {
		UI_Tree cloneTree = new UI_Tree(ui);
		this.copyFields(cloneTree);
		cloneTree.BODER1_COLOR = BODER1_COLOR;
		cloneTree.BODER2_COLOR = BODER2_COLOR;
		cloneTree.lineSpace = this.lineSpace;
		cloneTree.listFocusBG = this.listFocusBG;
		cloneTree.listFontColor = this.listFontColor;
		cloneTree.titleFocusBG = this.titleFocusBG;
		cloneTree.titleFontColor = this.titleFontColor;
		return cloneTree;
	}

	public void draw(Graphics g, short scrollY) {
		if (flageTree_h)
			drawTree_H(g, scrollY);
		else
			drawTree(g, scrollY);
	}

	public byte getCurrentListItem() {
		return currentListItem;
	}

	public byte getCurrentTitle() {
		return currentTitle;
	}

	/**
	 * selfAdaption runs first so that linesScreen is computed from the adapted h and lineSpace.
	 * The fold images go into shared Defaults fields, so every tree uses the most recently loaded
	 * pair.
	 */
	public void init(String[] title, String[][] items, int[] titleColors,
			int[][] items_colors) {
		if (ui.isSelfAdaptive()) {
			selfAdaption();
		}
		linesScreen = (byte) (h / lineSpace);
		title_x = (short) (x + 2);
		title_y = y;
		strTitles = title;
		strLists = items;
		this.colorTitle = titleColors;
		this.colorList = items_colors;

		if (strTitles != null) {
			totalTitles = (byte) strTitles.length;
		}
		isUnFolded = new boolean[totalTitles];
		totalListItem = new byte[totalTitles];
		for (byte i = 0; i < totalTitles; i++) {
			isUnFolded[i] = false; // 默认关闭
			if (strLists != null && i < strLists.length
					&& strLists[i] != null) {
				totalListItem[i] = (byte) strLists[i].length;

			} else {
				totalListItem[i] = 0; // 默认无子选项
			}
		}
		if (totalTitles > 0) {
			currentTitle = 0;
			isUnFolded[currentTitle] = true;
			Defaults.unfoldedFlag = Util.createImage("/ui/unfolded.png");
			Defaults.foldedFlag = Util.createImage("/ui/folded.png");

		}
	}

	/**
	 * height sets h before selfAdaption, which overrides it when GameUI is self-adaptive.
	 */
	public void init(String[] title, String[][] items, int[] titleColors,
			int[][] items_colors, Image[][] image, String[][] state_items,
			byte height, boolean flageTree_h) {
		this.flageTree_h = flageTree_h;
		this.h = height;
		if (ui.isSelfAdaptive()) {
			selfAdaption();
		}
		linesScreen = (byte) (h / lineSpace);
		title_x = (short) (x + 2);
		title_y = y;
		strTitles = title;
		strLists = items;
		this.image = image;
		this.stateDisc = state_items;
		this.colorTitle = titleColors;
		this.colorList = items_colors;

		if (strTitles != null) {
			totalTitles = (byte) strTitles.length;
		}
		isUnFolded = new boolean[totalTitles];
		totalListItem = new byte[totalTitles];

		UtilGraphics.println("totalTitles = " + totalTitles);
		for (byte i = 0; i < totalTitles; i++) {
			isUnFolded[i] = false; // 默认关闭
			UtilGraphics.println("i=" + i);
			if (strLists != null && i < strLists.length
					&& strLists[i] != null) {
				totalListItem[i] = (byte) strLists[i].length;

			} else {
				totalListItem[i] = 0; // 默认无子选项
			}
		}
		if (totalTitles > 0) {
			currentTitle = 0;
			isUnFolded[currentTitle] = true;
			Defaults.unfoldedFlag = Util.createImage("/ui/unfolded.png");
			Defaults.foldedFlag = Util.createImage("/ui/folded.png");

		}
	}

	/**
	 * Fixed skin colours; of these, the drawing code above reads titleFontColor and listFontColor.
	 */
	public void initSkin() {
		super.initSkin();
		this.titleFocusBG = 0x6E5A3B;
		this.titleFontColor = 0xD8B776;
		this.listFocusBG = 0x386269;
		this.listFontColor = 0xD8B776;
		this.BODER1_COLOR = 0x313B5A;
		this.BODER2_COLOR = 0x1B495D;
	}

	/**
	 * -1 moves up, -2 moves down, and -5/-6 fold or unfold. Moving up from a title row lands on
	 * the previous title, or on its last child when it is unfolded. Example: title 1 unfolded with
	 * 4 children gives currentTitle 1, item 3. Moving up from child 0 gives -1, the title row.
	 */
	public void keyEvent(int keyCode) {
		if (totalTitles < 1) {
			return;
		}
		byte tempItemIndex = currentListItem;
		switch (keyCode) {
		case -1: // 上
			if (currentTitle > 0) {
				if (isUnFolded[currentTitle]) { // 展开
					// 有子项
					if (totalListItem[currentTitle] > 0
							&& currentListItem > -1) {
						currentListItem--;
					} else { // 无子项
						currentTitle--;
						currentListItem = -1;
						if (isUnFolded[currentTitle]) {
							currentListItem = (byte) (totalListItem[currentTitle] - 1);
						}
					}
				} else { // 收缩
					currentTitle--;
					currentListItem = -1;
				}
			} else if (currentTitle > -1 && isUnFolded[currentTitle]) {
				// 用来选取自由子项
				if (totalListItem[currentTitle] > 0 && currentListItem > -1) {
					currentListItem--;
				} else {
					jumpUp(keyCode);
				}
			} else
				jumpUp(keyCode);
			break;
		case -2: // 下
			if (currentTitle < (byte) (totalTitles - 1)) {
				if (currentTitle > -1 && isUnFolded[currentTitle]) {
					// 有子项
					if (totalListItem[currentTitle] > 0
							&& currentListItem < totalListItem[currentTitle] - 1) {
						currentListItem++;
					} else { // 无子项
						currentTitle++;
						currentListItem = -1;
					}
				} else {
					// 下移
					currentTitle++;
					currentListItem = -1;
				}
			} else if (currentTitle > -1 && isUnFolded[currentTitle]) {
				// 最后一个菜单选项
				if (totalListItem[currentTitle] > 0
						&& currentListItem < totalListItem[currentTitle] - 1) {
					currentListItem++;
				} else {
					jumpDown(keyCode);
				}
			} else {
				// 向下跳转至其它控件
				jumpDown(keyCode);
			}
			break;
		case -6:
		case -5:
			// Select acts only on a title row that has children. A different title collapses the
			// others and opens this one; pressing it again toggles it.
			if (-1 == currentListItem && currentTitle > -1
					&& totalListItem[currentTitle] > 0) { // 当前无子选项
				if (preTitleUnfolded != currentTitle) {
					preTitleUnfolded = currentTitle;
					closeLists();
					isUnFolded[currentTitle] = true;
				} else {
					isUnFolded[currentTitle] = !isUnFolded[currentTitle];
				}
			}
			break;
		}

		// The scrolling text restarts only when the focus moves away from a child, so each newly
		// focused item scrolls from its start.
		if (tempItemIndex > -1 && tempItemIndex != currentListItem) {
			scrollString.reset();
		}
		scrollVertical();

	}

	/**
	 * Returns id when the tapped row is already focused, which counts as activation. Otherwise it
	 * moves the focus and returns -1. The hit rectangle is raised by ui.focusY.
	 */
	public byte pointEvent(int sx, int sy) {

		byte treeIndex, itemIndex;
		int temx = this.x;
		int temy = this.y;
		if (PointerUtil.isPointerInArea(sx, sy, new int[] { temx, temy
				- ui.focusY, x + w, y + h - ui.focusY })) {
			treeIndex = getTreeIndex(sy);
			itemIndex = getSubIndex(sy);
			if (currentTitle == treeIndex && currentListItem == itemIndex) {
				return this.id;
			} else {
				// Tapping the current title's own row goes through setCurrentTitle, so the open
				// titles fold.
				if (currentTitle == treeIndex && itemIndex == -1) {
					setCurrentTitle(treeIndex);
					currentListItem = itemIndex;
					return -1;

				} else if (currentTitle == treeIndex && itemIndex != -1) {
					currentListItem = itemIndex;
					return -1;
				}
				// Tapping another title focuses it with all titles folded, except title 0 when it
				// has a child array.
				setCurrentTitle(treeIndex);
			}
		}

		return -1;
	}

	/**
	 * Clears the shared fold images as well, so other trees fall back to "+"/"-" until init runs
	 * again.
	 */
	public void release() {
		strLists = null;
		strTitles = null;
		totalListItem = null;
		isUnFolded = null;
		stateDisc = null;
		image = null;
		Defaults.unfoldedFlag = null;
		Defaults.foldedFlag = null;
		scrollString = null;
	}

	public void selfAdaption() {
		w = ui.getCanvasW();
		h = ui.getCanvasH();
		lineSpace = ui.getLineSpace();
	}

	/**
	 * Indices past the last title are ignored. The new title starts on its title row, with every
	 * list folded except title 0, which reopens when it has a child array.
	 */
	public void setCurrentTitle(byte index) {
		if (totalTitles < 1) {
			return;
		}
		if (index > strTitles.length - 1) {
			return;
		}
		currentTitle = index;
		currentListItem = -1;
		closeLists();
		if (currentTitle == 0 && strLists != null
				&& strLists[currentTitle] != null) {
			isUnFolded[currentTitle] = true;
		}

	}

	public void setFocus(boolean flag) {
		isFocus = flag;
	}

	/**
	 * Titles stay 2 pixels right of the control's left edge, as init sets.
	 */
	public void setX(short x) {
		title_x = (short) (x + 2);
		super.setX(x);
	}

	public void setY(short y) {
		this.title_y = y;
		super.setY(y);
	}

	public byte sizeOfTitle() {
		return totalTitles;
	}
}
