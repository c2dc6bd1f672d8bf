package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * Job 30, activities (issue 18). The left soft key's 活动 (menu 9) asks for the activity menu (297; state 43);
 * 活动日历 asks for the calendar (294) and opens it (dialog 119, a page a weekday); OK on 比武大会 asks for its
 * description (295), and the server asks whether to join (428): the left soft key joins (464). 礼包兑换 opens the
 * gift-code form (30); the typed code goes to the server (293) and its answer shows.
 */
public class ActivitiesTest extends EventsJobs {
	@Test
	public void theCalendarJoinsAndTheGiftCodeGoes() throws Exception {
		toWorldReady();
		activities();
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
		assertArrayEquals(new byte[] { 0, 0, 0, 11 }, sent(2, 295).body);
		waitFor("the description and the question", 5000, () -> screen().viewStateOfDialog == 1
				&& world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("你是否参加活动【比武大会】?精力值：50/100", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("events-join");
		game.key(-6);
		assertArrayEquals(new byte[] { 0, 0, 0, 11 }, sent(2, 464).body);
		waitFor("the answer", 5000, () -> "40".equals(world().jingLi));

		// The calendar goes back to the scene; 活动 again.
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
			}
			return screen().State == 10;
		});
		activities();
		game.key(-2);
		game.key(-5); // 礼包兑换
		waitFor("the gift-code form", 3000, () -> shown() instanceof FormContr);
		game.text("NEWBIE2026");
		game.shot("events-gift");
		game.command("发送");
		ByteArrayOutputStream code = new ByteArrayOutputStream();
		new DataOutputStream(code).writeUTF("NEWBIE2026");
		assertArrayEquals(code.toByteArray(), sent(2, 293).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "兑换成功，礼包已放入背包。".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
	}

	/** The left soft key's 活动 (its eighth entry): 297, the activity menu (state 43). */
	void activities() {
		game.key(-6);
		waitFor("the left function menu", 3000, () -> screen().State == 11);
		for (int i = 0; i < 7; i++) {
			game.key(-2);
		}
		assertEquals(9, world().funcMenuManager.getMenuFunction()[7].getId());
		int asked = count(297);
		game.key(-5); // 活动
		waitFor("the activity menu", 5000, () -> count(297) == asked + 1 && screen().State == 43);
	}
}
