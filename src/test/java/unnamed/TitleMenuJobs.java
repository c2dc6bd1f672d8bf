package unnamed;

import android.graphics.Bitmap;

import org.junit.Before;

/**
 * What the title-menu job tests share: each test starts the program through Play with the auth stand-in of
 * play/title.rules, and drives and reads the title screen and the title menu as a user sees them.
 */
public abstract class TitleMenuJobs extends RoleJobs {
	@Before
	public void startGame() throws Exception {
		start("title.rules");
	}

	/** Taps menu row i (the rows lie side by side, 74 pixels apart, along the bottom). */
	void tapRow(int i) {
		// Row i starts at MAINMENU_MENU_X + 74·i; the +32 and +16 aim inside it, so row 2 is
		// tapped at X+180, Y+16.
		game.tap(Device.MAINMENU_MENU_X + i * 74 + 32, Device.MAINMENU_MENU_Y + 16);
	}

	/** Saves a shot as target/play/NAME.png and returns what the window shows. */
	Bitmap shot(String name) {
		try {
			return game.shot(name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Pixels in the rectangle that are close to rgb. */
	static int count(Bitmap b, int x, int y, int w, int h, int rgb) {
		int n = 0;
		// The rectangle must lie inside the bitmap, because getPixel is called for every point.
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				int p = b.getPixel(i, j);
				// A pixel counts when each of red, green and blue is within 39 of rgb; alpha is
				// ignored.
				if (Math.abs(((p >> 16) & 0xff) - ((rgb >> 16) & 0xff)) < 40 && Math.abs(((p >> 8) & 0xff) - ((rgb >> 8) & 0xff)) < 40
						&& Math.abs((p & 0xff) - (rgb & 0xff)) < 40) {
					n++;
				}
			}
		}
		return n;
	}
}
