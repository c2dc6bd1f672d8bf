package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

import stubs.server.GameServerStandIn;

/**
 * The link drops: the server goes away while the hero stands in the world. The next message the client
 * sends fails, and state 100 shows "网络故障，请重新登录" with 确定; the soft key leaves the game screen
 * (GameScreen.backLongin) for the title menu, which finds the auth server again.
 */
public class LinkDropTest extends WorldJobs {
	@Test
	public void aDroppedLinkShowsTheNetworkFailureAndTheSoftKeyLeavesTheWorld() throws Exception {
		toWorld("world.rules");
		game.waitMs(500);
		// The server stops before the tap, so the move report is the first send to fail.
		game.server.stop();
		// A tap on the ground: the hero walks and the client reports its moves, which the closed link refuses.
		game.tap(165, 300);
		waitFor("the network failure", 8000, () -> screen().State == 100);
		assertEquals(TcpNetwork.TCP_OUTPUT_ERR_STATE, world().network.tcpState);
		game.waitMs(300);
		Bitmap failure = game.shot("link-drop-1");
		// The alert's text and 确定 in white over the greyed screen.
		assertTrue(count(failure, 60, 200, 240, 240, 0xffffff) > 50);

		// Only the game server went away: the auth server answers again (its 23 as in play/world.rules).
		game.server = GameServerStandIn.start("listen 19002\non 23: b23 s\"\"\n");
		game.key(-6);
		waitFor("the title menu", 5000, () -> GameCanvasController.getInstance().gameScreen == null && menuScreen() == -8
				&& auth().screenId == 1);
		// Leaving through the failure turns quick login off.
		assertEquals(false, Defaults.isUserQuickLogin);
		assertTrue(shown() instanceof MainMenu);
		game.waitMs(500);
		game.shot("link-drop-2");
	}

	/** Pixels in the rectangle that are close to rgb. */
	static int count(Bitmap b, int x, int y, int w, int h, int rgb) {
		return TitleMenuJobs.count(b, x, y, w, h, rgb);
	}
}
