package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Fashion embroidery from the bag (play/crafting.rules): 锦衣's 时装刺绣 opens the view (723: slot 1) with the
 * reply's places and time; 刺绣 and OK on the 金丝线 embroider the first place (724: place 0, slot 1, slot 2) and its
 * icon shows; 充能 for 3 days asks first with the cost, and OK sends 725 (slot 1, 3 days).
 */
public class CraftingEmbroideryTest extends WorldJobs {

	void keys(int... codes) {
		for (int k : codes) {
			game.key(k);
			game.waitMs(300);
		}
	}

	@Test
	public void aFashionIsEmbroideredAndRecharged() throws Exception {
		toWorld("crafting.rules");
		GameWorld w = world();
		// Misc slot 2 holds the 金丝线 the embroidery uses below.
		waitFor("the bags", 5000, () -> w.pack.miscBagBlock != null && w.pack.miscBagBlock[2] != null
				&& w.funcMenuManager.size() == 4 && w.loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// 物品 → 宝物: down into the page, right to 锦衣, OK, 时装刺绣 (sixth row).
		menu(-6, 1, 0);
		waitFor("the bag", 3000, () -> screen().State == 30 && screen().dialogId == 3);
		keys(-2, -4);
		assertEquals("锦衣", screen().getUI_PageLable(5).getUI_Goods(0).getIndexGood().getName());
		keys(-5, -2, -2, -2, -2, -2, -5);
		// 723 carries only the fashion's slot, 1.
		assertArrayEquals(new byte[] { 1 }, sent(2, 723).body);
		ShiZhuangCiXiuSet cx = ShiZhuangCiXiuSet.getInstance();
		waitFor("the view", 5000, () -> screen().viewStateOfDialog == 119 && get(cx, "fashionDetail") != null
				&& w.loading == GameWorld.NOLOADING);
		assertEquals("锦衣：可刺绣两处。", get(cx, "fashionDetail"));
		// CountDown is a long, so 1440L is needed; a boxed int 1440 would not equal it.
		assertEquals(1440L, get(cx, "CountDown"));
		game.waitMs(300);
		game.shot("crafting-embroidery-1-view");

		// OK: 刺绣 (first row), OK; right twice to the 金丝线, OK.
		keys(-5, -5, -4, -4, -5);
		// 724: place 0, the fashion's slot 1, the thread's slot 2.
		assertArrayEquals(new byte[] { 0, 1, 2 }, sent(2, 724).body);
		waitFor("embroidered", 5000, () -> (Boolean) get(cx, "isOk") && w.loading == GameWorld.NOLOADING);
		// The embroidered place's icon comes from the reply.
		assertEquals(1006, ((int[]) get(cx, "CaoImage"))[0]);
		game.waitMs(300);
		game.shot("crafting-embroidery-2-done");

		// OK: 充能 (second row), 3天 (first row): the cost asks first; OK sends 725.
		keys(-5, -2, -5, -5);
		waitFor("the cost", 3000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("为刺绣充能需要消耗5元宝", w.alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("crafting-embroidery-3-recharge");
		game.key(-5);
		// 725: the slot as a byte, 1, then the days, 3, as an int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(3).array(), sent(2, 725).body);
	}
}
