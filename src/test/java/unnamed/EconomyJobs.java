package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

/**
 * What the economy job tests share: into the world with the given rules, until the function menus stand; the
 * grocer (NPC 507, play/world.rules) targeted by a tap and its function list opened with OK; the latest frame
 * of a type the game sent.
 */
public abstract class EconomyJobs extends WorldJobs {

	/** Title screen to the world; waits until the function menus stand and the scene is loaded. */
	void toEconomy(String rules) throws Exception {
		toWorld(rules);
		waitFor("the function menus", 8000,
				() -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		// A fixed second after the menus stand and loading ends, before the first tap or key is
		// sent.
		game.waitMs(1000);
	}

	/**
	 * The hero walks down and right to within reach of the grocer (OK talks within 80 pixels); a tap on the
	 * grocer targets it; OK sends 120 with its id and its function list opens (state 18).
	 */
	void openGrocer() throws Exception {
		waitFor("the grocer", 5000, () -> world().scene.npcs.get("507") != null);
		// Down until mapY reaches 460, then right until mapX reaches 270; each hold gives up after
		// 3 s.
		hold(-2, 3000, () -> hero().mapY >= 460, () -> {});
		hold(-4, 3000, () -> hero().mapX >= 270, () -> {});
		// Taps take screen coordinates, so the grocer's map point (330,475) is shifted by the
		// scene window's origin.
		game.tap(330 - world().scene.win_x, 475 - world().scene.win_y);
		waitFor("the grocer targeted", 3000, () -> world().scene.choicedSpriteId == 507);
		game.key(-5);
		// The body of 120 is the NPC id as one big-endian int: 507 gives 00 00 01 FB.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(507).array(), sent(2, 120).body);
		waitFor("the grocer's functions", 5000, () -> screen().State == 18);
		assertEquals("杂货商", world().npcFunctionMenu[0]);
	}
}
