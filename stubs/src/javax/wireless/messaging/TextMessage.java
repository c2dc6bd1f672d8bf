// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String data);
}
