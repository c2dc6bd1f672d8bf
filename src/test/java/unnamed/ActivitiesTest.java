package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * Activities. The left soft key's 活动 (menu 9) asks for the activity menu (297; state 43);
 * 活动日历 asks for the calendar (294) and opens it (dialog 119, a page a weekday); OK on 比武大会 asks for its
 * description (295), and the server asks whether to join (428): the left soft key joins (464). 礼包兑换 opens the
 * gift-code form (30); the typed code goes to the server (293) and its answer shows. In 七日目标 a tap past the
 * last tab keeps the day.
 */
public class ActivitiesTest extends EventsJobs {
	@Test
	public void theCalendarJoinsAndTheGiftCodeGoes() throws Exception {
		toWorldReady();
		activities();
		// Asking for the activity menu sends an empty body.
		assertEquals(0, sent(2, 297).body.length);
		game.shot("events-activities");
		game.key(-5); // 活动日历
		assertArrayEquals(new byte[] { 1, -1 }, sent(2, 294).body);
		waitFor("the calendar", 5000, () -> screen().State == 30 && screen().dialogId == 119);
		assertEquals("比武大会", world().ActivityDetail[0][0][0]);
		assertEquals("20:00", world().ActivityDetail[0][0][1]);
		game.key(-2); // into Sunday's list
		game.shot("events-calendar");
		game.key(-5);
		// The body is the activity id 11 as a four-byte int.
		assertArrayEquals(new byte[] { 0, 0, 0, 11 }, sent(2, 295).body);
		waitFor("the description and the question", 5000, () -> screen().viewStateOfDialog == 1
				&& world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("你是否参加活动【比武大会】?精力值：50/100", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("events-join");
		game.key(-6);
		// Joining sends the same id as the description.
		assertArrayEquals(new byte[] { 0, 0, 0, 11 }, sent(2, 464).body);
		// The reply lowers 精力 from the 50 in the question to 40.
		waitFor("the answer", 5000, () -> "40".equals(world().jingLi));

		// The calendar goes back to the scene; 活动 again.
		back();
		activities();
		game.key(-2);
		game.key(-5); // 礼包兑换
		waitFor("the gift-code form", 3000, () -> shown() instanceof FormContr);
		game.text("NEWBIE2026");
		game.shot("events-gift");
		game.command("发送");
		// writeUTF gives a two-byte length, then the code's bytes.
		ByteArrayOutputStream code = new ByteArrayOutputStream();
		new DataOutputStream(code).writeUTF("NEWBIE2026");
		assertArrayEquals(code.toByteArray(), sent(2, 293).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "兑换成功，礼包已放入背包。".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));

		// 问卷调查: the list (480, dialog 142), OK on it asks for its question (463, dialog 143); OK marks 好玩,
		// the left soft key sends it (479: the questionnaire, type 0, the question, option 0 as bit 0x80); the thanks show.
		activity(2);
		assertEquals(0, sent(2, 480).body.length);
		waitFor("the questionnaires", 5000, () -> screen().dialogId == 142 && world().loading == GameWorld.NOLOADING);
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 0, 0, 7 }, sent(2, 463).body);
		waitFor("the question", 5000, () -> screen().dialogId == 143 && world().loading == GameWorld.NOLOADING);
		assertEquals("你觉得新手村好玩吗？", world().question);
		game.key(-5); // 好玩 marked
		game.shot("events-questionnaire");
		game.key(-6); // 提交
		assertArrayEquals(new byte[] { 0, 0, 0, 7, 0, 0, 0, 0, 1, (byte) 0x80 }, sent(2, 479).body);
		waitFor("the thanks", 5000, () -> screen().State == 10 && world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "感谢参与问卷调查！".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));

		// 在线公告: 518, the bulletin board shows the server's text.
		activity(3);
		assertEquals(0, sent(2, 518).body.length);
		waitFor("the bulletin", 5000, () -> world().commBulletinOn && "公告板".equals(world().commButtetin.bulletin_title));
		game.shot("events-bulletin");
		game.key(-6);
		waitFor("the bulletin closed", 3000, () -> !world().commBulletinOn);

		// 七日目标: 612 (-1: today), dialog 172 shows day 1's goal; the left soft key claims it (613).
		activity(4);
		assertArrayEquals(new byte[] { -1 }, sent(2, 612).body);
		waitFor("the goals", 5000, () -> screen().State == 30 && screen().dialogId == 172
				&& world().loading == GameWorld.NOLOADING);
		assertEquals("初入江湖", ((String[]) get(AchivementsSeven.getInstance(), "titles"))[0]);
		game.shot("events-seven-days");
		game.key(-6);
		assertArrayEquals(new byte[] { 0 }, sent(2, 613).body);
		waitFor("the reward", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "奖励已领取".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		// A tap at the tab row's right edge, past the last of the two tabs, leaves day 0; the left soft key still claims it.
		game.tap(Defaults.CANVAS_W - 2, 28 + Defaults.sfh / 2);
		assertEquals((byte) 0, get(AchivementsSeven.getInstance(), "day"));
		assertEquals(172, screen().dialogId);
		game.key(-6);
		// sent() already took the first claim, so the wait counts until a second 613 arrives.
		waitFor("the second claim", 5000, () -> count(613) == 2);
		assertArrayEquals(new byte[] { 0 }, last(613));

		// 每日活跃: 694, dialog 187 lists today's page; down, OK on 击败野狼 asks for it (695: its id, type 1 info, false)
		// and its text shows.
		back();
		activity(5);
		assertEquals(0, sent(2, 694).body.length);
		waitFor("the activity points", 5000, () -> screen().State == 30 && screen().dialogId == 187
				&& world().loading == GameWorld.NOLOADING);
		game.key(-2); // from the page's label into its list (日常)
		game.key(-2); // 击败野狼
		game.shot("events-activity-points");
		game.key(-5);
		// The body is the id 111 as an int, then type 1, then false as a zero byte.
		assertArrayEquals(new byte[] { 0, 0, 0, 111, 1, 0 }, sent(2, 695).body);
		waitFor("the item's text", 5000, () -> "击败十只野狼可得十点活跃度。".equals(get(ActivityPointSet.getInstance(), "info")));
		game.shot("events-activity-info");
	}

	/** Back in the scene (the right soft key until then). */
	void back() {
		// Each poll presses back once until the scene shows, since how many layers are open
		// varies.
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
				game.waitMs(300);
			}
			return screen().State == 10;
		});
		game.waitMs(500);
	}

	/** 活动, then the activity menu's entry this many rows down. */
	void activity(int downs) {
		// Every entry starts from the scene, so the downs are counted from the top of a freshly
		// opened menu.
		back();
		activities();
		for (int i = 0; i < downs; i++) {
			game.key(-2);
		}
		game.key(-5);
	}

	/** The left soft key's 活动 (its eighth entry): 297, the activity menu (state 43). */
	void activities() {
		game.key(-6);
		waitFor("the left function menu", 3000, () -> screen().State == 11);
		// Seven downs reach index 7. The id check fails if the menu order changes.
		for (int i = 0; i < 7; i++) {
			game.key(-2);
		}
		assertEquals(9, world().funcMenuManager.getMenuFunction()[7].getId());
		// The count is read first, so a second opening also waits for its own 297.
		int asked = count(297);
		game.key(-5); // 活动
		waitFor("the activity menu", 5000, () -> count(297) == asked + 1 && screen().State == 43);
	}
}
