package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	private final int CANVAS_H;
	private final int TOP_LEFT;

	public short dialogId;
	private Texter inputText;

	private volatile int keyCode;

	public byte pageOfDialog;
	String[] missionColor;

	private final int tagLineNum;
	private String[][] missionList;


	// 邮件
	private boolean[] isSelect;
	// 记录被选中的邮件
	private Vector selectVec;
	public OneRow_EMAIL_RECEIVE email_Object;

	// 文武奖励指针
	public static byte wenAndWuIndex = 0;

	private static GameScreen gameScreen;

	private int[][] missionWuPin;
	// 排版基础参数
	private final int sfh;

	public GUser gameworld_user;
	// 当前朝向
	private int SpriteDir = 0;

	// 全局引用

	GameUI ui;

	GameWorld gameWorld;

	// 包裹
	Pack userpack;
	byte maxRowNumOfenWuJiangLi;
	// 输入框区域
	private int[] inputArea;
	public final byte[] EQUE_POST_MAP;

	// 获得角色功能数值
	private byte[] roleFunctionOfGM;

	/**
	 * Sets the mark on the given email and keeps isSelect[i] and selectVec (email ids kept as
	 * strings) in step with it. The removal branch tests the field email_Object, not the
	 * email_object parameter.
	 */
	private void emailMarkedAs(int i, OneRow_EMAIL_RECEIVE email_object, boolean flag) {
		email_object.isMarked = flag;
		isSelect[i] = email_object.isMarked;
		if (!email_Object.isMarked) {
			for (int j = 0; j < selectVec.size(); j++) {
				// Removes only the first matching id, so an id that was added twice still leaves
				// one copy.
				if (Integer.parseInt(selectVec.elementAt(j).toString()) == email_object.id) {
					selectVec.removeElementAt(j);
					break;
				}
			}

		} else {
			selectVec.addElement(Integer.toString(email_object.id));
		}
	}

	// 查是否有宝石
	private boolean existStone(byte b) {
		boolean flag = false;
		for (int i = 0; gameWorld.stone != null && i < gameWorld.stone.length; i++) {
			if (gameWorld.stone[i].gridIndex == b) {

				flag = true;
				break;
			}
		}

		return flag;
	}


	private void fillEnemyList(UI_List uI_List) {// 敌人列表
		if (uI_List != null && gameWorld.enemyList.size() != 0)
			for (int i = 0; i < gameWorld.enemyList.size(); i++) {
				// One ListItem is made per column. Column 0 shows the name, and the other columns
				// show fixed text. Grey marks a player who is offline.
				ListItem a[] = new ListItem[uI_List.getColumn()];
				Friend friend = (Friend) gameWorld.enemyList.elementAt(i);
				for (int j = 0; j < uI_List.getColumn(); j++) {
					a[j] = new ListItem(uI_List);
					int type = -1;
					byte relation = friend.relation;
					// 是师徒
					if (friend.relation == 2) {
						if (friend.subRelation == 5) { // 师傅
							type = 2;
						} else {
							// 徒弟
							type = 3;
						}
					} // 是夫妻
					else if (friend.relation == 4) {

						if (friend.subRelation == 7) { // 老公
							type = 4;
						} else {
							// 老婆
							type = 5;
						}
					} // 是明教教主
					else if (friend.relation == 5) {
						// 教主
						type = 6;
					}

					a[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888 }, new String[] { j == 0 ? friend.name : "职业" }, null, 0xffffffff, -1, null, j == 0 ? false : true);
				}
				uI_List.addChoice(a);
			}

	}


	private UI_ChoiceBox getUI_ChoiceBox(int index) {
		return (UI_ChoiceBox) ui.getUI((byte) index);
	}

	private UI_CommandButtom getUI_CommandButtom(int index) {

		return (UI_CommandButtom) ui.getUI((byte) index);
	}

	private UI_TitleBar getUI_TitleBar(int index) {

		return (UI_TitleBar) ui.getUI((byte) index);
	}

	private UI_TextBox getUI_TextBox(int index) {

		return (UI_TextBox) ui.getUI((byte) index);
	}

	// 填充好友列表
	private void fillFriendsInList(UI_List uI_List) {
		if (uI_List != null) {
			for (int i = 0; i < gameWorld.friendsList.size(); i++) {
				ListItem a[] = new ListItem[uI_List.getColumn()];
				Friend friend = (Friend) gameWorld.friendsList.elementAt(i);
				for (int j = 0; j < uI_List.getColumn(); j++) {
					a[j] = new ListItem(uI_List);
					// Maps relation and subRelation to a row of RELATION_NAME[0].
					// Master/apprentice gives 2 or 3, spouses give 4 or 5, relation 5 gives 6. Any
					// other value is used as it stands, so it must be a valid index.
					byte relation = friend.relation;
					// 是师徒
					if (friend.relation == 2) {
						if (friend.subRelation == 5) { // 师傅
							relation = 2;
						} else {
							// 徒弟
							relation = 3;
						}
					}
					// 是夫妻
					else if (friend.relation == 4) {

						if (friend.subRelation == 7) { // 老公
							relation = 4;
						} else {
							// 老婆
							relation = 5;
						}
					}
					// 是明教教主
					else if (friend.relation == 5) {
						// 教主
						relation = 6;
					}

					a[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888 }, new String[] { j == 0 ? friend.name : ClientConstants.RELATION_NAME[0][relation] }, null, 0xffffffff, -1, null, j == 0 ? false : true);
				}
				uI_List.addChoice(a);
			}
		}
	}

	/**
	 * Paints the quest detail: wrapped quest text on the left, and on the right a reward list
	 * whose first wenAndWu[0] rows are text rewards and the next wenAndWu[1] rows are item
	 * rewards. It also sets maxRowNumOfenWuJiangLi and fills missionWuPin, which are read
	 * elsewhere.
	 */
	private void functionPaintQuestDetial(byte singleTaskShowIndex, byte dialoum, byte getmissionLocalIndex, Graphics g) {
		int wenYiHeigth = tagLineNum * Defaults.sfh + 14;
		int wenWujW = 180;
		int wuPinOffset = 28;
		// 确定画笔的X轴偏移
		int add = wenWujW;
		UtilGraphics.paintDialog_SplitFloating_H2(g,gameWorld.renWuName == null ? "" : gameWorld.renWuName, wenWujW);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + wenWujW - 1, 32, 181, 200);
		int comBtGH = Defaults.CANVAS_WW;

		int wuPinOffsetY = wenYiHeigth + wuPinOffset;
		wuPinOffsetY -= 10;
		int canvasWH = Defaults.DIALOG_LEFTX + 5;
		if (gameWorld.tagStr != null) {
			gameWorld.tagStr.paint(canvasWH, 32, gameWorld.tagStr.tagStartIndex, gameWorld.tagStr.tagStartIndex + tagLineNum - 1 > gameWorld.tagStr.getTotalLine() ? gameWorld.tagStr.getTotalLine() : gameWorld.tagStr.tagStartIndex + tagLineNum - 1, g,
					-1, false);

			UtilGraphics.drawScrolBar(gameWorld.tagStr.getTotalLine() - Defaults.linesOfScreen + 1, 1, gameWorld.tagStr.tagStartIndex, Defaults.CANVAS_WW - 14 - 2, 38, Defaults.linesOfScreen * Defaults.sfh, g);
		}

		if (gameWorld.renWuJiangLiName != null) {
			int wenYiHeigth1 = Defaults.sfh + 20;
			int wuPinHeight = Defaults.sfh + 3;
			add += canvasWH;
			// Counts the reward rows that fit in the 200-pixel panel. With sfh 16: (200 - 36 - 4)
			// / 19 - 1 = 7 rows.
			int maxRowNum = (byte) ((200 - wenYiHeigth1 - 4) / wuPinHeight - 1);
			maxRowNumOfenWuJiangLi = (byte) maxRowNum;

			// 绘制奖励标题
			UtilGraphics.drawString("任务奖励", add, 36 + 5, TOP_LEFT, -1, 14327619, g);
			// 绘制文物行
			int max = 0;
			int min = 0;
			// Picks the visible window [min, max) of reward rows. The whole list is shown if it
			// fits. Otherwise the window scrolls so the focused row (counted from wenAndWuIndex or
			// wenAndWu[0], plus singleTaskShowIndex) stays on the last visible line. max is capped
			// at the total row count.
			if (gameWorld.renWuJiangLiName.length <= maxRowNumOfenWuJiangLi) {
			min = 0;
			max = gameWorld.renWuJiangLiName.length;
			}else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
				if (wenAndWuIndex < maxRowNumOfenWuJiangLi) {
					max = maxRowNumOfenWuJiangLi;
					min = 0;
				}else {
					// With 7 visible rows and a focus at row 9, min = 9 - 6 = 3 and max = 10.
					min = wenAndWuIndex+singleTaskShowIndex-(maxRowNumOfenWuJiangLi-1);
					max = min+ maxRowNumOfenWuJiangLi;
					if (max > gameWorld.wenAndWu[0]  + gameWorld.wenAndWu[1] ) {
						max = gameWorld.wenAndWu[0]  + gameWorld.wenAndWu[1] ;
					}
				}
			}else if (gameWorld.wenAndWu[0] + singleTaskShowIndex < maxRowNumOfenWuJiangLi) {
				max = maxRowNumOfenWuJiangLi;
				min = 0;
			}else{
				min = gameWorld.wenAndWu[0] + singleTaskShowIndex - maxRowNumOfenWuJiangLi + 1;
				max = min + maxRowNumOfenWuJiangLi;
				if (max > gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] ) {
					max = gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] ;
				}
			}
			int wuPinAddYY = 36 + wenYiHeigth1;
			// The focus bar is drawn only when getmissionLocalIndex is 1, and only when there is
			// something past the first page to select.
			if (getmissionLocalIndex == 1) {
				if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
					if (gameWorld.wenAndWu[0] != maxRowNumOfenWuJiangLi || gameWorld.wenAndWu[1] > 0) {
						UtilGraphics.drawFocuseBar(g, add + 30, wuPinAddYY + (wenAndWuIndex+singleTaskShowIndex - min) * wuPinHeight  -2, 160, Defaults.sfh + 4);
					}
				} else {
					if (gameWorld.wenAndWu[1] > 0) {
						UtilGraphics.drawFocuseBar(g, add + 30, wuPinAddYY + (gameWorld.wenAndWu[0] + singleTaskShowIndex - min) * wuPinHeight + 3, 160, Defaults.sfh + 4);
					}
				}
			}

			UtilGraphics.paintLevelIcon(g, add, 36 + wuPinHeight + 5, gameWorld.curruntMissionStarLevel, -1);
			// missionWuPin is sized only once, from the first item count seen. It is not rebuilt
			// if a later quest has more item rewards.
			if (missionWuPin == null && gameWorld.wenAndWu[1] != 0) {
				missionWuPin = new int[gameWorld.wenAndWu[1]][4];
			}
			// Rows below wenAndWu[0] index the text rewards. Higher rows are items, and i -
			// wenAndWu[0] is their slot in missionWuPin.
			for (int i = min; i < max; i++) {

				int singleTaskShowY = wuPinAddYY + (i - min) * wuPinHeight;
				if (i < gameWorld.wenAndWu[0]) {
					// Money, gift money and title rewards draw the label and value separately. Any
					// other text reward has its number appended to its name.
					if (gameWorld.renWuJiangLiName[i].startsWith("金钱")) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintMoney(g, gameWorld.renWuJiangLiInt[i][0], add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, false);
					} else if (gameWorld.renWuJiangLiName[i].startsWith("礼金")) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintMoneyOther(null, gameWorld.renWuJiangLiInt[i][0], add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, (byte) 1, -1, g);
					}else if(gameWorld.renWuJiangLiName[i].startsWith("称号")){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiTitle, add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					} else {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + gameWorld.renWuJiangLiInt[i][0], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					}
				} else {

					// renWuJiangLiInt[i][0] chooses how a row is drawn: 0 or more is an item icon,
					// -1 is a buff icon, -2 is text only. Column 0 equal to 0 also switches on the
					// quality colours indexed by column 4.
					if (gameWorld.renWuJiangLiInt[i][0] >= 0) {
						// Records each item row's x, y, width and height so the same rectangle can
						// be matched later.
						missionWuPin[i - gameWorld.wenAndWu[0]][0] = add;
						missionWuPin[i - gameWorld.wenAndWu[0]][1] =  singleTaskShowY ;
						missionWuPin[i - gameWorld.wenAndWu[0]][2] = wenWujW;
						missionWuPin[i - gameWorld.wenAndWu[0]][3] = wuPinHeight;
						paintRoleGoodsIcon(String.valueOf(gameWorld.renWuJiangLiInt[i][2]), add, singleTaskShowY +2, g, gameWorld.renWuJiangLiInt[i][0] == 0 ? ClientConstants.QUALITYCOLOR_IMG[gameWorld.renWuJiangLiInt[i][4]] : 0, gameWorld.renWuJiangLiInt[i][0] == 0 ? ClientConstants.QUALITYCOLOR2[gameWorld.renWuJiangLiInt[i][4]] : 0, 0, gameWorld.renWuJiangLiInt[i][8] == 1 && gameworld_user.grade >= gameWorld.renWuJiangLiInt[i][7] ? true : false, false);
						if (gameWorld.renWuJiangLiInt[i][9] == 1) {
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, add+10, singleTaskShowY, TOP_LEFT);
						} else if (gameWorld.renWuJiangLiInt[i][6] == 1) {
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, add+10, singleTaskShowY, TOP_LEFT);
						}
						if (gameWorld.renWuJiangLiInt[i][5] == 1) {
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1 ? " x" + gameWorld.renWuJiangLiInt[i][3] : "") + "[选择]", add+20, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						} else {
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1 ? " x" + gameWorld.renWuJiangLiInt[i][3] : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						}
						UtilGraphics.paintAlertAtCommand("详情", g);
					} else if (gameWorld.renWuJiangLiInt[i][0] == -1) {
						UtilGraphics.drawIconBuff(add, singleTaskShowY + 4, (short) gameWorld.renWuJiangLiInt[i][2],  g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][5] == 1 ? "[选择]" : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintAlertAtCommand("详情", g);

					} else if (gameWorld.renWuJiangLiInt[i][0] == -2) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][5] == 1 ? "[选择]" : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					}

				}

			}
			// The scroll bar appears only when some reward rows are hidden.
			if (gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] > max - min) {
				UtilGraphics.drawScrolBar(gameWorld.renWuJiangLiName.length, maxRowNumOfenWuJiangLi, singleTaskShowIndex, Defaults.CANVAS_W - 2, wuPinAddYY, maxRowNumOfenWuJiangLi * Defaults.sfh, g);
			}
		}
			// A non-zero dialogId adds an accept or complete button and registers it as pointer
			// button 1 at the same coordinates.
			if(dialogId != 0){
				if(gameWorld.getOrGiveMission == 2){
					add = Defaults.DIALOG_LEFTX + wenWujW;
					UtilGraphics.paintCommandButton(g, "接受任务",add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20, false);
				}else{
					add = Defaults.DIALOG_LEFTX + wenWujW;
					UtilGraphics.paintCommandButton(g, "完成任务",add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20, false);
				}
			PointerUtil.setButtonCoordinate(1, add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20);	
		}
	}

	private void functionPaintRoleOutfitOnAndInpack(Graphics g) {// 获得人物信息中，画人物和饰品
		gameworld_user.drawOut(g, Device.outFit_roleX, Device.outFit_roleY, SpriteDir, 3);
	}

	private void functionPaintSaleInputNum(String str, int needNum, String inputOfNumPack, Graphics g) {
		int texterW = 160;
		int h = sfh;
		int hh = h << 2;
		// PAINT PANEL
		int w = str.length() * Defaults.hzWidth + 10;
		// Panel width is the text width plus 10, capped at the canvas width minus 160 and raised
		// to at least CANVAS_WW + 10.
		if (w > Defaults.CANVAS_W - texterW) {
			w = Defaults.CANVAS_W - texterW;
		} else {
			w = str.length() * Defaults.hzWidth + 10;
		}
		if (w < Defaults.CANVAS_WW) {
			w = Defaults.CANVAS_WW + 10;
		}
		int panelX = (Defaults.CANVAS_W - w) >> 1;
		String[] arrayString = UtilString.split(str, w - 10);
		int panelH = arrayString.length * h + 80;
		int panelY = (CANVAS_H - panelH) >> 1;
		UIPainter.getInstance().drawPanel((byte) 7, panelX , panelY, w, panelH);
		for (int i = 0; i < arrayString.length; i++) {
			UtilGraphics.drawString(arrayString[i], panelX + 5, panelY + 10 + h * i, 0x14, -1, 0xDA9F43, g);
		}
		int tyepStringHeight = panelY + 10 + h * (arrayString.length);
		UtilGraphics.drawString("输入数量", panelX + 5, tyepStringHeight, 0x14, -1, 0xDA9F43, g);
		g.setColor(0xFFFFFF);
		int inputX = panelX + 3;
		UIPainter.getInstance().drawPanel((byte) 20, inputX + hh, tyepStringHeight, hh, h);
		// Stores the input box rectangle so later input handling can hit-test it. The rectangle
		// must be written before the box is painted, on every frame.
		inputArea[0] = inputX + hh;
		inputArea[1] = tyepStringHeight;
		inputArea[2] = hh;
		inputArea[3] = h;
		if (needNum != -1) {
			UtilGraphics.drawString("/" + needNum, inputX + (hh << 1) + 5, tyepStringHeight, 0x14, -1, 0xDA9F43, g);
		}
		paintInputBox(g, inputX + hh, tyepStringHeight);

		inputText.paint(g);
		UtilGraphics.drawString(inputOfNumPack, inputX + hh, tyepStringHeight, 0x14, -1, ClientPalette.BOX_INPUT_FONT_COLOR, g);
		UtilGraphics.paintAlertCommand(panelY + panelH - 35, Defaults.CANVAS_W - (inputX << 1), Defaults.CommandString[0], Defaults.CommandString[1], g);

	}

	// 左右键对行列子菜单的控制

	private void functionPressedUDLR(byte length) {
		byte subTaskNum = userpack.oneLineNum;
		// With length 0 the keys do nothing. Left and right wrap around the ends. Up and down move
		// one row of userpack.oneLineNum items and stop at the edges.
		if (length == 0) {

		} else if (keyCode == -3) {
			if (pageOfDialog == 0) {
				pageOfDialog = (byte) (length - 1);
			} else {
				pageOfDialog--;
			}
			// 启动弹窗
			startShowTopAletIntro();

		} else if (keyCode == -4) {
			if (pageOfDialog == length-1) {
				pageOfDialog = 0;
			} else {
				pageOfDialog++;
			}

			// 启动弹窗
			startShowTopAletIntro();

		} else if (keyCode == -2) {
			if (pageOfDialog + subTaskNum < length) {
				pageOfDialog += subTaskNum;
				startShowTopAletIntro();
			}
		} else if (keyCode == -1) {
			if (pageOfDialog >= subTaskNum) {
				pageOfDialog -= subTaskNum;
				startShowTopAletIntro();
			}
		}
	}

	private RoleGoods getGoodsFromPack(byte pagetype, byte x, byte y) {
		// The slot index assumes five items per row: x 2, y 3 gives slot 13.
		return userpack.getGoodsFromPack(pagetype, (byte) (x * 5 + y));
	}

	// 返回单例

	public static GameScreen getInstance() {
		// This is a lazy singleton. It is not synchronized, so the first call must come from a
		// single thread.
		if (gameScreen == null) {
			gameScreen = new GameScreen();
		}
		return gameScreen;
	}

	// 列表获得道具类型，返回包裹中的格子号

	private byte getItemBlockId(byte listId, byte index) {
		byte index2 = 0;
		if (listId == 0) {
			// List 0 is remapped through EQUE_POST_MAP. Every other list uses index directly.
			index2 = EQUE_POST_MAP[index];
		} else {
			index2 = index;
		}
		return index2;
	}

	// 列表获得道具类型，商店类型
	private byte getItemType(byte listId) {
		return listId == 0 ? (byte) 1 : (byte) 0;
	}

	private byte getPackPaintLineNum(byte packid) {
		int lineNum = 0;
		if (packid == (byte) 0) {
			lineNum = getLineNum(userpack.maxOutfitNum, (byte) 5);
		} else if (packid == 1) {
			lineNum = getLineNum(userpack.maxDrugNum, (byte) 5);
		} else if (packid == 2) {
			lineNum = getLineNum(userpack.maxMaterialNum, (byte) 5);
		} else if (packid == 3) {
			lineNum = getLineNum(userpack.maxQuestNum, (byte) 5);
		} else if (packid == 4) {
			lineNum = getLineNum(userpack.maxMiscNum, (byte) 5);
		}
		return (byte) lineNum;
	}
	// 列表获得道具类型，返回最大道具数目
	private byte getPackPaintMaxNum(byte packid) {

		byte maxNum = 0;
		if (packid == (byte) 0) {
			maxNum = (byte) userpack.maxOutfitNum;
		} else if (packid == 1) {
			maxNum = (byte) userpack.maxDrugNum;
		} else if (packid == 2) {
			maxNum = (byte) userpack.maxMaterialNum;
		} else if (packid == 3) {
			maxNum = (byte) userpack.maxQuestNum;
		} else if (packid == 4) {
			maxNum = (byte) userpack.maxMiscNum;
		}

		return (byte) maxNum;
	}

	private byte getPageNum(short arrayLength) {
		byte q ;
		byte shang = Defaults.linesOfScreen;
		// Number of pages at linesOfScreen lines each, rounding up. A length of 0 still gives 1
		// page. With 8 lines, 17 gives 3.
		q =arrayLength % shang == 0 && arrayLength > 0 ? (byte) (arrayLength / shang) : (arrayLength < shang ? 1 : (byte) (arrayLength / shang + 1));
		return q;
	}

	// 获得NPC功能的类型
	private byte[] getRoleFunction(Friend friend) {
		return (friend != null && friend.relation == 5) ? roleFunctionOfGM : null;
	}

	// 获得滚动界面的位置，滚回屏幕显示的位置
	public static int[] getScrollStartAndEnd(int allNum, int oneLineNum, int scrollIndex) {
		int[] result2 = new int[2];

		if (allNum > oneLineNum) {
			if (scrollIndex + 1 > oneLineNum) {

				result2[0] = (scrollIndex + 1 - oneLineNum);
				result2[1] = result2[0] + oneLineNum;

			} else {
				result2[0] = 0;
				result2[1] = oneLineNum;

			}
		} else {
			result2[0] = 0;
			result2[1] = allNum;
		}

		return result2;
	}
	// 显示任务页面的角色开始任务列表

	private void getShowRoleQuest(byte locationGridId, byte questIndex) {
		missionList = gameWorld.refreshMession(locationGridId);
		// questIndex must be a valid row of the refreshed missionList. Column 3 selects the NPC
		// list.
		missionColor = missionList != null ? gameWorld.refreshMessionNpcList(locationGridId, missionList[questIndex][3]) : null;
	}

	// 获得宝石所在的索引
	private byte getStoneIndex(byte x) {
		// Returns the index of the stone on grid x. When there is none it also returns 0, so call
		// existStone first.
		byte b = (byte) 0;
		for (byte i = 0; gameWorld.stone != null && i < gameWorld.stone.length; i++) {
			if (gameWorld.stone[i].gridIndex == x) {
				b = i;
				break;
			}
		}

		return b;
	}
}
