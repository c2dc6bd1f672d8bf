package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The recharge service's card form: the mall's 充值卡 (174 with its id) is answered with a card recharge
 * list (176), and the card form opens (state 24, card_recharge.bin); with the card number empty, 充值 (the left
 * soft key) sends nothing (no 289) and the form stays.
 */
public class CardRechargeEmptyTest extends EconomyJobs {
	@Test
	public void anEmptyCardNumberSendsNothing() throws Exception {
		toEconomy("world.rules");
		menu(-6, 6);
		waitFor("the mall menu", 5000, () -> screen().State == 3);
		game.waitMs(300);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		// Five bytes: the int 3 followed by a zero byte.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(3).put((byte) 0).array(), sent(2, 174).body);
		waitFor("the card form", 5000, () -> screen().State == 24);
		game.waitMs(500);
		game.shot("card-recharge");

		// -6 is the left soft key, 充值 here.
		game.key(-6);
		// With no frame to wait for, a fixed 1.5 s passes before checking that no 289 went out and
		// the form (state 24) stays.
		game.waitMs(1500);
		assertFalse(game.server.types(2).contains(289));
		assertEquals(24, screen().State);
	}
}
