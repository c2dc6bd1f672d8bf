/*
 * Scrolls a one-line alert leftward across a horizontal band. A constructor sets the band's bounds
 * from the align type and the text colour from the style, then places the text at the right edge.
 * Each update() call moves the text left by step pixels and, once it has fully left the band,
 * either restarts it from the right or reports completion when showCycle passes run out. draw()
 * clips to the band, paints a background and draws the text at x + dx.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AlertScroll extends AlertObj {

	/**
	 * Band height is the font height plus 2, cast to byte.
	 */
	public static final byte BACK_HEIGHT = (byte) (Defaults.sfh + 2); // 后面背景图片的高度

	/**
	 * Offset from x, not an absolute coordinate; draw() uses x + dx and update() lowers it by step
	 * each call.
	 */
	private int dx = 0;	//字符串开始绘制点的x坐标
	// 速度
	private byte step = 8;
	// 字号
	private byte boldSize = 0;
	// 字体后面背景颜色
	private int backColor = ClientPalette.BLACK;

	/**
	 * Runs a single pass (showCycle 1) and starts the text at x + width.
	 */
	public AlertScroll(byte alignType_, String alertContent_, byte alertType_, byte style_) {
		super(alignType_, alertContent_, (byte) 0, alertType_, (short) 1, ClientPalette.WHITE);
		initBounds(alignType_);
		initStyle(style_);
		dx = this.x + this.width;
	}
	
	/**
	 * Starts the text at the canvas width, with a caller-chosen number of passes.
	 */
	public AlertScroll(byte alignType_, String alertContent_, byte alertType_, short showCycle_, byte style_) {
		super(alignType_, alertContent_, (byte) 0, alertType_, showCycle_, ClientPalette.WHITE);
		initBounds(alignType_);
		initStyle(style_);
		dx = Defaults.CANVAS_W;
	}
	

	/**
	 * Defaults to a full-width band at x 0; type 3 narrows it to the cross-chat width, e.g. canvas
	 * 240 and width 200 give x = (240 - 200) / 2 - 5 = 15. Other types leave y as the superclass
	 * set it.
	 */
	private void initBounds( byte alignType_ )
	{
		x = 0;
		width = Defaults.CANVAS_W;
		height = BACK_HEIGHT;
		
		switch (alignType_) {
			case 2:
				y = 0;
				break;
			case 3:
				y = Defaults.CANVAS_H - 42 + 1;
				
				width = GameWorld.CROSSCHAT_WIDTH;
				x = (Defaults.CANVAS_W - width) / 2 - 5;
				break;
			case 4:
				y = Defaults.CANVAS_H/6;
				break;
			default:break;
		}
	}
	
	/**
	 * Every branch sets step 8 and boldSize 0; only style 1 changes the text colour.
	 */
	private void initStyle(byte style_)
	{
		switch (style_) {
		case 0:
			step = 8;
			boldSize = 0;
			frontColor = ClientPalette.WHITE;
			break;
		case 1:
			step = 8;
			boldSize = 0;
			frontColor = 0xf2285a;
			break;
		default:
				step = 8;
				boldSize = 0;
				frontColor = ClientPalette.WHITE;
				break;
		}
	}

	public void draw(Graphics g) {	
		// 字要遮盖的东西
		
		// cover
		g.setClip(x, y, width, height);
		// For alert type 2 on a narrow band, only the strip behind the text is filled. A
		// full-width band gets the alpha background at x 0.
		if(alertType == 2){
			if(width < Defaults.CANVAS_W){
				g.setColor(0x233f3c);
				g.fillRect(x + dx, y + 1, Defaults.sf.stringWidth(this.content), height - 3);
			}else{
				UtilGraphics.drawAlphaImageByImage(0, y, width, height, g);
			}
			
			UtilGraphics.drawString(g, this.content, x + dx, y + 1, 20, backColor, this.frontColor, boldSize);
		}else{
			UtilGraphics.drawAlphaImageByImage(x, y, width, height, g);
			UtilGraphics.drawString(g, this.content, x + dx, y + 1, 20, backColor, this.frontColor, boldSize);		
		}
		
		// Restores the full-canvas clip so later drawing in the frame is not cut to the band.
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	// 返回true表示移动完成了
	public boolean update() {
		boolean isFinish = false;
		// Width is measured on every call, so a changed content string takes effect at once.
		int w = Defaults.sf.stringWidth(this.content);
		dx -= step;
		// The pass ends when the text's right edge reaches the band's left edge. With w 60, step 8
		// and dx starting at 240, dx is -56 after 37 calls and -64 after 38, so the 38th call ends
		// the pass.
		if (dx <= -w) {
			showCycle--;
			
			// Finishes once no passes remain; otherwise the text reenters from the right edge.
			if (showCycle < 1) {
				isFinish = true;               
			} else {
				dx = Defaults.CANVAS_W;                                       
			}
		}
		
		return isFinish;
	}

}
