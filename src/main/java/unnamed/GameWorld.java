package unnamed;
import java.util.Hashtable;
import java.util.Vector;
import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.MessageCommands;
import javax.microedition.lcdui.Image;
import java.lang.reflect.Array;
import j2ab.android.app.Sdk9u;
import com.evvevia.mmorpg.dreamgame.QuestConstants;
import java.util.Enumeration;
import com.evvevia.mmorpg.dreamgame.Constants;
import javax.microedition.lcdui.Display;
import com.evvevia.mmorpg.dreamgame.Palette;
import j2ab.android.app.ConstantsUC;
public class GameWorld
{

	public static final String ALERT_IMPORT_GOODS_SELL = "所选物品打造（强化、镶嵌）过，确定要售出吗？";
	public static final String TAG_GOODINFO_PRICE = "售价：";
	public static final String TAG_GOODINFO_STRONGLEVEL = "强化等级:";
	/**
	 * Starts at 0.
	 */
	public byte sendCmd = (byte) 0;
	/**
     * 玩家仓库信息
     */
	Pack pack = new Pack();
	/**
	 * GScene receives this while construction is still in progress. Field initializers run top to
	 * bottom, so every field declared below this line (user, roleQuestList, the quick-use arrays)
	 * is still null when the GScene constructor runs. Moving this line changes what it can see.
	 */
	/**
     * 自己所在当前的场景信息
     */
	//SceneData
	// 场景角色数据
	//   游戏主界面，显示玩家头像，人物，建筑物，以及一些屏幕特效
	public GScene scene = new GScene(this);

	/**
	 * Fixed at 8 slots.
	 */
	byte[]RoleOutFitOnBreak= new byte[8];
	/**
     * 自己角色的信息
     */
	//UserStartData
	//   主角
	GUser user = new GUser();

	String sceneName = "";

	RoleQuestList roleQuestList = new RoleQuestList();
	/**
	 * One daily count for each of two quest types.
	 */
	byte[] roleQuestTypeDailyNum = new byte[2];
	//最大可接任务数
	byte roleQuestListMaxNum = 0;

	Vector roleBufOn = new Vector();

	/**
	 * Two alert flags, fixed in size.
	 */
	public boolean PicAlert[] = new boolean[2];

	public static byte requestResFlag = 0;

	public final static byte BackStateSucess = 0;
	public final static byte BackStateErr = 1;

	/**
	 * -1 can never be an array index, so it marks that no skill key has been recorded yet.
	 */
	private byte SkillKeyLastPressed = -1;
	 //来回消息通信是否成功
	/******** server网络变量 *******/
	public boolean returnTypeForNet = true;
	public boolean PurchaseSuccess = false;

	/**
	 * These loading states are static but not final, so any code can reassign them. Comparisons
	 * against loading only hold while they keep the values 0, 1 and 2.
	 */
	/**
     * Loading states passed to setLoadingState. NOLOADING clears the loading state and LOADINGBACK
     * waits for the return.
     */
	//无加载
	/**
     * These two constants are mutable statics; changing them changes every loading state set in
     * this class.
     */
	public static byte NOLOADING = 0;
	//current state
	// 正在加载
	public static byte ONLOADING = 1;
	//加载返回
	public static byte LOADINGBACK = 2;
	/**
	 * Starts at 0, the same value NOLOADING holds initially.
	 */
	public byte loading = 0;
	public int onLoadingtick = 0;


	// 是否在发动攻击
	// 刚刚点击主动攻击的标志
	// 技能、普通攻击 使用
	boolean comeOnAttack = false;

	// 开启设置 自动 寻径
	public boolean stillMove = false;

	public int loadTypeMessageCommand = 0;

	/**
	 * Not final, like the loading states: the values 1 and 2 can be overwritten at run time.
	 */
	public static byte typeLoginSucess = 1;
	public static byte typeLoginErr = 2;

	/**
	 * Starts in the success state until a load reports otherwise.
	 */
	//加载选项
	public byte loadBackState = BackStateSucess;
	public byte loadBackType = 0;

	public boolean sendACK = false;

	

	public boolean quickUse_Skill_Misc = true;

	/**
	 * Sized 21 to match quickUseShow1. An index valid in one must stay valid in the other.
	 */
	/**
     * There are 21 quick-use slots, and the slot loop in processSKILL_PROPERTY_CHANGED assumes
     * this length.
     */
	/******** server网络变量 *******/
	// 技能
	public QuickAction[] quickUse1 = new QuickAction[21];
	/**
	 * Static, so both icon tables are shared by every GameWorld instance and outlive any single
	 * one.
	 */
	public static Hashtable iconHash = new Hashtable();
	public static Hashtable quickIconH = new Hashtable();
	public QuickAction[] quickUseShow1 = new QuickAction[21];
	/**
	 * Static and mutable. A change made through one instance applies to all of them.
	 */
	//common cooldown after skill use
	public static int commonalityCD = 1500;
	//任务需要的物品图片id
	public short[][] priceGoodsIconId;
	//用户拥有的任务需要的道具数量，在服务器那里记录已经把物品扣除
	public short[][] priceGoodsUsergot;
	//价格名称
	public String[][] pricestypename;

	public int bitMoney;
	// 玩家职业属性
	public String occupationAttr;
	/** 手机绑定 */
	public String sendPhoneNumber;

	//出售物品
	//npc摊位购买商品部分恢复信息
	//显示在商店前端的要出售的所有物品
	public RoleGoods[] onSellGoods;
	//货币数值
	//商品出售价格（整数是金币数、负数是银币数)
	public int[][] onSellGoodsPrice;
	//是否满足条件购买
	public String[][] onSellGoodsConstraint;
	//类型
	//我购买的物品、任务物品兑换表示位置1，其它位置不用
	public byte[][] onSellGoodsPriceType;
	//该物品对于我是灰色
	boolean[] onSellGoodsIsUnavailableforMe;
	//满足任务物品兑换条件为true,否则false
	boolean[][] onSellGoodsIsSatisfied;

	public byte[] roleGoosdsSortlist;

	
	public boolean haveLimitedTask;
	/**
	 * The start and end times are longs, as is battleInfoTime below, whose comment gives its unit
	 * as milliseconds.
	 */
	public long minLimitedTaskStartTime;//任务开始时间
	public long minLimitedTaskOverTime;//任务结束时间
	public boolean isSecondLimitedTask;
	public int minLimitedTaskId;
	
	
    /**
     * Values 0 to 2 select how the chat target changes; chatIndex and chatTypeOnChatView are
     * bytes, so they hold them directly.
     */
    public final static byte CHANGE_NORAML = 0;
    public final static byte CHANGE_TEAM = 1;
    public final static byte CHANGE_FAR_FIRST = 2;
    private byte chatIndex;
    private byte chatTypeOnChatView;

	/**
	 * Derived once, at class initialization, from the x positions of quick-use slot 6 and slot 0,
	 * less a 30 pixel margin. For example, if slot 6 is at x=200 and slot 0 at x=20, the width is
	 * 150. PointerUtil.QUICK_USE_SKILL_XY must hold at least 7 rows when this class loads.
	 */
	/**
     * Width of the cross-chat area in pixels: the span between the first and seventh quick-use
     * skill slots, minus a 30 pixel margin.
     */
	public static final int CROSSCHAT_WIDTH = PointerUtil.QUICK_USE_SKILL_XY[6][0] -
				PointerUtil.QUICK_USE_SKILL_XY[0][0] - 30;
	
	public GroupClan clan;
	public GroupClan otherClan;
	public GroupGang gang;
	
	public byte[] gangClanNum;//本帮一共有多少帮了
	public byte[] gangState;
	
	
	public long battleInfoTime;//消息收到当前时间的毫秒数
	public byte battleInfoGangClanNum;
	public byte[] battleInfoSupportClanNum;
	public String battleInfoGangName;//攻击自己的帮名字
	/**
	 * Name of the leader of the gang attacking our own.
	 */
	public String battleInfoGangMasterName;//攻打自己帮派的帮主名字
	public byte battleInfoSupportNum;
	public String[] battleInfoSupportGangMasterName;//支援帮的帮主名称
	
	public String[] battleInfoSupportName;
	
	public byte gangBattleListNum;//帮派战列表的数目
	public String[] gangBattleTime;//帮派战活动时间
	public int[]gangPKId;
	public int[] gangBattleId;//帮派战ID 
	
	public String[] gangAttackName;//攻方帮派名字
	public int[] gangAttackId;//攻方帮派ID
	public byte[] gangAttackSupportNum;//攻方支援的帮派数目
	
	public String[] gangDefenceName;//守方帮派名字
	public int[] gangDefenceId;//守方帮派ID
	public byte[] gangDefenceSupportNum;//守方支持的帮派数目
	
	public String nextDutyName;
	public int nextDutyNeedHonour;
	public int nextDutyNeedLevel;
	
	public short pageNo_gangStationBattleResultDetail; //帮派战详细信息当前为第几页
	public short pageCount_gangStationBattleResultDetail;//帮派战详细信息总共有几页
	
	private short[] killNum_gangStationBattleResultDetail;
	private String[] gangName_gangStationBattleResultDetail;
	public String[] roleName_gangStationBattleResultDetail;//角色名字
	public int[] roleId_gangStationBattleResultDetail;
	
	public int costOfAuction;
	public boolean isAuctionItemUseful;
	byte pageOfAuctionGoodsList;//当前页
	byte sizeInCurrentPageOfAuction;//当前页物品数
	//拍卖列表信息
	RoleGoods[] auctionRoleGoods;//拍卖物列表
	String[] nameOfAuctionSaler; //卖方名字列表
	String[] nameOfAuctionBuyer; //买方名字列表
	int[] bidPriceOfAuctionRoleGoods;//当前价格数组
	int[] salePriceOfAuctionRoleGoods;//一口价数组
	int[] endTimeOfAuctionRoleGoods;//结束时间数组
	byte[] gridIdOfAuction;//物品所在包裹格子数组
	byte[] saleTypeOfAuction;//物品类型数组
	int[] auctionIdOfAuctionRoleGoods;//拍卖 ID列表

	public byte gangStationBattleListType;
	public String gangStationActivityName;
	public String gangStationActivityDetail;
	public String gangStationActivityStart;
	
	public String[] npcSkillName;
	public short[] npcSkillIconId;
	public int[] npcSkillID;
	public int[] npcSkillNeedLevel;
	public byte[] npcSkillLevel;
	public byte[] npcSkillFlag;
	public int npcSkillSelect;
	public int[] npcSkillNeedMoney;
	public byte[] npcSkillActionType;
	public String[] npcSkillErr;
	public String renWuJiangLiTitle;
	public String[] gangMaterName;
	public int beatMonty;
	int marryHallId;
	public byte marryHallSize;
	public String[] marryHallName;
	public int[] marryHallIds;
	
	public byte gangStationBatileResult;
	public String[] gangStationTemplateName;
	public String[] gangStationTemplateDesc;
	public int[] gangStationTemplateMoney;
	public byte[] gangStationTemplateId;
	public byte gangStationTemplateSize;
	public String[] gangStationActivityNames;
	public String[] gangStationActivityStarts;
	public int[] gangStationActivityIds;//ID
	public byte gangStationActivitySize;
	short[][] messegeId;
	//荣誉榜玩家名称
	public String[][] nameOfSeniorityPlayer;
	public String[][] elementInfo;
	public int[][] elementInfoColor;
	//召唤兽
	public byte petSkill_size;
	public String[] petSkill_name;
	//神兽界面
	public int[] petSkill_Id;
	public short[] petSkill_iconId;
	public String[] petSkill_level;
	//选择的功能型NPCId
	public int choicedFunctionNPCId;
	
	public String sacrificeDes;
	public byte sacrificeSize;
	public byte[] sacrificeList;
	
	byte[] npcFlag;
	byte[] limitSize;
	// 师徒列表的职业
	byte[] professionOfMaster;
	// 师徒列表的等级
	short[] levelOfMaster;
	// 师徒列表个数
	int numberOfMaster;
	byte posStartAction;//鼠标按下时的位置
	byte posEndAction;//鼠标松开时位置
	byte actionGoodType ;
	byte actionType1;

	// [propIndex, diffType, valueType]
	private static byte[][]SPRITE_PROP_UPDATE_LIST;
	
	public static boolean newJionGame=false;//标识是否为新手进入游戏
	public byte returnTypeForJionSence;
	/**
	 * Grid positions used while splitting a stack of goods.
	 */
	// 当前使用的道具列表
	public byte changeMultiGoodsPos[];//拆分物品的时候的格子
	public boolean isPassiveMarry;//是否被动的体验结婚
	public boolean isFirstTimeJoinGame;//是否第一次进入游戏
	
	//婚姻相关
	public MiniPlayer spouseMiniPlayer;//配偶的miniPlayer
	public String[] spouseBase;
	/**
	 * spouseBase is not allocated here. Whatever fills it is expected to provide this many
	 * entries.
	 */
	public static final byte SPOUSE_BASE_SIZE = 4;
	public String[] spouseDetail;
	//选择祭祀装备
	public byte choiceOutfitPosSacrifice;//选择被祭祀的装备的背包位置
	public byte xiangqianType;
	// 当前正在使用的宝石。用于镶嵌。byte[]对于4个位置
	public byte[] xiangqianInfo;//镶嵌的宝石的类型
	public Hole[] hole;
	public int userTitleId;//称号 
	public int [] quesetQuickLeadSpriteId;
	public String [] quesetQuickLeadSpriteName;
	public int questGoodsShowIntroGoodsID;
	public byte questGoodsShowIntroGoodsType;
	public int[] questGoodsShowIntroSubGoodsIDs;
	public byte questGoodsShowIntroSubGoodsTypes[];
	// 技能前摇目标ID
	public int  skillLeadChoicedSpriteId;
	// 技能前摇目标TYPE
	public byte skillLeadChoicedSpriteType;
	
	public byte campType;
	
	//竞拍搜索信息
	public String[] str_AuctionSearchInf;
	//竞拍价格浏览
	public String[] str_AuctionPriceInf;
	
	public byte changeGoodsPos;
	// 当前使用的道具类型
	public byte changeGoodsType;
	//荣誉榜当前页的信息条数
	public byte sizeOfCurrentPage;
	//荣誉榜最大页数
	public byte maxPageNum;
	public short gangListNum;//联盟帮派数目
	public String[] gangName;//联盟帮派名字
	public byte typeQusetDetailTrigger;//说明任务详细触发点
	public byte changeGoodsPosInUI;
	//仓库利率
	byte depositrate;
	public String renWuName;
	public String[] renWuJiangLiName;
	public int[][ ]renWuJiangLiInt;
	public String AtrrbuiteDetail;
	public byte[] wenAndWu;
	//物品详述
	public byte questGoodsShowIntroType;
	public byte questGoodsShowIntroSubType;

	
	public byte questGoodsShowIntroSubGoodsSize;
	public String questGoodsShowIntroName;
	public int  questGoodsShowIntroIconId;
	public int  questGoodsShowIntroColor;
	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;
	
	byte sendGoodsDetialMessageType;//发送消息商品类型
	byte sendGoodsDetialMessageGoodsIndex;//发送消息物品索引
	
	//拥有任务数目统计
	public byte[] everyMissionTypeNum;
	public boolean[] everyTypeOverMission;
	
	public String[] playerMenuTitle;
	
	public Vector curruntChat;
	//消息列表或无缝链接聊天信息用的全局最后条目
	public Vector[] chatVector;
	public boolean[] chatNewMessageFlag;
	public GUser viewUser;//正在看着的User
	Vector npcListInScene;
	public int[] NpcListId;
	public String[] NpcListNameInMap;
	public short[][] NpcListXYInMap;
	public byte[] NpcListFlag;
	public String[] NpcListFunctionName; 
	public int[] instanceListId;
	public String[] instanceListName;
	public byte[] instanceOrFight;//副本场景类型 0-副本 1-战场
	public String[] instanceListAlert;//副本确认取消界面 标注
	public byte instanceFightType;
	
	public String[] npcFunctionMenu;//npc次级菜单
	public Vector npcFunctionList;
	public int [] npcFunctionMenuIdList;
	byte[] npcFunctionMenuFlagList;
	// 当前选择的任务id
	public int selectMissionId;
	public byte curruntMissionType;
	public byte curruntMissionStarLevel;
	public byte orderType;
	public byte selectMissionPosInList;//任务选择位置
	public String[][] renWuMessageOfNpc;
	/**
	 * Flag values 3 and 4 are not defined here. Only 0, 1, 2 and 5 through 8 have names, and the
	 * four values from 5 up are consecutive.
	 */
	public final static byte NPC_LIST_FLAG_DELIVER = 0;
	private final static byte NPC_LIST_FLAG_ACCEPT = 1;
	private final static byte NPC_LIST_FLAG_UNFINISHED = 2;
	public final static byte NPC_LIST_FLAG_DOOR = 5;
	private final static byte NPC_LIST_FLAG_NAME = 6;
	private final static byte NPC_LIST_FLAG_LEADER= 7;
	private final static byte NPC_LIST_FLAG_ELITE= 8;
	private Vector preInitDataList;


	/**
     * Static, so the friend list chosen by sendFriendsListMessage2 is shared by every GameWorld
     * instance.
     */
	public static byte whichFriendList;


	String[][] Discription;

	public static byte SPECIAL_SHOP = 0;

	public final static byte FRIENDLIST_FRIEND = 0;
	public final static byte FRIENDLIST_SENDMAILBOX =1;
	public final static byte FRIENDLIST_WRITEMAIL = 2;

	/**
	 * Two spaces, used as padding.
	 */
	final static String STR_SPACE = "  ";


	// 某个活动的详细信息
	String[][][] ActivityDetail;
	boolean EMAIL_RECEIVE_DELETE_isOK;

		/**
		 * Upper bound on holes. The hole and stone arrays are not sized from it in this class.
		 */
		public static final byte MAX_HOLES = 3;

	//技能施展
	RoleSkillEffectData normalAttackAction0[];
	RoleSkillEffectData normalAttackAction;

	int targetId;

	boolean isMerryCheckingPassed;
	boolean isInMarryChecking;
	public TagString tagStr;

	String options[];

	int questionId;
	int questGroupId;
	int questGroupRoleId;
	public int questionnaireId[];
	public String questionnaireDes[];
	public short dialogId;

	public static final int CHATONTICK = 300;
	/**
	 * The inactivity limit is 30000 larger than both the network-wait and send limits, which are
	 * equal at 40000. The inactivity limit therefore expires only well after either of those
	 * would.
	 */
	public static final long INACTIVE_TIMEOUT = 70000L;
	public static final long INACTIVE_WAITE_NET = 40000L;
	/**
	 * Kinds of quick-use entry: skill 0, misc 1, act 2.
	 */
	public static final byte QUICK_USE_ACT = 2;
	public static final byte QUICK_USE_MISC = 1;
	public static final byte QUICK_USE_SKILL = 0;
	public static final long SEND_TIMEOUT = 40000L;
	/**
	 * Six distinct codes, 0 to 5, used with userQuickAlertFlog, which is a short.
	 */
	private static final byte USERQUICKALERTFLOG_HP = 3;
	private static final byte USERQUICKALERTFLOG_INATTACK = 1;
	private static final byte USERQUICKALERTFLOG_JOB = 5;
	private static final byte USERQUICKALERTFLOG_LEVEL = 0;
	private static final byte USERQUICKALERTFLOG_MP = 2;
	private static final byte USERQUICKALERTFLOG_WEAPONTYPE = 4;
	static int userIntId;
	public static int tarWinX = 0;
	public static int tarWinY = 0;
	/**
	 * Both start at 1 rather than the default 0.
	 */
	static int caiJiFinalCD = 1;
	static int caiJiCDTime = 1;

	public String[][][] Activity_Container;
	public String[] GongZiJiLu;
	public short NewResVersion;
	byte PayGoodsSelected;
	public String QuestTradeRoleName;
	public short QuestTradedGrade;
	String QuestionName;
	public String[][] RolePropertyAddedName;
	public byte[][] RolePropertyAddedType;
	public String[][] RolePropertyAddedValue;
	public int[][] RolePropertyAddedValueColor;
	public String[][] StringFightAtrrbuite;
	public int[][] StringFightAtrrbuiteColor;
	String[][] activityDes;
	int activityId;
	// 某个活动时间的活动编号
	int[][] activityIdList;
	// 当前活动是否开启
	byte[][] activityOpen;
	// 某个活动时间下的活动状态
	byte[][] activityState;
	// 活动类型
	byte activityType;
	public byte battleFieldInfoType;
	private String[] battleInfoName;
	public String[][] bfInfoLists;
	public String[] bfInfoTitles;
	public String bfInfoTxt;
	byte bufState;
	public boolean canDrawAwardImage;
	public short changeSceneId;
	int[][] colorList;
	CommAlert commAlert;
	CommList commList;
	GoodsPayMenu commMenu;
	CommTitleMenu commTitleMenu;
	int congratulation_Id;
	int congratulation_senderRoleId;
	long consumerMoney;
	// 创建的物品
	RoleGoods[] createGoodsItem;
	int curQuestId;
	//活动问卷相关数据存放
	boolean curQuestInput;
	int curQuestionnaireId;
	private short[] enemyResult;
	public String error;
	String gPassword;
	String gRoleName;
	String gUsername;
	public short gameScreenPreState;
	public short gameScreenState;
	public byte gangBattleType;
	public byte getListSuc;
	Vector[] goodsFirstShuZiV;
	Vector[] goodsIntroIconV;
	Vector[] goodsIntroStringColorV;
	//具体物品提示
	Vector[] goodsIntroStringV;
	Vector[] goodsSecondShuZiV;
	public byte[] goodsType;
	byte[] gridIdOfConsumerGoods;
	// 创建的物品所在的格子
	byte[] gridIdOfCreateGoodsItem;
	public GuideManager guideManager;
	int[] idOfApprentice;
	int[] idOfMaster;
	//荣誉榜玩家ID
	public int[] idOfSeniorityPlayer;
	// 邀请者的名字
	String inviterName;
	boolean isAnswered;
	boolean isDivorce;
	boolean isMulti;
	boolean isTeacher;
	public long lastRecvedTime;
	short[] levelOfApprentice;
	byte limitTime;
	public byte linesOfScreenInEnemyList;
	public byte linesOfScreenInFriendList;
	// 锻造对话
	String logOfCreateGoodsItem;
	public byte maxPageOfEnemyList;
	public byte maxPageOfFriendList;
	byte meOrTeam;
	Meridian meridian;
	//npc商店需要的任务条件
	//该物品我已经拥有的数量 -1代表该物品不是我想要的任务道具;该物品我想购买此处值为0
	int[] moneyUserGot;
	String name;
	// 师徒列表的名字
	String[] nameOfApprentice;
	String[] nameOfConsumerGoods;
	// 师徒列表的名字
	String[] nameOfMaster;
	int[] navigateNpcId;
	String[] navigateNpcName;
	short[] navigateSceneId;
	String newPetName;
	public int normalAttackSkillId;
	short[] npcFunctionId;
	int[] npcId;
	String[] npcName;
	public int[] npcSkillmaxLvl;
	// 师徒列表个数
	byte numberOfApprentice;
	byte numberOfConsumerGoods;
	byte[] numberOfConsumerGoodsForOneKind;
	byte numberOfCreateGoodsItem;
	byte[] online;
	String[][] openBoxGoods;
	short outfitImageId;
	public int outfitMoney;
	byte outfitPos;
	public int outfitUpGradeDiscountMoney;
	public int outfitUpGradeMoney;
	public short outfitUpGradeSuccessPlusRate;
	public short outfitUpGradeSuccessRate;
	GoodsPayMenu payGoodsMenu;
	int petIdAboutToChange;
	byte prepareTime;
	// 师徒列表的职业
	byte[] professionOfApprentice;
	String question;
	public String[] questionListName;
	//选项
	String[][] questionOptions;
	//题目信息
	//题目
	String[] questionQuest;
	private ChatMessage recvChatMessage;
	// 表示门徒中的导师还是徒弟
	byte[] relationOfApprentice;
	byte[] rightAnswer;
	public RoleAchievement roleAchievement;
	RoleSkillList roleSkillList;
	int selectSkillid;
	private short[] selfResult;
	private short sendX;
	private short sendY;
	public byte showEquipmentIntroIndexMax;
	int stateOfAlert;
	public Hole[] stone;
	//押镖奖励 物品回收祭祀
	public String[] strOutfitFusionInfo;
	String[][] strRoleAttriTitleDetails;
	String[] strRoleAttriTitleName;
	public byte systemSetIndex;
	public byte systemSetType;
	public RoleMisc[] tempOutFitMaterialOn;
	int[] titleColor;
	byte titleCrntIdx;
	int[] titleId;
	String[] titleName;
	int titleScore;
	byte titleSize;
	String[] titleState;
	byte titleTotalPage;
	byte today;
	short totalPageOfTeacherList;
	public byte towerCrntWave;
	public short towerEndTime;
	public byte towerMaxWave;
	public long towerTimer;
	//alert flags of the quick slots, one bit per slot
	private short userQuickAlertFlog;
	/** 心法列表 */
	Xinfa xinfa;
	public RoleGoods questGoodsDetail;
	public byte tradeGoodsPos;
	public byte tradeGoodsType;
	public byte kongOnOutFit;



	/**
	 * Client-side state of the game session: network timing flags, quick-use and auto-attack settings,
	 * UI list data, chat, trade, mail and the managers built in the constructor.
	 */

	/**
	 * Reload value for miscQuickUseTick; the counter starts full at 20 rather than at zero.
	 */
	public  final int miscQuickUseMaxTick = 20;
	public int miscQuickUseTick = miscQuickUseMaxTick;


	// skill mgr
	public RoleQuickUse normalAttack = new RoleQuickUse();
		

	//普通攻击距离
	//自动寻径攻击距离
	public int normalAttackHitDistance = 20;


	
	/**
	 * Six signed step values read in pairs would give three offsets, -1/0, 1/1 and 0/2; the array
	 * is private, so only code inside this class reads it.
	 */
	private byte [] normalAttackFind = { -1 , 0, 1, 1 , 0 , 2};
	
	//自动战斗
	public boolean autoAttack = false;

    /**
     * Raw Hashtable keyed and valued as Objects; callers must cast what they read back, and
     * Hashtable rejects null keys and values with a NullPointerException.
     */
    public Hashtable grupCD =new Hashtable();


	//技能频摇状态下的技能位置
	public byte quickLeadIndex = -1;


	private  byte tarWinGridX = 0;
	
	private  byte tarWinGridY = 0;


	
	public byte changeFoucsType = 0;
	
	boolean stop=true;

	boolean Attackflag=false;		
	Vector laterProcessMessage = new Vector();
	// 用于临时判断
	public byte flag = -1;
	//是否关闭开箱子确定取消
	public boolean isColseOpenBoxAlert = false;
	//特效开关
	public byte  luxuryEffectSwitch = 0;
	
	public byte operateFlag = 0;

	public int enemyId = 0;
	public String enemyName = "";
	
	public boolean addOperateEnemy = false;
	
	public byte MoveStartTime=0;

	public String[] playerListName = null;
	public short[] playerListGrade = null;
	public byte[] playerListJob = null;

	public byte[] playerListRelation = null;

	public int[] playerListIntID = null;
	Vector friendsList = new Vector();
	public Vector enemyList = new Vector();

	//决斗定时
	byte duelSecond=0;
	public int resourceUpdateType=0;
	public byte resUpdateCurruntType=0;
	int alldownsize = 0;
	String[] userDeathMenu = null;
	byte [] userDeathMenuId = null;
	String StringDeathTitle = null;
	String DeathTitle = null;
	public String loginAlertMessage="\u8d44\u6e90\u9519\u8bef";
	public byte MiscUseBackType=0;
	
	public int daZaoTuZiId = 0;
	
	//SpecialEffect
	SceneEffect sceneEffect = new SceneEffect();
	private Vector updateRequestDataIndexInfoList = new Vector();
	public Hashtable updatingDataIndexInfoMap = new Hashtable();
	private int updatingDataIndexInfoSize = 0;
	// 加载进度
	public int sceneLoadingProgress = 1;
	public String sceneLoadingInfo = "";
	public String gameTips = "\u5fa1\u5251\u900d\u9065\u4e16\u754c\u6b22\u8fce\u4f60\uff01";

	private short sceneId = 0; 
	public boolean ChangeSceneIdSame=false;
	public boolean ServerControl=false;
	public String SmallWorldId="";
	public String jingLi="";
	byte wuXingAdd=0;
	UI_List tempBuffList = null;
	byte buffListSelectIndex = 0;
	
	/**
	 * Starts at -300 so that a tick comparison against it is already past its window when the
	 * session begins.
	 */
	public int showStartTick = -300;
	
	//其他属性
	public String [] otherAtrribute = null;
	
	public byte getOrGiveMission=0;
	public String accpetCondition=null;

	public RoleQuestList roleQuestListBack =new RoleQuestList();

	public boolean NpcMissionComeInFromList = true ;
	
	public int speedtemp = 40;
	
	int[][] introColor = null;
	byte[][] introStringColor = null;
	
	public boolean isOutFitDetail = false;
	public short[][] goodsIntroIcon = null;
	public int[][][] goodsIntroFirstShuZi = null;
	public int[][][] goodsIntroSecondShuZi = null;
	
	private final byte OUTFIT_DETAILTYPE_NOMAL = 0;
	private final byte OUTFIT_DETAILTYPE_STRONG = 1;
	private final byte OUTFIT_DETAILTYPE_REFINING = 2;
	public RoleGoods showDetialTempRoleGoods= null;
	
	public String[] outfitUpGradeNeedsName = null;
	public short[][] outfitUpGradeNeedsNum = null;
	public String outfitUpGradeDetail = null;
	public String outfitStrengthen = null;
	
	public byte isSkip = 0;
	public byte skipState = 0;

	int daKongMoney = 0;
	private String upGradeName = null;

	
	public String[][] npcTalk = null;


	//NPC仓库
	public RoleGoods[] depotNpcGoodsList = null;
	
	//npc摊位购买商品
	//商店类型、商店阶段
	public short tradeType = -1;
	public byte tradeFlag = -1;
	
	public String[][] postHouseName = null;
	public short[][] postHouseDate = null;
	public int[] postHouseMoney = null;
	public byte postHouseSize = 0;


	int teacherIndex = 0;
	public int invitedRoleId =-1;
	
	byte SeniorityListColum =2;
	
	//荣誉榜标题
	String [] SeniorityListTitle = null;
	byte SeniorityType = 0;

	public Vector skillDetialIntro = new Vector();
	public Vector skillDetialColor= new Vector();


	//Team
	//组队信息
	// 队伍 数组 列表
	public Hashtable teamList = new Hashtable();
	
	//roll
	Vector RoleGoodsRoll = new Vector();
	RoleGoods rollTempGoods = null;

	//Trade
	public RoleTradeObject roleTrade = null;
	
	//TradeMessage
	public String TradeMessage = "";
	
	public int Channel_ID = 0;
	//pay goods
	// 可出售物品
	//充值元宝商品列表
	GoodsPay [] goodsPay = null;
	public int PayGoodsMenuId = 0;
	public long PayGoodsTime = 0;
	
	//bag
	public byte bagType = 0;
	
	
	//Service
	public String [] ServiceIntro = null;
	//客服
	public String [] ServiceList = null;
	public int [] ServiceListId = null;

	public byte loginGameFlag = -1;

	public int loadResMaxNum = 0;
	public String resUpdataInfo = "";
	public Vector staticResList = new Vector(); 
	public Vector removeResList = new Vector();
	
	private  String [] QualityView = {"\u9ad8\u753b\u8d28","\u4e2d\u753b\u8d28","\u4f4e\u753b\u8d28"};
	
	
	Vector UpGradeList = new Vector();
	int upGradeListChoiceIndex = 0;
	
	public String[] ViewSceneIntro = null;
	
	
	public boolean isFirstTimeJoinGameAlert =false;
	
	Vector formMessage = new Vector();
	Vector formMessageId = new Vector();
	public String tempChat="";
	/**
	 * Nine start times, one per slot and all zero at first; code indexing it must stay within 0 to
	 * 8.
	 */
	private long [] chat_startTime ={0,0,0,0,0,0,0,0,0};
	
	
	public byte outFitType = -1;
	private byte useDrugTpye = 0;
	
	
	public boolean goodsOfRole=false;
	
	
	public boolean isSendLock = false;
	//上一步网络通信失败是否是任务相关发包
	public boolean isLockDeliverQuest = false;
	
	public boolean attrOpenNpc = false;
	public boolean attrOpenBack = false;
	
	boolean playerTradeAll = true;
	
	public boolean ClearAllTradeGoods= false;
	public byte ClearTradeGoodsPos = -1;
	//本方是否已经确认交易
	public boolean tradeConfirm=false;
	/**
	 * Both this flag and tradeConfirm are kept, one for each side of a trade; the two are tracked
	 * independently.
	 */
	//对方是否已经确认交易 
	public boolean tradedConfirm=false;	
	
	public byte npcOrMenuPay = 2;
	
	private int ServiceListChoicedId = 0;
	
	//一键入包上限
	public byte quickAddPackMaxNumType = 0;
	
		//changeGoods
		public byte kongOnOutFitPos = 0;
		public byte matilToKongPos = 0;
		// 如果是1是相信信息页过来的，如果是0就是在背包
		//当前替换装备的类型(武器，衣服，装饰)
		public byte choiceOutfitFlag = 0 ;
		//当前替换装备的位置
		public byte choiceOutfitPos=0;
		//当前出售的背包类型
		public byte choiceState = 0;
		public byte choiceRepair = 0;
		public byte choiceMaterialPos = 0;
		
		
		public String [][] goodsIntro = null;
		public byte [][] outfitBaoXianList = null;
		public int qiangHuaMatetrialMaxNum = 0;

		public GUser selectPlayer=null;
		
		public String worldAlertMessage=null;
		
		public boolean UpStringFlag = false;
		public int UpStringTickTime =0 ;
		public String upString ="";
		public Vector  UpString =new Vector();
				
		public String [] atrrbuiteStringBase = new String[]{
				"\u6c14\u8840\u503c",
				"\u5185\u529b\u503c",
				"\u5f53\u524d\u7ecf\u9a8c",
				"\u4e0b\u7ea7\u7ecf\u9a8c",
				"\u6d3b\u52a8\u7cbe\u529b\u503c",
				"\u88c5\u5907\u8bc4\u5206",
				"\u91d1\u94b1",
				"\u5143\u5b9d",
				"\u793c\u91d1",
				"\u5bb6\u65cf",
				"\u79f0\u53f7",
				"\u5e2e\u6d3e",
				"\u914d\u5076"};
		public String [] atrrbuiteStringRongYu = new String[] {
				"\u5bb6\u65cf\u8d21\u732e",
				"\u5e2e\u6d3e\u8d21\u732e",
				"\u59fb\u7f18\u503c",
				"\u6843\u674e\u503c",
				"\u901a\u5929\u503c",
				"\u79d8\u7b08\u6536\u96c6",
				"\u6076\u540d",
				"\u5207\u78cb\u80dc\u5229",
				"\u5207\u78cb\u6b21\u6570",
				"\u88ab\u6740\u6b21\u6570",
				"\u6740\u654c\u6570\u91cf",
				"\u7279\u6b8a\u5957\u88c5",
				"\u5408\u6210\u5957\u88c5",
				"\u795e\u5175\u5229\u5668",
				"\u4ec7\u6068\u503c"};
		/**
		 * Sized from atrrbuiteStringRongYu so the value at each index pairs with the name at the
		 * same index; the 15 entries stay null until filled.
		 */
		public String [] atrrbuiteStringRongYuShuZhi = new String [atrrbuiteStringRongYu.length] ;
		
		/**
		 * Shares the array held by ClientConstants rather than copying it, so a write through
		 * either reference is seen by both.
		 */
		public final String [] atrrbuiteStringFightName= ClientConstants.SPRITE_PROP_NAMES;
		
		Vector GPNGGroupDataV = new Vector(); 
		
		
		//email 
		Vector EMAIL_RECEIVE_list = new Vector();
		boolean EMAIL_RECEIVE_is_updata_list = false;
		
		String EMAIL_RECEIVE_state1_name ="";
		String EMAIL_RECEIVE_state1_content ="";
		String EMAIL_WRITE_alert_text ="";
		boolean EMAIL_NEW_has = false; 
		
		
		//OUTFIT_BREAK
		byte OUTFIT_BREAK = -1;
		
		// CHAT . 
		boolean PRIVATE_CHAT_NEW_has = false;
		public String [] daZaoLevelLimit = null;
		public short [] daZaoLevel = null;
		
		byte index = 0;
		byte right = 1;
		byte again = 1;
		int numFlag = 0;
		
		
		// 游戏公告
		// ===== 消息队列,公共模型 ===== //
		Vector commBulletinV = new Vector();
		Vector commMenuV = new Vector();
		Vector commAlertV= new Vector();
		Vector commListV = new Vector();
		Vector commFormV = new Vector();
		Vector commTitleMenuV = new Vector();
		
		public boolean commTitleMenuOn=false;
		public boolean commBulletinOn=false;
		public CommBulletin commButtetin=null;
		public boolean commMenuOn=false;
		public boolean commGoodsDetail=false;
		public boolean commSkillDetail=false;
		public boolean commAlertOn=false;
		public boolean commListOn=false;
		public boolean commFormOn=false;
		
		
		
		//角色死亡，复活选项菜单是否显示
		boolean RoleDeathCommTitleMenuOn=false;
		
		
		CommBulletin firstBulletin= null;
		
		
		CommBulletin questChainDetail =null;
		
		boolean isBigTeam=false;
		
		byte  titleCrntPage = 0;
		public byte titleRareGrade = 0;
		/**
		 * Three title strings, each null until assigned.
		 */
		public String [] titleInfo = new String [3] ;
		
		byte autoAnswerNum = 0;
		byte doubleScore = 0;
		String ranking ="1";
		public int tempScore=0;
		int    curScore =0;
		
		public short pageCounts=0;
		/**
		 * Page numbering starts at 1 while pageCounts starts at 0.
		 */
		public  short  curPageNum=1;
		
		public byte gangStationPolicyState = -1;
		private int gangActivityId = 0;
		
		public  byte spouseSize = 0;

		private boolean isClientRequestBulletin = false;
		
		byte sampling=0;
		private int selectClanId = 0;
		
		public byte xiangQianHoles=0;
		
		
		public byte typeRoleGoodsSort=-1;
		
		
		public GameScreen screen;
		TcpNetwork network;
		// sendBuffer 变长缓冲，用于和请求和返回网络数据的组装操作
		public IoBuffer sendBuffer;
		/**
     * 数据的读取
     */
		public IoBuffer readBuffer;
		
		public RoleLogin rolelogin;
		// pet
		PetManager petManager;
		// fastStar
		public QuickStarManager starManager;
		/**
     * 管理alert
     */
		public AlertManager alertManager; 
		
		public FunctionMenuManager funcMenuManager;
		
		public Recharge recharge;
		
		/**
		 * Builds the session state. The field resets run before the network and buffer references
		 * are taken from the controller, and the managers are created last because they receive
		 * this object and may read those references.
		 */
		public GameWorld(GameCanvasController gcc, GameScreen screen) {
			AtrrbuiteDetail=null;
			
			everyMissionTypeNum= new byte[3];
			everyTypeOverMission=new boolean[3];
			haveLimitedTask = false ;
			minLimitedTaskStartTime= 0 ;
			minLimitedTaskOverTime= 0 ;
			
			curruntChat = new Vector();
			playerMenuTitle= new String [] {"",""};
			// Eight chat channels; chatNewMessageFlag is sized to match so one index addresses
			// both arrays.
			chatVector = new Vector[8];
			chatNewMessageFlag = new boolean[8];
			
			viewUser  = null;
			
			npcListInScene = new Vector();
			NpcListId = null;
			NpcListNameInMap = null;
			NpcListXYInMap = null;
			NpcListFlag = null;
			NpcListFunctionName = null;

			instanceListId =null;
			instanceListName =null;
			instanceOrFight = null;
			instanceListAlert =null;
			instanceFightType = 0;
			
			npcFunctionMenu = new String[]{"\u4e07\u5bb6\u8d22\uff1a",
					"\u4e00\u6d41\u7684\u94e0\u7532\u5175\u5203\uff0c\u5c3d\u7ba1\u6765\u6211\u8fd9\u91cc\u770b\u770b\u54af\uff01",
					"1.\uff1f\u4e07\u6c0f\u5bb6\u4f20\u94c1\u9524", "2.\uff01\u953b\u9020\u795e\u5175", "3.\u4ea4\u6613"};
			npcFunctionList = new Vector();
			npcFunctionMenuIdList = null;
			npcFunctionMenuFlagList=null;
			
			selectMissionId = 0;
			curruntMissionType=0;
			curruntMissionStarLevel=0;
			orderType=0;
			selectMissionPosInList=0;
			renWuMessageOfNpc = new String [][] {
					{"\u4e00\u6d41\u7684\u94e0\u7532\u5175\u5203\u4e00\u6d41",
					"\u4e00\u6d41\u7684\u94e0\u7532\u5175\u5203\u4e00\u6d41",
					"\u7684\u94e0\u7532\u5175\u4e00\u6d41\u5203\u4e00\u6d41"},
					{"\u7684\u94e0\u7532\u5175\u4e00\u6d41\u5203\u4e00\u6d41",
					"\u4e00\u6d41\u7684\u94e0\u7532\u5175\u5203\u4e00\u6d41",
					"\u7684\u94e0\u7532\u5175\u4e00\u6d41\u5203\u4e00\u6d41"}
			};

			renWuName=null;

			renWuJiangLiName = null;
			// Eight reward rows, each holding one int.
			renWuJiangLiInt = new int[][]{{23},{88},{299},{1},{1},{1},{1},{1}};
			
			wenAndWu=new byte[]{3,5};
			
			//task goods detial
			questGoodsShowIntroType = -1;
			questGoodsShowIntroSubType = -1;
			questGoodsShowIntroSubGoodsSize = 0;
			questGoodsShowIntroName = null;
			questGoodsShowIntroIconId = -1;		
			questGoodsShowIntroColor = 0;
			questGoodsShowlimitLevel = 0;
			questGoodsShowBind = false;
			
			questGoodsDetail = null;
			tradeGoodsPos = -1;
			tradeGoodsType = -1;

			//changeGoods
			changeGoodsPos = -1;
			changeGoodsType = -1;
			changeGoodsPosInUI = -1;
			kongOnOutFit = 0;
			
			this.screen = screen;
			// The network comes from a static field of GameCanvasController, not from the gcc
			// instance passed in, so every world built reads the same connection.
			this.network = GameCanvasController.network;
			this.sendBuffer = gcc.sendBuffer;
			this.readBuffer = gcc.readBuffer;
			this.rolelogin = new RoleLogin(this);
			this.petManager = new PetManager(screen , this);

			returnTypeForNet = true;
			loading = 0;
			loadTypeMessageCommand = 0;
			// Sets the shared Defaults timestamp, not this object's lastRecvedTime field, which
			// stays 0.
			Defaults.lastRecvedTime = Util.getTime();
			sendACK = false;
			// initChatVector runs after chatVector is allocated above, so the eight slots exist
			// when it is called.
			initChatVector();
			initGrupCD();
			
			initQuickUse();
			
			
			autoAttack = false;
			
			starManager = new QuickStarManager(this);
			alertManager = new AlertManager(this);

			this.funcMenuManager = new FunctionMenuManager(this);
			// recharge is always null at this point in a new object, so the singleton is always
			// fetched here; the check only matters if the field were set earlier.
			if(recharge==null)
				recharge = Recharge.getInstance();
			// The singleton is re-bound to this screen and to this world's network and buffers on
			// every construction, so the last GameWorld built wins.
			recharge.setRecharge(screen);
			recharge.getInto(network, sendBuffer, readBuffer);
			
			
		}
		
	// Reads a count-prefixed byte array from the buffer; null when the count is not positive.
	private byte [] ReadNpcFlagFuction() {
		byte [] flag = null;
		// The count is a signed byte, so at most 127 entries are read; a negative or zero count
		// yields null and consumes no further bytes.
		byte size = readBuffer.getByte();
		if(size>0)
			flag = new byte[size];
		byte i = 0;
		// With size not positive the loop body never runs, so flag is never dereferenced while
		// null. For example, a count of 3 reads the next three bytes into a new array of length 3.
		while( i < size){
			flag[i] = readBuffer.getByte();
		i++;}
		return flag;
	}


    static {
        GameWorld.iconHash = new Hashtable();
        GameWorld.quickIconH = new Hashtable();
    }

    private void SkillAction(final byte b, final byte b2, final int n, final byte b3, final int n2) {
        if (this.quickUse1[b].QUICK_SKILL_ID > 0) {
            this.stop = false;
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b];
            if (roleQuickUse.QUICK_SKILL_ACTIVE == 0) {
                if (roleQuickUse.QUICK_SKILL_LEADCD > 0) {
                    // With no channelled skill running (-1), or a different one running, any
                    // current channel is cleared and this skill starts channelling from time 0;
                    // pressing the skill that is already channelling does nothing.
                    if (this.quickLeadIndex == -1) {
                        this.clearSkillLead();
                        roleQuickUse.QUICK_SKILL_ACTIVE = 1;
                        roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                        this.heroSkillLead(b);
                        this.Attackflag = true;
                    }
                    else if (roleQuickUse.QUICK_SKILL_ID != this.quickUse1[this.quickLeadIndex].QUICK_SKILL_ID) {
                        this.clearSkillLead();
                        roleQuickUse.QUICK_SKILL_ACTIVE = 1;
                        roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                        this.heroSkillLead(b);
                        this.Attackflag = true;
                    }
                }
                else if (roleQuickUse.QUICK_SKILL_CDTIME >= roleQuickUse.QUICK_SKILL_CD) {
                    if (roleQuickUse.type == 5) {
                        this.sendUseMiscSkillMessage(b2, n, b, roleQuickUse.QUICK_SKILL_ID);
                    }
                    else {
                        this.heroSkillAttack(b, this.scene.getSpriteFromHash(n, b2), (byte)5);
                        this.sendAttackMessage(b, n, b2);
                    }
                    this.Attackflag = true;
                    this.setCDAfterSkillUse(b);
                }
            }
            else if (roleQuickUse.QUICK_SKILL_ACTIVE != 1 && roleQuickUse.QUICK_SKILL_ACTIVE == 2) {
                if (roleQuickUse.type == 5) {
                    this.sendUseMiscSkillMessage(b2, n, b, roleQuickUse.QUICK_SKILL_ID);
                }
                else {
                    this.heroSkillAttack(b, this.scene.getSpriteFromHash(n2, b3), (byte)5);
                    this.sendAttackMessage(b, n2, b3);
                }
                this.Attackflag = true;
                this.setCDAfterSkillUse(b);
            }
        }
    }

    private int getGrupCD(final int n) {
        final String s =(String)this.grupCD.get(String.valueOf(n));
        return (s != null) ? Integer.parseInt(s) : 0;
    }

    private void clearAllCD() {
        // Resets every cooldown to "ready" by setting the timer to its full value, and drops any
        // active or channelling state.
        this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
        for (byte b = 0; b < this.quickUse1.length; ++b) {
            // Only slots the test returns 0 for are cast to RoleQuickUse, which keeps the cast
            // from failing for other quick action types.
            if (this.testQuickAction(this.quickUse1[b]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b];
                roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            }
        }
    }

    /**
     * Clears any earlier gathering, then starts the timer at 0 against the node's gather time and
     * faces the user toward it.
     */
    private void StartCaiJi(final GCollection lastChoiceTempCennection) {
        this.clearCaiJi();
        this.setServerControl(false);
        caiJiFinalCD = lastChoiceTempCennection.caiJiTime;
        caiJiCDTime = 0;
        this.sendCaiJiMessage((byte)0);
        this.user.setActType((byte)4);
        this.user.setAction((byte)16, Util.getFaceDirection(this.user, lastChoiceTempCennection));
    }

    /**
     * Returns 100000 when the action was handled here or blocked, and -1 to -4 for IDs 3 to 6,
     * which the caller has to handle.
     */
    private int actionUse(int n) {
        int n2 = 100000;
        // The skill ID indexes the disable table directly, so it must be a valid index there.
        if (Defaults.disableFunction[this.quickUse1[n].QUICK_SKILL_ID]) {
            this.alertManager.addMsg("\u6b64\u529f\u80fd\u88ab\u5c4f\u853d\uff01");
            return n2;
        }
        switch (this.quickUse1[n].QUICK_SKILL_ID) {
            case 0: {
                this.screen.setDialog((short)0);
                break;
            }
            case 1: {
                this.screen.setDialog((short)16);
                break;
            }
            case 2: {
                this.screen.setDialog((short)17);
                break;
            }
            case 3: {
                n2 = -1;
                return n2;
            }
            case 4: {
                n2 = -2;
                return n2;
            }
            case 5: {
                n2 = -3;
                return n2;
            }
            case 6: {
                n2 = -4;
                return n2;
            }
            case 7: {
                if (this.user.isAutoHangUp()) {
                    this.alertManager.addMsg("\u60a8\u6b63\u5728\u6302\u673a\u4e2d\uff0c\u4e0d\u80fd\u79fb\u52a8");
                }
                else if (this.user.spriteState == 0) {
                    // Toggles continuous movement; only allowed when the sprite state is 0 and not
                    // in auto hang-up, and each change is sent to the server.
                    this.stillMove = !this.stillMove;
                    if (this.stillMove) {
                        this.user.setActType((byte)1);
                        this.user.setAction((byte)3, this.user.dir);
                        this.user.nowMoveTick = 0;
                        this.sendSpriteMoveMessage(this.user);
                    }
                    else {
                        this.user.setActType((byte)0);
                        this.user.setAction((byte)0, this.user.dir);
                        this.sendSpriteMoveMessage(this.user);
                    }
                }
                else {
                    this.alertManager.addMsg("\u6218\u6597\u72b6\u6001\u4e0d\u80fd\u4f7f\u7528");
                }
                break;
            }
            case 8: {
                this.sendGetRoleAttriTitleMessage();
                this.sendGetRolePropertyMessage();
                break;
            }
            case 9: {
                this.screen.setDialog((short)3);
                this.screen.gotoDialogFlag[2] = false;
                break;
            }
            case 10: {
                this.screen.setDialog((short)7);
                break;
            }
            case 11: {
                if (this.teamList.size() <= 0) {
                    this.alertManager.addMsg("\u4f60\u8fd8\u6ca1\u6709\u52a0\u5165\u961f\u4f0d");
                    break;
                }
                this.screen.setDialog((short)21);
                break;
            }
            case 12: {
                this.screen.gotoEmailFromMenu = false;
                this.setState((short)99);
                break;
            }
            case 13: {
                // The sprite list is rebuilt only when the focus type changes, so repeated presses
                // cycle through the same list.
                if (this.changeFoucsType != 1) {
                    this.scene.initSpritesList((byte)1);
                }
                this.scene.changeFoceWithSprites((byte)1);
                this.changeFoucsType = 1;
                break;
            }
            case 14: {
                if (this.changeFoucsType != 2) {
                    this.scene.initSpritesList((byte)2);
                }
                this.scene.changeFoceWithSprites((byte)2);
                this.changeFoucsType = 2;
                break;
            }
            case 15: {
                if (this.user.isAutoHangUp()) {
                    this.alertManager.addMsg("\u60a8\u6b63\u5728\u6302\u673a\u4e2d\uff0c\u4e0d\u80fd\u79fb\u52a8");
                }
                else if (this.user.autoAttackGuaJi == 0) {
                    this.user.setGuaJi(true);
                }
                else {
                    this.user.clearGuaJi();
                }
                break;
            }
            case 16: {
                this.sendChangeQuality();
                break;
            }
            case 17: {
                this.sendROLE_PET_LIST();
                break;
            }
            case 18: {
                LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
                break;
            }
            case 19: {
                this.screen.setDialog((short)126);
                break;
            }
        }
        return n2;
    }

    private void addBulletinToCommBulletinV(final CommBulletin value) {
        if (value != null) {
            this.commBulletinV.addElement(value);
        }
    }

    private RoleGoods addGoodsToPack(final boolean b) {
        final byte byte1 = this.readBuffer.getByte();
        final RoleGoods functionReadRoleGoods = this.functionReadRoleGoods(true);
        // Icons are not loaded in state 10.
        if (this.gameScreenState != 10) {
            getOneGoodIcon(functionReadRoleGoods.getType(), functionReadRoleGoods.getIconId());
        }
        final byte type = functionReadRoleGoods.getType();
        this.pack.addGoods(functionReadRoleGoods, byte1);
        if (type == 0) {
            if (functionReadRoleGoods.getColor() > 0) {
                this.addGetGoodsAlert(functionReadRoleGoods);
            }
            // Each first-time tip is shown once and the flag is written to storage under the
            // user's ID right away.
            if (!Defaults.testFirstTimeInGame(0, this.user.grade)) {
                this.addFirstTimeInGame((byte)2);
                Defaults.setFirstTimeInGame(0, true);
                GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
            }
        }
        else if (type == 4) {
            if (functionReadRoleGoods.getSubType0() == 1 && !Defaults.testFirstTimeInGame(1, this.user.grade)) {
                this.addFirstTimeInGame((byte)5);
                Defaults.setFirstTimeInGame(1, true);
                GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
            }
        }
        else if (type == 3) {
            this.addGetGoodsAlert(functionReadRoleGoods);
        }
        return functionReadRoleGoods;
    }

    private void UpdateGPNGGroupDataV() {
        // Only the first finished group is removed per call, and the index loop stops right after
        // removal, so shifting elements are never skipped within one pass.
        for (byte b = 0; b < this.GPNGGroupDataV.size(); ++b) {
            if (((GPNGGroupData)this.GPNGGroupDataV.elementAt(b)).testOver()) {
                this.GPNGGroupDataV.removeElementAt(b);
                break;
            }
        }
        // Only the first group of hash type 0 is merged into the icon table on each call.
        for (byte b2 = 0; b2 < this.GPNGGroupDataV.size(); ++b2) {
            final GPNGGroupData gpngGroupData = (GPNGGroupData)this.GPNGGroupDataV.elementAt(b2);
            if (gpngGroupData.HashType == 0) {
                GameWorld.iconHash = gpngGroupData.getImageMap(GameWorld.iconHash);
                break;
            }
        }
    }

    // Stops auto hang-up when the chosen NPC is the one of the main quest and only its last step remains.
    private void clearGuaJiByCilent() {
        if (this.scene.choicedSpriteType == 2) {
            GNPC gnpc = (GNPC)this.scene.choiceSprite;
            if (gnpc == null) {
                gnpc = (GNPC)this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
            }
            if (gnpc.relationState == 4) {
                final RoleQuest mainQuest = RoleQuestList.getMainQuest();
                if (mainQuest != null && !mainQuest.isDeliverSelf && mainQuest.npcName != null) {
                    final String s = gnpc.getName();
                    String substring = null;
                    // A name suffix starting at '[' is cut off before comparing with the quest NPC
                    // names; a '[' at index 0 is kept because only positions above 0 count.
                    if (gnpc.getName().indexOf(91) > 0) {
                        substring = s.substring(0, gnpc.getName().indexOf(91));
                    }
                    else {
                        substring = s;
                    }
                    boolean equals = false;
                    for (int b = 0; b < mainQuest.npcName.length; ++b) {
                        equals = substring.equals(mainQuest.npcName[b]);
                        if (equals) {
                            break;
                        }
                    }
                    if (equals && mainQuest.finishedTotalNum != null) {
                        int n = 0;
                        int n2 = 0;
                        for (int n3 = 0; n3 < mainQuest.allreadyFinishNum.length; ++n3) {
                            n += mainQuest.allreadyFinishNum[n3];
                            n2 += mainQuest.finishedTotalNum[n3];
                        }
                        // Hang-up stops only when the summed progress is exactly one short of the
                        // summed total, e.g. 4 of 5, so the last step is left for the player.
                        if (n == n2 - 1) {
                            this.user.clearGuaJi();
                        }
                    }
                }
            }
        }
    }

    private void funcRefreshAtrrbuiteFight() {
        for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; ++i) {
            this.setFightAttrbuite(i, SPRITE_PROP_UPDATE_LIST[i][0]);
        }
    }

    private void clearLead() {
        boolean b = false;
        for (byte b2 = 0; b2 < this.quickUse1.length; ++b2) {
            if (this.testQuickAction(this.quickUse1[b2]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[b2];
                // When the channelled slot has no channel time, it ends right away and the user
                // goes back to idle.
                if (this.quickLeadIndex == b2 && roleQuickUse.QUICK_SKILL_LEADCD == 0) {
                    roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                    this.quickLeadIndex = -1;
                    this.user.removeLeadSE();
                    this.user.setActType((byte)0);
                    this.user.setAction((byte)0, this.user.dir);
                }
                if (roleQuickUse.QUICK_SKILL_ACTIVE == 1) {
                    b = true;
                    roleQuickUse.QUICK_SKILL_LEADTIME = 0;
                    roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                }
            }
        }
        if (b) {
            this.user.setActType((byte)0);
            this.user.setAction((byte)0, this.user.dir);
        }
        // The lead index and lead effect are reset in every case, even when no slot was
        // channelling.
        this.quickLeadIndex = -1;
        this.user.removeLeadSE();
    }

    private void changeUserOutfitInUI(final RoleOutfit roleOutfit, final byte b) {
        for (byte b2 = 0; b2 < this.screen.EQUE_POST_MAP.length; ++b2) {
            if (this.screen.EQUE_POST_MAP[b2] == b) {
                this.screen.getUI_GoodsBox(0).setGood((byte)b2, roleOutfit);
                break;
            }
        }
    }

    // Checks the first five quick slots.
    private boolean canUseAutoAttackList() {
        boolean b = false;
        for (byte b2 = 0; b2 < 5; ++b2) {
            // The list is usable when any of the first five slots holds an ID of at least -1 and a
            // non-negative type.
            if (this.quickUse1[b2].QUICK_SKILL_ID >= -1 && this.quickUse1[b2].type >= 0) {
                b = true;
                break;
            }
        }
        return b;
    }

    private void fuctionReadGoodsListForAlert() {
        final byte byte1 = this.readBuffer.getByte();
        // The count of goods added to the pack is read only when there is at least one alert
        // entry.
        if (byte1 > 0) {
            for (byte b = 0; b < byte1; ++b) {
                this.readGetRoleGoodAlert();
            }
            final byte byte2 = this.readBuffer.getByte();
            for (byte b2 = 0; b2 < byte2; ++b2) {
                this.addGoodsToPack(true);
            }
        }
    }

    private void funcRemoveGoods() {
        final byte byte1 = this.readBuffer.getByte();
        for (int i = 0; i < byte1; ++i) {
            final byte byte2 = this.readBuffer.getByte();
            final byte byte3 = this.readBuffer.getByte();
            final byte byte4 = this.readBuffer.getByte();
            // Bag 0 deletes the item at that slot; other bags only set the new count from the
            // third byte.
            if (byte2 == 0) {
                this.pack.delGoodsFromPack(byte2, byte3);
            }
            else {
                this.pack.setRoleGoodsNum(byte2, byte3, byte4);
            }
        }
    }

    public static void getGoodsIcon(final byte b, final short[] array, final boolean b2) {
        getGoodsIcon(array, b2);
    }

    public static void getGoodsIcon(final short[] array, final boolean b) {
        if (array != null && array.length > 0) {
            // Icon IDs are grouped by thousands; the group of the first ID is used for the whole
            // array, so e.g. 12034 loads group 12, and all IDs are expected to share it.
            final int n = array[0] / 1000;
            final GPNGGroupData gpngGroupData = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(n), false);
            if (gpngGroupData != null) {
                // true stores into the general icon table, false into the quick-bar table.
                if (b) {
                    GameWorld.iconHash = gpngGroupData.getImageMap(Util.getTaxisId(array), GameWorld.iconHash);
                }
                else {
                    GameWorld.quickIconH = gpngGroupData.getImageMap(Util.getTaxisId(array), GameWorld.quickIconH);
                }
            }
        }
    }

    private Friend createGmFriend() {
        Friend friend = new Friend();
        friend.name = "\u5fa1\u5251\u900d\u9065GM";
        friend.online = 1;
        friend.id = 0;
        friend.relation = 5;
        friend.subRelation = -1;
        return friend;
    }

    private void founctionRoleMaterialDescMessage(final String s, final short n, final boolean b) {
        this.isOutFitDetail = false;
        final String[] split = UtilString.split(this.readBuffer.getString(), "\n");
        final Vector<String> vector = new Vector<String>();
        vector.addElement(s);
        vector.addElement("\u9700\u8981\u7b49\u7ea7\uff1a" + n);
        vector.addElement(String.valueOf(new StringBuilder().append(b ? (this.goodsOfRole ? "\u5df2" : "\u62fe\u53d6") : "\u975e").toString()) + "\u7ed1\u5b9a");
        final byte byte1 = this.readBuffer.getByte();
        if (byte1 > 0) {
            final StringBuffer sb = new StringBuffer();
            sb.append("\u804c\u4e1a\uff1a");
            for (byte b2 = 0; b2 < byte1; ++b2) {
                sb.append(" ");
                sb.append(ClientConstants.OCCUPATION_NAMES[this.readBuffer.getByte()]);
            }
            vector.addElement(sb.toString());
        }
        // The reads below must follow the message layout exactly: price, limit strings, extra
        // strings, duration, then the optional list for quest goods of type 4 and subtype 79.
        final int int1 = this.readBuffer.getInt();
        final byte byte2 = this.readBuffer.getByte();
        final String[] array = new String[byte2];
        for (byte b3 = 0; b3 < byte2; ++b3) {
            array[b3] = this.readBuffer.getString();
        }
        vector.addElement("\u552e\u4ef7\uff1a");
        // For goods opened from a shop list (type 11), the shop's own price list replaces the
        // single price in the message; the int is still read so the buffer stays aligned.
        if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex] != null) {
            final int length = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex].length;
            if (length > 0) {
                final byte[] array2 = this.onSellGoodsPriceType[this.sendGoodsDetialMessageGoodsIndex];
                final int[] array3 = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex];
                for (int i = 0; i < length; ++i) {
                    vector.addElement(String.valueOf(new StringBuilder("$").append(array2[i]).append(",").toString()) + array3[i]);
                }
            }
        }
        else {
            vector.addElement("$0," + int1);
        }
        final byte byte3 = this.readBuffer.getByte();
        final String[] array4 = new String[byte3];
        for (int j = 0; j < byte3; ++j) {
            array4[j] = this.readBuffer.getString();
        }
        final int int2 = this.readBuffer.getInt();
        if (int2 > 0) {
            vector.addElement("\u6301\u7eed\u65f6\u95f4\uff1a" + Util.getBufTime(int2));
        }
        for (byte b4 = 0; b4 < byte3; ++b4) {
            vector.addElement(array4[b4]);
        }
        if (array.length > 0) {
            for (int k = 0; k < byte2; ++k) {
                vector.addElement("\u4f7f\u7528\u9650\u5236\u6761\u4ef6\uff1a" + array[k]);
            }
        }
        if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex] != null) {
            final int length2 = this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex].length;
            if (length2 > 0) {
                vector.addElement("\u8d2d\u4e70\u9650\u5236\u6761\u4ef6");
                for (int l = 0; l < length2; ++l) {
                    vector.addElement(this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex][l]);
                }
            }
        }
        if (this.questGoodsShowIntroType == 4 && this.questGoodsShowIntroSubType == 79) {
            final byte byte4 = this.readBuffer.getByte();
            if (byte4 > 0) {
                for (byte b5 = 0; b5 < byte4; ++b5) {
                    vector.addElement(this.readBuffer.getString());
                }
            }
        }
        // The line count is cast to byte, so it is assumed to stay below 128.
        final byte b6 = (byte)vector.size();
        final String[] array5 = new String[b6];
        for (byte b7 = 0; b7 < b6; ++b7) {
            array5[b7] = vector.elementAt(b7);
        }
        // One colour entry per intro line, header lines plus split description lines; index 1 is
        // the level line, red-flagged (1) when the user's grade is below the required level n, and
        // index 2 is the binding line.
        this.introStringColor = new byte[1][(split == null ? 1 : split.length) + b6];
        this.introStringColor[0][1] = ((this.user.grade >= n) ? (byte)0 : (byte)1);
        this.introStringColor[0][2] = 2;
        // Lines from index 4 on (price, duration, extra text, limits) share colour 2; the first
        // four lines keep the colours set above.
        if (b6 > 4) {
            for (int n2 = 4; n2 < b6; ++n2) {
                this.introStringColor[0][n2] = 2;
            }
        }
        this.goodsIntro = new String[1][];
        this.goodsIntro[0] = UtilString.concat(array5, split);
        this.screen.showIntro = true;
        this.showEquipmentIntroIndexMax = this.getShowEquipmentIntroIndex();
    }

    private RoleQuest getFunctioRoleQuest() {
        final RoleQuest roleQuest = new RoleQuest();
        roleQuest.type = this.readBuffer.getByte();
        roleQuest.id = this.readBuffer.getInt();
        roleQuest.starLevel = this.readBuffer.getByte();
        roleQuest.name = this.readBuffer.getString();
        roleQuest.intro = this.readBuffer.getString();
        // The level is read as an unsigned byte, so 0xC8 gives 200 and not -56.
        roleQuest.level = (short)(this.readBuffer.getByte() & 0xFF);
        // Bits 0-3 of this byte hold the quest state and bits 5, 6 and 7 are flags, so a state
        // never exceeds 15 even when flag bits are set.
        final byte byte1 = this.readBuffer.getByte();
        roleQuest.state = (byte)(byte1 & 0xF);
        roleQuest.typeTime = Util.isTrueOnBit(byte1, 7);
        roleQuest.normalType = Util.isTrueOnBit(byte1, 6);
        roleQuest.shareFlag = Util.isTrueOnBit(byte1, 5);
        if (roleQuest.typeTime) {
            // The server sends the time limit as a short and it is multiplied by 10 to get client
            // ticks, so 30 becomes 300 ticks; the start tick and wall time are kept so elapsed
            // time can be measured from here.
            roleQuest.typeTimeTotalTick = this.readBuffer.getShort() * 10;
            roleQuest.startTimeTick = GameWorld.tickCounter;
            roleQuest.startTime = Util.getTime();
        }
        final byte byte2 = this.readBuffer.getByte();
        if (byte2 > 0) {
            roleQuest.initFinishCondition(byte2);
            for (byte b = 0; b < byte2; ++b) {
                roleQuest.finishConditionName[b] = this.readBuffer.getString();
                roleQuest.finishedTotalNum[b] = this.readBuffer.getInt();
                roleQuest.allreadyFinishNum[b] = this.readBuffer.getInt();
                roleQuest.finishConditionDanwei[b] = this.readBuffer.getString();
                // A reported count above its total is clamped, so progress never shows more than
                // 100%, e.g. 7 of 5 is stored as 5 of 5.
                if (roleQuest.allreadyFinishNum[b] > roleQuest.finishedTotalNum[b]) {
                    roleQuest.allreadyFinishNum[b] = roleQuest.finishedTotalNum[b];
                }
            }
        }
        final byte byte3 = this.readBuffer.getByte();
        if (byte3 > 0) {
            roleQuest.npcId = new byte[byte3];
            roleQuest.npcName = new String[byte3];
            roleQuest.npcXY = new short[byte3][3];
            for (byte b2 = 0; b2 < byte3; ++b2) {
                roleQuest.npcId[b2] = b2;
                roleQuest.npcName[b2] = this.readBuffer.getString();
                roleQuest.npcXY[b2][0] = this.readBuffer.getShort();
                roleQuest.npcXY[b2][1] = this.readBuffer.getShort();
                roleQuest.npcXY[b2][2] = this.readBuffer.getShort();
            }
        }
        return roleQuest;
    }

    public static void getOneGoodIcon(final byte b, final short n) {
        getGoodsIcon(b, new short[] { n }, true);
    }

    public static void getOneGoodIcon(final short n) {
        // The type passed on is the thousands part of the ID, e.g. 3050 gives 3; getGoodsIcon
        // ignores it and works out the group itself.
        getOneGoodIcon((byte)(n / 1000), n);
    }

    public static Image getIconImgFromHash(final short n) {
        return (Image)GameWorld.iconHash.get(String.valueOf(n));
    }


	/**
	 * Parses the reward list of a quest from readBuffer and stores it both on this world
	 * (renWuJiangLiName, renWuJiangLiInt, wenAndWu) and on the quest. Fields are read in wire
	 * order, so every case must consume exactly the bytes the server sent for that type.
	 */
	private void getRewardData(RoleQuest quest) {
		byte wenCount = 0;
		byte wuCount = 0;
		byte listType = readBuffer.getByte();
		Vector name_V = new Vector();
		Vector int_V = new Vector();
		Vector wuPinName_V = new Vector();
		Vector wuPin_V = new Vector();
		Vector[] wupinType_V = null;
		// listType counts entries, not groups: list cases add len - 1 to t so that a group of len
		// items uses len slots of the count. Example: listType 4 with one type-6 group of 3 items
		// leaves one more entry to read.
		for (int t = 0; t < listType; t++) {
			byte type = readBuffer.getByte();
			switch (type) {
			case 1:// 经验
				int[] exp = new int[10];
				exp[0] = readBuffer.getShort();
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(exp);
				wenCount++;
				break;
			case 5:// 有高品质道具
			case 18:
				byte len = readBuffer.getByte();
				// An empty item group aborts the whole parse, so the quest's reward fields are
				// left unchanged.
				if (len <= 0) {
					return;
				}
				// Eight icon buckets indexed by goods type; a type of 8 or more would throw
				// ArrayIndexOutOfBoundsException.
				wupinType_V = new Vector[8];
				for (byte iconType = 0; iconType < wupinType_V.length; iconType++) {
					wupinType_V[iconType] = new Vector();
				}
				RoleGoods[] goods = new RoleGoods[len];
				for (byte i2 = 0; i2 < goods.length; i2++) {
					int[] wupin = new int[10];
					// Slot layout for item rows: 0 type, 1 id, 2 icon, 3 count, 4 color, 5 wire
					// byte, 6 bound, 7 use level, 8 job usable, 9 time limited.
					wupin[5] = readBuffer.getByte();// 获得道具的类型
					goods[i2] = functionReadRoleGoods(false);
					wupin[9] = (goods[i2].isLimitTime() ? 1 : 0);
					wupin[0] = goods[i2].getType();
					wupin[1] = goods[i2].getId();
					String goodsName = goods[i2].getName();
					wupin[2] = goods[i2].getIconId();
					wupin[4] = goods[i2].getColor(); // 颜色
					wupin[7] = goods[i2].getLimitUseLevel();
					wupin[8] = (goods[i2].isJobCanUse() ? 1 : 0);
					wupin[6] = (goods[i2].isBinded() ? 1 : 0);
					wupin[3] = goods[i2].getNum();
					// Color is kept only for type 0; every other goods type is shown with color 0.
					if (wupin[0] != 0) {
						wupin[4] = 0;
					}
					// Icon ids are stored as strings and parsed back to short below, so an icon id
					// outside the short range would throw NumberFormatException.
					wupinType_V[wupin[0]]
							.addElement(String.valueOf(wupin[2]));
					wuPinName_V.addElement(goodsName);
					wuPin_V.addElement(wupin);
					wuCount++;
				}
				t += len - 1;
				for (int iconType = 0; iconType < wupinType_V.length; iconType++) {
					int num = wupinType_V[iconType].size();
					if (num > 0) {
						short[] iconIDs = new short[num];
						for (int i2 = 0; i2 < iconIDs.length; i2++) {
							iconIDs[i2] = Short.parseShort((String) wupinType_V[iconType]
									.elementAt(i2));
						}
						// Icons are requested once per goods type with all ids of that type in one
						// call.
						getGoodsIcon((byte) iconType, iconIDs, true);
					}
				}
				break;
			case 6:// 限时经验
				len = readBuffer.getByte();
				if (len <= 0) {
					return;
				}
				for (byte i = 0; i < len; i++) {
					int[] exp_inc1 = new int[10];
					exp_inc1[5] = readBuffer.getByte();
					// Negative types mark non-item rows: -2 here, -1 for case 7.
					exp_inc1[0] = -2; // 限时经验
					exp_inc1[1] = readBuffer.getInt();
					wuPinName_V.addElement(readBuffer.getString());
					wuPin_V.addElement(exp_inc1);
					wuCount++;
				}
				t += len - 1;
				break;
			case 7:// 限时绑银
				len = readBuffer.getByte();
				if (len <= 0) {
					return;
				}
				for (byte i = 0; i < len; i++) {
					int[] exp_inc1 = new int[10];
					exp_inc1[5] = readBuffer.getByte();
					exp_inc1[0] =-1; // 限时绑银
					exp_inc1[1] = readBuffer.getInt();
					exp_inc1[3] = readBuffer.getByte();
					wuPinName_V.addElement(readBuffer.getString());
					// The short is read after the name string, so this order must match the wire
					// order.
					exp_inc1[2] = readBuffer.getShort();
					wuPin_V.addElement(exp_inc1);
					wuCount++;
				}
				t += len - 1;
				break;
			case 13:
				int[] tongQian = new int[10];
				tongQian[0] = readBuffer.getShort();// 铜钱
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(tongQian);
				wenCount++;
				break;
			case 8:// 任务名称
				renWuJiangLiTitle = readBuffer.getString();// 奖励消息
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(new int[10]);
				wenCount++;
				break;

			case 11:
				len = readBuffer.getByte();
				if (len > 0) {
					// one array is shared by all entries of this reward
					int[] mcId = new int[10];
					for (byte i = 0; i < len; i++) {
						String mcName = readBuffer.getString();
						mcId[0] = readBuffer.getInt();

						wuPinName_V.addElement(mcName);
						wuPin_V.addElement(mcId);
						// These entries go into the item list yet raise wenCount, not wuCount.
						wenCount++;
					}
					t += len - 1;
				}
				break;
				case 27:
					name_V.addElement(readBuffer.getString()); //积分提示
					int[] famer_jifen=new int[10];
					famer_jifen[0] = readBuffer.getInt(); //积分数
					int_V.addElement(famer_jifen);				
					// One reward adds two to wenCount, so wenCount can exceed the number of
					// entries in name_V.
					wenCount += 2;
					break;
				
			// Unknown types are assumed to carry one int; a type with a different layout would
			// desynchronise the rest of the read.
			default: // 政采物品，经验，铜钱
				int[] nTemp = new int[10];
				nTemp[0] = readBuffer.getInt();
				name_V.addElement(ClientConstants.getRewardString(type));
				int_V.addElement(nTemp);
				wenCount++;
				break;
			}

		}
		// Rows from name_V come first, then the item rows. t is a byte, so more than 127 rows
		// would overflow the index.
		int num = name_V.size() + wuPinName_V.size();
		renWuJiangLiName = new String[num];
		renWuJiangLiInt = new int[renWuJiangLiName.length][];
		wenAndWu = new byte[2];
		byte t = 0;
		for (int i = 0; i < name_V.size(); i++, t++) {
			renWuJiangLiName[t] = (String) name_V.elementAt(i);
			renWuJiangLiInt[t] = (int[]) (int[]) int_V.elementAt(i);
		}
		for (int i = 0; i < wuPinName_V.size(); i++, t++) {
			renWuJiangLiName[t] = (String) wuPinName_V.elementAt(i);
			renWuJiangLiInt[t] = (int[]) (int[]) wuPin_V.elementAt(i);
		}

		wenAndWu[0] = wenCount;
		wenAndWu[1] = wuCount;
		quest.renWuJiangLiInt = renWuJiangLiInt;
		quest.renWuJiangLiName = renWuJiangLiName;
		quest.wenAndWu = wenAndWu;

		// The pointer is sized by item rows from cases 5, 18, 6 and 7 only.
		screen.initMissonWupinPointer(wuCount);
	}

	/**
	 * Each row holds a byte type and a short id; a negative count throws
	 * NegativeArraySizeException.
	 */
	private short[][] getUpdateResourceDataList(IoBuffer readBuffer) {
		short count = readBuffer.getShort();
		short[][] dataList = new short[count][2];
		for (int i = 0; i < count; i++) {
			dataList[i][0] = readBuffer.getByte();
			dataList[i][1] = readBuffer.getShort();
		}
		return dataList;
	}

	private void initChatVector() {
		// Requires chatVector to hold at least 8 slots, and CHAT_VECTORSIZE to have 8 entries.
		for (byte i = 0; i < 8; i++) {
			chatVector[i] = new Vector(ClientConstants.CHAT_VECTORSIZE[i], 1);
		}
	}

	private void initGrupCD() {
		normalAttack.QUICK_SKILL_ID = -1;
		normalAttack.QUICK_SKILL_CDFINAL = normalAttack.QUICK_SKILL_CD = normalAttack.QUICK_SKILL_CDTIME = 2000;
	}

	private void initQuickUse() {
		for (byte i = 0; i < quickUse1.length; i++) {
			quickUse1[i] = new QuickAction();
		}
	}

	private void initScene() {
		// The old scene is released before the new one is loaded, and the name is set after
		// loading.
		scene.release();
		loadScene(sceneId);
		scene.name = sceneName;
		npcListInScene.removeAllElements();
	}

	private boolean isAlertedOfQuick(byte index) {
		// The mask keeps the low 16 bits so a negative short is tested as unsigned.
		return Util.isTrueOnBit(userQuickAlertFlog & 0xffff, index);
	}

	private boolean isSendChatMessageOk(byte chat_index) {
		// Channel 6 skips the resend delay when FormContr.operateType is 1.
		if (chat_index == 6 && FormContr.operateType == 1) {
			return true;
		}
		return Util.getTime() - chat_startTime[chat_index] >= ClientConstants.CHAT_REPEAT_TIME_LIMITS[chat_index];
	}

	// 1: the chosen sprite was clicked again, 0: pointer inside the sprite, -1: pointer outside
	private byte isSpriteClicked(GBaseSprite sprite) {
		int cur_choicedSpriteId = scene.choicedSpriteId;
		byte cur_choicedSpriteType = scene.choicedSpriteType;
		int width = sprite.boundX2 - sprite.boundX1;
		int height = sprite.boundY2 - sprite.boundY1;
		int x = sprite.boundX1 - scene.win_x;
		int y = sprite.boundY1 - scene.win_y;
		// Small sprites get a hit box of at least 35 by 35 centred on them. Example: width 21
		// gives dif 14, x moves left 7.
		if (width < 35) {
			int dif = 35 - width;
			x -= dif >> 1;
			width = 35;

		}
		if (height < 35) {
			int dif = 35 - height;
			y -= dif >> 1;
			height = 35;
		}
		if (PointerUtil.isPointerInArea(x, y, width, height)) {
			if (sprite.canSelect == 1) {
				scene.choicedSpriteId = sprite.intId;
				scene.choicedSpriteType = sprite.type;
				// Only a second click on the already chosen sprite returns 1; the first click just
				// selects it.
				if (cur_choicedSpriteId == scene.choicedSpriteId
						&& cur_choicedSpriteType == scene.choicedSpriteType) {
					if (sprite.canHit == 1) {
						comeOnAttack = true;
					}
					return 1;
				}
			}
			return 0;
		}
		return -1;
	}

	/**
	 * A match is removed only when remove is true; nothing is ever added. Returns whether the entry
	 * existed.
	 */
	private boolean modifyStaticResList(byte type, short id,
			boolean remove) {
		short[] data;
		for (byte i = 0; i < staticResList.size(); i++) {
			data = (short[]) staticResList.elementAt(i);
			if (data[0] == type && data[1] == id) {
				if (remove) {
					staticResList.removeElementAt(i);
				}
				return true;
			}
		}
		return false;
	}

	private void onPointerMovePlayer() {
		user.clearGuaJi();
		autoAttack = false;
		comeOnAttack = false;
		 clearSkillLead();
		 // Gathering is cancelled only while its cooldown is still running.
		 if (caiJiCDTime < caiJiFinalCD) {
		 clearCaiJi();
		 }

		// Any automatic movement is stopped, and the server is told the position, before the new
		// path is set.
		if (user.controlType != 0) {
			if (user.bubble != null) {
				user.bubble.close();
			}
			user.controlType = 0;
			user.leftStep = 0;
			user.DestPos.removeAllElements();
			sendSpriteMoveMessage(user);
		}

		byte tarWinGridX_temp = (byte) scene
				.sceneX2GridX(PointerUtil.releaseX);
		byte tarWinGridY_temp = (byte) scene
				.sceneY2GridY(PointerUtil.releaseY);
		// tarWinGridX holds a window-relative grid cell but is compared with an absolute one; a
		// path is searched only when they differ.
		if (tarWinGridX != scene.win_gx + tarWinGridX_temp
				|| tarWinGridY != scene.win_gy + tarWinGridY_temp) {
			tarWinGridX = tarWinGridX_temp;
			tarWinGridY = tarWinGridY_temp;
			tarWinX = scene.gridX2SceneX(tarWinGridX) + scene.win_x;
			tarWinY = scene.gridY2SceneY(tarWinGridY) + scene.win_y;

			// A* runs in window-relative byte grid coordinates, so the offsets must fit in a byte.
			byte src_X = (byte) (user.gridX
					- scene.win_gx);
			byte src_Y = (byte) (user.gridY
					- scene.win_gy);
			user.setPath(CompactAStar.findPath(src_X, src_Y, tarWinGridX,
					tarWinGridY, scene), scene.win_x, scene.win_y);

		}

	}

	private void processACKMessage() {
		byte ack = readBuffer.getByte();
		// Low nibble holds the move start time and the high nibble the time state. Example: 0x25
		// gives 5 and state 2. The shift is signed, so a high bit set makes the state negative.
		MoveStartTime = (byte) (ack & 0xf);
		GDataManager.TimeState = (byte) (ack >> 4);
		if (GDataManager.TimeState == 2 || GDataManager.TimeState == 3) {
			screen.NowTime = Util.getTime();
		}
		sendACKMessage();
	}

	private void processACTIVITY_CALENDAR_INFO_MESSAGE() {
		setLoadingState(NOLOADING);
		screen.tagStr = new TagString(readBuffer.getString(), 0xd8b776, (short) 330);

		byte len = readBuffer.getByte();
		// When len is 0 the previous navigation arrays are kept.
		if (len > 0) {
			navigateSceneId = new short[len];
			navigateNpcId = new int[len];
			navigateNpcName = new String[len];

			for (int t = 0; t < len; t++) {
				navigateSceneId[t] = readBuffer.getShort();
				navigateNpcId[t] = readBuffer.getInt();
				navigateNpcName[t] = readBuffer.getString();
			}
		}
		screen.viewStateOfDialog = 1;
	}

	private void processALERT_MESSAGE() {
		setLoadingState(NOLOADING);
		String msg = readBuffer.getString();
		alertManager.addNomalAlert(msg, 221);
	}

	private void processAcceptMissionMessage() {
		setLoadingState(LOADINGBACK);
		// Status 0 carries the quest; any other status carries only a message.
		if (readBuffer.getByte() == 0) {
			RoleQuest quest = getFunctioRoleQuest();
			roleQuestList.addRoleQuest(quest);

			((RoleQuest) roleQuestListBack.questList
					.get(String.valueOf(quest.id))).state = quest.state;
			alertManager.addMsg("你已经领取了" + quest.name + "任务");
			rushMinLimitedTaskTime();
			if (guideManager != null) {
				guideManager.setQuestName(quest.name);
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}

	}

	private void processAddFriendCueMessage() {
		name = readBuffer.getString();
		alertManager.addNomalAlert(name + "已加你为好友，是否加" + name
				+ "为好友？", 491);
	}

	private void processAddOrDelSkill() {
		byte type = readBuffer.getByte();
		byte num = readBuffer.getByte();
		// Type 1 adds skills. Any other type removes the listed ids, unequips them, and clears
		// skill shortcuts that point at them.
		if (type == 1) {
			for (byte i = 0; i < num; i++) {
				RoleSkill skill = new RoleSkill();
				skill.init(readBuffer);

				putRoleSkill(skill);
			}
		} else {
			short skillId;
			String skillIdS;
			RoleSkill onSkill;
			for (byte i = 0; i < num; i++) {
				skillId = readBuffer.getShort();
				skillIdS = String.valueOf(skillId);
				onSkill = user.getOnSkill(skillIdS);
				if (onSkill != null) {
					if (onSkill.actionType == 0) {
						pack.delSkill(skillId);
					}
					user.onSkillList.remove(skillIdS);
				}
				for (byte index = 0; index < quickUse1.length; index++) {
					if (testQuickAction(quickUse1[index]) == 0
							&& quickUse1[index].type == 0
							&& skillId == quickUse1[index].QUICK_SKILL_ID) {
						quickUse1[index].type = -1;
					}
				}

			}
		}

	}

	private void processAfterFight() {
		long exp = readBuffer.getLong();
		// The gain is shown as the difference before the new total is stored, so these two calls
		// must stay in this order.
		user.setExpUp(exp - user.getExp(), (byte) 0, user.mapX, user.mapY);
		user.setExp(exp);
	}

	private void processAuctionBidListMessage() {
		setLoadingState(LOADINGBACK);

		pageOfAuctionGoodsList = readBuffer.getByte();
		// Moves the focus back onto the last page when it lies past the page count.
		if (pageOfAuctionGoodsList >= 1 && GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();

		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (byte i = 0; i < sizeInCurrentPageOfAuction; i++) {
				// Leading byte is skipped for each row.
				readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionBidMessage() {
		setLoadingState(LOADINGBACK);
		byte msg = readBuffer.getByte();
		String goodsName = readBuffer.getString();
		if (msg == 1) {
			user.money = readBuffer.getLong();
			alertManager.addMsg("竞标" + goodsName + "成功。如果您的竞标被超过或购买成功都会收到邮件及附件。");
			screen.viewStateOfDialog = 0;
			sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
		} else if (msg == -1) {
			alertManager.addMsg("抱歉，不能竞标自己竞标过的物品！");
		} else if (msg == -2) {
			alertManager.addMsg("抱歉，不能竞标自己拍卖的物品！");
		} else if (msg == -3) {
			alertManager.addMsg("金钱不足！");
		} else {
			alertManager.addMsg("抱歉，该物品已经被购买或撤销。");
		}
	}

	private void processAuctionBuyMessage() {
		setLoadingState(LOADINGBACK);
		byte operateResult = readBuffer.getByte();
		if (operateResult == 1) {
			byte success = readBuffer.getByte();
			if (success == 1) {
				String goodsName = readBuffer.getString();
				alertManager.addMsg("一口价" + goodsName
						+ "成功。请在飞鸽传书中查询邮件及附件。");
				screen.viewStateOfDialog = 0;
				sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
			} else {
				// On failure one status byte is skipped; money and gold are read in both cases.
				readBuffer.getByte();
			}
			user.money = readBuffer.getLong();
			user.unbindGoldCoin = readBuffer.getInt();

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processAuctionGetGoodsPriceMessage() {
		setLoadingState(LOADINGBACK);
		String auctionMoney = Util.getMoney(readBuffer.getInt());
		// Requires str_AuctionPriceInf to hold at least 7 entries.
		String str = "拍卖该物品" + str_AuctionPriceInf[6] + "需要手续费" + auctionMoney
				+ "是否继续？";
		alertManager.addNomalAlert(str, 232, 1);
	}

	private void processAuctionGoodsCheckMessage() {
		setLoadingState(LOADINGBACK);

		// A cost of -1 marks the goods as not buyable; the prices are reset first so a refusal
		// does not leave stale values.
		costOfAuction = -1;
		bitMoney = 0;
		beatMonty = 0;
		byte canBuy = readBuffer.getByte();
		if (canBuy == 1) {
			costOfAuction = readBuffer.getInt();
			bitMoney = readBuffer.getInt();
			beatMonty = readBuffer.getInt();
		}
	}
    


	private void processAuctionGoodsListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		// A size of 0 leaves the arrays from the previous page in place. The view still holds the
		// old entries and only sizeInCurrentPageOfAuction says they are stale.
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			// All fields of one entry are read in wire order before the next entry starts.
			// Reordering these reads shifts every field after them.
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				// A leading byte per entry is read and discarded. It must still be consumed so
				// that the goods record that follows is read from the right offset.
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionPageListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		// Unlike the other list handlers, the clamped page is kept in a local and written back
		// only after the goods are read. An empty page can then re-request that page without
		// moving the dialog focus first.
		byte oldPage = GameScreen.focusOfDialog;
		// The server sends the page count. If the focused page index is past the last page, it is
		// clamped to the last valid index. For example, a count of 3 with focus 5 gives page 2. A
		// count of 0 leaves the focus unchanged.
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			oldPage = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		} else {
			// empty page: request the last valid page instead
			if (GameScreen.focusOfDialog != 0 && oldPage >= 0) {
				this.sendAuctionPageGoodsListMessage(oldPage);
				return;
			}
		}
		GameScreen.focusOfDialog = oldPage;
	}

	private void processAuctionSaleListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionSaleMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		String tips;
		if (result == 1) {
			tips = "\u5546\u54c1\u63d0\u4ea4\u6210\u529f\uff01\u7269\u54c1\u552e\u51fa\u6216\u5230\u671f\u60a8\u4f1a\u6536\u5230\u90ae\u4ef6\u53ca\u9644\u4ef6\u3002";
			screen.getUI_MoneyBox(10).money = user.money;
		} else {
			if (result == 101) {
				tips = readBuffer.getString();
			} else {
				tips = "\u62b1\u6b49\uff0c\u5546\u54c1\u63d0\u4ea4\u5931\u8d25\uff01";
			}
		}
		alertManager.addMsg(tips);
	}

	private void processAuctionTakeOutListMessage() {
		setLoadingState(LOADINGBACK);
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			// Take-out entries carry one more trailing byte, the sale type, which the other
			// auction lists do not have.
			saleTypeOfAuction = new byte[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
				saleTypeOfAuction[index] = readBuffer.getByte();
			}
		}
	}

	private void processAuctionTakeOutMessgae() {
		setLoadingState(GameWorld.LOADINGBACK);
		// The goods name and count are present only when both the page size is nonzero and the
		// inner flag is 1. The money and coin fields follow whenever the outer flag is 1.
		if (readBuffer.getByte() == 1) {
			sizeInCurrentPageOfAuction = readBuffer.getByte();
			if (sizeInCurrentPageOfAuction != 0) {
				if (readBuffer.getByte() == 1) {
					String name = readBuffer.getString();
					short num = readBuffer.getShort();
					// This byte is not used but must be read to reach the money field.
					readBuffer.getByte();
					String tips = name + "\u5df2\u7ecf\u6210\u529f\u9886\u53d6\u3002\u6570\u91cf\uff1a"
							+ num + "\u3002";
					alertManager.addNomalAlert(tips, 237, 1);
				}
			}
			user.money = readBuffer.getLong();
			user.unbindGoldCoin = readBuffer.getInt();
		} else {
			String msg = "抱歉，您的包裹已满，请先整理自己的包裹。";
			alertManager.addMsg(msg);
		}
	}

	private void processAuctionUnsaleMessage() {
		setLoadingState(GameWorld.NOLOADING);
		String tips;
		// The name is read whether or not the cancel succeeded, because both alert texts include
		// it.
		boolean isCorrect = readBuffer.getByte() == 1;
		name = readBuffer.getString();
		if (isCorrect) {
			tips = "\u64a4\u9500\u62cd\u5356" + name
					+ "\u6210\u529f\u3002\u8bf7\u6536\u53d6\u90ae\u4ef6\u53ca\u9644\u4ef6\u3002";
			alertManager.addMsg(tips);
			screen.viewStateOfDialog = 0;
			// After a successful cancel, the sale list is requested again from page 0 so the
			// cancelled entry disappears.
			this.sendAuctionSaleListMessage((byte) 0);
		} else {
			tips = "\u60a8\u6240\u62cd\u5356\u7684" + name
					+ "\u5df2\u88ab\u7ade\u6807\uff0c\u4e0d\u80fd\u64a4\u9500\u3002";
			alertManager.addMsg(tips);
		}
	}

	private void processBattleFieldInfoMessage() {
		// When the flag is false, a server message is shown and no type or table follows.
		if (readBuffer.getBoolean() == false) {
			alertManager.addMsg(readBuffer.getString());
			setLoadingState(GameWorld.NOLOADING);
			return;
		}
		battleFieldInfoType = readBuffer.getByte();
		// Types 0, 2, 4, 5 and 6 all read three titles and then a row count with three strings per
		// row. Only 2, 4, 5 and 6 add a trailing text. Types 1 and 3 carry no body.
		switch (battleFieldInfoType) {
		case 0:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row = readBuffer.getByte();
			bfInfoLists = new String[row][3];
			for (byte i = 0; i < row; i++) {
				for (byte j = 0; j < 3; j++) {
					bfInfoLists[i][j] = readBuffer.getString();
				}
			}
			break;
		case 1:
			setLoadingState(GameWorld.NOLOADING);
			break;
		case 2:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row2 = readBuffer.getByte();
			bfInfoLists = new String[row2][3];
			for (byte i = 0; i < row2; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 3:
			setLoadingState(GameWorld.NOLOADING);
			break;
		case 4:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row21 = readBuffer.getByte();
			bfInfoLists = new String[row21][3];
			for (byte i = 0; i < row21; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 5:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row22 = readBuffer.getByte();
			bfInfoLists = new String[row22][3];
			for (byte i = 0; i < row22; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 6:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row23 = readBuffer.getByte();
			bfInfoLists = new String[row23][3];
			for (byte i = 0; i < row23; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		}
	}

	private void processBlackListMessage() {
		try {
			setLoadingState(GameWorld.LOADINGBACK);
			// The list is cleared before the rows are read, so the received black list replaces
			// the old contents instead of adding to them.
			this.clearFriendList();
			linesOfScreenInFriendList = readBuffer.getByte();
			if (linesOfScreenInFriendList > 0) {
				for (byte i = 0; i < linesOfScreenInFriendList; i++) {
					Friend teamer = new Friend();
					teamer.id = readBuffer.getInt();
					teamer.name = readBuffer.getString();
					teamer.relation = readBuffer.getByte();
					teamer.online = readBuffer.getByte();
					friendsList.addElement(teamer);
				}
			}
			// The page count is rows / 10 + 1, so 10 rows give 2 pages and 0 rows give 1.
			screen.pageNum = (byte) ((linesOfScreenInFriendList / 10) + 1);
			// With no UI open, only the data model is refreshed. The list widget is rebuilt on the
			// next open.
			if (screen.ui == null) {
				return;
			}
			UI_List ui = (UI_List) ((UI_List) screen.ui
					.getUI((byte) 1));
			ui.clearAction();
			for (int i = 0; i < friendsList.size(); i++) {
				ListItem itemInfo[] = new ListItem[ui.getColumn()];
				Friend teamer = (Friend) friendsList.elementAt(i);
				for (int index = 0; index < ui.getColumn(); index++) {
					itemInfo[index] = new ListItem(ui);
					itemInfo[index]
							.Init(
									null,
									new int[] { teamer.online == 1 ? 0xffffff
											: 0x888888 },
									new String[] { index == 0 ? teamer.name
											: "屏蔽" }, null, -1, -1, null,
									index != 0);
				}
				ui.addChoice(itemInfo);
			}
		} catch (Exception e) {
		}
	}

	private void processBigTeamMessage() {
		isBigTeam = readBuffer.getBoolean();
	}

	private void processCHANGE_OUTFIT_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte isOK = readBuffer.getByte();
		if (isOK == 1) {
			byte type = readBuffer.getByte();
			byte posToLocate = readBuffer.getByte();
			byte oldPos = readBuffer.getByte();
			if (type == 0
					|| type == 3) {
				boolean isBinded = readBuffer.getBoolean();
				// Position 4 is treated as the weapon slot. Equipping there updates the weapon and
				// copies the item's icon into the quick-use icon table if it is loaded.
				if (posToLocate == 4) {
					user.setWeapon(readBuffer.getByte());
					String qid = String.valueOf(pack.outFitBagBlock[changeGoodsPos]
							.getIconId());
					if (!quickIconH.containsKey(qid)) {
						Image img = (Image) iconHash.get(qid);
						if (img != null) {
							quickIconH.put(qid, img);
						}
					}
				}
				// The item is taken before it is removed from the pack slot, because the removal
				// clears pack.outFitBagBlock[changeGoodsPos].
				RoleOutfit tempOutFit = pack.outFitBagBlock[changeGoodsPos];
				changeUserOutfitInUI(tempOutFit, posToLocate);
				pack.delGoodsFromPack((byte) 0, changeGoodsPos);
				// An oldPos of -1 means the slot was empty. Otherwise the item previously worn
				// goes back into the pack at oldPos, and this must happen before setRoleOutfit
				// overwrites outFitOn.
				if (oldPos != (byte) -1) {
					pack.outFitBagBlock[oldPos] = user.outFitOn[posToLocate];
					pack.currrentOutfitNum++;
				}
				user.setRoleOutfit(posToLocate, tempOutFit);
				tempOutFit.setBinded(isBinded);
			} else if (type == 1) {
				if (changeGoodsPos == 4) {
					user.setWeapon((byte) -1);
					String qid = String.valueOf(user.outFitOn[changeGoodsPos]
							.getIconId());
					if (quickIconH.containsKey(qid)) {
						quickIconH.remove(qid);
					}
				}
				// When unequipping, the worn item is moved to the pack before the slot is cleared.
				// Otherwise the reference would be lost.
				RoleOutfit tempOutFit = user.outFitOn[posToLocate];
				pack.addGoods(tempOutFit, oldPos);
				user.setRoleOutfit(posToLocate, null);
				changeUserOutfitInUI(null, posToLocate);
				user.outfitSEState[posToLocate].removeAllElements();
			}
			// Sprite properties are re-read only on success. The failure codes carry no further
			// data.
			this.readSpriteUpdateProperty(user, 3);
		} else if (isOK == -1) {
			String msg = "没有该装备";
			alertManager.addMsg(msg);
		} else if (isOK == -2) {
			String msg = "背包已满";
			alertManager.addMsg(msg);
		} else if (isOK == -3) {
			String msg = "不可装备";
			alertManager.addMsg(msg);
		} else if (isOK == -4) {
			String msg = "已装备";
			alertManager.addMsg(msg);
		}
	}

	private void processCaiJiMessage() {
		byte state = readBuffer.getByte();
		if (state != 1) {
			this.clearCaiJi();
		}
	}

	private void processChangeCollectionSpriteState() {
		readBuffer.getByte();
		int spriteId = readBuffer.getInt();
		byte relationState = readBuffer.getByte();
		byte canSelect = readBuffer.getByte();
		byte canCaiJi = readBuffer.getByte(); 
		GCollection sprite = (GCollection) scene.getSpriteFromHash(spriteId,
				(byte) 9);
		if (sprite != null) {
			sprite.relationState = relationState;
			sprite.canSelect = canSelect;
			// A positive value adds the gatherable effect. Zero or less clears all special effects
			// on the sprite.
			if (canCaiJi > 0) {  
				sprite.addSpecialEffect(Defaults.commonEffectId, 
						6, sprite.getNowActionTransferFlag((byte) 0),
						2, 0);
			} else {
				sprite.cleanSpecialEffect();
			}
			sprite.canCaiJi = canCaiJi;
		}
	}

	private void processChangeNpcFlag() {
		byte count = readBuffer.getByte(); 
		for (byte i = 0; i < count; i++) {
			int npcId = readBuffer.getInt();
			byte[] mapFunctionTypeState = this.ReadNpcFlagFuction();
			this.setNPCFunctionFlag(npcId, mapFunctionTypeState);
		}
	}

	private void processChangePropMessage() {
		byte count = readBuffer.getByte();
		byte type;
		short num;
		for (byte i = 0; i < count; i++) {
			type = readBuffer.getByte();
			num = readBuffer.getShort();
			String tips = String.valueOf(type) + String.valueOf(num);
		}
	}

	private void processChangeQuality() {
		setLoadingState(GameWorld.LOADINGBACK);
		GameScreen.screenQuilityIndex = readBuffer.getByte();
		// The index is checked only against the upper bound before it is used to pick the message
		// text.
		if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_NUM) { 
			this.alertManager.addMsg(QualityView[GameScreen.screenQuilityIndex]);
		}
	}

	private void processChangeQuickUseMessage() {
		byte isSuccess = readBuffer.getByte();
		if (isSuccess == 0) {
			this.setLoadingState(GameWorld.NOLOADING);
			byte size = readBuffer.getByte();
			for (byte i = 0; i < size; i++) {
				byte index = readBuffer.getByte();
				// The index from the server selects the slot in a 21-entry array. Any other value
				// throws.
				quickUse1[index] = readRoleQuickAction(false, index);
			}
			functionGetQuickUseIcon(false);
		}
		// The previous screen state is restored and the alert is shown even when isSuccess is
		// nonzero.
		this.setState(this.screen.PreState);
		alertManager.addMsg("提交成功");

	}

	private void processChangeSpriteState() {
		byte state = readBuffer.getByte();
		user.setSpriteState(state);
		if (state == 0) { 
			this.addUpString("你已经脱离战斗");
		} else if (state == 1) {
			this.addUpString("你已经进入战斗");
			resetAlertFlag();
			// Entering combat cancels gathering only when the current action id is 16.
			if (16 == user.actionId) {
				clearCaiJi();
			}
			this.clearGuaJiByCilent();
		}
	}


	private void processChatMessage() {
		// The first byte packs two fields: high nibble is the time display mode, low nibble is the
		// chat type; e.g. 0x27 gives mode 2 and type 7.
		byte typeChat = this.readBuffer.getByte();	// 8位(4位TimeStateInChat+4位chatType)
		// The time display mode is taken only from the first message while it is still 0; later
		// messages never change it.
		if (ChatMessage.TimeStateInChat == 0) {	// 聊天时间显示模式
			ChatMessage.TimeStateInChat = (byte) ((typeChat & 0x0F0) >> 4);
		}
		if (ChatMessage.TimeStateInChat == 2 || ChatMessage.TimeStateInChat == 3) {
			ChatMessage.ChatTime = Util.getTime();	// 当前时间
		}

		// From here typeChat holds only the chat type (0..15), which is also used to index
		// chatNewMessageFlag.
		typeChat &= 0x0F;
		byte scrollType = -1;
		byte specialType = -1;
		// Only type 7 carries the two extra scroll and special bytes, so reading them for any
		// other type would shift every later field.
		if (typeChat == 7) {
			scrollType = this.readBuffer.getByte();
			specialType = this.readBuffer.getByte();
		}

		// This byte is read and discarded; it must still be consumed to keep the stream aligned.
		this.readBuffer.getByte();
		// The new-message flag is set only for type 1 arriving while screen state 21 shows a
		// different chat type.
		if (this.chatTypeOnChatView != typeChat && this.gameScreenState == 21 && typeChat == 1) {
			this.chatNewMessageFlag[typeChat] = true;
		}
		int id = this.readBuffer.getInt();

		this.recvChatMessage = new ChatMessage();
		this.recvChatMessage.type = typeChat;
		this.recvChatMessage.spriteId = id;
		this.recvChatMessage.isGM = this.readBuffer.getBoolean();
		this.recvChatMessage.name = this.readBuffer.getString();
		String message = this.readBuffer.getString();
		message = this.replaceRoleName(message);
		this.recvChatMessage.goodsSize = this.readBuffer.getByte();
		this.recvChatMessage.posSize = this.readBuffer.getByte();
		// HString and color hold one slot per goods item, then one per position, then one for the
		// sender name; e.g. 2 goods, 1 position and a name give 4 slots.
		int typeSize = this.recvChatMessage.goodsSize + this.recvChatMessage.posSize;
		if (!UtilString.empty(this.recvChatMessage.name)) {
			typeSize++;
		}
		this.recvChatMessage.initHString(typeSize);
		this.recvChatMessage.initGoods(this.recvChatMessage.goodsSize);

		int i = 0;
		// Each goods entry is an int id, a skipped byte, then the goods record itself; slot i of
		// HString and color belongs to goods i.
		while (i < this.recvChatMessage.goodsSize) {
			this.recvChatMessage.goodsId[i] = this.readBuffer.getInt();
			this.readBuffer.getByte();
			this.recvChatMessage.goods[i] = this.functionReadRoleGoods(true);
			this.recvChatMessage.HString[i] = this.recvChatMessage.goods[i]
					.getName();
			this.recvChatMessage.color[i] = ClientConstants.QUALITYCOLOR[(this.recvChatMessage.goods[i]
					.getColor())];

			// The byte cast keeps i in byte range, matching the byte-sized goodsSize.
			i = (byte) (i + 1);
		}
		// Only one position block is read even if posSize is above 1; its label goes in the slot
		// right after the goods.
		if (this.recvChatMessage.posSize > 0) {
			this.recvChatMessage.sceneId = this.readBuffer.getShort();
			this.recvChatMessage.gx = this.readBuffer.getInt();
			this.recvChatMessage.gy = this.readBuffer.getInt();
			String posName = this.readBuffer.getString();
			// A null position name leaves that slot unset.
			if (posName != null) {
				this.recvChatMessage.HString[this.recvChatMessage.goodsSize] = posName;
				this.recvChatMessage.color[this.recvChatMessage.goodsSize] = ChatMessage.COLOR_POS;
			}
		}
		if (!UtilString.empty(this.recvChatMessage.name)) {
			// The name slot is last, after goods and position slots, and shows the name followed
			// by a colon.
			this.recvChatMessage.HString[(this.recvChatMessage.goodsSize + this.recvChatMessage.posSize)] = (this.recvChatMessage.name + ":");
			this.recvChatMessage.color[(this.recvChatMessage.goodsSize + this.recvChatMessage.posSize)] = 65466;
		}
		// The text color comes after all goods and position data in the stream, so this read must
		// stay after them.
		this.recvChatMessage.stringColor = this.readBuffer.getInt();

		this.recvChatMessage.initMessage(message);
		if (typeChat == 7) {
			this.recvChatMessage.scrollType = scrollType;
			this.recvChatMessage.specialType = specialType;
		}
		// Every message is stored both under its own type and under type 0, so type 0 collects all
		// chat.
		processChatMessageTo(typeChat, this.recvChatMessage);
		processChatMessageTo((byte) 0, this.recvChatMessage);
		// In chat type 5, text containing a dance command makes the sending sprite play the dance
		// action if it is in the scene.
		if (5 == typeChat
				&& (message.indexOf("/跳舞") != -1 || message.indexOf("/tw") != -1)) {
			GSprite sprite = (GSprite) this.scene.getSpriteFromHash(this.recvChatMessage.spriteId,
					this.recvChatMessage.spriteType);
			if (sprite != null) {
				sprite.setActType((byte) 3);
				sprite.setAction((byte) 5, (byte) 2);
			}
		}
		// Viewing the private chat list on screen 21 clears the private-message marker; otherwise
		// a type 1 message from someone other than the user sets it.
		if ((this.chatTypeOnChatView == 1) && (this.gameScreenState == 21)) {
			this.PRIVATE_CHAT_NEW_has = false;
		} else if ((typeChat == 1)
				&& (this.recvChatMessage.spriteId != this.user.intId)) {
			this.PRIVATE_CHAT_NEW_has = true;
		}
	}

	private void processCollectionViewMessage() {
	}

	private void processCommAlertMessage() {
		// A leading true flag ends the loading state before the alert is built.
		if (this.readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		String text = this.readBuffer.getString();
		CommAlert commalert = new CommAlert(text, this);
		commalert.loadState = this.readBuffer.getByte();
		String left = this.readBuffer.getString();
		// Empty button labels are stored as null so the button is treated as absent.
		commalert.left = (UtilString.empty(left) ? null : left);
		String right = this.readBuffer.getString();
		commalert.right = (UtilString.empty(right) ? null : right);
		commalert.cmd = this.readBuffer.getShort();
		commalert.cmdlist = readCommCmdList();
		commalert.timeOn = this.readBuffer.getInt();

		this.commAlertV.addElement(commalert);
	}

	private void processCommFormMessage() {
		if (this.readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		String text = this.readBuffer.getString();
		// The form reads its own fields from readBuffer, so timeOn must be read after the
		// constructor returns.
		commForm form = new commForm(text, this.readBuffer, this);
		form.timeOn = this.readBuffer.getInt();
		this.commFormV.addElement(form);
	}

	private void processCommGoodsDetailMessage() {
		if (this.readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		byte type = this.readBuffer.getByte();
		// Type 0 is equipment, with its own field order; any other type is a material whose icon
		// and one-row intro color are built here.
		if (type == 0) {
			this.questGoodsShowIntroName = this.readBuffer.getString();
			this.questGoodsShowIntroIconId = this.readBuffer.getShort();
			this.questGoodsShowIntroColor = this.readBuffer.getByte();
			this.questGoodsShowlimitLevel = this.readBuffer.getShort();
			this.questGoodsShowBind = this.readBuffer.getBoolean();
			readOutFitDetail((byte) 0);
		} else {
			String name = this.readBuffer.getString();
			short iconId = this.readBuffer.getShort();
			boolean isBind = this.readBuffer.getBoolean();
			short color = this.readBuffer.getShort();
			getOneGoodIcon(type, color);
			founctionRoleMaterialDescMessage(name, iconId, isBind);
			// introColor becomes a 1x2 table: the item color and 0.
			this.introColor = ((int[][]) (int[][]) Array.newInstance(Integer.TYPE, new int[] { 1, 2 }));
			this.introColor[0][0] = color;
			this.introColor[0][1] = 0;
		}
		this.commGoodsDetail = true;
	}

	private void processCommListMessage() {
		if (this.readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		CommList comm = new CommList(this);
		comm.init(this.readBuffer);
		comm.cmdlist = readCommCmdList();
		comm.timeOn = this.readBuffer.getInt();
		this.commListV.addElement(comm);
	}

	private void processCommSkillDetailMessage() {
		if (this.readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		byte subType = this.readBuffer.getByte();
		this.questGoodsShowIntroIconId = this.readBuffer.getShort();
		// Icon type 5 is requested for the skill icon id just read.
		getGoodsIcon((byte) 5, new short[] { (short)this.questGoodsShowIntroIconId }, true);

		byte use = this.readBuffer.getByte();
		// The detail list is cleared first so lines from a previous skill are not kept.
		removeSkillDetial();
		addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[0]);
		addSkillDetial("当前等级:" + this.readBuffer.getShort(),
				Defaults.IntroColor[4]);
		addSkillDetial("总等级：" + this.readBuffer.getShort(),
				Defaults.IntroColor[4]);

		short needGrade = this.readBuffer.getShort();
		// Grade below the requirement shows the line in IntroColor[1] instead of IntroColor[0].
		if (this.user.grade < needGrade) {
			addSkillDetial("需要等级:" + needGrade, Defaults.IntroColor[1]);
		} else {
			addSkillDetial("需要等级：" + needGrade, Defaults.IntroColor[0]);
		}
		if (use > 0) {
			// Each requirement is an int color followed by the text; the color comes first on the
			// wire.
			for (int i = 0; i < use; i++, i = (byte) i) {
				int color = this.readBuffer.getInt();
				addSkillDetial("需要：" + this.readBuffer.getString(), color);
			}
		}
		use = this.readBuffer.getByte();
		if (use > 0) {
			byte[] weapon = new byte[use];
			String weapons = "";
			for (int i = 0; i < use; i++, i = (byte) i) {
				weapon[i] = this.readBuffer.getByte();
				// Weapon type bytes index WEAPONTYPE_NAMES, so they must be non-negative and in
				// range.
				weapons = weapons + " "
						+ ClientConstants.WEAPONTYPE_NAMES[weapon[i]];
			}
			addSkillDetial("需要武器：" + weapons, Defaults.IntroColor[0]);
		}

		int[] arr = new int[4];
		// The range byte is read unsigned: a raw -56 becomes 200.
		arr[0] = this.readBuffer.getByte();
		if (arr[0] < 0) {
			arr[0] += 256;
		}
		arr[1] = this.readBuffer.getByte();
		// Cooldown arrives in tenths of a second; e.g. 35 becomes 3 after integer division.
		arr[2] = this.readBuffer.getShort() / 10;
		short powerSkill = this.readBuffer.getShort();
		short hpSkill = this.readBuffer.getShort();
		String costdes = "";
		// Power cost takes priority; health cost is shown only when the power cost is 0 or less.
		if (powerSkill > 0) {
			costdes = powerSkill + "内力值";
		} else if (hpSkill > 0) {
			costdes = hpSkill + "生命";
		}
		// Subtype 0 is an active skill with cost, range, cast time and cooldown lines; anything
		// else is shown as passive.
		if (subType == 0) {
			if ((!costdes.equals("")) && (arr[0] > 0)) {
				addSkillDetial(costdes + "          " + arr[0] + "尺",
						Defaults.IntroColor[0]);
			} else if (!UtilString.empty(costdes)) {
				addSkillDetial(costdes, Defaults.IntroColor[0]);
			} else if (arr[0] > 0) {
				addSkillDetial(arr[0] + "尺", Defaults.IntroColor[0]);
			}
			// A cast time of 0 or less is shown as instant.
			costdes = arr[1] > 0 ? UtilString.getFloatString(arr[1], 1) + "秒吟唱"
					: "瞬发";
			costdes = costdes
					+ (arr[2] > 0 ? "          " + arr[2] + "秒冷却" : "");
			addSkillDetial(costdes, Defaults.IntroColor[0]);
		} else {
			addSkillDetial("被动技能", Defaults.IntroColor[2]);
		}
		byte count = this.readBuffer.getByte();
		if (count > 0) {
			addSkillDetial("技能效果：", Defaults.IntroColor[0]);
			for (int i = 0; i < count; i++) {
				String des = this.readBuffer.getString();
				addSkillDetial(des, Defaults.IntroColor[3]);
			}
		}
		byte nextGrade = this.readBuffer.getByte();
		// A negative next grade means no next level follows and the next-level block is absent
		// from the stream.
		if (nextGrade >= 0) {
			addSkillDetial("下一等级:" + nextGrade, Defaults.IntroColor[4]);
			int nextColor = this.readBuffer.getInt();
			needGrade = this.readBuffer.getShort();
			addSkillDetial("需要等级:" + needGrade, nextColor);
			arr[0] = this.readBuffer.getByte();
			if (arr[0] < 0) {
				arr[0] += 256;
			}
			arr[1] = this.readBuffer.getByte();
			arr[2] = this.readBuffer.getShort() / 10;
			powerSkill = this.readBuffer.getShort();
			hpSkill = this.readBuffer.getShort();
			if (powerSkill > 0) {
				arr[3] = powerSkill;
				costdes = powerSkill + "内力值";
			} else {
				arr[3] = hpSkill;
				costdes = hpSkill + "生命";
			}
			// The cost, cast and cooldown lines for the next level are shown only when the chosen
			// cost is above 0.
			if (arr[3] > 0) {
				if ((!UtilString.empty(costdes)) && (arr[0] > 0)) {
					addSkillDetial(costdes + "          " + arr[0] + "尺",
							Defaults.IntroColor[0]);
				} else if (!UtilString.empty(costdes)) {
					addSkillDetial(costdes, Defaults.IntroColor[0]);
				} else if (arr[0] > 0) {
					addSkillDetial(arr[0] + "尺", Defaults.IntroColor[0]);
				}
				costdes = arr[1] > 0 ? UtilString.getFloatString(arr[1], 1)
						+ "秒吟唱" : "瞬发";
				costdes = costdes
						+ (arr[2] > 0 ? "          " + arr[2] + "秒冷却" : "");
				addSkillDetial(costdes, 14327619);
			}
			count = this.readBuffer.getByte();
			if (count > 0) {
				addSkillDetial("技能效果：", Defaults.IntroColor[0]);
				for (int i = 0; i < count; i++) {
					String des = this.readBuffer.getString();
					addSkillDetial(des, Defaults.IntroColor[3]);
				}
			}
		}
		this.screen.showIntro = true;
		// The last valid index of the intro list, stored as a byte, so lists over 128 lines would
		// wrap.
		this.showEquipmentIntroIndexMax = ((byte) (this.skillDetialIntro.size() - 1));
		this.commSkillDetail = true;
	}

	private void processDelRoleQuestMessage() {
		// Quest ids are keys as decimal strings in the quest table.
		this.roleQuestList.delRoleQuest(this.readBuffer.getInt() + "");
		rushMinLimitedTaskTime();
	}

	private void processDeliverMissionMessage() {
		setLoadingState(LOADINGBACK);
		this.isLockDeliverQuest = false;
		byte show = this.readBuffer.getByte();
		// 0 means the hand-in succeeded; -1 and -2 are failures with their own messages.
		if (show == 0) {
			RoleQuest rq = (RoleQuest) this.roleQuestList.questList.get(this.selectMissionId + "");
			if (rq != null) {
				this.alertManager.addTagMsg("你完成了 <#|c=0|a=|$>" + rq.name + "</#>");
			}
			// The quest is removed locally before the follow-up id is read.
			deletRoleQuestInList(this.selectMissionId);
			int id = this.readBuffer.getInt();
			if (!this.screen.doPopAction(this.selectMissionId, (byte) 1)) {
				// An id of 0 or less means no follow-up quest, so the NPC quest list is requested
				// again.
				if (id <= 0) {
					this.NpcMissionComeInFromList = true;
					sendGetNpcMissionListMessage(this.choicedFunctionNPCId);
				} else {
					switch (this.typeQusetDetailTrigger) {
					case -1:
						this.choicedFunctionNPCId = -1;
						break;
					case 0:
						// Trigger 0 replaces the finished entry with a placeholder entry of
						// function id -3 at the list end and points the selection at it.
						this.npcFunctionList.removeElementAt(this.selectMissionPosInList);
						this.selectMissionId = id;
						NpcQuest qf = new NpcQuest();
						qf.npcFunctionId = -3;
						this.npcFunctionList.addElement(qf);
						this.selectMissionPosInList = ((byte) (this.npcFunctionList.size() - 1));
					}
					this.NpcMissionComeInFromList = false;
					this.selectMissionId = id;
					sendGetNpcMissionDesMessage(this.choicedFunctionNPCId, id, this.typeQusetDetailTrigger);
				}
			}
		} else {
			if (show == -1) {
				this.alertManager.addMsg("包裹已满,放不下奖励物品!");
			} else if (show == -2) {
				// The daily limit byte is present only for result -2.
				this.alertManager.addMsg("你每天最多可交" + this.readBuffer.getByte() + "个日常任务");
			}
			setState((short) 10);
		}
	}

	private void processDuelOutOfRangeMessage() {
		byte last = this.readBuffer.getByte();
		if (last > 0) {
			this.alertManager.addMsg("你已经超出了决斗的地域范围！" + last + "秒后不返回将输掉！");
		} else {
			this.alertManager.addMsg("你已返回了决斗的地域范围！");
		}
	}

	private void processDuelPrepareMessage() {
		int id = this.readBuffer.getInt();
		GUser user = (GUser) this.scene.users.get(id + "");
		if (user != null) {
			user.Duel = true;
		}
		this.user.Duel = true;
		this.duelSecond = this.readBuffer.getByte();
		setState((short) 4);
	}

	private void processDuelResultMessage() {
		String winner = this.readBuffer.getString();
		String losser = this.readBuffer.getString();
		int winnerId = this.readBuffer.getInt();
		int losserId = this.readBuffer.getInt();
		GUser user = (GUser) this.scene.users.get(winnerId + "");
		if (user != null) {
			user.Duel = false;
		}
		user = (GUser) this.scene.users.get(losserId + "");
		if (user != null) {
			user.Duel = false;
		}
		if (this.readBuffer.getBoolean()) {
			addChatSystemMessage(losser + "向" + winner + "认输了");
		} else {
			addChatSystemMessage(winner + "战胜了" + losser);
		}
	}

	private void processEnemyListMessage() {
		setLoadingState(LOADINGBACK);
		// The list is cleared before reading so only the received page is shown.
		this.enemyList.removeAllElements();
		this.screen.pageOfDialog = this.readBuffer.getByte();
		this.linesOfScreenInEnemyList = this.readBuffer.getByte();
		this.maxPageOfEnemyList = this.readBuffer.getByte();
		if (this.linesOfScreenInEnemyList > 0) {
			// Each enemy has level and job only when online equals 1.
			for (int i = 0; i < this.linesOfScreenInEnemyList; i++, i = (byte) i) {
				Friend f = new Friend();
				f.id = this.readBuffer.getInt();
				f.name = this.readBuffer.getString();
				f.online = this.readBuffer.getByte();
				if (f.online == 1) {
					f.level = this.readBuffer.getByte();
					f.job = this.readBuffer.getString();
				}
				this.enemyList.addElement(f);
			}
		}
	}

	private void processEnemyOperate() {
		setLoadingState(NOLOADING);
		this.operateFlag = this.readBuffer.getByte();
		// Operation 2 carries no result byte and only sets the enemy id and name for a later add.
		if (this.operateFlag != 2) {
			byte resultFlag = this.readBuffer.getByte();
			if (resultFlag == 0) {
				this.alertManager.addMsg(this.readBuffer.getString());
			} else if (this.operateFlag == 1) {
				this.alertManager.addMsg("仇人添加成功");
			} else {
				this.alertManager.addMsg("仇人删除成功");
				this.screen.viewStateOfDialog = 0;
				// After a deletion page 0 is requested again to refresh the list.
				sendEnemyListMessage((byte) 0, Defaults.linesOfScreen);
			}
		}
		this.enemyId = this.readBuffer.getInt();
		this.enemyName = this.readBuffer.getString();
		if (this.operateFlag == 2) {
			this.addOperateEnemy = true;
		}
	}

	private void processEnterInstanceFollowLeaderMessage() {
		byte subType = this.readBuffer.getByte();
		String mapName = this.readBuffer.getString();
		int instanceId = this.readBuffer.getInt();
		int npcId = this.readBuffer.getInt();
		byte me = this.readBuffer.getByte();
		AlertAction action = this.alertManager
				.getActionAlert(mapName, 13);

		action.id = instanceId;
		action.subType = subType;
		action.npcId = npcId;
		action.me = me;
		this.alertManager.addNomalAlert(action);
	}

	private void processFORMULA_LEVEL_LIST_Message() {
		setLoadingState(LOADINGBACK);

		this.daZaoLevelLimit = null;
		this.daZaoLevel = null;

		short count = this.readBuffer.getShort();
		// Counts of 0 or less leave both arrays null.
		if (count > 0) {
			this.daZaoLevelLimit = new String[count];
			this.daZaoLevel = new short[count];
			for (short i = 0; i < count; i++, i = (short) i) {
				this.daZaoLevel[i] = this.readBuffer.getShort();
				this.daZaoLevelLimit[i] = (this.daZaoLevel[i] + "级装备");
			}
		}
	}

	private void processFRechargeMsg() {
		byte result = this.readBuffer.getByte();
		if (result == 0) {
			FirstRecharge.getInstance().bFirstRecharge = true;
		} else if (result == 1) {
			FirstRecharge.getInstance().bFirstRecharge = false;
		}
	}

	private void processFUMOMessage() {
		setLoadingState(NOLOADING);
		byte IsStart = this.readBuffer.getByte();
		this.worldAlertMessage = this.readBuffer.getString();
		byte use = this.readBuffer.getByte();
		// 1 and 0 choose dialog states 3 and 2; when 0 and use is 1 the user's properties are read
		// afterward.
		if (IsStart == 1) {
			this.screen.viewStateOfDialog = 3;
		} else if (IsStart == 0) {
			this.screen.viewStateOfDialog = 2;
			if (use == 1) {
				readSpriteUpdateProperty(this.user, 3);
			}
		}
	}

	private void processFightInterchangeMessage() {
		if (this.readBuffer.getBoolean()) {
			int id = this.readBuffer.getInt();
			String name = this.readBuffer.getString()
					+ "向你提出切磋邀请，是否接受？";
			this.alertManager.addNomalAlert(name, 114, id);
		} else {
			this.alertManager.addMsg(this.readBuffer.getString() + "拒绝了你的切磋请求！");
		}
	}

	private void processFriendsListMessage() {
		setLoadingState(LOADINGBACK);
		clearFriendList();
		this.linesOfScreenInFriendList = this.readBuffer.getByte();
		this.maxPageOfFriendList = this.readBuffer.getByte();
		if (this.friendsList.size() != 0) {
			clearFriendList();
		}
		// The GM entry is added at the top only on page 0 and not when opened from mail.
		if ((this.screen.pageOfDialog == 0) && (!this.screen.FromeEmail)) {
			Friend f = createGmFriend();
			this.friendsList.addElement(f);
		}
		if (this.linesOfScreenInFriendList > 0) {
			for (int i = 0; i < this.linesOfScreenInFriendList; i++, i = (byte) i) {
				Friend f = new Friend();
				f.id = this.readBuffer.getInt();
				f.name = this.readBuffer.getString();
				f.relation = this.readBuffer.getByte();
				f.subRelation = this.readBuffer.getByte();
				f.online = this.readBuffer.getByte();
				this.friendsList.addElement(f);
			}
		}
	}



	/**
	 * 从服务器传输而来的背包商品信息
	 */
	private void processGoods_Bag_TidyMessage() {
		setLoadingState(NOLOADING);

		// A result of 1 means the server accepted the move; the moved goods are removed from the
		// start slot first, and from the end slot too when actionType1 is 0, before the server's
		// list of slot and goods pairs is added back.
		if (readBuffer.getByte() == 1) {
			// 先删除正在移动的物品(从其原来位置)
			pack.delGoodsFromPack(actionGoodType, posStartAction);
			if (actionType1 == 0) {
				pack.delGoodsFromPack(actionGoodType, posEndAction);
			}
			// 再增加
			byte posNO = 0;
			// The count is a signed byte, so a count above 127 arrives negative and the loop adds
			// nothing.
			byte lenght = readBuffer.getByte();
			for (byte i = 0; i < lenght; i++) {
				posNO = readBuffer.getByte();
				RoleGoods g = functionReadRoleGoods(true);
				pack.addGoods(g, posNO);

			}
		} else {
			alertManager.addMsg("操作失败");
		}
	}

	/**
	 * 读取商品详细，按商品类型分别处理
	 */
	private void processGoodsDetailMessage() {

		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 0) {
			// The sub-goods arrays are cleared first so a detail without sub-goods never shows the
			// previous item's list.
			questGoodsShowIntroSubGoodsTypes = null;
			questGoodsShowIntroSubGoodsIDs = null;
			questGoodsShowIntroSubGoodsSize = 0;
			questGoodsShowIntroType = readBuffer.getByte();
			if (questGoodsShowIntroType == 0) {
				readOutFitDetail((byte) 0);
			}
			// 处理属于天命系统的详细读取
			else if (questGoodsShowIntroType == 5) {
				FateSystem.getInstance().processFATE_DETAIL();
			}
			else if (questGoodsShowIntroType == 7) {
				DragonPictureSet.readDetailOfSoulOutFit(readBuffer, this);
			}
			else if (questGoodsShowIntroType == 6) {
				PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
			} else {
				// 处理其他商品说明
				if (questGoodsShowIntroType == 4) {
					questGoodsShowIntroSubType = readBuffer.getByte();
					if (questGoodsShowIntroSubType == 11) {
						questGoodsShowIntroSubGoodsSize = readBuffer.getByte();
						if (questGoodsShowIntroSubGoodsSize > 0) {
							questGoodsShowIntroSubGoodsTypes = new byte[questGoodsShowIntroSubGoodsSize];
							questGoodsShowIntroSubGoodsIDs = new int[questGoodsShowIntroSubGoodsSize];
							for (int fori = 0; fori < questGoodsShowIntroSubGoodsSize; fori++) {
								questGoodsShowIntroSubGoodsTypes[fori] = readBuffer.getByte();
								questGoodsShowIntroSubGoodsIDs[fori] = readBuffer.getInt();
							}
						}
						questGoodsShowIntroGoodsID = readBuffer.getInt();
						questGoodsShowIntroGoodsType = questGoodsShowIntroType;

					}
				}
				founctionRoleMaterialDescMessage(questGoodsShowIntroName,
						questGoodsShowlimitLevel, questGoodsShowBind);
				// 加入图标
				introColor = new int[1][2];
				introColor[0][0] = questGoodsShowIntroIconId;
				introColor[0][1] = 0;
			}

		} else {

			// Result -2 means the other player is offline; any other non-zero result means there
			// is nothing to show.
			if (result == -2)
				alertManager.addMsg("对方不在线不能查看");
			else
				alertManager.addMsg("没有可显示的属性");
		}
	}

	/**
	 * 他人身上的装备信息
	 */
	private void processGET_GOODSSPY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		isOutFitDetail = false;
		goodsOfRole = false;
		introColor = new int[1][2];
		introColor[0][0] = questGoodsShowIntroIconId;
		introColor[0][1] = 0;
		String detail = readBuffer.getString();
		String[] baseDetail = UtilString.split(detail, "\n");

		Vector database = new Vector();
		database.addElement(questGoodsShowIntroName);
		database.addElement("商品等级：" + questGoodsShowlimitLevel);
		// Since goodsOfRole was just set to false, a bound item always shows the pick-up binding
		// text here.
		database.addElement((questGoodsShowBind ? goodsOfRole ? "已" : "拾取"
				: "非")
				+ "绑定");
		byte size = (byte) database.size();
		String[] goodsIntroTitle = new String[size];
		for (byte fori = 0; fori < size; fori++) {
			goodsIntroTitle[fori] = (String) database.elementAt(fori);
		}
		// The colour table is sized for the three title lines plus the detail lines, or one extra
		// slot when split returns null; e.g. three titles and four detail lines give eight
		// columns.
		introStringColor = new byte[introColor.length][goodsIntroTitle.length
				+ (baseDetail == null ? 1 : baseDetail.length)];
		// Column 1 is the level line, marked 0 when the user's grade meets the limit and 1
		// otherwise; column 2 is the bind line.
		introStringColor[0][1] = (user.grade >= questGoodsShowlimitLevel) ? (byte) 0
				: (byte) 1;
		introStringColor[0][2] = 2;
		goodsIntro = new String[1][];
		goodsIntro[0] = UtilString.concat(goodsIntroTitle,
						baseDetail);
		screen.showIntro = true;
		// 计算装备详细总页数
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
		GameScreen.showEquipmentIntroIndex = 0;
	}

	/**
	 * Builds a two-level pay menu from the buffer; cmd 3 carries extra fields (a leading flag and
	 * short, per-entry load ids, a command list and a timer) and queues the menu in commMenuV,
	 * while cmd 0, 1 and 2 replace payGoodsMenu and end with a channel id string.
	 */
	private void processGetPayGoodsMenuListMessage(byte cmd) {
		if (npcOrMenuPay == 0) {
			npcOrMenuPay = 1;
		}
		GoodsPayMenu menuV = new GoodsPayMenu();
		
		menuV.type = cmd;
		if (cmd == 3) {
			if(readBuffer.getBoolean())
			{
				setLoadingState(NOLOADING);
			}
			
			menuV.cmd = readBuffer.getShort();
		}
		int Use_num;
		byte MenuSize;
		MenuSize = readBuffer.getByte();
		menuV.MenuLv1 = new String[MenuSize];
		menuV.MenuLv2 = new String[MenuSize][];
		menuV.MenuLv1Next = new byte[MenuSize];
		menuV.MenuLv1Id = new byte[MenuSize];
		menuV.MenuLv2Id = new int[MenuSize][];
		Discription = new String[MenuSize][];
		if (cmd == 3) {
			menuV.MenuLv1LoadId = new byte[MenuSize];
			menuV.MenuLv2LoadId = new byte[MenuSize][];
		}
		for (byte fori = 0; fori < MenuSize; fori++) {
			menuV.MenuLv1[fori] = readBuffer.getString();
			menuV.MenuLv1Next[fori] = readBuffer.getByte();
			// The id is read as a four-byte int but kept as a byte, so only its low eight bits
			// survive; a value of 300 is stored as 44.
			menuV.MenuLv1Id[fori] = (byte) readBuffer.getInt();
			if (cmd == 3) {
				menuV.MenuLv1LoadId[fori] = readBuffer.getByte();
			}
			Use_num = readBuffer.getByte();
			menuV.MenuLv2[fori] = new String[Use_num];
			menuV.MenuLv2Id[fori] = new int[Use_num];
			Discription[fori] = new String[Use_num];
			if (cmd == 3) {
				menuV.MenuLv2LoadId[fori] = new byte[Use_num];
			}
			for (byte forj = 0; forj < Use_num; forj++) {
				menuV.MenuLv2[fori][forj] = readBuffer.getString();
				// 只有类型1带有描述
				if (cmd == 1) {
					Discription[fori][forj] = readBuffer.getString();
				}
				menuV.MenuLv2Id[fori][forj] = readBuffer.getInt();
				if (cmd == 3) {
					menuV.MenuLv2LoadId[fori][forj] = readBuffer.getByte();
				}
			}
		}
		if (cmd == 0 || cmd == 1 || cmd == 2) {
			setLoadingState(LOADINGBACK);
			payGoodsMenu = menuV;
		} else if (cmd == 3) {
				menuV.setGameScreen(screen);
				menuV.init();
				menuV.cmdlist = readCommCmdList();
				// 读取定时器
				menuV.timeOn = readBuffer.getInt();
				commMenuV.addElement(menuV);
		}
		if (cmd != 3) {
			// Integer.parseInt throws NumberFormatException if the server sends an empty or
			// non-numeric string, and that happens after payGoodsMenu has already been replaced.
			Channel_ID = Integer.parseInt(readBuffer.getString());
		}
	}

	private void processGetOutfitImageMessage() {
		setLoadingState(LOADINGBACK);
		outfitImageId = readBuffer.getShort();

		byte len = readBuffer.getByte();

		// Every position byte must be consumed to keep the buffer aligned, but only the last one
		// stays in outfitPos.
		for (byte fori = 0; fori < len; fori++) {
			outfitPos = readBuffer.getByte();
		}
	}

	private void processGetAnotherSprite(GSprite sprite, int intID, String ID,
			byte type, byte datatype) {
		if (type == 3) {
			GUser user = new GUser();
			// user was just created with new, so it is never null here and the pool branch never
			// runs; every call takes one of the two else branches.
			if (user == null) {
				user = (GUser) GDataManager.getFromPool((byte) 3);
				user.scene = scene;
				user.id = ID;
				user.intId = intID;
				user.visibleReady = true;
			} else if (user.visibleReady && user.actionType == 2) {
				user.canDeathRelive = true;
			} else {
				user.visibleReady = true;
				user.actionType = 0;
			}
			user.name = readBuffer.getString();
			user.sex = readBuffer.getByte();
			user.setJob(readBuffer.getByte());
			user.visible = true;
			short objectDataId = readBuffer.getShort();
			user.setOutlineFlag(readBuffer.getByte());
			user.setWeaponType(readBuffer.getByte());
			user.setObjectDataId(objectDataId);

			// read out fit DataList
			byte spriteSize_int8 = readBuffer.getByte();
			// Each outfit effect entry is two bytes, passed in read order to
			// readOutfitSpecialEffectDataList.
			for (byte fori = 0; fori < spriteSize_int8; fori++) {
				readOutfitSpecialEffectDataList(user,
						readBuffer.getByte(), readBuffer
								.getByte());
			}

			byte spriteSize = readBuffer.getByte();
			user.initImageDataList(spriteSize);
			for (byte fori = 0; fori < spriteSize; fori++) {
				user.setImageData(readBuffer.getShort(),
						fori);
			}
			sprite.anotherRiderSprite = user;
		}
		// For types other than 3, anotherRiderSprite must already be set on the sprite, since it
		// is used below without a check.
		sprite.anotherRiderId = intID;
		sprite.anotherRiderSprite.setObjectDataId(sprite.anotherRiderSprite.objectDataId);
		sprite.anotherRiderSprite.setAction(sprite.actionId, datatype);
		sprite.isRideOn = true;
	}

	/**
	 * On success the loading state stays at LOADINGBACK while the alert is shown; on failure it is
	 * cleared before the message.
	 */
	private void processGongZiCommitMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			alertManager.addNomalAlert(readBuffer.getString(), 87);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiDetialMessage() {
		setLoadingState(LOADINGBACK);
		byte itemSize = readBuffer.getByte();
		GongZiJiLu = new String[itemSize];
		byte fori = 0;
		while (fori < itemSize) {
			GongZiJiLu[fori] = readBuffer.getString();
			++fori;
		}
		ServiceList = null;
		ServiceListId = null;
	}

	private void processGongZiGetMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			alertManager.addNomalAlert(readBuffer.getString(), 86);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiInfoMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			functionCutInfoEveryPage(readBuffer.getString());
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processFunction_dis_en_Message() {
		byte ops = readBuffer.getByte();
		for (byte i = 0; i < ops; i++) {
			byte j = readBuffer.getByte();
			boolean disabled = readBuffer.getBoolean();
			// Indexes outside disableFunction are read and dropped so the rest of the list stays
			// aligned.
			if (j >= 0 && j < Defaults.disableFunction.length) {
				Defaults.disableFunction[j] = disabled;
			}
		}
	}

	private void processGameBulletin() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			isClientRequestBulletin = false;
			String cmd = readBuffer.getString();
			addBulletinToCommBulletinV(new CommBulletin("公告板", cmd, 0xffffff,
					this, (byte) 3));
		} else {
			// 没有公告时，仅在客户端主动请求时提示
			if (isClientRequestBulletin) {
				isClientRequestBulletin = false;
				alertManager.addMsg("暂无公告");
			}
			newJionGame = false;
		}
	}

	private void processGameBulletinItem() {
		setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		String cmd = readBuffer.getString();
		// An empty or null body adds nothing; otherwise the new bulletin is queued and the top of
		// the queue becomes the current one.
		if (cmd != null && !"".equals(cmd)) {
			addBulletinToCommBulletinV(new CommBulletin(title, cmd, 0xffffff,
					this, (byte) 3));
			commButtetin = null;
			commButtetin = popTopBulletinFromCommBulletinV();
		}
	}

	private void processGameBulletin_1() {
		setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		String cmd = readBuffer.getString();
		addBulletinToCommBulletinV(new CommBulletin(title, cmd, 0xffffff, this,
				(byte) 3));
	}

	private void processGuestAlertMessage() {
		setLoadingState(NOLOADING);
		alertManager.addNomalAlert(readBuffer.getString(), 278);
	}

	private void processGuestLoginMessage() {
		// On success the guest flag and the four account fields are stored in userInfo slots 3 to
		// 7 before the screen changes state.
		if (readBuffer.getByte() == 1) {
			Defaults.userInfo[3] = "1";
			Defaults.userInfo[4] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[5] = readBuffer.getString();
			Defaults.userInfo[6] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[7] = readBuffer.getString();
			screen.setState((short) 31, true);
		} else {
			screen.backLongin();
		}
	}

	private void processGuestRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 1) {
			loadBackState = 0;
			user.name = gRoleName;
			Defaults.userInfo[3] = "0";
			Defaults.userInfo[0] = gUsername;
			Defaults.userInfo[1] = gPassword;
			// Slot 2 takes the value of slot 4 before slots 4, 5 and 6 are cleared, so this order
			// must stay.
			Defaults.userInfo[2] = Defaults.userInfo[4];
			Defaults.isGuest = false;
			Defaults.userInfo[4] =
				Defaults.userInfo[6] = Defaults.userInfo[5] = "";

			GDataManager.writeUserDataToRMS();
			AuthenticateCommon.remenber = true;
			worldAlertMessage = "注册成功";
		} else {
			// Each known failure code clears only the field it rejects so the user can retry; an
			// unknown code sets loadBackState 1 with no message.
			loadBackState = 1;
			if (result == -5) {
				worldAlertMessage = "用户名不合法！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (result == -3) {
				worldAlertMessage = "用户名已存在！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (result == -4) {
				worldAlertMessage = "角色名已存在！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (result == -1) {
				worldAlertMessage = "角色名为空！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (result == -2) {
				worldAlertMessage = "密码为空！是否继续注册。";
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			}
		}
	}

	private void processHideArmet() {
		setLoadingState(LOADINGBACK);
		byte hide = readBuffer.getByte();
		screen.gameworld_user.isHideHeld = hide == 1;
	}

	private void processInstanceListIdMessage() {
		setLoadingState(LOADINGBACK);
		instanceListId = null;
		instanceListName = null;
		instanceOrFight = null;
		instanceListAlert = null;
		if (readBuffer.getByte() == 0) {
			setLoadingState(NOLOADING);
			alertManager.addMsg("暂不开放");
		} else {
			meOrTeam = readBuffer.getByte();
			byte size = readBuffer.getByte();
			if (size > 0) {
				instanceOrFight = new byte[size];
				instanceListId = new int[size];
				instanceListName = new String[size];
				instanceListAlert = new String[size];
				for (short i = 0; i < size; i++) {
					instanceOrFight[i] = readBuffer.getByte();
					instanceListId[i] = readBuffer.getInt();
					instanceListName[i] = readBuffer.getString();
					instanceListAlert[i] = readBuffer.getString();
					// A non-empty requirement text is prefixed with "需要 "; an empty one stays
					// empty.
					if (!instanceListAlert[i].equals("")) {
						instanceListAlert[i] = "需要 " + instanceListAlert[i];
					}
				}
			}
		}
	}



    /**
     * Handles the join-game reply. Its fields are read strictly in stream order, so no read may be
     * added, removed or moved without a matching change on the server.
     */
    private void processJoinGameRspMessage() {
        byte flag = readBuffer.getByte();
        if (flag == 0) {
            numFlag = 0;
            GDataManager.writeUserDataToRMS();
            if (user == null) {
                user = new GUser();
            }
            screen.gameworld_user = user;
            gang = new GroupGang(this);
            clan = new GroupClan(this);
            if (Defaults.isGuest) {
                user.id = Defaults.userInfo[6];
                user.intId = Integer.parseInt(Defaults.userInfo[6]);
            } else {
                user.id = Defaults.playerInfo[0];
                user.intId = Integer.parseInt(user.id);
            }
            userIntId = user.intId;
            GDataManager.readFirstTimeInGame(user.intId);
            user.viewRadius = 100;
            user.isMainHero = true;
            user.setJob(readBuffer.getByte());
            user.sex = readBuffer.getByte();
            short intId = readBuffer.getShort();
            String roleName = readBuffer.getString();
            if (Defaults.isGuest) {
                user.name = Defaults.userInfo[7];
            } else {
                // The role name from the server is also written back into the player info array;
                // guests keep the locally stored name.
                user.name = Defaults.playerInfo[Defaults.ROLENAME]
                        = roleName;
            }
            user.title = readBuffer.getString();
            user.clanID = readBuffer.getInt();
            user.gangId = readBuffer.getInt();
            user.gangNickName = readBuffer.getString();
            user.attr_baseHP = readBuffer.getInt();
            user.setCastPoint(readBuffer.getInt());
            user.petId = readBuffer.getInt();
            // This reads further user fields from the stream, so it must stay between the pet id
            // and the grade.
            readSpriteUpdateProperty(user, 3);
            user.grade = (short)readBuffer.getUnsignedByte();
            verifyGuide();
            user.setExp(readBuffer.getLong());
            // A fresh character is recognised by grade 1 with zero experience, and only when this
            // session created the character.
            if (user.grade == 1 && user.getExp() == 0 && RoleLogin.isCreateNewPlayer) {
                RoleLogin.isCreateNewPlayer = false;

                if (Defaults.isUserQuickRegister) {
                    Defaults.isUserQuickRegister = false;
                    isFirstTimeJoinGame = true;
                }

            }
            user.setNextExp(readBuffer.getLong());
            user.money = readBuffer.getLong();
            // The server sends a presence flag for each of the 21 outfit slots; an empty slot
            // carries only that boolean, so skipping ahead keeps the buffer aligned.
            for (int j = 0; j < 21; j++) {
                if (!readBuffer.getBoolean()){
                    continue;
                }
                // This byte is read and dropped so the goods record that follows starts at the
                // right offset.
                readBuffer.getByte();
                user.setRoleOutfit(j, (RoleOutfit) functionReadRoleGoods(true));
                // Only slot 4 carries an extra weapon-type byte after its goods record.
                if (j == 4) {
                    user.outFitOn[j].setWeaponTyte(readBuffer.getByte());
                }
                readOutfitSpecialEffectDataList(user, (byte) j, (byte) 1);
            }
            // The short read earlier is used here, after all outfit slots have been consumed.
            user.getFitObject(intId, readBuffer.getByte());
            
            // The appearance count is a signed byte, so a value above 127 reads as negative and
            // the loop below then reads no ids.
            byte imageImpactCount = this.readBuffer.getByte();
            user.visible = true;
            // When appearance data already exists, the ids are still read so the buffer stays
            // aligned, but they are not stored.
            boolean isAppearanceExist = user.imageDataIdList != null;
            if (!isAppearanceExist)
                user.initImageDataList(imageImpactCount);
            for (int j = 0; j < imageImpactCount; j++) {
                short appearanceId = this.readBuffer.getShort();
                if (!isAppearanceExist)
                    user.setImageData(appearanceId, j);
            }
            user.visible = false;
            newJionGame = true;
            byte fateSize = readBuffer.getByte();
            // Each fate slot is prefixed by a presence flag, just like the outfit slots.
            for (int i = 0; i < fateSize; i++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    user.setRoleFate(i, (RoleFate) functionReadRoleGoods(true));
                }
            }

         String    channels = readBuffer.getString();
         String    wapUrl = readBuffer.getString();

            // Empty strings from the server leave the current defaults in place.
            if (!UtilString.empty(channels)) {
                Defaults.CHANNELS = channels;
            }
            if (!UtilString.empty(wapUrl)) {
                Defaults.wapGotoUrl = wapUrl;
            }
            screen.gameworld_user.isHideHeld = readBuffer.getBoolean();
            send_guide_info_message();
            sendFRechargeMsg();

            // The role details go to the SDK only after the join succeeds, so it never receives a
            // half-filled user.
            Sdk9u.getInstance().roleName = user.name;
            Sdk9u.getInstance().roleId = user.id;
            Sdk9u.getInstance().roleLevel =String.valueOf(user.grade);
            Sdk9u.getInstance().zoneId = Defaults.HEAD_SERVERID;
            Sdk9u.getInstance().zoneName = Defaults.DEFAULT_SERVER_NAME;
            Sdk9u.getInstance().sendTo9uSdk();
            return;

        }
        // Failure codes 9 and 10 carry an extra string; the other codes carry nothing more, so
        // nothing else is read for them.
        if (flag == 1) {
            loginAlertMessage = "此用户不存在";
        } else if (flag == 2) {
            loginAlertMessage = "用户名密码错误";
        } else if (flag == 3) {
            loginAlertMessage = "角色不存在";
        } else if (flag == 4) {
            loginAlertMessage = "此用户已经在线";
        } else if (flag == 5) {
            loginAlertMessage = "客户端版本号太低";
        } else if (flag == 6) {
            loginAlertMessage = "服务器人数已满";
        } else if (flag == 7) {
            loginAlertMessage = "服务器已关闭";
        } else if (flag == 8) {
            loginAlertMessage = "角色已被永久封停";
        } else if (flag == 9) {
            loginAlertMessage = "角色已被暂时封停，解封时间为"+readBuffer.getString();
        } else if (flag == 10) {
            loginAlertMessage = readBuffer.getString();
        }
        // Every non-zero flag, including unknown codes, ends up as a login error.
        returnTypeForJionSence = typeLoginErr;
    }

    private void processLimitSkillMessage() {
        byte type = readBuffer.getByte();
        int id = readBuffer.getInt();
        GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
        int value = readBuffer.getInt();

        if (sprite != null){
            sprite.setSpecialState(value);
        }

    }

    /**
     * Parses the login reply and, when resources have changed, sorts each changed entry into
     * memory resources, stored resources or a removal list.
     */
    private void processLoginGameMessage() {
        int l = 0;
        loadResMaxNum = 0;
        if (readBuffer.getByte() == 1) {
            staticResList = GDataManager.getStaticResList();
            if (staticResList == null) {
                staticResList = new Vector();
            }
            byte resFlag = readBuffer.getByte();
            if (resFlag == 0) {
                loginGameFlag = 1;
            } else if (resFlag == 1) {
                requestResFlag = 1;
                NewResVersion = readBuffer.getShort();

             resUpdataInfo = readBuffer.getString();
                // The entry count is read as a short, so a negative value means no entries are
                // processed.
                l = readBuffer.getShort();
                for (int k = 0; k < l; k++) {
                    byte infoByte1 = readBuffer.getByte();
                    short s = readBuffer.getShort();
                    // low 4 bits: resource type; bits 4-6: flags
                    byte type = (byte) (infoByte1 & 0xf);
                    boolean isMemory = ((infoByte1 >> 4) & 1) == 1;
                    boolean isMemoryRes = ((infoByte1 >> 5) & 1) == 1;
                    boolean update = ((infoByte1 >> 6) & 1) == 1;
                    // Entries with both memory bits set are kept in memory. An updated entry has
                    // its static-list record modified; a new one is appended only when no matching
                    // record was found.
                    if (isMemory && isMemoryRes) {
                        GDataManager.updataMomeryRes(type, s, update);
                        if(update){
                            modifyStaticResList(type, s, true);
                        }else{
                        if (!modifyStaticResList(type, s, false)) {
                            short[] a = {type, s};
                            staticResList.addElement(a);
                        }
                    }
                    }else if(isMemory){

                    GDataManager.updataRmsReadyRes(type, s, update);
                }else{
                    short[] a = { type, s };
                    removeResList.addElement(a);
                }
                }
                // The progress total counts the pending updates plus the removals.
                loadResMaxNum = updatingDataIndexInfoMap.size() + removeResList.size();
                loginGameFlag = -2;
            }
            // This byte follows the resource block in both branches, so it is read last.
            screen.curStateOfSecurityPW=readBuffer.getByte();
        } else {
            loginGameFlag = 0;
        }
    }

    /**
     * Handles a skill point result: a positive state is the new skill level. Level 1 adds a new
     * skill copied from the currently selected one, and higher levels only raise the stored level.
     */
    private void processMagicGeniusChangeMessage() {
        setLoadingState(LOADINGBACK);
        byte state = readBuffer.getByte();
        if (state > 0) {
            user.canUsedPoint--;
            if (state == 1) {
                // Name, icon and max level are copied from the existing entry, so that entry must
                // be present for level 1.
                RoleSkill skill = user.getOnSkill(selectSkillid);
                RoleSkill newSkill = new RoleSkill();
                newSkill.id = (short) selectSkillid;
                newSkill.stringId = String.valueOf(selectSkillid);
                newSkill.actionType = readBuffer.getByte();
                newSkill.iconId = skill.iconId;
                newSkill.name = skill.name;
                newSkill.maxLevel = skill.maxLevel;
                // Only skills with action type 0 go into the pack's skill list.
                if (newSkill.actionType == 0) {
                    pack.addSkill(newSkill.id);
                }
                if ((pack.getSkillNum() == 3) && (user.grade <= 10))
                    addFirstTimeInGame((byte) 3);
                newSkill.level = state;
                user.onSkillList.put(newSkill.stringId, newSkill);
                if ((user.onSkillList.size() == 1) && (user.grade <= 10))
                    addFirstTimeInGame((byte) 1);
            } else {
                RoleSkill skill = user.getOnSkill(selectSkillid);
                skill.level = state;
            }
        } else {
            alertManager.addMsg("不能加点！");
        }
    }

    private void processMagicGeniusDetailMessage() {
        setLoadingState(NOLOADING);
        if(readBuffer.getByte()==1)
            processSkillDetail();
        else
            alertManager.addMsg("没有详细信息");
    }

    /**
     * Handles the blacklist reply. Any exception is swallowed, which leaves the buffer wherever
     * the failing read stopped.
     */
    private void processMangeBlackListMessage() {
        try{
        byte rsp = readBuffer.getByte();
        if (rsp == 0) {
            byte opCode = readBuffer.getByte();
            int friendId = readBuffer.getInt();
            String name = readBuffer.getString();
            String relatinoString = "";

            if (opCode == 0) {
                // 添加
                relatinoString = "添加";
                // The online byte is always read to keep the buffer aligned, even when the
                // blacklist dialog is not open and no list item is built.
                if (gameScreenState != 30 || dialogId != 14) {
                    readBuffer.getByte();
                } else {
                Friend friend = new Friend();
                friend.id = friendId;
                friend.name = name;
                friend.relation = 1;
                friend.online = readBuffer.getByte();
                friendsList.addElement(friend);

                // Returning here skips the success alert, even though the friend has already been
                // added to the list.
                if (screen.ui == null) {
                    return;
                }
                UI_List ui = (UI_List) screen.ui.getUI((byte) 1);
                ListItem[] items = new ListItem[ui.getColumn()];
                for (int i = 0; i < ui.getColumn(); i++) {
                    items[i] = new ListItem(ui);
                    items[i].Init(null, new int[] { friend.online == 1 ? 0xFFFFFF
 : 0x888888 }, new String[] { i == 0 ? friend.name : "屏蔽" }, null, -1, -1, null, i == 0 ? false : true);
                }

                ui.addChoice(items);
                }

            } else {
                // 删除
                relatinoString = "删除";
            }

            alertManager.addMsg("成功" + relatinoString + "黑名单" + name);

        } else if (rsp == -1) {
            alertManager.addMsg("已经添加过");
        } else if (rsp == -2) {
            alertManager.addMsg("人物不存在");
        } else if (rsp == -3) {
            alertManager.addMsg("你的黑名单空间已满");
        } else if (rsp == -4) {
            alertManager.addMsg("你无法将自己添加进黑名单");
        } else if (rsp == -5) {
            alertManager.addMsg("不能将好友加入黑名单");
        }
    } catch (Exception e) {
    }
    }

    /**
     * Handles the friend reply. A new friend is shown only while the friends dialog is open;
     * otherwise only the alert appears.
     */
    private void processMangeFriendsMessage() {
        byte rsp = readBuffer.getByte();
        if (rsp == 0) {
            byte opCode = readBuffer.getByte();
            int friendId = readBuffer.getInt();
            String name = readBuffer.getString();
            byte relation = readBuffer.getByte();
            byte subRelation = readBuffer.getByte();
            byte state = readBuffer.getByte();

            String relatinoString = "";

            if (opCode == 0) {
                // 添加
                relatinoString = "添加";
                if (gameScreenState == 30 && dialogId == 13) {
                Friend friend = new Friend();
                friend.id = friendId;
                friend.name = name;
                friend.relation = relation;
                friend.online = state;
                friend.subRelation=subRelation;

                if (screen.ui == null) {
                    return;
                }
                UI_List ui = (UI_List) screen.ui.getUI((byte) 1);
                ListItem[] items = new ListItem[ui.getColumn()];
                for (int i = 0; i < ui.getColumn(); i++) {
                    items[i] = new ListItem(ui);
                    // index into the relation name table
                    byte relations=friend.relation;
                    // Relation 2 maps to name index 2 or 3 and relation 4 maps to 4 or 5,
                    // depending on the sub-relation; other relations use their own value as the
                    // index.
                    if(friend.relation==2){
                    	if(friend.subRelation==5){
                    		relations=2;
                    	}else{
                    		relations=3;
                    	}
                    }else if(friend.relation==4){
                    	if(friend.subRelation==7){
                    		relations=4;
                    	}else{
                    		relations=5;
                    	}
                    }

                    items[i].Init(null, new int[] { friend.online == 1 ? 0xFFFFFF : 0x888888 }, new String[] { i == 0?friend.name:ClientConstants.RELATION_NAME[0][relations] }, null, -1, -1, null, i == 0 ? false : true);
                }

               //根据好友上线排序
                if (friend.online != 0) {

                    int index = 0;
                    short length=(short)friendsList.size();
                 // The byte counter limits the search to the first 127 entries; past that it wraps
                 // negative.
                 for (byte i = 0;i < length;i++) {
                 Friend tmp = (Friend) friendsList.elementAt(i);
                        if(tmp.relation==0){
                        	index++;
                        if (tmp.online == 0) {
                            friendsList.insertElementAt(friend, i);
                            ui.InsertChoice(items,i);
                            break;
                        } else if (tmp.online == 1){
                            friendsList.insertElementAt(friend, i);
                            ui.InsertChoice(items,i);
                           break;
                        }
                        }


                    }
                   if(index==0){
                       friendsList.addElement(friend);
                       ui.addChoice(items);
                   }
                } else {
                    friendsList.addElement(friend);
                    ui.addChoice(items);
                }
                }
            } else {
                // 删除
                relatinoString = "删除";
            }

            alertManager.addMsg("成功" + relatinoString + "好友" + name);
        } else if (rsp == -1) {
            alertManager.addMsg("已经添加过本好友");
        } else if (rsp == -2) {
            alertManager.addMsg("人物不存在");
        } else if (rsp == -3) {
            alertManager.addMsg("你的好友空间已满");
        } else if (rsp == -4) {
            alertManager.addMsg("不能将黑名单内的玩家加为好友");
        } else if (rsp == -5) {
            alertManager.addMsg("你无法将自己添加为好友");
       } else if (rsp == -6){
            alertManager.addMsg("你无法将仇人添加为好友");
        }
    }

    private void processMarrayAcceptMessage() {
        setLoadingState(LOADINGBACK);

        isInMarryChecking = readBuffer.getBoolean();
       readBuffer.getByte();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * State 0 or 1 carries a message and sets the check result; any other value reads nothing more
     * and marks the loading result as failed.
     */
    private void processMarryCheckMessage() {
        setLoadingState(LOADINGBACK);
       isInMarryChecking = readBuffer.getBoolean();
        byte state = readBuffer.getByte(); // 0:失败 1:成功
        if (state == 0) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = false;
        } else if (state == 1) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = true;
        } else {
            loadBackState = 1;
        }
    }

    private void processMarryDivorceMessage() {
        setLoadingState(LOADINGBACK);

        isDivorce = readBuffer.getBoolean();
        isInMarryChecking = readBuffer.getBoolean();

        byte isAlertResult = readBuffer.getByte();
        String msg = readBuffer.getString();
        loadBackState = isAlertResult;

        // The alert pops up only when requested and no marriage check is in progress; otherwise
        // the message is kept for the world dialog.
        if (1 == isAlertResult && !isInMarryChecking) {
            alertManager.addNomalAlert(msg, 192);
        } else {
            worldAlertMessage = msg;
        }
    }

    private void processMarryInviteMessage() {
        setLoadingState(LOADINGBACK);

        isPassiveMarry = true;
        isInMarryChecking = readBuffer.getBoolean();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * Builds the synthesis prompt from the material in the chosen slot, so the selected slot must
     * hold an item.
     */
    private void processMatetialUpGradeDetailMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            loadBackState = 0;
            daKongMoney = readBuffer.getInt();
            byte failCount = readBuffer.getByte();
            qiangHuaMatetrialMaxNum = readBuffer.getShort();
            upGradeName = readBuffer.getString();
            worldAlertMessage = "你可以将"
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + "合成" + upGradeName + ",每" + failCount
                    + "个" + pack.materialBagBlock[choiceMaterialPos].getName()
                    + "可合成1个" + upGradeName + "，并且有一定几率额外再获得1个" + upGradeName;
            if (daKongMoney > 0)
                worldAlertMessage += "，花费" + Util.getMoney(daKongMoney);
            worldAlertMessage += "。请选择要合成" + upGradeName + "多少个";
        } else {
            loadBackState = 1;
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processMatetialUpGradeMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            byte length = readBuffer.getByte();
            // Each entry holds a slot and a new count for bag type 2; the count is a signed byte,
            // so a negative length skips the loop.
            for (byte i = 0; i < length; i++) {
                pack.setRoleGoodsNum((byte) 2, readBuffer.getByte(),
                        readBuffer.getByte());
            }
            user.money = readBuffer.getLong();

            byte addgoodsSize = readBuffer.getByte();
            for (int i = 0; i < addgoodsSize; i++) {
                addGoodsToPack(false);
            }
            worldAlertMessage = "恭喜你生成了"
                    + readBuffer.getUnsignedByte() + "个" + upGradeName;
            GameWorld.getGoodsIcon((byte)2,pack.getGoodsIcon((byte) 2),true);
            // The money box is refreshed only while dialog 3 is open.
            if (screen.dialogId == 3) {
                screen.getUI_MoneyBox(6).money = user.money;
            }
        } else {
            worldAlertMessage = readBuffer.getString();
        }
    }

    /**
     * Drains every message in the buffer. Each handler must consume exactly its own payload, or
     * the next command id will be read from the wrong offset.
     */
    private void processMessage() {

        if (network == null)
            return;
        network.getBuffData(requestResFlag);

        if (readBuffer.length <= 0)
            return;

        try {
            while (readBuffer.getIndex() < readBuffer.length) {
                short msgCommand = readBuffer.getShort();
                loadTypeMessageCommand = msgCommand;
                // These frequent command ids are left out of the log.
                if(msgCommand!=1&&msgCommand!=11&&msgCommand!=160&&msgCommand!=133&&msgCommand!=140)
                UtilGraphics.println("[处理消息]GameWorld.processMessage():id="+msgCommand);

                // Other handlers see each command as well; GameWorld processes it after them, and
                // the loading state is updated after each message.
                if (gameScreenState == -10)
                    rolelogin.processMessage(msgCommand);

                if (recharge != null)
                    recharge.processMessage(msgCommand);
                processMessageCommand(msgCommand);
                screen.processLoadingBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readBuffer.clearRecived();
    }

	/**
	 * Hands one received message to its handler. The id has already been read from readBuffer,
	 * and the handler reads the rest of the payload. Ids that RoleLogin or Recharge read
	 * (processMessage offers the id to them first) have no case here, so their payload is
	 * not read twice. The function-set ids go to FunctionSetManager, which knows them from
	 * its typeOfMsg table. An id with no case reads nothing.
	 */
	private void processMessageCommand(short msgCommand) {
		switch (msgCommand) {
		case MessageCommands.ACK_MESSAGE:
			processACKMessage();
			break;
		case MessageCommands.SYSTEM_SET_MESSAGE:
			processSystemSet();
			break;
		case MessageCommands.SYSTEM_SET_CHANGE_MESSAGE:
			processSystemSetChange();
			break;
		case MessageCommands.SYSTEM_GUID_MESSAGE:
			processSYSTEM_GUID_MESSAGE();
			break;
		case MessageCommands.SYSTEM_ERROR_MESSAGE:
			processSystemErrorMessage();
			break;
		case MessageCommands.JOIN_GAME_MESSAGE:
			processJoinGameRspMessage();
			break;
		case MessageCommands.NPC_LEAD_MESSAGE:
			processNpcLeadMessage();
			break;
		case MessageCommands.NPC_LEAD_LIST_MESSAGE:
			processNpcLeadListInSceneMessage();
			break;
		case MessageCommands.ENTERSCENE_READY_MESSAGE:
			processRoleEnterSceneReadyMessage();
			break;
		case MessageCommands.UPDATE_RES_MESSAGE:
			processUpdateResMessage();
			break;
		case MessageCommands.ENTER_INSTANCE_NOTIFY:
			processEnterInstanceFollowLeaderMessage();
			break;
		case MessageCommands.VIEW_SCENE_INFO_MESSAGE:
			processViewScenceInfo();
			break;
		case MessageCommands.CHANGE_OUTFIT_MESSAGE:
			processCHANGE_OUTFIT_MESSAGE();
			break;
		case MessageCommands.CHANGE_PROP_MESSAGE:
			processChangePropMessage();
			break;
		case MessageCommands.UPGRADE_RSP_MESSAGE:
			processSpriteUpGradeMessage();
			break;
		case MessageCommands.ROLE_SKILL_MESSAGE:
			processRoleSkillMessage();
			break;
		case MessageCommands.ROLE_OUTFITBAG_MESSAGE:
			processRoleOutFitBagMessage();
			break;
		case MessageCommands.ROLE_DRUGBAG_MESSAGE:
			processRoleDrugbagMessage();
			break;
		case MessageCommands.ROLE_MATERIALBAG_MESSAGE:
			processRoleMaterialbagMessage();
			break;
		case MessageCommands.ROLE_QUESTITEMBAG_MESSAGE:
			processRoleQuestbagMessage();
			break;
		case MessageCommands.ROLE_ENTERSCENE_MESSAGE:
			processRoleEnterSceneMessage();
			break;
		case MessageCommands.ROLE_KEYMAP_MESSAGE:
			processRoleKeyMapMessage();
			break;
		case MessageCommands.ROLE_SET_KEYMAP_MESSAGE:
			processChangeQuickUseMessage();
			break;
		case MessageCommands.REMOVE_GOODS_MESSAGE:
			processRemoveGoodsMessage();
			break;
		case MessageCommands.ROLE_PROPERTY_MESSAGE:
			processRolePropertyMessage();
			break;
		case MessageCommands.ROLE_RELIVE_REQUEST_MESSAGE:
			processRoleReliveRequestMessage();
			break;
		case MessageCommands.ROLE_LEVELUP_MESSAGE:
			processSRoleLevelUpMessage();
			break;
		case MessageCommands.ROLE_QUEST_UPDATE_MESSAGE:
			processRoleQuestUpDateMessage();
			break;
		case MessageCommands.GET_GOODS_DETAIL_MESSAGE:
			processGoodsDetailMessage();
			break;
		case MessageCommands.ROLE_SUNDRIES_BAG_MESSAGE:
			processRoleMiscBagMessage();
			break;
		case MessageCommands.ROLE_ENTERSCENE_REQUEST_MESSAGE:
			processRoleEnterSceneRequestMessage();
			break;
		case MessageCommands.ROLE_FRIENDS_MESSAGE:
			processFriendsListMessage();
			break;
		case MessageCommands.FRIENDS_MANAGE_MESSAGE:
			processMangeFriendsMessage();
			break;
		case MessageCommands.ROLE_BLACK_LIST_MESSAGE:
			processBlackListMessage();
			break;
		case MessageCommands.BLACK_LIST_MANAGE_MESSAGE:
			processMangeBlackListMessage();
			break;
		case MessageCommands.ROLE_ENEMY_LIST_MESSAGE:
			processEnemyListMessage();
			break;
		case MessageCommands.ENEMY_LIST_MANAGE_MESSAGE:
			processEnemyOperate();
			break;
		case MessageCommands.TEAM_CHANGE_LEADER_MESSAGE:
			processTeamChangeLeaderMessage();
			break;
		case MessageCommands.TEAM_INVITE_MESSAGE:
			processTeamAddMemberMessage();
			break;
		case MessageCommands.TEAM_REMOVE_MEMBER_MESSAGE:
			processTeamRemoveMemberMessage();
			break;
		case MessageCommands.TEAM_DISBAND_MESSAGE:
			processTeamDisBandMessage();
			break;
		case MessageCommands.TEAM_DICE_MESSAGE:
			processTeamDiceMessage();
			break;
		case MessageCommands.TEAM_MEMBER_HAT_MESSAGE:
			processTeamMemberHatMessage();
			break;
		case MessageCommands.TEAM_ACCEPT_MEMBER_MESSAGE:
			processTeamAcceptMemberMessage();
			break;
		case MessageCommands.TEAM_ADD_MEMBER_TOTEAM_MESSAGE:
			processTeamAddMemberToTeamMessage();
			break;
		case MessageCommands.TEAM_MEMBER_INFO_MESSAGE:
			processTeamMemberInfoMessage();
			break;
		case MessageCommands.BIND_RELIVE_SCENE_MESSAGE:
			processNpcFunctionBindRelivePosMessage();
			break;
		case MessageCommands.ROLE_UPDATE_GOODSITEM_MESSAGE:
			processRemoveGoodsFromPack();
			break;
		case MessageCommands.ROLE_STATE_CHANGE_MESSAGE:
			processChangeSpriteState();
			break;
		case MessageCommands.ROLE_BADNAME_CHANGE_MESSAGE:
			processSpriteBadNameChangeMessage();
			break;
		case MessageCommands.ROLE_ROLL_MESSAGE:
			processTeamRollMessage();
			break;
		case MessageCommands.NPC_FUNCTION_TALK_MESSAGE:
			processNpcFunctionTalkMessage();
			break;
		case MessageCommands.NPC_FUNCTION_BUY_MESSAGE:
			processNpcFunctionTradeBuyMessage();
			break;
		case MessageCommands.NPC_FUNCTION_TRADE_LIST_MESSAGE:
			processNpcFunctionTradeListMessage();
			break;
		case MessageCommands.NPC_FUNCTION_SALE_MESSAGE:
			processNpcFunctionTradeSaleMessage();
			break;
		case MessageCommands.NPC_FUNCTION_POSTHOUSE_MESSAGE:
			processNpcFunctionPostHouseMessage();
			break;
		case MessageCommands.NPC_FUNCTION_DEPOT_LIST_MESSAGE:
			processNpcFunctionDepotGoodsList();
			break;
		case MessageCommands.NPC_FUNCTION_DEPOT_PUTIN_MESSAGE:
			processNpcFunctionDepotPutIn();
			break;
		case MessageCommands.NPC_FUNCTION_DEPOT_GETOUT_MESSAGE:
			processNpcFunctionDepotGetOut();
			break;
		case MessageCommands.NPC_FUNCTION_DEPOT_DELET_MESSAGE:
			processNpcFunctionDepotDelet();
			break;
		case MessageCommands.NPC_FUNCTION_GET_LABORAGE_MESSAGE:
			processGongZiGetMessage();
			break;
		case MessageCommands.NPC_FUNCTION_LABORAGE_COMMIT_MESSAGE:
			processGongZiCommitMessage();
			break;
		case MessageCommands.NPC_FUNCTION_LABORAGE_DETIAL_MESSAGE:
			processGongZiDetialMessage();
			break;
		case MessageCommands.NPC_FUNCTION_LABORAGE_INFO_MESSAGE:
			processGongZiInfoMessage();
			break;
		case MessageCommands.NPC_FUNCTION_INSTANCELIST_MESSAGE:
			processInstanceListIdMessage();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_NEW_MESSAGE:
			gang.process_NEW_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_INVITE_MESSAGE:
			gang.process_INVITE_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_ACCEPT_MESSAGE:
			gang.process_ACCEPT_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_MEMBER_MESSAGE:
			gang.process_MEMBER_LIST_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_KICKOUT_MESSAGE:
			gang.process_KICKOUT_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_DISMISS_MESSAGE:
			gang.process_DISMISS_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_UNCHAIN_MESSAGE:
			gang.process_UNCHAIN_Message();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_BUILD_MESSAGE:
			gang.process_BUILD_Message();
			break;
		case MessageCommands.AFTER_FIGHT_RSP_MESSAGE:
			processAfterFight();
			break;
		case MessageCommands.DUEL_MESSAGE:
			processFightInterchangeMessage();
			break;
		case MessageCommands.DUEL_PREPARE_MESSAGE:
			processDuelPrepareMessage();
			break;
		case MessageCommands.DUEL_OUT_OF_RANGE_MESSAGE:
			processDuelOutOfRangeMessage();
			break;
		case MessageCommands.DUEL_RESULT_MESSAGE:
			processDuelResultMessage();
			break;
		case MessageCommands.NPC_QUEST_STATE_MESSAGE:
			processChangeNpcFlag();
			break;
		case MessageCommands.NPC_FUNC_LIST_MESSAGE:
			processNpcFunctionListMessage();
			break;
		case MessageCommands.NPC_QUEST_TALK_MESSAGE:
			processNpcQuestTalkMessage();
			break;
		case MessageCommands.QUEST_DETAILS_MESSAGE:
			processNpcMissionDesMessage();
			break;
		case MessageCommands.ACCEPT_QUEST_MESSAGE:
			processAcceptMissionMessage();
			break;
		case MessageCommands.DELIVER_QUEST_MESSAGE:
			processDeliverMissionMessage();
			break;
		case MessageCommands.REMOVE_QUEST_MESSAGE:
			processRoleQuestRemoveMessage();
			break;
		case MessageCommands.ROLE_QUEST_LIST_MESSAGE:
			processRoleQuestListMessage();
			break;
		case MessageCommands.ROLE_QUEST_DETAILS_MESSAGE:
			processRoleQuestDescMessage();
			break;
		case MessageCommands.GENIUS_ADDPOINT_MESSAGE:
			processMagicGeniusChangeMessage();
			break;
		case MessageCommands.ROLE_SKILL_DETAILS_MESSAGE:
			processMagicGeniusDetailMessage();
			break;
		case MessageCommands.SKILL_PROPERTY_CHANGED:
			processSKILL_PROPERTY_CHANGED();
			break;
		case MessageCommands.DRUG_USE_MESSAGE:
			processUseDrugMessage();
			break;
		case MessageCommands.SPRITE_VIEW_MESSAGE:
			processViewSpriteMessage();
			break;
		case MessageCommands.SPRITE_MOVE_MESSAGE:
			processSpriteMoveMessage();
			break;
		case MessageCommands.SPRITE_OUTFIT_CHANGE_MESSAGE:
			processRefreshOtherSpritesImageList();
			break;
		case MessageCommands.SPRITE_SKILL_MESSAGE:
			processSpriteSkillMessage();
			break;
		case MessageCommands.SPRITE_SKILLRESULT_MESSAGE:
			processSpriteSkillResultMessage();
			break;
		case MessageCommands.SPRITE_REWARD_MESSAGE:
			processSpriteRewardMessage();
			break;
		case MessageCommands.SPRITE_HPMP_MESSAGE:
			processSpriteHpMpMessage();
			break;
		case MessageCommands.SPRITE_BUFF_MESSAGE:
			processSpriteBufMessage();
			break;
		case MessageCommands.SPRITE_ATTACK_FLAG_MESSAGE:
			processSpriteCanHitChangeMessage();
			break;
		case MessageCommands.OUTFIT_BESETDETAIL_MESSAGE:
			processOutFitBesetDetailMessage();
			break;
		case MessageCommands.OUTFIT_BESET_MESSAGE:
			processOutFitBesetMessage();
			break;
		case MessageCommands.SUIT_CREATE_MESSAGE:
			processSuitCreateMessage();
			break;
		case MessageCommands.OUTFIT_UPGRADEDETAIL_MESSAGE:
			processOutFitUpGradeDetialMessage();
			break;
		case MessageCommands.OUTFIT_UPGRADE_MESSAGE:
			processOutFitUpGradeMessage();
			break;
		case MessageCommands.MATERIAL_UPGRADE_REQUEST_MESSAGE:
			processMatetialUpGradeDetailMessage();
			break;
		case MessageCommands.MATERIAL_UPGRADE_ACCEPT_MESSAGE:
			processMatetialUpGradeMessage();
			break;
		case MessageCommands.OUTFIT_DISMANTLE_MESSAGE:
			processOutfitDismantleMessage();
			break;
		case MessageCommands.OUTFIT_REPAIR_MESSAGE:
			processNpcFunctionRepairQuestMessage();
			break;
		case MessageCommands.CHAT_MESSAGE:
			processChatMessage();
			break;
		case MessageCommands.GET_GOODSPY_MENU_LIST_MESSAGE:
		case MessageCommands.NPC_SHOP_MENU_LIST_MESSAGE:
			processGetPayGoodsMenuListMessage((byte) 0);
			break;
		case MessageCommands.GET_GOODSPY_LIST_MESSAGE:
			processGetPayGoodsListMessage();
			break;
		case MessageCommands.PAYFOR_GOODSPY_MESSAGE:
			processPayGoodsBackMessage();
			break;
		case MessageCommands.SERVICE_LIST_MESSAGE:
			processServiveListMessage();
			break;
		case MessageCommands.SERVICE_LIST_CHOICE_MESSAGE:
			processServiveListChoiceMessage();
			break;
		case MessageCommands.SERVICE_LIST_COMMIT_MESSAGE:
			processServiveListCommitMessage();
			break;
		case MessageCommands.SERVICE_INPUT_CHOICE_MESSAGE:
			processServiveInputChoiceMessage();
			break;
		case MessageCommands.SERVICE_INPUT_COMMIT_MESSAGE:
			processServiveInputCommitMessage();
			break;
		case MessageCommands.SERVICE_ADD_PACKMAXNUM_MESSAGE:
			processServiceAddPackMaxNumMessage();
			break;
		case MessageCommands.MARRY_CHECK_MESSAGE:
			processMarryCheckMessage();
			break;
		case MessageCommands.MARRY_INVITE_MESSAGE:
			processMarryInviteMessage();
			break;
		case MessageCommands.MARRY_ACCEPT_MESSAGE:
			processMarrayAcceptMessage();
			break;
		case MessageCommands.MARRY_UNCHAIN_MESSAGE:
			processMarryDivorceMessage();
			break;
		case MessageCommands.TEACHER_SELECT_CHECK_MESSAGE:
			processTeacherSelectCheckMessage();
			break;
		case MessageCommands.TEACHER_INVITE_MESSAGE:
			processTeacherInviteMessage();
			break;
		case MessageCommands.TEACHER_ACCEPT_MESSAGE:
			processTeacherAcceptMessage();
			break;
		case MessageCommands.TEACHER_UNCHAIN_MESSAGE:
			processTeacherUnchainMessage();
			break;
		case MessageCommands.TEACHER_FINISH_MESSAGE:
			processTeacherFinishMessage();
			break;
		case MessageCommands.TEACHER_REGIST_MESSAGE:
			processTeacherRegistMessage();
			break;
		case MessageCommands.TEACHER_LIST_MESSAGE:
			processTeacherListMessage();
			break;
		case MessageCommands.TEACHER_INFO_MESSAGE:
			processTeacherInfoMessage();
			break;
		case MessageCommands.ROLE_TRADE_REQUEST_MESSAGE:
			processRoleTradeQuestMessage();
			break;
		case MessageCommands.ROLE_TRADE_REQUEST_RESULT_MESSAGE:
			processRoleTradeQuestResultMessage();
			break;
		case MessageCommands.ROLE_TRADE_CHECK_GOODS_MESSAGE:
			processRoleTradeCheckGoods();
			break;
		case MessageCommands.ROLE_TRADE_CONFIRM_GOODS_MESSAGE:
			processRoleTradeConfirmMessage();
			break;
		case MessageCommands.ROLE_TRADE_MESSAGE:
			processRoleTradeMessage();
			break;
		case MessageCommands.ROLE_TRADE_DELET_GOODS_MESSAGE:
			processRoleTradeDeletGoods();
			break;
		case MessageCommands.MISC_USE_MESSAGE:
			processMiscUseMessage();
			break;
		case MessageCommands.EMAIL_RECEIVE_MESSAGE:
			process_EMAIL_RECEIVE();
			break;
		case MessageCommands.EMAIL_READ_MESSAGE:
			process_EMAIL_READ();
			break;
		case MessageCommands.EMAIL_WRITE_MESSAGE:
			process_EMAIL_WRITE();
			break;
		case MessageCommands.EMAIL_LOCK_MESSAGE:
			process_EMAIL_LOCK();
			break;
		case MessageCommands.EMAIL_DELETE_MESSAGE:
			process_EMAIL_DELETE();
			break;
		case MessageCommands.EMAIL_HADNEW_MESSAGE:
			process_EMAIL_NEW();
			break;
		case MessageCommands.QUIT_GAME_MESSAGE:
			processQuitGame();
			break;
		case MessageCommands.FORMULA_LEVEL_LIST:
			processFORMULA_LEVEL_LIST_Message();
			break;
		case MessageCommands.SPRITE_MOVE_OUT_OF_SCREEN:
			processSPRITE_MOVE_OUT_OF_SCREEN();
			break;
		case MessageCommands.SPRITE_VIEW_OUT_OF_SCREEN:
			processSPRITE_VIEW_OUT_OF_SCREEN();
			break;
		case MessageCommands.ALERT_MESSAGE:
			processALERT_MESSAGE();
			break;
		case MessageCommands.GET_GOODSSPY_DETAIL_MESSAGE:
			processGET_GOODSSPY_DETAIL_MESSAGE();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_LEVEL_UP:
			gang.process_LEVEL_UP_Message();
			break;
		case MessageCommands.AUCTION_LIST_MESSAGE:
			processAuctionGoodsListMessage();
			break;
		case MessageCommands.AUCTION_BID_MESSAGE:
			processAuctionBidMessage();
			break;
		case MessageCommands.AUCTION_BID_LIST_MESSAGE:
			processAuctionBidListMessage();
			break;
		case MessageCommands.AUCTION_BUY_MESSAGE:
			processAuctionBuyMessage();
			break;
		case MessageCommands.AUCTION_SALE_MESSAGE:
			processAuctionSaleMessage();
			break;
		case MessageCommands.AUCTION_UNSALE_MESSAGE:
			processAuctionUnsaleMessage();
			break;
		case MessageCommands.AUCTION_SALE_LIST_MESSAGE:
			processAuctionSaleListMessage();
			break;
		case MessageCommands.ACUTION_LIST_PAGE_MESSAGE:
			processAuctionPageListMessage();
			break;
		case MessageCommands.ACUTION_TAKEOUT_MESSAGE:
			processAuctionTakeOutMessgae();
			break;
		case MessageCommands.SPRITE_HORSE_CHANGED_MESSAGE:
			processSpriteHorseChangedMessage();
			break;
		case MessageCommands.HONOUR_INFO_MESSAGE:
			processServive_NPC_HONOUR_INFO_Message();
			break;
		case MessageCommands.HONOUR_CHANGE_MESSAGE:
			processServive_HONOUR_CHANGE_Message();
			break;
		case MessageCommands.SPRITE_GIFT_MESSAGE:
			processSpriteGiftMessage();
			break;
		case MessageCommands.HONOUR_APPLY_TITLE_MESSAGE:
			processServive_HONOUR_APPLY_TITLE_Message();
			break;
		case MessageCommands.SPRITE_USE_FIREWORKS_MESSAGE:
			processUseFireworksMessage();
			break;
		case MessageCommands.AUCTION_CHECK_GOODS_MESSAGE:
			processAuctionGoodsCheckMessage();
			break;
		case MessageCommands.AUCTION_TAKEOUT_LIST_MESSAGE:
			processAuctionTakeOutListMessage();
			break;
		case MessageCommands.GM_BULLETIN_MESSAGE:
		case MessageCommands.COMM_BULLETIN_MESSAGE:
			processServive_GM_BULLETIN_Message();
			break;
		case MessageCommands.ROLE_BUFFDETAIL_MESSAGE:
			processROLE_BUFFDETAIL_MESSAGE();
			break;
		case MessageCommands.SPRITE_OUTLINE_CHANGED_MESSAGE:
			processSpriteOutlineChangedMessage();
			break;
		case MessageCommands.GET_UPGRADE_LIST_MESSAGE:
			processGetUpGradeList();
			break;
		case MessageCommands.UPGRADE_LIST_CHOICE_MESSAGE:
			processUpGradeListChoice();
			break;
		case MessageCommands.GANG_INFO_MESSAGE:
			gang.process_INFO_Message();
			break;
		case MessageCommands.GANG_UPDATE_BULLETIN_MESSAGE:
			gang.process_UPDATE_BULLETIN_Message();
			break;
		case MessageCommands.RANKING_LIST:
			processSeniorityMessage();
			break;
		case MessageCommands.GANG_MEMBER_STATE_CHANGE_MESSAGE:
			gang.process_MEMBER_STATE_CHANGE_Message();
			break;
		case MessageCommands.SPRITE_SPEED_MESSAGE:
			processSPRITE_SPEED_MESSAGE();
			break;
		case MessageCommands.GOODS_BAG_TIDY_MESSAGE:
			processGoods_Bag_TidyMessage();
			break;
		case MessageCommands.SEE_GANG_INFO_MESSAGE:
			processSeeGangInfoMessage();
			break;
		case MessageCommands.NPC_FUNCTION_SALE_OUTFIT_MESSAGE:
			processSALE_OUTFIT_BYQUALITY();
			break;
		case MessageCommands.OUTFIT_BROKEN_MESSAGE:
			processOUTFIT_BROKEN_MESSAGE();
			break;
		case MessageCommands.SPRITE_NAME_COLOR_MESSAGE:
			processSPRITE_NAME_COLOR_MESSAGE();
			break;
		case MessageCommands.ROLE_VIEW_SETTING_MESSAGE:
			processChangeQuality();
			break;
		case MessageCommands.VISITOR_LOGIN_MESSAGE:
			processGuestLoginMessage();
			break;
		case MessageCommands.VISITOR_REGIST_MESSAGE:
			processGuestRegistMessage();
			break;
		case MessageCommands.SHOW_RANKING_LIST:
			processGetPayGoodsMenuListMessage((byte) 1);
			break;
		case MessageCommands.GET_OUTFIT_IMAGE_MESSAGE:
			processGetOutfitImageMessage();
			break;
		case MessageCommands.GANG_CHANGE_LEADER_MESSAGE:
			gang.process_CHANGE_LEADER_Message();
			break;
		case MessageCommands.LOGIN_GAME_MESSAGE:
			processLoginGameMessage();
			break;
		case MessageCommands.VISITOR_REGIST_ALERT_MESSAGE:
			processGuestAlertMessage();
			break;
		case MessageCommands.AUCTION_GET_GOODSPRICE_MESSAGE:
			processAuctionGetGoodsPriceMessage();
			break;
		case MessageCommands.ROLE_UPDATE_MONEY_MESSAGE:
			processUpdateMoneyMessage();
			break;
		case MessageCommands.ROLE_UPDATE_BINDMONEY_MESSAGE:
			processUpdateBingMoneyMessage();
			break;
		case MessageCommands.ROLE_UPDATE_UNBINDMONEY_MESSAGE:
			processUpdateUnBingMoneyMessage();
			break;
		case MessageCommands.ROLE_UPDATE_NATIONHONOR_MESSAGE:
			processUpdateNationHonorMessage();
			break;
		case MessageCommands.ROLE_UPDATE_GANGHONOR_MESSAGE:
			processUpdateGangHonorMessage();
			break;
		case MessageCommands.ROLE_UPDATE_EXP_MESSAGE:
			processUpdateExpMessage();
			break;
		case MessageCommands.GET_GENIUS_TREE_MESSAGE:
			processServive_GET_GENIUS_TREE_Message();
			break;
		case MessageCommands.ACTIVITY_GAMBLING_MESSAGTE:
			processActivity_Answer_Message();
			break;
		case MessageCommands.ACTIVITY_TAKE_GIFT_MESSAGE:
			process_ACTIVITY_TAKE_GIFT_MESSAGE();
			break;
		case MessageCommands.ACTIVITY_CALENDAR_LIST_MESSAGE:
			processActivity_List_Message();
			break;
		case MessageCommands.ACTIVITY_CALENDAR_INFO_MESSAGE:
			processACTIVITY_CALENDAR_INFO_MESSAGE();
			break;
		case MessageCommands.ACTIVITY_LIST_MENU_MESSAGE:
			processActivity_Type_Message();
			break;
		case MessageCommands.OTHER_ROLE_TRADE_CONFIRM_MESSAGE:
			processOtherRoleTradeConfirmMessage();
			break;
		case MessageCommands.COMM_ALERT_MESSAGE:
			processCommAlertMessage();
			break;
		case MessageCommands.COMM_MENU_MESSAGE:
			processGetPayGoodsMenuListMessage((byte) 3);
			break;
		case MessageCommands.COMM_LIST_MESSAGE:
			processCommListMessage();
			break;
		case MessageCommands.COMM_FORM_MESSAGE:
			processCommFormMessage();
			break;
		case MessageCommands.COMM_GOOD_DTEAIL_MESSAGE:
			processCommGoodsDetailMessage();
			break;
		case MessageCommands.COMM_SKILL_DTEAIL_MESSAGE:
			processCommSkillDetailMessage();
			break;
		case MessageCommands.SPRITE_RESET_CD:
		case MessageCommands.RESET_SPELL_CD:
			processRefreshSkillCDMessage();
			break;
		case MessageCommands.SKILL_RESTRICT:
			processLimitSkillMessage();
			break;
		case MessageCommands.COLLECTION_MESSAGE:
			processCaiJiMessage();
			break;
		case MessageCommands.COLLECTION_VIEW_MESSAGE:
			processCollectionViewMessage();
			break;
		case MessageCommands.COLLECTION_CHANGED_MESSAGE:
			processChangeCollectionSpriteState();
			break;
		case MessageCommands.BATTLEFIELD_INFO_MESSAGE:
			processBattleFieldInfoMessage();
			break;
		case MessageCommands.COMM_TITLEMENU_MESSAGE:
			processTitleMenuMessage();
			break;
		case MessageCommands.QUEST_CHAIN_DETAIL_MESSAGE:
			processQuestChainDetailMessage();
			break;
		case MessageCommands.SKIP_QUEST_CHAIN_MESSAGE:
			processRingQuestSkipMessage();
			break;
		case MessageCommands.DEL_ROLE_QUEST_MESSAGE:
			processDelRoleQuestMessage();
			break;
		case MessageCommands.SET_SECURITY_PW_MESSAGE:
			processSetSecurityPW();
			break;
		case MessageCommands.ROLE_AtrrbuiteDesc_MESSAGE:
			processROLE_AtrrbuiteDesc_MESSAGE();
			break;
		case MessageCommands.ROLE_SKILL_CHANGE_MESSAGE:
			processAddOrDelSkill();
			break;
		case MessageCommands.OUTFIT_ADDONS_MAGIC:
			processFUMOMessage();
			break;
		case MessageCommands.UPDATE_HERO_OUTFIT_ON:
			processUpdateRoleOutfitOnBody();
			break;
		case MessageCommands.TEAM_UPGRADE_ROLE_NUM:
			processTeamUpgradeMessage();
			break;
		case MessageCommands.FUNCTION_DIS_EN_MESSAGE:
			processFunction_dis_en_Message();
			break;
		case MessageCommands.UPDATE_BUFF_MESSAGE:
			processUpdateBuffMessage();
			break;
		case MessageCommands.BIG_TEAM_MESSAGE:
			processBigTeamMessage();
			break;
		case MessageCommands.ROLE_POPULARITY_LIST_MESSAGE:
			processRoleWorldPropertyMessage();
			break;
		case MessageCommands.ROLE_POPULARITY_DETAIL_MESSAGE:
			processWolrdAtrrbuiteDesc_MESSAGE();
			break;
		case MessageCommands.NERVE_ADD_MESSAGE:
			meridian.processNERVE_ADD_MESSAGE();
			break;
		case MessageCommands.GET_NERVE_TREE_MESSAGE:
			meridian.processGET_NERVE_TREE_MESSAGE();
			break;
		case MessageCommands.ROLE_NERVE_DETAIL_MESSAGE:
			meridian.processROLE_NERVE_DETAIL_MESSAGE();
			break;
		case MessageCommands.GET_NERVE_TREE_MENU_MESSAGE:
			meridian.processGET_NERVE_TREE_MENU_MESSAGE();
			break;
		case MessageCommands.TRANSFER_INVITE_MESSAGE:
			processTRANSFER_INVITE_MESSAGE();
			break;
		case MessageCommands.TRANSFER_ACCEPT_MESSAGE:
			processTRANSFER_ACCEPT_MESSAGE();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_NEW_MESSAGE:
			clan.process_NEW_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_INVITE_MESSAGE:
			clan.process_INVITE_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_ACCEPT_MESSAGE:
			clan.process_ACCEPT_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_MEMBER_MESSAGE:
			clan.process_MEMBER_LIST_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_KICKOUT_MESSAGE:
			clan.process_KICKOUT_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_DISMISS_MESSAGE:
			clan.process_DISMISS_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_APPLY_MESSAGE:
			clan.process_NPC_FUNCTION_CLAN_APPLY_MESSAGE();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_UNCHAIN_MESSAGE:
			clan.process_UNCHAIN_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_PROMOTION_MESSAGE:
			clan.process_PROMOTION_Message();
			break;
		case MessageCommands.CLAN_UPDATE_BULLETIN_MESSAGE:
			clan.process_UPDATE_BULLETIN_Message();
			break;
		case MessageCommands.CLAN_INFO_MESSAGE:
			clan.process_INFO_Message();
			break;
		case MessageCommands.CLAN_CHANGE_LEADER_MESSAGE:
			clan.process_CHANGE_LEADER_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_SKILL_STUDY_MESSAGE:
			clan.process_SKILL_STUDY_LIST_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_BUILD_MESSAGE:
			clan.process_BUILD_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_SKILL_LIST:
			clan.process_SKILL_LIST_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_LEVEL_UP:
			clan.process_LEVEL_UP_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_SKILL_LEVEL_UP:
			clan.process_SKILL_LEVEL_UP_Message();
			break;
		case MessageCommands.NPC_FUNCTION_CLAN_STUDY_SKILL_STUDY:
			clan.process_SKILL_STUDY_Message();
			break;
		case MessageCommands.MARRY_HALL_LIST_MESSAGE:
			process_MARRY_HALL_LIST_Message();
			break;
		case MessageCommands.ROLE_PET_LIST:
			processROLE_PET_LIST();
			break;
		case MessageCommands.ROLE_PET_DETAIL:
			petManager.processROLE_PET_DETAIL(readBuffer);
			break;
		case MessageCommands.ROLE_PET_CHANGE:
			processROLE_PET_CHANGE();
			break;
		case MessageCommands.ROLE_PET_DROP:
			processROLE_PET_DROP();
			break;
		case MessageCommands.ROLE_PET_BAG_EXTEND:
			petManager.processROLE_PET_BAG_EXTEND();
			break;
		case MessageCommands.ROLE_PET_SKILL_LIST:
			petManager.processROLE_PET_SKILL_LIST(readBuffer);
			break;
		case MessageCommands.ROLE_PET_RENAME:
			processROLE_PET_RENAME();
			break;
		case MessageCommands.SKILL_STUDY_LIST:
			processNPC_SKILL_STUDY_LIST();
			break;
		case MessageCommands.SKILL_STUDY_AND_UPGRADE:
			processNPC_SKILL_STUDY_Message();
			break;
		case MessageCommands.XINFA_LIST:
			processXINFA_LIST();
			break;
		case MessageCommands.XINFA_DETAIL:
			xinfa.processXINFA_DETAIL(readBuffer);
			break;
		case MessageCommands.XINFA_INSTALL:
			xinfa.processXINFA_INSTALL(readBuffer);
			break;
		case MessageCommands.XINFA_UNINSTALL:
			xinfa.processXINFA_UNINSTALL(readBuffer);
			break;
		case MessageCommands.ROLE_PET_SKILL_SETTING:
			petManager.processROLE_PET_SKILL_SETTING(readBuffer);
			break;
		case MessageCommands.ROLE_PET_SKILL_STUDY:
			petManager.processROLE_PET_SKILL_STUDY(readBuffer);
			break;
		case MessageCommands.ROLE_PET_SKILL_CHANGELIST:
			petManager.processROLE_PET_SKILL_CHANGELIST(readBuffer);
			break;
		case MessageCommands.ROLE_PET_FEED:
			petManager.processROLE_PET_FEED(readBuffer);
			break;
		case MessageCommands.QUESTION_ACTIVITY_START:
			processQUESTION_ACTIVITY_START();
			break;
		case MessageCommands.QUESTION_ACTIVITY_ANSWER:
			processQUESTION_ACTIVITY_ANSWER();
			break;
		case MessageCommands.QUESTION_ACTIVITY_EXTRACT:
			processQUESTION_ACTIVITY_EXTRACT();
			break;
		case MessageCommands.QUESTION_ACTIVITY_RANK_VIEW:
			processQUESTION_ACTIVITY_RANK_VIEW();
			break;
		case MessageCommands.ROLE_TITLE_LIST:
			processROLE_TILE_LIST_Message();
			break;
		case MessageCommands.ROLE_TITLE_DETAIL:
			process_ROLE_TITLE_DETAIL_Message();
			break;
		case MessageCommands.ROLE_TITLE_CHANGE:
			processROLE_TITLE_CHANGE_Message();
			break;
		case MessageCommands.ROLE_SCENE_TITLE:
			processROLE_SCENE_TITLE_Message();
			break;
		case MessageCommands.QUESTION_ACTIVITY_END:
			processQUESTION_ACTIVITY_END();
			break;
		case MessageCommands.ACTIVITY_CONFIRM_MESSAGE:
			processACTIVITY_CONFIRM_Message();
			break;
		case MessageCommands.QUEST_GROUP_ACCEPT:
			processQUEST_GROUP_ACCEPT_Message();
			break;
		case MessageCommands.ACCEPT_ACTIVITY_QUEST_CONFIRM:
			processActivityMissionMessage();
			break;
		case MessageCommands.ZHENFA_LIST:
			clan.processZHENFA_LIST();
			break;
		case MessageCommands.ZHENFA_INSTALL:
			clan.processZHENFA_INSTALL();
			break;
		case MessageCommands.ZHENFA_UNINSTALL:
			clan.processZHENFA_UNINSTALL();
			break;
		case MessageCommands.ZHENFA_DETAIL:
			clan.processZHENFA_DETAIL();
			break;
		case MessageCommands.EMAIL_ATTACH_RECEIVE_MESSAGE:
			process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message();
			break;
		case MessageCommands.EMAIL_SEND_BACK:
			process_EMAIL_SEND_BACK_Message();
			break;
		case MessageCommands.UPDATE_HAIR_MESSAGE:
			processHideArmet();
			break;
		case MessageCommands.FUNCTION_STATE_MESSAGE:
			process_FUNCTION_STATE_MESSAGE();
			break;
		case MessageCommands.QUESTION_QUEST_MESSAGE:
			processQUESTION_QUEST_MESSAGE();
			break;
		case MessageCommands.MARRY_HALL_INVITE_ENTRANCE:
			process_MARRY_HALL_INVITE_ENTRANCE_Message();
			break;
		case MessageCommands.PET_DEPOT_MESSAGE:
			petManager.processPET_DEPOT_MESSAGE(readBuffer);
			break;
		case MessageCommands.PET_DEPOT_CHANGE_MESSAGE:
			petManager.processPET_DEPOT_CHANGE_MESSAGE(readBuffer);
			break;
		case MessageCommands.PET_DEPOT_EXTEND_MESSAGE:
			petManager.processPET_DEPOT_EXTEND_MESSAGE(readBuffer);
			break;
		case MessageCommands.TEACHING_RELATION_LIST_MESSAGE:
			processTeacherGroupListMessage();
			break;
		case MessageCommands.TEACHING_RELATION_TELEPORT_MESSAGE:
			processRelationTeleportMessage();
			break;
		case MessageCommands.ROLE_GANG_NICK_NAME_CHANGE:
			processServive_ROLE_NICK_NAME_CHANGE_Message();
			break;
		case MessageCommands.QUESTIONNAIRE_ACTIVITY_MESSAGE:
			process_QUESTIONNAIRE_ACTIVITY_MESSAGE();
			break;
		case MessageCommands.ACTIVITY_JOIN_MESSAGE:
			processACTIVITY_JOIN_MESSAGE();
			break;
		case MessageCommands.ENTER_GANG_STATION_MESSAGE:
			process_ENTER_GANG_STATION_MESSAGE();
			break;
		case MessageCommands.UPGRADE_GANG_STATION_BUILDING_MESSAGE:
			process_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
			break;
		case MessageCommands.CHANGE_GANG_STATION_MESSAGE:
			process_CREATE_GANG_STATION_MESSAGE();
			break;
		case MessageCommands.OUTFIT_DESTORY_MESSAGE:
			process_OUTFIT_DESTORY_MESSAGE_MESSAGE();
			break;
		case MessageCommands.GANG_LIST_MESSAGE:
			process_GANG_LIST_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_BATTLE_LIST_MESSAGE:
			process_GANG_STATION_BATTLE_LIST_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_BATTLE_INFO_MESSAGE:
			process_GANG_STATION_BATTLE_INFO_MESSAGE();
			break;
		case MessageCommands.GANG_SUPPORT_MESSAGE:
			process_GANG_SUPPORT_MESSAGE();
			break;
		case MessageCommands.GANG_SUPPORT_NOTICE_MESSAGE:
			process_GANG_SUPPORT_NOTICE_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_BATTLE_DECLARE_MESSAGE:
			process_GANG_STATION_BATTLE_DECLARE_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_LEVELUP_MESSAGE:
			process_GANG_STATION_LEVELUP_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_TEMPLATE_LIST_MESSAGE:
			process_GANG_STATION_TEMPLATE_LIST_MESSAGE();
			break;
		case MessageCommands.QUESTIONNAIRE_ANSWER_MESSAGE:
			process_QUESTIONNAIRE_ANSWER_MESSAGE();
			break;
		case MessageCommands.QUESTIONNAIRE_LIST_MESSAGE:
			process_QUESTIONNAIRE_LIST_MESSAGE();
			break;
		case MessageCommands.PET_CONTROLLER_CHANGE:
			processPET_CONTROLLER_CHANGE();
			break;
		case MessageCommands.GANG_STATION_ENTER_POLICY:
			process_GANG_STATION_ENTER_POLICY();
			break;
		case MessageCommands.PET_SKILL_DETAIL_MESSAGE:
			petManager.processPET_SKILL_DETAIL_MESSAGE(readBuffer);
			break;
		case MessageCommands.OPEN_OCCUPATION_CHAIN_MESSAGE:
		case MessageCommands.SKIP_OCCUPATION_CHAIN_MESSAGE:
		case MessageCommands.DETAIL_OCCUPATION_CHAIN_MESSAGE:
			processOCCUPATION_CHAIN_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_ACTIVITY_LIST_MESSAGE:
			process_GANG_STATION_ACTIVITY_LIST_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_ACTIVITY_DETAIL_MESSAGE:
			process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_ACTIVITY_START_MESSAGE:
			process_GANG_STATION_ACTIVITY_START_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_ENTER_POLICY_STATE:
			process_GANG_STATION_ENTER_POLICY_STATE();
			break;
		case MessageCommands.FRIEND_NOTICE_MESSAGE:
			processAddFriendCueMessage();
			break;
		case MessageCommands.ROLE_DIRECTION_MESSAGE:
			processROLE_DIRECTION_MESSAGE();
			break;
		case MessageCommands.STAR_ADD:
			starManager.process_STAR_ADD_MESSAGE();
			break;
		case MessageCommands.NPC_NAVIGATION:
			processNPC_NAVIGATION();
			break;
		case MessageCommands.STAR_REMOVE:
			starManager.process_STAR_REMOVE_MESSAGE();
			break;
		case MessageCommands.STAR_DEAL:
			starManager.process_STAR_DEAL_MESSAGE();
			break;
		case MessageCommands.CONGRATULATION_NOTIFY_MESSAGE:
			process_CONGRATULATION_NOTIFY();
			break;
		case MessageCommands.QUEST_QUICK_LEAD_MESSAGE:
			process_QUEST_QUICK_LEAD_MESSAGE();
			break;
		case MessageCommands.ROLE_GEAR_SCORE_UPDATE:
			process_UPDATE_GEARSCORESUM();
			break;
		case MessageCommands.OPEN_QUEST_GROUP_MESSAGE:
			process_OPEN_QUEST_GROUP_MESSAGE();
			break;
		case MessageCommands.ROLE_OUTFIT_REFINING_VIEW:
			processOutFitRefiningDetialMessage();
			break;
		case MessageCommands.ROLE_OUTFIT_REFINING:
			processOutFitRefiningMessage();
			break;
		case MessageCommands.MARRY_SHOW_MESSAGE:
			process_MARRY_SHOW_MESSAGE();
			break;
		case MessageCommands.NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE:
			process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE();
			break;
		case MessageCommands.ROLE_PET_SHOW_SKILL_LIST:
			process_ROLE_PET_SHOW_SKILL_LIST();
			break;
		case MessageCommands.OCCUPATION_POSTHOUSE:
			process_OCCUPATION_POSTHOUSE();
			break;
		case MessageCommands.SPRITE_ACTION_MESSAGE:
			process_SPRITE_ACTION();
			break;
		case MessageCommands.GET_GAME_BULLETIN_ITEM:
			processGameBulletinItem();
			break;
		case MessageCommands.ON_LINE_GET_BULLETIN:
			processGameBulletin();
			break;
		case MessageCommands.ACHIEVEMENT_REWARD_LIST:
			process_ACHIEVEMENT_REWARD_LIST();
			break;
		case MessageCommands.ACHIEVEMENT_REWARD:
			process_ACHIEVEMENT_REWARD();
			break;
		case MessageCommands.PROSPERITY_MESSAGE:
			process_PROSPERITY_MESSAGE();
			break;
		case MessageCommands.PROSPERITY_DETAIL_MESSAGE:
			process_PROSPERITY_DETAIL_MESSAGE();
			break;
		case MessageCommands.GANG_STATION_TRANSFER_ENEMY:
			process_GANG_STATION_TRANSFER_ENEMY();
			break;
		case MessageCommands.GANG_STATION_BATTLE_RESULT:
			process_GANG_STATION_BATTLE_RESULT();
			break;
		case MessageCommands.GANG_STATION_BATTLE_RESULT_DETAIL:
			process_GANG_STATION_BATTLE_RESULT_DETAIL();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_CLAN_MEMBER_MESSAGE:
			gang.process_CLAN_MEMBER_LIST_Message();
			break;
		case MessageCommands.CLAN_OTHER_INFO_MESSAGE:
			process_clanInfo_Message();
			break;
		case MessageCommands.GANG_BUSINESS_ROLE_LIST_MESSAGE:
			gang.process_GANG_BUSINESS_ROLE_LIST_MESSAGE();
			break;
		case MessageCommands.GANG_BUSINESS_ROLE_CHANGE:
			gang.process_GANG_BUSINESS_ROLE_CHANGE();
			break;
		case MessageCommands.GANG_BUSINESS_ROLE_DELETE:
			gang.process_GANG_BUSINESS_ROLE_DELETE();
			break;
		case MessageCommands.GANG_BUSINESS_INFO_LIST:
			gang.process_GANG_BUSINESS_INFO_LIST();
			break;
		case MessageCommands.NPC_FUNCTION_GANG_PLANT:
		case MessageCommands.NPC_FUNCTION_GANG_PLANT_WATER:
		case MessageCommands.NPC_FUNCTION_GANG_PLANT_HARVEST:
			processGANG_PLANT();
			break;
		case MessageCommands.PET_REBUILD_MESSAGE:
			processPetGrwowUp();
			break;
		case MessageCommands.ROLE_MOVE_LIST:
			process_ROLE_MOVE_LIST();
			break;
		case MessageCommands.UNBIND_GOODSITEM:
			process_UNBIND_GOODSITEM_Message();
			break;
		case MessageCommands.XINLANGWEIBO_AUTO_BLOG_LIST_MESSAGE:
			processWEIBOAutoSendMessage();
			break;
		case MessageCommands.XINLANGWEIBO_CMPP_MESSAGE:
			processWEIBORegisterMessage();
			break;
		case MessageCommands.NPC_FUNCTION_TOWER_START_MESSAGE:
			process_NPC_FUNCTION_TOWER_START_MESSAGE();
			break;
		case MessageCommands.ROLE_OUTFIT_INLAY_VIEW:
			process_SHIPINXIANGQIAN_CHAKAN();
			break;
		case MessageCommands.ROLE_OUTFIT_INLAY:
			process_ROLE_OUTFIT_INLAY();
			break;
		case MessageCommands.ROLE_OUTFIT_FUSION_CHOOSELIST:
			process_ROLE_OUTFIT_FUSION_CHOOSELIST();
			break;
		case MessageCommands.ROLE_OUTFIT_FUSION_PREVIEW:
			process_ROLE_OUTFIT_FUSION_PREVIEW((byte) 0);
			break;
		case MessageCommands.ROLE_OUTFIT_FUSION:
			process_ROLE_OUTFIT_FUSION(581);
			break;
		case MessageCommands.ROLE_PET_PASSIVE_SKILL_LIST_MESSAGE:
			process_PET_SKILL();
			break;
		case MessageCommands.ROLE_PET_PASSIVE_SKILL_LEVEL_UP_MESSAGE:
			process_PET_SKILL_UPGRADE();
			break;
		case MessageCommands.ROLE_PET_REINCARNATION_MESSAGE:
			process_PET_ZHUANSHENG();
			break;
		case MessageCommands.INIT_GAME_CONSTANT:
			process_INIT_GAME_CONSTANT();
			break;
		case MessageCommands.LUXURY_EFFECT_SWITCH:
			process_luxuryEffectSwitch();
			break;
		case MessageCommands.GUIDE_INFO_MESSAGE:
			process_guide_info_message();
			break;
		case MessageCommands.GANG_MEMBER_MANAGE:
			process_GANG_MEMBER_MANAGE();
			break;
		case MessageCommands.ROLE_RIDE_MESSAGE:
			processRideRoleViewMessage();
			break;
		case MessageCommands.ROLE_GET_OFF_HORSE_MESSAGE:
			processRoleRideGetOffMessage();
			break;
		case MessageCommands.OPENBOX_SMALL:
			process_OPENBOX_SMALL();
			break;
		case MessageCommands.SPRITE_MULTI_HORSE_CHANGED_MESSAGE:
			processMultiHouseChangeMessage();
			break;
		case MessageCommands.ROLE_GET_ON_HORSE_REQUEST_MESSAGE:
			processApplyRideMessage();
			break;
		case MessageCommands.ROLE_BAG_MESSAGE:
			processRoleFatebagMessage();
			break;
		case MessageCommands.ROLE_GOODS_SORT_MESSAGE:
			processROLE_GOODS_SORT_MESSAGE();
			break;
		case MessageCommands.ROLE_SPECIAL_EFFECT_UPDATE_MESSAGE:
			processRoleGasEsMessage();
			break;
		case MessageCommands.RECHARGE_ACTIVITY_LIST_TWO:
			processFRechargeMsg();
			break;
		case MessageCommands.SEE_ROLE_INFO_MESSAGE:
		case MessageCommands.ROLE_LIFE_SKILLS_LIST_MESSAGE:
		case MessageCommands.ROLE_CREATE_DETAIL_MESSAGE:
		case MessageCommands.ROLE_CREATE_MAKE_MESSAGE:
		case MessageCommands.NPC_LIFE_SKILL_LIST_MESSAGE:
		case MessageCommands.NPC_LIEF_SKILL_STUDY_MESSAGE:
		case MessageCommands.SEE_PET_INFO_MESSAGE:
		case MessageCommands.CWAR_SIGNUP:
		case MessageCommands.CWAR_SIGNUP_SUBMIT:
		case MessageCommands.CWAR_LIST:
		case MessageCommands.CWAR_ENTER_WARFIELD:
		case MessageCommands.CWAR_NORMAL_DAILY_REWARD:
		case MessageCommands.CWAR_MAST_DAILY_REWARD:
		case MessageCommands.CWAR_RESULT:
		case MessageCommands.CWAR_SET_CAPTAIN:
		case MessageCommands.CWAR_SET_CAPTAIN_EDITOR:
		case MessageCommands.CWAR_SET_CAPTAIN_SUBMIT:
		case MessageCommands.CWAR_UPDATE_NPC_APPEARANCE:
		case MessageCommands.LEAGUE_SIGNUP:
		case MessageCommands.LEAGUE_SCHEDULE:
		case MessageCommands.LEAGUE_RANK:
		case MessageCommands.LEAGUE_HISTORY:
		case MessageCommands.LEAGUE_ENTER_FIELD:
		case MessageCommands.ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE:
		case MessageCommands.OTHER_ROLE_PET_SKILL_LIST:
		case MessageCommands.BET_FORM_ELIMINATION:
		case MessageCommands.OTHER_ROLE_PET_SKILL_INFO:
		case MessageCommands.ROLE_OUTFIT_MOSAIC_VIEW:
		case MessageCommands.ROLE_OUTFIT_MOSAIC:
		case MessageCommands.MATERIAL_PURIFY_VIEW:
		case MessageCommands.MATERIAL_PURIFY_COMFIRM:
		case MessageCommands.AWARD_ONLINE_LIST_MESSAGE:
		case MessageCommands.AWARD_ONLINE_GET_MESSAGE:
		case MessageCommands.ACHIVEMENTS_SEVEN_MESSAGE:
		case MessageCommands.ACHIVEMENTS_SEVEN_TAKE_REWARD_MESSAGE:
		case MessageCommands.ELIMINATION_TIME:
		case MessageCommands.OPENBOX_WISHING:
		case MessageCommands.OPENBOX_WISHING_LIST:
		case MessageCommands.FATE_HUNT_MESSAGE:
		case MessageCommands.FATE_CHANGE_MESSAGE:
		case MessageCommands.FATE_UPDATE_MESSAGE:
		case MessageCommands.FATE_UPDATE_VIEW_MESSAGE:
		case MessageCommands.SEE_ROLE_FATE_INFO:
		case MessageCommands.ROLE_AUTO_HANGUP_OPEN:
		case MessageCommands.ROLE_AUTO_HANGUP_ACTION:
		case MessageCommands.ROLE_AUTO_HANGUP_ACTION_INFO:
		case MessageCommands.NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE:
		case MessageCommands.CHEATS_DETAIL_VIEW:
		case MessageCommands.CHEATS_VIEW:
		case MessageCommands.CHEATS_SAVE:
		case MessageCommands.ROLE_HORSE_STABLE:
		case MessageCommands.ROLE_HORSE_CHANGE:
		case MessageCommands.ROLE_HORSE_FIELD:
		case MessageCommands.ROLE_HORSE_CARRY:
		case MessageCommands.ROLE_HORSE_LEVEL_UP:
		case MessageCommands.ROLE_HORSE_SKILL_UPDATE:
		case MessageCommands.ROLE_HORSE_DROP:
		case MessageCommands.ROLE_HORSE_PSYCHIC:
		case MessageCommands.ROLE_HORSE_FOSTER:
		case MessageCommands.ROLE_HORSE_SKILL_LEVEL_UP:
		case MessageCommands.ROLE_HORSE_INFO:
		case MessageCommands.ROLE_HORSE_WUXING:
		case MessageCommands.BLOODSHED_LUNG:
		case MessageCommands.COLLECT_SOUL_VIEW:
		case MessageCommands.PET_OPEN_OUTFIT_BAG:
		case MessageCommands.PET_OUTFIT_INFO:
		case MessageCommands.PET_OUTFIT_UPGRADE:
		case MessageCommands.PET_OUTFIT_INJECTSTONE:
		case MessageCommands.PET_OUTFIT_FUSION_CHOOSELIST:
		case MessageCommands.PET_OUTFIT_FUSION_PREVIEW:
		case MessageCommands.PET_OUTFIT_FUSION:
		case MessageCommands.PET_COMBINING_CHOOSE_MAIN_PET:
		case MessageCommands.PET_COMBINING_CHOOSE_ASSISTANT_PET_AND_PREVIEW_RESULT:
		case MessageCommands.PET_COMBINING_COMBINING:
		case MessageCommands.COLLECT_SOUL_UPDATE_GRID:
		case MessageCommands.DECORATE_OUTFIT_WUXING_REFRESH:
		case MessageCommands.TODAY_GUIDE_INFO:
		case MessageCommands.TODAY_GUIDE_DEAL_ACTION:
		case MessageCommands.TODAY_GUIDE_ITEM_UPDATE:
		case MessageCommands.LUNG_ZERO_VIEW_TIP:
		case MessageCommands.ROLE_BOOKS_VIEW:
		case MessageCommands.ROLE_BOOKS_PAGE_READ:
		case MessageCommands.ZHENQI_XIULIAN_VIEW:
		case MessageCommands.ZHENQI_SKILL_VIEW:
		case MessageCommands.ROLE_ACHIEVE_LIST:
		case MessageCommands.ROLE_ACHIEVE_EXP:
		case MessageCommands.ROLE_EXPERIENCE_REWARD_DETAIL:
		case MessageCommands.ZHENQI_ZERO_VIEW:
		case MessageCommands.ROLE_HORSE_INHERIT:
		case MessageCommands.ARTIFACT_OUTFIT_PROPERTY_CHANGE_MESSAGE:
		case MessageCommands.ARTIFACT_OUTFIT_SKILL_CHANGE_MESSAGE:
		case MessageCommands.PET_FIXED_SOUL_DETAIL:
		case MessageCommands.PET_FIXED_SOUL_ADD:
		case MessageCommands.PET_FIXED_SOUL_CHANGE_SKILL:
		case MessageCommands.PET_FIXED_SOUL_UP:
		case MessageCommands.URBANWAR_CHALLENGE:
		case MessageCommands.URBANWAR_SIGN_UP:
		case MessageCommands.URBANWAR_ROSTER:
		case MessageCommands.URBANWAR_TRANSPORT:
		case MessageCommands.FASHION_CIXIU_VIEW:
		case MessageCommands.FASHION_CIXIU_MOSAIC:
		case MessageCommands.FASHION_CIXIU_RECHARGE:
		case MessageCommands.FIRST_RECHARGE:
		case MessageCommands.RECHARGE_FAVORABLE:
		case MessageCommands.RECHARGE_ACTIVITY_LIST:
		case MessageCommands.PET_FIXED_SOUL_SKILL_EXCHANGE_DETAIL:
		case MessageCommands.PET_FIXED_SOUL_SKILL_EXCHANGE_VIEW:
		case MessageCommands.PET_FIXED_SOUL_SKILL_EXCHANGE:
		case MessageCommands.PET_SELECT_FOR_FIXED_SOUL_SKILL_EXCHAGE:
		case MessageCommands.URBANWAR_BATTLE_INFO:
		case 736: // FirstRecharge; no MessageCommands name (MESSAGE_NUM is 736)
			FunctionSetManager.getInstance().processMessage(msgCommand);
			break;
		default:
			break;
		}
	}


    
    private void processMiscUseMessage() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte flag = this.readBuffer.getByte();

        if (flag == 0) {
            String serverAlert = this.readBuffer.getString();
            this.alertManager.addMsg(serverAlert);
        } else {
            // On a nonzero flag, goods are removed before the result fields are read. The rt and
            // id values are read only to consume them from the stream.
            this.funcRemoveGoods();
            byte rt = this.readBuffer.getByte();
            int id = this.readBuffer.getInt();
            String s = this.readBuffer.getString();
            if (!s.equals("")) {
                this.alertManager.addMsg(s);
            }
        }
    }

    private void processMultiHouseChangeMessage() {
        int hostId = this.readBuffer.getInt();
        // If the host is not in the scene hash, the user's own paired rider is used. If neither
        // exists, the rest of the message is not read.
        GSprite riderSprite = (GSprite) this.scene.getSpriteFromHash(hostId, (byte) 3);
        if (riderSprite == null) {
            riderSprite = this.user.anotherRiderSprite;
        }
        if (riderSprite != null) {
            riderSprite.isOwnerRide = true;
            int userId = this.readBuffer.getInt();
            String userName = String.valueOf(userId);
            byte highlv = this.readBuffer.getByte();
            boolean isvis = this.readBuffer.getBoolean();
            if (!isvis) {
                riderSprite.isRideOn = false;
                riderSprite.anotherRiderSprite = null;
                // The local user is dismounted only when the id matches and the user is currently
                // riding.
                if (userId == this.user.intId && this.user.isRideOn) {
                    this.user.isRideOn = false;
                    this.user.anotherRiderSprite = null;
                    this.user.setActType((byte) (0));
                    this.user.setAction((byte) (0), (byte) (2));
                    this.user.setHorse((byte) (-1), -1);
                }
            } else {
                // The user id is passed as the name because no name is sent in this message.
                this.processGetAnotherSprite(riderSprite, userId, userName, highlv, riderSprite.dir);
            }
        }
    }        

    private void processNpcFunctionBindRelivePosMessage() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.alertManager.addMsg("成功绑定复活点");
        } else {
            this.alertManager.addMsg("绑定复活点不成功");
        }
    }

    private void processNpcFunctionDepotDelet() {
        this.setLoadingState(GameWorld.NOLOADING);
        byte rt = this.readBuffer.getByte();

        if (rt == 1) {
            byte needConfirm = this.readBuffer.getByte();
            // When confirmation is needed, nothing is removed yet. The names of the listed depot
            // slots are gathered into a prompt, shown as alert 81.
            if (needConfirm == 1) {
                int size = this.readBuffer.getByte();
                this.worldAlertMessage = "";
                for (byte i_rt = 0; i_rt < size; ++i_rt) {
                    byte tempindexPos = this.readBuffer.getByte();
                    this.worldAlertMessage = this.worldAlertMessage
                            + this.depotNpcGoodsList[tempindexPos].getName() + " ";
                }
                this.worldAlertMessage = this.worldAlertMessage
                        + "是已经打孔或者强化过的装备,或者是您亲手打造的装备.是否确认丢弃";
                this.alertManager.addNomalAlert(this.worldAlertMessage, 81);
            } else {
                // Without confirmation, the slots chosen on the client are cleared locally and no
                // positions are read from the message.
                for (byte i_rt = 0; i_rt < this.changeMultiGoodsPos.length; ++i_rt) {
                    this.depotNpcGoodsList[this.changeMultiGoodsPos[i_rt]] = null;
                }
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNPC_NAVIGATION() {
        Defaults.lockKeyPress = false;
        // A fresh controller is used for each navigation reply, and key presses are unlocked
        // before it runs.
        Controller tc = new Controller(this);
        tc.setNavigationResult(true);
        tc.readAndProcess(this.readBuffer);
    }

    private void processNpcFunctionDepotGoodsList() {
        // LOADINGBACK is used here. The replies that only alter items use NOLOADING.
        setLoadingState(GameWorld.LOADINGBACK);
        byte ttumpesize = this.readBuffer.getByte();
        initDepotNpcGoods(ttumpesize);
        byte ttempSize = this.readBuffer.getByte();
        for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
            byte tempindexPos = this.readBuffer.getByte();
            // Slot positions come from the server and index straight into the array sized just
            // above.
            this.depotNpcGoodsList[tempindexPos] = functionReadRoleGoods(true);
        }
    }

    private void processNpcFunctionDepotPutIn() {
        setLoadingState(GameWorld.NOLOADING);
        boolean temcanPuOut = this.readBuffer.getBoolean();
        if (temcanPuOut) {
            byte ttempSize = this.readBuffer.getByte();
            RoleGoods tempGoods;
            for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
                byte tempindexPos = this.readBuffer.getByte();
                byte tempPackIndex = this.readBuffer.getByte();
                byte tempNumber = this.readBuffer.getByte();

                // The pack item is cloned before its count is changed. The original stays in the
                // pack until the bulk delete below.
                tempGoods = this.pack.getGoodsFromPack(this.changeGoodsType, tempPackIndex).clone();
                tempGoods.setNum(tempNumber);
                this.depotNpcGoodsList[tempindexPos] = tempGoods;
            }

            // Removal uses the slots chosen on the client in changeMultiGoodsPos, not the pack
            // indexes the server sent.
            this.pack.delGoodsFromPack(this.changeGoodsType, this.changeMultiGoodsPos);
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNpcFunctionDepotGetOut() {
        setLoadingState(GameWorld.NOLOADING);
        byte temsuccess = this.readBuffer.getByte();
        if (temsuccess == 1) {
            byte ttempSize = this.readBuffer.getByte();
            RoleGoods tempGoods;
            for (int tt_i = 0; tt_i < ttempSize; ++tt_i) {
                byte tempindexPos = this.readBuffer.getByte();
                byte tempDepotIndexPos = this.readBuffer.getByte();
                byte tempNumber = this.readBuffer.getByte();
                // The depot item is cloned before the depot slots are cleared below. Clearing
                // first would leave null here.
                tempGoods = this.depotNpcGoodsList[tempDepotIndexPos].clone();
                tempGoods.setNum(tempNumber);
                this.pack.addGoods(tempGoods, tempindexPos);
            }

            byte size = (byte) this.changeMultiGoodsPos.length;
            for (byte i_rt = 0; i_rt < size; ++i_rt) {
                // Reads are strictly in wire order. Each entry is a byte, a string, an int amount,
                // then a short that serves as the sort key.
                this.depotNpcGoodsList[this.changeMultiGoodsPos[i_rt]] = null;
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processNpcFunctionPostHouseMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        this.clearPosetHouseData();
        this.postHouseSize = this.readBuffer.getByte();
        if (this.postHouseSize > 0) {
            // Records are staged in temporary arrays so the public postHouse arrays can be filled
            // in sorted order afterwards.
            this.postHouseDate = new short[this.postHouseSize][2];
            this.postHouseMoney = new int[this.postHouseSize];
            this.postHouseName = new String[this.postHouseSize][2];
            int sort[][] = new int[this.postHouseSize][2];
            String postHouseDateDestH[][] = new String[this.postHouseSize][2];
            short postHouseDateDestD[][] = new short[this.postHouseSize][2];
            int postHouseMoneyTemp[] = new int[this.postHouseSize];
            for (byte i_rt = 0; i_rt < this.postHouseSize; ++i_rt) {
                postHouseDateDestD[i_rt][0] = (short) this.readBuffer.getByte();
                postHouseDateDestH[i_rt][0] = this.readBuffer.getString();
                postHouseMoneyTemp[i_rt] = this.readBuffer.getInt();
                postHouseDateDestH[i_rt][1] = Util.getMoney(postHouseMoneyTemp[i_rt]);
                postHouseDateDestD[i_rt][1] = this.readBuffer.getShort();
                // Each sort row is [key, original index], so moving a row during the sort keeps
                // its index with it.
                sort[i_rt][1] = i_rt;
                sort[i_rt][0] = postHouseDateDestD[i_rt][1];
            }
            int insert, insertposition;
            // This is an ascending insertion sort on the key, and it is stable. Example: keys 30,
            // 10, 30 end up as indexes 1, 0, 2. A size of 1 skips the loop.
            for (int i = 1; i < this.postHouseSize; ++i) {
                insert = sort[i][0];
                insertposition = sort[i][1];
                int j = i;
                // The j <= 0 check stops the shift at the front, so sort[j - 1] never reads index
                // -1.
                while (sort[j - 1][0] > insert) {
                    sort[j][0] = sort[j - 1][0];
                    sort[j][1] = sort[j - 1][1];
                    --j;
                    if (j <= 0) {
                        break;
                    }
                }
                sort[j][0] = insert;
                sort[j][1] = insertposition;
            }


            // Each row of date and name is shared by reference with the staged array, not copied.
            for (byte i_rt = 0; i_rt < this.postHouseSize; ++i_rt) {
                this.postHouseDate[i_rt] = postHouseDateDestD[sort[i_rt][1]];
                this.postHouseMoney[i_rt] = postHouseMoneyTemp[sort[i_rt][1]];
                this.postHouseName[i_rt] = postHouseDateDestH[sort[i_rt][1]];
            }
        } else {
            this.alertManager.addMsg("传送列表为空");
        }
    }

    private void processNpcFunctionRepairQuestMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte rt = this.readBuffer.getByte();
        // A value of -1 is the quote step: type 0 carries a cost to confirm, -1 means nothing
        // needs repair, and -2 means not enough money. Any other value is the result of the repair
        // itself.
        if (rt == -1) {
            byte temType = this.readBuffer.getByte();
            if (temType == 0) {
                this.loadBackState = 0;
                int pri = this.readBuffer.getInt();
                this.worldAlertMessage = "修理需要花费"
                        + Util.getMoney(pri);
            } else {
                this.loadBackState = 1;
                if (temType == -1) {
                    this.alertManager.addMsg("不需要修理");
                } else if (temType == -2) {
                    this.alertManager.addMsg("金钱不足");
                }
                this.screen.viewStateOfDialogL2 = 0;
            }
        } else {
            byte accumulate = this.readBuffer.getByte();
            if (accumulate == 0) {
                this.loadBackState = 0;
                long gamblingmoney = this.readBuffer.getLong();
                // The money box and the user's money are set together so the display matches the
                // new balance.
                this.screen.getUI_MoneyBox(2).money = this.user.money = gamblingmoney;
                this.alertManager.addMsg("修理成功");
                this.readSpriteUpdateProperty(this.user, 3);
            }
        }
    }

    private void processNpcFunctionTalkMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        // The talk list is reset first, so a failed reply or a size of 0 leaves it null.
        this.npcTalk = null;
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.loadBackState = 0;
            byte talkSize = this.readBuffer.getByte();
            if (talkSize > 0) {
                this.npcTalk = new String[talkSize][2];
                for (byte i_rt = 0; i_rt < talkSize; ++i_rt) {
                    this.npcTalk[i_rt][0] = this.readBuffer.getString();
                    this.npcTalk[i_rt][1] = this.readBuffer.getString();
                }
            }
        } else {
            this.loadBackState = 1;
        }
    }

    private void processNpcFunctionTradeBuyMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte buyType = this.readBuffer.getByte();
        byte rt = this.readBuffer.getByte();
        if (rt == 0) {
            this.loadBackState = 0;
            long gamblingmoney = this.readBuffer.getLong();
            byte moneyTemType = this.readBuffer.getByte();
            // The money array is sized by the count byte, so a count of 0 gives an empty array.
            this.moneyUserGot = new int[moneyTemType];
            for (byte i_rt = 0; i_rt < this.moneyUserGot.length; ++i_rt) {
                this.moneyUserGot[i_rt] = this.readBuffer.getInt();
            }
            // Only buy type 1 updates goods, the purchase flag and money. Other types read the
            // same fields but do not apply them.
            if (buyType == 1) {
                this.PurchaseSuccess = true;
                this.fuctionReadGoodsListForAlert();
                this.user.money = gamblingmoney;
                if (this.screen.getUI_MoneyBox(2) != null) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                }
            }
        } else {
            this.loadBackState = 1;
            if (rt == -1) {
                this.alertManager.addMsg("信息不全");
            } else if (rt == -2) {
                String seaveErrorMessage = this.readBuffer.getString();
                this.alertManager.addMsg(seaveErrorMessage);
            } else if (rt == -3) {
                this.alertManager.addMsg("包裹不足");
            }
        }
    }

    private void processNpcFunctionTradeListMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        // A true mirror flag skips the whole payload and marks the load as failed.
        boolean mirror = this.readBuffer.getBoolean();
        if (!mirror) {
            this.depositrate = this.readBuffer.getByte();
            byte moneyTemType = this.readBuffer.getByte();
            this.moneyUserGot = new int[moneyTemType];
            for (byte i_rt = 0; i_rt < moneyTemType; ++i_rt) {
                this.moneyUserGot[i_rt] = this.readBuffer.getInt();
            }
            this.loadBackType = this.readBuffer.getByte();
            byte temPulbesize = this.readBuffer.getByte();
            if (temPulbesize > 0) {
                this.onSellGoods = new RoleGoods[temPulbesize];
                this.onSellGoodsPriceType = new byte[temPulbesize][];
                this.onSellGoodsConstraint = new String[temPulbesize][];
                this.onSellGoodsPrice = new int[temPulbesize][];
                this.onSellGoodsIsUnavailableforMe = new boolean[temPulbesize];
                this.onSellGoodsIsSatisfied = new boolean[temPulbesize][];
                this.pricestypename = new String[temPulbesize][];
                this.priceGoodsIconId = new short[temPulbesize][];
                this.priceGoodsUsergot = new short[temPulbesize][];
                this.limitSize = new byte[temPulbesize];
                byte temPriceTypeSize;
                for (byte i_rt = 0; i_rt < temPulbesize; ++i_rt) {

                    // The flag is stored negated, so true here means the item cannot be bought by
                    // this user.
                    this.onSellGoodsIsUnavailableforMe[i_rt] = !this.readBuffer.getBoolean();
                    this.onSellGoods[i_rt] = this.functionReadRoleGoods(false);
                    this.getOneGoodIcon(this.onSellGoods[i_rt].getType(), this.onSellGoods[i_rt].getIconId());
                    this.limitSize[i_rt] = this.readBuffer.getByte();
                    // With a limit size of 0 or less, the constraint and satisfied rows stay null
                    // for this item.
                    if (this.limitSize[i_rt] > 0) {
                        // Slot 0 holds the item name, and slots 1..n hold one requirement text
                        // each. Example: limitSize 2 gives three strings and two satisfied flags.
                        this.onSellGoodsConstraint[i_rt] = new String[this.limitSize[i_rt] + 1];
                        this.onSellGoodsIsSatisfied[i_rt] = new boolean[this.limitSize[i_rt]];
                        this.onSellGoodsConstraint[i_rt][0] = this.onSellGoods[i_rt].getName();
                        for (byte j_rt = 0; j_rt < this.limitSize[i_rt]; ++j_rt) {
                            this.onSellGoodsIsSatisfied[i_rt][j_rt] = this.readBuffer.getBoolean();
                            this.onSellGoodsConstraint[i_rt][j_rt + 1] = this.readBuffer.getString();
                        }
                    }
                    // Each price entry is read in a fixed order that depends on its type: the type
                    // byte, then a name if the type is above 2, then an int price. Type 5 then
                    // adds an icon short, a name, a short price and a short for the held count.
                    temPriceTypeSize = this.readBuffer.getByte();
                    if (temPriceTypeSize > 0) {
                        this.onSellGoodsPriceType[i_rt] = new byte[temPriceTypeSize];
                        this.onSellGoodsPrice[i_rt] = new int[temPriceTypeSize];
                        this.pricestypename[i_rt] = new String[temPriceTypeSize];
                        this.priceGoodsIconId[i_rt] = new short[temPriceTypeSize];
                        this.priceGoodsUsergot[i_rt] = new short[temPriceTypeSize];
                        for (byte j_rt = 0; j_rt < temPriceTypeSize; ++j_rt) {
                            this.onSellGoodsPriceType[i_rt][j_rt] = this.readBuffer.getByte();
                            if (this.onSellGoodsPriceType[i_rt][j_rt] > 2) {
                                this.pricestypename[i_rt][j_rt] = this.readBuffer.getString();
                            }
                            this.onSellGoodsPrice[i_rt][j_rt] = this.readBuffer.getInt();
                            // For type 5 the int read just above is replaced by the later short,
                            // and the name is read a second time and overwrites the first one.
                            // Both fields must still be consumed to stay aligned with the stream.
                            if (this.onSellGoodsPriceType[i_rt][j_rt] == 5) {
                                this.priceGoodsIconId[i_rt][j_rt] = this.readBuffer.getShort();
                                this.pricestypename[i_rt][j_rt] = this.readBuffer.getString();
                                this.getOneGoodIcon(this.priceGoodsIconId[i_rt][j_rt]);
                                this.onSellGoodsPrice[i_rt][j_rt] = this.readBuffer.getShort();
                                this.priceGoodsUsergot[i_rt][j_rt] = this.readBuffer.getShort();
                            }
                        }
                    }
                }
                this.loadBackState = 0;
            } else {
                this.loadBackState = 1;
            }
        } else {
            this.loadBackState = 1;
        }
    }

    private void processNpcFunctionTradeSaleMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        byte rt = this.readBuffer.getByte();
        if (rt == 1) {
            this.loadBackState = 0;
            byte temSucceData = this.readBuffer.getByte();
            // A value of -1 is a price quote kept in worldAlertMessage. Change type 1 also asks
            // for confirmation through alert 76.
            if (temSucceData == -1) {
                long tempMoney = this.readBuffer.getLong();
                this.worldAlertMessage = Util.getMoney(tempMoney);
                byte chageType = this.readBuffer.getByte();
                if (chageType == 1) {
                    this.choiceState = 0;
                    this.alertManager.addNomalAlert("所选物品打造（强化、镶嵌）过，确定要售出吗？", 76);
                }
            } else if (temSucceData == 1) { //售出物品成功
                long sucessInMoney = this.readBuffer.getLong();
                this.user.money = sucessInMoney;
                byte sizeGoods = this.readBuffer.getByte();
                for (int i_rt = 0; i_rt < sizeGoods; i_rt++) {
                    byte temPackIndex = this.readBuffer.getByte();
                    this.pack.delGoodsFromPack(this.choiceOutfitFlag, temPackIndex);
                }
                if (this.screen.getUI_MoneyBox(2) != null) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                }
                // The long balance is narrowed to int here. Element 0 must already exist from an
                // earlier trade list reply.
                this.moneyUserGot[0] = (int) this.user.money;
            }
        } else {
            this.loadBackState = 1;
            String seaveErrorMessage = this.readBuffer.getString();
            this.alertManager.addMsg(seaveErrorMessage);
        }
    }

    private void processNpcFunctionListMessage() {
        setLoadingState(GameWorld.LOADINGBACK);
        this.npcFunctionList.removeAllElements();
        // The function list is cleared first, so entries from an earlier NPC never mix with this
        // reply.
        String serverMessage = replaceRoleName(this.readBuffer.getString());        
        GNPC npc = ((GNPC) this.scene.npcs.get(String.valueOf(choicedFunctionNPCId)));
        this.npcFunctionMenu = new String[2];
        this.npcFunctionMenu[0] = "";
        if (npc != null) {
            this.npcFunctionMenu[0] = npc.name;
        }
        this.npcFunctionMenu[1] = serverMessage;

        byte hintMissionSize;
        int censusMissionSize = 0;
        byte qi;
        NpcQuest quest;
        // The server always sends exactly five quest groups, in this order. Group index maps to
        // the function id -4, -100, -101, -2 or -1.
        for (byte i_rt = 0; i_rt < 5; ++i_rt) {
            hintMissionSize = this.readBuffer.getByte();
            censusMissionSize += hintMissionSize;
            if (hintMissionSize > 0) {
                for (byte i = 0; i < hintMissionSize; ++i) {
                    quest = new NpcQuest();
                    if (i_rt == 0) {
                        quest.npcFunctionId = -4;
                    } else if (i_rt == 1) {
                        quest.npcFunctionId = -100;
                    } else if (i_rt == 2) {
                        quest.npcFunctionId = -101;
                    } else if (i_rt == 3) {
                        quest.npcFunctionId = -2;
                    } else if (i_rt == 4) {
                        quest.npcFunctionId = -1;
                    }
                    quest.id = this.readBuffer.getInt();
                    quest.name = this.readBuffer.getString();
                    // Only groups 0, 3 and 4 carry an extra byte. Reading it for other groups
                    // would shift every later field.
                    if (i_rt == 3 || i_rt==0||i_rt==4) {
                        qi = this.readBuffer.getByte();
                        quest.ZhuXian = qi;
                        // The tag from QUEST_ITEM_NAMES is added to the name only when the value
                        // is 0.
                        if (quest.ZhuXian == 0) {
                            quest.name += "["
                                    + QuestConstants.QUEST_ITEM_NAMES[quest.ZhuXian] + "]";
                        }
                    }
                    this.npcFunctionList.addElement(quest);
                }
            }
        }
        short functionSize = this.readBuffer.getShort();
        byte qiMySelf = 0;
        for (byte i = 0; i < functionSize; ++i) {
            quest = new NpcQuest();
            quest.npcFuntionFlag = this.readBuffer.getByte();
            quest.npcFunctionId = this.readBuffer.getShort();
            quest.name = this.readBuffer.getString();
            // Entries with function id -1 are still fully read, so the stream stays aligned, but
            // they are not listed or counted.
            if (quest.npcFunctionId != -1) {
                this.npcFunctionList.addElement(quest);
                ++qiMySelf;
            }
        }
        //add return
        if (npcFunctionList.size() > 0) {
            quest = new NpcQuest();
            quest.npcFunctionId = 154;
            quest.name = "返回";
            this.npcFunctionList.addElement(quest);
        }
        // When the list was opened from the mission list and holds exactly one quest and no
        // functions, the quest at index 0 is opened directly instead of showing the menu.
        if (censusMissionSize == 1 && qiMySelf == 0 && this.NpcMissionComeInFromList) {
            NpcQuest misson = (NpcQuest) this.npcFunctionList.elementAt(0);
            if (misson.npcFunctionId == -100) {
                this.sendNpcTalkDetailMessage(misson.id);
                this.selectMissionPosInList = 0;
            } else if (misson.npcFunctionId == -3 || misson.npcFunctionId == -4) {
                this.sendGetNpcMissionDesMessage(this.choicedFunctionNPCId, misson.id, (byte) 0);
                this.selectMissionId = misson.id;
                this.selectMissionPosInList = 0;
            } else {
                this.setState((short) 18);
            }
        } else if ((censusMissionSize > 0 || qiMySelf > 0)) {
            this.setState((short) 18);
        } else {
            this.setState((short) 10);
        }
        qi = (byte) (censusMissionSize + qiMySelf);
    }

    // 地图上的NPC列表项
    class NpcList {

        int NpcListId; //编号
        String NpcListNameInMap; //NPC名称
        short NpcListXInMap; //X坐标
        short NpcListYInMap; //Y坐标
        byte NpcListFlag; //图标类型
        String NpcListFunctionName;
    }

    private void processNpcLeadListInSceneMessage() {
        int reMapNum = this.readBuffer.getByte();
        // A value of 0 means add NPC entries to the scene list. Any other value means remove the
        // entries with the given ids.
        if (reMapNum == 0) {
            int NpcListNumber = this.readBuffer.getByte();
            if (NpcListNumber > 0) {
                for (byte i_rt = 0; i_rt < NpcListNumber; ++i_rt) {
                    NpcList tmpList = new NpcList();
                    tmpList.NpcListId = this.readBuffer.getInt();
                    tmpList.NpcListNameInMap = this.readBuffer.getString();
                    tmpList.NpcListXInMap = this.readBuffer.getShort();
                    tmpList.NpcListYInMap = this.readBuffer.getShort();
                    tmpList.NpcListFlag = -1;
                    tmpList.NpcListFunctionName = "";
                    byte[] tempNumNpc = this.ReadNpcFlagFuction();
                    byte colorLv = this.readBuffer.getByte();
                    if (tempNumNpc != null) {
                        for (byte j = 0; j < tempNumNpc.length; ++j) {
                            if (tempNumNpc[j] >= 0
                                    && tempNumNpc[j] < ClientConstants.NPC_FLAG_NAMES.length) {
                                String md = ClientConstants.getNPCShortName(tempNumNpc[j]);
                                if (!md.equals("")) {
                                    // Each name is prepended, so the final text lists the short
                                    // names in reverse order of arrival.
                                    tmpList.NpcListFunctionName = "[" + md + "]" + tmpList.NpcListFunctionName;
                                }
                            }
                            if (tempNumNpc[j] == 45) {
                                tmpList.NpcListFlag = 5;
                            }
                        }
                        // The first flag value wins when it is 2 or less, even over the 5 set by
                        // flag 45. This line reads index 0, so a non-null array is expected to
                        // have at least one entry.
                        if (tempNumNpc[0] <= 2) {
                            tmpList.NpcListFlag = tempNumNpc[0];
                        } else if (tmpList.NpcListFlag != 5 && !UtilString.empty(tmpList.NpcListFunctionName)) {
                            tmpList.NpcListFlag = 6; //功能
                        }
                    }
                    // A positive color level takes priority over all earlier flag choices: level 2
                    // gives flag 7 and level 1 gives flag 8. The level is also used as an index
                    // into SPRITE_QUALITY_NAMES_NICK.
                    if (colorLv > 0) {
                        tmpList.NpcListFunctionName = ClientConstants.SPRITE_QUALITY_NAMES_NICK[colorLv] + tmpList.NpcListFunctionName;
                        if (colorLv == 2) {
                            tmpList.NpcListFlag = 7;
                        } else if (colorLv == 1) {
                            tmpList.NpcListFlag = 8;
                        }
                    }
                    this.npcListInScene.addElement(tmpList);
                }
            }
        } else {
            int NpcListNumber = this.readBuffer.getByte();
            byte j_rt = 0;
            int tempId;
            if (NpcListNumber > 0) {
                for (byte i_rt = 0; i_rt < NpcListNumber; ++i_rt) {
                    tempId = this.readBuffer.getInt();
                    j_rt = 0;
                    // Only the first entry with a matching id is removed. An id that is not found
                    // is ignored.
                    while (j_rt < this.npcListInScene.size()) {
                        if (((NpcList) this.npcListInScene.elementAt(j_rt)).NpcListId == tempId) {
                            this.npcListInScene.removeElementAt(j_rt);
                            break;
                        }
                        ++j_rt;
                    }
                }
            }
        }
    }


    /**
     * Handles the server's reply to an NPC lead or teleport request. 0 means success. Negative
     * codes map to fixed texts, and any other code is followed by server text.
     */
    private void processNpcLeadMessage() {
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        if (flag == 0) {//成功
            byte Npcdesi = readBuffer.getByte();
            switch (Npcdesi) {
                case 0:
                case 1:
                case 6:
                case 9:
                    setLoadingState(NOLOADING);
                    setState((short) 10);
                    break;
                // Only the money total changes here, and the loading and screen state are left as
                // they are.
                case 2:
                    user.money = readBuffer.getLong();
                    break;
                case 3:
                    //跨图处理
                    GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, SmallWorldId);
                    break;
            }

        } else {
            // Server control is released only on failure.
            setServerControl(false);
            String msg = "";
            switch (flag) {
                case -10:
                    msg = "仇人所在地图为特殊或和平地图，无法追踪";
                    break;
                case -9:
                    msg = "仇人追踪卡不足";
                    break;
                case -8:
                    msg = "传送坐标已失效";
                    break;
                case -7:
                    msg = "跑商过程中不能传送!";
                    break;
                case -6:
                    msg = "条件不满足限制进入!";
                    break;
                // An empty text means no alert is raised for -5.
                case -5:
                    msg = "";
                    break;
                case -4:
                    msg = "等级不够!";
                    break;
                case -3:
                    msg = "没有足够金钱!";
                    break;
                case -2:
                    msg = "没有轻功丹!";
                    break;
                case -1:
                    msg = "不能导航!";
                    break;
                // The server sends text only for codes not listed above, so the read must happen
                // only in this branch.
                default:
                    msg = readBuffer.getString();
                    break;
            }
            if (!msg.equals("")) alertManager.addMsg(msg);
        }
    }

    /**
     * Parses a quest description from the server. The reads must stay in exactly this order
     * because they follow the wire layout: mode, id, star level, name, level, type, order type,
     * accept and deliver texts, accept conditions, deliver conditions, rewards, then talk text.
     */
    private void processNpcMissionDesMessage() {
        setLoadingState(LOADINGBACK);
        getOrGiveMission = readBuffer.getByte();
        RoleQuest rq = new RoleQuest();
        rq.getOrGiveMission = getOrGiveMission;
        selectMissionId = readBuffer.getInt();
        rq.id = selectMissionId;
        curruntMissionStarLevel = readBuffer.getByte();
        rq.starLevel = curruntMissionStarLevel;
        renWuName = readBuffer.getString();
        rq.name = renWuName;
        rq.level = readBuffer.getShort();
        rq.type = readBuffer.getByte();
        orderType = readBuffer.getByte();
        rq.orderType = orderType;
        // For type 9 the server name is replaced by "[活]", and the level and type tags are added
        // after it.
        if (rq.type == 9) {
            renWuName = "[活]";
        }

        renWuName += ("[" + rq.level + "][");

        curruntMissionType = rq.type;
        // rq.type indexes QUEST_ITEM_NAMES directly, so it must be a valid index there.
        renWuName += (QuestConstants.QUEST_ITEM_NAMES[rq.type] + "]");

        String acceptDescri = readBuffer.getString();
        String deliverDescri = readBuffer.getString();
        acceptDescri = replaceRoleName(acceptDescri);//替换人物名字
        deliverDescri = replaceRoleName(deliverDescri);
        tagStr = new TagString(acceptDescri, 14202742, (short) 158);
        rq.acceptTagStr = tagStr;
        String[] test1 = UtilString.split(acceptDescri, 158);

        tagStr = new TagString(deliverDescri, 14202742, (short) 158);
        rq.completeTagStr = tagStr;
        String[] test2 = UtilString.split(deliverDescri, 158);

        byte acceptCondCount = readBuffer.getByte();
        String[][] acceptCondString = null;
        int tempCount = 0;
        if (acceptCondCount > 0) {
            acceptCondString = new String[acceptCondCount][];
            accpetCondition = "需要消耗：";
            for (int i = 0; i < acceptCondCount; i++) {
                String temp1 = readBuffer.getString();
                accpetCondition += (" " + temp1);
                acceptCondString[i] = UtilString.split(temp1, Defaults.CANVAS_W - 20);
                tempCount += acceptCondString[i].length;
            }
            // Adds one line for the "接受条件：" header that processNpcQuestPart1 writes before the
            // accept lines.
            tempCount += 1;
        } else {
            accpetCondition = null;
        }

        byte deliverCondCount = readBuffer.getByte();
        String[][] deliverCondString = null;
        int tempCount2 = 0;

        if (deliverCondCount > 0) {
            deliverCondString = new String[deliverCondCount][];
            int length = 0;
            for (int i = 0; i < deliverCondCount; i++) {
                String temp1 = readBuffer.getString();
                int temp1num1 = readBuffer.getInt();
                int temp1num2 = readBuffer.getInt();
                String sign = readBuffer.getString();

                // Progress appears only when the first number is non-zero, with the second number
                // first. For example, name "X", numbers 10 and 3, and sign "u" give "X  3/10 u". A
                // first number of 0 shows just "X" followed by two spaces.
                String temp = temp1 + "  " + (temp1num1 == 0 ? "" : (temp1num2 + "/" + temp1num1 + " " + sign));
                deliverCondString[i] = UtilString.split(temp, Defaults.CANVAS_W - 20);
                length += deliverCondString[i].length;
            }
            // Adds one line for the "完成条件：" header.
            tempCount2 += length + 1;
        }

        // Five rows per page for the accept and completion pages.
        byte six = 5;

        // Each call rebuilds renWuMessageOfNpc, so the result is saved into rq straight after each
        // call. The accept pages are saved before the call that builds the completion pages.
        processNpcQuestPart1(test1, tempCount2, tempCount, six, acceptCondString, deliverCondCount, deliverCondString);
        rq.acceptMsg = renWuMessageOfNpc;
        // Both pages reserve the same condition lines. Only the description text differs between
        // the accept and completion versions.
        processNpcQuestPart1(test2, tempCount2, tempCount, six, acceptCondString, deliverCondCount, deliverCondString);
        rq.completeMsg = renWuMessageOfNpc;

        getRewardData(rq);

        // This also replaces renWuMessageOfNpc, this time with the talk pages. The switch below
        // picks which set is finally shown.
        processNpcQuestPart2(rq);

        roleQuestListBack.addRoleQuest(rq);

        // -100 has no break, so it falls through and shows the talk pages, the same as 3. Any
        // other value leaves renWuMessageOfNpc as the talk pages set by processNpcQuestPart2, and
        // leaves tagStr as the talk tag string.
        switch (getOrGiveMission) {
            case -100: {
            }
            case 3: {
                renWuMessageOfNpc = rq.talkMsg;
                tagStr = rq.talkTagStr;
            }
            break;
            case 0: {
                renWuMessageOfNpc = rq.completeMsg;
                tagStr = rq.completeTagStr;
            }
            break;
            case 2: {
                renWuMessageOfNpc = rq.acceptMsg;
                tagStr = rq.acceptTagStr;
            }
            break;
        }
    }


    /**
     * Lays the description, then "接受条件：" plus the accept lines, then "完成条件：" plus the deliver
     * lines, into pages of LINES rows. The page count is the ceiling of size / LINES, with at
     * least one page. For example, size 12 with LINES 5 gives 3 pages, and size 0 gives 1 blank
     * page. Unused rows stay "" rather than null.
     */
    private void processNpcQuestPart1(String[] missionDesc, int tempCount2, int tempCount
            , int LINES, String[][] acceptCondString, byte deliverCondCount, String[][] deliverCondString) {
        // tempCount and tempCount2 already include one extra line each for their header. This
        // keeps the header in the total so the last page is not one row short.
        int size = tempCount + tempCount2 + missionDesc.length;
         if (size <= LINES) {
             renWuMessageOfNpc = new String[1][LINES];
        } else if (size % LINES == 0) {
             renWuMessageOfNpc = new String[size / LINES][LINES];
         } else {
             renWuMessageOfNpc = new String[size / LINES + 1][LINES];
         }
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }

        int jj = 0;
        int ii = 0;
        for (int i = 0; i < missionDesc.length; i++) {//处理描述
            // jj counts rows written so far. Every LINES rows, writing moves on to the next page,
            // and jj % LINES gives the row within that page.
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][(jj % LINES)] = missionDesc[i];
            jj++;
        }
        // The header and the accept lines are written only when the caller counted some accept
        // lines. In that case acceptCondString was filled by the same parse.
        if (tempCount > 0) {//处理接受条件生成的字符串
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][ (jj % LINES)] = "接受条件：";
            jj++;
            for (int j = 0; j < acceptCondString.length; j++) {
                for (int k = 0; k < acceptCondString[j].length; k++) {
                    if (jj > 0 && jj % LINES == 0) {
                        ii++;
                    }
                     renWuMessageOfNpc[ii][ (jj % LINES)] = acceptCondString[j][k];
                    jj++;
                }
            }
        }
        if (deliverCondCount > 0) {//处理完成条件生成的字符串
            if (jj > 0 && jj % LINES == 0) {
                ii++;
            }
             renWuMessageOfNpc[ii][ (jj % LINES)] = "完成条件：";
            jj++;
            for (int j = 0; j < deliverCondString.length; j++) {
                for (int k = 0; k < deliverCondString[j].length; k++) {
                    if (jj > 0 && jj % LINES == 0) {
                        ii++;
                    }
                     renWuMessageOfNpc[ii][ (jj % LINES)] = deliverCondString[j][k];
                    jj++;
                }
            }
        }
    }

    /**
     * Splits the talk text at width 170 into pages of Defaults.linesOfScreen rows. Both rq.talkMsg
     * and renWuMessageOfNpc end up pointing to the same array.
     */
    private void processNpcQuestPart2(RoleQuest rq) {
        String talkDescri = readBuffer.getString();
        talkDescri = replaceRoleName(talkDescri);//替换人物名字
        tagStr = new TagString(talkDescri, 14202742, (short) 170);
        rq.talkTagStr = tagStr;
        String[] test3 = UtilString.split(talkDescri, 170);
        int size = test3.length;

        String[][] tempW;

        byte linesOfScreen = Defaults.linesOfScreen;

        if (size <= linesOfScreen) {
            tempW = new String[1][linesOfScreen];
        } else if (size % linesOfScreen == 0) {
            tempW = new String[size / linesOfScreen][linesOfScreen];
        } else {
            tempW = new String[size / linesOfScreen + 1][linesOfScreen];
        }
        for (int i = 0; i < tempW.length; i++) {
            for (int j = 0; j < tempW[i].length; j++) {
                tempW[i][j] = "";
            }
        }

        int jj = 0;
        int ii = 0;
        for (int i = 0; i < test3.length; i++) {
            if (jj > 0 && jj % linesOfScreen == 0) {
                ii++;
            }
            tempW[ii][(jj % linesOfScreen)] = test3[i];
            jj++;
        }
        renWuMessageOfNpc = tempW;
        rq.talkMsg = renWuMessageOfNpc;
    }

    int page = 0;


    private void processNpcQuestTalkMessage() {
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 0) {
            String talkDescri = readBuffer.getString();
            talkDescri = replaceRoleName(talkDescri);//替换人物名字
            int numTmp = readBuffer.getInt();
            // The function flag integer is read before the flag list that ReadNpcFlagFuction
            // reads. The wire order depends on this.
            setNPCFunctionFlag(numTmp, ReadNpcFlagFuction());
            String[] test3 = UtilString.split(talkDescri, 330);
            int size = test3.length;
            byte linesOfScreen = Defaults.linesOfScreen;
            // This is the index of the last page, counting from zero. For 7 lines at 5 per page it
            // is 1. For 0 lines it is also 0, because Java integer division truncates -1 / 5 to 0.
            page = ((size - 1) / linesOfScreen);

            if (size <= linesOfScreen) {
                renWuMessageOfNpc = new String[1][linesOfScreen];
            } else if (size % linesOfScreen == 0) {
                renWuMessageOfNpc = new String[size / linesOfScreen][linesOfScreen];
            } else {
                renWuMessageOfNpc = new String[size / linesOfScreen + 1][linesOfScreen];
            }
            for (int i = 0; i < renWuMessageOfNpc.length; i++) {
                for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                    renWuMessageOfNpc[i][j] = "";
                }
            }

            int jj = 0;
            int ii = 0;
            for (int i = 0; i < test3.length; i++) {
                if (jj > 0 && jj % linesOfScreen == 0) {
                    ii++;
                }
                renWuMessageOfNpc[ii][(jj % linesOfScreen)] = test3[i];
                jj++;
            }
        }
    }

    private void processOtherRoleTradeConfirmMessage() {
        tradedConfirm = true;
        alertManager.addMsg("对方已确认交易");
    }

    private void processOutFitBesetDetailMessage() {
        //装备镶嵌详细界面
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            //初始化工作
            tempOutFitMaterialOn = new RoleMisc[kongOnOutFit];

            byte is_clear = readBuffer.getByte();
            byte[] is_show = new byte[is_clear];

            if (is_clear > 0) {
                short[] temp = new short[is_clear];
                // Entries are filled by loop position i. The socket number read from the stream
                // goes only into is_show. Icon ids stay 0 for sockets without a gem.
                for (byte i = 0; i < is_clear; i++) {
                    byte kongIndex = readBuffer.getByte();
                    is_show[i] = kongIndex;
                    byte temp2 = readBuffer.getByte();
                    if (temp2 == 2) {//有宝石镶嵌
                        tempOutFitMaterialOn[i] = new RoleMisc();
                        tempOutFitMaterialOn[i].setId(readBuffer.getInt());
                        tempOutFitMaterialOn[i].setName(readBuffer.getString());
                        tempOutFitMaterialOn[i].setColor(readBuffer.getByte());
                        tempOutFitMaterialOn[i].setIconId(readBuffer.getShort());
                        temp[i] = tempOutFitMaterialOn[i].getIconId();
                    }
                }

                //获取镶嵌孔上物品图标
                getGoodsIcon((byte) 4, temp, true);
                // Runs only when the server sent at least one socket entry. loadBackState is still
                // reset to 0 below either way.
                screen.initXiangQianByBin(is_show);
            }

            loadBackState = 0;
        } else {
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
            loadBackState = 1;
        }
    }

    private void processOutFitBesetMessage() {
        //镶嵌装备
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            // The bag item is copied into the chosen socket, with count 0, before the bag count is
            // reduced. This way the socket entry does not depend on what the bag slot becomes
            // afterwards.
            tempOutFitMaterialOn[kongOnOutFitPos] = (RoleMisc) pack.miscBagBlock[matilToKongPos].clone();
            tempOutFitMaterialOn[kongOnOutFitPos].setNum(0);

            pack.delRoleMiscNum(matilToKongPos, (byte) 1);
            screen.ui2.setFocus((byte) 1);
            readSpriteUpdateProperty(user, 3);
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processOutFitRefiningDetialMessage() {
        //精炼装备详细信息
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            //装备精炼要显示的细节
            screen.refiningDetail = readBuffer.getString();
            // Flag 1 takes the item from the worn equipment and flag 0 takes it from the bag. Any
            // other value keeps the previous intro fields.
            if (choiceOutfitFlag == 1) {
                questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
            } else if (choiceOutfitFlag == 0) {
                questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
            }
            readOutFitDetail((byte) 2);
            if (GameScreen.showEquipmentIntroIndex < screen.refiningMinFocuseIndex) {
                GameScreen.showEquipmentIntroIndex = screen.refiningMinFocuseIndex;
            }
            // The intro index was clamped above, so this offset is never negative.
            byte index = (byte) (GameScreen.showEquipmentIntroIndex - screen.refiningMinFocuseIndex);
            screen.updataRefingIntro(0, index);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = 0;
            }
        }
    }

    private void processOutFitRefiningMessage() {
        //装备精炼
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        String msg = "";
        switch (flag) {
            case -3: {
                msg = "金钱不足";
                break;
            }
            case -2: {
                msg = "材料不足";
                break;
            }
            case -1: {
                msg = "信息不全";
                break;
            }
            // Success (0) and -4 share the same payload: changed material slots, new money, a
            // property-update flag, and a message. msg stays "", so neither of them adds a plain
            // alert at the end.
            case 0:
            case -4: {
                byte i, lieDeSize = readBuffer.getByte();
                byte i_pos;
                byte i_num;
                for (i = 0; i < lieDeSize; i++) {
                    i_pos = readBuffer.getByte();
                    i_num = readBuffer.getByte();
                    pack.setRoleGoodsNum((byte) 2, i_pos, i_num);
                }

                user.money = readBuffer.getLong();
                if (readBuffer.getBoolean()) {
                    readSpriteUpdateProperty(user, 3);
                }

                String msge = readBuffer.getString();

                // Requests fresh refining details for the same equipment, so the panel shows its
                // post-refine state.
                sendNpcFunctionOutfitRefiningDetialMessage(choiceOutfitFlag, choiceOutfitPos);

                if (!msge.equals("")) {
                    if (flag == 0) {
                        alertManager.addNomalAlert(msge, 509);
                    } else if (flag == -4) {
                        alertManager.addNomalAlert(msge, 509);
                    }
                }

                // The money box to update depends on which dialog is open: box 6 for dialog 3,
                // otherwise box 2.
                if (screen.dialogId == 3) {
                    screen.getUI_MoneyBox(6).money = user.money;
                } else
                    screen.getUI_MoneyBox(2).money = user.money;
                break;
            }
            case -5: {
                msg = "不能再精炼";
                break;
            }
            // This only switches the dialog view, and no message is shown.
            case -6: {
                screen.viewStateOfDialogL2 = 3;
                break;
            }
            // For unlisted codes the server appends its own text, so that extra string must be
            // read here to stay aligned.
            default: {
                msg = readBuffer.getString();
                break;
            }
        }
        if (!msg.equals("")) alertManager.addMsg(msg);
    }

    private void processOutFitUpGradeDetialMessage() {
        //装备升级详细信息
        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            outfitUpGradeDetail = readBuffer.getString();
            outfitUpGradeSuccessRate = readBuffer.getShort();
            outfitUpGradeSuccessPlusRate = readBuffer.getShort();
            outfitUpGradeMoney = readBuffer.getInt();
            outfitUpGradeDiscountMoney = readBuffer.getInt();

            byte needsSize = readBuffer.getByte();
            // With zero needs, the earlier need arrays and intro fields stay as they were, and
            // readOutFitDetail is not called.
            if (needsSize > 0) {
                outfitUpGradeNeedsName = new String[needsSize];
                outfitUpGradeNeedsNum = new short[needsSize][2];
                for (byte i = 0; i < needsSize; i++) {
                    outfitUpGradeNeedsName[i] = readBuffer.getString();
                    outfitUpGradeNeedsNum[i][0] = readBuffer.getShort();
                    outfitUpGradeNeedsNum[i][1] = readBuffer.getShort();
                }
                if (choiceOutfitFlag == 1) {
                    questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                    questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                    questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                    questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                    questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
                } else if (choiceOutfitFlag == 0) {
                    questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                    questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                    questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                    questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                    questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
                }
                readOutFitDetail((byte) 1);
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = 0;
            }
        }
    }


    /**
	 * Static: the quit flag is seen by every instance, not just the one that set it.
	 */
    // 是否已退出游戏
    public static boolean isQuited = false;

    private void processOutFitUpGradeMessage() {
        String alertString = "";

        this.setLoadingState((byte) (GameWorld.NOLOADING));
        byte state = this.readBuffer.getByte();
        switch (state) {
            case -1:
                alertString = "信息不全";
                break;
            case -8:
                alertString = "强化方式错误";
                break;
            case -2:
                alertString = "材料不足";
                break;
            case -3:
                alertString = "金钱不足";
                break;
            case -4:
            // In Java -0 is the same int as 0, so this label is the plain success code; states -4,
            // 0 and -7 share one payload layout and only differ in the alerts and dialog resets
            // that follow.
            case -0:
            case -7:
                // The payload order is fixed: changed goods, money, upgrade level, a
                // property-update flag, then a tip string; every field must be read even when
                // unused, or later reads shift.
                byte goodsNum = this.readBuffer.getByte();
                for (byte i = (byte) (0); i < goodsNum; i++) {
                    byte type = this.readBuffer.getByte();
                    byte pos = this.readBuffer.getByte();
                    byte num = this.readBuffer.getByte();
                    this.pack.setRoleGoodsNum((byte) (type), pos, num);
                }

                this.user.money = this.readBuffer.getLong();

                byte number = this.readBuffer.getByte();
                // choiceOutfitFlag picks which array choiceOutfitPos indexes: 0 means the bag
                // block, 1 means the equipped outfit; any other value leaves the level unapplied.
                if (this.choiceOutfitFlag == 0) {
                    this.pack.outFitBagBlock[this.choiceOutfitPos]
                            .setUpGrade(number);
                } else if (this.choiceOutfitFlag == 1) {
                    this.user.outFitOn[this.choiceOutfitPos]
                            .setUpGrade(number);
                }

                boolean bool = this.readBuffer.getBoolean();
                if (bool) {
                    this.readSpriteUpdateProperty(this.user, (byte) 3);
                }

                String upgradeTips = this.readBuffer.getString();
                if (state == -0) {
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(
                                upgradeTips,
                                154);

                        // These two extra fields are only present when state is 0 and the tip is
                        // non-empty, so they must stay inside this check to keep the buffer
                        // aligned.
                        outfitStrengthen = this.readBuffer.getString();
                        isSkip = this.readBuffer.getByte();// 是否跳过
                        if (isSkip == 1) {
                            skipState = this.readBuffer.getByte();
                        } else if (!outfitStrengthen.equals("")) {
                            this.alertManager.addNomalAlert(
                                    outfitStrengthen,
                                    154);
                        }
                    }
                } else if (state == -4) {
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(
                                upgradeTips,
                                154);
                    }
                } else if (state == -7) {
                    this.screen.viewStateOfDialogL2 = 0;
                    if (!UtilString.empty(upgradeTips)) {
                        this.alertManager.addNomalAlert(upgradeTips,
                                154);
                    }
                    if (this.screen.dialogId == 3) {
                        this.screen.viewStateOfDialog = 0;
                    }
                }

                // State -7 closes the second-level dialog above, so the detail view is not
                // refreshed for it.
                if (state != -7) {
                    this.screen.rushUpdateDetial();
                }
                // Dialog 53 shows its money in box 2; every other dialog uses box 6.
                if (this.dialogId == 53) {
                    this.screen.getUI_MoneyBox(2).money = this.user.money;
                } else {
                    this.screen.getUI_MoneyBox(6).money = this.user.money;
                }

                break;
            case -6:
                this.screen.viewStateOfDialogL2 = 7;
                break;
            case -5:
                this.alertManager.addNomalAlert(
                        "不能再升级",
                        154);
                this.screen.viewStateOfDialogL2 = 0;
                this.screen.updateType = -1;
                if (this.screen.dialogId == 3) {
                    this.screen.viewStateOfDialog = 0;
                }
                break;
            default:
                alertString = this.readBuffer.getString();
                break;
        }

        // Runs for every state; states that only set dialogs leave alertString empty, so what
        // addMsg shows then depends on how it treats an empty string.
        this.alertManager.addMsg(alertString);

    }

    private void processOutfitDismantleMessage() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        String alertString = this.readBuffer.getString();

        this.alertManager.addMsg(alertString);
    }

    private void processPET_CONTROLLER_CHANGE() {
        int intId = this.readBuffer.getInt();
        byte type = this.readBuffer.getByte();

        GPet sprite = (GPet) (this.scene.getSpriteFromHash(intId, (byte) (8)));
        if (sprite != null) {
            sprite.setControlType(type);
        }
    }

    private void processPayGoodsBackMessage() {
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));

        String alertString = this.readBuffer.getString();

        this.alertManager.addMsg(alertString);

        // When cost is not 1 nothing more is read, so the goods list and special-shop fields are
        // only sent after a successful purchase.
        byte cost = this.readBuffer.getByte();
        if (cost == 1) {
            this.goodsPay[PayGoodsSelected].refresh(this.readBuffer);
            // Every shop entry is updated from the purchased one so all of them show the same
            // remaining money.
            for (int i = 0; i < this.goodsPay.length; i++) {
                this.goodsPay[i].refreshMyMoneyBy(this.goodsPay[PayGoodsSelected]);
            }
            this.user.money = this.goodsPay[PayGoodsSelected].getUserMeony(this.user.money);
        } else {
            return;
        }

        this.fuctionReadGoodsListForAlert();

        // The special shop appends one id and count; an id not in the list falls back to entry 0,
        // which assumes goodsPay is non-empty.
        if (GameWorld.SPECIAL_SHOP == 1) {
            int goodId = this.readBuffer.getInt();
            byte goodNum = this.readBuffer.getByte();
            int i = 0;
            for (i = 0; i < this.goodsPay.length; i++) {
                if (this.goodsPay[i].getGoods().getId() == goodId) {
                    break;
                }
            }
            // 未找到时取第一个
            if (i >= this.goodsPay.length) {
                i = 0;
            }
            this.goodsPay[i].getGoods().setNum(goodNum);
        }
    }

    private void processQUESTION_ACTIVITY_END() {

        String alertString = this.readBuffer.getString();

        this.alertManager.addNomalAlert(alertString,
                427);

        this.options = null;

        // Only when the screen is in state 30 with dialog 130 open does the end of the activity
        // close it and return to state 10, dropping both UI layers.
        if (this.gameScreenState == 30) {
            if (this.screen.dialogId == 130) {
                this.screen.setState((short) 10, true);
                this.screen.ui = null;
                this.screen.ui2 = null;
            }
        }
    }

    private void processQUESTION_ACTIVITY_START() {
        this.activityId = this.readBuffer.getInt();
        autoAnswerNum = this.readBuffer.getByte();
        doubleScore = this.readBuffer.getByte();
    }

    private void processQuestChainDetailMessage() {
        // A flag of 1 carries the chain text and opens a bulletin; any other value carries an
        // error message instead.
        if (this.readBuffer.getByte() == 1) {
            this.setLoadingState((byte) (GameWorld.LOADINGBACK));
            this.questChainDetail = new CommBulletin(
                    "查看",
                    this.readBuffer.getString(),
                    0xd8b776,
                    this,
                    (byte) 1);
        } else {
            this.setLoadingState((byte) (GameWorld.NOLOADING));
            this.alertManager.addMsg(this.readBuffer.getString());

        }
    }

    private void processQuitGame() {
        Defaults.default_remind = this.readBuffer.getString();
        // The remind text is read before the network stops, since the buffer belongs to the
        // current message.
        this.network.stop();
        Defaults.soundPlayer.destroy();
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));
    }

    private void processROLE_AtrrbuiteDesc_MESSAGE() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));
        byte flag = this.readBuffer.getByte();
        if (flag == 1) {
            this.AtrrbuiteDetail = this.readBuffer.getString();
            this.screen.showIntro = true;

        } else {
            this.alertManager
                    .addMsg("没有详细说明");
        }
    }

    private void processROLE_BUFFDETAIL_MESSAGE() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        byte flag = this.readBuffer.getByte();
        if (flag == 1) {
            this.removeSkillDetial();
            this.addSkillDetial(this.questGoodsShowIntroName, Defaults.IntroColor[0]);
            this.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[4]);
            this.screen.showIntro = true;
            // Index of the last intro line, e.g. a name plus one text line gives size 2 and a max
            // of 1; this assumes the intro list is never empty after the two adds.
            this.showEquipmentIntroIndexMax = (byte) (this.skillDetialIntro.size() - (1));
        } else {
            this.alertManager
                    .addMsg("没有详细说明");
        }
    }

    private void processROLE_DIRECTION_MESSAGE() {
        // 仅读取数据，不做处理
        this.readBuffer.getInt();
        this.readBuffer.getInt();
        this.readBuffer.getInt();
    }

    private void processROLE_GOODS_SORT_MESSAGE() {
        String desc = "";
        if (this.readBuffer.getBoolean()) {
            this.setLoadingState((byte) (GameWorld.LOADINGBACK));
            this.typeRoleGoodsSort = this.readBuffer.getByte();

            byte goodsNum = this.readBuffer.getByte();
            // A count of zero or less keeps the previous sort list instead of replacing it.
            if (goodsNum > 0) {

                this.roleGoosdsSortlist = new byte[goodsNum];
                for (int i = 0; i < goodsNum; i++) {
                    this.roleGoosdsSortlist[i] = this.readBuffer.getByte();
                }
            }
        } else {
            this.setLoadingState((byte) (GameWorld.NOLOADING));
        }
        // The description string follows both branches, so it is always read.
        desc = this.readBuffer.getString();
        this.alertManager.addMsg(desc);
    }

    private void processRefreshOtherSpritesImageList() {
        byte typeId = this.readBuffer.getByte();
        int intId = this.readBuffer.getInt();
        byte type = this.readBuffer.getByte();
        short id = this.readBuffer.getShort();

        GSprite sprite = (GSprite) (this.scene.getSpriteFromHash(
                intId, typeId));
        // Type 3 sprites carry extra bytes: an optional weapon id when type is 4 and an effect
        // count, which are read even when the sprite is not found.
        if (typeId == 3) {
            GUser other = (GUser) sprite;
            if (type == 4) {
                byte weaponId = this.readBuffer.getByte();
                if (other != null) {
                    other.setWeapon(weaponId);
                }
            }
            readOutfitSpecialEffectDataList(other, type, this.readBuffer
                    .getByte());
        }
        // The cast assumes any found sprite is a GUser, whatever typeId was sent.
        if (sprite != null) {
            ((GUser) (sprite)).changeImageData(id, type);
        }

        readSpriteUpdateProperty(sprite, typeId);
    }

    private void processRefreshSkillCDMessage() {
        byte quickUseNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < quickUseNum; i++) {
            byte index = this.readBuffer.getByte();
            // Out-of-range slots are skipped; the loop still advances because the index byte was
            // already read.
            if (index < 0 || index >= this.quickUse1.length) {
                continue;
            }
            RoleQuickUse roleQuickUse = (RoleQuickUse) (this.quickUse1[index]);
            // Setting the remaining cooldown to the full cooldown restarts the timer for that
            // skill.
            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
        }
    }

    private void processRelationTeleportMessage() {
        this.setLoadingState((byte) (GameWorld.NOLOADING));

        byte num = this.readBuffer.getByte();
        // A count of 0 means failure with a message; otherwise a second byte chooses between a
        // follow-up result and an invitation carrying the inviter's role id.
        if (num == 0) {
            String alertString = this.readBuffer.getString();

            this.alertManager.addMsg(alertString);
        } else if (this.readBuffer.getByte() == 1) {
            num = this.readBuffer.getByte();
            if (num == 0) {
                String alertString = this.readBuffer.getString();

                this.alertManager.addMsg(alertString);
            }
        } else {
            this.invitedRoleId = this.readBuffer.getInt();

            String alertString = this.readBuffer.getString();

            this.alertManager
                    .addNomalAlert(
                            alertString,
                            452);
        }
    }

    private void processRemoveGoodsFromPack() {
        byte changeNum = this.readBuffer.getByte();
        // Each change starts with a type byte: 0 adds a new item with a pickup alert, 1 sets a
        // stack count, 2 removes a slot, 3 adds an item silently.
        for (byte i = (byte) (0); i < changeNum; i++) {
            String alertString = "";
            byte changeType = this.readBuffer.getByte();
            new RoleGoods();
            if (changeType == 0) {
                byte index = this.readBuffer.getByte();
                RoleGoods goods = this.functionReadRoleGoods(true);
                this.pack.addGoods(goods, index);
                // Icons are fetched only outside state 10.
                if (this.gameScreenState != 10) {
                    getOneGoodIcon(goods.getType(), goods.getIconId());
                }
                if (goods.getType() == 0) {
                    alertString = "获得 <#|c=" + (goods.getColor() + 17) + "|a=|$>" + goods.getName() + "</#>";
                } else if (goods.getType() == 5) {
                    alertString = "一股 <#|c=" + (goods.getColor() + 17) + "|a=|$>" + goods.getName()
                            + "</#>之气流入气海";
                } else if (goods.getType() != 3) {
                    alertString = "获得 <#|c=0|a=|$>" + goods.getName() + "</#>x" + (int) goods.getNum();
                }
            } else if (changeType == 1) {
                byte bagType = this.readBuffer.getByte();
                byte index = this.readBuffer.getByte();
                byte num = this.readBuffer.getByte();
                try {
                    RoleGoods goodsFromPack = this.pack.getGoodsFromPack(bagType, index);
                    if (bagType == 0) {
                        this.pack.delGoodsFromPack(bagType, index);
                    } else if (goodsFromPack.getType() != 3) {
                        // The gain is the new count minus the old one, e.g. old 3, new 5 gives x2;
                        // a loss shows no alert.
                        short addNum = (short) (num - goodsFromPack.getNum());
                        if (addNum == 0) {
                            // A zero change returns from the whole method, so later entries in
                            // this batch are left unread.
                            return;
                        }
                        if (addNum > 0) {
                            alertString = "获得 <#|c=0|a=|$>" + goodsFromPack.getName() + "</#>x" + (int) addNum;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is written even if the lookup above failed, since the exception is
                // caught only to log it.
                this.pack.setRoleGoodsNum(bagType, index, num);
            } else if (changeType == 2) {
                byte bagType = this.readBuffer.getByte();
                byte index = this.readBuffer.getByte();
                this.pack.delGoodsFromPack(bagType, index);
            } else if (changeType == 3) {
                new RoleGoods();
                byte index = this.readBuffer.getByte();
                RoleGoods goods = this.functionReadRoleGoods(true);
                this.pack.addGoods(goods, index);
                if (this.gameScreenState != 10) {
                    getOneGoodIcon(goods.getType(), goods.getIconId());
                }
            }
            if (!UtilString.empty(alertString) && !this.isColseOpenBoxAlert) {
                this.alertManager.addTagMsg(alertString);
            }
        }
    }

    private void processRemoveGoodsMessage() {
        this.setLoadingState((byte) (GameWorld.LOADINGBACK));
        if (this.readBuffer.getByte() == 1) {
            // True means the item needs confirmation before dropping; the warning is appended to
            // any text already in worldAlertMessage.
            if (this.readBuffer.getBoolean()) {
                this.worldAlertMessage = this.worldAlertMessage
                        + "这是已经打孔或者强化过的装备,或者是您亲手打造的装备.是否确认丢弃";
                this.alertManager.addNomalAlert(this.worldAlertMessage, 38);
            } else {
                byte goodsNum = this.readBuffer.getByte();
                // Math.max guards the allocation against a negative count, which the loop then
                // skips.
                byte[] indexes = new byte[Math.max(0, goodsNum)];
                for (byte i = (byte) (0); i < goodsNum; i++) {
                    indexes[i] = this.readBuffer.getByte();
                }
                this.pack.delGoodsFromPack(this.changeGoodsType, indexes);
            }
        } else {
            this.alertManager.addMsg(this.readBuffer.getString());
        }
    }

    private void processRideRoleViewMessage() {
        setLoadingState((byte) NOLOADING);
        this.user.isOwnerRide = readBuffer.getBoolean();

        byte action = readBuffer.getByte();
        int spriteId = readBuffer.getInt();// 精灵Id
        // The sprite id doubles as the display name here.
        String playerName = spriteId + "";
        byte helmet = readBuffer.getByte();
        processGetAnotherSprite(user, spriteId, playerName, helmet, action);

    }

    private void processRingQuestSkipMessage() {
        setLoadingState((byte) NOLOADING);
        byte state = readBuffer.getByte();
        if (state != 1) {
            String content = readBuffer.getString();
            alertManager.addNomalAlert(content,
                    333);
        }
    }

    private void processRoleDrugbagMessage() {
        this.pack.maxDrugNum = this.readBuffer.getByte();
        // The bag is rebuilt at the new size before filling, so slots missing from the message
        // stay as initBagDrug leaves them.
        this.pack.drugBagBlock = new RoleDrug[Math.max(0, this.pack.maxDrugNum)];
        this.pack.initBagDrug();
        byte currentDrugNum = this.readBuffer.getByte();
        this.pack.currrentDrugNum = currentDrugNum;
        for (byte i = (byte) (0); i < currentDrugNum; i++) {
            byte index = this.readBuffer.getByte();

            // The drug record is read even for an invalid index so the buffer stays aligned.
            RoleDrug drug = (RoleDrug) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.drugBagBlock.length) {
                this.pack.drugBagBlock[index] = drug;
            }
        }
    }

    private void processRoleEnterSceneMessage() {
        byte state = this.readBuffer.getByte();
        if (state == 1) {
            // Flag 2 marks that scene resources are being requested; the ready message later
            // resets it to 0.
            requestResFlag = 2;
            setLoadingState((byte) NOLOADING);
            this.sceneId = this.readBuffer.getShort();
            this.sceneName = this.readBuffer.getString();
            ClientPalette.SMALL_MAP_COLOR_INDEX = this.readBuffer.getByte();
            // The join return type is reset only when entering state 40 from another state.
            if (this.gameScreenState != 40) {
                this.returnTypeForJionSence = (byte) (0);
                this.setState((short) 40);
            }

            this.gameTips = readBuffer.getString();
            processUpdateSceneResourceList();

        } else {
            // Any state other than 1 keeps the current scene and just places the user at the sent
            // position.
            this.setLoadingState((byte) NOLOADING);
            this.user.setPos(
                    this.readBuffer.getShort(),
                    this.readBuffer.getShort(), true);
            this.user.setActType((byte) 0);
            this.user.setAction((byte) 0,
                    (byte) 2);
            this.autoAttack = false;
            this.scene.choicedSpriteType = 3;
            this.scene.choicedSpriteId = this.user.intId;
            this.scene.listHead = null;
            this.user.visibleReady = true;
            this.setState((short) 10);
        }
    }

    private void processRoleEnterSceneReadyMessage() {
        byte ready = this.readBuffer.getByte();
        if (ready != 0) {
            GameWorld.requestResFlag = 0;
            boolean isDead = this.readBuffer.getBoolean();
            // A dead role is hidden and gets the death menu; the killer name comes only when type
            // is 1.
            if (isDead) {
                RoleDeathCommTitleMenuOn = true;
                this.screen.focusOfList = (byte) 0;
                this.user.visibleReady = false;// 如果死亡就看不到自己的形象,
                byte type = this.readBuffer.getByte();
                if (type == 1) {
                    this.DeathTitle = this.readBuffer.getString();
                    this.DeathTitle = "你被"
                            + this.DeathTitle
                            + "杀死了.如不进行任何操作，系统将在10分钟后为您断开游戏链接以节省GPRS流量.";
                }
            } else {

                this.user.visibleReady = true;
                RoleDeathCommTitleMenuOn = false;
            }
            this.user.setPos(this.readBuffer.getShort(),
                    this.readBuffer.getShort(), true);
            this.user.actionType = 0;
            this.user.setAction((byte) 0,
                    (byte) 2);

            // Death data is read here, between the position and the buff refresh, to match the
            // message order.
            readRoleDeath();
            // Buff effects are refreshed only for a living role.
            if (!isDead) {
                this.user.refreshBufEffcet();
            }
            this.scene.setUser(this.user);
            this.autoAttack = false;

            this.scene.choicedSpriteType = 3;
            this.scene.choicedSpriteId = this.user.intId;
            this.scene.listHead = null;

            this.returnTypeForJionSence = GameWorld.typeLoginSucess;
            GameWorld.isQuited = false;

            this.setLoadingState((byte) NOLOADING);

            sceneLoadingProgress = 0;

        }
    }

    private final void processRoleEnterSceneRequestMessage() {
        this.setLoadingState((byte) NOLOADING);

        byte tag = this.readBuffer.getByte();
        if (tag == 0) {
            this.alertManager.addMsg(this.readBuffer.getString());
        }// 成功不做处理，
    }

    private void processRoleFatebagMessage() {
        byte type = this.readBuffer.getByte();
        // Only type 5 carries fate bag contents; other types are ignored and read nothing more.
        if (type == 5) {
            this.pack.maxFateNum = this.readBuffer.getByte();
            this.pack.fateBagBlock = new RoleFate[Math.max(0, this.pack.maxFateNum)];
            this.pack.initBagFate();
            byte currentFateNum = this.readBuffer.getByte();
            this.pack.currentFateNum = currentFateNum;
            for (byte i = (byte) (0); i < currentFateNum; i++) {
                byte index = this.readBuffer.getByte();

                RoleFate fate = (RoleFate) (this
                        .functionReadRoleGoods(false));
                if (index >= 0 && index < this.pack.fateBagBlock.length) {
                    this.pack.fateBagBlock[index] = fate;
                }
            }
        }
    }

    private void processRoleGasEsMessage() {
        readRoleGasESMessage(user);
    }

    private void processRoleKeyMapMessage() {
        byte quickUseNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < quickUseNum; i++) {
            byte index = this.readBuffer.getByte();

            QuickAction action = (QuickAction) (this
                    .readRoleQuickAction(true, index));
            // Actions are read before the bounds check so an out-of-range slot still consumes its
            // data.
            if (index >= 0 && index < this.quickUse1.length) {
                this.quickUse1[index] = action;
            }
        }

        this.functionGetQuickUseIcon(false);
    }

    private void processRoleMaterialbagMessage() {
        this.pack.maxMaterialNum = this.readBuffer.getByte();
        this.pack.materialBagBlock = new RoleMaterial[Math.max(0, this.pack.maxMaterialNum)];
        this.pack.initBagMaterial();
        byte currrentMaterialNum = this.readBuffer.getByte();
        this.pack.currrentMaterialNum = currrentMaterialNum;
        for (byte i = (byte) (0); i < currrentMaterialNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleMaterial material = (RoleMaterial) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.materialBagBlock.length) {
                this.pack.materialBagBlock[index] = material;
            }
        }
    }

    private void processRoleMiscBagMessage() {
        this.pack.maxMiscNum = this.readBuffer.getByte();
        this.pack.miscBagBlock = new RoleMisc[Math.max(0, this.pack.maxMiscNum)];
        this.pack.initBagMisc();
        byte currrentMiscNum = this.readBuffer.getByte();
        this.pack.currrentMiscNum = currrentMiscNum;
        for (byte i = (byte) (0); i < currrentMiscNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleMisc misc = (RoleMisc) (this
                    .functionReadRoleGoods(false));
            if (index >= 0 && index < this.pack.miscBagBlock.length) {
                this.pack.miscBagBlock[index] = misc;
            }
        }
    }

    private void processRoleOutFitBagMessage() {
        byte maxChange = this.readBuffer.getByte();
        this.pack.initBagOutFit(maxChange);
        byte usedNum = this.readBuffer.getByte();
        for (byte i = (byte) (0); i < usedNum; i++) {
            byte index = this.readBuffer.getByte();

            RoleOutfit temp = (RoleOutfit) (this.functionReadRoleGoods(true));

            this.pack.addGoods(temp, index);
        }
    }



    private void processRolePropertyMessage()
    {
        setLoadingState(LOADINGBACK);
        readUserAtrrbuiteList(user);
        readElmentAttr(readBuffer);
        user.unbindGoldCoin = readBuffer.getInt();
        user.goldCoin = readBuffer.getInt();
        user.skyMoney = readBuffer.getInt();
        user.title = readBuffer.getString();
        user.clanName = readBuffer.getString();
        user.gangName = readBuffer.getString();
        user.PeiOu = readBuffer.getString();
        // The number of strings read is fixed by the existing array length, which must match what
        // the server sends.
        for (byte i = 0; i < atrrbuiteStringRongYuShuZhi.length; i++)
        {
            atrrbuiteStringRongYuShuZhi[i] = readBuffer.getString();
        }
        // The list is cleared first so it holds only the entries from this message.
        roleBufOn.removeAllElements();
        byte bufCount = readBuffer.getByte();
        for (byte i = 0; i < bufCount; i++)
        {
            Buf buf = new Buf();
            buf.id = readBuffer.getShort();
            buf.num = readBuffer.getByte();
            buf.iconId = readBuffer.getShort();
            buf.name = readBuffer.getString();
            buf.time = readBuffer.getString();
            buf.canRemove = readBuffer.getBoolean();
            buf.UseState = readBuffer.getBoolean();
            buf.Use = readBuffer.getBoolean();
            roleBufOn.addElement(buf);
        }
        // Both shorts are read left to right, so the first value on the wire is the left side of
        // the "a/b" text. For example, 30 then 100 gives "30/100".
        jingLi = readBuffer.getShort() + "/" + readBuffer.getShort();
        // All three groups are reallocated on every message. A group with a count of zero is left
        // null.
        RolePropertyAddedType = new byte[3][];
        RolePropertyAddedName = new String[3][];
        RolePropertyAddedValue = new String[3][];
        RolePropertyAddedValueColor = new int[3][];
        for (byte i = 0; i < 3; i++)
        {
            byte addedCount = readBuffer.getByte();
            if (addedCount > 0)
            {
                RolePropertyAddedType[i] = new byte[addedCount];
                RolePropertyAddedName[i] = new String[addedCount];
                RolePropertyAddedValue[i] = new String[addedCount];
                RolePropertyAddedValueColor[i] = new int[addedCount];
                for (byte j = 0; j < addedCount; j++)
                {
                    RolePropertyAddedType[i][j] = readBuffer.getByte();
                    RolePropertyAddedName[i][j] = readBuffer.getString();
                    RolePropertyAddedValue[i][j] = readBuffer.getString();
                    RolePropertyAddedValueColor[i][j] = readBuffer.getInt();
                }
            }
        }
    }

    private void processRoleQuestDescMessage()
    {
        setLoadingState(LOADINGBACK);
        loadBackState = 0;
        // A leading byte of 0 means the details follow. Any other value sets loadBackState to 1
        // and reads nothing more.
        if (readBuffer.getByte() == 0)
        {
            String questId = String.valueOf(readBuffer.getInt());
            curruntMissionStarLevel = readBuffer.getByte();
            String description = replaceRoleName(readBuffer.getString());
            tagStr = new TagString(description, 14202742, (short) 158);
            RoleQuest quest = (RoleQuest) roleQuestList.questList.get(questId);
            if (quest != null)
            {
                renWuName = "[" + (int) quest.level + "]" + quest.name + "["
                        + QuestConstants.QUEST_ITEM_NAMES[quest.type] + "]";
            } else
            {
                // loadBackState is set to 1 when the quest is not in the local list.
                loadBackState = 1;
            }
            getRewardData(quest);
        } else
        {
            loadBackState = 1;
        }
    }

    private void processRoleQuestListMessage()
    {
        roleQuestTypeDailyNum[0] = readBuffer.getByte();
        roleQuestTypeDailyNum[1] = readBuffer.getByte();
        roleQuestListMaxNum = readBuffer.getByte();
        byte questCount = readBuffer.getByte();
        // Each quest is parsed from the buffer and added to the list. The time limits are
        // refreshed once after the loop.
        for (int i = 0; i < questCount; i++)
        {
            RoleQuest functioRoleQuest = getFunctioRoleQuest();
            roleQuestList.addRoleQuest(functioRoleQuest);
        }
        rushMinLimitedTaskTime();
    }

    private void processRoleQuestRemoveMessage()
    {
        setLoadingState(LOADINGBACK);
        // true means the quest was abandoned. false keeps loadBackState at 1 and shows a message.
        if (readBuffer.getBoolean())
        {
            loadBackState = 0;
        } else
        {
            loadBackState = 1;
            alertManager.addMsg("\u653e\u5f03\u4efb\u52a1\u5931\u8d25");
        }
    }

    private void processRoleQuestUpDateMessage()
    {
        String questId = String.valueOf(readBuffer.getInt());
        byte state = readBuffer.getByte();
        byte conditionCount = readBuffer.getByte();
        int[] finishNums;
        if (conditionCount > 0)
        {
            finishNums = new int[conditionCount];
            for (byte i = 0; i < conditionCount; i++)
            {
                finishNums[i] = readBuffer.getInt();
            }
        } else
        {
            // Null is used only when the count is zero or less. The loop below is bounded by
            // conditionCount, so finishNums is never indexed in that case.
            finishNums = null;
        }
        RoleQuest quest = (RoleQuest) roleQuestList.questList.get(questId);
        // The backup list gets the same state as the live list, so both stay in step for this
        // quest.
        RoleQuest questBack = (RoleQuest) roleQuestListBack.questList.get(questId);
        if (questBack != null)
        {
            questBack.state = state;
        }
        if (quest != null)
        {
            quest.state = state;
            // The server's finish counts are indexed in step with quest.allreadyFinishNum, so the
            // quest's arrays must hold at least conditionCount entries. A message is shown only
            // for conditions whose count actually changed.
            for (byte i = 0; i < conditionCount; i++)
            {
                if (quest.allreadyFinishNum[i] != finishNums[i])
                {
                    quest.allreadyFinishNum[i] = finishNums[i];
                    alertManager.addMsg(quest.name + " " + quest.finishConditionName[i] + "  "
                            + quest.allreadyFinishNum[i] + "/" + quest.finishedTotalNum[i] + " "
                            + quest.finishConditionDanwei[i]);
                }
            }
            if (state == 1)
            {
                quest.isDeliverSelf = true;
                alertManager.addTagMsg("<#|c=0|a=|$>" + quest.name + "</#> \u5df2\u5b8c\u6210!");
                if (quest.type == 0)
                {
                    user.clearGuaJi();
                }
            } else if (state == 3)
            {
                alertManager.addTagMsg("<#|c=0|a=|$>" + quest.name + "</#> \u5931\u8d25!");
            }
            rushMinLimitedTaskTime();
        }
        // These two reads come after the quest update and are outside the quest null check. They
        // are always consumed, even when the quest is not in either list, so the buffer stays
        // aligned for what follows.
        setNPCFunctionFlag(readBuffer.getInt(), ReadNpcFlagFuction());
    }

    private void processRoleQuestbagMessage()
    {
        pack.maxQuestNum = readBuffer.getByte();
        // The quest bag is rebuilt at the size sent by the server. Each pos read below must be
        // less than maxQuestNum.
        pack.questBagBlock = new RoleQuestGood[pack.maxQuestNum];
        pack.initBagQuest();
        byte goodsCount = readBuffer.getByte();
        // The stored count is the number of filled slots, not the bag size.
        pack.currrentQuestNum = goodsCount;
        for (byte i = 0; i < goodsCount; i++)
        {
            byte pos = readBuffer.getByte();
            pack.questBagBlock[pos] = (RoleQuestGood) functionReadRoleGoods(false);
        }
    }

    private final void processRoleReliveRequestMessage()
    {
        setLoadingState(NOLOADING);
        byte result = readBuffer.getByte();
        // Result 1 restores full HP and MP and returns to state 10. Results 0 and -2 show the
        // server text. Result -1 consumes it silently.
        if (result == 0)
        {
            alertManager.addMsg(readBuffer.getString());
        } else if (result == 1)
        {
            user.attr_baseHP = user.maxHp;
            user.attr_baseMP = user.maxMp;
            user.visibleReady = true;
            RoleDeathCommTitleMenuOn = false;
            user.setAction((byte) 0, (byte) 2);
            user.setSpriteState((byte) 0);
            user.actionType = 0;
            user.addSpecialEffect(Defaults.commonEffectId, 2, user.getNowActionTransferFlag((byte) 0), 0, 0);
            setState((short) 10);
        } else if (result == -1)
        {
            // The string is read and discarded so that later reads start at the right offset.
            readBuffer.getString();
        } else if (result == -2)
        {
            alertManager.addNomalAlert(readBuffer.getString(), 40);
        }
    }

    private void processRoleSkillMessage()
    {
        // The count is a single byte, so at most 127 skills are read. The old list is cleared
        // first.
        short skillCount = (short) readBuffer.getByte();
        user.onSkillList.clear();
        for (byte i = 0; i < skillCount; i++)
        {
            readRoleSkill(readBuffer);
        }
    }

    private void processRoleTradeCheckGoods()
    {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1)
        {
            if (playerTradeAll)
            {
                RoleGoods goodsFromPack = pack.getGoodsFromPack(tradeGoodsType, tradeGoodsPos);
                byte tradeNum = Byte.parseByte(screen.chatContent);
                // The trade box count is reduced by passing the traded amount as a negative delta.
                screen.goodsBox4trade.changeNum(tradeGoodsPos, (byte) (0 - tradeNum));
                // A copy carries the traded amount, so the goods in the pack keep their own count.
                RoleGoods goods = goodsFromPack.clone();
                goods.setNum(tradeNum);
                roleTrade.addTradeGood(goods, tradeGoodsPos, tradeNum);
                // The pack slot is removed only once the remaining count has reached zero.
                if (goodsFromPack.getNum() == 0)
                {
                    pack.delGoodsFromPack(tradeGoodsType, tradeGoodsPos);
                }
            } else
            {
                screen.setTradeMoney();
            }
        } else
        {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processRoleTradeConfirmMessage()
    {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() > 0)
        {
            readBuffer.getByte();
            RoleGoods goods = functionReadRoleGoods(true);
            goods.setNum(readBuffer.getByte());
            byte pos = readBuffer.getByte();
            roleTrade.addTradedGood(goods, pos);
        }
        // The amount arrives as a 4-byte int and is widened to long, so it never exceeds the int
        // range.
        long money = readBuffer.getInt();
        roleTrade.tradedGoodsMoney = money;
        screen.setAnotherMoney(money);
        // The warning or dialog change depends on the flags as they stand before they are reset
        // below.
        if (tradedConfirm && !tradeConfirm)
        {
            alertManager.addMsg("\u5bf9\u65b9\u5df2\u53d6\u6d88\u786e\u8ba4\u4ea4\u6613");
        } else if (!tradedConfirm && tradeConfirm)
        {
            screen.viewStateOfDialog = 4;
        }
        // Any change to the other side's offer clears both confirmations, so each side has to
        // confirm again.
        tradeConfirm = false;
        tradedConfirm = false;
        screen.viewStateOfDialogL3 = 0;
    }

    private void processRoleTradeDeletGoods()
    {
        // These flag checks run before the deletion is applied and before the flags are cleared.
        if (tradedConfirm && !tradeConfirm)
        {
            alertManager.addMsg("\u5bf9\u65b9\u5df2\u53d6\u6d88\u786e\u8ba4\u4ea4\u6613");
        } else if (!tradedConfirm && tradeConfirm)
        {
            screen.viewStateOfDialog = 4;
        }
        if (!readBuffer.getBoolean())
        {
            byte pos = readBuffer.getByte();
            roleTrade.clearTradedOne(pos);
        } else
        {
            roleTrade.clearTradedAll();
        }
        tradeConfirm = false;
        tradedConfirm = false;
        screen.viewStateOfDialogL3 = 0;
    }

    private void processRoleTradeMessage()
    {
        setLoadingState(NOLOADING);
        byte result = readBuffer.getByte();
        // Result 1 applies the money and received goods before releasing the trade. Result 0
        // releases without applying. Result -1 keeps the trade open and shows the message.
        if (result == 1)
        {
            user.money = readBuffer.getLong();
            byte alertCount = readBuffer.getByte();
            if (alertCount > 0)
            {
                for (byte i = 0; i < alertCount; i++)
                {
                    readGetRoleGoodAlert();
                }
            }
            byte goodsCount = readBuffer.getByte();
            for (byte i = 0; i < goodsCount; i++)
            {
                addGoodsToPack(true);
            }
            // The trade object is released and nulled after a finished trade, so later trade
            // messages need a new request.
            roleTrade.release();
            roleTrade = null;
            setState((short) 10);
        } else if (result == 0)
        {
            roleTrade.clearTradeAll();
            roleTrade.release();
            roleTrade = null;
            setState((short) 10);
            screen.showCanvas();
            alertManager.addMsg(readBuffer.getString());
        } else if (result == -1)
        {
            screen.viewStateOfDialogL3 = 2;
            TradeMessage = readBuffer.getString();
        }
    }

    private void processRoleTradeQuestMessage()
    {
        int requesterId = readBuffer.getInt();
        String requesterName = readBuffer.getString();
        short requesterGrade = readBuffer.getShort();
        QuestTradeRoleName = requesterName;
        QuestTradedGrade = requesterGrade;
        String message = requesterName + "\u8bf7\u6c42\u548c\u4f60\u4ea4\u6613\uff0c\u662f\u5426\u540c\u610f\uff1f";
        // The alert's id carries the requester's id so that the answer can be sent for that
        // player.
        AlertAction actionAlert = alertManager.getActionAlert(message, 201);
        actionAlert.id = requesterId;
        alertManager.addNomalAlert(actionAlert);
    }

    private void processRoleTradeQuestResultMessage()
    {
        if (readBuffer.getByte() == 1)
        {
            // The partner's name is not in this message. It comes from QuestTradeRoleName, which
            // was stored when the trade request arrived.
            String tradedName = QuestTradeRoleName;
            short tradedGrade = readBuffer.getShort();
            roleTrade = new RoleTradeObject(this);
            roleTrade.tradedName = tradedName;
            roleTrade.tradedGrade = tradedGrade;
            setState((short) 2);
            alertManager.addMsg(tradedName + "\u63a5\u53d7\u4f60\u7684\u4ea4\u6613\u8bf7\u6c42");
        } else
        {
            String message = readBuffer.getString();
            alertManager.addMsg(message);
        }
    }

    private void processRoleWorldPropertyMessage()
    {
        setLoadingState(LOADINGBACK);
        byte titleCount = readBuffer.getByte();
        if (titleCount > 0)
        {
            strRoleAttriTitleName = new String[titleCount];
            strRoleAttriTitleDetails = new String[titleCount][];
            messegeId = new short[titleCount][];
            colorList = new int[titleCount][];
            for (int i = 0; i < titleCount; i++)
            {
                byte detailCount = readBuffer.getByte();
                strRoleAttriTitleName[i] = readBuffer.getString();
                if (detailCount > 0)
                {
                    strRoleAttriTitleDetails[i] = new String[detailCount];
                    messegeId[i] = new short[detailCount];
                    colorList[i] = new int[detailCount];
                    for (int j = 0; j < detailCount; j++)
                    {
                        messegeId[i][j] = readBuffer.getShort();
                        strRoleAttriTitleDetails[i][j] = readBuffer.getString();
                        // Each detail line is built as "text  name  current/total".
                        strRoleAttriTitleDetails[i][j] += "  ";
                        byte popularity = readBuffer.getByte();
                        // The popularity byte is used as an index into both constant tables. It
                        // must be within their range.
                        colorList[i][j] = ClientConstants.POPULARITY_COLOR[popularity];
                        strRoleAttriTitleDetails[i][j] += ClientConstants.POPULARITY_NAME[popularity];
                        strRoleAttriTitleDetails[i][j] += "  ";
                        strRoleAttriTitleDetails[i][j] += readBuffer.getInt();
                        strRoleAttriTitleDetails[i][j] += "/";
                        strRoleAttriTitleDetails[i][j] += readBuffer.getInt();
                    }
                }
            }
        }
    }

    private void processSKILL_PROPERTY_CHANGED()
    {
        short skillId = readBuffer.getShort();
        byte castRadius = readBuffer.getByte();
        byte leadCd = readBuffer.getByte();
        int cdFinal = readBuffer.getInt();
        short consumeCastPoint = readBuffer.getShort();
        short consumeHp = readBuffer.getShort();
        // The limit 21 matches the length of quickUse1.
        for (byte slot = 0; slot < 21; slot++)
        {
            if (quickUse1[slot] != null && quickUse1[slot].QUICK_SKILL_ID == skillId)
            {
                QuickAction action = quickUse1[slot];
                if (action != null)
                {
                    RoleQuickUse use = (RoleQuickUse) action;
                    use.QUICK_SKILL_castRadius = (short) castRadius;
                    // Values from the server are in units of 100. For example, 15 becomes 1500.
                    use.QUICK_SKILL_LEADCD = leadCd * 100;
                    if (use.QUICK_SKILL_CDTIME >= use.QUICK_SKILL_CD)
                    {
                        use.QUICK_SKILL_CDFINAL = cdFinal * 100;
                    } else
                    {
                        use.QUICK_SKILL_CDFINAL = cdFinal * 100;
                    }
                    use.QUICK_SKILL_consumeCastPoint = consumeCastPoint;
                    use.QUICK_SKILL_consumeHP = consumeHp;
                }
            }
        }
    }

    private void processSPRITE_MOVE_OUT_OF_SCREEN()
    {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        //格子坐标按无符号字节读取
        short gridX = (short) (readBuffer.getByte() & 0xff);
        short gridY = (short) (readBuffer.getByte() & 0xff);
        scene.setOutSpriteGxGy(spriteId, spriteType, gridX, gridY);
    }

    private void processSPRITE_SPEED_MESSAGE()
    {
        sampling = 1;
    }

    private void processSPRITE_VIEW_OUT_OF_SCREEN()
    {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        // These coordinates are read as unsigned in the same way as in the move-out message.
        short gridX = (short) (readBuffer.getByte() & 0xff);
        short gridY = (short) (readBuffer.getByte() & 0xff);
        byte relationState = readBuffer.getByte();
        // The sprite is first removed from the visible hash, then re-added as an outer sprite only
        // if its type qualifies.
        scene.removeSpriteFromHash(spriteType, String.valueOf(spriteId));
        if (GScene.isOutSprite(spriteType))
        {
            GOuterSprite outSprite = scene.getOutSprite(spriteId, spriteType);
            if (outSprite == null)
            {
                // When no outer sprite exists for this id, one is taken from the pool.
                outSprite = (GOuterSprite) GDataManager.getFromPool((byte) 12);
            }
            outSprite.id = String.valueOf(spriteId);
            outSprite.type = spriteType;
            outSprite.gridX = gridX;
            outSprite.gridY = gridY;
            outSprite.relationState = relationState;
            if (spriteType == 2)
            {
                // NPC flags are read only for type 2, so the message carries them only for that
                // type.
                outSprite.setFlag(ReadNpcFlagFuction());
            }
            scene.addOutSprite(outSprite);
        }
    }

    private void processSRoleLevelUpMessage()
    {
        byte spriteType = readBuffer.getByte();
        int spriteId = readBuffer.getInt();
        short grade = readBuffer.getShort();
        int maxHp = readBuffer.getInt();
        int castPoint = readBuffer.getInt();
        GSprite spriteFromHash = (GSprite) scene.getSpriteFromHash(spriteId, spriteType);
        if (spriteFromHash != null)
        {
            spriteFromHash.grade = grade;
            spriteFromHash.attr_baseHP = maxHp;
            spriteFromHash.maxHp = maxHp;
            spriteFromHash.resetCastPoint(castPoint);
            // The effect position is raised by the sprite height (by2 - by1) above mapY.
            spriteFromHash.onLevelUp(spriteFromHash.grade, spriteFromHash.mapX,
                    (short) (spriteFromHash.mapY - (spriteFromHash.by2 - spriteFromHash.by1)), spriteFromHash.type);
        }
    }

    private void processSYSTEM_GUID_MESSAGE()
    {
        addFirstTimeInGame(readBuffer.getByte());
    }

    private void processSeeGangInfoMessage()
    {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getBoolean())
        {
            // An id of -1 marks this gang as one being viewed rather than the player's own.
            gang.id = -1;
            gang.nickName = readBuffer.getString();
            gang.name = readBuffer.getString();
            gang.coreClanname = readBuffer.getString();
            gang.masterName = readBuffer.getString();
            gang.level = readBuffer.getByte();
            gang.size = readBuffer.getShort();
            gang.bankRoll = readBuffer.getInt();
            gang.dailyBankRoll = readBuffer.getInt();
            gang.info = new String[][]{{"\u5e2e\u6d3e\u540d\u79f0", gang.name},
                    {"\u5e2e\u6d3e\u4ee3\u53f7", gang.nickName}, {"\u6838\u5fc3\u5bb6\u65cf", gang.coreClanname},
                    {"\u5e2e\u6d3e\u5e2e\u4e3b", gang.masterName}, {"\u5e2e\u6d3e\u7b49\u7ea7", gang.level + "\u7ea7"},
                    {"\u5e2e\u6d3e\u4eba\u6570", (int) gang.size + "\u4e2a"},
                    {"\u5e2e\u6d3e\u7ecf\u8d39", String.valueOf(gang.bankRoll)},
                    {"\u7ef4\u62a4\u7ecf\u8d39", String.valueOf(gang.dailyBankRoll)}};
        } else
        {
            // On failure this overrides the LOADINGBACK state set at the start.
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }

    private void processSeniorityMessage()
    {
        setLoadingState(LOADINGBACK);
        SeniorityType = readBuffer.getByte();
        sizeOfCurrentPage = readBuffer.getByte();
        // When the page is empty, the page count, columns, titles and rows keep their previous
        // values.
        if (sizeOfCurrentPage > 0)
        {
            maxPageNum = readBuffer.getByte();
            SeniorityListColum = readBuffer.getByte();
            //是否带有标题行
            if (readBuffer.getByte() == 1)
            {
                SeniorityListTitle = new String[SeniorityListColum];
                for (byte i = 0; i < SeniorityListColum; i++)
                {
                    SeniorityListTitle[i] = readBuffer.getString();
                }
            } else
            {
                SeniorityListTitle = null;
            }
            idOfSeniorityPlayer = new int[sizeOfCurrentPage];
            // Each row has exactly SeniorityListColum strings, read in the same order as the
            // titles.
            nameOfSeniorityPlayer = new String[sizeOfCurrentPage][SeniorityListColum];
            for (int i = 0; i < sizeOfCurrentPage; i++)
            {
                idOfSeniorityPlayer[i] = readBuffer.getInt();
                for (byte j = 0; j < SeniorityListColum; j++)
                {
                    nameOfSeniorityPlayer[i][j] = readBuffer.getString();
                }
            }
        }
    }

    private void processServiceAddPackMaxNumMessage()
    {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1)
        {
            String message = "\u672c\u6b21\u6269\u5bb9\u9700\u8981" + Util.getYuanBao(readBuffer.getShort(), 0);
            alertManager.addNomalAlert(message, 181);
        } else
        {
            alertManager.addMsg("\u4f60\u6ca1\u6709\u8db3\u591f\u7684\u94b1\uff01");
        }
    }

    private void processServiveInputChoiceMessage()
    {
        setLoadingState(LOADINGBACK);
        worldAlertMessage = readBuffer.getString();
    }



	private void processServiveInputCommitMessage() {
		setLoadingState(NOLOADING);
		String s = readBuffer.getString();
		alertManager.addMsg(s);
	}

	private void processServiveListChoiceMessage() {
		setLoadingState(LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			worldAlertMessage = readBuffer.getString();
		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServiveListCommitMessage() {
		setLoadingState(NOLOADING);
		byte succeed = readBuffer.getByte();
		String message = readBuffer.getString();
		alertManager.addMsg(message);
		if (succeed == 1) {
			//导入金币  
			user.unbindGoldCoin = readBuffer.getInt();
			// The wire order is coins, page index, then the new maximum. The bag grows by the new
			// maximum minus the current count, so a page with 20 blocks and a new maximum of 30
			// gains 10.
			int targetPageIndex = readBuffer.getByte();
			byte maxnum = readBuffer.getByte();

			//根据窗口类型判断
			if (dialogId == 70) {
				if (quickAddPackMaxNumType == 5) {
					depotNpcGoodsListAddNum(maxnum);
					// When quickAddPackMaxNumType is 5 while in dialog 70, the depot list grows
					// instead of a bag page.
					screen.getUI_GoodsBox(0).setBoxs(depotNpcGoodsList);
				} else {
					byte nowNum = pack.getMaxBagBlockNumBy((byte) targetPageIndex);
					pack.addBagBlockNum((byte) targetPageIndex, maxnum - nowNum);
					RoleGoods[] packInventory = pack.getGoodsFromPackBy((byte) targetPageIndex);
					// Bag page N is shown under page label N + 2.
					UI_GoodsBox ui_goodsbox = screen.getUI_GoodsBoxInPageLabel((byte) (targetPageIndex + 2), 0);
					if (ui_goodsbox != null) {
						ui_goodsbox.setBoxs(packInventory);
					}
				}
			} else {
				byte nowNum = pack.getMaxBagBlockNumBy((byte) targetPageIndex);
				pack.addBagBlockNum((byte) targetPageIndex, maxnum - nowNum);

				//仓库是由服务器初始的
				if (dialogId != 33) {
					RoleGoods[] packInventory = pack.getGoodsFromPackBy((byte) targetPageIndex);
					UI_GoodsBox ui_goodsbox = screen.getUI_GoodsBoxInPageLabel((byte) (targetPageIndex + 2), 0);
					if (ui_goodsbox != null) {
						ui_goodsbox.setBoxs(packInventory);
					}
				}
			}
		}
	}

	private void processServiveListMessage() {
		setLoadingState(LOADINGBACK);
		// The previous lists are cleared before the new ones are parsed, even if the request
		// failed.
		releaseServiceList();

		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			loadBackType = readBuffer.getByte();
			String intro = readBuffer.getString();

			if (loadBackType == 0) {
				// The intro is split at a width of 340 for display. Lists are allocated only for a
				// positive count, so a count of 0 leaves the arrays as released just before.
				ServiceIntro = UtilString.split(intro, 340);
				byte count = readBuffer.getByte();

				if (count > 0) {
					ServiceList = new String[count];
					ServiceListId = new int[count];
					for (byte index = 0; index < count; index++) {
						ServiceListId[index] = readBuffer.getInt();
						ServiceList[index] = readBuffer.getString();
					}
				}
			} else {
				// Any load-back type other than 0 hands the intro over to the recharge flow.
				recharge.processServiveListMessage(loadBackType, intro);
			}

		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_GM_BULLETIN_Message() {
		boolean isin = readBuffer.getBoolean();
		if (isin) {
			setLoadingState(NOLOADING);
		}
		String newId = readBuffer.getString();
		byte type = readBuffer.getByte();
		String touch = readBuffer.getString();
		int timeOut = readBuffer.getInt();
		CommBulletin bulletin = new CommBulletin(newId, touch, timeOut, this,
				type);

		bulletin.loadState = readBuffer.getByte();

		String leftStr = readBuffer.getString();
		// An empty button label becomes null.
		bulletin.left = UtilString.empty(leftStr) ? null : leftStr;

		String rightStr = readBuffer.getString();
		bulletin.right = UtilString.empty(rightStr) ? null : rightStr;

		bulletin.cmd = readBuffer.getShort();
		bulletin.cmdlist = readCommCmdList();
		bulletin.timeOn = readBuffer.getInt();

		// Bulletins are parsed in full but kept only when this is not the first join.
		if (!isFirstTimeJoinGame)
			commBulletinV.addElement(bulletin);
	}

	private void processServive_HONOUR_APPLY_TITLE_Message() {
		setLoadingState(LOADINGBACK);
		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			send_NPC_HONOUR_INFO_Message();
			alertManager.addMsg("申请成功");
		} else {
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_HONOUR_CHANGE_Message() {
		setLoadingState(NOLOADING);
		byte succeed = readBuffer.getByte();
		if (succeed == 1) {
			user.grade = readBuffer.getShort();
			setLoadingState(NOLOADING);
			send_NPC_HONOUR_INFO_Message();
			alertManager.addMsg("兑换成功");
		} else {
			setLoadingState(NOLOADING);
			String message = readBuffer.getString();
			alertManager.addMsg(message);
		}
	}

	private void processServive_NPC_HONOUR_INFO_Message() {
		setLoadingState(LOADINGBACK);
		user.title = readBuffer.getString();
		user.setExp(readBuffer.getLong());
		user.nationHonor = readBuffer.getInt();
		userTitleId = readBuffer.getInt();
		nextDutyName = readBuffer.getString();
		nextDutyNeedLevel = readBuffer.getInt();
		nextDutyNeedHonour = readBuffer.getInt();
	}

	private void processSpriteBadNameChangeMessage() {
		//处理恶名值变化消息
		short badName = readBuffer.getShort();
		if (user != null) {
			user.badName = badName;
			// A value of 10 or more turns the name red.
			user.HongMing = badName >= 10;
		}
	}

	private void processSpriteBufMessage() {
		byte changeType = readBuffer.getByte();
		int targetSpriteId = readBuffer.getInt();
		byte targetSpriteType = readBuffer.getByte();
		short bufId = readBuffer.getShort();
		byte bufType = 0;
		byte bufNum = 1;
		byte oldNum = 0;
		short iconId = 0;
		String name = null;
		EffectData sd = new EffectData();

		// Types 0 and 3 add a buf, 1 changes its stack count, and 2 removes it. Only types 0 and 3
		// carry the full buf payload, so the reads here must match the change type exactly.
		if (changeType == 0 || changeType == 3) {
			bufType = readBuffer.getByte();
			bufNum = readBuffer.getByte();
			iconId = readBuffer.getShort();
			name = readBuffer.getString();
			sd = readBuffEffectData();
		} else if (changeType == 1) {
			oldNum = readBuffer.getByte();
			bufNum = readBuffer.getByte();
		}
		GSprite sprite = null;
		if (targetSpriteType == 3 && targetSpriteId == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(targetSpriteId, targetSpriteType);
		}
		if (sprite != null) {
			if (changeType == 2) {
				Buf buf = sprite.getBuf(bufId);
				if (buf != null) {
					buf.clearEffect(sprite);

					//移除的BUF也需要提示在BUF信息栏里面
					if ((buf.type & 15) == 1 && isHero(sprite)) {
						alertManager.addMsg(buf.name + "效果消失");
					}
					sprite.removeBuf(bufId);
				}
			} else if (changeType == 0 || changeType == 3) {
				Buf buf = new Buf();
				buf.id = bufId;
				buf.type = bufType;
				buf.num = bufNum;
				buf.iconId = iconId;
				buf.name = name;
				buf.UseState = false;
				buf.Use = false;
				// The gain message is shown only for type 0, so type 3 adds the buf without
				// announcing it.
				if ((bufType & 15) == 1 && changeType == 0 && isHero(sprite)) {
					alertManager.addMsg("获得" + name + "效果");
				}
				if (sprite.visible && sd.skillActionObjectDataId != -1) {
					boolean b = false;
					if (targetSpriteType == 3 && targetSpriteId == user.intId) {
						b = Defaults.testOpenSystemSet((byte) 2, (byte) 5);
					} else {
						b = Defaults.testOpenSystemSet((byte) 2, (byte) 4);
					}
					if (b) {
						buf.initEffcet(sprite, sd.skillActionObjectDataId, sd.skillActionSpecialEffectDataId);
					}
				}
				sprite.addBuf(buf);
			} else if (changeType == 1) {
				Buf buf = sprite.getBuf(bufId);
				if (buf != null) {
					if ((buf.type & 15) == 1 && isHero(sprite)) {
						if (oldNum == 1) {
							// The wire count is zero-based, so bufNum 2 is shown as 3 layers. When
							// oldNum is 1 the stack is taken as decreasing; any other value is
							// taken as increasing.
							alertManager.addMsg(buf.name + "效果减少到" + (bufNum + 1) + "层");
						} else {
							alertManager.addMsg(buf.name + "效果增加到" + (bufNum + 1) + "层");
						}
					}
					buf.num = bufNum;
				}
			}
		}
		// The trailing property update is read even when the sprite was not found, which keeps the
		// buffer aligned.
		readSpriteUpdateProperty(sprite, targetSpriteType);
	}

	private void processSpriteCanHitChangeMessage() {
		short size = readBuffer.getShort();
		for (short i = 0; i < size; i++) {
			int intId = readBuffer.getInt();
			byte type = readBuffer.getByte();
			byte canSelect = readBuffer.getByte();
			byte canHit = readBuffer.getByte();
			byte relationState = readBuffer.getByte();
			if (type == 3 && intId == user.intId) {
				// Reaching the player's own entry stops the loop. Any later entries are left
				// unread in the buffer.
				break;
			}
			GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
			if (sprite != null) {
				sprite.canSelect = canSelect;
				sprite.canHit = canHit;
				sprite.relationState = relationState;
			}
		}
	}

	private void processSpriteGiftMessage() {
		readBuffer.getByte();
		readBuffer.getInt();
		String str1 = readBuffer.getString();
		readBuffer.getByte();
		readBuffer.getInt();
		String str2 = readBuffer.getString();
		String str3 = readBuffer.getString();
		alertManager.addMsg(str1 + "送给" + str2 + str3);

		//鲜花特效处理
		if (readBuffer.getByte() == 5) {//type为5是鲜花

			//高画质下才显示鲜花效果
			if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_LOW) {
				byte shootType = readBuffer.getByte();
				sceneEffect.setTypeEffect(shootType);
				byte offsetX = readBuffer.getByte();
				byte offsetY = readBuffer.getByte();
				// The second argument is offsetY multiplied by GUtil.FPS, which turns it into a
				// frame count. For example, 3 at 15 FPS gives 45.
				sceneEffect.set(offsetX, offsetY * GUtil.FPS, true);
			} else {
				readBuffer.getByte();
				readBuffer.getByte();
				readBuffer.getByte();
			}

		}
		// This int is read for every gift, whatever its type, and always last.
		sceneEffect.InitFlower((byte) 0, readBuffer.getInt());
	}

	private void processSpriteHorseChangedMessage() {
		byte type = readBuffer.getByte();
		int intId = readBuffer.getInt();
		byte horseType = readBuffer.getByte();
		short horseMonsterDataId = readBuffer.getShort();

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
		if (sprite != null) {
			sprite.setHorse(horseType, horseMonsterDataId);
			if (sprite.type == 3) {
				((GUser) sprite).setHorse(horseType, horseMonsterDataId);
			}
		}
		readSpriteUpdateProperty(sprite, type);
	}

	private void processSpriteHpMpMessage() {
		int intId = readBuffer.getInt();
		byte type = readBuffer.getByte();
		int attr_baseHP = readBuffer.getInt();
		int attr_baseMP = readBuffer.getInt();
		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, type);
		if (sprite != null) {
			sprite.attr_baseHP = attr_baseHP;
			sprite.attr_baseMP = attr_baseMP;
		}
		// The pet happiness byte is present only for type 8, and it is read even when the sprite
		// is missing.
		if (type == 8) {
			byte happyness = readBuffer.getByte();
			if (sprite != null) {
				((GPet) sprite).happyness = happyness;
			}
		}
	}

	private void processSpriteMoveMessage() {
		int intId = readBuffer.getInt();

		// The two shorts pack a type and a coordinate each: the high 4 bits of the first are the
		// sprite type, the high 4 bits of the second are the control type, and the low 12 bits of
		// each are X and Y. For example, 0x3064 gives sprite type 3 and X 100.
		int tempXY = readBuffer.getShort();
		int ToX = readBuffer.getShort();
		byte Spritetype = (byte) ((tempXY >> 12) & 0x000F);
		byte controlType = (byte) ((ToX >> 12) & 0x000F);
		int Xf = tempXY & 0x0FFF;
		int Yf = ToX & 0x0FFF;

		int override;
		int id;
		readBuffer.getByte();

		if (controlType == 1) {
			override = readBuffer.getByte();
			// When the control type is 1, three more bytes follow. The low nibble of the first
			// byte and the whole second byte form a 12-bit id. The high nibble of the first byte,
			// shifted left by 4 and then joined with the third byte, forms override. These bytes
			// must be read even though neither value is used afterwards.
			id = (((override & 0xFF) & 0x0F) << 8) | ((readBuffer.getByte()) & 0xFF);
			override = ((override & 0xFF) >> 4) << 4;
			override = (override << 4) | ((readBuffer.getByte()) & 0xFF);
		}

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, Spritetype);
		if (sprite != null) {
			if (Spritetype == 2) {
				((GNPC) sprite).releaseMineControl();
			} else if (Spritetype == 3) {
				if (intId == user.intId) {
					switch (controlType) {
						case 0:
							user.controlType = 0;
							break;
						case 1:
							user.controlType = 7;
							break;
						case 2:
							user.setPos(Xf, Yf, true);
							setLoadingState(NOLOADING);
							user.controlType = 0;
							break;
					}

					if (user.controlType == 0) {

						if (user.autoAttackGuaJi == 1) {
							sendSpriteMoveMessage(user);
						}

						// If the player's own sprite ends up with control type 0, the method
						// returns here. So the server destination is never queued for the player,
						// and in that case the client keeps its own position.
						return;
					}
				} else {
					sprite.controlType = controlType;
					((GUser) sprite).removeLeadSE();
					sprite.setActType((byte) 0);
					sprite.setAction((byte) 0, sprite.dir);
				}
			} else {
				sprite.controlType = controlType;
			}
			sprite.addDestPos(Xf, Yf);
			sprite.nowMoveTick = 0;
		}
	}

	private void processSpriteOutlineChangedMessage() {
		byte type = readBuffer.getByte();
		int intId = readBuffer.getInt();
		GSprite sprite = null;
		// The player is matched by id alone, without checking the type. The sprite is dereferenced
		// without a null check, so an id that is not in the scene hash throws here.
		if (intId == user.intId) {
			sprite = user;

		} else {
			sprite = (GSprite) scene.getSpriteFromHash(intId, type);

		}
		byte weaponData = readBuffer.getByte();
		short objectDataId = readBuffer.getShort();
		// The outline flag is read before the weapon or object id is applied, as the wire order
		// requires.
		sprite.setOutlineFlag(readBuffer.getByte());

		//如果不能换装 就把objectDataId重新设置回来
		if (!sprite.supportChangeImage) {
			sprite.setObjectDataId(objectDataId);
		} else {
			sprite.setWeapon(weaponData);
		}
		// The image list is resized first, then filled with exactly size shorts.
		byte size = readBuffer.getByte();
		sprite.initImageDataList(size);
		for (int i = 0; i < size; i++) {
			sprite.setImageData(readBuffer.getShort(), i);
		}
	}

	private void processSpriteRewardMessage() {
		readRewardData();
	}

	private void processSpriteSkillMessage() {
		//战斗数据信息
		int intId = readBuffer.getInt();
		byte spriteType = readBuffer.getByte();
		byte actTypeNow = readBuffer.getByte();
		byte actIdNow = readBuffer.getByte();
		byte actDirNow = readBuffer.getByte();

		//引导技能id，此处不使用
		readBuffer.getShort();

		//只使用第一个特效数据，其余的只读出
		EffectData effectData = new EffectData();
		byte size = readBuffer.getByte();
		// Every effect record must be read to advance the buffer, but only index 0 is kept. A size
		// of 0 leaves the default EffectData.
		for (byte i = 0; i < size; i++) {
			if (i == 0) {
				effectData.init(readBuffer);
			} else {
				new EffectData().init(readBuffer);
			}
		}

		GSprite sprite = (GSprite) scene.getSpriteFromHash(intId, spriteType);

		if (sprite != null) {
			if (spriteType == 2) {
				((GNPC) sprite).releaseMineControl();
			}
			if (sprite.visible) {
				sprite.setActType(actTypeNow);
				sprite.setAction(actIdNow, actDirNow);
				boolean b = false;
				if (spriteType == 3 && intId == user.intId) {
					b = Defaults.testOpenSystemSet((byte) 2, (byte) 5);
				} else {
					b = Defaults.testOpenSystemSet((byte) 2, (byte) 4);
				}
				if (b) {
					if (effectData.skillActionObjectDataId != -1) {
						//引导类技能可能出现特效用2 否则用0
						if (spriteType == 3) {
							((GUser) sprite).setLeadSE(sprite.addSpecialEffect(effectData.skillActionObjectDataId,
									effectData.skillActionSpecialEffectDataId,
									sprite.getNowActionTransferFlag((byte) 0), 2, 0));
						} else {
							sprite.addSpecialEffect(effectData.skillActionObjectDataId,
									effectData.skillActionSpecialEffectDataId,
									sprite.getNowActionTransferFlag((byte) 0), 0, 0);
						}
					}
				}
			}
		}
	}


    /**
     * Parses one skill-result packet; every field is read in a fixed order even when unused, so
     * skipping or reordering a read shifts all later fields and corrupts the rest of the packet.
     */
    private void processSpriteSkillResultMessage() {
        // Only bit 0 of the first byte matters; when set, the attack action list is applied to the
        // source even if no attack animation was started below.
        boolean bNeedSetSpriteAction = (readBuffer.getByte() & 0x00000001) != 0;
        int srcId = readBuffer.getInt();
        byte srcType = readBuffer.getByte();
        int dstId = readBuffer.getInt();
        byte dstType = readBuffer.getByte();

        // This short is read only to advance past it; removing the read misaligns every following
        // field.
        readBuffer.getShort();
        byte flags = readBuffer.getByte();
        short[] p2p = null;
        // Flags 0 and 1 carry a two-short position; any other flag value sends none, and p2p stays
        // null.
        if (flags == 0 || flags == 1) {
            p2p = new short[2];
            p2p[0] = readBuffer.getShort();
            p2p[1] = readBuffer.getShort();
        }
        int newHP = readBuffer.getInt();
        int newMP = readBuffer.getInt();
        GSprite sp = null;
        byte action = readBuffer.getByte();
        byte direction = readBuffer.getByte();
        boolean andEffect = false;
        // Whether the effect plays is decided by two separate settings: index 5 when the caster is
        // the local user (type 3 with the user's id), index 4 for any other caster.
        if (srcType == 3 && srcId == user.intId) {
            if (Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
                andEffect = true;
            }

        } else if (Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
            andEffect = true;
        }
        boolean bAttackAction = false;
        // The effect data reads its own section of the packet here, so this init must stay between
        // the direction byte and the target block.
        RoleSkillEffectData asd = new RoleSkillEffectData((byte) 1);
        asd.init(readBuffer);
        asd.addEffect = andEffect;
        if (true) {
            sp = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp != null) {
                // Flag 1 stores the received point as is, flag 0 stores the result of
                // GetCanMovep2p on it; p2p is non-null only for these two flags.
                if (flags == 1) {
                    sp.sanxianDesXY = p2p;
                } else if (flags == 0) {
                    sp.chongfengD = sp.GetCanMovep2p(p2p[0], p2p[1], false);
                }
                // A type 2 source is cast to GNPC, so every sprite stored under type 2 must be a
                // GNPC.
                if (srcType == 2) {
                    GNPC pet = (GNPC) sp;
                    pet.releaseMineControl();
                }
                if (sp.visible) {
                    // For the local user the current action is kept when actionType is 1 or the
                    // facing already matches, so the user's own animation is not restarted; every
                    // visible branch still marks an attack action.
                    if (srcType != 3 || srcId != user.intId) {
                        sp.setAction(action, direction);
                        bAttackAction = true;
                    } else if (sp.actionType == 1 || sp.dir == direction) {
                        bAttackAction = true;
                    } else {
                        sp.setAction(action, direction);
                        bAttackAction = true;
                    }
                }
            }

            GSprite dstSprite = (GSprite) scene.getSpriteFromHash(dstId, dstType);
            if (dstSprite != null && dstSprite.visible) {
                // The primary target slot is always filled, with null when the target is absent or
                // hidden, so the first element of the target list is always the primary slot.
                asd.target.addElement(dstSprite);
            } else {
                asd.target.addElement(null);
            }
        } else {
            sp = null;
        }

        // The count is a signed byte, so a count of 128 or more reads as negative and the loop
        // runs zero times.
        byte len = readBuffer.getByte();
        boolean liveeffect = false;
        for (int i = 0; i < len; i++) {
            int intId = readBuffer.getInt();
            byte intType = readBuffer.getByte();
            // Records that the caster appears in its own result list; then the caster's HP and MP
            // come from that entry, and the trailing newHP and newMP are ignored.
            if ((intId == srcId) && (intType == srcType)) {
                liveeffect = true;
            }
            byte effect = readBuffer.getByte();
            int num = readBuffer.getInt();
            int mp = readBuffer.getInt();
            int hp = readBuffer.getInt();
            int rageNum = readBuffer.getInt();
            boolean hasFactionName = readBuffer.getByte() == 1;
            String factionName = "";
            // The faction name is present on the wire only when the flag is 1 and the caster type
            // is 8 or 3; with another caster type the string is not read even when the flag is
            // set.
            if (hasFactionName && (srcType == 8 || srcType == 3)) {
                factionName = readBuffer.getString();
            }
            // This branch applies only to the local user losing HP to someone else: a self-cast
            // entry never raises the warning or switches the selection.
            if (intId == user.intId && intType == 3 && hp < user.attr_baseHP && (srcId != intId || intType != srcType)) {
                if (sp != null && (gameScreenState == 21 || gameScreenState == 30))
                    alertManager.addTopScroll("注意！你正在受到" + sp.name + "攻击");
                // While the user has selected itself and the automatic attack mode value is 0,
                // selection moves to the attacker.
                if (scene.choicedSpriteId == user.intId && scene.choicedSpriteType == 3) {
                    if (user.autoAttackGuaJi == 0) {
                        scene.choicedSpriteId = srcId;
                        scene.choicedSpriteType = srcType;
                    }
                }
            }
            GSprite sp2 = (GSprite) scene.getSpriteFromHash(intId, intType);
            // 通用状态设置
            readSpriteUpdateProperty(sp2, intType);
            if (sp2 != null) {
                if (sp2.visible) {
                    asd.target.addElement(sp2);
                }
                short offsetY = sp2.boundY1;
                // Damage numbers show only when the local user, a teammate, the user's pet, or the
                // user or a teammate as caster is involved; other fights update HP silently.
                if (((intType == 3 && (intId == user.intId || teamList.containsKey(String.valueOf(intId)))) ||
                        (srcType == 3 && (srcId == user.intId ||
                                teamList.containsKey(String.valueOf(srcId)))) ||
                        (srcType == 8 && srcId == user.petId))) {
                    // 是否需要显示伤害值
                    boolean causeDamageData = true;
                    // Damage dealt by teammates other than the user depends on display setting
                    // index 2.
                    if (srcType == 3 && srcId != user.intId && teamList.containsKey(String.valueOf(srcId))) {
                        causeDamageData = Defaults.testOpenSystemSet((byte) 2, (byte) 2);
                    }

                    if (causeDamageData) {
                        if (effect == 0) {
                            sp2.setMiss(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 4) {
                            // For effect 4 a positive num shows as a critical number raised by
                            // Defaults.sfh, and a negative num is shown as its absolute value; mp
                            // is handled the same way with its sign mirrored.
                            if (num > 0) {
                                sp2.setBaoJi(num, sp2.mapX, (short) (offsetY - Defaults.sfh), -1, srcType);
                            } else if (num < 0) {
                                sp2.setBooldUp(0 - num, sp2.mapX, offsetY, (byte) 1, (byte) 2, -1, srcType);
                            }
                            if (mp < 0) {
                                sp2.setBooldUp(0 - mp, sp2.mapX, offsetY, (byte) 1, (byte) 1, -1, srcType);
                            } else if (mp > 0) {
                                sp2.setBaoJi(mp, sp2.mapX, (short) (offsetY - Defaults.sfh), -1, srcType);
                            }
                        } else if (effect == 1) {
                            sp2.setShanBi(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 2) {
                            sp2.setGeDang(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 3) {
                            sp2.setZhaoJia(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 6) {
                            sp2.setXiShou(sp2.mapX, offsetY, -1, srcType);
                            //直接设置吸收
                        } else if (effect == 8) {
                            sp2.setDiKang(sp2.mapX, offsetY, -1, srcType);
                            //设置抵抗
                        } else if (effect == 7) {
                            sp2.setHuoMian(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect == 9) {
                            sp2.setMianYi(sp2.mapX, offsetY, -1, srcType);
                        } else if (effect != 10) {
                            if (num > 0) {
                                sp2.setBooldUp(num, sp2.mapX, offsetY, (byte) -1, (byte) 0, -1, srcType);
                            } else if (num < 0) {
                                sp2.setBooldUp(0 - num, sp2.mapX, offsetY, (byte) 1, (byte) 2,
                                        -1, srcType);
                            }
                        }
                        // MP changes show only on the local user, so other players' MP loss is
                        // never displayed.
                        if (intType == 3 && intId == user.intId) {
                            if (mp < 0) {
                                sp2.setBooldUp(0 - mp, sp2.mapX, offsetY, (byte) 1, (byte) 1, -1, srcType);
                            } else if (mp > 0) {
                                sp2.setBooldUp(mp, sp2.mapX, offsetY, (byte) 1, (byte) 3, -1, srcType);
                            }
                        }
                    }
                }
                // HP is stored as sent, including negative values; the dead branch below clamps it
                // to zero.
                sp2.attr_baseHP = hp;
                sp2.setCastPoint(rageNum);
                // 处理组队消息
                setTeamRoleHPMP(sp2);
                if (hp <= 0) {
                    sp2.attr_baseHP = 0;
                    // Compared with the static userIntId rather than user.intId, so shaking
                    // depends on that static being kept in step with the user.
                    if (srcId == userIntId) {
                        // 震屏
                        if (Defaults.sysSetBoolean[2][5])
                            scene.shakeOn = true;
                    }
                    // Death of the local user builds a title that adds StringDeathTitle after the
                    // killer's name, and with no known killer uses StringDeathTitle alone.
                    if (intType == 3 && intId == user.intId) {
                        GSprite sprite = (GSprite) scene.getSpriteFromHash(srcId, srcType);
                        if (sprite != null) {
                            if (srcType == 3 || srcType == 8) {
                                DeathTitle = "你被" + factionName + sprite.name + "杀死了";
                            } else {
                                DeathTitle = "你被" + sprite.name + "杀死了";
                            }
                            DeathTitle += StringDeathTitle;
                        } else {
                            DeathTitle = StringDeathTitle;
                        }
                        DeathTitle += ".如不进行任何操作，系统将在10分钟后为您断开游戏链接以节省GPRS流量.";
                        clearLead();
                        autoAttack = false;
                        clearAllCD();
                        setDeath();
                    } else {
                        if (intId == skillLeadChoicedSpriteId && intType == skillLeadChoicedSpriteType) {
                            clearLead();
                        }
                        if (intId == scene.choicedSpriteId && intType == scene.choicedSpriteType) {
                            scene.resetSelect();
                            scene.gameWorld.autoAttack = false;
                        }
                    }
                    // 只在屏幕范围内播放死亡动作
                    if (sp2.mapX <= scene.win_x ||
                            sp2.mapX >= scene.win_x2 ||
                            sp2.mapY <= scene.win_y ||
                            sp2.mapY >= scene.win_y2) {
                        sp2.setActType((byte) 0);
                        sp2.setAction((byte) 0, sp2.dir);
                        sp2.visibleReady = false;
                    } else {
                        sp2.setState((byte) 2);
                        sp2.setAction((byte) 4, Util.getFaceDirection(sp2, scene.getSpriteFromHash(srcId, srcType)));
                        sp2.setActType((byte) 2);
                    }
                }
            }
        }

        // When the caster had no entry in the list, its HP and MP come from the values read before
        // the list.
        if (!liveeffect) {
            GSprite sp2 = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp2 != null) {
                sp2.attr_baseHP = newHP;
                sp2.attr_baseMP = newMP;
                setTeamRoleHPMP(sp2);
                if (sp2.attr_baseHP <= 0) {
                    sp2.attr_baseHP = 0;
                    if (srcType == 3 && srcId == user.intId) {
                        clearLead();
                        autoAttack = false;
                        clearAllCD();
                    } else {
                        if (srcId == skillLeadChoicedSpriteId && srcType == skillLeadChoicedSpriteType) {
                            clearLead();
                        }
                        if (srcId == scene.choicedSpriteId &&
                                srcType == scene.choicedSpriteType) {
                            scene.resetSelect();
                            scene.gameWorld.autoAttack = false;
                        }
                    }
                    // 只在屏幕范围内播放死亡动作
                    if (sp2.mapX <= scene.win_x ||
                            sp2.mapX >= scene.win_x2 ||
                            sp2.mapY <= scene.win_y ||
                            sp2.mapY >= scene.win_y2) {
                        sp2.setActType((byte) 0);
                        sp2.setAction((byte) 0, sp2.dir);
                        sp2.visibleReady = false;
                    } else {
                        sp2.setState((byte) 2);
                        sp2.setAction((byte) 4, sp2.dir);
                        sp2.setActType((byte) 2);
                    }
                }
            }
        }
        // Looked up again because sp may refer to a sprite that has since been replaced in the
        // scene hash.
        if (bAttackAction || bNeedSetSpriteAction) {
            sp = (GSprite) scene.getSpriteFromHash(srcId, srcType);
            if (sp != null) {
                sp.setAttackActionList(asd);
            }
        }
        if (srcType == 3) {
            // This local variable hides the user field, so removeLeadSE acts on the caster found
            // in the scene, not the local user.
            GUser user = (GUser) scene.getSpriteFromHash(srcId, srcType);
            if (user != null) {
                user.removeLeadSE();
            }
        }
        // 是否有死亡事件
        if (readBuffer.getBoolean()) {
            readRoleDeath();
        }
    }

    private void processSpriteUpGradeMessage() {
        //升级
        int intId = readBuffer.getInt();
        // No null check: an id missing from scene.users throws on the first field write.
        GUser particularGUser = (GUser) scene.users.get(String.valueOf(intId));
        byte len = readBuffer.getByte();
        // Each entry is a byte and a short that are read only to skip them.
        for (byte i = 0; i < len; i++) {
            readBuffer.getByte();
            readBuffer.getShort();
        }
        // HP is reset to full on level up; the short limits both values to 32767.
        particularGUser.attr_baseHP = particularGUser.maxHp = readBuffer.getShort();
        particularGUser.resetCastPoint(readBuffer.getShort());
        particularGUser.setExp(readBuffer.getLong());
        particularGUser.setNextExp(readBuffer.getLong());
    }

    private void processSuitCreateMessage() {
        setLoadingState(LOADINGBACK);
        byte typeCreateGoodsItem = readBuffer.getByte();
        // Cleared first, so a failure or a zero count leaves no stale items from an earlier craft.
        createGoodsItem = null;
        if (typeCreateGoodsItem == 1) {
            // 创建物品成功
            numberOfCreateGoodsItem = readBuffer.getByte();
            if (numberOfCreateGoodsItem > 0) {
                createGoodsItem = new RoleGoods[numberOfCreateGoodsItem];
                gridIdOfCreateGoodsItem = new byte[numberOfCreateGoodsItem];
                for (int i = 0; i < numberOfCreateGoodsItem; i++) {
                    gridIdOfCreateGoodsItem[i] = readBuffer.getByte();
                    createGoodsItem[i] = functionReadRoleGoods(false);
                    pack.addGoods(createGoodsItem[i], gridIdOfCreateGoodsItem[i]);
                }
            }
            logOfCreateGoodsItem = "打造成功！";
        } else {
            // 创建物品失败
            String message = readBuffer.getString();
            logOfCreateGoodsItem = "打造失败，" + message + "。";
        }
    }

    private void processSystemErrorMessage() {
        byte type = readBuffer.getByte();
        String message = readBuffer.getString();
        if (type == 0) {
            // 弹出式错误提示
            alertManager.addMsg(message);
        } else if (type == 1) {
            // 消息数据
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.type = 7;
            chatMsg.name = "";
            chatMsg.initHightColorGoods(0);
            chatMsg.initMessage(message);
            putCrossChatInto(chatMsg);
        }
    }

    private void processSystemSet() {
        // Index 8 on screen 2 is switched off before the server list is applied; it stays off
        // unless the list turns it on again.
        if (8 < Defaults.sysSetBoolean[2].length) {
            Defaults.systemSet((byte) 2, (byte) 8, (byte) 0);
        }

        byte len = readBuffer.getByte();
        for (byte i = 0; i < len; i++) {
            byte screenType = readBuffer.getByte();
            byte index = readBuffer.getByte();
            byte state = readBuffer.getByte();
            // Without luxury effect 61, index 8 on screen 2 is forced off whatever state the
            // server sends.
            if (!ClientConstants.isSwitchLuxuryEffect((byte) 61) && screenType == 2 && index == 8) {
                state = 0;
            }
            Defaults.systemSet(screenType, index, state);
        }
        // The sound entry is always rewritten from the local switch, overriding any server value
        // for screen 0 index 0.
        Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
    }

    private void processSystemSetChange() {
        setLoadingState(NOLOADING);
        byte cutState = readBuffer.getByte();
        // For the sound entry the current setting is inverted: true turns sound off and false
        // turns it on, and the player is destroyed in both cases before any replay.
        if (systemSetType == 0 && systemSetIndex == 0) {
            if (Defaults.sysSetBoolean[0][0]) {
                SoundPlayer.sSoundSwitch = false;
                Defaults.soundPlayer.destroy();
            } else {
                //响起音效
                SoundPlayer.sSoundSwitch = true;
                Defaults.soundPlayer.destroy();
                playMid();
            }
            Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
        }

        Defaults.systemSet(systemSetType, systemSetIndex, cutState);
        // 界面跟着状态发生变化
        UI_List list = screen.getUI_ListInPageLabel(systemSetType, 0);
        if (list != null) {
            list.setValue((short) systemSetIndex, 1, Defaults.sysSetList[systemSetType][systemSetIndex][1]);
        }
    }

    private void processTeacherAcceptMessage() {
        setLoadingState(LOADINGBACK);
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC3);
    }

    private void processTeacherFinishMessage() {
        setLoadingState(LOADINGBACK);
        readBuffer.getByte();
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC5);
    }

    private void processTeacherGroupListMessage() {
        setLoadingState(LOADINGBACK);
        numberOfApprentice = 0;
        screen.TYPE_WINDOW = 2;
        // A result of 0 means failure with a message; any other value carries the apprentice list.
        short result = readBuffer.getByte();
        if (result == 0) {
            String message = readBuffer.getString();
            alertManager.addMsg(message);
        } else {
            // The count is a byte; with zero, numberOfApprentice is 0 and the arrays from an
            // earlier list are left in place.
            numberOfApprentice = readBuffer.getByte();
            if (numberOfApprentice > 0) {
                idOfApprentice = new int[numberOfApprentice];
                nameOfApprentice = new String[numberOfApprentice];
                relationOfApprentice = new byte[numberOfApprentice];
                online = new byte[numberOfApprentice];
                for (byte i = 0; i < numberOfApprentice; i++) {
                    idOfApprentice[i] = readBuffer.getInt();
                    nameOfApprentice[i] = readBuffer.getString();
                    relationOfApprentice[i] = readBuffer.getByte();
                    online[i] = readBuffer.getByte();
                }
            }
        }
    }

    private void processTeacherInfoMessage() {
        isTeacher = readBuffer.getBoolean();
        setLoadingState(LOADINGBACK);
        String message = "";
        if (isTeacher) {
            // 徒弟菜单
            numberOfApprentice = readBuffer.getByte();
            if (numberOfApprentice > 0) {
                idOfApprentice = new int[numberOfApprentice];
                nameOfApprentice = new String[numberOfApprentice];
                levelOfApprentice = new short[numberOfApprentice];
                professionOfApprentice = new byte[numberOfApprentice];
                for (int i = 0; i < numberOfApprentice; i++) {
                    idOfApprentice[i] = readBuffer.getInt();
                    nameOfApprentice[i] = readBuffer.getString();
                    levelOfApprentice[i] = readBuffer.getShort();
                    professionOfApprentice[i] = readBuffer.getByte();
                }
            } else {
                message = "您还没收徒呢。";
                alertManager.addMsg(message);
            }
        } else {
            // 师父菜单
            if (readBuffer.getByte() == 1) {
                // 需要解除师徒关系
                message = "选择叛师您和您的师父将得不到任何奖励，是否决定与"
                        + readBuffer.getString() + "解除师徒关系？";
                targetId = readBuffer.getInt();
                stateOfAlert = 0;
            } else {
                message = readBuffer.getString();
                targetId = 0;
                stateOfAlert = 1;
            }
            alertManager.addNomalAlert(message, 0xC8);
        }
    }

    private void processTeacherInviteMessage() {
        isTeacher = readBuffer.getBoolean();
        int targetId = readBuffer.getInt();
        inviterName = readBuffer.getString();
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC2, targetId);
    }

    private void processTeacherListMessage() {
        setLoadingState(LOADINGBACK);
        numberOfMaster = readBuffer.getInt();
        screen.TYPE_WINDOW = 0;
        if (numberOfMaster > 0) {
            totalPageOfTeacherList = readBuffer.getShort();
            idOfMaster = new int[numberOfMaster];
            nameOfMaster = new String[numberOfMaster];
            levelOfMaster = new short[numberOfMaster];
            professionOfMaster = new byte[numberOfMaster];
            for (int i = 0; i < numberOfMaster; i++) {
                idOfMaster[i] = readBuffer.getInt();
                nameOfMaster[i] = readBuffer.getString();
                levelOfMaster[i] = readBuffer.getShort();
                professionOfMaster[i] = readBuffer.getByte();
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg("师父列表为空");
        }
    }

    private void processTeacherRegistMessage() {
        setLoadingState(LOADINGBACK);
        // The string is on the wire only when the first byte is not 1.
        String message = readBuffer.getByte() == 1 ? "你已经在收徒者名单中登记，请等待拜师的有缘人。" : readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC6);
    }

    private void processTeacherSelectCheckMessage() {
        setLoadingState(LOADINGBACK);
        String message = readBuffer.getString();
        alertManager.addNomalAlert(message, 0xC1);
    }



  private void processTeacherUnchainMessage() {
    setLoadingState(NOLOADING);
    byte optType = readBuffer.getByte();
    String msg = optType == 1 ?
    "逐出操作成功！" :"叛师操作成功！";
    alertManager.addNomalAlert(msg,
                                196);
    numberOfApprentice --;
    int[] idOfApprentice_t = new int[numberOfApprentice];
    String[] nameOfApprentice_t = new String[numberOfApprentice];
    for(byte i = 0,j=0;i<idOfApprentice.length;i++){
      if(i!=teacherIndex){
        idOfApprentice_t[j] = idOfApprentice[i];
        nameOfApprentice_t[j] = nameOfApprentice[i];
        j ++;
      }
    }
    idOfApprentice = idOfApprentice_t;
    nameOfApprentice = nameOfApprentice_t;
  }
  
  private void processTeamAcceptMemberMessage() {
    String invatedName = readBuffer.getString();
    alertManager.addMsg("很遗憾" + invatedName + "拒绝了你的组队邀请！");
  }
  
  private void processTeamAddMemberMessage() {
    if(readBuffer.getByte() == 1){
      
      String msg = readBuffer.getString() + "邀请你加入队伍";
      int sourceId = readBuffer.getInt();
      AlertAction a = alertManager.getActionAlert(msg, 
                                                   58);
      a.id = sourceId;
      alertManager.addDelayAlert(a);
    } 
    else{
      String errorMsg = readBuffer.getString();
      alertManager.addMsg(errorMsg);
    }
  }
  
  private void processTeamAddMemberToTeamMessage() {
    isBigTeam = readBuffer.getBoolean();
    if(readBuffer.getByte() == 1){
      
      alertManager.addNomalAlert("队伍建立，是否开启阵法",
                                  64);
    }
    //队员信息
    byte teamMemberNum = readBuffer.getByte();
    for(byte i =0;i<teamMemberNum;i++){
      TeamRole role = new TeamRole();
      //头像
      short imageId = readBuffer.getShort();
      //身体
      short bodyId = readBuffer.getShort();
      role.leader = readBuffer.getByte();
      role.job = readBuffer.getByte();
      role.sex = readBuffer.getByte();
      role.name = readBuffer.getString();
      role.id = readBuffer.getInt();
      role.hp = readBuffer.getInt();
      role.maxHp = readBuffer.getInt();
      int x = readBuffer.getInt();
      int y = readBuffer.getInt();
      role.setCastPoint(x,y);
      
      role.grade = readBuffer.getShort();
      role.isOnline = readBuffer.getBoolean();
      role.setObjectDataId(Defaults.PlayerObj[role.sex][0]);
      role.setImageData(imageId, 0);
      role.setImageData(bodyId, 11);
      teamList.put(String.valueOf(role.id),role);
    }
    
    refreshTeamList();
  }
  
  private void processTeamChangeLeaderMessage() {
    this.setLoadingState(NOLOADING);
    Enumeration eValues = teamList.elements();
    while(eValues.hasMoreElements()){
      TeamRole role = (TeamRole)eValues.nextElement();
      role.leader = 0;
    }
    int id = readBuffer.getInt();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      role.leader = 1;
    }
    refreshTeamList();
  }
  
  private void processTeamDiceMessage() {
    String unionGoodsName = readBuffer.getString();
    int id = readBuffer.getInt();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      alertManager.addMsg("掉落任务物品 " + unionGoodsName + " " + role.name + "投骰获胜获得该物品");
    }
  }
  
  private void processTeamDisBandMessage() {
    this.setLoadingState(NOLOADING);
    teamList.clear();
    refreshTeamList();
    alertManager.addMsg("你所在的队伍已经解散！");
  }
  
  private void processTeamMemberHatMessage() {
    int id = readBuffer.getInt();
    short hatImageDataId = readBuffer.getShort();
    TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
    if(role != null){
      if(hatImageDataId == -1){
        role.setImageData(ClientConstants.DEFAULT_POS_IMAGE[role.job][role.sex][0],
                           0);
      }
      else{
        role.setImageData(hatImageDataId, 0);
      }
    }
  }
  
  private void processTeamMemberInfoMessage() {
    byte num = readBuffer.getByte();
    for(byte i=0;i<num; ++i){
      int id = readBuffer.getInt();
      int hp = readBuffer.getInt();
      int maxHp = readBuffer.getInt();
      int mp = readBuffer.getInt();
      int maxMp = readBuffer.getInt();
      short grade = readBuffer.getShort();
      boolean isOnline = readBuffer.getBoolean();
      TeamRole role = (TeamRole)teamList.get(String.valueOf(id));
      if(role != null){
        role.hp = hp;
        role.maxHp = maxHp;
        role.mp = mp;
        role.maxMp = maxMp;
        role.grade = grade;
        role.isOnline = isOnline;
      }
    }
  }
  
  private void processTeamRemoveMemberMessage() {
    this.setLoadingState(NOLOADING);
    byte flag = readBuffer.getByte();
    int id = readBuffer.getInt();
    String key = String.valueOf(id);
    TeamRole role = (TeamRole)teamList.get(key);
    if(role != null){
      String name = role.name;
      if(flag == ClientConstants.TEAM_REMOVE_KICK){
        alertManager.addMsg(name + "被踢出队伍");
      }
      else if(flag == ClientConstants.TEAM_REMOVE_QUIT){
        alertManager.addMsg(name + "退出队伍");
      }
      else if(flag == ClientConstants.TEAM_REMOVE_OFFLINE){
        alertManager.addMsg(name + "暂时离开队伍");
      }
      if(id == user.intId){
        
        teamList.clear();
        
      }
      else {
        
        if(flag == ClientConstants.TEAM_REMOVE_OFFLINE){
          role.isOnline = false;
        }
        else {
          
          teamList.remove(String.valueOf(id));
          role.release();
        }
        if(teamList.size() == 1){
          teamList.clear();
        }
      }
      refreshTeamList();
    }
    
  }
  
  private void processTeamRollMessage() {
    int type = readBuffer.getInt();
    RoleGoods goods = functionReadRoleGoods(false);
    getOneGoodIcon(goods.getType(), goods.getIconId());
    RoleGoodsRoll.addElement(goods);
		//弹出询问提示
    alertManager.addNomalAlert("是否需要这件物品？0键可以查看物品",72, type);
    
  }
  
  private void processTeamUpgradeMessage() {
    this.setLoadingState(NOLOADING);
    isBigTeam = readBuffer.getBoolean();
    if(isBigTeam == true){
      alertManager.addMsg("扩展团队成功");
    }
    else{
			//失败的原因
      String msg = readBuffer.getString();
      alertManager.addMsg(msg);
    }
  }
  
  private void processTitleMenuMessage() {
    boolean isFirst = readBuffer.getBoolean();
    if(isFirst){
      setLoadingState(NOLOADING);
    }
    CommTitleMenu r = readCommTitleMenu();
    commTitleMenuV.addElement(r);
  }
  
  private void processUpdateBingMoneyMessage() {
    int bindGold = readBuffer.getInt();
    short dbindGold = readBuffer.getShort();
    String tip = dbindGold > 0 ? "您获得了：" + Util.getYuanBao(dbindGold, 1)
      : "您损失了：" + Util.getYuanBao(-dbindGold, 1);
    addChatSystemMessage(tip);
    user.goldCoin = bindGold;
  }
  
  private void processUpdateExpMessage() {
		//经验
    long expOld = readBuffer.getLong();
    user.setExp(expOld);
		//经验增长
    int dexp = readBuffer.getInt();
		//基础增长经验
    int dexp_base = readBuffer.getInt();
    boolean upgrade = readBuffer.getBoolean();
    if(!upgrade){
      user.setExpUp(dexp,dexp_base,
                     user.mapX,user.mapY);
    }
    if(upgrade){
      
			// 人物升级
      user.grade = readBuffer.getShort();
			// 下一级所需经验
      user.setNextExp(readBuffer.getLong());
			// 最大血量
      user.attr_baseHP = user.maxHp = readBuffer.getInt();
      user.resetCastPoint(readBuffer.getInt());
      user.canUsedPoint = (short)readBuffer.getUnsignedByte();
			//升级动画
      user.setExpUp(dexp,dexp_base,
                     user.mapX, user.mapY);
			// 人物升级到某级，特殊处理
      user.onLevelUp(user.grade,user.mapX,
                      (short)(user.mapY - 
                               (user.by2 - user.by1)));
    }
  }
  
  private void processUpdateGangHonorMessage() {
    int gangHonor = readBuffer.getInt();
    short dgangHonor = readBuffer.getShort();
    String tips = dgangHonor > 0 ? "您获得了" + ((int)dgangHonor) + "点帮派贡献度。"
      : "您损失了" + ((int)-dgangHonor) + "点帮派贡献度。";
    user.gangHonor = gangHonor;
    this.addChatSystemMessage(tips);
  }
  
  private void processUpdateMoneyMessage() {
		//铜钱
    long money;
    money = readBuffer.getLong();
		//铜钱增长
    int dmoney = readBuffer.getInt();
    String tips = dmoney > 0 ? "您获得了" + Util.getMoney(dmoney)
      : "您损失了" + Util.getMoney(-dmoney);
    user.money = money;
    if (gameScreenState == 30 && screen.dialogId == 3) {
			//刷新大钱箱的当前拥有的钱
      ((UI_MoneyBox)screen.ui.getUI((byte) 6)).money = user.money;
    }
    if(Defaults.testOpenSystemSet((byte) 1,
                                   (byte) 5)){
      ChatMessage cm = new ChatMessage();
      cm.type = 7;
      cm.name = "";
      cm.initHightColorGoods(0);
      cm.initMessage(tips);
      putCrossChatInto(cm);
    }
  }
  
  private void processUpdateNationHonorMessage() {
		//国家功勋
    int nationHonor = readBuffer.getInt();
		//增加的功勋
    short dnationHonor = readBuffer.getShort();
    String tips = dnationHonor > 0 ? "您获得了" + ((int)dnationHonor) + "点国家功勋。"
      : "您损失了" + ((int)-dnationHonor) + "点国家功勋。";
    user.nationHonor = nationHonor;
    this.addChatSystemMessage(tips);
  }
  
  private void processUpdateResMessage() {
    if (readBuffer.getByte() == 0) {
      alertManager.addMsg("资源版本错误!请修复游戏!");
			//错误的资源列表
      short num = (short) readBuffer.getByte();
      for (int i = 0; i < num; i++) {
        byte type = readBuffer.getByte();
        short id = readBuffer.getShort();
        DataIndexInfo dataIndexInfo = (DataIndexInfo) updatingDataIndexInfoMap.
          remove(String.valueOf(type) + "_" + id);
        if (dataIndexInfo != null) {
          dataIndexInfo.state = 2;
          GDataManager.delDataIndexInfo(type, String.valueOf(id));
        }
        updatingDataIndexInfoMap.remove(String.valueOf(type) + "_" + id);
      }
    } else {
      
      byte dataType = readBuffer.getByte();
      short dataId = readBuffer.getShort();
      String strId = String.valueOf(dataId);
			//首个数据包中为数据的总长度，之后为写入偏移
      int dataTotalSize = readBuffer.getInt();
			//数据包的实际长度
      short dlistSize = readBuffer.getShort();
      alldownsize += dlistSize;
      String key = String.valueOf(dataType) + "_" + dataId;
      DataIndexInfo dataIndexInfo = (DataIndexInfo)updatingDataIndexInfoMap.get(key);
      if (dataIndexInfo == null || dataTotalSize < 0 || dlistSize < 0) {
        return;
      }
      int offsetIndex = dataTotalSize;
      if (dataIndexInfo.bufferedData == null) {
        dataIndexInfo.bufferedData = new byte[dataTotalSize];
        dataIndexInfo.dataSize = dataTotalSize;
        dataIndexInfo.state = 1;
        offsetIndex = 0;
      }
      if (offsetIndex > dataIndexInfo.bufferedData.length - dlistSize) {
        return;
      }
      readBuffer.getByteBuffer(dataIndexInfo.bufferedData,
                                offsetIndex, dlistSize);
      if (dataIndexInfo.dataSize == (offsetIndex + dlistSize)) {
        dataIndexInfo.state = 3;
				// 进行对象缓存
        GBaseData objectData = GDataManager.getBufferedObjectData(
          dataType, strId);
        if(objectData != null){
          GDataManager.initObjectData(objectData, false);
        }
        if (requestResFlag == 1) {
          GDataManager.saveDataToRMS(dataIndexInfo);
          resUpdateCurruntType = dataIndexInfo.getDataType();
        } else if (requestResFlag == 2) {
          GDataManager.saveDataToRMS(dataIndexInfo);
        } else {
		  //数据下载完成，保存为资源文件
          GDataManager.saveDataToRS(dataIndexInfo);
        }
        updatingDataIndexInfoMap.remove(key);
        if (updatingDataIndexInfoMap.size() == 0) {
          
          updatingDataIndexInfoSize = 0;
          if (resourceUpdateType == 2) {
            initScene();
						//发送准备完毕的数据包
            sendEnterSceneReadyMessage();
            resourceUpdateType = 0;
          } else if (resourceUpdateType == 1) {
            resourceUpdateType = 0;
          } else if (resourceUpdateType == 0) {
          }
        } else {
          if (resourceUpdateType == 2) {
            sceneLoadingProgress = (byte) (90 -
                                       updatingDataIndexInfoMap.size() * 90 /
                                       updatingDataIndexInfoSize);
            sceneLoadingInfo = "更新" +
              GDataManager.DATATYPE_CNAMES[dataIndexInfo.getDataType()] + "...";
          }
        }
      }
    }
  }
  
  private void processUpdateRoleOutfitOnBody() {
    byte optNum = readBuffer.getByte();
    for(byte oi = 0;oi < optNum; ++oi){
      byte opt = readBuffer.getByte();
      if(opt == 0){
        new RoleGoods();
        byte index = readBuffer.getByte();
        RoleGoods goods = functionReadRoleGoods(true);
        if(index < 0 || index >= user.outFitOn.length){
          continue;
        }
        user.outFitOn[index] = (RoleOutfit)goods;
        if(gameScreenState != 10){
          getOneGoodIcon(goods.getType(),goods.getIconId());
        }
        if(user.supportChangeImage == true){
          index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
        }
		//body上人型部位数据ID
        user.changeImageData(
		  (user.outFitOn[index]).getImageId(), index);
        readOutfitSpecialEffectDataList(user,index,(byte)1);
      }
      else if(opt == 2){
        byte index = readBuffer.getByte();
        if(index < 0 || index >= user.outFitOn.length){
          continue;
        }
        user.outFitOn[index] = null;
        if(user.supportChangeImage == true){
          index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
        }
		//body上人型部位数据ID
        user.changeImageData(
		  (short) -1, index);
			//删除身体穿戴身上的特效
        user.outfitSEState[index].removeAllElements();
      }
    }
    
  }
  
  private void processUpdateSceneResourceList() {
    resourceUpdateType = 2;
		//进入地图时需要预先初始化的对象数据
    preInitDataList = new Vector();
    
    int size = readBuffer.getUnsignedByte();
    for (int i = 0; i < size; i++) {
      byte dataType = readBuffer.getByte();
      String strId = String.valueOf(readBuffer.getShort());
			// 获得数据长度 short
      readBuffer.getShort();
			//获得对象所统计出来的信息
      DataIndexInfo dataIndexInfo = GDataManager.getDataIndexInfo(dataType, strId);
      if(dataIndexInfo.getDataType() == GDataManager.DATATYPE_OBJECT){
        preInitDataList.addElement(dataIndexInfo);
      }
      if (dataIndexInfo.state == 0) { 
				//数据还未被使用，需要重新请求，还是NULL状态
        dataIndexInfo.state = 1;
        String key = String.valueOf(dataIndexInfo.getDataType()) + "_" +
          dataIndexInfo.id;
				//更新请求HashTable，防止同一资源反复请求
        updatingDataIndexInfoMap.put(key, dataIndexInfo);
        updateRequestDataIndexInfoList.addElement(dataIndexInfo);
      }
    }
    updatingDataIndexInfoSize = updatingDataIndexInfoMap.size();
    if (updatingDataIndexInfoSize == 0) {
			//如果资源均具备
      resourceUpdateType = 0;
			//初始化场景
      initScene();
      sendEnterSceneReadyMessage();
    }
  }
  
  private void processUpdateUnBingMoneyMessage() {
    int gold = readBuffer.getInt();
    short dgold = readBuffer.getShort();
    String tip = dgold > 0 ? "您获得了" + Util.getYuanBao(dgold, 0)
      : "您损失了" + Util.getYuanBao(-dgold, 0);
    user.unbindGoldCoin = gold;
    addChatSystemMessage(tip);
  }
  
  
  private void processUseDrugMessage() {
    if(useDrugTpye != -1){
      this.setLoadingState(LOADINGBACK);
    }
    byte flag = readBuffer.getByte();
    if(flag == 0){
      byte blockIndex =readBuffer.getByte();
      short r = readBuffer.getShort();
			//总药个数
      short totalNum = readBuffer.getShort();
      if(blockIndex < 0 || blockIndex >= pack.drugBagBlock.length){
        return;
      }
      pack.setTotalDrugNum(pack.drugBagBlock[blockIndex].getId(),totalNum);
      pack.setRoleGoodsNum((byte) 1, blockIndex, (byte)r);
    }
    
  }
  
  private void processUseFireworksMessage() {
		//添加特效
    byte userType = readBuffer.getByte(); 
    int userId = readBuffer.getInt();
    byte userDir = readBuffer.getByte();
    byte targetType = readBuffer.getByte(); 
    int targetId = readBuffer.getInt( );
    byte layer = readBuffer.getByte(); 
    readBuffer.getByte();
		//施放者偏移量X
    byte userOffsetX = readBuffer.getByte();
		//施放者偏移量Y
    byte userOffsetY = readBuffer.getByte();
		//目标偏移量X
    byte targetOffsetX= readBuffer.getByte();
		//目标偏移量Y
    byte targetOffsetY= readBuffer.getByte();
    EffectData effectData = new EffectData();
    effectData.init(readBuffer);
    
		//获取施放者
    GBaseSprite spriteSrc =
      this.scene.getSpriteFromHash(userId, userType);
    if(spriteSrc!=null && spriteSrc.visible){
			//播放源人动作
      if (effectData.skillActionId != -1) {
        spriteSrc.setAction(effectData.skillActionId,userDir);
      }
			//播放源人物体特效
      if (effectData.skillActionObjectDataId != -1) {
        boolean canAdd = (userType == 3 &&
                          userId == user.intId) ?
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 5) :
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 4);
        if (canAdd) {
          GSEObject object = spriteSrc.addSpecialEffect(effectData.skillActionObjectDataId,
            effectData.skillActionSpecialEffectDataId, 0, 2,layer);
          if(object != null){
            object.setOffsetPos((byte) userOffsetX, (byte)userOffsetY,
                                 (byte) targetOffsetX,(byte) targetOffsetY);
          }
        }
      }
    }
    
		//读取目标防御效果
    effectData.init(readBuffer);
		//获取目标Sprite
    GBaseSprite spriteTar = this.scene.getSpriteFromHash(
      targetId, targetType);
    if(spriteTar!=null && spriteTar.visible){
			//播放目标被击中动作，并且是向原来的方向
      if (effectData.skillActionId != -1) {
        spriteTar.setAction(effectData.skillActionId,spriteTar.dir);
      }
			//播放目标被击人物体特效
      if (effectData.skillActionObjectDataId != -1) {
        boolean canAdd = (targetType == 3 &&
                          targetId == user.intId) ?
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 5) :
          Defaults.testOpenSystemSet((byte) 2,
                                      (byte) 4);
        if (canAdd) {
          spriteTar.addSpecialEffect(effectData.skillActionObjectDataId,
            effectData.skillActionSpecialEffectDataId, 0, 2,layer)
            .setOffsetPos((byte) userOffsetX, (byte)userOffsetY,
                                 (byte) targetOffsetX,(byte) targetOffsetY);
        }
      }
    }
    
  }


	private void processWEIBORegisterMessage() {
		setLoadingState(LOADINGBACK);
		sendPhoneNumber = readBuffer.getString();
		// A null number means there is nowhere to send the SMS, so the user is told to retry and
		// nothing is sent.
		if (sendPhoneNumber == null) {
			alertManager.addNomalAlert("发送失败，请稍后再试。", 10000);
			return;
		}
		SendSms ss = new SendSms();
		ss.sendMessage(sendPhoneNumber, "我正在玩#御剑逍遥online#，是今年最火爆最给力的的MMORPG手机网游！相当华丽，好多的MM哦！你也赶紧来吧！",1);
		alertManager.addNomalAlert("信息已发送，用户名为您的手机号，密码为手机号后六位。收到回复信息后即可绑定御剑逍遥和新浪微博，如果等待时间较长，请耐心等候。", 10000);
	}
	public byte autoSendNum=0;
	//邮件
	public String[][] autoSendStatus=null;
	public boolean[] autoSendBoolean=null;
	private void processWEIBOAutoSendMessage() {
		setLoadingState(LOADINGBACK);
		getListSuc = readBuffer.getByte();
		if (getListSuc == 0) {
			error = readBuffer.getString();
		} else {
			autoSendNum = readBuffer.getByte();
			// The count is a signed byte, so a value above 127 arrives negative and the array
			// creation throws.
			autoSendStatus = new String[autoSendNum][2];
			autoSendBoolean=new boolean[autoSendNum];
			for (int i = 0; i < autoSendNum; i++) {
				autoSendStatus[i][0] = readBuffer.getString();
				autoSendBoolean[i]=readBuffer.getBoolean();
				// The open or closed label is derived from the flag read just before it, so both
				// always agree.
				autoSendStatus[i][1] = autoSendBoolean[i]?"打开":"关闭";
			}
		}
	}
	private void processXINFA_LIST() {
		setLoadingState(NOLOADING);
		byte len = readBuffer.getByte();
		if (len > 0) {
			xinfa = new Xinfa(screen, GameWorld.this);
			xinfa.readXinFa(readBuffer, len,(byte) 1);
			screen.setDialog((short) 128);
		} else {
			alertManager.addMsg("没有学习心法,请先学习心法技能书");
			setState((short) 11);
		}
	}
	/** 称号积分 */
	public String[] achivementNames = null;
	public int[] achivementIds = null;
	public byte achivementSize = 0;
	private void process_ACHIEVEMENT_REWARD() {
		setLoadingState(NOLOADING);
		boolean b = readBuffer.getBoolean();
		if(b){
			// A successful claim asks again for the reward list, so the list shown is the one the
			// server holds after the claim.
			send_ACHIEVEMENT_REWARD_LIST();
		}else{
			String msg = readBuffer.getString();
			alertManager.addMsg(msg);
		}
	}
	
	

	private void process_ACHIEVEMENT_REWARD_LIST() {
		setLoadingState(LOADINGBACK);
		boolean b = readBuffer.getBoolean();
		if(b){
			achivementSize = readBuffer.getByte();
			// The ids and names arrays always have the same length as achivementSize. On failure
			// all three are cleared together.
			achivementIds = new int[achivementSize];
			achivementNames = new String[achivementSize];
			for (byte i = 0; i < achivementSize; i++) {
				achivementIds[i] = readBuffer.getInt();
				achivementNames[i] = readBuffer.getString();
			}
		}else{
			achivementSize = 0;
			achivementIds = null;
			achivementNames = null;
			alertManager.addMsg("没有称号积分奖励");
		}
	}
	private void process_ACTIVITY_TAKE_GIFT_MESSAGE() {
		String info = readBuffer.getString();
		alertManager.addMsg(info);
	}
	private void process_CONGRATULATION_NOTIFY() {
		congratulation_senderRoleId = readBuffer.getInt();
		congratulation_Id = readBuffer.getInt();
		String s = readBuffer.getString();
		alertManager.addNomalAlert(s, 499);
	}
	private void process_EMAIL_DELETE() {
		setLoadingState(LOADINGBACK);
		// The error text is read only on failure. On success no string follows.
		if (readBuffer.getByte() == 1) {
			EMAIL_RECEIVE_DELETE_isOK = true;
		} else {
			EMAIL_RECEIVE_DELETE_isOK = false;
			alertManager.addMsg(readBuffer.getString());
		}
	}
	private void process_EMAIL_LOCK() {
		if (readBuffer.getByte() == 1) {
			// A success byte flips the current lock state, and the server message is shown either
			// way.
			screen.email_Object.isLock = !screen.email_Object.isLock;
		}
		alertManager.addMsg(readBuffer.getString());
	}
	private void process_EMAIL_NEW() {
		EMAIL_NEW_has = true;
		// The new-mail hint is shown only the first time and is then stored for this user id.
		if (!Defaults.testFirstTimeInGame(3, user.grade)) {
			this.addFirstTimeInGame((byte) 6);
			Defaults.setFirstTimeInGame(3,true);
			//写数据库
			GDataManager.writeFirstTimeInGame(user.intId, Defaults.FIRST_TIME_IN_GAME);
		}
	}
	private void process_EMAIL_READ() {
		if (readBuffer.getBoolean()) {
			setLoadingState(LOADINGBACK);
			EMAIL_RECEIVE_state1_name = readBuffer.getString();
			EMAIL_RECEIVE_state1_content = readBuffer.getString();
			// The attachment money is reset before the box is rebuilt, so a mail without
			// attachments shows zero.
			screen.attaMoney = 0;
			//内容
			screen.initReciveBox();
			if(readBuffer.getBoolean()){
				byte goodsSize = readBuffer.getByte();
				if(goodsSize>0){
					for (byte tempI = 0; tempI < goodsSize; tempI++) {
						// The count comes from the server, while the arrays come from
						// initReciveBox. A count larger than those arrays throws.
						screen.recieveGridId[tempI]=(byte)readBuffer.getByte();
						screen.recieveGoods[tempI]=functionReadRoleGoods(false);
						getOneGoodIcon(screen.recieveGoods[tempI].getType(), screen.recieveGoods[tempI].getIconId());
					}
				}
				// The long amount is narrowed to int, so values past the int range wrap.
				screen.attaMoney = (int)readBuffer.getLong();
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());

		}
	}
	private void process_EMAIL_RECEIVE() {
		try {
			setLoadingState(LOADINGBACK);
			// The old list is cleared first. If parsing throws, the list stays partial, and the
			// update and new-mail flags are not changed.
			EMAIL_RECEIVE_list.removeAllElements();
			short length = readBuffer.getShort();
			for (int i = 0; i < length; i++) {
				OneRow_EMAIL_RECEIVE or = new OneRow_EMAIL_RECEIVE();
				or.id = readBuffer.getInt();
				or.text_color = readBuffer.getByte();
				or.text = readBuffer.getString();
				or.time = readBuffer.getString();
				or.isLock = readBuffer.getBoolean();
				or.isReaded = readBuffer.getBoolean();
				EMAIL_RECEIVE_list.addElement(or);
			}
			EMAIL_RECEIVE_is_updata_list = true;
			EMAIL_NEW_has = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void process_EMAIL_WRITE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			screen.initAttachMent();
		}
		alertManager.addMsg(readBuffer.getString());
	}
	private void process_FUNCTION_STATE_MESSAGE() {
		byte length = readBuffer.getByte();
		if(length>0){
			FunctionMenuTree[] array=new FunctionMenuTree[length];
			for (byte i = 0; i < length; i++) {
				array[i]=new FunctionMenuTree();
				array[i].read(readBuffer);
			}
			// When menus already exist, only the trees that arrive replace entries by id and the
			// update is flagged. Otherwise the whole set is installed.
			if(funcMenuManager.size()>0){
				funcMenuManager.setMenuFunctionUpdated(true);
				for (byte i = 0; i < length; i++) {
					funcMenuManager.setMenuTree(array[i].getId(),array[i]);
				}
			}else{
				funcMenuManager.setMenuTree(array);
			}
			
		}
	}
	private void process_GANG_MEMBER_MANAGE() {
		// Byte 0 means success here, and in that case no message string is read.
		boolean b = readBuffer.getByte() == 0;
		if (b) {
			setLoadingState(LOADINGBACK);
			gang.process_VIEW_LEVEL();
		} else {
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(), 626);
		}
	}
	private void process_GANG_STATION_BATTLE_RESULT() {
		gangStationBatileResult = readBuffer.getByte();
 		readGangStationBatileResult(readBuffer);
 	    // The loading state stays on only when the result has battle names to show.
 	    if(battleInfoName!=null&&battleInfoName.length>0){
 	    	setLoadingState(LOADINGBACK);
 	    }else{
 	    	setLoadingState(NOLOADING);
 	    }
	}
		private void processWolrdAtrrbuiteDesc_MESSAGE(){
			setLoadingState(NOLOADING);
			AtrrbuiteDetail = readBuffer.getString();
			if(AtrrbuiteDetail==null){
				alertManager.addMsg("没有详细说明");
			}else{
				screen.showIntro=true;
				byte npcLenth=readBuffer.getByte();
				// The four NPC arrays share one length and are filled in step, so index i
				// describes one NPC.
				npcName=new String[npcLenth];
				npcFunctionId=new short[npcLenth];
				npcId=new int[npcLenth];
				npcFlag=new byte[npcLenth];
				for (int i = 0; i < npcLenth; i++) {
					npcName[i]=readBuffer.getString();
					npcFunctionId[i]=readBuffer.getShort();
					npcId[i]=readBuffer.getInt();
					npcFlag[i]=readBuffer.getByte();
				}
			}
		}
		
		
	private void process_INIT_GAME_CONSTANT() {
		GameScreen.BOUNDARIES_NORMAL = readBuffer.getByte();
		GameScreen.BOUNDARIES_COBOLLI = readBuffer.getByte();
		// Each row has its own length, so every row is read as a length short followed by that
		// many bytes.
		SPRITE_PROP_UPDATE_LIST = new byte[readBuffer.getShort()][];
		for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; i++) {
			SPRITE_PROP_UPDATE_LIST[i] = new byte[readBuffer.getShort()];
			for (int j = 0; j < SPRITE_PROP_UPDATE_LIST[i].length; j++) {
				SPRITE_PROP_UPDATE_LIST[i][j] = readBuffer.getByte();
			}
		}
		// These text and colour arrays are sized to the update list, so their rows line up with it
		// by index.
		StringFightAtrrbuite=new String[SPRITE_PROP_UPDATE_LIST.length][2];
		StringFightAtrrbuiteColor=new int[SPRITE_PROP_UPDATE_LIST.length][2];
		starManager.setAlertTtitle(readBuffer.getString());
		starManager.setTitle(readBuffer.getString());
	}
	
	private void processViewSpriteMessage() {
		int spriteId = readBuffer.getInt();
		String intName =String.valueOf(spriteId);
		byte hashType = readBuffer.getByte();
		if (hashType == 11) {
			String spriteName = readBuffer.getString();
			short mapX = readBuffer.getShort();
			short mapY = readBuffer.getShort();
			byte state = readBuffer.getByte();
			if (state == 2) {
				scene.removeBuilding(intName);
			} else if(state == 0){
				GSpriteBuilding d = (GSpriteBuilding) GDataManager.getFromPool((byte) 16);
				d.scene = scene;
				d.id = intName;
				d.intId = spriteId;
				d.name = spriteName;
				d.setPos(mapX, mapY);
				d.init(readBuffer,state);
				scene.addBuilding(d);
			}else{
				GSpriteBuilding d=(GSpriteBuilding) scene.building.get(intName);
				if(d!=null){
					d.init(readBuffer,state);
				}else{
					// The building is not in the scene, so these reads throw away the same fields
					// init would have read and keep the buffer aligned for the next message.
					readBuffer.getByte();
					readBuffer.getShort();
					readBuffer.getByte();
				}
			}
		} else {
			// The state byte comes before the enter/leave byte, so the two reads must stay in this
			// order; state 0 later decides whether the common entry effect is added.
			byte state = readBuffer.getByte();
			// 0，进入视野 其他，移除视野
			if (readBuffer.getByte() == 0) {
				GBaseSprite sprite = scene.getSpriteFromHash(spriteId, hashType);
				if (hashType == 3) {
					// This local user shadows the field, so the player's own sprite is reached
					// only through this.user below.
					GUser user = (GUser) sprite;
					if (user == null) {
						user = (GUser) GDataManager.getFromPool((byte) 3);
						user.scene = scene;
						user.id = intName;
						user.intId = spriteId;
						user.visibleReady = true;
						scene.addSprite(user);
					} else {
						// A sprite that is still visible and in action type 2 is marked to relive
						// instead of being reset, so its current action is kept.
						if (user.visibleReady && user.actionType == 2) {
							user.canDeathRelive = true;
						} else {
							user.visibleReady = true;
							user.actionType = 0;
						}
					}
					// 新进入视野时添加通用特效
					if(state==0)
						user.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);

					
					short mapX = readBuffer.getShort();
					short mapY = readBuffer.getShort();
					byte flag = readBuffer.getByte();
					readSpriteView(user,flag);
					user.sex = readBuffer.getByte();
					user.setJob((byte)readBuffer.getByte());
					user.gangNickName = readBuffer.getString();
					int speed = readBuffer.getUnsignedByte();
					if(user.equals(this.user))
					{
						// Only the player's own sprite updates speedtemp and the screen speed.
						// Example: speed 5 gives 5<<2 = 20 (0x14), and masking with 0xbff0 gives
						// 16.
						speedtemp=(speed<<2& 0xbff0);
						screen.userspeed=speed;
						
					}
					user.grade = (short)readBuffer.getUnsignedByte();
					user.setPos(mapX, mapY, true);
					short resId = readBuffer.getShort();
					//是否发光
					user.setOutlineFlag(readBuffer.getByte());
					user.setWeaponType(readBuffer.getByte());
					if(!user.supportChangeImage){
						user.setObjectDataId(resId);
					}
					
					byte outfitCount = readBuffer.getByte();
					for (byte outfitCountIndex1 = 0; outfitCountIndex1 < outfitCount; outfitCountIndex1++) {
						readOutfitSpecialEffectDataList(user, readBuffer.getByte(), readBuffer.getByte());
					}
					

					readRoleGasESMessage(user);
					readSpriteView1(user,flag);

					// 称号
					if ((byte) 1 == readBuffer.getByte()) {
						String title = readBuffer.getString();
						// The quality byte indexes ClientConstants.ChengHaoQualityColor directly,
						// so a value outside the table throws and stops parsing.
						int color = ClientConstants.ChengHaoQualityColor[readBuffer.getByte()];
						// 称号图标ID
						int imageId = readBuffer.getInt();
						byte titleStyle = readBuffer.getByte();
						if(user!=null){
							user.titleA = title;
							user.titleColor = color;
							user.titleImageId = imageId;
							user.titleObj = null;
							user.titleStyle=titleStyle;
						}
						// The trailing byte of the title block is read and dropped so the pet id
						// that follows is read from the right place.
						readBuffer.getByte();
					} else if(user!=null){
						user.titleA = "";
						user.titleStyle=0;
						user.titleObj = null;
					}
					
					// 宠物
					user.petId = readBuffer.getInt();
					if (user.petId >-1) {
						GBaseSprite pet = scene.getSpriteFromHash(user.petId, (byte) 8);
						if(pet != null){
							pet.setPos(mapX, mapY, true);
							user.resetPetFollow();
						}
					}
					

				} else if (hashType == 2) {
					GNPC npc = (GNPC) sprite;
					if (npc == null) {
						npc = (GNPC) GDataManager.getFromPool((byte) 2);
						npc.scene = scene;
						npc.id = intName;
						npc.intId = spriteId;
						scene.addSprite(npc);
						npc.visibleReady = true;
					} else if (npc.visibleReady && npc.actionType == 2) {
						npc.canDeathRelive = true;
					} else {
						npc.visibleReady = true;
					}

					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					
					npc.autoControlType = (byte)readBuffer.getByte();

					
					byte flag = readBuffer.getByte();
					readSpriteView(npc,flag);
					
					readBuffer.getByte();
					npc.setFlag(ReadNpcFlagFuction());
					npc.isTrggerEvent=(byte)readBuffer.getByte();
					if(npc.isTrggerEvent==(byte)1){
						
						npc.triggerActionId=(byte)readBuffer.getByte();//触发的动作
						npc.selfSEObjectId=readBuffer.getShort();
						// The self effect id is sent only when its object id is not -1, so this
						// read must stay conditional to match the stream.
						if(npc.selfSEObjectId !=-1){
						npc.selfSEId=readBuffer.getShort();
						}
						npc.targetSEObjectId=readBuffer.getShort();
						// The same rule applies here: the target effect id follows only a target
						// object id other than -1.
						if(npc.targetSEObjectId !=-1){
						npc.targetSEId=readBuffer.getShort();
						}
						
						npc.triggerWords=readBuffer.getString();
					}
					int speed = readBuffer.getUnsignedByte();
					npc.setSpeed(speed, true, false);
					
					npc.grade = (short)readBuffer.getUnsignedByte();
					
					npc.setPos(x, y, true);
					
					short resId = readBuffer.getShort();
					npc.setObjectDataId(resId);
					readSpriteView1(npc,flag);
					// An NPC that is in state 2 or has no HP is kept in the scene but hidden.
					if(npc.state == 2 || npc.attr_baseHP<=0){
						npc.visibleReady=false;
					}
					if (state==0) {
						npc.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);
					}
					
				} else if (hashType == 9) {
					GCollection collection = (GCollection) sprite;
					if (collection == null) {
						collection = (GCollection) GDataManager.getFromPool((byte) 14);
						collection.scene = scene;
						collection.id = intName;
						collection.intId = spriteId;
						scene.addSprite(collection);
						collection.visibleReady = true;
					} else if (collection.visibleReady && collection.actionType == 2) {
						collection.canDeathRelive = true;
					} else {
						collection.visibleReady = true;
					}
					
					short mapX = readBuffer.getShort();
					short mapY = readBuffer.getShort();
					collection.readSpriteView(readBuffer);
					collection.setPos(mapX, mapY, true);
				} else if (hashType == 8) {
					GPet pet = (GPet) sprite;
					if (pet == null) {
						pet = (GPet) GDataManager.getFromPool((byte) 15);
						pet.scene = scene;
						pet.id = intName;
						pet.intId = spriteId;
						pet.visibleReady=true;
						scene.addSprite(pet);
					} else {
						pet.visibleReady=true;
					}
					pet.readSpriteView(readBuffer);
					pet.setObjectDataId(readBuffer.getShort());
					readSpriteView1(pet,pet.state);
					pet.petMasterId=readBuffer.getInt();
					// The pet is placed at its master only when the master is already in the
					// scene. Otherwise it keeps its own position until the master arrives.
					if(pet.petMasterId>0){
						GUser master = (GUser)scene.getSpriteFromHash(pet.petMasterId, (byte) 3);
						if (master != null) {
							master.petId=pet.intId;
							pet.setPos(master.mapX, master.mapY, true);
							master.resetPetFollow();
						}
					}
					// Image data is saved only for the local player's own pet.
					if(pet.petMasterId==scene.user.intId) pet.saveImgData();
				}
			} else {
				scene.removeSpriteFromHash(hashType, String.valueOf(spriteId));
				scene.removeOutSprite(hashType, String.valueOf(spriteId));
				// Leaving the view clears the quick lead only when the sprite that left is the one
				// chosen for it.
				if(quickLeadIndex!=-1 && skillLeadChoicedSpriteType==hashType&&skillLeadChoicedSpriteId==spriteId){
					clearLead();
				}
			}
			// The sound speed follows the player's speed after every non-building view message.
			SoundPlayer.UserSpeed = scene.gameWorld.user.speed;
		}
	}



	private void process_MARRY_SHOW_MESSAGE ()
	{
		setLoadingState (LOADINGBACK);
		// The label arrays are rebuilt on every call because the loops below append to them in
		// place. Reusing them would stack a second value onto each label.
		spouseBase = new String[] { "名称:", "在线:", "门派:", "等级:" };
		spouseDetail = new String[] { "关系:", "家族:", "地位:", "帮派:", "职务:",
				"订婚日期:", "结婚日期:", "姻缘值:"

		};
		// A count of zero or less means no spouse, and then nothing more is read from the buffer.
		spouseSize = readBuffer.getByte ();
		if (spouseSize > 0)
		{
			// The wire order is fixed: 4 base strings, then 8 detail strings, then the optional
			// look. The array lengths decide how many strings are consumed, so adding a label
			// changes the protocol.
			for (int u = 0; u < spouseBase.length; u++)
				spouseBase[u] += readBuffer.getString ();
			for (int u = 0; u < spouseDetail.length; u++)
				spouseDetail[u] += readBuffer.getString ();
			// The avatar block is present only when this flag is true. Its fields must be read in
			// exactly this order.
			if (readBuffer.getBoolean ())
			{
				spouseMiniPlayer = new MiniPlayer ();
				spouseMiniPlayer.supportChangeImage = readBuffer.getBoolean ();
				spouseMiniPlayer.setJob (readBuffer.getByte ());
				spouseMiniPlayer.sex = readBuffer.getByte ();
				spouseMiniPlayer.readAnim (readBuffer);
			}
		} else
			alertManager.addMsg ("你没有伴侣");

	}

	private void process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE ()
	{
		setLoadingState (LOADINGBACK);
		if (readBuffer.getBoolean ())
		{
			loadBackState = 0;
			byte saleType = readBuffer.getByte ();
			// A saleType of -1 is a price quote for the selected goods. A saleType of 1 confirms
			// the sale and carries the new money total and the sold slots. Any other value reads
			// nothing more.
			if (saleType == -1)
			{
				worldAlertMessage = readBuffer.getLong () + "银票";
				// When the items were crafted, the player must confirm before selling, through
				// alert 511.
				if (readBuffer.getBoolean ())
				{
					choiceState = 0;
					alertManager.addNomalAlert ("所选物品打造（强化、镶嵌）过，确定要售出吗？", 511);
				}
			} else if (saleType == 1)
			{
				moneyUserGot[19] = (int) readBuffer.getLong ();
				if (screen.getUI_MoneyBox (2) != null)
					screen.getUI_MoneyBox (2).money = moneyUserGot[19];
				byte saleNum = readBuffer.getByte ();
				for (int u = 0; u < saleNum; u++)
				{
					byte packIndexSaled = readBuffer.getByte ();
					// Each index is a pack slot in the bag chosen by choiceOutfitFlag. Slots are
					// deleted in the order the server sends them.
					pack.delGoodsFromPack (choiceOutfitFlag, packIndexSaled);
				}
			}
		} else
		{
			// A loadBackState of 1 marks a failed sale. Success paths reset it to 0.
			loadBackState = 1;
			alertManager.addMsg (readBuffer.getString ());
		}

	}

	private void process_NPC_FUNCTION_TOWER_START_MESSAGE ()
	{
		if (readBuffer.getBoolean ())
		{
			towerMaxWave = readBuffer.getByte ();
			towerCrntWave = readBuffer.getByte ();
			towerEndTime = readBuffer.getShort ();
			// This records the local start time. towerEndTime, which is 16-bit, is measured from
			// here.
			towerTimer = Util.getTime ();
			screen.setState ((short) 10, false);

		} else
			alertManager.addMsg (readBuffer.getString ());

	}

	private void process_OCCUPATION_POSTHOUSE ()
	{
		setLoadingState (LOADINGBACK);
		if (!readBuffer.getBoolean ())
			alertManager.addMsg (readBuffer.getString ());
	}
	private void process_OPENBOX_SMALL ()
	{
		screen.isViewOoufit = false;
		if (readBuffer.getByte () == 1)
		{
			byte goodsNum = readBuffer.getByte ();
			openBoxGoods = new String [goodsNum] [4];
			for (byte u = 0 ; u < goodsNum ; u ++)
			{
				openBoxGoods [u] [0] = readBuffer.getString ();
				openBoxGoods [u] [1] = readBuffer.getString ();
				openBoxGoods [u] [2] = readBuffer.getString ();
				openBoxGoods [u] [3] = readBuffer.getString ();
				// The fifth string is parsed as a byte icon type, and field 1 is parsed as a short
				// icon id. Either parse throws NumberFormatException if the text is not numeric.
				// Field 4 is only consumed for the icon and is not stored.
				getOneGoodIcon (Byte.parseByte (readBuffer.getString ()), Short
						.parseShort (openBoxGoods [u] [1]));
			}
			alertManager.addNomalAlert ("祈福成功", 631, (short) -1);
			isColseOpenBoxAlert =true ;
		}
	}

	private void process_OPEN_QUEST_GROUP_MESSAGE ()
	{
		processNpcMissionDesMessage ();

		if (getOrGiveMission != 3)
		{
			byte combotaskNum = readBuffer.getByte ();
			if (combotaskNum > -1)
			{
				// These results and the two ints below are discarded. They are read only to move
				// the buffer past this block.
				Util.isTrueOnBit (combotaskNum, 1);
				Util.isTrueOnBit (combotaskNum, 2);

				readBuffer.getInt ();


				readBuffer.getInt ();
			}

		}

	}
	private void process_PET_SKILL ()
	{
		byte skillNum = readBuffer.getByte ();
		if (skillNum > 0)
		{
			setLoadingState (LOADINGBACK);
			// The page count comes before the skill records, so it must be read first.
			screen.petSkillMaxPage = readBuffer.getByte ();
			screen.petSkill = new PetSkill [skillNum];
			for (int u = 0 ; u < screen.petSkill.length ; u ++)
			{
				screen.petSkill [u] = new PetSkill ();
				refreshPetSkill (screen.petSkill [u]);
			}
		} else
		{
			alertManager.addMsg ("您当前没有驯兽术！");
			setLoadingState (NOLOADING);
		}
	}

	private void process_PET_SKILL_UPGRADE ()
	{
		setLoadingState (LOADINGBACK);
		if (readBuffer.getBoolean ())
			refreshPetSkill (screen.getSelectedSkill ());
		alertManager.addMsg (readBuffer.getString ());
	}

	private void process_PET_ZHUANSHENG ()
	{
		setLoadingState (NOLOADING);
		String msg = "成功转生";
		if (readBuffer.getBoolean ())
		{
			petManager.changePetInfo (readBuffer);
		} else
		{
			msg = readBuffer.getString ();
		}
		alertManager.addMsg (msg);
	}

	private void process_QUEST_QUICK_LEAD_MESSAGE ()
	{
		quesetQuickLeadSpriteId = null;
		quesetQuickLeadSpriteName = null;
		byte spriteSize = readBuffer.getByte ();
		if (spriteSize > 0)
		{
			setLoadingState (LOADINGBACK);
			quesetQuickLeadSpriteId = new int [spriteSize];
			quesetQuickLeadSpriteName = new String [spriteSize];
			for (byte u = 0 ; u < spriteSize ; u ++)
			{
				quesetQuickLeadSpriteId [u] = readBuffer.getInt ();
				quesetQuickLeadSpriteName [u] = readBuffer.getString ();
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg (readBuffer.getString ());
		}
	}

	private void process_ROLE_MOVE_LIST ()
	{
		setLoadingState (NOLOADING);
		int theSceneId = readBuffer.getInt ();
		short movePathNum = readBuffer.getShort ();
		if (movePathNum > 0)
		{
			setServerControl (true);
			for (int u = 0; u < movePathNum; u++)
			{
				int px = readBuffer.getInt ();
				int py = readBuffer.getInt ();
				// sceneId does not change inside the loop. Either every point is queued, or the
				// first mismatch returns after one pair with no destination queued and no bubble
				// set.
				if (sceneId == theSceneId)
				{
					user.addDestPos (px, py);
				} else
				{
					// The "cannot navigate" message is shown only while dialog 17 is open.
					// Otherwise the mismatch is silent.
					if (screen.dialogId == 17)
					{
						alertManager.addMsg ("不能导航");
					}
					return;
				}
			}
			user.setBubble ("导航中");
			user.setSuspend (false);
			user.nowMoveTick = 0;
		} else
		{
			user.resetWalk ();
		}
	}

	private void process_ROLE_OUTFIT_INLAY ()
	{
		setLoadingState (NOLOADING);
		byte outfitInlayResult = readBuffer.getByte ();
		// The message is always read before branching, because every result carries one.
		String msg = readBuffer.getString ();
		if (outfitInlayResult != 2)
		{
			alertManager.addMsg (msg);
			if(outfitInlayResult ==1)
			{
				if(readBuffer.getBoolean ())
				{
					setLoadingState (LOADINGBACK);
					loadBackState = 0;
					hole [GameScreen.xiangqianStoneIndex].equiped = true;
					readHoleInfo (hole [GameScreen.xiangqianStoneIndex]);
					// The icon is requested only when it is not already cached under its id
					// string. holeSkillIconId is updated only in that case.
					if(!iconHash.containsKey (String.valueOf (hole [GameScreen.xiangqianStoneIndex].imgIconId)))
					{
						getOneGoodIcon ((byte)5, hole [GameScreen.xiangqianStoneIndex].imgIconId);
						screen.holeSkillIconId  [GameScreen.xiangqianStoneIndex] = hole [GameScreen.xiangqianStoneIndex].imgIconId;
					}
				}else
				{
					hole [GameScreen.xiangqianStoneIndex].equiped = false;
					// On failure the hole is marked empty, and the whole inlay view is requested
					// again.
					send_SHIPIN_XIANGQIAN_CHAKAN((byte)GameScreen.xiangqianIndex);
				}
			}
		} else
		{
			alertManager.addNomalAlert (msg, 584);
		}
	}

	private void process_ROLE_PET_SHOW_SKILL_LIST ()
	{
		petSkill_size = readBuffer.getByte ();
		if (petSkill_size > 0)
		{
			setLoadingState (LOADINGBACK);
			petSkill_Id = new int [petSkill_size];
			petSkill_iconId = new short [petSkill_size];
			petSkill_name = new String [petSkill_size];
			petSkill_level = new String [petSkill_size];
			for (int i = 0; i < petSkill_size; i++)
			{
				petSkill_iconId [i] = readBuffer.getShort ();
				petSkill_Id [i] = readBuffer.getInt ();
				String name = readBuffer.getString ();
				byte tempClip = readBuffer.getByte ();
				// tempClip indexes screen.skillActionType directly, so the server must send an
				// index within that array.
				petSkill_name [i] = name + "[" + screen.skillActionType [tempClip] + "]";
				// The level is shown as "current/max". For example, bytes 3 and 10 give "3/10".
				petSkill_level [i] = readBuffer.getByte () + "" + "/" + readBuffer.getByte ();
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg ("您的宠物没有学习技能");
		}

	}

	private void process_SHIPINXIANGQIAN_CHAKAN ()
	{
		xiangqianType = readBuffer.getByte ();
		if (readBuffer.getBoolean ())
		{
			setLoadingState (LOADINGBACK);
			xiangQianHoles = readBuffer.getByte ();
			boolean isHasStone = false;
			if (xiangQianHoles != 0)
			{
				// hole must already hold at least xiangQianHoles entries. This method fills
				// entries in that array but never allocates it.
				for (byte u = 0 ; u < xiangQianHoles ; u ++)
				{
					hole [u].existHole = true;
					hole [u].equiped = readBuffer.getByte () == 1;
					if (hole [u].equiped)
					{
						readHoleInfo (hole [u]);
					} else
						isHasStone = true;
				}
				// The candidate stone list follows only when at least one hole is empty. Otherwise
				// the stream ends after the holes.
				if (isHasStone)
				{
					byte inLayNum = readBuffer.getByte ();
					stone = new Hole [inLayNum];
					for (byte u = 0 ; u < inLayNum ; u ++)
					{
						stone [u] = new Hole ();
						stone [u].gridIndex = readBuffer.getByte ();
						stone [u].imgIconId = readBuffer.getShort ();
						stone [u].name = readBuffer.getString ();
						stone [u].equipedScore = readBuffer.getInt ();
						stone [u].texiaoLen = readBuffer.getByte ();
						if (stone [u].texiaoLen > 0)
						{
							stone [u].texiaoName = new String [stone [u].texiaoLen];
							for (byte k = 0 ; k < stone [u].texiaoLen ; k ++)
							{
								stone [u].texiaoName [k] = readBuffer.getString ();
							}
						}
					}
				}
			}
		} else
		{
			setLoadingState (NOLOADING);
			alertManager.addMsg (readBuffer.getString ());
		}
	}

	private void process_UNBIND_GOODSITEM_Message ()
	{
		setLoadingState (NOLOADING);
		alertManager.addMsg (readBuffer.getString ());
	}

	private void process_UPDATE_GEARSCORESUM ()
	{
		byte upDateSize = readBuffer.getByte ();
		byte bagType ;
		int itemId;
		for (byte u = 0 ; u < upDateSize ; u ++)
		{
			bagType = readBuffer.getByte ();
			// The slot index is sent as a single byte and then widened to an int.
			itemId = readBuffer.getByte ();
			int iGearScore = readBuffer.getInt ();
			byte colorLevel = readBuffer.getByte ();
			// Type 1 means worn outfits, and type 0 means the bag. Records with any other type are
			// still fully read but ignored. Empty slots are skipped as well.
			if (bagType == 1)
			{
				if (user.outFitOn [itemId] != null)
				{
					user.outFitOn[itemId].setGearScore(iGearScore);
					user.outFitOn[itemId].setColor(colorLevel);
				}
			} else if (bagType == 0)
			{
				if (pack.outFitBagBlock [itemId] != null)
				{
					pack.outFitBagBlock[itemId].setGearScore(iGearScore);
					pack.outFitBagBlock[itemId].setColor(colorLevel);
				}
			}
		}
		// The total score comes after all records, so it must be read last.
		user.gearScoreSum = readBuffer.getInt ();
	}
	private void process_guide_info_message ()
	{
		setLoadingState (NOLOADING);
		if(readBuffer.getBoolean ())
		{
			guideManager = new GuideManager (this);
			guideManager.read (readBuffer);
		}
	}
	private void process_luxuryEffectSwitch ()
	{
		setLoadingState (LOADINGBACK);
		luxuryEffectSwitch = readBuffer.getByte ();
		// The switch byte comes before the effect id. This is a process-wide default shared
		// through Defaults.
		Defaults.commonEffectId = readBuffer.getInt ();
	}
	private void readActivityOneDay (byte writeindex ,String[][] contentDes, byte activityLen ,byte [] activityOpenLen)
	{
		for(byte u = 0 ; u < activityLen ;u ++ )
		{
			// The caller must have sized activityIdList, activityDes and activityOpen for
			// writeindex. Each row also needs at least activityLen columns.
			activityIdList [writeindex] [u] = readBuffer.getInt ();
			contentDes [u] [0] = readBuffer.getString ();
			contentDes [u] [1] = readBuffer.getString ();
			contentDes [u] [2] = String.valueOf (readBuffer.getShort ());
			activityDes [writeindex] [u] = readBuffer.getString ();

			activityOpenLen [u] = readBuffer.getByte ();
			// The extra open-state byte exists on the wire only for activity type 0. For other
			// types, reading it would desynchronize the stream.
			if(activityType ==0)
			{
				activityOpen [writeindex] [u] = readBuffer.getByte ();
			}
		}
	}

	private EffectData readBuffEffectData()
	{
		EffectData obj = new EffectData ();
		// If effectSize is 0 or less, a fresh EffectData is returned without init.
		byte effectSize = readBuffer.getByte ();
		for(int i = 0; i < effectSize; i++)
		{
			// Every effect is still parsed so that the buffer position stays correct.
			if(i==0)
			{
				obj.init (readBuffer);
			}else
			{
				// only the first effect is kept, the others are read and dropped
				EffectData objTemp = new EffectData ();
				objTemp.init (readBuffer);
			}
		}
		return obj;
	}

	private byte [] readCommCmdList()
	{
		byte cmdList [];
		byte cmdLen = readBuffer.getByte ();
		// A negative length byte makes this allocation throw.
		cmdList = new byte [cmdLen];
		for (byte u = 0 ; u < cmdLen ; u ++)
		{
			cmdList [u] = readBuffer.getByte ();
		}
		return cmdList;
	}
	private CommTitleMenu readCommTitleMenu ()
	{
		// The field order must match the sender: title, buttons, loadState, left, right, cmd,
		// command list, timeOn.
		String titleKeyNames = readBuffer.getString ();
		byte buttonSize = readBuffer.getByte ();
		String [] keyNames = new String [buttonSize];
		for (byte u = 0 ; u < buttonSize ; u ++)
		{
			keyNames [u] = readBuffer.getString ();
		}
		CommTitleMenu commTitleMenu = new CommTitleMenu (titleKeyNames, this,
				keyNames);
		commTitleMenu.loadState = readBuffer.getByte ();
		commTitleMenu.left = readBuffer.getString ();
		// An empty label is stored as null, so checks on left or right test for null instead of an
		// empty string.
		commTitleMenu.left = UtilString.empty (commTitleMenu.left) ? null : commTitleMenu.left;
		commTitleMenu.right = readBuffer.getString ();
		commTitleMenu.right = UtilString.empty (commTitleMenu.right) ? null : commTitleMenu.right;
		commTitleMenu.cmd = readBuffer.getShort ();
		commTitleMenu.cmdlist = readCommCmdList ();
		commTitleMenu.timeOn = readBuffer.getInt ();
		return commTitleMenu;
	}

	private void readCommonInfo4Outfit (IoBuffer buffer,byte currentOutfit)
	{
		byte itemSize = buffer.getByte ();
		if(itemSize > 0)
		{
			for(byte u = 0 ;u < itemSize ; u ++)
			{
				String goodsName = buffer.getString ();
				byte colorLevel = buffer.getByte ();
				addGoodsVector (currentOutfit, (short) -1, goodsName,colorLevel,null, null);
			}
		}
	}
	private void readElmentAttr (IoBuffer buffer)
	{
		// One entry is read for every element type in Constants. The buffer must send exactly that
		// many entries.
		byte [] infoProperty = new byte [Constants.ELEMENT_PROPERTY_TYPE.length] ;
		elementInfo = new String [infoProperty.length] [2];
		elementInfoColor = new int [infoProperty.length] [2];
		byte job = screen.gameworld_user.job;
		// Column 1 of the job's row gives the index that is highlighted with colour 1. Every other
		// row uses colour 0 for its name. Values always use colour 1.
		byte maxAttack = Constants.OCCUPTION_PROPERTY_RELATIONS[job][1];
		for(byte u = 0 ; u<infoProperty.length ; u ++ )
		{
			infoProperty [u] = buffer.getByte ();
			elementInfo[u][1] =  "："+buffer.getString();
			// The type index comes from the buffer, not from u. That means the display order
			// follows the server.
			elementInfo[u][0] = Constants.ELEMENT_PROPERTY_TYPE[infoProperty[u]];

			if (u ==maxAttack)
			{
				elementInfoColor [u] [0] = Defaults.StringFightAtrrbuiteColor [1];
			}else
				elementInfoColor [u] [0] = Defaults.StringFightAtrrbuiteColor [0];
			elementInfoColor [u] [1] = Defaults.StringFightAtrrbuiteColor [1];
		}
	}
	private void readHoleInfo (Hole holeInfo)
	{
		// The current stone comes first, then the equipped stone, then cost, rate and materials.
		// This same layout is shared by the inlay result and the hole list.
		holeInfo.imgIconId = readBuffer.getShort ();
		holeInfo.name = readBuffer.getString ();
		holeInfo.score = readBuffer.getInt ();
		holeInfo.texiaoLen = readBuffer.getByte ();
		if (holeInfo.texiaoLen > 0)
		{
			holeInfo.texiaoName = new String [holeInfo.texiaoLen];
			for (byte k = 0 ; k < holeInfo.texiaoLen ; k ++)
			{
				holeInfo.texiaoName [k] = readBuffer.getString ();
			}
		}
		holeInfo.equipedIconId = readBuffer.getShort ();
		holeInfo.equipedName = readBuffer.getString ();
		holeInfo.equipedScore = readBuffer.getInt ();
		holeInfo.equipedTexiaoLen = readBuffer.getByte ();
		if (holeInfo.equipedTexiaoLen > 0)
		{
			holeInfo.equipedTexiaoName = new String [holeInfo.equipedTexiaoLen];
			for (byte k = 0 ; k < holeInfo.equipedTexiaoLen ; k ++)
			{
				holeInfo.equipedTexiaoName [k] = readBuffer.getString ();
			}
		}
		holeInfo.money = readBuffer.getInt ();
		holeInfo.rate = readBuffer.getByte ();
		holeInfo.materialNum = readBuffer.getByte ();
		// The array is allocated even when the count is 0. A negative count would throw.
		holeInfo.material = new String [holeInfo.materialNum];
		for (int i=0;i<holeInfo.materialNum;i++)
		{
			holeInfo.material[i] = readBuffer.getString ();
		}
	}
	private void readGangStationBatileResult (IoBuffer buffer)
	{
		byte size = buffer.getByte ();
		// When size is 0 or less, the previous result arrays are left unchanged.
		if (size > 0)
		{
			battleInfoName = new String [size];
			selfResult = new short [size];
			enemyResult = new short [size];
			for (byte index = 0; index < size; index++)
			{
				battleInfoName [index] = buffer.getString ();
				selfResult [index] = buffer.getShort ();
				enemyResult [index] = buffer.getShort ();
			}
		}
	}
	private void readGangStationBattleList (IoBuffer buffer)
	{
		pageCounts = buffer.getShort ();
		curPageNum = buffer.getShort ();
		byte size = buffer.getByte ();
		// The count is stored even when it is 0. The lists themselves are replaced only when size
		// is positive, so readers should bound loops by gangBattleListNum.
		gangBattleListNum = size;
		if (size > 0)
		{
			gangBattleId = new int [size];
			gangAttackId = new int [size];
			gangDefenceId = new int [size];
			gangAttackName = new String [size];
			gangDefenceName = new String [size];
			gangAttackSupportNum = new byte [size];
			gangDefenceSupportNum = new byte [size];
			gangBattleTime = new String [size];
			for (byte index = 0; index < size; index++)
			{
				gangBattleId [index] = buffer.getInt ();
				gangAttackId [index] = buffer.getInt ();
				gangAttackName [index] = buffer.getString ();
				gangAttackSupportNum [index] = buffer.getByte ();
				gangDefenceId [index] = buffer.getInt ();
				gangDefenceName [index] = buffer.getString ();
				gangDefenceSupportNum [index] = buffer.getByte ();
				gangBattleTime [index] = buffer.getString ();
			}
		}
	}

	private void readGetRoleGoodAlert ()
	{
		String goodName = readBuffer.getString ();
		short goodNum = readBuffer.getShort ();
		byte goodColor = readBuffer.getByte ();
		// The grade is offset into the colour codes used by the tag. For example, grade 2 becomes
		// 19, and the text is wrapped as <#|c=19|a=|$>name</#>.
		int color = goodColor + 0x11;
		alertManager.addTagMsg ("获得 " + "<#|c=" + color + "|a=|$>" +goodName + "</#>"
						+ " x " + goodNum);
	}


	/**
	 * A count of zero or less allocates nothing and leaves the previous NPC skill arrays in place,
	 * so callers may still see the last list.
	 */
	private void readNpcSkillList(byte num) {
		if (num > 0) {
			npcSkillID = new int[num];
			npcSkillName = new String[num];
			npcSkillLevel = new byte[num];
			npcSkillFlag = new byte[num];
			npcSkillNeedMoney = new int[num];
			npcSkillNeedLevel = new int[num];
			npcSkillmaxLvl = new int[num];
			npcSkillIconId = new short[num];
			npcSkillActionType = new byte[num];
			npcSkillErr = new String[num];
			for (int i = 0; i < num; i++) {
				npcSkillID[i] = readBuffer.getInt();
				npcSkillName[i] = readBuffer.getString();
				npcSkillLevel[i] = readBuffer.getByte();
				npcSkillFlag[i] = readBuffer.getByte();
				npcSkillNeedMoney[i] = readBuffer.getInt();
				npcSkillNeedLevel[i] = readBuffer.getInt();
				npcSkillmaxLvl[i] = readBuffer.getInt();
				npcSkillIconId[i] = readBuffer.getShort();
				npcSkillActionType[i] = readBuffer.getByte();
				// The error text is present in the stream only when the flag is 1. Reading it
				// unconditionally would shift every later field of this and following entries.
				if (npcSkillFlag[i] == 1) {
					npcSkillErr[i] = readBuffer.getString();
				}
			}
		}
	}

	/**
	 * The value of pos selects which detail layout each entry uses: 0 is plain, 1 is strengthen
	 * and 2 is refining. Any other value reads no per-entry fields but still generates and
	 * releases len entries.
	 */
	private void readOutFitDetail(byte pos) {
		isOutFitDetail = true;
		byte len = readBuffer.getByte();
		initTempGoodsDetail(len);
		for (byte i = 0; i < len; i++) {
			switch (pos) {
			case 0:
				readTempOutFitDetail(i);
				break;
			case 1:
				readTempStrongOutFitDetail(i);
				break;
			case 2:
				readTempRefiningOutFitDetail(i);
				break;
			}
		}
		generateOutFitDetail(len);
		releaseTempOutFitDetail(len);
		// The intro panel is shown only for the plain detail view. The strengthen and refining
		// views turn it off.
		if (pos == 0) {
			screen.showIntro = true;
		} else {
			screen.showIntro = false;
		}
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
	}

	private void readOutfitSpecialEffectDataList(GUser upd, byte pos, byte flag) {
		// Existing states are cleared only when there is a target slot. The entries below are
		// still read either way, so the buffer stays aligned for whatever follows.
		if ((upd != null) && (pos != -1)) {
			upd.outfitSEState[pos].removeAllElements();
		}
		if (flag != 0) {
			byte len = readBuffer.getByte();
			for (int i = 0; i < len; i++) {
				short[] s = new short[4];
				s[0] = readBuffer.getShort();
				// An id of -1 carries no time or extra byte. Its slots 1 and 2 stay 0.
				if (s[0] != -1) {
					s[1] = readBuffer.getShort();
					s[2] = readBuffer.getByte();
				}
				if ((upd != null) && (pos != -1)) {
					upd.outfitSEState[pos].addElement(s);
				}
			}
		}
	}

	private void readRewardData() {
		byte showType = readBuffer.getByte();
		// The value of showType is a bit mask and each set bit adds one block in this order: 1
		// money, 2 goods, 4 exp, 8 level-up, 32 gang honor, 64 nation honor, 128 gold. Reads must
		// follow the same bit order.
		if ((showType & 1) > 0) {
			user.money = readBuffer.getLong();
		}
		if ((showType & 2) > 0) {
			fuctionReadGoodsListForAlert();
		}
		if ((showType & 4) > 0) {
			long exp = readBuffer.getLong();
			// When a level-up block follows, the exp gain shown comes from that block, so the
			// difference here is skipped to avoid showing it twice.
			if ((showType & 8) <= 0) {
				user.setExpUp(exp - user.getExp(), (byte) 0, user.mapX, user.mapY);
			}
			user.setExp(exp);
		}
		if ((showType & 8) > 0) {
			user.grade = readBuffer.getShort();
			user.setNextExp(readBuffer.getLong());
			user.attr_baseHP = user.maxHp = readBuffer.getInt();
			user.resetCastPoint(readBuffer.getInt());
			user.canUsedPoint = (short) readBuffer.getUnsignedByte();
			user.setExpUp(readBuffer.getShort(), (byte) 0, user.mapX, user.mapY);
			// The level-up effect is raised above the feet by the sprite's by2 - by1 height.
			user.onLevelUp(user.grade, user.mapX, (short) (user.mapY - (user.by2 - user.by1)));
		}
		if ((showType & 32) > 0) {
			user.gangHonor = readBuffer.getInt();
		}
		if ((showType & 64) > 0) {
			user.nationHonor = readBuffer.getInt();
		}
		if ((showType & 128) > 0) {
			user.goldCoin = readBuffer.getInt();
		}
	}

	private void readRoleDeath() {
		StringDeathTitle = readBuffer.getString();
		byte len = readBuffer.getByte();
		userDeathMenu = new String[len];
		userDeathMenuId = new byte[len];
		for (byte i = 0; i < len; i++) {
			userDeathMenuId[i] = readBuffer.getByte();
			userDeathMenu[i] = readBuffer.getString();
		}
	}

	private void readRoleGasESMessage(GUser upd) {
		upd.fateSEState.removeAllElements();
		byte len = readBuffer.getByte();
		for (int i = 0; i < len; i++) {
			short id = readBuffer.getShort();
			// An id of -1 ends that entry with no time or extra byte following. Otherwise the
			// trailing byte is consumed and dropped to keep the stream aligned.
			if (id != -1) {
				short[] s = new short[2];
				s[0] = id;
				short seTime = readBuffer.getShort();
				readBuffer.getByte();
				s[0] = id;
				s[1] = seTime;
				upd.fateSEState.addElement(s);
			}
		}
	}

	private QuickAction readRoleQuickAction(boolean isInitQuickAction, byte pos) {
		QuickAction readQuickAction;
		byte type = readBuffer.getByte();
		// Type -1 is an empty slot. Types 0-2 and 5 are full skill records, and 3 and 4 carry only
		// an id and an icon. Any other type yields an empty action and reads nothing further.
		if (type == -1) {
			readQuickAction = new QuickAction();
		} else {
			if ((((type >= 0) && (type <= 2)) || (type == 5))) {
				RoleQuickUse use = new RoleQuickUse();
				use.type = type;
				use.canUse = 1;
				use.QUICK_SKILL_ID = readBuffer.getInt();
				// The flag bits are: bit 0 hit or safe, bit 1 cannot use while attacking, bit 2
				// buff, and bit 3 uses the common cooldown.
				byte flag = readBuffer.getByte();
				use.QUICK_SKILL_eff_hitOrSafe = (byte) (flag & 1);
				use.QUICK_SKILL_cannotUseWhenAttack = (byte) ((flag & 2) >> 1);
				use.QUICK_SKILL_IsBuff = (flag & 4) != 0 ? true : false;
				use.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((flag & 8) >> 3);
				use.QUICK_SKILL_self_type = readBuffer.getByte();
				use.QUICK_SKILL_MiscSkill_ID = readBuffer.getShort();
				use.QUICK_SKILL_LEADCD = readBuffer.getInt();
				use.QUICK_SKILL_CDFINAL = readBuffer.getInt();
				use.QUICK_SKILL_ICONID = readBuffer.getShort();
				// Only type 5 carries a second icon, and it replaces the skill icon unless it is
				// -1.
				if (type == 5) {
					use.QUICK_OTHOR_ICONID = readBuffer.getShort();
					if (use.QUICK_OTHOR_ICONID != -1) {
						use.QUICK_SKILL_ICONID = use.QUICK_OTHOR_ICONID;
					}
				}
				use.QUICK_SKILL_castRadius = readBuffer.getShort();
				use.QUICK_SKILL_consumeCastPoint = readBuffer.getShort();
				use.QUICK_SKILL_consumeHP = readBuffer.getShort();
				byte limitB = readBuffer.getByte();
				// The low nibble is the target limit and the high nibble is the affect limit. For
				// example, 0x32 gives target 2 and affect 3. The mask after the shift drops
				// sign-extension from negative bytes.
				use.QUICK_SKILL_targetLimit = (byte) (limitB & 15);
				use.QUICK_SKILL_affectLimit = (byte) (limitB >> 4 & 15);
				use.QUICK_SKILL_affectRadius = readBuffer.getShort();
				use.QUICK_SKILL_aroundRadius = readBuffer.getByte();
				use.QUICK_SKILL_GRUPCDID = readBuffer.getByte();
				use.QUICK_SKILL_CD = use.QUICK_SKILL_CDFINAL;
				use.QUICK_SKILL_CDTIME = readBuffer.getInt();
				// A remaining time of -1 means no cooldown in progress, so the time is set to the
				// full cooldown, which marks it as ready.
				if (use.QUICK_SKILL_CDTIME == -1) {
					use.QUICK_SKILL_CDTIME = use.QUICK_SKILL_CD;
				}
				if (use.QUICK_SKILL_GRUPCDID != -1) {
					setGrupCD(use.QUICK_SKILL_GRUPCDID, use.QUICK_SKILL_CDFINAL);
				}
				use.skillEffect = new RoleSkillEffectData((byte) 0);
				use.skillEffect.init(readBuffer);
				// The weapon limit list and then the job limit list each come as a byte count
				// followed by that many bytes. A count of 0 leaves the limit unset.
				byte b = readBuffer.getByte();
				if (b > 0) {
					byte[] limit = new byte[b];
					for (int i = 0; i < b; i++) {
						limit[i] = readBuffer.getByte();
					}
					use.setWuQiXianZhi(limit);
				}
				b = readBuffer.getByte();
				if (b > 0) {
					byte[] limit = new byte[b];
					for (int i = 0; i < b; i++) {
						limit[i] = readBuffer.getByte();
					}
					use.setJobXianZhi(limit);
				}
				use.QUICK_SKILL_Move = readBuffer.getByte();
				if (use.QUICK_SKILL_Move == 1) {
					use.Skill_Move_Dis = readBuffer.getShort();
					byte mol = readBuffer.getByte();
					use.setMoveOrLimit(mol);
				}
				use.QUICK_SKILL_RestCD = readBuffer.getByte();
				if (use.QUICK_SKILL_RestCD == 1) {
					use.QUICK_SKILL_RestCD_Type = readBuffer.getByte();
					b = readBuffer.getByte();
					use.QUICK_SKILL_RestCD_List = new short[b];
					for (int i = 0; i < b; i++) {
						// The element width depends on the reset type: type 0 uses shorts, other
						// types use bytes.
						if (use.QUICK_SKILL_RestCD_Type == 0) {
							use.QUICK_SKILL_RestCD_List[i] = readBuffer.getShort();
						} else {
							use.QUICK_SKILL_RestCD_List[i] = readBuffer.getByte();
						}
					}
				}
				// This requires quickUse1[pos] to be non-null, so every slot must be filled before
				// a refresh.
				byte preType = (byte) quickUse1[pos].type;
				if ((preType == use.type) && (preType != -1)) {
					if (quickUse1[pos].QUICK_SKILL_ID == use.QUICK_SKILL_ID) {
						RoleQuickUse pre = (RoleQuickUse) quickUse1[pos];
						use.QUICK_SKILL_ACTIVE = pre.QUICK_SKILL_ACTIVE;
						use.QUICK_SKILL_LEADTIME = pre.QUICK_SKILL_LEADTIME;
						// When the same skill is re-sent into its slot while it is still cooling
						// down, the running cooldown and its shorter total are kept. Without this,
						// a refresh would reset or lengthen a cooldown in progress.
						if (pre.QUICK_SKILL_CDTIME < pre.QUICK_SKILL_CD) {
							if (pre.QUICK_SKILL_CD < use.QUICK_SKILL_CD) {
								use.QUICK_SKILL_CD = pre.QUICK_SKILL_CD;
							}
							use.QUICK_SKILL_CDTIME = pre.QUICK_SKILL_CDTIME;
						}
					}
				}
				readQuickAction = use;
			} else {
				if ((type == 3) || (type == 4)) {
					QuickAction use = new QuickAction();
					use.type = type;
					use.canUse = 1;
					use.QUICK_SKILL_ID = readBuffer.getInt();
					use.QUICK_SKILL_ICONID = readBuffer.getShort();
					readQuickAction = use;
				} else {
					readQuickAction = new QuickAction();
				}
			}
		}
		return readQuickAction;
	}

	private void readSpriteUpdateProperty(GSprite sprite, int type) {
		int maxHp1 = readBuffer.getInt();
		int castPointMax = readBuffer.getInt();
		int speed1 = readBuffer.getUnsignedByte();
		long xiuWei = 0L;
		long maxXiuWei = 0L;
		long danTian = 0L;
		byte shuangBeiExp = 0;
		// These defaults apply to non-user sprite types, which do not send these fields. A commCD
		// of 15 times 100 gives the same 1500 as the static default.
		byte attackSpeed = 30;
		byte commCD = 15;
		if (type == 3) {
			attackSpeed = readBuffer.getByte();
			shuangBeiExp = readBuffer.getByte();
			commCD = readBuffer.getByte();
			xiuWei = readBuffer.getLong();
			maxXiuWei = readBuffer.getLong();
			danTian = readBuffer.getLong();
		}
		if (sprite != null) {
			if (sprite.equals(user)) {
				// Shifting by 2 and masking clears the low four bits. For example, speed 5 becomes
				// 20, which is masked to 16. Since speed is at most 255, the shift never reaches
				// the other masked bit.
				speedtemp = (speed1 << 2) & 0xbff0;
				screen.userspeed = speed1;
			}
			sprite.setMaxHp(maxHp1);
			sprite.setMaxCastPoint(castPointMax);
			sprite.setSpeed(speed1, true, false);
			if (type == 3) {
				// Type 3 data is assumed to belong to a GUser, and the cast fails otherwise.
				GUser us = (GUser) sprite;
				us.xiuWei = xiuWei;
				us.maxXiuWei = maxXiuWei;
				us.danTian = danTian;
				us.attackSpeed = attackSpeed;
				if (shuangBeiExp > 0) {
					us.shuangBeiExp = true;
				} else {
					us.shuangBeiExp = false;
				}
				if (us == user) {
					// Attack speed and the common cooldown arrive in units of 100 ms. For example,
					// 15 becomes 1500.
					normalAttack.QUICK_SKILL_CDFINAL = (user.attackSpeed * 100);
					commonalityCD = (commCD * 100);
				}
			}
		}
	}

	private void readSpriteView(GSprite sprite, byte state) {
		// State 2 is not applied to the sprite, and its action is also withheld in
		// readSpriteView1.
		if (state != 2) {
			sprite.setState(state);
		}
		sprite.nowMoveTick = 0;
		sprite.canSelect = readBuffer.getByte();
		sprite.canHit = readBuffer.getByte();
		sprite.relationState = readBuffer.getByte();
		sprite.attr_baseHP = readBuffer.getInt();
		sprite.setMaxHp(readBuffer.getInt());
		// Java evaluates arguments left to right, so the two ints are read in stream order.
		sprite.setCastPoint(readBuffer.getInt(), readBuffer.getInt());
		sprite.name = readBuffer.getString();
	}

	private void readSpriteView1(GSprite sprite, byte state) {
		byte len = readBuffer.getByte();
		sprite.initImageDataList(len);
		for (byte i = 0; i < len; i++) {
			sprite.setImageData(readBuffer.getShort(), i);
		}
		byte actType = readBuffer.getByte();
		byte action = readBuffer.getByte();
		byte index = readBuffer.getByte();
		if (state != 2) {
			sprite.setActType(actType);
			sprite.setAction(action, index);
		} else {
			sprite.visibleReady = false;
		}
		byte countEhid = readBuffer.getByte();
		short ehid = -1;
		// A negative horse count means no horse id follows in the stream.
		if (countEhid >= 0) {
			ehid = readBuffer.getShort();
		}
		sprite.setHorse(countEhid, ehid);
		// The ride flag is present only for type 3 sprites. The short-circuit keeps it from being
		// read for other types.
		if ((sprite.type == 3) && (readBuffer.getBoolean())) {
			int pet_id = readBuffer.getInt();
			String pet_id_str = String.valueOf(pet_id);
			byte item_ehid = readBuffer.getByte();
			sprite.isOwnerRide = true;
			processGetAnotherSprite(sprite, pet_id, pet_id_str, item_ehid, sprite.dir);
		}
		byte countBuf = readBuffer.getByte();
		for (byte i = 0; i < countBuf; i++) {
			Buf up = new Buf();
			up.num = readBuffer.getByte();
			up.id = readBuffer.getShort();
			up.iconId = readBuffer.getShort();
			EffectData effectData = readBuffEffectData();
			up.initEffcet(sprite, effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId);
			sprite.addBuf(up);
		}
		// remaining fields are read but not used here
		readBuffer.getByte();
		readBuffer.getByte();
		byte op = readBuffer.getByte();
		if (op >= 0) {
			readBuffer.getShort();
		}
	}

	private void readTempRefiningOutFitDetail(byte count) {
		byte detailType = readBuffer.getByte();
		byte Pos = readBuffer.getByte();
		byte strengFlag = readBuffer.getByte();
		readBuffer.getByte();
		byte refiingLevel = readBuffer.getByte();
		String shouldLightStr = "";
		// The light bytes are concatenated as decimal digits. For example, bytes 1, 0 and 1 give
		// "101".
		for (int i = 0; i < refiingLevel; i++) {
			shouldLightStr += (readBuffer.getByte());
		}
		// The value of detailType 1 means worn gear and 0 means an item in the bag. For any other
		// value, name and introColor keep what the previous entry left there.
		if (detailType == 1) {
			name = user.outFitOn[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "") + "[装]";
			introColor[count][0] = user.outFitOn[Pos].getIconId();
			introColor[count][1] = user.outFitOn[Pos].getColor();
			// The icon is requested only when it is not already cached under its id string.
			if (!iconHash.containsKey(String.valueOf(user.outFitOn[Pos].getIconId()))) {
				getOneGoodIcon((byte) 0, user.outFitOn[Pos].getIconId());
			}
		} else if (detailType == 0) {
			name = pack.outFitBagBlock[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "");
			introColor[count][0] = questGoodsShowIntroIconId;
			introColor[count][1] = (byte) questGoodsShowIntroColor;
		}
		addGoodsVector(count, (short) introColor[count][0], name, (byte) introColor[count][1], null, null);
		addGoodsVector(count, (short) -1, "强化等级:" + refiingLevel + "/" + shouldLightStr, (byte) 0, null, null);
		addGoodsVector(count, (short) -1, screen.getGearScoreInRefing(), (byte) 7, null, null);

		// These two fields are skipped to reach the consumable data.
		readBuffer.getByte();

		readBuffer.getBoolean();
		String consumeItemName = readBuffer.getString();
		short[] consumeItemNum = new short[2];
		consumeItemNum[0] = readBuffer.getShort();
		consumeItemNum[1] = readBuffer.getShort();
		byte size = readBuffer.getByte();
		// All eight arrays share the same size, so index i describes the same attribute in each
		// one.
		int[] spendMoney = new int[size];
		int[] spendMoneyAfterDisc = new int[size];
		short[] refiingDgendRate = new short[size];
		byte[] successRate = new byte[size];
		byte[] blessSuccessRate = new byte[size];
		String[] attributeName = new String[size];
		String[] nextLevel = new String[size];
		String[] maxLevel = new String[size];
		for (byte i = 0; i < size; i++) {
			refiingDgendRate[i] = readBuffer.getShort();
			attributeName[i] = readBuffer.getString();
			nextLevel[i] = "-->" + readBuffer.getString();
			maxLevel[i] = readBuffer.getString();
			addGoodsVector(count, (short) -1, attributeName[i], (byte) 2, null, null);
			spendMoney[i] = readBuffer.getInt();
			spendMoneyAfterDisc[i] = readBuffer.getInt();
			successRate[i] = readBuffer.getByte();
			blessSuccessRate[i] = readBuffer.getByte();
		}
		screen.refiningMaterialsName = consumeItemName;
		screen.refiningMaterialsNum = consumeItemNum;
		screen.refiningMoney = spendMoney;
		screen.refiningDiscountMoney = spendMoneyAfterDisc;
		screen.refingDGearScore = refiingDgendRate;
		screen.successRate = successRate;
		screen.successRate2 = blessSuccessRate;
		screen.attributeName = attributeName;
		screen.nextLevel = nextLevel;
		screen.maxLevel = maxLevel;
	}

	private void readTempStrongOutFitDetail(byte count) {
		byte detailType = readBuffer.getByte();
		byte Pos = readBuffer.getByte();
		byte strengFlag = readBuffer.getByte();
		readBuffer.getByte();
		byte refiingLevel = readBuffer.getByte();
		String shouldLightStr = "";
		for (int i = 0; i < refiingLevel; i++) {
			shouldLightStr += (readBuffer.getByte());
		}
		if (detailType == 1) {
			name = user.outFitOn[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "") + "[装]";
			introColor[count][0] = user.outFitOn[Pos].getIconId();
			introColor[count][1] = user.outFitOn[Pos].getColor();
			if (!iconHash.containsKey(String.valueOf(user.outFitOn[Pos].getIconId()))) {
				getOneGoodIcon((byte) 0, user.outFitOn[Pos].getIconId());
			}
		} else if (detailType == 0) {
			name = pack.outFitBagBlock[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "");
			introColor[count][0] = questGoodsShowIntroIconId;
			introColor[count][1] = (byte) questGoodsShowIntroColor;
		}
		addGoodsVector(count, (short) introColor[count][0], name, (byte) introColor[count][1], null, null);
		addGoodsVector(count, (short) -1, "强化等级:" + refiingLevel + "/" + shouldLightStr, (byte) 0, null, null);
		addGoodsVector(count, (short) -1, "装备评分：" + readBuffer.getInt(), (byte) 7, null, null);
		// The field type must be read before the bind flag because that is the stream order, even
		// though it is only tested afterwards.
		byte type = readBuffer.getByte();

		boolean isBind = readBuffer.getBoolean();
		if (type == 0) {
			readBuffer.getByte();
			// The two shorts are the low and high attack values, read in left-to-right order.
			addGoodsVector(count, (short) -1, "攻击力：" + readBuffer.getShort() + "--" + readBuffer.getShort(), (byte) 0, null, null);
			addGoodsVector(count, (short) -1, "(秒伤：" + UtilString.getFloatString(readBuffer.getInt(), 1) + ")", (byte) 0, null, null);
			int innerAtk = readBuffer.getInt();
			if (innerAtk > 0) {
				addGoodsVector(count, (short) -1, "内功伤害：" + innerAtk, (byte) 0, null, null);
			}
		} else if (type == 1) {
			// The byte read here indexes the names table directly and must be in range.
			addGoodsVector(count, (short) -1, "防具位置：" + ClientConstants.DEFENCETYPE_NAMES[readBuffer.getByte()], (byte) 0, null, null);
			// The colour of this line depends on whether the item is bound: bound items use colour
			// 0 and unbound items use colour 1.
			addGoodsVector(count, (short) -1, "门派：" + ClientConstants.DEFENCE_MATERIAL_NAMES[readBuffer.getByte()], (byte) (isBind ? 0 : 1), null, null);
			addGoodsVector(count, (short) -1, "护甲值：" + readBuffer.getShort(), (byte) 0, null, null);
			addGoodsVector(count, (short) -1, "通用内功抗性：" + readBuffer.getShort(), (byte) 0, null, null);
		} else if (type == 2) {
			readCommonInfo4Outfit(readBuffer, count);
		}
	}


	/**
	 * Client-side game state: quick-slot skills with their cooldowns, the user's attribute table, NPC
	 * lists and the packets sent to the server.
	 */

	 
	 
	private void readUserAtrrbuiteList(GUser user) {
		int i = 0;
		int j = -1;
		// Each entry is [propIndex, diffType, valueType], and the fields are read in table order,
		// so the table must match the server's field order exactly or every later field is
		// misread.
		for (byte[] t : SPRITE_PROP_UPDATE_LIST) {
			// valueType 0 reads a byte, 1 a short, anything else an int.
			if (t[2] == 0)
				i = readBuffer.getByte();
			else if (t[2] == 1)
				i = readBuffer.getShort();
			else
				i = readBuffer.getInt();
			user.atrribuiteHash1[t[0]] = i;
			// diffType 1 reads a short diff and diffType 2 a byte diff shifted down by 1 (a byte 0
			// gives -1). Any other diffType reuses the previous entry's diff, or -1 for the first
			// entry.
			if (t[1] == 1) {
				j = readBuffer.getShort();
			} else if (t[1] == 2) {
				j = readBuffer.getByte()-1;
			}
			user.atrribuiteHash2[t[0]] = (short) j;
		}
		// Indices 5 and 6 of the attribute table hold the max HP and max MP.
		user.setMaxHp(user.atrribuiteHash1[5]);
		user.setMaxMp(user.atrribuiteHash1[6]);
	}
	
	private void refreshPetSkill(PetSkill ps){
		ps.skillId = readBuffer.getInt();//技能Id
		ps.iconId = readBuffer.getShort();//技能图标Id
		ps.name = readBuffer.getString();//技能名称
		ps.isPassive = readBuffer.getByte();//是否被动
		ps.curLevel = readBuffer.getByte();//技能当前级别
		ps.maxLevel = readBuffer.getByte();//技能最大级别
		ps.skillResult = readBuffer.getString();//技能效果
		// The upgrade cost fields are static, so the last pet skill read sets them for all pet
		// skills. Type 1 reads a material string and any other type reads a money amount; the
		// other field keeps its old value.
		PetSkill.upgradeNeedType = readBuffer.getByte();// 1以材料形式 其他以金钱形式
		if(PetSkill.upgradeNeedType == 1){
			PetSkill.upgradeStr = readBuffer.getString();//消耗的材料
		}else{
			PetSkill.money = readBuffer.getInt();//升级所需金钱
		}
		ps.experience = readBuffer.getShort();//升级所需熟练度
	}
	
	private void resetAlertFlag() {
		userQuickAlertFlog = 0;
	}
	
	private void resetSkillCD(short[] sarray, byte type,short  MiscSkill_ID) {
		for (byte i = 0; i < quickUse1.length; i++) {
			// A nonzero testQuickAction result means the slot is not a skill, so it is skipped
			// before the cast to RoleQuickUse.
			if(testQuickAction(quickUse1[i])!=0)continue;
			RoleQuickUse src = ((RoleQuickUse) quickUse1[i]);
			// The skill that triggered the reset never resets itself.
			if(MiscSkill_ID==src.QUICK_SKILL_MiscSkill_ID) continue;
			for (byte t = 0; t < sarray.length; t++) {
				// Type 0 matches the reset list against skill ids, and any other type matches it
				// against self_type and also clears the active state.
				if (type == 0) {
					if(src.QUICK_SKILL_MiscSkill_ID == sarray[t])
					src.QUICK_SKILL_CDTIME = src.QUICK_SKILL_CD;
				}
				else{
					if(src.QUICK_SKILL_self_type == sarray[t]){
						src.QUICK_SKILL_CDTIME = src.QUICK_SKILL_CD;
						src.QUICK_SKILL_ACTIVE = 0;
					}
				}
			}
		}
	}
	 
	/**
	 * This is the per-slot test form of resetSkillCD. It tells whether slot t would be reset and
	 * changes nothing. The caller must have checked beforehand that the slot holds a RoleQuickUse.
	 */
	private boolean resetSkillCDTest(short[] sarray, byte type,short MiscSkill_ID, byte t) {
			RoleQuickUse src = ((RoleQuickUse) quickUse1[t]);
			if(MiscSkill_ID==src.QUICK_SKILL_MiscSkill_ID) return false;
			for (byte i = 0; i < sarray.length; i++) {
				if (type == 0) {
					if(src.QUICK_SKILL_MiscSkill_ID == sarray[i])
					return true;
				}
				else{
					if(src.QUICK_SKILL_self_type == sarray[i]){
						return true;
					}
				}
			}
		return false;
	}
	

	private boolean sendAttackLeadMessage(short skillId){
		 setServerControl(false); 
		 sendBuffer.clearSend();
		 sendBuffer.putByte((byte) 0);
		 sendBuffer.putByte(user.actionId);
		 sendBuffer.putByte(user.dir);
		 sendBuffer.putShort(skillId);
		 return   network.SendData(143, sendBuffer.toBuffer());
	 }
	
	/**
	 * 攻击
	 * 
	 * @param quick
	 *            快捷下标
	 * @param id
	 *            精灵id
	 * @param type
	 *            精灵类型
	 * @return
	 */
	private boolean sendAttackMessage(int quick, int id, byte type) {
		int i ;
		setServerControl(false); 
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putByte(type);
		GBaseSprite gs = scene.getSpriteFromHash(id, type);
		if (gs != null) {
			sendBuffer.putShort(gs.mapX);
			sendBuffer.putShort(gs.mapY);
		} else {
			// A target that is not found in the scene is sent with the position 0,0.
			sendBuffer.putShort((short) 0);
			sendBuffer.putShort((short) 0);
		}
		sendBuffer.putByte((byte) 1);
		sendBuffer.putByte(user.actionId);
		sendBuffer.putByte(user.dir);
		// A quick index of -1 means a normal attack aimed from the user's own position. Skill
		// slots send the stored target point in sendX and sendY instead.
		if (quick == -1) {
			sendBuffer.putShort((short) normalAttack.QUICK_SKILL_ID);
			sendBuffer.putShort(user.mapX);
			sendBuffer.putShort(user.mapY);
		} else {
			sendBuffer.putShort((short) quickUse1[quick].QUICK_SKILL_ID);
			sendBuffer.putShort(sendX);
			sendBuffer.putShort(sendY);
		}
		// From TimeState 8 up the speed byte is sent as -1 (0xff) in place of the user's speed.
		if (GDataManager.TimeState >= 8) {
			i = (byte) -1;
		} else {
			i = (int) (user.speed & 0xff);
		}

		sendBuffer.putByte((byte) i);
		return network.SendData(136,
				sendBuffer.toBuffer());
	}

	private boolean sendCaiJiMessage(byte type) {
		sendBuffer.clearSend();
		sendBuffer.putByte(scene.choicedSpriteType);
		sendBuffer.putInt(scene.choicedSpriteId);
		sendBuffer.putByte(type);
		return (network.SendData(322,sendBuffer.toBuffer()));
	}

	private boolean sendFRechargeMsg() {
		sendBuffer.clearSend();
		return network.SendData(734, sendBuffer.toBuffer());
	}
	
	/**
	 * 发送公共消息
	 * 
	 * @return
	 */
	private boolean sendFormMessage() {
		// The two vectors are parallel queues and must be popped together. The id entry holds
		// [messageId, showLoading]. This throws if the queue is empty.
		int[] ibs = (int[]) formMessageId.elementAt(0);
		byte[] bs = (byte[]) formMessage.elementAt(0);
		formMessageId.removeElementAt(0);
		formMessage.removeElementAt(0);
		if (ibs[1] == 1) {
			setLoadingState(ONLOADING);
		}
		return network.SendData(ibs[0], bs);
	}
	
	private void setAlertFlogOfQuick(byte index, boolean alert) {
		// One bit per quick slot, kept in a short, so at most 16 slots can have a flag, although
		// there are 21 slots.
		userQuickAlertFlog  = (short) (Util.setFlagAt(userQuickAlertFlog & 0xffff, index, alert)&0xffff);
	}
	 
	private void setCDAfterNormalAttackUse() {
		clearSkillLead();
		normalAttack.QUICK_SKILL_CDTIME=0;
		normalAttack.QUICK_SKILL_CD = normalAttack.QUICK_SKILL_CDFINAL;
	}
	
	/**
	 * 技能使用时设置技能使用后的CD时间，以及快捷按钮的信息
	 * 
	 * @param index
	 */
	private void setCDAfterSkillUse(byte index) { 
		int i, j ,t;QuickAction qa;
		if(testQuickAction(quickUse1[index])!=0)
			 return;
		clearSkillLead();
		RoleQuickUse src = (RoleQuickUse) quickUse1[index];
		// Using a type 2 slot puts only the normal attack on a fixed 2000 cooldown.
		if(src.type==2){
			normalAttack.QUICK_SKILL_CDTIME=0;
			normalAttack.QUICK_SKILL_CD =2000;
		}
		else {
			src.QUICK_SKILL_CDTIME = 0;
			// A skill with no cooldown of its own takes the common cooldown if it shares it, and
			// otherwise keeps its current CD.
			if (src.QUICK_SKILL_CDFINAL <= 0) {
				if (src.QUICK_SKILL_BOOLEAN_COMMCD == 0) {
				} else{
					src.QUICK_SKILL_CD = commonalityCD;
				}
					
			} else {
				src.QUICK_SKILL_CD = src.QUICK_SKILL_CDFINAL;
			}

		}
		// Propagate the cooldown to every other skill slot. Slots reset by the source skill's
		// reset list, and slots of type 2 or higher except type 5, are left alone.
		for (i = 0; i < quickUse1.length; i++) {
			if(testQuickAction(quickUse1[i])!=0)
				 continue;
			j = index;
			t = i;
			qa = quickUse1[t];
			RoleQuickUse mru = (RoleQuickUse)qa;
			if((src.QUICK_SKILL_RestCD == 1 && resetSkillCDTest(src.QUICK_SKILL_RestCD_List, src.QUICK_SKILL_RestCD_Type,src.QUICK_SKILL_MiscSkill_ID, (byte)t))
					|| (mru.type>=2 && mru.type!=5))
				continue;
			// Another slot holding the same skill id and type shares the cooldown just set on the
			// used slot, and is checked before the used slot itself is skipped.
			if (mru.QUICK_SKILL_ID == src.QUICK_SKILL_ID && mru.type == src.type) {
				mru.QUICK_SKILL_CDTIME = 0;
				mru.QUICK_SKILL_CD = src.QUICK_SKILL_CD;
				setSkillActive((byte) t);
				continue;
			}
			if (j == t) {
				continue;
			}
			if (src.QUICK_SKILL_BOOLEAN_COMMCD== 0) {
				if (mru.QUICK_SKILL_CDTIME >= mru.QUICK_SKILL_CD) {
					if (mru.QUICK_SKILL_GRUPCDID != -1
							&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
						mru.QUICK_SKILL_CD = getGrupCD(src.QUICK_SKILL_GRUPCDID);
						mru.QUICK_SKILL_CDTIME = 0;
						setSkillActive((byte) t);
					}
				} else {
					if (mru.QUICK_SKILL_GRUPCDID != -1
							&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
						int cd = getGrupCD(src.QUICK_SKILL_GRUPCDID);
						if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < cd) {
							mru.QUICK_SKILL_CD = cd;
							mru.QUICK_SKILL_CDTIME = 0;
							setSkillActive((byte) t);
						}
					}
				}
			} else {
				if (mru.QUICK_SKILL_CDTIME >= mru.QUICK_SKILL_CD) {
					if (mru.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
						if (mru.QUICK_SKILL_GRUPCDID != -1) {
							if (src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
								// The effective wait is the larger of the common cooldown and the
								// group cooldown; with 1500 and a group of 3000 the slot waits
								// 3000. The local name shadows the static field, so the field is
								// read through this.
								int commonalityCD = this.commonalityCD > getGrupCD(src.QUICK_SKILL_GRUPCDID)?this.commonalityCD:getGrupCD(src.QUICK_SKILL_GRUPCDID);
								// A slot is only pushed back when its remaining time (CD - CDTIME)
								// is shorter than the new wait, so a longer running cooldown is
								// never cut short.
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <commonalityCD) {
									mru.QUICK_SKILL_CD =commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							} else {
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <this.commonalityCD) {
									mru.QUICK_SKILL_CD =this.commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							}
						} else {
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < this.commonalityCD) {
								// With the common cooldown set to 0, 1500 is used here, but the
								// guard above is then never true, since CD - CDTIME is not
								// negative in this branch.
								mru.QUICK_SKILL_CD = this.commonalityCD==0?(int)1500:this.commonalityCD;
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					} else {
						if (mru.QUICK_SKILL_GRUPCDID != -1
								&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
							mru.QUICK_SKILL_CD = getGrupCD(src.QUICK_SKILL_GRUPCDID);
							mru.QUICK_SKILL_CDTIME = 0;
							setSkillActive((byte) t);
						}
					}

				} else {
					if (mru.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
						if (mru.QUICK_SKILL_GRUPCDID != -1) {
							if (src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
								int commonalityCD = this.commonalityCD > getGrupCD(src.QUICK_SKILL_GRUPCDID)?this.commonalityCD:getGrupCD(src.QUICK_SKILL_GRUPCDID);
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <commonalityCD) {
									mru.QUICK_SKILL_CD =commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							} else {
								if (mru.QUICK_SKILL_CD- mru.QUICK_SKILL_CDTIME <this.commonalityCD) {
									mru.QUICK_SKILL_CD =this.commonalityCD;
									mru.QUICK_SKILL_CDTIME = 0;
									setSkillActive((byte) t);
								}
							}
						} else {
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < this.commonalityCD) {
								mru.QUICK_SKILL_CD = this.commonalityCD; 
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					} else {
						if (mru.QUICK_SKILL_GRUPCDID != -1
								&& src.QUICK_SKILL_GRUPCDID == mru.QUICK_SKILL_GRUPCDID) {
							int cd = getGrupCD(src.QUICK_SKILL_GRUPCDID);
							if (mru.QUICK_SKILL_CD - mru.QUICK_SKILL_CDTIME < cd) {
								mru.QUICK_SKILL_CD = cd;
								mru.QUICK_SKILL_CDTIME = 0;
								setSkillActive((byte) t);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 技能对周围精灵的影响
	 * 
	 * @param type
	 *            目标类型
	 * @param sr
	 *            作用半径
	 * @param center
	 *            大于0时以自己为中心
	 * @param target
	 *            目标精灵
	 * @param redwh
	 *            收集受影响精灵的效果数据
	 * @param isAutoHit
	 *            为0时不包括目标精灵本身
	 */
	private void setEffectSprites(byte type, short sr, int center,
			GBaseSprite target, RoleSkillEffectData redwh,byte isAutoHit) {
		Enumeration enumeration = scene.users.elements();
		GSprite temp1 = null;
		while (enumeration.hasMoreElements()) {
			temp1 = (GSprite) enumeration.nextElement();
			// Users are filtered by visibility first. The target is included only when isAutoHit
			// is nonzero, and a positive center measures the range from the user within
			// Defaults.CANVAS_HH in place of sr.
			if ((temp1 != target || (isAutoHit!=0)) && temp1.visibleReady) {
				if ((center > 0 && Util.testInterRound(temp1.mapX, temp1.mapY,
						user.mapX, user.mapY, Defaults.CANVAS_HH))
						|| ((center <= 0) && Util.testInterRound(temp1.mapX,
								temp1.mapY, target.mapX, target.mapY, sr))) {
					// Type 4 takes team members, 1 takes users with canHit 0, 2 takes those with
					// canHit 1, and 3 takes every user in range.
					if (type == 4) {
						if (this.teamList.containsKey(temp1.id))
							redwh.target.addElement(temp1);
					} else {
						if (type == 1) {
							if (temp1.canHit==0)
								redwh.target.addElement(temp1);
						} else {
							if (type == 2) {
								if (temp1.canHit==1)
									redwh.target.addElement(temp1);
							} else {
								if (type == 3)
									redwh.target.addElement(temp1);
							}
						}
					}
				}
			}
		}

		enumeration = scene.npcs.elements();
		while (enumeration.hasMoreElements()) {
			temp1 = (GSprite) enumeration.nextElement();
			if (temp1 != target) {
				// visibility is only checked when the area is centred on the target
				if ((center > 0 && Util.testInterRound(temp1.mapX, temp1.mapY,
						user.mapX, user.mapY, Defaults.CANVAS_HH))
						|| ((center <= 0) && Util.testInterRound(temp1.mapX,
								temp1.mapY, target.mapX, target.mapY, sr) && temp1.visibleReady)) {
					// NPCs are only collected by type 2 (canHit 1) or 3 (all). The target NPC is
					// always excluded.
					if (type == 2) {
						if (temp1.canHit==1)
							redwh.target.addElement(temp1);
					} else {
						if (type == 3)
							redwh.target.addElement(temp1);
					}
				}
			}
		}

	}
	
	/**
	 * 格式化战斗属性包括左边的string和数值和右边的string和数值
	 * 
	 * @param i
	 *            表格id
	 * @param index
	 *            人物属性下标id
	 */
	private void setFightAttrbuite(int i, int index) {
		// Rows 5 and up show only the value and color it by the sign of the diff. Lower rows also
		// append the diff as "(+x)" or "(-x)".
		if (i >= 5) {
			StringFightAtrrbuite[i][0] = atrrbuiteStringFightName[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][1] = "：" + UtilString.getPercentageString(user.atrribuiteHash1[index], ClientConstants.SPRITE_PROP_VALUETYPE[index][0], ClientConstants.SPRITE_PROP_VALUETYPE[index][1]);
			if (user.atrribuiteHash2[index] < 0) {
				StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[2];
			} else {
				if (user.atrribuiteHash2[index] > 0) {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];
				} else {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[3];
				}
			}
		} else {
			StringFightAtrrbuite[i][0] = atrrbuiteStringFightName[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][1] = "：" + UtilString.getPercentageString(user.atrribuiteHash1[index], ClientConstants.SPRITE_PROP_VALUETYPE[index][0], ClientConstants.SPRITE_PROP_VALUETYPE[index][1]);
			StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[0];
			if (user.atrribuiteHash2[index] < 0) {
				StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[2];
				StringFightAtrrbuite[i][1] +=
						"("
								+ (user.atrribuiteHash2[index] > 0 ? "+" : "-")
								+ UtilString.getPercentageString(
										user.atrribuiteHash2[index],
										ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
										ClientConstants.SPRITE_PROP_VALUETYPE[index][1])
								+ ")";
			} else {
				if (user.atrribuiteHash2[index] > 0) {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];

					StringFightAtrrbuite[i][1] +=
							"("
									+ (user.atrribuiteHash2[index] > 0 ? "+" : "-")
									+ UtilString.getPercentageString(
											user.atrribuiteHash2[index],
											ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
											ClientConstants.SPRITE_PROP_VALUETYPE[index][1])
									+ ")";

				} else {
					StringFightAtrrbuiteColor[i][1] = Defaults.StringFightAtrrbuiteColor[3];
				}
			}
		}
	}

	private void setGrupCD(int GrupId, int va) {
		// The first value stored for a group wins, and later calls never overwrite it. Keys and
		// values are stored as strings.
		if (!grupCD.containsKey(String.valueOf(GrupId))) {
			grupCD.put(String.valueOf(GrupId), String.valueOf(va));
		}
	}
	
	
	/***
	 * 设置NPC的功能图标类型
	 * 
	 * @param id
	 *            NPC的id
	 * @param value
	 *            功能标记
	 */
	private final void setNPCFunctionFlag(int id, byte[] value) {
		if (id != -1) {
			String idS = String.valueOf(id);
			GNPC tn = (GNPC) scene.npcs.get(idS);
			if(tn == null){
				GOuterSprite outer = (GOuterSprite) scene.outerNpcs.get(idS);
				if(outer!=null){
					outer.setFlag(value);
				}
			}else{
				tn.setFlag(value);
			}
			
			NpcList npcList = null;
			for (byte is = 0; is < npcListInScene.size(); is++) {
				Object npcValue = npcListInScene.elementAt(is);
				NpcList npcList_eval = ((NpcList) npcValue);
				if (npcList_eval.NpcListId == id) {
					npcList = npcList_eval;
					break;
				}
			}
			if (npcList != null) {
				if (value != null) {
					for (byte i = 0; i < value.length; i++) {
						if (value[i] >= 0 && value[i] < ClientConstants.NPC_FLAG_NAMES.length) {
							String NPCTypeName = ClientConstants
									.getNPCShortName(value[i]);
							// When several flags have short names, the last one becomes the
							// displayed function name.
							if (!NPCTypeName.equals("")) {
								npcList.NpcListFunctionName = "["
										+ NPCTypeName + "]";
							}
						}
						if(value[i]==45)
							npcList.NpcListFlag = (byte)5;
					}
					// This overwrites any flag of 5 set for value 45 in the loop above. The final
					// flag is value[0] when it is 2 or less, and -1 otherwise. An empty non-null
					// array throws here.
					npcList.NpcListFlag = -1;
					if (value[0] <= 2) {
						npcList.NpcListFlag = value[0];
					} 
				} else {
					npcList.NpcListFlag = -1;
					npcList.NpcListFunctionName = "";
				}
			}
		}
	}

	private void setSkillActive(byte index) {
		if(testQuickAction(quickUse1[index])!=0)
			return;
		RoleQuickUse quickUse = (RoleQuickUse) quickUse1[index];
		// An active state of 3 marks a slot that is cooling down, and 0 a slot that is ready.
		if (quickUse.QUICK_SKILL_CD > 0)
			quickUse.QUICK_SKILL_ACTIVE = 3;
		else
			quickUse.QUICK_SKILL_ACTIVE = 0;
	}


    private void testAutoAttack() {
        // Auto-attack runs only while the hero has positive base HP.
        if (this.autoAttack && this.user.attr_baseHP > 0) {
            // A key pressed while auto-attacking takes priority once; the stored index is cleared
            // only when the skill or drug actually fires, so a failed use is retried on the next
            // frame.
            if (this.SkillKeyLastPressed != (byte) -1 && this.quickUse1[this.SkillKeyLastPressed].type != (byte) 2) {
                if (this.quickUse1[this.SkillKeyLastPressed].type == (byte) 0) {
                    if (useQuickSkill(this.SkillKeyLastPressed, false)) {
                        this.SkillKeyLastPressed = (byte) -1;
                        return;
                    }
                } else if (this.quickUse1[this.SkillKeyLastPressed].type == (byte) 1 && useQuickDrug(this.SkillKeyLastPressed)) {
                    this.SkillKeyLastPressed = (byte) -1;
                    return;
                }
            }
            if (this.autoAttack) {
                if (canUseAutoAttackList()) {
                    // try the first five quick slots for a usable skill, else fall back to a normal attack
                    byte b = (byte) (0 + 5);
                    byte index = (byte) 0;
                    boolean found = false;
                    while (index < b) {
                        if (this.quickUse1[index].QUICK_SKILL_ID >= -1 && this.quickUse1[index].type >= (byte) 0 && this.quickUse1[index].type == (byte) 0 && useQuickSkill(index, false)) {
                            found = true;
                            break;
                        }
                        index = (byte) (index + 1);
                    }
                    if (!found) {
                        useQuickNomarlAttack(false);
                    }
                    return;
                }
                useQuickNomarlAttack(false);
            }
        }
    }

    private void upDateFormMessage() {
        if (this.loading != NOLOADING) {
            return;
        }
        // Both queues must be non-empty before a form message is sent.
        if (this.formMessage.size() <= 0 || this.formMessageId.size() <= 0) {
            return;
        }
        sendFormMessage();
    }

    private void updateCD() {
        // This tick stops at 20, so it never overflows however long the game runs.
        if (this.miscQuickUseTick < 20) {
            this.miscQuickUseTick++;
        }
        // Cooldown time grows by the last frame's duration and is clamped to the cooldown length,
        // so a value equal to the cooldown means ready.
        if (this.normalAttack.QUICK_SKILL_CDTIME < this.normalAttack.QUICK_SKILL_CD) {
            this.normalAttack.QUICK_SKILL_CDTIME += GameScreen.lastFrameTimeTaken;
            if (this.normalAttack.QUICK_SKILL_CDTIME >= this.normalAttack.QUICK_SKILL_CD) {
                this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
            }
        }
        // Slots are walked in index order; a channel that finishes here fires its skill within the
        // same frame.
        for (byte b = (byte) 0; b < this.quickUse1.length; b++) {
            if (this.quickUse1[b] != null) {
                if (testQuickAction(this.quickUse1[b]) == (byte) 0) {
                    RoleQuickUse use = (RoleQuickUse) this.quickUse1[b];
                    // A slot marked as channelling whose channel time is zero ends the channel at
                    // once and returns the hero to action 0 in the current facing.
                    if (this.quickLeadIndex == b && use.QUICK_SKILL_LEADCD == 0) {
                        use.QUICK_SKILL_ACTIVE = (byte) 0;
                        this.quickLeadIndex = (byte) -1;
                        this.user.removeLeadSE();
                        this.user.setActType((byte) 0);
                        this.user.setAction((byte) 0, this.user.dir);
                    }
                    if (use.QUICK_SKILL_ACTIVE == (byte) 1) {
                        if (use.QUICK_SKILL_LEADTIME < use.QUICK_SKILL_LEADCD) {
                            use.QUICK_SKILL_LEADTIME += GameScreen.lastFrameTimeTaken;
                            if (use.QUICK_SKILL_LEADTIME >= use.QUICK_SKILL_LEADCD) {
                                use.QUICK_SKILL_LEADTIME = use.QUICK_SKILL_LEADCD;
                            }
                        }
                        // When the channel time reaches its length, the lead is cleared before the
                        // skill is used with state 2, so the skill goes off as a normal cast and
                        // not as a new channel.
                        if (use.QUICK_SKILL_LEADTIME >= use.QUICK_SKILL_LEADCD) {
                            this.quickLeadIndex = (byte) -1;
                            clearLead();
                            use.QUICK_SKILL_ACTIVE = (byte) 2;
                            useQuickSkill(b, false);
                        }
                    } else if (use.QUICK_SKILL_ACTIVE == (byte) 2 || use.QUICK_SKILL_ACTIVE == (byte) 3 || use.QUICK_SKILL_ACTIVE == (byte) 0) {
                        if (use.QUICK_SKILL_CDTIME < use.QUICK_SKILL_CD) {
                            use.QUICK_SKILL_CDTIME += GameScreen.lastFrameTimeTaken;
                        }
                        if (use.QUICK_SKILL_CDTIME >= use.QUICK_SKILL_CD) {
                            use.QUICK_SKILL_CDTIME = use.QUICK_SKILL_CD;
                            use.QUICK_SKILL_ACTIVE = (byte) 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the move or skill may go ahead; sendX and sendY end up holding the position
     * to report with the skill.
     */
    private boolean useMoveOrLimitSkill(int i, GBaseSprite gBaseSprite) {
        RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[i];
        byte skillLeadChoicedSpriteType;
        int skillLeadChoicedSpriteId;
        // a channelled skill keeps the target chosen when channelling began
        if (roleQuickUse.QUICK_SKILL_LEADCD > 0) {
            skillLeadChoicedSpriteType = this.skillLeadChoicedSpriteType;
            skillLeadChoicedSpriteId = this.skillLeadChoicedSpriteId;
        } else {
            skillLeadChoicedSpriteType = this.scene.choicedSpriteType;
            skillLeadChoicedSpriteId = this.scene.choicedSpriteId;
        }
        // A skill with no move and no cooldown reset reports the hero's current tile.
        if (roleQuickUse.QUICK_SKILL_Move == (byte) 0 && roleQuickUse.QUICK_SKILL_RestCD == (byte) 0) {
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }
        if (roleQuickUse.QUICK_SKILL_RestCD == (byte) 1) {
            resetSkillCD(roleQuickUse.QUICK_SKILL_RestCD_List, roleQuickUse.QUICK_SKILL_RestCD_Type, roleQuickUse.QUICK_SKILL_MiscSkill_ID);
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }
        boolean z;
        // Target type 9 refuses the skill outright, before any move handling.
        if (skillLeadChoicedSpriteType == (byte) 9) {
            z = false;
        } else if (roleQuickUse.QUICK_SKILL_Move == (byte) 1) {
            if (roleQuickUse.skill_Move_Type != (byte) 0 && roleQuickUse.skill_Move_Type != (byte) 1) {
                if (roleQuickUse.skill_Move_Type == (byte) 1) {
                    if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 1) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 2) {
                        z = true;
                    } else if (roleQuickUse.skill_Move_Action_Type == (byte) 3) {
                        z = true;
                    } else {
                        z = true;
                    }
                } else if (roleQuickUse.skill_Move_Type == (byte) 2) {
                    if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                        // Here the target sprite is used without a null check, so this branch
                        // expects the target to still be in the scene hash.
                        GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
                        short[][] path = this.user.GetCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY, true);
                        // The first point of the reachable path becomes both the reported position
                        // and sanxianDesXY.
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        z = true;
                    } else {
                        if (roleQuickUse.skill_Move_Action_Type == (byte) 1) {
                            short[] pos = getPos(this.user, roleQuickUse.Skill_Move_Dis);
                            short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], true);
                            this.sendX = path[0][0];
                            this.sendY = path[0][1];
                            this.user.sanxianDesXY = path[0];
                        }
                        z = true;
                    }
                } else {
                    z = true;
                }
            } else {
                if (roleQuickUse.skill_Move_Action_Type == (byte) 0) {
                    GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    // With no target in the scene the charge is allowed and the hero's own tile is
                    // reported.
                    if (spriteFromHash == null) {
                        z = true;
                    } else {
                        // A charge goes ahead only if a path to the target exists; the last point
                        // of that path is the reported landing spot.
                        z = this.user.testCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY);
                        if (z) {
                            short[][] GetCanMovep2p = this.user.GetCanMovep2p(spriteFromHash.mapX, spriteFromHash.mapY, false);
                            this.user.chongfengD = GetCanMovep2p;
                            this.user.dir = Util.getFaceDirection(this.user, spriteFromHash);
                            this.sendX = GetCanMovep2p[GetCanMovep2p.length - 1][0];
                            this.sendY = GetCanMovep2p[GetCanMovep2p.length - 1][1];
                        }
                    }
                } else if (roleQuickUse.skill_Move_Action_Type != (byte) 1) {
                    z = true;
                } else {
                    // Action type 1 charges toward a point Skill_Move_Dis ahead of the hero
                    // instead of toward a sprite.
                    short[] pos = getPos(this.user, roleQuickUse.Skill_Move_Dis);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    z = this.user.testCanMovep2p(pos[0], pos[1]);
                    if (z) {
                        short[][] GetCanMovep2p = this.user.GetCanMovep2p(pos[0], pos[1], false);
                        this.user.chongfengD = GetCanMovep2p;
                        this.sendX = GetCanMovep2p[GetCanMovep2p.length - 1][0];
                        this.sendY = GetCanMovep2p[GetCanMovep2p.length - 1][1];
                    }
                }
                // On this path the attack is sent twice, once here and once after the branch.
                heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
            }
            heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
        } else {
            heroSkillAttack(i, this.scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType), (byte) 5);
            z = true;
        }
        return z;
    }

    private boolean useQuickDrug(int i) {
        RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[i];
        // Fails at once for an empty slot (id at most 0) or one still cooling down.
        if (roleQuickUse.QUICK_SKILL_ID <= 0 || roleQuickUse.QUICK_SKILL_CDTIME < roleQuickUse.QUICK_SKILL_CD) {
            return false;
        }
        if (this.pack.testDrugCanUseByID(roleQuickUse.QUICK_SKILL_ID, this.user.grade)) {
            heroUseMedicament((short) roleQuickUse.QUICK_SKILL_ID);
            sendheroUseMedicamentMessage((byte) -1, roleQuickUse.QUICK_SKILL_ID);
            setCDAfterSkillUse((byte) i);
            return true;
        }
        // The "level too low" alert is shown only the first time; bit 0 of the quick alert flag is
        // set afterwards to keep it quiet.
        boolean isTrueOnBit = Util.isTrueOnBit(this.userQuickAlertFlog, (byte) 0);
        setAlertFlogOfQuick((byte) 0, true);
        if (!isTrueOnBit) {
            this.alertManager.addMsg("等级不够！");
        }
        // A failed drug use drops the pending auto-attack key so it is not retried every frame.
        if (this.autoAttack && this.SkillKeyLastPressed == i) {
            this.SkillKeyLastPressed = (byte) -1;
        }
        return false;
    }

    private void verifyGuide() {
        // For heroes at grade 30 or below whose value is under the limit, three strings are read
        // and thrown away so the buffer stays in step.
        if (this.user.grade <= 30 && this.readBuffer.getInt() < 262143) {
            this.readBuffer.getString();
            this.readBuffer.getString();
            this.readBuffer.getString();
        }
    }

    public void ReleaseRolePropertyAdded() {
        this.RolePropertyAddedType = (byte[][]) null;
        this.RolePropertyAddedName = (String[][]) null;
        this.RolePropertyAddedValue = (String[][]) null;
        this.RolePropertyAddedValueColor = (int[][]) null;
    }

    public boolean SendACTIVITY_CALENDAR_LIST_MESSAGE(byte b, byte b2) {
        // Each request puts the world in loading state; upDateFormMessage sends nothing while
        // loading.
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(b);
        this.sendBuffer.putByte(b2);
        return this.network.SendData(294, this.sendBuffer.toBuffer());
    }

    public boolean SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE(byte b) {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(480, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Draw_Gambling_Message(int i) {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(i);
        return this.network.SendData(345, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Type_Message() {
        setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(297, this.sendBuffer.toBuffer());
    }

    public void Send_UC_BUY_COIN(String str, String str2, String str3) {
        this.sendBuffer.clearSend();
        this.sendBuffer.putString(str);
        this.sendBuffer.putString(str2);
        this.sendBuffer.putString(str3);
        this.network.SendData(649, this.sendBuffer.toBuffer());
    }

    public void addChatSystemMessage(String str) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = (byte) 7;
        chatMessage.name = "";
        chatMessage.initHightColorGoods((byte) 0);
        chatMessage.initMessage(str);
        chatMessage.scrollType = (byte) 2;
        chatMessage.specialType = (byte) 0;
        processChatMessageTo((byte) 7, chatMessage);
    }

    public void addFirstTimeInGame(byte b) {
    }

    public void addGetGoodsAlert(RoleGoods roleGoods) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = 7;
        chatMessage.name = "";
        chatMessage.initHightColorGoods((byte) 1);
        chatMessage.goods[0] = roleGoods;
        chatMessage.goodsId[0] = roleGoods.getId();
        chatMessage.HString[0] = roleGoods.getName();
        if (roleGoods.getType() == (byte) 0) {
            chatMessage.color[0] = ClientConstants.QUALITYCOLOR[roleGoods.getColor()];
        }
        if (roleGoods.getType() == (byte) 3) {
            chatMessage.initMessage("你获得了任务物品" + roleGoods.getName());
        } else {
            chatMessage.initMessage("你获得了物品" + roleGoods.getName());
        }
        processChatMessageSave((byte) 7, chatMessage);
        processChatMessageSave((byte) 0, chatMessage);
        putCrossChatInto(chatMessage);
    }

    public void addGoodsVector(byte b, short s, String str, byte b2, int[] iArr, int[] iArr2) {
        this.goodsIntroIconV[b].addElement(String.valueOf(s));
        this.goodsIntroStringV[b].addElement(str);
        this.goodsIntroStringColorV[b].addElement(String.valueOf(b2));
        if (iArr == null) {
            // Missing number pairs are stored as {-1, -1}, so every entry in the five vectors
            // stays aligned by index.
            iArr = new int[]{-1, -1};
        }
        if (iArr2 == null) {
            iArr2 = new int[]{-1, -1};
        }
        this.goodsFirstShuZiV[b].addElement(iArr);
        this.goodsSecondShuZiV[b].addElement(iArr2);
    }

    public void addSkillDetial(String str, int i) {
        this.skillDetialIntro.addElement(str);
        this.skillDetialColor.addElement(new Integer(i));
    }

    public void addUpString(String str) {
        this.UpString.addElement(str);
        // Only the first string queued while idle is shown at once; later ones wait in UpString.
        if (!this.UpStringFlag) {
            if (this.UpString.size() > 0) {
                this.upString = (String) this.UpString.elementAt(0);
            }
            this.UpStringFlag = true;
            this.UpStringTickTime = 0;
        }
    }

    public void autoSendSet(byte b, boolean z) {
        // Indexes past the status table are ignored; autoSendBoolean is assumed to be at least as
        // long.
        if (b < this.autoSendStatus.length) {
            this.autoSendBoolean[b] = z;
            this.autoSendStatus[b][1] = z ? "打开" : "关闭";
        }
    }

    public void cleanGPNGGroupDataV(byte b) {
        byte index = (byte) 0;
        // The index moves on only when nothing is removed, because removal shifts the next element
        // into the current slot.
        while (index < this.GPNGGroupDataV.size()) {
            GPNGGroupData gPNGGroupData = (GPNGGroupData) this.GPNGGroupDataV.elementAt(index);
            if (gPNGGroupData.HashType == b) {
                gPNGGroupData.clean();
                this.GPNGGroupDataV.removeElementAt(index);
            } else {
                index++;
            }
        }
    }

    public void clearActivityNavigate() {
        this.navigateSceneId = null;
        this.navigateNpcId = null;
        this.navigateNpcName = null;
    }

    public void clearAllAlert() {
        if (this.alertManager != null) {
            this.alertManager.clearAllAlert();
        }
        this.UpString.removeAllElements();
        this.UpStringFlag = false;
        this.UpStringTickTime = 0;
    }

    public void clearAuctionGoodsListData() {
        this.auctionRoleGoods = null;
        this.nameOfAuctionSaler = null;
        this.bidPriceOfAuctionRoleGoods = null;
        this.salePriceOfAuctionRoleGoods = null;
        this.endTimeOfAuctionRoleGoods = null;
        this.auctionIdOfAuctionRoleGoods = null;
        this.nameOfAuctionBuyer = null;
        this.pageOfAuctionGoodsList = (byte) 0;
        this.sizeInCurrentPageOfAuction = (byte) 0;
        this.costOfAuction = -1;
        System.gc();
    }

    public void clearAuctionItemInformation() {
        this.str_AuctionSearchInf = null;
        this.goodsType = null;
        System.gc();
    }

    void clearCaiJi() {
        caiJiCDTime = 1;
        caiJiFinalCD = 1;
        this.user.setActType((byte) 0);
        this.user.actionType = 0;
        this.user.setAction((byte) 0, this.user.dir);
        // The server is told about the reset to action 0 as well, so it sees the gather as ended.
        send_SPRITE_ACTION(0, 0, this.user.dir);
    }

    void clearCommMessage() {
        this.commTitleMenuOn = false;
        this.commBulletinOn = false;
        this.commMenuOn = false;
        this.commGoodsDetail = false;
        this.commSkillDetail = false;
        this.commAlertOn = false;
        this.commListOn = false;
        this.commFormOn = false;
        this.numFlag = 0;
        this.commBulletinV.removeAllElements();
        this.commMenuV.removeAllElements();
        this.commAlertV.removeAllElements();
        this.commListV.removeAllElements();
        this.commFormV.removeAllElements();
        this.commTitleMenuV.removeAllElements();
    }

    public void clearFriendList() {
        this.friendsList.removeAllElements();
    }

    public void clearInstanceList() {
        this.instanceListId = null;
        this.instanceListName = null;
        this.instanceOrFight = null;
        this.instanceListAlert = null;
    }

    public void clearNpcList() {
        this.NpcListId = null;
        this.NpcListNameInMap = null;
        this.NpcListXYInMap = (short[][]) null;
        this.NpcListFlag = null;
        this.NpcListFunctionName = null;
    }

    public void clearPlayerList() {
        this.playerListName = null;
        this.playerListGrade = null;
        this.playerListJob = null;
        this.playerListRelation = null;
        this.playerListIntID = null;
    }

    public void clearPosetHouseData() {
        this.postHouseName = (String[][]) null;
        this.postHouseDate = (short[][]) null;
        this.postHouseMoney = null;
    }

    public void clearSkillLead() {
        this.quickLeadIndex = (byte) -1;
        this.user.removeLeadSE();
        for (byte b = (byte) 0; b < this.quickUse1.length; b++) {
            if (testQuickAction(this.quickUse1[b]) == (byte) 0) {
                RoleQuickUse roleQuickUse = (RoleQuickUse) this.quickUse1[b];
                if (roleQuickUse.QUICK_SKILL_ACTIVE == (byte) 1) {
                    roleQuickUse.QUICK_SKILL_LEADTIME = (short) 0;
                    roleQuickUse.QUICK_SKILL_ACTIVE = (byte) 0;
                }
            }
        }
    }

    /**
     * Closing drops the bulletin shown (not the top: one that came while it showed is the top) and
     * shows the top one; the bulletin panel turns off once the stack is empty.
     */
    public void closeCurCommButtetin() {
        this.commBulletinV.removeElement(this.commButtetin);
        this.commButtetin = popTopBulletinFromCommBulletinV();
        if (this.commButtetin == null) {
            this.commBulletinOn = false;
        }
    }

    public void delTopBulletinFromCommBulletinV() {
        // The last element is the top of the bulletin stack.
        int size = this.commBulletinV.size();
        if (size > 0) {
            this.commBulletinV.removeElementAt(size - 1);
        }
    }

    public void deletRoleQuestInList(int i) {
        String valueOf = String.valueOf(i);
        // The quest must exist in questList, or the cast result is null and normalType throws;
        // removing a normal quest adds one to the daily count.
        if (((RoleQuest) this.roleQuestList.questList.get(valueOf)).normalType) {
            this.roleQuestTypeDailyNum[0]++;
        }
        this.roleQuestList.delRoleQuest(valueOf);
        // The quest is removed from both the live list and the backup so they stay matched.
        this.roleQuestListBack.delRoleQuest(valueOf);
        rushMinLimitedTaskTime();
    }

    public void depotNpcGoodsListAddNum(int i) {
        if (this.depotNpcGoodsList != null) {
            // The new size must be at least the old length or arraycopy throws; extra slots stay
            // null, e.g. growing 20 to 30 adds 10 empty slots.
            RoleGoods[] goodsList = new RoleGoods[i];
            for (int i2 = 0; i2 < i; i2++) {
                goodsList[i2] = null;
            }
            System.arraycopy(this.depotNpcGoodsList, 0, goodsList, 0, this.depotNpcGoodsList.length);
            this.depotNpcGoodsList = goodsList;
        }
    }

    public void funcRefreshAtrrbuite() {
        funcRefreshAtrrbuiteFight();
        // The flash text holds title, gang name and PeiOu in that order, after the fight
        // attributes are refreshed.
        this.screen.AtrributeFlash = new String[]{this.user.title, this.user.gangName, this.user.PeiOu};
    }

    
    public void functionCutInfoEveryPage(String aimStr) {
        // The text is split into lines 340 pixels wide, then grouped into pages of
        // Defaults.linesOfScreen lines each. For example, 7 lines with 3 per screen give 3 pages,
        // and the last page holds one line.
        String[] Aim = UtilString.split(aimStr, 340);
        int m = Aim.length;
        int n = Defaults.linesOfScreen;
        int y = 0;
        int x = 0;
        renWuMessageOfNpc = null;
        // The page count is rounded up. Text that fits on one screen still gets one full page of n
        // rows.
        if (m <= n) {
            renWuMessageOfNpc = new String[1][n];
        } else if (m % n == 0) {
            renWuMessageOfNpc = new String[m / n][n];
        } else if (m % n != 0) {
            renWuMessageOfNpc = new String[m / n + 1][n];
        }
        // Every cell starts as an empty string, so the unused rows on the last page draw as blank
        // and never as null.
        for (y = 0; y < renWuMessageOfNpc.length; y++) {
            for (x = 0; x < renWuMessageOfNpc[y].length; x++) {
                renWuMessageOfNpc[y][x] = "";
            }
        }
        x = 0;
        y = 0;
        for (int i = 0; i < Aim.length; i++) {
            // Each time x reaches a multiple of n, the next page starts. Then x % n gives the row
            // within that page.
            if (x > 0 && x % n == 0) {
                y++;
            }
            renWuMessageOfNpc[y][x % n] = Aim[i];

            x++;
        }
    }
    
    public void functionGetQuickUseIcon(boolean flag) {
        byte startIndex = 0;
        Vector[] allIconIDs = new Vector[ClientConstants.GOOGS_PNG.length];

        for (byte i = 0; i < (byte) allIconIDs.length; i++) {
            allIconIDs[i] = new Vector();
        }

        for (byte i = 0; i < (byte) 21; i++) {
            // without the flag the first five slots are skipped
            if (flag) {
                startIndex = 0;
            } else {
                startIndex = 5;
            }
            if (i < startIndex) {
                continue;
            }
            // Type 2 always shows the item in outfit slot 4. Its icon is added only once, however
            // many slots hold that type.
            if (quickUse1[i].type == 2) {
                if (user.outFitOn[4] != null) {
                    if (allIconIDs[0].size() <= (byte) 0) {
                        allIconIDs[0].addElement(String.valueOf(user.outFitOn[4].getIconId()));
                    }
                }
            } else if (quickUse1[i].type == 0) {
                allIconIDs[5].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 1) {
                allIconIDs[1].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 3) {
                allIconIDs[4].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            } else if (quickUse1[i].type == 5) {
                // For type 5, a value of -1 in QUICK_OTHOR_ICONID means there is no separate icon.
                // The skill icon is then used, from the same group as type 3.
                if (quickUse1[i].QUICK_OTHOR_ICONID == -1) {
                    allIconIDs[4].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
                } else {
                    allIconIDs[5].addElement(String.valueOf(quickUse1[i].QUICK_OTHOR_ICONID));
                }
            } else if (quickUse1[i].type == 4) {
                allIconIDs[6].addElement(String.valueOf(quickUse1[i].QUICK_SKILL_ICONID));
            }
        }
        for (byte i = 0; i < (byte) allIconIDs.length; i++) {
            // Counts are held in a byte, so a group is assumed to hold fewer than 128 ids. With 21
            // slots this always holds.
            byte icNum = (byte) allIconIDs[i].size();
            if (icNum <= (byte) 0) {
                continue;
            }
            byte needDown = 0;
            for (byte j = 0; j < (byte) icNum; j++) {
                // A group is requested only when at least one of its ids is missing from
                // quickIconH. When a request is made, every id in that group is passed, not just
                // the missing ones.
                if (!quickIconH.containsKey((String) allIconIDs[i].elementAt(j))) {
                    needDown++;
                }
            }
            if (needDown <= (byte) 0) {
                continue;
            }
            short[] haveIds = new short[icNum];
            for (byte j = 0; j < (byte) icNum; j++) {
                haveIds[j] = Short.parseShort((String) allIconIDs[i].
                        elementAt(j));
            }
            getGoodsIcon(i, haveIds, false);
        }
    }

    public RoleGoods functionReadRoleGoods(boolean mtype) {
        byte type = readBuffer.getByte();
        RoleGoods res = RoleGoods.newInstance(type);
        if (res != null) {
            res.read(readBuffer);
        }
        return res;
    }

    public void generateOutFitDetail(int arrayLength) {
        goodsIntro = null;
        introStringColor = null;

        goodsIntroIcon = null;

        goodsIntroFirstShuZi = null;
        goodsIntroSecondShuZi = null;

        goodsIntro = new String[arrayLength][];
        introStringColor = new byte[arrayLength][];
        goodsIntroIcon = new short[arrayLength][];
        goodsIntroFirstShuZi = new int[arrayLength][][];
        goodsIntroSecondShuZi = new int[arrayLength][][];

        // The goodsIntro vectors are parallel: entry n of each describes the same line. All of
        // them need at least arrayLength groups, and the colour and icon entries must be numeric
        // strings.
        for (byte m = 0; m < arrayLength; m++) {
            int size1 = goodsIntroStringV[m].size();
            goodsIntro[m] = new String[size1];
            introStringColor[m] = new byte[size1];
            goodsIntroIcon[m] = new short[size1];
            goodsIntroFirstShuZi[m] = new int[size1][];
            goodsIntroSecondShuZi[m] = new int[size1][];
            for (int n = 0; n < (int) size1; n++) {
                goodsIntro[m][n] = (String) goodsIntroStringV[m].
                        elementAt(n);
                introStringColor[m][n] = Byte.parseByte(
                        (String) goodsIntroStringColorV[m].elementAt(n));
                goodsIntroIcon[m][n] = Short.parseShort(
                        (String) goodsIntroIconV[m].elementAt(n));

                goodsIntroFirstShuZi[m][n] = (int[]) goodsFirstShuZiV[m].
                        elementAt(n);
                goodsIntroSecondShuZi[m][n] = (int[])
                        goodsSecondShuZiV[m].elementAt(n);
            }
        }
        // This must run after goodsIntro is rebuilt, because the index is read from it.
        showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
    }

    public void getIcon(byte type, short[] iconId, byte who) {
        GPNGGroupData tmpPNGGData = null;
        if (iconId != null) {
            if (who == 0) {
                tmpPNGGData = (GPNGGroupData) GDataManager.
                        getObjectData(GDataManager.DATATYPE_PNGGROUP,
                                String.valueOf(ClientConstants.GOOGS_PNG[type]), false);
            }
            tmpPNGGData.setImageMap(Util.getTaxisId(iconId), who);
            
            // Earlier data for the same owner is cleared before the new group is stored.
            cleanGPNGGroupDataV(who);
            GPNGGroupDataV.addElement(tmpPNGGData);
        }
    }

    public short[] getAllOutFitIconId() {
        short[] have = null;
        short[] have1 = pack.getGoodsIcon((byte) 0);
        short[] have2 = getOutFitOnIconId();
        // Pack icons come first, then equipped ones. When only one source has icons, that array
        // itself is returned and not a copy.
        if (have1 != null || have2 != null) {
            if (have1 != null && have2 != null) {
                have = new short[have1.length + have2.length];
                System.arraycopy(have1, 0, have, 0, have1.length);
                System.arraycopy(have2, 0, have, have1.length, have2.length);

            } else if (have1 != null) {
                have = have1;
            } else if (have2 != null) {
                have = have2;
            }
        }
        return have;
    }

    public byte getQuickuseStart() {
        // Skill mode starts at slot 5 and the other mode at slot 13, so each group is 8 slots wide
        // after the first five.
        byte start_index = (byte) ((quickUse_Skill_Misc ? 0 : 1) * 8 + 5);
        return start_index;
    }

    public byte getChangeQuickUseNum() {
        byte count = 0;

        for (byte i = 0; i < (byte) quickUse1.length; i++) {
            // Slots where testQuickAction returns -2 are not counted. Every other slot is compared
            // with its snapshot by skill id and type, so quickUseShow1[i] must be set for those
            // slots.
            if (testQuickAction(quickUse1[i]) != -2) {
                if (quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID || quickUse1[i].type != quickUseShow1[i].type) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * A true mtype copies the live slots into quickUseShow1 as a snapshot. A false mtype writes
     * the snapshot back and then drops it, so each restore can happen only once.
     */
    public void getOrSetQuickUse(boolean mtype) {
        for (byte i = 0; i < (byte) quickUse1.length; i++) {
            if (testQuickAction(quickUse1[i]) != -1) {
                if (mtype) {
                    quickUseShow1[i] = new QuickAction();

                    quickUseShow1[i].type = quickUse1[i].type;
                    quickUseShow1[i].QUICK_SKILL_ID = quickUse1[i].QUICK_SKILL_ID;
                    quickUseShow1[i].QUICK_SKILL_ICONID = quickUse1[i].
                            QUICK_SKILL_ICONID;
                    quickUseShow1[i].canUse = quickUse1[i].canUse;
                } else {
                    if (quickUseShow1[i] != null) {

                        quickUse1[i].type = quickUseShow1[i].type;
                        quickUse1[i].QUICK_SKILL_ID = quickUseShow1[i].
                                QUICK_SKILL_ID;
                        quickUse1[i].QUICK_SKILL_ICONID =
                                quickUseShow1[i].QUICK_SKILL_ICONID;
                        quickUse1[i].canUse = quickUseShow1[i].canUse;

                        quickUseShow1[i] = null;
                    }

                }
            } else {
                // Slots that testQuickAction marks -1 get an empty placeholder, so later
                // comparisons never hit null.
                quickUseShow1[i] = new QuickAction();
            }
        }
    }

    public short[] getOutFitOnIconId() {
        return getPlayerOutfitIconId(user);
    }

    public short[] getViewPlayerOutfitIconId() {
        return getPlayerOutfitIconId(viewUser);
    }

    public short[] getPlayerOutfitIconId(GUser user1) {
        short[] have = null;
        // The first pass counts the equipped slots so the result array has exact size. The method
        // returns null, not an empty array, when nothing is equipped.
        byte size = 0;
        for (byte k = 0; k < 21; k++) {
            if (user1.outFitOn[k] != null) {
                size++;
            }
        }
        if (size > 0) {
            have = new short[size];

            for (byte k = 0, i = 0; k < 21; k++) {
                if (user1.outFitOn[k] != null) {
                    have[i++] = user1.outFitOn[k].getIconId();
                }
            }
        }
        return have;
    }

    public short getQuickUserIconId(byte type, int id) {
        short iconId = -1;
        if (type == 2) {
            if (user.outFitOn[4] != null) {
                iconId = user.outFitOn[4].getIconId();
            }
        } else if (type == 1) {
            iconId = pack.getDrugIconIdByDrugId(id);
        } else if (type == 0) {
            // For type 0 the skill must be present in getOnSkill. Any type other than 0, 1 or 2
            // keeps -1.
            iconId = user.getOnSkill(id).iconId;
        }
        return iconId;
    }

    public void getRoleGoodsIcon(RoleGoods[] goodsList) {
        if (goodsList == null) {
            return;
        }
        // goods grouped by their type
        Vector[] goodsByType = new Vector[5];
        int len = goodsList.length;
        for (int i = 0; i < 5; i++) {
            goodsByType[i] = new Vector();
        }
        for (int i = 0; i < len; i++) {
            if (goodsList[i] != null) {
                // getType must return a value from 0 to 4, because it is used as an index into the
                // five groups.
                goodsByType[goodsList[i].getType()].addElement(goodsList[i]);
            }
        }
        for (int i = 0; i < 5; i++) {
            byte icNum = (byte) goodsByType[i].size();
            if (icNum <= (byte) 0) {
                continue;
            }
            short[] haveIds = new short[icNum];
            for (byte j = 0; j < icNum; j++) {
                haveIds[j] = ((RoleGoods) goodsByType[i].elementAt(j)).getIconId();
            }
            getGoodsIcon((byte) i, haveIds, true);
        }
    }

    public byte getShowEquipmentIntroIndex() {
        byte maxLen;
        // The result is the index of the last row in the longest of up to three columns. Any other
        // column count gives -1, and so does a single empty column.
        if (goodsIntro.length == 1) {
            maxLen = (byte) goodsIntro[0].length;
        } else if (goodsIntro.length == 2) {
            maxLen = (byte) Math.max(goodsIntro[0].length, goodsIntro[1].length);
        } else if (goodsIntro.length == 3) {
            maxLen = (byte) Math.max(goodsIntro[0].length, goodsIntro[1].length);
            if (maxLen < goodsIntro[2].length) {
                maxLen = (byte) goodsIntro[2].length;
            }
        } else {
            maxLen = 0;
        }
        return (byte) (maxLen - 1);
    }

    public boolean haveCommBulletin() {
        return commBulletinV.size() > 0;
    }

    short[] getPos(GSprite sprite, short lineLength) {
        short[] pos = new short[2];
        // Direction 0 offsets towards smaller y, 2 towards larger y, 3 towards smaller x and 1
        // towards larger x. Any other direction leaves the position at 0,0.
        if (sprite.dir == 0) {
            pos[1] = (short) (sprite.mapY
                    - lineLength);
            pos[0] = sprite.mapX;
        } else if (sprite.dir == 2) {
            pos[1] = (short) (sprite.mapY + lineLength);
            pos[0] = sprite.mapX;
        } else if (sprite.dir == 3) {
            pos[0] = (short) (sprite.mapX
                    - lineLength);
            pos[1] = sprite.mapY;
        } else if (sprite.dir == 1) {
            pos[0] = (short) (sprite.mapX + lineLength);
            pos[1] = sprite.mapY;
        }
        return pos;
    }

    public void heroUseMedicament(short drugid) {
        user.setActType((byte) 0);
        user.setAction((byte) 0, user.dir);
        clearSkillLead();
        clearCaiJi();
    }

    public void heroSkillAttack(int index, GBaseSprite obj, byte contex) {
        if (obj == null) {
            return;
        }

        RoleQuickUse quick = (RoleQuickUse) quickUse1[index];
        // The hero turns towards the target only for skills without an area around the hero.
        if (quick.QUICK_SKILL_aroundRadius <= 0) {
            user.dir = Util.getFaceDirection(user, obj);
        }
        quick.skillEffect.reset();

        if (quick.QUICK_SKILL_eff_hitOrSafe == 1) {
            if (quick.QUICK_SKILL_aroundRadius > 0) {
                // Around-hero skills start their target list with a null entry before the nearby
                // sprites are added.
                quick.skillEffect.target.addElement(null);
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else if (quick.QUICK_SKILL_affectRadius > 0) {
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else {
                if (quick.QUICK_SKILL_affectLimit == 0) {
                    quick.skillEffect.target.addElement(user);
                } else if (quick.QUICK_SKILL_affectLimit == 1) {
                    // With limit 1, a target of type 2 makes the skill land on the hero instead.
                    if (obj.type == 2) {
                        quick.skillEffect.target.addElement(user);
                    } else {
                        quick.skillEffect.target.addElement(obj);
                    }
                } else if (quick.QUICK_SKILL_affectLimit == 4) {
                    // With limit 4, the skill lands on the chosen sprite only if its id is in
                    // teamList. Otherwise it lands on the hero.
                    if (teamList.contains(obj.id)) {
                        quick.skillEffect.target.addElement(obj);
                    } else {
                        quick.skillEffect.target.addElement(user);
                    }
                }
            }
        } else {
            if (quick.QUICK_SKILL_aroundRadius > 0) {
                quick.skillEffect.target.addElement(null);
                setEffectSprites(quick.QUICK_SKILL_affectLimit,
                        quick.QUICK_SKILL_affectRadius,
                        quick.QUICK_SKILL_aroundRadius, user,
                        quick.skillEffect,
                        quick.QUICK_SKILL_eff_hitOrSafe);
            } else {
                if (quick.QUICK_SKILL_affectLimit == 0) {
                    quick.skillEffect.target.addElement(user);
                } else {
                    // An area centred on the chosen sprite lists that sprite first, then the
                    // sprites gathered around it.
                    if (quick.QUICK_SKILL_affectRadius > 0) {
                        quick.skillEffect.target.addElement(obj);
                        setEffectSprites(quick.QUICK_SKILL_affectLimit,
                                quick.QUICK_SKILL_affectRadius,
                                quick.QUICK_SKILL_aroundRadius, obj,
                                quick.skillEffect,
                                quick.QUICK_SKILL_eff_hitOrSafe);
                    } else {
                        quick.skillEffect.target.addElement(obj);
                    }
                }
            }
        }
        user.setAttackActionList(quick.skillEffect);
    }

    public void heroAttack(int index) {
        // no new attack while in action 13 of action type 1, or in action type 5
        if ((user.actionType == 1 && user.actionId == 13)
                || (user.actionType == 5)) {
            return;
        }

        // The current action, the skill lead and gathering are cleared before the target is read
        // and the attack list is replaced.
        user.setAction((byte) 0, user.dir);
        clearSkillLead();
        clearCaiJi();
        GSprite target = (GSprite) this.scene.getSpriteFromHash(scene.choicedSpriteId,
                scene.choicedSpriteType);
        user.dir = Util.getFaceDirection(user, target);

        normalAttackAction.reset();
        normalAttackAction.target.addElement(target);
        user.setAttackActionList(normalAttackAction);

    }
    
    public void initHole(){
        // The hole array must already exist with at least three entries.
        for(int i=0; i<3; i++){
            hole[i] = new Hole();
        }
    }

    public void heroSkillLead(byte leadIndex) {
        // The slot index and the chosen sprite are stored so that the lead can be finished later
        // against the same target, even if the selection changes.
        this.quickLeadIndex = leadIndex;

        GSprite target = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId,
                this.scene.choicedSpriteType);
        user.dir = Util.getFaceDirection(user, target);
        RoleSkillEffectData tmpQuickAttackAction = ((RoleQuickUse) quickUse1[
                leadIndex]).skillEffect;
        EffectData skillEff = tmpQuickAttackAction.getEffectData((byte) 0);

        user.setActType((byte) 4);
        // Without effect data, the lead message is still sent but the hero's action is not
        // changed.
        if (skillEff != null) {
            user.setAction(skillEff.skillActionId, user.dir);
        }
        this.sendAttackLeadMessage((short) quickUse1[leadIndex].QUICK_SKILL_ID);
        skillLeadChoicedSpriteId = scene.choicedSpriteId;
        skillLeadChoicedSpriteType = scene.choicedSpriteType;
        // An object data id of -1 means the lead has no visual effect.
        if (skillEff != null && skillEff.skillActionObjectDataId != -1) {
            GSEObject skillLead = user.addSpecialEffect(skillEff.skillActionObjectDataId, skillEff.skillActionSpecialEffectDataId, user.getNowActionTransferFlag((byte) 0), 2, 0);
            user.setLeadSE(skillLead);
        }

    }

    public void initFriendsList() {
        byte i;
        for (i = 0; i < 18; i++) {
            Friend aim = new Friend();
            aim.name = "\u963f\u5fb7" + i;
            // The first eight friends cycle through relations 1 to 4. The rest have relation 0.
            // Friends 5 and 15 to 17 are online.
            if (i < 8) {
                aim.relation = (byte) ((i % 4) + 1);
            } else {
                aim.relation = 0;
            }
            if (i == 5) {
                aim.online = 1;
            } else if (i > 14) {
                aim.online = 1;
            } else {
                aim.online = 0;
            }
            friendsList.addElement(aim);
        }

    }

    /**
     * Every slot starts empty until goods are filled in.
     */
    public void initDepotNpcGoods(int num) {
        depotNpcGoodsList = new RoleGoods[num];
        for (int i = 0; i < num; i++) {
            depotNpcGoodsList[i] = null;
        }
    }

    public void initGeniusTreeIcon(GGeniusTreeData gGeniusTreeData) {
        getGoodsIcon((byte) 5, gGeniusTreeData.getTreeIconId(), true);
    }

    public GameUI initGangBattleResultDailog() {
        GameUI resultDetail = new GameUI();
        resultDetail.init("/data/ui/commList3.bin");
        // The rows come from battleInfoName. selfResult and enemyResult must be at least as long
        // as it. Without names, only an empty layout is returned.
        if (battleInfoName != null && battleInfoName.length > 0) {
            UI_List list3 = (UI_List) resultDetail.getUI((byte) 0);
            String infoList3[][] = new String[battleInfoName.length][list3.getColumn()];
            list3.setTitle(new String[]{"  ", "\u6211\u65b9", "\u654c\u65b9"});
            for (byte i = 0; i < infoList3.length; i++) {
                infoList3[i][0] = battleInfoName[i];
                infoList3[i][1] = selfResult[i] + "";
                infoList3[i][2] = enemyResult[i] + "";
            }
            list3.init((Image[][]) null, infoList3, (int[][]) null, null);
            resultDetail.setFocus(list3.id);
            resultDetail.commandType = 2;
        }
        resultDetail.autoLayout();
        return resultDetail;
    }

    public GameUI initGangBattleResultDeitail() {
        GameUI resultDetail = new GameUI();
        resultDetail.init("/data/ui/commList3.bin");
        // Rows are counted from the role ids. The name, gang and kill arrays must be at least that
        // long.
        if (roleId_gangStationBattleResultDetail != null && roleId_gangStationBattleResultDetail.length > 0) {
            UI_List list3 = (UI_List) resultDetail.getUI((byte) 0);
            String infoList3[][] = new String[roleId_gangStationBattleResultDetail.length][list3.getColumn()];
            list3.setTitle(new String[]{"\u540d\u79f0", "\u5e2e\u6d3e", "\u51fb\u6740"});
            for (byte i = 0; i < infoList3.length; i++) {
                infoList3[i][0] = roleName_gangStationBattleResultDetail[i];
                infoList3[i][1] = gangName_gangStationBattleResultDetail[i];
                infoList3[i][2] = killNum_gangStationBattleResultDetail[i] + "";
            }
            list3.init((Image[][]) null, infoList3, (int[][]) null, null);
            resultDetail.setFocus(list3.id);
            resultDetail.commandType = 2;
        }
        resultDetail.autoLayout();
        return resultDetail;
    }
    
    public final String getUpdatingDataIndexInfoString() {
        return "\u672a\u77e5\u8d44\u6e90";
    }


	/***** 活动参数 **********/

	long StopTime = 0; // 结束时间时间戳

	short AnswerTime = 0; // 活动题目限时

	public void initNewRole() {
		iconHash.clear();
		curruntChat.removeAllElements();
		teamList.clear();
		roleQuestTypeDailyNum = new byte[2];
		roleQuestListMaxNum = 0;
		roleQuestList = null;
		roleQuestList = new RoleQuestList();
		returnTypeForNet = true;
		loading = 0;
		loadTypeMessageCommand = 0;
		Defaults.lastRecvedTime = Util.getTime();
		sendACK = false;
		EMAIL_NEW_has = false;
		initChatVector();
		initGrupCD();
		initQuickUse();
		clearLead();
		clearAllCD();
		miscQuickUseTick = 20;
		pack = new Pack();
		screen.userpack = pack;
		autoAttack = false;
		PicAlert = new boolean[2];
		roleBufOn.removeAllElements();
	}

	public GameUI initPetSkillList() {
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);
		list.setTitle(new String[] { "技能名称", "等级" });
		if (petSkill_Id != null && petSkill_Id.length > 0) {
			getGoodsIcon((byte) 5, petSkill_iconId, true);
			int[] color2 = { 0xda9f43 };
			for (int i = 0; i < petSkill_Id.length; i++) {
				ListItem item[] = new ListItem[list.getColumn()];
				Image icon = Defaults.defaultAttack;
				if (petSkill_iconId[i] != -1) {
					icon = (Image) iconHash.get(String
							.valueOf(petSkill_iconId[i]));
				}
				for (int j = 0; j < list.getColumn(); j++) {
					item[j] = new ListItem(list);
					if (j == 0) {
						item[j].Init(icon, color2,
								new String[] { petSkill_name[i] }, null, -1, -1,
								null, false);
					} else {
						item[j].Init(null, color2,
								new String[] { petSkill_level[i] }, null, -1,
								-1, null, true);
					}
				}
				list.addChoice(item);
			}
		}
		ui.setFocus(list.id);
		ui.commandType = 2;
		ui.autoLayout();
		return ui;
	}

	public void initPlayerList(byte listLength) {
		if (listLength > 0) {
			playerListName = new String[listLength];
			playerListGrade = new short[listLength];
			playerListJob = new byte[listLength];
			playerListRelation = new byte[listLength];
			playerListIntID = new int[listLength];
		}
	}

	public void initTempGoodsDetail(int goodsNum) {
		goodsIntroIconV = new Vector[goodsNum];
		goodsIntroStringV = new Vector[goodsNum];
		goodsIntroStringColorV = new Vector[goodsNum];
		goodsFirstShuZiV = new Vector[goodsNum];
		goodsSecondShuZiV = new Vector[goodsNum];
		introColor = new int[goodsNum][2];
		for (byte i = 0; i < goodsNum; i++) {
			goodsIntroIconV[i] = new Vector();
			goodsIntroStringV[i] = new Vector();
			goodsIntroStringColorV[i] = new Vector();
			goodsFirstShuZiV[i] = new Vector();
			goodsSecondShuZiV[i] = new Vector();
		}
	}

	public boolean isHero(GBaseSprite sprite) {
		return sprite.type == 3 && sprite.intId == user.intId;
	}

	/*************** 键盘的keyEvent ********************************/
	public void keyEvent(int keyCode, boolean pressed) {
		if (pressed) {
			if (user.isSuspend()) {
				return;
			}
			if (keyCode >= '1' && keyCode <= '8') {
				// Keys '1'..'8' map to slots 0..7 counted from getQuickuseStart(), so the start
				// plus 7 must stay below quickUse1.length (21).
				byte quickUseIndex = (byte) (keyCode - '1' + getQuickuseStart());

				// A negative result means the slot holds nothing usable. 0 is a role quick-use, 1
				// a misc item and 2 a mapped action; each branch below depends on that code.
				byte testResult = testQuickAction(quickUse1[quickUseIndex]);
				if (testResult <= -1) {
					return;
				}
				// A count of zero stops the key before any skill, drug or item message is sent.
				if (quickUse1[quickUseIndex].canUse == 0) {
					alertManager.addMsg("物品已经没有了");
					return;
				}
				// While auto-attack is on, the pressed slot is kept. A successful use in slots 5
				// and up resets it to -1.
				if (autoAttack) {
					SkillKeyLastPressed = quickUseIndex;
				}
				if (testResult == 0) { // 技能
					RoleQuickUse roleQuickUse = (RoleQuickUse) quickUse1[quickUseIndex];
					if (roleQuickUse.type == 0) {
						// With restrictions 1 and 2 both active, only skills whose
						// QUICK_SKILL_eff_hitOrSafe is nonzero may go through. With restriction 1
						// alone, every type-0 skill is blocked.
						if (user.isXianZhi(1) && user.isXianZhi(2)) {
							if (roleQuickUse.QUICK_SKILL_eff_hitOrSafe == 0) {
								return;
							}
						} else {
							if (user.isXianZhi(1)) {
								return;
							}
						}

						// This flag is set before useQuickSkill, so that call can already see an
						// attack the player started.
						comeOnAttack = true;
						if (useQuickSkill(quickUseIndex, false)) {
							// Only slots 5 and up switch on auto-attack after a non-buff skill.
							// Lower slots leave it unchanged.
							if (quickUseIndex >= 5) {
								if (!roleQuickUse.QUICK_SKILL_IsBuff) {
									autoAttack = true;
								}
								SkillKeyLastPressed = -1;
							}
						}
					} else if (roleQuickUse.type == 5) {
						if (user.isXianZhi(3))
							return;

						if (useQuickSkill(quickUseIndex, false)) {
							if (quickUseIndex >= 5) {
								SkillKeyLastPressed = -1;
							}
						}
					} else if (roleQuickUse.type == 1) {
						if (user.isXianZhi(3))
							return;

						if (this.useQuickDrug(quickUseIndex))
							SkillKeyLastPressed = -1;
					} else if (roleQuickUse.type == 2) {
						if (user.isXianZhi(2)) {
							return;
						} else {
							comeOnAttack = true;
							if (useQuickNomarlAttack(false)) {
								autoAttack = true;
								SkillKeyLastPressed = -1;
							}
						}
					}
				} else if (testResult == 1) { // misc
					if (user.isXianZhi(3)) {
						return;
					} else {
						// The counter works as a cooldown. Sending a misc use sets it to 0, and
						// another use is allowed only once it is back at exactly 20, the value
						// initNewRole sets.
						if (miscQuickUseTick == 20) {
							if (pack.testMiscCanUseById(
									quickUse1[quickUseIndex].QUICK_SKILL_ID,
									user.grade)) {
								sendUseMiscMessage(scene.choicedSpriteType,
										scene.choicedSpriteId, (byte) -1,
										(byte) 0,
										quickUse1[quickUseIndex].QUICK_SKILL_ID);
								// After the use message goes out, the loading state returns to
								// NOLOADING, so the send shows no loading screen.
								setLoadingState(NOLOADING);
								miscQuickUseTick = 0;
							} else {
								alertManager.addMsg("等级不够");
								return;
							}
						} else {
							return;
						}
					}
				} else if (testResult == 2) {
					// 100000 means the slot has no mapped key. Any other value replaces keyCode,
					// so the direction handling at the end of this method treats it like a real
					// key.
					int action = actionUse(quickUseIndex);
					if (action != 100000) {
						keyCode = action;
					}
				}
			} else if (keyCode == -5) {

				// While the role is performing an action under control type 0, the confirm key
				// does nothing here and only reaches the role through the check at the end of the
				// method.
				if (user.actionType != 0 && user.controlType == 0) {
					// 此时只交给角色处理按键
				} else if (scene.choicedSpriteType == 3
						&& scene.choicedSpriteId == user.intId) {
					scene.getCanHitSprites(false);
				} else if (scene.choicedSpriteType == 2) {
					GNPC npc = (GNPC) scene.npcs.get(String
							.valueOf(scene.choicedSpriteId));
					if (npc != null && npc.actionType != 2) {
						if (npc.canHit == 1) {
							if (!user.isXianZhi(2)) {
								autoAttack = true;
							}
						} else if (npc.Flag != null
								&& Util.testInterRound(npc.mapX, npc.mapY,
										user.mapX, user.mapY, 80)) {
							boolean canDialog = Util.testNpcFlag(npc.Flag,
									(byte) 4);
							if (npc.Flag.length != 1 || !canDialog) {
								sendGetNpcMissionListMessage(scene.choicedSpriteId);
							}
						}
					}
				} else if (scene.choicedSpriteType == 3) {

					if (scene.choicedSpriteId != user.intId) {
						GUser pUser = (GUser) scene.users.get(String
								.valueOf(scene.choicedSpriteId));

						if (pUser != null) {
							if (pUser.canHit == 0) { // 固定点击角色
								playerMenuTitle[0] = pUser.name;
								playerMenuTitle[1] = pUser.title;
								selectPlayer = pUser;
								screen.sprite_id = pUser.intId;
								setState((short) 16);
							} else if (pUser.canHit == 1) { // 敌对
								if (pUser.state != 2
										&& !user.isXianZhi(2)) {
									autoAttack = true;
								}
							}
						}
					}
				} else if (scene.choicedSpriteType == 9) {
					// The collection is used without a null check, so the focused id must exist in
					// scene.collection.
					GCollection collection = (GCollection) scene.collection
							.get(String.valueOf(scene.choicedSpriteId));
					if (user.spriteState == 0) {
						if (collection.canCaiJi == 1) {

							boolean dist = Util
									.testInterRound(collection.mapX,
											collection.mapY, user.mapX,
											user.mapY, normalAttackHitDistance);

							if (dist) {
								StartCaiJi(collection);
							} else {
								alertManager.addMsg("距离太远了，靠近些");
							}
						}
					}
				} else if (scene.choicedSpriteType == 8) {
					GBaseSprite s = scene.getSpriteFromHash(
							scene.choicedSpriteId, (byte) 8);

					if (s != null
							&& s.state != 2
							&& s.canHit != 0
							&& s.canHit == 1
							&& !user.isXianZhi(2)) {// 怪的状态为活着，敌对
						autoAttack = true;
					}
				}
			} else if (keyCode == '0') {
				// The sprite list is rebuilt only when the focus type actually changes. Focus then
				// moves to the next sprite of type 0.
				if (changeFoucsType != 0) {
					scene.initSpritesList((byte) 0);
				}
				scene.changeFoceWithSprites((byte) 0);
				changeFoucsType = 0;
				return;
			}
		} else {
			if (keyCode >= '1' && keyCode <= '8') {
				byte quickUseIndex = (byte) (keyCode - '1'
						+ this.getQuickuseStart());
				byte testResult = testQuickAction(quickUse1[quickUseIndex]);
				if (testResult == -1) {
					return;
				} else if (testResult == 2) {
					// On key release, only action ids 3..6 are passed on, so that their key-up
					// reaches the role.
					if (quickUse1[quickUseIndex].QUICK_SKILL_ID >= 3
							&& quickUse1[quickUseIndex].QUICK_SKILL_ID <= 6) {
						int action = actionUse(quickUseIndex);
						if (action != 100000) {
							keyCode = action;
						}
					}
				}
			}
		}
		// Keys -1..-4 cancel auto-attack, the skill lead and any gathering still in progress. The
		// confirm key -5 keeps them. Every key in -5..-1 is then passed to the role.
		if (keyCode <= -1 && keyCode >= -5) {
			if (keyCode != -5) {
				autoAttack = false;
				clearSkillLead();
				// Gathering counts as running while caiJiCDTime is below caiJiFinalCD. Both start
				// at 1, so nothing is cleared until a gather has begun.
				if (caiJiCDTime < caiJiFinalCD) {
					clearCaiJi();
				}
			}
			user.processKeyEvent(keyCode, pressed);
		}
	}

	/***************** 打开某场景 *************/
	public void loadScene(short sceneID) {
		scene.setId(sceneID);
		GDataManager.initObjectData(scene, false);
		user.scene = scene;
		user.setActType((byte) 0);
		user.setAction((byte) 0, user.dir);
		scene.win_g_upd = true;
		scene.choicedSpriteType = 3;
		scene.choicedSpriteId = user.intId;
		scene.listHead = null;
		Defaults.musicId = scene.musicId;
		// The old player is destroyed before playMid loads the new scene's music.
		Defaults.soundPlayer.destroy();
		playMid();
		user.clearGuaJi();
		// Walking is reset only when the control type is not 1.
		if (user.controlType != 1) {
			user.resetWalk();
		}
	}

	/**
	 * 依次在NPC、玩家、采集物中查找被点击的精灵，都未点中时移动角色
	 */
	public int onPointerSelectNPC() {
		// -1000 means no confirm key is produced. -5 is returned when a click on a sprite counts
		// as pressing the confirm key.
		int result = -1000;
		byte ret = -1;
		Enumeration e;
		boolean isSelected = false;
		e = scene.npcs.elements();
		while (e.hasMoreElements()) {
			ret = isSpriteClicked((GBaseSprite) e.nextElement());
			if (ret > -1) {
				if (ret == 1) {
					result = -5;
				}
				isSelected = true;
				break;
			}
		}
		if (!isSelected) {
			e = scene.users.elements();
			while (e.hasMoreElements()) {
				ret = isSpriteClicked((GBaseSprite) e.nextElement());
				if (ret > -1) {
					if (ret == 1) {
						result = -5;
					}
					isSelected = true;
					break;
				}
			}
		}
		if (!isSelected) {
			e = scene.collection.elements();
			while (e.hasMoreElements()) {
				ret = isSpriteClicked((GBaseSprite) e.nextElement());
				if (ret > -1) {
					if (ret == 1) {
						result = -5;
					}
					break;
				}
			}
		}
		// This test uses ret from the last sprite checked. A movement click happens only when that
		// sprite returned -1, which includes the case where every list was empty.
		if (ret == -1) {
			if (user.isAutoHangUp()) {
				alertManager.addMsg("您正在挂机中，不能移动");
			} else {
				onPointerMovePlayer();
			}
		}
		return result;
	}

	public void playMid() {
		if (Defaults.musicId >= 0) {
			Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
		}
	}

	public void processACTIVITY_CONFIRM_Message() {
		setLoadingState(LOADINGBACK);
		activityId = readBuffer.getInt();
		QuestionName = readBuffer.getString();
		int jv = readBuffer.getInt();
		int fjv = readBuffer.getInt();
		// The confirm popup shows energy as current/max, for example 30/100, and is tied to
		// command 428.
		alertManager.addNomalAlert("你是否参加活动【" + QuestionName + "】?精力值："
				+ jv + "/" + fjv, 428);
		autoAnswerNum = 0;
		doubleScore = 0;
	}

	public void processACTIVITY_JOIN_MESSAGE() {
		setLoadingState(NOLOADING);
		byte first = readBuffer.getByte();
		// A first-join flag of 1 shows the loading screen again after it was cleared.
		if (first == 1) {
			setLoadingState(LOADINGBACK);
		}
		jingLi = String.valueOf(readBuffer.getShort());
		alertManager.addMsg(readBuffer.getString());
	}

	public void processActivityMissionMessage() {
		setLoadingState(LOADINGBACK);
		// Java evaluates the operands left to right, so the first int read is the cost and the
		// second is the total.
		String s = "消耗精力值：" + readBuffer.getInt() + "/" + readBuffer.getInt();
		alertManager.addNomalAlert(s, 430);
	}

	/**
	 * 答活动题目
	 */
	public void processActivity_Answer_Message() {
		setLoadingState(NOLOADING);
		right = readBuffer.getByte();
		again = readBuffer.getByte();
		if (right == 1) {
			if (again == 0) {
				if (activityType == 3) {
					alertManager.addMsg("投注成功！");
				}
				screen.setState((short) 43, true);
			} else if (again == 1) {
				// A correct answer that allows another try moves on to the next question index.
				index++;
			} else if (again == 2) {
			}
		} else {
			if (again == 0) {
				alertManager.addMsg(readBuffer.getString());
				screen.setState((short) 43, true);
			}
		}
	}

	/**
	 * 获取活动列表
	 */
	public void processActivity_List_Message() {
		setLoadingState(LOADINGBACK);
		activityType = readBuffer.getByte();
		jingLi = String.valueOf(readBuffer.getShort());
		today = readBuffer.getByte();
		byte ShowDayNum = readBuffer.getByte();
		// The arrays are only reallocated when they are missing or too short, so longer arrays
		// from an earlier list are reused.
		if (ShowDayNum > 0
				&& (activityIdList == null || activityIdList.length < ShowDayNum)) {
			activityIdList = new int[ShowDayNum][];
			activityDes = new String[ShowDayNum][];
			activityState = new byte[ShowDayNum][];
			ActivityDetail = new String[ShowDayNum][][];
			activityOpen = new byte[ShowDayNum][];
		}
		if (ShowDayNum > 0) {
			if (activityType == 1 || activityType == 0) {
				for (byte ChangeId = 0; ChangeId < ShowDayNum; ChangeId++) {
					byte Time = readBuffer.getByte();
					byte Activity_num = readBuffer.getByte();
					// A day index outside the arrays stops parsing. The rest of the message stays
					// unread.
					if (Time < 0 || Time >= activityIdList.length) {
						return;
					}
					if (Activity_num > 0) {
						ActivityDetail[ChangeId] = new String[Activity_num][3];
						activityIdList[Time] = new int[Activity_num];
						activityDes[Time] = new String[Activity_num];
						activityState[Time] = new byte[Activity_num];
						activityOpen[Time] = new byte[Activity_num];
						readActivityOneDay(ChangeId, ActivityDetail[Time],
								Activity_num, activityState[ChangeId]);
					}
				}
			}
		}

	}

	/**
	 * 题目
	 */
	public void processActivity_Question_Message() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() > 0) {
			questionId = readBuffer.getInt();
			QuestionName = readBuffer.getString();
			byte LevelId = readBuffer.getByte();
			byte Grid = readBuffer.getByte();
			AnswerTime = readBuffer.getShort();
			if (AnswerTime > 0) {
				screen.OverTime = 1;
				// A limit of 30 seconds gives a stop time of now plus 30000 ms.
				StopTime = Util.getTime() + AnswerTime * 1000;
			}
			short hasMoney = readBuffer.getShort();
			byte OptionNumn = readBuffer.getByte();
			if (OptionNumn > 0) {
				String[] n = new String[OptionNumn];
				String[] qid = new String[OptionNumn];
				// Each option is sent as its id first, then its text.
				for (byte i = 0; i < OptionNumn; i++) {
					qid[i] = readBuffer.getString();
					n[i] = readBuffer.getString();
				}
				screen.InitActivity(Grid, LevelId, n, qid, hasMoney);
			}
			right = 1;
			screen.setDialog((short) 125);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}

	}

	/**
	 * 领取奖励
	 */
	public void processActivity_Takeout_Message() {
		String msg = null;
		setLoadingState(NOLOADING);
		right = readBuffer.getByte();
		if (right == 1) {
			msg = "领取成功！";
		} else if (right == 0) {
			msg = "活动过期！";
		} else if (right == -1) {
			msg = "活动已领取过了！";
		} else if (right == -2) {
			msg = "你输入的帐号密码错误！";
		} else if (right == -3) {
			msg = "背包已满！";

		} else {
			msg = "服务器出错，请重新尝试！";
		}
		alertManager.addMsg(msg);
	}

	public void processActivity_Type_Message() {
		setLoadingState(NOLOADING);
		byte num = readBuffer.getByte();
		if (num > 0) {
			payGoodsMenu = new GoodsPayMenu();
			payGoodsMenu.setGameScreen(screen);
			payGoodsMenu.type = 2;
			payGoodsMenu.MenuLv1 = new String[num];
			payGoodsMenu.MenuLv2 = new String[num][];
			payGoodsMenu.MenuLv1Next = new byte[num];
			payGoodsMenu.MenuLv1Id = new byte[num];
			payGoodsMenu.MenuLv2Id = new int[num][];
			payGoodsMenu.menuLv2Des = new String[num][];
			for (byte i = 0; i < num; i++) {
				payGoodsMenu.MenuLv1Id[i] = readBuffer.getByte();
				payGoodsMenu.MenuLv1[i] = readBuffer.getString();
				payGoodsMenu.MenuLv1Next[i] = readBuffer.getByte();
				// A next value of -1 means the entry has no submenu, and its level-2 arrays stay
				// null.
				if (payGoodsMenu.MenuLv1Next[i] != -1) {
					byte num2 = readBuffer.getByte();
					payGoodsMenu.MenuLv2Id[i] = new int[num2];
					payGoodsMenu.MenuLv2[i] = new String[num2];
					payGoodsMenu.menuLv2Des[i] = new String[num2];
					for (byte j = 0; j < num2; j++) {
						payGoodsMenu.MenuLv2Id[i][j] = readBuffer.getInt();
						payGoodsMenu.MenuLv2[i][j] = readBuffer.getString();
						payGoodsMenu.menuLv2Des[i][j] = readBuffer.getString();
					}
				}
			}
			payGoodsMenu.init();
			setLoadingState(LOADINGBACK);
		} else {
			alertManager.addMsg("当前没有活动");
		}
	}

	public CommBulletin popTopBulletinFromCommBulletinV() {
		CommBulletin commBulletin = null;
		// The newest bulletin is the last element. Reading it here does not remove it from the
		// vector.
		int sum = commBulletinV.size();
		if (sum > 0) {
			commBulletin = (CommBulletin) commBulletinV.elementAt(sum - 1);
		}
		// While newJionGame is set, bulletins are returned but not marked as on.
		if (commBulletin != null && !newJionGame) {
			commBulletinOn = true;
		}
		return commBulletin;
	}



	public void processApplyRideMessage() {
		setLoadingState(NOLOADING);
		byte type = readBuffer.getByte();
		int userId = readBuffer.getInt();
		String name = readBuffer.getString();
		// A type of 0 means the other player applies to ride. Any other value means an invitation.
		// The type is kept in flag for handling the answer.
		String info = name + (type == 0 ? "申请" : "邀请") + "和你共同骑乘，是否同意？";
		AlertAction alertAction = alertManager.getActionAlert(info, 634);
		alertAction.id = userId;
		flag = type;
		alertManager.addNomalAlert(alertAction);
	}

	public void processChatMessageSave(byte channel, ChatMessage chat) {
		// 没有超过最大条目时
		if (chatVector[channel].size() < ClientConstants.CHAT_VECTORSIZE[channel]) {
			chatVector[channel].addElement(chat);
		}
		// 超过最大条目时弹出第一条，同时添加新消息
		else {
			// 如果聊天界面正在监听某一频道
			if (chatTypeOnChatView == channel && gameScreenState == 21) {
				chatVector[channel].addElement(chat);
				// 让最新消息在视野里 并不随着监听视野移动而移动
				while (chatVector[channel].size() > ClientConstants.CHAT_VECTORSIZE[channel]) {
					if (chatIndex != 0) {
						chatVector[channel].removeElementAt(0);
						chatIndex--;
						GameScreen.focusOfDialog = chatIndex;
					} else {
						break;
					}
				}
			}
			// 没有监听到消息频道时，则将第一条删除
			else {
				chatVector[channel].addElement(chat);
				while (chatVector[channel].size() > ClientConstants.CHAT_VECTORSIZE[channel]) {
					chatVector[channel].removeElementAt(0);
				}
			}
		}
	}

	/*
	 *处理收到的信息
	 */
	public void processChatMessageTo(byte channel, ChatMessage chat) {
		// Channel 0 messages with scrollType 3 are dropped before they are stored, so they never
		// reach chatVector.
		if (channel == 0 && chat.scrollType == 3) {
			return;
		}
		// 相继进入其它频道信息队列
		processChatMessageSave(channel, chat);
		switch (channel) {
		case 0:
			break;
		// 如果是跨服的消息
		case 7:
			switch (chat.scrollType) {
			// 滚动,横幅
			case 0:
			case 3:
				putCrossChatInto(chat);
				break;
			// 系统
			case 1:
				alertManager.addSysForcedNotice(chat.finalMessage, chat.specialType);
				break;
			case 2:
				alertManager.addSysRadio(chat.finalMessage, chat.specialType);
				break;
			default:
				alertManager.addSysRadio(chat.finalMessage, chat.specialType);
				break;
			}
			break;
		default:
			putCrossChatInto(chat);
			break;
		}
	}

	public void processGANG_PLANT() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();
		String information = readBuffer.getString();

		alertManager.addNomalAlert(information, 221);
	}

	public void processGetPayGoodsListMessage() {
		setLoadingState(LOADINGBACK);
		SPECIAL_SHOP = 0;
		SPECIAL_SHOP = readBuffer.getByte();
		if (SPECIAL_SHOP == 1) {
			// The remaining time comes in seconds and is turned into an end time by adding it, in
			// milliseconds, to Util.getTime().
			PayGoodsTime = readBuffer.getInt() * 1000 + Util.getTime();
		}
		PayGoodsMenuId = readBuffer.getInt();
		bagType = readBuffer.getByte();
		// A bag type of -1 is shown as bag type 4.
		if (bagType == -1) {
			bagType = 4;
		}
		GameScreen.shopPageMax = readBuffer.getByte();
		// Goods are read only while the current shop page is below the page count. Otherwise the
		// old goodsPay array is kept.
		if (GameScreen.shopPage < GameScreen.shopPageMax) {
			byte goodsCount = readBuffer.getByte();
			// An empty list clears the loading state and returns without replacing goodsPay.
			if (goodsCount <= 0) {
				setLoadingState(NOLOADING);
				alertManager.addMsg("暂时没有物品卖");
				return;
			} else {
				goodsPay = new GoodsPay[goodsCount];
				for (byte k = 0; k < goodsCount; k++) {
					goodsPay[k] = GoodsPay.getInstance(readBuffer);
				}
			}
		}
	}

	public void processGetUpGradeList() {
		byte sign = readBuffer.getByte();
		// The old list is cleared even when the server reports no rewards.
		UpGradeList.removeAllElements();
		int size = 0;

		if (sign == 1) {
			setLoadingState(LOADINGBACK);
			// The count is read unsigned, so it is 0..255. A byte of -1 means 255 entries.
			size = 0xff & readBuffer.getByte();
			String[] strings;
			for (int i = 0; i < size; i++) {
				strings = new String[2];
				strings[0] = String.valueOf(readBuffer.getShort()); // 等级
				strings[1] = readBuffer.getString(); // 奖励
				UpGradeList.addElement(strings);
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg("没有可以领取的奖励");
			return;
		}

	}

	public void processNPC_SKILL_STUDY_LIST() {
		setLoadingState(LOADINGBACK);
		byte occId = readBuffer.getByte();

		// An occupation id outside the table leaves occupationAttr at its previous value.
		if (occId >= 0 && occId < Constants.ELEMENT_PROPERTY_TYPE.length) {
			occupationAttr = Constants.ELEMENT_PROPERTY_TYPE[occId];
		}
		byte skillNum = readBuffer.getByte();
		if (skillNum > 0) {
			readNpcSkillList(skillNum);
			for (byte i = 0; i < skillNum; i++) {
				String key = String.valueOf(npcSkillIconId[i]);
				// Icons are requested only once. Any icon already present in iconHash is not
				// fetched again.
				if (!iconHash.containsKey(key)) {
					getOneGoodIcon((byte) 5, npcSkillIconId[i]);
				}
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg("你不是本门弟子，不能学习本门技能");
		}
	}

	public void processNPC_SKILL_STUDY_Message() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		String info = readBuffer.getString();
		if (result == 1) {
			byte skillNum = readBuffer.getByte();
			readNpcSkillList(skillNum);
			user.money = readBuffer.getLong();
		}
		alertManager.addMsg(info);
	}

	public void processOCCUPATION_CHAIN_MESSAGE() {
		setLoadingState(LOADINGBACK);
		String info = readBuffer.getString();
		if (loadTypeMessageCommand == 486) {
			questChainDetail = new CommBulletin("查看", info,
					14202742, this, (byte) 0x01);
		} else {
			alertManager.addMsg(info);
		}
	}

	public void processOUTFIT_BROKEN_MESSAGE() {
		OUTFIT_BREAK = -1;
		byte outFitLoc = readBuffer.getByte();
		byte OUTFIT_ISBREAK = readBuffer.getByte(); // 0 表示未坏 ，1 表示很快就要
													// 坏 , 2 表示已经破了

		// 服务器的装备位置换算为损坏标记数组的下标
		int[] locMap = new int[] { 0, 2, 3, 6, 7, 1, 4, 5 };
		if (outFitLoc >= 0 && outFitLoc < locMap.length) {
			int tempLoc = locMap[outFitLoc];

			RoleOutFitOnBreak[tempLoc] = OUTFIT_ISBREAK;
		}

		// After this loop OUTFIT_BREAK holds the state of the last slot marked 1 or 2, or -1 if no
		// slot is damaged. Slots in state 0 have their cached indicator images dropped.
		for (int i = 0; i < RoleOutFitOnBreak.length; i++) {

			if (RoleOutFitOnBreak[i] == 1) {
				if (Defaults.outfit_indicator_yellow[i] == null) {
					Defaults.outfit_indicator_yellow[i] = Util.createImage("/ui/outfit"
							+ i + "y.png");
				}
				OUTFIT_BREAK = 1;
			} else if (RoleOutFitOnBreak[i] == 2) {
				if (Defaults.outfit_indicator[i] == null) {
					Defaults.outfit_indicator[i] = Util.createImage("/ui/outfit" + i
							+ ".png");
				}
				OUTFIT_BREAK = 2;
			} else {
				Defaults.outfit_indicator[i] = null;
				Defaults.outfit_indicator_yellow[i] = null;
			}
		}

		if (OUTFIT_BREAK != -1) {
			if (Defaults.outfit_full == null) {
				Defaults.outfit_full = Util.createImage("/ui/b_full.png");
			}
		} else {
			Defaults.outfit_full = null;
		}

	}

	public void processPetGrwowUp() {
		petManager.petBuildId = readBuffer.getInt();
		petManager.petName = readBuffer.getString();
		petManager.itemName = readBuffer.getString();

		petManager.buildInfo2[0] = "使用前";
		petManager.buildInfo2[1] = textAt(ClientConstants.QUALITY_STR, readBuffer.getByte());
		int temp = readBuffer.getInt();
		// The value is in hundredths and is shown with two decimals. For example, 1234 gives
		// "12.34" and 5 gives "0.05".
		petManager.buildInfo2[2] = temp / 100 + "."
				+ (temp % 100 < 10 ? "0" : "") + (temp % 100);

		int[] info = new int[5];
		for (int i = 0; i < 5; ++i) {
			info[i] = readBuffer.getInt();
			petManager.buildInfo2[i + 3] = info[i] / 100 + "."
					+ (info[i] % 100 < 10 ? "0" : "") + (info[i] % 100);
		}
		byte lv = readBuffer.getByte();

		petManager.buildInfo2[8] = "" + lv;

		petManager.buildInfo3[0] = "使用后";
		petManager.buildInfo3[1] = textAt(ClientConstants.QUALITY_STR, readBuffer.getByte());

		temp = readBuffer.getInt();
		petManager.buildInfo3[2] = temp / 100 + "."
				+ (temp % 100 < 10 ? "0" : "") + (temp % 100);

		for (int j = 0; j < 5; ++j) {
			temp = readBuffer.getInt();
			petManager.buildInfo3[j + 3] = temp / 100 + "."
					+ (temp % 100 < 10 ? "0" : "") + (temp % 100);
		}
		lv = readBuffer.getByte();

		petManager.buildInfo3[8] = "" + lv;

		petManager.state = 8;
		petManager.petBuildIndex = 0;

	}

	void processQUESTION_ACTIVITY_ANSWER() {

		switch (readBuffer.getByte()) {
		case 0:
			screen.reslut = "回答错误";
			break;
		case 1:
			screen.reslut = "回答正确";
			break;
		case 2:
			screen.reslut = "回答超时";
			break;
		case 3:
			screen.reslut = "重复答题";
			break;

		default:
			screen.reslut = "答题异常";
			break;
		}

		tempScore = readBuffer.getInt();
		byte top = readBuffer.getByte();
		// Ranks above 100 are shown as "100＋". Because top is a byte, values from 101 to 127 all
		// show this way.
		ranking = top > 100 ? "100＋" : "" + top;

	}

	public void processQUESTION_ACTIVITY_EXTRACT() {
		activityId = readBuffer.getInt();
		questionId = readBuffer.getInt();
		question = readBuffer.getString();

		screen.reslut = "";
		screen.isDouble = false;

		byte Alesize = readBuffer.getByte();
		// The options array is replaced on every new question, even when the count is 0.
		options = new String[Alesize];
		for (byte i = 0; i < Alesize; i++) {
			// 设置选项
			options[i] = readBuffer.getString();
		}

		prepareTime = readBuffer.getByte();
		limitTime = readBuffer.getByte();
		isMulti = readBuffer.getBoolean();
		isAnswered = false;

		// showCanvas is called only when the screen is not already the current display, so a new
		// question does not re-show an open canvas.
		if (Display.getDisplay(GameMIDlet.getInstance()).getCurrent() != screen)
			screen.showCanvas();

		setLoadingState(LOADINGBACK);

	}

	// 知识问答排行
	void processQUESTION_ACTIVITY_RANK_VIEW() {
		byte size = readBuffer.getByte();
		if (size > 0) {
			String[] name = new String[size];
			String[] score = new String[size];
			for (byte i = 0; i < size; i++) {
				name[i] = readBuffer.getString();
				score[i] = String.valueOf(readBuffer.getInt());
			}
			screen.ui2 = new GameUI();
			GameUI mainUi = screen.ui2;
			mainUi.init("/data/ui/commList2.bin");
			mainUi.commandType = 2;
			UI_List m_list = (UI_List) mainUi
					.getUI(mainUi.focus);
			m_list.clearAction();
			mainUi.setFocus((byte) 0);
			ListItem[] ali;
			int[] colors_tmp = new int[1];
			colors_tmp[0] = 14327619;
			for (int i = 0; i < size; i++) {
				ali = new ListItem[m_list.getColumn()];
				for (int j = 0; j < m_list.getColumn(); j++) {
					ali[j] = new ListItem(m_list);
					if (j == 0) {
						ali[j].Init(null, colors_tmp,
								new String[] { name[i] }, null, -1, -1, null, false);
					} else {
						ali[j].Init(null, colors_tmp,
								new String[] { score[i] }, null, -1, -1, null, false);
					}
				}
				m_list.addChoice(ali);
			}
			mainUi.setFocus(m_list.id);
			mainUi.autoLayout();
		}
		setLoadingState(LOADINGBACK);
	}

	public void processQUESTION_QUEST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		// This int is read only to move past it. The same holds for the per-question int below.
		readBuffer.getInt();
		byte questionSize = readBuffer.getByte();
		if (questionSize > 0) {
			questionQuest = new String[questionSize];
			questionOptions = new String[questionSize][];
			rightAnswer = new byte[questionSize];
			for (byte i = 0; i < questionSize; i++) {
				readBuffer.getInt();
				questionQuest[i] = readBuffer.getString();// 问题

				byte opSiza = readBuffer.getByte();
				questionOptions[i] = new String[opSiza];
				for (byte j = 0; j < opSiza; j++) {
					questionOptions[i][j] = readBuffer.getString();// 选项
				}
				// The correct option is stored per question for local checking.
				rightAnswer[i] = readBuffer.getByte();
			}
		} else {
			alertManager.addMsg("获取题目失败");
		}

	}

	public void processQUEST_GROUP_ACCEPT_Message() {
		boolean result = readBuffer.getByte() == 0;
		if (result) {
			questGroupId = readBuffer.getInt();
			questGroupRoleId = readBuffer.getInt();
			String info = readBuffer.getString();
			alertManager.addNomalAlert(info, 429);
		} else {
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}

	}

	public void processROLE_PET_CHANGE() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();

		if (result == 1) {
			// Changing to the pet that is already out recalls it, which is marked by petId -1. Any
			// other id makes that pet the current one.
			if (petIdAboutToChange == this.user.petId) {
				this.user.petId = -1;
			} else {
				this.user.petId = petIdAboutToChange;
			}
			petManager.preparePetInfo();

		}
	}

	public void processROLE_PET_DROP() {
		setLoadingState(NOLOADING);
		boolean isDrop = readBuffer.getBoolean();
		if (!isDrop) {
			return;
		}
		if (petManager == null) {
			return;
		}
		if (petManager.petId == null) {
			return;
		}

		int len = petManager.petId.length;
		for (byte i = 0; i < len; i++) {

			// Only the first slot holding the dropped pet is cleared. The slot is reset to empty
			// markers (0, "" or -1), and its sprite data is released.
			if (petIdAboutToChange == petManager.petId[i]) {
				petManager.petId[i] = 0;
				petManager.name[i] = "";
				petManager.lvl[i] = "0";
				petManager.hp[i] = 0;
				petManager.hpMax[i] = 0;
				petManager.growRatio[i] = -1;
				GDataManager.releaseObjectData(petManager.petObject[i]);
				petManager.petObject[i] = null;
				petManager.happiness[i] = -1;
				petManager.petOccupation[i] = 0;
				petManager.quality[i] = -1;
				petManager.limitedLVl[i] = 0;
				petManager.preparePetInfo();
				return;
			}
		}
	}

	public void processROLE_PET_LIST() {

		setLoadingState(LOADINGBACK);
		user.unbindGoldCoin = readBuffer.getInt();
		petManager.rolePetPackNum = readBuffer.getByte();

		petManager.initPetData();

		petManager.readPet(readBuffer, petManager.rolePetPackNum);
		user.petId = readBuffer.getInt();

	}

	public void processROLE_PET_RENAME() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			GSprite worldPetSprite = (GSprite) scene.pet.get(String.valueOf(petIdAboutToChange));
			if (worldPetSprite != null) {
				worldPetSprite.name = newPetName;
			}
			// The stored pet list is renamed only while the pet dialog 127 is open. The world
			// sprite above is renamed in every state.
			if (gameScreenState == 30
					&& dialogId == 127) {
				if (petManager != null) {
					int len =  petManager.petId.length;
					for (int i = 0; i < len; i++) {
						if (petIdAboutToChange == petManager.petId[i]) {
							petManager.name[i] = newPetName;
							break;
						}
					}
				}

				petManager.preparePetInfo();
			}
		}
		// The pending name is cleared whether or not the rename succeeded.
		newPetName = null;
	}

	public void processROLE_SCENE_TITLE_Message() {
		setLoadingState(LOADINGBACK);
		int roleAId = readBuffer.getInt();
		byte spriteType = readBuffer.getByte();

		byte hasTitle = readBuffer.getByte(); // 1代表有称号 0代表没有称号

		// The sprite may not be in the scene. The message is still read to the end, so the buffer
		// position stays correct.
		GUser worldUser = (GUser) scene.getSpriteFromHash(roleAId, spriteType);

		if (1 == hasTitle) {
			String title = readBuffer.getString();
			int titleColor = colorAt(ClientConstants.ChengHaoQualityColor, readBuffer.getByte());
			int titleTypePic = readBuffer.getInt();
			byte titleStyle = readBuffer.getByte();
			if (worldUser != null) {
				worldUser.titleA = title;
				worldUser.titleColor = titleColor;
				// 存Id 显示的时候再取
				worldUser.titleImageId = titleTypePic;
				worldUser.titleStyle = titleStyle;

			}
			// 目前没有特效
			
			
			byte titleObjSize = readBuffer.getByte();
			
		} else {

			if (worldUser != null) {
				worldUser.titleA = "";
				worldUser.titleStyle = 0;
				worldUser.titleObj = null;

			}
		}
	}

	public void processROLE_TILE_LIST_Message() {
		titleScore = readBuffer.getInt();
		titleSize = readBuffer.getByte();
		if (titleSize > 0) {
		setLoadingState(LOADINGBACK);
		titleCrntPage = readBuffer.getByte();
		titleTotalPage = readBuffer.getByte();
		titleCrntIdx = readBuffer.getByte();
		titleId = new int[titleSize];
		titleName = new String[titleSize];
		titleState = new String[titleSize];
		titleColor = new int[titleSize];
		for (byte i = 0; i < titleSize; i++) {
			titleId[i] = readBuffer.getInt();
			// An entry with id -1 has no name or colour in the stream. Its name, colour and state
			// stay unset.
			if (-1 != titleId[i]) {
				titleName[i] = readBuffer.getString();
				titleColor[i] = colorAt(ClientConstants.ChengHaoQualityColor, readBuffer
						.getByte());
				titleState[i] = "未装载";
			}
		}
		// The equipped index may be -1 or out of range, meaning no title is loaded.
		if (titleCrntIdx > -1 && titleCrntIdx < titleSize) {
			user.titleA = titleName[titleCrntIdx];
			titleState[titleCrntIdx] = "已装载";
		}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg("没有称号");
		}
	}

	public void processROLE_TITLE_CHANGE_Message() {
		setLoadingState(LOADINGBACK);
		String info = readBuffer.getString();
		alertManager.addMsg(info);
	}

	public void processRoleRideGetOffMessage() {
		setLoadingState(NOLOADING);
		int roleId = readBuffer.getInt();
		user.isOwnerRide = false;
		user.isRideOn = false;
		user.anotherRiderSprite = null;
	}

	/*
	 * 所选物品打造过时需要询问玩家确认是否出售，否则直接显示获得的金钱
	 */
	public void processSALE_OUTFIT_BYQUALITY() {
		setLoadingState(LOADINGBACK);
		byte packType = readBuffer.getByte();
		outFitType = readBuffer.getByte();
		// A packType other than 1 means nothing of the chosen quality can be sold. An out-of-range
		// quality name is shown as empty.
		if (packType == 1) {
			boolean isHaveSpecial = readBuffer.getBoolean();
			String info;
			if (!isHaveSpecial) {
				long money = readBuffer.getLong();
				// The gain shown is the new balance minus the old one, so user.money must be
				// updated only after this line.
				info = "你获得了" + Util.getMoney(money - user.money);
				alertManager.addMsg(info);
				user.money = money;
			} else {
				info = "所选物品打造（强化、镶嵌）过，确定要售出吗？";
				alertManager.addNomalAlert(info, 265);
			}
		} else {
			alertManager.addMsg("你没有"
					+ (outFitType >= 0 && outFitType < ClientConstants.QUALITYTYPE_NAMES.length
							? ClientConstants.QUALITYTYPE_NAMES[outFitType] : "")
					+ "装备可以贩卖了");
		}
	}

	public void processSPRITE_NAME_COLOR_MESSAGE() {
		byte entityType = readBuffer.getByte();// 对象类型
		int entityId = readBuffer.getInt();// 对象ID
		byte relation = readBuffer.getByte();// 对象阵营关系
		// The local player is not looked up in the scene hash, so its relation is set on user
		// directly.
		if (entityId == user.intId) {
			user.relationState = relation;
		} else {
			GBaseSprite worldSprite = scene.getSpriteFromHash(entityId, entityType);
			if (worldSprite != null) {
				worldSprite.relationState = relation;
			}
		}
	}

	public void processServive_GET_GENIUS_TREE_Message() {
		GGeniusTreeData tree = new GGeniusTreeData();
		tree.readTree(readBuffer);
		initGeniusTreeIcon(tree);
		clan.setGeniusTree(tree);
		// These per-skill arrays are sized from the tree that was just read, after it has been
		// given to the clan.
		tree.geniusTreeIconX = new int[tree.skillDataList.length];
		tree.geniusTreeIconY = new int[tree.skillDataList.length];
		tree.geniusIndex = new String[tree.skillDataList.length];

	}

	public void processServive_ROLE_NICK_NAME_CHANGE_Message() {
		boolean result = readBuffer.getByte() == 1;
		if (result) {
			user.gangNickName = readBuffer.getString();
		} else {
			user.gangNickName = "";
		}
	}

	/*
	 *处理收到的信息
	 */
	public void processSetSecurityPW() {
		setLoadingState(NOLOADING);
		byte type = readBuffer.getByte();
		String wait = readBuffer.getString();

		AlertAction mtf = alertManager.getActionAlert(wait, 336);
		mtf.subType = type;
		alertManager.addNomalAlert(mtf);
	}

	/**
	 * Returns the entry at index, or "" when the index is outside the array, so a bad server byte
	 * cannot throw.
	 */
	private static String textAt(String[] values, int index) {
		return index >= 0 && index < values.length ? values[index] : "";
	}

	/**
	 * Same rule as textAt, but the fallback colour is 0.
	 */
	private static int colorAt(int[] colors, int index) {
		return index >= 0 && index < colors.length ? colors[index] : 0;
	}


	/**
	 * Builds the skill tooltip from a detail reply for selectSkillid. The lines are rebuilt from
	 * scratch each call, and the reply is read as kind, name, current level, weapon list, current
	 * costs, effect lines and an optional next-level block.
	 */
	void processSkillDetail() {
		byte kind = readBuffer.getByte();
		RoleSkill skill = user.getOnSkill(selectSkillid);
		removeSkillDetial();
		String str;
		byte sum = 0;
		addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
		str = "当前等级:" + readBuffer.getByte();
		addSkillDetial(str, Defaults.IntroColor[4]);
		if (skill != null) {
			addSkillDetial("总等级：" + skill.maxLevel, Defaults.IntroColor[4]);
			// This is reached only when skill is non-null and was fetched by the same id, so the
			// level-requirement lines inside show only if getOnSkill returns different results for
			// those two calls.
			if (user.getOnSkill(skill.id) == null) {
				if (user.grade < skill.limitLevel) {

					addSkillDetial("需要等级:" + skill.limitLevel,
							Defaults.IntroColor[1]);
				} else {

					addSkillDetial("需要等级：" + skill.limitLevel,
							Defaults.IntroColor[0]);
				}
			}
		} else if (dialogId == 117) {

			addSkillDetial("总等级：" + npcSkillmaxLvl[npcSkillSelect],
					Defaults.IntroColor[4]);
			if (user.grade < npcSkillNeedLevel[npcSkillSelect]) {

				addSkillDetial("需要等级:" + npcSkillNeedLevel[npcSkillSelect],
						Defaults.IntroColor[1]);
			} else {

				addSkillDetial("需要等级："
						+ npcSkillNeedLevel[npcSkillSelect],
						Defaults.IntroColor[0]);
			}
		}
		sum = readBuffer.getByte();
		if (sum > 0) {
			byte[] weaponid = new byte[sum];
			str = "";
			for (byte i = 0; i < sum; i++) {
				weaponid[i] = readBuffer.getByte();
				// Each weapon byte indexes WEAPONTYPE_NAMES directly, so a negative or
				// out-of-range byte throws.
				str += " " + ClientConstants.WEAPONTYPE_NAMES[weaponid[i]];
			}
			addSkillDetial("需要武器：" + str, Defaults.IntroColor[0]);
		}
		int cost;
		int[] currentValues = new int[4];
		// Each read must stay in the server's field order, since the buffer is a sequential stream
		// and one skipped or extra read shifts every later field. This block is range byte, cast
		// byte, cooldown short, inner-power short, then life cost short.
		currentValues[0] = readBuffer.getByte() & 0xff;// unsigned byte
		currentValues[1] = readBuffer.getByte();
		// Cooldown arrives in tenths and integer division truncates it to whole seconds, so a raw
		// 125 is shown as 12.
		currentValues[2] = readBuffer.getShort() / 10;
		int power = readBuffer.getShort();// innerpower
		cost = readBuffer.getShort();
		String usepower;
		// Inner power takes precedence, and life cost is shown only when there is no inner power.
		if (power > 0) {
			usepower = power + "内力值";
		} else if (cost > 0) {
			usepower = cost + "生命";
		} else {
			usepower = "";
		}
		// Kind 0 is the only one that shows costs and cast time. Any other kind is labelled
		// passive, but its cost fields were still read above, which keeps the stream aligned.
		if (kind == 0) {
			if (!UtilString.empty(usepower) && currentValues[0] > 0) {
				addSkillDetial(usepower + "          " + currentValues[0]
						+ "尺", Defaults.IntroColor[0]);
			} else if (!UtilString.empty(usepower)) {
				addSkillDetial(usepower, Defaults.IntroColor[0]);
			} else if (currentValues[0] > 0) {
				addSkillDetial(currentValues[0] + "尺", Defaults.IntroColor[0]);
			}
			// The cast value goes through getFloatString with 1, while the cooldown is shown as a
			// whole number of seconds. A cast of 0 or less is shown as instant.
			str = (currentValues[1] > 0 ? UtilString.getFloatString(
					currentValues[1], 1) + "秒吟唱" : "瞬发")
					+ (currentValues[2] > 0 ? "          " + currentValues[2]
							+ "秒冷却" : "");
			addSkillDetial(str, Defaults.IntroColor[0]);
		} else {
			addSkillDetial("被动技能", Defaults.IntroColor[2]);
		}
		sum = readBuffer.getByte();
		if (sum > 0) {
			addSkillDetial("技能效果：", Defaults.IntroColor[0]);
			for (byte i = 0; i < sum; i++) {
				addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
			}
		}

		// A next level of 0 or less means the reply ends after the current effects, because the
		// whole next-level block sits inside this check.
		sum = readBuffer.getByte();// 等级

		if (sum > 0) {
			cost = readBuffer.getByte();// 需要等级
			if (sum >= 0) {
				str = "下一等级:" + sum;
				addSkillDetial(str, Defaults.IntroColor[4]);
				if (skill != null) {
					RoleSkill rs = user.getOnSkill(skill.id);
					if (rs != null) {
						// The red or normal colour for a learned skill is judged against
						// limitLevel plus twice the learned level, while the displayed number is
						// the required level sent by the server. For example, limitLevel 10 and
						// level 3 need grade 16.
						if (user.grade < skill.limitLevel + (rs.level << 1)) {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[1]);
						} else {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[0]);
						}
					} else {
						if (user.grade < skill.limitLevel) {

							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[1]);
						} else {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[0]);
						}

					}
				} else {
					// With no learned skill object, the requirement shown is simply one above the
					// user's grade, and the server byte read into cost is not displayed.
					str = "需要等级:" + (user.grade + 1);
					addSkillDetial(str, Defaults.IntroColor[0]);
				}

				currentValues[0] = readBuffer.getByte() & 0xff;// unsigned byte
				currentValues[1] = readBuffer.getByte();
				currentValues[2] = readBuffer.getShort() / 10;

				power = readBuffer.getShort();// innerpower
				cost = readBuffer.getShort();

				// Unlike the current-level block, this one always falls back to life cost, so the
				// whole cost and cast line is hidden when both values are 0 or less.
				if (power > 0) {
					currentValues[3] = power;
					usepower = power + "内力值";
				} else {
					currentValues[3] = cost;
					usepower = cost + "生命";
				}
				if (currentValues[3] > 0) {
					if (!UtilString.empty(usepower) && currentValues[0] > 0) {
						addSkillDetial(usepower + "          " + currentValues[0]
								+ "尺", Defaults.IntroColor[0]);
					} else if (!UtilString.empty(usepower)) {
						addSkillDetial(usepower, Defaults.IntroColor[0]);
					} else if (currentValues[0] > 0) {
						addSkillDetial(currentValues[0] + "尺",
								Defaults.IntroColor[0]);
					}
					str = (currentValues[1] > 0 ? UtilString.getFloatString(
							currentValues[1], 1) + "秒吟唱" : "瞬发")
							+ (currentValues[2] > 0 ? "          "
									+ currentValues[2] + "秒冷却" : "");
					addSkillDetial(str, 0xDA9F43);
				}

				sum = readBuffer.getByte();
				if (sum > 0) {
					addSkillDetial("技能效果：", Defaults.IntroColor[0]);
					for (byte i = 0; i < sum; i++) {
						addSkillDetial(readBuffer.getString(),
								Defaults.IntroColor[3]);
					}
				}
			}
		}

		screen.showIntro = true;
		// This is the last valid tooltip line index, -1 when the list is empty, and the cast
		// assumes at most 128 lines.
		showEquipmentIntroIndexMax = (byte) (skillDetialIntro.size() - 1);
	}

	public void process_GANG_STATION_BATTLE_INFO_MESSAGE() {
		setLoadingState(LOADINGBACK);
		// On success the header and per-supporter arrays are replaced. With no supporters the
		// previous arrays are kept, so readers must bound their loops by battleInfoSupportNum.
		if (readBuffer.getBoolean()) {
			byte bt;
			loadBackState = 0;
			gangBattleType = readBuffer.getByte();
			battleInfoTime = readBuffer.getLong();
			battleInfoGangName = readBuffer.getString();
			battleInfoGangMasterName = readBuffer.getString();
			battleInfoGangClanNum = readBuffer.getByte();
			battleInfoSupportNum = readBuffer.getByte();
			if (battleInfoSupportNum > 0) {
				battleInfoSupportName = new String[battleInfoSupportNum];
				battleInfoSupportGangMasterName = new String[battleInfoSupportNum];
				battleInfoSupportClanNum = new byte[battleInfoSupportNum];
				for (bt = 0; bt < battleInfoSupportNum; bt++) {
					battleInfoSupportName[bt] = readBuffer.getString();
					battleInfoSupportGangMasterName[bt] = readBuffer
							.getString();
					battleInfoSupportClanNum[bt] = readBuffer.getByte();
				}
			}
		} else {
			// A loadBackState of 1 marks a failed load, and the server's message is queued for
			// display.
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	public void processUpdateBuffMessage() {
		setLoadingState(LOADINGBACK);
		bufState = readBuffer.getByte();
		String iftrue = readBuffer.getString();
		if (!UtilString.empty(iftrue)) {
			alertManager.addMsg(iftrue);
		}
	}

	public void processUpGradeListChoice() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// the chosen entry leaves the list, so keep the focus inside it
			if (GameScreen.focusOfDialog == UpGradeList.size() - 1) {
				GameScreen.focusOfDialog--;
				if (GameScreen.focusOfDialog < 0) {
					GameScreen.focusOfDialog = 0;
				}
			}
			// This reads the goods alert part of the reply before the list shrinks.
			fuctionReadGoodsListForAlert();
			UpGradeList.removeElementAt(upGradeListChoiceIndex);
		}
	}

	public void processViewScenceInfo() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// The fields arrive as name, detail, intro and then a level range. Index 2 is built
			// from two unsigned bytes, for example 10 and 30 become 适用等级10--30.
			ViewSceneIntro = new String[4];// 名字,介绍,等级
			ViewSceneIntro[0] = readBuffer.getString();
			ViewSceneIntro[3] = readBuffer.getString();
			ViewSceneIntro[1] = readBuffer.getString();
			ViewSceneIntro[2] = "适用等级" + readBuffer.getUnsignedByte() + "--"
					+ readBuffer.getUnsignedByte();

			screen.showIntro = true;
		} else {
			alertManager.addMsg("没有查看信息");
		}

	}

	public void processTRANSFER_INVITE_MESSAGE() {
		if (readBuffer.getByte() == 1) {
			worldAlertMessage = readBuffer.getString() + "准备给你传功!是否接受";

			// This int is read only to keep the stream aligned and is not used.
			readBuffer.getInt();
			alertManager.addNomalAlert(worldAlertMessage, 368);
		} else {
			worldAlertMessage = readBuffer.getString();
			alertManager.addMsg(worldAlertMessage);
		}
	}

	public void processTRANSFER_ACCEPT_MESSAGE() {
		worldAlertMessage = readBuffer.getString() + "同意传功";

		readBuffer.getInt();
		alertManager.addMsg(worldAlertMessage);
	}

	public void process_CREATE_GANG_STATION_MESSAGE() {
		setLoadingState(NOLOADING);
		readBuffer.getByte();
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message() {
		if (readBuffer.getByte() == 0) {
			String str = readBuffer.getString();
			alertManager.addMsg(str);
		} else {
			byte grid = readBuffer.getByte();
			byte alertNum = readBuffer.getByte();
			// A grid of -1 means every attachment was taken and the box is rebuilt. The money grid
			// carries only a message, and any other grid deletes the selected goods slot.
			if (grid == -1) {
				screen.initReciveBox();
			} else if (grid == ClientConstants.ATTACH_MONEY_GRID) {
				String str = readBuffer.getString();
				alertManager.addMsg(str);
			} else {
				screen.getUI_GoodsBox(1).deleteGood(screen.recvGoodsSelected);
				screen.recieveGridId[screen.recvGoodsSelected] = -1;
			}
			// The alert and goods counts come after the grid branch, so each branch must consume
			// exactly its own fields first.
			for (byte i = 0; i < alertNum; i++) {
				readGetRoleGoodAlert();
			}
			byte goodsNum = readBuffer.getByte();
			for (byte i = 0; i < goodsNum; i++) {
				addGoodsToPack(true);
			}
		}
	}

	public void process_EMAIL_SEND_BACK_Message() {
		byte result = readBuffer.getByte();
		String str = readBuffer.getString();
		alertManager.addMsg(str);
		if (1 == result) {
			send_EMAIL_RECEIVE();
		}
	}

	public void process_GANG_SUPPORT_NOTICE_MESSAGE() {
		readBuffer.getByte();
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_SUPPORT_MESSAGE() {
		String str;
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public void process_GANG_STATION_LEVELUP_MESSAGE() {
		String str;
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public void process_GANG_STATION_ENTER_POLICY() {
		String str;
		readBuffer.getByte();
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public void process_GANG_STATION_ENTER_POLICY_STATE() {

		gangStationPolicyState = readBuffer.getByte();

		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 490);
	}

	public void process_OUTFIT_DESTORY_MESSAGE_MESSAGE() {
		changeGoodsPos = readBuffer.getByte();
		// 如果是玩家的主武器
		if (changeGoodsPos == 4) {
			user.setWeapon((byte) -1);
			String id = String
					.valueOf(user.outFitOn[changeGoodsPos].getIconId());
			if (quickIconH.containsKey(id)) {
				quickIconH.remove(id);
			}
		}
		user.setRoleOutfit(changeGoodsPos, null);
		((UI_GoodsBox) screen.ui.getUI(screen.ui.focus))
				.deleteGood(changeGoodsPosInUI);
		user.outfitSEState[changeGoodsPos].removeAllElements();
		// After this remap, changeGoodsPos holds an image position rather than an outfit slot, so
		// slot-based uses must come before it.
		if (user.supportChangeImage) {
			changeGoodsPos = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[changeGoodsPos];
		}
		user.changeImageData((short) -1, changeGoodsPos);
		readSpriteUpdateProperty(user,3);
	}

	public void process_PROSPERITY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		AtrrbuiteDetail = readBuffer.getString();
		screen.showIntro = true;
	}

	public void process_ENTER_GANG_STATION_MESSAGE() {
		setLoadingState(NOLOADING);
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_STATION_TRANSFER_ENEMY() {
		setLoadingState(LOADINGBACK);
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);

		pageCounts = readBuffer.getShort();
		curPageNum = readBuffer.getShort();
		gangListNum = readBuffer.getShort();
		byte i;
		// When the count is 0 or less the previous arrays are kept, so gangListNum is the only
		// valid bound. The byte loop index would wrap above 127 entries.
		if (gangListNum > 0) {
			gangPKId = new int[gangListNum];
			gangName = new String[gangListNum];
			gangClanNum = new byte[gangListNum];
			gangState = new byte[gangListNum];
			gangMaterName = new String[gangListNum];
			for (i = 0; i < gangListNum; i++) {
				gangPKId[i] = readBuffer.getInt();
				gangName[i] = readBuffer.getString();
				gangClanNum[i] = readBuffer.getByte();
				gangState[i] = readBuffer.getByte();
				gangMaterName[i] = readBuffer.getString();
			}

		}
	}

	public void process_MARRY_HALL_INVITE_ENTRANCE_Message() {
		setLoadingState(LOADINGBACK);
		marryHallId = readBuffer.getInt();
		alertManager.addNomalAlert(readBuffer.getString(), 446);
	}

	public void process_MARRY_HALL_LIST_Message() {
		setLoadingState(LOADINGBACK);
		byte i;
		marryHallSize = readBuffer.getByte();
		if (marryHallSize > 0) {
			marryHallIds = new int[marryHallSize];
			marryHallName = new String[marryHallSize];
			for (i = 0; i < marryHallSize; i++) {
				marryHallIds[i] = readBuffer.getInt();
				marryHallName[i] = readBuffer.getString();
			}

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * This fills ten fixed halls without reading the buffer, and its else branch can never run
	 * because the size is set to 10.
	 */
	public void process_MARRY_HALL_LIST_Message2() {
		byte i;
		marryHallSize = 10;
		if (marryHallSize > 0) {
			marryHallIds = new int[marryHallSize];
			marryHallName = new String[marryHallSize];
			for (i = 0; i < marryHallSize; i++) {
				marryHallIds[i] = 10 + i;
				marryHallName[i] = "wahtaf " + i;
			}

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	public void process_GANG_STATION_BATTLE_DECLARE_MESSAGE() {
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		byte i;
		gangStationActivitySize = readBuffer.getByte();
		if (gangStationActivitySize > 0) {
			gangStationActivityIds = new int[gangStationActivitySize];
			gangStationActivityNames = new String[gangStationActivitySize];
			gangStationActivityStarts = new String[gangStationActivitySize];
			for (i = 0; i < gangStationActivitySize; i++) {
				gangStationActivityIds[i] = readBuffer.getInt();
				gangStationActivityNames[i] = readBuffer.getString();
				gangStationActivityStarts[i] = readBuffer.getString();
			}

		}

	}

	public void process_GANG_STATION_ACTIVITY_START_MESSAGE() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// This marks the activity under the current list command as started in the matrix
			// indexed by the focused UI, so both indices must be inside activityOpen.
			activityOpen[screen.ui.focus][screen.getUI_PageLable(
					screen.ui.focus).getUI_List(0).GetCommand()] = 1;
			screen.changeS();

		}
		alertManager.addMsg(readBuffer.getString());

	}

	public void process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE() {
		setLoadingState(LOADINGBACK);
		// This is the activity id, read only to advance the stream.
		readBuffer.getInt();
		gangStationActivityName = readBuffer.getString();
		gangStationActivityDetail = readBuffer.getString();
		gangStationActivityStart = readBuffer.getString();

	}
	public void process_GANG_STATION_BATTLE_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		gangStationBattleListType = readBuffer.getByte();
		if (gangStationBattleListType == 0) {
			readGangStationBattleList(readBuffer);
		} else {

			readGangStationBatileResult(readBuffer);
		}
	}

	public void process_GANG_STATION_BATTLE_RESULT_DETAIL() {
		// Old result data is released first, so a failure reply leaves no stale rows.
		releaseGangStationBattleResultData();
		if (readBuffer.getByte() == 1) {
			setLoadingState(LOADINGBACK);
			campType = readBuffer.getByte();
			pageCount_gangStationBattleResultDetail = readBuffer.getShort();
			pageNo_gangStationBattleResultDetail = readBuffer.getShort();
			byte size = readBuffer.getByte();
			if (size > 0) {
				roleId_gangStationBattleResultDetail = new int[size];
				roleName_gangStationBattleResultDetail = new String[size];
				gangName_gangStationBattleResultDetail = new String[size];
				killNum_gangStationBattleResultDetail = new short[size];
				// The loop bound is the local size, so when it is 0 or less the arrays stay in
				// whatever state the release above left them.
				for (int i = 0; i < size; i++) {
					roleId_gangStationBattleResultDetail[i] = readBuffer.getInt();
					roleName_gangStationBattleResultDetail[i] = readBuffer.getString();
					gangName_gangStationBattleResultDetail[i] = readBuffer.getString();
					killNum_gangStationBattleResultDetail[i] = readBuffer.getShort();
				}
			}
		} else {
			setLoadingState(NOLOADING);
			String str = readBuffer.getString();
			alertManager.addMsg(str);
		}
	}

	public void process_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		byte size = readBuffer.getByte();
		gangStationTemplateSize = size;
		byte i;
		if (size > 0) {
			gangStationTemplateId = new byte[size];
			gangStationTemplateName = new String[size];
			gangStationTemplateDesc = new String[size];
			gangStationTemplateMoney = new int[size];
			for (i = 0; i < size; i++) {
				gangStationTemplateId[i] = readBuffer.getByte();
				gangStationTemplateName[i] = readBuffer.getString();
				gangStationTemplateDesc[i] = readBuffer.getString();
				gangStationTemplateMoney[i] = readBuffer.getInt();
			}
		}
	}


    
    public void process_PROSPERITY_MESSAGE() {
        setLoadingState(NOLOADING);
        byte ecoNum = readBuffer.getByte();
        // Only a positive count replaces economyList; otherwise the old list stays and a notice is
        // shown.
        if (ecoNum > 0) {
            setLoadingState(LOADINGBACK);
            String[] ecoList = new String[ecoNum];
            for (int i = 0; i < ecoList.length; i++) {
                ecoList[i] = readBuffer.getString();
            }
            screen.economyList = null;
            screen.economyList = ecoList;
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg("这个世界的文明还没开始。");
        }
    }  
    
    public void process_QUESTIONNAIRE_ACTIVITY_MESSAGE() {
        setLoadingState(LOADINGBACK);
        curQuestInput = false;
        curQuestionnaireId = readBuffer.getInt();
        curQuestId = readBuffer.getInt();
        question = readBuffer.getString();
        byte len = readBuffer.getByte();
        options = new String[len];
        for (byte i = 0; i < options.length; ++i) {
            options[i] = readBuffer.getString();
            // The literal option "INPUT" marks a free-text answer; it is replaced by the prompt
            // text and the question is flagged for input.
            if (options[i].equals("INPUT")) {
                options[i] = "请输入您的答案";
                curQuestInput = true;
            }
        }
    }
    
    public void process_QUESTIONNAIRE_ANSWER_MESSAGE() {
        setLoadingState(LOADINGBACK);
        switch (readBuffer.getByte()) {
            // A correct answer returns at once, keeping the screen state and the question entry.
            case 1:
                //正确答案
                return;
            case 0:
                //错误答案
                alertManager.addNomalAlert(readBuffer.getString(),479);
                break;
            default:
                //提示性对话
                alertManager.addMsg(readBuffer.getString());
                break;
        }
        screen.setState((short) 10, true);
        //由这里答错或者提交trigger时去掉按钮
        releaseQuestionQuest();
    }
    
    public void process_QUESTIONNAIRE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte projectNum = readBuffer.getByte();
        // With no projects the previous arrays are kept as they were.
        if (projectNum > 0) {
            questionnaireId = new int[projectNum];
            questionnaireDes = new String[projectNum];
            questionListName = new String[projectNum];
            for (int i = 0; i < projectNum; i++) {
                questionnaireId[i] = readBuffer.getInt();
                questionnaireDes[i] = readBuffer.getString();
                questionListName[i] = questionnaireDes[i];
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION(int alertId) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        String result = readBuffer.getString();
        // Codes -1 to 1 show a plain message, 2 opens a dialog with the caller's alert id; any
        // other code shows nothing, but the string has been read either way.
        switch (loadBackState) {
            case -1:
            case 0:
            case 1: {
                alertManager.addMsg(result);
                break;
            }
            case 2: {
                alertManager.addNomalAlert(result, alertId, 0);
                break;
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION_CHOOSELIST() {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        switch (loadBackState) {
            case 1: {
                sacrificeDes = readBuffer.getString();
                sacrificeList = null;
                sacrificeSize = readBuffer.getByte();
                // A size of zero or less leaves sacrificeList null while sacrificeSize keeps the
                // value read.
                if (sacrificeSize > 0) {
                    sacrificeList = new byte[sacrificeSize];
                    for (int i = 0; i < sacrificeList.length; i++) {
                        sacrificeList[i] = readBuffer.getByte();
                    }
                }
                break;
            }
            default: {
                alertManager.addMsg(readBuffer.getString());
                break;
            }
        }
    }
    
    public void process_ROLE_OUTFIT_FUSION_PREVIEW(byte subCmd) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        switch (loadBackState) {
            case 1: {
                strOutfitFusionInfo = null;
                byte allInfoCounts = readBuffer.getByte();
                // A count of zero or less leaves strOutfitFusionInfo null rather than empty.
                if (allInfoCounts > 0) {
                    strOutfitFusionInfo = new String[allInfoCounts];
                    for (int i = 0; i < strOutfitFusionInfo.length; i++) {
                        strOutfitFusionInfo[i] = readBuffer.getString();
                    }
                }
                xiangqianType = readBuffer.getByte();
                outfitMoney = readBuffer.getInt();
                questGoodsShowIntroColor = readBuffer.getByte();
                // Both lookups use the slots chosen earlier in choiceOutfitPos and
                // choiceOutfitPosSacrifice; the name, icon, level and bind flag shown come from
                // the first item, the "+N" upgrade suffix from the second.
                RoleGoods tempfather = pack.getGoodsFromPack(subCmd, choiceOutfitPos);
                RoleGoods templatte = pack.getGoodsFromPack(subCmd, choiceOutfitPosSacrifice);
                questGoodsShowIntroName = tempfather.getName();
                questGoodsShowIntroIconId = tempfather.getIconId();
                questGoodsShowlimitLevel = tempfather.getLimitUseLevel();
                questGoodsShowBind = tempfather.isBinded();
                // subCmd 0 reads the role outfit detail; any other value reads the rest of the
                // message as pet outfit detail, so the read order must match the sender.
                if (subCmd == 0) {
                    if (templatte.getUpGrade() > 0) {
                        questGoodsShowIntroName += "+" + templatte.getUpGrade();
                    }
                    readOutFitDetail((byte) 0);
                } else {
                    PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
                }
                break;
            }
            default: {
                alertManager.addMsg(readBuffer.getString());
                break;
            }
        }
    }
    
    public void process_ROLE_TITLE_DETAIL_Message() {
        setLoadingState(NOLOADING);
        titleRareGrade = readBuffer.getByte();
        // titleInfo must already hold at least three slots; this method never allocates it.
        titleInfo[0] = readBuffer.getString();
        titleInfo[1] = readBuffer.getString();
        titleInfo[2] = readBuffer.getString();
        byte AtrrbuiteNumber = readBuffer.getByte();
        AtrrbuiteDetail = "";
        for (int i = 0; i < AtrrbuiteNumber; i++) {
            // Attributes are joined with a trailing "|" after each, so two attributes give "a|b|".
            AtrrbuiteDetail += readBuffer.getString();
            AtrrbuiteDetail += "|";
        }
        screen.showIntro = true;
    }
    
    public void process_SPRITE_ACTION() {
        int spriteId = readBuffer.getInt();
        byte spriteType = readBuffer.getByte();
        byte actionType = readBuffer.getByte();
        byte direct_action = readBuffer.getByte();
        // Bits 5-6 of the packed byte carry the direction (0-3) and bits 0-4 the action (0-31);
        // e.g. 0x45 gives direct 2, action 5. Bit 7 is ignored.
        byte direct = (byte) ((direct_action >> 5) & 0x03);
        byte action = (byte) (direct_action & 0x1f);
        GSprite sprite = (GSprite) scene.getSpriteFromHash(spriteId, spriteType);
        // Only sprites of type 3 take the action; an unknown id or another type leaves the whole
        // message without effect.
        if (sprite != null && sprite.type == 3) {
            sprite.setActType(actionType);
            sprite.setAction(action, direct);
        }
    }
    
    public void process_TIMEBAR() {
        screen.timeAdd = readBuffer.getByte();
        screen.deadTime = readBuffer.getShort();
        screen.timeCalculate = 0;
    }
    
    public void process_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(NOLOADING);
        alertManager.addMsg(readBuffer.getString());
    }
    
    public void process_clanInfo_Message() {
        if (readBuffer.getBoolean()) {
            setLoadingState(LOADINGBACK);
            otherClan = new GroupClan(this);
            // The clan id is not in the message, so the id saved in selectClanId when the request
            // was made is used.
            otherClan.id = selectClanId;
            otherClan.readClanInfo(readBuffer);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }
    
    public void putCrossChatInto(ChatMessage cm) {
        // Works on a copy re-wrapped to the cross-chat width, so the caller's message keeps its
        // own line breaks.
        ChatMessage ccm = cm.copy();
        ccm.initMessage(ccm.finalMessage.substring(0), CROSSCHAT_WIDTH, Defaults.sfMicro);
        showStartTick = tickCounter;
        byte comstk = GameScreen.showChatMessageLine;
        int chatLen = curruntChat.size();
        if (chatLen > 0) {
            int strLen = 0;
            for (int i = 0; i < chatLen; i++) {
                strLen += ((ChatMessage) curruntChat.elementAt(i)).message.length;
            }
            // d is how many lines the buffer would overflow by once the new message is added,
            // counting every line of every held message. E.g. limit 5, held 3+2 lines, new 2 lines
            // gives d = 2.
            int d = strLen + ccm.message.length - comstk;
            
            // 先判断当前的信息长度是否比可容纳行数要长
            if (d > 0) {
                // If the overflow alone fills the limit, no old line can stay on screen, so the
                // buffer is emptied and the loop below does nothing.
                if (d >= comstk) {
                    curruntChat.removeAllElements(); // 超过可容纳行数，只好删除所有信息
                }
                int accStr = 0;// 累计去掉的字符串长度
                
                //删除相应的行数
                while (curruntChat.size() > 0) {
                    ChatMessage cm_ = (ChatMessage) curruntChat.elementAt(0);
                    int bh = cm_.message.length;
                    accStr += bh;
                    // The message where the running total first passes d is kept but trimmed: with
                    // d = 2 and a first message of 3 lines, paintStart becomes 3 - (3 - 2) = 2, so
                    // its first two lines are hidden. A message that ends exactly at d is removed
                    // whole.
                    if (accStr > d) {
                        // Line counts are stored as bytes, so a message longer than 127 lines
                        // would wrap here.
                        cm_.paintEnd = (byte) bh;
                        cm_.paintStart = (byte) (bh - (accStr - d));
                        break;
                    } else {
                        curruntChat.removeElementAt(0);
                    }
                }
            }
        }
        curruntChat.addElement(ccm);
    }
    
    public void putRoleSkill(RoleSkill roleSkill) {
        // Only action type 0 is added to the pack; every skill is stored in the user's skill map
        // by its string id, replacing any earlier one with that id.
        if (roleSkill.actionType == 0) {
            pack.addSkill(roleSkill.id);
        }
        user.onSkillList.put(roleSkill.stringId, roleSkill);
    }
    
    public void readRoleSkill(IoBuffer readBuffer) {
        boolean simplePack = readBuffer.getBoolean();
        if (simplePack) {
            short skillId = readBuffer.getShort();
            // 先更新攻击范围和属性而已
            normalAttackSkillId = normalAttack.QUICK_SKILL_ID = skillId;
            normalAttackHitDistance = readBuffer.getShort();
            byte nn = readBuffer.getByte();
            // nn is a signed byte; a count above 127 arrives negative and the array allocation
            // throws.
            normalAttackAction0 = new RoleSkillEffectData[nn];
            // Pairs of bytes: even index holds the byte read from the buffer, odd index the
            // position of its effect in normalAttackAction0, so a lookup on the first can find the
            // second.
            normalAttackFind = new byte[nn * 2];
            for (byte i = 0; i < nn; ++i) {
                normalAttackFind[i * 2] = readBuffer.getByte();
                normalAttackFind[i * 2 + 1] = i;
                normalAttackAction0[i] = new RoleSkillEffectData((byte) 0);
                normalAttackAction0[i].init(readBuffer);
            }
            // Must run after both arrays are filled, since it selects the action from them for the
            // current weapon type.
            this.setNormalAttackAction(user.getWeaponType());
            Pack.NOMALATTACKID = skillId;
            pack.skill[0] = skillId;
        } else {
            RoleSkill tempSkill = new RoleSkill();
            tempSkill.init(readBuffer);
            // Full skills go through putRoleSkill, which also adds type-0 skills to the pack's
            // skill list.
            this.putRoleSkill(tempSkill);
        }
    }

	public static int tickCounter = 0;
	
	public void readTempOutFitDetail(byte dataType){
		// Every read below must follow the exact order and width the server writes; dropping or
		// reordering any one shifts all later fields and garbles the rest of the tooltip.
		byte[] occupation = new byte[readBuffer.getByte()];
		String occupationName = "";
		boolean tempBool = false;
		for(byte occIndex = 0; occIndex < occupation.length ; occIndex ++){
			occupation[occIndex] = readBuffer.getByte();
			// tempBool records whether the user's own job is allowed; it later picks color 0
			// (allowed) or 1 for the occupation line.
			if(user.job == occupation[occIndex])
				tempBool = true;
			// Each occupation byte indexes ClientConstants.OCCUPATION_NAMES directly, so it must
			// be a valid index there.
			occupationName = occupationName + ClientConstants.OCCUPATION_NAMES[occupation[occIndex]];
		}
		
		byte isPackOrBole = readBuffer.getByte();// 0 背包
		byte index = readBuffer.getByte();
		byte lg = readBuffer.getByte();
		byte refineLevel = readBuffer.getByte();
		byte overHoleNum = readBuffer.getByte();
		String s = "";
		for (int k = 0; k < overHoleNum; k++)
			s += readBuffer.getByte();
		boolean canshow = false;
		boolean binded;
		short minLevel;
		// The live equipped item is used only when dataType is nonzero and the item is on the role
		// (isPackOrBole == 1); every other case falls back to the questGoodsShow* fields set
		// earlier.
		if(dataType == 0){
			canshow = false;

		}else if(isPackOrBole == 1){	
			canshow = true;
		}
		if(canshow){
			if(isPackOrBole == 1){
				name = user.outFitOn[index].getUpGradeName() + "[装]";
				binded = user.outFitOn[index].isBinded();
				goodsOfRole = true;
				introColor[dataType][0] = (user.outFitOn[index].getIconId());
				minLevel = user.outFitOn[index].getLimitUseLevel();
				introColor[dataType][1] = (user.outFitOn[index].getColor());
				// The icon is fetched only when iconHash has no entry for its id, so each icon is
				// requested once.
				if(!iconHash.containsKey(String.valueOf(user.outFitOn[index].getIconId()))){
					getOneGoodIcon((byte)0, user.outFitOn[index].getIconId());						
				}
			}else if(isPackOrBole ==0){
				name = pack.outFitBagBlock[index].getUpGradeName();
				binded = pack.outFitBagBlock[index].isBinded();
				goodsOfRole = true;
				introColor[dataType][0] = (pack.outFitBagBlock[index]
						.getIconId());
				minLevel = pack.outFitBagBlock[index].getLimitUseLevel();
				introColor[dataType][1] = (pack.outFitBagBlock[index].getColor());	
			}else{
				binded = false;
				minLevel = 0;
			}
		}else{
			name = questGoodsShowIntroName;
			binded = questGoodsShowBind;
			introColor[dataType][0] = (questGoodsShowIntroIconId);
			minLevel = questGoodsShowlimitLevel;
			introColor[dataType][1] = ((byte) questGoodsShowIntroColor);
		}
		// introColor[dataType] holds icon id in slot 0 and color in slot 1, filled by whichever
		// branch ran above.
		addGoodsVector(dataType, (short) introColor[dataType][0], name,(byte) introColor[dataType][1], null, null);
		// s is the hole values concatenated as digits with no separator, e.g. bytes 3 and 5 give
		// "35".
		addGoodsVector(dataType, (short) -1, "强化等级:" + overHoleNum + "/" + s, (byte) 0,null, null);
		int score = readBuffer.getInt();
		addGoodsVector(dataType, (short) -1, "装备评分：" + score, (byte) 7,null, null);
		byte equipType = readBuffer.getByte();// equip type [0:weapon ;
												// 1.cloths; 2.others]
		readBuffer.getInt();

		String productName = readBuffer.getString();
		if (!(UtilString.empty(productName))) {
			addGoodsVector(dataType, (short) -1, "<" + productName + "造>",
					(byte) 2, null, null);
		}
		boolean canUse = readBuffer.getBoolean();
		if (equipType == 0) {

			byte type = readBuffer.getByte();
			addGoodsVector(dataType, (short) -1, "武器类型：" + ClientConstants.WEAPONTYPE_NAMES[type],
					(byte) (canUse ? 0 : 1), null, null);
			int max = readBuffer.getShort();
			int min = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "攻击力：" + max + "--" + min,
					(byte) 0, null, null);
			// score is reused here for the per-second damage value and later as a loop count for
			// each list.
			score = readBuffer.getInt();// 秒伤
			int extraInter = readBuffer.getInt();
			if(extraInter>0)
				addGoodsVector(dataType, (short) -1, "内功伤害：" + extraInter,
						(byte) 0, null, null);
			byte melee = readBuffer.getByte();
			// Both values go through getFloatString with one decimal place.
			addGoodsVector(dataType, (short) -1, "(秒伤："
					+ UtilString.getFloatString(score, 1) + ")  速度："
					+ UtilString.getFloatString(melee, 1) + " 秒", (byte) 0,
					null, null);
			min = readBuffer.getShort();
			max = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "耐久度：" + min + "/" + max,
					(byte) 4, null, null);
		} else if (equipType == 1) {
			addGoodsVector(dataType, (short) -1, "防具位置："
					+ ClientConstants.DEFENCETYPE_NAMES[readBuffer.getByte()],
					(byte) 0, null, null);
			addGoodsVector(dataType, (short) -1, "门派："
					+ ClientConstants.DEFENCE_MATERIAL_NAMES[readBuffer.getByte()],
					(byte) (canUse ? 0 : 1), null, null);
			addGoodsVector(dataType, (short) -1,
					"护甲值：" + readBuffer.getShort(), (byte) 0, null, null);

			addGoodsVector(dataType, (short) -1, "通用内功抗性："
					+ readBuffer.getShort(), (byte) 0, null, null);
			int min = readBuffer.getShort();
			int max = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "耐久度：" + min + "/" + max,
					(byte) 4, null, null);

		} else if (equipType == 2) {
			readCommonInfo4Outfit(readBuffer, dataType);
			byte stoneNum = readBuffer.getByte();
			// One Hole object is shared by all holes, so it only ever holds the last filled hole
			// read.
			Hole hole = new Hole();
			for (byte p = 0; p < stoneNum; p++) {
				// isPackOrBole is reused as the per-hole flag: 1 means the hole is filled and its
				// details follow; anything else shows the empty-hole line and reads nothing more.
				isPackOrBole = readBuffer.getByte();// 相应孔上有魂
				if (isPackOrBole == 1) {

					hole.imgIconId = readBuffer.getShort();

					hole.name = readBuffer.getString();
					hole.equipedScore = readBuffer.getInt();
					screen.getHoleIcon(hole.imgIconId);
					addGoodsVector(dataType, hole.imgIconId, hole.name,
							(byte) 0, null, null);
					hole.texiaoLen = readBuffer.getByte();// 特效文字长度
					if ((hole.texiaoLen) > 0) {
						hole.texiaoName = new String[hole.texiaoLen];
						for (byte q = 0; q < hole.texiaoLen; q++) {
							hole.texiaoName[q] = readBuffer.getString();
							addGoodsVector(dataType, (short) -1, hole.texiaoName[q],(byte) 0, null, null);

						}
					}
				} else {
					addGoodsVector(dataType, (short) -10, "未铸魂", (byte) 0,
							null, null);
				}
			}
		}
		if (occupation.length > 0)
			addGoodsVector(dataType, (short) -1, "职业：" + occupationName,
					(byte) (tempBool ? 0 : 1), null, null);
		score = readBuffer.getByte();
		if (score > 0) {
			for (byte f = 0; f < score; f++) {
				productName = readBuffer.getString();
				addGoodsVector(dataType, (short) -1, productName, (byte) 2,
						null, null);
			}
		}

		score = readBuffer.getByte();// 特殊效果 显示颜色比较特殊
		for (int p = 0; p < score; p++) {
			productName = readBuffer.getString();
			byte colorOffset = readBuffer.getByte();
			// Special effects use color 8 plus the offset sent with each line.
			addGoodsVector(dataType, (short) -1, productName, (byte) (8 + colorOffset),
					null, null);
		}
		// 临时属性处理
		score = readBuffer.getByte();
		for (int p = 0; p < score; p++) {
			productName = readBuffer.getString();
			String value = "";
			int min = readBuffer.getInt();
			// Durations over 60 seconds show whole minutes by integer division, e.g. 150 gives
			// "2分钟"; 1 to 60 show seconds; zero or less shows the name alone.
			if (min > 60)
				value = productName + "(" + String.valueOf(min / 60) + "分钟)";
			else if (min > 0)
				value = productName + "(" + String.valueOf(min) + "秒)";
			else
				value = productName;
			addGoodsVector(dataType, (short) -1, value, (byte) 2, null, null);
			int max = readBuffer.getByte();
			for (int q = 0; q < max; q++) {
				productName = readBuffer.getString();
				addGoodsVector(dataType, (short) -2, productName, (byte) 2,
						null, null);
			}
		}
		// 首饰
		score = readBuffer.getByte();
		if (score > 0) {
			OutfitJewelryHole[] jewelHole = new OutfitJewelryHole[score];
			for (byte i = 0; i < jewelHole.length; i++) {
				jewelHole[i] = new OutfitJewelryHole();
				jewelHole[i].read(readBuffer);
				addGoodsVector(dataType, (jewelHole[i].getIconId() != -1) ? jewelHole[i].getIconId()	: (short) -10, jewelHole[i].getName(), (byte) 0, null, null);
				String[] effectDesc = jewelHole[i].getDesc();
				// Stops at the first null description, so later entries after a gap are not shown.
				for(int q = 0; effectDesc != null && q < effectDesc.length && effectDesc[q] != null; q++){
					addGoodsVector(dataType, (short) -1, effectDesc[q], (byte) 0, null, null);
				}
			}
		}
		// 宝石系列描述；
		score = readBuffer.getByte();
		if (score > 0) {

			productName = readBuffer.getString();
			String[] name = new String[score];
			byte[] color = new byte[score];
			byte count = 0;
			for (byte w = 0; w < score; w++) {
				byte stoneStatus = readBuffer.getByte();
				name[w] = readBuffer.getString();
				// Status 0 is an inactive stone (color 5) and 1 an active one (color 2, counted);
				// other values leave color 0.
				if (stoneStatus == 0) {
					color[w] = 5;

				} else if (stoneStatus == 1) {
					count++;
					color[w] = 2;
				}
			}
			// The header carries active and total counts, e.g. 2 of 4 stones gives {2,0} and
			// {4,0}.
			addGoodsVector(dataType, (short) -1, productName, (byte) 2, new int[] {
					count, 0 }, new int[] { score, 0 });
			for (byte w = 0; w < score; w++) {
				addGoodsVector(dataType, (short) -1, name[w], (color[w]), null, null);
			}
			byte seriesNum = readBuffer.getByte();
			for (byte e = 0; e < seriesNum; e++) {
				byte needNum = readBuffer.getByte();
				int c;
				// A set bonus is shown active (color 2) once the active stone count reaches its
				// required number, else color 5.
				if (count >= needNum)
					c = 2;
				else
					c = 5;
				addGoodsVector(dataType, (short) -1, needNum+ "件：", (byte)c, null, null);
				needNum = readBuffer.getByte();
				for (byte w = 0; w < needNum; w++) {
					addGoodsVector(dataType, (short) -1, readBuffer.getString(),
							(byte) c, null, null);

				}
			}
		}

		score = readBuffer.getInt();
		if (score > 0) {
			productName = "持续时间：" + Util.getBufTime(score);
			addGoodsVector(dataType, (short) -1, productName, (byte) 0, null, null);
		}
		productName = readBuffer.getString();
		if (!(UtilString.empty(productName)))
			addGoodsVector(dataType, (short) -1, productName, (byte) 3, null,
					null);
		// When lg is at least refineLevel only "不可被强化" is shown, even if refineLevel is zero or
		// less.
		if (lg >= refineLevel) {
			addGoodsVector(dataType, (short) -1, "不可被强化", (byte) 0, null, null);
		} else if (refineLevel <= 0) {
			addGoodsVector(dataType, (short) -1, "不可被强化，不可被精炼。",(byte) 0, null, null);
		}
		readCommonInfo4Outfit(readBuffer, dataType);
		// Reads "已绑定" for a bound item on the role, "拾取绑定" for a bound item not on the role, "非绑定"
		// otherwise.
		addGoodsVector(dataType, (short) -1, (binded ? (goodsOfRole ? "已": "拾取") : "非")+ "绑定", (byte) 2, null, null);
		int level = user.grade;
		// Level requirement is shown in color 1 when the user's grade is below it.
		addGoodsVector(dataType, (short) -1, "需要等级[" + minLevel + "]",
				((level < minLevel) ? (byte) 1 : (byte) 0), null, null);
	}

	/**
	 * Returns a row per quest of the requested group, sorted by level: title, description, state
	 * name, id and star text. Returns null when there are no quests or the group is empty.
	 */
	public String[][] refreshMession(int type) {
		String[][] s = null;
		// Counters for all three groups are reset on every call, even when no quests exist.
		for (byte i = 0; i < 3; i++) {
			everyTypeOverMission[i] = false;
			everyMissionTypeNum[i] = 0;
		}
		byte num = (byte) roleQuestList.questList.size();
		// 按任务类型分为三组
		Vector[] vector = new Vector[3];
		for (byte i = 0; i < 3; i++) {
			vector[i] = new Vector();
		}
		byte index;
		if (num > 0) {
			Enumeration e1 = roleQuestList.questList.elements();
			RoleQuest roleQuest;
			while (e1.hasMoreElements()) {
				roleQuest = (RoleQuest) e1.nextElement();
				int[] ids = new int[] { roleQuest.level, roleQuest.id };
				index = 1;
				// Type 0 goes to group 0, types 5, 7, 9 and 10 to group 2, every other type to
				// group 1.
				switch (roleQuest.type) {
				case 0:
					index = 0;
					break;
				case 5:
				case 7:
				case 9:
				case 10:
					index = 2;
					break;
				}
				vector[index].addElement(ids);
				// A group is flagged when any of its quests has state 1.
				if (roleQuest.state == 1) {
					everyTypeOverMission[index] = true;
				}
			}
			for (byte i = 0; i < 3; i++) {
				everyMissionTypeNum[i] = (byte) vector[i].size();
			}

			int[][] q = new int[vector[type].size()][2];

			for (byte t = 0; t < q.length; t++) {
				q[t] = (int[]) vector[type].elementAt(t);
			}
			int level = 0;
			int id = 0;
			byte e = 0;
			// 按等级插入排序
			for (byte y = 1; y < q.length; y++) {
				level = q[y][0];
				id = q[y][1];
				e = y;
				while (q[e - 1][0] > level) {
					q[e][0] = q[e - 1][0];
					q[e][1] = q[e - 1][1];
					e--;
					// Stops at slot 0 so the loop never reads q[-1].
					if (e <= 0)
						break;
				}
				q[e][0] = level;
				q[e][1] = id;
			}

			if (q.length > 0) {
				s = new String[q.length][5];
				for (byte k = 0; k < q.length; k++) {
					// Rows are looked up again by the quest id as a String, the key questList
					// uses.
					roleQuest = (RoleQuest) roleQuestList.questList
							.get(String.valueOf(q[k][1]));
					s[k][0] = ("[" + roleQuest.level + "]" + roleQuest.name
							+ "[" + QuestConstants.QUEST_ITEM_NAMES[roleQuest.type]
							+ (roleQuest.normalType ? "日" : "") + "]");
					if (!roleQuest.normalType)
						if (roleQuest.typeTime
								&& roleQuest.state == 0) {
							s[k][1] = ("剩余时间："
									+ roleQuest.getTime(tickCounter)
									+ roleQuest.intro);
						} else {
							s[k][1] = (roleQuest.intro);
						}
					else if (roleQuest.typeTime
							&& roleQuest.state == 0) {
						s[k][1] = ("剩余时间：" + roleQuest.getTime(tickCounter)
								+ roleQuest.intro + "每日任务数量："
								+ roleQuestTypeDailyNum[0] + "/" + roleQuestTypeDailyNum[1]);

					} else {
						s[k][1] = (roleQuest.intro + "每日任务数量："
								+ roleQuestTypeDailyNum[0] + "/" + roleQuestTypeDailyNum[1]);
					}
					if (roleQuest.finishConditionName != null) {
						s[k][1] += "$#完成条件：";
						for (byte w = 0; w < roleQuest.finishConditionName.length; w++) {
							s[k][1] += ("$#" + roleQuest.finishConditionName[w]
									+ " " + ((roleQuest.finishedTotalNum[w] == 0) ? ""
									: (roleQuest.allreadyFinishNum[w] + "/"
											+ roleQuest.finishedTotalNum[w] + " " + roleQuest.finishConditionDanwei[w])));
						}
					}

					s[k][2] = QuestConstants.QUEST_STATE_NAME[roleQuest.state];
					s[k][3] = String.valueOf(roleQuest.id);
					s[k][4] = String.valueOf("$#" + roleQuest.starLevel);
				}
			}
		}
		return s;
	}

	public String[] refreshMessionNpcList(int Type, String name) {
		RoleQuest quest = (RoleQuest) roleQuestList.questList.get(name);
		if (quest != null) {
			
			return quest.npcName;
		}
		return null;
	}

	/**
	 * Reorders npcListInScene and rebuilds the parallel NpcList* arrays from it; nothing changes
	 * when the list is empty.
	 */
	public void refreshNpcList() {
		int size = npcListInScene.size();
		if (size > 0) {
			NpcList obj;
			byte flag, flag2;
			int temsize;
			boolean isExe;
			Vector tem = new Vector();
			for (int i = 0; i < size; i++) {
				obj = (NpcList) npcListInScene.elementAt(i);
				flag = obj.NpcListFlag;
				temsize = tem.size();
				// Flag -1 entries are always appended at the end.
				if (flag != -1) {
					isExe = false;
					for (int k = 0; k < temsize; k++) {

						flag2 = ((NpcList) tem.elementAt(k)).NpcListFlag;
						// obj goes before the first entry it outranks: flag 5 goes ahead of
						// everything, any flag goes ahead of negative flags, and otherwise lower
						// flags precede higher ones, never passing a 5. Equal flags keep arrival
						// order.
						isExe = ((flag == 5 || flag2 < 0) ? true
								: (flag2 == 5 ? false : flag >= flag2 ? false
										: true));
						if (isExe) {
							tem.insertElementAt(obj, k);
							break;
						}
					}
				} else
					isExe = false;
				if (!isExe)
					tem.addElement(obj);
			}

			npcListInScene = tem;
			clearNpcList();
			// All five arrays share index i, so a maintainer must keep them the same length and
			// order.
			NpcListNameInMap = new String[size];
			NpcListXYInMap = new short[size][2];
			NpcListId = new int[size];
			NpcListFlag = new byte[size];
			NpcListFunctionName = new String[size];
			for (int i = 0; i < size; i++) {
				obj = (NpcList) npcListInScene.elementAt(i);
				NpcListId[i] = obj.NpcListId;
				NpcListNameInMap[i] = obj.NpcListNameInMap;
				NpcListXYInMap[i][0] = obj.NpcListXInMap;
				NpcListXYInMap[i][1] = obj.NpcListYInMap;
				NpcListFlag[i] = obj.NpcListFlag;
				NpcListFunctionName[i] = obj.NpcListFunctionName;
			}
		}

	}

	public void refreshRoleListInSceneMessage() {
		clearPlayerList();
		// The count excludes the local user, which is assumed to be among scene.users.
		int size = scene.users.size() - 1;
		Enumeration e = scene.users.elements();
		GUser u;
		if (size > 0) {
			playerListName = new String[size];
			playerListGrade = new short[size];
			playerListJob = new byte[size];
			playerListRelation = new byte[size];
			playerListIntID = new int[size];
			for (byte i = 0; i < size; i++) {

				u = (GUser) e.nextElement();
				// Skips the local user with one extra step so each slot holds another player.
				if (u == user)
					u = (GUser) e.nextElement();
				playerListIntID[i] = u.intId;
				playerListName[i] = u.name;
				playerListGrade[i] = u.grade;
				playerListJob[i] = u.job;
			}
		}
	}

	/**
	 * Rebuilds roleSkillList sorted by limitLevel; it stays null when the user has no skills.
	 */
	public void refreshSkillList() {
		roleSkillList = null;
		byte num = (byte) user.onSkillList.size();
		if (num > 0) {
			int[][] q = new int[num][2];
			Enumeration e = user.onSkillList.elements();

			byte index = 0;
			while (e.hasMoreElements()) {
				RoleSkill roleSkill = (RoleSkill) e.nextElement();
				q[index][0] = roleSkill.limitLevel;
				q[index][1] = roleSkill.id;
				index++;
			}

			int level = 0;
			int id = 0;
			byte e1 = 0;
			for (byte y = 1; y < num; y++) {
				level = q[y][0];
				id = q[y][1];
				e1 = y;
				while (q[e1 - 1][0] > level) {
					q[e1][0] = q[e1 - 1][0];
					q[e1][1] = q[e1 - 1][1];
					e1--;
					if (e1 <= 0)
						break;
				}
				q[e1][0] = level;
				q[e1][1] = id;
			}
			roleSkillList = new RoleSkillList();
			roleSkillList.init(num);
			for (byte w = 0; w < num; w++) {
				// Skills are fetched again by id in sorted order, since q holds only level and id.
				RoleSkill roleSkill = user.getOnSkill(q[w][1]);
				roleSkillList.name[w] = roleSkill.name;
				roleSkillList.type[w] = 0;
				// actionType values above 1 are folded into 1, so the list only sees 0 or 1.
				roleSkillList.actTionType[w] = roleSkill.actionType > 1 ? 1 : roleSkill.actionType;
				roleSkillList.iconId[w] = roleSkill.iconId;
				roleSkillList.level[w][0] = (short) roleSkill.level;
				roleSkillList.level[w][1] = roleSkill.maxLevel;
				roleSkillList.id[w] = roleSkill.id;
			}
			roleSkillList.setIconList();
		}
	}

	
	/**
	 * Rebuilds the team member list only while screen state 30 shows dialog 21. The leader comes
	 * first, then the other members, and the player's own entry is skipped.
	 */
	public void refreshTeamList(){
		
		Image icon[] = new Image[6];
		if (gameScreenState==30
				&& screen.dialogId==21) {
			boolean[] isOnLine=null;
			// The team table includes the player, so max is one more than the number of other
			// members. The slot the player would take holds the closing "离开队伍" row instead.
			byte max = (byte) teamList.size();

			clearPlayerList();
			isOnLine=new boolean[max];
			// A team of one gets no rows, because initPlayerList is not called.
			if (max>1) {
				initPlayerList(max);
				byte index = 0;
				Enumeration enumer = teamList.elements();
				while(enumer.hasMoreElements()) {
					TeamRole role = (TeamRole)enumer.nextElement();
					// The first pass copies only the leader (leader == 1), so the leader always
					// lands in row 0.
					if (role.id == user.intId || role.leader !=1) {
						continue;
					}

					playerListName[index] = role.name;
					playerListGrade[index] = role.grade;
					playerListJob[index] = role.job;
					playerListRelation[index] = role.leader;
					playerListIntID[index] = role.id;
					isOnLine[index] = role.isOnline;
					index++;
				}
				// The second pass walks the table again for everyone who is not the leader,
				// keeping them after the leader.
				enumer = teamList.elements();
				while(enumer.hasMoreElements()) {
					TeamRole role = (TeamRole)enumer.nextElement();
					if (role.id == user.intId || role.leader ==1) {
						continue;
					}

					playerListName[index] = role.name;
					playerListGrade[index] = role.grade;
					playerListJob[index] = role.job;
					playerListRelation[index] = role.leader;
					playerListIntID[index] = role.id;
					isOnLine[index] = role.isOnline;
					index++;
				}
				// The last row is the leave-team action. Its grade, job and relation are all -1,
				// so it is drawn with no icon and no level text.
				playerListName[index] = "离开队伍";
				playerListGrade[index] = -1;
				playerListJob[index] = -1;
				playerListRelation[index] = -1;
			}

			if (screen.ui2 != null && playerListName != null) {
				screen.ui2.clearAction();
				UI_List listitem = (UI_List) screen.ui2.getUI((byte) 0);
				listitem.clearAction();
				listitem.setTitle(new String[] {"玩家名称","等级"});
				// The job icons are 8x8 cells cut side by side from workIconImg. Job n comes from
				// x = n * 8, for example job 3 from x = 24. A job value is used directly as an
				// index into this array of six.
				for (int i = 0; i < icon.length; i++) {
					if (i == 6) {
						icon[i] = Image.createImage(Defaults.teamLeaderImg, 0, 0, 8, 10, 0);
					} else {
						icon[i] = Image.createImage(Defaults.workIconImg, i * 8, 0, 8, 8, 0);
					}
				}
				for (int j = 0; j < playerListName.length; j++) {
					ListItem[] items = new ListItem[listitem.getColumn()];
					// Column 0 holds the name and column 1 the grade. A grade of -1 leaves the
					// level column empty.
					String[] temp=new String[]{playerListName[j], (playerListGrade[j] == -1) ? null : playerListGrade[j] + ""};
					for (int i = 0; i < listitem.getColumn(); i++) {
						items[i] = new ListItem(listitem);
						// The leader's row shows teamLeaderImg in the name column. Other rows show
						// nothing there, and every row shows the job icon in the other columns.
						if (playerListRelation[j] == 1) {
							items[i].Init(playerListJob[j] == -1 ? null : ((i == 0) ? Defaults.teamLeaderImg : icon[playerListJob[j]]),
									new int[]{isOnLine[j]?0x73d3c8:Palette.COLORS[1]},
									temp[i] == null ? null : new String[] {temp[i]}, null,
									458496, ClientPalette.FBBodySubFontColor,null, (i != 0));
						} else {
							items[i].Init(playerListJob[j] == -1 ? null : ((i == 0) ? null : icon[playerListJob[j]]),
									new int[]{isOnLine[j]?0x73d3c8:Palette.COLORS[1]},
									temp[i] == null ? null : new String[]{temp[i]}, null,
									458496, ClientPalette.FBBodySubFontColor,null, (i != 0));
						}
					}
					listitem.addChoice(items);
				}
				screen.ui2.setFocus(listitem.id);
				screen.ui2.commandType=2;
			}
		}
	}

	/**
	 * Stops the network before the scene and lists are released. chatVector must be non-null here,
	 * because every one of its entries is emptied.
	 */
	public void release() {
		if (rolelogin != null)
			rolelogin.release();
		if (network!=null) {
			network.stop();
		}
		network = null;
		if (scene != null)
			scene.release();
		scene = null;
		if (pack != null)
			pack.release();
		if (roleQuestList != null)
			roleQuestList.release();
		roleQuestList = null;
		// The sound player is destroyed only when sound is switched on.
		if (SoundPlayer.sSoundSwitch) {
			Defaults.soundPlayer.destroy();
		}
		if(roleSkillList != null)
			roleSkillList.release();
		roleSkillList = null;
		for (byte i = 0; i < quickUse1.length; i++) {
			quickUse1[i] = null;
			quickUseShow1[i] = null;
		}
		iconHash.clear();
		quickIconH.clear();
		if (goodsIntro!=null) {
			goodsIntro = null;
		}
		for (byte i = 0; i < chatVector.length; i++) {
			chatVector[i].removeAllElements();
		}

		autoAttack = false;
		if (user != null) {
			user.release();
		}

		if (alertManager != null) {
			alertManager.release();
			alertManager = null;
		}
		if (funcMenuManager != null) {
			funcMenuManager.release();
			funcMenuManager = null;
		}
		if (starManager != null) {
			starManager.release();
			starManager = null;
		}
		if (guideManager != null) {
			guideManager.release();
			guideManager = null;
		}
		if (gang!=null) {
			gang.release();
			gang=null;
		}
		if (clan!=null) {
			clan.release();
			clan=null;
		}

		if (recharge != null) {
			recharge.release();
			recharge = null;
		}
	}

	public void releaseDepotNpcGoods() {
		depotNpcGoodsList=null;
	}

	public void releaseGangBattleResult(){
		battleInfoName=null;

		selfResult=null;
		enemyResult=null;
	}

	public void releaseGangStationBattleResultData(){
		roleId_gangStationBattleResultDetail=null;
		roleName_gangStationBattleResultDetail=null;
		gangName_gangStationBattleResultDetail=null;
		killNum_gangStationBattleResultDetail=null;
	}
	public void releaseGangStationTemplateData(){
		gangStationTemplateSize=0;
		gangStationTemplateId=null;
		gangStationTemplateName=null;
		gangStationTemplateDesc=null;
		gangStationTemplateMoney=null;
	}

	public void releaseGoodsPay() {
		if (goodsPay != null) {
			for (byte i = 0; i < goodsPay.length; i++) {
				if (goodsPay[i] != null) {
					goodsPay[i].release();
					goodsPay[i] = null;
				}
			}
		}
		goodsPay = null;
	}
	public void releaseOutfitFusion() {
		sacrificeDes = null;
		sacrificeList = null;
		strOutfitFusionInfo = null;
	}
	public void releasePetSkillData() {
		petSkill_Id = null;
		petSkill_iconId = null;
		petSkill_name = null;
		petSkill_level = null;
		petSkill_size = 0;
	}
	public void releaseQuestionQuest(){
		questionQuest=null;
		questionOptions=null;
		rightAnswer=null;
	}
	public void releaseServiceList() {
		ServiceIntro=null;		
		ServiceList=null;
		ServiceListId=null;
	}

	/**************************************************************************************************/
	public void releaseTempOutFitDetail(int inputVal) {
		for (byte i = 0; i < inputVal; i++) {
			goodsIntroStringV[i].removeAllElements();
			goodsIntroStringColorV[i].removeAllElements();
			goodsIntroIconV[i].removeAllElements();
			goodsFirstShuZiV[i].removeAllElements();
			goodsSecondShuZiV[i].removeAllElements();
		}
		goodsIntroIconV = null;
		goodsIntroStringV = null;
		goodsIntroStringColorV = null;
		goodsFirstShuZiV = null;
		goodsSecondShuZiV = null;
	}
	public void releaseTrade() {
		tradeType = -1;
		tradeFlag = -1;
		onSellGoods = null;
		onSellGoodsPriceType = null;
		onSellGoodsConstraint = null;
		onSellGoodsPrice = null;
		onSellGoodsIsUnavailableforMe = null;
		onSellGoodsIsSatisfied = null;
		moneyUserGot = null;
		limitSize = null;
		priceGoodsIconId = null;
		priceGoodsUsergot = null;
	}

	public void release_ShipinXiangqian() {
		// Each hole and stone is released in reverse order before its array is dropped.
		if (hole != null) {
			for (int i = hole.length - 1; i >= 0; i--) {
				if (hole[i]!=null) {
					hole[i].release();
				}
			}
			hole = null;
		}
		if (stone != null) {
			for (int i = stone.length - 1; i >= 0; i--) {
				if (stone[i]!=null) {
					stone[i].release();					
				}
			}
			stone = null;
		}
		if (xiangqianInfo != null) {
			xiangqianInfo = null;
		}
	}

	/**
	 * xiangqianInfo must already exist with at least four slots, in the order hole, stone, pack
	 * position, treasure flag.
	 */
	public void remXiangQianInfo(byte holeId, byte stoneId, byte packId, byte isTreasure) {
		this.xiangqianInfo[0] = holeId;
		this.xiangqianInfo[1] = stoneId;
		this.xiangqianInfo[2] = packId;
		this.xiangqianInfo[3] = isTreasure;
	}

	/**************************************************************************************************/
	public void removeSkillDetial() {
		if (skillDetialIntro != null) {
			skillDetialIntro.removeAllElements();
		}
		if (skillDetialColor != null) {
			skillDetialColor.removeAllElements();
		}
	}

	/**
	 * Placeholders in Defaults.repleaceFlag are matched by index: 0 is the role name, 1 is the
	 * occupation name, and 2 is a form of address chosen by sex. repleaceFlag must therefore have
	 * no more than three entries.
	 */
	public String replaceRoleName(String s) {
		String[] repleace = {user.name,
				ClientConstants.OCCUPATION_NAMES[user.job],
				user.sex==0?"大侠":"女侠"};
		String str = s;
		for (byte i = 0; i < Defaults.repleaceFlag.length; i++) {
			str = UtilString.replace(str,Defaults.repleaceFlag[i], repleace[i]);
		}
		return str;
	}

	public boolean requestGameBulletin(byte gameType) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		isClientRequestBulletin = true;
		return network.SendData(518, sendBuffer.toBuffer());
	}

	// 请求更新必要数据包
	public void requestUpdateResource(DataIndexInfo dataIndexInfo) {
		// Only entries in state 0 are queued. Setting state 1 marks the entry as pending, so
		// asking again for the same entry adds no duplicate.
		if (dataIndexInfo.state == 0) {
			dataIndexInfo.state = 1;

			// Entries are keyed by data type and id, for example "2_15", so that the same id under
			// different types stays separate.
			String dataKeyString = dataIndexInfo.getDataType() + "_" + dataIndexInfo.id;
			updatingDataIndexInfoMap.put(dataKeyString, dataIndexInfo);
			updateRequestDataIndexInfoList.addElement(dataIndexInfo);
		}
	}

	// 全局寄售信息
	public void resetAuctionPriceInf() {
		// A new array of eight empty strings replaces the old one on every reset.
		str_AuctionPriceInf = null;
		str_AuctionPriceInf = new String[8];
		for (byte i = 0; i < str_AuctionPriceInf.length; i++) {
			str_AuctionPriceInf[i]="";
		}
	}

	/**
	 * The arrays are created only on first use and reused afterwards. Each reset restores eight
	 * empty strings and five type codes of -1.
	 */
	public void resetAuctionSearchInf() {
		if (str_AuctionSearchInf == null) {
			str_AuctionSearchInf = new String[8];
			goodsType = new byte[5];
		}
		for (byte i = 0; i < str_AuctionSearchInf.length; i++) {
			str_AuctionSearchInf[i]="";
		}
		for (byte i = 0; i < goodsType.length; i++) {
			goodsType[i]=-1;
		}
		isAuctionItemUseful=false;
	}

	public void resetSeniryityData(){
		sizeOfCurrentPage=0;
		maxPageNum=0;
		idOfSeniorityPlayer=null;
		nameOfSeniorityPlayer=null;
		SeniorityListTitle=null;
		// Dropping the leaderboard arrays and then asking for garbage collection frees their
		// memory straight away.
		System.gc();
	}

	/**
	 * Finds the timed quest (state 0) with the smallest positive time left and records its
	 * deadline. For example, quests with 300 and 120 left give 120, and that quest's id becomes
	 * minLimitedTaskId. Returns 0 when no such quest exists.
	 */
	public int rushMinLimitedTaskTime() {
		int minLimitedTaskLeftedTime = 0;
		int taskId=-1;
		if ((byte) roleQuestList.questList.size() > 0) {
			Enumeration enum2 = roleQuestList.questList.elements();
			minLimitedTaskLeftedTime = 0;
			while (enum2.hasMoreElements()) {
				RoleQuest roleQuest = (RoleQuest) enum2.nextElement();
				if (roleQuest.typeTime && roleQuest.state == (byte)0) {
					int leftTime = roleQuest.getLastTime();
					if (leftTime > 0) {
						// A stored value of 0 means nothing has been chosen yet, so the first
						// positive time is always taken.
						if (minLimitedTaskLeftedTime <= 0) {
							minLimitedTaskLeftedTime = leftTime;
							taskId=roleQuest.id;
						} else {
							if (leftTime < minLimitedTaskLeftedTime) {
								minLimitedTaskLeftedTime = leftTime;
								taskId=roleQuest.id;
							}
						}
					}
				}
			}

			if (minLimitedTaskLeftedTime > 0) {
				// This is true only when a limited task was already being tracked and the nearest
				// one is now a different quest. It must be computed before haveLimitedTask and
				// minLimitedTaskId are overwritten below.
				isSecondLimitedTask=haveLimitedTask&&taskId!=minLimitedTaskId;//判断是否是第二限时任务
				haveLimitedTask = true;
				minLimitedTaskStartTime=Util.getTime();
				// The deadline is measured from now, for example a start of 1000 plus 120 left
				// gives 1120.
				minLimitedTaskOverTime=minLimitedTaskStartTime+minLimitedTaskLeftedTime;
				minLimitedTaskId=taskId;
			} else {
				isSecondLimitedTask=false;
				haveLimitedTask = false;
				minLimitedTaskStartTime=0;
				minLimitedTaskOverTime=0;
				minLimitedTaskId=-1;
			}
		}else{
			isSecondLimitedTask=false;
			haveLimitedTask = false;
			minLimitedTaskStartTime=0;
			minLimitedTaskOverTime=0;
			minLimitedTaskId=-1;
		}
		return minLimitedTaskLeftedTime;
	}

	/*****************************发送数据包***********************************************/
	public boolean sendACKMessage() {
		sendACK = true;
		sendBuffer.clearSend();
		sendBuffer.putByte(GDataManager.TimeState);
		if (GDataManager.TimeState==1) {
			sendBuffer.putLong((Util.getTime()-screen.NowTime));
		} else if (GDataManager.TimeState==2) {
			sendBuffer.putLong(screen.NowTime);
		} else if (GDataManager.TimeState==3) {
			sendBuffer.putInt(screen.userspeed);
			sendBuffer.putByte(GDataManager.speedbit);
		}
		// The state is cleared after one send, so each time report goes out at most once.
		GDataManager.TimeState=0;
		return network.SendData(1, sendBuffer.toBuffer());
	}

	public boolean sendACTIVITY_CALENDAR_INFO_MESSAGE(int activityId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		return network.SendData(295, sendBuffer.toBuffer());
	}

	public boolean sendACTIVITY_JOIN_MESSAGE() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		return network.SendData(464, sendBuffer.toBuffer());
	}

	public boolean sendAcceptAddPlayerInTeamMessage(boolean accept,int leaderId) {
		sendBuffer.clearSend();
		if (accept) {
			sendBuffer.putByte((byte) 1);
		} else {
			sendBuffer.putByte((byte) 0);
		}
		sendBuffer.putInt(leaderId);
		return network.SendData(63, sendBuffer.toBuffer());
	}

	public boolean sendAcceptShareQuestMessage(int shareQuestId) {
		sendBuffer.clearSend();
		sendBuffer.putInt(shareQuestId);
		return network.SendData(318, sendBuffer.toBuffer());
	}

	public boolean sendActionToGoods(byte packPos,byte type,byte posType1, byte posType2) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(packPos);
		sendBuffer.putByte(type);
		sendBuffer.putByte(posType1);
		sendBuffer.putByte(posType2);

		// 记下本次操作的参数
		posStartAction=posType1;
		actionType1=type;
		posEndAction=posType2;
		actionGoodType=packPos;

		return network.SendData(263, sendBuffer.toBuffer());
	}

	public boolean sendAddBlackListMessage(boolean isFriend, String targetName) {
		sendBuffer.clearSend();
		// The flag written is the inverse of isFriend, and the add-friend message below uses the
		// same inverted flag.
		sendBuffer.putBoolean(!isFriend);
		sendBuffer.putString(targetName);// 目标玩家
		alertManager.addMsg("已经发送黑名单操作请求");
		return network.SendData(50, sendBuffer.toBuffer());
	}
	public void sendAddBlackListMessage1(boolean isFriend, String targetName) {
		// A separate buffer is built here so the shared sendBuffer is left alone. The message is
		// handed to setFormMessage instead of being sent right away.
		IoBuffer sendBuffer1 = new IoBuffer();
		sendBuffer1.clearSend();
		sendBuffer1.putBoolean(!isFriend);
		sendBuffer1.putString(targetName);// 目标玩家
		alertManager.addMsg("已经发送黑名单操作请求");
		setFormMessage(50, sendBuffer1.toBuffer());
	}


	public boolean sendAddFriendMessage(boolean isFriend, String targetName) {
		// Only adding oneself as a friend is refused. The other operation on one's own name is
		// still sent.
		if (isFriend&&user.name.equals(targetName)) {			
			alertManager.addMsg("不能加自己为好友！");
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!isFriend);
		sendBuffer.putString(targetName);// 目标玩家
		alertManager.addMsg("已经发送操作请求");
		return network.SendData(48, sendBuffer.toBuffer());
	}

	public void sendAddFriendMessage1(boolean isFriend, String targetName) {
		if (isFriend&&user.name.equals(targetName)) {			
			this.screen.showAlert("不能加自己为好友！", 2000);
		}
		IoBuffer sendBuffer1 = new IoBuffer();
		sendBuffer1.clearSend();
		sendBuffer1.putBoolean(!isFriend);
		sendBuffer1.putString(targetName);// 目标玩家
		alertManager.addMsg("已经发送操作请求");
		setFormMessage(48, sendBuffer1.toBuffer());
	}

	public boolean sendAddPlayerInTeamMessage(String playerName) {
		// Setting (0, 3) is the player's team-request switch. When it is off, no invite is sent
		// and false is returned.
		if (!Defaults.testOpenSystemSet((byte) 0, (byte) 3)) {
			alertManager.addMsg("你已经关闭了组队开关，不能请求组队！");
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putString(playerName);
		alertManager.addMsg("组队邀请已经发出");
		return network.SendData(58, sendBuffer.toBuffer());
	}

	public void sendAddPlayerInTeamMessage1(String playerName) {
		if (!Defaults.testOpenSystemSet((byte) 0, (byte) 3)) {
			alertManager.addMsg("你已经关闭了组队开关，不能请求组队！");
			return ;
		}
		IoBuffer sendBuffer1 = new IoBuffer();
		sendBuffer1.clearSend();
		sendBuffer1.putString(playerName);
		alertManager.addMsg("组队邀请已经发出");
		setFormMessage(58, sendBuffer1.toBuffer());
	}



	/**
	 * Client-side builder for outgoing game requests. Most send methods reuse the single shared
	 * sendBuffer, so each clears it first and must finish writing before SendData; a nested send from
	 * inside another would overwrite the half-built payload.
	 */


    /**
     * The flag becomes the opposite of b1 when b1 is 0 or 1 (1 - 0 = 1, 1 - 1 = 0); any other b1
     * gives a value outside that pair.
     */
    public void sendApplyRideMessage(byte b, byte b1, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        sendBuffer.putInt(i);
        flag = (byte) (1 - b1);
        network.SendData(634, sendBuffer.toBuffer());
    }

    /**
     * Only b values 0, 1 and 3 set the intro name; any other b still sends the request but leaves
     * questGoodsShowIntroName unchanged.
     */
    public boolean sendAtrrbuiteDesc(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        // Indexes past the base table continue into row b of RolePropertyAddedName. For example,
        // with 10 base entries, b1 = 12 reads RolePropertyAddedName[0][2].
        if (b == 0) {
            if (b1 < atrrbuiteStringBase.length) {
                questGoodsShowIntroName = atrrbuiteStringBase[b1];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - atrrbuiteStringBase.length];
            }
        } else if (b == 1) {
            // For b = 1 the index runs through three ranges in order: fight attributes, then
            // element info, then added names. With 8 fight and 4 element entries, b1 = 9 reads
            // elementInfo[1][0] and b1 = 13 reads RolePropertyAddedName[1][1].
            if (b1 < StringFightAtrrbuite.length) {
                questGoodsShowIntroName = StringFightAtrrbuite[b1][0];
            } else if ((b1 >= StringFightAtrrbuite.length) && (b1 < StringFightAtrrbuite.length + elementInfo.length)) {
                questGoodsShowIntroName = elementInfo[b1 - StringFightAtrrbuite.length][0];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - StringFightAtrrbuite.length - elementInfo.length];
            }
        } else if (b == 3) {
            if (b1 < atrrbuiteStringRongYu.length) {
                questGoodsShowIntroName = atrrbuiteStringRongYu[b1];
            } else {
                questGoodsShowIntroName = RolePropertyAddedName[b][b1 - atrrbuiteStringRongYu.length];
            }
        }

        return network.SendData(337, sendBuffer.toBuffer());
    }

    /**
     * The cached auction list is cleared before the request goes out, so the reply fills an empty
     * list. This matches the other auction list requests.
     */
    public boolean sendAuctionBidListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(231, sendBuffer.toBuffer());
    }

    public boolean sendAuctionBidMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(230, sendBuffer.toBuffer());
    }

    public boolean sendAuctionBuyMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(232, sendBuffer.toBuffer());
    }

    public boolean sendAuctionGetGoodsPriceMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(279, sendBuffer.toBuffer());
    }

    public boolean sendAuctionGoodsCheck(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);

        return network.SendData(244, sendBuffer.toBuffer());
    }

    /**
     * The field order must match what the server reads: the search text, four type bytes, two
     * optional shorts, one more type byte, and the usable flag.
     */
    public boolean sendAuctionGoodsListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        sendBuffer.putString(str_AuctionSearchInf[0]);
        sendBuffer.putByte(goodsType[0]);
        sendBuffer.putByte(goodsType[1]);
        sendBuffer.putByte(goodsType[2]);
        sendBuffer.putByte(goodsType[3]);
        // An empty text field is sent as -1. Non-empty text goes through Short.parseShort, which
        // throws NumberFormatException on non-numeric or out-of-range input (above 32767), and
        // nothing has been sent at that point.
        if (str_AuctionSearchInf[1].length() == 0) {
            sendBuffer.putShort((short) -1);
        } else {
            sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
        }
        if (str_AuctionSearchInf[2].length() == 0) {
            sendBuffer.putShort((short) -1);
        } else {
            sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
        }
        sendBuffer.putByte(goodsType[4]);
        sendBuffer.putByte(isAuctionItemUseful ? (byte) 1 : 0);

        clearAuctionGoodsListData();

        return network.SendData(229, sendBuffer.toBuffer());
    }

    /**
     * Builds the same payload as sendAuctionGoodsListMessage, but in its own buffer and passed to
     * setFormMessage instead of being sent directly. It does not set the loading state.
     */
    public void sendAuctionGoodsListMessage1() {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putString(str_AuctionSearchInf[0]);
        buffer.putByte(goodsType[0]);
        buffer.putByte(goodsType[1]);
        buffer.putByte(goodsType[2]);
        buffer.putByte(goodsType[3]);
        if (str_AuctionSearchInf[1].length() == 0) {
            buffer.putShort((short) -1);
        } else {
            buffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
        }
        if (str_AuctionSearchInf[2].length() == 0) {
            buffer.putShort((short) -1);
        } else {
            buffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
        }
        buffer.putByte(goodsType[4]);
        buffer.putByte(isAuctionItemUseful ? (byte) 1 : 0);

        clearAuctionGoodsListData();
        setFormMessage(229, buffer.toBuffer());
    }

    public boolean sendAuctionPageGoodsListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(236, sendBuffer.toBuffer());
    }

    public boolean sendAuctionSaleListMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        clearAuctionGoodsListData();

        return network.SendData(235, sendBuffer.toBuffer());
    }

    public boolean sendAuctionSaleMessage(byte b, byte b1, byte b2, int i, int i1, int i2) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        sendBuffer.putByte(b2);
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putInt(i2);

        clearAuctionGoodsListData();

        return network.SendData(233, sendBuffer.toBuffer());
    }

    public boolean sendAuctionTakeOutListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(245, sendBuffer.toBuffer());
    }

    public boolean sendAuctionTakeOutMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(237, sendBuffer.toBuffer());
    }

    public boolean sendAuctionUnSaleMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(234, sendBuffer.toBuffer());
    }

    public boolean sendAutoAddQuickUseMessage() {
        sendBuffer.clearSend();

        return network.SendData(314, sendBuffer.toBuffer());
    }

    public boolean sendBattleFieldInfoMessage(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        // A reset request (b = 1) clears the loading state right away and shows a notice instead
        // of waiting for a reply. The request is still sent.
        if (b == 1) {
            setLoadingState(NOLOADING);
            alertManager.addMsg("重置请求已发送");
        }

        return network.SendData(325, sendBuffer.toBuffer());
    }

    public boolean sendBindRelivePos() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(66, sendBuffer.toBuffer());
    }

    public boolean sendBlackListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(49, sendBuffer.toBuffer());
    }

    public boolean sendBufDetailMessage(byte b, int i) {
        // The equipment intro index is reset before the request so the reply's detail view starts
        // from its first entry.
        GameScreen.showEquipmentIntroIndex = 0;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);

        return network.SendData(247, sendBuffer.toBuffer());
    }

    /**
     * The parameters go out in reverse order, b1 first and then b.
     */
    public boolean sendChangeOutFit(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b1);
        sendBuffer.putByte(b);

        return network.SendData(24, sendBuffer.toBuffer());
    }

    public boolean sendChangeQuality() {
        setLoadingState(ONLOADING);

        // sendACK is set before sending, and nothing in this method clears it.
        sendACK = true;
        sendBuffer.clearSend();
        // Asks for the next quality level and wraps to 0 after the last one. For example, with 3
        // levels and current index 2, (2 + 1) % 3 = 0. The notice uses the same index, so
        // QualityView needs at least SHOW_QUALITY_NUM entries.
        sendBuffer.putByte((byte) ((GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM));
        alertManager.addMsg(
                "已经发送切换" + QualityView[(GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM]
                        + "请求，稍后生效！");

        return network.SendData(268, sendBuffer.toBuffer());
    }

    public boolean sendChangeRoleName(String s, int i) {
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putString(s);

        return network.SendData(303, sendBuffer.toBuffer());
    }

    public boolean sendChangeSceneMessage(byte b) {
        // The current selection is cleared and the loading progress reset to 0 before the scene
        // change goes out.
        scene.resetSelect();
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);

        sceneLoadingProgress = 0;
        return network.SendData(45, sendBuffer.toBuffer());
    }

    /**
     * Chat is rate-limited per channel: b indexes both chat_startTime and CHAT_REPEAT_TIME_LIMITS,
     * so b must be inside both arrays.
     */
    public boolean sendChatMessage(byte b, String s, String s1, int i) {
        if (!isSendChatMessageOk(b)) {
            long l = Util.getTime() - chat_startTime[b];
            // Shows the remaining wait rounded up to whole seconds. For example, with a 5000 ms
            // limit and 1200 ms elapsed, (5000 - 1200) / 1000 + 1 = 4.
            alertManager.addMsg(
                    "发送过于频繁请 " + ((ClientConstants.CHAT_REPEAT_TIME_LIMITS[b] - l) / 1000L + 1L) + " 秒后再发送.");

            return false;
        }

        // The timestamp is recorded only for a message that is accepted, so rejected attempts do
        // not extend the wait.
        chat_startTime[b] = Util.getTime();
        Cache4UserChat.getInstance().add(s);
        tempChat = s;

        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putByte(b);
        buffer.putInt(user.intId);
        buffer.putString(s);

        // Extra fields depend on the channel: channel 1 adds a target name and an int, channel 5
        // adds the selected sprite, and channel 6 adds the form operation type. Other channels
        // send only the base fields.
        switch (b) {
            case 1:
                buffer.putString(s1);
                buffer.putInt(i);
                break;

            case 5:
                buffer.putByte(scene.choicedSpriteType);
                buffer.putInt(scene.choicedSpriteId);
                break;

            case 6:
                buffer.putByte(FormContr.operateType);
                break;

        }
        // Chat goes through setFormMessage in its own buffer, not through the shared sendBuffer.
        setFormMessage(160, buffer.toBuffer());
        return true;
    }


    public boolean sendChoiceServiceInputMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(179, sendBuffer.toBuffer());
    }

    public boolean sendChoiceServiceListMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);
        sendBuffer.putInt(i);
        // The chosen id is remembered so sendCommitServiceListMessage can send it back together
        // with PayGoodsMenuId.
        ServiceListChoicedId = i;

        return network.SendData(177, sendBuffer.toBuffer());
    }

    public boolean sendComm_NpcFuction_Request_Message(short sID, byte type) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(sID);
        sendBuffer.putByte(type);
        sendBuffer.putInt(scene.choicedSpriteId);

        return network.SendData(321, sendBuffer.toBuffer());
    }

    public boolean sendCommitServiceInputMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);

        return network.SendData(180, sendBuffer.toBuffer());
    }

    public boolean sendCommitServiceListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(PayGoodsMenuId);
        sendBuffer.putInt(ServiceListChoicedId);

        return network.SendData(178, sendBuffer.toBuffer());
    }

    public boolean sendCoordInateTransport(byte b, int i, short word0, int i1, int i2) {
        // The user != null check runs first so testCanChangeMap is called only when a user exists.
        if ((user != null) && (!testCanChangeMap())) {
            alertManager.addMsg("战斗状态不能使用");
            return false;
        }

        sceneLoadingProgress = 0;
        sendBuffer.clearSend();
        // The constant 11 is the first byte of the message-8 payload, ahead of the caller's
        // fields.
        sendBuffer.putByte((byte) 11);
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        sendBuffer.putShort(word0);
        sendBuffer.putInt(i1);
        sendBuffer.putInt(i2);

        return network.SendData(8, sendBuffer.toBuffer());
    }

    public boolean sendDebug(byte type, byte b, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);

        return network.SendData(208, sendBuffer.toBuffer());
    }

    public boolean sendDeityAttrackStartMessage() {
        sendBuffer.clearSend();

        return network.SendData(113, sendBuffer.toBuffer());
    }

    /**
     * The positions and type are kept in fields so they are available when the reply arrives. The
     * count is cast to a byte, so more than 127 positions would turn negative and the loop would
     * send none.
     */
    public boolean sendDeletGoodsFromPack(byte index, byte[] positions, byte srcPos) {
        setLoadingState(ONLOADING);

        changeMultiGoodsPos = positions;
        changeGoodsType = index;
        sendBuffer.clearSend();
        sendBuffer.putShort(scene.intId);
        sendBuffer.putInt(user.intId);
        sendBuffer.putByte(srcPos);
        sendBuffer.putByte(index);
        byte count = (byte) positions.length;
        sendBuffer.putByte(count);
        for (byte pos = 0; pos < count; pos++) {
            sendBuffer.putByte(positions[pos]);
        }

        return network.SendData(38, sendBuffer.toBuffer());
    }

    /**
     * Any change to the trade goods clears both confirmations. The position byte is sent only when
     * a single item is removed (z false).
     */
    public boolean sendDeletTradeGoodsMessage(boolean z, byte b) {
        tradeConfirm = false;
        tradedConfirm = false;
        sendBuffer.clearSend();
        sendBuffer.putBoolean(z);
        ClearAllTradeGoods = z;
        if (!z) {
            sendBuffer.putByte(b);
            ClearTradeGoodsPos = b;
        }

        return network.SendData(206, sendBuffer.toBuffer());
    }

    public boolean sendDeliverMissionMessage(int i, int i1, byte b) {
        // Returns true without sending while an earlier delivery is still locked; its answer
        // (processDeliverMissionMessage) releases the lock.
        if (isLockDeliverQuest) {
            return true;
        }

        isLockDeliverQuest = true;
        // The user is stopped locally and the idle action is reported to the server before the
        // delivery request goes out.
        user.setActType((byte) 0);
        user.actionType = 0;
        user.setAction((byte) 0, user.dir);
        send_SPRITE_ACTION(0, 0, user.dir);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putByte(b);
        screen.setState((short) 10, true);

        return network.SendData(123, sendBuffer.toBuffer());
    }

    public boolean sendEnemyListMessage(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);

        return network.SendData(51, sendBuffer.toBuffer());
    }

    public boolean sendEnemyOperate(byte b) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(enemyId);

        return network.SendData(52, sendBuffer.toBuffer());
    }

    public boolean sendEnterInstanceMessage(int i, byte b, int i1, byte b1) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        sendBuffer.putInt(i1);
        sendBuffer.putByte(b1);

        return network.SendData(12, sendBuffer.toBuffer());
    }

    /**
     * Marks loading as complete (100) before telling the server the scene is ready.
     */
    public boolean sendEnterSceneReadyMessage() {
        sendBuffer.clearSend();
        sceneLoadingProgress = 100;
        sceneLoadingInfo = "初始化场景...";

        return network.SendData(10, sendBuffer.toBuffer());
    }

    public boolean sendFUMOMessage(byte b, boolean z, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b1);
        sendBuffer.putByte(changeGoodsPos);
        sendBuffer.putByte(b);
        sendBuffer.putBoolean(z);

        return network.SendData(341, sendBuffer.toBuffer());
    }

    public void sendFaBaoDepotExtendMessage(byte b) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        network.SendData(326, sendBuffer.toBuffer());
    }

    public boolean sendFightForceAttackMessage(int i) {
        // A user with HongMing set is refused locally, and nothing is sent.
        if (user.HongMing) {
            alertManager.addMsg("你不能再次杀戮了！");
            return false;
        }
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(112, sendBuffer.toBuffer());
    }

    public boolean sendFightInterchangeMessage(boolean z, int i, boolean z1) {
        // Only a new request (z true) is checked against system setting (0, 1). A reply to someone
        // else's request (z false) also carries the accept flag z1.
        if (z && !Defaults.testOpenSystemSet((byte) 0, (byte) 1)) {
            alertManager.addMsg("你已经关闭了切磋开关，不能请求切磋！");
            return false;
        }
        sendBuffer.clearSend();
        sendBuffer.putBoolean(z);
        if (z) {
            sendBuffer.putInt(i);
            // The waiting notice is skipped while auto hang-up is active.
            if (!user.isAutoHangUp()) {
                alertManager.addMsg("请求已经发出等待对方同意");
            }
        } else {
            sendBuffer.putInt(i);
            sendBuffer.putBoolean(z1);
        }
        return network.SendData(114, sendBuffer.toBuffer());
    }

    public boolean sendFollowPlayer(byte b, int i) {
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putInt(i);
        return network.SendData(319, sendBuffer.toBuffer());
    }

    public boolean sendFormulaLevelListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(218, sendBuffer.toBuffer());
    }

    public boolean sendFriendPastureMessage(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);

        return network.SendData(660, sendBuffer.toBuffer());
    }

    public boolean sendFriendsListMessage(byte b, byte b1) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);


        return network.SendData(46, sendBuffer.toBuffer());
    }

    public void sendFriendsListMessage1(byte b, byte b1) {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putByte(b);
        buffer.putByte(b1);

        setFormMessage(46, buffer.toBuffer());
    }

    /**
     * Same message 46 as sendFriendsListMessage, but it also records which list the reply is for
     * in the static whichFriendList.
     */
    public boolean sendFriendsListMessage2(byte b, byte b1, byte b2) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(b);
        sendBuffer.putByte(b1);
        whichFriendList = b2;

        return network.SendData(46, sendBuffer.toBuffer());
    }

    public boolean sendFuChou(int i, boolean z) {
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        sendBuffer.putBoolean(z);

        return network.SendData(674, sendBuffer.toBuffer());
    }

    public boolean sendGMMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(253, sendBuffer.toBuffer());
    }

    public boolean sendGetGoodsPayMenuMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        return network.SendData(173, sendBuffer.toBuffer());
    }


	/**
	 * 商城RMB购买 消息
	 * 
	 * @param goodsID
	 * @param size
	 * @return
	 */
	public boolean sendGetGoodsPayMessage(int goodsID, byte size) {
		setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(goodsID);
		sendBuffer.putByte(size);
		// A size of 0 also resets the shop page to the first page.
		if (size == 0)
			GameScreen.shopPage = 0;
		// The goods id is kept in PayGoodsMenuId for later use by this class.
		this.PayGoodsMenuId = goodsID;
		return this.network.SendData(174, this.sendBuffer
				.toBuffer());
	}

	public boolean sendGetMagicGeniusDetial(short id) {
		this.screen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putShort(id);
		// A second short of 0 asks only for the current level, so the next-level data is not
		// requested.
		sendBuffer.putShort((short) 0);// 0表示客户端么有取他下一个等级的数据
		// selectSkillid records which skill the coming reply belongs to.
		this.selectSkillid = id;
		return this.network.SendData(129, this.sendBuffer
				.toBuffer());
	}

	public boolean sendGetMagicGeniusDetial(short id, short subType) {
		this.screen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putShort(id);
		sendBuffer.putShort(subType);
		this.selectSkillid = id;
		return this.network.SendData(129, this.sendBuffer
				.toBuffer());
	}

	/**
	 * 接受任务，任务已满时提示并返回 false
	 */
	public boolean sendGetMissionMessage(int missionId) {
		// Uses >= so a list already at roleQuestListMaxNum is refused; while that field is still
		// 0, every accept is refused.
		if (roleQuestList.questList.size() >= roleQuestListMaxNum) {
			alertManager.addMsg("\u4f60\u53ef\u63a5\u7684\u4efb\u52a1\u5df2\u6ee1\uff0c\u4e0d\u80fd\u518d\u63a5\u4efb\u52a1");
			return false;
		}
		// The role is put back into the idle action locally and the same state is sent to the
		// server before the accept request goes out.
		this.user.setActType((byte) 0);
		this.user.actionType = 0;
		this.user.setAction((byte) 0, this.user.dir);
		send_SPRITE_ACTION(0, 0, user.dir);
		// isSendLock is set before sending, so the lock stays on even when SendData returns false.
		isSendLock = true;
		this.sendBuffer.clearSend();
		sendBuffer.putInt(missionId);
		return this.network.SendData(122, this.sendBuffer
				.toBuffer());
	}

	/**
	 * 
	 * 获取NPC售卖/回收商品消息
	 */
	public boolean sendGetNPCGoodsPayMessage() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return this.network.SendData(342, this.sendBuffer
				.toBuffer());
	}

	/**
	 * 获取场景中所有NPC 客户端发送：9
	 */
	public boolean sendGetNpcListInSceneMessage() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putShort(scene.intId);
		return this.network.SendData(9, this.sendBuffer.toBuffer());
	}

	/**
	 * 获取Npc任务信息 发送：118 <int>=任务Id，已有缓存时直接显示
	 */
	public boolean sendGetNpcMissionDesMessage(int missionState, int missionId,
			byte typ) {
		this.typeQusetDetailTrigger = typ;
		if (this.typeQusetDetailTrigger != 0) {
			// Any trigger other than 0 marks the request as not coming from the NPC quest list.
			this.NpcMissionComeInFromList = false;
		}
		// Answers from the cached quest list only when the quest is cached and the NPC has
		// function entries; otherwise the description is fetched with message 118.
		if (this.roleQuestListBack != null && this.npcFunctionList.size() > 0
				&& this.roleQuestListBack.isHaveRoleQuest(missionId)) {
			// Assumes screen.focusOfDialog indexes a valid entry of npcFunctionList and that this
			// entry is an NpcQuest, or the cast fails.
			NpcQuest lmq = (NpcQuest) this.npcFunctionList
					.elementAt(this.screen.focusOfDialog);
			RoleQuest rmq = (RoleQuest) this.roleQuestListBack.questList
					.get(String.valueOf(missionId));
			// State 1 shows the completion text whatever the NPC function id is; for other states,
			// an npcFunctionId matching none of the four branches leaves the previous text and
			// getOrGiveMission in place.
			if (rmq.state == 1) {
				this.getOrGiveMission = 0;
				this.renWuMessageOfNpc = rmq.completeMsg;
				this.tagStr = rmq.completeTagStr;
			} else {
				if (lmq.npcFunctionId == -1) {// 有任务
					this.getOrGiveMission = 3;
					this.renWuMessageOfNpc = rmq.talkMsg;
					this.tagStr = rmq.talkTagStr;
				} else if (lmq.npcFunctionId == -100) {
					this.getOrGiveMission = -100;
					this.renWuMessageOfNpc = rmq.talkMsg;
					this.tagStr = rmq.talkTagStr;
				} else if (lmq.npcFunctionId == -4) {// 有完成的任务
					this.getOrGiveMission = 0;
					this.renWuMessageOfNpc = rmq.completeMsg;
					this.tagStr = rmq.completeTagStr;
				} else if (lmq.npcFunctionId == -2) {// 可以接的任务
					this.getOrGiveMission = 2;
					this.renWuMessageOfNpc = rmq.acceptMsg;
					this.tagStr = rmq.acceptTagStr;
				}
			}
			this.renWuJiangLiName = rmq.renWuJiangLiName;
			this.renWuJiangLiInt = rmq.renWuJiangLiInt;
			this.wenAndWu = rmq.wenAndWu;
			// Only trigger types -2, 0 and -1 change the screen; any other value just refreshes
			// the cached fields.
			switch (this.typeQusetDetailTrigger) {
			case -2:// 从第三个对话或者第四段返回。
			case 0:
				// When the trade dialog 43 is the current or the previous dialog, the trade is
				// cancelled before switching to dialog 40.
				if (this.screen.dialogId == 43) {
					this.sendTradeMessage(false);
				} else if (this.screen.preDialogId == 43) {
					this.sendTradeMessage(false);
				}
				this.screen.setDialog((short) 40);
				this.screen.showEquipmentIntroIndex = 0;
				break;
			case -1:// 重复进入情况
				this.screen.viewStateOfDialog = (byte) 7;
				this.screen.focusOfDialogL3 = 0;
				this.screen.viewStateOfDialogL2 = 0;
				this.screen.focusOfDialogL2 = 0;
				break;
			}
			return true;
		} else {
			this.sendBuffer.clearSend();
			sendBuffer.putInt(missionId);
			return this.network.SendData(118,
					this.sendBuffer.toBuffer());
		}
	}

	/**
	 * 获取Npc任务列表 发送 120 <int>=NpcId
	 */
	public boolean sendGetNpcMissionListMessage(int choicedFunctionNPCId) {
		// Marks that quest details opened next come from the NPC list, and stops the role's
		// current action before the request.
		this.NpcMissionComeInFromList = true;
		this.setServerControl(false);
		this.user.setActType((byte) 0);
		user.setAction((byte) 0, this.user.dir);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		// The NPC id is kept so later NPC requests such as 342 and 95 and detail types 11 and 14
		// reuse it.
		this.choicedFunctionNPCId = choicedFunctionNPCId;
		return this.network.SendData(120,
				this.sendBuffer.toBuffer());
	}

	// 获取时装图片
	public boolean sendGetOutfitImageMessage(int outfitID) {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(outfitID);
		return this.network.SendData(275,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 获取角色属性描述 发送 362
	 */
	public boolean sendGetRoleAttriTitleMessage() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		return this.network.SendData(362,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 获取RoleProperty数据 发送 39
	 */
	public boolean sendGetRolePropertyMessage() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		return this.network.SendData(39,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 获取任务描述 发送：126 <int>=任务Id，已有缓存时直接显示
	 */
	public boolean sendGetRoleQuestDescMessage(int missionId) {
		if (this.roleQuestListBack != null
				&& this.roleQuestListBack.isHaveRoleQuest(missionId)) {
			RoleQuest rmq = (RoleQuest) this.roleQuestListBack.questList
					.get(String.valueOf(missionId));
			// loadBackState is set to 0 just above, so the screen reset below always runs on the
			// cached path.
			loadBackState = 0;
			this.curruntMissionStarLevel = rmq.starLevel;
			if (rmq.state == 1) {
				this.tagStr = rmq.completeTagStr;
			} else {
				this.tagStr = rmq.talkTagStr;
			}

			// The title is built as "[level]name[type name]", e.g. level 12 gives "[12]" followed
			// by the name; rmq.type must be a valid index into QUEST_ITEM_NAMES.
			this.renWuName = "[" + (int) rmq.level + "]" + rmq.name + "["
					+ QuestConstants.QUEST_ITEM_NAMES[rmq.type] + "]";

			this.renWuJiangLiName = rmq.renWuJiangLiName;
			this.renWuJiangLiInt = rmq.renWuJiangLiInt;
			this.wenAndWu = rmq.wenAndWu;
			if ((loadBackState == 0)) {
				this.screen.viewStateOfDialog = 4;
				this.screen.isMissionDetail = true;
				this.screen.showEquipmentIntroIndex = 0;
				this.screen.focusOfDialogL2 = 0;
				this.screen.viewStateOfDialogL2 = 0;
				this.screen.pageOfDialogL2 = 0;
			}
			return true;
		} else {
			this.sendBuffer.clearSend();
			sendBuffer.putInt(missionId);
			return this.network.SendData(126,
					this.sendBuffer.toBuffer());
		}
	}

	/**
	 * 获取升级列表
	 */
	public boolean sendGetUpGradeListMessage() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		return this.network.SendData(249,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 发送放弃任务消息
	 */
	public boolean sendGiveUpRoleQuestMessage(int missionId) {
		this.sendBuffer.clearSend();
		sendBuffer.putInt(missionId);
		return this.network.SendData(124,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 获取商城物品详细信息
	 */
	public boolean sendGoodPayDetaillMessage(int detailId, int num) {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(detailId);
		sendBuffer.putInt(num);
		return this.network.SendData(223,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 发送获取物品详细信息消息（类型 4），g 为空时不发送
	 */
	public boolean sendGoodsDetail1Message(RoleGoods g) {
		// A null g sends nothing, changes no state and returns false.
		if (g != null) {
			this.goodsOfRole = false;

			this.screen.showEquipmentIntroIndex = 0;
			this.setLoadingState(ONLOADING);
			this.sendBuffer.clearSend();
			sendBuffer.putByte((byte) 4);
			sendBuffer.putByte(g.getType());
			sendBuffer.putInt(g.getId());
			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			this.screen.showIntro = true;
			return this.network.SendData(43,
					this.sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 发送获取物品详细信息消息，附加值为 0
	 */
	public final boolean sendGoodsDetailMessage(byte typeOfDetail, byte posType,
			int postionOfGoods) {
		return this.sendGoodsDetailMessage(typeOfDetail, posType,
				postionOfGoods, 0);
	}

	/**
	 * 发送获取物品详细信息消息，首字节高四位为 num，低四位为 typeOfDetail
	 */
	public boolean sendGoodsDetailMessage(byte typeOfDetail, byte posType,
			int postionOfGoods, int num) {
		this.goodsOfRole = false;
		this.sendGoodsDetialMessageType = typeOfDetail;
		this.screen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		// The first byte packs num into the high four bits and typeOfDetail into the low four,
		// e.g. num 2 and type 5 give 0x25; num above 15 or a negative num spills into the sign
		// bit, and a type above 15 corrupts the num bits.
		sendBuffer.putByte((byte) ((num << 4) + typeOfDetail));
		this.questGoodsShowIntroType = posType;
		RoleGoods g;
		// Types not matched below send only the header byte.
		if (typeOfDetail == 0) {
			// The position is cut to a byte here and for types 1, 2 and 8, so only 0 to 127 index
			// correctly; types 0, 1 and 2 also dereference g without a null check.
			g = this.pack.getGoodsFromPack(posType, (byte) postionOfGoods);
			this.goodsOfRole = true;
			sendBuffer.putByte(posType);
			sendBuffer.putByte((byte) postionOfGoods);
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if (typeOfDetail == 1) { // 穿着的装备
			this.goodsOfRole = true;
			sendBuffer.putByte((byte) postionOfGoods);
			g = this.user.outFitOn[(byte) postionOfGoods];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if (typeOfDetail == 12) {
			this.goodsOfRole = true;
			sendBuffer.putInt(postionOfGoods);
			sendBuffer.putByte(posType);
		} else if (typeOfDetail == 2) {// 仓库中
			this.goodsOfRole = true;
			sendBuffer.putByte((byte) postionOfGoods);
			g = this.depotNpcGoodsList[(byte) postionOfGoods];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if (typeOfDetail == 3) {// 无附加数据

		} else if (typeOfDetail == 15) {// ShenQi
			sendBuffer.putByte(sendCmd);
			if (sendCmd == 15) {
				sendBuffer.putByte(ShenQi.getInstance().choiceOutfitPos);
			} else if (sendCmd == 16) {
				sendBuffer.putInt(postionOfGoods);
				sendBuffer.putByte(posType);
			} else if (sendCmd == 17) {
				sendBuffer.putInt(postionOfGoods);
				sendBuffer.putByte(posType);
			}
		} else if (typeOfDetail == 4) {
			this.questGoodsShowIntroType = posType;
			sendBuffer.putByte(posType);
			sendBuffer.putInt(postionOfGoods);
		} else if (typeOfDetail == 5) {
			sendBuffer.putInt(postionOfGoods);
		} else if (typeOfDetail == 6) {
			sendBuffer.putInt(postionOfGoods);
			sendBuffer.putByte(posType);
		} else if (typeOfDetail == 7) {
			this.goodsOfRole = true;
			this.questGoodsShowIntroType = 0;
			sendBuffer.putByte(posType);
			sendBuffer.putInt(postionOfGoods);
		} else if (typeOfDetail == 8) {// 交易中的物品
			this.goodsOfRole = true;
			g = null;
			// A posType other than 0 or 1 leaves g null, so the display fields keep their old
			// values while the request is still sent.
			if (posType == 0) {
				g = this.roleTrade.tradeGoods[postionOfGoods];
			} else if (posType == 1) {
				g = this.roleTrade.tradedGoods[postionOfGoods];
			}
			if (g != null) {
				this.questGoodsShowIntroType = g.getType();
				this.questGoodsShowIntroName = g.getUpGradeName();
				this.questGoodsShowIntroIconId = g.getIconId();
				this.questGoodsShowIntroColor = g.getColor();
				this.questGoodsShowBind = g.isBinded();
				this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			}
			sendBuffer.putByte(posType);
			sendBuffer.putByte((byte) postionOfGoods);
		} else if (typeOfDetail == 9) {// 无附加数据
		} else if (typeOfDetail == 10) {// 邮件
			// Mail items are looked up by screen.email_id, which has to be set first;
			// postionOfGoods is the attachment slot.
			sendBuffer.putInt(screen.email_id);
			sendBuffer.putByte((byte) postionOfGoods);
		} else if (typeOfDetail == 11) {
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(postionOfGoods);
		} else if (typeOfDetail == 11) {
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(postionOfGoods);
		} else if (typeOfDetail == 14) {
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(postionOfGoods);
		}
		return this.network.SendData(43,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 按位置获取物品详细信息，g 为空时不发送
	 */
	public boolean sendGoodsDetailMessageByPot(byte modle, int windowIndex,
			int index, byte postionOfGoods, RoleGoods g) {
		// A null g sends nothing and returns false.
		if (g != null) {
			this.goodsOfRole = false;
			this.screen.showEquipmentIntroIndex = 0;
			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			this.screen.showIntro = true;
			this.setLoadingState(ONLOADING);
			this.sendBuffer.clearSend();
			// Layout: mode byte, goods type, position, goods id, then index and window index as
			// ints.
			sendBuffer.putByte(modle);
			sendBuffer.putByte(g.getType());
			sendBuffer.putByte(postionOfGoods);
			sendBuffer.putInt(g.getId());
			sendBuffer.putInt(index);
			sendBuffer.putInt(windowIndex);
			return this.network.SendData(43,
					this.sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 发送获取其他人物品详细信息消息（类型 9）
	 */
	public boolean sendGoodsDetailOhterOneMessage(byte goodsType,
			int goodsId, int ownerId) {
		this.goodsOfRole = true;

		this.screen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		this.questGoodsShowIntroType = goodsType;
		// Detail type 9 asks for another player's item by goods id and owner id.
		sendBuffer.putByte((byte) 9);
		sendBuffer.putByte(goodsType);
		sendBuffer.putInt(goodsId);
		sendBuffer.putInt(ownerId);
		return this.network.SendData(43,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 游客登陆 271
	 */
	public boolean sendGuestLogin() {
		this.sendBuffer.clearSend();
		// These four bytes come first in the guest login, join and login messages (after ResVer in
		// login), followed by the channel string, and must stay in the same order in all three.
		sendBuffer.putByte((byte) 1);
		sendBuffer.putByte((byte) 6);
		sendBuffer.putByte((byte) 0);
		sendBuffer.putByte((byte) 61);
		sendBuffer.putString(Defaults.CHANNELS);
		boolean flag = this.network.SendData(271,
				this.sendBuffer.toBuffer());
		return flag;
	}

	/**
	 * 游客注册 273
	 */
	public void sendGuestRegist(String userName, String password,
			String roleName, String p4, String p5) {
		// Builds its own buffer rather than sendBuffer and hands it to setFormMessage, and keeps
		// the account and role name in the g fields.
		IoBuffer bff = new IoBuffer();
		bff.clearSend();
		bff.putString(userName);
		this.gUsername = userName;
		bff.putString(password);
		this.gPassword = password;
		bff.putString(roleName);
		this.gRoleName = roleName;
		bff.putString(p4);
		bff.putString(p5);
		setFormMessage(273, bff.toBuffer());
	}

	/**
	 * 客户端发送是否隐藏头盔 指令：439
	 */
	public boolean sendIfHideArmet(boolean flag) {
		// The flag argument is not written; the request carries an empty body.
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		return this.network.SendData(439,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 发送获取Npc副本列表 发送 95 <int>=NpcId
	 */
	public boolean sendInstanceList() {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return this.network.SendData(95,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 发送登录消息2 发送：6 <int>=serverId <string>=sType <int>=RoleId
	 */
	public boolean sendJoinGameMessage(String serverId, String sType,
			String roleId) {
		this.returnTypeForJionSence = 0;
		this.sendBuffer.clearSend();
		sendBuffer.putByte((byte) 1);
		sendBuffer.putByte((byte) 6);
		sendBuffer.putByte((byte) 0);
		sendBuffer.putByte((byte) 61);
		sendBuffer.putString(Defaults.CHANNELS);

		// serverId and roleId must be decimal strings; Integer.parseInt throws
		// NumberFormatException otherwise, before anything is sent.
		sendBuffer.putInt(Integer.parseInt(serverId));

		sendBuffer.putString(sType);
		sendBuffer.putInt(Integer.parseInt(roleId));

		// The chat and data timers are reset and the role id is stored before sending, so they
		// change even if sending fails.
		GDataManager.TimeState = 0;
		ChatMessage.TimeStateInChat = 0;
		ConstantsUC.roleId = Integer.parseInt(roleId);
		return this.network.SendData(6,
				this.sendBuffer.toBuffer());
	}

	/**
	 * 发送登录消息1 发送：277
	 */
	public boolean sendLoginGameMessage(boolean fastLogin) {
		// loginGameFlag is set to -1 as soon as the login request is built.
		loginGameFlag = -1;
		this.sendBuffer.clearSend();
		sendBuffer.putShort(Defaults.ResVer);
		sendBuffer.putByte((byte) 1);
		sendBuffer.putByte((byte) 6);
		sendBuffer.putByte((byte) 0);
		sendBuffer.putByte((byte) 61);
		sendBuffer.putString(Defaults.CHANNELS);
		// Fast login reads the saved id and token from Defaults.userInfo entries 4 and 5; the
		// first login uses the ConstantsUC id, which must also parse as an int.
		if (fastLogin) {// 客户端已经登陆过,快速登陆
			sendBuffer.putInt(Integer.parseInt(Defaults.userInfo[4]));
			sendBuffer.putString(Defaults.userInfo[5]);
		} else {// 客户端第一次登陆
			sendBuffer.putInt(Integer.parseInt(ConstantsUC.id));
			sendBuffer.putString(ConstantsUC.ucid);
		}
		return this.network.SendData(277,
				this.sendBuffer.toBuffer());
	}

	public boolean sendLuxuryEffectSwitch(boolean flag) {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		// The switch is sent as one byte, 1 for on and 0 for off.
		sendBuffer.putByte((byte) (flag ? 1 : 0));
		return this.network.SendData(619,
				this.sendBuffer.toBuffer());
	}

	public boolean sendMARRY_HALL_ENTRANCE_Message(int elementAt) {
		this.sendBuffer.clearSend();
		sendBuffer.putInt(elementAt);
		return this.network.SendData(393,
				this.sendBuffer.toBuffer());
	}

	public boolean sendMagicGeniusChange(short skillId) {
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		sendBuffer.putShort(skillId);
		return this.network.SendData(128,
				this.sendBuffer.toBuffer());
	}


	boolean sendQUESTION_ACTIVITY_ANSWER(byte type, byte choice, byte content1) {
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		sendBuffer.putByte(type);
		sendBuffer.putInt(questionId);
		sendBuffer.putByte(content1);
		sendBuffer.putByte(choice);
	
		// Type 1 spends one auto-answer and type 2 one double-score use; the counters are clamped
		// so they never stay below zero on the client.
		if (type == 1) {
			if ((--autoAnswerNum) < 0)
				autoAnswerNum = 0;
		} else if (type == 2) {
			if ((--doubleScore) < 0)
				doubleScore = 0;
		}
		return network.SendData(419,
				sendBuffer.toBuffer());
	}

	boolean sendQUESTION_ACTIVITY_PAUSE(boolean type) {
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		sendBuffer.putBoolean(type);
		return network.SendData(431, sendBuffer
				.toBuffer());
	}

	boolean sendQUESTION_ACTIVITY_RANK_VIEW(byte backType) {
		sendBuffer.clearSend();
		sendBuffer.putByte(backType);
		sendBuffer.putInt(activityId);
		return network.SendData(421, sendBuffer
				.toBuffer());
	}

	public boolean sendNPC_SKILL_STUDY_LIST() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(401, sendBuffer
				.toBuffer());
	}

	public boolean sendNPC_SKILL_STUDY_Message(int choice) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putInt(choice);
		return network.SendData(402, sendBuffer
				.toBuffer());

	}

	public boolean sendNpcFunctionBuyMessage(byte type, byte choicePos,
			int goodsPos, int choiceType) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putByte(tradeFlag);
		sendBuffer.putByte(type);
		// choiceState records the purchase type so the reply handler can tell which kind of trade
		// this was.
		choiceState = type;
		sendBuffer.putByte(choicePos);
		sendBuffer.putInt(goodsPos);
		// Only a type 1 purchase carries the trailing short, so the server has to read that field
		// based on the type byte.
		if (type == 1) {
			sendBuffer.putShort(((short) choiceType));
		}
		return network.SendData(74, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionCOMMITGongZiMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(87,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionCheckMarriageMessage(boolean at) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(at);
		return network.SendData(189,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionDepotDeletMessage(byte[] posArray, byte place) {
		int length = posArray.length;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(place);
		// The count goes out as one byte, so more than 127 positions would send a negative or
		// wrapped count while the loop still writes every position.
		sendBuffer.putByte((byte) length);
		for (byte i = 0; i < length; i++) {
			sendBuffer.putByte(posArray[i]);
		}
		changeMultiGoodsPos = posArray;
		return network.SendData(81, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionDepotGetOutMessage(byte[] posArray) {
		changeMultiGoodsPos = posArray;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The size is cast to a byte before the loop, so with more than 127 positions the loop
		// bound goes negative and no position is written.
		byte size = (byte) posArray.length;
		sendBuffer.putByte(size);
		for (byte i = 0; i < size; i++)
			sendBuffer.putByte(posArray[i]);
		return network.SendData(80,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionDepotListMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(78, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionDepotPutInMessage(byte type, byte[] posArray) {
		setLoadingState(ONLOADING);
		// As the length is truncated to a byte first, only the positions that fit the sent count
		// are written, e.g. 130 positions send -126 and none.
		byte length = (byte) posArray.length;
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(length);

		for (int i = 0; i < length; i++)
			sendBuffer.putByte(posArray[i]);
		changeGoodsType = type;
		changeMultiGoodsPos = posArray;
		return network.SendData(79,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionGetGongZiMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(86,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionGongZiDetialMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(88,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionGongZiInfoMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(89,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionMatialUpGradeDetialMessage(byte index) {
		choiceMaterialPos = index;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(index);
		return network.SendData(
				155, sendBuffer
						.toBuffer());
	}

	public boolean sendNpcFunctionMatialUpGradeMessage(byte number, short point) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(number);
		sendBuffer.putShort(point);
		return network.SendData(156,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionOutfitRefiningDetialMessage(byte flag,
			byte index) {
		choiceOutfitFlag = flag;
		choiceOutfitPos = index;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(flag);
		sendBuffer.putByte(index);
		return network.SendData(
				508, sendBuffer
						.toBuffer());
	}

	/**
	 * The outfit flag and position come from the last refining detail request, so
	 * sendNpcFunctionOutfitRefiningDetialMessage must run first.
	 */
	public boolean sendNpcFunctionOutfitRefiningMessage(byte number, byte point) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(choiceOutfitFlag);
		sendBuffer.putByte(choiceOutfitPos);
		sendBuffer.putByte(number);
		sendBuffer.putByte(point);
		return network.SendData(509,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionOutfitRepairQuestMessage(byte above,
			byte type, byte index, byte under) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(above);
		choiceRepair = above;
		sendBuffer.putByte(type);
		choiceState = type;
		// Only type 0 names a single outfit by index and under; other types send just the above
		// byte and the speed value.
		if (type == 0) {
			sendBuffer.putByte(index);
			sendBuffer.putByte(under);
			choiceOutfitFlag = index;
			choiceOutfitPos = under;
		}
		// speedtemp is appended in every case, so it should be set before this call.
		sendBuffer.putInt(speedtemp);
		return network.SendData(158,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionOutfitUpGradeDetialMessage(byte type1,
			byte type2, byte type3) {
		choiceOutfitFlag = type1;
		choiceOutfitPos = type2;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type1);
		sendBuffer.putByte(type2);
		sendBuffer.putByte(type3);
		GameScreen.showEquipmentIntroIndex = 0;
		changeGoodsPosInUI = type2;
		return network.SendData(152,sendBuffer.toBuffer());
	}

	/**
	 * The outfit flag and position come from the last upgrade detail request, so that request must
	 * be sent before this one.
	 */
	public boolean sendNpcFunctionOutfitUpGradeMessage(byte type,
			byte changeGoodsType, byte changeGoodsPos) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(choiceOutfitFlag);
		sendBuffer.putByte(choiceOutfitPos);
		sendBuffer.putByte(type);
		sendBuffer.putByte(changeGoodsType);
		sendBuffer.putByte(changeGoodsPos);
		return network.SendData(154, sendBuffer.toBuffer());
	}
	public boolean sendNpcFunctionPostHouseMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(77, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionSaleMessage(byte choiceFlag, byte number,byte[] pos) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		byte length = (byte) pos.length;
		sendBuffer.putByte(choiceFlag);
		sendBuffer.putByte(number);
		sendBuffer.putByte(length);
		for (int i = 0; i < length; i++)
			sendBuffer.putByte(pos[i]);
		choiceState = choiceFlag;
		choiceOutfitFlag = number;
		return network.SendData(76, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionTalkMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(73, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcFunctionTradeListMessage(byte choiceFlag, short id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putByte(choiceFlag);
		tradeType = id;
		// tradeFlag is kept because later buy requests resend it as their second field.
		tradeFlag = choiceFlag;
		return network.SendData(75,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcFunctionTradeListMessage1(byte choiceFlag, short id,
			int chooseId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// Unlike the plain trade list request, this variant replaces the selected NPC id, which
		// every later NPC function message sends.
		choicedFunctionNPCId = chooseId;
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putByte(choiceFlag);
		tradeType = id;
		tradeFlag = choiceFlag;
		attrOpenNpc = (attrOpenBack = true);
		return network.SendData(75,
				sendBuffer.toBuffer());
	}

	public boolean sendNpcLeadMessage(byte option, int speedIndex, int mapid,
			short index, byte chooseNpcId) {
		// When user is null the map-change check is skipped and the request is sent anyway.
		if (user != null && !testCanChangeMap()) {
			alertManager.addMsg("战斗状态不能使用");
			return false;
		}
		// Loading progress is reset before the request so the new scene's loading starts from
		// zero.
		sceneLoadingProgress = 0;
		sendBuffer.clearSend();
		sendBuffer.putByte(option);

		// The payload depends on option: 0 and 4 send speed index and NPC byte, 2 sends map id and
		// NPC byte, 3 only the short index, 9 and 10 speed index and map id, 12 only map id, and
		// any other option short index then map id.
		switch (option) {
		case 0:
		case 4:
			sendBuffer.putInt(speedIndex);
			sendBuffer.putByte(chooseNpcId);
			break;
		case 2:
			sendBuffer.putInt(mapid);
			sendBuffer.putByte(chooseNpcId);
			break;
		case 3:
			sendBuffer.putShort(index);
			break;
		case 9:
		case 10:
			sendBuffer.putInt(speedIndex);
			sendBuffer.putInt(mapid);
			break;
		case 12:
			sendBuffer.putInt(mapid);
			break;
		default:
			sendBuffer.putShort(index);
			sendBuffer.putInt(mapid);
			break;
		}
		return network.SendData(8, sendBuffer
				.toBuffer());
	}

	public boolean sendNpcTalkDetailMessage(int talkId) {
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putInt(talkId);
		return network.SendData(121, sendBuffer
				.toBuffer());
	}

	// 消息号由调用方指定，内容为当前选中的精灵id
	public boolean sendOCCUPATION_CHAIN_MESSAGE(int messageId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The payload is always the selected sprite id from the scene, whatever message id is
		// given.
		sendBuffer.putInt(scene.choicedSpriteId);
		return network.SendData(messageId, sendBuffer
				.toBuffer());
	}

	public boolean sendOutOfLimitMessage() {
		// Setting this flag marks the coming scene change as a return within the same scene id.
		ChangeSceneIdSame = true;
		sendBuffer.clearSend();
		sendBuffer.putShort(user.mapX);
		sendBuffer.putShort(user.mapY);
		return network.SendData(224, sendBuffer
				.toBuffer());
	}

	public boolean sendPayForGoodsPayMessage(int first, int second) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(first);
		sendBuffer.putInt(second);
		sendBuffer.putInt(PayGoodsMenuId);
		return network.SendData(175, sendBuffer
				.toBuffer());
	}

	public boolean sendProsperity() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(527, sendBuffer.toBuffer());
	}

	public boolean sendProsperityDetail(byte sprite_Type) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(sprite_Type);
		return network.SendData(528, sendBuffer
				.toBuffer());
	}

	public boolean sendQUEST_GROUP_ACCEPT_Message(boolean answer) {
		sendBuffer.clearSend();
		sendBuffer.putBoolean(answer);// 玩家是否同意
		sendBuffer.putInt(questGroupId);
		sendBuffer.putInt(questGroupRoleId);
		return network.SendData(429, sendBuffer
				.toBuffer());
	}

	// 问卷调查
	public boolean sendQUESTIONNAIRE_ACTIVITY_MESSAGE(int question_id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(question_id);
		return network.SendData(463,
				sendBuffer.toBuffer());
	}

	// 问卷调查 提交答案
	public boolean sendQUESTIONNAIRE_ANSWER_MESSAGE(byte answer_type,
			byte txwj_id, String form_data) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(curQuestionnaireId);// 问卷ID
		sendBuffer.putByte(answer_type);
		sendBuffer.putInt(curQuestId);
		// Answer type 0 sends a chosen option id byte; any other type sends the form text instead.
		if (answer_type == 0) {
			sendBuffer.putByte(txwj_id);
		} else {
			sendBuffer.putString(form_data);
		}
		return network.SendData(479,
				sendBuffer.toBuffer());
	}

	/** 科举答题任务 */
	public boolean sendQUESTION_QUEST_MESSAGE(int id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		return network.SendData(444, sendBuffer
				.toBuffer());
	}

	public boolean sendQUESTION_QUEST_FINISH_MESSAGE() {
		sendBuffer.clearSend();
		sendBuffer.putInt(selectMissionId);
		return network.SendData(445, sendBuffer
				.toBuffer());
	}

	/**
	 * Checks run in order: the trade switch in system settings, trading with oneself, then the
	 * death state; each failure shows a message and sends nothing.
	 */
	public boolean sendQuestTradeMessage(String string) {
		if (!Defaults.testOpenSystemSet((byte) 0,
				(byte) 2)) {
			alertManager.addMsg("你关闭了交易开关，不能请求交易！");
			return false;
		} else {
			// The name is compared with equals, so a null argument throws here instead of being
			// sent.
			if (string.equals(user.name)) {
				alertManager.addMsg("不能和自己交易！");
				return false;
			}

			if (RoleDeathCommTitleMenuOn) {
				alertManager.addMsg("死亡中不能交易！");
				return false;
			}

			else {
				sendBuffer.clearSend();
				sendBuffer.putString(string);
				alertManager.addMsg("请求已经发出等待对方同意");
				// The target name is kept so a later reply can be matched to this request.
				QuestTradeRoleName = string;
			}
			return network
					.SendData(201, sendBuffer.toBuffer());
		}
	}

	public boolean sendQuestTradeResultMessage(boolean agree, int id) {
		sendBuffer.clearSend();
		sendBuffer.putBoolean(agree);
		sendBuffer.putInt(id);
		return network.SendData(202, sendBuffer
				.toBuffer());
	}

	public boolean sendQuickAddPackMaxNumMessage(byte typeId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// A non-negative typeId picks a new pack type and sends flag 0; a negative one reuses the
		// last stored type with flag 1.
		if (typeId >= 0) {

			quickAddPackMaxNumType = typeId;
			sendBuffer.putByte(typeId);
			sendBuffer.putByte((byte) 0);
		} else {
			sendBuffer.putByte(quickAddPackMaxNumType);
			sendBuffer.putByte((byte) 1);
		}
		return network.SendData(181,
				sendBuffer.toBuffer());
	}

	public boolean sendQuickUse() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The count sent first must equal the number of slot records written below, so
		// getChangeQuickUseNum has to apply the same changed-slot test as the loop.
		byte length = getChangeQuickUseNum();
		sendBuffer.putByte(length);
		// Each changed slot goes out as index byte, type byte and int skill id, carrying the
		// values from quickUseShow1, not quickUse1.
		for (byte i = 0; i < quickUse1.length; i++) {
			// Slots where testQuickAction returns -2 are skipped, so quickUse1 and quickUseShow1
			// may hold nulls only in those slots.
			if (testQuickAction(quickUse1[i]) != -2) {
				// 只发送有变化的快捷栏位
				if (quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID
						|| quickUse1[i].type != quickUseShow1[i].type) {
					sendBuffer.putByte(i);
					sendBuffer.putByte((byte) quickUseShow1[i].type);
					sendBuffer.putInt(quickUseShow1[i].QUICK_SKILL_ID);
				}
			}
		}
		return network.SendData(34, sendBuffer.toBuffer());
	}

	public boolean sendQuitGameMessage(boolean dblFlag) {
		// Once the game has quit no further quit request goes out and the call returns false.
		if (isQuited)
			return false;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(dblFlag);
		sendBuffer.putInt(SoundPlayer.UserSpeed);
		return network.SendData(217, sendBuffer.toBuffer());
	}

	public boolean sendROLE_GOODS_SORT_MESSAGE(byte sort) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(sort);
		typeRoleGoodsSort = sort;
		return network.SendData(641, sendBuffer
				.toBuffer());
	}

	// 用当前的镶嵌信息发送镶嵌请求
	public void sendROLE_OUTFIT_INLAY(byte index) {
		// xiangqianInfo must hold at least four entries, one for each inlay slot, or this throws.
		send_ROLE_OUTFIT_INLAY(xiangqianInfo[0], xiangqianInfo[1],
				xiangqianInfo[2], xiangqianInfo[3], index);
	}
	
	public boolean sendROLE_PET_CHANGE(int petId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);// 宠物id
		// The pet id is kept so the reply can be applied to the pet that was asked for.
		petIdAboutToChange = petId;
		return network.SendData(396, sendBuffer.toBuffer());
	}

	public boolean sendMarryAcceptMessage(boolean accept_flag, byte marry_type) {
		sendBuffer.clearSend();
		sendBuffer.putBoolean(accept_flag);// 邀请婚礼是否被接受
		sendBuffer.putByte(marry_type);// 婚礼流程（单人，双人）
		return network.SendData(191,
				sendBuffer.toBuffer());
	}

	public boolean sendMarryDivorceMessage(boolean divorceSelf, boolean Divorce_A) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(divorceSelf);
		sendBuffer.putBoolean(Divorce_A);
		return network.SendData(192, sendBuffer
				.toBuffer());
	}

	public boolean sendMarryInviteMessage(boolean invite_flag) {
		alertManager.addMsg("求婚信息已经发送！");
		sendBuffer.clearSend();
		sendBuffer.putBoolean(invite_flag);
		// The send result is ignored, so this always returns true even if the send fails.
		network.SendData(190, sendBuffer.toBuffer());
		isPassiveMarry = false;
		return true;
	}


	/**
	 * Client side of the game protocol. Every send method clears the single shared sendBuffer and
	 * writes fields in wire order, so two sends must never overlap. Reordering puts changes the
	 * message format.
	 */


    /**
     * Payload is a -1 marker byte followed by the pet id in petIdAboutToChange, which must be set
     * before calling.
     */
    public boolean sendROLE_PET_DROP() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)-1);
        sendBuffer.putInt(petIdAboutToChange);
        return network.SendData(397, sendBuffer.toBuffer());
    }

    /**
     * Sends the same 394 payload as sendROLE_PET_LIST2equip; the two differ only in the static
     * PetManager.is2equip flag set here.
     */
    public boolean sendROLE_PET_LIST() {
        PetManager.is2equip = false;
        PetManager petManager = this.petManager;
        PetManager.isfromPetAttatch = false;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)0);
        return network.SendData(394, sendBuffer.toBuffer());
    }

    public boolean sendROLE_PET_LIST2equip() {
        PetManager.is2equip = true;
        PetManager petManager = this.petManager;
        PetManager.isfromPetAttatch = false;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte)0);
        return network.SendData(394, sendBuffer.toBuffer());
    }

    /**
     * The name is kept in newPetName so it is still available after the request has gone out.
     */
    public boolean sendROLE_PET_RENAME(String petName) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petIdAboutToChange);
        sendBuffer.putString(petName);
        newPetName = petName;
        return network.SendData(400, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TILE_LIST_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(titleCrntPage);
        return network.SendData(423, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TITLE_CHANGE_Message(int tileId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(tileId);
        sendBuffer.putByte(titleCrntPage);
        return network.SendData(425, sendBuffer.toBuffer());
    }

    public boolean sendROLE_TITLE_DETAIL_Message(int tileId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(tileId);
        return network.SendData(424, sendBuffer.toBuffer());
    }

    /**
     * The second flag is written only when the first is true, so the payload is either
     * boolean+int+boolean or boolean+int.
     */
    public boolean sendRelantionTeleportMessage(boolean flag, boolean flag1, int intId) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(intId);
        if (flag) {
            sendBuffer.putBoolean(flag1);
        } else {
            alertManager.addMsg("召唤已发出");
        }

        return network.SendData(452, sendBuffer.toBuffer());
    }

    public boolean sendRequestRolePetSkillList(int i) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(i);
        return network.SendData(513, sendBuffer.toBuffer());
    }

    public boolean sendRingQuestDetail() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(332, sendBuffer.toBuffer());
    }

    public boolean sendRingQuestOpen() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        alertManager.addMsg("开启跑环任务请求已发送");
        return network.SendData(331, sendBuffer.toBuffer());
    }

    /**
     * The flag goes before the NPC id; choicedFunctionNPCId must already be set.
     */
    public boolean sendRingQuestSkip(boolean flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(choicedFunctionNPCId);
        alertManager.addMsg("跳过跑环任务请求已发送");
        return network.SendData(333, sendBuffer.toBuffer());
    }

    /**
     * Sends the inverse of isOwnerRide, so the value is true when the user is not the owner of the
     * ride.
     */
    public void sendRoleRideGetOffMessage() {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(!user.isOwnerRide);
        sendBuffer.putInt(user.anotherRiderId);
        network.SendData(628, sendBuffer.toBuffer());
    }

    public boolean sendRoleRideMessage(byte flag, int petId) {
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putInt(petId);
        return network.SendData(627, sendBuffer.toBuffer());
    }

    public boolean sendRoleRollMessage(int max, boolean achieve) {
        sendBuffer.clearSend();
        sendBuffer.putInt(max);
        sendBuffer.putBoolean(achieve);
        return network.SendData(72, sendBuffer.toBuffer());
    }

    public boolean sendSALE_OUTFIT_BYQUALITY(byte qulity, boolean flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(qulity);
        sendBuffer.putBoolean(flag);
        return network.SendData(265, sendBuffer.toBuffer());
    }

    /**
     * Resets sampling to 0 each time a speed report is sent.
     */
    public boolean sendSPRITE_SPEED_MESSAGE(byte btype) {
        sendBuffer.clearSend();
        sendBuffer.putByte(btype);
        sendBuffer.putLong(Util.getTime());
        sendBuffer.putInt(user.speed);
        sampling = 0;
        return network.SendData(262, sendBuffer.toBuffer());
    }

    public boolean sendSeeGangInfoMessage(int gangId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(gangId);
        return network.SendData(264, sendBuffer.toBuffer());
    }

    /**
     * Page size is one less than Defaults.linesOfScreen, e.g. 8 lines give 7 entries per page.
     */
    public boolean sendSeniorityListMessage(int startIndex, byte page) {
        byte pagesize = (byte) (Defaults.linesOfScreen - 1);
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(startIndex);
        sendBuffer.putByte(pagesize);
        sendBuffer.putByte(page);
        return network.SendData(255, sendBuffer.toBuffer());
    }

    public boolean sendSeniorityMenuListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(274, sendBuffer.toBuffer());
    }

    public boolean sendSetSecurityLockState(byte state) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(state);
        return network.SendData(531, sendBuffer.toBuffer());
    }

    public boolean sendSetSecurityPW(String pw, String oldPW) {
        sendBuffer.clearSend();
        sendBuffer.putString(pw);
        sendBuffer.putString(oldPW);
        return network.SendData(336, sendBuffer.toBuffer());
    }

    public boolean sendShareMissionMessage(int missionId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(missionId);
        return network.SendData(320, sendBuffer.toBuffer());
    }

    /**
     * Packs world coordinates of up to 12 bits each into three bytes. For x = 0x234 and y = 0x156,
     * moveXY = 0x12 (x high bits 2 in the low nibble, y high bits 1 in the high nibble), moveX =
     * 0x34 and moveY = 0x56. Bits above 0xFFF are dropped.
     */
    public boolean sendSpriteMoveMessage(GUser tempUser) {
        sendBuffer.clearSend();
        int tempMapX = GScene.sceneX2WorldX(tempUser.mapX);
        int tempMapY = GScene.sceneY2WorldY(tempUser.mapY);

        // high bits of x in the low nibble, high bits of y in the high nibble
        byte moveXY = (byte) (((tempMapX & 0xF00) >> 8) | ((tempMapY & 0xF00) >> 4));
        sendBuffer.putByte(moveXY);

        byte moveX = (byte) (tempMapX & 0xFF);
        sendBuffer.putByte(moveX);

        byte moveY = (byte) (tempMapY & 0xFF);
        sendBuffer.putByte(moveY);

        // The top three bits hold dir (0..7). The low bits hold the action, and bit 0x10 is set
        // when MoveStartTime is nonzero.
        byte dirandaction;
        if (MoveStartTime != 0) {
            dirandaction = (byte) ((tempUser.dir << 5 & 0xE0) | (tempUser.actionId | 0x10));
        } else {
            dirandaction = (byte) ((tempUser.dir << 5 & 0xE0) | (tempUser.actionId & 0xF));
        }

        sendBuffer.putByte(dirandaction);
        // The timestamp is appended only in the MoveStartTime case, matching the 0x10 bit. It is
        // masked to 31 bits so the int is never negative.
        if (MoveStartTime != 0) {
            sendBuffer.putInt((int) (Util.getTime() & 2147483647L));
        }

        return network.SendData(133, sendBuffer.toBuffer());
    }

    /**
     * The chosen type and index are stored after being written, so they stay available after the
     * send.
     */
    public boolean sendSystemSetChangeMessage(byte systemSetType, byte systemSetIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(systemSetType);
        sendBuffer.putByte(systemSetIndex);
        this.systemSetType = systemSetType;
        this.systemSetIndex = systemSetIndex;
        return network.SendData(3, sendBuffer.toBuffer());
    }

    /**
     * Uses the same message id 365 as the invite. The accept form carries a boolean plus the
     * user's own id; the invite carries only the target's id.
     */
    public boolean sendTRANSFER_ACCEPT_MESSAGE(boolean agree) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(agree);
        sendBuffer.putInt(user.intId);
        return network.SendData(365, sendBuffer.toBuffer());
    }

    /**
     * selectPlayer must be non-null here.
     */
    public boolean sendTRANSFER_INVITE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(selectPlayer.intId);
        alertManager.addMsg("传功邀请以发送");
        return network.SendData(365, sendBuffer.toBuffer());
    }

    public boolean sendTeacherAcceptMessage(byte replyType, int roleId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(isTeacher);
        sendBuffer.putByte(replyType);
        sendBuffer.putInt(roleId);
        return network.SendData(195, sendBuffer.toBuffer());
    }

    public boolean sendTeacherFinishMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(197, sendBuffer.toBuffer());
    }

    public boolean sendTeacherGroupListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(450, sendBuffer.toBuffer());
    }

    public boolean sendTeacherInfoMessage(boolean isTeacher) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(isTeacher);
        return network.SendData(200, sendBuffer.toBuffer());
    }

    public boolean sendTeacherListMessage(byte min, byte max) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(min);
        sendBuffer.putByte(max);
        return network.SendData(199, sendBuffer.toBuffer());
    }

    public boolean sendTeacherRegistMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(198, sendBuffer.toBuffer());
    }

    /**
     * Index 0 of relationNames is used when isTeacher is true and index 1 otherwise; the id and
     * flag are written in the same order as the check.
     */
    public boolean sendTeacherSelectCheckMessage(int id, boolean isTeacher) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        sendBuffer.putBoolean(isTeacher);
        String relationNames[] = {"收徒", "拜师"};
        alertManager.addMsg("已经发送" + relationNames[(isTeacher ? 0 : 1)] + "请求，等待对方同意");
        return network.SendData(193, sendBuffer.toBuffer());
    }

    public boolean sendTeacherUnchainMessage(int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        return network.SendData(196, sendBuffer.toBuffer());
    }

    public boolean sendTeamChangeLeaderMessage(int roleId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(roleId);
        return network.SendData(57, sendBuffer.toBuffer());
    }

    public boolean sendTeamDisbandMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(60, sendBuffer.toBuffer());
    }

    public boolean sendTeamRemoveMemberMessage(byte flag, int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putInt(id);
        return network.SendData(59, sendBuffer.toBuffer());
    }

    /**
     * Returns false without sending anything when the team is already a big team.
     */
    public boolean sendTeamUpgradeMessage() {
        if (isBigTeam) {
            alertManager.addMsg("已经是团队");
            return false;
        }
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(344, sendBuffer.toBuffer());
    }

    /**
     * Money is written as an int, so only its low 32 bits are sent. With playerTradeAll the
     * payload is boolean, money, type, index, slot and lock byte; without it, only boolean and
     * money.
     */
    public boolean sendTradeCheckMessage(byte tradeType, byte tradeIndex, long money, boolean playerTradeAll, byte isLockeds) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(playerTradeAll);
        this.playerTradeAll = playerTradeAll;

        byte tradePosition = -1;
        if (playerTradeAll) {
            // Returns before any trade state changes when there is no free slot (-1).
            tradePosition = roleTrade.testAddTradeGood();
            if (tradePosition == -1) {
                alertManager.addMsg("你交易的物品超出限制");
                return false;
            }
            if (tradeConfirm) {
                alertManager.addMsg("你已取消确认交易");
            }

            // Adding goods withdraws both sides' confirmation, so the trade has to be confirmed
            // again.
            tradeConfirm = false;
            tradedConfirm = false;
            setLoadingState(ONLOADING);
            tradeGoodsType = tradeType;
            tradeGoodsPos = tradeIndex;
            sendBuffer.putInt((int) money);
            sendBuffer.putByte(tradeType);
            sendBuffer.putByte(tradeIndex);
            sendBuffer.putByte(tradePosition);
            sendBuffer.putByte(isLockeds);
        } else {
            tradeConfirm = false;
            sendBuffer.putInt((int) money);
        }

        return network.SendData(203, sendBuffer.toBuffer());
    }

    /**
     * Writes the count of filled slots first, then one type/position pair per filled slot in slot
     * order, then the money as a long. Six slots are scanned, so roleTrade.tradeGoods must hold at
     * least six entries. Empty slots are skipped, so the count can be 0.
     */
    public boolean sendTradeConfirmMessage() {
        sendBuffer.clearSend();
        byte postions = 0;

        byte i;
        for (i = 0; i < 6; ++i) {
            if (roleTrade.tradeGoods[i] != null) {
                ++postions;
            }
        }

        sendBuffer.putByte((byte) postions);

        for (i = 0; i < 6; ++i) {
            if (roleTrade.tradeGoods[i] != null) {
                sendBuffer.putByte(roleTrade.tradeGoods[i].getType());
                sendBuffer.putByte(roleTrade.tradeGoodsPos[i]);
            }
        }

        sendBuffer.putLong(roleTrade.tradeGoodsMoney);
        tradeConfirm = true;
        return network.SendData(204, sendBuffer.toBuffer());
    }

    /**
     * Declining clears both confirmations; accepting sets only the local one.
     */
    public boolean sendTradeMessage(boolean state) {
        if (state) {
            tradeConfirm = true;
        } else {
            tradeConfirm = false;
            tradedConfirm = false;
        }

        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(state);
        return network.SendData(205, sendBuffer.toBuffer());
    }

    /**
     * Only the message short is sent; the choice index stays local in upGradeListChoiceIndex.
     */
    public boolean sendUpGradeListChoiceMessage(short messages, int choiceIndex) {
        setLoadingState(ONLOADING);
        upGradeListChoiceIndex = choiceIndex;
        sendBuffer.clearSend();
        sendBuffer.putShort(messages);
        return network.SendData(250, sendBuffer.toBuffer());
    }

    public boolean sendUpdateBuffMessage(byte replyType, short skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(replyType);
        sendBuffer.putShort(skillId);
        return network.SendData(347, sendBuffer.toBuffer());
    }

    /**
     * Each id string is parsed as a decimal int and sent as a short, so values above 32767 wrap
     * and non-numeric ids throw NumberFormatException. The count is also sent as a short.
     */
    public boolean sendUpdateResMessage(Vector result) {
        sendBuffer.clearSend();
        sendBuffer.putByte(requestResFlag);
        int size = result.size();
        sendBuffer.putShort((short)size);

        for (int i = 0; i < size; ++i) {
            DataIndexInfo resInfo = (DataIndexInfo)result.elementAt(i);
            sendBuffer.putByte(resInfo.getDataType());
            sendBuffer.putShort((short) Integer.parseInt(resInfo.id));
        }

        return network.SendData(11, sendBuffer.toBuffer());
    }

    /**
     * An empty list sends nothing. The list is cleared only after its contents have been written,
     * so each pending entry goes out once.
     */
    public void sendUpdateResourceRequest() {
        if (updateRequestDataIndexInfoList.size() != 0) {
            sendUpdateResMessage(this.updateRequestDataIndexInfoList);
            updateRequestDataIndexInfoList.removeAllElements();
        }
    }

    /**
     * The flag byte carries TimeStateInChat in its high nibble. The trailing field depends on that
     * state: 1 adds the elapsed time since ChatTime as a long, 2 adds the current time as a long,
     * 3 adds userspeed as an int, and any other value adds nothing.
     */
    public boolean sendUseMiscMessage(byte hasBeastId, int space, byte beastId, byte useNum, int selectedItemIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(hasBeastId);
        sendBuffer.putInt(space);
        sendBuffer.putByte(beastId);
        sendBuffer.putInt(selectedItemIndex);
        sendBuffer.putByte((byte) (ChatMessage.TimeStateInChat << 4 & 240));
        if (ChatMessage.TimeStateInChat == 1) {
            sendBuffer.putLong(Util.getTime() - ChatMessage.ChatTime);
        } else if (ChatMessage.TimeStateInChat == 2) {
            sendBuffer.putLong(Util.getTime());
        } else if (ChatMessage.TimeStateInChat == 3) {
            sendBuffer.putInt(screen.userspeed);
        }
        // The state is reset after use, so only the first following message carries the extra
        // field.
        ChatMessage.TimeStateInChat = 0;
        return network.SendData(207, sendBuffer.toBuffer());
    }

    /**
     * Same message id 207 as sendUseMiscMessage. The flag byte here also has bit 0 set next to the
     * TimeStateInChat nibble.
     */
    public boolean sendUseMiscSkillMessage(byte type, int spriteId, int useSkillSize, int skillId) {
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putInt(spriteId);
        sendBuffer.putByte((byte) -1);
        sendBuffer.putInt(skillId);
        sendBuffer.putByte((byte) (1 | ChatMessage.TimeStateInChat << 4 & 240));
        GBaseSprite sprite = scene.getSpriteFromHash(spriteId, type);
        // An unknown sprite is sent as position (0, 0).
        if (sprite != null) {
            sendBuffer.putShort(sprite.mapX);
            sendBuffer.putShort(sprite.mapY);
        } else {
            sendBuffer.putShort((short) 0);
            sendBuffer.putShort((short) 0);
        }

        // sendX and sendY are written after this call, so they carry whatever values it leaves.
        useMoveOrLimitSkill(useSkillSize, sprite);
        sendBuffer.putShort(sendX);
        sendBuffer.putShort(sendY);
        // Unlike sendUseMiscMessage, state 2 sends screen.NowTime rather than the current time.
        if (ChatMessage.TimeStateInChat == 1) {
            sendBuffer.putLong(Util.getTime() - ChatMessage.ChatTime);
        } else if (ChatMessage.TimeStateInChat == 2) {
            sendBuffer.putLong(screen.NowTime);
        } else if (ChatMessage.TimeStateInChat == 3) {
            sendBuffer.putInt(screen.userspeed);
        }

        ChatMessage.TimeStateInChat = 0;
        return network.SendData(207, sendBuffer.toBuffer());
    }

    public boolean sendViewSceneInfoMessage(short sceneId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(sceneId);
        return network.SendData(15, sendBuffer.toBuffer());
    }

    public boolean sendWEIBOChangeMessage(byte operation) {
        sendBuffer.clearSend();
        sendBuffer.putByte(operation);
        return network.SendData(572, sendBuffer.toBuffer());
    }

    public boolean sendWorldAtrrbuiteDesc(short worldId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(worldId);
        return network.SendData(363, sendBuffer.toBuffer());
    }

    /**
     * The buffer is cleared before the loading state is set, but the payload stays empty either
     * way.
     */
    public boolean sendXINFA_LIST() {
        sendBuffer.clearSend();
        setLoadingState(ONLOADING);
        return network.SendData(405, sendBuffer.toBuffer());
    }

    public boolean send_ACHIEVEMENT_REWARD(int rewardId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(rewardId);
        return network.SendData(526, sendBuffer.toBuffer());
    }

    public boolean send_ACHIEVEMENT_REWARD_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(525, sendBuffer.toBuffer());
    }

    /**
     * Builds its payload in a fresh IoBuffer and passes it to setFormMessage, leaving the shared
     * sendBuffer untouched.
     */
    public void send_ACTIVITY_TAKE_GIFT_MESSAGE1(String formName) {
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putString(formName);
        setFormMessage(293, buffer.toBuffer());
    }

    /**
     * Does not put the client into the loading state. Both ids are zeroed after being written, so
     * a repeated call sends zeros.
     */
    public boolean send_CONGRATULATION_CONFIRM() {
        setLoadingState(NOLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(congratulation_senderRoleId);
        sendBuffer.putInt(congratulation_Id);
        congratulation_senderRoleId = 0;
        congratulation_Id = 0;
        return this.network.SendData(500, sendBuffer.toBuffer());
    }

    public boolean send_CONTEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(597, sendBuffer.toBuffer());
    }

    public boolean send_CREATE_GANG_STATION_MESSAGE(byte count) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(count);
        return network.SendData(467, sendBuffer.toBuffer());
    }


    public void setChatState(byte chatType, byte chatIndex) {
        this.chatTypeOnChatView = chatType;
        this.chatIndex = chatIndex;
    }

    public void setNormalAttackAction(byte classId) {
        byte pair = 0;
        // normalAttackFind holds pairs: the even index is a class id and the following odd index
        // is an index into normalAttackAction0. The loop does not stop at the first hit, so the
        // last matching pair wins. If no pair matches, index 0 is used.
        for (byte i = 0; i < normalAttackFind.length >> 1; i++) {
            if (normalAttackFind[i << 1] == classId) {
                pair = normalAttackFind[(i << 1) + 1];
            }
        }
        normalAttackAction = normalAttackAction0[pair];
    }

    public boolean send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(int mailId, byte attachIndex) {
        // sendBuffer is shared by all these senders, so each one clears it before writing its
        // fields.
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        sendBuffer.putByte(attachIndex);
        return network.SendData(436, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_DELETE(Vector mailIds) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The number of ids is sent as one byte. Each element is turned into an int through its
        // toString form, so a non-numeric element throws NumberFormatException before anything is
        // sent.
        sendBuffer.putByte((byte) mailIds.size());
        for (int i = 0; i < mailIds.size(); i++) {
            sendBuffer.putInt(Integer.parseInt(mailIds.elementAt(i).toString()));
        }
        return network.SendData(213, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_LOCK(int mailId, boolean lock) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(212, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_READ(int mailId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(210, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_RECEIVE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(209, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_SEND_BACK_Message(int mailId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(437, sendBuffer.toBuffer());
    }

    public boolean send_EMAIL_WRITE(String title, String receiver, String content, byte goodsCount, RoleGoods[] goods, byte[] goodsPos, int money,
            byte moneyType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putString(receiver);
        sendBuffer.putString(title);
        sendBuffer.putString(content);
        sendBuffer.putByte(goodsCount);
        // goodsCount is written as given and is not recounted. The loop writes one entry for each
        // non-null element of goods. The caller must keep goodsCount equal to the number of
        // non-null elements, and goodsPos must be at least as long as goods.
        if (goodsCount > 0) {
            // 只发送非空的附件
            for (int i = 0; i < goods.length; i++) {
                if (goods[i] != null) {
                    sendBuffer.putByte(goodsPos[i]);
                    sendBuffer.putByte(goods[i].getType());
                    sendBuffer.putShort(goods[i].getNum());
                }
            }
        }
        sendBuffer.putInt(money);
        sendBuffer.putByte(moneyType);
        return network.SendData(211, sendBuffer.toBuffer());
    }

    public boolean send_ENTER_GANG_STATION_MESSAGE(int buildingType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // choicedFunctionNPCId must already hold the selected function NPC, since many senders
        // here write it without checking.
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(buildingType);
        return network.SendData(465, sendBuffer.toBuffer());
    }

    public boolean send_FUNCTION_COMMON_MEESAGE(short index, short msgtype) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(index);
        sendBuffer.putShort(msgtype);
        return network.SendData(539, sendBuffer.toBuffer());
    }

    public boolean send_GANG_HARVEST() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(546, sendBuffer.toBuffer());
    }

    public boolean send_GANG_LIST_MESSAGE(short startPageNum) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The page size sent is the number of lines on screen, so list replies fit one screen.
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(startPageNum);
        return network.SendData(470, sendBuffer.toBuffer());
    }

    public boolean send_GANG_PLANT(byte plantType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(plantType);
        return network.SendData(544, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(int activityinfoId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(activityinfoId);
        return network.SendData(488, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        // (byte) 255 is -1 as a Java byte. It is passed as the upper argument together with 0.
        return this.SendACTIVITY_CALENDAR_LIST_MESSAGE((byte) 0, (byte) 255);
    }

    public boolean send_GANG_STATION_ACTIVITY_START_MESSAGE(int gangActivityId) {
        setLoadingState(GameWorld.ONLOADING);
        // The id is kept so later handling can refer to the activity that was started.
        this.gangActivityId = gangActivityId;// 设置活动ID
        sendBuffer.clearSend();
        sendBuffer.putInt(((int) gangActivityId));
        return network.SendData(489, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_DECLARE_MESSAGE(byte currentOrAll, byte selectOrDeclare, int selectedID) {
        sendBuffer.clearSend();
        sendBuffer.putByte(currentOrAll);
        sendBuffer.putByte(selectOrDeclare);
        sendBuffer.putInt(((int) selectedID));
        return network.SendData(475, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_INFO_MESSAGE(byte did, int gangid, int flag) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(did);
        sendBuffer.putInt(((int) gangid));
        sendBuffer.putInt(flag);
        return network.SendData(472, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_LIST_MESSAGE(byte dtype, short page) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(dtype);
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(page);
        return network.SendData(471, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_BATTLE_RESULT_DETAIL(byte flag, byte dtype, short point) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(flag);
        sendBuffer.putByte(dtype);
        sendBuffer.putShort(point);
        return network.SendData(535, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ENTER_POLICY(byte value) {
        sendBuffer.clearSend();
        sendBuffer.putByte(value);
        return network.SendData(482, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_ENTER_POLICY_STATE() {
        sendBuffer.clearSend();
        return network.SendData(490, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(476, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_SHOP_LIST_MESSAGE(byte shoptype, short equiporML) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(shoptype);
        // tradeType and tradeFlag are stored locally for handling the reply. Of the two, only
        // shoptype goes on the wire.
        this.tradeType = equiporML;
        this.tradeFlag = shoptype;
        return network.SendData(478, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(477, sendBuffer.toBuffer());
    }

    public boolean send_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(533, sendBuffer.toBuffer());
    }

    public boolean send_GANG_SUPPORT_MESSAGE(int buildingType) {
        sendBuffer.clearSend();
        sendBuffer.putInt(buildingType);
        return network.SendData(473, sendBuffer.toBuffer());
    }

    public boolean send_GANG_WATER() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(545, sendBuffer.toBuffer());
    }

    public boolean send_GET_GENIUS_TREE_Message(short geniusId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(geniusId);
        return network.SendData(287, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_APPLY_TITLE_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(242, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_CHANGE_Message(int honourType) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(honourType);
        return network.SendData(240, sendBuffer.toBuffer());
    }

    public boolean send_LEAVE_GANG_STATION_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(468, sendBuffer.toBuffer());
    }

    public boolean send_MARRY_HALL_LIST_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(392, sendBuffer.toBuffer());
    }


    public boolean send_MARRY_SHOW_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(510, sendBuffer.toBuffer());
    }


    public boolean send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW(byte level) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(level);
        return network.SendData(626, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(577, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE(byte choiceState, byte choiceOutfitFlag, byte array[]) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceState);
        sendBuffer.putByte(choiceOutfitFlag);
        // The entry count is written as a single byte. The loop runs on that same truncated value,
        // so the count written and the number of entries written always agree.
        byte length = (byte) array.length;
        sendBuffer.putByte(length);
        for (int i = 0; i < length; i++) {
            sendBuffer.putByte(array[i]);
        }
        sendBuffer.putInt(choicedFunctionNPCId);
        // The chosen bag type and outfit type are kept after sending so the reply can be
        // interpreted.
        this.choiceState = choiceState;
        this.choiceOutfitFlag = choiceOutfitFlag;
        return network.SendData(511, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(585, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_TOWER_START_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(578, sendBuffer.toBuffer());
    }

    public boolean send_NPC_HONOUR_INFO_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(239, sendBuffer.toBuffer());
    }
    public boolean send_OCCUPATION_POSTHOUSE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(515, sendBuffer.toBuffer());
    }

    public boolean send_OPEN_QUEST_GROUP_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(507, sendBuffer.toBuffer());
    }
    public boolean send_PET_SKILL() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // The page fields are read from screen, so screen must be set before this call.
        sendBuffer.putByte(screen.petSkillCurPage);
        sendBuffer.putByte(screen.petSkillOnePage);
        return network.SendData(589, sendBuffer.toBuffer());
    }

    public boolean send_PET_SKILL_UPGRADE(int skillId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(590, sendBuffer.toBuffer());
    }

    public boolean send_PET_ZHUANSHENG(int skillId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(591, sendBuffer.toBuffer());
    }
    public boolean send_Pet_GrowUp(int petId) {
        sendBuffer.clearSend();
        sendBuffer.putInt((int) petId);
        sendBuffer.putByte((byte) 1);
        return network.SendData(548, sendBuffer.toBuffer());
    }
    public boolean send_QUEST_QUICK_LEAD_MESSAGE(int cmdId) {
        // The hero's position is sent first so it reaches the server before the quick-lead command
        // that follows it.
        sendSpriteMoveMessage(user);
        sendBuffer.clearSend();
        sendBuffer.putInt(cmdId);
        return network.SendData(504, sendBuffer.toBuffer());
    }

    public boolean send_REWARD_INFO(int messageId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        // Only messageId varies; the surrounding byte and int fields are always sent as zero.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putInt(messageId);
        sendBuffer.putInt(0);
        sendBuffer.putByte((byte) 0);
        return network.SendData(582, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_MOVE_LIST() {
        sendBuffer.clearSend();
        return network.SendData(549, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION(boolean userFlag) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(choiceOutfitPosSacrifice);
        sendBuffer.putBoolean(userFlag);
        return network.SendData(581, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION_CHOOSELIST(byte stfType, byte currentXls) {
        // These selections are stored before sending; the fusion preview and fusion requests reuse
        // choiceOutfitPos.
        this.choiceOutfitFlag = stfType;
        this.choiceOutfitPos = currentXls;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(stfType);
        sendBuffer.putByte(currentXls);
        return network.SendData(579, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_FUSION_PREVIEW(byte position) {
        // The sacrifice position must be stored before the two bytes are written, because the
        // write reads the field rather than the parameter.
        this.choiceOutfitPosSacrifice = position;
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);//原装备
        sendBuffer.putByte(choiceOutfitPosSacrifice);//被祭祀的
        return network.SendData(580, sendBuffer.toBuffer());
    }

    public boolean send_ROLE_OUTFIT_INLAY(byte equipType, byte equipPos, byte bagType, byte bagIndex, byte hole) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(equipType);
        sendBuffer.putByte(equipPos);
        sendBuffer.putByte(bagType);
        sendBuffer.putByte(bagIndex);
        sendBuffer.putByte(hole);
        return network.SendData(584, sendBuffer.toBuffer());
    }

    public boolean send_SHIPIN_XIANGQIAN_CHAKAN(byte currentSlect) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte(currentSlect);
        return network.SendData(583, sendBuffer.toBuffer());
    }

    public boolean send_SPRITE_ACTION(int actionId, int direction, int actionType) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) actionId);
        // Packs two fields into one byte: direction in the low 5 bits, actionType shifted above
        // them. For example, actionType 2 and direction 3 give 2*32+3 = 67. A direction of 32 or
        // more spills into the actionType bits, and the sum is truncated to 8 bits by the cast.
        sendBuffer.putByte((byte) ((actionType << 5) + direction));
        return network.SendData(516, sendBuffer.toBuffer());
    }

    public boolean send_UNBIND_GOODSITEM_Message(byte type, byte index) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(index);
        return network.SendData(560, sendBuffer.toBuffer());
    }

    public boolean send_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(466, sendBuffer.toBuffer());
    }

    public void send_WEIBO_BIND_MESSAGE(String sinaAccountId, String accountName) {
        // Uses its own buffer rather than sendBuffer because the bytes are queued through
        // setFormMessage and are not sent now. The shared sendBuffer is cleared and refilled by
        // every other send call.
        IoBuffer request = new IoBuffer();
        request.clearSend();
        request.putString(sinaAccountId);
        request.putString(accountName);
        setFormMessage(570, request.toBuffer());
    }

    public boolean send_clanInfo_Message(int clanId) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(clanId);
        // The clan id is kept alongside the request for use when the reply arrives.
        this.selectClanId = clanId;
        return network.SendData(538, sendBuffer.toBuffer());
    }

    public boolean send_guide_info_message() {
        sendBuffer.clearSend();
        return network.SendData(625, sendBuffer.toBuffer());
    }

    public void sendcommMenuActionMessage(boolean state, int activityId, byte index) {
        // The caller's index becomes the loading state directly, rather than always ONLOADING.
        setLoadingState(index);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(state);
        sendBuffer.putInt(activityId);
        // The cmdlist length is written as one byte, followed by one byte per entry.
        sendBuffer.putByte((byte) commMenu.cmdlist.length);
        for (byte i = 0; i < commMenu.cmdlist.length; i++) {
            sendBuffer.putByte(commMenu.cmdlist[i]);
        }
        // The message id comes from commMenu.cmd rather than a fixed number. commMenu must be set,
        // with cmdlist filled in, before this is called.
        network.SendData(commMenu.cmd, sendBuffer.toBuffer());
    }

    public boolean sendheroReliveQuestMessage(byte animation, byte direction) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(animation);
        sendBuffer.putByte(direction);
        return network.SendData(40, sendBuffer.toBuffer());
    }

    public boolean sendheroUseMedicamentMessage(byte pos, int fromBag) {
        // A pos of -1 still sends the message but does not enter the loading state.
        if (pos != -1) {
            setLoadingState(GameWorld.ONLOADING);
        }
        // The slot is remembered before sending so the reply can be matched to the kind of drug
        // used.
        useDrugTpye = pos;
        sendBuffer.clearSend();
        byte animation = pos;
        sendBuffer.putByte(animation);
        // fromBag is narrowed to a short. Values outside the short range wrap.
        short direction = (short) fromBag;
        sendBuffer.putShort(direction);
        // The scene's fps value is appended after the two item fields.
        sendBuffer.putShort(scene.fps);
        return network.SendData(131, sendBuffer.toBuffer());
    }

    /**
     * Automatic actions (skill lead, gathering, auto walk, crazy mode, idle mode) are cleared and
     * the hero is reset to action 0. The stopped position is then sent before the screen state
     * changes.
     */
    public void setDeath() {
        clearSkillLead();
        clearCaiJi();
        user.setSpriteState((byte) 0);
        user.controlType = 0;//显示遥感
        screen.clearAutoWalk();
        user.clearCrazy();
        user.clearGuaJi();
        user.resetWalk();
        user.clearBuffEffet();
        
        user.actionType = 0;
        user.setAction((byte)0, user.dir);
        sendSpriteMoveMessage(user);
        comeOnAttack = false;
        user.visibleReady = false;
        // While dialog 130 is open, a screen already in state 30 is left as it is. In every other
        // case the screen switches to state 10.
        if (screen.dialogId == 130) {
            if (screen.State != 30) {
                screen.setState((short) 10, true);//状态切换
            }
        } else {
            screen.setState((short) 10, true);//状态切换
        }
        // Marks the revive menu as shown and resets list focus to its first entry.
        RoleDeathCommTitleMenuOn = true;
        screen.focusOfList=0;
    }

    public void setFormMessage(int i, byte[] messagebtye) {
        int[] j = {i,
            0};
        // Messages queued with one of these ids get 1 as the second field of their id pair; every
        // other id gets 0. The three-argument overload below sets this field from the caller
        // instead.
        if (i == 211 || i == 254 || i == 229 || i == 273 || i == 46 || i == 302 || i == 306 || i == 380) {
            j[1] = 1;
        }
        // formMessageId and formMessage are appended in step, so the same index in both refers to
        // the same queued message. Anything that removes entries must remove from both lists.
        formMessageId.addElement(j);
        formMessage.addElement(messagebtye);
    }

    public void setFormMessage(int i, byte[] messagebtye, int shiguang) {
        int[] j = {i,
            shiguang};
        formMessageId.addElement(j);
        formMessage.addElement(messagebtye);
    }

    public void setLoadingState(byte state) {
        if (state == GameWorld.ONLOADING) {
            // Records the tick at which loading started, so elapsed loading time can be measured
            // against tickCounter. Any other state clears this tick to 0.
            onLoadingtick = tickCounter;
        } else {
            onLoadingtick = 0;
        }
        loading = state;
    }

    public void setServerControl(boolean enable) {
        // Enabling server control always hides the joystick and clears any walk in progress.
        if (enable) {
            user.controlType = 1;//隐藏遥感
            user.resetWalk();
        } else {
            // When control is released, a control type of 0 or 117 is left untouched. Only other
            // values are reset to 0, with walking cleared.
            if (user.controlType != 0 && user.controlType != 117) {
                user.resetWalk();
                user.controlType = 0;
            }
        }
    }




	public void setState(short state) {
		// States 17 and 22 drop the login object and reset the scene loading progress before the
		// screen switches. Every other state keeps rolelogin.
		if (state == 17
				|| state == 22) {
			rolelogin = null;
			sceneLoadingProgress = 0;
			sceneLoadingInfo = "装载场景...";
		}
		// The previous state is saved before the overwrite, so gameScreenPreState always holds the
		// state that was just left.
		gameScreenPreState = gameScreenState;
		gameScreenState = state;
		screen.setState(gameScreenState, true);
	}

	public void setTeamRoleHPMP(GSprite target) {
		// Only sprites of type 3 are cast to GUser here. teamList is keyed by sprite id, and a
		// missing entry is ignored.
		if (target == null || teamList == null || target.type != 3) {
			return;
		}
		TeamRole teamRole = (TeamRole)teamList.get(target.id);
		if (teamRole != null) {
			teamRole.setAttr((GUser)target);
		}
	}

	public void setUpString(String text) {
		upString = text;
		UpStringFlag = true;
		UpStringTickTime = 0;
	}

	// 停止自动寻径，并通知服务器站立
	public void stopAutoWalk() {
		// If auto-walk is already off this returns at once, so no extra stand message is sent to
		// the server.
		if (!stillMove) {
			return;
		}
		stillMove = false;
		if (user != null) {
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
			sendSpriteMoveMessage(user);
		}
	}

	// type 0: 主动技能前摇, type 1: 类型5的前摇
	public void stopLeadSkill(byte type) {
		// Only a positive lead index is checked. -1 marks no lead, and index 0 is never cleared
		// here.
		if (quickLeadIndex > 0) {
			RoleQuickUse quickUse = (RoleQuickUse) quickUse1[quickLeadIndex];
			boolean needClear = false;
			if (quickUse != null) {
				if (type == 0) {
					needClear = quickUse.type == 0;
				} else if (type == 1) {
					needClear = quickUse.type == 5;
				}
			}
			if (needClear) {
				clearLead();
			}
		}
	}

	public void stopUserMove() {
		if (user != null && user.controlType != 1 && user.actionType == 1) {
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
		}
	}

	public boolean testCanChangeMap() {
		if (user == null) {
			return true;
		}
		// Map change is blocked while spriteState is 1, actionType is 2, or autoAttackGuaJi is 1.
		// With no user it is always allowed.
		return user.spriteState != 1 && user.actionType != 2 && user.autoAttackGuaJi != 1;
	}

	// 显示开始后每100帧为一档，300帧后返回-1
	public byte testChatOn() {
		// Example: 150 ticks after showStartTick gives 150 / 100 = 1, and 299 ticks gives 2. From
		// 300 ticks onward the result is -1, and a tickCounter wrap makes the difference negative,
		// so the division can return 0 or a negative band.
		if (tickCounter - showStartTick < 300) {
			return (byte) ((tickCounter - showStartTick) / 100);
		}
		return (byte) -1;
	}

	public boolean testFirstSkillOnQuickBox() {
		return true;
	}

	/**
	 * This maps an action type to a group: types 0-2 and 5 go to 0, type 3 to 1, type 4 to 2, and
	 * anything else to -1.
	 */
	public byte testQuickAction(QuickAction action) {
		byte result = -1;
		if ((action.type >= 0 && action.type <= 2) || action.type == 5) {
			result = 0;
		} else if (action.type == 3) {
			result = 1;
		} else if (action.type == 4) {
			result = 2;
		}
		return result;
	}

	/**
	 * Each queue shows at most one item at a time, taken from the head. An item with timeOn <= 0
	 * stays until something else clears its On flag.
	 */
	void upDateCommMessage() {
		if (!commTitleMenuOn) {
			if (commTitleMenuV.size() > 0) {
				commTitleMenu = (CommTitleMenu) commTitleMenuV.elementAt(0);
				commTitleMenuOn = true;
				commTitleMenuV.removeElementAt(0);
			}
		} else {
			if (commTitleMenu.timeOn > 0) {
				commTitleMenu.tickTime += GameScreen.lastFrameTimeTaken;
				if (commTitleMenu.tickTime > commTitleMenu.timeOn) {
					commTitleMenuOn = false;
					commTitleMenu = null;
				}
			}
		}

		if (!commBulletinOn) {
			if (commBulletinV.size() > 0) {
				commButtetin = popTopBulletinFromCommBulletinV();
			}
		} else {
			if (commButtetin.timeOn > 0) {
				commButtetin.tickTime += GameScreen.lastFrameTimeTaken;
				if (commButtetin.tickTime > commButtetin.timeOn) {
					commBulletinOn = false;
					commButtetin = null;
				}
			}
		}
		if (!commMenuOn) {
			if (commMenuV.size() > 0) {
				commMenu = (GoodsPayMenu) commMenuV.elementAt(0);
				commMenuOn = true;
				commMenuV.removeElementAt(0);
			}
		} else {
			if (commMenu.timeOn > 0) {
				commMenu.tickTime += GameScreen.lastFrameTimeTaken;
				if (commMenu.tickTime > commMenu.timeOn) {
					commMenuOn = false;
					commMenu = null;
				}
			}
		}
		if (!commAlertOn) {
			if (commAlertV.size() > 0) {
				commAlert = (CommAlert) commAlertV.elementAt(0);
				commAlertOn = true;
				commAlertV.removeElementAt(0);
			}
		} else {
			if (commAlert.timeOn > 0) {
				commAlert.tickTime += GameScreen.lastFrameTimeTaken;
				if (commAlert.tickTime > commAlert.timeOn) {
					commAlertOn = false;
					commAlert = null;
				}
			}
		}

		if (!commListOn) {
			if (commListV.size() > 0) {
				commList = (CommList) commListV.elementAt(0);
				commListOn = true;
				commListV.removeElementAt(0);
			}
		} else {
			if (commList.timeOn > 0) {
				commList.tickTime += GameScreen.lastFrameTimeTaken;
				if (commList.tickTime > commList.timeOn) {
					commListOn = false;
					commList = null;
				}
			}
		}
		if (!commFormOn) {
			if (commFormV.size() > 0) {
				commForm commform = (commForm) commFormV.elementAt(0);
				screen.showCommAlert(commform);
				commFormOn = true;
				commFormV.removeElementAt(0);
			}
		} else {
			// The form queue times the alert held by the screen, not its own item. On timeout it
			// restores the canvas before dropping the alert.
			if (screen.commAlert.timeOn > 0) {
				screen.commAlert.tickTime += GameScreen.lastFrameTimeTaken;
				if (screen.commAlert.tickTime > screen.commAlert.timeOn) {
					commFormOn = false;
					screen.showCanvas();
					screen.commAlert = null;
				}
			}
		}

		// These loops age items that are still waiting in the queues, so a message can expire
		// before it is ever shown. Stepping i back after a removal keeps the next element from
		// being skipped.
		for (byte i = 0; i < commTitleMenuV.size(); i++) {
			CommTitleMenu alert = (CommTitleMenu) commTitleMenuV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commTitleMenuV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commMenuV.size(); i++) {
			GoodsPayMenu alert = (GoodsPayMenu) commMenuV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commMenuV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commBulletinV.size(); i++) {
			CommBulletin alert = (CommBulletin) commBulletinV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commBulletinV.removeElementAt(i--);
					continue;
				}
			}
		}

		for (byte i = 0; i < commFormV.size(); i++) {
			commForm alert = (commForm) commFormV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commFormV.removeElementAt(i--);
					continue;
				}
			}
		}
		for (byte i = 0; i < commAlertV.size(); i++) {
			CommAlert alert = (CommAlert) commAlertV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commAlertV.removeElementAt(i--);
					continue;
				}
			}
		}
		for (byte i = 0; i < commListV.size(); i++) {
			CommList alert = (CommList) commListV.elementAt(i);
			if (alert.timeOn > 0) {
				alert.tickTime += GameScreen.lastFrameTimeTaken;
				if (alert.tickTime > alert.timeOn) {
					commListV.removeElementAt(i--);
					continue;
				}
			}
		}
	}

	public void update() {

		// tickCounter wraps to 0 after 0xffffff (16777215), so tick differences such as
		// tickCounter - showStartTick go negative for one cycle after the wrap.
		if (tickCounter == 0xffffff)
			tickCounter = 0;
		else
			tickCounter++;
		
		// 网络连接包
		if ((gameScreenState > 0 || gameScreenState == -10)
				&& network != null && network.tcpOpen) {
			// Any TCP state other than open or normal ends the frame before messages, scene,
			// cooldowns or queues are updated, and returnTypeForNet is set to false.
			if (network.tcpState != TcpNetwork.TCP_OPEN && network.tcpState != TcpNetwork.TCP_NORMAL_STATE) {
				returnTypeForNet = false;
				return;
			}
			// 70000 ms with nothing received is treated as lost, and the frame stops here. At
			// 40000 ms sendBlock is only cleared and the update goes on.
			if (Util.getTime() - Defaults.lastRecvedTime >= 70000) {
				returnTypeForNet = false;
				return;
			}
			if (Util.getTime() - Defaults.lastRecvedTime >= 40000) {
				TcpNetwork.sendBlock = false;
			}
		}
		
		// Messages are handled before the scene update, so the scene update sees this frame's
		// server changes.
		processMessage();
		if (scene != null) {
			scene.update();
		}

		if (user != null) {
			if (user.guajiChoice != null && !user.guajiChoice.visibleReady) {
				user.guajiChoice = null;
			}
		}

		updateCD();

		// The gather timer runs only while caiJiCDTime is below caiJiFinalCD. It is clamped to the
		// final value, so the completion message and clearCaiJi run once per countdown.
		if (caiJiCDTime < caiJiFinalCD) {
			caiJiCDTime += GameScreen.lastFrameTimeTaken;
			if (caiJiCDTime >= caiJiFinalCD) {
				caiJiCDTime = caiJiFinalCD;
				sendCaiJiMessage((byte) 1);
				clearCaiJi();
			}
		}

		testAutoAttack();

		// 资源更新
		sendUpdateResourceRequest();

		UpdateGPNGGroupDataV();

		upDateFormMessage();

		upDateCommMessage();

		if (user != null && user.isAboutToAddLevelUpEff
				&& screen.isInDefaultStateAndNotHaveDailog()) {
			user.addLevelUpEff(user.grade, user.mapX,
					(short) (user.mapY - (user.by2 - user.by1)));
			user.isAboutToAddLevelUpEff = false;
		}
	
		if (guideManager != null) {
			guideManager.update();
		}
	}

	// 普通攻击到了范围内，执行攻击动作
	public boolean useQuickNomarlAttack(boolean cheat) {
		// No attack is made while a skill lead is active. Only -1 means idle.
		if (quickLeadIndex != -1) {
			return false;
		}
		GPet pet = null;
		GUser other = null;
		GNPC npc = null;
		if (scene.choicedSpriteType == 2) {
			npc = (GNPC) scene.npcs.get(String.valueOf(scene.choicedSpriteId));
			if (npc == null || npc.actionType == 2 || npc.canHit != 1) {
				return false;
			}
			// 判断距离
			if (Util.testInterRound(npc.mapX, npc.mapY, user.mapX, user.mapY,
					normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				// While the cooldown has not finished, the method falls through and returns false.
				if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack((short) normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
				user.controlType = 4;
				if (comeOnAttack) {
					user.setMoveDestPos(npc.mapX, npc.mapY, (byte) 3);
					
				}
				user.skillPos = -1;
			}
		} else if (scene.choicedSpriteType == 3) {
			if (scene.choicedSpriteId == user.intId) {
				// 点到自己 跳过
				return false;
			} else {
				other = (GUser) scene.users.get(String.valueOf(scene.choicedSpriteId));
				if (other == null)
					return false;
			}
			// 判断距离
			if (other.canHit == 1
					&& Util.testInterRound(other.mapX, other.mapY, user.mapX,
							user.mapY, normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				// A player target in state 2 is not attacked but still counts as in range, so the
				// method returns false with no lock.
				if (other.state == 2) {
					// 点到死亡的目标
				} else if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack(normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
			}
		} else if (scene.choicedSpriteType == 8) {
			pet = (GPet) scene.pet.get(String.valueOf(scene.choicedSpriteId));
			if (pet == null || pet.actionType == 2 || pet.canHit != 1) {
				return false;
			}
			// 判断距离
			if (Util.testInterRound(pet.mapX, pet.mapY, user.mapX, user.mapY,
					normalAttackHitDistance)) {
				// 操作动作
				if (cheat) {
					return true;
				}
				if (normalAttack.QUICK_SKILL_CDTIME < normalAttack.QUICK_SKILL_CD) {
				} else {
					heroAttack((short) normalAttack.QUICK_SKILL_ID);
					// 发包
					sendAttackMessage(-1,
							scene.choicedSpriteId, scene.choicedSpriteType);
					setCDAfterNormalAttackUse();
					return true;
				}
			} else {
				// 锁定
				if (cheat) {
					return false;
				}
				user.controlType = 3;
				if (comeOnAttack) {
					user.setMoveDestPos(pet.mapX, pet.mapY, (byte) 3);
				}
				user.skillPos = -1;
			}
		}
		return false;
	}

	public boolean useQuickSkill(byte index, boolean cheat) {

		// 不可攻击的类型
		if (scene.choicedSpriteType == 9) {
			return false;
		}

		if (quickLeadIndex != -1) {
			return false;
		}

		RoleQuickUse quickUse = (RoleQuickUse) quickUse1[index];
		// 主动 && 武器为空
		if (quickUse.type == 0) {
			if (user.outFitOn[4] == null) {
				return false;
			}
		}
		// stop stays true unless the out-of-range branch clears it. When it stays true, the lead
		// is cleared and the hero is set back to standing after the cast.
		stop = true;
		Attackflag = false;
		// 条件判断 ==========================

		// 战斗状态限制
		boolean can = false;
		if (quickUse.QUICK_SKILL_cannotUseWhenAttack == 1
				&& (user.spriteState == 1)) {
			can = true;
		}

		// The alert flag is read before it is updated, so each failure message shows once when a
		// condition first fails and not again every frame.
		boolean alertOfQuick = isAlertedOfQuick((byte) 1);
		setAlertFlogOfQuick((byte) 1, can);
		if (can) {
			if (!alertOfQuick) {
			alertManager.addMsg("战斗中不能使用！");
			}
			return false;
		}

		// 蓝限制
		can = (user.attr_baseMP >= quickUse.QUICK_SKILL_consumeCastPoint);

		alertOfQuick = isAlertedOfQuick((byte) 2);
		setAlertFlogOfQuick((byte) 2, !can);
		if (!can) {
			if (!alertOfQuick) {
				alertManager.addMsg("内力值不足");
			}
			return false;
		}

		// 红限制
		can = (user.attr_baseHP >= quickUse.QUICK_SKILL_consumeHP);

		alertOfQuick = isAlertedOfQuick((byte) 3);
		setAlertFlogOfQuick((byte) 3, !can);
		if (!can) {
			if (!alertOfQuick) {
			alertManager.addMsg("血量不足！");
			}
			return false;
		}

		// 武器限制
		can = quickUse.testWuQiXianZhi(user.getWeaponType());

		alertOfQuick = isAlertedOfQuick((byte) 4);
		setAlertFlogOfQuick((byte) 4, !can);
		if (can) {
		} else {
			if (!alertOfQuick) {
				alertManager.addMsg("武器类型不符合！");
			}
			return false;
		}

		// The job check reuses alertOfQuick from the weapon check and stores its flag with the
		// opposite sense, so this message depends on the weapon result.
		can = quickUse.testJobXianZhi(user.job);
		setAlertFlogOfQuick((byte) 5, can);
		if (!can) {
			if (!alertOfQuick) {
				alertManager.addMsg("你的职业不能使用！");
			}
			return false;
		}

		// Area skills with a radius above 0 are cast on the user itself, with no target or range
		// check.
		if (quickUse.QUICK_SKILL_aroundRadius > 0) {
			// 不判断距离 直接放
			SkillAction(index, user.type, user.intId, user.type, user.intId);
		} else {// ============================需要施法的
			if (quickUse.QUICK_SKILL_targetLimit == 0) {
				SkillAction(index, scene.choicedSpriteType,
						scene.choicedSpriteId, skillLeadChoicedSpriteType,
						skillLeadChoicedSpriteId);
			} else {
				GSprite choiceTarget = (GSprite) scene.getSpriteFromHash(
						scene.choicedSpriteId, scene.choicedSpriteType);
				// For an active lead skill (LEADCD > 0 and ACTIVE 2) the stored lead target is
				// used in place of the current selection. A lead type of 9 means no target.
				if (quickUse.QUICK_SKILL_LEADCD > 0
						&& quickUse.QUICK_SKILL_ACTIVE == 2) {
					if (skillLeadChoicedSpriteType == 9) {
						choiceTarget = null;
					} else {
						choiceTarget = (GSprite) scene.getSpriteFromHash(
								skillLeadChoicedSpriteId,
								skillLeadChoicedSpriteType);
					}
				}
				if (choiceTarget == null) {
					return false;
				}
				if (choiceTarget.actionType == 2) {
					return false;
				}
				if (quickUse.QUICK_SKILL_eff_hitOrSafe == 0) {
					if (choiceTarget.canHit == 0) {
						return false;
					}
				}

				if (Util.testInterRound(choiceTarget.mapX,
						choiceTarget.mapY, user.mapX, user.mapY,
						quickUse.QUICK_SKILL_castRadius)) {
					if (cheat) {
						return true;
					}
					SkillAction(index, scene.choicedSpriteType,
							scene.choicedSpriteId, skillLeadChoicedSpriteType,
							skillLeadChoicedSpriteId);
				} else {
					if (cheat) {
						return false;
					}
					user.controlType = 4;
					// Skills with targetLimit 3 lock the target but never path toward it.
					if (quickUse.QUICK_SKILL_targetLimit != 3) {
						if (comeOnAttack) {
							user.setMoveDestPos(choiceTarget.mapX,
									choiceTarget.mapY, (byte) 3);
						}
					}
					user.skillPos = index;
					stop = false;
				}
			}
		}

		if (stop) {
			clearSkillLead();
			quickUse.QUICK_SKILL_ACTIVE = 0;
			user.setActType((byte) 0);
			user.setAction((byte) 0, user.dir);
		}

		// Attackflag is reset at the start of this method. Any true result has to come from
		// SkillAction.
		return Attackflag;
	}


}
