package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * GM contact and bulletins. In the world the left soft key's menu, 系统 > GM功能 (function menu
 * 38, the last of 系统), asks for the GM form (253); the server's form (310, a commForm) takes the typed problem and
 * sends it back under the command id the server gave it (327). The answer: an alert (221), a GM's private line on
 * page 私聊, an events bulletin (308) and a GM bulletin (246), one after the other, and a system line (5) in the
 * scene's chat strip. OK on the GM's line in the chat view opens the private form addressed to GM.
 */
public class GmContactTest extends WorldJobs {
	@Test
	public void theGmFormSendsTheTypedProblemAndTheAnswersShow() throws Exception {
		toWorld("world.rules");
		GameWorld world = world();
		// The four function menus arrive with 441; the left key's menu is empty before then.
		waitFor("the function menus (441)", 5000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);
		game.key(-6);
		waitFor("the left function menu", 3000, () -> screen().State == 11);
		// Three downs reach 系统; inside it, five downs reach item 5, checked below to be function
		// 38.
		for (int i = 0; i < 3; i++) {
			game.key(-2);
		}
		game.key(-5); // 系统
		for (int i = 0; i < 5; i++) {
			game.key(-2);
		}
		assertEquals(38, world.funcMenuManager.getMenuFunction()[5].getId());
		game.key(-5); // GM功能
		assertEquals(0, sent(2, 253).body.length);
		waitFor("the GM form", 5000, () -> shown() instanceof commForm);
		game.shot("gm-form");
		game.text("我卡住了");
		game.command("发送");
		// ok 1, one item: a text (3), its id 1, the text; no command bytes.
		byte[] text = "我卡住了".getBytes("UTF-8");
		byte[] body = sent(2, 327).body;
		// 1 (ok), 1 (one item), 3 (a text), item id 1 as a 4-byte int, then a 2-byte text length:
		// 12 for 4 characters.
		assertArrayEquals(new byte[] { 1, 1, 3, 0, 0, 0, 1, 0, (byte) text.length }, java.util.Arrays.copyOf(body, 9));
		assertEquals("我卡住了", new String(body, 9, text.length, "UTF-8"));
		// 9 header bytes, the text, and one more byte after it.
		assertEquals(10 + text.length, body.length);

		// Wait for the GM's private line and the alert together; they come in one answer.
		waitFor("the answer", 5000, () -> world.chatVector[1].size() == 1 && world.alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		assertEquals("你的问题已提交给GM。", world.alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		ChatMessage gm = (ChatMessage) world.chatVector[1].elementAt(0);
		assertTrue(gm.isGM);
		assertEquals("[私]GM:你好，GM已收到你的问题，请稍候。", gm.finalMessage);
		waitFor("the system line in the chat strip", 3000, () -> !world.curruntChat.isEmpty()
				&& ((ChatMessage) world.curruntChat.lastElement()).finalMessage.equals("[系]系统：GM在线时间为每天9点到21点。"));
		game.shot("gm-answer");
		game.key(-5); // closes the alert
		waitFor("the alert closed", 3000, () -> world.alertManager.getCurAlert(AlertObj.TYPE_ACTION) == null);

		// Each bulletin shows until the left soft key closes it, then the other one.
		List<String> titles = new ArrayList<>();
		// Record each bulletin's title once and close it with the left soft key; done when both
		// titles are in and none shows.
		waitFor("both bulletins", 8000, () -> {
			if (world.commBulletinOn && world.commButtetin != null && !titles.contains(world.commButtetin.bulletin_title)) {
				titles.add(world.commButtetin.bulletin_title);
				game.key(-6);
			}
			return titles.size() == 2 && !world.commBulletinOn;
		});
		assertTrue(titles.contains("GM公告") && titles.contains("活动公告"));
		// Both bulletins were shown, so none is left queued.
		assertTrue(world.commBulletinV.isEmpty());

		// The GM's line on page 私聊: OK opens the private form to GM.
		game.key(-7); // back from 系统, then out of the function menu
		game.key(-7);
		waitFor("the scene", 3000, () -> screen().State == 10);
		// '#' (35) opens the chat view.
		game.key(35);
		waitFor("the chat view", 3000, () -> screen().State == 21);
		// '2' (50) turns to page 私聊.
		game.key(50); // 2: page 私聊
		game.key(-5);
		waitFor("the private form", 3000, () -> shown() instanceof FormContr);
		assertEquals("GM", ((TextField) get(shown(), "inPTF1")).getString());
		game.shot("gm-private");
	}
}
