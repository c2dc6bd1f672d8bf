package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 19, pets: 宠物坐骑 → 神兽魂魄 asks for the divine-beast souls (715) and dialog 196 shows the reply's pet and skill. */
public class PetSoulTest extends PetJobs {
	@Test
	public void theDivineBeastSoulShows() throws Exception {
		enter("world.rules");
		petsMenu(3);
		assertArrayEquals(new byte[0], sent(2, 715).body);
		waitDialog(196);
		PetAttach soul = PetAttach.getInstance();
		assertEquals("灵狐", ((String[]) get(soul, "petName"))[0]);
		assertEquals("灵狐附体", ((String[][]) get(soul, "attatchSkillName"))[0][0]);
		assertEquals(120, ((int[]) get(soul, "petFixSoulValue"))[0]);
		game.waitMs(500);
		game.shot("pet-soul");
	}
}
