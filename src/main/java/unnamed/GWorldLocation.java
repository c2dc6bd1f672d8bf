/*
 * A named location on the world map, read from a stream in grid units and converted to scene
 * coordinates. Up to four neighbouring locations are resolved by id through the world map in a
 * second pass, initNextLocationList, after init. draw paints a selection marker and a label box
 * clamped to the map.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class GWorldLocation {
    public short id;
  
    public short realId;
    
    public byte locationType;
    
    public short mapX;
    
    
    public short mapY;
    
    public String name;
    
    public short transferSceneId;
    
    public byte transferAreaId;
    
    /**
     * Four neighbour slots, null where the stream gave -1.
     */
    public GWorldLocation[] nextLocationList;
    
    public GWorldMap worldMap;
    
    public short targetSceneId;
    
    public short rectX;
    
    public short rectY;
    
    public short rectWidth;
    
    public short rectHeight;

    public GWorldLocation(final GWorldMap map) {
        this.name = "\u672a\u77e5";
        this.locationType = 0;
        this.rectX = 0;
        this.rectY = 0;
        this.rectWidth = 0;
        this.rectHeight = 0;
        this.nextLocationList = new GWorldLocation[4];
        this.transferAreaId = -1;
        this.worldMap = map;
    }
    
    public void init(final InputStream dis) throws Exception {
        this.id = (short)dis.read();
        // realId combines the map id and the local id; map 3 with id 7 gives 307.
        this.realId = (short)(this.id + this.worldMap.getIntId() * 100);
        this.locationType = (byte)dis.read();
        this.targetSceneId = GUtil.readShort(dis);
        this.name = GUtil.readUTF(dis);
        this.transferSceneId = GUtil.readShort(dis);
        // -1 means the transfer goes to the target scene itself.
        if (this.transferSceneId == -1) {
            this.transferSceneId = this.targetSceneId;
        }
        this.transferAreaId = (byte)dis.read();
        this.rectX = (short)dis.read();
        this.rectY = (short)dis.read();
        this.rectWidth = (short)dis.read();
        this.rectHeight = (short)dis.read();
        // The rectangle is read in grid cells; width and height go through the same position
        // conversion as x and y.
        this.rectX = (short)this.worldMap.gridX2SceneX(this.rectX);
        this.rectY = (short)this.worldMap.gridY2SceneY(this.rectY);
        this.rectWidth = (short)this.worldMap.gridX2SceneX(this.rectWidth);
        this.rectHeight = (short)this.worldMap.gridY2SceneY(this.rectHeight);
        // Position is the rectangle's center, so rectX 64 with width 32 gives mapX 80.
        this.mapX = (short)(this.rectX + this.rectWidth / 2);
        this.mapY = (short)(this.rectY + this.rectHeight / 2);
    }
    
    public void initNextLocationList(final InputStream dis) throws Exception {
        for (int i = 0; i < 4; ++i) {
            final byte id = (byte)dis.read();
            if (id == -1) {
                this.nextLocationList[i] = null;
            }
            else {
                this.nextLocationList[i] = this.worldMap.getWolrdLocation(id);
            }
        }
    }
    
    public void drawName(Graphics g) {
		
	}
        
    /**
     * The label box is the text size plus padding, 8 wider and 4 taller, centered 4 px below the
     * rectangle. It is clamped to the map's width and moved above the rectangle when it would pass
     * the map bottom. The scroll origin is subtracted only after clamping, so clamping works in
     * map space.
     */
    public void drawName(final Graphics g, final boolean isSelect) {
        final int txtH = Defaults.sfh;
        final int txtW = Defaults.sf.stringWidth(this.name);
        final int padding = 4;
        int boxH = txtH + padding;
        int boxW = txtW + 2 * padding;
        int x = this.mapX - boxW / 2;
        final int mx2 = x + boxW;
        int y = this.mapY + this.rectHeight / 2 + 4;
        if (x < 0) {
            x = 0;
        }
        else if (mx2 > this.worldMap.map_w) {
            x = this.worldMap.map_w - boxW;
        }
        if (y + boxH > this.worldMap.map_h) {
            y = this.mapY - this.rectHeight / 2 - boxH - 4;
        }
        x -= this.worldMap.screen_mapx;
        y -= this.worldMap.screen_mapy;
        UtilGraphics.drawRoundRect(g, x, y, boxW, boxH, 1717786, 7187845, isSelect ? 2242609 : 3694161);
        UtilGraphics.drawString(this.name, x + boxW / 2, y + padding / 2, Defaults.TOP_HCENTER, -1, isSelect ? 16777215 : 6385235, g);
    }
    
    /**
     * Draws the location as selected: the marker plus the highlighted label.
     */
    public void draw(final Graphics g) {
        this.drawSelectedBox(g);
        this.drawName(g, true);
    }
    
    private void drawSelectedBox(final Graphics g) {
        final int width = this.rectWidth;
        final int height = this.rectHeight;
        // The marker is placed one pixel up and left of the rectangle's screen position.
        UtilGraphics.paintFunctionBlockSelect(this.rectX - this.worldMap.screen_mapx - 1, this.rectY - this.worldMap.screen_mapy - 1, g);
    }
}
