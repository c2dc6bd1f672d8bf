package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The recharge services of the mall's menu (174 answered with 176: state 24). 充值卡: the card number, the
 * password and the amount typed into the card form go with 289 (and the account and the list's PKId), and the
 * answer's note shows. Under 充值服务, 短信充值: the number of messages typed; that many SMS with the server's text go
 * to the server's number. 手机充值: 充值 sends 299 with the type and the amount chosen, and the answer's note shows.
 * 查询兑换: on this build's channel the query shows the server's message and log. 增值服务: the service list (dialog
 * 33); OK on a service asks (177), OK again commits it (178) and the bag grows as the answer says.
 */
public class RechargeTest extends EconomyJobs {
	@Test
	public void cardSmsMobileAndQuery() throws Exception {
		toEconomy("world.rules");
		menu(-6, 6);
		waitFor("the mall menu", 5000, () -> screen().State == 3);

		row(2); // 充值卡
		waitFor("the card form", 5000, () -> screen().State == 24 && recharge().ui != null);
		type("12345678");
		// Down moves to the next box. The order is card number, password, amount.
		game.key(-2);
		type("8888");
		game.key(-2);
		type("10");
		game.key(-6);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		// The body of 289 is the account (the shown text of box 5), the card number, the password
		// and the amount, each written with writeUTF (two length bytes, then the text). The list's
		// PKId, 7, follows as an int.
		out.writeUTF(recharge().getUI_InputBox(5).ShowString);
		out.writeUTF("12345678");
		out.writeUTF("8888");
		out.writeUTF("10");
		out.writeInt(7);
		assertArrayEquals(body.toByteArray(), sent(2, 289).body);
		waitFor("the note", 5000, () -> recharge().view_infor.startsWith("充值信息已经提交"));
		game.shot("recharge-card");
		// The left soft key closes the note, and the mall menu comes back.
		game.key(-6);
		waitFor("the mall menu", 3000, () -> screen().State == 3);

		row(3); // 充值服务
		waitFor("its second level", 3000, () -> world().payGoodsMenu.viewState == 1);
		row(0); // 短信充值
		waitFor("the SMS form", 5000, () -> screen().State == 24 && "SMS".equals(recharge().chargeType));
		type("2");
		game.shot("recharge-sms");
		// The SMS connection keeps what it sends in its static Vector field "sent". The wait below
		// polls that Vector's size.
		java.lang.reflect.Field kept = Class.forName("javax.microedition.io.SmsConnection").getDeclaredField("sent");
		kept.setAccessible(true);
		Vector<?> sms = (Vector<?>) kept.get(null);
		game.key(-6);
		// Two messages, because 2 was typed as the number of messages.
		waitFor("the SMS", 5000, () -> sms.size() == 2);
		for (Object m : sms) {
			assertEquals("sms://10660000", field(m, "address"));
			assertEquals("CZ61324", field(m, "payload"));
		}
		waitFor("the mall menu", 3000, () -> screen().State == 3);

		row(1); // 手机充值
		waitFor("the mobile form", 5000, () -> screen().State == 24 && "CMCC_NEW_PLT".equals(recharge().chargeType));
		game.waitMs(300);
		game.key(-6);
		// Empties the buffer, so out writes the next body from the start.
		body.reset();
		out.writeUTF("CMCC_NEW_PLT");
		// No key moves the amount, so the first one, index 0, goes.
		out.writeByte(0);
		assertArrayEquals(body.toByteArray(), sent(2, 299).body);
		waitFor("the note", 5000, () -> "订单已提交，请按短信提示完成支付。".equals(recharge().view_infor));
		game.shot("recharge-mobile");
		game.key(-6); // the note goes, the form stays
		game.waitMs(300);
		game.key(-7);
		waitFor("the mall menu", 3000, () -> screen().State == 3);

		row(2); // 查询兑换
		waitFor("the query", 5000, () -> screen().State == 24 && recharge().dialogId == 120);
		assertEquals("您的天币余额：100", recharge().query_msg);
		game.waitMs(300);
		game.shot("recharge-query");
		game.key(-7);
		waitFor("the mall menu", 3000, () -> screen().State == 3);

		row(3); // 增值服务
		waitDialog(33);
		assertEquals("药品包裹扩容", world().ServiceList[0]);
		game.waitMs(300);
		game.key(-5);
		// 177 and 178 carry the same two ints, 10 and 21. 178 commits what 177 asked about.
		assertArrayEquals(java.nio.ByteBuffer.allocate(8).putInt(10).putInt(21).array(), sent(2, 177).body);
		waitFor("the question", 5000, () -> screen().viewStateOfDialog == 1);
		game.shot("recharge-service");
		game.key(-5);
		assertArrayEquals(java.nio.ByteBuffer.allocate(8).putInt(10).putInt(21).array(), sent(2, 178).body);
		// The answer grows the drug bag to 15 cells and leaves 90 unbound gold.
		waitFor("the bag grown", 5000, () -> world().pack.drugBagBlock.length == 15);
		assertEquals(90, hero().unbindGoldCoin);
	}

	/**
	 * The recharge screen sits in Recharge's private field attct and is reached by reflection. A
	 * missing field fails the test as an AssertionError.
	 */
	T4gameRecharge recharge() {
		try {
			java.lang.reflect.Field f = Recharge.class.getDeclaredField("attct");
			f.setAccessible(true);
			return (T4gameRecharge) f.get(world().recharge);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** In the mall's menu: down to the row, OK. */
	void row(int index) {
		game.waitMs(300);
		// At most 8 downs. The index is checked afterwards, so a row that can't be reached fails
		// instead of opening the wrong one.
		for (int i = 0; i < 8 && world().payGoodsMenu.menu.index != index; i++) {
			game.key(-2);
		}
		assertEquals(index, world().payGoodsMenu.menu.index);
		game.key(-5);
	}

	/** OK on the focused box opens the input form; the text and 发送 put it in the box. */
	void type(String text) {
		game.waitMs(300);
		game.key(-5);
		// The key opens a separate input form. The text and 发送 must go to that form, not the
		// recharge screen.
		waitFor("the input form", 3000, () -> shown() instanceof RechargeForm);
		game.text(text);
		game.command("发送");
		// Waits until the form is gone, so the next key goes to the recharge screen.
		waitFor("the form again", 3000, () -> !(shown() instanceof RechargeForm));
		game.waitMs(300);
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
