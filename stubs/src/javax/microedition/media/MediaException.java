// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.media;

public class MediaException extends Exception {
}
