package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Viewing another player (play/items.rules): the other role's menu (tree 2), 查看 > 查看信息 asks for its data
 * (54 with its id); the reply opens state 101 with RoleInfoView on it: its name, level and title, and its worn set.
 * From the same 查看 rows 查看宠物 shows its pet (514), 查看宠物技能 its pet's skills (594) and one's detail (601), 查看灵缘 its
 * fate ring (643), 查看坐骑 its war horse (668).
 */
public class ViewPlayerTest extends PlayerJobs {

	@Test
	public void viewInfoShowsTheOtherRolesData() throws Exception {
		toWorld("items.rules");
		// The menu is opened only once he stands at the spot with action type 0.
		waitFor("the other role at (250, 330)", 8000,
				() -> other() != null && other().mapX == 250 && other().mapY == 330 && other().actionType == 0);
		openPlayerMenu();
		// 查看 is the fifth row; 查看信息 its first.
		for (int i = 0; i < 4; i++) {
			game.key(-2);
			game.waitMs(200);
		}
		game.key(-5);
		game.waitMs(200);
		game.key(-5);
		// Each view request's body starts with his id as a 4-byte int.
		assertEquals(2001, java.nio.ByteBuffer.wrap(sent(2, 54).body).getInt());
		waitFor("state 101", 5000, () -> screen().State == 101);
		RoleInfoView view = RoleInfoView.getInstance();
		// get reads the view's private fields by reflection.
		GUser viewed = (GUser) get(view, "viewUser");
		assertEquals("白衣客", viewed.name);
		assertEquals("白玉剑", viewed.outFitOn[4].getName());
		String[] lines = (String[]) get(view, "otherAtrribute");
		assertTrue(Arrays.toString(lines), Arrays.asList(lines).contains("等级:5级"));
		assertTrue(Arrays.toString(lines), Arrays.asList(lines).contains("称号:江湖游侠"));
		game.waitMs(500);
		game.shot("view-player");

		// 返回 leaves the view for the menu level it came from (查看); down to 查看宠物 (90): 514 with its id; the pet's detail.
		game.key(-7);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		assertEquals(2001, java.nio.ByteBuffer.wrap(sent(2, 514).body).getInt());
		waitFor("the pet", 5000, () -> world().loading == GameWorld.NOLOADING && world().skillDetialIntro.contains("昵称：小白"));
		game.waitMs(500);
		game.shot("view-player-pet");

		// 返回, down to 查看宠物技能 (88): 594, the list; 0 on 撕咬: its detail (601: the role, skill 3001).
		game.key(-7);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		assertEquals(2001, java.nio.ByteBuffer.wrap(sent(2, 594).body).getInt());
		waitFor("the pet's skills", 5000, () -> screen().State == 101 && get(view, "petSkill") != null
				&& world().loading == GameWorld.NOLOADING);
		// Key 48 is '0', which picks the first skill, 撕咬.
		game.key(48);
		// The 601 body is his id as an int, then the skill as a short.
		java.nio.ByteBuffer skill = java.nio.ByteBuffer.wrap(sent(2, 601).body);
		assertEquals(2001, skill.getInt());
		assertEquals(3001, skill.getShort());
		waitFor("the skill's detail", 5000, () -> screen().showIntro && world().skillDetialIntro.contains("对目标造成150%伤害。"));
		game.shot("view-player-pet-skill");

		// 返回 twice, down to 查看灵缘 (98): 643, the fate ring.
		game.key(-7);
		game.waitMs(300);
		// The first 返回 closes the skill's detail and the second the skill list.
		game.key(-7);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		assertEquals(2001, java.nio.ByteBuffer.wrap(sent(2, 643).body).getInt());
		// Type 3 is the fate ring; type 4 below is the war horse.
		waitFor("the fate ring", 5000, () -> (Byte) get(view, "type") == 3 && world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		game.shot("view-player-fate");

		// 返回, down to 查看坐骑 (105): 668 (the role, 0), the war horse's lines.
		game.key(-7);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		java.nio.ByteBuffer horse = java.nio.ByteBuffer.wrap(sent(2, 668).body);
		assertEquals(2001, horse.getInt());
		// A second int, 0, follows his id.
		assertEquals(0, horse.getInt());
		waitFor("the war horse", 5000, () -> (Byte) get(view, "type") == 4 && world().loading == GameWorld.NOLOADING);
		assertEquals("战骑：赤兔（5级）", ((String[]) get(BattleMountsInfo.getInstance(), "infoString"))[0]);
		game.waitMs(500);
		game.shot("view-player-horse");
	}
}
