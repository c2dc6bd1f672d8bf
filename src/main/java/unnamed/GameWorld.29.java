package unnamed;
import com.evvevia.mmorpg.dreamgame.QuestConstants;
import j2ab.android.app.ConstantsUC;
import java.util.Vector;

public class GameWorld {
	public static byte ONLOADING = 1;
	public int choicedFunctionNPCId;
	public short dialogId;
	String gPassword;
	String gRoleName;
	String gUsername;
	public byte returnTypeForJionSence;
	int selectSkillid;
	byte sendGoodsDetialMessageType;
	public TagString tagStr;
	public byte typeQusetDetailTrigger;
	public byte sendCmd = 0;
	Pack pack = new Pack();
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	RoleQuestList roleQuestList = new RoleQuestList();
	byte roleQuestListMaxNum = 0;
	public byte loadBackState = 0;
	public byte getOrGiveMission;
	public RoleQuestList roleQuestListBack;
	public boolean NpcMissionComeInFromList;
	public RoleGoods[] depotNpcGoodsList;
	public byte tradeFlag;
	public RoleTradeObject roleTrade;
	public int PayGoodsMenuId;
	public byte loginGameFlag;
	public boolean goodsOfRole;
	public boolean isSendLock;
	public Vector npcFunctionList;
	public byte curruntMissionStarLevel;
	public String[][] renWuMessageOfNpc;
	public String renWuName;
	public String[] renWuJiangLiName;
	public int[][] renWuJiangLiInt;
	public byte[] wenAndWu;
	public byte questGoodsShowIntroType;
	public String questGoodsShowIntroName;
	public int questGoodsShowIntroIconId;
	public int questGoodsShowIntroColor;
	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;
	public GameScreen screen;
	TcpNetwork network;
	public IoBuffer sendBuffer;
	public AlertManager alertManager;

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
}
