package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The team (play/world.rules): 社交 > 邀请组队 in the other player's menu (menu 56, keys 3 and 2) sends 58 with 白衣客's
 * name; the server answers with the team (64: the hero leads, 白衣客 joins; 65: his hp), which shows at the top left.
 * 社交 > 队伍 (menu 11) opens the team dialog (21) with 白衣客 and the 离开队伍 row; the leader's menu turns the team
 * into a big one (344) and hands the lead to 白衣客 (57), and 离开队伍 with its confirmation sends 59 (leave, the
 * hero's id), after which the list is empty and the right soft key goes back to the menu. 跟随 (menu 59, key 3 in 社交) sends 319 with the role's type and id.
 */
public class TeamTest extends TeamJobs {
	@Test
	public void inviteFormsTheTeamAndTheDialogActsOnIt() throws Exception {
		toOtherPlayer();
		GameWorld world = world();
		openPlayerMenu();
		game.key(51); // 社交
		game.key(50); // 邀请组队
		byte[] name = "白衣客".getBytes(StandardCharsets.UTF_8);
		// The body is a 2-byte big-endian length, then the UTF-8 bytes: 白衣客 is 9 bytes, so the
		// body is 11 bytes.
		assertArrayEquals(ByteBuffer.allocate(2 + name.length).putShort((short) name.length).put(name).array(), sent(2, 58).body);
		waitShown("组队邀请已经发出");
		waitFor("the team", 5000, () -> world.teamList.size() == 2);
		// The team list is keyed by the id as a string: "2001" is 白衣客 and "103" is the hero.
		TeamRole him = (TeamRole) world.teamList.get("2001");
		assertEquals("白衣客", him.name);
		assertEquals(0, him.leader);
		assertEquals(1, ((TeamRole) world.teamList.get("103")).leader);
		waitFor("his hp (65)", 3000, () -> him.hp == 80);
		assertEquals(100, him.maxHp);
		game.shot("team-1-scene");
		// The menu stays; 3 跟随 (319: type 3, his id) follows him and goes back to the scene.
		game.key(51);
		// Five bytes: type 3, then his id as a 4-byte int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 3).putInt(2001).array(), sent(2, 319).body);
		waitFor("the scene", 3000, () -> screen().State == 10);
		game.waitMs(500);

		// 社交 > 队伍: the dialog lists 白衣客 (not the leader) and 离开队伍; the hero's own row is left out.
		menu(-7, 0, 1);
		waitFor("the team dialog", 3000, this::teamDialog);
		// Only the other member and the 离开队伍 row are listed; relation 0 means he is not the
		// leader.
		assertArrayEquals(new String[] { "白衣客", "离开队伍" }, world.playerListName);
		assertEquals(0, world.playerListRelation[0]);
		game.shot("team-2-dialog");

		// OK on 白衣客: the leader's menu; 9 转化为团队 (344), the answer makes it a big team.
		game.key(-5);
		waitFor("the leader's menu", 3000, () -> screen().viewStateOfDialog == 3);
		game.shot("team-3-leader-menu");
		// Key code 57 is the '9' key, and 52 below is '4'.
		game.key(57);
		// 344 carries no body.
		assertEquals(0, sent(2, 344).body.length);
		waitFor("the big team", 3000, () -> world.isBigTeam);

		// OK, 4 转让队长 (57 with his id): the answer makes him the leader, in the dialog's list too.
		game.key(-5);
		waitFor("the leader's menu", 3000, () -> screen().viewStateOfDialog == 3);
		game.key(52);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(2001).array(), sent(2, 57).body);
		// Both the team entry and the dialog's relation must change, so the dialog list is
		// refreshed from the answer.
		waitFor("him leading", 3000, () -> him.leader == 1 && world.playerListRelation[0] == 1);

		// Down to 离开队伍, OK, and OK on the confirmation: 59 (1 leave, the hero's id); the team is gone.
		game.key(-2);
		game.key(-5);
		waitFor("the confirmation", 3000, () -> screen().viewStateOfDialog == 2);
		game.shot("team-4-leave");
		game.key(-5);
		// Byte 1 means leave, followed by the hero's id 103.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(103).array(), sent(2, 59).body);
		waitShown("青衫客退出队伍");
		assertTrue(world.teamList.isEmpty());
		assertNull(world.playerListName);
		game.shot("team-5-left");
		game.key(-7); // back to the function menu it came from
		waitFor("the function menu", 3000, () -> screen().State == 11);
	}
}
