package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

/**
 * What the event tests share: the world of play/events.rules, and 活动使者 (509) on (50,490): the hero walked next
 * to it (a tap on the ground), targeted (a tap on it), OK lists its functions (120 with its id, state 18).
 */
public abstract class EventsJobs extends WorldJobs {

	void toWorldReady() throws Exception {
		toWorld("events.rules");
		waitFor("the menus and 活动使者", 8000, () -> world().funcMenuManager.size() == 4
				&& world().loading == GameWorld.NOLOADING && world().scene.npcs.get("509") != null);
		game.waitMs(1000);
	}

	void toEnvoy() {
		// A tap on the ground beside 活动使者. The wait allows 70 pixels across and 40 up or down, and
		// the hero must stand still (actionType 0).
		game.tap(110, 490);
		waitFor("the hero next to 活动使者", 8000, () -> Math.abs(hero().mapX - 50) <= 70
				&& Math.abs(hero().mapY - 490) <= 40 && hero().actionType == 0);
		game.tap(50, 475);
		waitFor("活动使者 targeted", 3000, () -> world().scene.choicedSpriteId == 509);
		game.waitMs(500);
		if (screen().State != 18) { // a tap on the NPC already targeted talks to it
			game.key(-5);
		}
		waitFor("the function list", 5000, () -> screen().State == 18 && world().loading == GameWorld.NOLOADING);
		// The 120 body is 509 as a big-endian int: 00 00 01 FD.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(509).array(), last(120));
		game.waitMs(300);
	}

	/** In 活动使者's list (state 18), moves down to the function with this id and chooses it. */
	void function(int id) {
		// At most 20 downs; if the id never gets focus, the assert below fails.
		for (int i = 0; i < 20 && focused() != id; i++) {
			game.key(-2);
			game.waitMs(200);
		}
		org.junit.Assert.assertEquals(id, focused());
		game.key(-5);
	}

	int focused() {
		return ((NpcQuest) world().npcFunctionList.elementAt(GameScreen.focusOfDialog)).npcFunctionId;
	}
}
