package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Several messages that arrive in one batch are each handled, in order. In the world the right
 * soft key's menu (社交 > 好友, function menu 13) asks for the friends list (46); the stand-in answers with
 * one frame whose body holds five messages, so the client reads them from one buffer: a popup system error
 * (5: byte type 0, str), the national honour (284: int honour, short change), an alert (221: str), the
 * friends list (46: byte lines, byte maxPage, lines x { int id, str name, byte relation, byte subRelation,
 * byte online }) and a second popup error. Each handler must read exactly its payload for the next id to be
 * found; the friends list opens its dialog (13) through processLoadingBack, and the two popups show in the
 * order they came.
 */
public class MessageBatchTest extends WorldJobs {
	@Test
	public void fiveMessagesInOneFrameAreEachHandledInOrder() throws Exception {
		// The rule answers 46 with one frame: h is a short (the ids and the honour change 34), b a
		// byte, i an int, s a string. A handler that reads one byte too many or too few shifts
		// every id after it.
		toWorld(Files.readString(Path.of("play/world.rules"), StandardCharsets.UTF_8) + "\non 46: h5 b0 s\"first\""
				+ " h284 i1234 h34 h221 s\"alert\" h46 b1 b1 i7 s\"pal\" b0 b0 b1 h5 b0 s\"second\"\n");
		GameWorld world = world();
		// The four function menus must be in and loading finished before the right soft key opens
		// one.
		waitFor("the function menus (441)", 5000, () -> world.funcMenuManager.size() == 4 && world.loading == GameWorld.NOLOADING);

		game.key(-7);
		waitFor("the right function menu", 3000, () -> screen().State == 11);
		// Tree 1 is the right soft key's function menu.
		assertEquals(1, world.funcMenuManager.getCrntMenuTreeId());
		game.key(-5); // 社交
		game.waitMs(300);
		game.key(-5); // 好友
		// The friends request asks for page 0 with linesOfScreen lines.
		assertArrayEquals(new byte[] { 0, Defaults.linesOfScreen }, sent(2, 46).body);

		// The popups of type TYPE_MSG show one after the other, in the order they were queued.
		List<String> shown = new ArrayList<>();
		// The predicate is polled, so a text is recorded only when it differs from the last one
		// seen; a popup that stays up across polls counts once.
		waitFor("both popups", 8000, () -> {
			AlertObj msg = world.alertManager.getCurAlert(AlertObj.TYPE_MSG);
			if (msg != null && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(msg.content))) {
				shown.add(msg.content);
			}
			return shown.contains("second");
		});
		assertEquals(List.of("first", "second"), shown);
		assertEquals(1234, world.user.nationHonor);
		assertEquals("alert", world.alertManager.getCurAlert(AlertObj.TYPE_ACTION).content);
		// The GM entry heads page 0, then the one friend.
		assertEquals(2, world.friendsList.size());
		Friend pal = (Friend) world.friendsList.elementAt(1);
		assertEquals("pal", pal.name);
		assertEquals(7, pal.id);
		assertEquals(1, pal.online);
		// The friends list came through processLoadingBack: its dialog 13 is open and loading has
		// ended.
		assertEquals(30, screen().State);
		assertEquals(13, screen().dialogId);
		assertEquals(GameWorld.NOLOADING, world.loading);
		game.shot("message-batch");
	}
}
