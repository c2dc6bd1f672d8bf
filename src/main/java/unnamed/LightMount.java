/*
 * Draws a mount's state tag and five-element icon beside its sprite, after reading the element
 * index and a ghost value on top of the base sprite data. drawLeftInfo loads a shared icon strip
 * on first use and cuts one frame from it; release drops the strip so it is loaded again the next
 * time it is needed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 橱窗显示：状态、五行、鬼力
 */
public class LightMount extends AbstractLightSprite {
	private static final int NULL_WUXING = -1;
	private static final int NUM_WUXING = 5;
	private static Image imgWuxing;

	private int ghost;
	private byte wuxing = NULL_WUXING;

	public static final byte STATE_REST = 0;// 休息
	public static final byte STATE_FIGHT = 1;// 战斗
	public static final byte STATE_MASTER = 2;// 主挂
	public static final byte STATE_SLAVE = 3;// 助骑

	/**
	 * 画左侧的五行图标和状态
	 */
	public void drawLeftInfo(Graphics g, int x, int y) {
		String state = "";
		switch(this.state) {
		case STATE_REST:
			break;
		case STATE_SLAVE:
			state = "[从]";
			break;
		case STATE_MASTER:
			state = "[主]";
			break;
		case STATE_FIGHT:
			state = "[战]";
			break;
		}

		int wuxingW = 0;
		// Only indices 0 to 4 have an icon; the default of -1 skips it and leaves wuxingW at 0.
		if(wuxing > NULL_WUXING && wuxing < NUM_WUXING) {
			if(imgWuxing == null) {
				imgWuxing = Util.createImage("/wuxing.png");
			}
			// The strip holds five frames of equal width, so a strip 100 wide gives frames 20
			// wide, and index 2 starts at sx 40.
			wuxingW = imgWuxing.getWidth() / NUM_WUXING;
			int h = imgWuxing.getHeight();
			int sx = wuxing * wuxingW;
			UtilGraphics.drawImageRegion(imgWuxing, x, y, sx, 0, wuxingW, h, g);
		}

		// The text is shifted right by the icon width, so without an icon it starts at x.
		UtilGraphics.drawString(state, x + wuxingW, y, 20,
				-1, 14327619, g);
	}

	public boolean read(IoBuffer buff) {
		boolean flag = super.read(buff);
		if(flag) {
			// The element index and ghost value are read only when the base read succeeded,
			// following the base data in the buffer.
			wuxing = buff.getByte();
			ghost = buff.getInt();
		}
		return flag;
	}

	public void release() {
		super.release();
		imgWuxing = null;
	}
}
