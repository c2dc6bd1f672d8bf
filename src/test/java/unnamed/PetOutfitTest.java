package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 19, pets: 宠物坐骑 → 宠物装备 lists the pets (394, dialog 127); OK on a pet asks for its equipment (683: 0, its
 * id) and dialog 182 (PetOutfitsSet) opens for it.
 */
public class PetOutfitTest extends PetJobs {
	@Test
	public void thePetEquipmentOpensForTheChosenPet() throws Exception {
		enter("world.rules");
		petsMenu(2);
		assertArrayEquals(new byte[] { 0 }, sent(2, 394).body);
		waitDialog(127);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(801).array(), sent(2, 683).body);
		waitDialog(182);
		game.waitMs(500);
		game.shot("pet-outfit");
	}
}
