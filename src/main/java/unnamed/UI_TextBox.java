/*
 * Shows wrapped multi-line text in a box whose geometry and border are read from a data stream.
 * Text is shown page by page, or, when type_scroll is set, as a window of lines from line_index
 * with a scroll bar. keyEvent steps through pages or lines and hands focus to the owning GameUI at
 * either end or on keys -3 and -4.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class UI_TextBox extends UI_Super {
	private String[] content;
	private GameUI ui;
	public int contentC;
	private int contentFocusC;
	public byte frame_image;
	private int BG;
	private byte borderW;
	private int borderC1;
	private int borderC2;
	private int borderC3;
	private int fillC;
	short image_w ;
	short image_h ;
	byte line_index = 0;
	byte distance;
	byte current_page = 1;
	byte sum_page;
	byte sum_line;
	boolean is_focse;
	boolean type_scroll;

	public UI_TextBox(GameUI ui){
		super(ui);
		this.ui = ui;
		type=3;
	}
	public void clearAction(){}

	@Override
	public void draw(Graphics g, short focusY) {
		// A BG of -1, as initSkin sets, skips the background fill.
		if(BG>-1){
			g.setColor(BG);
			g.fillRect(x, y-focusY, w, h);
		}
		if(this.borderW>0){
		UIPainter.getInstance().drawPanel( (byte)7,x, y-focusY, w, h);
		}
		drawString(g,focusY);
	}
	private void drawString(Graphics g,short focusY){
		// With no text lines but with focus, a placeholder prompt is drawn in the focus colour
		// instead.
		if(sum_line < 1 && is_focse){
			UtilGraphics.drawString("请输入", x+image_w, y-focusY+distance, Defaults.TOP_LEFT, -1, contentFocusC, g);
		}else{
			if(type_scroll==false){
				for(byte i = 0;i<sum_line;i++){
					// Page p starts at entry (p-1)*sum_line: with 5 lines per page, page 2 draws
					// entries 5 to 9, stopping after the last entry.
					UtilGraphics.drawString(content[(current_page-1)*sum_line+i], x+image_w, y+Defaults.sfh*i-focusY+distance, Defaults.TOP_LEFT, -1, is_focse?contentFocusC:contentC, g);
					if((current_page-1)*sum_line+i+1>=content.length){
						break;
					}
				}
				if(sum_line > 0){
					// Current page and page total sit 10 pixels either side of centre, with a
					// short slash drawn between them.
					UtilGraphics.showNumberNormal(x+(w>>>1)-10, y+h-focusY-distance-2, current_page, g);
					UtilGraphics.showNumberNormal(x+(w>>>1)+10, y+h-focusY-distance-2, sum_page, g);
					g.setColor(contentC);
					int xx = x+(w>>>1)+0,yy = y+h-focusY-distance-2;
					g.drawLine(xx, yy + 5, xx + 5, yy + 0);
				}
			}else{
				// One line more than sum_line is drawn, bounded by the content length.
				for(byte i = 0;(i < this.sum_line+1)&&(line_index+i < content.length);i++){
					UtilGraphics.drawString(content[line_index+i], x+image_w, y+Defaults.sfh*i-focusY+distance, Defaults.TOP_LEFT, -1, is_focse?contentFocusC:contentC, g);
				}
			UtilGraphics.drawScrolBar(this.content.length-1, this.sum_line, this.sum_line+this.line_index-1, x+w, y+image_h-focusY, h-(image_h<<1), g);	
			}
		}
	}

	public void init(DataInputStream dis)  {
		try {
			super.init(dis);
			frame_image=dis.readByte();
			// These bytes, two per border unit and the final one, are read only to keep the stream
			// position in step.
			dis.readByte();
			dis.readByte();
			borderW=dis.readByte();
			for(int i=0;i<this.borderW;i++){
				dis.readByte();
				dis.readByte();
			}
			dis.readByte();
			distance=7;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(frame_image==-1||Defaults.UIImage[frame_image]==null){
			if(borderW==0){
				image_w=0;
				image_h=0;
			}else{
				image_w=18;
				image_h=13;
			}
		}else{
			image_w|=Defaults.UIImage[frame_image].getWidth();
			image_h|=Defaults.UIImage[frame_image].getHeight();
		}
		// image_w insets the text and, doubled, narrows the wrap width; image_h insets the scroll
		// bar top and bottom.
		image_w=image_h=4;
	}

	/**
	 * apply skin
	 */
	public void initSkin(){
		super.initSkin();
		BG=-1;
		contentC=0x65c0b4;
		contentFocusC=0xffffff;
		borderC1=0x1a2336;
		borderC2=0x60aeba;
		borderC3=0x2f483b;
		fillC=0x224460;
	}

	/**
	 * control:keyEvent
	 * @param keyCode
	 */
	public void keyEvent(int keyCode) {
        if(is_focse == false){
        	return;
        }
		if(this.type_scroll){
			switch(keyCode){
			case -1:
			if(this.line_index<=0){
				ui.setFocus(id, keyCode);
				break;
			}
			this.line_index--;
			break;
		case -2:
			// Stops once the last line is visible: with 12 lines and 5 shown, line_index ends at
			// 7.
			if(this.content.length-this.line_index<=this.sum_line){
				ui.setFocus(id, keyCode);
				break;
			}
			this.line_index++;
			break;
		case -3:case -4:
			ui.setFocus(id, keyCode);
			break;
			}
		}else{
			switch(keyCode){
			case -1:
				if(this.current_page<=1){
				      ui.setFocus(id, keyCode);
					break;
				}
				this.current_page--;
				break;
			case -2:
				if(this.current_page>=this.sum_page){
					ui.setFocus(id, keyCode);
					break;
				}
				this.current_page++;
				break;
			case -3:case -4:
				ui.setFocus(id, keyCode);
				break;
				}
		}
		
	}
	/**
	 * control:pointEvent
	 * @param pX
	 * @param pY
	 */
	public byte pointEvent(int pX, int pY) {
		// The hit box is shifted up by the GameUI's focusY scroll offset.
		if(PointerUtil.isPointerInArea(pX, pY, new int[]{x,y-ui.focusY,x+w, y+h-ui.focusY})){
			ui.setFocus(id);
            return id;
		}
		return -1;

	}
	/**
	 * control:set focus
	 * @param is_focse
	 */
	 public void setFocus(boolean is_focse) {
		this.is_focse = is_focse;
	}
	/**
	 * we want to set a content to it
	 * @param txt
	 */
	public void setString(String txt){
		// Breaks on the literal four-character text /r/n before wrapping.
		setString(UtilString.split(txt,"/r/n"));
	}
	 public void setString(String[] content){
		 Vector temp = new Vector();
		 for(byte i=0;i<content.length;i++){
			 String[] result = UtilString.split(content[i],this.w-(image_w<<1));
			 for(byte j=0;j<result.length;j++){
				 temp.addElement(result[j]);
			 }
		 }
		 int length = temp.size();
		 this.content = new String[length];
		 for(int i =0;i<length;i++){
			 this.content[i] =(String)temp.elementAt(i);
		 }
		 // Lines per page fit the height less distance above and below: h 100, distance 7, sfh 16
		 // gives 86/16 = 5.
		 this.sum_line = (byte)((this.h-(distance<<1))/ Defaults.sfh);
		 if(sum_line>this.content.length){
			 sum_line = (byte)this.content.length;
		 }
		 if(sum_line==0){
			 this.sum_page = 1; 
		 }else{
			 // Rounds up: 12 lines at 5 per page gives 2 + 1 = 3 pages.
			 this.sum_page = (byte)(this.content.length/sum_line+(this.content.length%sum_line>0?1:0));
		 }
		 // The box can take focus only when its text overflows one page.
		 if(sum_line < this.content.length){
			 this.focus = true;
		 }else{
			 this.focus = false;
		 }
		 line_index = 0;
		 current_page = 1;
	}
	 

	
	public void selfAdaption() {
		
	}


	public void release() {
		this.content = null;
	}

}
