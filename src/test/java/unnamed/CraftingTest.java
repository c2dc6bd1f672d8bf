package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Upgrade (强化) at the smith (play/crafting.rules): 强化 opens dialog 53 with the worn set and the
 * outfit bag; OK on the bag's 布衣 asks for its upgrade details (152: bag, slot 0, plain upgrade), which show
 * the rate, the money and the material; OK upgrades it (154), and the answer's new level (+1), the ore used
 * up and the server's tip show.
 */
public class CraftingTest extends CraftingJobs {
	@Test
	public void theSmithUpgradesTheBagsOutfitAndItsNewLevelShows() throws Exception {
		toSmith();
		function(0, 3);
		waitDialog(53);
		game.waitMs(500);
		// Focus 1 is the outfit bag's box, which opens on 布衣.
		assertEquals(1, screen().ui.focus);
		assertEquals("布衣", screen().getUI_GoodsBox(1).getIndexGood().getName());
		game.shot("crafting-upgrade-1");

		game.key(-5);
		// 152: bag 0, slot 0, then 0 for the plain upgrade.
		assertArrayEquals(new byte[] { 0, 0, 0 }, sent(2, 152).body);
		waitFor("the upgrade details", 5000, () -> screen().viewStateOfDialogL2 == 1);
		assertEquals("强化布衣到+1，成功率八成。", world().outfitUpGradeDetail);
		assertEquals(100, world().outfitUpGradeMoney);
		assertEquals("铁矿石", world().outfitUpGradeNeedsName[0]);
		// goodsIntro[1][0] is the preview of the upgraded item, 布衣+1.
		assertEquals("布衣+1", world().goodsIntro[1][0]);
		game.shot("crafting-upgrade-2");

		game.key(-5);
		// 154 goes out only on the OK after the details show.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 2 }, sent(2, 154).body);
		// The new level is awaited first; by then the ore is used up and the money is 900.
		waitFor("the new level", 5000, () -> world().pack.outFitBagBlock[0].getUpGrade() == 1);
		assertNull(world().pack.materialBagBlock[0]);
		assertEquals(900, world().user.money);
		waitFor("the tip", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("强化成功，布衣+1", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("crafting-upgrade-3");
	}
}
