/*
 * Runs three recharge screens that share this instance and its item arrays, chosen by menu index:
 * 198 is a fixed ten-cell reward grid, 199 is a paged grid with seven slots per activity, and 200
 * is an activity list. processMessage parses each server reply into goodsIcon, goodsID, goodsType,
 * goodsNum, listStr, info and payID, then calls setDialog with the matching index. init, draw,
 * keyProcess and pointer all branch on that same index. initQrecharge and initRechargeList read
 * listStr, so the matching reply has to be parsed before they run. On the list screen, OK sends
 * request 727 with the chosen activity's payID, and the reply to 727 opens the grid screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 首冲与快捷充值功能界面
 */

public class FirstRecharge extends AbstractFunctionSet {
    private final int LSOFT = -6;// 左功能
    private final int RSOFT = -7;// 右功能
    private final int OK = -5;// 确定键
    /**
     * Shared instance built by getInstance; clear sets it back to null, so the next getInstance
     * call builds a fresh one.
     */
    private static FirstRecharge fr = null;// 首冲界面
    public boolean bFirstRecharge = true;
    private String frInfo = "首次充值送大礼,首次充值任意金额即可在充值后的三天内每天领取价值588元豪华礼包";// 首冲描述
    /**
     * Index of the highlighted cell slot, counted row-major with gNum cells per row.
     */
    private int index = 0;// 选中物品索引
    /**
     * startIndex and endIndex bound the slots the quick-recharge screen paints and hit-tests,
     * which is at most three rows.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    private Image img[] = null;
    private int x = 0;// 物品栏x坐标
    private int y = 0;// 物品栏y坐标
    private int offx = 0;// 物品图标偏移值
    private int offy = 0;// 物品图标偏移值
    /**
     * Cell pitch in pixels; each init resets it, to 40 for the first-recharge grid and 28 for the
     * quick-recharge grid.
     */
    private int gw = 40;
    /**
     * Cells per row: 5 on the first-recharge grid, 7 on the quick-recharge grid, so one row holds
     * one activity.
     */
    private int gNum = 5;
    /**
     * Number of slots visible at once on the quick-recharge screen; initQrecharge sets it.
     */
    private int showNum = 0;
    private int goodsIcon[] = null;// 物品默认编号
    private int goodsType[] = null;// 物品所属系统类型
    private int goodsID[] = null;// 物品id
    private byte goodsNum[] = null;// 物品总数
    /**
     * Row offset applied as foucsH * 7 when a painted slot is mapped to an item array; the shown
     * code only lowers it and never takes it below zero.
     */
    private int foucsH = 0;
    /** 充值ID */
    private int[] payID = null;
    /** 活动列表 */
    private UI_List list = null;
    /** 活动列表 */
    private String[] listStr = null;
    /** 快捷充值物品名称 */
    private String[] info = {"礼包1", "礼包2", "礼包3", "礼包4", "礼包5",};
    /**
     * Set when the pay menu is requested with the left soft key or the button, and cleared when
     * the screen is left with the right soft key.
     */
    public boolean bFQrecharge = false;

