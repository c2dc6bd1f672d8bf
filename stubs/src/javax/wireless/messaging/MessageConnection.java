// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message msg) throws IOException, InterruptedIOException;
}
