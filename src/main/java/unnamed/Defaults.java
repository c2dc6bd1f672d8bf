/*
 * Holds the client's shared constants and mutable static state: window, command, login-reply and
 * setting codes, layout numbers, colour tables, fonts and the Image fields that every screen draws
 * from. Layout is fixed in two steps. Font metrics are read when the class initialises.
 * setResolutionRatio then derives canvas-dependent positions into this class and into PointerUtil,
 * Device, GameScreen and UI_Menu; it runs its body only on its first call and reads
 * SoftKeyboard.rectData, which must already be filled. getCommonUIImage and getGameUIImage load
 * images into static fields, releaseGameUI and releaseUIImg drop them, and LoadedCommonUIImage and
 * LoadedGameUIImage record the loads. Small helpers keep the system-setting tables, the first-time
 * bit flags, the current and previous server id, and the version string.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Final and made only of static members, so every value here is class-wide and shared by every
 * screen that reads or writes it.
 */
public final class Defaults
{
	/**
	 * These are static final boolean literals, so they are compile-time constants: any class that
	 * reads them has the value baked in when it is compiled, and flipping one needs a rebuild of
	 * those classes.
	 */
	public static final boolean TcpNetWorkType = false;
	public static final boolean imageEffectBlackWhite = true;
	public static final boolean quickDraw = true;
	public static final boolean quickDraw_ImageTile = true;
	public static final boolean SmallMapDraw = true;

	/** 主版本号 */
	static final byte VersionIdMast = 1;
	/** 第一次子版本号 */
	static final byte VersionIdSub = 6;
	/** 第二次子版本号 */
	static final byte VersionIdSub1 = 0;

	/** 登录服务器ip */
	public static final String authenticatSocket = "socket://203.0.113.10:19002";

	/** 每个tick的长度 */
	static final int MILLIS_PER_TICK = 100;

	/**
	 * A second tick length, 20 ms shorter than MILLIS_PER_TICK: at 100 ms a tick runs ten times a
	 * second, at 80 ms twelve and a half times.
	 */
	static final int MILLIS_PER_TICK_T = 80;

	static final int speedAdd = 300;

	/** Phone Type */
	static final byte Phone_Type = 61;

	/** 新用户指引：天赋提示 */
	public static final byte NEWUSER_GUID_TYPE_TIANFU = 0;

	/** 新用户指引：发书快捷提示 */
	public static final byte NEWUSER_GUID_TYPE_FASHUKUAIJIE = 1;

	/** 新用户指引：穿装备速度提示  */
	public static final byte NEWUSER_GUID_TYPE_ZHUANGBEI = 2;
	
	/** 新用户指引：发书快捷提示  */
	public static final byte NEWUSER_GUID_TYPE_FASHUKUAIJIE2 = 3;

	/** 新用户指引：自动攻击提示  */
	public static final byte NEWUSER_GUID_TYPE_AUTOATTACK = 4;

	/** 新用户指引：任务传送提示  */
	public static final byte NEWUSER_GUID_TYPE_RENWUCHUANSONG = 5;

	/** 新用户指引：收Email提示  */
	public static final byte NEWUSER_GUID_TYPE_SHOUEMAIL = 6;

	/** 新用户指引：自动攻击2  */
	public static final byte NEWUSER_GUID_TYPE_AUTOATTACK2 = 7;
	/** 新用户指引：绑定用户名提示  */
	public static final byte NEWUSER_GUID_TYPE_BINDUSER = 8;

	/**
	 * One more than the highest guide type above (8), so it works as the count of guide types 0
	 * through 8; adding a guide type means raising this in step.
	 */
	public static final byte NEWUSER_GUID_TYPE_NUM = 9;

	/** 玩家登陆选择界面 */
	public static final byte MASTEMENU_WINDOW = 1;

	/** 玩家登陆提示 */
	public static final byte LOGIN_WINDOW = 3;

	/** 游戏中服务器连接列表 */
	public static final byte GAME_SERVER_LIST_WINDOW = 6;

	/** help界面 */
	public static final byte HELP_WINDOW = 4;

	/** about界面 */
	public static final byte ABOUT_WINDOW = 5;

	/** 玩家角色列表 */
	public static final byte PLAYER_ROLE_LIST_WINDOW = 7;

	/** 创建角色 */
	public static final byte PLAYER_CREATE_ROLE_WINDOW = 8;

	/** waiting window  */
	public static final byte WAITING_WINDOW = 9;

	/** 注册窗口 */
	public static final byte REGISTER_WINDOW = 2;

	/** 学生申请窗口  */
	public static final byte STUDENT_WINDOW = 2;

	/** 老师列表窗口  */
	public static final byte TEACHER_WINDOW = 0;

	/** 用户名登陆窗口 */
	public static final byte USERNAME_WINDOW = 10;

	/** 提示窗口 */
	public static final byte ALERT_WINDOW = 11;

	/** 输入窗口 */
	public static final byte INPUT_WINDOW = 12;

	/** 返回到从游戏场景连接游戏服务器功能列表 */
	public static final byte BACK_TO_MAINMENU = -9;

	public static final byte ATTCT_WINDOW = -8;

	/** 全屏图片窗口 */
	public static final byte FULLSCREEN_IMAGE_WINDOW = 16;

	public static final byte T4GAME_LOGO_WINDOW = 17;

	/** 用户说明书 */
	public static final byte USER_MANUAL = 20;

	/** 内天地注册 */
	public static final byte NEICE_REGISTER = 21;

	/** 画面切换时等待画面 */
	public static final byte INTO_GAMESCREEN_WAINTING = 22;

	/**
	 * 0x00ffffff is the largest 24-bit value, 16,777,215.
	 */
	public static final int TICKMAX = 0x00ffffff;
	public static final int ERRTICKMAX = 400;

	static final int upGradeSeId = 4;

	/**
	 * The male pair both use 148, with or without the horse, while the female pair differ (151 and
	 * 104).
	 */
	public static final short commObjIdman = 148;//太极 无忌photo
	public static final short commObjIdWoman = 151; //蜀山 水瑶 photo
	public static final short commObjIdmanOnhorse = 148;
	public static final short commObjIdWomanOnHorse = 104;

	public static final byte TYPE_SKILL = 5;

	/** 注册用户时遇到错误 */
	public static final byte REGIST_ERROR = 3;

	/** 注册用户成功 */
	public static final byte REGIST_SUCCESS = 1;

	/** 注册重复用户 */
	public static final byte REGIST_REPEAT_USER = 2;

	/** 游戏中连接sinaWeibo用户登陆最小间隔时间 */
	static final int REGISTER_SINAWEIBO_TIME = 50;

	/** 长按某个按键最大次数 */
	public static final int LONG_PRESS_MAX = 10;

	/** 游戏名称 */
	public static final String gameName = "御剑逍遥";

	/** 资源version */
	public static final String NewResVer = "2009-12-18-00";

	/** 人物对象数据 */
	public static short PlayerObj[][] =
    {
        { 117, 128, -1, -1, -1, -1, 115, 147, 121, -1, -1, -1, -1, 123 },
        { 116, 127, -1, -1, -1, -1, 114, 104, 118, -1, -1, -1, -1, 122 },
        { 117, -1, 120, -1, 113, -1, -1, 147, -1, 138, -1, 139, -1, -1 },
        { 116, -1, 102, -1, 119, -1, -1, 104, -1, 140, -1, 141, -1, -1 },
        { 117, -1, 146, 106, -1, -1, -1, 147, -1, 143, 142, -1, -1, -1 },
        { 116, -1, 145, 105, -1, -1, -1, 104, -1, 152, 144, -1, -1, -1 },
        { 117, -1, -1, -1, -1, 124, 109, 147, -1, -1, -1, -1, 134, 135 },
        { 116, -1, -1, -1, -1, 107, 108, 104, -1, -1, -1, -1, 136, 137 },
        { 117, 103, -1, -1, -1, 130, -1, 147, 131, -1, -1, -1, 125, -1 },
        { 116, 101, -1, -1, -1, 129, -1, 104, 133, -1, -1, -1, 132, -1 },
        { 117, -1, -1, 111, 112, -1, -1, 147, -1, -1, 153, 154, -1, -1 },
        { 116, -1, -1, 110, 126, -1, -1, 104, -1, -1, 155, 156, -1, -1 } };

	/** 游戏中登陆system返回消息 */
	public static final byte LOGIN_SUCCESS = 0;
	/**
	 * Login reply codes run 0 to 10 without gaps and then jump to 100 and 101, so a range test
	 * such as code <= LOGIN_ALERT_MSG does not take in the last two.
	 */
	public static final byte LOGIN_NON_USER = 1;
	public static final byte LOGIN_ERROR_PASS = 2;
	public static final byte LOGIN_NON_ROLE = 3;
	public static final byte LOGIN_ONLINE = 4;
	public static final byte LOGIN_NON_NEW = 5;
	public static final byte LOGIN_SERVER_FULL = 6;
	public static final byte LOGIN_SERVER_CLOSED = 7;
	public static final byte LOGIN_ROLE_LOCKED = 8;
	public static final byte LOGIN_ROLE_LIMIT_LOCK = 9;
	public static final byte LOGIN_ALERT_MSG = 10;
	public static final byte LOGIN_SERVER_HAS_NEXT_TIME = 100;
	public static final byte LOGIN_SERVER_NONE_NEXT_TIME = 101;

	/** 从Game中切换到额外功能列表窗 */
	public static final byte FROM_GAME_TO_SERVERLIST_WINDOW = 18;

	/** 角色创建或者删除的状态 */
	public static final byte STATE_CREATE_ROLE = 0;
	public static final byte STATE_DELETE_ROLE = 1;
	/** 密码系统状态 */
	public static final byte STATE_SECURITY_PW_NOTSET = 0;
	public static final byte STATE_SECURITY_PW_NOTOPEN = 1;
	public static final byte STATE_SECURITY_PW_OPENING = 2;

	/** 主条高度 */
	public static final int QUICKBACK_HIGHT = 50;
	/** 主条长度 */
	public static final int QUICKBACK_WIDTH = 250;

	/**　地图宽度和高度跟图层分割尺寸 */
	public static final short MapW = 1600; // 地图图块的宽度
	public static final short MapH = 1600; // 地图图块的高度

	/**积分/银币/金币 大小 */
	public static final long S=100000;

