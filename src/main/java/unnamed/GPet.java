/*
 * A pet sprite that walks only while its action type says so, draws a small status panel, and
 * reads its state from the server in a fixed field order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GPet extends GSprite{	
	public static final byte clientControl = 0; 
	public static final byte serverControl = 1; 
	public byte happyness; //快乐度
	
	GImageData[] imgHeadData;
	
	public int petMasterId;
	
	GPet()
	{
		type = 8;
		poolId = 15;
	}
		
	/**
	 * While moving, a step with no progress puts the pet back on act type 0 and action 0, keeping
	 * its direction, before the shared update runs.
	 */
	protected  void commonUpdate() { 
		if(actionType == 1)
		{
			moveNPC();
			if (moved == false) {			
				setActType((byte) 0);
				setAction((byte) 0, dir);
			}
		}		
		super.commonUpdate();
	}
	// draw HP
	public  void drawIndicator(int x, int y, Graphics g) {
		// Fixed layout: the head icon sits at the corner, the HP bar is 21 px right of it, and the
		// grade and happiness icon sit above the bar. The happiness strip loads once and is
		// cached. Each level picks the 8x8 cell at happyness*8.
		int w = 53;
		int h = 21;
		int xoff = h >> 1;
		// HP
		UtilGraphics.paintHp(x+21, y+10, w, attr_baseHP, maxHp, g);
		g.drawImage(Defaults.head_small, x, y,0);
		
		objectData.drawObjectFrame(g, 0, x+10, y+10-1, false, false,this, alpha,null);
		
		// grade		
		UtilGraphics.showNumberNormal(x + 21 + 5, y+2, grade, g);
					
		// happiness
		if (Defaults.happinessImg==null) {
			Defaults.happinessImg = Util.createImage("/happiness.png");
		}
		UtilGraphics.drawImageRegion(g, Defaults.happinessImg, happyness*8,0, 8, 8, x + 21 + 18, y+10-8-1, false, false);
	}

	public  GImageData[] getImageList() {		
		return imageDataList == null ? imgHeadData : imageDataList;
	}
	
	/**
	 * The field order must match the sender. The two ints and the byte that are read and dropped
	 * keep the later fields aligned.
	 */
	public  void readSpriteView(IoBuffer inPut) {	
		int destX, destY;	

		destX = inPut.getShort();
		destY = inPut.getShort();		
		setPos(destX, destY, true);
		controlType = inPut.getByte();
		setState(inPut.getByte());
		
		canSelect = inPut.getByte();
	 	canHit = inPut.getByte();
		relationState = inPut.getByte();
		
		attr_baseHP= inPut.getInt();
		setMaxHp(inPut.getInt());
		
		inPut.getInt();
		inPut.getInt();
		
		name = inPut.getString();
		
		inPut.getByte();
		setSpeed((int)inPut.getUnsignedByte(), true, false);
		
		grade = (short) inPut.getUnsignedByte();
		
		happyness = inPut.getByte();

	}
	
	public  void release() {
		super.release();		
		controlType = -1;		
		petMasterId = -1;		
		happyness = -1;
	}
	// save head Img Data
		public void saveImgData() {
			if (imageDataIdList != null) {
				short headIconID = imageDataIdList[0];

				// headIconID
				imgHeadData = new GImageData[1];
				imgHeadData[0] = (GImageData) GDataManager.getObjectData(
						GDataManager.DATATYPE_IMAGE, String.valueOf(headIconID),
						false);
			}
		}
	public void setControlType(byte type)
	{
		controlType = type;
		// Under server control, queued destinations and remaining steps are dropped.
		if (controlType == GPet.serverControl)
		{
			DestPos.removeAllElements();
			leftStep = 0;		
		}
	}
	 		

	protected  void visibleReadyUpdate() {	
		super.visibleReadyUpdate();
		if (actionType == 2) {
			visibleReady = false;
		}
	}
}
