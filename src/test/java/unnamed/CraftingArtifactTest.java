package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An artifact from the bag (play/crafting.rules): 神·龙吟剑's menu has 神器; 重铸, 符印重铸 open the recast
 * view (713: action 1, slot 3, open) with the reply's attributes; the left soft key recasts (713: 1, 3, 0, not
 * confirmed, no locks) and the new values show; down to the fifth row and back, 神器淬灵, 符印淬灵 open the infusion
 * view (713: 3, 3, open) on its first row; back to the artifact menu, 神器铭文 opens the inscription view (714:
 * 0, 3, -1) with the reply's inscription.
 */
public class CraftingArtifactTest extends WorldJobs {

	/**
	 * 300 ms after each key lets each press land on the screen it is meant for.
	 */
	void keys(int... codes) {
		for (int k : codes) {
			game.key(k);
			game.waitMs(300);
		}
	}

	@Test
	public void recastAndInscription() throws Exception {
		toWorld("crafting.rules");
		GameWorld w = world();
		// Outfit slot 3 holds 神·龙吟剑; it must be in the bag before the bag opens.
		waitFor("the bags", 5000, () -> w.pack.outFitBagBlock != null && w.pack.outFitBagBlock[3] != null
				&& w.funcMenuManager.size() == 4 && w.loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// 物品 → 装备: down into the page, right three times to 神·龙吟剑, OK, 神器 (fifth row).
		menu(-6, 1, 1);
		waitFor("the bag", 3000, () -> screen().State == 30 && screen().dialogId == 3);
		keys(-2, -4, -4, -4);
		assertEquals("神·龙吟剑", screen().getUI_PageLable(1).getUI_Goods(0).getIndexGood().getName());
		keys(-5, -2, -2, -2, -2, -5);
		// View state 127: the artifact's own menu is up.
		assertEquals(127, screen().viewStateOfDialog);
		// 神器重铸, then 符印重铸: the recast view.
		keys(-5, -5);
		// 713 opening the recast: action 1, slot 3, then 1 to open.
		assertArrayEquals(new byte[] { 1, 3, 1 }, sent(2, 713).body);
		ShenQi sq = ShenQi.getInstance();
		waitFor("the recast view", 5000, () -> screen().viewStateOfDialog == 124);
		assertEquals("攻击", sq.attr[0]);
		assertEquals(30, sq.attrValue[0]);
		game.waitMs(300);
		game.shot("crafting-artifact-1-recast");
		game.key(-6);
		waitFor("the recast sent", 5000, () -> count(713) == 2);
		// last(713) is the recast itself: action 1, slot 3, 0 for not opening, then two zeros, no
		// locks.
		assertArrayEquals(new byte[] { 1, 3, 0, 0, 0 }, last(713));
		// The recast reply replaces the view's values: 30 becomes 42 on the first attribute.
		waitFor("the new values", 5000, () -> sq.attrValue[0] == 42);
		assertEquals(7, sq.attrValue[1]);
		game.waitMs(300);
		game.shot("crafting-artifact-2-recast-done");

		// Down to the fifth row, back twice to the artifact menu; 神器淬灵, 符印淬灵: the infusion view (122) of the
		// reply's two attributes, on the first row and its cost.
		keys(-2, -2, -2, -2, -7, -7, -2, -5, -5);
		waitFor("the infusion asked", 5000, () -> count(713) == 3);
		assertArrayEquals(new byte[] { 3, 3, 1 }, last(713));
		waitFor("the infusion view", 5000, () -> screen().viewStateOfDialog == 122 && world().loading == GameWorld.NOLOADING);
		// The infusion view starts on row 0, whose cost is 5.
		assertEquals(0, sq.index);
		assertEquals(5, sq.needNum);
		assertEquals("暴击", sq.attr[1]);

		// Back twice to the artifact menu; 神器铭文 (third row).
		keys(-7, -7, -2, -2, -5);
		// 714: 0, slot 3, -1 opens the inscription view.
		assertArrayEquals(new byte[] { 0, 3, -1 }, sent(2, 714).body);
		waitFor("the inscription view", 5000, () -> screen().viewStateOfDialog == 120);
		assertEquals("青龙铭文", sq.mingwenName);
		game.waitMs(300);
		game.shot("crafting-artifact-3-inscription");
	}
}
