package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for tile maps; holds window geometry and grid size in scene pixels, and leaves window
 * placement and per-frame work to subclasses.
 */
public abstract class GMap extends GBaseData {
	public static final byte STORE_COMMON = 0;
	public static final byte STORE_SPRITE = 1;
	public static final byte STORE_NUM = 2;

	public static final byte LAYER_TERRAIN = 0;
	public static final byte LAYER_OBJECT = 1;
	public static final byte LAYER_SKY = 2;
	public static final byte LAYER_NUM = 3;

	public static final byte WORLDMAP_GW = 10;
	public static final byte WORLDMAP_GH = 10;
	public static final byte SCENEMAP_GW = 20;
	public static final byte SCENEMAP_GH = 20;

	public static final boolean SCENE_USE_MAP_BLOCK = false;

	public String name;

	public short lowLevel = 1;
	public short highLevel = 1;

	public byte mapType;

	public int map_w;// map width
	public int map_h;// map height
	public int map_gw;// number of grids in width
	public int map_gh;// number of grids in height
	public byte[] map_gs;// grid ids of the map

	public byte countryId;
	public short worldMapDataId = -1;

	public GImageData tileImageData;
	public int backColor = 0xffffffff;

	public byte GW = 8;
	public byte GW2 = (byte) (GW >> 1);
	public byte GH = 8;
	public byte GH2 = (byte) (GH >> 1);
	public int WX = 0;// the x offset of the paint window
	public int WY = 0;// the y offset of the paint window
	public int WX2 = 0;// the x2 offset of the paint window
	public int WY2 = 0;// the y2 offset of the paint window

	public int win_x2;// the paint window position to map
	public int win_y2;// the paint window position to map
	public int win_gx2;// the grid position to start painting
	public int win_gy2;// the grid position to start painting

	public int screen_mapx = 0;// the screen left up x position in map
	public int screen_mapy = 0;// the screen left up y position in map

	public int win_x = -1;// the paint window position to map
	public int win_y = -1;// the paint window position to map
	public int win_gx = -1;// the grid position to start painting
	public int win_gy = -1;// the grid position to start painting
	public boolean ready = false;
	public boolean win_g_upd = false;
	public short renderFrame = 0;
	public int WW = Defaults.CANVAS_W;
	public int WW2 = Defaults.CANVAS_WW;
	public int WH = Defaults.CANVAS_H;
	public int WH2 = Defaults.CANVAS_HH;
	public int WGW;// span num of grid in window;
	public int WGH;// span num of grid in window;

	public void draw(Graphics g) {
		// A backColor of -1 (0xffffffff, the default) means no fill, so the default map paints no
		// background.
		if (backColor != -1) {
			g.setColor(backColor);
			g.fillRect(WX, WY, WW, WH);
		}
	}

	public abstract void setWinPos(int x, int y);

	public abstract void update();

	/**
	 * Integer division truncates toward zero, so negative scene coordinates map to grid 0 instead
	 * of -1.
	 */
	public final int sceneX2GridX(int sceneX) {
		return (sceneX / GW);
	}

	public final int sceneY2GridY(int sceneY) {
		return (sceneY / GH);
	}

	/**
	 * Paired with sceneX2GridX: gridX2SceneX(sceneX2GridX(x)) + getGridRemainderX(x) == x for x >=
	 * 0.
	 */
	public final int getGridRemainderX(int sceneX) {
		return (sceneX % GW);
	}

	public final int getGridRemainderY(int sceneY) {
		return (sceneY % GH);
	}

	public final int gridX2SceneX(int gridX) {
		return (GW * gridX);
	}

	public final int gridY2SceneY(int gridY) {
		return (GH * gridY);
	}

	public final static int sceneX2WorldX(int sceneX) {
		return Device.sceneX2WorldX(sceneX);
	}

	public final static int sceneY2WorldY(int sceneY) {
		return Device.sceneY2WorldY(sceneY);
	}

	public final static int worldX2SceneX(int worldX) {
		return Device.worldX2SceneX(worldX);
	}

	public final static int worldY2SceneY(int worldY) {
		return Device.worldY2SceneY(worldY);
	}

	/**
	 * Call after setWinGridSize, since the grid counts divide by the current GW and GH.
	 */
	public void setWinDimension(int x, int y, int w, int h) {
		WX = x;
		WY = y;
		WW = w;
		WH = h;
		WW2 = WW / 2;
		WH2 = WH / 2;
		WX2 = WX + WW;
		WY2 = WY + WH;

		// One extra column covers a window that starts mid-grid; e.g. WW 176, GW 8 gives 23
		// columns, WW 180 gives 24 because the last one is partial too.
		if (WW % GW == 0) {
			WGW = WW / GW + 1;
		} else {
			WGW = WW / GW + 2;
		}
		if (WH % GH == 0) {
			WGH = WH / GH + 1;
		} else {
			WGH = WH / GH + 2;
		}
	}

	/**
	 * Sizes are stored as bytes, so gw and gh must be at most 127; the half sizes round down, e.g.
	 * 7 gives 3.
	 */
	public void setWinGridSize(int gw, int gh) {
		GW = (byte) gw;
		GH = (byte) gh;
		GW2 = (byte) (GW >> 1);
		GH2 = (byte) (GH >> 1);
	}

	/**
	 * Releases the tile image through GDataManager and clears ready, so the map must be loaded
	 * again before drawing.
	 */
	public void release() {
		super.release();
		map_gs = null;
		if (tileImageData != null) {
			GDataManager.releaseObjectData(tileImageData);
		}
		tileImageData = null;
		name = null;
		ready = false;
	}

}
