package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jewellery inlay (饰品镶嵌, dialog 168) at the smith (play/crafting.rules): the outfit bag with only the
 * ornaments to choose; OK on the 玉佩 (slot 2) asks for its holes (583: 0, slot 2) and the hole list shows; OK on an
 * empty hole, the 红宝石 and its confirmation inlay it (584), and the hole holds the stone; the right soft key leaves.
 */
public class CraftingInlayTest extends CraftingJobs {
	@Test
	public void theOrnamentsHolesShow() throws Exception {
		toSmith();
		function(4, 119);
		waitDialog(168);
		game.waitMs(500);
		// Two rights over the ornament-only bag bring the 玉佩 into view.
		game.key(-4);
		game.waitMs(200);
		game.key(-4);
		game.waitMs(300);
		assertEquals("玉佩", screen().getUI_GoodsBox(0).getIndexGood().getName());
		game.key(-5);
		// 583: bag 0, then the 玉佩's slot 2.
		assertArrayEquals(new byte[] { 0, 2 }, sent(2, 583).body);
		// xiangqianState 1 is the hole list; 3 below is the stone choice.
		waitFor("the holes", 5000, () -> GameScreen.xiangqianState == 1);
		// The 玉佩 has two holes; the first is empty and takes the stone.
		assertEquals(2, world().xiangQianHoles);
		game.shot("crafting-inlay");
		// OK on the first (empty) hole: the material bag with only the stones to choose; right to the 红宝石 (slot 1),
		// OK, OK: it is inlaid (584: slot 2, hole 0, action 0, material slot 1, -1), and the hole holds it.
		game.key(-5);
		waitFor("the stones", 3000, () -> GameScreen.xiangqianState == 3);
		game.waitMs(500);
		game.key(-4);
		game.waitMs(300);
		assertEquals("红宝石", screen().getUI_GoodsBox(0).getIndexGood().getName());
		game.shot("crafting-inlay-stones");
		// The server's last pushes (1, then 262) answered first, so nothing comes after the inlay's answer.
		sent(2, 262);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		// 584: the ornament's slot 2, hole 0, action 0, the stone's slot 1, then -1.
		assertArrayEquals(new byte[] { 2, 0, 0, 1, -1 }, sent(2, 584).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "镶嵌成功".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		// The hole is filled from the answer: equipped, and named after the stone.
		assertTrue(world().hole[0].equiped);
		assertEquals("红宝石", world().hole[0].name);
		game.shot("crafting-inlay-done");
		// The right soft key leaves: the stones, the holes, the ornaments, then the smith's functions again.
		for (int i = 0; i < 3; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		waitFor("the smith's functions", 3000, () -> screen().State == 18);
	}
}
