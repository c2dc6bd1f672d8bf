package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;

import org.junit.Test;

/**
 * Enter the world: the new role joins (6) with the version, channel, the user id of the server list
 * and the role id; the join reply fills the hero; the scene message (32) names a scene the jar lacks (scene
 * 3, which the stand-in serves with 1.scn's bytes), so the client asks for it (11), puts it together from
 * two chunks, loads it and reports ready (10); the ready reply places the hero, and the world (State 10) is
 * drawn with the scene's tiles and the hero on them; the function menus that 441 brings open with the left
 * soft key.
 */
public class EnterWorldTest extends WorldJobs {
	@Test
	public void theNewRoleJoinsLoadsTheSceneItLacksAndStandsThereWithItsFunctionMenus() throws Exception {
		// play/world.rules, but the first scene is number 3, which only the server has. It comes in two
		// chunks of 11, each: byte ok 1, byte dataType 2 (scn), short id 3, int total size (first chunk) or
		// write offset (later chunks), short length, the bytes.
		String rules = Files.readString(Path.of("play/world.rules"), StandardCharsets.UTF_8);
		// This must match the rules file exactly, or the replace below changes nothing and scene 1
		// stays; the next assert catches that.
		String scene1 = "h32 b1 h1 s\"第一场景\" b0 s\"点击地面行走\" b3 b2 h1 h0";
		assertTrue(rules.contains(scene1));
		byte[] scn = Files.readAllBytes(Path.of("src/main/resources/data/scn/1.scn"));
		HexFormat hex = HexFormat.of();
		// The first chunk carries the total size and bytes 0 to 999, the second offset 1000 and
		// the rest. So 1.scn needs over 1000 bytes, and the remainder must fit the short length.
		toWorld(rules.replace(scene1, "h32 b1 h3 s\"第三场景\" b0 s\"\" b3 b2 h3 h0")
				+ "\non 11: h11 b1 b2 h3 i" + scn.length + " h1000 x" + hex.formatHex(scn, 0, 1000)
				+ " | h11 b1 b2 h3 i1000 h" + (scn.length - 1000) + " x" + hex.formatHex(scn, 1000, scn.length) + "\n",
				"白石生");

		DataInputStream join = new DataInputStream(new ByteArrayInputStream(sent(2, 6).body));
		assertArrayEquals(new byte[] { 1, 6, 0, 61 }, new byte[] { join.readByte(), join.readByte(), join.readByte(), join.readByte() });
		assertEquals(Defaults.CHANNELS, join.readUTF());
		assertEquals(1, join.readInt()); // the user id of the server-list block
		assertEquals("", join.readUTF()); // no password with the UC sign-in
		assertEquals(103, join.readInt()); // the new role
		sent(2, 625);
		sent(2, 734);
		// The missing scene asked for during the scene load (requestResFlag 2): one item, type 2 (scn), id 3;
		// the ready message only after it came.
		assertArrayEquals(new byte[] { 2, 0, 1, 2, 0, 3 }, sent(2, 11).body);
		assertEquals("the client is ready in the scene, with an empty body", 0, sent(2, 10).body.length);
		// Only the order shows that the client held back its ready message until the scene had
		// come.
		assertTrue(game.server.types(2).indexOf(10) > game.server.types(2).indexOf(11));
		// The data index records the downloaded scene 3 with state 3.
		assertEquals(3, GDataManager.getDataIndexInfo(GDataManager.DATATYPE_SCENE, "3").state);

		// The join reply's hero, named as the user typed.
		GUser hero = hero();
		assertEquals("白石生", hero.name);
		assertEquals(1, hero.grade);
		assertEquals(500, hero.money);
		assertEquals(100, hero.speed);
		assertEquals(1, hero.sex);
		assertEquals(116, hero.getObjectData().intId);
		assertEquals(1311, hero.imageDataIdList[0]);
		assertEquals(1302, hero.imageDataIdList[1]);
		assertEquals(1321, hero.imageDataIdList[11]);

		// The downloaded scene, the hero placed by the ready reply.
		GScene scene = world().scene;
		assertEquals(3, scene.intId);
		assertEquals("第三场景", scene.name);
		assertEquals(18, scene.map_gw);
		assertEquals(32, scene.map_gh);
		assertEquals(13, scene.getGridBlock(9, 14));
		assertSame(hero, scene.user);
		assertSame(scene, hero.scene);
		assertEquals(190, hero.mapX);
		assertEquals(410, hero.mapY);
		assertTrue(hero.visibleReady);
		assertEquals(10, screen().State);

		// Drawn: grass, the rock of cell (9,14), the heroine's body (img 1302) standing at (190,410).
		game.waitMs(500);
		// The half-second wait gives a frame time to be drawn before the shot.
		Bitmap shot = game.shot("enter-world");
		// Alpha is masked off; only the RGB value is compared.
		assertEquals(0x4C8C3C, shot.getPixel(55, 305) & 0xFFFFFF);
		assertEquals(0x6E6E6E, shot.getPixel(185, 285) & 0xFFFFFF);
		assertEquals(0xC04080, shot.getPixel(190, 395) & 0xFFFFFF);

		// 441: four menu trees; the left soft key opens tree 0, the right one closes it again.
		assertEquals(4, world().funcMenuManager.size());
		game.key(-6);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		assertEquals(0, world().funcMenuManager.getCrntMenuTreeId());
		FunctionMenu[] menu = world().funcMenuManager.getMenuFunction();
		String[] names = new String[menu.length];
		for (int i = 0; i < menu.length; i++) {
			names[i] = menu[i].getName();
		}
		assertArrayEquals(new String[] { "角色", "物品", "任务", "系统", "宠物坐骑", "成就", "商城", "活动" }, names);
		game.shot("enter-world-menu");
		// The right soft key closes the menu, and the test ends only once State 10 is back.
		game.key(-7);
		waitFor("the world again", 3000, () -> screen().State == 10);
	}
}
