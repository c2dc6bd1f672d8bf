package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {
	public final static byte ACTIVITY_MENU = 43;
	public final static byte BULLETIN_STATE = 42;
	public final static byte CHANGE_SCENE_STATE = 40;
	public final static byte CHAT_CHANNEL_STATE = 14;
	public final static byte CHAT_INPUTING_STATE = 15;
	public final static byte CHAT_VIEW_STATE = 21;
	public final static byte DEFAULT_STATE = 10;
	public final static byte DETAIL_GOODS = 1;
	public final static byte DETAIL_SKILL = 0;

	public final static short DIALOG_ACHIVEMENTS_SEVEN = 172;
	public final static short DIALOG_ACTIVIEY_POINT = 187;
	public final static short DIALOG_ACTIVIEY_ZHENQI_SKILL = 191;
	public final static short DIALOG_ACTIVIEY_ZHENQI_XIULIAN = 189;
	public final static short DIALOG_ACTIVITY = 125; // 活动
	public final static short DIALOG_ACTIVITY_CALENDAR = 119;
	public final static short DIALOG_ACTIVITY_TAKEOUT = 117;
	private final static short DIALOG_ATTIBUTION_ROLE = 115; // 制定属性查看
	final static short DIALOG_ATTIBUTION_TITLE = 116; // 选择属性分配
	private final static short DIALOG_AUCTION_BROWSE = 44;
	public final static short DIALOG_AUCTION_BUY = 45;
	public final static short DIALOG_AUCTION_SALE = 46;
	private final static short DIALOG_AUCTION_TAKE_OUT = 48;
	public final static short DIALOG_AUTO_ATTACK = 15; // 自动战斗
	public final static short DIALOG_AUTO_HANGUP = 179;
	public final static short DIALOG_AWARD_ONLINE = 173;
	public final static short DIALOG_BATTLEFIELD_INFO = 124;
	public final static short DIALOG_BATTLE_MOUNTS = 181;

	public final static short DIALOG_BLOODSHED_LUNG = 183;
	private final static short DIALOG_BUFLIST = 35;
	public final static short DIALOG_CHANGGUISHEDING = 30;
	public final static short DIALOG_CHENGZHAN_BAOMING = 193;
	public final static short DIALOG_CHENGZHAN_TRANSE = 201;
	public final static short DIALOG_CHENGZHAN_XUANZHAN = 192;
	public final static short DIALOG_CHENGZHAN_XUANZHE = 194;
	public final static short DIALOG_CHENGZHAN_XUANZHE1 = 195;
	public final static short DIALOG_CONTEST = 174;
	public static final short DIALOG_DITU = 16; // 地图
	public static final short DIALOG_DURG = 4; // 物品使用
	public static final short DIALOG_EMAIL_ATTACHMENT = 132; // 查看邮件附件
	public static final short DIALOG_EMAIL_RECEIVE = 122; // 收件箱
	public static final short DIALOG_EMAIL_SENDBOX = 131; // 发件箱
	public static final short DIALOG_EMAIL_WRITE = 123; // 写信
	public final static short DIALOG_ENEMY = 20;
	public final static short DIALOG_FRECHARGE = 198;
	private final static short DIALOG_FUMO_ = 121;
	public final static short DIALOG_GANG_BATTLE_INFO = 139;
	public final static short DIALOG_GANG_MEMBER_LEVEL_VIEW = 177;
	public final static short DIALOG_GANG_PLANT = 156;
	public final static short DIALOG_GANG_STATION_BATTLE_INFO = 154;
	public final static short DIALOG_GANG_STATION_BATTLE_RESULT = 155;
	public static final short DIALOG_GET_MISSION_DES = 40;
	private final static short DIALOG_GUIDE = 148;
	public final static short DIALOG_HAOYOU = 13;
	public final static short DIALOG_HEIMINGDAN = 14;// 黑名单
	private final static short DIALOG_HUNPEI = 10;// 婚配
	public final static short DIALOG_HUNTING_LIFE = 175;
	public final static short DIALOG_KUAIJIE = 36;
	private final static short DIALOG_MARRY_HALL_LIST = 134;
	public static final short DIALOG_MATERIAL = 6; // 材料袋
	public static final short DIALOG_MATERIAL_PURIFY = 170;

	/**
	 * Keep this one above every dialog id. The highest id listed here is 201, so any new dialog id
	 * must stay below 202 or this bound has to be raised.
	 */
	public static final short DIALOG_MAX = 202;
	public static final short DIALOG_MERIDIAN = 126; // 内功主界面
	public static final short DIALOG_MISC = 7; // 杂物袋
	public static final short DIALOG_MISSION = 0;
	public final static short DIALOG_NPCE_FUNCTION_LIFE_SKILL_LIST = 136;
	private final static short DIALOG_NPC_FUNCTION_ABOLISH_SENIORITY = 102;
	private final static short DIALOG_NPC_FUNCTION_ACHIVEMENT = 152;
	private final static short DIALOG_NPC_FUNCTION_AUCTIONBROWSE = 98;
	private final static short DIALOG_NPC_FUNCTION_AUCTIONBUY = 65;
	private final static short DIALOG_NPC_FUNCTION_AUCTIONSALE = 66;
	private final static short DIALOG_NPC_FUNCTION_AUCTIONTAKEOUT = 99;
	// Npc Function
	// constants
	private final static short DIALOG_NPC_FUNCTION_BETRAY_TEACHER = 96;
	// 采集材料 宝石
	private final static short DIALOG_NPC_FUNCTION_CAIJIE = 55;
	private final static short DIALOG_NPC_FUNCTION_CHANGEHONOUR = 77;
	// 帮派建设界面
	public final static short DIALOG_NPC_FUNCTION_CLAN_BUILD = 113;
	// 家族菜单
	public final static short DIALOG_NPC_FUNCTION_CLAN_MEMBER = 112;
	// 创建界面
	private final static short DIALOG_NPC_FUNCTION_CLAN_NEW = 111;
	// 家族技能
	public final static short DIALOG_NPC_FUNCTION_CLAN_SKILL = 114;
	// npc 城战召集令查看
	public final static short DIALOG_NPC_FUNCTION_CWAR_LIST = 161;
	// 查看奖励界面
	public final static short DIALOG_NPC_FUNCTION_CWAR_RESULT = 163;
	// 设置城令界面
	public final static short DIALOG_NPC_FUNCTION_CWAR_SET_CAPTAIN = 162;
	// 城战报名
	public final static short DIALOG_NPC_FUNCTION_CWAR_SIGNUP = 160;
	// 打孔
	private final static short DIALOG_NPC_FUNCTION_DAKONG = 50;
	// 高级打造
	private final static short DIALOG_NPC_FUNCTION_DAZAO = 56;
	private final static short DIALOG_NPC_FUNCTION_DIVORCE = 80;
	private final static short DIALOG_NPC_FUNCTION_ENTERINSTANCE = 69;
	public final static short DIALOG_NPC_FUNCTION_ENTER_ARENA = 103;
	public final static short DIALOG_NPC_FUNCTION_ENTER_BATTLEFIELD = 104;
	private final static short DIALOG_NPC_FUNCTION_FINDPRENTICE = 84;
	private final static short DIALOG_NPC_FUNCTION_FINDTEATHER = 83;
	private final static short DIALOG_NPC_FUNCTION_GANGFIGHT = 81;
	public final static short DIALOG_NPC_FUNCTION_GANG_BATTLE_LIST = 138;
	private final static short DIALOG_NPC_FUNCTION_GANG_BUILD = 94;
	public final static short DIALOG_NPC_FUNCTION_GANG_LIST = 137;
	// 家族成员查看
	public final static short DIALOG_NPC_FUNCTION_GANG_MEMBER = 75;
	// 帮派创建界面
	private final static short DIALOG_NPC_FUNCTION_GANG_NEW = 74;
	// 帮派技能升级
	private final static short DIALOG_NPC_FUNCTION_GANG_SKILL = 76;
	// 查看家族据点 活动详情
	public final static short DIALOG_NPC_FUNCTION_GANG_STATION_ACTIVITY_DETAIL = 146;
	// 查看家族据点活动列表
	public final static short DIALOG_NPC_FUNCTION_GANG_STATION_ACTIVITY_LIST = 145;
	// 家族据点修改据点
	public final static short DIALOG_NPC_FUNCTION_GANG_STATION_TEMPLATE_LIST = 141;
	private final static short DIALOG_NPC_FUNCTION_HOLE_CARD_UPGRADE = 109;
	// 劳作
	public final static short DIALOG_NPC_FUNCTION_LABORAGE = 157;
	// 初始化 查看劳作信息
	public final static short DIALOG_NPC_FUNCTION_LABORAGE_DETIAL = 158;
	// 劳作开始
	public final static short DIALOG_NPC_FUNCTION_LABORAGE_INFO = 159;
	// 帮派联盟榜单记录
	public final static short DIALOG_NPC_FUNCTION_LEAGUE_HISTORY = 166;
	// 帮派联盟榜单排行 根据当前联盟数据
	public final static short DIALOG_NPC_FUNCTION_LEAGUE_RANK = 165;
	// 帮派联盟榜单招募排行
	public final static short DIALOG_NPC_FUNCTION_LEAGUE_SCHEDULE = 164;
	private final static short DIALOG_NPC_FUNCTION_MARRIAGE = 79;
	private final static short DIALOG_NPC_FUNCTION_OUST_APPRENTICE = 95;
	public final static short DIALOG_NPC_FUNCTION_PET_EDUCATE = 169;
	private final static short DIALOG_NPC_FUNCTION_QIANGHUABAOSHI = 52;
	private final static short DIALOG_NPC_FUNCTION_QIANGHUACAILIAO = 54;
	public final static short DIALOG_NPC_FUNCTION_REFINING = 149;
	// 领取下一层任务
	public final static short DIALOG_NPC_FUNCTION_RINGQUEST_NEXT = 107;
	// 创建环常任务
	public final static short DIALOG_NPC_FUNCTION_RINGQUEST_OPEN = 106;
	// 查看未完成环常任务
	public final static short DIALOG_NPC_FUNCTION_RINGQUEST_VIEW = 108;
	private final static short DIALOG_NPC_FUNCTION_RELIVEBUNDLE = 64;
	// 修理
	private final static short DIALOG_NPC_FUNCTION_REPAIR = 59;
	// 售卖白色装备
	public final static short DIALOG_NPC_FUNCTION_SALEWHITEOUTFIT = 105;
	private final static short DIALOG_NPC_FUNCTION_SENIORITY = 101;
	private final static short DIALOG_NPC_FUNCTION_SIGNUPWAR = 78;
	// 升级装备
	public final static short DIALOG_NPC_FUNCTION_SHENGJIZHUANGBEI = 53;
	public final static short DIALOG_NPC_FUNCTION_SKILL_STUDY = 117;
	// 仓库
	final static short DIALOG_NPC_FUNCTION_STOREIN = 70;
	// 对话
	private final static short DIALOG_NPC_FUNCTION_TALK = 57;
	private final static short DIALOG_NPC_FUNCTION_TEACHER_FINISH = 97;
	private final static short DIALOG_NPC_FUNCTION_TRADE = 110;
	// 交易
	public final static short DIALOG_NPC_FUNCTION_TRADEDEFENCE = 92;
	// 交易宝石
	private final static short DIALOG_NPC_FUNCTION_TRADEDMATERIAL = 61;
	// 交易药品
	private final static short DIALOG_NPC_FUNCTION_TRADEDRUG = 60;
	// 交易普通道具
	private final static short DIALOG_NPC_FUNCTION_TRADEMISC = 62;
	private final static short DIALOG_NPC_FUNCTION_TRADEOUTFIT = 58;
	public final static short DIALOG_NPC_FUNCTION_TRADER = 151;
	public final static short DIALOG_NPC_FUNCTION_TRADERING = 93;
	// 交易传送水晶等
	private final static short DIALOG_NPC_FUNCTION_TRANSMIT = 63;
	private final static short DIALOG_NPC_FUNCTION_UPGRADE = 100;
	public final static short DIALOG_NPC_FUNCTION_WEIBO_AUTO_SEND = 167;
	// 镶嵌宝石
	private final static short DIALOG_NPC_FUNCTION_XIANGQIAN = 51;
	public final static short DIALOG_NPC_FUNCTION_YAOBEISHI_XIANGQIAN = 168;
	public final static short DIALOG_NPC_READ_BOOK = 188;
	public final static short DIALOG_NPC_WU_XIANG_XI_LIAN = 186;
	public final static short DIALOG_OPENBOX_WISHING = 178;
	public final static short DIALOG_OUTFIT = 3; // 装备袋
	public final static short DIALOG_OUTFIT_MOSAIC = 171;
	private final static short DIALOG_PAYGOODS = 31;
	public final static short DIALOG_PET_ATTACH = 196;
	public final static short DIALOG_PET_COMBINE = 185;
	public final static short DIALOG_PET_DEPOT = 144; // 宠物仓库
	public final static short DIALOG_PET_OUTFITS = 182;
	public final static short DIALOG_PLAYER_TRADE = 43;
	public final static short DIALOG_PROSPERITY = 153;
	public final static short DIALOG_QRECHARGE = 199;
	public static final short DIALOG_QUEST = 5;
	// 问卷调查
	public final static short DIALOG_QUESTIONNAIRE_ACTIVITY = 143;
	public final static short DIALOG_QUESTIONNAIRE_LIST = 142; // 问卷调查
	public final static short DIALOG_QUESTION_ACTIVITY = 130;
	public final static short DIALOG_QUESTION_QUEST = 133;
	public final static short DIALOG_RECHARGE_LIST = 200;
	public final static short DIALOG_ROLE_ACHIEVE = 190;
	public final static short DIALOG_ROLE_CHEATS = 180;
	public final static short DIALOG_ROLE_LIFE_SKILL = 140;
	public final static short DIALOG_ROLE_PET = 127;
	public final static short DIALOG_ROLE_XINFA = 128;
	public final static short DIALOG_SENIORITY = 47;
	// 服务输入窗口
	private final static short DIALOG_SERVICE_INPUT = 34;
	public final static short DIALOG_SERVICE_LIST = 33;
	private final static short DIALOG_SHITU = 12;
	public final static short DIALOG_SKILLLIST = 32;
	public final static short DIALOG_SOULEATER_REFININGSOUL_LUNG = 184;
	/**
	 * This value is a byte screen state, unlike the short DIALOG_* ids around it. It belongs with
	 * DEFAULT_STATE and the other byte states, not with the dialog ids.
	 */
	public final static byte DIALOG_STATE = 30;
	public final static short DIALOG_SPOUSE_INFO = 150;
	public static final short DIALOG_TACTICS = 129;
	public final static short DIALOG_TEAM = 21;
	private final static short DIALOG_VIEW_PLAYER_INFO = 41;

	public final static short DIALOG_VIEW_PLAYER_LIST = 42;
	public final static short DIALOG_XUNZHAONPC = 17; // NPC导航
	private final static short DIALOG_ZHUANGBEICHA = 8;
	/**
	 * Screen states share one byte space, so a new state needs a value not already used by another
	 * *_STATE constant. The declared values stretch from -12 up to 101.
	 */
	public final static byte DUEL_STATE = 4;
	private final static byte EMAIL_LIST = 0;

	private final static byte EMAIL_MENU = 2;
	public final static byte EMAIL_MENU_STATE = 99; // 邮件信箱菜单对话框显示
	public final static byte EMAIL_READING = 1;
	public final static byte ERR_STATE = 5;
	public final static byte FORM_STATE = 6;
	public final static byte GOTO_SCENE_STATE = 17; // 寻路到某地
	public final static byte GUEST_GOTO_SCENE_STATE = 22;
	public final static byte GUEST_REG_STATE = 23;
	/**
	 * These honour-dialog states are ints and are numbered separately from the byte screen states.
	 */
	public final static int HONOUR_STATE_CHANGE_EXP = 1;
	// 荣誉值对话框状态列表
	public final static int HONOUR_STATE_NPC_DIALOG = 0;
	public final static byte LOADING_STATE = 1;
	public final static byte LOGIN_GAME_STATE = 31;
	/**
	 * This byte caps the chat text length at 30 characters.
	 */
	private final static byte MAX_CHAT_CONTENT_LENGTH = 30;
	public final static byte NET_STATE_ERR = 100;
	public final static byte NPC_FUNCTION_STATE = 18;

	public final static byte NPC_GUID_STATE = 20;

	// NPC 商店类型 有兑换
	public final static byte NPC_SHOP_TYPE_EXCHANGE = 1;
	// NPC 商店类型 普通
	public final static byte NPC_SHOP_TYPE_SINGLE = 0;
	public final static byte OUT_FIT_BUTTON_ID = 7;
	public final static byte OUT_FIT_CHOICE_ID = 8;
	public final static byte OUT_FIT_GOODSBOX_ID = 0;

	public final static byte OUT_FIT_MONEY_ID = 6;
	public final static byte OUT_FIT_PAGELABLE_BAOWU_ID = 5; // 宝物
	public final static byte OUT_FIT_PAGELABLE_CAILIAO_ID = 3; // 材料
	public final static byte OUT_FIT_PAGELABLE_RENWU_ID = 4; // 任务
	/**
	 * Page tabs run from START (1) through BAOWU (5). START equals the ZHUANGBEI tab, so the first
	 * page shown is the equipment bag. Index 0 belongs to the goods box, not to a tab.
	 */
	public final static byte OUT_FIT_PAGELABLE_START = 1;
	public final static byte OUT_FIT_PAGELABLE_YAOWU_ID = 2; // 药物
	public final static byte OUT_FIT_PAGELABLE_ZHUANGBEI_ID = 1;
	// 运送货物界面
	public final static byte PAY_GOODS_MENU_STATE = 3;

	public final static byte PLAYER_LIST_STATE = 19;
	public final static byte PLAYER_TALK_STATE = 16;

	public final static byte POPMENU_1lv_STATE = 11;
	public final static byte RECHARGE_STATE = 24;
	public final static byte ROLE_DEATH_STATE = 41; // 角色死亡状态
	public final static byte ROLE_TRADE_STATE = 2;
	// 角色任务按钮功能左顶部左右提莫渲染和点击响应
	private final static byte ROLE_MISSION_MENU_FUNCTION = 1;
	/**
	 * Action ids start at 1, so ROLE_MISSION_DEFAULT (0) can mean that no action is chosen.
	 */
	private final static byte ROLE_MISSION_ACTION_LEAD = 1;
	private final static byte ROLE_MISSION_ACTION_TRANSER = 2;
	private final static byte ROLE_MISSION_ACTION_MISSION_GIVEUP = 3;
	private final static byte ROLE_MISSION_ACTION_MISSION_SHARE = 4;
	private final static byte ROLE_MISSION_ACTION_MISSION_DETAIL = 5;
	public final static byte ROLE_MISSION_DETAIL = 4;
	// 任务详细界面
	private final static byte ROLE_MISSION_DETAIL_MENU_FUNCTION = 5;

	/**
	 * Zero is the resting sub-state of the mission screen. The other ROLE_MISSION_* values in this
	 * group are the sub-screens entered from it.
	 */
	private final static byte ROLE_MISSION_DEFAULT = 0;

	// 放弃任务界面
	private final static byte ROLE_MISSION_GIVEUP = 6;
	// 交接任务NPC列表
	private final static byte ROLE_MISSION_NPC_LIST = 3;
	// 时装合成选择列表
	private final static byte ROLE_OUTFIT_FUSION_CHOOSELIST = 13;
	// 时装合成预览界面
	private final static byte ROLE_OUTFIT_FUSION_PREVIEW = 14;
	/**
	 * The role-login states are negative, so they can never equal any of the non-negative
	 * screen-state bytes declared here.
	 */
	public final static byte ROLELOGIN_STATE = -10;
	public final static byte ROLELOGINBACK_STATE = -11;
	public final static byte ROLELOGINLOW_CLENT_STATE = -12;
	public final static byte SENIORITY_MENU_STATE = 9;
	public final static byte START_STATE = 7;
	/**
	 * This is a byte, so the star level limit cannot be raised past 127 without changing the type.
	 */
	public final static byte STAR_MAXLEVEL = 15;
	public final static byte STATE_ROLE_VIEW_INFO = 101; // 查看其他角色信息
	public final static byte STATE_SATR = 12;
	private final static byte TIME_RELOAD_ROLE = 15;
	/**
	 * The top-menu buttons are 60 wide and 30 high, start at y = 10, and are separated by 1 pixel.
	 * Button n therefore begins 61 * n pixels from the first one.
	 */
	public final static int TOPMENU_H = 30;
	public final static int TOPMENU_SPACE = 1;
	public final static int TOPMENU_W = 60;
	public final static int TOPMENU_Y = 10;
	public final static byte WAITE_NET_STATE = 8;

	/**
	 * This prompt asks the player to confirm before bound materials are used, because using them
	 * turns the equipment into bound equipment.
	 */
	private static final String bindAlertUpdate =
			"您身上拥有绑定材料，使用绑定材料会使装备变为绑定装备，是否要使用？";
	public static byte focusOfDialog;
	public static byte wenAndWuIndex = 0;
	public static byte showEquipmentIntroIndex;
	public static boolean isInRoleLogin = false;
	/**
	 * These indices are not final. Reassigning one at runtime makes it point at a different
	 * playerFunctionMenu label.
	 */
	public static byte PLAY_FUNCTION_VIEW = 0;

	public static byte PLAY_FUNCTION_TRADE = 1;
	public static byte PLAY_FUNCTION_CHAT = 2;

	public static byte PLAY_FUNCTION_QUESTTEAM = 3;
	public static byte PLAY_FUNCTION_ADDFRIEND = 4;
	public static byte PLAY_FUNCTION_ADDBLACKLIST = 5;
	public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;
	public static byte PLAY_FUNCTION_REMOVETEAM = 7;
	public static byte PLAY_FUNCTION_ADDLEADER = 8;
	public static byte PLAY_FUNCTION_LEAVETEAM = 9;
	public static byte PLAY_FUNCTION_BANGPAIQUEST = 10;

	public static byte PLAY_FUNCTION_TRYATTACK = 11;

	public static byte PLAY_FUNCTION_ATTACK = 12;

	public static byte PLAY_FUNCTION_GOBACK = 13;
	public static byte PLAY_FUNCTION_DELET = 14;
	public static byte PLAY_FUNCTION_EMAIL = 15;
	public static byte PLAY_FUNCTION_BACK = 16;
	public static byte PLAY_FUNCTION_GM = 17;
	public static byte PLAY_FUNCTION_FRIEND = 18;

	// 角色详细信息菜单功能
	public static final String[] playerFunctionMenu =
			{ "查看", "交易", "传音入密", "组队邀请", "加为好友", "加入黑名单", "添加好友", "移出队伍", "委任队长",
					"离开队伍", "帮派邀请", "切磋", "强制攻击", "返回", "删除", "邮件", "返回", "联系GM",
					"好友牧场" };

	public static int SPOUSE_MINPLAYER_X;
	public static int SPOUSE_MINPLAYER_Y;

	/**
	 * Only one screen instance is held here, as a static.
	 */
	private static GameScreen gameScreen;
	/**
	 * This starting value matches averageFPS, so the first average is not skewed before real
	 * frames are measured.
	 */
	public static int lastFPS = 10;
	public static int averageFPS = 10;
	/**
	 * These starting values agree with each other: 10 frames per second corresponds to 1000 / 10 =
	 * 100 ms per frame. Change them together.
	 */
	public static int lastFrameTimeTaken = 100;
	public static int averageFrameTimeTaken = 100;
	public static int freeTimeToRms = 0;
	public static int freeTimeToRes = 0;

	/**
	 * A value of -1 means that no menu entry is selected.
	 */
	public static int menuSelect = -1;
	public static int fromType = 1;
	public static int chatIndex = 0;
	public static String addString = "";
	public static String toName = "";
	public static byte BOUNDARIES_NORMAL = 1;
	public static byte BOUNDARIES_COBOLLI = 9;
	private byte actionId;
	/** 自动回答问题内容 */
	private String[] allInfo;

	int auctionGoodsId;
	/** 自动回答问题选项 */
	private int[] autoAnswerRect;
	public byte buffActionState;
	private int chatPageLabW; // 聊天频道和好友的预留宽度
	String[] choiceAnswer;

	/**
	 * The expression picker is a 3 by 3 grid, so it holds face_row * face_col = 9 cells.
	 */
	private final static int face_row = 3;
	private final static int face_col = 3;
	// 单个表情宽高
	private final static int faceW = 300;
	private final static int faceH = 200;
	private final static int face_offserY = -10;

	/**
	 * This index is static, so it is shared by every GameScreen instance rather than kept per
	 * screen.
	 */
	private static int s_iInputTexterArrayIndex = 0;// 字符输入框索引

	/**
	 * 属性分配列表
	 */
	public String[] attributeName;
	public String[] AtrributeFlash;

	private int PageGoodsPageNumber_Y;
	private int SpriteDir;

	// 背包分页第几页索引
	public static int shopPage = 0;
	public static byte shopPageMax = 0;
	/**
	 * A value of -1 means the forging screen was not opened from an NPC.
	 */
	public static byte daZaoFromNpc = -1;

	/**
	 * The screen quality setting defaults to 1.
	 */
	public static byte screenQuilityIndex = 1;// 默认1

	public static int xiangqianState = 0, xiangqianIndex = 0,
			xiangqianStoneIndex = 0;
	public static boolean teamLeadrFirstGroup = false, gangListToZhenFa = false;

	public static int backH = 0;
	static byte showChatMessageLine = 3;
	/**
	 * A value of -1 means that no quick slot is selected.
	 */
	public static int quickSelect = -1;
	public static boolean starSelect = false;
	public static String[] missionMenu = { "主线", "支线", "活动" };
	// 每页显示的邮件条数
	private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
	/**
	 * The order of these labels is the order of the options on the mail reading menu. Code that
	 * picks an option by index depends on it.
	 */
	private static final String[] strEmailReadMenu = { "全部收取", "收取金钱",
			"回信", "退信" };
	public static String paperAnswer = "";

	short PreState;
}
