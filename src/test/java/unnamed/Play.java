package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import j2ab.android.app.BridgeTestRunner;
import j2ab.android.app.J2ABMIDletActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.GameServerStandIn;

/**
 * The start: runs the program in its host (Robolectric) on a 360x640 screen and plays an input file a
 * user writes (mvn -q test -Dtest=Play -Dplay=FILE). One command a line, # starts a comment:
 * server RULES (start the game server stand-in with that rules file), key MIDP-CODE, tap X Y,
 * text S (into the focused field of the shown Form), command LABEL (press the shown Form's command),
 * wait MS, shot NAME (a PNG of the window into target/play/). The job tests drive the program the same way.
 */
@RunWith(BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Play {
	protected J2ABMIDletActivity activity;
	protected ActivityController<J2ABMIDletActivity> controller;
	protected GameServerStandIn server;

	@Test
	public void play() throws Exception {
		// With no -Dplay, play/title.play is run.
		Path input = Path.of(System.getProperty("play", "play/title.play"));
		List<String> lines = Files.readAllLines(input, StandardCharsets.UTF_8);
		for (String line : lines) {
			line = line.trim();
			if (line.startsWith("server ")) {
				server = GameServerStandIn.start(input.resolveSibling(line.substring(7).trim()));
			}
		}
		start();
		for (String line : lines) {
			line = line.trim();
			// Server lines were done in the first pass, so the second pass skips them.
			if (line.isEmpty() || line.startsWith("#") || line.startsWith("server ")) {
				continue;
			}
			System.err.println("play: " + line);
			run(line);
		}
	}

	/** Starts the activity as Android does, and waits until the MIDlet shows its first screen. */
	protected void start() {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(J2ABMIDletActivity.class).setup();
		activity = controller.get();
		long end = System.currentTimeMillis() + 30000;
		// Waits at most 30 seconds. On timeout it goes on without failing.
		while (shown() == activity.getDefaultView() && System.currentTimeMillis() < end) {
			waitMs(100);
		}
	}

	/** Runs one input line. */
	protected void run(String line) throws Exception {
		// The limit 2 keeps the rest of the line whole, so text keeps its inner spaces.
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "key":
			key(Integer.parseInt(arg.trim()));
			break;
		case "tap":
			String[] xy = arg.trim().split("\\s+");
			tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			break;
		case "text":
			text(arg);
			break;
		case "command":
			command(arg.trim());
			break;
		case "wait":
			waitMs(Integer.parseInt(arg.trim()));
			break;
		case "shot":
			shot(arg.trim());
			break;
		default:
			throw new IllegalArgumentException("unknown input: " + line);
		}
	}

	/** The view the activity shows now. */
	protected View shown() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Null when nothing is shown. key and tap would then fail on the null view.
		return content.getChildCount() > 0 ? content.getChildAt(0) : null;
	}

	/**
	 * Lets the game's threads run for ms while the main looper keeps working. The looper's clock
	 * follows the real one, so timed posts (an Alert's timeout) run.
	 */
	protected void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		long last = System.currentTimeMillis();
		// Runs at least once, even for ms 0.
		do {
			long now = System.currentTimeMillis();
			// Advances the looper by the real time since the last turn, about 10 ms here. Its
			// clock keeps pace, so an Alert's timeout fires on time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		// A last idle runs whatever is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases a key, given as its MIDP code, on the shown screen. */
	protected void key(int midpCode) {
		int code = androidKey(midpCode);
		View v = shown();
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// Down and up are apart by 150 ms, then 250 ms pass after, so the game's own thread sees
		// the press and the release.
		waitMs(150);
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(250);
	}

	/** Taps the shown screen at x, y. */
	protected void tap(int x, int y) {
		View v = shown();
		// The up event reuses the down's time t, so the two form one gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		waitMs(150);
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitMs(250);
	}

	/** Types s into the focused field of the shown Form (its first field when none has focus). */
	protected void text(String s) {
		EditText field = find(shown(), EditText.class, null);
		field.setText(s);
		waitMs(100);
	}

	/** Presses the shown Form's command with this label. */
	protected void command(String label) {
		find(shown(), Button.class, label).performClick();
		waitMs(300);
	}

	/** Saves what the window shows as target/play/NAME.png, and returns it. */
	protected Bitmap shot(String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/play", name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return b;
	}

	/** The first view of this type below v: with this label, or the focused one (else the first) when label is null. */
	private static <T extends View> T find(View v, Class<T> type, String label) {
		List<T> all = new ArrayList<>();
		collect(v, type, all);
		for (T t : all) {
			// A label is only given with Button.class. Any other type would fail the cast.
			if (label == null ? t.isFocused() : label.equals(((Button) t).getText().toString())) {
				return t;
			}
		}
		// A label that matches nothing throws rather than pressing the first button.
		if (label != null || all.isEmpty()) {
			throw new IllegalStateException("nothing to press or type into: " + type.getSimpleName() + " " + label);
		}
		return all.get(0);
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> all) {
		// The view itself counts, and the walk is depth first, so the list follows layout order.
		if (type.isInstance(v)) {
			all.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, all);
			}
		}
	}

	private static int androidKey(int midp) {
		switch (midp) {
		case -1: return KeyEvent.KEYCODE_DPAD_UP;
		case -2: return KeyEvent.KEYCODE_DPAD_DOWN;
		case -3: return KeyEvent.KEYCODE_DPAD_LEFT;
		case -4: return KeyEvent.KEYCODE_DPAD_RIGHT;
		case -5: return KeyEvent.KEYCODE_DPAD_CENTER;
		case -6: return KeyEvent.KEYCODE_SOFT_LEFT;
		case -7: return KeyEvent.KEYCODE_SOFT_RIGHT;
		case 42: return KeyEvent.KEYCODE_STAR;
		case 35: return KeyEvent.KEYCODE_POUND;
		default:
			// 48 to 57 are the digits: 49 gives KEYCODE_1.
			if (midp >= 48 && midp <= 57) {
				return KeyEvent.KEYCODE_0 + midp - 48;
			}
			throw new IllegalArgumentException("no key for MIDP code " + midp);
		}
	}

	@After
	public void stop() {
		// Null when the input had no server line.
		if (server != null) {
			server.stop();
		}
	}
}