	/** 包缓冲buffer */
	final static int RECIVED_BUFFER_SIZE = 10240;

	/** 读缓冲buffer */
	final static int BUFFER_DROW_SIZE = 3072;

	/**临时背包图片列表长度 */
	public static final byte BASE_OBJ_IMG_LIST_LENGTH = 10;

	/** 配置文件数据刷新标志 */
	final static int FRESH_DATA = 150324;

	/** 帐户安全窗口  */
	public static final byte ACCOUNT_SECURITY_WINDOW = 19;

	/** 连接中国移动登录平台窗口 */
	public static final byte CHINAMOBLIE_WINDOW = 15;

	/** 提示退出窗口 */
	public static final byte QUIT_CHECK = 13;
	public static final byte QUIT_WINDOW = 14;

	/** 用户交易时金钱显示框 */
	public static final int PLAYER_TRADE_MONEY_BORDER_X = 3;
	/**
	 * The trade money box is 104 by 34 pixels with its top-left corner at (3, 90); every label and
	 * value position below is an offset from that corner, so moving the box moves them all.
	 */
	public static final int PLAYER_TRADE_MONEY_BORDER_Y = 90;
	public static final int PLAYER_TRADE_MONEY_BORDER_WIDTH = 104;
	public static final int PLAYER_TRADE_MONEY_BORDER_HEIGHT = 34;

	public static final int PLAYER_TRADE_BORDER_COLOR = 0xffff00;
	public static final int PLAYER_TRADE_FONT_COLOR = 0xff9922;

	/**
	 * For example PLAYER_TRADE_GOLD_TITLE_X is 3 + 85 = 88 and PLAYER_TRADE_GOLD_X is 3 + 50 = 53;
	 * the gold and copper titles share x 88.
	 */
	public static final int PLAYER_TRADE_GOLD_TITLE_X = PLAYER_TRADE_MONEY_BORDER_X + 85;
	public static final int PLAYER_TRADE_SILVER_TITLE_X = PLAYER_TRADE_MONEY_BORDER_X + 51;
	public static final int PLAYER_TRADE_COPPER_TITLE_X = PLAYER_TRADE_MONEY_BORDER_X + 85;
	public static final int PLAYER_TRADE_GOLD_X = PLAYER_TRADE_MONEY_BORDER_X + 50;
	public static final int PLAYER_TRADE_SILVER_X = PLAYER_TRADE_MONEY_BORDER_X + 33;
	public static final int PLAYER_TRADE_COPPER_X = PLAYER_TRADE_MONEY_BORDER_X + 66;

	/**
	 * Gold sits one pixel below the box top (y 91), and silver and copper share the next row 15
	 * pixels lower (y 106).
	 */
	public static final int PLAYER_TRADE_GOLD_Y = PLAYER_TRADE_MONEY_BORDER_Y + 1;
	public static final int PLAYER_TRADE_SILVER_Y = PLAYER_TRADE_MONEY_BORDER_Y + 1 + 15;
	public static final int PLAYER_TRADE_COPPER_Y = PLAYER_TRADE_MONEY_BORDER_Y + 1 + 15;

	/**
	 * Three coin classes, matching the gold, silver and copper input indices 0 to 2 further down.
	 */
	public static final int PLAYER_TRADE_MAX_COIN_CLASS = 0x03;

	/** 角色创建数 */
	public final static byte CREAT_ROLE_PAINTNUM = 5;

	/** 创建角色时各角色的位置偏移 */
	public static final byte[] CREAT_ROLE_POSX = { -123, -73, 0, 73, 123 };
	/**
	 * CREAT_ROLE_POSX and CREAT_ROLE_POSY each hold CREAT_ROLE_PAINTNUM (5) entries and are
	 * symmetric about the middle slot. The centre role sits at offset (0, 0), and the outer pair
	 * sit at x plus or minus 123 and 20 pixels lower, since lcdui y grows downward.
	 */
	public static final byte[] CREAT_ROLE_POSY = { 20, 8, 0, 8, 20 };

	// UPDATE_TYPE
	public static final byte UPDATE_TYPE_CTOR = 0;
	public static final byte UPDATE_TYPE_UPDATE = 1;
	public static final byte UPDATE_TYPE_DRAW = 2;
	public static final byte UPDATE_TYPE_DTOR = 3;

	/**
	 * Stays 0 until setResolutionRatio writes (CANVAS_W - 360) / 2, which centres a 360-pixel
	 * dialog; for a 640-pixel canvas that is 140.
	 */
	public static int DIALOG_LEFTX = 0;

	public static final byte quickUseBoxHight = 36;

	/** 确定 */
	public static final byte CommandOK = 0;
	/** 返回 */
	public static final byte CommandBACK = 1;
	/** 操作 */
	public static final byte CommandACTION = 2;
	/** 导航 */
	public static final byte CommandNAVIGATION = 3;
	/** 兑换 */
	public static final byte CommandEXCHANGE = 4;
	/** 充值 */
	public static final byte CommandMONEY = 5;
	/** 取出 */
	public static final byte CommandPOP = 7;
	/** 附魔 */
	public static final byte CommandFUMO = 6;
	/** 取消标记 */
	public static final byte CommandCANCELMARK = 9;
	/** 放入 */
	public static final byte CommandINPUT = 8;
	/** 进入 */
	public static final byte CommandENTER = 10;
	/** 接受 */
	public static final byte CommandACCEPT = 11;
	/** 完成 */
	public static final byte CommandFINISH = 12;
	/** 拆解 */
	public static final byte CommandCAIJIE = 13;
	/** 升级 */
	public static final byte CommandUPGRADE = 14;
	/** 强化 */
	public static final byte CommandSTRONG = 15;
	/** 卸下 */
	public static final byte CommandDOWN = 16;
	/** 删除 */
	public static final byte CommandDELET = 17;
	/** 领取 */
	public static final byte CommandLINGQU = 18;
	/** 退出 */
	public static final byte CommandQUIT = 19;
	/** 发送 */
	public static final byte CommandSEND = 20;
	/** 查看 */
	public static final byte CommandVIEW = 21;
	/** 留言 */
	public static final byte CommandMODIFY = 22;
	/** 创建 */
	public static final byte CommandCREAT = 23;
	/** 是 */
	public static final byte CommandYES = 24;
	/** 否 */
	public static final byte CommandNO = 25;

	/** 选择 */
	public static final byte CommandSELECT = 26;

	/** 无 */
	public static final byte CommandNULL = -1;
	/** 注册 */
	public static final byte CommandLOGIN = 27;
	/** 同意 */
	public static final byte CommandAGREE = 28;
	/** 输入 */
	public static final byte CommandSHURU = 29;

	/** 遗忘 */
	public static final byte CommandFORGET = 30;
	/** 精炼 */
	public static final byte CommandREFINING = 31;
	/** 菜单 */
	public static final byte CommandMENU = 32;
	/** 激活 */
	public static final byte CommandActive = 33;
	/** 保存 */
	public static final byte CommandSave = 34;
	/**出战*/
	public static final byte CommandFinght = 35;
	/**洗炼*/
	public static final byte CommandXilian = 42;
	/** 扩容*/
	public static final byte CommandExtend = 36;
	/** 休息*/
	public static final byte CommandRest = 37;
	/**刷新 */
	public static final byte CommandRefresh = 38;
	/**合成*/
	public static final byte CommandCombine = 39;
	/**商店*/
	public static final byte CommandShop = 40;
	/**详情*/
	public static final byte CommandDetail = 41;
	/**传承*/
	public static final byte CommandPortable = 43;
	/**阅读*/
	public static final byte CommandRead = 44;

	/**互助*/
	public static final byte CommandMutual = 45;

	/**融魂*/
	public static final byte CommandFusion = 46;

	/** 命令 */
	public static final String[] CommandString =
    {
        "确定", "返回", "操作", "导航", "兑换", "充值", "附魔", "取出", "放入", "取消标记", "进入", "接受", "完成", "拆解", "升级", "强化",
        "卸下", "删除", "领取", "退出", "发送", "查看", "留言", "创建", "是", "否", "选择", "注册", "同意", "输入", "遗忘", "精炼", "菜单",
        "激活", "保存", "出战", "扩容", "休息", "刷新", "合成", "商店", "详情", "洗炼", "传承", "阅读", "互助" ,  "融魂" };

	/**
	 * CommandString just above holds one label per command id, so CommandString[CommandXilian] is
	 * the label at index 42. Its 47 entries cover ids 0 to 46, and CommandNULL (-1) has no entry,
	 * so it must be filtered out before indexing. A new command id needs its label at the matching
	 * index.
	 */
	public static final int[] CommandImageIndex =
    { 1, 2 ,0};

	/** 命令位置 */
	public static final byte[] selectDownXY =
    { 4, 0 ,0,6,5,9,10,11,16,11,23,11,27,9,32,6,28,0};

	/**
	 * One flag per entry of ClientConstants.IMAGE_FUNCTION_ICONLIST, sized from that list when
	 * this class initialises so the two stay the same length; every flag starts false.
	 */
	public static boolean disableFunction[] = new boolean[ClientConstants.IMAGE_FUNCTION_ICONLIST.length];

	public static Image levelIconImg;

	public static Image smapframe;

	public static Image select_Icon;

	public static byte musicId = 0;

	/** 是否是来宾 */
	static boolean isGuest = false;

	public static final String ChinaMoblie1 = "login.example:20008";

	public static final String ChinaMoblie2 = "/jianghu_identity1/GamePowerServlet?channelFlag=f5_2&&channel=uc1";

	/** 主菜单(整个图片的宽度) */
	public static final int MAINMENU_LOGO_X = 24;

	public static final int MAINMENU_LOGO_Y = 5;

	public static final int MAINMENU_T4LOGO_X = 86;

	public static final int MAINMENU_T4LOGO_Y = 12;

	/** load界面装饰物大小 */
	public static final int MAINMENU_BIAJIAO_WIDTH = 52;

	public static final int MAINMENU_BIAJIAO_HEIGHT = 46;

	public static final int MAINMENU_FONT_WIDTH = 16;

	public static final int MAINMENU_FONT_HEIGHT = 16;

	public static final int MAINMENU_LIGHT_LINE_HEIGHT = 17;

	public static final int MAINMENU_ITEM_WIDTH = 17;

	public static final int MAINMENU_STRETCH_WIDTH = 17;

