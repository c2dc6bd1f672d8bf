package unnamed;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

import j2ab.android.app.J2ABMIDletActivity;
import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/*
 * The game's main canvas: dialog and activity screens (answer boxes, auctions,
 * quick-use bar, honour and chat dialogs) and the main tick.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static int lastFrameTimeTaken = 100;
    // 游戏逻辑声明
    GameWorld gameWorld;
    public GUser gameworld_user;

    Pack userpack;
    private final int CANVAS_W;
    GameUI ui;
    private final int sfh;
    private volatile int keyCode;
    private volatile boolean running;
    public int userspeed = 40;
    private int gameworld_tickCounter;
    private FormContr formcont;
    private int duelTick;
    private byte chatTypeLast;
    public byte viewStateOfDialog;
    public String chatContent;
    private byte topAletIntroTick;
    short State;
    short PreState;
    private int honourState;
    private int honourSelect;
    private String[] honourAction;
    String inputHonour;
    public byte updateType;
    String[] choiceAnswer;
    short GamblingNum;
    byte OverTime;
    int questionTimeCount;

    public byte pageOfDialog;

    private void startShengJiZhuangBei(final RoleOutfit roleout, final byte pageId, final byte itemId) {
        if (roleout != null) {
            updateType = (byte) -1;
            boolean tip = getUpdateTypeMenu(roleout);
            if (!tip) {
                gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(pageId, itemId, updateType);
            }
        }
    }

    private void stop() {
        running = false;
    }

    /**
     * Returns false whenever the selected sprite has type 9. A null action means the normal
     * attack, which is checked against normalAttackHitDistance.
     */
    private boolean testSkillCanUse(QuickAction ratt) {
        if (gameWorld.scene.choicedSpriteType == 9) {
            return false;
        }
        if (ratt == null) {
            GSprite target = (GSprite) gameWorld.scene.getSpriteFromHash(
                    gameWorld.scene.choicedSpriteId,
                    gameWorld.scene.choicedSpriteType);
            if (target != null) {
                // A target with canHit 0 skips the range check.
                if (target.canHit == 0) {
                    return true;
                }
                // 自动攻击判断是否在武器攻击范围内
                if (Util
                        .testInterRound(target.mapX, target.mapY,
                                gameworld_user.mapX, gameworld_user.mapY,
                                gameWorld.normalAttackHitDistance)) {
                    return true;
                }

            }
        } else {
            if (gameWorld.testQuickAction(ratt) == 0) {
                RoleQuickUse skill = (RoleQuickUse) ratt;
                // A cast radius of zero, or a target limit of zero, allows the skill without a
                // range check. Otherwise the user needs enough cast points and HP, and the target
                // must be inside the cast radius.
                if (skill.QUICK_SKILL_castRadius == 0) {
                    return true;
                }

                GSprite target = (GSprite) gameWorld.scene.getSpriteFromHash(
                        gameWorld.scene.choicedSpriteId,
                        gameWorld.scene.choicedSpriteType);
                if (target != null) {
                    if (skill.QUICK_SKILL_targetLimit == 0) {
                        return true;
                    }
                    if (target.canHit == 0) {
                        return true;
                    }

                    if (gameworld_user
                            .hasEnoughCastPoint(skill.QUICK_SKILL_consumeCastPoint)
                            && gameworld_user.attr_baseHP >= skill.QUICK_SKILL_consumeHP) {
                        if (Util.testInterRound(target.mapX, target.mapY,
                                gameworld_user.mapX, gameworld_user.mapY,
                                skill.QUICK_SKILL_castRadius)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * The game logic below runs only when State is -10 or TcpNetwork.sendBlock is set. In every
     * other state a tick only watches the connection and returns.
     */
    private void tick() {
        if (State != -10 && !TcpNetwork.sendBlock) {
            if (TcpNetwork.tcpOpen) {
                byte state = gameWorld.network.tcpState;
                if (state == TcpNetwork.TCP_NORMAL_STATE
                        || state == TcpNetwork.TCP_OPEN) {
                    // If nothing has been received for 70 seconds (70000 ms), or the TCP state is
                    // anything other than normal or open, state 100 is shown. Setting sendBlock
                    // stops this check from firing again on later ticks.
                    if (Util.getTime() - gameWorld.lastRecvedTime >= 70000L) {
                        setState((short) 100, true);
                        gameWorld.returnTypeForNet = false;
                        TcpNetwork.sendBlock = true;
                    }
                } else {
                    setState((short) 100, true);
                    gameWorld.returnTypeForNet = false;
                    TcpNetwork.sendBlock = true;
                }
            }
            return;
        }
        addEnemyOperate();
        topAletIntroTick();
        pointerOnSpecified();
        PointerUtil.clearReleasePointer();

        gameWorld.alertManager.update();

        processKeyEvent();

        gameWorld.update();
        if (gameWorld.user != null) {
            userspeed = gameWorld.user.speed;
        }

        if (State == -11) {
            return;
        }

        if (State == 4) { // 进入比赛的操作
            // The duel countdown drops by one second once every 10 ticks, on the tick where the
            // remainder since duelTick is 9.
            int nn = (gameworld_tickCounter - duelTick) % 10;
            if (nn == 9) {
                gameWorld.duelSecond--;
            }
            // At zero or below the duel ends and the screen returns to state 10.
            if (gameWorld.duelSecond <= 0) {
                setState((short) 10, true);
            }
        } else if (State == 17
                || State == 40
                || State == 22) {
            // If the connection is closed while joining, the join is abandoned and the screen goes
            // straight back to state 10.
            if (!TcpNetwork.tcpOpen) {
                setState((short) 10, false);
            } else {
                // Only a successful join saves the pending resources and enters the game. A
                // failure keeps the screen and shows the failure dialog.
                if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginSucess) {
                    GDataManager.saveAllReadyForSaveRes();
                    clearAutoWalk();
                    setState((short) 10, false);
                } else if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginErr) {
                    viewStateOfDialog = 1;// 弹框提示失败界面
                }
            }
        }

        int loadinTime = gameWorld.onLoadingtick;

        gameworld_tickCounter = GameWorld.tickCounter;

        if (gameWorld.loading == GameWorld.ONLOADING
                && !Defaults.isSendMobileMessage) {
            // Loading is forced to finish, moving to state 5, once more than 400 ticks have passed
            // since onLoadingtick. This check is skipped while Defaults.isSendMobileMessage is
            // set.
            if (gameworld_tickCounter >= loadinTime) {
                if (gameworld_tickCounter - loadinTime > 400) {
                    gameWorld.loading = GameWorld.NOLOADING;
                    setState((short) 5, true);
                }

            } else {
                int pass = (loadinTime + gameworld_tickCounter) % 0xffffff;
                if (pass > 400) {
                    gameWorld.loading = GameWorld.NOLOADING;
                    setState((short) 5, true);
                }
            }

        }
        // As long as returnTypeForNet stays false, every tick that reaches this point forces state
        // 100 again.
        if (!gameWorld.returnTypeForNet) {
            setState((short) 100, true);
        }
        if (State == 10) {
            if (!gameWorld.RoleDeathCommTitleMenuOn
                    && GameWorld.newJionGame) {
                // newJionGame is cleared before the bulletin check, so the bulletin opens at most
                // once per join. It never opens on a first-time join.
                GameWorld.newJionGame = false;
                if (gameWorld.haveCommBulletin()
                        && !gameWorld.isFirstTimeJoinGame) {
                    gameWorld.commBulletinOn = true;
                }
            }
        }

    }

    private void topAletIntroTick() {
        // Stops at 42, so the byte counter never overflows.
        if (topAletIntroTick < 42) {
            topAletIntroTick++;
        }
    }

    private void ucSdkFloatButton() {
        // The float button is created and shown on the Android UI thread, because it adds a view
        // to the activity.
        J2ABMIDletActivity.DEFAULT_ACTIVITY
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UCGameSDK.defaultSDK().createFloatButton(
                                    J2ABMIDletActivity.DEFAULT_ACTIVITY,
                                    new UCCallbackListener<String>() {
                                        @Override
                                        public void callback(int statuscode,
                                                             String data) {
                                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                                        }
                                    });
                            UCGameSDK.defaultSDK().showFloatButton(
                                    J2ABMIDletActivity.DEFAULT_ACTIVITY, 100.0,
                                    50.0, true);
                        } catch (UCCallbackListenerNullException e) {
                            e.printStackTrace();
                        } catch (UCFloatButtonCreateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Counts down the preparation time first, then the answer time limit, once per second.
    private void updateAnswerTime() {
        // The preparation time must reach zero before the answer limit starts counting. Frame
        // durations are added as milliseconds. With the default 100 ms frame, one second goes by
        // about every 11 frames, because the frame that reaches 1000 only resets the counter.
        if (gameWorld.prepareTime > 0) {
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.prepareTime--;
                // This clamp keeps the displayed time from going negative.
                if (gameWorld.prepareTime < 0) {
                    gameWorld.prepareTime = 0;
                }
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        } else if (gameWorld.limitTime > 0) {
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.limitTime--;
                if (gameWorld.limitTime < 0) {
                    gameWorld.limitTime = 0;
                }
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        }
    }

    public void InitActivity(byte type, byte Count, String[] Choice, String[] ChoiceId, short num) {
        // The UI layout is loaded only once and reused on later calls.
        if (ui == null) {
            ui = new GameUI();
            ui.init( "/data/ui/Activity_exam.bin");
            ui.setFocus((byte) 0);
        }
        UI_ChoiceBox uiC = getUI_ChoiceBox(0);
        ui.y = 60;
        uiC.y = 60;
        ui.setFocus((byte) 0);
        uiC.setSub_Y();
        // choiceAnswer holds one entry per choice. Type 0 writes index 0, so Count must be at
        // least 1.
        choiceAnswer = new String[Count];
        uiC.ChoiceId = ChoiceId;
        for (byte j = 0; j < Count; j++) {
            choiceAnswer[j] = "";
        }

        uiC.ChoiceType = type;
        GamblingNum = num;
        if (type == 0) {
            uiC.setChoice(Choice, null);
            choiceAnswer[0] = gameWorld.QuestionName;
            // Type 0 moves the choices down by the height of the wrapped question. For example, 3
            // wrapped lines with sfh of 16 add 48, so y goes from 60 to 108.
            int temp = UtilString.split(gameWorld.QuestionName, (CANVAS_W - 20)).length * sfh;
            ui.y += temp;
            uiC.y += (short) temp;
            ui.setFocus((byte) 0);
            uiC.setSub_Y();
        } else if (type == 1) {
            uiC.setChoice(Choice, null);
            uiC.setTotalNum(Count);
        }
    }

    public void InitActivityTakeOut() {
        ActivityTakeOut AT = new ActivityTakeOut("");
        GameCanvasController.getInstance().setCurrent(AT);
    }


    public void InitPaiMaiHang(String[] _title) {
        gameWorld.getRoleGoodsIcon(gameWorld.auctionRoleGoods);
        UI_List list = getUI_List(0);
        if (_title == null) {
            list.clearAction();
        } else {
            if (_title.length == 2) {
                // A two-column list gives the last 50 pixels to the second column and the rest to
                // the first.
                short[] cw = {(short) (list.w - 50), (short) (50)};
                list.setColumn_W(cw, list.w);
            }
            list.setTitle(_title);
        }
        // auctionRoleGoods and endTimeOfAuctionRoleGoods must each hold at least
        // sizeInCurrentPageOfAuction entries.
        Image[] img = new Image[gameWorld.sizeInCurrentPageOfAuction];
        for (int i = 0; i < gameWorld.sizeInCurrentPageOfAuction; i++) {
            ListItem[] LI = new ListItem[list.getColumn()];
            // Item colours start at index 21 of Defaults.color, offset by the item's colour value.
            int color = Defaults.color[21
                    + gameWorld.auctionRoleGoods[i].getColor()];
            String tm = "";
            // Remaining time is in seconds. Up to 7200 shows "短", up to 28800 shows "中", and
            // anything longer shows "长".
            if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 2 * 60 * 60) {//2小时
                tm = "短";
            } else if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 8 * 60 * 60) {//8小时
                tm = "中";
            } else {
                tm = "长";
            }
            if (list.getColumn() == 2) {

                byte[] saleType_Auction = gameWorld.saleTypeOfAuction;
                // Sale types 0, 1 and 4 show a coin icon. Other types, or a missing sale-type
                // array, use the item's own icon.
                if (saleType_Auction != null && saleType_Auction.length > i
                        && (saleType_Auction[i] == 0 || saleType_Auction[i] == 1 || saleType_Auction[i] == 4)) {
                    img[i] = Util.getImage(Defaults.moneyCoin, 12, 12, 0);//图标ICon
                } else {
                    img[i] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
                }
            } else {
                img[i] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
            }

            for (int t = 0; t < list.getColumn(); t++) {
                LI[t] = new ListItem(list);
                if (t == 0) {
                    LI[t].Init(img[i], new int[]{color}, new String[]{gameWorld.auctionRoleGoods[i].getWholeName()}, null, -1, -1, null, false);
                } else if (t == 1) {
                    LI[t].Init(null, new int[]{Defaults.color[2]}, new String[]{gameWorld.auctionRoleGoods[i].getNum() + "个"}, null, -1, -1, null, true);
                } else { // remaining time
                    LI[t].Init(null, new int[]{Defaults.color[2]}, new String[]{tm}, null, -1, -1, null, true);
                }

            }

            list.addChoice(LI);

        }
        ui.setFocus((byte) 0);
    }

    public void UpdataSpeedBit(boolean isOn) {
        if (isOn) {
            // Bit 0x10 of speedbit holds this switch. Clearing it with 0xef also clears any bits
            // above 0xff.
            GDataManager.speedbit |= 0x10;
        } else {
            GDataManager.speedbit &= 0xef;
        }
    }

    public void autoChangeSkillToKuaiJie(int changeNum, int i) {
        gameWorld.getOrSetQuickUse(true);
        int length = gameworld_user.onSkillList.size();
        if (length != 0) {
            short[] skillIcon = new short[length];
            Enumeration elme = gameworld_user.onSkillList.elements();
            for (int n = 0; elme.hasMoreElements(); n++) {
                skillIcon[n] = ((RoleSkill) elme.nextElement()).iconId;
            }
            GameWorld.getGoodsIcon((byte) 5, skillIcon, true);

            short[] choicedAttack = userpack.skill;
            // The grid index is the current quick-use start plus i.
            int GridPageNum = gameWorld.getQuickuseStart() + i;
            // A value of -100 marks an empty skill slot, so that quick-use grid is marked as type
            // -1.
            if (choicedAttack[changeNum] != -100) {
                // Slot 0 is the normal attack, stored as type 2. It takes its icon from
                // outFitOn[4] when that is present.
                if (changeNum == 0) {
                    // 普通攻击
                    gameWorld.quickUseShow1[GridPageNum].canUse = 1;
                    gameWorld.quickUseShow1[GridPageNum].type = 2;
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ID = choicedAttack[changeNum];

                    if (gameworld_user.outFitOn[4] != null) {
                        gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID = gameworld_user.outFitOn[4]
                                .getIconId();
                        String s = String.valueOf(gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID);
                        // An icon is copied into quickIconH only when it is not already there, so
                        // existing entries are kept.
                        if (!GameWorld.quickIconH.containsKey(s)) {
                            GameWorld.quickIconH.put(s, GameWorld.iconHash
                                    .get(s));
                        }
                    }
                } else {
                    // getOnSkill must find this skill id in onSkillList, or reading the skill's
                    // icon fails.
                    RoleSkill skill = gameworld_user.getOnSkill(choicedAttack[changeNum]);
                    gameWorld.quickUseShow1[GridPageNum].canUse = 1;
                    gameWorld.quickUseShow1[GridPageNum].type = 0;
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ID = choicedAttack[changeNum];
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID = skill.iconId;
                    String s_name = String.valueOf(gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID);
                    if (!GameWorld.quickIconH.containsKey(s_name)) {
                        GameWorld.quickIconH.put(s_name, GameWorld.iconHash
                                .get(s_name));
                    }
                }
                // The quick-use bar is sent only when some slots have changed.
                if (gameWorld.getChangeQuickUseNum() != 0) {
                    gameWorld.sendQuickUse();
                }
            } else {
                gameWorld.quickUseShow1[GridPageNum].type = -1;
            }
        }
    }

    public void back2GameOrMenu() {
        // The screen returns to state 11 only when it was entered from state 11. Otherwise it
        // returns to state 10.
        if (PreState == 11) {
            setState((short) 11, false);
        } else {
            setState((short) 10, false);
        }
    }

    public void backLongin() {
        // 返回手动登录
        release();
        // Quick login is turned off so the player returns to manual login.
        Defaults.isUserQuickLogin = false;
        GameCanvasController.getInstance().doneGameScreen();
    }

    public void changeS() {
        int[] c = {Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE,
                Defaults.C_RED_BUSY, 0xDA9F43};
        UI_List list = getUI_PageLable(ui.focus).getUI_List(0);
        short index = getUI_PageLable(ui.focus).getUI_List(0).GetCommand();
        ListItem[] items = new ListItem[list.getColumn()];
        for (int v = 0; v < list.getColumn(); v++) {
            items[v] = new ListItem(list);
            items[v]
                    .Init(
                            null,
                            new int[]{c[gameWorld.activityState[ui.focus][index]],
                                    c[gameWorld.activityState[ui.focus][index]],
                                    c[gameWorld.activityState[ui.focus][index]]},
                            v == 2 ? new String[]{gameWorld.activityOpen[ui.focus][index] == 1 ? "开启"
                                    : "关闭"} : new String[]{gameWorld.ActivityDetail[ui.focus][index][v]}, null, -1, -1, null, false);
        }
        list.setchoiceItem(items, (byte) index);
    }

    /**
     * Stops auto walking and resets the key release ticks.
     */
    public void clearAutoWalk() {
        // pressed and Defaults.keyReleasedTick are the same array. Zeroing it stops held keys from
        // carrying over once auto walking ends.
        int[] pressed = Defaults.keyReleasedTick;
        gameWorld.stopAutoWalk();
        for (byte i = 0; i < Defaults.keyReleasedTick.length; i++) {
            pressed[i] = 0;
        }
    }

    public void closeChatDailog() {
        gameWorld.alertManager.clearTopScroll();
        for (byte i = 0; i < gameWorld.chatNewMessageFlag.length; i++) {
            gameWorld.chatNewMessageFlag[i] = false;
        }
        // iconHash is static, so clearing it empties the icon cache for everything that uses
        // GameWorld.
        GameWorld.iconHash.clear();
        gameWorld.petManager.release();
        // The current dialog page is kept so the chat can reopen on it.
        chatTypeLast = pageOfDialog;
        setState((short) 10, true);

    }

    public void doAuctionBuy() {
        gameWorld.resetAuctionSearchInf();
        formcont = null;
        formcont = new FormContr("商品搜索", this, 9);
        GameCanvasController.getInstance().setCurrent(formcont);
    }

    public boolean doPopAction(int index, byte type) {
        return false;
    }

     void do_HONOUR_STATE_CHANGE_EXP() {
        // Only digit keys (48 to 57) are accepted, and at most 7 digits, so the number fits an
        // int.
        if (keyCode >= 48 && keyCode <= 57
                && inputHonour.length() < 7) {
            inputHonour += (char) keyCode;
        }
        switch (keyCode) {
            // Key -7 cancels and clears the input.
            case -7:
                inputHonour = "";
                honourState = 0;
                break;
            // Keys -6 and -5 confirm. A count of zero or less is not sent, but the input is
            // cleared either way.
            case -6:
            case -5:
                int cnt = Util.String2Int(inputHonour);
                if (cnt > 0) {
                    gameWorld.send_HONOUR_CHANGE_Message(cnt);
                }
                inputHonour = "";
                honourState = 0;
                break;
        }
    }

     void do_HONOUR_STATE_NPC_DIALOG() {
        honourSelect = pressedFunctionMenu((byte) honourSelect,
                (byte) (honourAction.length - 1));
        switch (keyCode) {
            case -7:
                honourSelect = 0;
                honourState = 0;
                setState((short) 18, true);
                break;
            case -6:
            case -5:
                // Option 0 opens exp input, and option 1 asks for confirmation through alert 242.
                if (honourSelect == 0) {
                    honourState = 1;
                } else if (honourSelect == 1) {
                    gameWorld.alertManager.addNomalAlert("你确定要申请吗？",
                            242);
                }
                break;
        }
    }

    public void draw2DialogActivity(Graphics g) {
        UtilGraphics.paintFloatingDailog(
                gameWorld.payGoodsMenu.MenuLv2[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes],
                g);
        if (ui != null) {
            byte type;
            type = getUI_ChoiceBox(0).ChoiceType;
            drawChoiced(g, type,
                    (short) 5, (short) 43, (byte) 7,
                    type == 1 ? choiceAnswer : new String[]{gameWorld.QuestionName});
            ui.draw(g);
            if (viewStateOfDialog == 1) {
                functionPaintSaleInputNum("", GamblingNum, chatContent, g);
            }
            // The retry prompt appears only after a wrong answer, and its wording depends on
            // gameWorld.again.
            if (gameWorld.right == 0 && gameWorld.again != 0) {
                if (gameWorld.again == 1) {
                    UtilGraphics.paintAlert(g, "这回错了吧？", "再给次机会", "不玩了");
                } else if (gameWorld.again == 2) {
                    UtilGraphics.paintAlert(g, "看你长得挺帅，再给你一次机会", (byte) 1);
                }
            }
            // Once StopTime has passed, the timeout alert is drawn and OverTime is set to 2.
            if (OverTime != 0 && Util.getTime() >= gameWorld.StopTime) {
                UtilGraphics.paintAlert(g, "答题时间已过", (byte) 1);
                OverTime = 2;
            }
        }
    }

     void draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(Graphics g) {
        draw_HONOUR_STATE_NPC_DIALOG(g);
        if (honourState == 1) {
            draw_HONOUR_STATE_CHANGE_EXP(g);
        }
    }

    void draw2OfDialogBattleFieldInfo(Graphics g) {
        if (ui != null) {
            UtilGraphics.paintFloatingDailog("战场信息", g);
            ui.draw(g);
        }
    }

    public void drawGangstaticonBattleInfo(Graphics g) {
        UtilGraphics.paintDialog("战场信息", g);
        if (ui != null) {
            ui.draw(g);
        }
    }
}
