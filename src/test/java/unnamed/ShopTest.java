package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The NPC's shop: the grocer's 药店 asks for its list (75) and dialog 110 opens with 金疮药 for 20 and the
 * hero's drug bag under it; OK on it asks its price (74, type -1), the number input opens; the number typed into
 * the number form goes with the purchase (74, type 1) and the money and the bag change as the reply says. 杂货 sells
 * the sundries bag's 宝箱 (511: the price, its confirmation, the sale); 商品 opens the grocer's goods menu (342) and
 * its goods list (174, dialog 31).
 */
public class ShopTest extends EconomyJobs {
	@Test
	public void theNumberTypedIsBoughtAndTheMoneyAndBagChange() throws Exception {
		toEconomy("world.rules");
		openGrocer();
		game.key(-5);
		// Body: the grocer's id 507 as an int, then the list flag 10. 杂货 asks with 96 instead.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(507).put((byte) 10).array(), sent(2, 75).body);
		waitFor("the shop", 5000, () -> screen().State == 30 && screen().dialogId == 110);
		assertEquals("金疮药", world().onSellGoods[0].getName());
		assertEquals(500, screen().getUI_MoneyBox(2).money);
		game.shot("shop");

		game.key(-5);
		// Type -1 asks the price only. The purchase at 311 uses type 1 and appends the count as a
		// short.
		assertArrayEquals(ByteBuffer.allocate(11).putInt(507).put((byte) 10).put((byte) -1).put((byte) 1)
				.putInt(7001).array(), sent(2, 74).body);
		waitFor("the number input", 5000, () -> screen().viewStateOfDialog == 3);
		game.waitMs(300);
		// inputArea is private, so it is read by reflection. It holds x, y, width and height, and
		// the tap goes to its centre.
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
		// 500 - 440 = 60 = 3 × 20, three 金疮药 at 20 each.
		waitFor("the purchase", 5000, () -> hero().money == 440);
		assertArrayEquals(ByteBuffer.allocate(13).putInt(507).put((byte) 10).put((byte) 1).put((byte) 1)
				.putInt(7001).putShort((short) 3).array(), last(74));
		assertEquals(440, screen().getUI_MoneyBox(2).money);
		assertEquals(8, world().pack.drugBagBlock[0].getNum());
		game.shot("shop-bought");

		// Back to the functions; 杂货 (96): its list (75 with flag 96) over the sundries bag; the left soft key on
		// the 宝箱 asks their price (511, -1), the confirmation; the left soft key sells them (511, 1).
		game.key(-7);
		waitFor("the grocer's functions", 3000, () -> screen().State == 18);
		game.waitMs(300);
		down(6);
		game.waitMs(300);
		game.key(-5);
		// The count is 2 because the drug list's 75 was the first.
		waitFor("the sundries list asked", 5000, () -> count(75) == 2);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(507).put((byte) 96).array(), last(75));
		waitFor("the sundries shop", 5000, () -> screen().State == 30 && world().tradeType == 96);
		assertEquals("火折子", world().onSellGoods[0].getName());
		game.waitMs(300);
		game.key(-4);
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(8).put((byte) -1).put((byte) 4).put((byte) 1).put((byte) 0)
				.putInt(507).array(), sent(2, 511).body);
		waitFor("the sale's confirmation", 5000, () -> screen().viewStateOfDialog == 2);
		game.shot("shop-sundries");
		game.key(-6);
		waitFor("the sale", 5000, () -> count(511) == 2);
		waitFor("the 宝箱 sold", 5000, () -> world().pack.miscBagBlock[0] == null);
		assertArrayEquals(ByteBuffer.allocate(8).put((byte) 1).put((byte) 4).put((byte) 1).put((byte) 0)
				.putInt(507).array(), last(511));
		// The sale raised the money from 440 to 530, a gain of 90.
		assertEquals(530, screen().getUI_MoneyBox(2).money);

		// Back again; 商品 (60): the grocer's goods menu (342, state 3); its row lists its goods (174, dialog 31);
		// the right soft key goes back to the menu, and again to the functions.
		game.key(-7);
		waitFor("the grocer's functions", 3000, () -> screen().State == 18);
		game.waitMs(300);
		down(5);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(507).array(), sent(2, 342).body);
		waitFor("the goods menu", 5000, () -> screen().State == 3);
		assertEquals("杂货铺", world().payGoodsMenu.MenuLv1[0]);
		game.waitMs(300);
		game.key(-5);
		waitFor("the goods asked", 5000, () -> count(174) == 1);
		assertArrayEquals(ByteBuffer.allocate(5).putInt(2).put((byte) 0).array(), last(174));
		waitDialog(31);
		assertEquals("火折子", world().goodsPay[0].getGoods().getName());
		game.shot("shop-goods");
		game.key(-7);
		waitFor("the goods menu again", 3000, () -> screen().State == 3);
		game.key(-7);
		waitFor("the grocer's functions", 3000, () -> screen().State == 18);
	}

	/**
	 * Keys go out with no pause between them; callers wait afterwards.
	 */
	private void down(int rows) {
		for (int i = 0; i < rows; i++) {
			game.key(-2);
		}
	}
}
