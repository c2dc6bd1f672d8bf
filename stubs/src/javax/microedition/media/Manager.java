// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {
	private Manager() {
	}

	/** The stream holds the tune and type its content type; the player is a stand-in (see SpeakerPlayer). */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		// The stream and type are ignored here. MIDP builds the player from them.
		return new SpeakerPlayer();
	}
}
