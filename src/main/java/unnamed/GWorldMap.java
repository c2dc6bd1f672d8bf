/*
 * Loads and draws a scrollable world map. init reads these from one stream in a fixed order: a
 * tile grid, named locations, free-placed image clips, text labels and placed objects. It then
 * centres the window on the first location. draw paints tiles, then clips and objects, then
 * labels, then location markers, all clipped to the window rectangle. setWinPos moves the window
 * at once, clamping the origin and deriving screen offsets and grid bounds, while setDestWinPos
 * starts a ten-frame eased glide that update advances one frame per call. Location changes either
 * jump (setWorldLocation, setWorldLocationByType) or glide (moveLocation, moveToLocation), and
 * glide requests are refused while one runs.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class GWorldMap extends GMap {
	public GWorldLocation[] locationList;

	public Hashtable locationMap;

	public GWorldLocation nowLocation;

	/**
	 * Seven shorts per clip: x, y, then a packed word (bit 0 vertical mirror, bit 1 horizontal
	 * mirror, bits 2-7 index into singleClipImageData, bits 8-15 animation), then four bounds used
	 * for window culling.
	 */
	short[] sigleClipLayer;

	/**
	 * Eight shorts per object: x and y; a word whose low byte is the action and whose high byte
	 * holds mirror bits 0-1 and draw mode bits 2-3; a word whose low byte indexes doodedObjectData
	 * and whose high byte is the running animation frame; then four bounds.
	 */
	private short[] doodedLayer0;

	private GImageData[] singleClipImageData;

	private GObjectData[] doodedObjectData;

	private String[] worldMapWordsStr;

	private short[] worldMapWordsRectX;

	private short[] worldMapWordsRectY;

	private int[] worldMapWordsColor;

	public boolean win_moving = false;

	/**
	 * Glide target as requested, not clamped; setWinPos clamps it on the final frame.
	 */
	private int win_destx = 0;

	private int win_desty = 0;

	private int win_startx = 0;

	private int win_starty = 0;

	/**
	 * Start velocity and per-frame deceleration, scaled by 1000 so integer steps keep sub-pixel
	 * precision.
	 */
	private int win_vx = 0;

	private int win_vy = 0;

	private int win_ax = 0;

	private int win_ay = 0;

	private int win_moveNowFrame = 0;

	private static final int win_moveFrameNum = 10;// 窗口移动动画的帧数；

	/**
	 * Counts update calls while ready and wraps back to zero.
	 */
	public int renderFrame = 0;

	// 每层图块的水平/垂直镜像标志位
	private static final byte[] mask_mirrorh = { 0X01, 0X04, 0X10 };

	/**
	 * Layer i of a cell uses bit 2i of the cell's first byte for horizontal and bit 2i+1 for
	 * vertical mirroring; e.g. 0x85 mirrors layers 0 and 1 horizontally.
	 */
	private static final byte[] mask_mirrorv = { 0X02, 0X08, 0X20 };

	public GWorldMap() {
		this.type = GDataManager.DATATYPE_WORLDMAP;
		this.poolId = 10;
		this.setWinGridSize(10, 10);
		this.setWinDimension(Defaults.DIALOG_LEFTX + 5, 37, 350, 190);
	}

	/**
	 * Draws the name of each non-current location whose rectangle origin lies inside the window,
	 * then draws the current location last so it sits on top; with no current location nothing is
	 * drawn.
	 */
	private void drawLocation(Graphics g) {
		if (this.locationList == null) {
			return;
		}
		int len = this.locationList.length;
		for (int i = 0; i < len; i++) {
			GWorldLocation l = this.locationList[i];
			if (l == null) {
				continue;
			}
			int dx = l.rectX - win_x, dy = l.rectY - win_y;
			short dw = l.rectWidth, dh = l.rectHeight;
			boolean draw = true;
			if (dx < 0 || dy < 0 || dx > WW || dy > WH) {
				draw = false;
			}
			if (nowLocation == null || nowLocation.id == l.id || !draw) {
				continue;
			}

			l.drawName(g, false);
		}
		if (nowLocation != null) {
			nowLocation.draw(g);
		}
	}

	private void drawSingleClip(Graphics g, short[] single, short[] dooded) {
		if (single != null) {
			int num = single.length / 7;
			for (int i = 0; i < num; i++) {
				int ii = i * 7;
				// Skipped when its right edge is left of the window, its left edge right of it, or
				// the same vertically.
				if (single[ii + 5] < win_x || single[ii + 3] > win_x2 || single[ii + 6] < win_y
						|| single[ii + 4] > win_y2) {
					continue;
				}
				int dx = single[ii] - screen_mapx;
				int dy = single[ii + 1] - screen_mapy;
				// The & 0x3F keeps the six-bit image index; the high byte is the animation passed
				// to drawClip.
				GImageData id = singleClipImageData[single[ii + 2] >> 2 & 0X3F];
				byte anim = (byte) (single[ii + 2] >> 8);
				boolean mirrorX = (single[ii + 2] & 0X0002) > 0;
				boolean mirrorY = (single[ii + 2] & 0X0001) > 0;
				id.drawClip(g, anim, dx, dy, mirrorX, mirrorY, (byte) 0);
			}
		}
		if (dooded != null) {
			int len = dooded.length >> 3;
			for (int i = 0; i < len; i++) {
				int ci = i << 3;
				if (dooded[ci + 6] < win_x || dooded[ci + 4] > win_x2 || dooded[ci + 7] < win_y
						|| dooded[ci + 5] > win_y2) {
					continue;
				}
				GObjectData od = doodedObjectData[dooded[ci + 3] & 0XFF];
				byte actallmask = (byte) (dooded[ci + 2] >> 8 & 0XFF);
				// Mode 0 draws object frame 0, mode 1 draws the low-byte action as a still frame,
				// mode 2 plays it as an animation; mode 3 draws nothing.
				byte mask = (byte) (actallmask >> 2 & 0X3);
				byte frame = (byte) (dooded[ci + 3] >> 8 & 0XFF);
				int px = dooded[ci], py = dooded[ci + 1];
				// Objects of image type 0 have their stored point shifted back by GW2 and GH2
				// before drawing.
				if (od.imageType == 0) {
					px -= GW2;
					py -= GH2;
				}
				int dx = px - screen_mapx;
				int dy = py - screen_mapy;
				od.setClip(this);
				if (mask == 0) {
					od.drawObjectFrame(g, 0, dx, dy, (actallmask & 0X0002) > 0, (actallmask & 0X0001) > 0, null,
							(byte) 0, null);
				} else if (mask == 1) {
					od.drawObjectFrame(g, dooded[ci + 2] & 0XFF, dx, dy, (actallmask & 0X0002) > 0,
							(actallmask & 0X0001) > 0, null, (byte) 0, null);
				} else if (mask == 2) {
					// The counter lives in a signed high byte, so after frame 127 it reads back as
					// -128 and restarts at 0.
					if (frame < 0) {
						frame = 0;
					}
					od.drawAnimFrame(g, dooded[ci + 2] & 0XFF, frame, dx, dy, (actallmask & 0X0002) > 0,
							(actallmask & 0X0001) > 0, null, (byte) 0);
					// Writes the advanced frame back into the record, so each draw call steps the
					// animation once.
					dooded[ci + 3] = (short) ((dooded[ci + 3] & 0XFF) | ((frame + 1) << 8));
				}
				od.resetClip();
			}
		}
	}

	/**
	 * Keeps the window inside the map: 0 when the map is narrower than the window or x is
	 * negative, else at most map_w - WW; e.g. map_w 800, WW 350, x 600 gives 450.
	 */
	private short getOkWinX(int x) {
		short re;
		if (WW > map_w) {
			re = 0;
		} else if (x < 0) {
			re = 0;
		} else if (WW + x >= map_w) {
			re = (short) (map_w - WW);
		} else {
			re = (short) x;
		}
		return re;
	}

	/**
	 * Same clamp vertically, against map_h and WH.
	 */
	private short getOkWinY(int y) {
		short re;
		if (WH > map_h) {
			re = 0;
		} else if (y < 0) {
			re = 0;
		} else if (WH + y > map_h) {
			re = (short) (map_h - WH);
		} else {
			re = (short) y;
		}
		return re;
	}

	/**
	 * Reads a count, then per object x, y, the packed word and a one-byte object index, so the
	 * frame counter starts at 0; GUtil fills the four bounds. doodedObjectData must already be
	 * loaded because the index is resolved here. A zero or negative count yields null.
	 */
	private short[] initDoodedData(InputStream is) throws Exception {
		short[] data = null;
		short nums = GUtil.readShort(is);
		if (nums <= 0) {
			return null;
		}
		data = new short[nums << 3];
		for (int i = 0; i < nums; i++) {
			int ii = i << 3;
			data[ii] = GUtil.readShort(is);
			data[ii + 1] = GUtil.readShort(is);
			data[ii + 2] = GUtil.readShort(is);
			data[ii + 3] = (short) is.read();
			short[] t = GUtil.initDoodedData(doodedObjectData[data[ii + 3] & 0XFF], data[ii + 2], data[ii],
					data[ii + 1]);
			System.arraycopy(t, 0, data, ii + 4, t.length);
		}
		return data;
	}

	/**
	 * Same scheme for clips, seven shorts each; singleClipImageData must be loaded first, and
	 * GUtil gets the animation, the two mirror bits and the position to compute the bounds.
	 */
	private short[] initSingleClipData(InputStream is) throws Exception {
		short[] data = null;
		short nums = GUtil.readShort(is);
		if (nums <= 0) {
			return null;
		}
		data = new short[nums * 7];
		for (int i = 0; i < nums; i++) {
			int ii = i * 7;
			data[ii] = GUtil.readShort(is);
			data[ii + 1] = GUtil.readShort(is);
			data[ii + 2] = GUtil.readShort(is);
			short[] t = GUtil.initSingleClipData(singleClipImageData[data[ii + 2] >> 2 & 0X3F],
					(short) (data[ii + 2] >> 8), (byte) (data[ii + 2] & 0X3), data[ii], data[ii + 1]);
			System.arraycopy(t, 0, data, ii + 3, t.length);
		}
		return data;
	}

	@Override
	public void draw(Graphics g) {
		super.draw(g);
		if (!ready) {
			return;
		}

		try {
			g.setClip(WX, WY, WW, WH);
			// Byte offset of the window's top-left cell, four bytes per cell and map_gw cells per
			// row; e.g. win_gy 2, win_gx 3, map_gw 40 gives (2*40+3)*4 = 332.
			int seek = this.win_gy * map_gw * 4 + this.win_gx * 4;
			int dsty0 = gridY2SceneY(this.win_gy) - screen_mapy;
			int dstx = gridX2SceneX(this.win_gx) - screen_mapx;

			for (int gy = this.win_gy; gy < this.win_gy2; gy++, dsty0 += GH) {
				// Rows outside the map are skipped but still advance seek and the screen row.
				if (gy < 0 || gy >= map_gh) {
					seek += map_gw * 4;
					continue;
				}
				int dsty = dsty0;
				int cell = seek;
				for (int gx = this.win_gx; gx < this.win_gx2; gx++, cell += 4, dstx += GW) {
					// A zero first byte marks an empty cell.
					if (gx < 0 || gx >= map_gw || map_gs[cell] == 0) {
						continue;
					}
					// The top two bits give the layer count, 0 to 3; the & 0xFF stops sign
					// extension from making it negative.
					int n = (map_gs[cell] & 0XFF) >> 6;
					for (int i = 0; i < n; i++) {
						boolean mirrorH = (mask_mirrorh[i] & map_gs[cell]) > 0;
						boolean mirrorV = (mask_mirrorv[i] & map_gs[cell]) > 0;
						// Each layer byte holds two four-bit tile coordinates, fx in the high
						// nibble and fy in the low one.
						int fx = (map_gs[cell + i + 1] & 0XF0) >> 4, fy = map_gs[cell + i + 1] & 0X0F;
						tileImageData.drawTile(g, fy, fx, dstx, dsty, mirrorH, mirrorV);
					}
				}
				seek += map_gw * 4;
				// dstx is rewound because the inner loop advanced it across the row.
				dstx = gridX2SceneX(this.win_gx) - screen_mapx;
			}

			drawSingleClip(g, sigleClipLayer, doodedLayer0);
			drawWorldMapWords(g);
			drawLocation(g);

			// Restores the full-canvas clip for whatever draws after the map.
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Label positions are in grid cells, scaled by GW and GH; text is centred horizontally and
	 * raised by half a font height. The arrays come from init.
	 */
	public void drawWorldMapWords(Graphics g) {
		for (int i = 0; i < this.worldMapWordsStr.length; i++) {
			int dx = this.worldMapWordsRectX[i] * GW - screen_mapx;
			int dy = this.worldMapWordsRectY[i] * GH - screen_mapy;
			UtilGraphics.drawString(this.worldMapWordsStr[i], dx, dy - Defaults.sfh / 2, Defaults.TOP_HCENTER, -1,
					worldMapWordsColor[i], g);
		}
	}

	/**
	 * Looks up by the decimal string of the id and returns null when absent; locationMap exists
	 * only if init read at least one location.
	 */
	public final GWorldLocation getWolrdLocation(int id) {
		return (GWorldLocation) this.locationMap.get(String.valueOf(id));
	}

	@Override
	public boolean init(InputStream is) throws Exception {
		name = GUtil.readUTF(is);
		mapType = (byte) is.read();
		countryId = (byte) is.read();
		lowLevel = (short) is.read();
		highLevel = (short) is.read();
		worldMapDataId = (short) is.read();
		map_gw = GUtil.readShort(is) & 0X3FFF;
		map_gh = GUtil.readShort(is);
		map_w = gridX2SceneX(map_gw);
		map_h = gridY2SceneY(map_gh);
		backColor = GUtil.readInt(is);
		map_gs = new byte[map_gh * map_gw * 4];
		// map_gs reserves four bytes per cell, but the stream stores only the first byte plus one
		// byte per layer, so an empty cell costs one byte.
		for (int i = 0, si = 0; i < this.map_gh; i++) {
			for (int j = 0; j < map_gw; j++, si += 4) {
				map_gs[si] = (byte) is.read();
				if (map_gs[si] == 0) {
					continue;
				}
				Util.read(is, map_gs, si + 1, (map_gs[si] & 0XFF) >> 6);
			}
		}
		int len = is.read();
		if (len > 0) {
			this.locationList = new GWorldLocation[len];
			this.locationMap = new Hashtable();
			for (int i = 0; i < len; i++) {
				GWorldLocation l = new GWorldLocation(this);
				l.init(is);
				this.locationList[i] = l;
				this.locationMap.put(String.valueOf(l.id), l);
			}

			// Neighbour data is read in a second pass, after every location has been created and
			// mapped.
			for (int i = 0; i < len; i++) {
				this.locationList[i].initNextLocationList(is);
			}
		}

		len = is.read();
		if (len > 0) {
			this.singleClipImageData = new GImageData[len];
		}
		for (int i = 0; i < len; i++) {
			this.singleClipImageData[i] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String
					.valueOf(GUtil.readShort(is)), false);
		}

		this.sigleClipLayer = initSingleClipData(is);

		short num = GUtil.readShort(is);

		this.worldMapWordsStr = new String[num];
		this.worldMapWordsRectX = new short[num];
		this.worldMapWordsRectY = new short[num];
		this.worldMapWordsColor = new int[num];

		for (int i = 0; i < num; i++) {
			this.worldMapWordsStr[i] = GUtil.readUTF(is);
			this.worldMapWordsRectX[i] = GUtil.readShort(is);
			this.worldMapWordsRectY[i] = GUtil.readShort(is);
			this.worldMapWordsColor[i] = GUtil.readInt(is);
		}

		// A grid origin of -1 can never match a clamped window, so the next setWinPos that moves
		// the window recomputes the grid bounds and raises win_g_upd.
		win_gx = -1;
		win_gy = -1;
		ready = true;
		this.tileImageData = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String
				.valueOf(1013), false);
		if (this.locationList != null && this.locationList.length > 0) {
			this.nowLocation = this.locationList[0];
			this.setWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
		} else {
			this.setWinPos(win_x - WW2, win_y - WH2);
		}

		// Object definitions must be read before the object layer, which indexes them.
		len = is.read();
		if (len > 0) {
			this.doodedObjectData = new GObjectData[len];
		}

		for (int i = 0; i < len; i++) {
			this.doodedObjectData[i] = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String
					.valueOf(GUtil.readShort(is)), false);
		}

		this.doodedLayer0 = initDoodedData(is);
		return true;
	}

	/**
	 * Glides to the neighbour in the given direction slot; returns false during a glide, with no
	 * current location, or when the slot is empty. direction must index nextLocationList.
	 */
	public boolean moveLocation(int direction) {
		if (this.win_moving) {
			return false;
		}
		if (this.nowLocation == null) {
			return false;
		}
		GWorldLocation l = this.nowLocation.nextLocationList[direction];
		if (l == null) {
			return false;
		}

		this.nowLocation = l;
		this.setDestWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
		return true;
	}

	/**
	 * Like moveLocation but to any given location.
	 */
	public boolean moveToLocation(GWorldLocation l) {
		if (this.win_moving) {
			return false;
		}
		if (this.nowLocation == null) {
			return false;
		}
		if (l == null) {
			return false;
		}

		this.nowLocation = l;
		this.setDestWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
		return true;
	}

	@Override
	public void release() {
		super.release();
		locationList = null;
		nowLocation = null;
		if (tileImageData != null) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, tileImageData.id);
			tileImageData = null;
		}
		if (singleClipImageData != null) {
			for (byte i = 0; i < singleClipImageData.length; i++) {
				GDataManager.releaseObjectData(singleClipImageData[i]);
			}
		}
		singleClipImageData = null;
		sigleClipLayer = null;
		worldMapWordsStr = null;
		worldMapWordsRectX = null;
		worldMapWordsRectY = null;
		worldMapWordsColor = null;

		if (doodedObjectData != null) {
			for (int i = 0; i < doodedObjectData.length; i++) {
				GDataManager.releaseObjectData(doodedObjectData[i]);
			}
		}
		doodedLayer0 = null;
	}

	/**
	 * Starts a glide: the clamped displacement d gives start speed 2d/10 per frame and a
	 * deceleration of a tenth of that, so after ten frames exactly d is covered at zero speed.
	 * E.g. d 100: v 20000, a -2000 (×1000); frame 1 is at 19, frame 5 at 75. No glide starts when
	 * the clamped target equals the current origin.
	 */
	public final void setDestWinPos(int x, int y) {
		int dx = this.getOkWinX(x) - win_x;
		int dy = this.getOkWinY(y) - win_y;
		if (dx == 0 && dy == 0) {
			return;
		}
		this.win_destx = x;
		this.win_desty = y;

		this.win_startx = win_x;
		this.win_starty = win_y;

		this.win_vx = dx * 2 * 1000 / win_moveFrameNum;
		this.win_vy = dy * 2 * 1000 / win_moveFrameNum;

		this.win_ax = -(this.win_vx) / win_moveFrameNum;
		this.win_ay = -(this.win_vy) / win_moveFrameNum;

		this.win_moving = true;
		this.win_moveNowFrame = 0;
	}

	@Override
	public final void setWinPos(int x, int y) {
		if (x == this.win_x && y == this.win_y) {
			return;
		}
		this.win_x = this.getOkWinX(x);
		this.win_y = this.getOkWinY(y);
		this.win_x2 = (short) (this.win_x + WW);
		this.win_y2 = (short) (this.win_y + WH);
		this.screen_mapx = this.win_x - WX;
		this.screen_mapy = this.win_y - WY;
		if (WW > map_w) {
			this.screen_mapx = -((WW - map_w) / 2 + WX);
		}

		if (WH > map_h) {
			this.screen_mapy = -((WH - map_h) / 2 + WY);
		}

		int g_x = this.win_x / GW;
		int g_y = this.win_y / GH;
		// Grid bounds are refreshed and win_g_upd raised only when the window enters a new cell.
		if (g_x != this.win_gx || g_y != this.win_gy) {
			this.win_gx = (short) g_x;
			this.win_gy = (short) g_y;
			this.win_gx2 = (short) (this.win_gx + WGW);
			this.win_gy2 = (short) (this.win_gy + WGH);
			this.win_g_upd = true;
		}
	}

	/**
	 * Jumps without a glide; with several matches the last wins. For id -1 or no match the current
	 * location stays, or the first location is used when there is none.
	 */
	public void setWorldLocation(int id) {
		if (this.locationList == null || this.locationList.length == 0) {
			return;
		}
		if (this.nowLocation != null && id == this.nowLocation.id) {
			return;
		}
		if (id != -1) {
			int len = this.locationList.length;
			for (int i = 0; i < len; i++) {
				if (this.locationList[i].id == id) {
					this.nowLocation = this.locationList[i];
					this.setWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
				}
			}
		}
		if (this.nowLocation == null) {
			this.nowLocation = this.locationList[0];
			this.setWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
		}
	}

	/**
	 * Same jump, matching location type and target scene; a target scene of -1 skips the search.
	 */
	public void setWorldLocationByType(int type, int targetSceneId) {
		if (this.locationList == null || this.locationList.length == 0) {
			return;
		}
		if (this.nowLocation != null && type == this.nowLocation.locationType
				&& targetSceneId == this.nowLocation.targetSceneId) {
			return;
		}
		if (targetSceneId != -1) {
			int len = this.locationList.length;
			for (int i = 0; i < len; i++) {
				if (type == this.locationList[i].locationType && this.locationList[i].targetSceneId == targetSceneId) {
					this.nowLocation = this.locationList[i];
					this.setWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
				}
			}
		}
		if (this.nowLocation == null) {
			this.nowLocation = this.locationList[0];
			this.setWinPos(nowLocation.mapX - WW2, nowLocation.mapY - WH2);
		}
	}

	@Override
	public void update() {
		if (!ready) {
			return;
		}
		try {
			renderFrame++;
			if (renderFrame >= Integer.MAX_VALUE) {
				renderFrame = 0;
			}
			if (this.win_moving) {
				this.win_moveNowFrame++;
				if (this.win_moveNowFrame >= win_moveFrameNum) {
					this.win_moving = false;
					this.win_moveNowFrame = 0;
					this.setWinPos(win_destx, win_desty);

				} else {
					this.setWinPos(win_startx + (this.win_vx * this.win_moveNowFrame + this.win_ax
							* this.win_moveNowFrame * this.win_moveNowFrame / 2)
							/ 1000,
							win_starty + (this.win_vy * this.win_moveNowFrame + this.win_ay * this.win_moveNowFrame
									* this.win_moveNowFrame / 2)
									/ 1000);
				}
			}
		} catch (Exception e) {
		}
	}
}
