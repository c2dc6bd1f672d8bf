package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{


    private boolean soundStop=false;

    short State;

    short PreState;

    public short dialogId;

    public short preDialogId;
    String [] chatContentArray;
    private Image waitback;//背景图片
    private FormContr formcont;//对话框
    private Alert myAlert;//提示窗口


    public boolean mainRun;
    commForm commAlert;

    private byte disPlayDelay;

    public static byte showEquipmentIntroIndex;

    public static byte focusOfDialog;
    public byte focusOfDialogL2;
    byte focusOfDialogL3;
    private byte focusOfDialogL4;
    public byte focusOfList;

    public byte pageOfDialog;
    public byte pageOfDialogL2;
    private byte pageOfDialogL3;

    public byte viewStateOfDialog;
    public byte viewStateOfDialogL2;
    public byte viewStateOfDialogL3;

    UI_Menu menu;

    String[] eMAIL_MENU;

    private byte tagChange;


    private int duelTick;

    private int iOpeningAnimationTextY;

    boolean showIntro;

    private boolean isFaceShow;
    private boolean isEquipmentShow;


    private byte chatTypeLast;


    public byte refiningMinFocuseIndex;

    private byte topAletIntroTick;
    //弹出顶部介绍计数

    public boolean testShowTopAletIntro(){
        return topAletIntroTick>=1&&topAletIntroTick<=40;
    }

    int restartScrossTick;

    public String[] attributeName;

    public String[] nextLevel;

    public String[] maxLevel;

    public short[] refingDGearScore;

    private int gameworld_tickCounter;

    GameWorld gameWorld;

    public static boolean isInRoleLogin = false;

    private boolean isReSeclectActor;



    public void setState(short state, boolean isInitState) {

        if (gameWorld != null) {

            resetUI();

            if (state == 30) {
                Defaults.getDialogImg();
                //对话框状态加载对话框图片
            } else {
                Defaults.releaseDialogImg();
                //其他状态释放对话框图片
            }
            if (isBelongWithoutKey(state)) {
                SoftKeyboard.getInstance().setVisible(false);
                //输入法不可见

            } else {
                if (!SoftKeyboard.getInstance().isVisible()) {
                    SoftKeyboard.getInstance().setVisible(true);
                    //开启输入法
                }
            }

            boolean isChangeDialog;
            // isChangeDialog starts true only when the screen state differs; a dialog id change
            // alone also sets it below, so either kind of change resets the page, focus and view
            // indices.
            isChangeDialog = state != State;
            // The top scrolling alert survives only in states 21, 30 and 100; every other state
            // clears it, even when re-entering the same state.
            if (state != 21 && state != 30 && state != 100){
                gameWorld.alertManager.clearTopScroll();
            }

            // PreState is overwritten only on a real state change, so calling setState again with
            // the current state keeps the earlier previous state intact.
            if (isChangeDialog) {
                PreState = State;
                State = state;
            }

            gameWorld.gameScreenPreState = PreState;
            gameWorld.gameScreenState = State;

            //客户端对话框重新设置：对话框 123 之后转到 13 时仍保持 123
            if((preDialogId==123)&&(dialogId==13)){
                dialogId = preDialogId;
            }

            // A dialog change counts as a change even when State itself is unchanged, for example
            // two successive setState(30, true) calls with different dialog ids.
            if (dialogId != preDialogId)
                isChangeDialog = true;

            // The focus, page and view indices are shared by all dialogs, so they must be reset
            // here; otherwise a new dialog would open on the previous dialog's page or focus.
            if (isChangeDialog) {
                gameWorld.dialogId = dialogId;
                showEquipmentIntroIndex = 0;
                pageOfDialog = 0;
                pageOfDialogL2 = 0;
                pageOfDialogL3 = 0;
                focusOfDialog = 0;
                focusOfDialogL2 = 0;
                focusOfDialogL3 = 0;
                focusOfDialogL4 = 0;
                focusOfList = 0;
                viewStateOfDialogL2 = 0;
                viewStateOfDialogL3 = 0;
                viewStateOfDialog = 0;
            }

            // The loading bar progress and scroll tick restart on every call, whether or not the
            // state changed.
            UtilGraphics.loading_leng_cur = 0;
            restartScrossTick = 0;

            //初始化模式加载--初始化控件以及初始化当前模式的控制属性与关联模式

            if (isInitState) {
                switch (State) {
                    case -11://从游戏中返回登陆页
                        gameWorld.clearAllAlert();

                        Defaults.FromGameServer = true;
                        backLongin();
                        break;
                    case -10:
                        isInRoleLogin = true;
                        gameWorld.clearAllAlert();

                        // The reselect flag is read by the request first and then cleared, so it
                        // applies to this player list request only.
                        gameWorld.rolelogin. sendGetPlayerListMessage(isReSeclectActor);

                        isReSeclectActor = false;
                        gameWorld.rolelogin.setViewScreen( (byte)9, (byte)6);
                        break;
                    case 2:
                        if (gameWorld.roleTrade == null) {
                            gameWorld.roleTrade = new RoleTradeObject(gameWorld);
                            gameWorld.roleTrade.tradedName = gameWorld.QuestTradeRoleName;
                            gameWorld.roleTrade.tradedGrade = gameWorld.QuestTradedGrade;
                        }
                        // The trade state does not stay at 2: it sets dialog 43 and re-enters as
                        // dialog state 30, so State ends up as 30 and PreState as 2.
                        dialogId = 43;
                        setState((short) 30, true);
                        break;
                    case 3:

                        gameWorld.payGoodsMenu.setGameScreen(this);
                        gameWorld.payGoodsMenu.init();
                        break;
                    case 4:
                        // Records the tick count at which the duel state was entered.
                        duelTick = gameworld_tickCounter;
                        break;
                    case 10:
                        Defaults.createMoneyIcon(false);
                        Defaults.createPosImge(false);

                        Defaults.releaseUIImg();
                        UtilGraphics.releaseLoadingUI();

                        clearGotoDialgFlag();

                        showIntro = false;
                        if (gameWorld.isFirstTimeJoinGame)
                        {
                            // The opening text starts at y = 50 only on the first join.
                            iOpeningAnimationTextY = 50;
                        }

                        // A pending quick-show alert sends the game straight to state 12. The
                        // return skips the auto-walk check below, because the nested call has
                        // already run it for state 12.
                        if(gameWorld.starManager.isHasQuickShowAlert()){
                            gameWorld.starManager.clearQuickShow();
                            setState((short) 12,false);
                            return;
                        }
                        break;
                    case 11:
                        initPoPMenu_lv1();
                        break;
                    case 12:
                        gameWorld.starManager.open();
                        break;
                    case 16:
                        gameWorld.funcMenuManager.setMenuTree((byte) 2, false);
                        gameWorld.funcMenuManager.initTreeMenu();
                        gameWorld.funcMenuManager.lockRole(gameWorld.selectPlayer.name,
                                gameWorld.selectPlayer.intId);
                        break;
                    case 17://连接游戏服务器
                        gameWorld.clearAllAlert();
                        if (TcpNetwork.tcpOpen) {
                            // Guests join with userInfo[4..6]; quick login uses the stored role id
                            // once and then clears its flag; otherwise the role id comes from
                            // playerInfo.
                            if (Defaults.isGuest) {
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[4], Defaults.userInfo[5],
                                        Defaults.userInfo[6]);
                            } else if (Defaults.isUserQuickLogin) {
                                Defaults.isUserQuickLogin = false;
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1],
                                        Integer.toString(Defaults.User_Quick_Login_Role_ID));
                            } else {
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1],
                                        Defaults.playerInfo[Defaults.ROLEID]);
                            }
                        }
                        //轮换加载图 0~3
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        // tagChange cycles 0,1,2,3,0, so successive loading screens use load_0.png
                        // through load_3.png in turn.
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 18:
                        GameWorld.iconHash.clear();
                        break;
                    case 21://聊天窗口，聚焦到最后一条聊天记录
                        pageOfDialog = chatTypeLast;
                        // Focus goes to the last chat line, capped at the channel's
                        // CHAT_VECTORSIZE minus one. An empty channel gives -1, which the check
                        // below clamps to 0.
                        focusOfDialog = (byte) (gameWorld.chatVector[pageOfDialog].size()
                                > ClientConstants.CHAT_VECTORSIZE[pageOfDialog]
                                ? ClientConstants.CHAT_VECTORSIZE[pageOfDialog] - 1
                                : gameWorld.chatVector[pageOfDialog].size() - 1);
                        if (focusOfDialog < 0) {
                            focusOfDialog = 0;
                        }
                        gameWorld.setChatState(pageOfDialog,focusOfDialog);
                        break;
                    case 22:
                        // The nested call sets State to 31 and sends the login message before the
                        // background image for this step is loaded.
                        setState((short) 31, true);
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 23:
                        showFormContr(16, true, null, 0);
                        break;
                    case 30:
                        setDialogState(dialogId);
                        break;
                    case 31:
                        gameWorld.sendLoginGameMessage(Defaults.isGuest);
                        break;
                    case 40:
                        gameWorld.clearAllAlert();
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 99:
                        menu = new UI_Menu(eMAIL_MENU);
                        break;
                    case 100:
                        gameWorld.loading = GameWorld.NOLOADING;
                        gameWorld.clearAllAlert();
                        break;


                    default:
                        break;
                }

            }
            //state关联的状态与客户端属性
            else {
                // Re-entering state 10 without init clears only the top-level dialog indices. It
                // does not return after the quick-show redirect, but the auto-walk check that
                // follows sees State 12 and still applies.
                switch (State) {
                    case 10:
                        clearGotoDialgFlag();
                        showIntro = false;
                        pageOfDialog = 0;
                        focusOfDialog = 0;
                        viewStateOfDialog = 0;
                        if (gameWorld.isFirstTimeJoinGame)
                        {
                            iOpeningAnimationTextY = 50;
                        }

                        if(gameWorld.starManager.isHasQuickShowAlert()){
                            gameWorld.starManager.clearQuickShow();
                            setState((short) 12,false);
                        }
                        break;
                    case 11:
                        GameWorld.iconHash.clear();
                        gameWorld.payGoodsMenu = null;
                        initPoPMenu_lv1();
                        break;

                    default:
                        break;

                }
            }
            // Auto-walk continues only in state 10; entering any other state stops it.
            if(State!= 10&&gameWorld.stillMove){
                clearAutoWalk();
            }
        }

    }




    public void setTradeMoney() {
        // The total is the first field times 100 plus the second, for example "3" and "25" give
        // 325. Non-numeric text makes parseInt throw NumberFormatException.
        int silver = Integer.parseInt(chatContentArray[0]) * 100 + Integer.parseInt(chatContentArray[1]);
        getUI_MoneyBox(7).money = silver;
    }


    public void showAlert(String strings, int board_second) {
        // A fresh Alert is built on every call, so text and timeout never carry over from an
        // earlier alert.
        if (myAlert == null) {
            myAlert = new Alert("");
        } else {
            myAlert = null;
            myAlert = new Alert("");
        }

        myAlert.setString(strings);
        // board_second is passed to setTimeout, which counts in milliseconds; callers pass values
        // such as 2000.
        myAlert.setTimeout(board_second);

        GameCanvasController.getInstance().setCurrent(myAlert);
    }

    public void showCanvas() {
        /** 显示画布 */
        gameWorld.commFormOn = false;
        gameWorld.setLoadingState(GameWorld.NOLOADING);

        GameCanvasController.getInstance().setCurrent(this);
        // The soft keyboard stays hidden for keyless states only when neither the equipment view
        // nor the face view is open.
        if ((isBelongWithoutKey(State)&&!isEquipmentShow && !isFaceShow)) {
            SoftKeyboard.getInstance().setVisible(false);
            //输入法不可见
        } else {
            if (!SoftKeyboard.getInstance().isVisible()) {
                SoftKeyboard.getInstance().setVisible(true);
                //开启输入法
            }
        }
        startMain();
        // disPlayDelay is set after startMain, so it counts down from 4 on the loop that has just
        // been restarted.
        disPlayDelay = 4;

    }



    public void showCommAlert(commForm comm) {
        // The main loop stops while the common form is showing.
        mainRun = false;
        commAlert = comm;
        GameCanvasController.getInstance().setCurrent(commAlert);
    }




    public void showFormContr(int font, boolean isVisible, String msg, int chatID) {
        formcont = null;
        /** 显示公用窗口 */


        if (font == 1) {

            //聊天类型对应的频道设置位
            int channel;
            // Maps the chat type to its system-setting channel bit: 2→3, 3→0, 4→2, 5→1, 6→4. Other
            // types have no channel, so no check is made for them.
            switch (chatID) {
                case 2:
                    channel = 3;
                    break;
                case 3:
                    channel = 0;
                    break;
                case 4:
                    channel = 2;
                    break;
                case 5:
                    channel = 1;
                    break;
                case 6:
                    channel = 4;
                    break;
                default:
                    channel = -1;
                    break;
            }
            if (channel != -1) {
                // If the player has turned this channel off, no input form opens and only a
                // message is shown.
                if (!Defaults.testOpenSystemSet((byte) 1, (byte) channel)) {
                    gameWorld.alertManager.addMsg("你已关闭此频道，请开启频道后再发言。");
                    return;
                }
            }

        }
        // A synthetic release with code -1000 clears any held key before the form takes over the
        // display, so no key stays pressed when the canvas returns.
        keyReleased(-1000);//清除按键事件..

        formcont = new FormContr( font, isVisible, msg, this, chatID);
        GameCanvasController.getInstance().setCurrent(formcont);

    }

    @Override
    protected void showNotify() {
        //加载声音
        if (SoundPlayer.sSoundSwitch && Defaults.musicId >= 0 && State != 7 && State != -10 && soundStop) {
            Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
            soundStop = false;
        }
    }



    public void splitFirstGame() {
        // Each '|' starts a new paragraph for the splitter; the spaces after it indent that
        // paragraph.
        String content = "|    "+ "大明洪武二十七年，江湖中突然流传 “ 九阴九阳重现，江山之主再变”。" +
                "|    "+ "一石激起千层浪，从朝堂到江湖，整个大明王朝因此陷入风雨肃杀之中！" +
                "|    "+ "其时被大明皇帝推翻的元朝残余势力退居漠北，与明军对峙，史称北元。" +
                "北元势力从不甘心被取替，一直都在伺机再占中原。苦无良策之下，竟想借助当地邪教：巫圣教，蛊惑江湖人士为其效命。传言越演越胜，" +
                "而位于漠北的巫圣教与北元勾结，派出高手挑战中原武林，更以阴谋诡异挑拨中原武林各大门派恩怨，借此机会削弱大明实力。" +
                "|    "+ "江湖中的三大泰斗少林、武当、丐帮以及六大门派无花岛、飘渺宫、天魔门、轩辕社、逍遥派、铁血门因此而暗潮汹涌！" +
                "|    "+ "而明朝朝廷内部太子朱允炆与燕王朱棣的争夺王位之战也越演越烈。" +
                "|    "+ "在各种矛盾之下，乱世武林之中，巫圣教的第一个阴谋无声来袭……身为六大门派的弟子踏上了勇者的征途！";
        // The text is wrapped to the canvas width minus 12 pixels.
        firGame = UtilString.split(content, Defaults.CANVAS_W - 12, '|');
    }

    public void startShowTopAletIntro() {
        topAletIntroTick = 0;
    }

    public boolean stillOnScreen() {
        return dialogId == 0x1f;
    }

    private String[] firGame;

    public void updataRefingIntro(int goodsBagindex,int sucessIndex){
        // The gear score goes into the slot just before refiningMinFocuseIndex, and the attribute
        // lines follow from that index onward. Attributes with a negative score leave their slot
        // unchanged.
        gameWorld.goodsIntro[goodsBagindex][refiningMinFocuseIndex-1] = getGearScoreInRefing();
        if(attributeName != null){
            for(int i =0;i<attributeName.length;i++){
                if(refingDGearScore[i] <0)continue;
                // Only the attribute at sucessIndex shows its next level; the others show just the
                // max level.
                String intro = i==sucessIndex ? (attributeName[i]+nextLevel[i]+maxLevel[i]):(attributeName[i]+maxLevel[i]);
                gameWorld.goodsIntro[goodsBagindex][refiningMinFocuseIndex+i] = intro;
            }
        }
    }

    //输入活动口令的表单
    class ActivityTakeOut extends Form implements CommandListener {
        private Command okCmd = new Command("确定", 6, 1);
        private Command cancelCmd = new Command("返回", 2, 1);
        private StringItem Desc = new StringItem("说明",
                GameScreen.this.gameWorld.Activity_Container[GameScreen.this.gameWorld.payGoodsMenu.MenuLv1Indes][GameScreen.this.gameWorld.payGoodsMenu.MenuLv2Indes][3]);
        private TextField inPTF;

        public ActivityTakeOut(String text) {
            super("口令");
            inPTF = new TextField("请输入口令：", text, 50, 0);
            append(Desc);
            append(inPTF);
            addCommand(okCmd);
            addCommand(cancelCmd);
            setCommandListener(this);
        }

        public void commandAction(Command command, Displayable displayable) {
            if (command == okCmd) {
                // An empty code shows a 2-second alert and keeps the form open. A filled code
                // simply returns to the canvas.
                if (UtilString.empty(inPTF.getString())) {
                    GameScreen.this.showAlert("想当特务？口令到底是什么？", 2000);
                } else {
                    GameScreen.this.showCanvas();
                }
            } else if (command == cancelCmd) {
                GameScreen.this.showCanvas();
            }
        }
    }

}
