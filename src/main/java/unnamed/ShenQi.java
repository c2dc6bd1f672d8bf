/*
 * Drives a group of equipment dialogs opened from the pack menu. A three-entry menu leads to
 * reforging (server command 713, sub-types 1 and 2), quenching (713, sub-types 3 and 4) or
 * inscription (command 714). keyEvent, paint and pointer all take screen.viewStateOfDialog (values
 * 127 down to 120) as eventType, so a view number set on one path decides how the others react.
 * Requests go out through sendChongZhuMsg and sendMingwenMsg. Replies land in processMessage,
 * which fills the shared fields and then switches the view, so each draw method depends on a reply
 * having arrived first. One instance is kept through getInstance and dropped by clear.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ShenQi extends AbstractFunctionSet {

    /**
     * Lazily created by getInstance and set back to null by clear, so the next use starts from a
     * fresh object.
     */
    private static ShenQi instance = null;
    /**
     * Key codes as negative values. They are compared with keyCode in the handlers and also with
     * the value screen.menu.getCommand() returns, where DN is treated as leaving the menu.
     */
    private final int UP = -1;
    private final int DN = -2;
    private final int LF = -3;
    private final int RT = -4;
    private final int LSOFT = -6;
    private final int RSOFT = -7;
    private final int OK = -5;
    /**
     * Compared with the first byte of every reply to tell a data reply (TRUE) from a message-only
     * reply (FALSE).
     */
    private final byte TRUE = 1;
    private final byte FALSE = 0;

    public String[] bodyMenu = { "卸下", "强化", "精炼", "熔炼", "神器" };
    /**
     * Restored as screen.menu together with view state 2 whenever the player backs out of the
     * top-level menu here.
     */
    public String[] packMenu = { "装备", "强化", "精炼", "熔炼", "神器", "移动", "丢弃", "整理" };
    /**
     * Top-level menu for view 127. Entries 0, 1 and 2 lead to the reforge menu, the quench menu
     * and the inscription request in keyEvent.
     */
    public String[] sqMenu = { "神器重铸", "神器淬灵", "神器铭文" };
    /**
     * Menu for view 126. Entry 0 requests sub-type 1 and entry 1 requests sub-type 2 of command
     * 713.
     */
    public String[] czMenu = { "符印重铸", "元宝重铸" };
    /**
     * Menu for view 125. Entry 0 requests sub-type 3 and entry 1 requests sub-type 4 of command
     * 713.
     */
    public String[] clMenu = { "符印淬灵", "元宝淬灵" };
    /**
     * Shown in inscription state 1 when the slot holds an inscription. Its only entry sends 714
     * sub-type 1.
     */
    public String[] mingwenMenu = { "卸下" };
    /**
     * Shown in inscription state 2 for a bag item. Entries send 714 sub-types 2 and 3, or raise a
     * confirm alert that leads to sub-type 4.
     */
    public String[] mingwenMenu1 = { "镶嵌", "单一融合", "一键融合" };

    /**
     * Parallel arrays filled by processMessage and indexed by row. The dialogs always draw five
     * rows, and rows at or beyond attr.length show the not-open text.
     */
    public String[] attr = null;
    public int[] attrColor = null;
    public int[] attrValue = null;
    /**
     * Bit mask of locked rows: bit i is set when row i is locked. It is sent as one byte with
     * reforge execute requests.
     */
    public byte lock = 0;
    /**
     * Count of locked rows that hold an attribute, kept between 0 and 4. getLockValue uses it as a
     * 1-based index into lockValue.
     */
    public byte lockNum = 0;
    /**
     * Lock cost per number of locked rows, read from the reply only when its lock flag byte is 1.
     */
    public int[] lockValue = null;
    public int needNum = 0;
    public int totalNum = 0;
    /**
     * Per-row quench cost bytes from the server. The quench dialogs read the entry at index, or
     * show 0 past its end.
     */
    public byte[] clcolor = null;
    /**
     * Selected row (0 to 4) in the reforge and quench dialogs. In the inscription dialog, 0 means
     * the slot has focus and any other value means the bag box has focus.
     */
    public int index = 0;

    public int iconID = 0;
    public String name = "";
    /**
     * Sent as the equipment position byte in every 713 and 714 request and in the inscription
     * detail request.
     */
    public byte choiceOutfitPos = 0;
    public int color = 0;
    public String fuwenName = "";
    /**
     * Set to 0 before each fresh request. Overwritten by a message-only 713 reply, and echoed back
     * in execute requests, so a nonzero value from the server travels back when the player accepts
     * alert 713.
     */
    public byte isConfirm = 0;

    public int currentLev = 0;
    public int totalLev = 0;
    public byte currentRate = 0;
    /**
     * Inscription sub-state: 0 while moving focus, 1 with the slot menu open, 2 with the bag-item
     * menu open. drawMingwen shows the menu only when the state is neither 0 nor 4.
     */
    public byte mingwenState = 0;
    /**
     * -1 means the slot is empty; readMingwen then reads nothing more and fills in defaults.
     */
    public int mingwenIconID = -1;
    public String mingwenName = "铭文名字";

    /**
     * Sub-command byte of the last reply. processAlert reuses it to resend a 713 request after the
     * player answers a confirm alert.
     */
    public byte type = 0;
    /**
     * Built by initMingwen and shared by the inscription key handling. processMessage later
     * reaches the same box through screen.ui3.
     */
    UI_GoodsBox goodsBox;

    private ShenQi() {
    }

    /**
     * Tests one bit. For example, lock 0b00101 with index 2 gives (5 >> 2) & 1 = 1, so the row is
     * locked.
     */
    private boolean bLock(int index) {
        return ((lock >> index) & 1) == 1;
    }

    /**
     * Small padlock: an upper half-arc as the shackle above an 8x8 body.
     */
    private void drawLock(int x, int y, Graphics g) {

        g.drawArc(x + 1, y + 2, 4, 4, 0, 180);
        g.drawRect(x, y + 4 + 2, 8, 8);
    }

    /**
     * Layered rounded box. The border is two rectangles offset by one pixel so the corners stay
     * open, then the outer fill, then an inner fill inset on each side.
     */
    public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int color1, int color2, int color3) {
        g.setColor(color1);
        g.drawRect(x + 1, y, w - 3, h - 1);
        g.drawRect(x, y + 1, w - 1, h - 3);

        g.setColor(color2);
        g.fillRect(x + 2, y + 1, w - 4, h - 2);
        g.fillRect(x + 1, y + 2, w - 2, h - 4);

        g.setColor(color3);
        g.fillRect(x + 2, y + 3, w - 4, h - 6);
        g.fillRect(x + 3, y + 2, w - 6, h - 4);

    }

    /**
     * Row highlight used by every reforge and quench dialog, drawn under the row text.
     */
    public static void drawSelectedRect(Graphics g, int x, int y, int w, int h) {
        // border, outer fill, inner fill
        drawRoundRect(g, x, y, w, h, 0x313B5A, 0x1B495D, 0x386269);
    }

    /**
     * Single-bit mask used to set a row's lock bit, e.g. index 3 gives 1 << 3 = 8. Index 0 gives
     * 1.
     */
    private byte getF(int index) {
        return (byte) (index != 0 ? 1 << index : 1);
    }

    /**
     * Reads the goods array from the first UI of page label tag + 1 and passes that same array to
     * a new 180x160 box with 32-pixel cells. The caller then moves the box to its own position.
     */
    private UI_GoodsBox getGoodsBox(GameUI gu, byte tag) {
        UI_PageLable lab = screen.getUI_PageLable(tag + 1);
        RoleGoods[] rt = ((UI_GoodsBox) lab.gu.getUI((byte) 0)).getBoxs();
        UI_GoodsBox gb = new UI_GoodsBox(gu);
        gb.setGameScreen(screen);
        gb.x = 0;
        gb.y = gu.y;
        gb.h = 160;
        gb.w = 180;
        gb.setBlockWH((byte) 32);
        gb.focus = true;
        gb.setBoxs(rt);
        return gb;
    }

    public static ShenQi getInstance() {
        if (instance == null) {
            instance = new ShenQi();
        }
        return instance;
    }

    /**
     * Clearing mask for lock &= ...: for index 2, 0x7f ^ 4 = 0x7b, which drops bit 2 and keeps
     * bits 0 to 6.
     */
    private byte getP(int index) {
        return (byte) (0x7f ^ (index != 0 ? 1 << index : 1));
    }

    /**
     * Fetches a command button from screen.ui by slot. pointer uses slot 7 for the size of the
     * confirm button's hit area.
     */
    private UI_CommandButtom getUI_CommandButtom(int index) {
        return ((UI_CommandButtom) screen.ui.getUI((byte) index));
    }

    /**
     * The read order has to match the reply. Name, levels and rate follow only when the icon int
     * is not -1; otherwise defaults are set and nothing more is consumed.
     */
    private void readMingwen(IoBuffer read) {
        mingwenIconID = read.getInt();
        if (mingwenIconID != -1) {
            mingwenName = read.getString();
            currentLev = read.getInt();
            totalLev = read.getInt();
            currentRate = read.getByte();
        } else {
            mingwenName = "铭文";
            currentLev = 0;
            totalLev = 0;
            currentRate = 0;
        }
    }

    /**
     * Also drops the singleton, so getInstance builds a new object afterwards.
     */
    @Override
    protected void clear() {
        super.clear();
        instance = null;
    }

    /**
     * Left empty; drawing goes through paint, which the caller gives the view state.
     */
    @Override
    public void draw(Graphics g, short index) {
    }

    /**
     * Reforge dialog (sub-type 1). The left column holds the item and five attribute rows with
     * lock marks; the right column holds the item cost, the owned count and the lock cost from
     * getLockValue.
     */
    public void drawChongzhu1(Graphics g) {
        int R_CONTENT = Defaults.DIALOG_LEFTX + 180;
        final int W = 175;
        final int LINE_FREE_H = Defaults.CANVAS_H - 36 - 28 - (Defaults.sfh << 3);

        // tip
        UtilGraphics.paintDialog_SplitFloating_H2(g, "符印重铸", 180);
        // dailog init End.

        // icon begin
        int x = Defaults.DIALOG_LEFTX + 5;
        int Y = 28 + 5;
        screen.paintRoleGoodsIcon(String.valueOf(iconID), x, Y, g, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], -1, true,
                false);
        UtilGraphics.drawString(name, x + 20, Y, 20, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], g);
        // icon end.
        // attr begin
        int y = Y + Defaults.sfh;
        // Lines up with the selected row. With sfh 16, row 0 text is at 33 + 16 + 16 = 65, and for
        // index 0 the box starts at 49 + 16 - 2 = 63 with height 20.
        drawSelectedRect(g, x, ((index + 1) * Defaults.sfh) + y - 2, 175, (Defaults.sfh << 0) + 4);
        // Starts the right column level with row 0.
        int y2 = y + Defaults.sfh;
        for (int i = 0, len = 5; i < len; i++) {
            y += Defaults.sfh;
            // attr must already be set by a reply; view 124 is only entered after processMessage
            // fills it.
            if (i < attr.length) {
                UtilGraphics.drawString(attr[i] + ":" + attrValue[i], x + 20, y, 20, 0, Palette.COLORS[attrColor[i]], g);
                if (bLock(i)) {
                    drawLock(x + 120, y, g);
                }
            } else {
                UtilGraphics.drawString("未开启:", x + 20, y, 20, 0, Palette.COLORS[3], g);
            }
        }
        // attr end
        // need begin
        UtilGraphics.drawStringCutLine("消耗" + fuwenName + ":" + needNum, R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end
        y2 += Defaults.sfh << 1;
        UtilGraphics.drawStringCutLine("现有" + fuwenName + ":" + totalNum, R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end
        y2 += Defaults.sfh << 1;
        UtilGraphics.drawStringCutLine("技能锁定消耗元宝:" + getLockValue(), R_CONTENT + 5, y2, W, 0XFFFF00, g);

        // drawCmd begin
        UtilGraphics.paintAlertCommand(236, "重铸", null, g);
        // drawCmd end.
    }

    /**
     * Reforge dialog (sub-type 2). It uses the same left column and shows needNum, the lock cost
     * and their sum, e.g. 50 + 20 = 70.
     */
    public void drawChongzhu2(Graphics g) {
        int R_CONTENT = Defaults.DIALOG_LEFTX + 180;
        final int W = 175;
        final int LINE_FREE_H = Defaults.CANVAS_H - 36 - 28 - (Defaults.sfh << 3);

        // tip
        UtilGraphics.paintDialog_SplitFloating_H2(g, "元宝重铸", 180);
        // dailog init End.

        // icon begin
        int x = Defaults.DIALOG_LEFTX + 5;
        int Y = 28 + 5;
        screen.paintRoleGoodsIcon(String.valueOf(iconID), x, Y, g, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], -1, true,
                false);
        UtilGraphics.drawString(name, x + 20, Y, 20, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], g);
        // icon end.
        // attr begin
        int y = Y + Defaults.sfh;
        drawSelectedRect(g, x, ((index + 1) * Defaults.sfh) + y - 2, 175, (Defaults.sfh << 0) + 4);
        int y2 = y + Defaults.sfh;
        for (int i = 0, len = 5; i < len; i++) {
            y += Defaults.sfh;
            if (i < attr.length) {
                UtilGraphics.drawString(attr[i] + ":" + attrValue[i], x + 20, y, 20, 0, Palette.COLORS[attrColor[i]], g);
                if (bLock(i)) {
                    drawLock(x + 120, y, g);
                }
            } else {
                UtilGraphics.drawString("未开启:", x + 20, y, 20, 0, Palette.COLORS[3], g);
            }
        }
        // attr end
        // need begin
        UtilGraphics.drawStringCutLine("重铸消耗元宝:" + needNum, R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end
        y2 += Defaults.sfh << 1;
        UtilGraphics.drawStringCutLine("技能锁定消耗元宝:" + getLockValue(), R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end
        y2 += Defaults.sfh << 1;
        UtilGraphics.drawStringCutLine("总消耗元宝:" + (needNum + getLockValue()), R_CONTENT + 5, y2, W, 0XFFFF00, g);

        // drawCmd begin
        UtilGraphics.paintAlertCommand(236, "重铸", null, g);
        // drawCmd end.
    }

    /**
     * Quench dialog (sub-type 3). The cost shown follows the selected row through clcolor, and the
     * right column starts one line higher than in the reforge dialogs.
     */
    public void drawCuiling1(Graphics g) {
        int R_CONTENT = Defaults.DIALOG_LEFTX + 180;
        final int W = 175;
        final int LINE_FREE_H = Defaults.CANVAS_H - 36 - 28 - (Defaults.sfh << 3);

        // tip
        UtilGraphics.paintDialog_SplitFloating_H2(g, "符印淬灵", 180);
        // dailog init End.

        // icon begin
        int x = Defaults.DIALOG_LEFTX + 5;
        int Y = 28 + 5;
        screen.paintRoleGoodsIcon(String.valueOf(iconID), x, Y, g, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], -1, true,
                false);
        UtilGraphics.drawString(name, x + 20, Y, 20, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], g);
        // icon end.
        // attr begin
        int y = Y + Defaults.sfh;
        drawSelectedRect(g, x, ((index + 1) * Defaults.sfh) + y - 2, 175, (Defaults.sfh << 0) + 4);
        int y2 = y;
        for (int i = 0, len = 5; i < len; i++) {
            y += Defaults.sfh;
            if (i < attr.length) {
                UtilGraphics.drawString(attr[i] + ":" + attrValue[i], x + 20, y, 20, 0, Palette.COLORS[attrColor[i]], g);
                if (bLock(i)) {
                    drawLock(x + 120, y, g);
                }
            } else {
                UtilGraphics.drawString("未开启:", x + 20, y, 20, 0, Palette.COLORS[3], g);
            }
        }
        // attr end
        byte value = index < clcolor.length ? clcolor[index] : 0;
        // need begin
        UtilGraphics.drawStringCutLine("消耗" + fuwenName + ":" + value, R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end
        y2 += Defaults.sfh << 1;
        // drawStringCutLine returns how many lines the wrapped text took, so the next line is
        // moved down by that many rows.
        int right = UtilGraphics.drawStringCutLine("现有" + fuwenName + ":" + totalNum, R_CONTENT + 5, y2, W, 0XFFFF00, g);
        y2 += Defaults.sfh * right;
        UtilGraphics.drawStringCutLine("符文淬灵不会使属性下降", R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end

        // drawCmd begin
        UtilGraphics.paintAlertCommand(236, "淬灵", null, g);
        // drawCmd end.
    }

    /**
     * Quench dialog (sub-type 4). It shows the selected row's cost from clcolor and a note line
     * below it, with no owned count.
     */
    public void drawCuiling2(Graphics g) {
        int R_CONTENT = Defaults.DIALOG_LEFTX + 180;
        final int W = 175;
        final int LINE_FREE_H = Defaults.CANVAS_H - 36 - 28 - (Defaults.sfh << 3);

        // tip
        UtilGraphics.paintDialog_SplitFloating_H2(g, "元宝淬灵", 180);
        // dailog init End.

        // icon begin
        int x = Defaults.DIALOG_LEFTX + 5;
        int Y = 28 + 5;
        screen.paintRoleGoodsIcon(String.valueOf(iconID), x, Y, g, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], -1, true,
                false);
        UtilGraphics.drawString(name, x + 20, Y, 20, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], g);
        // icon end.
        // attr begin
        int y = Y + Defaults.sfh;
        drawSelectedRect(g, x, ((index + 1) * Defaults.sfh) + y - 2, 175, (Defaults.sfh << 0) + 4);
        int y2 = y + Defaults.sfh;
        for (int i = 0, len = 5; i < len; i++) {
            y += Defaults.sfh;
            if (i < attr.length) {
                UtilGraphics.drawString(attr[i] + ":" + attrValue[i], x + 20, y, 20, 0, Palette.COLORS[attrColor[i]], g);
                if (bLock(i)) {
                    drawLock(x + 120, y, g);
                }
            } else {
                UtilGraphics.drawString("未开启:", x + 20, y, 20, 0, Palette.COLORS[3], g);
            }
        }
        // attr end
        // need begin
        int right = UtilGraphics.drawStringCutLine("消耗元宝数量:" + (index < clcolor.length ? clcolor[index] : 0), R_CONTENT + 5, y2, W, 0XFFFF00, g);
        y2 += Defaults.sfh * right;
        // need end
        UtilGraphics.drawStringCutLine("元宝淬灵属性必定上升", R_CONTENT + 5, y2, W, 0XFFFF00, g);
        // need end

        // drawCmd begin
        UtilGraphics.paintAlertCommand(236, "淬灵", null, g);
        // drawCmd end.
    }

    /**
     * Inscription dialog. It draws the equipment, the slot icon with its name, the level text and
     * a progress bar from currentRate, then the goods box in screen.ui3 and any open menu on top.
     */
    public void drawMingwen(Graphics g) {
        // tip
        UtilGraphics.paintFloatingDailog("神器铭文", g);
        // dailog init End.
        final int LINE_FREE_H = Defaults.CANVAS_H - 36 - 28 - (Defaults.sfh << 3);

        // icon begin
        int x = Defaults.DIALOG_LEFTX + 5;
        int Y = 28 + 5;
        int y = Y;
        screen.paintRoleGoodsIcon(String.valueOf(iconID), x + 5, Y + 5, g, ClientConstants.QUALITYCOLOR[gameWorld.questGoodsShowIntroColor],
                ClientConstants.QUALITYCOLOR[gameWorld.questGoodsShowIntroColor], -1, true, false);
        UtilGraphics.drawString(name, x + 28 + 5, Y, 20, ClientConstants.QUALITYCOLOR[color], ClientConstants.QUALITYCOLOR[color], g);
        // icon end.
        // mingwen begin
        y += Defaults.sfh << 1;
        UtilGraphics.drawString(mingwenName, x + 28 + 5, y, 20, 0x73D3C8, 0x73D3C8, g);

        screen.paintRoleGoodsIcon(String.valueOf(mingwenIconID), x + 5, y + 5, g, -1, -1, -1, true, false);
        // A frame marks the slot when it has focus; the goods box draws its own focus.
        if (index == 0) {
            UtilGraphics.drawRect(x + 5, y + 5, (byte) 1, g);
        }
        y += Defaults.sfh + 28;
        UtilGraphics.drawString("铭文技能等级:" + currentLev + "/" + totalLev, x + 5, y, 20, 0x73D3C8, 0x73D3C8, g);
        y += Defaults.sfh << 1;
        // 经验条
        UtilGraphics.drawExpBlank(g, currentRate, x + 5, y, Defaults.sfh * 3 + 180, Defaults.sfh);
        // ui draw
        if (screen.ui3 != null) {
            screen.ui3.draw(g);
        }
        // menu draw
        if (screen.menu != null && mingwenState != 4 && mingwenState != 0) {
            screen.menu.draw(g);
        }
        UtilGraphics.paintAlertAtCommand("详情", g);
    }

    /**
     * Returns false for every menu id.
     */
    @Override
    public boolean function(short menu) {
        return false;
    }

    /**
     * lockNum 2 picks lockValue[1]. lockValue has to be set whenever lockNum is above 0.
     */
    public int getLockValue() {
        return lockNum == 0 ? 0 : lockValue[lockNum - 1];
    }

    /**
     * Clears the shared dialog state. clcolor, fuwenName, type and goodsBox keep their values.
     */
    @Override
    public void init(short index) {
        attr = null;
        attrColor = null;
        attrValue = null;
        lock = 0;
        lockNum = 0;
        lockValue = null;
        needNum = 0;
        totalNum = 0;
        this.index = 0;

        iconID = 0;
        name = "";
        choiceOutfitPos = 0;
        color = 0;
        isConfirm = 0;
        currentLev = 0;
        totalLev = 0;
        currentRate = 0;
        mingwenState = 0;
        mingwenIconID = -1;
        mingwenName = "";
    }

    /**
     * Rebuilds screen.ui3 from its layout file, releasing the previous one first. It places a
     * goods box over page label 5, beside the dialog, at DIALOG_LEFTX + 170.
     */
    public void initMingwen() {
        index = 0;
        mingwenState = 0;
        if (screen.ui3 != null) {
            screen.ui3.release();
            screen.ui3 = null;
        }
        screen.ui3 = new GameUI();
        screen.ui3.init("/data/ui/SinglePack.bin");

        screen.ui3.h = 160;
        screen.ui3.y = 40;
        short X = (short) (Defaults.DIALOG_LEFTX + 180 - 60 + 50);
        short Y = screen.ui3.y;

        // Tag 4 makes getGoodsBox read page label 5.
        goodsBox = getGoodsBox(screen.ui3, (byte) 4);
        goodsBox.x = X;
        goodsBox.y = Y;
        screen.ui3.addItem(goodsBox);

        goodsBox.dob = 1;
        RoleGoods i = goodsBox.getBoxs()[1];

        // only items of sub type 79 stay selectable
        for (int j = 0; j < goodsBox.getBoxs().length; j++) {
            RoleGoods ig = goodsBox.getBoxs()[j];
            if (ig != null && ig.getSubType0() != 79) {
                goodsBox.setDisable((byte) j, true);
            }
        }
        i = goodsBox.getBoxs()[1];

        // Focus starts on the slot (index 0), so the box starts unfocused.
        goodsBox.setIndex((byte) 0);
        goodsBox.isFocus = false;

        screen.getPackIcon((byte) 4);
    }

    /**
     * True only when the text before the first "·" is exactly one of the two accepted characters.
     * A name with no "·" returns false at once.
     */
    public boolean isShenQi(String name) {
        String s = "";
        if (name.indexOf("·") == -1) {
            return false;
        } else {
            s = name.substring(0, name.indexOf("·"));
            return s.equals("神") || s.equals("圣");
        }

    }

    /**
     * Dispatches on the view state. Menu views pass the key to screen.menu first and then act on
     * its command; dialog views send RSOFT back to the parent menu and pass every other key to the
     * dialog's own handler.
     */
    public void keyEvent(int keyCode, byte eventType) {
        if (eventType == 127) {
            // The menu has to see the key before getCommand is read, otherwise the command would
            // still reflect the previous key.
            if (screen != null && screen.menu != null) {
                screen.menu.keyEvent(keyCode);
                switch (keyCode) {
                case LSOFT:
                case OK:
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM3:
                    switch (screen.menu.getCommand()) {
                    case 0:// 重铸
                        screen.viewStateOfDialog = 126;
                        screen.menu = new UI_Menu(czMenu);
                        break;
                    case 1:// 淬灵
                        screen.viewStateOfDialog = 125;
                        screen.menu = new UI_Menu(clMenu);
                        break;
                    case 2:// 铭文
                        // No view change here: processMessage opens view 120 when the 714 sub-type
                        // 0 reply arrives.
                        sendMingwenMsg((byte) 0, (byte) -1);
                        break;
                    // A command equal to DN is taken as leaving the menu and returns to the pack
                    // menu in view 2.
                    case DN:
                        screen.menu = new UI_Menu(packMenu);
                        screen.viewStateOfDialog = 2;
                        break;
                    default:
                        break;
                    }
                    break;

                case RSOFT:
                    screen.menu = new UI_Menu(packMenu);
                    screen.viewStateOfDialog = 2;
                    break;
                default:
                    break;
                }
            }
        } else if (eventType == 126) {
            if (screen.menu != null) {
                screen.menu.keyEvent(keyCode);
                switch (keyCode) {
                case LSOFT:
                case OK:
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM2:
                    switch (screen.menu.getCommand()) {
                    case 0:// 符印重铸
                        isConfirm = 0;
                        // The last byte 1 asks only for the dialog data. The reply switches to
                        // view 124 or 123 when its lock flag is 1.
                        sendChongZhuMsg((byte) 1, choiceOutfitPos, (byte) 1);
                        break;
                    case 1:// 元宝重铸
                        isConfirm = 0;
                        sendChongZhuMsg((byte) 2, choiceOutfitPos, (byte) 1);
                        break;
                    case DN:
                        screen.menu = new UI_Menu(sqMenu);
                        screen.viewStateOfDialog = 127;
                        break;
                    default:
                        break;
                    }
                    break;

                case RSOFT:
                    screen.menu = new UI_Menu(sqMenu);
                    screen.viewStateOfDialog = 127;
                    break;
                default:
                    break;
                }
            }
        } else if (eventType == 125) {
            if (screen.menu != null) {
                screen.menu.keyEvent(keyCode);
                switch (keyCode) {
                case LSOFT:
                case OK:
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM2:
                    switch (screen.menu.getCommand()) {
                    case 0:// 符印淬灵
                        isConfirm = 0;
                        // The same request shape for quenching; the reply opens view 122 or 121.
                        sendChongZhuMsg((byte) 3, choiceOutfitPos, (byte) 1);
                        break;
                    case 1:// 元宝淬灵
                        isConfirm = 0;
                        sendChongZhuMsg((byte) 4, choiceOutfitPos, (byte) 1);
                        break;
                    case DN:
                        screen.menu = new UI_Menu(sqMenu);
                        screen.viewStateOfDialog = 127;
                        break;
                    default:
                        break;
                    }
                    break;

                case RSOFT:
                    screen.menu = new UI_Menu(sqMenu);
                    screen.viewStateOfDialog = 127;
                    break;
                default:
                    break;
                }
            }
        } else if (eventType == 124) {
            if (keyCode == RSOFT) {
                screen.menu = new UI_Menu(czMenu);
                screen.viewStateOfDialog = 126;
            } else {
                keyEventChongzhu1(keyCode);
            }
        } else if (eventType == 123) {
            if (keyCode == RSOFT) {
                screen.menu = new UI_Menu(czMenu);
                screen.viewStateOfDialog = 126;
            } else {
                keyEventChongzhu2(keyCode);
            }
        } else if (eventType == 122) {
            if (keyCode == RSOFT) {
                screen.menu = new UI_Menu(clMenu);
                screen.viewStateOfDialog = 125;
            } else {
                keyEventCuiling1(keyCode);
            }
        } else if (eventType == 121) {
            if (keyCode == RSOFT) {
                screen.menu = new UI_Menu(clMenu);
                screen.viewStateOfDialog = 125;
            } else {
                keyEventCuiling2(keyCode);
            }
        } else if (eventType == 120) {
            if (keyCode == RSOFT) {
                if (mingwenState == 0) {
                    screen.viewStateOfDialog = 0;
                    releaseMingwen();
                } else {
                    keyEventMingwen(keyCode);
                }
            } else {
                keyEventMingwen(keyCode);
            }
        }
    }

    /**
     * LSOFT sends the execute request (last byte 0) with the lock mask. OK toggles the lock on the
     * selected row, and UP and DN move between rows 0 and 4.
     */
    public void keyEventChongzhu1(int keyCode) {
        switch (keyCode) {
        case LSOFT:
            isConfirm = 0;
            sendChongZhuMsg((byte) 1, choiceOutfitPos, (byte) 0);
            break;
        case OK:
            // Unlocking always clears the bit, but lockNum only drops when the row holds an
            // attribute. The clamp keeps it at 0 or above.
            if (bLock(index)) {
                lock &= getP(index);
                if (index < attr.length) {
                    lockNum--;
                }
                if (lockNum < 0) {
                    lockNum = 0;
                }
            } else {
                // At most four locks: with lockNum at 4 the bit is not set and an alert is shown
                // instead.
                if (lockNum >= 4) {
                    gameWorld.alertManager.addMsg("不能锁定全部技能");
                } else {
                    lock |= getF(index);
                    if (index < attr.length) {
                        lockNum++;
                    }
                    if (lockNum > 4) {
                        lockNum = 4;
                    }
                }
            }
            break;
        case DN:
            if (index < 4) {
                index++;
            }
            break;

        case UP:
            if (index > 0) {
                index--;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same lock and row handling as keyEventChongzhu1, sending sub-type 2 instead.
     */
    public void keyEventChongzhu2(int keyCode) {
        switch (keyCode) {
        case LSOFT:
            isConfirm = 0;
            sendChongZhuMsg((byte) 2, choiceOutfitPos, (byte) 0);
            break;

        case OK:
            if (bLock(index)) {
                lock &= getP(index);
                if (index < attr.length) {
                    lockNum--;
                }
                if (lockNum < 0) {
                    lockNum = 0;
                }
            } else {
                if (lockNum >= 4) {
                    gameWorld.alertManager.addMsg("不能锁定全部技能");
                } else {
                    lock |= getF(index);
                    if (index < attr.length) {
                        lockNum++;
                    }
                    if (lockNum > 4) {
                        lockNum = 4;
                    }
                }
            }
            break;
        case DN:
            if (index < 4) {
                index++;
            }
            break;

        case UP:
            if (index > 0) {
                index--;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Quenching has no locks: both LSOFT and OK send sub-type 3 with the selected row, which
     * sendChongZhuMsg adds from index.
     */
    public void keyEventCuiling1(int keyCode) {
        switch (keyCode) {
        case LSOFT:
        case OK:
            isConfirm = 0;
            sendChongZhuMsg((byte) 3, choiceOutfitPos, (byte) 0);
            break;

        case DN:
            if (index < 4) {
                index++;
            }
            break;

        case UP:
            if (index > 0) {
                index--;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Same as keyEventCuiling1 but sends sub-type 4.
     */
    public void keyEventCuiling2(int keyCode) {
        switch (keyCode) {
        case LSOFT:
        case OK:
            isConfirm = 0;
            sendChongZhuMsg((byte) 4, choiceOutfitPos, (byte) 0);
            break;

        case DN:
            if (index < 4) {
                index++;
            }
            break;

        case UP:
            if (index > 0) {
                index--;
            }
            break;
        default:
            break;
        }
    }

    /**
     * State machine for the inscription view. State 0 moves focus between the slot (index 0) and
     * the bag box. States 1 and 2 pass keys to the open menu and act on its command.
     */
    public void keyEventMingwen(int keyCode) {
        switch (mingwenState) {
        case 0:
            if (index == 0) {
                switch (keyCode) {
                case OK:
                case LSOFT:
                    // With an inscription present the slot menu opens; with an empty slot OK moves
                    // focus into the bag instead.
                    if (mingwenIconID != -1) {
                        screen.menu = new UI_Menu(mingwenMenu);
                        mingwenState = 1;
                    } else {
                        index = 1;
                        goodsBox.setIndex((byte) 0);
                        goodsBox.isFocus = true;
                    }
                    break;

                case DN:
                    index = 1;
                    goodsBox.setIndex((byte) 0);
                    goodsBox.isFocus = true;
                    break;

                case Canvas.KEY_NUM0:
                    if (mingwenIconID != -1) {
                        gameWorld.questGoodsShowIntroName = mingwenName;
                        gameWorld.questGoodsShowIntroIconId = mingwenIconID;
                        // Sets the detail fields before the request so the reply can be shown with
                        // this name and icon.
                        gameWorld.sendCmd = 15;
                        gameWorld.sendGoodsDetailMessage((byte) 15, (byte) 4, choiceOutfitPos);
                    }
                    break;

                default:
                    break;
                }
            } else {
                switch (keyCode) {
                case OK:
                case LSOFT:
                    // Disabled cells hold items of another sub type, so the item menu only opens
                    // for enabled cells.
                    if (!goodsBox.getDisable(goodsBox.getIndex())) {
                        screen.menu = new UI_Menu(mingwenMenu1);
                        mingwenState = 2;
                    }
                    break;
                case UP:
                    // UP on the first line of the box returns focus to the slot instead of
                    // scrolling.
                    if (goodsBox.lineIndex == 0) {
                        index = 0;
                        goodsBox.isFocus = false;
                    } else {
                        screen.ui3.keyEvent(keyCode);
                    }
                    break;

                case DN:
                case LF:
                case RT:
                    screen.ui3.keyEvent(keyCode);
                    break;
                case Canvas.KEY_NUM0:
                    RoleGoods goods = goodsBox.getBoxs()[goodsBox.getIndex()];
                    // Details are only requested for sub type 79 items.
                    if (goods != null && goods.getSubType0() == 79) {
                        gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 4, goodsBox.getIndex());
                    }
                    break;
                case RSOFT:
                    mingwenState = 0;
                    break;
                default:
                    break;
                }
            }
            break;

        case 1:
            // RSOFT closes the menu by returning to state 0 without sending anything.
            if (keyCode == RSOFT) {
                mingwenState = 0;
                break;
            }
            if (screen.menu != null) {
                screen.menu.keyEvent(keyCode);
                byte command = screen.menu.getCommand();
                switch (command) {
                case 0:
                    // Position -1 because removing the inscription does not involve a bag cell.
                    sendMingwenMsg((byte) 1, (byte) -1);
                    break;

                case DN:
                    mingwenState = 0;
                default:
                    break;
                }
            }
            break;
        case 2:
            if (keyCode == RSOFT) {
                mingwenState = 0;
                break;
            }
            if (screen.menu != null) {
                screen.menu.keyEvent(keyCode);
                byte command = screen.menu.getCommand();
                // The bag cell under focus is sent as the position for inlaying and single fusing.
                byte packIndex = goodsBox.getIndex();
                switch (command) {
                case 0://镶嵌
                    sendMingwenMsg((byte) 2, packIndex);
                    break;
                case 1://单一融合
                    sendMingwenMsg((byte) 3, packIndex);
                    break;
                case 2://一键融合
                    // Alert 714 waits for the player; processAlert sends sub-type 4 only on a yes.
                    gameWorld.alertManager.addNomalAlert("是否将该品质及以下的铭文进行一键融合?", 714);
                    break;
                case DN:
                    mingwenState = 0;
                    break;
                }
            }

            break;
        default:
            break;
        }

    }

    /**
     * Left empty; keys arrive through keyEvent with the view state.
     */
    @Override
    public void keyProcess(int keyCode, short KEY_UNKNOW_BACK) {
    }

    /**
     * Views 127 to 125 draw only the open menu; views 124 to 120 draw their full dialog.
     */
    public void paint(Graphics g, byte eventType) {
        if (eventType == 127) {
            if (screen != null && screen.menu != null) {
                screen.menu.draw(g);
            }

        } else if (eventType == 126) {
            if (screen != null && screen.menu != null) {
                screen.menu.draw(g);
            }
        } else if (eventType == 125) {
            if (screen != null && screen.menu != null) {
                screen.menu.draw(g);
            }
        } else if (eventType == 124) {
            drawChongzhu1(g);
        } else if (eventType == 123) {
            drawChongzhu2(g);
        } else if (eventType == 122) {
            drawCuiling1(g);
        } else if (eventType == 121) {
            drawCuiling2(g);
        } else if (eventType == 120) {
            drawMingwen(g);
        }

    }

    /**
     * Handles a tap for the current view. It returns LSOFT when a quench row is tapped a second
     * time, otherwise -1000, which the caller can treat as nothing further to do.
     */
    public int pointer(byte eventType) {
        int p = -1000;
        int Y = 28 + 5;
        int y = Y + Defaults.sfh;
        switch (eventType) {
        case 120:
            // Matches the y where drawMingwen puts the slot row.
            int Y2 = Y + (Defaults.sfh << 1);
            UI_GoodsBox b = (UI_GoodsBox) screen.ui3.getUI((byte) 0);
            // A tap on the slot opens the slot menu when an inscription is present, otherwise it
            // moves focus to the bag. A tap anywhere else focuses the bag.
            if (PointerUtil.isPointerInArea(5, Y2, 16, 16)) {
                b.isFocus = true;
                if (mingwenIconID != -1) {
                    b.isFocus = false;
                    screen.menu = new UI_Menu(mingwenMenu);
                    mingwenState = 1;
                } else {
                    index = 1;
                }
            } else {
                index = 1;
                b.isFocus = true;
            }
            if (screen.ui3 != null) {
                if (b.isFocus) {
                    screen.ui3.pointEvent();
                }
            }
            break;
        case 121:
        case 122:
            for (int i = 0; i < 5; i++) {
                // Row hit boxes use the same y as the highlight in the draw methods, but span the
                // canvas width.
                if (PointerUtil.isPointerInArea(5, (i + 1) * Defaults.sfh + y - 2, Defaults.CANVAS_W - 6, Defaults.sfh + 4)) {
                    if (index != i) {
                        index = i;
                    } else {
                        p = LSOFT;
                    }
                }
            }
            // A tap on the confirm button runs the same path as the LSOFT key in this view.
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - Defaults.hzWidth * 2, PointerUtil.releaseX, 236, PointerUtil.releaseY,
                    getUI_CommandButtom(7).w, getUI_CommandButtom(7).h)) {
                keyEvent(LSOFT, eventType);
            }
            break;
        case 123:
        case 124:
            for (int i = 0; i < 5; i++) {
                if (PointerUtil.isPointerInArea(5, (i + 1) * Defaults.sfh + y - 2, Defaults.CANVAS_W - 6, Defaults.sfh + 4)) {
                    if (index != i) {
                        index = i;
                    } else {
                        // A second tap on a reforge row toggles its lock with the same rules as
                        // the OK key, including the four-lock limit.
                        if (bLock(index)) {
                            lock &= getP(index);
                            if (index < attr.length) {
                                lockNum--;
                            }
                            if (lockNum < 0) {
                                lockNum = 0;
                            }
                        } else {
                            if (lockNum >= 4) {
                                gameWorld.alertManager.addMsg("不能锁定全部技能");
                            } else {
                                lock |= getF(index);
                                if (index < attr.length) {
                                    lockNum++;
                                }
                                if (lockNum > 4) {
                                    lockNum = 4;
                                }
                            }

                        }
                    }
                }
            }
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - Defaults.hzWidth * 2, PointerUtil.releaseX, 236, PointerUtil.releaseY,
                    getUI_CommandButtom(7).w, getUI_CommandButtom(7).h)) {
                this.keyEvent(LSOFT, eventType);
                // The confirm button already sent the request, so no key code is returned.
                p = -1000;
            }
            break;

        }

        return p;
    }

    /**
     * For alert 713, yes resends the execute request for the stored sub-type, now carrying the
     * server's nonzero isConfirm. No on a sub-type 3 alert asks for the quench data again. For
     * alert 714, yes sends one-click fusing.
     */
    @Override
    public void processAlert(int alertType, boolean result) {
        if (result) {
            switch (alertType) {
            case 713:
                sendChongZhuMsg(type, choiceOutfitPos, (byte) 0);
                break;

            case 714:
                sendMingwenMsg((byte) 4, (byte) -1);
                break;
            default:
                break;
            }
        } else {
            switch (alertType) {
            case 713:
                if (type == 3) {
                    sendChongZhuMsg((byte) 3, choiceOutfitPos, (byte) 1);
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void processLodingBack(int cmd) {
    }

    @Override
    public void processMessage(int cmd) {
        // Marks the pending request as answered before reading, matching the ONLOADING set by the
        // send methods.
        gameWorld.setLoadingState(GameWorld.LOADINGBACK);
        byte isC;
        type = 0;
        // Every reply starts with the success byte and the sub-type byte, so both are read before
        // dispatching on cmd.
        isC = (byte) readBuffer.getByte();
        // 子命令
        type = (byte) readBuffer.getByte();
        switch (cmd) {
        case 713:
            // A lock flag of 1 marks a full data reply; only then are the lock costs read and the
            // dialog view switched.
            byte lockFlag = (byte) readBuffer.getByte();
            byte num = 0;
            if (isC == TRUE) {
                // Sub-types 3 and 5 carry no leading attribute list. Sub-type 3 reads its own list
                // inside the flag branch, and sub-type 5 carries only a message.
                if (type != 3 && type != 5) {
                    num = (byte) readBuffer.getByte();
                    attr = new String[num];
                    attrColor = new int[num];
                    attrValue = new int[num];
                    for (int i = 0; i < num; i++) {
                        attrColor[i] = readBuffer.getInt();
                        attr[i] = readBuffer.getString();
                        attrValue[i] = readBuffer.getInt();
                    }
                }

                // Sub-type 1 adds the item name and counts, then the lock costs, and opens view
                // 124.
                if (type == 1) {
                    fuwenName = readBuffer.getString();
                    needNum = readBuffer.getInt();
                    totalNum = readBuffer.getInt();
                    if (lockFlag == 1) {
                        num = (byte) readBuffer.getByte();
                        lockValue = new int[num];
                        for (int i = 0; i < num; i++) {
                            lockValue[i] = readBuffer.getInt();
                        }
                        screen.viewStateOfDialog = 124;
                    }
                } else if (type == 2) {
                    needNum = readBuffer.getInt();
                    if (lockFlag == 1) {
                        num = (byte) readBuffer.getByte();
                        lockValue = new int[num];
                        for (int i = 0; i < num; i++) {
                            lockValue[i] = readBuffer.getInt();
                        }
                        screen.viewStateOfDialog = 123;
                    }
                } else if (type == 3) {
                    if (lockFlag == 1) {
                        num = (byte) readBuffer.getByte();

                        attr = new String[num];
                        attrColor = new int[num];
                        attrValue = new int[num];
                        for (int i = 0; i < num; i++) {
                            attrColor[i] = readBuffer.getInt();
                            attr[i] = readBuffer.getString();
                            attrValue[i] = readBuffer.getInt();
                        }
                        clcolor = new byte[num];
                        for (byte i = 0; i < num; i++) {
                            clcolor[i] = (byte) readBuffer.getByte();
                        }
                        fuwenName = readBuffer.getString();
                        totalNum = readBuffer.getInt();
                        System.out.println("name:" + fuwenName + "  totalNum:" + totalNum);

                        index = 0;
                        screen.viewStateOfDialog = 122;
                    } else {
                        // only the selected attribute is updated
                        attrColor[index] = readBuffer.getInt();
                        attr[index] = readBuffer.getString();
                        attrValue[index] = readBuffer.getInt();
                        clcolor[index] = (byte) readBuffer.getByte();
                        totalNum = readBuffer.getInt();
                    }
                    // Keeps needNum in step with the selected row's cost.
                    needNum = clcolor[index];

                } else if (type == 4) {
                    // num still holds the attribute count read above, so one cost byte is read per
                    // attribute.
                    clcolor = new byte[num];
                    for (byte i = 0; i < num; i++) {
                        clcolor[i] = (byte) readBuffer.getByte();
                    }
                    if (lockFlag == 1) {
                        screen.viewStateOfDialog = 121;
                    }
                } else if (type == 5) {
                    String msg = readBuffer.getString();
                    gameWorld.alertManager.addMsg(msg);
                }
            } else if (isC == FALSE) {
                // A nonzero isConfirm turns the message into a yes/no alert whose answer comes
                // back through processAlert as 713.
                isConfirm = (byte) readBuffer.getByte();
                String msg = readBuffer.getString();

                if (isConfirm == 0) {
                    gameWorld.alertManager.addMsg(msg);
                } else {
                    gameWorld.alertManager.addNomalAlert(msg, 713);
                }
            }
            break;

        case 714:
            if (isC == TRUE) {
                // Every 714 data reply starts with the slot data, read before the sub-type decides
                // what else to do.
                readMingwen(readBuffer);
                if (type == 0) {
                    // 714-0神器铭文界面
                    getInstance().initMingwen();
                    // The box is built before the view switches, so drawMingwen finds screen.ui3
                    // in place.
                    screen.viewStateOfDialog = 120;
                } else if (type == 1 || type == 2 || type == 3 || type == 4) {
                    if (type == 1) {
                        mingwenName = "铭文";
                    }
                    // 714-1铭文卸下 714-2铭文镶嵌//714-3单一融合 714-4一键融合

                    this.mingwenState = 0;

                    UI_GoodsBox g0 = (UI_GoodsBox) screen.ui3.getUI((byte) 0);
                    g0.setGameScreen(screen);
                    g0.x = (short) (Defaults.DIALOG_LEFTX + 180);
                    g0.y = 33;
                    g0.h = 200;
                    g0.setBoxs(screen.userpack.miscBagBlock);

                    RoleGoods i = g0.getBoxs()[1];

                    for (int j = 0; j < g0.getBoxs().length; j++) {
                        if (g0.getBoxs()[j] != null && g0.getBoxs()[j].getSubType0() != 79) {
                            g0.setDisable((byte) j, true);
                        }
                    }
                }
            } else {
                String str = readBuffer.getString();
                gameWorld.alertManager.addMsg(str);
            }
            break;
        }
    }

    /**
     * Closes the inscription view by releasing and clearing both ui3 and the menu.
     */
    public void releaseMingwen() {
        if (screen.ui3 != null) {
            screen.ui3.release();
            screen.ui3 = null;
        }
        if (screen.menu != null) {
            screen.menu.release();
            screen.menu = null;
        }
    }

    /**
     * Packet: sub-type, equipment position, then a data-only flag (1) or execute flag (0). An
     * execute request adds isConfirm and then the lock mask for sub-types 1 and 2, or the selected
     * row for sub-types 3 and 4.
     */
    public void sendChongZhuMsg(byte zhiXingLeiXing, byte clickGoodsPosition, byte quXiao) {
        // Set before sending; processMessage resets it when the reply arrives.
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(zhiXingLeiXing);
        sendBuffer.putByte(clickGoodsPosition);
        sendBuffer.putByte(quXiao);
        if (zhiXingLeiXing == 1 || zhiXingLeiXing == 2) {
            if (quXiao == 0) {
                sendBuffer.putByte(isConfirm);
                sendBuffer.putByte(lock);
            }
        } else if (zhiXingLeiXing == 3 || zhiXingLeiXing == 4) {
            if (quXiao == 0) {
                sendBuffer.putByte(isConfirm);
                sendBuffer.putByte((byte) index);
            }
        }
        network.SendData(713, sendBuffer.toBuffer());

    }

    /**
     * Packet: sub-type, equipment position, bag position. The bag position is -1 when no bag cell
     * is involved.
     */
    public void sendMingwenMsg(byte zhiXingLeiXing, byte position) {
        gameWorld.setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(zhiXingLeiXing);
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(position);
        network.SendData(714, sendBuffer.toBuffer());
        /*
         * 铭文协议开关 byte 0、铭文列表 1、铭文卸下 2、铭文镶嵌 3、单一融合 4、一键融合 byte装备部位
         */
    }
}
