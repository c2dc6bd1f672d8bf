package unnamed;

public class GameWorld {

	public static boolean isQuited = false; // 是否已退出游戏

	public GScene scene = new GScene(this);
	GUser user = new GUser();
	public IoBuffer sendBuffer;
	TcpNetwork network;

	public QuickAction[] quickUse1 = new QuickAction[21];
	public QuickAction[] quickUseShow1 = new QuickAction[21];
	public static byte ONLOADING = 1; // 正在加载
	// 加载进度
	public int sceneLoadingProgress;
	public boolean ChangeSceneIdSame = false;

	public String QuestTradeRoleName;
	public int choicedFunctionNPCId, speedtemp;
	public short tradeType;
	public byte tradeFlag;
	public int PayGoodsMenuId;
	public boolean attrOpenNpc = false, attrOpenBack = false;
	public byte quickAddPackMaxNumType;

	public int selectMissionId;// 当前选择的任务id
	public byte changeGoodsType, changeGoodsPosInUI;// 当前使用的道具类型
	public byte[] changeMultiGoodsPos;// 当前使用的道具列表

	public byte choiceOutfitFlag, choiceOutfitPos, choiceState,
			choiceRepair, choiceMaterialPos;
	int petIdAboutToChange;

	boolean RoleDeathCommTitleMenuOn;

	public AlertManager alertManager;
	public byte[] xiangqianInfo;// 当前正在使用的宝石。用于镶嵌。byte[]对于4个位置
	byte autoAnswerNum, doubleScore;
	public byte typeRoleGoodsSort;
	int activityId, questionId;
	int questGroupId, questGroupRoleId,curQuestionnaireId, curQuestId;
	public boolean isPassiveMarry;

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
}
