package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;

/** Title menu, row 3 "quit": "确认退出？", no goes back to the menu; yes, the reminder, and the game leaves. */
public class QuitTest extends TitleMenuJobs {

	@Test
	public void quitAsksThenNoGoesBackAndYesShowsTheReminderAndLeaves() {
		toTitleMenu();
		// The question's text band starts 40 pixels above half the canvas height. The white-pixel
		// counts below look only there.
		int textY = Defaults.CANVAS_HH - 40;

		// Tap row 3 twice: MainMenu screen 13 asks "确认退出？" with 是 (left) and 否 (right).
		tapRow(3);
		tapRow(3);
		assertEquals(13, menuScreen());
		// More than 50 white pixels in the band means the question is drawn.
		assertTrue(count(shot("quit-ask"), 60, textY, 240, 60, 0xffffff) > 50);

		// 否 (the right soft key, tapped): back to the title menu.
		game.tap(Defaults.CANVAS_W - 20, Defaults.CANVAS_H - 18);
		assertEquals(-8, menuScreen());
		assertEquals(1, auth().screenId);
		// No white pixels are left in the band, so the question is gone.
		assertEquals(0, count(shot("quit-no"), 60, textY, 240, 60, 0xffffff));

		// Again, and 是 (the left soft key, tapped): screen 14, the reminder from /Channels.bin with 确认 and 退出.
		tapRow(3);
		tapRow(3);
		assertEquals(13, menuScreen());
		game.tap(20, Defaults.CANVAS_H - 18);
		assertEquals(14, menuScreen());
		assertTrue(Defaults.default_remind.length() > 0);
		assertNotNull(get(GameCanvasController.getInstance().mainMenu, "reminder"));
		assertTrue(count(shot("quit-reminder"), 0, 100, Defaults.CANVAS_W, 200, 14202742) > 20);
		// The reminder alone does not finish the activity; only 退出 does.
		assertFalse(game.activity.isFinishing());

		// 退出 (the right soft key): the UC SDK's exit, GameMIDlet.quitApp, the menu loop stops, the activity finishes.
		int exits = UCGameSDK.defaultSDK().exitCalls;
		MainMenu menu = GameCanvasController.getInstance().mainMenu;
		game.key(-7);
		game.waitMs(300);
		assertEquals(exits + 1, UCGameSDK.defaultSDK().exitCalls);
		assertEquals(false, get(menu, "running"));
		assertTrue(game.activity.isFinishing());
	}
}
