package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The upgrade rewards (升级兑换) at the smith (play/crafting.rules): the function asks for the list (249)
 * and dialog 100 lists it; OK takes the focused reward (250 with its level) and it leaves the list.
 */
public class CraftingUpgradeListTest extends CraftingJobs {
	@Test
	public void theUpgradeListOpensAndAChosenRewardLeavesIt() throws Exception {
		toSmith();
		function(3, 50);
		// Only the sending of 249 is checked; the list comes with its answer.
		sent(2, 249);
		waitDialog(100);
		assertEquals(2, world().UpGradeList.size());
		assertEquals("十级奖励：铁矿石×5", ((String[]) world().UpGradeList.elementAt(0))[1]);
		game.shot("crafting-upgradelist-1");

		game.waitMs(300);
		game.key(-5);
		// 250 ends with the focused reward's level, 10 for 十级.
		assertArrayEquals(new byte[] { 0, 10 }, sent(2, 250).body);
		// The taken reward leaves, so the 二十级 one moves to index 0.
		waitFor("the reward taken", 5000, () -> world().UpGradeList.size() == 1);
		assertEquals("二十级奖励：精炼石×2", ((String[]) world().UpGradeList.elementAt(0))[1]);
		game.shot("crafting-upgradelist-2");
	}
}
