// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

/** A Form shows each of its commands as a button with the label. */
public class Command {
	public static final int BACK = 2;
	public static final int STOP = 6;

	final String label;

	public Command(String label, int commandType, int priority) {
		// The type and priority are ignored.
		this.label = label;
	}
}
