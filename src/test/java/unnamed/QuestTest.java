package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Quests at the NPC: 捕头 (504) lists a quest to take (缉拿野狼) and one to hand in (送信, in the quest list
 * the server sent with the scene). Choosing 缉拿野狼 asks for it (118) and dialog 40 shows it with its rewards; OK
 * takes it (122 with its id), 捕头's mark turns (119); a fight (旋风斩, key 1) brings its update (42: done) and the
 * quest log (任务) lists it as done. Choosing 送信 shows its
 * hand-in text; OK hands it in (123: the NPC, the quest, the reward choice) and the reward (139) is the hero's; its
 * answer releases the hand-in lock, so handing in again sends 123 again.
 */
public class QuestTest extends QuestJobs {
	@Test
	public void aQuestIsTakenAtTheNpcListedInTheLogAndAnotherHandedIn() throws Exception {
		toWorldReady("quests.rules");
		// This object is kept, and its iconId is watched later for the change.
		GNPC npc = (GNPC) world().scene.npcs.get("504");
		assertEquals("捕头", npc.name);
		assertEquals(2, npc.iconId);
		toNpcList();
		assertEquals("捕头：近来野狼伤人，少侠可愿相助？", world().npcFunctionMenu[1]);
		// Row 0 is 送信 to hand in (-4), row 1 the quiz, and row 2 缉拿野狼 to take (-2).
		NpcQuest give = (NpcQuest) world().npcFunctionList.elementAt(0);
		NpcQuest take = (NpcQuest) world().npcFunctionList.elementAt(2);
		assertEquals(-4, give.npcFunctionId);
		assertEquals("送信", give.name);
		assertEquals(-2, take.npcFunctionId);
		assertEquals("缉拿野狼[主线任务]", take.name);
		game.shot("quest-1-npc");

		// 缉拿野狼 (below the quiz 考校): 118 with its id; dialog 40 offers it (mode 2) with its rewards.
		game.key(-2);
		// Two steps down pass 送信 and the quiz.
		game.key(-2);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1001).array(), sent(2, 118).body);
		waitDialog(40);
		assertEquals(2, world().getOrGiveMission);
		assertEquals("金钱:", world().renWuJiangLiName[0]);
		assertEquals(500, world().renWuJiangLiInt[0][0]);
		assertEquals("经验:", world().renWuJiangLiName[1]);
		assertEquals(200, world().renWuJiangLiInt[1][0]);
		game.shot("quest-2-offer");

		// OK takes it: 122 with its id; the quest is the hero's and 捕头's mark turns to 0 (to hand in).
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1001).array(), sent(2, 122).body);
		waitMsg("你已经领取了缉拿野狼任务");
		waitFor("捕头's mark", 3000, () -> npc.iconId == 0);
		// Quests are keyed by their id as a string.
		RoleQuest quest = (RoleQuest) world().roleQuestList.questList.get("1001");
		assertNotNull(quest);
		assertEquals("缉拿野狼", quest.name);

		// Back to the list, back to the world; 旋风斩 (key 1): the fight's 136 brings the quest's update (42).
		game.key(-7);
		waitFor("the function list", 3000, () -> screen().State == 18);
		game.key(-7);
		waitFor("the world", 3000, () -> screen().State == 10);
		game.waitMs(300);
		// 49 is key 1, 旋风斩.
		game.key(49);
		// Only that 136 went out is checked.
		sent(2, 136);
		// State 1 with one kill counted means done.
		waitFor("the quest done", 5000, () -> quest.state == 1 && quest.allreadyFinishNum[0] == 1);

		// 任务 (tree 0, third row) opens the log: 主线 lists 缉拿野狼, done.
		menu(-6, 2);
		waitDialog(0);
		UI_List list = (UI_List) screen().getUI_PageLable(0).gu.getUI((byte) 0);
		assertEquals("[1]缉拿野狼[主线任务]  完成", String.join("", (String[]) get(list.getItem(0)[0], "name")));
		game.shot("quest-3-log");
		backToWorld();

		// 送信 (first in the list): 118 with its id; dialog 40 shows the hand-in (mode 0) and its rewards.
		openNpcList();
		// The focus is on the first row, 送信.
		game.key(-5);
		// The first 118 was for 缉拿野狼, so this one is the second.
		waitFor("the second 118", 5000, () -> count(118) == 2);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1002).array(), last(118));
		waitDialog(40);
		assertEquals(0, world().getOrGiveMission);
		assertEquals(300, world().renWuJiangLiInt[0][0]);
		assertEquals(100, world().renWuJiangLiInt[1][0]);
		game.shot("quest-4-handin");

		// OK hands it in: 123 (捕头, 送信, reward 0); the quest leaves the list and the reward is the hero's.
		long money = hero().money;
		// Money is read before OK: 600 plus the 300 reward gives 900.
		game.key(-5);
		// Nine bytes: NPC 504 (4), quest 1002 (4), reward choice 0 (1).
		assertArrayEquals(ByteBuffer.allocate(9).putInt(504).putInt(1002).put((byte) 0).array(), sent(2, 123).body);
		waitFor("the reward", 5000, () -> hero().money == 900);
		assertEquals(600, money);
		assertEquals(100, hero().getExp());
		assertFalse(world().roleQuestList.questList.containsKey("1002"));
		waitMsg("你完成了");
		assertTrue(game.shot("quest-5-done") != null);

		// The answer releases the hand-in's lock: 捕头's list comes again, and 送信 handed in once more sends 123 again.
		waitFor("the list again", 5000, () -> screen().State == 18 && count(120) == 3);
		game.key(-5);
		waitDialog(40);
		game.key(-5);
		// A second 123 shows the lock was released.
		waitFor("a second 123", 5000, () -> count(123) == 2);
	}
}
