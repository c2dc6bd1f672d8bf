package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

/**
 * The mall's UC pay entry (充值, menu id 5): it hands the payment to the UC SDK stand-in, which answers
 * unpaid, so no 649 goes out and the money stays; only after the test's own call sets the stand-in to paid does the
 * same entry send 649 with the channel, the order and the amount; the answer (734) ends the first recharge, and the
 * top bar's 充值 icon goes.
 */
public class MallUnpaidTest extends EconomyJobs {
	@Test
	public void anUnpaidOrderSendsNothingAndCreditsNothing() throws Exception {
		toEconomy("world.rules");
		menu(-6, 6);
		waitFor("the mall menu", 5000, () -> screen().State == 3);
		// The pause lets the mall menu settle; down (-2) and OK then pick the UC pay entry.
		game.waitMs(300);
		game.key(-2);
		game.key(-5);
		waitFor("the payment", 3000, () -> UCGameSDK.defaultSDK().lastPayment != null);
		assertEquals(1087, UCGameSDK.defaultSDK().lastPayment.serverId);
		// This pause gives a stray 649 time to go out before the test asserts that none did.
		game.waitMs(1500);
		assertFalse(game.server.types(2).contains(649));
		assertEquals(500, hero().money);
		assertEquals(3, screen().State);

		UCGameSDK.defaultSDK().setPayAnswer(0, new OrderInfo("UC0001", 6f, 1, "支付宝"));
		game.key(-5);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		// The expected 649 body is three writeUTF strings: the channel, the order id and the
		// amount as Float.toString writes 6f ("6.0").
		out.writeUTF(Defaults.CHANNELS);
		out.writeUTF("UC0001");
		out.writeUTF("6.0");
		assertNotNull(sent(2, 649));
		assertArrayEquals(body.toByteArray(), sent(2, 649).body);
		// The server takes it (649) and the first recharge is done (734, 1): the top bar's 充值 icon goes.
		waitFor("the first recharge done", 5000, () -> !FirstRecharge.getInstance().bFirstRecharge);
	}
}
