// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.graphics.Paint;

import java.util.Hashtable;

/**
 * The project passes pixel sizes (14, 18) to getFont, so the size is the text size in pixels; face and
 * style are the system face, plain (the only ones used). Measures with a Paint.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;

	private static final Hashtable fonts = new Hashtable();

	final int size;
	/** Distance from the top of the text to the baseline. */
	final int ascent;
	private final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		this.size = size;
		paint.setTextSize(size);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		ascent = -fm.ascent;
		height = fm.descent - fm.ascent;
	}

	/**
	 * Face and style are ignored and no size is refused; MIDP rejects sizes other than its own
	 * constants.
	 */
	public static Font getFont(int face, int style, int size) {
		synchronized (fonts) {
			Font f = (Font) fonts.get(Integer.valueOf(size));
			if (f == null) {
				f = new Font(size);
				fonts.put(Integer.valueOf(size), f);
			}
			return f;
		}
	}

	public int getHeight() {
		return height;
	}

	public synchronized int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}

	public synchronized int charWidth(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	public synchronized int substringWidth(String str, int offset, int len) {
		return Math.round(paint.measureText(str, offset, offset + len));
	}
}
