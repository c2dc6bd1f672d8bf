package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Walking in the world: on scene 1 (18 x 32 cells of 20 pixels, cell (9,14) a rock, the exit to scene 2 on
 * cells (8,0) and (9,0)) the hero walks where the ground is tapped, the up key walks it but the rock keeps it
 * out (it steps round it), and stepping onto the exit sends 45 with the exit's id, after which scene 2 is
 * loaded and the hero stands in it.
 */
public class SceneWalkTest extends WorldJobs {
	@Test
	public void theHeroWalksIsKeptOutOfTheRockAndCrossesTheExit() throws Exception {
		toWorld("world.rules");
		GUser hero = hero();
		// Messages of type 2 already received before the tap; only those after it are searched for
		// 133, so an earlier 133 can't pass the check.
		int moves = game.server.types(2).size();

		// Tap-to-walk: the hero stands on cell (9,20); a tap on cell (5,20) takes it there (a path ends on the
		// cell's top left corner) and tells the server (133).
		game.tap(110, 410);
		waitFor("the hero at cell (5,20)", 5000, () -> hero.mapX == 100 && hero.mapY == 400 && hero.actionType == 0);
		assertTrue(game.server.types(2).subList(moves, game.server.types(2).size()).contains(133));

		// Back under the rock, then the up key: the hero never stands in cell (9,14); it steps aside round the
		// rock and goes on north.
		game.tap(190, 410);
		waitFor("the hero at cell (9,20)", 5000, () -> hero.mapX == 180 && hero.mapY == 400 && hero.actionType == 0);
		boolean[] inRock = new boolean[1];
		// The flag is ORed on every poll, so one frame inside (9,14) fails the test even if the
		// hero leaves again. mapY < 240 means above row 12, past the rock's row 14.
		hold(-1, 8000, () -> hero.mapY < 240, () -> inRock[0] |= hero.gridX == 9 && hero.gridY == 14);
		assertFalse("the hero stood in the rock's cell", inRock[0]);
		assertTrue("the hero did not get past the rock: y " + hero.mapY, hero.mapY < 240);
		assertNotEquals("the rock did not turn the hero aside", 9, hero.gridX);

		// Below the exit, then up onto it: 45 with exit id 0, and the server's 32 brings scene 2.
		game.tap(165, 50);
		waitFor("the hero at cell (8,2)", 6000, () -> hero.mapX == 160 && hero.mapY == 40 && hero.actionType == 0);
		hold(-1, 5000, () -> game.server.types(2).contains(45), () -> {
		});
		assertArrayEquals(new byte[] { 0 }, sent(2, 45).body);
		waitFor("scene 2", 6000, () -> world().scene.intId == 2 && screen().State == 10 && world().scene.ready);
		assertEquals("第二场景", world().scene.name);
		// Type 10 arrives once for each scene entered: scene 1 and scene 2.
		assertEquals(2, game.server.types(2).stream().filter(t -> t == 10).count());
		assertEquals(190, hero.mapX);
		assertEquals(410, hero.mapY);
		game.shot("scene-walk-scene2");
	}
}
