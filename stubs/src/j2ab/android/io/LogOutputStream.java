// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package j2ab.android.io;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import android.util.Log;

/** Writes each line it is given (UTF-8 bytes, ended by '\n') to android.util.Log under its tag. */
public class LogOutputStream extends OutputStream {
	private final String tag;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	public synchronized void write(int b) {
		if (b == '\n') {
			Log.i(tag, new String(line.toByteArray(), StandardCharsets.UTF_8));
			line.reset();
		} else {
			line.write(b);
		}
	}
}
