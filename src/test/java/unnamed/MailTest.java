package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.DataInputStream;

import org.junit.Test;

/**
 * Mail: the new-mail flag (215, sent as the role enters the world) lights the mail icon under the small
 * map; a tap on it opens the mailbox (state 99); its inbox (209) lists the mail, which is read (210), its
 * attachment taken (436), sent back (437), deleted after its confirmation (213, after which the client asks for
 * the inbox again) and locked (212).
 */
public class MailTest extends MailJobs {

	/** Whether the mail icon (GameScreen.paintSmallMap) shows lit (yellow; it blinks) in one of a few frames. */
	boolean iconLit() throws Exception {
		// The probe point lies 4 px inside the icon, whose corner is at CANVAS_W - 64 + 1 and sfh
		// + 47.
		int x = Defaults.CANVAS_W - 64 + 1 + 4, y = Defaults.sfh + 47 + 4;
		// The icon blinks, so up to eight frames 100 ms apart are sampled, and one yellow pixel is
		// enough.
		for (int i = 0; i < 8; i++) {
			Bitmap b = game.shot("mail-icon");
			// The lit icon's yellow, with full alpha.
			if (b.getPixel(x, y) == 0xfffadc3c) {
				return true;
			}
			game.waitMs(100);
		}
		return false;
	}

	@Test
	public void theFlagLightsTheIconAndAMailIsReadTakenSentBackDeletedAndLocked() throws Exception {
		toWorld("mail.rules");
		waitFor("the new-mail flag", 5000, () -> world().EMAIL_NEW_has);
		assertTrue("the mail icon is not lit", iconLit());

		// A tap on the lit icon opens the mailbox; 收件箱 asks for the inbox, which clears the flag.
		game.tap(Defaults.CANVAS_W - 64 + 5, Defaults.sfh + 51);
		waitFor("the mailbox", 3000, () -> screen().State == 99);
		game.key(-5);
		// This only checks that 209 went out; the reply is waited for below.
		sent(2, 209);
		waitFor("the inbox", 5000, () -> screen().dialogId == 122 && screen().EMAIL_RECEIVE_state == 0);
		assertEquals(1, world().EMAIL_RECEIVE_list.size());
		assertEquals("新手礼包", ((OneRow_EMAIL_RECEIVE) world().EMAIL_RECEIVE_list.elementAt(0)).text);
		assertFalse(world().EMAIL_NEW_has);
		assertFalse("the mail icon is still lit", iconLit());

		// OK reads the focused mail (210 with its id): sender, text, the attached goods and money.
		game.key(-5);
		assertEquals(1, body(210).readInt());
		waitFor("the mail", 5000, () -> screen().EMAIL_RECEIVE_state == 1 && screen().ui != null);
		assertEquals("系统", screen().EMAIL_RECEIVE_state1_name);
		assertEquals("欢迎来到江湖！附件是给新人的见面礼。", screen().EMAIL_RECEIVE_state1_content);
		assertEquals("灵芝", screen().recieveGoods[0].getName());
		assertEquals(2, screen().recieveGoods[0].getNum());
		assertEquals(300, screen().attaMoney);
		game.shot("mail-read");

		// Its menu (left soft key), 全部收取: 436 with grid -1; the goods come into the material bag.
		game.key(-6);
		game.key(-5);
		DataInputStream take = body(436);
		assertEquals(1, take.readInt());
		// Grid -1 takes every attachment instead of a single grid.
		assertEquals(-1, take.readByte());
		waitFor("the goods in the bag", 5000, () -> world().pack.materialBagBlock[1] != null);
		assertEquals("灵芝", world().pack.materialBagBlock[1].getName());
		assertNull(screen().recieveGoods[0]);

		// Read again, 退信 (the fourth entry) and its confirmation: 437; the client asks for the inbox again.
		game.key(-5);
		// count(210) == 2 tells the second read apart from the first.
		waitFor("the mail", 5000, () -> count(210) == 2 && screen().EMAIL_RECEIVE_state == 1 && screen().ui != null);
		game.key(-6);
		// Digit key 4 picks 退信, the fourth entry, and the next left soft key confirms it.
		game.key(52);
		game.key(-6);
		assertEquals(1, body(437).readInt());
		// Returning the mail makes the client ask for the inbox again, its second 209.
		waitFor("the inbox asked for again", 5000, () -> count(209) == 2);

		// The list's menu, 删除 (fourth) and the confirmation: 213 with one id; the inbox again.
		waitFor("the inbox", 5000, () -> screen().dialogId == 122 && screen().EMAIL_RECEIVE_state == 0);
		game.key(-6);
		game.key(52);
		waitFor("the confirmation", 3000, () -> world().alertManager.getCurAlert(AlertObj.TYPE_ACTION) != null);
		game.key(-6);
		DataInputStream delete = body(213);
		// A count byte, then that many mail ids.
		assertEquals(1, delete.readByte());
		assertEquals(1, delete.readInt());
		waitFor("the inbox asked for again", 5000, () -> count(209) == 3);

		// 收藏 (second): 212 with the id; the reply turns the mail's lock on.
		waitFor("the inbox", 5000, () -> screen().dialogId == 122 && screen().EMAIL_RECEIVE_state == 0);
		game.key(-6);
		// Digit key 2 picks 收藏, the second entry.
		game.key(50);
		assertEquals(1, body(212).readInt());
		waitFor("the lock", 5000, () -> screen().email_Object.isLock);
	}
}
