package unnamed;

import com.evvevia.mmorpg.dreamgame.MessageConstants;

import javax.microedition.lcdui.Graphics;

/**
 * 五行洗炼 of a decorate outfit (NPC function 145, dialog 186, message 693): the server first lists
 * the outfit-bag grids whose outfit can be refined, the player picks one, sees its five-element
 * values and refines them, each refine replacing the values with new ones.
 *
 * Message 693 carries a sub-command byte first, MessageConstants.WU_XING_XI_LIAN_VIEW (0) or
 * WU_XING_XI_LIAN_ACTION (1), in both directions. Request: byte sub, byte outfit grid (-1 on the
 * first view, when none is chosen yet). Replies:
 * VIEW: boolean ok; when not ok a message string; when ok byte grid, then for grid -1 a count byte
 * and that many selectable grid bytes, otherwise the values (see readWuxing).
 * ACTION: boolean ok; when ok the new values (see readWuxing); then a message string.
 */
public class WuXingXiLianSet extends AbstractFunctionSet {

	/**
	 * This number is also the id of the refine confirm alert (keyXiLian, processAlert).
	 */
	private static final int MSG_WUXING_REFRESH = 693;

	private static final short DIALOG_WU_XING_XI_LIAN = 186;

	private static final short FUNCTION_WU_XING_XI_LIAN = 145;

	private static final byte PAGE_BAG = 0;

	private static final byte PAGE_XILIAN = 1;

	private static final int TAB_OUTFIT = 0;

	private static WuXingXiLianSet instance;

	private byte page;

	/** 选中装备的网格id, -1 未选 */
	private byte outfitGridId = -1;

	/** 装备包裹中可以洗炼的格子 */
	private byte[] gridIdsCanXiLian;

	private int[] wuxing;

	private int[] wuxingMax;

	private String[] wuxingDesc;

	/** Values before the last refine, the baseline of the +/- shown beside each bar. */
	private int[] wuxingLast;

	private String wuxingTip;

	private WuXingXiLianSet() {
	}

	public static WuXingXiLianSet getInstance() {
		if (instance == null) {
			instance = new WuXingXiLianSet();
		}
		return instance;
	}

	/**
	 * Layout: byte count, then per element int value, int max and a name string; then a tip
	 * string (e.g. the cost of one refine).
	 */
	private void readWuxing() {
		// The three arrays always get the same length, because drawXiLian indexes them together.
		byte size = readBuffer.getByte();
		wuxing = new int[size];
		wuxingMax = new int[size];
		wuxingDesc = new String[size];
		for (int i = 0; i < size; i++) {
			wuxing[i] = readBuffer.getInt();
			wuxingMax[i] = readBuffer.getInt();
			wuxingDesc[i] = readBuffer.getString();
		}
		wuxingTip = readBuffer.getString();
	}

