package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Job 22, the NPC's shop: the grocer's 药店 asks for its list (75) and dialog 110 opens with 金疮药 for 20 and the
 * hero's drug bag under it; OK on it asks its price (74, type -1), the number input opens; the number typed into
 * the number form goes with the purchase (74, type 1) and the money and the bag change as the reply says.
 */
public class ShopTest extends EconomyJobs {
	@Test
	public void theNumberTypedIsBoughtAndTheMoneyAndBagChange() throws Exception {
		toEconomy("world.rules");
		openGrocer();
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(507).put((byte) 10).array(), sent(2, 75).body);
		waitFor("the shop", 5000, () -> screen().State == 30 && screen().dialogId == 110);
		assertEquals("金疮药", world().onSellGoods[0].getName());
		assertEquals(500, screen().getUI_MoneyBox(2).money);
		game.shot("shop");

		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(11).putInt(507).put((byte) 10).put((byte) -1).put((byte) 1)
				.putInt(7001).array(), sent(2, 74).body);
		waitFor("the number input", 5000, () -> screen().viewStateOfDialog == 3);
		game.waitMs(300);
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField("inputArea");
		f.setAccessible(true);
		int[] input = (int[]) f.get(screen());
		game.tap(input[0] + input[2] / 2, input[1] + input[3] / 2);
		waitFor("the number form", 3000, () -> shown() instanceof FormContr);
		game.text("3");
		game.command("发送");
		waitFor("the game again", 3000, () -> !(shown() instanceof FormContr));
		game.waitMs(300);
		game.shot("shop-number");
		game.key(-6);
		waitFor("the purchase", 5000, () -> hero().money == 440);
		assertArrayEquals(ByteBuffer.allocate(13).putInt(507).put((byte) 10).put((byte) 1).put((byte) 1)
				.putInt(7001).putShort((short) 3).array(), last(74));
		assertEquals(440, screen().getUI_MoneyBox(2).money);
		assertEquals(8, world().pack.drugBagBlock[0].getNum());
		game.shot("shop-bought");
	}
}
