package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The friend notice: the server's 491 (play/friends.rules, with the scene) says 白衣客 has made the
 * hero a friend; the alert asks whether to add him back, and OK sends 48 with his name.
 */
public class FriendNoticeTest extends FriendJobs {
	@Test
	public void theNoticeAddsHimBack() throws Exception {
		toWorld("friends.rules");
		GameWorld world = world();
		// The notice comes with the scene, so no key is pressed before it shows.
		waitFor("the notice", 5000, () -> world.alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("白衣客已加你为好友，是否加白衣客为好友？", world.alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.shot("friend-notice");
		game.key(-5);
		// OK adds him back rather than removing him: bool false, then the name as IoBuffer writes
		// it.
		assertArrayEquals(nameBody(false, "白衣客"), sent(2, 48).body);
	}
}
