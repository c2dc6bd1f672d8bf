/*
 * Places a decoration object on the scene map and draws it from a GObjectData. init decodes the
 * flags byte into one of three kinds (0 is placed by grid cell, 1 is a fixed frame at a map
 * position, 2 is an animation at a map position), two mirror flags and a bounding box. draw always
 * calls update first. When the superclass update returns nonzero and the box lies wholly outside
 * the scene window while the doodad is visible, update removes it from the view and masks its
 * doodedLayer1 entry. draw then turns map coordinates into screen coordinates, sets the clip,
 * draws and resets the clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GDoodadObject extends GMapObject {
    public byte actionIndex;
    public int frameIndex;
    public GObjectData objectData;
    /**
     * Base offset of this doodad's record in scene.doodedLayer1; update edits the element seven
     * past it.
     */
    short outIndex = 0;

    public GDoodadObject() {
        this.type = 1;
        this.layer = 1;
        this.store = 0;
        this.poolId = 1;
    }

    @Override
    public final void draw(Graphics graphics) {
        // update runs before the visibility test, so a doodad that has just left the window is
        // handled before anything is drawn.
        this.update();
        if (this.visible) {
            int drawX = this.mapX;
            int drawY = this.mapY;
            // Only for imageType 0 is the position shifted back by scene.GW2 and scene.GH2, before
            // the screen scroll is taken off.
            if (this.objectData.imageType == 0) {
                drawX = drawX - this.scene.GW2;
                drawY = drawY - this.scene.GH2;
            }

            drawX = drawX - this.scene.screen_mapx;
            drawY = drawY - this.scene.screen_mapy;
            this.objectData.setClip(this.scene);
            if (this.type == 0) {
                this.objectData.drawObjectFrame(graphics, 0, drawX, drawY, this.mirrorH, this.mirrorV, null, (byte) 0, null);
            } else if (this.type == 1) {
                this.objectData.drawObjectFrame(graphics, this.frameIndex, drawX, drawY, this.mirrorH, this.mirrorV, null, (byte) 0, null);
            } else if (this.type == 2) {
                // frameIndex is post-incremented, so each draw of a kind 2 doodad advances it by
                // one; no bound is applied here.
                this.objectData.drawAnimFrame(graphics, this.actionIndex, this.frameIndex++, drawX, drawY, this.mirrorH, this.mirrorV, null, (byte) 0);
            }

            this.objectData.resetClip();
        }

    }

    @Override
    public final void drawButtom(Graphics graphics) {
    }

    @Override
    public final void drawName(Graphics graphics) {
    }

    // flags: bits 2-3 select the doodad kind, bit 1 mirrors horizontally, bit 0 vertically
    public void init(GObjectData objectData, byte flags, short gridX, short gridY, byte frameIndex, short boundX1, short boundX2, short boundY1, short boundY2) {
        this.objectData = objectData;
        // Bits 2-3 give the kind; for example flags 11 (binary 1011) gives kind 2 with both mirror
        // flags set.
        this.type = (byte) (flags >> 2 & 3);
        // Only kind 0 converts grid cells to scene coordinates; kinds 1 and 2 take gridX and gridY
        // as map positions, and the frameIndex argument becomes the frame (kind 1) or the action
        // (kind 2).
        if (this.type == 0) {
            this.gridX = gridX;
            this.gridY = gridY;
            this.mapX = (short) this.scene.gridX2SceneX(this.gridX);
            this.mapY = (short) this.scene.gridY2SceneY(this.gridY);
        } else if (this.type == 1) {
            this.frameIndex = frameIndex;
            this.mapX = gridX;
            this.mapY = gridY;
        } else if (this.type == 2) {
            this.actionIndex = frameIndex;
            this.mapX = gridX;
            this.mapY = gridY;
        }

        this.mirrorH = (flags & 2) > 0;
        this.mirrorV = (flags & 1) > 0;
        this.boundX1 = boundX1;
        this.boundY1 = boundY1;
        this.boundX2 = boundX2;
        this.boundY2 = boundY2;
    }

    @Override
    public void release() {
        super.release();
        if (this.objectData != null) {
            this.objectData = null;
        }

    }

    @Override
    public byte update() {
        boolean result = false;
        if (super.update() == 0) {
            result = false;
        } else {
            // The box is out of the window if it lies wholly left of win_x, right of win_x2, above
            // win_y or below win_y2; this acts only while visible.
            if ((this.boundX2 < this.scene.win_x || this.boundX1 > this.scene.win_x2 || this.boundY2 < this.scene.win_y || this.boundY1 > this.scene.win_y2) && this.visible) {
                this.scene.removeFromView(this);
                // clear the high flag bit of this doodad's layer entry
                this.scene.doodedLayer1[this.outIndex + 7] &= 32767;
            }

            result = true;
        }

        // Returns 1 whenever the superclass update is nonzero, whether or not the doodad was just
        // removed from view.
        return (byte) (result ? 1 : 0);
    }
}
