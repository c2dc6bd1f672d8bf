package unnamed;

/** What the pet and mount tests share: the world, and the left soft key's menu 宠物坐骑. */
public abstract class PetJobs extends WorldJobs {

	/** Into the world of the rules file; waits until the function menus came and the scene settled. */
	void enter(String rules) throws Exception {
		toWorld(rules);
		// Four function menu trees came and the scene stopped loading.
		waitFor("the menus", 5000, () -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		// A further second for the scene to settle before keys are sent.
		game.waitMs(1000);
	}

	/** 宠物坐骑 (the fifth row of the left soft key's menu), then its row: 0 宠物, 1 宠物技能, ... 4 坐骑, 5 马厩, 6 马场. */
	void petsMenu(int row) {
		game.key(-6);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		// First four rows down to 宠物坐骑, then row rows in its menu; 300 ms before each, for the
		// menu to open.
		for (int d : new int[] { 4, row }) {
			game.waitMs(300);
			for (int i = 0; i < d; i++) {
				game.key(-2);
			}
			game.key(-5);
		}
	}

	/** In the pet list (dialog 127): OK on the focused pet opens its menu; moves down that many rows and chooses. */
	void petAction(int row) {
		game.key(-5);
		waitFor("the pet's menu", 3000, () -> world().petManager.state == PetManager.STATE_PETMENU);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		game.key(-5);
	}
}
