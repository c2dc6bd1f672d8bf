/*
 * Draws skinned UI panels on a MIDP Graphics. A style number selects a styleData row, which names
 * one of 46 preloaded images, a fill type and a cutData row of slice coordinates. drawPanel
 * dispatches on the fill type to a nine-grid, horizontal or vertical routine. Each routine cuts
 * the image into fixed caps and a stretchable middle, and repeats the middle with
 * UtilGraphics.fillTile. The single instance loads every image when getInstance first builds it.
 * setGraphics must supply the target before any drawPanel call, since every routine draws through
 * that shared field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIPainter {

    /**
     * Preloaded images indexed by column 0 of a styleData row; filled once by initImg.
     */
    private Image[] uiImg;

    private final static byte DEFAULT = 0x00;

    /**
     * Positions inside a cutData row: bytes 0 and 1 hold the image width and height that the
     * slicing assumes.
     */
    private final static byte IMG_W = 0;
    private final static byte IMG_H = 1;

    /**
     * Strip rows keep their cut points at bytes 2 and 3; fillTile_V reads byte 2 as a cap height
     * instead of a width.
     */
    private final static byte TILE_X1 = 2;
    private final static byte TILE_X2 = 3;

    /**
     * Nine-grid rows hold the inner rectangle at bytes 2 to 5 (left, top, right and bottom cut
     * lines), so the right border is imgw - x2 wide and the bottom border imgh - y2 high.
     */
    private static final byte GRIDE9_X1 = 2;
    private static final byte GRIDE9_Y1 = 3;
    private static final byte GRIDE9_X2 = 4;
    private static final byte GRIDE9_Y2 = 5;

    /**
     * Numbering follows the MIDP Sprite transform constants that drawRegion accepts; the routines
     * below pass 2 for a horizontal mirror and 1 for a vertical flip.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR_ROT180 = 1; // mirror in y
    public static final int TRANS_MIRROR = 2; // mirror in x
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_MIRROR_ROT270 = 4;
    public static final int TRANS_ROT90 = 5;// 沿x正轴顺时针旋转90°
    public static final int TRANS_ROT270 = 6;// 沿x正轴顺时针旋转270°
    public static final int TRANS_MIRROR_ROT90 = 7;

    //九宫格
    private static final byte GRIDE9_SMALL2 = 17;

    /**
     * Fill types stored in column 1 of a styleData row, alongside TITLE_SMALL (0, image drawn as
     * is), TITLE_H (4), TITLE1_H (5), TITLE2_H (6) and TITLE_V (7); drawPanel draws nothing for
     * any other type.
     */
    private static final byte GRIDE9_CENTER_NO = 1;
    private static final byte GRIDE9_CENTER_TILE = 2;
    private static final byte GRIDE9_CENTER_COLOR = 3;
    private static final byte GRIDE9_SMALL = 9;
    private static final byte GRIDE9_SMALL_NOCENTER = 13;
    private static final byte GRIDE9_MEDIUM = 10;
    private static final byte GRIDE9_LARGE = 11;
    private static final byte TITLE_SMALL = 0;
    private static final byte TITLE_MEDIUM = 1;
    private static final byte TITLE_LARGE = 2;
    private static final byte TITLE1_SMALL = 3;
    private static final byte TITLE1_MEDIUM = 4;
    private static final byte TITLE1_LARGE = 5;
    private static final byte TITLE1_H = 5;
    private static final byte TITLE2_SMALL = 6;
    private static final byte TITLE2_MEDIUM = 7;
    private static final byte TITLE2_LARGE = 8;
    private static final byte TITLE2_H = 6;
    private static final byte TITLE_H = 4;
    private final static byte TITLE_SMALL_V = 12;
    private final static byte TITLE_V = 7;
    private final static byte TITLE_MEDIUM_V = 16;
    /**
     * Used as cutData row numbers by the menu button styles, as GRIDE9_SMALL2 is for the bubble
     * background row.
     */
    private static final byte TITLE_MENU_BTN = 14;
    private static final byte TITLE_MENU_BTN_S = 15;


    /**
     * Columns of a styleData row: image slot, fill type, cutData row; styleData has 47 rows, so
     * valid styles are 0 to 46.
     */
    private final static byte SYLEINDEX_IMGID = 0;
    private final static byte SYLEINDEX_TILE = 1;
    private final static byte SYLEINDEX_DATA = 2;


    /**
     * Public style numbers are row indices into styleData for drawPanel, and several share a row:
     * 6 serves the level 1 panel, dialog body, alert bottom, quick-use bottom and menu 1, all
     * drawing row {6, 2, 9}, which is image 6 as a nine-grid with tiled center, cut by cutData row
     * 9.
     */
    public final static byte STYLE_RADIOBOX_NOSELECT = 0;
    public final static byte STYLE_RADIOBOX_SELECT = 1;
    public final static byte STYLE_CHECKBOX_NOSELECT = 2;
    public final static byte STYLE_CHECKBOX_SELECT = 3;
    public final static byte STYLE_GOODBOX_OPEN = 4;
    public final static byte STYLE_GOODBOX_NOOPEN = 27;
    public final static byte STYLE_AUTOATTACK_BACK = 7;

    public final static byte STYLE_PANEL_LEVEL1 = 6;
    public final static byte STYLE_PANEL_LEVEL2 = 7;
    public final static byte STYLE_PANEL_LEVEL3 = 8;
    public final static byte STYLE_PANEL_LEVEL4 = 32;
    public final static byte STYLE_DIALOG_TOP = 38;
    public final static byte STYLE_DIALOG_BODY = 6;
    public final static byte STYLE_DIALOG_BOTTOM = 33;
    public final static byte STYLE_DIALOG_TRANSPARENT_TOP = 11;
    public final static byte STYLE_DIALOG_TRANSPARENT_BODY = 32;
    public final static byte STYLE_DIALOG_TRANSPARENT_BOTTOM = 34;
    public final static byte STYLE_DIALOG_BOTTOM_ALERT = 6;

    public final static byte STYLE_ALERT_BOX = 7;
    public final static byte STYLE_ALERT_SCROLL = 8;
    public final static byte STYLE_MAINMENU_FOCUSE = 12;
    public final static byte STYLE_MAINMENU_NOFOCUSE = 13;
    public final static byte STYLE_QUICKUSE_BOTTOM = 6;

    public final static byte STYLE_MENU_1 = 6;
    public final static byte STYLE_MENU_2 = 7;

    public final static byte STYLE_COMMANDBUTTON = 14;
    public final static byte STYLE_COMMANDBUTTON_PRESSED = 15;
    public final static byte STYLE_COMMANDBUTTON_1 = 16;
    public final static byte STYLE_COMMANDBUTTON_PRESSED_1 = 17;
    public final static byte STYLE_COMMANDBUTTON_2 = 23;
    public final static byte STYLE_COMMANDBUTTON_PRESSED_2 = 24;
    public final static byte STYLE_SCROLLBAR_BACK = 5;
    public final static byte STYLE_SCROLLBAR_NET = 25;




    public final static byte STYLE_LOADINGBACK = 26;
    public final static byte STYLE_LOADING_CNT = 35;
    public final static byte STYLE_PAGELABLE_PAGE = 18;
    public final static byte STYLE_PAGELABLE_FOCUSEPAGE = 19;
    public final static byte STYLE_PAGELABLE_BODY = 7;

    public final static byte STYLE_FOCUSE_LINE = 9;
    public final static byte STYLE_FOCUSE_LINE_SMALL = 10;

    public final static byte STYLE_INPUTBOX = 20;
    public final static byte STYLE_TEXTBOX = 7;
    public final static byte STYLE_LIST_HEAD = 21;
    public final static byte STYLE_LIST_BODY = 7;
    public final static byte STYLE_LIST_EXPENDBOX = 7;
    public final static byte STYLE_TOPMENUBACK = 36;
    public final static byte STYLE_CREATEROLEBACK = 37;

    public final static byte STYLE_BUTTON_VIEW = 23;
    public final static byte STYLE_BUTTON_VIEW_PRESSED = 24;
    public final static byte STYLE_BUBBLE_BG = 46;

    public final static byte STYLE_MENU_LOGIN_PANEL=39;
    public final static byte STYLE_MENU_BTN_N=40;
    public final static byte STYLE_MENU_BTN_S=41;
    public final static byte STYLE_MENU_TOP_BTN_N=42;
    public final static byte STYLE_MENU_TOP_BTN_S=43;
    public final static byte STYLE_MENU_BACK=44;
    public final static byte STYLE_MENU_SELECT=45;




    public final static byte STYLE_LINE_0 = 28;
    public final static byte STYLE_LINE_1 = 29;
    public final static byte STYLE_LINE_2 = 30;
    public final static byte STYLE_LINE_3 = 31;

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static UIPainter uiPainter;

    /**
     * Target of every draw call; null until setGraphics runs, and replacing it redirects all later
     * drawing.
     */
    private Graphics g;


    /**
     * Private so the images load through getInstance; the cutData and styleData initializers have
     * already run when initImg starts.
     */
    private UIPainter() {
        initImg();
    }

    /**
     * Stretches a nine-slice image over the w by h box at (x, y). The corners are copied unscaled,
     * the top and bottom edges are tiled horizontally, the left and right edges vertically, and
     * the center is left empty, tiled or color-filled according to type. Corners go last; the
     * right and bottom ones are anchored at x + w and y + h so they end exactly on the box edge.
     */
    private final void fillTile_9Grid(Image img, byte[] cutData, int type, int x, int y, int w, int h) {

        // Cut values are read as bytes, so table entries must stay below 128; every current row
        // does.
        byte x1 = cutData[GRIDE9_X1];
        byte y1 = cutData[GRIDE9_Y1];
        byte x2 = cutData[GRIDE9_X2];
        byte y2 = cutData[GRIDE9_Y2];
        byte imgw = cutData[IMG_W];
        byte imgh = cutData[IMG_H];

        // type: 1 no center, 2 tiled center, anything else is the center fill color
        switch (type) {
            case GRIDE9_CENTER_COLOR:
                g.setColor(type);
                g.fillRect(x + x1, y + y1, w - x1 - (imgw - x2), h - y1 - (imgh - y2));
                break;
            case GRIDE9_CENTER_NO:
                break;
            case GRIDE9_CENTER_TILE:
                // Only the source middle, x1..x2 by y1..y2, is repeated over the center, so its
                // border pixels never appear inside the panel.
                UtilGraphics.fillTile(g, img, x1, y1, x2 - x1, y2 - y1, 0, x + x1, y + y1, //填充座标
                        w - x1 - (imgw - x2), h - y1 - (imgh - y2));//填充区域
                break;
            default:
                // The type value itself becomes the RGB center fill. With cutData row 9
                // {60,60,10,10,50,50} and a 200 by 100 panel, the filled center is 180 by 80 at
                // (x+10, y+10). Panels narrower than x1 + (imgw - x2) or shorter than y1 + (imgh -
                // y2) give zero or negative fill sizes.
                g.setColor(type);
                g.fillRect(x + x1, y + y1, w - x1 - (imgw - x2), h - y1 - (imgh - y2));
        }
        //上
        UtilGraphics.fillTile(g, img, x1, 0, x2 - x1, y1, 0, x + x1, y, //填充座标
                w - x1 - (imgw - x2), y1);//填充区域

        //下
        UtilGraphics.fillTile(g, img, x1, y2, x2 - x1, imgh - y2, 0, x + x1, y + h - (imgh - y2), //填充座标
                w - x1 - (imgw - x2), imgh - y2);//填充区域
        //左
        UtilGraphics.fillTile(g, img, 0, y1, x1, y2 - y1, 0, x, y + y1, //填充座标
                x1, h - y1 - (imgh - y2));//填充区域

        //右
        UtilGraphics.fillTile(g, img, x2, y1, imgw - x2, y2 - y1, 0, x + w - (imgw - x2), y + y1, //填充座标
                imgw - x2, h - y1 - (imgh - y2));//填充区域

        //左上角
        g.drawRegion(img, 0, 0, x1, y1, 0, x, y, 0);
        //右上角
        g.drawRegion(img, 0 + x2, 0, imgw - x2, y1, 0, x + w, y, Graphics.RIGHT | Graphics.TOP);
        //左下角
        g.drawRegion(img, 0, 0 + y2, x1, imgh - y2, 0, x, y + h, Graphics.BOTTOM | Graphics.LEFT);
        //右下角
        g.drawRegion(img, 0 + x2, 0 + y2, imgw - x2, imgh - y2, 0, x + w, y + h, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * Draws a horizontal bar whose right cap is the left cap mirrored, so only bytes 0 and 2 of
     * the row matter. h is unused and the bar takes the image's own height.
     */
    private final void fillTile_H(Image img, byte[] cutData, int x, int y, int w, int h) {
        byte x1 = cutData[TILE_X1];

        byte imgw = cutData[IMG_W];

        // Height comes from the image, not the row, since strip rows store 0 there.
        int imgH = img.getHeight();
        //判断图片长度
        if (w <= imgw) {
            // Narrow bars show the left part of the image twice, the second copy mirrored and
            // right-anchored. The +1 covers odd widths: w = 41 gives iw = 21, spanning x..x+21 and
            // x+20..x+41, overlapping by one pixel instead of leaving a gap.
            int iw = w / 2 + 1;
            g.drawRegion(img, 0, 0, iw, imgH, 0, x, y, 0);
            g.drawRegion(img, 0, 0, iw, imgH, 2, x + w, y, Graphics.TOP | Graphics.RIGHT);
        } else {
            //中
            UtilGraphics.fillTile(g, img, x1, 0, imgw - x1, imgH, 0, x + x1, y, //填充座标
                    w - (x1 << 1), imgH);//填充区域

            // The middle above was tiled from x + x1 over w - 2*x1 pixels. With row 0 {19,0,10,19}
            // and w = 100, the 9-pixel slice 10..19 covers x+10..x+90. The right cap that follows
            // is this left cap mirrored and anchored at x + w.
            g.drawRegion(img, 0, 0, x1, imgH, 0, x, y, 0);
            //右

            g.drawRegion(img, 0, 0, x1, imgH, 2, x + w, y, Graphics.TOP | Graphics.RIGHT);
        }

    }

    /**
     * Repeats the head slice 0..x1 from the left edge and closes the bar with the tail slice
     * x1..imgw, without mirroring. With row 5 {120,0,20,120} and w = 300, the 20-pixel slice is
     * tiled over 200 pixels and the 100-pixel tail sits at x + 200. h is unused.
     */
    private final void fillTile_H_tile1(Image img, byte[] cutData, int x, int y, int w, int h) {
        byte x1 = cutData[TILE_X1];

        byte imgw = cutData[IMG_W];

        int imgH = img.getHeight();

        UtilGraphics.fillTile(g, img, 0, 0, x1, imgH, 0, x, y, //填充座标
                w - (imgw - x1), imgH);//填充区域

        // Top-left anchoring at x + w - (imgw - x1) puts the tail's right edge on x + w, so the
        // tiles and the tail meet without overlap.
        g.drawRegion(img, x1, 0, imgw - x1, imgH, 0, x + w - (imgw - x1), y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Vertical counterpart of fillTile_H: byte 2 is the top cap height, image rows from there to
     * imgh are tiled, and the bottom cap is the top cap flipped (transform 1) and anchored at y +
     * h. w is unused and the bar is as wide as the image.
     */
    private final void fillTile_V(Image img, byte[] cutData, int x, int y, int w, int h) {

        byte y1 = cutData[TILE_X1];

        byte imgh = cutData[IMG_H];
        int imgW = img.getWidth();

        // With row 12 {14,30,10,20} and h = 100, image rows 10..30 are tiled from y + 10 over 80
        // pixels.
        UtilGraphics.fillTile(g, img, 0, y1, imgW, imgh - y1, 0, x, y + y1, //填充座标
                imgW, h - (y1 << 1));//填充区域

        g.drawRegion(img, 0, 0, imgW, y1, 0, x, y, 0);

        g.drawRegion(img, 0, 0, imgW, y1, 1, x, y + h, Graphics.BOTTOM | Graphics.LEFT);

    }

    /**
     * Builds a bar symmetric about its midpoint. The left half is the left cap, the tiled slice
     * x1..x2, then the slice x2..imgW ending at the midpoint; the right half repeats these
     * mirrored. It uses the image's real width rather than byte 0 of the row.
     */
    private final void fillTill_H_tile2(Image img, byte[] cutData, int x, int y, int w, int h) {
        byte x1 = cutData[TILE_X1];
        byte x2 = cutData[TILE_X2];

        int imgW = img.getWidth();
        int imgH = img.getHeight();

        if (x1 < x2) {
            // Each half has imgW - (x2 - x1) fixed pixels. For a 115-wide image with row 8
            // {115,0,35,55}, that is 95, so w must exceed 190 or nothing is drawn.
            if (w > (imgW - (x2 - x1)) << 1) {
                if (x1 > 0 && x1 < imgW) {
                    //左
                    g.drawRegion(img, 0, 0, x1, imgH, 0, x, y, Graphics.TOP | Graphics.LEFT);
                    //中
                    if (x2 < imgW) {
                        // Each half tiles (w >> 1) - x1 - (imgW - x2) pixels: w = 300 gives 150 -
                        // 35 - 60 = 55, starting at x + 35.
                        UtilGraphics.fillTile(g, img, x1, 0, x2 - x1, imgH, 0, x + x1, y, //填充座标
                                (w >> 1) - x1 - (imgW - x2), imgH);//填充区域
                    }
                    // The two copies of the right slice meet at x + w/2: the plain one ends there
                    // and the mirrored one starts there, covering x+90..x+210 in the example
                    // above.
                    if (x2 < imgW) {
                        g.drawRegion(img, x2, 0, imgW - x2, imgH, 0, (w >> 1) + x - (imgW - x2), y, Graphics.TOP | Graphics.LEFT);
                        g.drawRegion(img, x2, 0, imgW - x2, imgH, 2, x + (w >> 1), y, Graphics.TOP | Graphics.LEFT);
                    }
//                  中
                    if (x2 < imgW) {
                        // The second tiled run starts past the mirrored slice, at x + 210 in the
                        // example, and runs the same 55 pixels. The mirrored left cap then starts
                        // at x + w - x1 - 1, which is x + 264.
                        UtilGraphics.fillTile(g, img, x1, 0, x2 - x1, imgH, 0, (w >> 1) + x + (imgW - x2), y, //填充座标
                                (w >> 1) - x1 - (imgW - x2), imgH);//填充区域
                    }
                    //右
                    g.drawRegion(img, 0, 0, x1, imgH, 2, x + w - x1 - 1, y, Graphics.TOP | Graphics.LEFT);

                }
            }
        }
    }

    /**
     * The first call creates the instance and so loads every image; later calls return that same
     * object.
     */
    public static UIPainter getInstance() {
        if (uiPainter == null) {
            uiPainter = new UIPainter();
        }
        return uiPainter;
    }

    /**
     * Rows come in two layouts. Nine-grid rows have six bytes: imgw, imgh, x1, y1, x2, y2. Strip
     * rows have four: width, height or 0, then two cut points. Rows 12 and 16 serve vertical
     * strips, read as width, height, cap height.
     */
    private byte[][] cutData = new byte[][]{ /*weidth, height, 可填充*/
            {19, 0, 10, 19},
            {60, 0, 44, 60},
            {26, 0, 20, 26},
            {19, 0, 10, 19},
            {60, 0, 16, 60},
            {120, 0, 20, 120},
            {115, 0, 35, 55},
            {115, 0, 35, 55},
            {115, 0, 35, 55},
            {60, 60, 10, 10, 50, 50},
            {60, 60, 10, 10, 50, 50},
            {45, 90, 18, 18, 28, 74},
            {14, 30, 10, 20},
            {60, 60, 3, 3, 57, 57},
            {48, 0, 42, 48},
            {48, 0, 42, 48},
            {27, 74, 52, 69},
            {30, 30, 10, 10, 20, 20}
    };
    //填充样式 0默认原图 1 9宫格中心无填充 2 9宫格中心平铺 3 9宫格中心单色填充 4 水平平铺
    private byte[][] styleData = new byte[][]{{0, 0, 0}, {1, 0, 0}, {2, 0, 0}, {3, 0, 0},
            {4, 0, 0}, {5, 7, 12}, {6, 2, 9}, {7, 2, 9}, /*中平铺*/
            {8, 2, 9},/*深色中平铺*/{9, 5, 5}, {10, 5, 4},
            {11, 6, 8}, {12, 4, 1}, {13, 4, 1},
            {14, 4,
                    0}, {15, 4, 0}, {16, 4, 0}, {17, 4, 0},
            {18, 4, 0},
            {19, 4, 0}, {20, 4, 0}, {21, 4, 0}, {8, 1, 13},
            {22, 4, 0}, {23, 4, 0}, {25, 4, 1}, {25, 4, 1},
            {26, 0, 0}, {27, 4, 1}, {28, 4, 1}, {29, 4, 1}, {30, 7, 12},
            {31, 2, 9},
            {32, 4, 0}, {33, 4, 0}, {34, 4, 1}, {35, 4, 1}, {36, 4, 1},
            {37, 6, 8}, {38, 2, 11}, {39, 4, TITLE_MENU_BTN},
            {40, 4, TITLE_MENU_BTN_S}, {41, 4, 2}, {42, 4, 2}, {43, 2, 9}, {44, 7, 16},
            {45, 2, GRIDE9_SMALL2}
    };


    /**
     * Slot numbers must match column 0 of styleData; for example, style 46 (bubble background)
     * draws slot 45.
     */
    private void initImg() {
        uiImg = new Image[46];
        uiImg[0] = Util.createImage("/sysui/radio_0.png");
        uiImg[1] = Util.createImage("/sysui/radio_1.png");
        uiImg[2] = Util.createImage("/sysui/check_0.png");
        uiImg[3] = Util.createImage("/sysui/check_1.png");
        uiImg[4] = Util.createImage("/sysui/ui/iconbox_7.png");
        uiImg[5] = Util.createImage("/sysui/scroll_back.png");


        uiImg[6] = Util.createImage("/sysui/g_s_1.png");//透明背景
        uiImg[7] = Util.createImage("/sysui/g_s_2.png");//灰色背景
        uiImg[8] = Util.createImage("/sysui/g_s_3.png");//深灰色背景

        uiImg[9] = Util.createImage("/sysui/t1_l_selectbar.png");
        uiImg[10] = Util.createImage("/sysui/t1_m_selectbar.png");
        uiImg[11] = Util.createImage("/sysui/t2_l_top.png");


        uiImg[12] = Util.createImage("/sysui/t_m_menu0.png");
        uiImg[13] = Util.createImage("/sysui/t_m_menu1.png");

        uiImg[14] = Util.createImage("/sysui/t_s_button0_0.png");
        uiImg[15] = Util.createImage("/sysui/t_s_button0_1.png");
        uiImg[16] = Util.createImage("/sysui/t_s_button1_0.png");
        uiImg[17] = Util.createImage("/sysui/t_s_button1_1.png");
        uiImg[18] = Util.createImage("/sysui/t_s_page0.png");
        uiImg[19] = Util.createImage("/sysui/t_s_page1.png");
        uiImg[20] = Util.createImage("/sysui/t_s_input.png");

        uiImg[21] = Util.createImage("/sysui/t_s_listhead.png");
        uiImg[22] = Util.createImage("/sysui/t_s_button2_0.png");
        uiImg[23] = Util.createImage("/sysui/t_s_button2_1.png");

        uiImg[24] = Util.createImage("/sysui/t_m_loading1.png");

        uiImg[25] = Util.createImage("/sysui/t_m_loading1.png");

        uiImg[26] = Util.createImage("/sysui/ui/iconbox_9.png");
        uiImg[27] = Util.createImage("/sysui/line_0.png");
        uiImg[28] = Util.createImage("/sysui/line_1.png");
        uiImg[29] = Util.createImage("/sysui/line_2.png");
        uiImg[30] = Util.createImage("/sysui/line_3.png");
        uiImg[31] = Util.createImage("/sysui/g_s_4.png"); //半透明背景
        uiImg[32] = Util.createImage("/sysui/t_s_bottom0.png");
        uiImg[33] = Util.createImage("/sysui/t_s_bottom1.png");
        uiImg[34] = Util.createImage("/sysui/ui/loadingback.png");

        uiImg[35] = Util.createImage("/sysui/t_m_quickMenuback.png");
        uiImg[36] = Util.createImage("/sysui/t_m_createrole.png");
        uiImg[37] = Util.createImage("/sysui/t2_l_top1.png");
        uiImg[38] = Util.createImage("/sysui/menu_login_panel.png");
        uiImg[39] = Util.createImage("/sysui/menu_btn_normal.png");
        uiImg[40] = Util.createImage("/sysui/menu_btn_select.png");
        uiImg[41] = Util.createImage("/sysui/ui/menu_btn_n.png");
        uiImg[42] = Util.createImage("/sysui/ui/menu_btn_s.png");
        uiImg[43] = Util.createImage("/sysui/menu_back.png");
        uiImg[44] = Util.createImage("/sysui/menu_select.png");
        uiImg[45] = Util.createImage("/bubble_bg.png");

    }

    /**
     * Resolves style to its image and fill type and dispatches. Styles outside 0..46 and unknown
     * fill types draw nothing, and type 0 ignores w and h, drawing the image at its own size with
     * a top-left anchor.
     */
    public void drawPanel(byte style, int x, int y, int w, int h) {
        if (style >= 0 && style < styleData.length) {
            byte[] styleD = styleData[style];

            Image img = uiImg[styleD[SYLEINDEX_IMGID]];
            byte type = styleD[SYLEINDEX_TILE];

            switch (type) {
                case TITLE_SMALL:
                    g.drawImage(img, x, y, 0);
                    break;
                case GRIDE9_CENTER_NO:
                case GRIDE9_CENTER_TILE:
                    //背景底图填充 + 边框
                    fillTile_9Grid(img, cutData[styleD[SYLEINDEX_DATA]], type, x, y, w, h);
                    break;
                // This type passes 0xFFFF00 in place of the type code, so fillTile_9Grid takes its
                // default branch and fills the center with that color.
                case GRIDE9_CENTER_COLOR:
                    //背景底图填充 + 边框
                    fillTile_9Grid(img, cutData[styleD[SYLEINDEX_DATA]], 0xFFFF00, x, y, w, h);//黄色
                    break;
                case TITLE_H:
                    fillTile_H(img, cutData[styleD[SYLEINDEX_DATA]], x, y, w, h);
                    break;
                case TITLE1_H:
                    fillTile_H_tile1(img, cutData[styleD[SYLEINDEX_DATA]], x, y, w, h);
                    break;
                case TITLE2_H:
                    fillTill_H_tile2(img, cutData[styleD[SYLEINDEX_DATA]], x, y, w, h);
                    break;
                case TITLE_V:
                    fillTile_V(img, cutData[styleD[SYLEINDEX_DATA]], x, y, w, h);
                    break;
            }
        }
    }


    /**
     * Must be called with the current frame's Graphics before drawPanel; the reference is kept for
     * all later draws.
     */
    public void setGraphics(Graphics g) {
        this.g = g;
    }
}
