package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The grocer's wages: 工资说明 asks for the wages' text (89 with the grocer's id) and dialog 159 shows it in
 * pages; the right soft key goes back to the grocer's functions.
 */
public class WagesTest extends EconomyJobs {
	@Test
	public void theWagesTextShowsInItsDialog() throws Exception {
		toEconomy("world.rules");
		openGrocer();
		// 工资说明 is the fifth of the grocer's functions: four rows down, then OK.
		for (int i = 0; i < 4; i++) {
			game.key(-2);
		}
		game.key(-5);
		// The body is the grocer's id, 507, as a 4-byte int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(507).array(), sent(2, 89).body);
		waitFor("the wages' text", 5000, () -> screen().State == 30 && screen().dialogId == 159);
		assertEquals("在本店帮工的侠士每周可在杂货商处领取一次工资，工资按帮工天数计算。",
				String.join("", world().renWuMessageOfNpc[0]));
		game.shot("wages");
		game.key(-7);
		waitFor("the grocer's functions", 3000, () -> screen().State == 18);
	}
}
