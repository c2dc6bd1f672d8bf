// The project's small replacement of the J2ME-to-Android bridge, written from its callers.
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns a back buffer the size of the screen, which getGraphics() draws into (from the game's own
 * thread). flushGraphics() copies it to the image the view shows and asks the view to redraw.
 */
public abstract class GameCanvas extends Canvas {
	private final Image buffer;
	private final Image shown;
	private final Graphics shownGraphics;

	/**
	 * suppressKeyEvents is ignored here. In MIDP, true keeps game-key events from reaching
	 * keyPressed.
	 */
	protected GameCanvas(boolean suppressKeyEvents) {
		buffer = Image.createImage(getWidth(), getHeight());
		shown = Image.createImage(getWidth(), getHeight());
		shownGraphics = shown.getGraphics();
	}

	protected Graphics getGraphics() {
		return buffer.getGraphics();
	}

	public void flushGraphics() {
		synchronized (shown) {
			shownGraphics.drawImage(buffer, 0, 0, 0);
		}
		repaint();
	}

	/** Draws what was last flushed. */
	public void paint(Graphics g) {
		synchronized (shown) {
			g.drawImage(shown, 0, 0, 0);
		}
	}
}
