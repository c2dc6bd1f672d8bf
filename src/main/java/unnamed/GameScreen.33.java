package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, SoftKeyBoardHolder, IViewText {

    public byte viewStateOfDialog = 0, viewStateOfDialogL2 = 0;
    short PreState;
    byte maxRowNumOfenWuJiangLi;
    public String chatContent;
    private int missionInfoIndex, questId, npcId, maxMissionInfoLen;
    public GUser gameworld_user;
    public static byte focusOfDialog, wenAndWuIndex = 0, showEquipmentIntroIndex;
    public byte focusOfDialogL2;
    public byte pageOfDialog, pageOfDialogL2;
    private String missionList[][];
    byte detailSkillOrGoods;
    boolean showIntro;
    private String roleQuestFunctionList[];
    private final byte roleQuestFunctionActionList[];
    private String roleQuestDetailFunctionMenu[];
    private final byte roleQuestDetailFunctionMenuActionList[];
    private byte actionId;
    UI_Menu menu;
    UI_Menu menu2;
    GameUI ui;
    GameUI ui2;
    private volatile int keyCode;
    boolean isInputNumOnce;
    String alert4Dialog;
    public boolean isMissionDetail;
    private final int tagLineNum;
    boolean isDouble;
    GameWorld gameWorld;
    private Texter inputText;

    private void pressedOfDialogQuestionActivity() {
        if (pageOfDialog == 0) {
            ui.keyEvent(keyCode);
            UI_ChoiceBox ui_choiceBox = getUI_ChoiceBox(0);
            switch (keyCode) {
                case -6:
                    if (!gameWorld.isAnswered) {
                        byte answers[] = ui_choiceBox.GetCommand();
                        byte send = 0;
                        if (answers != null) {
                            for (byte i = 0; i < answers.length; i++) {
                                if (answers[i] == -1) {
                                    continue;
                                }
                                // Each selected option i sets bit 7-i, so option 0 is the high bit
                                // (0x80) and picking options 0 and 2 gives 0xA0; an entry of -1
                                // marks an empty slot and adds no bit.
                                int index = 7 - answers[i];
                                send |= 1 << index;
                            }
                        }
                        // A zero mask means nothing was chosen, so nothing is sent and the player
                        // is prompted to pick with the center key instead.
                        if (send != 0) {
                            // The first argument to the answer message is 2 for a doubled answer
                            // and 0 for a normal one; the '9' branch below sends 1 for an
                            // automatic answer.
                            byte isDouble = this.isDouble ? (byte) 2 : (byte) 0;
                            if (!gameWorld.sendQUESTION_ACTIVITY_ANSWER(isDouble, send, gameWorld.limitTime)) {
                                gameWorld.alertManager.addMsg("答案发送失败");
                            } else {
                                // isAnswered is set only after a send succeeds, so a failed send
                                // leaves the question open for another try.
                                gameWorld.isAnswered = true;
                            }
                        } else {
                            gameWorld.alertManager.addMsg("中心键选择答案");
                        }
                    }
                    break;
                case -7:
                    pageOfDialog = 1;
                    break;
                case '7':
                    // Doubling can only be toggled before answering and while doubleScore is
                    // positive; each press flips it.
                    if (!gameWorld.isAnswered && gameWorld.doubleScore > 0) {
                        this.isDouble = !this.isDouble;
                    }
                    break;
                case '9':
                    if (!gameWorld.isAnswered) {
                        if (gameWorld.autoAnswerNum > 0) {
                            // An automatic answer is sent with an empty mask (0) and mode 1, and
                            // it needs autoAnswerNum above zero.
                            if (!gameWorld.sendQUESTION_ACTIVITY_ANSWER((byte) 1, (byte) 0, gameWorld.limitTime)) {
                                gameWorld.alertManager.addMsg("答案发送失败");
                            } else {
                                gameWorld.isAnswered = true;
                            }
                        } else {
                            gameWorld.alertManager.addMsg("自动回答机会已经用完");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (pageOfDialog == 1) {
            switch (keyCode) {
                case -6:
                case -5:
                    gameWorld.sendQUESTION_ACTIVITY_PAUSE(true);
                    setState((short) 10, true);
                    break;
                case -7:
                    pageOfDialog = 0;
                    break;
                default:
                    break;
            }
        }
    }

    private void pressedOfDialogQuestionQuest() {
        if (ui != null) {
            ui.keyEvent(keyCode);
            if (keyCode == -6 || keyCode == -5) {
                if (getUI_ChoiceBox(0).GetCommand() == null) {
                    gameWorld.alertManager.addMsg("你还没有选择答案，请选择");
                } else if (ui.actionType == GameUI.CMD_TYPE_OK) {
                    // The first chosen entry is compared against the expected answer for the
                    // current question; focusOfDialog is the question index and is advanced only
                    // on a correct answer.
                    if (getUI_ChoiceBox(0).GetCommand()[0] == gameWorld.rightAnswer[focusOfDialog]) {
                        if (focusOfDialog < gameWorld.rightAnswer.length) {
                            focusOfDialog++;
                            // Once the index reaches the answer count, every question has been
                            // answered and the finish message is sent; the screen is left and the
                            // quest released only if that send succeeds.
                            if (focusOfDialog == gameWorld.rightAnswer.length) {
                                if (gameWorld.sendQUESTION_QUEST_FINISH_MESSAGE()) {
                                    setState((short) 10, true);
                                    gameWorld.releaseQuestionQuest();
                                }
                            } else {
                                initQuestion(gameWorld.questionOptions[focusOfDialog]);
                            }
                        }
                    } else {
                        gameWorld.alertManager.addMsg("回答错误，请重新回答");
                    }
                }
            } else if (keyCode == -7) {
                setState((short) 10, true);
                gameWorld.releaseQuestionQuest();
            }
            // ui is checked again because the branches above may switch state, and the ui may
            // change along with it.
            if (ui != null) {
                ui.clearAction();
            }
        }
    }

    private void pressedOfDialogRoleAttriTitle() {
        // While a detail popup is shown, any key just closes it and drops the cached detail text.
        if (showIntro) {
            showIntro = false;
            gameWorld.AtrrbuiteDetail = null;
        } else {
            if (keyCode == -7) {
                gameWorld.alertManager.clearTopScroll();
                setState((short) 11, true);
            } else if (gameWorld.titleCrntPage >= 0) {
                byte command;
                ui.keyEvent(keyCode);
                command = (byte) getUI_List(0).getSub_Id();
                switch (keyCode) {
                    case KEY_NUM0:
                        // A command of -1 means no row is selected, which would fail as an index
                        // into titleId.
                        if (command > -1) {
                            gameWorld.sendROLE_TITLE_DETAIL_Message(gameWorld.titleId[command]);
                        }
                        break;
                    case -4:
                    case -3:
                        byte step;
                        // -3 goes one page back and -4 one page forward, and the page stays within
                        // 0 .. titleTotalPage-1. A new list is requested only when the page really
                        // changes: at either end the value is pulled back and nothing is sent.
                        step = (byte) (keyCode == -3 ? -1 : 1);
                        gameWorld.titleCrntPage += step;
                        if (gameWorld.titleCrntPage < 0) {
                            gameWorld.titleCrntPage = 0;
                        } else if (gameWorld.titleCrntPage > gameWorld.titleTotalPage - 1) {
                            gameWorld.titleCrntPage = (byte) (gameWorld.titleTotalPage - 1);
                        } else {
                            gameWorld.sendROLE_TILE_LIST_Message();
                        }
                        break;
                    case -6:
                    case -5:
                        if (command > -1) {
                            gameWorld.sendROLE_TITLE_CHANGE_Message(gameWorld.titleId[command]);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void pressedOfDialogRoleMission() {
        // While an item or skill intro is open, that handler takes the key and the mission list
        // ignores it.
        if (!pressedIntroOfEquipOrSkill()) {
            UI_PageLable pageLable = (UI_PageLable) ui.getUI(ui.focus);
            UI_List list = (UI_List) pageLable.gu.getUI((byte) 0);
            Hashtable questList = gameWorld.roleQuestList.questList;
            switch (viewStateOfDialog) {
                case 0:
                    // label focused after the key was handled; pageLable stays the one focused before
                    UI_PageLable currentLable = pageLable;
                    // At level 1 (mission detail text) the label control must not take the keys,
                    // so left and right cannot move to another tab while the details are
                    // scrolling.
                    if (viewStateOfDialogL2 == 0) {
                        ui.keyEvent(keyCode);
                        currentLable = (UI_PageLable) ui.getUI(ui.focus);
                    }
                    switch (keyCode) {
                        case -4:
                            // Right opens the detail text only when the list itself, and not the
                            // tab header, has focus.
                            if (!currentLable.selfFocus && viewStateOfDialogL2 == 0) {
                                missionInfoIndex = 0;
                                viewStateOfDialogL2 = 1;
                            }
                            break;
                        case -3:
                            if (viewStateOfDialogL2 == 1) {
                                missionInfoIndex = 0;
                                viewStateOfDialogL2 = 0;
                            }
                            break;
                        case -2:
                            if (viewStateOfDialogL2 == 1) {
                                //在任务详情界面下上下键控制滚屏
                                missionInfoIndex++;
                                if (missionInfoIndex >= maxMissionInfoLen) {
                                    missionInfoIndex = 0;
                                }
                            } else {
                                // Going down past the list tries to refresh the missions of the
                                // current tab; a null result means there is nothing to show, so
                                // focus moves back to the tab header.
                                byte oldIndex = ui.focus;
                                boolean flag = gameWorld.refreshMession(oldIndex) == null;
                                if (flag) {
                                    pageLable.selfFocus = true;
                                }
                            }
                            break;
                        case -1:
                            if (viewStateOfDialogL2 == 1) {
                                missionInfoIndex--;
                                if (missionInfoIndex < 0) {
                                    missionInfoIndex = 0;
                                }
                            }
                            break;
                        case -6:
                        case -5:
                            if (!pageLable.selfFocus) {
                                getShowRoleQuest(ui.focus, (byte) list.GetCommand());
                                if (missionList != null) {
                                    // Column 3 of a mission row holds the quest id, and it is also
                                    // the key of questList as a string.
                                    questId = Integer.parseInt(missionList[(byte) list.GetCommand()][3]);
                                    RoleQuest actionInfo = (RoleQuest) questList.get(String.valueOf(questId));
                                    initROLE_MISSION_MENU_FUNCTION(actionInfo);
                                }
                            }
                            break;
                        case -7:
                            setState(PreState, false);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    menu.keyEvent(keyCode);
                    byte command = (byte) menu.getCommand();
                    // -2 means the menu was cancelled, so it is released and the mission list
                    // returns.
                    if (command == -2) {
                        menu.release();
                        menu = null;
                        viewStateOfDialog = 0;
                    } else if (command >= 0 && command < roleQuestFunctionList.length) {
                        actionOfOfDialogRoleMission(roleQuestFunctionActionList[command]);
                    }
                    break;
                case 3:
                    menu2.keyEvent(keyCode);
                    command = (byte) menu2.getCommand();
                    switch (command) {
                        case -2:
                            viewStateOfDialog = 1;
                            break;
                        case -1:
                            break;
                        default:
                            // Any non-negative command picks an NPC to be led to, by its index
                            // into quesetQuickLeadSpriteId.
                            npcId = gameWorld.quesetQuickLeadSpriteId[command];
                            gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);
                            break;
                    }
                    break;
                case 4:
                    switch (keyCode) {
                        case -6:
                        case -5:
                            viewStateOfDialog = 5;
                            menu = new UI_Menu(roleQuestDetailFunctionMenu);
                            RoleQuest Info = (RoleQuest) questList.get(String.valueOf(questId));
                            // For a quest that cannot be shared, the menu entry whose action is 4
                            // is greyed out; the loop keeps the last such entry.
                            if (!Info.shareFlag) {
                                byte disable = -1;
                                for (byte i = 0; i < roleQuestDetailFunctionMenuActionList.length; i++) {
                                    if (roleQuestDetailFunctionMenuActionList[i] == 4) {
                                        disable = i;
                                    }
                                }
                                if (disable != -1) {
                                    menu.setDisableItemIndex(new byte[]{disable});
                                }
                            }
                            break;
                        case -1:
                            if (viewStateOfDialogL2 == 0) {
                                //向上滚屏
                                if (gameWorld.tagStr.tagStartIndex > 0) {
                                    gameWorld.tagStr.tagStartIndex--;
                                }
                            } else if (viewStateOfDialogL2 == 1) {
                                // Level 1 is the reward list. When the text rows (wenAndWu[0])
                                // fill at least maxRowNumOfenWuJiangLi, wenAndWuIndex scrolls
                                // those rows and focusOfDialogL2 moves through the selectable
                                // rewards. Scrolling above the top goes back to the quest text at
                                // level 0.
                                if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                                    //向上滚屏
                                    if (focusOfDialogL2 > 0) {
                                        focusOfDialogL2--;
                                    } else if (wenAndWuIndex > 0) {
                                        wenAndWuIndex--;
                                    } else {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 0;
                                    }
                                } else {

                                    if (focusOfDialogL2 > 0) {
                                        focusOfDialogL2--;
                                    } else {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 0;
                                    }
                                }
                            }
                            break;
                        case -2:
                            if (viewStateOfDialogL2 == 0) {
                                // The quest text scrolls until its last line is on screen; only
                                // after that does the down key enter the reward list, and only if
                                // there are selectable rewards or more text rows than fit.
                                if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine()) {
                                    //向下滚屏
                                    gameWorld.tagStr.tagStartIndex++;
                                } else {
                                    boolean flag = gameWorld.wenAndWu[1] > 0;
                                    flag |= gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi;
                                    if (flag) {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 1;
                                    }
                                }
                            } else if (viewStateOfDialogL2 == 1) {
                                if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                                    //向下滚屏
                                    if (gameWorld.wenAndWu[1] <= 0) {
                                        if (gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi) {
                                            if (wenAndWuIndex < gameWorld.wenAndWu[0] - 1) {
                                                wenAndWuIndex++;
                                            }
                                        }
                                    } else {
                                        // First the text rows scroll all the way, then focus moves
                                        // through the selectable rewards (wenAndWu[1] entries).
                                        if (wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                            wenAndWuIndex++;
                                        } else if (focusOfDialogL2 < gameWorld.wenAndWu[1] - 1) {
                                            focusOfDialogL2++;
                                        }
                                    }
                                } else {
                                    if (focusOfDialogL2 < gameWorld.wenAndWu[1] - 1) {
                                        focusOfDialogL2++;
                                    }
                                }
                            }
                            break;
                        case KEY_NUM0:
                            if (viewStateOfDialogL2 == 1 && gameWorld.wenAndWu[1] >= 0) {
                                if (gameWorld.wenAndWu[0] < maxRowNumOfenWuJiangLi
                                        || (focusOfDialogL2 + wenAndWuIndex) >= gameWorld.wenAndWu[0]) {
                                    // The selectable rewards come after the wenAndWu[0] text rows
                                    // in renWuJiangLiInt, so with 3 text rows the second reward is
                                    // at row 3+1=4.
                                    int index = focusOfDialogL2 + gameWorld.wenAndWu[0];
                                    int[][] data = gameWorld.renWuJiangLiInt;
                                    // Column 0 is the type: zero or more is an item, and -1 is a
                                    // buff/skill whose id is in column 1 and whose kind is in
                                    // column 3.
                                    if (data[index][0] >= 0) {
                                        detailSkillOrGoods = 1;
                                    } else if (data[index][0] == -1) {
                                        detailSkillOrGoods = 0;
                                    }
                                    if (data[index][0] >= 0) {
                                        gameWorld.sendGoodsDetailMessage((byte) 6, (byte) (focusOfDialogL2),
                                                Integer.parseInt(missionList[list.GetCommand()][3]));
                                        pageOfDialogL2 = 0;
                                        showEquipmentIntroIndex = 0;
                                        gameWorld.questGoodsShowIntroType = (byte) data[index][0];
                                        gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[index];
                                        gameWorld.questGoodsShowIntroIconId = data[index][2];
                                        gameWorld.questGoodsShowIntroColor = data[index][4];
                                        gameWorld.questGoodsShowlimitLevel = (short) data[index][7];
                                        // For items, columns 2, 4, 6 and 7 hold the icon, the
                                        // colour, the bind flag (1 means bound) and the level
                                        // limit.
                                        gameWorld.questGoodsShowBind = data[index][6] == 1 ? true : false;
                                    } else if (data[index][0] == -1) {
                                        gameWorld.sendBufDetailMessage((byte) (data[index][3]), data[index][1]);
                                        gameWorld.selectSkillid = data[index][1];
                                        gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[index];
                                        gameWorld.questGoodsShowIntroIconId = data[index][2];
                                        gameWorld.questGoodsShowIntroColor = 0;
                                    }
                                }
                            }
                            break;
                        case -7:
                            isMissionDetail = false;
                            // Back leaves the detail view and rebuilds the function menu for the
                            // same quest, resetting the intro and scroll indexes.
                            initROLE_MISSION_MENU_FUNCTION((RoleQuest) questList.get(String.valueOf(questId)));
                            showEquipmentIntroIndex = 0;
                            wenAndWuIndex = 0;
                            break;
                    }
                    break;
                case 5:
                    menu.keyEvent(keyCode);
                    command = (byte) menu.getCommand();
                    if (command == -2) {
                        menu.release();
                        menu = null;
                        viewStateOfDialog = 4;
                    } else if (command >= 0 && command < roleQuestDetailFunctionMenuActionList.length) {
                        actionOfOfDialogRoleMission(roleQuestDetailFunctionMenuActionList[command]);
                    }
                    break;
                case 6:
                    //放弃任务
                    switch (keyCode) {
                        case -6:
                        case -5:
                            gameWorld.sendGiveUpRoleQuestMessage(questId);
                            break;
                        case -7:
                            alert4Dialog = "";
                            // Cancelling the give-up prompt returns to the menu it was opened
                            // from: the detail menu (5) or the list menu (1).
                            if (isMissionDetail) {
                                viewStateOfDialog = 5;
                            } else {
                                viewStateOfDialog = 1;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private void pressedOfDialogServiceInput() {
        if (viewStateOfDialog == 0) {
            if (keyCode == -6 || keyCode == -5) {
                // An empty input is rejected before parseInt, which would throw on it.
                if (UtilString.empty(chatContent)) {
                    gameWorld.alertManager.addMsg("请输入数量！");
                    return;
                }
                int num = Integer.parseInt(chatContent);
                // The amount cannot be more than the player's skyMoney; there is no lower bound
                // here.
                if ((int) (num) > gameworld_user.skyMoney) {
                    gameWorld.alertManager.addMsg("输入数字过大！");
                } else {
                    viewStateOfDialog = 2;
                }
            } else if (keyCode == -7) {
                setState((short) 10, true);
            } else if (isInputNumOnce) {
                if (keyCode >= '0' && keyCode <= '9') {
                    chatContent = "";
                    inputText.setText(chatContent);
                    isInputNumOnce = false;
                    inputText.onKeyInput(keyCode);
                }
            } else {
                inputText.onKeyInput(keyCode);
            }
        } else if (viewStateOfDialog == 1) {
            setState((short) 3, true);
        } else if (viewStateOfDialog == 2) {
            //消耗天币
            if (keyCode == -6 || keyCode == -5) {
                // chatContent was checked at state 0 before getting here, so this parse uses the
                // value that was confirmed.
                gameWorld.recharge.SendRecharge_Consume_Message(Integer.parseInt(chatContent));
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
            }
        }
    }

    private void pressedOfDialogServiceList() {
        if (gameWorld.ServiceList != null) {
            if (viewStateOfDialog == 0) {
                // Up/down moves focusOfDialog within 0 .. length-1 of ServiceList, and the service
                // id is found by that same index.
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte) (gameWorld.ServiceList.length - 1));
                if (keyCode == -6 || keyCode == -5) {
                    //根据查询到的列表发送响应的物品列表
                    gameWorld.sendChoiceServiceListMessage(gameWorld.ServiceListId[focusOfDialog]);
                } else if (keyCode == -7) {
                    setState((short) 3, false);
                }
            } else if (viewStateOfDialog == 1) {
                if (keyCode == -6 || keyCode == -5) {
                    //发送确认购买物品命令
                    gameWorld.sendCommitServiceListMessage();
                    // After the purchase is sent, the list comes back right away without waiting
                    // for a reply.
                    viewStateOfDialog = 0;
                } else if (keyCode == -7) {
                    viewStateOfDialog = 0;
                }
            }
        } else {
            if (keyCode == -7) {
                setState((short) 3, true);
            }
        }
    }

    private void pressedOfDialogSkillList() {
        if (!pressedIntroOfEquipOrSkill()) {
            RoleSkillList rolesKillList = gameWorld.roleSkillList;
            if (ui != null) {
                ui.keyEvent(keyCode);
            }
            switch (keyCode) {
                case KEY_NUM0:
                    if (rolesKillList != null) {
                        if (ui != null) {
                            // The command from the focused list is used directly as an index into
                            // the skill arrays; the intro fields are filled before the detail
                            // reply arrives so the popup can show them.
                            byte command = (byte) getUI_List(ui.focus).GetCommand();
                            GameWorld.iconHash = rolesKillList.iconH;
                            this.gameWorld.sendGetMagicGeniusDetial(rolesKillList.id[command]);
                            this.gameWorld.selectSkillid = rolesKillList.id[command];
                            gameWorld.questGoodsShowIntroName = rolesKillList.name[command];
                            gameWorld.questGoodsShowIntroIconId = rolesKillList.iconId[command];
                            gameWorld.questGoodsShowIntroColor = 0;
                            showEquipmentIntroIndex = 0;
                        }
                    }
                    break;
                case -6:
                // -6 and -7 both leave the skill list and release its data and the shared icon
                // cache; KEY_NUM0 opens details instead.
                case -7:
                    if (rolesKillList != null) {
                        rolesKillList.release();
                    }
                    GameWorld.iconHash.clear();
                    setState((short) 11, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void pressedOfDialogSpouseInfo() {
        if (keyCode == -7) {
            // The cached spouse data is dropped on leaving so the next visit loads it again.
            gameWorld.spouseBase = null;
            gameWorld.spouseMiniPlayer = null;
            setState(PreState, true);
        } else {
            ui.keyEvent(keyCode);
        }
    }

    private void pressedOfDialogSystemSet() {
        ui.keyEvent(keyCode);
        if (keyCode == -6 || keyCode == -5) {
            byte focus = ui.focus;
            UI_List list = getUI_ListInPageLabel(focus, 0);
            byte index = (byte) list.GetCommand();
            // Tabs 0 and 1 are set on the server; on tab 2, rows 7, 8 and 9 are special and every
            // other row is a local toggle.
            switch (focus) {
                case 0:
                case 1:
                    gameWorld.sendSystemSetChangeMessage(focus, index);
                    break;
                case 2:
                    if (index == 7) {
                        gameWorld.sendChangeQuality();
                    } else if (index == 8) {
                        // The luxury effect cannot be switched while resources are still loading.
                        if (gameWorld.updatingDataIndexInfoMap.size() > 0) {
                            gameWorld.alertManager.addMsg("资源正在初始化,请稍后再试!");
                        } else {
                            if (ClientConstants.isSwitchLuxuryEffect((byte) 61)) {
                                // The current value is sent; the toggle is applied when the server
                                // replies, not here.
                                gameWorld.sendLuxuryEffectSwitch(Defaults.sysSetBoolean[focus][index]);//豪华特效
                            } else {
                                gameWorld.alertManager.addMsg("当前机型不支持豪华特效!");
                            }
                        }
                    } else if (index == 9) {
                        gameWorld.sendSystemSetChangeMessage(focus, index);
                    } else {
                        Defaults.systemSet(focus, index, !Defaults.sysSetBoolean[focus][index]);
                        // Column 1 of a settings row shows its current value, so the list is
                        // refreshed right after the toggle.
                        list.setValue(index, 1, Defaults.sysSetList[focus][index][1]);
                    }
                    break;
            }
        } else if (keyCode == -7) {
            gameWorld.alertManager.clearTopScroll();
            setState((short) 11, false);
        }
    }

}
