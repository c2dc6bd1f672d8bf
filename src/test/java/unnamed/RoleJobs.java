package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import j2ab.android.app.BridgeTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubs.server.GameServerStandIn;

/**
 * What the sign-in and role job tests share: each test starts the program through Play with a game server
 * stand-in (play/login.rules or its own rules), then signs in, chooses a server and works the role screens
 * with the keys and taps a user gives.
 */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class RoleJobs {
	protected Play game;

	/** Starts the stand-in with the rules (a file name under play/, or the rules text) and the program. */
	void start(String rules) throws Exception {
		game = new Play();
		// A name ending in .rules is read from play/. Anything else is taken as the rules text
		// itself.
		game.server = rules.endsWith(".rules") ? GameServerStandIn.start(Path.of("play", rules)) : GameServerStandIn.start(rules);
		game.start();
		waitFor("the menu", 5000, () -> GameCanvasController.getInstance().mainMenu != null);
	}

	@After
	public void stopServer() {
		// game is null if start never ran. The server is null if its start threw before it was
		// stored.
		if (game != null && game.server != null) {
			game.server.stop();
		}
	}

	/**
	 * Reads only fields declared on o's own class, not inherited ones. A missing field fails the
	 * test as an AssertionError.
	 */
	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** MainMenu's screen id (126 splash, 16 title, -8 authentication screens, 6 server list, 13 quit check, 14 reminder), -100 once it is gone. */
	static byte menuScreen() {
		MainMenu m = GameCanvasController.getInstance().mainMenu;
		// -100 stands for no MainMenu at all and lies outside the listed screen ids.
		return m == null ? -100 : ((Byte) get(m, "screenId")).byteValue();
	}

	static AuthenticateCommon auth() {
		return AuthenticateCommon.getInstance();
	}

	static GameScreen screen() {
		return GameCanvasController.getInstance().gameScreen;
	}

	static RoleLogin roles() {
		return screen().gameWorld.rolelogin;
	}

	/** RoleLogin's screen id (9 waiting, 7 role list, 8 role creation, 12 typing "delete"). */
	static byte rolesScreen() {
		return ((Byte) get(roles(), "screenId")).byteValue();
	}

	static Displayable shown() {
		return Display.getDisplay(GameMIDlet.getInstance()).getCurrent();
	}

	/** Lets the game run until the condition holds; fails after ms. */
	void waitFor(String what, long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Lets the game run 20 ms between checks.
			game.waitMs(20);
		}
	}

	/** The frame of this type the game sent on link (1 auth, 2 game); fails if none came within 15 s. */
	GameServerStandIn.Request sent(int link, int type) throws InterruptedException {
		// await waits up to 15 s. null means no such frame came, and the test fails naming the
		// type and link.
		GameServerStandIn.Request r = game.server.await(link, type, 15000);
		assertNotNull("no message " + type + " on link " + link, r);
		return r;
	}

	/** From the splash: waits for the title screen, taps it, and waits for the title menu (screen -8, window 1). */
	void toTitleMenu() {
		waitFor("the title screen", 5000, () -> menuScreen() == 16);
		// 180, 320 is the middle of the canvas: mdpi makes the 360 x 640 dp of @Config 360 x 640
		// pixels.
		game.tap(180, 320);
		// The ui and its item 0 must exist too, because signIn reads the button from item 0.
		waitFor("the title menu", 5000, () -> menuScreen() == -8 && auth().screenId == 1 && auth().ui != null
				&& auth().ui.getUI((byte) 0) != null);
		assertEquals(0, auth().subMasteMenuState);
	}

	/** Title screen, tap, then a tap on the login button (login.bin item 0) of the title menu. */
	void signIn() {
		toTitleMenu();
		UI_Super login = auth().ui.getUI((byte) 0);
		assertEquals("the focused login button", 0, auth().ui.focus);
		// Taps the button's centre: x + w / 2, y + h / 2.
		game.tap(login.x + login.w / 2, login.y + login.h / 2);
	}

	/** From the title screen through sign-in and the server list (the focused row chosen with the centre key) to the role list. */
	void toRoleList() throws InterruptedException {
		signIn();
		waitFor("the server list", 5000, () -> menuScreen() == 6);
		// Gives the server list time before the centre key chooses the focused row.
		game.waitMs(500);
		game.key(-5);
		sent(2, 277);
		// screen() is null until the game screen exists, so it is checked first.
		waitFor("the role list", 8000, () -> screen() != null && screen().State == -10 && roles() != null && rolesScreen() == 7);
	}
}
