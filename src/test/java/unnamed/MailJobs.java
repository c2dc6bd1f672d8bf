package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the mail tests share: the world of play/mail.rules (world.rules, and a new mail waiting when
 * the role enters it), the mailbox reached through the right soft key's menu, and the write form.
 */
public abstract class MailJobs extends WorldJobs {

	DataInputStream body(int type) throws InterruptedException {
		return new DataInputStream(new ByteArrayInputStream(sent(2, type).body));
	}

	/** The right soft key's function menu, down to its third entry 邮件 (menu 15), OK: the mailbox's menu (state 99). */
	void toMailbox() {
		game.waitMs(2000); // the world settles first: a key right after it shows goes nowhere
		game.key(-7);
		waitFor("the function menu", 3000, () -> screen().State == 11);
		// Two downs reach the third entry, 邮件.
		game.key(-2);
		game.key(-2);
		game.key(-5);
		waitFor("the mailbox", 3000, () -> screen().State == 99);
	}

	/** The shown form's text fields, in order. */
	List<EditText> fields() {
		List<EditText> all = new ArrayList<>();
		collect(game.shown(), all);
		return all;
	}

	/**
	 * Walks the views depth first, so the fields come in tree order and type() can pick one by
	 * index.
	 */
	static void collect(View v, List<EditText> all) {
		if (v instanceof EditText) {
			all.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}

	/** Taps the form's field n and types s into it. */
	void type(int n, String s) {
		EditText f = fields().get(n);
		int[] at = new int[2], root = new int[2];
		f.getLocationInWindow(at);
		// Taps are given relative to the shown view, so the field's window position is offset by
		// the view's own.
		game.shown().getLocationInWindow(root);
		game.tap(at[0] - root[0] + f.getWidth() / 2, at[1] - root[1] + f.getHeight() / 2);
		// Without focus the text typed next would go to another field.
		assertTrue("field " + n + " has no focus", f.isFocused());
		game.text(s);
	}

	/** From the world: menu 15, 写邮件, OK on the text box opens the form (title, receiver, text). */
	void toWriteForm() {
		toMailbox();
		game.key(-2);
		game.key(-5);
		waitFor("the write dialog", 3000, () -> screen().dialogId == 131);
		game.key(-5);
		waitFor("the form", 3000, () -> shown() instanceof FormContr);
	}
}
