/*
 * Opens the chat view's 区域 page, submits its input form with no text, and checks that the reminder
 * alert shows and that no chat line (160) reaches the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import android.widget.TextView;

/**
 * An empty chat line: 发送 on the input form with no text shows "请输入发送内容!" and sends nothing.
 */
public class ChatEmptyLineTest extends WorldJobs {
	@Test
	public void anEmptyLineIsNotSent() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		// Four menu entries and no loading mark the world as ready for keys.
		waitFor("the world", 5000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);
		game.key(35);
		waitFor("the chat view", 3000, () -> screen().State == 21);
		game.key(54); // 6: page 区域
		game.key(35);
		waitFor("the input form", 3000, () -> shown() instanceof FormContr);
		game.text("");
		game.command("发送");
		waitFor("the reminder", 3000, () -> shown() instanceof Alert);
		game.waitMs(200);
		assertEquals("请输入发送内容!", ((TextView) ((Alert) shown()).getView()).getText().toString());
		game.shot("chat-empty");
		// The wait gives a late send time to arrive before the check.
		game.waitMs(500);
		assertFalse(game.server.types(2).contains(160));
	}
}
