package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 17, the quest chains at 捕头's list: 开启跑环 (331 with the NPC), 跑环详情 (332: dialog 108 shows the chain),
 * 跳过本环 (333 not confirmed; the server's question; OK: 333 confirmed), 门派任务详情 (486: dialog 108), 任务组 (507:
 * dialog 40 offers the group's quest).
 */
public class QuestChainTest extends QuestJobs {

	/** Moves the function list's focus down to the row and chooses it. */
	void choose(int row) {
		while (screen().focusOfDialog != row) {
			game.key(-2);
		}
		game.key(-5);
	}

	byte[] npc() {
		return ByteBuffer.allocate(4).putInt(504).array();
	}

	@Test
	public void ringQuestsOccupationChainAndQuestGroupAtTheNpc() throws Exception {
		toWorldReady();
		toNpcList();
		assertEquals(10, world().npcFunctionList.size());

		choose(3);
		assertArrayEquals(npc(), sent(2, 331).body);
		waitMsg("开启跑环任务请求已发送");

		choose(5);
		assertArrayEquals(npc(), sent(2, 332).body);
		waitDialog(108);
		assertNotNull(world().questChainDetail);
		game.shot("chain-1-ring");
		game.key(-5);
		waitFor("the list", 3000, () -> screen().State == 18);

		choose(4);
		assertArrayEquals(new byte[] { 0, 0, 0, 1, (byte) 0xf8 }, sent(2, 333).body);
		waitFor("the question", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && "跳过本环需要10元宝，确定吗？".equals(a.content);
		});
		game.key(-5);
		waitFor("the second 333", 5000, () -> count(333) == 2);
		assertArrayEquals(new byte[] { 1, 0, 0, 1, (byte) 0xf8 }, last(333));
		game.waitMs(500);

		choose(7);
		assertArrayEquals(npc(), sent(2, 486).body);
		waitDialog(108);
		assertNotNull(world().questChainDetail);
		game.shot("chain-2-occupation");
		game.key(-7);
		waitFor("the list", 3000, () -> screen().State == 18);

		choose(8);
		assertArrayEquals(npc(), sent(2, 507).body);
		waitDialog(40);
		assertEquals(2, world().getOrGiveMission);
		assertEquals(1004, world().selectMissionId);
		assertTrue(world().renWuName.startsWith("巡逻"));
		assertTrue(game.shot("chain-3-group") != null);
	}
}
