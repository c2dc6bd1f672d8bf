package unnamed;

import com.evvevia.mmorpg.dreamgame.Palette;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scene the world plays in: its grid (terrain tiles, blocking, exits), the sprites in it keyed
 * by id string, the view list of map objects drawn in depth order, the selection and the path grid
 * for CompactAStar. GameWorld holds one scene and reloads it as data type DATATYPE_SCENE ("scn")
 * for every scene it enters.
 */
public class GScene extends GMap implements IPathSupport {
	/**
	 * Bytes per grid cell in map_gs: block and terrain flags, terrain tile, object-tile flags,
	 * object tile (or tile-animation index).
	 */
	private static final int CELL = 4;

	/** Radius that covers the whole window from any point in it (the canvas diagonal). */
	public static int WIN_DIAGONAL;

	public GameWorld gameWorld;
	public GUser user;

	public int choicedSpriteId;
	public byte choicedSpriteType;
	/** The selected sprite, looked up again from choicedSpriteId/Type on every update. */
	public GBaseSprite choiceSprite;

	public Hashtable users = new Hashtable();
	public Hashtable npcs = new Hashtable();
	public Hashtable pet = new Hashtable();
	public Hashtable collection = new Hashtable();
	public Hashtable building = new Hashtable();
	public Hashtable outerNpcs = new Hashtable();

	/** Head of the view list (GMapObject.next/pre), kept in layer, mapY, mapX order. */
	public GMapObject listHead;
	private int viewCount;
	private boolean viewSorted = true;

	public MapBuffer mapBuffer;
	private boolean mapBufferReady;

	public GSceneBackLayer backGScene;
	public short backMapId = -1;

	/**
	 * Eight shorts per doodad: x, y, packed word, object index, then the bounds x1, y1, x2, y2; the
	 * high bit of y2 is set while a GDoodadObject stands for it.
	 */
	public short[] doodedLayer1;
	/**
	 * Seven shorts per clip: x, y, flags, then the bounds x1, y1, x2, y2; the high bit of y2 is set
	 * while a GSingleClipObject stands for it.
	 */
	public short[] sigleClipLayer1;
	private GObjectData[] doodedObjectData;
	private GImageData[] singleClipImageData;
	private GTileAnimData[] tileAnimDatas;
	private GTransferArea[] transferAreas;
	private Hashtable cachedObjectDatas = new Hashtable();

	/** Screen effects by layer: 0 shakes the scene, 1 covers the window, 2 is placed on it. */
	private GSEItemObject[] screenSEs = new GSEItemObject[3];

	public boolean shakeOn = false;
	public int shakeFrame = 0;// index into MapBuffer's six shake offsets

	public byte musicId = -1;
	public short entranceSceneId = -1;

	/** Frames counted over the last second of updates. */
	public short fps;
	private short fpsFrames;
	private long fpsTime;

	/** Distance-sorted selection list (GBaseSprite.distancenext/distancepre). */
	private GBaseSprite spritesListHead;

	private Image smallMapImage;
	private static final int SMALLMAP_CELL = 2;

