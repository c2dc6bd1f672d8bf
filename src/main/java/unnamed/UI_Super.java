package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget; position is kept twice: rx/ry relative to the parent ui, x/y absolute,
 * refreshed by coordinateTransfer after autoLayout.
 */
public abstract class UI_Super  {
	/** the id of current ui */
	protected byte id;
	/** the next id */
	protected byte nextID;
	/** the coordinate of x axis,left-up point is zero */
	protected short x;
	/** the coordinate of y axis,left-up point is zero */
	protected short y;
	/** the x coordinate relative to the parent ui */
	short rx;
	/** the y coordinate relative to the parent ui */
	short ry;
	/** the width of current ui */
	protected short w;
	/** the height of current ui */
	protected short h;
	/** every draw method need this parameter, it use to locate scroll position */
	public short focusY;
	public boolean highLightType;
	/** whether it can gain focus */
	protected boolean focus;
	/** whether it is end point */
	protected boolean isEdge;
	/** draw rely on depth */
    protected byte depth;
    public byte dob;
    
    /** control:all type of UI content */
	public byte type;
	
	/** control:set focus */

	protected byte upFocusIndex;
	protected byte dnFocusIndex;
	protected byte lfFocusIndex;
	protected byte rtFocusIndex;
	
	protected boolean isConfirmed;
	protected boolean isDrawSeparatingCharacter;
	
	public static final byte ACTION_OK=0;
	public static final byte ACTION_BACK=1;
	public static final byte ACTION_UP=2;
	public static final byte ACTION_DOWN=3;
	
	public static int tick=0;
	Vector childList;
	/**
	 * visible of current ui
	 */
	protected boolean visible=true;
	/**
	 * whether the parent ui will control current ui
	 */
	protected byte gravity=0;
	Vector alignmentList ;
	protected UI_Super ui ;
	/**
	 * The parent ui may be null, in which case rx/ry are used as absolute coordinates.
	 */
	public UI_Super(UI_Super ui){
		isConfirmed=true;
		dob=-1;
		nextID=-1;
		depth=0;
		visible=true;
		isDrawSeparatingCharacter=false;
		isEdge=false;
		this.ui=ui;
		 highLightType=true;
	}
	public UI_Super clone() {
		return null;
	}
	/**
	 * Copies geometry, id, type, parent and focus links into the given object; children,
	 * alignments, depth, nextID, visible and gravity are not copied. Null input returns null.
	 */
	protected UI_Super copyFields(UI_Super ui_Super){
		if(ui_Super!=null){
			ui_Super.x=this.x;
			ui_Super.y=this.y;
			ui_Super.w=this.w;
			ui_Super.h=this.h;
			ui_Super.isConfirmed=this.isConfirmed;
			ui_Super.isDrawSeparatingCharacter=this.isDrawSeparatingCharacter;
			ui_Super.highLightType=this.highLightType;
			ui_Super.id=this.id;
			ui_Super.type=this.type;
			ui_Super.ui=this.ui;
			ui_Super.focus=this.focus;
			ui_Super.upFocusIndex=this.upFocusIndex;
			ui_Super.dnFocusIndex=this.dnFocusIndex;
			ui_Super.lfFocusIndex=this.lfFocusIndex;
			ui_Super.rtFocusIndex=this.rtFocusIndex;
		}
		return ui_Super;
	}
	public void addChild(UI_Super ui_Super){
		if(childList==null){
			childList=new Vector();
		}
		childList.addElement(ui_Super);
	}
	/**
	 * Absolute position = parent x/y + own rx/ry, e.g. parent x 10, rx 5 gives x 15. Children are
	 * then offset from this x/y and laid out in turn, so the parent must be placed first.
	 */
	private	void coordinateTransfer(){
		if(ui==null){
			setX(rx);
			setY(ry);
		}else{
			setX((short)(ui.x+rx));
			setY((short)(ui.y+ry));
		}
		if(isHasChild()){
			int size = childList.size();
			// The byte counter limits this loop to 127 children; beyond that it wraps negative and
			// elementAt fails.
			for(byte i=0;i<size;i++){
				UI_Super ui_Super = (UI_Super)childList.elementAt(i);
				ui_Super.setX((short)(x+ui_Super.rx)) ;
				ui_Super.setY((short)(y+ui_Super.ry));
				ui_Super.autoLayout();
			}
		}	
	}
	/**
	 * control:set focus
	 * @param is_focse
	 */
	public abstract void setFocus(boolean is_focse);
		
