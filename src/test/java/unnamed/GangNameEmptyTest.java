/*
 * Opens the gang steward's create dialog, confirms its name form with nothing typed, and checks
 * that a note shows, the form comes back, the stored name stays empty and no create frame (96)
 * reaches the server's game link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Gang: the gang name form (FormContr 13) refuses an empty name; nothing is sent. */
public class GangNameEmptyTest extends GroupJobs {
	@Test
	public void theNameFormRefusesAnEmptyName() throws Exception {
		enter("world.rules");
		// Row 0 is 创建帮派, which opens dialog 74.
		steward(0);
		waitDialog(74);
		press(-5);
		waitFor("the name form", 3000, () -> shown() instanceof FormContr);
		game.command("确认");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		assertTrue(UtilString.empty(world().gang.inputName));
		assertFalse(game.server.types(2).contains(96));
	}
}
