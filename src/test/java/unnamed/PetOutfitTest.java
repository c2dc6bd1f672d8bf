package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: 宠物坐骑 → 宠物装备 lists the pets (394, dialog 127); OK on a pet asks for its equipment (683: 0, its
 * id) and dialog 182 (PetOutfitsSet) opens for it with the pet outfit bag (682). OK on a bag piece opens its menu:
 * 装备 (683: 1) wears it; 升星 (684: 0) opens the upgrade view, whose OK upgrades (684: 1); 注灵 (685: 2) opens the soul
 * slots, and OK on a slot, then on a stone, fills it (685: 0); 熔炼 (686) lists the sacrifices, OK previews (687) and the
 * alert's OK fuses (688); 粉碎 (683: 3) asks first (alert 683), and its OK sends it confirmed.
 */
public class PetOutfitTest extends PetJobs {
	/** OK on the focused bag piece, then that row of its menu (装备, 注灵, 升星, 熔炼, 粉碎). */
	void pieceAction(int row) {
		game.key(-5);
		waitFor("the piece's menu", 3000, () -> PetOutfitsSet.getInstance().menu != null);
		for (int i = 0; i < row; i++) {
			game.key(-2);
		}
		game.key(-5);
	}

	/**
	 * An action byte, the pet's id 801, then the other bytes: body(3, 0, 1) is 3, 0,0,3,33, 0, 1.
	 * Needs at least one argument.
	 */
	static byte[] body(int... bytes) {
		ByteBuffer b = ByteBuffer.allocate(bytes.length + 4);
		b.put((byte) bytes[0]).putInt(801);
		for (int i = 1; i < bytes.length; i++) {
			b.put((byte) bytes[i]);
		}
		return java.util.Arrays.copyOf(b.array(), b.position());
	}

	@Test
	public void thePetEquipmentOpensForTheChosenPet() throws Exception {
		enter("world.rules");
		petsMenu(2);
		// The pet list asked for with a single 0.
		assertArrayEquals(new byte[] { 0 }, sent(2, 394).body);
		waitDialog(127);
		game.key(-5);
		// 683 with 0 and the pet's id opens its equipment; the other 683s carry a place.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(801).array(), sent(2, 683).body);
		waitDialog(182);
		PetOutfitsSet set = PetOutfitsSet.getInstance();
		assertEquals("兽牙项圈", world().pack.getGoods(Pack.PACK_TYPE_PET_OUTFITS)[0].getName());
		game.waitMs(500);
		game.shot("pet-outfit");

		// 装备: 683 (1, the pet, place 0); the piece is worn at 项链 (18).
		pieceAction(0);
		assertArrayEquals(body(1, 0), last(683));
		PetOutfit[] worn = (PetOutfit[]) get(set, "petOutfits");
		// Index 2 of the worn pieces is 项链.
		waitFor("worn", 5000, () -> worn[2] != null && "兽牙项圈".equals(worn[2].getName()));

		// 升星: the upgrade view (684: 0), OK upgrades (684: 1); the right soft key goes back to the menu, and again to the bag.
		pieceAction(2);
		assertArrayEquals(body(0, 0), sent(2, 684).body);
		waitFor("the upgrade view", 5000, () -> (byte) get(set, "state") == 1);
		assertEquals("0→1", ((String[][]) get(set, "upgradeDesc"))[1][0]);
		game.waitMs(500);
		game.shot("pet-outfit-2-upgrade");
		game.key(-5);
		assertArrayEquals(body(1, 0), last(684));
		waitFor("1→2", 5000, () -> "1→2".equals(((String[][]) get(set, "upgradeDesc"))[1][0]));
		// The first -7 leaves the upgrade view, the second the piece's menu.
		game.key(-7);
		game.waitMs(300);
		game.key(-7);
		waitFor("the bag", 3000, () -> set.menu == null);

		// 注灵: the soul slots (685: 2); OK on the open slot, OK on the stone (685: 0, the stone's place 0, slot 0).
		pieceAction(1);
		assertArrayEquals(body(2, 0), sent(2, 685).body);
		waitFor("the soul slots", 5000, () -> (byte) get(set, "state") == 2);
		game.waitMs(300);
		// The first OK chooses the open slot, the second the stone.
		game.key(-5);
		game.key(-5);
		assertArrayEquals(body(0, 0, 0, 0), last(685));
		waitFor("the stone in its slot", 5000, () -> ((RoleSoulGood[]) get(set, "soleGoods"))[0] != null);
		game.waitMs(500);
		game.shot("pet-outfit-3-soul");
		game.key(-7);
		waitFor("the bag", 3000, () -> (byte) get(set, "state") == 0);

		// 熔炼: the sacrifices (686), OK previews 铁爪 (687: place 0, sacrifice 1), OK and the alert's OK fuse (688).
		pieceAction(3);
		// 686 puts the pet's id before the place, so it is built directly and not with body.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(801).put((byte) 0).array(), sent(2, 686).body);
		waitFor("the sacrifices", 5000, () -> (byte) get(set, "state") == 3);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(6).putInt(801).put((byte) 0).put((byte) 1).array(), sent(2, 687).body);
		waitFor("the preview", 5000, () -> (byte) get(set, "state") == 4);
		game.waitMs(500);
		game.shot("pet-outfit-4-fusion");
		game.key(-5);
		waitFor("the alert", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		// The alert's OK is the left soft key.
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(7).putInt(801).put((byte) 0).put((byte) 1).put((byte) 0).array(), sent(2, 688).body);
		waitFor("back in the bag", 5000, () -> (byte) get(set, "state") == 0);
		// The preview's detail stays over the bag; the right soft key closes it.
		game.key(-7);
		waitFor("the detail closed", 3000, () -> !screen().showIntro);

		// 粉碎: 683 (3, place 0, not confirmed) asks; the alert's OK sends it confirmed.
		game.waitMs(500);
		pieceAction(4);
		assertArrayEquals(body(3, 0, 0), last(683));
		waitFor("the question", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.waitMs(300);
		game.shot("pet-outfit-5-smash");
		game.key(-6);
		// The fourth 683 of the test: the opening, 装备, the unconfirmed 粉碎, and now the confirmed
		// one.
		waitFor("confirmed", 3000, () -> count(683) == 4);
		assertArrayEquals(body(3, 0, 1), last(683));
	}
}
