package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** What the tests of skills, settings and achievements share: the world, the function menus, forms. */
public abstract class ProgressJobs extends WorldJobs {

	/** Into the world of these rules, with its function menus, settled. */
	void enter(String rules) throws Exception {
		toWorld(rules);
		// Waits for four function menus and no loading, then lets the world settle for a second.
		waitFor("the menus", 5000, () -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		game.waitMs(1000);
	}

	/**
	 * 武师 (505, four cells below the hero): taps on it until it is targeted (a tap may first go to the touch
	 * panel), then OK asks for its functions (120 with its id) and their list opens.
	 */
	void toTheTeacher() throws InterruptedException {
		// At most three taps. A tap may go to the touch panel first, so more than one can be
		// needed.
		for (int i = 0; i < 3 && world().scene.choicedSpriteId != 505; i++) {
			// The map position minus the window origin gives the screen point.
			game.tap(190 - world().scene.win_x, 475 - world().scene.win_y);
			game.waitMs(700);
		}
		waitFor("武师 targeted", 3000, () -> world().scene.choicedSpriteId == 505);
		game.key(-5);
		org.junit.Assert.assertArrayEquals(java.nio.ByteBuffer.allocate(4).putInt(505).array(), sent(2, 120).body);
		waitFor("the function list", 5000, () -> screen().State == 18);
		game.waitMs(500);
	}

	/** The message the alerts show now (AlertObj.TYPE_MSG), or null. */
	String message() {
		return alert(AlertObj.TYPE_MSG);
	}

	/** What the alert of this type (AlertObj.TYPE_*) shows now, or null. */
	String alert(byte type) {
		AlertObj a = world().alertManager.getCurAlert(type);
		return a == null ? null : a.content;
	}

	/** Taps the shown form's text field n and types s into it. */
	void type(int n, String s) {
		List<EditText> all = new ArrayList<>();
		collect(game.shown(), all);
		EditText f = all.get(n);
		int[] at = new int[2], root = new int[2];
		// The field's place minus the shown view's place, plus half its size, puts the tap at the
		// field's centre.
		f.getLocationInWindow(at);
		game.shown().getLocationInWindow(root);
		game.tap(at[0] - root[0] + f.getWidth() / 2, at[1] - root[1] + f.getHeight() / 2);
		// The tap must focus the field, since text() types into the focused one and otherwise into
		// the first.
		assertTrue("field " + n + " has no focus", f.isFocused());
		game.text(s);
	}

	static void collect(View v, List<EditText> all) {
		// An EditText is not searched inside, and n counts fields in depth-first order.
		if (v instanceof EditText) {
			all.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), all);
			}
		}
	}
}
