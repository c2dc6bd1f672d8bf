package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/**
 * The quiz activity, play/quiz.rules: the server starts a quiz (418) and asks a question (420):
 * dialog 130. OK marks an option, the left soft key answers (419); the score comes back with the next question. The
 * right soft key asks whether to leave, OK leaves (431) and the server's closing alert (427) shows.
 */
public class QuizActivityTest extends WorldJobs {
	@Test
	public void theQuizIsAnsweredAndLeft() throws Exception {
		toWorld("quiz.rules");
		waitFor("the question", 8000, () -> screen().State == 30 && screen().dialogId == 130
				&& world().loading == GameWorld.NOLOADING);
		assertEquals("新手村的村长姓什么？", world().question);
		// Gives the dialog time before OK marks the first option.
		game.waitMs(500);
		game.key(-5); // 姓李 marked
		game.shot("events-quiz");
		game.key(-6);
		byte[] answer = sent(2, 419).body;
		// activityId 21, plain, question 1, (the seconds left), option 0.
		assertArrayEquals(ByteBuffer.allocate(9).putInt(21).put((byte) 0).putInt(1).array(), Arrays.copyOf(answer, 9));
		// Byte 9 holds the seconds left and depends on timing, so it is not checked. Byte 10
		// carries option 0 as 0x80.
		assertEquals((byte) 0x80, answer[10]);
		waitFor("the score and the next question", 5000, () -> world().tempScore == 10
				&& "新手村的铁匠会做什么？".equals(world().question));
		// The right soft key asks, and OK confirms leaving.
		game.key(-7);
		game.key(-5);
		// The body of 431 is activity id 21 as a big-endian int, then 1.
		assertArrayEquals(new byte[] { 0, 0, 0, 21, 1 }, sent(2, 431).body);
		waitFor("the end", 5000, () -> screen().State == 10 && world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null
				&& "你离开了答题，本次得分10分。".equals(world().alertManager.getCurAlert(AlertObj.TYPE_ACTION).content));
	}
}
