/*
 * Keeps a list of quick shortcut entries (QuickStar) pushed by the server, draws the current one
 * as an animated icon with a name bubble, and opens a menu or confirmation panel for them. The
 * network handlers fill vecStarStore and, through add, vecShowInfo. Each frame, draw ages and
 * prunes entries, rotates the current entry through showId or storeId, and paints it. open,
 * keyPressed and back move state between waiting, menu and alert. Confirming an alert calls
 * process, which acts on the controller's command type. The byte tick is shared by show rotation
 * and store rotation, and updateAction resets it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class QuickStarManager {

	// 状态
	private static final byte STATE_WAIT = 0;					// 待机
	private static final byte STATE_MENU = 1;					// 菜单显示
	private static final byte STATE_ALERT = 2;					// 确认框显示

	// 周期
	private static final short STORE_STAR_TICK = 80;				// 待机时快捷图标切换
	private static final short STORE_STAR_INTERVAL = STORE_STAR_TICK / 4;
	private static final short SHOW_STAR_TICK = STORE_STAR_TICK; // 快捷显示切换
	/**
	 * The bubble is built with this value, and a ShowInfo expires once stopped has been called
	 * more than this many times.
	 */
	private static final short SHOW_STAR_LIFECYCLE = SHOW_STAR_TICK * 2;	// 存在周期

	// 图标属性
	private static final short top = (short) (PointerUtil.QUICK_USE_STARY + 5);
	private static final short left = PointerUtil.QUICK_USE_STARX;

	private static final int ACTION_NULL = -1;
	private static final int SHOW_NULL = -1;

	private int actionId;				 // ID
	/**
	 * Index into vecShowInfo, or SHOW_NULL; while it is set, the icon follows the show list
	 * instead of the store rotation.
	 */
	private int showId;					 // 显示ID
	/**
	 * Index into vecStarStore used for rotation when nothing is being shown; ACTION_NULL makes the
	 * next updateStore pick an entry again.
	 */
	private int storeId;				 // 待机时ID

	private int starFrame = 0;			 // 动画帧
	private int action = 0; 			 // 动作ID

	private Vector vecStarStore;		 // 快捷缓存
	private Vector vecShowInfo;

	private Image star;					 // 快捷显示
	private UI_Menu menu;				 // 菜单
	private Bubble bubble; 				 // 气泡

	private String menuTitle; //功能类型弹出口留名
	private String alertTitle; //功能类型弹出口留名

	private byte tick;

	private String alert;
	/**
	 * 0 gives an OK-only panel and 3 gives OK and cancel; keyPressed accepts cancel (-7) only when
	 * it is 3.
	 */
	private byte alertCmdType;

	private boolean visible; //快捷显示与隐藏

	private byte state;					 // 状态
	private QuickStar quickStar;

	GameWorld gameWorld;
	GameScreen screen;
	public Controller controller;
	/**
	 * Set when a pinned entry arrives while the screen is in neither state 10 nor 12, so the
	 * caller can pop its alert later; cleared by clearQuickShow.
	 */
	private boolean isHasQuickShow=false;
	private Image starBeautyImg;


	public QuickStarManager(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		screen = gameWorld.screen;
		controller = new Controller(gameWorld);
		vecStarStore = new Vector();
		vecShowInfo = new Vector();
		bubble = new Bubble(SHOW_STAR_LIFECYCLE);
		showId = SHOW_NULL;
		controller.setActionId(ACTION_NULL);
		state = STATE_WAIT;
		visible = true;
	}

	private void add(QuickStar star) {
		// Bit 2 of the flag marks an entry that opens its alert at once. For example, flag 0x05
		// has bit 2 and bit 0 set, giving an OK-only alert. Both branches put the star at the head
		// of the store and append a ShowInfo starting at lifeTick 0.
		if(((star.getFlag()>>>2)&1)==1){
			vecStarStore.insertElementAt(star, 0);//置頂处理
			ShowInfo showInfo=new ShowInfo(star.getId(),0);
			vecShowInfo.addElement(showInfo);
			setAlert(star);
			// The inner if has no braces: in state 12 nothing changes, state 10 switches to 12,
			// and any other state only sets the pending flag.
			if(screen.State!=12)
			if(screen.State==10){
				screen.setState((short) 12, false);
			}else{
				isHasQuickShow=true;
			}
		}else{
			vecStarStore.insertElementAt(star, 0);
			ShowInfo showInfo=new ShowInfo(star.getId(),0);
			vecShowInfo.addElement(showInfo);
		}
	}

	private void clearShow() {
		showId = SHOW_NULL;
		bubble.close();
	}

	/**
	 * Paints the image held in the star field. The animation row is 1 while the screen's
	 * starSelect is set, 0 with no shown entry, otherwise 2. With 4 frames, starFrame runs
	 * 0,1,2,3,4,1,2.
	 */
	private void drawIcon(Graphics g, Image img) {
		g.setColor(0x2c2d32);
		// UI效果
		g.fillArc(left, top, 38, 38, 0, 360);
		// 功能icon
		UtilGraphics.drawIcon(g, star, left + 6, top + 6, -1);
		// 功能动画
		if(GameScreen.starSelect){
			action = 1;
		}else if (showId == SHOW_NULL) {
			action = 0;
		} else {
			action = 2;
		}
		Defaults.startkey.drawAnimFrame(g, action, starFrame, left + 21, top + 20, false, false,
				null, (byte) 0);
		if (starFrame < Defaults.startkey.getAnimFrameNum(action)) {
			++starFrame;
		} else {
			starFrame = 1;
		}
	}

	/**
	 * Linear search by id; returns null when no entry matches or the store is empty.
	 */
	private QuickStar getStar(int id) {
		int len = vecStarStore.size();

		if (len > 0) {
			QuickStar star;
			for (int i = 0; i < len; i++) {
				star = (QuickStar) vecStarStore.elementAt(i);
				if (id == star.getId()) {
					return star;
				}
			}
		}
		return null;
	}

	private boolean isReady() {
		// Ready when the screen is in state 12, or in its default state with no dialog open.
		return screen.State == 12
				|| screen.isInDefaultStateAndNotHaveDailog();
	}

	private void process() {
		// Type 3 runs the locally stored function, 1 tells the server to remove the entry and
		// drops it here, 2 and 4 send the deal message; any other type does nothing.
		switch (controller.getCmdType()) {
		case 3:
			processFunction();
			break;
		case 1:

			send_STAR_REMOVE_MESSAGE(controller.getActionId());
			remove(controller.getActionId());
			break;
		case 2:
			send_STAR_DEAL_MESSAGE(controller.getActionId(),controller.getCmdType());
			break;
		case 4:
			send_STAR_DEAL_MESSAGE(controller.getActionId(),controller.getCmdType());
			break;
		default:
			break;
		}
	}

	/**
	 * Stops at the first match so the enumeration is not continued after the Vector changes. If
	 * the removed entry is the current action and nothing is shown, the store rotation is reset.
	 * removeShow runs even when the id was not in the store.
	 */
	private void remove(int uid) {
		// 从功能信息中删除
		QuickStar star;
		Enumeration e = vecStarStore.elements();
		while (e.hasMoreElements()) {
			star = (QuickStar) e.nextElement();
			if (star.getId() == uid) {
				vecStarStore.removeElement(star);

				if (controller.getActionId() == uid && showId == SHOW_NULL) {
					storeId = ACTION_NULL;
				}
				break;
			}
		}
		removeShow(uid);
	}

	/**
	 * count tracks the index of the matching ShowInfo. If that entry was being shown, showId
	 * advances with wrap. For example, with 3 entries and showId 1, removing index 1 leaves 2, and
	 * showId becomes (2+2)%2 = 0.
	 */
	private void removeShow(int uid) {
		ShowInfo info;
		int count=0;
		Enumeration e = vecShowInfo.elements();
		while (e.hasMoreElements()) {
			info = (ShowInfo) e.nextElement();
			if (info.starId == uid) {
				vecShowInfo.removeElement(info);

				if (showId == count) {
					int length = vecShowInfo.size();
					if (length > 0) {
						showId = (++showId + length) % length;
						updateShowAction();
					}
				}
				break;
			}else{
				count++;
			}
		}
		if(vecShowInfo.size()==0){//最後那個快捷列刪除時，清理掉气泡显示
			clearShow();
		}
	}
	private boolean send_STAR_DEAL_MESSAGE(int uid,int key){
		// A sprite move message is sent before message 498, whose payload is only the uid int.
		gameWorld.sendSpriteMoveMessage(gameWorld.user);
		gameWorld.sendBuffer.clearSend();
		gameWorld.sendBuffer.putInt(uid);
		return gameWorld.network.SendData(
				498,
				gameWorld.sendBuffer.toBuffer());
	}
	/**
	 * Message 497 carries only the uid int.
	 */
	private boolean send_STAR_REMOVE_MESSAGE(int uid) {
		gameWorld.sendBuffer.clearSend();
		gameWorld.sendBuffer.putInt(uid);
		return gameWorld.network.SendData(497,
				gameWorld.sendBuffer.toBuffer());
	}

	private void setAction(QuickStar star) {
		controller.init(star);
	}

	private void setAlert(QuickStar star) {
		quickStar=star;
		setAction(star);
		state = STATE_ALERT;
		alert = star.getAlert();
		// Bits 0 and 1 of the flag pick the buttons, and bit 0 wins. If neither bit is set,
		// alertCmdType keeps its previous value.
		byte bool=(byte) (star.getFlag()&0x03);
		if((bool&0x01)==1){//是否启用ok键
			alertCmdType=0;
		}else if((bool>>>1&0x01)==1){//是否启用ok 与cancle 键
			alertCmdType=3;
		}
	}

	/**
	 * Used for server text alerts: quickStar is null, so confirming does not re-init the
	 * controller. The screen moves to state 12.
	 */
	private void setAlert(String str){
		quickStar = null;
		state = STATE_ALERT;
		alert = str;
		alertCmdType=0;
		screen.setState((short) 12, true);
	}

	/**
	 * Loads the entry's icon into the star field, re-opens the alert for pinned entries, and
	 * restarts the tick count.
	 */
	private void updateAction(QuickStar star) {
		setAction(star);
		this.star = Util.getImageFromPngGroup((short) star.getIconId());
		if(((star.getFlag()>>>2)&1)==1){
			setAlert(star);
		}
		tick = 0;
	}

	/**
	 * Runs every ready frame from draw, dropping store entries whose stopped() reports true.
	 */
	private void updateByShowTime() {
		QuickStar star;
		Enumeration e = vecStarStore.elements();
		while (e.hasMoreElements()) {
			star = (QuickStar) e.nextElement();
			if (star.stopped()) {
				remove(star.getId());
			}
		}
	}

	/**
	 * The first entry starts display at once. With more than one entry, the shown one rotates
	 * after 80 ticks. Each call also ages every ShowInfo by one tick, removing the expired ones
	 * and clearing the bubble when the list empties.
	 */
	private void updateShow() {
		int len = vecShowInfo.size();
		if (len > 0) {

			if (showId == SHOW_NULL) {
				// 切换到显示消息
				showId = 0;
				storeId = ACTION_NULL;
				updateShowAction();
			}

			if (len > 1) {
				if (tick > SHOW_STAR_TICK) {
					showId = (++showId + len) % len;
					updateShowAction();
				}
			}

			for(int i=0;i<vecShowInfo.size();i++){
				ShowInfo info = (ShowInfo) vecShowInfo.elementAt(i);
				if (info.stopped()) {//显示时间结束，清理掉
					vecShowInfo.removeElementAt(i);
					if(vecShowInfo.size()==0){
						clearShow();
					}
				}else{
					vecShowInfo.setElementAt(info, i);
				}
			}

			tick++;
		}
	}

	/**
	 * Makes the shown entry current in the controller and icon, then opens the bubble with its
	 * name just right of the icon.
	 */
	private void updateShowAction() {
		ShowInfo info = (ShowInfo) vecShowInfo.elementAt(showId);
		QuickStar star = getStar(info.starId);
		updateAction(star);
		// 更新显示的语句
		String string = star.getName();
		bubble.init(string,(short) (left + 10),top,(byte)3);
	}

	/**
	 * After a reset it picks the entry following the current action, wrapping. For example, with
	 * len 3 and the action at index 2, storeId becomes (2+1+3)%3 = 0. If no entry matches, it
	 * stays 0.
	 */
	private void updateStore() {
		int len = vecStarStore.size();
		if (len >= 1) {
			if (storeId == ACTION_NULL) {
				storeId = 0;
				for (int i = 0; i < len; i++) {
					QuickStar star = (QuickStar) vecStarStore.elementAt(i);
					if (controller.getActionId() == star.getId()) {
						storeId = (i + 1 + len) % len;
						break;
					}
				}
				updateAction((QuickStar) vecStarStore.elementAt(storeId));
			}

			if (tick % STORE_STAR_TICK == 0 && state == STATE_WAIT) {
				storeId = (++storeId + len) % len;
				updateAction((QuickStar) vecStarStore.elementAt(storeId));
			}

			tick++;
		}
	}

	/**
	 * 返回
	 */
	public void back() {
		// Returns the screen to state 10 and drops the menu and the decoration image, which
		// drawMenuOrAlert reloads on next use.
		state = STATE_WAIT;
		menu = null;
		starBeautyImg = null;
		screen.setState((short) 10, true);
	}
	public void clearQuickShow(){
		isHasQuickShow=false;
	}

	/**
	 * Per-frame driver. Show rotation runs only while waiting, and nothing is drawn until the
	 * controller holds an action. The bubble is hidden in screen state 12.
	 */
	public void draw(Graphics g) {
		if (visible && isReady()) {
			updateByShowTime();
			if (state == STATE_WAIT) {
				updateShow();
			}
			if (controller.getActionId() != ACTION_NULL) {
				if (showId != SHOW_NULL) {
					drawIcon(g, star);
					if(screen.State != 12)
					{
						bubble.paint(g);
					}

				} else {
					updateStore();
					drawIcon(g, star);
				}
			}
		}
	}

	public void drawMenuOrAlert(Graphics g) {
		if (state == STATE_MENU) {
			menu.draw(g);
		} else if (state == STATE_ALERT) {
			UtilGraphics.drawPanelText(g, alertTitle, alert,alertCmdType);
		}
		// Loaded lazily, because back and releaseCache null it.
		if (starBeautyImg == null) {
			starBeautyImg = Util.createImage("/ui/starBeauty.png");
		}
		g.drawImage(starBeautyImg, Defaults.CANVAS_W - 245,
				Defaults.CANVAS_H, Graphics.BOTTOM | Graphics.LEFT);

	}
	public boolean isHasQuickShowAlert(){
		return isHasQuickShow;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * A menu command of -2 goes back, -1 means no choice yet, and any other value is an index into
	 * vecStarStore. In an alert, keys -6, -5 and 42 confirm: the controller is re-initialised from
	 * quickStar, then back runs before process.
	 */
	public void keyPressed(int key) {
		if (state == STATE_MENU) {
			menu.keyEvent(key);
			byte cmd = menu.getCommand();
			switch (cmd) {
			case -2:
				back();
				break;
			case -1:
				break;
			default:
				setAlert((QuickStar) vecStarStore.elementAt(cmd));
			}
		} else if (state == STATE_ALERT) {
			if (key == -6
					|| key == -5
					|| key == 42) {
				if (quickStar != null) {
					setAction(quickStar);
				}
				back();
				process();
			}else if(alertCmdType == 3 && key== -7){
				back();
			}
		}
	}

	/**
	 * A single entry skips the menu and goes straight to its alert. An empty store shows a message
	 * and returns.
	 */
	public void open() {
		state = STATE_WAIT;
		int len = vecStarStore.size();
		if (len > 0) {
			String[] answers = new String[len];
			for (int i = 0; i < len; i++) {
				QuickStar star = (QuickStar) vecStarStore.elementAt(i);
				answers[i] = star.getName();
			}
			if (len == 1) {
				setAlert((QuickStar) vecStarStore.elementAt(0));
			} else {
				menu = new UI_Menu(answers, menuTitle);
				screen.menu = menu;
				state = STATE_MENU;
			}
		} else {
			gameWorld.alertManager.addMsg("目前没有*键功能");
			back();
		}
	}

	public void processFunction() {
		if (controller.processFunction()) {
			send_STAR_REMOVE_MESSAGE(controller.getActionId());
			remove(controller.getActionId());
		}
	}

	public void process_STAR_ADD_MESSAGE() {
		// Read order must match the server: int id, picId, cmdType, byte flag, strings name and
		// alert, short iconId. For type 3, a function payload follows; the controller reads it and
		// its values are copied onto the star.
		IoBuffer buffer = gameWorld.readBuffer;
		int id = buffer.getInt();
		int picId = buffer.getInt();
		int cmdType = buffer.getInt();
		byte flag = buffer.getByte();
		String name = buffer.getString();
		String alert = buffer.getString();
		short iconId = buffer.getShort();
		QuickStar star = new QuickStar(id, picId, cmdType,flag, name,
				alert, iconId);
		controller.setCmdType(cmdType);
		if (cmdType == 3) {
			controller.readFunction(gameWorld.readBuffer);
			star.setBagType(controller.getBagType());
			star.setGridId(controller.getGridId());
			star.setNpcId(controller.getNpcId());
			star.setQuestId(controller.getQuestId());
			star.setFunctionType(controller.getFunctionType());
		}
		add(star);
	}

	/**
	 * 进行操作后返回的报文处理
	 */
	public void process_STAR_DEAL_MESSAGE(){
		// For command type 3, an empty alert runs the function directly, otherwise the text is
		// shown first. Other types read only the type.
		gameWorld.setLoadingState(GameWorld.LOADINGBACK);
		String alert = gameWorld.readBuffer.getString();
		controller.setCmdType(gameWorld.readBuffer.getInt());
		if (controller.getCmdType() == 3){
			controller.readFunction(gameWorld.readBuffer);
			if(UtilString.empty(alert)){
				processFunction();
			}else{
				setAlert(alert);
			};
		}
	}
	public void process_STAR_REMOVE_MESSAGE() {
		remove(gameWorld.readBuffer.getInt());
	}

	/**
	 * Nulls the lists, bubble and screen, so the manager cannot be used afterwards.
	 */
	public void release() {
		releaseCache();
		bubble = null;
		vecStarStore = null;
		vecShowInfo = null;
		alertTitle = null;
		menuTitle = null;
		gameWorld = null;
		screen = null;
	}

	public void releaseCache() {
		// Setting the controller action to ACTION_NULL stops draw from painting the icon until a
		// new entry becomes current.
		showId = SHOW_NULL;
		controller.setActionId(ACTION_NULL);
		star = null;
		if (menu != null) {
			menu.release();
			menu = screen.menu = null;
		}
		if (bubble != null) {
			bubble.release();
		}
		vecShowInfo.removeAllElements();
		vecStarStore.removeAllElements();
		starBeautyImg = null;
	}

	/**
	 * 根据FunctionType来移除快捷显示
	 * @param functionType
	 */
	public void removeForFunctionType(int functionType) {
		QuickStar inst=null;
		QuickStar found=null;
		Enumeration enumeration = vecStarStore.elements();
		while (enumeration.hasMoreElements()) {
			inst =  (QuickStar) enumeration.nextElement();
			if (inst.getFunctionType() == functionType) {
				found = inst;
				vecStarStore.removeElement(inst);
				if (controller.getActionId() == inst.getId() && showId == SHOW_NULL) {
					storeId = ACTION_NULL;
				}
				break;
			}
		}
		if(found!=null){
			removeShow(found.getId());
		}
	}

	public void setAlertTtitle(String string) {
		this.alertTitle = string;

	}

	public void setTitle(String title) {
		menuTitle=title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * stopped increments lifeTick before testing, so an entry created at 0 reports true on its
	 * 161st call.
	 */
	private class ShowInfo {
		int starId;
		private int lifeTick;
		public ShowInfo(int starId,int lifeTick){
			this.starId=starId;
			this.lifeTick=lifeTick;
		}
		public boolean stopped(){
			if (++lifeTick > SHOW_STAR_LIFECYCLE) {
				return true;
			} else {
				return false;
			}
		}
	}

}
