// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	RecordStoreNotFoundException(String message) {
		super(message);
	}
}
