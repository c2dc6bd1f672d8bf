package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte focusOfDialog;
    public static int backH = 0;
    static byte showChatMessageLine = 3;
    public short dialogId;
    public GUser gameworld_user;
    UI_Menu menu;
    public byte pageOfDialog;
    GameUI ui2;
    GameUI ui3;
    public byte viewStateOfDialog;
    private final int sfh;
    short State;
    public boolean isViewOoufit;
    int vectorStartNum;
    int vectorEndNum;
    byte EMAIL_WRITE_state;
    SoftKeyboard softKeyboard;
    private final int CANVAS_H;
    private final int CANVAS_W;
    GameWorld gameWorld;
    Pack userpack;

    public void drawGangstaticonBattleResult(Graphics g) {
        if (this.viewStateOfDialog == (byte) 0) {
            String result = "\u5e73\u5c40";
            if (this.gameWorld.gangStationBatileResult == (byte) 0) {
                result = "\u5931\u8d25";
            } else if (this.gameWorld.gangStationBatileResult == (byte) 1) {
                result = "\u80dc\u5229";
            }
            UtilGraphics.paintDialog(result, g);
            if (this.ui3 != null) {
                this.ui3.draw(g);
            }
            if (this.menu != null) {
                this.menu.draw(g);
            }
        } else if (this.viewStateOfDialog == (byte) 1) {
            UtilGraphics.paintDialog(this.gameWorld.campType == (byte) 0 ? "\u6211\u65b9\u8be6\u60c5" : "\u654c\u65b9\u8be6\u60c5", g);
            if (this.ui2 != null) {
                this.ui2.draw(g);
            }
            UtilGraphics.paintAlertAtCommand(((int) this.gameWorld.pageNo_gangStationBattleResultDetail) + "/" + ((int) this.gameWorld.pageCount_gangStationBattleResultDetail), g);
        }
    }

    public void drawOfChatViewState(Graphics g) {
        int chatViewLineCount;
        int len;
        ChatMessage _msg;
        paintGuDingKuang(ClientConstants.chatType, "\u804a\u5929\u67e5\u770b", 8, g, true);
        int begin = 0;
        int end = 0;
        // The page index selects one chat channel; only the first CHAT_VECTORSIZE[page] messages
        // are used, so older entries beyond that cap are never drawn.
        int sum = this.gameWorld.chatVector[this.pageOfDialog].size();
        int havedPaintCount = 0;
        // Visible text rows: screen height less 112 pixels of frame, divided by the line height.
        int h = (Defaults.CANVAS_H - 112) / Defaults.sfh;
        if (sum > 0) {
            if (sum >= ClientConstants.CHAT_VECTORSIZE[this.pageOfDialog]) {
                sum = ClientConstants.CHAT_VECTORSIZE[this.pageOfDialog];
            }
            // lines counted from the oldest shown message down to each index
            int[] sumList = new int[sum];
            // Built from the last index backwards, so sumList[i] is the total line count of
            // messages i through sum-1, and sumList[0] is the line count of every shown message.
            // Example: lengths 2, 3, 1 at indices 0, 1, 2 give sumList {6, 4, 1}.
            for (int i = sum - 1; i >= 0; i--) {
                ChatMessage _msg2 = (ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(i);
                if (i == sum - 1) {
                    sumList[i] = _msg2.message.length;
                } else {
                    sumList[i] = sumList[i + 1] + _msg2.message.length;
                }
            }
            int len2;
            // When everything fits in h rows the whole range is drawn; otherwise a window of h
            // rows is cut around the focused message.
            if (sumList[0] > h) {
                // Focus lies within the first h rows counted from the highest index, so the window
                // starts at the last message whole and runs down towards index 0 until h rows are
                // filled.
                if (sumList[focusOfDialog] < h) {
                    this.vectorStartNum = sumList.length - 1;
                    begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                    len = focusOfDialog;
                    while (true) {
                        int len3 = len;
                        if (len3 < 0) {
                            break;
                        }
                        if (sumList[len3] == h) {
                            this.vectorEndNum = len3;
                            end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                            break;
                        } else if (sumList[len3] > h) {
                            this.vectorEndNum = len3;
                            // Only the first lines of the end message are shown, enough to reach
                            // exactly h rows. Example: h = 10, sumList[len3] = 12 and a 4-line
                            // message give end = 2.
                            end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length - (sumList[len3] - h);
                            break;
                        } else {
                            // Reaching index 0 still short of h means every message fits; the end
                            // message is then drawn whole.
                            if (len3 == 0 && sumList[len3] < h) {
                                this.vectorEndNum = 0;
                                end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                            }
                            len = len3 - 1;
                        }
                    }
                } else {
                    // Focus is too far down to fit with the last message, so the focused message
                    // becomes the last one drawn and the window grows towards higher indices.
                    this.vectorEndNum = focusOfDialog;
                    end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                    len2 = focusOfDialog;
                    while (true) {
                        len = len2;
                        if (len >= sumList.length) {
                            break;
                        }
                        // Rows taken by messages from the focused one up to, but not including,
                        // index len.
                        int temp_1 = sumList[this.vectorEndNum] - sumList[len];
                        if (temp_1 == h) {
                            this.vectorStartNum = len - 1;
                            begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                            break;
                        } else if (temp_1 > h) {
                            this.vectorStartNum = len - 1;
                            // The start message is cut so the window is exactly h rows; begin
                            // counts its trailing lines, which are the ones drawn.
                            begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length - (temp_1 - h);
                            break;
                        } else {
                            if (len == sumList.length - 1 && temp_1 < h) {
                                this.vectorStartNum = sumList.length - 1;
                                begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                            }
                            len2 = len + 1;
                        }
                    }
                }
            } else {
                this.vectorStartNum = sumList.length - 1;
                this.vectorEndNum = 0;
                begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
            }
            // Messages are drawn from vectorStartNum down to vectorEndNum, so higher indices
            // appear nearer the top.
            len2 = this.vectorStartNum;
            while (true) {
                len = len2;
                if (len < this.vectorEndNum) {
                    break;
                }
                _msg = (ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(len);
                if (focusOfDialog == len) {
                    // The focus bar is placed by the rows already painted and spans the whole
                    // focused message.
                    chatViewLineCount = sfh * havedPaintCount;
                    UtilGraphics.drawFocuseBar(g, 3, 60 + chatViewLineCount, CANVAS_W - 6, _msg.message.length * sfh);
                }
                g.setColor(255, 255, 255);
                if (len == this.vectorStartNum) {
                    // The start message shows only its last begin lines, and the row counter
                    // restarts from begin.
                    _msg.draw(5, 60, g, _msg.message.length - begin, _msg.message.length);
                    havedPaintCount = begin;
                } else if (len == this.vectorEndNum) {
                    // The end message shows its first end lines; it does not add to the row
                    // counter because it is the last one drawn.
                    _msg.draw(5, 60 + (sfh * havedPaintCount), g, 0, end);
                } else {
                    chatViewLineCount = sfh * havedPaintCount;
                    _msg.draw(5, chatViewLineCount + 60, g, 0, _msg.message.length);
                    havedPaintCount += _msg.message.length;
                }
                len2 = len - 1;
            }
        } else {
            // An empty channel leaves both window bounds at 0.
            this.vectorStartNum = 0;
            this.vectorEndNum = 0;
        }
        // States 0 and 3 show the input prompt and hide the soft keyboard; every other state shows
        // the keyboard.
        if (this.viewStateOfDialog == (byte) 0 || this.viewStateOfDialog == (byte) 3) {
            if (this.softKeyboard.isVisible()) {
                this.softKeyboard.setVisible(false);
            }
            UtilGraphics.paintCommand((byte) 2, (byte) 1, g);
            UtilGraphics.paintFullScreenUPDNarrow(g);
            UtilGraphics.paintAlertAtCommand_FullScreen("\u8f93\u5165", g);
        } else {
            this.softKeyboard.setVisible(true);
        }
        switch (this.viewStateOfDialog) {
            case (byte) 1:
                this.gameWorld.funcMenuManager.draw(g);
                return;
            case (byte) 3:
                // State 3 draws the equipment intro when there is one, and the function menu only
                // otherwise.
                if (!paintIntroOfEquip(g)) {
                    this.gameWorld.funcMenuManager.draw(g);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void drawOfDialogState(Graphics g) {
        // Ids missing from this switch go to FunctionSetManager, so a new dialog can be handled
        // there without a case here.
        switch (this.dialogId) {
            case (byte) 0:
                draw2ViewMission(g);
                return;
            case (byte) 3:
                if (this.isViewOoufit) {
                    draw2OfDialogOutFit(g);
                    return;
                }
                return;
            case (byte) 10:
                // This dialog is drawn over the world scene, unlike most others here.
                drawOfDefaultState(g);
                draw2DialogDIALOG_HUNPEI(g);
                return;
            case 12:
                draw2DialogDIALOG_SHITU(g);
                return;
            case 13:
                // While an email is being written, this dialog hands over to the email write
                // dialog (123); that takes effect from the next draw, so nothing is painted this
                // time.
                if (this.EMAIL_WRITE_state == (byte) 1) {
                    this.dialogId = (byte) 123;
                    return;
                } else {
                    draw2DialogFriendsList(g);
                    return;
                }
            case 14:
                draw2DialogBlackList(g);
                return;
            case 15:
                draw2DialogAutoAttackList(g);
                return;
            case (byte) 16:
                draw2DialogWorldMap(g);
                return;
            case 17:
                draw2DialogNpcListInMap(g);
                return;
            case 20:
                draw2DialogEnemyList(g);
                return;
            case 21:
                draw2DialogTeamList(g);
                return;
            case (byte) 30:
                draw2DialogSettings(g);
                return;
            case 31:
                draw2DialogPayGoods(g);
                return;
            case (byte) 32:
                draw2DialogSkillList(g);
                return;
            case 33:
                draw2DialogServiceList(g);
                return;
            case 34:
                draw2DialogServiceInput(g);
                return;
            case 36:
                draw2DialogKuaiJie(g);
                return;
            case 40:
                draw2GetNpcMissionDes(g);
                return;
            case 42:
                draw2DialogPlayerList(g);
                return;
            case 43:
                draw2DialogPlayerTrade(g);
                return;
            case 44:
                drawOfDIALOG_AUCTION_BROWSE(g);
                return;
            case 45:
                drawOfDIALOG_AUCTION_BUY(g);
                return;
            case 46:
                drawOfDIALOG_AUCTION_SALE(g);
                return;
            case 47:
                drawOfDIALOG_SENIORITY(g);
                return;
            case 48:
                drawOfDIALOG_AUCTION_TAKE_OUT(g);
                return;
            case 53:
                draw2NpcFunctionShengJiZhuangBei(g);
                return;
            case 57:
                draw2NpcFunctionTalk(g);
                return;
            case 59:
                draw2NpcFunctionRepair(g);
                return;
            case 63:
                draw2NpcFunctionPostHouse(g);
                return;
            case 69:
                draw2OfDialogInstanceList(g);
                return;
            case 70:
                draw2DialogNpcDepot(g);
                return;
            case 74:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_NEW(g);
                return;
            case 75:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_MEMBER(g);
                return;
            case 77:
                draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(g);
                return;
            case 94:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_BUILD(g);
                return;
            case 100:
                draw2OfDialogUpGradeList(g);
                return;
            case 108:
                if (this.gameWorld.questChainDetail != null) {
                    this.gameWorld.questChainDetail.draw(g);
                    return;
                }
                return;
            case 110:
                draw2NpcFunctionTrade(g);
                return;
            case 111:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_NEW(g);
                return;
            case 112:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_MEMBER(g);
                return;
            case 113:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_BUILD(g);
                return;
            case 114:
                this.gameWorld.clan.drawSkillStudy(g);
                return;
            case 115:
                draw2PlayerAtrribute(g);
                return;
            case 116:
                draw2PlayerAttriTitle(g);
                return;
            case 117:
                draw2NpcFunctionSkillStudy(g);
                return;
            case 119:
                draw_Activity_Calendar(g);
                return;
            case 122:
                draw2DialogDIALOG_EMAIL_RECEIVE(g);
                return;
            case 123:
                draw2DialogDIALOG_EMAIL_WRITE(g);
                return;
            case 124:
                draw2OfDialogBattleFieldInfo(g);
                return;
            case 125:
                draw2DialogActivity(g);
                return;
            case 126:
                // These panels show a skill intro when there is one, and the panel itself only
                // otherwise.
                if (!paintIntroOfSkill(g)) {
                    this.gameWorld.meridian.paint(g);
                    return;
                }
                return;
            case 127:
                if (this.gameWorld.petManager != null) {
                    this.gameWorld.petManager.paint(g);
                    return;
                }
                return;
            case 128:
                if (!paintIntroOfSkill(g) && this.gameWorld.xinfa != null) {
                    this.gameWorld.xinfa.draw(g);
                    return;
                }
                return;
            case 129:
                if (!paintIntroOfSkill(g)) {
                    this.gameWorld.clan.drawTactics(g);
                    return;
                }
                return;
            case 130:
                drawofdialogQuestionActivity(g);
                return;
            case 131:
                drawofdialogEmailSendbox(g);
                return;
            case 132:
                drawofdialogEmailAttachment(g);
                return;
            case 133:
                drawOfdialogQuestionQuest();
                return;
            case 134:
                drawofdialogMarryHallList(g);
                return;
            case 137:
                draw2DialogGangList(g);
                return;
            case 138:
                draw2DialogGangBattleList(g);
                return;
            case 139:
                draw2DialogGangBattleInfo(g);
                return;
            case 141:
                draw2DialogGangStationTemplateList(g);
                return;
            case 142:
                drawOfDialogQuestionnaireList(g);
                return;
            case 143:
                drawOfDialog_QUESTIONNAIRE_ACTIVITY(g);
                return;
            case 144:
                if (this.gameWorld.petManager != null) {
                    this.gameWorld.petManager.drawPetDepot(g);
                    return;
                }
                return;
            case 145:
                draw2DialogGangStationActivityList(g);
                return;
            case 146:
                draw2DialogGangStationActivityDetail(g);
                return;
            case 149:
                draw2NpcFunctionRefinfing(g);
                return;
            case 150:
                drawDialogSpouseInfo(g);
                return;
            case 152:
                draw2DialogNpcFunctionAchivement(g);
                return;
            case 153:
                drawDialogProsperity(g);
                return;
            case 154:
                drawGangstaticonBattleInfo(g);
                return;
            case 155:
                drawGangstaticonBattleResult(g);
                return;
            case 156:
                drawGangPlant(g);
                return;
            case 158:
                draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(g);
                return;
            case 159:
                draw_LABORAGE_INFO_NPC_FUNCTION(g);
                return;
            case 167:
                drawWEIBOAutoSend(g);
                return;
            case 168:
                drawDialogYaoBeiXiangQian(g);
                return;
            case 169:
                drawDialogPetSkill(g);
                return;
            case 177:
                this.gameWorld.gang.draw_VIEW_LEVEL(g);
                return;
            default:
                FunctionSetManager.getInstance().draw(g, this.dialogId);
                return;
        }
    }

    public void drawOfDefaultState(Graphics g) {
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
        // The scene is read before gameWorld is checked for null, so a null gameWorld fails here
        // rather than being skipped.
        if (this.gameWorld.scene != null && this.gameWorld != null) {
            this.gameWorld.scene.draw(g);
            this.gameWorld.sceneEffect.effectInWorld(g);
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 3)) {
                paintSmallMap(g);
                paintCoordinate(Defaults.sfh + 3, g);
            } else {
                paintMapName(0, g);
                paintCoordinate(this.sfh + 8, g);
            }
            this.gameworld_user.drawSelected((short) 40, (short) 10, g);
            // Indicators are laid out left to right: the player at 10, the pet next if present,
            // then the team after that.
            int indicatorX = 10 + 40;
            int petId = this.gameworld_user.petId;
            if (petId != -1) {
                GPet pet = (GPet) this.gameWorld.scene.getSpriteFromHash(petId, (byte) 8);
                if (pet != null) {
                    pet.drawIndicator(10, (short) indicatorX, g);
                    indicatorX += 40;
                }
            }
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 1)) {
                paintTeam(g, (short) indicatorX);
            }
            GScene scene = this.gameWorld.scene;
            byte choicedSpriteType = scene.choicedSpriteType;
            int choicedSpriteId = scene.choicedSpriteId;
            // The selected sprite is shown only for type 3 other than the player, or for type 2.
            if ((choicedSpriteType == (byte) 3 && choicedSpriteId != this.gameworld_user.intId) || choicedSpriteType == (byte) 2) {
                GSprite sprite = (GSprite) scene.getSpriteFromHash(choicedSpriteId, choicedSpriteType);
                if (sprite != null) {
                    sprite.drawSelected((short) 130, (short) 10, g);
                }
            }
            byte type = this.gameWorld.testChatOn();
            byte countLine = 0;
            // A negative chat state, or State 12, hides the chat box and gives it no height.
            if (type < (byte) 0 || this.State == (short) 12) {
                backH = 0;
                countLine = 0;
            } else {
                byte j;
                int chatW = GameWorld.CROSSCHAT_WIDTH;
                int chatX = ((Defaults.CANVAS_W - chatW) / 2) - 5;
                int chatY = (Defaults.CANVAS_H - 50) + 1;
                // The chat box height grows with each line that showChatMessageLine has over type,
                // plus 10 pixels of padding; the clip keeps messages inside it.
                backH = 10 + ((showChatMessageLine - type) * Defaults.sfhMicro);
                g.setClip(chatX, chatY - ((showChatMessageLine - type) * Defaults.sfhMicro), chatW, backH);
                g.setFont(Defaults.sfMicro);
                byte totalCount = 0;
                // Newest messages are drawn first, each placed above the ones already drawn.
                for (j = (byte) (this.gameWorld.curruntChat.size() - 1); j >= (byte) 0; j--) {
                    ChatMessage _msg = (ChatMessage) this.gameWorld.curruntChat.elementAt(j);
                    // world channel messages are hidden for low-grade players
                    if (ClientConstants.chatType[_msg.type].equals("\u4e16") && this.gameWorld.user.grade <= 15) {
                        // This stops the loop, so older messages under a world-channel one are
                        // hidden too, not just that message.
                        break;
                    }
                    // totalCount is a byte, so a very large number of lines would overflow it.
                    totalCount += _msg.paintEnd - _msg.paintStart;
                    UtilGraphics.drawAlphaImage(-2013265920, chatX, chatY - (Defaults.sfhMicro * totalCount), chatW + (Defaults.sfh / 4), (_msg.paintEnd - _msg.paintStart) * Defaults.sfhMicro, g);
                    _msg.draw(chatX + 2, chatY - (Defaults.sfhMicro * totalCount), g, _msg.paintStart, _msg.paintEnd);
                }
                countLine = totalCount;
                // The clip is reset here so later overlays can draw over the whole screen.
                g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
            }
            g.setFont(Defaults.sf);
            paintQuickUse(g);
            paintOutFitDurable(g);
            if (this.gameWorld.canDrawAwardImage) {
                AwardOnline.getInstance().drawAwardImage(g, (Defaults.CANVAS_W - 64) - 125, 60);
            }
            paintLimitedTaskTime(2);
            paintQuickLeading(g);
            if (this.gameWorld.scene != null) {
                this.gameWorld.scene.drawRoadFlag(g, true);
            }
            drawTimeBar();
            // The tower info is placed below as many chat lines as were drawn this frame.
            drawTowerInfo(g, countLine);
            ChengZhan.getInstance().drawChengZhanInfo(g);
            drawContestTime(g);
            // The logo image is loaded again on every frame.
            g.drawImage(Util.createImage("/game_logo.png"), Defaults.CANVAS_W - 18, (Defaults.CANVAS_H / 2) + 15, 10);
        }
    }

    public void drawOutfitFusionChooseList(Graphics g, byte packType) {
        // When an equipment intro is shown it replaces this list completely.
        if (!paintIntroOfEquip(g)) {
            RoleGoods commodity;
            int h = 200;
            int w2 = 210;
            UtilGraphics.paintDialog_SplitFloating_H2(g, "\u88c5\u5907\u7194\u70bc", 150);
            int selfGoodsX = Defaults.DIALOG_LEFTX;
            int selfGoodsNameX = Defaults.DIALOG_LEFTX + (Defaults.hzWidth * 2) + 4;
            // Each row holds a title line and a name line, plus 8 pixels of spacing.
            int itemSpace = sfh * 2 + 8;
            int selectGoodsY = 33 + (sfh + 2);
            String[] str = UtilString.split(this.gameWorld.sacrificeDes, 140);
            UtilGraphics.paintFaceBox(selfGoodsX, 33, 150, h, 2048595, g);
            UtilGraphics.drawString("\u4e3b\u4f53", selfGoodsX, 33, 0, -1, 14327619, g);
            RoleGoods selfGoods = this.userpack.getGoodsFromPack(packType, this.gameWorld.choiceOutfitPos);
            paintGoodsIcon(selfGoodsX, selectGoodsY, g, selfGoods, false, false);
            paintGoodsNameScroll(selfGoods, selfGoodsNameX - 20, 33 + sfh - 4, 150 - 20, g);
            UtilGraphics.drawStringPage(g, str, Defaults.DIALOG_LEFTX + 4, 33 + itemSpace, 7590856, 0, Defaults.linesOfScreen);
            selfGoodsX = Defaults.DIALOG_LEFTX + 150 + 2;
            selfGoodsNameX = selfGoodsX + (Defaults.hzWidth * 2) + 4;
            UtilGraphics.paintFaceBox(selfGoodsX, 33, 206, h, 2048595, g);
            // Number of rows that fit in the box; rows past the sacrifice count are drawn as empty
            // numbered slots.
            int num = h / itemSpace;
            byte startb = this.gameWorld.sacrificeSize;
            int[] startandend = getScrollStartAndEnd(startb, num, focusOfDialog);
            UtilGraphics.drawScrolBar(startb, num, focusOfDialog, CANVAS_W, Defaults.SceneHight - h, h, g);
            // These pointer fields let touch input map a tap on the right-hand column to a row
            // index.
            PointerUtil.s_iMenuX = selfGoodsX;
            PointerUtil.s_iMenuY = 33;
            PointerUtil.s_iMenuWidth = Defaults.CANVAS_W;
            PointerUtil.s_iMenuHeight = h;
            PointerUtil.s_iMenuSpace = itemSpace;
            PointerUtil.s_iMenuScrollIndex = startandend[0];
            int y1 = 33;
            for (int start = startandend[0]; start < startandend[0] + num; start++) {
                if (focusOfDialog == start) {
                    UtilGraphics.drawRect(g, selfGoodsX - 2, y1 + 2, w2 - 14, itemSpace - 4, 3226458, 1788253, 3695209);
                }
                UtilGraphics.drawString("\u796d\u54c1" + (start + 1), selfGoodsX, y1, 0, -1, 14327619, g);
                // Only rows below sacrificeSize map to an item in the pack through sacrificeList.
                if (start < startb) {
                    commodity = this.userpack.getGoodsFromPack(packType, this.gameWorld.sacrificeList[start]);
                    paintGoodsIcon(selfGoodsX, y1 + (sfh + 2), g, commodity, false, false);
                    paintGoodsNameScroll(commodity, selfGoodsNameX - 10, y1 + (sfh - 5), (w2 - (sfh * 2)) - 2, g);
                }
                y1 += itemSpace;
                g.setColor(14327619);
                g.drawLine(selfGoodsX, y1 - 2, Defaults.CANVAS_W - selfGoodsX, y1 - 2);
            }
            // Details are offered only when at least one sacrifice is listed.
            if (startb > 0) {
                UtilGraphics.paintAlertAtCommand("\u8be6\u60c5", g);
            }
            UtilGraphics.drawScrolBar(startb, num, focusOfDialog, ((selfGoodsX + w2) - 14) - 2, 33, h, g);
        }
    }
}
