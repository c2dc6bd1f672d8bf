/*
 * Runs a seven-day goals screen: one tab per day, each showing a title, a prize with a star
 * rating, a target, progress text, a paged detail box and a tip. Day data arrives lazily. Keys or
 * taps that move to a day whose title is still null send message 612 for it, and the reply fills
 * only that day's slots in the parallel per-day arrays. Key -6 sends 613 to claim the current
 * day's reward, and the reply text is shown as a message. Focus moves among the tab row, the prize
 * and the detail box through state, and draw recomputes the page counts each frame for keyProcess
 * to use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AchivementsSeven extends AbstractFunctionSet {

    private static final int COLOR_LEVEL = ClientPalette.WHITE;
    private static final int COLOR_TAGET = 0xFF7800;
    private static final int COLOR_TITLE = ClientPalette.RED;

    /**
     * Singleton; clear sets it back to null, so the next getInstance starts from an empty screen.
     */
    private static AchivementsSeven instance = null;

    /**
     * day is the index into every per-day array for the tab shown; days is the count from the last
     * 612 reply and the modulus for wrapping tab moves.
     */
    private byte day, days;// 第几天

    /**
     * All per-day arrays are parallel and indexed by day; labels and colorLabels are filled for
     * every day, the rest only for days fetched so far.
     */
    private String[] labels;//天数标签
    private int[] colorLabels;
    private int[] colorProcess;
    private int[] colorTips;
    private String[] titles;
    private String[] targets;
    private String[] process;
    private String[] tips;
    private TagString[] details;

    private RoleGoods[] prizeGoods;//奖品
    private byte[] levels;//价值评级

    /**
     * Which part has focus; it decides what the up, down and 48 keys do and which part draw
     * highlights.
     */
    private int state;//0-label;1-goods;2-detail;
    private final static int STATE_LABEL = 0;
    private final static int STATE_GOODS = 1;
    private final static int STATE_DETAILS = 2;
    /**
     * detailTotalLines is set in init from the current day's text, while detailLinesPerpage and
     * totalPage are recomputed by draw, so paging in keyProcess uses values from the last frame.
     */
    private int detailTotalLines;
    private int detailLinesPerpage;
    private int crntPage;
    private int totalPage;

    private int w = Defaults.CANVAS_W;
    /**
     * ww holds the tab width from the last draw; pointer divides the tap x by it to pick a tab.
     */
    private int ww;

    private AchivementsSeven() {
    }

    public static AchivementsSeven getInstance() {
        if (instance == null) {
            instance = new AchivementsSeven();
        }
        return instance;
    }

    /**
     * Resets focus to the tab row and page 0 and takes the line count of the current day's
     * details, so details[day] must be filled before this runs.
     */
    private void init() {
        this.state = STATE_LABEL;
        this.crntPage = 0;
        this.detailTotalLines = details[day].getTotalLine();
    }

    /**
     * A day counts as loaded once its title is set, since a reply fills all of a day's fields
     * together.
     */
    private boolean isReady(byte day) {
        return this.titles != null && this.titles[day] != null;
    }


    private void process_ACHIVEMENTS_SEVEN_MESSAGE() {
        setLoadingState(GameWorld.LOADINGBACK);

        // A non-positive day count reads nothing more and switches the loading state to ONLOADING.
        this.days = this.readBuffer.getByte();
        if (this.days > 0) {
            // Arrays are sized once, from the first reply; later replies reuse them and so rely on
            // the same day count.
            if (this.labels == null) {
                this.labels = new String[this.days];
                this.colorLabels = new int[this.days];
                this.titles = new String[this.days];
                this.prizeGoods = new RoleGoods[this.days];
                this.levels = new byte[this.days];
                this.details = new TagString[this.days];
                this.tips = new String[this.days];
                this.targets = new String[this.days];
                this.process = new String[this.days];
                this.colorTips = new int[this.days];
                this.colorProcess = new int[this.days];
            }
            // Every reply carries all tab labels and colors, refreshing the whole tab row.
            for (int i = 0; i < this.labels.length; i++) {
                this.labels[i] = this.readBuffer.getString();
                this.colorLabels[i] = this.readBuffer.getInt();
            }
            // This byte picks the slot the rest of the reply fills; the read order below must
            // match the order the server writes.
            this.day = this.readBuffer.getByte();
            this.titles[this.day] = this.readBuffer.getString();
            this.prizeGoods[this.day] = gameWorld.functionReadRoleGoods(true);
            // Registers the prize icon in the shared icon table, which clear empties.
            Util.addIcon2(GameWorld.iconHash, this.prizeGoods[this.day].getIconId());
            this.levels[this.day] = this.readBuffer.getByte();
            this.targets[this.day] = this.readBuffer.getString();
            this.colorProcess[this.day] = readBuffer.getInt();
            this.process[this.day] = this.readBuffer.getString();
            // Detail text has the role name substituted and is wrapped to the canvas width minus
            // 20.
            this.details[this.day] = new TagString(gameWorld.replaceRoleName(this.readBuffer.getString()), ClientPalette.WHITE, (short) (Defaults.CANVAS_W - 20));
            this.colorTips[this.day] = readBuffer.getInt();
            this.tips[this.day] = this.readBuffer.getString();
        } else {
            setLoadingState(GameWorld.ONLOADING);
        }
    }

    private void process_ACHIVEMENTS_SEVEN_TAKE_REWARD_MESSAGE() {
        setLoadingState(GameWorld.NOLOADING);

        // The leading byte is read and dropped so the next read lands on the message text.
        this.readBuffer.getByte();
        this.addMsg(this.readBuffer.getString());
    }

    /**
     * Claims the reward for the day currently shown; the reply comes back as 613.
     */
    private boolean send_ACHIVEMENTS_SEVEN_TAKE_REWARD_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);

        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(this.day);

        return network.SendData(613, this.sendBuffer.toBuffer());
    }

    /**
     * Drops all per-day data, empties the global icon table and resets the singleton.
     */
    protected void clear() {
        super.clear();
        this.colorLabels = null;
        this.colorTips = null;
        this.colorProcess = null;
        if (this.details != null) {
            for (int i = 0; i < this.details.length; i++) {
                if (this.details[i] != null) {
                    this.details[i].release();
                    this.details[i] = null;
                } else {
                    break;
                }
            }
            this.details = null;
        }
        this.labels = null;
        this.levels = null;
        this.targets = null;
        this.process = null;
        this.tips = null;
        if (this.prizeGoods != null) {
            for (int i = 0; i < this.prizeGoods.length; i++) {
                this.prizeGoods[i] = null;
            }
            this.prizeGoods = null;
        }
        GameWorld.iconHash.clear();
        instance = null;
    }

    public void draw(Graphics g, short fcID) {
        // While the equipment intro paints, the rest of the screen is skipped for that frame.
        if (!screen.paintIntroOfEquip(g)) {
            UtilGraphics.paintDialog("七日目标", g);
            UtilGraphics.paintCommand((byte) 18, (byte) 1, g);
            UtilGraphics.paintFullScreenUPDNarrow(g);

            if (SoftKeyboard.getInstance().isVisible()) {
                SoftKeyboard.getInstance().setVisible(false);
            }

            // Nothing below is drawn until the current day's data has arrived.
            if (this.isReady(this.day)) {
                // 初始化
                int h = Defaults.sfh + 4;// 标签高度
                int y = Defaults.sfh + Defaults.sfh / 4;

                // 标签
                int tbX1 = 4;
                int tbX2 = 28, tbW;
                for (int i = 0; i < this.labels.length; i++) {
                    // Tabs split the width evenly less one pixel: with w 240 and 7 labels each is
                    // 240/7-1 = 33, and ww keeps that for pointer hit tests.
                    tbW = w / this.labels.length - 1;
                    this.ww = tbW;

                    // 标签栏
                    UtilGraphics.paintLabel(g, this.day == i, this.state == STATE_LABEL, tbX1, tbX2, tbW, h, this.labels[i], this.colorLabels[i]);

                    tbX1 = tbW + tbX1;
                }


                // 标题
                tbX1 = 10;
                // From here tbX2 serves as the running y coordinate, starting below the tab row at
                // 28.
                tbX2 += y;
                UtilGraphics.drawString(this.titles[this.day], tbX1, tbX2, 0, -1, COLOR_TITLE, g);

                // 奖品
                tbX2 += h;
                screen.paintGoodsIcon(tbX1, tbX2, g, this.prizeGoods[this.day], false, true);
                UtilGraphics.drawString(this.prizeGoods[this.day].getName() + "\u00D7" + (int) this.prizeGoods[this.day].getNum(), tbX1 + 56, tbX2, 0, -1, COLOR_TITLE, g);
                if (state == STATE_GOODS) {
                    UtilGraphics.drawRect(tbX1, tbX2, (byte) 1, g);
                    UtilGraphics.paintAlertAtCommand("详情", g);
                }

                // 奖品价值
                tbX2 += h;
                // 文字
                UtilGraphics.drawString("奖品价值：", tbX1 + 28, tbX2, 0, -1, COLOR_LEVEL, g);
                // 价值
                byte[] level = new byte[this.levels[this.day]];
                // The star row takes an array holding one entry of 1 for each rating point in
                // levels[day].
                for (byte i = 0; i < level.length; i++) {
                    level[i] = 1;
                }
                UtilGraphics.paintEquipStarLevel(g, tbX1 + 28 + UtilString.stringWidth("奖品价值："), tbX2, level);

                // 目标
                tbX2 += y;
                UtilGraphics.drawString(this.targets[this.day], tbX1, tbX2, 0, -1, COLOR_TAGET, g);

                // 进度
                tbX2 += h;
                UtilGraphics.drawString(this.process[this.day], tbX1, tbX2, 0, -1,
                        colorProcess[day], g);

                // 情况说明
                tbX2 += h;
                // h1 is the bottom edge of the detail box; perpageLines counts the whole font
                // lines between the box top and the scene bottom.
                int h1 = Defaults.SceneHight - Defaults.sfh - 2 - 5;
                int perpageLines = (Defaults.SceneHight - tbX2 - Defaults.sfh)
                        / Defaults.sfh;
                UtilGraphics.paintFaceBox(0, tbX2, Defaults.CANVAS_W - 1, h1
                        - tbX2, 0x1F4253, g);
                if (this.state == STATE_DETAILS) {
                    UtilGraphics.drawRoundRect(g, tbX1, tbX2 + 2, w
                                    - tbX1 * 2, (h1 - tbX2) - 4, 0x313B5A,
                            0x1B495D, 0x386269);
                }
                // One line is held back, so room for 5 lines shows 4 per page; total pages round
                // up, so 10 lines at 4 per page give 10/4 = 2 plus 1 for the remainder, 3 pages.
                this.detailLinesPerpage = perpageLines - 1;
                // 相应页面行区间内有多少行
                this.totalPage = this.detailTotalLines
                        / this.detailLinesPerpage
                        + ((this.detailTotalLines % this.detailLinesPerpage) > 0 ? 1 : 0);

                // tbW and h are reused as scratch for the page slice: page 1 at 4 lines per page
                // gives start 4 and end 2*4-1 = 7, capped at detailTotalLines.
                tbW = this.crntPage * this.detailLinesPerpage;
                h = (this.crntPage + 1) * this.detailLinesPerpage - 1;
                int startLine = tbW,
                        endLine;
                endLine = h > this.detailTotalLines ? this.detailTotalLines : h;
                this.details[this.day].paint(tbX1, tbX2 + 2, startLine, endLine,
                        g, -1, false);
                UtilGraphics.paintPageNumberAndTriangle(g, this.crntPage, this.totalPage,
                        Defaults.CANVAS_WW,
                        h1 - 8, false);
                // 提示信息
                UtilGraphics.drawString(this.tips[this.day], Defaults.CANVAS_WW, Defaults.sfh + 28 + Defaults.sfh / 4, 0, 20, colorTips[day], g);
            }
        }
    }

    public boolean function(short fcID) {
        return false;
    }

    /**
     * Entry hook; resets focus and paging for the current day.
     */
    public void init(short fcID) {
        this.init();
    }

    public void keyProcess(int key, short fcID) {
        // While the equipment or skill intro takes the key, this screen ignores it.
        if (!screen.pressedIntroOfEquipOrSkill()) {
            switch (key) {
                case -3:// 上一页
                case -4://下一页
                    // Both keys wrap: with 7 days, -3 from day 0 gives (-1+7)%7 = 6, and -4 from
                    // day 6 gives 7%7 = 0.
                    this.day = (byte) (key == -3 ? ((--this.day + this.days) % this.days)
                            : (++this.day % this.days));
                    // A loaded day resets focus at once; otherwise a 612 request fetches it, and
                    // draw shows nothing for that day until the reply.
                    if (this.isReady(this.day)) {
                        this.init();
                    } else {
                        this.send_ACHIVEMENTS_SEVEN_MESSAGE(this.day);
                    }
                    break;
                case -6:// 领取奖励
                    this.send_ACHIVEMENTS_SEVEN_TAKE_REWARD_MESSAGE();
                    break;
                case -7:// 返回
                    this.back2Pre();
                    break;
                // Other keys move focus: down goes from the tab row to the prize to the details,
                // up goes the reverse, and up from the tab row jumps to the details.
                default:
                    switch (this.state) {
                        case STATE_LABEL:
                            switch (key) {
                                case -1:// 上
                                    this.state = STATE_DETAILS;
                                    break;
                                case -2:// 下
                                    this.state = STATE_GOODS;
                                    break;
                            }
                            break;
                        case STATE_GOODS:
                            switch (key) {
                                case -1:// 上
                                    this.state = STATE_LABEL;
                                    break;
                                case -2:// 下
                                    this.state = STATE_DETAILS;
                                    break;
                                // Key 48 on the prize requests its goods detail view.
                                case 48:
                                    gameWorld.sendGoodsDetail1Message(this.prizeGoods[this.day]);
                                    break;
                            }
                            break;
                        case STATE_DETAILS:
                            switch (key) {
                                case -1:// 上
                                    // Up in the detail box pages back and leaves the box from page
                                    // 0; down pages forward, and on the last page init returns
                                    // focus to the tab row at page 0.
                                    if (this.crntPage > 0) {
                                        this.crntPage--;
                                    } else {
                                        this.state = STATE_GOODS;
                                    }
                                    break;
                                case -2:// 下
                                    if (this.crntPage < this.totalPage - 1) {
                                        this.crntPage++;
                                    } else {
                                        this.init();
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Maps taps to key codes: the full-screen arrows return -1 and -2 for keyProcess's focus
     * moves, anything else returns -1000, and a tap on the tab strip switches day directly.
     */
    public int pointer() {
        int allKey = -1000;
        if (PointerUtil.isPointerUpArrow_FullScreen()) {
            allKey = -1;
        } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
            allKey = -2;
        }
        // 标签
        else if (PointerUtil.isPointerInArea(0, 28, this.w, Defaults.sfh + 4)) {
            // The tab index comes from the tap x divided by the tab width. Taps before ww has
            // been set by a draw, or past the last tab, are ignored.
            byte i = (byte) (this.ww > 0 ? PointerUtil.releaseX / this.ww : this.day);
            // Only a different, in-range tab acts, and it loads that day the same way the arrow
            // keys do.
            if (this.day != i && i < this.labels.length) {
                this.day = i;
                if (this.isReady(this.day)) {
                    this.init();
                } else {
                    this.send_ACHIVEMENTS_SEVEN_MESSAGE(this.day);
                }
            }
        }
        return allKey;
    }

    /**
     * Requests one day's data; the reply is parsed when processMessage receives 612.
     */
    public boolean send_ACHIVEMENTS_SEVEN_MESSAGE(byte day) {
        setLoadingState(GameWorld.ONLOADING);

        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(day);

        return network.SendData(612, this.sendBuffer.toBuffer());
    }

    public void processAlert(int cType, boolean cChoose) {
    }

    /**
     * A loading-back event for 612 opens dialog 172.
     */
    public void processLodingBack(int cLoding) {
        switch (cLoding) {
            case 612:
                screen.setDialog((short) 172);
                break;
        }
    }

    /**
     * Routes reply ids to their parsers; 612 and 613 match the ids the send methods use.
     */
    public void processMessage(int cMessage) {
        switch (cMessage) {
            case 612:
                process_ACHIVEMENTS_SEVEN_MESSAGE();
                break;
            case 613:
                process_ACHIVEMENTS_SEVEN_TAKE_REWARD_MESSAGE();
                break;
        }
    }
}
