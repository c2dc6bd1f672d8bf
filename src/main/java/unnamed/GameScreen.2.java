package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen game canvas that also implements Runnable, so its run method can drive a Thread such
 * as the one held in mainThread.
 */
public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{
	byte detailSkillOrGoods;
	private int[] doubleScoreRect;
	byte drawTime;
	String[] economyList;
	private Email_Menu_list[] email_Menu_Receive;
	public OneRow_EMAIL_RECEIVE email_Object;
	public boolean email_delete_confirm;
	public int email_id;
	private String[] firGame;
	public byte focusOfDialogL2;
	byte focusOfDialogL3;
	private byte focusOfDialogL4;
	public byte focusOfList;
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
	private boolean[] isSelect;
	private String[] itemOfSenorityPlayer;
	private int lableWidth;
	public String[] maxLevel;
	private int maxMissionInfoLen;
	private int missionInfoIndex;
	private String[][] missionList;
	long moneyOfAuctionGoods;
	public String[] nextLevel;
	private int npcId;
	private boolean npcMissionComeInFromServer;
	private int offerTagX;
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
	boolean showIntro;
	int skillX;
	int skillY;
	public int sprite_id;
	long startQuitTime;
	public short statePreGangBattleList;
	public String str_TitleOfSeniority;
	public byte[] successRate;
	public byte[] successRate2;
	TagString tagStr;
	byte tickTime;
	private String tipQuick;
	private GUser tmpUser;
	public int typeOfSeniority;
	GameUI ui;
	GameUI ui2;
	GameUI ui3;
	UI_Super ui_pre;
	int unbindMoneyOfAuctionGoods;
	public byte viewStateOfDialogL2;
	public byte viewStateOfDialogL3;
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
	/**
	 * Blank final fields must be assigned exactly once on every constructor path and cannot be
	 * changed after construction.
	 */
	private final int UP;
	private final int DN;
	private final int LF;
	private final int RT;
	private final int LSOFT;
	private final int RSOFT;
	private final int OK;
	private final int sfh;


	private final int TOP_LEFT;
	private final int TOP_HCENTER;

	private final int FBFontColor;
	private final int FBFontBackColor;




	public boolean gotoDialogFlag[];
	boolean gotoEmailFromMenu;
	/**
	 * Volatile makes a write from one thread, such as a key callback, visible to reads in another
	 * thread without locking. A compound update such as read-then-modify is still not atomic.
	 */
	private volatile int keyCode;
	private volatile boolean pressed;
	/**
	 * Because this flag is volatile, a loop that tests it sees a change made from another thread
	 * on its next check.
	 */
	private volatile boolean running;
	short State;

	private boolean falgNpcOnce;
	private String InstanceListMenu[];
	private byte[] roleFunctionOfGM;

	/**
	 * Only the array reference is final; its elements can still be replaced at runtime.
	 */
	public final String[] skillActionType;


	private String[] worldMapMenu;
	private String[] mapName;
	private short worldMapDataId;
	private short lastSceneId;
	private boolean isInnerIntro;
	public boolean isOutfit;


	byte maxRowNumOfenWuJiangLi;
	public String chatContent;
	String[] chatContentArray;
	private byte inputType;



	short[] outfit_xy;
	public byte curStateOfSecurityPW;
	public String curSecurityPW;
	public byte isInputSecurityPW;
	public byte TYPE_WINDOW;
	private FormContr formcont;
	private Alert myAlert;
	public boolean mainRun;
	commForm commAlert;
	private byte disPlayDelay;
	private int[] stateWithoutKey;
	private int duelTick;
	private String[] autoSendTitle;
	public final int TOPMENU_TOTAL_W;
	public final int TOPMENU_X;
	private int iOpeningAnimationTextY;
	private boolean isFaceShow;
	private boolean isEquipmentShow;
	public byte attachNum;
	public byte[] attachGridPos;
	private byte[] attachCrntGridPos;
	public RoleGoods[] attachGoods;
	public RoleGoods[] recieveGoods;
	public byte[] recieveGridId;
	public byte recvGoodsSelected;
	public int attaMoney;
	byte missionTempState;
	public byte updateType;
	UI_Menu menu;
	UI_Menu menu2;
	public final byte RESULTS_OK;
	public final byte RESULTS_NOUSE_INSURANCE;
	public final byte RESULTS_MUST_INSURANCE;
	boolean isInputNumOnce;
	private byte actionGoodType;
	private int actionGoodPos;
	public final byte ROLE_OUTFIT_FUSION_CIXIU;
	public boolean isFormQuickStarManager;
	private byte menuIndexStart;
	private byte menuIndexEnd;


	private boolean isFirstInlay;
	public long tickSinaRegister;
	ChatMessage chat;
	String chatToName;
	private byte chatTypeLast;
	public boolean isViewOoufit;
	private final int SHU_XING_NUM;
	private Bubble bubble;
	private int facePageIndex;
	private int triangleFloat;
	private int[][] facePos;
	public String refiningDetail;
	public byte refiningMinFocuseIndex;
	private int[] inputArea;
	private String[] repairMenu;
	private String[] repairMenu_blank;
	private byte petSkillState;

	private final String[] chatApprenticefinal;
	private final String[] chatTeacherfinal;
	private String[] auctionBrowseFunctionList;
	private String[] auctionBuyFunctionList;
	private String[] auctionSaleFunctionList;
	private String[] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	private String[] auctionMyBidList;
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

	public byte stateOfDeath;

	public final String[] QUALITY_STR;

	int vectorStartNum;
	int vectorEndNum;
	private String[] chatActionMenu;

	public byte timeAdd;
	public short deadTime;
	private int totalTimeBarLen;
	public int timeCalculate;
   public final String[] playerActionMenu;
   private String rideString;
   private String cancelRideString;
   private String rideFunctionMenuStrings[];
 
	public final byte[] EQUE_POST_MAP;


	private String[] teamFunctionMenuLeader;
	private String[] teamFunctionMenu;


	public String goodsPayTitle;
	private String[] tradeBlockMenu;
	private String[] tradePackMenu;
	private String[] bodyMenu;
	private String[] packMenu;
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
	public int skillDetailColor;
	public boolean FromeEmail;
	String[] eMAIL_MENU;
	private int Email_RECEIVE_page_focus;
	/**
	 * Each Vector method is synchronized on its own, but iterating while another thread modifies
	 * the vector still needs an external lock.
	 */
	private Vector selectVec;
	private boolean isMarkAll;
	int EMAIL_RECEIVE_state;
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
	byte EMAIL_WRITE_state;
	byte EMAIL_WRITE_cursor_frame;




	boolean leftMenuActive;
	public byte pageOfDialog;
	public short dialogId;
	public short preDialogId;
	public byte viewStateOfDialog;
	private byte preViewState;
	private byte npcShopType;

	private byte tagChange;
	private int honourState;
	private String[] honourAction;

	private Texter inputText;





	
	private byte[] roleFunctionFriend_gang_leader;
	private byte[] roleFunctionFriend;
	private byte[] roleFunctionOffLineFriend;
	private byte[] roleFunctionBlackList;
	private int[][] missionWuPin;
	private byte topAletIntroTick;
	private final byte topAletIntroMaxTick;
	private final byte topAletIntroMinTick;
	private String[] KuaiJieLableName;
	private int iconSpace;
	private int labelHeight;
	private byte focuseInfoIndex;



	private byte maxLenOfInfo;
	final short EWTop;
	String[] missionColor;
	private String roleQuestFunctionList[];
	private final byte[] roleQuestFunctionActionList;
	private String roleQuestDetailFunctionMenu[];
	private final byte[] roleQuestDetailFunctionMenuActionList;
	String alert4Dialog;
	public boolean isMissionDetail;
	String[] missionLeadMenu;
	private final int tagLineNum;




	public byte curMailBoxFlog;
	
	private int seedTop;
	public byte petSkillCurPage;
	public final byte petSkillOnePage;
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
	private final int CANVAS_W;
	private final int CANVAS_WW;
	private final short dialogBodyHight;
	GameWorld gameWorld;
	Pack userpack;
	private int gameworld_tickCounter;
	Thread mainThread;
}
