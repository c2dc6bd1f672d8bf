package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.lang.reflect.Array;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen  extends GameCanvas implements Runnable , IViewText,SoftKeyBoardHolder {

	public static byte focusOfDialog;
	public static int xiangqianState = 0;
	public static int backH = 0;
	public short dialogId;
	String[] economyList;
	public GUser gameworld_user;
	private int gearScoreY; 
	private boolean[] isSelect;
	private String[] itemOfSenorityPlayer;
	UI_Menu menu;
	public byte pageOfDialog;
	private byte[] selectBoxLocate;
	private GUser tmpUser;//临时模型
	GameUI ui;

	GameUI ui2;
	public byte viewStateOfDialog;
	public byte viewStateOfDialogL2;

	
	short State;
	public byte TYPE_WINDOW;
	private int[] stateWithoutKey;
	private String [] autoSendTitle;

	private boolean isEquipmentShow ;
	private boolean isFirstInlay ; 
	private int[][] facePos;

	private String[] roleQuestFunctionList;
	private final byte[] roleQuestFunctionActionList;
	private Vector selectVec;
	private int seedTop;	
	GameWorld gameWorld;
	Pack userpack;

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
}
