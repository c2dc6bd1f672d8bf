package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 血灵宝刀: the right soft key's 血灵 > 血灵宝刀 (menu 108) opens its dialog (183) and asks the
 * server (679); the answer's cost and days left go into the dialog. 血灵 > 凝聚兽灵 (menu 110) opens dialog 184 and asks
 * for the souls (680); they go into its goods box. 灵缘系统 > 灵缘 (menu 94) asks for the qualities (636) and shows
 * them (dialog 175); 羁绊 (95) shows the ring of the hero's fates and 结游丝 (97) the fate bag in the same dialog.
 */
public class BloodDragonTest extends EventsJobs {
	@Test
	public void theBloodDragonShowsTheServersAnswer() throws Exception {
		toWorldReady();
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		// Eight downs reach index 8, and the next line checks that its id is 109 (血灵).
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
		// get reads the fields by these names, so renaming money, strDate, collectSoul or
		// soulGoods in DragonPictureSet breaks these checks.
		assertEquals(500, get(DragonPictureSet.getInstance(), "money"));
		assertEquals("剩余三天", get(DragonPictureSet.getInstance(), "strDate"));
		game.waitMs(500);
		game.shot("events-blood-dragon");

		// 血灵 > 凝聚兽灵 (menu 110): dialog 184 asks for the souls (680, 0: open) and shows them in its goods box.
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
				game.waitMs(300);
			}
			return screen().State == 10;
		});
		game.waitMs(500);
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		for (int i = 0; i < 8; i++) {
			game.key(-2);
		}
		game.key(-5); // 血灵
		// One down moves to 凝聚兽灵 at index 1.
		game.key(-2);
		assertEquals(110, world().funcMenuManager.getMenuFunction()[1].getId());
		game.key(-5); // 凝聚兽灵
		assertArrayEquals(new byte[] { 0 }, sent(2, 680).body);
		waitFor("the souls", 5000, () -> screen().State == 30 && screen().dialogId == 184
				&& world().loading == GameWorld.NOLOADING);
		assertEquals("兽灵：1/4", get(DragonPictureSet.getInstance(), "collectSoul"));
		assertEquals("狼魂", ((RoleGoods[]) get(DragonPictureSet.getInstance(), "soulGoods"))[0].getName());
		game.waitMs(500);
		game.shot("events-souls");

		// 灵缘系统 > 灵缘 (menu 94): 636 (-1: open), dialog 175 shows the five qualities and the focused one's tip.
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
				game.waitMs(300);
			}
			return screen().State == 10;
		});
		game.waitMs(500);
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		// Seven downs reach index 7, and the next line checks that its id is 96 (灵缘系统).
		for (int i = 0; i < 7; i++) {
			game.key(-2);
		}
		assertEquals(96, world().funcMenuManager.getMenuFunction()[7].getId());
		game.key(-5); // 灵缘系统
		game.key(-5); // 灵缘
		assertArrayEquals(new byte[] { -1 }, sent(2, 636).body);
		waitFor("the qualities", 5000, () -> screen().State == 30 && screen().dialogId == 175
				&& world().loading == GameWorld.NOLOADING);
		assertEquals("白色灵缘：每次花费一百铜币。", ((String[]) get(FateSystem.getInstance(), "tipString"))[0]);
		game.waitMs(500);
		game.shot("events-fate");

		// 灵缘系统 > 羁绊 (menu 95): the ring of the hero's fates (dialog 175, its view 1); 结游丝 (menu 97): the fate
		// bag (its view 3).
		fateMenu(1);
		waitFor("the ring", 5000, () -> screen().State == 30 && screen().dialogId == 175
				&& (Byte) get(FateSystem.getInstance(), "state") == 1);
		game.waitMs(500);
		game.shot("events-fate-ring");
		fateMenu(2);
		waitFor("the fate bag", 5000, () -> screen().State == 30 && screen().dialogId == 175
				&& (Byte) get(FateSystem.getInstance(), "state") == 3);
		game.waitMs(500);
		game.shot("events-fate-bag");
	}

	/** Back in the scene; the right soft key's 灵缘系统 and its entry this many rows down. */
	void fateMenu(int downs) {
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
				game.waitMs(300);
			}
			return screen().State == 10;
		});
		game.waitMs(500);
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		for (int i = 0; i < 7; i++) {
			game.key(-2);
		}
		game.key(-5); // 灵缘系统
		for (int i = 0; i < downs; i++) {
			game.key(-2);
		}
		game.key(-5);
	}
}
