package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The quick bar in the world (play/world.rules): the quick-bar dialog (系统 → 快捷键, dialog 36) puts 金疮药 into the
 * fourth slot of the skill bar (34, answered by 34), 9 swaps the skill and misc bars, and a tap on the slot drinks
 * the drug (131).
 */
public class QuickBarTest extends WorldJobs {

	@Test
	public void aDrugGoesIntoASlotAndATapUsesIt() throws Exception {
		toWorld("world.rules");
		GameWorld w = world();
		// The bag's cell 0 must be loaded before the dialog opens, because that cell is what goes
		// into the slot.
		waitFor("the drug bag", 5000, () -> w.pack.drugBagBlock != null && w.pack.drugBagBlock[0] != null);
		// Slot 8 is the fourth of the skill bar's slots 5-12 (5 + 3). It starts empty (-1), so a
		// filled slot later can only come from this dialog.
		assertEquals(-1, w.quickUse1[8].type);

		// The left soft key, 4 系统, 2 快捷键: dialog 36 on its slot row.
		game.key(-6);
		game.waitMs(600);
		game.key(52);
		game.waitMs(600);
		game.key(50);
		waitFor("the quick-bar dialog", 3000, () -> screen().State == 30 && screen().dialogId == 36);
		// Right three times to the fourth slot; OK opens the skill grid; up to the tabs, right to the drugs, down,
		// OK puts 金疮药 (bag cell 0) into the slot.
		for (int i = 0; i < 3; i++) {
			game.key(-4);
			game.waitMs(300);
		}
		game.key(-5);
		game.waitMs(400);
		game.key(-1);
		game.waitMs(300);
		game.key(-4);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(300);
		game.key(-5);
		game.waitMs(400);
		// The dialog edits quickUseShow1 only. quickUse1 changes once the server answers 34, as
		// the wait below shows.
		assertEquals(1, w.quickUseShow1[8].type);
		assertEquals(7001, w.quickUseShow1[8].QUICK_SKILL_ID);
		game.shot("quickbar-test-dialog");
		// The left soft key asks, the left soft key again submits: 34 with one slot, 8, a drug, 7001.
		game.key(-6);
		game.waitMs(400);
		game.key(-6);
		// The body of 34 is a count byte, a slot byte, a type byte, then the skill id as an int.
		ByteBuffer keymap = ByteBuffer.wrap(sent(2, 34).body);
		assertEquals(1, keymap.get());
		assertEquals(8, keymap.get());
		assertEquals(1, keymap.get());
		assertEquals(7001, keymap.getInt());
		waitFor("金疮药 on key 4", 5000, () -> w.quickUse1[8].type == 1 && w.quickUse1[8].QUICK_SKILL_ID == 7001);
		// The answer goes back to the 系统 menu; the right soft key leaves it.
		for (int i = 0; i < 3 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		assertEquals(10, screen().State);

		// 9 shows the misc bar (slots 13-20) and 9 again the skill bar (slots 5-12).
		game.key(57);
		waitFor("the misc bar", 3000, () -> !w.quickUse_Skill_Misc);
		// The start slot follows the bar shown: 13 for the misc bar.
		assertEquals(13, w.getQuickuseStart());
		game.key(57);
		waitFor("the skill bar", 3000, () -> w.quickUse_Skill_Misc);

		// A tap on the fourth quick slot uses it: 131 with 金疮药.
		int[] slot = PointerUtil.QUICK_USE_SKILL_XY[3];
		game.tap(slot[0] + 17, slot[1] + 17);
		ByteBuffer drug = ByteBuffer.wrap(sent(2, 131).body);
		// The body of 131 is a -1 byte, then the drug id as a short.
		assertEquals(-1, drug.get());
		assertEquals(7001, drug.getShort());
		// The tap uses one drug from bag cell 0, leaving four.
		waitFor("four left", 5000, () -> w.pack.drugBagBlock[0].getNum() == 4);
		// The use starts the slot's cool-down, so the time run is still below the full cool-down.
		assertTrue(((RoleQuickUse) w.quickUse1[8]).QUICK_SKILL_CDTIME < ((RoleQuickUse) w.quickUse1[8]).QUICK_SKILL_CD);
		assertFalse(w.autoAttack);
	}
}
