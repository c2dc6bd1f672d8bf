package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The bag (play/world.rules: 28 brings 布甲, 29 金疮药): 物品 → 装备 opens the bag (dialog 3) on its equipment
 * page with the goods and icons of the reply; the item's menu 装备 puts 布甲 on (24), after which the worn set on the
 * left shows it and the gear score (505) is the reply's; 0 on the drug page asks for the item's detail (43), which
 * shows; the menu's 丢弃 and its confirmation drop the drug (38); on the treasure page 拆分 and the number form split the
 * two 宝箱 (263); 整理 sorts the page in the reply's order (641); 包裹扩容 asks the price (181), and its confirmation is
 * refused.
 */
public class InventoryTest extends WorldJobs {

	void keys(int... codes) {
		for (int k : codes) {
			game.key(k);
			game.waitMs(300);
		}
	}

	@Test
	public void aPageOpensAnItemIsWornDetailedAndDiscarded() throws Exception {
		toWorld("world.rules");
		GameWorld w = world();
		waitFor("the bags", 5000, () -> w.pack.outFitBagBlock != null && w.pack.outFitBagBlock[0] != null
				&& w.funcMenuManager.size() == 4 && w.loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// The left soft key, 物品 (second row), 装备 (second row).
		keys(-6, -2, -5, -2, -5);
		waitFor("the bag", 3000, () -> screen().State == 30 && screen().dialogId == 3);
		UI_PageLable page = screen().getUI_PageLable(1);
		assertTrue(page.showInside);
		assertEquals("布甲", page.getUI_Goods(0).getBoxs()[0].getName());
		assertNotNull(GameWorld.iconHash.get("1004"));
		game.shot("inventory-bag");

		// Down into the page: the box's bubble opens and lasts 40 frames, one a frame (at most one each 100 ms).
		keys(-2);
		game.waitMs(1000);
		assertTrue((byte) get(GameUI.topGameUI, "topAletIntroTick") <= 40);
		// OK: the item's menu; 装备 (its first row) sends 24 (wear, bag slot 0).
		keys(-5);
		assertEquals(2, screen().viewStateOfDialog);
		keys(-5);
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 24).body);
		waitFor("布甲 worn", 5000, () -> hero().outFitOn[1] != null && hero().gearScoreSum == 30);
		assertEquals("布甲", hero().outFitOn[1].getName());
		assertSame(hero().outFitOn[1], screen().getUI_GoodsBox(0).getBoxs()[8]);
		assertNull(w.pack.outFitBagBlock[0]);
		game.shot("inventory-worn");

		// Up to the page's tab, right to 药品, down to 金疮药, 0: its detail (43: in the bag, bag 1, slot 0).
		keys(-1, -4, -2, 48);
		assertArrayEquals(new byte[] { 0, 1, 0 }, sent(2, 43).body);
		waitFor("the detail", 5000, () -> screen().showIntro);
		assertEquals("金疮药", w.goodsIntro[0][0]);
		assertTrue(java.util.Arrays.asList(w.goodsIntro[0]).contains("回复少量气血。"));
		game.shot("inventory-detail");

		// Back; OK opens its menu, 丢弃 (fourth) asks first; OK sends 38 (bag 1, one slot, 0); the drug is gone.
		keys(-7, -5, -2, -2, -2, -5);
		assertEquals(4, screen().viewStateOfDialog);
		keys(-5);
		ByteBuffer drop = ByteBuffer.wrap(sent(2, 38).body);
		assertEquals(1, drop.getShort());
		assertEquals(hero().intId, drop.getInt());
		assertEquals(0, drop.get());
		assertEquals(1, drop.get());
		assertEquals(1, drop.get());
		assertEquals(0, drop.get());
		waitFor("the drug gone", 5000, () -> w.pack.drugBagBlock[0] == null);

		// Up to the tab, right three times to 宝物, down to the two 宝箱, OK, 拆分 (third row): the number box; a tap on
		// it opens the number form; 1, 发送, OK: 263 (bag 4, split, slot 0, 1); a 宝箱 in each of slots 0 and 1.
		keys(-1, -4, -4, -4, -2, -5, -2, -2, -5);
		assertEquals(9, screen().viewStateOfDialog);
		int[] box = (int[]) get(screen(), "inputArea");
		game.tap(box[0] + box[2] / 2, box[1] + box[3] / 2);
		waitFor("the number form", 3000, () -> shown() instanceof FormContr);
		game.text("1");
		game.command("发送");
		waitFor("the bag again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);
		assertEquals("1", screen().chatContent);
		keys(-5);
		assertArrayEquals(new byte[] { 4, 1, 0, 1 }, sent(2, 263).body);
		waitFor("the split", 5000, () -> w.pack.miscBagBlock[1] != null && w.pack.miscBagBlock[0].getNum() == 1);
		assertEquals(1, w.pack.miscBagBlock[1].getNum());
		game.shot("inventory-split");

		// OK on the first 宝箱, 整理 (fifth row): 641 for bag 4; the reply's order (slot 1, slot 0) swaps the two.
		RoleMisc first = w.pack.miscBagBlock[0], second = w.pack.miscBagBlock[1];
		keys(-5, -2, -2, -2, -2, -5);
		assertArrayEquals(new byte[] { 4 }, sent(2, 641).body);
		waitFor("the sorted bag", 5000, () -> w.pack.miscBagBlock[0] == second && w.pack.miscBagBlock[1] == first);

		// A tap on 包裹扩容: 181 (bag 4, asking); the price comes back as a question; OK confirms it (181, bag 4, 1),
		// and the refusal shows.
		UI_Super more = screen().ui.getUI((byte) 7);
		game.tap(more.x + more.w / 2, more.y + more.h / 2);
		assertArrayEquals(new byte[] { 4, 0 }, sent(2, 181).body);
		waitFor("the price", 5000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals(181, ((AlertAction) w.alertManager.getCurAlert(AlertObj.TYPE_ACTION)).type);
		game.shot("inventory-enlarge");
		keys(-5);
		waitFor("the confirmation", 5000, () -> count(181) == 2);
		assertArrayEquals(new byte[] { 4, 1 }, last(181));
		waitFor("the refusal", 5000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "你没有足够的钱！".equals(w.alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
	}
}
