// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.midlet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import j2ab.android.lcdui.Toolkit;

import java.util.Properties;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * The activity that hosts the MIDlet sets the three statics before it builds the MIDlet, and calls
 * doStartApp / doPauseApp / doDestroyApp as its own life cycle goes.
 */
public abstract class MIDlet {
	public static Activity DEFAULT_ACTIVITY;
	public static Toolkit DEFAULT_TOOLKIT;
	public static Properties DEFAULT_APPLICATION_PROPERTIES;

	private Menu menu;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	public void doStartApp() throws MIDletStateChangeException {
		startApp();
	}

	public void doPauseApp() {
		pauseApp();
	}

	public void doDestroyApp(boolean unconditional) throws MIDletStateChangeException {
		destroyApp(unconditional);
	}

	/** The activity's options menu (kept; the game has no menu items). */
	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	/** Finishes the activity (on its UI thread). */
	public final void notifyDestroyed() {
		final Activity activity = DEFAULT_ACTIVITY;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	/** Hands the URL to Android (ACTION_VIEW); the MIDlet need not exit first, so false. */
	public boolean platformRequest(String url) throws ConnectionNotFoundException {
		try {
			DEFAULT_ACTIVITY.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			throw new ConnectionNotFoundException(url);
		}
		return false;
	}
}
