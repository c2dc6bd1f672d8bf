/*
 * Runs a bookrack reading dialog driven by two server messages: 699 loads the list of BookrackPage
 * tabs, and 700 reads one grid of a book and returns its progress, conditions and rewards.
 * function(146) sends 699. processMessage parses the reply into pageVector, and processLodingBack
 * then builds one tab per page and caches the selected book and grid. In the bookrack state a
 * confirm key sends 700 for the selected grid, and after the 700 reply's loading callback the
 * state switches to the read-book view. The singleton shares one set of cached fields between the
 * key, message and draw paths, refreshed through clearStr, update and action in that order.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ReadBookSet extends AbstractFunctionSet {
	private static final byte DIALOG_BOOKRACK = 1;
	private static final byte DIALOG_READ_BOOK = 2;
	
	private static ReadBookSet instance;
	
	/**
	 * Set when the server asks for confirmation (result 3) and reset when a reading reward alert
	 * is shown or on clear().
	 */
	private boolean isNeedConfirm;
	
	private Vector pageVector = new Vector();
	
	private BookrackItem item;
	
	private BookrackGrid actionGrid;
	private BookrackPage page;
	
	/**
	 * Page counters from the last 700 reply; drawReadBook divides by sumPage, so it must be
	 * non-zero once the read view is drawn.
	 */
	private int curPage;
	private int sumPage;
	
	private int itemId;
	private int gridId;
	
	private byte statePage;
	
	private byte[] readPageConsType;	// 阅读所需条件的类型
	private String[] readPageCons;		// 阅读所需条件
	
	private String tili_zhi;
	
	private String itemName;
	private String[] itemRewar;
	private byte itemRewarSize;
	private byte[] itemRewarType;
	private String itemDisc;

	private String gridName;
	private String[] gridReward;
	private String gridDisc;
	private Image gridImage;
	private byte gridRewardSize;
	private byte[] gridRewardType;
	
	private String [] reward;
	private byte[] rewardType;
	
	/**
	 * Selects which draw and key handler runs: DIALOG_BOOKRACK or DIALOG_READ_BOOK.
	 */
	private byte state;
	/**
	 * Result byte of the last 700 reply, kept so processAlert can decide what the alert's answer
	 * means.
	 */
	private byte result;
	
	/**
	 * Book-completion text read only when result is 2, shown as an alert after the rack is
	 * rebuilt.
	 */
	private String bookRewar;
	
	/**
	 * Row height passed to each tab's tree, a quarter of the canvas height minus 4.
	 */
	private static byte tree_h = (byte)(Defaults.CANVAS_H/4 - 4 );
	
	private ReadBookSet() {
		
	}
	public static ReadBookSet getInstance() {
		if (instance == null) {
			instance = new ReadBookSet();
		}
		return instance;
	}
	
	@Override
	public void init(short arg0) {

	}

	/**
	 * Refreshes the cached book fields through getActionGrid and, only when a grid is selected,
	 * copies its name, id, image and rewards. Callers run clearStr first, so actionGrid stays null
	 * when nothing is selected.
	 */
	private void action() {
		actionGrid = getActionGrid();
		if (actionGrid != null) {
			gridName = actionGrid.getName();
			gridId = actionGrid.getId();
			gridImage = actionGrid.getImage();
			gridRewardSize = actionGrid.getRewardSize();
			gridRewardType = actionGrid.getRewardType();
			gridReward = actionGrid.getRewardDisc();
			gridDisc = actionGrid.getDisc();
		}
	}
	
	/**
	 * Builds one tab per loaded page from a cloned template label. An empty page list opens the
	 * dialog with no tabs.
	 */
	private void initTodayGuide() {
		initUI("/data/ui/RoleAttribute.bin");
		// Clones the element at index 2 as the template for every tab before the loaded layout's
		// items are removed.
		UI_PageLable lb = (UI_PageLable)((UI_PageLable)ui.getUI((byte) 2)).clone();
		int size = ui.size();
		for (int i = 0; i < size; i++) {
			ui.deleteItem(i);
		}
		ui.autoLayout();
		// With no pages the dialog still switches to the bookrack state, and drawBookrack then
		// shows its no-reward text because item stays null.
		int c = pageVector.size();
		if (c == 0) {
			ui.commandType = GameUI.CMD_TYPE_BOTH;
			state = DIALOG_BOOKRACK;
			return;
		}

		// Tabs share the dialog width equally, for example 360 wide with 3 pages gives 120 per
		// tab.
		lb.w = (short) (ui.w/c);
		lb.x = ui.x;
		lb.y = (short) (ui.y + 4 + 32);
		lb.gu.h = ui.h;
		Enumeration elements = pageVector.elements();
		byte id = 0;
		while (elements.hasMoreElements()) {
			addPage2UI((BookrackPage)elements.nextElement(), lb, id);
			id++;
		}
		// addPage2UI links each tab to id-1 and id+1; these two lines close the ring so focus
		// wraps from last to first and back.
		UI_PageLable tailUI = (UI_PageLable) ui.getTailUI();
		UI_PageLable headUI = (UI_PageLable) ui.getHeadUI();
		tailUI.rtFocusIndex = headUI.id;
		headUI.lfFocusIndex = tailUI.id;
		ui.setFocus((byte) 0);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		state = DIALOG_BOOKRACK;
	}
	
	/**
	 * Clones the template into tab number id, placed id tab-widths from the left, and fills its
	 * tree with the page's book names, grid descriptions, colours, images and state texts. Tab ids
	 * equal positions in pageVector, which update relies on to find the page.
	 */
	private void addPage2UI(BookrackPage bookPage, UI_PageLable lb, byte id) {
		UI_PageLable pl = (UI_PageLable) lb.clone();
		pl.setLabel(bookPage.getName());
		pl.id = id;
		pl.x = (short) (lb.x + pl.w*id);
		pl.lfFocusIndex = (byte) (pl.id - 1);
		pl.rtFocusIndex = (byte) (pl.id + 1);
		UI_Tree tree = (UI_Tree)pl.getUI_Tree(0);
		tree.x = lb.x;
		// The tree sits directly under the tab label, 240 wide.
		tree.y = (short)(pl.y + pl.h);
		tree.w = 240;
		tree.init(bookPage.getItemName(), 
				bookPage.getItemGridDisc(), 
				bookPage.getItemColors(), 
				bookPage.getItemGridColors(), 
				bookPage.getGridImage(), 
				bookPage.getItemGridStateDisc(), tree_h, true);
		ui.addItem(pl);
	}
	
	/**
	 * Drops the cached selection so the next update and action pair recomputes it from the UI.
	 */
	private void clearStr() {
		actionGrid = null;
		gridDisc = null;
		gridImage = null;
		gridName = null;
		item = null;
		itemDisc = null;
		itemName = null;
		itemRewar = null;
	}
	
	/**
	 * Drops the reading conditions and reward arrays before a new 700 reply fills them;
	 * readPageConsType is left and is overwritten only when the reply has conditions.
	 */
	private void clearStr1() {
		if (readPageCons != null && readPageCons.length >0 ) {
			for (int i = 0; i < readPageCons.length; i++) {
				readPageCons[i] = null;
			}
			readPageCons = null;
		}
		if (reward != null && reward.length >0 ) {
			for (int i = 0; i < reward.length; i++) {
				reward[i] = null;
			}
			reward = null;
		}
		if (rewardType != null && rewardType.length >0 ) {
			for (int i = 0; i < rewardType.length; i++) {
				rewardType[i] = 0;
			}
			rewardType = null;
		}
	}
	
	/**
	 * Keys in the read-book view: -7 returns to the rack, rebuilding the selection and tabs, and
	 * -6 or -5 reads the next page with type 1 and no confirmation.
	 */
	private void keyInfo(int key) {
		switch (key) {
		case -7:
			updateView();
			initTodayGuide();
			state = DIALOG_BOOKRACK;
			break;
		case -6:
		case -5:
			send_BOOKS_PAGE_READ(itemId, gridId, (byte)1, (byte)0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keys in the bookrack view: the UI moves its focus first, then the selection is recomputed so
	 * the id sent with -6 or -5 matches what is highlighted.
	 */
	private void keyDefault(int key) {
		ui.keyEvent(key);
		clearStr();
		update();
		action();
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			if (actionGrid != null) {
				send_BOOKS_PAGE_READ(itemId, gridId, (byte)0, (byte)0);
			}
			break;
		default:

			break;
		}
	}
	
	/**
	 * Shows the rewards and description of the selected grid, or of the book when no grid is
	 * selected, below the tab UI. When the description needs more lines than fit above y 232 it is
	 * drawn in a scrolling area.
	 */
	private void drawBookrack(Graphics g) {
		int lineGap = Defaults.sfh*3;
		int dialogTop = 140;
		int f = Defaults.sfh - 8;
		UtilGraphics.paintFloatingDailog("诸子百家", g);
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, dialogTop, 360, lineGap, 2048595, g);
		if (ui != null) {
			ui.draw(g);
		}
		if (item != null) {
			if (actionGrid!= null) {
				UtilGraphics.drawString(g, "本卷阅读完可额外获得以下奖励:", Defaults.DIALOG_LEFTX, dialogTop, 20, -1,
						16580352, 0);
				if (gridRewardSize > 0 && gridRewardType != null
						&& gridReward != null) {
					drawRewardItemGrid(g, gridRewardType, gridRewardSize, 
							Defaults.DIALOG_LEFTX+f, dialogTop, gridReward);
				}
				// Counts the wrapped lines of the description at a width of 360 to choose between
				// scrolling and plain drawing.
				int count = UtilString.split(gridDisc, 360).length;
				if (count > (232 - (dialogTop + lineGap + 4))/Defaults.sfh) {
					UtilGraphics.drawScrollStrInArea(g, gridDisc, Defaults.DIALOG_LEFTX + 5, dialogTop + lineGap + 4,
							Defaults.CANVAS_W - 10, 14327619, 
							(Defaults.CANVAS_H - 28 - (dialogTop + lineGap + 4))/Defaults.sfh);
				}else {
					UtilGraphics.drawStringCutLine(gridDisc, Defaults.DIALOG_LEFTX, 
						dialogTop + lineGap + 4, 14327619, g);
				}
			}else {
				UtilGraphics.drawString(g, "本书阅读完可额外获得以下奖励:", Defaults.DIALOG_LEFTX, dialogTop, 20, -1,
						16580352, 0);
				drawRewardItemGrid(g, itemRewarType, itemRewarSize, 
						Defaults.DIALOG_LEFTX+f, dialogTop, itemRewar);
				int count = UtilString.split(itemDisc, 360).length;
				if (count > (232 - (dialogTop + lineGap + 4))/Defaults.sfh) {
					UtilGraphics.drawScrollStrInArea(g, itemDisc, 
							Defaults.DIALOG_LEFTX, dialogTop + lineGap + 4, 360, 
							14327619, 
							(Defaults.CANVAS_H - 28 - (dialogTop + lineGap + 4))/Defaults.sfh);
				} else {
					UtilGraphics.drawStringCutLine(itemDisc, Defaults.DIALOG_LEFTX + 5,
							dialogTop + lineGap + 4, 
							14327619, 
							g);
				}
			}
		}else {
			// Reached when no book is selected, including when the page list is empty.
			UtilGraphics.drawString(g, "无奖励", Defaults.DIALOG_LEFTX, dialogTop
					+ 4, 20, -1, 14202742, 0);
			UtilGraphics.drawString(g, "此类书籍没有开启", Defaults.DIALOG_LEFTX, dialogTop
					+ lineGap + 4, 20, -1, 14202742, 0);
		}
	}

	/**
	 * Draws a grey bar from the end of the label to x 360, a blue part scaled to
	 * numerator/denominator, and the integer percentage in the middle. For example page 3 of 10
	 * gives 30% and a blue part 3/10 of the bar; denominator must not be zero.
	 */
	private void drawProgressBar(Graphics graphics, String label, int x, int y, int numerator, int denominator) {
		int labelWidth = UtilString.stringWidth(label);
		UtilGraphics.drawString(label, x, y, 0, -1, 7590856, graphics);
		int barWidth = 360 - x - labelWidth;
		UtilGraphics.paintFacePlate(x + labelWidth, y, barWidth, Defaults.sfh, 0, 0,
				ClientPalette.GRAY, -1, graphics);
		UtilGraphics.paintFacePlate(x + labelWidth, y, barWidth * numerator / denominator, Defaults.sfh, 0, 0,
				ClientPalette.BLUE, -1, graphics);
		String percent = numerator * 100 / denominator + "%";
		UtilGraphics.drawString(percent, x + labelWidth + barWidth / 2, y, 17, -1,
				ClientPalette.WHITE, graphics);
	}

	/**
	 * Lays the read view out in rows of Defaults.sfh from y 28 plus 10: the grid image and name,
	 * then the optional conditions, stamina text, page count, progress bar and rewards.
	 */
	private void drawReadBook(Graphics g) {
		UtilGraphics.paintFloatingDailog("诸子百家", g);
		int x = Defaults.DIALOG_LEFTX + 10;
		int y = 28;
		int start = 10;
		UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, 28, 360, Defaults.CANVAS_H - 28 - 36, 2048595, g);
		if (gridImage != null) {
			g.drawImage(gridImage, x, y+start, 0);
		}
		UtilGraphics.drawString(g, gridName, x + 20, y+start, 20, -1, 
				14202742, 0);
		// 添加阅读条件说明
		int from = y;
		if (readPageCons != null && readPageConsType != null) {
			if (readPageCons.length > 0 && readPageConsType.length > 0) {
				from = y + Defaults.sfh;
				UtilGraphics.drawString(g, "阅读需要：", x, from+start, 20, -1, 
						14202742, 0);
				drawRewardItemGrid(g, readPageConsType, (byte)readPageConsType.length, 
						x, from+start, readPageCons);
				// Each condition takes one row, so the following rows move down by the number of
				// conditions.
				from += readPageCons.length*Defaults.sfh;
			}
		}
		y = from + Defaults.sfh;
		if (tili_zhi != null) {
			UtilGraphics.drawString(g, tili_zhi, x, y+start, 20, -1, ClientPalette.MISSION_DETAIL_UNDERLINE_CHAR, 0);
		}
		y += Defaults.sfh;
		String str = "当前第"+curPage;
		UtilGraphics.drawString(g, str+" / " + sumPage + "页", x, y+start, 20, -1, 
				14202742, 0);
		y += Defaults.sfh;
		//绘制读书进度条
		drawProgressBar(g, "本书进度: ", x, y+start, curPage, sumPage);
		y += Defaults.sfh;
		
		if (rewardType != null && reward != null) {
			if (rewardType.length > 0 && reward.length > 0) {
				UtilGraphics.drawString(g, "阅读奖励：", x, y+start, 20, -1, 
						14202742, 0);
				drawRewardItemGrid(g, rewardType, (byte)rewardType.length, 
						x, y+start, reward);
			}
		}
	}

	private void drawReward(String labal, Graphics g, int x, int y, int params, byte paramType) {
		UtilGraphics.drawString(labal, x, y, Defaults.TOP_LEFT, -1, 
				16580352, g);
		UtilGraphics.paintMoneyOther(null, 
				params, UtilString.stringWidth(labal)+x, 
				y, paramType, 16580352, g);
	}
	
	/**
	 * Draws one row per type entry, starting one row below y. Types 0, 1 and 2 parse the matching
	 * disc entry as a number and draw it with a currency label; any other type draws the text
	 * itself. disc is indexed by each type position, so it must be at least as long as type.
	 */
	private void drawRewardItemGrid(Graphics g, byte[] type, byte size, int x, int y, String[] disc) {
		if (size > 0) {
			if (type.length > 0 && disc.length > 0) {
				for (int i = 0; i < type.length; i++) {
					if (type[i] == 0) {
						drawReward("金钱:", g, x, y+(i+1)*Defaults.sfh, 
								Integer.parseInt(disc[i]), type[i]);
					}else if (type[i] == 1) {
						drawReward("礼金:", g, x, y+(i+1)*Defaults.sfh, 
								Integer.parseInt(disc[i]), type[i]);
					}else if (type[i] == 2) {
						drawReward("元宝:", g, x, y+(i+1)*Defaults.sfh, 
								Integer.parseInt(disc[i]), type[i]);
					}else {
						UtilGraphics.drawString(disc[i], x, y+(i+1)*Defaults.sfh, 20, -1, 
								16580352, g);
					}
				}
			}
		}
	}
	
	/**
	 * Caches the action item of the current page as a side effect, including itemId used in the
	 * 700 request, and returns that item's action grid, or null when no page or item is selected.
	 */
	private BookrackGrid getActionGrid() {
		if (page != null) {
			item = page.getActionItem();
			if (item != null) {
				itemName = item.getBookName();
				itemId = item.getBookId();
				itemRewarSize = item.getBookRewardSize();
				itemRewarType = item.getBookRewardType();
				itemRewar = item.getRewardDisc();
				itemDisc = item.getBookDisc();
				return item.getActionGrid();
			}
		}
		return null;
	}
	
	/**
	 * Returns the first grid found for bookId and gridId in a page whose id equals pageId, or null
	 * if none matches.
	 */
	private BookrackGrid getGrid(int pageId, int bookId, int gridId) {
		Enumeration elements = pageVector.elements();
		while (elements.hasMoreElements()) {
			BookrackPage page = (BookrackPage)elements.nextElement();
			if (page != null) {
				if (page.getId() == pageId) {
					BookrackGrid grid = page.getItem(bookId, gridId);
					if (grid != null) {
						return grid;
					}
				}
			}
		}
		return null;
	}

	public void add(BookrackPage bookPage) {
		pageVector.addElement(bookPage);
	}
	
	/**
	 * Resets all state from previous loads; read calls it only when the reply holds at least one
	 * page, so an empty reply keeps the old pages.
	 */
	@Override
	protected void clear() {
		super.clear();
		this.isNeedConfirm = false;
		pageVector.removeAllElements();
		bookRewar = null;
		clearStr();
		if (itemRewar != null && itemRewar.length > 0) {
			for (int i = 0; i < itemRewar.length; i++) {
				itemRewar[i] = null;
			}
			itemRewar = null;
		}
		if (itemRewarType != null && itemRewarType.length > 0) {
			for (int i = 0; i < itemRewarType.length; i++) {
				itemRewarType[i] = 0;
			}
			itemRewarType = null;
		}
		
		if (gridReward != null && gridReward.length > 0) {
			for (int i = 0; i < gridReward.length; i++) {
				gridReward[i] = null;
			}
			gridReward = null;
		}
		if (gridRewardType != null && gridRewardType.length > 0) {
			for (int i = 0; i < gridRewardType.length; i++) {
				gridRewardType[i] = 0;
			}
			gridRewardType = null;
		}
		
		if (readPageCons != null && readPageCons.length > 0) {
			for (int i = 0; i < readPageCons.length; i++) {
				readPageCons[i] = null;
			}
			readPageCons = null;
		}
		if (readPageConsType != null && readPageConsType.length > 0) {
			for (int i = 0; i < readPageConsType.length; i++) {
				readPageConsType[i] = 0;
			}
			readPageConsType = null;
		}
		
		if (reward != null && reward.length > 0) {
			for (int i = 0; i < reward.length; i++) {
				reward[i] = null;
			}
			reward = null;
		}
		if (rewardType != null && rewardType.length > 0) {
			for (int i = 0; i < rewardType.length; i++) {
				rewardType[i] = 0;
			}
			rewardType = null;
		}
	}
	
	/**
	 * Runs after loading completes: for 699 it builds the tabs and caches the selection; for 700
	 * it switches to the read view.
	 */
	@Override
	public void processLodingBack(int msg_id) {
		switch (msg_id) {
		case 699:
			initTodayGuide();
			update();
			action();
			break;
		case 700:
			state = DIALOG_READ_BOOK;
			break;
		default:
			break;
		}
	}

	// TODO 关于需要弹出确认框的判定处理
	@Override
	public void processAlert(int alertid, boolean bool) {
		// For 700 the meaning of the answer depends on the last reply's result: 3 sends the read
		// again with the confirm byte set if accepted, 1 refreshes the selection, and 2 also
		// rebuilds the tabs and shows the book reward text.
		switch (alertid) {
		case 700:
			if (result == 3) {
				if (bool) {
					send_BOOKS_PAGE_READ(itemId, gridId, (byte)1,(byte)1);
				}
			} else if (result == 1) {
				updateView();
			} else if (result == 2) {
				updateView();
				initTodayGuide();
				if (bookRewar != null) {
					addAlert(bookRewar, 10000);
				}
			}
		default:
			break;
		}
	}

	private int pointerBookack() {
		updateView();
		return 0;
	}

	/**
	 * Returns -1000 unless in the bookrack state, where it refreshes the selection from the UI and
	 * returns 0.
	 */
	public int pointer() {
		int ret = -1000;
		switch (state) {
		case DIALOG_BOOKRACK:
			ret = pointerBookack();
			break;
		default:
			break;
		}
		return ret;
	}

	private void processMessage_BOOKS_VIEW() {
		setLoadingState(GameWorld.LOADINGBACK);
		read(readBuffer);
	}

	/**
	 * Reads the 700 reply: the request type byte and a result byte, then either a message (0), a
	 * confirmation prompt (3), or the full page state. Fields are read in stream order, so every
	 * optional string must be read only under the same conditions the server writes it.
	 */
	private void processMessage_PAGE_READ() {
		byte _type = readBuffer.getByte();
		result = readBuffer.getByte();
		if (result == 0) {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		} else if (result == 3){
			setLoadingState(GameWorld.LOADINGBACK);
			isNeedConfirm = true;
			gameWorld.alertManager.addNomalAlert(readBuffer.getString(), 700);
		} else {
			setLoadingState(GameWorld.LOADINGBACK);
			// 关于体力值
			this.tili_zhi = readBuffer.getString();
			// Conditions arrive as a count followed by a type byte and a string for each entry; a
			// count of 0 or less leaves the condition arrays unchanged.
			byte len = readBuffer.getByte();
			clearStr1();

			if (len > 0) {
				readPageConsType = new byte[len];
				readPageCons = new String[len];
				for (int i = 0; i < len; i++) {
					readPageConsType[i] = readBuffer.getByte();
					readPageCons[i] = readBuffer.getString();
				}
			}
			this.curPage = readBuffer.getInt();
			this.sumPage = readBuffer.getInt();
			len = readBuffer.getByte();
			if (len > 0) {
				rewardType = new byte[len];
				reward = new String[len];
				for (int i = 0; i < len; i++) {
					rewardType[i] = readBuffer.getByte();
					reward[i] = readBuffer.getString();
				}
			}
			// State 2 after a type-1 read shows the reward alert and passes the new state to the
			// matching local grid through getCopy.
			statePage = readBuffer.getByte();
			if (statePage == 2 && _type == 1) {
				//阅读奖励弹出提示框
				isNeedConfirm = false;
				this.addAlert(readBuffer.getString(), 700);
				if (actionGrid != null) {
					BookrackGrid grid = getGrid(page.getId(), item.getBookId(), actionGrid.getId());
					grid.getCopy(statePage);
				}
			}
			// The book-completion text follows the reward alert text when both are present.
			if (result == 2) {
				bookRewar = readBuffer.getString();
			}
		}
	}

	@Override
	public void processMessage(int msg_id) {
		switch (msg_id) {
		case 699:
			processMessage_BOOKS_VIEW();
			break;
		case 700:
			processMessage_PAGE_READ();
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Graphics g2, short drawState) {
		switch (state) {
		case DIALOG_BOOKRACK:
			drawBookrack(g2);
			break;
		case DIALOG_READ_BOOK:
			drawReadBook(g2);
			break;
		default:
			break;
		}
	}

	@Override
	public void keyProcess(int key, short state) {
		switch (this.state) {
		case DIALOG_BOOKRACK:
			keyDefault(key);
			break;
		case DIALOG_READ_BOOK:
			keyInfo(key);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean function(short function) {
		boolean _flag = true;
		switch (function) {
		case 146:
			send_BOOKRACK_BOOK();
			setDialog((short) 188);
			break;
		default:
			_flag = false;
			break;
		}
		return _flag;
	}

	/**
	 * Page count first, then each BookrackPage parsed by BookrackPage.getInstance from the same
	 * buffer.
	 */
	private void read(IoBuffer readBuffer2) {
		byte len = readBuffer2.getByte();
		if (len > 0) {
			clear();
			for (int i = 0; i < len; i++) {
				add(BookrackPage.getInstance(readBuffer2));
			}
		
		}
	}

	private  void send_BOOKRACK_BOOK() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		network.SendData(699, 
				sendBuffer.toBuffer());
	}

	/**
	 * Writes a type byte, two ints and the confirm byte, in that order, as the 700 payload;
	 * callers pass gridId in the second int slot.
	 */
	private  void send_BOOKS_PAGE_READ(int bookId, int pageId,
			byte type, byte atm) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);	// 阅读操作标志
		sendBuffer.putInt(bookId);
		sendBuffer.putInt(pageId);
		sendBuffer.putByte(atm);
		network.SendData(700, 
				sendBuffer.toBuffer());
	}

	/**
	 * Sets page from the focused tab, using its id as the index into pageVector, then marks the
	 * item and grid under the tree's cursor as the page's action item.
	 */
	private void update() {
		if (pageVector.isEmpty()) {
			page = null;
			return;
		}
		UI_PageLable current = (UI_PageLable)ui.getAction();
		page = (BookrackPage)pageVector.elementAt(current.id);
		UI_Tree tree = (UI_Tree)current.getUI_Tree(0);
		page.setActionItem(tree.getCurrentTitle(), tree.getCurrentListItem());
	}

	private void updateView() {
		clearStr();
		update();
		action();
	}

	/**
	 * Clears the singleton so the next getInstance builds a fresh object.
	 */
	@Override
	public void release(){
		super.release();
		instance = null;
	}
	public boolean isNeedConfirm() {
		return isNeedConfirm;
	}
}
