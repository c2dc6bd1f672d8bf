// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package j2ab.android.lcdui;

import android.os.Handler;
import android.widget.TextView;

/** What the bridge asks of the activity that hosts the MIDlet (J2ABMIDletActivity). */
public interface Toolkit {
	int getScreenWidth();

	int getScreenHeight();

	void sendBackKeyDown();

	/** Runs the task on the UI thread and returns when it has run. */
	void invokeAndWait(Runnable runnable);

	/** A handler on the UI thread. */
	Handler getHandler();

	/** Gives a text widget of the bridge the application's typeface. */
	void setDefualTypeface(TextView text);
}
