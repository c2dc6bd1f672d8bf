package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The tutorial, play/guide.rules: the join's guide value is 0 (below 262143) and the answer to the
 * guide request sent at the join (625) starts a unit of three steps. Each step lets only its own key through and
 * points at what to press; it moves on when the user presses that key: the left soft key (the function menu opens),
 * down (物品), OK (物品's page opens). Then the guide is over and every key goes through again.
 */
public class TutorialTest extends WorldJobs {
	@Test
	public void theGuideLetsOnlyItsKeyThroughAndMovesOn() throws Exception {
		toWorld("guide.rules");
		GameWorld world = world();
		// The guide request carries no body.
		assertEquals(0, sent(2, 625).body.length);
		waitFor("the menus", 8000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);
		assertNotNull(world.guideManager);
		waitFor("the first step", 5000, () -> world.guideManager.isOn());
		// stepIndex is a byte field read by reflection, so the expected value must be (byte) 0 to
		// be equal to the boxed Byte.
		assertEquals((byte) 0, get(world.guideManager, "stepIndex"));
		game.shot("events-guide");

		// During step 0 only the left soft key goes through; the right one is swallowed and the
		// state stays 10.
		game.key(-7); // not the step's key: the right menu stays shut
		assertEquals(10, screen().State);
		game.key(-6);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		waitFor("the second step", 3000, () -> world.guideManager.isOn() && (Byte) get(world.guideManager, "stepIndex") == 1);
		assertEquals("角色", world.funcMenuManager.getMenuFunction()[0].getName());
		// In step 1, OK is swallowed, so the step index must stay 1.
		game.key(-5); // not the step's key: 角色 does not open
		assertEquals((byte) 1, get(world.guideManager, "stepIndex"));
		game.key(-2);
		waitFor("the third step", 3000, () -> world.guideManager.isOn() && (Byte) get(world.guideManager, "stepIndex") == 2);
		game.shot("events-guide-step3");
		game.key(-5); // 物品
		waitFor("物品's page", 3000, () -> world.guideManager.isOn() == false
				&& world.funcMenuManager.getMenuFunction()[0].getId() == 25);
		// The unit is dropped once the guide is over.
		assertTrue(get(world.guideManager, "unit") == null);
		game.key(-2); // keys go through again
		assertFalse(world.guideManager.isOn());
	}
}
