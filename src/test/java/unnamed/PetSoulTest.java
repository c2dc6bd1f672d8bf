package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Pets: 宠物坐骑 → 神兽魂魄 asks for the divine-beast souls (715) and dialog 196 shows the reply's pet and skill.
 * Down on the skill, OK opens its upgrade (718: 0) and OK upgrades it (718: 1); key 0 shows its detail (718). In the
 * bag, OK on a soul shard asks first (717) and the alert's OK puts its skill in (717 confirmed). On the next, empty
 * place 添加 lists the pets (394: 1) and OK on one adds it (716: 0); 卸除 takes it off again (716: 1).
 */
public class PetSoulTest extends PetJobs {
	/** 718's body: look (0) or do (1), the pet, the skill 701, its slot 0. */
	static byte[] up(int op) {
		return ByteBuffer.allocate(10).put((byte) op).putInt(801).putInt(701).put((byte) 0).array();
	}

	@Test
	public void theDivineBeastSoulShows() throws Exception {
		enter("pets.rules");
		petsMenu(3);
		assertArrayEquals(new byte[0], sent(2, 715).body);
		waitDialog(196);
		PetAttach soul = PetAttach.getInstance();
		assertEquals("灵狐", ((String[]) get(soul, "petName"))[0]);
		assertEquals("灵狐附体", ((String[][]) get(soul, "attatchSkillName"))[0][0]);
		assertEquals(120, ((int[]) get(soul, "petFixSoulValue"))[0]);
		game.waitMs(500);
		game.shot("pet-soul");

		// Down on 灵狐附体: OK, the upgrade view (718: 0); OK upgrades it (718: 1) to level 2; back.
		game.key(-2);
		game.key(-5);
		assertArrayEquals(up(0), sent(2, 718).body);
		waitFor("the upgrade view", 5000, () -> (byte) get(soul, "dialogState") == 2);
		game.waitMs(500);
		game.shot("pet-soul-2-upgrade");
		int gold = world().user.unbindGoldCoin;
		game.key(-5);
		assertArrayEquals(up(1), last(718));
		waitFor("level 2", 5000, () -> ((byte[][]) get(soul, "attatchSkillLevel"))[0][0] == 2);
		// The upgrade is paid in 金钱 (currency 0), so the 元宝 balance stays.
		assertEquals(gold, world().user.unbindGoldCoin);
		game.key(-7);
		// Key 0: the skill's detail (718: 0).
		game.key(48);
		waitFor("the detail", 5000, () -> (byte) get(soul, "dialogState") == 3);
		assertArrayEquals(up(0), last(718));
		game.key(-7);
		waitFor("the souls", 3000, () -> (byte) get(soul, "dialogState") == 0);

		// Down into the bag, right to 兽魂碎片 (place 3): OK asks (717), the alert's OK puts 兽魂护体 in slot 0.
		game.key(-2);
		for (int i = 0; i < 3; i++) {
			game.key(-4);
		}
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(10).putInt(3).putInt(801).put((byte) 0).put((byte) -1).array(), sent(2, 717).body);
		waitFor("the question", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.key(-6);
		waitFor("兽魂护体", 5000, () -> "兽魂护体".equals(((String[][]) get(soul, "attatchSkillName"))[0][0]));
		assertArrayEquals(ByteBuffer.allocate(10).putInt(3).putInt(801).put((byte) 2).put((byte) 0).array(), last(717));
		game.waitMs(500);
		game.shot("pet-soul-3-shard");

		// Up to the pet, right to the empty place 2: 添加 lists the pets (394: 1); OK on 灵狐 adds it (716: 0, place 1).
		game.key(-1);
		game.key(-1);
		waitFor("the pet focused", 3000, () -> (byte) get(soul, "focusState") == 0);
		game.key(-4);
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		assertArrayEquals(new byte[] { 1 }, last(394));
		waitDialog(127);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 0).put((byte) 1).putInt(801).array(), sent(2, 716).body);
		waitDialog(196);
		waitFor("灵狐 in place 2", 5000, () -> ((int[]) get(soul, "petId"))[1] == 801);
		game.waitMs(500);
		game.shot("pet-soul-4-added");

		// 卸除: 716 (1, place 1, the pet).
		game.key(-5);
		game.waitMs(300);
		game.key(-5);
		waitFor("the removal", 3000, () -> count(716) == 2);
		assertArrayEquals(ByteBuffer.allocate(6).put((byte) 1).put((byte) 1).putInt(801).array(), last(716));
	}
}
