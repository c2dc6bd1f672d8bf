// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import javax.microedition.midlet.MIDlet;

/**
 * A vertical LinearLayout in a ScrollView: the title, the items' widgets, then one Button per command,
 * whose click calls the CommandListener's commandAction(command, this form). Any thread may change the
 * form; the widgets follow on the UI thread.
 */
public class Form extends Displayable {
	private final java.util.Vector items = new java.util.Vector();
	private volatile ItemStateListener itemListener;
	private ScrollView view;
	private LinearLayout layout;

	public Form(String title) {
		this.title = title;
	}

	public int append(Item item) {
		// An item already on another Form is taken over; MIDP throws IllegalStateException.
		item.owner = this;
		items.addElement(item);
		changed();
		return items.size() - 1;
	}

	public void delete(int itemNum) {
		// The item keeps this form as its owner; MIDP frees it for another Form.
		items.removeElementAt(itemNum);
		changed();
	}

	public int size() {
		return items.size();
	}

	public void setItemStateListener(ItemStateListener iListener) {
		itemListener = iListener;
	}

	/** A user changed item (UI thread). */
	void stateChanged(Item item) {
		ItemStateListener l = itemListener;
		if (l != null && items.contains(item))
			l.itemStateChanged(item);
	}

	public View getView() {
		if (view == null) {
			Context c = MIDlet.DEFAULT_ACTIVITY;
			view = new ScrollView(c);
			layout = new LinearLayout(c);
			layout.setOrientation(LinearLayout.VERTICAL);
			view.addView(layout);
			fill();
		}
		return view;
	}

	void changed() {
		ui(new Runnable() {
			public void run() {
				if (view != null)
					fill();
			}
		});
	}

	private void fill() {
		Context c = view.getContext();
		layout.removeAllViews();
		if (title != null && title.length() > 0)
			layout.addView(text(c, title));
		Object[] all = items.toArray();
		for (int i = 0; i < all.length; i++) {
			View v = ((Item) all[i]).view(c);
			if (v.getParent() != null)
				((ViewGroup) v.getParent()).removeView(v);
			layout.addView(v);
		}
		LinearLayout buttons = new LinearLayout(c);
		Object[] cmds = commands.toArray();
		for (int i = 0; i < cmds.length; i++) {
			final Command cmd = (Command) cmds[i];
			Button b = new Button(c);
			b.setText(cmd.label);
			MIDlet.DEFAULT_TOOLKIT.setDefualTypeface(b);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CommandListener l = listener;
					if (l != null)
						l.commandAction(cmd, Form.this);
				}
			});
			buttons.addView(b);
		}
		layout.addView(buttons);
	}
}
