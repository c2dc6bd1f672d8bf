package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: the pet keeper 驯兽师 (506)'s 宠物仓库 asks for the depot (447) and dialog 144 shows the depot's and
 * the bag's pets; OK on the depot's pet takes it out (448: its place, 0) into the bag; OK on a locked place asks the
 * price (449, 0) and OK on the question buys it (449, 1): the depot grows to the reply's size. Its 宠物融魂 opens the
 * fusion (729, dialog 196): OK on a place and on a bag pet puts it there (732), the left soft key previews (730) and
 * OK fuses (731).
 */
public class PetDepotTest extends PetJobs {
	@Test
	public void thePetKeepersDepotGivesAPetBack() throws Exception {
		enter("world.rules");
		waitFor("the pet keeper", 5000, () -> world().scene.npcs.get("506") != null);
		// The hero walks up to it (OK talks within 80 pixels); a tap targets it, the next acts as OK.
		game.tap(290, 410);
		waitFor("the hero by the pet keeper", 8000, () -> hero().mapX >= 270 && hero().actionType == 0);
		game.waitMs(500);
		// Taps take screen points: the map point less the window's offset, as the scene may have
		// scrolled during the walk.
		int x = 330 - world().scene.win_x, y = 395 - world().scene.win_y;
		game.tap(x, y);
		waitFor("the pet keeper targeted", 3000, () -> world().scene.choicedSpriteId == 506);
		game.waitMs(300);
		// The second tap on the targeted keeper acts as OK and asks for its functions.
		game.tap(x, y);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(506).array(), sent(2, 120).body);
		waitFor("the function list", 8000, () -> screen().State == 18);
		// 68, 宠物仓库, is the first entry and focused.
		assertEquals(68, ((NpcQuest) world().npcFunctionList.elementAt(0)).npcFunctionId);
		game.key(-5);
		assertArrayEquals(new byte[0], sent(2, 447).body);
		waitDialog(144);
		// The arrays are read once; the waits below watch them as the replies fill them.
		LightPet[] depot = (LightPet[]) get(world().petManager, "petDepot");
		LightPet[] bag = (LightPet[]) get(world().petManager, "petPack");
		assertEquals("岩龟", depot[0].name);
		assertEquals("灵狐", bag[0].name);
		game.waitMs(500);
		game.shot("pet-depot-1");

		game.key(-5);
		// Two bytes: the depot place 0, then 0.
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 448).body);
		waitFor("岩龟 in the bag", 5000, () -> bag[1] != null && "岩龟".equals(bag[1].name));
		assertNull(depot[0]);
		game.waitMs(500);
		game.shot("pet-depot-2");

		// Up out of the bag into the depot, down to its locked place 扩容3, OK: 449 asks the price; OK on its question
		// buys the place.
		for (int i = 0; i < 3 && screen().ui.focus != 1; i++) {
			game.key(-1);
		}
		UI_SpriteBox box = (UI_SpriteBox) screen().ui.getUI((byte) 1);
		for (int i = 0; i < 3 && box.getIdx() != 2; i++) {
			game.key(-2);
		}
		assertEquals(2, box.getIdx());
		game.key(-5);
		assertArrayEquals(new byte[] { 0 }, sent(2, 449).body);
		waitFor("the price", 5000, () -> screen().viewStateOfDialog == 1);
		game.waitMs(500);
		game.shot("pet-depot-3-price");
		game.key(-5);
		assertArrayEquals(new byte[] { 1 }, last(449));
		// Read again: a grown depot is a new array, as a Java array keeps its length; depot still
		// holds the old one.
		waitFor("three places", 5000, () -> ((LightPet[]) get(world().petManager, "petDepot")).length == 3);
		assertEquals(4900, hero().unbindGoldCoin);
		game.waitMs(500);
		game.shot("pet-depot-4-enlarged");

		// Out of the depot, back in the function list: 宠物融魂 (153) asks for the fusion (729), dialog 196 opens on it.
		game.key(-7);
		waitFor("the function list", 3000, () -> screen().State == 18);
		// Down one row from 宠物仓库 to 宠物融魂.
		game.key(-2);
		game.key(-5);
		assertArrayEquals(new byte[0], sent(2, 729).body);
		waitDialog(196);
		PetAttach fusion = PetAttach.getInstance();
		waitFor("the fusion view", 3000, () -> (byte) get(fusion, "dialogState") == 4);
		LightPet[] places = (LightPet[]) get(fusion, "pet");
		// OK on the offering's place, OK on 灵狐 in the bag (732: 0, 801); right to the main place, OK, right to 岩龟, OK
		// (732: 1, 802).
		game.key(-5);
		game.key(-5);
		// Five bytes: the place (0, the offering), then the pet's id 801 as an int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(801).array(), sent(2, 732).body);
		waitFor("灵狐 the offering", 5000, () -> places[0] != null && places[0].id == 801);
		// Right to the main place; the second right moves to 岩龟 in the bag.
		game.key(-4);
		game.key(-5);
		game.key(-4);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 1).putInt(802).array(), last(732));
		waitFor("岩龟 the main", 5000, () -> places[1] != null && places[1].id == 802);
		game.waitMs(500);
		game.shot("pet-depot-5-fusion");
		// The left soft key previews (730: the main pet, 岩龟); OK fuses (731: the main pet, then the offering).
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(802).array(), sent(2, 730).body);
		waitFor("the preview", 5000, () -> (byte) get(fusion, "dialogState") == 5);
		game.waitMs(500);
		game.shot("pet-depot-6-fusion-preview");
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(8).putInt(802).putInt(801).array(), sent(2, 731).body);
	}
}
