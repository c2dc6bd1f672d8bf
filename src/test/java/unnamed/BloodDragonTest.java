package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 30, 血灵宝刀 (issue 18): the right soft key's 血灵 > 血灵宝刀 (menu 108) opens its dialog (183) and asks the
 * server (679); the answer's cost and days left go into the dialog.
 */
public class BloodDragonTest extends EventsJobs {
	@Test
	public void theBloodDragonShowsTheServersAnswer() throws Exception {
		toWorldReady();
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		for (int i = 0; i < 8; i++) {
			game.key(-2);
		}
		assertEquals(109, world().funcMenuManager.getMenuFunction()[8].getId());
		game.key(-5); // 血灵
		assertEquals(108, world().funcMenuManager.getMenuFunction()[0].getId());
		game.key(-5); // 血灵宝刀
		assertArrayEquals(new byte[] { 0 }, sent(2, 679).body);
		waitFor("the dialog", 5000, () -> screen().State == 30 && screen().dialogId == 183
				&& world().loading == GameWorld.NOLOADING);
		assertEquals(500, get(DragonPictureSet.getInstance(), "money"));
		assertEquals("剩余三天", get(DragonPictureSet.getInstance(), "strDate"));
		game.waitMs(500);
		game.shot("events-blood-dragon");
	}
}
