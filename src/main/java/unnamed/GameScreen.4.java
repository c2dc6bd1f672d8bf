package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable ,IViewText, SoftKeyBoardHolder{

    private final int CANVAS_W ;
    private final int CANVAS_H ;
    private final int CANVAS_WW ;
    private final int CANVAS_HH ;

    private final int  TOP_HCENTER  ;

    public byte focusOfList;
    private Graphics g;

    public static int fromType = 1;
    public static int chatIndex = 0;
    public static String addString = "";
    public static String toName = "";

    public boolean[] gotoDialogFlag;

    short State;
    private byte actionId;

    short PreState;

    byte pageNum;
    public byte pageOfDialog;

    byte drawTime;
    private int questId;

    long startQuitTime;

    public short dialogId;
    public byte viewStateOfDialog;

    public String chatContent;

    String alert4Dialog;
    String EMAIL_WRITE_name;

    private boolean isFaceShow;
    private boolean isEquipmentShow;
    private byte[] attachCrntGridPos;
    GameWorld gameWorld ;
    public GUser gameworld_user;
    public int[] holeSkillIconId;
    private String[] itemOfSenorityPlayer;
    UI_Menu menu;
    GameUI ui;
    private volatile int keyCode;
    private Texter inputText;

    private void EMAIL_WRITE_pressed_state1()
    {
        // Key -7 always leaves for dialog 131, whatever the friend list holds.
        if(- 7 == this.keyCode)
        {
            this.setDialog( (short) 131 );
        }else if( (short)gameWorld.friendsList.size()>0 ){

            // The page bound is refreshed from gameWorld before paging, so keys -3 and -4 stay
            // inside 0..pageNum-1. Changing page clears the list action and asks for that page
            // again.
            pageNum = gameWorld.maxPageOfFriendList;
            if( ui != null ){
                ui.keyEvent(keyCode);
                if (keyCode == -3){
                    if(pageOfDialog>0){
                        pageOfDialog--;
                        getUI_List(1).clearAction();
                        this.gameWorld.sendFriendsListMessage(pageOfDialog,Defaults.linesOfScreen);
                    }
                }else if (keyCode == -4){
                    if(pageOfDialog<pageNum-1){
                        pageOfDialog++;
                        getUI_List(1).clearAction();
                        this.gameWorld.sendFriendsListMessage(pageOfDialog,Defaults.linesOfScreen);
                    }
                }else if (keyCode == -6 || keyCode == -5){
                    // Select takes the name of the friend at the list's current command index as
                    // both the chat target and the mail recipient.
                    chatContent = ((Friend)gameWorld.friendsList.elementAt(getUI_List(1).GetCommand())).name;
                    EMAIL_WRITE_name = chatContent;
                    this.setDialog( (short) 131 );
                }
            }
        }else if(-6 == this.keyCode || -5 == this.keyCode){
            this.setDialog( (short) 131 );
        }
    }
    private void addPackNumAtDepot(){
        int        maxnum=0;
        // Keeps the highest of the eight page labels 2..9 that is shown inside. If none is shown
        // it stays 0, the same value as when only the first one is.
        for( int i=0;i<8;i++ ){
            if(this.getUI_PageLable(i+2).showInside){
                maxnum = i;
            }
        }
        gameWorld.sendQuickAddPackMaxNumMessage((byte)maxnum );
    }
    public static void clearSelectState( )
    {
        chatIndex = 0;
        addString = "";
        toName = "";
        fromType=1;
    }
    private void delEmailReciveSelected(){
        gameWorld.EMAIL_RECEIVE_DELETE_isOK = false;
        gameWorld.send_EMAIL_RECEIVE();

    }

    private void clearSeniorityData(){
        itemOfSenorityPlayer=null;
        // The reference is dropped first so that the gc request can actually reclaim the seniority
        // list.
        System.gc();
    }

    private boolean checkList( short[][] intArray ){
        boolean isMax=true;
        for( int i = 0  ; i < intArray.length ; i ++  ){
            // True only if every row has [0] >= [1]. An empty array also counts as at its maximum.
            if( intArray[i][0] < intArray[i][1]){
                isMax = false;
                break;
            }
        }
        return isMax;
    }
    private void actionOfOfDialogRoleMission( byte selected )
    {
        switch (selected)
        {
            case 1: {
                this.actionId = 9;
                gameWorld.send_QUEST_QUICK_LEAD_MESSAGE( questId );
            } break;
            case 2: {
                this.actionId = 10;
                gameWorld.send_QUEST_QUICK_LEAD_MESSAGE( questId );
            } break;
            case 3: {
                //放弃任务
                viewStateOfDialog = 6;
                this.alert4Dialog = "确定放弃吗？";
            } break;
            case 4: {
                gameWorld.sendShareMissionMessage( questId);
                gameWorld.alertManager.addMsg("已经发送任务共享");
            } break;
            // Releases the menu and sets it to null before asking for the quest description, so it
            // cannot be drawn or released a second time.
            case 5: {
                this.menu.release();
                this.menu = null;
                gameWorld.sendGetRoleQuestDescMessage( this.questId );
            } break;
            default: break;
        }
    }

    private void backFromAuction(){
        gameWorld.clearAuctionGoodsListData();
        gameWorld.clearAuctionItemInformation();
        // Auction data is cleared before returning to the state saved in PreState.
        setState(PreState, true);
    }

    private void addEnemyOperate(){
        // The enemy prompt is shown only in state 10, and the flag is cleared so it appears once.
        if( gameWorld.addOperateEnemy && State == 10){
            gameWorld.addOperateEnemy = false;
            gameWorld.alertManager.addNomalAlert("是否要添加"+gameWorld.enemyName+"为仇人",52);
        }
    }

    private void dealWithChangeAfterPointer(){
        if( this.gameWorld.loading == GameWorld.NOLOADING && State == 30){
                if(dialogId == 3 && ui.isSwitchToPageLable()){
                    // Each dialog maps the focused tab to a pack index with its own offset: the
                    // label id minus 1 here, focus minus 1 for dialog 132, and focus minus 2 for
                    // dialogs 43 and 70.
                    getPackIcon( (byte)(getUI_PageLable(ui.focus).id - 1) );
                }else if(dialogId == 132){
                    if( viewStateOfDialog == 0 && ui.isSwitchToPageLable()  ){
                        getPackIcon( (byte)(ui.focus - 1) );
                    }
                }else if( dialogId == 13 ){
                        if(viewStateOfDialog == 0 || viewStateOfDialog == 1 ){
                            viewStateOfDialog = ui.focus;
                            byte linesOfScreenInFriendList = gameWorld.linesOfScreenInFriendList;
                            if(this.viewStateOfDialog == 1 ){
                                // The page index is turned into a list position:
                                // linesOfScreenInFriendList rows per page plus the row inside the
                                // page. Example: 5 lines, page 2, row 3 gives 13. The result is
                                // kept in a byte, so values above 127 wrap.
                                focusOfList = (byte)(linesOfScreenInFriendList*pageOfDialog);
                                focusOfList+= getUI_List(1).GetCommand();
                            }
                        }
                    }else if( dialogId == 14 ){
                        if( (viewStateOfDialog == 0 || viewStateOfDialog == 1)){
                            viewStateOfDialog = ui.focus;
                            if( this.viewStateOfDialog == 1){
                                // Same as the friend list, but with a fixed 10 rows per page; page
                                // 1, row 4 gives 14.
                                focusOfList = (byte)(10*pageOfDialog);
                                focusOfList+= getUI_List(1).GetCommand();
                            }
                        }
                }else if(dialogId == 43){
                    if( viewStateOfDialog == 0 && ui.isSwitchToPageLable() ){
                        getPackIcon( (byte)(ui.focus - 2) );
                    }
                }else if(dialogId == 70 && pageOfDialog == 0){
                    if( ui.isSwitchToPageLable() ){
                        getPackIcon( (byte)(ui.focus - 2) );
                    }
                }
        }
    }

    private void addAttach(UI_GoodsBox attachBox, UI_GoodsBox otherBox, byte num){
        UI_GoodsBox packBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
        RoleGoods goods = packBox.getIndexGood();
        if( goods != null ){
            if( !goods.isBinded() ){
                byte index = packBox.getIndex();
                RoleGoods[] boxs = attachBox.getBoxs();
                byte i = 0;
                // 放入第一个空的附件格
                for( ; i < boxs.length ; i ++ ){
                    // A disabled pack slot (already attached) stops the whole add without any
                    // message.
                    if( packBox.getDisable(index) ){
                        return;
                    }
                    if( boxs[i] != null ){
                        continue;
                    }
                    attachBox.setGood(i, goods.clone());
                    // Keeps the pack slot each attachment came from, in step with the attachment
                    // index.
                    attachCrntGridPos[i] = index;
                    // Type 0 goods are attached whole by disabling their pack slot. Other types
                    // move num units from the pack count into the attachment.
                    if( attachBox.getBoxs()[i].getType() != 0 ){
                        attachBox.getBoxs()[i].setNum(num);
                        attachBox.changeNum(i, num);
                        packBox.changeNum(index, (byte)(0 - num));
                    }else{
                        packBox.setDisable(index, true);
                    }
                    break;
                }
                // The loop ran through without a break only when every attachment slot was already
                // taken.
                if( i == attachBox.getBoxs().length ){
                    gameWorld.alertManager.addMsg("附件已满，不能添加更多");
                }
                return;
            }
            // Reached only for bound goods, because the unbound path always returns above.
            gameWorld.alertManager.addMsg("绑定物品不能当作附件发送");
        }
    }

    private void clearGotoDialgFlag(){
        for( byte i = 0 ; i < gotoDialogFlag.length ; i ++ ){
            // Resetting sets every flag to true, not false.
            gotoDialogFlag[i] = true;
        }
    }

    private void clearHoleSkillIcon(){
        if( holeSkillIconId != null ){
            for( int i = 0 ; i < holeSkillIconId.length ; i ++ ){
                // A -1 icon id marks an unused hole. Only holes with an icon and a hole object
                // have their cached icon removed, keyed by the image id as a string.
                if( holeSkillIconId[i] != -1 && this.gameWorld.hole[i] != null ){
                    GameWorld.iconHash.remove(String.valueOf(this.gameWorld.hole[i].imgIconId));
                }
            }
        }
    }

    private void clearInput(){
        this.inputText.clearText();
        this.inputText.enable = false;
        chatContent = "";
    }

    private void draw() {
        if(g != null){

            // 列表、物品详情、技能详情或服务器公告打开时不绘制主界面
            boolean canDrawMainGame = (!this.gameWorld.commListOn && !this.gameWorld.commGoodsDetail && !this.gameWorld.commSkillDetail );
            if( this.gameWorld.commBulletinOn && this.gameWorld.commButtetin!=null && this.gameWorld.commButtetin.type == 1){
                canDrawMainGame = false;
            }

            if (isEquipmentShow) {
                g.setColor(0x132430);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawEquip(g);
            } else if (isFaceShow) {
                g.setColor(0x666666);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawDialogSelectFace(g);
            } else {

                drawTime++;
                g.setFont(Defaults.sf);
                if(canDrawMainGame == true){
                    if( State == 24 ){
                            this.gameWorld.recharge.draw(g);
                    } else if(State == -10){
                            this.gameWorld.rolelogin.draw(g);
                    } else if (State == 7) {
                        if (this.gameWorld.network .tcpState ==TcpNetwork.TCP_OPEN) {
                            UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                            UtilGraphics.paintMainMenuFrame(g);
                            UtilGraphics.paintAlert(g,
                                    "连接中，请稍候...");
                            if( !Defaults.LoadedGameUIImage ){
                               Defaults.getGameUIImage();
                            }
                            // Guest and quick login both skip user verification (state 31) and go
                            // straight to state 22. Only a normal login is verified first.
                            if (Defaults.isGuest) {
                                setState((short) 22, true);
                            } else if( Defaults.isUserQuickLogin){
                                setState((short) 22, true);

                            } else {
                                setState((short) 31, true);
                            }

                        }
                    } else if (this.State == 31) {
                        //验证用户
                        byte loginFlag = this.gameWorld.loginGameFlag;
                        UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                        UtilGraphics.paintMainMenuFrame(g);
                        if (loginFlag == -1) {
                            UtilGraphics.paintAlert(g,
                                    "验证中请稍候...",
                                    null,
                                    null);
                        } else if (loginFlag == 1) {
                            // The static resource list is handed over and then emptied, so a
                            // repeat of this branch finds nothing left to initialise.
                            GDataManager.initStaticRes(this.gameWorld.staticResList);
                            this.gameWorld.staticResList.removeAllElements();
                            // Guest and quick login then go straight to state 17, while a normal
                            // login passes through state -10 first.
                            if (Defaults.isGuest) {
                                setState((short) 17, true);
                            } else if (Defaults.isUserQuickLogin){
                                setState((short) 17, true);
                            } else {
                                setState((short) -10, true);
                            }
                        } else if (loginFlag == 0) {
                            UtilGraphics.paintAlert(g, "验证失败", (byte) 1);

                        } else if( loginFlag == -2 ){
                            // 更新资源，每帧最多处理3个
                            String tips = "";
                            // Handles at most three queued resource updates per frame, so a long
                            // list is spread over many frames and the progress text keeps
                            // redrawing in between. The head is taken and then removed, so the
                            // queue drains in order.
                            for( byte i = 0 ; i < 3 ; i ++ ){
                                if( this.gameWorld.removeResList.size() > 0 ){
                                    // Each queued entry is a short pair: [0] is the data type,
                                    // used both for the update call and as an index into
                                    // DATATYPE_CNAMES; [1] is the resource id.
                                    short[] tmp = (short[])this.gameWorld.removeResList.elementAt(0);
                                    GDataManager.updataActivityRes((byte)tmp[0],tmp[1]);
                                    this.gameWorld.removeResList.removeElementAt(0);
                                    tips = GDataManager.DATATYPE_CNAMES[ tmp[0] ];
                                }
                            }
                            UtilGraphics.drawStringCutLine(this.gameWorld.resUpdataInfo,5, 2, 0x73d3c8, g);
                           String tip = "";
                            if( this.gameWorld.updatingDataIndexInfoMap.size()!=0 ){
                                tip = GDataManager.DATATYPE_CNAMES[this.gameWorld.resUpdateCurruntType];
                            }else{
                                tip = tips;
                            }
                            UtilGraphics.drawStringCutLine_with_bcolor("欢迎来到御剑逍遥的世界，首次安装游戏需要加载部分游戏素材，根据您的网络情况，可能需要30秒到60秒的时间，请耐心等待，江湖有你才精彩！",Defaults.CANVAS_WW , 70 , CANVAS_W - 30 , Defaults.TOP_HCENTER , 0,0x73d3c8, g);
                            UtilGraphics.drawString(g,
                                    "更新" +tip
                                    + "..." + (this.gameWorld.loadResMaxNum - (this.gameWorld.updatingDataIndexInfoMap.size()+this.gameWorld.removeResList.size()) ) * 100 / this.gameWorld.loadResMaxNum + "%",
                                    CANVAS_WW, CANVAS_H - 70,TOP_HCENTER,0,0x73d3c8,1);
                            // Only once both queues are empty is login marked as done and the new
                            // resource version saved to RMS; the next frame then takes the
                            // loginFlag 1 branch.
                            if (this.gameWorld.updatingDataIndexInfoMap.size() == 0 && this.gameWorld.removeResList.size() == 0 ){
                                this.gameWorld.loginGameFlag = 1;
                                Defaults.ResVer = this.gameWorld.NewResVersion;
                                GDataManager.writeUserDataToRMS();
                            }
                        }
                    }  else if (State == 17 || State == 40 || State == 22)
                        draw_Loading1(g);
                    else if (this.State == 5) {
                         UtilGraphics.paintAlert(g,
                                 "服务器等待超时",
                                 (byte) 0);
                     }
                    else if (State == 100) {
                        g.setColor(0x666666);
                        g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                      UtilGraphics.paintAlert(g,
                             "网络故障，请重新登录",
                             (byte) 0);
                    }
                    else if (State == -12) {
                                            UtilGraphics.paintAlert(g,
                                                    "版本太低，请去" + Defaults.wapGotoUrl + "更新",
                                                    (byte) 0);
                    }                    else if( this.State == 30 ) {
                         drawOfDefaultState( g );
                         drawOfDialogState( g );
                    } else if (State == 21) {
                        drawOfChatViewState(g);
                    } else if (State == 4) {
                        drawOfDefaultState(g);
                        UtilGraphics.drawString("准备进入切磋！", CANVAS_WW,CANVAS_WW-30, TOP_HCENTER, 0, 0xffff00, g);
                        int seconds = this.gameWorld.duelSecond;
                        UtilGraphics.showNumberBig(CANVAS_WW,CANVAS_HH,seconds,g);
                        this.gameWorld.starManager.draw(g);
                    } else if( State == 23){
                        drawOfDefaultState(g);
                        drawOfGuestRegisterState(g);
                    } else{
                        drawOfDefaultState( g );
                        // On first entry only the opening animation is drawn over the world, and
                        // the method returns before the overlays, alerts and network notice below
                        // are painted.
                        if (this.gameWorld.isFirstTimeJoinGame){
                            paintOpeningAnimation(g);
                            return;
                        }
                        if (State == 11) {
                            this.gameWorld.funcMenuManager.draw(g);
                            if (viewStateOfDialog == 1 ){
                                // Countdown from 15 seconds since startQuitTime, in whole seconds.
                                // Example: 4200 ms elapsed gives 15 - 4 = 11. When it reaches zero
                                // the role is reloaded; if the user sprite reaches spriteState 1
                                // in the meantime, the screen returns to state 10.
                                int leftTime = 15 - (int)(Util.getTime() - startQuitTime)/1000;
                                if (leftTime <= 0){
                                    reloadRole();
                                }else
                                UtilGraphics.paintAlert(g, leftTime + "秒后将重选角色", null, "取消");
                                if( this.gameworld_user.spriteState == 1 ){
                                    setState((short) 10, true);
                                }
                            }else if (viewStateOfDialog == 2){
                                // Same 15 second countdown as above, but expiry sends the quit
                                // game message instead of reloading the role.
                                int leftTime = 15 - (int)(Util.getTime() - startQuitTime)/1000;
                                if (leftTime <= 0){
                                    this.gameWorld.sendQuitGameMessage(true);
                                }else
                                UtilGraphics.paintAlert(g, leftTime + "秒后将退出游戏", "立即退出", "取消");
                                if( this.gameworld_user.spriteState == 1 ){
                                    setState((short) 10, true);
                                }
                            }else if( viewStateOfDialog == 3 ){
                                UtilGraphics.paintAlert(g, "你当前是游客身份，如果退出游戏角色将被删除，你是否确认退出", "退出", "取消");
                            }
                        } else if (State == 101) {
                            RoleInfoView.getInstance().draw(g, (short) 101);
                        } else if (State == 3) {
                            this.gameWorld.payGoodsMenu.draw(g);
                        } else if (State == 9) {
                            this.gameWorld.payGoodsMenu.draw(g);
                        } else if (this.State == 43) {
                            if (!this.gameWorld.commBulletinOn) {
                                this.gameWorld.payGoodsMenu.draw(g);
                            }
                        } else if (this.State == 16) {
                            drawOfPlayerTalk(g);
                        } else if (this.State == 18) {
                                        if(this.gameWorld.loading == GameWorld.NOLOADING)
                                            drawOfNpcFunctionState(g);
                        } else if (this.State == 20) {
                            drawOfNpcGuid(g);
                        } else if (State == 42) {
                            if (this.gameWorld.firstBulletin != null) {
                                this.gameWorld.firstBulletin.draw(g);
                            }
                        } else if (State == 99) {
                            drawOfEMAIL_LIST_STATE(g);
                        } else if (State == 12) {
                            this.gameWorld.starManager.drawMenuOrAlert(g);
                        }
                        this.gameWorld.starManager.draw(g);
                    }
                }
                // While loading, only the loading spinner is drawn and none of the shared list,
                // bulletin, menu, alert or detail overlays appear. Their order sets which one ends
                // up on top.
                if(this.gameWorld.loading > 0){
                    UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                }else{
                        if(this.gameWorld.commListOn && this.gameWorld.commList!=null){
                                this.gameWorld.commList.draw(g);
                        }
                        if(this.gameWorld.commBulletinOn  ){
                            draw_BULLETIN_STATE(g);
                        }
                        if( this.gameWorld.commTitleMenuOn && this.gameWorld.commTitleMenu != null ){
                            this.gameWorld.commTitleMenu.draw(g);
                        }
                        if( this.gameWorld.commMenuOn && this.gameWorld.commMenu != null ){ 
                            this.gameWorld.commMenu.draw(g);
                        }

                        if( this.gameWorld.commAlertOn && this.gameWorld.commAlert != null ){
                            this.gameWorld.commAlert.draw(g);
                        }
                        if( this.gameWorld.commGoodsDetail ){
                            this.paintIntroOfEquip(g);
                        }else if( this.gameWorld.commSkillDetail ){
                            this.paintIntroOfSkill(g);
                        }
                }
                // The death menu is drawn over everything else only in state 10. It registers
                // button 1's touch area at the same spot where the chat button is painted, so the
                // drawing and the pointer hit-test stay in line.
                if(this.gameWorld.RoleDeathCommTitleMenuOn && this.State == 10){
                        UtilGraphics.drawAlphaImage(0x88000000, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, g);
                        UtilGraphics.paintMenu( (short)50, (short)(Defaults.CANVAS_W - 100),
                            this.gameWorld.DeathTitle,
                            this.gameWorld.userDeathMenu, (short)this.focusOfList, g);
                        if(this.gameWorld.loading > 0){
                            UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                        }
                        UtilGraphics.paintCommandButton(g, "聊天界面", Defaults.CANVAS_WW - Defaults.sfh*3
                        ,242,Defaults.sfh*6,Defaults.sfh,false);
                        PointerUtil.setButtonCoordinate(1,Defaults.CANVAS_WW - Defaults.sfh*3,242,Defaults.sfh*6,Defaults.sfh);
                 }
              if( !TcpNetwork.sendBlock )
              {
                  UtilGraphics.paintAlert(g,"网络状况不好正在寻找网络请等候",null,null);
              }

                // In state 12 the alert manager is not drawn here, since
                // starManager.drawMenuOrAlert already paints that state.
                if( this.gameWorld.alertManager != null && this.State != 12 ){
                    this.gameWorld.alertManager.draw( g );
                }
                paintUpString(g);
                // State 100 repaints its alert at the end so it stays above the overlays drawn
                // after the first paint.
                if(State == 100){
                    UtilGraphics.paintAlert(g,"网络故障，请重新登录",(byte)0);
                }

                
            }
        }
    }
}
