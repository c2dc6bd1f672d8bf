/*
 * Equipment goods with type code 0. readMore parses the extra fields after the base record, and
 * copyFieldsMore carries them over to a copy. drawBaseInfo paints the name, icon and gear score in
 * a fixed-height block. The subtype byte is split into high and low 4-bit parts through Util, and
 * isYaoshiOrBeishi tests them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Item of Outfit
 *
 */
public class RoleOutfit extends RoleGoods {
	
	/** 信息面板高度 */
	public static final int INFO_H = Defaults.sfh * 4;

	/** 图片id */
	private short imageId;
	/** 磨损 */
	private byte breakage = 1;
	/** 榫空数 */
	private byte holeNum = 0;
	/** 最高打孔数 */
	private byte maxHoleNum = 0;
	/** 装备的评级 */
	private int gearScore = 0;
	/** 镶嵌信息 */
	private byte[] starType;
	/** 武器类型 */
	private byte weaponTyte;
	/**
	 * 产品构造函数
	 */
	public RoleOutfit() {
		super();
		setType((byte) 0);
	}

	/**
	 * 连带copy一些个数据（附加数据）
	 */
	protected RoleGoods copyFieldsMore(RoleGoods rg) {
		// The base result is cast to RoleOutfit. starType is copied into a new array, so the copy
		// does not share it. A null or empty starType leaves the copy's array untouched.
		RoleOutfit ro = (RoleOutfit) super.copyFieldsMore(rg);
		if (ro != null) {
			ro.setImageId(imageId);
			ro.setBreakage(breakage);
			ro.setHoleNum(holeNum);
			ro.setGearScore(gearScore);
			ro.setMaxHoleNum(maxHoleNum);
			ro.setWeaponTyte(weaponTyte);
			if (starType != null) {
				int size = starType.length;
				if (size > 0) {
					ro.starType = new byte[size];
					for (int i = 0; i < size; i++) {
						ro.starType[i] = starType[i];
					}
				}
			}
		}
		return ro;
	}

	/**
	 * 画出装备
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param screen
	 */
	public int drawBaseInfo(Graphics g, int x, int y, GameScreen screen) {
		// Layout example: called with (10, 50), it draws the name at (52, 54), the icon at (22,
		// 50+sfh) and the score at (22, 50+2*sfh). The returned height is always INFO_H, four
		// lines.
		x += 12;
		screen.paintGoodsName(this, x + 30, y + 4, g, false);
		y += Defaults.sfh;
		// 画道具
		screen.paintGoodsIcon(x, y, g, this, false, false);
		y += Defaults.sfh;
		String em = "装备评分:" + this.getGearScore();
		UtilGraphics.drawString(em, x, y, 20, 0, Defaults.IntroColor[7], g);
		return INFO_H;
	}
    
    public void drawStar(Graphics g,int x,int y){
        UtilGraphics.paintEquipStarLevel(g, x,y, getStarType());
    }
    public short getImageId(){
    	return imageId;
    }
    public int getGearScore() {
		return gearScore;
	}

	public byte getHoleNum() {
		return holeNum;
	}

	public byte getBreakage() {
		return breakage;
	}

	public byte getMaxHoleNum() {
		return maxHoleNum;
	}

	public byte[] getStarType() {
		return starType;
	}

	/**
	 * 取装备类型高位
	 * 
	 * @return
	 */
	public byte getSubTypeHigh() {
		return Util.getHigh4Bits(super.getSubType0());
	}
	
	/**
	 *  取装备类型低位
	 */
	public byte getSubTypeLow() {
		return Util.getLow4Bits(super.getSubType0());
	}

	public byte getWeaponTyte() {
		return weaponTyte;
	}

	public boolean isYaoshiOrBeishi(){
		// True when the low part is 2 and the high part is 3 or 4.
		return getSubTypeLow()==2&&(getSubTypeHigh()==4||getSubTypeHigh()==3);
	} 

	/**
	 * 读取附加装备信息
	 * 
	 * @param io
	 *            作为输入的ByteBuffer
	 */
	protected void readMore(IoBuffer io) {
		super.readMore(io);
		// Field order after the base record: max holes, holes, upgrade byte, star count followed
		// by that many bytes, gear score int, breakage byte, image id short.
		setMaxHoleNum(io.getByte());
		setHoleNum(io.getByte());
		setUpGrade(io.getByte());
		byte starTypeNum = io.getByte();
		// With a count of zero or less no bytes follow, and starType keeps its previous value.
		if (starTypeNum > 0) {
			starType = new byte[starTypeNum];
			for (int i = 0; i < starType.length; i++) {
				starType[i] = io.getByte();
			}
		}
        setGearScore(io.getInt());
		setBreakage(io.getByte());
        imageId = io.getShort();
	}

	public void setBreakage(byte breakage) {
		this.breakage = breakage;
	}

	public void setGearScore(int gearScore) {
		this.gearScore = gearScore;
	}

	public void setHoleNum(byte holeNum) {
		this.holeNum = holeNum;
	}

	public void setImageId(short imageId) {
		this.imageId = imageId;
	}

	public void setMaxHoleNum(byte maxHoleNum) {
		this.maxHoleNum = maxHoleNum;
	}

	public void setStarType(byte[] starType) {
		this.starType = starType;
	}

	public void setWeaponTyte(byte weaponTyte) {
		this.weaponTyte = weaponTyte;
	}
}
