/*
 * Keeps the singleton today's-guide screen: it requests the guide pages with command 694, turns
 * the received pages into a row of page labels with trees, and sends the selected grid's action
 * with command 695. Replies and item updates (696) come in through processMessage. The
 * loading-back step for 694 opens dialog 187, and init then rebuilds the UI from pageVector. Keys
 * and drawing go through state: the default state drives the guide UI and its optional menu, and
 * the info state shows the text of an info reply until a key closes it. update() keeps page in
 * step with the focused label, and action() reads from page.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ActivityPointSet  extends AbstractFunctionSet {
	
	/**
	 * draw and keyProcess both switch on state, so only these two values do anything.
	 */
	private static final byte STATE_DEFAULT = 0;
	
	private static final byte STATE_INFO = 1;
	
	/**
	 * These codes are compared both with grid.getActType() and with the type byte at the head of a
	 * successful 695 reply.
	 */
	private static final byte ACTION_INFO					= 0x01;
	
	/**
	 * 提示跳转/移动等导航数据，需要有提示框
	 */
	private static final byte ACTION_NAVIGATION				= 0x02;
	
	/**
	 * 客户端客户端功能
	 */
	private static final byte ACTION_CIENT_FUNCTION			= 0x03;
	
	/**
	 * 服务端客户端功能
	 */
	private static final byte ACTION_SERVER_FUNCTION		= 0x04;
	
	/**
	 * Order matters: the index of each page here becomes its label id in initTodayGuide, and
	 * update() uses that id to index back into this vector.
	 */
	private Vector pageVector=new Vector();
	
	/**
	 * release() sets this to null, so the next getInstance() builds a fresh set with an empty
	 * pageVector.
	 */
	private static ActivityPointSet instance;
	
	/**
	 * Text from an info-type 695 reply; drawInfo paints it while state is STATE_INFO.
	 */
	private String info;
	
	/**
	 * Set by update() from the focused label; getActionGrid and so action() and drawInfo read
	 * through it.
	 */
	private ActivityPage page;
	
	private ActivityPage actionPage;
	
	private byte state;
	
	private ActivityPointSet() {
		super();
	}
	
	/**
	 * 处理所点活动点的操作
	 */
	private void action(){
		// Null when no page is focused yet or the page has no action item, and then the key does
		// nothing.
		ActivityGrid grid= getActionGrid();
		if(grid!=null){
			System.out.println("getActionGrid: "+grid.getDisc()+", type = "+grid.getActType());
			switch (grid.getActType()) {
			case ACTION_CIENT_FUNCTION:
			case ACTION_INFO:
			case ACTION_SERVER_FUNCTION:
				//send server request
				send_TODAY_GUIDE_DEAL_ACTION(grid, false);
				break;
			case ACTION_NAVIGATION:
				// A navigation grid needs two presses: the first opens a two-choice menu, the next
				// reads its command. Commands -3 and -1 keep the menu, -2 closes it, and any other
				// command sends the request with show true only for command 1.
				if(menu!=null){
					byte cmd= menu.getCommand();
					switch (cmd) {
					case -3:
					case -1:
						break;
					case -2:
						menu=null;
						break;
					default:
						back((short)10);
						send_TODAY_GUIDE_DEAL_ACTION(grid,cmd==1);
						break;
					}
				}else{
					initMenu(new String[]{"导航","传送"});
				}
				break;
				default:
					break;
			}
		}
	}
	
	private void addPage2UI(ActivityPage page,UI_PageLable sample,byte id){
		// Each page gets its own clone of the sample label, laid out left to right: with sample.x
		// 0, width 80 and id 2, x is 160. The left and right focus links point at the neighbouring
		// ids, and initTodayGuide closes the two ends into a ring.
		UI_PageLable pl=(UI_PageLable) sample.clone();
		pl.setLabel(page.getDisc());
		pl.id=id;
		pl.x=(short) (sample.x+pl.w*pl.id);
		pl.lfFocusIndex=(byte) (pl.id-1);
		pl.rtFocusIndex=(byte) (pl.id+1);
		
		// The label's first tree sits just under the label at a fixed width of 240 and is filled
		// from the page's item and grid texts and colours.
		UI_Tree item=pl.getUI_Tree(0);
		item.x=sample.x;
		item.y=(short) (pl.y+pl.h);
		item.w=(short) 240;
		item.init(page.getItemDiscs(), page.getItemGridDisc(), page.getItemColors(), page.getItemGridColors());
		ui.addItem(pl);
	}

	/**
	 * 删除页面
	 * @param page
	 */
	private void delete(ActivityPage page){
		pageVector.removeElement(page);
	}

	private void drawInfo(Graphics g){
		// Needs getActionGrid() to be non-null, because its description is the dialog title. The
		// text then wraps inside 360 minus a 12-pixel margin on each side.
		UtilGraphics.paintFloatingDailog(getActionGrid().getDisc(), g);
		int drawX=Defaults.DIALOG_LEFTX+12;
		
		int stringWidth=360-12-12;
		UtilGraphics.drawStringCutLine(info, drawX, 32, stringWidth, 7590856, g);
	}
	
	private void drawTODAY_GUIDE(Graphics g){
		UtilGraphics.paintFloatingDailog("今日指引", g);
		if(ui!=null) ui.draw(g);
		if(menu!=null) menu.draw(g);
	}
	
	/**
	 * 取当前选中的条目
	 */
	private ActivityGrid getActionGrid(){
		ActivityGrid item=null;
		if(page!=null){//动作所点活动点
			ActivityItem actonItem=page.getActionItem();
			if(actonItem!=null) item=actonItem.getActionGrid();
		}
		return item;
	}
	
	/**
	 * Searches the pages in order and returns the first grid with a matching id, or null when no
	 * page has one.
	 */
	private ActivityGrid getGrid(int id){
		ActivityGrid item=null;
		
		ActivityPage page;
		for(Enumeration pages=pageVector.elements();pages.hasMoreElements();){
			page=(ActivityPage) pages.nextElement();
			if((item=page.getGrid(id))!=null) break;
		}
		return item;
	}
	
	public static ActivityPointSet getInstance(){
		if(instance==null)instance=new ActivityPointSet();
		return instance;
	}
	
	private void initTodayGuide(){
		// The sample label is cloned from UI element 2 before the loaded items are removed, so it
		// is still there to copy.
		initUI("/data/ui/RoleAttribute.bin");
		
		UI_PageLable sample=(UI_PageLable) ((UI_PageLable)ui.getUI((byte) 2)).clone();
		
		//remove old data
		int size=ui.size();
		for(int i=0;i<size;i++){
			ui.deleteItem(i);
		}
		ui.autoLayout();
		//add activity page
		int pageCount=pageVector.size();
		// Needs at least one page; the UI width is split evenly, so 240 across 3 pages gives
		// labels 80 wide.
		sample.w=(short) (ui.w/pageCount);
		sample.x=ui.x;
		sample.y=(short) (ui.y+4+32);
		sample.gu.h=ui.h;
		// i is both the label id and the page's index in pageVector, which is the link that
		// update() depends on.
		byte i=0;
		ActivityPage page;
		for(Enumeration pages=pageVector.elements();pages.hasMoreElements();i++){
			page=(ActivityPage) pages.nextElement();
			addPage2UI(page,sample,i);
		}
		
		//search head and tail to build relationship
		UI_PageLable tail= (UI_PageLable) ui.getTailUI();
		UI_PageLable head= (UI_PageLable) ui.getHeadUI();
		tail.rtFocusIndex=head.id;
		head.lfFocusIndex=tail.id;
		ui.setFocus((byte) (0));
		ui.commandType=GameUI.CMD_TYPE_BOTH;
		state=STATE_DEFAULT;
	}
	
	private void keyDefault(int keyCode){
		// An open menu takes the key. Otherwise the UI moves focus and update() resyncs page. In
		// both cases the switch below still runs for the same key.
		if(menu!=null){
			menu.keyEvent(keyCode);
		}else{
			ui.keyEvent(keyCode);
			update();
		}
		switch (keyCode) {
		// Key -7 closes an open menu first, and leaves the screen only when no menu is open.
		case -7:
			if(menu==null){
				back2Pre();
			}else menu=null;
			break;
		case -6:
		case -5:
			action();
			break;
		}
	}
	
	/**
	 * Any of the three keys leaves the info text and goes back to the guide view.
	 */
	private void keyInfo(int keyCode){
		switch (keyCode) {
		case -7:
		case -6:
		case -5:
			state=STATE_DEFAULT;
			break;
		}
	}
	
	private void process_TODAY_GUIDE_DEAL_ACTION(){
		setLoadingState(GameWorld.NOLOADING);
		// A 695 reply starts with a success flag. On failure only a message string follows, and
		// addMsg shows it.
		if(readBuffer.getBoolean()){
			byte actType=readBuffer.getByte();
			switch (actType) {
			case ACTION_CIENT_FUNCTION:
				// For a client function, the rest of gameWorld.readBuffer goes to a new Controller
				// tagged with the action type. Server-function and navigation replies read nothing
				// more.
				Controller controller = new Controller(gameWorld);
				controller.setCmdType(actType);
				controller.readAndProcess(gameWorld.readBuffer);
				break;
			case ACTION_SERVER_FUNCTION:
				break;
			case ACTION_INFO:
				info=readBuffer.getString();
				state=STATE_INFO;
				break;
			case ACTION_NAVIGATION:
				break;
			}
		}else addMsg(readBuffer.getString());
	}
	
	private void process_TODAY_GUIDE_INFO(){
		if(readBuffer.getBoolean()){
			read(readBuffer);
			// Only a reply that leaves pages asks for the loading-back step that opens the guide
			// dialog. Otherwise loading just ends.
			setLoadingState(pageVector.isEmpty()?GameWorld.NOLOADING:GameWorld.LOADINGBACK);
		}else{
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}
	
	private void process_TODAY_GUIDE_ITEM_UPDATE(){
		// Only update type 0 is handled: the received grid is copied into the existing grid with
		// the same id, and an unknown id is ignored.
		byte updateType=readBuffer.getByte();
		switch(updateType){
		case 0:
			ActivityGrid update=ActivityGrid.getInstance(readBuffer);
			ActivityGrid old=getGrid(update.getId());
			if(old!=null) {
				System.out.println("update....."+old.getDisc());
				old.getCopy(update);
			}
			break;
		}
	}
	
	private void read(IoBuffer buffer){
		// The count is a signed byte. A count of zero or less keeps the current pages, and a
		// positive count replaces them all.
		byte count=buffer.getByte();
		if(count>0){
			clear();
			for(int i=0;i<count;i++){
				add(ActivityPage.getInstance(buffer));	
			}
		}
	}
	
	private void refresh(){
		
	}
	
	private boolean send_TODAY_GUIDE_DEAL_ACTION(ActivityGrid item,boolean show){
		// The payload is the grid id as an int, its action type as a byte and the show flag, sent
		// as command 695 while loading shows.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(item.getId());
		sendBuffer.putByte(item.getActType());
		sendBuffer.putBoolean(show);
		return network.SendData(695, sendBuffer.toBuffer());
	}
	
	private void update() {
		// Casts the focused item to a page label and uses its id as the page index, so ids must
		// match pageVector order.
		UI_PageLable caption = (UI_PageLable)ui.getAction();
		int id=caption.id;
		page= (ActivityPage) pageVector.elementAt(id);
		UI_Tree t=caption.getUI_Tree(0);
		page.setActionItem(t.getCurrentTitle(),t.getCurrentListItem());
	}
	
	public void add(ActivityPage page){
		pageVector.addElement(page);
	}
	
	protected void clear(){
		// super.clear() runs before the pages are emptied, so base state and pages are reset
		// together.
		super.clear();
		pageVector.removeAllElements();
	}
	
	@Override
	public void draw(Graphics g, short type) {
		switch (state) {
		case STATE_DEFAULT:
			drawTODAY_GUIDE(g);
			break;
		case STATE_INFO:
			drawInfo(g);
			break;
		}
	}

	@Override
	public boolean function(short type) {
		return false;
	}

	public ActivityPage getActionPage() {
		return actionPage;
	}

	@Override
	public void init(short type) {
		initTodayGuide();
	}

	@Override
	public void keyProcess(int keyCode, short type) {
		switch (state) {
		case STATE_DEFAULT:
			keyDefault(keyCode);
			break;
		case STATE_INFO:
			keyInfo(keyCode);
			break;
		}
	}
	
	@Override
	public void processAlert(int command, boolean rgt) {
	}
	
	@Override
	public void processLodingBack(int command) {
		switch(command){
		case 694:
			screen.setDialog((short)187);
			break;
		}
	}

	@Override
	public void processMessage(int command) {
		switch (command) {
		case 694:
			process_TODAY_GUIDE_INFO();
			break;
		case 695:
			process_TODAY_GUIDE_DEAL_ACTION();
			break;
		case 696:
			process_TODAY_GUIDE_ITEM_UPDATE();
			break;
		}
	}

	@Override
	public void release() {
		super.release();
		instance=null;
	}

	public boolean send_TODAY_GUIDE_INFO(){
		// The 694 request carries an empty payload and turns the loading state on until the reply
		// arrives.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(694, sendBuffer.toBuffer());
	}

	public void setActionPage(ActivityPage actionPage) {
		this.actionPage = actionPage;
	}
}