	/**
	 * All three stay 0 until setResolutionRatio fills them: MENU_H_MAX_W from the SoftKeyboard
	 * rectangles, MENU_H_SPACE as a tenth of it and MENU_H_MINE_W as 180.
	 */
	public static int MENU_H_MAX_W;
	public static int MENU_H_SPACE;
	public static int MENU_H_MINE_W;

	/** 主菜单项 */
	public static final int[][] MAINMENU_ITEM_TEXT =
    {
	    {  14,15,16,17},
        {10, 11,12,13},
		{  2,3,4,5},
		{  -1,18,19,-1}
	};
	/**
	 * MAINMENU_ITEM_TEXT above has four rows of four, and setResolutionRatio sizes one menu slot
	 * per row from those row lengths; -1 fills the two outer positions of its last row.
	 */
	public static final int[][] MAINMENU_LOGIN_TEXT_REG_OK =
    {
	    {  24,25}
	};
	public static final int[][] MAINMENU_LOGIN_TEXT_REG_NOT =
    {
	    {20,21},
	    {22,23},
	    {24,25},
	    { 26,27,0,1}
    };

	public static final int PAGELABLE_H = 24;

	public static final int LINE_H = 28;

	public static final int SCROLL_BAR_WIDTH = 14;

	static boolean FromGameServer = false;

	/** 首次进入游戏的标志位 */
	static byte FIRST_TIME_IN_GAME = 0;

	/**
	 * Starts as NET_TYPE_NET (2); the only other named value is NET_TYPE_CMWAP (0).
	 */
	public static byte netType = 2;

	public static final byte NET_TYPE_CMWAP = 0;

	public static final byte NET_TYPE_NET = 2;

	public static final short HairID = 143;

	/** TCP通信时滑包数量 */
	public static int tcpBytesPack = 0;

	/** 调试输出 */
	public static String printR = "";

	/** TCP服务器资源版本号ID */
	public static short ResVer = -1;

	/** 锁住按键 */
	public static boolean lockKeyPress = false;
	
	/** 允许用户快速登录 */
	public static boolean isAllowUserQuickLogin = false;
	
	/** 是否是用户快速登录 */
	public static boolean isUserQuickLogin = false;

	/** 是否是用户快速注册 */
	public static boolean isUserQuickRegister = false;
	
	/** 是否选中快速登录的服务器 */
	public static boolean isSelectFilsetServerQuickLogin = false;

	/** 默认的协议头 */
	public static String httpHead = "http://";

	/** 游戏ID */
	public static String GameID = "1";

	/** WAP跳转地址 */
	public static String wapGotoUrl = "http://portal.example";

	/** 默认提示语 */
	public static String default_remind = "御剑逍遥有你更精彩！";

	/** 是否已发送短信 */
	public static boolean isSendMobileMessage = false;

	/**
	 * 快速登录UC的用户名字,在进行快速登录的时候调用
	 */
	static String userIdChinaMoblie = "1";

	/**
	 * 快速登录UC的用户验证密钥,在进行快速登录的时候调用
	 */
	static String keyChinaMoblie = "1";

	/** 注册跳转地址 */
	public static String registGotoUrl = "http://register.example/index.wml";

