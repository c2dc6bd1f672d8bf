// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface SocketConnection extends Connection {
	byte DELAY = 0;
	byte LINGER = 1;
	byte KEEPALIVE = 2;

	void setSocketOption(byte option, int value) throws IOException;

	DataInputStream openDataInputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;
}
