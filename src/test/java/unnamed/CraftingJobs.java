package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

/**
 * What the crafting tests share: the world of play/crafting.rules (a 布衣 in the outfit bag), the smith 铁匠
 * (502) on (110,370), the hero two steps left of its place, the smith targeted by a tap, OK lists its functions (120 with its id, state 18).
 */
public abstract class CraftingJobs extends WorldJobs {

	/** Into the world, to the smith's function list. */
	void toSmith() throws Exception {
		intoWorld("crafting.rules");
		walkToSmith();
	}

	/** Into the world of these rules (play/crafting.rules or one that includes it), settled. */
	void intoWorld(String rules) throws Exception {
		toWorld(rules);
		// The smith (502) must be in the scene, or the tap later has nothing to target.
		waitFor("the world settled", 8000, () -> world().funcMenuManager.size() == 4
				&& world().loading == GameWorld.NOLOADING && world().scene.npcs.get("502") != null);
		game.waitMs(1000);
	}

	/** From where the hero entered the world to the smith's function list. */
	void walkToSmith() throws Exception {
		// The smith stands 89 pixels away; OK talks within 80: two steps left first.
		hold(-3, 3000, () -> hero().mapX <= 150, () -> {
		});
		game.tap(110, 355);
		waitFor("the smith targeted", 3000, () -> world().scene.choicedSpriteId == 502);
		game.key(-5);
		// 120 carries the smith's id, 502, as a big-endian int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(502).array(), sent(2, 120).body);
		waitFor("the smith's functions", 5000, () -> screen().State == 18);
	}

	/** Moves down that many entries of the function list and chooses the entry. */
	void function(int downs, int id) {
		for (int i = 0; i < downs; i++) {
			game.key(-2);
			game.waitMs(200);
		}
		// The focused row must be the expected function, so a shifted list fails here instead of
		// opening the wrong dialog.
		assertEquals(id, ((NpcQuest) world().npcFunctionList.elementAt(GameScreen.focusOfDialog)).npcFunctionId);
		game.key(-5);
	}
}
