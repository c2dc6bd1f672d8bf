// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** An item's widget is its label above its own widget, made on the UI thread when its Form is shown. */
public abstract class Item {
	private final String label;
	volatile Form owner;
	private View view;

	Item(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	final View view(Context c) {
		if (view == null) {
			LinearLayout box = new LinearLayout(c);
			box.setOrientation(LinearLayout.VERTICAL);
			if (label != null && label.length() > 0)
				box.addView(Displayable.text(c, label));
			box.addView(make(c));
			view = box;
		}
		return view;
	}

	/** The item's own widget (UI thread). */
	abstract View make(Context c);

	/** The user changed the item: its Form's ItemStateListener hears of it. */
	void changed() {
		Form f = owner;
		if (f != null)
			f.stateChanged(this);
	}
}
