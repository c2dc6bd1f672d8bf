package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 18, skills (play/world.rules): 角色 → 技能 opens the skill list (dialog 32) with the skills 27 gave
 * (旋风斩, 蓄力斩, by their needed level); the 0 key asks for the focused skill's detail (129) and shows it.
 */
public class SkillsTest extends ProgressJobs {

	@Test
	public void theSkillListAndASkillsDetail() throws Exception {
		enter("world.rules");

		menu(-6, 0, 2);
		waitDialog(32);
		RoleSkillList list = world().roleSkillList;
		assertEquals(2, screen().getUI_List(screen().ui.focus).size());
		assertEquals("蓄力斩", list.name[0]);
		assertEquals("旋风斩", list.name[1]);
		game.waitMs(500);
		game.shot("skills-1-list");

		// Down to 旋风斩; 0 asks for its detail (129: its id, 0) and the detail shows what the reply tells.
		game.key(-2);
		game.waitMs(300);
		game.key(48);
		assertArrayEquals(ByteBuffer.allocate(4).putShort((short) 301).putShort((short) 0).array(), sent(2, 129).body);
		waitFor("the detail", 5000, () -> world().skillDetialIntro.size() > 0);
		game.waitMs(500);
		game.shot("skills-2-detail");
		assertEquals("旋风斩", world().skillDetialIntro.elementAt(0));
		assertTrue(world().skillDetialIntro.contains("对周围敌人造成140%伤害"));
	}
}
