/*
 * Drawing contract for items placed at a point, with separate hooks for info drawn beside or below
 * them; Icon implements it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface IDrawable
{
	public abstract void draw(Graphics g, int x, int y);
	public abstract int getWidth();
	public abstract int getHeight();
	public abstract void drawLeftInfo(Graphics g, int x,  int y);
	public abstract void drawRightInfo(Graphics g, int x, int y);
	public abstract void drawDownInfo(Graphics g, int x,  int y);
}
