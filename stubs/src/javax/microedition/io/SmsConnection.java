// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
// Plain stand-in for the phone's SMS sender (a device this host does not have): it sends nothing,
// but keeps every message it was given.
package javax.microedition.io;

import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class SmsConnection implements MessageConnection {
	/** The messages given to send on any connection, in order. */
	static final Vector sent = new Vector();

	public Message newMessage(String type) {
		// The type is ignored and a text message always comes back, unlike WMA, which gives a
		// binary message for binary.
		return new Text();
	}

	public void send(Message msg) {
		sent.addElement(msg);
	}

	public void close() {
	}

	static class Text implements TextMessage {
		String address;
		String payload;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String data) {
			payload = data;
		}
	}
}
