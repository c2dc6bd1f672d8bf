package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    short GamblingNum;
    String[] choiceAnswer;
    private Texter inputText;
    public String chatContent;
    short PreState;
    public static byte focusOfDialog;
    GameUI ui;
    public byte viewStateOfDialog;
    private boolean isInnerIntro;
    private int honourState;
    UI_Menu menu;	// 菜单框类型
    public static byte showEquipmentIntroIndex;	// 当前查看装备的下标
    private volatile int keyCode;	// 键值
    public int skillDetailColor;	// 技能详细对话框颜色
    GameWorld gameWorld;	// 游戏世界
    TagString tagStr;	// 当前文字类
    boolean showIntro;	// 显示装备或技能的详情
    byte OverTime;
    GameUI ui2;
    GameUI ui3;


    // 帮派占领战结果
    public void pressedGangstaticonBattleResult() {
        if (viewStateOfDialog == 0) {
            // 主对话框状态
            if (menu != null) {
                menu.keyEvent(keyCode);
                byte civil = menu.getCommand();
                if (civil != -1) {
                    // -2 from the menu means it was cancelled, and -1 means nothing was chosen
                    // yet.
                    if (civil == -2) {
                        // 释放当前menu菜单
                        menu.release();
                        menu = null;
                    } else {
                        switch (civil) {
                            case 0:
                                // Menu rows 0 and 1 choose our side or the enemy side, and each
                                // opens on page 1 with one screen's worth of lines.
                                gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte) 0, Defaults.linesOfScreen, (short) 1);
                                break;
                            case 1:
                                gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte) 1, Defaults.linesOfScreen, (short) 1);
                                break;
                        }
                    }
                }
                // 此处是命令残留
                if (menu != null) {
                    menu.clearCommand();
                }
            } else if (keyCode == -6) {
                // 确定
                menu = new UI_Menu(new String[]{"我方详情", "敌方详情"});

            } else if (keyCode == -7) {
                // 返回
                setState((short) 10, true);

            } else if (ui3 != null) {
                ui3.keyEvent(keyCode);

            }
        } else if (viewStateOfDialog == 1) {
            // 查看阵营总信息
            if (keyCode == -7) {
                if (ui2 != null) {
                    ui2.release();
                    ui2 = null;
                }
                viewStateOfDialog = 0;
                // Leaving the detail view releases the ui2 widget and the fetched result data, so
                // reopening the view starts from fresh data.
                gameWorld.releaseGangStationBattleResultData();

            } else if (ui2 != null) {
                if (keyCode == -3) {
                    // 向上阅读
                    short pageno = gameWorld.pageNo_gangStationBattleResultDetail;
                    // Pages are numbered from 1; a request is sent only when a previous or next
                    // page exists, and the page number is updated when the reply arrives.
                    if (pageno > 1) {
                        pageno--;
                        gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, pageno);

                    }
                } else if (keyCode == -4) {
                    // 向下阅读
                    short pageno = gameWorld.pageNo_gangStationBattleResultDetail;
                    if (pageno < gameWorld.pageCount_gangStationBattleResultDetail) {
                        ++pageno;
                        gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, (short) pageno);

                    }
                } else {
                    ui2.keyEvent(keyCode);

                }
            }
        }
    }

    // 装备或技能详情的按键处理，详情未显示时返回 false
    public boolean pressedIntroOfEquipOrSkill() {
        // The result is taken before any key handling, so a key that closes the detail (showIntro
        // set false below) still reports true and is consumed here.
        boolean ret = showIntro;

        if (showIntro) {
            if (keyCode == -1) {
                // Moves the detail index up one step and never below 0; the pre-decrement stores
                // the new value before the ternary assigns it back, so the result is index minus
                // one.
                showEquipmentIntroIndex = showEquipmentIntroIndex > 0 ? --showEquipmentIntroIndex : showEquipmentIntroIndex;
            } else if (keyCode == -2) {
                // Moves the detail index down one step, capped at showEquipmentIntroIndexMax, so
                // the index stays in the range 0 to that maximum inclusive.
                showEquipmentIntroIndex = showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax ? ++showEquipmentIntroIndex : showEquipmentIntroIndex;

            } else if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
                // 离开子详情返回主详情
                if (isInnerIntro) {
                    isInnerIntro = false;
                    byte subGoodsType = gameWorld.questGoodsShowIntroGoodsType;
                    int innerId = gameWorld.questGoodsShowIntroGoodsID;
                    gameWorld.sendGoodsDetailMessage((byte) 4, subGoodsType, innerId);
                } else {
                    showEquipmentIntroIndex = 0;
                    skillDetailColor = -1;
                    showIntro = false;
                }

            } else if (keyCode == '0') {
                // 点击子详情
                if (gameWorld.questGoodsShowIntroSubGoodsSize > showEquipmentIntroIndex) {
                    isInnerIntro = true;
                    byte subGoodsType = gameWorld.questGoodsShowIntroSubGoodsTypes[showEquipmentIntroIndex];
                    int innerId = gameWorld.questGoodsShowIntroSubGoodsIDs[showEquipmentIntroIndex];
                    gameWorld.sendGoodsDetailMessage((byte) 4, subGoodsType, innerId);
                }
            }
        }

        return ret;
    }


    // 处理活动对话框情况
    public void pressedOfDialogActivity() {
        if (ui != null){
            if (viewStateOfDialog == 1){
                // 输入框
                inputText.onKeyInput(keyCode);

            }


            // OverTime 2 ignores every key except -7, which restores right to 1 and leaves to
            // state 43.
            if (OverTime == 2) {

                if (keyCode == -7) {
                    gameWorld.right = 1;
                    setState((short) 43, true);
                }
            } else {
                UI_ChoiceBox choice = this.getUI_ChoiceBox(0);

                if (gameWorld.right == 1) {
                    ui.keyEvent(keyCode);
                    // The activity type is parsed from column 1 of the entry picked by the two
                    // menu indexes; a value of 3 marks the betting activity that needs a stake
                    // entered.
                    byte ActivityType = Byte.parseByte(gameWorld.Activity_Container[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes][1]);
                    if (keyCode == -5) {
                        byte[] command = choice.GetCommand();

                        if (choice.ChoiceType == 0) {
                            if (command != null) {
                                if (ActivityType == 3) {// 赌大小

                                    viewStateOfDialog = 1;
                                    // The input length is limited to the number of digits in
                                    // GamblingNum, e.g. a maximum of 500 allows 3 characters.
                                    setInput(String.valueOf(GamblingNum).length(), true);

                                }

                            }
                        } else {
                            // In this branch command is not null-checked, unlike the ChoiceType 0
                            // branch above, and each non-negative entry is an index into
                            // ChoiceTxt.
                            for (int i = 0; i < command.length; i++) {
                                if (command[i] >= 0) {
                                    // 获取选项,存入cache里面
                                    choiceAnswer[i] = choice.ChoiceTxt[command[i]];

                                } else {
                                    // 如果是负数，就是没有选择答案
                                    choiceAnswer[i] = "";
                                }
                            }

                        }
                    } else if (keyCode == -6) {
                        // For the betting activity, the first -6 press only opens the stake input;
                        // the answers are submitted on a later -6 press while viewStateOfDialog is
                        // 1.
                        if (ActivityType == 3 && viewStateOfDialog != 1) {
                            viewStateOfDialog = 1;
                            setInput(String.valueOf(GamblingNum).length(), true);
                        } else {
                            byte[] command = choice.GetCommand();
                            for (int i = 0; i < command.length; i++) {
                                if (command[i] >= 0) {
                                    // 获取选项,存入cache里面
                                    choiceAnswer[i] = choice.ChoiceId[command[i]];

                                } else {
                                    // 如果是负数，就是没有选择答案
                                    choiceAnswer[i] = "";
                                }
                            }

                            String Commit = "";

                            // The answers are joined with no separator, e.g. "A" and "C" give
                            // "AC"; only the stake is separated, by a comma, as in "AC,50".
                            for (byte i = 0; i < choiceAnswer.length; i++) {

                                Commit = Commit + choiceAnswer[i];

                            }
                            if (viewStateOfDialog == 1) {
                                // 将赌金也追加至答案中
                                Commit = Commit + ",";
                                Commit = Commit + chatContent;

                                // chatContent is parsed as a decimal int, and Integer.parseInt
                                // throws NumberFormatException on empty or non-numeric input.
                                int number = Integer.parseInt(chatContent);

                                // A stake above GamblingNum clears the input and returns before
                                // clearAction, so the choices stay selected and the player can
                                // re-enter the amount.
                                if (number > GamblingNum) {

                                    gameWorld.alertManager.addMsg("投注数超过范围请重新输入！");
                                    chatContent = "";
                                    inputText.clearText();


                                    return;
                                }


                                inputText.enable = false;
                                chatContent = "";
                                inputText.clearText();

                                viewStateOfDialog = 0;

                            }
                            
                            choice.clearAction();
                        }


                    } else if (keyCode == -7) {
                        if (viewStateOfDialog == 1){
                            viewStateOfDialog = 0;
                            inputText.enable = false;
                            chatContent = "";
                        }else{
                            setState((short) 43, true);
                        }
                    }

                } else if (gameWorld.again == 0 || gameWorld.again == 1) {
                    if (gameWorld.again == 0) {
                        if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
                            gameWorld.right = 1;
                            setState((short) 43, true);

                        }
                    } else if (gameWorld.again == 1) {
                        if (keyCode == -6) {
                            gameWorld.right = 1;
                            choice.clearAction();

                        } else if (keyCode == -7) {
                            setState((short) 43, true);
                        }
                    }
                } else if (gameWorld.again == 2) {
                    if (keyCode == -7) {
                        gameWorld.right = 1;
                    }
                }
            }
        }
    }

    // 处理活动对话框情况_日历
    public void pressedOfDialogActivity_Calendar() {
        byte focusX = ui.focus;
        // Column focus comes from the page tab and row focus from that page's list; both are read
        // again after the key event because the key can move either one.
        byte focusY = (byte) ((getUI_PageLable(ui.focus)).getUI_List(0).GetCommand());

        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            focusX = ui.focus;
            focusY = (byte) ((getUI_PageLable(ui.focus)).getUI_List(0).GetCommand());
            switch (keyCode) {
                case -7:	// 返回
                    if (gameWorld.activityType == 0) {
                        setState((short) 10, true);
                    } else {
                        back2GameOrMenu();

                        gameWorld.activityIdList = null;
                        gameWorld.activityDes = null;
                        gameWorld.activityState = null;
                        gameWorld.ActivityDetail = null;
                    }
                    break;
                case -6:
                case -5:
                    if (!(getUI_PageLable(ui.focus)).selfFocus) {
                        if (gameWorld.activityType == 0) {
                            // activityOpen is indexed [day column][row]; 0 means not yet opened,
                            // so the menu offers "开启" as well as the details.
                            if (gameWorld.activityOpen[focusX][focusY] == 0) {
                                menu = new UI_Menu(new String[]{"开启", "活动详情"});
                            } else {
                                menu = new UI_Menu(new String[]{"活动详情"});
                            }
                            // 进入活动菜单

                            viewStateOfDialog = 2;

                        } else {
                            // 发送指令获取活动数据

                            gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);
                        }
                    }
                    break;

                case -4:
                case -3:
                case -2:
                case -1:
                    if (!(getUI_PageLable(ui.focus)).selfFocus) {
                        gameWorld.alertManager.clearTopScroll();

                    } else {
                        focusX = ui.focus;

                        // Moving between tabs loads a column's activity list only when it has not
                        // been fetched yet, so a null activityIdList row means "not loaded".
                        if (keyCode == -3) {
                            // 发送指令获取活动列表数据
                            if (focusX >= 0) {
                                if (gameWorld.activityIdList[focusX] == null) {

                                    gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, focusX);
                                }
                            }
                        } else if (keyCode == -4) {
                            // 发送指令获取活动列表数据
                            if (focusX < 7) {
                                if (gameWorld.activityIdList[focusX] == null) {
                                    gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, focusX);
                                }
                            }
                        }
                    }
                    break;
            }

            // 对话框存在情况下
            if (ui != null) {
                ui.clearAction();
            }
        } else if (viewStateOfDialog == 1) {
            // 查看详情阶段
            switch (keyCode) {
                case -7:	// 返回
                    tagStr = null;
                    gameWorld.clearActivityNavigate();
                    if (gameWorld.activityType == 0) {
                        if (gameWorld.activityOpen[focusX][focusY] == 0) {
                            menu = new UI_Menu(new String[]{"开启", "活动详情"});
                        } else {
                            menu = new UI_Menu(new String[]{"活动详情"});
                        }
                        // 进入活动菜单

                        viewStateOfDialog = 2;

                    } else {
                        viewStateOfDialog = 0;
                    }
                    break;
                case -6:
                case -5:
                    // 点击导航
                    if (gameWorld.navigateNpcId == null) {
                        gameWorld.alertManager.addMsg("此活动未开启或不需要导航");
                    } else {
                        menu = new UI_Menu(gameWorld.navigateNpcName);
                        viewStateOfDialog = 3;

                    }
                    break;
                case -4:
                case -2:
                    // Scrolling down stops once the last screenful of lines is visible, so
                    // tagStartIndex never exceeds getTotalLine() minus linesOfScreen.
                    if (tagStr.tagStartIndex + Defaults.linesOfScreen < tagStr.getTotalLine()) {
                        tagStr.tagStartIndex++;
                    }
                    break;
                case -3:
                case -1:
                    if (tagStr.tagStartIndex > 0) {
                        tagStr.tagStartIndex--;
                    }
                    break;
            }
        } else if (viewStateOfDialog == 2) {
            // 菜单阶段（开启，详情）
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            // The activity state is read before the command is checked, so focusX and focusY must
            // point to a loaded row even when the command is -2.
            byte activity_state = gameWorld.activityState[focusX][focusY];
            switch (civil) {
                case -2:	// 返回
                    menu = null;
                    viewStateOfDialog = 0;
                    break;
                case 0:	// 发送指令
                    if (gameWorld.activityType == 0) {
                        if (gameWorld.activityOpen[focusX][focusY] == 0) {
                            // 开启指令

                            gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(gameWorld.activityIdList[focusX][focusY]);

                            viewStateOfDialog = 0;
                            menu = null;
                        } else {
                            // 发送指令获取活动详细信息
                            gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);

                            menu = null;
                            viewStateOfDialog = 0;
                        }
                    } else {
                        // For non-gang calendars, state 1 or 2 lets the player join; 0 means not
                        // open and 3 means already joined, and both of these keep the menu open.
                        switch (activity_state) {
                            case 0:
                                gameWorld.alertManager.addMsg("活动未开启");
                                break;
                            case 1:
                            case 2:
                                // 设置ID
                                gameWorld.activityId = gameWorld.activityIdList[focusX][focusY];
                                gameWorld.sendACTIVITY_JOIN_MESSAGE();

                                menu = null;
                                viewStateOfDialog = 0;
                                break;
                            case 3:
                                gameWorld.alertManager.addMsg("您已经参加了此活动");
                                break;
                        }
                    }
                    break;
                case 1:	// 活动详情
                    // 发送指令获取活动详细信息
                    gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);
                    menu = null;
                    viewStateOfDialog = 0;
                    break;
            }

            if (menu != null) {
                menu.clearCommand();
            }
        } else if (viewStateOfDialog == 3) {
            // 活动导航对话框
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            if (civil == -2) {	// 返回
                viewStateOfDialog = 1;	// 返回上层
                menu = null;
            } else if (civil >= 0) {
                // The chosen menu row is kept in focusOfDialog, because state 4 uses it to index
                // the navigate NPC, scene arrays and, on -2, to rebuild the NPC menu.
                focusOfDialog = civil;
                viewStateOfDialog = 4;
                menu = new UI_Menu(new String[]{"导航", "传送"});
            }
            // 此处是命令残留
            if (menu != null) {
                menu.clearCommand();
            }
        } else if (viewStateOfDialog == 4) {
            // 导航对话框
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            int npcId = gameWorld.navigateNpcId[focusOfDialog];
            short sceneId = gameWorld.navigateSceneId[focusOfDialog];
            if (civil == -2) {	// 返回
                menu = new UI_Menu(gameWorld.navigateNpcName);
                viewStateOfDialog = 3;
            } else if (civil == 0) {	// 导航
                // Mode 6 asks to walk to the NPC and mode 7 asks to teleport; both use the NPC and
                // scene at the selected index.
                gameWorld.sendNpcLeadMessage((byte) 6, -1, npcId, sceneId, (byte) -1);
            } else if (civil == 1) {	// 传送
                gameWorld.sendNpcLeadMessage((byte) 7, -1, npcId, sceneId, (byte) -1);
            }

            // 此处是命令残留
            if (menu != null) {
                menu.clearCommand();
            }
        }
    }

    // 处理战场信息对话框内的常规按钮
    void pressedOfDialogBattleFieldInfo() {
        if (keyCode == -7 || keyCode == -5) {
            setState(PreState, true);
        } else {
            ui.keyEvent(keyCode);
        }

    }

    void pressedOfDialogRingQuestDetial() {
        if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
            gameWorld.questChainDetail = null;
            // Any soft key clears the ring-quest detail and returns to state 18; other keys scroll
            // it only while it exists.
            setState((short) 18, true);
        } else {
            if (gameWorld.questChainDetail != null) {
                gameWorld.questChainDetail.keyEvent(keyCode);
            }
        }
    }


    void pressedOfDialog_NPC_FUNCTION_HONOUR() {
        // honourState 0 shows the NPC dialog and 1 shows the experience exchange; any other value
        // ignores the key.
        if (honourState == 0) {
            do_HONOUR_STATE_NPC_DIALOG();
        } else if (honourState == 1) {
            do_HONOUR_STATE_CHANGE_EXP();

        }
    }

}
