/*
 * One page (category) of the catalogue: a byte id, a name, then a short count of books, each read
 * by BookrackItem from the same buffer. Only when the count is zero or less does the page instead
 * read a reward description and a description. The accessors return one value per book, and the
 * 2-D arrays are rows of each book's per-grid arrays in the same order. getItem looks up a grid by
 * book and grid id, and setActionItem records the selected book and its grid.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class BookrackPage {

	static int test = 0;
//	0 图鉴基本信息
	private int id ;
	private String name;
	private String rewardDisc;
	private String disc;
	private Vector itemVector; 
	private BookrackItem actionItem;
	private BookrackPage(){
		itemVector = new Vector(); 
	};
	public static BookrackPage getInstance(IoBuffer readbuff){
		BookrackPage page = new BookrackPage();
		page.id = readbuff.getByte();//m_uint8  id，类型id
		page.name = readbuff.getString();//m_sstring pageName，类型名字
		short size = readbuff.getShort();//m_uint16 size，图鉴一本
		if(size > 0){
			for (int i = 0; i < size; i++) {
				page.add(BookrackItem.getInstance(readbuff));
			}
		}else{
			// rewardDisc and disc stay null on pages that have books.
			page.rewardDisc = readbuff.getString();
			page.disc = readbuff.getString();
		}
		return page;
	}
	
	public void add(BookrackItem item){
		this.itemVector.addElement(item);
	}
	
	public BookrackItem getActionItem() {
		return actionItem;
	}

	public String getDisc() {
		return disc;
	}

	public Image[][] getGridImage(){
		if(this.size()<1){
			return null;
		}
		Image[][] tempImage = new Image[this.size()][];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			// A row is null for a book with no grids, because getGridImage returns null then.
			tempImage[i] = ((BookrackItem)e.nextElement()).getGridImage();
			i++;
		}
		return tempImage;
	}
	public int getId() {
		return id;
	}
	/**
	 * Books with a matching id are searched in order. If the first has no such grid, later books
	 * with the same id are still tried. The result is null if none match.
	 */
	public BookrackGrid getItem(int bookId,int gridId) {
		BookrackItem tempItem;
		for (Enumeration e = itemVector.elements(); e.hasMoreElements();) {
			tempItem =(BookrackItem) e.nextElement();
			if(tempItem == null)
				continue;
			if(tempItem.getBookId()==bookId){
				BookrackGrid grid =tempItem.getGrid(gridId);
				if(grid !=null){
					return grid;
				}
				
			}
		}
		return null;
	}
	public int[] getItemColors(){
		if(this.size()<1){
			return null;
		}
		int[] tempColor = new int[this.size()];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			tempColor[i] = ((BookrackItem)e.nextElement()).getColor();
			i++;
		}
		return tempColor;
		
	}
	
	public String[][] getItemGridDisc(){
		if(this.size()<1){
			return null;
		}
		String[][] tempGridDisc = new String[this.size()][];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			tempGridDisc[i] = ((BookrackItem)e.nextElement()).getGridDesc();
			i++;
		}
		return tempGridDisc;
	}
	
	public String[][] getItemGridStateDisc(){
		if(this.size()<1){
			return null;
		}
		String[][] tempState = new String[this.size()][];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			tempState[i] = ((BookrackItem)e.nextElement()).getGridStateDisc();
			i++;
		}
		return tempState;
		
	}
	public int[][] getItemGridColors(){
		if(this.size()<1){
			return null;
		}
		
		int[][] tempColor = new int[this.size()][];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			tempColor[i] = ((BookrackItem)e.nextElement()).getGridColors();
			i++;
		}
		return tempColor;
		
	}
	
	
	public String[] getItemName(){
		if(this.size()<1){
			return null;
		}
		String[] tempName = new String[this.size()];
		int i =0;
		Enumeration e = itemVector.elements();
		while(e.hasMoreElements()){
			tempName[i] = ((BookrackItem)e.nextElement()).getBookName();
			i++;
		}
		return tempName;
	}
	public String getName() {
		return name;
	}
	public String getRewardDisc() {
		return rewardDisc;
	}
	public void setActionItem(int index,int gridIndex) {
		try {
			// A negative index keeps the current book but still sets its grid: (-1, 2) selects the
			// third grid of the current book. Out-of-range errors are swallowed.
			if(index>=0)actionItem = (BookrackItem) itemVector.elementAt(index);
			if(actionItem!=null)
				actionItem.setActionGrid(gridIndex);
		} catch (Exception e) {
			
		}
		
	}

	public int size(){
		return itemVector.size();
	}
}
