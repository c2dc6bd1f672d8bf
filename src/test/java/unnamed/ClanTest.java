package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Clan: at the gang steward (508) 创建家族 opens dialog 111; the name is typed into its form (18) and
 * its 创建 button sends it (370); the clan the reply founds carries the typed name. 帮派 → 家族成员 (menu 49)
 * asks for the members (373) and dialog 112 lists them under that name; 邀请入族 (menu 62) in the other
 * player's menu invites it by name (371). The steward's 家族建设 asks for the clan (385) and dialog 113 shows it;
 * its 家族技能研究 asks for the clan's skills (386) and the genius tree 1101 (287), and the tree shows; OK researches
 * the chosen skill (388: its id, not confirmed) and the skills are asked again.
 * 家族技能 asks for the tree and the skills (287, 384), dialog 114 shows them and OK asks to study one (389, alert 389).
 * In the member list 家族阵法 lists the tactics (432, dialog 129), 0 shows one (435) and OK stops it (434). 解散家族
 * at the steward is confirmed on alert 375.
 */
public class ClanTest extends GroupJobs {
	@Test
	public void foundAClanWithTheTypedNameListItsMembersAndInvite() throws Exception {
		enter("world.rules");
		steward(3);
		waitDialog(111);
		press(-5);
		waitFor("the name form", 3000, () -> shown() instanceof FormContr);
		game.text("柳家");
		game.command("确认");
		waitFor("dialog 111 again", 3000, () -> shown() instanceof javax.microedition.lcdui.Canvas);
		game.waitMs(500);
		game.shot("clan-1-new");
		// 创建 is hit by a tap at the centre of the first pointer button, from PointerUtil's bounds.
		game.tap(PointerUtil.button1X + PointerUtil.button1W / 2, PointerUtil.button1Y + PointerUtil.button1H / 2);
		// 370 carries the typed name in the layout GangTest.body builds for a name.
		assertArrayEquals(GangTest.body("柳家"), sent(2, 370).body);
		waitFor("the clan", 5000, () -> hero().clanID == 801);
		assertEquals("柳家", hero().clanName);

		// The steward's functions again: 家族建设 (385) shows the clan on dialog 113.
		waitFor("the functions", 3000, () -> screen().State == 18);
		game.waitMs(300);
		// Five downs, then OK: the sixth entry of the steward's functions, 家族建设.
		press(-2, -2, -2, -2, -2, -5);
		sent(2, 385);
		waitDialog(113);
		assertEquals("柳家", world().clan.info[0][1]);
		game.shot("clan-2-build");
		press(-5);
		sent(2, 386);
		assertArrayEquals(ByteBuffer.allocate(2).putShort((short) 1101).array(), sent(2, 287).body);
		// Waits for the reply to 287 to have built the tree and for loading to end before its
		// names are read.
		waitFor("the tree", 5000, () -> get(world().clan, "geniusTree") != null && world().loading == GameWorld.NOLOADING);
		GGeniusTreeData tree = (GGeniusTreeData) get(world().clan, "geniusTree");
		assertEquals("强身", tree.getSkillData("1").name);
		assertEquals("健体", tree.getSkillData("2").name);
		game.waitMs(300);
		game.shot("clan-3-skill-tree");
		press(-5);
		// 388: the chosen skill's id 1 as an int, then 0 for not confirmed.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(1).put((byte) 0).array(), sent(2, 388).body);
		// A second 386 shows the skills are asked for again after the research.
		waitFor("the skills asked again", 5000, () -> count(386) == 2);

		// 家族技能 (the next row): the tree (287, 1101) and the skills (384) on dialog 114; OK on 强身 asks (389),
		// alert 389 confirms (389 again).
		for (int i = 0; i < 3 && screen().State != 18; i++) {
			press(-7);
		}
		waitFor("the functions", 3000, () -> screen().State == 18);
		game.waitMs(300);
		// Six downs: the row after 家族建设.
		press(-2, -2, -2, -2, -2, -2, -5);
		// 0x04 0x4d is 1101 as a big-endian short, the same tree as 家族技能研究 asks for.
		assertArrayEquals(new byte[] { 0x04, 0x4d }, sent(2, 287).body);
		sent(2, 384);
		waitDialog(114);
		assertEquals(50, hero().clanHonor);
		game.waitMs(300);
		game.shot("clan-2-skills");
		press(-5);
		// The fifth byte is 0 on the question; the confirmed 389 repeats the body with it set to
		// 1.
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 1 }, sent(2, 389).body);
		waitFor("the question", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		// The left soft key (-6) confirms the action alert.
		game.key(-6);
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 1, 0, 1 }, nth(389, 2).body);

		// Back to the world; 帮派 → 家族成员.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		menu(-7, 5, 1);
		// 373: a zero byte, then the clan id 801 the founding reply gave.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(801).array(), sent(2, 373).body);
		waitDialog(112);
		assertEquals("柳家", world().clan.name);
		assertEquals(2, world().clan.memberList.size());
		assertEquals("白衣客", ((MemberClan) world().clan.memberList.elementAt(1)).name);
		game.shot("clan-4-members");

		// OK on a member, 家族阵法 (the eighth row): the tactics (432) on dialog 129; 0 shows one's detail (435), OK and
		// OK again stop the active one (434).
		press(-5, -2, -2, -2, -2, -2, -2, -2, -5);
		sent(2, 432);
		waitDialog(129);
		game.waitMs(300);
		game.shot("clan-4-tactics");
		press(48);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1201).array(), sent(2, 435).body);
		// Three lines of detail; the first two, name with level and state, then the first effect,
		// are checked.
		waitFor("the detail", 5000, () -> world().skillDetialIntro.size() == 3);
		assertEquals("八卦阵3级(启用)", world().skillDetialIntro.elementAt(0));
		assertEquals("第1重  攻击加5%", world().skillDetialIntro.elementAt(1));
		press(-7, -5, -5);
		// The stop names the same tactic, 1201, that 435 showed.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1201).array(), sent(2, 434).body);

		// Back; the other player's menu: 帮派 (the sixth row), 邀请入族 (its second).
		for (int i = 0; i < 8 && screen().State != 10; i++) {
			// Up to eight backs: the tactics, the member list and their menus are stacked above
			// the world.
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		// The other player's map spot (250,310) less the scene window's origin gives the screen
		// point to tap.
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 5000, () -> world().scene.choicedSpriteId == 2001);
		press(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		for (int i = 0; i < 5; i++) {
			game.key(-2);
		}
		// From the sixth row, 帮派: OK, one down, OK picks 邀请入族.
		press(-5, -2, -5);
		assertArrayEquals(GangTest.body("白衣客"), sent(2, 371).body);

		// The steward's 解散家族 asks (375), alert 375 confirms (375 again) and the hero has no clan.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
		steward(10);
		// 375 with 0 asks; the confirmed 375 carries 1.
		assertArrayEquals(new byte[] { 0 }, sent(2, 375).body);
		waitFor("the question", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.key(-6);
		assertArrayEquals(new byte[] { 1 }, nth(375, 2).body);
		waitFor("no clan", 5000, () -> hero().clanID == 0);
	}
}
