package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Constants;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;

public class GameWorld {
	public GScene scene = new GScene(this);
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	byte[] RoleOutFitOnBreak = new byte[8];
	public static Hashtable iconHash = new Hashtable();
	GUser user = new GUser();
	public int loadTypeMessageCommand = 0;
	private byte chatIndex;
	public byte flag;// 用于临时判断
	public short gameScreenState;

	public byte bagType;

	private byte chatTypeOnChatView;
	public GameScreen screen;
	public String occupationAttr;// 玩家职业属性
	PetManager petManager;
	public AlertManager alertManager;
	public int tempScore;
	int petIdAboutToChange;
	public byte outFitType;
	public IoBuffer readBuffer;
	public short dialogId;
	public short[] npcSkillIconId;
	public static byte SPECIAL_SHOP = 0;
	public int PayGoodsMenuId;
	public long PayGoodsTime;

	GoodsPay[] goodsPay; // 可出售物品
	Vector UpGradeList;

	public Vector[] chatVector;
	boolean isMulti;
	int activityId;
	int questionId;
	String question;
	byte limitTime;
	byte prepareTime;
	int questGroupId;
	int questGroupRoleId;
	boolean isAnswered;

	byte OUTFIT_BREAK;
	public GroupClan clan;
	CommBulletin questChainDetail;
	int titleScore;
	byte titleSize;
	byte titleCrntPage;
	byte titleCrntIdx;
	int[] titleId;
	String[] titleName;
	int[] titleColor;
	String[] titleState;
	byte titleTotalPage;
	String ranking;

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

	String[] options;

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

	String[] questionQuest;
	String[][] questionOptions;
	byte[] rightAnswer;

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

	String newPetName;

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
}
