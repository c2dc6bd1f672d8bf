package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The other player, the base of the other in-world tests: another role stands on scene 1 (the server's 132 shows it at
 * (250, 410)) and walks to (250, 330) (its 133); a tap selects it and OK opens the other-player menu, tree 2 of
 * the function menus (私聊 交易 社交 战斗 查看 帮派 师门 坐骑), in state 16.
 */
public class OtherPlayerTest extends PlayerJobs {
	@Test
	public void anotherRoleAppearsWalksAndOpensItsMenu() throws Exception {
		toWorld("world.rules");
		waitFor("the other role", 5000, () -> other() != null);
		GUser other = other();
		assertEquals("白衣客", other.name);
		// A one-element array, as the lambda cannot assign a local; it remembers whether the role
		// was ever seen walking between its two places.
		boolean[] between = new boolean[1];
		waitFor("the other role at (250, 330)", 8000, () -> {
			// actionType 1 while walking, 0 standing.
			between[0] |= other.mapY > 330 && other.mapY < 410 && other.actionType == 1;
			return other.mapX == 250 && other.mapY == 330 && other.actionType == 0;
		});
		assertTrue("it did not walk there", between[0]);
		assertEquals(117, other.objectDataId);
		assertEquals(0, other.canHit);

		openPlayerMenu();
		assertSame(other, world().selectPlayer);
		assertEquals("白衣客", world().playerMenuTitle[0]);
		assertEquals(2, world().funcMenuManager.getCrntMenuTreeId());
		game.shot("other-player-menu");
	}
}
