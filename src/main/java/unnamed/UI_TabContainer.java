/*
 * Lays out a tab strip in which each added page label brings its panel along, so the child list
 * alternates label, panel. autoLayout puts the labels in one row, centres that row across the
 * container's top and pins the panels to its bottom-left; draw paints only the labels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class UI_TabContainer extends UI_Super {
	public UI_TabContainer(GameUI ui) {
		super(ui);
		type=-2;
	}
	public void addChild(UI_Super ui){
		super.addChild(ui);
		UI_PageLable lable = (UI_PageLable)ui;
		super.addChild(lable.gu);
		// The container grows to the widest panel and to the tallest label-plus-panel stack.
		w=lable.gu.w>w?lable.gu.w:w;
		int hh=lable.h+lable.gu.h;
		h=(short)(hh>h?hh:h);
	}
	public void autoLayout(){
		// Needs at least one addChild call beforehand, since tabLables[0] is the row's reference.
		int length= childList.size()>>1;
		UI_Super[] tabLables = new UI_Super[length];
		UI_Super[] tabpanels = new UI_Super[length];
		for(byte i=0;i<length;i++){
			tabLables[i]=(UI_Super)childList.elementAt((i<<1));
			tabpanels[i]=(UI_Super)childList.elementAt((i<<1)+1);
		}
		setAlignment((byte)3,tabLables[0],tabLables,(short)0);
		setAlignment((byte)4,tabLables[0],tabLables,(short)0);
		setAlignment((byte)13, this, tabLables, (short)0);
		setAlignment((byte)11, this, tabLables, (short)0);
		setAlignment((byte)15,this,tabpanels,(short)0);
		setAlignment((byte)12,this,tabpanels,(short)0);
		super.autoLayout();
	}
	@Override
	public void draw(Graphics g, short focusY) {
		for(byte i=0;i<childList.size();i+=2){
			((UI_Super)childList.elementAt(i)).draw(g, this.focusY);
		}
	}
	
	@Override
	public void setFocus(boolean is_focse) {
	}

	public void keyEvent(int keyCode)  {
	}

	public byte pointEvent(int pX,int pY){
		if(PointerUtil.isPointerInArea(pX, pY, new int[]{x,y,x+w, y+h})){
			return 0;
		}
		return -1;
	}

	public void selfAdaption() {
		
	}

	public void release() {
		
	}
}