	public GScene(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		this.type = GDataManager.DATATYPE_SCENE;
		setWinGridSize(SCENEMAP_GW, SCENEMAP_GH);
		setWinDimension(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		// Static, set by every new scene from the window size. For example, a 240 x 320 window
		// gives 400.
		WIN_DIAGONAL = (int) Math.sqrt(WW * WW + WH * WH);
		mapBuffer = new MapBuffer(this);
	}

	/*
	 * Reads a scene file (/data/scn/<id>.scn or the bytes of message 11), big-endian as GUtil
	 * reads it:
	 * short gw, gh                  grid columns and rows; a cell is GW x GH (20 x 20) pixels
	 * int   backColor               fill under the terrain; -1 fills nothing (every cell tiled, or a back layer)
	 * short tileImageId             img data id of the tile sheet; -1 none
	 * byte  musicId                 /mid/<musicId>.mid; -1 none
	 * ubyte lowLevel, highLevel
	 * short worldMapDataId          -1 none
	 * short entranceSceneId         scene the world map shows for this one; -1 this one
	 * short backMapId               scn id of a GSceneBackLayer file drawn behind; -1 none
	 * gw * gh cells, row by row:
	 *   byte c0     low nibble: block (0 walkable, 1..12 GUtil.HITMASK index + 1, 13 blocked);
	 *               0x80 terrain tile follows, 0x40 mirror H, 0x20 mirror V
	 *   [byte]      terrain tile: row << 4 | column in the tile sheet
	 *   byte c2     0x80 object-layer tile follows (a GSingleTileObject, drawn among sprites),
	 *               0x40 mirror H, 0x20 mirror V, bits 4..2 depth in half cells (sort offset),
	 *               0x01 the byte is a tile-animation index; bit 1 is kept 0 (set while shown)
	 *   [byte]      object tile: row << 4 | column, or the tile-animation index
	 * ubyte n, n x GTileAnimData.init   byte playType, min, max; byte frames; frames x (column,
	 *                                   row, flags)
	 * ubyte n, n x GTransferArea.init   byte id, byte areaType; type 0: short targetSceneId and,
	 *                                   unless -1, UTF name, byte targetAreaId; ubyte points,
	 *                                   points x (byte gy, byte gx)
	 * ubyte n, n x short            img ids of the single-clip images
	 * short n, n x (short x, short y, short flags)   clip index << 8 | image index << 2 | mirror
	 * ubyte n, n x short            obj ids of the doodads
	 * short n, n x (short x, short y, short packed, ubyte object index)   packed: (mode << 2 |
	 *                               mirror) << 8 | frame or action; mode 0 takes x, y in cells
	 * Strings are GUtil.readUTF (short length, UTF-8); ubyte counts are unsigned.
	 */
	@Override
	public boolean init(InputStream is) throws Exception {
		map_gw = GUtil.readShort(is);
		map_gh = GUtil.readShort(is);
		// Pixel size follows from the grid size, so map_w and map_h are only valid after gw and gh
		// are read.
		map_w = gridX2SceneX(map_gw);
		map_h = gridY2SceneY(map_gh);
		backColor = GUtil.readInt(is);
		short tileImageId = GUtil.readShort(is);
		if (tileImageId != -1) {
			tileImageData = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String
					.valueOf(tileImageId), false);
		}
		// The byte 0xFF reads back as -1, the "no music" value.
		musicId = (byte) is.read();
		// Levels are read unsigned, 0 to 255.
		lowLevel = (short) is.read();
		highLevel = (short) is.read();
		worldMapDataId = GUtil.readShort(is);
		entranceSceneId = GUtil.readShort(is);
		backMapId = GUtil.readShort(is);

		// Slots 1 and 3 stay 0 when their flag bit is off, so every cell keeps a fixed 4-byte
		// stride.
		map_gs = new byte[map_gw * map_gh * CELL];
		for (int si = 0; si < map_gs.length; si += CELL) {
			map_gs[si] = (byte) is.read();
			if ((map_gs[si] & 0x80) != 0) {
				map_gs[si + 1] = (byte) is.read();
			}
			// Bit 0x02 marks a cell whose object tile already has a GSingleTileObject. It is
			// cleared here so a stray bit in the file cannot hide a tile.
			map_gs[si + 2] = (byte) (is.read() & ~0x02);
			if ((map_gs[si + 2] & 0x80) != 0) {
				map_gs[si + 3] = (byte) is.read();
			}
		}

		// Unsigned count, 0 to 255. At end of stream read() gives -1 and the array allocation
		// throws.
		int len = is.read();
		tileAnimDatas = new GTileAnimData[len];
		for (int i = 0; i < len; i++) {
			tileAnimDatas[i] = new GTileAnimData();
			tileAnimDatas[i].scene = this;
			tileAnimDatas[i].init(is);
		}

		len = is.read();
		transferAreas = new GTransferArea[len];
		for (int i = 0; i < len; i++) {
			transferAreas[i] = new GTransferArea(this);
			transferAreas[i].init(is);
		}

		len = is.read();
		singleClipImageData = new GImageData[len];
		for (int i = 0; i < len; i++) {
			singleClipImageData[i] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String
					.valueOf(GUtil.readShort(is)), false);
		}
		// A signed short count: up to 32767 clips of 7 shorts each.
		len = GUtil.readShort(is);
		sigleClipLayer1 = new short[len * 7];
		for (int ii = 0; ii < sigleClipLayer1.length; ii += 7) {
			sigleClipLayer1[ii] = GUtil.readShort(is);
			sigleClipLayer1[ii + 1] = GUtil.readShort(is);
			sigleClipLayer1[ii + 2] = GUtil.readShort(is);
			// The flags pack the clip index in bits 8 to 15, the image index in bits 2 to 7 (up to
			// 64 images) and the mirror in bits 0 to 1. For example, 0x0305 is clip 3, image 1,
			// mirror 1.
			short[] t = GUtil.initSingleClipData(singleClipImageData[sigleClipLayer1[ii + 2] >> 2 & 0x3F],
					(short) (sigleClipLayer1[ii + 2] >> 8 & 0xFF), (byte) (sigleClipLayer1[ii + 2] & 0x3),
					sigleClipLayer1[ii], sigleClipLayer1[ii + 1]);
			// The computed bounds x1, y1, x2, y2 go into slots 3 to 6.
			System.arraycopy(t, 0, sigleClipLayer1, ii + 3, t.length);
		}

