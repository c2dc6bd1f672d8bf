package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Material purify (材料提纯) at the smith (play/crafting.rules): the function asks for the view (607, no
 * material yet) and dialog 170 opens on the material bag; OK on the ore asks for its view (607, slot 0), which
 * shows the result and what it takes; OK and the confirmation send 608 (slot 0, count 1) and the answer shows.
 */
public class CraftingPurifyTest extends CraftingJobs {
	@Test
	public void theOreIsPurified() throws Exception {
		toSmith();
		function(6, 2);
		// -1 here means no material chosen yet, the function's own 607.
		assertArrayEquals(new byte[] { -1 }, sent(2, 607).body);
		waitDialog(170);
		game.waitMs(500);
		game.shot("crafting-purify-1");
		game.key(-5);
		// The ore's view is the second 607; counting them tells it from the first, since both
		// share the type.
		waitFor("the ore's view", 5000, () -> game.server.types(2).stream().filter(t -> t == 607).count() == 2
				&& world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		// resultGoods is read by its private name; 精铁 is what the view offers for the ore.
		assertEquals("精铁", ((RoleGoods) get(MaterialPurify.getInstance(), "resultGoods")).getName());
		game.shot("crafting-purify-2");
		game.key(-5);
		waitFor("the confirmation", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("确定要进行合成吗？", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.key(-5);
		// 608: slot 0, count 1, then -1.
		assertArrayEquals(new byte[] { 0, 1, -1 }, sent(2, 608).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "提纯成功，得到精铁×1".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.shot("crafting-purify-3");
	}
}
