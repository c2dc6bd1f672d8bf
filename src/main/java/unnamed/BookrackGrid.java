/*
 * Holds one entry of the illustrated catalogue as read from an IoBuffer. getInstance reads the id,
 * picture id, name, state, description and a count-prefixed reward list in that order. It then
 * derives the display colour and state label from the state and loads the image by picture id.
 * getCopy later changes the state together with its colour and label, while setState changes only
 * the state byte.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 图鉴一格
 */
public class BookrackGrid {
//	0 图鉴基本信息
//	m_int32 id，图谱id
//	m_int32 wImage，图像
//	m_sstring szName，名称
//	m_uint8 state，状态 0未激活 1已激活 2完成
//	m_sstring disc，描述
//	m_uint8 rewardSize，奖励类型列表
//	m_uint8 reawardType，奖励类型
//	m_sstring rewardDisc；奖励描述
	private byte[] reawardType;
	private String[] rewardDisc;
	private byte state;
	private byte reawardSize;
	private int id;
	private int pictureId;
	private String name;
	private String disc;
	private String stateDisc;
	private int color;
	private Image image;
	/**
	 * COLORS and STATE are indexed by state 0, 1 and 2. A state outside that range throws
	 * ArrayIndexOutOfBoundsException here and in getCopy.
	 */
	private static final int[] COLORS = {ClientPalette.GRAY,ClientPalette.GREEN,ClientPalette.WHITE};
	private static final String[] STATE = {"未激活","已激活","完成"};
	private BookrackGrid(){};
	public static BookrackGrid getInstance(IoBuffer readbuff){
		BookrackGrid grid = new BookrackGrid();
		grid.id = readbuff.getInt();
		grid.pictureId = readbuff.getInt();
		grid.name = readbuff.getString();
		grid.state = readbuff.getByte();
		grid.color = COLORS[grid.state];
		grid.stateDisc = STATE[grid.state];
		grid.disc = readbuff.getString();
		grid.reawardSize = readbuff.getByte();
		// The reward arrays are parallel and sized by the count, so a count of 0 gives empty
		// arrays.
		grid.reawardType = new byte[grid.reawardSize];
		grid.rewardDisc = new String[grid.reawardSize];
		for(int i=0;i<grid.reawardSize;i++){
			grid.reawardType[i] = readbuff.getByte();
			grid.rewardDisc[i] = readbuff.getString();
		}
		grid.image = Util.getImageFromPngGroup((short) grid.pictureId);
		return grid;
	}
	public int getColor() {
		return color;
	}
	/**
	 * Keeps state, colour and label in step. For example, state 2 gives white and "完成".
	 */
	public void getCopy(byte state){
		this.state = state;
		this.color = COLORS[state];
		this.stateDisc = STATE[state];
	}
	public String getDisc() {
		return disc;
	}
	public int getId() {
		return id;
	}
	public Image getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public int getPictureId() {
		return pictureId;
	}
	public String[] getRewardDisc() {
		return rewardDisc;
	}
	public byte getRewardSize() {
		return reawardSize;
	}
	public byte[] getRewardType() {
		return reawardType;
	}
	public byte getState() {
		return state;
	}
	public String getStateDisc() {
		return stateDisc;
	}
	/**
	 * Unlike getCopy, this leaves color and stateDisc showing the old state.
	 */
	public void setState(byte state) {
		this.state = state;
	}
	
}
