package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Auto hang-up at 捕头 (function 131): 647 (the NPC, 1 time) opens dialog 179 with the server's lines; #
 * opens the amount form, whose 确认 asks again with the typed times (647); OK sends 644 (not yet confirmed, the
 * times), the server's question shows; its cancel sends nothing and starts nothing; asked again, its OK confirms
 * (644 confirmed); the hang-up info (646) shows with the time left; the star panel's entry (*) shows it again;
 * 中断挂机 (645, 2) asks, OK confirms (645, 3) and the hang-up ends.
 */
public class AutoHangUpTest extends QuestJobs {

	/**
	 * This is true only while an action alert is current and its content equals the text. A
	 * missing alert gives false, not an exception.
	 */
	boolean alert(String text) {
		AlertObj a = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
		return a != null && text.equals(a.content);
	}

	@Test
	public void theNpcsHangUpTakesTheTimesTypedAsksAndEnds() throws Exception {
		toWorldReady();
		toNpcList();
		assertEquals(131, ((NpcQuest) world().npcFunctionList.elementAt(3)).npcFunctionId);
		game.key(-2);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		// Five bytes: the int 504 followed by the times byte, here 1.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(504).put((byte) 1).array(), sent(2, 647).body);
		waitDialog(179);
		game.shot("hangup-1-dialog");

		// # opens the amount form; 3 and 确认: 647 again with 3 times.
		game.key(35);
		waitFor("the amount form", 3000, () -> shown() instanceof FormContr);
		game.text("3");
		game.command("确认");
		waitFor("the second 647", 5000, () -> count(647) == 2);
		// The same 504, now with the 3 typed.
		assertArrayEquals(ByteBuffer.allocate(5).putInt(504).put((byte) 3).array(), last(647));
		// The form stays up until the reply comes, so the check waits for the Canvas, dialog 179
		// and no loading all together.
		waitFor("the dialog again", 5000, () -> shown() instanceof javax.microedition.lcdui.Canvas
				&& screen().dialogId == 179 && world().loading == GameWorld.NOLOADING);
		game.shot("hangup-2-times");

		// OK: 644 (not confirmed, 3); the server asks; cancel (right) sends nothing more and starts nothing.
		game.key(-5);
		assertArrayEquals(new byte[] { 0, 3 }, sent(2, 644).body);
		waitFor("the question", 5000, () -> alert("挂机将消耗挂机符，确定开始吗？"));
		game.key(-7);
		waitFor("the question gone", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) == null);
		// Cancel has no frame to wait for, so a fixed pause comes before checking that no second
		// 644 went out.
		game.waitMs(1000);
		assertEquals(1, count(644));
		assertFalse(hero().isAutoHangUp());
		assertEquals(179, screen().dialogId);

		// OK again: 644 (not confirmed, 3); the question; its OK: 644 (confirmed, 3); the info (646).
		game.key(-5);
		waitFor("the second 644", 5000, () -> count(644) == 2);
		assertArrayEquals(new byte[] { 0, 3 }, last(644));
		waitFor("the question", 5000, () -> alert("挂机将消耗挂机符，确定开始吗？"));
		game.shot("hangup-3-confirm");
		game.key(-5);
		waitFor("the third 644", 5000, () -> count(644) == 3);
		// The first byte turns from 0 to 1 once the question is confirmed. The times stay 3.
		assertArrayEquals(new byte[] { 1, 3 }, last(644));
		// The result is not used. The call only checks that 646 went out.
		sent(2, 646);
		waitFor("the hang-up on", 5000, () -> hero().isAutoHangUp() && world().loading == GameWorld.NOLOADING);
		assertEquals(179, screen().dialogId);
		game.shot("hangup-4-info");

		// Back to the world; the star panel (*) holds the hang-up's entry (495); its OK asks for the info (646) and shows it again.
		backToWorld();
		// 42 is the '*' key.
		game.key(42);
		waitFor("the star panel", 3000, () -> screen().State == 12);
		game.waitMs(500);
		game.shot("hangup-5-star");
		game.key(-5);
		// A second 646 shows the star panel's OK asked for the info again.
		waitFor("the info asked again (646)", 5000, () -> count(646) == 2);
		waitDialog(179);
		assertTrue(hero().isAutoHangUp());

		// 中断挂机 (right): 645 (2); its question; OK: 645 (3); the hang-up ends and the world shows.
		game.key(-4);
		game.key(-5);
		assertArrayEquals(new byte[] { 2 }, sent(2, 645).body);
		waitFor("the question", 5000, () -> alert("确定中断挂机吗？"));
		game.key(-5);
		waitFor("the second 645", 5000, () -> count(645) == 2);
		// 645 goes out with 2 when asking and with 3 once OK confirms.
		assertArrayEquals(new byte[] { 3 }, last(645));
		waitFor("the hang-up ended", 5000, () -> !hero().isAutoHangUp() && screen().State == 10);
		waitMsg("挂机已中断");
		assertTrue(game.shot("hangup-6-ended") != null);
		assertFalse(hero().isAutoHangUp());
	}
}
