/*
 * Shows one image clip as a map object at a fixed position. Each draw() first runs update(), which
 * takes the object out of the scene view once its bounds no longer overlap the scene window and
 * clears bit 15 of its entry in scene.sigleClipLayer1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GSingleClipObject extends GMapObject
{
  public GImageData clipImage;
  private byte clipIndex;
  /**
   * Start of this object's entry in scene.sigleClipLayer1; update() touches the word at outIndex +
   * 6.
   */
  public short outIndex;

  public GSingleClipObject()
  {
    type = 6;
    layer = 1;
    store = 1;
    poolId = 13;
  }

  public void draw(Graphics g) {
    update();
    if (!(visible))
      return;
    clipImage.drawClip(g, clipIndex, mapX - scene.screen_mapx, mapY - scene.screen_mapy, mirrorH, mirrorV, (byte)0);
  }

  public void drawButtom(Graphics g)
  {
  }

  public void drawName(Graphics g)
  {
  }

  public void init(short mapX, short mapY, byte clipIndex, byte mirrorMode, GImageData clipImage, short boundX1, short boundX2, short boundY1, short boundY2) {
    this.mapX = mapX;
    this.mapY = mapY;
    this.clipIndex = clipIndex;
    // Bit 1 of mirrorMode flips horizontally and bit 0 vertically, so mode 3 flips both.
    this.mirrorH = ((mirrorMode & 0x2) > 0);
    this.mirrorV = ((mirrorMode & 0x1) > 0);

    this.clipImage = clipImage;
    this.boundX1 = boundX1;
    this.boundY1 = boundY1;
    this.boundX2 = boundX2;
    this.boundY2 = boundY2;
  }

  public void release()
  {
    super.release();
    clipImage = null;
  }

  public byte update() {
    super.update();

    // The object is removed only while visible, so leaving the window triggers the removal once.
    if (((boundX2 < scene.win_x) || (boundX1 > scene.win_x2) || (boundY2 < scene.win_y) || (boundY1 > scene.win_y2)) && 
      (visible))
    {
      scene.removeFromView(this);
      scene.sigleClipLayer1[(this.outIndex + 6)] &= 0x7FFF;
    }
    return 1;
  }
}
