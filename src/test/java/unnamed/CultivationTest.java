package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 18, cultivation (play/world.rules): 角色 → 经脉 opens dialog 126 and asks for its meridians (367); the tabs
 * 任脉/督脉 and 任脉's points 关元 and 气海 show. Down enters the tree on 关元; OK opens it (364: the point, 0) and
 * the reply makes it a level-1 skill of the hero with its 修为 left; down to 气海, 0 asks for its detail (366) and
 * the detail shows.
 */
public class CultivationTest extends ProgressJobs {

	@Test
	public void meridians() throws Exception {
		enter("world.rules");

		menu(-6, 0, 4);
		waitDialog(126);
		sent(2, 367);
		Meridian m = world().meridian;
		waitFor("the tree", 5000, () -> get(m, "meridianTree") != null);
		assertArrayEquals(new String[] { "任脉", "督脉" }, (String[]) get(m, "meridianName"));
		MeridianTreeData tree = (MeridianTreeData) get(m, "meridianTree");
		assertEquals("关元", tree.getSkillData("101").name);
		assertEquals("气海", tree.getSkillData("102").name);
		game.waitMs(500);
		game.shot("cultivation-1-meridians");

		game.key(-2);
		game.waitMs(300);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(3).putShort((short) 101).put((byte) 0).array(), sent(2, 364).body);
		waitFor("关元 open", 5000, () -> hero().getOnSkill("101") != null);
		assertEquals(1, hero().getOnSkill("101").level);
		assertEquals(900, hero().xiuWei);
		assertEquals("关元穴已打通", message());
		game.waitMs(500);
		game.shot("cultivation-2-point-open");

		game.key(-2);
		game.waitMs(300);
		game.key(48);
		assertArrayEquals(ByteBuffer.allocate(2).putShort((short) 102).array(), sent(2, 366).body);
		waitFor("the detail", 5000, () -> screen().showIntro);
		assertEquals("气海", world().skillDetialIntro.elementAt(0));
		assertTrue(world().skillDetialIntro.contains("内力上限+50"));
		game.waitMs(500);
		game.shot("cultivation-3-point-detail");
	}
}
