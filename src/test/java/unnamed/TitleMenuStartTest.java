package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** Start, the splash, the title screen with its blinking hint, a tap, the title menu with the login button. */
public class TitleMenuStartTest extends TitleMenuJobs {
	/**
	 * This is matched with a tolerance of 40 per channel, so nearby yellows count too.
	 */
	private static final int HINT_YELLOW = 0xfff600;

	@Test
	public void splashThenTitleWithBlinkingHintThenTapOpensTheMenuWithTheLoginButton() throws Exception {
		// The splash (MainMenu screen 126) comes first, then the title screen (16).
		assertEquals(126, menuScreen());
		waitFor("the title screen", 5000, () -> menuScreen() == 16);

		// The hint "点击任意地方进入游戏" blinks: over two seconds some frames show it and some do not.
		int hintY = Defaults.CANVAS_H - Defaults.sfh * 3;
		int shown = 0, hidden = 0;
		// Ten shots 200 ms apart span at least two seconds; both counts must be positive, so a
		// blink slower than that fails.
		for (int i = 0; i < 10; i++) {
			Bitmap b = shot("title-" + i);
			// More than 20 matching pixels counts as shown, so a few stray yellow pixels do not.
			if (count(b, 60, hintY, 240, Defaults.sfh, HINT_YELLOW) > 20) {
				shown++;
			} else {
				hidden++;
			}
			game.waitMs(200);
		}
		assertTrue("hint never shown", shown > 0);
		assertTrue("hint never hidden", hidden > 0);
		assertEquals(16, menuScreen());

		// A tap anywhere: the menu (screen -8, window 1) links to the auth server (99 on connect), no network alert.
		game.tap(180, 320);
		waitFor("the title menu", 5000, () -> menuScreen() == -8 && auth().screenId == 1);
		assertNotNull(game.server.await(1, 99, 3000));
		assertFalse(GameCanvasController.isError);

		// The focus is on the login button (item 0 of login.bin), no menu row is highlighted.
		game.waitMs(300);
		assertEquals(0, auth().masteMenuFocus);
		assertEquals(0, auth().ui.focus);
		assertEquals(-1, auth().menuVerticalIndex);
		UI_Super login = auth().ui.getUI((byte) 0);
		assertNotNull(login);

		// On screen: the login button in its selected image, the four rows, and no hint left over from the title.
		Bitmap menu = shot("title-menu");
		// The centre pixel is taken as the background; the button and rows must differ from it.
		int background = menu.getPixel(Defaults.CANVAS_W / 2, Defaults.CANVAS_H / 2);
		assertTrue(menu.getPixel(login.x + login.w / 2, login.y + 3) != background);
		for (int i = 0; i < 4; i++) {
			assertTrue("row " + i, menu.getPixel(Device.MAINMENU_MENU_X + i * 74 + 4, Device.MAINMENU_MENU_Y + 4) != background);
		}
		// No yellow pixels are allowed here, so the hint must be gone after the tap.
		assertEquals(0, count(menu, 60, hintY, 240, Defaults.sfh, HINT_YELLOW));
	}
}
