// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import j2ab.android.app.J2ABMIDletActivity;
import j2ab.android.lcdui.Toolkit;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/** Something Display can show: getView() gives the Android view that J2ABMIDletActivity shows. */
public abstract class Displayable {
	String title;
	final Vector commands = new Vector();
	volatile CommandListener listener;
	private int width, height;

	Displayable() {
	}

	public void addCommand(Command cmd) {
		// A null command is stored here, where MIDP's addCommand throws NullPointerException.
		if (!commands.contains(cmd)) {
			commands.addElement(cmd);
			changed();
		}
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public void setTitle(String s) {
		title = s;
		changed();
	}

	/** The screen's width, fixed when first asked. */
	public int getWidth() {
		if (width == 0) {
			Toolkit t = MIDlet.DEFAULT_TOOLKIT;
			width = t != null && t.getScreenWidth() > 0 ? t.getScreenWidth() : J2ABMIDletActivity.displayWidth;
		}
		return width;
	}

	/** The screen's height, fixed when first asked. */
	public int getHeight() {
		if (height == 0) {
			Toolkit t = MIDlet.DEFAULT_TOOLKIT;
			height = t != null && t.getScreenHeight() > 0 ? t.getScreenHeight() : J2ABMIDletActivity.displayHeight;
		}
		return height;
	}

	/** Called on the UI thread. */
	public abstract View getView();

	/** Title or commands changed: a shown Form rebuilds its view. */
	void changed() {
	}

	/** Runs r later on the UI thread (widgets are touched there only). */
	static void ui(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static TextView text(Context c, String s) {
		TextView t = new TextView(c);
		t.setText(s);
		MIDlet.DEFAULT_TOOLKIT.setDefualTypeface(t);
		return t;
	}
}
