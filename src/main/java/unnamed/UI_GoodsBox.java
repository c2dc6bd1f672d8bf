/*
 * Shows a grid of item slots that the cursor moves over by key or touch. Each slot is drawn from
 * the boxs array with its count, its disabled state, a blink for new items and a multi-select
 * mark. setBoxs or init sizes the per-slot arrays num and disable through initBoxProp. The cursor
 * is kept as lineIndex and colIndex, and getIndex turns them into a slot index. draw scrolls so
 * the cursor row stays visible and, while focused, passes the selected item to drawShowName to
 * open a bubble. Multi-selection is a long bit mask over slot indices, so it covers 64 slots at
 * most.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 通用物品箱子。
 */
public class UI_GoodsBox extends UI_Super {
	/**
	 * Spacing that initBoxProp adds to the height and takes off the width when it sizes the grid;
	 * pointEvent also trims it off the right edge of the hit area.
	 */
	public static final byte BLOCK_SPACE = 12;
	/**
	 * Pixel size of one square slot; positions in draw, pointEvent and drawShowName are multiples
	 * of it.
	 */
	public static final byte blockWH = 32;
	private GameUI ui;

	public UI_GoodsBox(GameUI g) {
		super(g);
		ui = g;
		this.type = 12;
	}

	/**
	 * box中物品
	 */
	private RoleGoods[] boxs = null;
	/**
	 * 盒子容量
	 */
	private byte leng;
	/**
	 * 伪操作模式，绘制物品数量与装备孔
	 */
	private boolean isPseudOperation = false;

	/**
	 * In this mode draw paints enabled items with their counts and hole colours, and disabled
	 * items as empty blocks, in place of the blinking icon path.
	 */
	public void setPseudOperation(boolean aIsPseudOperation) {
		this.isPseudOperation = aIsPseudOperation;
	}

	/**
	 * 每个格子底板上的物品刷状图片id
	 */
	byte[] black_image;

	/** 每个格子中装备孔的颜色 */
	byte[] color_of_hole;

	/**
	 * When set, empty slots are drawn only where gs.EQUE_POST_MAP has an entry, keys skip slots
	 * without one, and the bubble shows position text for an empty slot.
	 */
	boolean isOnBody = false;

	/**
	 * 物品由左向右的个数
	 */
	byte numOneLine;
	/** 当前选中的列 */
	byte colIndex;
	/** 当前选中的行 */
	byte lineIndex;
	/**
	 * 每个格子携带的物品个数
	 */
	byte[] num = null;
	/**
	 * 每个格子物品是否能使用
	 */
	private boolean[] disable = null;
	/** 禁用的格子是否仍然绘制物品 */
	boolean showDisable = false;
	/**
	 * 容器中物品的展示图片的索引号
	 */
	short[] iconIndex = null;
	/**
	 * 容器中物品的展示图片名称
	 */
	String[] name = null;
	/**
	 * 容器中物品的穿着位置，用于显示未穿戴文字，只有在人物设置中用
	 */
	String[] position;

	/** 容器是否为当前焦点 */
	boolean isFocus = false;
	/** 装备在BOX中的位置 */
	byte stateIndex;
	/** 是否装备在箱子中 */
	byte state = -1;
	/** 将多余的box显示 */
	boolean showNoOpen = false;
	/** 是否不绘制空格子 */
	private boolean shownoblock;

	public void setShowNoBlock() {
		shownoblock = true;
	}

	/**
	 * Number of rows that fit in the height; rows past it scroll.
	 */
	byte rowMax;
	/** Box显示的第一行行数 */
	byte startRow;

	byte showType = 0;

	GameScreen gs = null;

	public void setGameScreen(GameScreen gs) {
		this.gs = gs;
	}

	/**
	 * 是否开启批量选择
	 */
	private boolean isMultiSelect = false;

	/**
	 * 批量操作的状态位，最多64格，long64位
	 */
	private long multiSelectFlag = 0;
	/**
	 * Cached count of set bits; only getChoiceNum refreshes it and clearMulitSelect zeroes it.
	 */
	private byte choiceNum;

	public void clearMulitSelect() {
		multiSelectFlag = 0;
		choiceNum = 0;
	}

	/**
	 * Reports whether any slot is marked, not whether multi-select mode is on, which is the
	 * isMultiSelect field.
	 */
	public boolean isMultiSelect() {
		return multiSelectFlag != 0;
	}

