// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import javax.microedition.midlet.MIDlet;

/**
 * EXCLUSIVE is a RadioGroup, MULTIPLE a column of CheckBoxes, POPUP a Spinner. The selection is kept
 * here, so the game thread may read it; the widgets follow on the UI thread. Images are not shown
 * (the project passes none).
 */
public class ChoiceGroup extends Item {
	public static final int EXCLUSIVE = 1;
	public static final int MULTIPLE = 2;
	public static final int POPUP = 4;

	private final int type;
	private final String[] strings;
	private final boolean[] selected;
	private View widget;

	/**
	 * Any choiceType is accepted and imageElements is never checked here, unlike MIDP, which
	 * throws IllegalArgumentException for a type other than EXCLUSIVE, MULTIPLE or POPUP, or for
	 * an image array whose length differs from the strings'.
	 */
	public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
		super(label);
		type = choiceType;
		strings = (String[]) stringElements.clone();
		selected = new boolean[strings.length];
		if (type != MULTIPLE && strings.length > 0)
			selected[0] = true;
	}

	public int size() {
		return strings.length;
	}

	public String getString(int elementNum) {
		return strings[elementNum];
	}

	public synchronized boolean isSelected(int elementNum) {
		return selected[elementNum];
	}

	/** The selected element, or -1 (always for MULTIPLE). */
	public synchronized int getSelectedIndex() {
		if (type != MULTIPLE)
			for (int i = 0; i < selected.length; i++)
				if (selected[i])
					return i;
		return -1;
	}

	/**
	 * An array shorter than size() just gets the first flags here, unlike MIDP, which throws
	 * IllegalArgumentException for it; extra entries come back false in both.
	 */
	public synchronized int getSelectedFlags(boolean[] selectedArray) {
		int n = 0;
		for (int i = 0; i < selectedArray.length; i++) {
			selectedArray[i] = i < selected.length && selected[i];
			if (selectedArray[i])
				n++;
		}
		return n;
	}

	public void setSelectedIndex(int elementNum, boolean isSelected) {
		select(elementNum, isSelected);
		Displayable.ui(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	/** Returns whether the selection changed. */
	private synchronized boolean select(int i, boolean on) {
		if (selected[i] == on || (type != MULTIPLE && !on))
			return false;
		if (type != MULTIPLE)
			java.util.Arrays.fill(selected, false);
		selected[i] = on;
		return true;
	}

	/** Puts the kept selection into the widget (UI thread). */
	private void show() {
		if (widget instanceof Spinner) {
			int i = getSelectedIndex();
			if (i >= 0)
				((Spinner) widget).setSelection(i);
		} else if (widget != null) {
			ViewGroup g = (ViewGroup) widget;
			for (int i = 0; i < g.getChildCount(); i++)
				((CompoundButton) g.getChildAt(i)).setChecked(isSelected(i));
		}
	}

	View make(Context c) {
		if (type == POPUP) {
			Spinner s = new Spinner(c);
			ArrayAdapter a = new ArrayAdapter(c, android.R.layout.simple_spinner_item, strings);
			a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			s.setAdapter(a);
			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView parent, View view, int position, long id) {
					if (select(position, true))
						changed();
				}

				public void onNothingSelected(AdapterView parent) {
				}
			});
			widget = s;
		} else {
			ViewGroup g = type == EXCLUSIVE ? new RadioGroup(c) : new LinearLayout(c);
			((LinearLayout) g).setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < strings.length; i++) {
				CompoundButton b = type == EXCLUSIVE ? new RadioButton(c) : new CheckBox(c);
				b.setId(View.generateViewId());
				b.setText(strings[i]);
				MIDlet.DEFAULT_TOOLKIT.setDefualTypeface(b);
				g.addView(b);
				final int index = i;
				b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						if (select(index, isChecked))
							changed();
					}
				});
			}
			widget = g;
		}
		show();
		return widget;
	}
}
