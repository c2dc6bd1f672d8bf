package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Selling the white outfits (出售白装) at the smith (play/crafting.rules): the function sends 265 (quality 0,
 * not yet confirmed); the answer's money and the gain show.
 */
public class CraftingSellWhiteTest extends CraftingJobs {
	@Test
	public void theWhiteOutfitsAreSoldAndTheGainShows() throws Exception {
		toSmith();
		// Kept so the gain text can be checked as 520 minus it.
		long before = world().user.money;
		function(8, 55);
		// Quality 0, then 0 for not yet confirmed.
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 265).body);
		waitFor("the money", 5000, () -> world().user.money == 520);
		waitFor("the gain", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null);
		assertEquals("你获得了" + Util.getMoney(520 - before), world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content);
		game.shot("crafting-sellwhite");
	}
}