	public byte getChoiceNum() {
		choiceNum = 0;
		for (byte i = 0; i < leng; i++) {
			// Counts set bits among the first leng slots; e.g. flag 0b1011 with leng 4 gives 3.
			if (1 == (multiSelectFlag >>> i & 1L)) {
				choiceNum++;
			}
		}
		return choiceNum;
	}

	boolean isShowConstraint = false;

	/**
	 * Runs only with a top UI and focus. For an item it paints either its constraint or its name,
	 * and for an empty slot on the body view it uses that slot's position text as the bubble name.
	 */
	public void drawShowName(Graphics g,int startrow) {
		GameUI gUI = GameUI.topGameUI;
		if (gUI == null) {
			return;
		}
		if (!isFocus) {
			return;
		}

		byte index = getIndex();
		String name = null;
		RoleGoods rg = boxs[index];
		// Anchor is the lower-right corner of the cursor slot, relative to the first visible row
		// startrow; e.g. x 10, colIndex 2 gives 10 + 64 + 32 = 106.
		int StartX = x + colIndex * UI_GoodsBox.blockWH + UI_GoodsBox.blockWH;
		int StartY = y + (lineIndex - startrow + 1) * UI_GoodsBox.blockWH - yy;

		if (rg != null) {
			if (isShowConstraint) {
				gs.paintConstraint(rg, index, StartX, StartY, g);
			} else {
				gs.paintGoodsName(rg, StartX, StartY, g);
			}
		}
		if (rg == null) {
			if (isOnBody) {
				name = position[index];
			}
		}
		if (rg == null && isOnBody) {
			name = position[index];
		}
		gUI.openBubble(gs, rg, name, StartX, StartY, 7590856, isOnBody);
	}

	int yy;

