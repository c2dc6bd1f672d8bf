/*
 * Queues alerts and shows at most one current alert for each type. New alerts go into alertPool,
 * which stays sorted by type and then pop timing, with arrival order kept among equals. Each
 * update() ticks every current alert. When one finishes or a slot is empty, popAlert moves the
 * first eligible pooled alert of that type into curAlert. Repeated plain messages are merged into
 * the one already queued or showing instead of being added again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class AlertManager {
	private GameWorld gameWorld;
	private AlertProcess alertProcess;
	/**
	 * Sorted by ascending type, then ascending pop type. Equal entries keep their arrival order
	 * because an insert goes before the first strictly greater entry.
	 */
	private Vector alertPool = new Vector(AlertObj.TYPE_NUM);
	/**
	 * Indexed by the AlertObj TYPE_ constants, so it has TYPE_NUM slots.
	 */
	private AlertObj[] curAlert;
	
	public AlertManager(GameWorld gameWorld) {
		this.gameWorld = gameWorld;
		alertProcess = new AlertProcess(gameWorld);
		this.curAlert = new AlertObj[AlertObj.TYPE_NUM];
	}
	
	/**
	 * POPTYPE_NODAILOG alerts wait until the screen is in its default state with no dialog. Every
	 * other pop type may show at once.
	 */
	private boolean canPopUp(AlertObj obj){
		boolean result = false;
		switch(obj.popType){
		case AlertObj.POPTYPE_IMMEDIATELY :
			result = true;
			break;
		case AlertObj.POPTYPE_NODAILOG :
			result = gameWorld.screen.isInDefaultStateAndNotHaveDailog();
			break;
		default :
			result = true;
			break;
		}
		return result;
	}
	
	private void clearAlerts(byte alertType){
		int i = 0;
		// The index moves on only when nothing was removed, so neighbouring matches are not
		// skipped.
		while (i < alertPool.size()) {
			AlertObj obj = (AlertObj) alertPool.elementAt(i);
			if (alertType == obj.getAlertType()) {
				obj.release();
				alertPool.removeElementAt(i);
			} else {
				i++;
			}
		}
		clearCurAlert(alertType);
	}
	
	private void clearCurAlert(byte alertType) {
		if (alertType >= 0 && alertType < AlertObj.TYPE_NUM) {
			if (curAlert[alertType] != null) {
				curAlert[alertType].release();
				curAlert[alertType] = null;
			}
		}
	}
	
	/**
	 * The merged lifetime is endless if either alert waits forever, otherwise it is the longer
	 * one: 25 and 600 give 600.
	 */
	private short getShowCycle(AlertObj stored,AlertObj input){
		short stC=stored.getShowCycle();
		short inC=input.getShowCycle();
		if(stC==AlertObj.SHOWCYCLE_WAIT||inC==AlertObj.SHOWCYCLE_WAIT){
			stC=AlertObj.SHOWCYCLE_WAIT;
		}else if(inC>stC){
			stC=inC;
		}
		return stC;
	}
	
	/**
	 * Starts one pixel below CANVAS_H-42 and raises the box by BACK_HEIGHT. In screen state 10
	 * with chat open, it is raised by one line height for each chat line, at most 3 lines.
	 */
	private int getSysRadioY(){
		int y=Defaults.CANVAS_H-42+1;
		int ac=AlertScroll.BACK_HEIGHT;
		//如果喇叭消息显示时，聊天窗口处于放大状态的话，喇叭消息的坐标再根据聊天窗口的高度 来变化
		byte lastLength;
		if (gameWorld.gameScreenState == 10 && (lastLength = gameWorld.testChatOn()) >= 0) {
			int totalLine = 0;
			for (byte i = (byte) (gameWorld.curruntChat.size() - 1); i >= 0; i--) {
				ChatMessage msg = (ChatMessage) gameWorld.curruntChat.elementAt(i);
				totalLine += (msg.paintEnd - msg.paintStart);
			}
			// The chat length is parsed from the settings table. When the lines reach it, the
			// count becomes chatLength minus lastLength, and the cap of 3 still applies
			// afterwards.
			byte chatLength = (byte) Integer.parseInt(Defaults.sysSetList[1][6][1]);
			if (totalLine >= chatLength) {
				totalLine = chatLength - lastLength;
			}
			if(totalLine>3) totalLine=3;
			ac += (Defaults.sfhMicro) * totalLine;
		}
		y=y-ac;
		return y;
	}
	
	private void insertAertAt(AlertObj object,int index){
		if(index>=alertPool.size()) alertPool.addElement(object);
		else alertPool.insertElementAt(object, index);
	}
	
	private void popAlert(byte currentType){
		AlertObj obj;
		// The scan skips lower types and stops at the first higher one. Only the first alert of
		// the wanted type is looked at: if it may not pop, later ones of that type wait too.
		for(int i=0;i<alertPool.size();i++){
			obj=(AlertObj) alertPool.elementAt(i);
			byte type=obj.getAlertType();
			if(type>currentType){
				break;
			}else if(type<currentType){
				continue;
			}
			if(canPopUp(obj)){
				// When an action alert of type 72 pops and rolled goods are waiting, the first of
				// them moves into gameWorld.rollTempGoods.
				if(currentType==AlertObj.TYPE_ACTION&&((AlertAction)obj).type==72&&gameWorld.RoleGoodsRoll.size()>0){
					gameWorld.rollTempGoods = (RoleGoods) gameWorld.RoleGoodsRoll.elementAt(0);
					gameWorld.RoleGoodsRoll.removeElementAt(0);
					
				}
				curAlert[currentType] = obj;
				alertPool.removeElementAt(i);
			}
			break;
		}
	}
	
	private void putInPool(AlertObj object){
		if(object==null) return;
		byte type=object.getAlertType();
		byte pop=object.getPopType();
		int index=-1;
		AlertObj temp;
		// Finds the first entry that must come after the new one. For example, with a pool of
		// [MSG/0, ACTION/0, ACTION/1], a new ACTION/0 goes in at index 2.
		for(int i=0,s=alertPool.size();i<s;i++){
			temp=(AlertObj) alertPool.elementAt(i);
			byte t=temp.getAlertType();
			boolean result;
			if (t == type) {
				result = temp.getPopType() > pop ? true : false;
			} else {
				result = t > type ? true : false;
			}
			if(result){//优先级高的在前面
				index=i;
				break;
			}
		}
		if(index==-1) index=alertPool.size();
		//如果是普通弹出框
		if(type == AlertObj.TYPE_ACTION){
			insertAertAt(object,index);
		}else if (type==AlertObj.TYPE_MSG ) {
			AlertObj last;
			// The duplicate check compares with the pooled entry just before the insert point when
			// it is a message. Otherwise it compares with the message now showing. An equal one
			// has its lifetime extended in place.
			if (index - 1 > 0) {//不是第一条
				last = (AlertObj) alertPool.elementAt(index - 1);
				if (last.getAlertType() != AlertObj.TYPE_MSG) {//前面有更高优先级的
					last = curAlert[AlertObj.TYPE_MSG];
				}
			} else {//第一条
				last = curAlert[AlertObj.TYPE_MSG];
			}
			if (last != null && last.equals(object)) {//与前一条进行判断
				last.setShowCycle(getShowCycle(last, object));
			} else insertAertAt(object,index);
		}else{
			insertAertAt(object,index);
		}
	}
	/**
	 * 加入延迟弹出消息
	 * @param alert
	 */
	public void addDelayAlert(AlertAction alert){
		if (alert != null) {
			// Forcing POPTYPE_NODAILOG makes this alert wait in the pool until no dialog is open.
			alert.popType = AlertObj.POPTYPE_NODAILOG;
			putInPool(alert);
		}
	}
	
	public void addMsg(String msg) {
		// Strings that UtilString.empty rejects are dropped here and in every other add method.
		if (UtilString.empty(msg)) return;
		AlertMsg pop = new AlertMsg(msg, AlertObj.CONTENTTYPE_TEXT);
		putInPool(pop);
	}
	
	public void addNomalAlert(AlertAction alert){
		if (alert != null) {
			alert.popType = AlertObj.POPTYPE_IMMEDIATELY;
			putInPool(alert);
		}
	}
	
	public void addNomalAlert(String msg,int type) {
		if (UtilString.empty(msg)) return;
		addNomalAlert(new AlertAction(alertProcess, msg, type, AlertObj.SHOWCYCLE_ALERT));
	}
	
	public void addNomalAlert(String msg,int type,int id) {
		if (UtilString.empty(msg)) return;
		AlertAction alert= new AlertAction(alertProcess, msg, type, AlertObj.SHOWCYCLE_ALERT);
		alert.id=id;
		addNomalAlert(alert);
	}
	
	public void addNomalAlert(String msg,int id,int npcid,int type) {
		if (UtilString.empty(msg)) return;
		AlertAction alert= new AlertAction(alertProcess, msg, type, AlertObj.SHOWCYCLE_ALERT);
		alert.id=id;
		alert.npcId=npcid;
		addNomalAlert(alert);
	}
	
	public void addNomalAlert(String msg,int type,short showCycle) {
		if (UtilString.empty(msg)) return;
		addNomalAlert(new AlertAction(alertProcess, msg, type, showCycle));
	}

	public void addSysForcedNotice(String msg, byte chatChannl) {
		if (UtilString.empty(msg)) return;
		AlertScroll scroll = new AlertScroll(AlertObj.TYPE_FORCEDNOTICE, msg, AlertObj.CONTENTTYPE_TEXT, chatChannl);
		putInPool(scroll);
	}
	
	/**
	 * 加入系统喇叭消息
	 * @param msg
	 * @param chatChannl
	 */
	public void addSysRadio(String msg, byte chatChannl) {
		if (UtilString.empty(msg)) return;
		AlertScroll scroll = new AlertScroll(AlertObj.TYPE_SYSRADIO, msg, AlertObj.CONTENTTYPE_TEXT, chatChannl);
		putInPool(scroll);
	}
	
	/**
	 * 加入tag、默认系统消息
	 * @param msg
	 */
	public void addTagMsg(String msg) {
		if (UtilString.empty(msg)) return;
		AlertMsg pop = new AlertMsg(msg, AlertObj.CONTENTTYPE_TAG);
		putInPool(pop);
	}
	
	/**
	 * 加入任务顶端消息
	 * @param msg
	 */
	public void addTopScroll(String msg) {
		if (UtilString.empty(msg)) return;
		AlertScroll scroll = new AlertScroll(AlertObj.TYPE_TOPSCROLL, msg, AlertObj.CONTENTTYPE_TEXT, AlertObj.POPTYPE_IMMEDIATELY);
		putInPool(scroll);
	}
	
	public void clearAllAlert() {
		if (alertPool == null) return;
		alertPool.removeAllElements();
		while (alertPool.size() > 0) {
			((AlertObj) alertPool.elementAt(0)).release();
			alertPool.removeElementAt(0);
		}
		// Every current slot is released and emptied too, so nothing is left on screen.
		for (int i = 0; i < AlertObj.TYPE_NUM; i++) {
			clearCurAlert((byte) i);
		}
	}
	
	public void clearAndAddTopScroll(String msg){
		clearTopScroll();
		addTopScroll(msg);
	}
	
	public void clearTopScroll() {
		clearAlerts(AlertObj.TYPE_TOPSCROLL);
	}
	
	public void draw(Graphics g) {
		for (int i = 0; i < AlertObj.TYPE_NUM; i++) {
			if (curAlert[i] != null) curAlert[i].draw(g);
		}
	}
	
	public AlertAction getActionAlert(String msg,int type){
		return new AlertAction(alertProcess, msg, type,AlertObj.SHOWCYCLE_ALERT);
	}
	
	public AlertObj getCurAlert(byte alType) {
		if (alType >= 0 && alType < AlertObj.TYPE_NUM) {return curAlert[alType];}
		return null;
	}
	
	public void release() {
		clearAllAlert();
		// The fields are set to null afterwards, so this manager must not be used again.
		curAlert = null;
		alertPool = null;
		alertProcess = null;
	}
	
	public void update(){
		for(byte i=0;i<AlertObj.TYPE_NUM;i++){
			if(curAlert[i]!=null){
				// The system radio is placed again every frame: full width on the bottom bar while
				// a dialog is open, otherwise chat width, centred, at getSysRadioY().
				if(i==AlertObj.TYPE_SYSRADIO) {
					if(!gameWorld.screen.isNothingDailog()){
						curAlert[i].width = Defaults.CANVAS_W;
						curAlert[i].x = 0;
						curAlert[i].y=Defaults.CANVAS_H-42+1;
					}else{
						curAlert[i].width = GameWorld.CROSSCHAT_WIDTH;
						curAlert[i].x=(Defaults.CANVAS_W-curAlert[i].width)/2-5;	
						curAlert[i].y=getSysRadioY();
					}
				}//系统消息要动态的处理
				
				// A finished alert is released. Only message and radio slots refill in the same
				// frame, and the radio's new alert is then placed again. Other types refill on the
				// next update through the empty-slot branch.
				if(curAlert[i].update()){
					curAlert[i].release();
					curAlert[i]=null;					
					if(i==AlertObj.TYPE_MSG||i==AlertObj.TYPE_SYSRADIO){
						popAlert(i);
						if(i==AlertObj.TYPE_SYSRADIO&&curAlert[i]!=null)
						{
							curAlert[i].y=getSysRadioY();
						}//喇叭消息要动态调整
					}
				}
			}else popAlert(i);
		}
	}
}
