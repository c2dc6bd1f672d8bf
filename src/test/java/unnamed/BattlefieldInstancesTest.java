package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The battlefield and instances. The right soft key's 战场 > 战场一 (menu 42) asks for the
 * battlefield's information (325) and shows it on two pages (dialog 124): the text, and the list. 活动使者's 副本 asks
 * for its instances (95) and lists them (dialog 69); OK on one enters it (12).
 */
public class BattlefieldInstancesTest extends EventsJobs {
	@Test
	public void theBattlefieldShowsAndAnInstanceIsEntered() throws Exception {
		toWorldReady();
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		// Six downs reach index 6, and the next line checks that its id is 80 (战场).
		for (int i = 0; i < 6; i++) {
			game.key(-2);
		}
		assertEquals(80, world().funcMenuManager.getMenuFunction()[6].getId());
		game.key(-5); // 战场
		// Entering 战场 replaces the menu, so index 0 is now 战场一 (42).
		assertEquals(42, world().funcMenuManager.getMenuFunction()[0].getId());
		game.key(-5); // 战场一
		assertArrayEquals(new byte[] { 0 }, sent(2, 325).body);
		waitFor("the battlefield", 5000, () -> screen().State == 30 && screen().dialogId == 124);
		assertEquals("战场一每晚九点开放，十级以上可报名。", world().bfInfoTxt);
		assertEquals("白虎", world().bfInfoLists[1][0]);
		game.shot("events-battlefield");
		game.key(-7);
		// Back is pressed on each poll until the scene shows, since the number of layers to close
		// is not fixed.
		waitFor("back", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
			}
			return screen().State == 10;
		});

		toEnvoy();
		function(19); // 副本
		assertArrayEquals(new byte[] { 0, 0, 1, (byte) 0xfd }, sent(2, 95).body);
		waitFor("the instances", 5000, () -> screen().State == 30 && screen().dialogId == 69);
		assertEquals("需要 十五级", world().instanceListAlert[1]);
		game.shot("events-instances");
		game.key(-5); // 山贼营寨
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 45, 0, 0, 1, (byte) 0xfd, 0 }, sent(2, 12).body);
		// After 12 the function list (state 18) shows again.
		waitFor("the function list again", 3000, () -> screen().State == 18);
	}
}
