package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte PLAY_FUNCTION_VIEW = 0;
    public static byte PLAY_FUNCTION_TRADE = 1;
    public static byte PLAY_FUNCTION_CHAT = 2;
    public static byte PLAY_FUNCTION_QUESTTEAM = 3;
    public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;
    public static byte PLAY_FUNCTION_BANGPAIQUEST = 10;
    public static byte PLAY_FUNCTION_DELET = 14;
    public static byte PLAY_FUNCTION_EMAIL = 15;
    public static byte PLAY_FUNCTION_BACK = 16;
    public static byte PLAY_FUNCTION_GM = 17;
    public static byte PLAY_FUNCTION_FRIEND = 18;
    public static byte focusOfDialog = 0;
    public byte focusOfDialogL2;
    public byte viewStateOfDialog;
    public byte focusOfList;
    public byte pageOfDialog;
    public int sprite_id;
    private byte[] roleFunctionFriend;
    private byte[] roleFunctionFriend_gang_leader;
    private byte[] roleFunctionOffLineFriend;
    private volatile int keyCode;
    private String[] InstanceListMenu;
    UI_Menu menu;
    public GUser gameworld_user;
    public short statePreGangBattleList;
    public static int fromType = 1;
    public static int chatIndex = 0;
    public static String addString = "";
    public static String toName = "";
    String EMAIL_WRITE_name;
    private int facePageIndex;
    GameWorld gameWorld;
    GameUI ui;

    private void pressedOfDialogFace() {
        // The cancel key and a face pick both restore the chat form and reset the page, so the
        // next time the picker opens it starts on page 0.
        if (this.keyCode == -7) {
            this.resetFaceEquip();
            this.showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            this.facePageIndex = 0;
        }

        // Paging is clamped to pages 0..2 and does not wrap, unlike the gang lists below.
        if (this.keyCode == -4 && this.facePageIndex < 2) {
            ++this.facePageIndex;
        }

        if (this.keyCode == -3 && this.facePageIndex > 0) {
            --this.facePageIndex;
        }

        // digit keys 1-9 pick a face on the current page; the index is appended as two digits
        if (this.keyCode >= 49 && this.keyCode <= 57) {
            // Each page holds nine faces, so the index is page*9 plus the digit offset: page 1
            // with key '3' (51) gives 1*9+2 = 11. With facePageIndex capped at 2 the index stays
            // within 0..26.
            int onFaceChanged = this.facePageIndex * 9 + (this.keyCode - 49);
            // Indices below 10 get a leading zero so every code is "=" plus exactly two digits:
            // index 9 becomes "=09" and index 11 becomes "=11".
            if (onFaceChanged > 9) {
                addString = addString + "=" + onFaceChanged;
            } else {
                addString = addString + "=0" + onFaceChanged;
            }

            this.resetFaceEquip();
            this.showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            this.facePageIndex = 0;
        }

    }

    /**
     * Friend list key handling as a small state machine. State 0 is page level, 1 is item focus,
     * 2, 3 and 4 are the action menus for an online friend with relation 0, an online friend with
     * another relation and an offline friend, and 5 is the GM contact menu.
     */
    private void pressedOfDialogFriendsList() {
        byte linesOfScreen = this.gameWorld.linesOfScreenInFriendList;
        // The count is read before any deletion below, so after a remove it is one more than the
        // list's real size.
        short friendcount = (short) this.gameWorld.friendsList.size();
        byte[] tmpArr;
        boolean onOff;
        if (viewStateOfDialog == 0) {
            if (this.ui != null) {
                this.ui.keyEvent(this.keyCode);
            }

            if (this.keyCode == -2) {
                // Down only enters item focus when the page has friends, but focus is still moved
                // to the first row of the current page.
                if (friendcount > 0) {
                    viewStateOfDialog = 1;
                }

                this.focusOfList = (byte) (this.pageOfDialog * linesOfScreen);
            } else if (this.keyCode == -3) {
                if (this.pageOfDialog > 0) {
                    --this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    // Changing page drops the current list actions and asks for that page again,
                    // so the list contents are replaced by the reply.
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode == -4) {
                if (this.pageOfDialog < this.gameWorld.maxPageOfFriendList - 1) {
                    ++this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    this.setState((short) 11, true);
                }
            } else {
                this.showFormContr(5, false, (String) null, 0);
            }
        } else if (viewStateOfDialog == 1) {
            if (this.ui != null) {
                this.ui.keyEvent(this.keyCode);
            }

            if (this.keyCode == -2) {
                if (this.focusOfList < friendcount - 1) {
                    ++this.focusOfList;
                }
            } else if (this.keyCode == -1) {
                if (this.focusOfList > 0) {
                    --this.focusOfList;
                } else {
                    // Up on the first item leaves item focus and returns to page-level navigation
                    // instead of wrapping.
                    viewStateOfDialog = 0;
                }
            } else if (this.keyCode == -3) {
                if (this.pageOfDialog > 0) {
                    --this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    viewStateOfDialog = 0;
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode == -4) {
                if (this.pageOfDialog < this.gameWorld.maxPageOfFriendList - 1) {
                    ++this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    viewStateOfDialog = 0;
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    this.setState((short) 11, false);
                }
            } else {
                // With UI focus 0 the friend index comes from the element id; otherwise it is the
                // selected command of the focused list. Either way it indexes friendsList
                // directly.
                if (this.ui.focus == 0) {
                    this.focusOfList = this.ui.getUI(this.ui.focus).id;
                } else {
                    this.focusOfList = (byte) this.getUI_List(this.ui.focus).GetCommand();
                }

                Friend friend = (Friend) this.gameWorld.friendsList.elementAt(this.focusOfList);
                if (friend.online == 1) {
                    // Relation 5 on an online friend opens only the GM contact menu, while
                    // relation 0 and other relations get different action sets.
                    if (friend.relation == 5) {
                        viewStateOfDialog = 5;
                        this.menu = new UI_Menu(new String[]{"联系GM"});
                    } else if (friend.relation == 0) {
                        viewStateOfDialog = 2;
                    } else {
                        viewStateOfDialog = 3;
                    }
                } else {
                    viewStateOfDialog = 4;
                }
            }
        } else if (viewStateOfDialog == 2 || viewStateOfDialog == 3 || viewStateOfDialog == 4) {
            onOff = false;
            // Digit keys map '1' (49) to menu entry 0. For non-digit keys this value is out of
            // range, so onOff stays false.
            int keyIndex = this.keyCode - 49;

            // Gang duty 0 or 1 selects the leader action set, which offers gang invitation.
            if (this.gameworld_user.gangDuty > -1 && this.gameworld_user.gangDuty < 2) {
                tmpArr = this.roleFunctionFriend_gang_leader;
            } else {
                tmpArr = this.roleFunctionFriend;
            }
            if (viewStateOfDialog == 2) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (tmpArr.length - 1));
                if (keyIndex <= tmpArr.length - 1 && keyIndex >= 0) {
                    onOff = true;
                }
            } else if (viewStateOfDialog == 3) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (tmpArr.length - 1));
                // State 3 uses the same array as state 2 but can't select its last entry by digit,
                // so that entry is reachable only by moving focus.
                if (keyIndex <= tmpArr.length - 2 && keyIndex >= 0) {
                    onOff = true;
                }
            } else if (viewStateOfDialog == 4) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (this.roleFunctionOffLineFriend.length - 1));
                if (keyIndex <= this.roleFunctionOffLineFriend.length - 1 && keyIndex >= 0) {
                    onOff = true;
                }
            }

            // Confirm keys and digits 1..9 act on an entry; the cancel key or '0' returns to item
            // focus and resets the menu cursor.
            if (this.keyCode != -6 && this.keyCode != -5 && (this.keyCode > 57 || this.keyCode < 49)) {
                if (this.keyCode == -7 || this.keyCode == 48) {
                    viewStateOfDialog = 1;
                    this.focusOfDialog = 0;
                }
            } else {
                Friend friend = (Friend) this.gameWorld.friendsList.elementAt(this.focusOfList);
                if (onOff) {
                    // A valid digit both moves the cursor and triggers that entry in the same key
                    // press.
                    this.focusOfDialog = (byte) keyIndex;
                }

                if (friend.online == 1) {
                    if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_DELET) {
                        // Deleting only applies to relation 0 or 5. For other relations the entry
                        // does nothing and the menu stays open.
                        if (friend.relation == 0 || friend.relation == 5) {
                            this.gameWorld.sendAddFriendMessage(false, friend.name);
                            // The local list entry and the list widget choice are both removed so
                            // the two stay aligned with the same indices.
                            this.gameWorld.friendsList.removeElementAt(this.focusOfList);
                            (this.getUI_List(this.ui.focus)).DeletChoice((this.getUI_List(this.ui.focus)).GetCommand());
                            // After deleting the first item focus goes back to page level. After
                            // deleting the last item (focus == friendcount-1, from the pre-removal
                            // count) focus steps back one so it stays inside the shorter list.
                            if (this.focusOfList == 0) {
                                viewStateOfDialog = 0;
                            } else {
                                if (this.focusOfList == friendcount - 1) {
                                    --this.focusOfList;
                                }

                                viewStateOfDialog = 1;
                            }
                        }
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_VIEW) {
                    	RoleInfoView.getInstance().lockAndInit(friend.name, friend.id);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_CHAT) {
                        this.setChatPrivate(friend.name);
                        this.sprite_id = friend.id;
                        // Starting a private chat returns this dialog to item focus so it is in a
                        // sane state when reopened.
                        viewStateOfDialog = 1;
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_TRADE) {
                        this.gameWorld.sendQuestTradeMessage(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_QUESTTEAM) {
                        this.gameWorld.sendAddPlayerInTeamMessage(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_BANGPAIQUEST) {
                        this.gameWorld.gang.send_INVITE_Message(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) {
                        this.showFormContr(5, false, (String) null, 0);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_BACK) {
                        viewStateOfDialog = 1;
                        this.focusOfDialog = 0;
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_GM) {
                        this.gameWorld.sendGMMessage();
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_FRIEND) {
                        this.gameWorld.sendFriendPastureMessage(friend.id);
                    }
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_DELET) {
                    if (friend.relation == 0 || friend.relation == 5) {
                        this.gameWorld.sendAddFriendMessage(false, friend.name);
                        this.gameWorld.friendsList.removeElementAt(this.focusOfList);
                        (this.getUI_List(this.ui.focus)).DeletChoice((this.getUI_List(this.ui.focus)).GetCommand());
                        if (this.focusOfList == 0) {
                            viewStateOfDialog = 0;
                        } else {
                            if (this.focusOfList == friendcount - 1) {
                                --this.focusOfList;
                            }

                            viewStateOfDialog = 1;
                        }
                    }
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_EMAIL) {
                    this.EMAIL_WRITE_name = friend.name;
                    this.setDialog((short) 131);
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) {
                    this.showFormContr(5, false, (String) null, 0);
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_BACK) {
                    viewStateOfDialog = 1;
                    this.focusOfDialog = 0;
                }
            }
        } else if (viewStateOfDialog == 5) {
            this.menu.keyEvent(this.keyCode);
            switch (this.menu.getCommand()) {
                // -2 closes the GM menu without sending; command 0 sends the GM request. Other
                // values leave the menu open.
                case -2:
                    viewStateOfDialog = 1;
                    this.menu = null;
                    break;
                case 0:
                    viewStateOfDialog = 1;
                    this.gameWorld.sendGMMessage();
                    this.menu = null;
            }
        }

    }

    private void pressedOfDialogGangBattleInfo() {
        if (this.keyCode == -7) {
            this.setDialog((short) 138);
        } else if (this.ui != null) {
            this.ui.keyEvent(this.keyCode);
        }

    }

    /**
     * Gang battle list: the cancel key closes an open menu first and only leaves the screen when
     * no menu is shown.
     */
    private void pressedOfDialogGangBattleList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState(this.statePreGangBattleList, true);
                // Page is reset to 1 so the list starts from the beginning when reopened.
                this.gameWorld.curPageNum = 1;
            }
        } else if (this.gameWorld.gangBattleListNum >= 1) {
            // The row index comes from the focused list and selects parallel entries in the
            // gangAttackId, gangDefenceId and gangBattleId arrays.
            byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                switch (this.menu.getCommand()) {
                    case -2:
                        this.menu = null;
                        return;
                    case 0:
                        this.gameWorld.send_GANG_SUPPORT_MESSAGE(this.gameWorld.gangAttackId[index]);
                        break;
                    case 1:
                        this.gameWorld.send_GANG_SUPPORT_MESSAGE(this.gameWorld.gangDefenceId[index]);
                        break;
                    case 2:
                        this.gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(this.gameWorld.gangBattleType, this.gameWorld.gangBattleId[index], this.gameWorld.gangAttackId[index]);
                        break;
                    case 3:
                        this.gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(this.gameWorld.gangBattleType, this.gameWorld.gangBattleId[index], this.gameWorld.gangDefenceId[index]);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                // Paging wraps with 1-based pages: left on page 1 requests the last page and right
                // past pageCounts requests page 1. With a single page no request is sent.
                if ((this.keyCode == -3 || this.keyCode == -4) && this.gameWorld.pageCounts > 1) {
                    int curPageNum = this.gameWorld.curPageNum;
                    short page;
                    if (this.keyCode == -3) {
                        if (curPageNum > 1) {
                            page = (short) (curPageNum - 1);
                        } else {
                            page = this.gameWorld.pageCounts;
                        }
                    } else {
                        ++curPageNum;
                        page = (short) curPageNum;
                        if (page > this.gameWorld.pageCounts) {
                            page = 1;
                        }
                    }

                    this.gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, page);
                } else {
                    this.ui.keyEvent(this.keyCode);
                    this.menu = null;
                }
            } else {
                // Menu order must match the switch cases above: 0 and 1 support attacker or
                // defender, 2 and 3 show attacker or defender detail.
                String[] menu_items = new String[]{"助拳主战方", "助拳防御方", "主战方明细", "防御方明细"};
                this.menu = new UI_Menu(menu_items);
            }
        }

    }

    /**
     * Gang list follows the same pattern as the battle list, with its own menu and paging request.
     */
    private void pressedOfDialogGangList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState((short) 18, true);
                this.gameWorld.curPageNum = 1;
            }
        } else if (this.gameWorld.gangListNum >= 1) {
            byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                switch (this.menu.getCommand()) {
                    case -2:
                        this.menu = null;
                        return;
                    case 0:
                        // Gang info is requested by setting id and from on the shared gang object
                        // before sending, so these fields must be set first.
                        this.gameWorld.gang.id = this.gameWorld.gangPKId[index];
                        this.gameWorld.gang.from = 1;
                        this.gameWorld.gang.send_INFO_Message();
                        break;
                    case 1:
                        this.gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte) 0, (byte) 0, this.gameWorld.gangPKId[index]);
                        break;
                    case 2:
                        this.gameWorld.send_ENTER_GANG_STATION_MESSAGE(this.gameWorld.gangPKId[index]);
                        break;
                    case 3:
                        this.setChatPrivate(this.gameWorld.gangMaterName[index]);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if ((this.keyCode == -3 || this.keyCode == -4) && this.gameWorld.pageCounts > 1) {
                    int curPageNum = this.gameWorld.curPageNum;
                    short page;
                    if (this.keyCode == -3) {
                        if (curPageNum > 1) {
                            page = (short) (curPageNum - 1);
                        } else {
                            page = this.gameWorld.pageCounts;
                        }
                    } else {
                        ++curPageNum;
                        page = (short) curPageNum;
                        if (page > this.gameWorld.pageCounts) {
                            page = 1;
                        }
                    }
                    this.gameWorld.send_GANG_LIST_MESSAGE(page);
                } else {
                    this.ui.keyEvent(this.keyCode);
                    this.ui.clearAction();
                }
            } else {
                // Entry order matches cases 0..3: info, declare war, enter station, contact the
                // leader.
                String[] menu_items = new String[]{"帮派信息", "宣战", "进入帮派驻地", "联系帮主"};
                this.menu = new UI_Menu(menu_items);
            }
        }

    }

    private void pressedOfDialogGangStationActivityDetail() {
        if (this.keyCode == -7) {
            this.setDialog((short) 145);
        }

    }

    private void pressedOfDialogGangStationActivityList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState((short) 18, true);
            }
        } else if (this.gameWorld.gangStationActivitySize >= 1) {
            this.ui.keyEvent(this.keyCode);
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                byte command = this.menu.getCommand();
                // The row index and activity id are read before the command is checked, so the id
                // lookup also runs when the menu is being closed.
                byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
                int activityId = this.gameWorld.gangStationActivityIds[index];
                switch (command) {
                    case -2:
                        this.menu = null;
                        break;
                    case 0:
                        this.gameWorld.send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(activityId);
                        break;
                    case 1:
                        this.gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(activityId);
                }
            } else if (this.keyCode == -6 || this.keyCode == -5) {
                String[] menu_items = new String[]{"活动明细", "活动开启"};
                this.menu = new UI_Menu(menu_items);
            }

            // Actions are cleared after every key so one press is not handled twice by the list.
            this.ui.clearAction();
        }

    }

    private void pressedOfDialogGangStationTemplateList() {
        if (this.keyCode == -7) {
            this.setState((short) 18, true);
            // Leaving the template list also releases its data; it is reloaded the next time the
            // list is requested.
            this.gameWorld.releaseGangStationTemplateData();
        } else if (this.gameWorld.gangStationTemplateSize >= 1) {
            this.ui.keyEvent(this.keyCode);
            if (this.keyCode == -6 || this.keyCode == -5) {
                byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
                this.gameWorld.send_CREATE_GANG_STATION_MESSAGE(this.gameWorld.gangStationTemplateId[index]);
            }

            this.ui.clearAction();
        }

    }

    /**
     * Instance list: state 0 picks an instance, state 1 picks an entry mode from a menu when
     * meOrTeam is 1, and state 2 waits for confirmation when the instance has an alert text.
     */
    private void pressedOfDialogInstanceList() {
        String[] instanceListAlert = this.gameWorld.instanceListAlert;
        int[] instanceListId = this.gameWorld.instanceListId;
        byte[] instanceOrFight = this.gameWorld.instanceOrFight;
        int choicedFunctionNPCId = this.gameWorld.choicedFunctionNPCId;
        if (viewStateOfDialog == 0) {
            if (this.gameWorld.instanceListName != null) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (this.gameWorld.instanceListName.length - 1));
                // Moving the cursor scrolls the chosen instance's alert text at the top when it
                // has one.
                if (!UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                    this.gameWorld.alertManager.clearAndAddTopScroll(instanceListAlert[this.focusOfDialog]);
                }

                if (this.keyCode == -6 || this.keyCode == -5) {
                    if (this.gameWorld.meOrTeam == 1) {
                        this.menu = new UI_Menu(this.InstanceListMenu);
                        viewStateOfDialog = 1;
                    } else if (UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                        this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, (byte) 0);
                        this.gameWorld.clearInstanceList();
                        this.setState((short) 18, true);
                        this.gameWorld.alertManager.addMsg("请求已经发送！");
                    } else {
                        this.focusOfDialogL2 = 0;
                        viewStateOfDialog = 2;
                    }
                }
            }

            if (this.keyCode == -7) {
                this.gameWorld.clearInstanceList();
                this.setState((short) 18, true);
            }
        } else if (viewStateOfDialog == 1) {
            this.menu.keyEvent(this.keyCode);
            byte command = this.menu.getCommand();
            switch (command) {
                // -2 falls through into the -1 break on purpose. It closes the menu and goes back
                // to state 0, while -1 means nothing was chosen yet.
                case -2:
                    this.menu = null;
                    viewStateOfDialog = 0;
                case -1:
                    break;
                default:
                    // The chosen menu command is sent as the mode. If a confirmation is needed it
                    // is kept in focusOfDialogL2 until then.
                    if (UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                        this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, command);
                        this.gameWorld.clearInstanceList();
                        this.setState((short) 18, true);
                        this.gameWorld.alertManager.addMsg("请求已经发送！");
                    } else {
                        this.focusOfDialogL2 = command;
                        viewStateOfDialog = 2;
                    }
            }
        } else if (viewStateOfDialog == 2) {
            if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    viewStateOfDialog = 0;
                }
            } else {
                // Confirmation sends the mode stored earlier: 0 from the direct path or the menu
                // command.
                this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, this.focusOfDialogL2);
                this.gameWorld.clearInstanceList();
                this.setState((short) 18, true);
                this.gameWorld.alertManager.addMsg("请求已经发送！");
            }
        }

    }
}