		len = is.read();
		doodedObjectData = new GObjectData[len];
		for (int i = 0; i < len; i++) {
			doodedObjectData[i] = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, String
					.valueOf(GUtil.readShort(is)), false);
		}
		len = GUtil.readShort(is);
		// Eight shorts per doodad (len << 3).
		doodedLayer1 = new short[len << 3];
		for (int ii = 0; ii < doodedLayer1.length; ii += 8) {
			doodedLayer1[ii] = GUtil.readShort(is);
			doodedLayer1[ii + 1] = GUtil.readShort(is);
			doodedLayer1[ii + 2] = GUtil.readShort(is);
			// Read unsigned, so up to 256 object datas can be indexed.
			doodedLayer1[ii + 3] = (short) is.read();
			int x = doodedLayer1[ii], y = doodedLayer1[ii + 1];
			// Mode 0 places the doodad on a grid cell, the others at a scene position.
			if ((doodedLayer1[ii + 2] >> 10 & 0x3) == 0) {
				x = gridX2SceneX(x);
				y = gridY2SceneY(y);
			}
			short[] t = GUtil.initDoodedData(doodedObjectData[doodedLayer1[ii + 3]], doodedLayer1[ii + 2],
					(short) x, (short) y);
			// The bounds go into slots 4 to 7. Slot 7 (y2) is the one whose high bit is later used
			// as the "has an object" mark.
			System.arraycopy(t, 0, doodedLayer1, ii + 4, t.length);
		}

		// With a back layer, draw() skips the MapBuffer and paints the terrain directly over it.
		if (backMapId != -1) {
			backGScene = new GSceneBackLayer();
			backGScene.type = GDataManager.DATATYPE_SCENE;
			backGScene.setId(backMapId);
			GDataManager.initObjectData(backGScene, false);
		}

		// -1 cannot equal any real cell, so setWinPos always sees a change and sets win_g_upd for
		// the first update.
		win_gx = -1;
		win_gy = -1;
		setWinPos(0, 0);
		// The next draw builds the whole buffer again for the new map.
		mapBufferReady = false;
		ready = true;
		return true;
	}

	@Override
	public void release() {
		// next is saved first because the links are cleared in the loop.
		GMapObject o = listHead;
		while (o != null) {
			GMapObject next = o.next;
			o.visible = false;
			o.pre = null;
			o.next = null;
			// Only the scene's own tile, doodad and clip objects are pooled here. Sprites in the
			// view list are released through their tables below.
			if (o.poolId == GDataManager.POOL_SINGLETILEOBJECT || o.poolId == GDataManager.POOL_DOODADOBJECT
					|| o.poolId == GDataManager.POOL_SINGLECLIPOBJECT) {
				GDataManager.putToPool(o);
			}
			o = next;
		}
		listHead = null;
		viewCount = 0;
		viewSorted = true;
		Enumeration e = users.elements();
		while (e.hasMoreElements()) {
			GUser u = (GUser) e.nextElement();
			// The hero belongs to GameWorld and moves on to the next scene.
			if (u == user) {
				u.releaseMainHero();
			} else {
				GDataManager.putToPool(u);
			}
		}
		users.clear();
		releaseAll(npcs);
		releaseAll(pet);
		releaseAll(collection);
		releaseAll(building);
		releaseAll(outerNpcs);
		spritesListHead = null;
		choiceSprite = null;
		for (int i = 0; i < screenSEs.length; i++) {
			while (screenSEs[i] != null) {
				GSEItemObject next = screenSEs[i].nextSEItem;
				GDataManager.putToPool(screenSEs[i]);
				screenSEs[i] = next;
			}
		}
		// Effect data from getCachedObjectData is GBaseData, so releaseAll hands it to
		// releaseObjectData rather than a pool.
		releaseAll(cachedObjectDatas);
		releaseData(doodedObjectData);
		releaseData(singleClipImageData);
		doodedObjectData = null;
		singleClipImageData = null;
		doodedLayer1 = null;
		sigleClipLayer1 = null;
		if (tileAnimDatas != null) {
			for (int i = 0; i < tileAnimDatas.length; i++) {
				tileAnimDatas[i].release();
			}
		}
		tileAnimDatas = null;
		transferAreas = null;
		if (backGScene != null) {
			backGScene.release();
		}
		backGScene = null;
		backMapId = -1;
		entranceSceneId = -1;
		musicId = -1;
		// The small map is drawn once per scene and must be rebuilt for the next grid.
		smallMapImage = null;
		map_w = 0;
		map_h = 0;
		shakeOn = false;
		shakeFrame = 0;
		super.release();
	}

	private static void releaseAll(Hashtable table) {
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof GBaseData) {
				GDataManager.releaseObjectData((GBaseData) o);
			} else {
				GDataManager.putToPool((AbstractPoolObject) o);
			}
		}
		table.clear();
	}

	private static void releaseData(GBaseData[] list) {
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i] != null) {
					GDataManager.releaseObjectData(list[i]);
				}
			}
		}
	}

	/**
	 * Puts the window's top left at (x, y), held inside the map; a map smaller than the window
	 * stays at its top left. Crossing into another grid cell sets win_g_upd.
	 */
	@Override
	public void setWinPos(int x, int y) {
		// The upper clamp comes first, so a map narrower than the window ends at 0. For example,
		// map_w 200 and WW 240 give -40, then 0.
		if (x > map_w - WW) {
			x = map_w - WW;
		}
		if (x < 0) {
			x = 0;
		}
		if (y > map_h - WH) {
			y = map_h - WH;
		}
		if (y < 0) {
			y = 0;
		}
		win_x = x;
		win_y = y;
		win_x2 = x + WW;
		win_y2 = y + WH;
		// Subtracting this from a map position gives the screen position.
		screen_mapx = win_x - WX;
		screen_mapy = win_y - WY;
		int gx = sceneX2GridX(win_x);
		int gy = sceneY2GridY(win_y);
		// win_g_upd is set only when the window enters another cell, so tiles are scanned once per
		// cell crossed, not every frame.
		if (gx != win_gx || gy != win_gy) {
			win_gx = gx;
			win_gy = gy;
			win_gx2 = gx + WGW;
			win_gy2 = gy + WGH;
			win_g_upd = true;
		}
	}

	@Override
	public void update() {
		if (!ready) {
			return;
		}
		renderFrame++;
		fpsFrames++;
		long now = Util.getTime();
		if (now - fpsTime >= 1000) {
			fps = fpsFrames;
			fpsFrames = 0;
			fpsTime = now;
		}
		// GameWorld drops the view list (listHead = null) when it puts the hero somewhere new:
		// everything is then taken out of view and comes back through this update.
		if (listHead == null && viewCount != 0) {
			resetView();
		}

		// Finished effects are dropped first, so a layer-0 item that just ended lets the shake
		// stop at the end of this cycle.
		updateScreenSE();
		if (screenSEs[0] != null) {
			shakeOn = true;
		}
		if (shakeOn) {
			shakeFrame++;
			// The shake always runs whole cycles of six offsets. It stops only at the wrap, and
			// only when no layer-0 item is left.
			if (shakeFrame >= 6) {
				shakeFrame = 0;
				shakeOn = screenSEs[0] != null;
			}
		}

		if (win_g_upd) {
			win_g_upd = false;
			addTilesInWindow();
		}
		// Doodads and clips are checked every frame, because their bounds are in pixels and not
		// tied to cell crossings.
		addLayerObjectsInWindow();

		// Tiles and doodads leave by themselves in update(); fetch next first.
		GMapObject o = listHead;
		while (o != null) {
			GMapObject next = o.next;
			if (o.store == STORE_COMMON) {
				o.update();
			}
			o = next;
		}

		updateAll(users);
		updateAll(npcs);
		updateAll(pet);
		updateAll(collection);
		updateAll(building);

		// The selection is looked up again so a sprite that left the scene turns into null instead
		// of a pooled object.
		choiceSprite = getSpriteFromHash(choicedSpriteId, choicedSpriteType);
	}

	private static void updateAll(Hashtable table) {
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			((GMapObject) e.nextElement()).update();
		}
	}

	private void resetView() {
		viewCount = 0;
		clearVisible(users);
		clearVisible(npcs);
		clearVisible(pet);
		clearVisible(collection);
		clearVisible(building);
		// Clearing every shown mark and object mark lets the next adds rebuild the whole view.
		for (int i = 2; i < map_gs.length; i += CELL) {
			map_gs[i] &= ~0x02;
		}
		// Slot 7 of each doodad is y2; its high bit is the "has an object" mark.
		for (int i = 7; i < doodedLayer1.length; i += 8) {
			doodedLayer1[i] &= 0x7FFF;
		}
		// Slot 6 of each clip is y2, with the same mark.
		for (int i = 6; i < sigleClipLayer1.length; i += 7) {
			sigleClipLayer1[i] &= 0x7FFF;
		}
		win_g_upd = true;
	}

	private static void clearVisible(Hashtable table) {
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			((GMapObject) e.nextElement()).visible = false;
		}
	}

	/** Object-layer tiles of the grid window that have no GSingleTileObject yet. */
	private void addTilesInWindow() {
		// The grid window may reach past the map edge; it is cut to the map.
		int gx1 = win_gx < 0 ? 0 : win_gx, gy1 = win_gy < 0 ? 0 : win_gy;
		int gx2 = win_gx2 > map_gw ? map_gw : win_gx2, gy2 = win_gy2 > map_gh ? map_gh : win_gy2;
		for (int gy = gy1; gy < gy2; gy++) {
			for (int gx = gx1; gx < gx2; gx++) {
				int cell = (gy * map_gw + gx) * CELL;
				byte flags = map_gs[cell + 2];
				if ((flags & 0x80) == 0 || (flags & 0x02) != 0) {
					continue;
				}
				// Masked to 0 to 255, so the row (high nibble) is never negative and the index
				// into tileAnimDatas stays positive.
				int tile = map_gs[cell + 3] & 0xFF;
				GSingleTileObject t = (GSingleTileObject) GDataManager
						.getFromPool(GDataManager.POOL_SINGLETILEOBJECT);
				t.scene = this;
				// cell + 2 is the flag byte's index, so the tile object can reach its own cell's
				// flags. Depth is bits 2 to 4.
				t.init(gx, gy, tile & 0x0F, tile >> 4, (flags & 0x40) != 0, (flags & 0x20) != 0, cell + 2,
						flags >> 2 & 0x07, (flags & 0x01) != 0 ? tileAnimDatas[tile] : null);
				addToView(t, false);
			}
		}
	}

	/** Doodads and single clips whose bounds reach into the window and have no object yet. */
	private void addLayerObjectsInWindow() {
		for (int ii = 0; ii < doodedLayer1.length; ii += 8) {
			short[] d = doodedLayer1;
			// Slots are x1 4, y1 5, x2 6, y2 7. An object is made only when its box overlaps the
			// window and none exists yet.
			if ((d[ii + 7] & 0x8000) != 0 || d[ii + 6] < win_x || d[ii + 4] > win_x2 || d[ii + 7] < win_y
					|| d[ii + 5] > win_y2) {
				continue;
			}
			GDoodadObject o = (GDoodadObject) GDataManager.getFromPool(GDataManager.POOL_DOODADOBJECT);
			o.scene = this;
			o.outIndex = (short) ii;
			// init takes the bounds as x1, x2, y1, y2, not in slot order.
			o.init(doodedObjectData[d[ii + 3]], (byte) (d[ii + 2] >> 8), d[ii], d[ii + 1], (byte) d[ii + 2],
					d[ii + 4], d[ii + 6], d[ii + 5], d[ii + 7]);
			// Marked before it joins the view, so the next frame does not make a second object for
			// the same doodad.
			d[ii + 7] |= 0x8000;
			addToView(o, true);
		}
		for (int ii = 0; ii < sigleClipLayer1.length; ii += 7) {
			short[] c = sigleClipLayer1;
			if ((c[ii + 6] & 0x8000) != 0 || c[ii + 5] < win_x || c[ii + 3] > win_x2 || c[ii + 6] < win_y
					|| c[ii + 4] > win_y2) {
				continue;
			}
			GSingleClipObject o = (GSingleClipObject) GDataManager
					.getFromPool(GDataManager.POOL_SINGLECLIPOBJECT);
			o.scene = this;
			o.outIndex = (short) ii;
			o.init(c[ii], c[ii + 1], (byte) (c[ii + 2] >> 8), (byte) (c[ii + 2] & 0x3),
					singleClipImageData[c[ii + 2] >> 2 & 0x3F], c[ii + 3], c[ii + 5], c[ii + 4], c[ii + 6]);
			c[ii + 6] |= 0x8000;
			addToView(o, true);
		}
	}

	private void updateScreenSE() {
		for (int i = 0; i < screenSEs.length; i++) {
			GSEItemObject prev = null;
			GSEItemObject item = screenSEs[i];
			while (item != null) {
				GSEItemObject next = item.nextSEItem;
				// update() false means the item is done. prev stays put so the next survivor links
				// to the right item.
				if (item.update()) {
					prev = item;
				} else {
					if (prev == null) {
						screenSEs[i] = next;
					} else {
						prev.nextSEItem = next;
					}
					GDataManager.putToPool(item);
				}
				item = next;
			}
		}
	}

	/**
	 * Takes over a screen-level effect item: layer 0 shakes the scene while it lasts, layer 1
	 * covers the window, layer 2 is drawn at its own (already screen) offset.
	 */
	public void setScreenSE(GSEItemObject item, int layer) {
		// Pushed at the front, so the newest item of a layer is updated and drawn first.
		item.nextSEItem = screenSEs[layer];
		screenSEs[layer] = item;
	}

	// ------------------------------------------------------------------ view list

	/** Whether a is drawn before b: lower layer first, then smaller mapY, then smaller mapX. */
	private static boolean before(GMapObject a, GMapObject b) {
		if (a.layer != b.layer) {
			return a.layer < b.layer;
		}
		return a.mapY < b.mapY || (a.mapY == b.mapY && a.mapX < b.mapX);
	}

	/**
	 * Links o into the view list and marks it visible; sorted puts it at its place in depth order,
	 * otherwise it goes first and the list is sorted before the next draw.
	 */
	public void addToView(GMapObject o, boolean sorted) {
		GMapObject pre = null;
		GMapObject next = listHead;
		if (sorted) {
			// Walks past every object not drawn after o, so o goes behind equal ones. Equal
			// objects keep the order they were added in.
			while (next != null && !before(o, next)) {
				pre = next;
				next = next.next;
			}
		} else {
			// An unsorted add goes first; sortView fixes the order before the next draw.
			viewSorted = false;
		}
		o.pre = pre;
		o.next = next;
		if (pre == null) {
			listHead = o;
		} else {
			pre.next = o;
		}
		if (next != null) {
			next.pre = o;
		}
		o.visible = true;
		viewCount++;
	}

	/**
	 * Unlinks o from the view list. Doodads and single clips are the scene's own and go back to
	 * their pool; they are made again when they come back into the window.
	 */
	public void removeFromView(GMapObject o) {
		if (o.pre == null) {
			listHead = o.next;
		} else {
			o.pre.next = o.next;
		}
		if (o.next != null) {
			o.next.pre = o.pre;
		}
		o.pre = null;
		o.next = null;
		o.visible = false;
		viewCount--;
		// Tiles are not pooled here; removeFromStore pools them.
		if (o.poolId == GDataManager.POOL_DOODADOBJECT || o.poolId == GDataManager.POOL_SINGLECLIPOBJECT) {
			GDataManager.putToPool(o);
		}
	}

	/** A GSingleTileObject that left the grid window: out of the view and back to its pool. */
	public void removeFromStore(GMapObject o) {
		if (o.visible) {
			removeFromView(o);
		}
		// Pooled even when it was not in view.
		GDataManager.putToPool(o);
	}

	/** A visible object is about to move up (or left): its place is fixed before the next draw. */
	public void movePre(GMapObject o) {
		viewSorted = false;
	}

	/** A visible object is about to move down (or right): its place is fixed before the next draw. */
	public void moveNext(GMapObject o) {
		viewSorted = false;
	}

	/** Insertion sort; the list is nearly in order, so this is one pass in the usual case. */
	private void sortView() {
		// Each object is compared with its predecessor only, so a list that is almost in order
		// costs one pass.
		GMapObject o = listHead == null ? null : listHead.next;
		while (o != null) {
			GMapObject next = o.next;
			GMapObject p = o.pre;
			// before is strict, so equal objects never swap and the sort is stable.
			if (before(o, p)) {
				p.next = next;
				if (next != null) {
					next.pre = p;
				}
				// Walks back to the first predecessor that o does not precede, then links o in
				// front of it.
				while (p.pre != null && before(o, p.pre)) {
					p = p.pre;
				}
				o.pre = p.pre;
				o.next = p;
				if (p.pre == null) {
					listHead = o;
				} else {
					p.pre.next = o;
				}
				p.pre = o;
			}
			o = next;
		}
		viewSorted = true;
	}

	// ------------------------------------------------------------------ sprites

	private Hashtable getTable(byte type) {
		// Only these four types have a table. addSprite with any other type fails on the null
		// table.
		switch (type) {
		case 2:
			return npcs;
		case 3:
			return users;
		case 8:
			return pet;
		case 9:
			return collection;
		}
		return null;
	}

	/** type 2 NPC, 3 role, 8 pet, 9 collection; null for any other type or an unknown id. */
	public GBaseSprite getSpriteFromHash(int id, byte type) {
		Hashtable table = getTable(type);
		return table == null ? null : (GBaseSprite) table.get(String.valueOf(id));
	}

	public void addSprite(GBaseSprite sprite) {
		// The key is sprite.id; lookups use String.valueOf(intId), so id must equal that string
		// for the sprite to be found.
		getTable(sprite.type).put(sprite.id, sprite);
	}

	/** Takes the sprite out of the scene and gives it back to its pool. */
	public void removeSpriteFromHash(byte type, String id) {
		Hashtable table = getTable(type);
		GBaseSprite s = table == null ? null : (GBaseSprite) table.remove(id);
		if (s == null) {
			return;
		}
		if (s.visible) {
			removeFromView(s);
		}
		// Taken out of the selection list before pooling, so changeFoceWithSprites never walks
		// into a pooled sprite.
		unlinkDistance(s);
		s.visibleReady = false;
		GDataManager.putToPool(s);
	}

	public void setUser(GUser user) {
		this.user = user;
		users.put(user.id, user);
	}

	/** Sprites out of the screen that the scene keeps for the small map: NPCs. */
	public static boolean isOutSprite(byte type) {
		return type == 2;
	}

	public void addOutSprite(GOuterSprite o) {
		outerNpcs.put(o.id, o);
	}

	public GOuterSprite getOutSprite(int id, byte type) {
		GOuterSprite o = (GOuterSprite) outerNpcs.get(String.valueOf(id));
		return o != null && o.type == type ? o : null;
	}

	public void removeOutSprite(byte type, String id) {
		GOuterSprite o = (GOuterSprite) outerNpcs.get(id);
		if (o != null && o.type == type) {
			outerNpcs.remove(id);
			GDataManager.putToPool(o);
		}
	}

	public void setOutSpriteGxGy(int id, byte type, short gx, short gy) {
		GOuterSprite o = getOutSprite(id, type);
		if (o != null) {
			o.gridX = gx;
			o.gridY = gy;
		}
	}

	public void addBuilding(GSpriteBuilding b) {
		// An earlier building with the same id leaves the view and goes back to its pool first.
		removeBuilding(b.id);
		building.put(b.id, b);
	}

	public void removeBuilding(String id) {
		GSpriteBuilding b = (GSpriteBuilding) building.remove(id);
		if (b != null) {
			if (b.visible) {
				removeFromView(b);
			}
			GDataManager.putToPool(b);
		}
	}

	/**
	 * Object data for effects, kept for the life of the scene; it is loaded in the background, so
	 * callers check isReady().
	 */
	public GObjectData getCachedObjectData(String key) {
		GObjectData od = (GObjectData) cachedObjectDatas.get(key);
		if (od == null) {
			od = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, key, true);
			// A null result is not cached, so the next call asks again.
			if (od != null) {
				cachedObjectDatas.put(key, od);
			}
		}
		return od;
	}

	// ------------------------------------------------------------------ selection

	private void select(GBaseSprite s) {
		choiceSprite = s;
		choicedSpriteId = s.intId;
		choicedSpriteType = s.type;
	}

	/** Selects the hero. */
	public void resetSelect() {
		select(user);
	}

	/**
	 * Whether s can take the focus of the given kind: 0 a sprite that can be hit, 1 another role,
	 * 2 an NPC that cannot be hit. It must be in view, shown, selectable and not dying.
	 */
	private boolean canFocus(GBaseSprite s, byte focusType) {
		// The hash check refuses a sprite no longer stored under its id, such as one already given
		// back to its pool.
		if (s == user || !s.visible || !s.visibleReady || s.canSelect != 1 || s.actionType == 2
				|| getSpriteFromHash(s.intId, s.type) != s) {
			return false;
		}
		if (focusType == 0) {
			return s.canHit == 1 && s.type != 9;
		}
		if (focusType == 1) {
			return s.type == 3;
		}
		return s.type == 2 && s.canHit == 0;
	}

	/** Builds the selection list of the given focus kind, nearest to the hero first. */
	public void initSpritesList(byte focusType) {
		// Old links are cleared first, so sprites that drop out of the list keep no stale
		// neighbours.
		GBaseSprite s = spritesListHead;
		while (s != null) {
			GBaseSprite next = s.distancenext;
			s.distancenext = null;
			s.distancepre = null;
			s = next;
		}
		spritesListHead = null;
		addToSpritesList(npcs, focusType);
		addToSpritesList(users, focusType);
		addToSpritesList(pet, focusType);
	}

	private void addToSpritesList(Hashtable table, byte focusType) {
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			GBaseSprite s = (GBaseSprite) e.nextElement();
			if (!canFocus(s, focusType)) {
				continue;
			}
			int dx = s.mapX - user.mapX, dy = s.mapY - user.mapY;
			s.distancewith = dx * dx + dy * dy;
			GBaseSprite pre = null, next = spritesListHead;
			// Squared pixel distance is enough for ordering. <= puts a sprite after others at the
			// same distance.
			while (next != null && next.distancewith <= s.distancewith) {
				pre = next;
				next = next.distancenext;
			}
			s.distancepre = pre;
			s.distancenext = next;
			if (pre == null) {
				spritesListHead = s;
			} else {
				pre.distancenext = s;
			}
			if (next != null) {
				next.distancepre = s;
			}
		}
	}

	private void unlinkDistance(GBaseSprite s) {
		if (s.distancepre != null) {
			s.distancepre.distancenext = s.distancenext;
		} else if (spritesListHead == s) {
			spritesListHead = s.distancenext;
		}
		if (s.distancenext != null) {
			s.distancenext.distancepre = s.distancepre;
		}
		s.distancenext = null;
		s.distancepre = null;
	}

	/**
	 * Moves the selection to the next sprite of the list after the selected one (the nearest when
	 * the selection is not in the list). Past the farthest the list is built again, so the focus
	 * goes back to whatever is nearest then.
	 */
	public void changeFoceWithSprites(byte focusType) {
		GBaseSprite s = choiceSprite == null ? spritesListHead : choiceSprite.distancenext;
		// No predecessor and not the head means the selection is outside the list, so the walk
		// starts at the nearest.
		if (choiceSprite != null && choiceSprite.distancepre == null && spritesListHead != choiceSprite) {
			s = spritesListHead;
		}
		while (s != null && !canFocus(s, focusType)) {
			s = s.distancenext;
		}
		if (s == null) {
			// Past the end of the list, distances are measured again from the hero's current
			// place.
			initSpritesList(focusType);
			s = spritesListHead;
		}
		if (s != null) {
			select(s);
		}
	}

	/** Selects the nearest sprite in view that can be hit and returns it, or null if none. */
	public GSprite getGuaJiAttackSprite() {
		GSprite best = nearestHitSprite(npcs, null);
		best = nearestHitSprite(users, best);
		best = nearestHitSprite(pet, best);
		if (best != null) {
			select(best);
		}
		return best;
	}

	private GSprite nearestHitSprite(Hashtable table, GSprite best) {
		// A best from an earlier table carries its distancewith, so the nearest over all three
		// tables wins.
		int bestDistance = best == null ? Integer.MAX_VALUE : best.distancewith;
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			GSprite s = (GSprite) e.nextElement();
			if (!canFocus(s, (byte) 0)) {
				continue;
			}
			int dx = s.mapX - user.mapX, dy = s.mapY - user.mapY;
			int d = dx * dx + dy * dy;
			if (d < bestDistance) {
				// distancewith is written only for a new best; other sprites keep old values.
				s.distancewith = d;
				bestDistance = d;
				best = s;
			}
		}
		return best;
	}

	/**
	 * Makes sure a sprite other than the hero is selected: with keepChoice a selected role, NPC or
	 * pet still in the scene stays, otherwise the nearest sprite that can be hit is selected.
	 * Returns false when there is none.
	 */
	public boolean getCanHitSprites(boolean keepChoice) {
		if (keepChoice) {
			GBaseSprite s = getSpriteFromHash(choicedSpriteId, choicedSpriteType);
			// A kept choice must be a GSprite other than the hero.
			if (s != null && s != user && s instanceof GSprite) {
				return true;
			}
		}
		return getGuaJiAttackSprite() != null;
	}

	// ------------------------------------------------------------------ grid

	/** 0 walkable, 13 blocked, otherwise the GUtil.HITMASK index + 1 of the cell. */
	public int getGridBlock(int gx, int gy) {
		// The low nibble of the cell's first byte. The caller keeps gx and gy inside the map.
		return map_gs[(gy * map_gw + gx) * CELL] & 0x0F;
	}

	/** The transfer area (exit) that holds grid cell (gx, gy), or null. */
	public GTransferArea isInTransferAreaG(int gx, int gy) {
		if (transferAreas != null) {
			for (int i = 0; i < transferAreas.length; i++) {
				if (transferAreas[i].isInArea(gx, gy)) {
					return transferAreas[i];
				}
			}
		}
		return null;
	}

	/** CompactAStar moves diagonally too; canCross keeps it from cutting a blocked corner. */
	public boolean obliqueSupport() {
		return true;
	}

	/** Width of the path grid: the cells of the window, counted from win_gx. */
	public byte getMapWidth() {
		// The path grid is the window only: paths never leave it, and WGW must fit in a byte for
		// CompactAStar's byte coordinates.
		return (byte) WGW;
	}

	public byte getMapHeight() {
		return (byte) WGH;
	}

	/**
	 * Whether a path may step from cell to nextCell, both window-relative indexes y * getMapWidth()
	 * + x: the next cell must lie in the map and be fully walkable, and a diagonal
	 * step also needs both cells beside it walkable.
	 */
	public boolean canCross(int cellindex, int nextCellIndex) {
		int w = WGW;
		int x = cellindex % w, y = cellindex / w;
		int nx = nextCellIndex % w, ny = nextCellIndex / w;
		// Window cells are moved to map cells by win_gx and win_gy. A cell outside the map counts
		// as blocked.
		if (!isWalkable(win_gx + nx, win_gy + ny)) {
			return false;
		}
		// For example, a step from (2,2) to (3,3) also needs (3,2) and (2,3) walkable.
		return x == nx || y == ny || (isWalkable(win_gx + nx, win_gy + y) && isWalkable(win_gx + x, win_gy + ny));
	}

	private boolean isWalkable(int gx, int gy) {
		return gx >= 0 && gx < map_gw && gy >= 0 && gy < map_gh && getGridBlock(gx, gy) == 0;
	}

	// ------------------------------------------------------------------ drawing

	@Override
	public void draw(Graphics g) {
		if (!ready) {
			super.draw(g);
			return;
		}
		if (!viewSorted) {
			// The order must be fixed before the passes below, which draw in list order.
			sortView();
		}
		if (backGScene != null) {
			// The back layer scrolls at its own pace, so the terrain goes straight over it.
			backGScene.draw(g);
			// One cell wider and taller than the window, so the partly scrolled first and last
			// cells are both covered.
			drawArea(g, WX - getGridRemainderX(win_x), WY - getGridRemainderY(win_y), win_x, win_y, WW + GW, WH + GH);
		} else {
			if (!mapBufferReady) {
				// Drawn whole until the tile sheet is ready, then only the strips scrolled in.
				mapBuffer.initBuf(win_x, win_y);
				// No tile sheet counts as ready, so the buffer then stops being rebuilt in full.
				mapBufferReady = tileImageData == null || tileImageData.isReady();
			} else {
				mapBuffer.updataMapBuffer(win_x, win_y);
			}
			mapBuffer.drawScreen(g);
		}
		g.setClip(WX, WY, WW, WH);
		GMapObject o;
		// Three passes: all bottoms, then all bodies, then all names, so names are never covered
		// by a later object.
		for (o = listHead; o != null; o = o.next) {
			o.drawButtom(g);
		}
		// Doodads and clips may leave the list while they draw.
		for (o = listHead; o != null;) {
			GMapObject next = o.next;
			o.draw(g);
			o = next;
		}
		for (o = listHead; o != null; o = o.next) {
			o.drawName(g);
		}
		// Starts at 1: layer 0 only shakes the scene and is not drawn.
		for (int i = 1; i < screenSEs.length; i++) {
			for (GSEItemObject item = screenSEs[i]; item != null; item = item.nextSEItem) {
				item.draw(g, 0, 0);
			}
		}
		// The clip goes back to the whole canvas for what is drawn after the scene.
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	/**
	 * Draws the terrain of the map area from (x, y), taken down to whole cells, w x h pixels, at
	 * (dstX, dstY) of g: backColor (unless -1), then each cell's terrain tile.
	 */
	public void drawArea(Graphics g, int dstX, int dstY, int x, int y, int w, int h) {
		g.setClip(dstX, dstY, w, h);
		if (backColor != -1) {
			g.setColor(backColor);
			g.fillRect(dstX, dstY, w, h);
		}
		if (tileImageData == null) {
			return;
		}
		int gx1 = sceneX2GridX(x), gy1 = sceneY2GridY(y);
		int gx2 = sceneX2GridX(x + w - 1), gy2 = sceneY2GridY(y + h - 1);
		for (int gy = gy1; gy <= gy2; gy++) {
			if (gy < 0 || gy >= map_gh) {
				continue;
			}
			for (int gx = gx1; gx <= gx2; gx++) {
				if (gx < 0 || gx >= map_gw) {
					continue;
				}
				int cell = (gy * map_gw + gx) * CELL;
				byte flags = map_gs[cell];
				if ((flags & 0x80) != 0) {
					// Signed byte; the row is masked after the shift, so tiles with the row's top
					// bit set still draw.
					int tile = map_gs[cell + 1];
					tileImageData.drawTile(g, tile & 0x0F, tile >> 4 & 0x0F, dstX + (gx - gx1) * GW, dstY
							+ (gy - gy1) * GH, (flags & 0x40) != 0, (flags & 0x20) != 0);
				}
			}
		}
	}

	/**
	 * The exits in the window: the transfer-area object (Defaults.transferAreaObject) at each
	 * one's centre and, with withName, its name ("通往…") above it.
	 */
	public void drawRoadFlag(Graphics g, boolean withName) {
		if (!ready) {
			return;
		}
		GObjectData od = Defaults.transferAreaObject;
		for (int i = 0; i < transferAreas.length; i++) {
			GTransferArea ta = transferAreas[i];
			// Only exits of type 0 get a flag, and only when their centre is inside the window.
			if (ta.areaType != 0 || ta.centerX < win_x || ta.centerX > win_x2 || ta.centerY < win_y
					|| ta.centerY > win_y2) {
				continue;
			}
			int dx = ta.centerX - screen_mapx;
			int dy = ta.centerY - screen_mapy;
			if (od != null && od.isReady()) {
				od.setClip(this);
				od.drawAnimFrame(g, 0, renderFrame, dx, dy, false, false, null, (byte) 0);
				od.resetClip();
			}
			if (withName) {
				UtilGraphics.drawString(g, ta.name, dx, dy - GH - Defaults.sfh, Defaults.TOP_HCENTER, 0, 0xFFFF00, 1);
			}
		}
	}

	/**
	 * The small map at (x, y): the grid around the hero (walkable light, blocked dark, exits
	 * green), NPCs in and out of view and roles in their relation colours, the hero in white.
	 */
	public void drawSmallMapWithMap(Graphics g, short x, short y) {
		if (!ready || user == null) {
			return;
		}
		// 4 pixels are left off each size, presumably for the border.
		int w = Defaults.smallMapW - 4, h = Defaults.smallMapH - 4;
		int s = SMALLMAP_CELL;
		if (smallMapImage == null) {
			// Built once per scene, 2 pixels per cell. For example, a 100 x 80 grid gives a 200 x
			// 160 image.
			smallMapImage = Image.createImage(map_gw * s, map_gh * s);
			Graphics sg = smallMapImage.getGraphics();
			for (int gy = 0; gy < map_gh; gy++) {
				for (int gx = 0; gx < map_gw; gx++) {
					int block = getGridBlock(gx, gy);
					// An exit is coloured green even where the cell is blocked.
					sg.setColor(isInTransferAreaG(gx, gy) != null ? 0x30C030 : block == 13 ? 0x303030
							: block == 0 ? 0xB0A070 : 0x706040);
					sg.fillRect(gx * s, gy * s, s, s);
				}
			}
		}
		// Map pixel of the small map's top left, so that the hero sits in the middle.
		int ox = sceneX2GridX(user.mapX) * s - (w >> 1);
		int oy = sceneY2GridY(user.mapY) * s - (h >> 1);
		g.setClip(x, y, w, h);
		g.setColor(0);
		g.fillRect(x, y, w, h);
		UtilGraphics.drawImageRegion(g, smallMapImage, 0, 0, map_gw * s, map_gh * s, 0, x - ox, y - oy,
				Defaults.TOP_LEFT);
		Enumeration e = outerNpcs.elements();
		while (e.hasMoreElements()) {
			GOuterSprite o = (GOuterSprite) e.nextElement();
			g.setColor(Palette.getColor(o.relationState));
			g.fillRect(x - ox + o.gridX * s, y - oy + o.gridY * s, s + 1, s + 1);
		}
		drawSmallMapDots(g, npcs, x - ox, y - oy);
		drawSmallMapDots(g, users, x - ox, y - oy);
		g.setColor(0xFFFFFF);
		// The hero is drawn last, at the centre, over any dot beneath it.
		g.fillRect(x + (w >> 1) - 1, y + (h >> 1) - 1, s + 2, s + 2);
	}

	private void drawSmallMapDots(Graphics g, Hashtable table, int x, int y) {
		Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			GBaseSprite sp = (GBaseSprite) e.nextElement();
			// Only sprites whose look is ready are drawn; the hero is left to the white mark.
			if (sp != user && sp.visibleReady) {
				g.setColor(Palette.getColor(sp.relationState));
				g.fillRect(x + sceneX2GridX(sp.mapX) * SMALLMAP_CELL, y + sceneY2GridY(sp.mapY) * SMALLMAP_CELL,
						SMALLMAP_CELL + 1, SMALLMAP_CELL + 1);
			}
		}
	}
}
