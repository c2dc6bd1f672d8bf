package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {

	public static byte ONLOADING = 1;
	
	public static Hashtable iconHash = new Hashtable();
	public static Hashtable quickIconH = new Hashtable();

	//npc摊位购买商品部分恢复信息
	public RoleGoods[] onSellGoods;			//显示在商店前端的要出售的所有物品
	public byte[][] onSellGoodsPriceType; 	//我购买的物品、任务物品兑换表示位置1，其它位置不用
	public int[][] onSellGoodsPrice; //商品出售价格（整数是金币数、负数是银币数)
	public String[][] onSellGoodsConstraint; //是否满足条件购买
	boolean[] onSellGoodsIsUnavailableforMe; //该物品对于我是灰色
	boolean[][] onSellGoodsIsSatisfied; //满足任务物品兑换条件为true,否则false
	//npc商店需要的任务条件
	int[] moneyUserGot; //该物品我已经拥有的数量 -1代表该物品不是我想要的任务道具;该物品我想购买此处值为0
	byte[] limitSize;
	public short[][] priceGoodsIconId;	    //任务需要的物品图片id
	public short[][] priceGoodsUsergot; 	//用户拥有的任务需要的道具数量，在服务器那里记录已经把物品扣除
	
	
	//自动战斗
	public boolean autoAttack;

	//消息列表或无缝链接聊天信息用的全局最后条目
	public Vector[] chatVector;

	Pack pack = new Pack();
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	RoleQuestList roleQuestList = new RoleQuestList();
	public boolean sendACK = false;
	public QuickAction[] quickUse1 = new QuickAction[21];
	public QuickAction[] quickUseShow1 = new QuickAction[21];

	byte actionGoodType;
	byte actionType1;
	byte posStartAction;
	byte posEndAction;
	private String[] battleInfoName;
	private short[] selfResult;
	private short[] enemyResult;
	public GroupClan clan;
	public GroupGang gang;
	public short gameScreenState;
	public GuideManager guideManager;
	public int[] roleId_gangStationBattleResultDetail;
	public String[] roleName_gangStationBattleResultDetail;
	private String[] gangName_gangStationBattleResultDetail;
	private short[] killNum_gangStationBattleResultDetail;
	RoleSkillList roleSkillList;
	public String[] playerListName;
	public short[] playerListGrade;
	public byte[] playerListJob;
	public byte[] playerListRelation;
	public int[] playerListIntID;
	public RoleGoods[] depotNpcGoodsList;
	public Hashtable teamList;
	public String[][] goodsIntro;
	private boolean isClientRequestBulletin;
	public GameScreen screen;
	TcpNetwork network;
	public IoBuffer sendBuffer;
	public RoleLogin rolelogin;
	public QuickStarManager starManager;
	public AlertManager alertManager;
	public FunctionMenuManager funcMenuManager;
	public Recharge recharge;
	
	public int[] idOfSeniorityPlayer; //荣誉榜玩家ID
	public String[][] nameOfSeniorityPlayer; //荣誉榜玩家名称
	public byte sizeOfCurrentPage; //荣誉榜当前页的信息条数
	public byte maxPageNum; //荣誉榜最大页数
	String[] SeniorityListTitle; //荣誉榜标题
	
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

	public Hole[] stone;
	public Hole[] hole;
	public byte[] xiangqianInfo;

	int activityId;

	public int minLimitedTaskId;
	public boolean haveLimitedTask;
	public boolean isSecondLimitedTask;
	public long minLimitedTaskStartTime;
	public long minLimitedTaskOverTime;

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

	public int []gangStationTemplateMoney;
	public byte []gangStationTemplateId;
	public String []gangStationTemplateName;
	public String []gangStationTemplateDesc;
	public byte gangStationTemplateSize;
	public void releaseGangStationTemplateData(){
		gangStationTemplateSize=0;
		gangStationTemplateId=null;
		gangStationTemplateName=null;
		gangStationTemplateDesc=null;
		gangStationTemplateMoney=null;
	}

	//充值元宝商品列表
	GoodsPay[] goodsPay;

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

	//押镖奖励 物品回收祭祀
	public String[] strOutfitFusionInfo;
	public String sacrificeDes;
	public byte[] sacrificeList;
	public void releaseOutfitFusion() {
		sacrificeDes = null;
		sacrificeList = null;
		strOutfitFusionInfo = null;
	}
	//神兽界面
	public int[] petSkill_Id;
	public short[] petSkill_iconId;
	public String[] petSkill_name;
	public String[] petSkill_level;
	public byte petSkill_size;
	public void releasePetSkillData() {
		petSkill_Id = null;
		petSkill_iconId = null;
		petSkill_name = null;
		petSkill_level = null;
		petSkill_size = 0;
	}
	//题目信息
	String[] questionQuest;//题目
	String[][] questionOptions;//选项
	byte[] rightAnswer;
	public void releaseQuestionQuest(){
		questionQuest=null;
		questionOptions=null;
		rightAnswer=null;
	}

	//客服
	public String[] ServiceList;
	public int[] ServiceListId;
	public String[] ServiceIntro;
	public void releaseServiceList() {
		ServiceIntro=null;		
		ServiceList=null;
		ServiceListId=null;
	}

	/**************************************************************************************************/
	public Vector skillDetialIntro;
	public Vector skillDetialColor;
	Vector[] goodsIntroStringV;//具体物品提示
	Vector[] goodsIntroStringColorV;
	Vector[] goodsIntroIconV;
	Vector[] goodsFirstShuZiV;
	Vector[] goodsSecondShuZiV;

	//竞拍搜索信息
	public String []str_AuctionSearchInf;
	public byte []goodsType;
	public boolean isAuctionItemUseful;
	//竞拍价格浏览
	public String []str_AuctionPriceInf;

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
	/**************************************************************************************************/
	//npc摊位购买商品
	//商店类型、商店阶段
	public short tradeType;
	public byte tradeFlag;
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

	public Hashtable updatingDataIndexInfoMap;
	private Vector updateRequestDataIndexInfoList;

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

}
