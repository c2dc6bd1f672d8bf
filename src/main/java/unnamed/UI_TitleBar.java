/*
 * Draws a row of column titles across a bar. init reads one x offset and one colour index per
 * column and sizes content to match; draw places each string centred in its column or left-aligned
 * and wrapped to the column width, as anchor selects.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_TitleBar extends UI_Super {
	private GameUI ui;
	public String[] content;
	byte[] content_color;
	short text_y;
	short[] space_X;
	int color_BG;
	int color_BORDER;
	/**
	 * Only TOP_HCENTER and TOP_LEFT are drawn; any other anchor paints nothing.
	 */
	int anchor = Defaults.TOP_HCENTER;

	public UI_TitleBar(GameUI gmui) {
		super(gmui);
		ui = gmui;
		type = 5;
	}
	public void clearAction(){}

	public void draw(Graphics g, short focusY) {
		if (this.space_X.length > 0) {
			for (int i = 0; i < this.content.length; i++) {
				// Example: x 0, space_X {0, 80} and w 240 centre the first title at 40 and the
				// second at 160.
				if(anchor == Defaults.TOP_HCENTER){
					// Centred titles sit midway between their column edge and the next one; the
					// last sits midway between its edge and the bar's right end.
					int tempX = i != this.content.length - 1 ? this.x
							+ ((this.space_X[i + 1] - this.space_X[i]) >> 1)
							+ this.space_X[i] : this.x + this.space_X[this.content.length - 1]
							+ ((this.w - this.space_X[this.content.length - 1]) >> 1);
						// text_y is used as an absolute y, not added to this.y; only the scroll
						// focusY is taken off.
						UtilGraphics.drawString(this.content[i], tempX, this.text_y
								- focusY, anchor, -1, Defaults.color[this.content_color[i]], g);
				}else if(anchor == Defaults.TOP_LEFT){
					// A column runs to the next offset, the last one to the bar's right edge;
					// wrapped lines are sfh apart.
					int tempW = i != this.content.length - 1 ? (this.space_X[i + 1] - this.space_X[i])
							: (this.w - this.space_X[i]);
							String[] tmp = UtilString.split(this.content[i],tempW);
							for(int j = 0;j <tmp.length;j++){
								UtilGraphics.drawString(tmp[j], this.x + this.space_X[i], this.text_y
										- focusY+Defaults.sfh*j, anchor, -1, Defaults.color[this.content_color[i]], g);
							}

				}
			}
		}
	}

	public void init(DataInputStream dis) {
		byte sum_title = 0;
		try {
			super.init(dis);
			sum_title = dis.readByte();
			dis.readByte();
			this.content = new String[sum_title];
			this.space_X = new short[sum_title];
			this.content_color = new byte[sum_title];
			for (int i = 0; i < sum_title; i++) {
				// Offsets are relative to the bar's x; colours index Defaults.color.
				this.space_X[i] = dis.readShort();
				this.content_color[i] = dis.readByte();
			}
			dis.readByte();
			this.text_y = dis.readShort();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * apply skin
	 */
	public void initSkin(){
		super.initSkin();
		color_BG = -1;
		color_BORDER = -1;
	}

	public void keyEvent(int keyCode) {

	}

	 public byte pointEvent(int pX,int pY){
			if(PointerUtil.isPointerInArea(pX, pY, new int[]{x,y-ui.focusY,x+w, y+h-ui.focusY})){
				ui.setFocus(id);
				// A hit also clears PointerUtil's release-pointer state before id is returned.
				PointerUtil.clearReleasePointer();
	            return id;
			}
			return -1;
		}

	public void selfAdaption() {

	}

	public void release() {
		this.content = null;
	}

	public void setFocus(boolean is_focse) {
	}
}
