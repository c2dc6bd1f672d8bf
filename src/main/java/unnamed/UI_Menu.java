/*
 * Builds, lays out, draws and drives a popup list of choices with an extra back entry added at the
 * end. It comes in one of two styles, chosen by whether a title is given: a horizontal row of
 * columns whose text runs one character per line, or a titled vertical list whose items carry
 * keypad labels. The constructor fixes the style, fills menuString, computes the geometry and sets
 * the colours. draw then renders a scrolling window and records its first visible item in
 * statLine, which pointer uses to turn a tap position into an item. keyEvent moves focus or stores
 * a result that getCommand hands out once, and both confirming and going back clear isVisable.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class UI_Menu{
	public static final byte STYLE_MENU = 0;
	public static final byte STYLE_TITLE = 1;
	/**
	 * These statics are not assigned in this class; only the list x offset is read here, where it
	 * indents the title-style rows and their focus bar.
	 */
	public static byte STYLE_TILLE_MENU_OFFSET_X;
	public static int STYLE_TILLE_MENU_OFFSET_Y;
	public static int STYLE_TILLE_MENU_LIST_OFFSET_X;
	/* 标题菜单最多显示的行数 */
	public static final byte STYLE_TILLE_MENU_MAX_LINES = 4;

	/**
	 * Either STYLE_MENU or STYLE_TITLE, fixed in the constructor; draw, keyEvent and pointer all
	 * branch on it.
	 */
	private byte type;
	private String title;
	// 菜单项
	String[] menuString;
	/* 总行数 */
	byte leng;
	// 当前焦点
	byte index;
	/* 绘制宽度 */
	int w;
	/* 绘制坐标 */
	int x;
	/* 绘制坐标 */
	int y;
	/* 绘制高度 */
	int h;
	/* 当前title */
	String[] menuTitle = null;
	/* title的行数 */
	byte titleLeng = 0;
	/* Title菜单列表的起始y坐标 */
	private int title_menu_y;
	/*一屏的行数 */
	byte lineOfOneScreen;
	/* 菜单是否可见 */
	public boolean isVisable = false;
	private int fontBackColor ;
	private int fontColor ;
	private int fontFocusColor;
	private int fistLevelLineColor;
	private int selectBorderColor;
	private int fontDisableColor;
	/**
	 * paintW is the frame width, at least MENU_H_MINE_W, and paintX centres that frame; the
	 * columns use x and w, which may be narrower.
	 */
	int paintW;
	int paintX;
	/*当前行的第一个列 */
	byte statLine;
	private int uimenu_borderC1; 
	private int uimenu_borderC2;
	/**
	 * Column pitch of the horizontal style, used both to place columns and to map a tap's x back
	 * to a column.
	 */
	public int menu_h_real_space;
	/**
	 * Per-item text colours from setColor; when non-null they override the disabled and focus
	 * colours.
	 */
	private int[] color = null;
	/**
	 * Result of the last confirm or back key, CMD_NULL until then; getCommand reads and resets it.
	 */
	private byte command = -1;
	public static final byte CMD_NULL = -1;
	public static final byte CMD_BACK = -2;
	/**
	 * Returned instead of the item index when a disabled item is confirmed.
	 */
	public static final byte CMD_SILENCE = -3;
	public static final short WIDTH_MIN = 100;
	/**
	 * Indices of items that draw in the disabled colour and confirm as CMD_SILENCE; null means
	 * none.
	 */
	byte[] disableItemIndex = null;
	
	public UI_Menu(String[] strs) {
		this(strs, null);
	}

	/**
	 * type must be set before initContent, which switches on it, and the content must exist before
	 * layout, which measures menuString; a null title gives the horizontal style.
	 */
	public UI_Menu(String[] strs, String title) {

		if (title != null) {
			this.title = title;
			type = STYLE_TITLE;
		} else {
			type = STYLE_MENU;
		}
		initContent(strs);
		switch (type) {
		case STYLE_MENU:
			initMenuVector();
			break;
		case STYLE_TITLE:
			initMenuWithTitle();
			break;
		default:
			break;
		}
		initSkin();
		// 清空当前消息
		PointerUtil.clearConfirmInMenu();
	}

	/**
	 * A setColor array wins outright, so disabled and focused items keep their own entry;
	 * otherwise disabled beats focused.
	 */
	private int getFrontColor(byte i, boolean isFous) {
		int color = fontColor;
		if (this.color != null) {
			color = this.color[i];
		} else {
			if (testDisable(i)) {
				color = fontDisableColor;
			} else if (isFous) {
				color = fontFocusColor;
			} else {
				color = fontColor;
			}
		}
		return color;
	}

	/**
	 * Integer division maps the tap's x offset to a column relative to the first visible one, e.g.
	 * an offset of 65 with a pitch of 30 gives 2.
	 */
	private byte getIndex(int startX) {
		byte i = (byte) ((PointerUtil.releaseX - startX) / menu_h_real_space);
		return i;
	}

	/**
	 * Same mapping for rows, e.g. an offset of 45 with sfh 20 gives row 2.
	 */
	private byte getIndexY(int startY) {
		byte i = (byte) ((PointerUtil.releaseY - startY) / Defaults.sfh);
		return i;
	}

	private byte getRturnCommand(byte item) {
		byte re = item;
		if (testDisable(item)) {
			re = UI_Menu.CMD_SILENCE;
		}
		return re;
	}

	/**
	 * leng counts the given items plus the back entry added last, so the back entry's index equals
	 * strs.length. In the plain style every branch just strips spaces. In the title style items 0
	 * to 8 get 1. to 9., item 9 gets #., item 10 gets *., and the back entry gets 0, which matches
	 * the keys that keyEvent maps to them.
	 */
	private void initContent(String[] strs) {
		leng = (byte) (strs.length + 1);
		menuString = new String[leng];
		switch (type) {
		case STYLE_MENU:
			for (int i = 0; i < strs.length; i++) {
				if (i <= 8) {
					menuString[i] = removeBlank(strs[i]);
				} else if (i == 9) {
					menuString[i] = removeBlank(strs[i]);// #
				} else if (i == 10) {
					menuString[i] = removeBlank(strs[i]);// *
				} else {
					menuString[i] = removeBlank(strs[i]);
				}
			}
			menuString[leng - 1] = "返回";
			break;
		case STYLE_TITLE:
			for (int i = 0; i < strs.length; i++) {
				if (i <= 8) {
					menuString[i] = (i + 1) + "." + strs[i];
				} else if (i == 9) {
					menuString[i] = "#." + strs[i];
				} else if (i == 10) {
					menuString[i] = "*." + strs[i];
				} else {
					menuString[i] = strs[i];
				}
			}
			menuString[leng - 1] = "0.返回";
			break;
		default:
			break;
		}
		// A fresh item list drops any earlier per-item colours.
		color = null;
	}

	/**
	 * Column height h is the tallest label's stringHight, at least WIDTH_MIN, plus 10. Since w
	 * ends as leng times the pitch plus 10, lineOfOneScreen = w / pitch is at least leng.
	 */
	private void initMenuVector() {
		int max_width_sapce = 0 + WIDTH_MIN;
		for (int i = 0; i < leng; i++) {
			int menu_space = UtilString.stringHight(menuString[i]);
			if (menu_space > max_width_sapce) {
				max_width_sapce = menu_space;
			}
		}
		// E.g. with MENU_H_SPACE 30, MENU_H_MAX_W 200, MENU_H_MINE_W below 200 and 8 entries: 250
		// exceeds the cap, so w is 200, the pitch becomes (200-10)/8 = 23 and w is recomputed as
		// 194.
		w = (leng * (Defaults.MENU_H_SPACE) + 10) > Defaults.MENU_H_MAX_W ? Defaults.MENU_H_MAX_W
				: leng * (Defaults.MENU_H_SPACE);
		// adjust w h
		paintW = w < Defaults.MENU_H_MINE_W ? Defaults.MENU_H_MINE_W : w;
		w = paintW;
		menu_h_real_space = (w - 10) / leng > (Defaults.MENU_H_SPACE) ? (Defaults.MENU_H_SPACE)
				: (w - 10) / leng;
		w = leng * menu_h_real_space + 10;
		h = max_width_sapce + 10;
		y = ((Defaults.CANVAS_H - h) / 2) - 20;
		lineOfOneScreen = (byte) (w / menu_h_real_space);
		x = (Defaults.CANVAS_W - w) / 2;
		paintX = (Defaults.CANVAS_W - paintW) / 2;
	}

	/**
	 * This method is called only for STYLE_TITLE, so the block below always runs and replaces h,
	 * y, x and w with a fixed 360-wide panel at y 32. From the first pass, lineOfOneScreen
	 * survives (capped at 4), and w sets the width the title is wrapped to. E.g. with CANVAS_H 320
	 * and sfh 20, MAX_H is 244/20*20+10 = 250, so 14 entries give 12 rows before the cap.
	 */
	private void initMenuWithTitle() {
		int max_width_sapce = 0;
		for (int i = 0; i < leng; i++) {
			int menu_space = UtilString.stringWidth(menuString[i]);
			if (menu_space > max_width_sapce) {
				max_width_sapce = menu_space;
			}
		}
		// 判断是否小于一屏高度
		int MAX_H = (Defaults.CANVAS_H - 36 - 40)
				/ Defaults.sfh
				* Defaults.sfh + 10;
		h = leng * Defaults.sfh + 10 <= MAX_H ? leng
				* Defaults.sfh + 10 : MAX_H;
		y = (Defaults.CANVAS_H - 36 - h) / 2;
		lineOfOneScreen = (byte) ((h - 10) / Defaults.sfh);
		w = max_width_sapce + 10;
		x = Defaults.CANVAS_WW - (w>>1);
		if (type == STYLE_TITLE) {

			String[] temp = UtilString.split(title, w - 20);
			int titleLines = (temp == null ? 0 : temp.length);
			titleLines = titleLines + 1;
			if (lineOfOneScreen > 4) {
				lineOfOneScreen = 4;
			}
			// The height covers the wrapped title lines plus one, the visible rows, and one more
			// row.
			h = (titleLines + lineOfOneScreen + 1) * Defaults.sfh;
			y = 32;
			x = Defaults.DIALOG_LEFTX;
			w = 360;
		}
	}

	/**
	 * Draws side-wide vertical bars and, if top is positive, top-high horizontal bars between
	 * them, then fills the interior; a colour of -1 skips that layer, and zero top and side means
	 * a plain fill.
	 */
	private void paintFacePlate(int x, int y, int w, int h, int top,
			int side, int fillColor, int linColor, Graphics g) {

		if (top == 0 && side == 0 && fillColor > -1) {
			g.setColor(fillColor);
			g.fillRect(x, y, w, h);
			return;
		}
		if (linColor > -1) {
			g.setColor(linColor);
			g.fillRect(x + (w - side), y, side, h);
			g.fillRect(x, y, side, h);

			if (top > 0) {
				g.fillRect(x + side, y, (w - (side << 1)), top);
				g.fillRect(x + side, y + (h - top), (w - (side << 1)), top);
			}
		}
		if (fillColor > 1) {
			g.setColor(fillColor);
			g.fillRect(x + side, y + top, (w - (side << 1)), (h - (top << 1)));
		}
	}

	/**
	 * Drops every space, then puts one back between the characters of a two-character result, e.g.
	 * "a  b" becomes "a b" while "a b c" becomes "abc".
	 */
	public static String removeBlank(String string) {
		StringBuffer resultString = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) != ' ') {
				resultString.append(string.charAt(i));
			}
		}
		if (resultString.length() == 2) {
			resultString.insert(1, ' ');
		}
		return resultString.toString();
	}

	private boolean testDisable(byte item) {
		boolean re = false;
		if (disableItemIndex != null) {
			for (byte i = 0; i < disableItemIndex.length; i++) {
				if (item == disableItemIndex[i]) {
					re = true;
					break;
				}
			}
		}
		return re;
	}

	public void clearCommand() {
		command = -1;
	}

	public void draw(Graphics g) {
		switch (type) {
		case STYLE_MENU:
			drawVectorMenu(g);
			break;
		case STYLE_TITLE:
			drawTitleMenu(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Scrolls so the focused row becomes the last visible one once focus passes the first screen,
	 * e.g. 7 entries, 4 rows and index 5 show items 2 to 5.
	 */
	public void drawTitleMenu(Graphics g) {

		int paintY = y;
		int paintx = x;

		/* 计算当前可见项的起止下标 */
		int i = 0, p = lineOfOneScreen;
		if (leng > lineOfOneScreen) {
			if ((index + 1) > lineOfOneScreen) {
				i = (byte) (index + 1 - lineOfOneScreen);
				p = (byte) (i + lineOfOneScreen);
			}
		} else {
			p = leng;
		}
		// drawPanelList draws the title panel and returns the y where rows start. That y and
		// statLine are what pointerTitleMenu maps taps with, so taps map correctly only after a
		// draw.
		paintY = UtilGraphics.drawPanelList(g, title, paintx, paintY, w, lineOfOneScreen * Defaults.sfh);
		title_menu_y = paintY;
		statLine = (byte) i;
		paintx = x + STYLE_TILLE_MENU_LIST_OFFSET_X;
		for (byte j = (byte) i; j < p; j++) {
			if (index == j) {
				g.setColor(selectBorderColor);
				g.fillRect(paintx, paintY + (j - i) * Defaults.sfh, w - STYLE_TILLE_MENU_LIST_OFFSET_X - 16, Defaults.sfh);
			}
			int frontColor = (j == index ? ClientPalette.FBBodyFontSelectColor : 14327619);
			UtilGraphics.drawString(menuString[j], paintx, paintY + (j - i) * Defaults.sfh, Graphics.TOP | Graphics.LEFT, fontBackColor, frontColor, g);
			// Drawn once per visible row with the same arguments each time.
			UtilGraphics.drawScrolBar(leng , lineOfOneScreen , index , x + w, paintY, lineOfOneScreen * Defaults.sfh, g);
		}
		isVisable = true;
	}

	/**
	 * Draws four nested frame layers, any title lines, then each visible item as a column of
	 * single characters spaced sfh apart and vertically centred in h.
	 */
	public void drawVectorMenu(Graphics g) {
		/* 绘制第一个框最外面的边框 */
		g.setColor(2377045);
		g.drawRect(paintX - 12, y - 11, paintW + 20, h + 21);
		/* 绘制第二个框背景的边框 */
		paintFacePlate(paintX - 10, y - 10, paintW + 20, h + 20, 12, 5,
				uimenu_borderC2, uimenu_borderC1, g);
		/* 绘制第三个框背景 */
		UIPainter.getInstance().drawPanel((byte) 44, paintX - 5, y, paintW + 10, h);
		/* 绘制第四个框背景 */
		UtilGraphics.paintMenuBoxBorder(paintX -12, y - 7, paintW + 24, h + 14, -1, g);
		// 写标题
		for (int i = 0; i < titleLeng; i++) {
			String str = menuTitle[i];
			int tempx = paintX + 5;
			int tempy = y + 5;
			UtilGraphics.drawString(g, str, tempx, tempy + Defaults.sfh * i, Defaults.TOP_LEFT, fontBackColor, fontColor, 1);
		}
		
		int paintY = y + titleLeng * Defaults.sfh;
		/* 计算当前可见项的起止下标 */
		int i = 0, p = (byte) (lineOfOneScreen - titleLeng);
		if (leng > p) {
			if ((index + 1) > p) {
				i = (byte) (index + 1 - p);
				p = (byte) (i + p);
			}
		} else {
			p = leng;
		}
		statLine = (byte) i;
		for (byte j = (byte) i; j < p; j++) {
			int tempy = (h - UtilString.stringHight(menuString[j])) / 2 + paintY - 6 + 4;
			// Column left edge: half a pitch in from x, then one pitch per visible column.
			int x = this.x + menu_h_real_space / 2 + (j - i) * menu_h_real_space - 5;
			if (index == j) {
				// The focused column gets arrows cut from select_Icon, the 7x8 region at row 0
				// above and the one at row 8 below, plus a highlight panel behind its characters.
				int focusY = paintY + 2;
				//绘制上面的箭头
				UtilGraphics.drawImageRegion(Defaults.select_Icon, x + Defaults.hzWidth / 3, focusY - 10, 0, 0, 7, 8, g);
			     //绘制下面的箭头
				UtilGraphics.drawImageRegion(Defaults.select_Icon, x + Defaults.hzWidth / 3, focusY + this.h, 0, 8, 7, 8, g);
				/* 绘制矩形框 */ 
				UIPainter.getInstance().drawPanel((byte) 45, x - 4, focusY, Defaults.sfh, this.h - 4);
				for (int n = 0; n < menuString[j].length(); n++) {
					UtilGraphics.drawString(String.valueOf(menuString[j].charAt(n)), x,  tempy + (n * Defaults.sfh), Defaults.TOP_LEFT, fontBackColor, getFrontColor(j,j == index), g);
				}
			} else {
				/* 写入 菜单项*/
				for (int n = 0; n < menuString[j].length(); n++) {
					UtilGraphics.drawString(String.valueOf(menuString[j].charAt(n)), x, tempy + (n * Defaults.sfh), Defaults.TOP_LEFT, fontBackColor, getFrontColor(j,j == index), g);
				}
			}
		} 
		isVisable = true;
	}

	/**
	 * Read-once: a second call before the next confirm or back key returns CMD_NULL.
	 */
	public byte getCommand() {
		byte back = command;
		command = -1;
		return back;
	}

	public void initSkin() {
		fontBackColor = 13619135;
		fontColor = 16777215;
		fontFocusColor = 16777215;
		fistLevelLineColor = 6839621;
		selectBorderColor = 2239294;
		fontDisableColor = 8224125;
		uimenu_borderC1 = 0x467287;
		uimenu_borderC2 = 0x234c6a;
	}

	public void keyEvent(int key) {
		switch (type) {
		case STYLE_MENU:
			keyEventVector(key);
			break;
		case STYLE_TITLE:
			keyEventWithTitle(key);
			break;
		default:
			break;
		}
	}

	/**
	 * length is the back entry's index. Keypad 1 to 9, # and * pick items 0 to 8, 9 and 10 and
	 * become the select code -5, but only if that item exists before the back entry; otherwise the
	 * key stays positive, matches no case and is ignored. 0 becomes -7.
	 */
	public void keyEventVector(int key) {
		byte length = 0;
		length = (byte) (leng - 1);
		if ((key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9)) {
			if ((key - Canvas.KEY_NUM1) <= (length - 1)) {
				index = (byte) (key - Canvas.KEY_NUM1);
				key = -5;
			}
		} else if (key == Canvas.KEY_POUND) {
			if (9 <= (length - 1)) {
				index = 9;
				key = -5;
			}
		} else if (key == Canvas.KEY_STAR) {
			if (10 <= (length - 1)) {
				index = 10;
				key = -5;
			}
		} else if (key == Canvas.KEY_NUM0) {
			key = -7;
		}
		switch (key) {
		// 左、上
		case -3:
		case -1:
			if (index == 0) {
				index = (byte) (length);
			} else {
				index--;
			}
			break;
		// 右、下
		case -4:
		case -2:
			if (index == length) {
				index = 0;
			} else {
				index++;
			}
			break;
		// 选中
		case -5:
		case -6:

			if (index <= length) {
				if (index == length) {
					command = CMD_BACK;
				} else {
					command = getRturnCommand(index);
				}
			} else {
				command = -1;
			}
			this.isVisable = false;
			break;
		// 返回
		case -7:
			command = CMD_BACK;
			this.isVisable = false;
			break;
		}
	}

	/**
	 * Same mapping as keyEventVector, except only -1 and -2 move focus, so -3 and -4 do nothing in
	 * this style.
	 */
	public void keyEventWithTitle(int key) {
		byte length = 0;
		length = (byte) (leng - 1);
		if ((key >= Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9)) {
			if ((key - Canvas.KEY_NUM1) <= (length - 1)) {
				index = (byte) (key - Canvas.KEY_NUM1);
				key = -5;
			}
		} else if (key == Canvas.KEY_POUND) {
			if (9 <= (length - 1)) {
				index = 9;
				key = -5;
			}
		} else if (key == Canvas.KEY_STAR) {
			if (10 <= (length - 1)) {
				index = 10;
				key = -5;
			}
		} else if (key == Canvas.KEY_NUM0) {
			key = -7;
		}
		if (key == -1) {
			if (index == 0) {
				index = (byte) (length);
			} else {
				index--;
			}
		} else if (key == -2) {
			if (index == length) {
				index = 0;
			} else {
				index++;
			}
		} else if (key == -5
				|| key == -6) {
			if (index <= length) {
				if (index == length) {
					command = CMD_BACK;
				} else {
					command = getRturnCommand(index);
				}
			} else {
				command = -1;
			}
			this.isVisable = false;
		} else if (key == -7) {
			command = CMD_BACK;
			this.isVisable = false;
		}
	}

	/**
	 * Returns -5, the select code keyEvent accepts, when a tap lands on the already focused item.
	 * A tap on another item only moves focus, and a miss changes nothing; both return -1000.
	 */
	public int pointer() {
		int re = -1000;
		switch (type) {
		case STYLE_MENU:
			re = pointerVectorMenu();
			break;
		case STYLE_TITLE:
			re = pointerTitleMenu();
			break;
		default:
			break;
		}
		return re;
	}

	public int pointerTitleMenu() {
		int re = -1000;
		int temx = x;
		// Rows are hit-tested from where drawTitleMenu placed them, offset by 5 and any title
		// lines; the height spans all entries, not only the visible ones.
		int temy = title_menu_y + titleLeng * Defaults.sfh + 5;
		int temw = w;
		int temh = Defaults.sfh * menuString.length;
		if (PointerUtil.isPointerInArea(temx, temy, temw, temh)) {
			// E.g. a tap 45 below temy with sfh 20 is row 2, and with statLine 3 that is item 5.
			byte temItem = (byte) (getIndexY(temy) + statLine);
			if (temItem == index) {
				re = -5;
				isConfirmed = true;
			} else {
				index = temItem;
				isConfirmed = false;
			}
		}
		return re;
	}

	public int pointerVectorMenu() {
		int re = -1000;
		// The hit area starts a quarter pitch right of x, and columns are measured from there.
		int temx = x + menu_h_real_space / 4;
		int temy = y + titleLeng * Defaults.sfh + 5;
		int temw = w;
		int temh = h;
		if (PointerUtil.isPointerInArea(temx, temy, temw, temh)) {
			byte temItem = (byte) (getIndex(temx) + statLine);
			if (temItem == index) {
				re = -5;
				isConfirmed = true;
			} else {
				index = temItem;
				isConfirmed = false;
			}
		}
		return re;
	}

	/**
	 * The menu must not be drawn or given keys or taps afterwards, since those read menuString.
	 */
	public void release() {
		color = null;
		disableItemIndex = null;
		menuString = null;
		menuTitle = null;
	}

	/**
	 * Copies the array and appends a 0 slot, so with one colour per given item the back entry gets
	 * 0; the array must cover every given item, since getFrontColor indexes it directly.
	 */
	public void setColor(int[] color) {
		this.color = new int[color.length + 1];
		for (byte i = 0; i < color.length; i++) {
			this.color[i] = color[i];
		}
		this.color[color.length] = 0;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it affect the menu.
	 */
	public void setDisableItemIndex(byte[] items) {
		disableItemIndex = items;
	}
	/**
	 * Set by pointer: true when the last in-area tap hit the focused item.
	 */
	boolean isConfirmed = false;

}
