package unnamed;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas that builds the dialog screens. Each initDialog method loads a UI layout file into
 * ui and fills it from gameWorld or gameworld_user.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {

    private static int s_iInputTexterArrayIndex;

    public static String[] missionMenu = {"主线", "支线", "活动"};
    private int PageGoodsPageNumber_Y;

    String[] chatContentArray;
    private short lastSceneId;
    private short worldMapDataId;
    public GUser gameworld_user;
    private int indexQuick;
    UI_Menu menu;
    public byte viewStateOfDialog;
    private String[][] missionList;
    GameUI ui;
    String[] missionColor;
    String alert4Dialog;
    public boolean isMissionDetail;
    private String[] sysSetMen;
    private Graphics g;
    GameWorld gameWorld;
    
    private void initDialogAtrributionTitle() {
        menu = null;
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        byte i;
        UI_List uls = getUI_List(0);
        uls.highLightType = false;
        // The list is shortened by 28 so it stays clear of the space below it.
        uls.h -= (28);
        uls.setTitle(new String[]{"名称", "状态"});
        String[][] elements = new String[gameWorld.titleSize][uls.getColumn()];
        for (i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.titleName[i];
            elements[i][1] = gameWorld.titleState[i];
        }
        int[][] elementsColor = new int[gameWorld.titleSize][uls.getColumn()];
        for (i = 0; i < gameWorld.titleSize; i++) {
            // Each color row is replaced by a one-element array, so each row carries a single
            // color value.
            elementsColor[i] = new int[]{gameWorld.titleColor[i]};
        }
        uls.init(null, elements, elementsColor, null);
        ui.autoLayout();
        uls.y = (60);
    }

    private void initDialogBattleFieldInfo() {
        switch (gameWorld.battleFieldInfoType) {
            case 0:
                // An existing ui is reused, and init reloads its layout from the file.
                if (ui == null) {
                    ui = new GameUI();
                }
                ui.init("/data/ui/commList3.bin");
                UI_List uls = getUI_List(ui.getFocus());
                ui.setFocus(uls.id);
                ui.commandType = GameUI.CMD_TYPE_BOTH;
                short[] column_w = new short[3];
                // The first two columns each get a third of the width and the third column takes
                // the remainder, so the widths always add up to uls.w. For example, w=200 gives
                // 66, 66 and 68.
                column_w[0] = column_w[1] = (short) (uls.w / 3);
                column_w[2] = (short) (uls.w - column_w[0] - column_w[1]);
                uls.setColumn_W(column_w, uls.w);
                // 装载数据
                String title[] = gameWorld.bfInfoTitles;
                String elements[][] = new String[gameWorld.bfInfoLists.length][uls.getColumn()];
                int i, j;
                for (i = 0; i < elements.length; i++) {
                    // Only as many cells as there are titles are copied, so every bfInfoLists row
                    // must hold at least bfInfoTitles.length entries.
                    for (j = 0; j < title.length; j++) {
                        elements[i][j] = gameWorld.bfInfoLists[i][j];
                    }
                }
                uls.setTitle(title);
                uls.init(null, elements, null, null);
                break;
            // Types 2, 4, 5 and 6 share a two-page layout. Any type other than these and 0 leaves
            // ui as it was.
            case 2:
            case 4:
            case 5:
            case 6:
                if (ui == null) {
                    ui = new GameUI();
                }
                ui.init("/data/ui/battleFieldInfo.bin");
                // 第二页
                uls = (UI_List) getUI_PageLable(1).gu.getUI((byte) 0);
                ui.commandType = GameUI.CMD_TYPE_BOTH;
                // width 0,1 as average, the rest is for width 2
                short[] column_w2 = new short[3];
                // Same split as the single-page list: the third column absorbs the rounding
                // remainder so the row fills uls.w exactly.
                column_w2[0] = column_w2[1] = (short) (uls.w / 3);
                column_w2[2] = (short) (uls.w - column_w2[0] - column_w2[1]);
                uls.setColumn_W(column_w2, uls.w);
                // 获取表头
                String title1[] = gameWorld.bfInfoTitles;
                String elements1[][] = new String[gameWorld.bfInfoLists.length][uls.getColumn()];
                for (i = 0; i < gameWorld.bfInfoLists.length; i++) {
                    for (j = 0; j < title1.length; j++) {
                        elements1[i][j] = gameWorld.bfInfoLists[i][j];
                    }
                }
                uls.setTitle(title1);
                uls.init(null, elements1, null, null);
                // 第一页放入文字
                UI_TextBox uTB = (UI_TextBox) getUI_PageLable(0).gu.getUI((byte) 0);
                uTB.setString(gameWorld.bfInfoTxt);
                ui.autoLayout();
                break;
            default:
                break;
        }
    }

    private void initDialogChangguiSheding() {
        ui = new GameUI();
        ui.init("/data/ui/SystemSet_Page.bin");
        int[] _icon = {14327619};
        for (byte i = 0; i < sysSetMen.length; i++) {
            UI_PageLable pgLb = getUI_PageLable(i);
            pgLb.lable = sysSetMen[i];
            UI_List list = (UI_List) pgLb.gu.getUI((byte) 0);
            for (int j = 0; j < Defaults.sysSetList[i].length; j++) {
                // Rows whose first or second cell is a single space are skipped and never added to
                // the list.
                if (!Defaults.sysSetList[i][j][0].equals(" ") && !Defaults.sysSetList[i][j][1].equals(" ")) {
                    ListItem[] item = new ListItem[list.getColumn()];
                    for (int k = 0; k < list.getColumn(); k++) {
                        item[k] = new ListItem(list);
                        // The last argument is true for every column except the first.
                        item[k].Init(null, _icon, new String[]{Defaults.sysSetList[i][j][k]}, null, -1, -1,
                                null, k != 0);
                    }
                    list.addChoice(item);
                }
            }
            pgLb.gu.clearFocus();
            // Only the first page is shown inside at start.
            if (i == 0) {
                pgLb.showInside = true;
            }
        }
        ui.autoLayout();
        ui.clearFocus();
        ui.setFocus((byte) 0);
    }

    private void initDialogDitu() {
        // The map uses the entrance scene when one is set (-1 means none); otherwise it uses the
        // current scene.
        if (gameWorld.scene.entranceSceneId != -1) {
            lastSceneId = (short) gameWorld.scene.entranceSceneId;
        } else {
            lastSceneId = gameWorld.scene.intId;
        }
        worldMapDataId = gameWorld.scene.worldMapDataId;
        // The loading alert is painted and flushed before readyWorldMap, so it is on screen while
        // the map loads.
        UtilGraphics.paintAlert(g, "载入中请稍候...", null, null);
        flushGraphics();
        readyWorldMap(false);
    }

    private void initDialogGangBattleInfo() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.battleInfoSupportNum][uls.getColumn()];
        uls.setTitle(new String[]{"帮派名称", "帮主", "家族数量"});
        // The fixed columns take 80 + 70 = 150, so the name column gets uls.w - 150 and the total
        // stays uls.w.
        uls.setColumn_W(new short[]{(short) (uls.w - 150), 80, 70}, uls.w);
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.battleInfoSupportName[i];
            elements[i][1] = gameWorld.battleInfoSupportGangMasterName[i];
            elements[i][2] = String.valueOf(gameWorld.battleInfoSupportClanNum[i]);
        }
        uls.init(null, elements, null, null);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();

    }

    private void initDialogGangBattleList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangBattleListNum][uls.getColumn()];
        uls.setTitle(new String[]{"宣战方", "防御方"});
        // The second column is fixed at CANVAS_WW and the first takes the rest of uls.w.
        uls.setColumn_W(new short[]{(short) (uls.w - Defaults.CANVAS_WW), (short) (Defaults.CANVAS_WW)}, uls.w);
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangAttackName[i];
            elements[i][1] = gameWorld.gangDefenceName[i];
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            // Every column except the first gets a true flag before it is handed to init.
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);

        uls.setTopAlert(gameWorld.gangBattleTime);

        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangList() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangListNum][uls.getColumn()];
        uls.setTitle(new String[]{"帮派名称", "家族数量", "状态"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangName[i];
            elements[i][1] = String.valueOf(gameWorld.gangClanNum[i]);
            elements[i][2] = (gameWorld.gangState[i] == 0) ? "和平" : "敌对";
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationActivityDetail() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangStationTemplateSize][uls.getColumn()];
        uls.setTitle(new String[]{"名称", "描述", "id"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationTemplateName[i];
            elements[i][1] = gameWorld.gangStationTemplateDesc[i];
            elements[i][2] = String.valueOf(gameWorld.gangStationTemplateId[i]);
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationActivityList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangStationActivitySize][uls.getColumn()];
        uls.setTitle(new String[]{"活动名称", "开启日期"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationActivityNames[i];
            elements[i][1] = gameWorld.gangStationActivityStarts[i];
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationTemplateList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        // The list area starts below a header of 28 + five text rows + a 10 gap. For example,
        // sfh=20 gives y=138.
        ui.y = (short) (28 + Defaults.sfh * 5 + 10);
        // The height runs down to 36 above the canvas bottom.
        ui.h = (short) (Defaults.CANVAS_H - 36 - ui.y);
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        uls.y = ui.y;
        // The list is kept 4 shorter than its container.
        uls.h = (short) (ui.h - 4);
        String[][] elements = new String[gameWorld.gangStationTemplateSize][uls.getColumn()];
        // The cost column is fixed at 100 and the name column gets the remaining width.
        uls.setColumn_W(new short[]{(short) (uls.w - 100), 100}, uls.w);
        uls.setTitle(new String[]{"名称", "需要资金"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationTemplateName[i];
            elements[i][1] = gameWorld.gangStationTemplateMoney[i] + "";
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogKuaijieOrAutoAttack() {
        indexQuick = 0;
        viewStateOfDialog = 3;
        gameWorld.getOrSetQuickUse(true);
        gameWorld.functionGetQuickUseIcon(true);
        // The slot 4 icon is requested only when something is equipped there.
        if (gameworld_user.outFitOn[4] != null) {
            GameWorld.getOneGoodIcon((byte) 0, gameworld_user.outFitOn[4].getIconId());
        }
        // icon_show is sized from onSkillList, and the enumeration fills it by position. The list
        // must not change between these two steps.
        short[] icon_show = new short[gameworld_user.onSkillList.size()];
        int index = 0;

        // index advances in the loop update, in step with each element read.
        for (Enumeration enumeration = gameworld_user.onSkillList.elements(); enumeration.hasMoreElements(); index++) {
            RoleSkill oneSkill = (RoleSkill) enumeration.nextElement();
            icon_show[index] = oneSkill.iconId;
        }
        GameWorld.getGoodsIcon((byte) 5, icon_show, true);
    }

    private void initDialogMarryHallList() {
        gameWorld.process_MARRY_HALL_LIST_Message2();
        menu = null;
        ui = new GameUI();
        ui.init("/data/ui/RoleAttributeTitle.bin");
        UI_Tree listPri = (UI_Tree) ui.getUI((byte) 0);
        listPri.init(gameWorld.marryHallName, (String[][]) null, null, (int[][]) null);
        ui.autoLayout();
    }

    private void initDialogMission() {
        isMissionDetail = false;
        alert4Dialog = "";
        ui = new GameUI();
        ui.init("/data/ui/MissionList.bin");
        int[] itemColor = {7590856};
        for (byte i = 0; i < missionMenu.length; i++) {
            UI_PageLable pgLb = getUI_PageLable(i);
            pgLb.lable = missionMenu[i];
            // Only the first tab is shown inside. The others start hidden.
            if (i != 0) {
                pgLb.showInside = false;
            }
            UI_List list = (UI_List) pgLb.gu.getUI((byte) 0);
            list.adaptionH((short) (pgLb.gu.h - 4));
            // Layout runs for each page after its list height is adapted.
            ui.autoLayout();

            // missionList is replaced for every tab. Null means the tab gets no rows, and the
            // field keeps the last tab's result.
            missionList = gameWorld.refreshMession(i);
            if (missionList != null) {
                for (int j = 0; j < missionList.length; j++) {
                    // Mission rows are read at indexes 0 to 4. Index 3 drives the color lookup for
                    // that row.
                    missionColor = gameWorld.refreshMessionNpcList(i, missionList[j][3]);
                    ListItem[] item = new ListItem[list.getColumn()];
                    for (int k = 0; k < list.getColumn(); k++) {
                        item[k] = new ListItem(list);
                        item[k].Init(null, itemColor, new String[]{missionList[j][0] + "  " + missionList[j][2]},
                                missionList[j][1] + missionList[j][4],
                                ClientPalette.MISSION_DETAIL_UNDERLINE_CHAR,
                                9291327, missionColor, false);
                    }
                    list.addChoice(item);
                }
            }
            pgLb.gu.clearFocus();
        }
        ui.setFocus((byte) 0);
        getUI_PageLable(0);

    }

    private void initDialogNpcFunctionAchivement() {
        ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.achivementIds.length][uls.getColumn()];
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        byte i;
        for (i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.achivementNames[i];
        }
        // Every selection flag is explicitly false for this list.
        for (i = 0; i < elementsSeleced.length; i++) {
            elementsSeleced[i] = false;
        }
        // The names are dropped once they are copied into elements, so rebuilding this dialog
        // needs them set again first.
        gameWorld.achivementNames = null;
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogNpcFuntionSkillStudy() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        uls.highLightType = false;
        uls.h -= 28;
        String[][] elements = new String[gameWorld.npcSkillName.length][uls.getColumn()];
        int[][] elementsColor = new int[elements.length][uls.getColumn()];
        Image[][] elementsImage;
        boolean[] elementsSeleced;
        uls.setTitle(new String[]{"技能列表", "费用"});
        uls.setColumn_W(new short[]{(short) (uls.w - 100), 100}, uls.w);
        elementsImage = new Image[elements.length][uls.getColumn()];
        for (byte i = 0; i < elements.length; i++) {
            elementsColor[i] = new int[]{1301831};
            elements[i][0] = gameWorld.npcSkillName[i] + "(" + (int) gameWorld.npcSkillLevel[i] + "级)";
            // Flag 2 and flag 1 override the default color. Any other flag keeps the default.
            if (2 == gameWorld.npcSkillFlag[i]) {
                elementsColor[i] = new int[]{12648102};
            } else if (1 == gameWorld.npcSkillFlag[i]) {
                elementsColor[i] = new int[]{16711680};
            }
            // 技能需要的费用
            elements[i][1] = "<$|0*" + gameWorld.npcSkillNeedMoney[i] + "|>";
            // Icons are looked up by id string. An id absent from iconHash yields a null image in
            // that cell.
            elementsImage[i][0] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.npcSkillIconId[i]));
        }
        elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.highLightType = false;
        uls.init(elementsImage, elements, elementsColor, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogPaygoods() {
        // The previous ui is dropped before the store layout replaces it.
        if (ui != null) {
            ui = null;
        }
        ui = new GameUI();
        ui.commandType = 2;
        ui.init("/data/ui/store.bin");

        // 商城商品信息
        UI_GoodsBox ugbArray = (UI_GoodsBox) getUI_GoodsBox(0);
        RoleGoods[] goodsGwy = null;

        if (gameWorld.goodsPay != null && gameWorld.goodsPay.length > 0) {
            goodsGwy = new RoleGoods[gameWorld.goodsPay.length];
        }
        for (int i = 0; i < goodsGwy.length; i++) {
            goodsGwy[i] = gameWorld.goodsPay[i].getGoods();
        }
        ugbArray.setBoxs(goodsGwy);
        ugbArray.setGameScreen(this);
        ugbArray.position = new String[ugbArray.getLeng()];
        // position is sized by the box count, but only the first entry is filled here, from the
        // first goodsPay item.
        ugbArray.position[0] = gameWorld.goodsPay[0].getGoods().getName();

        // The selected index is read after the boxes are set, so it refers to the new contents.
        gameWorld.PayGoodsSelected = getUI_GoodsBox(0).getIndex();

        //-----------------------背包信息----------------------
        byte packType = gameWorld.bagType;
        UI_GoodsBox packBox = (UI_GoodsBox) getUI_GoodsBox(2);

        // This is the goods box bottom before autoLayout runs, so any layout shift is not
        // reflected in it.
        PageGoodsPageNumber_Y = ugbArray.y + ugbArray.h;
        packBox.setBoxs(gameWorld.pack.getGoodsFromPackBy(packType));
        packBox.setGameScreen(this);

        getPackIcon(packType);

        // The coin icon is created once and reused on later opens.
        if (Defaults.moneyCoin == null) {
            Defaults.createMoneyIcon(true);
        }
        ui.autoLayout();
    }

    /**
     * 交易
     */
    private void initDialogPlayerTrade() {
        // Both confirmation flags are cleared so that a new trade starts unconfirmed on both
        // sides.
        gameWorld.tradedConfirm = false;
        gameWorld.tradeConfirm = false;
        // 己方物品
        getPackIcon((byte) 0);
        setInput(8, true);
        // Chat entries are emptied and the input index is reset to 0 together, so new input starts
        // at the first entry.
        for (byte i = 0; i < chatContentArray.length; i++) {
            chatContentArray[i] = "";
        }
        s_iInputTexterArrayIndex = 0;

    }
}
