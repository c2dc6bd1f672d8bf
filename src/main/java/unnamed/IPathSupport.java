/*
 * Map queries a path search needs: grid size, diagonal moves, and whether one cell can move to the
 * next.
 */
package unnamed;

public interface IPathSupport
{
	boolean obliqueSupport();
	byte getMapWidth();
	byte getMapHeight();
	boolean canCross(int cellindex, int nextCellIndex);
}
