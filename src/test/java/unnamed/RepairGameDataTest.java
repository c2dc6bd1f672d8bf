package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

/** Title menu, row 0 "repair game data": the cached game data stores are deleted one a frame, then "done". */
public class RepairGameDataTest extends TitleMenuJobs {
	/**
	 * The first six stores are emptied in place; staticreslist is deleted outright, as the checks
	 * below expect.
	 */
	private static final String[] STORES = {"img", "obj", "scn", "pgg", "wmp", "index", "staticreslist"};

	@Test
	public void repairDeletesTheDataStoresOneAFrameAndSaysItIsDone() throws Exception {
		toTitleMenu();
		// Cached data the repair has to drop: one record in each store.
		for (String name : STORES) {
			// true creates the store if it is missing, so every store holds a record before the
			// repair.
			RecordStore rs = RecordStore.openRecordStore(name, true);
			rs.addRecord(new byte[] {1, 2, 3}, 0, 3);
			rs.closeRecordStore();
		}

		// The first tap selects row 0, the second runs it (function 3).
		tapRow(0);
		assertEquals(1, auth().masteMenuFocus);
		assertEquals(0, auth().menuVerticalIndex);
		tapRow(0);
		assertEquals(4, auth().subMasteMenuState);

		// GDataManager.cleanOldRMSType names the type being cleared; it steps 0..5, one step per frame.
		List<Integer> seen = new ArrayList<>();
		List<Long> at = new ArrayList<>();
		long end = System.currentTimeMillis() + 5000;
		// Polls every 5 ms, well inside a frame, so each step is seen. The loop stops at type 5 or
		// after 5 s.
		while (GDataManager.cleanOldRMSType < 5 && System.currentTimeMillis() < end) {
			int t = GDataManager.cleanOldRMSType;
			// Records only changes: each new type, with the time it was first seen.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != t) {
				seen.add(t);
				at.add(System.currentTimeMillis());
			}
			game.waitMs(5);
		}
		// The loop exits on 5 without recording it, so the last value is added here. After a
		// timeout this is not 5, and the check below fails.
		seen.add((int) GDataManager.cleanOldRMSType);
		at.add(System.currentTimeMillis());
		// The tap itself takes a few frames, so the first steps may be gone before the watch begins.
		assertTrue("too few steps seen: " + seen, seen.get(0) <= 2);
		for (int i = 0; i < seen.size(); i++) {
			// Steps must run without a gap. A skipped type means two were cleared in one frame.
			assertEquals("one type a frame: " + seen, seen.get(0) + i, (int) seen.get(i));
		}
		assertEquals(5, (int) seen.get(seen.size() - 1));
		// Starts at 2 because the first gap begins when the watch began, not when the step began.
		// Each later gap must be at least 60 ms.
		for (int i = 2; i < at.size(); i++) {
			assertTrue("two types in one frame: " + at, at.get(i) - at.get(i - 1) >= 60);
		}

		// Done: the screen says so ("已经成功修复游戏" in a full-width box across the middle).
		assertEquals(4, auth().subMasteMenuState);
		Bitmap done = shot("repair-game-done");
		int boxY = Defaults.CANVAS_H / 2 - 15;
		assertTrue(count(done, 0, boxY, Defaults.CANVAS_W, 30, 0xffffff) > 50);

		// The data stores were emptied (GDataManager.init opens them again, empty), the static resource list is
		// gone, and the stored resource version is reset.
		for (int i = 0; i < 6; i++) {
			RecordStore rs = RecordStore.openRecordStore(STORES[i], false);
			assertEquals(STORES[i], 0, rs.getNumRecords());
			rs.closeRecordStore();
		}
		try {
			RecordStore.openRecordStore("staticreslist", false);
			fail("staticreslist still there");
		} catch (RecordStoreNotFoundException expected) {
		}
		// -1 is the resource version of a fresh install, as the 277 login in RoleListTest sends.
		assertEquals(-1, Defaults.ResVer);

		// After the message the menu takes keys again.
		waitFor("the message to close", 3000, () -> auth().subMasteMenuState == 0);
		assertEquals(1, auth().screenId);
	}
}
