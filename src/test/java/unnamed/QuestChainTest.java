package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The quest chains at 捕头's list: 开启跑环 (331 with the NPC), 跑环详情 (332: dialog 108 shows the chain),
 * 跳过本环 (333 not confirmed; the server's question; OK: 333 confirmed), 门派任务详情 (486: dialog 108), 任务组 (507:
 * dialog 40 offers the group's quest; its question (429), OK: 429 yes), the quiz 考校 (444: dialog 133 asks; the right answers send 445).
 */
public class QuestChainTest extends QuestJobs {

	/** Moves the function list's focus down to the row and chooses it. */
	void choose(int row) {
		// Moves down only, so the row must be reachable from the current focus that way.
		while (screen().focusOfDialog != row) {
			game.key(-2);
		}
		game.key(-5);
	}

	byte[] npc() {
		// NPC 504 as four big-endian bytes.
		return ByteBuffer.allocate(4).putInt(504).array();
	}

	@Test
	public void ringQuestsOccupationChainAndQuestGroupAtTheNpc() throws Exception {
		toWorldReady();
		toNpcList();
		// The row numbers chosen below depend on these eleven rows and their order.
		assertEquals(11, world().npcFunctionList.size());

		choose(4);
		assertArrayEquals(npc(), sent(2, 331).body);
		waitMsg("开启跑环任务请求已发送");

		choose(6);
		assertArrayEquals(npc(), sent(2, 332).body);
		waitDialog(108);
		assertNotNull(world().questChainDetail);
		game.shot("chain-1-ring");
		game.key(-5);
		waitFor("the list", 3000, () -> screen().State == 18);

		choose(5);
		// Byte 0 means not confirmed. 0,0,1,0xf8 is the int 0x1F8, which is 504, the NPC.
		assertArrayEquals(new byte[] { 0, 0, 0, 1, (byte) 0xf8 }, sent(2, 333).body);
		waitFor("the question", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && "跳过本环需要10元宝，确定吗？".equals(a.content);
		});
		// OK on the server's question sends 333 again, confirmed.
		game.key(-5);
		waitFor("the second 333", 5000, () -> count(333) == 2);
		// The first byte is now 1, confirmed, with the same NPC.
		assertArrayEquals(new byte[] { 1, 0, 0, 1, (byte) 0xf8 }, last(333));
		game.waitMs(500);

		choose(8);
		assertArrayEquals(npc(), sent(2, 486).body);
		waitDialog(108);
		assertNotNull(world().questChainDetail);
		game.shot("chain-2-occupation");
		game.key(-7);
		waitFor("the list", 3000, () -> screen().State == 18);

		choose(9);
		assertArrayEquals(npc(), sent(2, 507).body);
		waitDialog(40);
		assertEquals(2, world().getOrGiveMission);
		assertEquals(1004, world().selectMissionId);
		assertTrue(world().renWuName.startsWith("巡逻"));
		// The group's question (429); OK says yes: 429 (true, the group 7, the role 2001).
		waitFor("the group's question", 5000, () -> {
			// Dialog 40 and the group's question come together. The question must be up before OK
			// answers it.
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
			return a != null && "白衣客邀请你加入任务组，是否同意？".equals(a.content);
		});
		game.shot("chain-3-group");
		game.key(-5);
		// Nine bytes: yes (1), group 7 (4), role 2001 (4).
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(7).putInt(2001).array(), sent(2, 429).body);

		// The quiz 考校 (-101): 444 with its id; dialog 133 asks; OK marks an option and OK again answers: the
		// right ones (the first here) answer both, then 445 with the quest's id, and the reward (139: exp) comes.
		game.key(-7);
		// From dialog 40 the right soft key returns to the function list.
		waitFor("the list", 3000, () -> screen().State == 18);
		// Row 1 is 考校, id 1005.
		choose(1);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1005).array(), sent(2, 444).body);
		waitDialog(133);
		assertEquals("捕头考你：野狼怕什么？", world().questionQuest[0]);
		game.waitMs(300);
		game.shot("chain-4-quiz");
		// OK marks the first option, and the next OK answers. The second question then takes
		// focus.
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		// focusOfDialog 1 is the second question.
		waitFor("the second question", 3000, () -> screen().focusOfDialog == 1);
		game.waitMs(300);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1005).array(), sent(2, 445).body);
		// The reward is the 150 exp, and the dialog closes back to the world.
		waitFor("the reward", 5000, () -> hero().getExp() == 150 && screen().State == 10);
		assertTrue(game.shot("chain-5-quiz-done") != null);
	}
}
