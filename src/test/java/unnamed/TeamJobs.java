package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * What the team tests share: the function menus walked by keys, and the lines the alert manager
 * has shown.
 */
public abstract class TeamJobs extends PlayerJobs {

	/**
	 * Lines are kept across polls and never cleared here, so a line that was shown and then
	 * replaced before a later check still counts.
	 */
	final Set<String> shown = new HashSet<>();

	/** Into the world with these rules; waits until the function menus are there and the game is idle. */
	void toTeamWorld(String rules) throws Exception {
		toWorld(rules);
		// Four function menus and no loading must both hold, and then a second passes before keys
		// are sent.
		waitFor("the function menus", 8000, () -> world().funcMenuManager.size() == 4 && world().loading == GameWorld.NOLOADING);
		game.waitMs(1000);
	}

	/** Waits until the alert manager has shown this line (a message or a system line). */
	void waitShown(String line) {
		waitFor("the line " + line, 8000, () -> {
			for (byte type : new byte[] { AlertObj.TYPE_MSG, AlertObj.TYPE_SYSRADIO }) {
				AlertObj a = world().alertManager.getCurAlert(type);
				if (a != null) {
					shown.add(a.content);
				}
			}
			// Each poll records the current message and system line before checking, so a line
			// that shows only briefly between polls can be missed.
			return shown.contains(line);
		});
	}

	/** The team dialog (21) is open. */
	boolean teamDialog() {
		return screen().State == 30 && screen().dialogId == 21;
	}
}
