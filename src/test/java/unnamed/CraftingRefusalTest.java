package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A refused upgrade (play/crafting.rules): in 强化 (dialog 53) the bag's 残剑 (slot 1, upgrade 9: the
 * 吉星 kind, 2) asks for its details (152) and the server refuses; its text shows and the dialog stays on the
 * item choice.
 */
public class CraftingRefusalTest extends CraftingJobs {
	@Test
	public void aRefusedUpgradeShowsTheServersText() throws Exception {
		toSmith();
		function(0, 3);
		waitDialog(53);
		game.waitMs(500);
		// Right moves the focus from 布衣 in slot 0 to 残剑 in slot 1.
		game.key(-4);
		game.waitMs(300);
		assertEquals("残剑", screen().getUI_GoodsBox(1).getIndexGood().getName());
		game.key(-5);
		// 152: bag 0, slot 1, then 2 for the 吉星 kind.
		assertArrayEquals(new byte[] { 0, 1, 2 }, sent(2, 152).body);
		waitFor("the refusal", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null);
		assertEquals("残剑已强化到顶，不能再强化", world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content);
		// State 0 and dialog 53 show the refusal kept the item choice open.
		assertEquals(0, screen().viewStateOfDialogL2);
		assertEquals(53, screen().dialogId);
		game.shot("crafting-refused");
	}
}
