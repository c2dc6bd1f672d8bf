package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** Title menu, row 2 "help": three sections read from /help.bin, paged with the arrow keys, back to the menu. */
public class HelpTest extends TitleMenuJobs {

	@Test
	public void helpShowsThreeSectionsFromHelpBinPagedWithArrowsAndGoesBack() {
		toTitleMenu();
		// Tap row 2 to select it, OK to open it: window 4, its three section titles, the text of /help.bin.
		tapRow(2);
		game.key(-5);
		assertEquals(4, auth().screenId);
		assertEquals(1, auth().fromScreenId);
		String[] titles = new String[3];
		for (int i = 0; i < 3; i++) {
			titles[i] = auth().getFunctionItem(i + 1).showText;
		}
		assertArrayEquals(new String[] {"联网条件", "联网操作", "异常处理"}, titles);
		String[][] help = (String[][]) get(auth(), "netHelp");
		assertEquals(3, help.length);
		assertTrue(String.join("", help[0]).contains("游戏通过TCP连接服务器。"));
		assertTrue(String.join("", help[1]).contains("选择服务器即可进入游戏。"));
		assertTrue(String.join("", help[2]).contains("在主菜单中选择修复游戏"));
		shot("help");

		// Down to the first title, OK: section 1 on one page.
		game.key(-2);
		assertEquals(1, auth().ui.focus);
		game.key(-5);
		assertEquals(1, get(auth(), "helpState"));
		Bitmap first = shot("help-1");
		// Section 1 fits on one page, so down leaves curHelpPage at 0.
		game.key(-2);
		assertEquals(0, get(auth(), "curHelpPage"));
		game.key(-7);
		assertEquals(0, get(auth(), "helpState"));

		// Right twice to the third title, OK: section 3, longer than a screen, pages with the arrows.
		game.key(-4);
		game.key(-4);
		assertEquals(3, auth().ui.focus);
		game.key(-5);
		assertEquals(1, get(auth(), "helpState"));
		// Section 3 must run past one screen, or the paging steps below would have nothing to turn
		// to.
		assertTrue(help[2].length > Defaults.linesOfScreen);
		Bitmap third = shot("help-3");
		assertFalse(sameText(first, third));
		game.key(-2);
		// curHelpPage holds the first shown line, so a page down moves it by a whole screen of
		// lines.
		assertEquals((int) Defaults.linesOfScreen, get(auth(), "curHelpPage"));
		Bitmap page2 = shot("help-3-page2");
		assertFalse(sameText(third, page2));
		// A second down stays on the same page: paging goes no further than this.
		game.key(-2);
		assertEquals((int) Defaults.linesOfScreen, get(auth(), "curHelpPage"));
		game.key(-1);
		assertEquals(0, get(auth(), "curHelpPage"));
		assertTrue(sameText(third, shot("help-3-back")));
		// Right and left page just as down and up do.
		game.key(-4);
		assertEquals((int) Defaults.linesOfScreen, get(auth(), "curHelpPage"));
		game.key(-3);
		assertEquals(0, get(auth(), "curHelpPage"));

		// Back from the section, back from help: the title menu again.
		game.key(-7);
		assertEquals(0, get(auth(), "helpState"));
		game.key(-7);
		assertEquals(1, auth().screenId);
		assertEquals(4, auth().fromScreenId);
		assertEquals(-8, menuScreen());
	}

	/** Whether the text area of the help window (under its title bar, one screen of lines) looks the same. */
	private static boolean sameText(Bitmap a, Bitmap b) {
		// Rows 36 up to 38 + sfh * linesOfScreen span the text area under the title bar, so only
		// the help text is compared and the rest of the screen does not matter.
		for (int y = 36; y < 38 + Defaults.sfh * Defaults.linesOfScreen; y++) {
			for (int x = 0; x < Defaults.CANVAS_W; x++) {
				if (a.getPixel(x, y) != b.getPixel(x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
