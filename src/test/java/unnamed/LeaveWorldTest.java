package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import stubs.server.GameServerStandIn;

/**
 * Leaving the world. 系统 → 重选角色 (menu 40) counts down 15 s and goes back to the role list
 * (20, flagged as a reselect); choosing the role again joins (6) and enters the world. 系统 → 退出游戏 (menu 41)
 * counts down too; 立即退出 sends 217, whose answer stores the reminder (default_remind), closes the game link
 * and goes back to the auth server's server list, from which the title menu's quit shows that reminder.
 */
public class LeaveWorldTest extends WorldJobs {
	@Test
	public void reselectGoesBackToTheRoleListAndQuitEndsTheSession() throws Exception {
		// A new user makes a role named 白石生 and enters; after the reselect the list holds it (id 103).
		toWorld("world.rules", "白石生");
		waitFor("the function menus (441)", 5000, () -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		game.waitMs(1000);

		// 系统 (fourth row of tree 0) → 重选角色 (fourth row of its list): the countdown starts at 15 s.
		systemMenu(3);
		assertEquals(1, screen().viewStateOfDialog);
		game.shot("leave-1-reselect");
		// Fed through the client's own clock: the countdown started 13 s ago, so it shows 2 s left, then ends.
		screen().startQuitTime -= 13000;
		game.waitMs(400);
		game.shot("leave-2-reselect-2s");
		waitFor("the role list", 5000, () -> screen().State == -10 && rolesScreen() == 7);
		// Index 1 is the second 20 sent, the one from the reselect; the first came from the
		// initial entry.
		assertArrayEquals(new byte[] { 1 }, all(20).get(1).body); // a reselect
		assertEquals("白石生", ((MiniPlayer) roles().playerRoleListWindow_list.elementAt(0)).name);
		// Only one role exists, so slot 1 of the list is empty.
		assertNull(roles().playerRoleListWindow_list.elementAt(1));
		game.waitMs(1000);
		game.shot("leave-3-role-list");
		enterFromTheList();
		// Two joins: the first entry and the one after the reselect.
		assertEquals(2, all(6).size());
		assertEquals("白石生", hero().name);
		game.shot("leave-4-world-again");

		// 系统 → 退出游戏 (fifth row): the quit countdown with 立即退出 (left soft key) and 取消.
		systemMenu(4);
		assertEquals(2, screen().viewStateOfDialog);
		game.shot("leave-5-quit");
		game.key(-6);
		DataInputStream quit = new DataInputStream(new ByteArrayInputStream(sent(2, 217).body));
		assertEquals(false, quit.readBoolean()); // not the countdown's own end: the user chose 立即退出
		// The user speed follows the flag.
		assertEquals(SoundPlayer.UserSpeed, quit.readInt());

		// The answer ends the session: the reminder is kept, the game screen is gone, and the menu signs in
		// again (auth 1) and shows the server list.
		waitFor("the server list", 8000, () -> GameCanvasController.getInstance().gameScreen == null && menuScreen() == 6);
		assertEquals("少侠慢走，江湖再会！", Defaults.default_remind);
		// Two auth 1 requests: the first sign-in and the one made after quitting.
		assertEquals(2, game.server.types(1).stream().filter(t -> t == 1).count());
		game.shot("leave-6-servers");
		// Back (right soft key) to the title menu; its quit (row 3) asks, 是 shows the kept reminder.
		game.key(-7);
		waitFor("the title menu", 5000, () -> menuScreen() == -8 && auth().screenId == 1);
		// The first tap selects row 3; the second acts on it.
		tapRow(3);
		tapRow(3);
		waitFor("the quit question", 3000, () -> menuScreen() == 13);
		game.key(-6);
		waitFor("the reminder", 3000, () -> menuScreen() == 14);
		assertNotNull(get(GameCanvasController.getInstance().mainMenu, "reminder"));
		game.shot("leave-7-reminder");
	}

	/** On the role list: OK opens the role's menu, OK again (进入游戏) joins with role 103 and enters scene 1. */
	void enterFromTheList() throws Exception {
		// Counted before the keys, so the wait below sees only the new join.
		int joins = all(6).size();
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		waitFor("the join", 5000, () -> all(6).size() > joins);
		DataInputStream join = new DataInputStream(new ByteArrayInputStream(all(6).get(joins).body));
		// Skips the fields ahead of the role id: four bytes, a string, an int and a string.
		join.skipBytes(4);
		join.readUTF();
		join.readInt();
		join.readUTF();
		assertEquals(103, join.readInt());
		waitFor("the world", 10000, () -> screen().State == 10 && world().scene.ready);
		game.waitMs(500);
	}

	/** Left soft key, 系统 (fourth row), then the row of its list, with OK. */
	void systemMenu(int row) {
		game.key(-6);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		// Three downs from the first row reach 系统, the fourth.
		for (int i = 0; i < 3; i++) {
			game.key(-2);
		}
		game.key(-5);
		game.waitMs(300);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		game.key(-5);
		game.waitMs(300);
	}

	List<GameServerStandIn.Request> all(int type) {
		return game.server.received(2).stream().filter(r -> r.type == type).collect(Collectors.toList());
	}

	/** Taps title-menu row i (as TitleMenuJobs does). */
	void tapRow(int i) {
		// Rows lie 74 px apart and the offsets aim inside one, e.g. row 3 at MAINMENU_MENU_X +
		// 254.
		game.tap(Device.MAINMENU_MENU_X + i * 74 + 32, Device.MAINMENU_MENU_Y + 16);
	}
}
