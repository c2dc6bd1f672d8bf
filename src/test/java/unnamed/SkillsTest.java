package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 18, skills (play/world.rules): 角色 → 技能 opens the skill list (dialog 32) with the skills 27 gave
 * (旋风斩, 蓄力斩, by their needed level); the 0 key asks for the focused skill's detail (129) and shows it.
 * At 武师 (505), 学习技能 asks for the skills it teaches (401 with its id) and dialog 117 lists them; OK on one
 * to learn asks to learn it (402: the NPC, the skill), and the reply's note and money show. 角色 → 法诀 asks for
 * the xinfa (405) and dialog 128 lists them; OK, OK puts the first in use (407 with its id) as the reply says.
 */
public class SkillsTest extends ProgressJobs {

	@Test
	public void theSkillListAndASkillsDetail() throws Exception {
		enter("world.rules");

		// A tap opens the touch panel, a second targets 武师; OK lists its functions; 学习技能 (the first).
		game.tap(190 - world().scene.win_x, 475 - world().scene.win_y);
		game.waitMs(500);
		game.tap(190 - world().scene.win_x, 475 - world().scene.win_y);
		waitFor("武师 targeted", 6000, () -> world().scene.choicedSpriteId == 505);
		game.key(-5);
		waitFor("the function list", 5000, () -> screen().State == 18);
		game.waitMs(500);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(505).array(), sent(2, 401).body);
		waitDialog(117);
		assertArrayEquals(new String[] { "破军斩", "旋风斩" }, world().npcSkillName);
		assertEquals(2, screen().getUI_List(0).size());
		game.waitMs(500);
		game.shot("skills-1-study");
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(8).putInt(505).putInt(303).array(), sent(2, 402).body);
		waitFor("the note", 5000, () -> "你学会了破军斩".equals(message()));
		assertEquals(400, world().user.money);
		assertEquals(2, world().npcSkillFlag[0]);
		game.shot("skills-2-learned");
		game.key(-7);
		waitFor("the world", 5000, () -> screen().State == 10);
		game.waitMs(500);

		menu(-6, 0, 2);
		waitDialog(32);
		RoleSkillList list = world().roleSkillList;
		assertEquals(2, screen().getUI_List(screen().ui.focus).size());
		assertEquals("蓄力斩", list.name[0]);
		assertEquals("旋风斩", list.name[1]);
		game.waitMs(500);
		game.shot("skills-3-list");

		// Down to 旋风斩; 0 asks for its detail (129: its id, 0) and the detail shows what the reply tells.
		game.key(-2);
		game.waitMs(300);
		game.key(48);
		assertArrayEquals(ByteBuffer.allocate(4).putShort((short) 301).putShort((short) 0).array(), sent(2, 129).body);
		waitFor("the detail", 5000, () -> world().skillDetialIntro.size() > 0);
		game.waitMs(500);
		game.shot("skills-4-detail");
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
		waitFor("易筋经 in use", 5000, () -> (Byte) get(xinfa, "activitXinfaIndex") == 0);
		game.waitMs(500);
		game.shot("skills-5-xinfa");
	}
}
