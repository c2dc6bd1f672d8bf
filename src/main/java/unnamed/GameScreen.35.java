package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

   private volatile int keyCode;

    public short dialogId;
    UI_Menu menu;
    GameUI ui;
    public byte refiningMinFocuseIndex;
    GameWorld gameWorld;
    Pack userpack;

    private Email_Menu_list[] email_Menu_Receive;
    public OneRow_EMAIL_RECEIVE email_Object;
    public int email_id;
    /**
     * Integer division sets how many mails fit on one page. For example, an sfh of 20 gives 200 /
     * 20 - 1 = 9 mails per page. Any code that turns a page and row into a mail position must use
     * this same value.
     */
    private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
    private int Email_RECEIVE_page_focus;

    private Vector selectVec;
    private boolean isMarkAll;

    int EMAIL_RECEIVE_state;
    String EMAIL_RECEIVE_state1_title;

    String EMAIL_RECEIVE_state1_name;
    short PreState;
    String EMAIL_WRITE_name;
    private void pressed_EMAIL_RECEIVE_MENU() {
        Email_Menu_list mail_Menu_Receive = email_Menu_Receive[Email_RECEIVE_page_focus];
        email_Object = mail_Menu_Receive.getObject(mail_Menu_Receive.focus);
        email_id = email_Object.id;
        menu.keyEvent(keyCode);
        byte cmd = menu.getCommand();
        if (cmd > 0) {
            // Menu entries can differ from one mail to another, so a positive menu position is
            // turned into a fixed action id through actionId. The values 0 and -2 skip this
            // mapping and keep their own meaning.
            cmd = mail_Menu_Receive.actionId[cmd];
        }
        switch (cmd) {
            case 0:
                gameWorld.send_EMAIL_READ(email_Object.id);
                EMAIL_RECEIVE_state1_title = email_Object.text;
                email_Object.isReaded = true;
                break;
            case 1:
            case 4:
                gameWorld.send_EMAIL_LOCK(email_id, cmd == 1 ? true : false);
                EMAIL_RECEIVE_state = 0;
                break;
            case 2:
            case 5:
                // Turns the page and row into a position across the whole mailbox. For example,
                // page 2, row 3 and 9 mails per page give 2 * 9 + 3 = 21.
                emailMarkedAs(Email_RECEIVE_page_focus * mailNumPerpage + mail_Menu_Receive.focus, email_Object, cmd == 2 ? true : false);
                String infosMesage = email_Object.isMarked ? "标记成功" : "取消标记成功";
                gameWorld.alertManager.addMsg(infosMesage);
                EMAIL_RECEIVE_state = 0;
                break;
            case 3:
            case 6:
                String msg = "此邮件删除后将不可恢复，是否确定删除？";
                // When mails are selected, the prompt describes the whole selection. The focused
                // mail only counts when nothing is selected.
                if (selectVec.size() > 0) {
                    boolean hasLock = false;
                    boolean hasUnLock = false;
                    for (int i = 0; i < selectVec.size(); i++) {
                        // Selection entries are stored as objects whose text form is the mail id,
                        // so a non-numeric entry throws here.
                        int id = Integer.parseInt(selectVec.elementAt(i).toString());
                        for (int j = 0; j < gameWorld.EMAIL_RECEIVE_list.size(); j++) {
                            OneRow_EMAIL_RECEIVE mail = (OneRow_EMAIL_RECEIVE) gameWorld.EMAIL_RECEIVE_list.elementAt(j);
                            if (mail.id == id) {
                                // Once any selected mail is locked, hasLock stays true for the
                                // rest of the scan.
                                hasLock = hasLock ? true : mail.isLock;
                                // hasUnLock becomes true when at least one selected mail is not
                                // locked. Together with hasLock this picks one of three prompts:
                                // none locked, some locked, or all locked.
                                hasUnLock = mail.isLock ? hasUnLock : true;
                            }
                        }
                    }
                    msg = !hasLock ? "这些邮件删除后将不可恢复，是否确定删除？" : (hasUnLock ? "已收藏邮件将被保留，其他邮件删除后将无法恢复，是否确认删除？" : "已收藏邮件无法删除，请先取消收藏再尝试删除");
                } else {
                    msg = !email_Object.isLock ? msg : "已收藏邮件无法删除，请先取消收藏再尝试删除";
                }
                gameWorld.alertManager.addNomalAlert(msg, 213);
                EMAIL_RECEIVE_state = 0;
                // Only asks for confirmation here. Nothing is deleted until the alert with id 213
                // is answered, and that handler reads this flag.
                email_delete_confirm = true;
                break;
            case 7:
            case 8:
                isMarkAll = cmd == 7 ? true : false;
                for (int i = 0; i < email_Menu_Receive.length; i++) {
                    Email_Menu_list menu_list = email_Menu_Receive[i];
                    for (int j = 0; j < menu_list.vector.size(); j++) {
                        // Walks every page, not just the visible one, using the same page *
                        // mailNumPerpage + row position as single marking.
                        emailMarkedAs(mailNumPerpage * i + j, menu_list.getObject(j), isMarkAll);
                    }
                }
                String isAllMark = isMarkAll ? "全部标记成功" : "全部取消标记成功";
                gameWorld.alertManager.addMsg(isAllMark);
                EMAIL_RECEIVE_state = 0;
                break;
            case -2:
                EMAIL_RECEIVE_state = 0;
                break;

        }
        // Clears the command so the same choice does not fire again on the next key.
        menu.clearCommand();
    }

    private void pressed_EMAIL_RECEIVE_READING() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        // viewStateOfDialog: 0 is reading the mail, 1 is the action menu, 2 is the confirm-return
        // prompt.
        if (viewStateOfDialog == 0) {
            if (keyCode == -6) {
                viewStateOfDialog = 1;
            } else if (keyCode == -7) {
                gotoMailBox();
            } else {
                ui.keyEvent(keyCode);
                if (1 == ui.focus) {
                    if (ui.actionType == 0) {
                        if (getUI_GoodsBox(1).getIndexGood() != null) {
                            recvGoodsSelected = getUI_GoodsBox(1).getIndex();
                            // The box position is mapped through recieveGridId to the grid id the
                            // server expects, then cut down to a byte.
                            gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) recieveGridId[recvGoodsSelected]);
                        }
                    } else if (keyCode == '0') {
                        RoleGoods goods = this.getUI_GoodsBox(1).getIndexGood();
                        if (goods != null) {
                            byte colIndex = getUI_GoodsBox(1).getIndex();
                            gameWorld.sendGoodsDetailMessage((byte) 10, goods.getType(), (byte) colIndex);
                            gameWorld.questGoodsShowIntroName = goods.getWholeName();
                            gameWorld.questGoodsShowIntroIconId = goods.getIconId();
                            gameWorld.questGoodsShowIntroColor = goods.getColor();
                            gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
                            gameWorld.questGoodsShowBind = goods.isBinded();
                        }
                    }


                }
                if (3 == ui.focus) {
                    viewStateOfDialog = 1;
                    // Focus 3 only opens the menu, so focus goes back to where it was before.
                    ui.setFocus(ui.prefocus);
                }
                ui.clearAction();
            }
        } else if (1 == viewStateOfDialog) {
            menu.keyEvent(keyCode);
            switch (menu.getCommand()) {
                case -2:
                    viewStateOfDialog = 0;
                    break;
                case 0:
                    // Sends -1 instead of a grid id. The money grid uses
                    // ClientConstants.ATTACH_MONEY_GRID instead.
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) -1);
                    gotoMailBox();
                    break;
                case 1:
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) ClientConstants.ATTACH_MONEY_GRID);
                    gotoMailBox();
                    break;
                case 2:
                    EMAIL_WRITE_name = EMAIL_RECEIVE_state1_name;
                    setDialog((short) 131);
                    break;
                case 3:
                    viewStateOfDialog = 2;
                    // This text is shown by the state 2 prompt. Only key -6 there actually sends
                    // the return.
                    gameWorld.worldAlertMessage = "确定退回信件吗？";
                    break;
            }
            if (menu != null) {
                menu.clearCommand();
            }
        } else if (2 == viewStateOfDialog) {
            if (-6 == keyCode) {
                gameWorld.send_EMAIL_SEND_BACK_Message(email_id);
                gotoMailBox();
            } else if (-7 == keyCode) {
                viewStateOfDialog = 0;
            }
        }

    }

    public boolean email_delete_confirm;

    private void pressed_EMAIL_RECEIVE_list() {

        if (keyCode == -7) {
            setState((short) 99, true);
            // Dropping the page array makes the list get rebuilt the next time the mailbox opens.
            email_Menu_Receive = null;
        } else if (email_Menu_Receive != null && email_Menu_Receive.length > 0) {
            // The current page sees the key before any page change, so moving within a page always
            // uses the page that was showing.
            email_Menu_Receive[Email_RECEIVE_page_focus].keyPressed(keyCode);
            if (keyCode == -3) {
                // Left moves back one page and stops at 0. The pre-decrement and the assignment
                // both store the same value.
                Email_RECEIVE_page_focus = Email_RECEIVE_page_focus > 0 ? --Email_RECEIVE_page_focus : Email_RECEIVE_page_focus;
            } else if (keyCode == -4) {
                // Right moves forward one page and stops at the last page.
                Email_RECEIVE_page_focus = Email_RECEIVE_page_focus < email_Menu_Receive.length - 1 ? ++Email_RECEIVE_page_focus : Email_RECEIVE_page_focus;
            }
        }
    }

    public static byte focusOfDialog;

    private void pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE() {
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
        if (keyCode == -6 || keyCode == -5) {
        	setState((short) 18, true);
        } else if (keyCode == -7) {
        	setState((short) 18, true);
        }
    }

    private void pressed_LABORAGE_INFO_NPC_FUNCTION() {
        if (keyCode == -1) {
            if (focusOfDialog > 0) {
                focusOfDialog--;
            }
        } else if (keyCode == -2) {
            if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
                focusOfDialog++;
            }
        } else if (keyCode == -7) {
        	setState((short) 18, true);

        }
    }

    public byte[] recieveGridId;

    public byte recvGoodsSelected;

    private void pressed_PET_EDUCATE(int key) {
        switch (petSkillState) {
            case 0:
                if (key == -7) {
                    needRemind = true;
                    petSkillIndex = 0;
                    setState(PreState, true);
                }
                if (key == -6 || key == -5) {
                    // When upgradeNeedType is 0, the first upgrade asks for confirmation. After
                    // the player confirms once, needRemind stays false until the screen is left
                    // with -7.
                    if (PetSkill.upgradeNeedType == 0 && needRemind) {
                        petSkillState = 1;
                    } else {
                        gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    }
                }
                if (key == -3 && petSkillCurPage > 0) {
                    petSkillCurPage--;
                    // Changing the page asks the server for that page's skills and resets the
                    // selection to the first entry.
                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }
                if (key == -4 && (petSkillCurPage + 1) < petSkillMaxPage) {
                    petSkillCurPage++;

                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }
                if (ui != null) {
                    ui.keyEvent(key);
                    // After every key the selected index follows the list's command, so the index
                    // used for an upgrade is whatever the list last reported.
                    petSkillIndex = (byte) getUI_List(0).GetCommand();
                }
                break;
            case 1:
                if (key == -7) {
                    petSkillState = 0;
                }
                if (key == -6) {
                    needRemind = false;
                    gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    petSkillState = 0;
                }
                break;
        }

    }

    private byte petSkillState;
    private byte petSkillIndex;
    private boolean needRemind;
    public PetSkill[] petSkill;

    private byte[] selectBoxLocate;

    public byte petSkillMaxPage;
    public byte petSkillCurPage;
    public short[] refingDGearScore;
    public int[] holeSkillIconId;
    public byte updateType;
    private boolean isFirstInlay;
    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    public static byte showEquipmentIntroIndex;

    private void pressedRefining() {
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {
                if (showEquipmentIntroIndex > refiningMinFocuseIndex) {
                    showEquipmentIntroIndex--;
                    // Entries below refiningMinFocuseIndex are not refinable, so the refining data
                    // is indexed relative to that minimum. For example, a focus of 5 with a
                    // minimum of 3 uses entry 2.
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -2) {
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -6 || keyCode == -5) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                // A gear score of 0 or less means the item cannot be refined any further, so
                // nothing is sent to the server.
                if (refingDGearScore[index] <= 0) {
                    gameWorld.alertManager.addMsg("不能再精炼了");
                } else {
                    gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 2);
                }
            } else if (keyCode == -7) {
                viewStateOfDialogL2 = 0;
                // Leaving refining releases its data, so it has to be loaded again the next time
                // it is opened.
                releaseRefiningData();
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }
        } else if (viewStateOfDialogL2 == 3) {
            // State 3 is the server's follow-up question. Confirm sends 1, cancel sends 0, and
            // both go back to the list in state 1.
            if (keyCode == -6 || keyCode == -5) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 1);


                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 0);


                viewStateOfDialogL2 = 1;
            }
        }
    }

    private void pressedShengJiZhuangBei() {
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {
                if (showEquipmentIntroIndex > 0) {
                    showEquipmentIntroIndex--;
                }
            } else if (keyCode == -2) {
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                }
            } else if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 2);
            } else if (keyCode == -7) {
                viewStateOfDialogL2 = 0;
                // -1 marks that no upgrade type is chosen.
                updateType = -1;
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }

        } else if (viewStateOfDialogL2 == 7) {
            // State 7 works like the refining follow-up: 1 confirms, 0 declines, and both return
            // to state 1.
            if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 1);
                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {

                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 0);

                viewStateOfDialogL2 = 1;

            }

        }
    }

    private void pressed_YAOBEI_XIANGQIAN(int key) {
        // xiangqianState: 0 picks equipment, 1 picks a hole, 2 confirms an upgrade, 3 picks a
        // stone, 4 is the hole menu, 5 confirms shattering, 6 shows item details, 7 confirms
        // inlaying, and 8 is the first-upgrade notice.
        switch (xiangqianState) {
            case 0:
                if (keyCode == -7) {
                    clearHoleSkillIcon();
                    if (ui != null) {
                        ui.release();
                        ui = null;
                    }
                    gameWorld.release_ShipinXiangqian();
                    holeSkillIconId = null;
                    selectBoxLocate = null;
                    setState(PreState, true);
                } else if (keyCode == -6 || keyCode == -5) {
                    UI_GoodsBox tempUI_GoodsBox = getUI_GoodsBox(ui.focus);
                    // Saves the box position so that coming back from the hole list can rebuild
                    // the screen at the same spot.
                    selectBoxLocate[0] = tempUI_GoodsBox.lineIndex;
                    selectBoxLocate[1] = tempUI_GoodsBox.colIndex;
                    xiangqianIndex = tempUI_GoodsBox.getIndex();
                    gameWorld.initHole();
                    // Only belt or back items ask the server for hole data. Other slots just
                    // update the focus.
                    if (userpack.outFitBagBlock[xiangqianIndex] != null && userpack.outFitBagBlock[xiangqianIndex].isYaoshiOrBeishi()) {
                        gameWorld.send_SHIPIN_XIANGQIAN_CHAKAN((byte) xiangqianIndex);
                    }

                } else if (keyCode == '0') {
                    UI_GoodsBox tempUI_GoodsBox = getUI_GoodsBox(ui.focus);
                    gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0,
                            tempUI_GoodsBox.getIndex());
                    xiangqianState = 6;
                }
                if (ui != null) {
                    ui.keyEvent(key);
                }
                break;
            case 1:
                if (keyCode == -7) {
                    xiangqianState = 0;

                    // Rebuilds the equipment view at the saved position, because other states may
                    // have replaced ui.
                    initYaoBeiXiangQian(selectBoxLocate[0], selectBoxLocate[1]);
                } else if (keyCode == -2) {
                    if (xiangqianStoneIndex < gameWorld.xiangQianHoles - 1) {
                        xiangqianStoneIndex++;
                    }
                } else if (keyCode == -1) {
                    if (xiangqianStoneIndex > 0) {
                        xiangqianStoneIndex--;
                    }
                } else if (keyCode == -6 || keyCode == -5) {
                    // An occupied hole opens the upgrade/shatter menu. An empty hole goes straight
                    // to stone selection in state 3.
                    xiangqianState = 4;
                    if (gameWorld.hole[xiangqianStoneIndex].equiped) {
                        String[] items = {"升级", "敲碎"};
                        menu = new UI_Menu(items);
                    } else {
                        xiangqianState = 3;
                        initYaoBeiSelectStone();
                    }
                }
                break;
            case 2:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    // The first upgrade goes through the notice in state 8. After that, upgrades
                    // are sent straight away.
                    if (isFirstInlay) {
                        xiangqianState = 8;
                    } else {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                                (byte) xiangqianStoneIndex, (byte) 1, (byte) 0,
                                (byte) -1);

                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                                (byte) 1, (byte) 0);
                    }
                }
                break;
            case 3:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 7;
                } else {
                    if (ui != null) {
                        ui.keyEvent(key);
                    }
                }
                break;
            case 4:
                menu.keyEvent(keyCode);

                switch (menu.getCommand()) {
                    case 0:
                        xiangqianState = 2;
                        menu = null;
                        break;
                    case 1:
                        xiangqianState = 5;
                        menu = null;
                        break;
                    case -2:
                        xiangqianState = 1;
                        menu = null;
                        break;
                }
                break;
            case 5:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                            (byte) xiangqianStoneIndex, (byte) 2, (byte) 0, (byte) -1);

                    xiangqianState = 1;
                }
                break;
            case 6:
                if (keyCode == -1 || keyCode == -2) {
                    pressedIntroOfEquipOrSkill();
                } else if (keyCode == -7) {
                    xiangqianState = 0;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 0;
                }
                break;
            case 7:
                if (keyCode == -7) {
                    xiangqianState = 3;
                } else if (keyCode == -6 || keyCode == -5) {
                    // The inlay is only sent when the chosen slot really holds a stone. Either way
                    // the screen goes back to stone selection.
                    boolean shi = existStone(getUI_GoodsBox(ui.focus).getIndex());
                    if (shi) {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                                (byte) xiangqianStoneIndex, (byte) 0, getUI_GoodsBox(ui.focus).getIndex(),
                                (byte) -1);

                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                                (byte) 0, getUI_GoodsBox(ui.focus).getIndex());
                    }
                    xiangqianState = 3;
                }
                break;
            case 8:
                if (keyCode == -7) {
                    xiangqianState = 2;
                } else if (keyCode == -6 || keyCode == -5) {
                    isFirstInlay = false;
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                            (byte) xiangqianStoneIndex, (byte) 1, (byte) 0,
                            (byte) -1);

                    gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                            (byte) 1, (byte) 0);
                    xiangqianState = 2;
                }
                // Every key in state 8 ends in state 2, whether the upgrade was sent or not.
                xiangqianState = 2;
                break;
        }
    }

    /**
     * These are static, so they are shared by every screen instance and keep their values after
     * the screen is left.
     */
    public static int xiangqianState = 0;
    public static int xiangqianIndex = 0;
    public static int xiangqianStoneIndex = 0;
}
