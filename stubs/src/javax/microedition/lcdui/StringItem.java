// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

/** A TextView under its label. */
public class StringItem extends Item {
	private final String text;

	public StringItem(String label, String text) {
		super(label);
		this.text = text;
	}

	View make(Context c) {
		return Displayable.text(c, text);
	}
}
