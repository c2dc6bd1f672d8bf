/*
 * Describes a scene transfer area read from a stream: its type, an optional destination scene and
 * area, and the grid cells it covers. init tracks the bounding box of those cells, an edge
 * alignment when a cell touches the map border, and a center in scene coordinates. isInArea uses
 * the box as a quick reject before scanning the cell list.
 */
package unnamed;

import java.io.InputStream;

public class GTransferArea
{
    public byte id;
    public String name;
    public short centerX;
    public short centerY;
    public short transferSceneId;
    public short[][] transferPointList;
    public byte areaType;
    public byte transferAreaId;
    public GScene scene;
    private short minGX;
    private short minGY;
    private short maxGX;
    private short maxGY;
    public byte alignX;
    public byte alignY;
    
    public GTransferArea(final GScene scene) {
        this.id = -1;
        this.name = "\u672a\u77e5";
        this.transferSceneId = -1;
        this.transferAreaId = -1;
        // Min starts at 1000 and max at -1, outside the 0..255 range of a read byte, so the first
        // cell read replaces both.
        this.minGX = 1000;
        this.minGY = 1000;
        this.maxGX = -1;
        this.maxGY = -1;
        this.centerX = -1;
        this.centerY = -1;
        this.alignX = -1;
        this.alignY = -1;
        this.scene = scene;
    }
    
    public void init(final InputStream dis) throws Exception {
        this.id = (byte)dis.read();
        this.areaType = (byte)dis.read();
        // Only type 0 carries a destination, and a scene id of -1 means no name or area id
        // follows.
        if (this.areaType == 0) {
            this.transferSceneId = GUtil.readShort(dis);
            if (this.transferSceneId != -1) {
                this.name = "\u901a\u5f80" + GUtil.readUTF(dis);
                this.transferAreaId = (byte)dis.read();
            }
        }
        final int num = dis.read();
        this.transferPointList = new short[num][];
        for (int i = 0; i < num; ++i) {
            final short[] point = new short[2];
            // Each cell comes y first in the stream, while point holds [x, y].
            point[1] = (short)dis.read();
            point[0] = (short)dis.read();
            this.transferPointList[i] = point;
            // A cell on the left or right edge sets alignX to 3 or 1, and one on the top or bottom
            // sets alignY to 0 or 2; a later border cell overwrites earlier values.
            if (point[0] == 0) {
                this.alignX = 3;
            }
            else if (point[0] == this.scene.map_gw - 1) {
                this.alignX = 1;
            }
            if (point[1] == 0) {
                this.alignY = 0;
            }
            else if (point[1] == this.scene.map_gh - 1) {
                this.alignY = 2;
            }
            if (this.minGX > point[0]) {
                this.minGX = point[0];
            }
            if (this.maxGX < point[0]) {
                this.maxGX = point[0];
            }
            if (this.minGY > point[1]) {
                this.minGY = point[1];
            }
            if (this.maxGY < point[1]) {
                this.maxGY = point[1];
            }
        }
        // Center of the bounding box: the sum of max and min plus one is converted and then
        // halved; e.g. cells x 2 to 4 give gridX2SceneX(7) >> 1.
        this.centerX = (short)(this.scene.gridX2SceneX(this.maxGX + this.minGX + 1) >> 1);
        this.centerY = (short)(this.scene.gridY2SceneY(this.maxGY + this.minGY + 1) >> 1);
    }
    
    /**
     * The box test rejects cells far away cheaply; inside it the list is searched linearly, so
     * cells in the box that are not listed return false.
     */
    public final boolean isInArea(final int grid_x, final int grid_y) {
        if (grid_x >= this.minGX && grid_x <= this.maxGX && grid_y >= this.minGY && grid_y <= this.maxGY) {
            for (int i = 0, length = this.transferPointList.length; i < length; ++i) {
                final short[] point = this.transferPointList[i];
                if (grid_x == point[0] && grid_y == point[1]) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
