package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import android.view.View;
import android.widget.RadioButton;

/**
 * The server-driven forms and menus. 活动使者's 比武报名 is a function of the server's own (id 200):
 * it sends 321 and the server answers with a form (310); the form is filled (a choice, a typed slogan) and goes
 * back under the command id the server gave it (600); the answer, an alert (306), goes back under its own (601).
 * The right soft key's 比武大会, a menu entry with a server function id, sends 539; the server's menu (307) comes,
 * and the entry chosen goes back under the menu's command id (602).
 */
public class ServerFormsTest extends EventsJobs {
	@Test
	public void theServersFormsAndMenusGoBackWithTheirCommandIds() throws Exception {
		toWorldReady();
		toEnvoy();
		assertEquals(200, ((NpcQuest) world().npcFunctionList.elementAt(GameScreen.focusOfDialog)).npcFunctionId);
		game.key(-5); // 比武报名
		// The first two bytes are the server's function id 200 (0x00C8) as a big-endian short.
		assertArrayEquals(new byte[] { 0, (byte) 200, 0, 0, 0, 1, (byte) 0xfd }, sent(2, 321).body);
		waitFor("the server's form", 5000, () -> shown() instanceof commForm);
		((RadioButton) radio(game.shown(), "高手组")).performClick();
		game.text("以武会友");
		game.shot("events-form");
		game.command("报名");
		// ok 1, two items: the choice (2, id 1, index 1), the text (3, id 2, the slogan); the command list 7.
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(expected);
		// The first byte is ok 1, the second the item count 2, and the third the first item's kind
		// 2 (the choice).
		out.write(new byte[] { 1, 2, 2 });
		out.writeInt(1);
		out.writeInt(1);
		out.writeByte(3);
		out.writeInt(2);
		// writeUTF puts a 2-byte length before the modified UTF-8 bytes. The client must encode
		// the slogan the same way.
		out.writeUTF("以武会友");
		out.write(new byte[] { 1, 7 });
		assertArrayEquals(expected.toByteArray(), sent(2, 600).body);

		waitFor("the server's alert", 5000, () -> world().commAlertOn && world().commAlert != null);
		assertEquals("报名成功！口号已登记。", world().commAlert.content);
		game.shot("events-alert");
		game.key(-5);
		assertArrayEquals(new byte[] { 1, 1, 7 }, sent(2, 601).body);
		waitFor("the alert closed", 3000, () -> !world().commAlertOn);

		// The right soft key's tree: 比武大会 is its tenth entry.
		waitFor("back in the scene", 5000, () -> {
			if (screen().State != 10) {
				game.key(-7);
			}
			return screen().State == 10;
		});
		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		// Nine downs from the first entry reach index 9, the tenth entry.
		for (int i = 0; i < 9; i++) {
			game.key(-2);
		}
		assertEquals("比武大会", world().funcMenuManager.getMenuFunction()[9].getName());
		game.key(-5);
		assertArrayEquals(new byte[] { 0, (byte) 200, 0, 3 }, sent(2, 539).body);
		waitFor("the server's menu", 5000, () -> world().commMenuOn && world().commMenu != null);
		game.shot("events-menu");
		game.key(-2);
		game.key(-5); // 押注
		assertArrayEquals(new byte[] { 1, 0, 0, 0, 2, 1, 8 }, sent(2, 602).body);
		waitFor("the menu closed", 3000, () -> !world().commMenuOn);
	}

	/**
	 * Depth-first search for a RadioButton whose text equals label. It returns the first match in
	 * child order, or null if none has that label.
	 */
	static View radio(View v, String label) {
		if (v instanceof RadioButton && label.equals(((RadioButton) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View r = radio(((android.view.ViewGroup) v).getChildAt(i), label);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
