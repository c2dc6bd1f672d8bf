/*
 * Opens the hang-up dialog (179) from the NPC list, submits its amount form empty, and checks that
 * a note shows before the form returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Auto hang-up: the amount form refuses an empty number of times, and nothing is sent. */
public class AutoHangUpEmptyTimesTest extends QuestJobs {
	@Test
	public void theAmountFormRefusesNoTimes() throws Exception {
		toWorldReady();
		toNpcList();
		// Three downs and OK pick the NPC's fourth entry, which opens dialog 179.
		game.key(-2);
		game.key(-2);
		game.key(-2);
		game.key(-5);
		waitDialog(179);
		game.key(35);
		waitFor("the amount form", 3000, () -> shown() instanceof FormContr);
		game.command("确认");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		// The only 647 is the one that opened the dialog; the empty form sent none.
		assertEquals(1, count(647));
	}
}
