package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: in the pet list, OK on a locked place asks for the price of a new place (398, 0), and OK on the
 * price note buys it (398, 1): the list has four places; 放生 on the pet asks first, and its OK sends 397 (-1, its
 * id): the place is empty.
 */
public class PetReleaseTest extends PetJobs {
	@Test
	public void aNewPlaceAndAPetReleased() throws Exception {
		enter("world.rules");
		petsMenu(0);
		waitDialog(127);
		PetManager pets = world().petManager;
		// Three rows down to the locked place.
		for (int i = 0; i < 3; i++) {
			game.key(-2);
		}
		game.key(-5);
		// 0 asks the price of the new place; 1 buys it.
		assertArrayEquals(new byte[] { 0 }, sent(2, 398).body);
		waitFor("the price", 3000, () -> (boolean) get(pets, "isShowTip"));
		game.shot("pet-release-1-price");
		game.key(-5);
		waitFor("four places", 3000, () -> pets.rolePetPackNum == 4);
		// The purchase takes gold: 4900 left.
		assertEquals(4900, hero().unbindGoldCoin);

		// Back up three rows to the pet in place 0.
		for (int i = 0; i < 3; i++) {
			game.key(-1);
		}
		// Row 7 of the pet's menu, 放生.
		petAction(7);
		waitFor("the question", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("你确定要放生这只宠物吗？", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.key(-6);
		// Five bytes: -1, then the pet's id as an int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) -1).putInt(801).array(), sent(2, 397).body);
		// An empty place has id 0 and no name.
		waitFor("the place empty", 3000, () -> pets.petId[0] == 0 && "".equals(pets.name[0]));
		game.waitMs(500);
		game.shot("pet-release-2-released");
	}
}
