package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The online award, play/award.rules: the server's notice (495, function 24) opens the star panel
 * at once; OK asks for the award (610) and shows it (dialog 173); OK claims it (611), and the answer starts the next
 * award's countdown under its image (/ui/award.png) in the scene.
 */
public class OnlineAwardTest extends WorldJobs {
	@Test
	public void theAwardIsShownClaimedAndCountsDown() throws Exception {
		toWorld("award.rules");
		waitFor("the notice", 8000, () -> screen().State == 12
				&& "在线奖励可以领取了，去看看？".equals(get(world().starManager, "alert")));
		game.waitMs(500);
		game.key(-5);
		// 610 and 611 carry no body.
		assertEquals(0, sent(2, 610).body.length);
		waitFor("the award", 5000, () -> screen().State == 30 && screen().dialogId == 173);
		assertEquals("金疮药", get(AwardOnline.getInstance(), "name"));
		game.shot("events-award");
		game.key(-5);
		assertEquals(0, sent(2, 611).body.length);
		// get reads the field by reflection and returns an Object, hence the cast.
		waitFor("the countdown", 5000, () -> screen().State == 10 && world().canDrawAwardImage
				&& (Integer) get(AwardOnline.getInstance(), "timeInSecond") == 600);
		// millOverTime is an absolute time: 600 s ahead, less 10 s for the test's own delays.
		assertTrue((Long) get(AwardOnline.getInstance(), "millOverTime") > System.currentTimeMillis() + 590000);
		game.shot("events-award-countdown");
	}
}
