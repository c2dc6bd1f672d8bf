// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
