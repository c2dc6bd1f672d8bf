package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * Running a gang (play/gang.rules: the hero leads 青云帮). The steward's 帮派建设 asks for the gang (107) and
 * dialog 94 shows it; OK asks to level it up (226), alert 226 confirms (226 again) and the gang is asked for anew.
 * The steward's 帮派等级 asks for the member levels (626) and dialog 177 lists them. In the member list (menu 50),
 * 家族列表 lists the gang's clans (99); on a clan 退位让贤 asks (276) and alert 276 hands over (276 again), 驱逐家族
 * is confirmed on alert 102 (102). 跑商名单 lists the merchants (540) and 跑商信息 their log (543); on the roster's
 * merchant 邀请组队 invites him (58) and 传音入密 opens the private form to him.
 */
public class GangManageTest extends GroupJobs {
	@Test
	public void buildLevelsClansAndMerchants() throws Exception {
		enter("gang.rules");
		// The steward's gang rows assume the rules have already put the hero in gang 601.
		waitFor("the gang", 5000, () -> hero().gangId == 601);
		steward(2);
		sent(2, 107);
		waitDialog(94);
		assertEquals(2, world().gang.level);
		assertEquals("2", world().gang.info[1][1]);
		assertEquals("5000", world().gang.info[3][1]);
		game.waitMs(300);
		game.shot("gang-5-build");
		press(-5);
		// 226 with 0 only asks; the same type with 1 confirms, hence nth(226, 2) below.
		assertArrayEquals(new byte[] { 0 }, sent(2, 226).body);
		waitFor("the question", 5000, () -> action() != null && action().type == 226);
		assertEquals("帮派升到3级需要资金3000，是否升级？", action().content);
		game.key(-6);
		assertArrayEquals(new byte[] { 1 }, nth(226, 2).body);
		// A second 107 shows the gang is asked for again after the level-up.
		nth(107, 2);

		// Back to the world; 帮派等级 at the steward.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(11);
		assertArrayEquals(new byte[] { 0 }, sent(2, 626).body);
		waitDialog(177);
		assertEquals("一级所需帮贡:100", world().skillDetialIntro.elementAt(1));
		assertEquals("可任长老", world().skillDetialIntro.elementAt(5));
		game.shot("gang-6-levels");
		press(-5);
		for (int i = 0; i < 5 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);

		// 帮派 → 帮派成员; OK on a member, 家族列表 (the sixth row).
		menu(-7, 5, 0);
		waitDialog(75);
		// OK on the member, five downs to the sixth row (家族列表), OK.
		press(-5, -2, -2, -2, -2, -2, -5);
		assertArrayEquals(new byte[] { 0 }, sent(2, 99).body);
		waitFor("the clans", 5000, () -> world().gang.memberState == 2);
		game.shot("gang-7-clans");
		// OK on 李家, 退位让贤 (the third row); alert 276 hands over.
		press(-5, -2, -2, -5);
		// Clan 801 then a flag byte: 0 asks here, 1 confirms after the alert.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(801).put((byte) 0).array(), sent(2, 276).body);
		waitFor("the question", 5000, () -> action() != null && action().type == 276);
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(801).put((byte) 1).array(), nth(276, 2).body);
		// 驱逐家族 (the second row); alert 102 confirms.
		waitFor("the clan list", 5000, () -> world().gang.memberState == 2 || world().gang.memberState == 3);
		// If the clan list is still in state 2, OK first opens the clan's menu. In either state
		// the keys that follow land on 驱逐家族.
		if (world().gang.memberState == 2) {
			press(-5);
		}
		press(-1, -1, -2, -5);
		waitFor("the question", 5000, () -> action() != null && action().type == 102);
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 102).body);
		// Expelling refreshes the clan list: a second 99 goes out.
		nth(99, 2);

		// Back to the members' menu; 跑商名单 (the seventh row), then 跑商信息 on the merchant.
		for (int i = 0; i < 3 && world().gang.memberState != 1; i++) {
			press(-7);
		}
		waitFor("the members' menu", 3000, () -> world().gang.memberState == 1);
		// Six downs from the top reach the seventh row, 跑商名单.
		for (int i = 0; i < 6; i++) {
			game.key(-2);
		}
		press(-5);
		sent(2, 540);
		waitFor("the merchants", 5000, () -> world().gang.memberState == 6);
		game.shot("gang-8-merchants");
		press(-5, -2, -2, -2, -2, -5);
		assertArrayEquals(new byte[] { 0, 8 }, sent(2, 543).body);
		waitFor("the log", 5000, () -> world().gang.memberState == 9);
		assertTrue(world().skillDetialIntro.contains("白衣客跑商归来，帮派资金加500。"));
		game.shot("gang-9-merchant-log");
		// Back to the roster's menu; 4 邀请组队 invites the merchant on that row (the member list's first row is the
		// hero), and 3 传音入密 opens the private form addressed to him.
		press(-7);
		waitFor("the roster's menu", 3000, () -> world().gang.memberState == 7);
		// Key codes are the digit characters: 52 is '4' (邀请组队) and 51 below is '3' (传音入密).
		press(52);
		byte[] name = "白衣客".getBytes(StandardCharsets.UTF_8);
		// A 2-byte length then the UTF-8 name; 白衣客 is 3 characters of 3 bytes each, so 9.
		assertArrayEquals(ByteBuffer.allocate(2 + name.length).putShort((short) name.length).put(name).array(), sent(2, 58).body);
		press(51);
		waitFor("the private form", 3000, () -> shown() instanceof FormContr);
		assertEquals("白衣客", ((TextField) get(shown(), "inPTF1")).getString());
	}
}
