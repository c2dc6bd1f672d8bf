package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    GameWorld gameWorld;
    public byte pageOfDialog;
    public static byte focusOfDialog;
    public byte viewStateOfDialog;
    public byte focusOfDialogL2;
    short PreState;
    public int sprite_id;

    UI_Menu menu, menu2;
    UI_GoodsBox goodsBox4trade;
    GameUI ui2, ui;
    private String[] tradeBlockMenu;

    private String[] tradePackMenu;

    public static byte shopPageMax = 0;
    public static int shopPage = 0;
    private String[] attributeMenu;
    public String[] AtrributeFlash;
    private volatile int keyCode;
    boolean showIntro;
    private Texter inputText;
    boolean isInputNumOnce;
    public String chatContent;
    private FormContr formcont;

    public final String[] playerActionMenu;


    private String rideString;
    private String[] rideFunctionMenuStrings;

    /**
     * Key handling for the goods purchase dialog. State 0 browses the goods list, state 1 edits
     * the quantity to buy; the quantity lives in chatContent as text.
     */
    private void pressedOfDialogPayGoods() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        UI_GoodsBox ub = getUI_GoodsBox(ui.focus);//获得是哪个背包格子对象
        byte i = ub.getIndex();//获得列表位置
        RoleGoods goods = ub.getIndexGood();//获得物品对象
        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            // The key event can move the focus to another box, so the box, its index and its goods
            // are read again after it rather than using the values taken above.
            ub = getUI_GoodsBox(ui.focus);
            i = ub.getIndex();//获得列表位置
            goods = ub.getIndexGood();//获得物品对象
            if (ui.actionType == 1) {
                shopPage = 0;
                shopPageMax = 0;
                // Goods data is released both before and after the state change, so whatever
                // setState does with it, nothing is left over when the dialog closes.
                gameWorld.releaseGoodsPay();
                // Where the purchase list came from decides where to return: state 18 when
                // npcOrMenuPay is 0, state 3 otherwise.
                if (gameWorld.npcOrMenuPay == (byte) 0) {
                    setState((short) 18, true);
                } else {
                    setState((short) 3, false);
                }
                gameWorld.releaseGoodsPay();

            } else {
                if (ui.focus == 0) {
                    gameWorld.PayGoodsSelected = i;
                    ub.position[i] = gameWorld.goodsPay[i].getGoods().getName();
                    switch (keyCode) {
                        case Canvas.KEY_NUM0:
                            gameWorld.sendGoodPayDetaillMessage(gameWorld.PayGoodsMenuId, goods.getId());
                            gameWorld.questGoodsShowIntroName = goods.getUpGradeName();
                            gameWorld.questGoodsShowIntroIconId = goods.getIconId();
                            gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
                            gameWorld.questGoodsShowBind = goods.isBinded();
                            gameWorld.questGoodsShowIntroColor = goods.getColor();
                            break;
                        case -5:
                        case -6:// 确定
                            viewStateOfDialog = 1;
                            // The quantity starts at 1, and isInputNumOnce makes the first digit
                            // typed replace that default instead of being appended to it.
                            chatContent = 1 + "";
                            inputText.setText("1");
                            setInput(3, true);
                            isInputNumOnce = true;
                            break;
                        case -1:
                            // Page up only when the focused row is in the first block of ten
                            // (index 0 to 9) and a previous page exists, e.g. row 7 on page 2 asks
                            // the server for page 1.
                            if (i / 10 == 0 && shopPage > 0) {
                                shopPage--;
                                gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                return;
                            }
                            break;
                        case -2:
                            // Page down only when the focused row is in the last block of ten rows
                            // and the server reports another page; the new page is requested and
                            // this key press ends here.
                            if (i / 10 == (gameWorld.goodsPay.length - 1) / 10 && shopPage + 1 < shopPageMax) {
                                shopPage++;
                                gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                return;
                            }
                            break;
                    }

                } else {
                    if (keyCode == Canvas.KEY_NUM0)
                        pressedFunctionPackKeyLAndKey0(gameWorld.bagType, i, (byte) -1, (byte) -1, true);
                }

                if (ui != null) ui.clearAction();
            }

        } else if (viewStateOfDialog == 1) {
            if (keyCode == -6 || keyCode == -5)// 确定
            {
                if (focusOfDialogL2 == 0) {
                    // An empty input or a plain "0" is refused before parsing, so no purchase
                    // message is sent for zero goods.
                    if (UtilString.empty(chatContent) || chatContent.equals("0"))
                        gameWorld.alertManager.addMsg("请输入购买数量");
                    else {
                        // getnum is checked as a second guard; only when it is nonzero is
                        // chatContent parsed with Integer.parseInt and sent.
                        if (getnum() != 0) {
                            gameWorld.sendPayForGoodsPayMessage(Integer.parseInt(chatContent), goods.getId());
                            viewStateOfDialog = 0;
                        } else  gameWorld.alertManager.addMsg("请输入购买数量");
                    }
                }

            } else if (keyCode == -7) {// 返回
                viewStateOfDialog = 0;
                clearInput();

            } else {
                // First digit after opening the input: clear the preset "1" and then feed the key,
                // so typing 5 gives "5" and not "15". Keys other than digits are ignored until
                // then.
                if (isInputNumOnce) {
                    if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
                        chatContent = "";
                        inputText.setText("");
                        isInputNumOnce = false;
                        inputText.onKeyInput(keyCode);
                    }
                } else {
                    inputText.onKeyInput(keyCode);    //其它的用默认的编辑方式
                }
            }
        } else if (viewStateOfDialog == 2) {
        }
    }

   //   属性dialog
    private void pressedOfDialogPlayerAtrribute() {
        if (pageOfDialog < 4) {
            if (showIntro) {//二级界面
                if (pageOfDialog == 2) { // 人物属性的二级界面
                    pressedOfDialogPlayerPrestige();
                } else {
                    releaseNpc();//释放属性介绍界面的物品界面
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                }
            } else {//主界面 点击item的操作
                if (this.ui != null) {
                    this.ui.keyEvent(keyCode);
                    pageOfDialog = this.ui.focus;
                    UI_PageLable page = getUI_PageLable(pageOfDialog);
                    GameUI gu = page.gu;
                    if (pageOfDialog == 0 || pageOfDialog == attributeMenu.length - 1) {
                        if (this.ui.focus == 0) {
                            // Last selectable row on the first page: the base attribute rows minus
                            // one, plus any added property types. For example 10 base rows and 3
                            // added types give len 12.
                            byte len = (byte) (gameWorld.atrrbuiteStringBase.length - 1);
                            if (gameWorld.RolePropertyAddedType[0] != null)
                                len += (byte) gameWorld.RolePropertyAddedType[0].length;
                            if (page.selfFocus) {
                                if (keyCode == -1 || keyCode == -2) {
                                    page.selfFocus = false;
                                    // Moving down from the page tab enters the list at row 0;
                                    // moving up enters it at the last row, len.
                                    focusOfDialogL2 = (byte) (keyCode == -2 ? 0 : len);
                                }
                            } else {
                                if (keyCode == -1) {
                                    if (focusOfDialogL2 >= 0)
                                        --focusOfDialogL2;
                                    // Going above row 0 hands focus back to the page tab, with -1
                                    // meaning no row is selected.
                                    if (focusOfDialogL2 < 0) {
                                        page.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == -2) {
                                    if (focusOfDialogL2 <= len)
                                        ++focusOfDialogL2;
                                    // Going past row len wraps focus back to the page tab in the
                                    // same way.
                                    if (focusOfDialogL2 > len) {
                                        page.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == Canvas.KEY_NUM0) {
                                    gameWorld.sendAtrrbuiteDesc(this.ui.focus, focusOfDialogL2);
                                }
                            }
                        }
                    } else if (page.selfFocus) {
                        focusOfDialogL2 = -1;
                    } else {
                        gameWorld.questGoodsShowIntroName = page.getLable();
                        if (pageOfDialog == 1 || pageOfDialog == 3) {
                            UI_List list = (UI_List) gu.getUI((byte) 0);
                            if (keyCode == Canvas.KEY_NUM0) {
                                gameWorld.sendAtrrbuiteDesc(this.ui.focus, (byte) list.GetCommand());
                            }
                        } else if (pageOfDialog == 2) {
                            UI_Tree tree = (UI_Tree) gu.getUI(gu.focus);
                            if (keyCode == Canvas.KEY_NUM0 && tree.getCurrentListItem() > -1) {
                                // messegeId is indexed by the tree's title and then its list item;
                                // the check above keeps a negative item index out of this lookup.
                                short mid = gameWorld.messegeId[tree.getCurrentTitle()][tree.getCurrentListItem()];
                                gameWorld.sendWorldAtrrbuiteDesc(mid);
                            }
                        }
                    }

                    // On page 2 the confirm key belongs to the tree view, so only the back key
                    // closes the dialog from that page.
                    if (keyCode == -7 || (keyCode == -6 && pageOfDialog != 2)) {// 返回
                        AtrributeFlash = null;
                        setState(PreState, false);
                    }
                }
            }
        } else {
            if (pressedIntroOfEquipOrSkill()) return;
            this.ui.keyEvent(keyCode);
            pageOfDialog = this.ui.focus;
            if (pageOfDialog == 4) {
                pressedOfDialogBufList();
            }
        }
    }

    /**
     * Player list dialog. State 0 picks a player, state 1 shows the action menu for that player,
     * state 3 shows the ride submenu. focusOfDialog holds the picked player's index into the name
     * and id arrays.
     */
    private void pressedOfDialogPlayerList() {
        if (gameWorld.playerListName != null) {
            if (viewStateOfDialog == 0) {
                if (ui2 != null) ui2.keyEvent(keyCode);

                if (keyCode == -6 || keyCode == -5) {// 已选对象的操作菜单

                    // The ride entry is appended after the fixed player actions, so it always
                    // lands at index playerActionMenu.length, which is the branch 8 below.
                    String menuStrings[] = new String[playerActionMenu.length + 1];
                    System.arraycopy(playerActionMenu, 0, menuStrings, 0, playerActionMenu.length);
                    menuStrings[playerActionMenu.length] = rideString;

                    menu = new UI_Menu(menuStrings);
                    if (ui2 != null) focusOfDialog = (byte) ((UI_List) ui2.getAction()).GetCommand();

                    viewStateOfDialog = 1;
                } else if (keyCode == -7) {// 返回
                    gameWorld.clearPlayerList();
                    setState(PreState, true);
                }
            } else if (viewStateOfDialog == 1) {// 处理已选对象的操作菜单
                menu.keyEvent(keyCode);
                focusOfDialogL2 = menu.getCommand();

                // A menu command of -1 means nothing was chosen yet and -2 means back.
                if (focusOfDialogL2 != -1) {
                    if (focusOfDialogL2 == -2) viewStateOfDialog = 0;
                    else {
                        String playerListName[] = gameWorld.playerListName;
                        int playerListIntID[] = gameWorld.playerListIntID;

                        if (focusOfDialogL2 == 0) {
                            setChatPrivate(playerListName[focusOfDialog]);
                            sprite_id = playerListIntID[focusOfDialog];
                        } else if (focusOfDialogL2 == 1) {
                            gameWorld.sendQuestTradeMessage(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 2) {
                            RoleInfoView.getInstance().lockAndInit(playerListName[focusOfDialog], playerListIntID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 3) {
                            gameWorld.sendAddFriendMessage(true, playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 4) {
                            gameWorld.sendAddPlayerInTeamMessage(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 5) {
                            gameWorld.clan.send_INVITE_Message(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 6) {
                            gameWorld.sendFightForceAttackMessage(playerListIntID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 7) {
                            gameWorld.sendAddBlackListMessage(true, playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 8) {
                            // 坐骑
                            menu2 = new UI_Menu(rideFunctionMenuStrings);
                            viewStateOfDialog = 3;
                            // Return before the shared reset so the menu stays in state 3 and the
                            // ride submenu stays up.
                            return;
                        }
                        viewStateOfDialog = 0;
                    }
                }
                // The command is cleared so a choice made once is not acted on again on the next
                // key press.
                if (menu != null) menu.clearCommand();
            } else if (viewStateOfDialog == 3) {// 处理已选对象的坐骑菜单
                menu2.keyEvent(keyCode);
                byte command = menu2.getCommand();
                if (command != -1) {
                    if (command == -2) {//返回
                        viewStateOfDialog = 0;
                    } else {
                        // A ride request goes to the picked player by id; the list is then cleared
                        // and the screen moves to state 10.
                        gameWorld.sendApplyRideMessage((byte) -1, command, gameWorld.playerListIntID[focusOfDialog]);
                        gameWorld.clearPlayerList();
                        setState((short) 10, true);
                        return;
                    }
                }
                menu2.clearCommand();
            }
        } else if (keyCode == -7) {// 返回
            gameWorld.clearPlayerList();
            setState((short) 11, false);
        }
    }
    //声望dialog
    private void pressedOfDialogPlayerPrestige() {
        if (menu != null) {
            menu.keyEvent(keyCode);
            byte i = menu.getCommand();
            switch (i) {
                case -2:
                    menu = null;
                    gameWorld.attrOpenBack = false;
                    gameWorld.attrOpenNpc = false;
                    break;
                default:
                    if (i >= 0) {
                        menu = null;
                        // The menu index picks matching entries from npcFlag, npcFunctionId and
                        // npcId, so these arrays must line up with npcName.
                        gameWorld.sendNpcFunctionTradeListMessage1(
                            gameWorld.npcFlag[i],
                            gameWorld.npcFunctionId[i],
                            gameWorld.npcId[i]);
                    }
                    break;
            }
        } else {
            switch (keyCode) {
                case -6:// 确定
                case -5:
                case Canvas.KEY_NUM0:
                    if (gameWorld.npcName != null) {
                        if (gameWorld.npcName.length > 0) {
                            if (gameWorld.npcName.length < 2) {
                                gameWorld.sendNpcFunctionTradeListMessage1(gameWorld.npcFlag[0], gameWorld.npcFunctionId[0], gameWorld.npcId[0]);
                            } else {
                                menu = new UI_Menu(gameWorld.npcName);
                            }
                        } else gameWorld.alertManager.addMsg("没有合适的声望商店");
                    }
                    break;
                default:
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                    break;
            }

        }

    }

    /**
     * Trade dialog. Focus 0 and 1 are the two trade boxes, 2 and up are pack pages, 10 is the
     * money entry and 11 is the trade button. viewStateOfDialog: 0 browse, 1 cancel confirm, 2
     * item menu, 3 quantity entry, 4 closing confirm, 5 delete confirm.
     */
    private void pressedOfDialogPlayerTrade() {
        if (pressedIntroOfEquipOrSkill()) return;

        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            byte focus = this.ui.focus;
            if (ui.isSwitchToPageLable()) {
                // Pack page labels start at focus 2, so the pack number is focus minus 2.
                getPackIcon((byte) (ui.focus - 2));
            }

            if (keyCode == Canvas.KEY_NUM0) {// 查看物品
                if (focus < 2) {
                    if (getUI_GoodsBox(focus) != null) {
                        UI_GoodsBox gbox = getUI_GoodsBox(focus);
                        byte i = gbox.getIndex();//获得列表索引
                        if (gbox.getIndexGood() != null)
                            gameWorld.sendGoodsDetailMessage((byte) 8, focus, i);
                    }
                } else {
                    if (getUI_PageLable(focus).selfFocus) {
                        return;
                    }
                    if (getUI_GoodsBoxInPageLabel(focus, 0) != null) {
                        UI_GoodsBox gbox = getUI_GoodsBoxInPageLabel(focus, 0);
                        byte i = gbox.getIndex();//获得列表索引
                        if (gbox.getIndexGood() != null)
                            gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (focus - 2), i);
                    }
                }
            }
            if (keyCode == -6 || keyCode == -5) {// 确定
                if (focus == 10) {
                    // Once the trade has been confirmed, the money entry and the trade button do
                    // nothing.
                    if (!gameWorld.tradeConfirm) {
                        formcont = null;
                        formcont = new FormContr("输入", this, 28);
                        GameCanvasController.getInstance().setCurrent(formcont);
                    }
                } else if (focus == 0) {
                    viewStateOfDialog = 2;
                    menu = new UI_Menu(tradeBlockMenu);
                } else if (focus == 11) {
                    if (!gameWorld.tradeConfirm) {
                        gameWorld.sendTradeMessage(true);
                        viewStateOfDialog = 0;
                    }
                    ui.setFocus(ui.prefocus);
                } else if (focus > 1 && !getUI_PageLable(focus).selfFocus) {
                    UI_GoodsBox gbox1 = getUI_GoodsBoxInPageLabel(focus, 0);
                    // An empty or disabled slot gets only the confirm entry, so the add entry can
                    // never be picked for it.
                    if (gbox1.getIndexGood() != null
                        && !gbox1.getDisable(gbox1.getIndex()))
                        menu = new UI_Menu(tradePackMenu);
                    else
                        menu = new UI_Menu(new String[]{"确认交易"});
                    viewStateOfDialog = 2;
                }
            } else if (keyCode == -7) viewStateOfDialog = 1;
        } else if (viewStateOfDialog == 1) {
            if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == -6 || keyCode == -5) {//确认 返回
                gameWorld.sendTradeMessage(false);
            }
        } else if (viewStateOfDialog == 2) {//交易一件物品
            menu.keyEvent(keyCode);
            byte command = menu.getCommand();
            if (ui.focus < 2) {
                UI_GoodsBox gbox = getUI_GoodsBox(ui.focus);
                switch (command) {
                    case -2:
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 0://发起交易
                        if (!gameWorld.tradeConfirm) {
                            gameWorld.sendTradeMessage(true);
                            viewStateOfDialog = 0;
                        }
                        break;
                    case 1://删除此项
                        gameWorld.sendDeletTradeGoodsMessage(false, gbox.getIndex());
                        gameWorld.roleTrade.clearTradeOne(gbox.getIndex());
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 2://清空交易
                        gameWorld.sendDeletTradeGoodsMessage(true, (byte) 0);
                        gameWorld.roleTrade.clearTradeAll();
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                }
            } else {
                switch (command) {
                    case -2:
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 0:
                        if (!gameWorld.tradeConfirm) {
                            gameWorld.sendTradeMessage(true);
                            viewStateOfDialog = 0;
                        }
                        break;
                    case 1://删除此项
                        viewStateOfDialog = 5;
                        break;
                    case 2://添加此项
                        goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                        byte index = goodsBox4trade.getIndex();
                        RoleGoods goods = goodsBox4trade.getIndexGood();
                        short num = (short) goodsBox4trade.getNum();

                        // Bound goods are refused before any quantity is asked for.
                        if (goods.isBinded()) {
                            gameWorld.alertManager.addMsg("绑定物品不能交易");
                            break;
                        }

                        chatContent = Integer.toString(num);
                        // A stack of more than one asks for a quantity, prefilled with the full
                        // stack size. A single item is sent straight away with count 1.
                        if (num > 1) {
                            setInput(2, true);
                            viewStateOfDialog = 3;
                        } else {
                            gameWorld.sendTradeCheckMessage(goods.getType(), (byte) index,
                                gameWorld.roleTrade.tradeGoodsMoney, true, (byte) 1);
                            viewStateOfDialog = 0;
                        }
                        menu = null;
                        break;
                }
            }
        } else if (viewStateOfDialog == 3) {
            if (keyCode == -6 || keyCode == -5) {// 确定
                if (UtilString.empty(chatContent)) {
                    gameWorld.alertManager.addMsg("请输入物品放入交易栏的个数");
                } else {
                    // Byte.parseByte throws for input over 127 or for text that is not a number;
                    // zero and negative values are rejected below with a message.
                    byte num = Byte.parseByte(chatContent);
                    if (num > 0) {
                        goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                        byte index = goodsBox4trade.getIndex();
                        RoleGoods goods = goodsBox4trade.getIndexGood();
                        gameWorld.sendTradeCheckMessage(goods.getType(), (byte) index,
                            gameWorld.roleTrade.tradeGoodsMoney, true, (byte) num);
                        viewStateOfDialog = 0;
                    } else gameWorld.alertManager.addMsg("输入数量非法");
                }
            }
            // Every key except back, confirm included, is also passed on to the text input.
            if (keyCode == -7) viewStateOfDialog = 0;
            else {
                inputText.onKeyInput(keyCode);
            }
        } else if (viewStateOfDialog == 4) {
            if (keyCode == -7) {
                gameWorld.sendTradeMessage(false);
            } else if (keyCode == -5 || keyCode == -6) {
                viewStateOfDialog = 0;
            }
        } else if (viewStateOfDialog == 5) {
            if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == -5 || keyCode == -6) {
                byte focus1 = this.ui.focus;
                UI_GoodsBox ubox = getUI_GoodsBoxInPageLabel(focus1, 0);
                // Deleting from the pack sends every slot marked in the multi-selection on that
                // page, not just the focused one.
                gameWorld.sendDeletGoodsFromPack((byte) (focus1 - 2), ubox.getMultiSelectedIndex(), (byte) 0);
                viewStateOfDialog = 0;
            }
        }
    }

    private void pressedOfDialogProsperity() {
        if (showIntro) {
            if (keyCode == -7) {
                showIntro = false;
                gameWorld.AtrrbuiteDetail = null;
            }
        } else {
            if (keyCode == Canvas.KEY_NUM0) {

                // The list's sub id, not its cursor position, names the prosperity entry whose
                // detail is asked for.
                int focus = getUI_List(0).getSub_Id();
                gameWorld.sendProsperityDetail((byte) focus);
            } else if (keyCode == -7) setState(PreState, true);
            else ui.keyEvent(keyCode);
        }

    }

}
