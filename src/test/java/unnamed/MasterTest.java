package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Master and apprentice: 拜为师父 / 收为徒弟 (menus 61 / 69) in the other player's menu ask (193) and the
 * answer shows (alert 193); 帮派 → 师门列表 (menu 48) asks for the relations (450) and dialog 12 lists them; OK on
 * 白衣客's row, 召唤 summons him (452). At the steward: 拜师 (33) lists the masters (199, dialog 12) and OK asks the
 * first (193); 收徒 (34) registers (198); 叛师 (46) asks (200) and OK leaves the master (196); 师门 (45) lists the
 * relations and 逐出师门 expels 白衣客 (196); 出师 (47) graduates (197). First, 白衣客's pushed invitation (194) is
 * accepted (195).
 */
public class MasterTest extends GroupJobs {
	@Test
	public void askTheOtherPlayerToTeachListTheRelationsAndSummon() throws Exception {
		enter("master.rules");
		// The invitation is pushed, not asked for, so the wait allows up to 20 s.
		waitFor("白衣客's invitation", 20000, () -> action() != null && action().type == 194);
		assertEquals("白衣客想拜你为师，是否同意？", action().content);
		game.shot("master-0-invitation");
		press(-5);
		// The 195 body is byte 0, byte 1 and then 白衣客's id 2001, 6 bytes.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).put((byte) 1).putInt(2001).array(), sent(2, 195).body);
		answer(195, "白衣客已成为你的徒弟。");
		// 白衣客 must have stopped (actionType 0) at y 330, or the tap at his position may miss him.
		waitFor("the other role at (250, 330)", 8000, () -> PlayerJobs.other() != null && PlayerJobs.other().mapY == 330
				&& PlayerJobs.other().actionType == 0);
		otherRow(0);
		// The 193 body is his id and then a byte: 0 for the first row (拜为师父), 1 for the second
		// (收为徒弟).
		assertArrayEquals(ByteBuffer.allocate(5).putInt(2001).put((byte) 0).array(), sent(2, 193).body);
		answer(193, "白衣客已收到你的拜师请求。");
		otherRow(1);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(2001).put((byte) 1).array(), nth(193, 2).body);
		answer(193, "白衣客已收到你的拜师请求。");

		menu(-7, 5, 2);
		sent(2, 450);
		waitDialog(12);
		assertEquals(2, screen().viewStateOfDialog);
		assertEquals("白衣客", world().nameOfApprentice[1]);
		game.shot("master-1-relations");
		press(-2, -5);
		waitFor("the row's menu", 3000, () -> screen().viewStateOfDialog == 3);
		press(-2, -5);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(2001).array(), sent(2, 452).body);
		// Back (-7) steps out of the row's menu, then the list.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);

		steward(-6);
		assertArrayEquals(new byte[] { 6, 0 }, sent(2, 199).body);
		waitDialog(12);
		assertEquals(0, screen().viewStateOfDialog);
		assertEquals("青松子", world().nameOfMaster[0]);
		game.shot("master-2-masters");
		press(-5);
		// Same request, now with 2101, the first master in the steward's list (青松子), and byte 0.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(2101).put((byte) 0).array(), nth(193, 3).body);
		answer(193, "白衣客已收到你的拜师请求。");

		steward(-5);
		sent(2, 198);
		answer(198, "你已经在收徒者名单中登记，请等待拜师的有缘人。");

		steward(-3);
		assertArrayEquals(new byte[] { 0 }, sent(2, 200).body);
		answer(200, "选择叛师您和您的师父将得不到任何奖励，是否决定与青松子解除师徒关系？");
		// 叛师 names the master 青松子 (2101); expelling further down sends 196 with the apprentice's
		// id instead.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(2101).array(), sent(2, 196).body);
		answer(196, "叛师操作成功！");

		steward(-4);
		nth(450, 2);
		waitDialog(12);
		press(-2, -5);
		waitFor("the row's menu", 3000, () -> screen().viewStateOfDialog == 3);
		// Six downs in the row's menu reach 逐出师门, which asks first (view 90).
		press(-2, -2, -2, -2, -2, -2, -5);
		waitFor("the expel check", 3000, () -> screen().viewStateOfDialog == 90);
		press(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(2001).array(), nth(196, 2).body);
		answer(196, "逐出操作成功！");
		// Expelling 白衣客 leaves one apprentice.
		assertEquals(1, world().numberOfApprentice);

		steward(-2);
		sent(2, 197);
		answer(197, "恭喜你出师了！");

	}

	/**
	 * 白衣客, once at (250, 330), is tapped; OK opens his menu (a tap on him once targeted opens it at once), 7 opens
	 * 师门 (拜为师父, 收为徒弟) and the function on that row of it is chosen.
	 */
	void otherRow(int row) {
		// The tap aims at y 310, 20 above his 330, and both coordinates are turned from map to
		// screen by subtracting the scene's window offset.
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		game.waitMs(500);
		// When he was already targeted, the tap opens his menu (state 16) at once, and OK must not
		// be pressed again.
		if (screen().State != 16) {
			waitFor("the other role selected", 5000, () -> world().scene.choicedSpriteId == 2001);
			press(-5);
		}
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		// Key 55 is the digit 7, 师门 in his menu.
		press(55);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		press(-5);
	}

	/** The alert of this type shows the text; OK closes it. */
	void answer(int type, String text) {
		waitFor("alert " + type, 5000, () -> action() != null && action().type == type);
		assertEquals(text, action().content);
		press(-5);
		// It also waits until this type's alert is gone, so the next answer() call cannot match
		// the old one.
		waitFor("the world", 3000, () -> screen().State == 10 && (action() == null || action().type != type));
	}
}
