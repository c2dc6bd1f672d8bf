package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CompactAStar.findPath on a grid of its own (GScene's grid is in SceneRulesTest) and the
 * fixed-point square root the movement code rounds step counts with.
 */
public class PathAndMathTest {

	/** Rows of '.' (walkable) and '#' (blocked); a step may go to any walkable cell. */
	private static class Grid implements IPathSupport {
		final String[] rows;
		final boolean oblique;
		/**
		 * The largest cell index canCross was asked for: it shows how far the search reached.
		 */
		int largestCell;

		Grid(boolean oblique, String... rows) {
			this.rows = rows;
			this.oblique = oblique;
		}

		public boolean obliqueSupport() {
			return oblique;
		}

		public byte getMapWidth() {
			// A byte: widths up to 127 only; 100 fits.
			return (byte) rows[0].length();
		}

		public byte getMapHeight() {
			return (byte) rows.length;
		}

		public boolean canCross(int cell, int next) {
			int w = getMapWidth();
			// Cells are numbered y * width + x; each call must be a step to one of the eight
			// neighbours.
			assertTrue("canCross " + cell + " -> " + next + " are no neighbours",
					Math.abs(cell % w - next % w) <= 1 && Math.abs(cell / w - next / w) <= 1 && cell != next);
			largestCell = Math.max(largestCell, next);
			return !blocked(next % w, next / w);
		}

		boolean blocked(int x, int y) {
			return rows[y].charAt(x) == '#';
		}
	}

	/**
	 * Checks what GUser.setPath relies on (digit pairs "x,y" joined by commas, start first, target
	 * last), that each step goes to a walkable neighbour (straight only without oblique support),
	 * and returns the cost of the path: 10 a straight step, 14 a diagonal one.
	 */
	private static int cost(String path, Grid grid, int sx, int sy, int tx, int ty) {
		assertTrue(path, path.matches("\\d+,\\d+(,\\d+,\\d+)*"));
		String[] v = path.split(",");
		assertEquals(sx + "," + sy, v[0] + "," + v[1]);
		assertEquals(tx + "," + ty, v[v.length - 2] + "," + v[v.length - 1]);
		int cost = 0;
		for (int i = 2; i < v.length; i += 2) {
			int x = Integer.parseInt(v[i]), y = Integer.parseInt(v[i + 1]);
			int dx = Math.abs(x - Integer.parseInt(v[i - 2])), dy = Math.abs(y - Integer.parseInt(v[i - 1]));
			assertTrue(path, dx <= 1 && dy <= 1 && dx + dy > 0);
			assertTrue(path, grid.oblique || dx + dy == 1);
			assertTrue(path + " crosses " + x + "," + y, !grid.blocked(x, y));
			// 14 stands for 10 times the square root of 2.
			cost += dx + dy == 2 ? 14 : 10;
		}
		return cost;
	}

	private static String find(int sx, int sy, int tx, int ty, Grid grid) {
		return CompactAStar.findPath((byte) sx, (byte) sy, (byte) tx, (byte) ty, grid);
	}

	@Test
	public void pathIsTheShortestChainOfNeighboursAroundBlockedCells() {
		// The shortest way costs 96 (a search that keeps the first way found to a cell, or
		// overestimates what is left, ends with 102); it needs diagonal steps between blocked cells.
		Grid oblique = new Grid(true, "...###..", ".#..#...", "....##..", "....#.#.", "....#...", ".#.#....");
		assertEquals(96, cost(find(0, 0, 7, 5, oblique), oblique, 0, 0, 7, 5));
		// Without diagonal steps the target cannot be reached: null.
		assertNull(find(0, 0, 7, 5, new Grid(false, oblique.rows)));
		// Straight steps only, through the gap (3,4): 5 down and across to it, 5 up and across.
		Grid straight = new Grid(false, "...#...", "...#...", "...#...", "...#...", ".......");
		assertEquals(100, cost(find(1, 1, 5, 1, straight), straight, 1, 1, 5, 1));
	}

	@Test
	public void startOnTargetGivesThatCellAndNoWayOrOutsideGivesNull() {
		Grid grid = new Grid(true, ".....", ".###.", ".#.#.", ".###.", ".....");
		// Start on the target: the path is that one cell.
		assertEquals("4,0", find(4, 0, 4, 0, grid));
		assertNull("blocked target", find(0, 0, 1, 1, grid));
		assertNull("walled-in target", find(0, 0, 2, 2, grid));
		// The grid is 5 wide, so x 5 is outside it.
		assertNull("target right of the window", find(0, 0, 5, 0, grid));
		assertNull("target below the window", find(0, 0, 0, 5, grid));
		assertNull("start left of the window", find(-1, 0, 0, 0, grid));
	}

	@Test
	public void windowsOfMoreThan256CellsAreSearchedWhole() {
		// 100 x 100 cells; row 50 is a wall open only at its right end.
		String[] rows = new String[100];
		StringBuffer open = new StringBuffer(), wall = new StringBuffer();
		for (int i = 0; i < 100; i++) {
			open.append('.');
			wall.append(i < 99 ? '#' : '.');
		}
		for (int y = 0; y < 100; y++) {
			rows[y] = y == 50 ? wall.toString() : open.toString();
		}
		Grid grid = new Grid(true, rows);
		String path = find(0, 0, 0, 99, grid);
		// (0,0) to the gap (99,50): 50 diagonal and 49 straight steps; the gap to (0,99): 49 and 50.
		assertEquals(50 * 14 + 49 * 10 + 49 * 14 + 50 * 10, cost(path, grid, 0, 0, 0, 99));
		// The path passes the gap (99,50) between its ends.
		assertTrue(path, path.indexOf(",99,50,") > 0);
		// Cells past 9000 of the 10000 were asked for: the search went below the wall.
		assertTrue(grid.largestCell > 9000);
	}

	@Test
	public void fixedPointSquareRootRoundsToTheNearestWholeNumber() {
		// toFP keeps n up to 524287 in an int.
		for (int n = 0; n <= 524287; n++) {
			int root = MathFP.toInt(MathFP.sqrt(MathFP.toFP(n)));
			// Builds the message only for a wrong root, not for each of the 524288 values.
			if (root != Math.round(Math.sqrt(n))) {
				assertEquals("sqrt " + n, Math.round(Math.sqrt(n)), root);
			}
		}
		// Zero and negative values (an overflowed distance) give 0, not an exception or a loop.
		assertEquals(0, MathFP.sqrt(0));
		assertEquals(0, MathFP.sqrt(MathFP.toFP(-9)));
		assertEquals(0, MathFP.sqrt(Integer.MIN_VALUE));
		// toFP and toInt keep the sign: -3 comes back as -3.
		assertEquals(-3, MathFP.toInt(MathFP.toFP(-3)));
	}
}
