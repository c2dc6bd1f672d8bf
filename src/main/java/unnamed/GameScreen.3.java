package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {

	public static byte PLAY_FUNCTION_VIEW = 0;
	public static byte PLAY_FUNCTION_TRADE = 1;
	public static byte PLAY_FUNCTION_CHAT = 2;// 私聊
	public static byte PLAY_FUNCTION_QUESTTEAM = 3;
	public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;
	public static byte PLAY_FUNCTION_DELET = 14;
	public static byte PLAY_FUNCTION_EMAIL = 15;
	public static byte PLAY_FUNCTION_BACK = 16;
	public static byte PLAY_FUNCTION_GM = 17;
	public static byte PLAY_FUNCTION_FRIEND = 18;
	/**
	 * These negative values are the key codes that keyCode is compared against for directions,
	 * soft keys and fire.
	 */
	private final int UP = -1;
	private final int DN = -2;
	private final int LF = -3;
	private final int RT = -4;
	private final int LSOFT = -6;
	private final int RSOFT = -7;
	private final int OK = -5;

	/**
	 * There are nine dialog jump flags, one per index, from 0 to 8.
	 */
	public boolean[] gotoDialogFlag = new boolean[9];

	private final int sfh = Defaults.sfh;
	private final int TOP_LEFT = Defaults.TOP_LEFT;
	private final int TOP_HCENTER = Defaults.TOP_HCENTER;
	private final int FBFontColor = 0xDA9F43;
	private final int FBFontBackColor = 0xFFFFFFFF;
	// 信件菜单是否为从主菜单直接打开
	boolean gotoEmailFromMenu = true;
	/**
	 * keyCode and pressed are written by the key event thread and read by the main loop, hence
	 * volatile. -1000 matches none of the key constants, so it reads as "no key".
	 */
	private volatile int keyCode = -1000; // 按键值
	private volatile boolean pressed = false; // 是否有按键事件
	private volatile boolean running = true; // 是否运行
	short State = 7;
	boolean leftMenuActive = true;
	/**
	 * 死亡后的状态
	 */
	public byte stateOfDeath = 0;
	byte maxRowNumOfenWuJiangLi = 1;
	public String chatContent = "";
	String[] chatContentArray = new String[] { "", "", "", "", "" };
	private byte inputType = -1;
	// 人物基本界面坐标常量
	short[] outfit_xy = new short[] { 7, -4, 0, 5, 7, 8, 4, 17, 0, 10,
			7, 15, 2, 24, 24, 3 };
	public byte curStateOfSecurityPW = 0;
	public String curSecurityPW = "";// 旧密码
	public byte isInputSecurityPW = 0;
	public byte TYPE_WINDOW = 0;
	private FormContr formcont = null;
	private Alert myAlert = null;
	public boolean mainRun = true;
	
	commForm commAlert = null;
	private byte disPlayDelay = 0;
	/**
	 * These are state values handled without key input.
	 */
	private int stateWithoutKey[] = { -10, 21, 17, 40, 22, 31, 100 };

	private int duelTick = 0;
	private String[] autoSendTitle = { "自动发送类型", "状态" };
	public final String skillActionType[] = { "主", "被", "光环" };

	public final int TOPMENU_TOTAL_W = 182;
	/**
	 * The top menu is right-aligned, leaving 64 pixels plus 1 at the right edge. For example,
	 * CANVAS_W = 480 gives 480 - 182 - 65 = 233.
	 */
	public final int TOPMENU_X = Defaults.CANVAS_W - this.TOPMENU_TOTAL_W - 64
			- 1;

	// 开场动画结束坐标
	private int iOpeningAnimationTextY = 50;
	// 是否首显自己面板
	private boolean isFaceShow = false;
	private boolean isEquipmentShow = false;
	public byte attachNum = 0;// 附件现有具体数目
	/**
	 * attachGridPos, attachGoods and attachCrntGridPos are parallel arrays of 10. attachNum counts
	 * the filled entries and must stay within 0 to 10.
	 */
	public byte[] attachGridPos = new byte[10]; // 记录附件对应仓库中的位置
	public RoleGoods[] attachGoods = new RoleGoods[10];
	/**
	 * recieveGoods and recieveGridId are parallel by index. A recvGoodsSelected value of -1 means
	 * nothing is selected.
	 */
	public RoleGoods[] recieveGoods = new RoleGoods[10];
	public byte[] recieveGridId = new byte[10];
	public byte recvGoodsSelected = -1;
	public int attaMoney = 0;
	private byte[] attachCrntGridPos = new byte[10]; // 记录点击时当前位置
	byte missionTempState = 0;
	public byte updateType = -1;
	public final byte RESULTS_OK = 0;
	public final byte RESULTS_NOUSE_INSURANCE = 1;
	public final byte RESULTS_MUST_INSURANCE = 3;
	boolean isInputNumOnce = false;
	private boolean falgNpcOnce = false;
	private String[] InstanceListMenu = new String[] { "个人进入", "队伍进入" };
	private byte[] roleFunctionOfGM = new byte[] { GameScreen.PLAY_FUNCTION_GM,
			GameScreen.PLAY_FUNCTION_BACK };
	private String[] worldMapMenu = new String[] { "查看地图", "地图传送", "世界地图" };

	private String[] mapName = { "世界地图", "世界地图·襄阳区域", "世界地图·南京区域",
			"世界地图·燕京区域", "世界地图·洛阳", "世界地图·敦煌", "世界地图·大理", "无花", "天魔",
			"铁血", "飘渺", "逍遥", "轩辕", "世界地图·敦煌区域" };
	private short worldMapDataId = 0;
	private short lastSceneId = 0;
	private boolean isInnerIntro = false;
	public boolean isOutfit = true;
	// 拖动索引的物品类型
	private byte actionGoodType = -1;
	// 拖动索引的装备位置
	private int actionGoodPos = 0;
	public final byte ROLE_OUTFIT_FUSION_CIXIU = 119;
	// 快速锻造管理
	public boolean isFormQuickStarManager = false;

	private byte menuIndexStart = 0;
	private byte menuIndexEnd = 0;

	private boolean isFirstInlay = false;
	
	public long tickSinaRegister = 0;
	
	ChatMessage chat = null;
	String chatToName = "";
	private byte chatTypeLast = 0;
	// 人物属性界面成员
	public boolean isViewOoufit = true;
	private final int SHU_XING_NUM = 3;
	// 属性与技能的滚动气泡
	private Bubble bubble = new Bubble();
	private int facePageIndex = 0;
	private int triangleFloat = 0;
	/**
	 * facePos holds an x,y pair for each of the nine face panel entries.
	 */
	private int[][] facePos = new int[9][2];

	public String refiningDetail = "";
	public byte refiningMinFocuseIndex = 3;
	private int[] inputArea = new int[4];

	private String[] repairMenu = new String[] { "修理本件装备", "修理身上装备",
			"修理所有装备" };

	private String[] repairMenu_blank = new String[] { "修理身上装备", "修理所有装备" };

	/**
	 * The menus are built from the PLAY_FUNCTION codes, and every list ends with
	 * PLAY_FUNCTION_BACK. This list differs from roleFunctionFriend only in the order of its
	 * entries.
	 */
	private byte[] roleFunctionFriend_gang_leader = new byte[] {
			GameScreen.PLAY_FUNCTION_VIEW,
			GameScreen.PLAY_FUNCTION_ADDOTHERFRIEND,
			GameScreen.PLAY_FUNCTION_CHAT, GameScreen.PLAY_FUNCTION_TRADE,
			GameScreen.PLAY_FUNCTION_FRIEND, GameScreen.PLAY_FUNCTION_QUESTTEAM,
			GameScreen.PLAY_FUNCTION_DELET,
			GameScreen.PLAY_FUNCTION_BACK }; // 帮派堂主

	private byte[] roleFunctionFriend = new byte[] {
			GameScreen.PLAY_FUNCTION_VIEW,
			GameScreen.PLAY_FUNCTION_ADDOTHERFRIEND,
			GameScreen.PLAY_FUNCTION_CHAT, GameScreen.PLAY_FUNCTION_QUESTTEAM,
			GameScreen.PLAY_FUNCTION_FRIEND, GameScreen.PLAY_FUNCTION_TRADE,
			GameScreen.PLAY_FUNCTION_DELET,
			GameScreen.PLAY_FUNCTION_BACK }; // 好友角色功能

	private byte[] roleFunctionOffLineFriend = new byte[] {
			GameScreen.PLAY_FUNCTION_ADDOTHERFRIEND,
			GameScreen.PLAY_FUNCTION_EMAIL,
			GameScreen.PLAY_FUNCTION_DELET,
			GameScreen.PLAY_FUNCTION_BACK };
	private byte[] roleFunctionBlackList = new byte[] {
			GameScreen.PLAY_FUNCTION_DELET, GameScreen.PLAY_FUNCTION_BACK };

	// 任务物品占用的二维数组
	private int[][] missionWuPin = null;
	private byte topAletIntroTick = 0;
	/**
	 * The intro alert tick runs between these bounds, from 1 to 40.
	 */
	private final byte topAletIntroMaxTick = 40;
	private final byte topAletIntroMinTick = 1;
	// 快捷方式
	private String[] KuaiJieLableName = new String[] { "技能", "药品", "功能", "宝物" };
	private int iconSpace = 32 /* 图标间距 */;
	private int labelHeight = 34 /* 标签高度 */;
	private byte focuseInfoIndex = 0;
	private byte maxLenOfInfo = 0;
	final short EWTop = 150;
	// 任务
	String missionColor[] = { "封神台", "姜子牙", "宅的逆袭" };
	private String[] roleQuestFunctionList = new String[] { "任务导航", "任务传送",
			"任务明细", "共享任务", "放弃任务" };
	/**
	 * The action codes are matched to roleQuestFunctionList by index, so the order of the two
	 * arrays must change together.
	 */
	private final byte[] roleQuestFunctionActionList = new byte[] { 1, 2, 5, 4, 3 };
	private String[] roleQuestDetailFunctionMenu = new String[] { "任务导航", "任务传送",
			"共享任务", "放弃任务" };
	/**
	 * These are parallel to roleQuestDetailFunctionMenu, which is the quest menu without the
	 * detail entry (code 5).
	 */
	private final byte[] roleQuestDetailFunctionMenuActionList = new byte[] { 1,
			2, 4, 3 };
	String alert4Dialog = "";
	public boolean isMissionDetail = false;

	// 给任务时填入
	String[] missionLeadMenu = null;

	private final int tagLineNum = Device.SHOWROW_QUESTDETAIL;

	public final String[] QUALITY_STR = { "名称：", "品质：", "类型：", "描述：", };

	int vectorStartNum = 0;
	int vectorEndNum = 0;
	// 可发送到的聊天频道列表
	private String[] chatActionMenu = null;

	public byte timeAdd = 0;
	public short deadTime = 0;
	private int totalTimeBarLen = 40;
	public int timeCalculate = 0;
	public byte curMailBoxFlog = -1;// 表示当前选择邮件

	public final String[] playerActionMenu = { "传音入密", "交易", "查看", "加为好友",
			"组队邀请", "家族邀请", "强制攻击", "加入黑名单" };

	private String[] teamFunctionMenuLeader = { "查看", "加为好友", "踢出队伍","转让队长", "解散队伍", "传音入密", "交易",
			"加入黑名单", "转化为团队","退出队伍" };
	private String[] teamFunctionMenu = { "查看", "加为好友", "传音入密", "交易",
			"加入黑名单","退出队伍"};
	private String rideString = "同骑";
	private String cancelRideString = "取消同骑";
	private String[] packMenu = new String[] { "装备", "强化", "精炼", "熔炼", "移动",
			"丢弃", "整理" };

	private GameScreen() {
		// Passing false to GameCanvas keeps the keyPressed/keyReleased callbacks, which the
		// volatile keyCode/pressed pair depends on.
		super(false);
		rideFunctionMenuStrings = new String[] { "申请同骑", "邀请同骑" };
		tradeBlockMenu = new String[] { "确认交易", "清空", "全部清空" };
		tradePackMenu = new String[] { "确认交易", "丢弃", "放入" };
		bodyMenu = new String[] { "卸下", "强化", "精炼", "熔炼" };
		packMetialMenu = new String[] { "移动", "拆分", "合成", "丢弃", "整理" };
		packGoodsMenu = new String[] { "使用", "移动", "拆分", "丢弃", "整理" };
		attributeMenu = new String[] { "基础", "战斗", "声望", "荣誉", "状态" };
		sysSetMen = new String[] { "系统", "聊天", "显示" };
		// UIrealposL and UIrealposR map the 8 left and 8 right on-screen slots to equipment
		// positions 0-15. Between them, each position appears exactly once.
		UIrealposL = new byte[] { 0, 5, 1, 2, 6, 7, 3, 4 };
		UIrealposR = new byte[] { 10, 11, 13, 14, 8, 9, 12, 15 };
		// This table has 24 entries indexed by layout slot. A value of -1 marks a slot with no
		// equipment position, so callers must check for it before indexing.
		EQUE_POST_MAP = new byte[] { 0, 10, 11, 8, 5, -1, -1, 9, 1, -1, -1,
				13, 2, -1, -1, 14, 7, -1, -1, 12, 6, 3, 15, 4 };
		topLable = 28;
		dialogLableHight = 28;
		commandRectHight = 36;
		restartScrossTick = 0;
		skillDetailColor = -1;
		FromeEmail = false;
		eMAIL_MENU = new String[] { "收件箱", "写邮件" };
		Email_RECEIVE_page_focus = 0;
		selectVec = new Vector<>();
		isMarkAll = false;
		EMAIL_RECEIVE_state = 0;
		EMAIL_RECEIVE_state1_title = "什么标题";
		EMAIL_RECEIVE_state1_from = "来自：";
		EMAIL_RECEIVE_state1_name = "无名";
		EMAIL_RECEIVE_state1_content = "我是邮件";
		Email_Content_linesOfScreen = 2;
		EMAIL_RECEIVE_state2_menu = new String[] { "无" };
		EMAIL_WRITE_isfrom_RECEIVE = false;
		EMAIL_WRITE_title = "";
		EMAIL_WRITE_name = "";
		EMAIL_WRITE_content = "";
		EMAIL_WRITE_focus = 0;
		EMAIL_WRITE_state = 0;
		EMAIL_WRITE_cursor_frame = 0;
		chatApprenticefinal = new String[] { "加为好友", "召唤", "传音入密",
				"交易", "组队邀请", "查看信息" };
		chatTeacherfinal = new String[] { "逐出师门" };
		auctionBrowseFunctionList = new String[] { "详情", "竞标", "一口价",
				"重新搜索", "刷新", "按时间排序", "按价格排序", "返回" };
		auctionBuyFunctionList = new String[] { "提交价格", "确认拍卖", "取回物品",
				"返回" };
		auctionSaleFunctionList = new String[] { "拍卖", "返回" };
		auctionDetailFunctionList = new String[] { "竞标", "一口价", "返回" };
		auctionMyGoodsChoice = new String[] { "出售的商品", "竞标的商品", "返回" };
		auctionMyBidList = new String[] { "竞标", "一口价", "查询", "按时间排序",
				"按价格排序", "返回" };
		auctionMySaleList = new String[] { "撤销", "查询", "按时间排序", "按价格排序",
				"返回" };
		auctionDetailSaleFunction = new String[] { "撤销", "返回" };
		tagChange = 0;
		honourState = 0;
		honourAction = new String[] { "换取经验", "申请官职" };
		inputHonour = "";
		GamblingNum = 10;
		OverTime = 0;
		waitQuestion = "等待出题.......";
		subStringIndex = 4;
		reslut = "";
		isDouble = false;
		activityQustionBottonY = 0;
		questionTimeCount = 0;
		seedTop = 0;
		petSkillCurPage = 0;
		// The page size is how many font-height rows fit in 204 pixels after four rows are
		// reserved. For example, sfh = 24 gives (204 - 96) / 24 = 4 rows.
		petSkillOnePage = (byte) ((204 - Defaults.sfh * 4) / Defaults.sfh);
		petSkillState = 0;
		petSkillIndex = 0;
		needRemind = true;
		// Full-screen mode is set before getGraphics() so that the graphics object is taken after
		// the canvas size change.
		setFullScreenMode(true);
		ucSdkFloatButton();
		softKeyboard = SoftKeyboard.getInstance();
		softKeyboard.initSoftKeyBoard();
		// This screen implements SoftKeyBoardHolder, so soft keyboard input is routed back here.
		softKeyboard.setHolder(this);
		g = getGraphics();
		UIPainter.getInstance().setGraphics(g);
		g.setFont(Defaults.sf);
		CANVAS_H = Defaults.CANVAS_H;
		CANVAS_HH = Defaults.CANVAS_HH;
		CANVAS_W = Defaults.CANVAS_W;
		CANVAS_WW = Defaults.CANVAS_WW;
		// The body height is what is left between the 28-pixel title bar
		// (topLable/dialogLableHight) and the 36-pixel command bar (commandRectHight). For
		// example, CANVAS_H = 320 gives 256. Change all of these together.
		dialogBodyHight = (short) (CANVAS_H - 28 - 36);
		// State and gameWorld.gameScreenState both start at 7 and are expected to agree from the
		// first tick.
		State = 7;
		GameCanvasController.isAuthenticate = false;
		gameWorld = new GameWorld(GameCanvasController.getInstance(), this);
		inputText = GameCanvasController.getInputText();
		userpack = gameWorld.pack;
		gameworld_tickCounter = GameWorld.tickCounter;
		gameWorld.gameScreenState = 7;
		// The world is shared through GDataManager once it is built, so other code reaches the
		// same instance this screen holds.
		GDataManager.gameWorld = gameWorld;
		UtilGraphics.loading_leng_cur = 0;
		// 启动游戏主线程
		mainThread = new Thread(this);
		mainThread.start();
	}

	private void EMAIL_WRITE_init() {
		EMAIL_WRITE_isfrom_RECEIVE = false;
		EMAIL_WRITE_focus = 0;
		// The flags are reset before the input form opens, so a draft started from the inbox does
		// not carry its reply state or focus into a fresh one.
		EMAIL_WRITE_state = 0;
		setInput(10, false);
		showFormContr(8, false, null, 0);

	}

	private void EMAIL_WRITE_paint_state1(Graphics graph_) {
		draw2DialogFriendsList(graph_);
	}

}
