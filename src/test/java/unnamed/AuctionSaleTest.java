package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Selling at the auction house: 拍卖 → 查看拍卖 opens the sale (dialog 46, auctionSale.bin) beside the bags;
 * the 布甲 picked and 拍卖 are checked (244) and the goods go into the sale's box; 提交价格 opens the price form, whose
 * start price shows; 确认拍卖 asks the fee (279) and its alert's left soft key puts the goods up (233). Then the grocer's
 * 拍卖寄存 lists the goods won or unsold (245, dialog 48, bidList_storage.bin) and OK takes one out (237).
 */
public class AuctionSaleTest extends EconomyJobs {
	@Test
	public void theGoodsPickedGoUpForSale() throws Exception {
		toEconomy("world.rules");
		menu(-7, 3, 1);
		// Keys pressed while the sale dialog is still settling can be lost, hence the wait for
		// state 30 with dialog 46 and then the pause.
		waitFor("the sale", 3000, () -> screen().State == 30 && screen().dialogId == 46);
		game.waitMs(500);
		game.key(-2); // into the 装备 page: 布甲
		game.key(-5);
		waitFor("the goods' menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.key(49); // 拍卖
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 244).body);
		waitFor("the price menu", 5000, () -> screen().viewStateOfDialog == 2);
		assertEquals("布甲", ((UI_GoodBox) screen().ui.getUI((byte) 0)).GoodItem.getName());

		game.key(49); // 提交价格
		waitFor("the price form", 3000, () -> shown() instanceof FormContr);
		game.text("2");
		game.command("发送");
		// The typed "2" shows as 200 in money box 3. The same 200 is the start price sent with 233
		// below.
		waitFor("the price", 3000, () -> screen().getUI_MoneyBox(3).money == 200);
		game.waitMs(500);
		game.shot("auction-sale-price");

		game.key(50); // 确认拍卖
		// ByteBuffer is big-endian by default, so 43200 goes out as four bytes, high byte first.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(43200).array(), sent(2, 279).body);
		waitFor("the fee", 3000, () -> world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		game.shot("auction-sale-fee");
		game.key(-6);
		// 3 + 3 × 4 = 15 bytes: three zero bytes, then the ints 200 (the start price shown), 0 and
		// 43200 (the value 279 carried).
		assertArrayEquals(ByteBuffer.allocate(15).put(new byte[] { 0, 0, 0 }).putInt(200).putInt(0).putInt(43200).array(),
				sent(2, 233).body);
		waitFor("put up", 3000, () -> world().loading == GameWorld.NOLOADING);
		game.waitMs(500);
		game.shot("auction-sale-done");
		game.key(-7);
		game.key(-7);
		waitFor("out of the sale", 3000, () -> screen().State != 30);
		// The loop is bounded at three backs, so if state 10 never comes, the waitFor below fails
		// instead of the test hanging.
		for (int i = 0; i < 3 && screen().State != 10; i++) { // back out of the function menu
			game.key(-7);
			game.waitMs(300);
		}
		waitFor("the world", 3000, () -> screen().State == 10);

		// The grocer's 拍卖寄存 (function 49): the goods won or unsold (245, dialog 48); OK takes the chosen out (237).
		openGrocer();
		// Seven downs reach the grocer's 拍卖寄存. The count is tied to the order of the grocer's
		// functions.
		for (int i = 0; i < 7; i++) {
			game.key(-2);
		}
		game.key(-5);
		// count(245) == 1 also proves the storage was asked for exactly once.
		waitFor("the storage", 5000, () -> count(245) == 1 && screen().State == 30 && screen().dialogId == 48);
		assertEquals("铁剑", world().auctionRoleGoods[0].getName());
		assertEquals(2, world().saleTypeOfAuction[0]); // the bid won
		game.waitMs(500);
		game.shot("auction-storage");
		game.key(-5);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 237).body);
		// The money reaching 500 shows the goods were taken out.
		waitFor("taken out", 5000, () -> hero().money == 500);
		game.waitMs(500);
		game.shot("auction-taken-out");
	}
}
