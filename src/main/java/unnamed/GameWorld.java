package unnamed;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld
{

	public static final String ALERT_IMPORT_GOODS_SELL = "所选物品打造（强化、镶嵌）过，确定要售出吗？";
	public static final String TAG_GOODINFO_PRICE = "售价：";
	public static final String TAG_GOODINFO_STRONGLEVEL = "强化等级:";
	/**
	 * Starts at 0.
	 */
	public byte sendCmd = (byte) 0;
	Pack pack = new Pack();
	/**
	 * GScene receives this while construction is still in progress. Field initializers run top to
	 * bottom, so every field declared below this line (user, roleQuestList, the quick-use arrays)
	 * is still null when the GScene constructor runs. Moving this line changes what it can see.
	 */
	public GScene scene = new GScene(this);

	/**
	 * Fixed at 8 slots.
	 */
	byte[]RoleOutFitOnBreak= new byte[8];
	GUser user = new GUser();

	String sceneName = "";

	RoleQuestList roleQuestList = new RoleQuestList();
	/**
	 * One daily count for each of two quest types.
	 */
	byte[] roleQuestTypeDailyNum = new byte[2];
	byte roleQuestListMaxNum = 0;

	Vector roleBufOn = new Vector();

	/**
	 * Two alert flags, fixed in size.
	 */
	public boolean PicAlert[] = new boolean[2];
	/**
	 * Static: the quit flag is seen by every instance, not just the one that set it.
	 */
	public static boolean isQuited;

	public static byte requestResFlag = 0;

	public final static byte BackStateSucess = 0;
	public final static byte BackStateErr = 1;

	/**
	 * -1 can never be an array index, so it marks that no skill key has been recorded yet.
	 */
	private byte SkillKeyLastPressed = -1;
	 //来回消息通信是否成功
	public boolean returnTypeForNet = true;
	public boolean PurchaseSuccess = false;

	/**
	 * These loading states are static but not final, so any code can reassign them. Comparisons
	 * against loading only hold while they keep the values 0, 1 and 2.
	 */
	public static byte NOLOADING = 0;
	public static byte ONLOADING = 1;
	public static byte LOADINGBACK = 2;
	/**
	 * Starts at 0, the same value NOLOADING holds initially.
	 */
	public byte loading = 0;
	public int onLoadingtick = 0;


	boolean comeOnAttack = false;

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
	public byte loadBackState = BackStateSucess;
	public byte loadBackType = 0;

	public boolean sendACK = false;

	

	public boolean quickUse_Skill_Misc = true;

	/**
	 * Sized 21 to match quickUseShow1. An index valid in one must stay valid in the other.
	 */
	public QuickAction[] quickUse1 = new QuickAction[21];
	/**
	 * Static, so both icon tables are shared by every GameWorld instance and outlive any single
	 * one.
	 */
	public static Hashtable iconHash = new Hashtable();
	public static Hashtable quickIconH = new Hashtable();
	public QuickAction[] quickUseShow1 = new QuickAction[21];
	/**
	 * Blank final: it must be set by each constructor and cannot change afterwards.
	 */
	public final int miscQuickUseMaxTick;
	public int miscQuickUseTick;
	public RoleQuickUse normalAttack;
	public int normalAttackHitDistance;//普通攻击距离
	private byte[]normalAttackFind;
	public boolean autoAttack;

	
	public Hashtable grupCD;
	/**
	 * Static and mutable. A change made through one instance applies to all of them.
	 */
	public static int commonalityCD = 1500;

	
	Vector laterProcessMessage;


	public boolean isColseOpenBoxAlert; //是否关闭开箱子确定取消
	public byte luxuryEffectSwitch;//特效开关

	public byte operateFlag;
	public String enemyName;
	public byte MoveStartTime;
	public String playerListName[];
	public short[] playerListGrade;
	public byte[] playerListJob;
	public byte[] playerListRelation;
	public int[] playerListIntID;

	byte duelSecond;//决斗定时

	String userDeathMenu[];
	byte userDeathMenuId[];

	public int daZaoTuZiId;
	
	private Vector updateRequestDataIndexInfoList;

	public Hashtable updatingDataIndexInfoMap;

	private int updatingDataIndexInfoSize;

	public int sceneLoadingProgress;

	public String sceneLoadingInfo;
	
	public String gameTips;
	public boolean ChangeSceneIdSame;
	public boolean ServerControl;
	byte wuXingAdd;
	
	public byte getOrGiveMission;
	public RoleQuestList roleQuestListBack;
	public boolean NpcMissionComeInFromList;

	int[][] introColor;
	byte[][] introStringColor;
	public short[][] goodsIntroIcon;
	public int[][][] goodsIntroFirstShuZi;
	public int[][][] goodsIntroSecondShuZi;

	public Vector skillDetialIntro;
	public Vector skillDetialColor;


	Vector RoleGoodsRoll;

	public String TradeMessage;
	public short[][] priceGoodsIconId;
	public short[][] priceGoodsUsergot;
	public String[][] pricestypename;

	public int bitMoney;
	public String occupationAttr;
	public String sendPhoneNumber;
	public int Channel_ID;
	GoodsPay[] goodsPay;
	public int PayGoodsMenuId;

	public RoleGoods[] onSellGoods;
	public int[][] onSellGoodsPrice;
	public String[][] onSellGoodsConstraint;
	public byte[][] onSellGoodsPriceType;
	boolean[] onSellGoodsIsUnavailableforMe;
	boolean[][] onSellGoodsIsSatisfied;
	public int[]ServiceListId;
	
	public byte loginGameFlag;

	public byte[] roleGoosdsSortlist;

	public int loadResMaxNum;
	public String resUpdataInfo;
	public Vector staticResList;
	public Vector removeResList;
	
	public boolean isFirstTimeJoinGameAlert;
	
	public byte outFitType;

	private byte useDrugTpye;


	public boolean goodsOfRole;

	public boolean isSendLock;
	public boolean attrOpenNpc;
	public boolean attrOpenBack;
	public boolean tradeConfirm; //本方是否已经确认交易
	/**
	 * Both this flag and tradeConfirm are kept, one for each side of a trade; the two are tracked
	 * independently.
	 */
	public boolean tradedConfirm; //对方是否已经确认交易 

	private int ServiceListChoicedId;

	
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

	public int showStartTick;

	/**
	 * Derived once, at class initialization, from the x positions of quick-use slot 6 and slot 0,
	 * less a 30 pixel margin. For example, if slot 6 is at x=200 and slot 0 at x=20, the width is
	 * 150. PointerUtil.QUICK_USE_SKILL_XY must hold at least 7 rows when this class loads.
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
	public String[][] nameOfSeniorityPlayer;
	public String[][] elementInfo;
	public int[][] elementInfoColor;
	//召唤兽
	public byte petSkill_size;
	public String[] petSkill_name;
	public int[] petSkill_Id;
	public short[] petSkill_iconId;
	public String[] petSkill_level;
	public int choicedFunctionNPCId;
	
	public String sacrificeDes;
	public byte sacrificeSize;
	public byte[] sacrificeList;
	
	byte[] npcFlag;
	byte[] limitSize;
	byte[] professionOfMaster;
	short[] levelOfMaster;
	int numberOfMaster;
	byte posStartAction;//鼠标按下时的位置
	byte posEndAction;//鼠标松开时位置
	byte actionGoodType ;
	byte actionType1;

	private static byte[][]SPRITE_PROP_UPDATE_LIST;
	
	public static boolean newJionGame=false;//标识是否为新手进入游戏
	public byte returnTypeForJionSence;
	/**
	 * Grid positions used while splitting a stack of goods.
	 */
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
	public byte choiceOutfitPosSacrifice;//选择被祭祀的装备的背包位置
	public byte xiangqianType;
	public byte[] xiangqianInfo;//镶嵌的宝石的类型
	public Hole[] hole;
	public int userTitleId;//称号 
	public String[] achivementNames;
	public byte achivementSize;
	public int [] achivementIds;
	public int [] quesetQuickLeadSpriteId;
	public String [] quesetQuickLeadSpriteName;
	public int questGoodsShowIntroGoodsID;
	public byte questGoodsShowIntroGoodsType;
	public int[] questGoodsShowIntroSubGoodsIDs;
	public byte questGoodsShowIntroSubGoodsTypes[];
	public int  skillLeadChoicedSpriteId;
	public byte skillLeadChoicedSpriteType;
	
	public byte campType;
	
	public String[] str_AuctionSearchInf;
	public String[] str_AuctionPriceInf;
	
	public byte changeGoodsPos;
	public byte changeGoodsType;
	public byte sizeOfCurrentPage;
	public byte maxPageNum;
	public short gangListNum;//联盟帮派数目
	public String[] gangName;//联盟帮派名字
	public byte typeQusetDetailTrigger;//说明任务详细触发点
	public byte changeGoodsPosInUI;
	
	public boolean addOperateEnemy;
	byte depositrate;
	int daKongMoney;
	public byte isSkip;
	public byte skipState;
	public String renWuName;
	public String[] renWuJiangLiName;
	public int[][ ]renWuJiangLiInt;
	
	public String[] otherAtrribute;//其他属性
	public String AtrrbuiteDetail;
	public byte[] wenAndWu;
	//物品详述
	public byte questGoodsShowIntroType;
	public byte questGoodsShowIntroSubType;
	
	//上一步网络通信失败是否是任务相关发包
	public boolean isLockDeliverQuest;
	
	//一键入包上限
	public byte quickAddPackMaxNumType;

	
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


	String[][][] ActivityDetail;
	//邮件
	public String[][] autoSendStatus;
	public boolean[] autoSendBoolean;
	public byte autoSendNum;
	boolean EMAIL_RECEIVE_DELETE_isOK;

	//组队信息
	public Hashtable teamList;

		/**
		 * Upper bound on holes. The hole and stone arrays are not sized from it in this class.
		 */
		public static final byte MAX_HOLES = 3;

	//技能施展
	RoleSkillEffectData normalAttackAction0[];
	RoleSkillEffectData normalAttackAction;

	public static int tickCounter;

	int targetId;

	boolean isMerryCheckingPassed;
	boolean isInMarryChecking;
	public TagString tagStr;

	String options[];


	int page;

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
	short AnswerTime;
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
	long StopTime;
	public String[][] StringFightAtrrbuite;
	public int[][] StringFightAtrrbuiteColor;
	String[][] activityDes;
	int activityId;
	int[][] activityIdList;
	byte[][] activityOpen;
	byte[][] activityState;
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
	RoleGoods[] createGoodsItem;
	int curQuestId;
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
	Vector[] goodsIntroStringV;
	Vector[] goodsSecondShuZiV;
	public byte[] goodsType;
	byte[] gridIdOfConsumerGoods;
	byte[] gridIdOfCreateGoodsItem;
	public GuideManager guideManager;
	int[] idOfApprentice;
	int[] idOfMaster;
	public int[] idOfSeniorityPlayer;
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
	String logOfCreateGoodsItem;
	public byte maxPageOfEnemyList;
	public byte maxPageOfFriendList;
	byte meOrTeam;
	Meridian meridian;
	int[] moneyUserGot;
	String name;
	String[] nameOfApprentice;
	String[] nameOfConsumerGoods;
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
	byte[] professionOfApprentice;
	String question;
	public String[] questionListName;
	String[][] questionOptions;
	String[] questionQuest;
	private ChatMessage recvChatMessage;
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
	private short userQuickAlertFlog;
	Xinfa xinfa;
	public byte quickLeadIndex;
	private byte tarWinGridX;
	private byte tarWinGridY;
	public byte changeFoucsType;
	boolean stop;
	boolean Attackflag;
	public byte flag;
	public int enemyId;
	Vector friendsList;
	public Vector enemyList;
	public int resourceUpdateType;
	public byte resUpdateCurruntType;
	int alldownsize;
	String StringDeathTitle;
	String DeathTitle;
	public String loginAlertMessage;
	public byte MiscUseBackType;
	SceneEffect sceneEffect;
	private short sceneId;
	public String SmallWorldId;
	public String jingLi;
	UI_List tempBuffList;
	byte buffListSelectIndex;
	public String accpetCondition;
	public int speedtemp;
	public boolean isOutFitDetail;
	/**
	 * These three blank finals, like miscQuickUseMaxTick, have no initializer. Every constructor
	 * must assign each one exactly once, or the class will not compile.
	 */
	private final byte OUTFIT_DETAILTYPE_NOMAL;
	private final byte OUTFIT_DETAILTYPE_STRONG;
	private final byte OUTFIT_DETAILTYPE_REFINING;
	public RoleGoods showDetialTempRoleGoods;
	public String[] outfitUpGradeNeedsName;
	public short[][] outfitUpGradeNeedsNum;
	public String outfitUpGradeDetail;
	public String outfitStrengthen;
	private String upGradeName;
	public String[][] npcTalk;
	public RoleGoods[] depotNpcGoodsList;
	public short tradeType;
	public byte tradeFlag;
	public String[][] postHouseName;
	public short[][] postHouseDate;
	public int[] postHouseMoney;
	public byte postHouseSize;
	int teacherIndex;
	public int invitedRoleId;
	byte SeniorityListColum;
	String[] SeniorityListTitle;
	byte SeniorityType;
	RoleGoods rollTempGoods;
	public RoleTradeObject roleTrade;
	public long PayGoodsTime;
	public byte bagType;
	public String[] ServiceIntro;
	public String[] ServiceList;
	private String[] QualityView;
	Vector UpGradeList;
	int upGradeListChoiceIndex;
	public String[] ViewSceneIntro;
	Vector formMessage;
	Vector formMessageId;
	public String tempChat;
	private long[] chat_startTime;
	boolean playerTradeAll;
	public boolean ClearAllTradeGoods;
	public byte ClearTradeGoodsPos;
	public byte npcOrMenuPay;
	public RoleGoods questGoodsDetail;
	public byte tradeGoodsPos;
	public byte tradeGoodsType;
	public byte kongOnOutFit;

}
