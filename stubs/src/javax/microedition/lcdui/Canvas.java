// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

/**
 * Shown by a focusable View that draws paint(Graphics), scaled to the view if the sizes differ, and
 * turns Android keys and touches into MIDP calls. Keys: DPAD up/down/left/right -1/-2/-3/-4,
 * DPAD_CENTER and ENTER -5, MENU and SOFT_LEFT -6 (left soft key), SOFT_RIGHT -7 (right soft key),
 * 0..9 48..57, STAR 42, POUND 35. Other keys (BACK among them) go on to the activity.
 */
public abstract class Canvas extends Displayable {
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private View view;

	protected Canvas() {
	}

	/** The view always fills the activity's window. */
	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	/** Draws the canvas (in getWidth() x getHeight() coordinates). */
	protected void paint(Graphics g) {
	}

	/** Asks for paint to run again; any thread. */
	public final void repaint() {
		View v = view;
		if (v != null)
			v.postInvalidate();
	}

	public View getView() {
		if (view == null)
			view = new CanvasView();
		return view;
	}

	private static int midpKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT: return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
		case KeyEvent.KEYCODE_STAR: return KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return KEY_POUND;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
			return KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
		return 0;
	}

	private class CanvasView extends View {
		CanvasView() {
			super(MIDlet.DEFAULT_ACTIVITY);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onDraw(android.graphics.Canvas c) {
			int w = Canvas.this.getWidth(), h = Canvas.this.getHeight();
			int n = c.save();
			// MIDP paints a canvas at its own size; here it paints at the screen size and is
			// stretched to fit the view.
			c.scale(getWidth() / (float) w, getHeight() / (float) h);
			Canvas.this.paint(new Graphics(c, w, h));
			c.restoreToCount(n);
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyDown(keyCode, event);
			// Held keys call nothing more, where MIDP would call keyRepeated.
			if (event.getRepeatCount() == 0)
				Canvas.this.keyPressed(k);
			return true;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyUp(keyCode, event);
			Canvas.this.keyReleased(k);
			return true;
		}

		public boolean onTouchEvent(MotionEvent e) {
			int x = (int) (e.getX() * Canvas.this.getWidth() / getWidth());
			int y = (int) (e.getY() * Canvas.this.getHeight() / getHeight());
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				Canvas.this.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				Canvas.this.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Canvas.this.pointerReleased(x, y);
				break;
			}
			return true;
		}
	}
}
