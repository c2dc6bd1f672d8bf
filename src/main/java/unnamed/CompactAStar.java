package unnamed;

/**
 * A* 寻路：在地图窗口的格子上找一条从起点到终点的最短路径。
 * Cells are window-relative, x in 0..getMapWidth()-1 and y in 0..getMapHeight()-1. A cell is
 * numbered y * width + x, the numbers canCross gets. Steps go to the four
 * neighbours, and to the four diagonal ones as well when the map supports oblique moves; a
 * step is allowed when canCross(from, to) is true. A straight step costs 10 and a diagonal one 14.
 */
public class CompactAStar
{
	private static final int COST_STRAIGHT = 10;

	/**
	 * 14 is 10 times root 2 (14.14) rounded down. It keeps every cost an int, and one diagonal
	 * step (14) stays cheaper than two straight ones (20).
	 */
	private static final int COST_DIAGONAL = 14;

	/** Neighbour offsets: the four straight ones first, then the four diagonal ones. */
	private static final byte[] DX = { 0, 1, 0, -1, 1, 1, -1, -1 };

	/**
	 * The order matters: the cost below treats d < 4 as straight and d >= 4 as diagonal, and only
	 * the first four are used without oblique moves.
	 */
	private static final byte[] DY = { -1, 0, 1, 0, -1, 1, 1, -1 };

	/**
	 * The path from (srcX, srcY) to (dstX, dstY) as "x,y,x,y,..." in window cells, start cell
	 * first and target cell last (the format GUser.setPath reads; it skips the start). A start
	 * equal to the target gives just that cell. null when either cell lies outside the window or
	 * no path reaches the target.
	 */
	public static String findPath(byte srcX, byte srcY, byte dstX, byte dstY, IPathSupport map)
	{
		int w = map.getMapWidth();
		int h = map.getMapHeight();
		if (!inside(srcX, srcY, w, h) || !inside(dstX, dstY, w, h))
		{
			return null;
		}
		boolean oblique = map.obliqueSupport();
		int dirs = oblique ? 8 : 4;
		int size = w * h;
		int start = srcY * w + srcX;
		int target = dstY * w + dstX;

		int[] g = new int[size];
		int[] parent = new int[size];
		// 0 unseen, 1 in the open heap, 2 closed
		byte[] state = new byte[size];
		// A cell enters the heap only from state 0, so it is pushed at most once and size slots
		// always suffice.
		int[] heap = new int[size];
		int[] f = new int[size];
		int heapSize = 0;

		g[start] = 0;
		parent[start] = -1;
		f[start] = estimate(srcX, srcY, dstX, dstY, oblique);
		heap[heapSize++] = start;
		state[start] = 1;

		while (heapSize > 0)
		{
			int cell = heap[0];
			// Pops the lowest f: the last entry moves to the root and sinks. When this empties the
			// heap, siftDown returns at once.
			heap[0] = heap[--heapSize];
			siftDown(heap, heapSize, 0, f);
			// The target is tested when popped, not when pushed. With an estimate that never
			// overestimates, the first pop of the target has the least cost.
			if (cell == target)
			{
				return pathString(parent, cell, w);
			}
			// A closed cell is never reopened. Octile and Manhattan estimates are consistent, so
			// its g is already final.
			state[cell] = 2;
			int x = cell % w;
			int y = cell / w;
			for (int d = 0; d < dirs; d++)
			{
				int nx = x + DX[d];
				int ny = y + DY[d];
				if (!inside(nx, ny, w, h))
				{
					continue;
				}
				int next = ny * w + nx;
				if (state[next] == 2 || !map.canCross(cell, next))
				{
					continue;
				}
				int cost = g[cell] + (d < 4 ? COST_STRAIGHT : COST_DIAGONAL);
				// An equal cost keeps the first parent found.
				if (state[next] == 1 && cost >= g[next])
				{
					continue;
				}
				g[next] = cost;
				parent[next] = cell;
				f[next] = cost + estimate(nx, ny, dstX, dstY, oblique);
				if (state[next] == 1)
				{
					// Linear search for the cell's heap slot. A lower f can only move it towards
					// the root, so siftUp alone restores the heap.
					for (int i = 0; i < heapSize; i++)
					{
						if (heap[i] == next)
						{
							siftUp(heap, i, f);
							break;
						}
					}
				}
				else
				{
					state[next] = 1;
					heap[heapSize] = next;
					siftUp(heap, heapSize++, f);
				}
			}
		}
		// The open heap ran dry without reaching the target, so no path exists under canCross.
		return null;
	}

	private static boolean inside(int x, int y, int w, int h)
	{
		return x >= 0 && y >= 0 && x < w && y < h;
	}

	/**
	 * Least cost left to the target: Manhattan distance for straight steps only, octile
	 * distance when diagonal steps are allowed. It never overestimates, so the path is shortest.
	 */
	private static int estimate(int x, int y, int tx, int ty, boolean oblique)
	{
		// For example, dx 3 and dy 5 with oblique moves give 3 * 14 + 2 * 10 = 62; without them (3
		// + 5) * 10 = 80.
		int dx = x > tx ? x - tx : tx - x;
		int dy = y > ty ? y - ty : ty - y;
		if (!oblique)
		{
			return (dx + dy) * COST_STRAIGHT;
		}
		int min = dx < dy ? dx : dy;
		return min * COST_DIAGONAL + (dx + dy - 2 * min) * COST_STRAIGHT;
	}

	private static String pathString(int[] parent, int cell, int w)
	{
		int count = 0;
		// Counts the cells back to the start, whose parent is -1.
		for (int c = cell; c != -1; c = parent[c])
		{
			count++;
		}
		int[] cells = new int[count];
		// Filled from the back, so the start cell comes first in the string.
		for (int c = cell, i = count - 1; c != -1; c = parent[c], i--)
		{
			cells[i] = c;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
			{
				sb.append(',');
			}
			// For example, with w 12, cell 27 is written as "3,2".
			sb.append(cells[i] % w).append(',').append(cells[i] / w);
		}
		return sb.toString();
	}

	private static void siftUp(int[] heap, int i, int[] f)
	{
		int cell = heap[i];
		while (i > 0)
		{
			int up = (i - 1) >> 1;
			// A parent with equal f stays above, so a cell only rises past strictly larger f.
			if (f[heap[up]] <= f[cell])
			{
				break;
			}
			heap[i] = heap[up];
			i = up;
		}
		heap[i] = cell;
	}

	private static void siftDown(int[] heap, int size, int i, int[] f)
	{
		// After the last pop heap[0] is stale; sinking it would touch an empty heap.
		if (size == 0)
		{
			return;
		}
		int cell = heap[i];
		while (true)
		{
			int child = 2 * i + 1;
			if (child >= size)
			{
				break;
			}
			if (child + 1 < size && f[heap[child + 1]] < f[heap[child]])
			{
				child++;
			}
			if (f[heap[child]] >= f[cell])
			{
				break;
			}
			heap[i] = heap[child];
			i = child;
		}
		heap[i] = cell;
	}
}
