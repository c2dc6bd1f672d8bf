package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: 宠物坐骑 → 宠物技能 asks for the pet-taming skills (589, page 0) and dialog 169 lists them; OK levels
 * the chosen one up (590 with its id), and the reply's level shows.
 */
public class PetSkillTest extends PetJobs {
	@Test
	public void thePassiveSkillsListAndLevelUp() throws Exception {
		enter("world.rules");
		petsMenu(1);
		assertEquals(0, sent(2, 589).body[0]);
		waitDialog(169);
		PetSkill skill = screen().petSkill[0];
		assertEquals("驯兽术", skill.name);
		assertEquals(2, skill.curLevel);
		game.waitMs(500);
		game.shot("pet-skill-1");

		// -5 is OK. It levels up the first skill, whose id is 601.
		game.key(-5);
		// 590's body is the skill's id alone: four big-endian bytes.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(601).array(), sent(2, 590).body);
		// The skill was read before the key, so this wait only ends if the reply updates that same
		// object.
		waitFor("level 3", 5000, () -> skill.curLevel == 3);
		game.waitMs(500);
		game.shot("pet-skill-2");
	}
}
