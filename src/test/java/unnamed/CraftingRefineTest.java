package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Refine (精炼) at the smith (play/crafting.rules): dialog 149; OK on the bag's 布衣 asks for its refine
 * view (508: bag, slot 0), which shows the material and the attribute to raise; OK refines it (509: the first
 * attribute, 2), and the money, the ore used up and the server's tip show.
 */
public class CraftingRefineTest extends CraftingJobs {
	@Test
	public void theSmithRefinesTheBagsOutfit() throws Exception {
		toSmith();
		function(2, 89);
		waitDialog(149);
		game.waitMs(500);
		game.key(-5);
		// 508: the bag (0), then slot 0.
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 508).body);
		// viewStateOfDialogL2 1 is the refine view; its names are set only once the answer
		// arrives.
		waitFor("the refine view", 5000, () -> screen().viewStateOfDialogL2 == 1);
		assertEquals("铁矿石", screen().refiningMaterialsName);
		assertEquals("防御", screen().attributeName[0]);
		game.shot("crafting-refine-1");

		game.key(-5);
		// 509 ends with the first attribute and 2.
		assertArrayEquals(new byte[] { 0, 0, 0, 2 }, sent(2, 509).body);
		// The money reaching 700 shows the answer was applied; the ore is checked gone after that.
		waitFor("the money", 5000, () -> world().user.money == 700);
		assertNull(world().pack.materialBagBlock[0]);
		waitFor("the tip", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("精炼成功，防御+5", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("crafting-refine-2");
	}
}
