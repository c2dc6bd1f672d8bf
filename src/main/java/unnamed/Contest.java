/*
 * Runs the contest screen as a lazily created singleton. processMessage stores a server time from
 * message 618 and reads the player list from message 597. After loading returns for 597, dialog
 * 174 is opened, and init turns the names and grades into a two-column list. keyProcess is a state
 * machine that goes from the list to a view/bet menu and then to a bet-amount menu.
 * send_Elimination sends message 617 with the chosen row, the amount and the user id. clear drops
 * the singleton, so the next getInstance builds a new one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Contest extends AbstractFunctionSet {
	private static Contest instance;
	private static final byte CONTEST_LIST = 0;
	private static final byte CONTEST_MENU = 1;
	private static final byte CONTEST_AMOUNT_MENU_LIST = 3;
	/**
	 * Value read from message 618. count holds the local time at which it arrived.
	 */
	public long time = 0;
	public long count;// 收到时间时的系统时间
	/**
	 * The list row selected when the view/bet menu was opened. It picks the player for viewing and
	 * betting.
	 */
	public int index = 0;
	private int[] roleid;
	private String[] roleName;
	private int[] grade;

	private Contest() {
	}

	public static Contest getInstance() {
		if (instance == null) {
			instance = new Contest();
		}
		return instance;
	}

	public byte state = 0;

	/* 接收消息 */
	@Override
	public void processMessage(int messageId) {
		switch (messageId) {
		case 618:
			time = readBuffer.getLong();
			count = Util.getTime();
			break;
		case 597:// 获得八强玩家列表
			process_Contest();
			break;
		}
	}

	private void process_Contest() {
		// A positive count sets LOADINGBACK and refills the arrays. A count of zero or below stops
		// loading, shows a message and leaves the arrays unchanged.
		int m = readBuffer.getInt();
		if (m > 0) {
			setLoadingState(GameWorld.LOADINGBACK);
			this.roleid = new int[m];
			this.roleName = new String[m];
			this.grade = new int[m];
			for (int i = 0; i < m; i++) {
				this.roleid[i] = readBuffer.getInt();
				this.roleName[i] = readBuffer.getString();
				this.grade[i] = readBuffer.getInt();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg("还没人呢");
		}
	}

	@Override
	protected void clear() {
		super.clear();
		roleid = null;
		roleName = null;
		grade = null;
		index = 0;
		// Clearing instance here means getInstance creates a fresh object afterwards.
		instance = null;
	}

	/* 加载完成后的处理 */
	@Override
	public void processLodingBack(int backId) {
		switch (backId) {
		case 597:
			setDialog((short) 174);
			break;
		}
	}

	/* 只显示不回调 */
	@Override
	public void processAlert(int btnId, boolean ok) {
	}

	/* 接受操作 */
	@Override
	public void keyProcess(int keyPressed, short backLight) {
		switch (state) {
		case CONTEST_LIST:
			ui.keyEvent(keyPressed);
			switch (keyPressed) {
			case -5:
			case -6:
				String[] subs = { "查看", "押注" };
				this.initMenu(subs);
				setState(CONTEST_MENU);
				// The row is read from the screen list after the menu is built, and later states
				// use it.
				index = ((UI_List) screen.getUI_List(0)).GetCommand();
				break;
			case -7:
				this.back2Pre();
				break;
			}
			break;

		case CONTEST_MENU:
			menu.keyEvent(keyPressed);
			switch (menu.getCommand()) {
			case 0:
				RoleInfoView.getInstance().lockAndInit(roleName[index],
						roleid[index]);
				setState(CONTEST_LIST);
				break;
			case 1:
				String[] subs = { "一万", "三万", "五万", "其他" };
				this.initMenu(subs);
				setState(CONTEST_AMOUNT_MENU_LIST);
				break;
			case -2:
				setState(CONTEST_LIST);
				break;
			}
			break;
		case CONTEST_AMOUNT_MENU_LIST:
			menu.keyEvent(keyPressed);
			switch (menu.getCommand()) {
			case 0:
			case 1:
			case 2:
				// menu.index is the highlighted amount. The confirm alert uses id 598.
				int amont = betGold(menu.index);
				gameWorld.alertManager.addNomalAlert("是否确定下注" + amont + "金币?",
						598, 0);
				break;
			case 3:
				// "Other" opens form 34 instead of a fixed amount.
				screen.showFormContr(
						34, false,
						null, 0);
				break;

			case -2:
				setState(CONTEST_LIST);
				break;
			}
			break;

		}
	}

	/**
	 * Maps menu rows 0, 1 and 2 to 10000, 30000 and 50000. Any other index gives 0.
	 */
	private int betGold(int index){
		if(index==0)return 1*10000;
		else if(index==1)return 3*10000;
		else if(index==2)return 5*10000;
		return 0;
	}

	@Override
	public void init(short bgID) {
		// Depends on roleName and grade having been filled by message 597. Each row shows the name
		// and the grade as text.
		initUI("/data/ui/commList2.bin");
		String[] subs;
		int[][] colori;
		String[][] color;
		UI_List uiList = screen.getUI_List(0);
		subs = new String[] { "玩家名称", "玩家等级" };
		uiList.setTitle(subs);
		color = new String[roleName.length][uiList.getColumn()];
		colori = new int[roleName.length][uiList.getColumn()];
		// The two columns split the list width evenly. For example, w 200 gives two columns of
		// 100.
		uiList.setColumn_W(new short[] { (short) (uiList.w >> 1),
				(short) (uiList.w >> 1) }, uiList.w);
		for (int i = 0; i < color.length; i++) {
			color[i][0] = roleName[i];
			color[i][1] = String.valueOf(grade[i]);
			colori[i][0] = 0xDA9F43;
			colori[i][1] = 0xDA9F43;
		}
		uiList.init((Image[][]) null, color, colori, null);
		ui.setFocus(uiList.id);
		ui.commandType = 2;

	}

	/* 绘制列表和菜单 */
	@Override
	public void draw(Graphics g, short backLight) {
		UtilGraphics.paintDialog("八强玩家列表", g);
		if (ui != null) {
			ui.draw(g);
		}
		// The menu is drawn only while one of the two menu states is active.
		if (state == CONTEST_MENU || state == CONTEST_AMOUNT_MENU_LIST) {
			if (screen.menu != null) {
				screen.menu.draw(g);
			}
		}	
	}

	@Override
	public boolean function(short id) {
		return false;
	}
	
	public void send_Elimination() {
		// The amount sent is betGold × 100, so 三万 sends 3000000. It relies on menu.index still
		// holding the amount choice.
		this.send_Elimination(this.index, betGold(menu.index)*100, gameWorld.user.intId);
	}
	
	public boolean send_Elimination(int num, int amount,int userId) {
		sendBuffer.clearSend();
		sendBuffer.putInt(num);
		sendBuffer.putInt(amount);
		sendBuffer.putInt(userId);
		// Sent under message id 617 as three ints: the row, the amount and the user id.
		return network.SendData(617, sendBuffer.toBuffer());
	}
	
	public void setState(byte s){
		this.state=s;
	}
}
