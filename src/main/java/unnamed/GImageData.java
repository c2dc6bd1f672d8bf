/*
 * Holds one image resource together with the metadata for slicing it, loaded by init(InputStream)
 * in a layout chosen by a leading imageType byte. Types 1 and 4 are clip sheets: animation records
 * plus 6-byte clip records (srcX, srcY, width, height, x offset, y offset), and type 4 adds
 * connect and effect tables after the image. Other types are tile grids given as column and row
 * counts, and type 2 is split into separate tile images at load time. Each draw method needs state
 * 3 and image data. Clip sheets go through drawClip, which resolves reference clips, and then
 * drawClip1, which mirrors and culls; tile sheets go through drawTile. init(int, int, byte, byte)
 * and setImage build tile grids without a stream, and release drops every array.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GImageData extends GBaseData {
    /**
     * One array per animation: index 0 is not filled by init, 1 to 3 hold three header bytes, 4
     * holds the frame count, then two bytes per frame.
     */
    public byte[][] clipAnimDatas;
    public static final byte TYPE_CLIP = 1;
    public byte[] clipAnimIndex;
    public byte[][] clipConnectDatas;
    public byte[][] clipConnectEffect;
    /**
     * Six bytes per clip; in width the high bit marks a reference clip, whose x-offset byte then
     * holds the target index and whose y-offset byte holds two mirror bits.
     */
    public byte[] clips;
    public byte imageType;
    public Image img;
    public static final byte TYPE_CLIP_2 = 4;
    public static final byte TYPE_TILE = 0;
    /**
     * Column count for tile grids, clip count for clip sheets; drawClip compares clip indices with
     * it.
     */
    public short xnum;
    public byte ynum;
    public short img_w = 0;
    public short img_h = 0;
    public Image[] tileImageList = null;
    /**
     * Tiles default to 20 by 20 until init or setImage sets the size.
     */
    public byte tileW = 20;
    public byte tileH = 20;
    public static final byte TYPE_IMAGETILE = 2;

    public GImageData() {
        this.type = GDataManager.DATATYPE_IMAGE;
        this.poolId = 7;
    }

    /**
     * Example: width 10 and x offset 3 cover x+3..x+12 unmirrored; mirrored, dx = -9 - 3 = -12
     * covers x-12..x-3, the reflection about x.
     */
    private final void drawClip1(Graphics graphics, int clipIndex, int x, int y, boolean mirrorH, boolean mirrorV, byte alpha) {
        int offset = clipIndex * 6;
        int width = this.clips[offset + 2] & 127;
        int height = this.clips[offset + 3] & 255;
        // Clips of 2 by 2 pixels or smaller are skipped.
        if (width > 2 || height > 2) {
            // Transform is 2 for a horizontal mirror plus 1 for a vertical one.
            int transform = 0 + (mirrorH ? 2 : 0) + (mirrorV ? 1 : 0);
            int srcX = this.clips[offset + 0] & 255;
            int srcY = this.clips[offset + 1] & 255;
            int dx;
            if (mirrorH) {
                dx = -(width - 1) - this.clips[offset + 4];
            } else {
                dx = this.clips[offset + 4];
            }

            int dy;
            if (mirrorV) {
                dy = -(height - 1) - this.clips[offset + 5];
            } else {
                dy = this.clips[offset + 5];
            }

            // Culls clips that lie wholly off the canvas width or the scene height; the edge tests
            // are inclusive.
            if (x + dx + width >= 0 && x + dx <= Defaults.CANVAS_W && y + dy + height >= 0 && y + dy <= Defaults.SceneHight) {
                // An alpha of zero or less draws opaquely; any positive alpha goes through
                // drawAlphaRegion with a fixed first argument.
                if (alpha <= 0) {
                    UtilGraphics.drawImageRegion(graphics, this.img, srcX, srcY, width, height, transform, x + dx, y + dy, 20);
                } else {
                    UtilGraphics.drawAlphaRegion(1073741824, graphics, this.img, x + dx, y + dy, srcX, srcY, width, height, transform);
                }
            }
        }

    }

    /**
     * Cuts img into row-major tiles at index xnum*row + column, then drops img, so drawTile
     * afterwards reads only the list.
     */
    private void initTileImageList() {
        Image[] images = new Image[this.ynum * this.xnum];

        for (byte row = 0; row < this.ynum; ++row) {
            for (byte column = 0; column < this.xnum; ++column) {
                images[this.xnum * row + column] = this.getTileImage(column, row, null, 0);
            }
        }

        // The list is assigned only after the loop, so getTileImage still sees a null list and
        // cuts each tile from img.
        this.tileImageList = images;
        this.img = null;
    }

    public final void drawClip(Graphics graphics, int clipIndex, int x, int y, byte transform) {
        // Type 1 accepts any clip index, other types need it below xnum; reference clips, offsets
        // and mirroring are not applied in this overload.
        if (this.state == 3 && this.img != null && (this.imageType == 1 || clipIndex < this.xnum) && this.clips != null) {
            int offset = clipIndex * 6;
            int width = this.clips[offset + 2] & 127;
            int height = this.clips[offset + 3] & 255;
            if (width > 2 || height > 2) {
                int srcX = this.clips[offset + 0] & 255;
                int srcY = this.clips[offset + 1] & 255;
                UtilGraphics.drawImageRegion(graphics, this.img, srcX, srcY, width, height, transform, x + 0, y + 0, 20);
            }
        }

    }

    public final void drawClip(Graphics graphics, int clipIndex, int x, int y, boolean mirrorH, boolean mirrorV, byte alpha) {
        if (this.state == 3 && this.img != null && this.clips != null) {
            if (this.imageType == 1 || this.imageType == 4) {
                if (clipIndex < this.xnum) {
                    int offset = clipIndex * 6;
                    // high bit of the width byte marks a reference to another clip with its own mirror flags
                    if ((this.clips[offset + 2] & 255 & 128) != 0) {
                        int targetIndex = this.clips[offset + 4] & 255;
                        boolean refMirrorV = (this.clips[offset + 5] & 128) != 0;
                        boolean refMirrorH = (this.clips[offset + 5] & 64) != 0;
                        // The caller's mirror inverts the reference's own flag: a reference
                        // mirrored horizontally, drawn with mirrorH true, ends up unmirrored.
                        boolean finalMirrorH = mirrorH ? !refMirrorH : refMirrorH;
                        boolean finalMirrorV = mirrorV ? !refMirrorV : refMirrorV;
                        this.drawClip1(graphics, targetIndex, x, y, finalMirrorH, finalMirrorV, alpha);
                    } else {
                        this.drawClip1(graphics, clipIndex, x, y, mirrorH, mirrorV, alpha);
                    }

                }
            }
        }
    }

    public final void drawTile(Graphics graphics, int column, int row, int x, int y, boolean mirrorH, boolean mirrorV) {
        // Type 1 is excluded here but type 4 is not.
        if (this.state == 3 && this.imageType != 1) {
            if (this.tileImageList != null) {
                // The index is checked only against the list length, not against the column count.
                if (this.xnum * row + column < this.tileImageList.length) {
                    Image tile = this.tileImageList[this.xnum * row + column];
                    if (tile != null) {
                        UtilGraphics.drawImage(graphics, tile, x, y, mirrorH, mirrorV);
                    }
                }
            } else if (this.img != null) {
                // Without a tile list, the tile is a region of img at (column*tileW, row*tileH).
                int transform = 0 + (mirrorH ? 2 : 0) + (mirrorV ? 1 : 0);
                UtilGraphics.drawImageRegion(graphics, this.img, column * this.tileW, row * this.tileH, this.tileW, this.tileH, transform, x, y, Defaults.TOP_LEFT);
            }

        }
    }

    /**
     * Reads pixels straight from img, so it needs img, which initTileImageList sets to null.
     */
    public final Image getTileImage(int column, int row) {
        int[] pixels = new int[this.tileW * this.tileH];
        this.img.getRGB(pixels, 0, this.tileW, this.tileW * column, this.tileH * row, this.tileW, this.tileH);
        return Image.createRGBImage(pixels, this.tileW, this.tileH, true);
    }

    /**
     * With no tile list, the tile region is drawn into a new mutable image and its pixels are read
     * back, so transparency is set by the pixel rewrite below.
     */
    public final Image getTileImage(int column, int row, int[] centerColors, int colorIndex) {
        if (this.tileImageList == null) {
            int size = this.tileW * this.tileH;
            int[] pixels = new int[size];
            Image tile = Image.createImage(this.tileW, this.tileH);
            UtilGraphics.drawImageRegion(tile.getGraphics(), this.img, this.tileW * column, this.tileH * row, this.tileW, this.tileH, 0, 0, 0, 20);
            tile.getRGB(pixels, 0, this.tileW, 0, 0, this.tileW, this.tileH);

            // opaque white becomes transparent
            for (int i = 0; i < size; ++i) {
                if (pixels[i] == -1) {
                    pixels[i] = 0;
                }
            }

            // The stored pixel is index size/2; for a 20 by 20 tile that is index 200, the first
            // pixel of row 10.
            if (centerColors != null) {
                centerColors[colorIndex] = pixels[pixels.length >> 1];
            }

            return Image.createRGBImage(pixels, this.tileW, this.tileH, true);
        } else {
            // With a list, the stored tile is returned as is; pixels are copied only when a centre
            // colour is asked for.
            if (centerColors != null) {
                int[] pixels = new int[this.tileImageList[this.xnum * row + column].getWidth() * this.tileImageList[this.xnum * row + column].getHeight()];
                this.tileImageList[this.xnum * row + column].getRGB(pixels, 0, this.tileImageList[this.xnum * row + column].getWidth(), 0, 0, this.tileImageList[this.xnum * row + column].getWidth(), this.tileImageList[this.xnum * row + column].getHeight());
                centerColors[colorIndex] = pixels[pixels.length >> 1];
            }

            return this.tileImageList[this.xnum * row + column];
        }
    }

    /**
     * Sets up an empty grid with no image: state becomes 3 at once and every slot is null, so
     * drawTile draws nothing until slots are filled; 10 columns of 20-pixel tiles give img_w 200.
     */
    public void init(int columns, int rows, byte tileW, byte tileH) {
        this.imageType = 0;
        this.xnum = (short) ((byte) columns);
        this.ynum = (byte) rows;
        this.tileW = tileW;
        this.tileH = tileH;
        this.img_w = (short) (columns * tileW);
        this.img_h = (short) (rows * tileH);
        this.state = 3;
        this.tileImageList = new Image[this.ynum * this.xnum];
    }

    @Override
    public boolean init(InputStream stream) throws Exception {
        // Stream layout: type byte, type-specific header, 4-byte image length, encoded image
        // bytes, then for type 4 the connect and effect tables.
        this.imageType = (byte) stream.read();
        if (this.imageType == 0) {
            this.xnum = (short) stream.read();
            this.ynum = (byte) stream.read();
            this.clips = null;
            // Type 0 carries one byte per grid cell, xnum*ynum bytes in all.
            this.clips = new byte[this.ynum * this.xnum];
            Util.read(stream, this.clips, this.ynum * this.xnum);
        } else {
            int animCount;
            int clipCount;
            byte value1;
            byte value2;
            byte value3;
            byte frameCount;
            if (this.imageType == 1) {
                animCount = stream.read();
                if (animCount > 0) {
                    this.clipAnimDatas = new byte[animCount][];

                    for (int i = 0; i < animCount; ++i) {
                        value1 = (byte) stream.read();
                        value2 = (byte) stream.read();
                        value3 = (byte) stream.read();
                        frameCount = (byte) stream.read();
                        // Frame bytes are read into index 5 onward first; the four header bytes
                        // are written in afterwards.
                        byte[] animData = new byte[frameCount * 2 + 5];
                        Util.read(stream, animData, 5, frameCount * 2);
                        animData[1] = value1;
                        animData[2] = value2;
                        animData[3] = value3;
                        animData[4] = frameCount;
                        this.clipAnimDatas[i] = animData;
                    }
                }

                // One count byte gives the clips; the 6-byte records come first, then one
                // animation index byte per clip.
                clipCount = stream.read();
                this.xnum = (short) clipCount;
                if (clipCount > 0) {
                    this.clips = new byte[clipCount * 6];
                    Util.read(stream, this.clips, clipCount * 6);
                    this.clipAnimIndex = new byte[clipCount];
                    Util.read(stream, this.clipAnimIndex, clipCount);
                }
            } else if (this.imageType == 4) {
                // Type 4 repeats the type 1 header exactly; it differs only in the trailing tables
                // read after the image.
                animCount = stream.read();
                if (animCount > 0) {
                    this.clipAnimDatas = new byte[animCount][];

                    for (int i = 0; i < animCount; ++i) {
                        value1 = (byte) stream.read();
                        value2 = (byte) stream.read();
                        value3 = (byte) stream.read();
                        frameCount = (byte) stream.read();
                        byte[] animData = new byte[frameCount * 2 + 5];
                        Util.read(stream, animData, 5, frameCount * 2);
                        animData[1] = value1;
                        animData[2] = value2;
                        animData[3] = value3;
                        animData[4] = frameCount;
                        this.clipAnimDatas[i] = animData;
                    }
                }

                clipCount = stream.read();
                this.xnum = (short) clipCount;
                if (clipCount > 0) {
                    this.clips = new byte[clipCount * 6];
                    Util.read(stream, this.clips, clipCount * 6);
                    this.clipAnimIndex = new byte[clipCount];
                    Util.read(stream, this.clipAnimIndex, clipCount);
                }
            } else {
                // Any other type gives only a column count and a row count.
                this.xnum = (short) stream.read();
                this.ynum = (byte) stream.read();
            }
        }

        // The image is a 4-byte length followed by that many encoded bytes, decoded by
        // Image.createImage.
        int imageLength = GUtil.readInt(stream);
        byte[] imageBytes = new byte[imageLength];
        Util.read(stream, imageBytes, imageLength);
        this.img = null;
        this.img = Image.createImage(imageBytes, 0, imageLength);
        this.img_w = (short) this.img.getWidth();
        this.img_h = (short) this.img.getHeight();
        if (this.imageType != 1 && this.imageType != 4) {
            // Tile size is derived from the image; a 200 by 100 image with 10 columns and 5 rows
            // gives 20 by 20 tiles.
            this.tileW = (byte) (this.img_w / this.xnum);
            this.tileH = (byte) (this.img_h / this.ynum);
            // Only type 2 is split into separate tile images at load time.
            if (this.imageType == 2) {
                this.initTileImageList();
            }
        }

        if (this.imageType == 4) {
            // Connect entries are 3 bytes each and effect entries 5 bytes each, each table
            // preceded by one count byte.
            int connectCount = stream.read();
            byte[] entry;
            if (connectCount > 0) {
                this.clipConnectDatas = new byte[connectCount][];

                for (int i = 0; i < connectCount; ++i) {
                    entry = new byte[3];
                    Util.read(stream, entry, 3);
                    this.clipConnectDatas[i] = entry;
                }
            }

            int effectCount = stream.read();
            if (effectCount > 0) {
                this.clipConnectEffect = new byte[effectCount][];

                for (int i = 0; i < effectCount; ++i) {
                    entry = new byte[5];
                    Util.read(stream, entry, 5);
                    this.clipConnectEffect[i] = entry;
                }
            }
        }

        // The stream is closed only on this path; exceptions from the reads above reach the
        // caller.
        stream.close();
        return true;
    }

    @Override
    public void release() {
        super.release();
        this.img = null;
        this.clips = null;
        if (this.tileImageList != null) {
            // Tile slots are cleared one by one before the array itself is dropped.
            for (int i = 0; i < this.tileImageList.length; ++i) {
                this.tileImageList[i] = null;
            }
        }

        this.tileImageList = null;
        this.clipAnimIndex = null;
        this.clipAnimDatas = null;
        this.clipConnectDatas = null;
        this.clipConnectEffect = null;
    }

    /**
     * Derives the grid from the image: a 160 by 80 image with 20 by 20 tiles gives xnum 8 and ynum
     * 4; imageType and state are left as they were.
     */
    public boolean setImage(Image img, byte tileW, byte tileH) {
        this.img = img;
        this.img_w = (short) this.img.getWidth();
        this.img_h = (short) this.img.getHeight();
        this.xnum = (short) ((byte) (this.img_w / tileW));
        this.ynum = (byte) (this.img_h / tileH);
        this.tileW = tileW;
        this.tileH = tileH;
        return true;
    }
}