    /** 绘制首冲界面 */
    private void drawFrecharge(Graphics g) {
        // Draws two rows of five outlined cells; only the first goodsIcon.length cells get an icon
        // and a count. For example, cell 7 sits in column 2, row 1, at (x + 85, y + 45).
        UtilGraphics.paintFloatingDailog("首次充值", g);
        int xx = 0;
        Image image = img[0];
        xx += Defaults.DIALOG_LEFTX;
        // Because - binds tighter than >>, this is (360 - width) / 2, which centres the background
        // inside the 360-pixel dialog that starts at DIALOG_LEFTX.
        UtilGraphics.drawImage(g, image, (360
                - img[0].getWidth() >> 1)
                + xx, 32, false, false);
        int sc = 0;
        int col = 0;
        // (40 - 5 - 28) >> 1 = 3, which centres a 28-pixel icon inside the 35-pixel cell.
        offx = (gw - 5 - 28) >> 1;
        for (sc = 0; sc < 10; sc++) {
            col = 0x999999;
            g.setColor(col);
            g.drawRect(x + sc % gNum * gw + 5,
                    y + sc / gNum * gw + 5, gw - 5, gw - 5);
            if (sc < goodsIcon.length) {
                this.screen.paintRoleGoodsIcon(String.valueOf(goodsIcon[sc] + ""),
                        x + sc % gNum * gw + 5 + offx,
                        y + sc / gNum * gw + 5 + offx, g, -1, -1, -1, true,
                        false);
                UtilGraphics.showNumberNormal(
                        x + sc % gNum * gw + 5 + offx + 8, y + sc / gNum
                        * gw + offx + 8 + 8,
                        goodsNum[sc], g);
            }
        }
        UtilGraphics.drawRect(x + 5 + index % gNum * gw, y + 5 + index / gNum * gw,
                gw - 5, gw - 5, (byte) 1, g);
        // The button's bottom edge lines up with the bottom of the background, which starts at y
        // 32; pointFrecharge hit-tests the same rectangle.
        UtilGraphics.drawImage(g, img[3], x, img[0].getHeight() + 32
                - img[3].getHeight(), false, false);
    }

    /** 快捷充值界面绘制 */
    private void drawQrecharge(Graphics g) {
        UtilGraphics.paintFloatingDailog("快捷充值", g);
        int xx = 0;
        Image image = img[2];
        xx += Defaults.DIALOG_LEFTX;

        UtilGraphics.drawImage(g, image, (360
                - img[2].getWidth() >> 1)
                + xx, 32, false, false);
        int sc = 0;
        int col = 0;
        // Rows are spaced gw << 1 = 56 pixels apart rather than 28, so each row has room for its
        // activity caption above it. Subtracting startIndex / 7 shifts the window's first row to
        // the top.
        for (sc = startIndex; sc < endIndex; sc++) {
            col = 0x999999;
            g.setColor(col);
            // A slot maps to item foucsH * 7 + sc. Slots beyond the received items are left out
            // entirely, with no outline.
            if (foucsH * 7 + sc < goodsIcon.length) {
                g.drawRect(x + sc % gNum * gw + 5, y
                        + (sc / gNum - startIndex / 7) * (gw << 1) + 5,
                        gw - 5, gw - 5);
                // -1 marks an unused slot; processMessage fills it for activities that sent fewer
                // than seven items.
                if (goodsIcon[foucsH * 7 + sc] != -1) {
                    this.screen.paintRoleGoodsIcon(String.valueOf(goodsIcon[foucsH * 7 + sc] + ""),
                            x + sc % gNum * gw + 5, y
                            + (sc / gNum - startIndex / 7) * (gw << 1) + 5,
                            g, -1, -1, -1, true, false);
                    UtilGraphics.showNumberNormal(x + sc % gNum * gw + 5
                            + 8, y + (sc / gNum - startIndex / 7)
                            * (gw << 1) + 16, goodsNum[sc], g);
                }
                int ww = 0;
                // Centres the row's caption on the canvas; (foucsH * 7 + sc) / gNum is the row
                // number, which is the activity's index in listStr.
                ww = (int) Defaults.CANVAS_WW
                        - (UtilString.stringWidth(listStr[(foucsH * 7 + sc) / gNum]) >> 1);
                // Each caption is drawn only once per row, at column 3, the middle of seven.
                if (sc % gNum == 3) {
                    UtilGraphics.drawString(
                            listStr[(foucsH * 7 + sc) / gNum],
                            ww, y + (sc / gNum - startIndex / 7) * (gw << 1) - Defaults.sfh, 20, -1,
                            -1, g);
                }
            }

        }
        UtilGraphics.drawRect(x + 5 + index % gNum * gw, y + 5 + (index / gNum - startIndex / 7) * (gw << 1),
                gw - 5, gw - 5, (byte) 1, g);
        int n = 0;
        int m = 0;
        int k = 0;
        // The scroll bar gets total rows, visible rows and the current row. For example, five
        // activities give 35 slots, so n = 5 and m = 3.
        n = goodsIcon.length / gNum;
        m = showNum / gNum;
        k = index / gNum;
        UtilGraphics.drawScrolBar(n, m, k + foucsH, x + gw * gNum + 15,
                y - Defaults.sfh, gw * 5 + Defaults.sfh, g);
        UtilGraphics.drawImage(g, img[3], x, img[2].getHeight() + 32
                - img[3].getHeight(), false, false);

    }

