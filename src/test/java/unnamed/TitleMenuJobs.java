package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import j2ab.android.app.BridgeTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.server.GameServerStandIn;

/**
 * What the title-menu job tests share: each test starts the program through Play with the auth stand-in of
 * play/title.rules, and drives and reads the title screen and the title menu as a user sees them.
 */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class TitleMenuJobs {
	protected Play game;

	@Before
	public void startGame() throws Exception {
		game = new Play();
		game.server = GameServerStandIn.start(Path.of("play/title.rules"));
		game.start();
		// The menu shows itself from inside its constructor: wait until the controller holds it.
		waitFor("the menu", 5000, () -> GameCanvasController.getInstance().mainMenu != null);
	}

	@After
	public void stopServer() {
		if (game.server != null) {
			game.server.stop();
		}
	}

	/** MainMenu's screen id (126 splash, 16 title, -8 authentication screens, 13 quit check, 14 reminder). */
	static byte menuScreen() {
		return ((Byte) get(GameCanvasController.getInstance().mainMenu, "screenId")).byteValue();
	}

	static AuthenticateCommon auth() {
		return AuthenticateCommon.getInstance();
	}

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the game run until the condition holds; fails after ms. */
	void waitFor(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			game.waitMs(20);
		}
	}

	/** From the splash: waits for the title screen, taps it, and waits for the title menu (screen -8, window 1). */
	void toTitleMenu() {
		waitFor("the title screen", 5000, () -> menuScreen() == 16);
		game.tap(180, 320);
		waitFor("the title menu", 5000, () -> menuScreen() == -8 && auth().screenId == 1);
		assertEquals(0, auth().subMasteMenuState);
	}

	/** Taps menu row i (the rows lie side by side, 74 pixels apart, along the bottom). */
	void tapRow(int i) {
		game.tap(Device.MAINMENU_MENU_X + i * 74 + 32, Device.MAINMENU_MENU_Y + 16);
	}

	/** Saves a shot as target/play/NAME.png and returns what the window shows. */
	Bitmap shot(String name) {
		try {
			game.shot(name);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		View root = game.activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		return b;
	}

	/** Pixels in the rectangle that are close to rgb. */
	static int count(Bitmap b, int x, int y, int w, int h, int rgb) {
		int n = 0;
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				int p = b.getPixel(i, j);
				if (Math.abs(((p >> 16) & 0xff) - ((rgb >> 16) & 0xff)) < 40 && Math.abs(((p >> 8) & 0xff) - ((rgb >> 8) & 0xff)) < 40
						&& Math.abs((p & 0xff) - (rgb & 0xff)) < 40) {
					n++;
				}
			}
		}
		return n;
	}
}
