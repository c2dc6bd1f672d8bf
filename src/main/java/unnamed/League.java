/*
 * Runs the client side of the league dialogs: a schedule list, a ranking list split by turns, and
 * a match history split by turns. function() turns a menu id (112–116) into a request to the
 * server (message ids 564–567), or into an alert tied to 563. processMessage parses the reply into
 * this object's arrays and sets LOADINGBACK on success. processLodingBack then maps reply id
 * 564/565/566 to dialog id 164/165/166, and init, draw and keyProcess dispatch on that dialog id.
 * The instance is a lazy singleton; clear() wipes the data and drops it, so the next getInstance()
 * builds a fresh one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class League extends AbstractFunctionSet {
	private static League instance;

	/**
	 * Each row holds three strings: the two sides and a status. flag holds one byte per row at the
	 * same index, and a value of 1 paints that row yellow.
	 */
	private String[][] scheduleList;
	private String[][] historyList;
	/**
	 * Indexed [turn][row][0 = name, 1 = score]. rankListSize and flags are indexed the same way
	 * per turn; a turn with zero entries leaves its rankList and flags slots null and its size 0.
	 */
	private String[][][] rankList;
	/**
	 * turnList holds menu labels for history turns, and turnListID holds the id sent back for the
	 * label at the same index.
	 */
	private String[] turnList ;
	private int[] turnListID;
	private byte turnSize;
	private byte historyListSize;
	private byte scheduleListSize;
	private byte[] rankListSize;
	private byte[] flag;
	private byte[][] flags;
	/**
	 * Index into rankTurnList of the turn now shown; every rank reply resets it to 0.
	 */
	private byte rankTurn;
	private byte rankTrunSize;
	private String[] rankTurnList;
	private String historyName;


	private League() {

	}

	private void drawLeagueHistory(Graphics g) {
		UtilGraphics.paintDialog("历史查询["+historyName+"]",g);
		if (ui!= null) {
			ui.draw(g);
			if (menu!= null) {
				menu.draw(g);
			}
		}
	}

	private void drawLeagueRank(Graphics g) {
		UtilGraphics.paintDialog("帮战排行榜[" + rankTurnList[rankTurn]+ "]", g);
		if (ui!= null) {
			ui.draw(g);
			if (menu!= null) {
				menu.draw(g);
			}
		}
	}
	private void drawLeagueSchedule(Graphics g) {
		UtilGraphics.paintDialog("帮战赛程表", g);
		if (ui!= null) {
			ui.draw(g);
		}
	}

	public static League getInstance() {
		if (instance== null) {
			instance = new League();
		}
		return instance;
	}

	/**
	 * Builds a three-column list from historyList; with no rows the list is left without data, but
	 * focus handling and layout still run.
	 */
	private void initLeagueHistory() {
		initUI("/data/ui/commList3.bin");
		UI_List tempUI = (UI_List) this.ui.getUI((byte) 0);
		String[][] _str = null;
		if (historyListSize>0) {
			_str = new String[historyListSize][tempUI.getColumn()];
			tempUI.setTitle(new String[] { "参战方", "参战方", "结果" });
			// Example: with a list width of 100, the first two columns get 33 each and the last
			// gets 100 - 33 - 33 = 34, so the columns always add up to the full width.
			short w_2 = (short) (tempUI.w / 3);
			tempUI.setColumn_W(new short[] { w_2, w_2,
					(short) (tempUI.w - w_2 - w_2) }, tempUI.w);
			for (byte i = 0; i < _str.length; i++) {
				_str[i][0] = historyList[i][0];
				_str[i][1] = historyList[i][1];
				_str[i][2] = historyList[i][2];
			}
			tempUI.init(null, _str, null, null);
			this.ui.setFocus(tempUI.id);
		}
		this.ui.commandType = GameUI.CMD_TYPE_BOTH;
		screen.ui.autoLayout();
	}

	private void initLeagueRank() {
		initUI("/data/ui/commList2.bin"); 
		UI_List tempUI = (UI_List) this.ui.getUI((byte) 0);
		// Draws only when turns exist, rankTurn is in range and the chosen turn has at least one
		// entry; the rankList and flags slots for that turn are only allocated in that case.
		if (rankTrunSize>0 && rankTurn< rankTrunSize &&rankListSize[rankTurn]> 0) {
			String[][] _str = new String[rankListSize[rankTurn]][tempUI.getColumn()];
			tempUI.setTitle(new String[] { "名称", "积分" });
			// Example: with a width of 101, the columns are 50 and 51.
			short w_2 = (short) (tempUI.w / 2);
			tempUI.setColumn_W(new short[] { w_2, (short) (tempUI.w - w_2) },
					tempUI.w);
			for (byte i = 0; i < _str.length; i++) {
				_str[i][0] = rankList[rankTurn][i][0];
				_str[i][1] = rankList[rankTurn][i][1];
			}
			int[][] color = new int[_str.length][tempUI.getColumn()];
			for (int i = 0; i < color.length; i++) {
				for (int j = 0; j < color[i].length; j++) {
					// A row whose flag byte is 1 gets ClientPalette.YELLOW in every cell; any
					// other value gives grey 0x888888.
					color[i][j] = flags[rankTurn][i]== 1 ? ClientPalette.YELLOW: 0x00888888;
				}
			}
			tempUI.init(null, _str, color, null);
			this.ui.setFocus(tempUI.id);
		}
		this.ui.commandType = GameUI.CMD_TYPE_BOTH;
		screen.ui.autoLayout();
	}

	private void initLeagueSchedule() {
		initUI("/data/ui/commList3.bin");
		UI_List tempUI = (UI_List) this.ui.getUI((byte) 0);
		String[][] _str = null;
		if (scheduleListSize>0) {
			_str = new String[scheduleListSize][tempUI.getColumn()];
			tempUI.setTitle(new String[] { "参战方", "参战方", "状态" });
			short w_2 = (short) (tempUI.w / 3);
			tempUI.setColumn_W(new short[] { w_2, w_2,
					(short) (tempUI.w - w_2 - w_2) }, tempUI.w);
			for (byte i = 0; i < _str.length; i++) {
				_str[i][0] = scheduleList[i][0];
				_str[i][1] = scheduleList[i][1];
				_str[i][2] = scheduleList[i][2];
			}
		}

		int[][] color = new int[_str.length][tempUI.getColumn()];
		for (int i = 0; i < color.length; i++) {
			for (int j = 0; j < color[i].length; j++) {
				// Schedule rows use the same flag rule as ranks: 1 means yellow, anything else
				// means grey.
				color[i][j] = flag[i]== 1 ? ClientPalette.YELLOW: 0x00888888;
			}
		}
		tempUI.init(null,_str,color,null);
		this.ui.setFocus(tempUI.id);
		this.ui.commandType = GameUI.CMD_TYPE_BOTH;
		screen.ui.autoLayout();
	}

	/**
	 * Key -7 closes an open turn menu, or leaves the dialog when no menu is open. Keys -6 and -5
	 * open the turn menu, and other keys scroll the list.
	 */
	private void keyLeagueHistory(int key) {
		if (key== -7) {
			if (menu!= null) {
				menu = null;
			} else {
				back();
			}
		} else {
			// When no turns were received there is no menu to offer, so every key except -7 is
			// ignored.
			if (turnSize< 1) {
				return;
			}
			if (menu!= null) {
				UI_List tempUI = (UI_List) this.ui.getUI((byte) 0);
				menu.keyEvent(key);
				// getCommand returns -1 while the menu stays open without a choice and -2 to close
				// it. Any other value is the chosen index into turnList, and its id is sent as a
				// new history request.
				byte comand = menu.getCommand();
				switch (comand) {
					case -1 :{
						break;
					}
					case -2 :{
						menu = null;
						break;
					}
					default :{
						send_LEAGUE_HISTORY_Message(turnListID[comand]);
						break;
					}
				}
			} else {
				if (key== -6|| key == -5) {
					initMenu(turnList);
				} else {
					this.ui.keyEvent(key);
				}
			}

		}

	}

	private void keyLeagueRank(int key) {
		if (key== -7) {
			if (menu!= null) {
				menu = null;
			} else {
				back();
			}
		} else {
			// With fewer than two turns there is nothing to switch to, so only -7 is handled.
			if (rankTrunSize< 2) {
				return;
			}
			if (menu!= null) {
				UI_List tempUI = (UI_List) this.ui.getUI((byte) 0);
				menu.keyEvent(key);
				byte comand = menu.getCommand();
				switch (comand) {
					case -1 :{
						break;
					}
					case -2 :{
						menu = null;
						break;
					}
					default :{
						// The menu index becomes the shown turn, and the list is rebuilt from the
						// data already held, without a new request.
						rankTurn = comand;
						initLeagueRank();
						break;
					}
				}
			} else {
				if (key== -6|| key == -5) {
					initMenu(rankTurnList);
				} else {
					this.ui.keyEvent(key);
				}
			}

		}

	}

	private void keyLeagueSchedule(int key) {
			// The schedule has no turn menu, so -7 always leaves and every other key goes to the
			// list.
			if (key == -7) {
				back();
			} else {
			ui.keyEvent(key);
		}
	}

	private void process_LEAGUE_ENTER_FIELD_MESSAGE() {
		// A message string follows only when the leading boolean is true.
		if (readBuffer.getBoolean()) {
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reply layout: a name string, a turn count byte, then an int id and a label for each turn,
	 * then a row count byte and three strings per row. A count of zero or less carries a single
	 * message string instead, and the earlier turn data is kept.
	 */
	private void process_LEAGUE_HISTORY_MESSAGE() {
		historyName = readBuffer.getString();
		byte i1 = readBuffer.getByte();
		if (i1 >0) {
			setLoadingState(GameWorld.LOADINGBACK);
			turnSize = i1;
			turnList = new String[turnSize];
			turnListID = new int[turnSize];
			for (byte i = 0; i < i1; i++) {
				turnListID[i]	= readBuffer.getInt();
				turnList[i] = readBuffer.getString();
			}
			byte i2 = readBuffer.getByte();
			// With zero rows historyList and historyListSize are cleared.
			historyListSize = 0;
			historyList = null;
			if (i2>0) {
				historyListSize = i2;
				historyList = new String[historyListSize][3];
				for (byte i = 0; i<i2;i++) {
					historyList[i][0] = readBuffer.getString();
					historyList[i][1] = readBuffer.getString();
					historyList[i][2] = readBuffer.getString();
				}
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reply layout: a turn count byte, then for each turn a label, an entry count byte, and per
	 * entry a flag byte followed by a name and a score string. A count of zero or less carries one
	 * message string.
	 */
	private void process_LEAGUE_RANK_MESSAGE() {
		byte i = readBuffer.getByte();
		if (i > 0) {
			setLoadingState(GameWorld.LOADINGBACK);
			rankTurn = 0;
			rankTrunSize = i;
			rankTurnList = new String[rankTrunSize];
			rankListSize = new byte[rankTrunSize];
			flags = new byte[rankTrunSize][];
			rankList = new String[rankTrunSize][][];
			byte j;
			for (int c = 0 ; c < rankTrunSize;c++) {
				rankTurnList[c] = readBuffer.getString();
				j = readBuffer.getByte();
				if (j > 0) {
					rankListSize[c] = j;
					rankList[c] = new String[j][2];
					flags[c] = new byte[j];
					for (byte k = 0; k < j; k++) {
						flags[c][k] = readBuffer.getByte();
						rankList[c][k][0] = readBuffer.getString();
						rankList[c][k][1] = readBuffer.getString();
					}
				}
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reply layout: a row count byte, then per row a flag byte and three strings. A count of zero
	 * or less carries one message string and keeps the old rows.
	 */
	private void process_LEAGUE_SCHEDULE_MESSAGE() {
		byte i = readBuffer.getByte();
		if (i>0) {
			setLoadingState(GameWorld.LOADINGBACK);
			scheduleListSize = i;
			scheduleList = new String[i][3];
			flag = new byte[i];
			for (byte j = 0; j<i ;j++) {
				flag[j] = readBuffer.getByte();
				scheduleList[j][0] = readBuffer.getString();
				scheduleList[j][1] = readBuffer.getString();
				scheduleList[j][2] = readBuffer.getString();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	private void process_LEAGUE_SIGNUP_MESSAGE() {
		// Setting LOADINGBACK even with no list to show lets the loading-back step run after
		// signup.
		setLoadingState(GameWorld.LOADINGBACK);
		addMsg(readBuffer.getString());
	}

	/**
	 * Sets ONLOADING before sending, so the loading state is active until a reply is processed.
	 */
	private boolean send_LEAGUE_HISTORY_Message(int id) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		return network.SendData(566, sendBuffer.toBuffer());
	}

	private boolean send_LEAGUE_RANK_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(565, sendBuffer.toBuffer());
	}

	private boolean send_LEAGUE_SCHEDULE_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(564, sendBuffer.toBuffer());
	}

	/**
	 * Also nulls the static instance, so any held reference becomes detached from getInstance().
	 */
	protected void clear() {
		super.clear();
		flag = null;
		historyList = null;
		historyListSize = 0;
		historyName = null;
		flags = null;
		rankList = null;
		rankListSize = null;
		rankTurnList = null;
		rankTrunSize = 0;
		rankTurn= 0;
		scheduleList = null;
		scheduleListSize = 0;
		instance = null;
	}

	/**
	 * Dialog ids match reply ids minus 400: 164 is the schedule, 165 the ranks and 166 the
	 * history.
	 */
	public void draw(Graphics g, short id) {
		switch (id) {
			case 166 :{
				drawLeagueHistory(g);
				break;
			}
			case 165 :{
				drawLeagueRank(g);
				break;
			}
			case 164 :{
				drawLeagueSchedule(g);
			}

		}
	}

	/**
	 * Returns false for ids this class does not handle, so a caller can try other handlers.
	 */
	public boolean function(short id) {
		boolean _return = true;
		switch (id) {
			case 112 :{
				addAlert("确定报名参加帮战吗？", 563);
				break;
			}
			case 113 :{
				send_LEAGUE_SCHEDULE_Message();
				break;
			}
			case 114 :{
				send_LEAGUE_RANK_Message();
				break;
			}
			case 115 :{
				// Id 0 is the opening request; later requests send an id taken from turnListID.
				send_LEAGUE_HISTORY_Message(0);
				break;
			}
			case 116 :{
				send_LEAGUE_ENTER_FIELD_Message();
				break;
			}
			default :{
				_return = false;
			}
		}
		return _return;
	}

	public void init(short id) {
		switch (id) {
			case 164 :{
				initLeagueSchedule();
				break;
			}
			case 165 :{
				initLeagueRank();
				break;
			}
			case 166 :{
				initLeagueHistory();
				break;
			}
		}
	}

	public void keyProcess(int key, short id) {
		switch (id) {
			case 166 :{
				keyLeagueHistory(key);
				break;
			}
			case 165 :{
				keyLeagueRank(key);
				break;
			}
			case 164 :{
				keyLeagueSchedule(key);
			}
		}
	}

	public void processAlert(int msgType, boolean type) {
	}

	/**
	 * Only the three list replies open a dialog; signup (563) and enter-field (567) have no entry
	 * here.
	 */
	public void processLodingBack(int id) {
		switch (id) {
			case 566 :{
				setDialog((short) 166);
				break;
			}
			case 565 :{
				setDialog((short) 165);
				break;
			}
			case 564 :{
				setDialog((short) 164);
				break;
			}
		}
	}

	public void processMessage(int msgId) {
		switch (msgId) {
			case 563 :{
				process_LEAGUE_SIGNUP_MESSAGE();
				break;
			}
			case 564 :{
				process_LEAGUE_SCHEDULE_MESSAGE();
				break;
			}
			case 565 :{
				process_LEAGUE_RANK_MESSAGE();
				break;
			}
			case 566 :{
				process_LEAGUE_HISTORY_MESSAGE();
				break;
			}
			case 567 :{
				process_LEAGUE_ENTER_FIELD_MESSAGE();
				break;
			}
		}
	}

	/**
	 * Unlike the other senders, this one leaves the loading state untouched.
	 */
	public boolean send_LEAGUE_ENTER_FIELD_Message() {
		sendBuffer.clearSend();
		return network.SendData(567, sendBuffer.toBuffer());
	}

	public boolean send_LEAGUE_SIGNUP_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(563, sendBuffer.toBuffer());
	}

}
