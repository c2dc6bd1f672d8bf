package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
        SoftKeyBoardHolder {

    /**
     * Rows of mail shown on one receive-list page, fixed once per class load from a 200-pixel
     * budget divided by the row height Defaults.sfh, minus one row. For example, with a row height
     * of 20 this gives 200/20 - 1 = 9 mails per page. A row height above 100 gives zero or less,
     * and initEmail_RECEIVE would then divide by zero.
     */
    private static final byte mailNumPerpage;
    static {
        int unitLen = Defaults.sfh;
        int maxLen = 200;
        mailNumPerpage = (byte) ((maxLen / unitLen) - 1);
    }
    private static final String[] strEmailReadMenu = new String[]{"全部收取",
            "收取金钱", "回信", "退信"};

    GameUI ui;
    GameUI ui2;
    UI_Menu menu;
    public byte viewStateOfDialog, viewStateOfDialogL3, pageOfDialogL2;
    public short dialogId;
    public short preDialogId;
    public GUser gameworld_user;
    private byte npcShopType;
    boolean leftMenuActive;
    public final String[] skillActionType;
    public byte[] attachGridPos;
    public RoleGoods[] attachGoods;
    public RoleGoods[] recieveGoods;
    public int attaMoney;
    private byte[] attachCrntGridPos;
    private Bubble bubble;
    private int Email_RECEIVE_page_focus;
    private boolean isMarkAll;
    int EMAIL_RECEIVE_state;
    GameWorld gameWorld;
    Pack userpack;

    private void initDialogSkillList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) getUI_List(ui.focus);
        list.setTitle(new String[]{"技能名称", "等级"});
        gameWorld.refreshSkillList();
        if (gameWorld.roleSkillList != null) {
            int[] line_color = new int[]{14327619};
            RoleSkillList roleSkillList = gameWorld.roleSkillList;
            for (int i = 0; i < gameworld_user.onSkillList.size(); i++) {
                ListItem[] item = new ListItem[list.getColumn()];
                // The skill name is followed by its action type in brackets. The loop count comes
                // from onSkillList, so every roleSkillList array must be at least that long.
                String[] sS = new String[]{roleSkillList.name[i] + "["
                            + skillActionType[roleSkillList.actTionType[i]]
                            + "]"};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    if (j == 0) {
                        item[j].Init((Image) roleSkillList.iconH
                                .get(String.valueOf(roleSkillList.iconId[i])),
                                line_color, sS, null, -1, -1, null, false);
                    } else {
                        item[j]
                                .Init(
                                        null,
                                        line_color,
                                        new String[]{(int) roleSkillList.level[i][0]
                                                + "/"
                                                + (int) roleSkillList.level[i][1]},
                                        null, -1, -1, null, true);
                    }
                }
                list.addChoice(item);
            }
        }
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogTeam() {
        ui2 = new GameUI();
        ui2.init("/data/ui/commList2.bin");
        gameWorld.refreshTeamList();
        ui2.autoLayout();
    }

    private void initDialogViewPlayerList() {
        ui2 = new GameUI();
        ui2.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui2.getUI(ui2.focus);
        list.setTitle(new String[]{"玩家名称", "等级", "职业"});
        gameWorld.refreshRoleListInSceneMessage();
        if (gameWorld.playerListName != null) {
            for (int i = 0; i < gameWorld.playerListName.length; i++) {
                ListItem[] item = new ListItem[list.getColumn()];
                String[] sS = new String[]{gameWorld.playerListName[i],
                        gameWorld.playerListGrade[i] + "",
                        ClientConstants.OCCUPATION_NAMES[gameWorld.playerListJob[i]]};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    item[j].Init(null, new int[]{7590856},
                            new String[]{sS[j]}, null, -1, -1, null, j != 0);
                }
                list.addChoice(item);
            }
        }
        ui2.setFocus(list.id);
        ui2.commandType = 2;
        ui2.autoLayout();
    }

    /**
     * 功能： 在窗口和对话框中，初始化包裹界面 参数： dialogId 对话框/窗口的类型
     */
    private void initDialogWithPack(short dialogId) {
        // Page 0 icons are loaded before every branch. Case 3 loads page 0 again when
        // pageOfDialogL2 is 0.
        getPackIcon((byte) 0);
        switch (dialogId) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Cases 3 to 7 map to pack pages 0 to 4. All of them are then handled as the
                // single dialog id 3, so later code only needs to check for 3.
                pageOfDialogL2 = (byte) (dialogId - 3);
                getPackIcon(pageOfDialogL2);
                GameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(), true);
                initViewPackByBin(pageOfDialogL2);
                this.dialogId = 3;
                break;
            case 46:
                ui = new GameUI();
                ui.init("/data/ui/auctionSale.bin");
                UI_GoodBox goodBox = (UI_GoodBox) ui.getUI((byte) 0);
                goodBox.gs = this;
                goodBox.GoodItem = null;
                UI_FunctionItem item;
                item = getUI_FunctionItem(1);
                item.showText = "竞标价:";
                item = getUI_FunctionItem(2);
                item.showText = "一口价:";
                initRolePackage((byte) 5, (byte) 5);
                // The auction sale screen needs the icons of all eight pack pages. Any page may
                // hold an item that can be put up for sale.
                for (byte i = 0; i < 8; i++) {
                    getPackIcon(i);
                }
                item = getUI_FunctionItem(11);
                item.showText = "";
                UI_MoneyBox moneyBox;
                moneyBox = getUI_MoneyBox(10);
                moneyBox.money = gameWorld.user.money;
                ui.autoLayout();
                break;
            case 53:
            case 59:
            case 149:
                initOutfitByBin(gameworld_user.outFitOn);
                GameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(), true);
                if (menu != null)
                    menu = null;
                break;
            case 132:
                initEmailAttachment();
                break;
        }
    }

    private void initEmailAttachment() {
        ui = new GameUI();
        ui.init("/data/ui/attachment.bin");
        ui.commandType = GameUI.CMD_TYPE_OK;
        UI_GoodsBox goodsbox = getUI_GoodsBox(0);
        goodsbox.setGameScreen(this);
        goodsbox.setBoxs(new RoleGoods[10]);
        initRolePackage((byte) 1, (byte) 1);
        ui.autoLayout();
        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(6);
        moneyBox.money = gameworld_user.money;

        // Puts back the attachments chosen before. Each goods item is cloned into the attachment
        // box, and its count is taken off the pack grid it came from. This way an item cannot show
        // both in the pack and as an attachment. attachGridPos and attachCrntGridPos must be at
        // least as long as attachGoods.
        if (attachGoods != null) {
            for (byte i = 0; i < attachGoods.length; i++) {
                if (attachGoods[i] != null) {
                    goodsbox.setGood(i, attachGoods[i].clone(),
                            (byte) attachGoods[i].getNum());
                    UI_GoodsBox boxinPageLabel = getUI_GoodsBoxInPageLabel(
                            (byte) (attachGoods[i].getType() + 1), 0);
                    boxinPageLabel.changeNum(attachGridPos[i],
                            (byte) (0 - goodsbox.num[i]));
                    attachCrntGridPos[i] = attachGridPos[i];
                }
            }
        }
    }

    String EMAIL_RECEIVE_state1_name;
    String EMAIL_RECEIVE_state1_content;
    /**
     * 初始化邮件收取界面
     */
    private void initEmailRecieve() {
        switch (EMAIL_RECEIVE_state) {
            case 0:
                initEmailRecieveList();
                isMarkAll = false;
                break;
            case 1:
                initEmailRecieveReading();
                break;
        }
    }

    private void initEmailRecieveList() {
        // 仅在列表需要刷新时保留当前页焦点
        Email_RECEIVE_page_focus = gameWorld.EMAIL_RECEIVE_is_updata_list
                ? Email_RECEIVE_page_focus
                : 0;
        // Rebuilds the paged list when the world flags new data or when no list exists yet. The
        // flag is cleared first so the same data is not paged twice.
        if (gameWorld.EMAIL_RECEIVE_is_updata_list
                || email_Menu_Receive == null) {
            gameWorld.EMAIL_RECEIVE_is_updata_list = false;
            email_Menu_Receive = initEmail_RECEIVE(
                    gameWorld.EMAIL_RECEIVE_list, mailNumPerpage);
        }
    }

    private void initEmailRecieveReading() {
        // The state is set here too, because this method can be reached directly and not only
        // through initEmailRecieve.
        EMAIL_RECEIVE_state = 1;
        EMAIL_RECEIVE_state1_name = gameWorld.EMAIL_RECEIVE_state1_name;
        EMAIL_RECEIVE_state1_content = gameWorld.EMAIL_RECEIVE_state1_content;
        ui = new GameUI();
        ui.init("/data/ui/EmailRead.bin");
        ui.commandType = GameUI.CMD_TYPE_BOTH;
        // h is worked out but never used in this method.
        short h = (short) (Defaults.CANVAS_H - 36 - 2);
        UI_TextBox msg = getUI_TextBox(0);
        msg.setString(gameWorld.EMAIL_RECEIVE_state1_content);

        UI_GoodsBox attachment = getUI_GoodsBox(1);
        attachment.setGameScreen(this);
        attachment.setBoxs(recieveGoods);
        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = attaMoney;

        menu = new UI_Menu(strEmailReadMenu);
        viewStateOfDialog = 0;
        UI_CommandButtom commandButtom = getUI_CommandButtom(3);
        commandButtom.showText = "操作";
        ui.autoLayout();
    }

    /**
     * 功能： 初始化发送邮件界面
     */
    private void initEmailSendBox() {
        ui = new GameUI();
        ui.init("/data/ui/EmailSendbox.bin");
        ui.commandType = 2;
        ui.autoLayout();
        UI_TextBox t1 = (UI_TextBox) getUI_TextBox(0);
        UI_TextBox t2 = (UI_TextBox) getUI_TextBox(1);
        UI_TextBox t3 = (UI_TextBox) getUI_TextBox(10);

        UI_GoodsBox back = (UI_GoodsBox) getUI_GoodsBox(5);
        back.setGameScreen(this);
        back.setBoxs(new RoleGoods[10]);

        t1.setString("收件人");
        t1.type_scroll = true;

        t2.setString("标题");
        t2.type_scroll = true;

        t3.setString("正文");
        t3.type_scroll = true;

        ui.setFocus((byte) 4);
        bubble.init("点中键添加附件", (short) (back.x + 5),
                (short) (back.y + 12), (byte) 0);

        // Coming back from the attachment screen (132) or from 123 keeps the attachments already
        // chosen. Coming from 13, or from reading a mail, clears everything except the recipient,
        // which covers a reply. Any other entry starts a blank mail.
        if (preDialogId == 132
                || preDialogId == 123) {
            back.setBoxs(attachGoods);
        } else if (preDialogId == 13
                || EMAIL_RECEIVE_state == 1) {
            resetEmailWriteContentExceptName();

            initAttachMent();
        } else {
            resetEmailWriteContent();
            initAttachMent();
        }

        // This must run after the reset above, so that the text boxes show the reset or kept
        // contents.
        setEmailContents();// 初始化邮件内容组件

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(6);
        moneyBox.money = attaMoney;

        String[] uiCommandText = new String[]{"添加金钱", "好友列表", "发送"};
        for (byte i = 0; i < uiCommandText.length; i++) {
            UI_CommandButtom commandButtom;
            // The three command buttons sit at UI indices 7, 8 and 9, in the same order as
            // uiCommandText.
            commandButtom = (UI_CommandButtom) getUI_CommandButtom(i + 7);
            commandButtom.showText = uiCommandText[i];
        }
    }

    private Email_Menu_list[] email_Menu_Receive;
    byte pageNum;

    /**
     * Splits the vector into pages of linespace entries each. It also clamps the page focus into
     * range. linespace must be positive.
     */
    private Email_Menu_list[] initEmail_RECEIVE(Vector list, int linespace) {
        int size = list.size();
        // Page count is the ceiling of size / linespace. For example, 19 mails at 9 per page gives
        // 2 + 1 = 3 pages, and 18 mails gives exactly 2. An empty list gives a zero-length array.
        Email_Menu_list[] menu_lists = new Email_Menu_list[size / linespace
                + (size % linespace == 0 ? 0 : 1)];
        for (int i = 0; i < menu_lists.length; i++) {
            menu_lists[i] = new Email_Menu_list();
        }

        for (int i = 0; i < menu_lists.length; i++) {
            for (int i2 = 0; i2 < linespace; i2++) {
                // On the last page the index runs past the end of the vector. The exception from
                // elementAt ends the fill for that page, so a short final page is expected here.
                try {
                    menu_lists[i].vector.addElement(list.elementAt(i2
                            + i * linespace));
                } catch (Exception e) {
                    break;
                }
            }
        }
        // Clamps the remembered page to the last page after the list has shrunk. With zero pages
        // this yields -1, which the next step raises back to 0.
        Email_RECEIVE_page_focus = Email_RECEIVE_page_focus < menu_lists.length
                ? Email_RECEIVE_page_focus
                : menu_lists.length - 1;
        Email_RECEIVE_page_focus = Email_RECEIVE_page_focus > 0
                ? Email_RECEIVE_page_focus
                : 0;
        initSelect(size);
        return menu_lists;
    }

    private void initEnemy() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui.getUI(ui.focus);
        list.setTitle(new String[]{"玩家名称", "等级", "职业"});
        if (gameWorld.enemyList != null) {
            for (int i = 0; i < gameWorld.enemyList.size(); i++) {
                Friend friend = (Friend) gameWorld.enemyList.elementAt(i);
                ListItem[] item = new ListItem[list.getColumn()];
                String[] sS = new String[]{friend.name,
                        friend.online == 1 ? friend.level + "" : "---",
                        friend.online == 1 ? "" + friend.job : "---"};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    item[j].Init(null, new int[]{7590856},
                            new String[]{sS[j]}, null, -1, -1, null, j != 0);
                }
                list.addChoice(item);
            }
        }
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }
    public boolean FromeEmail;

    /**
     * 功能：初始化好友界面
     * 描述:使用图素0===添加好友，图素1===好友列表
     */
    private void initHaoyou() {
        pageNum = gameWorld.maxPageOfFriendList;
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        ui.autoLayout();
        UI_CommandButtom t1 = (UI_CommandButtom) getUI_CommandButtom(0);
        t1.showText = "添加好友";

        UI_List list = (UI_List) getUI_List(1);
        fillFriendsInList(list);
        ui.commandType = 2;
        // When opened from the mail screen, focus starts on the friend list with no item
        // highlighted above it. This lets a friend be picked straight away as the mail recipient.
        if (FromeEmail) {
            ui.setFocus((byte) 1);
            getUI_List(1).upFocusIndex = -1;
            viewStateOfDialog = 1;
        }
        ui.autoLayout();
    }

    /**
     * 功能：初始化黑名单界面
     */
    private void initHeimingdan() {
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        UI_CommandButtom t1 = (UI_CommandButtom) getUI_CommandButtom(0);
        t1.showText = "添加黑名单";

        UI_List list = (UI_List) getUI_List(1);
        for (int i = 0; i < gameWorld.friendsList.size(); i++) {
            ListItem[] item = new ListItem[list.getColumn()];
            Friend friend = (Friend) gameWorld.friendsList.elementAt(i);
            for (int j = 0; j < list.getColumn(); j++) {
                item[j] = new ListItem(list);
                item[j].Init(null,
                        new int[]{friend.online == 1 ? 16777215
                                    : 8947848},
                        new String[]{j == 0 ? friend.name : "屏蔽"}, null, -1, -1,
                        null, j != 0);
            }
            list.addChoice(item);
        }
        ui.autoLayout();
        ui.commandType = 2;
    }

    /** **************************** npc功能菜单对话框 ****************************** */

    private void initNpcFunctionEnterInstance() {
        if (gameWorld.instanceListAlert != null
                && !gameWorld.instanceListAlert[0].equals("")) {
            gameWorld.alertManager.clearAndAddTopScroll(
                    gameWorld.instanceListAlert[0]);
        }
    }

    private void initNpcFunctionTrade() {
        ui = new GameUI();
        ui.init("/data/ui/trade_with_npc.bin");
        UI_GoodsBox up = (UI_GoodsBox) getUI_GoodsBox(0);
        up.setGameScreen(this);
        up.setBoxs(gameWorld.onSellGoods);
        up.setLeng((byte) up.getBoxs().length);
        up.isShowConstraint = true;
        up.showDisable = true;
        up.setDisableArray(gameWorld.onSellGoodsIsUnavailableforMe);

        npcShopType = gameWorld.loadBackType;

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = gameWorld.user.money;

        UI_CommandButtom commandButtom = (UI_CommandButtom) getUI_CommandButtom(3);
        commandButtom.showText = "卖出";

        // A system shop has no sell side, so the lower goods box and the money box are removed.
        // Focus stays on the goods for sale.
        if (npcShopType == 0) {// 系统商店
            npcShopType = 0;
            ui.deleteItem(1);
            ui.deleteItem(2);
            ui.setFocus((byte) 0);
        } else if (npcShopType == 1) {// 玩家商店
            UI_GoodsBox down = (UI_GoodsBox) getUI_GoodsBox(1);
            down.setGameScreen(this);
            down.showNoOpen = true;
            down.setMultiSelect(true);
            // The trade type decides which pack bag fills the sell box, and which icon page is
            // loaded for it. Any trade type not listed here leaves the lower box without contents.
            if (gameWorld.tradeType == 8 ||gameWorld.tradeType == 42||   gameWorld.tradeType == 43) {
                down.setBoxs(userpack.outFitBagBlock);
                getPackIcon((byte) 0);
            } else if (gameWorld.tradeType == 10) {
                down.setBoxs(userpack.drugBagBlock);
                getPackIcon((byte) 1);
            } else if (gameWorld.tradeType == 11) {
                down.setBoxs(userpack.materialBagBlock);
                getPackIcon((byte) 2);
            } else if (gameWorld.tradeType == 12 || gameWorld.tradeType == 96|| gameWorld.tradeType==87||gameWorld.tradeType==88) {
                down.setBoxs(userpack.miscBagBlock);
                getPackIcon((byte) 4);
            }
        }
        ui.autoLayout();
    }

    private void initNpcFuntion_StroreIn() {
        gameWorld.getRoleGoodsIcon(gameWorld.depotNpcGoodsList);
        getPackIcon((byte) 0);
        startShowTopAletIntro();
        initDepotByBin();
    }

    private void initOtherAtrribute_OutfitOnbodyBin() {
        String[] otherAtrribute = gameWorld.otherAtrribute;
        UI_List attribute = (UI_List) getUI_List(1);
        attribute.setBG_Color(-1);
        int n = otherAtrribute.length;
        for (int i = 0; i < n; i++) {
            ListItem[] item = new ListItem[attribute.getColumn()];
            for (int i2 = 0; i2 < attribute.getColumn(); i2++) {
                item[i2] = new ListItem(attribute);
                item[i2].Init(null, new int[]{7590856},
                        new String[]{otherAtrribute[i]}, null, -1, -1, null,
                        false);
            }
            attribute.addChoice(item);
        }
    }

    private void initOutfitByBin(RoleGoods[] rolegoods) {
        ui = new GameUI();
        ui.init("/data/ui/Outfit.bin");
        initOutfitOnBodyLR(rolegoods);

        ui.autoLayout();
        UI_GoodsBox goodsbox1 = (UI_GoodsBox) getUI_GoodsBox(1);

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = gameworld_user.money;

        goodsbox1.setBoxs(userpack.outFitBagBlock);
        goodsbox1.setGameScreen(this);
        goodsbox1.showNoOpen = true;
        // The money box is moved 20 pixels left after layout, so autoLayout must not run again
        // after this point.
        getUI_MoneyBox(2).x -= 20;
    }

    private void initOutfitOnbodyByBin(RoleGoods[] rolegoods) {
        ui = new GameUI();
        ui.init("/data/ui/OutfitOnbody.bin");
        initOutfitOnBodyLR(rolegoods);
        initOtherAtrribute_OutfitOnbodyBin();// 设置属性
        ui.autoLayout();
        // Both the equipment and attribute panels are moved 15 pixels right. This is done after
        // autoLayout so that the layout does not undo it.
        ui.getUI((byte) 0).x += 15;
        ui.getUI((byte) 1).x += 15;
    }

    /** ******************* 交易对话框控件************************** */

    private void initPlayerTrade(byte tab) {
        ui = new GameUI();
        ui.init("/data/ui/Player_Trade.bin");
        UI_GoodsBox up = getUI_GoodsBox(0);
        UI_GoodsBox down = getUI_GoodsBox(1);
        up.setBoxs(gameWorld.roleTrade.tradeGoods);
        up.setGameScreen(this);
        down.setGameScreen(this);
        down.setBoxs(gameWorld.roleTrade.tradedGoods);
        // Page label UI indices start at 2, so tab 0 maps to label 2. The same shifted value is
        // passed as the package page.
        tab += 2;
        UI_PageLable lable = getUI_PageLable(tab);
        lable.showInside = true;
        ui.setFocus(tab);
        ui.autoLayout();
        initRolePackage(tab, (byte) 2);

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(9);
        moneyBox.money = gameWorld.user.money;

        UI_CommandButtom commandButtom;
        commandButtom = getUI_CommandButtom(11);
        commandButtom.showText = "确认交易";

        // Both dialog view levels are reset so that a new trade always opens at the top level.
        viewStateOfDialog = 0;
        viewStateOfDialogL3 = 0;
    }

    private void initPoPMenu_lv1() {
        if (leftMenuActive) {
            gameWorld.funcMenuManager.setMenuTree((byte) 0, false);
        } else {
            gameWorld.funcMenuManager.setMenuTree((byte) 1, false);
        }
        gameWorld.funcMenuManager.initTreeMenu();
        gameWorld.funcMenuManager.lockRole(gameworld_user.name,
                gameworld_user.intId);
    }

    private void initPostHouse() {
        String[][] postHouseList = gameWorld.postHouseName;
        short[][] b = gameWorld.postHouseDate;
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        // The last column is fixed at 100 pixels for the price, and the first column takes the
        // rest of the list width.
        list.setColumn_W(
                new short[]{(short) (list.w - 100), 100}, list.w);
        // When there are no post houses, strings stays null and the list is initialised empty.
        String[][] strings = null;
        if (postHouseList != null && postHouseList.length > 0) {
            strings = new String[postHouseList.length][list.getColumn()];
            for (int i = 0; i < postHouseList.length; i++) {
                // The name and date tables must have at least as many rows as postHouseList.
                strings[i][0] = postHouseList[i][0] + "[" + b[i][1] + "]";
                // The price is written in the list's markup form, which the list draws as money.
                strings[i][1] = "<$|0*" + gameWorld.postHouseMoney[i] + "|>";
            }
        }
        boolean[] isShowString = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            // Every column except the first is drawn as text.
            isShowString[i] = i != 0;
        }
        list.highLightType = false;
        list.init((Image[][]) null, strings, (int[][]) null, isShowString);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }
}
