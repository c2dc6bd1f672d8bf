package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Title menu, row 1 "repair network": Defaults.netType flips between 0 and 2, and the screen says so. */
public class RepairNetworkTest extends TitleMenuJobs {
	private static final int SAYS = 20; // T4game.subTipState while "成功修复网络" is up

	@Test
	public void repairNetworkFlipsTheNetTypeAndSaysSo() {
		toTitleMenu();
		T4game menu = (T4game) Authenticate.attct;
		int alertY = Defaults.CANVAS_H / 2 - 40;
		// No white in the alert band beforehand, so the counts after the taps show the note
		// itself.
		assertEquals(0, count(shot("repair-net-before"), 60, alertY, 240, 80, 0xffffff));
		// The auth link answered on the first address, so the connection type is 2.
		assertEquals(2, Defaults.netType);

		// Tap row 1 to select it, tap again to run it: the type becomes 0 and "成功修复网络" shows for a few frames.
		tapRow(1);
		assertEquals(1, auth().menuVerticalIndex);
		tapRow(1);
		assertEquals(0, Defaults.netType);
		// Checked right after the tap, before the note closes by itself.
		assertEquals(SAYS, menu.subTipState);
		assertTrue(count(shot("repair-net-0"), 60, alertY, 240, 80, 0xffffff) > 50);
		waitFor("the note to close", 3000, () -> menu.subTipState == 0);
		game.waitMs(300);
		assertEquals(0, count(shot("repair-net-closed"), 60, alertY, 240, 80, 0xffffff));

		// The row stays selected: OK runs it again and the type flips back to 2.
		game.key(-5);
		assertEquals(2, Defaults.netType);
		assertEquals(SAYS, menu.subTipState);
		assertTrue(count(shot("repair-net-2"), 60, alertY, 240, 80, 0xffffff) > 50);
		waitFor("the note to close", 3000, () -> menu.subTipState == 0);
		// Both runs leave the title menu where it was.
		assertEquals(1, auth().screenId);
	}
}
