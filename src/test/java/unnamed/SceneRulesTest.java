package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * GScene's rules, on the shipped scenes loaded the way GameWorld.loadScene loads them: 1.scn and
 * 2.scn are 18 x 32 cells of 20 pixels (360 x 640), all walkable but (9,14) in 1.scn and (9,17)
 * in 2.scn; 1.scn's exit to scene 2 holds cells (8,0) and (9,0), 2.scn's exit to scene 1 holds
 * (8,31) and (9,31). The scene needs no GameWorld for these.
 */
@RunWith(j2ab.android.app.BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SceneRulesTest {

	/** A scene on a canvas of w x h (its window), with scene file id loaded. */
	private static GScene scene(int w, int h, int id) {
		// These sizes are static and set the window size, so every call sets them before the scene
		// is made.
		Defaults.CANVAS_W = w;
		Defaults.CANVAS_H = h;
		// Fills null index tables so loading works without GDataManager.init.
		for (int i = 0; i < GDataManager.dataIndexInfos.length; i++) {
			if (GDataManager.dataIndexInfos[i] == null) {
				GDataManager.dataIndexInfos[i] = new Hashtable();
			}
		}
		// null: the scene runs without a GameWorld here.
		GScene scene = new GScene(null);
		load(scene, id);
		return scene;
	}

	private static void load(GScene scene, int id) {
		scene.setId((short) id);
		// The load must finish within this call, because both the result and ready are checked
		// straight away.
		assertTrue(GDataManager.initObjectData(scene, false));
		assertTrue(scene.ready);
	}

	private static int hit(GScene scene, int x, int y) {
		// hitTest is called on a GNPC and reads its scene, so a bare NPC on the scene is enough.
		GNPC npc = new GNPC();
		npc.scene = scene;
		return npc.hitTest(x, y);
	}

	/**
	 * Checks the path as GUser.setPath reads it ("x,y,..." from start to target) and as the scene
	 * allows it (window cells, walkable, no diagonal past a blocked cell) and returns its cost.
	 */
	private static int cost(GScene scene, String path, int sx, int sy, int tx, int ty) {
		// The path must be comma-separated pairs of numbers, at least one pair.
		assertTrue(path, path.matches("\\d+,\\d+(,\\d+,\\d+)*"));
		String[] v = path.split(",");
		assertEquals(sx + "," + sy, v[0] + "," + v[1]);
		assertEquals(tx + "," + ty, v[v.length - 2] + "," + v[v.length - 1]);
		int cost = 0;
		for (int i = 2; i < v.length; i += 2) {
			int px = Integer.parseInt(v[i - 2]), py = Integer.parseInt(v[i - 1]);
			int x = Integer.parseInt(v[i]), y = Integer.parseInt(v[i + 1]);
			// Each step moves at most one cell in x and in y.
			assertTrue(path, Math.abs(x - px) <= 1 && Math.abs(y - py) <= 1);
			// Path cells are window cells; win_gx and win_gy turn them into map cells.
			assertEquals(path, 0, scene.getGridBlock(scene.win_gx + x, scene.win_gy + y));
			// A diagonal needs both side cells walkable, so it never cuts a blocked corner. It
			// costs 14 (about 10 × √2), a straight step 10.
			if (x != px && y != py) {
				assertEquals(path, 0, scene.getGridBlock(scene.win_gx + x, scene.win_gy + py));
				assertEquals(path, 0, scene.getGridBlock(scene.win_gx + px, scene.win_gy + y));
				cost += 14;
			} else {
				cost += 10;
			}
		}
		return cost;
	}

	@Test
	public void gridBlockingHitTestAndExitsFollowTheLoadedScene() {
		GScene scene = scene(360, 640, 1);
		assertEquals(360, scene.map_w);
		assertEquals(640, scene.map_h);
		// getGridBlock takes column, then row: (9,14) is blocked, and (14,9) is a different,
		// walkable cell.
		assertEquals(13, scene.getGridBlock(9, 14));
		assertEquals(0, scene.getGridBlock(14, 9));
		assertEquals(0, scene.getGridBlock(8, 14));
		// hitTest: 0 walkable, 1 blocked, 2 off the map.
		assertEquals(1, hit(scene, 9 * 20, 14 * 20 + 19));
		// Pixel 179 is the last one of column 8, so just left of the block is walkable.
		assertEquals(0, hit(scene, 9 * 20 - 1, 14 * 20 + 10));
		// (359, 639) is the map's last pixel; 360 and 640 lie just past it.
		assertEquals(0, hit(scene, 359, 639));
		assertEquals(2, hit(scene, 360, 10));
		assertEquals(2, hit(scene, 10, 640));
		assertEquals(2, hit(scene, -1, 10));
		GTransferArea exit = scene.isInTransferAreaG(8, 0);
		assertNotNull(exit);
		// Both exit cells give the very same GTransferArea.
		assertSame(exit, scene.isInTransferAreaG(9, 0));
		assertEquals(2, exit.transferSceneId);
		assertNull(scene.isInTransferAreaG(10, 0));
		assertNull(scene.isInTransferAreaG(8, 1));

		// The next scene replaces the grid and the exits; nothing of the last one is left.
		scene.release();
		load(scene, 2);
		assertEquals(0, scene.getGridBlock(9, 14));
		assertEquals(13, scene.getGridBlock(9, 17));
		assertNull(scene.isInTransferAreaG(8, 0));
		assertEquals(1, scene.isInTransferAreaG(9, 31).transferSceneId);
	}

	@Test
	public void windowStaysInsideTheMapAndFlagsNewCellsOnly() {
		// A 240 x 320 window over the 360 x 640 map.
		GScene scene = scene(240, 320, 1);
		// Far past the map, the window clamps: x to 360 - 240 = 120, y to 640 - 320 = 320. That is
		// cells 120 / 20 = 6 and 320 / 20 = 16.
		scene.setWinPos(1000, 1000);
		assertEquals(120, scene.win_x);
		assertEquals(320, scene.win_y);
		assertEquals(360, scene.win_x2);
		assertEquals(640, scene.win_y2);
		assertEquals(6, scene.win_gx);
		assertEquals(16, scene.win_gy);
		assertTrue(scene.win_g_upd);

		// The flag is cleared by hand, so the next check shows whether this move set it.
		scene.win_g_upd = false;
		scene.setWinPos(-50, -50);
		assertEquals(0, scene.win_x);
		assertEquals(0, scene.win_y);
		assertEquals(0, scene.win_gx);
		assertTrue(scene.win_g_upd);

		scene.win_g_upd = false;
		// 15, 19 still lies in cell (0,0), so nothing new is flagged.
		scene.setWinPos(15, 19);
		assertEquals(15, scene.win_x);
		assertEquals(19, scene.win_y);
		assertFalse("same cells, no new tiles", scene.win_g_upd);
		// 30 / 20 = 1 and 45 / 20 = 2, so this move enters cell (1,2).
		scene.setWinPos(30, 45);
		assertEquals(1, scene.win_gx);
		assertEquals(2, scene.win_gy);
		assertEquals(1 + scene.WGW, scene.win_gx2);
		assertTrue(scene.win_g_upd);

		// A map no larger than the window stays at its top left.
		GScene whole = scene(360, 640, 1);
		whole.setWinPos(100, 100);
		assertEquals(0, whole.win_x);
		assertEquals(0, whole.win_y);
	}

	@Test
	public void pathsRunInWindowCellsAroundBlockedCellsAndTheirCorners() {
		// The 360 x 640 window is 19 x 33 cells (627, numbers past 256) and starts at cell (0,0).
		GScene scene = scene(360, 640, 1);
		assertEquals(19 * 33, scene.getMapWidth() * scene.getMapHeight());
		// Past (9,14): ten steps down, around it in 48, fourteen steps down.
		assertEquals(100 + 48 + 140, cost(scene, CompactAStar.findPath((byte) 9, (byte) 2, (byte) 9, (byte) 30, scene),
				9, 2, 9, 30));
		// Beside it: no diagonal step past its corner, so 40 instead of 28.
		assertEquals(40, cost(scene, CompactAStar.findPath((byte) 8, (byte) 14, (byte) 10, (byte) 14, scene),
				8, 14, 10, 14));
		// A target on the blocked cell gives null, not a path ending next to it.
		assertNull("blocked cell", CompactAStar.findPath((byte) 9, (byte) 2, (byte) 9, (byte) 14, scene));
		// The map has columns 0 to 17; the 19-wide window's last column, 18, holds no map.
		assertNull("window column 18 lies past the map", CompactAStar.findPath((byte) 9, (byte) 2, (byte) 18, (byte) 2,
				scene));

		// A scrolled window counts cells from win_gx, win_gy: (9,14) is window cell (3,4) here.
		GScene small = scene(240, 320, 1);
		// 120 / 20 = 6 and 200 / 20 = 10, so map cell (9,14) is window cell (9 - 6, 14 - 10).
		small.setWinPos(120, 200);
		assertEquals(6, small.win_gx);
		assertEquals(10, small.win_gy);
		assertNull(CompactAStar.findPath((byte) 3, (byte) 2, (byte) 3, (byte) 4, small));
		// The same detour as in the full window: 10 + 14 + 10 + 14 = 48.
		assertEquals(48, cost(small, CompactAStar.findPath((byte) 3, (byte) 2, (byte) 3, (byte) 6, small), 3, 2, 3, 6));
	}

	/**
	 * Puts an NPC dx pixels right of the user on the same row, in the scene and in view. canHit is
	 * 1 or 0.
	 */
	private static GNPC npc(GScene scene, int id, int dx, int canHit) {
		GNPC n = new GNPC();
		n.id = String.valueOf(id);
		n.intId = id;
		n.mapX = (short) (scene.user.mapX + dx);
		n.mapY = scene.user.mapY;
		n.canHit = (byte) canHit;
		n.scene = scene;
		scene.addSprite(n);
		scene.addToView(n, true);
		return n;
	}

	@Test
	public void focusCyclesFromNearestToFarthestAndStartsOver() {
		GScene scene = scene(360, 640, 1);
		GUser user = new GUser();
		user.id = "1";
		user.intId = 1;
		user.mapX = 100;
		user.mapY = 100;
		// The user must be set before npc() is called, because it reads the user's position.
		scene.setUser(user);
		GNPC a = npc(scene, 11, 20, 1);
		GNPC b = npc(scene, 12, -40, 1);
		GNPC c = npc(scene, 13, 60, 1);
		GNPC friend = npc(scene, 14, 10, 0);
		GNPC hidden = npc(scene, 15, 5, 1);
		// hidden is the nearest hittable NPC (5 pixels) but out of view, so focus never picks it.
		scene.removeFromView(hidden);
		GUser role = new GUser();
		role.id = "16";
		role.intId = 16;
		role.mapX = 130;
		role.mapY = 100;
		scene.addSprite(role);
		scene.addToView(role, true);

		// Focus 0, sprites that can be hit: nearest first, past the farthest back to the nearest.
		scene.initSpritesList((byte) 0);
		// By distance: a 20, b 40, c 60. friend, at 10, can't be hit. The fourth press wraps back
		// to a.
		GNPC[] order = { a, b, c, a };
		for (int i = 0; i < order.length; i++) {
			scene.changeFoceWithSprites((byte) 0);
			assertSame("press " + i, order[i], scene.choiceSprite);
			assertEquals(order[i].intId, scene.choicedSpriteId);
			// Type 2 marks an NPC; a role gives 3 below.
			assertEquals(2, scene.choicedSpriteType);
		}
		// A dying sprite is passed over; a selected one that left the scene gives the nearest.
		b.actionType = 2;
		scene.changeFoceWithSprites((byte) 0);
		assertSame(c, scene.choiceSprite);
		// Removes c, the selected sprite, so the next press starts over at the nearest, a.
		scene.removeSpriteFromHash((byte) 2, "13");
		scene.changeFoceWithSprites((byte) 0);
		assertSame(a, scene.choiceSprite);

		// Focus 2, NPCs that cannot be hit; focus 1, other roles.
		scene.initSpritesList((byte) 2);
		scene.changeFoceWithSprites((byte) 2);
		assertSame(friend, scene.choiceSprite);
		// friend is the only NPC that can't be hit, so pressing again keeps it.
		scene.changeFoceWithSprites((byte) 2);
		assertSame(friend, scene.choiceSprite);
		scene.initSpritesList((byte) 1);
		scene.changeFoceWithSprites((byte) 1);
		assertSame(role, scene.choiceSprite);
		assertEquals(3, scene.choicedSpriteType);

		// The auto-attack target is the nearest in view that can be hit.
		assertSame(a, scene.getGuaJiAttackSprite());
		assertSame(a, scene.choiceSprite);
		// resetSelect puts the selection back on the user.
		scene.resetSelect();
		assertSame(user, scene.choiceSprite);
	}
}