	private void process_WUXING_VIEW() {
		if (readBuffer.getBoolean()) {
			// LOADINGBACK leads to processLodingBack. There, outfitGridId decides between opening
			// the dialog and opening the refine page.
			setLoadingState(GameWorld.LOADINGBACK);
			// The grid in the reply, not the one sent, decides: -1 means a grid list follows.
			outfitGridId = readBuffer.getByte();
			if (outfitGridId == -1) {
				gridIdsCanXiLian = new byte[readBuffer.getByte()];
				for (int i = 0; i < gridIdsCanXiLian.length; i++) {
					gridIdsCanXiLian[i] = readBuffer.getByte();
				}
			} else {
				readWuxing();
				// A fresh view shows no deltas until a refine arrives.
				wuxingLast = new int[wuxing.length];
				System.arraycopy(wuxing, 0, wuxingLast, 0, wuxing.length);
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	private void process_WUXING_ACTION() {
		setLoadingState(GameWorld.NOLOADING);
		// A failed refine keeps the values and the baseline. The message string follows in both
		// cases.
		if (readBuffer.getBoolean()) {
			// readWuxing puts new arrays in place, so the old values stay intact here as the
			// baseline for the shown deltas.
			int[] last = wuxing;
			readWuxing();
			wuxingLast = last;
		}
		addMsg(readBuffer.getString());
	}

	private boolean send_WUXING_REFRESH(byte subCmd) {
		// Loading stays on until a reply sets NOLOADING or LOADINGBACK.
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(subCmd);
		// -1, which clear sets, asks for the list of grids that can be refined. Any other grid
		// asks for that outfit's values.
		sendBuffer.putByte(outfitGridId);
		return network.SendData(MSG_WUXING_REFRESH, sendBuffer.toBuffer());
	}

	private void setPage(byte page) {
		this.page = page;
		// Only the bag page gives the goods box key focus.
		screen.getUI_GoodsBox(TAB_OUTFIT).setFocus(page == PAGE_BAG);
	}

	private void sendOutfitDetail() {
		gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, outfitGridId, 0);
	}

	protected void clear() {
		super.clear();
		// -1 so that the next VIEW asks for the grid list again.
		outfitGridId = -1;
		gridIdsCanXiLian = null;
		wuxing = null;
		wuxingMax = null;
		wuxingDesc = null;
		wuxingLast = null;
		wuxingTip = null;
		GameWorld.iconHash.clear();
		// Dropping the singleton makes the next opening start from a fresh object.
		instance = null;
	}

	private void drawOutfitBag(Graphics g) {
		UtilGraphics.paintFloatingDailog("选择装备", g);
		UtilGraphics.drawString("请选择需要洗炼的饰品", Defaults.CANVAS_WW, 30, Defaults.TOP_HCENTER, -1, ClientPalette.WHITE, g);
		ui.draw(g);
		UtilGraphics.paintAlertAtCommand("详情", g);
	}

	private void drawXiLian(Graphics g) {
		UtilGraphics.paintFloatingDailog("五行洗炼", g);
		// The 360-pixel dialog less 5 on each side leaves 350 pixels.
		int w = 360 - 5 - 5;
		int x = Defaults.DIALOG_LEFTX + 5;
		int y = 28 + 4;
		UtilGraphics.drawIconBlock(x, y, g);
		RoleGoods outfit = screen.userpack.outFitBagBlock[outfitGridId];
		if (outfit != null) {
			screen.paintGoodsIcon(x, y, g, outfit, false, true);
			// The name is centred in the 28-pixel icon row.
			UtilGraphics.drawString(outfit.getName(), x + 28 + 4, y + ((28 - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, 0xda9f43, g);
		}
		y += 28 + (Defaults.sfh >> 1);
		// The bar is three hzWidth narrower than the text area. With hzWidth 12 it is 350 - 36 =
		// 314 pixels.
		int barW = w - Defaults.hzWidth * 3;
		for (int i = 0; wuxing != null && i < wuxing.length; i++) {
			// The delta against the values before the last refine: green up, red down.
			String plus = "";
			int color = 0;
			// wuxingLast is set with every wuxing: a view copies it, and a refine keeps the old
			// array.
			if (wuxing[i] > wuxingLast[i]) {
				plus = "+" + (wuxing[i] - wuxingLast[i]);
				color = 0x73d3c8;
			} else if (wuxing[i] < wuxingLast[i]) {
				plus = "" + (wuxing[i] - wuxingLast[i]);
				color = ClientPalette.RED;
			}
			int nextY = UtilGraphics.drawProcessBar(g, plus, color, false, wuxing[i], wuxingMax[i], x, y, barW, Defaults.sfh);
			UtilGraphics.drawString(wuxingDesc[i], x, y, Defaults.TOP_LEFT, -1, 0xda9f43, g);
			// drawProcessBar returns the y below the bar, and a quarter line of space is added to
			// it.
			y = nextY + (Defaults.sfh >> 2);
		}
		if (wuxingTip != null) {
			UtilGraphics.drawStringCutLine(wuxingTip, x, y, 0x73d3c8, g);
		}
		UtilGraphics.paintCommand(Defaults.CommandXilian, Defaults.CommandBACK, g);
		UtilGraphics.paintAlertAtCommand("详情", g);
	}

	private void keyOutfitBag(int key) {
		ui.keyEvent(key);
		UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			// Only grids the server listed are enabled (init), so a disabled or empty grid sends
			// nothing.
			if (box.getIndexGood() != null && !box.getDisable(box.getIndex())) {
				outfitGridId = box.getIndex();
				send_WUXING_REFRESH(MessageConstants.WU_XING_XI_LIAN_VIEW);
			} else {
				addMsg("请选择装备");
			}
			break;
		case '0':
			if (box.getIndexGood() != null) {
				gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, box.getIndex(), 0);
			}
			break;
		}
	}

	private void keyXiLian(int key) {
		switch (key) {
		case -7:
			// Back keeps the values. Picking an outfit again sends a new VIEW.
			setPage(PAGE_BAG);
			break;
		case -6:
		case -5:
			// The refine is sent only from processAlert, once the player confirms.
			addAlert("确定要洗炼五行属性吗？", MSG_WUXING_REFRESH);
			break;
		case '0':
			sendOutfitDetail();
			break;
		}
	}

	public void draw(Graphics g, short dialogId) {
		// While an equipment detail is shown, it takes the whole draw. keyProcess likewise hands
		// keys to it first.
		if (screen.paintIntroOfEquip(g)) {
			return;
		}
		switch (page) {
		case PAGE_BAG:
			drawOutfitBag(g);
			break;
		case PAGE_XILIAN:
			drawXiLian(g);
			break;
		}
	}

	/**
	 * NPC function 145 asks the server which outfits can be refined; its reply opens dialog 186.
	 */
	public boolean function(short functionId) {
		boolean isFind = true;
		switch (functionId) {
		case FUNCTION_WU_XING_XI_LIAN:
			// clear resets outfitGridId to -1, so this VIEW asks for the grid list.
			clear();
			send_WUXING_REFRESH(MessageConstants.WU_XING_XI_LIAN_VIEW);
			break;
		default:
			isFind = false;
			break;
		}
		return isFind;
	}

	/**
	 * Builds the outfit bag with only the grids the server listed enabled.
	 */
	public void init(short dialogId) {
		initUI("/data/ui/SinglePack.bin");
		UI_GoodsBox box = screen.getUI_GoodsBox(TAB_OUTFIT);
		box.setGameScreen(screen);
		box.setBoxs(screen.userpack.outFitBagBlock);
		// All grids are disabled first. Only the server's list is enabled again.
		box.setDisable();
		for (int i = 0; gridIdsCanXiLian != null && i < gridIdsCanXiLian.length; i++) {
			box.setDisable(gridIdsCanXiLian[i], false);
		}
		if (gridIdsCanXiLian != null && gridIdsCanXiLian.length > 0) {
			// The cursor starts on the first grid that can be refined.
			box.setIndex(gridIdsCanXiLian[0]);
		}
		screen.getPackIcon((byte) 0);
		ui.autoLayout();
		// This is set after autoLayout, which would otherwise place the box itself.
		box.y = 70;
		setPage(PAGE_BAG);
	}

	public void keyProcess(int key, short dialogId) {
		if (screen.pressedIntroOfEquipOrSkill()) {
			return;
		}
		switch (page) {
		case PAGE_BAG:
			keyOutfitBag(key);
			break;
		case PAGE_XILIAN:
			keyXiLian(key);
			break;
		}
	}

	public void processAlert(int id, boolean confirmed) {
		switch (id) {
		case MSG_WUXING_REFRESH:
			if (confirmed) {
				send_WUXING_REFRESH(MessageConstants.WU_XING_XI_LIAN_ACTION);
			}
			break;
		}
	}

	/**
	 * Only a successful view sets LOADINGBACK: the grid list opens the dialog, an outfit's
	 * values open the refine page.
	 */
	public void processLodingBack(int id) {
		switch (id) {
		case MSG_WUXING_REFRESH:
			// Grid -1 means the reply carried the list, so the dialog opens. Otherwise an outfit's
			// values came back.
			if (outfitGridId == -1) {
				setDialog(DIALOG_WU_XING_XI_LIAN);
			} else {
				setPage(PAGE_XILIAN);
			}
			break;
		}
	}

	public void processMessage(int id) {
		switch (id) {
		case MSG_WUXING_REFRESH:
			switch (readBuffer.getByte()) {
			case MessageConstants.WU_XING_XI_LIAN_VIEW:
				process_WUXING_VIEW();
				break;
			case MessageConstants.WU_XING_XI_LIAN_ACTION:
				process_WUXING_ACTION();
				break;
			}
			break;
		}
	}
}
