package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.lang.reflect.Array;
import java.util.Vector;

public class GameWorld {
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	private ChatMessage recvChatMessage;
	private byte chatTypeOnChatView;
	public short gameScreenState;
	public GScene scene = new GScene(this);
	GUser user = new GUser();
	RoleQuestList roleQuestList = new RoleQuestList();
	public byte operateFlag;
	public int enemyId;
	public String enemyName;
	public boolean NpcMissionComeInFromList;
	int[][] introColor;
	public Vector skillDetialIntro;
	public boolean[] chatNewMessageFlag;
	public Vector npcFunctionList;
	public int selectMissionId;
	public byte selectMissionPosInList;
	public String questGoodsShowIntroName;
	public int questGoodsShowIntroIconId;
	public int questGoodsShowIntroColor;
	public boolean questGoodsShowBind;
	public boolean commGoodsDetail;
	public boolean commSkillDetail;
	public GameScreen screen;
	public IoBuffer readBuffer;
	public AlertManager alertManager;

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

	public boolean addOperateEnemy;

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

	public String[] daZaoLevelLimit;
	public short[] daZaoLevel;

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

	public byte linesOfScreenInFriendList;
	public byte maxPageOfFriendList;
	public byte maxPageOfEnemyList;
	public byte linesOfScreenInEnemyList;
	Vector friendsList;
	public Vector enemyList;
	byte duelSecond;
	public byte showEquipmentIntroIndexMax;
	public byte typeQusetDetailTrigger;
	public int choicedFunctionNPCId;
	boolean PRIVATE_CHAT_NEW_has;

	public String worldAlertMessage;
	Vector commAlertV;
	Vector commListV;
	Vector commFormV;
	public short questGoodsShowlimitLevel;

}
