/*
 * Static drawing helpers for a MIDP Graphics canvas: outlined and wrapped text, translucent fills
 * built from ARGB arrays, framed panels and dialogs drawn through UIPainter, soft-key buttons,
 * scrolling menus, digit sprites, money and timer readouts, and loading bars. Most methods first
 * work out a layout from Defaults metrics (canvas size, font height sfh, glyph width hzWidth) and
 * then draw. Many animate by the phase of GameWorld.tickCounter. Button and menu painters also
 * write the rectangles they drew into PointerUtil static fields. Shared mutable state lives in
 * static fields here: cached images and pixel arrays, one saved clip for lockClip/unLockClip, and
 * the cursors used by the text scrollers.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UtilGraphics {
    /**
     * paintAlert(Graphics,int,TagString,...) applies this inset on both sides: the box starts at x
     * 80 and is CANVAS_W - 160 wide.
     */
    public static final byte ALERT_BASE_X = 80;	// 绘制提示信息底框 左右缩进
    public static final byte BLOCK_SPACE = 12;
    public static final byte BLOCK_WH = 28;
    /**
     * Button-set codes. drawPanelText's cmdType and paintAlert(Graphics,String,byte) use 0 for a
     * lone confirm button, 1 for a lone back button, 3 for both, and draw no buttons for any other
     * value.
     */
    public static final byte CMD_BACK = 1;
    public static final byte CMD_BOTH = 3;
    public static final byte CMD_NULL = -1;
    public static final byte CMD_OK = 0;
    /**
     * The private paintCommand reads its align byte with these meanings: 0 takes x as the left
     * edge, 1 takes x as the right edge (pulled back to at least 6), and 2 takes x as the centre.
     */
    public static final byte COMMAND_CENTER_ALIGH = 2;	// 指令菜单居中对齐
    public static final byte COMMAND_LEFT_ALIGN = 0;		// 指令菜单左对齐
    public static final byte COMMAND_RIGHT_ALIGN = 1;		// 指令菜单右对齐
    public static final byte DELAY_TICK_10 = 100;
    private static final byte H_BOOLDNUM = 12;
    private static final byte H_CRITNUM = 14;
    public static final byte ICON_WH = 16;
    public static final byte LEVELSTYLE_ROLEGOOD = 0;
    public static final byte LEVELSTYLE_TASK = 1;
    public static final byte RECTTYPE_DYNAMIC = 1;
    public static final byte RECTTYPE_FLARE = 3;
    public static final byte RECTTYPE_NUM = 4;
    public static final byte RECTTYPE_SCROLL = 2;
    public static final byte RECTTYPE_STATIC = 0;
    private static final int STAR_PANEL_X = 10;
    public static final byte STAR_W = 10;
    public static final byte STAR_h = 10;
    /**
     * Direction codes used as case labels in paintTriangleAnimation; any other byte there draws
     * nothing.
     */
    private static final byte TRI_DIR_DOWN = 1;
    private static final byte TRI_DIR_LEFT = 2;
    private static final byte TRI_DIR_RIGHT = 3;
    private static final byte TRI_DIR_UP = 0;
    private static final byte W_BOOLDNUM = 12;
    private static final byte W_CRITNUM = 13;
    /**
     * drawTransRect and drawAlphaImageByImage pass a 28x28 size and alpha 136 as literals, which
     * equal these constants.
     */
    private static final byte alphaRectH = 28;
    private static final byte alphaRectW = 28;
    private static final int alphaValue = 136;
    /**
     * Lazily built 28x28 ARGB tile shared by every drawTransRect call. setTransRect rewrites it in
     * place, so a recolour affects all later translucent fills by drawAlphaImage.
     */
    private static int[] aryAlphaRect;
    /**
     * Clip saved by lockClip and put back by unLockClip. Only one level is kept, so a second
     * lockClip before unLockClip overwrites the first saved clip.
     */
    private static int clipH;
    private static int clipW;
    private static int clipX;
    private static int clipY;
    /**
     * Loaded the first time drawBlocksImg asks for the matching type and reused after that.
     */
    private static Image imgIconGold;
    private static Image imgIconGrey;
    private static Image imgIconSelect;
    /**
     * Loaded on first use by paintFunction_S_Select_Bar.
     */
    static Image img_f_s_select_bar;
    /**
     * releaseLoadingUI nulls both of these. paintLoadingWin reloads loading2 when it is null.
     */
    static Image loading1;
    static Image loading2;
    static final byte loadingH = 13;
    static final byte loading_TICK = 3;
    private static final int transColor = 0;
    /**
     * Cached CANVAS_W by sfh strip of translucent black. drawAlphaImageByImage creates it once and
     * stacks it to cover any height.
     */
    private static Image chatAlphaImage = null;
    public static short dialogTopLableHight = 28;
    public static short commandRectHight = 32;
    public static short dialogBodyHight = 200;
    /**
     * Counts 1, 2, 3, 0 across paintLoadingWin calls. The bar grows one pixel only when it reads
     * 3, which is once every four frames.
     */
    private static int loading_cur_tick = 0;
    /**
     * Current loading bar length in pixels. paintLoadingWin raises it until it reaches
     * loading_leng_max. Callers can also set it directly because it is public.
     */
    public static int loading_leng_cur = 0;
    static int loading_leng_max = 178;
    /**
     * Scroll state for drawStringScroll. ox is the pixel offset of the text, tick counts pause
     * frames, and isScroll tells moving from pausing. All three are shared by every marquee on
     * screen.
     */
    private static int ox = 0;
    private static int tick = 0;
    private static boolean isScroll = true;
    /**
     * setIndex is the first visible line and setTick the frame counter for both
     * drawScrollStrInArea overloads. Two scrolling areas drawn in the same frame advance the same
     * cursor.
     */
    public static int setIndex = 0; //滚屏 动作 的 游标
    public static int setTick = 0;
    private static final int STAR_PANEL_Y = Device.STAR_PANEL_Y;

    /**
     * Returns a width*height ARGB array in row-major order. Every pixel holds the colour's RGB
     * under the given alpha byte, for example alpha 136 gives 136 << 24 in the top byte. When
     * cutCorners is set, the four corner pixels keep the RGB but get alpha 0, so they draw fully
     * transparent and the rectangle looks rounded.
     */
    private static int[] createTransRectAry(int width, int height, int alpha, int color, boolean cutCorners) {
        int[] rgb = new int[height * width];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // The top-left corner is handled on its own and the other three in one combined
                // test. Both write the same transparent value and skip the normal fill with
                // continue.
                if (cutCorners) {
                    if (row == 0 && col == 0) {
                        rgb[row * width + col] = (color & 0xffffff | 0);
                        continue;
                    }
                    if ((row == 0 && col == width - 1) || (row == height - 1 && col == 0) || (row == height - 1 && col == width - 1)) {
                        rgb[row * width + col] = (color & 0xffffff | 0);
                        continue;
                    }
                }
                // The mask drops any alpha already in color, so only the alpha argument decides
                // the translucency.
                rgb[row * width + col] = (alpha << 24) | (color & 0xffffff);
            }

        }

        return rgb;
    }

    /**
     * With the translucency option on, the area is tiled with 28x28 translucent squares, plus
     * narrower strips for the right and bottom remainders. For w=70 and h=60: rows=2, cols=2,
     * remainW=14, remainH=4. That gives a 2x2 block of full tiles, a 14-wide column of two tiles,
     * a 4-high row of two tiles, and a 14x4 corner. The style argument is not read. With the
     * option off, an opaque fill with a one-pixel border is drawn instead.
     */
    public static void drawAlphaImage(int style, int x, int y, int w, int h, Graphics g) {
        if (Defaults.sysSetBoolean[0][4]) {
            int rows = h / 28;
            int cols = w / 28;
            int remainW = w - cols * 28;
            int remainH = h - rows * 28;
            // Both counts must be positive. An area narrower or shorter than 28 gets no full tiles
            // and relies on the remainder strips.
            if (rows > 0 && cols > 0) {
                drawTransArea(g, x, y, 28, 28, rows, cols);
            }
            // Right strip: it covers the full-tile rows only. The bottom-right corner is painted
            // separately below.
            if (remainW > 0) {
                drawTransArea(g, x + w - remainW, y, remainW, 28, rows, 1);
            }
            // Bottom strip under the full columns.
            if (remainH > 0) {
                drawTransArea(g, x, y + h - remainH, 28, remainH, 1, cols);
            }
            // Corner piece, drawn only when both remainders exist, so the right and bottom strips
            // never overlap.
            if (remainW > 0 && remainH > 0) {
                drawTransArea(g, x + w - remainW, y + h - remainH, remainW, remainH, 1, 1);
            }
        } else {
            // Opaque fallback: the border is drawn at w-1 and h-1 because drawRect covers width+1
            // by height+1 pixels.
            g.setColor(3691870);
            g.fillRect(x, y, w, h);
            g.setColor(0xffff00);
            g.drawRect(x, y, w - 1, h - 1);
        }
    }

    /**
     * Covers the area with translucent black by clipping to it and drawing the cached full-width
     * strip once per sfh band. rows is h/sfh + 1 so a partial last band is covered. For h=50 and
     * sfh=20, three strips are drawn and the clip trims the last one. The clip is left set to the
     * area when the method returns.
     */
    public static void drawAlphaImageByImage(int x, int y, int w, int h, Graphics g) {
        g.setClip(x, y, w, h);
        // Built once at canvas width, so x only shifts the strip and the clip hides whatever falls
        // outside the area.
        if (chatAlphaImage == null) {
            int[] rgb = createTransRectAry(Defaults.CANVAS_W, Defaults.sfh, 136, 0, false);
            chatAlphaImage = Image.createRGBImage(rgb, Defaults.CANVAS_W, Defaults.sfh, true);
        }
        int rows = h / Defaults.sfh + 1;
        for (int row = 0; row < rows; row++) {
            g.drawImage(chatAlphaImage, x, Defaults.sfh * row + y, 0);
        }
    }

    /***
     * 画一个透明的图像
     * @param color 透明色
     * @param x  X坐标
     * @param y  Y坐标
     * @param w  宽
     * @param h  高
     * @param g    画布
     */
    public static void drawAlphaImg(int color, int x, int y, int w, int h, Graphics g) {
        // Fills a w*h ARGB buffer with one colour and draws it with alpha processing on. The
        // colour's top byte is therefore its opacity, and a colour with 0 there draws nothing. A
        // new array is allocated on every call.
        int size = w * h;
        int[] rgb = new int[size];
        for (int index = 0; index < size; index++) {
            rgb[index] = color + 0;
        }

        g.drawRGB(rgb, 0, w, x, y, w, h, true);
    }

    /**
     * Copies a region of img as ARGB, adds colorOffset to every pixel that is not fully
     * transparent, and draws the result through a new image with the given MIDP transform,
     * anchored TOP|LEFT (20).
     */
    public static void drawAlphaRegion(int colorOffset, Graphics g, Image img, int x, int y, int srcX, int srcY, int w, int h, int transform) {
        int size = w * h;
        int[] rgb = new int[size];
        img.getRGB(rgb, 0, w, srcX, srcY, w, h);
        for (int index = 0; index < size; index++) {
            // The shift keeps the sign, so any pixel whose alpha byte is non-zero, including 255,
            // counts as visible. Fully transparent pixels stay untouched and keep the outline
            // clean.
            if (rgb[index] >> 24 != 0) {
                // The offset is added to the whole ARGB int. For example, 16 raises the blue byte
                // by 16, and a byte pushed past 255 carries into the next byte up.
                rgb[index] += colorOffset;
            }
        }

        Image regionImg = Image.createRGBImage(rgb, w, h, true);
        if (regionImg != null) {
            drawImageRegion(g, regionImg, 0, 0, w, h, transform, x, y, 20);
        }
    }

    /***
     * 画Blanks
     * @param g
     * @param x 坐标
     * @param y 坐标
     * @param w 宽度
     * @param h 高度
     * @param s 名字
     * @param type 类型
     */
    public static void drawBlanks(Graphics g, int x, int y, int w, int h, String s, int type) {
        // The frame comes from paintBoxSmall. With type -1 the inside is also filled with the
        // box-bound colour. The label s is centred under the box's bottom edge: anchor 33 is
        // BOTTOM|HCENTER at y+h.
        UtilGraphics.paintBoxSmall(x, y, w, h, type, g);
        if (type == -1) {
            g.setColor(ClientPalette.FBColorBoxBound);
            g.fillRect((x + 1), (y + 1), w - 1, h - 1);
        }
        UtilGraphics.drawString(s, x + (w >> 1), y + h, 33, -1, 14327619, g);
    }

    /**
     * 绘制小图标
     */
    public static void drawBlocksImg(Graphics g, byte type, int x, int y) {
        // type 0, 1 and 2 pick the select, grey and gold icons. Each is loaded once and cached in
        // its static field. Any other type draws nothing.
        Image img = null;
        switch (type) {
            case 0:
                if (imgIconSelect == null) {
                    imgIconSelect = Util.createImage("/iconSelect.png");
                }
                img = imgIconSelect;
                break;

            case 1:
                if (imgIconGrey == null) {
                    imgIconGrey = Util.createImage("/iconGrey.png");
                }
                img = imgIconGrey;
                break;

            case 2:
                if (imgIconGold == null) {
                    imgIconGold = Util.createImage("/iconGold.png");
                }
                img = imgIconGold;
                break;
        }
        if (img != null) {
            // Centres the icon on a 28x28 block. The shift binds after the subtraction, so a 32x32
            // image is drawn at x-2 and y-2, and a 24x24 one at x+2 and y+2.
            g.drawImage(img, x - (img.getWidth() - 28 >> 1), y - (img.getHeight() - 28 >> 1), 0);
        }
    }

    public static void drawChar(char c, int x, int y, int anchor, int outlineColor, int color, Graphics g) {
        g.setColor(color);
        g.drawChar(c, x, y, anchor);
    }

    /**
     * 绘制熟练度
     *
     * @param g
     * @param percent 熟练度
     */
    public static void drawExpBlank(Graphics g, byte percent, int startX, int startY, int right, int h) {
        // Draws a label, then a grey track from after the label up to right, then a blue fill for
        // the percent, then the number centred on the track. The gap after the label is one
        // hzWidth.
        String str = "熟练度:";
        int w = UtilString.stringWidth(str) + Defaults.hzWidth;
        UtilGraphics.drawString(str, startX, startY, 0, -1, 7590856, g);
        int x = startX + w;
        // The bar takes whatever width is left up to the right edge. If the label already passes
        // right, barW is negative and the fills cover nothing.
        int barW = right - x;
        paintFacePlate(x, startY, barW, Defaults.sfh, 0, 0, ClientPalette.GRAY, -1, g);
        // Fill width is barW*percent/100 in integer maths. With barW=150 and percent=37 the fill
        // is 55 pixels. Values above 100 overrun the track.
        paintFacePlate(x, startY, barW * percent / 100, Defaults.sfh, 0, 0, ClientPalette.BLUE, -1, g);
        // Anchor 0x11 is TOP|HCENTER, centring the text on the bar.
        UtilGraphics.drawString((int) percent + "%", x + barW / 2, startY, 0x11, -1, ClientPalette.WHITE, g);
    }

    public static void drawFocuseBar(Graphics g, int x, int y, int w, int h) {
        // The bar spans 70% of w, for example 210 pixels for w=300. Panels 28, 9 and 28 form top
        // edge, body and bottom edge when the bar is wider than 120; the 29, 10 and 29 set is used
        // otherwise.
        int width = w * 7 / 10;
        if (width > 120) {
            UIPainter.getInstance().drawPanel((byte) 28, x, y, width, 2);
            UIPainter.getInstance().drawPanel((byte) 9, x, y + 2, width, h);
            // The bottom edge sits at y+25 whatever h is, so the bar lines up with body heights
            // near 23.
            UIPainter.getInstance().drawPanel((byte) 28, x, y + 22 + 3, width, 2);
        } else {
            UIPainter.getInstance().drawPanel((byte) 29, x, y, width, 2);
            UIPainter.getInstance().drawPanel((byte) 10, x, y + 2, width, h);
            UIPainter.getInstance().drawPanel((byte) 29, x, y + 22 + 3, width, 2);
        }
    }

    /**
     * 绘制图标
     *
     * @param g
     * @param icon
     * @param x
     * @param y
     * @param iconBackGroundIndex
     */
    public static void drawIcon(Graphics g, Image icon, int x, int y, int iconBackGroundIndex) {
        if (iconBackGroundIndex != -1) {
            int color = ClientConstants.ICON_BACKGROUND_COLOR[iconBackGroundIndex];
        }
        // Draws the icon at its top-left corner when it is present; a null icon draws nothing.
        if (icon != null) {
            g.drawImage(icon, x, y, Defaults.TOP_LEFT);
        }
    }

    public static void drawIconBlock(int x, int y, int fillColor, int borderColor, int unused, boolean selected, Graphics g) {
        // The outer, fill and border colours follow the same drawIconFrame layout; selected only
        // switches the inner fill colour.
        drawIconFrame(x, y, 2314825, fillColor, borderColor, selected ? 2832955 : 8857124, g);
    }

    public static void drawIconBlock(int x, int y, Graphics g) {
        // A 28x28 slot panel; the same size as BLOCK_WH.
        UIPainter.getInstance().drawPanel((byte) 4, x, y, 28, 28);

    }

    /**
     * 绘制图标闭合区域标记
     */
    public static void drawIconBlockColorful(int x, int y, Graphics g, byte colorIndex) {
        // Fills a 16x16 square, then draws two nested outlines in the palette colour picked by
        // colorIndex.
        g.setColor(Defaults.IntroColor[5]);
        g.fillRect(x + 1, y + 1, 16, 16);
        g.setColor(Defaults.map_color_hole[colorIndex]);
        g.drawRect(x + 1, y + 1, 16, 16);
        g.drawRect(x + 2, y + 2, 14, 14);
    }

    /**
     * 绘制图标锁定
     */
    public static void drawIconBlockNoOpen(int x, int y, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 27, x, y, 28, 28);
    }

    /**
     * 绘制BUFF图标
     */
    public static void drawIconBuff(int x, int y, short icon, Graphics g) {
        // icon -1 draws an empty 10x10 outline. Otherwise the low four bits give the tile column
        // and the next four the row in bufIcon. For example, 0x23 picks column 3, row 2.
        if (icon == -1) {
            g.setColor(ClientPalette.FBColorBoxBound);
            g.drawRect(x, y, 10, 10);
        } else {
            Defaults.bufIcon.drawTile(g, icon & 0xf, icon >> 4 & 0xf, x, y, false, false);
        }
    }

    /**
     * Builds a 28x28 slot from overlapping rectangles. Each pair of rectangles is offset by one
     * pixel on the other axis, which trims the corners and gives a rounded look. Layers go outer
     * outline, body fill, border outline and inner fill, each covering the previous.
     */
    public static void drawIconFrame(int x, int y, int outerColor, int fillColor, int borderColor, int innerColor, Graphics g) {
        g.setColor(outerColor);
        g.drawRect(x + 1, y, 25, 27);
        g.drawRect(x, y + 1, 27, 25);
        g.setColor(fillColor);
        g.fillRect(x + 2, y + 1, 24, 26);
        g.fillRect(x + 1, y + 2, 26, 24);
        g.setColor(borderColor);
        g.drawRect(x + 5, y + 1, 17, 25);
        g.drawRect(x + 1, y + 5, 25, 17);
        g.setColor(innerColor);
        g.fillRect(x + 2, y + 3, 24, 22);
        g.fillRect(x + 3, y + 2, 22, 24);
    }

    public static final void drawImage(Graphics grahpics, Image image, int x, int y, boolean flipx, boolean flipy) {
        // Maps the flags to MIDP Sprite transforms: 2 mirrors horizontally, 1 flips vertically
        // (mirror plus 180° rotation), and both together give 3, a 180° rotation. The whole image
        // is drawn with anchor 20, TOP|LEFT.
        int type = (flipx ? 2 : 0) | (flipy ? 1 : 0);
        grahpics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), type, x, y, 20);
    }

    /***
     * 画灰度图像
     */
    public static void drawImageBlackWhite(Image image, Graphics g, int x, int y, int srcX, int srcY, int w, int h) {
        // Reads the region, replaces each pixel with its luminance grey while keeping its alpha,
        // and draws the buffer at x,y.
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, srcX, srcY, w, h);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                //颜色值算法
                int pixel = rgb[row * w + col];
                int blue = pixel & 0xff;
                int green = (pixel & 0xff00) >> 8;
                int red = (pixel & 0xff0000) >> 16;
                // Integer luma weights summing to 1000. For red 200, green 100 and blue 50 the
                // grey is (59800+58700+5700)/1000 = 124.
                int gray = (299 * red + 587 * green + 114 * blue) / 1000;
                // The right shift keeps the sign and the left shift restores the same top byte, so
                // alpha passes through unchanged, including 255.
                int alpha = ((pixel & 0xff000000) >> 24) << 24;
                rgb[row * w + col] = alpha | (gray << 16)
                        | (gray << 8) | gray;
            }

        }

        g.drawRGB(rgb, 0, w, x, y, w, h, true);
    }

    public static final void drawImageRegion(Graphics graphics, Image image, int x, int y, int w, int h, int type, int offsetX, int offsetY, int anchor) {
        // Thin pass-through to drawRegion that keeps the caller's transform and anchor.
        graphics.drawRegion(image, x, y, w, h, type, offsetX, offsetY, anchor);
    }

    public static final void drawImageRegion(Graphics grahpics, Image image, int x, int y, int w, int h, int destX, int destY, boolean flipX, boolean flipY) {
        // Same flag-to-transform mapping as drawImage, applied to a source region and anchored
        // TOP|LEFT.
        grahpics.drawRegion(image, x, y, w, h, (flipX ? 2 : 0) | (flipY ? 1 : 0), destX, destY, 20);
    }

    /**
     * 绘制区域图片
     *
     * @param image
     * @param x 目标坐标
     * @param y 目标坐标
     * @param srcX 图片内坐标
     * @param srcY 图片内坐标
     * @param w
     * @param h
     * @param g
     */
    public static final void drawImageRegion(Image image, int x, int y, int srcX, int srcY, int w, int h, Graphics g) {
        // Draws the srcX,srcY,w,h part of image at x,y without drawRegion. The clip is narrowed to
        // the target rectangle, the whole image is drawn shifted by -srcX,-srcY, and the old clip
        // is restored. Only the wanted part shows through.
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipW = g.getClipWidth();
        int oldClipH = g.getClipHeight();
        // New clip is the intersection of the old clip with the target. With an old clip of
        // 0,0,400,300 and a 16x16 target at 10,20, the clip becomes 10,20,16,16.
        int newClipX = oldClipX > x ? oldClipX : x;
        int newClipY = oldClipY > y ? oldClipY : y;
        g.setClip(newClipX, newClipY, (oldClipX + oldClipW <= x + w ? oldClipX + oldClipW : x + w) - newClipX,
                (oldClipY + oldClipH <= y + h ? oldClipY + oldClipH : y + h) - newClipY);
        // Nothing is drawn when the region would run past the image's right or bottom edge, or
        // when the image is null. The clip is still restored.
        if (image != null && image.getWidth() >= w + srcX && image.getHeight() >= h + srcY) {
            g.drawImage(image, x - srcX, y - srcY, 20);
        }
        // Restoring the saved clip keeps the narrowing local, so callers' own clips survive the
        // call.
        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
    }

    /**
     * Draws the image bottom-centred on x,y, using anchor 0, which MIDP treats as TOP|LEFT after
     * the offsets below. For three of every six ticks it draws the normal image, for the other
     * three the horizontal mirror (transform 2), so the sprite appears to flip back and forth.
     */
    public static void drawMirrorAnimation(Graphics g, Image image, int x, int y) {
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            int drawY = y - height;
            int drawX = x - width / 2;
            if (GameWorld.tickCounter % 6 < 3) {
                g.drawImage(image, drawX, drawY, 0);
            } else {
                g.drawRegion(image, 0, 0, width, height, 2, drawX, drawY, 0);
            }
        }
    }

    /***
     * 小图片 刷分
     */
    private static void drawNumImg(int type, int x, int y, int digit, Graphics g) {
        // type 0 uses 12x12 digit cells and any other type 11x13 cells, so the digit (or glyph
        // index) times the cell width selects the column.
        if (type == 0) {
            drawImageRegion(Defaults.numSmallImg[type], x, y, digit * 12, 0, 12, 12, g);
        } else {
            drawImageRegion(Defaults.numSmallImg[type], x, y, digit * 11, 0, 11, 13, g);
        }
    }

    /**
     * 画时装底框
     *
     * @param x 坐标
     * @param y
     * @param pos 位置索引
     * @param g
     */
    public static void drawOutfitBackImg(int x, int y, int pos, Graphics g) {
        // Skips pos -1 and positions mapped to -1. Otherwise it draws a 16x16 cell chosen by
        // outFitPosImg, inset by 2 so it sits inside a 20-pixel frame.
        if (pos != -1 && ClientConstants.outFitPosImg[pos] != -1) {
            drawImageRegion(Defaults.outfitPosImg, x + 2, y + 2, ClientConstants.outFitPosImg[pos] * 16, 0, 16, 16, g);
        }
    }

    /**
     * Wraps s to w-20, then sizes the framed box for the text plus extraH plus two and a half
     * lines of padding. For sfh=20, three lines and extraH=40: textH=60 and boxH=60+40+40+10=150.
     * Returns the y just below the separator line, where the caller draws extra content.
     */
    public static int drawPanelList(Graphics g, String s, int x, int y, int w, int extraH) {
        // The split result may be null; that case counts as zero lines below.
        String[] lines = UtilString.split(s, w - 20);
        int lineCount = lines == null ? 0 : lines.length;
        int textH = Defaults.sfh * lineCount;
        int boxH = textH + extraH + Defaults.sfh * 2 + (Defaults.sfh >> 1);
        UtilGraphics.paintFramWithTitle(null, x, y, w, boxH, g);
        // Text starts one and a half lines below the top, clearing the title strip drawn by
        // paintFramWithTitle.
        int textY = Defaults.sfh + y + (Defaults.sfh >> 1);
        UtilGraphics.drawStringPage(g, lines, x + 4, textY, 14202742, 0, lineCount);
        // A separator is drawn half a line under the text. In the example above, with y=0,
        // textY=30, lineY=100, and the method returns 110.
        int lineY = textY + textH + (Defaults.sfh >> 1);
        g.setColor(4217933);
        g.drawLine(x + 3, lineY + 1, x + w - 6, lineY + 1);
        return lineY + (Defaults.sfh >> 1);
    }

    /**
     * 画消息框 确定
     */
    public static int drawPanelText(Graphics g, String title, String text, byte cmdType) {
        // Lays out a 330-pixel-wide message panel whose bottom sits at Device.STAR_PANEL_Y. The
        // title goes into drawPanelList's list part and the wrapped text follows. Buttons come
        // from cmdType, and their hit rectangles are stored in PointerUtil. Returns the y of the
        // button row.
        int lineH = Defaults.sfh;
        int left = Defaults.DIALOG_LEFTX + 15;
        // The title and the body are both wrapped at the 330 width that the panel is drawn with.
        String[] textLines = UtilString.split(text, 330);
        // textH is passed to drawPanelList as extra height, so the list box reserves room for the
        // body text plus half a line.
        int textH = (textLines != null ? textLines.length : 0) * lineH + (lineH >> 1);
        // A button row adds one and a half lines of height.
        if (cmdType != -1) {
            textH += (lineH >> 1) + lineH;
        }
        String[] titleLines = UtilString.split(title, 330);
        // Two extra lines for the title area match the padding drawPanelList adds. totalH then
        // places the panel so it ends at STAR_PANEL_Y.
        int titleCount = (titleLines != null ? titleLines.length : 0) + 2;
        int totalH = titleCount * lineH + (lineH >> 1) + textH;
        int listBottom = drawPanelList(g, title, left, Device.STAR_PANEL_Y - totalH, 330, textH);
        // paintTxt returns the y after the last body line; the buttons start half a line lower.
        int buttonY = paintTxt(g, textLines, left + 3, listBottom) + (lineH >> 1);
        switch (cmdType) {
            default:
                break;

            case 0:
                paintCommand(Defaults.CANVAS_WW, buttonY, "确定", g, (byte) 2);
                break;

            case 1:
                paintCommand(Defaults.CANVAS_WW, buttonY, "返回", g, (byte) 2);
                break;

            // Both buttons meet at the screen centre: align 1 puts confirm's right edge at the
            // centre and align 0 starts back at the centre.
            case 3:
                paintCommand(Defaults.CANVAS_WW, buttonY, "确定", g, (byte) 1);
                paintCommand(Defaults.CANVAS_WW, buttonY, "返回", g, (byte) 0);
                break;
        }

        // Hit widths are two glyph widths plus 12. For cmdType 3 the left rectangle ends at the
        // centre and the right one starts there, mirroring the drawing above.
        int buttonW = Defaults.hzWidth * 2;
        PointerUtil.alertButtonY = buttonY;
        if (cmdType == 3) {
            PointerUtil.alertButtonLW = buttonW + 12;
            PointerUtil.alertButtonLX = Defaults.CANVAS_WW - PointerUtil.alertButtonLW;
            PointerUtil.alertButtonRW = buttonW + 12;
            PointerUtil.alertButtonRX = Defaults.CANVAS_WW;
            PointerUtil.isReactAlertButton = true;
        } else {
            if (cmdType == 0) {
                PointerUtil.alertButtonLW = buttonW + 12;
                PointerUtil.alertButtonLX = Defaults.CANVAS_WW - (PointerUtil.alertButtonLW >> 1);
                PointerUtil.isReactAlertButton = true;
            } else {
                if (cmdType == 1) {
                    PointerUtil.alertButtonRW = buttonW + 12;
                    PointerUtil.alertButtonRX = Defaults.CANVAS_WW - (PointerUtil.alertButtonLW >> 1);
                    PointerUtil.isReactAlertButton = true;
                }
            }
        }
        return buttonY;
    }

    /**
     * Draws label s and a value/max bar of width barW, then returns y advanced by lineH for the
     * next row. flag=true puts the label first and the bar after it. flag=false puts the bar at x
     * and the label after it.
     */
    public static int drawProcessBar(Graphics g, String s, int color, boolean flag, int value, int max, int x, int y, int barW, int lineH) {
        int w = UtilString.stringWidth(s) + (Defaults.hzWidth >> 1);
        int title_x;
        int value_x;
        if (flag) {
            value_x = x + w;
            title_x = x;
        } else {
            // With the label on the right, it starts half a glyph past the end of the bar.
            title_x = x + (Defaults.hzWidth >> 1) + barW;
            value_x = x;
        }
        UtilGraphics.drawString(s, title_x, y, 0, -1, color, g);
        paintFacePlate(value_x, y, barW, Defaults.sfh, 0, 0, ClientPalette.GRAY, -1, g);
        // max must be non-zero, because integer division by zero throws ArithmeticException. For
        // value 30, max 120 and barW 100 the fill is 25 pixels.
        paintFacePlate(value_x, y, barW * value / max, Defaults.sfh, 0, 0, ClientPalette.BLUE, -1, g);
        UtilGraphics.drawString(value + "/" + max, value_x + barW / 2, y, 0x11, -1, ClientPalette.WHITE, g);
        y += lineH;
        return y;
    }

    public static void drawQuickUseIconBlock(int x, int y, Graphics g) {
        drawIconBlock(x, y, g);
    }

    /**
     * 绘制框框
     * @param x 坐标
     * @param y 坐标
     * @param type 类型
     * @param g
     */
    public static void drawRect(int x, int y, byte type, Graphics g) {
        // Shortcut for the 28x28 block size.
        drawRect(x, y, 28, 28, type, g);
    }

    public static void drawRect(int x, int y, int w, int h, byte type, Graphics g) {
        // Types 0 to 3 draw animated selection markers in one colour that depends on
        // PetAttach.isPetAttach. Any other type draws nothing.
        if (type >= 0 && type < 4) {
            int color;
            if (PetAttach.isPetAttach) {
                color = Defaults.color[0];
            } else {
                color = 8171690;
            }
            switch (type) {
                case 0:
                    // Type 0: two nested sets of corner brackets, static.
                    drawRect_onlyAngle(x, y, w, h, 4, color, g);
                    drawRect_onlyAngle(x + 1, y + 1, w - 2, h - 2, 4, color, g);
                    break;
                case 1:
                    // Type 1: for three of every six ticks the outer brackets grow by one pixel on
                    // each side, which makes the marker pulse.
                    if (GameWorld.tickCounter % 6 < 3) {
                        x--;
                        y--;
                        w += 2;
                        h += 2;
                    }
                    drawRect_onlyAngle(x, y, w, h, 4, color, g);
                    x++;
                    y++;
                    drawRect_onlyAngle(x, y, w - 2, h - 2, 4, color, g);
                    break;
                case 2:
                    // Type 2: alternates between corner brackets and the edge segments between
                    // them, so the outline seems to swap parts every three ticks.
                    if (GameWorld.tickCounter % 6 < 3) {
                        drawRect_onlyAngle(x, y, w, h, 4, color, g);
                        drawRect_onlyAngle(x + 1, y + 1, w - 2, h - 2, 4 - 1, color, g);
                    } else {
                        drawRect_onlyEdge(x, y, w, h, 4, color, g);
                        drawRect_onlyEdge(x + 1, y + 1, w - 2, h - 2, 4 - 1, color, g);
                    }
                    break;
                case 3:
                    // Type 3 blinks two nested full outlines. It does not set a colour, so it
                    // draws with whatever colour the Graphics already holds.
                    if (GameWorld.tickCounter % 6 < 3) {
                        g.drawRect(x, y, w - 1, h - 1);
                        g.drawRect(x + 1, y + 1, w - 3, h - 3);
                    }
                    break;
            }

        }
    }

    public static void drawRect(Graphics graphics, int x, int y, int w, int h, int outerColor, int middleColor, int innerColor) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
    }

    private static void drawRect(Graphics g, int x, int y, int w, int h, int outerColor, int middleColor, int innerColor, int fillColor) {
        // Draws three nested one-pixel outlines in outer, middle and inner colour, after an
        // optional fill. Any fillColor of -1 or below skips the fill.
        if (fillColor > -1) {
            g.setColor(fillColor);
            g.fillRect(x, y, w, h);
        }
        g.setColor(outerColor);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(middleColor);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        g.setColor(innerColor);
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
    }

    /**
     * 绘制4角的框框
     *
     * @param x
     * @param y
     * @param w
     * @param h
     * @param len 角的长度
     * @param color 颜色
     * @param g
     */
    private static void drawRect_onlyAngle(int x, int y, int w, int h, int len, int color, Graphics g) {
        // Draws L-shaped brackets of length len at the four corners of a w by h box. right and
        // bottom are w-1 and h-1 because lines are drawn inclusive of both ends.
        int right = w - 1;
        int bottom = h - 1;
        g.setColor(color);
        g.drawLine(x, y, x + len, y);
        g.drawLine(x, y, x, y + len);
        g.drawLine(x + right, y, x + right - len, y);
        g.drawLine(x + right, y, x + right, y + len);
        g.drawLine(x, y + bottom, x, y + bottom - len);
        g.drawLine(x, y + bottom, x + len, y + bottom);
        g.drawLine(x + right, y + bottom, x + right - len, y + bottom);
        g.drawLine(x + right, y + bottom, x + right, (y + bottom) - len);
    }

    /**
     * Draws only the middle parts of the four sides, leaving len pixels clear at each corner. This
     * is the counterpart of drawRect_onlyAngle.
     */
    private static void drawRect_onlyEdge(int x, int y, int w, int h, int len, int color, Graphics g) {
        int right = w - 1;
        int bottom = h - 1;
        g.setColor(color);
        g.drawLine(x + len, y, x + right - len, y);
        g.drawLine(x + len, y + bottom, x + right - len, y + bottom);
        g.drawLine(x, y + len, x, y + bottom - len);
        g.drawLine(x + right, y + len, x + right, (y + bottom) - len);
    }

    public static void drawRoleBottomBox(Graphics g, int w, int x, int y, int frame) {
        // Draws four arrow pieces from selectDownImg1 around a point: two side pieces at y-4
        // facing inward, and two lower pieces meeting at x. frame picks a 12-pixel column of the
        // sheet. The side pieces sit halfW+5 from x.
        int srcX = frame * 12;
        int halfW = w >> 1;
        int offset = 0;
        // A one-pixel bob on two of every four ticks pushes the side pieces outward and the lower
        // pieces down.
        if (GameWorld.tickCounter % 4 < 2) {
            offset = 1;
        }
        int boxW = 12;
        Image drawImg = Defaults.selectDownImg1;
        // Side pieces use the sheet's lower rows (y 9, 8 high); the right one is mirrored so both
        // point the same way toward the centre.
        drawImageRegion(g, drawImg, srcX, 9, boxW, 8, x - halfW - 5 - boxW - offset, y - 4, false, false);
        drawImageRegion(g, drawImg, srcX, 9, boxW, 8, x + halfW + 5 + offset, y - 4, true, false);
        // Lower pieces use the top rows (9 high) and sit a quarter of w below y. The right half is
        // the mirror of the left.
        drawImageRegion(g, drawImg, srcX, 0, boxW, 9, x - boxW, (y + (halfW >> 1)) + 1 + offset, false, false);
        drawImageRegion(g, drawImg, srcX, 0, boxW, 9, x, (y + (halfW >> 1)) + 1 + offset, true, false);
    }

    public static void drawRoundRect(Graphics graphics, int x, int y, int w, int h, int fillColor, int borderColor, int shadowColor) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
    }

    public static void drawRoundRect2(Graphics g, int x, int y, int w, int h, int fillColor, int borderColor, int shadowColor) {
        UIPainter.getInstance().drawPanel((byte) 6, x, y, w, h);
    }

    /**
     * 绘制滚动条
     * @param count 数量    最大
     * @param currentMax  list中的数目
     * @param temTabNumber 索引
     * @param x 坐标
     * @param y
     * @param height
     * @param g
     */
    public static void drawScrolBar(int count, int currentMax, int temTabNumber, int x, int y, int height, Graphics g) {
        // Drawn only when there are at least two items, the selection index is not past count, and
        // the visible count is less than count. That is the case when the list actually scrolls.
        // Nothing is drawn if scroll_head0 is not loaded.
        if (count >= 2 && count >= temTabNumber && (count <= 0 || currentMax < count) && Defaults.scroll_head0 != null) {
            int imgH = Defaults.scroll_head0.getHeight();
            int imgW = Defaults.scroll_head0.getWidth();
            // The end caps are centred in a 14-pixel-wide track. The bottom cap is the same image
            // with transform 1, a vertical flip.
            g.drawImage(Defaults.scroll_head0, x + (14 - imgW >> 1), y, 0);
            GUtil.drawImageRegion(g, Defaults.scroll_head0, 0, 0, Defaults.scroll_head0.getWidth(), imgH, 1, x + (14 - imgW >> 1), y + height - imgH, 0);
            UIPainter.getInstance().drawPanel((byte) 5, x, y, 14, height);
            // The thumb starts just below the top cap. The last item pins it to the bottom stop
            // (height - imgH - 22 from y). Items in between are spaced linearly over height -
            // 2*imgH - 24.
            int scroll_block_y = y + imgH + 2;
            if (temTabNumber >= count - 1) {
                scroll_block_y = (y + height) - imgH - 22;
            } else if (temTabNumber > 0) {
                // For y=0, height=100, imgH=10, count=5 and index 2: the start is 12, the span is
                // 56, the step is 2*56/4=28, so the thumb sits at 40. The clamp keeps it at or
                // above the bottom stop of 68.
                scroll_block_y += (temTabNumber * (height - imgH * 2 - 24)) / (count - 1);
                if (scroll_block_y > (y + height) - imgH - 22) {
                    scroll_block_y = (y + height) - imgH - 22;
                }
            }
            g.drawImage(Defaults.scroll_block0, x + (14 - Defaults.scroll_block0.getWidth() >> 1), scroll_block_y, 0);
        }
    }

    public static void drawScrollStrInArea(Graphics graphics, String s, int x, int y, int width, int color,
                                           int iline) {
        // Wraps s at width (also breaking on '|') and draws iline lines starting at the shared
        // setIndex. Every 20 calls the window moves down one line, wrapping back to 0 once
        // setIndex reaches the line count. setTick returns to 0 after reaching 1000.
        String[] lines = UtilString.split(s, width, '|');
        drawStringPage(graphics, lines, x, y, color, setIndex, iline);
        if (setTick < 1000) {
            setTick++;
            if (setTick % 20 == 0) {
                // setIndex can reach lines.length, so the window can become empty for one step
                // before it wraps.
                if (setIndex < lines.length) {
                    setIndex++;
                } else {
                    setIndex = 0;
                }
            }
        } else {
            setTick = 0;
        }
    }

    /**
     * Same scroller, but it advances every tickGap calls and wraps once the last full page
     * (lines.length - iline) is shown. With 8 lines and iline 3, setIndex runs 0..5 and then
     * returns to 0. tickGap must be non-zero for the modulo.
     */
    public static void drawScrollStrInArea(Graphics g, String s, int x, int y, int width, int color, int iline, int tickGap) {
        String[] lines = UtilString.split(s, width, '|');
        drawStringPage(g, lines, x, y, color, setIndex, iline);
        if (setTick < 1000) {
            setTick++;
            if (setTick % tickGap == 0) {
                if (setIndex < lines.length - iline) {
                    setIndex++;
                } else {
                    setIndex = 0;
                }
            }
        } else {
            setTick = 0;
        }
    }

    public static void drawSingleColorRect(Graphics g, int x, int y, int w, int h) {
        g.setColor(5397841);
        g.fillRect(x, y, w, h);
    }

    /**
     * 绘制String
     *
     * @param s
     * @param x
     * @param y
     * @param anchor
     * @param outlineColor 描边颜色
     * @param color
     * @param g
     */
    public static void drawString(String s, int x, int y, int anchor, int outlineColor, int color, Graphics g) {
        // This overload passes style 0, so outlineColor never takes effect here and only the fill
        // colour is drawn.
        drawString(g, s, x, y, anchor, outlineColor, color, 0);
    }

    public static void drawString(Graphics g, String s, int x, int y, int anchor, int outlineColor, int color, int style) {
        if (s != null) {
            int drawY = y + 0;
            // The outline is drawn first so the main text covers it. A null string draws nothing.
            if (style > 0 && outlineColor != -1) {
                g.setColor(outlineColor);
                switch (style) {
                    // Style 1 draws the text four times, offset by one pixel left, up, right and
                    // down, which gives a full outline.
                    case 1:
                        g.drawString(s, x - 1, drawY, anchor);
                        g.drawString(s, x, drawY - 1, anchor);
                        g.drawString(s, x + 1, drawY, anchor);
                        g.drawString(s, x, drawY + 1, anchor);
                        break;

                    // Style 2 draws one copy at +1,+1 as a drop shadow.
                    case 2:
                        g.drawString(s, x + 1, drawY + 1, anchor);
                        break;
                }
            }
            g.setColor(color);
            g.drawString(s, x, drawY, anchor);
        }
    }

    /***
     * 多色字符串
     * @param x 坐标
     * @param y 坐标
     * @param text 文字段
     * @param colors 各段颜色
     * @param g
     */
    public static final void drawStringColor(int x, int y, String[] text, int[] colors, Graphics g) {
        // Draws text segments side by side, each in its own colour. colors must have at least
        // text.length entries.
        String temp = "";
        for (byte j = 0; j < text.length; j++) {
            if (j == 0) {
                UtilGraphics.drawString(text[j], x, y, Defaults.TOP_LEFT, -1, colors[j], g);
            } else {
                // Each segment's x is found by measuring all earlier segments joined together with
                // Defaults.sf, so spacing follows that font's kerning. This can differ if g has
                // another font set.
                UtilGraphics.drawString(text[j], x + Defaults.sf.stringWidth(temp), y, Defaults.TOP_LEFT, -1, colors[j], g);
            }
            temp += text[j];
        }
    }

    /**
     * 绘制换行效果
     *
     * @return 行数
     */
    public static int drawStringCutLine(String s, int x, int y, int width, int anchor, int outlineColor, int color, Graphics g) {
        // Wraps s at width (and at '|') and draws the lines sfh apart with the given anchor and
        // outline colour. Returns the number of lines, or 0 when the split returns null.
        String[] arrays = UtilString.split(s, width, '|');
        byte lineCount = 0;
        if (arrays != null) {
            // The count is held as a byte, so the returned value is the line count modulo 256,
            // signed.
            lineCount = (byte) arrays.length;
            for (byte line = 0; line < lineCount; line = (byte) (line + 1)) {
                UtilGraphics.drawString(arrays[line], x, y, anchor, outlineColor, color, g);
                y += Defaults.sfh;
            }

        }
        return lineCount;
    }

    public static int drawStringCutLine(String s, int x, int y, int width, int color, Graphics g) {
        int lineCount = 0;
        // Same wrapping as above, anchored TOP|LEFT with no outline. Returns the line count, which
        // drawStringPage uses to move down.
        String[] lines = UtilString.split(s, width, '|');
        if (lines == null) {
            lineCount = 0;
        } else {
            for (byte line = 0; lines != null && line < lines.length; line++) {
                drawString(lines[line], x, y + Defaults.sfh * line, Defaults.TOP_LEFT, -1, color, g);
            }

            lineCount = lines.length;
        }
        return lineCount;
    }

    public static int drawStringCutLine(String s, int x, int y, int color, Graphics g) {
        // Uses a width that leaves the same margin x on both sides of the canvas.
        return drawStringCutLine(s, x, y, Defaults.CANVAS_W - (x << 1), color, g);
    }

    public static void drawStringCutLine_with_bcolor(String s, int x, int y, int width, int anchor, int outlineColor, int color,
                                                     Graphics g) {
        // Wraps at width without '|' breaks and draws each line with the style-1 four-way outline.
        String[] lines = UtilString.split(s, width);
        byte lineCount = (byte) lines.length;
        for (byte line = 0; line < lineCount; line++) {
            drawString(g, lines[line], x, y + Defaults.sfh * line, anchor, outlineColor, color, 1);
        }

    }

    /***
     * 多彩字画
     */
    public static int drawStringPage(Graphics g, String[] as, int x, int y) {
        // Draws the paragraphs in the default colour and returns the y after the last line.
        return drawStringPage(g, as, null, x, y);
    }

    /**
     * 多彩字画
     *
     * @param g
     * @param as
     * @param colors 颜色索引
     * @param x
     * @param y
     * @return 结束的y坐标
     */

    public static int drawStringPage(Graphics g, String[] as, int[] colors, int x, int y) {
        if (as != null) {
            for (int k = 0; k < as.length; k++) {
                // colors holds indexes into Defaults.IntroColor, not colours. Paragraphs past the
                // end of colors, or all of them when colors is null, use the default colour.
                int color = colors != null && k < colors.length ? Defaults.IntroColor[colors[k]] : 7590856;
                // Each paragraph is wrapped to the canvas width minus twice x, and y moves down by
                // its wrapped line count times sfh.
                y += drawStringCutLine(as[k], x, y, color, g) * Defaults.sfh;
            }

        }
        return y;
    }

    /**
     * Draws as[start] to as[start+count-1], each sfh lower than the last. end is clamped to the
     * array length, and a negative count leaves end at 0, so nothing is drawn.
     */
    public static void drawStringPage(Graphics raphics, String[] as, int x, int y, int color, int start, int count) {
        if (as != null) {
            int end = 0;
            if (count >= 0) {
                end = start + count;
            }
            end = end < as.length ? end : as.length;
            while (start < end) {
                drawString(as[start], x, y, Defaults.TOP_LEFT, -1, color, raphics);
                y += Defaults.sfh;
                start++;
            }

        }
    }

    /***
     * 绘制滚动字画
     * @param g
     * @param s
     * @param outlineColor
     * @param color
     * @param x
     * @param y
     * @param width
     * @param tickGap
     * @param isCycle 居中
     */
    public static void drawStringScroll(Graphics g, String s, int outlineColor, int color, int x, int y, int width, byte tickGap, boolean isCycle) {
        // Draws s clipped to a box one line high. Text that fits is drawn left-aligned, or centred
        // when isCycle is set. Wider text scrolls left one pixel per call through the shared ox,
        // tick and isScroll. The clip is reset to the full canvas at the end, so any clip the
        // caller set is lost.
        int sw = UtilString.stringWidth(s);
        int boxW = width;
        g.setClip(x, y, boxW, Defaults.sfh);
        if (sw > width) {
            // The visible window is trimmed to a whole number of glyph widths and centred in the
            // box. For width 100 and hzWidth 12 the window is 96 wide and starts 2 pixels in.
            int sWidth = (boxW / Defaults.hzWidth) * Defaults.hzWidth;
            int x1 = x + (boxW - sWidth >> 1);
            g.setClip(x1, y, sWidth, Defaults.sfh);
            if (isScroll) {
                // While scrolling, ox goes up by one each call. When ox comes up from a negative
                // value to 0, scrolling stops, so the text pauses once it is back at its start
                // position.
                if (ox++ < 0) {
                    isScroll = ox != 0;
                } else {
                    // Once the text has scrolled fully out (ox past the string width), ox jumps to
                    // -width and the text comes back in from the right.
                    ox = ox > sw ? -width : ox;
                }
            } else {
                // During a pause, tickGap + 2 calls pass before scrolling resumes and the tick
                // counter resets.
                if (tick++ > tickGap) {
                    isScroll = true;
                    tick = 0;
                }
            }
            UtilGraphics.drawString(s, x1 - ox, y, 20, outlineColor, color, g);
        } else {
            if (isCycle) {
                UtilGraphics.drawString(s, x + (width >> 1), y, 17, outlineColor, color, g);
            } else {
                UtilGraphics.drawString(s, x, y, 20, outlineColor, color, g);
            }
        }
        resetClip(g);
    }

    /***
     * 文本特效绘制, "=NN" 表示表情或货币图标
     * @param g
     * @param s
     * @param x
     * @param y
     */
    public static void drawStringWithImage(Graphics g, String s, int x, int y) {
        // The early return covers strings with no '=' or with the first '=' in the last two
        // positions. These are drawn as plain text in the Graphics' current colour.
        if (s.indexOf("=") == -1 || s.indexOf("=") == s.length() - 1 || s.indexOf("=") == s.length() - 2) {
            drawString(s, x, y, Defaults.TOP_LEFT, -1, g.getColor(), g);
            return;
        }
        int start = 0;
        for (int index = 0; index < s.length(); index++) {
            // A code takes '=' plus two characters. For "a=05b": "a" is drawn, face cell 5 goes
            // right after it, and drawing resumes with "b".
            if (s.charAt(index) == '=' && index < s.length() - 2) {
                int code = -1;
                try {
                    // Two characters that do not parse, such as "=ab", give -1 and stay in the
                    // plain text. "-1" parses to -1 and is also left as text.
                    code = Integer.parseInt(s.substring(index + 1, index + 3));
                } catch (NumberFormatException ex) {
                    code = -1;
                }
                // Codes 0 to 24 are 18x16 chat faces from chatFaceImg[0]. Codes 25 to 29 are 12x12
                // coin icons from cells 5 to 9 of moneyCoin, since code - 20 is used. Codes 30 and
                // up stay as text.
                if (code >= 0 && code < 30) {
                    String text = s.substring(start, index);
                    drawString(text, x, y, Defaults.TOP_LEFT, -1, g.getColor(), g);
                    int imageX = x + g.getFont().stringWidth(text);
                    if (code < 25) {
                        drawImageRegion(Defaults.chatFaceImg[0], imageX, y, code * 18, 0, 18, 16, g);
                    } else {
                        drawImageRegion(Defaults.moneyCoin, imageX, y, (code - 20) * 12, 0, 12, 12, g);
                    }
                    // x moves past the image by the width of the three code characters "=NN" in
                    // the current font, not by the image width. start then skips those characters,
                    // and index skips them in the loop.
                    x = g.getFont().substringWidth(s, index, 3) + imageX;
                    start = index + 3;
                    index += 2;
                }
            }
        }

        // Text after the last code, or the whole string if no code matched, is drawn at the final
        // x.
        if (start < s.length()) {
            drawString(s.substring(start, s.length()), x, y, Defaults.TOP_LEFT, -1, g.getColor(), g);
        }
    }

    /**
     * Lays out rows by cols tiles of w by h from x,y, moving right by w and down by h.
     */
    private static void drawTransArea(Graphics g, int x, int y, int w, int h, int rows, int cols) {
        for (int row = 0; row < rows; row++) {
            int drawX = x;
            for (int col = 0; col < cols; col++) {
                drawTransRect(g, drawX, y, w, h);
                drawX += w;
            }

            y += h;
        }

    }

    private static void drawTransRect(Graphics g, int x, int y, int w, int h) {
        // The tile is built on first use with alpha 136 black, unless setTransRect has already run
        // and changed its colour.
        if (aryAlphaRect == null) {
            aryAlphaRect = createTransRectAry(28, 28, 136, 0, false);
        }
        // Sizes are clamped to the 28x28 array. Every entry holds the same value, so reading it
        // with a scan length of w still gives uniform pixels.
        if (w > 28) {
            w = 28;
        }
        if (h > 28) {
            h = 28;
        }
        g.drawRGB(aryAlphaRect, 0, w, x, y, w, h, true);
    }

    /**
     * 填充图片
     *
     * @param g
     * @param img
     * @param srcX
     * @param srcY
     * @param fillWidth
     * @param fillHeight
     * @param transform
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public static void fillTile(Graphics g, Image img, int srcX, int srcY, int fillWidth, int fillHeight, int transform, int x, int y, int w, int h) {
        // Tiles a w by h area with one fillWidth by fillHeight source cell. Whole cells go first,
        // then a clipped cell of remainX or remainY at the right and bottom edges. For w=50 and
        // fillWidth 19: two full cells plus a 12-wide piece. fillWidth and fillHeight must be
        // non-zero for the division.
        int hCount = h / fillHeight;
        int wCount = w / fillWidth;

        int remainY = (h % fillHeight) > 0 ? (h % fillHeight) : 0;
        int remainX = (w % fillWidth) > 0 ? (w % fillWidth) : 0;

        int j = 0;
        for (int i = 0; i < hCount; i++) {
            int l = 0;
            for (int k = 0; k < wCount; k++) {
                g.drawRegion(img, srcX, srcY, fillWidth, fillHeight, transform, x + l, y + j, 0);
                l += fillWidth;
            }
            // The right-edge piece takes the first remainX columns of the source cell, so the edge
            // shows the start of the pattern.
            if (remainX > 0) {
                g.drawRegion(img, srcX, srcY, remainX, fillHeight, transform, x + l, y + j, 0);
            }
            j += fillHeight;
        }
        // Bottom row of partial-height cells, then the corner piece, after all full rows.
        if (remainY > 0) {
            int l = 0;
            for (int k = 0; k < wCount; k++) {
                g.drawRegion(img, srcX, srcY, fillWidth, remainY, transform, x + l, y + j, 0);
                l += fillWidth;
            }

            if (remainX > 0) {
                g.drawRegion(img, srcX, srcY, remainX, remainY, transform, x + l, y + j, 0);
            }

        }
    }

    /**
     * Returns a new image with every pixel's alpha set to a, keeping RGB. Pixels that were fully
     * transparent also get alpha a, so their stored RGB becomes visible.
     */
    public static Image getAlphaImage(Image image, int a) {
        int ww = image.getWidth();
        int wh = image.getHeight();
        int[] aiRet = new int[ww * wh];
        image.getRGB(aiRet, 0, ww, 0, 0, ww, wh);
        for (int i = 0; i < aiRet.length; i++) {
            aiRet[i] = (a << 24) | (aiRet[i] & 0x00ffffff);
        }
        return Image.createRGBImage(aiRet, ww, wh, true);
    }

    /**
     * Saves the current clip into the static fields, then sets a new one. Must be paired with
     * unLockClip. paintFunctionIntro is one such pair.
     */
    public static void lockClip(Graphics g, int x, int y, int width, int height) {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipW = g.getClipWidth();
        clipH = g.getClipHeight();
        g.setClip(x, y, width, height);
    }

    /***
     * 打开浏览器
     * @param dlet
     * @param url
     */
    public static void openIe(GameMIDlet dlet, String url) {
        // Asks the platform to open url, then always quits the app. Any exception from the request
        // is caught and ignored, so quitApp runs either way.
        try {
            dlet.platformRequest(url);
        } catch (Exception ex) {
        }
        dlet.quitApp();
    }

    public static void paint4Corner(Image img, int x, int y, int w, int h, int iw, int ih, Graphics g) {
        // Draws four corner pieces from a 2x2 sheet of iw by ih cells: left column cells for the
        // left corners, right column for the right, top row for the top, bottom row for the
        // bottom.
        drawImageRegion(g, img, 0, 0, iw, ih, x, y, false, false);
        drawImageRegion(g, img, 0, ih, iw, ih, x, (y + h) - ih, false, false);
        drawImageRegion(g, img, iw, 0, iw, ih, (x + w) - iw, y, false, false);
        drawImageRegion(g, img, iw, ih, iw, ih, (x + w) - iw, (y + h) - ih, false, false);
    }

    /**
     * Draws one top-left corner image at all four corners, mirrored horizontally for the right
     * side and vertically for the bottom. Null draws nothing.
     */
    public static void paint4Corner(Image image, int x, int y, int w, int h, Graphics g) {
        if (image != null) {
            int imgW = image.getWidth();
            int imgH = image.getHeight();
            drawImageRegion(g, image, 0, 0, imgW, imgH, x, y, false, false);
            drawImageRegion(g, image, 0, 0, imgW, imgH, x, (y + h) - imgH, false, true);
            drawImageRegion(g, image, 0, 0, imgW, imgH, (x + w) - imgW, y, true, false);
            drawImageRegion(g, image, 0, 0, imgW, imgH, (x + w) - imgW, (y + h) - imgH, true, true);
        }
    }

    /**
     * 绘制弹出框
     * @param g
     * @param y
     * @param tagstring    内容
     * @param s  左键
     * @param s1 右键
     */
    public static void paintAlert(Graphics g, int y, TagString tagstring, String s, String s1) {
        // Box height is the TagString's line count plus two lines plus half a line of padding. For
        // 3 lines and sfh 20 the box is 110 high. The text is drawn from one line below the top,
        // centred on the canvas. Null content draws nothing.
        if (tagstring != null) {
            int lineH = Defaults.sfh;
            int boxH = (tagstring.getTotalLine() + 2) * lineH + (lineH >> 1);
            paintAlertBox(80, y, Defaults.CANVAS_W - 160, boxH, 0, g);
            int textY = y + lineH;
            tagstring.paint(Defaults.CANVAS_WW, textY, 0, tagstring.getTotalLine(), g, -1, true);
            // The button row sits right under the last text line, half a line minus 5 lower.
            paintAlertCommand(tagstring.getTotalLine() * lineH + ((lineH >> 1) - 5) + textY, Defaults.CANVAS_W - 160, s, s1, g);
        }
    }

    public static void paintAlert(Graphics g, TagString tagstring) {
        paintAlert(g, tagstring, null, null);
    }

    /**
     * 绘制居中的弹出框
     */
    public static void paintAlert(Graphics g, TagString tagstring, String s, String s1) {
        // Uses the same height formula as the positioned overload so the box is centred
        // vertically. tagstring must be non-null here, because getTotalLine runs before the null
        // check in that overload.
        int lineH = Defaults.sfh;
        int boxH = (lineH >> 1) + (tagstring.getTotalLine() + 2) * lineH;
        paintAlert(g, (Defaults.CANVAS_H - boxH) >> 1, tagstring, s, s1);
    }

    public static void paintAlert(Graphics g, String s) {
        paintAlert(g, s, null, null);
    }

    /**
     * Type 0 shows confirm only, 1 shows back only, 3 shows both, and any other value shows no
     * buttons.
     */
    public static void paintAlert(Graphics g, String s, byte type) {
        switch (type) {
            case 0:
                paintAlert(g, s, "确定", null);
                break;

            case 1:
                paintAlert(g, s, null, "返回");
                break;

            case 3:
                paintAlert(g, s, "确定", "返回");
                break;

            default:
                paintAlert(g, s, null, null);
                break;
        }
    }

    /**
     * 绘制弹出框
     *
     * @param g
     * @param s 内容
     * @param s1  左键
     * @param s2  右键
     */
    public static void paintAlert(Graphics g, String s, String s1, String s2) {
        paintAlert(g, s, s1, s2, 0);
    }


    public static void paintAlert(Graphics g, String s, String s1, String s2, int unused) {
        if (s != null) {
            int width;

            // Width starts from the character count times hzWidth plus 10, capped at CANVAS_W -
            // 160. For 10 characters and hzWidth 12 that is 130.
            if (s.length() * Defaults.hzWidth + 10 > Defaults.CANVAS_W - 160) {
                width = Defaults.CANVAS_W - 160;
            } else {
                width = s.length() * Defaults.hzWidth + 10;
            }

            // With two buttons the box grows so both labels fit. For two-character labels it
            // becomes 13 glyph widths.
            if (s1 != null && s2 != null && width < Defaults.hzWidth * 13) {
                width = Defaults.hzWidth * (s1.length() + s2.length() + 9);
            }

            // The box is at least half the canvas wide, then centred horizontally.
            if (width < Defaults.CANVAS_WW) {
                width = Defaults.CANVAS_WW;
            }
            int boxX = (Defaults.CANVAS_W - width) >> 1;
            int lineH = Defaults.sfh;
            // Text wraps 10 pixels inside the box. Height is the line count plus one line and half
            // a line, plus one more line and 2 pixels when any button is present, and the box is
            // centred vertically.
            String[] lines = UtilString.split(s, width - 10);
            int boxH = (lines.length + 1) * lineH + (lineH >> 1);
            if (s1 != null || s2 != null) {
                boxH += lineH + 2;
            }
            int boxY = (Defaults.CANVAS_H - boxH) >> 1;

            //绘制提示框
            paintAlertBox(boxX, boxY, width, boxH, 0, g);
            // Text is inset 8 pixels. paintTxt centres a single line on the canvas anyway, so this
            // inset applies only when there are several lines.
            boxX += 8;
            int buttonY = paintTxt(g, lines, boxX, boxY + (lineH >> 1));
            buttonY += lineH >> 1;
            paintAlertCommand(buttonY, width, s1, s2, g);
        }
    }

    /**
     * 画在meun界面的下方
     *
     * @param s 确定
     * @param g
     */
    public static void paintAlertAtCommand(String s, Graphics g) {
        // A 60-wide button centred on the canvas at y 234. The label's y is fixed relative to 232
        // rather than taken from the button. The flag set last marks the button as active in
        // PointerUtil.
        paintCommandBack(Defaults.CANVAS_WW - 30, 234, 60, Defaults.sfh, g);
        drawString(s, Defaults.CANVAS_WW, ((32 - Defaults.sfh) / 2) + 232, 17, -1, 7590856, g);
        PointerUtil.isReact0Key = true;
    }

    /**
     * Negative x or y falls back to the canvas centre and y 234. The label is still placed from
     * the fixed 232 row whatever y is.
     */
    public static void paintAlertAtCommand(String s, Graphics g, int x, int y) {
        if (y < 0) {
            y = 234;
        }
        if (x < 0) {
            x = Defaults.CANVAS_WW;
        }
        y += 2;
        paintCommandBack(x - 30, y, 60, Defaults.sfh, g);
        drawString(s, x, ((32 - Defaults.sfh) / 2) + 232, 17, -1, 7590856, g);
        PointerUtil.isReact0Key = true;
    }

    /**
     * A 100-wide button on the last 28 pixels of the canvas, with the label bottom-centred 2
     * pixels above the canvas bottom.
     */
    public static void paintAlertAtCommand_FullScreen(String s, Graphics g) {
        paintCommandBack(Defaults.CANVAS_WW - 50, (Defaults.CANVAS_H - 28), 100, Defaults.sfh, g);
        drawString(s, Defaults.CANVAS_WW, (Defaults.CANVAS_H - 2), 33, -1, 7590856, g);
        PointerUtil.isReact0Key = true;
    }

    public static void paintAlertBox(int x, int y, int w, int h, int color, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
    }

    /**
     * Draws one or two buttons on row buttonY inside a box of width boxW centred on the canvas,
     * and stores their hit rectangles in PointerUtil. With no labels, only alertButtonY is
     * written.
     */
    public static void paintAlertCommand(int buttonY, int boxW, String s, String s1, Graphics g) {
        PointerUtil.alertButtonY = buttonY;
        if (s1 != null && s != null) {
            // gap is how far each button sits in from the box edge: five glyph widths normally,
            // seven for boxes wider than 14 glyphs.
            int gap = Defaults.hzWidth * 5;
            if (boxW > Defaults.hzWidth * 14) {
                gap = Defaults.hzWidth * 7;
            }
            // The left button is right-aligned to leftX and the right button left-aligned from
            // rightX, so both stay gap pixels inside the box edges.
            int leftX = (Defaults.CANVAS_WW - (boxW / 2)) + gap;
            int rightX = (Defaults.CANVAS_WW + (boxW / 2)) - gap;
            paintAlertCommand(leftX, buttonY, s, g, (byte) 1);
            // Hit rectangles use the text width plus 40, while the drawn button is at least 72
            // wide (text plus 12).
            PointerUtil.alertButtonLW = Defaults.sf.stringWidth(s) + 40;
            PointerUtil.alertButtonLX = leftX - PointerUtil.alertButtonLW;
            paintAlertCommand(rightX, buttonY, s1, g, (byte) 0);
            PointerUtil.alertButtonRW = Defaults.sf.stringWidth(s1) + 40;
            PointerUtil.alertButtonRX = rightX;
            PointerUtil.isReactAlertButton = true;
        } else if (s1 != null || s != null) {
            paintAlertCommand(Defaults.CANVAS_WW, buttonY, s != null ? s : s1, g, (byte) 2);
            PointerUtil.alertButtonLW = Defaults.sf.stringWidth(s != null ? s : s1) + 12;
            PointerUtil.alertButtonLX = (Defaults.CANVAS_WW - (PointerUtil.alertButtonLW >> 1));
            PointerUtil.isReactAlertButton = true;
        }
    }

    /**
     * Button width is the text plus 12 pixels, but never under 72, so short labels get a button of
     * the same width.
     */
    public static void paintAlertCommand(int x, int y, String s, Graphics g, byte align) {
        int textW = Defaults.sf.stringWidth(s);
        int w = textW + 12;
        if (w < 72) {
            w = 72;
        }
        paintCommand(s, x, y, w, g, align);
    }

    /**
     * 画 弹出框 ，中心
     *
     * @param y 坐标
     * @param s 确定
     * @param s1 返回
     * @param g
     */
    public static void paintAlertCommand(int y, String s, String s1, Graphics g) {
        // Two buttons are placed two glyph widths either side of the canvas centre: confirm
        // right-aligned to the left point, back left-aligned from the right point.
        int gap = Defaults.hzWidth * 2;
        if (s1 != null && s != null) {
            paintAlertCommand(Defaults.CANVAS_WW - gap, y, s, g, (byte) 1);
            paintAlertCommand(Defaults.CANVAS_WW + gap, y, s1, g, (byte) 0);
        } else if (s1 != null || s != null) {
            paintAlertCommand(Defaults.CANVAS_WW, y, s != null ? s : s1, g, (byte) 2);
        }
    }

    /**
     * @param x  x坐标
     * @param y  y
     * @param w  w
     * @param h  h
     * @param absX x 绝对坐标  无用
     * @param absY y 绝对坐标  无用
     * @param g
     */
    public static void paintBoxFrame(int x, int y, int w, int h, int absX, int absY, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h); //画背景

    }

    /**
     * Layers a panel frame, two one-pixel outlines (the second one pixel outside the first) and
     * 6x6 corner pieces from smallBoxTop_1 that overlap the outer edge by 2.
     */
    public static final void paintBoxSmall(int x, int y, int w, int h, int color, Graphics g) {
        paintFaceBox1Border(x, y, w + 1, h, color, g);
        g.setColor(4293557);
        g.drawRect(x, y, w, h);
        g.setColor(2370074);
        g.drawRect(x - 1, y - 1, w + 2, h + 2);
        paint4Corner(Defaults.smallBoxTop_1, (x - 2), (y - 2), (w + 5), (h + 5), 6, 6, g);
    }

    /**
     * 绘制按键
     *
     * @param left 左边键
     * @param right 右边键
     * @param g
     */
    public static void paintCommand(byte left, byte right, Graphics g) {
        // Maps command indexes to strings in Defaults.CommandString; -1 on either side leaves that
        // side empty.
        if (left == -1) {
            paintCommand(null, Defaults.CommandString[right], g);
        } else if (right == -1) {
            paintCommand(Defaults.CommandString[left], null, g);
        } else {
            paintCommand(Defaults.CommandString[left], Defaults.CommandString[right], g);
        }
    }

    public static void paintCommand(int x, int y, String s, Graphics g, byte align) {
        int w = Defaults.sf.stringWidth(s) + 12;
        paintCommand(s, x, y, w, g, align);
    }

    /**
     * The back panel is sfh+8 high and the label is centred at the top. flag switches between the
     * dialog button colours and a plain colour whose fill is -1.
     */
    public static final void paintCommand(String s, int x, int y, int w, int unused, Graphics g, boolean flag) {
        paintCommandBack(x, y, w, Defaults.sfh + 8, g);
        x += w / 2;
        if (flag) {
            drawString(s, x, y, Defaults.TOP_HCENTER, ClientPalette.diloagButtomFontOutColor, ClientPalette.diloagButtomFontInColor, g);
        } else {
            drawString(s, x, y, Defaults.TOP_HCENTER, 7590856, -1, g);
        }
    }

    /**
     * 底边的键
     *
     * @param s  显示名字
     * @param x   X轴坐标
     * @param y   y轴坐标
     * @param w  宽度
     * @param g
     * @param align 左边还是 右边
     */
    private static void paintCommand(String s, int x, int y, int w, Graphics g, byte align) {
        // Draws a button background of w by sfh and an outlined label centred in it. See the
        // alignment rules on the COMMAND_*_ALIGN constants.
        y -= 1;
        int h = Defaults.sfh;
        // Right-aligned buttons end 2 pixels before x but never start left of 6. For x=40 and w=60
        // the button starts at 6, not -22.
        if (align == 1) {
            x = x - w - 2;
            if (x < 6) {
                x = 6;
            }
        }
        // Centred buttons sit 2 pixels right of true centre. Any align other than 1 or 2 leaves x
        // as the left edge.
        if (align == 2) {
            x = x - (w >> 1) + 2;
        }
        paintCommandBack(x, y, w, h, g);
        drawString(g, s, x + (w >> 1), y + 1, Defaults.TOP_HCENTER, 2309705, 16775065, 1);
    }

    /**
     * Same placement rules as the private paintCommand, with the button frame from
     * paintCommandFrame and the label moved down one pixel. flag picks a different outline colour.
     */
    public static void paintCommand(String s, int x, int y, Graphics g, byte align, boolean flag) {
        int w = Defaults.sf.stringWidth(s) + 12;
        y++;
        int h = Defaults.sfh;
        if (align == 1) {
            x = x - w - 2;
            if (x < 6) {
                x = 6;
            }
        }
        if (align == 2) {
            x = x - (w >> 1) + 2;
        }
        paintCommandFrame(x, y, w, h, 1917756, g);
        int outlineColor = flag ? 13063507 : 2309705;
        drawString(g, s, x + (w >> 1), y, Defaults.TOP_HCENTER, outlineColor, 16775065, 1);
    }

    /**
     * 绘制 有左边确定+右边返回
     *
     * @param s 左边按键名字
     * @param s1  右边
     * @param g
     */
    public static void paintCommand(String s, String s1, Graphics g) {
        // Soft-key row on the bottom 36 pixels: the left label starts at x 10 and the right label
        // ends 10 from the right edge. Widths go into PointerUtil, and the bottom-button flag is
        // always set, even when both labels are null.
        int top = Defaults.CANVAS_H - 36;
        int w = Defaults.CANVAS_W;
        int y = top + (36 - Defaults.sfh) / 2 + 2;
        if (s != null) {
            paintCommand(10, y, s, g, (byte) 0);
            PointerUtil.dialogButtonLW = Defaults.sf.stringWidth(s) + 12;
        }
        if (s1 != null) {
            paintCommand(w - 10, y, s1, g, (byte) 1);
            PointerUtil.dialogButtonRW = Defaults.sf.stringWidth(s1) + 12;
        }
        PointerUtil.isReactBottomButton = true;
    }

    /**
     * Draws the command bar panel with commandRectHight in place of h, with an optional centred
     * logo. The left button starts 3 pixels in and the right button ends 3 pixels from x+w. Each
     * button is text width plus 20 wide. Hit rectangles go into PointerUtil.
     */
    public static void paintCommand(String s, String s1, boolean flag, int x, int y, int w, int h, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 33, x, y, w, commandRectHight);  // 绘制底边栏
        y += 3;
        // The logo is centred on the canvas, not on x..x+w, and centred vertically in the bar.
        if (flag) {
            g.drawImage(Defaults.imgLogoT4game, Defaults.CANVAS_WW, y + (commandRectHight - Defaults.imgLogoT4game.getHeight() >> 1), Defaults.TOP_HCENTER);
        }
        // The row y is stored even when neither label is drawn.
        PointerUtil.alertButtonY = y;
        if (s != null) {
            int textW = Defaults.sf.stringWidth(s);
            paintCommandBack(x + 3, y, textW + 20, commandRectHight, g); // 底边菜单框
            int textOffsetY = (commandRectHight - Defaults.sfh) >> 1;
            drawString(s, x + 13, y + textOffsetY, 20, ClientPalette.diloagButtomFontOutColor, ClientPalette.diloagButtomFontInColor, g);
            PointerUtil.alertButtonLX = x;
            PointerUtil.alertButtonLW = textW + 20;
            PointerUtil.isReactAlertButton = true;
        }
        if (s1 != null) {
            int textW = Defaults.sf.stringWidth(s1);
            // The right button is placed from its width so its right edge is x+w-3, and its label
            // is right-anchored (24 = TOP|RIGHT) 13 pixels from the edge.
            paintCommandBack((x + w) - textW - 23, y, textW + 20, commandRectHight, g);
            int textOffsetY = (commandRectHight - Defaults.sfh) >> 1;
            drawString(s1, (x + w) - 13, y + textOffsetY, 24, ClientPalette.diloagButtomFontOutColor, ClientPalette.diloagButtomFontInColor, g);
            PointerUtil.alertButtonRW = textW + 20;
            PointerUtil.alertButtonRX = (x + w) - textW - 23;
            PointerUtil.isReactAlertButton = true;
        }
    }

    /***
     * 菜单背景框
     * @param x
     * @param y
     * @param w
     * @param h
     * @param g
     */
    public static void paintCommandBack(int x, int y, int w, int h, Graphics g) {
        // On the main menu or role login screen, the panel changes when the pointer is inside the
        // button: 41 drawn taller and higher when hovered, 40 otherwise. Elsewhere panel 16 is
        // used below y 232 and panel 14 above it.
        if (MainMenu.isOnMenu || GameScreen.isInRoleLogin) {
            if (PointerUtil.isPointerInArea(x, PointerUtil.pointX, y, PointerUtil.pointY, w, h)) {
                UIPainter.getInstance().drawPanel((byte) 41, x, y - 6, w, 50);
            } else {
                UIPainter.getInstance().drawPanel((byte) 40, x, y - 4, w, 33);
            }
        } else {
            if (y > 232) {
                UIPainter.getInstance().drawPanel((byte) 16, x, y, w, h);
            } else {
                UIPainter.getInstance().drawPanel((byte) 14, x, y, w, h);
            }
        }
    }

    /**
     * On the role login screen it has the same hover styles as paintCommandBack, with the hover
     * panel widened around the button. Elsewhere panel 14 is drawn, and flag picks the dialog
     * colours or the plain text colour.
     */
    public static void paintCommandButton(Graphics g, String s, int x, int y, int w, int h, boolean flag) {
        if (GameScreen.isInRoleLogin) {
            if (PointerUtil.isPointerInArea(x, PointerUtil.pointX, y, PointerUtil.pointY, w, h)) {
                UIPainter.getInstance().drawPanel((byte) 41, x - 8, y - 12, w + 15, 50);
            } else {
                UIPainter.getInstance().drawPanel((byte) 40, x, y - 4, w, 33);
            }
            drawString(s, x + w / 2, y, Defaults.TOP_HCENTER, ClientPalette.diloagButtomFontOutColor, ClientPalette.diloagButtomFontInColor, g);
        } else {
            UIPainter.getInstance().drawPanel((byte) 14, x, y, w, h);
            if (flag) {
                drawString(s, x + w / 2, y, Defaults.TOP_HCENTER, ClientPalette.diloagButtomFontOutColor, ClientPalette.diloagButtomFontInColor, g);
            } else {
                drawString(s, x + w / 2, y, Defaults.TOP_HCENTER, 7590856, -1, g);
            }
        }
    }

    /**
     * A slot-style frame: panel 6 as the outer layer and panel 7 inset by 3. The colour arguments
     * passed to the two panel helpers are not used by them.
     */
    public static void paintCommandFrame(int x, int y, int w, int h, int color, Graphics g) {
        drawRoundRect2(g, x, y, w, h, 1395048, 11845317, 1993368);
        drawRoundRect(g, x + 3, y + 3, w - 5, h - 5, 2309705, 2575701, 3101277);
    }

    /**
     * Soft keys drawn as images from commandImageText, a sheet three cells wide. CommandImageIndex
     * maps each key byte to a cell. Both buttons take the width of the back label plus 12. -1
     * hides a side, and an index past CommandImageIndex draws the background only.
     */
    public static void paintCommandImageText(byte b, byte b1, Graphics g) { //b=LEFTKEY b1 = RIGHTKEY
        int y = Defaults.CANVAS_H - 36 + (36 - Defaults.sfh) / 2;
        int w = Defaults.sf.stringWidth("返回") + 12;
        int h = Defaults.sfh;
        int rightX = Defaults.CANVAS_W - w - 8;
        // The shift binds after the subtraction, so this centres one cell in the button: (w -
        // cellWidth) / 2.
        int imageOffsetX = w - Defaults.commandImageText.getWidth() / 3 >> 1;
        if (b != -1) {
            PointerUtil.dialogButtonLW = w;
            paintCommandBack(10, y, w, h, g);
            if (b < Defaults.CommandImageIndex.length) {
                drawImageRegion(
                        g,
                        Defaults.commandImageText,
                        Defaults.CommandImageIndex[b]
                                * Defaults.commandImageText.getWidth() / 3,
                        0, Defaults.commandImageText.getWidth() / 3,
                        Defaults.commandImageText.getHeight(), 10 + imageOffsetX, y + 1,
                        false, false);
            }

        }
        if (b1 != -1) {
            PointerUtil.dialogButtonRW = w;
            paintCommandBack(rightX, y, w, h, g);
            if (b1 < Defaults.CommandImageIndex.length) {
                drawImageRegion(g, Defaults.commandImageText,
                        Defaults.CommandImageIndex[b1]
                                * Defaults.commandImageText.getWidth() / 3, 0,
                        Defaults.commandImageText.getWidth() / 3,
                        Defaults.commandImageText.getHeight(), rightX + imageOffsetX, y + 1,
                        false, false);
            }
        }
        PointerUtil.isReactBottomButton = true;
    }

    /**
     * 全屏绘制按键
     *
     * @param s 左边
     * @param s1 右边
     * @param g
     */
    public static void paintCommand_FullScreen(String s, String s1, Graphics g) {
        // The full-width command bar on the bottom commandRectHight pixels, without the logo.
        paintCommand(s, s1, false, 0, Defaults.CANVAS_H - commandRectHight, Defaults.CANVAS_W, commandRectHight, g);
    }

    /**
     * A full-canvas dialog made of a 28-pixel title bar, a body panel from y 28 to the canvas
     * bottom, and a 32-pixel footer drawn over the bottom of the body.
     */
    public static void paintDialog(String s, Graphics g) {
        int x = 0;
        int y = 0;
        int w = Defaults.CANVAS_W;
        int h = Defaults.CANVAS_H;
        UIPainter.getInstance().drawPanel((byte) 38, x, y, w, 28);
        UIPainter.getInstance().drawPanel((byte) 6, x, y + 28, w, h - 28);
        UIPainter.getInstance().drawPanel((byte) 33, x, y + h - 32, w, 32);
        drawString(s, x + (w >> 1), y + 3, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
    }

    /**
     * The body is h - 60 high, between the 28-pixel title bar and the 32-pixel footer. Full-width
     * dialogs use panels 11, 32 and 34, narrower ones 38, 6 and 33.
     */
    public static void paintDialog(Graphics graphics, String s, int x, int y, int w, int h) {
        if (w >= Defaults.CANVAS_W) {
            UIPainter.getInstance().drawPanel((byte) 11, x, y, w, 28);
            UIPainter.getInstance().drawPanel((byte) 32, x, y + 28, w, h - 28 - 32);
            UIPainter.getInstance().drawPanel((byte) 34, x, y + h - 32, w, 32);
        } else {
            UIPainter.getInstance().drawPanel((byte) 38, x, y, w, 28);
            UIPainter.getInstance().drawPanel((byte) 6, x, y + 28, w, h - 28 - 32);
            UIPainter.getInstance().drawPanel((byte) 33, x, y + h - 32, w, 32);
        }
        drawString(s, x + (w >> 1), y + 3, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, graphics);
    }


    /**
     * 简化操作
     *
     * @param s
     * @param g
     */
    public static void paintDialogNoBody(String s, Graphics g) {
        paintFaceBoxBig(0, 28, Defaults.CANVAS_W, Defaults.dialogBodyHight, g);
        paintCommand(CMD_OK, CMD_BACK, g);
    }

    /**
     * Unlike paintDialog, the body runs the full h below the title bar. In the narrow branch the
     * footer is drawn below y+h; the full-width branch draws no footer.
     */
    public static void paintDialogNoCommand(Graphics g, String s, int x, int y, int w, int h) {
        if (w < Defaults.CANVAS_W) {
            UIPainter.getInstance().drawPanel((byte) 11, x, y, w, dialogTopLableHight);
            UIPainter.getInstance().drawPanel((byte) 32, x, y + dialogTopLableHight, w, h - dialogTopLableHight);
            UIPainter.getInstance().drawPanel((byte) 34, x, y + h, w, 32);
        } else {
            UIPainter.getInstance().drawPanel((byte) 38, x, y, w, dialogTopLableHight);
            UIPainter.getInstance().drawPanel((byte) 6, x, y + dialogTopLableHight, w, h - dialogTopLableHight);
        }
        drawString(s, x + (w >> 1), y + 3, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
    }

    /***
     * 绘制带分隔线的浮动对话框
     * @param g
     * @param s 菜单名字
     * @param f 分隔线位置
     */
    public static void paintDialog_SplitFloating_H2(Graphics g, String s, int f) {
        // A 360x260 translucent dialog with a 2-pixel vertical divider f pixels from its left
        // edge, 160 high from y 52.
        paintDialog_Transparent(g, s, Defaults.DIALOG_LEFTX, 4, 360, 260);
        UIPainter.getInstance().drawPanel((byte) 31, Defaults.DIALOG_LEFTX + f - 1, 52, 2, 160);
    }

    public static void paintDialog_Transparent(Graphics g, String s, int x, int y, int w, int h) {
        UIPainter.getInstance().drawPanel((byte) 11, x, y, w, 28);
        UIPainter.getInstance().drawPanel((byte) 32, x, y + 28, w, h - 28 - 32);
        UIPainter.getInstance().drawPanel((byte) 34, x, y + h - 32, w, 32);
        drawString(s, x + (w >> 1), y + 3, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
    }

    /**
     * 绘制装备星级
     *
     * @param g
     * @param x 坐标
     * @param y 坐标
     * @param levels 数组
     */
    public static void paintEquipStarLevel(Graphics g, int x, int y, byte[] levels) {
        // Draws one 11x12 star per non-zero entry, packed left to right. Entry v uses frame
        // (v-1)*2, plus one on the blinking half of a six-tick cycle. An entry of 2 gives frame 2
        // or 3. Zero entries leave no gap.
        if (levels != null) {
            if (Defaults.levelIconImg == null) {
                Defaults.levelIconImg = Util.createImage("/xing.png");
            }
            for (int index = 0; index < levels.length; index++) {
                if (levels[index] != 0) {
                    int frame = (levels[index] - 1) * 2;
                    if (GameWorld.tickCounter % 6 < 3) {
                        frame++;
                    }
                    drawImageRegion(Defaults.levelIconImg, x, y, frame * 11, 0, 11, 12, g);
                    x += 11;
                }
            }

        }
    }

    public static final void paintFaceBox(int x, int y, int w, int h, int color, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 6, x, y, w, h);  //BOX

    }

    /**
     * Both branches draw the same panel, so color has no effect on the output.
     */
    public static final void paintFaceBox1Border(int x, int y, int w, int h, int color, Graphics g) {

        if (color == -1) {
            UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
        } else {
            UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
        }
    }

    public static final void paintFaceBoxBig(int x, int y, int w, int h, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
    }

    public static final void paintFaceBoxSmall(int x, int y, int w, int h, int color, Graphics g) {
        paintAlertBox(x, y, w, h, color, g);
    }

    public static final void paintFaceBoxSmall2(int x, int y, int w, int h, int color, Graphics g) {
        UIPainter.getInstance().drawPanel((byte) 7, x, y, w, h);
    }

    /**
     * 绘制单色底板
     *
     * @param x  X坐标
     * @param y Y 坐标
     * @param w 宽
     * @param h 高
     * @param borderH 上下边框高
     * @param borderW 左右边框宽
     * @param fillColor 背景色
     * @param borderColor 边框色
     * @param g
     */
    public static void paintFacePlate(int x, int y, int w, int h, int borderH, int borderW, int fillColor, int borderColor, Graphics g) {
        // Fast path: with no borders and a fill colour of 0 or more, one rectangle is filled.
        if (borderH == 0 && borderW == 0 && fillColor > -1) {
            g.setColor(fillColor);
            g.fillRect(x, y, w, h);
        } else {
            // Border strips: full-height left and right columns of borderW, plus top and bottom
            // rows between them when borderH > 0. A borderColor below 0 skips the border.
            if (borderColor > -1) {
                g.setColor(borderColor);
                g.fillRect((x + w) - borderW, y, borderW, h);
                g.fillRect(x, y, borderW, h);
                if (borderH > 0) {
                    g.fillRect(x + borderW, y, w - (borderW << 1), borderH);
                    g.fillRect(x + borderW, (y + h) - borderH, w - (borderW << 1), borderH);
                }
            }
            // In this branch the body is filled only for colours above 1, inside the borders. For
            // paintMenuExpand's borders 12 and 5, the body is inset 5 pixels left and right and 12
            // top and bottom.
            if (fillColor > 1) {
                // 背景
                g.setColor(fillColor);
                g.fillRect(x + borderW, y + borderH, w - (borderW << 1), h - (borderH << 1));
            }
        }
    }

    /**
     *  大背景
     *
     * @param s
     * @param g
     */
    public static void paintFloatingDailog(String s, Graphics g) {
        paintDialog_Transparent(g, s, Defaults.DIALOG_LEFTX, 4, 360, 260);
    }

    /**
     * A two-part frame: a title strip sfh+7 high over a body that starts at y+sfh and ends 4
     * pixels past y+h. Coloured bands cover the seam, cloud ornaments sit in both top corners (the
     * right one mirrored and right-anchored), and the title, when given, is centred on the canvas.
     */
    public static void paintFramWithTitle(String s, int x, int y, int w, int h, Graphics g) {
        drawRoundRect2(g, x, y, w, Defaults.sfh + 7, 1717786, 7187845, 3694161);
        drawRoundRect2(g, x, y + Defaults.sfh, w, h - Defaults.sfh + 4, 201731, 2046508, 2046508);
        g.setColor(2046508);
        g.fillRect(x + 1, Defaults.sfh + y, w - 1, 5);
        g.setColor(2372915);
        g.fillRect(x + 1, Defaults.sfh + y, w - 1, 2);
        drawImageRegion(Defaults.yunwen, x + 1, y + 2, 0, 0, 35, 19, g);
        drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, 2, (x + w) - 1, y + 2, Defaults.RIGHT_TOP);
        if (s != null) {
            drawString(s, Defaults.CANVAS_WW, y, Defaults.TOP_HCENTER, -1, 16243827, g);
        }
    }

    public static void paintFrontBg(Graphics g, int x, int y, int w, int h) {
        drawRect(g, x, y + 1, w, h, 2106687, 989463, 2582683);
    }

    /**
     * Paired arrow buttons at the full-screen arrow positions. Each has a pressed background while
     * the pointer is within 50 pixels left or right and 18 up or down of it. The same up-arrow
     * sprite is drawn with transforms 4 and 7, which turn it sideways for the two sides. Anchor 3
     * centres it on the point.
     */
    public static final void paintFullScreenLFRTarrow(Graphics g) {
        if (PointerUtil.isPointerInArea(PointerUtil.FULLSCREEN_DNARROW_X - 50, PointerUtil.pointX, PointerUtil.FULLSCREEN_ARROW_Y - 18, PointerUtil.pointY, 100, 36)) {
            drawImage(g, Defaults.arrow_up0_back_s, PointerUtil.FULLSCREEN_DNARROW_X - 22, PointerUtil.FULLSCREEN_ARROW_Y - 20, false, false);
        } else {
            drawImage(g, Defaults.arrow_up0_back_n, PointerUtil.FULLSCREEN_DNARROW_X - 15, PointerUtil.FULLSCREEN_ARROW_Y - 15, false, false);
        }
        if (PointerUtil.isPointerInArea(PointerUtil.FULLSCREEN_UPARROW_X - 50, PointerUtil.pointX, PointerUtil.FULLSCREEN_ARROW_Y - 18, PointerUtil.pointY, 100, 36)) {
            drawImage(g, Defaults.arrow_up0_back_s, PointerUtil.FULLSCREEN_UPARROW_X - 18, PointerUtil.FULLSCREEN_ARROW_Y - 20, false, false);
        } else {
            drawImage(g, Defaults.arrow_up0_back_n, PointerUtil.FULLSCREEN_UPARROW_X - 12, PointerUtil.FULLSCREEN_ARROW_Y - 15, false, false);
        }
        GUtil.drawImageRegion(g, Defaults.arrow_up0_s, 0, 0, 13, 13, 4, PointerUtil.FULLSCREEN_UPARROW_X, PointerUtil.FULLSCREEN_ARROW_Y - 2, 0x3);
        GUtil.drawImageRegion(g, Defaults.arrow_up0_s, 0, 0, 13, 13, 7, PointerUtil.FULLSCREEN_DNARROW_X, PointerUtil.FULLSCREEN_ARROW_Y - 2, 0x3);
    }

    /**
     * The up/down version: the up arrow as is, and the down arrow as its vertical flip (transform
     * 1). Both are centred on their points.
     */
    public static final void paintFullScreenUPDNarrow(Graphics g) {
        if (PointerUtil.isPointerInArea(PointerUtil.FULLSCREEN_DNARROW_X - 50, PointerUtil.pointX, PointerUtil.FULLSCREEN_ARROW_Y - 18, PointerUtil.pointY, 100, 36)) {
            drawImage(g, Defaults.arrow_up0_back_s, PointerUtil.FULLSCREEN_DNARROW_X - 20, PointerUtil.FULLSCREEN_ARROW_Y - 20, false, false);
        } else {
            drawImage(g, Defaults.arrow_up0_back_n, PointerUtil.FULLSCREEN_DNARROW_X - 14, PointerUtil.FULLSCREEN_ARROW_Y - 15, false, false);
        }
        if (PointerUtil.isPointerInArea(PointerUtil.FULLSCREEN_UPARROW_X - 50, PointerUtil.pointX, PointerUtil.FULLSCREEN_ARROW_Y - 18, PointerUtil.pointY, 100, 36)) {
            drawImage(g, Defaults.arrow_up0_back_s, PointerUtil.FULLSCREEN_UPARROW_X - 20, PointerUtil.FULLSCREEN_ARROW_Y - 20, false, false);
        } else {
            drawImage(g, Defaults.arrow_up0_back_n, PointerUtil.FULLSCREEN_UPARROW_X - 14, PointerUtil.FULLSCREEN_ARROW_Y - 15, false, false);
        }
        g.drawImage(Defaults.arrow_up0_s, PointerUtil.FULLSCREEN_UPARROW_X, PointerUtil.FULLSCREEN_ARROW_Y - 2, 0x3);
        GUtil.drawImageRegion(g, Defaults.arrow_up0_s, 0, 0, 13, 13, 0x01, PointerUtil.FULLSCREEN_DNARROW_X, PointerUtil.FULLSCREEN_ARROW_Y - 2, 0x3);
    }

    /**
     * Swaps two selection frame images every three ticks, centred on a 32x32 cell at x,y.
     */
    public static final void paintFunctionBlockSelect(int x, int y, Graphics g) {
        int phase = GameWorld.tickCounter % 6;
        if (phase < 3) {
            g.drawImage(Defaults.goodboxM0, x + 16, y + 16, 3);
        } else {
            g.drawImage(Defaults.goodboxM1, x + 16, y + 16, 3);
        }
    }

    /**
     * Draws a tooltip box sized to the entry with the most characters (not the widest in pixels)
     * and moves it back on screen. Lines go in the given colours, or one default colour when
     * colors is null. The clip is narrowed with lockClip and restored with unLockClip. A non-null
     * colors must have an entry for every line.
     */
    public static void paintFunctionIntro(Graphics g, String[] as, int x, int y, int[] colors) {
        if (as != null) {
            byte widest = 0;
            int count = as.length;
            if (count > 1) {
                for (byte index = 1; index < count; index++) {
                    // Compares against the longest entry so far, so widest ends as the longest.
                    if (as[widest].length() < as[index].length()) {
                        widest = index;
                    }
                }

            }
            // Width is the widest text plus 4 pixels of padding.
            int boxW = UtilString.stringWidth(as[widest]) + 4;
            // The right edge is kept 20 pixels inside the canvas by moving x left.
            if (boxW + x > Defaults.CANVAS_W - 20) {
                x = (Defaults.CANVAS_W - 20) - boxW;
            }
            // When the box would pass CANVAS_H - 30, it is raised so its bottom is one line higher
            // than that limit.
            if (Defaults.sfh * as.length + y + 4 > Defaults.CANVAS_H - 30) {
                y = (Defaults.CANVAS_H - 30) - 4 - Defaults.sfh * (count + 1);
            }
            // The clip matches the box, so lines longer than the chosen entry are cut at its edge.
            lockClip(g, x, y, boxW, Defaults.sfh * count + 4);
            paintFaceBox1Border(x, y, boxW, count * Defaults.sfh + 4, 3691870, g);
            for (byte line = 0; line < as.length; line++) {
                drawString(as[line], x + 2, y + 1 + Defaults.sfh * line, 20, -1, colors != null ? colors[line] : 7590856, g);
            }

            unLockClip(g);
        }
    }

    /**
     * Places the bar image just left of x (right-anchored, 24 = TOP|RIGHT) and its mirror just
     * right of x+w, so the pair brackets a row of width w.
     */
    public static void paintFunction_S_Select_Bar(Graphics g, int x, int y, int w, int h) {
        if (img_f_s_select_bar == null) {
            img_f_s_select_bar = Util.createImage("/ui/f_s_select_bar.png");
        }

        int ww = img_f_s_select_bar.getWidth();
        int wh = img_f_s_select_bar.getHeight();

        int y2 = y;

        // Both branches move the image down by half the absolute height difference between the
        // font and the image.
        if (Defaults.sfh > wh) {
            y2 += (Defaults.sfh - wh) >> 1;
        } else {
            y2 += (wh - Defaults.sfh) >> 1;
        }

        g.drawImage(img_f_s_select_bar, x - 10, y2, 24);
        g.drawRegion(img_f_s_select_bar, 0, 0, ww, wh, 2, x + w + 10, y2, 20);
    }

    public static void paintHp(int x, int y, int w, int cur, int max, Graphics g) {
        // The track is w wide and the red tiles cover w*cur/max pixels. max must be non-zero. For
        // w=40, cur=30 and max=120 the fill is 10 pixels.
        g.setColor(1315860);
        g.fillRect(x, y, w, 4);
        // 血条图块 19 * 4
        fillTile(g, Defaults.hp, 0, 0, 19, 4, 0, x, y, w * cur / max, 4);
    }

    /**
     * Draws the input field panel and its text, coloured as selected when index equals selected.
     * The text x is 6 in, but the stored input rectangle starts 4 in.
     */
    public static void paintInput(Graphics g, String s, int x, int y, int w, int h, int index, int selected) {
        UIPainter.getInstance().drawPanel((byte) 20, x, y, w, h);
        if (index == selected) {
            g.setColor(Defaults.C_WORD_SELECT);
        } else {
            g.setColor(Defaults.C_WORD_UNSELECT);
        }
        drawString(s, x + 6, y, 20, -1, g.getColor(), g);
        PointerUtil.isReactNumInput = true;
        PointerUtil.inputX = x + 4;
        PointerUtil.inputY = y;
        PointerUtil.inputW = w;
        PointerUtil.inputH = h;
    }

    /**
     * Draws a tab label clipped to the tab: selected tabs (flag) use the filled four-colour frame,
     * and flag1 adds the pulsing marker. Both styles draw the frame 6 pixels taller than h and the
     * name bottom-centred at y+h+4. The clip is reset to the full canvas at the end.
     */
    public static void paintLabel(Graphics g, boolean flag, boolean flag1, int x, int y, int w, int h, String s, int color) {
        // A colour of -1 or below falls back to a fixed default for unselected tabs.
        if (color <= -1) {
            color = 11064016;
        }
        g.setClip(x, y, w + 2, h);
        if (flag) {
            drawRect(g, x, y, w, h + 6, 2106687, 1217980, 4683631, 1217980);
            drawString(g, s, x + (w >> 1), y + h + 4, 0x21, -1, 13564394, 0);
            if (flag1) {
                drawRect(x, y + 1, w, h - 1, (byte) 1, g);
            }
        } else {
            drawRect(g, x, y + 1, w, h + 6, 2106687, 1788253, 1856105);
            drawString(g, s, x + (w >> 1), y + h + 4, 0x21, -1, color, 0);
        }
        resetClip(g);
    }

    /**
     * 使用星星 绘制 装备等级
     *
     * @param g
     * @param x
     * @param y
     * @param level
     * @param count
     */

    public static void paintLevelIcon(Graphics g, int x, int y, int level, int count) {
        // Clamps the inputs to 0 <= level <= count <= 15, then draws level stars 11 pixels apart.
        // level 1-5 use group 0, 6-10 group 1 and 11-15 group 2. Each group has two blink frames.
        // For level 7 the frame is 2 or 3, taken from x 22 or 33 of the sheet.
        if (Defaults.levelIconImg == null) {
            Defaults.levelIconImg = Util.createImage("/xing.png");
        }
        if (level < 0) {
            level = 0;
        }
        if (count < level) {
            count = level;
        }
        if (count > 15) {
            count = 15;
        }
        if (level > count) {
            level = count;
        }
        int group = (level - 1) / 5;
        // For level 0 the division gives 0 anyway, and no stars are drawn because the loop returns
        // at once.
        if (group < 0) {
            group = 0;
        }
        int frame = group * 2;
        if (GameWorld.tickCounter % 6 < 3) {
            frame++;
        }
        for (int star = 0; star < count; star++) {
            if (false) {
                drawImageRegion(Defaults.levelIconImg, x, y, (group + 6) * 11, 0, 11, 12, g);
            }
            // Stars are drawn only up to level. The loop returns at the first star past level, so
            // count limits only the clamping above.
            if (star < level) {
                drawImageRegion(Defaults.levelIconImg, x, y, frame * 11, 0, 11, 12, g);
            } else {
                return;
            }
            x += 11;
        }

    }

    /**
     * An 85-pixel track at the canvas centre with end caps, plus two balls moving toward each
     * other 8 pixels per step. frame%10 picks the step, so the motion repeats every 10 frames.
     */
    public static void paintLoading(Graphics g, int frame) {
        int step = frame % 10;
        int k = 85;
        int left = Defaults.CANVAS_WW - (k >> 1);
        int center = Defaults.CANVAS_WW;
        g.setColor(2893873);
        g.fillRect(left, Defaults.CANVAS_HH, k, 9);
        g.setColor(227010);
        g.fillRect(left, Defaults.CANVAS_HH + 1, k, 7);
        g.setColor(1840132);
        g.fillRect(left - 3, Defaults.CANVAS_HH + 2, k + 6, 5);
        drawImageRegion(g, Defaults.yinchangImg, 0, 0, 10, 9, 0, left - 10, Defaults.CANVAS_HH, Defaults.TOP_LEFT);
        drawImageRegion(g, Defaults.yinchangImg, 10, 0, 10, 9, 0, left + k, Defaults.CANVAS_HH, Defaults.TOP_LEFT);
        // The clip keeps the balls inside the track. resetClip afterwards clears any clip the
        // caller had.
        g.setClip(left, Defaults.CANVAS_HH, k, 9);
        g.drawImage(Defaults.laodingBall, (left - 11) + step * 8, Defaults.CANVAS_HH + 2, Defaults.TOP_LEFT);
        drawImage(g, Defaults.laodingBall, center + 42 - 5 - step * 8, Defaults.CANVAS_HH + 2, true, false);
        resetClip(g);
    }

    /**
     * Draws the frame panel, then clips to the first progress pixels of the bar and draws the full
     * fill panel, so only the done part shows. progress 0 shows an empty bar, and loading_leng_max
     * shows a full one.
     */
    public static void paintLoadingDown(int progress, int y, Graphics g) {
        int x = Defaults.CANVAS_WW - (loading_leng_max / 2);
        UIPainter.getInstance().drawPanel((byte) 26, x - 5, y, loading_leng_max + 10, 12);
        g.setClip(x, y + 3, progress, 7);
        UIPainter.getInstance().drawPanel((byte) 35, x, y + 3, loading_leng_max, 7);
        g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
    }

    /**
     * Same reveal with a caller-given fill width. Here the frame panel is drawn after the fill, so
     * the frame's pixels lie over the fill.
     */
    public static void paintLoadingDown(int progress, int y, Graphics g, int w) {
        int x = Defaults.CANVAS_WW - (loading_leng_max / 2);
        g.setClip(x, y + 3, progress, 7);
        UIPainter.getInstance().drawPanel((byte) 35, x, y + 3, w, 7);
        g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        UIPainter.getInstance().drawPanel((byte) 26, x - 5, y, w + 10, 12);
    }

    /**
     * Full loading screen: background, corner ornaments, main menu frame, the progress bar 70
     * pixels from the bottom, and a label with dots and a percentage. Each call also moves the
     * progress along, so it must run once per frame.
     */
    public static void paintLoadingWin(Graphics g) {
        if (loading2 == null) {
            loading2 = Util.createImage("/loading2.png");
        }
        g.setColor(2048595);
        g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        paint4Corner(Defaults.yunwen, 1, 20, Defaults.CANVAS_W - 2, Defaults.dialogBodyHight, g);
        paintMainMenuFrame(g);
        int barY = Defaults.CANVAS_H - 70;
        paintLoadingDown(loading_leng_cur, barY, g);
        // One pixel is added every four calls. Going from 0 to 178 takes 712 calls.
        loading_cur_tick++;
        if (loading_cur_tick > 3) {
            loading_cur_tick = 0;
        }
        if (loading_leng_cur < loading_leng_max && loading_cur_tick == 3) {
            loading_leng_cur++;
        }
        // The label gets 0 to 3 dots from the progress modulo 4, so the dots cycle as the bar
        // grows.
        int dots = loading_leng_cur % 4;
        String s = "读取中";
        for (int dot = 0; dot < dots; dot++) {
            s += ".";
        }
        // The percentage stays within 0 to 100, so the byte cast keeps its value. At 89 of 178
        // pixels it shows 50%.
        String s1 = (int) (byte) (loading_leng_cur * 100 / loading_leng_max) + "%";
        s1 = s1.trim();
        int x = Defaults.CANVAS_WW;
        int textY = Defaults.CANVAS_H - 50 - Defaults.sfh * 2;
        // The text starts half the width of a sample label left of centre. The percent is placed
        // after the width of the label with three dots, so it does not move as dots come and go.
        int halfW = UtilString.stringWidth("读取中...10%") >> 1;
        int labelW = UtilString.stringWidth("读取中...");
        //画字符串
        x -= halfW;
        drawString(g, s, x, textY, 20, 0, 7590856, 1);
        drawString(g, s1, x + labelW, textY, 20, 0, 7590856, 1);
    }

    /**
     * Fills a 20-pixel top band and a 40-pixel bottom band, then draws the game image centred
     * (anchor 17 = TOP|HCENTER). The image is loaded on first use.
     */
    public static void paintMainMenuFrame(Graphics g) {
        g.setColor(3091513);
        g.fillRect(0, 0, Defaults.CANVAS_W, 20);
        g.fillRect(0, Defaults.CANVAS_H - 40, Defaults.CANVAS_W, 40);
        if (Defaults.imageGameImage == null) {
            Defaults.imageGameImage = Util.createImage("/gameImage.png");
        }
        g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, (Defaults.CANVAS_H - Defaults.imageGameImage.getHeight()) >> 1, 17);
    }

    /**
     * The title and the body are drawn as separate panels of the same style across the 360-wide
     * dialog area, and the title is centred at its midpoint, x+180.
     */
    public static void paintMasteMenuDialog(String s, Graphics g) {
        int x = Defaults.DIALOG_LEFTX;
        UIPainter.getInstance().drawPanel((byte) 39, x, 4 - 3, 360, 36);
        UIPainter.getInstance().drawPanel((byte) 39, x, 4 + 28 + 3, 360, 260 - 28);
        drawString(s, x + 180, 4 + 1, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
    }


    /**
     * Like paintMasteMenuDialog, with ornament images in opposite corners. Their flips make the
     * two decorations mirror each other.
     */
    public static void paintMasteMenuDialogWithYun(String s, Graphics g) {
        int x = Defaults.DIALOG_LEFTX;
        UIPainter.getInstance().drawPanel((byte) 39, x, 4 - 3, 360, 34);
        UIPainter.getInstance().drawPanel((byte) 39, x, 4 + 28, 360, 260 - 28);
        drawImageRegion(g, Defaults.decoration_win_1, 0, 0, 78, 41, x + 5, 4 + 28 + 5, false, true);
        drawImageRegion(g, Defaults.decoration_win_1, 0, 0, 78, 41, x + 360 - 83, (4 + 28 + 200) - 14, true, false);

        drawImage(g, Defaults.decoration_menuPanel, x + 10, 4 + 14 + 95, false, false);
        drawImage(g, Defaults.decoration_menuPanel, x + 360 - 40, 4 + 28 + 100 - 30, true, true);

        drawString(s, x + 180, 4 + 3, Defaults.TOP_HCENTER, -1, ClientPalette.FBTopFontColor, g);
    }

    /**
     * @param menuX 坐标
     * @param menuWidth 宽度
     * @param y 坐标
     * @param h 高度
     * @param s 标题
     * @param as 选项
     * @param j 选中项
     * @param g
     * @param flag 是否绘制焦点条
     * @param visibleCount 可见个数
     */
    public static void paintMenu(int menuX, int menuWidth, int y, int h, String s, String[] as, int j, Graphics g, boolean flag, byte visibleCount) {
        // Shows a window of up to visibleCount items that keeps item j visible. Once j passes the
        // first page, the window ends on j. With 10 items, visibleCount 5 and j 7, items 3 to 7
        // are drawn. The list is centred vertically in h, and its geometry is stored in
        // PointerUtil.
        int l = as.length;
        byte end;
        byte start;
        if (l > visibleCount) {
            if (j + 1 > visibleCount) {
                start = (byte) (j + 1 - visibleCount);
                end = (byte) (start + visibleCount);
            } else {
                end = visibleCount;
                start = 0;
            }
        } else {
            end = (byte) l;
            start = 0;
        }
        // Centred in h: the shift binds after the subtraction, so this is (h -
        // sfh*visibleCount)/2.
        int menuY = y + (h - Defaults.sfh * visibleCount >> 1);
        // The dialog is always drawn 360 wide and centred on the canvas, whatever menuX and
        // menuWidth are.
        paintDialog_Transparent(g, s, (Defaults.CANVAS_W - 360) >> 1, 4, 360, 260);
        PointerUtil.s_iMenuX = menuX;
        PointerUtil.s_iMenuY = menuY;
        PointerUtil.s_iMenuWidth = menuWidth;
        PointerUtil.s_iMenuSpace = Defaults.sfh;
        PointerUtil.s_iMenuHeight = PointerUtil.s_iMenuSpace * (end - start);
        PointerUtil.s_iMenuScrollIndex = start;

        for (int k1 = start; k1 < end; k1++) {
            if (j == k1) {
                if (flag) {
                    drawFocuseBar(g, menuX + 30, ((k1 - start) + 0) * Defaults.sfh + menuY, 300, Defaults.sfh);
                }
                drawString(as[k1], menuX + 30, menuY + ((k1 - start) + 0) * Defaults.sfh, Defaults.TOP_LEFT, 0, 16777215, g);
                continue;
            }
            drawString(as[k1], menuX + 30, menuY + ((k1 - start) + 0) * Defaults.sfh, Defaults.TOP_LEFT, 0, 14327619, g);
        }

        drawScrolBar(l, visibleCount, j, menuX + menuWidth, menuY, visibleCount * Defaults.sfh, g);
    }


    /**
     * The same windowing as above, drawn at x,y without a dialog. Empty entries show the
     * placeholder s. The scroll bar and the PointerUtil list geometry are written only when flag
     * is set.
     */
    public static void paintMenu(int x, int w, int y, String[] menus, int menu_selected, Graphics g, boolean flag, byte visibleCount, String s) {
        int l = menus.length;

        byte s_index;//起始坐标
        byte e_index; // 结束坐标

        if (l > visibleCount) {
            if (menu_selected + 1 > visibleCount) {
                s_index = (byte) (menu_selected + 1 - visibleCount);
                e_index = (byte) (s_index + visibleCount);
            } else {
                e_index = visibleCount;
                s_index = 0;
            }
        } else {
            e_index = (byte) l;
            s_index = 0;
        }

        for (int j1 = s_index; j1 < e_index; j1++) {
            String str;
            if (UtilString.empty(menus[j1])) {
                str = s;
            } else {
                str = menus[j1];
            }
            if (menu_selected == j1) {
                if (flag) {
                    drawFocuseBar(g, x + 3, ((j1 - s_index)) * Defaults.sfh + y, w - 14, Defaults.sfh);
                }
                drawString(str, x + 5, y + ((j1 - s_index)) * Defaults.sfh, Defaults.TOP_LEFT, 0, 16777215, g);
            } else {
                drawString(str, x + 5, y + ((j1 - s_index)) * Defaults.sfh, Defaults.TOP_LEFT, 0, 14327619, g);
            }
        }
        if (flag) {
            drawScrolBar(l, visibleCount, menu_selected, x + w, y, visibleCount * Defaults.sfh, g);
            PointerUtil.listStartLine = s_index;
            PointerUtil.titleMenuH = (short) ((e_index - s_index) * Defaults.sfh);
            PointerUtil.titleMenuX = (short) x;
            PointerUtil.titleMenuY = (short) y;
            PointerUtil.titleMenuW = (short) w;
        }
    }

    /**
     * 带标题文字的菜单
     *
     * @param x
     * @param w
     * @param s 标题
     * @param as 选项
     * @param j 选中项
     * @param g
     */
    public static void paintMenu(short x, short w, String s, String[] as, short j, Graphics g) {
        // A panel for the wrapped title and the menu, centred around 28 pixels above mid-canvas.
        // The panel height covers the title plus items, but at most linesOfScreen lines. The item
        // list is drawn by paintMenu with linesOfScreen visible rows.
        int sz = as.length;
        int ch = Defaults.sfh;
        String[] as1 = UtilString.split(s, w - 10);
        int l = as1.length;
        byte maxLineNum = Defaults.linesOfScreen;
        int h = sz + l < Defaults.linesOfScreen ? (sz + l) * ch : ch * Defaults.linesOfScreen;
        int y = Defaults.CANVAS_HH - 28 - (h >> 1);
        UIPainter.getInstance().drawPanel((byte) 7, x, y - 5, w, h + 35);
        for (byte line = 0; line < as1.length; line++) {
            drawString(as1[line], (x + 5), y + 5 + line * ch, Defaults.TOP_LEFT, 0, 14202742, g);
        }
        // The items start just under the title lines, and their focus bar and scroll bar are
        // always on.
        paintMenu(x, w, ch * l + y + 3, as, j,/*选中 */g, true, maxLineNum, null);
        PointerUtil.isReactTitleMenu = true;
    }

    /**
     * A framed numbered menu below a wrapped title. The title uses l lines and the rest of the
     * maxLineNum lines go to items, so the item window holds maxLineNum - l entries and keeps j
     * visible. Items are labelled "1.", "2." and so on, and the item rectangle is stored in
     * PointerUtil.
     */
    public static void paintMenu(short x, short y, short w, String s, String[] as, short j, Graphics g, byte maxLineNum) {
        int k = as.length;
        String[] as1 = Util.splitStringOneScreen(s, w - 0x28, Defaults.sf);
        int l = as1.length;
        byte s_index;
        byte e_index;
        // For 10 items, 2 title lines, maxLineNum 6 and j 6, the start is 3 and the end 7, so
        // items 3 to 6 are drawn.
        if (k + l > maxLineNum) {
            if (j + l + 1 > maxLineNum) {
                // The start index is derived from j, so the selected item is the last one shown.
                s_index = (byte) (j + l + 1 - maxLineNum);
                e_index = (byte) ((maxLineNum - l) + s_index);
                if (e_index >= k)
                    e_index = (byte) k;
            } else {
                e_index = (byte) (maxLineNum - l);
                s_index = 0;
            }
        } else {
            s_index = 0;
            e_index = (byte) k;
        }
        // The frame height is the same capped line count used for the window, plus 10 pixels.
        int h = k + l < maxLineNum ? (k + l) * Defaults.sfh : maxLineNum * Defaults.sfh;
        UIPainter.getInstance().drawPanel((byte) 6, x, y, w, h + 10);  //框框
        short textX = (short) (x + 20);
        for (int line = 0; line < as1.length; line++) {
            drawString(as1[line], textX + 5, y + 5 + line * Defaults.sfh, Defaults.TOP_LEFT, 0, 7590856, g);
        }

        PointerUtil.s_iMenuX = textX + 5;
        PointerUtil.s_iMenuY = (y + 5) + Defaults.sfh * l;
        PointerUtil.s_iMenuWidth = w - 10;
        PointerUtil.s_iMenuHeight = (e_index - s_index) * Defaults.sfh;
        PointerUtil.s_iMenuSpace = Defaults.sfh;
        PointerUtil.s_iMenuScrollIndex = s_index;
        for (int item = s_index; item < e_index; item++) {
            // drawFocuseBar may change the clip, so it is saved before each row and restored after
            // it.
            int oldClipX = g.getClipX();
            int oldClipY = g.getClipY();
            int oldClipW = g.getClipWidth();
            int oldClipH = g.getClipHeight();
            if (j == item) {
                drawFocuseBar(g, textX + 5, (y + 5) + (item - s_index + l) * Defaults.sfh, w - 40, Defaults.sfh);
                drawString((item + 1) + "." + as[item], textX + 5, (y + 5) + (item - s_index + l) * Defaults.sfh, Defaults.TOP_LEFT, 0, 16777215, g);
            } else {
                drawString((item + 1) + "." + as[item], textX + 5, (y + 5) + (item - s_index + l) * Defaults.sfh, Defaults.TOP_LEFT, 0, 14327619, g);
            }
            g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
        }

    }

    /**
     * A vertical border made of strips from smallBoxTop_2. The 21x35 corner pieces come from rows
     * 0 and 50, the 15-high edge tile from row 35. Right-side pieces are mirrored. The sides are
     * filled with whole tiles and one partial tile.
     */
    public static void paintMenuBoxBorder(int x, int y, int w, int h, int color, Graphics g) {
        if (Defaults.smallBoxTop == null) {
            Defaults.smallBoxTop = Util.createImage("ui/smallBoxTop.png");
        }
        drawImageRegion(Defaults.smallBoxTop_2, x - 11, y - 20, 0, 0, 21, 35, g);
        drawImageRegion(Defaults.smallBoxTop_2, x - 11, (y + h) - 20, 0, 50, 21, 35, g);
        drawImageRegion(g, Defaults.smallBoxTop_2, 0, 0, 21, 35, (x + w) - 11, y - 20, true, false);
        drawImageRegion(g, Defaults.smallBoxTop_2, 0, 50, 21, 35, (x + w) - 11, (y + h) - 20, true, false);
        // For h=100 there are 65 pixels to fill: four 15-pixel tiles and a 5-pixel remainder.
        int middleH = h - 35;
        int tiles = middleH / 15;
        int remain = middleH % 15;
        for (byte tile = 0; tile < tiles; tile++) {
            drawImageRegion(Defaults.smallBoxTop_2, x - 11, y + 15 + tile * 15, 0, 35, 21, 15, g);

        }

        for (byte tile = 0; tile < tiles; tile++) {
            drawImageRegion(g, Defaults.smallBoxTop_2, 0, 35, 21, 15, (x + w) - 11, y + 15 + tile * 15, true, false);

        }

        if (remain > 0) {
            drawImageRegion(Defaults.smallBoxTop_2, x - 11, y + 15 + tiles * 15, 0, 35, 21, remain, g);
            drawImageRegion(g, Defaults.smallBoxTop_2, 0, 35, 21, remain, (x + w) - 11, y + 15 + tiles * 15, true, false);

        }
    }

    /**
     * 竖排文字的小菜单
     * @param g
     * @param as
     * @param j 选中项
     */
    public static void paintMenuExpand(Graphics g, String[] as, int j) {
        // A centred menu of vertical words, one character per line, each item in its own column of
        // width MENU_H_SPACE. The selected column gets markers above and below and a highlight
        // panel. The menu rectangle is stored in PointerUtil.
        int k = as.length;
        int maxH = 100;
        // The box is at least 100 high and grows to the tallest item.
        for (int index = 0; index < k; index++) {
            int textH = UtilString.stringHight(as[index]);
            if (textH > maxH) {
                maxH = textH;
            }
        }

        int barW;
        // The frame width is one MENU_H_SPACE per item, capped at MENU_H_MAX_W when the total plus
        // 10 passes it, and never below MENU_H_MINE_W. The items are still laid out over
        // k*space+10, which can differ from the frame.
        if (Defaults.MENU_H_SPACE * k + 10 > Defaults.MENU_H_MAX_W) {
            barW = Defaults.MENU_H_MAX_W;
        } else {
            barW = Defaults.MENU_H_SPACE * k;
        }

        if (barW < Defaults.MENU_H_MINE_W) {
            barW = Defaults.MENU_H_MINE_W;
        }

        int space = Defaults.MENU_H_SPACE;
        int itemsW = k * space + 10;
        int boxH = maxH + 10;
        int y = ((Defaults.CANVAS_H - boxH) / 2) - 20;
        int x = (Defaults.CANVAS_W - itemsW) / 2;
        int x1 = (Defaults.CANVAS_W - barW) / 2;
        g.setColor(0);
        g.drawRect(x1 - 12, y - 11, barW + 20, boxH + 21);
        paintFacePlate(x1 - 10, y - 10, barW + 20, boxH + 20, 12, 5, 2313322, 4616839, g);
        UIPainter.getInstance().drawPanel((byte) 44, x1 - 5, y, barW + 10, boxH);
        paintMenuBoxBorder(x1 - 12, y - 7, barW + 24, boxH + 14, -1, g);
        for (byte item = 0; item < k; item++) {
            // Each word is centred vertically in the box, and its characters are drawn sfh apart.
            int textY = (boxH - UtilString.stringHight(as[item])) / 2 + y - 6 + 4;
            int textX = space / 2 + x + item * space - 5;
            if (j == item) {
                int barY = y + 2;
                drawImageRegion(Defaults.select_Icon, Defaults.hzWidth / 3 + textX, barY - 10, 0, 0, 7, 8, g);
                drawImageRegion(Defaults.select_Icon, Defaults.hzWidth / 3 + textX, barY + boxH, 0, 8, 7, 8, g);
                UIPainter.getInstance().drawPanel((byte) 45, textX, barY, Defaults.sfh, boxH - 4);
                for (int c = 0; c < as[item].length(); c++) {
                    drawString(String.valueOf(as[item].charAt(c)), textX, textY + Defaults.sfh * c, Defaults.TOP_LEFT, -1, 16777215, g);
                }

            } else {
                for (int c = 0; c < as[item].length(); c++) {
                    drawString(String.valueOf(as[item].charAt(c)), textX, textY + Defaults.sfh * c, Defaults.TOP_LEFT, -1, 16777215, g);
                }

            }
        }

        PointerUtil.titleMenuY = (short) (y + 10);
        PointerUtil.titleMenuX = (short) (x + 3);
        PointerUtil.titleMenuW = (short) (itemsW - 6);
        PointerUtil.titleMenuH = (short) (boxH - 20);
        PointerUtil.isReactNOTitleVectorMenu = true;
    }

    /**
     * 浮动对话框中的菜单
     *
     * @param s
     * @param as
     * @param j
     * @param g
     * @param byte0 可见个数
     */
    public static void paintMenuFullFloatDialog(String s, String[] as, int j, Graphics g, byte byte0) {
        // The same windowing as paintMenu over a 360x260 translucent dialog. Rows start at y 40
        // and the focus bar is always on. The scroll bar sits at the dialog's right edge.
        int k = as.length;
        byte byte1;
        byte byte2;
        if (k > byte0) {
            if (j + 1 > byte0) {
                byte2 = (byte) (j + 1 - byte0);
                byte1 = (byte) (byte2 + byte0);
            } else {
                byte1 = byte0;
                byte2 = 0;
            }
        } else {
            byte1 = (byte) k;
            byte2 = 0;
        }
        int left = Defaults.DIALOG_LEFTX;
        //半透明窗口
        paintDialog_Transparent(g, s, (Defaults.CANVAS_W - 360) >> 1, 4, 360, 260);

        for (int l = byte2; l < byte1; l++) {
            if (j == l) {
                drawFocuseBar(g, left + 5, ((l - byte2) + 0) * Defaults.sfh + 40, 350, Defaults.sfh);
                drawString(as[l], left + 30, ((l - byte2) + 0) * Defaults.sfh + 40, Defaults.TOP_LEFT, 0, 16777215, g);
            } else {
                drawString(as[l], left + 30, ((l - byte2) + 0) * Defaults.sfh + 40, Defaults.TOP_LEFT, 0, 14327619, g);
            }
        }

        drawScrolBar(k, byte0, j, Defaults.DIALOG_LEFTX + 360 - 14 - 3, 40, byte0 * Defaults.sfh, g);
    }

    /**
     * A full-canvas dialog with rows centred on the canvas, spaced sfh apart from one line below
     * the centre of h. The bottom command bar is drawn as well. The PointerUtil menu rectangle is
     * the centred 360-wide column.
     */
    public static void paintMenuInFullScreen(int x, int w, int y, int h, String s, String[] as, int j1, Graphics g, boolean flag, byte byte0) {
        int i1 = as.length;

        byte byte1;
        byte byte2;
        if (i1 > byte0) {
            if (j1 + 1 > byte0) {
                byte2 = (byte) (j1 + 1 - byte0);
                byte1 = (byte) (byte2 + byte0);
            } else {
                byte1 = byte0;
                byte2 = 0;
            }
        } else {
            byte1 = (byte) i1;
            byte2 = 0;
        }
        // The shift binds after the subtraction, centring visibleCount rows in h, and one more
        // line of offset is added.
        int menuY = y + (h - Defaults.sfh * byte0 >> 1) + Defaults.sfh;
        paintDialog(g, s, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        PointerUtil.s_iMenuX = (Defaults.CANVAS_W - 360) >> 1;
        PointerUtil.s_iMenuY = menuY;
        PointerUtil.s_iMenuWidth = 360;
        PointerUtil.s_iMenuSpace = Defaults.sfh;
        PointerUtil.s_iMenuHeight = PointerUtil.s_iMenuSpace * (byte1 - byte2);
        PointerUtil.s_iMenuScrollIndex = byte2;
        for (int l1 = byte2; l1 < byte1; l1++) {
            if (j1 == l1) {
                if (flag) {
                    drawFocuseBar(g, (Defaults.CANVAS_W - 360 + 60) >> 1, ((l1 - byte2) + 0) * Defaults.sfh + menuY, 300, Defaults.sfh);
                }
                drawString(as[l1], Defaults.CANVAS_WW, ((l1 - byte2) + 0) * Defaults.sfh + menuY, Defaults.TOP_HCENTER, 0, 16777215, g);
            } else {
                drawString(as[l1], Defaults.CANVAS_WW, ((l1 - byte2) + 0) * Defaults.sfh + menuY, Defaults.TOP_HCENTER, 0, 14327619, g);
            }
        }

        drawScrolBar(i1, byte0, j1, x + w, menuY, byte0 * Defaults.sfh, g);
        paintCommand_FullScreen("确定", "取消", g);
    }

    /**
     * 绘制金币, 可居右
     *
     * @param g
     * @param money
     * @param x
     * @param y
     * @param flag 居右
     * @return 总宽度
     */
    public static int paintMoney(Graphics g, long money, int x, int y, boolean flag) {
        return paintMoney(g, money, x, y, flag, 7590856);
    }

    /**
     * Splits money into a large unit and a small unit of 100. 12345 shows as 123 and 45, each
     * number followed by a 12-pixel coin icon (cells 0 and 1 of moneyCoin). Returns the total
     * width. With flag set, x is the right edge and the drawing extends left from it.
     */
    public static int paintMoney(Graphics graphics, long money, int x, int y, boolean flag, int color) {
        int totalW = 0;
        if (Defaults.moneyCoin == null) {
            Defaults.createMoneyIcon(true);
        }
        long major = money / 100L;
        long minor = money % 100L;
        int majorW;
        // The large part is drawn only when it is positive, so amounts under 100 show only the
        // small part.
        if (major > 0L) {
            majorW = Defaults.sf.stringWidth(String.valueOf(major));
            if (flag) {
                x -= majorW + 12;
            }
            totalW = 0 + (majorW + 12);
        } else {
            majorW = 0;
        }
        int minorW;
        // For money of 0 or more the small part is always drawn, 0 included. Negative money gives
        // a negative remainder, which is not drawn.
        if (minor >= 0L) {
            minorW = Defaults.sf.stringWidth(String.valueOf(minor));
            totalW = minorW + 12 + totalW;
            if (flag) {
                x -= minorW + 12;
            }
        } else {
            minorW = 0;
        }
        if (major > 0L) {
            drawString(String.valueOf(major), x, y, Defaults.TOP_LEFT, -1, color, graphics);
            drawImageRegion(Defaults.moneyCoin, x + majorW, y + 3, 0, 0, 12, 12, graphics);
            x += majorW + 12;
        }
        if (minor >= 0L) {
            drawString(String.valueOf(minor), x, y, Defaults.TOP_LEFT, -1, color, graphics);   //数字
            drawImageRegion(Defaults.moneyCoin, x + minorW, y + 3, 12, 0, 12, 12, graphics);  //图示
        }
        return totalW;
    }

    public static void paintMoneyOther(Image image, long money, int x, int y, byte type, int col, Graphics g) {
        paintMoneyOther(image, money, x, y, type, col, g, null);
    }

    /**
     * Type 1 and 2 amounts use the same large/small split as paintMoney with other coin cells:
     * cells 4 and 5 for type 1, cells 2 and 3 for type 2. Type 0 defers to paintMoney. Type 5 uses
     * a caller image and label. Other types show a REWAED_STR label and, for types 4, 13, 14, 16
     * and 19, a coin cell 6 to 10. Type -1 draws nothing.
     */
    public static void paintMoneyOther(Image image, long money, int startX, int startY, byte byte0, int col, Graphics g, String s) {
        if (col == -1) {
            col = 16777215;
        }
        if (Defaults.moneyCoin == null) {
            Defaults.createMoneyIcon(true);
        }
        // A colour of -1 was replaced by a fixed default above.
        if (byte0 == 2 || byte0 == 1) {
            long l1 = money / 100L;
            long l2 = money - 100L * l1;
            int k1 = 0;
            int j2 = 0;
            if (l1 > 0L)
                k1 = Defaults.sf.stringWidth(String.valueOf(l1));  //字串长度
            if (l2 >= 0L)
                j2 = Defaults.sf.stringWidth(String.valueOf(l2));
            int i3;
            if (byte0 == 2)
                i3 = 2;
            else
                i3 = 4;
            if (l1 > 0L) {
                drawString(String.valueOf(l1), startX, startY, Defaults.TOP_LEFT, -1, col, g);
                drawImageRegion(Defaults.moneyCoin, startX + k1, startY + 3, i3 * 12, 0, 12, 12, g);
            }
            if (l2 >= 0L) {
                // The small part follows the large number plus its 12-pixel icon, or starts at
                // startX when there is no large part.
                int j3 = k1 + startX + (l1 > 0L ? 12 : 0);
                drawString(String.valueOf(l2), j3, startY, Defaults.TOP_LEFT, -1, col, g);
                drawImageRegion(Defaults.moneyCoin, j3 + j2, startY + 3, (i3 + 1) * 12, 0, 12, 12, g);
            }
        } else {
            if (byte0 == 0) {
                paintMoney(g, money, startX, startY, false, 7590856);
            } else if (byte0 == 5) {
                if (image != null) {
                    String s1;
                    if (s == null) {
                        s1 = ClientConstants.REWAED_STR[byte0];
                    } else {
                        s1 = s + ":";
                    }
                    s1 += String.valueOf(money);
                    drawString(s1, startX, startY, Defaults.TOP_LEFT, -1, col, g);
                    drawImageRegion(image, startX + Defaults.sf.stringWidth(s1), startY + 3, 0, 0, image.getWidth(), image.getHeight(), g);
                }
            } else if (byte0 != -1) {
                String s1 = ClientConstants.REWAED_STR[byte0] + String.valueOf(money);
                drawString(s1, startX, startY, Defaults.TOP_LEFT, -1, col, g);
                int iconIndex = 0;
                if (byte0 == 4) {
                    iconIndex = 6;
                } else if (byte0 == 13) {
                    iconIndex = 7;
                } else if (byte0 == 14) {
                    iconIndex = 8;
                } else if (byte0 == 16) {
                    iconIndex = 9;
                } else if (byte0 == 19) {
                    iconIndex = 10;
                }
                if (iconIndex != 0) {
                    drawImageRegion(Defaults.moneyCoin, startX + Defaults.sf.stringWidth(s1), startY + 3, iconIndex * 12, 0, 12, 12, g);
                }
            }
        }
    }

    /**
     * Draws number in small digits with animated triangles either side: the left one points left,
     * and the right one points right, placed by the digit count at 5 pixels each. When flag is
     * false, everything moves 18 pixels right.
     */
    public static void paintNumberInTriangle(Graphics graphics, int number, int x, int y, boolean flag) {
        int drawY = y + 4;
        if (!flag) {
            x += 18;
        }
        int phase = GameWorld.tickCounter % 3;
        showNumberNormal(x, drawY, number, graphics);
        paintTriangleAnimation(graphics, x - 18, drawY, (byte) 2, phase, 7590856);
        paintTriangleAnimation(graphics, Integer.toString(number).length() * 5 + (x + 18), drawY, (byte) 3, phase, 7590856);
    }

    /**
     * Draws the tab with paintLabel. When the tab is selected or flag2 is set, it also draws a
     * separator under the tab row and a filled framed body of w by h below it.
     */
    public static final void paintPageLable(Graphics g, String s, int x, int y, int w, int h, int labelX, int labelW, int labelH, boolean flag, boolean flag1, boolean flag2) {
        paintLabel(g, flag, flag1, labelX, y, labelW, labelH, s, -1);
        if (h < Defaults.CANVAS_HH) {
        }
        if (flag || flag2) {
            g.setColor(3226458);
            g.drawLine(x, (y + labelH) - 1, x + w, (y + labelH) - 1);
            g.setColor(1527704);
            g.fillRect(x, y + labelH, w, 2);
            drawRect(g, x, (y + labelH) + 2, w, h, 2106687, 989463, 989463, 2449036);
        }
    }

    /**
     * The selected tab gets the highlight panel and its label one pixel lower. The pulsing marker
     * is shown when flag1 is set and the tab is selected or flag2 is set.
     */
    public static final void paintPageLable2(Graphics g, String s, int x, int y, int w, int h, int labelX, int labelW, int labelH, boolean flag, boolean flag1, boolean flag2) {
        UIPainter.getInstance().drawPanel((byte) 18, labelX, y, labelW, labelH);
        if (flag) {
            UIPainter.getInstance().drawPanel((byte) 19, labelX, y + 1, labelW, labelH);
            drawString(s, labelX + (labelW >> 1), y + labelH + 2, 33, -1, ClientPalette.FBBodyFontSelectColor, g);
        } else {
            drawString(s, labelX + (labelW >> 1), y + labelH + 1, 33, -1, ClientPalette.FBBodyFontSelectColor, g);
        }
        if ((flag || flag2) && flag1) {
            drawRect(labelX + 1, y + 2, labelW - 2, labelH - 3, (byte) 1, g);
        }
    }

    /**
     * 页码和翻页三角
     *
     * @param g
     * @param current
     * @param totalPage
     * @param x
     * @param y
     * @param arrow       上下/左右
     */
    public static void paintPageNumberAndTriangle(Graphics g, int current, int totalPage, int x, int y, boolean arrow) {
        // Draws "current+1 / totalPage" in small digits around x, with a short diagonal slash
        // between them. Animated triangles on both sides point up/down or left/right depending on
        // arrow. A totalPage under 1 draws nothing.
        if (totalPage < 1) {
            return;
        }
        int phase = GameWorld.tickCounter % 3;

        int x1 = x - 10;
        int x2 = x + 10;
        int y1 = y;

        showNumberNormal(x1, y1, current + 1, g);
        showNumberNormal(x2, y1, totalPage, g);
        //slash
        g.setColor(ClientPalette.WHITE);
        g.drawLine(x, y1 + 5, x + 5, y1 - 0);

        paintTriangleAnimation(g, x - 23, y1, arrow ? TRI_DIR_UP : TRI_DIR_LEFT, phase, 7590856);
        paintTriangleAnimation(g, x + 26, y1, arrow ? TRI_DIR_DOWN : TRI_DIR_RIGHT, phase, 7590856);
    }

    public static void paintPanel3(Graphics g, int x, int y, int w, int h) {
        UIPainter.getInstance().drawPanel((byte) 8, x, y, w, h);
    }

    /**
     * The same windowing as paintMenu, but the start is clamped so the window never runs past the
     * end of the list. Each row's text scrolls inside s_iMenuWidth when too long. Only the focus
     * bar shows the selection, because both branches draw the text the same way.
     */
    public static void paintScrollScreenMenu(short x, short y, short s_iMenuWidth, String[] as, byte selected,
                                             Graphics g, byte visibleCount, boolean flag) {
        int length = as.length;
        byte end;
        byte start;
        if (length > visibleCount) {
            if (selected + 1 > visibleCount) {
                start = (byte) (selected + 1 - visibleCount);
                // Only reached when selected is at or past the last index, for example with a
                // stale selection after the list shrank.
                if (start + visibleCount > length) {
                    start = (byte) (length - visibleCount);
                }
                end = (byte) (start + visibleCount);
            } else {
                end = visibleCount;
                start = 0;
            }
        } else {
            end = (byte) length;
            start = 0;
        }
        PointerUtil.s_iMenuX = x + 3;
        PointerUtil.s_iMenuY = y + 10;
        PointerUtil.s_iMenuWidth = s_iMenuWidth;
        PointerUtil.s_iMenuSpace = Defaults.sfh;
        PointerUtil.s_iMenuHeight = (end - start) * Defaults.sfh;
        PointerUtil.s_iMenuScrollIndex = start;
        for (int item = start; item < end; item++) {
            if (selected == item && flag) {
                drawFocuseBar(g, x + 3, y + 12 + (item - start) * Defaults.sfh, s_iMenuWidth + 10, Defaults.sfh);
                paintStringInScrollType(g, as[item], x + 10, (item - start) * Defaults.sfh + (y + 10), s_iMenuWidth,
                        Defaults.sfh, 5, -1, 14327619, true);
            } else {
                paintStringInScrollType(g, as[item], x + 10, (item - start) * Defaults.sfh + (y + 10), s_iMenuWidth,
                        Defaults.sfh, 5, -1, 14327619, true);
            }
        }
        drawScrolBar(length, visibleCount, selected, x + s_iMenuWidth, y + 10, visibleCount * Defaults.sfh, g);
    }

    /**
     * The same clamped windowing. The row width runs from x to DIALOG_LEFTX short of the canvas
     * right edge, and the selection is shown with white text and an optional focus bar.
     */
    public static void paintScrollScreenMenu(short x, short y, String[] as, byte selected, Graphics g, byte visibleCount,
                                             boolean flag) {
        int length = as.length;
        byte end;
        byte start;
        if (length > visibleCount) {
            if (selected + 1 > visibleCount) {
                start = (byte) (selected + 1 - visibleCount);
                if (start + visibleCount > length) {
                    start = (byte) (length - visibleCount);
                }
                end = (byte) (start + visibleCount);
            } else {
                end = visibleCount;
                start = 0;
            }
        } else {
            end = (byte) length;
            start = 0;
        }
        PointerUtil.s_iMenuX = x + 3;
        PointerUtil.s_iMenuY = y + 10;
        PointerUtil.s_iMenuWidth = Defaults.CANVAS_W - x - Defaults.DIALOG_LEFTX;
        PointerUtil.s_iMenuSpace = Defaults.sfh;
        PointerUtil.s_iMenuHeight = (end - start) * Defaults.sfh;
        PointerUtil.s_iMenuScrollIndex = start;
        for (int item = start; item < end; item++) {
            if (selected == item) {
                if (flag) {
                    drawFocuseBar(g, x + 3, y + 10 + (item - start) * Defaults.sfh,
                            Defaults.CANVAS_W - x - Defaults.DIALOG_LEFTX, Defaults.sfh);
                }
                drawString(as[item], x + 10, y + 10 + (item - start) * Defaults.sfh, 20, -1, 16777215, g);
            } else {
                drawString(as[item], x + 10, y + 10 + (item - start) * Defaults.sfh, 20, -1, 14327619, g);
            }
        }
        drawScrolBar(length, visibleCount, selected, Defaults.DIALOG_LEFTX + 360 - 14 - 5, y + 10, visibleCount * Defaults.sfh, g);
    }

    /**
     * Fills an optional strip of colour 18 pixels thick (skipped for -1) and draws bracket end
     * pieces from selectedFont.png. Horizontal boxes get left and right pieces; vertical boxes get
     * top and bottom pieces.
     */
    public static void paintSelectBox(int x, int y, int length, int color, boolean horizontal, Graphics g) {
        if (Defaults.JobselectedFont == null) {
            Defaults.JobselectedFont = Util.createImage("/ui/selectedFont.png");
        }
        if (color != -1) {
            g.setColor(color);
        }
        if (horizontal) {
            if (color != -1) {
                g.fillRect(x, y, length, 18);
            }
            drawImageRegion(g, Defaults.JobselectedFont, 12, 8, 11, 18, 0, x, y, 20);
            drawImageRegion(g, Defaults.JobselectedFont, 0, 8, 12, 18, 0, x + length - 12, y, 20);
        } else {
            if (color != -1) {
                g.fillRect(x, y, 18, length);
            }
            drawImageRegion(g, Defaults.JobselectedFont, 0, 26, 23, 8, 0, x, y, 20);
            drawImageRegion(g, Defaults.JobselectedFont, 0, 0, 23, 8, 0, x, y + length - 8, 20);
        }
    }

    /**
     * 文字过长时滚动显示
     */
    public static void paintStringInScrollType(Graphics g, String s, int x, int y, int w, int h, int padding,
                                               int outlineColor, int color, boolean scroll) {
        // Draws s in a w by h cell inset by padding. When scroll is on and the text is wider than
        // the inner width, it is clipped and moved left by tickCounter modulo a range, so it
        // slides and then jumps back.
        int textW = Defaults.sf.stringWidth(s);
        if (padding < 0) {
            padding = 0;
        }
        int offsetY = h - Defaults.sfh >> 1;
        int scrollX;
        // For textW 150, w 100 and padding 5: the inner width is 90 and the range is
        // 150-100+20=70, so the offset cycles 0 to 69.
        if (scroll && textW > w - (padding << 1)) {
            int range = textW - w + (padding << 2);
            scrollX = range > 0 ? GameWorld.tickCounter % range : 0;
            g.setClip(x + padding, y + offsetY, w - (padding << 1), h);
        } else {
            scrollX = 0;
        }
        drawString(s, x + padding - scrollX, offsetY + y, Defaults.TOP_LEFT, outlineColor, color, g);
        // When scroll is set, the clip is reset to the full canvas even if no clip was applied.
        if (scroll) {
            g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
        }
    }

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds shown as small digits after
     * a clock icon. 3725000 ms shows 01:02:05. Each colon is two 2x2 dots. Negative input draws
     * nothing. Hours of 100 or more show three digits and push into the minutes.
     */
    public static void paintTime(long millis, Graphics g, int x, int y) {
        if (millis >= 0L) {
            int totalSeconds = (int) (millis / 1000L);
            int seconds = totalSeconds % 60;
            int totalMinutes = totalSeconds / 60;
            int minutes = totalMinutes % 60;
            int hours = totalMinutes / 60;
            g.setColor(0);
            g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, x, y - 1, 0);
            int drawX = x + 10;
            showNumberString(drawX, y, hours < 10 ? "0" + hours : "" + hours, g);
            drawX += 12;
            g.fillRect(drawX, y + 1, 2, 2);
            g.fillRect(drawX, y + 4, 2, 2);
            drawX += 5;
            showNumberString(drawX, y, minutes < 10 ? "0" + minutes : "" + minutes, g);
            drawX += 12;
            g.fillRect(drawX, y + 1, 2, 2);
            g.fillRect(drawX, y + 4, 2, 2);
            showNumberString(drawX + 5, y, seconds < 10 ? "0" + seconds : "" + seconds, g);
        }
    }

    public static void paintTimeClock(long endTime, Graphics g, int x, int y) {
        // The remaining time is cast to int, so the end time must be within the int range of now.
        int remain = (int) (endTime - Util.getTime());
        if (remain <= 0) {
            paintTime(0L, g, x, y);
        } else if (remain > 10000 || GameWorld.tickCounter % 3 == 0) {
            // 最后10秒闪烁
            paintTime(remain, g, x, y);
        }
    }

    /**
     * 画小三角
     *
     * @param g       画布
     * @param x       坐标X
     * @param y       坐标y
     * @param dir     方向 0 上 1下 左2 右3
     * @param offset  偏移量
     * @param color   颜色
     */

    public static void paintTriangleAnimation(Graphics g, int x, int y, byte dir, int offset, int color) {
        // Fills a small triangle pointing in dir, moved by offset in that direction. Callers pass
        // tickCounter % 3, which makes it nudge 0 to 2 pixels.
        g.setColor(color);
        switch (dir) {
            case TRI_DIR_UP:
                g.fillTriangle(x, y - offset, x - 5, y - offset + 5, x + 5, y - offset + 5);
                break;

            case TRI_DIR_DOWN:
                g.fillTriangle(x + 3, y + 5 + (offset), x - (2), y + (offset), x + 8, y + (offset));
                break;

            case TRI_DIR_LEFT:
                g.fillTriangle(x - offset, y + 7, x - (offset), y, x - 5 - (offset), y + 3);
                break;

            case TRI_DIR_RIGHT:
                g.fillTriangle(x + offset, y + 7, x + (offset), y, x + 5 + (offset), y + 3);
                break;
        }
    }


    /**
     * Returns the y below the last line, or 0 when as is null. A single line is centred on the
     * canvas whatever x is. Several lines are drawn left-aligned at x.
     */
    public static int paintTxt(Graphics g, String[] as, int x, int y) {

        if (as == null) //如果文本为空 就 不绘制
            return 0;

        int lineH = Defaults.sfh; //字高
        int count = as.length;

        if (count == 1) {                                             // 只有一行时居中
            drawString(as[0], Defaults.CANVAS_WW, y, Defaults.TOP_HCENTER, -1, ClientPalette.FBBodyFontSelectColor, g);
            y += lineH;
        } else {                                                   // 多行 居左绘制
            for (int line = 0; line < count; line++) {
                drawString(as[line], x, y, Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
                y += lineH;
            }

        }
        return y;
    }

    /**
     * Draws digit groups in small digits, separated by 3x2 dots cut from norMalNumImag, at fixed
     * 5-pixel steps from x.
     */
    public static void paintVersion(int x, int y, Graphics g) {
        showNumberNormal(x, y, 1, g);
        drawImageRegion(Defaults.norMalNumImag, x + 5, y + 5, 51, 5, 3, 2, g);
        showNumberNormal(x + 8, y, 0, g);
        showNumberNormal(x + 13, y, 6, g);
        drawImageRegion(Defaults.norMalNumImag, x + 18, y + 5, 51, 5, 3, 2, g);
        showNumberNormal(x + 21, y, 0, g);
        showNumberNormal(x + 26, y, 0, g);
        drawImageRegion(Defaults.norMalNumImag, x + 31, y + 5, 51, 5, 3, 2, g);
        showNumberNormal(x + 36, y, 150324, g);
    }

    public static void println(String str) {
    }

    /**
     * Only the references are cleared; paintLoadingWin loads loading2 again the next time it runs.
     */
    public static void releaseLoadingUI() {
        loading1 = null;
        loading2 = null;
    }

    /**
     * 重置裁剪区域
     *
     * @param g
     */
    public static void resetClip(Graphics g) {
        // Sets the clip to the whole canvas; it does not restore a clip saved earlier.
        g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
    }

    /**
     * Draws value (negatives shown as 0) in sprite digits after a prefix glyph 12 or 13 pixels
     * left of x. Types 0 to 2 use drawNumImg cells when flag or flag2 is set, else the 13x14 big
     * digits. Type 3 draws every big glyph twice, offset one pixel right and up, for a shadowed
     * look.
     */
    public static void showNumber(int x, int y, int value, boolean flag, byte type, Graphics g, boolean flag2) {
        String s = Integer.toString(value < 0 ? 0 : value);
        int length = s.length();
        int[] digits = new int[length];
        // flag picks prefix cell 10 and flag2 cell 11 of the small sheet. Otherwise big cell 11 (x
        // 143) is used, and the digits follow at 12 or 13 pixels each.
        if (type < 3) {   //刷分
            if (flag) {
                drawNumImg(type, x - 12, y, 10, g);
            } else if (flag2) {
                drawNumImg(type, x - 12, y, 11, g);
            } else {
                drawImageRegion(Defaults.numBigImg, x - 13, y, 143, 0, 13, 14, g);
            }
            for (int index = 0; index < length; index++) {

                digits[index] = Integer.parseInt(s.substring(index, index + 1));
                if (flag) {
                    drawNumImg(type, (index * 12) + x, y, digits[index], g);
                } else if (flag2) {
                    drawNumImg(type, (index * 12) + x, y, digits[index], g);
                } else {
                    drawImageRegion(Defaults.numBigImg, (index * 13) + x, y, digits[index] * 13, 0, 13, 14, g);
                }
            }
        } else if (type == 3) {
            // Type 3 picks big cell 10 (x 130) or 11 (x 143) as the prefix, depending on flag.
            if (flag) {
                drawImageRegion(Defaults.numBigImg, (x - 13) + 1, y - 1, 130, 0, 13, 14, g);
                drawImageRegion(Defaults.numBigImg, x - 13, y, 130, 0, 13, 14, g);
            } else {
                drawImageRegion(Defaults.numBigImg, (x - 13) + 1, y - 1, 143, 0, 13, 14, g);
                drawImageRegion(Defaults.numBigImg, x - 13, y, 143, 0, 13, 14, g);
            }
            for (int index = 0; index < length; index++) {
                digits[index] = Integer.parseInt(s.substring(index, index + 1));
                drawImageRegion(Defaults.numBigImg, x + index * 13 + 1, y - 1, digits[index] * 13, 0, 13, 14, g);
                drawImageRegion(Defaults.numBigImg, x + index * 13, y, digits[index] * 13, 0, 13, 14, g);
            }
        }
    }


    /**
     * Draws value in 13x14 big digits, 13 pixels apart, with negatives shown as 0.
     */
    public static final void showNumberBig(int x, int y, int value, Graphics g) {
        String s = Integer.toString(value < 0 ? 0 : value);
        int length = s.length();
        int[] digits = new int[length];
        for (int index = 0; index < length; index++) {
            digits[index] = Integer.parseInt(s.substring(index, index + 1));
            drawImageRegion(Defaults.numBigImg, (index * 13) + x, y, digits[index] * 13, 0, 13, 14, g);
        }
    }

    /**
     * 小数字
     *
     * @param x       坐标
     * @param y        坐标
     * @param m       数字
     * @param g
     */
    public static void showNumberNormal(int x, int y, int m, Graphics g) {
        int k = m < 0 ? 0 : m;
        String s = Integer.toString(k);
        showNumberString(x, y, s, g);
    }


    /**
     * 右对齐小数字
     */

    public static void showNumberNormalAlignRight(int x, int y, int value, Graphics g) {
        int k = value < 0 ? 0 : value;
        String s = Integer.toString(k);
        // Moves x left by 5 pixels per digit so the last digit ends at x. For 1234, x moves back
        // 20.
        x -= s.length() * 5;
        showNumberString(x, y, s, g);
    }


    /**
     * Draws each character as a 5x7 digit cell, 5 pixels apart. Every character must be a decimal
     * digit; anything else makes Integer.parseInt throw NumberFormatException.
     */
    public static void showNumberString(int x, int y, String s, Graphics g) {
        int length = s.length();
        int[] digits = new int[length];
        for (int index = 0; index < length; index++) {
            digits[index] = Integer.parseInt(s.substring(index, index + 1));
            drawImageRegion(Defaults.norMalNumImag,
                    (index * 5) + x, y, digits[index] * 5, 0, 5, 7, g);
        }
    }

    /**
     * Restores the clip saved by the last lockClip. Before any lockClip the fields are all 0,
     * giving an empty clip.
     */
    public static void unLockClip(Graphics g) {
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Recolours the shared translucent tile in place and returns true. Before the first
     * drawTransRect the tile does not exist and false is returned. The change lasts for all later
     * drawAlphaImage calls until it is set again.
     */
    public boolean setTransRect(int alpha, int color) {
        boolean flag = true;
        if (aryAlphaRect == null) {
            flag = false;
        } else {
            for (int i = 0; i < aryAlphaRect.length; i++) {
                aryAlphaRect[i] = (alpha << 24) | (color & 0xffffff);
            }

        }
        return flag;
    }
}
