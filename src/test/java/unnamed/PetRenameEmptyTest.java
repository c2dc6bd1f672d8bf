/*
 * Opens the pet list's rename form, confirms it with no name typed, and checks that a note shows,
 * the form comes back, and no 400 reaches the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

/** Pets: the rename form (FormContr type 21) refuses an empty name, and nothing is sent. */
public class PetRenameEmptyTest extends PetJobs {
	@Test
	public void theRenameFormRefusesAnEmptyName() throws Exception {
		enter("world.rules");
		petsMenu(0);
		waitDialog(127);
		petAction(6);
		waitFor("the rename form", 3000, () -> shown() instanceof FormContr);
		// Nothing was typed, so the field is still empty when 确认 is pressed.
		game.command("确认");
		waitFor("the note", 3000, () -> shown() instanceof Alert);
		assertEquals("请输入！", ((android.widget.TextView) ((Alert) shown()).getView()).getText().toString());
		waitFor("the form again", 4000, () -> shown() instanceof FormContr);
		assertFalse(game.server.types(2).contains(400));
	}
}
