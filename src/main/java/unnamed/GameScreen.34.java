package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {	
	public static byte focusOfDialog;
	public static byte showEquipmentIntroIndex;
	short PreState;
	public byte focusOfDialogL2;
	public GUser gameworld_user;
	UI_Menu menu;
	UI_Menu menu2;
	boolean showIntro;
	public int sprite_id;
	GameUI ui;
	GameUI ui2;
	public byte viewStateOfDialog;
	public byte viewStateOfDialogL2;
	public byte viewStateOfDialogL3;
	private GWorldMap worldMap;
	private String worldMapName;

	// 当前按键值
	private volatile int keyCode;

	// 装备升级类型
	public byte updateType;

	private String[] worldMapMenu;
	private String[] mapName;
	private short worldMapDataId;
	private short lastSceneId;
	private String[] teamFunctionMenuLeader;
	private String[] teamFunctionMenu;
	private String rideString;
	private String cancelRideString;
	private String[] rideFunctionMenuStrings;
	GameWorld gameWorld;
	Pack userpack;

	private void pressedOfDialogTeamList() {
		String[] tempIntro = gameWorld.playerListName;
		
		if (tempIntro != null) {
			
			int[] dataList = gameWorld.playerListIntID;
			
			byte size = (byte) tempIntro.length;
			// 队伍列表整体浏览状态
			if (viewStateOfDialog == 0) {
				UI_List listUI = null;
				if (ui2 != null) {
					ui2.keyEvent(keyCode);
					listUI = (UI_List) ui2.getUI((byte) 0);
				}
				switch (keyCode) {
				case -5:
				case -6:
					if (ui2 != null) {
						// The focus is read from the list only when ui2 exists. Otherwise the
						// previous focusOfDialog is used as it stands.
						focusOfDialog = (byte) listUI.GetCommand();
					}
					// The last entry of the team list is not a player. Confirming on it opens the
					// leave-team confirmation (state 2) instead of a member menu.
					if (focusOfDialog == size - 1) {
						viewStateOfDialog = 2;
						break;
					}
					// 取出自己的队伍信息
					TeamRole player = (TeamRole)gameWorld.teamList.get(String.valueOf(gameworld_user.intId));
					
					boolean isRideOn = gameWorld.user.isRideOn;
					if (player != null) {
						
						if (player.leader == 0) {
							// 普通成员
							String[] tmp = new String[teamFunctionMenu.length + 1];
							System.arraycopy(teamFunctionMenu, 0, tmp, 0,
									teamFunctionMenu.length);
							if (isRideOn) {
								tmp[teamFunctionMenu.length] = cancelRideString;
							} else {
								tmp[teamFunctionMenu.length] = rideString;
							}
							menu = new UI_Menu(tmp);
							viewStateOfDialog = 1;
						} else {
							// 队长
							String[] tmp = new String[teamFunctionMenuLeader.length + 1];
							System.arraycopy(teamFunctionMenuLeader, 0, tmp, 0,
									teamFunctionMenuLeader.length);
							if (isRideOn) {
								tmp[teamFunctionMenuLeader.length] = cancelRideString;
							} else {
								tmp[teamFunctionMenuLeader.length] = rideString;
							}
							menu = new UI_Menu(tmp);
							viewStateOfDialog = 3;
						}
						// State 1 is the ordinary member menu and state 3 is the leader menu. If
						// the user has no entry in teamList, the state stays at 0.
						focusOfDialogL2 = 0;
					}

					break;
				case -7:
					gameWorld.clearPlayerList();
					setState(PreState, false);
					break;
				}
			} else if (viewStateOfDialog == 1) {
				// 普通成员的功能菜单
				menu.keyEvent(keyCode);

				// getCommand gives -1 when nothing is chosen yet and -2 for back. Any other value
				// is the index of the chosen item.
				focusOfDialogL2 = menu.getCommand();

				// 用户选择了某项功能
				if (focusOfDialogL2 != -1) {
					if (focusOfDialogL2 == -2) {
						viewStateOfDialog = 0;
					} else {
						boolean doAction = true;
						// dataList and tempIntro are both indexed by focusOfDialog, so the two
						// arrays are expected to be parallel.
						int player = dataList[focusOfDialog];
						TeamRole _player = (TeamRole)gameWorld.teamList.get(String.valueOf(player));
						boolean isOnline = _player.isOnline;
						if (focusOfDialogL2 == 0) {
							if (isOnline) {
								RoleInfoView.getInstance().lockAndInit(
										tempIntro[focusOfDialog],
										player);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 1) {
							// 加为好友
							gameWorld.sendAddFriendMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 2) {
							
							// 悄悄话
							if (isOnline) {
								setChatPrivate(tempIntro[focusOfDialog]);
								sprite_id = player;
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 3) {
							if (isOnline) {
								gameWorld
										.sendQuestTradeMessage(tempIntro[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 4) {
							// 拉入黑名单

							gameWorld.sendAddBlackListMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 5) {
							// 离开队伍

							viewStateOfDialog = 2;
							// These branches return early, so the clearCommand call at the end of
							// this state is skipped for them.
							return;
						} else if (focusOfDialogL2 == 6) {
							// 同骑/解除同骑
							if(gameWorld.user.isRideOn){
								// 解除同骑
								gameWorld.sendRoleRideGetOffMessage();
								System.out.println("取消同骑");
								gameWorld.clearPlayerList();
								setState((short) 10,true);
							}else{
								// 申请同骑
								menu2 = new UI_Menu(rideFunctionMenuStrings);
								viewStateOfDialog = 5;
								System.out.println("同骑");
							}
							return;
						}
						// Actions that need the target online set doAction to false when it is
						// offline. The dialog then stays in the menu and shows a message instead
						// of going back to the list.
						if(!doAction){
							gameWorld.alertManager.addMsg("对方暂时离线");
						}else{
							viewStateOfDialog = 0;
						}
					}
				}

				// The command is cleared after handling so the same choice is not handled again on
				// the next key.
				menu.clearCommand();
			} else if (viewStateOfDialog == 2) {
				// 确认离开队伍

				switch (keyCode) {
				case -5:
				case -6:
					gameWorld.sendTeamRemoveMemberMessage((byte) 1,gameworld_user.intId);
					viewStateOfDialog = 0;

					break;
				case -7:
					viewStateOfDialog = 0;

					break;
				}
			} else if (viewStateOfDialog == 3) {
				/** 队长的功能菜单* */
				menu.keyEvent(keyCode);
				focusOfDialogL2 = menu.getCommand();

				if (focusOfDialogL2 != -1) {
					if (focusOfDialogL2 == -2) {
						viewStateOfDialog = 0;
					} else {
						boolean doAction = true;
						int player = dataList[focusOfDialog];
						TeamRole _player = (TeamRole)gameWorld.teamList.get(String.valueOf(player));
						boolean isOnline = _player.isOnline;
						if (focusOfDialogL2 == 0) {

							if (isOnline) {
								RoleInfoView.getInstance().lockAndInit(tempIntro[focusOfDialog], dataList[focusOfDialog]);
							} else {
								doAction = false;
							}

						} else if (focusOfDialogL2 == 1) {
							// 加为好友
							gameWorld.sendAddFriendMessage(true,tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 2) {
							// 踢出队伍
							gameWorld.sendTeamRemoveMemberMessage((byte) 0,
									dataList[focusOfDialog]);
						} else if (focusOfDialogL2 == 3) {
							// 转让队长

							if (isOnline) {
								gameWorld.sendTeamChangeLeaderMessage(dataList[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 4) {
							// 解散队伍
							gameWorld.sendTeamDisbandMessage();
						} else if (focusOfDialogL2 == 5) {
							// 悄悄话
							if (isOnline) {
								setChatPrivate(tempIntro[focusOfDialog]);
								sprite_id = dataList[focusOfDialog];

							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 6) {
							// 交易
							if (isOnline) {
								gameWorld.sendQuestTradeMessage(tempIntro[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 7) {
							// 拉入黑名单

							gameWorld.sendAddBlackListMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 8) {
							// 扩充临时队伍到正式队伍

							gameWorld.sendTeamUpgradeMessage();
						} else if (focusOfDialogL2 == 9) {
							// 离开队伍

							viewStateOfDialog = 2;

							return;
						}
						// Index 10 is the last leader menu item, which holds the ride or
						// cancel-ride label.
						if(focusOfDialogL2==10){
							// 同骑/解除同骑
							if(gameWorld.user.isRideOn){
								// 解除同骑
								gameWorld.sendRoleRideGetOffMessage();
								gameWorld.clearPlayerList();
								setState((short) 10,true);
							}else{
								// 申请同骑
								menu2 = new UI_Menu(rideFunctionMenuStrings);
								viewStateOfDialog = 5;
							}
							return;
						}
						if (doAction) {
							viewStateOfDialog = 0;
						} else {
							gameWorld.alertManager.addMsg("对方暂时不在线");
						}
					}
				}
				menu.clearCommand();
			}else if(viewStateOfDialog==5){
				// 同骑功能菜单
				menu2.keyEvent(keyCode);
				byte event = menu2.getCommand();
				if (event != -1) {
					if (event == -2) {
						viewStateOfDialog = 0;
					} else {
						// 申请同骑
						gameWorld.sendApplyRideMessage((byte)-1,event,dataList[focusOfDialog]);
						gameWorld.clearPlayerList();
						setState((short) 10,true);
						return;
					}
				}
				menu2.clearCommand();
			}
		}else{
			// When there is no player list, only the back key in the browsing state does anything.
			if(viewStateOfDialog==0&&keyCode==-7){
				gameWorld.clearPlayerList();
				setState(PreState, false);
			}
		}

	}

	// 升级列表
	private void pressedOfDialogUpGradeList() {
		Vector UpGradeList = gameWorld.UpGradeList;
		// With an empty upgrade list, confirm or back simply returns to state 18.
		if (UpGradeList.size() > 0) {
			focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte) (UpGradeList.size() - 1));
			switch (keyCode) {
			case -6:
			case -5:
				String[] tmp = (String[]) UpGradeList.elementAt(focusOfDialog);
				// The first field of each upgrade list entry is parsed as a short id and sent
				// together with the focused index.
				gameWorld.sendUpGradeListChoiceMessage(Short
						.parseShort(tmp[0]), focusOfDialog);
				break;
			case -7:
				//SOFT_RIGHT
				setState((short) 18, true);
				break;
			}
		} else {
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				setState((short) 18, true);
			}
		}
	}

	// 世界地图
	private void pressedOfDialogWorldMap() {
		if (showIntro) {
			showIntro = false;
		} else {
			// Keys are ignored while the map window is still moving.
			if (!worldMap.win_moving) {// 窗口未移动
				// 获取当前热点
				GWorldLocation location = worldMap.nowLocation;
				String id = worldMap.id;
				GScene scene = gameWorld.scene;
				// -1 stands for no current hotspot. The menu actions below then send that -1 as
				// the scene id.
				short tempSceneId = -1;
				if (location != null) {
					tempSceneId = (short) location.targetSceneId;
				}
				if (viewStateOfDialog == 0) {// 浏览大地图
					switch (keyCode) {
					case -1:
						worldMap.moveLocation(0);
						break;
					case -2:
						worldMap.moveLocation(2);
						break;
					case -3:
						worldMap.moveLocation(3);
						break;
					case -4:
						worldMap.moveLocation(1);
						break;
					case -5:
					case -6:
						menu = new UI_Menu(worldMapMenu);
						viewStateOfDialog = 1;
						break;
					case -7:
						// 退出世界地图
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP, id);
						setState(PreState, false);
						break;

					}
				} else if (viewStateOfDialog == 1) {// 浏览大地图功能菜单
					menu.keyEvent(keyCode);
					focusOfDialog = menu.getCommand();
					if (focusOfDialog != -1) {
						if (focusOfDialog == -2) {// 后退
							viewStateOfDialog = 0;
						} else if (focusOfDialog == 0) {// 查看该场景
							gameWorld.sendViewSceneInfoMessage(tempSceneId);
						} else if (focusOfDialog == 1) {// 前往该场景
							// If the chosen scene is the current one, the map is released and the
							// screen switches to state 10. No lead message is sent in that case.
							if (tempSceneId == scene.intId) {
								GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, id);
								setState((short) 10, true);
							} else {
								gameWorld.SmallWorldId = id;
								gameWorld.sendNpcLeadMessage((byte)3, (short)-1, (short)-1, tempSceneId, (byte)-1);
							}
						} else if (focusOfDialog == 2) {// 小地图
							// lastSceneId keeps the chosen hotspot so the same point can be
							// located again when returning from the small map.
							viewStateOfDialog = 2;
							lastSceneId = tempSceneId;
							GDataManager.releaseObjectData(
									GDataManager.DATATYPE_WORLDMAP, id);
							readyWorldMap(true);
						}
					}
					if (menu != null) {
						menu.clearCommand();
					}
				} else if (viewStateOfDialog == 2) {// 浏览小地图
					switch (keyCode) {
					case -1:
						worldMap.moveLocation(0);
						break;
					case -2:
						worldMap.moveLocation(2);
						break;
					case -3:
						worldMap.moveLocation(3);
						break;
					case -4:
						worldMap.moveLocation(1);
						break;
					case -5:
					case -6:
						viewStateOfDialog = 0;
						// The transfer area is read from the current hotspot before the map data
						// is replaced below.
						short lastLoc = (short) location.transferAreaId;
						
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP,
								"1");
						worldMap = (GWorldMap) GDataManager.getObjectData(
								GDataManager.DATATYPE_WORLDMAP, String
										.valueOf(tempSceneId), false);
						// Coming back to the same map data id locates the point by lastSceneId.
						// Any other map is positioned at the transfer area instead.
						if (tempSceneId == worldMapDataId) {
							worldMap.setWorldLocationByType((byte) 1,
									lastSceneId);

						} else {
							worldMap.setWorldLocation(lastLoc);
						}
						worldMapDataId = (short) tempSceneId;
						// mapName is indexed from 0 while worldMapDataId starts at 1, so id 1 maps
						// to mapName[0].
						worldMapName = mapName[(worldMapDataId) - 1];
						break;
					case -7:
						// 返回当前场景所在的地图
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP,
								"1");
						viewStateOfDialog = 1;
						worldMapDataId = (short) scene.worldMapDataId;
						lastSceneId = (short) scene.intId;
						
						// The state is set to 1 before readyWorldMap is called, then ends at 0,
						// the browsing state.
						readyWorldMap(false);
						viewStateOfDialog = 0;
						break;
					}
				}
			}
		}
	}

	private void pressedOfDialog_NPC_SKILL_STUDY(int keyCode) {

		if (!pressedIntroOfEquipOrSkill()) {
			ui.keyEvent(keyCode);
			short sel = getUI_List(0).getSub_Id();
			switch (keyCode) {
			case -6:
			case -5:
				// npcSkillFlag value 2 means the skill is already learned. Value 1 shows the
				// stored error text for that skill. Any other value sends the study request.
				if (2 == gameWorld.npcSkillFlag[sel]) {
					gameWorld.alertManager.addMsg("已习得此技能");
				} else if (1 == gameWorld.npcSkillFlag[sel]) {
					gameWorld.alertManager.addMsg(gameWorld.npcSkillErr[sel]);
				} else {
					int skillID = gameWorld.npcSkillID[sel];
					gameWorld.sendNPC_SKILL_STUDY_Message(skillID);
				}
				break;

			case -7:
				gameWorld.alertManager.clearTopScroll();
				PreState = 10;
				setState(PreState, true);
				break;
			// Key 0 records the selected skill and fills the intro fields from it. The intro page
			// index is reset to 0.
			case GameCanvas.KEY_NUM0:
				gameWorld.npcSkillSelect = sel;
				gameWorld.sendGetMagicGeniusDetial((short) gameWorld.npcSkillID[gameWorld.npcSkillSelect]);
				gameWorld.questGoodsShowIntroName = gameWorld.npcSkillName[gameWorld.npcSkillSelect];
				gameWorld.questGoodsShowIntroIconId = gameWorld.npcSkillIconId[gameWorld.npcSkillSelect];
				gameWorld.questGoodsShowIntroColor = 0;
				showEquipmentIntroIndex = 0;

				break;
			}
		}
	}

	private void pressedOfRoleOutFitFusionChooseList() {
		if (!pressedIntroOfEquipOrSkill()) {
			switch (keyCode) {
			case -7:
				viewStateOfDialog = 0;
				gameWorld.releaseOutfitFusion();
				menu = null;// 释放
				break;
			case -5:
			case -6: {

				// 熔炼
				if (gameWorld.sacrificeSize <= 0
						|| gameWorld.sacrificeSize <= focusOfDialog) {
					gameWorld.alertManager
							.addMsg("\u6ca1\u6709\u796d\u54c1");
				} else {
					gameWorld.send_ROLE_OUTFIT_FUSION_PREVIEW(gameWorld.sacrificeList[focusOfDialog]);

				}

				break;
			}

			case -3:
			case -1: {
				if (gameWorld.sacrificeSize > 0) {
					// Decrement with wrap-around. Adding sacrificeSize before the modulo keeps the
					// result from going negative. With 3 sacrifices and focus 0: (-1 + 3) % 3 = 2,
					// so focus moves to the last entry.
					focusOfDialog = (byte) ((--focusOfDialog + gameWorld.sacrificeSize)
							% gameWorld.sacrificeSize);

				}
				break;
			}
			case -4:
			case -2: {
				if (gameWorld.sacrificeSize > 0) {
					// Increment with wrap-around. With 3 sacrifices and focus 2: 3 % 3 = 0, so
					// focus moves back to the first entry. The size check above keeps this from
					// dividing by zero.
					focusOfDialog = (byte) (++focusOfDialog % gameWorld.sacrificeSize);

				}
				break;
			}
			case KEY_NUM0:
				// 查看祭品详情
				if (gameWorld.sacrificeSize > 0
						&& gameWorld.sacrificeSize > focusOfDialog
						&& focusOfDialog >= 0) {
					gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0,
							gameWorld.sacrificeList[focusOfDialog]);

				}
				break;
			}
		}
	}

	private void pressedOfRoleOutFitFusionPreview() {
		switch (keyCode) {
		case -7:
			showEquipmentIntroIndex = 0;
			viewStateOfDialog = 13;// 熔炼选择祭品
			menu = null;// 释放
			break;
		case -5:
		case -6: {
			RoleOutfit _outfit = (RoleOutfit) userpack.getGoodsFromPack(
					(byte) 0, gameWorld.choiceOutfitPos);
			// The confirmation alert is shown only when an outfit is found at choiceOutfitPos. The
			// wording depends on isYaoshiOrBeishi.
			if (_outfit != null) {
				String data = _outfit.isYaoshiOrBeishi() ? "\u7194\u70bc\u540e\u796d\u54c1\u7684\u94f8\u9b42\u77f3\u53ca\u5c5e\u6027\u5168\u90e8\u8f6c\u79fb\u5230\u4e3b\u4f53\u4e0a\uff0c\u662f\u5426\u8fdb\u884c\u7194\u70bc\uff1f"
						: "\u7194\u70bc\u540e\u4e3b\u4f53\u7684\u5f3a\u5316\u7cbe\u70bc\u7b49\u7ea7\u5c06\u88ab\u8986\u76d6\uff0c\u662f\u5426\u8fdb\u884c\u7194\u70bc?";
				gameWorld.alertManager.addNomalAlert(data, 581,
						1);

			}
			break;
		}
		case -2:
			// The intro page index is clamped to the range 0 to showEquipmentIntroIndexMax.
			if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
				showEquipmentIntroIndex++;
			}
			break;
		case -1:
			if (showEquipmentIntroIndex > 0) {
				showEquipmentIntroIndex--;
			}
			break;
		}
	}

	/**
	 * 升级装备 弹框处理
	 * 
	 * @param _from_goods
	 * @param _to_sel_index
	 * @param _from_pos
	 */
	private boolean pressedOnAlertShengJiZhuangBei(RoleGoods _from_goods, byte _to_sel_index, byte _from_pos) {

		// Returns false when no upgrade alert is open, so the caller handles the key elsewhere.
		// Returns true when the key was taken by the alert.
		if (viewStateOfDialogL3 == 0) {
			return false;
		} else {
			switch (viewStateOfDialogL3) {
			case 1:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 1;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(
							_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					updateType = 0;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);
				}
				break;
			case 2:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 2;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					viewStateOfDialogL3 = 0;

					// In state 2, backing out reopens the upgrade type menu, but only when no
					// second-level view is open.
					if (viewStateOfDialogL2 == 0) {

						getUpdateTypeMenu(_from_goods);

					}
				}
				break;
			case 3:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 2;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(
							_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					viewStateOfDialogL3 = 0;

					if (viewStateOfDialogL2 != 0) {

						viewStateOfDialogL2 = 0;

					}
				}
				break;
			}
			return true;
		}
	}

	/**
	 * 升级装备 菜单处理
	 * 
	 * @param _to_sel_index
	 * @param _from_pos
	 */
	private boolean pressedOnMenuShengJiZhuangBei(byte _to_sel_index, byte _from_pos) {

		if (menu != null) {
			menu.keyEvent(keyCode);
			byte event = menu.getCommand();
			// Items 0, 1 and 2 fall through to one branch. The item index itself becomes
			// updateType in the request.
			switch (event) {
			case 0:
			case 1:

			case 2:

				updateType = event;
				menu = null;
				gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);

				break;
			case -2:
				menu = null;
				break;
			}

			// menu may have been set to null above, so clearCommand runs only when the menu is
			// still open.
			if (menu != null) {
				menu.clearCommand();
			}
			return true;
		}

		return false;

	}

}
