package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Crafting from the bag's item menus (play/crafting.rules): on the material page, 铁矿石's 合成 asks what it
 * makes (155: slot 0), the number typed goes back (156: slot 0, 1), the ore is used up and 精铁 comes; on the outfit
 * page, 布衣's 熔炼 lists the sacrifices (579: bag 0, slot 0), OK on 残剑 shows the preview (580: 0, 1), and OK with
 * the result's detail, then the preview, and OK with the confirmation fuses them (581: 0, 1, false); the answer shows.
 */
public class CraftingBagTest extends WorldJobs {

	void keys(int... codes) {
		for (int k : codes) {
			game.key(k);
			game.waitMs(300);
		}
	}

	@Test
	public void materialUpgradeAndFusion() throws Exception {
		toWorld("crafting.rules");
		GameWorld w = world();
		waitFor("the bags", 5000, () -> w.pack.materialBagBlock != null && w.pack.materialBagBlock[0] != null
				&& w.funcMenuManager.size() == 4 && w.loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// 物品 → 材料: down into the page, OK on 铁矿石, 合成 (third row).
		menu(-6, 1, 3);
		waitFor("the bag", 3000, () -> screen().State == 30 && screen().dialogId == 3);
		// Only the 材料 page (label 3) shows its goods; down into it, its first goods' name.
		for (int p = 1; p <= 5; p++) {
			// Page labels 1 to 5 are checked; only label 3 may show its goods.
			assertEquals("page " + p + " shown", p == 3, screen().getUI_PageLable(p).showInside);
		}
		keys(-2);
		assertEquals("铁矿石", screen().getUI_PageLable(3).getUI_Goods(0).getIndexGood().getName());
		keys(-5, -2, -2, -5);
		assertArrayEquals(new byte[] { 0 }, sent(2, 155).body);
		waitFor("the number input", 5000, () -> screen().viewStateOfDialog == 12 && screen().viewStateOfDialogL2 == 1);
		assertTrue(w.worldAlertMessage.startsWith("你可以将铁矿石合成精铁,每1个铁矿石可合成1个精铁"));
		game.waitMs(300);
		// The number box's bounds are read through reflection as x, y, width, height and tapped at
		// their centre.
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField("inputArea");
		f.setAccessible(true);
		int[] input = (int[]) f.get(screen());
		game.tap(input[0] + input[2] / 2, input[1] + input[3] / 2);
		waitFor("the number form", 3000, () -> shown() instanceof FormContr);
		game.text("1");
		game.command("发送");
		// Back in the game before OK, so the key reaches the number view, not the form.
		waitFor("the game again", 3000, () -> !(shown() instanceof FormContr));
		game.waitMs(300);
		game.shot("crafting-bag-1-number");
		game.key(-5);
		// 156: slot 0, then the typed count 1.
		assertArrayEquals(new byte[] { 0, 0, 1 }, sent(2, 156).body);
		waitFor("精铁 made", 5000, () -> screen().viewStateOfDialogL2 == 2);
		assertEquals("恭喜你生成了1个精铁", w.worldAlertMessage);
		// The single ore is used up: slot 0 empties and 精铁 lands in slot 2.
		assertNull(w.pack.materialBagBlock[0]);
		assertEquals("精铁", w.pack.materialBagBlock[2].getName());
		game.shot("crafting-bag-2-made");

		// OK closes it; up to the tabs, left twice to 装备, down, OK on 布衣, 熔炼 (fourth row).
		keys(-5, -1, -3, -3, -2, -5, -2, -2, -2, -5);
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 579).body);
		waitFor("the sacrifices", 5000, () -> screen().viewStateOfDialog == 13);
		// One sacrifice offered, from slot 1, the 残剑.
		assertEquals(1, w.sacrificeSize);
		assertEquals(1, w.sacrificeList[0]);
		game.waitMs(300);
		game.shot("crafting-bag-3-sacrifices");
		// OK on 残剑: the preview.
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 1 }, sent(2, 580).body);
		waitFor("the preview", 5000, () -> screen().viewStateOfDialog == 14);
		assertEquals("布衣继承残剑的+9强化。", w.strOutfitFusionInfo[0]);
		assertEquals(300, w.outfitMoney);
		// The result's detail shows first (布衣 with the sacrifice's +9); OK closes it onto the preview.
		assertTrue(screen().showIntro);
		assertEquals("布衣+9", w.goodsIntro[0][0]);
		game.waitMs(300);
		game.shot("crafting-bag-4-result");
		game.key(-5);
		// The detail must close before the preview is shot and the next OK goes to it.
		waitFor("the preview", 3000, () -> !screen().showIntro);
		game.waitMs(300);
		game.shot("crafting-bag-5-preview");
		// OK asks first; OK fuses.
		game.key(-5);
		waitFor("the confirmation", 3000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.key(-5);
		// 581: bag 0, sacrifice slot 1, then 0 for false.
		assertArrayEquals(new byte[] { 0, 1, 0 }, sent(2, 581).body);
		waitFor("the answer", 5000, () -> w.alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "熔炼成功，布衣+9".equals(w.alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.shot("crafting-bag-6-fused");
	}
}
