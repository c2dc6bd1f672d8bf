/*
 * Runs a group of NPC-triggered list dialogs. function() stores the function ID and sends an
 * opening request. The reply reaches processMessage, which fills the parallel chengID and listStr
 * arrays, calls init to build a GameUI list for a dialog ID, and switches the screen to that
 * dialog. draw and keyProcess dispatch on the same dialog IDs (192–195, 201). Follow-up requests
 * read the focused row through list.GetCommand() as an index into chengID. Dialog 195 keeps
 * per-row isSelect flags and a selectNum count of at most 15, and sends the chosen roleID values.
 * A nested Form collects a numeric bid before the 192 request, and message 733 feeds the countdown
 * drawn by drawChengZhanInfo.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Used as a singleton: getInstance creates the shared instance, and clear() drops it.
 */
public class ChengZhan extends AbstractFunctionSet {
	/** The instance of this object */
	private static ChengZhan cz = null;
	/** The left softKey's value*/
	private final int LSOFT = -6;
	/** The right softKey's value*/
	private final int RSOFT = -7;
	/** The OK key's value*/
	private final int OK = -5;
	/** The List's content according to the Dialog */
	public String[] listStr1 = null;
	/**
	 * Second column text per row, parallel to listStr1 and chengID; processMessage fills it before
	 * the matching init call.
	 */
	public String[] listStr2 = null;
	/**
	 * Third column text, filled only by messages 719 and 722 for the three-column dialogs 192 and
	 * 201.
	 */
	public String[] listStr3 = null;
	//城池ID号
	public byte[] chengID = null;
	//记录是否被选中的数组
	private boolean[] isSelect = null;
	//被选中的人数
	private int selectNum = 0;
	//竞拍价格
	private int value = 0;
	//记录功能函数的值
	private short npcFuncID = 0;
    //在显示参战谱时记录城池的Index
    private byte chengIndex = 0;
	//城战时间
	public int ChengZhanTime = 0;
	//城战记录时间
	public long ChengZhanTimer = 0;
	//城战中占旗数目
	public byte flagNum = 0;
	//参战谱中的角色ID
	public int[] roleID = null;
	//List UI
	private UI_List list = null;

	/** Construction function */
	private ChengZhan() {
	}

