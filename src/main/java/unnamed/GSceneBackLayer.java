/*
 * Draws a scrolling scene background in three passes. The first fills stacked horizontal color
 * bands following the vertical scroll. The second draws tiles listed as 3-byte records in map_gs
 * that fall inside the grid window. The third draws image clips whose precomputed bounds overlap
 * the pixel window. init() reads the binary layout in that same order, and setWinPos() keeps the
 * pixel window and grid window in sync for draw().
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class GSceneBackLayer extends GMap
{
  short[] clipDate;
  /**
   * Default band color, used when the stream supplies no colors.
   */
  int[] fillColor = { 
    6599390
  };

  int fillHight = 10;

  int fillNumInWin = 30;

  GImageData clipImageData = null;

  public GSceneBackLayer()
  {
    setWinGridSize(20, 20);
    setWinDimension(0, 0, 
      Defaults.CANVAS_W, Defaults.CANVAS_H);
  }

  public void update() {
  }

  public void draw(Graphics g) {
    // With fillHight 10 and screen_mapy 25 the first band is color 2, drawn starting at y -5.
    int fillStartIndex = screen_mapy / fillHight;
    int fillOutWinHight = screen_mapy % fillHight;
    int addFill = 1;
    // One extra band covers the partly scrolled top band. The <= loop below draws num + 1 bands.
    int num = fillNumInWin + addFill;
    if (fillStartIndex + num > fillColor.length - 1) {
      fillStartIndex = fillColor.length - num - 1;
    }

    for (int i = 0; i <= num; ++i) {
      int colorIndex = fillStartIndex + i;
      // Indices are clamped into the array, so near the map ends the edge color repeats.
      if (colorIndex < 0) {
        colorIndex = 0;
      }
      if (colorIndex > fillColor.length - 1) {
        colorIndex = fillColor.length - 1;
      }
      g.setColor(fillColor[colorIndex]);
      g.fillRect(0, fillHight * i - fillOutWinHight, Defaults.CANVAS_W, fillHight);
    }

    if ((tileImageData != null) && (tileImageData.isReady())) {
      int mx = gridX2SceneX(win_gx) - screen_mapx;
      int my = gridY2SceneY(win_gy) - screen_mapy;
      int len = map_gs.length / 3;
      int n = 0;
      for (int tile = 0; tile < len; ++tile) {
        // Record layout: grid x in the low 7 bits with a horizontal mirror flag in bit 7, then
        // grid y with a vertical mirror flag, then the tile index in the low nibble and tx_index
        // in the high nibble.
        int tx = map_gs[n] & 0x7F;
        boolean hor = (map_gs[n] & 0x80) != 0;
        ++n;

        int ty = map_gs[n] & 0x7F;
        boolean ver = (map_gs[n] & 0x80) != 0;
        ++n;

        int index = map_gs[n] & 0xF;
        int tx_index = (map_gs[n] & 0xF0) >> 4;
        ++n;

        if ((tx < win_gx) || (tx >= win_gx2) || (ty < win_gy) || (ty >= win_gy2))
          continue;
        int gx = gridX2SceneX(tx) - screen_mapx;
        int gy = gridY2SceneY(ty) - screen_mapy;
        tileImageData.drawTile(g, index, tx_index, gx, gy, hor, ver);
      }

    }

    if ((clipImageData != null) && (clipImageData.isReady())) {
      int len = clipDate.length / 7;
      for (int clip = 0; clip < len; ++clip) {
        // Entry words 2..5 hold the clip's left, top, right and bottom computed by init, so this
        // is a rectangle overlap test against the window.
        if ((clipDate[(clip * 7 + 4)] >= win_x) && (clipDate[(clip * 7 + 2)] <= win_x2) && (clipDate[(clip * 7 + 5)] >= win_y) && (clipDate[(clip * 7 + 3)] <= win_y2))
        {
          clipImageData.drawClip(g, clipDate[(clip * 7 + 6)] & 0xFF, clipDate[(clip * 7)] - win_x, clipDate[(clip * 7 + 1)] - win_y, (clipDate[(clip * 7 + 6)] & 0x8000) != 0, (clipDate[(clip * 7 + 6)] & 0x4000) != 0, (byte)0);
        }
      }
    }
  }

  public boolean init(InputStream is) {
    try {
      map_gw = GUtil.readShort(is);
      map_gh = GUtil.readShort(is);
      map_w = gridX2SceneX(map_gw);
      // Map pixel size is derived from the grid size read just before.
      map_h = gridX2SceneX(map_gh);
      int tileNum = is.read();
      if (tileNum > 0) {
        short tileId = GUtil.readShort(is);
        tileImageData = ((GImageData)GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, 
          String.valueOf(tileId), false));

        map_gs = new byte[tileNum * 3];
        Util.read(is, map_gs, tileNum * 3);
      }

      int extensionNum = is.read();
      if (extensionNum > 0) {
        short extensionId = GUtil.readShort(is);
        clipImageData = ((GImageData)GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, 
          String.valueOf(extensionId), false));
        clipDate = new short[extensionNum * 7];
        for (int i = 0; i < extensionNum; ++i) {
          int index = i * 7;

          // entry layout: x, y, left, top, right, bottom, clip index with mirror flags
          clipDate[index] = GUtil.readShort(is);
          clipDate[(index + 1)] = GUtil.readShort(is);
          clipDate[(index + 6)] = GUtil.readShort(is);
          // Each clip in the image table takes 6 shorts, with width and height at positions 2 and
          // 3 and the draw offsets at positions 4 and 5.
          int clipIndex = (clipDate[(index + 6)] & 0xFF) * 6;
          boolean needH = (clipDate[(index + 6)] & 0x8000) != 0;
          boolean needV = (clipDate[(index + 6)] & 0x4000) != 0;
          int dw = clipImageData.clips[(clipIndex + 2)] & 0xFFFF;
          int dh = clipImageData.clips[(clipIndex + 3)] & 0xFFFF;
          // A mirrored clip flips its offset about the anchor. With offset -10 and width 20, dx
          // becomes -(-10 + 20 - 1) = -9, so the clip spans x - 9 up to x + 11.
          int dx = needH ? -(clipImageData.clips[(clipIndex + 4)] + dw - 1) : clipImageData.clips[(clipIndex + 4)];
          int dy = needV ? -(clipImageData.clips[(clipIndex + 5)] + dh - 1) : clipImageData.clips[(clipIndex + 5)];
          clipDate[(index + 2)] = (short)(clipDate[index] + dx);
          clipDate[(index + 3)] = (short)(clipDate[(index + 1)] + dy);
          clipDate[(index + 4)] = (short)(clipDate[(index + 2)] + dw);
          clipDate[(index + 5)] = (short)(clipDate[(index + 3)] + dh);
        }
      }
      int colorNum = is.read();
      if (colorNum > 0) {
        fillColor = new int[colorNum];
        for (int color = 0; color < colorNum; ++color) {
          fillColor[color] = GUtil.readInt(is);
        }
        // Spreads the colors evenly over the map height, e.g. a 300 pixel map with 10 colors gives
        // 30 pixel bands; more colors than the height in pixels still gives 1 pixel bands.
        fillHight = Math.max(1, map_h / colorNum);
        // How many bands fit in the window height, which sizes the band loop in draw().
        fillNumInWin = WH / fillHight;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Only the clip image is released here; tile data is left to super.release().
   */
  public void release()
  {
    super.release();

    if (clipImageData != null) {
      GDataManager.releaseObjectData(clipImageData);
    }
    clipImageData = null;
    fillColor = null;
    clipDate = null;
  }

  public void setWinPos(int mapx, int mapy) {
    // An unchanged position skips all recomputation.
    if ((mapx == win_x) && (mapy == win_y)) {
      return;
    }

    // Clamping keeps the window inside the map. With map_w 500 and WW 240, any mapx of 260 or more
    // becomes 259.
    mapx = (mapx < 0) ? 0 : ((mapx >= map_w - WW) ? map_w - WW - 1 : mapx);
    mapy = (mapy < 0) ? 0 : ((mapy >= map_h - WH) ? map_h - WH - 1 : mapy);
    win_x = mapx;
    win_y = mapy;
    win_x2 = ((win_x + WW > map_w) ? map_w : win_x + WW);
    win_y2 = ((win_y + WH > map_h) ? map_h : win_y + WH);

    // screen_mapx and screen_mapy turn map coordinates into screen coordinates by taking off the
    // window's screen origin.
    screen_mapx = (win_x - WX);
    screen_mapy = (win_y - WY);

    int gx = sceneX2GridX(win_x);
    int gy = sceneY2GridY(win_y);
    // The grid window is only rebuilt when the top-left cell changes.
    if ((gx == win_gx) && (gy == win_gy)) {
      return;
    }
    win_gx = gx;
    win_gy = gy;
    win_gx2 = ((win_gx + WGW > map_gw) ? map_gw : win_gx + WGW);
    win_gy2 = ((win_gy + WGH > map_gh) ? map_gh : win_gy + WGH);
  }
}
