package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas //GameCanvas 游戏画面相关的类
		implements Runnable, IViewText, SoftKeyBoardHolder {
	public static byte focusOfDialog; // 对话框的焦点
	public byte focusOfDialogL2;// 对话框的二级选框焦点
	public byte viewStateOfDialog; // 对话框显示的状态
	public byte viewStateOfDialogL2; // 对话框二级的状态
	public byte viewStateOfDialogL3;
	public byte pageOfDialog; // 对话框的页数
	public GUser gameworld_user;
	UI_Menu menu;
	GameUI ui;
	public byte focusOfList; // 选择列表的焦点
	public static byte showEquipmentIntroIndex; // 属性介绍的界面
	UI_Super ui_pre;
	public final byte[] EQUE_POST_MAP;
	short PreState;

	private byte actionGoodType;
	private int actionGoodPos;

	// 仓库
	private void pressedOfDialogNpcDepot() {
		if (pressedIntroOfEquipOrSkill())
			return;
		// 仓库主页面
		if (pageOfDialog == 0) {
			ui.keyEvent(keyCode);
			// Only focus values 2..6 are the player's pack pages; recording them on UI 7 and UI 1
			// makes navigating back up or down return to the same pack page.
			if (ui.focus > 1 && ui.focus < 7) {
				ui.getUI((byte) 7).upFocusIndex = ui.focus;
				ui.getUI((byte) 1).dnFocusIndex = ui.focus;
			}
			if (ui.isSwitchToPageLable()) {// 如果刚切换页面
				// Pack pages start at focus 2, so focus - 2 gives the pack index, e.g. focus 4
				// selects pack 2.
				getPackIcon((byte) (ui.focus - 2));
			}
			byte focus = ui.focus;
			if (keyCode == -6) {// 功能键
				switch (focus) {
				case 0: {// 如果是0，也就是显示仓库里面的东西
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(focus);
					byte num = ui_GoodsBox.getChoiceNum();
					// A choice count of zero means single selection, so the menu acts on the
					// focused item; otherwise the marked items are sent at once and the marks are
					// cleared.
					if (num == 0) {// 单选状态
						RoleGoods goods = ui_GoodsBox.getIndexGood();
						if (goods != null) {
							menu = new UI_Menu(new String[] { "取出", "丢弃",
									"整理" });
							pageOfDialog = 2;
						}
					} else {
						gameWorld
								.sendNpcFunctionDepotGetOutMessage(ui_GoodsBox
										.getMultiSelectedIndex());
						ui_GoodsBox.clearMulitSelect();
					}
					break;
				}
				case 1: {// 1页是血包 切换页面发送向服务器发送消息
					gameWorld
							.sendQuickAddPackMaxNumMessage((byte) 5);
					break;
				}
				case 7: {// 7 是法力药水
					addPackNumAtDepot();
					break;
				}

				default: {// 都是玩家的包裹
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBoxInPageLabel(focus,
							(byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();// 得到被选的数量
					UI_PageLable pageLabel_systemPack = getUI_PageLable(focus);
					// While the page label itself holds focus, the key switches pages and no goods
					// action is taken.
					if (!pageLabel_systemPack.selfFocus) {
						if (num == 0) {
							RoleGoods goods = ui_GoodsBox.getIndexGood();// 得到物品
							if (goods != null) {
								// Split is offered only when the stack holds more than one item,
								// since a single item cannot be divided.
								if (goods.getNum() > 1) {
									menu = new UI_Menu(new String[] { "放入",
											"丢弃", "移动", "拆分" });
								} else {
									menu = new UI_Menu(new String[] { "放入",
											"丢弃", "移动" });
								}

								pageOfDialog = 1;
							}
						} else {
							byte[] indexs = ui_GoodsBox.getMultiSelectedIndex();
							// The pack index sent to the server is also focus - 2; the depot
							// itself (focus 0) goes through the get-out message instead.
							gameWorld.sendNpcFunctionDepotPutInMessage(
									(byte) (ui.focus - 2), indexs);
						}
						ui_GoodsBox.clearMulitSelect();
					}
					break;
				}
				}
			}// 功能键结束
			else if (keyCode == -7) {// 取消键
				// Cancel first clears any multi-selection on the focused box and stays on the
				// page; only a second cancel with nothing marked leaves the depot and drops the
				// cached list.
				if (focus == 0) {
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBox((byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();
					if (num != 0) {
						ui_GoodsBox.clearMulitSelect();
						return;
					}
				}
				if (focus > 1 && focus < 7) {
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBoxInPageLabel(focus,
							(byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();
					if (num != 0) {
						ui_GoodsBox.clearMulitSelect();
						return;
					}
				}
				gameWorld.depotNpcGoodsList = null;
				setState((short) 10, true);
			} else if (keyCode == -5) {// 确认键
				if (focus == 1) {// 血包
					gameWorld
							.sendQuickAddPackMaxNumMessage((byte) 5);
				} else if (focus == 7) {// 法力药水
					addPackNumAtDepot();
				}
			} else if (keyCode == 48) {
				UI_Super ui_toShowIntoOfGoods = this.ui.getUI(focus);// 当前焦点的UI
				if (ui_toShowIntoOfGoods.type == 12) { // 如果是GoodsBox显示物品信息
					RoleGoods good = ((UI_GoodsBox) ui_toShowIntoOfGoods)
							.getIndexGood();
					if (good != null)
						gameWorld.sendGoodsDetailMessage((byte) 2,
								good.getType(), (byte) ((UI_GoodsBox) ui_toShowIntoOfGoods)
										.getIndex());
				}
				if (ui_toShowIntoOfGoods.type == 10
						)// 当选中的组件物品
				{
					RoleGoods good = (((UI_PageLable) ui_toShowIntoOfGoods).getUI_Goods((byte) 0))
							.getIndexGood();
					if (good != null)
						gameWorld.sendGoodsDetailMessage((byte) 0,
								good.getType(), (byte) (((UI_PageLable) ui_toShowIntoOfGoods).getUI_Goods((byte) 0))
										.getIndex());
				}
				GameScreen.showEquipmentIntroIndex = 0;
			}
		}
		// 如果焦点在浮动菜单上   放入 丢弃 移动 
		else if (pageOfDialog == 1) {
			menu.keyEvent(keyCode);
			byte indexOfFocus = 0;
			byte command = menu.getCommand();
			UI_PageLable pageLabel = this.getUI_PageLable(ui.focus);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			byte focs = getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).getIndex();// 当前焦点
			switch (command) {
			case -2: {
				pageOfDialog = 0;
				break;
			}
			case 0: { // 放入
				indexOfFocus = (byte) (ui.focus - 2);
				gameWorld.sendNpcFunctionDepotPutInMessage(indexOfFocus,
						getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0)
								.getMultiSelectedIndex());
				pageOfDialog = 0;
				break;
			}
			case 1: { // 丢掉 
				pageOfDialog = 3;
				break;
			}
			case 2: { // 移动
				// State 0 marks the box as moving and state 1 as splitting; every exit path resets
				// it to -1 together with actionGoodType.
				getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).state = 0;
				pageOfDialog = 5;
				ui_Goods.stateIndex = (byte) focs;
				actionGoodType = 0;
				actionGoodPos = focs;
				ui_pre = ui.getUI(ui.focus);
				break;
			}
			case 3: { // 拆分 
				focs = getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0)
						.getIndex();
				getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).state = 1;
				ui_Goods.stateIndex = (byte) focs;
				actionGoodType = 1;
				actionGoodPos = focs;
				pageOfDialog = 4;
				// Input is cleared before opening the text field so the split amount does not
				// inherit earlier chat text.
				chatContent = "";
				// Page 4 expects a typed number; keys other than confirm or cancel are forwarded
				// to inputText there.
				setInput(2, true);
			}
				break;
			}
		}
		// 取出的菜单页面  取出 丢弃 整理
		else if (pageOfDialog == 2) {
			menu.keyEvent(keyCode);
			byte command = menu.getCommand();
			switch (command) {
			case -2: {
				menu = null;
				pageOfDialog = 0;
				break;
			}
			case 0: { // 取出 
				gameWorld.sendNpcFunctionDepotGetOutMessage(this
						.getUI_GoodsBox(ui.focus).getMultiSelectedIndex());
				pageOfDialog = 0;
				break;
			}
			case 1: { // 丢掉
				pageOfDialog = 3;
				break;
			}
			case 2: { // 整理
				menu = null;
				pageOfDialog = 0;

				gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) 5);
				break;
			}
			}
		}
		// 当前状态是菜单上选中丢弃 所弹出框提示是否丢弃
		else if (pageOfDialog == 3) {
			switch (keyCode) {
			case -7: {
				pageOfDialog = 0;
				menu = null;
				break;
			}
			case -5:
			case -6: {
				byte uiIndex = ui.focus;
				// Discarding from the depot and from a pack use different messages; focus 1 and 7
				// are potion pages and send nothing here.
				if (uiIndex == 0)// 如果在仓库
					gameWorld.sendNpcFunctionDepotDeletMessage(getUI_GoodsBox(
							uiIndex).getMultiSelectedIndex(), (byte) 0);
				else if (uiIndex > 1 && uiIndex < 7)
					gameWorld.sendDeletGoodsFromPack((byte) (uiIndex - 2),
							getUI_GoodsBoxInPageLabel(uiIndex, (byte) 0)
									.getMultiSelectedIndex(), (byte) 0);
				pageOfDialog = 0;
				break;
			}
			}
		} else if (pageOfDialog == 4) {
			UI_PageLable pageLabel = this.getUI_PageLable(ui.focus);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			switch (keyCode) {
			case -6:
			case -5: {
				// Empty input gets its own prompt rather than the illegal-amount message; only
				// non-empty text reaches the parse.
				if (chatContent.equals(""))
					gameWorld.alertManager.addMsg("请输入拆分出的个数");
				else {
					// 超出范围或非数字的输入按非法数量处理
					byte splitNum;
					try {
						// Byte.parseByte accepts only -128..127, so input like "200" or "abc"
						// throws and falls to splitNum = 0, which is then rejected as an illegal
						// amount together with zero and negatives.
						splitNum = Byte.parseByte(chatContent);
					} catch (NumberFormatException e) {
						splitNum = 0;
					}
					if (splitNum > 0) {
						gameWorld.sendActionToGoods(
								(byte) (pageLabel.id - 2),
								actionGoodType, (byte) actionGoodPos,
								splitNum);
						actionGoodType = -1;
						pageOfDialog = 0;
						ui_Goods.state = -1;
					} else {
						gameWorld.alertManager.addMsg("输入数量非法");
					}
				}
			}
				break;
			case -7: {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
				break;
			}
			default: {
				inputText.onKeyInput(keyCode);
			}
			}
		} else if (pageOfDialog == 5) {
			ui.keyEvent(keyCode);
			UI_Super uinow = ui.getUI(ui.focus);
			byte uiNow = uinow.id;

			byte type = uinow.type;
			byte type1 = ui_pre.type;

			UI_PageLable pageLabel = this.getUI_PageLable(uiNow);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			// Leaving move mode by switching between two different page-label packs cancels the
			// pending move; the source position in actionGoodPos is only meaningful inside the
			// pack it was picked from.
			if ((ui_pre.id != uiNow) && (type1 == 10)&& (type == 10)) {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
				return;
			}
			if (keyCode == -5) {
				// Moving or splitting onto the slot the item was picked from is refused, so the
				// server never gets an action whose source and target are equal.
				if (actionGoodPos == ui_Goods.getIndex()) {
					gameWorld.alertManager.addMsg("不能在这个位置操作");
				} else {
					gameWorld.sendActionToGoods((byte) (uiNow - 2),
							actionGoodType, (byte) actionGoodPos,
							(byte) pageLabel.getUI_Goods((byte) 0)
									.getIndex());
					actionGoodType = -1;
					ui_Goods.state = -1;
					pageOfDialog = 0;
				}
			}
			else if (keyCode == -7) {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
			}
		}
	}

	// 成就
	private void pressedOfDialogNpcFunctionAchivement() {
		ui.keyEvent(keyCode);
		if (keyCode == -7) {
			gameWorld.achivementIds = null;
			setState(PreState, true);
		} else if (keyCode == -5
				|| keyCode == -6) {
			UI_List ui_List = (UI_List) getUI_List(ui.focus);
			// The list command is used as an index into achivementIds, so the list must have the
			// same order as that array.
			gameWorld.send_ACHIEVEMENT_REWARD(gameWorld.achivementIds[ui_List
					.GetCommand()]);
		} else if (keyCode == 48) {
			UI_List ui_List = (UI_List) getUI_List(ui.focus);
			gameWorld.send_REWARD_INFO(ui_List.GetCommand());
		}
	}

	// 驿站
	private void pressedOfDialogNpcFunctionPostHouse() {
		short postHouseDate[][] = gameWorld.postHouseDate;
		if (gameWorld.postHouseName != null) {
			// View 0 selects a destination, checking level against column 1 and cost against
			// postHouseMoney, both indexed by the list focus; view 1 confirms and sends the
			// destination id from column 0.
			if (viewStateOfDialog == 0) {
				if (ui != null) {
					ui.keyEvent(keyCode);
					// focusOfDialog is static, so the last post house choice is shared by every
					// GameScreen.
					focusOfDialog = (byte) getUI_List((byte) 0).GetCommand();
				}
				if (keyCode == -5
						|| keyCode == -6) {
					if (gameworld_user.grade >= postHouseDate[focusOfDialog][1]) {
						if (gameworld_user.money >= gameWorld.postHouseMoney[focusOfDialog]) {
							viewStateOfDialog = 1;
						} else
							gameWorld.alertManager.addMsg("你的钱不够了");
					} else
						gameWorld.alertManager.addMsg("你的等级不够");
				} else if (keyCode == -7) {
					gameWorld.clearPosetHouseData();
					setState((short) 18, true);
				}
			} else if (viewStateOfDialog == 1) {
				if (keyCode == -5
						|| keyCode == -6) {
					gameWorld.sendNpcLeadMessage((byte) 2,
							-1, gameWorld.choicedFunctionNPCId, (short) -1,
							(byte) postHouseDate[focusOfDialog][0]);
				} else if (keyCode == -7) {
					viewStateOfDialog = 0;
				}
			}
		} else {
			if (viewStateOfDialog == 0
					&& -7 == keyCode) {
				gameWorld.clearPosetHouseData();
				setState((short) 18, true);
			}
		}
	}

	// 精炼
	private void pressedOfDialogNpcFunctionRefining() {
		if (pressedIntroOfEquipOrSkill()) // 物品说明
			return;
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		byte index = ui_GoodsBox.getIndex();
		if (viewStateOfDialogL2 == 0) { // 选择物品
			pressedFunctionOfShowOutFit();
			if (keyCode == -5
					|| keyCode == -6) {
				if (ui_GoodsBox.getIndexGood() != null) {
					showEquipmentIntroIndex = 0;
					gameWorld.sendNpcFunctionOutfitRefiningDetialMessage(getItemType(ui.focus),
							getItemBlockId(ui.focus, index));
				}
			} else if (keyCode == -7) {
				setState(PreState, true);
			}
			if (ui != null)
				ui.clearAction();
		} else {
			pressedRefining();
		}
	}

	// 修理
	private String[] repairMenu, repairMenu_blank;

	private void pressedOfDialogNpcFunctionRepair() {
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		byte index = ui_GoodsBox.getIndex();
		RoleGoods roleGoods = ui_GoodsBox.getIndexGood();
		if (viewStateOfDialogL2 == 0) {
			if (!pressedIntroOfEquipOrSkill()) {
				// show user outFit
				pressedFunctionOfShowOutFit();
				if (keyCode == -5 || keyCode == -6) {
					if (roleGoods != null) {
						menu = new UI_Menu(repairMenu);
						viewStateOfDialogL2 = 1;
					} else {
						menu = new UI_Menu(repairMenu_blank);
						viewStateOfDialogL2 = 1;
					}
				} else if (keyCode == -7) {
					setState((short) 18, true);
				}
			}
		} else if (viewStateOfDialogL2 == 1) { // 修理菜单
			menu.keyEvent(keyCode);
			focusOfList = (byte) menu.getCommand();
			if (focusOfList != -1) {
				if (focusOfList == -2) {
					viewStateOfDialogL2 = 0;
				} else {
					if (menu.menuString.length == 3)
						focusOfList++;
					if (ui_GoodsBox.id == 2) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 0,
								(byte) index);
					} else if (ui_GoodsBox.id == 0) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 1,
								EQUE_POST_MAP[index]);
					} else if (ui_GoodsBox.id == 1) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 1,
								EQUE_POST_MAP[index]);
					}
				}
			}
			// The command is cleared every press so a choice is acted on only once.
			menu.clearCommand();
		} else if (viewStateOfDialogL2 == 2) {// 询问弹框
			if (keyCode == -5 || keyCode == -6) {
				gameWorld.sendNpcFunctionOutfitRepairQuestMessage((byte) 1,
						gameWorld.choiceState,gameWorld.choiceOutfitFlag,gameWorld.choiceOutfitPos);
				viewStateOfDialogL2 = 0;
			} else if (keyCode == -7) {
				// Cancelling the confirmation returns to the repair menu rather than the item
				// list.
				viewStateOfDialogL2 = 1;
			}
		}
	}

	// 升级装备
	private void pressedOfDialogNpcFunctionShengJiZhuangBei() {
		if (pressedIntroOfEquipOrSkill()) // 物品说明
			return;
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		ui_GoodsBox.getIndex();
		byte type = getItemType(ui.focus);
		byte num = getItemBlockId(ui.focus, ui_GoodsBox.getIndex());
		// A pending alert takes priority over the menu and the item list, so keys go to the alert
		// first.
		if (viewStateOfDialogL3 != 0) {
			pressedOnAlertShengJiZhuangBei((ui_GoodsBox.getIndexGood()),
					type, num);
		} else if (viewStateOfDialogL2 == 0) {// 选择物品
			// When the upgrade menu consumes the key, browsing and selection are skipped for that
			// press.
			if (!pressedOnMenuShengJiZhuangBei(type, num)) {
				pressedFunctionOfShowOutFit();
				if (keyCode == -5
						|| keyCode == -6) {
					startShengJiZhuangBei((RoleOutfit) ui_GoodsBox
							.getIndexGood(), type, num);
				} else if (keyCode == -7) {
					setState(PreState, true);
				}
				if (ui != null)
					ui.clearAction();
			}
		} else {
			pressedShengJiZhuangBei();
		}
	}

	// ----------------NPC对话---------------
	private void pressedOfDialogNpcFunctionTalk() {
		if (viewStateOfDialog == 0) {
			// unit is the last talk index; up on the first entry wraps to it and down on it wraps
			// to 0, e.g. with 4 entries focus moves 0 to 3 on up.
			byte unit = (byte) (gameWorld.npcTalk.length - 1);
			if (keyCode == -1) {
				if (focusOfDialog == 0)
					focusOfDialog = unit;
				else
					focusOfDialog--;
			} else if (keyCode == -2) {
				if (focusOfDialog == unit)
					focusOfDialog = 0;
				else
					focusOfDialog++;
			} else if (keyCode == -5
					|| keyCode == -6) {
				viewStateOfDialog = 1;
				focusOfDialogL2 = 0;
				gameWorld.functionCutInfoEveryPage(gameWorld.npcTalk[focusOfDialog][1]);
			} else if (keyCode == -7) {
				setState((short) 18, true);
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -1) {
				if (focusOfDialogL2 > 0)
					focusOfDialogL2--;
			} else if (keyCode == -2) {
				// Paging stops at the last page of the text split by functionCutInfoEveryPage and
				// does not wrap.
				if (focusOfDialogL2 < gameWorld.renWuMessageOfNpc.length - 1)
					focusOfDialogL2++;
			} else if (keyCode == -7
					|| keyCode == -5) {
				viewStateOfDialog = 0;
			}
		}
	}

	public String chatContent;
	GameWorld gameWorld;
	private Texter inputText;
	private volatile int keyCode;
}
