/*
 * Single-method callback for anything that redraws itself from a new text string.
 */
package unnamed;

public interface IViewText 
{
	/**
	 *刷新、并显示
	 */
	public abstract void refreshView(String text);
}
