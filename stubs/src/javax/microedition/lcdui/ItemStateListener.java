// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

public interface ItemStateListener {
	void itemStateChanged(Item item);
}
