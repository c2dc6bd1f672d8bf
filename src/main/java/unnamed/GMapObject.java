package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Pooled object placed on a map; it sits on two linked lists at once, next/pre and the per-grid
 * gnext/gpre.
 */
public abstract class GMapObject extends AbstractPoolObject {
	public static byte INIT_STATE_INITING0 = 0;
	public static byte INIT_STATE_INITING1 = 1;
	public static byte INIT_STATE_INITING2 = 2;
	public static byte INIT_STATE_INITING3 = 3;
	public static byte INIT_STATE_INITED = 4;
	public static byte INIT_STATE_INITERROR = 5;
	public byte layer = GMap.LAYER_TERRAIN;
	public byte store = GMap.STORE_COMMON;
	public short gridX;
	public short gridY;
	public short mapX;
	public short mapY;
	public short boundX1;// assist to determine to paint this obj ;
	public short boundX2;// assist to determine to paint this obj;
	public short boundY1;// assist to determine to paint this obj;
	public short boundY2;// assist to determine to paint this obj;
	public boolean mirrorH = false;
	public boolean mirrorV = false;
	public GMapObject gnext = null;// next obj in grid;
	public GMapObject gpre = null;// pre obj in grid;
	public GMapObject next = null;
	public GMapObject pre = null;
	public GScene scene;
	public short renderFrame;
	public boolean visible = false;// is or not visible;
	/**
	 * set and check this to notify scene whether to handle this gridspirte or not
	 */
	public boolean visibleReady = true;// ready for render
	public byte type;
	public byte initState = INIT_STATE_INITING0;

	/**
	 * visibleReady starts true so a new object is handled by the scene until it clears the flag
	 * itself.
	 */
	public GMapObject() {
		super();
		visibleReady = true;
	}

	public abstract void draw(Graphics g);

	public abstract void drawButtom(Graphics g);

	public abstract void drawName(Graphics g);

	/**
	 * @return 1 if this is the first update in the scene's current render
	 *         frame, else 0
	 */
	public byte update() {
		byte ret = 0;
		if (renderFrame != scene.renderFrame) {
			renderFrame = scene.renderFrame;
			ret = 1;
		}
		return ret;
	}

	/**
	 * Resets position and unlinks both lists so a pooled object comes back detached; layer, store,
	 * type and scene are kept.
	 */
	public void release() {
		poolNext = null;
		mapY = 0;
		mapX = 0;
		gridY = 0;
		gridX = 0;
		pre = null;
		next = null;
		gnext = null;
		gpre = null;
		visible = false;
		initState = INIT_STATE_INITING0;
	}
}
