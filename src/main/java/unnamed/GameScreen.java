package unnamed;
import javax.microedition.lcdui.game.GameCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.MessageCommands;
import com.evvevia.mmorpg.dreamgame.Palette;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;
import java.util.Enumeration;
import java.lang.reflect.Array;
import javax.microedition.lcdui.Canvas;
import java.util.Hashtable;
import android.util.Log;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import j2ab.android.app.J2ABMIDletActivity;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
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
	// 文武奖励指针
	public static byte wenAndWuIndex = 0;
	public static boolean isInRoleLogin = false;
	/**
	 * These indices are not final. Reassigning one at runtime makes it point at a different
	 * playerFunctionMenu label.
	 */
	public static byte PLAY_FUNCTION_VIEW = 0;

	public static byte PLAY_FUNCTION_TRADE = 1;
	// 私聊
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
	// 自动答题框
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

	//状态1:插入,状态2:升级,状态0:装备选择
	//装备的背包index
	//升级宝石所在孔的index
	/**
     * These are static, so they are shared by every screen instance and keep their values after
     * the screen is left.
     */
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
	/**
     * Rows of mail shown on one receive-list page, fixed once per class load from a 200-pixel
     * budget divided by the row height Defaults.sfh, minus one row. For example, with a row height
     * of 20 this gives 200/20 - 1 = 9 mails per page. A row height above 100 gives zero or less,
     * and initEmail_RECEIVE would then divide by zero.
     */
	/**
     * Integer division sets how many mails fit on one page. For example, an sfh of 20 gives 200 /
     * 20 - 1 = 9 mails per page. Any code that turns a page and row into a mail position must use
     * this same value.
     */
	/**
	 * Rows that fit on one page: 200 pixels divided by the row height, minus one row for the
	 * column titles; with sfh 20 that gives 9.
	 */
	private static final byte mailNumPerpage = (byte) (200 / Defaults.sfh - 1);
	/**
	 * The order of these labels is the order of the options on the mail reading menu. Code that
	 * picks an option by index depends on it.
	 */
	private static final String[] strEmailReadMenu = { "全部收取", "收取金钱",
			"回信", "退信" };
	public static String paperAnswer = "";

	short PreState;


	/**
	 * Full-screen game canvas that also implements Runnable, so its run method can drive a Thread such
	 * as the one held in mainThread.
	 */

	// 双倍奖励按钮区域
	private int[] doubleScoreRect;
	byte drawTime;
	String[] economyList;
	// 接收页面中的邮件列表
	private Email_Menu_list[] email_Menu_Receive;
	public OneRow_EMAIL_RECEIVE email_Object;
	public boolean email_delete_confirm;
	public int email_id;
	private String[] firGame;
	private byte focusOfDialogL4;
	/** 玩家实体*/
	public GUser gameworld_user;
	private int gearScoreY;
	UI_GoodsBox goodsBox4trade;
	private int goods_x;
	private int goods_y;
	public int[] holeSkillIconId;
	private int honourSelect;
	private int indexQuick;
	private byte infoMaxLines;
	private boolean isPopAction;
	private boolean isReSeclectActor;
	// 邮件
	private boolean[] isSelect;
	private String[] itemOfSenorityPlayer;
	private int lableWidth;
	public String[] maxLevel;
	// 任务介绍的最大页数
	private int maxMissionInfoLen;
	//任务介绍页数
	private int missionInfoIndex;
	private String[][] missionList;
	long moneyOfAuctionGoods;
	public String[] nextLevel;
	private int npcId;
	private boolean npcMissionComeInFromServer;
	private int offerTagX;
	/** 总页数次 */
	byte pageNum;
	public byte pageOfDialogL2;
	private byte pageOfDialogL3;
	private byte pageOfTeacherList;
	public PetSkill[] petSkill;
	public byte petSkillMaxPage;
	private int[] qualityColor;
	private int[] qualityColor_IMG;
	private int questId;
	public short[] refingDGearScore;
	public int[] refiningDiscountMoney;
	public String refiningMaterialsName;
	public short[] refiningMaterialsNum;
	public int[] refiningMoney;
	private byte[] selectBoxLocate;
	private int shortCutPageY;
	int shortCutX;
	int shortCutY;
	int skillX;
	int skillY;
	public int sprite_id;
	long startQuitTime;
	public short statePreGangBattleList;
	/**
     * 帮派官职界面标题
     */
	public String str_TitleOfSeniority;
	public byte[] successRate;
	public byte[] successRate2;
	// 当前文字类
	TagString tagStr;
	byte tickTime;
	private String tipQuick;
	// 用来绘制商品详情中的人物
	//临时模型
	private GUser tmpUser;
	public int typeOfSeniority;
	// 全局引用
	GameUI ui;
	/** 界面管理器*/
	GameUI ui2;
	GameUI ui3;
	UI_Super ui_pre;
	int unbindMoneyOfAuctionGoods;
	/**  全局对话框状态3*/
	public byte viewStateOfDialogL3;
	//背景图片
	private Image waitback;
	private GWorldMap worldMap;
	private String worldMapName;
	/**
	 * Field initializers like these run before the constructor body, so a constructor may still
	 * overwrite them.
	 */
	private boolean soundStop = false;
	public long NowTime = 0;
	public int userspeed = 40;
	UI_Menu menu2;
	/**
     * 宠物技能状态
     */
	private byte petSkillState;

	private final String[] chatApprenticefinal;
	private final String[] chatTeacherfinal;
	private String[] auctionBrowseFunctionList;
	private String[] auctionBuyFunctionList;
	private String[] auctionSaleFunctionList;
	private String[] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	// 我的竞标菜单
	private String[] auctionMyBidList;
	// 我的拍卖菜单
	private String[] auctionMySaleList;
	private String[] auctionDetailSaleFunction;

	String inputHonour;
	short GamblingNum;
	byte OverTime;
	String waitQuestion;
	byte subStringIndex;
	String reslut;
	boolean isDouble;
	int activityQustionBottonY;
	int questionTimeCount;
   private String rideFunctionMenuStrings[];
 
	public final byte[] EQUE_POST_MAP;


	/** 当前在交易二级界面的标题名称 */
	public String goodsPayTitle;
	private String[] tradeBlockMenu;
	private String[] tradePackMenu;
	private String[] bodyMenu;
	private String packMetialMenu[];
	private String packGoodsMenu[];
	private String[] attributeMenu;
	private String[] sysSetMen;
	public byte[] UIrealposL;
	public byte[] UIrealposR;
	private final int topLable;
	private final short dialogLableHight;
	private final short commandRectHight;
	int restartScrossTick;
	// 技能详细对话框颜色
	public int skillDetailColor;
	String[] eMAIL_MENU;
	private int Email_RECEIVE_page_focus;
	/**
	 * Each Vector method is synchronized on its own, but iterating while another thread modifies
	 * the vector still needs an external lock.
	 */
	// 记录被选中的邮件
	private Vector selectVec;
	private boolean isMarkAll;
	int EMAIL_RECEIVE_state;
	// 收件箱正文显示
	String EMAIL_RECEIVE_state1_title;
	String EMAIL_RECEIVE_state1_from;
	String EMAIL_RECEIVE_state1_name;
	String EMAIL_RECEIVE_state1_content;
	int Email_Content_linesOfScreen;
	private String[] EMAIL_RECEIVE_state2_menu;
	boolean EMAIL_WRITE_isfrom_RECEIVE;
	String EMAIL_WRITE_title;
	String EMAIL_WRITE_name;
	String EMAIL_WRITE_content;
	byte EMAIL_WRITE_focus;
	// 1辨别添加返场 0辨别发送邮件
	byte EMAIL_WRITE_state;
	byte EMAIL_WRITE_cursor_frame;
	public short dialogId;
	public short preDialogId;
	private byte preViewState;
	private byte npcShopType;

	private byte tagChange;
	private int honourState;
	private String[] honourAction;

	private Texter inputText;
	
	private int seedTop;
	public byte petSkillCurPage;
	public final byte petSkillOnePage;
	//宠物技能列表显示
	private byte petSkillIndex;
	private boolean needRemind;

	SoftKeyboard softKeyboard;
	/**
	 * Drawing through a GameCanvas off-screen Graphics appears on the display only after
	 * flushGraphics is called.
	 */
	private Graphics g;
	private final int CANVAS_H;
	private final int CANVAS_HH;
	/**
     * 逻辑适用窗体坐标
     */
	private final int CANVAS_W;
	private final int CANVAS_WW;
	private final short dialogBodyHight;
	// 实际的逻辑库
	// 游戏逻辑声明
	// 游戏世界
	GameWorld gameWorld;
	// 依赖的完全的User模型
	// 包裹
	//背包
	// 背包
	Pack userpack;
	private int gameworld_tickCounter;
	Thread mainThread;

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

	// 字体高度
	// 排版基础参数
	private final int sfh = Defaults.sfh;
	private final int TOP_LEFT = Defaults.TOP_LEFT;
	private final int TOP_HCENTER = Defaults.TOP_HCENTER;
	private final int FBFontColor = 0xDA9F43;
	private final int FBFontBackColor = 0xFFFFFFFF;
	// 信件菜单是否为从主菜单直接打开
	//  用在从菜单跳去邮件页面时
	boolean gotoEmailFromMenu = true;
	/**
	 * keyCode and pressed are written by the key event thread and read by the main loop, hence
	 * volatile. -1000 matches none of the key constants, so it reads as "no key".
	 */
	/**
	 * Volatile makes a write from one thread, such as a key callback, visible to reads in another
	 * thread without locking. A compound update such as read-then-modify is still not atomic.
	 */
	/**
	 * Volatile because it is written by key events and read by the handlers. A handler sees one
	 * value per read, so it should be read consistently within one pass.
	 */
	// 当前按键值
	// 键值
	private volatile int keyCode = -1000; // 按键值
	private volatile boolean pressed = false; // 是否有按键事件
	/**
	 * Because this flag is volatile, a loop that tests it sees a change made from another thread
	 * on its next check.
	 */
	private volatile boolean running = true; // 是否运行
	short State = 7;
	boolean leftMenuActive = true;
	/**
	 * 死亡后的状态
	 */
	public byte stateOfDeath = 0;
	byte maxRowNumOfenWuJiangLi = 1;
	/** 用于输入 */
	/** 聊天记录更新*/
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
	//对话框
	private FormContr formcont = null;
	//提示窗口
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
	/**
	 * Only the array reference is final; its elements can still be replaced at runtime.
	 */
	public final String skillActionType[] = { "主", "被", "光环" };

	public final int TOPMENU_TOTAL_W = 182;
	/**
	 * The top menu is right-aligned, leaving 64 pixels plus 1 at the right edge. For example,
	 * CANVAS_W = 480 gives 480 - 182 - 65 = 233.
	 */
	// 顶部菜单的x坐标起始点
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
	// 装备升级类型
	public byte updateType = -1;
	public final byte RESULTS_OK = 0;
	public final byte RESULTS_NOUSE_INSURANCE = 1;
	public final byte RESULTS_MUST_INSURANCE = 3;
	boolean isInputNumOnce = false;
	private boolean falgNpcOnce = false;
	private String[] InstanceListMenu = new String[] { "个人进入", "队伍进入" };
	// 获得角色功能数值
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
	/**聊天栏气泡*/
	private Bubble bubble = new Bubble();
	private int facePageIndex = 0;
	private int triangleFloat = 0;
	/**
	 * facePos holds an x,y pair for each of the nine face panel entries.
	 */
	private int[][] facePos = new int[9][2];

	public String refiningDetail = "";
	public byte refiningMinFocuseIndex = 3;
	// 输入框区域
	private int[] inputArea = new int[4];

	// 修理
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
	// 计时刻度
	public int timeCalculate = 0;
	// 当前信箱状态：0—新邮件; 1—最近聊天 2—好友消息; 3—黑名单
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



    private void EMAIL_WRITE_pressed_state1()
    {
        // Key -7 always leaves for dialog 131, whatever the friend list holds.
        if(- 7 == this.keyCode)
        {
            this.setDialog( (short) 131 );
        }else if( (short)gameWorld.friendsList.size()>0 ){

            // The page bound is refreshed from gameWorld before paging, so keys -3 and -4 stay
            // inside 0..pageNum-1. Changing page clears the list action and asks for that page
            // again.
            pageNum = gameWorld.maxPageOfFriendList;
            if( ui != null ){
                ui.keyEvent(keyCode);
                if (keyCode == -3){
                    if(pageOfDialog>0){
                        pageOfDialog--;
                        getUI_List(1).clearAction();
                        this.gameWorld.sendFriendsListMessage(pageOfDialog,Defaults.linesOfScreen);
                    }
                }else if (keyCode == -4){
                    if(pageOfDialog<pageNum-1){
                        pageOfDialog++;
                        getUI_List(1).clearAction();
                        this.gameWorld.sendFriendsListMessage(pageOfDialog,Defaults.linesOfScreen);
                    }
                }else if (keyCode == -6 || keyCode == -5){
                    // Select takes the name of the friend at the list's current command index as
                    // both the chat target and the mail recipient.
                    chatContent = ((Friend)gameWorld.friendsList.elementAt(getUI_List(1).GetCommand())).name;
                    EMAIL_WRITE_name = chatContent;
                    this.setDialog( (short) 131 );
                }
            }
        }else if(-6 == this.keyCode || -5 == this.keyCode){
            this.setDialog( (short) 131 );
        }
    }
    private void addPackNumAtDepot(){
        int        maxnum=0;
        // Keeps the highest of the eight page labels 2..9 that is shown inside. If none is shown
        // it stays 0, the same value as when only the first one is.
        for( int i=0;i<8;i++ ){
            if(this.getUI_PageLable(i+2).showInside){
                maxnum = i;
            }
        }
        gameWorld.sendQuickAddPackMaxNumMessage((byte)maxnum );
    }
    public static void clearSelectState( )
    {
        chatIndex = 0;
        addString = "";
        toName = "";
        fromType=1;
    }
    private void delEmailReciveSelected(){
        gameWorld.EMAIL_RECEIVE_DELETE_isOK = false;
        gameWorld.send_EMAIL_RECEIVE();

    }

    private void clearSeniorityData(){
        itemOfSenorityPlayer=null;
        // The reference is dropped first so that the gc request can actually reclaim the seniority
        // list.
        System.gc();
    }

    private boolean checkList( short[][] intArray ){
        boolean isMax=true;
        for( int i = 0  ; i < intArray.length ; i ++  ){
            // True only if every row has [0] >= [1]. An empty array also counts as at its maximum.
            if( intArray[i][0] < intArray[i][1]){
                isMax = false;
                break;
            }
        }
        return isMax;
    }
    private void actionOfOfDialogRoleMission( byte selected )
    {
        switch (selected)
        {
            case 1: {
                this.actionId = 9;
                gameWorld.send_QUEST_QUICK_LEAD_MESSAGE( questId );
            } break;
            case 2: {
                this.actionId = 10;
                gameWorld.send_QUEST_QUICK_LEAD_MESSAGE( questId );
            } break;
            case 3: {
                //放弃任务
                viewStateOfDialog = 6;
                this.alert4Dialog = "确定放弃吗？";
            } break;
            case 4: {
                gameWorld.sendShareMissionMessage( questId);
                gameWorld.alertManager.addMsg("已经发送任务共享");
            } break;
            // Releases the menu and sets it to null before asking for the quest description, so it
            // cannot be drawn or released a second time.
            case 5: {
                this.menu.release();
                this.menu = null;
                gameWorld.sendGetRoleQuestDescMessage( this.questId );
            } break;
            default: break;
        }
    }

    private void backFromAuction(){
        gameWorld.clearAuctionGoodsListData();
        gameWorld.clearAuctionItemInformation();
        // Auction data is cleared before returning to the state saved in PreState.
        setState(PreState, true);
    }

    private void addEnemyOperate(){
        // The enemy prompt is shown only in state 10, and the flag is cleared so it appears once.
        if( gameWorld.addOperateEnemy && State == 10){
            gameWorld.addOperateEnemy = false;
            gameWorld.alertManager.addNomalAlert("是否要添加"+gameWorld.enemyName+"为仇人",52);
        }
    }

    private void dealWithChangeAfterPointer(){
        if( this.gameWorld.loading == GameWorld.NOLOADING && State == 30){
                if(dialogId == 3 && ui.isSwitchToPageLable()){
                    // Each dialog maps the focused tab to a pack index with its own offset: the
                    // label id minus 1 here, focus minus 1 for dialog 132, and focus minus 2 for
                    // dialogs 43 and 70.
                    getPackIcon( (byte)(getUI_PageLable(ui.focus).id - 1) );
                }else if(dialogId == 132){
                    if( viewStateOfDialog == 0 && ui.isSwitchToPageLable()  ){
                        getPackIcon( (byte)(ui.focus - 1) );
                    }
                }else if( dialogId == 13 ){
                        if(viewStateOfDialog == 0 || viewStateOfDialog == 1 ){
                            viewStateOfDialog = ui.focus;
                            byte linesOfScreenInFriendList = gameWorld.linesOfScreenInFriendList;
                            if(this.viewStateOfDialog == 1 ){
                                // The page index is turned into a list position:
                                // linesOfScreenInFriendList rows per page plus the row inside the
                                // page. Example: 5 lines, page 2, row 3 gives 13. The result is
                                // kept in a byte, so values above 127 wrap.
                                focusOfList = (byte)(linesOfScreenInFriendList*pageOfDialog);
                                focusOfList+= getUI_List(1).GetCommand();
                            }
                        }
                    }else if( dialogId == 14 ){
                        if( (viewStateOfDialog == 0 || viewStateOfDialog == 1)){
                            viewStateOfDialog = ui.focus;
                            if( this.viewStateOfDialog == 1){
                                // Same as the friend list, but with a fixed 10 rows per page; page
                                // 1, row 4 gives 14.
                                focusOfList = (byte)(10*pageOfDialog);
                                focusOfList+= getUI_List(1).GetCommand();
                            }
                        }
                }else if(dialogId == 43){
                    if( viewStateOfDialog == 0 && ui.isSwitchToPageLable() ){
                        getPackIcon( (byte)(ui.focus - 2) );
                    }
                }else if(dialogId == 70 && pageOfDialog == 0){
                    if( ui.isSwitchToPageLable() ){
                        getPackIcon( (byte)(ui.focus - 2) );
                    }
                }
        }
    }

    private void addAttach(UI_GoodsBox attachBox, UI_GoodsBox otherBox, byte num){
        UI_GoodsBox packBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
        RoleGoods goods = packBox.getIndexGood();
        if( goods != null ){
            if( !goods.isBinded() ){
                byte index = packBox.getIndex();
                RoleGoods[] boxs = attachBox.getBoxs();
                byte i = 0;
                // 放入第一个空的附件格
                for( ; i < boxs.length ; i ++ ){
                    // A disabled pack slot (already attached) stops the whole add without any
                    // message.
                    if( packBox.getDisable(index) ){
                        return;
                    }
                    if( boxs[i] != null ){
                        continue;
                    }
                    attachBox.setGood(i, goods.clone());
                    // Keeps the pack slot each attachment came from, in step with the attachment
                    // index.
                    attachCrntGridPos[i] = index;
                    // Type 0 goods are attached whole by disabling their pack slot. Other types
                    // move num units from the pack count into the attachment.
                    if( attachBox.getBoxs()[i].getType() != 0 ){
                        attachBox.getBoxs()[i].setNum(num);
                        attachBox.changeNum(i, num);
                        packBox.changeNum(index, (byte)(0 - num));
                    }else{
                        packBox.setDisable(index, true);
                    }
                    break;
                }
                // The loop ran through without a break only when every attachment slot was already
                // taken.
                if( i == attachBox.getBoxs().length ){
                    gameWorld.alertManager.addMsg("附件已满，不能添加更多");
                }
                return;
            }
            // Reached only for bound goods, because the unbound path always returns above.
            gameWorld.alertManager.addMsg("绑定物品不能当作附件发送");
        }
    }

    private void clearGotoDialgFlag(){
        for( byte i = 0 ; i < gotoDialogFlag.length ; i ++ ){
            // Resetting sets every flag to true, not false.
            gotoDialogFlag[i] = true;
        }
    }

    private void clearHoleSkillIcon(){
        if( holeSkillIconId != null ){
            for( int i = 0 ; i < holeSkillIconId.length ; i ++ ){
                // A -1 icon id marks an unused hole. Only holes with an icon and a hole object
                // have their cached icon removed, keyed by the image id as a string.
                if( holeSkillIconId[i] != -1 && this.gameWorld.hole[i] != null ){
                    GameWorld.iconHash.remove(String.valueOf(this.gameWorld.hole[i].imgIconId));
                }
            }
        }
    }

    private void clearInput(){
        this.inputText.clearText();
        this.inputText.enable = false;
        chatContent = "";
    }

    private void draw() {
        if(g != null){

            // 列表、物品详情、技能详情或服务器公告打开时不绘制主界面
            boolean canDrawMainGame = (!this.gameWorld.commListOn && !this.gameWorld.commGoodsDetail && !this.gameWorld.commSkillDetail );
            if( this.gameWorld.commBulletinOn && this.gameWorld.commButtetin!=null && this.gameWorld.commButtetin.type == 1){
                canDrawMainGame = false;
            }

            if (isEquipmentShow) {
                g.setColor(0x132430);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawEquip(g);
            } else if (isFaceShow) {
                g.setColor(0x666666);
                g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                drawDialogSelectFace(g);
            } else {

                drawTime++;
                g.setFont(Defaults.sf);
                if(canDrawMainGame == true){
                    if( State == 24 ){
                            this.gameWorld.recharge.draw(g);
                    } else if(State == -10){
                            this.gameWorld.rolelogin.draw(g);
                    } else if (State == 7) {
                        if (this.gameWorld.network .tcpState ==TcpNetwork.TCP_OPEN) {
                            UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                            UtilGraphics.paintMainMenuFrame(g);
                            UtilGraphics.paintAlert(g,
                                    "连接中，请稍候...");
                            if( !Defaults.LoadedGameUIImage ){
                               Defaults.getGameUIImage();
                            }
                            // Guest and quick login both skip user verification (state 31) and go
                            // straight to state 22. Only a normal login is verified first.
                            if (Defaults.isGuest) {
                                setState((short) 22, true);
                            } else if( Defaults.isUserQuickLogin){
                                setState((short) 22, true);

                            } else {
                                setState((short) 31, true);
                            }

                        }
                    } else if (this.State == 31) {
                        //验证用户
                        byte loginFlag = this.gameWorld.loginGameFlag;
                        UtilGraphics.paintFaceBox(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, 0, g);
                        UtilGraphics.paintMainMenuFrame(g);
                        if (loginFlag == -1) {
                            UtilGraphics.paintAlert(g,
                                    "验证中请稍候...",
                                    null,
                                    null);
                        } else if (loginFlag == 1) {
                            // The static resource list is handed over and then emptied, so a
                            // repeat of this branch finds nothing left to initialise.
                            GDataManager.initStaticRes(this.gameWorld.staticResList);
                            this.gameWorld.staticResList.removeAllElements();
                            // Guest and quick login then go straight to state 17, while a normal
                            // login passes through state -10 first.
                            if (Defaults.isGuest) {
                                setState((short) 17, true);
                            } else if (Defaults.isUserQuickLogin){
                                setState((short) 17, true);
                            } else {
                                setState((short) -10, true);
                            }
                        } else if (loginFlag == 0) {
                            UtilGraphics.paintAlert(g, "验证失败", (byte) 1);

                        } else if( loginFlag == -2 ){
                            // 更新资源，每帧最多处理3个
                            String tips = "";
                            // Handles at most three queued resource updates per frame, so a long
                            // list is spread over many frames and the progress text keeps
                            // redrawing in between. The head is taken and then removed, so the
                            // queue drains in order.
                            for( byte i = 0 ; i < 3 ; i ++ ){
                                if( this.gameWorld.removeResList.size() > 0 ){
                                    // Each queued entry is a short pair: [0] is the data type,
                                    // used both for the update call and as an index into
                                    // DATATYPE_CNAMES; [1] is the resource id.
                                    short[] tmp = (short[])this.gameWorld.removeResList.elementAt(0);
                                    GDataManager.updataActivityRes((byte)tmp[0],tmp[1]);
                                    this.gameWorld.removeResList.removeElementAt(0);
                                    tips = GDataManager.DATATYPE_CNAMES[ tmp[0] ];
                                }
                            }
                            UtilGraphics.drawStringCutLine(this.gameWorld.resUpdataInfo,5, 2, 0x73d3c8, g);
                           String tip = "";
                            if( this.gameWorld.updatingDataIndexInfoMap.size()!=0 ){
                                tip = GDataManager.DATATYPE_CNAMES[this.gameWorld.resUpdateCurruntType];
                            }else{
                                tip = tips;
                            }
                            UtilGraphics.drawStringCutLine_with_bcolor("欢迎来到御剑逍遥的世界，首次安装游戏需要加载部分游戏素材，根据您的网络情况，可能需要30秒到60秒的时间，请耐心等待，江湖有你才精彩！",Defaults.CANVAS_WW , 70 , CANVAS_W - 30 , Defaults.TOP_HCENTER , 0,0x73d3c8, g);
                            UtilGraphics.drawString(g,
                                    "更新" +tip
                                    + "..." + (this.gameWorld.loadResMaxNum - (this.gameWorld.updatingDataIndexInfoMap.size()+this.gameWorld.removeResList.size()) ) * 100 / this.gameWorld.loadResMaxNum + "%",
                                    CANVAS_WW, CANVAS_H - 70,TOP_HCENTER,0,0x73d3c8,1);
                            // Only once both queues are empty is login marked as done and the new
                            // resource version saved to RMS; the next frame then takes the
                            // loginFlag 1 branch.
                            if (this.gameWorld.updatingDataIndexInfoMap.size() == 0 && this.gameWorld.removeResList.size() == 0 ){
                                this.gameWorld.loginGameFlag = 1;
                                Defaults.ResVer = this.gameWorld.NewResVersion;
                                GDataManager.writeUserDataToRMS();
                            }
                        }
                    }  else if (State == 17 || State == 40 || State == 22)
                        draw_Loading1(g);
                    else if (this.State == 5) {
                         UtilGraphics.paintAlert(g,
                                 "服务器等待超时",
                                 (byte) 0);
                     }
                    else if (State == 100) {
                        g.setColor(0x666666);
                        g.fillRect(0, 0, CANVAS_W, CANVAS_H);
                      UtilGraphics.paintAlert(g,
                             "网络故障，请重新登录",
                             (byte) 0);
                    }
                    else if (State == -12) {
                                            UtilGraphics.paintAlert(g,
                                                    "版本太低，请去" + Defaults.wapGotoUrl + "更新",
                                                    (byte) 0);
                    }                    else if( this.State == 30 ) {
                         drawOfDefaultState( g );
                         drawOfDialogState( g );
                    } else if (State == 21) {
                        drawOfChatViewState(g);
                    } else if (State == 4) {
                        drawOfDefaultState(g);
                        UtilGraphics.drawString("准备进入切磋！", CANVAS_WW,CANVAS_WW-30, TOP_HCENTER, 0, 0xffff00, g);
                        int seconds = this.gameWorld.duelSecond;
                        UtilGraphics.showNumberBig(CANVAS_WW,CANVAS_HH,seconds,g);
                        this.gameWorld.starManager.draw(g);
                    } else if( State == 23){
                        drawOfDefaultState(g);
                        drawOfGuestRegisterState(g);
                    } else{
                        drawOfDefaultState( g );
                        // On first entry only the opening animation is drawn over the world, and
                        // the method returns before the overlays, alerts and network notice below
                        // are painted.
                        if (this.gameWorld.isFirstTimeJoinGame){
                            paintOpeningAnimation(g);
                            return;
                        }
                        if (State == 11) {
                            this.gameWorld.funcMenuManager.draw(g);
                            if (viewStateOfDialog == 1 ){
                                // Countdown from 15 seconds since startQuitTime, in whole seconds.
                                // Example: 4200 ms elapsed gives 15 - 4 = 11. When it reaches zero
                                // the role is reloaded; if the user sprite reaches spriteState 1
                                // in the meantime, the screen returns to state 10.
                                int leftTime = 15 - (int)(Util.getTime() - startQuitTime)/1000;
                                if (leftTime <= 0){
                                    reloadRole();
                                }else
                                UtilGraphics.paintAlert(g, leftTime + "秒后将重选角色", null, "取消");
                                if( this.gameworld_user.spriteState == 1 ){
                                    setState((short) 10, true);
                                }
                            }else if (viewStateOfDialog == 2){
                                // Same 15 second countdown as above, but expiry sends the quit
                                // game message instead of reloading the role.
                                int leftTime = 15 - (int)(Util.getTime() - startQuitTime)/1000;
                                if (leftTime <= 0){
                                    this.gameWorld.sendQuitGameMessage(true);
                                }else
                                UtilGraphics.paintAlert(g, leftTime + "秒后将退出游戏", "立即退出", "取消");
                                if( this.gameworld_user.spriteState == 1 ){
                                    setState((short) 10, true);
                                }
                            }else if( viewStateOfDialog == 3 ){
                                UtilGraphics.paintAlert(g, "你当前是游客身份，如果退出游戏角色将被删除，你是否确认退出", "退出", "取消");
                            }
                        } else if (State == 101) {
                            RoleInfoView.getInstance().draw(g, (short) 101);
                        } else if (State == 3) {
                            this.gameWorld.payGoodsMenu.draw(g);
                        } else if (State == 9) {
                            this.gameWorld.payGoodsMenu.draw(g);
                        } else if (this.State == 43) {
                            if (!this.gameWorld.commBulletinOn) {
                                this.gameWorld.payGoodsMenu.draw(g);
                            }
                        } else if (this.State == 16) {
                            drawOfPlayerTalk(g);
                        } else if (this.State == 18) {
                                        if(this.gameWorld.loading == GameWorld.NOLOADING)
                                            drawOfNpcFunctionState(g);
                        } else if (this.State == 20) {
                            drawOfNpcGuid(g);
                        } else if (State == 42) {
                            if (this.gameWorld.firstBulletin != null) {
                                this.gameWorld.firstBulletin.draw(g);
                            }
                        } else if (State == 99) {
                            drawOfEMAIL_LIST_STATE(g);
                        } else if (State == 12) {
                            this.gameWorld.starManager.drawMenuOrAlert(g);
                        }
                        this.gameWorld.starManager.draw(g);
                    }
                }
                // While loading, only the loading spinner is drawn and none of the shared list,
                // bulletin, menu, alert or detail overlays appear. Their order sets which one ends
                // up on top.
                if(this.gameWorld.loading > 0){
                    UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                }else{
                        if(this.gameWorld.commListOn && this.gameWorld.commList!=null){
                                this.gameWorld.commList.draw(g);
                        }
                        if(this.gameWorld.commBulletinOn  ){
                            draw_BULLETIN_STATE(g);
                        }
                        if( this.gameWorld.commTitleMenuOn && this.gameWorld.commTitleMenu != null ){
                            this.gameWorld.commTitleMenu.draw(g);
                        }
                        if( this.gameWorld.commMenuOn && this.gameWorld.commMenu != null ){ 
                            this.gameWorld.commMenu.draw(g);
                        }

                        if( this.gameWorld.commAlertOn && this.gameWorld.commAlert != null ){
                            this.gameWorld.commAlert.draw(g);
                        }
                        if( this.gameWorld.commGoodsDetail ){
                            this.paintIntroOfEquip(g);
                        }else if( this.gameWorld.commSkillDetail ){
                            this.paintIntroOfSkill(g);
                        }
                }
                // The death menu is drawn over everything else only in state 10. It registers
                // button 1's touch area at the same spot where the chat button is painted, so the
                // drawing and the pointer hit-test stay in line.
                if(this.gameWorld.RoleDeathCommTitleMenuOn && this.State == 10){
                        UtilGraphics.drawAlphaImage(0x88000000, 0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H, g);
                        UtilGraphics.paintMenu( (short)50, (short)(Defaults.CANVAS_W - 100),
                            this.gameWorld.DeathTitle,
                            this.gameWorld.userDeathMenu, (short)this.focusOfList, g);
                        if(this.gameWorld.loading > 0){
                            UtilGraphics.paintLoading(g, GameWorld.tickCounter);
                        }
                        UtilGraphics.paintCommandButton(g, "聊天界面", Defaults.CANVAS_WW - Defaults.sfh*3
                        ,242,Defaults.sfh*6,Defaults.sfh,false);
                        PointerUtil.setButtonCoordinate(1,Defaults.CANVAS_WW - Defaults.sfh*3,242,Defaults.sfh*6,Defaults.sfh);
                 }
              if( !TcpNetwork.sendBlock )
              {
                  UtilGraphics.paintAlert(g,"网络状况不好正在寻找网络请等候",null,null);
              }

                // In state 12 the alert manager is not drawn here, since
                // starManager.drawMenuOrAlert already paints that state.
                if( this.gameWorld.alertManager != null && this.State != 12 ){
                    this.gameWorld.alertManager.draw( g );
                }
                paintUpString(g);
                // State 100 repaints its alert at the end so it stays above the overlays drawn
                // after the first paint.
                if(State == 100){
                    UtilGraphics.paintAlert(g,"网络故障，请重新登录",(byte)0);
                }

                
            }
        }
    }


	/** 界面绘制方法 */
	private void draw2DialogAutoAttackList(Graphics g) {

		// 绘制技能
		if (paintIntroOfSkill(g))
			return;
		UtilGraphics.paintDialog_SplitFloating_H2(g, "自定义攻击列表",
				230);

		UtilGraphics.paintAlertAtCommand("详情", g);

		int leftx = 0;

		shortCutY = 43;
		// Centers the five-slot quick bar in the 230-wide dialog: the bar spans 5 * iconSpace - 1
		// pixels, and half the leftover width is added to DIALOG_LEFTX. Note that + binds tighter
		// than >>, so the whole difference is shifted. With iconSpace 30 the offset is (230 - 149)
		// >> 1 = 40.
		shortCutX = Defaults.DIALOG_LEFTX
				+ (230 - (5 * iconSpace - 1) >> 1);

		// The skill grid begins one icon row plus a 10-pixel gap below the quick bar. The input
		// handling that moves the cursor depends on skillX and skillY, which are refreshed here on
		// every paint.
		skillY = shortCutY + iconSpace + 10;

		int skillY2 = skillY + iconSpace * 2 + 5;

		// 快捷栏展示
		UtilGraphics.paintFaceBox1Border(shortCutX - 10, shortCutY - 8,
				5 * iconSpace - 1 + 10, iconSpace + 8,
				3224638, g);
		for (int i = 0; i < 5; i++) {
			UtilGraphics.drawQuickUseIconBlock(i * iconSpace + shortCutX,
					shortCutY, g);
			// The slot type picks the icon source. 0 is a skill icon from quickIconH, 1 is a drug
			// icon from the pack, and 2 is the weapon in outFitOn[4], or the default attack image
			// when that slot is empty.
			if (gameWorld.quickUseShow1[i].type == 0) {
				Image b = (Image) GameWorld.quickIconH
						.get(String.valueOf(gameworld_user
								.getOnSkill(
										gameWorld.quickUseShow1[i].QUICK_SKILL_ID).iconId));
				if (b != null) {
					// The x here is computed from (i - leftx), while every other slot uses i. It
					// matches only because leftx is always 0.
					g.drawImage(b, shortCutX + 2 + (i - leftx) * iconSpace,
							shortCutY + 2, TOP_LEFT);
				}

			} else if (gameWorld.quickUseShow1[i].type == 1) {

				paintRoleGoodsIcon(String.valueOf(userpack
						.getDrugIconIdByDrugId(
								gameWorld.quickUseShow1[i].QUICK_SKILL_ID))
						+ "", i * iconSpace + shortCutX + 2, shortCutY + 2, g,
						userpack.getDrugColorByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						userpack.getDrugColor2ByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						userpack.getDrugFillColorByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						true,false);

			} else if (gameWorld.quickUseShow1[i].type == 2) {
				// 装备
				if (gameworld_user.outFitOn[4] == null) {
					g.drawImage(Defaults.defaultAttack, i * iconSpace
							+ shortCutX + 2, shortCutY + 2, TOP_LEFT);
				} else {
					Image b = (Image) GameWorld.quickIconH
							.get(String
									.valueOf(gameworld_user.outFitOn[4].getIconId()));
					// The last argument is the weapon's level limit divided by 20, giving one step
					// per 20 levels; a limit of 45 gives 2.
					UtilGraphics.drawIcon(g, b, i * iconSpace + shortCutX + 2,
							shortCutY + 2, gameworld_user.outFitOn[4]
									.getLimitUseLevel() / 20);

				}

			}

			// 快捷键打印
			UtilGraphics.showNumberNormal(i * iconSpace + shortCutX + 1,
					shortCutY + 1, i + 1, g);

		}

		// Centers a row of oneLineNum icons in the same 230 width and adds 5 extra pixels. The
		// shift again applies to the whole difference.
		skillX = Defaults.DIALOG_LEFTX
				+ 5
				+ (230 - (userpack.oneLineNum * iconSpace - 2) >> 1);

		// 技能列表展示
		for (int i = 0; i < userpack.maxSkillNum; i++) {

			// Lays the skills out row by row, oneLineNum per row. Index i sits in column i %
			// oneLineNum and row i / oneLineNum, so with 4 per row, index 5 lands at column 1, row
			// 1.
			int linex = i % userpack.oneLineNum * iconSpace;
			int liney = i / userpack.oneLineNum * iconSpace;
			UtilGraphics.drawIconBlock(skillX + linex, skillY + liney, g);

			// The plain attack entry shows the equipped weapon's icon in place of a skill icon,
			// with the same fallback as the quick bar.
			if (userpack.skill[i] == Pack.NOMALATTACKID) {
				// 展示普通攻击
				if (gameworld_user.outFitOn[4] == null) {
					g.drawImage(Defaults.defaultAttack, linex + skillX + 2,
							liney + skillY + 2, TOP_LEFT);
				} else {
					Image b = (Image) GameWorld.iconHash.get(String
							.valueOf(gameworld_user.outFitOn[4].getIconId()));

					UtilGraphics.drawIcon(g, b, linex + skillX + 2, liney
							+ skillY + 2, gameworld_user.outFitOn[4]
							.getLimitUseLevel() / 20);

				}
			} else if (userpack.skill[i] > 0) {
				// 展示有效技能

				Image b = (Image) GameWorld.iconHash.get(String
						.valueOf(gameworld_user
								.getOnSkill(userpack.skill[i]).iconId));

				if (b != null) {
					g.drawImage(b, skillX + 2 + linex, skillY + 2 + liney,
							TOP_LEFT);
				}

			}
		}

		// 绘制提示技能

		String[] dataS = Util
				.splitStringOneScreen(
						"请按中键设置自动攻击所施放技能的优先级，只有当前面的技能不能施放时，后面的技能才会施放，否则只会施放前面的技能，最多可设置5个技能，全部留空则会使用普通攻击。",
						96, Defaults.sf);

		// Stores the line count of the wrapped help text so the scroll handling in view state 5
		// can bound focuseInfoIndex.
		maxLenOfInfo = (byte) dataS.length;
		// The number of text lines that fit in 200 pixels, minus 2. With sfh 16 that is 12 - 2 =
		// 10.
		byte ftim = (byte) ((200 / Defaults.sfh) - 2);
		UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 230) , (short) 37,
				(short) 111, dataS,
				viewStateOfDialog == 5 ? focuseInfoIndex : -1, g, ftim, true);

		// 绘制一个`提交`按钮
		int buttonX = Defaults.DIALOG_LEFTX + 230;
		UtilGraphics.paintCommandButton(g, "提交", buttonX + 15, 204, 100,
				Defaults.sfh, false);
		// Registers the submit button's rectangle as pointer target 1, so touch input matches what
		// is drawn.
		PointerUtil.setButtonCoordinate(1, buttonX + 15, 204, 100, Defaults.sfh);

		// 快捷栏选中框
		if (viewStateOfDialog == 3) {

			// View state 3 marks the quick slot being edited. State 0 only outlines the quick
			// slot, because the focus is then in the skill grid.
			UtilGraphics.paintFunctionBlockSelect(shortCutX + indexQuick
					* iconSpace - 2, shortCutY - 2, g);

		} else if (viewStateOfDialog == 0) {
			UtilGraphics.drawRect(shortCutX + indexQuick * iconSpace - 1,
					shortCutY - 1, (byte) 3, g);
		}

		// 技能列表选中框
		if (viewStateOfDialog == 0) {

			String s = "";
			// 绘制选项

			int liney = pageOfDialog / userpack.oneLineNum * iconSpace;
			int linex = pageOfDialog % userpack.oneLineNum * iconSpace;
			UtilGraphics.paintFunctionBlockSelect(skillX + linex - 2, skillY
					+ liney - 2, g);

			if (testShowTopAletIntro()) {
				// Index 0 is named as the plain attack. This assumes slot 0 holds it and does not
				// check NOMALATTACKID.
				if (pageOfDialog == 0) {
					s = "普通攻击";

				} else if (userpack.skill[pageOfDialog] > 0) {
					s = gameworld_user.getOnSkill(userpack.skill[pageOfDialog]).name;

				}

			} else if (topAletIntroTick > 1 && topAletIntroTick < 80) {

				s = "按中键设置优先级";
				topAletIntroTick++;
			}
			if (!UtilString.empty(s))
				paintFunctionIntro(s, skillX + linex + iconSpace, skillY + liney
						+ iconSpace, g, 7590856, null);
		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintAlert(g, tipQuick, (byte) 3);
			// The alert states return early so nothing later draws over the alert.
			return;
		} else if (viewStateOfDialog == 4) {
			UtilGraphics.paintAlert(g,
					"您改变了自定义攻击设置但还未提交，是否同意系统为您提交保存设置？", (byte) 3);
			return;
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogBlackList(Graphics g) {

		UtilGraphics.paintFloatingDailog("黑名单列表", g);

		ui.draw(g);

		// The page indicator sits three font heights above y 260.
		UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog, pageNum,
				CANVAS_WW, 260 - Defaults.sfh * 3, false);

		switch (viewStateOfDialog) {
		case 2:
		case 3:
			// Guards elementAt, which would throw on an empty list. focusOfList must still be a
			// valid index into friendsList.
			if (gameWorld.friendsList.size() > 0) {
				Friend f = (Friend) gameWorld.friendsList
						.elementAt(focusOfList);

				paintRoleFuctionMenu(
						roleFunctionBlackList,
						(f.relation == 1 ? -1
								: PLAY_FUNCTION_DELET), focusOfDialog, g);

			}
			break;

		default:
			break;
		}

	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_EMAIL_RECEIVE(Graphics g) {
		switch (EMAIL_RECEIVE_state) {
		case 0:
			paint_EMAIL_RECEIVE_list(g);
			break;
		case 1:
			paint_EMAIL_RECEIVE_READING(g);
			break;
		case 2:
			paint_EMAIL_RECEIVE_list(g);
			paint_EMAIL_RECEIVE_MENU(g);
			break;

		default:
			break;
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_EMAIL_WRITE(Graphics g) {
		if (EMAIL_WRITE_state == 0) {

		} else if (EMAIL_WRITE_state == 1) {
			EMAIL_WRITE_paint_state1(g);
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_HUNPEI(Graphics g) {
		// Each page/view pair chooses the alert style (0 or 3) for the same world message. Pairs
		// not listed here draw nothing.
		if (pageOfDialog == 0) {

			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			}

		} else if (pageOfDialog == 1) {

			if (viewStateOfDialog == 0) {

				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}

		} else if (pageOfDialog == 2) {
			UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
			return;
		}

		else if (pageOfDialog == 3) {

			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}
		} else if (pageOfDialog == 4) {
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			}
		} else if (pageOfDialog == 5) {
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}
		} else if (pageOfDialog == 6) {

			UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);

			return;
		} else if (pageOfDialog == 7) {
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);

				return;
			}
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogDIALOG_SHITU(Graphics g) {

		if (viewStateOfDialog == 0) {

			UtilGraphics.paintFloatingDailog("师父列表", g);

			g.setColor(0x4b4b4b);

			/* 绘制师父列表 */
			if (gameWorld.numberOfMaster > 0) {

				int itemNum = gameWorld.numberOfMaster;
				short top = (short) (pageOfDialog * 6);
				int bottom;

				// The last page may hold fewer than six entries, so bottom is clamped to the total
				// count. For example, 14 masters on page 2 show entries 12 and 13.
				if ((pageOfDialog + 1) * 6 > gameWorld.numberOfMaster) {
					bottom = gameWorld.numberOfMaster;
				} else bottom = pageOfDialog * 6 + 6;
				
				// Publishes the visible list area to PointerUtil so touch hit-testing follows the
				// current page. The scroll index is the first shown entry.
				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (bottom - top);
				PointerUtil.s_iMenuScrollIndex = top;

				for (int i = top; i < bottom; i++) {
					int y = (i - top) * sfh;
					// 选中底框
					if (focusOfList == i) {

						UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX
								+ 5, y + 37, 350, sfh);

					}
					UtilGraphics.drawString(gameWorld.nameOfMaster[i],
							Defaults.DIALOG_LEFTX + 30,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
					UtilGraphics.drawString((int) gameWorld.levelOfMaster[i] + "级",
							Defaults.DIALOG_LEFTX + 160,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
					// The profession byte indexes OCCUPATION_NAMES directly, so it must be within
					// that array's bounds.
					UtilGraphics.drawString(ClientConstants.OCCUPATION_NAMES[gameWorld.professionOfMaster[i]],
							Defaults.DIALOG_LEFTX + 360
									- 30 - Defaults.sfh * 3,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
				}
				
				// 关闭键提示
				UtilGraphics.paintAlertAtCommand("查看", g);

				// Uses pageOfTeacherList and a server-side total rather than pageOfDialog, which
				// chose the rows above.
				UtilGraphics.paintPageNumberAndTriangle(g, pageOfTeacherList,
						gameWorld.totalPageOfTeacherList, CANVAS_WW,
						232 - Defaults.sfh + 10, false);
			}

		}

		// This is a separate if rather than else-if, so view states 1, 2, 3 and 90 are checked
		// after the state 0 block.
		if (viewStateOfDialog == 1) {
			UtilGraphics.paintFloatingDailog("逐出师门", g);

			g.setColor(0x4b4b4b);

			/* 绘制徒弟列表 */
			if (gameWorld.numberOfApprentice > 0) {

				short top = (short) (pageOfDialog * 6);
				int bottom;

				if ((pageOfDialog + 1) * 6 > gameWorld.numberOfApprentice) {
					bottom = gameWorld.numberOfApprentice;
				} else  bottom = pageOfDialog * 6 + 6;

				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (bottom - top);
				PointerUtil.s_iMenuScrollIndex = top;

				for (int i = top; i < bottom; i++) {
					int y = (i - top) * sfh;
					// 选中底框
					if (focusOfList == i) {

						UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX
								+ 5, y + 37, 350, sfh);

					}
					UtilGraphics.drawString(gameWorld.nameOfApprentice[i],
							13,
							y + 37, TOP_LEFT,
							-1, 16777215, g);
					UtilGraphics.drawString((int) gameWorld.levelOfApprentice[i]
									+ "级", 100,
							y + 37, TOP_LEFT,
							-1, 16777215, g);
					UtilGraphics.drawString(ClientConstants.OCCUPATION_NAMES[gameWorld.professionOfApprentice[i]],
							180,
							y + 37, TOP_LEFT, -1,
							16777215, g);
				}

			}

		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintFloatingDailog("师徒列表", g);
			ui2.draw(g);
		} else if (viewStateOfDialog == 3) {
			UtilGraphics.paintFloatingDailog("师徒列表", g);
			ui2.draw(g);
			menu.draw(g);
			return;
		} else if (viewStateOfDialog == 90) {

			// Uses focusOfList directly as the apprentice index, so it must be below
			// numberOfApprentice.
			UtilGraphics
					.paintAlert(g,
							"选择逐出师门将扣除您15点桃李分，是否决定与 "
									+ gameWorld.nameOfApprentice[focusOfList] + "解除师徒关系？",
							(byte) 3);
			return;
		}

	}

	/* 界面绘制方法 */
	private void draw2DialogEnemyList(Graphics g) {
		UtilGraphics.paintFloatingDailog("仇人录", g);

		if ((ui != null)) {
			ui.draw(g);
			UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog,
					gameWorld.maxPageOfEnemyList, CANVAS_WW, CANVAS_H
							- sfh - 1, false);
			if (viewStateOfDialog == 1) {

				if (menu != null) {
					menu.draw(g);
				}

			} else if (viewStateOfDialog == 2) {
				if (menu != null) {
					menu.draw(g);
				}
			} else if (viewStateOfDialog == 3) {
				UtilGraphics.paintAlert(g, "确认从仇人录中删除该仇人吗",
						"确认", "返回");
			} else if (viewStateOfDialog == 4) {
				UtilGraphics.paintAlert(g, "确认清空仇人录吗", "确认", "返回");
			} else if (viewStateOfDialog == 5) {
				UtilGraphics.paintAlert(g, "确认要传送到仇人的当前位置吗",
						"确认", "返回");
			} else if (viewStateOfDialog == 6) {
				UtilGraphics.paintAlert(g, "是否要随杀手一同前往", "确认",
						"返回");
			}
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogFriendsList(Graphics g) {
		UtilGraphics.paintFloatingDailog("好友列表", g);
		
		// Dialog 123 relabels command button 0 on every paint.
		if(dialogId == 123){
			UI_CommandButtom commandButtom = getUI_CommandButtom(0);
			commandButtom.showText = "确定";
		}
		
		if (ui != null){
			// A focus of 0 is restored from prefocus before drawing.
			if(ui.focus == 0){
				ui.setFocus(ui.prefocus);
			}
			ui.draw(g);
		}

		// 显示页数
		UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog,
				pageNum, CANVAS_WW, 264 - Defaults.sfh - 28, false);

		if (viewStateOfDialog == 2 || viewStateOfDialog == 3
				|| viewStateOfDialog == 4) {
			if (gameWorld.friendsList.size() > 0) {
				Friend f = (Friend) gameWorld.friendsList
						.elementAt(focusOfList);

				byte[] tempRoleFunction = roleFunctionOffLineFriend;
				byte deleteIndex;
				// Only online friends get the full menu, and gang duty 0 gets the gang-leader
				// variant. Offline friends never get a delete entry, and neither do relations 0
				// and 5.
				if (f.online == 1) {
					// Called before choosing the array, so the role function arrays are filled for
					// this friend before they are read.
					getRoleFunction(f);
					tempRoleFunction = gameworld_user.gangDuty == 0 ? roleFunctionFriend_gang_leader
							: roleFunctionFriend;
					deleteIndex = f.relation != 0 && f.relation != 5
									? PLAY_FUNCTION_DELET
									: -1;
				} else
					deleteIndex = -1;
				paintRoleFuctionMenu(tempRoleFunction, deleteIndex,
						focusOfDialog, g);

			}

		} else if (viewStateOfDialog == 5) {
			menu.draw(g);
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogGangBattleInfo(Graphics g) {
		UtilGraphics.paintDialog("[" + gameWorld.battleInfoGangName
				+ "]助拳者名单", g);

		if (ui != null) {
			ui.draw(g);
		}

	}



	/**
	 * Game canvas that owns dialog state (focus, page, view state) and draws each dialog. The
	 * draw2Dialog methods only read that state and lay out the screen, apart from the few layout
	 * fields noted below.
	 */


    /**
     * Draws the gang battle list dialog. gameWorld.gangBattleType picks the title, so it must be 0
     * or 1 or indexing throws.
     */
    private void draw2DialogGangBattleList(Graphics graphics)
    {
        String titles[] = {
            "宣战列表", "约战列表"
        };
        UtilGraphics.paintFloatingDailog(titles[gameWorld.gangBattleType], graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            if(menu != null)
                menu.draw(graphics);
        }
        // curPageNum is passed minus one, so the page counter takes a zero-based page. A
        // curPageNum of 1 shows as the first of pageCounts pages.
        UtilGraphics.paintPageNumberAndTriangle(graphics, gameWorld.curPageNum - 1, gameWorld.pageCounts, Defaults.CANVAS_WW, Defaults.CANVAS_H - 16, false);
    }

    /**
     * Draws the gang list dialog with the same layout as the battle list, but the page indicator
     * sits at a fixed y of 225.
     */
    private void draw2DialogGangList(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("帮派列表", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            // The menu is drawn only when ui exists and after it, so it overlays the list.
            if(menu != null)
                menu.draw(graphics);
        }
        UtilGraphics.paintPageNumberAndTriangle(graphics, gameWorld.curPageNum - 1, gameWorld.pageCounts, Defaults.CANVAS_WW, 225, false);
    }

    /**
     * Draws the name and detail of the selected gang station activity on three rows. Each row is
     * sfh pixels below the one before, starting at sfh + 28.
     */
    private void draw2DialogGangStationActivityDetail(Graphics graphics)
    {
        UtilGraphics.paintDialog("帮派活动明细", graphics);
        UtilGraphics.drawString((new StringBuilder()).append("名称:").append(gameWorld.gangStationActivityName).toString(), 5, sfh + 28, TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString((new StringBuilder()).append("明细:").append(gameWorld.gangStationActivityDetail).toString(), 5, sfh * 2 + 28, TOP_LEFT, -1, 7590856, graphics);
        UtilGraphics.drawString((new StringBuilder()).append("开启日期:").append(gameWorld.gangStationActivityName).toString(), 5, sfh * 3 + 28, TOP_LEFT, -1, 7590856, graphics);
    }

    private void draw2DialogGangStationActivityList(Graphics graphics)
    {
        UtilGraphics.paintDialog("帮派活动列表", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            if(menu != null)
                menu.draw(graphics);
        }
    }

    /**
     * Draws the station template list and the wrapped description for the highlighted entry.
     */
    private void draw2DialogGangStationTemplateList(Graphics graphics)
    {
        UtilGraphics.paintDialog("驻地选择", graphics);
        if(ui != null)
        {
            ui.draw(graphics);
            // The UI at index 0 is cast to UI_List, so this dialog's ui must hold a list there.
            int subId = ((UI_List)ui.getUI((byte)0)).getSub_Id();
            // The bounds check keeps a list longer than the description array from throwing.
            // Entries past the end show no description.
            if(subId < gameWorld.gangStationTemplateDesc.length)
                UtilGraphics.drawStringCutLine(gameWorld.gangStationTemplateDesc[subId], 5, 33, CANVAS_W - 10, Defaults.TOP_LEFT, -1, 6385235, graphics);
        }
        if(gameWorld.gangStationTemplateSize > 0);
    }

    /**
     * Draws the shortcut setup dialog. The left side is an 8-slot quick bar in 2 rows of 4. The
     * right side is a tabbed 5-column grid of skills, drugs, actions or misc items. An open item
     * intro replaces the whole dialog.
     */
    private void draw2DialogKuaiJie(Graphics graphics)
    {
        if(paintIntroOfEquipOrSkill(graphics, detailSkillOrGoods, true))
            return;
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "按键设置", 150);
        int quickBoxWidth = iconSpace * 4;
        int quickLeft = Defaults.DIALOG_LEFTX + 20;
        // shortCutX and shortCutY are stored for use outside this method, so they must be set on
        // every draw before the slots are laid out.
        shortCutX = quickLeft;
        shortCutY = 63;
        int quickRight = quickLeft + quickBoxWidth;
        if(pageOfDialogL2 != 2)
            UtilGraphics.paintAlertAtCommand("详情", graphics);
        UtilGraphics.paintFaceBox1Border(shortCutX - 5, 60, quickBoxWidth + 10, iconSpace * 2 + 10, 3224638, graphics);
        // quickUse_Skill_Misc picks which of the two swap icons to draw. Both are centred using
        // the width of the first, so the two images are expected to be the same width.
        if(gameWorld.quickUse_Skill_Misc)
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[0], shortCutX + iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, labelHeight * 2 + 63 + 5, false, false);
        else
            UtilGraphics.drawImage(graphics, Defaults.quickIconChange[1], shortCutX + iconSpace * 2 - Defaults.quickIconChange[0].getWidth() / 2, labelHeight * 2 + 63 + 5, false, false);
        UtilGraphics.paintCommandButton(graphics, "提交", (Defaults.DIALOG_LEFTX + (150 - Defaults.sfh * 3 >> 1)), ((232 - Defaults.sfh) - 30), 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + (150 - Defaults.sfh * 3 >> 1), (232 - Defaults.sfh) - 30, 100, Defaults.sfh);
        // Only 8 slots are shown, starting at getQuickuseStart(). quickUseShow1 must hold at least
        // start + 8 entries.
        int quickStart = gameWorld.getQuickuseStart();
        int quickEnd = quickStart + 8;
        for(int slot = quickStart; slot < quickEnd; slot++)
        {
            int slotIndex = slot - quickStart;
            int row = slotIndex / 4;
            UtilGraphics.drawQuickUseIconBlock((slotIndex % 4) * iconSpace + quickLeft, row * labelHeight + 63, graphics);
            // Slot type decides the icon. 0 is a skill, 1 a drug, 2 the normal attack (the weapon
            // in outFitOn[4], or the default icon when none is worn), 3 and 5 misc items, 4 an
            // action.
            if(gameWorld.quickUseShow1[slot].type == 0)
            {
                Object skillIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameworld_user.getOnSkill(gameWorld.quickUseShow1[slot].QUICK_SKILL_ID).iconId));
                if(skillIcon != null)
                    graphics.drawImage(((Image) (skillIcon)), quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, TOP_LEFT);
            } else
            if(gameWorld.quickUseShow1[slot].type == 1)
            {
                Image drugIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, drugIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, -1);
            } else
            if(gameWorld.quickUseShow1[slot].type == 2)
            {
                if(gameworld_user.outFitOn[4] == null)
                    graphics.drawImage(Defaults.defaultAttack, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, TOP_LEFT);
                else
                    UtilGraphics.drawIcon(graphics, (Image)gameWorld.quickIconH.get(String.valueOf(gameworld_user.outFitOn[4].getIconId())), quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
            } else
            if(gameWorld.quickUseShow1[slot].type == 3 || gameWorld.quickUseShow1[slot].type == 5)
            {
                Image miscIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, miscIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, -1);
            } else
            if(gameWorld.quickUseShow1[slot].type == 4)
            {
                Image actionIcon = (Image)gameWorld.quickIconH.get(String.valueOf(gameWorld.quickUseShow1[slot].QUICK_SKILL_ICONID));
                UtilGraphics.drawIcon(graphics, actionIcon, quickLeft + 2 + (slotIndex % 4) * iconSpace, 65 + row * labelHeight, 0);
            }
            // Slot numbers are shown from 1, so slotIndex 0 is labelled 1.
            UtilGraphics.showNumberNormal(quickLeft + 1 + (slotIndex % 4) * iconSpace, 64 + row * labelHeight, slotIndex + 1, graphics);
        }

        shortCutPageY = 34;
        int labelTop = sfh + 34 + 2;
        // The grid is centred in the 210-pixel right panel. With iconSpace 30 the leftover is 60,
        // so the grid starts 30 pixels past DIALOG_LEFTX + 150.
        goods_x = Defaults.DIALOG_LEFTX + 150 + ((210 - iconSpace * 5) >> 1);
        goods_y = labelTop + (iconSpace >> 1);
        int labelX = Defaults.DIALOG_LEFTX + 150 + 3;
        // offerTagX and lableWidth are kept for use outside this method; tab i starts at labelX +
        // i * 50.
        offerTagX = labelX;
        lableWidth = 50;
        for(int label = 0; label < KuaiJieLableName.length; label++)
        {
            boolean selected = pageOfDialogL2 == label && viewStateOfDialog == 1;
            UtilGraphics.paintPageLable2(graphics, KuaiJieLableName[label], labelX, 34, 200, 200 - 34 - 5, labelX + label * lableWidth, lableWidth, Defaults.sfh, pageOfDialogL2 == label, selected, false);
        }

        int itemCount = 0;
        if(pageOfDialogL2 == 0)
            itemCount = (byte)userpack.skill.length;
        else
        if(pageOfDialogL2 == 1)
            itemCount = userpack.maxDrugNum;
        else
        if(pageOfDialogL2 == 2)
            itemCount = (byte)userpack.acttion.length;
        else
        if(pageOfDialogL2 == 3)
            itemCount = userpack.maxMiscNum;
        int rowEnd;
        int rowStart;
        // Five rows are visible. The window stays at rows 0 to 4 until the focus reaches row 5.
        // After that the focused row is always the bottom one: focus 7 shows rows 3 to 7.
        if(focusOfDialog < 5)
        {
            rowEnd = 5;
            rowStart = 0;
        } else
        {
            rowEnd = focusOfDialog + 1;
            rowStart = rowEnd - 5;
        }
        for(int gridRow = rowStart; gridRow < rowEnd; gridRow++)
        {
            for(int col = 0; col < 5; col++)
            {
                // Item index is row * 5 + column, held in a byte, so it wraps past 127.
                byte itemIndex = (byte)(gridRow * 5 + col);
                int cellX = goods_x + iconSpace * col;
                int cellY = goods_y + (gridRow - rowStart) * iconSpace;
                if(itemIndex < itemCount)
                {
                    if(pageOfDialogL2 == 0)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        // The normal attack skill id shows the equipped weapon icon instead of a
                        // skill icon. A skill id of zero or below draws an empty cell.
                        if(userpack.skill[itemIndex] == Pack.NOMALATTACKID)
                        {
                            if(gameworld_user.outFitOn[4] == null)
                                graphics.drawImage(Defaults.defaultAttack, cellX + 2, cellY + 2, TOP_LEFT);
                            else
                                UtilGraphics.drawIcon(graphics, (Image)GameWorld.iconHash.get(String.valueOf(gameworld_user.outFitOn[4].getIconId())), cellX + 2, cellY + 2, gameworld_user.outFitOn[4].getLimitUseLevel() / 20);
                        } else
                        if(userpack.skill[itemIndex] > 0)
                        {
                            Image skillImage = (Image)GameWorld.iconHash.get(String.valueOf(gameworld_user.getOnSkill(userpack.skill[itemIndex]).iconId));
                            if(skillImage != null)
                                graphics.drawImage(skillImage, cellX + 2, cellY + 2, TOP_LEFT);
                        }
                    } else
                    if(pageOfDialogL2 == 1)
                        paintGoodsIcon(cellX, cellY, graphics, userpack.drugBagBlock[itemIndex], false, false);
                    else
                    if(pageOfDialogL2 == 2)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        Image actionImage = (Image)GameWorld.iconHash.get(String.valueOf(ClientConstants.IMAGE_FUNCTION_ICONLIST[itemIndex]));
                        if(actionImage != null)
                            UtilGraphics.drawIcon(graphics, actionImage, cellX + 2, cellY + 2, 0);
                    } else
                    if(pageOfDialogL2 == 3)
                    {
                        UtilGraphics.drawIconBlock(cellX, cellY, graphics);
                        // Misc items that cannot be used leave the cell empty, so they cannot be
                        // picked for a shortcut.
                        if(userpack.miscBagBlock[itemIndex] != null && userpack.miscBagBlock[itemIndex].isMiscCanUse())
                            paintGoodsIcon(cellX, cellY, graphics, userpack.miscBagBlock[itemIndex], false, false);
                    }
                } else
                {
                    // Cells past itemCount are drawn as unopened blocks.
                    UtilGraphics.drawIconBlockNoOpen(cellX, cellY, graphics);
                }
            }

        }

        // The row count rounds up. 12 items need 3 rows, and the scroll bar appears only beyond 5
        // rows.
        int rowCount = itemCount / 5;
        if(itemCount % 5 != 0)
            rowCount++;
        if(rowCount > 5)
            UtilGraphics.drawScrolBar(rowCount, 5, focusOfDialog, (Defaults.DIALOG_LEFTX + 360) - 12, goods_y, 145, graphics);
        if(viewStateOfDialog == 0)
        {
            // In view state 0, pageOfDialog is the grid column and focusOfDialog is the grid row.
            // The selected item is column + row * 5.
            byte focusIndex = (byte)(pageOfDialog + focusOfDialog * 5);
            // The selection position is computed one cell down and right, then the highlight
            // subtracts iconSpace + 2 back. The intro text is anchored at the cell's lower-right
            // corner.
            int selX = goods_x + pageOfDialog * iconSpace + iconSpace;
            int selY = goods_y + iconSpace + (focusOfDialog - rowStart) * iconSpace;
            UtilGraphics.paintFunctionBlockSelect(selX - iconSpace - 2, selY - iconSpace - 2, graphics);
            if(testShowTopAletIntro())
            {
                if(pageOfDialogL2 == 1)
                    paintGoodsName(getGoodsFromPack((byte)1, focusOfDialog, pageOfDialog), selX, selY, graphics);
                else
                if(pageOfDialogL2 == 0)
                {
                    // Index 0 of the skill tab is taken to be the normal attack.
                    if(focusIndex == 0)
                        paintFunctionIntro("普通攻击", selX, selY, graphics, 7590856, null);
                    else
                    if(userpack.skill[focusIndex] > 0)
                        paintFunctionIntro(gameworld_user.getOnSkill(userpack.skill[focusIndex]).name, selX, selY, graphics, 7590856, null);
                } else
                if(pageOfDialogL2 == 2)
                    paintFunctionIntro(QuickAction.FUNCTION_NAME[focusIndex], selX, selY, graphics, 7590856, null);
                else
                if(pageOfDialogL2 == 3 && userpack.miscBagBlock[focusIndex] != null && userpack.miscBagBlock[focusIndex].isMiscCanUse())
                    paintGoodsName(getGoodsFromPack((byte)4, focusOfDialog, pageOfDialog), selX, selY, graphics);
            } else
            if(topAletIntroTick > 1 && topAletIntroTick < 80)
            {
                paintFunctionIntro("按中键设置快捷键", selX, selY, graphics, 7590856, null);
                topAletIntroTick++;
            }
        } else
        if(viewStateOfDialog == 2)
            UtilGraphics.paintAlert(graphics, tipQuick, (byte)3);
        else
        if(viewStateOfDialog == 4)
            UtilGraphics.paintAlert(graphics, "您还没有将技能正确的设置到快捷键上，点击确定系统将为您自动设置。", (byte)3);
        else
        if(viewStateOfDialog == 6)
            UtilGraphics.paintAlert(graphics, "您改变了快捷键设置但还未提交，是否同意系统为您提交保存设置？", (byte)3);
        else
        if(viewStateOfDialog == 3)
        {
            // View state 3 highlights a quick bar slot. indexQuick runs 0 to 7: column indexQuick
            // % 4, row indexQuick / 4.
            UtilGraphics.paintFunctionBlockSelect((indexQuick % 4) * iconSpace + quickLeft - 3, shortCutY + (indexQuick / 4) * labelHeight - 3, graphics);
            if(testShowTopAletIntro())
            {
                int quickIndex = indexQuick + gameWorld.getQuickuseStart();
                int boxX = (indexQuick % 4) * iconSpace + quickLeft;
                int introX = boxX + iconSpace;
                String s = "";
                if(gameWorld.quickUseShow1[quickIndex] != null)
                {
                    if(gameWorld.quickUseShow1[quickIndex].type == 0 || gameWorld.quickUseShow1[quickIndex].type == 2)
                    {
                        if(gameWorld.quickUseShow1[quickIndex].type == 2)
                            s = "普通攻击";
                        else
                            s = gameworld_user.getOnSkill(gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID).name;
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 4)
                    {
                        s = QuickAction.FUNCTION_NAME[gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID];
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 1)
                    {
                        // A drug shortcut whose item is no longer in the pack shows a used-up
                        // message instead of a name.
                        RoleDrug drug = (RoleDrug)userpack.getGoodsById((byte)1, gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        if(drug == null)
                            s = "此物品已经消耗完";
                        else
                            s = drug.getName();
                    } else
                    if(gameWorld.quickUseShow1[quickIndex].type == 3 || gameWorld.quickUseShow1[quickIndex].type == 5)
                    {
                        RoleMisc misc = (RoleMisc)userpack.getGoodsById((byte)4, gameWorld.quickUseShow1[quickIndex].QUICK_SKILL_ID);
                        if(misc != null)
                            s = misc.getName();
                    }
                    // An empty name, such as a misc item missing from the pack, shows no intro.
                    if(!UtilString.empty(s))
                    {
                        int introY = shortCutY + iconSpace;
                        paintFunctionIntro(s, introX, introY + (indexQuick / 4) * labelHeight, graphics, 7590856, null);
                    }
                }
            }
        }
    }

    /**
     * Draws the storage box dialog. pageOfDialog picks the overlay: 1 or 2 draw the menu, 3 a
     * delete confirmation, 4 the split-quantity input. An open equipment intro replaces the
     * dialog.
     */
    private void draw2DialogNpcDepot(Graphics graphics)
    {
        if(paintIntroOfEquip(graphics))
            return;
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "储物箱", 150);
        UtilGraphics.paintPanel3(graphics, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        ui.draw(graphics);
        // The command button at index 8 is relabelled on every draw.
        UI_CommandButtom uicommandbuttom = getUI_CommandButtom(8);
        uicommandbuttom.showText = "\u64CD\u4F5C";
        if(pageOfDialog == 0)
        {
            byte focus = ui.focus;
            if(focus == 0)
            {
                if(getUI_GoodsBox(focus).getChoiceNum() != 0);
            } else
            if(focus > 1 && focus < 7 && getUI_GoodsBoxInPageLabel(focus, 0).getChoiceNum() != 0);
        } else
        if(pageOfDialog == 1 || pageOfDialog == 2)
            menu.draw(graphics);
        else
        if(pageOfDialog == 3)
        {
            String s = "是否确认删除此物品";
            UtilGraphics.paintAlert(graphics, s, (byte)3);
        } else
        if(pageOfDialog == 4)
        {
            String s1 = "拆分物品";
            // The split input is capped by the count of the first goods in the focused page label.
            functionPaintSaleInputNum(s1, getUI_PageLable(ui.focus).getUI_Goods(0).getIndexGood().getNum(), chatContent, graphics);
        }
    }

    private void draw2DialogNpcFunctionAchivement(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("称号积分奖励", graphics);
        ui.draw(graphics);
        UtilGraphics.paintCommand((byte)18, (byte)1, graphics);
        UtilGraphics.paintAlertAtCommand("详情", graphics);
    }

    /**
     * Draws the auto-pathfinding NPC list. In view state 1 a menu offers navigation, teleport or
     * back, and focusOfList is the highlighted option.
     */
    private void draw2DialogNpcListInMap(Graphics graphics)
    {
        UtilGraphics.paintFloatingDailog("自动寻径", graphics);
        if(ui != null)
            ui.draw(graphics);
        if(viewStateOfDialog == 1)
        {
            String options[] = {
                "导航", "传送", "返回"
            };
            String tip = "选择传送会消耗一个轻功丹，但是会立即传送到目标NPC身边；选择寻径则会使人物自动行走到目标NPC身边，但是只有本场景内NPC有效。";
            UtilGraphics.paintMenu((short)((CANVAS_WW >> 1) - 15), (short)(CANVAS_WW + 20), tip, options, (short)focusOfList, graphics);
        }
    }


	/**
	 * Full-screen game canvas. Each draw2… method paints one dialog, and viewStateOfDialog (sometimes
	 * viewStateOfDialogL2) picks which overlay, menu or alert is drawn on top of that dialog's base
	 * layer.
	 */


    /**
     * 物品信息开始子项
     */
    // 属性介绍的界面
    // 当前查看装备的下标
    public static byte showEquipmentIntroIndex = 0;

	/**
	 * Shop purchase dialog. The equipment intro, when shown, replaces the whole dialog, so nothing
	 * else is painted in that case.
	 */
	private void draw2DialogPayGoods(Graphics g) {

        if (paintIntroOfEquip(g)) {
            return;
        }
        UtilGraphics.paintDialog_SplitFloating_H2(g, goodsPayTitle, 180);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 180, 200);

        // The closing-time countdown appears only for the special shop. The clock is right-aligned
        // so that it ends just left of its label, which is drawn right-aligned at x = DIALOG_LEFTX
        // + 179.
        if (GameWorld.SPECIAL_SHOP == 1) {
            UtilGraphics.drawString("距打烊还剩:", Defaults.DIALOG_LEFTX + 180 - 1,
                    174, Graphics.TOP | Graphics.RIGHT, -1,
                    -1, g);
            UtilGraphics.paintTimeClock(gameWorld.PayGoodsTime, g, Defaults.DIALOG_LEFTX
                            + 180 - 1 - Defaults.sf.stringWidth("距打烊还剩:"),
                    174 - sfh);
        }
        
        GoodsPay goodsPayItem = null;
        // The selected index is bounds-checked against goodsPay, so a stale or negative selection
        // draws no price rows instead of throwing.
        if((gameWorld.goodsPay != null) && (gameWorld.PayGoodsSelected >= 0) && (gameWorld.PayGoodsSelected < gameWorld
                .goodsPay.length))
            goodsPayItem = gameWorld.goodsPay[gameWorld.PayGoodsSelected];
        
        if (goodsPayItem != null) {
            // 这里要处理显示价钱
            int baseY = getUI_FunctionItem(1).y + 5;
            int baseX = Defaults.DIALOG_LEFTX + 6;
            byte cnt = goodsPayItem.getNumDisc();
            // Each price option takes a 20-pixel row starting 5 pixels below function item 1. For
            // example, with 3 options the rows sit at +5, +25 and +45. The left column shows the
            // sell price and the right column, starting at half the canvas width plus 6, shows the
            // player's own amount.
            for (int i = 0; i < cnt; ++i) {
                int drawX = baseX;
                int drawY = baseY + i * 20;
                Image img = null;
                byte moneyType = goodsPayItem.getDiscMoneyType()[i];
                String tip = null;
                // Only money type 5 carries its own icon and name, looked up in iconHash by icon
                // id. All other types pass a null image and a null tip.
                if(moneyType == 5)
                {
                    img = (Image) GameWorld.iconHash.get(String.valueOf(goodsPayItem.getDiscIconID()[i]));
                    tip = goodsPayItem.getDiscName()[i];
                }
                UtilGraphics.paintMoneyOther(img, goodsPayItem.getDiscSellMoney()[i], drawX,
                        drawY, (byte) moneyType, -1, g, tip);
                UtilGraphics.paintMoneyOther(img, (int) goodsPayItem.getDiscMyMoney()[i],
                        (Defaults.CANVAS_W >> 1) + 6, drawY, (byte) moneyType, -1, g, tip);
            }
        }
        ui.draw(g);        
        // 绘制窗口
        if (viewStateOfDialog == 1) {
            functionPaintSaleInputNum("购买"+((UI_GoodsBox)getUI_GoodsBox(ui.focus)).getIndexGood().getName()
                    , -1, chatContent, g);
        }else if (viewStateOfDialog == 2) {
        }else{
            // 显示详情按钮
            if(focusOfDialog*5 + pageOfDialog < gameWorld.goodsPay.length)
                UtilGraphics.paintAlertAtCommand("详情", g);
        }
    }

	private void draw2DialogPlayerList(Graphics g) {
        // 绘制上层窗口
        UtilGraphics.paintFloatingDailog("附近玩家", g);
        paintRoleRelationList((byte)2, g);
        // 提示框
        if (viewStateOfDialog == 1) {
            menu.draw(g);
        }else if (viewStateOfDialog == 3) {
            menu2.draw(g);
        }


    }
	/**
	 * Player-to-player trade. The upper box (y 38) holds this side's goods and the lower box (y
	 * 38+92+6 = 136) holds the other side's. Each box turns green once its side has confirmed.
	 */
	private void draw2DialogPlayerTrade(Graphics g) {
        if (paintIntroOfEquip(g)) {
            return;
        }

        UtilGraphics.paintDialog_SplitFloating_H2(g, "交易", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32, 150, 100);// 背景
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32+100, 150, 100);// 背景
        
        UtilGraphics.paintAlertAtCommand("详情", g);
        
        if(ui.getUI(ui.focus).type == 10){
        }


        int dy = 0;
        int X = Defaults.DIALOG_LEFTX + 11;

        // 物品摆放的背景
        if (gameWorld.tradeConfirm) {
            g.setColor(0x6A8C69);
            g.fillRect(X, 38, 128, 92);
            g.setColor(0x00ff00);
            g.drawRect(X + 1, 38 + 1, 128 - 2, 92 - 2);
            g.drawRect(X, 38, 128, 92);
        }

        dy = 38;
        dy = dy + 92 + 6;
        if (gameWorld.tradedConfirm) {
            g.setColor(0x6A8C69);
            g.fillRect(X, dy, 128, 92);
            g.setColor(0x00ff00);
            g.drawRect(X + 1, dy + 1, 128 - 2, 92 - 2);
            g.drawRect(X, dy, 128, 92);
        }

        RoleTradeObject roleTradeObject = gameWorld.roleTrade;

        if (ui != null) {
            ui.draw(g);
            // The money image and its selection frame are drawn over command button 10 after
            // ui.draw, so they stay on top of the button.
            g.drawImage(Defaults.tradeImageMon, getUI_CommandButtom(10).x, getUI_CommandButtom(10).y,
                    Graphics.LEFT | Graphics.TOP);
            if(ui.focus == 10){
            	g.drawImage(Defaults.tradeImageSel, getUI_CommandButtom(10).x, getUI_CommandButtom(10).y,
                        Graphics.LEFT | Graphics.TOP);
            }
        }

        // 绘制确定交易的边框
        if((ui.focus == 7) && (gameWorld.tradeConfirm == false)) {
            g.setColor(0xffff00);
            g.drawRect(3, 86, 110, 36);
        }

        // 绘制界面
        if (viewStateOfDialog == 2) {
            menu.draw(g);
        }else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, "确定取消本次交易？", (byte)3);
        }else if (viewStateOfDialog == 3) {
            functionPaintSaleInputNum("放入物品：", ((UI_GoodsBox)getUI_GoodsBoxInPageLabel
                    (ui.focus, 0)).getNum(), chatContent, g);
        }else if (viewStateOfDialog == 4) {
            UtilGraphics.paintAlert(g, "对方变更了物品或金钱，您希望：", "继续交易", "取消交易");
        }else if (viewStateOfDialog == 5) {
            UtilGraphics.paintAlert(g, "是否确认删除此物品", (byte)3);
        }

    }

	private void draw2DialogServiceInput(Graphics g) {
        if (viewStateOfDialog == 0) {
            functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1, chatContent, g);
        }else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte)0);
        }else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, "确定将" + chatContent + "个天币兑换为元宝吗？", (byte)3);
        }
    }

	private void draw2DialogServiceList(Graphics g) {
        int fx = 10;
        // The service list starts below the intro lines, at sfh per line plus 32. It shows
        // linesOfScreen minus the intro count minus 1 rows. If ServiceIntro is longer than
        // linesOfScreen - 1, the line count goes zero or negative.
        final int startH = sfh * gameWorld.ServiceIntro.length + 32;
        final int menuShowLine = Defaults.linesOfScreen - gameWorld.ServiceIntro.length -1;
        
        UtilGraphics.paintFloatingDailog(goodsPayTitle, g);
        
        for (int i = 0; i < gameWorld.ServiceIntro.length; i++) {
            String intro = gameWorld.ServiceIntro[i];
            UtilGraphics.drawString(intro, Defaults.DIALOG_LEFTX + fx, 32 + 5 + sfh * i,
                    TOP_LEFT, -1, 0xC0FEA6, g);
        }

        if (gameWorld.ServiceList != null) {
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + fx),
                   (short) startH, gameWorld.ServiceList, (byte) focusOfDialog, g, (byte)menuShowLine, true);
        }

        // 绘制界面
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
        }
    }

	private void draw2DialogSettings(Graphics g) {

        // This method draws to the field this.g, not to the parameter.
        UtilGraphics.paintFloatingDailog("系统设定", this.g);
        if (ui != null) {
            ui.draw(this.g);
        }
    }

	private void draw2DialogSkillList(Graphics g) {
        if (paintIntroOfSkill(g)) {
            return;
        }
        UtilGraphics.paintFloatingDailog("技能列表", g);
        UtilGraphics.paintAlertAtCommand("详情", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

	private void draw2DialogTeamList(Graphics g) {
        // 绘制上层窗口
        UtilGraphics.paintFloatingDailog("队伍成员", g);
        if (gameWorld.playerListName != null)
            paintRoleRelationList((byte) 4, g);
        if (viewStateOfDialog == 0) {

        } else if (viewStateOfDialog == 1) {
            menu.draw(g);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, "确定要离开队伍？", (byte) 3);
        } else if (viewStateOfDialog == 3) {
            menu.draw(g);
        } else if (viewStateOfDialog == 5) {
            menu2.draw(g);
        }
    }

	private void draw2DialogWorldMap(Graphics g) {
        if (worldMap != null) {
            UtilGraphics.paintFloatingDailog(worldMapName, g);
            worldMap.update();
            worldMap.draw(g);

            if (viewStateOfDialog == 1) {
                if(menu != null)
                    menu.draw(g);
            }
            if (showIntro) {
                // The scene intro box is 390 pixels wide and centred on the canvas, with 28-pixel
                // rows. The box height is (split lines + 3 header rows) * 28 plus 20 pixels of
                // padding. For example, 2 split lines give 5 * 28 + 20 = 160.
                final int H = 32;
                final int w = 390;
                final int fx = (Defaults.CANVAS_W - w) / 2;
                // Index 3 of ViewSceneIntro is the intro text wrapped to the box width less 10
                // pixels of padding on each side. Indices 0 to 2 are drawn unwrapped as header
                // rows.
                String[] ss = Util.splitStringOneScreen(gameWorld.ViewSceneIntro[3], w - 10 * 2, Defaults.sf);

                UtilGraphics.paintAlertBox(fx, H, w, (ss.length + 3) * 28 + 10*2, -2, g);
                // 前三行为场景信息, 之后为分行后的场景介绍
                for (byte i = 0; i < 3; i++) {
                    String s = gameWorld.ViewSceneIntro[i];
                    UtilGraphics.drawString(s, fx + 10, H + 10 + i * 28, Graphics.TOP | Graphics.LEFT,
                            -1, 0xC0FEA6, g);
                }

                for (int i = 0; i < ss.length; i++) {
                    String s = ss[i];
                    UtilGraphics.drawString(s, fx + 10, H + 10 + (i + 3) * 28, Graphics.TOP | Graphics.LEFT,
                            -1, 0xC0FEA6, g);
                }
            }
        }

    }

	private void draw2GetNpcMissionDes(Graphics g) {
        // When an equipment or skill intro is active, it replaces the mission description.
        if (paintIntroOfEquipOrSkill(g, detailSkillOrGoods, false)) {
            return;
        }
        if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
            NpcQuest quest = null;
            // The selected quest is fetched only when selectMissionPosInList is inside the list,
            // so quest stays null for an empty or out-of-range list.
            if (gameWorld.npcFunctionList.size() > 0
                    && gameWorld.selectMissionPosInList < gameWorld.npcFunctionList.size()) {
                quest = (NpcQuest) gameWorld.npcFunctionList.elementAt(gameWorld.selectMissionPosInList);
            }
            // When getOrGiveMission is 3, or the selected entry has npcFunctionId -100, this path
            // pages through renWuMessageOfNpc with focusOfDialog as the page index, instead of
            // showing the quest detail.
            if (gameWorld.getOrGiveMission != 3 && (quest == null || quest.npcFunctionId != -100)) {
                functionPaintQuestDetial(showEquipmentIntroIndex, focusOfDialog, viewStateOfDialog, g);
            } else {
                UtilGraphics.paintFloatingDailog(gameWorld.renWuName, g);
                for (int i = 0; i < gameWorld.renWuMessageOfNpc[focusOfDialog].length; i++) {
                    UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[focusOfDialog][i],
                            Defaults.DIALOG_LEFTX + 15, 35 + sfh * i, TOP_LEFT, -1, 0xDA9F43, g);
                }
                // 页码: 当前页 / 总页数
                int pageX = CANVAS_WW;
                int pageY = 260 - Defaults.sfh - 10;
                UtilGraphics.showNumberNormal(pageX - 10, pageY, focusOfDialog + 1, g);
                UtilGraphics.showNumberNormal(pageX + 10, pageY, gameWorld.renWuMessageOfNpc.length, g);
                g.setColor(0xffffff);
                g.drawLine(pageX + 0, pageY + 5, pageX + 5, pageY + 0);
            }
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, gameWorld.accpetCondition, (byte) 3);
        }
    }

	private void draw2NpcFunctionPostHouse(Graphics g){
        UtilGraphics.paintFloatingDailog("驿站", g);
        if(ui!=null)
            ui.draw(g);
        if (viewStateOfDialog==1) {
            // postHouseName[focusOfDialog][1] holds the transport cost shown in the confirmation.
            UtilGraphics.paintAlert(g, "传送花费"+gameWorld.postHouseName[focusOfDialog][1]+"确定么？", (byte)3);
        }
    }

	private void draw2NpcFunctionRefinfing(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2(g, "装备精炼", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        // The equipment grid is drawn only on the first sub-level. drawRefinfing always runs, so
        // it paints both the later steps and any overlay.
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);
        }
        drawRefinfing(g, "装备精炼");
    }

	private void draw2NpcFunctionRepair(Graphics g) {
        UtilGraphics.paintDialog_SplitFloating_H2(g, "装备修理", 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        functionPaintRoleOutfitOnAndInpack(g);
        UtilGraphics.paintAlertAtCommand("详情", g);
        ui.draw(g);
        paintFunctionRoleOutFitInPack(g);
        if (viewStateOfDialogL2 == 1) {
            menu.draw(g);
        } else if (viewStateOfDialogL2 == 2) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
        }
    }

	private void draw2NpcFunctionShengJiZhuangBei(Graphics g) {
        String title = "强化装备" + getUpDateTypeName();
        UtilGraphics.paintDialog_SplitFloating_H2(g, title, 150);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
        if (viewStateOfDialogL2 == 0) {
            functionPaintRoleOutfitOnAndInpack(g);
            ui.draw(g);
            paintFunctionRoleOutFitInPack(g);
            if (menu != null) {
                menu.draw(g);
            }
        }
        drawShengJiZhuangBei(g, title);
    }

	private void draw2NpcFunctionSkillStudy(Graphics g) {
        if (paintIntroOfSkill(g)) {
            return;
        }
        // The title indexes OCCUPATION_NAMES by the user's job, so job must be a valid index.
        UtilGraphics.paintFloatingDailog("NPC技能学习" + ClientConstants.OCCUPATION_NAMES[gameWorld.user.job], g);
        UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
        UtilGraphics.drawString("门派属性：" + gameWorld.occupationAttr, CANVAS_WW, 32,
                Defaults.TOP_HCENTER, 136, 0x8DC63F, g);
        if (ui != null) {
            ui.draw(g);
            // The details command is offered only when the focused list has entries.
            if (getUI_List(ui.focus).size() > 0) {
                UtilGraphics.paintAlertAtCommand("详情", g);
            }
        }
    }

	private void draw2NpcFunctionTalk(Graphics g){
        String[][] intro = gameWorld.npcTalk;
        byte len = (byte) intro.length;
        
        if (viewStateOfDialog == 0) {
            UtilGraphics.paintFloatingDailog("谈话", g);
            int fx = 10;
            // The focus bar is drawn before the text so the text stays readable over it. Rows are
            // sfh apart, starting at y 37. len is cast to byte, which assumes fewer than 128
            // topics.
            for (byte i = 0; i < len; i++) {
                if(focusOfDialog == i)
                    UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX + fx, 32 + 5 + sfh*i,
                                                              340, sfh);
                UtilGraphics.drawString(intro[i][0], Defaults.DIALOG_LEFTX + fx, 32
                        + 5 + sfh * i, Graphics.TOP | Graphics.LEFT, 0, 0xF3D7AE, g);
            }

        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintFloatingDailog(intro[focusOfDialog][0], g);

            paintEveryPage(intro[focusOfDialog][0], g, focusOfDialogL2);

        }
    }

	private void draw2NpcFunctionTrade(Graphics g) {
        // If an NPC attribute panel is open, the equipment intro is skipped and the trade dialog
        // is always drawn.
        if (!gameWorld.attrOpenNpc && paintIntroOfEquip(g)) {
            return;
        }
        // Command 3 reads "买入" when focus is on box 0 (the shop goods) and "卖出" when focus is on
        // any other box.
        if (ui.focus == 0) {
            getUI_CommandButtom(3).showText = "买入";
        } else {
            getUI_CommandButtom(3).showText = "卖出";
        }
        short tradeType = gameWorld.tradeType;
        UtilGraphics.paintDialog_SplitFloating_H2(g, ClientConstants.NPC_FUNCTION_NAMES[tradeType], 180);
        UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 180, 200);
        byte index = getUI_GoodsBox(0).getIndex();
        drawPricesList(Defaults.DIALOG_LEFTX + 13, 228 - Defaults.sfh - 15, index, npcShopType);
        ui.draw(g);
        if (viewStateOfDialog == 3) {
            RoleGoods good = getUI_GoodsBox(0).getIndexGood();
            byte type = good.getType();
            String name = good.getName();
            // Type 0 goods are bought one at a time with a plain confirmation. Every other type
            // asks for a quantity first.
            if (type == 0) {
                UtilGraphics.paintAlert(g, "确定要买入" + good.getName(), (byte) 3);
            } else {
                functionPaintSaleInputNum("确定要买入" + name, -1, chatContent, g);
            }
        } else {
            if (viewStateOfDialog == 2) {
                UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);
                byte choiceNum = goodsBox.getChoiceNum();
                // When more than one cell is selected, the confirmation shows the cell count
                // instead of a single item name.
                if (choiceNum > 1) {
                    UtilGraphics.paintAlert(g, "确定要卖出这" + (int) choiceNum + "格中的物品得到"
                            + gameWorld.worldAlertMessage + "?", (byte) 3);
                } else {
                    UtilGraphics.paintAlert(g, "确定要卖出" + goodsBox.getIndexGood().getName() + "得到"
                            + gameWorld.worldAlertMessage + "?", (byte) 3);
                }
            }
            UtilGraphics.paintAlertAtCommand("详情", g);
        }
    }

	private void draw2OfDialogInstanceList(Graphics g) {
        // 绘制上层窗口
        String titile;
        // instanceFightType must be a valid index into instanceOrFightTitle.
        titile = ClientConstants.instanceOrFightTitle[gameWorld.instanceFightType] + "列表";
        UtilGraphics.paintFloatingDailog(titile, g);
        if (gameWorld.instanceListName != null) {
            final byte pageRow = Defaults.linesOfScreen;
            int fx = 10;
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + fx), (short) (33),
                    gameWorld.instanceListName, (byte) focusOfDialog, g, (byte) pageRow, true);

            if (viewStateOfDialog == 1) {
                menu.draw(g);
            } else if (viewStateOfDialog == 2) {
                // instanceListAlert is indexed in step with instanceListName by focusOfDialog.
                UtilGraphics.paintAlert(g, gameWorld.instanceListAlert[focusOfDialog], (byte) 3);
            }
        }
    }


    /**
     * 当前选中控件焦点所在位置
     */
    /** 当前的焦点*/
    // 焦点的位置
    //对话框中当前的焦点
    // 对话框的焦点
    public static byte focusOfDialog = 0;

    // 对话框的二级选框焦点
    public byte focusOfDialogL2 = 0;
    byte focusOfDialogL3 = 0;

    private void draw2OfDialogOutFit(Graphics graphics) {
        // When an equipment detail is drawn, it replaces the whole pack screen for this frame.
        if (!paintIntroOfEquip(graphics)) {//绘制包裹装备详情
            UtilGraphics.paintDialog_SplitFloating_H2(graphics, "包裹", 150);
            UtilGraphics.paintPanel3(graphics,
                    Defaults.DIALOG_LEFTX + 2,
                    32,
                    150,
                    200);
            //装备评分
            UtilGraphics.paintStringInScrollType(graphics, "装备评分:" + gameworld_user.gearScoreSum,
                    Defaults.DIALOG_LEFTX + 10, 234, 130,
                    Defaults.sfh, 15, 0, Defaults.IntroColor[7], true);


            //左右物品框
            functionPaintRoleOutfitOnAndInpack(graphics);


            //指令绘制
            if (viewStateOfDialog == 0 || viewStateOfDialog == 1)
                UtilGraphics.paintAlertAtCommand("详情", graphics);

            //物品列表
            if (viewStateOfDialog != 13
                    && viewStateOfDialog != 14
                    )
                ui.draw(graphics);

            if (viewStateOfDialog == 2) {
                menu.draw(graphics);
            } else if (viewStateOfDialog == 3)//卸下确认
                UtilGraphics.paintAlert(graphics, "确定卸下？", (byte) 3);
            else if (viewStateOfDialog == 4) {
                UtilGraphics.paintAlert(graphics, "确定丢弃？", (byte) 3);
            } else if (viewStateOfDialog == 5) {
                menu.draw(graphics);
            } else if (viewStateOfDialog == 8) {
                UtilGraphics.paintAlert(graphics, gameWorld.worldAlertMessage, (byte) 3);
            } else if (viewStateOfDialog == 9) {//拆分物品数量输入框绘制
                // The split amount is capped by the count of the first goods on the focused page.
                functionPaintSaleInputNum("拆分物品", getUI_PageLable(ui.focus).getUI_Goods(0).getIndexGood().getNum(), chatContent, graphics);
            } else if (viewStateOfDialog == 7) {
                if (viewStateOfDialogL2 == 0 || viewStateOfDialogL2 == 1)
                    functionPaintQuestDetial(focusOfDialogL3, focusOfDialogL2, viewStateOfDialogL2, graphics);
            } else if (viewStateOfDialog == 10) {
                // menu may be null in this state, so it is checked before drawing. The upgrade
                // panel is drawn in every sub-state.
                if (viewStateOfDialogL2 == 0 && menu != null) {
                    menu.draw(graphics);
                }
                //升级装备
                drawShengJiZhuangBei(graphics, "包裹");
            } else if (viewStateOfDialog == 11) {
                //精炼装备
                drawRefinfing(graphics, "精炼");
            } else if (viewStateOfDialog == 12) {
                // Sub-state 1 asks for a number with no upper limit (-1). Sub-state 2 only shows
                // the world alert message.
                if (viewStateOfDialogL2 == 1) {
                    functionPaintSaleInputNum(gameWorld.worldAlertMessage, -1, chatContent, graphics);
                } else if (viewStateOfDialogL2 == 2) {
                    UtilGraphics.paintAlert(graphics, gameWorld.worldAlertMessage, (byte) 0);
                }
            } else if (viewStateOfDialog == 13) {
                this.drawOutfitFusionChooseList(graphics, (byte) 0);
            } else if (viewStateOfDialog == 14) {
                this.drawOutfitFusionPreview(graphics);
            } else if (viewStateOfDialog == 119) {
                ShiZhuangCiXiuSet.getInstance().paint(graphics, viewStateOfDialog);
            } else {
                // 神器界面
                ShenQi.getInstance().paint(graphics, viewStateOfDialog);
            }
        }
    }

    /**
     * 绘制2级页面中的升级奖励列表
     */
    private void draw2OfDialogUpGradeList(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("升级奖励列表", graphics);
        Vector vector = gameWorld.UpGradeList;
        int length = vector.size();
        // Each list entry is a String array whose second element is the label. An empty list draws
        // only the frame.
        if (length > 0) {
            String[] lvls = new String[length];
            for (int i = 0; i < length; i++) {
                lvls[i] = ((String[]) (String[]) vector.elementAt(i))[1];
            }
            UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 5),
                    (short) 38, lvls, focusOfDialog, graphics,
                    Defaults.linesOfScreen, true);
        }
    }

    /**
     * 人物状态界面
     *
     * @param graphics
     */
    private void draw2PlayerAtrribute(Graphics graphics) {
        // Tab 4 first tries the goods or skill detail, which takes over the screen when shown. The
        // other tabs may show the attribute intro instead of the normal screen.
        if (ui.focus == 4) {
            if (paintIntroOfEquipOrSkill(graphics, (byte) 0, false)) { // 显示物品详细内容
                return;
            }
        } else {//绘制人物属性详情
            // The intro view returns early, so the attribute list and the role figure are not
            // drawn under it.
            if (showIntro) {
                UtilGraphics.paintFloatingDailog(this.gameWorld.questGoodsShowIntroName, graphics);

                UtilGraphics.drawStringCutLine(this.gameWorld.AtrrbuiteDetail, Defaults.DIALOG_LEFTX + 10, 37, 0x73d3c8, graphics);
                UtilGraphics.paintAlertAtCommand("商店", graphics);//左软键
                if (menu != null)
                    menu.draw(graphics);
                return;
            }
        }

        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "人物状态", 150);
        UtilGraphics.paintPanel3(graphics,
                Defaults.DIALOG_LEFTX + 2,
                32,
                150,
                200);

        UtilGraphics.paintAlertAtCommand("详情", graphics);

        if (ui != null) {
            if (ui.focus == 4)
            {

                // Sub-state 0 offers the detail command only when the first buff can be removed.
                // Sub-state 1 is the removal confirmation.
                if (viewStateOfDialogL3 == 0) {
                    Buf buf = null;
                    if (gameWorld.roleBufOn != null) {
                        if (gameWorld.roleBufOn.size() > 0)
                            buf = (Buf) gameWorld.roleBufOn.elementAt(0);
                    }
                    if (buf != null) {
                        if (buf.canRemove)
                            UtilGraphics.paintAlertAtCommand("详情", graphics);
                    }
                } else if (viewStateOfDialogL3 == 1) {
                    UtilGraphics.paintAlert(graphics, "确定移除buff？", "确定", "返回");
                }
            }
            // The tab UI is drawn after the confirmation alert, so it is painted over it.
            ui.draw(graphics);

        }

        // ui is dereferenced here without the null check used just above, so this line relies on
        // ui being set.
        if (ui.focus == 0) {
            // 属性；
            int x = Defaults.DIALOG_LEFTX + 150 + 10;
            int y = 40;

            // The total row count is the base attributes plus any added properties. It drives both
            // the scroll window and the scroll bar.
            int menu_count = gameWorld.atrrbuiteStringBase.length;
            // Without the added-property table the attribute list is not drawn at all, and this
            // also skips the role drawing at the end of the method.
            if (gameWorld.RolePropertyAddedType == null) {
                return;
            }
            if (gameWorld.RolePropertyAddedType[0] != null) {
                menu_count += gameWorld.RolePropertyAddedType[0].length;
            }
            // One screen line is kept back, so the list shows linesOfScreen - 1 rows.
            byte count_line = (byte) (Defaults.linesOfScreen - 1);
            // Returns the first row and the end row (exclusive) of the visible window, chosen so
            // that focusOfDialogL2 stays inside it.
            int[] startAndEnd = getScrollStartAndEnd(menu_count, count_line, focusOfDialogL2);
            int h = count_line * sfh;
            // Publishes the list area and first visible row so that pointer input can map a touch
            // to a row. These must match the y values used below.
            PointerUtil.titleMenuH = (short) h;
            PointerUtil.titleMenuW = (short) 220;
            PointerUtil.titleMenuX = (short) x;
            PointerUtil.titleMenuY = (short) (sfh * 1 + 40);
            PointerUtil.listStartLine = (byte) startAndEnd[0];
            for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
                // Rows start one line below y=40. The first visible row always sits at 40 + sfh
                // whatever the scroll offset.
                y = 40 + sfh
                        * (i + 1 - startAndEnd[0]);
                if (focusOfDialogL2 == i)
                    UtilGraphics.drawFocuseBar(graphics, x, y,
                            220, sfh);
                if (i == 0) {
                    String strFullHP = gameWorld.atrrbuiteStringBase[i] + "：";
                    int curHP = gameworld_user.attr_baseHP;
                    // HP shows red once current HP is at or below a fifth of max HP. With max 500,
                    // that is 100 or less. MP below uses the same rule.
                    int thousand = gameworld_user.maxHp / 5;
                    String[] strs = new String[4];
                    int[] paints = new int[4];
                    strs[0] = strFullHP;
                    paints[0] = 0x73d3c8;
                    strs[1] = String.valueOf(curHP);
                    if (curHP <= thousand)
                        paints[1] = 0xff0000;
                    else
                        paints[1] = 0x2d54c;
                    strs[2] = "/";
                    paints[2] = 0x73d3c8;
                    strs[3] = String.valueOf(gameworld_user.maxHp);
                    paints[3] = 0x2d54c;

                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 1) {
                    String strFullMP = gameWorld.atrrbuiteStringBase[i] + "：";
                    int curMP = gameworld_user.attr_baseMP;
                    int maxMP = gameworld_user.maxMp;
                    String[] strs = new String[4];
                    int[] paints = new int[4];
                    strs[0] = strFullMP;
                    paints[0] = 0x73d3c8;
                    strs[1] = String.valueOf(curMP);
                    if (curMP <= maxMP / 5)
                        paints[1] = 0xff0000;
                    else
                        paints[1] = 0x2192ff;
                    strs[2] = "/";
                    paints[2] = 0x73d3c8;
                    strs[3] = String.valueOf(maxMP);
                    paints[3] = 0x2192ff;
                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 2) {
                    String[] strs = new String[2];
                    int[] paints = new int[2];
                    strs[0] = gameWorld.atrrbuiteStringBase[i]
                            + "：";
                    if (gameworld_user.shuangBeiExp) {
                        paints[0] = Defaults.doubleExpColor[0];
                    } else {
                        paints[0] = 0x73d3c8;
                    }

                    strs[1] = String.valueOf(gameworld_user.getExp());
                    paints[1] = 0xc2a4;
                    UtilGraphics.drawStringColor(x, y, strs, paints, graphics);
                } else if (i == 3) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameworld_user.getNextExp();
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 4) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                    UtilGraphics.drawString(gameWorld.jingLi, x + Defaults.sf.stringWidth(str), y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 5) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameWorld.user.gearScoreSum;
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i == 6) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    // The money value is placed after the width of the literal "金钱：" rather than
                    // the label actually drawn. The two line up only when that label has the same
                    // width.
                    UtilGraphics.paintMoney(graphics,
                            gameworld_user.money, x + Defaults.sf.stringWidth("金钱："),
                            y, false);
                } else if (i == 7) {// 元宝
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    UtilGraphics.paintMoneyOther(null,
                            gameworld_user.unbindGoldCoin, x + Defaults.sf.stringWidth("元宝："),
                            y, (byte) 2, 0x73d3c8,
                            graphics);
                } else if (i == 8) {
                    // 礼金
                    String str = gameWorld.atrrbuiteStringBase[i] + "：";
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                    UtilGraphics.paintMoneyOther(null,
                            gameworld_user.goldCoin, x + Defaults.sf.stringWidth("礼金："),
                            y, (byte) 1, 0x73d3c8,
                            graphics);
                } else if (i == 9) {
                    String str = gameWorld.atrrbuiteStringBase[i] + "："
                            + gameWorld.user.clanName;
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);

                } else if (i < gameWorld.atrrbuiteStringBase.length) {

                    // Rows 0 to 9 each have their own branch above, so base attribute rows from
                    // index 10 on take their value from AtrributeFlash shifted by 10. Row 10 reads
                    // AtrributeFlash[0].
                    String str = gameWorld.atrrbuiteStringBase[i]
                            + "：" + AtrributeFlash[i - 10];
                    UtilGraphics.drawString(str, x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                } else if (i >= gameWorld.atrrbuiteStringBase.length) {
                    // Rows past the base attributes index the first row of the added-property
                    // arrays. With 12 base strings, row 12 reads entry 0.
                    int id = i - gameWorld.atrrbuiteStringBase.length;

                    // Type 1 draws the name as text. Any other type looks up an icon keyed by that
                    // name and draws the value just right of the icon's width.
                    if (gameWorld.RolePropertyAddedType[0][id] == 1) {
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedName[0][id], x, y, TOP_LEFT, -1, 0x73d3c8, graphics);
                        int wid = Defaults.sf
                                .stringWidth(gameWorld.RolePropertyAddedName[0][id]);
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedValue[0][id], x + wid, y,
                                TOP_LEFT, -1, gameWorld.RolePropertyAddedValueColor[0][id],
                                graphics);
                    } else {

                        Image img = (Image) GameWorld.iconHash.get(gameWorld.RolePropertyAddedName[0][id]);
                        graphics.drawImage(img, x, y, 0);
                        UtilGraphics.drawString(
                                gameWorld.RolePropertyAddedValue[0][id],
                                x + img.getWidth(), y, TOP_LEFT, -1,
                                gameWorld.RolePropertyAddedValueColor[0][id], graphics);
                    }
                }
            }
            UtilGraphics.drawScrolBar(menu_count, count_line, focusOfDialogL2,
                    CANVAS_W - 4, 40 + sfh * 1, count_line * Defaults.sfh,
                    graphics);
        }

        // The role figure is drawn last on every path that gets here, so it sits on top of the
        // panel and the list.
        int rolePaintX = Defaults.DIALOG_LEFTX + 90 - 20;
        int rolePaintY = sfh * 3 + 20 - 10;

        gameworld_user.drawOut(graphics, rolePaintX, rolePaintY, 2, gameworld_user.actionId);
    }

    /**
     * 称号界面
     *
     * @param graphics
     */
    private void draw2PlayerAttriTitle(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("称号", graphics);
        UtilGraphics.paintAlertAtCommand("详情", graphics);
        if (showIntro) {
            UtilGraphics.paintFloatingDailog("称号详细", graphics);
            int x = Defaults.DIALOG_LEFTX + 10;
            int y = 37;
            byte len = (byte) QUALITY_STR.length;
            for (byte i = 0; i < len; i++) {
                graphics.setColor(0xffffff);
                graphics.drawString(QUALITY_STR[i], x, y + Defaults.sfh * i, 0);
                // QUALITY_STR has one more entry than the title values paired with it, so the last
                // label is drawn alone, without a value.
                if (i < len - 1) {
                    graphics.setColor(ClientConstants.ChengHaoQualityColor[gameWorld.titleRareGrade]);
                    graphics.drawString(gameWorld.titleInfo[i], x + graphics.getFont().stringWidth(QUALITY_STR[i]), y + Defaults.sfh * i, 0);
                }
            }
            // The detail text starts on the line after the last quality label.
            UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, x, y + Defaults.sfh * len, 0x73d3c8, graphics);
        } else {
            UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
            UtilGraphics.drawString("称号积分：" + gameWorld.titleScore, CANVAS_WW, 32, Defaults.TOP_HCENTER, 136, 0x8dc63f, graphics);
            ui.draw(graphics);
            // The page indicator is drawn only when the server has reported at least one page.
            if (gameWorld.titleTotalPage >= 1) {
                UtilGraphics.paintPageNumberAndTriangle(graphics, (gameWorld.titleCrntPage), (gameWorld.titleTotalPage),
                        CANVAS_WW, 212, false);
            }
        }
    }

    /**
     * 任务列表界面
     *
     * @param graphics
     */
    private void draw2ViewMission(Graphics graphics) {

        // A goods or skill detail replaces the mission list entirely.
        if (paintIntroOfEquipOrSkill(graphics, detailSkillOrGoods, false)) {
            return;
        }

        UtilGraphics.paintFloatingDailog("任务列表", graphics);
        if (isMissionDetail) {//查看任务详情
            // The same focus index is passed for both the quest and the page position.
            functionPaintQuestDetial(focusOfDialogL2, focusOfDialogL2, viewStateOfDialogL2, graphics);
        } else {
            ui.draw(graphics);
        }

        //对话框
        if (viewStateOfDialog == 3) {
            if (menu2 != null) {
                menu2.draw(graphics);
            }
        } else if (menu != null) {
            menu.draw(graphics);//左右软件菜单
        }
        // A pending alert is drawn last so it covers the menus.
        if (!UtilString.empty(alert4Dialog))
            UtilGraphics.paintAlert(graphics, alert4Dialog,
                    (byte) 3);
    }

    /**
     * 答题计时器
     *
     * @param x
     * @param y
     * @param graphics
     */
    private void drawAnswerTime(int x, int y, Graphics graphics) {
        Font font = Defaults.sf;
        UIPainter.getInstance().drawPanel((byte) 30, 4, y + font.getHeight(), Defaults.CANVAS_W - 8, 2);
        byte time;
        // Reading time comes first. The answer limit is shown only once prepareTime has reached 0,
        // and the label below follows the same test.
        if (gameWorld.prepareTime > 0) {
            time = gameWorld.prepareTime;
        } else {
            time = gameWorld.limitTime;
        }
        int color = Palette.COLORS[4];
        // The accent colour applies above 5 seconds. At 5 or less the palette colour is used.
        if (time > 5) {
            color = 0xda9f43;
        }
        UtilGraphics.drawString("秒", CANVAS_W - 13, y, Defaults.RIGHT_TOP, -1, color, graphics);
        // The timer text is laid out right to left from CANVAS_W - 13. x holds the total width
        // already drawn, so each earlier piece ends where the next one begins.
        x = font.stringWidth("秒");
        UtilGraphics.drawString(time + "", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        x += font.stringWidth(String.valueOf(time));
        UtilGraphics.drawString("剩余时间 ", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        x += font.stringWidth("剩余时间 ");
        UtilGraphics.drawString(gameWorld.prepareTime > 0 ? "看题时间" : "答题时间", CANVAS_W - 13 - x, y, Defaults.RIGHT_TOP, -1, color, graphics);
        // x is reset because the ranking text is laid out left to right from x = 13.
        x = 0;
        UtilGraphics.drawString("当前排名:第", 13, y, 20, -1, 0xda9f43, graphics);
        x += font.stringWidth("当前排名:第");
        UtilGraphics.drawString(gameWorld.ranking, 13 + x, y, 20, -1, 0xda9f43, graphics);
        x += font.stringWidth(gameWorld.ranking);
        UtilGraphics.drawString("名", 13 + x, y, 20, -1, 0xda9f43, graphics);
    }

    /**
     * 绘制选项
     *
     * @param index    为1时逐个绘制带框的选项；为0时绘制第一项文字
     * @param x        绘制X位置
     * @param y        绘制Y位置
     * @param terraces 选项个数
     * @param posName  选项文字
     */
    private void drawChoiced(Graphics graphics,
                             byte index, short x, short y, byte terraces, String[] posName) {
        // Index 1 draws boxed options 20 px apart, and posName needs at least terraces entries.
        // Index 0 draws only the first text, wrapped. Any other index draws nothing.
        if (index == 1) {
            for (byte i = 0; i < terraces; i++) {
                graphics.setColor(Defaults.color[2]);
                graphics.drawRect(i * 20 + x, y, 15, sfh);
                UtilGraphics.drawString(posName[i], 8 + i * 20 + x, y,
                        17, -1, 0xff00, graphics);
            }
        } else if (index == 0) {
            UtilGraphics.drawStringCutLine(posName[0], x, y, 0x73d3c8, graphics);
        }
    }

    private void drawContestTime(Graphics graphics) {
        if (Contest.getInstance().time > 0) {
            // Seconds left = the stored countdown minus whole seconds elapsed since count was
            // taken. With time 30 and 12.5 s gone, the integer division gives 12, so 18 is shown.
            // Once it drops below 1 the countdown is cleared, so it stops drawing from the next
            // frame on.
            long last = Contest.getInstance().time - (Util.getTime() - Contest.getInstance().count) / 1000;
            if (last < 1) {
                Contest.getInstance().time = 0;
            }
            int y = Defaults.SceneHight - Defaults.sfh * 6 - 9;
            UtilGraphics.drawString("距下轮比赛:", Defaults.CANVAS_W - UtilString.stringWidth("距下轮比赛:") - 2, y - sfh, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, graphics);
            String word = "剩余" + last + "秒";
            UtilGraphics.drawString(word, Defaults.CANVAS_W - UtilString.stringWidth(word) - 2, y, Defaults.TOP_LEFT, -1, ClientPalette.FaceBoxSmallBound, graphics);
        }
    }

    private void drawDetailYaoBei() {
        paintIntroOfEquip(g);
    }

    /**
     * 绘制宠物技能界面
     *
     * @param graphics
     */
    private void drawDialogPetSkill(Graphics graphics) {
        UtilGraphics.paintDialog_SplitFloating_H2(graphics, "驯兽术", 180);
        drawPetSkill();
        // State 1 overlays the upgrade confirmation on the skill panel.
        if (petSkillState == 1) {
            int w = Defaults.CANVAS_WW - UtilString.stringWidth("升级需要:");
            int h = Defaults.CANVAS_HH;
            UtilGraphics.paintAlert(graphics, " 确认要升级此技能吗？", "确认", "返回", sfh);
            int left = UtilString.stringWidth("升级需要:") + w + 4;
            int more = h - (sfh >> 1);
        }
    }

    private void drawDialogProsperity(Graphics graphics) {
        UtilGraphics.paintFloatingDailog("繁荣等级", graphics);
        // The detail view replaces the list, and the soft-key command is shown only with the list.
        if (showIntro) {
            UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail, Defaults.DIALOG_LEFTX + 30, 33, 0x73d3c8, graphics);
        } else {
            UtilGraphics.paintAlertAtCommand("详情", graphics);//左软键
            ui.draw(graphics);
        }
    }


	private void drawDialogSelectFace(Graphics g) {
		// Page 2 shows only 7 faces and pages 0 and 1 show 9 each, so the face index i runs from
		// facePageIndex*9 to facePageIndex*9+len-1, at most 24 faces in all.
		int len=facePageIndex==2?7:9;
		final int w = 300, h = 200;
		final int sx = (Defaults.CANVAS_W - w) / 2;
		// The extra 36 pixels are kept out of the vertical centring, which pushes the grid up to
		// leave room for the soft-key bar at the bottom.
		final int sy = (Defaults.CANVAS_H - h - 36) / 2;
		final int face_height = 66;
		final int face_width = 100;
		// With face_height 66 this gives (66 - 16) / 2 - 10 = 15, centring the 16-pixel face in
		// its cell and then lifting it by 10.
		final int offy = (face_height - 16) / 2 -10;// 垂直调整
		final int offx = (face_width - 35) / 2;
		{
			g.setColor(0x132430);
			g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);

			for (int i = facePageIndex*9; i < facePageIndex*9+len; i++)
			{
			
				// Faces sit in a 3-column grid: i % 3 picks the column, and (i - facePageIndex*9)
				// / 3 picks the row within the page. The source cell in the strip is 18x16 at x =
				// i*18, so face 10 is read from x = 180.
				UtilGraphics.drawImageRegion(Defaults.chatFaceImg[0], i % 3 * face_width + sx+offx, (i - facePageIndex*9) / 3 * face_height + sy+offy, i * 18, 0, 18, 16, g);
				g.setColor(0xffffff);
				// The label counts from 1 on every page, so the first face of page 1 (i = 9) is
				// labelled "1", not "10".
				g.drawString(""+((i + 1) - facePageIndex*9), i % 3 * face_width + sx + 30+offx, (i - facePageIndex*9) / 3 * face_height + sy - 5+offy, 0);
			}
		}
		UtilGraphics.paintCommand_FullScreen(null, "返回", g);
		UtilGraphics.paintFullScreenLFRTarrow(g);
	}

	//配偶信息
	private void drawDialogSpouseInfo(Graphics g) {
		final int height = 180;
		UtilGraphics.paintDialog_SplitFloating_H2(g, "配偶信息", height);
		int j = 0;
		for (int i = 0; i < gameWorld.spouseBase.length; i++) {
			j = i;
			UtilGraphics.drawString(gameWorld.spouseBase[i], Defaults.DIALOG_LEFTX + 10, (10 + Defaults.sfh * j) + 28, 0x14, -1, 0x73D3C8, g);
		}
		ui.draw(g);
		if (gameWorld.spouseMiniPlayer != null) {
			gameWorld.spouseMiniPlayer.drawOut(g, SPOUSE_MINPLAYER_X, SPOUSE_MINPLAYER_Y, 2, 3);
		}
	}
	
	private void drawDialogYaoBeiXiangQian(Graphics g) {
		final int gap = Defaults.sfh + 4;
		// xiangqianState selects the sub-screen: 0 picks the waist or back item, 1 inserts, 2 and
		// 8 upgrade, 3 picks a stone, 4 is the operation menu, 5 confirms breaking, 6 shows
		// details, and 7 confirms soul casting. Every state except 0 and 6 first redraws the item
		// and stone panels.
		switch (xiangqianState) {
		case 0:
			UtilGraphics.paintFloatingDailog("选择腰饰背饰", g);
			if (ui != null) {
				ui.draw(g);
			}
			g.setColor(0xffffff);
			g.drawString("选择需要铸魂的腰饰或背饰", Defaults.CANVAS_WW, 40, Graphics.TOP | Graphics.HCENTER);
			UtilGraphics.paintAlertAtCommand("详情", g);
			break;
		case 1:
			drawXiangQianState1();
			drawStoneProperty();
			break;
		case 2: {// 宝石升级
			drawXiangQianState1();
			drawStoneProperty();
			int sy = Defaults.TOP_KUANG_HEIGHT + gap * 2 - 10;
			int sx = Defaults.DIALOG_LEFTX + 5;
			g.setColor(0xffffff);
			g.drawString("升级需要: ", sx, sy, 0);
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, sx, sy + gap, gameWorld.xiangqianType, 0x73D3C8, g);
			g.setColor(ClientPalette.GREEN_LIGHT);
			// The preview score swaps the hole's current stone score for the score it would have
			// after the upgrade: gear score + equipedScore - score. It is drawn just right of the
			// "装备评分:" text so the two line up.
			g.drawString("-->" 
			+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
					+ gameWorld.hole[xiangqianStoneIndex].equipedScore 
					- gameWorld.hole[xiangqianStoneIndex].score)
			, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
			,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			// 熟练度
			
			int py=sy + Defaults.sfh * 2;
            UtilGraphics.drawString("熟练度:",sx, py, Graphics.TOP | Graphics.LEFT, 0xffffff, 0x73D3C8, g);
            //熟练度框
            int rx=Defaults.DIALOG_LEFTX + 360-sx-Defaults.sf.stringWidth("熟练度: ")-40;
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , rx
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.GRAY
	             , -1
	             , g);
	        // The blue fill is drawn over the gray track. A rate of 50 on a 200-pixel track gives
	        // 100 pixels. rate is treated as a percentage, so values above 100 overrun the track.
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , gameWorld.hole[xiangqianStoneIndex].rate*rx/100
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.BLUE
	             , -1
	             , g);
	        //百分比
	        UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate+"%",Defaults.sf.stringWidth("熟练度: ")+sx+rx/2, py, Graphics.TOP | Graphics.HCENTER, -1, ClientPalette.WHITE, g);
		}
			break;
		case 3: {
			drawXiangQianState1();
			drawStoneProperty();
			UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);
			// Both checks must pass before the stone table is indexed; an empty box or a good that
			// is not a stone shows no score preview.
			if (goodsBox.getIndexGood() != null && existStone(goodsBox.getIndex())) {
				g.drawString("-->" 
				+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
						+ gameWorld.stone[this.getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore)
				, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
				,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			}
			if (ui != null) {
				ui.draw(g);
			}
		}
			break;
		case 4: // 操作菜单
			drawXiangQianState1();
			drawStoneProperty();
			if (menu != null) {
				menu.draw(g);
			}
			break;
		case 5:// 拆解魂魄需要确定
			drawXiangQianState1();
			drawStoneProperty();
			UtilGraphics.paintAlert(g, " 敲碎后宝石消失,您确定要敲碎吗？", "确认", "返回");
			break;
		case 6:// 腰饰背饰详情
			drawDetailYaoBei();
			break;
		case 7:// 铸魂
			drawXiangQianState1();
			drawStoneProperty();
			// Unlike state 3, this branch does not check that the focused box holds a good before
			// calling existStone.
			if (existStone(getUI_GoodsBox(ui.focus).getIndex())) {
				g.drawString("-->" 
				+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
						+ gameWorld.stone[this.getStoneIndex(getUI_GoodsBox(ui.focus).getIndex())].equipedScore)
				, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
				,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			}
			if (ui != null) {
				ui.draw(g);
			}
			UtilGraphics.paintAlert(g, "确定铸魂吗？", "确认", "返回");
			break;
		case 8: {// 宝石升级
			drawXiangQianState1();
			drawStoneProperty();
			int sy = Defaults.TOP_KUANG_HEIGHT + gap * 2 - 10;
			int sx = Defaults.DIALOG_LEFTX + 5;
			g.setColor(0xffffff);
			g.drawString("升级需要: ", sx, sy, 0);
			// Each material line goes two rows below "升级需要", under the money row. The number of
			// lines drawn comes from materialNum, not from the length of the material array.
			if(gameWorld.hole[xiangqianStoneIndex].materialNum>0){
			for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].materialNum; i++) {
				g.drawString(gameWorld.hole[xiangqianStoneIndex].material[i], 
						sx, sy+((i+2)*gap), 0);
			}
			}
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, sx, sy + gap, gameWorld.xiangqianType, 0x73D3C8, g);
			g.setColor(ClientPalette.GREEN_LIGHT);
			g.drawString("-->" 
			+ (userpack.outFitBagBlock[xiangqianIndex].getGearScore() 
					+ gameWorld.hole[xiangqianStoneIndex].equipedScore 
					- gameWorld.hole[xiangqianStoneIndex].score)
			, Defaults.DIALOG_LEFTX + 7 + Defaults.sf.stringWidth("装备评分:" + userpack.outFitBagBlock[xiangqianIndex].getGearScore())
			,Defaults.TOP_KUANG_HEIGHT + gap, 0);
			// 熟练度
			
			int py=sy + Defaults.sfh * 2;
            UtilGraphics.drawString("熟练度:",sx, py, Graphics.TOP | Graphics.LEFT, 0xffffff, 0x73D3C8, g);
            //熟练度框
            int rx=Defaults.DIALOG_LEFTX + 360-sx-Defaults.sf.stringWidth("熟练度: ")-40;
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , rx
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.GRAY
	             , -1
	             , g);
	        UtilGraphics.paintFacePlate(
	            sx+Defaults.sf.stringWidth("熟练度: ")
	            , (py+(Defaults.sfh>>1))
	            , gameWorld.hole[xiangqianStoneIndex].rate*rx/100
	            , (Defaults.sfh>>1)
	             , 0
	             , 0
	             , ClientPalette.BLUE
	             , -1
	             , g);
	        //百分比
	        UtilGraphics.drawString((int)gameWorld.hole[xiangqianStoneIndex].rate+"%",Defaults.sf.stringWidth("熟练度: ")+sx+rx/2, py, Graphics.TOP | Graphics.HCENTER, -1, ClientPalette.WHITE, g);
			// The alert box is drawn with empty text so that the cost label and the money are
			// drawn inside it, vertically centred on 2.5 font heights.
			UtilGraphics.paintAlert(g, "", "确认", "返回");
			UtilGraphics.drawString(
					"升级需要", Defaults.CANVAS_WW >> 1, 
					(Defaults.CANVAS_H-(sfh*2+(sfh>>1)))>>1,
					Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
			UtilGraphics.paintMoneyOther(null, gameWorld.hole[xiangqianStoneIndex].money, (Defaults.CANVAS_WW >> 1)+Defaults.sf.stringWidth("升级需要")+5, 
					(Defaults.CANVAS_H-(sfh*2+(sfh>>1)))>>1, gameWorld.xiangqianType, 0x73D3C8, g);
		}
			break;
		default:
			break;
		}
	}

	private void drawEquip(Graphics g) {
		draw2OfDialogOutFit(g);
	}
	
	private void drawExp(int x, int y, Graphics g) {
		// The bar is 245 pixels wide. Exp is scaled before dividing, so exp 300 of 1000 gives 73
		// pixels. getNextExp() must not be zero here.
		int percent = (int) (245 * gameWorld.user.getExp() / gameWorld.user.getNextExp());
		g.setColor(0x141414);
		g.fillRect(x, y, 245, 2);
		// The result is clamped to 0..245 so that exp above the threshold, or negative, cannot
		// draw past the track.
		percent = percent > 245 ? 245 : percent;
		percent = percent < 0 ? 0 : percent;
		// The 19x2 exp tile repeats across the filled width; the double-exp flag only changes
		// which tile image is used.
		UtilGraphics.fillTile(g, gameWorld.user.shuangBeiExp ? Defaults.exp2 : Defaults.exp, 0, 0, 19, 2, Sprite.TRANS_NONE, x, y, percent, 2);
	}

	private void drawGangPlant(Graphics g) {
		UtilGraphics.paintFloatingDailog("选择种子", g);
		if (ui != null) {
			ui.draw(g);
		}
		UtilGraphics.drawStringCutLine("请选择要播种的种子", Defaults.DIALOG_LEFTX + 10, 36, ClientPalette.WHITE, g);
	}

	//拍卖行--浏览
	private void drawOfDIALOG_AUCTION_BROWSE(Graphics g) {

		// viewStateOfDialog 0 is the plain list and 1 adds the function menu over it. Both use the
		// same layout, but the page number sits 27 pixels below the list in state 0 and 23 in
		// state 1.
		if (viewStateOfDialog == 0) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1, 32,
					131, 200);
			UtilGraphics.paintAlertAtCommand("详情", g);
			ui.draw(g);
			UI_Super uis = ui.getUI((byte) 0);

			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
					gameWorld.pageOfAuctionGoodsList, uis.x
							+ (uis.w >> 1) - 10, uis.y + uis.h
							+ 27, false);

		} else if (viewStateOfDialog == 1) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1, 32,
					131, 200);
			ui.draw(g);
			UI_Super uis = ui.getUI((byte) 0);

			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog,
					gameWorld.pageOfAuctionGoodsList, uis.x
							+ (uis.w >> 1) - 10, uis.y + uis.h
							+ 23, false);

			UtilGraphics.paintAlertAtCommand("详情", g);
			UtilGraphics.paintMenuExpand(g, auctionBrowseFunctionList,
					focusOfList);

		} else if (viewStateOfDialog == 2) {
			// When the equipment intro overlay is showing, it replaces the whole detail view.
			if(paintIntroOfEquip(g) )return;
				
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);
			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
		} else if (viewStateOfDialog == 3) {
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList, focusOfList);
		}
	}
	
	//拍卖行--购买
	private void drawOfDIALOG_AUCTION_BUY(Graphics g) {
		if (viewStateOfDialog == 0) {
			UtilGraphics.paintFloatingDailog("我的商品菜单", g);
			UtilGraphics.paintMenuExpand(g, auctionMyGoodsChoice, focusOfList);
		} else if (viewStateOfDialog == 1) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230, 32,
					131, 200);
			UtilGraphics.paintAlertAtCommand("详情", g);
			if (ui != null) ui.draw(g);
			//页码
			UtilGraphics.paintPageNumberAndTriangle(g, focusOfDialog, gameWorld.pageOfAuctionGoodsList,
					CANVAS_WW, (Defaults.SceneHight-(Defaults.sfh>>1)), false);
		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "出售物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230, 32,
					130, 200);
			if (ui != null)	ui.draw(g);
			
			UtilGraphics.paintPageNumberAndTriangle(
					g,
					focusOfDialog,
					gameWorld.pageOfAuctionGoodsList,
					Defaults.DIALOG_LEFTX + 115, 260-(Defaults.sfh+10), false);
			
			UtilGraphics.paintAlertAtCommand("详情", g);
		} else if (viewStateOfDialog == 3 || viewStateOfDialog == 11) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "竞标物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1,
					32, 131, 200);
			if (ui != null)	ui.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionMyBidList, focusOfList);
		} else if (viewStateOfDialog == 4 || viewStateOfDialog == 10) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "出售物品", 230);
			UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 230 - 1,
					32, 131, 200);
			if (ui != null)	ui.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionMySaleList, focusOfList);

			if(viewStateOfDialog == 10){
				// The cancel confirmation warns that the listing fee is not refunded.
				UtilGraphics.paintAlert(g, "撤销拍卖的物品不予返还手续费，是否确定撤销？", (byte) 3);
			}
		} else if (viewStateOfDialog == 5) {
			if(paintIntroOfEquip(g))return;
			
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);
			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			
			
		} else if (viewStateOfDialog == 6) {
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailFunctionList, focusOfList);
		} else if (viewStateOfDialog == 7) {//我的拍卖商品详情
			UtilGraphics.paintFloatingDailog("商品详情", g);
			// 1.画人物
			if(tmpUser!=null)tmpUser.drawOut(g, CANVAS_WW, CANVAS_HH-30, 2, 3);

			// 2.画属性
			if (ui2 != null)
				ui2.draw(g);
			UtilGraphics.paintMenuExpand(g, auctionDetailSaleFunction, focusOfList);
		}
	}

	//拍卖行--出售
	private void drawOfDIALOG_AUCTION_SALE(Graphics g) {
		// The intro overlay takes priority over the sale list, as it does in the browse and buy
		// details.
		if(paintIntroOfEquip(g))return;
		
		UtilGraphics.paintDialog_SplitFloating_H2(g, "物品拍卖", 150);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
		UtilGraphics.paintAlertAtCommand("详情", g);
		ui.draw(g);
		// State 1 opens the sale menu over the list and state 2 opens the buy menu; any other
		// state shows only the list.
		if (viewStateOfDialog == 1) {
			UtilGraphics.paintMenuExpand(g, auctionSaleFunctionList, focusOfList);
		} else if(viewStateOfDialog==2){
			UtilGraphics.paintMenuExpand(g, auctionBuyFunctionList, focusOfList);
		}

	}
	
	//拍卖行--拍卖寄存
	private void drawOfDIALOG_AUCTION_TAKE_OUT(Graphics g) {
		UtilGraphics.paintFloatingDailog("拍卖寄存", g);
		ui.draw(g);

	}



    private void drawOfNpcFunctionState(Graphics g) {
        if (this.viewStateOfDialog == 0) {
            int width = Defaults.CANVAS_WW + 40;
            int dX = (this.CANVAS_W - width) / 2 + 15;
            String[] topTip = UtilString.split(gameWorld.npcFunctionMenu[1], CANVAS_WW + 20);
            // Rows left for options once the screen height in font rows has been reduced by the
            // split tip lines and three more rows for the title and margins. For example, a height
            // of 240 with sfh 20 and a two-line tip leaves 12 - 2 - 3 = 7 options. The value is
            // cast to byte, so a very tall screen or a very small font wraps around.
            byte maxOptionsPageXX = (byte) (Defaults.CANVAS_H / Defaults.sfh - topTip.length - 3);
            if (gameWorld.npcFunctionList.size() > maxOptionsPageXX) {
                // Once the focus passes the last visible row, the window slides so the focused
                // option sits on its bottom row. With 7 rows and the focus at 9, the rows shown
                // are 3 to 9 and the end index is 10.
                if (focusOfDialog + 1 > maxOptionsPageXX) {
                    menuIndexStart = (byte) (focusOfDialog + 1 - maxOptionsPageXX);
                    menuIndexEnd = (byte) (menuIndexStart + maxOptionsPageXX);
                } else {
                    menuIndexStart = 0;
                    menuIndexEnd = maxOptionsPageXX;
                }
            } else {
                menuIndexStart = 0;
                menuIndexEnd = (byte) gameWorld.npcFunctionList.size();
            }
            // 选项与提示的总高度
            int h = gameWorld.npcFunctionList.size() > maxOptionsPageXX ?
                    sfh * maxOptionsPageXX :
                    gameWorld.npcFunctionList.size() * sfh;
            // Room for the tip lines, one title row and 4 px of padding is added on top of the
            // option rows.
            h += (topTip.length + 1) * Defaults.sfh + 4;
            int dY = (Defaults.CANVAS_H - h - Defaults.sfh) / 2 - 10;
            UtilGraphics.paintDialogNoCommand(g, gameWorld.npcFunctionMenu[0], dX, dY, width, h + 10);
            int textY = dY + sfh;
            for (int i = 0; i < topTip.length; i++) {
                UtilGraphics.drawString(topTip[i], dX + 8, textY + sfh * i + 2, TOP_LEFT, 0x0, 14202742, g);
            }

            // 选项起始位置
            int startXX = textY + sfh * topTip.length;
            // The touch-hit area for the option rows is published here. Its height is filled in
            // after the loop from the final row position, so these two assignments must stay
            // before the loop.
            PointerUtil.titleMenuX = (short) dX;
            PointerUtil.titleMenuY = (short) (startXX + 2);
            for (int i = menuIndexStart;
                 i < menuIndexEnd;
                 i++) {
                // 编号
                int index = i == gameWorld.npcFunctionList.size() - 1 ? 0 : i - menuIndexStart + 1;
                // 绘制焦点条
                if (focusOfDialog == i) {
                    UtilGraphics.drawFocuseBar(g, dX + 5, startXX + 2, width - 3, sfh);
                }
                NpcQuest npcQuest = (NpcQuest) gameWorld.npcFunctionList.elementAt(i);
                // 选项文本内容
                if (focusOfDialog == i) {
                    UtilGraphics.drawString(index + "." + npcQuest.name, dX + 20, startXX + 2, TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
                } else {
                    UtilGraphics.drawString(index + "." + npcQuest.name, dX + 20, startXX + 2, TOP_LEFT, -1, 14327619, g);
                }
                // A flag icon is drawn only for negative function ids. The check for 3 inside this
                // branch can never match, so only -100 takes the fixed second icon cell.
                if (npcQuest.npcFunctionId < 0) {
                    if (npcQuest.npcFunctionId == 3 || npcQuest.npcFunctionId == -100) {
                        UtilGraphics.drawImageRegion(GNPC.flagImage, dX + 5, startXX + 5, 10, 0, 10, 13, g);
                    } else {
                        // Each icon cell is 10 px wide, so the source x is (id + 4) * 10. For
                        // example, id -3 selects cell 1 at x 10 and id -4 selects cell 0. Ids
                        // below -4 give a negative x.
                        UtilGraphics.drawImageRegion(GNPC.flagImage, dX + 5, startXX + 5, (npcQuest.npcFunctionId + 4) * 10, 0, 10, 13, g);
                    }
                }
                startXX += Defaults.sfh + 1;
            }
            // Each row advances sfh + 1, so the hit height is the number of visible rows times
            // (sfh + 1).
            PointerUtil.titleMenuH = (short) (startXX - PointerUtil.titleMenuY);
            PointerUtil.titleMenuW = (short) width;
            // 绘制滚动条
            int leftX = this.CANVAS_W - dX - 14 - 2;
            UtilGraphics.drawScrolBar(gameWorld.npcFunctionList.size(), maxOptionsPageXX, focusOfDialog, leftX, (topTip.length * sfh) + dY + (sfh + (sfh >> 1)), maxOptionsPageXX * sfh, g);
        }
    }

    private void drawOfNpcGuid(Graphics g) {
        String[] topTip = UtilString.split(gameWorld.npcFunctionMenu[1], this.CANVAS_W - 40);
        // The box height allows one row per menu string, one per tip line and two spare rows.
        int h = (gameWorld.npcFunctionMenu.length + topTip.length + 2) * sfh;

        UtilGraphics.paintFaceBox(15, (this.CANVAS_H - h) / 2, this.CANVAS_W - 30, h, 3691870, g);
        UtilGraphics.drawString(gameWorld.npcFunctionMenu[0], 15 + 5, (this.CANVAS_H - h) / 2 + 8, TOP_LEFT, 0x0, 14327619, g);
        for (int i = 0; i < topTip.length; i++) {
            UtilGraphics.drawString(topTip[i], 15 + 8, (this.CANVAS_H - h) / 2 + 8 + (i + 1) * sfh, TOP_LEFT, 0x0, 14327619, g);
        }
        // The command button is placed near the bottom-right corner of the box, which is centred
        // vertically.
        UtilGraphics.paintCommand(this.CANVAS_W - 20 - (sfh * 2) - 14, this.CANVAS_HH + h / 2 - (sfh) - 8, Defaults.CommandString[1], g, (byte) 1);
    }

    private void drawOfPlayerTalk(Graphics g) {
        gameWorld.funcMenuManager.draw(g);
    }

    private void drawOfDialogQuestionnaireList(Graphics g) {
        UtilGraphics.paintFloatingDailog("调查问卷", g);
        ui.draw(g);
        if (gameWorld.questionnaireId != null) {

        }
    }

    private void drawOfEMAIL_LIST_STATE(Graphics g) {
        menu.draw(g);
    }

    private void drawOfGuestRegisterState(Graphics g) {
        if (viewStateOfDialog == 1) {
            if (gameWorld.loadBackState == 0) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, "返回游戏", null);
            } else {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, "修改注册信息", "返回游戏");
            }
        }
    }

    private void drawQuestionState(int yk, int yk1, int selectColor, Graphics g) {
        Font sf = Defaults.sf;
        UtilGraphics.drawString("当前积分：" + String.valueOf(gameWorld.curScore), yk, yk1, Defaults.TOP_HCENTER, -1, 14327619, g);
    }

    private void drawOptions(int KW, int KY, int interval, Graphics g, String options) {
        if (options != null) {
            UtilGraphics.drawScrollStrInArea(g, options, KW, KY, Defaults.CANVAS_W - 200, 14327619, 3, 40);

            UI_ChoiceBox getui_box = getUI_ChoiceBox(0);
            // The box position is reassigned, and the sub-items recomputed, only when the wanted y
            // has changed. This avoids redoing the layout on every frame.
            if (getui_box.y != (short) (KY + interval * 3)) {
                getui_box.y = (short) (KY + interval * 3);
                getui_box.setSub_Y();
            }
            // The height is rounded down to a whole number of font rows up to a bottom of 204,
            // plus 20. For example, y 110, interval 22 and sfh 20 give 116 / 20 * 20 + 20 = 120.
            getui_box.h = (short) ((short) ((204 - getui_box.y + interval) / Defaults.sfh * Defaults.sfh) + 20);
            ui.h = 260;
            ui.draw(g);
        }
    }

    private void drawQeustionActivityFunction(int KW, int Ks, int interval, Graphics g) {
        activityQustionBottonY = Ks;
        byte narrowedKW = (byte) KW;
        Font sf = Defaults.sf;
        int strWidth = Defaults.hzWidth * 7;
        UIPainter.getInstance().drawPanel((byte) 30, 4, Ks + interval - 5, Defaults.CANVAS_W - 8, 2);
        UtilGraphics.paintCommand(KW + 15, Ks + interval, isDouble ? "双倍积分激活中" : "双倍积分 " + gameWorld.doubleScore + "次", g, (byte) 0);
        // The hit rectangles are allocated and their x bounds set only on the first call. Later
        // calls keep the first KW, but the y bounds are refreshed every frame.
        if (autoAnswerRect == null) {
            autoAnswerRect = new int[4];
            doubleScoreRect = new int[4];
            autoAnswerRect[0] = KW - strWidth - 15;
            doubleScoreRect[0] = KW + 15;
            autoAnswerRect[2] = autoAnswerRect[0] + strWidth;
            doubleScoreRect[2] = doubleScoreRect[0] + strWidth;
        }
        autoAnswerRect[1] = doubleScoreRect[1] = Ks + interval;
        // Index 3 holds the bottom edge, not a height: the top plus the font height plus 5.
        autoAnswerRect[3] = doubleScoreRect[3] = autoAnswerRect[1] + sf.getHeight() + 5;
        UtilGraphics.paintCommand(KW - strWidth - 15, Ks + interval, "自动答题 " + gameWorld.autoAnswerNum + "次", g, (byte) 0);
        UtilGraphics.paintCommandButton(g, "提交", 2, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(1, 2, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh);
        UtilGraphics.paintCommandButton(g, "返回", Defaults.CANVAS_W - 102, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh, false);
        PointerUtil.setButtonCoordinate(2, Defaults.CANVAS_W - 102, Defaults.CANVAS_H - sf.getHeight() - 2, 100, Defaults.sfh);

    }

    private void drawOfDialog_QUESTIONNAIRE_ACTIVITY(Graphics g) {
        UtilGraphics.paintFloatingDailog("调查问卷", g);
        drawOptions(Defaults.DIALOG_LEFTX + 3 + 10, 35, sfh + 2, g, gameWorld.question);
    }

    private void drawOfdialogQuestionQuest() {
        UtilGraphics.paintFloatingDailog("答题任务", g);
        if (gameWorld.questionQuest != null) {
            // focusOfDialog must be a valid index into questionQuest.
            drawOptions(Defaults.DIALOG_LEFTX + 3 + 10, 35, sfh + 2, g, gameWorld.questionQuest[focusOfDialog]);
        }
    }

    private void drawOfDIALOG_SENIORITY(Graphics g) {
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintFloatingDailog(str_TitleOfSeniority, g);
            if (gameWorld.sizeOfCurrentPage > 0) {
                if (ui2 != null) {
                    ui2.draw(g);
                }
                UIPainter.getInstance().drawPanel((byte) 18, Defaults.DIALOG_LEFTX + 2, 32, 356, 28);
                UtilGraphics.drawString(gameWorld.Discription[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes], CANVAS_WW, 32, Defaults.TOP_HCENTER, 136, 9291327, g);
            }
            UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog, gameWorld.maxPageNum, CANVAS_WW, 215, false);
        } else if (viewStateOfDialog == 3) {
            gameWorld.gang.draw2Dialog_INFO_inSeniority(g);
        } else if (viewStateOfDialog == 4) {
            if (gameWorld.otherClan != null) {
                gameWorld.otherClan.draw2Dialog_INFO_SENIORITY(g);
            }
        }
    }

    private void drawRefinfing(Graphics g, String title) {
        if (viewStateOfDialogL2 != 0) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, title, 180);
            UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX, 32, 182, 200);
            // The intro index is made relative to the first refinable focus and clamped at 0. It
            // is then used for every per-item array below, so all of them must be at least this
            // long.
            int goodsIndex = showEquipmentIntroIndex - refiningMinFocuseIndex;
            goodsIndex = goodsIndex < 0 ? 0 : goodsIndex;

            // A gear-score gain of zero or less means the item cannot be refined any further, so
            // the fixed message replaces the detail text.
            String[] goodsDescription = UtilString.split(refingDGearScore[goodsIndex] > 0 ?
                    refiningDetail : "已精炼到最大值", 180);
            int messageLineNum = goodsDescription.length; // 提示行数

            int offset_X = Defaults.DIALOG_LEFTX + 2 + 3;
            for (byte i = 0; i < messageLineNum; i++) {
                UtilGraphics.drawString(goodsDescription[i], offset_X, 42 + sfh * i, TOP_LEFT, -1, 14327619, g);
            }
            short messageLineBottom = (short) (42 + sfh * messageLineNum);
            // A rate of 0 is shown as "---". Otherwise the base rate and the bonus rate are shown
            // together, as in 30%＋5%.
            UtilGraphics.drawString("成功率:" + (successRate[goodsIndex] == 0 ? "---" : successRate[goodsIndex] + "%＋" + successRate2[goodsIndex] + "%"),
                    offset_X, messageLineBottom, 0x14, -1, 14327619, g);
            messageLineBottom += sfh;
            if (refiningMoney[goodsIndex] == 0) {
                UtilGraphics.drawString("需要: ---", offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                int moneyX = UtilString.stringWidth("需要: ---") + 10;
            } else {
                UtilGraphics.drawString("需要:", offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                int moneyX = UtilString.stringWidth("需要:") + 10;
                UtilGraphics.paintMoney(g, refiningMoney[goodsIndex], offset_X + moneyX, messageLineBottom, false);
                // The discount line is drawn only when a cost exists, and it pushes the following
                // rows down by one line.
                if (refiningDiscountMoney[goodsIndex] > 0) {
                    messageLineBottom += sfh;
                    UtilGraphics.drawString(" 繁荣折扣" + UtilString.getPercentageString(refiningDiscountMoney[goodsIndex]), offset_X, messageLineBottom, 0x14, -1, 14327619, g);
                }
            }
            messageLineBottom += sfh;
            // refiningMaterialsNum holds two values: element 0 is shown first and element 1 after
            // the slash.
            UtilGraphics.drawString(refiningMaterialsName + ": " + refiningMaterialsNum[0] + "/" + refiningMaterialsNum[1], offset_X, messageLineBottom, 0x14, -1, 14327619, g);

            short right_H = (short) (200 - Defaults.sfh);
            offset_X = Defaults.DIALOG_LEFTX + 180;
            paintCutLine((short) offset_X, (short) 32, (short) 166, right_H, gameWorld.goodsIntro[0], g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
                    showEquipmentIntroIndex, gameWorld.introColor[0][0], gameWorld.introStringColor[0],
                    (byte) 0);
            UtilGraphics.paintCommandButton(g, "精炼", offset_X + 3, 204, Defaults.sfh * 2, Defaults.sfh, false);
            PointerUtil.setButtonCoordinate(1, offset_X + 3, 204, Defaults.sfh * 2, Defaults.sfh);
            UtilGraphics.paintMoney(g, gameWorld.user.money, Defaults.DIALOG_LEFTX + 360 - 5, 204, true);
            // State 3 shows a confirmation over the refining panel before bound materials are
            // used.
            if (viewStateOfDialogL2 == 3) {
                UtilGraphics.paintAlert(g, "您身上拥有绑定材料，使用绑定材料会使装备变为绑定装备，是否要使用？", "确定", "取消");
            }
        }
    }

    // 绘制商品页码：当前页 / 最大页
    private void drawPayGoodsPageNum(Graphics g) {
        g.setColor(ClientPalette.WHITE);
        // This short diagonal serves as the "/" between the current page and the maximum page.
        g.drawLine(CANVAS_WW - 2, PageGoodsPageNumber_Y + 10, CANVAS_WW + 3, PageGoodsPageNumber_Y + 0 + 5);
        // shopPage counts from 0 and is shown counting from 1.
        UtilGraphics.showNumberNormal(CANVAS_WW - 8, PageGoodsPageNumber_Y + 5, shopPage + 1, g);
        UtilGraphics.showNumberNormal(CANVAS_WW + 6, PageGoodsPageNumber_Y + 5, shopPageMax, g);
    }

    private void drawPetSkill() {
        if (ui != null) {
            ui.draw(g);
        }
        int x = Defaults.DIALOG_LEFTX + 180 + 5;
        UtilGraphics.paintPageNumberAndTriangle(g, petSkillCurPage, petSkillMaxPage, Defaults.DIALOG_LEFTX + 90,
                42 + 200 - sfh * 2, false);
        // petSkill must contain petSkillIndex. A missing icon is simply skipped.
        Image icon = (Image) GameWorld.iconHash.get(String.valueOf(petSkill[petSkillIndex].iconId));
        int y = 42 + 2;
        if (icon != null) {
            g.drawImage(icon, x, y, 0);
        }
        // 技能名称[主动/被动]
        UtilGraphics.paintStringInScrollType(g,
                petSkill[petSkillIndex].name + "[" + (petSkill[petSkillIndex].isPassive == 0 ? "主" : "被") + "]",
                x + 20, y, 150, Defaults.sfh, 10, 0, 7590856, true);
        UtilGraphics.drawString("当前等级:" + petSkill[petSkillIndex].curLevel, x, Defaults.sfh + 44, 0, -1,
                ClientPalette.YELLOW_ORANGE, g);
        // drawStringCutLine returns a line count. The upgrade row goes two rows below the result
        // text and starts from y 44 + 4.
        int upgradeY = (UtilGraphics.drawStringCutLine(petSkill[petSkillIndex].skillResult, x, Defaults.sfh * 2 + 44, 160,
                ClientPalette.GREEN_LIGHT, g) + 2) * Defaults.sfh + 44 + 4;
        String upgradeText;
        // When the upgrade need type is 1, the requirement is text. Otherwise a money amount is
        // drawn after the label.
        if (PetSkill.upgradeNeedType == 1) {
            upgradeText = "升级需要:" + PetSkill.upgradeStr;
        } else {
            int moneyX = UtilString.stringWidth("升级需要:") + x + 10;
            UtilGraphics.paintMoneyOther(null, PetSkill.money, moneyX, upgradeY, (byte) 2, 7590856, g);
            upgradeText = "升级需要:";
        }
        UtilGraphics.paintStringInScrollType(g, upgradeText, x, upgradeY, 170, Defaults.sfh, 10, 0, 7590856, true);
        int experienceY = upgradeY + Defaults.sfh;
        UtilGraphics.drawString("熟练度:", x, experienceY, 0, -1, 7590856, g);
        // 熟练度进度条，满值为 1000
        int barWidth = 180 - Defaults.sfh * 3;
        UtilGraphics.paintFacePlate(Defaults.sfh * 3 + x - 10, experienceY + (Defaults.sfh >> 2), barWidth, Defaults.sfh >> 1, 0, 0,
                ClientPalette.GRAY, -1, g);
        // Experience runs from 0 to 1000. For example, 250 with a bar width of 120 fills 30 px.
        // Values above 1000 overflow the bar.
        UtilGraphics.paintFacePlate(Defaults.sfh * 3 + x - 10, experienceY + (Defaults.sfh >> 2),
                petSkill[petSkillIndex].experience * barWidth / 1000, Defaults.sfh >> 1, 0, 0, ClientPalette.BLUE, -1, g);
        UtilGraphics.drawString(UtilString.getPercentageString(petSkill[petSkillIndex].experience, 1, (byte) 1),
                Defaults.sfh * 3 + x + barWidth / 2, experienceY, 17, -1, ClientPalette.WHITE, g);
    }

    private void drawPricesList(int x, int y, byte goodsIndex, byte labelMode) {
        int length = gameWorld.onSellGoodsPrice[goodsIndex].length;
        for (byte i = 0; i < length; i++) {
            byte moneyType = gameWorld.onSellGoodsPriceType[goodsIndex][i];
            // 钱不够时用红色显示
            int color;
            // The price is shown in red when it exceeds the player's holdings of that currency.
            // moneyType indexes moneyUserGot directly, so it must be in range.
            if (gameWorld.onSellGoodsPrice[goodsIndex][i] > gameWorld.moneyUserGot[moneyType]) {
                color = 16711680;
            } else {
                color = -1;
            }
            if (labelMode == 0) {
                UtilGraphics.drawString("售价：", Defaults.CANVAS_WW + x, y, Defaults.TOP_LEFT, -1,
                        ClientPalette.RED, g);
            }
            Image icon = null;
            int owned = gameWorld.moneyUserGot[moneyType];
            String typeName;
            // 以物品作为价格
            if (gameWorld.onSellGoodsPriceType[goodsIndex][i] == 5) {
                icon = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.priceGoodsIconId[goodsIndex][i]));
                typeName = gameWorld.pricestypename[goodsIndex][i];
                owned = gameWorld.priceGoodsUsergot[goodsIndex][i];
            } else {
                typeName = null;
            }
            // Each price row is drawn one line lower than the row before it. The owned amount
            // appears on the left and the price on the right, at the centre plus x.
            int rowY = sfh * i + y;
            UtilGraphics.paintMoneyOther(icon, (long) owned, x, sfh + rowY, moneyType, color, g, typeName);
            UtilGraphics.paintMoneyOther(icon, gameWorld.onSellGoodsPrice[goodsIndex][i], Defaults.CANVAS_WW + x,
                    sfh * i + y + sfh, moneyType, color, g, typeName);
        }
    }


	/**
	 * 这个类管理游戏的画面
	 */


    private void drawShengJiZhuangBei(final Graphics g, final String title) {
        // viewStateOfDialogL2 at 0 hides the upgrade panel. In that case only the L3 result alert
        // below can draw.
        if (viewStateOfDialogL2 != 0) {
            UtilGraphics.paintDialog_SplitFloating_H2(g, title, 180);
            UtilGraphics.paintPanel3(
                g,
                Defaults.DIALOG_LEFTX,
                32, 182, 200);
            // The upgrade details are wrapped at 160 pixels. The money and material lines below
            // move down by the number of wrapped lines.
            final String[] details = UtilString.split(
                gameWorld.outfitUpGradeDetail, 160);
            final int len = details.length;
            final int beginX = Defaults.DIALOG_LEFTX;

            for (byte i = 0; i < len; i++) {
                UtilGraphics.drawString(details[i], beginX,
                    Defaults.sfh * i + 42, TOP_LEFT,
                    -1, 0xDA9F43, g);
            }
            // 装备的需求信息
            short infoY = (short) (sfh * len + 42);
            UtilGraphics.drawString("成功率:", beginX + 10,
                sfh * len + 38, 20, -1,
                14327619, g);
            UtilGraphics.drawString(
                UtilString
                    .getPercentageString(gameWorld.outfitUpGradeSuccessRate)
                        + "＋"
                        + UtilString
                            .getPercentageString(gameWorld.outfitUpGradeSuccessPlusRate),
                beginX + 10,
                sfh * len + 36 + Defaults.sfh, 20,
                -1, 14327619, g);
            infoY += Defaults.sfh * 2;
            UtilGraphics.drawString("需要:", beginX, infoY, 20,
                -1, 14327619, g);
            final int needWidth = UtilString.stringWidth("需要:") + 3;
            UtilGraphics.paintMoney(g, gameWorld.outfitUpGradeMoney,
                beginX + needWidth, infoY, false);
            if (gameWorld.outfitUpGradeDiscountMoney > 0) {
                infoY += Defaults.sfh;
                UtilGraphics.drawString(" 繁荣折扣"
                        + UtilString
                            .getPercentageString(gameWorld.outfitUpGradeDiscountMoney),
                    beginX + 40, infoY, 20, -1,
                    14327619, g);
            }
            infoY += Defaults.sfh;
            final String[] text = gameWorld.outfitUpGradeNeedsName;
            for (byte i = 0; i < text.length; i++) {
                // Each material shows the count held and the count needed from its [0] and [1]
                // entries. outfitUpGradeNeedsNum needs at least as many rows as there are names.
                UtilGraphics.drawString(text[i] + ": "
                        + gameWorld.outfitUpGradeNeedsNum[i][0] + "/"
                        + gameWorld.outfitUpGradeNeedsNum[i][1], beginX,
                    sfh * i + infoY, 20, -1,
                    14327619, g);
            }
            final int beOriginX = Defaults.DIALOG_LEFTX + 180;
            UtilGraphics.paintFaceBox(beOriginX + 3, 32 + 2, 166 + 8,
                86 - 1, 0x1F4253, g);
            // The two boxes compare the item before (index 0) and after (index 1).
            // introColor[n][1] selects the quality colour.
            paintCutLine((short) beOriginX, (short) 32, (short) 166,
                (short) 86, gameWorld.goodsIntro[0], g,
                ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
                showEquipmentIntroIndex, gameWorld.introColor[0][0],
                gameWorld.introStringColor[0], (byte) 0);
            UtilGraphics.paintFaceBox(beOriginX + 3, 32 + 86 + 2 + 2, 166 + 8,
                86 - 2, 0x1F4253, g);
            paintCutLine((short) beOriginX, (short) (32 + 86 + 2),
                (short) 166, (short) 86, gameWorld.goodsIntro[1], g,
                ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]],
                showEquipmentIntroIndex, gameWorld.introColor[1][0],
                gameWorld.introStringColor[1], (byte) 0);
            UtilGraphics.paintCommandButton(g, "强化", beOriginX + 3,
                207, Defaults.sfh * 2,
                Defaults.sfh, false);
            // Button slot 1 is given the same rectangle as the painted button so that touches
            // match it.
            PointerUtil.setButtonCoordinate(1, beOriginX + 3,
                207, Defaults.sfh * 2,
                Defaults.sfh);
            UtilGraphics.paintMoney(g, gameWorld.user.money,
                Defaults.DIALOG_LEFTX + 360 - 5, 208, true);
            // State 7 places the bound-material confirmation over the panel.
            if (viewStateOfDialogL2 == 7) {
                UtilGraphics
                    .paintAlert(
                        g,
                        "您身上拥有绑定材料，使用绑定材料会使装备变为绑定装备，是否要使用？",
                        "确定", "取消");
            }
        }

        if (viewStateOfDialogL3 == 3) {
            // The strengthen result alert is shown only when it has a message.
            if (!gameWorld.outfitStrengthen.equals("")) {
                UtilGraphics.paintAlert(g, gameWorld.outfitStrengthen,
                    (byte) 0);
            }
        }
    }

    /** 画原石属性*/
    private void drawStoneProperty() {
        final int disLineY = Defaults.sfh + 4;
        final int disX = Defaults.DIALOG_LEFTX + 5;
        final int disHoleY = Defaults.TOP_KUANG_HEIGHT + disLineY * 2 - 8;
        PointerUtil.s_iMenuX = disX;
        PointerUtil.s_iMenuY = disHoleY;
        PointerUtil.s_iMenuWidth = 172;
        PointerUtil.s_iMenuHeight = disLineY * gameWorld.xiangQianHoles;
        PointerUtil.s_iMenuSpace = disLineY;
        // States 2 and 8 show one selected stone in detail. All other states list every hole. The
        // pointer menu area is set first in both cases, one row of disLineY per hole.
        if (xiangqianState == 2 || xiangqianState == 8) {
            // An imgIconId of -1 or lower means no icon. In that case the default attack image is
            // drawn instead. An icon missing from iconHash is skipped.
            if (gameWorld.hole[xiangqianStoneIndex].imgIconId > -1) {
                final Image image = (Image) GameWorld.iconHash.get(String
                    .valueOf(gameWorld.hole[xiangqianStoneIndex].imgIconId));
                if (image != null) {
                    g.drawImage(
                        image,
                        disX,
                        Defaults.TOP_KUANG_HEIGHT
                                + xiangqianStoneIndex,
                        0);
                }
            } else {
                g.drawImage(Defaults.defaultAttack, disX,
                    Defaults.TOP_KUANG_HEIGHT, TOP_LEFT);
            }
            g.setColor(ClientPalette.GREEN_LIGHT);
            UtilGraphics.paintStringInScrollType(g, ""
                    + gameWorld.hole[xiangqianStoneIndex].name, disX + 28,
                Defaults.TOP_KUANG_HEIGHT, 332, disLineY, 10, 0,
                0xFFFFFF, true);

        } else {
            for (int i = 0; i < gameWorld.xiangQianHoles; i++) {
                if (!gameWorld.hole[i].equiped) {
                    g.setColor(0xFFFFFF);
                    g.drawString("未铸魂",
                        disX + 28,
                        disHoleY + i * disLineY, 0);
                } else {
                    if (gameWorld.hole[i].imgIconId > -1) {
                        final Image image = (Image) GameWorld.iconHash
                            .get(String.valueOf(gameWorld.hole[i].imgIconId));
                        if (image != null) {
                            g.drawImage(image, disX, disHoleY + i
                                    * disLineY, 0);
                        }
                    } else {
                        g.drawImage(Defaults.defaultAttack, disX,
                            disHoleY + i * disLineY, TOP_LEFT);
                    }
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    UtilGraphics.paintStringInScrollType(g, ""
                            + gameWorld.hole[i].name, disX + 28, disHoleY
                            + i * disLineY, 152, disLineY, 10, 0,
                        0xFFFFFF, true);
                }
            }
        }
        g.setColor(ClientPalette.GREEN_LIGHT);
        // States 2 and 8 list each effect as its current name, an arrow, and the equipped name.
        // The names are offset by the width of the first one.
        switch (xiangqianState) {
            case 2 :
            case 8 :
                int tmpPropertyX = Defaults.DIALOG_LEFTX + 5;
                int tmpPropertyY = Defaults.TOP_KUANG_HEIGHT
                        + disLineY * 5 - 10;
                for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
                    int len = Defaults.sf
                        .stringWidth(gameWorld.hole[xiangqianStoneIndex].texiaoName[i]);
                    g.setColor(ClientPalette.WHITE);
                    g.drawString(
                        ""
                                + gameWorld.hole[xiangqianStoneIndex].texiaoName[i],
                        tmpPropertyX,
                        tmpPropertyY + i * disLineY, 0);
                    g.drawString("-->", tmpPropertyX + len - 5,
                        tmpPropertyY + i * disLineY, 0);
                    g.setColor(ClientPalette.GREEN_LIGHT);
                    g.drawString(
                        ""
                                + gameWorld.hole[xiangqianStoneIndex].equipedTexiaoName[i],
                        tmpPropertyX + len + 28, tmpPropertyY + i
                                * disLineY, 0);
                }

                break;
            case 1 :
            case 4 :
                String tip = "点击确定选择进行铸魂";
                // An empty hole offers casting. A filled hole offers upgrade or breaking and lists
                // its current effects below the hole rows.
                if (gameWorld.hole[xiangqianStoneIndex].equiped) {
                    tip = "点击确定选择进行升级或敲碎";
                    for (int i = 0; i < gameWorld.hole[xiangqianStoneIndex].texiaoLen; i++) {
                        g.drawString(
                            ""
                                    + gameWorld.hole[xiangqianStoneIndex].texiaoName[i],
                            disX + 5, disHoleY
                                    + (i + 3) * disLineY, 0);
                    }

                }
                UtilGraphics
                    .drawStringCutLine(
                        tip,
                        Defaults.DIALOG_LEFTX
                                + 180
                                + 90,
                        130 - Defaults.sfh, 170, 17, 0,
                        ClientPalette.GREEN_LIGHT, g);
                break;
            case 3 :
                // State 3 shows the effects of the stone in the focused bag cell. The cell is
                // matched to a stone by gridIndex. If the cell is empty, the method returns before
                // drawing anything.
                final UI_GoodsBox goodsBox = getUI_GoodsBox(ui.focus);

                if (goodsBox.getIndexGood() == null) {
                    return;
                }
                for (int i = 0; i < gameWorld.stone.length; i++) {
                    if (goodsBox.getIndex() == gameWorld.stone[i].gridIndex) {
                        for (int j = 0; j < gameWorld.stone[i].texiaoLen; j++) {
                            g.drawString(
                                ""
                                        + gameWorld.stone[i].texiaoName[j],
                                disX,
                                disHoleY + (j + 3) * disLineY - 3, 0);
                        }
                    }
                }
            // Case 3 falls through to here, and this only breaks.
            default :
                break;
        }
    }

    /** 画移攻条*/
    private void drawTimeBar() {
        // The bar is drawn only while a count runs; timeAdd picks the direction (1 shrinks, 2
        // grows) and deadTime is the length in tenths, so the count runs to deadTime * 10 ticks.
        if (timeAdd != 0 && deadTime != 0) {

            final int DX = Defaults.CANVAS_W - 64 - 15; // 左边距
            // 绘制时间条
            g.setColor(0x2C2831);
            // In the last 30 ticks the background turns red on 4 of every 6 frames (timeCalculate
            // % 6 is 0 to 3), which makes it flash.
            if (timeCalculate < 30) { // 计时小于30时闪烁报警
                if (timeCalculate % 6 < 4) {
                    g.setColor(0xFF0000);
                }
            }

            // 8 / 2 is integer 4, so the three frames are totalTimeBarLen - 4 pixels tall,
            // starting at y = 13.
            g.fillRect(DX, 5 + 8,
                8 + 1, totalTimeBarLen
                        - 8 / 2);
            g.setColor(0x0376C2);
            g.fillRect(DX + 1, 5 + 8, 8 - 1,
                totalTimeBarLen - 8 / 2);
            g.setColor(0x1C1404);
            g.fillRect(DX + 2, 5 + 8, 8 - 3,
                totalTimeBarLen - 8 / 2);
            if (timeAdd == 1) {
                g.setColor(0x31FD93);
                // The fill starts 34 pixels tall and drops from the top. For example, with
                // deadTime 5 and timeCalculate 25, the top moves down 25 * 34 / 50 = 17 pixels,
                // leaving 17. deadTime is non-zero here because of the check above.
                g.fillRect(DX + 2, timeCalculate * 34
                            / (deadTime * 10) + 13,
                    8 - 3, 34
                            - timeCalculate * 34
                            / (deadTime * 10));
            }
            // 向上进度
            if (timeAdd == 2) {
                g.setColor(0x31FD93);
                // Mirror of the case above: the fill grows upward from y = 47 (34 + 13). At 25 of
                // 50 ticks it is 17 pixels tall.
                g.fillRect(DX + 2, 34 + 13 - timeCalculate
                        * 34
                        / (deadTime * 10),
                    8 - 3, 34
                            * timeCalculate
                            / (deadTime * 10));
            }
            // The two 10x9 halves of yinchangImg cap the top and bottom ends of the bar.
            UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 0,
                0, 10, 9, 4, DX,
                5, TOP_LEFT);
            UtilGraphics.drawImageRegion(g, Defaults.yinchangImg,
                10, 0, 10, 9,
                4, DX, 5
                        + totalTimeBarLen, TOP_LEFT);
            // The count advances once per paint, so the bar's speed depends on the frame rate.
            // Reaching the end clears timeAdd, which hides the bar until it is set again.
            timeCalculate++;
            if (timeCalculate >= deadTime * 10) {
                timeAdd = 0;
                timeCalculate = 0;
            }
        }
    }

    /**
     * 绘制闯关的波数和剩余时间
     */
    private void drawTowerInfo(Graphics g, byte style) {
        if (gameWorld.towerEndTime > 0) {
            // 计算剩余时间
            long timer = gameWorld.towerEndTime
                    - ((Util.getTime() - gameWorld.towerTimer) / 1000);
            // Clearing towerEndTime stops the panel from the next frame on. This frame still draws
            // the current value, which can be 0 or below.
            if (timer < 1) {
                gameWorld.towerEndTime = 0;
            }
            // The wave line sits one font height above the time line, and both are right-aligned 2
            // pixels from the canvas edge.
            int towerInfoY = Defaults.SceneHight - Defaults.sfh * 4;
            String wave = "波数" + gameWorld.towerCrntWave + "/"
                    + gameWorld.towerMaxWave;
            UtilGraphics.drawString(wave,
                Defaults.CANVAS_W - UtilString.stringWidth(wave) - 2,
                towerInfoY - sfh, Defaults.TOP_LEFT, -1,
                ClientPalette.FaceBoxSmallBound, g);
            String remain = "剩余" + timer + "秒";
            UtilGraphics.drawString(remain,
                Defaults.CANVAS_W - UtilString.stringWidth(remain) - 2,
                towerInfoY, Defaults.TOP_LEFT, -1,
                ClientPalette.FaceBoxSmallBound, g);
        }
    }

    /** 分享到微薄的自动发送设置*/
    private void drawWEIBOAutoSend(Graphics g) {
        UtilGraphics.paintFloatingDailog("系统设定", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

    /**
     * States 2 and 8 use a full floating dialog. Other states use the split layout, with the item
     * icon, name and hole focus bar on the left.
     */
    private void drawXiangQianState1() {
        if (xiangqianState == 2 || xiangqianState == 8) {
            UtilGraphics.paintFloatingDailog("腰饰背饰铸魂", g);
        } else {
            UtilGraphics.paintDialog_SplitFloating_H2(g, "腰饰背饰铸魂",
                180);
        }

        final int disLineY = Defaults.sfh + 4;
        final int disLineX = Defaults.DIALOG_LEFTX + 5;
        if (xiangqianState != 2 && xiangqianState != 8) {
            paintGoodsIcon(disLineX, Defaults.TOP_KUANG_HEIGHT, g,
                userpack.outFitBagBlock[xiangqianIndex], false, true);
            paintGoodsName(userpack.outFitBagBlock[xiangqianIndex],
                disLineX + 25,
                Defaults.TOP_KUANG_HEIGHT, g, false);
            UtilGraphics.paintFaceBoxSmall(disLineX,
                Defaults.TOP_KUANG_HEIGHT + disLineY * 2 - 10,
                172, disLineY * 3, 0x1F4253, g);
            // 绘制焦点条
            UtilGraphics.drawFocuseBar(g, disLineX + 2,
                Defaults.TOP_KUANG_HEIGHT
                        + (xiangqianStoneIndex + 2) * disLineY - 8,
                160, disLineY - 2);
        }

        g.setColor(0xFFFFFF);
        g.drawString("装备评分:"
                + userpack.outFitBagBlock[xiangqianIndex].getGearScore(),
            disLineX, Defaults.TOP_KUANG_HEIGHT + disLineY - 2, 0);
        // Only state 1 sets grey. Other states use the colour for items that cannot be selected.
        if (xiangqianState == 1) {
            g.setColor(0x808080);
        } else {
            g.setColor(ClientPalette.CanNotSelectColor);
        }
    }

    private void draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(final Graphics g) {
        UtilGraphics.paintFloatingDailog("工资记录", g);
        if (ui != null) {
            ui.draw(g);
        }
    }

    private void draw_LABORAGE_INFO_NPC_FUNCTION(final Graphics g) {
        // 显示工资的说明页
        paintEveryPage("工资说明", g, focusOfDialog);

    }

    private void draw_Loading1(final Graphics g) {
        // State 0 is the loading animation and state 1 is the login alert. Any other value draws
        // nothing.
        if (viewStateOfDialog == 0) {
            paintLoading2(g);
        } else if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.loginAlertMessage,
                (byte) 0);
        }
    }

    /**
     * When an equipment detail is open, the method draws only that detail.
     */
    private void drawofdialogEmailAttachment(final Graphics g) {
        // 正在显示装备详情时不画
        if (paintIntroOfEquip(g)) {
            return;
        } else {

            UtilGraphics.paintDialog_SplitFloating_H2(g, "添加附件",
                150);
            UtilGraphics.paintPanel3(g,
                Defaults.DIALOG_LEFTX + 2, 32, 150, 200);
            UtilGraphics.paintAlertAtCommand("详情", g);
            if (ui != null) {
                ui.draw(g);
            }

            UtilGraphics.paintCommandButton(g, "确定",
                Defaults.DIALOG_LEFTX + 25, 232 - Defaults.sfh * 2
                        - 10, 100,
                Defaults.sfh, false);
            PointerUtil.setButtonCoordinate(1,
                Defaults.DIALOG_LEFTX + 25, 232 - Defaults.sfh * 2 - 10,
                100, Defaults.sfh);
            // States 1 and 2 show the same alert. State 3 asks how many of the focused cell's
            // items to split into the attachment box.
            if (viewStateOfDialog == 1) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                    (byte) 3);
            } else if (viewStateOfDialog == 2) {
                UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                    (byte) 3);
            } else if (viewStateOfDialog == 3) {
                // The item count comes from the focused cell on label page 0.
                functionPaintSaleInputNum(
                    "拆分物品放入附件箱里：", getUI_GoodsBoxInPageLabel(
                        ui.focus, 0).getNum(),
                    chatContent, g);
            }
        }
    }

    private void drawofdialogEmailSendbox(final Graphics g) {
        // 正在显示装备详情时不画
        if (paintIntroOfEquip(g)) {
            return;
        }
        UtilGraphics.paintFloatingDailog(eMAIL_MENU[1], g);
        // ui is used here without a null check, unlike the other dialogs.
        ui.draw(g);
        if (viewStateOfDialog == 1) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                (byte) 3);
        } else if (viewStateOfDialog == 2) {
            UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                (byte) 3);
        }
    }

    private void drawofdialogMarryHallList(Graphics g) {
        UtilGraphics.paintFloatingDailog("礼堂列表", g);
        if (ui != null) {
            // While the intro is shown, the list and menu are not drawn.
            if (showIntro) {
                UtilGraphics.paintFloatingDailog(
                    gameWorld.questGoodsShowIntroName, g);
                // 内容
                UtilGraphics.drawStringCutLine(gameWorld.AtrrbuiteDetail,
                    Defaults.DIALOG_LEFTX + 10, 37,
                    0x73D3C8, g);
                return;
            } else {
                ui.draw(g);
            }
        }
        if (menu != null) {
            menu.draw(g);
        }
    }

    private void drawofdialogQuestionActivity(final Graphics g) {
        UtilGraphics.paintDialog(gameWorld.QuestionName, g);
        final int leftX = Defaults.DIALOG_LEFTX + 13;
        final int LineHeight = Defaults.sfh;
        switch (pageOfDialog) {
            case 0 :
                // 绘制时间

                drawAnswerTime(leftX, 35, g);
                // 选项重画
                int diaLogDownY = 35 + LineHeight;
                if (gameWorld.limitTime > 0) {
                    if (gameWorld.isAnswered) {
                        short vaildY = (short) (Defaults.CANVAS_H
                                - 36
                                - LineHeight * 3 - diaLogDownY - 8);
                        UtilGraphics.paintFaceBox1Border(13,
                            diaLogDownY + 5, CANVAS_W - 13 * 2, vaildY,
                            -1, g);
                        diaLogDownY += LineHeight;
                        // Above 3 units of limitTime the player has answered but the result is not
                        // yet shown.
                        if (gameWorld.limitTime > 3) {
                            // 表示正在等待答题结果
                            UtilGraphics.drawString("请等待答题结果",
                                CANVAS_WW, diaLogDownY,
                                Defaults.TOP_HCENTER, -1,
                                0xDA9F43, g);
                        } else {
                            // With 3 or fewer units of limitTime left, the answer result is shown
                            // and the pending score is copied into curScore. This happens again on
                            // every frame of that window.
                            gameWorld.curScore = gameWorld.tempScore;
                            UtilGraphics.drawString(reslut, CANVAS_WW,
                                diaLogDownY, Defaults.TOP_HCENTER,
                                -1, 0xDA9F43, g);
                            UtilGraphics.drawString(waitQuestion
                                .substring(0, subStringIndex), CANVAS_WW,
                                diaLogDownY + 2 * LineHeight,
                                Defaults.TOP_HCENTER, -1,
                                0xDA9F43, g);
                        }
                    } else {
                        // Until the player answers, the options take three lines, so the next
                        // block moves down by 3 * LineHeight.
                        drawOptions(leftX, diaLogDownY, LineHeight, g,
                            gameWorld.question);
                        diaLogDownY += 3 * LineHeight;
                    }
                    // 绘制答题状态栏
                    short stateY = (short) (Defaults.CANVAS_H
                            - 36
                            - LineHeight * 3 - 2);
                    drawQuestionState(Defaults.CANVAS_W >> 1,
                        Defaults.CANVAS_H - Defaults.sfh - 4,
                        LineHeight, g);
                    // 绘制活动功能
                    drawQeustionActivityFunction(Defaults.CANVAS_W >> 1, stateY
                            + (LineHeight + 2), LineHeight, g);
                } else {
                    // 绘制活动功能
                    short stateY = (short) (Defaults.CANVAS_H
                            - 36 - 2 * LineHeight
                            - 2);
                    drawQeustionActivityFunction(Defaults.CANVAS_W >> 1, stateY,
                        LineHeight, g);
                    UtilGraphics.paintAlert(g, waitQuestion.substring(
                        0, subStringIndex), null, null);
                }
                // This animates the waiting text. The shown prefix grows by one character per
                // frame and goes back to 4 characters once the index reaches the string length.
                // For example, with length 7 it shows 4, 5, 6, then 4 again. The string must be
                // longer than 4 characters for substring to work.
                subStringIndex = ++subStringIndex >= waitQuestion
                    .length() ? (byte) 4 : subStringIndex;
                break;
            case 1 :
                UtilGraphics.paintAlert(g, "是否退出活动", (byte) 3);
                break;
        }
        // The answer timer is updated after drawing, on every page, including the exit
        // confirmation.
        updateAnswerTime();
    }


	// 当前朝向
	private int SpriteDir = 0;

	/**
	 * Sets the mark on the given email and keeps isSelect[i] and selectVec (email ids kept as
	 * strings) in step with it. The removal branch tests the field email_Object, not the
	 * email_object parameter.
	 */
	private void emailMarkedAs(int i, OneRow_EMAIL_RECEIVE email_object, boolean flag) {
		email_object.isMarked = flag;
		isSelect[i] = email_object.isMarked;
		if (!email_Object.isMarked) {
			for (int j = 0; j < selectVec.size(); j++) {
				// Removes only the first matching id, so an id that was added twice still leaves
				// one copy.
				if (Integer.parseInt(selectVec.elementAt(j).toString()) == email_object.id) {
					selectVec.removeElementAt(j);
					break;
				}
			}

		} else {
			selectVec.addElement(Integer.toString(email_object.id));
		}
	}

	// 查是否有宝石
	private boolean existStone(byte b) {
		boolean flag = false;
		for (int i = 0; gameWorld.stone != null && i < gameWorld.stone.length; i++) {
			if (gameWorld.stone[i].gridIndex == b) {

				flag = true;
				break;
			}
		}

		return flag;
	}


	private void fillEnemyList(UI_List uI_List) {// 敌人列表
		if (uI_List != null && gameWorld.enemyList.size() != 0)
			for (int i = 0; i < gameWorld.enemyList.size(); i++) {
				// One ListItem is made per column. Column 0 shows the name, and the other columns
				// show fixed text. Grey marks a player who is offline.
				ListItem a[] = new ListItem[uI_List.getColumn()];
				Friend friend = (Friend) gameWorld.enemyList.elementAt(i);
				for (int j = 0; j < uI_List.getColumn(); j++) {
					a[j] = new ListItem(uI_List);
					int type = -1;
					byte relation = friend.relation;
					// 是师徒
					if (friend.relation == 2) {
						if (friend.subRelation == 5) { // 师傅
							type = 2;
						} else {
							// 徒弟
							type = 3;
						}
					} // 是夫妻
					else if (friend.relation == 4) {

						if (friend.subRelation == 7) { // 老公
							type = 4;
						} else {
							// 老婆
							type = 5;
						}
					} // 是明教教主
					else if (friend.relation == 5) {
						// 教主
						type = 6;
					}

					a[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888 }, new String[] { j == 0 ? friend.name : "职业" }, null, 0xffffffff, -1, null, j == 0 ? false : true);
				}
				uI_List.addChoice(a);
			}

	}


	private UI_ChoiceBox getUI_ChoiceBox(int index) {
		return (UI_ChoiceBox) ui.getUI((byte) index);
	}

	private UI_CommandButtom getUI_CommandButtom(int index) {

		return (UI_CommandButtom) ui.getUI((byte) index);
	}

	private UI_TitleBar getUI_TitleBar(int index) {

		return (UI_TitleBar) ui.getUI((byte) index);
	}

	private UI_TextBox getUI_TextBox(int index) {

		return (UI_TextBox) ui.getUI((byte) index);
	}

	// 填充好友列表
	private void fillFriendsInList(UI_List uI_List) {
		if (uI_List != null) {
			for (int i = 0; i < gameWorld.friendsList.size(); i++) {
				ListItem a[] = new ListItem[uI_List.getColumn()];
				Friend friend = (Friend) gameWorld.friendsList.elementAt(i);
				for (int j = 0; j < uI_List.getColumn(); j++) {
					a[j] = new ListItem(uI_List);
					// Maps relation and subRelation to a row of RELATION_NAME[0].
					// Master/apprentice gives 2 or 3, spouses give 4 or 5, relation 5 gives 6. Any
					// other value is used as it stands, so it must be a valid index.
					byte relation = friend.relation;
					// 是师徒
					if (friend.relation == 2) {
						if (friend.subRelation == 5) { // 师傅
							relation = 2;
						} else {
							// 徒弟
							relation = 3;
						}
					}
					// 是夫妻
					else if (friend.relation == 4) {

						if (friend.subRelation == 7) { // 老公
							relation = 4;
						} else {
							// 老婆
							relation = 5;
						}
					}
					// 是明教教主
					else if (friend.relation == 5) {
						// 教主
						relation = 6;
					}

					a[j].Init(null, new int[] { friend.online == 1 ? 0xffffff : 0x888888 }, new String[] { j == 0 ? friend.name : ClientConstants.RELATION_NAME[0][relation] }, null, 0xffffffff, -1, null, j == 0 ? false : true);
				}
				uI_List.addChoice(a);
			}
		}
	}

	/**
	 * Paints the quest detail: wrapped quest text on the left, and on the right a reward list
	 * whose first wenAndWu[0] rows are text rewards and the next wenAndWu[1] rows are item
	 * rewards. It also sets maxRowNumOfenWuJiangLi and fills missionWuPin, which are read
	 * elsewhere.
	 */
	private void functionPaintQuestDetial(byte singleTaskShowIndex, byte dialoum, byte getmissionLocalIndex, Graphics g) {
		int wenYiHeigth = tagLineNum * Defaults.sfh + 14;
		int wenWujW = 180;
		int wuPinOffset = 28;
		// 确定画笔的X轴偏移
		int add = wenWujW;
		UtilGraphics.paintDialog_SplitFloating_H2(g,gameWorld.renWuName == null ? "" : gameWorld.renWuName, wenWujW);
		UtilGraphics.paintPanel3(g, Defaults.DIALOG_LEFTX + wenWujW - 1, 32, 181, 200);
		int comBtGH = Defaults.CANVAS_WW;

		int wuPinOffsetY = wenYiHeigth + wuPinOffset;
		wuPinOffsetY -= 10;
		int canvasWH = Defaults.DIALOG_LEFTX + 5;
		if (gameWorld.tagStr != null) {
			gameWorld.tagStr.paint(canvasWH, 32, gameWorld.tagStr.tagStartIndex, gameWorld.tagStr.tagStartIndex + tagLineNum - 1 > gameWorld.tagStr.getTotalLine() ? gameWorld.tagStr.getTotalLine() : gameWorld.tagStr.tagStartIndex + tagLineNum - 1, g,
					-1, false);

			UtilGraphics.drawScrolBar(gameWorld.tagStr.getTotalLine() - Defaults.linesOfScreen + 1, 1, gameWorld.tagStr.tagStartIndex, Defaults.CANVAS_WW - 14 - 2, 38, Defaults.linesOfScreen * Defaults.sfh, g);
		}

		if (gameWorld.renWuJiangLiName != null) {
			int wenYiHeigth1 = Defaults.sfh + 20;
			int wuPinHeight = Defaults.sfh + 3;
			add += canvasWH;
			// Counts the reward rows that fit in the 200-pixel panel. With sfh 16: (200 - 36 - 4)
			// / 19 - 1 = 7 rows.
			int maxRowNum = (byte) ((200 - wenYiHeigth1 - 4) / wuPinHeight - 1);
			maxRowNumOfenWuJiangLi = (byte) maxRowNum;

			// 绘制奖励标题
			UtilGraphics.drawString("任务奖励", add, 36 + 5, TOP_LEFT, -1, 14327619, g);
			// 绘制文物行
			int max = 0;
			int min = 0;
			// Picks the visible window [min, max) of reward rows. The whole list is shown if it
			// fits. Otherwise the window scrolls so the focused row (counted from wenAndWuIndex or
			// wenAndWu[0], plus singleTaskShowIndex) stays on the last visible line. max is capped
			// at the total row count.
			if (gameWorld.renWuJiangLiName.length <= maxRowNumOfenWuJiangLi) {
			min = 0;
			max = gameWorld.renWuJiangLiName.length;
			}else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
				if (wenAndWuIndex < maxRowNumOfenWuJiangLi) {
					max = maxRowNumOfenWuJiangLi;
					min = 0;
				}else {
					// With 7 visible rows and a focus at row 9, min = 9 - 6 = 3 and max = 10.
					min = wenAndWuIndex+singleTaskShowIndex-(maxRowNumOfenWuJiangLi-1);
					max = min+ maxRowNumOfenWuJiangLi;
					if (max > gameWorld.wenAndWu[0]  + gameWorld.wenAndWu[1] ) {
						max = gameWorld.wenAndWu[0]  + gameWorld.wenAndWu[1] ;
					}
				}
			}else if (gameWorld.wenAndWu[0] + singleTaskShowIndex < maxRowNumOfenWuJiangLi) {
				max = maxRowNumOfenWuJiangLi;
				min = 0;
			}else{
				min = gameWorld.wenAndWu[0] + singleTaskShowIndex - maxRowNumOfenWuJiangLi + 1;
				max = min + maxRowNumOfenWuJiangLi;
				if (max > gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] ) {
					max = gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] ;
				}
			}
			int wuPinAddYY = 36 + wenYiHeigth1;
			// The focus bar is drawn only when getmissionLocalIndex is 1, and only when there is
			// something past the first page to select.
			if (getmissionLocalIndex == 1) {
				if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
					if (gameWorld.wenAndWu[0] != maxRowNumOfenWuJiangLi || gameWorld.wenAndWu[1] > 0) {
						UtilGraphics.drawFocuseBar(g, add + 30, wuPinAddYY + (wenAndWuIndex+singleTaskShowIndex - min) * wuPinHeight  -2, 160, Defaults.sfh + 4);
					}
				} else {
					if (gameWorld.wenAndWu[1] > 0) {
						UtilGraphics.drawFocuseBar(g, add + 30, wuPinAddYY + (gameWorld.wenAndWu[0] + singleTaskShowIndex - min) * wuPinHeight + 3, 160, Defaults.sfh + 4);
					}
				}
			}

			UtilGraphics.paintLevelIcon(g, add, 36 + wuPinHeight + 5, gameWorld.curruntMissionStarLevel, -1);
			// missionWuPin is sized only once, from the first item count seen. It is not rebuilt
			// if a later quest has more item rewards.
			if (missionWuPin == null && gameWorld.wenAndWu[1] != 0) {
				missionWuPin = new int[gameWorld.wenAndWu[1]][4];
			}
			// Rows below wenAndWu[0] index the text rewards. Higher rows are items, and i -
			// wenAndWu[0] is their slot in missionWuPin.
			for (int i = min; i < max; i++) {

				int singleTaskShowY = wuPinAddYY + (i - min) * wuPinHeight;
				if (i < gameWorld.wenAndWu[0]) {
					// Money, gift money and title rewards draw the label and value separately. Any
					// other text reward has its number appended to its name.
					if (gameWorld.renWuJiangLiName[i].startsWith("金钱")) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintMoney(g, gameWorld.renWuJiangLiInt[i][0], add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, false);
					} else if (gameWorld.renWuJiangLiName[i].startsWith("礼金")) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintMoneyOther(null, gameWorld.renWuJiangLiInt[i][0], add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, (byte) 1, -1, g);
					}else if(gameWorld.renWuJiangLiName[i].startsWith("称号")){
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiTitle, add + Defaults.sf.stringWidth(gameWorld.renWuJiangLiName[i]), singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					} else {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + gameWorld.renWuJiangLiInt[i][0], add, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					}
				} else {

					// renWuJiangLiInt[i][0] chooses how a row is drawn: 0 or more is an item icon,
					// -1 is a buff icon, -2 is text only. Column 0 equal to 0 also switches on the
					// quality colours indexed by column 4.
					if (gameWorld.renWuJiangLiInt[i][0] >= 0) {
						// Records each item row's x, y, width and height so the same rectangle can
						// be matched later.
						missionWuPin[i - gameWorld.wenAndWu[0]][0] = add;
						missionWuPin[i - gameWorld.wenAndWu[0]][1] =  singleTaskShowY ;
						missionWuPin[i - gameWorld.wenAndWu[0]][2] = wenWujW;
						missionWuPin[i - gameWorld.wenAndWu[0]][3] = wuPinHeight;
						paintRoleGoodsIcon(String.valueOf(gameWorld.renWuJiangLiInt[i][2]), add, singleTaskShowY +2, g, gameWorld.renWuJiangLiInt[i][0] == 0 ? ClientConstants.QUALITYCOLOR_IMG[gameWorld.renWuJiangLiInt[i][4]] : 0, gameWorld.renWuJiangLiInt[i][0] == 0 ? ClientConstants.QUALITYCOLOR2[gameWorld.renWuJiangLiInt[i][4]] : 0, 0, gameWorld.renWuJiangLiInt[i][8] == 1 && gameworld_user.grade >= gameWorld.renWuJiangLiInt[i][7] ? true : false, false);
						if (gameWorld.renWuJiangLiInt[i][9] == 1) {
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, add+10, singleTaskShowY, TOP_LEFT);
						} else if (gameWorld.renWuJiangLiInt[i][6] == 1) {
							g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, add+10, singleTaskShowY, TOP_LEFT);
						}
						if (gameWorld.renWuJiangLiInt[i][5] == 1) {
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1 ? " x" + gameWorld.renWuJiangLiInt[i][3] : "") + "[选择]", add+20, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						} else {
							UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][3] > 1 ? " x" + gameWorld.renWuJiangLiInt[i][3] : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						}
						UtilGraphics.paintAlertAtCommand("详情", g);
					} else if (gameWorld.renWuJiangLiInt[i][0] == -1) {
						UtilGraphics.drawIconBuff(add, singleTaskShowY + 4, (short) gameWorld.renWuJiangLiInt[i][2],  g);
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][5] == 1 ? "[选择]" : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
						UtilGraphics.paintAlertAtCommand("详情", g);

					} else if (gameWorld.renWuJiangLiInt[i][0] == -2) {
						UtilGraphics.drawString(gameWorld.renWuJiangLiName[i] + (gameWorld.renWuJiangLiInt[i][5] == 1 ? "[选择]" : ""), add+30, singleTaskShowY, TOP_LEFT, 0, 14327619, g);
					}

				}

			}
			// The scroll bar appears only when some reward rows are hidden.
			if (gameWorld.wenAndWu[0] + gameWorld.wenAndWu[1] > max - min) {
				UtilGraphics.drawScrolBar(gameWorld.renWuJiangLiName.length, maxRowNumOfenWuJiangLi, singleTaskShowIndex, Defaults.CANVAS_W - 2, wuPinAddYY, maxRowNumOfenWuJiangLi * Defaults.sfh, g);
			}
		}
			// A non-zero dialogId adds an accept or complete button and registers it as pointer
			// button 1 at the same coordinates.
			if(dialogId != 0){
				if(gameWorld.getOrGiveMission == 2){
					add = Defaults.DIALOG_LEFTX + wenWujW;
					UtilGraphics.paintCommandButton(g, "接受任务",add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20, false);
				}else{
					add = Defaults.DIALOG_LEFTX + wenWujW;
					UtilGraphics.paintCommandButton(g, "完成任务",add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20, false);
				}
			PointerUtil.setButtonCoordinate(1, add+((wenWujW - Defaults.sfh *4)>> 1), 232 - Defaults.sfh - 2, Defaults.sfh * 4, 20);	
		}
	}

	private void functionPaintRoleOutfitOnAndInpack(Graphics g) {// 获得人物信息中，画人物和饰品
		gameworld_user.drawOut(g, Device.outFit_roleX, Device.outFit_roleY, SpriteDir, 3);
	}

	private void functionPaintSaleInputNum(String str, int needNum, String inputOfNumPack, Graphics g) {
		int texterW = 160;
		int h = sfh;
		int hh = h << 2;
		// PAINT PANEL
		int w = str.length() * Defaults.hzWidth + 10;
		// Panel width is the text width plus 10, capped at the canvas width minus 160 and raised
		// to at least CANVAS_WW + 10.
		if (w > Defaults.CANVAS_W - texterW) {
			w = Defaults.CANVAS_W - texterW;
		} else {
			w = str.length() * Defaults.hzWidth + 10;
		}
		if (w < Defaults.CANVAS_WW) {
			w = Defaults.CANVAS_WW + 10;
		}
		int panelX = (Defaults.CANVAS_W - w) >> 1;
		String[] arrayString = UtilString.split(str, w - 10);
		int panelH = arrayString.length * h + 80;
		int panelY = (CANVAS_H - panelH) >> 1;
		UIPainter.getInstance().drawPanel((byte) 7, panelX , panelY, w, panelH);
		for (int i = 0; i < arrayString.length; i++) {
			UtilGraphics.drawString(arrayString[i], panelX + 5, panelY + 10 + h * i, 0x14, -1, 0xDA9F43, g);
		}
		int tyepStringHeight = panelY + 10 + h * (arrayString.length);
		UtilGraphics.drawString("输入数量", panelX + 5, tyepStringHeight, 0x14, -1, 0xDA9F43, g);
		g.setColor(0xFFFFFF);
		int inputX = panelX + 3;
		UIPainter.getInstance().drawPanel((byte) 20, inputX + hh, tyepStringHeight, hh, h);
		// Stores the input box rectangle so later input handling can hit-test it. The rectangle
		// must be written before the box is painted, on every frame.
		inputArea[0] = inputX + hh;
		inputArea[1] = tyepStringHeight;
		inputArea[2] = hh;
		inputArea[3] = h;
		if (needNum != -1) {
			UtilGraphics.drawString("/" + needNum, inputX + (hh << 1) + 5, tyepStringHeight, 0x14, -1, 0xDA9F43, g);
		}
		paintInputBox(g, inputX + hh, tyepStringHeight);

		inputText.paint(g);
		UtilGraphics.drawString(inputOfNumPack, inputX + hh, tyepStringHeight, 0x14, -1, ClientPalette.BOX_INPUT_FONT_COLOR, g);
		UtilGraphics.paintAlertCommand(panelY + panelH - 35, Defaults.CANVAS_W - (inputX << 1), Defaults.CommandString[0], Defaults.CommandString[1], g);

	}

	// 左右键对行列子菜单的控制

	private void functionPressedUDLR(byte length) {
		byte subTaskNum = userpack.oneLineNum;
		// With length 0 the keys do nothing. Left and right wrap around the ends. Up and down move
		// one row of userpack.oneLineNum items and stop at the edges.
		if (length == 0) {

		} else if (keyCode == -3) {
			if (pageOfDialog == 0) {
				pageOfDialog = (byte) (length - 1);
			} else {
				pageOfDialog--;
			}
			// 启动弹窗
			startShowTopAletIntro();

		} else if (keyCode == -4) {
			if (pageOfDialog == length-1) {
				pageOfDialog = 0;
			} else {
				pageOfDialog++;
			}

			// 启动弹窗
			startShowTopAletIntro();

		} else if (keyCode == -2) {
			if (pageOfDialog + subTaskNum < length) {
				pageOfDialog += subTaskNum;
				startShowTopAletIntro();
			}
		} else if (keyCode == -1) {
			if (pageOfDialog >= subTaskNum) {
				pageOfDialog -= subTaskNum;
				startShowTopAletIntro();
			}
		}
	}

	private RoleGoods getGoodsFromPack(byte pagetype, byte x, byte y) {
		// The slot index assumes five items per row: x 2, y 3 gives slot 13.
		return userpack.getGoodsFromPack(pagetype, (byte) (x * 5 + y));
	}

	// 返回单例

	public static GameScreen getInstance() {
		// This is a lazy singleton. It is not synchronized, so the first call must come from a
		// single thread.
		if (gameScreen == null) {
			gameScreen = new GameScreen();
		}
		return gameScreen;
	}

	// 列表获得道具类型，返回包裹中的格子号

	private byte getItemBlockId(byte listId, byte index) {
		byte index2 = 0;
		if (listId == 0) {
			// List 0 is remapped through EQUE_POST_MAP. Every other list uses index directly.
			index2 = EQUE_POST_MAP[index];
		} else {
			index2 = index;
		}
		return index2;
	}

	// 列表获得道具类型，商店类型
	private byte getItemType(byte listId) {
		return listId == 0 ? (byte) 1 : (byte) 0;
	}

	private byte getPackPaintLineNum(byte packid) {
		int lineNum = 0;
		if (packid == (byte) 0) {
			lineNum = getLineNum(userpack.maxOutfitNum, (byte) 5);
		} else if (packid == 1) {
			lineNum = getLineNum(userpack.maxDrugNum, (byte) 5);
		} else if (packid == 2) {
			lineNum = getLineNum(userpack.maxMaterialNum, (byte) 5);
		} else if (packid == 3) {
			lineNum = getLineNum(userpack.maxQuestNum, (byte) 5);
		} else if (packid == 4) {
			lineNum = getLineNum(userpack.maxMiscNum, (byte) 5);
		}
		return (byte) lineNum;
	}
	// 列表获得道具类型，返回最大道具数目
	private byte getPackPaintMaxNum(byte packid) {

		byte maxNum = 0;
		if (packid == (byte) 0) {
			maxNum = (byte) userpack.maxOutfitNum;
		} else if (packid == 1) {
			maxNum = (byte) userpack.maxDrugNum;
		} else if (packid == 2) {
			maxNum = (byte) userpack.maxMaterialNum;
		} else if (packid == 3) {
			maxNum = (byte) userpack.maxQuestNum;
		} else if (packid == 4) {
			maxNum = (byte) userpack.maxMiscNum;
		}

		return (byte) maxNum;
	}

	private byte getPageNum(short arrayLength) {
		byte q ;
		byte shang = Defaults.linesOfScreen;
		// Number of pages at linesOfScreen lines each, rounding up. A length of 0 still gives 1
		// page. With 8 lines, 17 gives 3.
		q =arrayLength % shang == 0 && arrayLength > 0 ? (byte) (arrayLength / shang) : (arrayLength < shang ? 1 : (byte) (arrayLength / shang + 1));
		return q;
	}

	// 获得NPC功能的类型
	private byte[] getRoleFunction(Friend friend) {
		return (friend != null && friend.relation == 5) ? roleFunctionOfGM : null;
	}

	// 获得滚动界面的位置，滚回屏幕显示的位置
	public static int[] getScrollStartAndEnd(int allNum, int oneLineNum, int scrollIndex) {
		int[] result2 = new int[2];

		if (allNum > oneLineNum) {
			if (scrollIndex + 1 > oneLineNum) {

				result2[0] = (scrollIndex + 1 - oneLineNum);
				result2[1] = result2[0] + oneLineNum;

			} else {
				result2[0] = 0;
				result2[1] = oneLineNum;

			}
		} else {
			result2[0] = 0;
			result2[1] = allNum;
		}

		return result2;
	}
	// 显示任务页面的角色开始任务列表

	private void getShowRoleQuest(byte locationGridId, byte questIndex) {
		missionList = gameWorld.refreshMession(locationGridId);
		// questIndex must be a valid row of the refreshed missionList. Column 3 selects the NPC
		// list.
		missionColor = missionList != null ? gameWorld.refreshMessionNpcList(locationGridId, missionList[questIndex][3]) : null;
	}

	// 获得宝石所在的索引
	private byte getStoneIndex(byte x) {
		// Returns the index of the stone on grid x. When there is none it also returns 0, so call
		// existStone first.
		byte b = (byte) 0;
		for (byte i = 0; gameWorld.stone != null && i < gameWorld.stone.length; i++) {
			if (gameWorld.stone[i].gridIndex == x) {
				b = i;
				break;
			}
		}

		return b;
	}


	/**
	 * Game screen canvas. It holds the current dialog UI in ui (with ui2 as a second, detail UI) and
	 * builds each dialog from a .bin layout before filling its widgets by index.
	 */


	// 记录选中项
	// 选项列表焦点
	// 选择列表的焦点
	public byte focusOfList = 0;

	/** 当前页数 */
	// 选中项
	// 第一级的标签页
	// 对话框的页数
	public byte pageOfDialog = 0;

	/**
	 * Maps updateType to a bracketed label: 0 gives the 普通 label, 1 gives 吉星, 2 gives 保底. Any
	 * other value gives an empty string, with no brackets.
	 */
	private String getUpDateTypeName() {

		String s = "";
		if (updateType == 0) {
			s = "普通";
		}  else if (updateType == 2){
			s="保底";	
		} else if (updateType == 1) {
			s = "吉星";
		}

		if (!s.equals(""))
			s = "(" + s + ")";
		return s;
	}

	/**
	 * Returns true only when a choice menu should be shown. Outfits for which isYaoshiOrBeishi is
	 * true always return false. Below BOUNDARIES_NORMAL the type is forced to 0, and at
	 * BOUNDARIES_COBOLLI or above it is forced to 2.
	 */
	private boolean getUpdateTypeMenu(RoleGoods goods) {
		if(((RoleOutfit)goods).isYaoshiOrBeishi()){
			return false;
		}else{
		byte temp;
			temp= goods.getUpGrade();
		if (temp < BOUNDARIES_NORMAL) {
			updateType=0;
		} else if (temp < BOUNDARIES_COBOLLI) {
			// Only grades in [BOUNDARIES_NORMAL, BOUNDARIES_COBOLLI) build a menu. With the
			// defaults 1 and 9, grades 1 to 8 get the two-option menu.
			menu = new UI_Menu(new String[] {"普通强化","吉星强化"});
		} else {
			updateType=2;
		}

		// menu is a field, so a menu left over from an earlier call also makes this return true.
		if (menu != null) {
			// Clamps the preselected entry to the menu size. updateType 2 on the two-item menu
			// falls back to index 0.
			menu.index = updateType >= 0 && updateType < menu.leng ? updateType : 0;
			return true;
		} else
			return false;
		}
	}

	// 菜单框类型
	UI_Menu menu = null;

	/**
	 * Parses chatContent as an int. Any parse failure, including null input, yields 0.
	 */
	private int getnum() {
		int tries = 0;
		try {
			tries = Integer.parseInt(chatContent);
		} catch (Exception e) {
		}
		return tries;
	}

	/**
	 * If new mail is flagged, clears the flag and requests the mailbox. Otherwise it resets the
	 * receive state and drops the current UI.
	 */
	private void gotoMailBox() {
		if (gameWorld.EMAIL_NEW_has) {
			gameWorld.EMAIL_NEW_has = false;
			gameWorld.send_EMAIL_RECEIVE();
		} else {
			EMAIL_RECEIVE_state = 0;
			ui = null;
		}
	}

	// Binary search over a sorted array; when seek is absent, settles on a nearby closest element
	public static int halfFindMethod(int a[], int seek, int begin, int end) {
		int middle = (begin + end) / 2;
		if (begin <= end) {
			if (seek == a[middle]) {
				// found
			} else if (seek < a[middle]) {
				middle = halfFindMethod(a, seek, begin, middle - 1);
			} else if (seek > a[middle]) {
				middle = halfFindMethod(a, seek, middle + 1, end);
			}
		} else {
			// Reached when begin > end: middle sits near where seek would be inserted. The
			// neighbour indices are clamped to [0, a.length-1] so the array is not overrun at
			// either end.
			if (seek - a[middle - 1 > 0 ? middle - 1 : 0] > a[middle + 1 > a.length - 1 ? a.length - 1 : middle + 1]
					- seek) {
				middle = middle + 1 > a.length - 1 ? a.length - 1 : middle + 1;
			} else {
				middle = middle - 1 > 0 ? middle - 1 : 0;
			}
			// Keeps whichever of the chosen neighbour and the midpoint of the final empty range is
			// closer to seek. Example: with a={10,20,30} and seek=24, the result is index 1 (20).
			if (Math.abs(seek - a[middle]) > Math.abs(a[(begin + end) / 2] - seek)) {
				middle = (begin + end) / 2;
			}
			return middle;
		}
		return middle;
	}

	/**
	 * Builds the activity calendar with one page per weekday. Index 0 of activityIdList is Sunday,
	 * matching wekName, so at most seven entries are expected.
	 */
	private void initActivity() {
		byte acT = gameWorld.activityType;
		int activityIdList[][] = gameWorld.activityIdList;
		ui = new GameUI();
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.init("/data/ui/Activity_Calendar.bin");
		int col[] = { Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE, Defaults.C_RED_BUSY, 0xDA9F43 };
		String[] idv = { "名称", "时间", "精力" };

		String[] idv0 = { "名称", "时间", "状态" };
		if (acT == 0) {
			// Type 0 shows an on/off status column instead of the energy column.
			idv = idv0;
		}

		int length = activityIdList.length;
		if (length > 0) {
			if (gameWorld.activityType == 1 || acT == 0) {
				String wekName[] = { "星期日", "一", "二", "三", "四", "五", "六" };
				for (byte i = 0; i < length; i++) {
					UI_PageLable u2 = getUI_PageLable(i);
					u2.setLabel(wekName[i]);

					// A day with no activities keeps its labelled page but gets an empty list.
					if (activityIdList[i] == null || activityIdList[i].length == 0) {
						continue;
					}
					int itemnum = activityIdList[i].length;
					if (itemnum > 0) {
						UI_List uiList = u2.getUI_List(0);
						uiList.adaptionH((short) (u2.gu.h - 4));
						uiList.setTitle(idv);
						initActivityOneDay(i, itemnum, col, gameWorld.activityState[i], uiList);
					}

				}
			}
			// Focus type 10 is a page label, whose inner content is hidden before switching focus
			// to today.
			UI_Super u = ui.getUI(ui.focus);
			if (u.type == 10) {
				((UI_PageLable) u).showInside = false;
			}
			// 转到今天
			ui.setFocus(gameWorld.today);
		}
		ui.autoLayout();

	}

	/**
	 * Adds one row per activity of day i. activityState[q] indexes col, so it must be in the range
	 * 0 to 3.
	 */
	private void initActivityOneDay(byte i, int itemnum, int col[], byte activityState[], UI_List uiList) {
		for (byte q = 0; q < itemnum; q++) {
			ListItem[] lti = new ListItem[uiList.getColumn()];
			for (int m = 0; m < uiList.getColumn(); m++) {
				lti[m] = new ListItem(uiList);
				if (gameWorld.activityType == 0) {
					// For type 0, column 2 is derived from activityOpen and the other columns come
					// from ActivityDetail.
					lti[m].Init(null, new int[] { col[activityState[q]], col[activityState[q]], col[activityState[q]] },
							m == 2 ? new String[] { gameWorld.activityOpen[i][q] == 1 ? "开启" : "关闭" }
									: new String[] { gameWorld.ActivityDetail[i][q][m] },
							null, -1, -1, null, false);

				} else {
					lti[m].Init(null, new int[] { col[activityState[q]], col[activityState[q]], col[activityState[q]] },
							new String[] { gameWorld.ActivityDetail[i][q][m] }, null, -1, -1, null, false);

				}
			}
			uiList.addChoice(lti);
		}
	}

	private void initAuctionBrowse() {
		ui = new GameUI();
		ui.init("/data/ui/BidList.bin");
		ui.autoLayout();
		String[] name = { "名称", "数量", "时间" };
		InitPaiMaiHang(name);
		getUI_FunctionItem(2).showText = "竞标";
		getUI_FunctionItem(3).showText = "一口";
		getUI_FunctionItem(4).showText = "现有";
		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			UI_MoneyBox bid = getUI_MoneyBox(5);
			UI_MoneyBox sale = getUI_MoneyBox(6);
			bid.showType = 0;
			bid.money = gameWorld.bidPriceOfAuctionRoleGoods[0];

			sale.money = gameWorld.salePriceOfAuctionRoleGoods[0];
			sale.showType = 0;
			// A zero buyout price switches the box to showType 5 instead of showing an amount.
			if (sale.money == 0) {
				sale.showType = 5;
			}
		}
		int pageL = gameWorld.pageOfAuctionGoodsList;
		// Pulls a saved focus back inside the page count after the list shrinks. Example: with
		// pageL 3 and focus 5, focus becomes 2.
		if (pageL >= 1 && focusOfDialog >= pageL) {
			focusOfDialog = (byte) (pageL - 1);
		}
		UI_MoneyBox u = getUI_MoneyBox(7);
		u.showType = 0;
		u.money = gameworld_user.money;
		// Shrinks the list by 28 after layout so it does not overlap the price boxes. This must
		// stay after autoLayout, or layout would reset the height.
		getUI_List(0).h -= 28;
	}

	private void initAuctionBuy() {
		ui = new GameUI();
		ui.init("/data/ui/auctionMySaleList.bin");
		String[] name = { "名称", "数量", "时间" };
		InitPaiMaiHang(name);

		getUI_FunctionItem(2).showText = "竞标人：";
		getUI_FunctionItem(3).showText = "竞标价：";
		getUI_FunctionItem(4).showText = " ";

		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[0];
			getUI_MoneyBox(5).money = gameWorld.bidPriceOfAuctionRoleGoods[0];
		}
		ui.autoLayout();
		getUI_List(0).h -= 28;
		// List focus 1 selects view state 1, and any other focus selects view state 0.
		if (focusOfList == 1) {
			viewStateOfDialog = 1;
		} else {
			viewStateOfDialog = 0;
		}

	}

	/**
	 * Replaces any previous detail UI so its resources are released first. The index must be valid
	 * for all the auction arrays, and the goods entry may be null.
	 */
	private void initAuctionGoodDetailBin(final int focusOfDialogL2) {
		if (ui2 != null) {
			ui2.release();
			ui2 = null;
		}
		ui2 = new GameUI();
		ui2.init("/data/ui/auctionGoodDetail.bin");
		UI_GoodBox good = (UI_GoodBox) ui2.getUI((byte) 0);
		good.gs = this;
		if (this.gameWorld.auctionRoleGoods[focusOfDialogL2] != null) {
			good.GoodItem = this.gameWorld.auctionRoleGoods[focusOfDialogL2];
			good.isFocus = false;
			GameWorld.getOneGoodIcon(this.gameWorld.auctionRoleGoods[focusOfDialogL2].getType(),
					this.gameWorld.auctionRoleGoods[focusOfDialogL2].getIconId());
			byte color = this.gameWorld.auctionRoleGoods[focusOfDialogL2].getColor();
			color = (byte) (21 + color);
			((UI_FunctionItem) ui2.getUI((byte) 1)).showText = this.gameWorld.auctionRoleGoods[focusOfDialogL2]
					.getName();
		}
		((UI_FunctionItem) ui2.getUI((byte) 2)).showText = "剩余时间：";
		int time = this.gameWorld.endTimeOfAuctionRoleGoods[focusOfDialogL2];
		// Remaining time is in seconds. Under an hour it shows whole minutes, otherwise whole
		// hours, truncated: 5400 shows as 1 hour.
		if (time < 3600) {
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = (time/60) + "分钟";
		} else {
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = (time/3600) + "小时";
		}
		((UI_FunctionItem) ui2.getUI((byte) 4)).showText = "出售者：";
		((UI_FunctionItem) ui2.getUI((byte) 5)).showText = this.gameWorld.nameOfAuctionSaler[focusOfDialogL2];
		((UI_FunctionItem) ui2.getUI((byte) 6)).showText = "竞标价：";
		((UI_FunctionItem) ui2.getUI((byte) 8)).showText = "一口价：";

		UI_MoneyBox bid = (UI_MoneyBox) ui2.getUI((byte) 7);
		bid.money = this.gameWorld.bidPriceOfAuctionRoleGoods[focusOfDialogL2];

		UI_MoneyBox sale = (UI_MoneyBox) ui2.getUI((byte) 9);
		sale.money = this.gameWorld.salePriceOfAuctionRoleGoods[focusOfDialogL2];
		if (sale.money == 0) {
			sale.showType = 5;
		}
		((UI_FunctionItem) ui2.getUI((byte) 10)).showText = "出价者：";
		((UI_FunctionItem) ui2.getUI((byte) 11)).showText = this.gameWorld.nameOfAuctionBuyer[focusOfDialogL2];
		initTempUser();
		ui2.autoLayout();
	}

	private void initAuctionTakeout() {
		ui = new GameUI();
		ui.init("/data/ui/bidList_storage.bin");
		String[] name = { "名称", "数量" };
		InitPaiMaiHang(name);
		moneyOfAuctionGoods = 0;

		String str = "";

		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			// saleTypeOfAuction selects the settlement message. Cases 0 and 4 both report a sale,
			// at the buyout price and at the bid price respectively. Unknown types leave the text
			// empty.
			switch (gameWorld.saleTypeOfAuction[0]) {
			case 0:
				str = "您已经成功卖出了" + gameWorld.auctionRoleGoods[0].getName() + "，成交价格为："
						+ Util.getMoney(gameWorld.salePriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 1:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "的竞标失败。";
				break;
			case 2:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "的竞标已成功。";
				break;
			case 3:
				str = "您的" + gameWorld.auctionRoleGoods[0].getName() + "未卖出。";
				break;
			case 4:
				str = "您已经成功卖出了" + gameWorld.auctionRoleGoods[0].getName() + "，成交价格为："
						+ Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 5:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "一口价购买成功。";
				break;
			}
		}
		getUI_TextBox(1).setString(str);
		getUI_CommandButtom(2).showText = "领取";

		ui.autoLayout();
	}

	private void initDepotByBin() {
		ui = new GameUI();
		ui.init("/data/ui/depot.bin");
		UI_GoodsBox box = getUI_GoodsBox(0);
		box.setGameScreen(this);
		box.setMultiSelect(true);
		box.setBoxs(gameWorld.depotNpcGoodsList);
		initRolePackage((byte)2,(byte)2);
		// Package pages 2 to 6 allow multi-select, the same as the depot box.
		for (byte i = 2; i < 7; i++) {
			UI_GoodsBox boxl = getUI_GoodsBoxInPageLabel(i, 0);
			boxl.setMultiSelect(true);
		}
		getUI_CommandButtom(1).showText = "仓库扩容";
		getUI_CommandButtom(7).showText = "包裹扩容";
		getUI_CommandButtom(8).showText = "取出";
		ui.autoLayout();
	}

	private void initDialogAtrributionRole(){
		// Attribute data is refreshed before the pages read it.
		gameWorld.funcRefreshAtrrbuite();
		ui = new GameUI();
		ui.init("/data/ui/RoleAttribute.bin");
		getUI_FunctionItem(5).showText = "名称：" + gameworld_user.name;
		getUI_FunctionItem(6).showText = "门派：" + ClientConstants.OCCUPATION_NAMES[gameworld_user.job];
		getUI_FunctionItem(7).showText = "等级：" + gameworld_user.grade + "级" + "  ";
		
		
		String[][][] roleAttriInfo = null;
		int[][][] roleAttriInfoColor = null;
		Image[][] bufInfoIcon = null;
		int[] maoHaoBlackBarColorList = {0x73D3C8, 0xDA9F43};
		
		// Page 0 adds no list and page 2 is a tree. Page 1 joins the fight and element attributes,
		// page 3 shows honour name/value pairs, and page 4 lists active buffs with icons.
		for(byte i=0; i < attributeMenu.length; i++){
			UI_PageLable u = getUI_PageLable(i);
			u.setLabel(attributeMenu[i]);
			switch(i){
			case 0:
				
				break;
			case 2:{
				UI_Tree tree = (UI_Tree)u.gu.getUI((byte)0);
				tree.h = (short)(u.gu.h - 4);
				tree.init(gameWorld.strRoleAttriTitleName, gameWorld.strRoleAttriTitleDetails, null, gameWorld.colorList);
			}
			break;
			default:
			{
				UI_List uilist = (UI_List)u.gu.getUI((byte)0);
				uilist.adaptionH((short)(u.gu.h - 4));
				
				String[][][] roleAttriInfoPlus = null;
				int[][][] roleAttriInfoColorPlus = null;
				int totallen = 0;
				switch(i){
				case 1:
				{
					int len1 = gameWorld.StringFightAtrrbuite.length;
					int len2 = gameWorld.elementInfo.length;
					totallen = len1 + len2;
					roleAttriInfoPlus = new String[totallen][][];
					roleAttriInfoColorPlus = new int[totallen][][];
					
					for(int j=0; j < totallen; j++){
						if(j < len1){
							roleAttriInfoPlus[j] = new String[][]{gameWorld.StringFightAtrrbuite[j]};
							roleAttriInfoColorPlus[j] = new int[][]{gameWorld.StringFightAtrrbuiteColor[j]};
						}else{
							roleAttriInfoPlus[j] = new String[][]{gameWorld.elementInfo[j - len1]};
							roleAttriInfoColorPlus[j] = new int[][]{gameWorld.elementInfoColor[j - len1]};
						}
						
					}
				}
				break;
				case 3:{
					int len1 = gameWorld.atrrbuiteStringRongYu.length;
					totallen = len1;
					roleAttriInfoPlus = new String[len1][][];
					roleAttriInfoColorPlus = new int[len1][][];
					for(int j=0; j < len1; j++){
						String s1 = gameWorld.atrrbuiteStringRongYu[j];
						String s2 = "：" + gameWorld.atrrbuiteStringRongYuShuZhi[j];
						roleAttriInfoPlus[j] = new String[][]{new String[]{s1, s2}};
						roleAttriInfoColorPlus[j] = new int[][]{maoHaoBlackBarColorList};
					}
				}
				break;
				case 4:
					uilist.setTitle(new String[]{"状态名称", "持续时间"});
					
					roleAttriInfo = new String[gameWorld.roleBufOn.size()][][];
					roleAttriInfoColor = null;
					bufInfoIcon = new Image[gameWorld.roleBufOn.size()][];

					for(int t=0;t<gameWorld.roleBufOn.size();t++){
						Buf tb = ((Buf)gameWorld.roleBufOn.elementAt(t));
						roleAttriInfo[t] = new String[uilist.getColumn()][];
						bufInfoIcon[t] = new Image[uilist.getColumn()];
						for(int x=0;x<uilist.getColumn();x++){
							roleAttriInfo[t][x] = new String[]{ x == 0 ? tb.name : tb.time};
							if( tb.iconId >= 0 )
							{
								// The high nibble of iconId selects the row and the low nibble the
								// column of the buff tile sheet. Example: 0x23 with xnum 8 gives
								// tile 19.
								final int index = (((tb.iconId>>4)&0xf) * Defaults.bufIcon.xnum)+ (tb.iconId&0xf);
								if (index < Defaults.bufIcon.tileImageList.length) {
									bufInfoIcon[t][x] = (x == 0 ? Defaults.bufIcon.tileImageList[index]: null);
								} else {
									bufInfoIcon[t][x] = null;
								}
							}
						}
					}			
					break;
				}
								
				// Only pages 1 and 3 set totallen. Page 4 keeps the roleAttriInfo it built, with
				// null colours.
				if(totallen > 0){
					
					roleAttriInfo = new String[totallen + 0][][];
					roleAttriInfoColor = new int[totallen + 0][][];
					if(roleAttriInfoPlus != null){
						for(int a=0; a < totallen; a++){
							roleAttriInfo[a] = roleAttriInfoPlus[a];
							roleAttriInfoColor[a] = roleAttriInfoColorPlus[a];
						}

					}
				
					// This loop runs zero times, so no extra property rows are added.
					for(int a=0; a < 0; a++){
						roleAttriInfo[totallen + a] = new String[][]{new String[]{gameWorld.RolePropertyAddedName[i][a], gameWorld.RolePropertyAddedValue[i][a]}};
						roleAttriInfoColor[totallen + a] = new int[][]{{0x73D3C8, gameWorld.RolePropertyAddedValueColor[i][a]}};
					}
				}
				
				boolean[] b = new boolean[uilist.getColumn()];
				for(int a=0; a < b.length; a++){
					if(a == 0){
						b[a] = false;
					}else{
						b[a] = true;
					}
				}
				uilist.init(bufInfoIcon, roleAttriInfo, roleAttriInfoColor, b);
				if(i == 4){
					// Assumes list row j matches buff j in roleBufOn.
					for( int j = 0; j < uilist.size(); j++)
					{
						Buf tb = (Buf)gameWorld.roleBufOn.elementAt(j);
						ListItem[] li = uilist.getItem(j);

						if(tb.UseState == true){
							li[1].setChoice(tb.Use,tb.UseState);
						}
					}					
				}
			}
			break;
			}
			if (i != 0) {
				u.gu.clearFocus();
			}
		}
		
		ui.clearFocus();

		// A one-shot request opens page 2 once, after which the flag is cleared.
		if(falgNpcOnce ){
			falgNpcOnce = false;
			ui.setFocus((byte)2);
			pageOfDialog = 2;
		}else{
			ui.setFocus((byte)0);
		}
		
		focusOfDialogL2 = -1;
		
		ui.autoLayout();
	}
	



	/**
	 * Game canvas that builds the dialog screens. Each initDialog method loads a UI layout file into
	 * ui and fills it from gameWorld or gameworld_user.
	 */

    
    private void initDialogAtrributionTitle() {
        menu = null;
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        byte i;
        UI_List uls = getUI_List(0);
        uls.highLightType = false;
        // The list is shortened by 28 so it stays clear of the space below it.
        uls.h -= (28);
        uls.setTitle(new String[]{"名称", "状态"});
        String[][] elements = new String[gameWorld.titleSize][uls.getColumn()];
        for (i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.titleName[i];
            elements[i][1] = gameWorld.titleState[i];
        }
        int[][] elementsColor = new int[gameWorld.titleSize][uls.getColumn()];
        for (i = 0; i < gameWorld.titleSize; i++) {
            // Each color row is replaced by a one-element array, so each row carries a single
            // color value.
            elementsColor[i] = new int[]{gameWorld.titleColor[i]};
        }
        uls.init(null, elements, elementsColor, null);
        ui.autoLayout();
        uls.y = (60);
    }

    private void initDialogBattleFieldInfo() {
        switch (gameWorld.battleFieldInfoType) {
            case 0:
                // An existing ui is reused, and init reloads its layout from the file.
                if (ui == null) {
                    ui = new GameUI();
                }
                ui.init("/data/ui/commList3.bin");
                UI_List uls = getUI_List(ui.getFocus());
                ui.setFocus(uls.id);
                ui.commandType = GameUI.CMD_TYPE_BOTH;
                short[] column_w = new short[3];
                // The first two columns each get a third of the width and the third column takes
                // the remainder, so the widths always add up to uls.w. For example, w=200 gives
                // 66, 66 and 68.
                column_w[0] = column_w[1] = (short) (uls.w / 3);
                column_w[2] = (short) (uls.w - column_w[0] - column_w[1]);
                uls.setColumn_W(column_w, uls.w);
                // 装载数据
                String title[] = gameWorld.bfInfoTitles;
                String elements[][] = new String[gameWorld.bfInfoLists.length][uls.getColumn()];
                int i, j;
                for (i = 0; i < elements.length; i++) {
                    // Only as many cells as there are titles are copied, so every bfInfoLists row
                    // must hold at least bfInfoTitles.length entries.
                    for (j = 0; j < title.length; j++) {
                        elements[i][j] = gameWorld.bfInfoLists[i][j];
                    }
                }
                uls.setTitle(title);
                uls.init(null, elements, null, null);
                break;
            // Types 2, 4, 5 and 6 share a two-page layout. Any type other than these and 0 leaves
            // ui as it was.
            case 2:
            case 4:
            case 5:
            case 6:
                if (ui == null) {
                    ui = new GameUI();
                }
                ui.init("/data/ui/battleFieldInfo.bin");
                // 第二页
                uls = (UI_List) getUI_PageLable(1).gu.getUI((byte) 0);
                ui.commandType = GameUI.CMD_TYPE_BOTH;
                // width 0,1 as average, the rest is for width 2
                short[] column_w2 = new short[3];
                // Same split as the single-page list: the third column absorbs the rounding
                // remainder so the row fills uls.w exactly.
                column_w2[0] = column_w2[1] = (short) (uls.w / 3);
                column_w2[2] = (short) (uls.w - column_w2[0] - column_w2[1]);
                uls.setColumn_W(column_w2, uls.w);
                // 获取表头
                String title1[] = gameWorld.bfInfoTitles;
                String elements1[][] = new String[gameWorld.bfInfoLists.length][uls.getColumn()];
                for (i = 0; i < gameWorld.bfInfoLists.length; i++) {
                    for (j = 0; j < title1.length; j++) {
                        elements1[i][j] = gameWorld.bfInfoLists[i][j];
                    }
                }
                uls.setTitle(title1);
                uls.init(null, elements1, null, null);
                // 第一页放入文字
                UI_TextBox uTB = (UI_TextBox) getUI_PageLable(0).gu.getUI((byte) 0);
                uTB.setString(gameWorld.bfInfoTxt);
                ui.autoLayout();
                break;
            default:
                break;
        }
    }

    private void initDialogChangguiSheding() {
        ui = new GameUI();
        ui.init("/data/ui/SystemSet_Page.bin");
        int[] _icon = {14327619};
        for (byte i = 0; i < sysSetMen.length; i++) {
            UI_PageLable pgLb = getUI_PageLable(i);
            pgLb.lable = sysSetMen[i];
            UI_List list = (UI_List) pgLb.gu.getUI((byte) 0);
            for (int j = 0; j < Defaults.sysSetList[i].length; j++) {
                // Rows whose first or second cell is a single space are skipped and never added to
                // the list.
                if (!Defaults.sysSetList[i][j][0].equals(" ") && !Defaults.sysSetList[i][j][1].equals(" ")) {
                    ListItem[] item = new ListItem[list.getColumn()];
                    for (int k = 0; k < list.getColumn(); k++) {
                        item[k] = new ListItem(list);
                        // The last argument is true for every column except the first.
                        item[k].Init(null, _icon, new String[]{Defaults.sysSetList[i][j][k]}, null, -1, -1,
                                null, k != 0);
                    }
                    list.addChoice(item);
                }
            }
            pgLb.gu.clearFocus();
            // Only the first page is shown inside at start.
            if (i == 0) {
                pgLb.showInside = true;
            }
        }
        ui.autoLayout();
        ui.clearFocus();
        ui.setFocus((byte) 0);
    }

    private void initDialogDitu() {
        // The map uses the entrance scene when one is set (-1 means none); otherwise it uses the
        // current scene.
        if (gameWorld.scene.entranceSceneId != -1) {
            lastSceneId = (short) gameWorld.scene.entranceSceneId;
        } else {
            lastSceneId = gameWorld.scene.intId;
        }
        worldMapDataId = gameWorld.scene.worldMapDataId;
        // The loading alert is painted and flushed before readyWorldMap, so it is on screen while
        // the map loads.
        UtilGraphics.paintAlert(g, "载入中请稍候...", null, null);
        flushGraphics();
        readyWorldMap(false);
    }

    private void initDialogGangBattleInfo() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.battleInfoSupportNum][uls.getColumn()];
        uls.setTitle(new String[]{"帮派名称", "帮主", "家族数量"});
        // The fixed columns take 80 + 70 = 150, so the name column gets uls.w - 150 and the total
        // stays uls.w.
        uls.setColumn_W(new short[]{(short) (uls.w - 150), 80, 70}, uls.w);
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.battleInfoSupportName[i];
            elements[i][1] = gameWorld.battleInfoSupportGangMasterName[i];
            elements[i][2] = String.valueOf(gameWorld.battleInfoSupportClanNum[i]);
        }
        uls.init(null, elements, null, null);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();

    }

    private void initDialogGangBattleList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangBattleListNum][uls.getColumn()];
        uls.setTitle(new String[]{"宣战方", "防御方"});
        // The second column is fixed at CANVAS_WW and the first takes the rest of uls.w.
        uls.setColumn_W(new short[]{(short) (uls.w - Defaults.CANVAS_WW), (short) (Defaults.CANVAS_WW)}, uls.w);
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangAttackName[i];
            elements[i][1] = gameWorld.gangDefenceName[i];
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            // Every column except the first gets a true flag before it is handed to init.
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);

        uls.setTopAlert(gameWorld.gangBattleTime);

        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangList() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangListNum][uls.getColumn()];
        uls.setTitle(new String[]{"帮派名称", "家族数量", "状态"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangName[i];
            elements[i][1] = String.valueOf(gameWorld.gangClanNum[i]);
            elements[i][2] = (gameWorld.gangState[i] == 0) ? "和平" : "敌对";
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationActivityDetail() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangStationTemplateSize][uls.getColumn()];
        uls.setTitle(new String[]{"名称", "描述", "id"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationTemplateName[i];
            elements[i][1] = gameWorld.gangStationTemplateDesc[i];
            elements[i][2] = String.valueOf(gameWorld.gangStationTemplateId[i]);
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationActivityList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.gangStationActivitySize][uls.getColumn()];
        uls.setTitle(new String[]{"活动名称", "开启日期"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationActivityNames[i];
            elements[i][1] = gameWorld.gangStationActivityStarts[i];
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogGangStationTemplateList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        // The list area starts below a header of 28 + five text rows + a 10 gap. For example,
        // sfh=20 gives y=138.
        ui.y = (short) (28 + Defaults.sfh * 5 + 10);
        // The height runs down to 36 above the canvas bottom.
        ui.h = (short) (Defaults.CANVAS_H - 36 - ui.y);
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        uls.y = ui.y;
        // The list is kept 4 shorter than its container.
        uls.h = (short) (ui.h - 4);
        String[][] elements = new String[gameWorld.gangStationTemplateSize][uls.getColumn()];
        // The cost column is fixed at 100 and the name column gets the remaining width.
        uls.setColumn_W(new short[]{(short) (uls.w - 100), 100}, uls.w);
        uls.setTitle(new String[]{"名称", "需要资金"});
        for (byte i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.gangStationTemplateName[i];
            elements[i][1] = gameWorld.gangStationTemplateMoney[i] + "";
        }
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogKuaijieOrAutoAttack() {
        indexQuick = 0;
        viewStateOfDialog = 3;
        gameWorld.getOrSetQuickUse(true);
        gameWorld.functionGetQuickUseIcon(true);
        // The slot 4 icon is requested only when something is equipped there.
        if (gameworld_user.outFitOn[4] != null) {
            GameWorld.getOneGoodIcon((byte) 0, gameworld_user.outFitOn[4].getIconId());
        }
        // icon_show is sized from onSkillList, and the enumeration fills it by position. The list
        // must not change between these two steps.
        short[] icon_show = new short[gameworld_user.onSkillList.size()];
        int index = 0;

        // index advances in the loop update, in step with each element read.
        for (Enumeration enumeration = gameworld_user.onSkillList.elements(); enumeration.hasMoreElements(); index++) {
            RoleSkill oneSkill = (RoleSkill) enumeration.nextElement();
            icon_show[index] = oneSkill.iconId;
        }
        GameWorld.getGoodsIcon((byte) 5, icon_show, true);
    }

    private void initDialogMarryHallList() {
        menu = null;
        ui = new GameUI();
        ui.init("/data/ui/RoleAttributeTitle.bin");
        UI_Tree listPri = (UI_Tree) ui.getUI((byte) 0);
        listPri.init(gameWorld.marryHallName, (String[][]) null, null, (int[][]) null);
        ui.autoLayout();
    }

    private void initDialogMission() {
        isMissionDetail = false;
        alert4Dialog = "";
        ui = new GameUI();
        ui.init("/data/ui/MissionList.bin");
        int[] itemColor = {7590856};
        for (byte i = 0; i < missionMenu.length; i++) {
            UI_PageLable pgLb = getUI_PageLable(i);
            pgLb.lable = missionMenu[i];
            // Only the first tab is shown inside. The others start hidden.
            if (i != 0) {
                pgLb.showInside = false;
            }
            UI_List list = (UI_List) pgLb.gu.getUI((byte) 0);
            list.adaptionH((short) (pgLb.gu.h - 4));
            // Layout runs for each page after its list height is adapted.
            ui.autoLayout();

            // missionList is replaced for every tab. Null means the tab gets no rows, and the
            // field keeps the last tab's result.
            missionList = gameWorld.refreshMession(i);
            if (missionList != null) {
                for (int j = 0; j < missionList.length; j++) {
                    // Mission rows are read at indexes 0 to 4. Index 3 drives the color lookup for
                    // that row.
                    missionColor = gameWorld.refreshMessionNpcList(i, missionList[j][3]);
                    ListItem[] item = new ListItem[list.getColumn()];
                    for (int k = 0; k < list.getColumn(); k++) {
                        item[k] = new ListItem(list);
                        item[k].Init(null, itemColor, new String[]{missionList[j][0] + "  " + missionList[j][2]},
                                missionList[j][1] + missionList[j][4],
                                ClientPalette.MISSION_DETAIL_UNDERLINE_CHAR,
                                9291327, missionColor, false);
                    }
                    list.addChoice(item);
                }
            }
            pgLb.gu.clearFocus();
        }
        ui.setFocus((byte) 0);
        getUI_PageLable(0);

    }

    private void initDialogNpcFunctionAchivement() {
        ui = new GameUI();
        ui.init("/data/ui/commList1.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        String[][] elements = new String[gameWorld.achivementIds.length][uls.getColumn()];
        boolean[] elementsSeleced = new boolean[uls.getColumn()];
        byte i;
        for (i = 0; i < elements.length; i++) {
            elements[i][0] = gameWorld.achivementNames[i];
        }
        // Every selection flag is explicitly false for this list.
        for (i = 0; i < elementsSeleced.length; i++) {
            elementsSeleced[i] = false;
        }
        // The names are dropped once they are copied into elements, so rebuilding this dialog
        // needs them set again first.
        gameWorld.achivementNames = null;
        uls.init(null, elements, null, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogNpcFuntionSkillStudy() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List uls = (UI_List) ui.getUI((byte) 0);
        uls.highLightType = false;
        uls.h -= 28;
        String[][] elements = new String[gameWorld.npcSkillName.length][uls.getColumn()];
        int[][] elementsColor = new int[elements.length][uls.getColumn()];
        Image[][] elementsImage;
        boolean[] elementsSeleced;
        uls.setTitle(new String[]{"技能列表", "费用"});
        uls.setColumn_W(new short[]{(short) (uls.w - 100), 100}, uls.w);
        elementsImage = new Image[elements.length][uls.getColumn()];
        for (byte i = 0; i < elements.length; i++) {
            elementsColor[i] = new int[]{1301831};
            elements[i][0] = gameWorld.npcSkillName[i] + "(" + (int) gameWorld.npcSkillLevel[i] + "级)";
            // Flag 2 and flag 1 override the default color. Any other flag keeps the default.
            if (2 == gameWorld.npcSkillFlag[i]) {
                elementsColor[i] = new int[]{12648102};
            } else if (1 == gameWorld.npcSkillFlag[i]) {
                elementsColor[i] = new int[]{16711680};
            }
            // 技能需要的费用
            elements[i][1] = "<$|0*" + gameWorld.npcSkillNeedMoney[i] + "|>";
            // Icons are looked up by id string. An id absent from iconHash yields a null image in
            // that cell.
            elementsImage[i][0] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.npcSkillIconId[i]));
        }
        elementsSeleced = new boolean[uls.getColumn()];
        for (byte i = 0; i < uls.getColumn(); i++) {
            elementsSeleced[i] = (i != 0);
        }
        uls.highLightType = false;
        uls.init(elementsImage, elements, elementsColor, elementsSeleced);
        ui.setFocus(uls.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogPaygoods() {
        // The previous ui is dropped before the store layout replaces it.
        if (ui != null) {
            ui = null;
        }
        ui = new GameUI();
        ui.commandType = 2;
        ui.init("/data/ui/store.bin");

        // 商城商品信息
        UI_GoodsBox ugbArray = (UI_GoodsBox) getUI_GoodsBox(0);
        RoleGoods[] goodsGwy = null;

        if (gameWorld.goodsPay != null && gameWorld.goodsPay.length > 0) {
            goodsGwy = new RoleGoods[gameWorld.goodsPay.length];
        }
        for (int i = 0; i < goodsGwy.length; i++) {
            goodsGwy[i] = gameWorld.goodsPay[i].getGoods();
        }
        ugbArray.setBoxs(goodsGwy);
        ugbArray.setGameScreen(this);
        ugbArray.position = new String[ugbArray.getLeng()];
        // position is sized by the box count, but only the first entry is filled here, from the
        // first goodsPay item.
        ugbArray.position[0] = gameWorld.goodsPay[0].getGoods().getName();

        // The selected index is read after the boxes are set, so it refers to the new contents.
        gameWorld.PayGoodsSelected = getUI_GoodsBox(0).getIndex();

        //-----------------------背包信息----------------------
        byte packType = gameWorld.bagType;
        UI_GoodsBox packBox = (UI_GoodsBox) getUI_GoodsBox(2);

        // This is the goods box bottom before autoLayout runs, so any layout shift is not
        // reflected in it.
        PageGoodsPageNumber_Y = ugbArray.y + ugbArray.h;
        packBox.setBoxs(gameWorld.pack.getGoodsFromPackBy(packType));
        packBox.setGameScreen(this);

        getPackIcon(packType);

        // The coin icon is created once and reused on later opens.
        if (Defaults.moneyCoin == null) {
            Defaults.createMoneyIcon(true);
        }
        ui.autoLayout();
    }

    /**
     * 交易
     */
    private void initDialogPlayerTrade() {
        // Both confirmation flags are cleared so that a new trade starts unconfirmed on both
        // sides.
        gameWorld.tradedConfirm = false;
        gameWorld.tradeConfirm = false;
        // 己方物品
        getPackIcon((byte) 0);
        setInput(8, true);
        // Chat entries are emptied and the input index is reset to 0 together, so new input starts
        // at the first entry.
        for (byte i = 0; i < chatContentArray.length; i++) {
            chatContentArray[i] = "";
        }
        s_iInputTexterArrayIndex = 0;

    }


    private void initDialogSkillList() {
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) getUI_List(ui.focus);
        list.setTitle(new String[]{"技能名称", "等级"});
        gameWorld.refreshSkillList();
        if (gameWorld.roleSkillList != null) {
            int[] line_color = new int[]{14327619};
            RoleSkillList roleSkillList = gameWorld.roleSkillList;
            for (int i = 0; i < gameworld_user.onSkillList.size(); i++) {
                ListItem[] item = new ListItem[list.getColumn()];
                // The skill name is followed by its action type in brackets. The loop count comes
                // from onSkillList, so every roleSkillList array must be at least that long.
                String[] sS = new String[]{roleSkillList.name[i] + "["
                            + skillActionType[roleSkillList.actTionType[i]]
                            + "]"};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    if (j == 0) {
                        item[j].Init((Image) roleSkillList.iconH
                                .get(String.valueOf(roleSkillList.iconId[i])),
                                line_color, sS, null, -1, -1, null, false);
                    } else {
                        item[j]
                                .Init(
                                        null,
                                        line_color,
                                        new String[]{(int) roleSkillList.level[i][0]
                                                + "/"
                                                + (int) roleSkillList.level[i][1]},
                                        null, -1, -1, null, true);
                    }
                }
                list.addChoice(item);
            }
        }
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    private void initDialogTeam() {
        ui2 = new GameUI();
        ui2.init("/data/ui/commList2.bin");
        gameWorld.refreshTeamList();
        ui2.autoLayout();
    }

    private void initDialogViewPlayerList() {
        ui2 = new GameUI();
        ui2.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui2.getUI(ui2.focus);
        list.setTitle(new String[]{"玩家名称", "等级", "职业"});
        gameWorld.refreshRoleListInSceneMessage();
        if (gameWorld.playerListName != null) {
            for (int i = 0; i < gameWorld.playerListName.length; i++) {
                ListItem[] item = new ListItem[list.getColumn()];
                String[] sS = new String[]{gameWorld.playerListName[i],
                        gameWorld.playerListGrade[i] + "",
                        ClientConstants.OCCUPATION_NAMES[gameWorld.playerListJob[i]]};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    item[j].Init(null, new int[]{7590856},
                            new String[]{sS[j]}, null, -1, -1, null, j != 0);
                }
                list.addChoice(item);
            }
        }
        ui2.setFocus(list.id);
        ui2.commandType = 2;
        ui2.autoLayout();
    }

    /**
     * 功能： 在窗口和对话框中，初始化包裹界面 参数： dialogId 对话框/窗口的类型
     */
    private void initDialogWithPack(short dialogId) {
        // Page 0 icons are loaded before every branch. Case 3 loads page 0 again when
        // pageOfDialogL2 is 0.
        getPackIcon((byte) 0);
        switch (dialogId) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Cases 3 to 7 map to pack pages 0 to 4. All of them are then handled as the
                // single dialog id 3, so later code only needs to check for 3.
                pageOfDialogL2 = (byte) (dialogId - 3);
                getPackIcon(pageOfDialogL2);
                GameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(), true);
                initViewPackByBin(pageOfDialogL2);
                this.dialogId = 3;
                break;
            case 46:
                ui = new GameUI();
                ui.init("/data/ui/auctionSale.bin");
                UI_GoodBox goodBox = (UI_GoodBox) ui.getUI((byte) 0);
                goodBox.gs = this;
                goodBox.GoodItem = null;
                UI_FunctionItem item;
                item = getUI_FunctionItem(1);
                item.showText = "竞标价:";
                item = getUI_FunctionItem(2);
                item.showText = "一口价:";
                initRolePackage((byte) 5, (byte) 5);
                // The auction sale screen needs the icons of all eight pack pages. Any page may
                // hold an item that can be put up for sale.
                for (byte i = 0; i < 8; i++) {
                    getPackIcon(i);
                }
                item = getUI_FunctionItem(11);
                item.showText = "";
                UI_MoneyBox moneyBox;
                moneyBox = getUI_MoneyBox(10);
                moneyBox.money = gameWorld.user.money;
                ui.autoLayout();
                break;
            case 53:
            case 59:
            case 149:
                initOutfitByBin(gameworld_user.outFitOn);
                GameWorld.getGoodsIcon((byte) 0, gameWorld.getOutFitOnIconId(), true);
                if (menu != null)
                    menu = null;
                break;
            case 132:
                initEmailAttachment();
                break;
        }
    }

    private void initEmailAttachment() {
        ui = new GameUI();
        ui.init("/data/ui/attachment.bin");
        ui.commandType = GameUI.CMD_TYPE_OK;
        UI_GoodsBox goodsbox = getUI_GoodsBox(0);
        goodsbox.setGameScreen(this);
        goodsbox.setBoxs(new RoleGoods[10]);
        initRolePackage((byte) 1, (byte) 1);
        ui.autoLayout();
        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(6);
        moneyBox.money = gameworld_user.money;

        // Puts back the attachments chosen before. Each goods item is cloned into the attachment
        // box, and its count is taken off the pack grid it came from. This way an item cannot show
        // both in the pack and as an attachment. attachGridPos and attachCrntGridPos must be at
        // least as long as attachGoods.
        if (attachGoods != null) {
            for (byte i = 0; i < attachGoods.length; i++) {
                if (attachGoods[i] != null) {
                    goodsbox.setGood(i, attachGoods[i].clone(),
                            (byte) attachGoods[i].getNum());
                    UI_GoodsBox boxinPageLabel = getUI_GoodsBoxInPageLabel(
                            (byte) (attachGoods[i].getType() + 1), 0);
                    boxinPageLabel.changeNum(attachGridPos[i],
                            (byte) (0 - goodsbox.num[i]));
                    attachCrntGridPos[i] = attachGridPos[i];
                }
            }
        }
    }
    /**
     * 初始化邮件收取界面
     */
    private void initEmailRecieve() {
        switch (EMAIL_RECEIVE_state) {
            case 0:
                initEmailRecieveList();
                isMarkAll = false;
                break;
            case 1:
                initEmailRecieveReading();
                break;
        }
    }

    private void initEmailRecieveList() {
        // 仅在列表需要刷新时保留当前页焦点
        Email_RECEIVE_page_focus = gameWorld.EMAIL_RECEIVE_is_updata_list
                ? Email_RECEIVE_page_focus
                : 0;
        // Rebuilds the paged list when the world flags new data or when no list exists yet. The
        // flag is cleared first so the same data is not paged twice.
        if (gameWorld.EMAIL_RECEIVE_is_updata_list
                || email_Menu_Receive == null) {
            gameWorld.EMAIL_RECEIVE_is_updata_list = false;
            email_Menu_Receive = initEmail_RECEIVE(
                    gameWorld.EMAIL_RECEIVE_list, mailNumPerpage);
        }
    }

    private void initEmailRecieveReading() {
        // The state is set here too, because this method can be reached directly and not only
        // through initEmailRecieve.
        EMAIL_RECEIVE_state = 1;
        EMAIL_RECEIVE_state1_name = gameWorld.EMAIL_RECEIVE_state1_name;
        EMAIL_RECEIVE_state1_content = gameWorld.EMAIL_RECEIVE_state1_content;
        ui = new GameUI();
        ui.init("/data/ui/EmailRead.bin");
        ui.commandType = GameUI.CMD_TYPE_BOTH;
        // h is worked out but never used in this method.
        short h = (short) (Defaults.CANVAS_H - 36 - 2);
        UI_TextBox msg = getUI_TextBox(0);
        msg.setString(gameWorld.EMAIL_RECEIVE_state1_content);

        UI_GoodsBox attachment = getUI_GoodsBox(1);
        attachment.setGameScreen(this);
        attachment.setBoxs(recieveGoods);
        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = attaMoney;

        menu = new UI_Menu(strEmailReadMenu);
        viewStateOfDialog = 0;
        UI_CommandButtom commandButtom = getUI_CommandButtom(3);
        commandButtom.showText = "操作";
        ui.autoLayout();
    }

    /**
     * 功能： 初始化发送邮件界面
     */
    private void initEmailSendBox() {
        ui = new GameUI();
        ui.init("/data/ui/EmailSendbox.bin");
        ui.commandType = 2;
        ui.autoLayout();
        UI_TextBox t1 = (UI_TextBox) getUI_TextBox(0);
        UI_TextBox t2 = (UI_TextBox) getUI_TextBox(1);
        UI_TextBox t3 = (UI_TextBox) getUI_TextBox(10);

        UI_GoodsBox back = (UI_GoodsBox) getUI_GoodsBox(5);
        back.setGameScreen(this);
        back.setBoxs(new RoleGoods[10]);

        t1.setString("收件人");
        t1.type_scroll = true;

        t2.setString("标题");
        t2.type_scroll = true;

        t3.setString("正文");
        t3.type_scroll = true;

        ui.setFocus((byte) 4);
        bubble.init("点中键添加附件", (short) (back.x + 5),
                (short) (back.y + 12), (byte) 0);

        // Coming back from the attachment screen (132) or from 123 keeps the attachments already
        // chosen. Coming from 13, or from reading a mail, clears everything except the recipient,
        // which covers a reply. Any other entry starts a blank mail.
        if (preDialogId == 132
                || preDialogId == 123) {
            back.setBoxs(attachGoods);
        } else if (preDialogId == 13
                || EMAIL_RECEIVE_state == 1) {
            resetEmailWriteContentExceptName();

            initAttachMent();
        } else {
            resetEmailWriteContent();
            initAttachMent();
        }

        // This must run after the reset above, so that the text boxes show the reset or kept
        // contents.
        setEmailContents();// 初始化邮件内容组件

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(6);
        moneyBox.money = attaMoney;

        String[] uiCommandText = new String[]{"添加金钱", "好友列表", "发送"};
        for (byte i = 0; i < uiCommandText.length; i++) {
            UI_CommandButtom commandButtom;
            // The three command buttons sit at UI indices 7, 8 and 9, in the same order as
            // uiCommandText.
            commandButtom = (UI_CommandButtom) getUI_CommandButtom(i + 7);
            commandButtom.showText = uiCommandText[i];
        }
    }

    /**
     * Splits the vector into pages of linespace entries each. It also clamps the page focus into
     * range. linespace must be positive.
     */
    private Email_Menu_list[] initEmail_RECEIVE(Vector list, int linespace) {
        int size = list.size();
        // Page count is the ceiling of size / linespace. For example, 19 mails at 9 per page gives
        // 2 + 1 = 3 pages, and 18 mails gives exactly 2. An empty list gives a zero-length array.
        Email_Menu_list[] menu_lists = new Email_Menu_list[size / linespace
                + (size % linespace == 0 ? 0 : 1)];
        for (int i = 0; i < menu_lists.length; i++) {
            menu_lists[i] = new Email_Menu_list();
        }

        for (int i = 0; i < menu_lists.length; i++) {
            for (int i2 = 0; i2 < linespace; i2++) {
                // On the last page the index runs past the end of the vector. The exception from
                // elementAt ends the fill for that page, so a short final page is expected here.
                try {
                    menu_lists[i].vector.addElement(list.elementAt(i2
                            + i * linespace));
                } catch (Exception e) {
                    break;
                }
            }
        }
        // Clamps the remembered page to the last page after the list has shrunk. With zero pages
        // this yields -1, which the next step raises back to 0.
        Email_RECEIVE_page_focus = Email_RECEIVE_page_focus < menu_lists.length
                ? Email_RECEIVE_page_focus
                : menu_lists.length - 1;
        Email_RECEIVE_page_focus = Email_RECEIVE_page_focus > 0
                ? Email_RECEIVE_page_focus
                : 0;
        initSelect(size);
        return menu_lists;
    }

    private void initEnemy() {
        ui = new GameUI();
        ui.init("/data/ui/commList3.bin");
        UI_List list = (UI_List) ui.getUI(ui.focus);
        list.setTitle(new String[]{"玩家名称", "等级", "职业"});
        if (gameWorld.enemyList != null) {
            for (int i = 0; i < gameWorld.enemyList.size(); i++) {
                Friend friend = (Friend) gameWorld.enemyList.elementAt(i);
                ListItem[] item = new ListItem[list.getColumn()];
                String[] sS = new String[]{friend.name,
                        friend.online == 1 ? friend.level + "" : "---",
                        friend.online == 1 ? "" + friend.job : "---"};
                for (int j = 0; j < list.getColumn(); j++) {
                    item[j] = new ListItem(list);
                    item[j].Init(null, new int[]{7590856},
                            new String[]{sS[j]}, null, -1, -1, null, j != 0);
                }
                list.addChoice(item);
            }
        }
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }

    /**
     * 功能：初始化好友界面
     * 描述:使用图素0===添加好友，图素1===好友列表
     */
    private void initHaoyou() {
        pageNum = gameWorld.maxPageOfFriendList;
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        ui.autoLayout();
        UI_CommandButtom t1 = (UI_CommandButtom) getUI_CommandButtom(0);
        t1.showText = "添加好友";

        UI_List list = (UI_List) getUI_List(1);
        fillFriendsInList(list);
        ui.commandType = 2;
        // When opened from the mail screen, focus starts on the friend list with no item
        // highlighted above it. This lets a friend be picked straight away as the mail recipient.
        if (FromeEmail) {
            ui.setFocus((byte) 1);
            getUI_List(1).upFocusIndex = -1;
            viewStateOfDialog = 1;
        }
        ui.autoLayout();
    }

    /**
     * 功能：初始化黑名单界面
     */
    private void initHeimingdan() {
        ui = new GameUI();
        ui.init("/data/ui/FriendAndBlack.bin");
        UI_CommandButtom t1 = (UI_CommandButtom) getUI_CommandButtom(0);
        t1.showText = "添加黑名单";

        UI_List list = (UI_List) getUI_List(1);
        for (int i = 0; i < gameWorld.friendsList.size(); i++) {
            ListItem[] item = new ListItem[list.getColumn()];
            Friend friend = (Friend) gameWorld.friendsList.elementAt(i);
            for (int j = 0; j < list.getColumn(); j++) {
                item[j] = new ListItem(list);
                item[j].Init(null,
                        new int[]{friend.online == 1 ? 16777215
                                    : 8947848},
                        new String[]{j == 0 ? friend.name : "屏蔽"}, null, -1, -1,
                        null, j != 0);
            }
            list.addChoice(item);
        }
        ui.autoLayout();
        ui.commandType = 2;
    }

    /** **************************** npc功能菜单对话框 ****************************** */

    private void initNpcFunctionEnterInstance() {
        if (gameWorld.instanceListAlert != null
                && !gameWorld.instanceListAlert[0].equals("")) {
            gameWorld.alertManager.clearAndAddTopScroll(
                    gameWorld.instanceListAlert[0]);
        }
    }

    private void initNpcFunctionTrade() {
        ui = new GameUI();
        ui.init("/data/ui/trade_with_npc.bin");
        UI_GoodsBox up = (UI_GoodsBox) getUI_GoodsBox(0);
        up.setGameScreen(this);
        up.setBoxs(gameWorld.onSellGoods);
        up.setLeng((byte) up.getBoxs().length);
        up.isShowConstraint = true;
        up.showDisable = true;
        up.setDisableArray(gameWorld.onSellGoodsIsUnavailableforMe);

        npcShopType = gameWorld.loadBackType;

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = gameWorld.user.money;

        UI_CommandButtom commandButtom = (UI_CommandButtom) getUI_CommandButtom(3);
        commandButtom.showText = "卖出";

        // A system shop has no sell side, so the lower goods box and the money box are removed.
        // Focus stays on the goods for sale.
        if (npcShopType == 0) {// 系统商店
            npcShopType = 0;
            ui.deleteItem(1);
            ui.deleteItem(2);
            ui.setFocus((byte) 0);
        } else if (npcShopType == 1) {// 玩家商店
            UI_GoodsBox down = (UI_GoodsBox) getUI_GoodsBox(1);
            down.setGameScreen(this);
            down.showNoOpen = true;
            down.setMultiSelect(true);
            // The trade type decides which pack bag fills the sell box, and which icon page is
            // loaded for it. Any trade type not listed here leaves the lower box without contents.
            if (gameWorld.tradeType == 8 ||gameWorld.tradeType == 42||   gameWorld.tradeType == 43) {
                down.setBoxs(userpack.outFitBagBlock);
                getPackIcon((byte) 0);
            } else if (gameWorld.tradeType == 10) {
                down.setBoxs(userpack.drugBagBlock);
                getPackIcon((byte) 1);
            } else if (gameWorld.tradeType == 11) {
                down.setBoxs(userpack.materialBagBlock);
                getPackIcon((byte) 2);
            } else if (gameWorld.tradeType == 12 || gameWorld.tradeType == 96|| gameWorld.tradeType==87||gameWorld.tradeType==88) {
                down.setBoxs(userpack.miscBagBlock);
                getPackIcon((byte) 4);
            }
        }
        ui.autoLayout();
    }

    private void initNpcFuntion_StroreIn() {
        gameWorld.getRoleGoodsIcon(gameWorld.depotNpcGoodsList);
        getPackIcon((byte) 0);
        startShowTopAletIntro();
        initDepotByBin();
    }

    private void initOtherAtrribute_OutfitOnbodyBin() {
        String[] otherAtrribute = gameWorld.otherAtrribute;
        UI_List attribute = (UI_List) getUI_List(1);
        attribute.setBG_Color(-1);
        int n = otherAtrribute.length;
        for (int i = 0; i < n; i++) {
            ListItem[] item = new ListItem[attribute.getColumn()];
            for (int i2 = 0; i2 < attribute.getColumn(); i2++) {
                item[i2] = new ListItem(attribute);
                item[i2].Init(null, new int[]{7590856},
                        new String[]{otherAtrribute[i]}, null, -1, -1, null,
                        false);
            }
            attribute.addChoice(item);
        }
    }

    private void initOutfitByBin(RoleGoods[] rolegoods) {
        ui = new GameUI();
        ui.init("/data/ui/Outfit.bin");
        initOutfitOnBodyLR(rolegoods);

        ui.autoLayout();
        UI_GoodsBox goodsbox1 = (UI_GoodsBox) getUI_GoodsBox(1);

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(2);
        moneyBox.money = gameworld_user.money;

        goodsbox1.setBoxs(userpack.outFitBagBlock);
        goodsbox1.setGameScreen(this);
        goodsbox1.showNoOpen = true;
        // The money box is moved 20 pixels left after layout, so autoLayout must not run again
        // after this point.
        getUI_MoneyBox(2).x -= 20;
    }

    private void initOutfitOnbodyByBin(RoleGoods[] rolegoods) {
        ui = new GameUI();
        ui.init("/data/ui/OutfitOnbody.bin");
        initOutfitOnBodyLR(rolegoods);
        initOtherAtrribute_OutfitOnbodyBin();// 设置属性
        ui.autoLayout();
        // Both the equipment and attribute panels are moved 15 pixels right. This is done after
        // autoLayout so that the layout does not undo it.
        ui.getUI((byte) 0).x += 15;
        ui.getUI((byte) 1).x += 15;
    }

    /** ******************* 交易对话框控件************************** */

    private void initPlayerTrade(byte tab) {
        ui = new GameUI();
        ui.init("/data/ui/Player_Trade.bin");
        UI_GoodsBox up = getUI_GoodsBox(0);
        UI_GoodsBox down = getUI_GoodsBox(1);
        up.setBoxs(gameWorld.roleTrade.tradeGoods);
        up.setGameScreen(this);
        down.setGameScreen(this);
        down.setBoxs(gameWorld.roleTrade.tradedGoods);
        // Page label UI indices start at 2, so tab 0 maps to label 2. The same shifted value is
        // passed as the package page.
        tab += 2;
        UI_PageLable lable = getUI_PageLable(tab);
        lable.showInside = true;
        ui.setFocus(tab);
        ui.autoLayout();
        initRolePackage(tab, (byte) 2);

        UI_MoneyBox moneyBox;
        moneyBox = getUI_MoneyBox(9);
        moneyBox.money = gameWorld.user.money;

        UI_CommandButtom commandButtom;
        commandButtom = getUI_CommandButtom(11);
        commandButtom.showText = "确认交易";

        // Both dialog view levels are reset so that a new trade always opens at the top level.
        viewStateOfDialog = 0;
        viewStateOfDialogL3 = 0;
    }

    private void initPoPMenu_lv1() {
        if (leftMenuActive) {
            gameWorld.funcMenuManager.setMenuTree((byte) 0, false);
        } else {
            gameWorld.funcMenuManager.setMenuTree((byte) 1, false);
        }
        gameWorld.funcMenuManager.initTreeMenu();
        gameWorld.funcMenuManager.lockRole(gameworld_user.name,
                gameworld_user.intId);
    }

    private void initPostHouse() {
        String[][] postHouseList = gameWorld.postHouseName;
        short[][] b = gameWorld.postHouseDate;
        ui = new GameUI();
        ui.init("/data/ui/commList2.bin");
        UI_List list = (UI_List) ui.getUI((byte) 0);
        // The last column is fixed at 100 pixels for the price, and the first column takes the
        // rest of the list width.
        list.setColumn_W(
                new short[]{(short) (list.w - 100), 100}, list.w);
        // When there are no post houses, strings stays null and the list is initialised empty.
        String[][] strings = null;
        if (postHouseList != null && postHouseList.length > 0) {
            strings = new String[postHouseList.length][list.getColumn()];
            for (int i = 0; i < postHouseList.length; i++) {
                // The name and date tables must have at least as many rows as postHouseList.
                strings[i][0] = postHouseList[i][0] + "[" + b[i][1] + "]";
                // The price is written in the list's markup form, which the list draws as money.
                strings[i][1] = "<$|0*" + gameWorld.postHouseMoney[i] + "|>";
            }
        }
        boolean[] isShowString = new boolean[list.getColumn()];
        for (byte i = 0; i < list.getColumn(); i++) {
            // Every column except the first is drawn as text.
            isShowString[i] = i != 0;
        }
        list.highLightType = false;
        list.init((Image[][]) null, strings, (int[][]) null, isShowString);
        ui.setFocus(list.id);
        ui.commandType = 2;
        ui.autoLayout();
    }


	/**
	 * 初始化配偶信息界面
	 */

	private void initPouseInfo() {
		ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		ui.h = (short) 320;
		ui.commandType = GameUI.CMD_TYPE_BACK;
		int[][]items = null;
		String[][]itemNames = null;
		UI_List ui_l = (UI_List) getUI_List(0);
		ui_l.setY(37);
		ui_l.adaptionH((short) 180);
		ui_l.setX((short) (Defaults.DIALOG_LEFTX+180+5));
		itemNames = new String[gameWorld.spouseDetail.length][ui_l.getColumn()];
		boolean[] itemState = new boolean[gameWorld.spouseDetail.length];// 选中状态		
		ui_l.setColumn_W(
				new short[]{ 160 }, (short) 160);
		for (int i = 0; i < itemNames.length; i++) {
			itemNames[i][0] = gameWorld.spouseDetail[i];
			itemState[i] = false;
		}
	
		ui_l.init(null, itemNames, items, itemState);
		// The spouse data is cleared after use, so this screen must be rebuilt from fresh data
		// each time it opens.
		gameWorld.spouseDetail = null;
		

	}

	private void initProsperity() {
		ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		ui.h = (short) Defaults.dialogBodyHight;
		ui.commandType = GameUI.CMD_TYPE_BACK;
		if (economyList != null) {
			int[][]items = null;
			String[][]itemNames = null;
			UI_List ui_l = (UI_List) getUI_List(0);
			itemNames = new String[economyList.length][ui_l.getColumn()];
			boolean[] itemState = new boolean[economyList.length];// 选中状态
		
			for (int i = 0; i < itemNames.length; i++) {
				itemNames[i][0] = economyList[i];
				itemState[i] = false;
			}
		
			ui_l.init(null, itemNames, items, itemState);
			ui.setFocus(ui_l.id);
		}
		// The economy list is consumed even when null; it must be set again before the next call.
		economyList = null;
		ui.autoLayout();
	}


	private void initQuestion(String[]texts) {
		// Dialog 130 reuses the existing UI so only the choices are refreshed; otherwise a fresh
		// Activity layout is built.
		if(ui!=null&&dialogId==130){
		}else{
			ui = new GameUI();
			ui.init("/data/ui/Activity.bin");
			ui.autoLayout();
			ui.setFocus((byte) 0);
		}
		ui.commandType = 2;
		UI_ChoiceBox ui_Cb = getUI_ChoiceBox(0);
		ui_Cb.h = (short) (204-ui_Cb.y);
		ui_Cb.setChoice(texts, null);

		// ChoiceType 1 allows multiple answers and 0 a single answer, following gameWorld.isMulti.
		ui_Cb.ChoiceType = (byte) (gameWorld.isMulti?1:0);

	}
	
	private void initQuestionList() {
		ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		UI_List ui_l = (UI_List) getUI_List(0);
		for (byte i = 0; i < gameWorld.questionListName.length; i++) {
			ListItem[] items = new ListItem[1];
			items[0] = new ListItem(ui_l);
			items[0].Init(null, new int[]{Palette.COLORS[11],Palette.COLORS[11]},
					new String[]{gameWorld.questionListName[i]},null,-1, -1,null,false);
			ui_l.addChoice(items);
		}
		ui.autoLayout();

	}

	private void initROLE_MISSION_MENU_FUNCTION(RoleQuest quest) {
		menu = new UI_Menu(this.roleQuestFunctionList );
		// Unshareable quests disable the menu item whose action code is 4; if several match, only
		// the last one found is disabled.
		if (!quest.shareFlag) {
			int disableIndex = -1;
			for (byte i = 0; i < roleQuestFunctionActionList.length; i++) {
				//如果任务不可以分享，则禁用分享按钮
				if (roleQuestFunctionActionList[i] == 4) {
					disableIndex = i;
				}
			}

			if (disableIndex != -1) {
				menu.setDisableItemIndex(new byte[]{(byte) disableIndex});
			}
		}
		viewStateOfDialog = (byte) 1;
	}

	private void initRolePackage(byte focus,byte fromIndex) {
		ui.setFocus(focus);
		viewStateOfDialog = 0;

		RoleGoods[][] bagBlock = new RoleGoods[][] {
				userpack.outFitBagBlock, userpack.drugBagBlock,
				userpack.materialBagBlock, userpack.questBagBlock,
				userpack.miscBagBlock };//装备、药品、材料、任务、宝物
		String[] lable = new String[] { "装备", "药品", "材料", "任务", "宝物" };
		// Page labels are indexed from fromIndex, so with fromIndex 1 label 1 gets the equipment
		// bag and label 5 the misc bag; bagBlock and lable are read at i - fromIndex.
		for (byte i = fromIndex; i < lable.length+fromIndex; i++) {
		UI_GoodsBox ui_Goods = getUI_PageLable((byte)i).getUI_Goods(0);
			ui_Goods.setBoxs(bagBlock[i-fromIndex]);
			ui_Goods.showNoOpen = true;
			ui_Goods.setGameScreen(this);
			// Dialogs 132 and 43 show the bag in pseudo-operation mode.
			if(132==dialogId||43==dialogId){
				ui_Goods.setPseudOperation(true);
			}
			getUI_PageLable((byte)i).lable = lable[i-fromIndex];
		}
	}

	private void initSeedPack() {
		ui = new GameUI();
		ui.init("/data/ui/SinglePack.bin");
		UI_GoodsBox ui_Goods = getUI_GoodsBox(0);
		ui_Goods.setGameScreen(this);
		ui.autoLayout();
		seedTop = ui_Goods.y;
		// The goods box is moved down one line plus 10 px after layout, and the original top is
		// kept in seedTop.
		ui_Goods.y += Defaults.sfh + 10;
		ui_Goods.setBoxs(this.gameWorld.pack.getGoodsFromPackBy((byte)4));
		getPackIcon((byte) 4);
		GameWorld.getGoodsIcon((byte)4, gameWorld.getOutFitOnIconId(),true);
	}

	private void initSelect(int playerNum) {
		isSelect = new boolean[playerNum];
		for (int i = 0; i < playerNum; i++) {
			isSelect[i] = false;
		}
		selectVec = new Vector();
	}



	/**
	 * 计算出各个头像的位置
	 */
	private void initSelectFacePos() {
		// Faces form a 3x3 grid of 100 px columns and 66 px rows, centred in a 300x200 area; for
		// example i = 4 gives column 1, row 1, at (tmp_x + 100, tmp_y + 56). facePos must already
		// hold at least 9 rows.
		int tmp_x = (Defaults.CANVAS_W-300)/2;
		int tmp_y = (Defaults.CANVAS_H-200-36)/2;
		for(int i=0;i<9;i++){
			facePos[i][0] = tmp_x + ((i%3)*100);
			facePos[i][1] = tmp_y + ((i/3)*66)-10;
		}
	}

	private void initSeniority() {
		byte lineNum = (byte) (Defaults.linesOfScreen-1);
		pageOfDialog = pageOfDialog;

		ui2 = new GameUI();
		ui2.init("/data/ui/commList"+(int) gameWorld.SeniorityListColum+".bin");
		ui2.commandType = 2;

		UI_List ui_l = (UI_List) ui2.getUI(ui2.focus);
		ui_l.h -= 28;
		ui_l.setColumn_W(new short[]{(short) (ui_l.w - 100), 100} ,ui_l.w);
		ui_l.setTitle(gameWorld.SeniorityListTitle);
		viewStateOfDialog = 1;

		byte currentPager = gameWorld.sizeOfCurrentPage;
		itemOfSenorityPlayer = new String[currentPager];//每一页的人员姓名
		for (int i = 0; i < currentPager; i++) {
			// Entries are numbered across pages; with 10 lines on screen (lineNum 9), page 2, i 0
			// shows "19.".
			itemOfSenorityPlayer[i] = pageOfDialog * lineNum + i + 1 + "."+ gameWorld.nameOfSeniorityPlayer[i][0];
		}

		// A max page count of 0 is raised to 1 so paging always has one page.
		if (gameWorld.maxPageNum == 0) {
			gameWorld.maxPageNum++;
		}
		ui_l.clearAction();
		ui2.setFocus((byte) 0);
		int[] textColor = new int[] { 14327619 };
		for (int i = 0; i < itemOfSenorityPlayer.length; i++) {
			ListItem[] items = new ListItem[ui_l.getColumn()];
			for (int j = 0; j < ui_l.getColumn(); j++) {
				items[j] = new ListItem(ui_l);
				if (j == 0) {
					items[j].Init(null, textColor,
							new String[] { itemOfSenorityPlayer[i] },null,-1, -1,null,false);
				} else {
					items[j].Init(null, textColor,
							new String[] { gameWorld.nameOfSeniorityPlayer[i][j] }, null,-1, -1,null,false);
				}

			}
			ui_l.addChoice(items);
		}
		ui2.autoLayout();
		ui2.setFocus(ui_l.id);
		// y is set after autoLayout so the layout does not move the list.
		ui_l.y = 60;
	
	}

	/**
	 * 显示与该角色所有的师徒关系在线列表
	 */
	private void initShituRelationList() {
		ui2 = new GameUI();
		ui2.init("/data/ui/commList3.bin");

		

		UI_List ui_l = (UI_List)(UI_List) ui2.getUI(ui2.focus);

		
		String [][]itemNames = new String [gameWorld.numberOfApprentice][ui_l.getColumn()];
		int[][] textColor = new int[itemNames.length][ui_l.getColumn()];
		
		String[] title = new String[] { "角色", "关系", "在线" };
		{


			for (int i = 0; i < itemNames.length; i++) {
				itemNames[i][0] = gameWorld.nameOfApprentice[i];
				// The player's own row shows the bare relation, while other rows are prefixed with
				// their index text from STR_NUM.
				if (gameworld_user.intId == gameWorld.idOfApprentice[i]) {
					itemNames[i][1] = ClientConstants.STR_MASTER_RELATION[gameWorld.relationOfApprentice[i]];
				} else {
					itemNames[i][1] = ClientConstants.STR_NUM[i]
							+ ClientConstants.STR_MASTER_RELATION[gameWorld.relationOfApprentice[i]];
				}
				itemNames[i][2] = gameWorld.online[i] == 1 ? "是" : "否";
			}
			
			for (int i = 0; i < textColor.length; i++) {
				for (int j = 0; j < title.length; j++) {
					// Online rows are drawn in the highlight colour and offline rows in grey.
					textColor[i][j] = gameWorld.online[i] == 1 ? 14327619
							: 8947848;
				}
			}

		}
		ui_l.setTitle(title);
		ui_l.init(null, itemNames, textColor, null);
		ui2.setFocus(ui_l.id);
		ui2.commandType = GameUI.CMD_TYPE_BOTH;
		viewStateOfDialog = TYPE_WINDOW;
		ui2.autoLayout();
		// The list is shortened after autoLayout so the 28 px cut is kept.
		ui_l.h -= 28;
	}
	private void initTempUser() {
		// Any previous temporary model is released before a new one is made, so the old one's
		// image data is let go.
		if (tmpUser != null) {
			tmpUser.release();
			tmpUser = null;
		}
		tmpUser = new GUser();
		tmpUser.scene = gameWorld.scene;
		tmpUser.visible = true;
		tmpUser.supportChangeImage = gameworld_user.supportChangeImage;

		tmpUser.setObjectDataId(gameworld_user.objectDataId);
		// The model copies the player's object and image data ids slot by slot, so it looks the
		// same as the player.
		tmpUser.initImageDataList(gameworld_user.imageDataIdList.length);
		for (int i = 0; i < gameworld_user.imageDataIdList.length; i++) {
			tmpUser.setImageData(gameworld_user.imageDataIdList[i], i);
		}
	}
	private void initViewPackByBin(byte focus) {
		ui = new GameUI();
		ui.init("/data/ui/pack_view.bin");
		initOutfitOnBodyLR(gameworld_user.outFitOn);
			byte tmp = focus;
			tmp++;
			getUI_PageLable(tmp).showInside = true;
			// The page label index is focus + 1 because label 0 is not one of the bag pages, and
			// fromIndex is 1 to match.
			initRolePackage(tmp,(byte)1);
			getUI_MoneyBox(6).money = gameworld_user.money;
			gearScoreY = getUI_MoneyBox(6).y;
		// In equipment view, command button 7 is hidden and each bag page's goods box moves focus
		// down to the label after it (page i+1 points to i+1).
		if(isEquipmentShow){
			((UI_CommandButtom)getUI_CommandButtom(7)).focus=false;
			getUI_CommandButtom(7).showText = "";
			getUI_CommandButtom(7).ShowType = -1;
			for (byte i = 0; i < 5; i++) {
				((UI_GoodsBox)getUI_PageLable((byte)(i+1)).gu.getUI((byte)0)).dnFocusIndex = (byte) (1+i);
			}
		getPackIcon((byte) 0);
		}else{
			getUI_CommandButtom(7).showText = "包裹扩容";
		UI_ChoiceBox ui_Cb = getUI_ChoiceBox(8);
		ui_Cb.setChoice(new String[]{"隐藏头盔"}, null);
    	// ChoiceNum is 1 when the helmet is hidden and -1 otherwise.
    	ui_Cb.ChoiceNum[0] = (byte)(gameworld_user.isHideHeld?1:-1);
		}
		ui.autoLayout();	
		// The choice box is placed after autoLayout because a layout would otherwise overwrite
		// this position.
		getUI_ChoiceBox(8).x = (short) (Defaults.DIALOG_LEFTX+360-100);
		getUI_ChoiceBox(8).y = 234;
	}
	private void initWeiBoAutoSend(){
		byte lineNum = (byte) (Defaults.linesOfScreen - 1);
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		ui.commandType = 2;
		
		UI_List ui_l = (UI_List) ui.getUI(ui.focus);
		ui_l.setColumn_W(new short[]{(short) (ui_l.w - 80), 80} ,ui_l.w);
		
		ui_l.setTitle(autoSendTitle);
		ui_l.clearAction();
		ui.setFocus((byte) 0);
		int[] textColor = new int[] { 14327619 };
		for (int i = 0; i < gameWorld.autoSendNum; i++) {
			ListItem[] items = new ListItem[ui_l.getColumn()];
			for (int j = 0; j < ui_l.getColumn(); j++) {
				items[j] = new ListItem(ui_l);
				if (j == 0) {
					items[j].Init(null, textColor,
							new String[] { gameWorld.autoSendStatus[i][j] }, null,-1, -1,null,false);
				} else {
					items[j].Init(null, textColor,
							new String[] { gameWorld.autoSendStatus[i][j] }, null,-1, -1,null,false);
				}

			}
			ui_l.addChoice(items);
		}
		ui.setFocus(ui_l.id);
		ui.autoLayout();
	}
	


	private void initYaoBeiSelectStone() {
		ui = new GameUI();
		ui.init("/data/ui/SinglePack.bin");
		UI_GoodsBox ui_Goods = getUI_GoodsBox(0);
		ui_Goods.x = (short) (Defaults.DIALOG_LEFTX+180+10);
		ui_Goods.w = (short) (ui_Goods.x+180);
		ui_Goods.y = (short) ((Defaults.sfh*2)+32+5);		
		ui_Goods.h = (short) (200-(Defaults.sfh*3));		
		ui.setW(ui_Goods.w);
		ui_Goods.setGameScreen(this);
		ui_Goods.setBoxs(userpack.materialBagBlock);
		int l = userpack.materialBagBlock.length;
		for(int i=0;i<l;i++){
			// Material slots that hold no stone are disabled so only stones can be picked.
			if(!existStone((byte)i)){
				ui_Goods.setDisable((byte)i, true);
			}
		}
		getPackIcon((byte) 2);
	}

	
	private void initYaoBeiXiangQian(byte focus_line, byte focus_col) {
		isFirstInlay =true;
		selectBoxLocate = new byte[2];
		gameWorld.xiangqianInfo = new byte[4];
		gameWorld.hole = new Hole[3];
		xiangqianState = 0;
		ui = new GameUI();
		ui.init("/data/ui/SinglePack.bin");
		UI_GoodsBox ui_Goods = getUI_GoodsBox(0);
		ui_Goods.setGameScreen(this);
		ui_Goods.setBoxs(userpack.outFitBagBlock);
		ui.autoLayout();
		
		// y is set after autoLayout so the layout does not override it.
		ui_Goods.y = 70;
		int l = userpack.outFitBagBlock.length;
		RoleOutfit tmp = null;
		//只有腰饰和背饰可以选择
		for(byte i=0;i<l;i++){
			tmp = userpack.outFitBagBlock[i];
			if(tmp != null && !tmp.isYaoshiOrBeishi()){
				ui_Goods.setDisable(i, true);
			}
		}
			getPackIcon((byte) 0);
		

		ui_Goods.lineIndex = focus_line;
		ui_Goods.colIndex = focus_col;
	}
	public static boolean isABB(){
		return System.getProperty(Util.getString(Defaults.abb))!=null;
	}

	/**
	 * Returns true when keyState is one of the states in which keys are ignored.
	 */
	private boolean isBelongWithoutKey(int keyState){
		for(int i=0;i<stateWithoutKey.length;i++){
			if(keyState == stateWithoutKey[i]){
				return true;
			}
		}
		return false;
	}
	/***		
	 * 新手引导的按键过滤器：
	 * 没有弹出框|不是第一次进入|处于指定状态时 过滤掉部分按键
	 * */	
	private boolean isGuideKeyFilterOn(){
		// The filter is on only when no popup, detail or bulletin is open, the game is not being
		// entered for the first time, and State is one of 4, 10, 11, 12, 18 or 30.
		return (!gameWorld.commListOn && !gameWorld.commGoodsDetail && !gameWorld.commSkillDetail
				&& !gameWorld.commBulletinOn && !gameWorld.isFirstTimeJoinGame && (State==10 
						|| State==4 || State==11
						|| State==18 || State == 30
						|| State == 12));
	}
	private boolean isPointerInvalidArear() {
		//如果在不允许触发的区域，则事件无效
		boolean out = false;
		for (int i = 0; i < PointerUtil.invalidPointerArear.length; i++) {
			if (PointerUtil.isPointerInArea(
					PointerUtil.invalidPointerArear[i][0],
					PointerUtil.invalidPointerArear[i][1],
					PointerUtil.invalidPointerArear[i][2],
					PointerUtil.invalidPointerArear[i][3])) {
				out = true;
				break;
				
			}
		}
		// The strip of height backH above the quick-skill row also counts as an invalid area, but
		// only while backH is positive.
		if(backH>0&&PointerUtil.isPointerInArea(	PointerUtil.QUICK_USE_SKILL_XY[0][0],
				PointerUtil.releaseX,
				PointerUtil.QUICK_USE_SKILL1_Y-backH,
				PointerUtil.releaseY,
				GameWorld.CROSSCHAT_WIDTH,
				backH))out = true;
		return out;
	}
	private boolean isResponseUI2PointerEvent() {
		switch(dialogId){
		case 21:
			if (viewStateOfDialog!=0) {
				return false;
			}
			break;
		case 42:
			if (viewStateOfDialog!=0) {
				return false;
			}
			break;
		case 47:
			if (viewStateOfDialog!=1) {
				return false;
			}	
			break;
		default:
				
		}
		return true;
	}
	private boolean isResponseUIPointerEvent() {
		// While an alert button is reacting, no pointer event is passed to the dialog UI.
		if(PointerUtil.isReactAlertButton) return false;
		boolean out = true;
		switch(dialogId){
		case 3:
			if(viewStateOfDialog==2||viewStateOfDialog == 10
			||viewStateOfDialog == 11) return false;
			break;
		case 75:
			if ((gameWorld.gang.memberState == 4)
					|| (gameWorld.gang.memberState == 9)
					|| (gameWorld.gang.memberState == 10)) {
				return false;
			}	
			break;
		case 112:
			if ((gameWorld.clan.memberState == 5)
					|| (gameWorld.clan.memberState == 3)) {
				return false;
			}	
			break;
		case 182:
		case 184:
			return menu==null||!menu.isVisable;//在显示分享小菜单的时候不获取消息
		// In multi-select mode, taps on the goods grid, the page goods area or the row of five
		// page labels are kept from the UI so the selection logic handles them; the label strip
		// width is one label's width times 5.
		case 70: {
			//多选状态下，点在物品格或分页标签上的事件不交给界面处理
			boolean multiSelect;
			boolean response;
			if (ui.focus == 0) {
				UI_GoodsBox ui_Goods = getUI_GoodsBox(0);
				multiSelect = ui_Goods.isMultiSelect();
				if (ui_Goods.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 150,
						PointerUtil.releaseX, 32, PointerUtil.releaseY, 210, 172)) {
					response = false;
				} else {
					response = true;
				}
			} else {
				multiSelect = false;
				response = true;
			}
			// Focus indices 2 to 6 are the five page labels, each holding a goods box at index 0.
			if (response && ui.focus >= 2 && ui.focus <= 6) {
				UI_GoodsBox pageGoods = getUI_GoodsBoxInPageLabel(ui.focus, 0);
				if (!multiSelect) {
					multiSelect = pageGoods.isMultiSelect();
				}
				if (pageGoods.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX,
						PointerUtil.releaseX, 32, PointerUtil.releaseY, 150, 200)) {
					response = false;
				}
			}
			if (response && multiSelect && PointerUtil.isPointerInArea(getUI_PageLable(2).x,
					PointerUtil.releaseX, getUI_PageLable(2).y, PointerUtil.releaseY,
					getUI_PageLable(2).w * 5, getUI_PageLable(2).h)) {
				return false;
			}
			return response;
		}
		// Case 53 has no break, so when its level-two view state is 0 it falls into case 149,
		// which applies the same test and then breaks.
		case 53:
			if((viewStateOfDialogL2!=0)){
				return false;	
			}
		case 149:
			if((viewStateOfDialogL2!=0)){
				return false;	
			}
			break;
			
		}
		return out;
	}

	/**
	 * Only values above zero count, so an array of only zeros and negatives gives false.
	 */
	private boolean notAllZero(byte[] v) {
		for (int i = 0; i < v.length; i++) {
			if (v[i] > 0) {
				return true;
			}
		}
		return false;

	}

	
	private void npcFunctionAction(NpcQuest npcQuest) {
		// Dispatch order matters: -100 and -101 are matched before the general negative branch, so
		// they never reach the mission-description request, and 154 is matched before the "> 154"
		// server request.
		if (npcQuest.npcFunctionId ==  -100) {
			//请求NPC对话消息。
			gameWorld.sendNpcTalkDetailMessage(npcQuest.id);
			gameWorld.renWuName = npcQuest.name;
			gameWorld.selectMissionPosInList = focusOfDialog;
		}else if(npcQuest.npcFunctionId ==  -101){//开始答题，发送答题任务消息
			gameWorld.selectMissionId = npcQuest.id;
			gameWorld.sendQUESTION_QUEST_MESSAGE(npcQuest.id);
		}else if(npcQuest.npcFunctionId < 0){
			gameWorld.sendGetNpcMissionDesMessage(gameWorld.choicedFunctionNPCId, npcQuest.id,
					(byte) 0);
			gameWorld.renWuName = npcQuest.name;
			gameWorld.selectMissionId = npcQuest.id;
			gameWorld.selectMissionPosInList = focusOfDialog;
		}else if(npcQuest.npcFunctionId == 154){

			setState((short) 10, true);
			gameWorld.npcFunctionList.removeAllElements();
		} else if(npcQuest.npcFunctionId>154){
			gameWorld.sendComm_NpcFuction_Request_Message(npcQuest.npcFunctionId,npcQuest.npcFuntionFlag);
		}else{//其余功能按功能标志处理
			npcFunctionActionByFlag(npcQuest);
        }
	}	

    public boolean FromeEmail = false;
    private void onPressedOfChatViewState() {
        if (pressedIntroOfEquipOrSkill())
            return;
        int ID = -1;
        if (chat != null)
            ID = chat.spriteId;
        switch (viewStateOfDialog) {
            case 0:
                Vector [] chatDialog =gameWorld.chatVector ;
                byte s[] = ClientConstants.CHAT_VECTORSIZE;
                int length = chatDialog[pageOfDialog].size();
                if (keyCode == -2) {
                    if (focusOfDialog == 0) {
                        if (length < s[pageOfDialog])
                            focusOfDialog = (byte) (length - 1);
                        else
                            focusOfDialog = (byte) (s[pageOfDialog] - 1);
                    } else
                        focusOfDialog--;
                    // This clamp only triggers on an empty page, where wrapping computed -1; it
                    // keeps elementAt and setChatState from getting a negative index.
                    if (focusOfDialog < 0) {
                        focusOfDialog = 0;
                    }
                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
                } else if (keyCode == -1) {
                    if (length < s[pageOfDialog]) {
                        if (focusOfDialog == (length - 1))
                            focusOfDialog = 0;
                        else
                            focusOfDialog++;
                    } else {
                        if (focusOfDialog == s[pageOfDialog] - 1)
                            focusOfDialog = 0;
                        else
                            focusOfDialog++;
                    }
                    // Down can only produce a negative focus if it was already negative; the same
                    // clamp keeps focus at 0 or more.
                    if (focusOfDialog < 0) {
                        focusOfDialog = 0;
                    }
                    gameWorld.setChatState(pageOfDialog, focusOfDialog);
                } else if (keyCode == -3) {
                    focusOfDialog = 0;
                    if (pageOfDialog == 0) {
                        // Left from page 0 wraps to page 7, so pages 0 to 7 form a ring of eight.
                        pageOfDialog = 7;
                    } else {
                        pageOfDialog--;
                    }
                    // Entering a page clears its unread-message flag, and always after
                    // pageOfDialog is updated, so the page being shown is the one marked read.
                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
                    refreshChatType();
                } else if (keyCode == -4) {
                    focusOfDialog = 0;
                    if (pageOfDialog == 7) {
                        // Right from page 7 wraps back to page 0.
                        pageOfDialog = 0;
                    } else {
                        pageOfDialog++;
                    }
                    gameWorld.chatNewMessageFlag[pageOfDialog] = false;
                    refreshChatType();
                } else if (keyCode == -6
                        || keyCode == -5
                        ) {
                    // An empty page has nothing under the focus, so the select keys do nothing
                    // there; without this guard elementAt(0) would throw.
                    if (length > 0)
                        switch (pageOfDialog) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                {
                                    chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                    sprite_id = chat.spriteId;
                                    // Messages sent by the player are refused here, before any
                                    // menu is built.
                                    if (sprite_id == gameworld_user.intId) {
                                        gameWorld.alertManager.addMsg("不能对自己操作");
                                    } else if (chat.isGM) {
                                        showFormContr(2, false, chat.name, 0);
                                    } else if (!UtilString.empty((chat.name)) && sprite_id != -1) {
                                        chatToName = chat.name;
                                        viewStateOfDialog = 1;
                                        focusOfDialogL2 = 0;
                                        // Menu tree 3 is loaded first; the goods and position
                                        // entries are appended to the function list it produces,
                                        // before initTreeMenu builds the visible tree.
                                        gameWorld.funcMenuManager.setMenuTree((byte) 3, true);
                                        if (chat.HString != null) {
                                            // extra entries for the goods and positions carried by the message
                                            FunctionMenu __gmtMenu = null;
                                            FunctionMenu __posMenu = null;
                                            byte count = 0;
                                            if (chat.goodsSize > 0) {
                                                __gmtMenu = new FunctionMenu((short) 66, ClientConstants.STR_MENU[66]);
                                                count++;
                                            }
                                            if (chat.posSize > 0) {
                                                __posMenu = new FunctionMenu((short) 76, ClientConstants.STR_MENU[76]);
                                                count++;
                                            }
                                            // The list is only copied when there is at least one
                                            // extra entry, so a plain message keeps the array from
                                            // the menu manager unchanged.
                                            if (count > 0) {
                                                FunctionMenu m[] = gameWorld.funcMenuManager.getMenuFunction();
                                                FunctionMenu _m[] = new FunctionMenu[m.length + count];
                                                for (byte i = 0, j = (byte) m.length; i < j; i++) {
                                                    _m[i] = m[i];
                                                }
                                                // count now becomes the next free slot. Example:
                                                // with 5 base entries and both extras, the new array
                                                // has 7 slots, goods goes into slot 5 and position
                                                // into slot 6.
                                                count = (byte) m.length;
                                                if (__gmtMenu != null) {
                                                    __gmtMenu.setOn(true);
                                                    _m[count++] = __gmtMenu;
                                                }
                                                if (__posMenu != null) {
                                                    __posMenu.setOn(true);
                                                    _m[count++] = __posMenu;
                                                }
                                                gameWorld.funcMenuManager.setMenuFunction(_m);
                                            }
                                        }
                                        gameWorld.funcMenuManager.initTreeMenu();
                                        // The menu is bound to the chosen name and sprite id, so
                                        // its actions apply to this sender and not to whatever
                                        // chat was focused earlier.
                                        gameWorld.funcMenuManager.lockRole(chatToName, sprite_id);
                                    } else {
                                        // With no usable sender, a message that carries goods
                                        // opens a menu listing those goods instead.
                                        if (chat.goodsSize > 0 && chat.HString != null) {
                                            menu = new UI_Menu(chat.getGoodNames());
                                            menu.setColor(chat.getGoodColors());
                                            focusOfDialogL3 = 0;
                                        }
                                    }
                                }
                                break;
                            default:
                                // On page 7 select only opens the goods view, through function 66,
                                // and never the role menu.
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                if (chat.goodsSize > 0 && chat.HString != null) {
                                    gameWorld.funcMenuManager.process((short) 66);
                                }
                                break;
                        }
                } else if (keyCode >= 49 && keyCode < 57) {
                    // number keys 1 to 8 select the chat page
                    pageOfDialog = (byte) ((keyCode - 49) % 8);
                    refreshChatType();
                } else if (keyCode == 35) {
                    switch (pageOfDialog) {
                        case 0:
                            if (length > 0) {
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                // ID is taken from the chat selected before this key press, not
                                // from the message just read at the focus.
                                if (ID == gameworld_user.intId) {
                                    gameWorld.alertManager.addMsg("不能对自己操作");
                                } else if (chat.type != 7) {
                                    pageOfDialog = chat.type;
                                    refreshChatType();
                                    // Type 1 replies go to the sender by name; other types open
                                    // the input form for the whole channel.
                                    if (chat.type == 1) {
                                        showFormContr(2, false, chat.name, 0);
                                    } else {
                                        showFormContr(1, false, null, pageOfDialog);
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (length > 0) {
                                chat = (ChatMessage) chatDialog[pageOfDialog].elementAt(focusOfDialog);
                                if (ID == gameworld_user.intId) {
                                    gameWorld.alertManager.addMsg("不能对自己操作");
                                } else {
                                    showFormContr(2, false, chat.name, 1);
                                }
                            } else {
                                // With no message to answer on page 1, the form opens with an
                                // empty name, so the player has to type the target.
                                showFormContr(1, false, "", 1);
                            }
                            break;
                        case 2:
                            // Team, clan and gang channels only open the input form when the
                            // player belongs to that group; otherwise an alert explains why.
                            if (gameWorld.teamList.size() > 0) {
                                showFormContr(1, false, null, pageOfDialog);
                            } else {
                                gameWorld.alertManager.addMsg("你不在队伍中不能发送队伍消息!");
                            }
                            break;
                        case 3:
                            if (gameworld_user.clanID < 1) {
                                gameWorld.alertManager.addMsg("你还没有加入家族不能发送家族消息!");
                            } else {
                                showFormContr(1, false, null, pageOfDialog);
                            }
                            break;
                        case 4:
                            if (UtilString.empty(gameworld_user.gangNickName)) {
                                gameWorld.alertManager.addMsg("你还没有加入帮派不能发送帮派消息!");
                            } else {
                                showFormContr(1, false, null, pageOfDialog);
                            }
                            break;
                        // Page 7 gets no input form at all.
                        case 7:
                            break;
                        default:
                            showFormContr(1, false, null, pageOfDialog);
                            break;
                    }
                } else if (keyCode == -7) {
                    closeChatDailog();
                }

                break;
            case 1:
            case 3:
                // Both sub-states hand every key to the function menu, which then owns navigation
                // until it leaves the state.
                gameWorld.funcMenuManager.keyPressed(keyCode);
                break;
        }
    }
    private void npcFunctionActionByFlag(NpcQuest npcQuest) {
        switch(npcQuest.npcFunctionId) {
            case 23:
                gameWorld.gang.send_DISMISS_Message(false);
                break;
            case 36:
                gameWorld.sendNpcFunctionGetGongZiMessage();
                break;
            case 37:
                gameWorld.sendNpcFunctionGongZiDetialMessage();
                break;
            case 38:
                gameWorld.sendNpcFunctionGongZiInfoMessage();
                break;
            case 55:
                gameWorld.sendSALE_OUTFIT_BYQUALITY((byte) 0, false);
                break;
            case 56:
                gameWorld.sendRingQuestOpen();
                break;
            case 57:
                gameWorld.sendRingQuestSkip(false);
                break;
            case 58:
                gameWorld.sendRingQuestDetail();
                break;
            case 60:
                gameWorld.sendGetNPCGoodsPayMessage();
                goodsPayTitle = npcQuest.name;
                gameWorld.npcOrMenuPay = 0;
                break;
            case 65:
                gameWorld.clan.send_DISMISS_Message(false);
                break;
            case 68:
                gameWorld.petManager.sendPET_DEPOT_MESSAGE();
                break;
            case 69:
                gameWorld.send_MARRY_HALL_LIST_Message();
                break;
            case 70:
                gameWorld.send_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
                break;
            case 71:
                gameWorld.send_ENTER_GANG_STATION_MESSAGE(-1);
                break;
            case 72:
                gameWorld.send_GANG_STATION_TEMPLATE_LIST_MESSAGE();
                break;
            case 73:
                gameWorld.send_LEAVE_GANG_STATION_MESSAGE();
                break;
            case 74:
                gameWorld.send_GANG_LIST_MESSAGE((short) 1);
                break;
            case 75:
                gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
                // The current state is saved before the battle list request, so the list screen
                // can later return to the screen it was opened from.
                statePreGangBattleList = State;
                break;
            case 76:
                gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, (short) 1);
                statePreGangBattleList = State;
                break;
            case 79:
                gameWorld.send_GANG_STATION_LEVELUP_MESSAGE();
                break;
            case 80:
                gameWorld.send_GANG_STATION_SHOP_LIST_MESSAGE(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
                break;
            case 81:
                showFormContr(30, false, null, 0);
                break;
            case 82:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(484);
                break;
            case 83:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(485);
                break;
            case 84:
                gameWorld.sendOCCUPATION_CHAIN_MESSAGE(486);
                break;
            case 85:
                gameWorld.send_GANG_STATION_ACTIVITY_LIST_MESSAGE();
                break;
            case 86:
                gameWorld.send_GANG_STATION_ENTER_POLICY_STATE();
                break;
            case 87:
            case 88:
            case 96:
                gameWorld.sendNpcFunctionTradeListMessage(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
                break;
            case 89:
                setDialog((short) 149);
                break;
            case 90:
                gameWorld.send_OPEN_QUEST_GROUP_MESSAGE();
                break;
            case 97:
                gameWorld.send_OCCUPATION_POSTHOUSE();
                break;
            case 98:
                gameWorld.sendNpcFunctionPostHouseMessage();
                break;
            case 99:
                gameWorld.send_OCCUPATION_POSTHOUSE();
                break;
            case 100:
                gameWorld.send_ACHIEVEMENT_REWARD_LIST();
                break;
            case 101:
                gameWorld.send_GANG_STATION_TRANSFER_ENEMY();
                break;
            case 102:
                setDialog((short) 156);
                break;
            case 103:
                gameWorld.send_GANG_WATER();
                break;
            case 104:
                gameWorld.send_GANG_HARVEST();
                break;
            case 117:
                gameWorld.send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE();
                break;
            case 118:
                gameWorld.send_NPC_FUNCTION_TOWER_START_MESSAGE();
                break;
            case 119:
                setDialog((short) 168);
                break;
            case 122:
                gameWorld.send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE();
                break;
            case 123:
                showFormContr(33, false, null, 0);
                break;
            case 124:
                gameWorld.alertManager.addNomalAlert("如需解绑，请结束游戏，登陆新浪微博，在帐号设置——应用授权中取消授权！", -1);
                break;
            case 125:{
                IoBuffer buffer = new IoBuffer();
                gameWorld.setFormMessage(571, buffer.toBuffer());
                }
                break;
            case 126:
                // at most one registration request every 50 seconds
                if ((Util.getTime() - tickSinaRegister) / 1000L < 50L) {
                    gameWorld.alertManager.addMsg("操作过于频繁，请稍候");
                } else {
                    gameWorld.alertManager.addNomalAlert("选择确定将发送信息到新浪微博服务器自动注册，用户名为您的手机号，密码为手机号后6位，是否确认注册？", 574);
                }
                break;
            case 128:
                gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte) 1);
                break;
            case 129:
                gameWorld.setLoadingState(GameWorld.ONLOADING);
                // The shared send buffer is cleared before use, so no bytes from an earlier
                // message go out with message 635.
                gameWorld.sendBuffer.clearSend();
                gameWorld.sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
                gameWorld.network.SendData(635, gameWorld.sendBuffer.toBuffer());
                break;
            default:
                // Ids with no case here go to FunctionSetManager first; only when it does not
                // handle the id is it treated as a dialog function.
                if (!FunctionSetManager.getInstance().function(npcQuest.npcFunctionId)) {
                    npcFunctionActionByDialog(npcQuest);
                }
                break;
        }
	}
    private void npcFunctionActionByDialog(NpcQuest npcQuest) {
        // dialog-based functions are numbered 50 above their function ids
        short value = (short) (npcQuest.npcFunctionId+50);
        switch(value){
            case 57:
            	gameWorld.sendNpcFunctionTalkMessage();
            	break;
            case 58:
            case 60:
            case 61:
            case 62:
            case 92:
            case 93:
            	gameWorld.sendNpcFunctionTradeListMessage(npcQuest.npcFuntionFlag,npcQuest.npcFunctionId);
            	break;
            case 63:
            	gameWorld.sendNpcFunctionPostHouseMessage();
            	break;
            case 64:
            	gameWorld.sendBindRelivePos();
            	break;
            case 65:
            	doAuctionBuy();
            	break;
            case 66:
            	setDialog((short)46);
            	break;
            case 69:
            	gameWorld.sendInstanceList();
            	break;
            case 70:
            	gameWorld.sendNpcFunctionDepotListMessage();
            	break;
            case 74:
            	// The gang creation dialog only opens for a player with no gang, where gangId is
            	// below 1.
            	if (gameWorld.user.gangId < 1){
            		setDialog((short)value);
            	}else{
            		gameWorld.alertManager.addMsg("你已有帮派");
            	}
            	break;
            case 75:
            	gameWorld.gang.send_CLAN_MEMBER_LIST_Message();
            	break;
            case 77:
            	gameWorld.send_NPC_HONOUR_INFO_Message();
            	break;
            case 78:
            	gameWorld.sendInstanceList();
            	break;
            case 79:
            	gameWorld.sendNpcFunctionCheckMarriageMessage(true);
            	break;
            case 80:
            	gameWorld.sendMarryDivorceMessage(true,false);
            	break;
            case 81:
            	gameWorld.sendInstanceList();
            	break;
            case 83:
            	gameWorld.sendTeacherListMessage((byte)6, (byte)0);
            	break;
            case 84:
            	gameWorld.sendTeacherRegistMessage();
            	break;
            case 94:
            	gameWorld.gang.send_BUILD_Message();
            	break;
            case 95:
            	gameWorld.sendTeacherGroupListMessage();
            	break;
            case 96:
            	gameWorld.sendTeacherInfoMessage(false);
            	break;
            case 97:
            	gameWorld.sendTeacherFinishMessage();
            	break;
            case 98:
                gameWorld.resetAuctionSearchInf();
                focusOfList = 0;
            	setDialog((short) 45);
            	break;
            case 99:
            	gameWorld.sendAuctionTakeOutListMessage();
            	break;
            case 100:
            	gameWorld.sendGetUpGradeListMessage();
            	break;
            case 101:
            	gameWorld.sendNpcFunctionCheckMarriageMessage(false);
            	break;
            case 102:
            	gameWorld.sendMarryDivorceMessage(false,false);
            	break;
            case 103:
            	gameWorld.sendInstanceList();
            	break;
            case 104:
            	gameWorld.sendInstanceList();
            	break;
            case 111:
            case 112:
            case 113:
            case 114:
            	npcFunctionClan(value);
            	break;

            case 117:
            	gameWorld.sendNPC_SKILL_STUDY_LIST();
            	break;
            case 177:
            	gameWorld.send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW((byte)0);
            	break;
            case 198:
            case 199:
            case 200:
            	// Values 198 to 200 are ignored on purpose, so they never reach the default
            	// setDialog.
            	break;

            default:
                setDialog((short)value);
                break;
        }
    }
    private void npcFunctionClan(short funcId) {

        // Creating a clan (111) needs the player to have no clan. Every other clan function needs
        // one; the method returns early with an alert otherwise.
        if (funcId == 111) {
            if(gameWorld.user.clanID>0){
                gameWorld.alertManager.addMsg("你已有家族");
                return;
            }
        }else{
            if(gameWorld.user.clanID<1){
                gameWorld.alertManager.addMsg("你没有家族");
                return;
            }
        }

        switch (funcId) {
            case 111:
                setDialog((short) funcId);
                break;
            case 112:
                gameWorld.clan.send_MEMBER_LIST_Message(gameWorld.user.clanID);
                break;
            case 113:
                gameWorld.clan.send_BUILD_Message();
                break;
            case 114:
            	// The genius tree is requested before the clan skill list; both messages go out
            	// for this one function.
            	gameWorld.send_GET_GENIUS_TREE_Message((short) 1101);
            	gameWorld.clan.send_SKILL_STUDY_LIST_Message();
                break;
            default:
                break;
        }
    }
    /**
     * handle events about quick menu
     * @param command index of the chosen quick menu entry
     * @return the key code to process, or -1000 for none
     */
    private int onPointerQuickMenu(int command){
        // -1000 is the value for commands that map to no key.
        int keyCode = -1000;
        switch (command) {
            case 0:
                // Standing still stops movement and sends the stop to the server before key 35 is
                // handed on.
                gameWorld.stillMove = false;
                gameWorld.user.actionType = 0;
                gameWorld.user.setAction((byte) 0, gameWorld.user.dir);
                gameWorld.sendSpriteMoveMessage(gameWorld.user);
                keyCode = 35;
                break;
            case 1:
                keyCode = -7;
                break;
            case 2:
                keyCode = -6;
                break;
            default:
        }
        return keyCode;
    }
    /*********************************************
     * 0	领取
     * 1	前往
     * -2	返回
     *
     *********************************************/

	private void onPressedEMAIL_LIST_STATE()  {
        // The menu processes the key first; getCommand then reports what the key chose, if
        // anything.
        menu.keyEvent(keyCode);
        switch (menu.getCommand()) {
            case 0:
                gameWorld.send_EMAIL_RECEIVE();
                break;
            case 1:
            	setDialog((short)131);
            	// This flag marks that the dialog was opened from the mail list.
            	FromeEmail = true;
            	break;
            case -2:
            	// Returning goes to state 11 when the mail list was opened from the menu, and to
            	// state 10 otherwise.
            	if (gotoEmailFromMenu)
            		setState((short)11,false);
            	else 
            	setState((short)10, false);
            	break;
            default:
            	break;
        }
	}


	// Key codes: -3/-4 move the selection, -5/-6 confirm, -7 goes back.
	private void onPressedOfDIALOG_AUCTION_BUY() {
		if(this.viewStateOfDialog==0){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					// Moving up from the first entry wraps to the last, and moving down from the
					// last wraps to 0, so the list cycles.
					focusOfList=(byte)(auctionMyGoodsChoice.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMyGoodsChoice.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					// KEY_NUM1 and up are consecutive codes, so KEY_NUM1 maps to index 0 and
					// KEY_NUM2 to 1; KEY_NUM0 is handled apart as the last entry.
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				// Rewriting keyCode to -5 lets a digit shortcut fall through to the confirm branch
				// below, so digits act as select-and-confirm in one press.
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					gameWorld.sendAuctionSaleListMessage((byte)0);
				}else if(focusOfList==1){
					gameWorld.sendAuctionBidListMessage((byte)0);
				}else if(focusOfList==2){
					backFromAuction();
				}
			}else if(keyCode==-7){
				backFromAuction();
			}
		}else if(this.viewStateOfDialog==1){
			if(keyCode==-5||keyCode==-6){
				focusOfList=0;
				// State 11 shares the action menu of state 3 but remembers that it came from the
				// bid list, so refresh actions re-request bid pages instead of sale pages.
				viewStateOfDialog=11;
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
			}else if(keyCode==-3){
				// focusOfDialog holds the current page, kept within 0 to pageOfAuctionGoodsList-1;
				// each page change asks for that page again.
				if(focusOfDialog>0){
					focusOfDialog--;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==-4){
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1){
					focusOfDialog++;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==KEY_NUM0){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				// GetCommand returns a negative index when nothing is selected; both checks guard
				// the index into auctionRoleGoods.
				if(selectIndex>=0&&gameWorld.auctionRoleGoods!=null){
					initAuctionGoodDetailBin(selectIndex);
					this.viewStateOfDialog=5;
					// focusOfDialogL4 records which list (1 or 2) opened the detail view, so Back
					// from state 5 returns there and confirm opens menu 6 or 7 via
					// focusOfDialogL4+5.
					this.focusOfDialogL4=1;
					// Type 0 goods also need their outfit image fetched for the detail view.
					if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
						gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
					}
				}
			}else{
				// Other keys go to the list itself; afterwards the buyer name and bid price panels
				// follow the new selection, but only when the current page has goods.
				this.ui.keyEvent(keyCode);
				int selectIndex = this.getUI_List(0).GetCommand();
				if(gameWorld.sizeInCurrentPageOfAuction>0&&selectIndex>=0){
					this.getUI_FunctionItem(4).showText=gameWorld.nameOfAuctionBuyer[selectIndex];
					this.getUI_MoneyBox(5).money=gameWorld.bidPriceOfAuctionRoleGoods[selectIndex];
				}
			}
		}else if(this.viewStateOfDialog==2){
			if(keyCode==-5||keyCode==-6){
				// The action menu opens only when the list has entries; an empty list stays on
				// this screen.
				if(this.getUI_List(ui.focus).Container.size()!=0){
					focusOfList=0;
					viewStateOfDialog=4;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
			}else if(keyCode==-3){
				if(focusOfDialog>0){
					focusOfDialog--;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==-4){
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1){
					focusOfDialog++;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==KEY_NUM0){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex>=0&&gameWorld.auctionRoleGoods!=null){
					initAuctionGoodDetailBin(selectIndex);
					this.viewStateOfDialog=5;
					this.focusOfDialogL4=2;
					if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
						gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
					}
				}
			}else{
				this.ui.keyEvent(keyCode);
				int selectIndex = this.getUI_List(0).GetCommand();
				if(gameWorld.sizeInCurrentPageOfAuction>0&&selectIndex>=0){
					this.getUI_FunctionItem(4).showText=gameWorld.nameOfAuctionBuyer[selectIndex];
					this.getUI_MoneyBox(5).money=gameWorld.bidPriceOfAuctionRoleGoods[selectIndex];
				}
			}
		}else if(this.viewStateOfDialog==3||this.viewStateOfDialog==11){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionMyBidList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMyBidList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM3||keyCode==KEY_NUM4||keyCode==KEY_NUM5||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=3;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				// Entry 5 (back) works even on an empty list, but every other entry needs items;
				// selectIndex still has to be non-negative for any entry to act.
				if((focusOfList==5||getUI_List(ui.focus).size()>0)&&selectIndex>=0){
					if(focusOfList==0){
						gameWorld.sendAuctionBidMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					}else if(focusOfList==1){
						// A sale price of 0 marks a bid-only item, which cannot be bought
						// outright, so the player gets a message instead.
						if(gameWorld.salePriceOfAuctionRoleGoods[selectIndex]!=0){
							gameWorld.sendAuctionBuyMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
						}else{
							gameWorld.alertManager.addMsg("此物品为竞标物品，不能一口价购买。");
						}
					}else if(focusOfList==2){
						initAuctionGoodDetailBin(selectIndex);
						this.viewStateOfDialog=5;
						this.focusOfDialogL4=1;
						if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
							gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
						}
					}else if(focusOfList==3){
						// Page codes -1 and -2 are sent for the two refresh entries; the request
						// goes to the bid list or the sale list depending on which screen opened
						// this menu.
						if(this.viewStateOfDialog==11){
							gameWorld.sendAuctionBidListMessage((byte)-1);
						}else{
							gameWorld.sendAuctionSaleListMessage((byte)-1);
						}
					}else if(focusOfList==4){
						if(this.viewStateOfDialog==11){
							gameWorld.sendAuctionBidListMessage((byte)-2);
						}else{
							gameWorld.sendAuctionSaleListMessage((byte)-2);
						}
					}else if(focusOfList==5){
						focusOfList = 0;
						viewStateOfDialog=1;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog=1;
				focusOfList = 0;
			}
		}else if(viewStateOfDialog==4){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionMySaleList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMySaleList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM3||keyCode==KEY_NUM4||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex>=0){
					if(focusOfList==0){
						viewStateOfDialog=10;
					}else if(focusOfList==1){
						initAuctionGoodDetailBin(selectIndex);
						this.viewStateOfDialog=5;
						this.focusOfDialogL4=2;
						if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
							gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
						}
					}else if(focusOfList==2){
						gameWorld.sendAuctionSaleListMessage((byte)-1);
					}else if(focusOfList==3){
						gameWorld.sendAuctionSaleListMessage((byte)-2);
					}else if(focusOfList==4){
						focusOfList = 0;
						viewStateOfDialog=2;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog=2;
				focusOfList = 0;
			}
		}else if(viewStateOfDialog==5){
			// The item intro popup takes the key first; the detail view only reacts when the popup
			// did not use it.
			if(!pressedIntroOfEquipOrSkill()){
				if(keyCode==-6||keyCode==-5){
					focusOfList = 0;
					this.viewStateOfDialog= (byte) (this.focusOfDialogL4+5);
				}else if(keyCode==-7){
					// Leaving the detail view drops tmpUser and goes back to the list stored in
					// focusOfDialogL4.
					tmpUser = null;
					this.viewStateOfDialog=this.focusOfDialogL4;
				}else if(keyCode==KEY_NUM0){
					RoleGoods goods=((UI_GoodBox)this.ui2.getUI((byte) 0)).GoodItem;
					int selectIndex = this.getUI_List(ui.focus).GetCommand();
					if(selectIndex >= 0){
						// Takes the shown goods from the detail box, not the list, but uses the
						// list selection for the auction id; both must refer to the same item.
						gameWorld.sendGoodsDetailMessage((byte)5, goods.getType(), gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
						gameWorld.questGoodsShowIntroName=goods.getWholeName();
						gameWorld.questGoodsShowIntroIconId=goods.getIconId();
						gameWorld.questGoodsShowIntroColor=goods.getColor();
						gameWorld.questGoodsShowlimitLevel=goods.getLimitUseLevel();
						gameWorld.questGoodsShowBind=goods.isBinded();
					}
				}
			}
		}else if(viewStateOfDialog==6){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionDetailFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionDetailFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					if(focusOfList==0){//竞标
						if(gameWorld.sizeInCurrentPageOfAuction!=0){
							// Only a confirmation alert is raised here; auctionGoodsId keeps the
							// selection so the alert's answer (ids 230 and 233) can act on it
							// later.
							String str1 = "您将以"+Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[selectIndex])+"竞标"+gameWorld.auctionRoleGoods[selectIndex].getName()+"，是否决定出价？";
							gameWorld.alertManager.addNomalAlert(str1, 230, 1);
							auctionGoodsId = selectIndex;
						}
					}else if(focusOfList==1){//一口价
						if(gameWorld.sizeInCurrentPageOfAuction!=0){
							int sellPrice = gameWorld.salePriceOfAuctionRoleGoods[selectIndex];
							String str1 = gameWorld.auctionRoleGoods[selectIndex].getName()+"一口价为"+Util.getMoney(sellPrice)+"是否决定购买？";
							gameWorld.alertManager.addNomalAlert(str1, 233, 1);
							auctionGoodsId = selectIndex;
						}
					}else if(focusOfList==2){
						this.viewStateOfDialog = 5;
						focusOfList = 0;
					}
				}
			}else if(keyCode==-7){
				this.viewStateOfDialog = 5;
			}
		}else if(viewStateOfDialog==7){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionDetailSaleFunction.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionDetailSaleFunction.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=1;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					if(focusOfList==0){//下架
						// Sets the page back to 0 before the take-down request, so the list is
						// requested again from its first page.
						focusOfDialog = 0;
						gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					}else if(focusOfList==1){
						viewStateOfDialog = 5;
						focusOfList = 0;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog = 5;
			}
		}else if(this.viewStateOfDialog==10){
			if(keyCode==-5||keyCode==-6){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					focusOfDialog = 0;
					gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					// State 10 asks for confirmation before taking goods down; confirm or back
					// both go back to the sale action menu.
					viewStateOfDialog = 4;
				}
			}else if(keyCode==-7){
				viewStateOfDialog = 4;
			}
		}
	}

	/**
	 * Handles keys for the auction-sale dialog: state 0 picks goods from the pack, 1 is the goods
	 * action menu, 2 is the price and listing menu.
	 */
	private void onPressedOfDIALOG_AUCTION_SALE() {
		// The intro popup takes every key while it is open, in all states.
		if(pressedIntroOfEquipOrSkill())
			return;
		if(this.viewStateOfDialog==0){
			if(keyCode==-6||keyCode==-5){
				UI_PageLable pageLable = this.getUI_PageLable(this.ui.focus);
				RoleGoods good = ((UI_GoodsBox)pageLable.gu.getUI((byte) 0)).getIndexGood();
				// The menu opens only when the focus is inside the page's goods box, not on its
				// tab label, and a goods slot is filled.
				if(!pageLable.selfFocus&&good!=null){
					this.viewStateOfDialog=1;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				gameWorld.str_AuctionPriceInf=null;
				backFromAuction();
			}else if(keyCode==KEY_NUM0){
				UI_GoodsBox goodsBox = this.getUI_GoodsBoxInPageLabel(this.ui.focus, 0);
				// The pack page index is the UI focus minus 5, so page focuses are taken to start
				// at 5.
				pressedFunctionPackKeyLAndKey0((byte)(this.ui.focus-5),goodsBox.getIndex(),(byte)-1,(byte)-1,true);
			}
			else{
				this.ui.keyEvent(keyCode); 
			}
		}else if(this.viewStateOfDialog==1){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionSaleFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionSaleFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=1;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					UI_GoodsBox goodsBox = (UI_GoodsBox)this.getUI_PageLable(this.ui.focus).gu.getUI((byte) 0);
					RoleGoods roleGood = goodsBox.getIndexGood();
					// This only sends a check for the picked goods; the dialog stays in this state
					// until the reply arrives.
					gameWorld.sendAuctionGoodsCheck(roleGood.getType(), goodsBox.getIndex());
				}else if(focusOfList==1){
					focusOfList=0;
					viewStateOfDialog=0;
					((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
			}
		}else if(this.viewStateOfDialog==2){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionBuyFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionBuyFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||
					keyCode==KEY_NUM3||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=3;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					gameWorld.resetAuctionPriceInf();
					formcont=null;
					// A new price form replaces any earlier one, after the stored price inputs are
					// reset.
					formcont=new FormContr("价格输入", this, 15);
					GameCanvasController.getInstance().setCurrent(formcont);
				}else if(focusOfList==1){
					// Both price boxes at 0 means no price has been entered, so the listing is
					// refused.
					if(this.getUI_MoneyBox(3).money==0&&
							this.getUI_MoneyBox(4).money==0){
						gameWorld.alertManager.addMsg("请先为您要出售的商品输入价格。");
					}else{
						// The duration defaults to the third choice; the entered text is matched
						// against the shown choices to pick the code to send, and empty or unknown
						// text keeps the default.
						int time = FormContr.SEND_CHOICE_TIME[2];
						if(gameWorld.str_AuctionPriceInf[6].length()!=0){
							if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[0])){
								time = FormContr.SEND_CHOICE_TIME[0];
							}else if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[1])){
								time = FormContr.SEND_CHOICE_TIME[1];
							}else if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[2])){
								time = FormContr.SEND_CHOICE_TIME[2];
							}
						}
						gameWorld.sendAuctionGetGoodsPriceMessage(time);
					}
				}else if(focusOfList==2){
					this.getUI_MoneyBox(3).money=0;
					this.getUI_MoneyBox(4).money=0;
					((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
					gameWorld.resetAuctionPriceInf();
					this.viewStateOfDialog=0;
					focusOfList = 0;
				}else if(focusOfList==3){
					focusOfList = 0;
					this.viewStateOfDialog=1;
					gameWorld.resetAuctionPriceInf();
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
			}
		}
	}


	/**
	 * Key handling for the game canvas. Each onPressed handler reads the current keyCode, which may be
	 * read several times in one pass, and switches State or dialogId through setState.
	 */


	private void openMain() {
		mainRun = true;
	}

	private void onPressedOfDIALOG_AUCTION_TAKE_OUT() {
		if (keyCode == -6 || keyCode == -5) {
			if (gameWorld.sizeInCurrentPageOfAuction != 0) {
				// Confirm only sends when the current page has entries, so an empty page never
				// reads the id arrays.
				short commandTemp = getUI_List(ui.focus).GetCommand();
				gameWorld.sendAuctionTakeOutMessage(gameWorld.auctionIdOfAuctionRoleGoods[commandTemp]);
			}
		} else if (keyCode == -7) {
			backFromAuction();
		} else {
			// Any other key moves list focus first. The result text below then describes the newly
			// focused entry.
			ui.keyEvent(keyCode);
			String s = "";
			short command = getUI_List(ui.focus).GetCommand();
			// With no entries on the page, the text box is set to the empty string, clearing text
			// left from the previous focus.
			if (gameWorld.sizeInCurrentPageOfAuction > 0) {
				switch (gameWorld.saleTypeOfAuction[command]) {
				case 0:
					s = "您已经成功卖出了" + gameWorld.auctionRoleGoods[command].getName() + "，成交价格为："
							+ Util.getMoney(gameWorld.salePriceOfAuctionRoleGoods[command]) + "。";
					break;
				case 1:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "的竞标失败。";
					break;
				case 2:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "的竞标已成功。";
					break;
				case 3:
					s = "您的" + gameWorld.auctionRoleGoods[command].getName() + "未卖出。";
					break;
				case 4:
					// This case quotes the bid price, while case 0 quotes the sale price. Any
					// other sale type leaves the text empty.
					s = "您已经成功卖出了" + gameWorld.auctionRoleGoods[command].getName() + "，成交价格为："
							+ Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[command]) + "。";
					break;
				case 5:
					s = "您对" + gameWorld.auctionRoleGoods[command].getName() + "一口价购买成功。";
					break;
				}
			}
			getUI_TextBox(1).setString(s);
		}
	}

	private void onPressedOfDIALOG_SENIORITY() {
		// Nothing is handled until the second UI exists.
		if (ui2 == null) {
			return;
		}
		if (viewStateOfDialog == 1) {
			// List keys only go to ui2 when the page has rows, so focus never moves in an empty
			// list.
			if (gameWorld.sizeOfCurrentPage > 0) {
				ui2.keyEvent(keyCode);
			}
			if (keyCode == -3) {
				// Paging keeps pageOfDialog within 0 to maxPageNum - 1. Every change re-requests
				// that page rather than using cached rows.
				if (pageOfDialog > 0) {
					pageOfDialog--;
					gameWorld.sendSeniorityListMessage(typeOfSeniority, this.pageOfDialog);
				}
			} else if (keyCode == -4) {
				if (pageOfDialog < gameWorld.maxPageNum - 1) {
					pageOfDialog++;
					gameWorld.sendSeniorityListMessage(typeOfSeniority, this.pageOfDialog);
				}
			} else if (keyCode == -6 || keyCode == -5) {
				UI_List la_List = (UI_List) ui2.getAction();
				// The chosen row is stored as a byte and indexes idOfSeniorityPlayer.
				// SeniorityType decides which detail request it feeds, and any other type does
				// nothing.
				focusOfDialogL2 = (byte) la_List.GetCommand();
				if (gameWorld.SeniorityType == 1) {
					gameWorld.sendSeeGangInfoMessage(gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				} else if (gameWorld.SeniorityType == 0) {
					RoleInfoView.getInstance().lockAndInit(gameWorld.nameOfSeniorityPlayer[focusOfDialogL2][0],
							gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				} else if (gameWorld.SeniorityType == 2) {
					gameWorld.send_clanInfo_Message(gameWorld.idOfSeniorityPlayer[focusOfDialogL2]);
				}
			} else if (keyCode == -7) {
				// Leaving clears this screen's copy and the world's copy of the ranking data, so
				// reopening starts empty.
				dialogId = 0;
				setState((short) 9, true);
				this.clearSeniorityData();
				gameWorld.resetSeniryityData();
			}
		} else if (viewStateOfDialog == 3) {
			// While the intro is shown it takes every key. The index stays within 0 to
			// skillDetialIntro.size() - 1.
			if (this.showIntro) {
				switch (keyCode) {
				case -1: {
					if (showEquipmentIntroIndex > 0) {
						showEquipmentIntroIndex--;
					}
				}
					break;
				case -2: {
					if (showEquipmentIntroIndex < gameWorld.skillDetialIntro.size() - 1) {
						showEquipmentIntroIndex++;
					}
				}
					break;
				case -7: {
					showEquipmentIntroIndex = 0;
					this.showIntro = false;
				}
					break;
				}
			} else {
				switch (keyCode) {
				case -1: {
					// Up scrolls the message back first and only then moves the info selection.
					// Down does the reverse, so the two form one scroll range.
					if (gameWorld.gang.messageIndex > 0) {
						gameWorld.gang.messageIndex--;
					} else if (gameWorld.gang.infoSelect > 0) {
						gameWorld.gang.infoSelect--;
					}
				}
					break;
				case -2: {
					if (gameWorld.gang.infoSelect < gameWorld.gang.info.length - 1) {
						gameWorld.gang.infoSelect++;
					} else {
						if (gameWorld.gang.message != null
								&& gameWorld.gang.messageIndex < gameWorld.gang.message.length() - 1) {
							gameWorld.gang.messageIndex++;
						}
					}
				}
					break;
				case -7: {
					// Back drops the info array and returns to the list view, which is view state
					// 1.
					gameWorld.gang.infoSelect = 0;
					gameWorld.gang.info = null;
					viewStateOfDialog = 1;
				}
					break;
				}
			}
		} else if (viewStateOfDialog == 4) {
			if (this.showIntro) {
				switch (keyCode) {
				case -1: {
					if (showEquipmentIntroIndex > 0) {
						showEquipmentIntroIndex--;
					}
				}
					break;
				case -2: {
					if (showEquipmentIntroIndex < gameWorld.skillDetialIntro.size() - 1) {
						showEquipmentIntroIndex++;
					}
				}
					break;
				case -7: {
					showEquipmentIntroIndex = 0;
					this.showIntro = false;
				}
					break;
				}
			} else if (gameWorld.otherClan != null) {
				switch (keyCode) {
				case -1: {
					if (gameWorld.otherClan.messageIndex > 0) {
						gameWorld.otherClan.messageIndex--;
					} else if (gameWorld.otherClan.infoSelect > 0) {
						gameWorld.otherClan.infoSelect--;
					}
				}
					break;
				case -2: {
					if (gameWorld.otherClan.infoSelect < gameWorld.otherClan.info.length - 1) {
						gameWorld.otherClan.infoSelect++;
					} else {
						if (gameWorld.otherClan.splitMessage != null
								&& gameWorld.otherClan.messageIndex < gameWorld.otherClan.splitMessage.length - 1) {
							gameWorld.otherClan.messageIndex++;
						}
					}
				}
					break;
				case -7: {
					gameWorld.otherClan.infoSelect = 0;
					gameWorld.otherClan.info = null;
					viewStateOfDialog = 1;
				}
					break;
				}
			}
		}
	}

	private void onPressedOfDefaultState() {
		switch (keyCode) {
		case -7:
		case -6: {
			// Both soft keys open the same state. This flag records whether the left one was used.
			leftMenuActive = (keyCode == -6);
			// Movement is stopped before any menu state is entered.
			gameWorld.stopUserMove();
			setState((short) 11, true);
		}
			break;
		case Canvas.KEY_POUND: {
			gameWorld.stopUserMove();
			setState((short) 21, true);
		}
			break;
		case Canvas.KEY_NUM9: {
			gameWorld.quickUse_Skill_Misc = !gameWorld.quickUse_Skill_Misc;
		}
			break;
		case Canvas.KEY_STAR: {
			// The star key does nothing when state 12 is already active or the star manager is
			// hidden.
			if (State != 12) {
				if (gameWorld.starManager.isVisible()) {
					gameWorld.stopUserMove();
					setState((short) 12, true);
				}
			}
		}
			break;
		}

	}

	private void onPressedOfNpcFunction() {
		Vector npcFunctionList = gameWorld.npcFunctionList;
		if (keyCode == -1) {
			// Up and down wrap around the ends of the function list.
			if (focusOfDialog == 0) {
				focusOfDialog = (byte) (npcFunctionList.size() - 1);
			} else {
				focusOfDialog--;
			}
		} else if (keyCode == -2) {
			if (focusOfDialog == npcFunctionList.size() - 1) {
				focusOfDialog = 0;
			} else {
				focusOfDialog++;
			}
		} else if (keyCode == -7) {
			setState((short) 10, false);
			// Leaving clears the function list, so later entries come from a new fill.
			npcFunctionList.removeAllElements();
		} else if (keyCode == -6 || keyCode == -5) {

			if (npcFunctionList.size() > 0) {
				npcFunctionAction(
						(NpcQuest) npcFunctionList.elementAt(focusOfDialog));
			} else {
				setState((short) 10, false);
				npcFunctionList.removeAllElements();
			}

		} else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {

			// number keys pick an entry of the shown menu page; 0 picks its last entry
			byte index = (keyCode == Canvas.KEY_NUM0 ? (byte) (menuIndexEnd - 1)
					: (byte) (keyCode - Canvas.KEY_NUM1 + menuIndexStart));

			// A number key beyond the list's end is ignored rather than acted on.
			if (index < npcFunctionList.size()) {
				npcFunctionAction(
						(NpcQuest) npcFunctionList.elementAt(index));
			}
		}
	}

	private void onPressedOfNpcGuid() {
		if (keyCode == -7) {
			setState((short) 10, false);
		}
	}

	private void onPressedOfRoleDeath() {
		if (gameWorld.userDeathMenu.length > 0) {
			if (stateOfDeath == 0) {

				// Moves focus through the death menu first, so the confirm branch below sends the
				// entry that is focused after this key.
				focusOfList = pressedFunctionMenu(focusOfList,
						(byte) (gameWorld.userDeathMenu.length - 1));

				if (keyCode == -6 || keyCode == -5) {
					gameWorld.sendheroReliveQuestMessage(
							gameWorld.userDeathMenuId[focusOfList], (byte) 0);
				} else if (keyCode >= Canvas.KEY_NUM1
						&& keyCode <= Canvas.KEY_NUM9) {
					// Keys 1 to 9 map straight to entries 0 to 8 with no page offset. Keys past
					// the menu's length do nothing.
					int index = keyCode - Canvas.KEY_NUM1;
					if (index < gameWorld.userDeathMenu.length) {
						gameWorld.sendheroReliveQuestMessage(
								gameWorld.userDeathMenuId[index], (byte) 0);
					}
				}
			}
		}
	}

	private void onPressedOfPlayerTalk() {
		gameWorld.funcMenuManager.keyPressed(this.keyCode);
		// The self-view flag is cleared on every key in this state, not just on confirm.
		PetManager.isViewSelf = false;

	}
	
	private void onPressedOfGuestRegister() {
		if (viewStateOfDialog == 1) {
			// When loadBackState is 0, only confirm leaves, and the view state resets only then.
			// Otherwise any key resets it, whichever branch runs.
			if (this.gameWorld.loadBackState == 0) {
				if (keyCode == -6
						|| keyCode == -5) {
					setState((short) 10, true);
					this.viewStateOfDialog = 0;
				}
			} else {
				if (keyCode == -7) {
					setState((short) 10, true);
				} else {
					if (keyCode == -6
							|| keyCode == -5) {
						showFormContr(16, true, null, 0);
					}
				}
				this.viewStateOfDialog = 0;
			}
		}
	}
	
	private void onPressedOfDialogState() {
		switch (this.dialogId) {
		case 115:
			this.pressedOfDialogPlayerAtrribute();
			break;
		case 116:
			this.pressedOfDialogRoleAttriTitle();
			break;
		case 128:
			// The intro handler gets the key first. The dialog only sees keys it did not consume.
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.xinfa.keyEvent(keyCode);
			}
			break;
		case 32:
			pressedOfDialogSkillList();
			break;
		case 3:
			pressedOfDialogOutFit();
			break;
		case 36:
			pressedOfDialogKuaiJie();
			break;
		case 17:
			pressedOfDialogNpcListInMap();
			break;
		case 16:
			pressedOfDialogWorldMap();
			break;
		case 13:
			pressedOfDialogFriendsList();
			break;
		case 30:
			pressedOfDialogSystemSet();
			break;
		case 31:
			pressedOfDialogPayGoods();
			break;
		case 14:
			pressedOfDialogBlackList();
			break;
		case 15:
			pressedOfDialogAutoAttackList();
			break;
		case 100:
			pressedOfDialogUpGradeList();
			break;
		case 70:
			pressedOfDialogNpcDepot();
			break;
		case 69:
			pressedOfDialogInstanceList();
			break;
		case 124:
			pressedOfDialogBattleFieldInfo();
			break;
		case 33:
			pressedOfDialogServiceList();
			break;
		case 34:
			pressedOfDialogServiceInput();
			break;
		case 110:
			pressedOfDialogNpcFunctionTrade();
			break;
		case 10:
			pressedOfDialogDIALOG_HUNPEI();
			break;
		case 53:
			pressedOfDialogNpcFunctionShengJiZhuangBei();
			break;
		case 57:
			pressedOfDialogNpcFunctionTalk();
			break;
		case 59:
			pressedOfDialogNpcFunctionRepair();
			break;
		case 108:
			pressedOfDialogRingQuestDetial();
			break;
		case 0:
			pressedOfDialogRoleMission();
			break;
		case 40:
			pressedOfDialogNpcMissionDes();
			break;
		case 21:
			pressedOfDialogTeamList();
			break;
		case 152:
			pressedOfDialogNpcFunctionAchivement();
			break;
		case 20:
			pressedOfDialogEnemyList();
			break;
		case 75:
			gameWorld.gang.pressedOfDialog_MEMBER(keyCode);
			break;
		case 74:
			gameWorld.gang.pressedOfDialog_NEW(keyCode);
			break;
		case 177:
			gameWorld.gang.pressedOfDialog_VIEW_LEVEL(keyCode);
			break;
		case 114:
			gameWorld.clan.pressedOfDialog_SKILL_STUDY(keyCode);
			break;
		case 94:
			gameWorld.gang.pressedOfDialog_BUILD(keyCode);
			break;
		case 112:
			gameWorld.clan.pressedOfDialog_MEMBER(keyCode);
			break;
		case 111:
			gameWorld.clan.pressedOfDialog_NEW(keyCode);
			break;
		case 113:
			gameWorld.clan.pressedOfDialog_BUILD(keyCode);
			break;
		case 126:
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.meridian.processKeyEvent(keyCode);
			}
			break;
		case 129:
			if (!pressedIntroOfEquipOrSkill()) {
				gameWorld.clan.do_Tactics(keyCode);
			}
			break;
		case 153:
			pressedOfDialogProsperity();
			break;
		case 63:
			pressedOfDialogNpcFunctionPostHouse();
			break;
		case 149:
			pressedOfDialogNpcFunctionRefining();
			break;
		case 137:
			pressedOfDialogGangList();
			break;
		case 138:
			pressedOfDialogGangBattleList();
			break;
		case 139:
			pressedOfDialogGangBattleInfo();
			break;
		case 122:
			pressedOfDialogDIALOG_EMAIL_RECEIVE();
			break;
		case 123:
			pressedOfDialogDIALOG_EMAIL_WRITE();
			break;
		case 131:
			pressedOfDialogEmailSendbox(keyCode);
			break;
		case 132:
			pressedOfDialogEmailAttachment(keyCode);
			break;
		case 43:
			pressedOfDialogPlayerTrade();
			break;
		case 42:
			pressedOfDialogPlayerList();
			break;
		case 125:
			pressedOfDialogActivity();
			break;
		case 119:
			pressedOfDialogActivity_Calendar();
			break;
		case 130:
			pressedOfDialogQuestionActivity();
			break;
		case 133:
			pressedOfDialogQuestionQuest();
			break;
		case 134:
			pressedOfDialogMarryHallList(keyCode);
			break;
		case 150:
			pressedOfDialogSpouseInfo();
			break;
		case 12:
			pressedOfDialogDIALOG_SHITU();
			break;
		case 141:
			pressedOfDialogGangStationTemplateList();
			break;
		case 142:
			pressedOfDIALOG_QUESTIONNAIRE_LIST();
			break;
		case 143:
			pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY();
			break;
		case 77:
			pressedOfDialog_NPC_FUNCTION_HONOUR();
			break;
		case 144:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.pressedofPetDepot(keyCode);
			}
			break;
		case 145:
			pressedOfDialogGangStationActivityList();
			break;
		case 146:
			pressedOfDialogGangStationActivityDetail();
			break;
		case 156:
			pressedGangPlant();
			break;
		case 127:
			if (gameWorld.petManager != null) {
				gameWorld.petManager.keyEvent(keyCode);
			}
			break;
		case 47:
			onPressedOfDIALOG_SENIORITY();
			break;
		case 44:
			pressedOfDIALOG_AUCTION_BROWSE();
			break;
		case 46:
			onPressedOfDIALOG_AUCTION_SALE();
			break;
		case 45:
			onPressedOfDIALOG_AUCTION_BUY();
			break;
		case 48:
			onPressedOfDIALOG_AUCTION_TAKE_OUT();
			break;
		case 168:
			pressed_YAOBEI_XIANGQIAN(keyCode);
			break;
		case 169:
			pressed_PET_EDUCATE(keyCode);
			break;
		case 158:
			pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE();
			break;
		case 159:
			pressed_LABORAGE_INFO_NPC_FUNCTION();
			break;
		case 117:
			pressedOfDialog_NPC_SKILL_STUDY(keyCode);
			break;
		case 167:
			onPressedOfDialog_WEIBOAutoSend();
			break;
		case 154:
			pressedGangstaticonBattleInfo();
			break;
		case 155:
			pressedGangstaticonBattleResult();
			break;
		default:
			// Dialog ids without a case here go to FunctionSetManager along with the id.
			FunctionSetManager.getInstance().keyProcess(keyCode, dialogId);
			break;
		}
	}
	
	private void onPressedOfDialog_WEIBOAutoSend() {
		// Focus is moved before the command is read, so confirm acts on the row under focus after
		// this key.
		ui.keyEvent(keyCode);
		if(keyCode == -6 || keyCode == -5){
			UI_List la_List = this.getUI_List(0);
			byte command = (byte) la_List.GetCommand();
			this.gameWorld.sendWEIBOChangeMessage(command);
			// The flag is sent to the server and toggled locally in the same step. Column 1 of the
			// row then shows the status text for the new value.
			this.gameWorld.autoSendSet(command, !this.gameWorld.autoSendBoolean[command]);
			final String status = this.gameWorld.autoSendStatus[command][1];
			la_List.setValue((short) command, 1, status);
		}else if(keyCode == -7){
			this.setState((short) 18,true);
		}
	}


    /**
     * Draws a list of entries wrapped to width w, scrolled so the focused entry cursorfocus stays
     * visible. Entry 0 is a header line with an optional icon picked by skillid: -1 means no icon,
     * 0 or more a goods icon, -100 an icon block. Nothing is drawn if string or page is null or
     * empty.
     */
    private void paintColorStringInArea(Graphics g,int x,int y,int w,int h,int skillid,Vector string,Vector page,int cursorfocus,boolean hasBg){
        if(string==null||string.size()<1||page==null||page.size()<1)		return;
        //直接指定对话框最大可的高度
        if(h>Defaults.dialogBodyHight)h=Defaults.dialogBodyHight;
        if(y<28) y=28;
    	byte totalRowsIfOverflow;
    	int totalLinesCount,totalPagesCount;
        totalPagesCount=string.size();
        totalRowsIfOverflow=(byte) (h/sfh);
        if(cursorfocus>=totalPagesCount)cursorfocus=totalPagesCount-1;
        //每条信息结束时累计的行数
        int[] overflowCountArray=new int[totalPagesCount];
        for(int i=0; i<totalPagesCount; i++){
           String[] strs = Util.splitStringOneScreen((String)string.elementAt(i), w-(Defaults.sfh<<1), Defaults.sf);
           if(i==0) overflowCountArray[i]=strs.length;
           else overflowCountArray[i]=overflowCountArray[i-1]+strs.length;
        }
        int focusRowEnd=overflowCountArray[cursorfocus];
        totalLinesCount=overflowCountArray[overflowCountArray.length-1];
        //焦点超出可见区域时被卷走的行数
        int hiddenRows=focusRowEnd>totalRowsIfOverflow?focusRowEnd-totalRowsIfOverflow:0;
        int startIndex=0,endIndex,rowsOfStart;

		// With no scrolling, endIndex becomes the first entry whose cumulative end reaches the
		// visible row count. If none does, it falls back to 0.
		if(hiddenRows==0){
			rowsOfStart=overflowCountArray[0];
			int visibleRows=totalLinesCount<totalRowsIfOverflow?totalLinesCount:totalRowsIfOverflow;
			for(endIndex=0;endIndex<overflowCountArray.length;endIndex++){
				if(visibleRows<=overflowCountArray[endIndex])break;
			}
			if(endIndex>=overflowCountArray.length){
				endIndex=0;
			}
		}else{
			rowsOfStart=0;
			// With scrolling, startIndex is the first entry not fully hidden. rowsOfStart is how
			// many of its lines stay visible. For example, with {2,3,6} and hiddenRows=1, entry 0
			// shows 1 line.
			for(int i=0;i<overflowCountArray.length;i++){
			   if(hiddenRows>=overflowCountArray[i])continue;
			   rowsOfStart=overflowCountArray[i]-hiddenRows;
			   startIndex=i;
			   break;
			}
			// While scrolled, drawing ends at the focused entry, so the focus is always the last
			// entry drawn.
			endIndex=cursorfocus;
		}
		int count=0;
		for(int i = startIndex; i<=endIndex; i++){
            String str = (String)string.elementAt(i);
            //显示焦点行背景区
    	  String [] strs = Util.splitStringOneScreen(str, w-(Defaults.sfh<<1), Defaults.sf);
            if(cursorfocus==i){
                UtilGraphics.drawFocuseBar(g, x+3, y+7+sfh*count, w-10-14, strs.length*sfh);
            	g.setColor(0xffffff);
            }else{
            	g.setColor(0xda9f43);
            }
        	// Entry 0 draws only its first wrapped line and takes the i==0 branch even when it is
        	// also startIndex. Its partial-row logic is therefore never used.
        	if(i==0){
        		if(skillid==-1){
        			hasBg=false;
        		}
        		if(hasBg){
        			if(skillid>-1)
                		paintRoleGoodsIcon(String.valueOf(skillid), x+5, y+5, g, 0, 0, -1, true, false);
        			else{
        				if(skillid==-100)
        					UtilGraphics.drawIconBlock(x+5,y+3,g);
                		g.drawImage(Defaults.defaultAttack,(Defaults.sfh>>1)+x,y+7, Defaults.TOP_LEFT);
        			}
        		}else{
        			if(skillid!=-1)
        				UtilGraphics.drawIconBuff(x, y+15, (short)skillid, g);
        		}

    			if(skillid==-1){
        			UtilGraphics.drawString(strs[0], x+5, y+3, 20, -1, 0xda9f43,g);
            	}else{
            		UtilGraphics.drawString(strs[0], x+28, y+3, 20, -1, skillDetailColor!=-1?skillDetailColor:0xda9f43,g);
            	}
            	count++;
            }else if(i==startIndex){
    			for(int j=strs.length-rowsOfStart;j<strs.length;j++)
    				UtilGraphics.drawString(strs[j], (Defaults.sfh>>1)+x, y+5+(j-(strs.length-rowsOfStart))*sfh , 20, -1, ((Integer)page.elementAt(i)).intValue(), g);
           		count=rowsOfStart;
            }else{
            	for(int j=0;j<strs.length;j++)
            		if(j+count<totalRowsIfOverflow)
            			UtilGraphics.drawString(strs[j], x+10, y+5+(j+count)*sfh , 20, -1, ((Integer)page.elementAt(i)).intValue(), g);
            	count+=strs.length;
            }
        }//for

		// The scroll offset passed is the cumulative end line of the focus, or 0 when the focus is
		// on entry 0.
		UtilGraphics.drawScrolBar(totalLinesCount+1, totalRowsIfOverflow, cursorfocus==0?0:overflowCountArray[cursorfocus], x+w, 36, h-8, g);

    }
    private void paintCoordinate(int y, Graphics g){
    	// Each digit is taken as 5 px wide. The extra 5 on Y leaves room for the separator dot
    	// drawn between the two numbers.
    	int coodrSizeX=String.valueOf(gameworld_user.gridX).length()*5;
        int coodrSizeY=String.valueOf(gameworld_user.gridY).length()*5+5;
        UtilGraphics.showNumberNormal(CANVAS_W-19-coodrSizeX-coodrSizeY, y-7, gameworld_user.gridX, g);
        UtilGraphics.showNumberNormal(CANVAS_W-15-coodrSizeY, y-7, gameworld_user.gridY, g);
        //两个坐标之间的分隔点
        g.setColor(0xff0000);
        g.fillRect(CANVAS_W-15-coodrSizeY-3, y-2,2,2);
    }
	/**
	 * Lays out one, two or three equipment detail columns side by side. With two columns, entry 1
	 * goes on the left and entry 0 on the right. With three, entry 0 goes in the middle. Any other
	 * length draws nothing.
	 */
	private void paintEquipmentIntro(String[][] introString,int curPageRender, Graphics g){
		if(introString==null) return;
    	int length=introString.length;
    	//显示装备信息详情
		if(length==1){
			UtilGraphics.paintFloatingDailog("详情", g);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)346,(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender, gameWorld.introColor[0][0], gameWorld.introStringColor[0],(byte)0);
		}else if(length==2){
			UtilGraphics.paintDialog_SplitFloating_H2(g, "详情", 180);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)(166),(short)200, introString[1-0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1-0][1]],curPageRender, gameWorld.introColor[1-0][0], gameWorld.introStringColor[1-0],(byte)(1-0));
			paintCutLine((short)(Defaults.DIALOG_LEFTX+180), (short)32, (short)(166),(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender, gameWorld.introColor[0][0], gameWorld.introStringColor[0],(byte)0);
		}else if(length==3){
			// Each of the three columns is 106 px wide, with a 14 px gap between them.
			int width= 120-14;
			UtilGraphics.paintFloatingDailog("详情", g);
			paintCutLine((short)(Defaults.DIALOG_LEFTX), (short)32, (short)(width),(short)200, introString[1],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[1][1]],curPageRender,gameWorld.introColor[1][0], gameWorld.introStringColor[1],(byte)1);
			paintCutLine((short)(Defaults.DIALOG_LEFTX+width+14), (short)32, (short)(width),(short)200, introString[0],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],curPageRender,gameWorld.introColor[0][0],  gameWorld.introStringColor[0],(byte)0);
			paintCutLine((short)(Defaults.DIALOG_LEFTX+width*2+28), (short)32, (short)(width),(short)200, introString[2],g, ClientConstants.QUALITYCOLOR[gameWorld.introColor[2][1]],curPageRender,gameWorld.introColor[2][0],  gameWorld.introStringColor[2],(byte)2);
		}
	}

    /**
     * 分页显示NPC的任务信息
     * @param str 标题
     * @param g
     * @param curPageRender 当前页
     */
    private void paintEveryPage(String str,  Graphics g,byte curPageRender){
		UtilGraphics.paintFloatingDailog(str, g);

        // Lists the lines of the current page, then draws a "current/total" page counter with a
        // slash drawn between the two numbers.
        for(byte i=0;i<gameWorld.renWuMessageOfNpc[curPageRender].length;i++)
            UtilGraphics.drawString(gameWorld.renWuMessageOfNpc[curPageRender][i], Defaults.DIALOG_LEFTX+10,
                    sfh*i+37, TOP_LEFT, -1, 0xda9f43, g);
        int x=CANVAS_WW;
        int y=242;
        UtilGraphics.showNumberNormal(x-10, y, curPageRender+1, g);
        UtilGraphics.showNumberNormal(x+10, y, gameWorld.renWuMessageOfNpc.length, g);
        g.setColor(0xffffff);
        g.drawLine(x+0, y+5, x+5, y+0);

    }
    private void paintFunctionIntro(String str,int gridX,int gridY,Graphics g,int color,RoleGoods roleGoods,boolean needFix){
			if(str!=null){
                boolean isOutfit=false;
				if(roleGoods!=null){
                    // Types 6 and 0 are cast to RoleOutfit below and get 10 px of extra height for
                    // the star row.
                    isOutfit=roleGoods.getType()==6 || roleGoods.getType()==0;
                }

	    		String[] strings=UtilString.split(str, CANVAS_W-30);
	    		int w=Defaults.sf.stringWidth(strings[0])+4;
	    		int h=sfh*strings.length+4;
	                    if(isOutfit){
                        h+=10;
                    }
                // The tooltip is only shifted left when needFix is set. The vertical clamp is
                // always applied.
                if(needFix&&gridX+w>CANVAS_W-20){
                    //tips显示的起始位置，不允许跨越屏幕之外
                    gridX=CANVAS_W-20-w;
                }
                // If the text would pass 30 px above the bottom, it is moved up. One extra line of
                // height is reserved in that case.
                if(sfh*strings.length+gridY+4>CANVAS_H-30) {
                    gridY=CANVAS_H-30-4-sfh*(strings.length+1);
                }
	    		// The clip is locked around the box and released at the end, so nothing outside
	    		// the tooltip area is drawn.
	    		UtilGraphics.lockClip(g, gridX, gridY, w, h+1);
                    if(needFix){
	    		UtilGraphics.paintFaceBox(gridX, gridY, w, h, 3691870, g);
                    }
	    		g.setColor(color);
	    		for(byte i=0;i<strings.length;i++){
                        UtilGraphics.drawString(strings[i],gridX+2,(gridY+1)+sfh*i,TOP_LEFT, -1,color,g);
                }
                    if(isOutfit){
                       RoleOutfit outfit= (RoleOutfit)roleGoods;
                       gridX+=2;
                       outfit.drawStar(g, gridX, gridY+strings.length*sfh);

                    }
	    		UtilGraphics.unLockClip(g);
			}
		}
    private void paintFunctionRoleOutFitInPack(Graphics g){
    	if(paintIntroOfEquip(g)){
    		return;
    	}
    }
	
    private void paintGuDingKuang(String[] ss,String title,int column,Graphics g,boolean showNumber){
    	int gridW=CANVAS_W/column;
		//画固定宽度的框
        UtilGraphics.paintDialog(title, g);
    	// Only column tabs are visible at once. Once pageOfDialog passes the last visible tab, the
    	// window slides so the selected tab is the rightmost one.
    	int sta=0,end=column;
    	if(ss.length>column){
			if(pageOfDialog+1>column){
				sta=(pageOfDialog+1-column);
				end=(pageOfDialog+1);
			}
    	}else{
			end=ss.length;
		}
        int x = 0, y = 29;
        int height = Defaults.dialogBodyHight - Defaults.sfh - 4;
        for (int i = sta; i < end; i++) {
            int labW;
            // The last visible tab takes all remaining width, which absorbs the remainder of
            // CANVAS_W/column.
            if (i == end - 1) {
                labW = Defaults.CANVAS_W - x;
            } else {
                labW = gridW;
            }
            UtilGraphics.paintPageLable2(g, ss[i], 0, y, Defaults.CANVAS_W, height, x, labW, sfh, pageOfDialog == i, false, false);
             if(gameWorld.chatNewMessageFlag[i]){
                int h=gameWorld.tickCounter+i;
                int color=0xa8d2d0;
                // The colour blinks on ticks where tickCounter+i is a multiple of 5. Adding i
                // offsets the blink phase between tabs.
                if(h%5==0)color=0xcef9ea;
                UtilGraphics.drawString(g, ss[i], (labW>>1)+x, y+2+sfh, 33, -1, color, 0);
            }
        	x+=gridW;
        	if(showNumber){
        		UtilGraphics.showNumberNormal((i-sta)*gridW+2, 30, i+1, g);
        	}
        }
        // Later code reads this width to locate chat tabs.
        chatPageLabW=gridW;
    }
    //有输入字的时候,光标显示
    private void paintInputBox(Graphics g,int x,int y){
       	// The cursor is drawn on one tick in every 10. It is placed after the text up to the input
       	// focus and drawn 2 px wide.
       	if(gameworld_tickCounter%10==2){
			int pointer = inputText.getFcous();
			int w=g.getFont().stringWidth(chatContent.substring(0,pointer))+x;
			g.setColor(0xffffff);
			g.drawLine(w+5,y+3,w+5,y+sfh-6);
			g.drawLine(w+5+1,y+3,w+5+1,y+sfh-6);
		}
    }

    //在对话框中画一段介绍文字，返回所占的高度
	private short paintIntroInDialog(short x,short y,String content,Graphics g){
    	String[] str=UtilString.split(content, CANVAS_W-30);
    	short temp=(short) (str.length*sfh+10);
    	UtilGraphics.paintFaceBox(x,y, CANVAS_W, temp, 3691870, g);
    	for(byte i=0;i<str.length;i++){
    		UtilGraphics.drawString(str[i], x+5, y+5+sfh*i, 20, -1, 0xda9f43, g);
    	}
    	return temp;
    }
    //显示限时任务的剩余时间
    private void paintLimitedTaskTime(int num){
        if(gameWorld.haveLimitedTask){
        	long time=Util.getTime();
            // The time left until the earliest limited task ends, assuming Util.getTime uses the
            // same time base as minLimitedTaskOverTime.
            int times = (int)(gameWorld.minLimitedTaskOverTime-time);
            // Once the task has expired, the next limited task becomes the target and nothing is
            // drawn on this frame.
            if(times<=0){
            	//检测下一个限时任务的结束时间!
            	gameWorld.rushMinLimitedTaskTime();
            	return;
            }
            if(gameWorld.isSecondLimitedTask){
            	// For a second limited task, the timer stays hidden for its first 5 seconds.
            	if(time-gameWorld.minLimitedTaskStartTime<5000)return;
            }
            
            // Under 10 seconds left, the timer is drawn on only one tick in three, which makes it
            // blink.
            if(times<=10000){
            	if(GameWorld.tickCounter%3!=0)
            		return;
            }
            if(gameWorld.testChatOn()>=0&&num>=showChatMessageLine){
    		}
    		if(gameWorld.alertManager.getCurAlert((byte)3)!=null){
    		}
    		int x=Defaults.CANVAS_W-77;
    		// The timer shifts right when num is at least 1.
    		if(num>=1){
        		x=Defaults.CANVAS_W-60;
    		}
        	int y=PointerUtil.QUICK_USE_SKILL_XY[7][1]-Defaults.sfh;
			UtilGraphics.paintTime(times,g,x,y);
        }
    }
    private void paintLoading2(Graphics g){
    	int mid_x=CANVAS_W/2;
    	int bottomY=CANVAS_H-90;
		try{
	    	// The image is loaded lazily once and shared through UtilGraphics. A load failure is
	    	// only printed, and painting goes on.
	    	if(UtilGraphics.loading2==null){
	    		UtilGraphics.loading2=Image.createImage("/loading2.png");
	    	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	g.setColor(0x1f4253);
    	g.fillRect(0, 0, CANVAS_W, CANVAS_H);
    	if(waitback!=null)
    		g.drawImage(waitback, Defaults.CANVAS_WW, (Defaults.CANVAS_H-waitback.getHeight())>>1, Defaults.TOP_HCENTER);
    	if(gameworld_user!=null){
    		if(gameworld_user.isRideOn&&gameworld_user.anotherRiderSprite!=null)
    			gameworld_user.anotherRiderSprite.setAction((byte)3, (byte)1);
    		gameworld_user.drawOut(g, mid_x, bottomY-40, 1, 3);
    	}
    	g.setColor(0x73d3c8);
    	// Progress is a percentage scaled to the bar length. For example, 50 with a maximum of 200
    	// gives 100.
    	UtilGraphics.paintLoadingDown(gameWorld.sceneLoadingProgress*UtilGraphics.loading_leng_max/100, bottomY, g);
    	// A negative progress value is shown as 0%.
    	UtilGraphics.drawString(g, "读取中..."+(gameWorld.sceneLoadingProgress<0?0:gameWorld.sceneLoadingProgress)+"%",mid_x, bottomY+20, 0x11, 0, 0x73d3c8, 1);
    	UtilGraphics.drawString(g, gameWorld.sceneLoadingInfo, mid_x, CANVAS_H-90-10-sfh, 0x11, 0, 0x73d3c8, 1);
		UtilGraphics.drawStringCutLine_with_bcolor(gameWorld.gameTips, Defaults.CANVAS_WW, 70, CANVAS_W-30, Defaults.TOP_HCENTER, 0, g.getColor(), g);
    }

    private void paintMapName(int num,Graphics g){
        short len = (short)(CANVAS_W-64-5);
        UIPainter.getInstance().drawPanel((byte)7, len+6, num, CANVAS_W-len-6, sfh);
        int x=len+8,y=num;
        int w=CANVAS_W-3-x;
        int color = Palette.getColor(ClientPalette.SMALL_MAP_COLOR_INDEX);
        UtilGraphics.drawStringScroll(g, gameWorld.sceneName, -1, color, x, y+1, w, (byte)100,true);
    }
    private void paintMatrialBag(Graphics g,int y,byte type){
    	if(paintIntroOfEquip(g)){
    		return;
    	}

    	RoleMaterial[] attrs = userpack.materialBagBlock;
    	final int color=3691870;
        UtilGraphics.paintFaceBox(0, y, CANVAS_W, 30, color, g);
        // The grid is 5 columns by 12 rows. pageOfDialog is the column and focusOfDialog is the
        // row, so the slot index is col+row*5.
        byte goodId=(byte) (pageOfDialog+focusOfDialog*5);
        // Only a valid slot holding an item of the requested type shows its name. The type is the
        // high 16 bits of the id.
        if(goodId<userpack.maxMaterialNum
        		&&attrs[goodId]!=null&&attrs[goodId].getId()>>16==type){
        	UtilGraphics.drawString(attrs[goodId].getName(), CANVAS_WW, y+5, TOP_HCENTER, -1, 0xda9f43, g);
        }
    	int widthTemp=28,xtemp=20;
    	y+=30;
        UtilGraphics.paintFaceBox(0, y, CANVAS_W, Defaults.dialogBodyHight+28-y, color, g);
        y+=10;
    	for(byte i=0;i<5;i++){
    		for(byte j=0;j<12;j++){
    			// Slots at maxMaterialNum or beyond are not drawn at all.
    			if(j*5+i>=userpack.maxMaterialNum)continue;
    			//画框
    			UtilGraphics.drawIconBlock(i*widthTemp+xtemp, j*widthTemp+y, g);
                if (attrs[j*5+i]!=null&&attrs[j*5+i].getId() >> 16 == type)
    				paintGoodsIcon(i*widthTemp+xtemp+2, j*widthTemp+y+2, g, attrs[j*5+i],false,false);
    		}
    	}
		UtilGraphics.paintFunctionBlockSelect(pageOfDialog*widthTemp+xtemp, focusOfDialog*widthTemp+y, g);
    }
    
	private void paintOpeningAnimation(Graphics g){
		// The panel is 10*sfh wide and centred horizontally.
		int x = Defaults.CANVAS_W-(Defaults.sfh<<1)*5>>1,y=50;
		UtilGraphics.drawAlphaImage(0x88000000, x, y, (Defaults.sfh<<1)*5, Defaults.CANVAS_H-(y<<1), g);
		g.setColor(0xffffff);
		g.drawString("您的账号信息如下：", x+30, y+5+(Defaults.sfh+5), Graphics.LEFT|Graphics.TOP);
		g.drawString("服务器："+Defaults.DEFAULT_SERVER_NAME, x+30, y+5+(Defaults.sfh+5)*2, Graphics.LEFT|Graphics.TOP);
		g.drawString("账号："+Defaults.userInfo[0], x+30, y+5+(Defaults.sfh+5)*3, Graphics.LEFT|Graphics.TOP);
		g.drawString("密码："+Defaults.userInfo[1], x+30, y+5+(Defaults.sfh+5)*4, Graphics.LEFT|Graphics.TOP);
    	UtilGraphics.paintAlertCommand(Defaults.CANVAS_WW, Defaults.CANVAS_H-y-Defaults.sfh*2, "确定", g, (byte)2);

	}
    private void paintOutFitDurable(Graphics g){
    	// Break state 1 draws the yellow indicator and 2 the other indicator. Any other value
    	// draws nothing. outfit_xy holds an (x,y) pair per slot, so it needs 2 entries for each
    	// RoleOutFitOnBreak slot.
    	if(gameWorld.OUTFIT_BREAK!=-1){
    		g.drawImage(Defaults.outfit_full, Defaults.BREAK_X, Defaults.BREAK_Y, Defaults.TOP_LEFT);
    		 for(int count=0;count<gameWorld.RoleOutFitOnBreak.length;count++){
    			 if(gameWorld.RoleOutFitOnBreak[count]==1){
    				 g.drawImage(Defaults.outfit_indicator_yellow[count], Defaults.BREAK_X+outfit_xy[count*2], Defaults.BREAK_Y+outfit_xy[count*2+1], Defaults.TOP_LEFT);
    			 }else if(gameWorld.RoleOutFitOnBreak[count]==2){
    			 		g.drawImage(Defaults.outfit_indicator[count], Defaults.BREAK_X+outfit_xy[count*2], Defaults.BREAK_Y+outfit_xy[count*2+1], Defaults.TOP_LEFT);
    			 	}
            }
    	}
    }



    /** 显示QuickUse的冷却 */
    private void paintQuickActionCD(int x, int y, int size,
                                    QuickAction action) {
        if (action.type == 2) {
            // A type-2 action times its cooldown with the shared normal-attack counters, not with
            // the action's own fields.
            if (gameWorld.normalAttack.QUICK_SKILL_CDTIME < gameWorld.normalAttack.QUICK_SKILL_CD) {
                //将冷却需要的时间与实际已经消耗的时间做比较
                g.setColor(0xFD9B0B);
                // The clip keeps the oversized arc (the oval is 10 px wider than the icon) inside
                // the icon square, so the arc reads as a shading over the icon rather than a disc
                // around it.
                g.setClip(x + 2, y + 2, size, size);
                // The sweep angle is elapsed*360/total minus 360, so it is zero or negative and
                // the arc shrinks as the cooldown runs. With CDTIME 30 of CD 120 the sweep is
                // -270, covering three quarters of the icon. Integer division truncates, so the
                // arc moves in whole-degree steps.
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 9, 270,
                        360
                        * gameWorld.normalAttack.QUICK_SKILL_CDTIME
                        / (gameWorld.normalAttack.QUICK_SKILL_CD)
                        - 360);
            }
        } else if (gameWorld.testQuickAction(action) == 0) {
            RoleQuickUse
                    qUse = (RoleQuickUse) action;
            if (qUse.QUICK_SKILL_CDTIME < qUse.QUICK_SKILL_CD) {
                g.setColor(0xFD9B0B);
                g.setClip(x + 2, y + 2, size, size);
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 10, 270,
                        360
                        * qUse.QUICK_SKILL_CDTIME
                        / (qUse
                        .QUICK_SKILL_CD)
                        - 360);
            }
        } else if (action.type == 3) {
            // The misc cooldown is a fixed 20 ticks. With miscQuickUseTick at 5 the sweep is
            // 360*5/20-360 = -270.
            if (gameWorld.miscQuickUseTick < 20) {
                g.setColor(0xFD9B0B);
                g.setClip(x + 2, y + 2, size, size);
                g.fillArc(x + 2
                        - 5, y + 2 - 5, size + 10, size + 10, 270, 360 * gameWorld.miscQuickUseTick / 20 - 360);
            }
            g.setClip(0, 0, CANVAS_W, CANVAS_H);
        }
        // The clip is always restored to the full canvas on exit, since every cooldown branch
        // narrows it to the icon.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
    }

    private void paintQuickLeading(Graphics g) {
        int time = 1;
        int timemax = 1;
        boolean canShow = false;
        if (gameWorld.quickLeadIndex != -1) {
            RoleQuickUse
                    qUse = (RoleQuickUse) gameWorld.quickUse1[gameWorld.quickLeadIndex];
            time = qUse.QUICK_SKILL_LEADTIME;
            timemax = qUse.QUICK_SKILL_LEADCD;
            canShow = true;
        }
        // The gathering timer is checked second, so while it runs it replaces any channelled-skill
        // values picked above.
        if (GameWorld.caiJiCDTime < GameWorld.caiJiFinalCD) {
            time = GameWorld.caiJiCDTime;
            timemax = GameWorld.caiJiFinalCD;
            canShow = true;
        }
        if (!canShow) {
            return;
        }
        // This guards the divisions below against a zero or negative maximum.
        if (timemax <= 0) {
            return;
        }
        int x = CANVAS_WW - 40;
        int y = CANVAS_HH + 50;
        g.setColor(0x2C2831);
        g.fillRect(x, y, 82, 9);
        g.setColor(0x0376C2);
        g.fillRect(x, y + 1, 82, 7);
        g.setColor(0x1c1404);
        g.fillRect(x, y + 2, 82, 5);
        g.setColor(0x03722B);
        // The fill scales to 80 px, and 82 px for the highlight line. With time 30 and timemax 60
        // the bar is 40 px wide.
        g.fillRect(x, y + 2, (time * 80) / timemax, 5);
        g.setColor(0x05A23A);
        g.fillRect(x, y + 3, (time * 80) / timemax, 3);
        g.setColor(0x31FD93);
        g.fillRect(x - 1, y + 4, (time * 82) / timemax, 1);
        // The end caps are the left and right 10x9 halves of yinchangImg, drawn just outside the
        // 80 px bar.
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 0, 0, 10, 9, 0,
                CANVAS_WW - 40 - 10, CANVAS_HH + 50, TOP_LEFT);
        UtilGraphics.drawImageRegion(g, Defaults.yinchangImg, 10, 0, 10, 9, 0,
                CANVAS_WW - 40 + 80, CANVAS_HH + 50, TOP_LEFT);
    }

    private void paintQuickUse(Graphics graphics) {
        if (State == 10) {
            if (gameWorld.commButtetin != null) {
                return;
            }
            int y = Defaults.CANVAS_H - 50;
            drawExp(PointerUtil.QUICK_USE_SKILL_BACK_X + 3, y + 40,
                    graphics);
            paintTopMenu(graphics);
            byte template_index = (byte) 0;
            template_index = gameWorld.getQuickuseStart();                 //选用哪个模板
            // The shortcut bar always shows eight slots taken from quickUse1, starting at the
            // template offset. Slot j reads its screen position from QUICK_USE_SKILL_XY[j].
            byte end = (byte) (template_index + 8);
            for (byte i = template_index; i < end; i++) {
                byte j = (byte) (i - template_index);
                // i never exceeds end inside this loop, so this check never skips a slot.
                if (i > end) {
                    continue;
                }
                int x = PointerUtil.QUICK_USE_SKILL_XY[j][0];
                int y_1 = PointerUtil.QUICK_USE_SKILL_XY[j][1];
                graphics.setColor(0x2C2D32);
                graphics.fillArc(x, y_1, 35, 35, 0, 360);
                paintQuickUseIcon(x + 3, y_1 + 3, 25,
                        gameWorld.quickUse1[i]);
                if (quickSelect == j) {
                    graphics.drawImage(Defaults.quickIconSelect1, x - 7, y_1 - 7, 0);
                } else {
                    graphics.drawImage(Defaults.quickIconSelect0, x, y_1, 0);
                }
                // 快捷键编号
                if (j < 9) {
                    UtilGraphics.showNumberNormal(x + 3, y_1 + 3, j + 1, graphics);
                }
            }
            // Index 8 of QUICK_USE_SKILL_XY is the position of the skill/misc toggle button, just
            // past the eight slots.
            graphics.drawImage(Defaults.quickIconChange[gameWorld.quickUse_Skill_Misc ? 0
                    : 1],
                    PointerUtil.QUICK_USE_SKILL_XY[8][0],
                    PointerUtil.QUICK_USE_SKILL_XY[8][1], 20);
        }
    }

    private void paintQuickUseIcon(int x, int y, int size,
                                   QuickAction action) {
        if (action == null) {
            return;
        }
        paintQuickUseIconImage(x, y, action);
        paintQuickActionCD(x, y, size, action);
    }

    private void paintQuickUseIconImage(int x, int y,
                                        QuickAction action) {
        int cenX = x + 2;
        int cenY = y + 2;
        Image img;
        if (action.type == 0) {
            RoleQuickUse qUse = (RoleQuickUse) action;
            img = (Image) gameWorld.quickIconH.get(qUse.QUICK_SKILL_ICONID + "");
            if (img != null) {
                RoleOutfit[] outFitOn = gameworld_user.outFitOn;
                // A skill icon is drawn in colour only when it is off cooldown, usable, allowed
                // for the current weapon type and job, and outFitOn[4] is filled. Otherwise it is
                // drawn in greyscale.
                if ((qUse.QUICK_SKILL_CDTIME >= qUse.QUICK_SKILL_CD)
                        && testSkillCanUse(action)
                        && (qUse.testWuQiXianZhi(gameworld_user
                        .getWeaponType()))
                        && (qUse.testJobXianZhi(gameworld_user.job))
                        && (outFitOn[4] != null)) {
                    g.drawImage(img, cenX, cenY, TOP_LEFT);
                } else {
                    UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                            img.getWidth(), img.getHeight());
                }
            }
        } else if (action.type == 1) {
            // A drug icon id of -1 means the pack does not hold this drug. In that case canUse is
            // set to 0 and the icon is greyed.
            short id = userpack.getDrugIconIdByDrugId(action.QUICK_SKILL_ID);
            img = (Image) gameWorld.quickIconH.get(action.QUICK_SKILL_ICONID + "");
            if (id != -1) {
                if (action.canUse == 0) {
                    action.canUse = 1;
                }
                // A type-1 action is cast to RoleQuickUse here to read its cooldown.
                if (((RoleQuickUse) action).QUICK_SKILL_CDTIME < ((RoleQuickUse) action).QUICK_SKILL_CD) {
                    UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0, img.getWidth(), img.getHeight());
                } else {
                    int drugNum = userpack.getDrugTotalNum(action.QUICK_SKILL_ID);
                    UtilGraphics.drawIcon(g, img, cenX, cenY, userpack.getDrugFillColorByDrugId(action.QUICK_SKILL_ID));

                    // A count of 100 or more does not fit in two digits, so two white dashes are
                    // drawn instead. Single digits move 6 px right so they stay right-aligned with
                    // two-digit counts.
                    if (drugNum >= 100) {
                        g.setColor(0xFFFFFF);
                        //绘制 ...
                        g.fillRect(cenX + 6, cenY + 11, 4, 2);
                        g.fillRect(cenX + 11, cenY + 11, 4, 2);
                    } else if (drugNum < 10) {
                        UtilGraphics.showNumberNormal(cenX + 11, cenY + 10, drugNum, g);
                    } else {
                        UtilGraphics.showNumberNormal(cenX + 5, cenY + 10, drugNum, g);
                    }
                }
            } else {
                action.canUse = 0;
                UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                        img.getWidth(), img.getHeight());
            }
        } else if (action.type == 2) {
            // With outFitOn[4] empty, the normal attack shows the default attack image. Otherwise
            // it shows that equipment's icon, tinted by its use level divided by 20.
            if (gameworld_user.outFitOn[4] == null) {
                if ((gameWorld.normalAttack.QUICK_SKILL_CDTIME >= gameWorld.normalAttack.QUICK_SKILL_CD)
                        && testSkillCanUse(null)) {
                    UtilGraphics.drawImageRegion(Defaults.defaultAttack, cenX, cenY, 0, 0, Defaults.defaultAttack.getWidth(), Defaults.defaultAttack.getHeight(), g);
                } else {
                    UtilGraphics.drawImageBlackWhite(Defaults.defaultAttack, g,
                            cenX, cenY, 0, 0, Defaults.defaultAttack
                                    .getWidth(), Defaults.defaultAttack
                                    .getHeight());
                }
            } else {
                img = (Image) gameWorld.quickIconH.get(gameworld_user.outFitOn[4]
                        .getIconId()
                        + "");
                if (img != null) {
                    if ((gameWorld.normalAttack.QUICK_SKILL_CDTIME >= gameWorld.normalAttack.QUICK_SKILL_CD)
                            && testSkillCanUse(null)) {
                        UtilGraphics.drawIcon(g, img, cenX, cenY,
                                (gameworld_user.outFitOn[4].getLimitUseLevel() / 20));
                    } else {
                        UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0,
                                0, img.getWidth(), img.getHeight());
                    }
                }
            }
        } else if (action.type == 3
                || action.type == 5) {
            short miscNum = userpack.getMiscNumById(action.QUICK_SKILL_ID);
            short totalIconid;
            // QUICK_OTHOR_ICONID of -1 means no alternate icon, so the skill icon id is used.
            if (action.QUICK_OTHOR_ICONID == -1) {
                totalIconid = action.QUICK_SKILL_ICONID;
            } else {
                totalIconid = action.QUICK_OTHOR_ICONID;
            }
            img = (Image) gameWorld.quickIconH.get(totalIconid + "");
            UtilGraphics.drawIcon(g, img, cenX, cenY, 0);
            // canUse tracks stock: it is set to 1 when the item is present and to 0 when the count
            // reaches zero.
            if (miscNum > 0) {
                if (action.canUse == 0) {
                    action.canUse = 1;
                }
                if (miscNum >= 100) {
                    g.setColor(0xFFFFFF);
                    //绘制 ...
                    g.fillRect(cenX + 6, cenY + 11, 4, 2);
                    g.fillRect(cenX + 11, cenY + 11, 4, 2);
                } else if (miscNum < 10) {
                    UtilGraphics.showNumberNormal(cenX + 11, cenY + 10, miscNum, g);
                } else {
                    UtilGraphics.showNumberNormal(cenX + 5, cenY + 10, miscNum, g);
                }
            } else {
                action.canUse = 0;
                UtilGraphics.drawImageBlackWhite(img, g, cenX, cenY, 0, 0,
                        img.getWidth(), img.getHeight());
            }
        } else if (action.type == 4) {
            img = (Image) gameWorld.quickIconH.get(action.QUICK_SKILL_ICONID + "");
            UtilGraphics.drawIcon(g, img, cenX, cenY, 0);
        }
    }

    private void paintRoleFuctionMenu(byte[] menu, byte selectItem,
                                      int focusItem, Graphics g) {
        int h = sfh * menu.length + 20;
        int y = (CANVAS_H - h) >> 1;
        int w = sfh * 4 + 10;
        int x = CANVAS_WW - (w >> 1);
        g.setColor(0x596C53);
        g.drawRect(x - 13, y - 7, w + 25, h + 13);
        g.setColor(0x718363);
        g.drawRect(x - 13, y - 6, w + 25, h + 11);
        g.setColor(0x11332A);
        g.drawRect(x - 13, y - 8, w + 25, h + 15);
        UtilGraphics.paintFacePlate(x - 12, y - 5, w + 24, h + 10, 5, 12,
                0x234C6A, 0x467287, g);
        g.setColor(0x467287);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        UtilGraphics.paintMenuBoxBorder(x - 12, y - 7, w + 24, h + 14, -1, g);
        for (int i = 0; i < menu.length; i++) {
            // Labels are numbered 1..n-1, and the last entry is labelled 0, which matches a key
            // layout where 0 follows 9.
            int drawIndex = i + 1;
            if (drawIndex == menu.length) {
                drawIndex = 0;
            }

            if (focusItem == i) {
                UtilGraphics.drawSingleColorRect(g, x + 5, y + 10
                        + Defaults.sfh * i, w - 10, sfh);
                // The entry equal to selectItem is always drawn in the cannot-select colour,
                // whether or not it has focus.
                if (menu[i] == selectItem) {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, TOP_LEFT, -1,
                            ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, 20,
                            -1, 0xFFFFFF, g);
                }
            } else {
                if (menu[i] == selectItem) {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, TOP_LEFT, -1,
                            ClientPalette.CanNotSelectColor, g);
                } else {
                    UtilGraphics.drawString(drawIndex + "."
                            + playerFunctionMenu[menu[i]], x + 5, y + 10
                            + sfh * i, 20,
                            -1, 0xFFFFFF, g);
                }
            }
        }
        // The menu rectangle is stored for pointer hit-testing, so it must be kept in step with
        // the drawing geometry above.
        PointerUtil.titleMenuX = (short) x;
        PointerUtil.titleMenuY = (short) (y + 10);
        PointerUtil.titleMenuW = (short) w;
        PointerUtil.titleMenuH = (short) (sfh * menu.length);
        PointerUtil.isReactFunctionMenu = true;
    }

    private void paintRoleRelationList(byte state, Graphics g) {
        if (ui2 != null) {
            ui2.draw(g);
        }
    }

    private void paintSmallMap(Graphics g) {
        int smpx = (short) (CANVAS_W - 64);
        int smpy = (short) sfh;
        gameWorld.scene.drawSmallMapWithMap(g, (short) (smpx + 2),
                (short) (smpy + 1));
        // The scene may change the clip while drawing the map, so it is reset before the frame is
        // drawn.
        g.setClip(0, 0, CANVAS_W, CANVAS_H);

        g.drawImage(Defaults.smapframe, smpx - 4, smpy - 5, 0);
        /** 邮箱提醒 *****/
        if (gameWorld.EMAIL_NEW_has) {
            // The new-mail icon alternates every 3 ticks, giving a 6-tick blink cycle.
            if (gameworld_tickCounter % 6 < 3) {
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 0,
                        9, 9, 0, smpx + 1, smpy + 47, TOP_LEFT);
            } else {
                UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9,
                        9, 9, 0, smpx + 1, smpy + 47, TOP_LEFT);
            }
        } else {
            UtilGraphics.drawImageRegion(g, Defaults.quickActionImg, 14, 9, 9,
                    9, 0, smpx + 1, smpy + 47, TOP_LEFT);
        }
        paintMapName(0, g);
    }

    private void paintTeam(Graphics g, short y) {
        if (gameWorld.teamList.size() > 0) {
            Enumeration en = gameWorld.teamList.elements();
            int spanNum = 0;
            while (en.hasMoreElements()) // 画队员状态
            {
                if (gameWorld.isBigTeam) {
                    // At most 9 teammates are listed in a big team and 4 otherwise. The local user
                    // is skipped and does not count toward the limit.
                    if (spanNum >= 9) {
                        break;
                    }
                } else {
                    if (spanNum >= 4) {
                        break;
                    }
                }

                TeamRole teamRole = (TeamRole) en.nextElement();
                if (teamRole.id != gameworld_user.intId) {
                    if (Defaults.testOpenSystemSet((byte) 2, (byte) 1)) {
                        // Row spacing depends on system setting (2,1): sfh+7 per row, or a fixed
                        // 15 px.
                        teamRole.drawSelected(12, (int) (y + sfh
                                + (7 + sfh) * spanNum), g);
                        ++spanNum;
                    } else {
                        teamRole.drawSelected(12, (int) (y + sfh * 1
                                + 15 * spanNum), g);
                        ++spanNum;
                    }
                }
            }
        }
    }

    private void paintUpString(Graphics g) {
        if (gameWorld.UpStringFlag) {
            UtilGraphics
                    .drawString(
                            gameWorld.upString,
                            CANVAS_WW
                                    - (Defaults.sf
                                    .stringWidth(gameWorld.upString) >> 1),
                            CANVAS_HH - (gameWorld.UpStringTickTime * 7),
                            20, 0,
                            ClientPalette.FontColor, g);
            gameWorld.UpStringTickTime++;
        }
        // After 10 frames the current text is dropped from the queue and the next queued one, if
        // any, is started.
        if (gameWorld.UpStringTickTime > 10) {
            gameWorld.UpStringFlag = false;
            gameWorld.UpStringTickTime = 0;
            if (gameWorld.UpString.size() > 0) {
                gameWorld.UpString.removeElementAt(0);
            }
            if (gameWorld.UpString.size() > 0) {
                gameWorld.setUpString((String) gameWorld.UpString.elementAt(0));
            }
        }
    }

    //----------------------------------------收件箱------------------------------------------------------
    private void paint_EMAIL_RECEIVE_MENU(Graphics g) {
        menu.draw(g);
    }

    private void paint_EMAIL_RECEIVE_READING(Graphics g) {
        if (!paintIntroOfEquip(g)) {
            UtilGraphics.paintFloatingDailog("收件箱", g);
            UtilGraphics.paintAlertAtCommand("详情", g);
            g.setColor(0xE0C6A2);
            int x = Defaults.DIALOG_LEFTX + 5; // 会话标题
            UtilGraphics.drawString("标题：" + EMAIL_RECEIVE_state1_title, x, 32, 0, -1, 0xDA9F43, g);
            UtilGraphics.drawString(EMAIL_RECEIVE_state1_from + EMAIL_RECEIVE_state1_name, x, 32 + sfh, 0, -1, 0xDA9F43, g);
            if ( email_Object.isLock )
            	g.drawImage (OneRow_EMAIL_RECEIVE.email_img_lock, CANVAS_W - 2, 32 + 5, 24);
            ui.draw(g);
            switch (viewStateOfDialog) {
                case 1:
                    menu.draw(g);
                    break;
                case 2:
                    UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
                                            (byte) 3);
                    break;
            }
        }
    }

    /**
     * 绘制邮件列表
     */
    private void paint_EMAIL_RECEIVE_list(Graphics g) {
        UtilGraphics.paintFloatingDailog("收件箱", g);
        // With an empty list only the dialog frame is drawn. Otherwise the page index must stay
        // within the array.
        if (email_Menu_Receive.length != 0) {
            email_Menu_Receive[Email_RECEIVE_page_focus].paint(g);
            UtilGraphics.paintPageNumberAndTriangle(g,
                                                    Email_RECEIVE_page_focus, email_Menu_Receive.length, Defaults.CANVAS_WW, 260
                                                                                                                             - Defaults.sfh - 4 - 8, false);
        }

    }




	private int pointerOfDefaultState() {
		// Returns a key-like state code; -1000 means nothing was triggered, and a non-negative
		// quick-use slot maps to state index + 49 (slot 0 gives 49, slot 3 gives 52).
		int index = getQuickUsePointerIndex(PointerUtil.releaseX, PointerUtil.releaseY);
		int state = -1000;
		if(index != -1) {
			state = index + 49;
		} else if (Defaults.testOpenSystemSet((byte) 2, (byte) 3)
				&& isPointerOnEmail(PointerUtil.releaseX, PointerUtil.releaseY)) {//邮箱
			if (curMailBoxFlog == 0) {
				setState((short) 99, true);
				gotoEmailFromMenu = false;
				// Index is forced to 0 so the tail below clears both press and release pointers
				// instead of passing the tap on to NPC selection.
				index = 0;
				state = -1000;
			} else if(curMailBoxFlog == 1){
				onPointerQuickMenu(1);
				index = 0;
				state = -1000;
			} else {
				if(gameWorld.PRIVATE_CHAT_NEW_has){
					onPointerQuickMenu(1);
					index = 0;
					state = -1000;
				} else if(gameWorld.EMAIL_NEW_has){
					setState((short) 99, true);
					gotoEmailFromMenu = false;
					index = 0;
					state = -1000;
				}
			}
		} else if (isPointerOnStar(PointerUtil.releaseX, PointerUtil.releaseY)) {
			state = 42;
			// State 42 is returned and index is set to 0 so the pointers are cleared.
			index = 0;
		}else if (PointerUtil.isPointerInArea(TOPMENU_X,
				PointerUtil.releaseX, 0, PointerUtil.releaseY, 182, 40)) {// 主菜单
			index = getQuickMenuPointerIndex(PointerUtil.releaseX,
					PointerUtil.releaseY);
			
			if (index != -1) {
				state = onPointerQuickMenu(index);
			}

		}else if (PointerUtil.isPointerInArea(TOPMENU_X+61,
				PointerUtil.releaseX, 40, PointerUtil.releaseY,60,30)){//充值
			if(FirstRecharge.getInstance().bFirstRecharge){
				FirstRecharge.getInstance().sendDialogFRecharge();
				state = -1000;
			}
		}

		// Order matters here: a consumed tap clears both pointers, a tap in an invalid area is
		// dropped, and only what is left is offered to NPC selection, whose result replaces state.
		if (index != -1) {
			PointerUtil.clearReleasePointer();
			PointerUtil.clearPressPointer();
		} else if (isPointerInvalidArear()) {
			PointerUtil.clearReleasePointer();
			PointerUtil.clearPressPointer();
		} else {
			state = gameWorld.onPointerSelectNPC();
		}
		return state;
	}

	
	private void pointerOfDialog() {
		switch (dialogId) {
		case 0:
			if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, 32, 180, 200)) {
				if (viewStateOfDialogL2 != 0) {
					viewStateOfDialogL2 = 0;
					missionInfoIndex = 0;
				}
			} else if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 180, 32, 180, 200) && maxMissionInfoLen > 0) {
				viewStateOfDialogL2 = 1;
				int index = PointerUtil.getMenuIndex(true);
				// Tapped row plus the scroll offset gives the absolute page; a miss (-1) keeps the
				// current page.
				missionInfoIndex = (byte) (index != -1 ? index + PointerUtil.s_iMenuScrollIndex
						: missionInfoIndex);
			}
			break;
		case 3:
			pointerOfDialogOutFit();
			break;
		case 13:
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerInArea(getUI_CommandButtom(0).x,
							PointerUtil.releaseX,
							getUI_CommandButtom(0).y,
							PointerUtil.releaseY,
							getUI_CommandButtom(0).w,
							getUI_CommandButtom(0).h)) {
				showFormContr(5, false, null, 0);
			}
			break;
		case 14:
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerInArea(getUI_CommandButtom(0).x,
							PointerUtil.releaseX,
							getUI_CommandButtom(0).y,
							PointerUtil.releaseY,
							getUI_CommandButtom(0).w,
							getUI_CommandButtom(0).h)) {
				showFormContr(6, false, null, 0);
			}
			break;
		case 16:
			pointerOfDialogWorldMap();
			break;
		case 115:
			pointerOfDialogPlayerAtrribute();
			break;

		case 43:
			pointerOfDialogPlayerTrade();
			break;
		case 15:// 自动攻击列表
			// In these cases the handler's return value overwrites keyCode, so a sub-dialog can
			// inject a soft key (-6) or a confirm code (-5), or -1000 for nothing.
			keyCode = pointerOfDialogAutoAttackList();
			break;
		case 36:// 快捷列表
			keyCode = pointerOfDialogKuaiJie();
			break;
		case 40:// 出售物品对话框
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerOnButton(1)) {
				keyCode = -6;// 左软键
			}
			// 当前指针停留在物品唯一确定的格子上：
			if(missionWuPin != null){
				// Every cell is tested, so if hit rectangles overlap the last matching index wins.
				// The table is dropped after one tap and must be rebuilt before the next tap is
				// hit-tested.
				for(byte i=0;i<missionWuPin.length;i++){
					if(PointerUtil.isPointerInArea(missionWuPin[i][0], missionWuPin[i][1], missionWuPin[i][2], missionWuPin[i][3])){
						showEquipmentIntroIndex = i;
						viewStateOfDialog = 1;
					}
				}
				missionWuPin = null;
			}
			break;
		case 53:// 强化
			pointerOfShengJiZhuangBei();
			break;

		
		case 149:// 炼化
			pointerOfRefining();
			break;
			
		case 70:// 仓库
			keyCode = pointerOfDialogNpcDepot();
			break;
		case 100:// 升级兑换
			pointerOfDialogUpGradeList();
			break;
		case 31:
			pointerOfDialogPayGoods();
			break;
		case 75:
			gameWorld.gang.pointerofDIALOG_MEMBER_INFO();
			break;
		case 47:
			if(viewStateOfDialog == 3){
				gameWorld.gang.pointerofDIALOG_MEMBER_INFO_seniority();
			}else if(viewStateOfDialog == 4){
				gameWorld.otherClan.pointerofDIALOG_MEMBER_INFO_seniority();
			}
			break;
		case 74:
			if (PointerUtil.isPointerOnButton(1))
				gameWorld.gang.pointerOfDialog_NEW();

			if (PointerUtil.isPointerInArea(
					gameWorld.gang.buildGangPointerDes[0][0],
					gameWorld.gang.buildGangPointerDes[0][1],
					gameWorld.gang.buildGangPointerDes[0][2],
					gameWorld.gang.buildGangPointerDes[0][3])) {
				gameWorld.gang.setGroupNewIndex((byte) 0);
				// Key 35 is fed into the key path after picking the gang build option.
				keyCode = 35;
			} else if (PointerUtil.isPointerInArea(
					gameWorld.gang.buildGangPointerDes[1][0],
					gameWorld.gang.buildGangPointerDes[1][1],
					gameWorld.gang.buildGangPointerDes[1][2],
					gameWorld.gang.buildGangPointerDes[1][3])) {
				gameWorld.gang.setGroupNewIndex((byte) 1);
				keyCode = 35;
			}
			break;
		case 33:// NPC服务列表
			pointerOfDialogServiceList();
			break;
		case 110:// 买卖物品对话框
			pointerOfDialogNpcFunctionTrade();
			break;
		case 111:
			gameWorld.clan.pointerOfDialog_NEW();
			break;
		case 112:
			gameWorld.clan.pointerofDIALOG_MEMBER_INFO();
			break;

		case 113:
			keyCode = gameWorld.clan.pointerOfDialog_BUILD();
			break;
		case 114:
			keyCode = gameWorld.clan.pointerOfDialog_SKILL_STUDY();
			break;
		case 119:
			if (ui.isSwitchToPageLable() && gameWorld.activityIdList[ui.focus] == null) {
				gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, ui.focus);
			}
			break;
		case 140:
			keyCode = LifeSkills.getInstance().pointerOfRoleLifeSkill();
			break;
		case 168:
			if (xiangqianState == 1) {
				keyCode = pointerOfStoneProperty();
			}
			break;
		case 192:
		case 193:
		case 194:
		case 195:
		case 201:
			keyCode = ChengZhan.getInstance().pointer();
			break;
		case 196:
			keyCode = PetAttach.getInstance().pointer();
			break;
		case 198:
		case 199:
		case 200:
			keyCode = FirstRecharge.getInstance().pointer(dialogId);
			break;
		case 178:
			keyCode = OpenBoxWishing.getInstance().pointer();
			break;
		case 179:
			keyCode = AutoHangUp.getInstance().pointer();
			break;
		case 183:
			keyCode = DragonPictureSet.getInstance().pointer();
			break;
		case 188:
			keyCode = ReadBookSet.getInstance().pointer();
			break;
		case 170:
			keyCode = MaterialPurify.getInstance().pointer();
			break;
		case 171:
			keyCode = OutfitMosaic.getInstance().pointer();
			break;
		case 189:
		case 191:
			keyCode = ZhenQiFunctionSet.getInstance().pointer();
			break;
		case 173:
			keyCode = AwardOnline.getInstance().pointer();
			break;
		case 172:
			keyCode = AchivementsSeven.getInstance().pointer();
			break;
		case 127:
			// Only asks the pet manager when no key is already pending, so an earlier pointer
			// result is not overwritten.
			if (keyCode == -1000)
				keyCode = gameWorld.petManager.pointer();
			break;
		case 169:
			petSkillIndex = (byte) getUI_List(0).GetCommand();
			break;
		case 175:
			keyCode = FateSystem.getInstance().pointer();
			break;
		case 126://穴位系统界面
			if(keyCode == -1000)keyCode = gameWorld.meridian.pointer();
			break;
		case 132:
			pointerOfDialogEmailAttachment();
			break;
		case 128:
			if(!showIntro && gameWorld.xinfa != null)
			keyCode = gameWorld.xinfa.pointerEvent();
			break;
		
		case 143: 
			pointerOfDialog_QUESTIONNAIRE_ACTIVITY();
			break;
		case 130:
			keyCode = pointerOfDialogQuestionActivity();
			break;
		case 122:
			switch (EMAIL_RECEIVE_state) {
			case 0:
				if (!PointerUtil.isReactAlertButton) {
					keyCode = pointer_EMAIL_RECEIVE_list();
				}
				// In the mail list a confirm (-5) is turned into the left soft key (-6).
				if(keyCode == -5){
					keyCode = -6;
				}
				break;
			}
			break;
		}
	}
	private int pointerOfDialogAutoAttackList() {
		// While the intro overlay is shown, taps are ignored here.
		if(showIntro) return -1000;
		
		
		// Copied to a local that shadows the field for the cell arithmetic below; iconSpace must
		// be non-zero.
		int iconSpace = this.iconSpace;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;

		if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 230, 32, 150,
				172)) {// 默认状态查看技能
			viewStateOfDialog = 5;
			byte index = (byte) PointerUtil.getMenuIndex(true);
			focuseInfoIndex = (byte) (index != -1 ? index + PointerUtil.s_iMenuScrollIndex
					: focuseInfoIndex);
		} else if (PointerUtil.isPointerInArea(skillX, skillY,
				userpack.oneLineNum * iconSpace,
				userpack.maxSkillNum / userpack.oneLineNum
						* iconSpace)) {
			// Cell from pixel offset: with iconSpace 30 and oneLineNum 4, a tap at (+65, +35)
			// gives row 1, column 2, so f = 2 + 1*4 = 6.
			int focusIndex = (y - skillY) / iconSpace;
			byte f = (byte) ((x - skillX) / iconSpace + focusIndex
					* userpack.oneLineNum);
			viewStateOfDialog = 0;
			if (f > -1) {
				// A second tap on the already focused skill confirms it (-5); the first tap only
				// moves focus.
				if (pageOfDialog == f)
					return -5;
				else
					pageOfDialog = f;
			}
		} else if (PointerUtil.isPointerInArea(shortCutX, shortCutY,
				iconSpace * 5, iconSpace)) {// 第一级页面
			// Five quick slots in one row; a repeat tap on the focused slot confirms.
			byte focusIndex = (byte) ((x - shortCutX) / iconSpace);
			if (focusIndex > -1) {
				if (focusIndex == indexQuick)
					return -5;
				else
					indexQuick = focusIndex;
				viewStateOfDialog = 3;
			}
		} else if (PointerUtil.isPointerOnButton(1)) {
			if(viewStateOfDialog == 5){
				viewStateOfDialog = 3;
			}
			gameWorld.alertManager.clearTopScroll();
			gameWorld.sendQuickUse();
		}
		return -1000;
	}
	private void pointerOfDialogEmailAttachment(){
		if (PointerUtil.isPointerOnButton(1)) {
			keyCode = -6;// 左软键
		}
		if (isPointerOnInputArea()) {// 输入:
			showFormContr(43, false, "请输入拆分出的数量：", 0);
		}
	}
	private void pointerOfDialogFace(){
		// Face pages hold 9 faces each except the last (page 2), which holds 7, giving 25 in all.
		int changeViewNum = facePageIndex == 2 ? 7 : 9;
		for (int i = 0; i < changeViewNum; i++) {
			if (PointerUtil.isPointerInArea(facePos[i][0], PointerUtil.releaseX,
					facePos[i][1], PointerUtil.releaseY, 100,
					66)) {
				
				if (facePageIndex == 0) {
					// Page 0 codes are "=0" plus the digit. On later pages the code is page*9+i,
					// e.g. page 1, i 4 gives "=13". On page 2, i 0 appends two codes, and on page
					// 1, i 0 appends nothing.
					addString += "=0" + i;
				}else if(i == 0 ){
					if (facePageIndex == 2) {
					addString += "=" + (facePageIndex * 9 + i);
					addString += "=0" +(facePageIndex * 9 + i);
					}
				}else{
					addString += "="+(facePageIndex * 9 + i);
				}
				resetFaceEquip();
				// After a face is picked the input form is reopened with the saved type, target
				// name and chat index so the text continues.
				showFormContr(fromType, false, toName, chatIndex);
				clearSelectState();
				facePageIndex = 0;
			}
		}
		if(PointerUtil.isPointerUpArrow_FullScreen()){
			if (facePageIndex > 0)
				facePageIndex--;
		}else if(PointerUtil.isPointerDownArrow_FullScreen()){
			// Pages are clamped to 0..2 to match the counts above.
			if (facePageIndex < 2)
				facePageIndex++;
		}
	}
	private int pointerOfDialogKuaiJie() {
		int pointerState = -1000;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;

		if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {// 默认状态选择快捷页面
			if (PointerUtil.isPointerInArea(offerTagX, shortCutPageY,
					lableWidth * KuaiJieLableName.length, Defaults.sfh + 3)) {
				viewStateOfDialog = 1;
				// Tab index is the offset divided by the fixed label width; the icon goods are
				// only reloaded when the tab actually changes.
				byte pageIndex = (byte) ((x - offerTagX) / lableWidth);
				if (pageOfDialogL2 != pageIndex) {
					pageOfDialogL2 = pageIndex;
					readyKuaiJieIconGoods(pageOfDialogL2);
				}

			} else if (PointerUtil.isPointerInArea(goods_x, goods_y, iconSpace
					* 5, iconSpace * 12)) {// 遍历图标列表
				int focus_item = (x - goods_x) / iconSpace;
				int focus_line = (y - goods_y) / iconSpace;
				// The grid is 5 icons wide and 12 tall; focus = row*5 + column, e.g. row 2, column
				// 3 gives 13. It is compared with the size of the selected pack so empty trailing
				// cells are ignored.
				byte focus = (byte) (focus_line * 5 + focus_item);

				int len = pageOfDialogL2 == 0 ? userpack.skill.length
						: pageOfDialogL2 == 1 ? (int) userpack.maxDrugNum
								: pageOfDialogL2 == 2 ? userpack.acttion.length
										: pageOfDialogL2 == 3 ? (int) userpack.maxMiscNum
												: 0;// 判断那个包
				if (focus < len) {
					if (focusOfDialog == focus_line && pageOfDialog == focus_item
							&& viewStateOfDialog == 0) {
						pointerState = -5;
					} else {
						focusOfDialog = (byte) focus_line;
						pageOfDialog = (byte) focus_item;// 焦点选择
					}

				}
				viewStateOfDialog = 0;
			}
		} else if (viewStateOfDialog == 3) {// 三级页面
			int w = iconSpace * 4;
			int h =  iconSpace * 2 + 4;

			if (PointerUtil.isPointerInArea(shortCutX, shortCutY, w, h)) {

				int page = (x - shortCutX) / iconSpace
						+ ((y - shortCutY) / (iconSpace + 2)) * 4;
				if (page == indexQuick) {
					pointerState = -5;
				} else {
					indexQuick = page;
					startShowTopAletIntro();
				}
			}else if (PointerUtil.isPointerInArea(shortCutX + (iconSpace + 1)*2 - Defaults.quickIconChange[0].getWidth()/2 - 12,
					shortCutY + (iconSpace + 4)*2 - 4 , Defaults.quickIconChange[0].getWidth() + 20, Defaults.quickIconChange[0].getHeight() + 20)) {
				pointerState = 57;
			}
		}

		// Button 1 always wins, overriding any state chosen above with the left soft key.
		if (PointerUtil.isPointerOnButton(1)) {
			pointerState = -6;
		}
		return pointerState;
	}
	/**
	 * 仓库
	 * @return
	 */
	private int pointerOfDialogNpcDepot() {
		if(showIntro) return -1000;
		
		if(ui==null) return -1000;
		// Page 0 is the depot view; page 4 only handles the split-quantity input.
		if (pageOfDialog == 0) {
			if (PointerUtil.isPointerInArea(getUI_CommandButtom(8).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(8).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(8).w,
					getUI_CommandButtom(8).h)) {
					return -6;
			}if (PointerUtil.isPointerInArea(getUI_CommandButtom(1).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(1).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(1).w,
					getUI_CommandButtom(1).h)) {
				gameWorld.sendQuickAddPackMaxNumMessage((byte) 5);
				return -1000;
			}else if (PointerUtil.isPointerInArea(getUI_CommandButtom(7).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(7).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(7).w,
					getUI_CommandButtom(7).h)) {
				gameWorld.sendQuickAddPackMaxNumMessage(pageOfDialogL2);
				return -1000;
			}

			// checkPack records whether any goods box on the focused page is in multi-select; taps
			// inside such a box are swallowed.
			boolean checkPack = false;
			if(ui.focus == 0){
				UI_GoodsBox goodsBox = getUI_GoodsBox(0);
				checkPack |= goodsBox.isMultiSelect();
				if(goodsBox.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 150, PointerUtil.releaseX, 32, PointerUtil.releaseY, 210, 172)){
					return -1000;
				}
			}
			if(ui.focus >= 2 && ui.focus <= 6){
				UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
				checkPack = checkPack || goodsBox.isMultiSelect();
				if(goodsBox.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, PointerUtil.releaseX, 32, PointerUtil.releaseY, 150, 200)){
					return -1000;
				}
			}
			// lastLabel is read from ui.focus right before the test, so the label-change branch
			// below cannot run as written.
			byte lastLabel = ui.focus;
			
			if (!checkPack && actionGoodType != (byte)-1 && ui.focus != lastLabel) {//动作属性不同
				if (lastLabel != 0 && ui.focus != -1) {
					if(ui.getUI(ui.focus).type == 10){
						getUI_PageLable(ui.focus).showInside = false;
					}
				}
				ui.setFocus(lastLabel);
				
				if (ui.focus != -1) {
					if(ui.getUI(ui.focus).type == 10){
						getUI_PageLable(ui.focus).getUI_Goods(0).state = -1;
					}
				}
				actionGoodType = -1;
				return -1000;
			}
			// Action type 0 turns the tap into a confirm (-5).
			if (ui.actionType == 0) {

				return -5;
			}
		} else if (pageOfDialog == 4) {
			if (isPointerOnInputArea()) {// 输入:
				showFormContr(43, false, "请输入拆分出的数量：", 0);
			}
		}
		return -1000;
	}
	
	private void pointerOfDialogNpcFunctionTrade() {
		// Command button 3 acts as the left soft key only in the default or tab view; the quantity
		// input opens only in view state 3.
		if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
				&& PointerUtil.isPointerInArea(getUI_CommandButtom(3).x,
						PointerUtil.releaseX,
						getUI_CommandButtom(3).y,
						PointerUtil.releaseY,
						getUI_CommandButtom(3).w,
						getUI_CommandButtom(3).h)) {
			keyCode = -6;// 左软键
		}

		if (viewStateOfDialog == 3
				&& isPointerOnInputArea()) {// 输入:
			showFormContr(43, false, "请输入购买数量：", 0);
		}
	}

  
  private void pointerOfDialogOutFit()
  {
		if(viewStateOfDialog==0||
			viewStateOfDialog==1){
			if(PointerUtil.isPointerInArea(getUI_CommandButtom(7).x, PointerUtil.releaseX,
					getUI_CommandButtom(7).y, PointerUtil.releaseY, getUI_CommandButtom(7).w, getUI_CommandButtom(7).h)){
				keyCode=-1000;
				byte i=1;
				// The first page label that shows its contents decides which bag is sent; the bag
				// index is the label index minus 1, so labels 1 to 5 map to bags 0 to 4.
				for(;i<6;i++){
					if(getUI_PageLable(i).showInside){
						gameWorld.sendQuickAddPackMaxNumMessage((byte)(i-1));
						break;
					}
				}
			}
		}else if(viewStateOfDialog==10||
				viewStateOfDialog==11){
			if(PointerUtil.isPointerOnButton(1)){
				keyCode=-6;
			}
		}else if(viewStateOfDialog==9){//拆分道具输入数字
			if(isPointerOnInputArea()){
				showFormContr(43,false,"请输入拆分出的数量：",0);
			}
		}else if(viewStateOfDialog==12){
			if(isPointerOnInputArea()){
				showFormContr(43,false,"请输入：",0);
			}
		}else if(viewStateOfDialog==13){
			keyCode=pointerOnFusionChooseList();
		}else if(viewStateOfDialog==119){
			keyCode=ShiZhuangCiXiuSet.getInstance().pointer(viewStateOfDialog);
		}else if(viewStateOfDialog>119){
			keyCode=ShenQi.getInstance().pointer(viewStateOfDialog);
		}
		return;
  }
  
  private void pointerOfDialogPayGoods()
  {
    if(viewStateOfDialog==1)
    {
      if(isPointerOnInputArea())
      {
        showFormContr(43, false, "请输入购买数量：", 0);
      }
    }else if(viewStateOfDialog==0)
	{
    	getUI_GoodsBox(ui.focus).getIndex();
    	byte goodsIndex=getUI_GoodsBox(ui.focus).getIndex();
    	if(ui.focus==0){
    		gameWorld.PayGoodsSelected=goodsIndex;
    	}
	}
  }
  
  private void pointerOfDialogPlayerAtrribute()
  {
    if(pageOfDialog==0)
    {
      byte _focus=PointerUtil.pointerTitleMenu();
      if(_focus!=-1)
      {
        focusOfDialogL2=_focus;
      }
    } // 人物属性
  }
  
  private void pointerOfDialogPlayerTrade()
  {//交易
    if(viewStateOfDialog==3)
    {
      if(isPointerOnInputArea())
      {
        showFormContr(43, false, "请输入购买数量：", 0);
      }
    }
  }
  
  private int pointerOfDialogQuestionActivity()
  {
	  int v=-1000;
		if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, autoAnswerRect))
			v=57;
		else if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, doubleScoreRect))
			v=55;
		else if(PointerUtil.isPointerOnButton(1))
			v= -6;
		else if(PointerUtil.isPointerOnButton(2))
			v= -7;
		return v;
  }
  
  private void pointerOfDialogServiceList()
  {
	  if(gameWorld.ServiceList!=null){
		  if(viewStateOfDialog==0){
			  byte mouseTouchItem=focusOfDialog;
			  byte temp=PointerUtil.getMenuIndex(true);
			  // Only a real row hit moves the focus, offset by the scroll position. The -6 below
			  // fires only when the hit row already had focus before this tap.
			  if(temp!=-1){focusOfDialog=(byte)(temp+PointerUtil.s_iMenuScrollIndex);}
			  if(temp>=0)
			  if(mouseTouchItem==focusOfDialog){keyCode=-6;}
			  
		  }else if(viewStateOfDialog==1){
		  }
	  }
  }
  
  private void pointerOfDialogUpGradeList()
  {
    if(gameWorld.UpGradeList.size()>0)
    {
      byte index=PointerUtil.getMenuIndex(true);
      
      byte temp=focusOfDialog;
      focusOfDialog=index==-1?focusOfDialog:(byte)(index+PointerUtil.s_iMenuScrollIndex);
      
      // The choice is sent only on a second tap of the same row. Element 0 of the chosen entry
      // must parse as a short, or parseShort throws.
      if(index>=0&&focusOfDialog==temp)
      {
        gameWorld.sendUpGradeListChoiceMessage(Short.parseShort(((String[])gameWorld.UpGradeList.elementAt(focusOfDialog))[0]),focusOfDialog);
      }
    }
  }
  
  private void pointerOfDialogWorldMap()
  {
	  if(showIntro){
		  showIntro=false;
	  }else{
		  // Taps are ignored while the map is scrolling, so a target is not chosen mid-move.
		  if(worldMap.win_moving){
			  return;
		  }
		  GWorldLocation nowWorldLocation=worldMap.nowLocation;
		  String variable=worldMap.id;
		  GScene nowScene=gameWorld.scene;
		  short targetId=(nowWorldLocation!=null)?nowWorldLocation.targetSceneId:-1;
		  if(viewStateOfDialog==0||viewStateOfDialog==2){//要处理的是大地图
			  // In states 0 and 2 this dereferences nowLocation directly, unlike targetId above,
			  // so nowLocation must not be null here.
			  short nowLocation=worldMap.nowLocation.id;
			  for(int i=0;i<worldMap.locationList.length;i++){
				  int x=worldMap.locationList[i].mapX-worldMap.screen_mapx;
				  int y=worldMap.locationList[i].mapY-worldMap.screen_mapy;
				  short width=worldMap.locationList[i].rectWidth;
				  short height=worldMap.locationList[i].rectHeight;
				  // Locations outside the visible band are skipped: 32 to 232 vertically, and 360
				  // pixels to the right of the dialog's left edge. A location scrolled off-screen
				  // therefore cannot be tapped.
				  if(y>=32&&y<=232&&x>=Defaults.DIALOG_LEFTX&&x<=Defaults.DIALOG_LEFTX+360){
					  // The hit box is centred on the location point. For example, with x=100 and
					  // a width of 40, it spans from 80 to 120.
					  int[] r={x-(width>>1),y-(height>>1),x+(width>>1),y+(height>>1)};
					  if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, r)){
						  if(nowLocation==worldMap.locationList[i].id){
							  keyCode= -5;
						  }else{
							  worldMap.moveToLocation(worldMap.locationList[i]);
							  worldMap.setWorldLocation(worldMap.locationList[i].id);
						  }
						  // The release is cleared after the first hit, so overlapping locations
						  // later in the list do not also react to the same tap.
						  PointerUtil.clearReleasePointer();
					  }
				  }
			  }
		  }else if(viewStateOfDialog==1){
			  menu.pointer();
			  focusOfDialog=menu.getCommand();
			  if(focusOfDialog!=-1&&menu.isConfirmed){
				  if(focusOfDialog==-2){
					  viewStateOfDialog=0;
				  }else if(focusOfDialog==0){
					  gameWorld.sendViewSceneInfoMessage(targetId);
				  }else if(focusOfDialog==1){
					  // If the target is the scene already shown, the map data is released and the
					  // state is switched locally; otherwise an NPC lead request is sent for the
					  // target scene.
					  if(targetId==nowScene.intId){
						  GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,variable);
						  setState((short)10,true);	
					  }else{
						  gameWorld.SmallWorldId=variable;
						  gameWorld.sendNpcLeadMessage((byte)3, -1, -1, targetId, (byte)-1);
					  }
				  }else if(focusOfDialog==2){
					  viewStateOfDialog=2;
					  lastSceneId=targetId;
					  GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,variable);
					  readyWorldMap(true);
				  }
			  }
			  // The menu command is cleared on every pass, so one confirmed choice is never
			  // handled twice.
			  menu.clearCommand();
		  }
	  }
  }
  
  private void pointerOfDialog_QUESTIONNAIRE_ACTIVITY()
  {
    if(PointerUtil.isPointerInArea(getUI_CommandButtom(1).x, PointerUtil.releaseX, getUI_CommandButtom(1).y, PointerUtil.releaseY, getUI_CommandButtom(1).w, getUI_CommandButtom(1).h))
    {
      keyCode=-6;
      
    }
  }
  
  private int pointerOfNpcFunction()
  {
	  int key=-1000;
		if(PointerUtil.isPointerInArea(PointerUtil.titleMenuX, PointerUtil.titleMenuY, PointerUtil.titleMenuW, PointerUtil.titleMenuH)){
			// The row comes from the tap's height within the title menu, divided by the row
			// height, plus the first visible index. For example, with a row height of 20, a tap 45
			// pixels below the top and menuIndexStart 3, the row is 2 + 3 = 5.
			byte index=(byte)(((PointerUtil.releaseY-PointerUtil.titleMenuY)/Defaults.sfh)+menuIndexStart);
			if(focusOfDialog==index){
				key=-5;
			}
			focusOfDialog=index;
			// A row index equal to the list size lies one past the end, so focus wraps back to the
			// first entry.
			if(focusOfDialog==gameWorld.npcFunctionList.size()){
				focusOfDialog=0;
			}
		}
		return key;
  }
  
  private void pointerOfRefining()
  {
    if(viewStateOfDialogL2!=0){
      if(PointerUtil.isPointerOnButton(1)){
        keyCode = -6;
      }
    }
  }
  
  private void pointerOfShengJiZhuangBei()
  {
    if(viewStateOfDialogL2!=0){
      if(PointerUtil.isPointerOnButton(1)){
        keyCode = -6;
      }	
    }
  }
  
  private int pointerOfStoneProperty()
  {
	  keyCode=-1000;
		if(PointerUtil.getPointerMenuIndex(PointerUtil.releaseX, PointerUtil.releaseY, PointerUtil.s_iMenuX, 
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth, 
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)){
			xiangqianStoneIndex=PointerUtil.s_iPointerMenuIndex;
			if(PointerUtil.isPointerConfirmInMenu()){
				keyCode= -5;
			}
		}
		return keyCode;
  }
  
  private int pointerOnFusionChooseList()
  {
	  int v=-1000;
		if(PointerUtil.getPointerMenuIndex(PointerUtil.releaseX, PointerUtil.releaseY, PointerUtil.s_iMenuX, 
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth, 
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)){
			// A tap on the already focused row confirms it as -5; any other row only takes focus.
			// Both include the scroll offset.
			if(focusOfDialog==(byte)(PointerUtil.s_iPointerMenuIndex+PointerUtil.s_iMenuScrollIndex)){
				v=-5;
			}else{
				focusOfDialog=(byte)(PointerUtil.s_iPointerMenuIndex+PointerUtil.s_iMenuScrollIndex);
			}
			if(PointerUtil.isPointerConfirmInMenu()){}
		}
		return v;
  }
  
  /**
   * Each release is routed to the first matching target, in this order: alert buttons, a visible
   * menu, the titled list, the untitled list, the function menu, the input field, ui2, ui, and
   * then the function manager in state 101. Moving a branch up changes which widget gets a tap
   * where widgets overlap.
   */
  private void pointerOnSpecified()
  {
	  if(!PointerUtil.isReactPointerEvent())
			return;
		if(PointerUtil.isReactAlertButton){
			keyCode=PointerUtil.isPointAlertButtom();
		}
		else if(menu!=null&&menu.isVisable)
		{
			keyCode=menu.pointer();
		}
		else if(PointerUtil.isReactTitleMenu)
	    {//有标题的垂直菜单
			byte _focus=PointerUtil.pointerTitleMenu();
			if(_focus!=-1)
			{
				// A tap on the item that already has focus confirms it as -6. A tap on any other
				// item only moves the focus, so selecting takes two taps.
				if(_focus==focusOfList)
				{keyCode=-6;}
				else
					focusOfList=_focus;
			}
			
		}
		else if(PointerUtil.isReactNOTitleVectorMenu)
	    {//无标题的垂直菜单
			byte _focus=PointerUtil.pointerNoTitleVectorMenu();
			if(_focus!=-1)
			{
				if(_focus==focusOfList)
				{keyCode=-6;}
				else
					focusOfList=_focus;
			}
			PointerUtil.clearReleasePointer();
			
		}
		else if(PointerUtil.isReactFunctionMenu)
		{//功能菜单
			byte _focus=PointerUtil.pointerTitleMenu();
			if(_focus!=-1)
			{
				if(_focus==focusOfDialog)
				{keyCode=-6;}
				else
					focusOfDialog=_focus;
			}
			
		}
		else if(State!=-10&&dialogId!=111&&PointerUtil.pointerInput()&&State!=24)
		{
			showFormContr(43,false,null,-1);
		}
		else if(State!=101&&ui2!=null&&!ui2.isFocusCleared&&ui2.isVisable
				&&isResponseUI2PointerEvent()&&!showIntro&&!isEquipmentShow&&!isFaceShow
		)
		{
			
			keyCode=ui2.pointEvent();
		}
		else if(ui!=null&&!ui.isFocusCleared&&ui.isVisable
				&&isResponseUIPointerEvent()&&!showIntro)
		{
			keyCode=ui.pointEvent();
		}
		else if(State==101)
	    {//功能管理
			keyCode=gameWorld.funcMenuManager.pointer(); // 常用功能菜单
		}
		processPointerEvent();
		// -1000 is the "no key" value: the direction arrows, the bottom buttons and the 0 key are
		// only consulted when no earlier handler in this chain produced a key.
		if(PointerUtil.isReactDir&&keyCode == -1000 ){
			keyCode=PointerUtil.dirArrowClick();
		}
		
		if(PointerUtil.isReactBottomButton&&keyCode == -1000)
		{//处理底部按钮
			keyCode=PointerUtil.isPointBottomButtom();
		}
		
		if(PointerUtil.isReact0Key&&keyCode == -1000)
		{
			keyCode=PointerUtil.pointer0Key();
		}

		// Only a real key sets pressed, so a tap that hit nothing leaves the key loop idle.
		if ( keyCode != -1000 ) {
			pressed = true;
		}
		
		if ( !isEquipmentShow &&!isFaceShow ) dealWithChangeAfterPointer();
  }
  
  
  private int pointer_EMAIL_RECEIVE_list()
  {
	  // The page focus must be a valid index into the receive list whenever the list is non-empty.
	  return((email_Menu_Receive!=null&&email_Menu_Receive.length>0)?
			  email_Menu_Receive[Email_RECEIVE_page_focus].pointer():-1000);
	}
  
  private void pressedEquip()
  {
	  if (!this.pressedIntroOfEquipOrSkill())
	  {
	      if (this.ui.isSwitchToPageLable()) {
	    	  this.getPackIcon((byte) (this.ui.focus - 2));
	      }
	      UI_Super uisr = this.ui.getUI(this.ui.focus);
	      this.ui.keyEvent(this.keyCode);
	      UI_Super uidest = this.ui.getUI(this.ui.focus);
	      byte packPondID = uidest.id;
	      byte fromBoxID = this.ui.focus;
	      // Moving from a non-label widget into a page label records the source id on all five
	      // labels, ids 2 to 6, so navigating back up returns to that widget.
	      if ((uisr.type != 10) && (uisr.id != packPondID)
	          && (uidest.type == 10) && (uisr.type != 1))
	      {
	        for (byte i = 0; i < 5; ++i) {
	          this.ui.getUI((byte) (i + 2)).upFocusIndex = uisr.id;
	        }
	      }
	      if ((uisr.type == 10) && (uidest.type == 1))
	      {
	        UI_PageLable uiFromPageLable = (UI_PageLable) uisr;
	        uiFromPageLable.gu.clearFocus();
	      }
	      if ((uisr.id != uidest.id) && (uisr.type == 10) && (uidest.type == 10))
	      {
	        this.getPackIcon((byte) (((UI_PageLable) uidest).id - 1));
	        // Only labels whose id is below 6 swap their visible contents and point the first
	        // goods box's down focus at the new label.
	        if (packPondID < 6){
		          this.getUI_GoodsBox(0).dnFocusIndex = packPondID;
		          ((UI_PageLable) uisr).showInside = false;
		          ((UI_PageLable) uidest).showInside = true;
		          ((UI_PageLable) uidest).gu.clearFocus();
	        }
	      }
	      if ((keyCode == -6) || (keyCode == -5))
	      {
	    	  
	        if (uidest.type == 12)
	        {
	          UI_GoodsBox pf = this.getUI_GoodsBox(packPondID);
	          if (pf.getIndexGood() == null) {
	        	  return;
	          }
	          // Slot numbers are 1-based and padded to two digits. For example, slot index 4 gives
	          // "/eq05".
	          byte goodsGid = (byte) (this.getItemBlockId(fromBoxID, pf.getIndex()) + 1);

	          StringBuffer idNumber = new StringBuffer();
	          idNumber.append("/eq");
	          if (goodsGid < 10) {
	        	  idNumber.append("0");
	          }
	          idNumber.append(goodsGid);
	          // The link is appended to the pending chat text, and the chat form is reopened with
	          // the saved type, recipient and index.
	          GameScreen.addString += idNumber.toString();
	  	      this.showFormContr(fromType, false, toName, chatIndex);
	          this.resetFaceEquip();
	        }
	        else 
	        {
	          UI_GoodsBox box = this.getUI_GoodsBoxInPageLabel(this.ui.focus, 0);
	          String str1 = Integer.toString(uidest.id);

	          if (box.getIndexGood() == null) {
	        	  return;
	    	  }
	          // The bag link is the label id followed by a two-digit 1-based slot. For example,
	          // label 3 and slot index 11 give "/bag312".
	          int i = (box.getIndex() + 1);
	          String str2;
		      if(i<10)
		    	  
		    	  str2=str1+"0"+Integer.toString(i);
		      else
		    	  str2= str1+Integer.toString(i);
	          
	          addString += "/bag" + str2;
		      this.showFormContr(fromType, false, toName, chatIndex);
	          this.resetFaceEquip();
	        }
	        SoftKeyboard.getInstance().setVisible(false);
	        
	      }
	      else if (this.keyCode == -7)
	      {
	        this.resetFaceEquip();
	        this.showFormContr(fromType, false, toName, chatIndex);
	        SoftKeyboard.getInstance().setVisible(false);
	      }
	      else if (this.keyCode == 48)
	      {
	        // Box 0 is the equipped-items box. Boxes 1 to 5 are bag pages, sent as bag index
	        // fromBoxID minus 1.
	        if (fromBoxID < 1)
	        {
	          UI_GoodsBox pf = this.getUI_GoodsBox(fromBoxID);
	          byte index = pf.getIndex();
	          RoleGoods g = pf.getIndexGood();			
	          // EQUE_POST_MAP converts the box slot into the equipment position sent to the
	          // server, so the index must lie within its length.
	          byte position = this.EQUE_POST_MAP[index];
	          if (g != null){
	            this.gameWorld.sendGoodsDetailMessage((byte) 1, fromBoxID, position);
	          }
	        }
	        else if (fromBoxID < 6)
	        {
	          if (!this.getUI_PageLable(fromBoxID).selfFocus) {
	            UI_GoodsBox box = this.getUI_GoodsBoxInPageLabel(fromBoxID, 0);
	            byte index = box.getIndex();
	            if (box.getIndexGood() != null) {
	              this.gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (fromBoxID - 1), index);
	            }
	            
	          }
	        }
	      }
	    }
  }
  
  private void pressedFunctionBag(int bagSize) {
    if (keyCode == -2)
    {
      if(focusOfDialog==5)
      {
        focusOfDialog=0;
      }
      else{
        // Focus here is a row of five entries, and pageOfDialog is the column within that row.
        // Moving down keeps the column if that cell exists; otherwise it falls back to column 0 if
        // the next row exists at all. Row 5 wraps to row 0.
        if (pageOfDialog + (focusOfDialog + 1) * 5 < bagSize) {
          focusOfDialog++;
        } else if ((focusOfDialog + 1) * 5 < bagSize){
          focusOfDialog++;
          pageOfDialog=0;
        }
      }
    }
    else if(keyCode == -3)
    {
      if (pageOfDialog == 0){
        if (focusOfDialog * 5 + 4 < bagSize) {
          pageOfDialog = 4;
        } else {
          // Moving left from column 0 wraps to the last column. On a short final row that is the
          // last filled cell. For example, with bagSize 12 and row 2, it gives column 12 - 10 - 1
          // = 1.
          pageOfDialog = (byte) (bagSize - focusOfDialog * 5 - 1);
        }
      } else {
        pageOfDialog--;
      }
    } else if (keyCode == -4) {
      // Moving right from column 4 wraps to column 0, and it stops at the last filled cell.
      if (pageOfDialog == 4) {
        pageOfDialog = 0;
      } else if (pageOfDialog + 1 + focusOfDialog * 5 < bagSize){
    	  pageOfDialog++;
      }
    }
  }
  
  private void pressedFunctionOfShowOutFit() {
    UI_GoodsBox ui_box = getUI_GoodsBox(ui.focus);
    byte boxIndex = ui_box.getIndex();
    if (ui_box.id == 2) {
      switch (keyCode) {
        case -1:
        case -2:
        case -3:
        case -4:
          UI_Super up = ui.getUI(ui.focus);
          ui.keyEvent(keyCode);
          UI_Super down = ui.getUI(ui.focus);
          if (up.id != down.id) {
            up.upFocusIndex = down.id;
          }
          break;
          
        case 48:// 查看详情
          if (ui_box.getIndexGood() != null) {
            gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, boxIndex);
            showEquipmentIntroIndex = 0;
          }
          break;
      }
    } else if(ui_box.id == 0||ui_box.id == 1) { 
	   this.pressedFunctionOfShowOutFitOn(true, 0);
    }
  }
  
  // 物品存在时查看详情，否则切换到给定的对话框状态
  private void pressedFunctionPackKeyLAndKey0(byte equipment,int indexGood,byte equipInfo,byte materialInfo,boolean showEquipmentIntro2){
	  // isOutfit stays true unless a non-outfit bag's detail is requested. Each bag checks the
	  // slot is in range and filled before acting.
	  this.isOutfit=true;
    if (equipment == 0) {
        if ((indexGood< userpack.maxOutfitNum) && (userpack.outFitBagBlock[indexGood] != null) ){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte) 0,indexGood);
        	showEquipmentIntroIndex = 0;
          } else {
        	this.viewStateOfDialog=equipInfo;
          }
        }
    }else if(equipment == 1){
        if ((indexGood<userpack.maxDrugNum)&&(userpack.drugBagBlock[indexGood]!=null)){
          if(showEquipmentIntro2){
            this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)1,indexGood);
            showEquipmentIntroIndex = 0;
            this.isOutfit=false;
          }else {
            this.viewStateOfDialog=equipInfo;
          }
        }
    }else if(equipment == 2){
      if ((indexGood< userpack.maxMaterialNum)&&(userpack.materialBagBlock[indexGood] != null)){
        if(showEquipmentIntro2){
          this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)2,indexGood);
          showEquipmentIntroIndex = 0;
          this.isOutfit=false;
        }else {
          this.viewStateOfDialog=materialInfo;         	
        }
      }
    }else if(equipment == 3){
        if ((indexGood< userpack.maxQuestNum)&&(userpack.questBagBlock[indexGood]!=null)){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)3,indexGood);
        	showEquipmentIntroIndex = 0;
        	this.isOutfit=false;
          }else {
        	this.viewStateOfDialog=equipInfo;         	
          }
        }
    }else if(equipment == 4){
        if ((indexGood< userpack.maxMiscNum) && (userpack.miscBagBlock[indexGood] != null) ){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)4,indexGood);
        	showEquipmentIntroIndex = 0;
        	this.isOutfit=false;
          }else {
        	this.viewStateOfDialog=equipInfo;         	
          }
        }
    }
  }
  


	//打开的是哪个Dialog
	// 拍卖行
	/** 全局对话框状态*/
	// 0默认态 1二级标签 2大菜单
	// 对话框显示的状态
	public byte viewStateOfDialog=0;
	
	/**  全局对话框状态2*/
	// 0介绍 1掉落物
	// 对话框二级的状态
	public byte viewStateOfDialogL2=0;

	
	private void pressedFunctionRoleBag(int dialogId) {
		if(keyCode==-1){
			// The up key only moves the dialog focus, and it stops at 0. All other keys are passed
			// to the bag handler.
			if(focusOfDialog!=0)focusOfDialog--;
		}else
			pressedFunctionBag(dialogId);
	}
	
	private void pressedGangPlant() {
		ui.keyEvent(keyCode);
		if(keyCode == -7)
		{
			setState(PreState, true);
		}
		if(keyCode == -6 || keyCode == -5)
		{
			// The focused box gives the byte index of the item that is sent to be planted. The
			// screen then returns to state 10.
			UI_GoodsBox uiGoodsBox = (UI_GoodsBox)getUI_GoodsBox(ui.focus);
			byte goodInfoId = uiGoodsBox.getIndex();
			gameWorld.send_GANG_PLANT(((byte)goodInfoId));
			setState((short) 10, true);
		}
	}

	private void pressedMatetrial(byte positionId) {
		if(viewStateOfDialogL2==1){
			if(keyCode==-6||keyCode==-5){
				if(chatContent!=null&&!chatContent.equals("")){
					try{
						int num=Integer.parseInt(chatContent);
						// A count above the server's maximum is rejected, and text that does not
						// parse as a number shows the same prompt as empty input. The value is
						// cast to short before it is sent.
						if(num>gameWorld.qiangHuaMatetrialMaxNum){
							gameWorld.alertManager.addMsg("输入的数量过大！");
						}else
							gameWorld.sendNpcFunctionMatialUpGradeMessage(positionId,((short) num));
					}catch(Exception ex){
						gameWorld.alertManager.addMsg("请输入数量");
					}
				}else
					gameWorld.alertManager.addMsg("请输入数量");
			}else if(keyCode==-7){
				// When dialog 3 closes the input layer, it also goes back to its top view.
				if(dialogId==3){
					viewStateOfDialog=0;
				}
				viewStateOfDialogL2=0;
			}else{
				inputText.onKeyInput(keyCode);
		    }
		}else if(viewStateOfDialogL2==2){
			if(keyCode==-7||keyCode==-6||keyCode==-5){
				if(dialogId==3){
					viewStateOfDialog=0;
				}
				viewStateOfDialogL2=0;
			}
		}
	}
	
	/**
	 * 拍卖-浏览
	 */
	private void pressedOfDIALOG_AUCTION_BROWSE() 
	{
		if(viewStateOfDialog==0){//第0层View
			if(keyCode==-3)
			{
				if(focusOfDialog>0)
				{
					focusOfDialog--;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
				}
			}else if(keyCode==-4)
			{
				// The page index stays within 0 to pageOfAuctionGoodsList-1. The next page is
				// requested only when the index actually changes.
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1)
				{
					focusOfDialog++;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
					
				}
			}
			else if(keyCode==48)
			{
				short id = getUI_List(ui.focus).GetCommand();
				if(id>=0&&gameWorld.auctionRoleGoods!=null)
				{
					initAuctionGoodDetailBin(id);
					viewStateOfDialog = 2;
					if(gameWorld.auctionRoleGoods[id].getType()==0)gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id].getId());
				}
			}
			else if(keyCode==-5||keyCode==-6)
			{
				focusOfList=0;
				viewStateOfDialog=1;
			}
			else if(keyCode==-7)
			{//退出拍卖
				focusOfList=0;
				// ui is cleared before leaving the auction, so nothing in this method may touch ui
				// after this point.
				ui=null;
				backFromAuction();
			}
			//1选中某个商品
			else 
			{
				ui.keyEvent(keyCode);
				// The money boxes are refilled only when the current page has goods. Box 7 is
				// outside this check, so the player's money is refreshed on every key.
				if(gameWorld.sizeInCurrentPageOfAuction>0)
				{
					short id=getUI_List(ui.focus).GetCommand();
					UI_MoneyBox umb1=getUI_MoneyBox(5);
					UI_MoneyBox umb2=getUI_MoneyBox(6);
					umb1.showType=0;
					// The price arrays are indexed by the list command id, so they must stay
					// aligned with the order of the list.
					umb1.money=gameWorld.bidPriceOfAuctionRoleGoods[id];//竞价
					umb2.showType=0;
					umb2.money=gameWorld.salePriceOfAuctionRoleGoods[id];//一口价
					// A buy-now price of 0 switches the box to display type 5 and hides the zero
					// amount.
					if(umb2.money==0)umb2.showType=5;
					umb2.isRefresh=true;
			    }
				getUI_MoneyBox(7).money=this.gameworld_user.money;//最后一个总是刷新
			}

		}else if(viewStateOfDialog ==1){
			
			if(keyCode==-3)
			{
				if(focusOfList>0)			focusOfList--;
				else  focusOfList= (byte) (auctionBrowseFunctionList.length-1);
			}else if(keyCode==-4)
			{
				if(focusOfList==auctionBrowseFunctionList.length-1)		focusOfList=0;
				else					focusOfList++;
			}
			else if(keyCode==49 ||keyCode==50 ||keyCode==51 ||keyCode==52 ||keyCode==53 ||keyCode==54 ||keyCode==55 ||keyCode==48)
			{
				if(keyCode==48) focusOfList=4;
				else			
				{
					// Number keys '1' to '8' (key codes 49 to 56) map to menu rows 0 to 7, while
					// '0' (48) jumps to row 4. keyCode is then rewritten to -5 so that the confirm
					// branch below runs in the same call.
					keyCode=(byte) ((keyCode-49));
					focusOfList=(byte) keyCode;
				}
				keyCode=-5;
			}
			
			if(keyCode==-6||keyCode==-5)
			{
				short id = getUI_List(ui.focus).GetCommand();
				
				// With no valid goods id, only search (3), refresh (4) and back (7) can act. Every
				// other row returns here, so the lookups by id below never receive a negative
				// index.
				if(id<0||gameWorld.auctionRoleGoods==null)
				{
					if(focusOfList==3){focusOfList=0;formcont=null;formcont = new FormContr("商品搜索",this, 9);GameCanvasController.getInstance().setCurrent(formcont);}//商品搜索
					if(focusOfList==4)gameWorld.sendAuctionGoodsListMessage();
					if(focusOfList==7){focusOfList=0;viewStateOfDialog=0;ui2=null;}
					return;
				}
				if(focusOfList==0)
				{//查看商品详情
					if(gameWorld.auctionRoleGoods[id]!=null)
					{
						initAuctionGoodDetailBin(id);
						viewStateOfDialog = 2;
						if(gameWorld.auctionRoleGoods[id].getType()==0)gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id].getId());
					}
				}
				else if(focusOfList==1)
				{//竞标
					if(gameWorld.sizeInCurrentPageOfAuction!=0)
					{
						int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
						String alert="您将以"+Util.getMoney(money)+"竞标"+gameWorld.auctionRoleGoods[id].getName()+"，是否决定出价？";
						// auctionGoodsId keeps the item for the confirm alert (230 bids, 233 buys
						// now), because the list focus may move before the alert is answered.
						auctionGoodsId = id;
						gameWorld.alertManager.addNomalAlert(alert,230,1);
						
					}else viewStateOfDialog=2;
					
				}
				else if(focusOfList==2)
				{//一口价购买
					if(gameWorld.sizeInCurrentPageOfAuction!=0)
					{
						int money = gameWorld.salePriceOfAuctionRoleGoods[id];
						String alert=gameWorld.auctionRoleGoods[id].getName()+"一口价为"+Util.getMoney(money)+"是否决定购买？";
						gameWorld.alertManager.addNomalAlert(alert,233,1);
						auctionGoodsId = id;
					}else {
						viewStateOfDialog=2;
					}
					
				}
				else if(focusOfList==3){
					focusOfList=0;formcont=null;formcont = new FormContr("商品搜索",this, 9);GameCanvasController.getInstance().setCurrent(formcont);
				}else if(focusOfList==4)
				{
					gameWorld.sendAuctionGoodsListMessage();
				}
				else if(focusOfList==5)
				{
					if(dialogId==44)
						gameWorld.sendAuctionPageGoodsListMessage((byte) -1);
					else if(dialogId==45)
						gameWorld.sendAuctionBidListMessage((byte) -1);
					else if(dialogId==46)
						gameWorld.sendAuctionSaleListMessage((byte) -1);
				}
				else if(focusOfList==6)
				{
					if(dialogId==44)
						gameWorld.sendAuctionPageGoodsListMessage((byte) -2);
					else if(dialogId==45)
						gameWorld.sendAuctionBidListMessage((byte) -2);
					else if(dialogId==46)
						gameWorld.sendAuctionSaleListMessage((byte) -2);
				}
				else if(focusOfList==7)
				{//返回
					focusOfList=0;
					viewStateOfDialog=0;
					ui2=null;
				}
				
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				ui2=null;
			}
		}else if(viewStateOfDialog==2){
			// The intro view gets the key first, and when it handles the key nothing else runs.
			if(pressedIntroOfEquipOrSkill())return;
			if(keyCode==-6||keyCode==-5)
			{
				focusOfList=0;
				viewStateOfDialog=3;
			}else if(keyCode==-7){
				ui2=null;
				tmpUser=null;
				viewStateOfDialog=0;
			}else if(keyCode==48){
				RoleGoods pp=((UI_GoodBox)ui2.getUI((byte)0)).GoodItem;
				short listID=getUI_List(ui.focus).GetCommand();
				if(listID>=0){
					// The detail request uses the auction id of the listed item, not its goods id.
					// The fields that follow are cached so the intro can be drawn before the reply
					// arrives.
					gameWorld.sendGoodsDetailMessage((byte)5,pp.getType(),gameWorld.auctionIdOfAuctionRoleGoods[listID]);
					gameWorld.questGoodsShowIntroName=pp.getWholeName();
					gameWorld.questGoodsShowIntroIconId=pp.getIconId();
					gameWorld.questGoodsShowIntroColor=pp.getColor();
					gameWorld.questGoodsShowlimitLevel=pp.getLimitUseLevel();
					gameWorld.questGoodsShowBind=pp.isBinded();
				}
			}
		}else if(viewStateOfDialog==3){
			if(keyCode==-1)
			{//up
				if(focusOfList>0)			focusOfList--;
				else  focusOfList= (byte) (auctionDetailFunctionList.length-1);
			}else if(keyCode==-2)
			{//Down
				if(focusOfList==auctionDetailFunctionList.length-1)		focusOfList=0;
				else					focusOfList++;
			}
			else if(keyCode==49 ||keyCode==50 ||keyCode==48)
			{
				if(keyCode==48) focusOfList=2;
				else			
				{
					// Here '1' and '2' select rows 0 and 1 and '0' selects row 2. keyCode becomes
					// -5 so that the selection is confirmed at once.
					keyCode=(byte) ((keyCode-49));
					focusOfList=(byte) keyCode;
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5)
			{
				short id = getUI_List(ui.focus).GetCommand();
				// Because && binds tighter than ||, an empty list is let through only for row 2
				// (back), while a negative id always returns. A negative id, even on row 2,
				// therefore blocks the way back through this key.
				if(focusOfList!=2&&getUI_List(ui.focus).size()<=0||id<0)return;
				if(focusOfList==0)
				{
					if(gameWorld.sizeInCurrentPageOfAuction==0)return;
					int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
					String alert="您将以"+Util.getMoney(money)+"竞标"+gameWorld.auctionRoleGoods[id].getName()+"，是否决定出价？";
					gameWorld.alertManager.addNomalAlert(alert,230,1);
					auctionGoodsId = id;
				}else if(focusOfList==1){
					if(gameWorld.sizeInCurrentPageOfAuction==0)return;
					int money = gameWorld.salePriceOfAuctionRoleGoods[id];
					String alert=gameWorld.auctionRoleGoods[id].getName()+"一口价为"+Util.getMoney(money)+"是否决定购买？";
					gameWorld.alertManager.addNomalAlert(alert,233,1);
					auctionGoodsId = id;
				
				}else if(focusOfList==2){
					viewStateOfDialog=2;
				}
			}else if(keyCode==-7){
				viewStateOfDialog=2;
			}
		}
	}
	/**
	 * 问卷调查活动
	 */
	private void pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY() {
		if(viewStateOfDialog==0){
			if(keyCode==-6 ){
				if(getUI_ChoiceBox(0).GetCommand()==null) gameWorld.alertManager.addMsg("你还没有选择答案，请选择");
				else{
					UI_ChoiceBox uiccBox = (UI_ChoiceBox) getUI_ChoiceBox(0);
					// substring(2) skips a two-character prefix on each option text. Choosing "其他"
					// (other) opens free text input rather than sending an answer.
					if(uiccBox.ChoiceTxt[uiccBox.Sub_Id].substring(2).equals("其他")){
						showFormContr(32, false, null, 0);
					}else{
						 byte realAnsnum = 0;
			        	 byte[] idSeq = uiccBox.GetCommand();
			        	 int nDivisor = 1;
			        	 if(idSeq!=null)
			        	 {
				        	 // Each chosen option index i (not -1) sets bit 7-i of the byte, so
				        	 // option 0 sets 0x80 and options 0 and 2 give 0xA0. An index of 8 or
				        	 // more shifts the bit out of the byte.
				        	 for(byte i=0;i<idSeq.length;i++){
				        		 if(idSeq[i]!=-1)
				        		 realAnsnum|=(nDivisor)<<(8-idSeq[i]-1);
				        	 }	
			        	 }
			        	 gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0, realAnsnum, gameWorld.options[getUI_ChoiceBox(0).GetCommand()[0]]);
					}
				}
			}else if (keyCode==-7){
				setState((short)10, true);
				gameWorld.releaseQuestionQuest();
			}else{

				ui.keyEvent(keyCode);
				if(ui.actionType==0){
					UI_ChoiceBox uiccBox = (UI_ChoiceBox) getUI_ChoiceBox(0);
					if(uiccBox.ChoiceTxt[uiccBox.Sub_Id].substring(2).equals("其他")){
						showFormContr(32, false, null, 0);
					}else{
						 byte realAnsnum = 0;
			        	 byte[] idSeq = uiccBox.GetCommand();
			        	 int nDivisor = 1;
			        	 if(idSeq!=null){
				        	 // The same bit packing as the soft-key path: option i sets bit 7-i,
				        	 // and -1 entries are skipped.
				        	 for(byte i=0;i<idSeq.length;i++){
				        		 if(idSeq[i]!=-1)
				        		 realAnsnum|=(nDivisor<<(8-idSeq[i]-1));
				        	 }	 
			        	 }
			        	 gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0, realAnsnum, gameWorld.options[getUI_ChoiceBox(0).GetCommand()[0]]);
					}
				}
			}
			// The pending action is cleared on every key so it cannot fire twice.
			if(ui!=null)ui.clearAction();
		}
	}
	private void pressedOfDIALOG_QUESTIONNAIRE_LIST() {
		// The list command is read before the view state is checked, so an invalid selection fails
		// here in both views.
		int index=gameWorld.questionnaireId[getUI_List(0).GetCommand()];
		if(viewStateOfDialog==0){
			ui.keyEvent(keyCode);
			if(keyCode==-5||keyCode==-6){
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(index);
			}else if(keyCode==-7){
				setState((short)11, true);
				// The ids are dropped when leaving, so this dialog must not get keys again until
				// the list is reloaded.
				gameWorld.questionnaireId=null;
			}
		}else if(viewStateOfDialog==1){
			if(keyCode==-5||keyCode==-6){
				viewStateOfDialog=0;
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(index);
			}else if(keyCode==-7){
				viewStateOfDialog=0;
			}
		}
	}
	




	private void pressedOfDialogAutoAttackList() 
	{
		if (pressedIntroOfEquipOrSkill()) 
		{
			return;
		}

		short[] skill = userpack.skill;
		QuickAction[] quickUseShow = gameWorld.quickUseShow1;
		RoleOutfit[] roleoutfit = gameworld_user.outFitOn;
		Hashtable temp = GameWorld.quickIconH;

		// The right soft key (-7) steps back through the dialog states. When quick use changes are
		// pending, it first shows a confirm state (2 or 4) instead of leaving at once.
		if (keyCode == -7) 
		{
			switch (viewStateOfDialog) 
			{
			case 0:
				viewStateOfDialog = 3;
				break;
			case 2:
				// Backing out of the confirm state only returns to the skill list while changes
				// are still pending; otherwise the dialog closes to the previous state.
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					viewStateOfDialog = 0;
				} 
				else 
				{
					setState(PreState, true);
				}
				break;
			case 3:
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					viewStateOfDialog = 4;
				} 
				else 
				{
					gameWorld.alertManager.clearTopScroll();
					back2GameOrMenu();
				}
				break;
			case 4:
				setState(PreState, false);
				break;
			}
		} 
		else if (keyCode == -6) 
		{
			switch (viewStateOfDialog) 
			{
			case 0:
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					tipQuick = "\u662f\u5426\u63d0\u4ea4";
				} 
				else 
				{
					tipQuick = "\u6280\u80fd\u5feb\u6377\u952e\u8bbe\u7f6e\u6ca1\u6709\u6539\u53d8\uff0c\u662f\u5426\u7ee7\u7eed\u8bbe\u7f6e\uff1f";
				}
				viewStateOfDialog = 2;
				pageOfDialog = 0;
				break;
			case 2:
				// Changes cannot be sent during combat. The dialog then stays in the confirm state
				// and only shows a message.
				if (!gameWorld.Attackflag) 
				{
					if (gameWorld.getChangeQuickUseNum() != 0) 
					{
						gameWorld.alertManager.clearTopScroll();
						gameWorld.sendQuickUse();
					}
					viewStateOfDialog = 0;
				} 
				else 
				{
					gameWorld.alertManager.addMsg("\u6218\u6597\u72b6\u6001\u4e0d\u80fd\u4f7f\u7528");
				}
				break;
			case 3:
	
				viewStateOfDialog = 4;
				break;
			case 4:
				gameWorld.alertManager.clearTopScroll();
				gameWorld.sendQuickUse();
				break;
			}
		}

		if (viewStateOfDialog == 0) 
		{
			// Pressing right on the last skill page jumps to the info panel instead of paging, and
			// the info focus restarts at the top.
			if (keyCode == -4 && pageOfDialog == userpack.maxSkillNum - 1) 
			{
				viewStateOfDialog = 5;
				focuseInfoIndex = 0;
			} 
			else 
			{
				functionPressedUDLR((userpack.maxSkillNum));

				if (keyCode == -5) 
				{
					
					int flagPositon;
					startShowTopAletIntro();

					flagPositon = indexQuick;
				
					// A skill entry of -100 marks an empty position; choosing it clears the chosen
					// quick slot (type -1) and does not copy an id.
					if (skill[pageOfDialog] != -100) 
					{
						// Page 0 is not a learned skill. The slot is stored as type 2 and takes
						// its icon from the outfit in position 4; with no outfit there, the icon
						// id is left as it was.
						if (pageOfDialog == 0) 
						{

							quickUseShow[flagPositon].type = 2;
							quickUseShow[flagPositon].QUICK_SKILL_ID = skill[pageOfDialog];

							if (roleoutfit[4] != null) 
							{
								quickUseShow[flagPositon].QUICK_SKILL_ICONID = roleoutfit[4]
										.getIconId();
			
								String icon = String.valueOf(quickUseShow[flagPositon].QUICK_SKILL_ICONID);

								// The quick bar keeps its own icon table. An icon is copied from
								// the shared icon hash only once, so an entry that is already
								// there is never replaced.
								if (!temp.containsKey(icon)) 
								{
									temp.put(icon, GameWorld.iconHash.get(icon));
								}
							}
						}		
						else
						{
			
							// getOnSkill is dereferenced without a null check here, so every id on
							// a page other than 0 has to be a skill the user currently has on.
							RoleSkill pmagicItem = gameworld_user.getOnSkill(skill[pageOfDialog]);
							quickUseShow[flagPositon].type = 0;
							quickUseShow[flagPositon].QUICK_SKILL_ID = skill[pageOfDialog];
					
							quickUseShow[flagPositon].QUICK_SKILL_ICONID = pmagicItem.iconId;
							String icon = String
							.valueOf(quickUseShow[flagPositon].QUICK_SKILL_ICONID);
							if (!temp.containsKey(icon)) 
							{
								temp.put(icon, GameWorld.iconHash.get(icon));
							}
						}
					} 
					else
					{
						quickUseShow[flagPositon].type = -1;
					}
					viewStateOfDialog = 3;
				} 
				else if (keyCode == 48 && skill[pageOfDialog] != -100) 
				{

					gameWorld.sendGetMagicGeniusDetial(skill[pageOfDialog]);
					if (pageOfDialog != 0) 
					{

						RoleSkill pmagicItem = gameworld_user.getOnSkill(skill[pageOfDialog]);
						gameWorld.questGoodsShowIntroName = pmagicItem.name;
						gameWorld.questGoodsShowIntroIconId = pmagicItem.iconId;
						gameWorld.questGoodsShowIntroColor = 0;
					} 
					else 
					{
						gameWorld.questGoodsShowIntroName = "";
						if (roleoutfit[4] == null) 
						{
							gameWorld.questGoodsShowIntroIconId = -100;
						} 
						else 
						{
							gameWorld.questGoodsShowIntroIconId = roleoutfit[4]
							                                                .getIconId();
						}
						gameWorld.questGoodsShowIntroColor = 0;
					}
				}

			}
		} 
		else if (viewStateOfDialog == 3) 
		{
			if (keyCode == -3) 
			{
				// Moves the quick slot cursor left and wraps over the five slots; adding 5 before
				// the modulo keeps the value non-negative, so slot 0 goes to 4.
				indexQuick = (byte) ((indexQuick - 1 + 5) % 5);
				startShowTopAletIntro();
			} 
			else if (keyCode == -4) 
			{

				// Moving right never wraps: stepping past slot 4 puts the index back on 4 and
				// hands the focus to the info panel (state 5).
				indexQuick++;
				if (indexQuick >= 5) 
				{
					indexQuick--;
					viewStateOfDialog = 5;
				} 
				else 
				{
					indexQuick = (byte) (indexQuick % 5);
				}
				startShowTopAletIntro();
			} 
			else if (keyCode == -5) 
			{
				viewStateOfDialog = 0;
			}

			else if (keyCode == 35) 
			{
				int flagPositon = indexQuick;
				gameWorld.quickUseShow1[flagPositon].type = -1;
			} 
			else if (keyCode == 48) 
			{
				int flagPositon = indexQuick;
				// The id is narrowed to short before comparing with -1, so it is treated the same
				// way as the id sent to sendGetMagicGeniusDetial.
				if ((short) gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID != -1) 
				{
					gameWorld.sendGetMagicGeniusDetial((short) gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);
					RoleSkill magicItems = gameworld_user.getOnSkill(gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);

					if (gameWorld.quickUseShow1[flagPositon].type != 2) 
					{
						if (magicItems != null) 
						{
							gameWorld.questGoodsShowIntroName = magicItems.name;
							gameWorld.questGoodsShowIntroIconId = magicItems.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						} 
						else 
						{
							magicItems = gameworld_user.getOnSkill(gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);
							if (magicItems != null) 
							{
								gameWorld.questGoodsShowIntroName = magicItems.name;
								gameWorld.questGoodsShowIntroIconId = magicItems.iconId;
								gameWorld.questGoodsShowIntroColor = 0;
							}
						}
					} 
					else 
					{
						gameWorld.questGoodsShowIntroName = "";
						if (gameworld_user.outFitOn[4] == null) 
						{
							gameWorld.questGoodsShowIntroIconId = -100;
						} 
						else 
						{
							gameWorld.questGoodsShowIntroIconId = gameworld_user.outFitOn[4].getIconId();
						}
						gameWorld.questGoodsShowIntroColor = 0;
					}
				}
			}
		} 
		else if (viewStateOfDialog == 5) 
		{
			if (keyCode == -3) 
			{
				focuseInfoIndex = 0;
				viewStateOfDialog = 3;
			} 
			else if (keyCode == -2) 
			{

				focuseInfoIndex++;
				if (focuseInfoIndex >= maxLenOfInfo) 
				{
					focuseInfoIndex = 0;
				}
			} else if (keyCode == -1) 
			{

				focuseInfoIndex--;
				// The down-key index wraps to 0, but the up-key index stops at 0 instead of
				// wrapping to the end.
				if (focuseInfoIndex <= 0) 
				{
					focuseInfoIndex = 0;
				}
			} 
			else if (keyCode == -7) 
			{
				gameWorld.alertManager.clearTopScroll();
				// Where the info panel closes to depends on gotoDialogFlag[4], which must hold at
				// least five entries.
				if (gotoDialogFlag[4])
				{
					setState((short) 11, false);
				} 
				else 
				{
					setState((short) 10, true);
				}
			} 
			else if (keyCode == -6 || keyCode == -5) 
			{
				viewStateOfDialog = 3;
				pageOfDialog = 0;
			}
		}
	}
	private void pressedOfDialogBlackList() 
	{
		try 
		{


			// The black list shares friendsList. A page holds 10 entries, so focusOfList runs from
			// page*10 up to the smaller of page*10+9 and number-1. For example, with 23 entries,
			// page 2 covers 20 to 22.
			short number = (short) gameWorld.friendsList.size();

			pageNum = getPageNum(number);

			if (viewStateOfDialog == 0) 
			{
				if (ui != null)
				{
					ui.keyEvent(keyCode);
				}
				if (keyCode == -2) 
				{
					if (number > 0)
					{
						viewStateOfDialog = 1;
					}
					focusOfList =(byte)( pageOfDialog * 10);
				} 
				else if (keyCode == -3) 
				{

					if (pageOfDialog > 0) 
					{
						pageOfDialog--;
						getUI_List(1).clearAction();
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -4) 
				{

					if (pageOfDialog < pageNum - 1) 
					{
						pageOfDialog++;
						getUI_List(1).clearAction();
						focusOfList = (byte)(pageOfDialog * 10);
					}
		
				} 
				else if (keyCode == -6 || keyCode == -5) 
					{
					
					showFormContr(6, false, null, 0);
					
				} 
				else if (keyCode == -7) 
				{
					setState(PreState, true);
					dialogId = 0;
				
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (ui != null)
				{
					ui.keyEvent(keyCode);
				}

				if (keyCode == -2) 
				{

					// A negative value means this page is the last, partly filled one, so the
					// focus stops at the last real entry.
					if (number - (pageOfDialog + 1) * 10 < 0) 
					{
						if (focusOfList < number - 1)
						{
							focusOfList++;
						}
					} 
					else 
					{
						if (focusOfList < (pageOfDialog + 1) * 10 - 1)
						{
							focusOfList ++;
						}
					}
				} 
				else if (keyCode == -1) 
				{

					if (focusOfList > pageOfDialog * 10)
					{
						focusOfList --;
					} 
					else 
					{
						viewStateOfDialog = 0;
					}
				} 
				else if (keyCode == -3) 
				{

					if (pageOfDialog > 0) 
					{
						pageOfDialog--;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -4) 
				{

					if (pageOfDialog < pageNum - 1) 
					{
						pageOfDialog++;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -6
						|| keyCode == -5) 
					{

					// Focus 0 reads the index from the focused child's id; other focus values read
					// it from the list's current command.
					if (ui.focus == 0) 
					{
						focusOfList = ui.getUI(ui.focus).id;
					}
					else
					{
					
						focusOfList = (byte)getUI_List(ui.focus).GetCommand();
					}

					// Only entries with relation 1 open the menu that includes delete (state 2).
					// Other entries get the shorter menu (state 3), whose range leaves out the
					// last action.
					if (((Friend) gameWorld.friendsList.elementAt(focusOfList)).relation == 1  
							   ) 
					{
						viewStateOfDialog = 2;
					} 
					else 
					{
						viewStateOfDialog = 3;
					}

		
				} 
				else if (keyCode == -7) 
				{
					dialogId = 0;
					setState((short) 11, false);
				}
			} 
			else if (viewStateOfDialog == 2 || viewStateOfDialog == 3) 
			{
				if (viewStateOfDialog == 2)
				{
					focusOfDialog = pressedFunctionMenu(focusOfDialog,
							(byte) (roleFunctionBlackList.length - 1));
				}
				else
				{
					focusOfDialog = pressedFunctionMenu(
							focusOfDialog, (byte) (roleFunctionBlackList.length - 2));
				}

				if (keyCode == -6 || keyCode == -5 || keyCode == 49 ) 
				{
					Friend otherFirend = (Friend) gameWorld.friendsList
							.elementAt(focusOfList);
					// Key 49 deletes directly, whatever the menu focus is. The delete itself still
					// only happens for relation 1.
					if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_DELET || keyCode == 49) 
					{
						if (otherFirend.relation == 1 )
						{
							gameWorld.sendAddBlackListMessage(false,otherFirend.name);
							// The server message is sent before the local entry and its list row
							// are removed, so both lists stay in step. When the deleted entry was
							// last, the focus moves back one place.
							gameWorld.friendsList.removeElementAt(focusOfList);
							getUI_List(ui.focus).DeletChoice(getUI_List(ui.focus).GetCommand());
							if (focusOfList == 0) 
							{
								viewStateOfDialog = 0;
							} 
							else 
							{
								if (focusOfList == number - 1)
								{
									focusOfList --;
								}
								viewStateOfDialog = 1;
							}

						}
					} 
					else if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_BACK) 
					{
						viewStateOfDialog = 1;
						focusOfDialog = 0;
					}

				} 
				else if (keyCode == -7 || keyCode == 48 )
				{

					viewStateOfDialog = 1;
					focusOfDialog = 0;
				}
			}

		} 
		catch (Exception e) 
		{

		}
	}
	private void pressedOfDialogBufList()
	{
		Vector BufList=gameWorld.roleBufOn;
		// With no buffs, any soft key or select closes the dialog; no list is read.
		if(BufList.size()>0)
		{
			if (this.ui != null)
			{
				if (this.viewStateOfDialogL3 == 0)
				{
					
					UI_PageLable lable=this.getUI_PageLable(this.ui.focus);
					UI_List list=(UI_List) lable.gu.getUI(lable.gu.focus);
					focusOfDialog=(byte)list.GetCommand();
					// A command of -1 means no buff row is focused, so only the close keys do
					// anything.
					if(this.focusOfDialog==-1)
					{
						if(keyCode==-5 || keyCode==-7)
						{
							AtrributeFlash=null;
							setState(PreState, false);
							BufList.removeAllElements();
						}
					}
					else
					{
						 Buf buf=(Buf)BufList.elementAt(focusOfDialog);

						 if (this.keyCode == 48)
						 {
							 gameWorld.sendBufDetailMessage(buf.type, buf.id);
							 gameWorld.selectSkillid = buf.id;
							 gameWorld.questGoodsShowIntroName = buf.name;
							 gameWorld.questGoodsShowIntroIconId = buf.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						 }
						 // Removable buffs ask for confirmation first (L3 state 1). The list and
						 // the index are kept on gameWorld so the confirm step can act on the same
						 // row.
						 if (buf.canRemove)
						 {
							 if (this.keyCode == -6 ||this.keyCode==-5)
							 {
								 gameWorld.tempBuffList = list;
								 gameWorld.buffListSelectIndex = this.focusOfDialog;
								 this.viewStateOfDialogL3 = 1;
							 }		
							 else if (this.keyCode == -7)
							 {
	 							 AtrributeFlash=null;
								 setState(PreState, false);
								 BufList.removeAllElements();
							 }	
						}
						else
						{
							if (this.keyCode == -7)
							{
	 							 AtrributeFlash=null;
								 setState(PreState, false);
								 BufList.removeAllElements();
								
							 }	
							if (this.keyCode == -6 ||this.keyCode==-5)
							{
								if (this.focusOfDialog >= 0)
								{
									// Buffs that cannot be removed but can be toggled flip Use and
									// send 1 to turn it on or 2 to turn it off; buffActionState
									// keeps the same code.
									if (buf.UseState)
									{
										buf.Use = !buf.Use;
										if(buf.Use)
										{
											this.buffActionState=1;
											gameWorld.sendUpdateBuffMessage((byte)1, (short)buf.id);
										}
										else
										{
											this.buffActionState=2;
											gameWorld.sendUpdateBuffMessage((byte)2, (short)buf.id);
										}
										
									}
								}
								
							}
						}
					}

				}
				else if (this.viewStateOfDialogL3 == 1)
				{
					if (this.keyCode == -6 ||this.keyCode==-5)
					{
						Buf buf=(Buf)BufList.elementAt(focusOfDialog);
						// Code 0 asks the server to remove the buff confirmed in the previous
						// step.
						gameWorld.sendUpdateBuffMessage((byte)0, (short)buf.id);
						this.viewStateOfDialogL3 = 0;
					}
					else if (this.keyCode == -7)
					{
						this.viewStateOfDialogL3 = 0;
					}
				}
			}		
		}
		else 
		{
			if(keyCode==-6 || keyCode==-5 || keyCode==-7)
			{
				AtrributeFlash=null;
				setState(PreState, false);
			}
		}	
	}

	/**
	 * 底层点击处理
	 * 
	 */
	private void pressedOfDialogDIALOG_EMAIL_RECEIVE() 
	{

		// Receive states: 0 is the list, 1 is reading a mail, 2 is the menu. Any other value
		// ignores the key.
		switch (EMAIL_RECEIVE_state) 
		{
		case 0:
			pressed_EMAIL_RECEIVE_list();
			break;
		case 1:
			pressed_EMAIL_RECEIVE_READING();
			break;
		case 2:
			pressed_EMAIL_RECEIVE_MENU();
			break;
		}

	}

	private void pressedOfDialogDIALOG_EMAIL_WRITE() 
	{
		// Only write state 1 handles keys; any other write state ignores them.
		switch (EMAIL_WRITE_state) 
		{
		case 1:
			EMAIL_WRITE_pressed_state1();
			break;
		}
		
		
	}

	/**
	 * 婚配 菜单点击处理
	 * 
	 */
	private void pressedOfDialogDIALOG_HUNPEI() {

		// pageOfDialog selects the marriage prompt. Pages 0 to 3 send with true, and pages 4 to 7
		// repeat the same steps sending false. Every finished branch returns to state 10.
		if (pageOfDialog == 0)
		{

			if (viewStateOfDialog == 0) 
			{

				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			} else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					gameWorld.sendMarryInviteMessage(true);
					setState((short) 10, false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 1)
		{
			if (viewStateOfDialog == 0) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					// The divorce request leaves the dialog open, and the result is handled
					// elsewhere.
					gameWorld.sendMarryDivorceMessage(true,false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 2)
		{

			if (keyCode == -6 || keyCode == -5) 
			{
				// The byte passed here is 1 to accept and 0 to decline.
				gameWorld.sendMarryAcceptMessage(true,(byte) 1);
				setState((short) 10, false);
			} 
			else if (keyCode == -7) 
			{
				gameWorld.sendMarryAcceptMessage(true,(byte) 0);

				setState((short) 10, false);
			}

		} else if (pageOfDialog == 3)
		{
			if(viewStateOfDialog == 1)
			{
				if(keyCode == -6||keyCode == -5)
					setState((short) 10, false);
			}
			else if(viewStateOfDialog == 0)
				{
					// In view state 0 this page closes on any key.
					setState((short) 10, false);
				}
		} else if (pageOfDialog == 4)
		{
			if (viewStateOfDialog == 0) 
			{

				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			} else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					gameWorld.sendMarryInviteMessage(false);
					setState((short) 10, false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 5)
		{
			if (viewStateOfDialog == 0) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{

					gameWorld.sendMarryDivorceMessage(false,false);

				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 6)
		{

			if (keyCode == -6 || keyCode == -5) 
			{
				gameWorld.sendMarryAcceptMessage(false,(byte) 1);
				setState((short) 10, false);
			} 
			else if (keyCode == -7) 
			{
				gameWorld.sendMarryAcceptMessage(false,(byte) 0);
				setState((short) 10, false);
			}

		} else if (pageOfDialog == 7)
		{
			if(viewStateOfDialog == 1)
			{
				if(keyCode == -6||keyCode == -5)
					setState((short) 10, false);
			}
			else if(viewStateOfDialog == 0)
				{
					setState((short) 10, false);
				}

		}

	}
	


	/**
	 * 师徒菜单事件
	 */
	private void pressedOfDialogDIALOG_SHITU() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -2) {// 下
				// The master list wraps around: pressing down on the last row goes to row 0, and
				// pressing up on row 0 goes to the last row.
				if (focusOfList < gameWorld.numberOfMaster - 1) {
					focusOfList++;
				} else {
					focusOfList = 0;
				}
			} else if (keyCode == -1) {// 上
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					focusOfList = (byte) (gameWorld.numberOfMaster - 1);
				}
			} else if (keyCode == -3) {// 上一页
				// Paging the master list asks the server for that page with
				// sendTeacherListMessage; the local rows are not changed here.
				if (pageOfTeacherList > 0) {
					pageOfTeacherList--;
					gameWorld.sendTeacherListMessage((byte) 6,(byte) pageOfTeacherList) ;
				}
			} else if (keyCode == -4) {// 下一页
				if (pageOfTeacherList < gameWorld.totalPageOfTeacherList - 1) {
					pageOfTeacherList++;
					gameWorld.sendTeacherListMessage((byte) 6,(byte) pageOfTeacherList);
				}
			} else if (keyCode == -6 || keyCode == -5) {// 确定、选择
				// With an empty list, confirming does nothing, which avoids indexing idOfMaster
				// with a stale focus.
				if(gameWorld.numberOfMaster>0){
				gameWorld.teacherIndex = focusOfList;
				gameWorld.sendTeacherSelectCheckMessage(gameWorld.idOfMaster[focusOfList],false);
				}
			} else if (keyCode == -7) {// 返回列表页面
				pageOfTeacherList = 0;
				setState((short) 10, false);
			} else if (keyCode == KEY_NUM0) {// 查看资料
				preViewState = viewStateOfDialog;
				RoleInfoView.getInstance().lockAndInit(gameWorld.nameOfMaster[focusOfList], gameWorld.idOfMaster[focusOfList]);
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -2) {// 下
				// Fewer than six apprentices remain from this page on, so the focus stops at the
				// last apprentice rather than at the page end. Pressing down at that limit resets
				// pageOfDialog to 0 but leaves focusOfList where it was.
				if((gameWorld.numberOfApprentice-(pageOfDialog+1)*6)<0){
					if (focusOfList < gameWorld.numberOfApprentice- 1) {
						focusOfList++;
					} else {
						pageOfDialog = 0;
					}
				}else{
					// Each apprentice page holds six rows, so page p covers focus indices 6p to
					// 6p+5; for example, page 1 covers 6 to 11.
					if (focusOfList < 6*(pageOfDialog+1)-1) {
						focusOfList++;
					} else {
						pageOfDialog = 0;
					}
				}
				
			} else if (keyCode == -1) {//上
				// The focus cannot move above the first row of the current page. At that row,
				// pressing up only resets pageOfDialog to 0.
				if (focusOfList > 6*pageOfDialog) {
					focusOfList--;
				} else {
					pageOfDialog = 0;
				}
			} else if (keyCode == -3) {// 左
				if(pageOfDialog>0){
					pageOfDialog--;
					// Changing the page moves the focus to the first row of the new page, so it
					// always stays inside the six rows shown.
					focusOfList = (byte)(6*pageOfDialog);
				}
			}else if(keyCode == -4) {// 右
				if(pageOfDialog<pageNum-1){
					pageOfDialog++;
					focusOfList = (byte)(6*pageOfDialog);
				}
			}else if (keyCode == -6 || keyCode == -5) {// 确定、选择
				if(gameWorld.numberOfApprentice>0){
					preViewState = viewStateOfDialog;
					viewStateOfDialog = 90;
				}
			} else if (keyCode == -7) {// 返回列表页面
				setState((short) 10, false);
			}
		} else if (viewStateOfDialog == 2) {//点击操作
			if(keyCode == -7){
				setState(PreState, true);
				dialogId=0;
			}else{
			ui2.keyEvent(keyCode);
			if (keyCode == -5 || keyCode == -6) {
				int index = ((UI_List) (ui2.getUI((byte) 0))).GetCommand();
				focusOfList = (byte) index;
				// The chosen row is compared by id with the player's own entry, and acting on
				// oneself is refused before any menu is built.
				if (gameworld_user.intId == gameWorld.idOfApprentice[focusOfList]) {
					gameWorld.alertManager.addMsg("您不能对自己操作！");
					return;
				}
				// The extra teacher actions are added only when the player's id equals
				// idOfApprentice[0], the first entry of the list.
				if (gameworld_user.intId == gameWorld.idOfApprentice[0]) {
					chatActionMenu = UtilString.concat(chatApprenticefinal,chatTeacherfinal);
				} else {
					chatActionMenu = chatApprenticefinal;
				}
				menu = new UI_Menu(chatActionMenu);
				preViewState = viewStateOfDialog;
				viewStateOfDialog = 3;
			}
			ui2.clearAction();
		}
		} else if (viewStateOfDialog == 3) {//操作面板
			chatToName = gameWorld.nameOfApprentice[focusOfList];
			int id = gameWorld.idOfApprentice[focusOfList];
			menu.keyEvent(keyCode);
			
			switch (menu.getCommand()) {
			case -2:
				viewStateOfDialog = 2;
				break;
			case 0:
				gameWorld.sendAddFriendMessage(true, chatToName);
				break;
			case 1:
				gameWorld.sendRelantionTeleportMessage(false, false, id);
				break;
			case 2:
				setChatPrivate(chatToName);
				sprite_id = id;
				viewStateOfDialog = 2;
				break;
			case 3:
				gameWorld.sendQuestTradeMessage(chatToName);
				break;
			case 4:
				gameWorld.sendAddPlayerInTeamMessage(chatToName);
				break;
			case 5:
				preViewState = 2;
				RoleInfoView.getInstance().lockAndInit(chatToName, id);
				break;
			case 6:
				viewStateOfDialog = 90;
				break;
			}
		} else if (viewStateOfDialog == 90) {
			if (keyCode == -6 || keyCode == -5) {// 确定、选择
				gameWorld.teacherIndex = focusOfList;
				gameWorld.sendTeacherUnchainMessage(gameWorld.idOfApprentice[focusOfList]);
				setState((short) 10, false);
				menu=null;
			} else if (keyCode == -7) {// 返回徒弟列表
				viewStateOfDialog = preViewState;
			}
		}

	}

	/** 邮箱 提取 --- 事件*/
	private void pressedOfDialogEmailAttachment(int keyCode) {
		
		if(pressedIntroOfEquipOrSkill()){
			return;
		}
		
		if (viewStateOfDialog == 0) {
			if (-7 == keyCode) {
				viewStateOfDialog = 1;
				gameWorld.worldAlertMessage = "你确定放弃本次操作并且返回发件箱吗？";

			} else if (null == ui) {

				return;
			} else {
				byte lastfocus = ui.focus;
				UI_GoodsBox ui_GoodsBox_pack=null;
				UI_GoodsBox ui_GoodsBox_prop=null;
				UI_Super ui_teo =ui.getUI(ui.focus);
				ui.keyEvent(keyCode);

				// When the focus leaves a type-10 tab by pressing up, all four neighbour links of
				// the pack box point back to that tab, so any direction out of the pack returns
				// there.
				if(ui_teo.type==10&&keyCode==-1){
					ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
					
					ui_GoodsBox_pack.dnFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.upFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.lfFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.rtFocusIndex = ui_teo.id;
				}
				UI_PageLable ui_PageLable;
				if(ui.getUI((byte) ui.focus).type==10){
					if (lastfocus != ui.focus) {
						// Tabs 1 to 5 map to pack pages 0 to 4, so the icons are reloaded only
						// when the focus really lands on a new tab.
						if(ui.focus<6 && ui.focus >0){
							getPackIcon((byte) (ui.focus-1));
						}
					}else {
						ui_PageLable = getUI_PageLable(ui.focus);
						if(ui_PageLable.selfFocus == false){
							if(keyCode==KEY_NUM0){
								pressedFunctionPackKeyLAndKey0((byte)(ui_PageLable.id-1), ui_PageLable.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, true );
								return;
							}
						}
					}
				}

				switch (ui.actionType) {
				case 0:
					if (keyCode == -6) {
						viewStateOfDialog = 2;
						gameWorld.worldAlertMessage = "你确定放入这些物品吗？";
						return;
					}else if(keyCode == -5){
						ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
						RoleGoods good_prop = null;
						if(ui.focus>0&&ui.focus<6){
							ui_GoodsBox_prop=(UI_GoodsBox) getUI_GoodsBoxInPageLabel(ui.focus,0);
							good_prop=ui_GoodsBox_prop.getIndexGood();
						}
						switch (ui.focus) {
						case 0:
							RoleGoods good = ui_GoodsBox_pack.getIndexGood();
							if (good != null) {
								byte pack_selectIndex = ui_GoodsBox_pack.getIndex();
								// 取物
								getUI_GoodsBoxInPageLabel((byte) (good.getType()+1), 0).changeNum(attachCrntGridPos[pack_selectIndex], (byte)good.getNum());
								ui_GoodsBox_pack.deleteGood(pack_selectIndex);
							}
							break;

						case 1:// 装备
						case 2:
						case 3:
						case 4:
						case 5:
							if (good_prop != null) {
								byte good_prop_num = ui_GoodsBox_prop.getNum();
								// A stack of more than one opens the quantity input (state 3)
								// prefilled with the full count. A single item is attached
								// straight away.
								if(good_prop_num >1){
									chatContent = Integer.toString(good_prop_num);
									setInput(2,true);
									viewStateOfDialog=3;
									return;
								}else{
									addAttach(ui_GoodsBox_pack, ui_GoodsBox_prop,(byte)1);
								}
							}else{
								return;
							}
							break;
						}
						break;
					}
					return;
				default:
					break;
				}
				ui.clearAction();
			}
		}else if (viewStateOfDialog == 1){
				if (-6 == keyCode) {
					setDialog((short)131);
				} else if (-7 == keyCode) {
					viewStateOfDialog = 0;
				}
			
		}else if (viewStateOfDialog == 2){
			if (-6 == keyCode) {
				UI_GoodsBox gb = (UI_GoodsBox)getUI_GoodsBox(0);
				attachGoods=gb.getBoxs();
				attachNum=0;
				// Only the slots that are not null are counted in attachNum. Their grid position
				// is copied to the same index of attachGridPos, so the two arrays stay parallel by
				// slot.
				for(byte j=0;attachGoods!=null && j<attachGoods.length;j++){
					if(attachGoods[j]!=null){
						attachGridPos[j]=attachCrntGridPos[j];
						attachNum++;
					}
				}
			
				setDialog((short)131);
				viewStateOfDialog = 0;
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}
			
		}else if (viewStateOfDialog == 3){
			// State 3 reads the item under the focused tab again on every key. When it is empty
			// the key is ignored, even for cancel.
			UI_GoodsBox ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
			UI_PageLable ui_pageLable = getUI_PageLable(ui.focus);
			UI_GoodsBox ui_GoodsBox_prop =(UI_GoodsBox) ui_pageLable.gu.getUI((byte) 0);
			RoleGoods goods=ui_GoodsBox_prop.getIndexGood();
			if(goods==null){
				return;
			}
			
			if (-6 == keyCode||-5 == keyCode) {
				if ((UtilString.empty(chatContent))) {
					gameWorld.alertManager.addMsg("请输入拆分出的个数");
				} else {
					// The typed count is narrowed to a byte, so input above 127 wraps. A value
					// that is not a number makes parseInt throw. Only results greater than zero
					// are accepted.
					byte num = (byte) Integer.parseInt(chatContent);
					if (num>0) {
						addAttach(ui_GoodsBox_pack, ui_GoodsBox_prop,num);
						viewStateOfDialog =0;
					} else {
						gameWorld.alertManager.addMsg("输入数量非法");
					}
				}
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}else{
				inputText.onKeyInput(keyCode);
			}
		}
	}

	
	/**写邮件 --- 事件*/
	private void pressedOfDialogEmailSendbox(int keyCode) {
		if(pressedIntroOfEquipOrSkill()){
			return;
		}
		
		if (viewStateOfDialog == 0) {

			if (-7 == keyCode) {
				viewStateOfDialog = 1;
				gameWorld.worldAlertMessage = "你确定放弃这封邮件吗？";
			}else if(-6 == keyCode){
				// Confirming checks the title, then the recipient, then the body, and reports only
				// the first empty one. Action 9 repeats the same checks.
				if(UtilString.empty(EMAIL_WRITE_title)){
					gameWorld.alertManager.addMsg("请输入标题");
				}else if(UtilString.empty(EMAIL_WRITE_name)){
					gameWorld.alertManager.addMsg("请输入收件人");
				}else if(UtilString.empty(EMAIL_WRITE_content)){
					gameWorld.alertManager.addMsg("请输入正文");
				}else{
					viewStateOfDialog = 2;
					gameWorld.worldAlertMessage = "你确定发送这封邮件吗？";
				}
			}else if (null == ui) {
				return;
			} else {
				ui.keyEvent(keyCode);
				// Focus 5 is the field that shows the bubble, so the bubble animation restarts
				// while it is focused.
				if(ui.focus==5){
					bubble.repeat();
				}
				switch (ui.actionType) {
				case 0:
					switch (ui.getAction().id) {
					case 2:
					case 3:
					case 4:
						EMAIL_WRITE_init();
						break;
					case 5:
						setDialog((short)132);
						break;
					case 7:
						formcont = new FormContr("添加金钱", this,22);
						GameCanvasController.getInstance().setCurrent(formcont);
						ui.clearFocus();
						break;
						
					case 8:
						// Choosing a recipient opens the friend list. EMAIL_WRITE_state=1 and
						// FromeEmail mark that the list was opened from the mail screen.
						setDialog((short)123);
						// 得到分页列表
						gameWorld.sendFriendsListMessage1((byte) 0, Defaults.linesOfScreen);
						EMAIL_WRITE_state=1;
						FromeEmail=true;
						ui.clearFocus();		
						break;
					case 9:
						if (UtilString.empty(this.EMAIL_WRITE_title)) {
							gameWorld.alertManager.addMsg("请输入标题");
						} else if(UtilString.empty(this.EMAIL_WRITE_name)){
							gameWorld.alertManager.addMsg("请输入收件人");
						} else if(UtilString.empty(this.EMAIL_WRITE_content)){
							gameWorld.alertManager.addMsg("请输入正文");
						}else{
							viewStateOfDialog=2;
							gameWorld.worldAlertMessage="你确定发送这封邮件吗？";
						}
						ui.clearFocus();
						break;
					}
					break;
				}
			}
			if(ui != null){
				ui.clearAction();
			}
		}else if (viewStateOfDialog == 1){
				if (-6 == keyCode) {
					EMAIL_WRITE_state = 0;
					// Discarding a mail returns to the friend list only when the writer came from
					// state 30 and not from the mail screen. Otherwise it goes to state 99.
					if(PreState==30 && !FromeEmail){
						gameWorld.sendFriendsListMessage((byte) 0, Defaults.linesOfScreen);
					}else{
						setState((short) 99,true);
					}
				} else if (-7 == keyCode) {
					viewStateOfDialog = 0;
				}
			
		}else if (viewStateOfDialog == 2){
			if (-6 == keyCode) {
				
				// Sending uses the attachment arrays filled by the attachment dialog. attachNum
				// gives how many slots in attachGoods are in use.
				gameWorld.send_EMAIL_WRITE(EMAIL_WRITE_title,EMAIL_WRITE_name,EMAIL_WRITE_content,attachNum,attachGoods,attachGridPos,attaMoney,(byte)0);

				viewStateOfDialog = 0;
			
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}
			
		}
	}
	
	private void pressedOfDialogEnemyList() {
		byte linesOfScreen=gameWorld.linesOfScreenInEnemyList;
		short size=(short) gameWorld.enemyList.size();
			if (viewStateOfDialog == 0) {
				if(ui != null)
					ui.keyEvent(keyCode);
				if (keyCode == -2) {// 下
					if (focusOfList < size - 1){
						focusOfList++;
					}	
				} else if (keyCode == -1) {// 上
					if (focusOfList > 0) {
						focusOfList--;
					} else {
						viewStateOfDialog = 0;
					}
				} else if (keyCode == -3) {
					if(pageOfDialog>0){
						pageOfDialog--;
						focusOfList =0;
						viewStateOfDialog = 0;
						gameWorld.sendEnemyListMessage(pageOfDialog, Defaults.linesOfScreen);
					}
					
				} else if(keyCode == -4) {
					if(pageOfDialog<gameWorld.maxPageOfEnemyList-1){
						pageOfDialog++;
						focusOfList =0;
						viewStateOfDialog = 0;
						gameWorld.sendEnemyListMessage(pageOfDialog, Defaults.linesOfScreen);
					}
				} else if (keyCode == -6 || keyCode == -5) {
					if(gameWorld.enemyList.size()==0){
						return;
					}
					// The focus is taken from the list UI's command, not from the arrow handling
					// above, so it indexes enemyList directly.
					focusOfList=(byte) getUI_List(ui.focus).GetCommand();
					
					// Online enemies get the full menu with the view, track and bounty actions.
					// Offline ones can only be deleted or clear the list.
					if(((Friend)gameWorld.enemyList.elementAt(focusOfList)).online==1){
						viewStateOfDialog = 1;
						menu = new UI_Menu(new String[]{"查看仇人", "追踪仇人","血仇悬赏", "删除仇人", "清空列表" });
					}else{
						viewStateOfDialog = 2;
						menu = new UI_Menu(new String[]{"删除仇人", "清空列表"});
					}
					
					
				} else if (keyCode == -7) {
					 setState((short) 11,false);
				}
			} else if (viewStateOfDialog == 1) {
				menu.keyEvent(keyCode);
				focusOfDialog=menu.getCommand();
				
				// Command -1 means the menu has nothing selected yet, so the key is ignored.
				if(focusOfDialog==-1){
					
				}else{
				if (focusOfDialog == -2) {
					viewStateOfDialog = 0;
					menu =null;
					
				} else if (focusOfDialog == 0) {
					// Viewing checks that focusOfList is inside enemyList, because the list may
					// have changed since the menu was opened.
					if(focusOfList >= 0 && gameWorld.enemyList.size() > focusOfList){
						RoleInfoView.getInstance().lockAndInit(((Friend)gameWorld.enemyList.elementAt(focusOfList)).name, ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id);
					}
				} else if (focusOfDialog == 1) {
					viewStateOfDialog = 5;
					// The chosen enemy's id is stored in gameWorld.enemyId before the confirmation
					// states. States 3, 5 and 6 then act on that id.
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				}else if(focusOfDialog == 2){
					viewStateOfDialog = 6;
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				}else if (focusOfDialog == 3) {
					viewStateOfDialog = 3;
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				} else if (focusOfDialog == 4) {
					viewStateOfDialog = 4;
				} 
				}
				if(menu != null){
					menu.clearCommand();
				}
				
			}else if (viewStateOfDialog == 2) {
				menu.keyEvent(keyCode);
				focusOfDialog = ((UI_Menu) menu).getCommand();
				if(focusOfDialog==-1){
					
				}else{
				if (focusOfDialog == -2) {
					viewStateOfDialog = 0;
					menu =null;
				} else if (focusOfDialog == 0) {
					viewStateOfDialog = 3;
					System.out.println("focusOfList="+focusOfList);
					gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
				} else if (focusOfDialog == 1) {

					viewStateOfDialog = 4;
				} 
				}
				if(menu != null){
					menu.clearCommand();
				}
			}else if (viewStateOfDialog == 3) {//删除仇人确认
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					
					gameWorld.sendEnemyOperate((byte) 0);
					menu = null;
					viewStateOfDialog = 0;
				}
		}
			else if (viewStateOfDialog == 4) { //清空列表
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					// Clearing the list resets enemyId to 0 and sends operation 3. Deleting one
					// enemy sends operation 0 with the stored enemyId.
					gameWorld.enemyId=0;
					gameWorld.sendEnemyOperate((byte) 3);
					menu = null;
				}
			} else if (viewStateOfDialog == 5) {//追踪仇人
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					menu = null;
					gameWorld.sendNpcLeadMessage((byte) 12, 0,
							gameWorld.enemyId, (short) 0, (byte) 0);
				}
			}else if (viewStateOfDialog == 6) {//血仇悬赏
				// Cancelling the bounty still informs the server, with false; confirming sends
				// true.
				if (keyCode == -7){
					viewStateOfDialog = 0;
					gameWorld.sendFuChou(gameWorld.enemyId,false);
				}
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					menu = null;
					gameWorld.sendFuChou(gameWorld.enemyId,true);
				}
			}
	}


    private void pressedOfDialogFace() {
        // The cancel key and a face pick both restore the chat form and reset the page, so the
        // next time the picker opens it starts on page 0.
        if (this.keyCode == -7) {
            this.resetFaceEquip();
            this.showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            this.facePageIndex = 0;
        }

        // Paging is clamped to pages 0..2 and does not wrap, unlike the gang lists below.
        if (this.keyCode == -4 && this.facePageIndex < 2) {
            ++this.facePageIndex;
        }

        if (this.keyCode == -3 && this.facePageIndex > 0) {
            --this.facePageIndex;
        }

        // digit keys 1-9 pick a face on the current page; the index is appended as two digits
        if (this.keyCode >= 49 && this.keyCode <= 57) {
            // Each page holds nine faces, so the index is page*9 plus the digit offset: page 1
            // with key '3' (51) gives 1*9+2 = 11. With facePageIndex capped at 2 the index stays
            // within 0..26.
            int onFaceChanged = this.facePageIndex * 9 + (this.keyCode - 49);
            // Indices below 10 get a leading zero so every code is "=" plus exactly two digits:
            // index 9 becomes "=09" and index 11 becomes "=11".
            if (onFaceChanged > 9) {
                addString = addString + "=" + onFaceChanged;
            } else {
                addString = addString + "=0" + onFaceChanged;
            }

            this.resetFaceEquip();
            this.showFormContr(fromType, false, toName, chatIndex);
            clearSelectState();
            this.facePageIndex = 0;
        }

    }

    /**
     * Friend list key handling as a small state machine. State 0 is page level, 1 is item focus,
     * 2, 3 and 4 are the action menus for an online friend with relation 0, an online friend with
     * another relation and an offline friend, and 5 is the GM contact menu.
     */
    private void pressedOfDialogFriendsList() {
        byte linesOfScreen = this.gameWorld.linesOfScreenInFriendList;
        // The count is read before any deletion below, so after a remove it is one more than the
        // list's real size.
        short friendcount = (short) this.gameWorld.friendsList.size();
        byte[] tmpArr;
        boolean onOff;
        if (viewStateOfDialog == 0) {
            if (this.ui != null) {
                this.ui.keyEvent(this.keyCode);
            }

            if (this.keyCode == -2) {
                // Down only enters item focus when the page has friends, but focus is still moved
                // to the first row of the current page.
                if (friendcount > 0) {
                    viewStateOfDialog = 1;
                }

                this.focusOfList = (byte) (this.pageOfDialog * linesOfScreen);
            } else if (this.keyCode == -3) {
                if (this.pageOfDialog > 0) {
                    --this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    // Changing page drops the current list actions and asks for that page again,
                    // so the list contents are replaced by the reply.
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode == -4) {
                if (this.pageOfDialog < this.gameWorld.maxPageOfFriendList - 1) {
                    ++this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    this.setState((short) 11, true);
                }
            } else {
                this.showFormContr(5, false, (String) null, 0);
            }
        } else if (viewStateOfDialog == 1) {
            if (this.ui != null) {
                this.ui.keyEvent(this.keyCode);
            }

            if (this.keyCode == -2) {
                if (this.focusOfList < friendcount - 1) {
                    ++this.focusOfList;
                }
            } else if (this.keyCode == -1) {
                if (this.focusOfList > 0) {
                    --this.focusOfList;
                } else {
                    // Up on the first item leaves item focus and returns to page-level navigation
                    // instead of wrapping.
                    viewStateOfDialog = 0;
                }
            } else if (this.keyCode == -3) {
                if (this.pageOfDialog > 0) {
                    --this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    viewStateOfDialog = 0;
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode == -4) {
                if (this.pageOfDialog < this.gameWorld.maxPageOfFriendList - 1) {
                    ++this.pageOfDialog;
                    this.focusOfList = 0;
                    this.getUI_List(1).clearAction();
                    viewStateOfDialog = 0;
                    this.gameWorld.sendFriendsListMessage(this.pageOfDialog, Defaults.linesOfScreen);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    this.setState((short) 11, false);
                }
            } else {
                // With UI focus 0 the friend index comes from the element id; otherwise it is the
                // selected command of the focused list. Either way it indexes friendsList
                // directly.
                if (this.ui.focus == 0) {
                    this.focusOfList = this.ui.getUI(this.ui.focus).id;
                } else {
                    this.focusOfList = (byte) this.getUI_List(this.ui.focus).GetCommand();
                }

                Friend friend = (Friend) this.gameWorld.friendsList.elementAt(this.focusOfList);
                if (friend.online == 1) {
                    // Relation 5 on an online friend opens only the GM contact menu, while
                    // relation 0 and other relations get different action sets.
                    if (friend.relation == 5) {
                        viewStateOfDialog = 5;
                        this.menu = new UI_Menu(new String[]{"联系GM"});
                    } else if (friend.relation == 0) {
                        viewStateOfDialog = 2;
                    } else {
                        viewStateOfDialog = 3;
                    }
                } else {
                    viewStateOfDialog = 4;
                }
            }
        } else if (viewStateOfDialog == 2 || viewStateOfDialog == 3 || viewStateOfDialog == 4) {
            onOff = false;
            // Digit keys map '1' (49) to menu entry 0. For non-digit keys this value is out of
            // range, so onOff stays false.
            int keyIndex = this.keyCode - 49;

            // Gang duty 0 or 1 selects the leader action set, which offers gang invitation.
            if (this.gameworld_user.gangDuty > -1 && this.gameworld_user.gangDuty < 2) {
                tmpArr = this.roleFunctionFriend_gang_leader;
            } else {
                tmpArr = this.roleFunctionFriend;
            }
            if (viewStateOfDialog == 2) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (tmpArr.length - 1));
                if (keyIndex <= tmpArr.length - 1 && keyIndex >= 0) {
                    onOff = true;
                }
            } else if (viewStateOfDialog == 3) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (tmpArr.length - 1));
                // State 3 uses the same array as state 2 but can't select its last entry by digit,
                // so that entry is reachable only by moving focus.
                if (keyIndex <= tmpArr.length - 2 && keyIndex >= 0) {
                    onOff = true;
                }
            } else if (viewStateOfDialog == 4) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (this.roleFunctionOffLineFriend.length - 1));
                if (keyIndex <= this.roleFunctionOffLineFriend.length - 1 && keyIndex >= 0) {
                    onOff = true;
                }
            }

            // Confirm keys and digits 1..9 act on an entry; the cancel key or '0' returns to item
            // focus and resets the menu cursor.
            if (this.keyCode != -6 && this.keyCode != -5 && (this.keyCode > 57 || this.keyCode < 49)) {
                if (this.keyCode == -7 || this.keyCode == 48) {
                    viewStateOfDialog = 1;
                    this.focusOfDialog = 0;
                }
            } else {
                Friend friend = (Friend) this.gameWorld.friendsList.elementAt(this.focusOfList);
                if (onOff) {
                    // A valid digit both moves the cursor and triggers that entry in the same key
                    // press.
                    this.focusOfDialog = (byte) keyIndex;
                }

                if (friend.online == 1) {
                    if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_DELET) {
                        // Deleting only applies to relation 0 or 5. For other relations the entry
                        // does nothing and the menu stays open.
                        if (friend.relation == 0 || friend.relation == 5) {
                            this.gameWorld.sendAddFriendMessage(false, friend.name);
                            // The local list entry and the list widget choice are both removed so
                            // the two stay aligned with the same indices.
                            this.gameWorld.friendsList.removeElementAt(this.focusOfList);
                            (this.getUI_List(this.ui.focus)).DeletChoice((this.getUI_List(this.ui.focus)).GetCommand());
                            // After deleting the first item focus goes back to page level. After
                            // deleting the last item (focus == friendcount-1, from the pre-removal
                            // count) focus steps back one so it stays inside the shorter list.
                            if (this.focusOfList == 0) {
                                viewStateOfDialog = 0;
                            } else {
                                if (this.focusOfList == friendcount - 1) {
                                    --this.focusOfList;
                                }

                                viewStateOfDialog = 1;
                            }
                        }
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_VIEW) {
                    	RoleInfoView.getInstance().lockAndInit(friend.name, friend.id);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_CHAT) {
                        this.setChatPrivate(friend.name);
                        this.sprite_id = friend.id;
                        // Starting a private chat returns this dialog to item focus so it is in a
                        // sane state when reopened.
                        viewStateOfDialog = 1;
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_TRADE) {
                        this.gameWorld.sendQuestTradeMessage(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_QUESTTEAM) {
                        this.gameWorld.sendAddPlayerInTeamMessage(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_BANGPAIQUEST) {
                        this.gameWorld.gang.send_INVITE_Message(friend.name);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) {
                        this.showFormContr(5, false, (String) null, 0);
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_BACK) {
                        viewStateOfDialog = 1;
                        this.focusOfDialog = 0;
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_GM) {
                        this.gameWorld.sendGMMessage();
                    } else if (tmpArr[this.focusOfDialog] == PLAY_FUNCTION_FRIEND) {
                        this.gameWorld.sendFriendPastureMessage(friend.id);
                    }
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_DELET) {
                    if (friend.relation == 0 || friend.relation == 5) {
                        this.gameWorld.sendAddFriendMessage(false, friend.name);
                        this.gameWorld.friendsList.removeElementAt(this.focusOfList);
                        (this.getUI_List(this.ui.focus)).DeletChoice((this.getUI_List(this.ui.focus)).GetCommand());
                        if (this.focusOfList == 0) {
                            viewStateOfDialog = 0;
                        } else {
                            if (this.focusOfList == friendcount - 1) {
                                --this.focusOfList;
                            }

                            viewStateOfDialog = 1;
                        }
                    }
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_EMAIL) {
                    this.EMAIL_WRITE_name = friend.name;
                    this.setDialog((short) 131);
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_ADDOTHERFRIEND) {
                    this.showFormContr(5, false, (String) null, 0);
                } else if (this.roleFunctionOffLineFriend[this.focusOfDialog] == PLAY_FUNCTION_BACK) {
                    viewStateOfDialog = 1;
                    this.focusOfDialog = 0;
                }
            }
        } else if (viewStateOfDialog == 5) {
            this.menu.keyEvent(this.keyCode);
            switch (this.menu.getCommand()) {
                // -2 closes the GM menu without sending; command 0 sends the GM request. Other
                // values leave the menu open.
                case -2:
                    viewStateOfDialog = 1;
                    this.menu = null;
                    break;
                case 0:
                    viewStateOfDialog = 1;
                    this.gameWorld.sendGMMessage();
                    this.menu = null;
            }
        }

    }

    private void pressedOfDialogGangBattleInfo() {
        if (this.keyCode == -7) {
            this.setDialog((short) 138);
        } else if (this.ui != null) {
            this.ui.keyEvent(this.keyCode);
        }

    }

    /**
     * Gang battle list: the cancel key closes an open menu first and only leaves the screen when
     * no menu is shown.
     */
    private void pressedOfDialogGangBattleList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState(this.statePreGangBattleList, true);
                // Page is reset to 1 so the list starts from the beginning when reopened.
                this.gameWorld.curPageNum = 1;
            }
        } else if (this.gameWorld.gangBattleListNum >= 1) {
            // The row index comes from the focused list and selects parallel entries in the
            // gangAttackId, gangDefenceId and gangBattleId arrays.
            byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                switch (this.menu.getCommand()) {
                    case -2:
                        this.menu = null;
                        return;
                    case 0:
                        this.gameWorld.send_GANG_SUPPORT_MESSAGE(this.gameWorld.gangAttackId[index]);
                        break;
                    case 1:
                        this.gameWorld.send_GANG_SUPPORT_MESSAGE(this.gameWorld.gangDefenceId[index]);
                        break;
                    case 2:
                        this.gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(this.gameWorld.gangBattleType, this.gameWorld.gangBattleId[index], this.gameWorld.gangAttackId[index]);
                        break;
                    case 3:
                        this.gameWorld.send_GANG_STATION_BATTLE_INFO_MESSAGE(this.gameWorld.gangBattleType, this.gameWorld.gangBattleId[index], this.gameWorld.gangDefenceId[index]);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                // Paging wraps with 1-based pages: left on page 1 requests the last page and right
                // past pageCounts requests page 1. With a single page no request is sent.
                if ((this.keyCode == -3 || this.keyCode == -4) && this.gameWorld.pageCounts > 1) {
                    int curPageNum = this.gameWorld.curPageNum;
                    short page;
                    if (this.keyCode == -3) {
                        if (curPageNum > 1) {
                            page = (short) (curPageNum - 1);
                        } else {
                            page = this.gameWorld.pageCounts;
                        }
                    } else {
                        ++curPageNum;
                        page = (short) curPageNum;
                        if (page > this.gameWorld.pageCounts) {
                            page = 1;
                        }
                    }

                    this.gameWorld.send_GANG_STATION_BATTLE_LIST_MESSAGE((byte) 1, page);
                } else {
                    this.ui.keyEvent(this.keyCode);
                    this.menu = null;
                }
            } else {
                // Menu order must match the switch cases above: 0 and 1 support attacker or
                // defender, 2 and 3 show attacker or defender detail.
                String[] menu_items = new String[]{"助拳主战方", "助拳防御方", "主战方明细", "防御方明细"};
                this.menu = new UI_Menu(menu_items);
            }
        }

    }

    /**
     * Gang list follows the same pattern as the battle list, with its own menu and paging request.
     */
    private void pressedOfDialogGangList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState((short) 18, true);
                this.gameWorld.curPageNum = 1;
            }
        } else if (this.gameWorld.gangListNum >= 1) {
            byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                switch (this.menu.getCommand()) {
                    case -2:
                        this.menu = null;
                        return;
                    case 0:
                        // Gang info is requested by setting id and from on the shared gang object
                        // before sending, so these fields must be set first.
                        this.gameWorld.gang.id = this.gameWorld.gangPKId[index];
                        this.gameWorld.gang.from = 1;
                        this.gameWorld.gang.send_INFO_Message();
                        break;
                    case 1:
                        this.gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte) 0, (byte) 0, this.gameWorld.gangPKId[index]);
                        break;
                    case 2:
                        this.gameWorld.send_ENTER_GANG_STATION_MESSAGE(this.gameWorld.gangPKId[index]);
                        break;
                    case 3:
                        this.setChatPrivate(this.gameWorld.gangMaterName[index]);
                }
            } else if (this.keyCode != -6 && this.keyCode != -5) {
                if ((this.keyCode == -3 || this.keyCode == -4) && this.gameWorld.pageCounts > 1) {
                    int curPageNum = this.gameWorld.curPageNum;
                    short page;
                    if (this.keyCode == -3) {
                        if (curPageNum > 1) {
                            page = (short) (curPageNum - 1);
                        } else {
                            page = this.gameWorld.pageCounts;
                        }
                    } else {
                        ++curPageNum;
                        page = (short) curPageNum;
                        if (page > this.gameWorld.pageCounts) {
                            page = 1;
                        }
                    }
                    this.gameWorld.send_GANG_LIST_MESSAGE(page);
                } else {
                    this.ui.keyEvent(this.keyCode);
                    this.ui.clearAction();
                }
            } else {
                // Entry order matches cases 0..3: info, declare war, enter station, contact the
                // leader.
                String[] menu_items = new String[]{"帮派信息", "宣战", "进入帮派驻地", "联系帮主"};
                this.menu = new UI_Menu(menu_items);
            }
        }

    }

    private void pressedOfDialogGangStationActivityDetail() {
        if (this.keyCode == -7) {
            this.setDialog((short) 145);
        }

    }

    private void pressedOfDialogGangStationActivityList() {
        if (this.keyCode == -7) {
            if (this.menu != null) {
                this.menu = null;
            } else {
                this.setState((short) 18, true);
            }
        } else if (this.gameWorld.gangStationActivitySize >= 1) {
            this.ui.keyEvent(this.keyCode);
            if (this.menu != null) {
                this.menu.keyEvent(this.keyCode);
                byte command = this.menu.getCommand();
                // The row index and activity id are read before the command is checked, so the id
                // lookup also runs when the menu is being closed.
                byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
                int activityId = this.gameWorld.gangStationActivityIds[index];
                switch (command) {
                    case -2:
                        this.menu = null;
                        break;
                    case 0:
                        this.gameWorld.send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(activityId);
                        break;
                    case 1:
                        this.gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(activityId);
                }
            } else if (this.keyCode == -6 || this.keyCode == -5) {
                String[] menu_items = new String[]{"活动明细", "活动开启"};
                this.menu = new UI_Menu(menu_items);
            }

            // Actions are cleared after every key so one press is not handled twice by the list.
            this.ui.clearAction();
        }

    }

    private void pressedOfDialogGangStationTemplateList() {
        if (this.keyCode == -7) {
            this.setState((short) 18, true);
            // Leaving the template list also releases its data; it is reloaded the next time the
            // list is requested.
            this.gameWorld.releaseGangStationTemplateData();
        } else if (this.gameWorld.gangStationTemplateSize >= 1) {
            this.ui.keyEvent(this.keyCode);
            if (this.keyCode == -6 || this.keyCode == -5) {
                byte index = (byte) this.getUI_List(this.ui.focus).GetCommand();
                this.gameWorld.send_CREATE_GANG_STATION_MESSAGE(this.gameWorld.gangStationTemplateId[index]);
            }

            this.ui.clearAction();
        }

    }

    /**
     * Instance list: state 0 picks an instance, state 1 picks an entry mode from a menu when
     * meOrTeam is 1, and state 2 waits for confirmation when the instance has an alert text.
     */
    private void pressedOfDialogInstanceList() {
        String[] instanceListAlert = this.gameWorld.instanceListAlert;
        int[] instanceListId = this.gameWorld.instanceListId;
        byte[] instanceOrFight = this.gameWorld.instanceOrFight;
        int choicedFunctionNPCId = this.gameWorld.choicedFunctionNPCId;
        if (viewStateOfDialog == 0) {
            if (this.gameWorld.instanceListName != null) {
                this.focusOfDialog = this.pressedFunctionMenu(this.focusOfDialog, (byte) (this.gameWorld.instanceListName.length - 1));
                // Moving the cursor scrolls the chosen instance's alert text at the top when it
                // has one.
                if (!UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                    this.gameWorld.alertManager.clearAndAddTopScroll(instanceListAlert[this.focusOfDialog]);
                }

                if (this.keyCode == -6 || this.keyCode == -5) {
                    if (this.gameWorld.meOrTeam == 1) {
                        this.menu = new UI_Menu(this.InstanceListMenu);
                        viewStateOfDialog = 1;
                    } else if (UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                        this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, (byte) 0);
                        this.gameWorld.clearInstanceList();
                        this.setState((short) 18, true);
                        this.gameWorld.alertManager.addMsg("请求已经发送！");
                    } else {
                        this.focusOfDialogL2 = 0;
                        viewStateOfDialog = 2;
                    }
                }
            }

            if (this.keyCode == -7) {
                this.gameWorld.clearInstanceList();
                this.setState((short) 18, true);
            }
        } else if (viewStateOfDialog == 1) {
            this.menu.keyEvent(this.keyCode);
            byte command = this.menu.getCommand();
            switch (command) {
                // -2 falls through into the -1 break on purpose. It closes the menu and goes back
                // to state 0, while -1 means nothing was chosen yet.
                case -2:
                    this.menu = null;
                    viewStateOfDialog = 0;
                case -1:
                    break;
                default:
                    // The chosen menu command is sent as the mode. If a confirmation is needed it
                    // is kept in focusOfDialogL2 until then.
                    if (UtilString.empty(instanceListAlert[this.focusOfDialog])) {
                        this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, command);
                        this.gameWorld.clearInstanceList();
                        this.setState((short) 18, true);
                        this.gameWorld.alertManager.addMsg("请求已经发送！");
                    } else {
                        this.focusOfDialogL2 = command;
                        viewStateOfDialog = 2;
                    }
            }
        } else if (viewStateOfDialog == 2) {
            if (this.keyCode != -6 && this.keyCode != -5) {
                if (this.keyCode == -7) {
                    viewStateOfDialog = 0;
                }
            } else {
                // Confirmation sends the mode stored earlier: 0 from the direct path or the menu
                // command.
                this.gameWorld.sendEnterInstanceMessage(instanceListId[this.focusOfDialog], instanceOrFight[this.focusOfDialog], choicedFunctionNPCId, this.focusOfDialogL2);
                this.gameWorld.clearInstanceList();
                this.setState((short) 18, true);
                this.gameWorld.alertManager.addMsg("请求已经发送！");
            }
        }

    }

	// 显示装备或技能的详情
	boolean showIntro = false;
	byte detailSkillOrGoods = 0;

	/**
	 * Dialog for binding skills, items and actions to quick-use slots. viewStateOfDialog picks the
	 * sub-view: 0 is the item grid, 1 the tab row, 2 a confirm prompt, 3 the slot row; 4 and 6 are
	 * further confirm steps.
	 */
	private void pressedOfDialogKuaiJie() {
		if (pressedIntroOfEquipOrSkill()) return;
		
		short skill[] = userpack.skill;

		// Key -7 steps back one sub-view. Leaving the dialog from 2 or 3 happens only when
		// getChangeQuickUseNum() is 0; otherwise 3 goes to confirm state 6 first.
		if (this.keyCode==-7) {
			switch (this.viewStateOfDialog) {
				case  0: this.viewStateOfDialog=3;break;
				case  1: this.viewStateOfDialog=3;break;
				case  2: if (this.gameWorld.getChangeQuickUseNum() != 0) {
					this.viewStateOfDialog=0;
				} else {
					setState(this.PreState, false);
				}break;
				case  3: if (this.gameWorld.getChangeQuickUseNum()!= 0) {
					this.viewStateOfDialog=6;
				} else{
					setState(this.PreState, true);
				}break;
				case  4: this.viewStateOfDialog=0;break;
				case  6: setState(this.PreState, false);break;
			}
		}
		else if (keyCode==-6) {
			switch (this.viewStateOfDialog) {
				case  0:
				case  1:
				// Any of these sub-views goes to confirm state 2. The prompt text depends on
				// whether quick-use settings were changed.
				case  3://询问是否提交
					if (this.gameWorld.getChangeQuickUseNum() != 0) {
						tipQuick="是否提交？";
					} else {
						tipQuick="快捷键设置没有改变，是否继续设置？";
					}
					this.viewStateOfDialog=2;break;
				case  2:
				case  6:
					// Confirming sends the bindings only when something changed, so an unchanged
					// setup costs no message.
					if (this.gameWorld.getChangeQuickUseNum()!= 0) {
						this.gameWorld.alertManager.clearTopScroll();
						this.gameWorld.sendQuickUse();
					}
					this.viewStateOfDialog=0;
					break;
				case  4:
					this.gameWorld.sendAutoAddQuickUseMessage();
					this.setState((short)10, true);
					break;
			}
		}

		// The grid view, once the soft keys are handled. Cells run five per row: focusOfDialog is
		// the row and pageOfDialog the column within it.
		if (this.viewStateOfDialog==0) {
			byte maxLineNum = 0;
			int num = 0;

			// maxLineNum is the row count and num the item count of the current tab: 0 skills, 1
			// drug bag, 2 actions, 3 misc bag.
			if (pageOfDialogL2==0) {
				maxLineNum = this.getLineNum((byte) skill.length, (byte) 5);
				num = skill.length;
			} else if (pageOfDialogL2==1) {
				maxLineNum = getPackPaintLineNum((byte) 1);
				num = getPackPaintMaxNum((byte) 1);
			}
			else if (pageOfDialogL2==2) {
				maxLineNum =this.getLineNum((byte)userpack.acttion.length,(byte)5);//行数
				num=userpack.acttion.length;
			}
			else if (pageOfDialogL2==3) {
				maxLineNum = getPackPaintLineNum((byte) 4);
				num = getPackPaintMaxNum((byte) 4);
			}
			
			if (this.keyCode==-1 || this.keyCode==-2 || this.keyCode==-3 ||	this.keyCode==-4)
				startShowTopAletIntro();

			if (this.keyCode==-1) {
				if (focusOfDialog==0) {
					// Moving up from the top row hands focus to the tab row.
					this.viewStateOfDialog=1;
				} else {
					focusOfDialog--;
				}
			}
			else if (-2==keyCode) {
				// total is the first index of the next row. For example, with column 2, row 1 and
				// 9 items, total is 2+10=12, which is at least 9, so focus wraps to row 0.
				int total =pageOfDialog+(focusOfDialog+1)*5;
				if (focusOfDialog==maxLineNum-1 ||total>=num) {
					focusOfDialog=0;
				} else {
					if(total<num) focusOfDialog++;
				}
			} else if (-3==keyCode) {
				// Moving left from column 0 wraps to column 4 of the row above. On row 0 nothing
				// moves.
				if (pageOfDialog==0) {
					if (focusOfDialog>0) {
						focusOfDialog--;
						pageOfDialog=4;
					}
				} else {
					pageOfDialog--;
				}
			} else if (-4==keyCode) {
				if (pageOfDialog==4) {
					// Moving right from column 4 goes to the next row only if that row has at
					// least one item.
					if ((focusOfDialog + 1) * 5 < num) {
						focusOfDialog++;
						pageOfDialog = 0;
					} // endif
				} // endif
				else {
					if ((pageOfDialog + 1) + focusOfDialog * 5 < num) {
						pageOfDialog++;
					} // endif
				} // endelse
			}
			else if (-5==keyCode) {
				// Flat item index for the focused cell, for example row 1, column 3 gives 8.
				int FdialogofPage=focusOfDialog*5+pageOfDialog;
				// Slot in quickUseShow1 being edited: indexQuick (0..7) offset by
				// getQuickuseStart().
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();

				if (pageOfDialogL2==0) {
					// -100 marks an empty skill cell.
					if (skill[FdialogofPage]!=-100) {// 不为空
						// Skill cell 0 is bound as type 2 and takes its icon from outFitOn[4], not
						// from a RoleSkill. When outFitOn[4] is null the previous icon id is kept.
						if (FdialogofPage==0) {
							this.gameWorld.quickUseShow1[onQuick].canUse=1;
							this.gameWorld.quickUseShow1[onQuick].type=2;
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=skill[FdialogofPage];
							if (gameworld_user.outFitOn[4]!=null) {
								this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=gameworld_user.outFitOn[4].getIconId();
								String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
								// Each bound icon is copied into quickIconH once, so the quick bar
								// can draw it.
								if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
									GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
								}
							}
						} else {
							// Other skills are bound as type 0. This needs getOnSkill to find the
							// id, because sk is dereferenced without a check.
							RoleSkill sk=(RoleSkill)gameworld_user.getOnSkill(skill[FdialogofPage]);
							this.gameWorld.quickUseShow1[onQuick].canUse=1;
							this.gameWorld.quickUseShow1[onQuick].type=0;
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=skill[FdialogofPage];
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=sk.iconId;
							String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
							if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
								GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
							}
						}
					}
					else {//为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				else if (pageOfDialogL2==1) {
					if (userpack.drugBagBlock[FdialogofPage]!=null) {//道具
						this.gameWorld.quickUseShow1[onQuick].type=1;//道具
						this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=userpack.drugBagBlock[FdialogofPage].getId();//设置物品id
						this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=userpack.drugBagBlock[FdialogofPage].getIconId();//设置物品图片id
						this.gameWorld.quickUseShow1[onQuick].canUse=1;
						String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
						if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
							GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
						}
					}
					else { //为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				else if (pageOfDialogL2==2) {//动作
					//放在快捷键
					this.gameWorld.quickUseShow1[onQuick].type=4;
					// Actions have no item id; the grid index itself is the action id and also
					// indexes IMAGE_FUNCTION_ICONLIST.
					this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=FdialogofPage;//设置动作id
					this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=ClientConstants.IMAGE_FUNCTION_ICONLIST[FdialogofPage];
					this.gameWorld.quickUseShow1[onQuick].canUse=1;
					String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
					if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
						GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
					}
				}
				else if (pageOfDialogL2==3) {
					if (userpack.miscBagBlock[FdialogofPage]!=null) {
						if (userpack.miscBagBlock[FdialogofPage].isMiscCanUse()) {
							// A usable misc item is bound as type 5 when isSkillOn() is true,
							// otherwise type 3. canUse is not set on this path.
							this.gameWorld.quickUseShow1[onQuick].type=(userpack.miscBagBlock[FdialogofPage].isSkillOn()?5:3);//道具
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=userpack.miscBagBlock[FdialogofPage].getId();//设置物品id
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=userpack.miscBagBlock[FdialogofPage].getIconId();//设置物品图片id
							String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
							if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
								GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
							}
						}
						else {
							this.gameWorld.quickUseShow1[onQuick].type=-1;
						}
					} else {//为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				// After any bind, focus returns to the slot row so the result can be seen.
				this.viewStateOfDialog=3;
			}
			else if (this.keyCode==KEY_NUM0) {//显示简介
				int FdialogofPage=focusOfDialog*5+pageOfDialog;

				if (pageOfDialogL2==0) {//技能
					detailSkillOrGoods = 0;
					if (skill[FdialogofPage]!=-100) {//不为空
						gameWorld.sendGetMagicGeniusDetial(skill[FdialogofPage]);
						// Cell 0 has no RoleSkill, so it gets an empty name and the outFitOn[4]
						// icon, or -100 when nothing is equipped.
						if (FdialogofPage != 0) {
							RoleSkill Fskill=gameworld_user.getOnSkill(skill[FdialogofPage]);
							if (Fskill!=null) {
								gameWorld.questGoodsShowIntroName=Fskill.name;
								gameWorld.questGoodsShowIntroIconId=Fskill.iconId;
								gameWorld.questGoodsShowIntroColor = 0;
							} else {
								Fskill=gameworld_user.getOnSkill(skill[FdialogofPage]);
								if (Fskill!=null) {
									gameWorld.questGoodsShowIntroName=Fskill.name;
									gameWorld.questGoodsShowIntroIconId=Fskill.iconId;
									gameWorld.questGoodsShowIntroColor = 0;
								} // endif
							} //endelse
						} else {
							gameWorld.questGoodsShowIntroName="";
							if (gameworld_user.outFitOn[4] == null) {
								gameWorld.questGoodsShowIntroIconId = -100;
							} else {
								gameWorld.questGoodsShowIntroIconId=gameworld_user.outFitOn[4]
								                                                                                .getIconId();
							}
							gameWorld.questGoodsShowIntroColor = 0;
						} // endelse
					} // endif
				} else if (pageOfDialogL2==1) {//道具
					detailSkillOrGoods = 1;
					// Checks the index against the bag size before reading the block, because the
					// grid may show more cells than maxDrugNum.
					if (FdialogofPage < userpack.maxDrugNum) {
						if (userpack.drugBagBlock[FdialogofPage] != null) {
							gameWorld.sendGoodsDetailMessage((byte) 0,
									(byte) 1, FdialogofPage);
							showEquipmentIntroIndex = 0;
						} // endif
					} // endif
				} else if (pageOfDialogL2 == 2) {
				} else if (pageOfDialogL2 == 3) {//杂项

						detailSkillOrGoods = 1;
						if (FdialogofPage < userpack.maxMiscNum) {
							if (userpack.miscBagBlock[FdialogofPage] != null) {
								if (userpack.miscBagBlock[FdialogofPage].isMiscCanUse()) {
									gameWorld.sendGoodsDetailMessage((byte) 0,(byte) 4,	FdialogofPage);
									showEquipmentIntroIndex = 0;
								}
							} // endif
						} // endif
				}
			}
		} else if (this.viewStateOfDialog==1) {
			if (this.keyCode==-4) {
				int i=++pageOfDialogL2;
				// Tab index wraps around both ways. Adding the length before % keeps -1 mapped to
				// the last tab.
				pageOfDialogL2=(byte)(i % KuaiJieLableName.length);
				readyKuaiJieIconGoods(pageOfDialogL2);
			} else if (this.keyCode==-3) {
				int i=--pageOfDialogL2;
				pageOfDialogL2=(byte)((i+KuaiJieLableName.length)%KuaiJieLableName.length);
				readyKuaiJieIconGoods(pageOfDialogL2);
			} else if (this.keyCode==-2) {
				// Entering the grid always starts at the first cell, because the new tab's item
				// count may be smaller.
				this.viewStateOfDialog = 0;
				this.pageOfDialog=0;
				focusOfDialog=0;
			}
		}
		else if (this.viewStateOfDialog==3) {
			if (this.keyCode==-3) {
				int i=--indexQuick;
				// The eight slots form two rows of four. Left and right wrap over all eight, so 0
				// moves left to 7.
				indexQuick=(byte)((i + 8)%8);
				startShowTopAletIntro();
			} else if (this.keyCode==-4) {
				int i=++indexQuick;
				indexQuick=(byte)(i % 8);
				startShowTopAletIntro();
			} else if (this.keyCode==-2) {
				// Down moves from the top row (0..3) to the same column below. Up does the
				// reverse. At the edge nothing happens.
				if (indexQuick<=3) {
					indexQuick = (byte) ((indexQuick + 4) % 8);
					startShowTopAletIntro();
				}
			} else if (this.keyCode==-1) {
				if (indexQuick>=4) {
					indexQuick = (byte) ((indexQuick - 4) % 8);
					startShowTopAletIntro();
				}
			} else if (this.keyCode==-5) {
				this.viewStateOfDialog=0;
				startShowTopAletIntro();
			} else if (this.keyCode==KEY_NUM0) {
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();
				
				if (this.gameWorld.quickUseShow1[onQuick].type!=-1) {
					// Types 0 and 2 are skills, so the detail is requested by skill id. Type 2
					// gets the same outFitOn[4] treatment as grid cell 0.
					if (this.gameWorld.quickUseShow1[onQuick].type==0 || this.gameWorld.quickUseShow1[onQuick].type==2) {
						this.gameWorld.sendGetMagicGeniusDetial((short)this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
						RoleSkill sk=(RoleSkill)gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);

						if (this.gameWorld.quickUseShow1[onQuick].type!=2) {
							if (sk!=null) {
								this.gameWorld.questGoodsShowIntroName=sk.name;
								this.gameWorld.questGoodsShowIntroIconId=sk.iconId;
								this.gameWorld.questGoodsShowIntroColor = 0;
							} else {
								sk=(RoleSkill)gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
								if (sk!=null) {
									this.gameWorld.questGoodsShowIntroName=sk.name;
									this.gameWorld.questGoodsShowIntroIconId=sk.iconId;
									this.gameWorld.questGoodsShowIntroColor = 0;
								}
							} // endelse
						} else {
							this.gameWorld.questGoodsShowIntroName="";
							if (gameworld_user.outFitOn [4]==null) {
								this.gameWorld.questGoodsShowIntroIconId=-100;
							} else {
								this.gameWorld.questGoodsShowIntroIconId=gameworld_user.outFitOn [4].getIconId();
							}
							this.gameWorld.questGoodsShowIntroColor = 0;
						} // endelse
						detailSkillOrGoods=0;
						this.pageOfDialogL2 = 0;
					} else if (this.gameWorld.quickUseShow1[onQuick].type==4) {
					} else {
						short IconId=this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID;
						byte type = -1,startId= -1,ID;
						
						// Maps a slot type to its bag. Type 1 is the drug bag (startId 1); types 3
						// and 5 are the misc bag (startId 4). The type value is passed to
						// getOneGoodIcon.
						if (this.gameWorld.quickUseShow1[onQuick].type==1 ) {
							startId=1;type=1;
						} else if (this.gameWorld.quickUseShow1[onQuick].type==3 ) {
							startId=4;type=6;
						} else if (this.gameWorld.quickUseShow1[onQuick].type==5) {
							startId=4;type=6;
						}
						
						// The item may have left the bag since it was bound. A negative index
						// means the detail is refused with a message.
						ID=userpack.indexOf(startId,this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
						if (ID<0) {
							this.gameWorld.alertManager.addMsg("你没有该物品,不能查看详情！");
						} else {
							if (!GameWorld.iconHash.containsKey(String.valueOf(IconId))) { 
								GameWorld.getOneGoodIcon(type, IconId);
							}
							this.gameWorld.sendGoodsDetailMessage((byte)0,startId,ID);
							detailSkillOrGoods=1;
						}
					}
					
				}
			} else if (this.keyCode==KEY_NUM9) {
				indexQuick=0;
				// Switches the slot set and resets to slot 0, so indexQuick stays valid for the
				// new set.
				this.gameWorld.quickUse_Skill_Misc=!this.gameWorld.quickUse_Skill_Misc;
			} else if (this.keyCode==KEY_POUND) {
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();
				// Clears the focused slot.
				this.gameWorld.quickUseShow1[onQuick].type=-1;
			}
		}
		
	}

	private void pressedOfDialogMarryHallList(int keyCode) {
		// While an intro is open, any key only closes it and drops AtrrbuiteDetail.
		if (this.showIntro == true) {
			this.showIntro = false;
			this.gameWorld.AtrrbuiteDetail = null;
		} else {
			if (keyCode == -7) {
				// -7 closes an open menu first; only with no menu does it leave the hall list.
				if (menu != null) {
					menu = null;
				} else {
					this.gameWorld.alertManager.clearTopScroll();
					setState(PreState, true);
				}
			} else {
				if (ui != null) {
					if (keyCode == -6
							|| keyCode == -5) {
						UI_Tree tree = (UI_Tree) ui.getUI(ui.focus);
						// A negative current title means no hall row is selected, so nothing is
						// sent. The key is still passed to the UI afterwards.
						if (tree.getCurrentTitle() > -1) {
							gameWorld
									.sendMARRY_HALL_ENTRANCE_Message(gameWorld.marryHallIds[tree
											.getCurrentTitle()]);
						}
					}
					ui.keyEvent(keyCode);
				}
			}
		}
	}



	//GameCanvas 游戏画面相关的类


	// 仓库
	private void pressedOfDialogNpcDepot() {
		if (pressedIntroOfEquipOrSkill())
			return;
		// 仓库主页面
		if (pageOfDialog == 0) {
			ui.keyEvent(keyCode);
			// Only focus values 2..6 are the player's pack pages; recording them on UI 7 and UI 1
			// makes navigating back up or down return to the same pack page.
			if (ui.focus > 1 && ui.focus < 7) {
				ui.getUI((byte) 7).upFocusIndex = ui.focus;
				ui.getUI((byte) 1).dnFocusIndex = ui.focus;
			}
			if (ui.isSwitchToPageLable()) {// 如果刚切换页面
				// Pack pages start at focus 2, so focus - 2 gives the pack index, e.g. focus 4
				// selects pack 2.
				getPackIcon((byte) (ui.focus - 2));
			}
			byte focus = ui.focus;
			if (keyCode == -6) {// 功能键
				switch (focus) {
				case 0: {// 如果是0，也就是显示仓库里面的东西
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(focus);
					byte num = ui_GoodsBox.getChoiceNum();
					// A choice count of zero means single selection, so the menu acts on the
					// focused item; otherwise the marked items are sent at once and the marks are
					// cleared.
					if (num == 0) {// 单选状态
						RoleGoods goods = ui_GoodsBox.getIndexGood();
						if (goods != null) {
							menu = new UI_Menu(new String[] { "取出", "丢弃",
									"整理" });
							pageOfDialog = 2;
						}
					} else {
						gameWorld
								.sendNpcFunctionDepotGetOutMessage(ui_GoodsBox
										.getMultiSelectedIndex());
						ui_GoodsBox.clearMulitSelect();
					}
					break;
				}
				case 1: {// 1页是血包 切换页面发送向服务器发送消息
					gameWorld
							.sendQuickAddPackMaxNumMessage((byte) 5);
					break;
				}
				case 7: {// 7 是法力药水
					addPackNumAtDepot();
					break;
				}

				default: {// 都是玩家的包裹
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBoxInPageLabel(focus,
							(byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();// 得到被选的数量
					UI_PageLable pageLabel_systemPack = getUI_PageLable(focus);
					// While the page label itself holds focus, the key switches pages and no goods
					// action is taken.
					if (!pageLabel_systemPack.selfFocus) {
						if (num == 0) {
							RoleGoods goods = ui_GoodsBox.getIndexGood();// 得到物品
							if (goods != null) {
								// Split is offered only when the stack holds more than one item,
								// since a single item cannot be divided.
								if (goods.getNum() > 1) {
									menu = new UI_Menu(new String[] { "放入",
											"丢弃", "移动", "拆分" });
								} else {
									menu = new UI_Menu(new String[] { "放入",
											"丢弃", "移动" });
								}

								pageOfDialog = 1;
							}
						} else {
							byte[] indexs = ui_GoodsBox.getMultiSelectedIndex();
							// The pack index sent to the server is also focus - 2; the depot
							// itself (focus 0) goes through the get-out message instead.
							gameWorld.sendNpcFunctionDepotPutInMessage(
									(byte) (ui.focus - 2), indexs);
						}
						ui_GoodsBox.clearMulitSelect();
					}
					break;
				}
				}
			}// 功能键结束
			else if (keyCode == -7) {// 取消键
				// Cancel first clears any multi-selection on the focused box and stays on the
				// page; only a second cancel with nothing marked leaves the depot and drops the
				// cached list.
				if (focus == 0) {
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBox((byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();
					if (num != 0) {
						ui_GoodsBox.clearMulitSelect();
						return;
					}
				}
				if (focus > 1 && focus < 7) {
					UI_GoodsBox ui_GoodsBox = getUI_GoodsBoxInPageLabel(focus,
							(byte) 0);
					byte num = ui_GoodsBox.getChoiceNum();
					if (num != 0) {
						ui_GoodsBox.clearMulitSelect();
						return;
					}
				}
				gameWorld.depotNpcGoodsList = null;
				setState((short) 10, true);
			} else if (keyCode == -5) {// 确认键
				if (focus == 1) {// 血包
					gameWorld
							.sendQuickAddPackMaxNumMessage((byte) 5);
				} else if (focus == 7) {// 法力药水
					addPackNumAtDepot();
				}
			} else if (keyCode == 48) {
				UI_Super ui_toShowIntoOfGoods = this.ui.getUI(focus);// 当前焦点的UI
				if (ui_toShowIntoOfGoods.type == 12) { // 如果是GoodsBox显示物品信息
					RoleGoods good = ((UI_GoodsBox) ui_toShowIntoOfGoods)
							.getIndexGood();
					if (good != null)
						gameWorld.sendGoodsDetailMessage((byte) 2,
								good.getType(), (byte) ((UI_GoodsBox) ui_toShowIntoOfGoods)
										.getIndex());
				}
				if (ui_toShowIntoOfGoods.type == 10
						)// 当选中的组件物品
				{
					RoleGoods good = (((UI_PageLable) ui_toShowIntoOfGoods).getUI_Goods((byte) 0))
							.getIndexGood();
					if (good != null)
						gameWorld.sendGoodsDetailMessage((byte) 0,
								good.getType(), (byte) (((UI_PageLable) ui_toShowIntoOfGoods).getUI_Goods((byte) 0))
										.getIndex());
				}
				GameScreen.showEquipmentIntroIndex = 0;
			}
		}
		// 如果焦点在浮动菜单上   放入 丢弃 移动 
		else if (pageOfDialog == 1) {
			menu.keyEvent(keyCode);
			byte indexOfFocus = 0;
			byte command = menu.getCommand();
			UI_PageLable pageLabel = this.getUI_PageLable(ui.focus);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			byte focs = getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).getIndex();// 当前焦点
			switch (command) {
			case -2: {
				pageOfDialog = 0;
				break;
			}
			case 0: { // 放入
				indexOfFocus = (byte) (ui.focus - 2);
				gameWorld.sendNpcFunctionDepotPutInMessage(indexOfFocus,
						getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0)
								.getMultiSelectedIndex());
				pageOfDialog = 0;
				break;
			}
			case 1: { // 丢掉 
				pageOfDialog = 3;
				break;
			}
			case 2: { // 移动
				// State 0 marks the box as moving and state 1 as splitting; every exit path resets
				// it to -1 together with actionGoodType.
				getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).state = 0;
				pageOfDialog = 5;
				ui_Goods.stateIndex = (byte) focs;
				actionGoodType = 0;
				actionGoodPos = focs;
				ui_pre = ui.getUI(ui.focus);
				break;
			}
			case 3: { // 拆分 
				focs = getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0)
						.getIndex();
				getUI_GoodsBoxInPageLabel(ui.focus, (byte) 0).state = 1;
				ui_Goods.stateIndex = (byte) focs;
				actionGoodType = 1;
				actionGoodPos = focs;
				pageOfDialog = 4;
				// Input is cleared before opening the text field so the split amount does not
				// inherit earlier chat text.
				chatContent = "";
				// Page 4 expects a typed number; keys other than confirm or cancel are forwarded
				// to inputText there.
				setInput(2, true);
			}
				break;
			}
		}
		// 取出的菜单页面  取出 丢弃 整理
		else if (pageOfDialog == 2) {
			menu.keyEvent(keyCode);
			byte command = menu.getCommand();
			switch (command) {
			case -2: {
				menu = null;
				pageOfDialog = 0;
				break;
			}
			case 0: { // 取出 
				gameWorld.sendNpcFunctionDepotGetOutMessage(this
						.getUI_GoodsBox(ui.focus).getMultiSelectedIndex());
				pageOfDialog = 0;
				break;
			}
			case 1: { // 丢掉
				pageOfDialog = 3;
				break;
			}
			case 2: { // 整理
				menu = null;
				pageOfDialog = 0;

				gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) 5);
				break;
			}
			}
		}
		// 当前状态是菜单上选中丢弃 所弹出框提示是否丢弃
		else if (pageOfDialog == 3) {
			switch (keyCode) {
			case -7: {
				pageOfDialog = 0;
				menu = null;
				break;
			}
			case -5:
			case -6: {
				byte uiIndex = ui.focus;
				// Discarding from the depot and from a pack use different messages; focus 1 and 7
				// are potion pages and send nothing here.
				if (uiIndex == 0)// 如果在仓库
					gameWorld.sendNpcFunctionDepotDeletMessage(getUI_GoodsBox(
							uiIndex).getMultiSelectedIndex(), (byte) 0);
				else if (uiIndex > 1 && uiIndex < 7)
					gameWorld.sendDeletGoodsFromPack((byte) (uiIndex - 2),
							getUI_GoodsBoxInPageLabel(uiIndex, (byte) 0)
									.getMultiSelectedIndex(), (byte) 0);
				pageOfDialog = 0;
				break;
			}
			}
		} else if (pageOfDialog == 4) {
			UI_PageLable pageLabel = this.getUI_PageLable(ui.focus);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			switch (keyCode) {
			case -6:
			case -5: {
				// Empty input gets its own prompt rather than the illegal-amount message; only
				// non-empty text reaches the parse.
				if (chatContent.equals(""))
					gameWorld.alertManager.addMsg("请输入拆分出的个数");
				else {
					// 超出范围或非数字的输入按非法数量处理
					byte splitNum;
					try {
						// Byte.parseByte accepts only -128..127, so input like "200" or "abc"
						// throws and falls to splitNum = 0, which is then rejected as an illegal
						// amount together with zero and negatives.
						splitNum = Byte.parseByte(chatContent);
					} catch (NumberFormatException e) {
						splitNum = 0;
					}
					if (splitNum > 0) {
						gameWorld.sendActionToGoods(
								(byte) (pageLabel.id - 2),
								actionGoodType, (byte) actionGoodPos,
								splitNum);
						actionGoodType = -1;
						pageOfDialog = 0;
						ui_Goods.state = -1;
					} else {
						gameWorld.alertManager.addMsg("输入数量非法");
					}
				}
			}
				break;
			case -7: {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
				break;
			}
			default: {
				inputText.onKeyInput(keyCode);
			}
			}
		} else if (pageOfDialog == 5) {
			ui.keyEvent(keyCode);
			UI_Super uinow = ui.getUI(ui.focus);
			byte uiNow = uinow.id;

			byte type = uinow.type;
			byte type1 = ui_pre.type;

			UI_PageLable pageLabel = this.getUI_PageLable(uiNow);
			UI_GoodsBox ui_Goods = pageLabel.getUI_Goods((byte) 0);
			// Leaving move mode by switching between two different page-label packs cancels the
			// pending move; the source position in actionGoodPos is only meaningful inside the
			// pack it was picked from.
			if ((ui_pre.id != uiNow) && (type1 == 10)&& (type == 10)) {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
				return;
			}
			if (keyCode == -5) {
				// Moving or splitting onto the slot the item was picked from is refused, so the
				// server never gets an action whose source and target are equal.
				if (actionGoodPos == ui_Goods.getIndex()) {
					gameWorld.alertManager.addMsg("不能在这个位置操作");
				} else {
					gameWorld.sendActionToGoods((byte) (uiNow - 2),
							actionGoodType, (byte) actionGoodPos,
							(byte) pageLabel.getUI_Goods((byte) 0)
									.getIndex());
					actionGoodType = -1;
					ui_Goods.state = -1;
					pageOfDialog = 0;
				}
			}
			else if (keyCode == -7) {
				actionGoodType = -1;
				pageOfDialog = 0;
				ui_Goods.state = -1;
			}
		}
	}

	// 成就
	private void pressedOfDialogNpcFunctionAchivement() {
		ui.keyEvent(keyCode);
		if (keyCode == -7) {
			gameWorld.achivementIds = null;
			setState(PreState, true);
		} else if (keyCode == -5
				|| keyCode == -6) {
			UI_List ui_List = (UI_List) getUI_List(ui.focus);
			// The list command is used as an index into achivementIds, so the list must have the
			// same order as that array.
			gameWorld.send_ACHIEVEMENT_REWARD(gameWorld.achivementIds[ui_List
					.GetCommand()]);
		} else if (keyCode == 48) {
			UI_List ui_List = (UI_List) getUI_List(ui.focus);
			gameWorld.send_REWARD_INFO(ui_List.GetCommand());
		}
	}

	// 驿站
	private void pressedOfDialogNpcFunctionPostHouse() {
		short postHouseDate[][] = gameWorld.postHouseDate;
		if (gameWorld.postHouseName != null) {
			// View 0 selects a destination, checking level against column 1 and cost against
			// postHouseMoney, both indexed by the list focus; view 1 confirms and sends the
			// destination id from column 0.
			if (viewStateOfDialog == 0) {
				if (ui != null) {
					ui.keyEvent(keyCode);
					// focusOfDialog is static, so the last post house choice is shared by every
					// GameScreen.
					focusOfDialog = (byte) getUI_List((byte) 0).GetCommand();
				}
				if (keyCode == -5
						|| keyCode == -6) {
					if (gameworld_user.grade >= postHouseDate[focusOfDialog][1]) {
						if (gameworld_user.money >= gameWorld.postHouseMoney[focusOfDialog]) {
							viewStateOfDialog = 1;
						} else
							gameWorld.alertManager.addMsg("你的钱不够了");
					} else
						gameWorld.alertManager.addMsg("你的等级不够");
				} else if (keyCode == -7) {
					gameWorld.clearPosetHouseData();
					setState((short) 18, true);
				}
			} else if (viewStateOfDialog == 1) {
				if (keyCode == -5
						|| keyCode == -6) {
					gameWorld.sendNpcLeadMessage((byte) 2,
							-1, gameWorld.choicedFunctionNPCId, (short) -1,
							(byte) postHouseDate[focusOfDialog][0]);
				} else if (keyCode == -7) {
					viewStateOfDialog = 0;
				}
			}
		} else {
			if (viewStateOfDialog == 0
					&& -7 == keyCode) {
				gameWorld.clearPosetHouseData();
				setState((short) 18, true);
			}
		}
	}

	// 精炼
	private void pressedOfDialogNpcFunctionRefining() {
		if (pressedIntroOfEquipOrSkill()) // 物品说明
			return;
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		byte index = ui_GoodsBox.getIndex();
		if (viewStateOfDialogL2 == 0) { // 选择物品
			pressedFunctionOfShowOutFit();
			if (keyCode == -5
					|| keyCode == -6) {
				if (ui_GoodsBox.getIndexGood() != null) {
					showEquipmentIntroIndex = 0;
					gameWorld.sendNpcFunctionOutfitRefiningDetialMessage(getItemType(ui.focus),
							getItemBlockId(ui.focus, index));
				}
			} else if (keyCode == -7) {
				setState(PreState, true);
			}
			if (ui != null)
				ui.clearAction();
		} else {
			pressedRefining();
		}
	}

	private void pressedOfDialogNpcFunctionRepair() {
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		byte index = ui_GoodsBox.getIndex();
		RoleGoods roleGoods = ui_GoodsBox.getIndexGood();
		if (viewStateOfDialogL2 == 0) {
			if (!pressedIntroOfEquipOrSkill()) {
				// show user outFit
				pressedFunctionOfShowOutFit();
				if (keyCode == -5 || keyCode == -6) {
					if (roleGoods != null) {
						menu = new UI_Menu(repairMenu);
						viewStateOfDialogL2 = 1;
					} else {
						menu = new UI_Menu(repairMenu_blank);
						viewStateOfDialogL2 = 1;
					}
				} else if (keyCode == -7) {
					setState((short) 18, true);
				}
			}
		} else if (viewStateOfDialogL2 == 1) { // 修理菜单
			menu.keyEvent(keyCode);
			focusOfList = (byte) menu.getCommand();
			if (focusOfList != -1) {
				if (focusOfList == -2) {
					viewStateOfDialogL2 = 0;
				} else {
					if (menu.menuString.length == 3)
						focusOfList++;
					if (ui_GoodsBox.id == 2) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 0,
								(byte) index);
					} else if (ui_GoodsBox.id == 0) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 1,
								EQUE_POST_MAP[index]);
					} else if (ui_GoodsBox.id == 1) {
						gameWorld.sendNpcFunctionOutfitRepairQuestMessage(
								(byte) -1, focusOfList, (byte) 1,
								EQUE_POST_MAP[index]);
					}
				}
			}
			// The command is cleared every press so a choice is acted on only once.
			menu.clearCommand();
		} else if (viewStateOfDialogL2 == 2) {// 询问弹框
			if (keyCode == -5 || keyCode == -6) {
				gameWorld.sendNpcFunctionOutfitRepairQuestMessage((byte) 1,
						gameWorld.choiceState,gameWorld.choiceOutfitFlag,gameWorld.choiceOutfitPos);
				viewStateOfDialogL2 = 0;
			} else if (keyCode == -7) {
				// Cancelling the confirmation returns to the repair menu rather than the item
				// list.
				viewStateOfDialogL2 = 1;
			}
		}
	}

	// 升级装备
	private void pressedOfDialogNpcFunctionShengJiZhuangBei() {
		if (pressedIntroOfEquipOrSkill()) // 物品说明
			return;
		UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
		ui_GoodsBox.getIndex();
		byte type = getItemType(ui.focus);
		byte num = getItemBlockId(ui.focus, ui_GoodsBox.getIndex());
		// A pending alert takes priority over the menu and the item list, so keys go to the alert
		// first.
		if (viewStateOfDialogL3 != 0) {
			pressedOnAlertShengJiZhuangBei((ui_GoodsBox.getIndexGood()),
					type, num);
		} else if (viewStateOfDialogL2 == 0) {// 选择物品
			// When the upgrade menu consumes the key, browsing and selection are skipped for that
			// press.
			if (!pressedOnMenuShengJiZhuangBei(type, num)) {
				pressedFunctionOfShowOutFit();
				if (keyCode == -5
						|| keyCode == -6) {
					startShengJiZhuangBei((RoleOutfit) ui_GoodsBox
							.getIndexGood(), type, num);
				} else if (keyCode == -7) {
					setState(PreState, true);
				}
				if (ui != null)
					ui.clearAction();
			}
		} else {
			pressedShengJiZhuangBei();
		}
	}

	// ----------------NPC对话---------------
	private void pressedOfDialogNpcFunctionTalk() {
		if (viewStateOfDialog == 0) {
			// unit is the last talk index; up on the first entry wraps to it and down on it wraps
			// to 0, e.g. with 4 entries focus moves 0 to 3 on up.
			byte unit = (byte) (gameWorld.npcTalk.length - 1);
			if (keyCode == -1) {
				if (focusOfDialog == 0)
					focusOfDialog = unit;
				else
					focusOfDialog--;
			} else if (keyCode == -2) {
				if (focusOfDialog == unit)
					focusOfDialog = 0;
				else
					focusOfDialog++;
			} else if (keyCode == -5
					|| keyCode == -6) {
				viewStateOfDialog = 1;
				focusOfDialogL2 = 0;
				gameWorld.functionCutInfoEveryPage(gameWorld.npcTalk[focusOfDialog][1]);
			} else if (keyCode == -7) {
				setState((short) 18, true);
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -1) {
				if (focusOfDialogL2 > 0)
					focusOfDialogL2--;
			} else if (keyCode == -2) {
				// Paging stops at the last page of the text split by functionCutInfoEveryPage and
				// does not wrap.
				if (focusOfDialogL2 < gameWorld.renWuMessageOfNpc.length - 1)
					focusOfDialogL2++;
			} else if (keyCode == -7
					|| keyCode == -5) {
				viewStateOfDialog = 0;
			}
		}
	}


    /**
     * NPC交易
     */
    private void pressedOfDialogNpcFunctionTrade() {
        // While attrOpenNpc is false, an open item intro consumes the key first, so the trade list
        // does not also react to it.
        if (!gameWorld.attrOpenNpc && pressedIntroOfEquipOrSkill()) {
            return;
        }

        if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {
            ui.keyEvent(keyCode);

            UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
            byte index = ui_GoodsBox.getIndex();
            RoleGoods roleGood = ui_GoodsBox.getIndexGood();
            if (keyCode == Canvas.KEY_NUM0) {
                if (roleGood != null) {
                    // For NPC goods, the display fields are filled locally from roleGood while the
                    // detail request is in flight; for player goods, only the request is sent.
                    if (ui.focus == 0) {// 左边NPC出售
                        gameWorld.sendGoodsDetialMessageGoodsIndex = index;
                        gameWorld.sendGoodsDetailMessage((byte) 11, roleGood.getType(), roleGood.getId(),
                                1);
                        gameWorld.questGoodsShowIntroName = roleGood.getUpGradeName();
                        gameWorld.questGoodsShowIntroIconId = roleGood.getIconId();
                        gameWorld.questGoodsShowlimitLevel = roleGood.getLimitUseLevel();
                        gameWorld.questGoodsShowBind = roleGood.isBinded();
                        gameWorld.questGoodsShowIntroColor = roleGood.getColor();
                        gameWorld.attrOpenNpc = false;
                    } else if (ui.focus == 1) {// 右边玩家物品
                        gameWorld.sendGoodsDetailMessage((byte) 0, roleGood.getType(), index);
                        gameWorld.attrOpenNpc = false;
                    }
                }
            } else if (keyCode == -7) {
                // npc交易界面退出
                gameWorld.releaseTrade();
                // On exit, attrOpenBack decides the target: dialog 115 in state 30 with the
                // one-shot NPC flag set, or state 18 otherwise.
                if (gameWorld.attrOpenBack) {
                    dialogId = 115;
                    falgNpcOnce = true;
                    setState((short) 30, true);
                }
                else{
                    setState((short) 18, true);
                }
            } else if ((keyCode == -6 || keyCode == -5) && roleGood != null) {
                boolean ifCan;
                // Shops with a nonzero npcShopType skip the purchase-condition check entirely.
                if (npcShopType != 0) {// 非单纯交易的NPC不判断购买条件
                    ifCan = true;
                } else {// 如果是单纯的交易功能
                    // 判断该客户端商品index是否无法购买
                    if (!gameWorld.onSellGoodsIsUnavailableforMe[index]) {
                        // 有限制条件时取第一个条件是否满足
                        if (gameWorld.limitSize[index] != 0
                                && gameWorld.onSellGoodsIsSatisfied[index].length != 1) {
                            ifCan = gameWorld.onSellGoodsIsSatisfied[index][0];
                        } else {
                            // 没有限制条件，则可以购买
                            ifCan = true;
                        }
                    } else {
                        // The message is shown but ifCan stays true, so the buy request is still
                        // sent and the server makes the final decision.
                        gameWorld.alertManager.addMsg("您不能购买此商品");
                        ifCan = true;
                    }
                }

                if (ifCan) {
                    if (ui.focus == 0) {// 购买商店物品
                        gameWorld.sendNpcFunctionBuyMessage((byte) -1, roleGood.getType(),
                                roleGood.getId(), 1);
                    } else if (ui.focus == 1 && keyCode == -6) {
                        // 出售用户背包物品
                        if (gameWorld.tradeType == 96) {
                            gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) -1, roleGood
                                            .getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());

                        } else {
                            // 交易方式为普通
                            gameWorld.sendNpcFunctionSaleMessage((byte) -1, roleGood.getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());
                        }
                    }
                } else {
                    gameWorld.alertManager.addMsg("限制条件没有实现");
                }
            }

            // Pending UI actions are cleared after every key in view states 0 and 1, so one action
            // is never handled twice.
            if (ui != null) {
                ui.clearAction();
            }
        }

        else if (viewStateOfDialog == 2) {
            if (keyCode == -6) {
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.getIndex();
                RoleGoods roleGood = ui_GoodsBox.getIndexGood();
                if (gameWorld.tradeType == 96) {
                    gameWorld.send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE((byte) 1, roleGood.getType(),
                            ui_GoodsBox.getMultiSelectedIndex());
                } else {
                    gameWorld
                            .sendNpcFunctionSaleMessage((byte) 1, roleGood.getType(),
                                    ui_GoodsBox.getMultiSelectedIndex());
                }
                // Leaving the multi-select view happens only after the sale message has been
                // built, because the sale reads getMultiSelectedIndex() before clearMulitSelect()
                // empties it.
                viewStateOfDialog = 0;
                ui_GoodsBox.clearMulitSelect();
                // 卖出消息要用到多选的物品编号，发送后再清除多选
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.clearMulitSelect();

            }
        }
        else if (viewStateOfDialog == 3) {
            // 输入框，可输入数字
            if (isInputNumOnce && keyCode >= 48 && keyCode <= 57) {
                chatContent = "";
                inputText.setText("");
                isInputNumOnce = false;
            }
            if (keyCode == -6 || keyCode == -5) {
                // 交易购买
                UI_GoodsBox ui_GoodsBox = getUI_GoodsBox(ui.focus);
                ui_GoodsBox.getIndex();
                RoleGoods roleGood = ui_GoodsBox.getIndexGood();
                // 这几种交易类型固定购买1件，不验证用户输入
                short tradeType = gameWorld.tradeType;
                // Trade types 8, 42 and 43 always buy exactly one item, with goods type 0, and
                // ignore the typed quantity.
                if (tradeType == 8
                        || tradeType == 42
                        || tradeType == 43) {
                    gameWorld.sendNpcFunctionBuyMessage((byte) 1, (byte) 0, roleGood.getId(),
                            1);
                } else {
                    // Only an empty string is rejected here; a non-numeric chatContent would make
                    // Integer.parseInt throw, so the input field must accept digits only.
                    if (!chatContent.equals("")) {
                        if (getnum() != 0) {
                            gameWorld.sendNpcFunctionBuyMessage((byte) 1, roleGood.getType(),
                                    roleGood.getId(), Integer.parseInt(chatContent));
                        } else {
                            gameWorld.alertManager.addMsg("请输入数量");
                        }
                    } else {
                        gameWorld.alertManager.addMsg("请输入数量");
                    }
                }
                viewStateOfDialog = 1;
            } else if (keyCode == -7) {
                clearInput();
                viewStateOfDialog = 1;
            } else {
                inputText.onKeyInput(keyCode);
            }
        }
    }

    /**
     * 地图上的NPC界面
     */
    private void pressedOfDialogNpcListInMap() {
        if (viewStateOfDialog == 0) {
            if (gameWorld.NpcListNameInMap != null) {
                // 单选界面
                if (ui != null) {
                    ui.keyEvent(keyCode);
                }
                // On confirm, the selected NPC index is stored in focusOfDialog; view state 1 uses
                // it to index NpcListId.
                if (keyCode == -6 || keyCode == -5) {
                    // 选择按钮，左右各一个
                    if (ui != null) {
                        UI_List list = (UI_List) ui.getAction();
                        focusOfDialog = (byte) list.GetCommand();
                    }
                    focusOfList = 0;
                    viewStateOfDialog = 1;
                }
            }
            if (keyCode == -7) {
                gameWorld.clearNpcList();
                setState(PreState, false);
            }
        } else if (viewStateOfDialog == 1) {
            // Menu positions 0, 1 and 2 map to navigate, teleport and back. The number keys 1, 2
            // and 3 are shortcuts for the same entries.
            String[] strings = new String[] {"导航", "传送", "返回" };
            focusOfList = pressedFunctionMenu(focusOfList, (byte) (strings.length - 1));
            if (keyCode == -6 || keyCode == -5) {
                if (focusOfList == 1) {
                    // 传送
                    gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog],
                            gameWorld.scene.intId, (byte) -1);
                } else if (focusOfList == 0) {
                    // 导航
                    gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog],
                            gameWorld.scene.intId, (byte) -1);
                } else if (focusOfList == 2) {
                    viewStateOfDialog = 0;
                }
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == Canvas.KEY_NUM2) {
                // 传送
                gameWorld.sendNpcLeadMessage((byte) 5, -1, gameWorld.NpcListId[focusOfDialog],
                        gameWorld.scene.intId, (byte) -1);
            } else if (keyCode == Canvas.KEY_NUM1) {
                // 导航
                gameWorld.sendNpcLeadMessage((byte) 1, -1, gameWorld.NpcListId[focusOfDialog],
                        gameWorld.scene.intId, (byte) -1);
            } else if (keyCode == Canvas.KEY_NUM3) {
                viewStateOfDialog = 0;
            }
        }
    }


    /**
     * NPC任务描述
     */
    private void pressedOfDialogNpcMissionDes() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        byte renWuMessageOfNpcIndex = gameWorld.selectMissionPosInList;
        Vector npcFunList = gameWorld.npcFunctionList;
        byte type = gameWorld.getOrGiveMission;
        byte[] wenAndWu = gameWorld.wenAndWu;
        int[][] renWuJiangLiInt = gameWorld.renWuJiangLiInt;
        int id = gameWorld.choicedFunctionNPCId;
        int missionId = gameWorld.selectMissionId;
        // 区分是不是特殊的 NPC任务描述
        boolean isSpecial = false;
        // An entry with npcFunctionId -100 marks the special description; the bounds check keeps
        // elementAt from throwing when the selected position is outside the list.
        if (npcFunList.size() > 0 && renWuMessageOfNpcIndex < npcFunList.size()) {
            NpcQuest quest = (NpcQuest) npcFunList.elementAt(renWuMessageOfNpcIndex);
            if (quest != null && quest.npcFunctionId == -100) {
                isSpecial = true;
            }
        }

        // The centre key is remapped first: on a special NPC entry it acts as back (-7), on an
        // acceptable (type 2) or submittable (type 0) mission it acts as confirm (-6), otherwise
        // as back. Every branch below therefore only tests -6 and -7.
        if (keyCode == -5) {
            if (isSpecial) {
                keyCode = -7;
            } else if (type == 2 || type == 0) {
                keyCode = -6;
            } else {
                keyCode = -7;
            }
        }
        if (viewStateOfDialog == 0) {
            if (keyCode == -1) {
                if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                    if (focusOfDialog > 0) {
                        focusOfDialog--;
                    }
                } else {
                    if (gameWorld.tagStr.tagStartIndex > 0) {
                        gameWorld.tagStr.tagStartIndex--;
                    }
                }
            } else if (keyCode == -2) {
                if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                    if (focusOfDialog < gameWorld.page) {
                        focusOfDialog++;
                    }
                } else {
                    // Down scrolls the text until its last line is visible. After that, it moves
                    // into the reward view (state 1) only if selectable rewards exist or there are
                    // more fixed rows than fit on screen.
                    if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr
                            .getTotalLine()) {
                        gameWorld.tagStr.tagStartIndex++;
                    }
                    else if ((gameWorld.wenAndWu[1] > 0 ? true
                        : gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi) ) {
                        wenAndWuIndex = 0;
                        viewStateOfDialog = 1;
                    }
                }
            } else if (keyCode == -7) {
                if (!isSpecial) {
                    // Back goes to state 10 when the mission came from the server or when the type
                    // is 3. Otherwise it goes to the NPC list state if the mission was opened from
                    // the list, or it re-requests the NPC's mission list.
                    if (npcMissionComeInFromServer || type == 3) {
                        npcMissionComeInFromServer = false;
                        setState((short) 10, true);
                    } else {
                        if (gameWorld.NpcMissionComeInFromList) {
                            setState((short) 18, true);
                        } else {
                            gameWorld.sendGetNpcMissionListMessage(id);
                        }
                    }
                } else {
                    setState((short) 10, true);
                }

            } else if (keyCode == -6) {
                if (isSpecial) {
                    setState((short) 10, true);
                } else {
                    if (type == 2) {
                        // A mission can be accepted only while the role's quest list is below
                        // roleQuestListMaxNum. If accept conditions exist, state 2 asks for
                        // confirmation first.
                        if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
                            // 存在接受任务条件
                            if (gameWorld.accpetCondition != null) {
                                // missionTempState remembers which view opened the confirmation (0
                                // or 1), so state 2 can return there afterwards.
                                missionTempState = 0;
                                viewStateOfDialog = 2;
                            } else {
                                gameWorld.sendGetMissionMessage(missionId);
                            }
                        } else {
                            gameWorld.alertManager.addMsg("你的任务已经达到最大数目！");
                        }
                    } else if (type == 0) {
                        // 任务状态为可提交
                        // 判断该任务选择几个奖励物品
                        if (wenAndWu[1] > 1) {
                            // 统计可选择的奖励物品数
                            byte goodAmount = 0;
                            // Selectable rewards start after the first wenAndWu[0] rows of
                            // renWuJiangLiInt, so counting begins at that offset. Example:
                            // wenAndWu[0] = 3 and 5 rows means rows 3 and 4 are checked.
                            for (int i = wenAndWu[0]; i < renWuJiangLiInt.length; i++) {
                                if (renWuJiangLiInt[i][5] == 1) {
                                    // 下标5的值为1表示该奖励可选择
                                    goodAmount++;
                                }
                            }
                            // With two or more selectable rewards, delivery from the text view is
                            // refused because no reward has been chosen yet.
                            if (goodAmount >= 2) {
                                gameWorld.alertManager.addMsg("请选择奖励物品");
                            } else {
                                gameWorld.sendDeliverMissionMessage(id, missionId,
                                        showEquipmentIntroIndex);
                            }
                        } else {
                            gameWorld.sendDeliverMissionMessage(id, missionId,
                                    showEquipmentIntroIndex);
                            setState((short) 10, true);
                        }
                    }
                }
            }
        } else if (viewStateOfDialog == 1) {
            if (showIntro) {
                if (keyCode == -1) {
                    if (pageOfDialog > 0) {

                        pageOfDialog--;
                    }
                } else if (keyCode == -2) {
                    if (pageOfDialog < gameWorld.showEquipmentIntroIndexMax) {
                        pageOfDialog++;
                    }
                } else {
                    // 显示物品介绍时按其他键，返回
                    showIntro = false;
                }
            } else {
                if (keyCode == -1) {
                    if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                        if (focusOfDialog > 0) {
                            focusOfDialog--;
                        }
                    } else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                        // 任务描述、选择物品
                        if (showEquipmentIntroIndex > 0) {
                            showEquipmentIntroIndex--;
                        } else {
                            if (wenAndWuIndex > 0) {
                                wenAndWuIndex--;
                            } else {
                                wenAndWuIndex = 0;
                                viewStateOfDialog = 0;
                            }
                        }
                    } else {
                        if (showEquipmentIntroIndex > 0) {
                            showEquipmentIntroIndex--;
                        } else {
                            wenAndWuIndex = 0;
                            viewStateOfDialog = 0;
                        }
                    }
                } else if (keyCode == -2) {
                    if (gameWorld.getOrGiveMission == 3 || isSpecial) {
                        if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
                            focusOfDialog++;
                        }
                    } else if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                        // With no selectable rewards, scrolling stops at the last fixed row. With
                        // selectable rewards, the cursor passes the fixed rows and then walks the
                        // selectable ones; missionWuPin is reset whenever the selection moves.
                        if (gameWorld.wenAndWu[1] <= 0) {
                            if (gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi
                                    && wenAndWuIndex < gameWorld.wenAndWu[0] - 1) {
                                wenAndWuIndex++;
                            }
                        } else {
                            if (wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                wenAndWuIndex++;
                            }else{
                                if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
                                    showEquipmentIntroIndex++;
                                }
                                missionWuPin=null;
                            }
                        }
                    } else {
                        if (showEquipmentIntroIndex < gameWorld.wenAndWu[1] - 1) {
                            showEquipmentIntroIndex++;
                        }
                        missionWuPin=null;
                    }
                } else if (keyCode == Canvas.KEY_NUM0) {
                    if (gameWorld.wenAndWu[1] >= 0) {
                        // Details are only shown when the cursor is on a selectable reward, either
                        // because all fixed rows fit on screen or because the combined index has
                        // passed them.
                        if (gameWorld.wenAndWu[0] < maxRowNumOfenWuJiangLi
                                || showEquipmentIntroIndex + wenAndWuIndex >= gameWorld.wenAndWu[0]) {
                            // 针对选择物品显示
                            int wenAndWuShowIndex = showEquipmentIntroIndex + wenAndWu[0];
                            // Column 0 decides the detail request: a value of 0 or more is sent as
                            // a goods detail, -1 as a skill (buf) detail, and any other negative
                            // value shows nothing.
                            if (renWuJiangLiInt[wenAndWuShowIndex][0] >= 0) {
                                // 奖励为物品
                                detailSkillOrGoods = 1;
                                byte missionNpcIndex = showEquipmentIntroIndex;
                                int[] selectMissionReward = renWuJiangLiInt[wenAndWuShowIndex];
                                gameWorld.sendGoodsDetailMessage((byte) 6, missionNpcIndex, gameWorld.selectMissionId);
                                pageOfDialog = 0;
                                // showEquipmentIntroIndex is copied into missionNpcIndex and sent
                                // before it is reset to 0, so the request carries the highlighted
                                // index.
                                showEquipmentIntroIndex = 0;
                                gameWorld.questGoodsShowIntroType = (byte) selectMissionReward[0];
                                gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[wenAndWuShowIndex];
                                gameWorld.questGoodsShowIntroIconId = selectMissionReward[2];
                                gameWorld.questGoodsShowIntroColor = selectMissionReward[4];
                                gameWorld.questGoodsShowlimitLevel = (short) selectMissionReward[7];
                                gameWorld.questGoodsShowBind = selectMissionReward[6] == 1;
                            } else if (renWuJiangLiInt[wenAndWuShowIndex][0] == -1) {
                                // 奖励为技能
                                detailSkillOrGoods=0;
                                gameWorld.sendBufDetailMessage((byte) renWuJiangLiInt[wenAndWuShowIndex][3],
                                        renWuJiangLiInt[wenAndWuShowIndex][1]);
                                gameWorld.selectSkillid = renWuJiangLiInt[wenAndWuShowIndex][1];
                                gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[wenAndWuShowIndex];
                                gameWorld.questGoodsShowIntroIconId = renWuJiangLiInt[wenAndWuShowIndex][2];
                                // 技能颜色设置默认
                                gameWorld.questGoodsShowIntroColor = 0;
                            }
                        }
                    }
                } else if (keyCode == -7) {
                    wenAndWuIndex = 0;
                    if (!isSpecial) {
                        if (type == 3) {
                            setState((short) 10, true);
                        } else {
                            if (gameWorld.NpcMissionComeInFromList) {
                                setState((short) 18, true);
                            } else {
                                gameWorld.sendGetNpcMissionListMessage(id);
                            }
                        }
                    } else {
                        setState((short) 10, true);
                    }
                } else if (keyCode == -6) {
                    if (!isSpecial) {
                        if (type == 2) {
                            if (gameWorld.roleQuestList.questList.size() < gameWorld.roleQuestListMaxNum) {
                                // 存在接受任务条件
                                if (gameWorld.accpetCondition != null) {
                                    missionTempState = 1;
                                    viewStateOfDialog = 2;
                                }
                                else{
                                wenAndWuIndex=0;
                                gameWorld.sendGetMissionMessage(missionId);
                                }
                            } else {
                                gameWorld.alertManager.addMsg("你的任务已经达到最大数目！");
                            }
                        } else if (type == 0) {
                            // 任务状态为可提交
                            // 判断该任务选择几个奖励物品
                            if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi
                                    && gameWorld.wenAndWu[1] > 0
                                    && showEquipmentIntroIndex + wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                // 还没有选中奖励物品
                                gameWorld.alertManager.addMsg("请选择奖励物品。");
                            } else {
                                // 统计可选择的奖励物品数
                                byte goodAmount = 0;
                                for (int i = wenAndWu[0]; i < renWuJiangLiInt.length; i++) {
                                    if (renWuJiangLiInt[i][5] == 1) {
                                        // 下标5的值为1表示该奖励可选择
                                        goodAmount++;
                                    }
                                }
                                if (goodAmount >= 2) {
                                    // With two or more selectable rewards, the highlighted reward
                                    // row (offset by wenAndWu[0]) must itself be selectable before
                                    // delivery; otherwise the player is prompted again.
                                    if (renWuJiangLiInt[showEquipmentIntroIndex + wenAndWu[0]][5] != 1) {
                                        gameWorld.alertManager.addMsg("请选择奖励物品");
                                    }
                                    else {
                                        wenAndWuIndex=0;
                                        gameWorld.sendDeliverMissionMessage(id, missionId,
                                                showEquipmentIntroIndex);
                                    }
                                } else {
                                    wenAndWuIndex=0;
                                    gameWorld.sendDeliverMissionMessage(id, missionId,
                                            showEquipmentIntroIndex);
                                }
                            }
                        }
                    }
                }
            }
        } else if (viewStateOfDialog == 2) {
            // Confirm sends the accept request; both confirm and cancel return to the view saved
            // in missionTempState.
            if (keyCode == -6) {
                gameWorld.sendGetMissionMessage(missionId);
                viewStateOfDialog = missionTempState;
            } else if (keyCode == -7) {
                viewStateOfDialog = missionTempState;
            }
        }
    }



	/**
	 * Key handler for the outfit and pack dialog, dispatched on viewStateOfDialog. An open
	 * equipment or skill intro takes the key first. State 0 or 1 browses the pages. State 2 is the
	 * pack item menu and 5 the worn-item menu. States 3 and 4 confirm taking off and deleting, and
	 * 9 is the split-count input. States 10 to 14 cover upgrade, refine and fusion. State 119 goes
	 * to ShiZhuangCiXiuSet, and every other state goes to ShenQi.
	 */
	private void pressedOfDialogOutFit()
	{
		if (pressedIntroOfEquipOrSkill())
		{
			return;
		}
		if (viewStateOfDialog == 0 || viewStateOfDialog == 1)
		{
			// The focused element is captured before ui.keyEvent moves focus, so the old and new
			// elements can be compared below.
			UI_Super temUI_Super = ui.getUI(ui.focus);

			ui.keyEvent(keyCode);

			UI_Super nowUI_Super = ui.getUI(ui.focus);
			byte focusId = nowUI_Super.id;
			byte nowType = nowUI_Super.type;
			byte preType = temUI_Super.type;
			// When focus leaves a page label for the type 11 element, the old page's goods grid
			// loses its highlight.
			if (preType == 10 && nowType == 11)
			{
				((UI_PageLable) temUI_Super).gu.clearFocus();
			}
			if (temUI_Super.id != focusId && preType == 10 && nowType == 10)
			{
				// Page label ids start at 1, and the server-side pack index is id - 1. The same
				// offset appears in sendActionToGoods, sendDeletGoodsFromPack,
				// sendQuickAddPackMaxNumMessage and the sort message. Only ids up to 5 swap which
				// page is shown inside.
				getPackIcon((byte) (((UI_PageLable) nowUI_Super).id - 1));
				if (focusId <= 5)
				{
					((UI_PageLable) temUI_Super).showInside = false;
					((UI_PageLable) nowUI_Super).showInside = true;
					((UI_PageLable) nowUI_Super).gu.clearFocus();
				}
			}
			// 确认键或0键按下
			if (keyCode == -6 || keyCode == -5 || keyCode == GameCanvas.KEY_NUM0)
			{
				// actionGoodType is -1 unless a move (0) or split (1) was chosen from a menu. In
				// that case the next confirm picks the target slot. Choosing the source slot again
				// is refused, and the pending action stays armed.
				if (actionGoodType != -1)
				{
					UI_PageLable upl = getUI_PageLable(focusId);
					UI_GoodsBox ub = upl.getUI_Goods(0);
					if (actionGoodPos == ub.getIndex())
					{
						gameWorld.alertManager.addMsg("不能在这个位置操作");
					}
					else
					{
						gameWorld.sendActionToGoods((byte) (focusId - 1), actionGoodType, (byte) actionGoodPos, ub.getIndex());
						actionGoodType = -1;
						ub.state = -1;
					}
				}
				else
				{
					if (nowType == 10)
					{
						UI_PageLable upl = (UI_PageLable) nowUI_Super;
						if (!upl.selfFocus)
						{
							if (keyCode == KEY_NUM0)
							{
								pressedFunctionPackKeyLAndKey0((byte) (upl.id - 1), upl.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, true);
							}
							else
							{
								pressedFunctionPackKeyLAndKey0((byte) (upl.id - 1), upl.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, false);
								// The pack menu is built only if pressedFunctionPackKeyLAndKey0
								// switched the dialog to state 2.
								if (viewStateOfDialog == 2)
								{
									// The menu chosen here decides which menuIndex values mean
									// what in state 2, so the branches there must follow the same
									// item order.
									String[] nowItems = packGoodsMenu;

									if (focusId == 1)
									{
										nowItems = packMenu;

										String name = upl.getUI_Goods(0).getIndexGood().getName();
										if (ShenQi.getInstance().isShenQi(name))
										{
											nowItems = ShenQi.getInstance().packMenu;
										}
									}
									else if (focusId == 3)
									{
										nowItems = packMetialMenu;
									}
									else if (focusId == 5)
									{
										UI_GoodsBox ui_GoodsBox = upl.getUI_Goods(0);
										byte type = ui_GoodsBox.getIndexGood().getType();
										byte subType = ui_GoodsBox.getIndexGood().getSubType0();
										if (type == 4 && subType == 17)
										{
											nowItems = ShiZhuangCiXiuSet.getInstance().packGoodsMenu;
										}
										else
											nowItems = packGoodsMenu;
									}
									this.menu = new UI_Menu(nowItems);
								}
							}
						}
					}
					else if (nowType == 12)
					{
						UI_GoodsBox ug = getUI_GoodsBox(focusId);
						if (ug.getIndexGood() != null)
						{

							if (keyCode == GameCanvas.KEY_NUM0)
							{
								// EQUE_POST_MAP turns a worn-item box index into the equip
								// position sent to the server. Every box index must be inside the
								// map.
								byte indexPost = EQUE_POST_MAP[ug.getIndex()];
								gameWorld.sendGoodsDetailMessage((byte) 1, (byte) 0, indexPost);
								showEquipmentIntroIndex = 0;
							}
							else
							{
								String name = getUI_GoodsBox(ui.focus).getIndexGood().getName();
								if (ShenQi.getInstance().isShenQi(name))
								{
									viewStateOfDialog = 5;
									menu = new UI_Menu(ShenQi.getInstance().bodyMenu);
								}
								else
								{
									viewStateOfDialog = 5;
									menu = new UI_Menu(bodyMenu);
								}
							}
						}

					}
					else if (nowType == 11)
					{
						if (keyCode == -6 || keyCode == -5)
						{
							byte packIndex = 1;
							// Only pages 1 to 5 are checked. The message goes for the first page
							// that is shown inside, and nothing is sent if none is.
							for (; packIndex < 6; packIndex += 1)
							{
								UI_PageLable pxYue = (UI_PageLable) getUI_PageLable(packIndex);
								if (pxYue.showInside)
								{
									gameWorld.sendQuickAddPackMaxNumMessage((byte) (packIndex - 1));
									break;
								}
							}
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}

					}
					else if (nowType == 9)
					{
						if (keyCode == -6 || keyCode == -5)
						{
							UI_ChoiceBox ub = (UI_ChoiceBox) getUI_ChoiceBox(8);
							// A ChoiceNum[0] of -1 means unchecked, so isHideHeld is false.
							gameworld_user.isHideHeld = ub.ChoiceNum[0] == -1 ? false : true;
							gameWorld.sendIfHideArmet(gameworld_user.isHideHeld);
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}
					}
				}
			}
			else if (keyCode == -7)
			{
				if (actionGoodType != -1)
				{
					actionGoodType = -1;
					((UI_GoodsBox) ((UI_PageLable) nowUI_Super).gu.getUI((byte) 0)).state = -1;
				}
				else
				{
					// A PreState of 30 is not restored. The screen returns to state 11 instead.
					if (PreState == 30)
						setState((short) 11, false);
					else
						setState(this.PreState, false);
				}
			}
		}
		else
			if (viewStateOfDialog == 2)
			{
				menu.keyEvent(keyCode);
				// Here preType holds the focused element's id (the page), not its type. Pages 1, 3
				// and 5 get their own menus, and the rest use the generic goods menu.
				byte preType = ui.getUI(ui.focus).id;
				byte menuIndex = menu.getCommand();

				boolean doDown = false;
				// getCommand gives -1 while nothing is chosen and -2 on cancel. Any other value is
				// an item index.
				if (menuIndex != -1)
				{
					if (menuIndex == -2)
					{
						menu = null;
						viewStateOfDialog = 0;
					}
					else
					{
						UI_GoodsBox ug = ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);
						byte pos = ug.getIndex();
						RoleGoods rg = ug.getIndexGood();
						if (preType == 1)
						{
							UI_GoodsBox ub = (UI_GoodsBox) ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);

							String goodName = ub.getIndexGood().getName();

							// The ShenQi menu has an extra entry at index 4, so move, delete and
							// sort sit at 5, 6 and 7 here but at 4, 5 and 6 in the branch below.
							if (ShenQi.getInstance().isShenQi(goodName))
							{
								if (menuIndex == 0)
								{
									RoleOutfit ro_ = (RoleOutfit) rg;
									if (ro_ != null)
									{
										if (!ro_.isJobCanUse())
										{
											gameWorld.alertManager.addMsg("你的职业不能使用！");
										}
										else if (gameworld_user.grade >= ro_.getLimitUseLevel())
										{
											gameWorld.changeGoodsPosInUI = pos;
											gameWorld.changeGoodsPos = pos;
											gameWorld.sendChangeOutFit(pos, (byte) 0);
										}
										else
										{
											gameWorld.alertManager.addMsg("等级不够！");
										}
									}
									viewStateOfDialog = 0;
								}
								else if (menuIndex == 1)
								{
									// 升级
									viewStateOfDialog = 10;
									this.menu = null;
									byte flag = getItemType(ui.focus);
									byte id = getItemBlockId(ui.focus, pos);

									// 进入升级的第一个界面。
									startShengJiZhuangBei((RoleOutfit) rg, flag, id);
								}
								else if (menuIndex == 2)
								{
									// 强化
									viewStateOfDialog = 11;
									startRefing();
								}
								else if (menuIndex == 3)
								{
									// 熔化
									startMeltingVerify();
								}
								else if (menuIndex == 4)
								{
									byte upsq_pos = ub.getIndex();

									if (ub.getIndexGood() != null)
									{
										ShenQi.getInstance().choiceOutfitPos = getItemBlockId(ui.focus, upsq_pos);

										ShenQi.getInstance().name = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getName();
										ShenQi.getInstance().iconID = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getIconId();
										ShenQi.getInstance().color = gameWorld.pack.outFitBagBlock[ShenQi.getInstance().choiceOutfitPos].getColor();
									}

									// State 127 has no branch of its own in this method. Its keys
									// reach ShenQi.keyEvent through the final else.
									viewStateOfDialog = 127;
									this.menu = new UI_Menu(ShenQi.getInstance().sqMenu);

								}
								else if (menuIndex == 5)
								{
									// Arms a pending move. state and stateIndex mark the source
									// box, and the next confirm on another slot sends it.
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;

								}
								else if (menuIndex == 6)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 7)
								{
									doDown = true;
								}
							}
							else
							{
								if (menuIndex == 0)
								{
									RoleOutfit ro_ = (RoleOutfit) rg;
									if (ro_ != null)
									{
										if (!ro_.isJobCanUse())
										{
											gameWorld.alertManager.addMsg("你的职业不能使用！");
										}
										else if (gameworld_user.grade >= ro_.getLimitUseLevel())
										{
											gameWorld.changeGoodsPosInUI = pos;
											gameWorld.changeGoodsPos = pos;
											gameWorld.sendChangeOutFit(pos, (byte) 0);
										}
										else
										{
											gameWorld.alertManager.addMsg("等级不够！");
										}
									}
									viewStateOfDialog = 0;
								}
								else if (menuIndex == 1)
								{
									// 升级
									viewStateOfDialog = 10;
									this.menu = null;
									byte flag = getItemType(ui.focus);
									byte id = getItemBlockId(ui.focus, pos);

									// 进入升级的第一个界面。
									startShengJiZhuangBei((RoleOutfit) rg, flag, id);
								}
								else if (menuIndex == 2)
								{
									// 强化
									viewStateOfDialog = 11;
									startRefing();
								}
								else if (menuIndex == 3)
								{
									// 熔化
									startMeltingVerify();
								}
								else if (menuIndex == 4)
								{
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;

								}
								else if (menuIndex == 5)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 6)
								{
									// 整理背包
									doDown = true;
								}
							}
						}
						else
							if (preType == 3)
							{
								if (menuIndex == 0)
								{
									ug.state = 0;
									ug.stateIndex = pos;
									actionGoodType = 0;
									actionGoodPos = pos;
									viewStateOfDialog = 0;
								}
								if (menuIndex == 1)
								{
									ug.state = 1;
									ug.stateIndex = pos;
									actionGoodType = 1;
									actionGoodPos = pos;
									// State 9 reads the split count from the input box.
									// chatContent is cleared so an old value is not sent.
									viewStateOfDialog = 9;

									chatContent = "";
									setInput(2, true);

								}

								else if (menuIndex == 2)
								{
									gameWorld.sendNpcFunctionMatialUpGradeDetialMessage(pos);
								}
								else if (menuIndex == 3)
								{
									viewStateOfDialog = 4;
								}
								else if (menuIndex == 4)
								{
									doDown = true;
								}
							}
							else
								if (preType == 5)
								{
									if (menuIndex == 0)
									{
										if (preType == 2)
										{
											if (gameworld_user.grade >= rg.getLimitUseLevel() && rg.isJobCanUse())
											{
												gameWorld.changeGoodsPos = pos;

												gameWorld.sendheroUseMedicamentMessage(pos, rg.getId());

											}
											else
												if (!rg.isJobCanUse())
												{
													gameWorld.alertManager.addMsg("你的职业不能使用！");
												}
												else
												{
													gameWorld.alertManager.addMsg("等级不够！");
												}
										}
										else
											if (preType == 4)
											{
												if (((RoleQuestGood) rg).getQuestId() >= 0)
												{
													if (!gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) rg).getQuestId()))
													{
														gameWorld.changeGoodsPos = pos;
														gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) rg).getQuestId(),
																(byte) (-1));
														gameWorld.selectMissionId = ((RoleQuestGood) rg).getQuestId();

														viewStateOfDialog = 0;
													}
													else
													{
														gameWorld.alertManager.addMsg("已经触发过任务！");
													}
												}
												else
												{
													gameWorld.alertManager.addMsg("不能使用！");
												}
											}
											else
												if (preType == 5)
												{
													RoleMisc rm = (RoleMisc) rg;
													gameWorld.changeGoodsPos = pos;
													if (rm.testCanUse(gameworld_user.grade))
													{
														// A misc item with sub type 25 passes the use check
														// but sends no use message from here.
														if (rm.getSubType0() != 25)
														{
															gameWorld.sendUseMiscMessage(
																	gameWorld.scene.choicedSpriteType,
																	gameWorld.scene.choicedSpriteId, pos, (byte) 0, -1);

														}
													}
													else
													{
														if (!rg.isJobCanUse())
														{
															gameWorld.alertManager.addMsg("不能使用！");
														}
														else
														{
															gameWorld.alertManager.addMsg("等级不够！");
														}
													}
												}
										viewStateOfDialog = 0;

									}
									else if (menuIndex == 1)
									{
										ug.state = 0;
										ug.stateIndex = pos;
										actionGoodType = 0;
										actionGoodPos = pos;
										viewStateOfDialog = 0;
									}
									else if (menuIndex == 2)
									{
										ug.state = 1;
										ug.stateIndex = pos;
										actionGoodType = 1;
										actionGoodPos = pos;
										viewStateOfDialog = 9;
										chatContent = "";
										setInput(2, true);
									}
									else if (menuIndex == 3)
									{
										viewStateOfDialog = 4;
									}
									else if (menuIndex == 4)
									{
										// 整理背包
										doDown = true;
									}
									else if (menuIndex == 5)
									{
										UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
										UI_GoodsBox ug2 = upl.getUI_Goods(0);

										byte type = ug2.getIndexGood().getType();
										byte subType = ug2.getIndexGood().getSubType0();

										ShiZhuangCiXiuSet.getInstance().shiZhuangName = ug2.getIndexGood().getName();
										ShiZhuangCiXiuSet.getInstance().shiZhuangId = ug2.getIndexGood().getIconId();
										ShiZhuangCiXiuSet.getInstance().shiZhuangIndex = ug2.getIndex();
										if (type == 4
												&& subType == 17)
										{
											// Only costumes of type 4, sub type 17 open state 119.
											// For other items the costume fields are set but the
											// state does not change.
											viewStateOfDialog = 119;
											ShiZhuangCiXiuSet.getInstance().send_SHIZHUANG_VIEW(
													ShiZhuangCiXiuSet.getInstance().shiZhuangIndex);
										}
									}
								}
								else
								{
									if (menuIndex == 0)
									{
										if (preType == 2)
										{
											if (gameworld_user.grade >= rg.getLimitUseLevel() && rg.isJobCanUse())
											{
												gameWorld.changeGoodsPos = pos;

												gameWorld.sendheroUseMedicamentMessage(pos, rg.getId());

											}
											else
												if (!rg.isJobCanUse())
												{
													gameWorld.alertManager.addMsg("你的职业不能使用！");
												}
												else
												{
													gameWorld.alertManager.addMsg("等级不够！");
												}
										}
										else
											if (preType == 4)
											{
												if (((RoleQuestGood) rg).getQuestId() >= 0)
												{
													if (!gameWorld.roleQuestList.isHaveRoleQuest(((RoleQuestGood) rg).getQuestId()))
													{
														gameWorld.changeGoodsPos = pos;
														gameWorld.sendGetNpcMissionDesMessage(-1, ((RoleQuestGood) rg).getQuestId(),
																(byte) (-1));
														gameWorld.selectMissionId = ((RoleQuestGood) rg).getQuestId();

														viewStateOfDialog = 0;
													}
													else
													{
														gameWorld.alertManager.addMsg("已经触发过任务！");
													}
												}
												else
												{
													gameWorld.alertManager.addMsg("不能使用！");
												}
											}
											else
												if (preType == 5)
												{
													RoleMisc rm = (RoleMisc) rg;
													gameWorld.changeGoodsPos = pos;
													if (rm.testCanUse(gameworld_user.grade))
													{
														if (rm.getSubType0() != 25)
														{
															gameWorld.sendUseMiscMessage(
																	gameWorld.scene.choicedSpriteType,
																	gameWorld.scene.choicedSpriteId, pos, (byte) 0, -1);

														}
													}
													else
													{
														if (!rg.isJobCanUse())
														{
															gameWorld.alertManager.addMsg("不能使用！");
														}
														else
														{
															gameWorld.alertManager.addMsg("等级不够！");
														}
													}
												}
										viewStateOfDialog = 0;

									}
									else if (menuIndex == 1)
									{
										ug.state = 0;
										ug.stateIndex = pos;
										actionGoodType = 0;
										actionGoodPos = pos;
										viewStateOfDialog = 0;
									}
									else if (menuIndex == 2)
									{
										ug.state = 1;
										ug.stateIndex = pos;
										actionGoodType = 1;
										actionGoodPos = pos;
										viewStateOfDialog = 9;
										chatContent = "";
										setInput(2, true);
									}
									else if (menuIndex == 3)
									{
										viewStateOfDialog = 4;
									}
									else if (menuIndex == 4)
									{
										// 整理背包
										doDown = true;
									}
								}
						// Sorting closes the menu, and the page id is turned into a pack index the
						// same way, e.g. page 3 -> 2.
						if (doDown)
						{
							menu = null;
							viewStateOfDialog = 0;
							gameWorld.sendROLE_GOODS_SORT_MESSAGE((byte) (preType - 1));
						}
					}
				}
				// The command is cleared so that the same choice is not run again on the next key.
				if (menu != null)
				{
					menu.clearCommand();
				}
			}
			else
				if (viewStateOfDialog == 3)// 身上的RoleEquipBar
				{
					UI_GoodsBox ug = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
					byte pos = ug.getIndex();
					if (keyCode == -6 || keyCode == -5)
					{
						gameWorld.changeGoodsPosInUI = pos;
						// The UI index is mapped to an equip position before the take-off request.
						byte temPostion = EQUE_POST_MAP[gameWorld.changeGoodsPosInUI];
						gameWorld.changeGoodsPos = temPostion;
						gameWorld.sendChangeOutFit(temPostion, (byte) 1);
						viewStateOfDialog = 0;
					}
					else if (keyCode == -7)
					{
						viewStateOfDialog = 0;
					}
				}
				else
					if (viewStateOfDialog == 4)// 删除确认
					{
						UI_Super preUI_Super = ui.getUI(ui.focus);

						UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
						UI_GoodsBox ug = upl.getUI_Goods(0);
						byte pos = ug.getIndex();

						if (keyCode == -6 || keyCode == -5)
						{
							// changeGoodsPos is recorded only for page 1. Deleting sends the
							// multi-selected index of the box.
							if (preUI_Super.id == 1)
							{
								gameWorld.changeGoodsPos = pos;
							}
							gameWorld.sendDeletGoodsFromPack(
									(byte) (preUI_Super.id - 1),
									ug.getMultiSelectedIndex(), (byte) 0);
							viewStateOfDialog = 0;
						}
						else if (keyCode == -7)
						{
							viewStateOfDialog = 0;
						}
					}
					else
						if (viewStateOfDialog == 5) // 装备栏
						{
							menu.keyEvent(keyCode);
							byte menuIndex = menu.getCommand();
							if (menuIndex != -1)
							{
								if (menuIndex == -2)
								{
									menu = null;
									viewStateOfDialog = 0;
								}
								else
								{

									String name = getUI_GoodsBox(ui.focus).getIndexGood().getName();
									if (ShenQi.getInstance().isShenQi(name))
									{
										if (menuIndex == 0)
										{
											// 脱下来
											viewStateOfDialog = 3;
										}

										else if (menuIndex == 1)
										{
											// 升级
											viewStateOfDialog = 10;
											this.menu = null;
											UI_GoodsBox ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											byte pos = ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, pos);

											// 进入升级的第一个界面。
											startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag, id);
										}
										else if (menuIndex == 2)
										{

											// 强化
											viewStateOfDialog = 11;
											startRefing();
										}
										else if (menuIndex == 3)
										{
											// 熔化

											startMeltingVerify();
										}
										else if (menuIndex == 4)
										{
											gameWorld.alertManager.addMsg("请将装备卸下后再尝试");
										}
									}
									else
									{
										if (menuIndex == 0)
										{
											viewStateOfDialog = 3;
										}

										else if (menuIndex == 1)
										{
											// 升级
											viewStateOfDialog = 10;
											this.menu = null;
											UI_GoodsBox ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											byte pos = ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, pos);

											// 进入升级的第一个界面。
											startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag, id);
										}
										else if (menuIndex == 2)
										{

											// 强化
											viewStateOfDialog = 11;
											startRefing();
										}
										else if (menuIndex == 3)
										{
											// 熔化

											startMeltingVerify();
										}
									}
								}
							}

						}
						else
							if (viewStateOfDialog == 7)// 文韬武略界面
							{
								if (pressedIntroOfEquipOrSkill())
								{
									return;
								}
								if (viewStateOfDialogL2 == 0)// 文韬武略选择界面
								{
									if (keyCode == -1)
									{
										// The tag text scrolls one page of tagLineNum lines at a
										// time. Paging past the end moves focus into the reward
										// list, but only if wenAndWu[1] (the reward count) is
										// above 0.
										if (gameWorld.tagStr.tagStartIndex > 0)
											gameWorld.tagStr.tagStartIndex -= tagLineNum;
									}
									else if (keyCode == -2)
									{
										if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine())
											gameWorld.tagStr.tagStartIndex += tagLineNum;
										else
											if (gameWorld.wenAndWu[1] > 0)
												viewStateOfDialogL2 = 1;
									}
								}
								else
									if (viewStateOfDialogL2 == 1)// 任务奖励的第二级焦点界面
									{
										if (keyCode == -1)
										{
											// Moving up from the first reward returns focus to the
											// text.
											if (focusOfDialogL3 > 0)
												focusOfDialogL3--;
											else
												viewStateOfDialogL2 = 0;
										}
										else if (keyCode == -2)
										{
											if (focusOfDialogL3 < gameWorld.wenAndWu[1] - 1)
												focusOfDialogL3++;
										}
										else if (keyCode == GameCanvas.KEY_NUM0)
										{
											// wenAndWu[0] is an offset into the reward arrays. For
											// example, focus 2 with offset 3 reads row 5. Each row
											// must have at least 8 columns, since indexes 0, 1, 2,
											// 4, 6 and 7 are read.
											int temFoL3 = focusOfDialogL3 + gameWorld.wenAndWu[0];
											int[][] renWuJiangLi = gameWorld.renWuJiangLiInt;
											gameWorld.sendGoodsDetailMessage((byte) 4, (byte) renWuJiangLi[temFoL3][0],
													renWuJiangLi[temFoL3][1]);
											gameWorld.questGoodsShowIntroType = (byte) renWuJiangLi[temFoL3][0];
											gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[temFoL3];
											gameWorld.questGoodsShowIntroColor = renWuJiangLi[temFoL3][4];
											gameWorld.questGoodsShowIntroIconId = renWuJiangLi[temFoL3][2];
											gameWorld.questGoodsShowlimitLevel = (short) (renWuJiangLi[temFoL3][7]);
											// A bind flag is true only when column 6 is exactly 1.
											gameWorld.questGoodsShowBind = renWuJiangLi[temFoL3][6] == 1 ? true
													: false;
										}
									}
								if (keyCode == -6 || keyCode == -5)
								{
									if (gameWorld.getOrGiveMission == 2)
									{
										gameWorld.sendGetMissionMessage(gameWorld.selectMissionId);
									}
								}
								else if (keyCode == -7)
								{
									viewStateOfDialog = 0;
									focusOfDialogL3 = 0;
									focusOfDialogL2 = 0;
									viewStateOfDialogL2 = 0;
								}
							}
							else
								if (viewStateOfDialog == 8)
								{
									if (keyCode == -6 || keyCode == -5)
									{
										gameWorld.sendUseMiscMessage(
												gameWorld.scene.choicedSpriteType,
												gameWorld.scene.choicedSpriteId,
												(byte) (pageOfDialog + focusOfDialog * 5), (byte) (1), -1);
										viewStateOfDialog = 0;
										focusOfDialogL3 = 0;
										focusOfDialogL2 = 0;
										viewStateOfDialogL2 = 0;
									}
									else if (keyCode == -7)
									{
										viewStateOfDialog = 0;
										focusOfDialogL3 = 0;
										focusOfDialogL2 = 0;
										viewStateOfDialogL2 = 0;
									}
								}
								else
									if (viewStateOfDialog == 9)// 输入框
									{
										UI_PageLable upl = (UI_PageLable) getUI_PageLable(ui.focus);
										UI_GoodsBox ug = upl.getUI_Goods(0);
										if (keyCode == -6 || keyCode == -5)
										{
											// The empty check has to come first. Byte.parseByte
											// throws NumberFormatException for empty or
											// non-numeric text, and for values outside -128..127.
											if (chatContent.equals(""))
											{
												gameWorld.alertManager.addMsg("请输入拆分出的个数");
											}
											else
											{
												if (Byte.parseByte(chatContent) <= 0)
												{
													gameWorld.alertManager.addMsg("输入数量非法");
												}
												else
												{
													gameWorld.sendActionToGoods((byte) (upl.id - 1), actionGoodType,
															(byte) (actionGoodPos), Byte.parseByte(chatContent));
													actionGoodType = -1;
													viewStateOfDialog = 0;
													ug.state = -1;
												}
											}
										}
										else if (keyCode == -7)
										{
											actionGoodType = -1;
											viewStateOfDialog = 0;
											ug.state = -1;
										}
										else
										{
											// Keys other than confirm and back are passed on as
											// text input.
											inputText.onKeyInput(keyCode);
										}

									}
									else
										if (viewStateOfDialog == 10)// 升级
										{
											UI_GoodsBox ub;
											if (ui.focus == 0)
											{
												ub = (UI_GoodsBox) getUI_GoodsBox(ui.focus);
											}
											else
											{
												ub = ((UI_PageLable) getUI_PageLable(ui.focus)).getUI_Goods(0);
											}

											// The return value is discarded. The index is read
											// again on the next line.
											ub.getIndex();
											byte flag = getItemType(ui.focus);
											byte id = getItemBlockId(ui.focus, ub.getIndex());

											if (viewStateOfDialogL3 != 0)
											{
												// 升级提示框
												pressedOnAlertShengJiZhuangBei(ub.getIndexGood(), flag, id);
											}
											else
											{
												if (viewStateOfDialogL2 == 0)
												{
													// If the upgrade menu handled the key, this returns
													// at once. The dialog closes only when that handling
													// dropped the menu.
													if (pressedOnMenuShengJiZhuangBei(flag, id))
													{
														if (menu == null)
														{
															viewStateOfDialog = 0;
														}
														return;
													}
													else
													{
														if (keyCode == -6
																|| keyCode == -5)
														{
															startShengJiZhuangBei((RoleOutfit) ub.getIndexGood(), flag,
																	id);
															// 进入升级的第一个界面。
														}
														else if (keyCode == -7)
														{
															viewStateOfDialog = 0;
														}
														// Any pending UI action is cleared so that the key
														// is not also acted on by the page.
														if (ui != null)
															ui.clearAction();
													}
												}
												else
												{

													pressedShengJiZhuangBei();
												}
											}
										}
										// 强化
										else
											if (viewStateOfDialog == 11)
											{
												if (viewStateOfDialogL2 == 0)
												{
													if (keyCode == -7)
													{
														viewStateOfDialog = 0;
														return;
													}
												}
												else
												{
													pressedRefining();
												}
											}
											else
												if (viewStateOfDialog == 12)
												{ // 合成
													pressedMatetrial(((UI_GoodsBox) (((UI_PageLable) getUI_PageLable(ui.focus))
															.getUI_Goods(0))).getIndex());
												}
												else
													if (viewStateOfDialog == 13)
													{ // 合成
														pressedOfRoleOutFitFusionChooseList();
													}
													else
														if (viewStateOfDialog == 14)
														{ // 合成
															pressedOfRoleOutFitFusionPreview();
														}
														else
															if (viewStateOfDialog == 119)
															{
																ShiZhuangCiXiuSet.getInstance().keyEvent(keyCode,
																		viewStateOfDialog);
															}
															else {
																// Every state not matched above, including 127,
																// belongs to ShenQi.
																ShenQi.getInstance().keyEvent(keyCode, viewStateOfDialog);
															}

	}



    /**
     * Key handling for the goods purchase dialog. State 0 browses the goods list, state 1 edits
     * the quantity to buy; the quantity lives in chatContent as text.
     */
    private void pressedOfDialogPayGoods() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        UI_GoodsBox ub = getUI_GoodsBox(ui.focus);//获得是哪个背包格子对象
        byte i = ub.getIndex();//获得列表位置
        RoleGoods goods = ub.getIndexGood();//获得物品对象
        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            // The key event can move the focus to another box, so the box, its index and its goods
            // are read again after it rather than using the values taken above.
            ub = getUI_GoodsBox(ui.focus);
            i = ub.getIndex();//获得列表位置
            goods = ub.getIndexGood();//获得物品对象
            if (ui.actionType == 1) {
                shopPage = 0;
                shopPageMax = 0;
                // Goods data is released both before and after the state change, so whatever
                // setState does with it, nothing is left over when the dialog closes.
                gameWorld.releaseGoodsPay();
                // Where the purchase list came from decides where to return: state 18 when
                // npcOrMenuPay is 0, state 3 otherwise.
                if (gameWorld.npcOrMenuPay == (byte) 0) {
                    setState((short) 18, true);
                } else {
                    setState((short) 3, false);
                }
                gameWorld.releaseGoodsPay();

            } else {
                if (ui.focus == 0) {
                    gameWorld.PayGoodsSelected = i;
                    ub.position[i] = gameWorld.goodsPay[i].getGoods().getName();
                    switch (keyCode) {
                        case Canvas.KEY_NUM0:
                            gameWorld.sendGoodPayDetaillMessage(gameWorld.PayGoodsMenuId, goods.getId());
                            gameWorld.questGoodsShowIntroName = goods.getUpGradeName();
                            gameWorld.questGoodsShowIntroIconId = goods.getIconId();
                            gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
                            gameWorld.questGoodsShowBind = goods.isBinded();
                            gameWorld.questGoodsShowIntroColor = goods.getColor();
                            break;
                        case -5:
                        case -6:// 确定
                            viewStateOfDialog = 1;
                            // The quantity starts at 1, and isInputNumOnce makes the first digit
                            // typed replace that default instead of being appended to it.
                            chatContent = 1 + "";
                            inputText.setText("1");
                            setInput(3, true);
                            isInputNumOnce = true;
                            break;
                        case -1:
                            // Page up only when the focused row is in the first block of ten
                            // (index 0 to 9) and a previous page exists, e.g. row 7 on page 2 asks
                            // the server for page 1.
                            if (i / 10 == 0 && shopPage > 0) {
                                shopPage--;
                                gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                return;
                            }
                            break;
                        case -2:
                            // Page down only when the focused row is in the last block of ten rows
                            // and the server reports another page; the new page is requested and
                            // this key press ends here.
                            if (i / 10 == (gameWorld.goodsPay.length - 1) / 10 && shopPage + 1 < shopPageMax) {
                                shopPage++;
                                gameWorld.sendGetGoodsPayMessage(gameWorld.PayGoodsMenuId, (byte) shopPage);
                                return;
                            }
                            break;
                    }

                } else {
                    if (keyCode == Canvas.KEY_NUM0)
                        pressedFunctionPackKeyLAndKey0(gameWorld.bagType, i, (byte) -1, (byte) -1, true);
                }

                if (ui != null) ui.clearAction();
            }

        } else if (viewStateOfDialog == 1) {
            if (keyCode == -6 || keyCode == -5)// 确定
            {
                if (focusOfDialogL2 == 0) {
                    // An empty input or a plain "0" is refused before parsing, so no purchase
                    // message is sent for zero goods.
                    if (UtilString.empty(chatContent) || chatContent.equals("0"))
                        gameWorld.alertManager.addMsg("请输入购买数量");
                    else {
                        // getnum is checked as a second guard; only when it is nonzero is
                        // chatContent parsed with Integer.parseInt and sent.
                        if (getnum() != 0) {
                            gameWorld.sendPayForGoodsPayMessage(Integer.parseInt(chatContent), goods.getId());
                            viewStateOfDialog = 0;
                        } else  gameWorld.alertManager.addMsg("请输入购买数量");
                    }
                }

            } else if (keyCode == -7) {// 返回
                viewStateOfDialog = 0;
                clearInput();

            } else {
                // First digit after opening the input: clear the preset "1" and then feed the key,
                // so typing 5 gives "5" and not "15". Keys other than digits are ignored until
                // then.
                if (isInputNumOnce) {
                    if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
                        chatContent = "";
                        inputText.setText("");
                        isInputNumOnce = false;
                        inputText.onKeyInput(keyCode);
                    }
                } else {
                    inputText.onKeyInput(keyCode);    //其它的用默认的编辑方式
                }
            }
        } else if (viewStateOfDialog == 2) {
        }
    }

   //   属性dialog
    private void pressedOfDialogPlayerAtrribute() {
        if (pageOfDialog < 4) {
            if (showIntro) {//二级界面
                if (pageOfDialog == 2) { // 人物属性的二级界面
                    pressedOfDialogPlayerPrestige();
                } else {
                    releaseNpc();//释放属性介绍界面的物品界面
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                }
            } else {//主界面 点击item的操作
                if (this.ui != null) {
                    this.ui.keyEvent(keyCode);
                    pageOfDialog = this.ui.focus;
                    UI_PageLable page = getUI_PageLable(pageOfDialog);
                    GameUI gu = page.gu;
                    if (pageOfDialog == 0 || pageOfDialog == attributeMenu.length - 1) {
                        if (this.ui.focus == 0) {
                            // Last selectable row on the first page: the base attribute rows minus
                            // one, plus any added property types. For example 10 base rows and 3
                            // added types give len 12.
                            byte len = (byte) (gameWorld.atrrbuiteStringBase.length - 1);
                            if (gameWorld.RolePropertyAddedType[0] != null)
                                len += (byte) gameWorld.RolePropertyAddedType[0].length;
                            if (page.selfFocus) {
                                if (keyCode == -1 || keyCode == -2) {
                                    page.selfFocus = false;
                                    // Moving down from the page tab enters the list at row 0;
                                    // moving up enters it at the last row, len.
                                    focusOfDialogL2 = (byte) (keyCode == -2 ? 0 : len);
                                }
                            } else {
                                if (keyCode == -1) {
                                    if (focusOfDialogL2 >= 0)
                                        --focusOfDialogL2;
                                    // Going above row 0 hands focus back to the page tab, with -1
                                    // meaning no row is selected.
                                    if (focusOfDialogL2 < 0) {
                                        page.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == -2) {
                                    if (focusOfDialogL2 <= len)
                                        ++focusOfDialogL2;
                                    // Going past row len wraps focus back to the page tab in the
                                    // same way.
                                    if (focusOfDialogL2 > len) {
                                        page.selfFocus = true;
                                        focusOfDialogL2 = -1;
                                    }
                                } else if (keyCode == Canvas.KEY_NUM0) {
                                    gameWorld.sendAtrrbuiteDesc(this.ui.focus, focusOfDialogL2);
                                }
                            }
                        }
                    } else if (page.selfFocus) {
                        focusOfDialogL2 = -1;
                    } else {
                        gameWorld.questGoodsShowIntroName = page.getLable();
                        if (pageOfDialog == 1 || pageOfDialog == 3) {
                            UI_List list = (UI_List) gu.getUI((byte) 0);
                            if (keyCode == Canvas.KEY_NUM0) {
                                gameWorld.sendAtrrbuiteDesc(this.ui.focus, (byte) list.GetCommand());
                            }
                        } else if (pageOfDialog == 2) {
                            UI_Tree tree = (UI_Tree) gu.getUI(gu.focus);
                            if (keyCode == Canvas.KEY_NUM0 && tree.getCurrentListItem() > -1) {
                                // messegeId is indexed by the tree's title and then its list item;
                                // the check above keeps a negative item index out of this lookup.
                                short mid = gameWorld.messegeId[tree.getCurrentTitle()][tree.getCurrentListItem()];
                                gameWorld.sendWorldAtrrbuiteDesc(mid);
                            }
                        }
                    }

                    // On page 2 the confirm key belongs to the tree view, so only the back key
                    // closes the dialog from that page.
                    if (keyCode == -7 || (keyCode == -6 && pageOfDialog != 2)) {// 返回
                        AtrributeFlash = null;
                        setState(PreState, false);
                    }
                }
            }
        } else {
            if (pressedIntroOfEquipOrSkill()) return;
            this.ui.keyEvent(keyCode);
            pageOfDialog = this.ui.focus;
            if (pageOfDialog == 4) {
                pressedOfDialogBufList();
            }
        }
    }

    /**
     * Player list dialog. State 0 picks a player, state 1 shows the action menu for that player,
     * state 3 shows the ride submenu. focusOfDialog holds the picked player's index into the name
     * and id arrays.
     */
    private void pressedOfDialogPlayerList() {
        if (gameWorld.playerListName != null) {
            if (viewStateOfDialog == 0) {
                if (ui2 != null) ui2.keyEvent(keyCode);

                if (keyCode == -6 || keyCode == -5) {// 已选对象的操作菜单

                    // The ride entry is appended after the fixed player actions, so it always
                    // lands at index playerActionMenu.length, which is the branch 8 below.
                    String menuStrings[] = new String[playerActionMenu.length + 1];
                    System.arraycopy(playerActionMenu, 0, menuStrings, 0, playerActionMenu.length);
                    menuStrings[playerActionMenu.length] = rideString;

                    menu = new UI_Menu(menuStrings);
                    if (ui2 != null) focusOfDialog = (byte) ((UI_List) ui2.getAction()).GetCommand();

                    viewStateOfDialog = 1;
                } else if (keyCode == -7) {// 返回
                    gameWorld.clearPlayerList();
                    setState(PreState, true);
                }
            } else if (viewStateOfDialog == 1) {// 处理已选对象的操作菜单
                menu.keyEvent(keyCode);
                focusOfDialogL2 = menu.getCommand();

                // A menu command of -1 means nothing was chosen yet and -2 means back.
                if (focusOfDialogL2 != -1) {
                    if (focusOfDialogL2 == -2) viewStateOfDialog = 0;
                    else {
                        String playerListName[] = gameWorld.playerListName;
                        int playerListIntID[] = gameWorld.playerListIntID;

                        if (focusOfDialogL2 == 0) {
                            setChatPrivate(playerListName[focusOfDialog]);
                            sprite_id = playerListIntID[focusOfDialog];
                        } else if (focusOfDialogL2 == 1) {
                            gameWorld.sendQuestTradeMessage(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 2) {
                            RoleInfoView.getInstance().lockAndInit(playerListName[focusOfDialog], playerListIntID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 3) {
                            gameWorld.sendAddFriendMessage(true, playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 4) {
                            gameWorld.sendAddPlayerInTeamMessage(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 5) {
                            gameWorld.clan.send_INVITE_Message(playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 6) {
                            gameWorld.sendFightForceAttackMessage(playerListIntID[focusOfDialog]);
                        } else if (focusOfDialogL2 == 7) {
                            gameWorld.sendAddBlackListMessage(true, playerListName[focusOfDialog]);
                        } else if (focusOfDialogL2 == 8) {
                            // 坐骑
                            menu2 = new UI_Menu(rideFunctionMenuStrings);
                            viewStateOfDialog = 3;
                            // Return before the shared reset so the menu stays in state 3 and the
                            // ride submenu stays up.
                            return;
                        }
                        viewStateOfDialog = 0;
                    }
                }
                // The command is cleared so a choice made once is not acted on again on the next
                // key press.
                if (menu != null) menu.clearCommand();
            } else if (viewStateOfDialog == 3) {// 处理已选对象的坐骑菜单
                menu2.keyEvent(keyCode);
                byte command = menu2.getCommand();
                if (command != -1) {
                    if (command == -2) {//返回
                        viewStateOfDialog = 0;
                    } else {
                        // A ride request goes to the picked player by id; the list is then cleared
                        // and the screen moves to state 10.
                        gameWorld.sendApplyRideMessage((byte) -1, command, gameWorld.playerListIntID[focusOfDialog]);
                        gameWorld.clearPlayerList();
                        setState((short) 10, true);
                        return;
                    }
                }
                menu2.clearCommand();
            }
        } else if (keyCode == -7) {// 返回
            gameWorld.clearPlayerList();
            setState((short) 11, false);
        }
    }
    //声望dialog
    private void pressedOfDialogPlayerPrestige() {
        if (menu != null) {
            menu.keyEvent(keyCode);
            byte i = menu.getCommand();
            switch (i) {
                case -2:
                    menu = null;
                    gameWorld.attrOpenBack = false;
                    gameWorld.attrOpenNpc = false;
                    break;
                default:
                    if (i >= 0) {
                        menu = null;
                        // The menu index picks matching entries from npcFlag, npcFunctionId and
                        // npcId, so these arrays must line up with npcName.
                        gameWorld.sendNpcFunctionTradeListMessage1(
                            gameWorld.npcFlag[i],
                            gameWorld.npcFunctionId[i],
                            gameWorld.npcId[i]);
                    }
                    break;
            }
        } else {
            switch (keyCode) {
                case -6:// 确定
                case -5:
                case Canvas.KEY_NUM0:
                    if (gameWorld.npcName != null) {
                        if (gameWorld.npcName.length > 0) {
                            if (gameWorld.npcName.length < 2) {
                                gameWorld.sendNpcFunctionTradeListMessage1(gameWorld.npcFlag[0], gameWorld.npcFunctionId[0], gameWorld.npcId[0]);
                            } else {
                                menu = new UI_Menu(gameWorld.npcName);
                            }
                        } else gameWorld.alertManager.addMsg("没有合适的声望商店");
                    }
                    break;
                default:
                    showIntro = false;
                    gameWorld.AtrrbuiteDetail = null;
                    break;
            }

        }

    }

    /**
     * Trade dialog. Focus 0 and 1 are the two trade boxes, 2 and up are pack pages, 10 is the
     * money entry and 11 is the trade button. viewStateOfDialog: 0 browse, 1 cancel confirm, 2
     * item menu, 3 quantity entry, 4 closing confirm, 5 delete confirm.
     */
    private void pressedOfDialogPlayerTrade() {
        if (pressedIntroOfEquipOrSkill()) return;

        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            byte focus = this.ui.focus;
            if (ui.isSwitchToPageLable()) {
                // Pack page labels start at focus 2, so the pack number is focus minus 2.
                getPackIcon((byte) (ui.focus - 2));
            }

            if (keyCode == Canvas.KEY_NUM0) {// 查看物品
                if (focus < 2) {
                    if (getUI_GoodsBox(focus) != null) {
                        UI_GoodsBox gbox = getUI_GoodsBox(focus);
                        byte i = gbox.getIndex();//获得列表索引
                        if (gbox.getIndexGood() != null)
                            gameWorld.sendGoodsDetailMessage((byte) 8, focus, i);
                    }
                } else {
                    if (getUI_PageLable(focus).selfFocus) {
                        return;
                    }
                    if (getUI_GoodsBoxInPageLabel(focus, 0) != null) {
                        UI_GoodsBox gbox = getUI_GoodsBoxInPageLabel(focus, 0);
                        byte i = gbox.getIndex();//获得列表索引
                        if (gbox.getIndexGood() != null)
                            gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (focus - 2), i);
                    }
                }
            }
            if (keyCode == -6 || keyCode == -5) {// 确定
                if (focus == 10) {
                    // Once the trade has been confirmed, the money entry and the trade button do
                    // nothing.
                    if (!gameWorld.tradeConfirm) {
                        formcont = null;
                        formcont = new FormContr("输入", this, 28);
                        GameCanvasController.getInstance().setCurrent(formcont);
                    }
                } else if (focus == 0) {
                    viewStateOfDialog = 2;
                    menu = new UI_Menu(tradeBlockMenu);
                } else if (focus == 11) {
                    if (!gameWorld.tradeConfirm) {
                        gameWorld.sendTradeMessage(true);
                        viewStateOfDialog = 0;
                    }
                    ui.setFocus(ui.prefocus);
                } else if (focus > 1 && !getUI_PageLable(focus).selfFocus) {
                    UI_GoodsBox gbox1 = getUI_GoodsBoxInPageLabel(focus, 0);
                    // An empty or disabled slot gets only the confirm entry, so the add entry can
                    // never be picked for it.
                    if (gbox1.getIndexGood() != null
                        && !gbox1.getDisable(gbox1.getIndex()))
                        menu = new UI_Menu(tradePackMenu);
                    else
                        menu = new UI_Menu(new String[]{"确认交易"});
                    viewStateOfDialog = 2;
                }
            } else if (keyCode == -7) viewStateOfDialog = 1;
        } else if (viewStateOfDialog == 1) {
            if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == -6 || keyCode == -5) {//确认 返回
                gameWorld.sendTradeMessage(false);
            }
        } else if (viewStateOfDialog == 2) {//交易一件物品
            menu.keyEvent(keyCode);
            byte command = menu.getCommand();
            if (ui.focus < 2) {
                UI_GoodsBox gbox = getUI_GoodsBox(ui.focus);
                switch (command) {
                    case -2:
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 0://发起交易
                        if (!gameWorld.tradeConfirm) {
                            gameWorld.sendTradeMessage(true);
                            viewStateOfDialog = 0;
                        }
                        break;
                    case 1://删除此项
                        gameWorld.sendDeletTradeGoodsMessage(false, gbox.getIndex());
                        gameWorld.roleTrade.clearTradeOne(gbox.getIndex());
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 2://清空交易
                        gameWorld.sendDeletTradeGoodsMessage(true, (byte) 0);
                        gameWorld.roleTrade.clearTradeAll();
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                }
            } else {
                switch (command) {
                    case -2:
                        viewStateOfDialog = 0;
                        menu = null;
                        break;
                    case 0:
                        if (!gameWorld.tradeConfirm) {
                            gameWorld.sendTradeMessage(true);
                            viewStateOfDialog = 0;
                        }
                        break;
                    case 1://删除此项
                        viewStateOfDialog = 5;
                        break;
                    case 2://添加此项
                        goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                        byte index = goodsBox4trade.getIndex();
                        RoleGoods goods = goodsBox4trade.getIndexGood();
                        short num = (short) goodsBox4trade.getNum();

                        // Bound goods are refused before any quantity is asked for.
                        if (goods.isBinded()) {
                            gameWorld.alertManager.addMsg("绑定物品不能交易");
                            break;
                        }

                        chatContent = Integer.toString(num);
                        // A stack of more than one asks for a quantity, prefilled with the full
                        // stack size. A single item is sent straight away with count 1.
                        if (num > 1) {
                            setInput(2, true);
                            viewStateOfDialog = 3;
                        } else {
                            gameWorld.sendTradeCheckMessage(goods.getType(), (byte) index,
                                gameWorld.roleTrade.tradeGoodsMoney, true, (byte) 1);
                            viewStateOfDialog = 0;
                        }
                        menu = null;
                        break;
                }
            }
        } else if (viewStateOfDialog == 3) {
            if (keyCode == -6 || keyCode == -5) {// 确定
                if (UtilString.empty(chatContent)) {
                    gameWorld.alertManager.addMsg("请输入物品放入交易栏的个数");
                } else {
                    // Byte.parseByte throws for input over 127 or for text that is not a number;
                    // zero and negative values are rejected below with a message.
                    byte num = Byte.parseByte(chatContent);
                    if (num > 0) {
                        goodsBox4trade = getUI_GoodsBoxInPageLabel(ui.focus, 0);
                        byte index = goodsBox4trade.getIndex();
                        RoleGoods goods = goodsBox4trade.getIndexGood();
                        gameWorld.sendTradeCheckMessage(goods.getType(), (byte) index,
                            gameWorld.roleTrade.tradeGoodsMoney, true, (byte) num);
                        viewStateOfDialog = 0;
                    } else gameWorld.alertManager.addMsg("输入数量非法");
                }
            }
            // Every key except back, confirm included, is also passed on to the text input.
            if (keyCode == -7) viewStateOfDialog = 0;
            else {
                inputText.onKeyInput(keyCode);
            }
        } else if (viewStateOfDialog == 4) {
            if (keyCode == -7) {
                gameWorld.sendTradeMessage(false);
            } else if (keyCode == -5 || keyCode == -6) {
                viewStateOfDialog = 0;
            }
        } else if (viewStateOfDialog == 5) {
            if (keyCode == -7) {
                viewStateOfDialog = 0;
            } else if (keyCode == -5 || keyCode == -6) {
                byte focus1 = this.ui.focus;
                UI_GoodsBox ubox = getUI_GoodsBoxInPageLabel(focus1, 0);
                // Deleting from the pack sends every slot marked in the multi-selection on that
                // page, not just the focused one.
                gameWorld.sendDeletGoodsFromPack((byte) (focus1 - 2), ubox.getMultiSelectedIndex(), (byte) 0);
                viewStateOfDialog = 0;
            }
        }
    }

    private void pressedOfDialogProsperity() {
        if (showIntro) {
            if (keyCode == -7) {
                showIntro = false;
                gameWorld.AtrrbuiteDetail = null;
            }
        } else {
            if (keyCode == Canvas.KEY_NUM0) {

                // The list's sub id, not its cursor position, names the prosperity entry whose
                // detail is asked for.
                int focus = getUI_List(0).getSub_Id();
                gameWorld.sendProsperityDetail((byte) focus);
            } else if (keyCode == -7) setState(PreState, true);
            else ui.keyEvent(keyCode);
        }

    }



    private void pressedOfDialogQuestionActivity() {
        if (pageOfDialog == 0) {
            ui.keyEvent(keyCode);
            UI_ChoiceBox ui_choiceBox = getUI_ChoiceBox(0);
            switch (keyCode) {
                case -6:
                    if (!gameWorld.isAnswered) {
                        byte answers[] = ui_choiceBox.GetCommand();
                        byte send = 0;
                        if (answers != null) {
                            for (byte i = 0; i < answers.length; i++) {
                                if (answers[i] == -1) {
                                    continue;
                                }
                                // Each selected option i sets bit 7-i, so option 0 is the high bit
                                // (0x80) and picking options 0 and 2 gives 0xA0; an entry of -1
                                // marks an empty slot and adds no bit.
                                int index = 7 - answers[i];
                                send |= 1 << index;
                            }
                        }
                        // A zero mask means nothing was chosen, so nothing is sent and the player
                        // is prompted to pick with the center key instead.
                        if (send != 0) {
                            // The first argument to the answer message is 2 for a doubled answer
                            // and 0 for a normal one; the '9' branch below sends 1 for an
                            // automatic answer.
                            byte isDouble = this.isDouble ? (byte) 2 : (byte) 0;
                            if (!gameWorld.sendQUESTION_ACTIVITY_ANSWER(isDouble, send, gameWorld.limitTime)) {
                                gameWorld.alertManager.addMsg("答案发送失败");
                            } else {
                                // isAnswered is set only after a send succeeds, so a failed send
                                // leaves the question open for another try.
                                gameWorld.isAnswered = true;
                            }
                        } else {
                            gameWorld.alertManager.addMsg("中心键选择答案");
                        }
                    }
                    break;
                case -7:
                    pageOfDialog = 1;
                    break;
                case '7':
                    // Doubling can only be toggled before answering and while doubleScore is
                    // positive; each press flips it.
                    if (!gameWorld.isAnswered && gameWorld.doubleScore > 0) {
                        this.isDouble = !this.isDouble;
                    }
                    break;
                case '9':
                    if (!gameWorld.isAnswered) {
                        if (gameWorld.autoAnswerNum > 0) {
                            // An automatic answer is sent with an empty mask (0) and mode 1, and
                            // it needs autoAnswerNum above zero.
                            if (!gameWorld.sendQUESTION_ACTIVITY_ANSWER((byte) 1, (byte) 0, gameWorld.limitTime)) {
                                gameWorld.alertManager.addMsg("答案发送失败");
                            } else {
                                gameWorld.isAnswered = true;
                            }
                        } else {
                            gameWorld.alertManager.addMsg("自动回答机会已经用完");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (pageOfDialog == 1) {
            switch (keyCode) {
                case -6:
                case -5:
                    gameWorld.sendQUESTION_ACTIVITY_PAUSE(true);
                    setState((short) 10, true);
                    break;
                case -7:
                    pageOfDialog = 0;
                    break;
                default:
                    break;
            }
        }
    }

    private void pressedOfDialogQuestionQuest() {
        if (ui != null) {
            ui.keyEvent(keyCode);
            if (keyCode == -6 || keyCode == -5) {
                if (getUI_ChoiceBox(0).GetCommand() == null) {
                    gameWorld.alertManager.addMsg("你还没有选择答案，请选择");
                } else if (ui.actionType == GameUI.CMD_TYPE_OK) {
                    // The first chosen entry is compared against the expected answer for the
                    // current question; focusOfDialog is the question index and is advanced only
                    // on a correct answer.
                    if (getUI_ChoiceBox(0).GetCommand()[0] == gameWorld.rightAnswer[focusOfDialog]) {
                        if (focusOfDialog < gameWorld.rightAnswer.length) {
                            focusOfDialog++;
                            // Once the index reaches the answer count, every question has been
                            // answered and the finish message is sent; the screen is left and the
                            // quest released only if that send succeeds.
                            if (focusOfDialog == gameWorld.rightAnswer.length) {
                                if (gameWorld.sendQUESTION_QUEST_FINISH_MESSAGE()) {
                                    setState((short) 10, true);
                                    gameWorld.releaseQuestionQuest();
                                }
                            } else {
                                initQuestion(gameWorld.questionOptions[focusOfDialog]);
                            }
                        }
                    } else {
                        gameWorld.alertManager.addMsg("回答错误，请重新回答");
                    }
                }
            } else if (keyCode == -7) {
                setState((short) 10, true);
                gameWorld.releaseQuestionQuest();
            }
            // ui is checked again because the branches above may switch state, and the ui may
            // change along with it.
            if (ui != null) {
                ui.clearAction();
            }
        }
    }

    private void pressedOfDialogRoleAttriTitle() {
        // While a detail popup is shown, any key just closes it and drops the cached detail text.
        if (showIntro) {
            showIntro = false;
            gameWorld.AtrrbuiteDetail = null;
        } else {
            if (keyCode == -7) {
                gameWorld.alertManager.clearTopScroll();
                setState((short) 11, true);
            } else if (gameWorld.titleCrntPage >= 0) {
                byte command;
                ui.keyEvent(keyCode);
                command = (byte) getUI_List(0).getSub_Id();
                switch (keyCode) {
                    case KEY_NUM0:
                        // A command of -1 means no row is selected, which would fail as an index
                        // into titleId.
                        if (command > -1) {
                            gameWorld.sendROLE_TITLE_DETAIL_Message(gameWorld.titleId[command]);
                        }
                        break;
                    case -4:
                    case -3:
                        byte step;
                        // -3 goes one page back and -4 one page forward, and the page stays within
                        // 0 .. titleTotalPage-1. A new list is requested only when the page really
                        // changes: at either end the value is pulled back and nothing is sent.
                        step = (byte) (keyCode == -3 ? -1 : 1);
                        gameWorld.titleCrntPage += step;
                        if (gameWorld.titleCrntPage < 0) {
                            gameWorld.titleCrntPage = 0;
                        } else if (gameWorld.titleCrntPage > gameWorld.titleTotalPage - 1) {
                            gameWorld.titleCrntPage = (byte) (gameWorld.titleTotalPage - 1);
                        } else {
                            gameWorld.sendROLE_TILE_LIST_Message();
                        }
                        break;
                    case -6:
                    case -5:
                        if (command > -1) {
                            gameWorld.sendROLE_TITLE_CHANGE_Message(gameWorld.titleId[command]);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void pressedOfDialogRoleMission() {
        // While an item or skill intro is open, that handler takes the key and the mission list
        // ignores it.
        if (!pressedIntroOfEquipOrSkill()) {
            UI_PageLable pageLable = (UI_PageLable) ui.getUI(ui.focus);
            UI_List list = (UI_List) pageLable.gu.getUI((byte) 0);
            Hashtable questList = gameWorld.roleQuestList.questList;
            switch (viewStateOfDialog) {
                case 0:
                    // label focused after the key was handled; pageLable stays the one focused before
                    UI_PageLable currentLable = pageLable;
                    // At level 1 (mission detail text) the label control must not take the keys,
                    // so left and right cannot move to another tab while the details are
                    // scrolling.
                    if (viewStateOfDialogL2 == 0) {
                        ui.keyEvent(keyCode);
                        currentLable = (UI_PageLable) ui.getUI(ui.focus);
                    }
                    switch (keyCode) {
                        case -4:
                            // Right opens the detail text only when the list itself, and not the
                            // tab header, has focus.
                            if (!currentLable.selfFocus && viewStateOfDialogL2 == 0) {
                                missionInfoIndex = 0;
                                viewStateOfDialogL2 = 1;
                            }
                            break;
                        case -3:
                            if (viewStateOfDialogL2 == 1) {
                                missionInfoIndex = 0;
                                viewStateOfDialogL2 = 0;
                            }
                            break;
                        case -2:
                            if (viewStateOfDialogL2 == 1) {
                                //在任务详情界面下上下键控制滚屏
                                missionInfoIndex++;
                                if (missionInfoIndex >= maxMissionInfoLen) {
                                    missionInfoIndex = 0;
                                }
                            } else {
                                // Going down past the list tries to refresh the missions of the
                                // current tab; a null result means there is nothing to show, so
                                // focus moves back to the tab header.
                                byte oldIndex = ui.focus;
                                boolean flag = gameWorld.refreshMession(oldIndex) == null;
                                if (flag) {
                                    pageLable.selfFocus = true;
                                }
                            }
                            break;
                        case -1:
                            if (viewStateOfDialogL2 == 1) {
                                missionInfoIndex--;
                                if (missionInfoIndex < 0) {
                                    missionInfoIndex = 0;
                                }
                            }
                            break;
                        case -6:
                        case -5:
                            if (!pageLable.selfFocus) {
                                getShowRoleQuest(ui.focus, (byte) list.GetCommand());
                                if (missionList != null) {
                                    // Column 3 of a mission row holds the quest id, and it is also
                                    // the key of questList as a string.
                                    questId = Integer.parseInt(missionList[(byte) list.GetCommand()][3]);
                                    RoleQuest actionInfo = (RoleQuest) questList.get(String.valueOf(questId));
                                    initROLE_MISSION_MENU_FUNCTION(actionInfo);
                                }
                            }
                            break;
                        case -7:
                            setState(PreState, false);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    menu.keyEvent(keyCode);
                    byte command = (byte) menu.getCommand();
                    // -2 means the menu was cancelled, so it is released and the mission list
                    // returns.
                    if (command == -2) {
                        menu.release();
                        menu = null;
                        viewStateOfDialog = 0;
                    } else if (command >= 0 && command < roleQuestFunctionList.length) {
                        actionOfOfDialogRoleMission(roleQuestFunctionActionList[command]);
                    }
                    break;
                case 3:
                    menu2.keyEvent(keyCode);
                    command = (byte) menu2.getCommand();
                    switch (command) {
                        case -2:
                            viewStateOfDialog = 1;
                            break;
                        case -1:
                            break;
                        default:
                            // Any non-negative command picks an NPC to be led to, by its index
                            // into quesetQuickLeadSpriteId.
                            npcId = gameWorld.quesetQuickLeadSpriteId[command];
                            gameWorld.sendNpcLeadMessage(actionId, questId, npcId, (short) -1, (byte) -1);
                            break;
                    }
                    break;
                case 4:
                    switch (keyCode) {
                        case -6:
                        case -5:
                            viewStateOfDialog = 5;
                            menu = new UI_Menu(roleQuestDetailFunctionMenu);
                            RoleQuest Info = (RoleQuest) questList.get(String.valueOf(questId));
                            // For a quest that cannot be shared, the menu entry whose action is 4
                            // is greyed out; the loop keeps the last such entry.
                            if (!Info.shareFlag) {
                                byte disable = -1;
                                for (byte i = 0; i < roleQuestDetailFunctionMenuActionList.length; i++) {
                                    if (roleQuestDetailFunctionMenuActionList[i] == 4) {
                                        disable = i;
                                    }
                                }
                                if (disable != -1) {
                                    menu.setDisableItemIndex(new byte[]{disable});
                                }
                            }
                            break;
                        case -1:
                            if (viewStateOfDialogL2 == 0) {
                                //向上滚屏
                                if (gameWorld.tagStr.tagStartIndex > 0) {
                                    gameWorld.tagStr.tagStartIndex--;
                                }
                            } else if (viewStateOfDialogL2 == 1) {
                                // Level 1 is the reward list. When the text rows (wenAndWu[0])
                                // fill at least maxRowNumOfenWuJiangLi, wenAndWuIndex scrolls
                                // those rows and focusOfDialogL2 moves through the selectable
                                // rewards. Scrolling above the top goes back to the quest text at
                                // level 0.
                                if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                                    //向上滚屏
                                    if (focusOfDialogL2 > 0) {
                                        focusOfDialogL2--;
                                    } else if (wenAndWuIndex > 0) {
                                        wenAndWuIndex--;
                                    } else {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 0;
                                    }
                                } else {

                                    if (focusOfDialogL2 > 0) {
                                        focusOfDialogL2--;
                                    } else {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 0;
                                    }
                                }
                            }
                            break;
                        case -2:
                            if (viewStateOfDialogL2 == 0) {
                                // The quest text scrolls until its last line is on screen; only
                                // after that does the down key enter the reward list, and only if
                                // there are selectable rewards or more text rows than fit.
                                if (gameWorld.tagStr.tagStartIndex + tagLineNum < gameWorld.tagStr.getTotalLine()) {
                                    //向下滚屏
                                    gameWorld.tagStr.tagStartIndex++;
                                } else {
                                    boolean flag = gameWorld.wenAndWu[1] > 0;
                                    flag |= gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi;
                                    if (flag) {
                                        wenAndWuIndex = 0;
                                        viewStateOfDialogL2 = 1;
                                    }
                                }
                            } else if (viewStateOfDialogL2 == 1) {
                                if (gameWorld.wenAndWu[0] >= maxRowNumOfenWuJiangLi) {
                                    //向下滚屏
                                    if (gameWorld.wenAndWu[1] <= 0) {
                                        if (gameWorld.wenAndWu[0] > maxRowNumOfenWuJiangLi) {
                                            if (wenAndWuIndex < gameWorld.wenAndWu[0] - 1) {
                                                wenAndWuIndex++;
                                            }
                                        }
                                    } else {
                                        // First the text rows scroll all the way, then focus moves
                                        // through the selectable rewards (wenAndWu[1] entries).
                                        if (wenAndWuIndex < gameWorld.wenAndWu[0]) {
                                            wenAndWuIndex++;
                                        } else if (focusOfDialogL2 < gameWorld.wenAndWu[1] - 1) {
                                            focusOfDialogL2++;
                                        }
                                    }
                                } else {
                                    if (focusOfDialogL2 < gameWorld.wenAndWu[1] - 1) {
                                        focusOfDialogL2++;
                                    }
                                }
                            }
                            break;
                        case KEY_NUM0:
                            if (viewStateOfDialogL2 == 1 && gameWorld.wenAndWu[1] >= 0) {
                                if (gameWorld.wenAndWu[0] < maxRowNumOfenWuJiangLi
                                        || (focusOfDialogL2 + wenAndWuIndex) >= gameWorld.wenAndWu[0]) {
                                    // The selectable rewards come after the wenAndWu[0] text rows
                                    // in renWuJiangLiInt, so with 3 text rows the second reward is
                                    // at row 3+1=4.
                                    int index = focusOfDialogL2 + gameWorld.wenAndWu[0];
                                    int[][] data = gameWorld.renWuJiangLiInt;
                                    // Column 0 is the type: zero or more is an item, and -1 is a
                                    // buff/skill whose id is in column 1 and whose kind is in
                                    // column 3.
                                    if (data[index][0] >= 0) {
                                        detailSkillOrGoods = 1;
                                    } else if (data[index][0] == -1) {
                                        detailSkillOrGoods = 0;
                                    }
                                    if (data[index][0] >= 0) {
                                        gameWorld.sendGoodsDetailMessage((byte) 6, (byte) (focusOfDialogL2),
                                                Integer.parseInt(missionList[list.GetCommand()][3]));
                                        pageOfDialogL2 = 0;
                                        showEquipmentIntroIndex = 0;
                                        gameWorld.questGoodsShowIntroType = (byte) data[index][0];
                                        gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[index];
                                        gameWorld.questGoodsShowIntroIconId = data[index][2];
                                        gameWorld.questGoodsShowIntroColor = data[index][4];
                                        gameWorld.questGoodsShowlimitLevel = (short) data[index][7];
                                        // For items, columns 2, 4, 6 and 7 hold the icon, the
                                        // colour, the bind flag (1 means bound) and the level
                                        // limit.
                                        gameWorld.questGoodsShowBind = data[index][6] == 1 ? true : false;
                                    } else if (data[index][0] == -1) {
                                        gameWorld.sendBufDetailMessage((byte) (data[index][3]), data[index][1]);
                                        gameWorld.selectSkillid = data[index][1];
                                        gameWorld.questGoodsShowIntroName = gameWorld.renWuJiangLiName[index];
                                        gameWorld.questGoodsShowIntroIconId = data[index][2];
                                        gameWorld.questGoodsShowIntroColor = 0;
                                    }
                                }
                            }
                            break;
                        case -7:
                            isMissionDetail = false;
                            // Back leaves the detail view and rebuilds the function menu for the
                            // same quest, resetting the intro and scroll indexes.
                            initROLE_MISSION_MENU_FUNCTION((RoleQuest) questList.get(String.valueOf(questId)));
                            showEquipmentIntroIndex = 0;
                            wenAndWuIndex = 0;
                            break;
                    }
                    break;
                case 5:
                    menu.keyEvent(keyCode);
                    command = (byte) menu.getCommand();
                    if (command == -2) {
                        menu.release();
                        menu = null;
                        viewStateOfDialog = 4;
                    } else if (command >= 0 && command < roleQuestDetailFunctionMenuActionList.length) {
                        actionOfOfDialogRoleMission(roleQuestDetailFunctionMenuActionList[command]);
                    }
                    break;
                case 6:
                    //放弃任务
                    switch (keyCode) {
                        case -6:
                        case -5:
                            gameWorld.sendGiveUpRoleQuestMessage(questId);
                            break;
                        case -7:
                            alert4Dialog = "";
                            // Cancelling the give-up prompt returns to the menu it was opened
                            // from: the detail menu (5) or the list menu (1).
                            if (isMissionDetail) {
                                viewStateOfDialog = 5;
                            } else {
                                viewStateOfDialog = 1;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private void pressedOfDialogServiceInput() {
        if (viewStateOfDialog == 0) {
            if (keyCode == -6 || keyCode == -5) {
                // An empty input is rejected before parseInt, which would throw on it.
                if (UtilString.empty(chatContent)) {
                    gameWorld.alertManager.addMsg("请输入数量！");
                    return;
                }
                int num = Integer.parseInt(chatContent);
                // The amount cannot be more than the player's skyMoney; there is no lower bound
                // here.
                if ((int) (num) > gameworld_user.skyMoney) {
                    gameWorld.alertManager.addMsg("输入数字过大！");
                } else {
                    viewStateOfDialog = 2;
                }
            } else if (keyCode == -7) {
                setState((short) 10, true);
            } else if (isInputNumOnce) {
                if (keyCode >= '0' && keyCode <= '9') {
                    chatContent = "";
                    inputText.setText(chatContent);
                    isInputNumOnce = false;
                    inputText.onKeyInput(keyCode);
                }
            } else {
                inputText.onKeyInput(keyCode);
            }
        } else if (viewStateOfDialog == 1) {
            setState((short) 3, true);
        } else if (viewStateOfDialog == 2) {
            //消耗天币
            if (keyCode == -6 || keyCode == -5) {
                // chatContent was checked at state 0 before getting here, so this parse uses the
                // value that was confirmed.
                gameWorld.recharge.SendRecharge_Consume_Message(Integer.parseInt(chatContent));
            } else if (keyCode == -7) {
                viewStateOfDialog = 0;
            }
        }
    }

    private void pressedOfDialogServiceList() {
        if (gameWorld.ServiceList != null) {
            if (viewStateOfDialog == 0) {
                // Up/down moves focusOfDialog within 0 .. length-1 of ServiceList, and the service
                // id is found by that same index.
                focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte) (gameWorld.ServiceList.length - 1));
                if (keyCode == -6 || keyCode == -5) {
                    //根据查询到的列表发送响应的物品列表
                    gameWorld.sendChoiceServiceListMessage(gameWorld.ServiceListId[focusOfDialog]);
                } else if (keyCode == -7) {
                    setState((short) 3, false);
                }
            } else if (viewStateOfDialog == 1) {
                if (keyCode == -6 || keyCode == -5) {
                    //发送确认购买物品命令
                    gameWorld.sendCommitServiceListMessage();
                    // After the purchase is sent, the list comes back right away without waiting
                    // for a reply.
                    viewStateOfDialog = 0;
                } else if (keyCode == -7) {
                    viewStateOfDialog = 0;
                }
            }
        } else {
            if (keyCode == -7) {
                setState((short) 3, true);
            }
        }
    }

    private void pressedOfDialogSkillList() {
        if (!pressedIntroOfEquipOrSkill()) {
            RoleSkillList rolesKillList = gameWorld.roleSkillList;
            if (ui != null) {
                ui.keyEvent(keyCode);
            }
            switch (keyCode) {
                case KEY_NUM0:
                    if (rolesKillList != null) {
                        if (ui != null) {
                            // The command from the focused list is used directly as an index into
                            // the skill arrays; the intro fields are filled before the detail
                            // reply arrives so the popup can show them.
                            byte command = (byte) getUI_List(ui.focus).GetCommand();
                            GameWorld.iconHash = rolesKillList.iconH;
                            this.gameWorld.sendGetMagicGeniusDetial(rolesKillList.id[command]);
                            this.gameWorld.selectSkillid = rolesKillList.id[command];
                            gameWorld.questGoodsShowIntroName = rolesKillList.name[command];
                            gameWorld.questGoodsShowIntroIconId = rolesKillList.iconId[command];
                            gameWorld.questGoodsShowIntroColor = 0;
                            showEquipmentIntroIndex = 0;
                        }
                    }
                    break;
                case -6:
                // -6 and -7 both leave the skill list and release its data and the shared icon
                // cache; KEY_NUM0 opens details instead.
                case -7:
                    if (rolesKillList != null) {
                        rolesKillList.release();
                    }
                    GameWorld.iconHash.clear();
                    setState((short) 11, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void pressedOfDialogSpouseInfo() {
        if (keyCode == -7) {
            // The cached spouse data is dropped on leaving so the next visit loads it again.
            gameWorld.spouseBase = null;
            gameWorld.spouseMiniPlayer = null;
            setState(PreState, true);
        } else {
            ui.keyEvent(keyCode);
        }
    }

    private void pressedOfDialogSystemSet() {
        ui.keyEvent(keyCode);
        if (keyCode == -6 || keyCode == -5) {
            byte focus = ui.focus;
            UI_List list = getUI_ListInPageLabel(focus, 0);
            byte index = (byte) list.GetCommand();
            // Tabs 0 and 1 are set on the server; on tab 2, rows 7, 8 and 9 are special and every
            // other row is a local toggle.
            switch (focus) {
                case 0:
                case 1:
                    gameWorld.sendSystemSetChangeMessage(focus, index);
                    break;
                case 2:
                    if (index == 7) {
                        gameWorld.sendChangeQuality();
                    } else if (index == 8) {
                        // The luxury effect cannot be switched while resources are still loading.
                        if (gameWorld.updatingDataIndexInfoMap.size() > 0) {
                            gameWorld.alertManager.addMsg("资源正在初始化,请稍后再试!");
                        } else {
                            if (ClientConstants.isSwitchLuxuryEffect((byte) 61)) {
                                // The current value is sent; the toggle is applied when the server
                                // replies, not here.
                                gameWorld.sendLuxuryEffectSwitch(Defaults.sysSetBoolean[focus][index]);//豪华特效
                            } else {
                                gameWorld.alertManager.addMsg("当前机型不支持豪华特效!");
                            }
                        }
                    } else if (index == 9) {
                        gameWorld.sendSystemSetChangeMessage(focus, index);
                    } else {
                        Defaults.systemSet(focus, index, !Defaults.sysSetBoolean[focus][index]);
                        // Column 1 of a settings row shows its current value, so the list is
                        // refreshed right after the toggle.
                        list.setValue(index, 1, Defaults.sysSetList[focus][index][1]);
                    }
                    break;
            }
        } else if (keyCode == -7) {
            gameWorld.alertManager.clearTopScroll();
            setState((short) 11, false);
        }
    }



	private void pressedOfDialogTeamList() {
		String[] tempIntro = gameWorld.playerListName;
		
		if (tempIntro != null) {
			
			int[] dataList = gameWorld.playerListIntID;
			
			byte size = (byte) tempIntro.length;
			// 队伍列表整体浏览状态
			if (viewStateOfDialog == 0) {
				UI_List listUI = null;
				if (ui2 != null) {
					ui2.keyEvent(keyCode);
					listUI = (UI_List) ui2.getUI((byte) 0);
				}
				switch (keyCode) {
				case -5:
				case -6:
					if (ui2 != null) {
						// The focus is read from the list only when ui2 exists. Otherwise the
						// previous focusOfDialog is used as it stands.
						focusOfDialog = (byte) listUI.GetCommand();
					}
					// The last entry of the team list is not a player. Confirming on it opens the
					// leave-team confirmation (state 2) instead of a member menu.
					if (focusOfDialog == size - 1) {
						viewStateOfDialog = 2;
						break;
					}
					// 取出自己的队伍信息
					TeamRole player = (TeamRole)gameWorld.teamList.get(String.valueOf(gameworld_user.intId));
					
					boolean isRideOn = gameWorld.user.isRideOn;
					if (player != null) {
						
						if (player.leader == 0) {
							// 普通成员
							String[] tmp = new String[teamFunctionMenu.length + 1];
							System.arraycopy(teamFunctionMenu, 0, tmp, 0,
									teamFunctionMenu.length);
							if (isRideOn) {
								tmp[teamFunctionMenu.length] = cancelRideString;
							} else {
								tmp[teamFunctionMenu.length] = rideString;
							}
							menu = new UI_Menu(tmp);
							viewStateOfDialog = 1;
						} else {
							// 队长
							String[] tmp = new String[teamFunctionMenuLeader.length + 1];
							System.arraycopy(teamFunctionMenuLeader, 0, tmp, 0,
									teamFunctionMenuLeader.length);
							if (isRideOn) {
								tmp[teamFunctionMenuLeader.length] = cancelRideString;
							} else {
								tmp[teamFunctionMenuLeader.length] = rideString;
							}
							menu = new UI_Menu(tmp);
							viewStateOfDialog = 3;
						}
						// State 1 is the ordinary member menu and state 3 is the leader menu. If
						// the user has no entry in teamList, the state stays at 0.
						focusOfDialogL2 = 0;
					}

					break;
				case -7:
					gameWorld.clearPlayerList();
					setState(PreState, false);
					break;
				}
			} else if (viewStateOfDialog == 1) {
				// 普通成员的功能菜单
				menu.keyEvent(keyCode);

				// getCommand gives -1 when nothing is chosen yet and -2 for back. Any other value
				// is the index of the chosen item.
				focusOfDialogL2 = menu.getCommand();

				// 用户选择了某项功能
				if (focusOfDialogL2 != -1) {
					if (focusOfDialogL2 == -2) {
						viewStateOfDialog = 0;
					} else {
						boolean doAction = true;
						// dataList and tempIntro are both indexed by focusOfDialog, so the two
						// arrays are expected to be parallel.
						int player = dataList[focusOfDialog];
						TeamRole _player = (TeamRole)gameWorld.teamList.get(String.valueOf(player));
						boolean isOnline = _player.isOnline;
						if (focusOfDialogL2 == 0) {
							if (isOnline) {
								RoleInfoView.getInstance().lockAndInit(
										tempIntro[focusOfDialog],
										player);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 1) {
							// 加为好友
							gameWorld.sendAddFriendMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 2) {
							
							// 悄悄话
							if (isOnline) {
								setChatPrivate(tempIntro[focusOfDialog]);
								sprite_id = player;
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 3) {
							if (isOnline) {
								gameWorld
										.sendQuestTradeMessage(tempIntro[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 4) {
							// 拉入黑名单

							gameWorld.sendAddBlackListMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 5) {
							// 离开队伍

							viewStateOfDialog = 2;
							// These branches return early, so the clearCommand call at the end of
							// this state is skipped for them.
							return;
						} else if (focusOfDialogL2 == 6) {
							// 同骑/解除同骑
							if(gameWorld.user.isRideOn){
								// 解除同骑
								gameWorld.sendRoleRideGetOffMessage();
								System.out.println("取消同骑");
								gameWorld.clearPlayerList();
								setState((short) 10,true);
							}else{
								// 申请同骑
								menu2 = new UI_Menu(rideFunctionMenuStrings);
								viewStateOfDialog = 5;
								System.out.println("同骑");
							}
							return;
						}
						// Actions that need the target online set doAction to false when it is
						// offline. The dialog then stays in the menu and shows a message instead
						// of going back to the list.
						if(!doAction){
							gameWorld.alertManager.addMsg("对方暂时离线");
						}else{
							viewStateOfDialog = 0;
						}
					}
				}

				// The command is cleared after handling so the same choice is not handled again on
				// the next key.
				menu.clearCommand();
			} else if (viewStateOfDialog == 2) {
				// 确认离开队伍

				switch (keyCode) {
				case -5:
				case -6:
					gameWorld.sendTeamRemoveMemberMessage((byte) 1,gameworld_user.intId);
					viewStateOfDialog = 0;

					break;
				case -7:
					viewStateOfDialog = 0;

					break;
				}
			} else if (viewStateOfDialog == 3) {
				/** 队长的功能菜单* */
				menu.keyEvent(keyCode);
				focusOfDialogL2 = menu.getCommand();

				if (focusOfDialogL2 != -1) {
					if (focusOfDialogL2 == -2) {
						viewStateOfDialog = 0;
					} else {
						boolean doAction = true;
						int player = dataList[focusOfDialog];
						TeamRole _player = (TeamRole)gameWorld.teamList.get(String.valueOf(player));
						boolean isOnline = _player.isOnline;
						if (focusOfDialogL2 == 0) {

							if (isOnline) {
								RoleInfoView.getInstance().lockAndInit(tempIntro[focusOfDialog], dataList[focusOfDialog]);
							} else {
								doAction = false;
							}

						} else if (focusOfDialogL2 == 1) {
							// 加为好友
							gameWorld.sendAddFriendMessage(true,tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 2) {
							// 踢出队伍
							gameWorld.sendTeamRemoveMemberMessage((byte) 0,
									dataList[focusOfDialog]);
						} else if (focusOfDialogL2 == 3) {
							// 转让队长

							if (isOnline) {
								gameWorld.sendTeamChangeLeaderMessage(dataList[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 4) {
							// 解散队伍
							gameWorld.sendTeamDisbandMessage();
						} else if (focusOfDialogL2 == 5) {
							// 悄悄话
							if (isOnline) {
								setChatPrivate(tempIntro[focusOfDialog]);
								sprite_id = dataList[focusOfDialog];

							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 6) {
							// 交易
							if (isOnline) {
								gameWorld.sendQuestTradeMessage(tempIntro[focusOfDialog]);
							} else {
								doAction = false;
							}
						} else if (focusOfDialogL2 == 7) {
							// 拉入黑名单

							gameWorld.sendAddBlackListMessage(true,
									tempIntro[focusOfDialog]);
						} else if (focusOfDialogL2 == 8) {
							// 扩充临时队伍到正式队伍

							gameWorld.sendTeamUpgradeMessage();
						} else if (focusOfDialogL2 == 9) {
							// 离开队伍

							viewStateOfDialog = 2;

							return;
						}
						// Index 10 is the last leader menu item, which holds the ride or
						// cancel-ride label.
						if(focusOfDialogL2==10){
							// 同骑/解除同骑
							if(gameWorld.user.isRideOn){
								// 解除同骑
								gameWorld.sendRoleRideGetOffMessage();
								gameWorld.clearPlayerList();
								setState((short) 10,true);
							}else{
								// 申请同骑
								menu2 = new UI_Menu(rideFunctionMenuStrings);
								viewStateOfDialog = 5;
							}
							return;
						}
						if (doAction) {
							viewStateOfDialog = 0;
						} else {
							gameWorld.alertManager.addMsg("对方暂时不在线");
						}
					}
				}
				menu.clearCommand();
			}else if(viewStateOfDialog==5){
				// 同骑功能菜单
				menu2.keyEvent(keyCode);
				byte event = menu2.getCommand();
				if (event != -1) {
					if (event == -2) {
						viewStateOfDialog = 0;
					} else {
						// 申请同骑
						gameWorld.sendApplyRideMessage((byte)-1,event,dataList[focusOfDialog]);
						gameWorld.clearPlayerList();
						setState((short) 10,true);
						return;
					}
				}
				menu2.clearCommand();
			}
		}else{
			// When there is no player list, only the back key in the browsing state does anything.
			if(viewStateOfDialog==0&&keyCode==-7){
				gameWorld.clearPlayerList();
				setState(PreState, false);
			}
		}

	}

	// 升级列表
	private void pressedOfDialogUpGradeList() {
		Vector UpGradeList = gameWorld.UpGradeList;
		// With an empty upgrade list, confirm or back simply returns to state 18.
		if (UpGradeList.size() > 0) {
			focusOfDialog = pressedFunctionMenu(focusOfDialog, (byte) (UpGradeList.size() - 1));
			switch (keyCode) {
			case -6:
			case -5:
				String[] tmp = (String[]) UpGradeList.elementAt(focusOfDialog);
				// The first field of each upgrade list entry is parsed as a short id and sent
				// together with the focused index.
				gameWorld.sendUpGradeListChoiceMessage(Short
						.parseShort(tmp[0]), focusOfDialog);
				break;
			case -7:
				//SOFT_RIGHT
				setState((short) 18, true);
				break;
			}
		} else {
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				setState((short) 18, true);
			}
		}
	}

	// 世界地图
	private void pressedOfDialogWorldMap() {
		if (showIntro) {
			showIntro = false;
		} else {
			// Keys are ignored while the map window is still moving.
			if (!worldMap.win_moving) {// 窗口未移动
				// 获取当前热点
				GWorldLocation location = worldMap.nowLocation;
				String id = worldMap.id;
				GScene scene = gameWorld.scene;
				// -1 stands for no current hotspot. The menu actions below then send that -1 as
				// the scene id.
				short tempSceneId = -1;
				if (location != null) {
					tempSceneId = (short) location.targetSceneId;
				}
				if (viewStateOfDialog == 0) {// 浏览大地图
					switch (keyCode) {
					case -1:
						worldMap.moveLocation(0);
						break;
					case -2:
						worldMap.moveLocation(2);
						break;
					case -3:
						worldMap.moveLocation(3);
						break;
					case -4:
						worldMap.moveLocation(1);
						break;
					case -5:
					case -6:
						menu = new UI_Menu(worldMapMenu);
						viewStateOfDialog = 1;
						break;
					case -7:
						// 退出世界地图
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP, id);
						setState(PreState, false);
						break;

					}
				} else if (viewStateOfDialog == 1) {// 浏览大地图功能菜单
					menu.keyEvent(keyCode);
					focusOfDialog = menu.getCommand();
					if (focusOfDialog != -1) {
						if (focusOfDialog == -2) {// 后退
							viewStateOfDialog = 0;
						} else if (focusOfDialog == 0) {// 查看该场景
							gameWorld.sendViewSceneInfoMessage(tempSceneId);
						} else if (focusOfDialog == 1) {// 前往该场景
							// If the chosen scene is the current one, the map is released and the
							// screen switches to state 10. No lead message is sent in that case.
							if (tempSceneId == scene.intId) {
								GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, id);
								setState((short) 10, true);
							} else {
								gameWorld.SmallWorldId = id;
								gameWorld.sendNpcLeadMessage((byte)3, (short)-1, (short)-1, tempSceneId, (byte)-1);
							}
						} else if (focusOfDialog == 2) {// 小地图
							// lastSceneId keeps the chosen hotspot so the same point can be
							// located again when returning from the small map.
							viewStateOfDialog = 2;
							lastSceneId = tempSceneId;
							GDataManager.releaseObjectData(
									GDataManager.DATATYPE_WORLDMAP, id);
							readyWorldMap(true);
						}
					}
					if (menu != null) {
						menu.clearCommand();
					}
				} else if (viewStateOfDialog == 2) {// 浏览小地图
					switch (keyCode) {
					case -1:
						worldMap.moveLocation(0);
						break;
					case -2:
						worldMap.moveLocation(2);
						break;
					case -3:
						worldMap.moveLocation(3);
						break;
					case -4:
						worldMap.moveLocation(1);
						break;
					case -5:
					case -6:
						viewStateOfDialog = 0;
						// The transfer area is read from the current hotspot before the map data
						// is replaced below.
						short lastLoc = (short) location.transferAreaId;
						
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP,
								"1");
						worldMap = (GWorldMap) GDataManager.getObjectData(
								GDataManager.DATATYPE_WORLDMAP, String
										.valueOf(tempSceneId), false);
						// Coming back to the same map data id locates the point by lastSceneId.
						// Any other map is positioned at the transfer area instead.
						if (tempSceneId == worldMapDataId) {
							worldMap.setWorldLocationByType((byte) 1,
									lastSceneId);

						} else {
							worldMap.setWorldLocation(lastLoc);
						}
						worldMapDataId = (short) tempSceneId;
						// mapName is indexed from 0 while worldMapDataId starts at 1, so id 1 maps
						// to mapName[0].
						worldMapName = mapName[(worldMapDataId) - 1];
						break;
					case -7:
						// 返回当前场景所在的地图
						GDataManager.releaseObjectData(
								GDataManager.DATATYPE_WORLDMAP,
								"1");
						viewStateOfDialog = 1;
						worldMapDataId = (short) scene.worldMapDataId;
						lastSceneId = (short) scene.intId;
						
						// The state is set to 1 before readyWorldMap is called, then ends at 0,
						// the browsing state.
						readyWorldMap(false);
						viewStateOfDialog = 0;
						break;
					}
				}
			}
		}
	}

	private void pressedOfDialog_NPC_SKILL_STUDY(int keyCode) {

		if (!pressedIntroOfEquipOrSkill()) {
			ui.keyEvent(keyCode);
			short sel = getUI_List(0).getSub_Id();
			switch (keyCode) {
			case -6:
			case -5:
				// npcSkillFlag value 2 means the skill is already learned. Value 1 shows the
				// stored error text for that skill. Any other value sends the study request.
				if (2 == gameWorld.npcSkillFlag[sel]) {
					gameWorld.alertManager.addMsg("已习得此技能");
				} else if (1 == gameWorld.npcSkillFlag[sel]) {
					gameWorld.alertManager.addMsg(gameWorld.npcSkillErr[sel]);
				} else {
					int skillID = gameWorld.npcSkillID[sel];
					gameWorld.sendNPC_SKILL_STUDY_Message(skillID);
				}
				break;

			case -7:
				gameWorld.alertManager.clearTopScroll();
				PreState = 10;
				setState(PreState, true);
				break;
			// Key 0 records the selected skill and fills the intro fields from it. The intro page
			// index is reset to 0.
			case GameCanvas.KEY_NUM0:
				gameWorld.npcSkillSelect = sel;
				gameWorld.sendGetMagicGeniusDetial((short) gameWorld.npcSkillID[gameWorld.npcSkillSelect]);
				gameWorld.questGoodsShowIntroName = gameWorld.npcSkillName[gameWorld.npcSkillSelect];
				gameWorld.questGoodsShowIntroIconId = gameWorld.npcSkillIconId[gameWorld.npcSkillSelect];
				gameWorld.questGoodsShowIntroColor = 0;
				showEquipmentIntroIndex = 0;

				break;
			}
		}
	}

	private void pressedOfRoleOutFitFusionChooseList() {
		if (!pressedIntroOfEquipOrSkill()) {
			switch (keyCode) {
			case -7:
				viewStateOfDialog = 0;
				gameWorld.releaseOutfitFusion();
				menu = null;// 释放
				break;
			case -5:
			case -6: {

				// 熔炼
				if (gameWorld.sacrificeSize <= 0
						|| gameWorld.sacrificeSize <= focusOfDialog) {
					gameWorld.alertManager
							.addMsg("\u6ca1\u6709\u796d\u54c1");
				} else {
					gameWorld.send_ROLE_OUTFIT_FUSION_PREVIEW(gameWorld.sacrificeList[focusOfDialog]);

				}

				break;
			}

			case -3:
			case -1: {
				if (gameWorld.sacrificeSize > 0) {
					// Decrement with wrap-around. Adding sacrificeSize before the modulo keeps the
					// result from going negative. With 3 sacrifices and focus 0: (-1 + 3) % 3 = 2,
					// so focus moves to the last entry.
					focusOfDialog = (byte) ((--focusOfDialog + gameWorld.sacrificeSize)
							% gameWorld.sacrificeSize);

				}
				break;
			}
			case -4:
			case -2: {
				if (gameWorld.sacrificeSize > 0) {
					// Increment with wrap-around. With 3 sacrifices and focus 2: 3 % 3 = 0, so
					// focus moves back to the first entry. The size check above keeps this from
					// dividing by zero.
					focusOfDialog = (byte) (++focusOfDialog % gameWorld.sacrificeSize);

				}
				break;
			}
			case KEY_NUM0:
				// 查看祭品详情
				if (gameWorld.sacrificeSize > 0
						&& gameWorld.sacrificeSize > focusOfDialog
						&& focusOfDialog >= 0) {
					gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0,
							gameWorld.sacrificeList[focusOfDialog]);

				}
				break;
			}
		}
	}

	private void pressedOfRoleOutFitFusionPreview() {
		switch (keyCode) {
		case -7:
			showEquipmentIntroIndex = 0;
			viewStateOfDialog = 13;// 熔炼选择祭品
			menu = null;// 释放
			break;
		case -5:
		case -6: {
			RoleOutfit _outfit = (RoleOutfit) userpack.getGoodsFromPack(
					(byte) 0, gameWorld.choiceOutfitPos);
			// The confirmation alert is shown only when an outfit is found at choiceOutfitPos. The
			// wording depends on isYaoshiOrBeishi.
			if (_outfit != null) {
				String data = _outfit.isYaoshiOrBeishi() ? "\u7194\u70bc\u540e\u796d\u54c1\u7684\u94f8\u9b42\u77f3\u53ca\u5c5e\u6027\u5168\u90e8\u8f6c\u79fb\u5230\u4e3b\u4f53\u4e0a\uff0c\u662f\u5426\u8fdb\u884c\u7194\u70bc\uff1f"
						: "\u7194\u70bc\u540e\u4e3b\u4f53\u7684\u5f3a\u5316\u7cbe\u70bc\u7b49\u7ea7\u5c06\u88ab\u8986\u76d6\uff0c\u662f\u5426\u8fdb\u884c\u7194\u70bc?";
				gameWorld.alertManager.addNomalAlert(data, 581,
						1);

			}
			break;
		}
		case -2:
			// The intro page index is clamped to the range 0 to showEquipmentIntroIndexMax.
			if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
				showEquipmentIntroIndex++;
			}
			break;
		case -1:
			if (showEquipmentIntroIndex > 0) {
				showEquipmentIntroIndex--;
			}
			break;
		}
	}

	/**
	 * 升级装备 弹框处理
	 * 
	 * @param _from_goods
	 * @param _to_sel_index
	 * @param _from_pos
	 */
	private boolean pressedOnAlertShengJiZhuangBei(RoleGoods _from_goods, byte _to_sel_index, byte _from_pos) {

		// Returns false when no upgrade alert is open, so the caller handles the key elsewhere.
		// Returns true when the key was taken by the alert.
		if (viewStateOfDialogL3 == 0) {
			return false;
		} else {
			switch (viewStateOfDialogL3) {
			case 1:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 1;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(
							_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					updateType = 0;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);
				}
				break;
			case 2:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 2;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					viewStateOfDialogL3 = 0;

					// In state 2, backing out reopens the upgrade type menu, but only when no
					// second-level view is open.
					if (viewStateOfDialogL2 == 0) {

						getUpdateTypeMenu(_from_goods);

					}
				}
				break;
			case 3:
				if (keyCode == -6 || keyCode == -5) {
					updateType = 2;
					viewStateOfDialogL3 = 0;
					gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(
							_to_sel_index, _from_pos, updateType);
				} else if (keyCode == -7) {

					viewStateOfDialogL3 = 0;

					if (viewStateOfDialogL2 != 0) {

						viewStateOfDialogL2 = 0;

					}
				}
				break;
			}
			return true;
		}
	}

	/**
	 * 升级装备 菜单处理
	 * 
	 * @param _to_sel_index
	 * @param _from_pos
	 */
	private boolean pressedOnMenuShengJiZhuangBei(byte _to_sel_index, byte _from_pos) {

		if (menu != null) {
			menu.keyEvent(keyCode);
			byte event = menu.getCommand();
			// Items 0, 1 and 2 fall through to one branch. The item index itself becomes
			// updateType in the request.
			switch (event) {
			case 0:
			case 1:

			case 2:

				updateType = event;
				menu = null;
				gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(_to_sel_index, _from_pos, updateType);

				break;
			case -2:
				menu = null;
				break;
			}

			// menu may have been set to null above, so clearCommand runs only when the menu is
			// still open.
			if (menu != null) {
				menu.clearCommand();
			}
			return true;
		}

		return false;

	}


    private void pressed_EMAIL_RECEIVE_MENU() {
        Email_Menu_list mail_Menu_Receive = email_Menu_Receive[Email_RECEIVE_page_focus];
        email_Object = mail_Menu_Receive.getObject(mail_Menu_Receive.focus);
        email_id = email_Object.id;
        menu.keyEvent(keyCode);
        byte cmd = menu.getCommand();
        if (cmd > 0) {
            // Menu entries can differ from one mail to another, so a positive menu position is
            // turned into a fixed action id through actionId. The values 0 and -2 skip this
            // mapping and keep their own meaning.
            cmd = mail_Menu_Receive.actionId[cmd];
        }
        switch (cmd) {
            case 0:
                gameWorld.send_EMAIL_READ(email_Object.id);
                EMAIL_RECEIVE_state1_title = email_Object.text;
                email_Object.isReaded = true;
                break;
            case 1:
            case 4:
                gameWorld.send_EMAIL_LOCK(email_id, cmd == 1 ? true : false);
                EMAIL_RECEIVE_state = 0;
                break;
            case 2:
            case 5:
                // Turns the page and row into a position across the whole mailbox. For example,
                // page 2, row 3 and 9 mails per page give 2 * 9 + 3 = 21.
                emailMarkedAs(Email_RECEIVE_page_focus * mailNumPerpage + mail_Menu_Receive.focus, email_Object, cmd == 2 ? true : false);
                String infosMesage = email_Object.isMarked ? "标记成功" : "取消标记成功";
                gameWorld.alertManager.addMsg(infosMesage);
                EMAIL_RECEIVE_state = 0;
                break;
            case 3:
            case 6:
                String msg = "此邮件删除后将不可恢复，是否确定删除？";
                // When mails are selected, the prompt describes the whole selection. The focused
                // mail only counts when nothing is selected.
                if (selectVec.size() > 0) {
                    boolean hasLock = false;
                    boolean hasUnLock = false;
                    for (int i = 0; i < selectVec.size(); i++) {
                        // Selection entries are stored as objects whose text form is the mail id,
                        // so a non-numeric entry throws here.
                        int id = Integer.parseInt(selectVec.elementAt(i).toString());
                        for (int j = 0; j < gameWorld.EMAIL_RECEIVE_list.size(); j++) {
                            OneRow_EMAIL_RECEIVE mail = (OneRow_EMAIL_RECEIVE) gameWorld.EMAIL_RECEIVE_list.elementAt(j);
                            if (mail.id == id) {
                                // Once any selected mail is locked, hasLock stays true for the
                                // rest of the scan.
                                hasLock = hasLock ? true : mail.isLock;
                                // hasUnLock becomes true when at least one selected mail is not
                                // locked. Together with hasLock this picks one of three prompts:
                                // none locked, some locked, or all locked.
                                hasUnLock = mail.isLock ? hasUnLock : true;
                            }
                        }
                    }
                    msg = !hasLock ? "这些邮件删除后将不可恢复，是否确定删除？" : (hasUnLock ? "已收藏邮件将被保留，其他邮件删除后将无法恢复，是否确认删除？" : "已收藏邮件无法删除，请先取消收藏再尝试删除");
                } else {
                    msg = !email_Object.isLock ? msg : "已收藏邮件无法删除，请先取消收藏再尝试删除";
                }
                gameWorld.alertManager.addNomalAlert(msg, 213);
                EMAIL_RECEIVE_state = 0;
                // Only asks for confirmation here. Nothing is deleted until the alert with id 213
                // is answered, and that handler reads this flag.
                email_delete_confirm = true;
                break;
            case 7:
            case 8:
                isMarkAll = cmd == 7 ? true : false;
                for (int i = 0; i < email_Menu_Receive.length; i++) {
                    Email_Menu_list menu_list = email_Menu_Receive[i];
                    for (int j = 0; j < menu_list.vector.size(); j++) {
                        // Walks every page, not just the visible one, using the same page *
                        // mailNumPerpage + row position as single marking.
                        emailMarkedAs(mailNumPerpage * i + j, menu_list.getObject(j), isMarkAll);
                    }
                }
                String isAllMark = isMarkAll ? "全部标记成功" : "全部取消标记成功";
                gameWorld.alertManager.addMsg(isAllMark);
                EMAIL_RECEIVE_state = 0;
                break;
            case -2:
                EMAIL_RECEIVE_state = 0;
                break;

        }
        // Clears the command so the same choice does not fire again on the next key.
        menu.clearCommand();
    }

    private void pressed_EMAIL_RECEIVE_READING() {
        if (pressedIntroOfEquipOrSkill()) {
            return;
        }
        // viewStateOfDialog: 0 is reading the mail, 1 is the action menu, 2 is the confirm-return
        // prompt.
        if (viewStateOfDialog == 0) {
            if (keyCode == -6) {
                viewStateOfDialog = 1;
            } else if (keyCode == -7) {
                gotoMailBox();
            } else {
                ui.keyEvent(keyCode);
                if (1 == ui.focus) {
                    if (ui.actionType == 0) {
                        if (getUI_GoodsBox(1).getIndexGood() != null) {
                            recvGoodsSelected = getUI_GoodsBox(1).getIndex();
                            // The box position is mapped through recieveGridId to the grid id the
                            // server expects, then cut down to a byte.
                            gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) recieveGridId[recvGoodsSelected]);
                        }
                    } else if (keyCode == '0') {
                        RoleGoods goods = this.getUI_GoodsBox(1).getIndexGood();
                        if (goods != null) {
                            byte colIndex = getUI_GoodsBox(1).getIndex();
                            gameWorld.sendGoodsDetailMessage((byte) 10, goods.getType(), (byte) colIndex);
                            gameWorld.questGoodsShowIntroName = goods.getWholeName();
                            gameWorld.questGoodsShowIntroIconId = goods.getIconId();
                            gameWorld.questGoodsShowIntroColor = goods.getColor();
                            gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
                            gameWorld.questGoodsShowBind = goods.isBinded();
                        }
                    }


                }
                if (3 == ui.focus) {
                    viewStateOfDialog = 1;
                    // Focus 3 only opens the menu, so focus goes back to where it was before.
                    ui.setFocus(ui.prefocus);
                }
                ui.clearAction();
            }
        } else if (1 == viewStateOfDialog) {
            menu.keyEvent(keyCode);
            switch (menu.getCommand()) {
                case -2:
                    viewStateOfDialog = 0;
                    break;
                case 0:
                    // Sends -1 instead of a grid id. The money grid uses
                    // ClientConstants.ATTACH_MONEY_GRID instead.
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) -1);
                    gotoMailBox();
                    break;
                case 1:
                    gameWorld.send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(email_id, (byte) ClientConstants.ATTACH_MONEY_GRID);
                    gotoMailBox();
                    break;
                case 2:
                    EMAIL_WRITE_name = EMAIL_RECEIVE_state1_name;
                    setDialog((short) 131);
                    break;
                case 3:
                    viewStateOfDialog = 2;
                    // This text is shown by the state 2 prompt. Only key -6 there actually sends
                    // the return.
                    gameWorld.worldAlertMessage = "确定退回信件吗？";
                    break;
            }
            if (menu != null) {
                menu.clearCommand();
            }
        } else if (2 == viewStateOfDialog) {
            if (-6 == keyCode) {
                gameWorld.send_EMAIL_SEND_BACK_Message(email_id);
                gotoMailBox();
            } else if (-7 == keyCode) {
                viewStateOfDialog = 0;
            }
        }

    }

    private void pressed_EMAIL_RECEIVE_list() {

        if (keyCode == -7) {
            setState((short) 99, true);
            // Dropping the page array makes the list get rebuilt the next time the mailbox opens.
            email_Menu_Receive = null;
        } else if (email_Menu_Receive != null && email_Menu_Receive.length > 0) {
            // The current page sees the key before any page change, so moving within a page always
            // uses the page that was showing.
            email_Menu_Receive[Email_RECEIVE_page_focus].keyPressed(keyCode);
            if (keyCode == -3) {
                // Left moves back one page and stops at 0. The pre-decrement and the assignment
                // both store the same value.
                Email_RECEIVE_page_focus = Email_RECEIVE_page_focus > 0 ? --Email_RECEIVE_page_focus : Email_RECEIVE_page_focus;
            } else if (keyCode == -4) {
                // Right moves forward one page and stops at the last page.
                Email_RECEIVE_page_focus = Email_RECEIVE_page_focus < email_Menu_Receive.length - 1 ? ++Email_RECEIVE_page_focus : Email_RECEIVE_page_focus;
            }
        }
    }

    private void pressed_LABORAGE_DETIAL_FUNCTION_LABORAGE() {
        if (ui != null) {
            ui.keyEvent(keyCode);
        }
        if (keyCode == -6 || keyCode == -5) {
        	setState((short) 18, true);
        } else if (keyCode == -7) {
        	setState((short) 18, true);
        }
    }

    private void pressed_LABORAGE_INFO_NPC_FUNCTION() {
        if (keyCode == -1) {
            if (focusOfDialog > 0) {
                focusOfDialog--;
            }
        } else if (keyCode == -2) {
            if (focusOfDialog < gameWorld.renWuMessageOfNpc.length - 1) {
                focusOfDialog++;
            }
        } else if (keyCode == -7) {
        	setState((short) 18, true);

        }
    }

    private void pressed_PET_EDUCATE(int key) {
        switch (petSkillState) {
            case 0:
                if (key == -7) {
                    needRemind = true;
                    petSkillIndex = 0;
                    setState(PreState, true);
                }
                if (key == -6 || key == -5) {
                    // When upgradeNeedType is 0, the first upgrade asks for confirmation. After
                    // the player confirms once, needRemind stays false until the screen is left
                    // with -7.
                    if (PetSkill.upgradeNeedType == 0 && needRemind) {
                        petSkillState = 1;
                    } else {
                        gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    }
                }
                if (key == -3 && petSkillCurPage > 0) {
                    petSkillCurPage--;
                    // Changing the page asks the server for that page's skills and resets the
                    // selection to the first entry.
                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }
                if (key == -4 && (petSkillCurPage + 1) < petSkillMaxPage) {
                    petSkillCurPage++;

                    gameWorld.send_PET_SKILL();
                    petSkillIndex = 0;
                }
                if (ui != null) {
                    ui.keyEvent(key);
                    // After every key the selected index follows the list's command, so the index
                    // used for an upgrade is whatever the list last reported.
                    petSkillIndex = (byte) getUI_List(0).GetCommand();
                }
                break;
            case 1:
                if (key == -7) {
                    petSkillState = 0;
                }
                if (key == -6) {
                    needRemind = false;
                    gameWorld.send_PET_SKILL_UPGRADE(petSkill[petSkillIndex].skillId);
                    petSkillState = 0;
                }
                break;
        }

    }

    private void pressedRefining() {
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {
                if (showEquipmentIntroIndex > refiningMinFocuseIndex) {
                    showEquipmentIntroIndex--;
                    // Entries below refiningMinFocuseIndex are not refinable, so the refining data
                    // is indexed relative to that minimum. For example, a focus of 5 with a
                    // minimum of 3 uses entry 2.
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -2) {
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                    updataRefingIntro(0, (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex));
                }
            } else if (keyCode == -6 || keyCode == -5) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                // A gear score of 0 or less means the item cannot be refined any further, so
                // nothing is sent to the server.
                if (refingDGearScore[index] <= 0) {
                    gameWorld.alertManager.addMsg("不能再精炼了");
                } else {
                    gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 2);
                }
            } else if (keyCode == -7) {
                viewStateOfDialogL2 = 0;
                // Leaving refining releases its data, so it has to be loaded again the next time
                // it is opened.
                releaseRefiningData();
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }
        } else if (viewStateOfDialogL2 == 3) {
            // State 3 is the server's follow-up question. Confirm sends 1, cancel sends 0, and
            // both go back to the list in state 1.
            if (keyCode == -6 || keyCode == -5) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 1);


                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {
                byte index = (byte) (showEquipmentIntroIndex - refiningMinFocuseIndex);
                gameWorld.sendNpcFunctionOutfitRefiningMessage(index, (byte) 0);


                viewStateOfDialogL2 = 1;
            }
        }
    }

    private void pressedShengJiZhuangBei() {
        if (viewStateOfDialogL2 == 1) {
            if (keyCode == -1) {
                if (showEquipmentIntroIndex > 0) {
                    showEquipmentIntroIndex--;
                }
            } else if (keyCode == -2) {
                if (showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) {
                    showEquipmentIntroIndex++;
                }
            } else if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 2);
            } else if (keyCode == -7) {
                viewStateOfDialogL2 = 0;
                // -1 marks that no upgrade type is chosen.
                updateType = -1;
                if (dialogId == 3) {
                    viewStateOfDialog = 0;
                }
            }

        } else if (viewStateOfDialogL2 == 7) {
            // State 7 works like the refining follow-up: 1 confirms, 0 declines, and both return
            // to state 1.
            if (keyCode == -6 || keyCode == -5) {
                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 1);
                viewStateOfDialogL2 = 1;
            } else if (keyCode == -7) {

                gameWorld.sendNpcFunctionOutfitUpGradeMessage((byte) 0, updateType,
                        (byte) 0);

                viewStateOfDialogL2 = 1;

            }

        }
    }

    private void pressed_YAOBEI_XIANGQIAN(int key) {
        // xiangqianState: 0 picks equipment, 1 picks a hole, 2 confirms an upgrade, 3 picks a
        // stone, 4 is the hole menu, 5 confirms shattering, 6 shows item details, 7 confirms
        // inlaying, and 8 is the first-upgrade notice.
        switch (xiangqianState) {
            case 0:
                if (keyCode == -7) {
                    clearHoleSkillIcon();
                    if (ui != null) {
                        ui.release();
                        ui = null;
                    }
                    gameWorld.release_ShipinXiangqian();
                    holeSkillIconId = null;
                    selectBoxLocate = null;
                    setState(PreState, true);
                } else if (keyCode == -6 || keyCode == -5) {
                    UI_GoodsBox tempUI_GoodsBox = getUI_GoodsBox(ui.focus);
                    // Saves the box position so that coming back from the hole list can rebuild
                    // the screen at the same spot.
                    selectBoxLocate[0] = tempUI_GoodsBox.lineIndex;
                    selectBoxLocate[1] = tempUI_GoodsBox.colIndex;
                    xiangqianIndex = tempUI_GoodsBox.getIndex();
                    gameWorld.initHole();
                    // Only belt or back items ask the server for hole data. Other slots just
                    // update the focus.
                    if (userpack.outFitBagBlock[xiangqianIndex] != null && userpack.outFitBagBlock[xiangqianIndex].isYaoshiOrBeishi()) {
                        gameWorld.send_SHIPIN_XIANGQIAN_CHAKAN((byte) xiangqianIndex);
                    }

                } else if (keyCode == '0') {
                    UI_GoodsBox tempUI_GoodsBox = getUI_GoodsBox(ui.focus);
                    gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0,
                            tempUI_GoodsBox.getIndex());
                    xiangqianState = 6;
                }
                if (ui != null) {
                    ui.keyEvent(key);
                }
                break;
            case 1:
                if (keyCode == -7) {
                    xiangqianState = 0;

                    // Rebuilds the equipment view at the saved position, because other states may
                    // have replaced ui.
                    initYaoBeiXiangQian(selectBoxLocate[0], selectBoxLocate[1]);
                } else if (keyCode == -2) {
                    if (xiangqianStoneIndex < gameWorld.xiangQianHoles - 1) {
                        xiangqianStoneIndex++;
                    }
                } else if (keyCode == -1) {
                    if (xiangqianStoneIndex > 0) {
                        xiangqianStoneIndex--;
                    }
                } else if (keyCode == -6 || keyCode == -5) {
                    // An occupied hole opens the upgrade/shatter menu. An empty hole goes straight
                    // to stone selection in state 3.
                    xiangqianState = 4;
                    if (gameWorld.hole[xiangqianStoneIndex].equiped) {
                        String[] items = {"升级", "敲碎"};
                        menu = new UI_Menu(items);
                    } else {
                        xiangqianState = 3;
                        initYaoBeiSelectStone();
                    }
                }
                break;
            case 2:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    // The first upgrade goes through the notice in state 8. After that, upgrades
                    // are sent straight away.
                    if (isFirstInlay) {
                        xiangqianState = 8;
                    } else {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                                (byte) xiangqianStoneIndex, (byte) 1, (byte) 0,
                                (byte) -1);

                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                                (byte) 1, (byte) 0);
                    }
                }
                break;
            case 3:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 7;
                } else {
                    if (ui != null) {
                        ui.keyEvent(key);
                    }
                }
                break;
            case 4:
                menu.keyEvent(keyCode);

                switch (menu.getCommand()) {
                    case 0:
                        xiangqianState = 2;
                        menu = null;
                        break;
                    case 1:
                        xiangqianState = 5;
                        menu = null;
                        break;
                    case -2:
                        xiangqianState = 1;
                        menu = null;
                        break;
                }
                break;
            case 5:
                if (keyCode == -7) {
                    xiangqianState = 1;
                } else if (keyCode == -6 || keyCode == -5) {
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                            (byte) xiangqianStoneIndex, (byte) 2, (byte) 0, (byte) -1);

                    xiangqianState = 1;
                }
                break;
            case 6:
                if (keyCode == -1 || keyCode == -2) {
                    pressedIntroOfEquipOrSkill();
                } else if (keyCode == -7) {
                    xiangqianState = 0;
                } else if (keyCode == -6 || keyCode == -5) {
                    xiangqianState = 0;
                }
                break;
            case 7:
                if (keyCode == -7) {
                    xiangqianState = 3;
                } else if (keyCode == -6 || keyCode == -5) {
                    // The inlay is only sent when the chosen slot really holds a stone. Either way
                    // the screen goes back to stone selection.
                    boolean shi = existStone(getUI_GoodsBox(ui.focus).getIndex());
                    if (shi) {
                        gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                                (byte) xiangqianStoneIndex, (byte) 0, getUI_GoodsBox(ui.focus).getIndex(),
                                (byte) -1);

                        gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                                (byte) 0, getUI_GoodsBox(ui.focus).getIndex());
                    }
                    xiangqianState = 3;
                }
                break;
            case 8:
                if (keyCode == -7) {
                    xiangqianState = 2;
                } else if (keyCode == -6 || keyCode == -5) {
                    isFirstInlay = false;
                    gameWorld.send_ROLE_OUTFIT_INLAY((byte) xiangqianIndex,
                            (byte) xiangqianStoneIndex, (byte) 1, (byte) 0,
                            (byte) -1);

                    gameWorld.remXiangQianInfo((byte) xiangqianIndex, (byte) xiangqianStoneIndex,
                            (byte) 1, (byte) 0);
                    xiangqianState = 2;
                }
                // Every key in state 8 ends in state 2, whether the upgrade was sent or not.
                xiangqianState = 2;
                break;
        }
    }


	/**
	 * Game canvas that owns the screen state machine (State plus viewStateOfDialog) and turns the key
	 * or pointer input it has stored into actions on the shared GameWorld.
	 */


    // keyCode -1000 means that no key is waiting to be handled
    private void processKeyEvent() {
        // Overlays are checked in a fixed priority order, with equipment view first and then face
        // dialog, role death menu, detail views, alerts, menus, bulletin, lists and the first-join
        // screen. Each one consumes the key and returns so that nothing under it also reacts.
        // Reordering these blocks changes which layer gets the key.
        if (keyCode != -1000 && !Defaults.lockKeyPress) {
            if (gameWorld.loading == GameWorld.NOLOADING) {
                if (pressed) {
                    if (isEquipmentShow) {
                        pressedEquip();
                        // The key is cleared before each early return so that the same key is not
                        // handled again on the next call.
                        keyCode = -1000;
                        return;
                    }

                    if (isFaceShow) {
                        pressedOfDialogFace();
                        keyCode = -1000;
                        return;
                    }

                    // These returns skip the reset of keyCode at the bottom, so the key stays
                    // pending after backLongin. Any code added after that call still sees the key.
                    if (State == 100 && (keyCode == -6 || keyCode == -5 || keyCode == -7)) {
                        backLongin();
                        return;
                    }

                    // The role death menu only takes keys while State is 10. Key 35 also opens
                    // chat view state 21 after the menu has handled the key.
                    if (gameWorld.RoleDeathCommTitleMenuOn && State == 10) {
                        onPressedOfRoleDeath();
                        if (keyCode == 35) {
                            setState((short) 21, true);
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commGoodsDetail) {
                        // The detail handler's return value decides whether the detail view stays
                        // open, so returning false closes it.
                        gameWorld.commGoodsDetail = pressedIntroOfEquipOrSkill();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commSkillDetail) {
                        gameWorld.commSkillDetail = pressedIntroOfEquipOrSkill();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commAlertOn) {
                        // An overlay flag that is set while its object is null is turned off here,
                        // so input cannot get stuck on a layer that cannot handle it.
                        if (gameWorld.commAlert != null) {
                            gameWorld.commAlert.KeyEvent(keyCode);
                        } else {
                            gameWorld.commAlertOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commMenuOn) {
                        if (gameWorld.commMenu != null) {
                            gameWorld.commMenu.keyPressed(keyCode);
                        } else {
                            gameWorld.commMenuOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commTitleMenuOn) {
                        if (gameWorld.commTitleMenu != null) {
                            gameWorld.commTitleMenu.keyEvent(keyCode);
                        } else {
                            gameWorld.commTitleMenuOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commBulletinOn) {
                        onPressedBULLETIN_STATE();
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.commListOn) {
                        if (gameWorld.commList != null) {
                            gameWorld.commList.keyEvent(keyCode);
                        } else {
                            gameWorld.commListOn = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    if (gameWorld.isFirstTimeJoinGame) {
                        // Only the soft keys and select (-6, -5, -7) dismiss the first-join
                        // screen. Every other key is swallowed while it shows.
                        if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                            firGame = null;
                            gameWorld.isFirstTimeJoinGame = false;
                        }
                        keyCode = -1000;
                        return;
                    }

                    // A positive inputType means text input is active, so the state handlers below
                    // are skipped and the key is only cleared.
                    if (inputType <= 0) {
                        if (State == 24) {
                            gameWorld.recharge.processkeyEvent(keyCode);
                        } else if (State == -10) {
                            if (gameWorld.rolelogin != null) {
                                gameWorld.rolelogin.tick(keyCode);
                            }
                        } else if (State == 31) {
                            if (gameWorld.loginGameFlag == 0) {
                                if (keyCode == -7 || keyCode == -5 || keyCode == -7) {
                                    backLongin();
                                    return;
                                }
                            }
                        } else if (State == 17 || State == 40 || State == 22) {
                            if (viewStateOfDialog == 1 && (keyCode == -6 || keyCode == -5 || keyCode == -7)) {
                                backLongin();
                                return;
                            }
                        } else if (State == 5) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                setState((short) 10, true);
                            }
                        } else if (State == 100) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                backLongin();
                                return;
                            }
                        } else if (State == -12) {
                            if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
                                backLongin();
                                return;
                            }
                        } else if (State == 23) {
                            onPressedOfGuestRegister();
                        } else if (State == 30) {
                            onPressedOfDialogState();
                        } else if (State == 21) {
                            onPressedOfChatViewState();
                        } else if (State == 10 || State == 4) {
                            gameWorld.keyEvent(keyCode, pressed);
                            onPressedOfDefaultState();
                        } else if (State == 11) {
                            if (viewStateOfDialog == 0) {
                                gameWorld.funcMenuManager.keyPressed(keyCode);
                            } else if (viewStateOfDialog == 1) {
                                if (keyCode == -7 || keyCode == -5 || keyCode == -6) {
                                    viewStateOfDialog = 0;
                                }
                            } else if (viewStateOfDialog == 2) {
                                if (keyCode == -6 || keyCode == -5) {
                                    gameWorld.sendQuitGameMessage(false);
                                } else if (keyCode == -7) {
                                    viewStateOfDialog = 0;
                                }
                            } else if (viewStateOfDialog == 3) {
                                if (keyCode == -6 || keyCode == -5) {
                                    viewStateOfDialog = 2;
                                } else if (keyCode == -7) {
                                    viewStateOfDialog = 0;
                                }
                            }
                        } else if (State == 101) {
                            RoleInfoView.getInstance().keyProcess(keyCode, (short) 101);
                        } else if (State == 3) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 9) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 43) {
                            gameWorld.payGoodsMenu.keyPressed(keyCode);
                        } else if (State == 16) {
                            onPressedOfPlayerTalk();
                        } else if (State == 18) {
                            onPressedOfNpcFunction();
                        } else if (State == 20) {
                            onPressedOfNpcGuid();
                        } else if (State == 99) {
                            onPressedEMAIL_LIST_STATE();
                        } else if (State == 42) {
                            if (gameWorld.firstBulletin != null) {
                                gameWorld.firstBulletin.keyEvent(keyCode);
                                // When a bulletin action is tagged, only -7 leaves the bulletin.
                                // Without a tag, -5 leaves it as well. Leaving clears newJionGame
                                // and returns to State 10.
                                if (gameWorld.firstBulletin.tagActionIndex != -1) {
                                    if (keyCode == -7) {
                                        GameWorld.newJionGame = false;
                                        setState((short) 10, true);
                                    }
                                } else if (keyCode == -7 || keyCode == -5) {
                                    GameWorld.newJionGame = false;
                                    setState((short) 10, true);
                                }
                            }
                        } else if (State == 12) {
                            gameWorld.starManager.keyPressed(keyCode);
                        }
                    }
                } else if (State == 10) {
                    gameWorld.keyEvent(keyCode, pressed);
                }
            }
            keyCode = -1000;
        }

        // The guide manager runs on every call, even when no key is pending. By then keyCode has
        // usually been reset to -1000.
        if (gameWorld.guideManager != null) {
            gameWorld.guideManager.keyProcess(keyCode);
        }
    }

    private void processPointerEvent() {
        // Pointer input is only turned into a key when no key is pending. Handlers below write
        // keyCode, and processKeyEvent then consumes it, so a tap is applied through the same key
        // path.
        if (keyCode != -1000) {
            return;
        }

        if (isEquipmentShow) {
            if (ui != null && ui.isSwitchToPageLable()) {
                // Page label ids are offset by 2 from the pack type that getPackIcon expects. For
                // example, label id 3 loads pack type 1.
                getPackIcon((byte) (getUI_PageLable(ui.focus).id - 2));
            }
            return;
        }

        if (isFaceShow) {
            pointerOfDialogFace();
            return;
        }

        if (gameWorld.isFirstTimeJoinGame) {
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - sfh, Defaults.CANVAS_H - 50 - Defaults.sfh * 3,
                    Defaults.hzWidth * 2, sfh * 2)) {
                keyCode = -7;
            }
            return;
        }

        // Pointer input is ignored while the world is loading. This matches the loading check on
        // the key path.
        if (gameWorld.loading != GameWorld.NOLOADING) {
            //加载中禁止点击
            return;
        }

        // Outside chat view, a tap on the role death button becomes key 35. That is the same key
        // that opens chat from the death menu.
        if (gameWorld.RoleDeathCommTitleMenuOn && State != 21) {
            if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - Defaults.sfh * 3,
                    242, Defaults.sfh * 6, Defaults.sfh)) {
                keyCode = 35;
            }
            return;
        }

        // These overlays take no pointer input, so taps are swallowed until the overlay is closed
        // by a key.
        if (gameWorld.commGoodsDetail) {
            return;
        }

        if (gameWorld.commSkillDetail) {
            return;
        }

        if (gameWorld.commAlertOn) {
            return;
        }

        if (gameWorld.commMenuOn) {
            if (gameWorld.commMenu != null) {
                keyCode = gameWorld.commMenu.pointer();
            } else {
                gameWorld.commMenuOn = false;
            }
            return;
        }

        if (gameWorld.commTitleMenuOn) {
            return;
        }

        if (gameWorld.commBulletinOn) {
            return;
        }

        if (gameWorld.commListOn) {
            return;
        }

        if (inputType > 0) {
            return;
        }

        if (State == -10) {
            keyCode = gameWorld.rolelogin.pointer();
            return;
        }

        if (State == 31) {
            return;
        }

        if (State == 17 || State == 40 || State == 22) {
            return;
        }

        if (State == 5
                || State == 100
                || State == -12
                || State == 23) {
            return;
        }

        if (State == 24) {
            keyCode = gameWorld.recharge.pointer();
            return;
        }

        if (State == 30) {
            pointerOfDialog();
            return;
        }

        if (State == 21) {
            // This is the number of whole message rows between the header rows and the footer. For
            // example, with a canvas height of 320 and sfh of 16, it gives (320 - 112) / 16 = 13
            // rows.
            int email_list_num = (Defaults.CANVAS_H - (28 + 84)) / Defaults.sfh;
            if (viewStateOfDialog == 0) {
                if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else if (PointerUtil.isPointerInArea(0, 28, CANVAS_W, 28)) {
                    // The tab is picked from the release x coordinate divided by the label width.
                    // Focus resets to 0 only when the page actually changes.
                    byte t = (byte) (PointerUtil.releaseX / chatPageLabW);
                    if (pageOfDialog != t) {
                        focusOfDialog = 0;
                        pageOfDialog = t;
                    }
                } else if (PointerUtil.isPointerInArea(Defaults.CANVAS_WW - 50, Defaults.CANVAS_H - 28, 100, Defaults.sfh)) {
                    keyCode = 35;
                } else if (PointerUtil.isPointerInArea(0, 28 + 28, CANVAS_W, email_list_num * Defaults.sfh)) {
                    byte tag_email_focus_index = -1;
                    Vector vector = gameWorld.chatVector[pageOfDialog];
                    // Visible messages run from vectorEndNum up to vectorStartNum inclusive. When
                    // both are 0, nothing is treated as visible.
                    if (this.vectorEndNum != 0 || vectorStartNum != 0) {
                        for (int i = this.vectorEndNum; i <= vectorStartNum; i++) {
                            if (vector.elementAt(i) != null) {
                                ChatMessage temp = ((ChatMessage) vector.elementAt(i));
                                if (temp != null) {
                                    if (temp.isPointed()) {
                                        tag_email_focus_index = (byte) i;
                                        break;
                                    }
                                }
                            }
                        }

                        // The first tap on a message focuses it. A second tap on the message that
                        // already has focus acts as key -6.
                        if (tag_email_focus_index != -1) {
                            if (focusOfDialog != tag_email_focus_index) {
                                focusOfDialog = tag_email_focus_index;
                            } else {
                                keyCode = -6;
                            }
                        }
                    }
                }
            } else if (viewStateOfDialog == 1) {
                if (!showIntro) {
                    keyCode = gameWorld.funcMenuManager.pointer();
                } else if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else {
                    keyCode = -1000;
                }
            } else if (viewStateOfDialog == 3) {
                if (!showIntro) {
                    keyCode = gameWorld.funcMenuManager.pointer();
                } else if (PointerUtil.isPointerUpArrow_FullScreen()) {
                    keyCode = -1;
                } else if (PointerUtil.isPointerDownArrow_FullScreen()) {
                    keyCode = -2;
                } else {
                    keyCode = -1000;
                }
            }
            return;
        }

        if (State == 10
                || State == 4) {
            keyCode = pointerOfDefaultState();
            return;
        }

        if (State == 11) {
            if (viewStateOfDialog == 0) {
                keyCode = gameWorld.funcMenuManager.pointer();
            }
            return;
        }

        if (State == 3) {
            keyCode = gameWorld.payGoodsMenu.pointer();
            return;
        }

        if (State == 9) {
            keyCode = gameWorld.payGoodsMenu.pointer();
            return;
        }

        if (State == 43) {
            if (!gameWorld.commBulletinOn) {
                keyCode = gameWorld.payGoodsMenu.pointer();
            }
            return;
        }

        if (State == 16) {
            keyCode = gameWorld.funcMenuManager.pointer();
            return;
        }

        if (State == 101 && RoleInfoView.getInstance().isMenu()) {
            keyCode = gameWorld.funcMenuManager.pointer();
            return;
        }

        if (State == 18) {
            keyCode = pointerOfNpcFunction();
        }
    }

    //盒子方法
    private void readyKuaiJieIconGoods(byte viewItem) {
        // Icon loading starts from an empty iconHash with page and focus at 0. viewItem 0 loads
        // slot 4 of the outfit plus the icons of the skills in use. Values 1 to 3 load pack 1, the
        // function icons or pack 4.
        pageOfDialog = 0;
        focusOfDialog = 0;
        GameWorld.iconHash.clear();
        if (viewItem == 0) {
            if (gameworld_user.outFitOn[4] != null) {
                GameWorld.getOneGoodIcon((byte) 0, gameworld_user.outFitOn[4].getIconId());
            }

            // The array is sized from onSkillList before enumerating it, so the list must not
            // change during this loop.
            short[] skillIds = new short[gameworld_user.onSkillList.size()];
            int i = 0;
            for (Enumeration en = gameworld_user.onSkillList.elements(); en.hasMoreElements(); ) {
                skillIds[i] = ((RoleSkill) en.nextElement()).iconId;
                i++;
            }
            GameWorld.getGoodsIcon((byte) 5, skillIds, true);
        } else if (viewItem == 1) {
            getPackIcon((byte) 1);
        } else if (viewItem == 2) {
            GameWorld.getGoodsIcon((byte) 6, ClientConstants.IMAGE_FUNCTION_ICONLIST, true);
        } else if (viewItem == 3) {
            getPackIcon((byte) 4);
        }
    }


    private void readyWorldMap(boolean at_war_city) {
        // mapName is indexed from 1 by worldMapDataId, so a data id of 0 is out of range.
        this.worldMapName = this.mapName[this.worldMapDataId - 1];

        if(at_war_city)
        {
            // In a war city, world map data "1" and mapName[0] are always used, and the location
            // is set by type 0 with the data id. In any other case, the location is set by type 1
            // with the scene id.
            this.worldMapName = this.mapName[0];

            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, "1", false);
            worldMap.setWorldLocationByType(0,this.worldMapDataId);
        }
        else
        {
            this.worldMap = (GWorldMap) GDataManager.getObjectData(GDataManager.DATATYPE_WORLDMAP, String.valueOf(this.worldMapDataId), false);
            worldMap.setWorldLocationByType(1,gameWorld.scene.intId);
        }
    }


    private void release() {
        // The loop is stopped before world and UI resources are released. Clearing the static
        // instance makes the next getter build a new screen.
        this.stop();

        if (gameWorld.scene.mapBuffer != null) {
            gameWorld.scene.mapBuffer.releaseImgBuffer();
        }

        gameWorld.release();

        Defaults.releaseGameUI();

        FunctionSetManager.getInstance().release();
        ShenQi.getInstance().clear();
        ShiZhuangCiXiuSet.getInstance().clear();

        gameScreen = null;
    }

    private void releaseNpc() {
        if (gameWorld.npcName != null) {
            for (int i = 0; i < gameWorld.npcName.length; i++) {
                gameWorld.npcName[i] = null;
            }
            gameWorld.npcName = null;
        }

        if (gameWorld.npcFlag != null) {
            for (int i = 0; i < gameWorld.npcFlag.length; ++i) {
                gameWorld.npcFlag[i] = 0;
            }
            gameWorld.npcFlag = null;
        }

        if (gameWorld.npcId != null) {
            for (int i = 0; i < gameWorld.npcId.length; ++i) {
                gameWorld.npcId[i] = 0;
            }
            gameWorld.npcId = null;
        }

        if (gameWorld.npcFunctionId != null) {
            for (int i = 0; i < gameWorld.npcFunctionId.length; ++i) {
                gameWorld.npcFunctionId[i] = 0;
            }
            gameWorld.npcFunctionId = null;
        }

        gameWorld.attrOpenBack = false;
        gameWorld.attrOpenNpc = false;
    }

    /**
     * This tears down the current role and returns to role selection (State -10). A new RoleLogin
     * is created and isReSeclectActor is marked. The scene id becomes -1 so that the next scene
     * loads again.
     */
    private void reloadRole() {

        FunctionSetManager.getInstance().release();
        gameworld_user.gearScoreSum = 0;
        gameWorld.canDrawAwardImage = false;

        gameWorld.scene.release();
        gameWorld.scene.intId = -1;

        gameworld_user.release();
        gameWorld.funcMenuManager.setCrntMenuTreeId((byte)-1);
        gameWorld.starManager.releaseCache();
        isReSeclectActor = true;
        gameWorld.rolelogin = new RoleLogin(gameWorld);
        Defaults.soundPlayer.destroy();
        setState((short) -10, true);

        Defaults.getCommonUIImage();
    }


    private void resetEmailWriteContent() {
        this.EMAIL_WRITE_name = "";
        this.EMAIL_WRITE_content = "";
        this.EMAIL_WRITE_title = "";
        this.attaMoney = 0;

    }

    private void resetEmailWriteContentExceptName() {
        this.EMAIL_WRITE_content = "";
        this.EMAIL_WRITE_title = "";
    }


    private void resetUI() {
        if (ui != null) {
            ui.release();
            ui = null;
        }

        if (ui2 != null) {
            ui2.release();
            ui2 = null;
        }

        if (menu != null) {
            menu.release();
            menu = null;
        }

        if (menu2 != null) {
            menu2.release();
            menu2 = null;
        }

        if (tmpUser != null) {
            tmpUser.release();
            tmpUser = null;
        }
    }


    private void runUItest() {

    }


    /**
     * Prepares inputText for this screen, starting empty and limited to max characters. numLock
     * switches number-only input on or off.
     */
    private void setInput(int max, boolean numLock) {
        inputText.setInputModeViewXY(300, 400);
        inputText.enable = true;
        inputText.text = this;
        inputText.setText("");
        inputText.setInputLength(max);
        if (numLock) {
            inputText.setMunLock();
        } else {
            inputText.clearMunLock();
        }
    }

    /**
     * Reorders sorted in place so that slot i holds the old sorted[source[i]]. Slots from
     * source.length up to the end are set to null. Null or empty arrays, or a source longer than
     * sorted, leave sorted unchanged. The copy goes through tmp so that indices read later still
     * see the original order.
     */
    private void sortGoods(byte[] source, Object[] sorted) {

        if (source == null || sorted == null) {
            return;
        }

        int sourceLen = source.length;
        int sortedLen = sorted.length;

        if (sourceLen < 1 || sortedLen < 1 || sourceLen > sortedLen) {
            return;
        }

        //临时存
        Object[] tmp = new Object[sortedLen];
        for (int i = 0; i < sourceLen; ++i) {
            tmp[i] = sorted[source[i]];

        }

        System.arraycopy(tmp, 0, sorted, 0, sourceLen);

        for (int j = sourceLen; j < sortedLen; ++j) {
            sorted[j] = null;
        }


    }

    private void sortPackGoods() {
        // typeRoleGoodsSort picks the bag, with 0 to 4 for the pack sections and 5 for the depot.
        // Any other value does nothing.
        byte type = gameWorld.typeRoleGoodsSort;
        byte[] sorting = gameWorld.roleGoosdsSortlist;

        switch (type) {
            case 0://装备
            {
                sortGoods(sorting, userpack.outFitBagBlock);
            }
            break;
            case 1://药水
            {
                sortGoods(sorting, userpack.drugBagBlock);
            }
            break;
            case 2: {
                sortGoods(sorting, userpack.materialBagBlock);
            }
            break;
            case 3: {
                sortGoods(sorting, userpack.questBagBlock);
            }
            break;
            case 4: {
                sortGoods(sorting, userpack.miscBagBlock);
            }
            break;
            case 5://仓库
            {
                sortGoods(sorting, gameWorld.depotNpcGoodsList);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Clamps the amount typed for a split to the size of the selected stack, and writes the result
     * back into the input. Integer.parseInt throws on input that is not numeric.
     */
    private void splitItems(String total) {

        UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);

        if (goodsBox == null) {
            this.chatContent = "";
            return;
        }

        RoleGoods goodSel = goodsBox.getIndexGood();

        if (goodSel == null) {
            this.chatContent = "";
            return;
        }

        if (!UtilString.empty(total)) {
            int count = Integer.parseInt(total);
            if (count > goodSel.getNum()) {
                gameWorld.alertManager.addMsg("输入数量超过本身数量");
                this.chatContent = String.valueOf(goodSel.getNum());
                this.inputText.setText(this.chatContent);
            } else {
                this.chatContent = total;
            }
        } else {
            this.chatContent = total;
        }


    }

    private void startMain() {
        this.formcont = null;
        GDataManager.SystemGC();
    }


    /**
     * 炼化
     */
    private void startMeltingVerify() {
        // Focus 0 uses the goods box of the focused page directly. Other pages take the first
        // goods of their page label.
        byte type = ui.focus;
        UI_GoodsBox ui_goodB = null;
        if (type == 0) {
            ui_goodB = getUI_GoodsBox(ui.focus);
        } else {
            ui_goodB = getUI_PageLable(ui.focus).getUI_Goods(0);
        }

        byte index = ui_goodB.getIndex();
        RoleGoods goodSel = ui_goodB.getIndexGood();
        if (goodSel != null) {
            gameWorld.send_ROLE_OUTFIT_FUSION_CHOOSELIST(getItemType(ui.focus), getItemBlockId(ui.focus, index));
        }
        focusOfDialog = 0;
    }

    /**
     * 装备精炼
     */
    private void startRefing() {
        byte type = ui.focus;
        UI_GoodsBox ui_goodB = null;
        if (type == 0) {
            ui_goodB = getUI_GoodsBox(ui.focus);
        } else {
            ui_goodB = getUI_PageLable(ui.focus).getUI_Goods(0);
        }
        byte index = ui_goodB.getIndex();
        RoleGoods goodSel = ui_goodB.getIndexGood();
        if (goodSel != null) {
            // The intro index is reset before the refining detail request is sent, so the reply is
            // shown from its first entry.
            GameScreen.showEquipmentIntroIndex = 0;
            gameWorld.sendNpcFunctionOutfitRefiningDetialMessage(getItemType(ui.focus), getItemBlockId(ui.focus, index));
        }

    }


	/*
	 * The game's main canvas: dialog and activity screens (answer boxes, auctions,
	 * quick-use bar, honour and chat dialogs) and the main tick.
	 */


    private void startShengJiZhuangBei(final RoleOutfit roleout, final byte pageId, final byte itemId) {
        if (roleout != null) {
            updateType = (byte) -1;
            boolean tip = getUpdateTypeMenu(roleout);
            if (!tip) {
                gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(pageId, itemId, updateType);
            }
        }
    }

    private void stop() {
        running = false;
    }

    /**
     * Returns false whenever the selected sprite has type 9. A null action means the normal
     * attack, which is checked against normalAttackHitDistance.
     */
    private boolean testSkillCanUse(QuickAction ratt) {
        if (gameWorld.scene.choicedSpriteType == 9) {
            return false;
        }
        if (ratt == null) {
            GSprite target = (GSprite) gameWorld.scene.getSpriteFromHash(
                    gameWorld.scene.choicedSpriteId,
                    gameWorld.scene.choicedSpriteType);
            if (target != null) {
                // A target with canHit 0 skips the range check.
                if (target.canHit == 0) {
                    return true;
                }
                // 自动攻击判断是否在武器攻击范围内
                if (Util
                        .testInterRound(target.mapX, target.mapY,
                                gameworld_user.mapX, gameworld_user.mapY,
                                gameWorld.normalAttackHitDistance)) {
                    return true;
                }

            }
        } else {
            if (gameWorld.testQuickAction(ratt) == 0) {
                RoleQuickUse skill = (RoleQuickUse) ratt;
                // A cast radius of zero, or a target limit of zero, allows the skill without a
                // range check. Otherwise the user needs enough cast points and HP, and the target
                // must be inside the cast radius.
                if (skill.QUICK_SKILL_castRadius == 0) {
                    return true;
                }

                GSprite target = (GSprite) gameWorld.scene.getSpriteFromHash(
                        gameWorld.scene.choicedSpriteId,
                        gameWorld.scene.choicedSpriteType);
                if (target != null) {
                    if (skill.QUICK_SKILL_targetLimit == 0) {
                        return true;
                    }
                    if (target.canHit == 0) {
                        return true;
                    }

                    if (gameworld_user
                            .hasEnoughCastPoint(skill.QUICK_SKILL_consumeCastPoint)
                            && gameworld_user.attr_baseHP >= skill.QUICK_SKILL_consumeHP) {
                        if (Util.testInterRound(target.mapX, target.mapY,
                                gameworld_user.mapX, gameworld_user.mapY,
                                skill.QUICK_SKILL_castRadius)) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * The game logic below runs only when State is -10 or TcpNetwork.sendBlock is set. In every
     * other state a tick only watches the connection and returns.
     */
    private void tick() {
        if (State != -10 && !TcpNetwork.sendBlock) {
            if (TcpNetwork.tcpOpen) {
                byte state = gameWorld.network.tcpState;
                if (state == TcpNetwork.TCP_NORMAL_STATE
                        || state == TcpNetwork.TCP_OPEN) {
                    // If nothing has been received for 70 seconds (70000 ms), or the TCP state is
                    // anything other than normal or open, state 100 is shown. Setting sendBlock
                    // stops this check from firing again on later ticks.
                    if (Util.getTime() - Defaults.lastRecvedTime >= 70000L) {
                        setState((short) 100, true);
                        gameWorld.returnTypeForNet = false;
                        TcpNetwork.sendBlock = true;
                    }
                } else {
                    setState((short) 100, true);
                    gameWorld.returnTypeForNet = false;
                    TcpNetwork.sendBlock = true;
                }
            }
            return;
        }
        addEnemyOperate();
        topAletIntroTick();
        pointerOnSpecified();
        PointerUtil.clearReleasePointer();

        gameWorld.alertManager.update();

        processKeyEvent();

        gameWorld.update();
        if (gameWorld.user != null) {
            userspeed = gameWorld.user.speed;
        }

        if (State == -11) {
            return;
        }

        if (State == 4) { // 进入比赛的操作
            // The duel countdown drops by one second once every 10 ticks, on the tick where the
            // remainder since duelTick is 9.
            int nn = (gameworld_tickCounter - duelTick) % 10;
            if (nn == 9) {
                gameWorld.duelSecond--;
            }
            // At zero or below the duel ends and the screen returns to state 10.
            if (gameWorld.duelSecond <= 0) {
                setState((short) 10, true);
            }
        } else if (State == 17
                || State == 40
                || State == 22) {
            // If the connection is closed while joining, the join is abandoned and the screen goes
            // straight back to state 10.
            if (!TcpNetwork.tcpOpen) {
                setState((short) 10, false);
            } else {
                // Only a successful join saves the pending resources and enters the game. A
                // failure keeps the screen and shows the failure dialog.
                if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginSucess) {
                    GDataManager.saveAllReadyForSaveRes();
                    clearAutoWalk();
                    setState((short) 10, false);
                } else if (gameWorld.returnTypeForJionSence == GameWorld.typeLoginErr) {
                    viewStateOfDialog = 1;// 弹框提示失败界面
                }
            }
        }

        int loadinTime = gameWorld.onLoadingtick;

        gameworld_tickCounter = GameWorld.tickCounter;

        if (gameWorld.loading == GameWorld.ONLOADING
                && !Defaults.isSendMobileMessage) {
            // Loading is forced to finish, moving to state 5, once more than 400 ticks have passed
            // since onLoadingtick. This check is skipped while Defaults.isSendMobileMessage is
            // set.
            if (gameworld_tickCounter >= loadinTime) {
                if (gameworld_tickCounter - loadinTime > 400) {
                    gameWorld.loading = GameWorld.NOLOADING;
                    setState((short) 5, true);
                }

            } else {
                int pass = gameworld_tickCounter - loadinTime + 0x1000000;
                if (pass > 400) {
                    gameWorld.loading = GameWorld.NOLOADING;
                    setState((short) 5, true);
                }
            }

        }
        // As long as returnTypeForNet stays false, every tick that reaches this point forces state
        // 100 again.
        if (!gameWorld.returnTypeForNet) {
            setState((short) 100, true);
        }
        if (State == 10) {
            if (!gameWorld.RoleDeathCommTitleMenuOn
                    && GameWorld.newJionGame) {
                // newJionGame is cleared before the bulletin check, so the bulletin opens at most
                // once per join. It never opens on a first-time join.
                GameWorld.newJionGame = false;
                if (gameWorld.haveCommBulletin()
                        && !gameWorld.isFirstTimeJoinGame) {
                    gameWorld.commBulletinOn = true;
                }
            }
        }

    }

    private void topAletIntroTick() {
        // Stops at 42, so the byte counter never overflows.
        if (topAletIntroTick < 42) {
            topAletIntroTick++;
        }
    }

    private void ucSdkFloatButton() {
        // The float button is created and shown on the Android UI thread, because it adds a view
        // to the activity.
        J2ABMIDletActivity.DEFAULT_ACTIVITY
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UCGameSDK.defaultSDK().createFloatButton(
                                    J2ABMIDletActivity.DEFAULT_ACTIVITY,
                                    new UCCallbackListener<String>() {
                                        @Override
                                        public void callback(int statuscode,
                                                             String data) {
                                            Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == " + data);
                                        }
                                    });
                            UCGameSDK.defaultSDK().showFloatButton(
                                    J2ABMIDletActivity.DEFAULT_ACTIVITY, 100.0,
                                    50.0, true);
                        } catch (UCCallbackListenerNullException e) {
                            e.printStackTrace();
                        } catch (UCFloatButtonCreateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Counts down the preparation time first, then the answer time limit, once per second.
    private void updateAnswerTime() {
        // The preparation time must reach zero before the answer limit starts counting. Frame
        // durations are added as milliseconds. With the default 100 ms frame, one second goes by
        // about every 11 frames, because the frame that reaches 1000 only resets the counter.
        if (gameWorld.prepareTime > 0) {
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.prepareTime--;
                // This clamp keeps the displayed time from going negative.
                if (gameWorld.prepareTime < 0) {
                    gameWorld.prepareTime = 0;
                }
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        } else if (gameWorld.limitTime > 0) {
            if (questionTimeCount >= 1000) {
                questionTimeCount = 0;
                gameWorld.limitTime--;
                if (gameWorld.limitTime < 0) {
                    gameWorld.limitTime = 0;
                }
            } else {
                questionTimeCount += lastFrameTimeTaken;
            }
        }
    }

    public void InitActivity(byte type, byte Count, String[] Choice, String[] ChoiceId, short num) {
        // The UI layout is loaded only once and reused on later calls.
        if (ui == null) {
            ui = new GameUI();
            ui.init( "/data/ui/Activity_exam.bin");
            ui.setFocus((byte) 0);
        }
        UI_ChoiceBox uiC = getUI_ChoiceBox(0);
        ui.y = 60;
        uiC.y = 60;
        ui.setFocus((byte) 0);
        uiC.setSub_Y();
        // choiceAnswer holds one entry per choice. Type 0 writes index 0, so Count must be at
        // least 1.
        choiceAnswer = new String[Count];
        uiC.ChoiceId = ChoiceId;
        for (byte j = 0; j < Count; j++) {
            choiceAnswer[j] = "";
        }

        uiC.ChoiceType = type;
        GamblingNum = num;
        if (type == 0) {
            uiC.setChoice(Choice, null);
            choiceAnswer[0] = gameWorld.QuestionName;
            // Type 0 moves the choices down by the height of the wrapped question. For example, 3
            // wrapped lines with sfh of 16 add 48, so y goes from 60 to 108.
            int temp = UtilString.split(gameWorld.QuestionName, (CANVAS_W - 20)).length * sfh;
            ui.y += temp;
            uiC.y += (short) temp;
            ui.setFocus((byte) 0);
            uiC.setSub_Y();
        } else if (type == 1) {
            uiC.setChoice(Choice, null);
            uiC.setTotalNum(Count);
        }
    }

    public void InitActivityTakeOut() {
        ActivityTakeOut AT = new ActivityTakeOut("");
        GameCanvasController.getInstance().setCurrent(AT);
    }


    public void InitPaiMaiHang(String[] _title) {
        gameWorld.getRoleGoodsIcon(gameWorld.auctionRoleGoods);
        UI_List list = getUI_List(0);
        if (_title == null) {
            list.clearAction();
        } else {
            if (_title.length == 2) {
                // A two-column list gives the last 50 pixels to the second column and the rest to
                // the first.
                short[] cw = {(short) (list.w - 50), (short) (50)};
                list.setColumn_W(cw, list.w);
            }
            list.setTitle(_title);
        }
        // auctionRoleGoods and endTimeOfAuctionRoleGoods must each hold at least
        // sizeInCurrentPageOfAuction entries.
        Image[] img = new Image[gameWorld.sizeInCurrentPageOfAuction];
        for (int i = 0; i < gameWorld.sizeInCurrentPageOfAuction; i++) {
            ListItem[] LI = new ListItem[list.getColumn()];
            // Item colours start at index 21 of Defaults.color, offset by the item's colour value.
            int color = Defaults.color[21
                    + gameWorld.auctionRoleGoods[i].getColor()];
            String tm = "";
            // Remaining time is in seconds. Up to 7200 shows "短", up to 28800 shows "中", and
            // anything longer shows "长".
            if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 2 * 60 * 60) {//2小时
                tm = "短";
            } else if (gameWorld.endTimeOfAuctionRoleGoods[i] <= 8 * 60 * 60) {//8小时
                tm = "中";
            } else {
                tm = "长";
            }
            if (list.getColumn() == 2) {

                byte[] saleType_Auction = gameWorld.saleTypeOfAuction;
                // Sale types 0, 1 and 4 show a coin icon. Other types, or a missing sale-type
                // array, use the item's own icon.
                if (saleType_Auction != null && saleType_Auction.length > i
                        && (saleType_Auction[i] == 0 || saleType_Auction[i] == 1 || saleType_Auction[i] == 4)) {
                    img[i] = Util.getImage(Defaults.moneyCoin, 12, 12, 0);//图标ICon
                } else {
                    img[i] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
                }
            } else {
                img[i] = (Image) GameWorld.iconHash.get(String.valueOf(gameWorld.auctionRoleGoods[i].getIconId()));
            }

            for (int t = 0; t < list.getColumn(); t++) {
                LI[t] = new ListItem(list);
                if (t == 0) {
                    LI[t].Init(img[i], new int[]{color}, new String[]{gameWorld.auctionRoleGoods[i].getWholeName()}, null, -1, -1, null, false);
                } else if (t == 1) {
                    LI[t].Init(null, new int[]{Defaults.color[2]}, new String[]{gameWorld.auctionRoleGoods[i].getNum() + "个"}, null, -1, -1, null, true);
                } else { // remaining time
                    LI[t].Init(null, new int[]{Defaults.color[2]}, new String[]{tm}, null, -1, -1, null, true);
                }

            }

            list.addChoice(LI);

        }
        ui.setFocus((byte) 0);
    }

    public void UpdataSpeedBit(boolean isOn) {
        if (isOn) {
            // Bit 0x10 of speedbit holds this switch. Clearing it with 0xef also clears any bits
            // above 0xff.
            GDataManager.speedbit |= 0x10;
        } else {
            GDataManager.speedbit &= 0xef;
        }
    }

    public void autoChangeSkillToKuaiJie(int changeNum, int i) {
        gameWorld.getOrSetQuickUse(true);
        int length = gameworld_user.onSkillList.size();
        if (length != 0) {
            short[] skillIcon = new short[length];
            Enumeration elme = gameworld_user.onSkillList.elements();
            for (int n = 0; elme.hasMoreElements(); n++) {
                skillIcon[n] = ((RoleSkill) elme.nextElement()).iconId;
            }
            GameWorld.getGoodsIcon((byte) 5, skillIcon, true);

            short[] choicedAttack = userpack.skill;
            // The grid index is the current quick-use start plus i.
            int GridPageNum = gameWorld.getQuickuseStart() + i;
            // A value of -100 marks an empty skill slot, so that quick-use grid is marked as type
            // -1.
            if (choicedAttack[changeNum] != -100) {
                // Slot 0 is the normal attack, stored as type 2. It takes its icon from
                // outFitOn[4] when that is present.
                if (changeNum == 0) {
                    // 普通攻击
                    gameWorld.quickUseShow1[GridPageNum].canUse = 1;
                    gameWorld.quickUseShow1[GridPageNum].type = 2;
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ID = choicedAttack[changeNum];

                    if (gameworld_user.outFitOn[4] != null) {
                        gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID = gameworld_user.outFitOn[4]
                                .getIconId();
                        String s = String.valueOf(gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID);
                        // An icon is copied into quickIconH only when it is not already there, so
                        // existing entries are kept.
                        if (!GameWorld.quickIconH.containsKey(s)) {
                            GameWorld.quickIconH.put(s, GameWorld.iconHash
                                    .get(s));
                        }
                    }
                } else {
                    // getOnSkill must find this skill id in onSkillList, or reading the skill's
                    // icon fails.
                    RoleSkill skill = gameworld_user.getOnSkill(choicedAttack[changeNum]);
                    gameWorld.quickUseShow1[GridPageNum].canUse = 1;
                    gameWorld.quickUseShow1[GridPageNum].type = 0;
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ID = choicedAttack[changeNum];
                    gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID = skill.iconId;
                    String s_name = String.valueOf(gameWorld.quickUseShow1[GridPageNum].QUICK_SKILL_ICONID);
                    if (!GameWorld.quickIconH.containsKey(s_name)) {
                        GameWorld.quickIconH.put(s_name, GameWorld.iconHash
                                .get(s_name));
                    }
                }
                // The quick-use bar is sent only when some slots have changed.
                if (gameWorld.getChangeQuickUseNum() != 0) {
                    gameWorld.sendQuickUse();
                }
            } else {
                gameWorld.quickUseShow1[GridPageNum].type = -1;
            }
        }
    }

    public void back2GameOrMenu() {
        // The screen returns to state 11 only when it was entered from state 11. Otherwise it
        // returns to state 10.
        if (PreState == 11) {
            setState((short) 11, false);
        } else {
            setState((short) 10, false);
        }
    }

    public void backLongin() {
        // 返回手动登录
        release();
        // Quick login is turned off so the player returns to manual login.
        Defaults.isUserQuickLogin = false;
        GameCanvasController.getInstance().doneGameScreen();
    }

    public void changeS() {
        int[] c = {Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE,
                Defaults.C_RED_BUSY, 0xDA9F43};
        UI_List list = getUI_PageLable(ui.focus).getUI_List(0);
        short index = getUI_PageLable(ui.focus).getUI_List(0).GetCommand();
        ListItem[] items = new ListItem[list.getColumn()];
        for (int v = 0; v < list.getColumn(); v++) {
            items[v] = new ListItem(list);
            items[v]
                    .Init(
                            null,
                            new int[]{c[gameWorld.activityState[ui.focus][index]],
                                    c[gameWorld.activityState[ui.focus][index]],
                                    c[gameWorld.activityState[ui.focus][index]]},
                            v == 2 ? new String[]{gameWorld.activityOpen[ui.focus][index] == 1 ? "开启"
                                    : "关闭"} : new String[]{gameWorld.ActivityDetail[ui.focus][index][v]}, null, -1, -1, null, false);
        }
        list.setchoiceItem(items, (byte) index);
    }

    /**
     * Stops auto walking and resets the key release ticks.
     */
    public void clearAutoWalk() {
        // pressed and Defaults.keyReleasedTick are the same array. Zeroing it stops held keys from
        // carrying over once auto walking ends.
        int[] pressed = Defaults.keyReleasedTick;
        gameWorld.stopAutoWalk();
        for (byte i = 0; i < Defaults.keyReleasedTick.length; i++) {
            pressed[i] = 0;
        }
    }

    public void closeChatDailog() {
        gameWorld.alertManager.clearTopScroll();
        for (byte i = 0; i < gameWorld.chatNewMessageFlag.length; i++) {
            gameWorld.chatNewMessageFlag[i] = false;
        }
        // iconHash is static, so clearing it empties the icon cache for everything that uses
        // GameWorld.
        GameWorld.iconHash.clear();
        gameWorld.petManager.release();
        // The current dialog page is kept so the chat can reopen on it.
        chatTypeLast = pageOfDialog;
        setState((short) 10, true);

    }

    public void doAuctionBuy() {
        gameWorld.resetAuctionSearchInf();
        formcont = null;
        formcont = new FormContr("商品搜索", this, 9);
        GameCanvasController.getInstance().setCurrent(formcont);
    }

    public boolean doPopAction(int index, byte type) {
        return false;
    }

     void do_HONOUR_STATE_CHANGE_EXP() {
        // Only digit keys (48 to 57) are accepted, and at most 7 digits, so the number fits an
        // int.
        if (keyCode >= 48 && keyCode <= 57
                && inputHonour.length() < 7) {
            inputHonour += (char) keyCode;
        }
        switch (keyCode) {
            // Key -7 cancels and clears the input.
            case -7:
                inputHonour = "";
                honourState = 0;
                break;
            // Keys -6 and -5 confirm. A count of zero or less is not sent, but the input is
            // cleared either way.
            case -6:
            case -5:
                int cnt = Util.String2Int(inputHonour);
                if (cnt > 0) {
                    gameWorld.send_HONOUR_CHANGE_Message(cnt);
                }
                inputHonour = "";
                honourState = 0;
                break;
        }
    }

     void do_HONOUR_STATE_NPC_DIALOG() {
        honourSelect = pressedFunctionMenu((byte) honourSelect,
                (byte) (honourAction.length - 1));
        switch (keyCode) {
            case -7:
                honourSelect = 0;
                honourState = 0;
                setState((short) 18, true);
                break;
            case -6:
            case -5:
                // Option 0 opens exp input, and option 1 asks for confirmation through alert 242.
                if (honourSelect == 0) {
                    honourState = 1;
                } else if (honourSelect == 1) {
                    gameWorld.alertManager.addNomalAlert("你确定要申请吗？",
                            242);
                }
                break;
        }
    }

    public void draw2DialogActivity(Graphics g) {
        UtilGraphics.paintFloatingDailog(
                gameWorld.payGoodsMenu.MenuLv2[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes],
                g);
        if (ui != null) {
            byte type;
            type = getUI_ChoiceBox(0).ChoiceType;
            drawChoiced(g, type,
                    (short) 5, (short) 43, (byte) 7,
                    type == 1 ? choiceAnswer : new String[]{gameWorld.QuestionName});
            ui.draw(g);
            if (viewStateOfDialog == 1) {
                functionPaintSaleInputNum("", GamblingNum, chatContent, g);
            }
            // The retry prompt appears only after a wrong answer, and its wording depends on
            // gameWorld.again.
            if (gameWorld.right == 0 && gameWorld.again != 0) {
                if (gameWorld.again == 1) {
                    UtilGraphics.paintAlert(g, "这回错了吧？", "再给次机会", "不玩了");
                } else if (gameWorld.again == 2) {
                    UtilGraphics.paintAlert(g, "看你长得挺帅，再给你一次机会", (byte) 1);
                }
            }
            // Once StopTime has passed, the timeout alert is drawn and OverTime is set to 2.
            if (OverTime != 0 && Util.getTime() >= gameWorld.StopTime) {
                UtilGraphics.paintAlert(g, "答题时间已过", (byte) 1);
                OverTime = 2;
            }
        }
    }

     void draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(Graphics g) {
        draw_HONOUR_STATE_NPC_DIALOG(g);
        if (honourState == 1) {
            draw_HONOUR_STATE_CHANGE_EXP(g);
        }
    }

    void draw2OfDialogBattleFieldInfo(Graphics g) {
        if (ui != null) {
            UtilGraphics.paintFloatingDailog("战场信息", g);
            ui.draw(g);
        }
    }

    public void drawGangstaticonBattleInfo(Graphics g) {
        UtilGraphics.paintDialog("战场信息", g);
        if (ui != null) {
            ui.draw(g);
        }
    }


    public void drawGangstaticonBattleResult(Graphics g) {
        if (this.viewStateOfDialog == (byte) 0) {
            String result = "\u5e73\u5c40";
            if (this.gameWorld.gangStationBatileResult == (byte) 0) {
                result = "\u5931\u8d25";
            } else if (this.gameWorld.gangStationBatileResult == (byte) 1) {
                result = "\u80dc\u5229";
            }
            UtilGraphics.paintDialog(result, g);
            if (this.ui3 != null) {
                this.ui3.draw(g);
            }
            if (this.menu != null) {
                this.menu.draw(g);
            }
        } else if (this.viewStateOfDialog == (byte) 1) {
            UtilGraphics.paintDialog(this.gameWorld.campType == (byte) 0 ? "\u6211\u65b9\u8be6\u60c5" : "\u654c\u65b9\u8be6\u60c5", g);
            if (this.ui2 != null) {
                this.ui2.draw(g);
            }
            UtilGraphics.paintAlertAtCommand(((int) this.gameWorld.pageNo_gangStationBattleResultDetail) + "/" + ((int) this.gameWorld.pageCount_gangStationBattleResultDetail), g);
        }
    }

    public void drawOfChatViewState(Graphics g) {
        int chatViewLineCount;
        int len;
        ChatMessage _msg;
        paintGuDingKuang(ClientConstants.chatType, "\u804a\u5929\u67e5\u770b", 8, g, true);
        int begin = 0;
        int end = 0;
        // The page index selects one chat channel; only the first CHAT_VECTORSIZE[page] messages
        // are used, so older entries beyond that cap are never drawn.
        int sum = this.gameWorld.chatVector[this.pageOfDialog].size();
        int havedPaintCount = 0;
        // Visible text rows: screen height less 112 pixels of frame, divided by the line height.
        int h = (Defaults.CANVAS_H - 112) / Defaults.sfh;
        if (sum > 0) {
            if (sum >= ClientConstants.CHAT_VECTORSIZE[this.pageOfDialog]) {
                sum = ClientConstants.CHAT_VECTORSIZE[this.pageOfDialog];
            }
            // lines counted from the oldest shown message down to each index
            int[] sumList = new int[sum];
            // Built from the last index backwards, so sumList[i] is the total line count of
            // messages i through sum-1, and sumList[0] is the line count of every shown message.
            // Example: lengths 2, 3, 1 at indices 0, 1, 2 give sumList {6, 4, 1}.
            for (int i = sum - 1; i >= 0; i--) {
                ChatMessage _msg2 = (ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(i);
                if (i == sum - 1) {
                    sumList[i] = _msg2.message.length;
                } else {
                    sumList[i] = sumList[i + 1] + _msg2.message.length;
                }
            }
            int len2;
            // When everything fits in h rows the whole range is drawn; otherwise a window of h
            // rows is cut around the focused message.
            if (sumList[0] > h) {
                // Focus lies within the first h rows counted from the highest index, so the window
                // starts at the last message whole and runs down towards index 0 until h rows are
                // filled.
                if (sumList[focusOfDialog] < h) {
                    this.vectorStartNum = sumList.length - 1;
                    begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                    len = focusOfDialog;
                    while (true) {
                        int len3 = len;
                        if (len3 < 0) {
                            break;
                        }
                        if (sumList[len3] == h) {
                            this.vectorEndNum = len3;
                            end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                            break;
                        } else if (sumList[len3] > h) {
                            this.vectorEndNum = len3;
                            // Only the first lines of the end message are shown, enough to reach
                            // exactly h rows. Example: h = 10, sumList[len3] = 12 and a 4-line
                            // message give end = 2.
                            end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length - (sumList[len3] - h);
                            break;
                        } else {
                            // Reaching index 0 still short of h means every message fits; the end
                            // message is then drawn whole.
                            if (len3 == 0 && sumList[len3] < h) {
                                this.vectorEndNum = 0;
                                end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                            }
                            len = len3 - 1;
                        }
                    }
                } else {
                    // Focus is too far down to fit with the last message, so the focused message
                    // becomes the last one drawn and the window grows towards higher indices.
                    this.vectorEndNum = focusOfDialog;
                    end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
                    len2 = focusOfDialog;
                    while (true) {
                        len = len2;
                        if (len >= sumList.length) {
                            break;
                        }
                        // Rows taken by messages from the focused one up to, but not including,
                        // index len.
                        int temp_1 = sumList[this.vectorEndNum] - sumList[len];
                        if (temp_1 == h) {
                            this.vectorStartNum = len - 1;
                            begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                            break;
                        } else if (temp_1 > h) {
                            this.vectorStartNum = len - 1;
                            // The start message is cut so the window is exactly h rows; begin
                            // counts its trailing lines, which are the ones drawn.
                            begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length - (temp_1 - h);
                            break;
                        } else {
                            if (len == sumList.length - 1 && temp_1 < h) {
                                this.vectorStartNum = sumList.length - 1;
                                begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                            }
                            len2 = len + 1;
                        }
                    }
                }
            } else {
                this.vectorStartNum = sumList.length - 1;
                this.vectorEndNum = 0;
                begin = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorStartNum)).message.length;
                end = ((ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(this.vectorEndNum)).message.length;
            }
            // Messages are drawn from vectorStartNum down to vectorEndNum, so higher indices
            // appear nearer the top.
            len2 = this.vectorStartNum;
            while (true) {
                len = len2;
                if (len < this.vectorEndNum) {
                    break;
                }
                _msg = (ChatMessage) this.gameWorld.chatVector[this.pageOfDialog].elementAt(len);
                if (focusOfDialog == len) {
                    // The focus bar is placed by the rows already painted and spans the whole
                    // focused message.
                    chatViewLineCount = sfh * havedPaintCount;
                    UtilGraphics.drawFocuseBar(g, 3, 60 + chatViewLineCount, CANVAS_W - 6, _msg.message.length * sfh);
                }
                g.setColor(255, 255, 255);
                if (len == this.vectorStartNum) {
                    // The start message shows only its last begin lines, and the row counter
                    // restarts from begin.
                    _msg.draw(5, 60, g, _msg.message.length - begin, _msg.message.length);
                    havedPaintCount = begin;
                } else if (len == this.vectorEndNum) {
                    // The end message shows its first end lines; it does not add to the row
                    // counter because it is the last one drawn.
                    _msg.draw(5, 60 + (sfh * havedPaintCount), g, 0, end);
                } else {
                    chatViewLineCount = sfh * havedPaintCount;
                    _msg.draw(5, chatViewLineCount + 60, g, 0, _msg.message.length);
                    havedPaintCount += _msg.message.length;
                }
                len2 = len - 1;
            }
        } else {
            // An empty channel leaves both window bounds at 0.
            this.vectorStartNum = 0;
            this.vectorEndNum = 0;
        }
        // States 0 and 3 show the input prompt and hide the soft keyboard; every other state shows
        // the keyboard.
        if (this.viewStateOfDialog == (byte) 0 || this.viewStateOfDialog == (byte) 3) {
            if (this.softKeyboard.isVisible()) {
                this.softKeyboard.setVisible(false);
            }
            UtilGraphics.paintCommand((byte) 2, (byte) 1, g);
            UtilGraphics.paintFullScreenUPDNarrow(g);
            UtilGraphics.paintAlertAtCommand_FullScreen("\u8f93\u5165", g);
        } else {
            this.softKeyboard.setVisible(true);
        }
        switch (this.viewStateOfDialog) {
            case (byte) 1:
                this.gameWorld.funcMenuManager.draw(g);
                return;
            case (byte) 3:
                // State 3 draws the equipment intro when there is one, and the function menu only
                // otherwise.
                if (!paintIntroOfEquip(g)) {
                    this.gameWorld.funcMenuManager.draw(g);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void drawOfDialogState(Graphics g) {
        // Ids missing from this switch go to FunctionSetManager, so a new dialog can be handled
        // there without a case here.
        switch (this.dialogId) {
            case (byte) 0:
                draw2ViewMission(g);
                return;
            case (byte) 3:
                if (this.isViewOoufit) {
                    draw2OfDialogOutFit(g);
                    return;
                }
                return;
            case (byte) 10:
                // This dialog is drawn over the world scene, unlike most others here.
                drawOfDefaultState(g);
                draw2DialogDIALOG_HUNPEI(g);
                return;
            case 12:
                draw2DialogDIALOG_SHITU(g);
                return;
            case 13:
                // While an email is being written, this dialog hands over to the email write
                // dialog (123); that takes effect from the next draw, so nothing is painted this
                // time.
                if (this.EMAIL_WRITE_state == (byte) 1) {
                    this.dialogId = (byte) 123;
                    return;
                } else {
                    draw2DialogFriendsList(g);
                    return;
                }
            case 14:
                draw2DialogBlackList(g);
                return;
            case 15:
                draw2DialogAutoAttackList(g);
                return;
            case (byte) 16:
                draw2DialogWorldMap(g);
                return;
            case 17:
                draw2DialogNpcListInMap(g);
                return;
            case 20:
                draw2DialogEnemyList(g);
                return;
            case 21:
                draw2DialogTeamList(g);
                return;
            case (byte) 30:
                draw2DialogSettings(g);
                return;
            case 31:
                draw2DialogPayGoods(g);
                return;
            case (byte) 32:
                draw2DialogSkillList(g);
                return;
            case 33:
                draw2DialogServiceList(g);
                return;
            case 34:
                draw2DialogServiceInput(g);
                return;
            case 36:
                draw2DialogKuaiJie(g);
                return;
            case 40:
                draw2GetNpcMissionDes(g);
                return;
            case 42:
                draw2DialogPlayerList(g);
                return;
            case 43:
                draw2DialogPlayerTrade(g);
                return;
            case 44:
                drawOfDIALOG_AUCTION_BROWSE(g);
                return;
            case 45:
                drawOfDIALOG_AUCTION_BUY(g);
                return;
            case 46:
                drawOfDIALOG_AUCTION_SALE(g);
                return;
            case 47:
                drawOfDIALOG_SENIORITY(g);
                return;
            case 48:
                drawOfDIALOG_AUCTION_TAKE_OUT(g);
                return;
            case 53:
                draw2NpcFunctionShengJiZhuangBei(g);
                return;
            case 57:
                draw2NpcFunctionTalk(g);
                return;
            case 59:
                draw2NpcFunctionRepair(g);
                return;
            case 63:
                draw2NpcFunctionPostHouse(g);
                return;
            case 69:
                draw2OfDialogInstanceList(g);
                return;
            case 70:
                draw2DialogNpcDepot(g);
                return;
            case 74:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_NEW(g);
                return;
            case 75:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_MEMBER(g);
                return;
            case 77:
                draw2Dialog_NPC_FUNCTION_CHANGEHONOUR(g);
                return;
            case 94:
                this.gameWorld.gang.draw2Dialog_NPC_FUNCTION_BUILD(g);
                return;
            case 100:
                draw2OfDialogUpGradeList(g);
                return;
            case 108:
                if (this.gameWorld.questChainDetail != null) {
                    this.gameWorld.questChainDetail.draw(g);
                    return;
                }
                return;
            case 110:
                draw2NpcFunctionTrade(g);
                return;
            case 111:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_NEW(g);
                return;
            case 112:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_MEMBER(g);
                return;
            case 113:
                this.gameWorld.clan.draw2Dialog_NPC_FUNCTION_BUILD(g);
                return;
            case 114:
                this.gameWorld.clan.drawSkillStudy(g);
                return;
            case 115:
                draw2PlayerAtrribute(g);
                return;
            case 116:
                draw2PlayerAttriTitle(g);
                return;
            case 117:
                draw2NpcFunctionSkillStudy(g);
                return;
            case 119:
                draw_Activity_Calendar(g);
                return;
            case 122:
                draw2DialogDIALOG_EMAIL_RECEIVE(g);
                return;
            case 123:
                draw2DialogDIALOG_EMAIL_WRITE(g);
                return;
            case 124:
                draw2OfDialogBattleFieldInfo(g);
                return;
            case 125:
                draw2DialogActivity(g);
                return;
            case 126:
                // These panels show a skill intro when there is one, and the panel itself only
                // otherwise.
                if (!paintIntroOfSkill(g)) {
                    this.gameWorld.meridian.paint(g);
                    return;
                }
                return;
            case 127:
                if (this.gameWorld.petManager != null) {
                    this.gameWorld.petManager.paint(g);
                    return;
                }
                return;
            case 128:
                if (!paintIntroOfSkill(g) && this.gameWorld.xinfa != null) {
                    this.gameWorld.xinfa.draw(g);
                    return;
                }
                return;
            case 129:
                if (!paintIntroOfSkill(g)) {
                    this.gameWorld.clan.drawTactics(g);
                    return;
                }
                return;
            case 130:
                drawofdialogQuestionActivity(g);
                return;
            case 131:
                drawofdialogEmailSendbox(g);
                return;
            case 132:
                drawofdialogEmailAttachment(g);
                return;
            case 133:
                drawOfdialogQuestionQuest();
                return;
            case 134:
                drawofdialogMarryHallList(g);
                return;
            case 137:
                draw2DialogGangList(g);
                return;
            case 138:
                draw2DialogGangBattleList(g);
                return;
            case 139:
                draw2DialogGangBattleInfo(g);
                return;
            case 141:
                draw2DialogGangStationTemplateList(g);
                return;
            case 142:
                drawOfDialogQuestionnaireList(g);
                return;
            case 143:
                drawOfDialog_QUESTIONNAIRE_ACTIVITY(g);
                return;
            case 144:
                if (this.gameWorld.petManager != null) {
                    this.gameWorld.petManager.drawPetDepot(g);
                    return;
                }
                return;
            case 145:
                draw2DialogGangStationActivityList(g);
                return;
            case 146:
                draw2DialogGangStationActivityDetail(g);
                return;
            case 149:
                draw2NpcFunctionRefinfing(g);
                return;
            case 150:
                drawDialogSpouseInfo(g);
                return;
            case 152:
                draw2DialogNpcFunctionAchivement(g);
                return;
            case 153:
                drawDialogProsperity(g);
                return;
            case 154:
                drawGangstaticonBattleInfo(g);
                return;
            case 155:
                drawGangstaticonBattleResult(g);
                return;
            case 156:
                drawGangPlant(g);
                return;
            case 158:
                draw_LABORAGE_DETIAL_FUNCTION_LABORAGE(g);
                return;
            case 159:
                draw_LABORAGE_INFO_NPC_FUNCTION(g);
                return;
            case 167:
                drawWEIBOAutoSend(g);
                return;
            case 168:
                drawDialogYaoBeiXiangQian(g);
                return;
            case 169:
                drawDialogPetSkill(g);
                return;
            case 177:
                this.gameWorld.gang.draw_VIEW_LEVEL(g);
                return;
            default:
                FunctionSetManager.getInstance().draw(g, this.dialogId);
                return;
        }
    }

    public void drawOfDefaultState(Graphics g) {
        g.setClip(0, 0, CANVAS_W, CANVAS_H);
        // The scene is read before gameWorld is checked for null, so a null gameWorld fails here
        // rather than being skipped.
        if (this.gameWorld.scene != null && this.gameWorld != null) {
            this.gameWorld.scene.draw(g);
            this.gameWorld.sceneEffect.effectInWorld(g);
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 3)) {
                paintSmallMap(g);
                paintCoordinate(Defaults.sfh + 3, g);
            } else {
                paintMapName(0, g);
                paintCoordinate(this.sfh + 8, g);
            }
            this.gameworld_user.drawSelected((short) 40, (short) 10, g);
            // Indicators are laid out left to right: the player at 10, the pet next if present,
            // then the team after that.
            int indicatorX = 10 + 40;
            int petId = this.gameworld_user.petId;
            if (petId != -1) {
                GPet pet = (GPet) this.gameWorld.scene.getSpriteFromHash(petId, (byte) 8);
                if (pet != null) {
                    pet.drawIndicator(10, (short) indicatorX, g);
                    indicatorX += 40;
                }
            }
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 1)) {
                paintTeam(g, (short) indicatorX);
            }
            GScene scene = this.gameWorld.scene;
            byte choicedSpriteType = scene.choicedSpriteType;
            int choicedSpriteId = scene.choicedSpriteId;
            // The selected sprite is shown only for type 3 other than the player, or for type 2.
            if ((choicedSpriteType == (byte) 3 && choicedSpriteId != this.gameworld_user.intId) || choicedSpriteType == (byte) 2) {
                GSprite sprite = (GSprite) scene.getSpriteFromHash(choicedSpriteId, choicedSpriteType);
                if (sprite != null) {
                    sprite.drawSelected((short) 130, (short) 10, g);
                }
            }
            byte type = this.gameWorld.testChatOn();
            byte countLine = 0;
            // A negative chat state, or State 12, hides the chat box and gives it no height.
            if (type < (byte) 0 || this.State == (short) 12) {
                backH = 0;
                countLine = 0;
            } else {
                byte j;
                int chatW = GameWorld.CROSSCHAT_WIDTH;
                int chatX = ((Defaults.CANVAS_W - chatW) / 2) - 5;
                int chatY = (Defaults.CANVAS_H - 50) + 1;
                // The chat box height grows with each line that showChatMessageLine has over type,
                // plus 10 pixels of padding; the clip keeps messages inside it.
                backH = 10 + ((showChatMessageLine - type) * Defaults.sfhMicro);
                g.setClip(chatX, chatY - ((showChatMessageLine - type) * Defaults.sfhMicro), chatW, backH);
                g.setFont(Defaults.sfMicro);
                byte totalCount = 0;
                // Newest messages are drawn first, each placed above the ones already drawn.
                for (j = (byte) (this.gameWorld.curruntChat.size() - 1); j >= (byte) 0; j--) {
                    ChatMessage _msg = (ChatMessage) this.gameWorld.curruntChat.elementAt(j);
                    // world channel messages are hidden for low-grade players
                    if (ClientConstants.chatType[_msg.type].equals("\u4e16") && this.gameWorld.user.grade <= 15) {
                        // This stops the loop, so older messages under a world-channel one are
                        // hidden too, not just that message.
                        break;
                    }
                    // totalCount is a byte, so a very large number of lines would overflow it.
                    totalCount += _msg.paintEnd - _msg.paintStart;
                    UtilGraphics.drawAlphaImage(-2013265920, chatX, chatY - (Defaults.sfhMicro * totalCount), chatW + (Defaults.sfh / 4), (_msg.paintEnd - _msg.paintStart) * Defaults.sfhMicro, g);
                    _msg.draw(chatX + 2, chatY - (Defaults.sfhMicro * totalCount), g, _msg.paintStart, _msg.paintEnd);
                }
                countLine = totalCount;
                // The clip is reset here so later overlays can draw over the whole screen.
                g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
            }
            g.setFont(Defaults.sf);
            paintQuickUse(g);
            paintOutFitDurable(g);
            if (this.gameWorld.canDrawAwardImage) {
                AwardOnline.getInstance().drawAwardImage(g, (Defaults.CANVAS_W - 64) - 125, 60);
            }
            paintLimitedTaskTime(2);
            paintQuickLeading(g);
            if (this.gameWorld.scene != null) {
                this.gameWorld.scene.drawRoadFlag(g, true);
            }
            drawTimeBar();
            // The tower info is placed below as many chat lines as were drawn this frame.
            drawTowerInfo(g, countLine);
            ChengZhan.getInstance().drawChengZhanInfo(g);
            drawContestTime(g);
            // The logo image is loaded again on every frame.
            g.drawImage(Util.createImage("/game_logo.png"), Defaults.CANVAS_W - 18, (Defaults.CANVAS_H / 2) + 15, 10);
        }
    }

    public void drawOutfitFusionChooseList(Graphics g, byte packType) {
        // When an equipment intro is shown it replaces this list completely.
        if (!paintIntroOfEquip(g)) {
            RoleGoods commodity;
            int h = 200;
            int w2 = 210;
            UtilGraphics.paintDialog_SplitFloating_H2(g, "\u88c5\u5907\u7194\u70bc", 150);
            int selfGoodsX = Defaults.DIALOG_LEFTX;
            int selfGoodsNameX = Defaults.DIALOG_LEFTX + (Defaults.hzWidth * 2) + 4;
            // Each row holds a title line and a name line, plus 8 pixels of spacing.
            int itemSpace = sfh * 2 + 8;
            int selectGoodsY = 33 + (sfh + 2);
            String[] str = UtilString.split(this.gameWorld.sacrificeDes, 140);
            UtilGraphics.paintFaceBox(selfGoodsX, 33, 150, h, 2048595, g);
            UtilGraphics.drawString("\u4e3b\u4f53", selfGoodsX, 33, 0, -1, 14327619, g);
            RoleGoods selfGoods = this.userpack.getGoodsFromPack(packType, this.gameWorld.choiceOutfitPos);
            paintGoodsIcon(selfGoodsX, selectGoodsY, g, selfGoods, false, false);
            paintGoodsNameScroll(selfGoods, selfGoodsNameX - 20, 33 + sfh - 4, 150 - 20, g);
            UtilGraphics.drawStringPage(g, str, Defaults.DIALOG_LEFTX + 4, 33 + itemSpace, 7590856, 0, Defaults.linesOfScreen);
            selfGoodsX = Defaults.DIALOG_LEFTX + 150 + 2;
            selfGoodsNameX = selfGoodsX + (Defaults.hzWidth * 2) + 4;
            UtilGraphics.paintFaceBox(selfGoodsX, 33, 206, h, 2048595, g);
            // Number of rows that fit in the box; rows past the sacrifice count are drawn as empty
            // numbered slots.
            int num = h / itemSpace;
            byte startb = this.gameWorld.sacrificeSize;
            int[] startandend = getScrollStartAndEnd(startb, num, focusOfDialog);
            UtilGraphics.drawScrolBar(startb, num, focusOfDialog, CANVAS_W, Defaults.SceneHight - h, h, g);
            // These pointer fields let touch input map a tap on the right-hand column to a row
            // index.
            PointerUtil.s_iMenuX = selfGoodsX;
            PointerUtil.s_iMenuY = 33;
            PointerUtil.s_iMenuWidth = Defaults.CANVAS_W;
            PointerUtil.s_iMenuHeight = h;
            PointerUtil.s_iMenuSpace = itemSpace;
            PointerUtil.s_iMenuScrollIndex = startandend[0];
            int y1 = 33;
            for (int start = startandend[0]; start < startandend[0] + num; start++) {
                if (focusOfDialog == start) {
                    UtilGraphics.drawRect(g, selfGoodsX - 2, y1 + 2, w2 - 14, itemSpace - 4, 3226458, 1788253, 3695209);
                }
                UtilGraphics.drawString("\u796d\u54c1" + (start + 1), selfGoodsX, y1, 0, -1, 14327619, g);
                // Only rows below sacrificeSize map to an item in the pack through sacrificeList.
                if (start < startb) {
                    commodity = this.userpack.getGoodsFromPack(packType, this.gameWorld.sacrificeList[start]);
                    paintGoodsIcon(selfGoodsX, y1 + (sfh + 2), g, commodity, false, false);
                    paintGoodsNameScroll(commodity, selfGoodsNameX - 10, y1 + (sfh - 5), (w2 - (sfh * 2)) - 2, g);
                }
                y1 += itemSpace;
                g.setColor(14327619);
                g.drawLine(selfGoodsX, y1 - 2, Defaults.CANVAS_W - selfGoodsX, y1 - 2);
            }
            // Details are offered only when at least one sacrifice is listed.
            if (startb > 0) {
                UtilGraphics.paintAlertAtCommand("\u8be6\u60c5", g);
            }
            UtilGraphics.drawScrolBar(startb, num, focusOfDialog, ((selfGoodsX + w2) - 14) - 2, 33, h, g);
        }
    }


	public void drawOutfitFusionPreview(Graphics graphics) {
		UtilGraphics.paintDialog_SplitFloating_H2(graphics,
				"装备熔炼预览", 180);
		int left = Defaults.DIALOG_LEFTX + 5;
		int pageHeight = 0;
		String[] lines = gameWorld.strOutfitFusionInfo;
		int hasMoney;
		int moneyX;
		int moneyY;
		if (lines != null) {
			Vector splitLines = new Vector();
			int y = 34;
			moneyY = 0;
			hasMoney = 0;
			moneyX = 0;
			int index = 0;
			while (index < lines.length) {
				String line = lines[index];
				// 以$开头的行，其后画出金钱
				if (moneyX == 0 && line.startsWith("$")) {
					line = line.substring(1);
					moneyX = UtilString.stringWidth(line) + 10 + left;
					hasMoney = 1;
					// moneyY is the y of the line before it is wrapped, so the money sits beside
					// the first wrapped piece of that line.
					moneyY = y;
				}

				String[] parts = UtilString.split(line, 180);
				int part;
				for (part = 0; part < parts.length; ++part) {
					splitLines.addElement(parts[part]);
					// y goes up by one font height per wrapped piece, so money after an earlier
					// line that wrapped into several pieces lands lower by the same amount.
					y += sfh;
				}

				++index;
			}

			// With one wrapped line or fewer, lines stays the unwrapped source array and
			// pageHeight stays 0, so drawStringPage gets a page count of 0.
			if (splitLines.size() > 1) {
				lines = new String[splitLines.size()];
				splitLines.copyInto(lines);
				// Page height in pixels; divided by sfh again below to pass the line count, e.g. 5
				// lines with sfh 16 gives 80, then 5.
				pageHeight = lines.length * sfh;
			}
		}
		else {
			hasMoney = 0;
			moneyY = 0;
			moneyX = 0;
		}

		if (lines != null) {
			UtilGraphics.drawStringPage(graphics, lines, left, 34,
					7590856, 0, pageHeight / sfh);
			if (hasMoney != 0) {
				UtilGraphics.paintMoney(graphics,
						gameWorld.outfitMoney, moneyX,
						moneyY, false);
			}
		}

		// The item intro panel starts 169 pixels to the right of the preview text (left + 180 -
		// 11) and is 175 pixels wide.
		paintCutLine(((short) (left + 180 - 11)), ((short) 34),
				((short) (180 - 5)), ((short) 200),
				gameWorld.goodsIntro[0], graphics,
				ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
				GameScreen.showEquipmentIntroIndex, gameWorld.introColor[0][0],
				gameWorld.introStringColor[0], ((byte) 0));
	}

	/**
	 * Same wrapping and money rules as drawOutfitFusionPreview, but draws a face box behind the
	 * text and paints the given amount and money type. Returns the fixed top and height {34, 200}
	 * of the intro area.
	 */
	public int[] drawOutfitFusionPreviewIntro(Graphics graphics, String[] intro,
			int money, byte moneyType) {
		int left = Defaults.DIALOG_LEFTX + 5;
		String[] lines = gameWorld.strOutfitFusionInfo;
		int hasMoney;
		int moneyY;
		int moneyX;
		int pageHeight;
		if (lines != null) {
			Vector splitLines = new Vector();
			int y = 34;
			moneyY = 0;
			hasMoney = 0;
			moneyX = 0;
			int index = 0;
			while (index < lines.length) {
				String line = lines[index];
				// 以$开头的行，其后画出金钱
				if (moneyX == 0 && line.startsWith("$")) {
					line = line.substring(1);
					moneyX = UtilString.stringWidth(line) + 10 + left;
					hasMoney = 1;
					moneyY = y;
				}

				String[] parts = UtilString.split(line, 180);
				int part;
				for (part = 0; part < parts.length; ++part) {
					splitLines.addElement(parts[part]);
					y += sfh;
				}

				++index;
			}

			if (splitLines.size() > 1) {
				lines = new String[splitLines.size()];
				splitLines.copyInto(lines);
				pageHeight = lines.length * sfh;
			}
			else {
				pageHeight = 0;
			}
		}
		else {
			hasMoney = 0;
			moneyY = 0;
			moneyX = 0;
			pageHeight = 0;
		}

		// The box is as tall as the wrapped text, so it has zero height when there is no text or
		// only one wrapped line.
		UtilGraphics.paintFaceBox(0, 34, CANVAS_W, pageHeight,
				2048595, graphics);

		if (lines != null) {
			UtilGraphics.drawStringPage(graphics, lines, left, 34, 7590856, 0,
					pageHeight / sfh);
			if (hasMoney != 0) {
				UtilGraphics.paintMoneyOther(null, money, moneyX, moneyY,
						moneyType, 7590856, graphics);
			}
		}

		return new int[] { 34, 200 };
	}

	/**
	 * The tag holds a count between ':' and '/', then one decimal digit per star after the '/'.
	 * For example "x:3/215" gives star levels {2, 1, 5}. A tag without these markers, or with
	 * fewer digits than the count, throws.
	 */
	public void drawStrongLevelTag(Graphics graphics, String tag, int x,
			int y) {
		int colonIndex = tag.indexOf(":");
		int slashIndex = tag.indexOf("/");
		int count = Integer.parseInt(tag.substring(colonIndex + 1, slashIndex));
		String levels = tag.substring(slashIndex + 1);
		byte[] starLevels = new byte[count];
		int index = 0;
		while ((index < count)) {
			starLevels[index] = ((byte) (Integer.parseInt(levels.substring(index, index + 1))));
			index++;
		}

		UtilGraphics.paintEquipStarLevel(graphics, x, y, starLevels);
	}

	public void draw_Activity_Calendar(Graphics graphics) {
		// States 0 and 2 show the activity list; any other state shows the description of one
		// activity in a scrolling text view.
		if (viewStateOfDialog != 0 && viewStateOfDialog != 2) {
			if (viewStateOfDialog != 2) {
				UtilGraphics.paintFloatingDailog("活动描述", graphics);
				// Clamp the last visible line to the total, e.g. start 8, 10 lines per screen and
				// 12 total gives 12 instead of 17.
				int endLine = tagStr.tagStartIndex + Defaults.linesOfScreen - 1 > tagStr.getTotalLine()
						? tagStr.getTotalLine() : tagStr.tagStartIndex + Defaults.linesOfScreen - 1;
				tagStr.paint(Defaults.DIALOG_LEFTX + 15, 33, tagStr.tagStartIndex, endLine, graphics, -1, false);
				UtilGraphics.drawScrolBar(tagStr.getTotalLine() - Defaults.linesOfScreen + 1, 1, tagStr.tagStartIndex,
						Defaults.DIALOG_LEFTX + 360 - 15, 38, Defaults.linesOfScreen * Defaults.sfh, graphics);
			}
			if (viewStateOfDialog == 1) {}
		}
		else {
			// Every state ends by drawing the menu overlay, if one exists, on top of the dialog.
			UI_List list = this.getUI_PageLable(ui.focus).getUI_List(0);
			short x = list.x;
			short top = ((short) (list.y + list.Title_H));
			short lineSpace = list.getLineSpace();
			short colWidth0 = list.getColWidth(0);
			short colWidth1 = list.getColWidth(1);
			short colWidth2 = list.getColWidth(2);
			GoodsPayMenu payGoodsMenu = gameWorld.payGoodsMenu;
			if (payGoodsMenu != null) {
				UtilGraphics.paintFloatingDailog(payGoodsMenu.MenuLv1[payGoodsMenu.MenuLv1Indes],
						graphics);

			}
			else {
				if (gameWorld.activityType == 0) {
					UtilGraphics.paintFloatingDailog("帮派活动", graphics);
				}
				else {
					UtilGraphics.paintFloatingDailog("活动日历", graphics);
				}

			}

			byte showRowNum = list.getShowRowNum();
			byte row;
			// Rows alternate between two fill colours. Each row is filled as three cells with a
			// 1-pixel gap, and the last cell has no right gap.
			for (row = 0; row < showRowNum; ++row) {
				if (row % 2 == 0) {
					graphics.setColor(2239288);
				}
				else {
					graphics.setColor(2048595);
				}

				graphics.fillRect(x, row * lineSpace + top,
						colWidth0 - 1, lineSpace - 1);
				graphics.fillRect(x + colWidth0, row * lineSpace + top,
						colWidth1 - 1, lineSpace - 1);
				graphics.fillRect(x + colWidth0 + colWidth1, row * lineSpace + top,
						colWidth2, lineSpace - 1);
			}

			graphics.setColor(Palette.COLORS[3]);
			ui.draw(graphics);
			UtilGraphics.drawString(
					"精力值:" + gameWorld.jingLi,
					Defaults.DIALOG_LEFTX + 60,
					232 - sfh,
					this.TOP_LEFT, -1, 7590856, graphics);
		}

		if (this.menu != null) {
			this.menu.draw(graphics);
		}
	}

	void draw_BULLETIN_STATE(Graphics graphics) {
		if (this.gameWorld.commButtetin != null) {
			this.gameWorld.commButtetin.draw(graphics);
		}
	}

	void draw_HONOUR_STATE_CHANGE_EXP(Graphics graphics) {
		int inputWidth = Defaults.WORD_KUANG_WIDTH;
		int dialogWidth = CANVAS_W - 50;
		int dialogX = CANVAS_WW - dialogWidth / 2;
		// The dialog is 70 pixels tall and centred on the canvas both ways.
		int dialogY = CANVAS_HH - 70 / 2;
		UtilGraphics.paintDialog_Transparent(graphics, "兑换功勋", dialogX, dialogY, dialogWidth,
				70);
		UtilGraphics.drawString("兑换功勋:", dialogX + 10, dialogY + 10 + 28, TOP_LEFT,
				-1, ClientPalette.FBBodySubFontColor, graphics);
		// The input box starts three font heights to the right of the label, which leaves room for
		// the label text.
		UtilGraphics.paintInput(graphics, this.inputHonour, sfh * 3 + (dialogX + 10),
				dialogY + 10 + 28, inputWidth, Defaults.WORD_KUANG_HEIGHT - 2, 0,
				3);
	}

	void draw_HONOUR_STATE_NPC_DIALOG(Graphics graphics) {
		String[][] rows = { new String[] { "当前官职：", gameworld_user.title },
				new String[] { "当前经验：", String.valueOf(gameworld_user.getExp()) },
				new String[] { "当前功勋：", String.valueOf(gameworld_user.nationHonor) },
				new String[] { "下一官职：", gameWorld.nextDutyName },
				new String[] { "需要等级：",
						String.valueOf(gameWorld.nextDutyNeedLevel) },
				new String[] { "需要功勋：",
						String.valueOf(gameWorld.nextDutyNeedHonour) } };
		UtilGraphics.paintDialog("功勋兑换", graphics);
		UtilGraphics.paintFaceBox(0, 28, CANVAS_W, 180, 0, graphics);
		graphics.setColor(ClientPalette.FBBodySubFontColor);
		int y = 43;
		int row;
		// The first four rows (title, exp, honour, next title) use the body colour; the last two
		// rows are requirements and are coloured by whether the level is met.
		for (row = 0; row < 4; ++row) {
			int x = 20;
			int col = 0;
			while (col < 2) {
				UtilGraphics.drawString(rows[row][col], x, y, this.TOP_LEFT, -1,
						ClientPalette.FBBodySubFontColor, graphics);
				x += 90;
				++col;
			}

			y += sfh + 2;
		}

		y += 2 + 8;
		// 等级不足时用另一种颜色显示升级要求
		if (gameworld_user.grade < gameWorld.nextDutyNeedLevel) {
			graphics.setColor(9291327);
		}
		else {
			graphics.setColor(14202742);
		}

		for (row = 4; row < rows.length; ++row) {
			int x = 20;
			int col = 0;
			while (col < 2) {
				// graphics.getColor() carries over the colour chosen just above, so both
				// requirement rows share it.
				UtilGraphics.drawString(rows[row][col], x, y, this.TOP_LEFT, -1,
						graphics.getColor(), graphics);
				x += 90;
				++col;
			}

			y += sfh + 2;
		}

		int actionTop = 180 + 28;
		UtilGraphics.paintFaceBox(0, actionTop, CANVAS_W, CANVAS_H - actionTop - 36,
				0, graphics);
		int actionY = actionTop + 20;
		int action;
		for (action = 0; action < this.honourAction.length; ++action) {
			graphics.setColor(4934475);
			if (action == this.honourSelect) {
				// The highlight bar is drawn only behind the selected action, with the same colour
				// set above it.
				graphics.fillRect(10, actionY - 4, CANVAS_W - 20, 25);
			}

			UtilGraphics.drawString(this.honourAction[action], 20, actionY, this.TOP_LEFT,
					-1, ClientPalette.FBBodySubFontColor, graphics);
			actionY += 28;
		}

	}

	public String getGearScoreInRefing() {
		int gearScore = 0;
		// choiceOutfitFlag 1 reads the item worn on the body and 0 reads the bag slot; any other
		// value leaves the score at 0.
		if (gameWorld.choiceOutfitFlag == 1) {
			gearScore = gameWorld.user.outFitOn[gameWorld.choiceOutfitPos]
					.getGearScore();
		}
		else if (gameWorld.choiceOutfitFlag == 0) {
			gearScore = gameWorld.pack.outFitBagBlock[gameWorld.choiceOutfitPos]
					.getGearScore();
		}

		String text = "装备评分：" + gearScore;
		// The refine delta table is indexed relative to refiningMinFocuseIndex. Negative offsets
		// and negative deltas show only the current score.
		byte index = (byte) (GameScreen.showEquipmentIntroIndex - this.refiningMinFocuseIndex);
		if (index >= 0 && this.refingDGearScore[index] >= 0) {
			text = text + "-->" + (gearScore + this.refingDGearScore[index]);
		}

		return text;
	}

	/**
	 * 按品质获取物品颜色，物品为空时返回0
	 */
	public int getGoodsColor(RoleGoods goods) {
		if (goods != null) {
			if (goods.getColor() < ClientConstants.QUALITYCOLOR.length) {
				return ClientConstants.QUALITYCOLOR[goods.getColor()];
			}

			return 7590856;
		}

		return 0;
	}

	public void getHoleIcon(short iconId) {
		if (!GameWorld.iconHash.containsKey(String.valueOf(iconId))) {
			GameWorld.getOneGoodIcon(((byte) 5), iconId);
		}
	}

	public void getHoleSkillIcon() {
		// Holds three slots. Indexing fails if xiangQianHoles is more than 3.
		this.holeSkillIconId = new int[3];
		int index;
		for (index = 0; index < this.gameWorld.xiangQianHoles; ++index) {

			if (this.gameWorld.hole[index].equiped) {
				if ((this.gameWorld.hole[index].imgIconId > -1)
						&& (!GameWorld.iconHash.containsKey(String
								.valueOf(this.gameWorld.hole[index].imgIconId)))) {
					GameWorld.getOneGoodIcon(((byte) 5),
							this.gameWorld.hole[index].imgIconId);
					// A slot is filled only when its icon still had to be requested; equipped
					// holes whose icon is already cached keep 0.
					this.holeSkillIconId[index] = this.gameWorld.hole[index].imgIconId;
				}

			}
			else {
				this.holeSkillIconId[index] = -1;
			}
		}
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	/**
	 * Ceiling division, e.g. 7 items at 3 per line gives 3 lines and 6 gives 2. A count of 0 gives
	 * 0, and perLine must not be 0.
	 */
	public byte getLineNum(byte count, byte perLine) {
		byte lines;
		if (count % perLine != 0) {
			if (count / perLine == 0) {
				lines = 1;
			}
			else {
				lines = ((byte) (count / perLine + 1));
			}
		}
		else {
			lines = ((byte) (count / perLine));
		}

		return lines;
	}

	public int getLineNumInt(int count, byte perLine) {
		int lines;
		if (count % perLine != 0) {
			if (count / perLine == 0) {
				lines = 1;
			}
			else {
				lines = count / perLine + 1;
			}
		}
		else {
			lines = count / perLine;
		}

		return lines;
	}

	public void getPackIcon(byte packType) {
		short[] iconIds;

		// Pack type 8 takes icons from every outfit instead of from the user's pack.
		if (8 == packType) {
			iconIds = this.gameWorld.getAllOutFitIconId();
		}
		else {
			iconIds = this.userpack.getGoodsIcon(packType);
		}

		GameWorld.getGoodsIcon(packType, iconIds, true);
	}

	public int getQuickMenuPointerIndex(int pointerX, int pointerY) {
		int index = 0;
		while (index < Defaults.quickMenu.length) {

			int x = this.TOPMENU_X + index * 60;

			int width = 60;
			// The second quick-menu button is one pixel wider than the others; each button is 40
			// pixels tall starting at the top edge.
			if (index == 1) {
				width = 61;
			}

			if (PointerUtil.isPointerInArea(x, pointerX, 0, pointerY,
					width, 40)) {
				return index;
			}

			++index;
		}

		return -1;
	}

	/**
	 * 点击快捷使用技能，返回点中的技能格索引，未点中返回-1
	 */
	public int getQuickUsePointerIndex(int pointerX, int pointerY) {
		int count = PointerUtil.QUICK_USE_SKILL_XY.length;
		int index = 0;
		while (index < count) {
			// The hit area is 42x42, starting 2 pixels up and left of each skill slot's stored
			// position.
			if (PointerUtil.isPointerInArea(
					PointerUtil.QUICK_USE_SKILL_XY[index][0] - 2, pointerX,
					PointerUtil.QUICK_USE_SKILL_XY[index][1] - 2, pointerY,
					42, 42)) {

				return index;
			}

			++index;
		}

		return -1;
	}

	public int getRoleGoodsColor(RoleGoods goods) {
		int color = 0;
		if (goods == null) {
			color = 0;
		}
		else {
			switch (goods.getType()) {
				// Only types 0, 5 and 6 are coloured by quality; they index QUALITYCOLOR without a
				// bounds check, unlike getGoodsColor.
				case 0:
				case 5:
				case 6: {
					color = ClientConstants.QUALITYCOLOR[goods.getColor()];
					break;
				}
				default: {
					color = 7590856;
				}
			}

		}
		return color;
	}

	/**
	 * 得到已选择的向量值
	 */
	public Vector getSelectVec() {
		return this.selectVec;
	}

	public PetSkill getSelectedSkill() {
		return this.petSkill[this.petSkillIndex];
	}

	public UI_FunctionItem getUI_FunctionItem(int index) {
		return (UI_FunctionItem) this.ui.getUI(((byte) index));
	}

	public UI_GoodsBox getUI_GoodsBox(int index) {
		return (UI_GoodsBox) this.ui.getUI(((byte) index));
	}

	public UI_GoodsBox getUI_GoodsBoxInPageLabel(byte pageIndex, int index) {
		return this.getUI_PageLable(((int) pageIndex)).getUI_Goods(index);
	}

	UI_InputBox getUI_InputBox(int index) {
		return (UI_InputBox) this.ui.getUI(((byte) index));
	}

	public UI_List getUI_List(int index) {
		return (UI_List) this.ui.getUI(((byte) index));
	}

	public UI_List getUI_ListInPageLabel(byte pageIndex, int index) {
		return this.getUI_PageLable(((int) pageIndex)).getUI_List(index);
	}

	public UI_MoneyBox getUI_MoneyBox(int index) {
		return (UI_MoneyBox) this.ui.getUI(((byte) index));
	}

	public UI_PageLable getUI_PageLable(int index) {
		return (UI_PageLable) this.ui.getUI(((byte) index));
	}

	public void gotoEquipSelect() {
		this.initViewPackByBin(((byte) 0));
		GameWorld.getGoodsIcon(((byte) 0), this.gameWorld
				.getOutFitOnIconId(), true);
		SoftKeyboard.getInstance().setVisible(true);
	}

	@Override
	protected void hideNotify() {
		// Sound is released only while the game loop is running; soundStop marks it so it can be
		// restored later.
		if (SoundPlayer.sSoundSwitch && this.running == true) {

			Defaults.soundPlayer.destroy();

			this.soundStop = true;
		}
	}

	public void initAttachMent() {
		this.attachNum = 0;
		byte index;
		// attachGridPos must be at least as long as attachGoods.
		for (index = 0; this.attachGoods != null && index < this.attachGoods.length; ++index) {
			this.attachGoods[index] = null;
			this.attachGridPos[index] = -1;
		}
	}

	/**
	 * 初始化帮派战信息对话框
	 */
	public void initDialogGangstaticonBattleInfo() {
		// Release the previous UI before replacing it so its resources are freed.
		if (this.ui != null) {
			this.ui.release();
			this.ui = null;
		}

		this.ui = this.gameWorld
				.initGangBattleResultDailog();
	}

	/**
	 * 初始化 帮派战结束对话框
	 */
	public void initDialogGangstaticonBattleResult() {
		if (this.ui3 != null) {
			this.ui3.release();
			this.ui3 = null;
		}

		this.ui3 = this.gameWorld
				.initGangBattleResultDailog();

		// State 0 makes draw_Activity_Calendar-style dialogs start on their list view.
		this.viewStateOfDialog = 0;
	}

	/**
	 * 初始化工资记录列表
	 */
	public void initGongziJilu(String[] stringVec) {
		if (this.ui != null) {
			this.ui.release();
			this.ui = null;
		}

		this.ui = new GameUI();
		this.ui.init("/data/ui/commList1.bin");
		UI_List list = this.getUI_List(0);
		int[] textColor = new int[1];
		textColor[0] = 16777215;
		int index = 0;
		// stringVec must not be null. Each entry becomes a one-column row in white.
		while (index < stringVec.length) {
			String[] itemText = new String[1];
			ListItem item = new ListItem(list);

			itemText[0] = stringVec[index];
			item.Init(null, new int[] { Palette.COLORS[3], Palette.COLORS[3] }, itemText,
					null, -1, -1, null, false);

			list.addChoice(new ListItem[] { item });
			++index;
		}

		this.ui.autoLayout();
	}

	public void initMissonWupinPointer(int count) {
		// Makes a count x 4 int table. A count of 0 or less keeps the previous table.
		if (count > 0) {
			int[] dimensions = new int[2];
			dimensions[0] = count;
			dimensions[1] = 4;
			this.missionWuPin = (int[][]) (Array.newInstance(Integer.TYPE, dimensions));
		}
	}

	public void initOutfitOnBodyLR(RoleGoods[] outfits) {

		Defaults.createPosImge(true);
		UI_GoodsBox goodsBox = this.getUI_GoodsBox(0);
		goodsBox.setGameScreen(this);
		goodsBox.black_image = new byte[this.EQUE_POST_MAP.length];
		goodsBox.position = new String[this.EQUE_POST_MAP.length];
		goodsBox.isOnBody = true;
		byte index = 0;
		RoleGoods[] boxGoods = new RoleGoods[this.EQUE_POST_MAP.length];
		for (; index < this.EQUE_POST_MAP.length; ++index) {
			// -1 in EQUE_POST_MAP marks a box cell with no equipment slot. Other values are slot
			// indices into outfits and OUTFIT_POS_NAMES, so outfits must cover every mapped slot.
			if (this.EQUE_POST_MAP[index] == -1) {
				boxGoods[index] = null;
				goodsBox.position[index] = null;

				goodsBox.black_image[index] = -1;
			}
			else {
				boxGoods[index] = outfits[this.EQUE_POST_MAP[index]];
				goodsBox.position[index] = ClientConstants.OUTFIT_POS_NAMES[this.EQUE_POST_MAP[index]];

				goodsBox.black_image[index] = this.EQUE_POST_MAP[index];
			}
		}

		goodsBox.setBoxs(boxGoods);
	}



	//宠物技能列表显示
	public void initPetSkillList(){
		ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List list = getUI_List(0);
		list.setTitle(new String[] { "技能名称","等级" });
		if (petSkill != null) {
			ListItem[] li;
			String[] t;
			int idx;
			int[] color = new int[] { 0xDA9F43 };
			for (int j = 0; j < petSkill.length; j++) {
				//在hash表里根据id去找skill的图片. 如果没有就试着去下载.
				if(petSkill[j].iconId > -1) {
					if (!gameWorld.iconHash.containsKey(String.valueOf(petSkill[j].iconId)))
						gameWorld.getOneGoodIcon((byte) 5, petSkill[j].iconId);
				}
				li = new ListItem[list.getColumn()];
				t = new String[]{petSkill[j].name+"["+skillActionType[petSkill[j].isPassive]+"]"};

				for (idx = 0; idx < list.getColumn(); idx++) {
					li[idx] = new ListItem(list);
					if (idx == 0) {
						li[idx].Init((Image) gameWorld.iconHash.get(String.valueOf(petSkill[j].iconId)),color, t, null, -1,-1, null, false);
					} else {
						li[idx].Init(null,color, new String[]{petSkill[j].curLevel + "/" + petSkill[j].maxLevel}, null, -1,-1, null, true);
					}
				}
				list.addChoice(li);
			}
		}
		list.setColumn_W(new short[] { 130, 50 }, (short) (140 + 40));
		list.setX((short) (Defaults.DIALOG_LEFTX+5));
		list.setSub_Id(petSkillIndex);
		ui.setFocus(list.id);
		ui.commandType = 2;
	}

	/**
	 * Clears every receive slot. recieveGridId must be at least as long as recieveGoods.
	 */
	public void initReciveBox() {
		byte i;
		for (i = 0; recieveGoods != null && i < recieveGoods.length; i++) {
			recieveGoods[i] = null;
			recieveGridId[i] = -1;
		}
	}

	/**
	 * Opens the socketing UI. The gem box shows the misc bag with every slot greyed out except
	 * goods of subtype 23.
	 */
	public void initXiangQianByBin(byte[] holeColor) {
		ui2 = new GameUI();
		ui2.init("/data/ui/Beset.bin");
		UI_GoodsBox goodsbox = (UI_GoodsBox) ui2.getUI((byte) 1);
		goodsbox.setBoxs(this.gameWorld.tempOutFitMaterialOn);
		goodsbox.color_of_hole = holeColor;
		goodsbox.setGameScreen(this);
		((UI_FunctionItem) ui2.getUI((byte) 0)).showText = "选择孔洞";
		((UI_FunctionItem) ui2.getUI((byte) 2)).showText = "选择宝石";
		goodsbox = (UI_GoodsBox) ui2.getUI((byte) 3);
		goodsbox.setBoxs(this.userpack.miscBagBlock);

		RoleMisc goods;
		for (byte i = 0; i < goodsbox.getBoxs().length; i++) {
			goods = this.userpack.miscBagBlock[i];
			if (goods == null || goods.getSubType0() != 23) {
				goodsbox.setDisable(i, true);
			}
		}

		goodsbox.setGameScreen(this);
		UI_MoneyBox money = (UI_MoneyBox) ui2.getUI((byte) 4);
		money.money = this.gameWorld.user.money;
		ui2.autoLayout();
	}

	@Override
	public void invokeKeyPressed(int keyCode) {
		this.keyPressed(keyCode);
	}

	@Override
	public void invokeKeyReleased(int keyCode) {
		this.keyReleased(keyCode);
	}

	/**
	 * Same check as isNothingDailog, except that an open form also counts as a dialog here.
	 */
	public boolean isInDefaultStateAndNotHaveDailog() {
		return this.State == 10 && !this.gameWorld.commTitleMenuOn && !this.gameWorld.commBulletinOn
				&& !this.gameWorld.commMenuOn && !this.gameWorld.commGoodsDetail
				&& !this.gameWorld.commSkillDetail && !this.gameWorld.commAlertOn
				 && !this.gameWorld.commListOn && !this.gameWorld.commFormOn;
	}

	public boolean isLoadingState() {
		return this.State == 40 || this.State == 17
				|| this.State == 22 || this.State == 5;
	}

	/**
	 * Called by GameWorld.processMessage after every message. A handler that ends in LOADINGBACK
	 * has read a reply that this screen still has to show; the reply is picked by its message id,
	 * gameWorld.loadTypeMessageCommand. The loading state is cleared first, so the spinner stops,
	 * input is accepted again, and a view opened here may send its own request.
	 */
	public void processLoadingBack() {
		if (gameWorld.loading != GameWorld.LOADINGBACK) {
			return;
		}
		gameWorld.setLoadingState(GameWorld.NOLOADING);
		switch (gameWorld.loadTypeMessageCommand) {
		case MessageCommands.ROLE_PROPERTY_MESSAGE:
			setDialog((short) 115);
			break;
		case MessageCommands.ROLE_FRIENDS_MESSAGE:
			// setState keeps dialog 123 when the list was asked for from the mail writer.
			setDialog((short) 13);
			break;
		case MessageCommands.ROLE_BLACK_LIST_MESSAGE:
			setDialog((short) 14);
			break;
		case MessageCommands.ROLE_ENEMY_LIST_MESSAGE:
			setDialog((short) 20);
			break;
		case MessageCommands.NPC_FUNCTION_TALK_MESSAGE:
			if (gameWorld.loadBackState == 0) {
				setDialog((short) 57);
			}
			break;
		case MessageCommands.NPC_FUNCTION_TRADE_LIST_MESSAGE:
			if (gameWorld.loadBackState == 0) {
				setDialog((short) 110);
			}
			break;
		case MessageCommands.ROLE_GOODS_SORT_MESSAGE:
			sortPackGoods();
			break;
		case MessageCommands.NPC_FUNCTION_BUY_MESSAGE:
			// The price query (-1) asks for the number to buy, starting at 1.
			if (gameWorld.loadBackState == 0 && gameWorld.choiceState == -1) {
				viewStateOfDialog = 3;
				chatContent = 1 + "";
				inputText.setText("1");
				setInput(3, true);
				isInputNumOnce = true;
			}
			break;
		case MessageCommands.NPC_FUNCTION_SALE_MESSAGE:
		case MessageCommands.NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE:
			// The price query (-1) asks to confirm the sale at the price it got.
			if (gameWorld.loadBackState == 0 && gameWorld.choiceState == -1) {
				viewStateOfDialog = 2;
			}
			break;
		case MessageCommands.NPC_FUNCTION_POSTHOUSE_MESSAGE:
			setDialog((short) 63);
			break;
		case MessageCommands.NPC_FUNCTION_DEPOT_LIST_MESSAGE:
			setDialog((short) 70);
			break;
		case MessageCommands.NPC_FUNCTION_LABORAGE_DETIAL_MESSAGE:
			setDialog((short) 158);
			break;
		case MessageCommands.NPC_FUNCTION_LABORAGE_INFO_MESSAGE:
			setDialog((short) 159);
			break;
		case MessageCommands.NPC_FUNCTION_INSTANCELIST_MESSAGE:
			setDialog((short) 69);
			break;
		case MessageCommands.NPC_QUEST_TALK_MESSAGE:
			setDialog((short) 40);
			break;
		case MessageCommands.QUEST_DETAILS_MESSAGE:
			// As the cached path of sendGetNpcMissionDesMessage: triggers 0 and -2 open the description.
			if (gameWorld.typeQusetDetailTrigger == 0 || gameWorld.typeQusetDetailTrigger == -2) {
				setDialog((short) 40);
			}
			break;
		case MessageCommands.ROLE_QUEST_DETAILS_MESSAGE:
			// As the cached path of sendGetRoleQuestDescMessage: the quest log shows the detail.
			if (gameWorld.loadBackState == 0) {
				viewStateOfDialog = 4;
				isMissionDetail = true;
				showEquipmentIntroIndex = 0;
				focusOfDialogL2 = 0;
				viewStateOfDialogL2 = 0;
				pageOfDialogL2 = 0;
			}
			break;
		case MessageCommands.QUESTION_QUEST_MESSAGE:
			setDialog((short) 133);
			break;
		case MessageCommands.OPEN_QUEST_GROUP_MESSAGE:
			setDialog((short) 40);
			break;
		case MessageCommands.QUEST_CHAIN_DETAIL_MESSAGE:
		case MessageCommands.DETAIL_OCCUPATION_CHAIN_MESSAGE:
			// The chain's detail (questChainDetail) in dialog 108.
			setDialog((short) 108);
			break;
		case MessageCommands.QUEST_QUICK_LEAD_MESSAGE:
			// The quest log's 任务导航/任务传送: the NPCs to choose from (view 3).
			if (State == 30 && dialogId == 0) {
				menu2 = new UI_Menu(gameWorld.quesetQuickLeadSpriteName);
				viewStateOfDialog = 3;
			}
			break;
		case MessageCommands.REMOVE_QUEST_MESSAGE:
			// Given up: the quest log again, without the quest.
			if (gameWorld.loadBackState == 0) {
				viewStateOfDialog = 0;
				setDialog((short) 0);
			}
			break;
		case MessageCommands.GET_GOODSPY_MENU_LIST_MESSAGE:
		case MessageCommands.NPC_SHOP_MENU_LIST_MESSAGE:
			setState((short) 3, true);
			break;
		case MessageCommands.GET_GOODSPY_LIST_MESSAGE:
			setDialog((short) 31);
			break;
		case MessageCommands.SERVICE_LIST_MESSAGE:
			// Type 0 is a service list; the other types were handed to the recharge screen.
			if (gameWorld.loadBackType == 0) {
				setDialog((short) 33);
			} else {
				gameWorld.recharge.processLoadingBack(gameWorld.loadBackType);
				setState((short) 24, true);
			}
			break;
		case MessageCommands.SERVICE_LIST_CHOICE_MESSAGE:
			viewStateOfDialog = 1;
			break;
		case MessageCommands.SERVICE_INPUT_CHOICE_MESSAGE:
			setDialog((short) 34);
			break;
		case MessageCommands.TEACHER_LIST_MESSAGE:
		case MessageCommands.TEACHING_RELATION_LIST_MESSAGE:
			// The handler has put the list type in TYPE_WINDOW.
			setDialog((short) 12);
			break;
		case MessageCommands.TEACHER_INFO_MESSAGE:
			if (gameWorld.isTeacher && gameWorld.numberOfApprentice > 0) {
				TYPE_WINDOW = 1;
				setDialog((short) 12);
			}
			break;
		case MessageCommands.EMAIL_RECEIVE_MESSAGE:
			setDialog((short) 122);
			break;
		case MessageCommands.EMAIL_READ_MESSAGE:
			initEmailRecieveReading();
			break;
		case MessageCommands.EMAIL_DELETE_MESSAGE:
			if (gameWorld.EMAIL_RECEIVE_DELETE_isOK) {
				delEmailReciveSelected();
			}
			break;
		case MessageCommands.QUIT_GAME_MESSAGE:
			setState((short) -11, true);
			break;
		case MessageCommands.AUCTION_LIST_MESSAGE:
		case MessageCommands.ACUTION_LIST_PAGE_MESSAGE:
			setDialog((short) 44);
			break;
		case MessageCommands.AUCTION_BID_LIST_MESSAGE:
		case MessageCommands.AUCTION_SALE_LIST_MESSAGE:
			// My bids (view 1) and my sales (view 2, whose keys page and take off through 235) share dialog 45.
			setDialog((short) 45);
			viewStateOfDialog = (byte) (gameWorld.loadTypeMessageCommand == MessageCommands.AUCTION_BID_LIST_MESSAGE ? 1 : 2);
			break;
		case MessageCommands.AUCTION_TAKEOUT_LIST_MESSAGE:
			setDialog((short) 48);
			break;
		case MessageCommands.AUCTION_CHECK_GOODS_MESSAGE:
			// The goods checked (244) can go up for sale: they show in the sale's box and its price menu opens.
			if (gameWorld.costOfAuction != -1) {
				((UI_GoodBox) ui.getUI((byte) 0)).GoodItem = ((UI_GoodsBox) getUI_PageLable(ui.focus).gu.getUI((byte) 0)).getIndexGood();
				focusOfList = 0;
				viewStateOfDialog = 2;
			}
			break;
		case MessageCommands.RANKING_LIST:
			setDialog((short) 47);
			break;
		case MessageCommands.MARRY_CHECK_MESSAGE:
		case MessageCommands.MARRY_INVITE_MESSAGE:
		case MessageCommands.MARRY_ACCEPT_MESSAGE:
			// Dialog 10 (婚配): page 0 the check (view 1: passed, OK proposes), 2 an invitation, 3 the answer;
			// the second kind of marriage (the reply's first flag false) four pages on.
			setDialog(DIALOG_HUNPEI);
			pageOfDialog = (byte) ((gameWorld.isInMarryChecking ? 0 : 4)
					+ (gameWorld.loadTypeMessageCommand == MessageCommands.MARRY_CHECK_MESSAGE ? 0
							: gameWorld.loadTypeMessageCommand == MessageCommands.MARRY_INVITE_MESSAGE ? 2 : 3));
			viewStateOfDialog = (byte) (gameWorld.loadTypeMessageCommand != MessageCommands.MARRY_CHECK_MESSAGE
					|| gameWorld.isMerryCheckingPassed ? 1 : 0);
			break;
		case MessageCommands.MARRY_UNCHAIN_MESSAGE:
			// Dialog 10's divorce page (1; the second kind 5): view 0 asks, view 1 the notice. A question of the
			// second kind is alert 192 instead.
			if (gameWorld.isInMarryChecking || gameWorld.loadBackState == 0) {
				setDialog(DIALOG_HUNPEI);
				pageOfDialog = (byte) (gameWorld.isInMarryChecking ? 1 : 5);
				viewStateOfDialog = (byte) (gameWorld.loadBackState == 0 ? 1 : 0);
			}
			break;
		case MessageCommands.SEE_GANG_INFO_MESSAGE:
			viewStateOfDialog = 3;
			break;
		case MessageCommands.CLAN_OTHER_INFO_MESSAGE:
			viewStateOfDialog = 4;
			break;
		case MessageCommands.SHOW_RANKING_LIST:
			// State 9 shows the ranking menu but, unlike state 3, does not set it up.
			gameWorld.payGoodsMenu.setGameScreen(this);
			gameWorld.payGoodsMenu.init();
			setState((short) 9, true);
			break;
		case MessageCommands.ACTIVITY_CALENDAR_LIST_MESSAGE:
			setDialog((short) 119);
			break;
		case MessageCommands.ACTIVITY_LIST_MENU_MESSAGE:
			setState((short) 43, true);
			break;
		case MessageCommands.BATTLEFIELD_INFO_MESSAGE:
			setDialog((short) 124);
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_MEMBER_MESSAGE:
			setDialog((short) 112);
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_BUILD_MESSAGE:
			setDialog((short) 113);
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_SKILL_STUDY_MESSAGE:
			setDialog(DIALOG_NPC_FUNCTION_CLAN_SKILL);
			break;
		case MessageCommands.MARRY_HALL_LIST_MESSAGE:
			setDialog((short) 134);
			break;
		case MessageCommands.SKILL_STUDY_LIST:
			setDialog((short) 117);
			break;
		case MessageCommands.QUESTION_ACTIVITY_EXTRACT:
			setDialog((short) 130);
			break;
		case MessageCommands.ROLE_TITLE_LIST:
			setDialog((short) 116);
			break;
		case MessageCommands.HONOUR_INFO_MESSAGE:
			setDialog((short) 77);
			break;
		case MessageCommands.ZHENFA_LIST:
		case MessageCommands.ZHENFA_INSTALL:
		case MessageCommands.ZHENFA_UNINSTALL:
			setDialog((short) 129);
			break;
		case MessageCommands.ROLE_PET_LIST:
			setDialog((short) 127);
			break;
		case MessageCommands.ROLE_PET_SHOW_SKILL_LIST:
			gameWorld.petManager.intoPetShowSkillList();
			break;
		case MessageCommands.PET_DEPOT_MESSAGE:
			setDialog((short) 144);
			break;
		case MessageCommands.GANG_LIST_MESSAGE:
			setDialog((short) 137);
			break;
		case MessageCommands.GANG_STATION_BATTLE_LIST_MESSAGE:
			setDialog((short) 138);
			break;
		case MessageCommands.GANG_STATION_BATTLE_INFO_MESSAGE:
			if (gameWorld.loadBackState == 0) {
				setDialog((short) 139);
			}
			break;
		case MessageCommands.GANG_STATION_TEMPLATE_LIST_MESSAGE:
			setDialog((short) 141);
			break;
		case MessageCommands.QUESTIONNAIRE_LIST_MESSAGE:
			setDialog((short) 142);
			break;
		case MessageCommands.QUESTIONNAIRE_ACTIVITY_MESSAGE:
			setDialog((short) 143);
			break;
		case MessageCommands.GANG_STATION_ACTIVITY_LIST_MESSAGE:
			setDialog((short) 145);
			break;
		case MessageCommands.MARRY_SHOW_MESSAGE:
			setDialog((short) 150);
			break;
		case MessageCommands.ACHIEVEMENT_REWARD_LIST:
			setDialog((short) 152);
			break;
		case MessageCommands.PROSPERITY_MESSAGE:
			setDialog((short) 153);
			break;
		case MessageCommands.GANG_STATION_BATTLE_RESULT:
			setDialog((short) 155);
			break;
		case MessageCommands.NPC_FUNCTION_GANG_CLAN_MEMBER_MESSAGE:
			setDialog((short) 75);
			break;
		case MessageCommands.NPC_FUNCTION_GANG_BUILD_MESSAGE:
			setDialog(DIALOG_NPC_FUNCTION_GANG_BUILD);
			break;
		case MessageCommands.GANG_MEMBER_MANAGE:
			setDialog((short) 177);
			break;
		case MessageCommands.XINLANGWEIBO_AUTO_BLOG_LIST_MESSAGE:
			setDialog((short) 167);
			break;
		case MessageCommands.ROLE_PET_PASSIVE_SKILL_LIST_MESSAGE:
			setDialog((short) 169);
			break;
		case MessageCommands.OUTFIT_UPGRADEDETAIL_MESSAGE:
		case MessageCommands.ROLE_OUTFIT_REFINING_VIEW:
			viewStateOfDialogL2 = 1;
			break;
		case MessageCommands.GET_UPGRADE_LIST_MESSAGE:
			setDialog((short) 100);
			break;
		case MessageCommands.ROLE_OUTFIT_INLAY_VIEW:
			xiangqianState = 1;
			getHoleSkillIcon();
			break;
		case MessageCommands.MATERIAL_UPGRADE_REQUEST_MESSAGE:
			// The quote asks for the number to combine.
			if (gameWorld.loadBackState == 0) {
				viewStateOfDialog = 12;
				viewStateOfDialogL2 = 1;
				chatContent = "";
				setInput(3, true);
			}
			break;
		case MessageCommands.MATERIAL_UPGRADE_ACCEPT_MESSAGE:
			viewStateOfDialogL2 = 2;
			break;
		case MessageCommands.ROLE_OUTFIT_FUSION_CHOOSELIST:
			if (gameWorld.loadBackState == 1) {
				viewStateOfDialog = 13;
			}
			break;
		case MessageCommands.ROLE_OUTFIT_FUSION_PREVIEW:
			if (gameWorld.loadBackState == 1) {
				showEquipmentIntroIndex = 0;
				viewStateOfDialog = 14;
			}
			break;
		case MessageCommands.OUTFIT_REPAIR_MESSAGE:
			// The quote (asked with -1) opens the confirmation with its cost.
			if (gameWorld.loadBackState == 0 && gameWorld.choiceRepair == -1) {
				viewStateOfDialogL2 = 2;
			}
			break;
		default:
			// The function sets open their own views; ids they do not know are ignored there.
			FunctionSetManager.getInstance().processLodingBack(gameWorld.loadTypeMessageCommand);
			break;
		}
	}

	public boolean isNothingDailog() {
		return this.State == 10
				&& (!this.gameWorld.commListOn && !this.gameWorld.commBulletinOn
						&& !this.gameWorld.commTitleMenuOn && !this.gameWorld.commMenuOn
						&& !this.gameWorld.commAlertOn && !this.gameWorld.commGoodsDetail
						&& !this.gameWorld.commSkillDetail);
	}

	public boolean isPointerOnEmail(int pointerX, int pointerY) {
		return PointerUtil
				.isPointerInArea(PointerUtil.QUICK_USE_EMAILX - 10, pointerX,
						PointerUtil.QUICK_USE_EMAILY - 10, pointerY, 30, 30);
	}

	public boolean isPointerOnInputArea() {
		return PointerUtil.isPointerInArea(this.inputArea[0], this.inputArea[1],
				this.inputArea[2], this.inputArea[3]);
	}

	public boolean isPointerOnStar(int pointerX, int pointerY) {
		return PointerUtil
				.isPointerInArea(PointerUtil.QUICK_USE_STARX, pointerX,
						PointerUtil.QUICK_USE_STARY, pointerY, 45, 40);
	}

	public boolean isPressed() {
		return this.pressed;
	}

	@Override
	public void keyPressed(int keyCode) {
		// While the guide is active, keys pass through its filter, which can replace the stored
		// code.
		if (this.gameWorld.guideManager == null || !this.isGuideKeyFilterOn()) {
			this.keyCode = keyCode;
		} else {
			this.keyCode = this.gameWorld.guideManager.keyFilter(keyCode);
		}
		this.pressed = true;
	}

	@Override
	public void keyReleased(int keyCode) {
		if (this.State == 10) {
			if (this.gameWorld.guideManager == null || !this.isGuideKeyFilterOn()) {
				this.keyCode = keyCode;
			} else {
				this.keyCode = this.gameWorld.guideManager.keyFilter(keyCode);
			}

			// On a first join the pressed flag is left set after release.
			if (!this.gameWorld.isFirstTimeJoinGame) {
				this.pressed = false;
			}

		} else if (keyCode == -1000) {
			this.pressed = false;
			this.keyCode = keyCode;
		}
	}
	void onPressedBULLETIN_STATE() {
		if (gameWorld.commButtetin == null) {
			this.gameWorld.commBulletinOn = false;
		} else {
			this.gameWorld.commButtetin.keyEvent(this.keyCode);
			this.gameWorld.commButtetin.commButtetinCloseDeal(this.keyCode);
		}
	}
	public void paintColorStringInArea(Graphics g, int areaX, int areaY, int areaW, int areaH) {
		paintColorStringInArea(g, areaX, areaY, areaW, areaH, gameWorld.questGoodsShowIntroIconId,
				gameWorld.skillDetialIntro, gameWorld.skillDetialColor, showEquipmentIntroIndex, true);
	}

	/**
	 * With constraint text for this code, line 0 takes the goods colour and each later line is
	 * green or red by whether its condition, at index i - 1, is met.
	 */
	public void paintConstraint(RoleGoods goods, int code, int paintX,
			int paintY, Graphics g) {
		String[] c = this.gameWorld.onSellGoodsConstraint[code];
		if (c != null) {
			int[] temp = new int[c.length];
			temp[0] = getRoleGoodsColor(goods);
			for (int i = 1; i < c.length; i++)
				temp[i] = this.gameWorld.onSellGoodsIsSatisfied[code][i - 1] ? ClientPalette.GREEN
						: ClientPalette.RED;
			UtilGraphics.paintFunctionIntro(g, c, paintX, paintY, temp);
		} else {
			paintGoodsName(goods, paintX, paintY, g);
		}
	}

	public void paintCutLine(short X0, short Y0, short W, short H, String[] s,
			Graphics g, int textcolor, int selectedpetIntrIndex, int questGoodsId,
			byte[] listColorIndex, byte action) {
		short X = (short) (X0 + 5);
		short Y = (short) (Y0 + 2);
		W = (short) (W - 10);
		H = (short) (H - 4);
		int length = s.length;
		// Number of text rows that fit in the inner height after the 2-pixel top and bottom
		// insets.
		byte h = (byte) (H / this.sfh);// 要画的行数

		// Clamps the focus to the last entry. An empty s gives -1 here, and only the scroll bar is
		// drawn.
		selectedpetIntrIndex = (selectedpetIntrIndex >= s.length ? s.length - 1
				: selectedpetIntrIndex);
		if (length > 0) {
			// lineIndex[i] is the total number of wrapped lines up to and including entry i.
			// Entries 0 and 1 always count as one line each, whatever their text width, because
			// both are drawn on a single row below.
			int[] lineIndex = new int[length];
			for (int i = 0; i < length; i++) {
				String[] ts = UtilString.split(s[i], W);
				if (i == 0) {
					lineIndex[i] = 1;
				} else if (i == 1) {
					lineIndex[i] = 2;
				} else {
					lineIndex[i] = lineIndex[i - 1] + ts.length;
				}
			}
			// The focused entry's cumulative line count picks the window: when it ends past the h
			// visible rows, indexOffset is how many lines scroll off the top. Example: h = 5,
			// lineIndex = {1, 2, 4, 7}, focus on entry 3 gives index 7 and indexOffset 2.
			int index = lineIndex[selectedpetIntrIndex];
			int firstItem, lastItem;// 要画的第一项和最后一项
			int lineNumToPaintInFirst;// 第一项中要画的行数
			int indexOffset;
			if (index > h) {
				indexOffset = index - h;
			} else {
				indexOffset = 0;
			}
			if (indexOffset == 0) {
				lineNumToPaintInFirst = lineIndex[0];
				// Without scrolling, rh is the lesser of the total line count and h, and lastItem
				// becomes the first entry whose cumulative count reaches rh.
				int rh = lineIndex[lineIndex.length - 1] < h ? lineIndex[lineIndex.length - 1]
						: h;
				lastItem = 0;
				for (int i = 0; i < lineIndex.length; i++) {
					if (rh > lineIndex[i]) {
						continue;
					}
					lastItem = i;
					break;
				}
				firstItem = 0;
			} else {
				firstItem = 0;
				lineNumToPaintInFirst = 0;
				// Finds the first entry not wholly scrolled away and how many of its trailing
				// lines stay visible. With lineIndex = {1, 2, 4, 7} and indexOffset 2, entry 2 is
				// first and keeps 4 - 2 = 2 lines.
				for (int i = 0; i < lineIndex.length; i++) {
					if (indexOffset < lineIndex[i]) {
						firstItem = i;
						lineNumToPaintInFirst = lineIndex[i] - indexOffset;
						break;
					}
				}
				// When scrolled, drawing stops at the focused entry so it sits on the bottom
				// visible row.
				lastItem = selectedpetIntrIndex;
			}
			String[] tempArray;
			int yy = 0;
			for (int i = firstItem; i <= lastItem; i++) {
				if (i == 1) {
					// Entry 1 is never wrapped, matching the fixed single line given it in
					// lineIndex.
					tempArray = new String[] { s[1] };
				} else {
					tempArray = UtilString.split(s[i], W);
				}
				if (selectedpetIntrIndex == i) {
					if (i == 0) {
						UtilGraphics.drawFocuseBar(g,
								(int) (X + 28 + 4), (int) Y + (5 + this.sfh * yy) - 1,
								(int) W - 28 - 6,
								(int) tempArray.length * this.sfh
										+ 4);
					} else {
						UtilGraphics.drawFocuseBar(g, X + 1, Y + (5 + this.sfh * yy) - 1,
								W - 2, tempArray.length * this.sfh + 4);
					}
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0xDA9F43);
				}
				if (i == 0) {
					g.setColor(0xDA9F43);
					if (questGoodsId != -1)
						if(textcolor != -1 ) {
							paintRoleGoodsIcon(String.valueOf(questGoodsId),
									(int) X + 2, (int) Y + 3, g, textcolor,
									textcolor, -1, true, false);
						}else{
							paintRoleGoodsIcon(String.valueOf(questGoodsId),
								(int) X + 5, (int) Y + 6, g, 0, 0, -1, true, false);
						}
					// Lines starting with the enhancement-level prefix are drawn by
					// drawStrongLevelTag instead of as plain text.
					if (tempArray[0].startsWith("强化等级:")) {
						drawStrongLevelTag(g, tempArray[0], X + 5, Y + 10);
					} else {
						if (questGoodsId == -1 && PetCombine.isPetCombinePreview
								&& PetCombine.NewPetIntroLeft != null) {

							UtilGraphics.drawString(PetCombine.NewPetIntroLeft[0],
									(int) X + 5, (int) Y + 5,
									20, -1, 0xDA9F43, g);
							UtilGraphics.drawString(tempArray[0],
									(int) X + 5 + PetCombine.NewPetIntroLeft[0].length()
											* Defaults.hzWidth, (int) Y + 5,
									20, -1, textcolor, g);
						} else {
							UtilGraphics.drawString(tempArray[0], (int) X + 5 + 23,
									(int) Y + 5, 20, -1, textcolor, g);
						}
					}
					yy += 1;
				} else {
					// A "$type,amount" entry is drawn as money. The text between "$" and the comma
					// is the money type and the rest is the amount, so "$2,150" paints 150 of type
					// 2 on one row.
					if (s[i].startsWith("$")) {
						int index1 = s[i].indexOf(',');
						int value = Integer.parseInt(s[i]
								.substring(index1 + 1));
						byte mtype = (byte) Integer.parseInt(s[i].substring(1,
								index1));
						UtilGraphics.paintMoneyOther(null, value, X + 5, Y + 5
								+ this.sfh * yy, mtype,
								ClientConstants.QUALITYCOLOR[this.gameWorld.introColor[0][1]], g);
						yy += 1;
					} else {
						int tempIconStartX = X + 5;
						if (this.gameWorld.isOutFitDetail && !PetCombine.isPetCombinePreview) {
							if (i == firstItem) {//画第一项的后面滚动的几项
								// Only the last lineNumToPaintInFirst wrapped lines of a partly
								// scrolled first entry are drawn, starting from the top row. yy is
								// then set to that count so later entries continue below them.
								for (int j = tempArray.length - lineNumToPaintInFirst; j < tempArray.length; j++) {
									int tempX = X + 5;
									int tempY = Y + 5 + (j - (tempArray.length - lineNumToPaintInFirst))
											* this.sfh;
									if (this.gameWorld.goodsIntroIcon[action][i] != -1) {
										tempX += 20;
									}
									if (tempArray[j].startsWith("强化等级:")) {
										String tt = tempArray[j];
										drawStrongLevelTag(g, tt, X + 5, tempY + 5);
									} else {
										UtilGraphics.drawString(tempArray[j],
												tempX, tempY, 20,
												-1, Defaults.IntroColor[listColorIndex[i]],
												g);
										// The optional numbers are drawn right after the text, 3
										// pixels apart, as "first" or "first/second". Each is
										// coloured by the second element of its pair, and a value
										// of -1 leaves it out.
										int tX = tempX + Defaults.sf.stringWidth(tempArray[j]) + 3;
										if (this.gameWorld.goodsIntroFirstShuZi[action][i][0] != -1) {
											UtilGraphics
													.drawString(
															String.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]),
															tX,
															tempY,
															this.TOP_LEFT,
															-1,
															Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroFirstShuZi[action][i][1]],
															g);
											tX += Defaults.sf.stringWidth(String
													.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]));
										}
										if (this.gameWorld.goodsIntroSecondShuZi[action][i][0] != -1) {
											UtilGraphics.drawString("/", tX,
													tempY, this.TOP_LEFT, -1,
													0xDA9F43, g);
											tX += Defaults.sf.stringWidth("/");
											UtilGraphics
													.drawString(
															String.valueOf(this.gameWorld.goodsIntroSecondShuZi[action][i][0]),
															tX,
															tempY,
															this.TOP_LEFT,
															-1,
															Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroSecondShuZi[action][i][1]],
															g);
										}
									}
								}
								yy = lineNumToPaintInFirst;
							} else {

								for (int j = 0; j < tempArray.length; j++) {
									// Lines that would fall below the h visible rows are skipped,
									// though yy still advances by the full wrapped length.
									if (j + yy < h) {
										int tempX = X + 5;
										int tempY = Y + 5 + (j + yy)
												* this.sfh;
										if (this.gameWorld.goodsIntroIcon[action][i] != -1) {
											// An icon id of -1 means no icon and no indent. -2
											// keeps the 28-pixel indent but draws nothing, and -10
											// draws a coloured block in place of a goods icon.
											if (this.gameWorld.goodsIntroIcon[action][i] != -2) {
												if (this.gameWorld.goodsIntroIcon[action][i] != -10) {
													paintRoleGoodsIcon(
															String.valueOf(this.gameWorld.goodsIntroIcon[action][i]),
															tempX,
															tempY,
															g,
															Defaults.map_color_hole[6],
															Defaults.map_color_hole[6],
															-1, true, false);
												} else {
													UtilGraphics
															.drawIconBlockColorful(
																	tempX - 2,
																	tempY, g,
																	(byte) 6);
												}
											}
											tempX += 28;
										}
										if (tempArray[j].startsWith("强化等级:")) {
											drawStrongLevelTag(g, tempArray[j],
													X + 5, tempY + 5);
										} else {
											UtilGraphics.drawString(tempArray[j],
													tempX, tempY, 20,
													-1, Defaults.IntroColor[listColorIndex[i]],
													g);
											int tX = tempX
													+ Defaults.sf
															.stringWidth(tempArray[j])
													+ 3;
											if (this.gameWorld.goodsIntroFirstShuZi[action][i][0] != -1) {
												UtilGraphics
														.drawString(
																String.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]),
																tX,
																tempY,
																this.TOP_LEFT,
																-1,
																Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroFirstShuZi[action][i][1]],
																g);
												tX += Defaults.sf.stringWidth(String
														.valueOf(this.gameWorld.goodsIntroFirstShuZi[action][i][0]));
											}
											if (this.gameWorld.goodsIntroSecondShuZi[action][i][0] != -1) {
												UtilGraphics.drawString("/", tX,
														tempY, this.TOP_LEFT,
														-1, 0xDA9F43, g);
												tX += Defaults.sf
														.stringWidth("/");
												UtilGraphics
														.drawString(
																String.valueOf(this.gameWorld.goodsIntroSecondShuZi[action][i][0]),
																tX,
																tempY,
																this.TOP_LEFT,
																-1,
																Defaults.goodsIntroShuZiColor[this.gameWorld.goodsIntroSecondShuZi[action][i][1]],
																g);
											}
										}
									}
								}
								yy += tempArray.length;
							}
						} else {
							if (i == firstItem) {//画第一项的后面滚动的几项
								for (int j = tempArray.length - lineNumToPaintInFirst; j < tempArray.length; j++) {
									if(PetCombine.isPetCombinePreview
											&& PetCombine.NewPetIntroLeft != null) {
										int len = PetCombine.NewPetIntroLeft[i].length() * Defaults.hzWidth;
										UtilGraphics.drawString(PetCombine.NewPetIntroLeft[i],
														(int)X + 5, (int)Y + 5,20, -1,0xDA9F43, g);
										UtilGraphics.drawString(tempArray[j],
												(int)X + 5 + len, (int)Y + 5 + (j + yy) * this.sfh,
												20, -1,ClientConstants.PETCOMBINE_PREVIEW_COLOR[listColorIndex[i]], g);
									}else {
										UtilGraphics.drawString(tempArray[j],
												tempIconStartX,
												Y + 5 + (j - (tempArray.length - lineNumToPaintInFirst))
														* this.sfh,
												20, -1,
												Defaults.IntroColor[listColorIndex[i]], g);
									}
								}
								yy = lineNumToPaintInFirst;
							} else {
								for (int j = 0; j < tempArray.length; j++) {
									if (j + yy < h) {
										if (tempArray[j].startsWith("强化等级:")) {
											drawStrongLevelTag(g, tempArray[j],
													X + 5, Y + 10
															+ (j + yy)
															* this.sfh);
										} else {
											if (PetCombine.isPetCombinePreview
													&& PetCombine.NewPetIntroLeft != null) {

												UtilGraphics.drawString(
														PetCombine.NewPetIntroLeft[i],
														(int) X + 5,
														(int) Y + 5 + (j + yy)
																* this.sfh,
														20, -1,
														ClientConstants.PETCOMBINE_PREVIEW_COLOR[9],
														g);
												UtilGraphics
														.drawString(
																tempArray[j],
																(int) X
																		+ 5
																		+ PetCombine.NewPetIntroLeft[i]
																				.length()
																		* Defaults.hzWidth,
																(int) Y + 5 + (j + yy)
																		* this.sfh,
																20,
																-1,
																ClientConstants.PETCOMBINE_PREVIEW_COLOR[listColorIndex[i]],
																g);
											} else {
												UtilGraphics.drawString(
														tempArray[j], (int) X
																+ 5, (int) Y + 5
																+ (j + yy)
																* this.sfh,
														20, -1,
														ClientConstants.QUALITYCOLOR[listColorIndex[i]],
														g);
											}
										}
									}
								}
								yy += tempArray.length;
							}
						}
					}
				}
			}
		}
		UtilGraphics.drawScrolBar(length, h, selectedpetIntrIndex,
				CANVAS_W - 4, Y, H - 1, g);
	}

	public void paintFunctionIntro(String intro, int paintOffsetX,
			int paintOffsetY, Graphics g, int boundaryColor) {
		String[] info = Util.splitStringOneScreen(intro, 330, Defaults.sf);
		int w = Defaults.sf.stringWidth(info[0]) + 4;
		// The panel is kept inside 340 pixels horizontally and between 5 and about 230 pixels
		// vertically. When it would run past the bottom, it is lifted to end one text row above
		// 226.
		if (paintOffsetX + w > 340) {
			paintOffsetX = 340 - w;
		}
		if (paintOffsetY <= 5) {
			paintOffsetY = 5;
		} else if (Defaults.sfh * info.length + paintOffsetY + 4 > 230) {
			paintOffsetY = 226 - Defaults.sfh * (info.length + 1);
		}
		UIPainter.getInstance().drawPanel((byte) 7, paintOffsetX, paintOffsetY,
				w, Defaults.sfh * info.length + 4);
		g.setColor(boundaryColor);
		for (byte i = 0; i < info.length; i++) {
			UtilGraphics.drawString(info[i], paintOffsetX + 2, paintOffsetY
					+ Defaults.sfh * i + 1, Defaults.TOP_LEFT, -1,
					boundaryColor, g);
		}
	}

	public void paintFunctionIntro(String intro, int paintOffsetX,
			int paintOffsetY, Graphics g,
			int boundaryColor, RoleGoods goods) {
		paintFunctionIntro(intro, paintOffsetX, paintOffsetY, g, boundaryColor, goods, true);
	}



	// This file shows one part of the GameScreen class: the code that paints goods icons, names,
	// intro panels, skill details and the top menu, and that handles pointer and key input for them.
	// Members used here but declared in other parts of the class:
	//   private boolean isGuideKeyFilterOn()
	//   private void paintColorStringInArea(Graphics graphics, int x, int y, int width, int height, int iconId, Vector texts, Vector colors, int focusIndex, boolean flag)
	//   private void paintEquipmentIntro(String[][] rows, int index, Graphics graphics)
	//   private void paintFunctionIntro(String text, int x, int y, Graphics graphics, int color, RoleGoods goods, boolean centered)
	//   public int getQuickMenuPointerIndex(int x, int y)
	//   public int getQuickUsePointerIndex(int x, int y)
	//   public int getRoleGoodsColor(RoleGoods goods)
	//   public UI_GoodsBox getUI_GoodsBox(int index)
	//   public boolean isPointerOnStar(int x, int y)
	//   public void setState(short state, boolean flag)

  
  public void paintGoodsIcon(int iconX, int iconY,  Graphics g, RoleGoods roleGoods,boolean isFocus, boolean bDraw)
  {
    if (roleGoods != null)
    {
      UtilGraphics.drawIconBlock(iconX, iconY, g);
      // Types 0 and 6 are cast to RoleOutfit below when not paid goods, so only outfit objects may
      // carry these types.
      if ( (roleGoods.getType() == 0) || (roleGoods.getType() == 6))
      {
        paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
            iconX, iconY, g,
            ClientConstants.QUALITYCOLOR_IMG[roleGoods.getColor()],
            ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
            (roleGoods.getLimitUseLevel() / 20),
            roleGoods.testCanUse(gameworld_user.grade), isFocus);
        if (!(roleGoods.isGoodsPay()))
        {
          RoleOutfit r = (RoleOutfit)roleGoods;
          if (r.getHoleNum() > 0)
          {
            UtilGraphics.showNumberNormal(iconX + 3, iconY + 28 - 10, 
                r.getHoleNum(), g);
          }
        }
      } else if (roleGoods.getType() == 5){
    	  paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
                  iconX, iconY, g,
                  ClientConstants.QUALITYCOLOR[roleGoods.getColor()],
                  ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
                  (roleGoods.getLimitUseLevel() / 20),
                  roleGoods.testCanUse(gameworld_user.grade), isFocus);
      }else{
        // Colour indexes above 5 use a fixed border colour instead of indexing the quality tables.
        paintRoleGoodsIcon(String.valueOf(roleGoods.getIconId()),
        iconX, iconY, g,
        (roleGoods.getColor() > 5 ) ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR_IMG[roleGoods.getColor()],
        (roleGoods.getColor() > 5 ) ? ClientPalette.FBColorBoxBound : ClientConstants.QUALITYCOLOR2[roleGoods.getColor()],
        (roleGoods.getLimitUseLevel() / 20),
        roleGoods.testCanUse(gameworld_user.grade), isFocus);
        
        if ((GameWorld.SPECIAL_SHOP == 1) || (!bDraw && roleGoods.getNum() > 0 ))
        {
          // Two digit counts start 4 pixels further left so they stay inside the 28 pixel icon
          // block.
          if (roleGoods.getNum() >= 10)
          {
            UtilGraphics.showNumberNormal(iconX + 28 - 12, iconY + 28 - 10, 
                roleGoods.getNum(), g);
          }
          else
          {
            UtilGraphics.showNumberNormal(iconX + 28 - 8, iconY + 28 - 10, 
                roleGoods.getNum(), g);
          }
        }          
      }
            
      // The time limit mark takes precedence; a timed item never shows the bound lock.
      if (roleGoods.isLimitTime())
      {
        g.drawImage(OneRow_EMAIL_RECEIVE.email_img_time, 
            iconX + 28 - 10, iconY + 2, TOP_LEFT);
      }
      else if (roleGoods.isBinded() )
      {
        g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock,
            iconX + 28 - 10, iconY + 2,
            TOP_LEFT);
      }
    }
    else
    {
      UtilGraphics.drawIconBlock(iconX, iconY, g);
    }     
  }
  
  public void paintGoodsName(RoleGoods roleGoods, int areaX, int areaY, Graphics g)
  {
    paintGoodsName(roleGoods, areaX, areaY, g, true);
  }
  
  public void paintGoodsName(RoleGoods roleGoods, int areaX, int areaY, Graphics g, boolean isColor)
  {
    if (roleGoods != null)
    {
      paintFunctionIntro(roleGoods.getWholeName(), areaX, areaY, 
          g, getRoleGoodsColor(roleGoods), roleGoods, isColor);
    }    
  }
  
  public void paintGoodsNameScroll(RoleGoods role, int x, int y, int lineW, Graphics g)
  {
    if (role != null)
    {
    	UtilGraphics.paintStringInScrollType(g, role.getWholeName(), x, y, lineW, Defaults.sfh, 15, 0xffffff, getRoleGoodsColor(role), true);
    }
  }
  public boolean paintIntroOfEquip(Graphics g)
  {
    return paintIntroOfEquipOrSkill(g, (byte) 1, false);
  }
  public boolean paintIntroOfEquipInPack(Graphics g)
  {
	  if (showIntro && gameWorld.goodsIntro != null)
	    {
	      
	      paintEquipmentIntro(new String[][] {gameWorld.goodsIntro[0]},
	          showEquipmentIntroIndex, g);
	      return true;
	    }
	    return false;
  }  
  public boolean paintIntroOfEquipOrSkill(Graphics g, byte isEquipOrSkill, boolean v)
  {
    if (showIntro && (gameWorld.loading == GameWorld.NOLOADING))
    {
      if (isEquipOrSkill == 0)
      {
        paintSkillDetial(
          (short) (Defaults.DIALOG_LEFTX + 30), (short) 42,
          (short) 300, (short) 200,
          gameWorld.skillDetialIntro, g, 
          gameWorld.skillDetialColor, 
          showEquipmentIntroIndex, 
          gameWorld.questGoodsShowIntroIconId, v);
        
      }
      else if (isEquipOrSkill == 1)
      {
        paintEquipmentIntro(gameWorld.goodsIntro, 
            showEquipmentIntroIndex, g);
      }
      return true;
    }
    return false;
  }
  public boolean paintIntroOfSkill(Graphics g)
  {
	  return paintIntroOfEquipOrSkill(g, (byte) 0, true);
  }  
  public void paintRoleGoodsIcon(String iconID,
      int x, int y, Graphics g, int quality, int quality2,
      int limitLevel, boolean canUse, boolean isFocus)
  {
    Image img = (Image)gameWorld.iconHash.get(iconID);
    UtilGraphics.drawIconBlock(x, y, quality, quality2, limitLevel,
        isFocus, g);
    
    // A missing icon triggers a load request; this frame draws only the quality frame and the
    // image appears on a later repaint.
    if (img == null)
    {
        gameWorld.getOneGoodIcon(Short.parseShort(iconID));
    }
    if (img != null)
    {
      g.drawImage(img, x + 2, y + 2, TOP_LEFT);
    }
  }
  public void paintScrollScreenMenu(Graphics g, short x, short y, int menuW,
      byte menuSelect, byte allLineNum, boolean isFocus, 
      String[][] strMenus, int[] colIndex, int w, short[] iconId )
  {    
    byte startLine;
    byte endLine;
    // Only when there are more rows than fit does the window scroll, keeping the selected row as
    // the last visible one; e.g. 10 rows, 4 visible, selection 6 shows rows 3 to 6.
    if (strMenus.length > allLineNum)
    {
      if (menuSelect + 1 > (allLineNum))
      {
        startLine = (byte) (menuSelect + 1 - (allLineNum));
        endLine = (byte) (startLine + allLineNum);
      }
      else
      {
        startLine = 0;
        endLine = allLineNum;
      }
    }
    else
    {
      startLine = 0;
      endLine = (byte) strMenus.length;
    }
    // Publishes the visible menu geometry so pointer hits can be mapped back to a row, offset by
    // s_iMenuScrollIndex.
    PointerUtil.s_iMenuX = x + 3;
    PointerUtil.s_iMenuY = y + 10;
    PointerUtil.s_iMenuWidth = menuW; 
    PointerUtil.s_iMenuSpace = Defaults.sfh;
    PointerUtil.s_iMenuHeight = (( endLine - startLine))
        * Defaults.sfh;
    PointerUtil.s_iMenuScrollIndex = startLine;
    
    // icon is not reset per row, so a row whose id is -1 reuses the previous row's icon.
    Image icon = null;
    for (int i = startLine; i < endLine; i++)
    {
      if (iconId != null)
    	{
    	  short id = iconId[i];
          if(id != -1)
            icon = (Image)gameWorld.iconHash.get(String.valueOf(id));
    	}
      if (menuSelect == i)
      {
        if (isFocus)
        {
          UtilGraphics.drawFocuseBar(g, x + 3, y + 10 + ( i - startLine)
              * (sfh), strMenus[0].length * w,sfh );
        }        
        if (colIndex == null)
        {
          if(icon != null)
          g.drawImage(icon,x + 8, y + 10 + ( i - startLine)
              * (sfh),TOP_LEFT);
          
          for (int j = 0; j < strMenus[i].length; j++)
          {
            int paintX = j * w + (x + 10);
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            if(icon != null)
            UtilGraphics.drawString(strMenus[i][j], paintX + icon.getWidth(),paintY, 20,0xffffffff, 0xffffff, g);
            else 
          	  UtilGraphics.drawString(strMenus[i][j], paintX,paintY, 20,0xffffffff, 0xffffff, g);
            
          }
        }
        else
        {
          for (int j = 0; j < colIndex.length; j++)
          {
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            UtilGraphics.drawString(strMenus[i][colIndex[j]], j * w
                + (x + 10), paintY, 20,0xffffffff, 0xffffff, g);
          }
        }
      }
      else
      {
        
        if (colIndex == null)
        {
          if(icon != null)
          g.drawImage(icon,x + 8, y + 10 + (i - startLine)
              * (sfh),TOP_LEFT);
          for (int j = 0; j < strMenus[i].length; j++)
          {
            int paintX = j * w + (x + 10);
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            if (icon != null)
            UtilGraphics.drawString(strMenus[i][j], paintX + icon.getWidth(),
                    paintY, 20,0xffffffff, 0xffffff, g);
            else
             UtilGraphics.drawString(strMenus[i][j], paintX,
                         paintY, 20,0xffffffff, 0xda9f43, g);
          }
        }
        else
        {
          for (int j = 0; j < colIndex.length; j++)
          {
            int paintY = (i - startLine) 
                * (sfh) + (y + 10);
            UtilGraphics.drawString(strMenus[i][colIndex[j]], j * w
                + (x + 10), paintY, 20, 0xffffffff, 0xffffff, g);
          }
        }
      }
    }
    
    UtilGraphics.drawScrolBar(strMenus.length, allLineNum, menuSelect, x + menuW 
        - 14, y + 10, (allLineNum * (sfh)), g);
  }
  
  public void paintSkillDetail(Graphics graphics,boolean newBox)
  {
	  UtilGraphics.paintDialogNoBody("详情", graphics);
    paintColorStringInArea(graphics, 0, 0,CANVAS_W, CANVAS_H,
        gameWorld.questGoodsShowIntroIconId,
        gameWorld.skillDetialIntro,
        gameWorld.skillDetialColor,
        GameScreen.showEquipmentIntroIndex, newBox);
  }

  public void paintSkillDetial(short areaX,short areaY,short width,short height, Vector detail,
				       Graphics graphics,Vector color,int index,int iconId,boolean forSkill) {
	  UtilGraphics.paintFloatingDailog("详情", graphics);
	  final int fontGap = 28;
	  int length = detail.size();
	  byte pageSize = (byte) (height / fontGap);
	  // An index past the end is clamped to the last entry; with an empty vector it becomes -1,
	  // which is safe only because everything below is guarded by length > 0.
	  index = index >= length ? length - 1 : index;
	  if(length > 0)
	  {
		  int cnt = 0;
		  //格式化整个字串
		  int rows[] = new int[length];
		  String[] text = null;
		  for(int ii=0; ii < length; ii++){
			  text = Util.splitStringOneScreen((String) detail.elementAt(ii), width - (Defaults.sfh << 1), Defaults.sf);
			  if(ii == 0){
				  rows[ii] = text.length;
			  }
			  else{
				  rows[ii] = rows[ii-1] + text.length;
			  }
		  }
		  // Scrolls so the focused entry's last wrapped row is the bottom row of the page; e.g.
		  // rows = {2,5,9}, pageSize 7, index 2 gives showBegin 2, so rows 2 to 8 are shown.
		  int showBegin = rows[index] > pageSize ? rows[index] - pageSize : 0;
		  int colorSkipLineCount = 0;
		  int showBeginIndex = 0;
		  int showEndIndex = 0;

		  // When the wrapped text fits in one page the box shrinks to its rows plus a 15 pixel
		  // margin and areaY is moved down to centre it inside the requested height; e.g. 3 rows
		  // in a 200 high area give boxHeight 99 and areaY + 50.
		  short boxHeight = rows[length-1] >= pageSize ? height : (short)(rows[length-1] * fontGap + 15);
		  areaY = (short) (rows[length-1] >= pageSize ? areaY : (height - boxHeight) / 2 + areaY);

		  if(showBegin == 0){
			  // On the first page entry 0 is drawn in full, so the line count carried into the
			  // next entries starts at its row count.
			  colorSkipLineCount = rows[0];
			  // showEndIndex becomes the first entry whose cumulative row count reaches the last
			  // visible row, so an entry cut by the page bottom is still visited and clipped later
			  // by the k + cnt < pageSize test.
			  int endLine = rows[rows.length-1] < pageSize ? rows[rows.length-1] : pageSize;
			  for(int k=0; k<rows.length; k++ ){
				  if(endLine <= rows[k]){
					  showEndIndex = k;
					  break;
				  }
			  }
			  showBeginIndex = 0;
		  }else{
			  for(int kk=0; kk<rows.length; kk++ ){
				  // Finds the entry holding the first visible row; only its trailing rows[kk] -
				  // showBegin wrapped lines are drawn, and cnt restarts from that count.
				  if(showBegin < rows[kk]){
					  colorSkipLineCount = rows[kk] - showBegin;
					  showBeginIndex = kk;
					  break;
				  }
			  }
			  // When scrolled, the page ends at the focused entry, because showBegin was chosen so
			  // that entry's last row is the page's last row.
			  showEndIndex = index;
		  }
		  // Text rows are placed from a fixed top at y = 32, not from areaY.
		  String[] textStr = null;
		  for(int i=showBeginIndex; i <= showEndIndex; i++)
		  {
			  textStr = Util.splitStringOneScreen((String)detail.elementAt(i), width - (Defaults.sfh << 1), Defaults.sf);
			  
			  if(index == i )
			  {
				  UtilGraphics.drawFocuseBar(graphics, areaX + 3, cnt*fontGap + 39, width - 10 - 14, textStr.length*fontGap);
				  graphics.setColor(0xffffff);
			  }else{
				  graphics.setColor(0xda9f43);
			  }
			  
			  if(i == 0){
				  // An icon id of -1 means no icon, so the first line falls back to the narrow
				  // text offset used for buffs.
				  if(iconId == -1)
					  forSkill = false;
				  if(forSkill)
				  {
					  if (iconId > -1)
					  {
						  paintRoleGoodsIcon(String.valueOf(iconId),
								  areaX + 5, 32 + 5, graphics,0,0,-1,true, false);
				  	  }else{
				  		  // -100 draws an empty icon frame under the default attack image; other
				  		  // negative ids draw the image without the frame.
				  		  if(iconId == -100){
				  			  UtilGraphics.drawIconBlock(areaX+5, 32 + 3, graphics);
				  		  }
				  		  graphics.drawImage(Defaults.defaultAttack, areaX+(Defaults.sfh >> 1), 32 + 7, Defaults.TOP_LEFT);
				  	  }
				  }else{
					  if(iconId != -1)
						  UtilGraphics.drawIconBuff(areaX, 32 + 15,(short)iconId,graphics);
				  }
				  
				  UtilGraphics.drawString(textStr[0], forSkill ? areaX + (Defaults.sfh >> 1) + 28 : areaX+9, 32 + 8, 20, 0xffffffff, (skillDetailColor == -1 ? 0xda9f43 : skillDetailColor), graphics);
				  ++cnt;
			  }
			  else if(i == showBeginIndex)
			  {
				  for(int j=textStr.length-colorSkipLineCount; j < textStr.length; j++)
				  {
					  UtilGraphics.drawString(textStr[j], areaX + (Defaults.sfh >> 1), (j - (textStr.length - colorSkipLineCount)) * fontGap + 37, 20, 0xffffffff, ((Integer)color.elementAt(i)).intValue(), graphics);
				  }
				  cnt = colorSkipLineCount;
			  }
			  else{
				  for(int k=0; k < textStr.length; k++)
				  {
					  if(k + cnt < pageSize)
					  {
						  UtilGraphics.drawString(textStr[k], areaX + 5 + 5, (k + cnt) * fontGap + 37, 20, 0xffffffff, ((Integer)color.elementAt(i)).intValue(), graphics);
					  }
				  }
				  cnt += textStr.length;
			  }
		  }
		  // The scroll bar total is one more than the wrapped row count; position 0 is forced for
		  // the first entry so the bar sits at the top.
		  UtilGraphics.drawScrolBar(rows[rows.length-1]+1, pageSize, index == 0 ? 0 : rows[index], areaX + width, 36, boxHeight - 2*4, graphics);
	  }
  }
  
  public void paintTopMenu(Graphics g)
  {
    //绘最上面菜单的背景
    for (int i = 0; i < (Defaults.quickMenu.length -1); i++)
    {
      if (menuSelect == (i))
      {
    	  // The selected slot is drawn 3 pixels higher with a different panel style to look
    	  // raised.
    	  UIPainter.getInstance().drawPanel((byte) 43, TOPMENU_X+61 * (i ), 7, 60, 30);
      }
      else
      {
    	  UIPainter.getInstance().drawPanel((byte) 42, TOPMENU_X+61 * (i ), 10, 60, 30);
      }
      //绘主菜单图片
      Image menuIt = Defaults.quickMenu[i];
      UtilGraphics.drawImage(g, menuIt, ((60-Defaults.quickMenu[i].getWidth())>>1) + TOPMENU_X + i*61, 16,
			false, false);
    } 
    
    if(FirstRecharge.getInstance().bFirstRecharge && Defaults.quickMenu.length == 4 && Defaults.quickMenu[3] != null)
    {
        UIPainter.getInstance().drawPanel((byte) 42, TOPMENU_X+61 , 40, 60, 30);
        Image menuIt = Defaults.quickMenu[3];
        UtilGraphics.drawImage(g, menuIt, ((60-Defaults.quickMenu[3].getWidth())>>1) + TOPMENU_X + 61, 46,
  			false, false);
    }
  }
  
  protected void pointerDragged(int x, int y)
  {
    if (softKeyboard.pointerDragged(x, y))
    {
      PointerUtil.clearReleasePointer();
      return;
    }
    
  }
  
  protected void pointerPressed(int x, int y)
  {
    // While the guide is on, presses are dropped so the guide sees only the release, which is sent
    // through its key filter.
    if (gameWorld.guideManager != null
        && isGuideKeyFilterOn())
    {
      if (gameWorld.guideManager.isOn())
      {
    	return;
      }
    }
    
    if (softKeyboard.pointerPressed(x, y))
    {
      PointerUtil.clearReleasePointer();
      
    }
    else
    {
      PointerUtil.pointX = x;
      PointerUtil.pointY = y;
      PointerUtil.dragX = x;
      PointerUtil.dragY = y;
      PointerUtil.isReleased = false;
      if (State == 10
          || State == 4)
      {
    	  // Hit tests run in priority order: quick menu, then quick use, then star; a later test
    	  // runs only if the earlier ones missed.
    	  menuSelect = getQuickMenuPointerIndex(x, y);
  	    if (menuSelect < 0)
  	    {
  	    	quickSelect = getQuickUsePointerIndex(x, y);
  	    }
  	    if (quickSelect < 0)
  	    {
  	    	starSelect = isPointerOnStar(x, y);
  	    }
      }
    }         
  }
  
  protected void pointerReleased(int x, int y)
  {
    if (gameWorld.guideManager != null
        && isGuideKeyFilterOn())
    {
      if (gameWorld.guideManager.isOn())
      {
        PointerUtil.clearPressPointer();        
        PointerUtil.clearReleasePointer();        
        keyCode = gameWorld.guideManager.keyFilter(-1000);
        this.pressed = true;
        return;
      }
    }
    
    if (softKeyboard.pointerReleased(x, y))
    {
      PointerUtil.clearReleasePointer();
    }
    else 
    {
      PointerUtil.releaseX = x;
      PointerUtil.releaseY = y;
      PointerUtil.isReleased = true;
      PointerUtil.clearPressPointer();
      // State 10 keeps its pending key so the pointer release does not overwrite it with the
      // pointer code -1000.
      if (State != 10)
      {
        keyCode = -1000;
        this.pressed = false;
      }
      if (State == 10
          || State == 4)
      {
        // Releasing clears any top menu, quick use or star highlight set by the press.
        if (menuSelect != -1 ||  quickSelect != -1 ||
        		starSelect)
        {
        	menuSelect = -1;
        	quickSelect = -1;
        	starSelect = false;          
        }
      }
    } 
  }
  
  public byte pressedFunctionMenu( byte focusIndex, byte strArrayLen)
  {
    byte focus0 = focusIndex;
	  // -1 moves up and -2 moves down, wrapping between 0 and strArrayLen inclusive, so
	  // strArrayLen itself is a valid focus.
	  if (this.keyCode == -1)
  	{
  		if (focus0 > 0)
  		{
  		    focus0--;
  		}
  		else
  		{
  			focus0 = strArrayLen;
  		}
  	}
  	else if (keyCode == -2)
  	{
  		if (focus0 < strArrayLen)
  		{
  			focus0++;
  		}
  		else
  		{
  			focus0 = 0;
  		}
  	}
  return focus0 ; 
  }
  public void pressedFunctionOfShowOutFitOn(boolean isCompare, int premodelid)
  {
	  // Only focus 0, the goods box, handles key 48 to request item details; other focuses pass
	  // every key to the UI.
	  if (ui.focus == 0)
	  {
		  UI_GoodsBox box = getUI_GoodsBox(ui.focus);
		  byte index1 = box.getIndex();
		  RoleGoods goods = box.getIndexGood();
		  switch (this.keyCode)
		  {
			case -4 :
				case -3 :
				case -2 :
				case -1 :
							ui.keyEvent(this.keyCode);
					break;
				case 48 :			  
				{					
					if (goods != null)
					  {
						// Details are requested only once the item's icon is loaded.
						if (GameWorld.iconHash.get(String.valueOf(goods.getIconId())) != null)
						  {
							  // Maps the box slot to the equipment position sent to the server;
							  // index1 must be within EQUE_POST_MAP.
							  byte pos = EQUE_POST_MAP[index1];
							  if (isCompare)
							  {
								gameWorld.sendGoodsDetailMessage(
								    (byte) 1, (byte) 0, pos);
							  }
							  else
							  {
								gameWorld.sendGoodsDetailMessage(
								    (byte) 7, pos, premodelid);
							  }
							  gameWorld.questGoodsShowIntroName = goods
								  .getUpGradeName();
							  gameWorld.questGoodsShowIntroIconId = goods
								  .getIconId();
							  gameWorld.questGoodsShowIntroColor = goods
								  .getColor();
							  gameWorld.questGoodsShowBind = goods.isBinded();
							  gameWorld.questGoodsShowlimitLevel = goods.getLimitUseLevel();
							  // Resets the intro focus so new details open at their first entry.
							  showEquipmentIntroIndex = 0;
						  }
					  }
				}
					break;
			default :
				break;
		  }
	  }
	  else{
		  ui.keyEvent(this.keyCode);
	  }	
	  // Pending UI actions are cleared after every key, handled or not.
	  ui.clearAction();
  }
  public void pressedGangstaticonBattleInfo()
  {
    // Key -7 returns to the state saved before the gang battle list was opened.
    if ((this.keyCode == -7))
    {
    	setState(this.statePreGangBattleList, true);
    }
    else if (ui != null)
    {
    	ui.keyEvent(keyCode);
    }
  }



    // 帮派占领战结果
    public void pressedGangstaticonBattleResult() {
        if (viewStateOfDialog == 0) {
            // 主对话框状态
            if (menu != null) {
                menu.keyEvent(keyCode);
                byte civil = menu.getCommand();
                if (civil != -1) {
                    // -2 from the menu means it was cancelled, and -1 means nothing was chosen
                    // yet.
                    if (civil == -2) {
                        // 释放当前menu菜单
                        menu.release();
                        menu = null;
                    } else {
                        switch (civil) {
                            case 0:
                                // Menu rows 0 and 1 choose our side or the enemy side, and each
                                // opens on page 1 with one screen's worth of lines.
                                gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte) 0, Defaults.linesOfScreen, (short) 1);
                                break;
                            case 1:
                                gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL((byte) 1, Defaults.linesOfScreen, (short) 1);
                                break;
                        }
                    }
                }
                // 此处是命令残留
                if (menu != null) {
                    menu.clearCommand();
                }
            } else if (keyCode == -6) {
                // 确定
                menu = new UI_Menu(new String[]{"我方详情", "敌方详情"});

            } else if (keyCode == -7) {
                // 返回
                setState((short) 10, true);

            } else if (ui3 != null) {
                ui3.keyEvent(keyCode);

            }
        } else if (viewStateOfDialog == 1) {
            // 查看阵营总信息
            if (keyCode == -7) {
                if (ui2 != null) {
                    ui2.release();
                    ui2 = null;
                }
                viewStateOfDialog = 0;
                // Leaving the detail view releases the ui2 widget and the fetched result data, so
                // reopening the view starts from fresh data.
                gameWorld.releaseGangStationBattleResultData();

            } else if (ui2 != null) {
                if (keyCode == -3) {
                    // 向上阅读
                    short pageno = gameWorld.pageNo_gangStationBattleResultDetail;
                    // Pages are numbered from 1; a request is sent only when a previous or next
                    // page exists, and the page number is updated when the reply arrives.
                    if (pageno > 1) {
                        pageno--;
                        gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, pageno);

                    }
                } else if (keyCode == -4) {
                    // 向下阅读
                    short pageno = gameWorld.pageNo_gangStationBattleResultDetail;
                    if (pageno < gameWorld.pageCount_gangStationBattleResultDetail) {
                        ++pageno;
                        gameWorld.send_GANG_STATION_BATTLE_RESULT_DETAIL(gameWorld.campType, Defaults.linesOfScreen, (short) pageno);

                    }
                } else {
                    ui2.keyEvent(keyCode);

                }
            }
        }
    }

    // 装备或技能详情的按键处理，详情未显示时返回 false
    public boolean pressedIntroOfEquipOrSkill() {
        // The result is taken before any key handling, so a key that closes the detail (showIntro
        // set false below) still reports true and is consumed here.
        boolean ret = showIntro;

        if (showIntro) {
            if (keyCode == -1) {
                // Moves the detail index up one step and never below 0; the pre-decrement stores
                // the new value before the ternary assigns it back, so the result is index minus
                // one.
                showEquipmentIntroIndex = showEquipmentIntroIndex > 0 ? --showEquipmentIntroIndex : showEquipmentIntroIndex;
            } else if (keyCode == -2) {
                // Moves the detail index down one step, capped at showEquipmentIntroIndexMax, so
                // the index stays in the range 0 to that maximum inclusive.
                showEquipmentIntroIndex = showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax ? ++showEquipmentIntroIndex : showEquipmentIntroIndex;

            } else if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
                // 离开子详情返回主详情
                if (isInnerIntro) {
                    isInnerIntro = false;
                    byte subGoodsType = gameWorld.questGoodsShowIntroGoodsType;
                    int innerId = gameWorld.questGoodsShowIntroGoodsID;
                    gameWorld.sendGoodsDetailMessage((byte) 4, subGoodsType, innerId);
                } else {
                    showEquipmentIntroIndex = 0;
                    skillDetailColor = -1;
                    showIntro = false;
                }

            } else if (keyCode == '0') {
                // 点击子详情
                if (gameWorld.questGoodsShowIntroSubGoodsSize > showEquipmentIntroIndex) {
                    isInnerIntro = true;
                    byte subGoodsType = gameWorld.questGoodsShowIntroSubGoodsTypes[showEquipmentIntroIndex];
                    int innerId = gameWorld.questGoodsShowIntroSubGoodsIDs[showEquipmentIntroIndex];
                    gameWorld.sendGoodsDetailMessage((byte) 4, subGoodsType, innerId);
                }
            }
        }

        return ret;
    }


    // 处理活动对话框情况
    public void pressedOfDialogActivity() {
        if (ui != null){
            if (viewStateOfDialog == 1){
                // 输入框
                inputText.onKeyInput(keyCode);

            }


            // OverTime 2 ignores every key except -7, which restores right to 1 and leaves to
            // state 43.
            if (OverTime == 2) {

                if (keyCode == -7) {
                    gameWorld.right = 1;
                    setState((short) 43, true);
                }
            } else {
                UI_ChoiceBox choice = this.getUI_ChoiceBox(0);

                if (gameWorld.right == 1) {
                    ui.keyEvent(keyCode);
                    // The activity type is parsed from column 1 of the entry picked by the two
                    // menu indexes; a value of 3 marks the betting activity that needs a stake
                    // entered.
                    byte ActivityType = Byte.parseByte(gameWorld.Activity_Container[gameWorld.payGoodsMenu.MenuLv1Indes][gameWorld.payGoodsMenu.MenuLv2Indes][1]);
                    if (keyCode == -5) {
                        byte[] command = choice.GetCommand();

                        if (choice.ChoiceType == 0) {
                            if (command != null) {
                                if (ActivityType == 3) {// 赌大小

                                    viewStateOfDialog = 1;
                                    // The input length is limited to the number of digits in
                                    // GamblingNum, e.g. a maximum of 500 allows 3 characters.
                                    setInput(String.valueOf(GamblingNum).length(), true);

                                }

                            }
                        } else {
                            // In this branch command is not null-checked, unlike the ChoiceType 0
                            // branch above, and each non-negative entry is an index into
                            // ChoiceTxt.
                            for (int i = 0; i < command.length; i++) {
                                if (command[i] >= 0) {
                                    // 获取选项,存入cache里面
                                    choiceAnswer[i] = choice.ChoiceTxt[command[i]];

                                } else {
                                    // 如果是负数，就是没有选择答案
                                    choiceAnswer[i] = "";
                                }
                            }

                        }
                    } else if (keyCode == -6) {
                        // For the betting activity, the first -6 press only opens the stake input;
                        // the answers are submitted on a later -6 press while viewStateOfDialog is
                        // 1.
                        if (ActivityType == 3 && viewStateOfDialog != 1) {
                            viewStateOfDialog = 1;
                            setInput(String.valueOf(GamblingNum).length(), true);
                        } else {
                            byte[] command = choice.GetCommand();
                            for (int i = 0; i < command.length; i++) {
                                if (command[i] >= 0) {
                                    // 获取选项,存入cache里面
                                    choiceAnswer[i] = choice.ChoiceId[command[i]];

                                } else {
                                    // 如果是负数，就是没有选择答案
                                    choiceAnswer[i] = "";
                                }
                            }

                            String Commit = "";

                            // The answers are joined with no separator, e.g. "A" and "C" give
                            // "AC"; only the stake is separated, by a comma, as in "AC,50".
                            for (byte i = 0; i < choiceAnswer.length; i++) {

                                Commit = Commit + choiceAnswer[i];

                            }
                            if (viewStateOfDialog == 1) {
                                // 将赌金也追加至答案中
                                Commit = Commit + ",";
                                Commit = Commit + chatContent;

                                // chatContent is parsed as a decimal int, and Integer.parseInt
                                // throws NumberFormatException on empty or non-numeric input.
                                int number = Integer.parseInt(chatContent);

                                // A stake above GamblingNum clears the input and returns before
                                // clearAction, so the choices stay selected and the player can
                                // re-enter the amount.
                                if (number > GamblingNum) {

                                    gameWorld.alertManager.addMsg("投注数超过范围请重新输入！");
                                    chatContent = "";
                                    inputText.clearText();


                                    return;
                                }


                                inputText.enable = false;
                                chatContent = "";
                                inputText.clearText();

                                viewStateOfDialog = 0;

                            }
                            
                            choice.clearAction();
                        }


                    } else if (keyCode == -7) {
                        if (viewStateOfDialog == 1){
                            viewStateOfDialog = 0;
                            inputText.enable = false;
                            chatContent = "";
                        }else{
                            setState((short) 43, true);
                        }
                    }

                } else if (gameWorld.again == 0 || gameWorld.again == 1) {
                    if (gameWorld.again == 0) {
                        if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
                            gameWorld.right = 1;
                            setState((short) 43, true);

                        }
                    } else if (gameWorld.again == 1) {
                        if (keyCode == -6) {
                            gameWorld.right = 1;
                            choice.clearAction();

                        } else if (keyCode == -7) {
                            setState((short) 43, true);
                        }
                    }
                } else if (gameWorld.again == 2) {
                    if (keyCode == -7) {
                        gameWorld.right = 1;
                    }
                }
            }
        }
    }

    // 处理活动对话框情况_日历
    public void pressedOfDialogActivity_Calendar() {
        byte focusX = ui.focus;
        // Column focus comes from the page tab and row focus from that page's list; both are read
        // again after the key event because the key can move either one.
        byte focusY = (byte) ((getUI_PageLable(ui.focus)).getUI_List(0).GetCommand());

        if (viewStateOfDialog == 0) {
            ui.keyEvent(keyCode);
            focusX = ui.focus;
            focusY = (byte) ((getUI_PageLable(ui.focus)).getUI_List(0).GetCommand());
            switch (keyCode) {
                case -7:	// 返回
                    if (gameWorld.activityType == 0) {
                        setState((short) 10, true);
                    } else {
                        back2GameOrMenu();

                        gameWorld.activityIdList = null;
                        gameWorld.activityDes = null;
                        gameWorld.activityState = null;
                        gameWorld.ActivityDetail = null;
                    }
                    break;
                case -6:
                case -5:
                    if (!(getUI_PageLable(ui.focus)).selfFocus) {
                        if (gameWorld.activityType == 0) {
                            // activityOpen is indexed [day column][row]; 0 means not yet opened,
                            // so the menu offers "开启" as well as the details.
                            if (gameWorld.activityOpen[focusX][focusY] == 0) {
                                menu = new UI_Menu(new String[]{"开启", "活动详情"});
                            } else {
                                menu = new UI_Menu(new String[]{"活动详情"});
                            }
                            // 进入活动菜单

                            viewStateOfDialog = 2;

                        } else {
                            // 发送指令获取活动数据

                            gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);
                        }
                    }
                    break;

                case -4:
                case -3:
                case -2:
                case -1:
                    if (!(getUI_PageLable(ui.focus)).selfFocus) {
                        gameWorld.alertManager.clearTopScroll();

                    } else {
                        focusX = ui.focus;

                        // Moving between tabs loads a column's activity list only when it has not
                        // been fetched yet, so a null activityIdList row means "not loaded".
                        if (keyCode == -3) {
                            // 发送指令获取活动列表数据
                            if (focusX >= 0) {
                                if (gameWorld.activityIdList[focusX] == null) {

                                    gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, focusX);
                                }
                            }
                        } else if (keyCode == -4) {
                            // 发送指令获取活动列表数据
                            if (focusX < 7) {
                                if (gameWorld.activityIdList[focusX] == null) {
                                    gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, focusX);
                                }
                            }
                        }
                    }
                    break;
            }

            // 对话框存在情况下
            if (ui != null) {
                ui.clearAction();
            }
        } else if (viewStateOfDialog == 1) {
            // 查看详情阶段
            switch (keyCode) {
                case -7:	// 返回
                    tagStr = null;
                    gameWorld.clearActivityNavigate();
                    if (gameWorld.activityType == 0) {
                        if (gameWorld.activityOpen[focusX][focusY] == 0) {
                            menu = new UI_Menu(new String[]{"开启", "活动详情"});
                        } else {
                            menu = new UI_Menu(new String[]{"活动详情"});
                        }
                        // 进入活动菜单

                        viewStateOfDialog = 2;

                    } else {
                        viewStateOfDialog = 0;
                    }
                    break;
                case -6:
                case -5:
                    // 点击导航
                    if (gameWorld.navigateNpcId == null) {
                        gameWorld.alertManager.addMsg("此活动未开启或不需要导航");
                    } else {
                        menu = new UI_Menu(gameWorld.navigateNpcName);
                        viewStateOfDialog = 3;

                    }
                    break;
                case -4:
                case -2:
                    // Scrolling down stops once the last screenful of lines is visible, so
                    // tagStartIndex never exceeds getTotalLine() minus linesOfScreen.
                    if (tagStr.tagStartIndex + Defaults.linesOfScreen < tagStr.getTotalLine()) {
                        tagStr.tagStartIndex++;
                    }
                    break;
                case -3:
                case -1:
                    if (tagStr.tagStartIndex > 0) {
                        tagStr.tagStartIndex--;
                    }
                    break;
            }
        } else if (viewStateOfDialog == 2) {
            // 菜单阶段（开启，详情）
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            // The activity state is read before the command is checked, so focusX and focusY must
            // point to a loaded row even when the command is -2.
            byte activity_state = gameWorld.activityState[focusX][focusY];
            switch (civil) {
                case -2:	// 返回
                    menu = null;
                    viewStateOfDialog = 0;
                    break;
                case 0:	// 发送指令
                    if (gameWorld.activityType == 0) {
                        if (gameWorld.activityOpen[focusX][focusY] == 0) {
                            // 开启指令

                            gameWorld.send_GANG_STATION_ACTIVITY_START_MESSAGE(gameWorld.activityIdList[focusX][focusY]);

                            viewStateOfDialog = 0;
                            menu = null;
                        } else {
                            // 发送指令获取活动详细信息
                            gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);

                            menu = null;
                            viewStateOfDialog = 0;
                        }
                    } else {
                        // For non-gang calendars, state 1 or 2 lets the player join; 0 means not
                        // open and 3 means already joined, and both of these keep the menu open.
                        switch (activity_state) {
                            case 0:
                                gameWorld.alertManager.addMsg("活动未开启");
                                break;
                            case 1:
                            case 2:
                                // 设置ID
                                gameWorld.activityId = gameWorld.activityIdList[focusX][focusY];
                                gameWorld.sendACTIVITY_JOIN_MESSAGE();

                                menu = null;
                                viewStateOfDialog = 0;
                                break;
                            case 3:
                                gameWorld.alertManager.addMsg("您已经参加了此活动");
                                break;
                        }
                    }
                    break;
                case 1:	// 活动详情
                    // 发送指令获取活动详细信息
                    gameWorld.sendACTIVITY_CALENDAR_INFO_MESSAGE(gameWorld.activityIdList[focusX][focusY]);
                    menu = null;
                    viewStateOfDialog = 0;
                    break;
            }

            if (menu != null) {
                menu.clearCommand();
            }
        } else if (viewStateOfDialog == 3) {
            // 活动导航对话框
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            if (civil == -2) {	// 返回
                viewStateOfDialog = 1;	// 返回上层
                menu = null;
            } else if (civil >= 0) {
                // The chosen menu row is kept in focusOfDialog, because state 4 uses it to index
                // the navigate NPC, scene arrays and, on -2, to rebuild the NPC menu.
                focusOfDialog = civil;
                viewStateOfDialog = 4;
                menu = new UI_Menu(new String[]{"导航", "传送"});
            }
            // 此处是命令残留
            if (menu != null) {
                menu.clearCommand();
            }
        } else if (viewStateOfDialog == 4) {
            // 导航对话框
            menu.keyEvent(keyCode);
            byte civil = menu.getCommand();
            int npcId = gameWorld.navigateNpcId[focusOfDialog];
            short sceneId = gameWorld.navigateSceneId[focusOfDialog];
            if (civil == -2) {	// 返回
                menu = new UI_Menu(gameWorld.navigateNpcName);
                viewStateOfDialog = 3;
            } else if (civil == 0) {	// 导航
                // Mode 6 asks to walk to the NPC and mode 7 asks to teleport; both use the NPC and
                // scene at the selected index.
                gameWorld.sendNpcLeadMessage((byte) 6, -1, npcId, sceneId, (byte) -1);
            } else if (civil == 1) {	// 传送
                gameWorld.sendNpcLeadMessage((byte) 7, -1, npcId, sceneId, (byte) -1);
            }

            // 此处是命令残留
            if (menu != null) {
                menu.clearCommand();
            }
        }
    }

    // 处理战场信息对话框内的常规按钮
    void pressedOfDialogBattleFieldInfo() {
        if (keyCode == -7 || keyCode == -5) {
            setState(PreState, true);
        } else {
            ui.keyEvent(keyCode);
        }

    }

    void pressedOfDialogRingQuestDetial() {
        if (keyCode == -6 || keyCode == -7 || keyCode == -5) {
            gameWorld.questChainDetail = null;
            // Any soft key clears the ring-quest detail and returns to state 18; other keys scroll
            // it only while it exists.
            setState((short) 18, true);
        } else {
            if (gameWorld.questChainDetail != null) {
                gameWorld.questChainDetail.keyEvent(keyCode);
            }
        }
    }


    void pressedOfDialog_NPC_FUNCTION_HONOUR() {
        // honourState 0 shows the NPC dialog and 1 shows the experience exchange; any other value
        // ignores the key.
        if (honourState == 0) {
            do_HONOUR_STATE_NPC_DIALOG();
        } else if (honourState == 1) {
            do_HONOUR_STATE_CHANGE_EXP();

        }
    }


	/**
	 * This drops every refining array so it can be garbage collected. Readers must allow for null
	 * after this call.
	 */
	public void releaseRefiningData(){
		
		refiningDetail=null;
		refiningMoney=null;
		refiningDiscountMoney=null;
		refingDGearScore=null;
		successRate	=null;
		successRate2=null;
		refiningMaterialsName=null;	
		attributeName=null;
		nextLevel=null;
		maxLevel=null;							
	}

	// Builds the list of NPCs on the current map with their flag icons and positions
	public void readyNpcList() {
		gameWorld.refreshNpcList();
		// When the map has no NPC list, the current UI is left as it is.
		if(gameWorld.NpcListNameInMap!=null){
			ui = new GameUI();
			ui.init("/data/ui/commList2.bin");
			UI_List list = getUI_List(ui.focus);
			// The first column is a fixed 28 px wide to hold the flag icon. The text column takes
			// the rest of the list width.
			list.setColumn_W(new short[]{28, (short) (list.w - 28)}, list.w);
			int rows = gameWorld.NpcListNameInMap.length;
			int columns = list.getColumn();
			String[][][] texts = new String[rows][columns][];
			int[][][] colors = new int[rows][columns][];
			Image[][] images = new Image[rows][columns];
			Image[] flagImages = new Image[6];
			// Each flag icon is a 10x13 cell cut from one horizontal strip. Flag 3 starts at x =
			// 30.
			for(byte b=0;b<flagImages.length;b++){
				flagImages[b] = Image.createImage(GNPC.flagImage, b * 10, 0, 10, 13, 0);
			}
			for(byte i=0;i<texts.length;i++){
				texts[i][1] = new String[]{gameWorld.NpcListFunctionName[i],
						gameWorld.NpcListNameInMap[i] + "(" + (int) gameWorld.NpcListXYInMap[i][0] + ","
						+ (int) gameWorld.NpcListXYInMap[i][1] + ")"};
				colors[i][1] = new int[]{Palette.getColor((byte) 15), 14327619};
				byte flag = gameWorld.NpcListFlag[i];
				// Flag values outside 0..5 get no icon rather than causing an index error.
				images[i][0] = flag >= 0 && flag <= 5 ? flagImages[flag] : null;
			}
			boolean[] selected = new boolean[list.getColumn()];
			for(byte i=0;i<selected.length;i++){
				selected[i] = false;
			}
			list.init(images, texts, colors, selected);
			ui.setFocus(list.id);
			ui.commandType = 3;
			ui.autoLayout();
		}
	}

	public void refreshChatType() {
		Vector[] chatVector = gameWorld.chatVector;
		byte[] maxSizes = ClientConstants.CHAT_VECTORSIZE;
		int size = chatVector[pageOfDialog].size();
		// The oldest messages are dropped from the front until the page holds no more than its
		// limit in CHAT_VECTORSIZE.
		while(size > maxSizes[pageOfDialog]){
			chatVector[pageOfDialog].removeElementAt(0);
			size--;
		}
		// Focus goes to the newest message, or to 0 when the page is empty, because size - 1 would
		// be -1.
		focusOfDialog = (byte) (size - 1);
		if(focusOfDialog<0)focusOfDialog = 0;
		gameWorld.setChatState(pageOfDialog, focusOfDialog);
		if(pageOfDialog==1)gameWorld.PRIVATE_CHAT_NEW_has = false;
		// -1 makes the visible range of the chat list be worked out again on the next draw.
		vectorStartNum = -1;
		vectorEndNum = -1;
	}
	
	@Override
	public void refreshView(String text) {

		// Free-form input (inputType > 0) always goes to chatContent. Otherwise the text is routed
		// by the open dialog and its sub-state, and text in other dialogs is dropped.
		if(inputType>0)
			chatContent = text;
		else{
			short tiradeType=gameWorld.tradeType;
			if(State == 30)
			{
				switch (dialogId) {
				case 3:
					if(viewStateOfDialog==9)splitItems(text);
					else chatContent = text;
					break;
				case 31:
				case 34:
				case 123:
					chatContent = text;
					break;
				case 43:
					// The trade dialog restores the input box from the stored array entry first,
					// so the box does not show the raw new text.
					inputText.setText(chatContentArray[s_iInputTexterArrayIndex]);
					if(viewStateOfDialog==3)splitItems(text);
					break;
				case 70:
					if(pageOfDialog==4)splitItems(text);
					else chatContent = text;
					break;
				case 110:
					if((viewStateOfDialog==2||viewStateOfDialog==3)&&tiradeType!=8&&tiradeType!=42&&tiradeType!=43)chatContent = text;
					break;
				case 132:
					if(viewStateOfDialog==3)splitItems(text);
					break;
				case 125:
					chatContent = text;
					break;
				}
			}
		}
	}
	
	
	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
	
	@Override
	public void run() {
		long startTime;
		final Thread thisThread = Thread.currentThread();
		// The loop ends when running is cleared or when mainThread is pointed at another thread.
		// This lets a newly started thread replace the old one without both of them drawing.
		while (thisThread == mainThread && running) {
			try {
				startTime = Util.getTime();
				drawTime=0;
				tickTime=0;

				softKeyboard.tick();
				tick();
				// disPlayDelay counts down once per frame. openMain runs only on the frame where
				// it reaches zero, not while it stays at zero.
				if(disPlayDelay>0)
				{
					disPlayDelay--;
					if(disPlayDelay==0)
					{
						openMain();
					}
				}
					if(running&&mainRun){
					softKeyboard.setMode(isNothingDailog() ? (byte) 1 : (byte) 0);
					draw();
					softKeyboard.draw(g);
					if(isGuideKeyFilterOn() && gameWorld.guideManager!=null){
						gameWorld.guideManager.paint(g);
					}
					UpdataSpeedBit(drawTime>1||drawTime!=tickTime);
					lastFrameTimeTaken=(int) (Util.getTime()-startTime);
					// Bit 0x04 stays set while the chosen speed differs from the sound player's
					// speed.
					if(userspeed!=SoundPlayer.UserSpeed)GDataManager.speedbit=(byte) (GDataManager.speedbit|0x04);
					
					flushGraphics();
					
				}
				lastFrameTimeTaken=(int) (Util.getTime()-startTime);
				freeTimeToRms=100-lastFrameTimeTaken;
				// Frames are paced to a 100 ms budget (about 10 fps). If the frame took 35 ms, the
				// thread waits the remaining 65 ms; otherwise it skips the wait and sets the 0x08
				// speed bit.
				if (freeTimeToRms > 0) {
					// The elapsed time is measured again after the positive check so the wait
					// covers only the time still left. A wait of zero would block until notified,
					// which is why the value is checked before waiting.
					lastFrameTimeTaken=(int)(Util.getTime()-startTime);
					int timeToRecover = 100 - lastFrameTimeTaken;
					if (timeToRecover > 0) {
						synchronized (this) {
							wait(timeToRecover);
						}
					}
					// Clearing bit 0x08 marks this frame as finished within its budget, and
					// setting it in the other branch marks an overrun. The accumulated speed bits
					// are reported through sendSPRITE_SPEED_MESSAGE.
					GDataManager.speedbit=(byte) (GDataManager.speedbit&0xF7);
				} else {
					GDataManager.speedbit=(byte) (GDataManager.speedbit|0x08);
				}
				Thread.yield();
				lastFrameTimeTaken=(int)(Util.getTime()-startTime);
				// The guard avoids dividing by zero when the timer shows no elapsed time. A 125 ms
				// frame gives 8 fps.
				if(lastFrameTimeTaken > 0)lastFPS = 1000 / lastFrameTimeTaken;
				
				// When sampling is 1, one frame passes and it moves to 2. From then on, every
				// frame sends the current speed bits.
				if(gameWorld.sampling==2){
					gameWorld.sendSPRITE_SPEED_MESSAGE(GDataManager.speedbit);
					
				}else if(gameWorld.sampling==1)gameWorld.sampling++;
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
    public void rushUpdateDetial() {
    	UI_GoodsBox uig;
		// Dialog 53 and focus 0 read from a plain goods box. Any other focus reads the first goods
		// box inside a page label.
		if(dialogId == 53) uig=getUI_GoodsBox(ui.focus);
		else if(ui.focus==0) uig=getUI_GoodsBox(ui.focus);
		else uig=getUI_PageLable(ui.focus).getUI_Goods(0);
			int itemblockid=uig.getIndex();
		// At upgrade level 15 or higher no detail request is sent and the dialog goes back to its
		// base view.
		if(uig.getIndexGood().getUpGrade()>=15){
			viewStateOfDialogL2=0;
			if(dialogId==3)viewStateOfDialog=0;
		}else{
			byte type=getItemType(ui.focus);
			itemblockid=getItemBlockId(ui.focus, uig.getIndex());
			// When a skip is pending, the stored state is used in place of a server request. Both
			// skip fields are reset afterwards either way, so a skip applies only once.
			if(gameWorld.isSkip==1){
				updateType=gameWorld.skipState;
			}else gameWorld.sendNpcFunctionOutfitUpGradeDetialMessage(type,(byte)itemblockid, updateType);
			if(updateType==3)viewStateOfDialogL3=3;
			gameWorld.isSkip=0;
			gameWorld.skipState=0;
		}
    }
	public void setQuestId(int id){
		this.questId=id;
	}

	public void resetUIOutEquip(){
		if (State==30){
			switch (dialogId) {
			case 12:
				viewStateOfDialog=2;
				break;
			case 13:
				initHaoyou();
				break;
			case 75:
				gameWorld.gang.initMemberList();
				break;
			case 112:
				gameWorld.clan.initMemberList();
				break;
			}
		}
	}
	public void resetFaceEquip() {
		isFaceShow = false;
		isEquipmentShow = false;		
	}

	public void setActionId(byte act){
		actionId = act;
	}

	public void setAnotherMoney(long money ){
		this.getUI_MoneyBox(8).money = money;
	}
	public void setChatPrivate(String name){
		showFormContr(2, false, name, 0);
	}
	public void setFaceShow() {
		isFaceShow = true;
		this.initSelectFacePos();
	}
	public void setEquip() {
		this.isEquipmentShow = true;
		this.SpriteDir = 2;
	}
	public void setHonourState(int honourState){
		this.honourState = honourState;
	}
	
	public void setDialog(short dlg) {
		// Ids of 202 and above are ignored, and neither dialogId nor preDialogId changes.
		if(dlg<202){
			// The previous id is saved before it is overwritten, so there is a way back to the
			// earlier dialog.
			preDialogId=dialogId;
			dialogId = dlg;
			setState((short)30, true);
		}
	}
	public void setDialogState(short dlg) {
		if (gameWorld.stillMove) {
			clearAutoWalk();
		}
		SpriteDir = 2;
		switch (dlg) {
			case 0:
				initDialogMission();
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 46:
			case 53:
			case 59:
			case 132:
			case 149:
				initDialogWithPack(dlg);
				break;
			case 12:
				initShituRelationList();
				break;
			case 13:
			case 123:
				initHaoyou();
				break;
			case 14:
				initHeimingdan();
				break;
			case 15:
			case 36:
				initDialogKuaijieOrAutoAttack();
				break;
			case 16:
				initDialogDitu();
				break;
			case 17:
				readyNpcList();
				break;
			case 20:
				initEnemy();
				break;
			case 21:
				initDialogTeam();
				break;
			case 30:
				initDialogChangguiSheding();
				gameWorld.starManager.removeForFunctionType(19);
				break;
			case 31:
				initDialogPaygoods();
				break;
			case 32:
				initDialogSkillList();
				break;
			case 42:
				initDialogViewPlayerList();
				break;
			case 43:
				initDialogPlayerTrade();
				initPlayerTrade((byte) 0);
				break;
			case 44:
				initAuctionBrowse();
				break;
			case 45:
				initAuctionBuy();
				break;
			case 47:
				initSeniority();
				break;
			case 48:
				initAuctionTakeout();
				break;
			case 63:
				initPostHouse();
				break;
			case 69:
				initNpcFunctionEnterInstance();
				break;
			case 70:
				initNpcFuntion_StroreIn();
				break;
			case 75:
				gameWorld.gang.initMemberList();
				break;
			case 110:
				initNpcFunctionTrade();
				break;
			case 112:
				gameWorld.clan.initMemberList();
				break;
			case 115:
				initDialogAtrributionRole();
				break;
			case 116:
				initDialogAtrributionTitle();
				gameWorld.starManager.removeForFunctionType(11);
				break;
			case 117:
				initDialogNpcFuntionSkillStudy();
				gameWorld.starManager.removeForFunctionType(6);
				break;
			case 119:
				initActivity();
				gameWorld.starManager.removeForFunctionType(15);
				break;
			case 122:
				initEmailRecieve();
				break;
			case 124:
				initDialogBattleFieldInfo();
				break;
			case 126:
				gameWorld.meridian = new Meridian(this);
				gameWorld.meridian.sendGET_NERVE_TREE_MENU_MESSAGE();
				break;
			case 127:
			    gameWorld.petManager.state = 0;
		        gameWorld.starManager.removeForFunctionType(20);
				break;
			case 129:
				gameWorld.clan.prepareTacticsList();
				break;
            case 130:
				softKeyboard.setVisible(false);
				initQuestion(gameWorld.options);
				break;
            case 143:
				initQuestion(gameWorld.options);
				break;
			case 131:
				initEmailSendBox();
				break;
            case 133:
				if(gameWorld.questionOptions!=null)initQuestion(gameWorld.questionOptions[focusOfDialog]);
				break;
            case 134:
            	initDialogMarryHallList();
            	break;
			case 137:
				initDialogGangList();
				break;
			case 138:
				initDialogGangBattleList();
				break;
			case 139:
				initDialogGangBattleInfo();
				break;
			case 141:
				initDialogGangStationTemplateList();
				break;
			case 142:
				initQuestionList();
				break;
			case 144:
			    if(gameWorld.petManager != null)
			    {
			        gameWorld.petManager.initPetDepot();
			        viewStateOfDialog = 0;
			    }
			    break;
			case 145:
				initDialogGangStationActivityList();
				break;
			case 146:
				initDialogGangStationActivityDetail();
				break;
			case 150:
				initPouseInfo();
				break;
			case 152:
				initDialogNpcFunctionAchivement();
				break;
			case 153:
				initProsperity();
				break;
			case 154:
				initDialogGangstaticonBattleInfo();
				break;
			case 155:
				initDialogGangstaticonBattleResult();
				break;
			case 156:
				initSeedPack();
				break;
			case 158:
				initGongziJilu(gameWorld.GongZiJiLu);
				break;
            case 159:
            	break;
			case 167:
				initWeiBoAutoSend();
				break;
			case 168:
				initYaoBeiXiangQian((byte) 0, (byte) 0);
				break;
			case 169:
				petSkillState = 0;
				petSkillIndex = 0;
				initPetSkillList();
				gameWorld.starManager.removeForFunctionType(22);
				break;
			// Dialog ids without their own case are set up by FunctionSetManager.
			default:
				FunctionSetManager.getInstance().init(dlg);
				break;
			}
		
		// The guide is started after the dialog has been set up, so it can refer to UI that now
		// exists.
		if(null != gameWorld.guideManager) {
            gameWorld.guideManager.startUnitBy(dlg);
        }	
	}

	public void setEmailContents()
	{
		getUI_InputBox(2).setString(EMAIL_WRITE_name,true);
		getUI_InputBox(3).setString(EMAIL_WRITE_title,true);
		// The body is set only when it is non-empty, which keeps whatever the text box already
		// holds. The name and title are always overwritten.
		if(!UtilString.empty(EMAIL_WRITE_content)){
			getUI_TextBox(4).setString(EMAIL_WRITE_content);
		}
	}

    //弹出顶部介绍计数

    public boolean testShowTopAletIntro(){
        return topAletIntroTick>=1&&topAletIntroTick<=40;
    }



    public void setState(short state, boolean isInitState) {

        if (gameWorld != null) {

            resetUI();

            if (state == 30) {
                Defaults.getDialogImg();
                //对话框状态加载对话框图片
            } else {
                Defaults.releaseDialogImg();
                //其他状态释放对话框图片
            }
            if (isBelongWithoutKey(state)) {
                SoftKeyboard.getInstance().setVisible(false);
                //输入法不可见

            } else {
                if (!SoftKeyboard.getInstance().isVisible()) {
                    SoftKeyboard.getInstance().setVisible(true);
                    //开启输入法
                }
            }

            boolean isChangeDialog;
            // isChangeDialog starts true only when the screen state differs; a dialog id change
            // alone also sets it below, so either kind of change resets the page, focus and view
            // indices.
            isChangeDialog = state != State;
            // The top scrolling alert survives only in states 21, 30 and 100; every other state
            // clears it, even when re-entering the same state.
            if (state != 21 && state != 30 && state != 100){
                gameWorld.alertManager.clearTopScroll();
            }

            // PreState is overwritten only on a real state change, so calling setState again with
            // the current state keeps the earlier previous state intact.
            if (isChangeDialog) {
                PreState = State;
                State = state;
            }

            gameWorld.gameScreenPreState = PreState;
            gameWorld.gameScreenState = State;

            //客户端对话框重新设置：对话框 123 之后转到 13 时仍保持 123
            if((preDialogId==123)&&(dialogId==13)){
                dialogId = preDialogId;
            }

            // A dialog change counts as a change even when State itself is unchanged, for example
            // two successive setState(30, true) calls with different dialog ids.
            if (dialogId != preDialogId)
                isChangeDialog = true;

            // The focus, page and view indices are shared by all dialogs, so they must be reset
            // here; otherwise a new dialog would open on the previous dialog's page or focus.
            if (isChangeDialog) {
                gameWorld.dialogId = dialogId;
                showEquipmentIntroIndex = 0;
                pageOfDialog = 0;
                pageOfDialogL2 = 0;
                pageOfDialogL3 = 0;
                focusOfDialog = 0;
                focusOfDialogL2 = 0;
                focusOfDialogL3 = 0;
                focusOfDialogL4 = 0;
                focusOfList = 0;
                viewStateOfDialogL2 = 0;
                viewStateOfDialogL3 = 0;
                viewStateOfDialog = 0;
            }

            // The loading bar progress and scroll tick restart on every call, whether or not the
            // state changed.
            UtilGraphics.loading_leng_cur = 0;
            restartScrossTick = 0;

            //初始化模式加载--初始化控件以及初始化当前模式的控制属性与关联模式

            if (isInitState) {
                switch (State) {
                    case -11://从游戏中返回登陆页
                        gameWorld.clearAllAlert();

                        Defaults.FromGameServer = true;
                        backLongin();
                        break;
                    case -10:
                        isInRoleLogin = true;
                        gameWorld.clearAllAlert();

                        // The reselect flag is read by the request first and then cleared, so it
                        // applies to this player list request only.
                        gameWorld.rolelogin. sendGetPlayerListMessage(isReSeclectActor);

                        isReSeclectActor = false;
                        gameWorld.rolelogin.setViewScreen( (byte)9, (byte)6);
                        break;
                    case 2:
                        if (gameWorld.roleTrade == null) {
                            gameWorld.roleTrade = new RoleTradeObject(gameWorld);
                            gameWorld.roleTrade.tradedName = gameWorld.QuestTradeRoleName;
                            gameWorld.roleTrade.tradedGrade = gameWorld.QuestTradedGrade;
                        }
                        // The trade state does not stay at 2: it sets dialog 43 and re-enters as
                        // dialog state 30, so State ends up as 30 and PreState as 2.
                        dialogId = 43;
                        setState((short) 30, true);
                        break;
                    case 3:

                        gameWorld.payGoodsMenu.setGameScreen(this);
                        gameWorld.payGoodsMenu.init();
                        break;
                    case 4:
                        // Records the tick count at which the duel state was entered.
                        duelTick = gameworld_tickCounter;
                        break;
                    case 10:
                        Defaults.createMoneyIcon(false);
                        Defaults.createPosImge(false);

                        Defaults.releaseUIImg();
                        UtilGraphics.releaseLoadingUI();

                        clearGotoDialgFlag();

                        showIntro = false;
                        if (gameWorld.isFirstTimeJoinGame)
                        {
                            // The opening text starts at y = 50 only on the first join.
                            iOpeningAnimationTextY = 50;
                        }

                        // A pending quick-show alert sends the game straight to state 12. The
                        // return skips the auto-walk check below, because the nested call has
                        // already run it for state 12.
                        if(gameWorld.starManager.isHasQuickShowAlert()){
                            gameWorld.starManager.clearQuickShow();
                            setState((short) 12,false);
                            return;
                        }
                        break;
                    case 11:
                        initPoPMenu_lv1();
                        break;
                    case 12:
                        gameWorld.starManager.open();
                        break;
                    case 16:
                        gameWorld.funcMenuManager.setMenuTree((byte) 2, false);
                        gameWorld.funcMenuManager.initTreeMenu();
                        gameWorld.funcMenuManager.lockRole(gameWorld.selectPlayer.name,
                                gameWorld.selectPlayer.intId);
                        break;
                    case 17://连接游戏服务器
                        gameWorld.clearAllAlert();
                        if (TcpNetwork.tcpOpen) {
                            // Guests join with userInfo[4..6]; quick login uses the stored role id
                            // once and then clears its flag; otherwise the role id comes from
                            // playerInfo.
                            if (Defaults.isGuest) {
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[4], Defaults.userInfo[5],
                                        Defaults.userInfo[6]);
                            } else if (Defaults.isUserQuickLogin) {
                                Defaults.isUserQuickLogin = false;
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1],
                                        Integer.toString(Defaults.User_Quick_Login_Role_ID));
                            } else {
                                gameWorld.sendJoinGameMessage(Defaults.userInfo[2], Defaults.userInfo[1],
                                        Defaults.playerInfo[Defaults.ROLEID]);
                            }
                        }
                        //轮换加载图 0~3
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        // tagChange cycles 0,1,2,3,0, so successive loading screens use load_0.png
                        // through load_3.png in turn.
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 18:
                        GameWorld.iconHash.clear();
                        break;
                    case 21://聊天窗口，聚焦到最后一条聊天记录
                        pageOfDialog = chatTypeLast;
                        // Focus goes to the last chat line, capped at the channel's
                        // CHAT_VECTORSIZE minus one. An empty channel gives -1, which the check
                        // below clamps to 0.
                        focusOfDialog = (byte) (gameWorld.chatVector[pageOfDialog].size()
                                > ClientConstants.CHAT_VECTORSIZE[pageOfDialog]
                                ? ClientConstants.CHAT_VECTORSIZE[pageOfDialog] - 1
                                : gameWorld.chatVector[pageOfDialog].size() - 1);
                        if (focusOfDialog < 0) {
                            focusOfDialog = 0;
                        }
                        gameWorld.setChatState(pageOfDialog,focusOfDialog);
                        break;
                    case 22:
                        // The nested call sets State to 31 and sends the login message before the
                        // background image for this step is loaded.
                        setState((short) 31, true);
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 23:
                        showFormContr(16, true, null, 0);
                        break;
                    case 30:
                        setDialogState(dialogId);
                        break;
                    case 31:
                        gameWorld.sendLoginGameMessage(Defaults.isGuest);
                        break;
                    case 40:
                        gameWorld.clearAllAlert();
                        waitback = Util.createImage("/load_" + tagChange + ".png");
                        tagChange = (++tagChange) > 3 ? 0 : tagChange;
                        break;
                    case 99:
                        menu = new UI_Menu(eMAIL_MENU);
                        break;
                    case 100:
                        gameWorld.loading = GameWorld.NOLOADING;
                        gameWorld.clearAllAlert();
                        break;


                    default:
                        break;
                }

            }
            //state关联的状态与客户端属性
            else {
                // Re-entering state 10 without init clears only the top-level dialog indices. It
                // does not return after the quick-show redirect, but the auto-walk check that
                // follows sees State 12 and still applies.
                switch (State) {
                    case 10:
                        clearGotoDialgFlag();
                        showIntro = false;
                        pageOfDialog = 0;
                        focusOfDialog = 0;
                        viewStateOfDialog = 0;
                        if (gameWorld.isFirstTimeJoinGame)
                        {
                            iOpeningAnimationTextY = 50;
                        }

                        if(gameWorld.starManager.isHasQuickShowAlert()){
                            gameWorld.starManager.clearQuickShow();
                            setState((short) 12,false);
                        }
                        break;
                    case 11:
                        GameWorld.iconHash.clear();
                        gameWorld.payGoodsMenu = null;
                        initPoPMenu_lv1();
                        break;

                    default:
                        break;

                }
            }
            // Auto-walk continues only in state 10; entering any other state stops it.
            if(State!= 10&&gameWorld.stillMove){
                clearAutoWalk();
            }
        }

    }




    public void setTradeMoney() {
        // The total is the first field times 100 plus the second, for example "3" and "25" give
        // 325. Non-numeric text makes parseInt throw NumberFormatException.
        int silver = Integer.parseInt(chatContentArray[0]) * 100 + Integer.parseInt(chatContentArray[1]);
        getUI_MoneyBox(7).money = silver;
    }


    public void showAlert(String strings, int board_second) {
        // A fresh Alert is built on every call, so text and timeout never carry over from an
        // earlier alert.
        if (myAlert == null) {
            myAlert = new Alert("");
        } else {
            myAlert = null;
            myAlert = new Alert("");
        }

        myAlert.setString(strings);
        // board_second is passed to setTimeout, which counts in milliseconds; callers pass values
        // such as 2000.
        myAlert.setTimeout(board_second);

        GameCanvasController.getInstance().setCurrent(myAlert);
    }

    public void showCanvas() {
        /** 显示画布 */
        gameWorld.commFormOn = false;
        gameWorld.setLoadingState(GameWorld.NOLOADING);

        GameCanvasController.getInstance().setCurrent(this);
        // The soft keyboard stays hidden for keyless states only when neither the equipment view
        // nor the face view is open.
        if ((isBelongWithoutKey(State)&&!isEquipmentShow && !isFaceShow)) {
            SoftKeyboard.getInstance().setVisible(false);
            //输入法不可见
        } else {
            if (!SoftKeyboard.getInstance().isVisible()) {
                SoftKeyboard.getInstance().setVisible(true);
                //开启输入法
            }
        }
        startMain();
        // disPlayDelay is set after startMain, so it counts down from 4 on the loop that has just
        // been restarted.
        disPlayDelay = 4;

    }



    public void showCommAlert(commForm comm) {
        // The main loop stops while the common form is showing.
        mainRun = false;
        commAlert = comm;
        GameCanvasController.getInstance().setCurrent(commAlert);
    }




    public void showFormContr(int font, boolean isVisible, String msg, int chatID) {
        formcont = null;
        /** 显示公用窗口 */


        if (font == 1) {

            //聊天类型对应的频道设置位
            int channel;
            // Maps the chat type to its system-setting channel bit: 2→3, 3→0, 4→2, 5→1, 6→4. Other
            // types have no channel, so no check is made for them.
            switch (chatID) {
                case 2:
                    channel = 3;
                    break;
                case 3:
                    channel = 0;
                    break;
                case 4:
                    channel = 2;
                    break;
                case 5:
                    channel = 1;
                    break;
                case 6:
                    channel = 4;
                    break;
                default:
                    channel = -1;
                    break;
            }
            if (channel != -1) {
                // If the player has turned this channel off, no input form opens and only a
                // message is shown.
                if (!Defaults.testOpenSystemSet((byte) 1, (byte) channel)) {
                    gameWorld.alertManager.addMsg("你已关闭此频道，请开启频道后再发言。");
                    return;
                }
            }

        }
        // A synthetic release with code -1000 clears any held key before the form takes over the
        // display, so no key stays pressed when the canvas returns.
        keyReleased(-1000);//清除按键事件..

        formcont = new FormContr( font, isVisible, msg, this, chatID);
        GameCanvasController.getInstance().setCurrent(formcont);

    }

    @Override
    protected void showNotify() {
        //加载声音
        if (SoundPlayer.sSoundSwitch && Defaults.musicId >= 0 && State != 7 && State != -10 && soundStop) {
            Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
            soundStop = false;
        }
    }



    public void splitFirstGame() {
        // Each '|' starts a new paragraph for the splitter; the spaces after it indent that
        // paragraph.
        String content = "|    "+ "大明洪武二十七年，江湖中突然流传 “ 九阴九阳重现，江山之主再变”。" +
                "|    "+ "一石激起千层浪，从朝堂到江湖，整个大明王朝因此陷入风雨肃杀之中！" +
                "|    "+ "其时被大明皇帝推翻的元朝残余势力退居漠北，与明军对峙，史称北元。" +
                "北元势力从不甘心被取替，一直都在伺机再占中原。苦无良策之下，竟想借助当地邪教：巫圣教，蛊惑江湖人士为其效命。传言越演越胜，" +
                "而位于漠北的巫圣教与北元勾结，派出高手挑战中原武林，更以阴谋诡异挑拨中原武林各大门派恩怨，借此机会削弱大明实力。" +
                "|    "+ "江湖中的三大泰斗少林、武当、丐帮以及六大门派无花岛、飘渺宫、天魔门、轩辕社、逍遥派、铁血门因此而暗潮汹涌！" +
                "|    "+ "而明朝朝廷内部太子朱允炆与燕王朱棣的争夺王位之战也越演越烈。" +
                "|    "+ "在各种矛盾之下，乱世武林之中，巫圣教的第一个阴谋无声来袭……身为六大门派的弟子踏上了勇者的征途！";
        // The text is wrapped to the canvas width minus 12 pixels.
        firGame = UtilString.split(content, Defaults.CANVAS_W - 12, '|');
    }

    public void startShowTopAletIntro() {
        topAletIntroTick = 0;
    }

    public boolean stillOnScreen() {
        return dialogId == 0x1f;
    }

    public void updataRefingIntro(int goodsBagindex,int sucessIndex){
        // The gear score goes into the slot just before refiningMinFocuseIndex, and the attribute
        // lines follow from that index onward. Attributes with a negative score leave their slot
        // unchanged.
        gameWorld.goodsIntro[goodsBagindex][refiningMinFocuseIndex-1] = getGearScoreInRefing();
        if(attributeName != null){
            for(int i =0;i<attributeName.length;i++){
                if(refingDGearScore[i] <0)continue;
                // Only the attribute at sucessIndex shows its next level; the others show just the
                // max level.
                String intro = i==sucessIndex ? (attributeName[i]+nextLevel[i]+maxLevel[i]):(attributeName[i]+maxLevel[i]);
                gameWorld.goodsIntro[goodsBagindex][refiningMinFocuseIndex+i] = intro;
            }
        }
    }

    //输入活动口令的表单
    class ActivityTakeOut extends Form implements CommandListener {
        private Command okCmd = new Command("确定", 6, 1);
        private Command cancelCmd = new Command("返回", 2, 1);
        private StringItem Desc = new StringItem("说明",
                GameScreen.this.gameWorld.Activity_Container[GameScreen.this.gameWorld.payGoodsMenu.MenuLv1Indes][GameScreen.this.gameWorld.payGoodsMenu.MenuLv2Indes][3]);
        private TextField inPTF;

        public ActivityTakeOut(String text) {
            super("口令");
            inPTF = new TextField("请输入口令：", text, 50, 0);
            append(Desc);
            append(inPTF);
            addCommand(okCmd);
            addCommand(cancelCmd);
            setCommandListener(this);
        }

        public void commandAction(Command command, Displayable displayable) {
            if (command == okCmd) {
                // An empty code shows a 2-second alert and keeps the form open. A filled code
                // simply returns to the canvas.
                if (UtilString.empty(inPTF.getString())) {
                    GameScreen.this.showAlert("想当特务？口令到底是什么？", 2000);
                } else {
                    GameScreen.this.showCanvas();
                }
            } else if (command == cancelCmd) {
                GameScreen.this.showCanvas();
            }
        }
    }



	class Email_Menu_list {
		Vector vector = new Vector();
		public byte focus = 0;
		byte[] actionId = new byte[5];
		private static final byte ACTION_VIEW = 0;
		private static final byte ACTION_LOCK = 1;
		private static final byte ACTION_MARK = 2;
		private static final byte ACTION_DELETE_ONE = 3;
		private static final byte ACTION_UNLOCK = 4;
		private static final byte ACTION_UNMARK = 5;
		private static final byte ACTION_DELETE_MORE = 6;
		private static final byte ACTION_MARK_ALL = 7;
		private static final byte ACTION_UNMARK_ALL = 8;
		private static final byte MENU_LENGTH = 5;
		private static final byte boxW = 10;
		int x = Defaults.DIALOG_LEFTX + 25;
		int y = Defaults.sfh + 28 + 4;
		private String[] ti = { "\u9009\u4e2d", "\u6458\u8981", "\u6536\u4fe1\u65f6\u95f4" };
		private int[] ti_pos = { Defaults.DIALOG_LEFTX + 6, Defaults.DIALOG_LEFTX + 46,
				Defaults.DIALOG_LEFTX + 360 - Defaults.sfh * 4 };

		public void keyPressed(int keyCode) {
			String[] ss = { "\u67e5\u770b", "\u6536\u85cf", "\u6807\u8bb0", "\u5220\u9664", "\u53d6\u6d88\u6536\u85cf",
					"\u53d6\u6d88\u6807\u8bb0", "\u5220\u9664\u9009\u4e2d", "\u5168\u90e8\u6807\u8bb0",
					"\u5168\u90e8\u53d6\u6d88\u6807\u8bb0" };
			EMAIL_RECEIVE_state2_menu = new String[MENU_LENGTH];
			// Focus is moved before the switch, so every key acts on the newly focused row; the
			// list must not be empty or getObject fails.
			focus = pressedFunctionMenu(focus, (byte) (vector.size() - 1));
			OneRow_EMAIL_RECEIVE object = getObject(focus);
			switch (keyCode) {
			case -7:
				// With new mail pending, the back key refreshes the list instead of leaving this
				// screen.
				if (gameWorld.EMAIL_NEW_has) {
					gameWorld.EMAIL_NEW_has = false;
					gameWorld.send_EMAIL_RECEIVE();
				} else
					setState((short) 99, true);
				break;
			case -6:
				actionId[0] = ACTION_VIEW;
				actionId[1] = object.isLock ? ACTION_UNLOCK : ACTION_LOCK;
				actionId[2] = object.isMarked ? ACTION_UNMARK : ACTION_MARK;
				// Once any mail is selected, the delete entry deletes the whole selection instead
				// of only the focused mail.
				actionId[3] = selectVec.size() > 0 ? ACTION_DELETE_MORE : ACTION_DELETE_ONE;
				actionId[4] = isMarkAll ? ACTION_UNMARK_ALL : ACTION_MARK_ALL;
				for (int i = 0; i < actionId.length; i++)
					EMAIL_RECEIVE_state2_menu[i] = ss[actionId[i]];
				menu = new UI_Menu(EMAIL_RECEIVE_state2_menu);
				EMAIL_RECEIVE_state = 2;
				break;
			case -5:
				email_Object = object;
				email_id = object.id;
				gameWorld.send_EMAIL_READ(object.id);
				EMAIL_RECEIVE_state1_title = object.text;
				object.isReaded = true;
				break;

			}
		}

		public OneRow_EMAIL_RECEIVE getObject(int index) {
			return ((OneRow_EMAIL_RECEIVE) vector.elementAt(index));
		}

		public void paint(Graphics g) {
			drawMailTitle();
			for (int i = 0; i < vector.size(); i++) {
				getObject(i).paint(g, x, y + i * Defaults.sfh, focus == i);
				drawSelectBox(x, y + i * Defaults.sfh, i);
			}

			PointerUtil.titleMenuY = (short) y;
			PointerUtil.titleMenuX = (short) x;
			PointerUtil.titleMenuW = (short) (360 - Defaults.DIALOG_LEFTX + 5);
			// Uses the outer sfh field while painting uses Defaults.sfh; both must match for taps
			// to hit the right row.
			PointerUtil.titleMenuH = (short) (vector.size() * sfh);

		}

		private void drawSelectBox(int x1, int y1, int i) {
			g.setColor(ClientPalette.FBTopFontColor);
			g.setColor(0xff0000);
			g.drawRect(x1 - 14, y1 + 4, boxW, boxW);
			// isSelect is indexed across all pages, so the row index is offset by page times
			// mailNumPerpage; row 2 on page 1 with 9 per page reads isSelect[11].
			if (isSelect[Email_RECEIVE_page_focus * mailNumPerpage + i])
				g.fillRect(x1 - 14 + 2, y1 + 4 + 2, boxW - 3, boxW - 3);
		}

		private void drawMailTitle() {
			g.setColor(0x73D3C8);
			for (int i = 0; i < 3; i++)
				g.drawString(ti[i], ti_pos[i], y - Defaults.sfh, 0);
		}

		// a tap on the focused row acts like the fire key (-5); a tap elsewhere only moves the focus
		public int pointer() {
			int action = -1000;
			// Returns -1 when the tap is outside the list rows.
			byte saveFocus = PointerUtil.pointerTitleMenu();
			if (saveFocus != -1) {
				if (saveFocus == focus) {
					action = -5;
				} else {
					focus = saveFocus;
				}
			}
			return action;
		}
	}


}
