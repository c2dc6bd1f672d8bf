/*
 * A light animated sprite decoded from the stream. read takes an id, and only a nonzero id is
 * followed by the animation object, its image list, name, grade and state. draw plays the object's
 * action animation and advances a frame counter per call. The sprite is its own render manager, so
 * image clips go through renderImageClip. release returns the object and images to GDataManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractLightSprite implements GIRenderManager, IDrawable {

    public int id;
    private GImageData[] imgData;
    public String name = "";
    private GObjectData obj;
    private int nowOutFrame;
    public byte grade;
    public byte state;

    /**
     * Each non-null entry is released and nulled in place, and a null array is skipped.
     */
    public static void releaseArray(AbstractLightSprite[] mps){
        for(int i = 0; mps != null && i < mps.length; i++) {
            if (mps[i] != null) {
                mps[i].release();
                mps[i] = null;
            }
        }
    }

    @Override
    public void draw(Graphics g, int l, int t) {
        if (this.obj != null && this.obj.isReady()) {
            this.obj.drawActionAnimFrame(g, 0, 3, (byte) -1, 1, this.nowOutFrame >> 1, l, t + (this.obj.boundH >> 1), false, false, this, (byte) 0);
            this.nowOutFrame++;
        }
    }

    @Override
    public void drawDownInfo(Graphics g, int x, int y) {
        // Anchor 33 is BOTTOM|HCENTER, so the name sits centred above the point given.
        UtilGraphics.drawString(this.name, x, y, 33, -1, 14327619, g);
    }

    @Override
    public void drawLeftInfo(Graphics g, int x, int y) {

    }

    @Override
    public void drawRightInfo(Graphics g, int x, int y) {
        if (this.grade > 0) {
            // Anchor 24 is TOP|RIGHT, and a grade of zero or less shows nothing.
            UtilGraphics.drawString(((int) this.grade) + "级", x, y, 24, -1, 14327619, g);
        }
    }

    @Override
    public int getHeight() {
        return (this.obj == null || !this.obj.isReady()) ? 0 : (int) this.obj.boundH;
    }

    @Override
    public GImageData[] getImageList() {
        return this.imgData;
    }

    public GImageData[] getImgData() {
        return this.imgData;
    }

    public GObjectData getObj() {
        return this.obj;
    }

    @Override
    public int getWidth() {
        return (this.obj == null || !this.obj.isReady()) ? 0 : (int) this.obj.boundW;
    }

    /**
     * An id of 0 marks an empty slot: nothing more is read and false is returned, so the rest of
     * the record is absent.
     */
    public boolean read(IoBuffer readBuffer) {
        this.id = readBuffer.getInt();
        if (this.id == 0) {
            return false;
        }
        readAnim(readBuffer);
        this.name = readBuffer.getString();
        this.grade = readBuffer.getByte();
        this.state = readBuffer.getByte();
        return true;
    }

    /**
     * The stream holds an object id, an image count, then one short image id per image. Ids become
     * strings to look up data in GDataManager.
     */
    public void readAnim(IoBuffer readBuffer) {
        short objId = readBuffer.getShort();
        byte imgNum = readBuffer.getByte();
        GImageData[] mapAnimList = new GImageData[imgNum];
        for (byte index = 0; index < imgNum; index++) {
            mapAnimList[index] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(readBuffer.getShort()), false);
        }
        setObj((GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(objId), false));
        setImgData(mapAnimList);
    }

    public void release() {
        if (this.obj != null) {
            GDataManager.releaseObjectData(this.obj);
            this.obj = null;
        }
        if (this.imgData != null) {
            for (int i = 0; i < this.imgData.length; i++) {
                if (this.imgData[i] != null) {
                    GDataManager.releaseObjectData(this.imgData[i]);
                    this.imgData[i] = null;
                }
            }
            this.imgData = null;
        }
    }

    @Override
    public void renderImageClip(Graphics g, GImageData id, int transForm, int x, int y, int anchor, int dir, int pos, byte type) {
        // Bit 1 of type sets the first flip flag and bit 0 the second passed to drawClip.
        id.drawClip(g, x, y, anchor, (type & 2) != 0, (type & 1) != 0, (byte) 0);
    }

    public void setImgData(GImageData[] imgData) {
        this.imgData = imgData;
    }

    public void setObj(GObjectData obj) {
        this.obj = obj;
    }
}
