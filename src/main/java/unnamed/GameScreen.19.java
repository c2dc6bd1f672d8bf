package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Key handling for the game canvas. Each onPressed handler reads the current keyCode, which may be
 * read several times in one pass, and switches State or dialogId through setState.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

	public static byte focusOfDialog;
	public short dialogId;
	public byte focusOfDialogL2;
	public byte focusOfList;
	public byte stateOfDeath;
	public byte viewStateOfDialog;
	public byte pageOfDialog;
	public static byte showEquipmentIntroIndex = 0;
	public int typeOfSeniority;

	/**
	 * Volatile because it is written by key events and read by the handlers. A handler sees one
	 * value per read, so it should be read consistently within one pass.
	 */
	private volatile int keyCode;

	public boolean mainRun;
	boolean showIntro;
	boolean leftMenuActive;

	GameWorld gameWorld;
	GameUI ui;
	GameUI ui2;
	short State;

	private byte menuIndexStart;
	private byte menuIndexEnd;

	private void openMain() {
		mainRun = true;
	}

	private void onPressedOfDIALOG_AUCTION_TAKE_OUT() {
		if (keyCode == -6 || keyCode == -5) {
			if (gameWorld.sizeInCurrentPageOfAuction != 0) {
				// Confirm only sends when the current page has entries, so an empty page never
				// reads the id arrays.
				short commandTemp = getUI_List(ui.focus).GetCommand();
				gameWorld.sendAuctionTakeOutMessage(gameWorld.auctionIdOfAuctionRoleGoods[commandTemp]);
			}
		} else if (keyCode == -7) {
			backFromAuction();
		} else {
			// Any other key moves list focus first. The result text below then describes the newly
			// focused entry.
			ui.keyEvent(keyCode);
			String s = "";
			short command = getUI_List(ui.focus).GetCommand();
			// With no entries on the page, the text box is set to the empty string, clearing text
			// left from the previous focus.
			if (gameWorld.sizeInCurrentPageOfAuction > 0) {
				switch (gameWorld.saleTypeOfAuction[command]) {
				case 0:
					s = "您已经成功卖出了" + gameWorld.auctionRoleGoods[command].getName() + "，成交价格为："
							+ Util.getMoney(gameWorld.salePriceOfAuctionRoleGoods[command]) + "。";
					break;
				case 1:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "的竞标失败。";
					break;
				case 2:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "的竞标已成功。";
					break;
				case 3:
					s = "您的" + gameWorld.auctionRoleGoods[command].getName() + "未卖出。";
					break;
				case 4:
					// This case quotes the bid price, while case 0 quotes the sale price. Any
					// other sale type leaves the text empty.
					s = "您已经成功卖出了" + gameWorld.auctionRoleGoods[command].getName() + "，成交价格为："
							+ Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[command]) + "。";
					break;
				case 5:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "一口价购买成功。";
					break;
				}
			}
			getUI_TextBox(1).setString(s);
		}
	}

	private void onPressedOfDIALOG_SENIORITY() {
		// Nothing is handled until the second UI exists.
		if (ui2 == null) {
			return;
		}
		if (viewStateOfDialog == 1) {
			// List keys only go to ui2 when the page has rows, so focus never moves in an empty
			// list.
			if (gameWorld.sizeOfCurrentPage > 0) {
				ui2.keyEvent(keyCode);
			}
			if (keyCode == -3) {
				// Paging keeps pageOfDialog within 0 to maxPageNum - 1. Every change re-requests
				// that page rather than using cached rows.
				if (pageOfDialog > 0) {
					pageOfDialog--;
					gameWorld.sendSeniorityListMessage(typeOfSeniority, this.pageOfDialog);
				}
			} else if (keyCode == -4) {
				if (pageOfDialog < gameWorld.maxPageNum - 1) {
					pageOfDialog++;
					gameWorld.sendSeniorityListMessage(typeOfSeniority, this.pageOfDialog);
				}
			} else if (keyCode == -6 || keyCode == -5) {
				UI_List la_List = (UI_List) ui2.getAction();
				// The chosen row is stored as a byte and indexes idOfSeniorityPlayer.
				// SeniorityType decides which detail request it feeds, and any other type does
				// nothing.
				focusOfDialogL2 = (byte) la_List.GetCommand();
				if (gameWorld.SeniorityType == 1) {
					gameWorld.sendSeeGangInfoMessage(gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				} else if (gameWorld.SeniorityType == 0) {
					RoleInfoView.getInstance().lockAndInit(gameWorld.nameOfSeniorityPlayer[focusOfDialogL2][0],
							gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				} else if (gameWorld.SeniorityType == 2) {
					gameWorld.send_clanInfo_Message(gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				}
			} else if (keyCode == -7) {
				// Leaving clears this screen's copy and the world's copy of the ranking data, so
				// reopening starts empty.
				dialogId = 0;
				setState((short) 9, true);
				this.clearSeniorityData();
				gameWorld.resetSeniryityData();
			}
		} else if (viewStateOfDialog == 3) {
			// While the intro is shown it takes every key. The index stays within 0 to
			// skillDetialIntro.size() - 1.
			if (this.showIntro) {
				switch (keyCode) {
				case -1: {
					if (showEquipmentIntroIndex > 0) {
						showEquipmentIntroIndex--;
					}
				}
					break;
				case -2: {
					if (showEquipmentIntroIndex < gameWorld.skillDetialIntro.size() - 1) {
						showEquipmentIntroIndex++;
					}
				}
					break;
				case -7: {
					showEquipmentIntroIndex = 0;
					this.showIntro = false;
				}
					break;
				}
			} else {
				switch (keyCode) {
				case -1: {
					// Up scrolls the message back first and only then moves the info selection.
					// Down does the reverse, so the two form one scroll range.
					if (gameWorld.gang.messageIndex > 0) {
						gameWorld.gang.messageIndex--;
					} else if (gameWorld.gang.infoSelect > 0) {
						gameWorld.gang.infoSelect--;
					}
				}
					break;
				case -2: {
					if (gameWorld.gang.infoSelect < gameWorld.gang.info.length - 1) {
						gameWorld.gang.infoSelect++;
					} else {
						if (gameWorld.gang.message != null
								&& gameWorld.gang.messageIndex < gameWorld.gang.message.length() - 1) {
							gameWorld.gang.messageIndex++;
						}
					}
				}
					break;
				case -7: {
					// Back drops the info array and returns to the list view, which is view state
					// 1.
					gameWorld.gang.infoSelect = 0;
					gameWorld.gang.info = null;
					viewStateOfDialog = 1;
				}
					break;
				}
			}
		} else if (viewStateOfDialog == 4) {
			if (this.showIntro) {
				switch (keyCode) {
				case -1: {
					if (showEquipmentIntroIndex > 0) {
						showEquipmentIntroIndex--;
					}
				}
					break;
				case -2: {
					if (showEquipmentIntroIndex < gameWorld.skillDetialIntro.size() - 1) {
						showEquipmentIntroIndex++;
					}
				}
					break;
				case -7: {
					showEquipmentIntroIndex = 0;
					this.showIntro = false;
				}
					break;
				}
			} else if (gameWorld.otherClan != null) {
				switch (keyCode) {
				case -1: {
					if (gameWorld.otherClan.messageIndex > 0) {
						gameWorld.otherClan.messageIndex--;
					} else if (gameWorld.otherClan.infoSelect > 0) {
						gameWorld.otherClan.infoSelect--;
					}
				}
					break;
				case -2: {
					if (gameWorld.otherClan.infoSelect < gameWorld.otherClan.info.length - 1) {
						gameWorld.otherClan.infoSelect++;
					} else {
						if (gameWorld.otherClan.splitMessage != null
								&& gameWorld.otherClan.messageIndex < gameWorld.otherClan.splitMessage.length - 1) {
							gameWorld.otherClan.messageIndex++;
						}
					}
				}
					break;
				case -7: {
					gameWorld.otherClan.infoSelect = 0;
					gameWorld.otherClan.info = null;
					viewStateOfDialog = 1;
				}
					break;
				}
			}
		}
	}

	private void onPressedOfDefaultState() {
		switch (keyCode) {
		case -7:
		case -6: {
			// Both soft keys open the same state. This flag records whether the left one was used.
			leftMenuActive = (keyCode == -6);
			// Movement is stopped before any menu state is entered.
			gameWorld.stopUserMove();
			setState((short) 11, true);
		}
			break;
		case Canvas.KEY_POUND: {
			gameWorld.stopUserMove();
			setState((short) 21, true);
		}
			break;
		case Canvas.KEY_NUM9: {
			gameWorld.quickUse_Skill_Misc = !gameWorld.quickUse_Skill_Misc;
		}
			break;
		case Canvas.KEY_STAR: {
			// The star key does nothing when state 12 is already active or the star manager is
			// hidden.
			if (State != 12) {
				if (gameWorld.starManager.isVisible()) {
					gameWorld.stopUserMove();
					setState((short) 12, true);
				}
			}
		}
			break;
		}

	}

	private void onPressedOfNpcFunction() {
		Vector npcFunctionList = gameWorld.npcFunctionList;
		if (keyCode == -1) {
			// Up and down wrap around the ends of the function list.
			if (focusOfDialog == 0) {
				focusOfDialog = (byte) (npcFunctionList.size() - 1);
			} else {
				focusOfDialog--;
			}
		} else if (keyCode == -2) {
			if (focusOfDialog == npcFunctionList.size() - 1) {
				focusOfDialog = 0;
			} else {
				focusOfDialog++;
			}
		} else if (keyCode == -7) {
			setState((short) 10, false);
			// Leaving clears the function list, so later entries come from a new fill.
			npcFunctionList.removeAllElements();
		} else if (keyCode == -6 || keyCode == -5) {

			if (npcFunctionList.size() > 0) {
				npcFunctionAction(
						(NpcQuest) npcFunctionList.elementAt(focusOfDialog));
			} else {
				setState((short) 10, false);
				npcFunctionList.removeAllElements();
			}

		} else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {

			// number keys pick an entry of the shown menu page; 0 picks its last entry
			byte index = (keyCode == Canvas.KEY_NUM0 ? (byte) (menuIndexEnd - 1)
					: (byte) (keyCode - Canvas.KEY_NUM1 + menuIndexStart));

			// A number key beyond the list's end is ignored rather than acted on.
			if (index < npcFunctionList.size()) {
				npcFunctionAction(
						(NpcQuest) npcFunctionList.elementAt(index));
			}
		}
	}

	private void onPressedOfNpcGuid() {
		if (keyCode == -7) {
			setState((short) 10, false);
		}
	}

	private void onPressedOfRoleDeath() {
		if (gameWorld.userDeathMenu.length > 0) {
			if (stateOfDeath == 0) {

				// Moves focus through the death menu first, so the confirm branch below sends the
				// entry that is focused after this key.
				focusOfList = pressedFunctionMenu(focusOfList,
						(byte) (gameWorld.userDeathMenu.length - 1));

				if (keyCode == -6 || keyCode == -5) {
					gameWorld.sendheroReliveQuestMessage(
							gameWorld.userDeathMenuId[focusOfList], (byte) 0);
				} else if (keyCode >= Canvas.KEY_NUM1
						&& keyCode <= Canvas.KEY_NUM9) {
					// Keys 1 to 9 map straight to entries 0 to 8 with no page offset. Keys past
					// the menu's length do nothing.
					int index = keyCode - Canvas.KEY_NUM1;
					if (index < gameWorld.userDeathMenu.length) {
						gameWorld.sendheroReliveQuestMessage(
								gameWorld.userDeathMenuId[index], (byte) 0);
					}
				}
			}
		}
	}

	private void onPressedOfPlayerTalk() {
		gameWorld.funcMenuManager.keyPressed(this.keyCode);
		// The self-view flag is cleared on every key in this state, not just on confirm.
		PetManager.isViewSelf = false;

	}
	
	private void onPressedOfGuestRegister() {
		if (viewStateOfDialog == 1) {
			// When loadBackState is 0, only confirm leaves, and the view state resets only then.
			// Otherwise any key resets it, whichever branch runs.
			if (this.gameWorld.loadBackState == 0) {
				if (keyCode == -6
						|| keyCode == -5) {
					setState((short) 10, true);
					this.viewStateOfDialog = 0;
				}
			} else {
				if (keyCode == -7) {
					setState((short) 10, true);
				} else {
					if (keyCode == -6
							|| keyCode == -5) {
						showFormContr(16, true, null, 0);
					}
				}
				this.viewStateOfDialog = 0;
			}
		}
	}
	
	private void onPressedOfDialogState() {
		switch (this.dialogId) {
		case 115:
			this.pressedOfDialogPlayerAtrribute();
			break;
		case 116:
			this.pressedOfDialogRoleAttriTitle();
			break;
		case 128:
			// The intro handler gets the key first. The dialog only sees keys it did not consume.
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.xinfa.keyEvent(keyCode);
			}
			break;
		case 32:
			pressedOfDialogSkillList();
			break;
		case 3:
			pressedOfDialogOutFit();
			break;
		case 36:
			pressedOfDialogKuaiJie();
			break;
		case 17:
			pressedOfDialogNpcListInMap();
			break;
		case 16:
			pressedOfDialogWorldMap();
			break;
		case 13:
			pressedOfDialogFriendsList();
			break;
		case 30:
			pressedOfDialogSystemSet();
			break;
		case 31:
			pressedOfDialogPayGoods();
			break;
		case 14:
			pressedOfDialogBlackList();
			break;
		case 15:
			pressedOfDialogAutoAttackList();
			break;
		case 100:
			pressedOfDialogUpGradeList();
			break;
		case 70:
			pressedOfDialogNpcDepot();
			break;
		case 69:
			pressedOfDialogInstanceList();
			break;
		case 124:
			pressedOfDialogBattleFieldInfo();
			break;
		case 33:
			pressedOfDialogServiceList();
			break;
		case 34:
			pressedOfDialogServiceInput();
			break;
		case 110:
			pressedOfDialogNpcFunctionTrade();
			break;
		case 10:
			pressedOfDialogDIALOG_HUNPEI();
			break;
		case 53:
			pressedOfDialogNpcFunctionShengJiZhuangBei();
			break;
		case 57:
			pressedOfDialogNpcFunctionTalk();
			break;
		case 59:
			pressedOfDialogNpcFunctionRepair();
			break;
		case 108:
			pressedOfDialogRingQuestDetial();
			break;
		case 0:
			pressedOfDialogRoleMission();
			break;
		case 40:
			pressedOfDialogNpcMissionDes();
			break;
		case 21:
			pressedOfDialogTeamList();
			break;
		case 152:
			pressedOfDialogNpcFunctionAchivement();
			break;
		case 20:
			pressedOfDialogEnemyList();
			break;
		case 75:
			gameWorld.gang.pressedOfDialog_MEMBER(keyCode);
			break;
		case 74:
			gameWorld.gang.pressedOfDialog_NEW(keyCode);
			break;
		case 177:
			gameWorld.gang.pressedOfDialog_VIEW_LEVEL(keyCode);
			break;
		case 114:
			gameWorld.clan.pressedOfDialog_SKILL_STUDY(keyCode);
			break;
		case 94:
			gameWorld.gang.pressedOfDialog_BUILD(keyCode);
			break;
		case 112:
			gameWorld.clan.pressedOfDialog_MEMBER(keyCode);
			break;
		case 111:
			gameWorld.clan.pressedOfDialog_NEW(keyCode);
			break;
		case 113:
			gameWorld.clan.pressedOfDialog_BUILD(keyCode);
			break;
		case 126:
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.meridian.processKeyEvent(keyCode);
			}
			break;
		case 129:
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.clan.do_Tactics(keyCode);
			}
			break;
		case 153:
			pressedOfDialogProsperity();
			break;
		case 63:
			pressedOfDialogNpcFunctionPostHouse();
			break;
		case 149:
			pressedOfDialogNpcFunctionRefining();
			break;
		case 137:
			pressedOfDialogGangList();
			break;
		case 138:
			pressedOfDialogGangBattleList();
			break;
		case 139:
			pressedOfDialogGangBattleInfo();
			break;
		case 122:
			pressedOfDialogDIALOG_EMAIL_RECEIVE();
			break;
		case 123:
			pressedOfDialogDIALOG_EMAIL_WRITE();
			break;
		case 131:
			pressedOfDialogEmailSendbox(keyCode);
			break;
		case 132:
			pressedOfDialogEmailAttachment(keyCode);
			break;
		case 43:
			pressedOfDialogPlayerTrade();
			break;
		case 42:
			pressedOfDialogPlayerList();
			break;
		case 125:
			pressedOfDialogActivity();
			break;
		case 119:
			pressedOfDialogActivity_Calendar();
			break;
		case 130:
			pressedOfDialogQuestionActivity();
			break;
		case 133:
			pressedOfDialogQuestionQuest();
			break;
		case 134:
			pressedOfDialogMarryHallList(keyCode);
			break;
		case 150:
			pressedOfDialogSpouseInfo();
			break;
		case 12:
			pressedOfDialogDIALOG_SHITU();
			break;
		case 141:
			pressedOfDialogGangStationTemplateList();
			break;
		case 142:
			pressedOfDIALOG_QUESTIONNAIRE_LIST();
			break;
		case 143:
			pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY();
			break;
		case 77:
			pressedOfDialog_NPC_FUNCTION_HONOUR();
			break;
		case 144:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.pressedofPetDepot(keyCode);
			}
			break;
		case 145:
			pressedOfDialogGangStationActivityList();
			break;
		case 146:
			pressedOfDialogGangStationActivityDetail();
			break;
		case 156:
			pressedGangPlant();
			break;
		case 127:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.keyEvent(keyCode);
			}
			break;
		case 47:
			onPressedOfDIALOG_SENIORITY();
			break;
		case 44:
			pressedOfDIALOG_AUCTION_BROWSE();
			break;
		case 46:
			onPressedOfDIALOG_AUCTION_SALE();
			break;
		case 45:
			onPressedOfDIALOG_AUCTION_BUY();
			break;
		case 48:
			onPressedOfDIALOG_AUCTION_TAKE_OUT();
			break;
		case 168:
			pressed_YAOBEI_XIANGQIAN(keyCode);
			break;
		case 169:
			pressed_PET_EDUCATE(keyCode);
			break;
		case 158:
			pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE();
			break;
		case 159:
			pressed_LABORAGE_INFO_NPC_FUNCTION();
			break;
		case 117:
			pressedOfDialog_NPC_SKILL_STUDY(keyCode);
			break;
		case 167:
			onPressedOfDialog_WEIBOAutoSend();
			break;
		case 154:
			pressedGangstaticonBattleInfo();
			break;
		case 155:
			pressedGangstaticonBattleResult();
			break;
		default:
			// Dialog ids without a case here go to FunctionSetManager along with the id.
			FunctionSetManager.getInstance().keyProcess(keyCode, dialogId);
			break;
		}
	}
	
	private void onPressedOfDialog_WEIBOAutoSend() {
		// Focus is moved before the command is read, so confirm acts on the row under focus after
		// this key.
		ui.keyEvent(keyCode);
		if(keyCode == -6 || keyCode == -5){
			UI_List la_List = this.getUI_List(0);
			byte command = (byte) la_List.GetCommand();
			this.gameWorld.sendWEIBOChangeMessage(command);
			// The flag is sent to the server and toggled locally in the same step. Column 1 of the
			// row then shows the status text for the new value.
			this.gameWorld.autoSendSet(command, !this.gameWorld.autoSendBoolean[command]);
			final String status = this.gameWorld.autoSendStatus[command][1];
			la_List.setValue((short) command, 1, status);
		}else if(keyCode == -7){
			this.setState((short) 18,true);
		}
	}
}
