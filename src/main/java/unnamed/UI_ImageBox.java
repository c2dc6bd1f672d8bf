/*
 * Draws one region of the UI image chosen by content, at the widget's position shifted up by
 * paintmove. The region starts at target_x and target_y, is w by h, and uses the transform read
 * from the stream. setFocus does nothing here, so the box never takes focus that way. A tap inside
 * it focuses the widget, clears the release pointer and returns its id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_ImageBox extends UI_Super {
	public byte content;
	byte target_x;
	byte target_y;
	int transform;
	private GameUI ui;

	public UI_ImageBox(GameUI g) {
		super(g);
		ui = g;
		this.type = 4;
		this.focus = false;
	}

	public void draw(Graphics g, short paintmove) {
		UtilGraphics.drawImageRegion(g, Defaults.UIImage[content], target_x, target_y, w, h, transform, this.x, this.y - paintmove, Defaults.TOP_LEFT);
	}

	public void init(DataInputStream dis) {
		try {
			super.init(dis);
			this.focus = false;
			target_x = dis.readByte();
			target_y = dis.readByte();
			transform = dis.readInt();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte pointEvent(int px, int py) {
		byte index = -1;
		if (PointerUtil.isPointerInArea(px, py, new int[] { x, y - ui.focusY, x + w, y + h - ui.focusY })) {
			ui.setFocus(id);
			index = id;
			PointerUtil.clearReleasePointer();
			return index;

		} else {
			return -1;
		}
	}

	@Override
	public void selfAdaption() {
	}

	@Override
	public void keyEvent(int input) {

	}

	@Override
	public void release() {

	}

	public void clearAction() {

	}

	@Override
	public void setFocus(boolean f) {

	}

}
