// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui.game;

/** Only the transform constants (see Graphics.drawRegion for all eight). */
public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR = 2;
}
