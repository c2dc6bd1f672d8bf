/*
 * Runs an auto hang-up feature as a singleton dialog driven by server messages; receive codes
 * 0x284 to 0x287 equal send codes 644 to 647. function(131) sends 647 with the NPC id and a count
 * of 1, and its reply fills profile and sets loading-back, for which processLodingBack(0x287)
 * opens the count dialog. Confirming sends 644; a result of 1 leads processLodingBack(0x284) to
 * request 646, whose reply fills info and the deadline and opens the info dialog. The info
 * dialog's buttons send 645; results 0 and 2 raise alerts whose confirmation resends 645 with 1 or
 * 3. Results 1, 3 and 4 end the hang-up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 自动挂机
 * 
 */
public class AutoHangUp extends AbstractFunctionSet {

	/**
	 * Nulled by clear(), so the next getInstance() builds a fresh object.
	 */
	private static AutoHangUp instance;
	/**
	 * Lines from the 646 reply; clear() keeps them while isInfoReady is set.
	 */
	private String[] info;
	private String[] profile;
	/**
	 * Absolute deadline in milliseconds: a reply of 90 seconds at time T gives T + 90000.
	 */
	private long time;
	/**
	 * Count sent with both 644 and 647; function() sets it to 1 and setNum() changes it.
	 */
	private byte num;
	private byte dialog;

	private static final byte DIALOG_OPEN = 0;// 自动挂机对话
	private static final byte DIALOG_INFO = 1;// 自动挂机属性

	private boolean isInfoReady = false;
	/**
	 * Recorded during drawDialogInfo so pointer() tests the same rectangles that were painted.
	 */
	private int comple_x, comple_y;// 完成按钮位置
	private int cancel_x, cancel_y;// 取消按钮位置
	private boolean focusOnLeft;

	/**
	 * Last 645 result, read by processAlert to pick the follow-up action.
	 */
	private byte actionResult;

	/** 构造函数 */
	private AutoHangUp() {
	}

	/** 自动挂机信息面板 */
	private void drawDialogInfo(Graphics g) {
		// The complete button sits left of centre and the cancel button right; focusOnLeft
		// highlights the complete button.
		UtilGraphics.paintFloatingDailog("自动挂机", g);
		int x = Defaults.DIALOG_LEFTX + 13;
		int y = Defaults.sfh + 28;
		y = UtilGraphics.drawStringPage(g, info, x, y);
		UtilGraphics.drawString("剩余时间:", x, y, Defaults.TOP_LEFT, -1, 0xda9f43, g);
		UtilGraphics.paintTimeClock(time, g, x + UtilString.stringWidth("剩余时间:"), y + 6);
		y = (Defaults.SceneHight) - Defaults.sfh * 2;
		int w = Defaults.hzWidth;
		UtilGraphics.paintCommand("中断挂机", Defaults.CANVAS_WW + w,
				y - 40, g, (byte) 0, !focusOnLeft);
		UtilGraphics.paintCommand("一键完成", Defaults.CANVAS_WW - w - Defaults.sfh * 4, y - 40,
				g, (byte) 0, focusOnLeft);
		cancel_x = Defaults.CANVAS_WW + w;
		cancel_y = y - 40;
		comple_x = Defaults.CANVAS_WW - w - Defaults.sfh * 4;
		comple_y = y - 40;
	}

	/** 自动挂机对话面板 */
	private void drawDialogOPen(Graphics g) {
		UtilGraphics.paintFloatingDailog("自动挂机", g);
		int x = Defaults.DIALOG_LEFTX + 13;
		int y = Defaults.sfh + 28;
		g.setColor(0x4b4b4b);
		g.fillRect(x, y - 2, Defaults.CANVAS_W - 26 - Defaults.DIALOG_LEFTX * 2, Defaults.WORD_KUANG_HEIGHT + 5);
		UtilGraphics.drawString("挂机次数", x, y, Defaults.TOP_LEFT, -1, ClientPalette.FBBodySubFontColor, g);
		UtilGraphics.paintInput(g, String.valueOf(num), x + UtilString.stringWidth("挂机次数"), y - 2,
				Defaults.WORD_KUANG_WIDTH - 15, Defaults.WORD_KUANG_HEIGHT + 4, 0, 3);
		y = y + Defaults.WORD_KUANG_HEIGHT + 8;
		y = UtilGraphics.drawStringPage(g, profile, x, y);
	}

	/**
	 * 得到对象实例
	 */
	public static AutoHangUp getInstance() {
		if (instance == null) {
			instance = new AutoHangUp();
		}
		return instance;
	}

