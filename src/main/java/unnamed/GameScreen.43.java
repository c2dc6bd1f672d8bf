package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;


public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
	
		
	public String refiningDetail;
	public int[] refiningMoney;
	public int[] refiningDiscountMoney;
	public short[] refingDGearScore;
	public byte[] successRate;
	public byte[] successRate2;
	public String refiningMaterialsName;
	public String[] attributeName;
	public String[] nextLevel;
	public String[] maxLevel;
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
	
	
    private Graphics g;
    public static int lastFPS=10;
    public static int lastFrameTimeTaken=100;
    public static int freeTimeToRms=0;
    Thread mainThread;
    private volatile boolean running;
    public boolean mainRun;
    
    GameUI ui;
    public String chatContent;
    String[] chatContentArray;
    private Texter inputText;
    private volatile int keyCode;
    private byte inputType;
    public int userspeed = 40;
    private int SpriteDir;
    private byte disPlayDelay;
    private boolean isFaceShow;
    private boolean isEquipmentShow;
    public byte updateType;
    private byte actionId;
    public static byte focusOfDialog;
    public byte pageOfDialog, viewStateOfDialog ,viewStateOfDialogL2,viewStateOfDialogL3;
    GameWorld gameWorld;
    public short dialogId,preDialogId;
    short State;
    byte drawTime;
    byte tickTime;
    int vectorStartNum;
    int vectorEndNum;
    String EMAIL_WRITE_name;
    String EMAIL_WRITE_title;
    String EMAIL_WRITE_content;
    private int honourState ;
    private byte petSkillState,petSkillIndex;
    SoftKeyboard softKeyboard;
	private int questId;
	private static int s_iInputTexterArrayIndex = 0;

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
}
