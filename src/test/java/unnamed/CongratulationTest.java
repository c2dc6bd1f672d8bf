package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Congratulations, play/congratulation.rules: another player's congratulation comes (499) and
 * asks; OK answers it (500: the sender and the congratulation's id) and the server's text shows.
 */
public class CongratulationTest extends WorldJobs {
	@Test
	public void theCongratulationIsAnswered() throws Exception {
		toWorld("congratulation.rules");
		// The alert must match the whole text, so only this congratulation passes.
		waitFor("the congratulation", 8000, () -> world().loading == GameWorld.NOLOADING && alert("白衣客恭喜你升到十级，回赠一声谢谢？"));
		game.waitMs(500);
		game.shot("events-congratulation");
		game.key(-5);
		// 500: the sender's id 2001 and the congratulation's id 77, each a big-endian int.
		assertArrayEquals(ByteBuffer.allocate(8).putInt(2001).putInt(77).array(), sent(2, 500).body);
		waitFor("the answer", 5000, () -> alert("你向白衣客道了谢，双方各得经验100。"));
	}

	boolean alert(String text) {
		AlertObj alert = world().alertManager.getCurAlert(AlertObj.TYPE_ACTION);
		return alert != null && text.equals(alert.content);
	}
}
