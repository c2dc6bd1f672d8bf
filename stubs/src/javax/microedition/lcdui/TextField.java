// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import javax.microedition.midlet.MIDlet;

/**
 * An EditText. The text is kept here as well, so getString answers on any thread; setString updates
 * the widget on the UI thread. A positive maxSize limits the length. Constraints 32, which the project
 * passes for amounts and counts, ask for digits; everything else is plain text.
 */
public class TextField extends Item {
	public static final int ANY = 0;

	private final int maxSize;
	private final int constraints;
	private volatile String text;
	private EditText edit;
	private boolean setting;

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		this.text = text == null ? "" : text;
		// A maxSize of zero or less means no limit here. MIDP's TextField throws
		// IllegalArgumentException for it, and also for text longer than maxSize.
		this.maxSize = maxSize;
		this.constraints = constraints;
	}

	public String getString() {
		return text;
	}

	public void setString(String s) {
		text = s == null ? "" : s;
		Displayable.ui(new Runnable() {
			public void run() {
				if (edit != null) {
					setting = true;
					edit.setText(text);
					setting = false;
				}
			}
		});
	}

	View make(Context c) {
		edit = new EditText(c);
		MIDlet.DEFAULT_TOOLKIT.setDefualTypeface(edit);
		if (maxSize > 0)
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
		if (constraints == 32)
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(text);
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				text = s.toString();
				if (!setting)
					changed();
			}
		});
		return edit;
	}
}
