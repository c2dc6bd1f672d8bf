package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Two parts the server feeds through a read buffer: GuideManager (message 625: units of steps
 * that filter GameScreen's keys) and MeridianTreeData (a meridian's acupoint tree).
 */
@RunWith(j2ab.android.app.BridgeTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GuideAndMeridianTest {

	/**
	 * A key value that stands for no key: keyFilter returns it for a swallowed key, and it is
	 * passed in for a tap.
	 */
	private static final int NONE = -1000;

	/**
	 * GuideManager reads only the world's screen State and dialogId: a world and a screen made
	 * without running their constructors (which would start the whole game) hold them here.
	 */
	private static Object bare(Class c) throws Exception {
		// The world's class reads the screen layout this sets, as at the game's start.
		Defaults.setResolutionRatio(360, 640);
		// Unsafe.allocateInstance makes the object without any constructor running: every field is
		// 0, false or null until set here.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, c);
	}

	/**
	 * A step: screen State, dialog, key, four shorts (10, 20, 30, 40), then the hint. -1 for State
	 * or dialog means any.
	 */
	private static void step(IoBuffer b, int state, int dialog, int key, String hint) {
		b.putShort((short) state);
		b.putShort((short) dialog);
		b.putShort((short) key);
		b.putShort((short) 10);
		b.putShort((short) 20);
		b.putShort((short) 30);
		b.putShort((short) 40);
		b.putString(hint);
	}

	/**
	 * A unit: id, the dialog that starts it (-1 none), the quest that starts it ("" none), then
	 * its step count; its steps follow.
	 */
	private static void unit(IoBuffer b, int id, int dialog, String quest, int steps) {
		b.putByte((byte) id);
		b.putShort((short) dialog);
		b.putString(quest);
		b.putByte((byte) steps);
	}

	/** The guide of message 625 after its on flag, starting unit start. */
	private static IoBuffer guide(int start) {
		IoBuffer b = new IoBuffer();
		// Three units.
		b.putByte((byte) 3);
		// Unit 1: centre key on State 10, then a plain hint on State 10 with dialog 42.
		unit(b, 1, -1, "", 2);
		step(b, 10, -1, -5, "按确认键");
		step(b, 10, 42, NONE, "完成");
		// Unit 2 starts with dialog 42, unit 3 with a quest; both on any screen.
		unit(b, 2, 42, "", 1);
		step(b, -1, -1, -6, "");
		unit(b, 3, -1, "初入江湖", 1);
		step(b, -1, -1, -7, "");
		// The unit to start at once comes after all units; -1 starts none.
		b.putByte((byte) start);
		IoBuffer in = new IoBuffer();
		in.setBuffer(b.toBuffer());
		return in;
	}

	/** Runs the guide's update n times. */
	private static void ticks(GuideManager g, int n) {
		for (int i = 0; i < n; i++) {
			g.update();
		}
	}

	@Test
	public void guideShowsOnItsScreenLetsOnlyItsKeyThroughAndMovesOnOnceTheKeyIsHandled() throws Exception {
		GameWorld world = (GameWorld) bare(GameWorld.class);
		world.screen = (GameScreen) bare(GameScreen.class);
		world.screen.State = 10;
		GuideManager g = new GuideManager(world);
		g.read(guide(1));

		// Shown only after three ticks on its screen; until then every key goes through.
		ticks(g, 2);
		assertFalse(g.isOn());
		assertEquals(-3, g.keyFilter(-3));
		ticks(g, 1);
		assertTrue(g.isOn());
		assertEquals(NONE, g.keyFilter(-3));
		g.keyProcess(NONE);
		assertTrue("another key does not end the step", g.isOn());
		// A tap stands for the step's key; the step ends once the game has handled it.
		assertEquals(-5, g.keyFilter(NONE));
		g.keyProcess(-5);
		assertTrue(g.isOn());
		// The step ends on the keyProcess after its key went through, not on the key itself.
		g.keyProcess(NONE);
		assertFalse(g.isOn());

		// Step 2 waits for dialog 42; leaving its screen hides it and starts the wait again.
		ticks(g, 5);
		assertFalse(g.isOn());
		world.screen.dialogId = 42;
		ticks(g, 3);
		assertTrue(g.isOn());
		world.screen.State = 4;
		ticks(g, 1);
		assertFalse(g.isOn());
		assertEquals(-3, g.keyFilter(-3));
		world.screen.State = 10;
		// The three-tick count starts again after the screen comes back.
		ticks(g, 2);
		assertFalse(g.isOn());
		ticks(g, 1);
		// A plain hint swallows any key and ends with it; the unit is then over.
		assertEquals(NONE, g.keyFilter(-7));
		g.keyProcess(NONE);
		ticks(g, 3);
		assertFalse(g.isOn());
		assertEquals(-7, g.keyFilter(-7));
	}

	@Test
	public void unitsStartByDialogOrQuestOnlyOnceAndOnlyWhileNoneRunsButByIdAlways() throws Exception {
		GameWorld world = (GameWorld) bare(GameWorld.class);
		world.screen = (GameScreen) bare(GameScreen.class);
		GuideManager g = new GuideManager(world);
		g.read(guide(-1));
		ticks(g, 3);
		assertFalse("start -1 starts nothing", g.isOn());

		// 41 is no unit's dialog.
		g.startUnitBy((short) 41);
		ticks(g, 3);
		assertFalse(g.isOn());
		g.startUnitBy((short) 42);
		ticks(g, 3);
		assertEquals(-6, g.keyFilter(NONE));
		// A matching quest does not displace the running unit.
		g.setQuestName("初入江湖");
		assertEquals("unit 2 still runs", -6, g.keyFilter(NONE));
		g.keyProcess(NONE);
		ticks(g, 3);
		assertFalse(g.isOn());

		// Unit 2 has already run: its dialog no longer starts it.
		g.startUnitBy((short) 42);
		g.setQuestName("");
		ticks(g, 3);
		assertFalse("unit 2 is done; no quest named", g.isOn());
		g.setQuestName("初入江湖");
		ticks(g, 3);
		assertEquals(-7, g.keyFilter(NONE));

		// By id: in place of the running unit, and again after it is done.
		g.startUnit((byte) 2);
		ticks(g, 3);
		assertEquals(-6, g.keyFilter(NONE));
		g.startUnit((byte) 9);
		assertEquals("an unknown id changes nothing", -6, g.keyFilter(NONE));
	}

	@Test
	public void meridianTreeReadsItsPointsWithParentsCostsAndCells() {
		IoBuffer block = new IoBuffer();
		// Three points.
		block.putByte((byte) 3);
		// Listed child first: point 102 at cell (2,3), special, two level costs.
		point(block, 102, 2, 3, new int[0], true, new int[] { 500, 900 });
		point(block, 101, 1, 1, new int[] { 102, 103 }, false, new int[] { 100 });
		point(block, 103, 2, 5, new int[0], false, new int[0]);
		byte[] data = block.toBuffer();

		IoBuffer b = new IoBuffer();
		// Tree id 7, its name, the block's length, then the block.
		b.putShort((short) 7);
		b.putString("任脉");
		b.putShort((short) data.length);
		for (int i = 0; i < data.length; i++) {
			b.putByte(data[i]);
		}
		// One name record per point, in block order: 甲 for 102, 根 for 101, 乙 for 103.
		names(b, "甲", 30, 0);
		names(b, "根", 200, 1);
		names(b, "乙", 40, 0);
		// Read back after readTree to show exactly the tree's bytes were taken.
		b.putShort((short) 555);
		IoBuffer in = new IoBuffer();
		in.setBuffer(b.toBuffer());

		MeridianTreeData tree = new MeridianTreeData();
		tree.readTree(in);
		assertEquals("the tree's own bytes end where the point names start", 555, in.getShort());
		assertEquals("101", tree.getHeadSkillDataId());
		MeridianData a = (MeridianData) tree.getSkillData("102");
		MeridianData root = (MeridianData) tree.getSkillData("101");
		MeridianData c = (MeridianData) tree.getSkillData("103");
		assertSame(root, a.parentList.elementAt(0));
		assertSame(root, c.parentList.elementAt(0));
		assertNull(root.parentList);
		assertTrue(a.isSpecial);
		assertFalse(root.isSpecial);
		assertEquals(2, a.xiuweiCost.length);
		assertEquals(900, a.xiuweiCost[1]);
		assertEquals(100, root.xiuweiCost[0]);
		assertEquals(0, c.xiuweiCost.length);
		assertEquals(5, c.rowIndex);
		assertEquals("根", root.name);
		assertEquals(200, root.levelLimit);

		// A tap picks the point whose 20-pixel cell holds it, from (Device.offerX, Device.offerY).
		PointerUtil.releaseX = Device.offerX + 2 * 20 + 10;
		PointerUtil.releaseY = Device.offerY + 5 * 20 + 10;
		assertEquals(2, tree.pointer());
		// x and y at offset 19, the last pixel of cell (1, 1), still give point 101, at index 1.
		PointerUtil.releaseX = Device.offerX + 1 * 20 + 19;
		PointerUtil.releaseY = Device.offerY + 1 * 20 + 19;
		assertEquals(1, tree.pointer());
		// One pixel more lands in column 2 of row 1, where no point is: -1.
		PointerUtil.releaseX += 1;
		assertEquals(-1, tree.pointer());
	}

	/**
	 * A point: id, column, row, four zero shorts, its children's ids, the special flag, then its
	 * level costs as ints.
	 */
	private static void point(IoBuffer b, int id, int column, int row, int[] children, boolean special, int[] costs) {
		b.putShort((short) id);
		b.putByte((byte) column);
		b.putByte((byte) row);
		for (int i = 0; i < 4; i++) {
			b.putShort((short) 0);
		}
		b.putByte((byte) children.length);
		for (int i = 0; i < children.length; i++) {
			b.putShort((short) children[i]);
		}
		b.putByte((byte) (special ? 1 : 0));
		b.putByte((byte) costs.length);
		for (int i = 0; i < costs.length; i++) {
			b.putInt(costs[i]);
		}
	}

	private static void names(IoBuffer b, String name, int levelLimit, int limits) {
		b.putString(name);
		b.putByte((byte) 1);
		// A byte: 200 is written as 0xC8, and the test expects 200 back, so it must be read
		// unsigned.
		b.putByte((byte) levelLimit);
		b.putShort((short) 1);
		b.putByte((byte) 1);
		b.putByte((byte) limits);
		for (int i = 0; i < limits; i++) {
			b.putByte((byte) 1);
			b.putString("等级");
		}
	}
}
