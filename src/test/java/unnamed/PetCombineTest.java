package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 19, pets: the pet menu's 合成 sends the main pet's id (689) and dialog 185 (PetCombine) lists the second pets
 * the reply offers.
 */
public class PetCombineTest extends PetJobs {
	@Test
	public void combiningListsTheSecondPets() throws Exception {
		enter("world.rules");
		petsMenu(0);
		waitDialog(127);
		petAction(4);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 689).body);
		waitDialog(185);
		LightPet4PetCombine[] pets = (LightPet4PetCombine[]) get(PetCombine.getInstance(), "petsInStable");
		assertEquals("岩龟", pets[0].name);
		assertEquals("品种：盾甲", pets[0].petInfo[0]);
		game.waitMs(500);
		game.shot("pet-combine");
	}
}
