/*
 * Supplies a list of image data and draws a transformed source rectangle from one of them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface GIRenderManager {
    GImageData[] getImageList();

    void renderImageClip(Graphics graphics, GImageData imageData, int srcX, int srcY, int width, int height, int x, int y, byte transform);
}
