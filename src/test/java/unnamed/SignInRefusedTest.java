package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Sign in refused: the auth server answers message 1 with code 0 and a text; the waiting screen
 * shows that text instead of a server list, and its key leads back to the title menu.
 */
public class SignInRefusedTest extends RoleJobs {
	@Test
	public void aRefusedSignInShowsTheServersText() throws Exception {
		// In the reply to 1, the byte after -1 is the code, 0 (refused), followed by the text. 23
		// gets an empty answer so the waiting screen can finish.
		start("listen 19002\non 1: b-1 b0 s\"账号已被冻结\"\non 23: b23 s\"\"\n");
		signIn();
		sent(1, 1);

		T4game t4 = (T4game) Authenticate.attct;
		// httpResult 2 is the refusal state, where SignInTest waits for 20, the update prompt.
		waitFor("the error text", 5000, () -> auth().screenId == 9 && ((Byte) get(t4, "httpResult")).byteValue() == 2);
		assertEquals("账号已被冻结", t4.errAlert);
		game.waitMs(300);
		assertEquals(-8, menuScreen());
		// A refusal carries no servers, so no list is built.
		assertNull(GameCanvasController.getInstance().mainMenu.serverList);
		game.shot("signin-refused");

		game.key(-5);
		waitFor("the title menu", 3000, () -> auth().screenId == 1);
	}
}