	/**
	 * control:keyEvent
	 * @param keyCode
	 */
	public abstract void keyEvent(int keyCode);
	/**
	 * control:pointEvent
	 * @param pX
	 * @param pY
	 */
	public abstract byte pointEvent(int pX,int pY);
	/**
	 * set LF focusIndex
	 * @param lfFocusIndex
	 */
	public void setLfFocusIndex(byte lfFocusIndex) {
		this.lfFocusIndex = lfFocusIndex;
	}
	/**
	 * set UP focusIndex
	 * @param upFocusIndex
	 */
	public void setUpFoucsIndex(byte upFocusIndex) {
		this.upFocusIndex = upFocusIndex;
	}
	/**
	 * set RT focusIndex
	 * @param rtFocusIndex
	 */
	public void setRtFocusIndex(byte rtFocusIndex) {
		this.rtFocusIndex = rtFocusIndex;
	}
	/**
	 * set DN focusIndex
	 * @param dnFocusIndex
	 */
	public void setDnFocusIndex(byte dnFocusIndex) {
		this.dnFocusIndex = dnFocusIndex;
	}
	/**
	 * set the depth
	 * @param depth
	 */
	public void setDepth(byte depth) {
		this.depth = depth;
	}
	/**
	 * set next id
	 * @param nextID
	 */
	public void setNextID(byte nextID){
		this.nextID=nextID;
	}
	/**
	 * draw content with animations
	 * @param g
	 * @param focusY 
	 */
	public void draw(Graphics g,short focusY){
		// Shared frame counter for all widgets; it wraps to 0 at 0xffffff so it never goes
		// negative.
		if(tick<0xffffff){
			tick++;
		}else{
			tick=0;
		}
	}
	
	/**
	 * draw separating character
	 * @param g
	 * @param focusY scroll offset on the y axis
	 */
	protected void drawSeparatingCharacter(Graphics g,short focusY){
		if(isDrawSeparatingCharacter == true){
			g.setColor(0x73d3c8);
			// The line sits 2 pixels tall just below the bottom edge and is inset by x on both
			// sides of the canvas.
			g.fillRect(x, y-focusY+h, Defaults.CANVAS_W-(x<<1), 2);
		}
	}
	/**
	 * read data from dis
	 * @param dis
	 * @throws IOException
	 */
	public void init(DataInputStream dis) throws IOException {
		// Record layout: id byte, x, y, w, h shorts, focus flag, then four focus index bytes only
		// when focus is true. A null stream leaves fields untouched.
		if(dis!=null){
			id=dis.readByte();		
			x=dis.readShort();
			y=dis.readShort();
			w=dis.readShort();	
			h=dis.readShort();		
			focus = dis.readBoolean();		
			if(focus){
				upFocusIndex=dis.readByte();
				dnFocusIndex=dis.readByte();
				lfFocusIndex=dis.readByte();
				rtFocusIndex=dis.readByte();
			}		
		}
	}
	/**
	 * get the depth
	 * @return
	 */
	public byte getDepth() {
		return depth;
	}
	public byte getDnFocusIndex() {
		return dnFocusIndex;
	}
	public byte getLfFocusIndex() {
		return lfFocusIndex;
	}
	public byte getNextID() {
		return nextID;
	}
	public byte getRtFocusIndex() {
		return rtFocusIndex;
	}
	public UI_Super getUi() {
		return ui;
	}
	public byte getUpFocusIndex() {
		return upFocusIndex;
	}

	
	public boolean isEdge() {
		return isEdge;
	}
	public boolean isHasChild(){
		if(childList!=null&&childList.size()>0){
			return true;
		}else{
			return false;
		}
	}

	
	/**
	 * set whether this ui is edge point
	 * @param isEdge
	 */
	public void setEdge(boolean isEdge) {
		this.isEdge = isEdge;
	}
	/**
	 * release memory
	 */
	public abstract void release();
	
	/**
	 * apply skin
	 */
	public void initSkin(){};
	
