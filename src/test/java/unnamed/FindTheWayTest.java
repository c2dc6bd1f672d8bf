package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Finding the way, on scene 1 of play/world.rules (the hero on cell (9,20), the village head on
 * cell (13,20)): the small map shows the village head; the world map (地图 → 世界地图) shows the scenes and
 * tells of the one chosen (15); the NPC finder (地图 → 寻找NPC) lists the village head and its 导航 sends 8,
 * after which the hero walks by itself along the server's path (549) to the village head, unless a key stops it;
 * the village head's post houses (77, then 8 to go) and its sect post house (515, refused); the position in
 * a chat line (its sender's menu, 坐标传送: 8); unstuck (系统 → 出界: 224, the hero put back on its place).
 */
public class FindTheWayTest extends WorldJobs {

	@Test
	public void theSmallMapWorldMapNpcFinderPostHouseChatPositionAndUnstuck() throws Exception {
		toWorld("world.rules");
		GUser hero = hero();
		waitFor("the village head", 5000, () -> world().scene.npcs.get("501") != null);
		game.waitMs(500);

		// The small map (top right, two pixels a cell, the hero white in its middle): the village head four
		// cells right of the hero, in its relation colour (11, yellow).
		Bitmap shot = game.shot("way-1-smallmap");
		// The small map's corner: 64 pixels in from the canvas's right edge plus 2, and one pixel
		// below Defaults.sfh.
		int x = Defaults.CANVAS_W - 64 + 2, y = Defaults.sfh + 1;
		// At two pixels a cell, the hero's white pixel sits in the middle, (30,30) from the
		// corner.
		assertEquals(0xFFFFFF, shot.getPixel(x + 30, y + 30) & 0xFFFFFF);
		// Four cells at two pixels each puts the village head about 8 pixels right of the hero's
		// pixel.
		assertEquals(0xFFFF00, shot.getPixel(x + 39, y + 31) & 0xFFFFFF);

		// The world map: it opens on scene 1's place; right goes to scene 2's; OK, 查看地图 asks for it (15).
		menu(-7, 1, 0);
		waitDialog(16);
		GWorldMap map = (GWorldMap) get(screen(), "worldMap");
		assertEquals(1, map.nowLocation.targetSceneId);
		game.key(-4);
		// The wait includes win_moving, so OK is never pressed while the map is still scrolling.
		waitFor("scene 2's place", 3000, () -> map.nowLocation.targetSceneId == 2 && !map.win_moving);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		// 15 carries the scene id as a short: 0, 2.
		assertArrayEquals(new byte[] { 0, 2 }, sent(2, 15).body);
		waitFor("the scene's intro", 3000, () -> screen().showIntro);
		assertEquals("第二场景", world().ViewSceneIntro[0]);
		assertEquals("适用等级1--20", world().ViewSceneIntro[2]);
		game.shot("way-2-worldmap");
		// OK closes the intro, the right soft key the menu; again it leaves the map for the function menu
		// it came from, whose right soft key goes up a level and then closes it.
		for (int k : new int[] { -5, -7, -7, -7, -7 }) {
			game.key(k);
			game.waitMs(300);
		}
		waitFor("the world", 3000, () -> screen().State == 10);

		// The NPC finder lists the village head (9 came with the scene); 导航 sends 8 (option 1, scene 1, its id),
		// and the hero walks the server's path (549) to cell (12,20) by itself, then tells the server (549).
		// A tap targets the village head first: with 野狼 targeted the hero would take up the fight at the end.
		game.tap(270, 395);
		waitFor("the village head targeted", 3000, () -> world().scene.choicedSpriteId == 501);
		menu(-7, 1, 1);
		waitDialog(17);
		assertEquals("村长", world().NpcListNameInMap[0]);
		game.shot("way-3-finder");
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		// 8 for 导航 is seven bytes: byte option 1, short scene 1, int NPC 501.
		assertArrayEquals(ByteBuffer.allocate(7).put((byte) 1).putShort((short) 1).putInt(501).array(), sent(2, 8).body);
		waitFor("the hero led", 3000, () -> hero.controlType == 1);
		// The walk ends a step before the path's end, where the hero hands control back and tells the server.
		waitFor("the hero led to the village head", 8000, () -> hero.controlType == 0 && hero.actionType == 0);
		// A tolerance of 20 pixels, since the walk stops a step short of the path's end.
		assertEquals(240, hero.mapX, 20);
		assertEquals(400, hero.mapY, 20);
		// 549 must have gone out once the walk is over.
		sent(2, 549);
		assertEquals(10, screen().State);

		// The post house (驿站, function 13; a tap on the targeted village head lists its functions): 77 lists
		// two places, the first at 50 from level 1; OK, OK sends 8 (option 2, the NPC, destination 2).
		game.tap(270, 395);
		waitFor("the function list", 5000, () -> screen().State == 18);
		game.key(-2);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(501).array(), sent(2, 77).body);
		waitDialog(63);
		assertEquals("第二场景", world().postHouseName[0][0]);
		assertEquals(50, world().postHouseMoney[0]);
		game.shot("way-4-posthouse");
		// An 8 was already sent by 导航, so the new one is found by its count and read with last.
		int leads = count(8);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		waitFor("the second 8", 5000, () -> count(8) == leads + 1);
		// Six bytes: option 2, int NPC 501, byte destination 2.
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 2).putInt(501).put((byte) 2).array(), last(8));
		waitFor("the world", 5000, () -> screen().State == 10);

		// The sect post house (门派驿站, function 97): a tap on the village head, still targeted, acts as OK;
		// 515 with the NPC's id; the refusal shows.
		assertEquals(501, world().scene.choicedSpriteId);
		game.tap(270, 395);
		waitFor("the function list", 5000, () -> screen().State == 18);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(501).array(), sent(2, 515).body);
		waitFor("the refusal", 5000, () -> {
			AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_MSG);
			return a != null && "你还没有加入门派".equals(a.content);
		});
		game.key(-7);
		waitFor("the world", 3000, () -> screen().State == 10);

		// A key stops the walk: from cell (2,20) the finder's 导航 again; the left key halts the hero and asks
		// whether to go on; the right soft key says no, and the hero stays where it stopped.
		// (Low in the cell: the gang steward stands on it, and a tap on its figure would choose it.)
		game.tap(50, 418);
		// The exact place (40,400) where the hero stops on cell (2,20).
		waitFor("the hero at cell (2,20)", 6000, () -> hero.mapX == 40 && hero.mapY == 400 && hero.actionType == 0);
		menu(-7, 1, 1);
		waitDialog(17);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		waitFor("the hero led", 5000, () -> hero.controlType == 1 && hero.mapX > 40);
		game.key(-3);
		waitFor("the question", 3000, () -> hero.isSuspend());
		// The place at the halt. Half a second later it must be unchanged, showing the walk is
		// suspended, not just slow.
		int stopX = hero.mapX;
		game.waitMs(500);
		assertEquals(stopX, hero.mapX);
		game.key(-7);
		waitFor("the walk given up", 3000, () -> !hero.isSuspend() && hero.controlType == 0);
		game.waitMs(1000);
		// A second after the refusal the hero is still left of the village head's 240, so the walk
		// did not resume.
		assertTrue("the hero went on to the village head", hero.mapX < 240);
		assertEquals(stopX, hero.mapX, 20);

		// A chat line with a position (pushed with the scene): # opens the chat, OK on the line opens its
		// sender's menu (tree 3 and the position's 坐标传送), which sends 8 (11, 0, the sender, scene 1, x 190, y 300).
		game.key(35);
		waitFor("the chat", 3000, () -> screen().State == 21);
		game.waitMs(300);
		game.key(-5);
		waitFor("the sender's menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.shot("way-5-chatmenu");
		// Counted first, as in the post house: earlier 8 frames are already on the link.
		int leads2 = count(8);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		waitFor("the transport 8", 5000, () -> count(8) == leads2 + 1);
		// Sixteen bytes: 11, 0, int sender 201, short scene 1, int x 190, int y 300.
		assertArrayEquals(ByteBuffer.allocate(16).put((byte) 11).put((byte) 0).putInt(201).putShort((short) 1).putInt(190)
				.putInt(300).array(), last(8));
		waitFor("the world", 5000, () -> screen().State == 10);

		// Unstuck (系统 → 出界): 224 with the hero's place; the server's 32 (state 0) puts the hero back on its
		// place in the scene, cell (9,20).
		waitFor("the hero still", 8000, () -> hero.actionType == 0 && hero.controlType == 0);
		// Taken once the hero stands still, so 224 must carry this same place.
		short hx = hero.mapX, hy = hero.mapY;
		menu(-6, 3, 2);
		assertArrayEquals(ByteBuffer.allocate(4).putShort(hx).putShort(hy).array(), sent(2, 224).body);
		// (190,410) is the hero's place in the scene, the middle of cell (9,20).
		waitFor("the hero on its place", 5000, () -> hero.mapX == 190 && hero.mapY == 410 && screen().State == 10);
		game.shot("way-6-unstuck");
	}
}