    /** 绘制活动列表 */
    private void drawRechargeList(Graphics g) {
        UtilGraphics.paintFloatingDailog("活动列表", g);
        // ui stays null until initRechargeList has run.
        if (ui != null)
            ui.draw(g);
    }

    /**
     * Copies shared objects from the GameScreen singleton, so that screen and its gameWorld must
     * already exist.
     */
    private FirstRecharge() {
        screen = GameScreen.getInstance();
        gameWorld = screen.gameWorld;
        readBuffer = gameWorld.readBuffer;
        sendBuffer = gameWorld.sendBuffer;
        network = gameWorld.network;
    }

    public static FirstRecharge getInstance() {
        if (fr == null)
            fr = new FirstRecharge();
        return fr;
    }

    public void clean() {

    }

    /** 初始化首冲界面 */
    private void initFrecharge() {
        index = 0;
        try {
            // A failed image load is swallowed, and the rest of the method reads img[0].
            img = new Image[4];
            img[0] = Util.createImage("/fbg.png");
            img[1] = Util.createImage("/fbg1.png");
            img[2] = null;
            img[3] = Util
                    .createImage("/recharge.png");
        } catch (Exception e) {
        }
        gNum = 5;
        gw = 40;
        x = (int) Defaults.CANVAS_WW - (gNum * gw >> 1);
        y = Defaults.CANVAS_HH;
        // Places the grid relative to the dialog's left edge: LEFTX + 360 - 240 = LEFTX + 120, so
        // five 40-pixel cells end at LEFTX + 325.
        x = Defaults.DIALOG_LEFTX + 360 - gw * (gNum + 1);
        // With background height h, y = h - 86. The second row's cells span from y + 45 to y + 80,
        // which is h - 6, just above the bottom of the background.
        y = img[0].getHeight() + 4 - gw * 2 - 10;
    }

    /** 初始化快捷充值 */
    private void initQrecharge() {
        index = 0;
        // At most three rows are visible. Fewer activities show only their own rows; for example,
        // two activities give 14 slots.
        if (listStr.length >= 3)
            showNum = 21;
        else
            showNum = listStr.length * 7;
        startIndex = 0;
        endIndex = showNum;
        try {
            img = new Image[4];
            img[1] = null;
            img[0] = null;
            img[2] = Util.createImage("/qbg.png");
            img[3] = Util
                    .createImage("/recharge.png");
        } catch (Exception e) {
        }
        gNum = 7;
        gw = 28;
        // Centres the 196-pixel grid and then moves it 10 pixels left; the scroll bar is drawn at
        // x + gw * gNum + 15.
        x = (int) Defaults.CANVAS_WW - (gNum * gw >> 1) - 10;
        // Centres five cell heights (140 pixels) in the area left after 36 pixels are taken off.
        // For example, a canvas height of 320 gives 142 - 70 = 72.
        y = (((int) Defaults.CANVAS_H - 28 - 36 + 28 >> 1) - (gw * 5 >> 1));
    }

