/*
 * Lays out a grid of IDrawable cells in colMax columns, with a separate enabled flag for each cell
 * and a cursor idx that the keys move through. A cell holds content only when idx < size and its
 * drawable is non-null; custumable mode draws every slot up to max, including numbered placeholder
 * labels. draw records its origin in pointx/pointy, and pointEvent uses it later to map taps to
 * cells. The visible window is `rows` rows tall and scrolls so that the cursor row stays shown.
 * getSkillDetail reads the selected cell as a skill Icon and pushes its details into GameWorld.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_SpriteBox extends UI_Super {

    public static void getSkillDetail(UI_SpriteBox sb, GameWorld gw) {
        // Only a used cell whose icon id is positive triggers a detail request; every other state
        // does nothing.
        switch (sb.getIdxState()) {
            case UI_SpriteBox.STATE_USED:
                Icon icon = (Icon) sb.getIdxDrawable();
                if (icon.getIconId() > 0) {
                    gw.selectSkillid = icon.getId();
                    gw.questGoodsShowIntroName = icon.getNameString();
                    gw.questGoodsShowIntroIconId = icon.getIconId();
                    gw.questGoodsShowIntroColor = 0;
                    GameScreen.showEquipmentIntroIndex = 0;
                    GameWorld.getOneGoodIcon((byte) 5,
                            icon.getIconId());
                    gw.sendGetMagicGeniusDetial(icon.getId(), (short) icon
                            .getLevel());
                }
            default:
                break;
        }
    }

    public static final byte STATE_NOT_OPEN = 0;

    public static final byte STATE_NOT_USED = 1;

    public static final byte STATE_USED = 2;

    /**
     * 各列的宽
     */
    private short bw;

    /**
     * Alert文字，对于空格子
     */
    private String[] alert;

    /**
     * 各行的高
     */
    private short bh;

    /**
     * 每行的列数
     */
    private byte colMax;

    /**
     * 是否可自定义个数
     */
    private boolean custumable;

    /**
     * Cell contents by index; size follows its length but is refreshed only by init and setIdx.
     */
    private IDrawable[] drawables;

    /**
     * 当前的index
     */
    private int idx;

    /**
     * 最大数
     */
    private byte max;

    /**
     * 是否可用
     */
    private boolean[] on;

    /**
     * 实际数量，注意：在custumable为真时，max作为上限，是可变的
     */
    private int size;

    /**
     * 值占有的行数
     */
    private int rows;

    /**
     * Whether the cursor is shown; set by setFocus.
     */
    private boolean visible;

    /**
     * 总行数
     */
    private byte rowMax;

    /**
     * 当前处在第几行
     */
    private byte row;

    /**
     * Screen origin of the grid from the last draw, so a tap before the first draw uses 0,0.
     */
    private int pointx;

    private int pointy = 0;

    public UI_SpriteBox(GameUI ui) {
        super(ui);
    }

    /**
     * Searches from s toward e, not counting s, for the nearest cell that has content and is
     * enabled; if none is found it returns s unchanged.
     */
    private int findNext(int s, int e) {
        int idx = s;
        if (s < e) {
            for (int i = s + 1; i <= e; i++) {
                if (notNull(i) && isOn(i)) {
                    idx = i;
                    break;
                }
            }
        } else {
            for (int i = s - 1; i >= e; i--) {
                if (notNull(i) && isOn(i)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    private boolean isOn(int idx1) {
        return on != null && idx1 < on.length && on[idx1];
    }

    private boolean notNull(int idx) {
        // In custumable mode every slot counts as occupied, so only the on flags limit movement.
        return custumable || idx < size && drawables[idx] != null;
    }

    @Override
    public void draw(Graphics g, short y0) {
        byte c = 0;
        int bw = this.bw - 5;
        int bh = this.bh - 5;
        int tw = colMax * this.bw;
        // Equal gaps around the columns, e.g. w 200, colMax 4, bw 40: (200 - 160) / 5 = 8.
        int space = (w - tw) / (colMax + 1);
        int x = space + this.x;
        int y = c + (this.y - y0);
        pointy = y;
        pointx = x;
        int start = 0;
        // Scrolls so the cursor row is the last visible row, e.g. rows 3 and row 4 give start 2
        // and show rows 2 to 4.
        if (rowMax > rows && (row + 1) > rows)
            start = (byte) (row + 1 - rows);
        for (int r = start; r < rows + start && r < rowMax; r++) {
            for (int j = 0; j < colMax && colMax * r + j < max; j++) {
                int w = x + this.bw * j;
                int h = y + (r - start) * this.bh;
                int k = colMax * r + j;
                if (custumable) {
                    // Custumable slots past size get a numbered placeholder; slots below size show
                    // the alert text or a numbered empty label, and a highlight colour of -1 when
                    // the cursor is on them.
                    String s = "<扩容" + (k + 1) + ">";
                    int color = ClientPalette.BROWN_LIGHT;
                    if (k < size) {
                        color = 0x31343e;
                        if (drawables[k] != null) {
                            s = "";
                        } else if (alert != null && !UtilString.empty(alert[k])) {
                            s = alert[k];
                        } else {
                            s = "<空" + (k + 1) + ">";
                        }
                    }
                    UtilGraphics.drawBlanks(g, w, h, bw, bh, s, idx == k
                            && visible ? -1 : color);
                }
                if (k < size && drawables[k] != null) {
                    // Content is drawn inside a cell shrunk by 5 pixels, centred horizontally and
                    // a quarter of the way down.
                    drawables[k].draw(g, (bw >> 1) + w, (bh >> 2) + h);
                    drawables[k].drawRightInfo(g, w + bw, h);
                    drawables[k].drawDownInfo(g, w + (this.bw >> 1), h + bh);
                    drawables[k].drawLeftInfo(g, w, h);
                }
                if (visible && idx == k) {
                    if (custumable) {
                        UtilGraphics.drawRect(w - 1, h - 1, this.bw - 1,
                                this.bh - 1, (byte) 1, g);
                    } else {
                        UtilGraphics.drawRect((bw >> 1) + w, (bh >> 2) + h, (byte) 1,
                                g);
                    }
                }
            }
        }
        UtilGraphics.drawScrolBar(rowMax, rows, row, this.x + this.w - 14 - 10,
                this.y - y0, h, g);
    }

    public IDrawable[] getDrawables() {
        return drawables;
    }

    public int getIdx() {
        return idx;
    }

    public IDrawable getIdxDrawable() {
        return idx < size ? drawables[idx] : null;
    }

    /**
     * Returns STATE_NOT_OPEN past size, STATE_NOT_USED for an empty slot and STATE_USED for one
     * with content.
     */
    public byte getIdxState() {
        byte res = 0;
        if (idx < size) {
            res = STATE_NOT_USED;
            if (drawables[idx] != null)
                res = STATE_USED;
        }
        return res;
    }

    public void init(byte max, byte colMax, short bw, short bh,
            IDrawable[] drawables) {
        // Call this after h is set and with bh non-zero: rows is the number of whole cell rows
        // that fit in h, and every cell starts enabled.
        focus = true;
        this.max = max;
        this.colMax = colMax;
        this.bw = bw;
        this.bh = bh;
        this.drawables = drawables;
        this.size = drawables != null ? drawables.length : 0;
        this.rowMax = (byte) Util.getLineNumInt(max, colMax);
        this.rows = h / bh;
        if (max > 0) {
            on = new boolean[max];
            for (int i = 0; i < on.length; i++) {
                on[i] = true;
            }
        }
    }

    @Override
    public void init(DataInputStream dis) throws IOException {
        super.init(dis);
    }

    @Override
    public void keyEvent(int type) {
        row = (byte) (idx / colMax);
        switch (type) {
            case -4:
                idx = findNext(idx, max - 1);
                break;
            case -3:
                idx = findNext(idx, 0);
                break;
            case -2:
                // On the last row, key -2 passes focus to the owning GameUI.
                if (row == rowMax - 1) {
                    ((GameUI) ui).setFocus(id, type);
                } else {
                    // The search starts one past the cell directly below and scans down to the
                    // start of the next row. Example: colMax 4, idx 5: s 10, e 8, so cells 9 then
                    // 8 are checked. If neither is usable the cursor stays put.
                    int next = findNext(idx + colMax + 1, (row + 1) * colMax);
                    if (next != idx + colMax + 1)
                        idx = next;
                }
                break;
            case -1:
                if (row == 0) {
                    ((GameUI) ui).setFocus(id, type);
                } else {
                    // Same scheme upward: idx 5 checks 1 and then 0.
                    int prev = findNext(idx - colMax + 1, (row - 1) * colMax);
                    if (prev != idx - colMax + 1)
                        idx = prev;
                }
                break;
        }
        row = (byte) (idx / colMax);
    }

    @Override
    public byte pointEvent(int x, int y) {
        byte res = -1;
        int k0 = pointy;
        int l = pointx;
        // The hit area leaves out the right 14 pixels, where the scroll bar is drawn.
        if (PointerUtil.isPointerInArea(x, y, new int[] { l, k0, l + w - 14,
                k0 + h })) {
            int start = 0;
            if (rowMax > rows && (row + 1) > rows)
                start = (byte) (row + 1 - rows);
            for (int r = start; r < rows + start && r < rowMax; r++)
                for (int j = 0; j < colMax && colMax * r + j < max; j++) {
                    int w = pointx + bw * j;
                    int h = pointy + (r - start) * bh;
                    int k = colMax * r + j;
                    if (PointerUtil.isPointerInArea(w, h, bw, bh)) {
                        // A tap on the selected cell returns id. Otherwise the cell is selected;
                        // when the cursor is hidden, id is returned at once, and when it is
                        // visible the tap only moves the cursor and returns -1.
                        if (visible && idx == k) {
                            res = id;
                            return res;
                        }
                        setIdx(k);
                        if (!visible) {
                            res = id;
                            return res;
                        }
                    }
                }
        }
        return res;
    }

    @Override
    public void release() {
        this.drawables = null;
        this.alert = null;
    }

    @Override
    public void selfAdaption() {
    }

    public void setAlert(String[] alert) {
        this.alert = alert;
    }

    public void setCustumable(boolean custumable) {
        this.custumable = custumable;
    }

    public void setDrawable(IDrawable drawable) {
        if (idx < size)
            drawables[idx] = drawable;
    }

    public void setDrawables(IDrawable[] drawables) {
        // size is not updated here; it changes only on the next setIdx or init.
        this.drawables = drawables;
    }

    @Override
    public void setFocus(boolean f) {
        this.visible = f;
    }

    public void setIdx(int idx) {
        // Also refreshes size from the current drawables, which setDrawables leaves unchanged.
        this.idx = idx;
        row = (byte) (idx / colMax);
        size = drawables != null ? drawables.length : 0;
    }

    public void setOn(int idx, boolean onoff) {
        // Indexes outside the flag array are ignored.
        if (on != null && idx < on.length) {
            on[idx] = onoff;
        }
    }

}
