package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The league and the tower at 活动使者. 帮战赛程 (564), 帮战排名 (565) and 帮战历史 (566) open their
 * lists (dialogs 164, 165, 166); 帮战报名 asks, OK signs up (563); 进入帮战 (567) shows the server's text. 使者升级 (577)
 * and 爬塔积分 (585) show the server's text; 挑战爬塔 (578) starts the tower: its waves and time count in the scene.
 * 开箱许愿 (635) asks for its game (633) and shows its eight closed cards (dialog 178); OK opens the chosen one (633)
 * and the prize roll (631) ends on what it holds.
 * 诸子百家 (699) shows the bookrack (dialog 188); down to a chapter, OK reads it (700).
 */
public class EnvoyActivitiesTest extends EventsJobs {
	/**
	 * 活动使者's id 509 as a big-endian int, 00 00 01 FD: the body of 577, 585 and 578.
	 */
	static final byte[] ENVOY = ByteBuffer.allocate(4).putInt(509).array();

	@Test
	public void theLeagueTowerBoxAndBooksAnswer() throws Exception {
		toWorldReady();
		toEnvoy();
		list(113, 564, 164);
		assertEquals("青龙帮", ((String[][]) get(League.getInstance(), "scheduleList"))[0][0]);
		game.shot("events-league-schedule");
		list(114, 565, 165);
		assertEquals("30", ((String[][][]) get(League.getInstance(), "rankList"))[0][0][1]);
		list(115, 566, 166);
		// History is asked with four zero bytes.
		assertArrayEquals(new byte[4], sent(2, 566).body);
		assertEquals("青龙帮胜", ((String[][]) get(League.getInstance(), "historyList"))[0][2]);

		envoy();
		function(112); // 帮战报名
		waitFor("the question", 3000, () -> alert(AlertObj.TYPE_ACTION, "确定报名参加帮战吗？"));
		game.key(-5);
		// The sign-up 563 goes with an empty body.
		assertEquals(0, sent(2, 563).body.length);
		waitFor("signed up", 5000, () -> alert(AlertObj.TYPE_MSG, "帮战报名成功"));
		text(116, 567, AlertObj.TYPE_MSG, "帮战尚未开始，请稍候入场");
		assertEquals(0, sent(2, 567).body.length);

		text(117, 577, AlertObj.TYPE_ACTION, "使者已升到二级");
		assertArrayEquals(ENVOY, sent(2, 577).body);
		text(122, 585, AlertObj.TYPE_ACTION, "爬塔积分：120，最高第五层");
		assertArrayEquals(ENVOY, sent(2, 585).body);
		envoy();
		function(118); // 挑战爬塔
		assertArrayEquals(ENVOY, sent(2, 578).body);
		// All three tower fields must be set, so the wait passes only after the tower data is in.
		waitFor("the tower", 5000, () -> screen().State == 10 && world().towerMaxWave == 10 && world().towerCrntWave == 1
				&& world().towerEndTime == 600);
		game.shot("events-tower");

		envoy();
		function(129); // 开箱许愿
		assertArrayEquals(ENVOY, sent(2, 635).body);
		// count(633) == 1: opening asks for the game once; the second 633 comes only with OK.
		waitFor("the game", 5000, () -> screen().State == 30 && screen().dialogId == 178 && count(633) == 1
				&& world().loading == GameWorld.NOLOADING);
		assertArrayEquals(new byte[] { 0, 0, 1, 0, 0, 1, (byte) 0xfd }, sent(2, 633).body);
		assertEquals(10, get(OpenBoxWishing.getInstance(), "cost"));
		game.waitMs(500);
		game.shot("events-box");
		game.key(-5); // the first card
		waitFor("the card opened", 5000, () -> count(633) == 2 && world().loading == GameWorld.NOLOADING
				&& "灵芝".equals(((String[][]) get(OpenBoxWishing.getInstance(), "cardData"))[0][4]));
		// The open request repeats the game request's seven bytes with the first byte 2 instead of
		// 0, plus one byte for the chosen card, 0.
		assertArrayEquals(new byte[] { 2, 0, 1, 0, 0, 1, (byte) 0xfd, 0 }, last(633));
		// The prize roll (631) runs and ends on 灵芝 x2; OK closes it.
		waitFor("the roll's end", 8000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "恭喜你获得灵芝X2".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.shot("events-box-open");
		game.waitMs(500);
		game.key(-5);
		// openBoxGoods goes null only once the roll is closed.
		waitFor("the roll closed", 3000, () -> world().openBoxGoods == null);

		envoy();
		function(146); // 诸子百家
		assertEquals(0, sent(2, 699).body.length);
		waitFor("the bookrack", 5000, () -> screen().State == 30 && screen().dialogId == 188
				&& world().loading == GameWorld.NOLOADING);
		game.key(-2); // from the page's label into its list (论语)
		game.key(-2); // 学而篇
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 31, 0, 0, 1, 55, 0 }, sent(2, 700).body);
		waitFor("the page", 5000, () -> world().loading == GameWorld.NOLOADING
				&& "体力：20".equals(get(ReadBookSet.getInstance(), "tili_zhi")));
		game.shot("events-books");
	}

	/** 活动使者's function; it sends its request and the list opens in this dialog. */
	void list(int function, int type, int dialog) {
		envoy();
		function(function);
		// count(type) == 1 holds only the first time a request is made. A second list with the
		// same type would wait in vain.
		waitFor("request " + type, 3000, () -> count(type) == 1);
		waitFor("dialog " + dialog, 5000, () -> screen().State == 30 && screen().dialogId == dialog
				&& world().loading == GameWorld.NOLOADING);
	}

	/** 活动使者's function; its request goes and the server's text shows. */
	void text(int function, int type, byte alertType, String text) {
		envoy();
		function(function);
		// As in list, each type can be asked only once per test.
		waitFor("request " + type, 3000, () -> count(type) == 1);
		waitFor(text, 5000, () -> alert(alertType, text));
		// Only action alerts wait for OK; message alerts are left as they stand.
		if (alertType == AlertObj.TYPE_ACTION) {
			game.key(-5);
			game.waitMs(300);
		}
	}

	boolean alert(byte type, String text) {
		return world().alertManager.getCurAlert(type) != null && text.equals(world().alertManager.getCurAlert(type).content);
	}

	/** 活动使者's function list: back to it from a dialog (the right soft key), or to the NPC again. */
	void envoy() {
		// A dialog (State 30) is left with the right soft key first. If that does not return to
		// the list (18), the test goes back to the scene and asks the NPC again.
		if (screen().State == 30) {
			game.key(-7);
			game.waitMs(500);
		}
		if (screen().State != 18) {
			back();
			toEnvoy();
		}
	}

	void back() {
		waitFor("back in the scene", 5000, () -> {
			// On every poll the right soft key is pressed again until State 10, so nested screens
			// close one at a time.
			if (screen().State != 10) {
				game.key(-7);
				game.waitMs(300);
			}
			return screen().State == 10;
		});
		game.waitMs(500);
	}
}