	/** 说明字体 与 内部文字 行距  */
	public static final Font sf = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
	/**
	 * sf and sfMicro are fetched once at class initialisation, and every metric below (glyph
	 * width, line height, lines per screen, text origins) comes from them, so changing a size here
	 * shifts all of those.
	 */
	public static final Font sfMicro = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 14);

	/**
	 * Width of one CJK glyph, the unit for text layout; setResolutionRatio also uses hzWidth to
	 * place the arrow buttons.
	 */
	public static final int hzWidth = sf.charWidth('人');
	public static final int hzWidthMicro = sfMicro.charWidth('人');

	/**
	 * linesOfScreen just below divides 200 pixels, the same figure as DIALOG_BODY_H, by sfh with
	 * integer division: a 22-pixel line gives 9 lines and a 25-pixel line gives 8.
	 */
	public static final int sfh = sf.getHeight() + 0;
	public static final int sfhMicro = sfMicro.getHeight();

	/** 一屏可显示的行数 */
	public static final byte linesOfScreen = (byte) (200 / sfh);

	/** 帮助与关于界面文字起点 */
	public static final int HELP_TEXT_X = hzWidth >> 1;
	/**
	 * HELP_TEXT_X is half a glyph width. HELP_TEXT_Y is half a line plus 28, the same 28 as
	 * DIALOG_TITLEBAR_H, so a 22-pixel line starts the text at y 39.
	 */
	public static final int HELP_TEXT_Y = (sfh >> 1) + 28;
	public static final int ABOUT_TEXT_X = HELP_TEXT_X;
	public static final int ABOUT_TEXT_Y = HELP_TEXT_Y;

	public static boolean isAllowQuickLogin = true;
	public static boolean isAllowRegister = true;

	/**  服务器地址 连接参数 */

	public static String httpCon2 = "/jianghu_identity1/GamePowerServlet?channelFlag=f5_2&channel=uc1";
	public static  String httpCon1 = "login.example:20008";

	/** 中国移动用户登录接口 */
	public static  String ChinaMoblileHttpCon2 = "/bizcontrol/LoginOnlineGame?sender=202&cpId=YOUR_CP_ID&cpServiceId=YOUR_CP_SERVICE_ID&fid=1000";

	public static  String ChinaMoblileHttpCon1 = "gmpbeta.example";

	/** 游戏厅的服务器域名和相应的url后缀 */
	public static String ChinaUni2 = "/jianghu_identity1/GamePowerServlet?channelFlag=f5_2&&channel=uc1";
	/** 游戏厅的服务器域名 */
	public static String ChinaUni1 = "login.example:20008";

	/** 从uc平台获取IMSI代码，然后根据IMSI代码去读取MSISDN号码 */
	public static String userPhoneNum = "";
	/** 是否已经从平台UC获取IMSI信息标志 */
	public static boolean UpdatePhoneNum = false;

	/** 用于记录WAP网关连接的IP和端口 */
	public static String httpIPPort = "";

	/** 用于记录WAP网关连接后主体部分 */
	public static String httpBody = "";

	public static boolean gotoChinaMobileMoney = false;

	public static String wapUpdateUrl = "";

	/** 短信发送号码 */
	static String smsUrl = "1065700000000000000";

	static String[] moblieBox = null;

	public static final byte[] abb = { 106, 97, 118, 97, 46, 115, 112, 101, 99, 105, 102, 105, 99, 97, 116,
		105, 111, 110, 46, 118, 101, 114, 115, 105, 111, 110 };

	/** 获取临时白名单标志 */
	public static final int getWhiteListNextTime = 98;

	public static int getWhiteList = 2;

	public static final byte SYSTYPE = 0;
	/** PK选项 */
	public static final byte SYSTYPE_PK = 1;
	/** 交易选项 */
	public static final byte SYSTYPE_TRADE = 2;
	/** 队伍选项 */
	public static final byte SYSTYPE_TEAM = 3;
	/** 活动效果 */
	public static final byte SYSTYPE_EFFECT = 4;
	/** 自动用药 */
	public static final byte SYSTYPE_AUTOUSEOIL = 5;

	/**
	 * SYSTYPE_MUSIC shares 0 with SYSTYPE, and SYSTYPE_GETIMAGE below shares 5 with
	 * SYSTYPE_AUTOUSEOIL, so these ids cannot all be case labels in one switch.
	 */
	public static final byte SYSTYPE_MUSIC=0;

	/** 图形显示 */
	public static final byte SYSTYPE_GETIMAGE = 5;

	public static final byte VIEWTYPE = 2;

	static String CHANNELS = "61324";

	/**
	 * Same value as SPECIAL_EFFECT_OBJECT_ID further down.
	 */
	static int commonEffectId = 9009;//公共特效id

	public static final byte CHATTYPE = 1;

	/** 聊天频道 */
	public static final byte CHATTYPE_CLAN = 0;
	public static final byte CHATTYPE_ARER = 1;
	public static final byte CHATTYPE_BANGPAI = 2;
	public static final byte CHATTYPE_TEAM = 3;
	public static final byte CHATTYPE_WORLD = 4;
	public static final byte CHATTYPE_MONEY = 5;

	/**
	 * Created during class initialisation, so the player exists as soon as any member of this
	 * class is first used.
	 */
	static SoundPlayer soundPlayer = new SoundPlayer(-1);

	/**
	 * HEAD_SERVERID is the current server id and pre_HEAD_SERVERID the one it replaced.
	 * setHEAD_SERVERID shifts the current id into the previous one, and setPre_HEAD_SERVERID
	 * copies it back.
	 */
	public static byte HEAD_SERVERID = 1;

	public static byte pre_HEAD_SERVERID = 1;

	public static String DEFAULT_SERVER_NAME = "";

	public static boolean isNeedChangePreHeadServerid = false;

	public static final int coinStart = 25;
	public static final int coinWidth = 12;

	/** 绘制锚点 */
	public static int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
	/**
	 * Each anchor is the bitwise OR of one horizontal and one vertical lcdui Graphics constant, as
	 * drawImage and drawString expect. None of them is final, so assigning one changes the anchor
	 * for every drawing call that reads it.
	 */
	public static int LEFT_VCENTER = Graphics.LEFT | Graphics.VCENTER;
	public static int TOP_HCENTER = Graphics.TOP | Graphics.HCENTER;


	public final static int intputFouce = 0xFFFFFF;
	public static int RIGHT_TOP = Graphics.RIGHT | Graphics.TOP;
	public static int RIGHT_BOTTOM = Graphics.RIGHT | Graphics.BOTTOM;
	public static int LEFT_BOTTOM = Graphics.LEFT | Graphics.BOTTOM;

	// ////////////////////////////////////////////////////****UI*************//////////////////////////////////////////////////

	public static int C_COMMAND = 0x353743;
	public static int C_COMMAND_LINE = 0x101010;
	public static int C_DRAW_LINE = 0xD2BF7A;

	public static int C_LOGIN_BACKGROUND = 0x693601;

	public static int C_KUANG_CENTER = 0x3E425D;
	public static int C_KUANG_UPRIGHT = 0x161A35;
	public static int C_KUANG_UPRIGHT_INTENAL = 0xA28D4A;

	public static int C_TOP_KUANG_UP = 0xA28D4A;
	public static int C_TOP_KUANG_INTERNAL = 0x432622;

	public static int C_WORD_SELECT = 0xE9E26B;
	public static int C_WORD_UNSELECT = 0xFFFFFF;

	/**
	 * These colours, together with C_KUANG_UPRIGHT_INTENAL, are copied into the color table below
	 * when the class initialises; reassigning one later does not change the table.
	 */
	public static int C_GREEN_FREE = 0x31D85C;
	public static int C_BROWN_NORMAL = 0x5DDFEC;
	public static int C_RED_BUSY = 0x472E2E;
	public static int C_GRAY_FIX = 0xFF100A;
	public static int EXP_COLOR = 0x09FFEB;

	/** 经验、法力等属性条颜色 */
	public static final int COLOR_EP = 0xF7E902;
	public static final int COLOR_MP = 0x2FB6F5;
	public static final int COLOR_RP = 0x8A0AA5;

	public static int COMMAND_KUANG_HEIGHT = 23;
	public static int LOGIN_HEIGHT = 90;
	/**
	 * Reads Defaults.sfh through the class name, which compiles even as a forward reference. It
	 * gets the real line height only because sfh is declared, and so initialised, earlier in the
	 * file; moved above the font fields it would read 0.
	 */
	public static int WORD_KUANG_HEIGHT = Defaults.sfh;
	public static int WORD_KUANG_WIDTH = 110;
	public static int WORD_X = 88;

	public static int TOP_KUANG_HEIGHT = 40;
	public static int ROLE_INFO_KUANG_HEIGHT = 96;

	/**
	 * Palette of 32 entries picked by position, so inserting one shifts every later index. Entries
	 * that name C_* fields or ClientPalette take those values once, when this class initialises.
	 */
	public final static int[] color ={
		0xf8df11,/* 黄色 */
		0xff0000,/* 红 */
		0xc17520,/* 角色名 */
		0xff0f00,/* 帮派 */
		0x4b4b4b,/* 灰 */
		0xffffff,/* 白 */
		0x300506,/* 暗色 */
		C_GREEN_FREE,/* 绿色 */
		C_BROWN_NORMAL,/* 棕色 */
		C_RED_BUSY,/* 红色 */
		C_GRAY_FIX, /*装备说明*/
		0x38555e,
		ClientPalette.FBTopFontColor,
		0x3c3c3c,
		0x897b09,
		0x0070dd,
		0xa335ee,
		0x73d3c8,
		0xfff799,
		C_KUANG_UPRIGHT_INTENAL,/* 灰 */
		0x000000,/* 黑色 */
		0xffffff,/* 白色 */
		0x1eff00,/*绿色*/
		0x0070dd,
		0xa335ee,
		-1,
		C_GRAY_FIX,
		0x305c61,
		0xc75553,
		0x233e49,
		ClientPalette.GREEN,
		0x73d3c8

	};

	/** 双倍经验颜色 */
	public static final int[] doubleExpColor =
    { 0xff00, 0x2e902 };

	public static final int[] IntroColor =
    { 0xDA9F43, 0xFF0000, 0x00FF00, 0x00BD00, 0xEBA236, 0x888888, 0x0000FF, 0xD95AC6, 0xFFFFFF, 0x00FF00/*珍稀物品颜色 */, 0x00AEEF, 0xEC008C, 0xFF8400, 0x11D3CC, 0xFCFF00
    };/*商店物品介绍颜色*/

	public static final int[] goodsIntroShuZiColor =

    { 0xda9f43, 0xff0000, 0xffff00 };

	/**
	 * Three marker strings; each holds a # on one side of a letter or in front of one.
	 */
	public static final String[] repleaceFlag =
    { "s#", "#G", "#P" };

	/** 注册服务器控制标志 */
	public static byte registSeverCtrlFlog = 0;

	public static Image foldedFlag;

	public static Image unfoldedFlag;

	public static Image email_img_readed;

	public static Image email_img_readno;

	public static Image email_img_lock;

	public static Image email_img_time;

	public static Image yinchangImg;

	public static Image laodingBall;

	/** logo图片 */
	public static Image logo;

	public static Image head_big;

	public static Image head_big1;

	public static Image head_small;

	public static Image head_big_wanjia;

	public static Image head_big_guai;

	/** 经验层 */
	public static Image exp;

	public static Image exp2;

	public static Image hp;

	public static Image mp;

	public static Image xishouImg;

	public static Image xieliImg;

	public static Image dikangImg;

	public static Image huomianImg;

	public static Image baojiImg;

	public static Image shanbiImg;

	public static Image chaizhaoImg;

	/** 升级背景图片 */
	public static Image levelUpImg;

	/** 快捷资源 */
	public static Image quickActionImg;

	/** 玩家人物头像 */
	public static Image headBoxImg;

	public static Image botton9;

	public static Image grayCirele;

	public static Image yellowCirele;

	/** 默认攻击快捷键 */
	public static Image defaultAttack;

	/** 伤害或加血数字 */
	public static Image numSmallImg[] = new Image[3];

	/** 公告小聊天小表情 */
	public static Image chatFaceImg[] = new Image[2];

	public static Image numBigImg;

	/** 选择对象影子 */
	public static Image selectDownImg1;

	/** 公告窗口装饰 */
	public static Image MissionBox;

	public static Image MissionFont;

	public static Image commandImg;

	public static Image commandImageText;

	public static Image smallBoxTop;

	public static Image smallBoxTop_1;

	public static Image smallBoxTop_2;
	/** 背景云纹 */
	public static Image yunwen;

	public static Image bubble_arrow1;

	public static Image bubble_arrow2;

	public static Image bubble_arrow3;

	public static Image teamLeaderImg;

	public static Image quickIconChange[] = new Image[2];

	/** 非技能需要使用的快捷按钮 */
	public static Image quickMenu[] = new Image[4];

	public static Image quickIconSelect0;

	public static Image quickIconSelect1;

	public static Image quickbardec;

	public static Image workIconImg;

	public static Image happinessImg;

	public static Image imgRoleBg;

	public static Image outfit_full;

	/** 装备位置指示图 */
	public static Image[] outfit_indicator = new Image[8];

	public static Image[] outfit_indicator_yellow = new Image[8];

	/** 表情数量 */
	public static final int smallFaceNum = 30;
	public static final byte charsOfLine = 10;

	public static final long chatLimitTime = 10000;

	public static final byte userNameLength = 8;

	public static final String view0String = "详情";

	public static GImageData bufIcon;

	/** 最后一次收到数据的时间 */
	public static long lastRecvedTime;

	/** 是否显示用户角色名字 */
	public static  boolean screenQulityShowName = true;
	/** 是否显示其他角色 */
	public static boolean screenQulityShowPlayer = true;

	/**
	 * Assigns the same array as ClientConstants.sysSetList rather than a copy, so systemSet's
	 * writes to sysSetList[type][index][1] are also seen through ClientConstants.
	 */
	public static String[][][] sysSetList = ClientConstants.sysSetList;
	/**
	 * Three rows of on/off flags with 6, 7 and 10 entries, indexed [type][index] by systemSet and
	 * testOpenSystemSet. The boolean systemSet skips an index past its row's end;
	 * testOpenSystemSet does no such check.
	 */
	public static boolean[][] sysSetBoolean =
    { { true, true, true, true, true, false }, { true, true, true, true, true, true, true }, { true, true, true, true, true, true, true, true, false, true } };

	/**
	 * Five chat-setting type codes. getChatSetIndex returns the position of a code in this array,
	 * so the order here defines those positions.
	 */
	public static byte[] sysSetChatSetType =
    { 3, 5, 4, 2, 6 };

	public static GImageData fabaoIcon = null;

	/*公告系统表情*/
	public static final String[] smallFace =
    { "/em01", "/em02", "/em03", "/em04", "/em05", "/em06", "/em07", "/em08", "/em09", "/em10", "/em11", "/em12", "/em13",
        "/em14", "/em15", "/em16", "/em17", "/em18", "/em19", "/em20", "/em21", "/em22", "/em23", "/em24", "/em25", "/jin",
        "/yin", "/tong", "/j$", "/y$" };
	/**
	 * smallFace above lists 30 tokens, matching smallFaceNum; this table holds 34 codes, =00
	 * through =33.
	 */
	public static final String[] smallFaceReplace =
    { "=00", "=01", "=02", "=03", "=04", "=05", "=06", "=07", "=08", "=09", "=10", "=11", "=12", "=13", "=14", "=15", "=16", "=17",
        "=18", "=19", "=20", "=21", "=22", "=23", "=24", "=25", "=26", "=27", "=28", "=29", "=30", "=31", "=32", "=33" };

	/**
	 * One Random created at class initialisation, so every caller that uses rand draws from the
	 * same sequence.
	 */
	public final static Random rand = new Random();

	/** 公告栏特殊字体的颜色 */
	public final static int[] StringFightAtrrbuiteColor={0xd8b776,2031360,0xff0000,0xe9d400};

	/** 打造 */
	public static final short DAZAO_FORMULA_LIST_Y = 100;
	public static final int DAZAO_LIST_ICON_INDEX = 0;
	public static final int DAZAO_LIST_ICON_X = 1;
	public static final int DAZAO_LIST_ICON_Y = 2;

	/**
	 * Eleven rows of {icon index, x, y}, read through DAZAO_LIST_ICON_INDEX, _X and _Y (0, 1, 2).
	 * After the first row at (18, 90), the rows alternate between x 18 and x 118 while y steps by
	 * 25 from 115 to 215. The first column equals DAZAO_POSITION entry by entry, and
	 * DAZAO_TEXT_LIST has one name per row, so the three must be edited together.
	 */
	public static final int[][] DAZAO_INF_LIST = {
		{4,18,90},{0,18,115},{5,118,115},{1,18,140},
		{6,118,140},{7,18,165},{2,118,165},{3,18,190},
		{12,118,190},{8, 18,215 },{10, 118,215 }};
	public static final String[] DAZAO_TEXT_LIST = {
		"武器","头部","肩部","胸部",
		"护腕","腰带","腿部","鞋","披风","戒指","饰品"
	};
	public static byte DAZAO_POSITION[]={4,0,5,1,6,7,2,3,12,8,10};

	/** 打造材料选择菜单 */
	public static String[] DaZaoChoiceMatiralMenu = { "未绑定材料", "已绑定材料", "无所谓" };

	/** 拍卖浏览 */
	public static final int AUCTION_BROWSE_CLASS_INDEX_MAIN = 0;
	public static final int AUCTION_BROWSE_COLOR_BORDER = 0x3C3C3C;
	public static final int AUCTION_BROWSE_COLOR_GOODS_LIST_BG = 0x897B09;
	public static final int AUCTION_BROWSE_EXPAND_MENU_X = 61;
	public static final int AUCTION_BROWSE_EXPAND_MENU_Y = 81;
	/**
	 * Five line heights of sf; like WORD_KUANG_HEIGHT, this depends on sfh being initialised above
	 * it.
	 */
	public static final int AUCTION_BROWSE_EXPAND_MENU_WIDTH = sfh * 5;
	public static final int AUCTION_BROWSE_GOODS_TYPE_MAIN = 0;
	public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_ONE = 1;
	public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_TWO = 2;
	public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_THREE = 3;
	public static final int AUCTION_BROWSE_MAX_LEVEL = 60;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_NAME = 0;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_MIN_LEVEL = 1;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_MAX_LEVEL = 2;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_QUALITY = 3;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_FIRST_CLASS = 4;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_SECOND_CLASS = 5;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_THIRD_CLASS = 6;
	public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_FORTH_CLASS = 7;

	/** 孔的颜色和图标 */
	public static final int[] map_color_hole = { 0xFF0000, 0xFFCC00, 0x0000FF, 0x00FF00, 0xFFA500, 0xA335EE, 0xFFFFFF, 5 };
	public static final int[] map_icon_hole = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static final String[] hole_color_str = { "红色空孔", "黄色空孔", "蓝色空孔", "绿色空孔", "橙色空孔", "紫色空孔", "彩色空孔" };
	public static final String[] filled_hole_color_str = { "红孔  ", "黄孔  ", "蓝孔  ", "绿孔  ", "橙孔  ", "紫孔  ", "彩孔  " };

	/** 长按与按键释放计数 */
	public static int longPressTick = 0;
	public static int longPressKeyCode = 0;
	public static int[] keyReleasedTick = new int[5];

	/**
	 * SPECIAL_EFFECT_ID_TRANSMISSION_IN and SPECIAL_EFFECT_ID_RELIVE share the value 2.
	 */
	public static final int
	SPECIAL_EFFECT_ID_TRANSMISSION_OUT=3,//出传
	SPECIAL_EFFECT_ID_TRANSMISSION_IN=2,//入传
	SPECIAL_EFFECT_ID_RELIVE=2,//人物复活
	SPECIAL_EFFECT_OBJECT_ID=9009;//特效id

	/**
	 * Eleven frames of three values each, cycling through the same three rows ({2,0,2}, {0,2,0},
	 * {1,1,1}) with period three, so frame 9 repeats frame 0.
	 */
	public static final int[][] FLASHSCREEN_ANIMATION_INF =
    {
        { 2, 0, 2 }, { 0, 2, 0 }, { 1, 1, 1 }, { 2, 0, 2 }, { 0, 2, 0 }, { 1, 1, 1 }, { 2, 0, 2 }, { 0, 2, 0 }, { 1, 1, 1 },
        { 2, 0, 2 }, { 0, 2, 0 } };

	static public boolean releaseGImageDataImage = true;

	/**
	 * Both body heights and commandRectTop stay unset until setResolutionRatio runs. For a
	 * 360-pixel canvas it gives dialogBodyHight 296 (360 - 28 - 36), dialogBodyHight_fullscreen
	 * 301 (360 - 28 - 32 + 1) and commandRectTop 324.
	 */
	public static int dialogBodyHight = 0;

	public static int dialogBodyHight_fullscreen;

	public static int commandRectTop;

	/** 对话框内部信息区坐标 */
	public static final int DIALOG_TOPY = 4;

	public static final byte DIALOG_TITLEBAR_H = 28;

	public static final byte DIALOG_COMMANDBAR_H = 32;

	/**
	 * 232 equals DIALOG_BODY_Y (32) plus DIALOG_BODY_H (200), so the command bar starts where the
	 * body ends; change the three together.
	 */
	public static final int DIALOG_COMMANDBAR_Y = 232;

	public static final int DIALOG_BODY_Y = 32;

	public static final int DIALOG_BODY_H = 200;

	public static int MESSAGE_SESSIONID = 0;

	/** 用户是否绑定手机 */
	public static boolean userPhoneBind = false;

	public static int User_Quick_Login_Role_ID = -1;

	/** 用户信息 0:用户名 1:密码 */
	public static String[] userInfo =
    { "", "", "", "0", "", "", "", "" };

	/** 角色信息 */
	public static String[] playerInfo =
    { "6", "测试力士", "200", "0", "2", "1" };

	/**
	 * Values 0 to 5, the same count as the six entries playerInfo starts with. They are not final,
	 * so reassigning one changes which slot every reader uses.
	 */
	public static byte ROLEID = 0;
	public static byte ROLENAME = 1;
	public static byte ROLEJOB = 2;
	public static byte ROLESEX = 3;
	public static byte ROLECONTRY = 4;
	public static byte ROLELEVEL = 5;
	/** 角色性别：男 */
	public static byte SEX_MAN = (byte) 0;
	/** 角色性别：女 */
	public static byte SEX_WOMEN = (byte) 1;

	public static final byte TILE_CLIP_METHOD = (byte) 1;//0：graphice.setclip;1:当前图片分割为三块

	public static final int PLANET_BIG_W = 13, PLANET_SMALL_W = 6;

	/** 触摸选中的距离 */
	static final int distancPlayerTouch = 110;

	static final int distancGatherTouch = 60;

	static final int distancNpcTouch = 80;

	/** 宝箱图片 */
	public static Image goodboxM0;

	/** 宝箱图片 */
	public static Image goodboxM1;

	public static Image outfitPosImg;

	/** 画面切换特效---类型 */
	public static final byte SHOWTYPE_SCREEN_ACT_EFFECT = 8;
	public static final byte SHOWTYPE_SCREEN_FASHION_ACT = 9;
	public static final byte SHOWTYPE_EFFECT = 4;
	public static final byte SHOWTYPE_EFFECT_MINE = 5;
	public static final byte SHOWTYPE_EFFECT_SHAKE = 6;

	/**
	 * Across both groups the SHOWTYPE values cover 0 to 9, each used once.
	 */
	public static final byte SHOWTYPE_SCREEN_QUALITY = 7;
	public static final byte SHOWTYPE_TEAM_NAME = 0;
	public static final byte SHOWTYPE_TEAM_VIEW = 1;
	public static final byte SHOWTYPE_TEAM_HIT = 2;
	public static final byte SHOWTYPE_SMALLMAP = 3;

	/**
	 * The INRTOCOLOR values cover 0 to 13, each number used once.
	 */
	public static final byte INRTOCOLOR_0 = (byte) 8;
	public static final byte INRTOCOLOR_1 = (byte) 9;
	public static final byte INRTOCOLOR_3 = (byte) 10;
	public static final byte INRTOCOLOR_4 = (byte) 11;
	public static final byte INRTOCOLOR_5 = (byte) 12;
	public static final byte INRTOCOLOR_6 = (byte) 13;
	public static final byte INRTOCOLOR_Green = (byte) 2;
	public static final byte INRTOCOLOR_RED = (byte) 1;
	public static final byte INRTOCOLOR_DISABLE = (byte) 5;
	public static final byte INRTOCOLOR_BLUE = (byte) 6;
	public static final byte INRTOCOLOR_PINK = (byte) 7;
	public static final byte INRTOCOLOR_DEFAULT = 0;
	public static final byte INRTOCOLOR_YELLOW = (byte) 3;
	public static final byte INRTOCOLOR_YELLOW2 = (byte) 4;

	/**支付用的返回码定义*/
	public static final byte
	RECHARGE_STATE = 24;//用户选择充值项

	/**没有权限点击事件没有跳出提示窗口*/
	public static final int NO_FUNCTION_ALERT_MESSAGE = 10000;

	/** 聊天系统最大聊天行数 */
	public final static byte CHATTYPE_MAX_LINE = 6;
	/** 设置内容的分隔符 */
	public final static String CUTSTRING = "\n";

	/** NPC人物身上的感叹号或者问号 */
	public static final int NPC_FLAG_IMG_W = 10, NPC_FLAG_IMG_H = 13;

	/** 小地图尺寸 */
	public static final byte smallMapW = 64;
	public static final byte smallMapH = 64;
	public static final byte smallMapWS = 48;
	public static final byte smallMapHS = 48;
	public static final byte smallMapWSIN = 16;
	public static final byte smallMapHSIN = 16;
	public static final byte smallMapWO_I = 16;
	public static final byte smallMapHO_I = 16;

	/** 师徒列表 */
	public static final int TEACHER_LIST_Y = 37;
	public static final int TEACHER_LIST_LEVEL_X = 100;
	public static final int TEACHER_LIST_PROFESSION_X = 180;
	public static final int TEACHER_LIST_MAX_LINES = 6;

	public static final int BLOCK_DAY = 0x9A7385;

	public static int BREAK_X, BREAK_Y;

	/**
	 * All set once by setResolutionRatio: CANVAS_WW and CANVAS_HH are half of CANVAS_W and
	 * CANVAS_H, rounded down by integer division, and SceneHight equals CANVAS_H.
	 */
	public static int SceneHight, CANVAS_WW, CANVAS_HH, CANVAS_W, CANVAS_H;

	/** 金银铜输入框索引 */
	public static final int INPUT_TEXTER_ARRAY_INDEX_GOLD = 0;
	public static final int INPUT_TEXTER_ARRAY_INDEX_SILVER = 1;
	public static final int INPUT_TEXTER_ARRAY_INDEX_COPPER = 2;
	public static final int BORDER_W = 9;

	/** 游戏背景图片 */
	public static Image imgScroll;

	public static Image imgBorder;

	public static Image imgLogoT4game;

	public static GObjectData startkey;

	public static Image decoration_win_1;

	public static Image decoration_menuPanel;

	public static Image line_0;

	public static Image line_1;

	/** 交易界面金币图标 */
	public static Image moneyCoin;

	public static Image dialogTopArc;

	public static Image dialogTopImg;

	public static GObjectData transferAreaObject;

	public static Image loadingback;

	public static Image imageCloud;

	public static Image imageGameImage;

	public static Image imageMenuLogo;

	public static Image imageMenuNoMoney;

	public static Image imagesnow;

	/** 滑竿关键图片 */
	public static Image arrow_up0_s;

	public static Image arrow_up0_n;

	public static Image arrow_up0_back_s;

	public static Image arrow_up0_back_n;

	public static Image arrow_up00;

	public static Image arrow_up01;

	/** 交易图片 */
	public static Image tradeImageMon;

	public static Image tradeImageSel;

	public static Image scroll_block0;

	public static Image scroll_block1;

	public static Image scroll_head0;

	public static Image scroll_head1;

	/** 职业图标 */
	public static Image jobIcon;

	/** item Icon case */
	public static Image[] iconBox;

	/** Bind Not Binding或未知情况 */
	public static final String BINDGOODS = "绑定";

	/** 物品已绑定 */
	public static final String BINDED = "已";

	/** 物品未绑定 */
	public static final String BINDNO = "非";

	/** 物品已拾取 */
	public static final String BINDNAME = "拾取";

	public static Image JobSelectedSmall;

	public static Image JobselectedFont;

	/** 创建或释放职业选择图片 */
	public static void createJobIcon( boolean show)
	{
		// Passing true loads only JobselectedFont and leaves jobIcon and JobSelectedSmall as they
		// are. Passing false clears all three references, so the images can be collected once
		// nothing else holds them.
		if ( show ) {
			JobselectedFont = Util.createImage("/ui/selectedFont.png");
		} else {
			jobIcon = null;
			JobSelectedSmall = null;
			JobselectedFont = null;
		}
	}

	public static Image norMalNumImag;

	/** 通用UI图片 */
	public static final Image[] UIImage = new Image[30];

	/** 图片标志 */
	public static boolean LoadedCommonUIImage = false;

	/**
	 * LoadedCommonUIImage is set by getCommonUIImage and LoadedGameUIImage by getGameUIImage.
	 * releaseGameUI clears LoadedGameUIImage; no method in this class clears LoadedCommonUIImage.
	 */
	public static boolean LoadedGameUIImage = false;

	/**
	 * 加载通用UI图片
	 */
	public static void getCommonUIImage( ) {
		// Each call overwrites every field below, so calling it twice loads everything again. The
		// dialog header image comes in part way through, via getDialogImg. LoadedCommonUIImage is
		// set only after the last load, so if a load throws, the flag stays as it was.
		norMalNumImag = Util.createImage("/ui/normalNum.png");
		commandImg = Util.createImage("/ui/commandimg.png");
		smallBoxTop_1 = Util.createImage("/ui/smallBoxTop1.png");
		smallBoxTop_2 = Util.createImage("/ui/smallBoxTop2.png");
		smallBoxTop = Util.createImage("/ui/smallBoxTop.png");
		yunwen = Util.createImage("/ui/yunwen.png");
		imgLogoT4game = Util.createImage("/logo_t4game.png");
		imageGameImage = Util.createImage("/gameImage.png");
		imageCloud = Util.createImage("/cloud.png");
		imageMenuLogo = Util.createImage("/menu_logo.png");
		imageMenuNoMoney = Util.createImage("/nomoney.png");
		imgBorder = Util.createImage("/border.png");
		dialogTopArc = Util.createImage("/ui/btbj.png");
		/* 初始化Dialog */
		getDialogImg();
		headBoxImg = Util.createImage("/ui/headBox.png");
		scroll_block0 = Util.createImage("/sysui/ui/scroll_block0.png");
		scroll_block1 = Util.createImage("/sysui/ui/scroll_block1.png");
		scroll_head0 = Util.createImage("/sysui/ui/scroll_head0.png");
		scroll_head1=Util.createImage("/sysui/ui/scroll_head1.png");
		head_big = Util.createImage("/sysui/ui/head_big.png");
		head_big1 = Util.createImage("/sysui/ui/head_big1.png");
		head_small = Util.createImage("/sysui/ui/head_small.png");
		head_big_wanjia = Util.createImage("/sysui/ui/wanjia.png");
		head_big_guai = Util.createImage("/sysui/ui/guai.png");
		hp = Util.createImage("/sysui/ui/hp.png");
		mp = Util.createImage("/sysui/ui/mp.png");
		exp = Util.createImage("/sysui/ui/exp.png");
		exp2 = Util.createImage("/sysui/ui/exp2.png");
		loadingback=Util.createImage("/sysui/ui/loadingback.png");
		imagesnow=Util.createImage("/snow.png");
		arrow_up0_s=Util.createImage("/sysui/ui/arrow_up0_s.png");
		arrow_up0_n=Util.createImage("/sysui/ui/arrow_up0_n.png");
		arrow_up0_back_s=Util.createImage("/sysui/ui/arrow_up0_back_s.png");
		arrow_up0_back_n=Util.createImage("/sysui/ui/arrow_up0_back_n.png");
		decoration_win_1 = Util.createImage("/sysui/ui/decoration_1.png");
		decoration_menuPanel = Util.createImage("/sysui/ui/menu_panel_on.png");
		commandImageText = Util.createImage("/sysui/ui/cmdtext.png");
		line_0 = Util.createImage("/sysui/ui/decoration_1.png");
		line_1 = Util.createImage("/sysui/ui/decoration_1.png");
		LoadedCommonUIImage = true;
	}//end loadUI

	/**
	 * Public and separate, so the dialog header image can be reloaded without the rest of
	 * getCommonUIImage.
	 */
	public static void getDialogImg(){
		dialogTopImg = Util.createImage("/ui/dialogtopimg.png");
	}

	/** 小地图 */
	public static  Image smallmap;

	public static final byte lableTop = 28;

	public static final byte lableTopLogo = 10;

	public static final byte FLASHSCREEN_STATE_LOGO = 0;
	public static final byte FLASHSCREEN_STATE_SOUND_QUESTION = 1;
	public static final byte FLASHSCREEN_STATE_TIGER_MACHINE = 2;
	public static final byte FLASHSCREEN_STATE_CHINA_MOBLIE = 3;
	/** 闪屏时间 */
	public static final int FLASHSCREEN_LOGO_TIME = 30;
	public static final int FLASHSCREEN_STAR_NUMBER = 5;

	public static final int FLASHSCREEN_ANIMATION_Y = 127;
	/**
	 * Each x is a centre figure less 32 or 33, giving 43, 95 and 147.
	 */
	public static final int FLASHSCREEN_ANIMATION_LEFT_X = 75 - 32;
	public static final int FLASHSCREEN_ANIMATION_MIDDLE_X = 127 - 32;
	public static final int FLASHSCREEN_ANIMATION_RIGHT_X = 180 - 33;
	
	public static final int FLASHSCREEN_STAR_Y = 171;
	public static final int FLASHSCREEN_STAR_X = 94;
	public static final int FLASHSCREEN_STAR_SPACE = 20;

	public static final int FLASHSCREEN_LOGO_Y = 0;
	public static final int FLASHSCREEN_LOGO_X = 3;

	public static final int FLASHSCREEN_LINE_Y = 290;
	public static final int FLASHSCREEN_LINE_X = 0;

	public static final int FLASHSCREEN_TEXT_Y = 270;
	public static final int FLASHSCREEN_TEXT_X = 70;

	public static final int FLASHSCREEN_BUTTON_Y = 296;
	public static final int FLASHSCREEN_BUTTON_LEFT_X = 4;
	public static final int FLASHSCREEN_BUTTON_RIGHT_X = 200;

	public static final int FLASHSCREEN_G_LOGO_Y = 160;
	public static final int FLASHSCREEN_G_LOGO_X = 51;

	/** 老虎机反应时间 */
	public static final int FLASHSCREEN_TIGER_START_TICK = 12;
	/** 老虎机背景与边框之间的间距 */
	public static final int FLASHSCREEN_TIGER_BG_SAPCE = 10;

	public static GObjectData pointerAnimation;
	
	/**浮动对话框大小*/
	public static final int FLOATING_DIALOG_WIDTH=360;
	public static final int FLOATING_DIALOG_HIGHT=260;
	/**
	 * Integer halves, 180 and 130; the 360 width is the same one setResolutionRatio centres
	 * through DIALOG_LEFTX.
	 */
	public static final int FLOATING_DIALOG_WIDTH_HALF=FLOATING_DIALOG_WIDTH/2;
	public static final int FLOATING_DIALOG_HIGHT_HALF=FLOATING_DIALOG_HIGHT/2;
	/** 证言等浮动对话框 左边视野阈值*/
	public static final int FLOATING_DIALOG_SPLIT_POSITION_LEFT=150;
	/** 证言等浮动对话框 右边视野阈值*/
	public static final int FLOATING_DIALOG_SPLIT_POSITION_RIGHT=230;

	public static boolean getPhoneNum=false;

	/**
	 * Guard for setResolutionRatio: once true, later calls return without changing anything, even
	 * with a different size.
	 */
	private static boolean isResolustionRatioHasBeenSet = false;

	/** 金币*/
	public static void createMoneyIcon(boolean show) {
		// true loads the coin image into moneyCoin and false drops the reference; getGameUIImage
		// also loads moneyCoin, so there are two places that set it.
		if ( show ) {
			moneyCoin = Util.createImage("/ui/coin.png");
		} else {
			moneyCoin = null;
		}
	}
	/** 装备位置图片*/
	public static void createPosImge(boolean show) {
		// Same load-or-drop pattern as createMoneyIcon, applied to outfitPosImg.
		if ( show ) {
			outfitPosImg = Util.createImage("/ui/outfitPos.png");
		} else {
			outfitPosImg = null;
		}
	}


	/**
	 * Linear search of sysSetChatSetType that returns the first position holding chatSetType, or
	 * -1 when none does. With {3, 5, 4, 2, 6}, type 4 gives 2 and type 1 gives -1. The byte
	 * counter works while the array has fewer than 128 entries.
	 */
	public static byte getChatSetIndex(byte chatSetType){
		byte chatindex = -1;
		for (byte b=0;b<sysSetChatSetType.length;b++){
			if (sysSetChatSetType[b]==chatSetType){
				chatindex = b;
				break;
			}
		}
		return chatindex;
	}



	/**
	 * Loads the in-game image set into static fields and calls GDataManager.initDefaultData part
	 * way through; releaseGameUI undoes much of this and calls GDataManager.releaseDefaultData.
	 * LoadedGameUIImage is set before the goodbox, iconBox, circle and bubble images at the end
	 * are loaded.
	 */
	public static void getGameUIImage() {
		chatFaceImg[0] = Util.createImage("/ui/face1.png");
		numSmallImg[0] = Util.createImage("/ui/numSmallImgRed.png");
		numSmallImg[1] = Util.createImage("/ui/numSmallImgBlue.png");
		numSmallImg[2] = Util.createImage("/ui/numSmallImgGreen.png");
		quickActionImg = Util.createImage("/ui/9.png");
		botton9 = Util.createImage("/ui/botton9.png");
		defaultAttack = Util.createImage("/ui/defaulAttack.png");
		shanbiImg = Util.createImage("/ui/Rmiss.png");
		levelUpImg = Util.createImage("/ui/Rlevelup.png");
		dikangImg = Util.createImage("/ui/Rdikang.png");
		xishouImg = Util.createImage("/ui/Rxishou.png");
		huomianImg = Util.createImage("/ui/Rhuomian.png");
		numBigImg = Util.createImage("/ui/numBig.png");
		selectDownImg1 = Util.createImage("/ui/selectDown.png");
		// Writes a static field on GNPC, so that class shares this image; releaseGameUI clears it
		// again.
		GNPC.flagImage = Util.createImage("/ui/faceImage.png");
		MissionBox = Util.createImage("/ui/box.png");
		MissionFont = Util.createImage("/ui/MissionFont.png");
		/** 小地图 */
		smapframe = Util.createImage("/ui/smapframe.png");
		workIconImg = Util.createImage("/ui/work_icon.png");
		quickbardec = Util.createImage("/ui/quickbardec.png");
		teamLeaderImg = Util.createImage("/ui/teamleader.png");
		baojiImg = Util.createImage("/ui/Rbaoji.png");
		chaizhaoImg = Util.createImage("/ui/Rchaizhao.png");
		xieliImg = Util.createImage("/ui/Rxieli.png");
		GDataManager.initDefaultData();
		moneyCoin = Util.createImage("/ui/coin.png");
		// The email icon sheet holds four 8-by-8 frames side by side. Each is cut out at x 0, 8,
		// 16 and 24 with transform 0, meaning no rotation or mirroring, and the local sheet is not
		// kept after slicing.
		Image image = Util.createImage("/ui/email_icon.png");
		email_img_readed = Image.createImage(image,0,0,8,8,0);
		email_img_readno = Image.createImage(image,8,0,8,8,0);
		email_img_lock = Image.createImage(image,16,0,8,8,0);
		email_img_time = Image.createImage(image,24,0,8,8,0);
		happinessImg = Util.createImage("/happiness.png");

		quickIconSelect0 = Util.createImage("/sysui/ui/qu_iconbox0.png");
		quickIconSelect1 = Util.createImage("/sysui/ui/qu_iconbox1.png");
		// Fetched through GDataManager after initDefaultData has run above, and cast to
		// GObjectData.
		startkey = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, "2025", false);
		quickIconChange[0] = Util.createImage("/sysui/ui/qu_change_d.png");
		quickIconChange[1] = Util.createImage("/sysui/ui/qu_change_u.png");

		quickMenu[0] = Util.createImage("/sysui/ui/qu_talk_n.png");//聊天
		quickMenu[1] = Util.createImage("/sysui/ui/qu_lmenu_n.png");//左边
		quickMenu[2] = Util.createImage("/sysui/ui/qu_rmenu_n.png");//右边
		quickMenu[3] = Util.createImage("/sysui/ui/qu_recharge.png");//充值按钮
		arrow_up00 = Util.createImage("/sysui/ui/arrow_up0_n.png");//箭头
		arrow_up01 = Util.createImage("/sysui/ui/arrow_up0_s.png");

		tradeImageMon = Util.createImage("/sysui/ui/trade0.png");
		tradeImageSel = Util.createImage("/sysui/ui/trade2.png");

		LoadedGameUIImage = true;
		goodboxM0 = Util.createImage("/sysui/ui/goodbox_0.png");
		goodboxM1 = Util.createImage("/sysui/ui/goodbox_1.png");

		// A fresh array on each call, filled by index from iconbox_0.png to iconbox_10.png, so
		// iconBox[i] is the image whose file name carries i.
		iconBox = new Image[11];
		for (int i=0;i<iconBox.length;i++){
			iconBox[i] = Util.createImage("/sysui/ui/iconbox_"+i+".png");
		}

		yellowCirele = Util.createImage("/sysui/ui/yellowCirele.png");//黄色对勾
		grayCirele = Util.createImage("/sysui/ui/grayCirele.png");
		bubble_arrow1 = Util.createImage("/bubble_arrow1.png");
		bubble_arrow2 = Util.createImage("/bubble_arrow2.png");
		bubble_arrow3 = Util.createImage("/bubble_arrow3.png");
	}




	/**
	 * 获取版本号
	 *
	 * @return Version
	 */
	public static String getVersion() {

		String Version = "";
		//系统版本号
		Version += VersionIdMast + ".";
		//子版本号
		Version += (VersionIdSub / 10);
		Version += (VersionIdSub % 10) + ".";
		Version += (VersionIdSub1 / 10);
		Version += (VersionIdSub1 % 10) + ".";
		Version += (Phone_Type / 10);
		Version += (Phone_Type % 10);

		return Version;
	}

	/**
	 * True for exactly seven command ids: ACTION (2), EXCHANGE (4), MONEY (5), DOWN (16), DELET
	 * (17), LINGQU (18) and QUIT (19). CommandOK (0) and every other id give false.
	 */
	public static final boolean isCommAction( byte actionType ){
		return actionType==CommandEXCHANGE||actionType==CommandQUIT||actionType==CommandDOWN||actionType==CommandDELET||actionType==CommandLINGQU
				||actionType==CommandACTION||actionType==CommandMONEY;
	}

	/**
	 * Clears imgScroll; releaseUIImg calls this first.
	 */
	public static void releaseDialogImg(){
		if ( imgScroll != null )
			imgScroll = null;
	}
	/**
	 * Clears the game-side image references so their memory can be reclaimed once nothing else
	 * holds them. It calls GDataManager.releaseDefaultData, pairing with the initDefaultData in
	 * getGameUIImage, and clears LoadedGameUIImage. It also clears commandImg, smallBoxTop, yunwen
	 * and headBoxImg, which getCommonUIImage loads.
	 */
	public static void releaseGameUI() {
		logo = null;
		chatFaceImg[0] = null;
		numSmallImg[0] = null;
		numSmallImg[1] = null;
		numSmallImg[2] = null;
		yinchangImg = null;
		laodingBall = null;
		quickActionImg = null;
		botton9 = null;
		defaultAttack = null;
		levelUpImg = null;
		dikangImg = null;
		xishouImg = null;
		huomianImg = null;
		numBigImg = null;
		selectDownImg1 = null;
		GNPC.flagImage = null;
		baojiImg = null;
		shanbiImg = null;
		chaizhaoImg = null;
		xieliImg = null;
		unfoldedFlag = null;
		foldedFlag = null;
		MissionBox = null;
		MissionFont = null;
		headBoxImg = null;
		smapframe = null;
		quickbardec = null;
		select_Icon = null;
		workIconImg = null;
		smallBoxTop_1 = null;
		smallBoxTop_2 = null;
		commandImg = null;
		smallBoxTop = null;
		yunwen = null;
		GDataManager.releaseDefaultData();
		LoadedGameUIImage = false;
		happinessImg=null;
		yellowCirele = null;
		grayCirele = null;
		bubble_arrow1 = null;
		bubble_arrow2 = null;
		bubble_arrow3 = null;
	}

	/**
	 * Clears imgScroll through releaseDialogImg, then four menu images and the border; the other
	 * common images stay loaded.
	 */
	public static void releaseUIImg(){
		releaseDialogImg();
		imgLogoT4game = null;
		imageGameImage = null;
		imageMenuLogo = null;
		imageMenuNoMoney = null;
		imgBorder  = null;

	}

	/**
	 * Sets or clears one bit of the FIRST_TIME_IN_GAME byte through Util.setBitOn or
	 * Util.setBitOff and stores the result back; testFirstTimeInGame reads the same byte.
	 */
	public static void setFirstTimeInGame(int bit,boolean on){
		if ( on ) {
			FIRST_TIME_IN_GAME = Util.setBitOn(FIRST_TIME_IN_GAME, bit);
		} else {
			FIRST_TIME_IN_GAME = Util.setBitOff(FIRST_TIME_IN_GAME, bit);
		}
	}
	/**
	 * Only one step of history is kept: after setHEAD_SERVERID(3) and then setHEAD_SERVERID(5),
	 * the previous id is 3 and the id held before both calls is lost.
	 */
	public static void setHEAD_SERVERID(byte serverId) {
		pre_HEAD_SERVERID = Defaults.HEAD_SERVERID;
		Defaults.HEAD_SERVERID = serverId;
	}
	/**
	 * Restores the previous id unless it is -1. pre_HEAD_SERVERID itself is not changed, so
	 * calling this twice gives the same result as calling it once.
	 */
	public static void setPre_HEAD_SERVERID(){
		if (pre_HEAD_SERVERID!=-1){
			Defaults.HEAD_SERVERID = pre_HEAD_SERVERID;
		}
	}

	/**
	 * Derives every screen-dependent position from the canvas size, once. Besides fields here, it
	 * writes statics on PointerUtil, Device, GameScreen and UI_Menu. It reads
	 * SoftKeyboard.rectData rows 0, 3, 4 and 5, so SoftKeyboard must have filled those before this
	 * runs.
	 */
	public static void setResolutionRatio(int width, int height)
	  {
	    if (!isResolustionRatioHasBeenSet)
	    {
	      // Set first, so the guard holds even if a later step throws; any second call, with any
	      // size, then changes nothing.
	      isResolustionRatioHasBeenSet = true;

	      CANVAS_W = width;
	      CANVAS_H = height;
	      CANVAS_WW = CANVAS_W / 2;
	      CANVAS_HH = CANVAS_H / 2;
	      // 28 is DIALOG_TITLEBAR_H and 36 is the same bottom gap used for commandRectTop. For a
	      // 640-by-360 canvas the body is 296 pixels high, and CANVAS_WW and CANVAS_HH are 320 and
	      // 180.
	      dialogBodyHight =  Defaults.CANVAS_H - 28 - 36;
	      SceneHight = Defaults.CANVAS_H;

	      // The quick-use bar starts 125 left of centre and 53 above the bottom, which at 640 by
	      // 360 is x 195 and y 307. The star and mail buttons sit at x 525 and 568, measured back
	      // from the right edge.
	      PointerUtil.QUICK_USE_SKILL_BACK_X = CANVAS_WW - 125;
	      /**   QuickUse    Button1图片 (快捷主图)    */
	      PointerUtil.QUICK_USE_SKILL1_X = PointerUtil.QUICK_USE_SKILL_BACK_X ;
	      PointerUtil.QUICK_USE_SKILL1_Y =  CANVAS_H - 50 - 3;
	      PointerUtil.QUICK_USE_STARX = ((short)(CANVAS_W - 115));
	      PointerUtil.QUICK_USE_STARY = 65;
	      PointerUtil.QUICK_USE_EMAILX = ((short)(CANVAS_W - 72));
	      PointerUtil.QUICK_USE_EMAILY = 70;

	      // If hzWidth is 18 on a 640-wide canvas, DOWN_ARROW_X is 320 - 20 - 36 = 264 and
	      // UP_ARROW_X 244, while RIGHT_ARROW_X is 320 + 20 + 36 = 376 and LEFT_ARROW_X 356.
	      // ARROW_Y leaves lableTop plus 8 pixels below, which is 324 at 360 high.
	      PointerUtil.DOWN_ARROW_X = Defaults.CANVAS_WW - 20 - 2 * Defaults.hzWidth;
	      PointerUtil.UP_ARROW_X = PointerUtil.DOWN_ARROW_X - 20;
	      PointerUtil.RIGHT_ARROW_X = Defaults.CANVAS_WW + 20 + 2 * Defaults.hzWidth;
	      PointerUtil.LEFT_ARROW_X = PointerUtil.RIGHT_ARROW_X - 20;
	      PointerUtil.ARROW_Y =  Defaults.CANVAS_H - Defaults.lableTop - 8;
	      PointerUtil.FULLSCREEN_ARROW_Y = Defaults.CANVAS_H - 18;
	      PointerUtil.FULLSCREEN_UPARROW_X = Defaults.CANVAS_WW - 100;
	      PointerUtil.FULLSCREEN_DNARROW_X = Defaults.CANVAS_WW + 100;

	      // Nine touch targets as {x, y}. Slots 0 to 4 and slot 8 run along the quick-use row 42
	      // pixels apart (x 195 to 363, then 405, at 640 wide), and slots 5 to 7 are placed from
	      // the bottom-right corner.
	      PointerUtil.QUICK_USE_SKILL_XY = new int[][] { {
	          PointerUtil.QUICK_USE_SKILL1_X + 0, PointerUtil.QUICK_USE_SKILL1_Y }, {
	          PointerUtil.QUICK_USE_SKILL1_X + 42,  PointerUtil.QUICK_USE_SKILL1_Y }, {
	          PointerUtil.QUICK_USE_SKILL1_X + 84,  PointerUtil.QUICK_USE_SKILL1_Y }, {
	          PointerUtil.QUICK_USE_SKILL1_X + 126,  PointerUtil.QUICK_USE_SKILL1_Y }, {
	          PointerUtil.QUICK_USE_SKILL1_X + 168, PointerUtil.QUICK_USE_SKILL1_Y }, {
	          Defaults.CANVAS_W - 110,  Defaults.CANVAS_H - 75 }, {
	          Defaults.CANVAS_W - 85,  Defaults.CANVAS_H - 110 }, {
	          Defaults.CANVAS_W - 42,  Defaults.CANVAS_H - 120 }, {
	          PointerUtil.QUICK_USE_SKILL1_X + 210, PointerUtil.QUICK_USE_SKILL1_Y } };

	        //无效的坐标点
	        PointerUtil.invalidPointerArear = new int[][]{
	          {0,PointerUtil.QUICK_USE_SKILL1_Y,CANVAS_W, CANVAS_H - PointerUtil.QUICK_USE_SKILL1_Y},//底部快捷菜单
	          {0,SoftKeyboard.rectData[0][1],115,115},//移动键盘
	          {SoftKeyboard.rectData[4][0], SoftKeyboard.rectData[4][1],60,60},//攻击键
	          {CANVAS_W - 70,0,70,100}//右上角
	        };

	      // Allocates one width per main-menu row: a row with more than four items gets 22 pixels
	      // per item, and any other row gets 17 * 4 + 2 = 70. Each width plus 4 is added to
	      // MAINMENU_MENU_TOTAL_WIDTH on top of whatever Device already holds; with the current
	      // four rows of four and a starting 0, the total is 296.
	      Device.MAINMENU_MENU_POINTER_WIDTH = new int[MAINMENU_ITEM_TEXT.length];
	        for (int i = 0; i < MAINMENU_ITEM_TEXT.length; i++) {
	          if (MAINMENU_ITEM_TEXT[i].length > 4) {
	            Device.MAINMENU_MENU_POINTER_WIDTH[i] = MAINMENU_ITEM_TEXT[i].length * 22;
	          } else {
	            Device.MAINMENU_MENU_POINTER_WIDTH[i] = MAINMENU_ITEM_WIDTH * 4 + 2;
	          }

	          Device.MAINMENU_MENU_TOTAL_WIDTH += (Device.MAINMENU_MENU_POINTER_WIDTH[i] + 4);
	        }
	        // Shift binds looser than subtraction, so this is (CANVAS_W - total) / 2 + 2; with 640
	        // and 296 it gives 174, which centres the menu.
	        Device.MAINMENU_MENU_X = ((Defaults.CANVAS_W - Device.MAINMENU_MENU_TOTAL_WIDTH >> 1) + 2);
	        BREAK_X = (Defaults.CANVAS_W - 90);
	        BREAK_Y = 114;
	        DIALOG_LEFTX = (Defaults.CANVAS_W - 360) / 2;
	        dialogBodyHight_fullscreen =  Defaults.CANVAS_H - 28 - 32 + 1;
	        commandRectTop =  Defaults.CANVAS_H - 36;
	        Device.outFit_roleX = ((short)(DIALOG_LEFTX + 75));
	        Device.outFit_roleY = 156;
	        Device.offerX = ((short)(Defaults.CANVAS_WW - 120));
	        Device.OPENING_ANIMATION_SKIP_X = (Defaults.CANVAS_W - 3 * Defaults.hzWidth);
	        Device.MAINMENU_MENU_Y = ((short)(Defaults.CANVAS_H - 15 - 32));
	        Device.AGESTR_TOPX = ((short)Defaults.CANVAS_WW);
	        Device.SHOR_CUT_Y = (Defaults.CANVAS_H - 36 - 17);
	        Device.OPENING_ANIMATION_WIDTH = Defaults.CANVAS_W;
	        Device.pack_frameH = ((short)( Defaults.CANVAS_H - 36 - 1 - 151));

	        // Reads dialogBodyHight, set above, so this line must stay after it: H - 28 - 36 + 28
	        // + 2 gives H - 34, which is 326 at 360 high.
	        Device.QUICK_USE_Y = ( dialogBodyHight + 28 + 2);
	        GameScreen.SPOUSE_MINPLAYER_X = Defaults.CANVAS_W - 60;
	        GameScreen.SPOUSE_MINPLAYER_Y = 93;
	        Device.STAR_PANEL_Y = (Defaults.CANVAS_H - 115);
	        Device.STAR_PANEL_LIST_Y = (Defaults.CANVAS_H - 80);
	        UI_Menu.STYLE_TILLE_MENU_OFFSET_X = 10;
	        UI_Menu.STYLE_TILLE_MENU_OFFSET_Y = Device.STAR_PANEL_LIST_Y;
	        UI_Menu.STYLE_TILLE_MENU_LIST_OFFSET_X = 40;
	        Device.LOGO_X = (Defaults.CANVAS_WW - 71);

	        // The x distance from SoftKeyboard.rectData row 3 to row 5, less 60. MENU_H_SPACE is a
	        // tenth of it by integer division, so a width of 205 gives 20.
	        MENU_H_MAX_W = SoftKeyboard.rectData[5][0] -SoftKeyboard.rectData[3][0] - 60;
	        MENU_H_MINE_W = 180;
	        MENU_H_SPACE = MENU_H_MAX_W / 10;
	    }
	  }

	/** 修改系统设置项：聊天行数、画面质量或开关项 */
	public static void systemSet(byte type, byte index, byte showChatMessageLine) {
		// Two settings carry a value instead of an on/off state. Type 1 index 6 takes a line count
		// that goes to GameScreen.showChatMessageLine and is shown as its number. Type 2 index 7
		// takes a quality level 0, 1 or 2, shown as 高, 中 or 低; a value outside 0 to 2 there throws
		// ArrayIndexOutOfBoundsException. Every other setting is treated as a switch that is on
		// only when the value is 1.
		if (type == 1 && index == 6) {
			GameScreen.showChatMessageLine = showChatMessageLine;
			sysSetList[type][index][1] = String.valueOf(showChatMessageLine);
		} else if (type == 2 && index == 7) {
			String[] ss = { "高", "中", "低" };
			sysSetList[type][index][1] = ss[showChatMessageLine];
			GameScreen.screenQuilityIndex = showChatMessageLine;
		} else {
			systemSet(type, index, showChatMessageLine == 1);
		}
	}

	/**
	 * Writes the flag and its 打开 or 关闭 label only when index lies inside the row for type. An
	 * index past the end is ignored without notice, but a type outside 0 to 2 still throws.
	 */
	public static void systemSet(byte type, byte index, boolean open) {
		if (index < sysSetBoolean[type].length) {
			sysSetBoolean[type][index] = open;
			sysSetList[type][index][1] = open ? "打开" : "关闭";
		}
	}

	/** 等级超过10时不再视为首次进入 */
	public static boolean testFirstTimeInGame(int bit, short level) {
		// Above level 10 this returns true without reading the bit, so level 11 gives true; at
		// level 10 or below it returns the bit from FIRST_TIME_IN_GAME.
		return level > 10 ? true : Util.isTrueOnBit(FIRST_TIME_IN_GAME, bit);
	}

	/**
	 * Reads sysSetBoolean with no range check, so type must be 0 to 2 and index must lie inside
	 * that row, which has 6, 7 or 10 entries.
	 */
	public static boolean testOpenSystemSet(byte type, byte index) {
		return sysSetBoolean[type][index];
	}
}
