package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Weibo binding at 活动使者. 绑定微博 opens the binding form (33); the typed account and password go
 * to the server (570), whose alert answers. 自动发博 asks for the auto-post list (571) and shows it (dialog 167); OK
 * switches the focused entry (572) and its status. 短信注册 asks first (alert 574); OK asks the server (575), whose
 * answer, a number, makes the client send its registration text there by SMS.
 */
public class WeiboTest extends EventsJobs {
	@Test
	public void bindingAutoPostingAndTheRegistrationSms() throws Exception {
		toWorldReady();
		toEnvoy();
		function(123); // 绑定微博
		waitFor("the binding form", 3000, () -> shown() instanceof FormContr);
		List<EditText> fields = new ArrayList<>();
		collect(game.shown(), fields);
		// Fields come in view-tree order: the first is the account, the second the password.
		fields.get(0).setText("hero@example.com");
		fields.get(1).setText("654321");
		game.waitMs(100);
		game.shot("events-weibo-bind");
		game.command("发送");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeUTF("hero@example.com");
		out.writeUTF("654321");
		// Each string goes as a 2-byte length, then its bytes, account first.
		assertArrayEquals(body.toByteArray(), sent(2, 570).body);
		waitFor("the answer", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("新浪微博绑定成功。", world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		game.key(-5);
		waitFor("the alert closed", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) == null);

		listAgain();
		function(125); // 自动发博
		assertEquals(0, sent(2, 571).body.length);
		waitFor("the auto-post list", 5000, () -> screen().State == 30 && screen().dialogId == 167);
		assertEquals("升级时自动发博", world().autoSendStatus[0][0]);
		assertEquals("打开", world().autoSendStatus[0][1]);
		game.key(-5);
		// Byte 0 is the focused entry's index; its status flips from 打开 to 关闭.
		assertArrayEquals(new byte[] { 0 }, sent(2, 572).body);
		assertFalse(world().autoSendBoolean[0]);
		assertEquals("关闭", world().autoSendStatus[0][1]);
		game.shot("events-weibo-autopost");
		game.key(-7);

		listAgain();
		function(126); // 短信注册
		waitFor("the question", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertTrue(world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content.startsWith("选择确定将发送信息到新浪微博服务器自动注册"));
		game.key(-5);
		assertEquals(0, sent(2, 575).body.length);
		java.lang.reflect.Field kept = Class.forName("javax.microedition.io.SmsConnection").getDeclaredField("sent");
		kept.setAccessible(true);
		Vector<?> sms = (Vector<?>) kept.get(null);
		waitFor("the SMS", 5000, () -> sms.size() == 1);
		// The message goes to the number that came in the answer to 575.
		assertEquals("sms://10690000", get(sms.elementAt(0), "address"));
		assertTrue(((String) get(sms.elementAt(0), "payload")).startsWith("我正在玩"));
		waitFor("the notice", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null
				&& world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content.startsWith("信息已发送"));
		game.shot("events-weibo-sms");
	}

	/** Back at 活动使者's list: OK on it again when the list is gone. */
	void listAgain() {
		// State 18 means the list is still up, so it is not opened again.
		if (screen().State != 18) {
			// The count is taken first, so the wait below sees a new 120 request rather than an
			// old one.
			int asked = count(120);
			waitFor("the scene", 5000, () -> {
				// The right soft key is pressed on each poll until the scene shows, closing one
				// layer at a time.
				if (screen().State != 10) {
					game.key(-7);
				}
				return screen().State == 10;
			});
			game.key(-5);
			waitFor("the list again", 5000, () -> count(120) == asked + 1 && screen().State == 18
					&& world().loading == GameWorld.NOLOADING);
		}
		game.waitMs(300);
	}

	/**
	 * The walk is depth-first in child order, which gives the order of the fields.
	 */
	static void collect(View v, List<EditText> all) {
		if (v instanceof EditText) {
			all.add((EditText) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}
}
