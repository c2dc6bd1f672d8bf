package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Skills (play/world.rules): 角色 → 技能 opens the skill list (dialog 32) with the skills 27 gave
 * (旋风斩, 蓄力斩, by their needed level); the 0 key asks for the focused skill's detail (129) and shows it.
 * At 武师 (505), 学习技能 asks for the skills it teaches (401 with its id) and dialog 117 lists them; OK on one
 * to learn asks to learn it (402: the NPC, the skill), and the reply's note and money show; its 生活技能 lists
 * the life skills it teaches (459, dialog 136), OK learns one (460) and the list is asked for again. 角色 → 法诀 asks for
 * the xinfa (405) and dialog 128 lists them; OK, OK puts the first in use (407 with its id) as the reply says.
 * 角色 → 真气修炼 asks for the zhenqi view (702: 0, element 0, 0) and dialog 189 shows the five elements; OK
 * raises the chosen one (702: 1, 0, 0) and the reply's grade shows. 角色 → 生活技能 asks for the role's life-skill
 * levels (588) and dialog 140 lists them.
 */
public class SkillsTest extends ProgressJobs {

	@Test
	public void theSkillListAndASkillsDetail() throws Exception {
		enter("world.rules");

		// 武师's functions; 学习技能 (the first).
		toTheTeacher();
		game.key(-5);
		// Body: 武师's NPC id 505.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(505).array(), sent(2, 401).body);
		waitDialog(117);
		assertArrayEquals(new String[] { "破军斩", "旋风斩" }, world().npcSkillName);
		assertEquals(2, screen().getUI_List(0).size());
		game.waitMs(500);
		game.shot("skills-1-study");
		game.key(-5);
		// Body: the NPC 505, then skill id 303 for 破军斩, the first listed.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(505).putInt(303).array(), sent(2, 402).body);
		waitFor("the note", 5000, () -> "你学会了破军斩".equals(message()));
		assertEquals(400, world().user.money);
		assertEquals(2, world().npcSkillFlag[0]);
		game.shot("skills-2-learned");
		game.key(-7);
		waitFor("the world", 5000, () -> screen().State == 10);
		game.waitMs(500);

		// 武师 again (still targeted): 生活技能 (the third) asks for the life skills it teaches (459: the NPC, the
		// function, page 0) and dialog 136 lists them; OK learns the first (460), and the list is asked again.
		toTheTeacher();
		// Two downs from 学习技能, the first function, reach the third, 生活技能.
		game.key(-2);
		game.key(-2);
		game.key(-5);
		// 7 bytes: the NPC as an int, the function 120 as a short, page 0 as a byte.
		assertArrayEquals(ByteBuffer.allocate(7).putInt(505).putShort((short) 120).put((byte) 0).array(), sent(2, 459).body);
		waitDialog(136);
		assertEquals(2, screen().getUI_List(screen().ui.focus).size());
		game.waitMs(500);
		game.shot("skills-3-lifeskills");
		game.key(-5);
		// Body: the NPC 505, then life skill id 1.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(505).putInt(1).array(), sent(2, 460).body);
		waitFor("the note", 5000, () -> "你学会了打造".equals(message()));
		// The count is two: the ask at 524 plus the one sent after learning.
		waitFor("the list asked again", 5000, () -> game.server.types(2).stream().filter(t -> t == 459).count() == 2);
		// At most four back presses, stopping at state 10, so a stuck screen fails in the next
		// menu instead of looping.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}

		menu(-6, 0, 2);
		waitDialog(32);
		RoleSkillList list = world().roleSkillList;
		assertEquals(2, screen().getUI_List(screen().ui.focus).size());
		// The list is ordered by needed level, so 蓄力斩 comes before 旋风斩.
		assertEquals("蓄力斩", list.name[0]);
		assertEquals("旋风斩", list.name[1]);
		game.waitMs(500);
		game.shot("skills-4-list");

		// Down to 旋风斩; 0 asks for its detail (129: its id, 0) and the detail shows what the reply tells.
		game.key(-2);
		game.waitMs(300);
		// 48 is the key code of '0'.
		game.key(48);
		// Body: skill id 301 as a short, then 0.
		assertArrayEquals(ByteBuffer.allocate(4).putShort((short) 301).putShort((short) 0).array(), sent(2, 129).body);
		waitFor("the detail", 5000, () -> world().skillDetialIntro.size() > 0);
		game.waitMs(500);
		game.shot("skills-5-detail");
		assertEquals("旋风斩", world().skillDetialIntro.elementAt(0));
		assertTrue(world().skillDetialIntro.contains("对周围敌人造成140%伤害"));

		// Back to the world (the detail, the list, the menus); 角色 → 法诀.
		for (int i = 0; i < 6 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		menu(-6, 0, 3);
		sent(2, 405);
		waitDialog(128);
		Xinfa xinfa = world().xinfa;
		assertArrayEquals(new String[] { "易筋经", "洗髓经" }, (String[]) get(xinfa, "skillName"));
		assertEquals("第叁重", ((String[]) get(xinfa, "lvl"))[0]);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1).array(), sent(2, 407).body);
		// Index 0 of skillName is 易筋经.
		waitFor("易筋经 in use", 5000, () -> (Byte) get(xinfa, "activitXinfaIndex") == 0);
		game.waitMs(500);
		game.shot("skills-6-xinfa");

		// Back to the world; 角色 → 真气修炼.
		for (int i = 0; i < 6 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		menu(-6, 0, 5);
		// Body: 0 (view), element 0, 0.
		assertArrayEquals(new byte[] { 0, 0, 0 }, sent(2, 702).body);
		waitDialog(189);
		ZhenQiFunctionSet zq = ZhenQiFunctionSet.getInstance();
		waitFor("the elements", 5000, () -> get(zq, "font") != null);
		assertEquals("真气：120", get(zq, "sumZhenqiValu"));
		assertEquals("金·一重", ((String[]) get(zq, "zhenqiSkilled"))[0]);
		game.waitMs(500);
		game.shot("skills-7-zhenqi");
		game.key(-5);
		waitFor("the raise", 5000, () -> game.server.types(2).stream().filter(t -> t == 702).count() == 2);
		// reduce keeps the last 702 received, the raise, not the view ask.
		assertArrayEquals(new byte[] { 1, 0, 0 }, game.server.received(2).stream().filter(r -> r.type == 702)
				.reduce((a, b) -> b).get().body);
		waitFor("金 raised", 5000, () -> "金·二重".equals(((String[]) get(zq, "zhenqiSkilled"))[0]));
		// After the raise, 真气 drops from 120 to 100.
		assertEquals("真气：100", get(zq, "sumZhenqiValu"));
		game.waitMs(500);
		game.shot("skills-8-zhenqi-raised");

		// Back to the world; 角色 → 生活技能 asks for the role's life-skill levels (588) and dialog 140 lists them.
		for (int i = 0; i < 6 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		menu(-6, 0, 8);
		sent(2, 588);
		waitDialog(140);
		assertArrayEquals(new String[] { "1级", "0级", "0级", "0级" }, (String[]) get(LifeSkills.getInstance(), "strSkillLvl"));
		game.waitMs(500);
		game.shot("skills-9-lifeskill-levels");
	}
}
