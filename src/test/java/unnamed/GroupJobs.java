package unnamed;

/**
 * What the group job tests share (gang, clan, marriage, rankings): the function menus and the dialogs.
 */
public abstract class GroupJobs extends WorldJobs {

	/** Into the world with these rules, once the function menus are there. */
	void enter(String rules) throws Exception {
		toWorld(rules);
		waitFor("the function menus", 5000,
				() -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		// A second more for the new world to settle before the first keys.
		game.waitMs(1000);
	}

	/**
	 * The hero walks left to within talking reach of the gang steward (508), a tap targets it, OK lists its
	 * functions; the function on that row is chosen.
	 */
	void steward(int row) {
		waitFor("the steward", 5000, () -> world().scene.npcs.get("508") != null);
		// Beyond x 110 the steward is out of talking reach; hold left until in reach.
		if (hero().mapX > 110) {
			hold(-3, 5000, () -> hero().mapX <= 110, () -> {});
		}
		// Keys while walking are not taken as talk; wait until the hero stands.
		waitFor("the hero standing", 3000, () -> hero().actionType == 0);
		// (A tap on the steward once targeted talks to it at once.)
		if (world().scene.choicedSpriteId != 508) {
			game.tap(50 - world().scene.win_x, 395 - world().scene.win_y);
			waitFor("the steward targeted", 3000, () -> world().scene.choicedSpriteId == 508);
		}
		game.key(-5);
		waitFor("its functions", 8000, () -> screen().State == 18);
		game.waitMs(300);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		// A negative row counts up from the top: the list wraps; -1 is the 返回 row the client adds last.
		for (int i = 0; i > row; i--) {
			game.key(-1);
		}
		press(-5);
	}

	/** The action alert showing, or null. */
	AlertAction action() {
		return (AlertAction) world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
	}

	/** Presses the key, then waits a little. */
	void press(int... keys) {
		for (int k : keys) {
			game.key(k);
			// 300 ms between keys lets each screen take its key.
			game.waitMs(300);
		}
	}

	/** The n-th frame (1-based) of this type the game sent on the game link; waits up to 5 s for it. */
	stubs.server.GameServerStandIn.Request nth(int type, int n) {
		// Waits for at least n frames of this type; skip(n - 1) then gives the n-th in arrival
		// order.
		waitFor(n + " frames " + type, 5000, () -> game.server.received(2).stream().filter(r -> r.type == type).count() >= n);
		return game.server.received(2).stream().filter(r -> r.type == type).skip(n - 1).findFirst().get();
	}
}
