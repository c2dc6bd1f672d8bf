package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Prosperity: 帮派 → 繁荣度 (menu 81) asks for the rows (527) and dialog 153 lists them; 0 on a row asks
 * for its detail (528), which shows.
 */
public class ProsperityTest extends GroupJobs {
	@Test
	public void theRowsAndARowsDetail() throws Exception {
		enter("world.rules");
		menu(-7, 5, 4);
		// Only that 527 went out is checked, not its body.
		sent(2, 527);
		waitDialog(153);
		assertEquals(2, screen().getUI_List(0).size());
		// 48 is key 0.
		press(48);
		// 528's body is the row, 0, as one byte.
		assertArrayEquals(new byte[] { 0 }, sent(2, 528).body);
		waitFor("the detail", 5000, () -> screen().showIntro);
		assertEquals("新手村：商铺十间，人口五百，本周繁荣度上升了一成。", world().AtrrbuiteDetail);
		game.shot("prosperity");
	}
}
