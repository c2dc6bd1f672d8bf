// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.rms;

public interface RecordEnumeration {
	boolean hasNextElement();

	int nextRecordId() throws InvalidRecordIDException;
}
