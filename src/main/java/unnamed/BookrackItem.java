/*
 * One book of the catalogue. getInstance reads the book id, name, description and count-prefixed
 * rewards, then a short count of BookrackGrid entries, each read in turn from the same buffer. The
 * grids keep their insertion order in gridVector. The getGrid* methods project them into parallel
 * arrays with the same index, returning null when there are none, and setActionGrid selects a grid
 * by that index.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class BookrackItem {
	
	static int test = 0;
	private BookrackGrid actionGrid;
	private int bookId;
	private String bookName;
	private String bookDisc;
	private int color;
	private byte bookReawardSize;
	private byte[] bookReawardType;
	private String[] rewardDisc;
	private Vector gridVector;
	
	public BookrackItem(){
		gridVector =new Vector();
	}
	public static BookrackItem getInstance(IoBuffer readbuff){
		BookrackItem book = new BookrackItem();
		book.bookId = readbuff.getInt();//m_int32 bookId，图谱id
		book.bookName = readbuff.getString();//m_sstring bookName，名称
		book.bookDisc = readbuff.getString();//m_sstring disc，描述
		book.bookReawardSize = readbuff.getByte();//m_uint8 reawardSize，奖励类型列表
		book.bookReawardType = new byte[book.bookReawardSize];//m_uint8 reawardType，奖励类型
		book.rewardDisc = new String[book.bookReawardSize];//m_sstring rewardDisc；奖励描述
		for (int i = 0; i < book.bookReawardSize; i++) {
			book.bookReawardType[i] = readbuff.getByte();
			book.rewardDisc[i] = readbuff.getString();
		}
		// Every book's colour is white; only grids vary.
		book.color = ClientPalette.WHITE;//默认白色
		short size = readbuff.getShort();//m_uint16 size，图鉴一格
		// A count of zero or less reads no grids.
		if(size>0){
			for (int i = 0; i < size; i++) {
				book.add(BookrackGrid.getInstance(readbuff));
			}
		}
		return book;
	}
	public void add(BookrackGrid grid){
		this.gridVector.addElement(grid);
	}
	public BookrackGrid getActionGrid() {
		return actionGrid;
	}
	public String getBookDisc() {
		return bookDisc;
	}
	public int getBookId() {
		return bookId;
	}
	public String getBookName() {
		return bookName;
	}
	public byte getBookRewardSize() {
		return bookReawardSize;
	}
	public byte[] getBookRewardType() {
		return bookReawardType;
	}
	public int getColor() {
		return color;
	}
	/**
	 * A linear search that returns the first grid with the id, or null.
	 */
	public BookrackGrid getGrid(int gridId){
		for (Enumeration e = gridVector.elements(); e.hasMoreElements();) {
			BookrackGrid i = (BookrackGrid) e.nextElement();
			if(i!=null&&i.getId()==gridId){
				return i;
			}
		}
		return null;
	}
	public int[] getGridColors(){
		if(this.size()<1){
			return null;
		}
		// The index matches gridVector order. For example, grids in states 0, 1, 2 give gray,
		// green, white.
		int[] tempColor = new int[this.size()];
		int i =0;
		for (Enumeration e = gridVector.elements(); e.hasMoreElements();) {
			tempColor[i] = ((BookrackGrid) e.nextElement()).getColor();
			i++;
		}
		return tempColor;
		
	}
	public String[] getGridDesc(){
		if(this.size()<1){
			return null;
		}
		String[] bookGridDesc= new String[this.size()];
		int i =0;
		for (Enumeration e = gridVector.elements(); e.hasMoreElements();) {
			bookGridDesc[i] = ((BookrackGrid) e.nextElement()).getName();
			i++;
		}
		return bookGridDesc;
	}
	public Image[] getGridImage(){
		if(this.size()<1){
			return null;
		}
		Image[] bookGridImage= new Image[this.size()];
		int i =0;
		for (Enumeration e = gridVector.elements(); e.hasMoreElements();) {
			bookGridImage[i] = ((BookrackGrid) e.nextElement()).getImage();
			i++;
		}
		return bookGridImage;
	}

	public String[] getGridStateDisc(){
		if(this.size()<1){
			return null;
		}
		String[] bookGridState= new String[this.size()];
		int i =0;
		for (Enumeration e = gridVector.elements(); e.hasMoreElements();) {
			bookGridState[i] = ((BookrackGrid) e.nextElement()).getStateDisc();
			i++;
		}
		return bookGridState;
	}
	public String[] getRewardDisc() {
		return rewardDisc;
	}
	public void setActionGrid(int index) {
		// A negative index clears the selection. An index past the end makes elementAt throw,
		// which is swallowed, so the previous selection stays.
		try {
			if(index>=0)actionGrid = (BookrackGrid) gridVector.elementAt(index);
			else actionGrid = null;
		} catch (Exception e) {
			
		}
		
	}
	/**
	 * Counts grids, including any null element; the array builders size their results with it.
	 */
	public int size(){
		return gridVector.size();
	}
}
