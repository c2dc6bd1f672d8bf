/*
 * Shows one map tile, still or animated, as a pooled map object tied to a grid cell. init() sets
 * bit 1 of the scene's map_gs byte at flagIndex. update() clears that bit and removes the object
 * from the scene store once the cell leaves the scene's grid window. draw() uses the tile
 * animation when there is one and the scene tile image otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GSingleTileObject extends GMapObject
{
  private byte tileX;
  private byte tileY;
  private int flagIndex;
  private GTileAnimData tileAnimData;
  Image tempImage;

  public GSingleTileObject()
  {
    type = 0;
    layer = 1;
    store = 0;
    poolId = 0;
  }

  public final void draw(Graphics g)
  {
    if (tileAnimData != null) {
      tileAnimData.drawTileAnim(g, boundX1 - scene.screen_mapx, boundY1 - scene.screen_mapy, mirrorH, mirrorV);
    }
    else
      scene.tileImageData.drawTile(g, tileX, tileY, boundX1 - scene.screen_mapx, boundY1 - scene.screen_mapy, mirrorH, mirrorV);
  }

  public final void drawButtom(Graphics g)
  {
  }

  public final void drawName(Graphics g)
  {
  }

  public void init(int gridX, int gridY, int tileX, int tileY, boolean mirrorH, boolean mirrorV, int flagIndex, int animGridY, GTileAnimData tileAnimData)
  {
    this.gridX = ((short)gridX);
    this.gridY = ((short)gridY);
    this.flagIndex = flagIndex;
    // Bit 1 of this map_gs byte stays set while this object exists; update() clears it on removal.
    scene.map_gs[this.flagIndex] = (byte)(scene.map_gs[this.flagIndex] | 0x2);

    this.boundX1 = ((short)scene.gridX2SceneX(this.gridX));
    this.boundY1 = ((short)scene.gridY2SceneY(this.gridY));
    // mapX is the horizontal center of the cell, while mapY adds half the pixel height of
    // animGridY rows to the cell center.
    this.mapX = ((short)(this.boundX1 + scene.GW2));
    this.mapY = ((short)(this.boundY1 + scene.GH2 + scene.gridY2SceneY(animGridY) / 2));

    this.tileX = ((byte)tileX);
    this.tileY = ((byte)tileY);
    this.mirrorH = mirrorH;
    this.mirrorV = mirrorV;
    this.tileAnimData = tileAnimData;
  }

  public void release()
  {
    super.release();
    tileAnimData = null;
  }

  public byte update() {
    if ((gridX < scene.win_gx) || (gridX >= scene.win_gx2) || (gridY < scene.win_gy) || (gridY >= scene.win_gy2))
    {
      // The mask clears only bit 1, undoing the mark set in init().
      scene.map_gs[this.flagIndex] = (byte)(scene.map_gs[this.flagIndex] & 0xFFFFFFFD);
      scene.removeFromStore(this);
    }
    return 1;
  }
}
