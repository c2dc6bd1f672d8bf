// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

/** A TextView that shows the string; Display goes back to the previous screen after the timeout (ms). */
public class Alert extends Displayable {
	private volatile String string;
	/**
	 * Starts at 0, so an alert stays until replaced, unlike MIDP, whose alerts start with a
	 * default timeout.
	 */
	volatile int timeout;
	private TextView view;

	public Alert(String title) {
		this.title = title;
	}

	public void setString(String str) {
		string = str;
		ui(new Runnable() {
			public void run() {
				if (view != null)
					view.setText(string);
			}
		});
	}

	public void setTimeout(int time) {
		timeout = time;
	}

	public View getView() {
		if (view == null) {
			view = text(MIDlet.DEFAULT_ACTIVITY, string);
			view.setGravity(Gravity.CENTER);
		}
		return view;
	}
}
