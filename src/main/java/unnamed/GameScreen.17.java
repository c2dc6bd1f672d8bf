package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder {
    public GUser gameworld_user;
    GameWorld gameWorld;
    public byte focusOfList = 0;
    public boolean FromeEmail = false;
    private volatile int keyCode;

	public static byte focusOfDialog = 0;
	public byte focusOfDialogL2;
    public long tickSinaRegister;
    public byte pageOfDialog = 0;
    byte focusOfDialogL3;
    public String goodsPayTitle;
    public byte viewStateOfDialog;
    public int sprite_id;
    String chatToName;
    private void onPressedOfChatViewState() {
        if (pressedIntroOfEquipOrSkill())
            return;
        int ID = -1;
        if (chat != null)
            ID = chat.spriteId;
        switch (viewStateOfDialog) {
            case 0:
                Vector [] chatDialog =gameWorld.chatVector ;
                byte s[] = ClientConstants.CHAT_VECTORSIZE;
                int length = chatDialog[pageOfDialog].size();
                if (keyCode == -2) {
                    if (focusOfDialog == 0) {
                        if (length < s[pageOfDialog])
                            focusOfDialog = (byte) (length - 1);
                        else
                            focusOfDialog = (byte) (s[pageOfDialog] - 1);
                    } else
                        focusOfDialog--;
                    // This clamp only triggers on an empty page, where wrapping computed -1; it
                    // keeps elementAt and setChatState from getting a negative index.
                    if (focusOfDialog < 0) {
                        focusOfDialog = 0;
                    }
                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
                } else if (keyCode == -1) {
                    if (length < s[pageOfDialog]) {
                        if (focusOfDialog == (length - 1))
                            focusOfDialog = 0;
                        else
                            focusOfDialog++;
                    } else {
                        if (focusOfDialog == s[pageOfDialog] - 1)
                            focusOfDialog = 0;
                        else
                            focusOfDialog++;
                    }
                    // Down can only produce a negative focus if it was already negative; the same
                    // clamp keeps focus at 0 or more.
                    if (focusOfDialog < 0) {
                        focusOfDialog = 0;
                    }
                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
                } else if (keyCode == -3) {
                    focusOfDialog = 0;
                    if (pageOfDialog == 0) {
                        // Left from page 0 wraps to page 7, so pages 0 to 7 form a ring of eight.
                        pageOfDialog = 7;
                    } else {
                        pageOfDialog--;
                    }
                    // Entering a page clears its unread-message flag, and always after
                    // pageOfDialog is updated, so the page being shown is the one marked read.
                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
                    refreshChatType();
                } else if (keyCode == -4) {
                    focusOfDialog = 0;
                    if (pageOfDialog == 7) {
                        // Right from page 7 wraps back to page 0.
                        pageOfDialog = 0;
                    } else {
                        pageOfDialog++;
                    }
                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
                    refreshChatType();
                } else if (keyCode == -6
                        || keyCode == -5
                        ) {
                    // An empty page has nothing under the focus, so the select keys do nothing
                    // there; without this guard elementAt(0) would throw.
                    if (length > 0)
                        switch (pageOfDialog) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                {
                                    chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                    sprite_id = chat.spriteId;
                                    // Messages sent by the player are refused here, before any
                                    // menu is built.
                                    if (sprite_id == gameworld_user.intId) {
                                        gameWorld.alertManager.addMsg("不能对自己操作");
                                    } else if (chat.isGM) {
                                        showFormContr(2, false, chat.name, 0);
                                    } else if (!UtilString.empty((chat.name)) && sprite_id != -1) {
                                        chatToName = chat.name;
                                        viewStateOfDialog = 1;
                                        focusOfDialogL2 = 0;
                                        // Menu tree 3 is loaded first; the goods and position
                                        // entries are appended to the function list it produces,
                                        // before initTreeMenu builds the visible tree.
                                        gameWorld.funcMenuManager.setMenuTree((byte) 3, true);
                                        if (chat.HString != null) {
                                            // extra entries for the goods and positions carried by the message
                                            FunctionMenu __gmtMenu = null;
                                            FunctionMenu __posMenu = null;
                                            byte count = 0;
                                            if (chat.goodsSize > 0) {
                                                __gmtMenu = new FunctionMenu((short) 66, ClientConstants.STR_MENU[66]);
                                                count++;
                                            }
                                            if (chat.posSize > 0) {
                                                __posMenu = new FunctionMenu((short) 76, ClientConstants.STR_MENU[76]);
                                                count++;
                                            }
                                            // The list is only copied when there is at least one
                                            // extra entry, so a plain message keeps the array from
                                            // the menu manager unchanged.
                                            if (count > 0) {
                                                FunctionMenu m[] = gameWorld.funcMenuManager.getMenuFunction();
                                                FunctionMenu _m[] = new FunctionMenu[m.length + count];
                                                for (byte i = 0, j = (byte) m.length; i < j; i++) {
                                                    _m[i] = m[i];
                                                }
                                                // count now becomes the next free slot. Example:
                                                // with 5 base entries and both extras, the new array
                                                // has 7 slots, goods goes into slot 5 and position
                                                // into slot 6.
                                                count = (byte) m.length;
                                                if (__gmtMenu != null) {
                                                    __gmtMenu.setOn(true);
                                                    _m[count++] = __gmtMenu;
                                                }
                                                if (__posMenu != null) {
                                                    __posMenu.setOn(true);
                                                    _m[count++] = __posMenu;
                                                }
                                                gameWorld.funcMenuManager.setMenuFunction(_m);
                                            }
                                        }
                                        gameWorld.funcMenuManager.initTreeMenu();
                                        // The menu is bound to the chosen name and sprite id, so
                                        // its actions apply to this sender and not to whatever
                                        // chat was focused earlier.
                                        gameWorld.funcMenuManager.lockRole(chatToName, sprite_id);
                                    } else {
                                        // With no usable sender, a message that carries goods
                                        // opens a menu listing those goods instead.
                                        if (chat.goodsSize > 0 && chat.HString != null) {
                                            menu = new UI_Menu(chat.getGoodNames());
                                            menu.setColor(chat.getGoodColors());
                                            focusOfDialogL3 = 0;
                                        }
                                    }
                                }
                                break;
                            default:
                                // On page 7 select only opens the goods view, through function 66,
                                // and never the role menu.
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                if (chat.goodsSize > 0 && chat.HString != null) {
                                    gameWorld.funcMenuManager.process((short) 66);
                                }
                                break;
                        }
                } else if (keyCode >= 49 && keyCode < 57) {
                    // number keys 1 to 8 select the chat page
                    pageOfDialog = (byte) ((keyCode - 49) % 8);
                    refreshChatType();
                } else if (keyCode == 35) {
                    switch (pageOfDialog) {
                        case 0:
                            if (length > 0) {
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                // ID is taken from the chat selected before this key press, not
                                // from the message just read at the focus.
                                if (ID == gameworld_user.intId) {
                                    gameWorld.alertManager.addMsg("不能对自己操作");
                                } else if (chat.type != 7) {
                                    pageOfDialog = chat.type;
                                    refreshChatType();
                                    // Type 1 replies go to the sender by name; other types open
                                    // the input form for the whole channel.
                                    if (chat.type == 1) {
                                        showFormContr(2, false, chat.name, 0);
                                    } else {
                                        showFormContr(1, false, null, pageOfDialog);
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (length > 0) {
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                if (ID == gameworld_user.intId) {
                                    gameWorld.alertManager.addMsg("不能对自己操作");
                                } else {
                                    showFormContr(2, false, chat.name, 1);
                                }
                            } else {
                                // With no message to answer on page 1, the form opens with an
                                // empty name, so the player has to type the target.
                                showFormContr(1, false, "", 1);
                            }
                            break;
                        case 2:
                            // Team, clan and gang channels only open the input form when the
                            // player belongs to that group; otherwise an alert explains why.
                            if (gameWorld.teamList.size() > 0) {
                                showFormContr(1, false, null, pageOfDialog);
                            } else {
                                gameWorld.alertManager.addMsg("你不在队伍中不能发送队伍消息!");
                            }
                            break;
                        case 3:
                            if (gameworld_user.clanID < 1) {
                                gameWorld.alertManager.addMsg("你还没有加入家族不能发送家族消息!");
                            } else {
                                showFormContr(1, false, null, pageOfDialog);
                            }
                            break;
                        case 4:
                            if (UtilString.empty(gameworld_user.gangNickName)) {
                                gameWorld.alertManager.addMsg("你还没有加入帮派不能发送帮派消息!");
                            } else {
                                showFormContr(1, false, null, pageOfDialog);
                            }
                            break;
                        // Page 7 gets no input form at all.
                        case 7:
                            break;
                        default:
                            showFormContr(1, false, null, pageOfDialog);
                            break;
                    }
                } else if (keyCode == -7) {
                    closeChatDailog();
                }

                break;
            case 1:
            case 3:
                // Both sub-states hand every key to the function menu, which then owns navigation
                // until it leaves the state.
                gameWorld.funcMenuManager.keyPressed(keyCode);
                break;
        }
    }
    ChatMessage chat;
    
    public short statePreGangBattleList;
    private void npcFunctionActionByFlag(NpcQuest npcQuest) {
        switch(npcQuest.npcFunctionId) {
            case 23:
                gameWorld.gang.send_DISMISS_Message(false);
                break;
            case 36:
                gameWorld.sendNpcFunctionGetGongZiMessage();
                break;
            case 37:
                gameWorld.sendNpcFunctionGongZiDetialMessage();
                break;
            case 38:
                gameWorld.sendNpcFunctionGongZiInfoMessage();
                break;
            case 55:
                gameWorld.sendSALE_OUTFIT_BYQUALITY((byte) 0, false);
                break;
            case 56:
                gameWorld.sendRingQuestOpen();
                break;
            case 57:
                gameWorld.sendRingQuestSkip(false);
                break;
            case 58:
                gameWorld.sendRingQuestDetail();
                break;
            case 60:
                gameWorld.sendGetNPCGoodsPayMessage();
                goodsPayTitle = npcQuest.name;
                gameWorld.npcOrMenuPay = 0;
                break;
            case 65:
                gameWorld.clan.send_DISMISS_Message(false);
                break;
            case 68:
                gameWorld.petManager.sendPET_DEPOT_MESSAGE();
                break;
            case 69:
                gameWorld.send_MARRY_HALL_LIST_Message();
                break;
            case 70:
                gameWorld.send_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
                break;
            case 71:
                gameWorld.send_ENTER_GANG_STATION_MESSAGE(-1);
                break;
            case 72:
                gameWorld.send_GANG_STATION_TEMPLATE_LIST_MESSAGE();
                break;
            case 73:
                gameWorld.send_LEAVE_GANG_STATION_MESSAGE();
                break;
            case 74:
                gameWorld.send_GANG_LIST_MESSAGE((short) 1);
                break;
            case 75:
                gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
                // The current state is saved before the battle list request, so the list screen
                // can later return to the screen it was opened from.
                statePreGangBattleList = State;
                break;
            case 76:
                gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
                statePreGangBattleList = State;
                break;
            case 79:
                gameWorld.send_GANG_STATION_LEVELUP_MESSAGE();
                break;
            case 80:
                gameWorld.send_GANG_STATION_SHOP_LIST_MESSAGE(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
                break;
            case 81:
                showFormContr(30, false, null, 0);
                break;
            case 82:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(484);
                break;
            case 83:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(485);
                break;
            case 84:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(486);
                break;
            case 85:
                gameWorld.send_GANG_STATION_ACTIVITY_LIST_MESSAGE();
                break;
            case 86:
                gameWorld.send_GANG_STATION_ENTER_POLICY_STATE();
                break;
            case 87:
            case 88:
            case 96:
                gameWorld.sendNpcFunctionTradeListMessage(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
                break;
            case 89:
                setDialog((short) 149);
                break;
            case 90:
                gameWorld.send_OPEN_QUEST_GROUP_MESSAGE();
                break;
            case 97:
                gameWorld.send_OCCUPATION_POSTHOUSE();
                break;
            case 98:
                gameWorld.sendNpcFunctionPostHouseMessage();
                break;
            case 99:
                gameWorld.send_OCCUPATION_POSTHOUSE();
                break;
            case 100:
                gameWorld.send_ACHIEVEMENT_REWARD_LIST();
                break;
            case 101:
                gameWorld.send_GANG_STATION_TRANSFER_ENEMY();
                break;
            case 102:
                setDialog((short) 156);
                break;
            case 103:
                gameWorld.send_GANG_WATER();
                break;
            case 104:
                gameWorld.send_GANG_HARVEST();
                break;
            case 117:
                gameWorld.send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE();
                break;
            case 118:
                gameWorld.send_NPC_FUNCTION_TOWER_START_MESSAGE();
                break;
            case 119:
                setDialog((short) 168);
                break;
            case 122:
                gameWorld.send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE();
                break;
            case 123:
                showFormContr(33, false, null, 0);
                break;
            case 124:
                gameWorld.alertManager.addNomalAlert("如需解绑，请结束游戏，登陆新浪微博，在帐号设置——应用授权中取消授权！", -1);
                break;
            case 125:{
                IoBuffer buffer = new IoBuffer();
                gameWorld.setFormMessage(571, buffer.toBuffer());
                }
                break;
            case 126:
                // at most one registration request every 50 seconds
                if ((Util.getTime() - tickSinaRegister) / 1000L < 50L) {
                    gameWorld.alertManager.addMsg("操作过于频繁，请稍候");
                } else {
                    gameWorld.alertManager.addNomalAlert("选择确定将发送信息到新浪微博服务器自动注册，用户名为您的手机号，密码为手机号后6位，是否确认注册？", 574);
                }
                break;
            case 128:
                gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte) 1);
                break;
            case 129:
                gameWorld.setLoadingState(GameWorld.ONLOADING);
                // The shared send buffer is cleared before use, so no bytes from an earlier
                // message go out with message 635.
                gameWorld.sendBuffer.clearSend();
                gameWorld.sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
                gameWorld.network.SendData(635, gameWorld.sendBuffer.toBuffer());
                break;
            default:
                // Ids with no case here go to FunctionSetManager first; only when it does not
                // handle the id is it treated as a dialog function.
                if (!FunctionSetManager.getInstance().function(npcQuest.npcFunctionId)) {
                    npcFunctionActionByDialog(npcQuest);
                }
                break;
        }
	}
    private void npcFunctionActionByDialog(NpcQuest npcQuest) {
        // dialog-based functions are numbered 50 above their function ids
        short value = (short) (npcQuest.npcFunctionId+50);
        switch(value){
            case 57:
            	gameWorld.sendNpcFunctionTalkMessage();
            	break;
            case 58:
            case 60:
            case 61:
            case 62:
            case 92:
            case 93:
            	gameWorld.sendNpcFunctionTradeListMessage(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
            	break;
            case 63:
            	gameWorld.sendNpcFunctionPostHouseMessage();
            	break;
            case 64:
            	gameWorld.sendBindRelivePos();
            	break;
            case 65:
            	doAuctionBuy();
            	break;
            case 66:
            	setDialog((short)46);
            	break;
            case 69:
            	gameWorld.sendInstanceList();
            	break;
            case 70:
            	gameWorld.sendNpcFunctionDepotListMessage();
            	break;
            case 74:
            	// The gang creation dialog only opens for a player with no gang, where gangId is
            	// below 1.
            	if (gameWorld.user.gangId < 1){
            		setDialog((short)value);
            	}else{
            		gameWorld.alertManager.addMsg("你已有帮派");
            	}
            	break;
            case 75:
            	gameWorld.gang.send_CLAN_MEMBER_LIST_Message();
            	break;
            case 77:
            	gameWorld.send_NPC_HONOUR_INFO_Message();
            	break;
            case 78:
            	gameWorld.sendInstanceList();
            	break;
            case 79:
            	gameWorld.sendNpcFunctionCheckMarriageMessage(true);
            	break;
            case 80:
            	gameWorld.sendMarryDivorceMessage(true,false);
            	break;
            case 81:
            	gameWorld.sendInstanceList();
            	break;
            case 83:
            	gameWorld.sendTeacherListMessage((byte)6, (byte)0);
            	break;
            case 84:
            	gameWorld.sendTeacherRegistMessage();
            	break;
            case 94:
            	gameWorld.gang.send_BUILD_Message();
            	break;
            case 95:
            	gameWorld.sendTeacherGroupListMessage();
            	break;
            case 96:
            	gameWorld.sendTeacherInfoMessage(false);
            	break;
            case 97:
            	gameWorld.sendTeacherFinishMessage();
            	break;
            case 98:
                gameWorld.resetAuctionSearchInf();
                focusOfList = 0;
            	setDialog((short) 45);
            	break;
            case 99:
            	gameWorld.sendAuctionTakeOutListMessage();
            	break;
            case 100:
            	gameWorld.sendGetUpGradeListMessage();
            	break;
            case 101:
            	gameWorld.sendNpcFunctionCheckMarriageMessage(false);
            	break;
            case 102:
            	gameWorld.sendMarryDivorceMessage(false,false);
            	break;
            case 103:
            	gameWorld.sendInstanceList();
            	break;
            case 104:
            	gameWorld.sendInstanceList();
            	break;
            case 111:
            case 112:
            case 113:
            case 114:
            	npcFunctionClan(value);
            	break;

            case 117:
            	gameWorld.sendNPC_SKILL_STUDY_LIST();
            	break;
            case 177:
            	gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte)0);
            	break;
            case 198:
            case 199:
            case 200:
            	// Values 198 to 200 are ignored on purpose, so they never reach the default
            	// setDialog.
            	break;

            default:
                setDialog((short)value);
                break;
        }
    }
    private void npcFunctionClan(short funcId) {

        // Creating a clan (111) needs the player to have no clan. Every other clan function needs
        // one; the method returns early with an alert otherwise.
        if (funcId == 111) {
            if(gameWorld.user.clanID>0){
                gameWorld.alertManager.addMsg("你已有家族");
                return;
            }
        }else{
            if(gameWorld.user.clanID<1){
                gameWorld.alertManager.addMsg("你没有家族");
                return;
            }
        }

        switch (funcId) {
            case 111:
                setDialog((short) funcId);
                break;
            case 112:
                gameWorld.clan.send_MEMBER_LIST_Message(gameWorld.user.clanID);
                break;
            case 113:
                gameWorld.clan.send_BUILD_Message();
                break;
            case 114:
            	// The genius tree is requested before the clan skill list; both messages go out
            	// for this one function.
            	gameWorld.send_GET_GENIUS_TREE_Message((short) 1101);
            	gameWorld.clan.send_SKILL_STUDY_LIST_Message();
                break;
            default:
                break;
        }
    }
    /**
     * handle events about quick menu
     * @param command index of the chosen quick menu entry
     * @return the key code to process, or -1000 for none
     */
    private int onPointerQuickMenu(int command){
        // -1000 is the value for commands that map to no key.
        int keyCode = -1000;
        switch (command) {
            case 0:
                // Standing still stops movement and sends the stop to the server before key 35 is
                // handed on.
                gameWorld.stillMove = false;
                gameWorld.user.actionType = 0;
                gameWorld.user.setAction((byte) 0, gameWorld.user.dir);
                gameWorld.sendSpriteMoveMessage(gameWorld.user);
                keyCode = 35;
                break;
            case 1:
                keyCode = -7;
                break;
            case 2:
                keyCode = -6;
                break;
            default:
        }
        return keyCode;
    }
    /*********************************************
     * 0	领取
     * 1	前往
     * -2	返回
     *
     *********************************************/
    boolean gotoEmailFromMenu = false;//  用在从菜单跳去邮件页面时
	private void onPressedEMAIL_LIST_STATE()  {
        // The menu processes the key first; getCommand then reports what the key chose, if
        // anything.
        menu.keyEvent(keyCode);
        switch (menu.getCommand()) {
            case 0:
                gameWorld.send_EMAIL_RECEIVE();
                break;
            case 1:
            	setDialog((short)131);
            	// This flag marks that the dialog was opened from the mail list.
            	FromeEmail = true;
            	break;
            case -2:
            	// Returning goes to state 11 when the mail list was opened from the menu, and to
            	// state 10 otherwise.
            	if (gotoEmailFromMenu)
            		setState((short)11,false);
            	else 
            	setState((short)10, false);
            	break;
            default:
            	break;
        }
	}
    UI_Menu menu;
    short State;
}
