// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

/** An Image is a Bitmap (density none, so it is never scaled when drawn). */
public class Image {
	final Bitmap bitmap;

	Image(Bitmap bitmap) {
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		this.bitmap = bitmap;
	}

	/** Reads a class-path resource; the name may lack its leading '/'. */
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
		if (in == null)
			throw new IOException("no resource " + name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("not an image: " + name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Bitmap b = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		if (b == null)
			throw new IllegalArgumentException("not an image");
		return new Image(b);
	}

	/** A mutable image, white as in MIDP. */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b);
	}

	/** A region of image, with one of the eight Sprite transforms. */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		boolean swap = (transform & 4) != 0;
		// The result is mutable, so getGraphics works on it; MIDP makes this image immutable.
		Image img = new Image(Bitmap.createBitmap(swap ? height : width, swap ? width : height, Bitmap.Config.ARGB_8888));
		img.getGraphics().drawRegion(image, x, y, width, height, transform, 0, 0, 0);
		return img;
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return new Image(Graphics.bitmap(rgb, 0, width, width, height, processAlpha));
	}

	public Graphics getGraphics() {
		return new Graphics(new android.graphics.Canvas(bitmap), getWidth(), getHeight());
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
