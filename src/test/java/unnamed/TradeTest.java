package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Player trade: 交易 in 白衣客's menu sends 201 with its name; the reply (202, accepted) opens the trade
 * (state 2, dialog 43). The 金疮药 of the drug page go in (放入, the number: 203 with bag, slot and number), one gold
 * through the money form (203 with 100); the other side's offer (204) shows under them; 确认交易 sends 205, the other
 * side confirms (304) and the trade is done (205): the money and the bag change. With play/economy.rules: 白衣客
 * confirms as soon as the goods are in (304: the notice), 清空 on the hero's side takes them out again (206), and his
 * pushed request for another trade (201) is refused with the right soft key (202).
 */
public class TradeTest extends EconomyJobs {
	@Test
	public void goodsAndMoneyGoInAndTheTradeIsDone() throws Exception {
		toEconomy("economy.rules");
		waitFor("the other role at (250, 330)", 8000, () -> world().scene.users.get("2001") != null
				&& ((GUser) world().scene.users.get("2001")).mapY == 330);
		// The tap lands 20 pixels above his map point, moved to the screen by subtracting the
		// window's origin.
		game.tap(250 - world().scene.win_x, 310 - world().scene.win_y);
		waitFor("the other role selected", 3000, () -> world().scene.choicedSpriteId == 2001);
		game.key(-5);
		waitFor("the other-player menu", 3000, () -> screen().State == 16);
		game.key(50); // 交易
		ByteArrayOutputStream name = new ByteArrayOutputStream();
		// writeUTF gives a 2-byte length, then the bytes, the same layout as the team's invite
		// body.
		new DataOutputStream(name).writeUTF("白衣客");
		assertArrayEquals(name.toByteArray(), sent(2, 201).body);
		waitFor("the trade", 5000, () -> screen().State == 30 && screen().dialogId == 43);
		assertEquals(2, screen().PreState);
		assertEquals("白衣客", world().roleTrade.tradedName);
		game.waitMs(500);

		// Right to the 药品 page, down into it, OK: 确认交易 丢弃 放入; 放入 asks the number (the stack's 5), OK.
		game.key(-4);
		game.key(-2);
		game.key(-5);
		waitFor("the goods menu", 3000, () -> screen().viewStateOfDialog == 2);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		waitFor("the number", 3000, () -> screen().viewStateOfDialog == 3);
		game.key(-5);
		// Nine bytes: 1 (goods, where the money frame starts with 0), int 0, bytes 1, 0, 0, then
		// the number 5.
		assertArrayEquals(ByteBuffer.allocate(9).put((byte) 1).putInt(0).put((byte) 1).put((byte) 0).put((byte) 0)
				.put((byte) 5).array(), sent(2, 203).body);
		waitFor("the goods in the trade", 5000, () -> world().roleTrade.tradeGoods[0] != null);
		assertEquals("金疮药", world().roleTrade.tradeGoods[0].getName());
		assertEquals(5, world().roleTrade.tradeGoods[0].getNum());
		waitFor("the other side's offer", 5000, () -> world().roleTrade.tradedGoods[0] != null);
		assertEquals("狼皮", world().roleTrade.tradedGoods[0].getName());
		assertEquals(50, screen().getUI_MoneyBox(8).money);

		// 白衣客 confirms (304): the notice, and his side shows confirmed.
		waitFor("the other side's confirmation", 5000, () -> world().tradedConfirm);
		waitFor("its notice", 8000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& "对方已确认交易".equals(world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content));
		game.shot("trade-confirmed");

		// Down out of the page to the hero's side of the trade, OK: 确认交易 清空 全部清空; 清空 takes the 金疮药 out (206 with
		// its trade slot): the slot empties and both confirmations are withdrawn.
		game.key(-2);
		// Three rows down leave the page; the wait on focus 0 confirms the hero's side is reached.
		game.key(-2);
		game.key(-2);
		waitFor("the hero's side", 3000, () -> screen().ui.focus == 0);
		game.key(-5);
		waitFor("the trade's menu", 3000, () -> screen().viewStateOfDialog == 2);
		game.key(-2);
		game.key(-5);
		// Two zero bytes name trade slot 0, where the 金疮药 was.
		assertArrayEquals(new byte[] { 0, 0 }, sent(2, 206).body);
		assertNull(world().roleTrade.tradeGoods[0]);
		// Taking goods out withdraws the other side's confirmation as well.
		assertFalse(world().tradedConfirm);

		// A tap on the money entry (item 10) focuses it, a second one opens the form; one gold.
		UI_Super entry = screen().ui.getUI((byte) 10);
		game.tap(entry.x + entry.w / 2, entry.y + entry.h / 2);
		// The first tap may only focus the entry; tapping again only when the form is not up
		// avoids tapping into the form.
		if (!(shown() instanceof FormContr)) {
			game.tap(entry.x + entry.w / 2, entry.y + entry.h / 2);
		}
		waitFor("the money form", 3000, () -> shown() instanceof FormContr);
		game.text("1");
		game.command("确认");
		waitFor("the trade again", 3000, () -> !(shown() instanceof FormContr));
		// One gold typed shows as 100 in the money box.
		waitFor("the money in the trade", 5000, () -> screen().getUI_MoneyBox(7).money == 100);
		// last() is used because 203 was already sent for the goods: 0 means money, then 100 as an
		// int.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(100).array(), last(203));
		game.shot("trade");

		// Right to 确认交易, OK: 205; the other side confirms and the trade is done.
		game.key(-4);
		game.key(-5);
		waitFor("the trade done", 5000, () -> screen().State == 10);
		// 205 is sent with the single byte 1.
		assertArrayEquals(new byte[] { 1 }, sent(2, 205).body);
		assertEquals(450, hero().money);
		assertEquals("狼皮", world().pack.materialBagBlock[1].getName());
		game.shot("trade-done");

		// 白衣客 asks for another trade (201 pushed): the alert; the right soft key refuses (202, 0 and his id).
		waitFor("the request", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("白衣客请求和你交易，是否同意？", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.key(-7);
		// The refusal is 0 followed by his id 2001.
		assertArrayEquals(ByteBuffer.allocate(5).put((byte) 0).putInt(2001).array(), sent(2, 202).body);
		game.waitMs(500);
		assertEquals(10, screen().State);
		// After the refusal no trade is open and the scene stays.
		assertNull(world().roleTrade);
	}
}
