package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 15, repair (修理) at the smith (play/crafting.rules): dialog 59; OK on the bag's 布衣 opens the repair menu;
 * its second entry, 修理身上装备, asks for the cost (158, -1 and the entry's kind 1); the confirmation shows the cost; OK repairs
 * (a second 158) and the money and 修理成功 show.
 */
public class CraftingRepairTest extends CraftingJobs {
	@Test
	public void theSmithRepairsAfterTheCostIsConfirmed() throws Exception {
		toSmith();
		function(1, 9);
		waitDialog(59);
		game.waitMs(500);
		game.key(-5);
		waitFor("the repair menu", 3000, () -> screen().viewStateOfDialogL2 == 1);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		byte[] quote = sent(2, 158).body;
		assertEquals(-1, quote[0]);
		assertEquals(1, quote[1]);
		waitFor("the cost", 5000, () -> screen().viewStateOfDialogL2 == 2);
		assertEquals("修理需要花费" + Util.getMoney(50), world().worldAlertMessage);
		game.shot("crafting-repair-1");

		game.key(-5);
		waitFor("the repair", 5000, () -> world().user.money == 450);
		assertEquals(2, game.server.types(2).stream().filter(t -> t == 158).count());
		waitFor("the text", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null);
		assertEquals("修理成功", world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content);
		game.shot("crafting-repair-2");
	}
}
