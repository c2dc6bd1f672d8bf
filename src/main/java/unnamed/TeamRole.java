/*
 * Holds one team member's stats and draws its entry in the team panel: HP bar, head frame, body
 * frame, grade, job icon, name and leader mark. Body image slots are sized from the object data,
 * and setImageData fills them, releasing each replaced image through GDataManager. As a
 * GIRenderManager it lets the object data draw frames back through renderImageClip with this
 * role's alpha.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TeamRole implements GIRenderManager{
	public String name;/** 名字 */
	public byte job;/** 职业id */
	public int hp;/** 当前HP */
	public int maxHp;/** 最大HP */
	public int mp;/** 当前MP */
	public int maxMp;/** 最大MP */
	public int rp;/** 当前RP */
	public int maxRp;/** 最大RP */
	public int ep;/** 当前EP */
	public int maxEp;/** 最大EP */
	public byte leader = 0;/** 队长(1)队员(0) */
	public byte alpha = 0;
	public int id;/** 队员ID */
	public boolean isOnline = true;/** true加入队伍 否者离队 */
	public short grade;/** 等级*/
	private GObjectData objectData;
	private GImageData[] imageDataList = null;
	public byte sex;// 性别
		
	public TeamRole() {		
	}

	public TeamRole(short objectDataId) {
		setObjectDataId(objectDataId);
	}

	/**
	 * Current values come from the user's base attributes, and the maximums from its max fields.
	 */
	public void setAttr(GUser user) {
		this.hp = user.attr_baseHP;
		this.maxHp = user.maxHp;
		this.mp = user.attr_baseMP;
		this.maxMp = user.maxMp;
		this.rp = user.attr_baseRP;
		this.maxRp = user.maxRp;
		this.ep = user.attr_baseEP;
		this.maxEp = user.maxEp;
		this.grade = user.grade;
	}
	
	public void setCastPoint(int mp,int maxMp) {
		this.mp = mp;
		this.maxMp = maxMp;
	}
	/** 绘制选中队伍画面 */
	public void drawSelected(int x, int y, Graphics g) {	
		int color;
		if (isOnline) {
			UtilGraphics.paintHp(x + 21, y + 12, 53, hp, maxHp, g);
			color=16775065;
		} else {
			UtilGraphics.paintHp(x + 21, y + 12, 53, 0, maxHp, g);
			color=ClientPalette.GRAY;
		}
		g.drawImage(Defaults.head_small, x, y, 0);
		if (isOnline){
			/** 显示画面 */
			g.setClip(x, y - 3, 21, 27);		
			objectData.drawObjectFrame(g, 0, x + 10, y + 10, false, false, this,alpha,null);
			g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
			UtilGraphics.showNumberNormal(x - 10, y + 12, grade, g);
			// The job id picks an 8-pixel-wide cell from the icon strip, e.g. job 2 starts at x
			// 16.
			UtilGraphics.drawImageRegion(Defaults.workIconImg, x - 9, y + 2,job * 8,0, 8,8, g);
		}
		// The name is drawn only when system setting (2, 0) is on, and a leader's name moves 10 px
		// right to make room for the leader image.
		if (Defaults.testOpenSystemSet((byte) 2,(byte) 0)){
			if (this.leader == 1) {
				UtilGraphics.drawString(g, name, x + 21+10,y-Defaults.sfh+10, Defaults.TOP_LEFT, -1, color, 0);
			} else {
				UtilGraphics.drawString(g, name, x + 21, y-Defaults.sfh+10, Defaults.TOP_LEFT, -1, color, 0);
			}
		}
		if (this.leader == 1) {
			g.drawImage(Defaults.teamLeaderImg, x + 21, y-6, Defaults.TOP_LEFT);
		}
	}
	
	/**
	 * An id of -1 leaves everything unchanged; the slot array is allocated only when the object
	 * data is ready.
	 */
	public void setObjectDataId(short objectDataId) {// 设置人物主版
		if(objectDataId != -1){
			this.objectData = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,String.valueOf(objectDataId), false);
			if(this.objectData!=null && this.objectData.isReady()){
				this.imageDataList = new GImageData[objectData.imageDatas.length];
			}
		}
	}
	/**
	 * Ignored when slots are missing or the index is out of range; an imageId of -1 only releases
	 * and clears the slot.
	 */
	public final void setImageData(short imageId,int index) {
		if(imageDataList!=null && index < imageDataList.length){
			GImageData imageData = imageDataList[index];
			if(imageData!=null){
				GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, imageData.id);
			}
			imageDataList[index] = null;
			if(imageId != -1){
				imageDataList[index] = (GImageData) GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(imageId), false);
			}
		}
	}

	public void renderImageClip(Graphics g, GImageData image, int frameIndex, int pX, int pY,int arror, int type, int balanceX,byte flip) {
		// Bit 2 of flip sets the first mirror flag and bit 1 the second.
		image.drawClip(g, pX, pY, arror, (flip & 2) != 0, (flip & 1) != 0, this.alpha);				
	}

	public GImageData[] getImageList() {
		return imageDataList;
	}
	/**
	 * Releases every loaded image and drops the slots, so later setImageData calls do nothing.
	 */
	protected final void release(){
		if(this.imageDataList!=null && objectData!=null){
			for (int i = 0, lenght = this.imageDataList.length; i < lenght; i++) {
				GImageData tempImageData = this.imageDataList[i];
				if(tempImageData!=null){
					GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, tempImageData.id);
				}
			}
			this.imageDataList = null;
		}
	}
	
	public byte getBodyType() {
		return 0;
	}
}
