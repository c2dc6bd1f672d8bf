package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The chat time limit: a second line on the same channel within its limit
 * (ClientConstants.CHAT_REPEAT_TIME_LIMITS, 5 s on 区域) is refused with a popup, and nothing goes out.
 */
public class ChatTimeLimitTest extends WorldJobs {
	@Test
	public void aSecondLineTooSoonIsRefused() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		// A menu of four and no loading mark a settled world; keys pressed earlier may land on a
		// screen still loading.
		waitFor("the world", 5000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);
		game.key(35);
		waitFor("the chat view", 3000, () -> screen().State == 21);
		game.key(54); // 6: page 区域
		say("第一句");
		// Waiting for the first 160 ensures the second line is typed within the 5 s limit of a
		// line that really went out.
		sent(2, 160);
		say("第二句");
		waitFor("the refusal", 3000, () -> world.alertManager.getCurAlert(AlertObj.TYPE_MSG) != null
				&& world.alertManager.getCurAlert(AlertObj.TYPE_MSG).content.startsWith("发送过于频繁请 "));
		game.shot("chat-too-soon");
		game.waitMs(1000);
		// One 160 still, a second after the refusal: the refused line does not go out late.
		assertEquals(1, game.server.types(2).stream().filter(t -> t == 160).count());
		assertTrue(screen().State == 21);
	}

	void say(String line) {
		// Key 35 is '#', the same key that opened the chat view; here it opens the input form.
		game.key(35);
		waitFor("the input form", 3000, () -> shown() instanceof FormContr);
		game.text(line);
		game.command("发送");
	}
}
