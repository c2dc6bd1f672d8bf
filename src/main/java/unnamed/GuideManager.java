package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 新手引导: the tutorial switched on by the guide-info message (625). It holds units of steps;
 * one unit runs at a time and shows its steps in order. A step waits for its screen (GameScreen
 * State and dialog), then points at an area with a blinking frame and an arrow, shows a hint and
 * lets only its key through GameScreen's key filter; a tap counts as that key. Once the game has
 * handled the key, the next step follows. A step without a key is a plain hint that any key or
 * tap dismisses, the key itself being swallowed.
 *
 * A unit starts by id (startUnit: the server's start id, the quick-star "开始指引" functions),
 * when a dialog is built (startUnitBy) or when a quest is accepted (setQuestName). The last two
 * start only units not yet finished, and only while no unit is running.
 */
public class GuideManager {

	/**
	 * No key: keyFilter answers a blocked key with it, a tap arrives as it, and a step whose key
	 * is this value is a plain hint.
	 */
	private static final int KEY_NULL = -1000;

	/**
	 * Ticks a step waits on its screen before it shows: the screen it points at is drawn first,
	 * and the release of the key that led there is not taken for it.
	 */
	private static final byte SHOW_DELAY = 3;

	private static final int HINT_COLOR = 0x73d3c8;

	private static final int FRAME_COLOR = 0xda9f43;

	private GameWorld gameWorld;

	private Unit[] units;

	/** The running unit, null when none. */
	private Unit unit;

	/**
	 * Always a valid index into unit.steps while unit is set, because nextStep finishes the unit
	 * once the index runs past the last step.
	 */
	private byte stepIndex;

	/** The current step is on screen: keys are filtered and the hint is drawn. */
	private boolean shown;

	/**
	 * Counts the ticks spent on the step's screen. It is reset whenever the screen leaves that
	 * screen or the step changes, so the count always starts again from zero.
	 */
	private byte delay;

	/** The current step's key went through; the step ends once the game has handled it. */
	private boolean passed;

	public GuideManager(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
	}

	/**
	 * Layout (after the on flag GameWorld reads): byte unit count; per unit byte id, short
	 * trigger dialog (-1 none), string trigger quest name ("" none), byte step count; per step
	 * short State (-1 any), short dialog id (-1 any), short key (-1000 none), short x, y, w, h of
	 * the area pointed at (w 0 none) and a hint string. Last a byte: the unit to start now, -1 none.
	 */
	public void read(IoBuffer buffer) {
		units = new Unit[buffer.getByte()];
		for (int i = 0; i < units.length; i++) {
			Unit u = new Unit();
			u.id = buffer.getByte();
			u.triggerDialog = buffer.getShort();
			u.triggerQuest = buffer.getString();
			u.steps = new Step[buffer.getByte()];
			for (int j = 0; j < u.steps.length; j++) {
				Step s = new Step();
				s.state = buffer.getShort();
				s.dialog = buffer.getShort();
				s.key = buffer.getShort();
				s.x = buffer.getShort();
				s.y = buffer.getShort();
				s.w = buffer.getShort();
				s.h = buffer.getShort();
				s.hint = buffer.getString();
				u.steps[j] = s;
			}
			units[i] = u;
		}
		startUnit(buffer.getByte());
	}

	public boolean isOn() {
		return unit != null && shown;
	}

	/**
	 * Returns the key the game gets: any key while no step is shown; while one is, its own key
	 * (a tap, -1000, stands for it) and -1000 for every other key.
	 */
	public int keyFilter(int keyCode) {
		if (!isOn()) {
			return keyCode;
		}
		Step step = unit.steps[stepIndex];
		// Plain hint: any key or a tap dismisses it. The game gets -1000 and does nothing, so
		// keyProcess sees the key as handled and moves on.
		if (step.key == KEY_NULL) {
			passed = true;
			return KEY_NULL;
		}
		// A tap arrives as -1000 and is turned into the step's own key, so tapping works like
		// pressing that key.
		if (keyCode == KEY_NULL || keyCode == step.key) {
			passed = true;
			return step.key;
		}
		return KEY_NULL;
	}

	/**
	 * Called after every key pass of GameScreen with the key still pending: -1000 means the game
	 * has handled the passed key, so the guide moves on.
	 */
	public void keyProcess(int keyCode) {
		// Without the passed check, every idle key pass (which is also -1000) would skip the step
		// before its key was ever let through.
		if (passed && keyCode == KEY_NULL) {
			nextStep();
		}
	}

	/**
	 * Shows the current step once the screen has been in the step's State and dialog for
	 * SHOW_DELAY ticks, and hides it while the screen is elsewhere.
	 */
	public void update() {
		if (unit == null) {
			return;
		}
		Step step = unit.steps[stepIndex];
		GameScreen screen = gameWorld.screen;
		// A -1 in either field matches any value, so a step with both at -1 shows on every screen.
		boolean here = (step.state == -1 || step.state == screen.State) && (step.dialog == -1 || step.dialog == screen.dialogId);
		if (!here) {
			shown = false;
			delay = 0;
		} else if (!shown && ++delay >= SHOW_DELAY) {
			shown = true;
		}
	}

	public void paint(Graphics g) {
		if (!isOn()) {
			return;
		}
		Step step = unit.steps[stepIndex];
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
		// Six-tick cycle: the frame is drawn on 4 of every 6 ticks, and the arrow runs through its
		// three phases twice per cycle.
		int phase = GameWorld.tickCounter % 6;
		boolean hasArea = step.w > 0;
		// An area in the upper half gets its arrow and hint below it, any other above it.
		boolean upper = step.y + (step.h >> 1) < Defaults.CANVAS_HH;
		if (hasArea) {
			if (phase < 4) {
				g.setColor(FRAME_COLOR);
				// drawRect covers w + 1 pixels, so these two rings sit one and two pixels outside
				// the area and leave the area itself uncovered.
				g.drawRect(step.x - 1, step.y - 1, step.w + 1, step.h + 1);
				g.drawRect(step.x - 2, step.y - 2, step.w + 3, step.h + 3);
			}
			int cx = step.x + (step.w >> 1);
			if (upper) {
				UtilGraphics.paintTriangleAnimation(g, cx, step.y + step.h + 8, (byte) 0, phase % 3, FRAME_COLOR);
			} else {
				UtilGraphics.paintTriangleAnimation(g, cx - 3, step.y - 12, (byte) 1, phase % 3, FRAME_COLOR);
			}
		}
		if (step.hint == null || step.hint.length() == 0) {
			return;
		}
		// Lines are wrapped to 40 pixels less than the canvas width. The box then gets 4 pixels of
		// padding each side and 2 pixels above and below the text.
		String[] lines = UtilString.split(step.hint, Defaults.CANVAS_W - 40);
		int boxW = 0;
		for (int i = 0; i < lines.length; i++) {
			int w = UtilString.stringWidth(lines[i]);
			if (w > boxW) {
				boxW = w;
			}
		}
		boxW += 8;
		int boxH = lines.length * Defaults.sfh + 4;
		int bx;
		int by;
		if (hasArea) {
			bx = step.x + (step.w >> 1) - (boxW >> 1);
			by = upper ? step.y + step.h + 16 : step.y - 16 - boxH;
		} else {
			// No area: above the command bar at the bottom.
			bx = Defaults.CANVAS_WW - (boxW >> 1);
			by = Defaults.CANVAS_H - 36 - 4 - boxH;
		}
		// The right edge is clamped first, then the left. A box wider than CANVAS_W - 8 therefore
		// keeps x = 4 and runs off the right side.
		if (bx + boxW > Defaults.CANVAS_W - 4) {
			bx = Defaults.CANVAS_W - 4 - boxW;
		}
		if (bx < 4) {
			bx = 4;
		}
		// Bottom is clamped before top, so a box taller than the canvas keeps y = 0.
		if (by + boxH > Defaults.CANVAS_H) {
			by = Defaults.CANVAS_H - boxH;
		}
		if (by < 0) {
			by = 0;
		}
		UtilGraphics.paintFaceBox1Border(bx, by, boxW, boxH, -1, g);
		for (int i = 0; i < lines.length; i++) {
			UtilGraphics.drawString(lines[i], bx + 4, by + 2 + i * Defaults.sfh, Defaults.TOP_LEFT, -1, HINT_COLOR, g);
		}
	}

	public void release() {
		units = null;
		unit = null;
		gameWorld = null;
	}

	/**
	 * Starts the first unfinished unit bound to the quest just accepted, unless a unit runs.
	 */
	public void setQuestName(String questName) {
		if (unit != null) {
			return;
		}
		for (int i = 0; i < units.length; i++) {
			// An empty trigger means the unit has no quest, so an empty questName never starts a
			// unit.
			if (!units[i].done && units[i].triggerQuest.length() > 0 && units[i].triggerQuest.equals(questName)) {
				start(units[i]);
				return;
			}
		}
	}

	/**
	 * Starts unit id whether or not it ran before, in place of any running unit. An unknown id
	 * (the -1 of read) starts nothing.
	 */
	public void startUnit(byte id) {
		for (int i = 0; i < units.length; i++) {
			if (units[i].id == id) {
				start(units[i]);
				return;
			}
		}
	}

	/**
	 * Starts the first unfinished unit bound to the dialog just built, unless a unit runs.
	 */
	public void startUnitBy(short dialogId) {
		if (unit != null) {
			return;
		}
		for (int i = 0; i < units.length; i++) {
			// Finished units are skipped here, so a dialog starts its unit only once until read
			// loads the units again.
			if (!units[i].done && units[i].triggerDialog == dialogId) {
				start(units[i]);
				return;
			}
		}
	}

	private void start(Unit u) {
		unit = u;
		stepIndex = 0;
		shown = false;
		delay = 0;
		passed = false;
		// A unit with no steps ends at once and is marked done, so neither trigger starts it
		// again.
		if (u.steps.length == 0) {
			finish();
		}
	}

	private void nextStep() {
		passed = false;
		shown = false;
		delay = 0;
		stepIndex++;
		if (stepIndex >= unit.steps.length) {
			finish();
		}
	}

	private void finish() {
		// done is set only here. startUnit ignores it, while the two trigger methods respect it.
		unit.done = true;
		unit = null;
	}

	private static class Unit {
		byte id;
		short triggerDialog;
		String triggerQuest;
		boolean done;
		Step[] steps;
	}

	/** One step: where it applies, the key it lets through and what it points at. */
	private static class Step {
		short state;
		short dialog;
		short key;
		short x;
		short y;
		short w;
		short h;
		String hint;
	}
}
