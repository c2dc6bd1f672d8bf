package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The contest, play/contest.rules: the server's notice (495, function 25) lights the star; * shows
 * it, OK asks for the eight (597) and lists them (dialog 174). OK on a player, 押注, 一万, OK on the question bets
 * (617: the row, the stake x 100, the user's id) and the server's answer shows.
 */
public class ContestTest extends WorldJobs {
	@Test
	public void theContestListsTheEightAndBets() throws Exception {
		toWorld("contest.rules");
		// One entry in the star store means the notice (495) has lit the star.
		waitFor("the notice", 8000, () -> world().funcMenuManager.size() == 4
				&& world().loading == GameWorld.NOLOADING && ((java.util.Vector<?>) get(world().starManager, "vecStarStore")).size() == 1);
		game.waitMs(1000);
		// Key 42 is '*', which shows the star's alert (state 12).
		game.key(42);
		waitFor("its alert", 3000, () -> screen().State == 12
				&& "比武大会八强已产生，去押注？".equals(get(world().starManager, "alert")));
		game.key(-5);
		// The ask for the eight has an empty body.
		assertEquals(0, sent(2, 597).body.length);
		waitFor("the eight", 5000, () -> screen().State == 30 && screen().dialogId == 174
				&& world().loading == GameWorld.NOLOADING);
		assertEquals("白衣客", ((String[]) get(Contest.getInstance(), "roleName"))[0]);
		game.shot("events-contest");
		game.key(-5); // 白衣客: 查看 / 押注
		game.key(-2);
		game.key(-5); // 押注: 一万 / 三万 / 五万 / 其他
		game.key(-5); // 一万
		waitFor("the question", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null
				&& "是否确定下注10000金币?".equals(world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content));
		game.key(-5);
		// The stake goes out times 100: 一万 is 10000, so 1000000; row 0 is 白衣客, the first of the
		// eight.
		assertArrayEquals(ByteBuffer.allocate(12).putInt(0).putInt(1000000).putInt(world().user.intId).array(),
				sent(2, 617).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null
				&& "押注成功，静候比武结果。".equals(world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content));
	}
}
