package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Cultivation (play/world.rules): 角色 → 经脉 opens dialog 126 and asks for its meridians (367); the tabs
 * 任脉/督脉 and 任脉's points 关元 and 气海 show. Down enters the tree on 关元; OK opens it (364: the point, 0) and
 * the reply makes it a level-1 skill of the hero with its 修为 left; down to 气海, 0 asks for its detail (366) and
 * the detail shows. 角色 → 秘籍 asks for the cheats (655) and dialog 180 shows 破军诀; OK asks for its setup (654 with its id),
 * OK, OK puts the learned 破军秘笈·上 into the first slot and the left soft key saves the slots (656). 角色 → 真气查看
 * asks for the zhenqi skills (703) and dialog 191 shows 金刚护体; 角色 → 真气修炼 (dialog 189), then 0 asks for the
 * chosen element's detail (707: element 0) and its lines show.
 */
public class CultivationTest extends ProgressJobs {

	@Test
	public void meridians() throws Exception {
		enter("world.rules");

		// 角色 → 经脉 through the left soft key's menu.
		menu(-6, 0, 4);
		waitDialog(126);
		sent(2, 367);
		Meridian m = world().meridian;
		// The tree arrives only with 367's answer; the fields are read by their private names.
		waitFor("the tree", 5000, () -> get(m, "meridianTree") != null);
		assertArrayEquals(new String[] { "任脉", "督脉" }, (String[]) get(m, "meridianName"));
		MeridianTreeData tree = (MeridianTreeData) get(m, "meridianTree");
		assertEquals("关元", tree.getSkillData("101").name);
		assertEquals("气海", tree.getSkillData("102").name);
		game.waitMs(500);
		game.shot("cultivation-1-meridians");

		// Down enters the tree on 关元.
		game.key(-2);
		game.waitMs(300);
		game.key(-5);
		// 364: the point 101 as a short, then 0.
		assertArrayEquals(ByteBuffer.allocate(3).putShort((short) 101).put((byte) 0).array(), sent(2, 364).body);
		waitFor("关元 open", 5000, () -> hero().getOnSkill("101") != null);
		assertEquals(1, hero().getOnSkill("101").level);
		// Opening 关元 leaves 900 修为.
		assertEquals(900, hero().xiuWei);
		assertEquals("关元穴已打通", message());
		game.waitMs(500);
		game.shot("cultivation-2-point-open");

		game.key(-2);
		game.waitMs(300);
		// Key 48 on 气海 asks for its detail; 366 carries only the point id as a short.
		game.key(48);
		assertArrayEquals(ByteBuffer.allocate(2).putShort((short) 102).array(), sent(2, 366).body);
		waitFor("the detail", 5000, () -> screen().showIntro);
		assertEquals("气海", world().skillDetialIntro.elementAt(0));
		assertTrue(world().skillDetialIntro.contains("内力上限+50"));
		game.waitMs(500);
		game.shot("cultivation-3-point-detail");
	
		// Back to the scene, so the next menu opens from the world.
		back();

		menu(-6, 0, 7);
		sent(2, 655);
		waitDialog(180);
		RoleCheats cheats = RoleCheats.getInstance();
		assertEquals("破军诀", ((Icon[]) get(cheats, "occupSkillIcons"))[0].getNameString());
		game.waitMs(500);
		game.shot("cultivation-4-cheats");
		game.key(-5);
		// 654 carries the cheat's id, 21, as a short.
		assertArrayEquals(ByteBuffer.allocate(2).putShort((short) 21).array(), sent(2, 654).body);
		waitFor("the setup", 5000, () -> (Byte) get(cheats, "state") == 1 && get(cheats, "setups") != null);
		game.waitMs(500);
		// Two OKs put the learned 破军秘笈·上 into the first slot.
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		game.waitMs(300);
		assertEquals("破军秘笈·上", ((Icon[]) get(cheats, "setups"))[0].getNameString());
		game.shot("cultivation-5-cheat-slotted");
		game.key(-6);
		// 656: the byte 2, then the shorts 31 and -1.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 2).putShort((short) 31).putShort((short) -1).array(), sent(2, 656).body);
		waitFor("the note", 5000, () -> "秘笈配置已保存".equals(message()));
		back();

		menu(-6, 0, 6);
		sent(2, 703);
		waitDialog(191);
		ZhenQiFunctionSet zq = ZhenQiFunctionSet.getInstance();
		waitFor("the zhenqi skills", 5000, () -> get(zq, "zhenQiSkillIcons") != null);
		assertEquals("金刚护体", ((Icon[]) get(zq, "zhenQiSkillIcons"))[0].getNameString());
		assertEquals("下一级：金刚护体二重", ((String[]) get(zq, "zhenQiSkillNext"))[0]);
		game.waitMs(500);
		game.shot("cultivation-6-zhenqi-skills");
		back();

		menu(-6, 0, 5);
		waitDialog(189);
		// The page is ready once its font is set, and only then does key 48 ask for the detail.
		waitFor("the elements", 5000, () -> get(ZhenQiFunctionSet.getInstance(), "font") != null);
		game.key(48);
		// 707: element 0, the chosen one.
		assertArrayEquals(new byte[] { 0 }, sent(2, 707).body);
		waitFor("the detail", 5000, () -> world().skillDetialIntro.contains("升至二重需要真气20"));
		assertEquals("金·一重：攻击+10", world().skillDetialIntro.elementAt(0));
		game.waitMs(500);
		game.shot("cultivation-7-zhenqi-detail");
	}

	/** Back to the world: the right soft key until the scene shows. */
	private void back() throws InterruptedException {
		// Six presses bound the loop; the wait below then fails if the scene never shows.
		for (int i = 0; i < 6 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(500);
		}
		waitFor("the world", 3000, () -> screen().State == 10);
	}
}
