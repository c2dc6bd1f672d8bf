package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: the pet menu's 喂养 shows the bag's items; OK on the pet food sends 416 (the pet's id, the item's place)
 * and the reply's happiness shows; the rebuild pill's answer brings the rebuild view (547), whose left soft key keeps
 * the new values (548 with the pet's id) and asks for the list again (394); the server then takes the pet on the
 * scene over (481).
 */
public class PetFeedTest extends PetJobs {
	@Test
	public void feedingRebuildsThePet() throws Exception {
		enter("pets.rules");
		petsMenu(0);
		waitDialog(127);
		PetManager pets = world().petManager;
		petAction(0);
		waitFor("the pet on the scene", 5000, () -> world().scene.pet.get("801") != null);
		GPet pet = (GPet) world().scene.pet.get("801");
		// The pet starts under the client's control; the end of the test waits for the server to
		// take it.
		assertEquals(GPet.clientControl, pet.controlType);

		// 喂养: the bag; right to 灵兽丹 (place 1), OK: 416.
		petAction(1);
		waitFor("the feeding bag", 3000, () -> pets.state == PetManager.STATE_FEED);
		game.waitMs(300);
		game.key(-4);
		game.key(-5);
		// Five bytes: the pet's id, then the item's place 1 (灵兽丹).
		assertArrayEquals(ByteBuffer.allocate(5).putInt(801).put((byte) 1).array(), sent(2, 416).body);
		waitFor("兴奋", 5000, () -> pets.happiness[0] == 4);
		game.waitMs(500);
		game.shot("pet-feed-1");

		// 洗髓丹 (place 2): the rebuild view; the left soft key keeps the new values: 548, then 394.
		int lists = count(394);
		game.key(-4);
		game.key(-5);
		waitFor("the rebuild view", 5000, () -> pets.state == PetManager.STATE_PET_BUILD);
		// The rebuild view shows the new growth as "14.00".
		assertEquals("14.00", pets.buildInfo3[2]);
		game.waitMs(500);
		game.shot("pet-feed-2-rebuild");
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(801).put((byte) 1).array(), sent(2, 548).body);
		waitFor("the list again", 3000, () -> count(394) > lists);

		// The server takes the pet over (481).
		waitFor("server control", 40000, () -> pet.controlType == GPet.serverControl);
	}
}
