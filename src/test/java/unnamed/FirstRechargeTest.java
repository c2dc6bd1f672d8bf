package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * First recharge: a tap on the top bar's 充值 icon asks for the first-recharge gifts (726) and dialog 198
 * shows them; OK on the first gift asks its detail (43 with the id the reply gave); the left soft key goes to the
 * mall's menu (173). The activity menu's 充值活动 asks for the recharge activities (728, dialog 200); OK on the first
 * asks for its offer (727 with the activity's id) and dialog 199 shows it; down on its one gift row keeps the
 * offer's first row at 0.
 */
public class FirstRechargeTest extends EconomyJobs {
	@Test
	public void theIconShowsTheGiftsAndTheActivitiesTheirOffers() throws Exception {
		toEconomy("world.rules");
		// The top bar's 充值 icon, at screen point (205,55).
		game.tap(205, 55);
		assertEquals(0, sent(2, 726).body.length);
		waitDialog(198);
		game.waitMs(300);
		game.shot("first-recharge");
		game.key(-5);
		// 43: bytes 15 and 16, the gift id 7001 from the reply as an int, then 1.
		assertArrayEquals(ByteBuffer.allocate(7).put((byte) 15).put((byte) 16).putInt(7001).put((byte) 1).array(), sent(2, 43).body);
		waitFor("the gift's detail", 3000, () -> screen().showIntro);
		game.key(-7);
		waitFor("the detail closed", 3000, () -> !screen().showIntro);
		game.key(-6);
		// 173 must be on the link before the mall menu is awaited.
		sent(2, 173);
		waitFor("the mall menu", 5000, () -> screen().State == 3);
		game.key(-7);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		game.key(-7);
		waitFor("the world", 3000, () -> screen().State == 10);
		game.waitMs(300);

		menu(-6, 7, 6);
		sent(2, 728);
		waitDialog(200);
		game.waitMs(300);
		game.shot("recharge-activities");
		game.key(-5);
		// 727 carries the first activity's id, 11, as an int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(11).array(), sent(2, 727).body);
		waitDialog(199);
		game.waitMs(300);
		game.shot("recharge-offer");
		// One row of 7 gifts: down has nowhere to go, and the rows drawn still start at the first.
		game.key(-2);
		// Both startIndex and index stay 0 after down, since the offer has only one row.
		assertEquals(0, get(FirstRecharge.getInstance(), "startIndex"));
		assertEquals(0, get(FirstRecharge.getInstance(), "index"));
		waitDialog(199);
		game.shot("recharge-offer-down");
	}
}
