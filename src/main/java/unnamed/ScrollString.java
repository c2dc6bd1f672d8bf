/*
 * Draws a string inside a clip box and scrolls it sideways when it is wider than the box. ox and
 * tick carry the scroll position between calls, so each line needs its own instance, and reset()
 * when its text changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollString {
  private int ox = 0;
  private int tick = 0;
  private boolean isScroll = true;

  public ScrollString() {

  }

  public void drawStringScroll(Graphics g, String str, int color, int shadowClor, int x, int y, int clipW, byte step, boolean hasLoop) {
    int strWith = UtilString.stringWidth(str);
    g.setClip(x, y, clipW, Defaults.sfh);
    if (strWith > clipW) {
      // Rounds the clip down to whole hzWidth cells and centres it. For example, clipW 65 with
      // hzWidth 12 gives width 60 starting at x + 2.
      int wildSte = clipW / Defaults.hzWidth * Defaults.hzWidth;
      int xStr = (clipW - wildSte) / 2 + x;
      g.setClip(xStr, y, wildSte, Defaults.sfh);
      if (isScroll) {
        if (ox++ < 0) {
          // The scroll pauses when it reaches 0 after the text re-enters from the right. The first
          // pass, starting from ox 0, has no pause.
          isScroll = ox != 0;
        }
        else {
          ox = ox > strWith ? -clipW : ox;
        }

      }
      else {
        if (tick++ > step) {
          isScroll = true;
          tick = 0;
        }
      }

      UtilGraphics.drawString(str, xStr - ox, y, Graphics.LEFT | Graphics.TOP, color, shadowClor, g);
    }
    else {
      if (hasLoop) {
        UtilGraphics.drawString(str, x + (clipW >> 1), y, Graphics.HCENTER | Graphics.TOP, color, shadowClor, g);
      }
      else {
        UtilGraphics.drawString(str, x, y, Graphics.LEFT | Graphics.TOP, color, shadowClor, g);
      }
    }

    UtilGraphics.resetClip(g);
  }

  public void reset() {
    tick = ox = 0;
    isScroll = true;
  }
}
