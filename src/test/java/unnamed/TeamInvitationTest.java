package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The team, what the server brings (play/team.rules): 白衣客's invitation (58) shows as alert 58 once the scene has no
 * dialog; 接受 (left soft key) sends 63 (1, his id) and the answer (64) puts the hero into his team. With the team,
 * the blow that kills 野狼 brings a loot roll (72: alert 72 with 狼牙); 需求 (left soft key) sends 72 with the roll's
 * id, the dice's winner shows (61), and the leader's instance prompt (13) sends 12 on OK.
 */
public class TeamInvitationTest extends TeamJobs {
	/**
	 * The current action alert, or null. Callers check for null before reading type.
	 */
	AlertAction action() {
		return (AlertAction) world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
	}

	@Test
	public void anInvitationIsAcceptedAndTheTeamRollsForLoot() throws Exception {
		toTeamWorld("team.rules");
		GameWorld world = world();
		waitFor("the invitation", 5000, () -> action() != null && action().type == 58);
		assertEquals("白衣客邀请你加入队伍", action().content);
		game.shot("team-invitation");
		game.key(-6); // 接受
		// Body: 1 (accept), then the inviter's id 2001.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(2001).array(), sent(2, 63).body);
		waitFor("the team", 5000, () -> world.teamList.size() == 2);
		// teamList is keyed by the id as a string: 2001 leads (1), the hero 103 does not (0).
		assertEquals(1, ((TeamRole) world.teamList.get("2001")).leader);
		assertEquals(0, ((TeamRole) world.teamList.get("103")).leader);

		// 0 until 野狼 is the target, OK strikes it dead (136); the team's roll for 狼牙 pops up.
		for (int i = 0; i < 6 && world.scene.choicedSpriteId != 5001; i++) {
			game.key(48);
			game.waitMs(300);
		}
		game.key(-5);
		sent(2, 136);
		waitFor("the roll", 5000, () -> action() != null && action().type == 72);
		assertEquals("狼牙", world.rollTempGoods.getName());
		game.shot("team-roll");
		game.key(-6); // 需求
		ByteBuffer roll = ByteBuffer.wrap(sent(2, 72).body);
		// The body starts with the roll's id, 7.
		assertEquals(7, roll.getInt());
		waitShown("掉落任务物品 狼牙 青衫客投骰获胜获得该物品");

		// The leader's instance: OK follows him in (12: subType, instance id, npc id, me).
		waitFor("the instance prompt", 5000, () -> action() != null && action().type == 13);
		assertEquals("队长白衣客进入了副本狼窝，是否跟随进入？", action().content);
		game.shot("team-instance");
		game.key(-5);
		// 10 bytes: 1 + 4 + 4 + 1.
		assertArrayEquals(ByteBuffer.allocate(10).put((byte) 1).putInt(9).putInt(0).put((byte) 1).array(), sent(2, 12).body);
	}
}
