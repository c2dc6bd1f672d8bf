package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Gathering: the server's 132 shows a herb (a collection, type 9) 18 pixels from the hero; a tap
 * selects it, OK starts gathering (322: type 9, its id, 0) with the gather bar and the hero's gathering action;
 * when its time (1 s) has run the client sends 322 with 1 and the hero stands again. The server's 322 (state 1)
 * lets it go on, its 324 marks the herb gathered (canCaiJi 0).
 */
public class GatherTest extends WorldJobs {
	@Test
	public void theHeroGathersTheHerb() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		waitFor("the herb", 5000, () -> world.scene.collection.get("3001") != null);
		GCollection herb = (GCollection) world.scene.collection.get("3001");
		assertEquals("草药", herb.name);
		assertEquals(1, herb.canCaiJi);

		// Screen pixels: the herb's map point (218, 400) less the scene's scroll.
		game.tap(218 - world.scene.win_x, 400 - world.scene.win_y);
		waitFor("the herb selected", 3000, () -> world.scene.choicedSpriteType == 9 && world.scene.choicedSpriteId == 3001);
		game.key(-5);
		// Type 9, herb 3001, and 0 to start; the finishing frame carries 1.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 9).putInt(3001).put((byte) 0).array(), sent(2, 322).body);
		// While caiJiCDTime is below caiJiFinalCD the gather bar is running.
		assertTrue("not gathering", GameWorld.caiJiCDTime < GameWorld.caiJiFinalCD);
		assertEquals(1000, GameWorld.caiJiFinalCD);
		assertEquals(4, world.user.actionType);
		game.shot("gather-bar");

		// The finishing 322 is the second one of that type.
		waitFor("the second 322", 5000, () -> game.server.types(2).stream().filter(t -> t == 322).count() == 2);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 9).putInt(3001).put((byte) 1).array(),
				game.server.received(2).stream().filter(r -> r.type == 322).reduce((a, b) -> b).get().body);
		waitFor("the herb gathered (324)", 3000, () -> herb.canCaiJi == 0);
		assertEquals(0, world.user.actionType);
		// When gathering ends the timer stands at its full 1000 ms.
		assertEquals(GameWorld.caiJiFinalCD, GameWorld.caiJiCDTime);
	}
}