	public void draw(Graphics g, short yymove) {
		this.yy = yymove;
		if (boxs == null) {
			return;
		}
		g.setClip(x, y - yy, w + 10, h);
		// Rows needed for all slots. When this exceeds rowMax and the cursor is past the visible
		// rows, the cursor row becomes the last visible one; e.g. rowMax 3 and lineIndex 4 give
		// startRow 2, so rows 2 to 4 are drawn.
		byte linenum = (byte) Util.getLineNumInt(boxs.length, numOneLine);
		if (linenum > rowMax) {
			if (lineIndex + 1 > rowMax) {
				startRow = (byte) ((lineIndex + 1) - rowMax);
				linenum = (byte) (startRow + rowMax);
			} else {
				startRow = 0;
				linenum = rowMax;
			}
		}else{
			startRow = 0;
		}

		// 先画盒子背景
		for (byte i = startRow; i < linenum; i++) {
			for (byte j = 0; j < numOneLine; j++) {
				short boxIndex = (short) (j + i * numOneLine);
				int posx = x + j * blockWH;
				int posy = y - yy + (i - startRow) * blockWH;

				if (boxIndex < boxs.length) {
					if (boxs[boxIndex] != null) {
						// 显示新物品状态
						boolean isBlink = boxs[boxIndex].isNewCollection();
						// Selecting a new item clears its new flag, and isBlink takes whatever
						// setNewCollection returns.
						if ((this.getIndex() == boxIndex) && isBlink) {
							isBlink = boxs[boxIndex].setNewCollection(false);
						}

						// 画盒子
						if (!isPseudOperation) {
							int drawFrameflag = 0;
							// Blinking new items are shifted 2 pixels right and up on two of every
							// four ticks.
							if ((GameUI.tick % 4) < 2 && isBlink) {
								drawFrameflag = 2;
							}
							// Disabled slots draw as empty blocks unless showDisable is set.
							if (disable[boxIndex] && !showDisable) {
								UtilGraphics.drawIconBlock(posx + drawFrameflag, posy - drawFrameflag, g);
							} else {
								gs.paintGoodsIcon(posx + drawFrameflag, posy - drawFrameflag, g, boxs[boxIndex], false, false);
							}

						} else {
							if (!disable[boxIndex]) {
								gs.paintGoodsIcon(posx, posy, g, boxs[boxIndex], disable[boxIndex], true);
								// A count shows only for items whose type is not 0 and whose count
								// is positive; two-digit counts start 4 pixels further left.
								if (boxs[boxIndex].getType() != 0 && num[boxIndex] > 0) {
									if (num[boxIndex] >= 10 && (isPseudOperation)) {
										UtilGraphics.showNumberNormal(posx + 7, posy + 11, num[boxIndex], g);
									} else {
										UtilGraphics.showNumberNormal(posx + 11, posy + 11, num[boxIndex], g);
									}
								}
								if (color_of_hole != null) {
									// The hole colour is looked up by column j, not by slot index.
									g.drawImage(Defaults.iconBox[Defaults.map_icon_hole[color_of_hole[j]]], posx + UI_GoodsBox.blockWH / 2 - 1, posy + UI_GoodsBox.blockWH / 2 - 1,
											Graphics.HCENTER | Graphics.VCENTER);
								}
							} else {
								UtilGraphics.drawIconBlock(posx, posy, g);
							}
						}
					} else {
						// 没有物品
						if (isOnBody) {
							// On the body view an empty slot is drawn only if it maps to an
							// equipment position, with its backdrop picture taken from
							// black_image.
							if (gs.EQUE_POST_MAP[boxIndex] != -1) {
								UtilGraphics.drawIconBlock(posx, posy, g);
								UtilGraphics.drawOutfitBackImg(posx + 4, posy + 2, black_image[boxIndex], g);
							}
						} else {
							if (!shownoblock) {
								UtilGraphics.drawIconBlock(posx, posy, g);
							}
							if (color_of_hole != null) {
								g.drawImage(Defaults.iconBox[Defaults.map_icon_hole[color_of_hole[j]]], posx + UI_GoodsBox.blockWH / 2 - 1, posy + UI_GoodsBox.blockWH / 2 - 1,
										Graphics.HCENTER | Graphics.VCENTER);
							}
						}
					}
					// While state is not -1, the slot at stateIndex gets a yellow frame that
					// switches between two sizes every three ticks.
					if (this.state != -1) {
						if (this.stateIndex == boxIndex) {
							g.setColor(0xffff00);
							if (GameUI.tick % 6 < 3) {
								g.drawRect(posx, posy, blockWH - 5, blockWH - 5);// 鏡框
							} else {
								g.drawRect(posx - 1, posy - 1, blockWH - 3, blockWH - 3);// 鏡框
							}
						}
					}
				} else {
					// 此处为BOX仓容量之外的图片
					if (this.showNoOpen) {
						UtilGraphics.drawIconBlockNoOpen(posx, posy, g);
					}
				}

				// -----------绘制多选框---------------//
				if (isMultiSelect && 1 == (multiSelectFlag >>> boxIndex & 1L)) {
					UtilGraphics.drawRect(posx, posy, (byte) 2, g);
				}
			}
		}
		if (isFocus) {
			// 加上边框的移动
			UtilGraphics.paintFunctionBlockSelect(x + colIndex * blockWH - 4, y - yy + (lineIndex - startRow) * blockWH - 4, g);
		}
		// 只有在非禁用状态下才会显示文本框，除非设置了显示禁用物品
		if (disable[getIndex()] == false || showDisable == true) {
			drawShowName(g,startRow);
		}
		// The scroll bar receives the total row count, the visible rows and the cursor row.
		UtilGraphics.drawScrolBar(((byte) Util.getLineNumInt(boxs.length, numOneLine)), rowMax, lineIndex, x + w - 14 + 9, y - yy, h, g);
		// Resets the clip to the whole canvas so later painting is not cut off.
		g.setClip(0,0,Defaults.CANVAS_W,Defaults.CANVAS_H);
	}

	/**
	 * 在释放本类时使用。
	 */
	public void release() {
		boxs = null;
		iconIndex = null;
		name = null;
	}

