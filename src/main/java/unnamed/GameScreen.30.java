package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    private boolean npcMissionComeInFromServer;
    public short dialogId;
    short PreState;

    private int[][] missionWuPin;
    private byte npcShopType;
    GameWorld gameWorld;

    private Texter inputText;
    public byte focusOfList;
    public static byte focusOfDialog;
    public byte viewStateOfDialog;
    boolean isInputNumOnce;
    GameUI ui;
    private volatile int keyCode;
    private boolean falgNpcOnce;
    boolean showIntro;

    TagString tagStr;
    public String chatContent;
    public byte pageOfDialog;
    byte maxRowNumOfenWuJiangLi;
    private final int tagLineNum;
    public static byte showEquipmentIntroIndex;
    public static byte wenAndWuIndex = 0;
    byte missionTempState;
    byte detailSkillOrGoods;

    /**
     * NPC交易
     */
    private void pressedOfDialogNpcFunctionTrade() {
        // While attrOpenNpc is false, an open item intro consumes the key first, so the trade list
        // does not also react to it.
        if (!gameWorld.attrOpenNpc && pressedIntroOfEquipOrSkill()) {
            return;
        }

        if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
            ui.keyEvent(keyCode);

            UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
            byte index = ui_GoodsBox.getIndex();
            RoleGoods roleGood = ui_GoodsBox.getIndexGood();
            if (keyCode == Canvas.KEY_NUM0) {
                if (roleGood != null) {
                    // For NPC goods, the display fields are filled locally from roleGood while the
                    // detail request is in flight; for player goods, only the request is sent.
                    if (ui.focus == 0) {// 左边NPC出售
                        gameWorld.sendGoodsDetialMessageGoodsIndex = index;
                        gameWorld.sendGoodsDetailMessage((byte) 11, roleGood.getType(), roleGood.getId(),
                                1);
                        gameWorld.questGoodsShowIntroName = roleGood.getUpGradeName();
                        gameWorld.questGoodsShowIntroIconId = roleGood.getIconId();
                        gameWorld.questGoodsShowlimitLevel = roleGood.getLimitUseLevel();
                        gameWorld.questGoodsShowBind = roleGood.isBinded();
                        gameWorld.questGoodsShowIntroColor = roleGood.getColor();
                        gameWorld.attrOpenNpc = false;
                    } else if (ui.focus == 1) {// 右边玩家物品
                        gameWorld.sendGoodsDetailMessage((byte) 0, roleGood.getType(), index);
                        gameWorld.attrOpenNpc = false;
                    }
                }
            } else if (keyCode == -7) {
                // npc交易界面退出
                gameWorld.releaseTrade();
                // On exit, attrOpenBack decides the target: dialog 115 in state 30 with the
                // one-shot NPC flag set, or state 18 otherwise.
                if (gameWorld.attrOpenBack) {
                    dialogId = 115;
                    falgNpcOnce = true;
                    setState((short) 30, true);
                }
                else{
                    setState((short) 18, true);
                }
            } else if ((keyCode == -6 || keyCode == -5) && roleGood != null) {
                boolean ifCan;
                // Shops with a nonzero npcShopType skip the purchase-condition check entirely.
                if (npcShopType != 0) {// 非单纯交易的NPC不判断购买条件
                    ifCan = true;
                } else {// 如果是单纯的交易功能
                    // 判断该客户端商品index是否无法购买
                    if (!gameWorld.onSellGoodsIsUnavailableforMe[index]) {
                        // 有限制条件时取第一个条件是否满足
                        if (gameWorld.limitSize[index] != 0
                                && gameWorld.onSellGoodsIsSatisfied[index].length != 1) {
                            ifCan = gameWorld.onSellGoodsIsSatisfied[index][0];
                        } else {
                            // 没有限制条件，则可以购买
                            ifCan = true;
                        }
                    } else {
                        // The message is shown but ifCan stays true, so the buy request is still
                        // sent and the server makes the final decision.
                        gameWorld.alertManager.addMsg("您不能购买此商品");
                        ifCan = true;
                    }
                }

                if (ifCan) {
                    if (ui.focus == 0) {// 购买商店物品
                        gameWorld.sendNpcFunctionBuyMessage((byte) -1, roleGood.getType(),
                                roleGood.getId(), 1);
                    } else if (ui.focus == 1 && keyCode == -6) {
                        // 出售用户背包物品
                        if (gameWorld.tradeType == 96) {
                            gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) -1, roleGood
                                            .getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());

                        } else {
                            // 交易方式为普通
                            gameWorld.sendNpcFunctionSaleMessage((byte) -1, roleGood.getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());
                        }
                    }
                } else {
                    gameWorld.alertManager.addMsg("限制条件没有实现");
                }
            }

            // Pending UI actions are cleared after every key in view states 0 and 1, so one action
            // is never handled twice.
            if (ui != null) {
                ui.clearAction();
            }
        }

        else if (viewStateOfDialog == 2) {
            if (keyCode == -6) {
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.getIndex();
                RoleGoods roleGood = ui_GoodsBox.getIndexGood();
                if (gameWorld.tradeType == 96) {
                    gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) 1, roleGood.getType(),
                            ui_GoodsBox.getMultiSelectedIndex());
                } else {
                    gameWorld
                            .sendNpcFunctionSaleMessage((byte) 1, roleGood.getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());
                }
                // Leaving the multi-select view happens only after the sale message has been
                // built, because the sale reads getMultiSelectedIndex() before clearMulitSelect()
                // empties it.
                viewStateOfDialog = 0;
                ui_GoodsBox.clearMulitSelect();
                // 卖出消息要用到多选的物品编号，发送后再清除多选
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.clearMulitSelect();

            }
        }
        else if (viewStateOfDialog == 3) {
            // 输入框，可输入数字
            if (isInputNumOnce && keyCode >= 48 && keyCode <= 57) {
                chatContent = "";
                inputText.setText("");
                isInputNumOnce = false;
            }
            if (keyCode == -6 || keyCode == -5) {
                // 交易购买
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.getIndex();
                RoleGoods roleGood = ui_GoodsBox.getIndexGood();
                // 这几种交易类型固定购买1件，不验证用户输入
                short tradeType = gameWorld.tradeType;
                // Trade types 8, 42 and 43 always buy exactly one item, with goods type 0, and
                // ignore the typed quantity.
                if (tradeType == 8
                        || tradeType == 42
                        || tradeType == 43) {
                    gameWorld.sendNpcFunctionBuyMessage((byte) 1, (byte) 0, roleGood.getId(),
                            1);
                } else {
                    // Only an empty string is rejected here; a non-numeric chatContent would make
                    // Integer.parseInt throw, so the input field must accept digits only.
                    if (!chatContent.equals("")) {
                        if (getnum() != 0) {
                            gameWorld.sendNpcFunctionBuyMessage((byte) 1, roleGood.getType(),
                                    roleGood.getId(), Integer.parseInt(chatContent));
                        } else {
                            gameWorld.alertManager.addMsg("请输入数量");
                        }
                    } else {
                        gameWorld.alertManager.addMsg("请输入数量");
                    }
                }
                viewStateOfDialog = 1;
            } else if (keyCode == -7) {
                clearInput();
                viewStateOfDialog = 1;
            } else {
                inputText.onKeyInput(keyCode);
            }
        }
    }

    /**
     * 地图上的NPC界面
     */
    private void pressedOfDialogNpcListInMap() {
        if (viewStateOfDialog == 0) {
            if (gameWorld.NpcListNameInMap != null) {
                // 单选界面
                if (ui != null) {
                    ui.keyEvent(keyCode);
                }
                // On confirm, the selected NPC index is stored in focusOfDialog; view state 1 uses
                // it to index NpcListId.
                if (keyCode == -6 || keyCode == -5) {
                    // 选择按钮，左右各一个
                    if (ui != null) {
                        UI_List list = (UI_List) ui.getAction();
                        focusOfDialog = (byte) list.GetCommand();
                    }
                    focusOfList = 0;
                    viewStateOfDialog = 1;
                }
            }
            if (keyCode == -7) {
                gameWorld.clearNpcList();
                setState(PreState, false);
            }
        } else if (viewStateOfDialog == 1) {
            // Menu positions 0, 1 and 2 map to navigate, teleport and back. The number keys 1, 2
            // and 3 are shortcuts for the same entries.
            String[] strings = new String[] {"导航", "传送", "返回" };
            focusOfList = pressedFunctionMenu(focusOfList, (byte) (strings.length - 1));
            if (keyCode == -6 || keyCode == -5) {
                if (focusOfList == 1) {
                    // 传送
                    gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog],
                            gameWorld.scene.intId, (byte) -1);
                } else if (focusOfList == 0) {
                    // 导航
                    gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog],
                            gameWorld.scene.intId, (byte) -1);
                } else if (focusOfList == 2) {
                    viewStateOfDialog = 0;
                }
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == Canvas.KEY_NUM2) {
                // 传送
                gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog],
                        gameWorld.scene.intId, (byte) -1);
            } else if (keyCode == Canvas.KEY_NUM1) {
                // 导航
                gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog],
                        gameWorld.scene.intId, (byte) -1);
            } else if (keyCode == Canvas.KEY_NUM3) {
                viewStateOfDialog = 0;
            }
        }
    }


    /**
     * NPC任务描述
     */
    private void pressedOfDialogNpcMissionDes() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        byte renWuMessageOfNpcIndex = gameWorld.selectMissionPosInList;
        Vector npcFunList = gameWorld.npcFunctionList;
        byte type = gameWorld.getOrGiveMission;
        byte[] wenAndWu = gameWorld.wenAndWu;
        int[][] renWuJiangLiInt = gameWorld.renWuJiangLiInt;
        int id = gameWorld.choicedFunctionNPCId;
        int missionId = gameWorld.selectMissionId;
        // 区分是不是特殊的 NPC任务描述
        boolean isSpecial = false;
        // An entry with npcFunctionId -100 marks the special description; the bounds check keeps
        // elementAt from throwing when the selected position is outside the list.
        if (npcFunList.size() > 0 && renWuMessageOfNpcIndex < npcFunList.size()) {
            NpcQuest quest = (NpcQuest) npcFunList.elementAt(renWuMessageOfNpcIndex);
            if (quest != null && quest.npcFunctionId == -100) {
                isSpecial = true;
            }
        }

        // The centre key is remapped first: on a special NPC entry it acts as back (-7), on an
        // acceptable (type 2) or submittable (type 0) mission it acts as confirm (-6), otherwise
        // as back. Every branch below therefore only tests -6 and -7.
        if (keyCode == -5) {
            if (isSpecial) {
                keyCode = -7;
            } else if (type == 2 || type == 0) {
                keyCode = -6;
            } else {
                keyCode = -7;
            }
        }
        if (viewStateOfDialog == 0) {
            if (keyCode == -1) {
                if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                    if (focusOfDialog > 0) {
                        focusOfDialog--;
                    }
                } else {
                    if (gameWorld.tagStr.tagStartIndex > 0) {
                        gameWorld.tagStr.tagStartIndex--;
                    }
                }
            } else if (keyCode == -2) {
                if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                    if (focusOfDialog < gameWorld.page) {
                        focusOfDialog++;
                    }
                } else {
                    // Down scrolls the text until its last line is visible. After that, it moves
                    // into the reward view (state 1) only if selectable rewards exist or there are
                    // more fixed rows than fit on screen.
                    if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr
                            .getTotalLine()) {
                        gameWorld.tagStr.tagStartIndex++;
                    }
                    else if ((gameWorld.wenAndWu[1] > 0 ? true
                        : gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi) ) {
                        wenAndWuIndex = 0;
                        viewStateOfDialog = 1;
                    }
                }
            } else if (keyCode == -7) {
                if (!isSpecial) {
                    // Back goes to state 10 when the mission came from the server or when the type
                    // is 3. Otherwise it goes to the NPC list state if the mission was opened from
                    // the list, or it re-requests the NPC's mission list.
                    if (npcMissionComeInFromServer || type == 3) {
                        npcMissionComeInFromServer = false;
                        setState((short) 10, true);
                    } else {
                        if (gameWorld.NpcMissionComeInFromList) {
                            setState((short) 18, true);
                        } else {
                            gameWorld.sendGetNpcMissionListMessage(id);
                        }
                    }
                } else {
                    setState((short) 10, true);
                }

            } else if (keyCode == -6) {
                if (isSpecial) {
                    setState((short) 10, true);
                } else {
                    if (type == 2) {
                        // A mission can be accepted only while the role's quest list is below
                        // roleQuestListMaxNum. If accept conditions exist, state 2 asks for
                        // confirmation first.
                        if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
                            // 存在接受任务条件
                            if (gameWorld.accpetCondition != null) {
                                // missionTempState remembers which view opened the confirmation (0
                                // or 1), so state 2 can return there afterwards.
                                missionTempState = 0;
                                viewStateOfDialog = 2;
                            } else {
                                gameWorld.sendGetMissionMessage(missionId);
                            }
                        } else {
                            gameWorld.alertManager.addMsg("你的任务已经达到最大数目！");
                        }
                    } else if (type == 0) {
                        // 任务状态为可提交
                        // 判断该任务选择几个奖励物品
                        if (wenAndWu[1] > 1) {
                            // 统计可选择的奖励物品数
                            byte goodAmount = 0;
                            // Selectable rewards start after the first wenAndWu[0] rows of
                            // renWuJiangLiInt, so counting begins at that offset. Example:
                            // wenAndWu[0] = 3 and 5 rows means rows 3 and 4 are checked.
                            for (int i = wenAndWu[0]; i < renWuJiangLiInt.length; i++) {
                                if (renWuJiangLiInt[i][5] == 1) {
                                    // 下标5的值为1表示该奖励可选择
                                    goodAmount++;
                                }
                            }
                            // With two or more selectable rewards, delivery from the text view is
                            // refused because no reward has been chosen yet.
                            if (goodAmount >= 2) {
                                gameWorld.alertManager.addMsg("请选择奖励物品");
                            } else {
                                gameWorld.sendDeliverMissionMessage(id, missionId,
                                        showEquipmentIntroIndex);
                            }
                        } else {
                            gameWorld.sendDeliverMissionMessage(id, missionId,
                                    showEquipmentIntroIndex);
                            setState((short) 10, true);
                        }
                    }
                }
            }
        } else if (viewStateOfDialog == 1) {
            if (showIntro) {
                if (keyCode == -1) {
                    if (pageOfDialog > 0) {

                        pageOfDialog--;
                    }
                } else if (keyCode == -2) {
                    if (pageOfDialog < gameWorld.showEquipmentIntroIndexMax) {
                        pageOfDialog++;
                    }
                } else {
                    // 显示物品介绍时按其他键，返回
                    showIntro = false;
                }
            } else {
                if (keyCode == -1) {
                    if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                        if (focusOfDialog > 0) {
                            focusOfDialog--;
                        }
                    } else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                        // 任务描述、选择物品
                        if (showEquipmentIntroIndex > 0) {
                            showEquipmentIntroIndex--;
                        } else {
                            if (wenAndWuIndex > 0) {
                                wenAndWuIndex--;
                            } else {
                                wenAndWuIndex = 0;
                                viewStateOfDialog = 0;
                            }
                        }
                    } else {
                        if (showEquipmentIntroIndex > 0) {
                            showEquipmentIntroIndex--;
                        } else {
                            wenAndWuIndex = 0;
                            viewStateOfDialog = 0;
                        }
                    }
                } else if (keyCode == -2) {
                    if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                        if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
                            focusOfDialog++;
                        }
                    } else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                        // With no selectable rewards, scrolling stops at the last fixed row. With
                        // selectable rewards, the cursor passes the fixed rows and then walks the
                        // selectable ones; missionWuPin is reset whenever the selection moves.
                        if (gameWorld.wenAndWu[1] <= 0) {
                            if (gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi
                                    && wenAndWuIndex < gameWorld.wenAndWu[0] - 1) {
                                wenAndWuIndex++;
                            }
                        } else {
                            if (wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                wenAndWuIndex++;
                            }else{
                                if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
                                    showEquipmentIntroIndex++;
                                }
                                missionWuPin=null;
                            }
                        }
                    } else {
                        if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
                            showEquipmentIntroIndex++;
                        }
                        missionWuPin=null;
                    }
                } else if (keyCode == Canvas.KEY_NUM0) {
                    if (gameWorld.wenAndWu[1] >= 0) {
                        // Details are only shown when the cursor is on a selectable reward, either
                        // because all fixed rows fit on screen or because the combined index has
                        // passed them.
                        if (gameWorld.wenAndWu[0] < maxRowNumOfenWuJiangLi
                                || showEquipmentIntroIndex + wenAndWuIndex >= gameWorld.wenAndWu[0]) {
                            // 针对选择物品显示
                            int wenAndWuShowIndex = showEquipmentIntroIndex + wenAndWu[0];
                            // Column 0 decides the detail request: a value of 0 or more is sent as
                            // a goods detail, -1 as a skill (buf) detail, and any other negative
                            // value shows nothing.
                            if (renWuJiangLiInt[wenAndWuShowIndex][0] >= 0) {
                                // 奖励为物品
                                detailSkillOrGoods = 1;
                                byte missionNpcIndex = showEquipmentIntroIndex;
                                int[] selectMissionReward = renWuJiangLiInt[wenAndWuShowIndex];
                                gameWorld.sendGoodsDetailMessage((byte) 6, missionNpcIndex, gameWorld.selectMissionId);
                                pageOfDialog = 0;
                                // showEquipmentIntroIndex is copied into missionNpcIndex and sent
                                // before it is reset to 0, so the request carries the highlighted
                                // index.
                                showEquipmentIntroIndex = 0;
                                gameWorld.questGoodsShowIntroType = (byte) selectMissionReward[0];
                                gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[wenAndWuShowIndex];
                                gameWorld.questGoodsShowIntroIconId = selectMissionReward[2];
                                gameWorld.questGoodsShowIntroColor = selectMissionReward[4];
                                gameWorld.questGoodsShowlimitLevel = (short) selectMissionReward[7];
                                gameWorld.questGoodsShowBind = selectMissionReward[6] == 1;
                            } else if (renWuJiangLiInt[wenAndWuShowIndex][0] == -1) {
                                // 奖励为技能
                                detailSkillOrGoods=0;
                                gameWorld.sendBufDetailMessage((byte) renWuJiangLiInt[wenAndWuShowIndex][3],
                                        renWuJiangLiInt[wenAndWuShowIndex][1]);
                                gameWorld.selectSkillid = renWuJiangLiInt[wenAndWuShowIndex][1];
                                gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[wenAndWuShowIndex];
                                gameWorld.questGoodsShowIntroIconId = renWuJiangLiInt[wenAndWuShowIndex][2];
                                // 技能颜色设置默认
                                gameWorld.questGoodsShowIntroColor = 0;
                            }
                        }
                    }
                } else if (keyCode == -7) {
                    wenAndWuIndex = 0;
                    if (!isSpecial) {
                        if (type == 3) {
                            setState((short) 10, true);
                        } else {
                            if (gameWorld.NpcMissionComeInFromList) {
                                setState((short) 18, true);
                            } else {
                                gameWorld.sendGetNpcMissionListMessage(id);
                            }
                        }
                    } else {
                        setState((short) 10, true);
                    }
                } else if (keyCode == -6) {
                    if (!isSpecial) {
                        if (type == 2) {
                            if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
                                // 存在接受任务条件
                                if (gameWorld.accpetCondition != null) {
                                    missionTempState = 1;
                                    viewStateOfDialog = 2;
                                }
                                else{
                                wenAndWuIndex=0;
                                gameWorld.sendGetMissionMessage(missionId);
                                }
                            } else {
                                gameWorld.alertManager.addMsg("你的任务已经达到最大数目！");
                            }
                        } else if (type == 0) {
                            // 任务状态为可提交
                            // 判断该任务选择几个奖励物品
                            if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi
                                    && gameWorld.wenAndWu[1] > 0
                                    && showEquipmentIntroIndex + wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                // 还没有选中奖励物品
                                gameWorld.alertManager.addMsg("请选择奖励物品。");
                            } else {
                                // 统计可选择的奖励物品数
                                byte goodAmount = 0;
                                for (int i = wenAndWu[0]; i < renWuJiangLiInt.length; i++) {
                                    if (renWuJiangLiInt[i][5] == 1) {
                                        // 下标5的值为1表示该奖励可选择
                                        goodAmount++;
                                    }
                                }
                                if (goodAmount >= 2) {
                                    // With two or more selectable rewards, the highlighted reward
                                    // row (offset by wenAndWu[0]) must itself be selectable before
                                    // delivery; otherwise the player is prompted again.
                                    if (renWuJiangLiInt[showEquipmentIntroIndex + wenAndWu[0]][5] != 1) {
                                        gameWorld.alertManager.addMsg("请选择奖励物品");
                                    }
                                    else {
                                        wenAndWuIndex=0;
                                        gameWorld.sendDeliverMissionMessage(id, missionId,
                                                showEquipmentIntroIndex);
                                    }
                                } else {
                                    wenAndWuIndex=0;
                                    gameWorld.sendDeliverMissionMessage(id, missionId,
                                            showEquipmentIntroIndex);
                                }
                            }
                        }
                    }
                }
            }
        } else if (viewStateOfDialog == 2) {
            // Confirm sends the accept request; both confirm and cancel return to the view saved
            // in missionTempState.
            if (keyCode == -6) {
                gameWorld.sendGetMissionMessage(missionId);
                viewStateOfDialog = missionTempState;
            } else if (keyCode == -7) {
                viewStateOfDialog = missionTempState;
            }
        }
    }

}
