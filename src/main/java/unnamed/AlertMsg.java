/*
 * A plain message alert laid out across the bottom of the screen, drawn either as wrapped text in
 * a box sized to fit or as tagged text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AlertMsg extends AlertObj {
	public AlertMsg(String msg, byte contentType) {
		super(AlertObj.TYPE_MSG, msg, contentType, AlertObj.POPTYPE_IMMEDIATELY, AlertObj.SHOWCYCLE_MSG, ClientPalette.WHITE);
		initBounds(contentType, msg);
	}
	
	public AlertMsg(String msg, byte contentType, byte popType, short showCycle,int color) {
		super(AlertObj.TYPE_MSG, msg, contentType, popType, showCycle,color);
		initBounds(contentType, msg);
	}
	
	/**
	 * The height is lines times (sfh+1) at a wrap width of CANVAS_W-160. y places the box above
	 * the bottom area: with CANVAS_H 320, sfh 16 and 2 lines, height is 34 and y is 320-36-34-32 =
	 * 218.
	 */
	private void initBounds(byte contentType,String msg){
		this.x = 0;
		this.width = Defaults.CANVAS_W;
		switch(contentType){
		case AlertObj.CONTENTTYPE_TEXT :
			this.height = UtilString.split(msg, Defaults.CANVAS_W - 160).length * (Defaults.sfh + 1);
			break;
		case AlertObj.CONTENTTYPE_TAG :
			TagString ts = new TagString(msg, frontColor, (short) (Defaults.CANVAS_W - 160));
			this.height = ts.getTotalLine() * (Defaults.sfh + 1);
			break;
		}
		this.y = Defaults.CANVAS_H - 36 - height - Defaults.sfh * 2;
	}

	@Override
	public void draw(Graphics g) {
		switch(contentType){
		case AlertObj.CONTENTTYPE_TEXT :
			String[] texts;
			int tl;
			// The box width is estimated as character count times hzWidth plus 10, capped at
			// CANVAS_W-160. x centres that width and adds 5.
			int tWidth = (content.length() * Defaults.hzWidth + 10 > Defaults.CANVAS_W - 160) ? Defaults.CANVAS_W - 160 : content.length() * Defaults.hzWidth + 10;
			texts = UtilString.split(content, tWidth);
			tl = texts.length;
			this.x = ((Defaults.CANVAS_W - tWidth) >> 1) + 5;
			UtilGraphics.paintFaceBoxSmall(x, y, tWidth, height, 0, g);
			for(int i = 0; i < tl; i++){
				UtilGraphics.drawString(texts[i], x + (tWidth >> 1), y + Defaults.sfh * i, Graphics.TOP|Graphics.HCENTER, -1, frontColor, g);
			}
			break;
		case AlertObj.CONTENTTYPE_TAG :
			TagString ts = new TagString(content, frontColor, (short) (Defaults.CANVAS_W - 20));
			UtilGraphics.paintFaceBoxSmall(x, y, width, height, 0, g);
			ts.paint(x + width / 2, y, 0, ts.getTotalLine(), g, -1, true);
			break;
		}
	}
}
