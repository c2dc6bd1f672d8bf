/*
 * Drives a material synthesis dialog that talks to the server with message 607 to view a material
 * and 608 to confirm synthesis. function(2) clears state and requests the view; the 607 reply
 * fills the title, info lines and either the purifiable bag slots or the chosen material's result
 * and ingredient counts, and its loading-back opens the dialog. The player moves between bag,
 * source, result and quantity states by keys or taps. Confirming raises alert 608, whose answer
 * sends the request, and a 608 reply of type 2 asks again before a forced or declined answer is
 * sent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MaterialPurify extends AbstractFunctionSet {

	private static final byte STATE_BAG = 0;
	private static final byte STATE_SRC = 1;
	private static final byte STATE_RESULT = 2;
	private static final byte STATE_NUM = 3;
	
	public static final byte GRID_NULL = -1;
	
	private static final int BAR = Device.MP_BAR;
	
	/**
	 * clear() sets this to null, so the next getInstance builds a fresh object.
	 */
	private static MaterialPurify instance;
	
	private final int x = 10;
	private int x2 = Defaults.CANVAS_WW;
	/**
	 * Set in draw and reused by pointer for hit tests.
	 */
	int y_src,y_result, y_num;
	private int actionX, actionY;
	
	private byte state;
	private byte gridId;
	
	private String title;
	private String[] defaultInfos;
	private RoleGoods resultGoods;
	private byte num;
	private byte resultNumMax;
	private byte srcGoodsSize;
	private String[] srcInfos;
	private String[] srcGoodsName;
	private int[] srcGoodsHoldNum;
	private int[] srcGoodsNeedNum;
	private byte[] gridIdsCanPurifies;
	private boolean isNeedConfirm;
	
	private MaterialPurify() {}
	
	public static MaterialPurify getInstance() {
		if (instance == null) {
			instance = new MaterialPurify();
		}
		return instance;
	}
	
	/**
	 * Types -1 to 1 only show the text; type 2 raises the confirm alert again and sets
	 * isNeedConfirm so processAlert sends a forced or declined answer.
	 */
	private void process_MATERIAL_PURIFY_COMFIRM() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte type = readBuffer.getByte();
		String msg = readBuffer.getString();
		switch (type) {
		case -1:
		case 0:
		case 1:
			addMsg(msg);
			break;
		case 2:
			addAlert(msg, 608);
			isNeedConfirm = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fields are read in wire order; the trailing message string is read on both success and
	 * failure.
	 */
	private void process_MATERIAL_PURIFY_VIEW() {
		boolean isSuccess = readBuffer.getBoolean();
		if (isSuccess) {
			setLoadingState(GameWorld.LOADINGBACK);
			title = readBuffer.getString();
			defaultInfos = new String[readBuffer.getByte()];
			for (int i = 0; i < defaultInfos.length; i++) {
				defaultInfos[i] = readBuffer.getString();
			}
			gridId = readBuffer.getByte();
			// No material chosen: the reply carries a hint wrapped to seven character widths and
			// the slots that may be picked.
			if (gridId == -1) {
				srcInfos = UtilString.split(readBuffer.getString(), Defaults.hzWidth * 7);
				gridIdsCanPurifies = new byte[readBuffer.getByte()];
				for (int i = 0; i < gridIdsCanPurifies.length; i++) {
					gridIdsCanPurifies[i] = readBuffer.getByte();
				}
			} else {
				resultGoods = gameWorld.functionReadRoleGoods(true);
				resultNumMax = readBuffer.getByte();
				// Stored one above the sent maximum because keyProcess uses it as a modulus. As a
				// byte, a sent 127 wraps to -128 and the quantity keys then do nothing.
				resultNumMax += 1;
				int len = readBuffer.getByte();
				srcGoodsSize = (byte)len;
				if (srcGoodsSize > 0) {
					srcGoodsName = new String[len];
					srcGoodsHoldNum = new int[len];
					srcGoodsNeedNum = new int[len];
					for (int i = 0; i < len; i++) {
						srcGoodsName[i] = readBuffer.getString();
						srcGoodsHoldNum[i] = readBuffer.getInt();
						srcGoodsNeedNum[i] = readBuffer.getInt();
					}
				}
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
		}
		addMsg(readBuffer.getString());
	}
	
	/**
	 * One entry per ingredient: name, held count, '/', needed count, the need scaled by num when
	 * num is above 0; name A holding 5 needing 2 with num 3 gives A5/6. Entries end with '|' and
	 * are split on it into display lines.
	 */
	private void putSrcInfo() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < srcGoodsSize; i++) {
			sb.append(srcGoodsName[i]);
			sb.append(srcGoodsHoldNum[i]);
			sb.append('/');
			sb.append(num > 0 ? (srcGoodsNeedNum[i] * num) : srcGoodsNeedNum[i]);
			sb.append('|');
		}
		srcInfos = UtilString.split(sb.toString(), 200, '|');
	}
	
	/**
	 * Only a chosen material leads to the confirm alert.
	 */
	private void sendPurify() {
		if (gridId > -1) {
			addAlert("确定要进行合成吗？", 608);
		} else {
			addMsg("请选择原材料");
		}
	}
	
	/**
	 * A gridId of -1 asks for the slot list.
	 */
	private boolean send_MATERIAL_PURIFY_VIEW() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(gridId);
		return network.SendData(607, sendBuffer.toBuffer());
	}
	
	private void setState(byte state) {
		this.state = state;
		// The bag box takes key focus only in STATE_BAG.
		screen.getUI_GoodsBox(0).setFocus(this.state == STATE_BAG);
	}
	
	protected void clear() {
		super.clear();
		isNeedConfirm = false;
		gridId = GRID_NULL;
		num = 0;
		resultGoods = null;
		resultNumMax = 0;
		srcGoodsSize = 0;
		srcGoodsName = null;
		srcGoodsHoldNum = null;
		srcGoodsNeedNum = null;
		gridIdsCanPurifies = null;
		srcInfos = null;
		GameWorld.iconHash.clear();
		instance = null;
	}
	
	/**
	 * Lays out info lines, source and result slots and the quantity box, records their rows and
	 * the action button position for pointer, then outlines the slot matching state.
	 */
	public void draw(Graphics g, short type) {
		if (screen.paintIntroOfEquip(g)) return;
		UtilGraphics.paintDialog_SplitFloating_H2(g, title, 150);
		UtilGraphics.paintAlertAtCommand((state == STATE_NUM ? "方向键调整数量" : "详情"), g);
		int h = Defaults.sfh;
		int x = Defaults.DIALOG_LEFTX + 5;
		y_src = 33 + h;
		y_result = 33;
		y_num = 33;
		int y1 = 4;
		int y = y1 + y_num;
		int defaultInfosLen = defaultInfos.length;
		for (int i = 0; i < defaultInfos.length; i++) {
			UtilGraphics.drawString(defaultInfos[i], x, h * (i - 0) * 2 + 37, Defaults.TOP_LEFT, -1, 0xda9f43, g);
		}
		x2 = UtilString.stringWidth(defaultInfos[defaultInfosLen-1]) + x + 4;
		UtilGraphics.drawIconBlock(x, h + 37, g);
		UtilGraphics.drawIconBlock(x, h * 3 + 37, g);
		int srcY = h + 37;
		if (gridId > -1) {
			y_src = srcY;
			RoleGoods srcGoods = screen.userpack.materialBagBlock[gridId];
			screen.paintGoodsIcon(x, y_src, g, srcGoods, false, true);
			UtilGraphics.drawString(srcGoods.getName(), x + 28, y_src, 0, -1, 0xda9f43, g);
			if (resultGoods != null) {
				y_result = srcY + h * 2;
				screen.paintGoodsIcon(x, y_result, g, resultGoods, false, true);
				UtilGraphics.drawString(resultGoods.getName(), x + 28, y_result, 0, -1, 0xda9f43, g);
			}
		}
		// The quantity row sits below the result, pushed down by the number of info lines.
		y_num = srcY + h * 2 + h * (defaultInfosLen - 1);
		UtilGraphics.paintNumberInTriangle(g, num, x + 56, y_num + h / 2, false);
		UtilGraphics.drawStringPage(g, srcInfos, x, y_num + h, 0x73d3c8, 0, defaultInfosLen);
		y = BAR;
		ui.draw(g);
		
		switch (state) {
		case STATE_SRC:
			UtilGraphics.drawRect(x, y_src, (byte) 1, g);
			break;
		case STATE_RESULT:
			UtilGraphics.drawRect(x, y_result, (byte) 1, g);
			break;
		case STATE_NUM:
			UtilGraphics.drawRect(x + 56 + 8, y_num, (byte) 1, g);
			break;
		}
		actionX = x + 270;
		actionY = (32 - Defaults.sfh) / 2 + 232;
		UtilGraphics.paintAlertAtCommand("合成", g, actionX, -1);
	}

	public boolean function(short sys) {
		boolean isFind = true;
		switch (sys) {
		case 2:
			clear();
			send_MATERIAL_PURIFY_VIEW();
			break;
		default:
			isFind = false;
			break;
		}
		return isFind;
	}

	/**
	 * Needs gridIdsCanPurifies non-empty from an earlier reply with gridId -1, since its first
	 * entry is read; every bag slot is disabled and only the listed ones enabled.
	 */
	public void init(short type) {
		initUI("/data/ui/SinglePack.bin");
		UI_GoodsBox boxs = (UI_GoodsBox)screen.getUI_GoodsBox(0);
		boxs.setGameScreen(screen);
		boxs.x = (short)(Defaults.DIALOG_LEFTX + 150 + 20);
		boxs.y = 52;
		boxs.setBoxs(screen.userpack.materialBagBlock);
		boxs.setDisable();
		for (int i = 0; i < gridIdsCanPurifies.length; i++) {
			boxs.setDisable(gridIdsCanPurifies[i], false);
		}
		boxs.setIndex(gridIdsCanPurifies[0]);
		screen.getPackIcon((byte) 2);
		// With a material chosen the dialog opens on the quantity box, otherwise on the bag.
		if (gridId > -1) {
			putSrcInfo();
			boxs.setIndex(gridId);
			setState(STATE_NUM);
		} else {
			setState(STATE_BAG);
		}
		num = (byte)(gridId > -1 ? 1 : 0);
	}
	
	public boolean isNeedConfirm() {
		return isNeedConfirm;
	}
	
	public void keyProcess(int keyCode, short type) {
		if (screen.pressedIntroOfEquipOrSkill()) return;
		// -7 leaves the dialog; -6 raises the confirm prompt and still falls through to the state
		// keys.
		if (keyCode == -7) {
			back2Pre();
			return;
		}
		if (keyCode == -6) {
			sendPurify();
		}
		switch (state) {
		case STATE_BAG:
			ui.keyEvent(keyCode);
			switch (keyCode) {
			// Picking an enabled slot requests its view, which fills the result and ingredients.
			case -5:
				UI_GoodsBox boxs = screen.getUI_GoodsBox(0);
				if (!boxs.getDisable(boxs.getIndex())) {
					gridId = boxs.getIndex();
					send_MATERIAL_PURIFY_VIEW();
				} else {
					addMsg("请选择原材料");
				}
				break;
			// 48 is the MIDP code for key 0; it asks for item details.
			case 48:
				UI_GoodsBox boxs1 = screen.getUI_GoodsBox(0);
				if (!boxs1.getDisable(boxs1.getIndex())) {
					gameWorld.sendGoodsDetail1Message(boxs1.getIndexGood());
				}
				break;
			}
			break;
		case STATE_SRC:
			switch (keyCode) {
			case -5:
				setState(STATE_BAG);
				break;
			case 48:
				gameWorld.sendGoodsDetail1Message(screen.getUI_GoodsBox(0).getIndexGood());
				break;
			case -2:
				setState(STATE_NUM);
				break;
			}
			break;
		case STATE_RESULT:
			switch (keyCode) {
			case -1:
				setState(STATE_SRC);
				break;
			case -2:
				setState(STATE_NUM);
				break;
			case 48:
				gameWorld.sendGoodsDetail1Message(resultGoods);
				break;
			case -5:
				sendPurify();
				break;
			}
			break;
		case STATE_NUM:
			switch (keyCode) {
			case -3:
				if (resultNumMax > 0) {
					// Decreasing stops at 1, while increasing cycles back to 0 through the
					// modulus: a sent maximum of 3 is stored as 4, so 3 goes to 0.
					num = (byte)(num > 1 ? num - 1 : num);
					putSrcInfo();
				}
				break;
			case -4:
				if (resultNumMax > 0) {
					num = (byte)(++num % (resultNumMax));
					putSrcInfo();
				}
				break;
			case -5:
				sendPurify();
				break;
			case -1:
				setState(STATE_RESULT);
				break;
			}
			break;
		}
	}
	
	/**
	 * Turns a tap into a key code for keyProcess, or -1000 when none applies: tapping a slot that
	 * already has focus gives -5, tapping another selects it, and the quantity box gives -3 on its
	 * left part and -4 on the right.
	 */
	public int pointer() {
		int result = -1000;
		int x = Defaults.DIALOG_LEFTX + this.x;
		
		if (PointerUtil.isPointerInArea(actionX - 40, actionY - 5, 80, Defaults.sfh + 10)) {
			if (gridId > -1) {
				addAlert("确定要进行合成吗？", 608);
			} else {
				addMsg("请选择原材料");
			}
		} else {
			if (state != STATE_BAG) {
				if (PointerUtil.isPointerInArea(x, y_src, 84, 28)) {
					if (state == STATE_SRC) {
						result = -5;
					} else {
						state = STATE_SRC;
					}
				} else if (PointerUtil.isPointerInArea(x, y_result, 84, 28)) {
					if (state == STATE_RESULT) {
						result = -5;
					} else {
						state = STATE_RESULT;
					}
				} else if (PointerUtil.isPointerInArea(x + 28, y_num, 112, 28)) {
					state = STATE_NUM;
					// 点在数量框左半边为减，右半边为加
					result = PointerUtil.releaseX < (x + 28 + 28) ? -3 : -4;
				}
			}
		}
		return result;
	}

	/**
	 * A first yes sends isForce -1; after a type-2 reply, yes sends 1 and no sends 0; a no to the
	 * first prompt sends nothing.
	 */
	public void processAlert(int mainId, boolean yesOrNo) {
		switch (mainId) {
		case 608:
			if (yesOrNo) {
				//                合成数量超出的时候，是否确定合成
				byte isForce = isNeedConfirm ? (byte)1 : (byte)-1;
				isNeedConfirm = false;
				send_MATERIAL_PURIFY_COMFIRM(isForce);
			} else {
				if (isNeedConfirm) {
					isNeedConfirm = false;
					send_MATERIAL_PURIFY_COMFIRM((byte)0);
				}
			}
			break;
		}
	}

	/**
	 * The view reply's loading-back opens dialog 170.
	 */
	public void processLodingBack(int flag) {
		switch (flag) {
		case 607:
			setDialog((short) 170);
			break;
		}
	}

	public void processMessage(int msgType) {
		switch (msgType) {
		case 607:
			process_MATERIAL_PURIFY_VIEW();
			break;
		case 608:
			process_MATERIAL_PURIFY_COMFIRM();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Payload is gridId, num and isForce, one byte each.
	 */
	public boolean send_MATERIAL_PURIFY_COMFIRM(byte isForce) {
		
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(gridId);
		sendBuffer.putByte(num);
		sendBuffer.putByte(isForce);
		return network.SendData(608, sendBuffer.toBuffer());
	}
}
