// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws on an android.graphics.Canvas with MIDP's rules: pixel-exact outlines one pixel wider and
 * higher than asked, setClip replaces the clip, anchors place text and images (0 = TOP|LEFT; TOP is
 * the top of the text), arcs go counter-clockwise from 3 o'clock.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final android.graphics.Canvas canvas;
	/** Save count under the clip, restored by each setClip. */
	private final int base;
	private final Paint paint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int color;
	private Font font;
	private int clipX, clipY, clipWidth, clipHeight;

	Graphics(android.graphics.Canvas canvas, int width, int height) {
		this.canvas = canvas;
		base = canvas.save();
		paint.setAntiAlias(false);
		paint.setFilterBitmap(false);
		paint.setStrokeWidth(0);
		setColor(0);
		setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18));
		setClip(0, 0, width, height);
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
		textPaint.setColor(0xFF000000 | color);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font font) {
		this.font = font;
		textPaint.setTextSize(font.size);
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + Math.max(width, 0), y + Math.max(height, 0));
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint); // a hairline from pixel (x1, y1), without its end
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint); // MIDP includes the end point
	}

	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0)
			return;
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		rect.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
		canvas.drawArc(rect, -startAngle, -arcAngle, false, paint);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		rect.set(x, y, x + width, y + height);
		canvas.drawArc(rect, -startAngle, -arcAngle, true, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(p, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		// BASELINE is taken as TOP, and no anchor is refused; MIDP honours BASELINE and throws
		// IllegalArgumentException for an invalid anchor, such as VCENTER on text.
		canvas.drawText(str, left(x, font.stringWidth(str), anchor), top(y, font.getHeight(), anchor) + font.ascent,
				textPaint);
	}

	public void drawChar(char character, int x, int y, int anchor) {
		drawString(String.valueOf(character), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), paint);
	}

	/**
	 * Draws a region of src, turned by a Sprite transform (0 NONE, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180,
	 * 4 MIRROR_ROT270, 5 ROT90, 6 ROT270, 7 MIRROR_ROT90); the anchor places the turned region.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest,
			int anchor) {
		int w = width, h = height;
		boolean swap = (transform & 4) != 0;
		float[] m; // maps (u, v) in the region to the turned region: X = m0 u + m1 v + m2, Y = m3 u + m4 v + m5
		switch (transform) {
		case 1: m = new float[] { 1, 0, 0, 0, -1, h }; break;
		case 2: m = new float[] { -1, 0, w, 0, 1, 0 }; break;
		case 3: m = new float[] { -1, 0, w, 0, -1, h }; break;
		case 4: m = new float[] { 0, 1, 0, 1, 0, 0 }; break;
		case 5: m = new float[] { 0, -1, h, 1, 0, 0 }; break;
		case 6: m = new float[] { 0, 1, 0, -1, 0, w }; break;
		case 7: m = new float[] { 0, -1, h, -1, 0, w }; break;
		// An unknown transform draws the region unturned; MIDP throws IllegalArgumentException.
		default: m = new float[] { 1, 0, 0, 0, 1, 0 }; break;
		}
		Matrix matrix = new Matrix();
		matrix.setValues(new float[] { m[0], m[1], m[2], m[3], m[4], m[5], 0, 0, 1 });
		int n = canvas.save();
		canvas.translate(left(xDest, swap ? h : w, anchor), top(yDest, swap ? w : h, anchor));
		canvas.concat(matrix);
		// A region reaching past the source's edges is not refused; MIDP throws
		// IllegalArgumentException.
		canvas.drawBitmap(src.bitmap, new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(0, 0, w, h), paint);
		canvas.restoreToCount(n);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		if (width <= 0 || height <= 0)
			return;
		Bitmap b = bitmap(rgbData, offset, scanlength, width, height, processAlpha);
		b.setDensity(Bitmap.DENSITY_NONE);
		canvas.drawBitmap(b, x, y, paint);
		b.recycle();
	}

	/** A bitmap of ARGB pixels; without processAlpha every pixel is opaque. */
	static Bitmap bitmap(int[] rgb, int offset, int scanlength, int width, int height, boolean processAlpha) {
		if (!processAlpha) {
			int[] opaque = new int[width * height];
			for (int j = 0; j < height; j++)
				for (int i = 0; i < width; i++)
					opaque[j * width + i] = 0xFF000000 | rgb[offset + j * scanlength + i];
			rgb = opaque;
			offset = 0;
			scanlength = width;
		}
		return Bitmap.createBitmap(rgb, offset, scanlength, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int left(int x, int width, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - width / 2;
		if ((anchor & RIGHT) != 0)
			return x - width;
		return x;
	}

	private static int top(int y, int height, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		if ((anchor & BOTTOM) != 0)
			return y - height;
		return y;
	}
}