	/**
	 * Draw the Baoming dialog.
	 * @param g Graphics
	 */
	private void drawBaoming(Graphics g) {
		// The frame is painted first so the list drawn by ui.draw sits on top of it.
		UtilGraphics.paintFloatingDailog("帮众报名", g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * Draws a 10x10 outline 4 pixels below y and fills a 7x7 square inside it when
	 * isSelect[selectNo] is set; selectNo is the absolute row index, not the visible row.
	 */
	private void drawSelectBox(Graphics g, int x, int y, int selectNo) {
		g.setColor(ClientPalette.FBTopFontColor);
		g.setColor(0xff0000);
		g.drawRect(x, y + 4, 10, 10);
		if (isSelect[selectNo]) {
			g.fillRect(x + 2, y + 6, 10 - 2 - 1, 10 - 2 - 1);
		}
	}

	/**
	 * Draw the ChengZhanTranse dialog.
	 * @param g Graphics
	 */
	private void drawTranse(Graphics g) {
		UtilGraphics.paintFloatingDailog("城池传送", g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * Draw the ChengZhanXuanzhan dialog.
	 * @param g Graphics
	 */
	private void drawXuanzhan(Graphics g) {
		UtilGraphics.paintFloatingDailog("帮主宣战", g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * Draw the ChengZhanXuanzhe dialog.Select part of XuanZhan
	 * @param g Graphics
	 */
	private void drawXuanzhe(Graphics g) {
		UtilGraphics.paintFloatingDailog("选择城池", g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * Draw the ChengZhanXuanZhe1 dialog.
	 * @param g Graphics
	 */
	private void drawXuanzhe1(Graphics g) {
		UtilGraphics.paintFloatingDailog("参战名单", g);
		if (ui != null) {
			ui.draw(g);
		}
		// Puts the box at the middle of the second column: the first column's width plus half of
		// the second.
		int listX = list.getColWidth(0) + (list.getColWidth(1) >> 1);
		int listY;
		// Turns the scroll offset into the number of rows scrolled past; e.g. a focus Y of -60
		// with Title_H 20 gives 3, so visible row 0 shows isSelect[3].
		int FirstRowY = -list.getMyFocusY() / list.Title_H;
		int selectNo;
		for (byte i = 0; i < list.getShowRowNum(); i++) {
			selectNo = i + FirstRowY;
			// Skips visible slots beyond the number of entries, so short lists draw no extra
			// boxes.
			if (i < list.size()) {
				// Adds one Title_H to move past the title row, then one row height per visible
				// row.
				listY = list.y + list.Title_H + list.Title_H * i;
				drawSelectBox(g, listX, listY, selectNo);
			}
		}
		// Paints the left command label at y 236; pointer() treats a release in that area as the
		// left soft key.
		UtilGraphics.paintAlertCommand(236, "选择", null, g);
	}

	/**
	 * Construction function
	 * @return the shared instance
	 */
	public static ChengZhan getInstance() {
		// Built on first use; after clear() resets cz, the next call builds a fresh instance.
		if (cz == null) {
			cz = new ChengZhan();
		}
		return cz;
	}

	private UI_CommandButtom getUI_CommandButtom(int id) {
		byte id_Button = (byte) id;
		UI_CommandButtom commandButtom = (UI_CommandButtom) screen.ui.getUI(id_Button);
		return commandButtom;
	}

	/**
	 * listStr1 and listStr2 must already hold equal-length arrays from processMessage, because
	 * every row reads both arrays.
	 */
	private void initBaoming() {
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		list = (UI_List) ui.getUI((byte) 0);
		String[][] listData = new String[listStr1.length][list.getColumn()];
		list.setTitle(new String[]{"城池名", "报名数量"});
		// Each of the two columns gets half the list width.
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[]{w, w}, list.w);
		for (byte i = 0; i < listData.length; i++) {
			listData[i][0] = listStr1[i];
			listData[i][1] = listStr2[i];
		}
		// The flag passed to list.init is set for every column except column 0.
		boolean[] columnFlag = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			columnFlag[i] = i != 0;
		}
		list.init((Image[][]) null, listData, (int[][]) null, columnFlag);
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
	}

	/**
	 * Builds the three-column list for message 722; column width is list.w / 3, so a width of 200
	 * gives 66 each, with 2 pixels left over.
	 */
	private void initTranse() {
		ui = new GameUI();
		ui.init("/data/ui/commList3.bin");
		list = (UI_List) ui.getUI((byte) 0);
		String[][] listData = new String[listStr1.length][list.getColumn()];
		list.setTitle(new String[]{"城池名", "帮派名", "敌对状态"});
		short w = (short) (list.w / 3);
		list.setColumn_W(new short[]{w, w, w}, list.w);
		for (byte i = 0; i < listData.length; i++) {
			listData[i][0] = listStr1[i];
			listData[i][1] = listStr2[i];
			listData[i][2] = listStr3[i];
		}
		boolean[] columnFlag = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			columnFlag[i] = i != 0;
		}
		list.init((Image[][]) null, listData, (int[][]) null, columnFlag);
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
	}

	private void initXuanzhan() {
		ui = new GameUI();
		ui.init("/data/ui/commList3.bin");
		list = (UI_List) ui.getUI((byte) 0);
		String[][] listData = new String[listStr1.length][list.getColumn()];
		list.setTitle(new String[]{"城池名", "宣战费用", "宣战数量"});
		short w = (short) (list.w / 3);
		list.setColumn_W(new short[]{w, w, w}, list.w);
		for (byte i = 0; i < listData.length; i++) {
			listData[i][0] = listStr1[i];
			listData[i][1] = listStr2[i];
			listData[i][2] = listStr3[i];
		}
		boolean[] columnFlag = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			columnFlag[i] = i != 0;
		}
		list.init((Image[][]) null, listData, (int[][]) null, columnFlag);
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
	}

	private void initXuanzhe() {
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		list = (UI_List) ui.getUI((byte) 0);
		String[][] listData = new String[listStr1.length][list.getColumn()];
		list.setTitle(new String[]{"城池名", "报名数"});
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[]{w, w}, list.w);
		for (byte i = 0; i < listData.length; i++) {
			listData[i][0] = listStr1[i];
			listData[i][1] = listStr2[i];
		}
		boolean[] columnFlag = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			columnFlag[i] = i != 0;
		}
		list.init((Image[][]) null, listData, (int[][]) null, columnFlag);
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
	}

	/**
	 * Column two is filled with empty strings because drawXuanzhe1 paints a select box there
	 * instead of text.
	 */
	private void initXuanzhe1() {
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		list = (UI_List) ui.getUI((byte) 0);
		String[][] listData = new String[listStr1.length][list.getColumn()];
		list.setTitle(new String[]{"玩家名称", "选中状态"});
		short w = (short) (list.w >> 1);
		list.setColumn_W(new short[]{w, w}, list.w);
		for (byte i = 0; i < listData.length; i++) {
			listData[i][0] = listStr1[i];
			listData[i][1] = "";
		}
		boolean[] columnFlag = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			columnFlag[i] = i != 0;
		}
		list.init((Image[][]) null, listData, (int[][]) null, columnFlag);
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
	}

	/**
	 * LSOFT and OK both send the state 1 request for the focused row; RSOFT drops the UI and goes
	 * back.
	 */
	private void keyBaoming(int keyCode) {
		switch (keyCode) {
			case LSOFT:
			case OK:
				System.out.println("发送报名消息");
				sendBaomingMsg(npcFuncID, (byte) 1);
				break;
			case RSOFT:
				releaseBaoming();
				back2Pre();
				break;
		}
		// The null check is needed because RSOFT has just cleared ui; otherwise the key also moves
		// the list focus.
		if (ui != null) {
			ui.keyEvent(keyCode);
		}
	}

	private void keyTranse(int keyCode) {
		switch (keyCode) {
			case OK:
			case LSOFT:
				byte function = 0;
				// Maps the function ID to the same first byte that function() sends: 151 gives 1,
				// 152 gives 0, and any other ID gives 0.
				if (npcFuncID == 151) {
					function = 1;
				} else if (npcFuncID == 152) {
					function = 0;
				}
				sendTransMsg(function, (byte) 1);
				break;
			case RSOFT:
				releaseXuanzhan();
				back2Pre();
				break;
		}
		if (ui != null) {
			ui.keyEvent(keyCode);
		}
	}

	private void keyXuanzhan(int keyCode) {
		switch (keyCode) {
			case LSOFT:
			case OK:
				// Only opens the bid form; the 719 request is sent later from the form's
				// commandAction once a valid number is entered.
				ActivityTakeOut2 a = new ActivityTakeOut2("", this);
				Display.getDisplay(GameMIDlet.getInstance()).setCurrent(a);
				break;
			case RSOFT:
				releaseXuanzhan();
				back2Pre();
				break;
		}
		if (ui != null) {
			ui.keyEvent(keyCode);
		}
	}

	private void keyXuanzhe(int keyCode) {
		switch (keyCode) {
			case LSOFT:
			case OK:
				System.out.println("发送选择帮众消息");
				sendXuanzheMsg(npcFuncID, (byte) 1);
				break;
			case RSOFT:
				releaseXuanzhe();
				back2Pre();
				break;
		}
		if (ui != null) {
			ui.keyEvent(keyCode);
		}
	}

	/**
	 * LSOFT submits the selection only when at least one row is picked; OK toggles the focused
	 * row.
	 */
	private void keyXuanzhe1(int keyCode) {
		switch (keyCode) {
			case LSOFT:
				if (selectNum > 0) {
					sendXuanzheMsg(npcFuncID, (byte) 2);
				} else {
					gameWorld.alertManager.addMsg("没有选择帮众");
				}
				break;
			case OK:
				if (isSelect[list.GetCommand()]) {
					isSelect[list.GetCommand()] = false;
					selectNum--;
				} else {
					// Caps the selection at 15; with 15 picked, OK on an unpicked row shows an
					// alert and leaves both the count and the row unchanged.
					if (selectNum < 15) {
						selectNum++;
						isSelect[list.GetCommand()] = true;
					} else {
						gameWorld.alertManager.addMsg("超出参战人数上限");
					}
				}
				break;
			case RSOFT:
				releaseXuanzhe();
				back2Pre();
				break;
		}
		if (ui != null) {
			ui.keyEvent(keyCode);
		}
	}

	/**
	 * Dropping ui makes draw, key and pointer handling for the dialog do nothing until init runs
	 * again.
	 */
	private void releaseBaoming() {
		if (ui != null) {
			ui = null;
		}
	}

	private void releaseXuanzhan() {
		if (ui != null) {
			ui = null;
		}
	}

	private void releaseXuanzhe() {
		if (ui != null) {
			ui = null;
		}
	}

	/**
	 * Resets the static instance as well, so getInstance builds a new object with empty state.
	 */
	protected void clear() {
		super.clear();
		cz = null;
	}

	/**
	 * Unknown dialog IDs draw nothing.
	 */
	public void draw(Graphics g, short dialogID) {
		switch (dialogID) {
			case 192:
				drawXuanzhan(g);
				break;
			case 193:
				drawBaoming(g);
				break;
			case 194:
				drawXuanzhe(g);
				break;
			case 195:
				drawXuanzhe1(g);
				break;
			case 201:
				drawTranse(g);
				break;
		}
	}

	//显示城战时间等信息
	public void drawChengZhanInfo(Graphics g) {
		// Shows the countdown only while a positive duration was received through message 733.
		if (ChengZhanTime > 0) {
			// Remaining seconds are the duration minus elapsed milliseconds / 1000; e.g. 300
			// seconds with 45500 ms elapsed gives 300 - 45 = 255.
			long overTime = ChengZhanTime - (Util.getTime() - ChengZhanTimer) / 1000;
			if (overTime < 1) {
				// Zeroing the duration stops drawing from the next frame; this frame still draws
				// the value just computed.
				ChengZhanTime = 0;
			}
			int hh = Defaults.sfh;
			// Both lines are right-aligned with a 2-pixel margin, six font heights above the scene
			// bottom, with the flag line one font height above the time line.
			int height = Defaults.SceneHight - hh * 6;
			String flagstr = "已抢占 " + flagNum + "/5";
			UtilGraphics.drawString(flagstr, Defaults.CANVAS_W - UtilString.stringWidth(flagstr) - 2, height - hh, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, g);
			String timestr = "剩余" + overTime + "秒";
			UtilGraphics.drawString(timestr, Defaults.CANVAS_W - UtilString.stringWidth(timestr) - 2, height, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, g);
		}
	}

	/**
	 * npcFuncID is stored first because later requests and keyTranse read it. The method returns
	 * false for every ID.
	 */
	public boolean function(short functionID) {
		npcFuncID = functionID;
		switch (functionID) {
			case 148:
				sendXuanzhanMsg(functionID, (byte) 0);
				break;
			case 149:
				sendBaomingMsg(functionID, (byte) 0);
				break;
			case 150:
				sendXuanzheMsg(functionID, (byte) 0);
				break;
			case 151:
				// In state 0, sendTransMsg writes npcFuncID and ignores the first argument, so 151
				// and 152 differ only in the stored ID.
				sendTransMsg((byte) 1, (byte) 0);
				break;
			case 152:
				sendTransMsg((byte) 0, (byte) 0);
				break;
		}
		return false;
	}

	public void init(short dialogID) {
		switch (dialogID) {
			case 192:
				initXuanzhan();
				break;
			case 193:
				initBaoming();
				break;
			case 194:
				initXuanzhe();
				break;
			case 195:
				initXuanzhe1();
				break;
			case 201:
				initTranse();
				break;
		}
	}

	public void keyProcess(int keyCode, short dialogID) {
		switch (dialogID) {
			case 192:
				keyXuanzhan(keyCode);
				break;
			case 193:
				keyBaoming(keyCode);
				break;
			case 194:
				keyXuanzhe(keyCode);
				break;
			case 195:
				keyXuanzhe1(keyCode);
				break;
			case 201:
				keyTranse(keyCode);
				break;
		}
	}

	/**
	 * On dialog 195, a release inside the 72x32 area at x CANVAS_WW - 36, y 236 acts as the left
	 * soft key. Otherwise the event goes to ui; -1000 is returned when this method handled the
	 * event or no ui exists.
	 */
	public int pointer() {
    	/*左软键*/
		if (screen.dialogId == 195
				&&
				PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 36, PointerUtil.releaseX, 236, PointerUtil.releaseY, 72, 32)) {
			keyProcess(-6, (short) 195);
			return -1000;
		} else if (ui != null) {
			return ui.pointEvent();
		} else {
			return -1000;
		}
	}

