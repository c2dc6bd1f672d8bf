package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
	short PreState;
	public byte viewStateOfDialog;
	public byte focusOfDialogL2;
	public byte viewStateOfDialogL2;
	public byte pageOfDialog;
	public byte viewStateOfDialogL3;
	byte focusOfDialogL3;
	public String chatContent;
	public static byte focusOfDialog;
	public static byte showEquipmentIntroIndex;
	private byte actionGoodType;
	private int actionGoodPos;
	private volatile int keyCode;
	private final int tagLineNum;
	public final byte[] EQUE_POST_MAP;

	GameUI ui;
	UI_Menu menu;
	GameWorld gameWorld;
	public GUser gameworld_user;
	private String[] bodyMenu;
	private String[] packMenu;
	private String[] packMetialMenu;
	private String[] packGoodsMenu;

	private Texter inputText;

	/**
	 * Key handler for the outfit and pack dialog, dispatched on viewStateOfDialog. An open
	 * equipment or skill intro takes the key first. State 0 or 1 browses the pages. State 2 is the
	 * pack item menu and 5 the worn-item menu. States 3 and 4 confirm taking off and deleting, and
	 * 9 is the split-count input. States 10 to 14 cover upgrade, refine and fusion. State 119 goes
	 * to ShiZhuangCiXiuSet, and every other state goes to ShenQi.
	 */
	private void pressedOfDialogOutFit()
	{
		if (pressedIntroOfEquipOrSkill())
		{
			return;
		}
		if (viewStateOfDialog == 0 || viewStateOfDialog == 1)
		{
			// The focused element is captured before ui.keyEvent moves focus, so the old and new
			// elements can be compared below.
			UI_Super temUI_Super = ui.getUI(ui.focus);

			ui.keyEvent(keyCode);

			UI_Super nowUI_Super = ui.getUI(ui.focus);
			byte focusId = nowUI_Super.id;
			byte nowType = nowUI_Super.type;
			byte preType = temUI_Super.type;
			// When focus leaves a page label for the type 11 element, the old page's goods grid
			// loses its highlight.
			if (preType == 10 && nowType == 11)
			{
				((UI_PageLable) temUI_Super).gu.clearFocus();
			}
			if (temUI_Super.id != focusId && preType == 10 && nowType == 10)
			{
				// Page label ids start at 1, and the server-side pack index is id - 1. The same
				// offset appears in sendActionToGoods, sendDeletGoodsFromPack,
				// sendQuickAddPackMaxNumMessage and the sort message. Only ids up to 5 swap which
				// page is shown inside.
				getPackIcon((byte) (((UI_PageLable) nowUI_Super).id - 1));
				if (focusId <= 5)
				{
					((UI_PageLable) temUI_Super).showInside = false;
					((UI_PageLable) nowUI_Super).showInside = true;
					((UI_PageLable) nowUI_Super).gu.clearFocus();
				}
			}
			// 确认键或0键按下
			if (keyCode == -6 || keyCode == -5 || keyCode == GameCanvas.KEY_NUM0)
			{
				// actionGoodType is -1 unless a move (0) or split (1) was chosen from a menu. In
				// that case the next confirm picks the target slot. Choosing the source slot again
				// is refused, and the pending action stays armed.
				if (actionGoodType != -1)
				{
					UI_PageLable upl = getUI_PageLable(focusId);
					UI_GoodsBox ub = upl.getUI_Goods(0);
					if (actionGoodPos == ub.getIndex())
					{
						gameWorld.alertManager.addMsg("不能在这个位置操作");
					}
					else
					{
						gameWorld.sendActionToGoods((byte) (focusId - 1), actionGoodType, (byte) actionGoodPos, ub.getIndex());
						actionGoodType = -1;
						ub.state = -1;
					}
				}
				else
				{
					if (nowType == 10)
					{
						UI_PageLable upl = (UI_PageLable) nowUI_Super;
						if (!upl.selfFocus)
						{
							if (keyCode == KEY_NUM0)
							{
								pressedFunctionPackKeyLAndKey0((byte) (upl.id - 1), upl.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, true);
							}
							else
							{
								pressedFunctionPackKeyLAndKey0((byte) (upl.id - 1), upl.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, false);
								// The pack menu is built only if pressedFunctionPackKeyLAndKey0
								// switched the dialog to state 2.
								if (viewStateOfDialog == 2)
								{
									// The menu chosen here decides which menuIndex values mean
									// what in state 2, so the branches there must follow the same
									// item order.
									String[] nowItems = packGoodsMenu;

									if (focusId == 1)
									{
										nowItems = packMenu;

										String name = upl.getUI_Goods(0).getIndexGood().getName();
										if (ShenQi.getInstance().isShenQi(name))
										{
											nowItems = ShenQi.getInstance().packMenu;
										}
									}
									else if (focusId == 3)
									{
										nowItems = packMetialMenu;
									}
									else if (focusId == 5)
									{
										UI_GoodsBox ui_GoodsBox = upl.getUI_Goods(0);
										byte type = ui_GoodsBox.getIndexGood().getType();
										byte subType = ui_GoodsBox.getIndexGood().getSubType0();
										if (type == 4 && subType == 17)
										{
											nowItems = ShiZhuangCiXiuSet.getInstance().packGoodsMenu;
										}
										else
											nowItems = packGoodsMenu;
									}
									this.menu = new UI_Menu(nowItems);
								}
							}
						}
					}
					else if (nowType == 12)
					{
						UI_GoodsBox ug = getUI_GoodsBox(focusId);
						if (ug.getIndexGood() != null)
						{

							if (keyCode == GameCanvas.KEY_NUM0)
							{
								// EQUE_POST_MAP turns a worn-item box index into the equip
								// position sent to the server. Every box index must be inside the
								// map.
								byte indexPost = EQUE_POST_MAP[ug.getIndex()];
								gameWorld.sendGoodsDetailMessage((byte) 1, (byte) 0, indexPost);
								showEquipmentIntroIndex = 0;
							}
							else
							{
								String name = getUI_GoodsBox(ui.focus).getIndexGood().getName();
								if (ShenQi.getInstance().isShenQi(name))
								{
									viewStateOfDialog = 5;
									menu = new UI_Menu(ShenQi.getInstance().bodyMenu);
								}
								else
								{
									viewStateOfDialog = 5;
									menu = new UI_Menu(bodyMenu);
								}
							}
						}

					}
					else if (nowType == 11)
					{
						if (keyCode == -6 || keyCode == -5)
						{
							byte packIndex = 1;
							// Only pages 1 to 5 are checked. The message goes for the first page
							// that is shown inside, and nothing is sent if none is.
							for (; packIndex < 6; packIndex += 1)
							{
								UI_PageLable pxYue = (UI_PageLable) getUI_PageLable(packIndex);
								if (pxYue.showInside)
								{
									gameWorld.sendQuickAddPackMaxNumMessage((byte) (packIndex - 1));
									break;
								}
							}
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}

					}
					else if (nowType == 9)
					{
						if (keyCode == -6 || keyCode == -5)
						{
							UI_ChoiceBox ub = (UI_ChoiceBox) getUI_ChoiceBox(8);
							// A ChoiceNum[0] of -1 means unchecked, so isHideHeld is false.
							gameworld_user.isHideHeld = ub.ChoiceNum[0] == -1 ? false : true;
							gameWorld.sendIfHideArmet(gameworld_user.isHideHeld);
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}
					}
				}
			}
			else if (keyCode == -7)
			{
				if (actionGoodType != -1)
				{
					actionGoodType = -1;
					((UI_GoodsBox) ((UI_PageLable) nowUI_Super).gu.getUI((byte) 0)).state = -1;
				}
				else
				{
					// A PreState of 30 is not restored. The screen returns to state 11 instead.
					if (PreState == 30)
						setState((short) 11, false);
					else
						setState(this.PreState, false);
				}
			}
		}
		else
			if (viewStateOfDialog == 2)
			{
				menu.keyEvent(keyCode);
				// Here preType holds the focused element's id (the page), not its type. Pages 1, 3
				// and 5 get their own menus, and the rest use the generic goods menu.
				byte preType = ui.getUI(ui.focus).id;
				byte menuIndex = menu.getCommand();

				boolean doDown = false;
				// getCommand gives -1 while nothing is chosen and -2 on cancel. Any other value is
				// an item index.
				if (menuIndex != -1)
				{
					if (menuIndex == -2)
					{
						menu = null;
						viewStateOfDialog = 0;
					}
					else
					{
						UI_GoodsBox ug = ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);
						byte pos = ug.getIndex();
						RoleGoods rg = ug.getIndexGood();
						if (preType == 1)
						{
							UI_GoodsBox ub = (UI_GoodsBox) ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);

							String goodName = ub.getIndexGood().getName();

							// The ShenQi menu has an extra entry at index 4, so move, delete and
							// sort sit at 5, 6 and 7 here but at 4, 5 and 6 in the branch below.
							if (ShenQi.getInstance().isShenQi(goodName))
							{
								if (menuIndex == 0)
								{
									RoleOutfit ro_ = (RoleOutfit) rg;
									if (ro_ != null)
									{
										if (!ro_.isJobCanUse())
										{
											gameWorld.alertManager.addMsg("你的职业不能使用！");
										}
										else if (gameworld_user.grade >= ro_.getLimitUseLevel())
										{
											gameWorld.changeGoodsPosInUI = pos;
											gameWorld.changeGoodsPos = pos;
											gameWorld.sendChangeOutFit(pos, (byte) 0);
										}
										else
										{
											gameWorld.alertManager.addMsg("等级不够！");
										}
									}
									viewStateOfDialog = 0;
								}
								else if (menuIndex == 1)
								{
									// 升级
									viewStateOfDialog = 10;
									this.menu = null;
									byte flag = getItemType(ui.focus);
									byte id = getItemBlockId(ui.focus, pos);

									// 进入升级的第一个界面。
									startShengJiZhuangBei((RoleOutfit) rg, flag, id);
								}
								else if (menuIndex == 2)
								{
									// 强化
									viewStateOfDialog = 11;
									startRefing();
								}
								else if (menuIndex == 3)
								{
									// 熔化
									startMeltingVerify();
								}
								else if (menuIndex == 4)
								{
									byte upsq_pos = ub.getIndex();

									if (ub.getIndexGood() != null)
									{
										ShenQi.getInstance().choiceOutfitPos = getItemBlockId(ui.focus, upsq_pos);

										ShenQi.getInstance().name = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getName();
										ShenQi.getInstance().iconID = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getIconId();
										ShenQi.getInstance().color = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getColor();
									}

									// State 127 has no branch of its own in this method. Its keys
									// reach ShenQi.keyEvent through the final else.
									viewStateOfDialog = 127;
									this.menu = new UI_Menu(ShenQi.getInstance().sqMenu);

								}
								else if (menuIndex == 5)
								{
									// Arms a pending move. state and stateIndex mark the source
									// box, and the next confirm on another slot sends it.
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;

								}
								else if (menuIndex == 6)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 7)
								{
									doDown = true;
								}
							}
							else
							{
								if (menuIndex == 0)
								{
									RoleOutfit ro_ = (RoleOutfit) rg;
									if (ro_ != null)
									{
										if (!ro_.isJobCanUse())
										{
											gameWorld.alertManager.addMsg("你的职业不能使用！");
										}
										else if (gameworld_user.grade >= ro_.getLimitUseLevel())
										{
											gameWorld.changeGoodsPosInUI = pos;
											gameWorld.changeGoodsPos = pos;
											gameWorld.sendChangeOutFit(pos, (byte) 0);
										}
										else
										{
											gameWorld.alertManager.addMsg("等级不够！");
										}
									}
									viewStateOfDialog = 0;
								}
								else if (menuIndex == 1)
								{
									// 升级
									viewStateOfDialog = 10;
									this.menu = null;
									byte flag = getItemType(ui.focus);
									byte id = getItemBlockId(ui.focus, pos);

									// 进入升级的第一个界面。
									startShengJiZhuangBei((RoleOutfit) rg, flag, id);
								}
								else if (menuIndex == 2)
								{
									// 强化
									viewStateOfDialog = 11;
									startRefing();
								}
								else if (menuIndex == 3)
								{
									// 熔化
									startMeltingVerify();
								}
								else if (menuIndex == 4)
								{
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;

								}
								else if (menuIndex == 5)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 6)
								{
									// 整理背包
									doDown = true;
								}
							}
						}
						else
							if (preType == 3)
							{
								if (menuIndex == 0)
								{
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;
								}
								if (menuIndex == 1)
								{
									ug.state = 1;
									ug.stateIndex = pos;
									actionGoodType = 1;
									actionGoodPos = pos;
									// State 9 reads the split count from the input box.
									// chatContent is cleared so an old value is not sent.
									viewStateOfDialog = 9;

									chatContent = "";
									setInput(2, true);

								}

								else if (menuIndex == 2)
								{
									gameWorld.sendNpcFunctionMatialUpGradeDetialMessage(pos);
								}
								else if (menuIndex == 3)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 4)
								{
									doDown = true;
								}
							}
							else
								if (preType == 5)
								{
									if (menuIndex == 0)
									{
										if (preType == 2)
										{
											if (gameworld_user.grade >= rg.getLimitUseLevel() && rg.isJobCanUse())
											{
												gameWorld.changeGoodsPos = pos;

												gameWorld.sendheroUseMedicamentMessage(pos, rg.getId());

											}
											else
												if (!rg.isJobCanUse())
												{
													gameWorld.alertManager.addMsg("你的职业不能使用！");
												}
												else
												{
													gameWorld.alertManager.addMsg("等级不够！");
												}
										}
										else
											if (preType == 4)
											{
												if (((RoleQuestGood) rg).getQuestId() >= 0)
												{
													if (!gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) rg).getQuestId()))
													{
														gameWorld.changeGoodsPos = pos;
														gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) rg).getQuestId(),
																(byte) (-1));
														gameWorld.selectMissionId = ((RoleQuestGood) rg).getQuestId();

														viewStateOfDialog = 0;
													}
													else
													{
														gameWorld.alertManager.addMsg("已经触发过任务！");
													}
												}
												else
												{
													gameWorld.alertManager.addMsg("不能使用！");
												}
											}
											else
												if (preType == 5)
												{
													RoleMisc rm = (RoleMisc) rg;
													gameWorld.changeGoodsPos = pos;
													if (rm.testCanUse(gameworld_user.grade))
													{
														// A misc item with sub type 25 passes the use check
														// but sends no use message from here.
														if (rm.getSubType0() != 25)
														{
															gameWorld.sendUseMiscMessage(
																	gameWorld.scene.choicedSpriteType,
																	gameWorld.scene.choicedSpriteId, pos, (byte) 0, -1);

														}
													}
													else
													{
														if (!rg.isJobCanUse())
														{
															gameWorld.alertManager.addMsg("不能使用！");
														}
														else
														{
															gameWorld.alertManager.addMsg("等级不够！");
														}
													}
												}
										viewStateOfDialog = 0;

									}
									else if (menuIndex == 1)
									{
										ug.state = 0;
										ug.stateIndex = pos;
										actionGoodType = 0;
										actionGoodPos = pos;
										viewStateOfDialog = 0;
									}
									else if (menuIndex == 2)
									{
										ug.state = 1;
										ug.stateIndex = pos;
										actionGoodType = 1;
										actionGoodPos = pos;
										viewStateOfDialog = 9;
										chatContent = "";
										setInput(2, true);
									}
									else if (menuIndex == 3)
									{
										viewStateOfDialog = 4;
									}
									else if (menuIndex == 4)
									{
										// 整理背包
										doDown = true;
									}
									else if (menuIndex == 5)
									{
										UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
										UI_GoodsBox ug2 = upl.getUI_Goods(0);

										byte type = ug2.getIndexGood().getType();
										byte subType = ug2.getIndexGood().getSubType0();

										ShiZhuangCiXiuSet.getInstance().shiZhuangName = ug2.getIndexGood().getName();
										ShiZhuangCiXiuSet.getInstance().shiZhuangId = ug2.getIndexGood().getIconId();
										ShiZhuangCiXiuSet.getInstance().shiZhuangIndex = ug2.getIndex();
										if (type == 4
												&& subType == 17)
										{
											// Only costumes of type 4, sub type 17 open state 119.
											// For other items the costume fields are set but the
											// state does not change.
											viewStateOfDialog = 119;
											ShiZhuangCiXiuSet.getInstance().send_SHIZHUANG_VIEW(
													ShiZhuangCiXiuSet.getInstance().shiZhuangIndex);
										}
									}
								}
								else
								{
									if (menuIndex == 0)
									{
										if (preType == 2)
										{
											if (gameworld_user.grade >= rg.getLimitUseLevel() && rg.isJobCanUse())
											{
												gameWorld.changeGoodsPos = pos;

												gameWorld.sendheroUseMedicamentMessage(pos, rg.getId());

											}
											else
												if (!rg.isJobCanUse())
												{
													gameWorld.alertManager.addMsg("你的职业不能使用！");
												}
												else
												{
													gameWorld.alertManager.addMsg("等级不够！");
												}
										}
										else
											if (preType == 4)
											{
												if (((RoleQuestGood) rg).getQuestId() >= 0)
												{
													if (!gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) rg).getQuestId()))
													{
														gameWorld.changeGoodsPos = pos;
														gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) rg).getQuestId(),
																(byte) (-1));
														gameWorld.selectMissionId = ((RoleQuestGood) rg).getQuestId();

														viewStateOfDialog = 0;
													}
													else
													{
														gameWorld.alertManager.addMsg("已经触发过任务！");
													}
												}
												else
												{
													gameWorld.alertManager.addMsg("不能使用！");
												}
											}
											else
												if (preType == 5)
												{
													RoleMisc rm = (RoleMisc) rg;
													gameWorld.changeGoodsPos = pos;
													if (rm.testCanUse(gameworld_user.grade))
													{
														if (rm.getSubType0() != 25)
														{
															gameWorld.sendUseMiscMessage(
																	gameWorld.scene.choicedSpriteType,
																	gameWorld.scene.choicedSpriteId, pos, (byte) 0, -1);

														}
													}
													else
													{
														if (!rg.isJobCanUse())
														{
															gameWorld.alertManager.addMsg("不能使用！");
														}
														else
														{
															gameWorld.alertManager.addMsg("等级不够！");
														}
													}
												}
										viewStateOfDialog = 0;

									}
									else if (menuIndex == 1)
									{
										ug.state = 0;
										ug.stateIndex = pos;
										actionGoodType = 0;
										actionGoodPos = pos;
										viewStateOfDialog = 0;
									}
									else if (menuIndex == 2)
									{
										ug.state = 1;
										ug.stateIndex = pos;
										actionGoodType = 1;
										actionGoodPos = pos;
										viewStateOfDialog = 9;
										chatContent = "";
										setInput(2, true);
									}
									else if (menuIndex == 3)
									{
										viewStateOfDialog = 4;
									}
									else if (menuIndex == 4)
									{
										// 整理背包
										doDown = true;
									}
								}
						// Sorting closes the menu, and the page id is turned into a pack index the
						// same way, e.g. page 3 -> 2.
						if (doDown)
						{
							menu = null;
							viewStateOfDialog = 0;
							gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) (preType - 1));
						}
					}
				}
				// The command is cleared so that the same choice is not run again on the next key.
				if (menu != null)
				{
					menu.clearCommand();
				}
			}
			else
				if (viewStateOfDialog == 3)// 身上的RoleEquipBar
				{
					UI_GoodsBox ug = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
					byte pos = ug.getIndex();
					if (keyCode == -6 || keyCode == -5)
					{
						gameWorld.changeGoodsPosInUI = pos;
						// The UI index is mapped to an equip position before the take-off request.
						byte temPostion = EQUE_POST_MAP[gameWorld.changeGoodsPosInUI];
						gameWorld.changeGoodsPos = temPostion;
						gameWorld.sendChangeOutFit(temPostion, (byte) 1);
						viewStateOfDialog = 0;
					}
					else if (keyCode == -7)
					{
						viewStateOfDialog = 0;
					}
				}
				else
					if (viewStateOfDialog == 4)// 删除确认
					{
						UI_Super preUI_Super = ui.getUI(ui.focus);

						UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
						UI_GoodsBox ug = upl.getUI_Goods(0);
						byte pos = ug.getIndex();

						if (keyCode == -6 || keyCode == -5)
						{
							// changeGoodsPos is recorded only for page 1. Deleting sends the
							// multi-selected index of the box.
							if (preUI_Super.id == 1)
							{
								gameWorld.changeGoodsPos = pos;
							}
							gameWorld.sendDeletGoodsFromPack(
									(byte) (preUI_Super.id - 1),
									ug.getMultiSelectedIndex(), (byte) 0);
							viewStateOfDialog = 0;
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}
					}
					else
						if (viewStateOfDialog == 5) // 装备栏
						{
							menu.keyEvent(keyCode);
							byte menuIndex = menu.getCommand();
							if (menuIndex != -1)
							{
								if (menuIndex == -2)
								{
									menu = null;
									viewStateOfDialog = 0;
								}
								else
								{

									String name = getUI_GoodsBox(ui.focus).getIndexGood().getName();
									if (ShenQi.getInstance().isShenQi(name))
									{
										if (menuIndex == 0)
										{
											// 脱下来
											viewStateOfDialog = 3;
										}

										else if (menuIndex == 1)
										{
											// 升级
											viewStateOfDialog = 10;
											this.menu = null;
											UI_GoodsBox ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											byte pos = ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, pos);

											// 进入升级的第一个界面。
											startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag, id);
										}
										else if (menuIndex == 2)
										{

											// 强化
											viewStateOfDialog = 11;
											startRefing();
										}
										else if (menuIndex == 3)
										{
											// 熔化

											startMeltingVerify();
										}
										else if (menuIndex == 4)
										{
											gameWorld.alertManager.addMsg("请将装备卸下后再尝试");
										}
									}
									else
									{
										if (menuIndex == 0)
										{
											viewStateOfDialog = 3;
										}

										else if (menuIndex == 1)
										{
											// 升级
											viewStateOfDialog = 10;
											this.menu = null;
											UI_GoodsBox ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											byte pos = ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, pos);

											// 进入升级的第一个界面。
											startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag, id);
										}
										else if (menuIndex == 2)
										{

											// 强化
											viewStateOfDialog = 11;
											startRefing();
										}
										else if (menuIndex == 3)
										{
											// 熔化

											startMeltingVerify();
										}
									}
								}
							}

						}
						else
							if (viewStateOfDialog == 7)// 文韬武略界面
							{
								if (pressedIntroOfEquipOrSkill())
								{
									return;
								}
								if (viewStateOfDialogL2 == 0)// 文韬武略选择界面
								{
									if (keyCode == -1)
									{
										// The tag text scrolls one page of tagLineNum lines at a
										// time. Paging past the end moves focus into the reward
										// list, but only if wenAndWu[1] (the reward count) is
										// above 0.
										if (gameWorld.tagStr.tagStartIndex > 0)
											gameWorld.tagStr.tagStartIndex -= tagLineNum;
									}
									else if (keyCode == -2)
									{
										if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine())
											gameWorld.tagStr.tagStartIndex += tagLineNum;
										else
											if (gameWorld.wenAndWu[1] > 0)
												viewStateOfDialogL2 = 1;
									}
								}
								else
									if (viewStateOfDialogL2 == 1)// 任务奖励的第二级焦点界面
									{
										if (keyCode == -1)
										{
											// Moving up from the first reward returns focus to the
											// text.
											if (focusOfDialogL3 > 0)
												focusOfDialogL3--;
											else
												viewStateOfDialogL2 = 0;
										}
										else if (keyCode == -2)
										{
											if (focusOfDialogL3 < gameWorld.wenAndWu[1] - 1)
												focusOfDialogL3++;
										}
										else if (keyCode == GameCanvas.KEY_NUM0)
										{
											// wenAndWu[0] is an offset into the reward arrays. For
											// example, focus 2 with offset 3 reads row 5. Each row
											// must have at least 8 columns, since indexes 0, 1, 2,
											// 4, 6 and 7 are read.
											int temFoL3 = focusOfDialogL3 + gameWorld.wenAndWu[0];
											int[][] renWuJiangLi = gameWorld.renWuJiangLiInt;
											gameWorld.sendGoodsDetailMessage((byte) 4, (byte) renWuJiangLi[temFoL3][0],
													renWuJiangLi[temFoL3][1]);
											gameWorld.questGoodsShowIntroType = (byte) renWuJiangLi[temFoL3][0];
											gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[temFoL3];
											gameWorld.questGoodsShowIntroColor = renWuJiangLi[temFoL3][4];
											gameWorld.questGoodsShowIntroIconId = renWuJiangLi[temFoL3][2];
											gameWorld.questGoodsShowlimitLevel = (short) (renWuJiangLi[temFoL3][7]);
											// A bind flag is true only when column 6 is exactly 1.
											gameWorld.questGoodsShowBind = renWuJiangLi[temFoL3][6] == 1 ? true
													: false;
										}
									}
								if (keyCode == -6 || keyCode == -5)
								{
									if (gameWorld.getOrGiveMission == 2)
									{
										gameWorld.sendGetMissionMessage(gameWorld.selectMissionId);
									}
								}
								else if (keyCode == -7)
								{
									viewStateOfDialog = 0;
									focusOfDialogL3 = 0;
									focusOfDialogL2 = 0;
									viewStateOfDialogL2 = 0;
								}
							}
							else
								if (viewStateOfDialog == 8)
								{
									if (keyCode == -6 || keyCode == -5)
									{
										gameWorld.sendUseMiscMessage(
												gameWorld.scene.choicedSpriteType,
												gameWorld.scene.choicedSpriteId,
												(byte) (pageOfDialog + focusOfDialog * 5), (byte) (1), -1);
										viewStateOfDialog = 0;
										focusOfDialogL3 = 0;
										focusOfDialogL2 = 0;
										viewStateOfDialogL2 = 0;
									}
									else if (keyCode == -7)
									{
										viewStateOfDialog = 0;
										focusOfDialogL3 = 0;
										focusOfDialogL2 = 0;
										viewStateOfDialogL2 = 0;
									}
								}
								else
									if (viewStateOfDialog == 9)// 输入框
									{
										UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
										UI_GoodsBox ug = upl.getUI_Goods(0);
										if (keyCode == -6 || keyCode == -5)
										{
											// The empty check has to come first. Byte.parseByte
											// throws NumberFormatException for empty or
											// non-numeric text, and for values outside -128..127.
											if (chatContent.equals(""))
											{
												gameWorld.alertManager.addMsg("请输入拆分出的个数");
											}
											else
											{
												if (Byte.parseByte(chatContent) <= 0)
												{
													gameWorld.alertManager.addMsg("输入数量非法");
												}
												else
												{
													gameWorld.sendActionToGoods((byte) (upl.id - 1), actionGoodType,
															(byte) (actionGoodPos), Byte.parseByte(chatContent));
													actionGoodType = -1;
													viewStateOfDialog = 0;
													ug.state = -1;
												}
											}
										}
										else if (keyCode == -7)
										{
											actionGoodType = -1;
											viewStateOfDialog = 0;
											ug.state = -1;
										}
										else
										{
											// Keys other than confirm and back are passed on as
											// text input.
											inputText.onKeyInput(keyCode);
										}

									}
									else
										if (viewStateOfDialog == 10)// 升级
										{
											UI_GoodsBox ub;
											if (ui.focus == 0)
											{
												ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											}
											else
											{
												ub = ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);
											}

											// The return value is discarded. The index is read
											// again on the next line.
											ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, ub.getIndex());

											if (viewStateOfDialogL3 != 0)
											{
												// 升级提示框
												pressedOnAlertShengJiZhuangBei(ub.getIndexGood(), flag, id);
											}
											else
											{
												if (viewStateOfDialogL2 == 0)
												{
													// If the upgrade menu handled the key, this returns
													// at once. The dialog closes only when that handling
													// dropped the menu.
													if (pressedOnMenuShengJiZhuangBei(flag, id))
													{
														if (menu == null)
														{
															viewStateOfDialog = 0;
														}
														return;
													}
													else
													{
														if (keyCode == -6
																|| keyCode == -5)
														{
															startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag,
																	id);
															// 进入升级的第一个界面。
														}
														else if (keyCode == -7)
														{
															viewStateOfDialog = 0;
														}
														// Any pending UI action is cleared so that the key
														// is not also acted on by the page.
														if (ui != null)
															ui.clearAction();
													}
												}
												else
												{

													pressedShengJiZhuangBei();
												}
											}
										}
										// 强化
										else
											if (viewStateOfDialog == 11)
											{
												if (viewStateOfDialogL2 == 0)
												{
													if (keyCode == -7)
													{
														viewStateOfDialog = 0;
														return;
													}
												}
												else
												{
													pressedRefining();
												}
											}
											else
												if (viewStateOfDialog == 12)
												{ // 合成
													pressedMatetrial(((UI_GoodsBox) (((UI_PageLable) getUI_PageLable(ui.focus))
															.getUI_Goods(0))).getIndex());
												}
												else
													if (viewStateOfDialog == 13)
													{ // 合成
														pressedOfRoleOutFitFusionChooseList();
													}
													else
														if (viewStateOfDialog == 14)
														{ // 合成
															pressedOfRoleOutFitFusionPreview();
														}
														else
															if (viewStateOfDialog == 119)
															{
																ShiZhuangCiXiuSet.getInstance().keyEvent(keyCode,
																		viewStateOfDialog);
															}
															else {
																// Every state not matched above, including 127,
																// belongs to ShenQi.
																ShenQi.getInstance().keyEvent(keyCode, viewStateOfDialog);
															}

	}

}
