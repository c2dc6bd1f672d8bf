/*
 * Walks from the world to the friends list (dialog 13), opens the add-friend form with OK, sends
 * it with no name typed, waits out the 请输入！ note until the form returns, then checks the game link
 * for frame 48.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** The add-friend form (FormContr 5) refuses an empty name, and nothing is sent. */
public class FriendEmptyNameTest extends FriendJobs {
	@Test
	public void theAddFriendFormRefusesAnEmptyName() throws Exception {
		toWorld("world.rules");
		social(1); // 好友
		waitFor("the friends list (dialog 13)", 5000, () -> screen().State == 30 && screen().dialogId == 13
				&& world().loading == GameWorld.NOLOADING);
		game.key(-5); // 添加好友
		waitFor("the add-friend form", 3000, () -> shown() instanceof FormContr);
		game.command("发送");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		// No key is pressed here, so the note must close by itself within the wait for the form to
		// come back.
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		// 48 carries a friend's name (see nameBody), so its absence shows the client refused
		// before sending.
		assertFalse(game.server.types(2).contains(48));
	}
}