	public void processAlert(int alertWindowType, boolean yes) {
	}

	public void processLodingBack(int stateType) {
	}

	public void processMessage(int messageType) {
		// Ends the loading state set by the send methods, whatever the message type.
		gameWorld.setLoadingState(GameWorld.LOADINGBACK);
		switch (messageType) {
			case 719:
				// Reads a count byte, then, per entry, an id byte, a name string and two ints
				// stored as decimal text.
				byte bossCity = readBuffer.getByte();
				chengID = new byte[bossCity];
				listStr1 = new String[bossCity];
				listStr2 = new String[bossCity];
				listStr3 = new String[bossCity];
				for (byte i = 0; i < bossCity; i++) {
					chengID[i] = readBuffer.getByte();
					listStr1[i] = readBuffer.getString();
					int value1 = readBuffer.getInt();
					listStr2[i] = value1 + "";
					value1 = readBuffer.getInt();
					listStr3[i] = value1 + "";
				}
				// init runs before setDialog so the UI exists when the screen starts drawing the
				// dialog.
				init((short) 192);
				screen.setDialog((short) 192);
				break;
			case 720:
				byte byte2 = readBuffer.getByte();
				chengID = new byte[byte2];
				listStr1 = new String[byte2];
				listStr2 = new String[byte2];
				for (byte i = 0; i < byte2; i++) {
					chengID[i] = readBuffer.getByte();
					listStr1[i] = readBuffer.getString();
					int value1 = readBuffer.getInt();
					listStr2[i] = value1 + "";
				}
				init((short) 193);
				screen.setDialog((short) 193);
				break;
			case 721:
				// Type 0 carries the entry list for dialog 194; type 1 carries the role roster for
				// dialog 195.
				byte type = readBuffer.getByte();
				if (type == 0) {
					byte size = readBuffer.getByte();
					chengID = new byte[size];
					listStr1 = new String[size];
					listStr2 = new String[size];
					for (byte i = 0; i < size; i++) {
						chengID[i] = readBuffer.getByte();
						listStr1[i] = readBuffer.getString();
						int value1 = readBuffer.getInt();
						listStr2[i] = value1 + "";
					}
					init((short) 194);
					screen.setDialog((short) 194);
				} else if (type == 1) {
					// Takes the id of the row focused in the 194 list; this must happen before
					// init(195) replaces list.
					chengIndex = chengID[list.GetCommand()];
					byte reDataLength = readBuffer.getByte();
					isSelect = new boolean[reDataLength];
					roleID = new int[reDataLength];
					if (listStr1 != null) {
						listStr1 = null;
					}
					listStr1 = new String[reDataLength];
					selectNum = 0;
					for (int i = 0; i < reDataLength; i++) {
						byte flag = readBuffer.getByte();
						// A nonzero flag marks a role as already picked and counts it, so
						// selectNum matches isSelect from the start.
						if (flag == 0) {
							isSelect[i] = false;
						} else {
							isSelect[i] = true;
							selectNum++;
						}
						roleID[i] = readBuffer.getInt();
						listStr1[i] = readBuffer.getString();
					}
					init((short) 195);
					screen.setDialog((short) 195);
				}
				break;
			case 722:
				byte len = readBuffer.getByte();
				// An empty list shows an alert and opens no dialog.
				if (len > 0) {
					chengID = new byte[len];
					listStr1 = new String[len];
					listStr2 = new String[len];
					listStr3 = new String[len];
					for (byte i = 0; i < len; i++) {
						chengID[i] = readBuffer.getByte();//城池ID
						listStr1[i] = readBuffer.getString();//城市名
						listStr2[i] = readBuffer.getString();//帮派名
						listStr3[i] = readBuffer.getString();//敌对状态
					}
					init((short) 201);
					screen.setDialog((short) 201);
				} else {
					gameWorld.alertManager.addMsg("无法传送");
				}
				break;
			case 733:
				// Duration and start time are updated only when the first byte is 1; the flag
				// count is read in both cases.
				if (readBuffer.getByte() == 1) {
					ChengZhanTime = readBuffer.getInt();
					ChengZhanTimer = Util.getTime();
				}
				flagNum = readBuffer.getByte();
				break;
		}
	}

