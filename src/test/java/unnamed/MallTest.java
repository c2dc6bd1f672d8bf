package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The item mall: 商城 (menu 0) asks for the mall's menu (173) and state 3 shows it; its first category asks
 * for its goods (174) and dialog 31 lists them; 0 asks for the detail (223); OK, the number typed, OK again buys
 * (175 with that number) and the hero's money and bag change as the reply says.
 */
public class MallTest extends EconomyJobs {
	@Test
	public void aCategoryListsItsGoodsAndBuyingChangesTheMoney() throws Exception {
		toEconomy("world.rules");
		menu(-6, 6);
		sent(2, 173);
		waitFor("the mall menu", 5000, () -> screen().State == 3);
		assertEquals("热卖", world().payGoodsMenu.MenuLv1[0]);
		game.shot("mall-menu");

		game.key(-5);
		// The category request is 5 bytes, int 1 and then byte 0, in ByteBuffer's default
		// big-endian order.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(1).put((byte) 0).array(), sent(2, 174).body);
		waitFor("the goods", 5000, () -> screen().State == 30 && screen().dialogId == 31);
		assertEquals("大还丹", world().goodsPay[0].getGoods().getName());
		assertEquals(100, world().goodsPay[0].getDiscSellMoney()[0]);
		game.shot("mall-goods");

		game.key(48);
		// The detail request carries int 1 and the goods id 7002, 8 bytes.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(1).putInt(7002).array(), sent(2, 223).body);
		waitFor("the detail", 5000, () -> screen().showIntro);
		assertTrue(String.join("", world().goodsIntro[0]).contains("恢复大量气血。"));
		game.shot("mall-detail");
		game.key(-7);
		waitFor("the detail closed", 3000, () -> !screen().showIntro);

		game.key(-5);
		waitFor("the number input", 3000, () -> screen().viewStateOfDialog == 1);
		// Key 50 is the digit 2, as key 48 above was the digit 0.
		game.key(50);
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(12).putInt(2).putInt(7002).putInt(1).array(), sent(2, 175).body);
		// The money only changes when the reply is applied, so waiting on 300 shows the purchase
		// was acted on, not just sent.
		waitFor("the money", 5000, () -> hero().money == 300);
		assertEquals(2, world().pack.drugBagBlock[1].getNum());
		game.shot("mall-bought");
	}
}
