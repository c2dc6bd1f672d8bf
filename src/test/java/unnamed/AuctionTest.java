package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The auction house: 拍卖 → 拍卖行 opens the search form; the name typed goes with the search (229) and the
 * list opens (dialog 44) with what the reply holds; right asks for the next page (236); OK opens its menu, 2 竞标 asks
 * to confirm the bid, and the left soft key sends it (230 with the auction id): the money the reply leaves shows and the
 * page is asked for again. 0 shows the goods' detail (auctionGoodDetail.bin; 275), 0 again its text (43); its menu's
 * 一口价 buys it out (232). 拍卖 → 寄售 opens my goods' menu (dialog 45): 竞标的商品 lists my bids (231), 出售的商品 my
 * sales (235), and 撤销 takes one off (234).
 */
public class AuctionTest extends EconomyJobs {
	@Test
	public void theSearchListsTheGoodsAndABidGoesOut() throws Exception {
		toEconomy("world.rules");
		menu(-7, 3, 0);
		waitFor("the search form", 3000, () -> shown() instanceof FormContr);
		game.text("铁剑");
		game.command("发送");
		// The expected 229 body is built with DataOutputStream, so writeUTF's two-byte length
		// prefix matches the game's encoding of the name.
		ByteArrayOutputStream search = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(search);
		out.writeUTF("铁剑");
		out.write(new byte[] { 0, -1, -1, -1 }); // category 不限, no sub-types
		// Each writeShort(-1) adds the two bytes 0xFF 0xFF.
		out.writeShort(-1);
		out.writeShort(-1);
		out.write(new byte[] { 0, 0 });
		assertArrayEquals(search.toByteArray(), sent(2, 229).body);
		waitFor("the list", 5000, () -> screen().State == 30 && screen().dialogId == 44);
		assertEquals("铁剑", world().auctionRoleGoods[0].getName());
		assertEquals("路人甲", world().nameOfAuctionSaler[0]);
		assertEquals(100, screen().getUI_MoneyBox(5).money);
		assertEquals(300, screen().getUI_MoneyBox(6).money);
		game.waitMs(500);
		game.shot("auction-list");

		game.key(-4); // the next page
		// Right asks for the next page. The body is the single byte 1.
		assertArrayEquals(new byte[] { 1 }, sent(2, 236).body);
		waitFor("page 2", 5000, () -> world().nameOfAuctionBuyer != null
				&& "青衫客".equals(world().nameOfAuctionBuyer[0]));
		// focusOfDialog is static, so it is read from GameScreen itself and not through screen().
		assertEquals(1, GameScreen.focusOfDialog);

		game.key(-5);
		waitFor("the menu", 3000, () -> screen().viewStateOfDialog == 1);
		game.key(50); // 竞标
		game.waitMs(500);
		game.shot("auction-bid");
		game.key(-6);
		// Auction id 801 as a big-endian int. The same id goes with 232 below and with 237 in
		// AuctionSaleTest.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 230).body);
		waitFor("the money left", 5000, () -> hero().money == 400);
		// The bid's reply asks for the page again. Count 2 means one request after the paging, and
		// last(236) shows it is still page 1.
		waitFor("the page again", 5000, () -> count(236) == 2);
		assertArrayEquals(new byte[] { 1 }, last(236));

		// 0: the goods' detail (auctionGoodDetail.bin), the outfit's image asked for (275); 0 again: its text (43).
		waitFor("the list back", 5000, () -> world().loading == GameWorld.NOLOADING && screen().dialogId == 44);
		game.waitMs(300);
		game.key(48);
		waitFor("the detail", 3000, () -> screen().viewStateOfDialog == 2 && screen().ui2 != null);
		// 275 asks for the outfit's image with 9002 as a big-endian int.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(9002).array(), sent(2, 275).body);
		assertEquals("铁剑", ((UI_FunctionItem) screen().ui2.getUI((byte) 1)).showText);
		assertEquals("路人甲", ((UI_FunctionItem) screen().ui2.getUI((byte) 5)).showText);
		assertEquals(300, ((UI_MoneyBox) screen().ui2.getUI((byte) 9)).money);
		waitFor("the image", 3000, () -> world().loading == GameWorld.NOLOADING);
		game.waitMs(300);
		game.shot("auction-detail");
		game.key(48);
		// The first byte of 43 is 5 when the detail's text is asked for.
		assertEquals(5, sent(2, 43).body[0]);
		waitFor("the text", 3000, () -> screen().showIntro);
		game.waitMs(300);
		game.shot("auction-detail-text");
		game.key(-7);
		waitFor("the text closed", 3000, () -> !screen().showIntro);

		// OK, 2 一口价: the confirmation; the left soft key buys it out (232): the money left, the page again.
		game.key(-5);
		waitFor("the detail's menu", 3000, () -> screen().viewStateOfDialog == 3);
		game.key(50);
		game.waitMs(500);
		game.key(-6);
		assertArrayEquals(ByteBuffer.allocate(4).putInt(801).array(), sent(2, 232).body);
		// The buyout takes the money from 400 to 200, and the page is asked for a third time.
		waitFor("bought out", 5000, () -> hero().money == 200 && count(236) == 3);
		waitFor("the list back", 5000, () -> world().loading == GameWorld.NOLOADING && screen().viewStateOfDialog == 0);
		game.waitMs(300);
		game.key(-7);
		waitFor("out of the auction house", 3000, () -> screen().State != 30);
		game.waitMs(500);

		// 拍卖 → 寄售: my goods' menu (dialog 45); 2 我的竞标 (231): the goods the hero bid for, with the bidder.
		menu(-7, 3, 2);
		waitFor("my goods' menu", 3000, () -> screen().State == 30 && screen().dialogId == 45);
		game.key(50);
		// Both 231 here and 235 below carry a single zero byte.
		assertArrayEquals(new byte[] { 0 }, sent(2, 231).body);
		waitFor("my bids", 5000, () -> screen().viewStateOfDialog == 1 && world().loading == GameWorld.NOLOADING);
		assertEquals("铁剑", world().auctionRoleGoods[0].getName());
		assertEquals("青衫客", screen().getUI_FunctionItem(4).showText);
		game.waitMs(300);
		game.shot("auction-my-bids");

		// Back, 1 我的拍卖 (235): the hero's goods on sale; OK, 1 撤销, the left soft key confirms: 234 with its auction id,
		// and the sales are asked for again.
		game.key(-7);
		waitFor("my goods' menu again", 3000, () -> screen().viewStateOfDialog == 0);
		game.key(49);
		assertArrayEquals(new byte[] { 0 }, sent(2, 235).body);
		waitFor("my sales", 5000, () -> screen().viewStateOfDialog == 2 && world().loading == GameWorld.NOLOADING);
		assertEquals("青铜剑", world().auctionRoleGoods[0].getName());
		assertEquals("路人甲", screen().getUI_FunctionItem(4).showText);
		assertEquals(150, screen().getUI_MoneyBox(5).money);
		game.waitMs(300);
		game.shot("auction-my-sales");
		game.key(-5);
		waitFor("the sale's menu", 3000, () -> screen().viewStateOfDialog == 4);
		game.key(49);
		waitFor("the take-off confirmation", 3000, () -> screen().viewStateOfDialog == 10);
		game.key(-6);
		// 802, not 801: the hero's own sale is taken off.
		assertArrayEquals(ByteBuffer.allocate(4).putInt(802).array(), sent(2, 234).body);
		// A second 235 shows the sales list was asked for again after the take-off.
		waitFor("the sales again", 5000, () -> count(235) == 2);
	}
}