	public void setX(short x) {
		this.x = x;
	}
	public void setY(short y) {
		this.y = y;
	}
	public abstract void selfAdaption();
	
/**
 * it is according to the reference ui ,the type and the value : ui[] is all ui in a container,value is margin 
 * it attribute 0 is for realLeft , 1 is for realRight, 2 for realCenter, 3 is for virtualRight ,4 for realTop,5 for realBottom,6 for realCenter, 7 is for virtualBottom 
 * 8 is logical width,9,logical height ,10,vertical center align,11,horizon center align,12,horizon form left align ,13,vertical form top align,
 * 14,horizon from right aligh,15,vertical from bottom align,
 * 
 * 0:ReferenceLeftAlign,1:ReferenceRightAlign,2:ReferenceCenterHorizon,3:ReferenceVirtualRightAlign
 * 4:ReferenceTopAlign,5:ReferenceBottomAlign
 * 6:ReferenceCenterVertical,7:ReferenceVirtualBottomAlign
 * 8:TargetLogicWidth,-n:TargetRelativeWidth
 * 9:TargetLogicHeight,-n:TargetRelativeHeight 
 * 
 * @param type 
 * @param parmentUI  it's the reference ui,which is one of the ui[]
 * @param ui
 * @param value the attribute value ,r is target relative ratio(w/n h/n) ,others is logic coordinate
 */
	public void setAlignment(byte type,UI_Super parmentUI,UI_Super[] ui,short value){
		// Alignments accumulate; calling again adds a rule rather than replacing one, and every
		// rule is applied on each autoLayout.
		if(alignmentList == null){
			alignmentList = new Vector();
		}
		alignmentList.addElement(new Alignment(type, parmentUI, ui, value));
	}
	/**
	 * a negative value is taken relative to the canvas size
	 */
	private int getAlignmentValue(Alignment alignment){
		// A negative value -n is the canvas divided by n: e.g. CANVAS_WW 240 and value -4 gives
		// 240/4 = 60. Types outside both lists keep the negative value unchanged.
		int result=alignment.value;
		if(result<0){
			switch(alignment.alignType){
			case 0:
			case 1:
			case 3:
			case 8:
			case 12:
			case 14:
				result=Defaults.CANVAS_WW/-result;
				break;
			case 4:
			case 5:
			case 7:
			case 9:
			case 13:
			case 15:
				result=Defaults.CANVAS_H/-result;
				break;
			default:
			}
		}
		return result;
	}
	/**
	 * calculate x ,y w h according to the alignment information
	 */
	public void autoLayout(){
		if(alignmentList != null&&alignmentList.size()!=0){
			for(int i=0;i<alignmentList.size();i++){
				Alignment alignment = (Alignment)alignmentList.elementAt(i);
				// Rules whose reference ui is hidden are skipped entirely.
				if(((UI_Super)alignment.referenceUI).visible==true){
						UI_Super parmentUI = alignment.referenceUI;
						UI_Super[] uis = alignment.arrayUI;
						byte alignType = alignment.alignType;
						int value = getAlignmentValue(alignment);
						short refX = parmentUI.rx;
						short refY = parmentUI.ry;
						short refW = parmentUI.w;
						short refH = parmentUI.h;
								
						// Type 11 shifts the whole group horizontally so its span is centered
						// within the reference width; e.g. width 100, span 10..50 gives margin
						// 50-(20+10)=20.
						if(alignType==11){
							alignment.calculateBorder();
							int realLeft = alignment.getMinLeft();
							int realRight = alignment.getMaxRight();
							int half = ((realRight-realLeft)/2);
							int margin = refW/2-(half+realLeft);
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];
								if(ui.visible==true){
									// The reference itself and children with non-zero gravity are
									// never moved.
									if(ui!=parmentUI&&ui.gravity == 0){
										ui.rx+=margin;
									}
								}
							}		
						}else if(alignType==10){
							alignment.calculateBorder();
							int realTop = alignment.getMinTop();
							int realBottom = alignment.getMaxBottom();
							int half = ((realBottom-realTop)/2);
							int margin = refH/2-(half+realTop);
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI&&ui.gravity == 0){
									ui.ry+=margin;
								}
								}
							}		
						}else if(alignType==12){
							alignment.calculateBorder();
							int realLeft = alignment.getMinLeft();
							int margin = realLeft-value;
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI&&ui.gravity == 0){
									ui.rx-=margin;
								}
								}	
							}		
						}else if(alignType==14){
							alignment.calculateBorder();
							int realRight = alignment.getMaxRight();
							// Right and bottom alignment measure against this container's w/h, not
							// the reference, leaving value as the gap.
							int margin = this.w-realRight-value;
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI&&ui.gravity == 0){
									ui.rx+=margin;
								}
								}
							}		
						}else if(alignType==13){
							alignment.calculateBorder();
							int realTop = alignment.getMinTop();
							int margin = realTop-value;
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI&&ui.gravity == 0){
									ui.ry-=margin;
								}
								}
							}		
						}else if(alignType==15){
							alignment.calculateBorder();
							int realBottom = alignment.getMaxBottom();
							int margin = this.h-realBottom-value;
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI&&ui.gravity == 0){
									ui.ry+=margin;
								}
								}
							}		
						}else{
							for(int j=0;j<uis.length;j++){
								UI_Super ui = (UI_Super)uis[j];	
								if(ui.visible==true){
								if(ui!=parmentUI){
				
								if(alignType==0&&ui.gravity == 0){
									ui.rx=refX;
								}
								if(alignType==1&&ui.gravity == 0){
									ui.rx=(short)(refW-ui.w+refX);
								}
								if(alignType==2&&ui.gravity == 0){
									ui.rx=(short)((refW-ui.w)/2+refX);
								}
								if(alignType==4&&ui.gravity == 0){
									ui.ry=refY;
								}
								if(alignType==5&&ui.gravity == 0){
									ui.ry=(short)(refH-ui.h+refY);
								}
								if(alignType==6&&ui.gravity == 0){
									ui.ry=(short)((refH-ui.h)/2+refY);
								}
								// Type 3 chains items left to right: each visible item starts
								// after the previous one plus value, and becomes the reference for
								// the next.
								if(alignType==3&&ui.gravity == 0){
									ui.rx=(short)(refX+refW+value);
									short tmp=ui.w;
									refX=(short)(refW+value+refX);
									refW=tmp;
								}
								if(alignType==7&&ui.gravity == 0){
									ui.ry=(short)(refY+refH+value);
									short tmp=ui.h;
									refY=(short)(refH+value+refY);
									refH=tmp;
								}
								if(alignType==8&&ui.gravity == 0){
									ui.w=refW;
								}
								if(alignType==9&&ui.gravity == 0){
									ui.h=refH;
								}
								}	
								}
							}		
						}					
				}
			}
			// Runs only when there is at least one alignment; otherwise x/y are not recomputed
			// from rx/ry here.
			coordinateTransfer();
		}
	}
}