	/** 初始化自动挂机面板 */
	private void initDialogInfo() {
		// Marks the user as hanging up before showing dialog 179 with focus on the complete
		// button.
		gameWorld.user.setAutoHangUp(true);
		screen.setDialog((short) 179);
		dialog = DIALOG_INFO;
		focusOnLeft = true;
	}

	/** 处理键盘 */
	private void keyDialogInfo(int key) {
		// -3 and -4 toggle focus; -5 and -6 send 645 with 0 for the left button or 2 for the
		// right.
		switch (key) {
		case -7:
			back2Pre();
		case -4:
		case -3:
			focusOnLeft = !focusOnLeft;
			break;
		case -6:
		case -5:
			send_ROLE_AUTO_HANGUP_ACTION_MESSAGE(focusOnLeft ? (byte) 0 : 2);// 发送完成按钮消息
			break;
		}
	}

	/** 处理键盘 */
	private void keyDialogOpen(int key) {
		// -7 closes, -5 and -6 send 644 with option false, and 35 opens form control 35.
		switch (key) {
		case -7:
			back();
			break;
		case -6:
		case -5:
			send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(false);// 发送确定按钮消息
			break;
		case 35:
			screen.showFormContr(35, false, null, 0);
			break;
		}
	}

	/** 功能消息代码 */
	private void process_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		// The count is a signed byte, so a zero or negative count keeps the previous profile.
		byte len = readBuffer.getByte();
		if (len > 0) {
			profile = new String[len];
			for (int i = 0; i < profile.length; i++) {
				profile[i] = readBuffer.getString();
			}
		}
	}

	/** ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE消息代码 */
	private void process_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte len = readBuffer.getByte();
		if (len > 0) {
			info = new String[len];
			for (int i = 0; i < info.length; i++) {
				info[i] = readBuffer.getString();
			}
			isInfoReady = true;
		}
		// The deadline is read even when no lines arrived.
		time = readBuffer.getInt() * 1000 + Util.getTime();
	}

	/** ROLE_AUTO_HANGUP_ACTION_MESSAGE消息代码 */
	private void process_ROLE_AUTO_HANGUP_ACTION_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		actionResult = readBuffer.getByte();
		String tips = readBuffer.getString();
		// 0 and 2 ask for confirmation under key 645. 1, 3 and 4 end the hang-up, drop the cached
		// info flag and go back to 10. Any other value only shows the tip.
		switch (actionResult) {// BYTE_AUTO_HANGUP_ACTIONS
		case 2:
			addAlert(tips, 645);
			break;
		case 0:
			addAlert(tips, 645);
			break;
		case 1:
		case 3:
		case 4:
			addMsg(tips);
			gameWorld.user.setAutoHangUp(false);
			isInfoReady = false;
			back((short) 10);
			break;
		default:
			addMsg(tips);
		}
	}

	/** ROLE_AUTO_HANGUP_OPEN_MESSAGE消息代码 */
	private void process_ROLE_AUTO_HANGUP_OPEN_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		byte result = readBuffer.getByte();
		String tips = readBuffer.getString();
		// Result 1 sets loading-back and then also shows the tip. Other values except 0 raise an
		// alert whose confirmation resends 644 with option true.
		switch (result) {// BYTE_AUTO_HANGUP_ACTIONS
		case 1:
			setLoadingState(GameWorld.LOADINGBACK);
		case 0:
			addMsg(tips);
			break;
		default:
			addAlert(tips, 644);
			break;
		}
	}

	/** 发送消息代码 */
	private boolean send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(646, sendBuffer.toBuffer());
	}

	/** 发送消息代码 */
	private boolean send_ROLE_AUTO_HANGUP_ACTION_MESSAGE(byte click) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(click);
		return network.SendData(645, sendBuffer.toBuffer());
	}

	/** 发送消息代码 */
	private boolean send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(boolean option) {
		// option is false on the first attempt from the key and true after the alert is confirmed.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(option);
		sendBuffer.putByte(num);
		return network.SendData(644, sendBuffer.toBuffer());
	}

	/** 该func需要释放的内存 */
	protected void clear() {
		// Info stays cached while ready, so showInfo() can reopen the panel without a new request.
		super.clear();
		profile = null;
		if (!isInfoReady) {
			info = null;
		}
		instance = null;
	}

	/** 绘制当前对话框 */
	public void draw(Graphics g, short whichOne) {
		switch (dialog) {
		case DIALOG_OPEN:// 自动挂机对话框
			drawDialogOPen(g);
			break;
		case DIALOG_INFO:// 自动挂机信息对话框
			drawDialogInfo(g);
			break;
		}
	}

	/** 功能定制前，判定是否可以执行 */
	public boolean function(short whichOne) {
		// Only 131 is handled, and true marks it as handled even when the user is already hanging
		// up.
		boolean isExcepetd = false;
		switch (whichOne) {
		case 131:
			if (gameWorld.user.isAutoHangUp()) {
				addMsg("您正在挂机中");
			} else {
				num = 1;
				send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
			}
			isExcepetd = true;
			break;
		}
		return isExcepetd;
	}

	/** 功能需要初始化的内存 */
	public void init(short whichOne) {
	}

	/** 处理键盘 */
	public void keyProcess(int key, short whichOne) {
		switch (dialog) {
		case DIALOG_OPEN:// 自动挂机对话框
			keyDialogOpen(key);
			break;
		case DIALOG_INFO:// 自动挂机信息对话框
			keyDialogInfo(key);
			break;
		}
	}

	/** 触屏点击 */
	public int pointer() {
		// Both areas are 12 + 4 * sfh wide and sfh + 4 tall. A tap on the unfocused button only
		// moves focus, while a tap on the focused one returns -6 like the confirm key. -1000 means
		// no hit.
		if (PointerUtil.isPointerInArea(cancel_x, cancel_y, 12 + Defaults.sfh * 4, Defaults.sfh + 4)) {
			if (!focusOnLeft) {
				return -6;
			} else {
				if (focusOnLeft) {
					focusOnLeft = !focusOnLeft;
				}
			}

		}

		if (PointerUtil.isPointerInArea(comple_x, comple_y, 12 + Defaults.sfh * 4, Defaults.sfh + 4)) {
			if (focusOnLeft) {
				return -6;
			} else {
				if (!focusOnLeft) {
					focusOnLeft = !focusOnLeft;
				}
			}
		}
		return -1000;
	}

	/** alert */
	public void processAlert(int whichOne, boolean isConfirm) {
		// 0x284 confirms opening with option true. 0x285 maps result 2 to action 3 and result 0 to
		// action 1.
		switch (whichOne) {
		case 0x284:
			if (isConfirm) {
				send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(true);
			}
			break;
		case 0x285:
			if (isConfirm) {
				switch (actionResult) {
				case 2:
					send_ROLE_AUTO_HANGUP_ACTION_MESSAGE((byte) 3);
					break;
				case 0:
					send_ROLE_AUTO_HANGUP_ACTION_MESSAGE((byte) 1);
					break;
				}
			}
			break;
		}
	}

	/** loading返回 */
	public void processLodingBack(int whichOne) {
		// 0x284 requests info, 0x286 opens the info dialog, and 0x287 opens the count dialog.
		switch (whichOne) {
		case 0x284:
			send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
			break;
		case 0x286:
			initDialogInfo();
			break;
		case 0x287:
			screen.setDialog((short) 179);
			dialog = DIALOG_OPEN;
			break;
		}
	}

	/** 该func接收到消息后的处理 */
	public void processMessage(int whichOne) {
		switch (whichOne) {
		case 0x287:// 功能消息代码
			process_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
			break;
		case 0x284:// ROLE_AUTO_HANGUP_OPEN_MESSAGE消息代码
			process_ROLE_AUTO_HANGUP_OPEN_MESSAGE();
			break;
		case 0x285:// ROLE_AUTO_HANGUP_ACTION_MESSAGE消息代码
			process_ROLE_AUTO_HANGUP_ACTION_MESSAGE();
			break;
		case 0x286:// ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE消息代码
			process_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
			break;
		}
	}

	/** 释放所有资源 */
	public void release() {
		super.release();
		clear();
	}

	public boolean send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		// Uses its own buffer instead of the shared sendBuffer.
		IoBuffer m = new IoBuffer();
		m.clearSend();
		m.putInt(gameWorld.choicedFunctionNPCId);
		m.putByte(num);
		return network.SendData(647, m.toBuffer());
	}

	/**
	 * 设置数字
	 * 
	 * @param n
	 */
	public void setNum(byte n) {
		this.num = n;
	}

	// 启动自动挂机面板
	public void showInfo() {
		// Reuses cached info when ready; otherwise requests 646, whose loading-back opens the
		// panel.
		if (isInfoReady) {
			initDialogInfo();
		} else {
			send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
		}
	}

}
