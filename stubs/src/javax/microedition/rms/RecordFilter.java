// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.rms;

/** Only the type is needed: the project passes null to enumerateRecords. */
public interface RecordFilter {
}
