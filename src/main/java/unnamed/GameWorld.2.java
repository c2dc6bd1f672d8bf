package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Client-side state of the game session: network timing flags, quick-use and auto-attack settings,
 * UI list data, chat, trade, mail and the managers built in the constructor.
 */
public class GameWorld {

	public long lastRecvedTime;
	public boolean returnTypeForNet = true;
	public byte loading = 0;
	public int loadTypeMessageCommand = 0;
	public boolean sendACK = false;
	/**
	 * Reload value for miscQuickUseTick; the counter starts full at 20 rather than at zero.
	 */
	public  final int miscQuickUseMaxTick = 20;
	public int miscQuickUseTick = miscQuickUseMaxTick;


	public RoleQuickUse normalAttack = new RoleQuickUse();
		

	public int normalAttackHitDistance = 20;


	
	/**
	 * Six signed step values read in pairs would give three offsets, -1/0, 1/1 and 0/2; the array
	 * is private, so only code inside this class reads it.
	 */
	private byte [] normalAttackFind = { -1 , 0, 1, 1 , 0 , 2};
	
	public boolean autoAttack = false;

    /**
     * Raw Hashtable keyed and valued as Objects; callers must cast what they read back, and
     * Hashtable rejects null keys and values with a NullPointerException.
     */
    public Hashtable grupCD =new Hashtable();


	public byte quickLeadIndex = -1;


	private  byte tarWinGridX = 0;
	
	private  byte tarWinGridY = 0;


	
	public byte changeFoucsType = 0;
	
	boolean stop=true;

	boolean Attackflag=false;		
	Vector laterProcessMessage = new Vector();
	public byte flag = -1;
	public boolean isColseOpenBoxAlert = false;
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
	
	SceneEffect sceneEffect = new SceneEffect();
	private Vector updateRequestDataIndexInfoList = new Vector();
	public Hashtable updatingDataIndexInfoMap = new Hashtable();
	private int updatingDataIndexInfoSize = 0;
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


	public RoleGoods[] depotNpcGoodsList = null;
	
	public short tradeType = -1;
	public byte tradeFlag = -1;
	
	public String[][] postHouseName = null;
	public short[][] postHouseDate = null;
	public int[] postHouseMoney = null;
	public byte postHouseSize = 0;


	int teacherIndex = 0;
	public int invitedRoleId =-1;
	
	byte SeniorityListColum =2;
	
	String [] SeniorityListTitle = null;
	byte SeniorityType = 0;

	public Vector skillDetialIntro = new Vector();
	public Vector skillDetialColor= new Vector();


	//Team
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
	GoodsPay [] goodsPay = null;
	public int PayGoodsMenuId = 0;
	public long PayGoodsTime = 0;
	
	//bag
	public byte bagType = 0;
	
	
	//Service
	public String [] ServiceIntro = null;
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
	public boolean isLockDeliverQuest = false;
	
	public boolean attrOpenNpc = false;
	public boolean attrOpenBack = false;
	
	boolean playerTradeAll = true;
	
	public boolean ClearAllTradeGoods= false;
	public byte ClearTradeGoodsPos = -1;
	public boolean tradeConfirm=false;
	public boolean tradedConfirm=false;	
	
	public byte npcOrMenuPay = 2;
	
	private int ServiceListChoicedId = 0;
	
	public byte quickAddPackMaxNumType = 0;
	
		//changeGoods
		public byte kongOnOutFitPos = 0;
		public byte matilToKongPos = 0;
		public byte choiceOutfitFlag = 0 ;
		public byte choiceOutfitPos=0;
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
		public IoBuffer sendBuffer;
		public IoBuffer readBuffer;
		
		public RoleLogin rolelogin;
		// pet
		PetManager petManager;
		// fastStar
		public QuickStarManager starManager;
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
}
