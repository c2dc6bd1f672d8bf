package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

/**
 * What the quest and auto hang-up tests share (play/world.rules): the world, the hero walked up to 捕头 (504, cell
 * (13,24)), its function list, the soft keys' function menus.
 */
public abstract class QuestJobs extends WorldJobs {

	void toWorldReady() throws Exception {
		toWorldReady("world.rules");
	}

	void toWorldReady(String rules) throws Exception {
		toWorld(rules);
		// 捕头 must be in the scene before toNpcList taps it.
		waitFor("the menus and 捕头", 8000, () -> world().funcMenuManager.size() == 4
				&& world().loading == GameWorld.NOLOADING && world().scene.npcs.get("504") != null);
		game.waitMs(1000);
	}

	/** Walks next to 捕头 (a tap on the ground), targets it (a tap on it) and asks for its list (OK: 120). */
	void toNpcList() {
		// Screen coordinates with no window offset, so this depends on the scene's starting view.
		// The hero stops at (220, 460).
		game.tap(230, 470);
		waitFor("the hero next to 捕头", 6000, () -> hero().mapX == 220 && hero().mapY == 460 && hero().actionType == 0);
		game.tap(270, 475);
		waitFor("捕头 targeted", 3000, () -> world().scene.choicedSpriteId == 504);
		openNpcList();
	}

	/** OK on the targeted 捕头: 120 with its id, the function list (state 18). */
	void openNpcList() {
		// Counted before the key, so repeat visits wait for exactly one more 120.
		int asked = count(120);
		game.key(-5);
		waitFor("the second 120", 5000, () -> count(120) == asked + 1);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(504).array(), last(120));
		waitFor("the function list", 5000, () -> screen().State == 18 && world().loading == GameWorld.NOLOADING);
		game.waitMs(300);
	}

	/** The right soft key until the world shows (a dialog opened from a function menu goes back to that menu first). */
	void backToWorld() {
		// At most five right soft keys, stopping once State 10 shows.
		for (int i = 0; i < 5 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(400);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
	}

	void waitDialog(int id) {
		// State 30 is a dialog. Loading must also be done, so its data has arrived.
		waitFor("dialog " + id, 5000, () -> screen().State == 30 && screen().dialogId == id
				&& world().loading == GameWorld.NOLOADING);
	}

	void waitMsg(String text) {
		waitFor("the note " + text, 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_MSG);
			// contains, so a note with more words still matches.
			return a != null && a.content != null && a.content.contains(text);
		});
	}
}
