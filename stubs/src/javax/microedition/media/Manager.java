// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.media;

import java.io.IOException;

public class Manager {
	private Manager() {
	}

	/** The locator is the tune's resource path; the player is a stand-in (see SpeakerPlayer). */
	public static Player createPlayer(String locator) throws IOException, MediaException {
		return new SpeakerPlayer();
	}
}
