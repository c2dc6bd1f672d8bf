package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Marriage: the gang steward's 婚姻 asks for the check (189); dialog 10 shows its question and OK proposes
 * (190); the answer (191) shows on dialog 10 too. 帮派 → 婚姻 (menu 68) asks for the spouse (510) and dialog 150
 * shows it. The steward's 离婚 asks (192), alert 192 confirms and dialog 10 shows the notice; 婚礼殿堂 lists the halls (392, dialog 134) and OK
 * enters one (393).
 */
public class MarriageTest extends GroupJobs {
	@Test
	public void proposeAtTheStewardAndSeeTheSpouse() throws Exception {
		enter("world.rules");
		steward(7);
		// Both the check (189) and the proposal (190) carry the single byte 1.
		assertArrayEquals(new byte[] { 1 }, sent(2, 189).body);
		waitDialog(10);
		assertEquals(0, screen().pageOfDialog);
		assertEquals(1, screen().viewStateOfDialog);
		assertEquals("你与白衣客情投意合，是否向其求婚？", world().worldAlertMessage);
		game.shot("marriage-1-check");
		press(-5);
		assertArrayEquals(new byte[] { 1 }, sent(2, 190).body);
		// Page 3 tells the answer apart from the question, which shows on page 0 of the same
		// dialog 10.
		waitFor("the answer", 5000, () -> screen().State == 30 && screen().dialogId == 10 && screen().pageOfDialog == 3);
		assertEquals("白衣客接受了你的求婚，二人结为夫妻！", world().worldAlertMessage);
		game.shot("marriage-2-answer");
		press(-5);
		waitFor("the world", 3000, () -> screen().State == 10);

		menu(-7, 5, 3);
		sent(2, 510);
		waitDialog(150);
		assertEquals("名称:白衣客", world().spouseBase[0]);
		game.shot("marriage-3-spouse");
		// Back is pressed at most four times and stops as soon as the world (state 10) shows.
		for (int i = 0; i < 4 && screen().State != 10; i++) {
			press(-7);
		}
		waitFor("the world", 3000, () -> screen().State == 10);

		// The steward's 离婚 asks (192), alert 192 confirms (192 again).
		steward(8);
		// The second byte of 192 tells the first ask (0) from the confirmation sent by the alert
		// (1).
		assertArrayEquals(new byte[] { 1, 0 }, sent(2, 192).body);
		waitFor("the question", 5000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.shot("marriage-4-divorce");
		// The left soft key (-6) is the alert's OK.
		game.key(-6);
		// nth takes the second 192 sent, which is the confirmation.
		assertArrayEquals(new byte[] { 1, 1 }, nth(192, 2).body);
		// The notice shows on dialog 10's divorce page (5: the reply's kind 0), view 1; OK closes it.
		waitFor("the notice", 5000, () -> screen().State == 30 && screen().dialogId == 10 && screen().pageOfDialog == 5
				&& screen().viewStateOfDialog == 1);
		assertEquals("你与白衣客已解除婚姻。", world().worldAlertMessage);
		game.shot("marriage-4-divorced");
		press(-5);
		waitFor("the world", 3000, () -> screen().State == 10);

		// 婚礼殿堂 lists the halls (392) on dialog 134; OK on the second enters it (393).
		steward(12);
		sent(2, 392);
		waitDialog(134);
		assertEquals("鸳鸯阁", world().marryHallName[1]);
		game.waitMs(300);
		game.shot("marriage-5-halls");
		// Down once to the second hall, then OK; 32 is the id sent for that hall.
		press(-2, -5);
		assertArrayEquals(java.nio.ByteBuffer.allocate(4).putInt(32).array(), sent(2, 393).body);
	}
}