	/**
	 * 发送报名信息
	 */
	public void sendBaomingMsg(short npcID, byte state) {
		// Each send method sets the loading state, clears the buffer, writes the payload and sends
		// it; processMessage clears the loading state on the reply.
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		int messageType = 0;
		switch (state) {
			// State 0 is the opening request shared by every send method: function ID, a zero byte
			// and the chosen NPC id, sent as type 321.
			case 0:
				sendBuffer.putShort(npcID);
				sendBuffer.putByte((byte) 0);
				sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
				messageType = 321;
				break;
			case 1:
				// State 1 sends only the focused row's id as type 720.
				sendBuffer.putByte(chengID[list.GetCommand()]);
				messageType = 720;
				break;
		}
		network.SendData(messageType, sendBuffer.toBuffer());
	}

	public void sendTransMsg(byte citySZ, byte state) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		int messageType = 0;
		switch (state) {
			case 0:
				sendBuffer.putShort(npcFuncID);
				sendBuffer.putByte((byte) 0);
				sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
				messageType = 321;
				break;
			case 1:
				// State 1 sends the direction byte, the focused row's id and the NPC id as type
				// 722.
				sendBuffer.putByte(citySZ);
				sendBuffer.putByte(chengID[list.GetCommand()]);
				sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
				messageType = 722;
				break;
		}
		network.SendData(messageType, sendBuffer.toBuffer());
	}

	/**
	 * 发送宣战信息
	 */
	public void sendXuanzhanMsg(short npcID, byte state) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		int messageType = 0;
		switch (state) {
			case 0:
				sendBuffer.putShort(npcID);
				sendBuffer.putByte((byte) 0);
				sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
				messageType = 321;
				break;
			// Any nonzero state sends the focused row's id and the bid stored by the form as type
			// 719.
			default:
				sendBuffer.putByte(chengID[list.GetCommand()]);
				sendBuffer.putInt(value);
				messageType = 719;
				break;
		}
		network.SendData(messageType, sendBuffer.toBuffer());
	}

	/**
	 * 发送选战信息
	 */
	public void sendXuanzheMsg(short npcID, byte state) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		int messageType = 0;
		switch (state) {
			case 0:
				sendBuffer.putShort(npcID);
				sendBuffer.putByte((byte) 0);
				sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
				messageType = 321;
				break;
			case 1:
				sendBuffer.putByte((byte) 1);
				sendBuffer.putByte(chengID[list.GetCommand()]);
				messageType = 721;
				break;
			// Writes 2, the stored id and the count, then the roleID of each picked row in row
			// order. e.g. roleID {11,22,33} with isSelect {true,false,true} gives 2, chengIndex,
			// 2, 11, 33.
			case 2:
				sendBuffer.putByte((byte) 2);
				sendBuffer.putByte(chengIndex);
				sendBuffer.putByte((byte) selectNum);
				System.out.println("selectNum:" + selectNum);
				for (int i = 0; i < roleID.length; i++) {
					if (isSelect[i]) {
						sendBuffer.putInt(roleID[i]);
					}
				}
				messageType = 721;
				break;
		}
		network.SendData(messageType, sendBuffer.toBuffer());
	}

	/**
	 * Form that collects a bid; it writes the outer value field, then asks the outer instance to
	 * send the 719 request.
	 */
	class ActivityTakeOut2 extends Form implements CommandListener {

		private Command okCmd = new Command("确定", Command.STOP, 1);

		private Command cancelCmd = new Command("返回", Command.BACK, 1);
		private String MenuString = "请您在输入框中输入数值。";
		/**
		 * Holds the instance passed to the constructor; it hides the outer static cz inside this
		 * class.
		 */
		private ChengZhan cz = null;
		private String[] CharAndNum = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

		private TextField inPTF;
		private StringItem fun;

		public ActivityTakeOut2(String Title, ChengZhan aFunctionSet) {
			super("竞拍价格");
			cz = aFunctionSet;
			String String = value + "";
			// Prefilled with the current bid; input is limited to 10 characters.
			inPTF = new TextField("请输入竞拍价格：", String, 10, 32);

			fun = new StringItem("", MenuString);

			this.append(inPTF);

			this.addCommand(okCmd);
			this.addCommand(cancelCmd);
			this.setCommandListener(this);
			this.append(fun);

		}

		/**
		 * Returns true only if every character is one of the digits 0–9; an empty string returns
		 * true.
		 */
		private boolean isCharAndNum(String s) {
			boolean IsCharAndNum = true;
			for (int i = 0; i < s.length(); i++) {
				String subS = s.substring(i, i + 1);
				boolean flag = false;
				for (int j = 0; j < CharAndNum.length; j++) {
					if (subS.equals(CharAndNum[j])) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					IsCharAndNum = false;
				}
			}
			return IsCharAndNum;
		}

		/**
		 * Returns the parsed value, or -1 when the digits do not fit in an int.
		 */
		private int parseBid(String s) {
			// Digits that do not fit an int, e.g. "9999999999", which is above 2147483647, make
			// parseInt throw and give -1.
			try {
				return Integer.parseInt(s);
			} catch (NumberFormatException e) {
				return -1;
			}
		}

		public void commandAction(Command c, Displayable d) {
			if (c == this.okCmd) {
				String str = inPTF.getString();
				// Blank or whitespace-only input is rejected first, because the digit check alone
				// accepts an empty string.
				if (inPTF.getString().trim().equals("")) {
					gameWorld.alertManager.addMsg("不能为空");
					screen.showCanvas();
				} else if (!isCharAndNum(str.toLowerCase()) || parseBid(str) <= 0) {
					gameWorld.alertManager.addMsg("请输入整数.");
					screen.showCanvas();
				} else {
					// The digits were already checked to fit in an int above.
					value = Integer.parseInt(inPTF.getString());

					// State 1 takes the default branch of sendXuanzhanMsg, sending the focused
					// row's id with the new value.
					cz.sendXuanzhanMsg(cz.npcFuncID, (byte) 1);

					// Every branch returns to the game canvas, so the form never stays on screen
					// after a command.
					screen.showCanvas();

				}

			} else if (c == this.cancelCmd) {
				screen.showCanvas();

			}
		}

	}
}
