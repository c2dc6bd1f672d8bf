/*
 * Entry point that runs all start-up in its constructor and leaves the display to
 * GameCanvasController; startApp, pauseApp and destroyApp do nothing.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet {

	private static GameMIDlet instance;
	private Hack hack=new Hack();
	private GameCanvasController canvasController;

	public GameMIDlet() {
	    hack.dummy();
		instance = this;
		canvasController = GameCanvasController.getInstance();
		if (canvasController != null)
			canvasController.init();
	}

	public static GameMIDlet getInstance() {
		return instance;
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException {
	}

	protected void pauseApp() {
	}

	/**
	 * Releases shared data before telling the platform the MIDlet has ended.
	 */
	public void quitApp() {
		try {
			    GDataManager.release();
				destroyApp(true);
				notifyDestroyed();

		} catch (MIDletStateChangeException ex) {

		}

	}

	protected void startApp() throws MIDletStateChangeException {
	}
}
