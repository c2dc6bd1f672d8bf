package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Gang: at the gang steward (508) 创建帮派 opens dialog 74; the name and the code are typed into their
 * forms (13, 14) and its 创建 button sends them (96); the gang the reply founds carries the typed name. 帮派 →
 * 帮派成员 (menu 50) asks for the members (537) and dialog 75 lists them under that name; 邀请入帮 (menu 63) in
 * the other player's menu invites it by name (97). From the list, 帮派信息 shows the gang (252) and its bulletin
 * form sends the text typed (254).
 */
public class GangTest extends GroupJobs {
	@Test
	public void foundAGangWithTheTypedNameListItsMembersAndInvite() throws Exception {
		enter("world.rules");
		steward(0);
		waitDialog(74);
		press(-5);
		waitFor("the name form", 3000, () -> shown() instanceof FormContr);
		game.text("铁剑帮");
		game.command("确认");
		// The Canvas showing again means the form has closed and dialog 74 is back.
		waitFor("dialog 74 again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);
		press(-2, -5);
		waitFor("the code form", 3000, () -> shown() instanceof FormContr);
		game.text("铁");
		game.command("确认");
		waitFor("dialog 74 again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);
		game.waitMs(500);
		game.shot("gang-1-new");
		// Tap the centre of button 1, the dialog's 创建.
		game.tap(PointerUtil.button1X + PointerUtil.button1W / 2, PointerUtil.button1Y + PointerUtil.button1H / 2);
		// The name, then the code, each as a 2-byte length and UTF-8 bytes (see body).
		assertArrayEquals(body("铁剑帮", "铁"), sent(2, 96).body);
		waitFor("the gang", 5000, () -> hero().gangId == 601);
		assertEquals("铁剑帮", world().gang.name);

		// The steward's functions again; back to the world; 帮派 → 帮派成员.
		waitFor("the functions", 3000, () -> screen().State == 18);
		press(-7);
		waitFor("the world", 3000, () -> screen().State == 10);
		menu(-7, 5, 0);
		assertArrayEquals(new byte[] { 0 }, sent(2, 537).body);
		waitDialog(75);
		assertEquals("铁剑帮", hero().gangName);
		assertEquals(2, world().gang.memberList.size());
		assertEquals("白衣客", ((MemberGang) world().gang.memberList.elementAt(1)).name);
		// duty indexes Constants.GANG_DUTYS.
		assertEquals("帮众", com.evvevia.mmorpg.dreamgame.Constants.GANG_DUTYS[((MemberGang) world().gang.memberList.elementAt(1)).duty]);
		game.shot("gang-2-members");

		// OK on a member, 帮派信息 (the fifth row of its menu) asks for the gang (252), which shows; OK opens the
		// bulletin form (10), whose text goes out with the gang's id (254).
		press(-5, -2, -2, -2, -2, -5);
		// A flag byte 1, then gang id 601.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(601).array(), sent(2, 252).body);
		waitFor("the gang's info", 5000, () -> world().gang.memberState == 4);
		assertEquals("铁剑帮", world().gang.info[0][1]);
		game.shot("gang-3-info");
		press(-5);
		waitFor("the bulletin form", 3000, () -> shown() instanceof FormContr);
		game.text("今晚议事");
		game.command("发送");
		// 今晚议事 is 4 characters of 3 UTF-8 bytes each: 12, after the 4-byte gang id and the 2-byte
		// length.
		byte[] bulletin = ByteBuffer.allocate(4 + 2 + 12).putInt(601).putShort((short) 12).put("今晚议事".getBytes("UTF-8")).array();
		assertArrayEquals(bulletin, sent(2, 254).body);
		waitFor("the dialog again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);

		// Back (to the member menu, the list, the function menu, then out of it); the other player's menu: 帮派 (the
		// sixth row), 邀请入帮 (its first).
		for (int i = 0; i < 8 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 5000, () -> world().scene.choicedSpriteId == 2001);
		press(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		for (int i = 0; i < 5; i++) {
			game.key(-2);
		}
		press(-5, -5);
		// 0, then the length 9 (白衣客 in UTF-8), then the name.
		assertArrayEquals(ByteBuffer.allocate(1 + 2 + 9).put((byte) 0).putShort((short) 9).put("白衣客".getBytes("UTF-8")).array(),
				sent(2, 97).body);
		game.shot("gang-4-invited");
	}

	/**
	 * For each string, a big-endian 2-byte length (DataOutputStream.writeShort) and its UTF-8
	 * bytes; an empty string gives just two zero bytes.
	 */
	static byte[] body(String... strings) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream data = new java.io.DataOutputStream(out);
		for (String s : strings) {
			byte[] b = s.getBytes("UTF-8");
			data.writeShort(b.length);
			data.write(b);
		}
		return out.toByteArray();
	}
}
