package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Pets: 宠物坐骑 → 宠物 asks for the pet list (394) and dialog 127 lists the reply's pet; its menu's 属性 shows its detail (395); 出战
 * sends 396 with its id, the server shows the pet (132) beside the hero, and it follows the hero's walk; 命名
 * opens the rename form, whose typed name goes out in 400 and shows in the list and over the pet.
 */
public class PetTest extends PetJobs {
	@Test
	public void theListSummonsAPetThatFollowsAndRenamesIt() throws Exception {
		enter("world.rules");
		petsMenu(0);
		assertArrayEquals(new byte[] { 0 }, sent(2, 394).body);
		waitDialog(127);
		PetManager pets = world().petManager;
		assertEquals(801, pets.petId[0]);
		assertEquals("灵狐", pets.name[0]);
		assertEquals("5级", pets.lvl[0]);
		assertEquals(3, pets.rolePetPackNum);
		game.shot("pets-1-list");

		// 属性: 395 with the pet's id; the detail view shows the reply's lines; the right soft key closes it and the menu together.
		petAction(2);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 395).body);
		// isDetail is private, so it is read by reflection.
		waitFor("the detail", 5000, () -> (boolean) get(pets, "isDetail"));
		assertTrue(world().skillDetialIntro.contains("昵称：灵狐"));
		assertTrue(world().skillDetialIntro.contains("成长率：12.50"));
		game.waitMs(500);
		game.shot("pets-2-detail");
		// -7 is the right soft key. It closes the detail and the pet's menu in one press.
		game.key(-7);
		waitFor("the list", 3000, () -> pets.state == PetManager.STATE_PETLIST);

		// 出战: 396 with the pet's id; the pet comes on the scene by the hero, and the list marks it out.
		petAction(0);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 396).body);
		// Both must hold: the scene has the pet's sprite, and the hero records it as its pet.
		waitFor("the pet on the scene", 5000, () -> world().scene.pet.get("801") != null && hero().petId == 801);
		GPet pet = (GPet) world().scene.pet.get("801");
		assertEquals(103, pet.petMasterId);

		// 命名: the form; the typed name goes out in 400 with the pet's id, and shows in the list and over the pet.
		petAction(6);
		waitFor("the rename form", 3000, () -> shown() instanceof FormContr);
		// The name must be in the field before 确认, which takes the field's text.
		game.text("雪球");
		game.command("确认");
		// 400's body: the pet's id as an int, then the name as DataOutput UTF (a two-byte length,
		// then its bytes).
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent(2, 400).body));
		assertEquals(801, in.readInt());
		assertEquals("雪球", in.readUTF());
		// This Canvas is the MIDP one: the list screen takes the form's place.
		waitFor("the list again", 3000, () -> shown() instanceof Canvas);
		// The same pet object was kept, so its name must change in place, as must the list's row.
		waitFor("the new name", 3000, () -> "雪球".equals(pets.name[0]) && "雪球".equals(pet.name));
		game.waitMs(500);
		game.shot("pets-3-renamed");

		// Back on the scene (the right soft key leaves the list, then the menu's levels) the pet follows the hero's walk.
		for (int i = 0; i < 3 && screen().State != 10; i++) {
			game.key(-7);
			game.waitMs(300);
		}
		// The loop above sends at most three right soft keys and stops as soon as State 10, the
		// world, shows.
		waitFor("the world", 3000, () -> screen().State == 10);
		game.tap(110, 410);
		waitFor("the hero walked", 8000, () -> hero().mapX < 140 && hero().actionType == 0);
		game.waitMs(1000);
		// Within 30 of the hero and left of 160 shows the pet moved with the hero, not stayed
		// where it was.
		assertTrue("the pet followed: " + pet.mapX, Math.abs(pet.mapX - hero().mapX) <= 30 && pet.mapX < 160);
		game.shot("pets-4-follows");
	}
}
