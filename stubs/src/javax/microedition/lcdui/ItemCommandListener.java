// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

public interface ItemCommandListener {
	void commandAction(Command c, Item item);
}
