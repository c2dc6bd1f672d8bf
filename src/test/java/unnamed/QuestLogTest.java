package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The quest log (任务, dialog 0) with the quests the server sent with the scene: 支线 lists 采药 and 送信;
 * OK on 采药 opens its menu; 任务导航 asks whom to be led to (504), and choosing 捕头 sends 8 (option 9, the quest,
 * the NPC) and the hero walks; 共享任务 sends 320 with its id; 任务明细 asks for the detail (126) and shows it; 放弃任务 asks first, and OK gives it
 * up (124 with its id): the log lists 送信 alone.
 */
public class QuestLogTest extends QuestJobs {

	/** 任务 (tree 0, third row), right to 支线, down to its first row, OK: the quest's menu. */
	void toQuestMenu() {
		// Opens 任务, tree 0's third row.
		menu(-6, 2);
		waitDialog(0);
		game.waitMs(300);
		// Right moves from 主线 to the 支线 page, page 1.
		game.key(-4);
		game.waitMs(300);
		game.key(-2);
		game.waitMs(300);
		game.key(-5);
		// viewStateOfDialog 1 is the quest's menu.
		waitFor("the quest's menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.waitMs(300);
	}

	UI_List list(int page) {
		// The page's first UI is its list.
		return (UI_List) screen().getUI_PageLable(page).gu.getUI((byte) 0);
	}

	@Test
	public void theLogLeadsShowsTheDetailAndGivesAQuestUp() throws Exception {
		toWorldReady();
		toQuestMenu();
		assertEquals(2, list(1).Container.size());
		// An item's name is a String[], joined here to compare.
		assertTrue(String.join("", (String[]) get(list(1).getItem(0)[0], "name")).startsWith("[1]采药[分支任务]"));
		game.shot("questlog-1-menu");

		// 任务导航: 504 with the quest's id; the NPCs to go to (捕头); OK sends 8 (9, 1003, 504) and the hero walks.
		game.key(-5);
		// The first row of the menu, 任务导航, sends 504 with the quest's id, 1003.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1003).array(), sent(2, 504).body);
		waitFor("whom to go to", 5000, () -> screen().viewStateOfDialog == 3);
		game.shot("questlog-2-lead");
		game.key(-5);
		// Nine bytes: option 9 (1), quest 1003 (4), NPC 504 (4).
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 9).putInt(1003).putInt(504).array(), sent(2, 8).body);
		// controlType is 1 while the hero is led and 0 once the walk ends.
		waitFor("the hero led", 5000, () -> hero().controlType == 1);
		waitFor("the walk's end", 8000, () -> hero().controlType == 0 && hero().actionType == 0);
		backToWorld();

		// 共享任务 (fourth; 采药 is shareable): 320 with the quest's id and the note.
		toQuestMenu();
		// Three steps down reach the fourth row, 共享任务.
		for (int i = 0; i < 3; i++) {
			game.key(-2);
		}
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1003).array(), sent(2, 320).body);
		waitMsg("已经发送任务共享");

		// 任务明细 (one up): 126 with the quest's id; the detail shows (view 4) with its text and reward.
		game.key(-1);
		// One up from 共享任务 is 任务明细.
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1003).array(), sent(2, 126).body);
		waitFor("the detail", 5000, () -> screen().viewStateOfDialog == 4 && screen().isMissionDetail);
		assertEquals("[1]采药[分支任务]", world().renWuName);
		assertEquals(200, world().renWuJiangLiInt[0][0]);
		game.shot("questlog-3-detail");

		// OK: the detail's menu; 放弃任务 (fourth) asks; OK gives it up: 124 with its id; the log lists 送信 alone.
		game.key(-5);
		// OK in the detail opens its menu, view 5.
		waitFor("the detail's menu", 3000, () -> screen().viewStateOfDialog == 5);
		game.waitMs(300);
		for (int i = 0; i < 3; i++) {
			game.key(-2);
		}
		game.key(-5);
		waitFor("the question", 3000, () -> screen().viewStateOfDialog == 6);
		game.shot("questlog-4-giveup");
		// OK on the question, view 6, gives the quest up.
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(1003).array(), sent(2, 124).body);
		// Also waits for 1003 to leave the quest list, since the view can return before the list
		// changes.
		waitFor("the log again", 5000, () -> screen().viewStateOfDialog == 0 && screen().State == 30
				&& screen().dialogId == 0 && !world().roleQuestList.questList.containsKey("1003"));
		assertEquals(1, list(1).Container.size());
		assertTrue(String.join("", (String[]) get(list(1).getItem(0)[0], "name")).startsWith("[2]送信"));
		assertFalse(world().roleQuestList.questList.containsKey("1003"));
		game.key(-4);
		game.waitMs(300);
		game.shot("questlog-5-given-up");
	}
}
