package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.uc.gamesdk.UCGameSDK;

import j2ab.android.app.ConstantsUC;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Sign in: the login button starts the UC stand-in's login, whose callback makes the client send
 * message 1; the auth server answers "update suggested" (code 2) with the server list, so the update
 * prompt shows, its download key sends the link out as an intent, and skipping it shows the server list.
 */
public class SignInTest extends RoleJobs {
	static final String RULES = "listen 19002\n"
			+ "on 1: b-1 b2 s\"有新版本，请更新\" s\"http://update.example/game\" z0 i7 i1 i3 s\"Test\" s\"127.0.0.1:19003\" b1 b5 s\"\""
			+ " s\"10001\" s\"ucid-1\" s\"sid-1\"\n"
			+ "on 23: b23 s\"\"\n";

	@Test
	public void signInShowsTheUpdatePromptThenTheServerList() throws Exception {
		start(RULES);
		signIn();

		// The UC stand-in's session id is the user name that message 1 carries.
		byte[] login = sent(1, 1).body;
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals(sid, ConstantsUC.name);
		assertEquals(sid, Defaults.userInfo[0]);
		// The body is decoded only to find the session id's bytes in it.
		assertTrue(new String(login, StandardCharsets.UTF_8).contains(sid));

		// The waiting screen (9) shows the prompt with the server's text once 23 is answered.
		T4game t4 = (T4game) Authenticate.attct;
		// httpResult 20 is the update-prompt state.
		waitFor("the update prompt", 5000, () -> auth().screenId == 9 && ((Byte) get(t4, "httpResult")).byteValue() == 20);
		assertEquals("有新版本，请更新", t4.errAlert);
		assertEquals("http://update.example/game", Defaults.wapUpdateUrl);
		game.shot("signin-update");

		// Download: the link goes out as a view intent.
		game.key(-6);
		Intent[] out = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so the array keeps the first one
		// seen for the asserts below.
		waitFor("the download intent", 3000, () -> (out[0] = shadowOf(game.activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, out[0].getAction());
		assertEquals("http://update.example/game", out[0].getDataString());

		// Enter the game instead: the server list of the same reply.
		game.key(-7);
		waitFor("the server list", 3000, () -> menuScreen() == 6);
		String[][] list = GameCanvasController.getInstance().mainMenu.serverList;
		assertNotNull(list);
		assertEquals(1, list.length);
		assertEquals("3", list[0][0]);
		assertEquals("Test", list[0][1]);
		assertEquals("127.0.0.1:19003", list[0][2]);
		assertEquals("7", Defaults.userInfo[2]);
		game.shot("signin-list");
	}
}
