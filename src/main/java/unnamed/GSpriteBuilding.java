/*
 * Represents a building sprite placed on the map, whose look comes from a GObjectData fetched
 * through GDataManager by object id. init reads a level, then either takes the object id and frame
 * directly or passes them to changeOutline. update keeps the sprite uninitialised until the data
 * reports ready, then computes bounds and marks it inited. After that, each update promotes any
 * pending replacement data, recomputes bounds, and adds the sprite to the scene view or removes it
 * by testing its bounds against the scene window.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GSpriteBuilding extends GMapObject {
	
	/**
	 * Data currently drawn; it is released through GDataManager when a replacement takes over or
	 * on release.
	 */
	private GObjectData objectData;
    /**
     * Pending replacement data and frame requested by changeOutline while objectData exists;
     * updataObjectData promotes them once the data is ready, so the previous outline keeps drawing
     * while the new one loads.
     */
    private GObjectData objectDataCopy;
    private byte frameIndexCopy;
    short level;
    /**
     * Bound offsets relative to mapX/mapY, set by updateBounds; boundX1..boundY2 are these offsets
     * plus the position.
     */
    protected short bx1;
    protected short bx2;
    protected short by1;
    protected short by2;
    private byte frameIndex;
    /**
     * -1 means no object requested yet, so changeOutline treats any id as new.
     */
    private short objId = -1;
    public String id;
    public int intId;
    String name;
    public GSpriteBuilding() {
        this.type = 11;
        this.layer = 1;
        this.store = 1;
        this.poolId = 16;
    }
    
    /**
     * The level byte comes first. For playerType 0 an object id (short) and a frame (byte) follow
     * and the data is fetched directly; otherwise the same two values go through changeOutline.
     * Bounds are set here only if the data is already ready; otherwise update sets them later.
     */
    public void init(IoBuffer buffer, byte playerType) {
        this.level = buffer.getByte();
        if (playerType == 0) {
            this.objId = buffer.getShort();
            this.frameIndex = buffer.getByte();
            this.objectData = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(this.objId), false);
            if (this.objectData.isReady()) {
                this.updateBounds();
            }
        }
        else {
            this.changeOutline(buffer.getShort(), buffer.getByte());
        }
    }
    
    /**
     * Converts world coordinates to scene coordinates through GMap; bounds are not recomputed
     * here, so they follow the move only at the next updateBounds.
     */
    public void setPos(int worldX, int worldY) {
        this.mapX = (short)GMap.worldX2SceneX(worldX);
        this.mapY = (short)GMap.worldY2SceneY(worldY);
    }
    
    @Override
    public void release() {
        super.release();
        if (this.objectData != null) {
            GDataManager.releaseObjectData(this.objectData);
        }
        this.objectData = null;
        if (this.objectDataCopy != null) {
            GDataManager.releaseObjectData(this.objectDataCopy);
        }
        this.objectDataCopy = null;
        // Resetting objId to -1 makes the next changeOutline treat any id as new.
        this.objId = -1;
        this.frameIndex = -1;
        this.id = null;
    }
    
    @Override
    public byte update() {
        // A zero from the base update means nothing to do this tick, and that result is passed on.
        if (super.update() == 0) {
            return 0;
        }
        if (this.initState == GMapObject.INIT_STATE_INITED) {
            // A pending outline is promoted before the visibility test so the test uses its
            // bounds.
            this.updataObjectData();
            // Overlap test against the scene window, with win_x/win_y inclusive and win_x2/win_y2
            // exclusive; e.g. boundX1 100 and boundX2 150 against win_x 150 and win_x2 400 counts
            // as on screen, since 150 >= 150 and 100 < 400.
            if (this.boundX2 >= this.scene.win_x && this.boundX1 < this.scene.win_x2 && this.boundY2 >= this.scene.win_y && this.boundY1 < this.scene.win_y2) {
                if (!this.visible) {
                    this.scene.addToView(this, true);
                }
            }
            else if (this.visible) {
                this.scene.removeFromView(this);
            }
            return 1;
        }
        // Not yet inited: wait for the data to load; even the tick that completes init returns 0.
        if (this.objectData.isReady()) {
            this.updateBounds();
            this.initState = GMapObject.INIT_STATE_INITED;
        }
        return 0;
    }
    
    private void updataObjectData() {
        // The swap waits until the pending data is ready, and only then is the old data released.
        if (this.objectDataCopy != null && this.objectDataCopy.isReady()) {
            if (this.objectData != null) {
                GDataManager.releaseObjectData(this.objectData);
            }
            this.objectData = this.objectDataCopy;
            // objId is taken from the loaded data's intId.
            this.objId = this.objectData.intId;
            this.objectDataCopy = null;
            this.frameIndex = this.frameIndexCopy;
            this.updateBounds();
        }
    }
    
    private void updateBounds() {
        if (this.objectData != null && this.objectData.isReady()) {
            // Object types 3 and 6 keep a box per frame in frameBounds as four shorts (x, y, w,
            // h). Frame 2 reads entries 8..11, and x -10 with w 30 gives bx1 -10 and bx2 20. Other
            // types use the object's single box.
            if (this.objectData.objectType == 3 || this.objectData.objectType == 6) {
                this.bx1 = this.objectData.frameBounds[this.frameIndex * 4 + 0];
                this.by1 = this.objectData.frameBounds[this.frameIndex * 4 + 1];
                this.bx2 = (short)(this.objectData.frameBounds[this.frameIndex * 4 + 2] + this.bx1);
                this.by2 = (short)(this.objectData.frameBounds[this.frameIndex * 4 + 3] + this.by1);
            }
            else {
                this.bx1 = this.objectData.boundX;
                this.by1 = this.objectData.boundY;
                this.bx2 = (short)(this.objectData.boundW + this.objectData.boundX);
                this.by2 = (short)(this.objectData.boundH + this.objectData.boundY);
            }
            // Absolute bounds are position plus offsets, truncated to short.
            this.boundX1 = (short)(this.mapX + this.bx1);
            this.boundX2 = (short)(this.mapX + this.bx2);
            this.boundY1 = (short)(this.mapY + this.by1);
            this.boundY2 = (short)(this.mapY + this.by2);
        }
    }
    
    @Override
    public void draw(Graphics g) {
        if (this.objectData.isReady()) {
            // Screen position is the scene position minus the scene's scroll origin; the clip
            // comes from the scene and is reset straight after the frame is drawn.
            int screen_x = this.mapX - this.scene.screen_mapx;
            int screen_y = this.mapY - this.scene.screen_mapy;
            this.objectData.setClip(this.scene);
            this.objectData.drawObjectFrame(g, this.frameIndex, screen_x, screen_y, this.mirrorH, this.mirrorV, null, (byte)0, null);
            this.objectData.resetClip();
        }
    }
    @Override
    public void drawButtom(Graphics g) {
	}
	@Override
    public void drawName(Graphics g) {
	}

    /**
     * With a new id, the data is loaded into the pending slot if data already exists, or made
     * current at once if none exists. With the same id, the pending frame is updated if a swap is
     * waiting; otherwise the current frame changes and bounds are recomputed immediately.
     */
    public void changeOutline(short objId, byte frameIndex) {
        if (objId != this.objId) {
            if (this.objectData != null) {
            	this.objectDataCopy = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(objId), false);
                this.frameIndexCopy = frameIndex;
            }
            else {
                this.frameIndex = frameIndex;
                this.objectData = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(objId), false);
            }
            // The requested id is stored now, so a repeat call with the same id while the copy
            // loads only updates frameIndexCopy.
            this.objId = objId;
        }
        else if (this.objectDataCopy != null) {
            this.frameIndexCopy = frameIndex;
        }
        else {
            this.frameIndex = frameIndex;
            this.updateBounds();
        }
    }
}