	public void init(DataInputStream dis) {
		try {
			super.init(dis);
			// Capacity and then columns per row follow the base fields in the stream, in this
			// order.
			byte boxLeng = dis.readByte();
			this.numOneLine = dis.readByte();
			initBoxProp(boxLeng);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Capacity only grows: leng keeps the larger of the old and new values.
	 */
	private void initBoxProp(byte l) {
		if (l > leng)
			leng = l;
		// Height is rounded by BLOCK_SPACE; e.g. h 100 gives (100 + 12) / 32 = 3 rows, and h
		// becomes 96.
		rowMax = (byte) ((h + UI_GoodsBox.BLOCK_SPACE) / UI_GoodsBox.blockWH);
		h = (short) (rowMax * UI_GoodsBox.blockWH);
		w = (short) ((numOneLine * UI_GoodsBox.blockWH) - UI_GoodsBox.BLOCK_SPACE + 14);// 这里的14是因为滚动条...
		// disable and num are recreated, so earlier counts and disabled flags are lost.
		disable = new boolean[leng];
		num = new byte[leng];
		for (byte i = 0; i < leng; i++) {
			disable[i] = false;
		}
	}

	/**
	 * Keys -1 to -4 move up, down, left and right. At an edge the cursor either wraps inside the
	 * grid or, when a neighbour focus id is set, hands focus to the GameUI. Nothing happens at an
	 * edge while state marks a held item, and focus is not handed on while any slot is
	 * multi-selected. Key -5 toggles the current slot's bit.
	 */
	public void keyEvent(int input) {
		if (boxs == null) {
			return;
		}
		byte oldIndex = getIndex();
		int linenum = Util.getLineNumInt(boxs.length, numOneLine);
		int length = boxs.length;

		if (input == -1) {// 上键
			if (lineIndex == 0) {
				if (this.state == -1) {
					if (-1 == upFocusIndex) {
						if (ui.getDepth() > 0 && multiSelectFlag == 0) {
							ui.setEdge(true);
						} else {
							// Up from the first row wraps to the last row only if that slot lies
							// before the final slot and holds an item.
							if (numOneLine * (linenum - 1) + colIndex < boxs.length - 1 && boxs[numOneLine * (linenum - 1) + colIndex] != null) {
								lineIndex = (byte) (linenum - 1);
							}
						}
					} else {// 开启焦点跳转功能
						if (multiSelectFlag == 0) {
							ui.setFocus(id, input);
						}
					}
				}
			} else {
				lineIndex--;
			}

		} else if (input == -2) {// 下键
			if (lineIndex == linenum - 1) {
				if (this.state == -1) {
					if (-1 != dnFocusIndex) {
						if (ui.getDepth() > 0) {
							if (multiSelectFlag == 0) {
								ui.setEdge(true);
								ui.setNextID(dnFocusIndex);
							}
						} else {
							if (multiSelectFlag == 0) {
								ui.setFocus(id, input);
							}
						}
					} else {
						lineIndex = 0;
					}
				}
			} else {
				// Moving down into a short last row where this column has no slot resets the
				// column to 0; e.g. 10 slots, 4 per row, row 1 col 3: 3 + 8 = 11 ≥ 10, so the
				// cursor goes to row 2 col 0.
				if ((colIndex + (lineIndex + 1) * (numOneLine)) >= length) {
					colIndex = 0;
					lineIndex++;
				} else {
					if ((colIndex + (lineIndex + 1) * (numOneLine)) < length) {
						lineIndex++;
					}
				}
			}
		} else if (input == -3) {// 左键
			if (colIndex == 0) {
				if (this.state == -1) {
					if (-1 != lfFocusIndex) {
						if (multiSelectFlag == 0) {
							ui.setFocus(id, input);
						}

					} else {
						if (lineIndex == 0) {
							// Left from slot 0 wraps to the last slot; e.g. 10 slots, 4 per row
							// gives lastline 2, so the cursor goes to row 2 col 1.
							int lastline = length % numOneLine;
							colIndex = (byte) (lastline > 0 ? lastline - 1 : numOneLine - 1);
							lineIndex = (byte) (linenum - 1);
						} else {
							colIndex = (byte) (numOneLine - 1);
							lineIndex--;
						}
					}
				}
			} else {
				colIndex--;
			}
		} else if (input == -4) {// 右键
			// Treated as the right edge either at the row's last column or at the last slot by
			// capacity.
			if ((colIndex == numOneLine - 1) || getIndex() == leng - 1) {
				if (this.state == -1) {
					if (-1 != rtFocusIndex) {

						if (multiSelectFlag == 0) {
							ui.setFocus(id, input);
						}

					} else {
						colIndex = 0;
						if (lineIndex == (linenum - 1)) {
							lineIndex = 0;
						} else {
							lineIndex++;
						}
					}
				}
			} else {
				// Keeps the cursor from stepping past the last slot in a short row.
				if ((colIndex + 1 + (lineIndex) * (numOneLine)) < length)
				{
					colIndex++;
				}

			}
		} else if (input == -5 && isMultiSelect && boxs[getIndex()] != null) {
			byte index = getIndex();
			if (Util.isTrueOnBit(multiSelectFlag, index)) {
				multiSelectFlag = Util.setBitOff(multiSelectFlag, index);
			} else {
				multiSelectFlag = Util.setBitOn(multiSelectFlag, index);
			}
		}
		// Any cursor key closes the open bubble.
		GameUI gUI = GameUI.topGameUI;
		if (gUI != null) {
			if (input == -1 || input == -2 || input == -3 || input == -4) {
				gUI.closeBubble();
			}
		}
		// On the body view the cursor keeps repeating the same key until it lands on a slot that
		// maps to an equipment position; it stops once the key no longer moves the cursor.
		if (isOnBody) {
			if (gs.EQUE_POST_MAP[lineIndex * numOneLine + colIndex] == -1 && getIndex() != oldIndex) {
				this.keyEvent(input);
			}
		}
		// 保持光标所在行可见
		if (lineIndex < startRow) {
			startRow = lineIndex;
		} else if (startRow + rowMax < lineIndex + 1) {
			startRow = (byte) (lineIndex - rowMax + 1);
		}
	}

	/**
	 * 得到元素在二维数组中的x索引。
	 */
	private byte getColIndex(int px) {
		return (byte) ((px - this.x) / UI_GoodsBox.blockWH);
	}

	/**
	 * 得到元素在二维数组中的y索引。
	 */
	private byte getRowIndex(int py) {
		// Row is measured from the top as shifted by the UI's focusY.
		return (byte) ((py - (this.y - ui.focusY)) / UI_GoodsBox.blockWH);
	}

	/**
	 * 处理触屏点击事件。
	 * 
	 * @return 点击当前选中的格子时返回id，否则返回-1
	 */
	public byte pointEvent(int px, int py) {
		// The hit area stops short of the scroll bar on the right.
		if (PointerUtil.isPointerInArea(px, py, new int[] { x, y, x + w - UI_GoodsBox.BLOCK_SPACE - 2, y + h })) {
			int line = (py - y) / UI_GoodsBox.blockWH + startRow;// 這裡+startRow，獲取真正的ID
			int col = (px - x) / UI_GoodsBox.blockWH;
			if (line - startRow <= rowMax && col <= numOneLine) {
				// 獲取真正的ID
				int index = col + line * numOneLine;
				if (index >= boxs.length) {
					return -1;
				}
				// 再次点击当前格子时返回id
				if (index == getIndex()) {
					return id;
				}
				this.isFocus = true;
				ui.setFocus(id);

				if (isOnBody) {
					// On the body view, a tap on a slot without an equipment position leaves the
					// cursor where it was.
					if (gs.EQUE_POST_MAP[index] != -1) {
						lineIndex = (byte) line;
						colIndex = (byte) col;
						return -1;
					}
				} else {
					lineIndex = (byte) line;
					colIndex = (byte) col;
					// In multi-select mode a tap on an item also toggles its bit.
					if (isMultiSelect && boxs[getIndex()] != null) {
						byte indexid = getIndex();
						if (Util.isTrueOnBit(multiSelectFlag, indexid)) {
							multiSelectFlag = Util.setBitOff(multiSelectFlag, indexid);
						} else {
							multiSelectFlag = Util.setBitOn(multiSelectFlag, indexid);
						}
					}
				}
			}

		}
		return -1;
	}

	public void setFocus(boolean f) {
		// Any change of focus closes the bubble.
		this.isFocus = f;
		GameUI gUI = GameUI.topGameUI;
		if (gUI != null) {
			gUI.closeBubble();
		}
	}

	/**
	 * 设置该容器中的物品
	 * 
	 * @param g
	 *            要添加的物品
	 * @param index
	 *            要添加的位置。
	 */
	public void setGood(byte index, RoleGoods g) {
		boxs[index] = g;
	}

	/**
	 * 设置该容器中的物品
	 * 
	 * @param g
	 *            要添加的物品
	 * @param index
	 *            要添加的位置。
	 */
	public void setGood(byte index, RoleGoods g, byte quantity) {
		boxs[index] = g;
		// The count is stored apart from the item, in num.
		num[index] = quantity;
	}

	/**
	 * 清空该格子：物品置空，数量归零
	 * 
	 * @param index
	 *            盒子位置索引
	 */
	public void deleteGood(byte index) {
		boxs[index] = null;
		num[index] = 0;
	}

	/**
	 * 加减该格子物品的数量
	 * 
	 * @param index
	 *            盒子位置索引
	 * @param n
	 *            数量
	 */
	public void changeNum(byte index, byte n) {
		// Adds n, which may be negative, and disables the slot once its count is zero; e.g. 3 plus
		// -3 disables it.
		num[index] += (n);
		disable[index] = num[index] == 0;
	}

	/**
	 * 获取盒子位置索引上物品的数量，没有则返回0。
	 */
	public byte getNum() {
		byte index = getIndex();
		return num[index];
	}

	/**
	 * 获取盒子位置索引上物品的数量，没有则返回0。
	 */
	public byte getNum(byte index) {
		return num[index];
	}

	/**
	 * 是否禁用位置索引上的图片
	 */
	public boolean getDisableIdx() {
		byte index = getIndex();
		return disable[index];
	}

	/**
	 * 获取某个图片是否被禁用
	 */
	public boolean getDisable(byte index) {
		return disable[index];
	}

	/**
	 * 获取box中的物品
	 * 
	 * @return 物品的集合
	 */
	public RoleGoods[] getBoxs() {
		return boxs;
	}

	/**
	 * 得到该盒子容量
	 */
	public byte getLeng() {
		return this.leng;
	}

	/**
	 * 当前选择Index下标
	 */
	public byte getIndex() {
		// Row-major order; e.g. row 2, col 1 with 4 per row gives 9.
		return (byte) (lineIndex * numOneLine + colIndex);
	}

	/**
	 * 获取当前下标的物品对象,若对象不存在,则返回null
	 */
	public RoleGoods getIndexGood() {
		if (boxs != null) {
			RoleGoods index = boxs[lineIndex * numOneLine + colIndex];
			return index;
		} else {
			return null;
		}
	}

	/**
	 * 设置某一个图片上的物品是否能使用
	 */
	public void setDisable(byte i, boolean b) {
		disable[i] = b;
		// Also zeroes the slot's count.
		num[i] = 0;
	}

	/**
	 * 设置所有图片上的物品设置为置灰状态
	 */
	public void setDisable() {
		for (int index = 0; index < disable.length; index++)
			disable[index] = true;
	}

	public void setDisableArray(boolean[] dis) {
		// Keeps the caller's array itself, so later changes by either side are shared.
		disable = dis;
	}

	/**
	 * 选定盒子位置索引
	 */
	public void setIndex(byte index) {
		// Negative indices are ignored; e.g. 9 with 4 per row gives row 2, col 1.
		if (index >= 0) {
			lineIndex = (byte) (index / numOneLine);
			colIndex = (byte) (index % numOneLine);
		}
	}

	public void setLeng(byte i) {
		leng = i;
	}

	/** 设置单个盒子宽度 */
	public void setBlockWH(byte a) {
		// Recomputes rows and columns per row from the current height and width for block size a;
		// e.g. h 100 with a 32 gives 3 rows and h 96.
		rowMax = (byte) (h / a);
		h = (short) (rowMax * a);
		numOneLine = (byte) (w / a);

	}

	/**
	 * Keeps the given array, resizes the per-slot arrays, then fills counts from each item's
	 * getNum. Null input leaves everything unchanged.
	 */
	public void setBoxs(RoleGoods[] g) {
		if (g != null) {
			boxs = g;
			initBoxProp((byte) g.length);
			for (byte i = 0; i < boxs.length; i++) {
				if (boxs[i] != null) {
					num[i] = (byte) boxs[i].getNum();
				}
			}

		}
	}

	@Override
	public void selfAdaption() {
	}

	public void setMultiSelect(boolean isMulti) {
		isMultiSelect = isMulti;
	}

	/**
	 * 获得选择的装备或物品下标数组，未多选时返回当前下标
	 * 
	 * @return 在物品组件中，所有的选择下标索引
	 */
	public byte[] getMultiSelectedIndex() {
		byte[] index = null;
		// With no bits set, returns only the cursor slot. Otherwise it lists the set bits in
		// ascending order; e.g. flag 0b101 gives {0, 2}.
		if (0 == multiSelectFlag) {
			index = new byte[] { getIndex() };
		} else {
			index = new byte[getChoiceNum()];
			for (int i = 0, j = 0; i < leng && j < choiceNum; i++) {
				if (1 == (multiSelectFlag >>> i & 1)) {
					index[j++] = (byte) i;
				}
			}
		}
		return index;
	}
}
