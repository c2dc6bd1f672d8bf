// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.view.View;

import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.midlet.MIDlet;

/**
 * setCurrent shows a Displayable through the toolkit's invokeAndWait and
 * J2ABMIDletActivity.setCurrentDisplay. A Canvas that stops being current gets hideNotify, one that
 * becomes current showNotify. An Alert goes back to what was current before it when its timeout ends.
 */
public class Display {
	private static Display display;

	private final MIDlet midlet;
	private volatile Displayable current;
	private Displayable beforeAlert;
	private int shown;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static synchronized Display getDisplay(MIDlet m) {
		if (display == null || display.midlet != m)
			display = new Display(m);
		return display;
	}

	public void setCurrent(final Displayable next) {
		MIDlet.DEFAULT_TOOLKIT.invokeAndWait(new Runnable() {
			public void run() {
				show(next);
			}
		});
	}

	/** The last Displayable set. */
	public Displayable getCurrent() {
		return current;
	}

	/** On the UI thread. */
	private void show(Displayable next) {
		// A null next fails here; MIDP's setCurrent(null) leaves the shown screen as it is.
		Displayable old = current;
		if (next instanceof Alert && !(old instanceof Alert))
			beforeAlert = old;
		current = next;
		final int n = ++shown;
		if (old instanceof Canvas && old != next)
			((Canvas) old).hideNotify();
		((J2ABMIDletActivity) MIDlet.DEFAULT_ACTIVITY).setCurrentDisplay(next);
		View v = next.getView();
		v.requestFocus();
		if (next instanceof Canvas && old != next)
			((Canvas) next).showNotify();
		if (next instanceof Alert && beforeAlert != null && ((Alert) next).timeout > 0) {
			MIDlet.DEFAULT_TOOLKIT.getHandler().postDelayed(new Runnable() {
				public void run() {
					if (shown == n)
						show(beforeAlert);
				}
			}, ((Alert) next).timeout);
		}
	}
}
