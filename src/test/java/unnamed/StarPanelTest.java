package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The notification panel. The server pushes three entries at the scene's entry (495); the star
 * lights. `*` opens the panel (state 12): the newest first; 旧提示 is removed (497); a tap on the star opens it
 * again: 新邮件 asks the server (498), whose answer opens the mail box (state 99) and removes it (497); the last one,
 * 新消息, opens at once as an alert and jumps to the chat view (state 21), and is removed (497).
 */
public class StarPanelTest extends EventsJobs {
	@Test
	public void theStarsEntriesJumpToWhatTheyNameAndGo() throws Exception {
		toWorldReady();
		QuickStarManager star = world().starManager;
		// vecStarStore is private and read by reflection. The same Vector is watched afterwards,
		// so its size follows removals.
		Vector<?> entries = (Vector<?>) get(star, "vecStarStore");
		waitFor("three entries", 5000, () -> entries.size() == 3);
		game.waitMs(500);
		game.shot("events-star");

		// 42 is the key code of '*'.
		game.key(42);
		waitFor("the panel", 3000, () -> screen().State == 12 && get(star, "menu") != null);
		// Element 0 is the panel's first row, 旧提示.
		assertEquals("旧提示", ((QuickStar) entries.elementAt(0)).getName());
		game.shot("events-star-panel");
		game.key(-5); // 旧提示: its alert
		assertEquals("这条提示已过时，删除它。", get(star, "alert"));
		game.key(-5);
		// The entry id goes as a 4-byte int: 3 for 旧提示, 2 for 新邮件, 1 for 新消息.
		assertArrayEquals(new byte[] { 0, 0, 0, 3 }, sent(2, 497).body);
		assertEquals(2, entries.size());
		waitFor("the scene", 3000, () -> screen().State == 10);

		// Screen coordinates of the star.
		game.tap(265, 85); // the star
		waitFor("the panel again", 3000, () -> screen().State == 12);
		game.key(-5); // 新邮件
		assertEquals("你有一封新邮件，去看看？", get(star, "alert"));
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, sent(2, 498).body);
		waitFor("the mail box", 5000, () -> screen().State == 99);
		// 新邮件's 497 follows the answer to 498, so both the count and the size are awaited.
		waitFor("新邮件 removed", 3000, () -> count(497) == 2 && entries.size() == 1);
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, last(497));
		game.shot("events-star-mail");

		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
			}
			return screen().State == 10;
		});
		// With one entry the panel shows its alert without the list.
		game.key(42); // one entry left: its alert at once
		waitFor("the alert", 3000, () -> screen().State == 12 && "有人找你说话，去看看？".equals(get(star, "alert")));
		game.key(-5);
		waitFor("the chat view", 3000, () -> screen().State == 21);
		waitFor("新消息 removed", 3000, () -> count(497) == 3 && entries.isEmpty());
		assertArrayEquals(new byte[] { 0, 0, 0, 1 }, last(497));
	}
}
