package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: the pet menu's 技能 sends the pet's id (513) and its skill view lists the reply's skills; the right
 * key 0 shows a skill's detail (483); the right soft key goes back to the menu, whose 合成 sends the main pet's id (689), and dialog 185 (PetCombine) lists the
 * second pets the reply offers; back in the list, 转生 asks first and its OK sends 591: the pet is reborn at level 1.
 */
public class PetMenuTest extends PetJobs {
	@Test
	public void thePetsSkillsCombiningAndRebirth() throws Exception {
		enter("world.rules");
		petsMenu(0);
		waitDialog(127);
		PetManager pets = world().petManager;
		// Row 3 of the pet's menu, 技能.
		petAction(3);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 513).body);
		waitFor("the skill view", 5000, () -> pets.state == PetManager.STATE_PET_SKILL_LIST);
		assertEquals("扑咬[主]", world().petSkill_name[0]);
		assertEquals("3/10", world().petSkill_level[0]);
		game.waitMs(500);
		game.shot("pet-menu-1-skills");

		// Key 0: the skill's detail (483: the pet's id, the skill's id) shows over the view; the right soft key closes it.
		game.key(48);
		// Six bytes: the pet's id as an int, then skill 611 as a short.
		assertArrayEquals(ByteBuffer.allocate(6).putInt(801).putShort((short) 611).array(), sent(2, 483).body);
		waitFor("the skill's detail", 5000, () -> screen().showIntro && world().skillDetialIntro.contains("造成120%攻击伤害"));
		game.waitMs(500);
		game.shot("pet-menu-1-skill-detail");
		game.key(-7);
		waitFor("the detail closed", 3000, () -> !screen().showIntro);

		// The first -7 closed the detail; this one leaves the skill view.
		game.key(-7);
		waitFor("the pet's menu", 3000, () -> pets.state == PetManager.STATE_PETMENU);
		// Four rows down to 合成.
		for (int i = 0; i < 4; i++) {
			game.key(-2);
		}
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 689).body);
		waitDialog(185);
		// Index 1 is 岩龟, the second pet offered; only it is checked.
		LightPet4PetCombine[] second = (LightPet4PetCombine[]) get(PetCombine.getInstance(), "petsInStable");
		assertEquals("岩龟", second[1].name);
		assertEquals("品种：盾甲", second[1].petInfo[0]);
		game.waitMs(500);
		game.shot("pet-menu-2-combine");

		// OK on 岩龟: the preview (690: the main pet, the second); OK, the alert's OK: 691 combines them, and the list
		// comes back with the combined pet.
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(8).putInt(801).putInt(802).array(), sent(2, 690).body);
		waitFor("the preview", 5000, () -> get(PetCombine.getInstance(), "NewPetIntro") != null);
		// growRatio keeps hundredths: "16.00" here is the 1600 checked after combining, and 1400
		// after rebirth is 14.00.
		assertEquals("16.00", ((String[]) get(PetCombine.getInstance(), "NewPetIntro"))[1]);
		game.waitMs(500);
		game.shot("pet-menu-2-combine-preview");
		game.key(-5);
		waitFor("the alert", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		// The alert's OK is the left soft key.
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(8).putInt(801).putInt(802).array(), sent(2, 691).body);
		waitFor("the combined pet", 5000, () -> pets.growRatio != null && pets.growRatio[0] == 1600);
		waitDialog(127);

		// 转生 asks first, and OK sends 591 with the pet's id: the pet is reborn at level 1.
		petAction(5);
		waitFor("the question", 3000, () -> pets.state == PetManager.STATE_PET_ZHUANSHENG);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 591).body);
		// lvl keeps levels as strings.
		waitFor("reborn", 5000, () -> "1".equals(pets.lvl[0]) && pets.growRatio[0] == 1400);
		assertEquals(1, pets.zhuanShengLevel[0]);
		game.waitMs(500);
		game.shot("pet-menu-3-reborn");
	}
}
