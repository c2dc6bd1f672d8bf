package unnamed;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import android.view.KeyEvent;

/**
 * What the in-world job tests share: a new user (play/world.rules: no role yet) goes from the title screen
 * through sign-in, the server list and role creation into the first scene, the way play/world.play does it.
 */
public abstract class WorldJobs extends RoleJobs {

	static GameWorld world() {
		return screen().gameWorld;
	}

	static GUser hero() {
		return world().user;
	}

	/**
	 * Title screen to the world: sign in, choose the server, create a role named 青衫客, join and enter the
	 * first scene, with the server stand-in's rules (a file name under play/, or the rules text).
	 */
	void toWorld(String rules) throws Exception {
		toWorld(rules, "青衫客");
	}

	/** Title screen to the world, the new role named as given. */
	void toWorld(String rules, String name) throws Exception {
		start(rules);
		signIn();
		waitFor("the server list", 5000, () -> menuScreen() == 6);
		game.waitMs(500);
		game.key(-5);
		sent(2, 277);
		waitFor("the creation screen", 8000, () -> screen() != null && screen().State == -10 && roles() != null
				&& rolesScreen() == 8);
		// No name yet: the left soft key opens the name form; then the left soft key creates the role.
		game.key(-6);
		// The form must be on screen before text is typed into it.
		waitFor("the name form", 3000, () -> shown() instanceof RoleLogin.inputForm);
		game.text(name);
		game.command("确定");
		// The canvas shown again means the name form has closed.
		waitFor("the creation screen again", 3000, () -> shown() instanceof Canvas);
		game.waitMs(600);
		game.key(-6);
		sent(2, 16);
		waitFor("the world", 10000, () -> screen().State == 10 && world().scene.ready);
	}

	/**
	 * Holds a key, given as its MIDP arrow code (-1 up .. -4 right), while the game runs, until the condition
	 * holds or ms have passed; eachFrame runs every 10 ms meanwhile.
	 */
	void hold(int midpCode, long ms, BooleanSupplier until, Runnable eachFrame) {
		// Any code other than -1, -2 or -3 maps to right, so -4 and unknown codes both give right.
		int code = midpCode == -1 ? KeyEvent.KEYCODE_DPAD_UP : midpCode == -2 ? KeyEvent.KEYCODE_DPAD_DOWN
				: midpCode == -3 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// The key goes down once and is released only after the loop, so the game sees it held the
		// whole time.
		game.shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		long end = System.currentTimeMillis() + ms;
		while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
			game.waitMs(10);
			eachFrame.run();
		}
		game.shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// After the release the game has 300 ms to settle.
		game.waitMs(300);
	}

	/** Opens the function menu of the soft key and at each level moves down that many rows and chooses. */
	void menu(int softKey, int... downs) {
		game.key(softKey);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		// A value of 0 chooses the current first row; each level waits 300 ms before moving.
		for (int d : downs) {
			game.waitMs(300);
			for (int i = 0; i < d; i++) {
				game.key(-2);
			}
			game.key(-5);
		}
	}

	/** Waits until state 30 shows the dialog. */
	void waitDialog(int id) {
		waitFor("dialog " + id, 5000, () -> screen().State == 30 && screen().dialogId == id);
	}

	/** How many frames of this type the game has sent on the game link. */
	int count(int type) {
		// Only frames sent on the game link, link 2, are counted.
		return (int) game.server.types(2).stream().filter(t -> t == type).count();
	}

	/** The body of the last frame of this type the game sent on the game link, or null. */
	byte[] last(int type) {
		byte[] body = null;
		for (stubs.server.GameServerStandIn.Request r : game.server.received(2)) {
			// Later frames overwrite earlier ones, so the last of the type wins; the result is
			// null if none was sent.
			if (r.type == type) {
				body = r.body;
			}
		}
		return body;
	}
}
