/*
 * Shows a role's achievements in three floating views that share dialog id 190: a paged
 * achievement list, a paged experience table and a reward detail. Each view is fetched with
 * message 704, 705 or 706. processMessage parses the reply into fields, then processLodingBack
 * sets the dialog value and opens the dialog. init, draw and keyProcess all branch on that value.
 * currentPage and totalPage are shared by the list and experience views, and one instance lives in
 * a static field that releasing the list clears.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.Palette;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoleAchievement extends AbstractFunctionSet{
	private static final String[] ACHIEVE_TYPE = { "对战成就", "社交成就", "宠物成就", "装备道具", "成就组" };
	private static RoleAchievement instance;
	/**
	 * Category byte sent first in every 704 request; it is -1 until setAchievementType is called.
	 */
	private byte achivementType = -1;
	
	private byte currentPage = 0;
	private byte totalPage;
	
	private String achieveTitle;
	private int[] achieveId;
	private String [] achieveName;
	private byte[] achieveComplete;
	private String [] achieveNeed;
	private String [] achieveExp;
	private String [] achieveDisc;
	
	/**
	 * Two images, picked by an entry's completion byte and loaded in initAchieveListView.
	 */
	private Image [] achieveImage = new Image[2];
	
	/**
	 * Number of entries on the current list page; it bounds achieveIndex.
	 */
	private byte row;
	
	private byte achieveSize;
	
	//0---显示成就列表
	//1---显示阅历信息列表
	//2---显示阅历奖励详情
	private final static byte DIALOG_ACHIEVE_LIST = 0;
	private final static byte DIALOG_ACHIEVE_EXP = 1;
	private final static byte DIALOG_ACHIEVE_EXPPRESENT_DETAIL = 2;
	/**
	 * Selects which view init, draw and keyProcess serve; it is set only in processLodingBack.
	 */
	private byte dialog;
	
	private String [] achieve_expAttr = null;
	private String [] achieve_expNum = null;
	private String [] achieve_expAttrOpen = null;
	private String [] achieve_expPresentId = null;
	private String achieve_expScore;
	
	private int expPresentIconId = -1;
	private String expPresentName = null;
	private String expPresentInfo = null;
	
	/**
	 * Selected row on the current list page, from 0 to row - 1.
	 */
	private byte achieveIndex = 0;
	
	/**
	 * Rows visible at once in the list view.
	 */
	private final static byte MAXNUM_ONSHOW = 3;
	private RoleAchievement(){}
	
	public void keyPressed(){
	}
	
	/**成就列表button事件触发*/
	private void pressedOfDialogAchiveList(int key){
		// Key -7 drops the singleton and sets state 11. Keys -6 and -5 switch to the experience
		// view starting from its first page.
		switch(key){
		case -7:
			realeseAchiveeList();
			
			setState((short) 11);
			break;
			//查看阅历。
		case -6:
		case -5:
			this.currentPage = 0;
			sendGetROLE_ACHIEVE_EXP_Message();
			break;
		}
	
		// A second switch moves the selection or the page; keys handled by the first switch match
		// nothing here.
		switch(key){
		case -1:
			// Pre-decrement then clamp: index 0 becomes -1 and is reset to 0.
			achieveIndex = --achieveIndex < 0 ? 0 : achieveIndex;
			break;
		case -2:
			// Pre-increment, then undo on overflow: with row 3, index 2 becomes 3, which is
			// greater than 2, so it is decremented back to 2.
			achieveIndex = ++achieveIndex > row - 1 ? --achieveIndex : achieveIndex;
			break;
		case -3:
			// Paging only sends a request; currentPage is read back from the reply when that reply
			// has entries.
			if(currentPage-1>=0){
				currentPage--;
				//向服务端请求数据
				this.sendGetROLE_ACHIEVE_LIST_Message();
			}
			break;
		case -4:
			if(currentPage+1 < totalPage){
				currentPage++;
				//向服务端请求数据
				this.sendGetROLE_ACHIEVE_LIST_Message();
			}
			break;
		}
	}
	
	private void pressedOfDialogAchieveExp(int key){
		
		// The UI handles the key first, so the list selection is current before key 48 reads it.
		ui.keyEvent(key);
		
		switch(key){
		case -7:
		case -6:
		case -5:
			//返回到成就列表.
			this.sendGetROLE_ACHIEVE_LIST_Message();
			break;
		case 48:
			// A present id of -1 marks a row with no reward, so no detail request is sent; the
			// same test decides whether draw shows the 详情 hint.
			if(Integer.parseInt(this.achieve_expPresentId[this.screen.getUI_List(0).GetCommand()])!=-1)
			this.sendROLE_ACHIEVE_EXP_REWARD_DETAIL_Message();
			break;
		case -3:
			if(currentPage-1>=0){
				currentPage--;
				//向服务端请求数据
				this.sendGetROLE_ACHIEVE_EXP_Message();
			}
			break;
		case -4:
			if(currentPage+1 < totalPage){
				currentPage++;
				//向服务端请求数据
				this.sendGetROLE_ACHIEVE_EXP_Message();
			}
			break;
		}
		
	}
	
	private void pressedOfDilaogExpPresentDetail(int key){
		switch(key){
		case -7:
		case -6:
		case -5:
			//返回到阅历列表.
			this.sendGetROLE_ACHIEVE_EXP_Message();
			break;
		}
	}
	
	public static RoleAchievement getInstance(){
		if(instance == null)
			instance = new RoleAchievement();
		return instance;
	}
	
	/**
	 * Clears the static instance, so the next getInstance builds a fresh object with every field
	 * reset.
	 */
	private void realeseAchiveeList(){
		achieveIndex=0;
		instance = null;
	}
	
	/**发包*/
	public boolean sendGetROLE_ACHIEVE_LIST_Message(){
		// Each request enters the loading state first, and each reply parser sets LOADINGBACK.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();

		/**分类*/
		sendBuffer.putByte(achivementType);
		sendBuffer.putByte(currentPage);
		
		return network.SendData(704, sendBuffer.toBuffer());
		
		}
	
	private boolean sendGetROLE_ACHIEVE_EXP_Message(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(currentPage);
		
		return network.SendData(705, sendBuffer.toBuffer());
		
	}
	
	private boolean sendROLE_ACHIEVE_EXP_REWARD_DETAIL_Message(){
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		// Sends the present id of the row selected in list 0, as a string.
		sendBuffer.putString(this.achieve_expPresentId[this.screen.getUI_List(0).GetCommand()]);
		
		return network.SendData(706, sendBuffer.toBuffer());
		
	}
	
	private void processGetROLE_ACHIEVE_LIST_Message(){
		setLoadingState(GameWorld.LOADINGBACK);
		
		// Reply layout: a count byte. Only when it is positive do a page byte, a total-page byte
		// and, per entry, an int id, name, completion byte, need, experience and description
		// follow. A zero count reads nothing more and keeps the old arrays.
		achieveSize = readBuffer.getByte();
		if(achieveSize>0){
			row = achieveSize;
			
			currentPage = readBuffer.getByte();
			totalPage = readBuffer.getByte();
			
			achieveId = new int[achieveSize];
			achieveName = new String [achieveSize];
			achieveComplete = new byte[achieveSize];
			achieveNeed = new String [achieveSize];
			achieveExp = new String [achieveSize];
			achieveDisc = new String [achieveSize];
			for(int i=0;i<achieveSize;i++){
				achieveId[i] = readBuffer.getInt();
				achieveName[i] = readBuffer.getString();
				achieveComplete[i] = readBuffer.getByte();
				achieveNeed[i] = readBuffer.getString();
				achieveExp[i] = readBuffer.getString();
				achieveDisc[i] = readBuffer.getString();
			}
		}
		else{
			gameWorld.alertManager.addMsg("没有可查看的成就");
		}
	}
	
	private void processROLE_ACHIEVE_EXP_Message(){
		setLoadingState(GameWorld.LOADINGBACK);
		
		byte result = readBuffer.getByte();
		// Result 1 means data follows; otherwise the old experience arrays remain and dialog 705
		// still opens with them if any were loaded.
		if(result == 1 ){
			currentPage = readBuffer.getByte();
			totalPage = readBuffer.getByte();
			byte infoSize = readBuffer.getByte();
			
			achieve_expAttr = new String[infoSize];
			achieve_expNum = new String[infoSize];
			achieve_expAttrOpen = new String[infoSize];
			achieve_expPresentId = new String[infoSize];
			for(int i=0;i<infoSize;i++){
				// Each entry is read as number, attribute, open flag, present id; the score string
				// follows all entries.
				achieve_expNum[i] = readBuffer.getString();
				achieve_expAttr[i] = readBuffer.getString();
				achieve_expAttrOpen[i] = readBuffer.getString();
				achieve_expPresentId[i] = readBuffer.getString();
			}
			
			this.achieve_expScore = readBuffer.getString();
			
			
			
		}
		else{
			gameWorld.alertManager.addMsg("没有可查看的阅历");
		}
		
	}
	
	private void processROLE_ACHIEVE_EXP_REWARD_DETAIL_Message(){
		setLoadingState(GameWorld.LOADINGBACK);
		

			// Read order is icon id, info, name.
			this.expPresentIconId = readBuffer.getInt();
			this.expPresentInfo = readBuffer.getString();
			this.expPresentName = readBuffer.getString();
			
	
	}
	
	@Override
	public void processLodingBack(int msgId) {
		switch(msgId){
		case 704:
			// Only a non-empty list opens the dialog; the experience reply needs loaded data and
			// the detail reply always opens it.
			if(achieveSize>0){			
				dialog = DIALOG_ACHIEVE_LIST;
				setDialog((short) 190);

			}
			break;
			case 705:
				if(achieve_expPresentId!=null){
					dialog = DIALOG_ACHIEVE_EXP;
					setDialog((short) 190);
				}
				break;
			case 706:
				dialog = DIALOG_ACHIEVE_EXPPRESENT_DETAIL;
				setDialog((short) 190);
				break;
		}
	}
	
	@Override
	public void processMessage(int msgId) {
		switch(msgId){
		case 704:
			processGetROLE_ACHIEVE_LIST_Message();
			break;
			case 705:
				processROLE_ACHIEVE_EXP_Message();
				break;
			case 706:
				processROLE_ACHIEVE_EXP_REWARD_DETAIL_Message();
				break;
		}
	}
	

	
	@Override
	public void draw(Graphics g, short dialogId) {
		switch(dialog){
		case DIALOG_ACHIEVE_LIST:
			drawAchieveListView(g);
			break;
		case DIALOG_ACHIEVE_EXP:
			drawAchieveExpView(g);
			break;
		case DIALOG_ACHIEVE_EXPPRESENT_DETAIL:
			drawExpPresentDetail(g);
			break;
		}
	}
	
	/**绘制成就列表*/
	private void drawAchieveListView(Graphics g){
		if(achieveSize>0){
			UtilGraphics.paintFloatingDailog(achieveTitle, g);
			
			byte index = 0;
			// Scrolls so the selection stays on the last visible slot: with row 5 and achieveIndex
			// 4, index is 4 + 1 - 3 = 2, and the slots show entries 2, 3 and 4.
			if(row>MAXNUM_ONSHOW){
				if(achieveIndex+1>MAXNUM_ONSHOW)
					index = (byte) (achieveIndex+1 - MAXNUM_ONSHOW);
			}
			
			// Boxes are 350 by 59 and start 5 pixels inside the dialog; rows sit 64 apart from y
			// 37, at 37, 101 and 165.
			int boxW = 360 - 5*2;
			int boxH = 69 - 5*2;
			int lineSpace = 5 + Defaults.sfh;
			int boxX = Defaults.DIALOG_LEFTX + 5;
			int boxY = 5 + 32;
			int boxRight = boxX+boxW;
			int color1 = 0;
			int color2 = 0;
			for(byte i=0;i<MAXNUM_ONSHOW;i++){
				//上面需要留出板块的位置
				boxY = 37 + i * 64;
				
				// Slots past the last entry still draw an empty box, so a page always shows three
				// frames.
				if(i + index < row){
					byte index2 = (byte) (i + index);
					//选中成就
					if(index2==achieveIndex){
						color1 = ClientPalette.FBBodyFontSelectColor;
						color2 = 7232059;
					}
					else{
						// Unselected entries are gray when the completion byte is 0 and use
						// 7590856 otherwise.
						color1 = achieveComplete[index2]==0? ClientPalette.GRAY : 7590856;
						color2 = -1;
					}

						
					UtilGraphics.paintBoxSmall(
							boxX, boxY, boxW, boxH, 
							color2, g);
					
					int x = boxX + 5;
					int y = boxY + 5;
					UtilGraphics.drawString(achieveName[index2], x, y, Defaults.TOP_LEFT, -1, color1, g);
					UtilGraphics.drawString(achieveNeed[index2], boxRight - 5*2, y, Defaults.RIGHT_TOP, -1, color1, g);

					y = boxY + lineSpace;
					UtilGraphics.drawString(achieveDisc[index2], x, y + 5, Defaults.TOP_LEFT, -1, color1, g);
					UtilGraphics.drawString("阅历:"+achieveExp[index2], boxRight - 5*2, y + 5, Defaults.RIGHT_TOP, -1, color1, g);
					if(achieveImage!=null)
						g.drawImage(achieveImage[achieveComplete[index2]], boxRight - 5*17, y + 5-3-lineSpace, Defaults.TOP_HCENTER);

				}
				else{
					UtilGraphics.paintBoxSmall(
							boxX, boxY, boxW, boxH, 
							-1, g);
				}
			}
			UtilGraphics.drawScrolBar(row, 1, achieveIndex, Defaults.CANVAS_W, 28, Defaults.dialogBodyHight - 28, g);

			UtilGraphics.paintPageNumberAndTriangle(
					g, currentPage, totalPage, 
					Defaults.CANVAS_WW,
					Defaults.CANVAS_H-36-15, 
					false);
		}
	}
	
	private void drawAchieveExpView(Graphics g){
		UtilGraphics.paintFloatingDailog("阅历", g);
		UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX+2, 32, 
				356, 28);
		UtilGraphics.drawString(
				"阅历："+achieve_expScore, 
				Defaults.CANVAS_WW, 32, Defaults.TOP_HCENTER, 
				136, 
				9291327, g);
		if(ui!=null)
			ui.draw(g);
		UtilGraphics.paintPageNumberAndTriangle(g, currentPage, this.totalPage, Defaults.CANVAS_WW, 
				212, false);
		// Reads the selected row's present id on every frame; -1 hides the 详情 hint.
		if(Integer.parseInt(this.achieve_expPresentId[this.screen.getUI_List(0).GetCommand()])!=-1)
			UtilGraphics.paintAlertAtCommand("详情", g);
	}
	
	private void drawExpPresentDetail(Graphics g){
		UtilGraphics.paintFloatingDailog("详情", g);
		int biasx = Defaults.DIALOG_LEFTX + 10;
		if(this.expPresentIconId!=-1)
		this.screen.paintRoleGoodsIcon(
				String.valueOf(this.expPresentIconId), biasx, 37, g, 
				0, 0, -1, true, false);
		// The level shown is always 1 and 绑定 is drawn every time; only the icon, name and
		// description come from the reply.
		int weaponLevel = 1; //物品等级
		UtilGraphics.drawString(
				expPresentName, 
				biasx+28, 37, 
				Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);
		UtilGraphics.drawString(
				"物品等级： "+weaponLevel, 
				biasx, 37 + 20, 
				Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);
		int y = 37 +Defaults.sfh+20;
		UtilGraphics.drawString(
				"绑定", biasx, y, Defaults.TOP_LEFT, -1, ClientPalette.BLUE, g);
		int w = Defaults.CANVAS_W - biasx - 5;
		int h = y + Defaults.sfh; 
		UtilGraphics.drawStringCutLine(
				"描述: " + expPresentInfo, biasx, h, w, Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);
	}

	@Override
	public void init(short dialogId) {
		// The detail view has no init step and draws straight from the fields.
		switch(dialog){
		case DIALOG_ACHIEVE_LIST:
			initAchieveListView();
			break;
			case DIALOG_ACHIEVE_EXP:
				this.initAchieveExpView();
				break;
		}
	}
	
	private void initAchieveListView(){
		// Images load only after a list reply with entries, and the selection resets to the first
		// row.
		if(achieveId!=null){
			for(int i=0;i<achieveImage.length;i++)
				achieveImage[i] = Util.createImage("/ui/achieve"+i+".png");
			achieveIndex = 0;
		}
	}
	
	private void initAchieveExpView(){
		if(achieve_expAttr!=null && achieve_expNum!=null){
			this.initUI("/data/ui/commList2.bin");
			
			UI_List list = this.screen.getUI_List(0);
			list.highLightType = false;
			list.highLightType = false;
			// The list is shortened by 28, the height of the score panel drawn at y 32.
			list.h-=28;
			list.setTitle(new String[]{"属性加成", "阅历"});
			// Column 0 holds the attribute and column 1 the number, matching the title order.
			String [][] data = new String[achieve_expAttr.length][list.getColumn()];
			for(byte i = 0;i<data.length;i++){
				data[i][0] = this.achieve_expAttr[i];
				data[i][1] = this.achieve_expNum[i];
			}
			
			int [][]color = new int[achieve_expAttr.length][list.getColumn()];
			for(byte i = 0;i<achieve_expAttr.length;i++){
				// Open flag 0 colours both cells with Palette.COLORS[1], and any other value with
				// COLORS[3]; the flag must parse as an int.
				if(Integer.parseInt(this.achieve_expAttrOpen[i])==0)
					color[i] = new int[]{Palette.COLORS[1],Palette.COLORS[1]};
				else
					color[i] = new int[]{Palette.COLORS[3],Palette.COLORS[3]};
			}
			list.init(
					(Image[][]) null,
					data,
					color,
					null);
			
			ui.autoLayout();
			// Placed after autoLayout at 32 + 28 = 60, just under the score panel.
			list.y = 60;
		}
	}
	
	@Override
	public boolean function(short dialogId) {
		// No dialog function is handled, so this always returns false.
		boolean res = false;
		return res;
	}

		
	
	@Override
	public void processAlert(int tag, boolean rslt) {

	}
	
	@Override
	public void release() {
		super.release();
		// After the base class releases, the singleton is dropped as well.
		this.realeseAchiveeList();
	}
	@Override
	public void keyProcess(int key, short dialogId) {
		switch(dialog){
		case DIALOG_ACHIEVE_LIST:
			pressedOfDialogAchiveList(key);
			break;
		case DIALOG_ACHIEVE_EXP:
			pressedOfDialogAchieveExp(key);
			break;
		case DIALOG_ACHIEVE_EXPPRESENT_DETAIL:
			pressedOfDilaogExpPresentDetail(key);
			break;
		}
	}
	
	public void setAchievementType(byte n) {
		achivementType = n;
	}
	
	public byte getAchievementType(){
		return achivementType;
	}

	public void setAchieveName(String title) {
		this.achieveTitle = title;
	}
}
