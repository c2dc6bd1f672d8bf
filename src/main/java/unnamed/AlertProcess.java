/*
 * Draws and answers the game screen's modal alert dialogs, one AlertAction at a time. draw chooses
 * the button labels or a custom layout from the action's type. For type 631 it animates a
 * box-opening panel whose progress, cycling item and delay counters live in this object's fields.
 * The public tick turns the screen's pending key code into a confirm, cancel or type-specific
 * choice, sends the matching request through GameWorld or a feature singleton, and clears the key
 * code to -1000. The open-box state advanced by drawOpenBox is reset only by the type 631 branch
 * of the private tick, so draw must run until the panel finishes before tick will close it.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AlertProcess {

    /**
     * Progress of the open-box bar in percent. drawOpenBox adds 3 per frame with no upper bound,
     * so readers clamp it to 100, and only the 631 close path sets it back to 0.
     */
    public int per = 0;

    /**
     * Row of gameWorld.openBoxGoods shown in the open-box panel. It cycles while per is below 100
     * and then stays on the last row.
     */
    public int index = 0;

    /**
     * Four frame pieces for the open-box panel, indexes 0 to 3. Each is drawn with mirror and
     * rotate transforms, so one quarter or half builds a symmetric shape.
     */
    private Image[] boxImg = null;

    /**
     * Set once the reward message has been queued, so the congratulation text is added to
     * alertManager only once per opening.
     */
    private boolean isTip = false;

    /**
     * Counts frames after the bar is full and is capped at 3. The 631 key handler ignores keys
     * until it reaches 3, which holds the finished panel on screen for a few frames.
     */
    private byte yanchiframe = 0;

    private GameWorld gameWorld;

    /**
     * Cached from gameWorld.screen at construction. Key codes, focus and dialog state are read
     * from and written to it.
     */
    private GameScreen screen;

    /**
     * Draws one frame of the box-opening panel and also advances its animation, so each call both
     * paints and changes per, index, yanchiframe and isTip.
     */
    public void drawOpenBox(Graphics g) {
        int x;
        // Top of the frame, centred for a body 145 pixels tall and then lifted 40. With CANVAS_H
        // 320 this is (175 >> 1) - 40 = 47.
        int y = ((Defaults.CANVAS_H - 145) >> 1) - 40;
        int id = 0;
        // The icon box is two copies of boxImg[3] stacked vertically, hence twice its height.
        int iconBoxHeight = boxImg[3].getHeight() * 2;
        // Centres a 20-pixel icon inside that box, which starts at y + 8 + 35. With a box height
        // of 40, centerY = y + 43 + 10 - 4 = y + 49.
        int centerY = y + 8 + 35 + ((iconBoxHeight - 20) >> 1) - 4;
        // The loading bar sits below the icon box, two box heights under the icon's centre line.
        int loadingY = iconBoxHeight * 2 + centerY - 5;
        if (boxImg != null) {
            // Centres a shape made of the image and its mirrored copy: (CANVAS_W - 2 * width) >> 1
            // leaves equal margins on both sides.
            x = (Defaults.CANVAS_W - boxImg[2].getWidth() * 2) >> 1;
            // Transform 0 draws the left half as it is and transform 2 (mirror) draws the right
            // half flipped. Anchor 20 is TOP|LEFT.
            g.drawRegion(boxImg[2], 0, 0, boxImg[2].getWidth(), boxImg[2].getHeight(),
                    0, x, y, 20);
            g.drawRegion(boxImg[2], 0, 0, boxImg[2].getWidth(), boxImg[2].getHeight(),
                    2, x + boxImg[2].getWidth(), y, 20);
            int heig = y + boxImg[2].getHeight();
            // Total height of the frame body, the image plus 130 stretched rows. After the block
            // it places the item name below the frame.
            id = boxImg[2].getHeight() + 130;
            // Stretches the frame downward by copying the last pixel row of boxImg[2], and its
            // mirror, 130 times at one pixel high each.
            for (int i = 0; i < 130; i++) {
                g.drawRegion(boxImg[2], 0, boxImg[2].getHeight() - 1,
                        boxImg[2].getWidth(), 1, 0, x, heig + i, 20);
                g.drawRegion(boxImg[2], 0, boxImg[2].getHeight() - 1,
                        boxImg[2].getWidth(), 1, 2, x + boxImg[2].getWidth(),
                        heig + i, 20);
            }
            heig += 130;
            // The bottom bar overlaps the stretched body: it starts 60 pixels before a second
            // image height would end.
            heig += (boxImg[2].getHeight() - 60);
            // Number of whole 16-pixel tiles that fit between the side margins. For example, width
            // 240 with x 20 gives 200 / 16 = 12 tiles, and the end caps drawn next cover the
            // edges.
            int temp = (Defaults.CANVAS_W - x * 2) / 16;
            for (int i = 0; i < temp; i++) {
                // Tiles a 16-pixel slice, taken from column 22 of boxImg[0], across the bar.
                g.drawRegion(boxImg[0], 22, 0, 16, boxImg[0].getHeight(), 0,
                        x + i * 16, heig, 20);
            }
            // End caps: the left half of boxImg[0] at the left margin, and its mirror anchored
            // TOP|RIGHT (24) at CANVAS_W - x so it ends flush with the right margin.
            g.drawRegion(boxImg[0], 0, 0, boxImg[0].getWidth() / 2,
                    boxImg[0].getHeight(), 0, x, heig, 20);
            g.drawRegion(boxImg[0], 0, 0, boxImg[0].getWidth() / 2,
                    boxImg[0].getHeight(), 2, Defaults.CANVAS_W - x, heig, 24);
            // Header piece from boxImg[1], drawn as four quadrants with transforms none, mirror,
            // mirror-rotate-180 (a vertical flip) and rotate-180. This gives a shape symmetric on
            // both axes.
            x = (Defaults.CANVAS_W - boxImg[1].getWidth() * 2) >> 1;
            g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(), boxImg[1].getHeight(),
                    0, x, y + 8, 20);
            g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(), boxImg[1].getHeight(),
                    2, x + boxImg[1].getWidth(), y + 8, 20);
            g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(), boxImg[1].getHeight(),
                    1, x, y + 8 + boxImg[1].getHeight(), 20);
            g.drawRegion(boxImg[1], 0, 0, boxImg[1].getWidth(), boxImg[1].getHeight(),
                    3, x + boxImg[1].getWidth(), y + 8 + boxImg[1].getHeight(), 20);
            // The icon box is built the same way from boxImg[3], 35 pixels below the header.
            x = (Defaults.CANVAS_W - boxImg[3].getWidth() * 2) >> 1;
            g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(), boxImg[3].getHeight(),
                    0, x, y + 8 + 35, 20);
            g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(), boxImg[3].getHeight(),
                    2, x + boxImg[3].getWidth(), y + 8 + 35, 20);
            g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(), boxImg[3].getHeight(),
                    1, x, y + 8 + boxImg[3].getHeight() + 35, 20);
            g.drawRegion(boxImg[3], 0, 0, boxImg[3].getWidth(), boxImg[3].getHeight(),
                    3, x + boxImg[3].getWidth(), y + 8 + boxImg[3].getHeight() + 35,
                    20);
        }


        // Moves below the frame body. The item name is drawn here, and the button row two font
        // heights lower at int0.
        y += id;
        int int0 = y + Defaults.sfh * 2;
        // Each goods row holds the name, icon, quality index and count at positions 0 to 3, and
        // the last row is the item actually obtained. With 5 rows the cycle modulus is 4, so index
        // runs 1, 2, 3, 0, 1, and row 4 appears only once per reaches 100. With one row Math.max
        // keeps the modulus at 1 and index stays 0.
        if (gameWorld.openBoxGoods != null) {
            // 未满时轮流显示物品，满后停在最后一个（获得的物品）
            if (per < 100) index = ++index % Math.max(1, gameWorld.openBoxGoods.length - 1);
            else index = gameWorld.openBoxGoods.length - 1;
            String s[] = gameWorld.openBoxGoods[index];
            // The quality index selects the colour pair from ClientConstants. A non-numeric value
            // throws NumberFormatException here.
            int s0 = Integer.parseInt(s[2]);
            x = Defaults.CANVAS_W - 20;
            // The icon is placed slightly left of centre, at (CANVAS_W - 20) / 2 - 4, on the
            // centred row computed before drawing.
            screen.paintRoleGoodsIcon(s[1], (x >> 1) - 4, centerY, g, ClientConstants.QUALITYCOLOR[s0], ClientConstants.QUALITYCOLOR2[s0], 0, false,
                    false);
            String s1 = s[0];
            // The current colour is saved and restored afterwards so the quality colour does not
            // carry into later drawing.
            int temp = g.getColor();
            g.setColor(ClientConstants.QUALITYCOLOR[s0]);
            // The count suffix, X plus s[3], is shown only on the final item. Each string is
            // centred by its measured width.
            if (per < 100) {
                x = Defaults.CANVAS_W - g.getFont().stringWidth(s1);
                g.drawString(s1, x >> 1, y, 20);
            } else {
                x = Defaults.CANVAS_W - g.getFont().stringWidth(s1 + "X" + s[3]);
                g.drawString(s1 + "X" + s[3], x >> 1, y, 20);
            }
            g.setColor(temp);
        }


        // Advances 3 percent per frame. Starting from 0, the bar is full on the 34th call, when
        // per becomes 102 and is clamped to 100.
        per += 3;
        int temp = per > 100 ? 100 : per;

        // Maps percent to a 180-pixel bar. For example, per 51 gives 51 * 180 / 100 = 91 pixels.
        int temp_p = temp * 180 / 100;
        UtilGraphics.paintLoadingDown(temp_p, loadingY, g, 180);

        // The success button and message appear only from the third full frame, and the capped
        // counter keeps them showing on every later frame.
        if (temp_p == 180) {
            yanchiframe++;
            if (yanchiframe >= 3) {
                yanchiframe = 3;
                gameWorld.screen.isViewOoufit = true;
                x = Defaults.CANVAS_W - g.getFont().stringWidth("祈福成功") - 12;
                UtilGraphics.paintCommand(x >> 1, int0 - 5, "祈福成功", g, (byte) 0);
                if (!isTip) {
                    // Reads the last goods row directly, the same row the cycle settles on, so the
                    // message names the obtained item and its count.
                    gameWorld.alertManager.addMsg("恭喜你获得" + gameWorld.openBoxGoods[gameWorld.openBoxGoods.length - 1][0] + "X" + gameWorld.openBoxGoods[gameWorld.openBoxGoods.length - 1][3]);
                    isTip = true;
                }
            }
        }
        // Pointer hit areas are refreshed every frame, even while the bar is filling. Left and
        // right areas get the same x and width, centred like the success label, so both point at
        // the one centred button.
        PointerUtil.alertButtonY = int0;
        PointerUtil.alertButtonRW = Defaults.hzWidth * 5;
        x = Defaults.CANVAS_W - g.getFont().stringWidth("祈福成功") - 12;
        PointerUtil.alertButtonRX = x >> 1;
        PointerUtil.alertButtonLW = Defaults.hzWidth * 5;
        x = Defaults.CANVAS_W - g.getFont().stringWidth("祈福成功") - 12;
        PointerUtil.alertButtonLX = x >> 1;
        PointerUtil.isReactAlertButton = true;

    }

    /**
     * Keeps the world and its screen, and loads the dialog images. The loading bar image is static
     * on UtilGraphics and is loaded only if nothing has set it yet.
     */
    public AlertProcess(GameWorld gameWorld) {

        this.gameWorld = gameWorld;
        // Caches the screen reference, so it is the screen held by gameWorld at construction time.
        this.screen = gameWorld.screen;


        if (boxImg == null) {
            boxImg = new Image[4];
            boxImg[0] = Util.createImage("/smallbox0.png");
            boxImg[1] = Util.createImage("/smallbox1.png");
            boxImg[2] = Util.createImage("/smallbox2.png");
            boxImg[3] = Util.createImage("/smallbox3.png");
        }


        if (UtilGraphics.loading2 == null) {
            UtilGraphics.loading2 = Util.createImage("/loading2.png");
        }
    }

    /**
     * Handles the key code already stored on the screen for one alert. It returns true when the
     * alert has been answered and false when it should stay open, including when the key has no
     * meaning for the type. Types 631, 633, 72, 194, 428, 364 and 365 have their own branches. All
     * other types share a confirm switch on -6 or -5 and a cancel switch on -7.
     */
    private boolean tick(AlertAction alertAction) {

        // Nothing is handled without a press, even when the public tick has substituted a cancel
        // key.
        if (!screen.isPressed()) {
            return false;
        }
        int keyCode = screen.getKeyCode();
        final int TYPE = alertAction.type;
        final int ID = alertAction.id;
        // The open-box panel closes only after drawOpenBox has held the full bar for three frames;
        // earlier keys fall through to false. Any of the three keys then closes it and resets
        // every open-box field, so the next opening starts from 0.
        if (TYPE == 631) {
            if (yanchiframe == 3) {
                if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                    per = 0;
                    gameWorld.openBoxGoods = null;
                    index = 0;
                    isTip = false;
                    gameWorld.isColseOpenBoxAlert = false;
                    yanchiframe = 0;
                    gameWorld.screen.isViewOoufit = true;
                    return true;
                }
            }
        } else if (TYPE == 633) {
            if (keyCode == -6 || keyCode == -5) {
                // Confirm sends the wish request. Cancel clears isConfim and goes back to the list
                // only while OpenBoxWishing.state is 0; either way the alert is answered.
                OpenBoxWishing.getInstance().sendWishing();
                return true;
            } else if (keyCode == -7) {
                OpenBoxWishing.getInstance().isConfim = 0;
                if (OpenBoxWishing.getInstance().state == 0) {
                    OpenBoxWishing.getInstance().backList();
                }
                return true;
            }
        } else if (TYPE == 72) {
            // While the equipment or skill intro takes the press, the roll alert stays open.
            if (screen.pressedIntroOfEquipOrSkill()) {
                return false;
            }
            // The two soft keys send the same roll request with opposite flags, one for each of
            // the two command buttons drawn for type 72.
            if (keyCode == -6) {
                gameWorld.sendRoleRollMessage(ID, false);
                return true;
            } else if (keyCode == -7) {
                gameWorld.sendRoleRollMessage(ID, true);
                return true;
            } else if (keyCode == 48) {
                gameWorld.sendGoodsDetail1Message(gameWorld.rollTempGoods);
                return false;
            }
        } else if (TYPE == 194) {
            // While the screen is in state 101, the inviter's role info view owns the keys and the
            // alert stays open. draw shows the same view in that state.
            if (screen.State == 101) {
                RoleInfoView.getInstance().keyProcess(keyCode, (short) 101);
                return false;
            }
            // Answering sends accept flag 1 or 0 and clears screen.tagStr, so draw rebuilds the
            // cached text for the next invitation.
            if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendTeacherAcceptMessage((byte) 1, ID);
                screen.tagStr = null;
                return true;
            } else if (keyCode == 48) {
                // 0键查看邀请者信息
                RoleInfoView.getInstance().lockAndInit(gameWorld.inviterName, ID);
                return false;
            } else if (keyCode == -7) {
                gameWorld.sendTeacherAcceptMessage((byte) 0, ID);
                screen.tagStr = null;
                return true;
            }
        } else if (TYPE == 428) {
            // Only -6 joins here, since -5 is not a confirm key for this type. -7 closes the alert
            // without a request.
            if (keyCode == -6) {
                gameWorld.sendACTIVITY_JOIN_MESSAGE();
                return true;
            } else if (keyCode == -7) {
                return true;
            }
        } else if (TYPE == 364) {
            if (keyCode == -6 || keyCode == -5) {
                gameWorld.meridian.sendGET_NERVE_TREE_MENU_MESSAGE();
                return true;
            } else if (keyCode == -7) {
                return true;
            }
        } else if (TYPE == 365) {
            if (keyCode == -6 || keyCode == -5) {
                // The message uses openMoneyState before it is set to 1, so the order of these two
                // lines decides which text is shown.
                gameWorld.alertManager.addMsg(Meridian.menuContentDes[Meridian.openMoneyState]);
                Meridian.openMoneyState = 1;
                return true;
            } else if (keyCode == -7) {
                return true;
            }
        } else {
            // Confirm path: every type in the switch, including the default that defers to
            // FunctionSetManager with true, returns true afterwards.
            if (keyCode == -6 || keyCode == -5) {
                // Gang and clan are read once here for the many cases that use them.
                GroupGang gang = gameWorld.gang;
                GroupClan clan = gameWorld.clan;
                switch (TYPE) {
                    case 13:
                        gameWorld.sendEnterInstanceMessage(ID, alertAction.subType, alertAction.npcId, alertAction.me);
                        break;
                    case 38:
                        gameWorld.sendDeletGoodsFromPack(gameWorld.changeGoodsType, gameWorld.changeMultiGoodsPos, (byte) 1);
                        break;
                    case 40:
                        gameWorld.sendheroReliveQuestMessage(gameWorld.userDeathMenuId[screen.focusOfList], (byte) 1);
                        break;
                    case 48:
                        Vector friendsList = gameWorld.friendsList;
                        // The friend is picked by the list focus. Only relation 0 is removed;
                        // other relations leave the list and focus unchanged.
                        Friend friend = ((Friend) friendsList.elementAt(screen.focusOfList));
                        // Size is taken before removal so the last-item test still works. For
                        // example, with 3 friends and focus 2, the last one is removed and focus
                        // moves to 1.
                        int tempFriendListSize = friendsList.size();
                        if (friend.relation == 0) {
                            gameWorld.sendAddFriendMessage(false, friend.name);
                            friendsList.removeElementAt(screen.focusOfList);
                            if (screen.focusOfList == 0) {
                                screen.viewStateOfDialog = 0;
                            } else if (screen.focusOfList == tempFriendListSize - 1) {
                                screen.focusOfList--;
                                screen.viewStateOfDialog = 1;
                            } else {
                                screen.viewStateOfDialog = 1;
                            }
                        }
                        break;
                    case 52:
                        gameWorld.sendEnemyOperate((byte) 1);
                        break;
                    case 58:
                        gameWorld.sendAcceptAddPlayerInTeamMessage(true, ID);
                        break;
                    case 64:
                        GameScreen.teamLeadrFirstGroup = true;
                        GameScreen.gangListToZhenFa = false;
                        gameWorld.clan.sendZHENFA_LIST();
                        break;
                    case 72:
                        gameWorld.sendRoleRollMessage(ID, true);
                        break;
                    case 76:
                    case 511:
                        screen.viewStateOfDialog = 2;
                        break;
                    case 81:
                        gameWorld.sendNpcFunctionDepotDeletMessage(gameWorld.changeMultiGoodsPos, (byte) 1);
                        break;
                    case 86:
                        gameWorld.sendNpcFunctionCOMMITGongZiMessage();
                        break;
                    case 98: //接受帮派邀请
                        gang.send_ACCEPT_Message(true, alertAction.id,
                                alertAction.npcId);
                        break;
                    case 102:
                        gang.do_KICKOUT();
                        break;
                    case 103:
                        gang.send_DISMISS_Message(true);
                        break;
                    case 105:
                        gang.send_UNCHAIN_Message();
                        break;
                    case 114:
                        gameWorld.sendFightInterchangeMessage(false, ID, true);
                        break;
                    case 181://自动满格
                        gameWorld.sendQuickAddPackMaxNumMessage((byte) -1);
                        break;
                    case 192:
                        gameWorld.sendMarryDivorceMessage(gameWorld.isDivorce, true);
                        break;
                    case 193:
                    case 197:
                    case 198:
                        screen.setState((short) 10, false);
                        break;
                    case 200:
                        // The unchain request is sent only when stateOfAlert is 0. In state 1 draw
                        // shows only a confirm button, and confirming just returns to state 10.
                        if (gameWorld.stateOfAlert == 0) {
                            gameWorld.sendTeacherUnchainMessage(gameWorld.targetId);
                        }
                        screen.setState((short) 10, false);
                        break;
                    case 201://交易确定
                        gameWorld.sendQuestTradeResultMessage(true, ID);
                        screen.setState((short) 2, true);
                        break;
                    case 213:
                        // Deletion runs only while email_delete_confirm is set, and the flag is
                        // cleared afterwards so a second confirm does nothing.
                        if (screen.email_delete_confirm) {
                            Vector selectVec = screen.getSelectVec();
                            // With no selection, the current email_id is added to the vector from
                            // getSelectVec and sent, so one delete request covers either case.
                            if (selectVec.size() > 0) {
                                gameWorld.send_EMAIL_DELETE(selectVec);
                            } else {
                                // 没有选中时删除当前邮件
                                selectVec.addElement(String.valueOf(screen.email_id));
                                gameWorld.send_EMAIL_DELETE(selectVec);
                            }
                            screen.email_delete_confirm = false;
                        }
                        break;
                    case 226://帮派升级
                        gang.send_LEVEL_UP_Message(true);
                        break;
                    case 230: // 竞拍
                        // Only ID 1 sends the bid. Other IDs close the alert without a request.
                        if (ID == 1) {
                            gameWorld.sendAuctionBidMessage(gameWorld.auctionIdOfAuctionRoleGoods[screen.auctionGoodsId]);
                        }
                        break;
                    case 232:
                        if (ID == 1) {
                            // 确认出售物品,开始竞拍物品
                            UI_GoodsBox gGoodsBox = (UI_GoodsBox) screen
                                    .getUI_PageLable(screen.ui.focus).gu
                                    .getUI((byte) 0);
                            // The sale uses the goods selected in the goods box at index 0 of the
                            // focused page.
                            RoleGoods temp_Goods = gGoodsBox.getIndexGood();
                            // Group size defaults to the item count, narrowed to a byte so counts
                            // above 127 wrap. A non-empty entry 7 of str_AuctionPriceInf overrides
                            // it, and Byte.parseByte throws NumberFormatException outside -128 to
                            // 127.
                            byte group_size = (byte) temp_Goods.getNum();
                            if (gameWorld.str_AuctionPriceInf[7].length() != 0) {
                                group_size = Byte
                                        .parseByte(gameWorld.str_AuctionPriceInf[7]);
                            }

                            UI_MoneyBox binBox = screen.getUI_MoneyBox(3);
                            // A zero buyout price is sent as 1, while a zero starting price stays
                            // 0.
                            int bin_price = (int) (binBox.money == 0 ? 1
                                    : binBox.money);

                            UI_MoneyBox initBox = screen.getUI_MoneyBox(4);
                            int init_price = initBox.money == 0 ? 0
                                    : (int) (initBox.money);

                            // Duration defaults to SEND_CHOICE_TIME[2]. Entry 6 is matched against
                            // the three AUCTION_CHOICE_TIME labels and mapped to the same index,
                            // and an unmatched value keeps the default.
                            int downTime = FormContr.SEND_CHOICE_TIME[2];
                            if (gameWorld.str_AuctionPriceInf[6].length() != 0) {
                                if (gameWorld.str_AuctionPriceInf[6]
                                        .equals(FormContr.AUCTION_CHOICE_TIME[0])) {
                                    downTime = FormContr.SEND_CHOICE_TIME[0];
                                } else if (gameWorld.str_AuctionPriceInf[6]
                                        .equals(FormContr.AUCTION_CHOICE_TIME[1])) {
                                    downTime = FormContr.SEND_CHOICE_TIME[1];
                                } else if (gameWorld.str_AuctionPriceInf[6]
                                        .equals(FormContr.AUCTION_CHOICE_TIME[2])) {
                                    downTime = FormContr.SEND_CHOICE_TIME[2];
                                }
                            }

                            gameWorld.sendAuctionSaleMessage(temp_Goods.getType(), gGoodsBox.getIndex(),
                                    group_size, bin_price, init_price, downTime);
                        }
                        break;
                    case 233:
                        if (ID == 1) {
                            // 确定购买物品，直接购买
                            gameWorld.sendAuctionBuyMessage(gameWorld.auctionIdOfAuctionRoleGoods[screen.auctionGoodsId]);
                        }
                        break;
                    case 242:
                        gameWorld.send_HONOUR_APPLY_TITLE_Message();
                        screen.setHonourState(0);
                        break;
                    case 265:
                        gameWorld.sendSALE_OUTFIT_BYQUALITY(gameWorld.outFitType, true);
                        break;
                    case 276:
                        gang.do_CHANGE_LEADER();
                        break;
                    case 278:
                        screen.setState((short) 23, true);
                        break;
                    case 318:
                        gameWorld.sendAcceptShareQuestMessage(ID);
                        break;
                    case 333:
                        gameWorld.sendRingQuestSkip(true);
                        break;
                    case 336:
                        // Only subtypes 2 and 0 open form 17, the two subtypes for which draw
                        // shows a left button.
                        if (alertAction.subType == 2 || alertAction.subType == 0) {
                            screen.showFormContr(17, true, null, 0);
                        }
                        break;
                    case 345:
                        // Nothing is sent, but confirming still closes the alert.
                        break;
                    case 368://接受传送
                        gameWorld.sendTRANSFER_ACCEPT_MESSAGE(true);
                        break;
                    case 372: // 接受家族邀请
                        clan.send_ACCEPT_Message(true, alertAction.id,
                                alertAction.npcId);
                        break;
                    case 374:
                        clan.do_KICKOUT();
                        break;
                    case 375:
                        clan.send_DISMISS_Message(true);
                        break;
                    case 377:
                        clan.send_UNCHAIN_Message();
                        break;
                    case 382:
                        clan.do_CHANGE_LEADER();
                        break;
                    case 387:
                        clan.send_LEVEL_UP_Message(true);
                        break;
                    case 388:
                        clan.send_SKILL_LEVEL_UP_Message(true);
                        break;
                    case 389:
                        clan.send_SKILL_STUDY_Message(true);
                        break;
                    case 397:
                        gameWorld.sendROLE_PET_DROP();
                        break;
                    case 429:
                        gameWorld.sendQUEST_GROUP_ACCEPT_Message(true);
                        break;
                    case 430:
                        gameWorld.sendGetMissionMessage(gameWorld.selectMissionId);
                        break;
                    case 446:
                        gameWorld.sendMARRY_HALL_ENTRANCE_Message(
                                gameWorld.marryHallId);
                        break;
                    case 452:
                        gameWorld.sendRelantionTeleportMessage(true, true,
                                gameWorld.invitedRoleId);
                        break;
                    case 490:
                        gameWorld
                                .send_GANG_STATION_ENTER_POLICY(gameWorld.gangStationPolicyState);
                        break;
                    case 491:
                        gameWorld.sendAddFriendMessage(true, gameWorld.name);
                        break;
                    case 499:
                        gameWorld.send_CONGRATULATION_CONFIRM();
                        break;
                    case 541:
                        gameWorld.gang
                                .send_GANG_BUSINESS_ROLE_CHANGE(true);
                        break;
                    case 542:
                        gameWorld.gang.send_GANG_BUSINESS_ROLE_DELETE();
                        break;
                    case 560://解捆绑
                        gameWorld.send_UNBIND_GOODSITEM_Message((byte) alertAction.id, (byte) alertAction.npcId);
                        break;
                    case 563:
                        League.getInstance().send_LEAGUE_SIGNUP_Message();
                        break;
                    case 574:
                        // Records the current time on the screen, then sends form message 575 with
                        // the bytes of a new, unfilled IoBuffer.
                        screen.tickSinaRegister = Util.getTime();
                        IoBuffer buffer = new IoBuffer();
                        gameWorld.setFormMessage(575, buffer.toBuffer());
                        break;
                    case 581:
                        // ID 1 sends fusion with false, and any other ID sends it with true.
                        if (alertAction.id == 1) {
                            gameWorld.send_ROLE_OUTFIT_FUSION(false);
                        } else {
                            gameWorld.send_ROLE_OUTFIT_FUSION(true);
                        }
                        break;
                    case 584:
                        gameWorld.sendROLE_OUTFIT_INLAY((byte) 1);
                        break;
                    case 598:
                        Contest.getInstance().send_Elimination();
                        break;
                    case 634:
                        gameWorld.sendRoleRideMessage(gameWorld.flag, ID);
                        System.out.println("同意");
                        break;
                    case 636:
                        FateSystem.getInstance().sendBuildGasMessage((byte) -3);
                        break;
                    case 723:
                        // 充值选项对应的天数
                        int cmd1 = ShiZhuangCiXiuSet.getInstance().cmd1;
                        // For example, cmd1 2 gives 14 days; a value outside 0 to 3 gives 0.
                        int days = cmd1 == 0 ? 3
                                : cmd1 == 1 ? 7
                                : cmd1 == 2 ? 14
                                : cmd1 == 3 ? 30 : 0;
                        ShiZhuangCiXiuSet.getInstance()
                                .send_SHIZHUANG_RECHARGE(ShiZhuangCiXiuSet.getInstance().shiZhuangIndex, days);
                        break;
                    // Confirm only resumes the user, while cancel also turns off server control.
                    case 999999:
                        gameWorld.user.setSuspend(false);
                        break;
                    default:
                        // Types not listed here are passed to FunctionSetManager as confirmed.
                        FunctionSetManager.getInstance().processAlert(alertAction.type, true);
                        break;
                }
                return true;
            } else if (keyCode == -7) {
                // Cancel path: after the switch the method returns true for every type. The cases
                // that break, 200 outside state 0 and 230 with ID not 1, therefore still close the
                // alert.
                switch (TYPE) {
                    case 4://否
                        return true;
                    case 13:
                        gameWorld.sendEnterInstanceMessage(ID, alertAction.subType, alertAction.npcId, (byte) 2);
                        return true;
                    case 58:
                        gameWorld.sendAcceptAddPlayerInTeamMessage(false, ID);
                        return true;
                    case 72:
                        gameWorld.sendRoleRollMessage(ID, false);
                        return true;
                    case 98:
                        gameWorld.gang.send_ACCEPT_Message(false, alertAction.id,
                                alertAction.npcId);
                        return true;
                    case 114:
                        gameWorld.sendFightInterchangeMessage(false, ID, false);
                        return true;
                    case 192:
                        screen.setState((short) 10, false);
                        return true;
                    case 200:
                        if (gameWorld.stateOfAlert == 0) {
                            screen.setState((short) 10, false);
                            return true;
                        }
                        break;
                    case 201:
                        gameWorld.sendQuestTradeResultMessage(false, ID);
                        return true;
                    case 213:
                        screen.email_delete_confirm = false;
                        return true;
                    case 230:
                        if (ID == 1) {
                            screen.auctionGoodsId = 0;
                            return true;
                        }
                        break;
                    case 233:
                        screen.auctionGoodsId = 0;
                        return true;
                    case 372:
                        gameWorld.clan.send_ACCEPT_Message(false, alertAction.id,
                                alertAction.npcId);
                        return true;
                    case 429:
                        // 否
                        gameWorld.sendQUEST_GROUP_ACCEPT_Message(false);
                        return true;
                    case 452:
                        gameWorld.sendRelantionTeleportMessage(true, false,
                                gameWorld.invitedRoleId);
                        return true;
                    case 541:
                        return true;
                    case 584:
                        gameWorld.sendROLE_OUTFIT_INLAY((byte) 0);
                        return true;
                    case 634:
                        gameWorld.sendApplyRideMessage((byte) 0, (byte) -1, ID);
                        System.out.println("不同意");
                        return true;
                    case 999999:
                        gameWorld.setServerControl(false);
                        gameWorld.user.setSuspend(false);
                        return true;
                    default:
                        // Unlisted types are passed to FunctionSetManager as declined before the
                        // alert closes.
                        FunctionSetManager.getInstance().processAlert(alertAction.type, false);
                        break;
                }
                return true;
            }
        }
        // Any other key, or a type-specific branch that did not match the key, leaves the alert
        // open.
        return false;
    }

    /**
     * Paints the alert for its type. Nothing is drawn when getContent returns null, which also
     * skips the open-box panel of type 631. Most types differ only in the two labels passed to
     * paintAlert, with null where a side has no label.
     */
    public void draw(Graphics g, AlertAction alertAction) {
        String str = alertAction.getContent();
        if (str != null) {
            switch (alertAction.type) {
                case 58:
                case 98:
                case 372:
                    UtilGraphics.paintAlert(g, str, "接受", "拒绝");
                    break;
                case 68:
                case 87:
                case 154:
                case 193:
                case 197:
                case 198:
                case 345:
                case 367:
                case 414:
                case 479:
                case 509:
                case 626:
                case 10000:
                    UtilGraphics.paintAlert(g, str, "确定", null);
                    break;
                case 72:
                    // Type 72 lays out its own box: text wrapped to the screen width minus 30,
                    // then the goods icon and name, then two commands 30 pixels above the bottom.
                    int fontHeight = Defaults.sfh;
                    String[] temp_str = UtilString.split(str, Defaults.CANVAS_W - (15 << 1));
                    // Height grows with the wrapped lines. For example, 3 lines at font height 16
                    // give 3 * 16 + 70 = 118, centred vertically.
                    int alertHeight = temp_str.length * fontHeight + 70;
                    int alert_y = (Defaults.CANVAS_H - alertHeight) >> 1;
                    int y = alert_y;
                    UtilGraphics.paintAlertBox(10, y, Defaults.CANVAS_W - 20, alertHeight, -2, g);
                    int i;
                    for (i = 0; i < temp_str.length; i++) {
                        UtilGraphics.drawString(temp_str[i], 15, y + 10 + i * fontHeight, 20, -1, 0xDA9F43, g);
                    }
                    // After the loop i equals the line count, so the icon and name go on the row
                    // after the last text line.
                    screen.paintGoodsIcon(20, y + 10 + i * fontHeight, g, gameWorld.rollTempGoods,
                            false, false);
                    screen.paintGoodsName(gameWorld.rollTempGoods, 45,
                            y + 10 + i * fontHeight, g);
                    y = alert_y + alertHeight - 30;
                    UtilGraphics.paintCommand(Defaults.CANVAS_W - 20 - fontHeight * 3, y, "放弃", g, (byte) 0);
                    UtilGraphics.paintCommand(20, y, "需求", g, (byte) 0);

                    // Hit areas match the two commands: the right one sits at the x used for its
                    // label, and both are two characters wide plus 12 pixels.
                    PointerUtil.alertButtonY = y;
                    PointerUtil.alertButtonRW = Defaults.hzWidth * 2 + 12;
                    PointerUtil.alertButtonRX = Defaults.CANVAS_W - 20 - fontHeight * 3;
                    PointerUtil.alertButtonLW = Defaults.hzWidth * 2 + 12;
                    PointerUtil.alertButtonLX = 20;
                    PointerUtil.isReactAlertButton = true;

                    if (screen.paintIntroOfEquip(g)) {
                    }
                    break;
                case 194:
                    if (screen.State == 101) {
                        RoleInfoView.getInstance().draw(g, (short) 101);
                    } else {
                        // The tagged text is built once and cached on the screen until tick clears
                        // it after an answer. The inviter name is therefore read only when the
                        // alert first appears.
                        if (screen.tagStr == null) {
                            String temp_used = str + "\r\n0键查看 <#|c=9|a=|$>"
                                    + gameWorld.inviterName + "</#>信息";
                            screen.tagStr = new TagString(temp_used, 0xD8B776,
                                    (short) (Defaults.CANVAS_W - 20));
                        }
                        UtilGraphics.paintAlert(g, screen.tagStr, "确定", "拒绝");
                    }
                    break;
                case 200: // 关系解除
                    // Labels follow stateOfAlert. For any value other than 0 or 1, nothing is
                    // drawn.
                    if (gameWorld.stateOfAlert == 0) {
                        UtilGraphics.paintAlert(g, str, "确定", "返回");
                    } else if (gameWorld.stateOfAlert == 1) {
                        UtilGraphics.paintAlert(g, str, "确定", null);
                    }
                    break;
                case 221:
                    UtilGraphics.paintAlert(g, str, null, "返回");
                    break;
                case 336:
                    if (alertAction.subType == 2) {
                        UtilGraphics.paintAlert(g, str, "设置高级密码", "以后设置");
                    } else if (alertAction.subType == 1) {
                        UtilGraphics.paintAlert(g, str, null, "返回");
                    } else if (alertAction.subType == 0) {
                        UtilGraphics.paintAlert(g, str, "重新设置", null);
                    }
                    break;
                case 427:
                    // Unlike type 194, this TagString is rebuilt on every draw.
                    UtilGraphics.paintAlert(g, new TagString(str, 0xD8B776,
                            (short) (Defaults.CANVAS_W - 20)), null, "返回");
                    break;
                case 491:
                    UtilGraphics.paintAlert(g, str, "同意", "拒绝");
                    break;
                case 584:
                    UtilGraphics.paintAlert(g, str, "绑定", "非绑定");
                    break;
                case 608:
                    // Label pairs for 608, 700, 702 and 713 depend on each feature singleton's
                    // state. For 702 nothing is drawn unless confirmation is needed.
                    if (MaterialPurify.getInstance().isNeedConfirm()) {
                        UtilGraphics.paintAlert(g, str, "允许", "不允许");
                    } else {
                        UtilGraphics.paintAlert(g, str, "确定", "返回");
                    }
                    break;
                case 631:
                    // The open-box panel advances its animation on each draw, not in tick.
                    drawOpenBox(g);
                    break;
                case 636: // 是否前往制造副本
                    UtilGraphics.paintAlert(g, str, "确定", "返回");
                    break;
                case 700:
                    if (ReadBookSet.getInstance().isNeedConfirm()) {
                        UtilGraphics.paintAlert(g, str, "确定", "返回");
                    } else {
                        UtilGraphics.paintAlert(g, str, "确定", null);
                    }
                    break;
                case 702:
                    if (ZhenQiFunctionSet.getInstance().isNeedConfirm()) {
                        UtilGraphics.paintAlert(g, str, "确定", "返回");
                    }
                    break;
                case 713:
                    if (ShenQi.getInstance().isConfirm == 2) {
                        UtilGraphics.paintAlert(g, str, "保存", "放弃");
                    } else {
                        UtilGraphics.paintAlert(g, str, "确定", "返回");
                    }
                    break;
                default:
                    UtilGraphics.paintAlert(g, str, "确定", "返回");
                    break;
            }
        }
    }

    /**
     * Public entry point: runs the private handler once and then clears the key to -1000, so a key
     * press is acted on in one frame only.
     */
    public boolean tick(AlertAction alertAction, boolean removeAlertAction) {

        // -1000 表示没有按键，允许时当作取消键处理
        if (screen.getKeyCode() == -1000) {
            // With removeAlertAction, the missing key becomes -7, the cancel key in the general
            // switch. Otherwise the alert is left as it is and the handler is not called.
            if (removeAlertAction) {
                screen.setKeyCode(-7);
            } else {
                return false;
            }
        }
        boolean result = tick(alertAction);
        // Cleared whatever the result, so an ignored key does not carry into the next frame.
        screen.setKeyCode(-1000);
        return result;
    }
}
