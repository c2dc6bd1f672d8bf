/*
 * Holds one speech bubble's text and draws it each frame as a panel with wrapped white text and,
 * unless plain, an animated arrow set placed by one of six direction modes. init measures and
 * wraps the content, caps the box size, shows the bubble and restarts its tick count. paint
 * advances the tick and draws only while the tick is within tickMax, or always when tickMax is
 * zero or less. close hides the bubble and drops its lines, and repeat restarts the lifetime
 * without touching visibility.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// 对话气泡
public class Bubble {
	/**
	 * Direction values read by paint's switch; each one sets the panel, arrow and icon positions
	 * relative to the stored x, y.
	 */
	public static final byte DIR_LU = 0;
	public static final byte DIR_LD = 1;
	public static final byte DIR_RU = 2;
	public static final byte DIR_RD = 3;
	public static final byte DIR_MU = 4;
	public static final byte DIR_MD = 5;

	private static final byte ANCHOR_W = 0;
	private static final byte ANCHOR_H = 26;

	private static final int COLOR_RECT = 0x6DAD85;
	private static final int COLOR_ANCHOR = 0x6DAD85;
	private static final int COLOR_ALPHA = 0x882C2512;

	private static final byte BUBBLE_OS = 5;
	/**
	 * Box caps: width is eight Defaults.hzWidth units and height is two Defaults.sfh lines.
	 */
	private static final short BUBBLE_W = (short) (Defaults.hzWidth * 8);
	private static final short BUBBLE_H = (short) (Defaults.sfh * 2);

	private String[] bubbleLines;
	private short bubbleLineCount;

	private boolean bubbleVisible;
	private short bubbleTick;

	//总存活时间
	private short tickMax;

	//默认头顶,气泡方向为居中
	private byte dir = DIR_MD;

	//绘制气泡时的坐标
	private short x , y;

	//气泡宽高，初始化时计算得来
	private int w, h;

	public static final byte TICK_ALL_TIME = 0;

	public static final byte FLASH_INTERVAL = 20;

	private static final short TICK_ALLTIME = 0;

	private boolean isPlain;//是否绘制成char样子

	/**
	 * tickMax 0 means the bubble never expires by tick count.
	 */
	public Bubble() {
		this((short) 0);
	}

	/**
	 * isPlain is assigned after delegating, overriding the false set by the short constructor.
	 */
	public Bubble(boolean isPlain) {
		this((short) 0);
		this.isPlain = isPlain;
	}

	public Bubble(short tickMax) {
		this.tickMax = tickMax;
		this.isPlain = false;
	}

	/**
	 * 关闭气泡
	 */
	public void close() {
		bubbleVisible = false;
		bubbleLineCount = 0;
		release();
	}

	/**
	 * 根据字符串初始化，坐标默认为上次tip坐标
	 * @param bubbleContent
	 */
	public void init(String bubbleContent) {
		// Empty content leaves every field as it was, so a bubble that is already visible stays
		// visible with its old text.
		if ( !UtilString.empty(bubbleContent) ) {
			w = Defaults.sf.stringWidth(bubbleContent);
			// The whole string's width is capped and then used as the wrap width, so short text
			// gives one line exactly as wide as itself.
			w = w > BUBBLE_W ? BUBBLE_W : w;
			bubbleLines = UtilString.refreashChatFaceFlog(UtilString.split(bubbleContent, w));
			bubbleLineCount = (short) bubbleLines.length;
			h = bubbleLineCount * Defaults.sfh;
			h = h > BUBBLE_H ? BUBBLE_H : h;

			bubbleVisible = true;
			// Resetting the tick restarts the tickMax lifetime for the new text.
			bubbleTick = 0;
		}
	}

	/**
	 * 根据指定的参数初始化
	 * @param bubbleContent 显示内容
	 * @param x 气泡关联对象x坐标
	 * @param y 气泡关联对象y坐标
	 * @param direction 气泡方向(见Bubble.DIR_XX)
	 */
	public void init(String bubbleContent, short x, short y, byte direction) {
		// Position and direction are stored before init, so they change even when the content is
		// empty.
		this.dir = direction;
		this.x = x;
		this.y = y;
		this.init(bubbleContent);
	}

	/**
	 * 绘制气泡
	 * @param g
	 */
	public void paint(Graphics g) {
		bubbleTick++;
		// For example, with tickMax 60 the bubble draws on ticks 1 to 60 and stops from tick 61.
		if ( (bubbleTick <= tickMax || tickMax <= 0) && bubbleVisible && bubbleLineCount > 0 ) {
			int rx = 0,ry = 0;
			int bx = 0,by = 0;
			int ax = 0,ay = 0;
			int dx = 0,dy = 0;
			boolean rev = false;
			boolean up = false;
			final int H1 = Defaults.bubble_arrow1.getHeight();
			final int W1 = Defaults.bubble_arrow1.getWidth();
			final int H2 = Defaults.bubble_arrow2.getHeight();
			if(!isPlain){
				// rx,ry place bubble_arrow1, ax,ay bubble_arrow2, bx,by bubble_arrow3, and dx,dy
				// is the text's top-left corner; rev and up go to UtilGraphics.drawImage.
				switch (dir) {
				case DIR_LU:
					rx = x+ANCHOR_W+10; ry = y+ANCHOR_H-H1+2;
					dx = rx;            dy = y+ANCHOR_H+BUBBLE_OS;
					ax = rx-BUBBLE_OS;  ay = ry-H1/2;
					bx = ax-H2/2;       by = ay-H2/2;
					rev = true;
					up = true;
					break;
				case DIR_LD:
					rx = x+ANCHOR_W+10; ry = y-ANCHOR_H-1;
					dx = rx;            dy = y-ANCHOR_H-(h+BUBBLE_OS);
					ax = rx-3;          ay = ry+H1/2;
					bx = ax-H2/2;       by = ay+H2/2;
					rev = true;
					up = false;
					break;
				case DIR_RU:
					rx = x-ANCHOR_W-10; ry = y+ANCHOR_H;
					dx = x-10-w;        dy = ry+BUBBLE_OS;
					ax = rx+W1*2/3;     ay = ry-H1/2;
					bx = ax+H2/2;       by = ay-H2/2;
					rev = false;
					up = true;
					break;
				case DIR_RD:
					rx = x-16-W1;       ry = y-1;
					dx = x-16-w;        dy = y-(h+BUBBLE_OS);
					ax = rx+W1*2/3;     ay = ry+H1/2;
					bx = ax+H2/2;       by = ay+H2/2;
					rev = false;
					up = false;
					break;
				case DIR_MU:
					rx = x-6-ANCHOR_W-W1/2; ry = y+ANCHOR_H-W1/2;
					// Centres the text on x: with w 80 and x 120, dx is 80.
					dx = x-(w>>1);          dy = y+ANCHOR_H+BUBBLE_OS;
					ax = rx+W1*4/5;         ay = ry-H1/2+1;
					bx = ax+H2/2;           by = ay-H2/2+1;
					rev = false;
					up = true;
					break;
				case DIR_MD:
					rx = x-6;        ry = y-ANCHOR_H-1;
					dx = x-(w>>1);   dy = y-ANCHOR_H-(h+BUBBLE_OS);
					ax = rx+W1*2/3;  ay = ry+H1/2;
					bx = ax+H2/2;    by = ay+H2/2;
					rev = false;
					up = false;
					break;
				default:
					break;
				}
			}else{
				// Plain mode has no arrows and centres the box on x, just above y.
				dx = x-(w>>1);   dy = y-BUBBLE_OS-h;
			}
			// The panel extends BUBBLE_OS pixels past the text box on every side, less one pixel.
			UIPainter.getInstance().drawPanel((byte) 0x2E, dx-BUBBLE_OS+1, dy-BUBBLE_OS+1, w+BUBBLE_OS*2-1, h+BUBBLE_OS*2-1);
			if(!isPlain)
			{if (bubbleTick%5==1 || bubbleTick%5==0) {
				if (bubbleTick%5==1) {UtilGraphics.drawImage(g, Defaults.bubble_arrow3, bx, by,rev, up);}//中间那个比较大的气泡图案 
				UtilGraphics.drawImage(g, Defaults.bubble_arrow2, ax, ay,rev, up);//气泡小图标
			}
			UtilGraphics.drawImage(g, Defaults.bubble_arrow1, rx, ry, rev, up);}//气泡三角图标

			g.setColor( 0xffffff );
			for (int i=0; i<bubbleLineCount; i++) {
				UtilGraphics.drawStringWithImage(g, bubbleLines[i], dx,dy+i*Defaults.sfh);
			}
		}
	}

	/**
	 * 绘制气泡
	 * @param g
	 */
	public void paint(Graphics g, short x, short y) {
		// Overwrites the stored position on every call, so the bubble can follow a moving owner.
		this.x = x;
		this.y = y;
		paint(g);
	}

	/**
	 * Only nulls the lines; close also zeroes the count that paint checks.
	 */
	public void release() {
		bubbleLines = null;
	}

	/**
	 * 重置气泡显示时间
	 */
	public void repeat() {
		// Restarts the lifetime only; a closed bubble stays hidden.
		bubbleTick = 0;
	}

}