    /** 初始化活动列表 */
    private void initRechargeList() {
        ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        UI_List l = (UI_List) ui.getUI((byte) 0);
        list = l;
        String[][] str = new String[listStr.length][l.getColumn()];
        l.setTitle(new String[]{"充值活动列表"});
        // The column width is a third of the list width; only the first column is filled, with the
        // activity names.
        short ws[] = {(short) (l.w / 3)};
        l.setColumn_W(ws, l.w);
        for (byte i = 0; i < str.length; i++)
            str[i][0] = listStr[i];

        boolean[] b = new boolean[l.getColumn()];
        for (byte i = 0; i < l.getColumn(); i++)
            b[i] = (i == 0) ? false : true;
        l.init((Image[][]) null, str, (int[][]) null, b);
        // Gives the list key focus so that the ui.keyEvent calls move its selection.
        ui.setFocus(l.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    @Override
    public boolean function(short index) {
        return false;
    }

    @Override
    public void init(short menuIndex) {
        // Menu indices other than 198 to 200 are ignored here and in draw, keyProcess and pointer.
        switch (menuIndex) {
            case 198:
                initFrecharge();
                break;
            case 199:
                initQrecharge();
                break;
            case 200:
                initRechargeList();
                break;
        }

    }

    @Override
    public void processAlert(int e, boolean isTimeOut) {

    }

    @Override
    public void processLodingBack(int w) {

    }

    @Override
    public void draw(Graphics g, short menuIndex) {
        // While paintIntroOfEquip returns true, only the item intro is painted and the recharge
        // screen is skipped.
        if (!this.screen.paintIntroOfEquip(g)) {
            switch (menuIndex) {
                case 198:
                    drawFrecharge(g);
                    break;
                case 199:
                    drawQrecharge(g);
                    break;
                case 200:
                    drawRechargeList(g);
                    break;
            }
        }
    }

    /** 首冲按键事件 */
    private void keyFrecharge(int key) {
        switch (key) {
            case OK:
            // 48 is the key code for the 0 key, so it works like OK.
            case 48:
                // Cells past the received items cannot open an intro. The name comes from listStr,
                // which reply 726 fills with one name per item.
                if (index < goodsIcon.length) {
                    gameWorld.questGoodsShowIntroName = listStr[index];//物品名称信息
                    gameWorld.questGoodsShowIntroIconId = goodsIcon[index];
                    gameWorld.sendCmd = 16;
                    gameWorld.sendGoodsDetailMessage((byte) 15, (byte) goodsType[index], goodsID[index]);
                    gameWorld.screen.showIntro = true;
                }
                break;
            case -2:
                // 10 / gNum - 1 is the last row, so moving down from row 1 wraps to the same
                // column in row 0; for example, 7 becomes 2.
                if (index / gNum == 10 / gNum - 1)
                    index %= gNum;
                else
                    index += gNum;
                break;
            case -3:
                // Left and right wrap within the current row; for example, left from 5 goes to 9
                // and right from 9 goes to 5.
                if (index % gNum == 0)
                    index += (gNum - 1);
                else
                    index--;
                break;
            case -4:
                if (index % gNum == (gNum - 1))
                    index -= (gNum - 1);
                else
                    index++;
                break;
            case -1:
                // Moving up from the top row always lands on the first cell of the bottom row,
                // index 5, whatever column it started in.
                if (index / gNum > 0)
                    index -= gNum;
                else
                    index = 10 - gNum;
                break;
            case LSOFT:
                bFQrecharge = true;
                gameWorld.sendGetGoodsPayMenuMessage();
                break;
            case RSOFT:
                back2Pre();
                clean();
                bFQrecharge = false;
                break;
        }
    }

    /** 快捷充值按键事件 */
    private void keyQrecharge(int key) {

        switch (key) {
            case OK:
            case 48:
                // Skips the empty slots marked -1. Names come from info, which reply 727 fills per
                // slot.
                if (goodsIcon[index] != -1) {
                    gameWorld.questGoodsShowIntroName = info[index];//物品名称信息
                    gameWorld.questGoodsShowIntroIconId = goodsIcon[index];
                    gameWorld.sendCmd = 16;
                    gameWorld.sendGoodsDetailMessage((byte) 15, (byte) goodsType[index], goodsID[index]);
                }
                break;
            case -2:
                // Moves down one row. If the new index falls outside the window, the window moves
                // so that this row becomes its third row. For example, index 21 with startIndex 0
                // gives startIndex 7 and endIndex 28.
                index += gNum;
                if (index - startIndex >= showNum) {
                    startIndex = index - gNum * 2 - index % gNum;
                    endIndex = index + gNum - index % gNum;
                }
                // Clamps the window to the slots that exist while keeping up to three rows
                // visible.
                if (endIndex > goodsIcon.length) {
                    endIndex = goodsIcon.length;
                    startIndex = Math.max(0, endIndex - gNum * 3);
                }
                // Pressing down on the last row undoes the move, so index stays within the arrays.
                if (index >= goodsIcon.length)
                    index -= gNum;
                break;
            case -3:
                if (index % gNum == 0)
                    index += (gNum - 1);
                else
                    index--;
                break;
            case -4:
                if (index % gNum == (gNum - 1))
                    index -= (gNum - 1);
                else
                    index++;
                break;
            case -1:
                if (index / gNum > 0)
                    index -= gNum;
                else {
                    if (foucsH > 0) foucsH--;
                }
                // Moving up above the window makes the index's row the first of three. For
                // example, index 7 with startIndex 14 gives the window 7 to 28.
                if (index < startIndex) {
                    startIndex = index - (index % gNum);
                    endIndex = index + gNum * 3 - (index % gNum);
                }
                if (startIndex < 0) {
                    startIndex = 0;
                    endIndex = gNum * 3;
                }
                if (index < 0) {
                    index = 0;
                }
                break;
            case LSOFT:
                bFQrecharge = true;
                gameWorld.sendGetGoodsPayMenuMessage();
                break;
            case RSOFT:
                back2Pre();
                clean();
                bFQrecharge = false;
                break;
        }
    }

    /** 活动列表按键事件 */
    private void keyRechargeList(int key) {
        // OK and the left soft key request the grid for the selected activity before the key is
        // passed on to the list.
        switch (key) {
            case OK:
            case LSOFT:
                sendDialogQRecharge();
                break;
            case RSOFT:
                back2Pre();
                break;
        }
        // The list also receives every key, including the ones already handled above.
        if (ui != null)
            ui.keyEvent(key);
    }

    @Override
    public void keyProcess(int keyPress, short menuIndex) {
        // Keys are ignored here whenever pressedIntroOfEquipOrSkill returns true.
        if (!this.screen.pressedIntroOfEquipOrSkill()) {
            switch (menuIndex) {
                case 198:
                    keyFrecharge(keyPress);
                    break;
                case 199:
                    keyQrecharge(keyPress);
                    break;
                case 200:
                    keyRechargeList(keyPress);
                    break;
            }
        }
    }

    /** 首冲点击事件 */
    private int pointFrecharge() {
        // Hit-tests the same rectangles that drawFrecharge outlines; if more than one cell
        // matched, the highest index would win.
        for (int sc = 0; sc < 10; sc++) {
            if (PointerUtil.isPointerInArea(x + sc % gNum * gw + 5, y
                    + sc / gNum * gw + 5, gw - 5, gw - 5))
                index = sc;
        }
        int yy = img[0].getHeight() + 32
                - img[3].getHeight();
        if (PointerUtil.isPointerInArea(x, yy, img[3].getWidth(), img[3]
                .getHeight())) {
            bFQrecharge = true;
            gameWorld.sendGetGoodsPayMenuMessage();
        }
        // -1000 is the value that pointer returns when nothing is reported.
        return -1000;
    }

    /** 快捷充值点击事件 */
    private int pointQrecharge() {
        // Uses the same window, row spacing and slot-to-item mapping as drawQrecharge, so taps
        // line up with what is painted.
        for (int sc = startIndex; sc < endIndex; sc++)
            if (foucsH * 7 + sc < goodsIcon.length && PointerUtil.isPointerInArea(x + sc % gNum * gw + 5, y
                    + (sc / gNum - startIndex / 7) * (gw << 1) + 5, gw - 5, gw - 5))
                index = sc;
        int yy = img[2].getHeight() + 32
                - img[3].getHeight();
        if (PointerUtil.isPointerInArea(x, yy, img[3].getWidth(), img[3]
                .getHeight())) {
            bFQrecharge = true;
            gameWorld.sendGetGoodsPayMenuMessage();
        }
        return -1000;
    }

    /** 活动列表点击事件 */
    private int pointRechargeList() {
        return (ui != null) ? ui.pointEvent() : -1000;
    }

    public int pointer(short menuIndex) {
        int k = -1000;
        switch (menuIndex) {
            case 198:
                k = pointFrecharge();
                break;
            case 199:
                k = pointQrecharge();
                break;
            case 200:
                k = pointRechargeList();
                break;
        }
        return k;
    }

    @Override
    protected void clear() {
        super.clear();
        clean();
        fr = null;
    }

    @Override
    public void processMessage(int msgCmd) {
        // Ends the loading state that the send methods began, before parsing the reply.
        gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        int size = 0;
        switch (msgCmd) {
            case 726: {//首冲
                // Each of the size records holds an icon, an id, a type, a name and a count, read
                // in that order; a negative size is treated as zero.
                size = this.readBuffer.getInt();
                if (size < 0)
                    size = 0;
                goodsIcon = new int[size];
                goodsID = new int[size];
                goodsType = new int[size];
                listStr = new String[size];
                goodsNum = new byte[size];
                for (byte i = 0; i < size; i++) {
                    goodsIcon[i] = readBuffer.getInt();
                    goodsID[i] = readBuffer.getInt();
                    goodsType[i] = readBuffer.getInt();
                    listStr[i] = readBuffer.getString();
                    goodsNum[i] = readBuffer.getByte();
                }

                setDialog((short) 198);
                break;
            }
            case 727: //快速充值
                byte count = readBuffer.getByte();
                if (count < 0)
                    count = 0;
                // Every activity owns seven consecutive slots; for example, item 3 of activity 1
                // goes to slot 10. All slots start at -1, so unfilled ones paint as empty.
                goodsIcon = new int[count * 7];
                goodsID = new int[count * 7];
                goodsType = new int[count * 7];
                listStr = new String[count];
                info = new String[count * 7];

                goodsNum = new byte[count * 7];
                for (int i = 0; i < count * 7; i++) {
                    goodsIcon[i] = -1;
                    goodsID[i] = -1;
                    goodsType[i] = -1;
                }

                for (byte i = 0; i < count; i++) {
                    listStr[i] = readBuffer.getString();
                    byte num = readBuffer.getByte();
                    // Items past the seventh are still read, which keeps the buffer position
                    // correct, but they are discarded.
                    for (byte j = 0; j < num; j++) {
                        int itemIcon = readBuffer.getInt();
                        int itemID = readBuffer.getInt();
                        int itemType = readBuffer.getInt();
                        String itemInfo = readBuffer.getString();
                        byte itemNum = readBuffer.getByte();
                        if (j < 7) {
                            goodsIcon[i * 7 + j] = itemIcon;
                            goodsID[i * 7 + j] = itemID;
                            goodsType[i * 7 + j] = itemType;
                            info[i * 7 + j] = itemInfo;
                            goodsNum[i * 7 + j] = itemNum;
                        }
                    }
                }

                setDialog((short) 199);
                break;
            case 728: //充值活动列表
                // Each record is a pay id followed by the activity name, and the two arrays stay
                // index-aligned for sendDialogQRecharge.
                size = readBuffer.getInt();
                if (size < 0)
                    size = 0;
                listStr = new String[size];
                payID = new int[size];
                for (byte i = 0; i < size; i++) {
                    payID[i] = readBuffer.getInt();
                    listStr[i] = readBuffer.getString();
                }
                setDialog((short) 200);
                break;
        }
    }

    /** 发送首冲获取信息请求 */
    public void sendDialogFRecharge() {
        // Starts the loading state, which processMessage ends when reply 726 arrives; the request
        // has no body.
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        network.SendData(726, sendBuffer.toBuffer());
    }

    /** 发送获取快捷充值信息请求 */
    public void sendDialogQRecharge() {
        // Needs the payID array and list from request 728 and initRechargeList, and returns
        // without sending when there are no activities.
        if (payID.length == 0)
            return;
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The value of list.GetCommand() is used as the index into payID.
        sendBuffer.putInt(payID[list.GetCommand()]);
        network.SendData(727, sendBuffer.toBuffer());
    }

    /** 发送充值活动列表请求 */
    public void sendDialogQRechargeList() {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        network.SendData(728, sendBuffer.toBuffer());
    }
}
