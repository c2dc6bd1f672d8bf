package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import android.graphics.Bitmap;

/**
 * Repair (修理) at the smith (play/worn.rules: play/crafting.rules, and the server's 266 after a blow and
 * after the repair): a blow at 野狼 and the server marks the head broken and 铁剑 about to break; the world goes on
 * drawing with the worn-gear figure. Dialog 59; OK on the bag's 布衣 opens the repair menu; its second entry,
 * 修理身上装备, asks for the cost (158, -1 and the entry's kind 1); the confirmation shows the cost; OK repairs
 * (a second 158) and the money and 修理成功 show, and the server's next 266 clear the marks.
 */
public class CraftingRepairTest extends CraftingJobs {
	@Test
	public void theSmithRepairsAfterTheCostIsConfirmed() throws Exception {
		intoWorld("worn.rules");
		// This shot, taken before any blow, is the reference the worn-gear pixel is compared with.
		Bitmap sound = game.shot("crafting-repair-0-sound");
		// Key 48 steps the selection until 野狼 (sprite 5001) is chosen; six tries bound the loop.
		for (int i = 0; i < 6 && world().scene.choicedSpriteId != 5001; i++) {
			game.key(48);
			game.waitMs(300);
		}
		game.key(-5);
		// Only the sending of 136 is checked; the marks come with the server's 266.
		sent(2, 136);
		waitFor("the marks", 5000, () -> world().RoleOutFitOnBreak[0] == 2);
		// The server's slots 0 (the head) and 4 (the weapon) are the figure's 0 and 7.
		assertArrayEquals(new byte[] { 2, 0, 0, 0, 0, 0, 0, 1 }, world().RoleOutFitOnBreak);
		// The world goes on drawing, the figure and its marks over it (below the top bar, on the right); the left
		// soft key opens the function menu, which shows, and the right one closes it.
		game.waitMs(500);
		Bitmap worn = game.shot("crafting-repair-0-worn");
		// A pixel 16 in from BREAK_X and BREAK_Y, inside the figure, has to differ from the sound
		// shot.
		int x = Defaults.BREAK_X + 16, y = Defaults.BREAK_Y + 16;
		assertNotEquals(sound.getPixel(x, y), worn.getPixel(x, y));
		game.key(-6);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		game.waitMs(500);
		// The menu has to change the picture, and the figure's images stay loaded while it shows.
		assertFalse(game.shot("crafting-repair-0-menu").sameAs(worn));
		assertNotNull(Defaults.outfit_full);
		assertNotNull(Defaults.outfit_indicator[0]);
		assertNotNull(Defaults.outfit_indicator_yellow[7]);
		game.key(-7);
		waitFor("the world", 3000, () -> screen().State == 10);

		walkToSmith();
		function(1, 9);
		waitDialog(59);
		game.waitMs(500);
		game.key(-5);
		waitFor("the repair menu", 3000, () -> screen().viewStateOfDialogL2 == 1);
		game.waitMs(300);
		// Down to the second entry, 修理身上装备.
		game.key(-2);
		game.waitMs(200);
		game.key(-5);
		byte[] quote = sent(2, 158).body;
		// The quote asks with -1, then the entry's kind 1.
		assertEquals(-1, quote[0]);
		assertEquals(1, quote[1]);
		waitFor("the cost", 5000, () -> screen().viewStateOfDialogL2 == 2);
		assertEquals("修理需要花费" + Util.getMoney(50), world().worldAlertMessage);
		game.shot("crafting-repair-1");

		game.key(-5);
		waitFor("the repair", 5000, () -> world().user.money == 450);
		// Exactly two 158s: the quote and the repair share the type.
		assertEquals(2, game.server.types(2).stream().filter(t -> t == 158).count());
		waitFor("the text", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_MSG) != null);
		assertEquals("修理成功", world().alertManager.getCurAlert(AlertObj.TYPE_MSG).content);
		// The marks clear only with the server's next 266; outfit_full is dropped with them.
		waitFor("the marks gone", 3000, () -> world().OUTFIT_BREAK == -1);
		assertArrayEquals(new byte[8], world().RoleOutFitOnBreak);
		assertNull(Defaults.outfit_full);
		game.shot("crafting-repair-2");
	}
}
