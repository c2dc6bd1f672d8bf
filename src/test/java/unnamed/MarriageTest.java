package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 28, marriage: the gang steward's 婚姻 asks for the check (189); dialog 10 shows its question and OK proposes
 * (190); the answer (191) shows on dialog 10 too. 帮派 → 婚姻 (menu 68) asks for the spouse (510) and dialog 150
 * shows it.
 */
public class MarriageTest extends GroupJobs {
	@Test
	public void proposeAtTheStewardAndSeeTheSpouse() throws Exception {
		enter("world.rules");
		steward(7);
		assertArrayEquals(new byte[] { 1 }, sent(2, 189).body);
		waitDialog(10);
		assertEquals(0, screen().pageOfDialog);
		assertEquals(1, screen().viewStateOfDialog);
		assertEquals("你与白衣客情投意合，是否向其求婚？", world().worldAlertMessage);
		game.shot("marriage-1-check");
		press(-5);
		assertArrayEquals(new byte[] { 1 }, sent(2, 190).body);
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
	}
}
