package unnamed;

import static org.junit.Assert.assertEquals;

/**
 * What the other-player job tests share: in the world (play/world.rules), the other role 白衣客 (2001), shown
 * by the server's 132, walks where its 133 says; a tap on it selects it and OK opens its menu (tree 2, state 16).
 */
public abstract class PlayerJobs extends WorldJobs {

	static GUser other() {
		return (GUser) world().scene.users.get("2001");
	}

	/** Into the world; waits until the other role stands where 133 sent it, (250, 330). */
	void toOtherPlayer() throws Exception {
		toWorld("world.rules");
		// actionType 0 also waits for the walk to end, not only for the position.
		waitFor("the other role at (250, 330)", 8000,
				() -> other() != null && other().mapX == 250 && other().mapY == 330 && other().actionType == 0);
	}

	/** A tap on the other role selects it, OK opens its menu. */
	void openPlayerMenu() {
		GUser other = other();
		// Map position minus the scene's window origin gives the screen point. y 310 is 20 above
		// the role's 330.
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 3000, () -> world().scene.choicedSpriteId == other.intId);
		// The selected sprite's type must be 3.
		assertEquals(3, world().scene.choicedSpriteType);
		game.key(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
	}
}
