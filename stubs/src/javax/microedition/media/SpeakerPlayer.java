// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
// Plain stand-in for the phone's speaker: it plays nothing, but keeps the MIDP player state and the
// loop count it was given.
package javax.microedition.media;

class SpeakerPlayer implements Player {
	// MIDP Player states
	private static final int CLOSED = 0, UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400;

	private int state = UNREALIZED;
	int loopCount = 1;

	public synchronized void realize() {
		if (state == UNREALIZED)
			state = REALIZED;
	}

	public synchronized void start() {
		// A closed player stays closed here without complaint. MIDP throws IllegalStateException
		// instead.
		if (state != CLOSED)
			state = STARTED;
	}

	public synchronized void stop() {
		if (state == STARTED)
			state = PREFETCHED;
	}

	public synchronized void close() {
		state = CLOSED;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized void setLoopCount(int count) {
		loopCount = count;
	}

	/** A speaker stand-in offers no controls. */
	public Control getControl(String controlType) {
		return null;
	}
}
