package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {

	Vector UpGradeList;
	int upGradeListChoiceIndex;
	GUser user = new GUser();
	public AlertManager alertManager;
	byte[][] activityOpen;
	public IoBuffer readBuffer;
	public GameScreen screen;
	public short dialogId;
	public short curPageNum;
	public short pageCounts;
	public int[] npcSkillNeedLevel;
	public int npcSkillSelect;
	public int[] npcSkillmaxLvl;
	int selectSkillid;
	public Vector skillDetialIntro;
	public static byte NOLOADING = 0;
	public static byte LOADINGBACK = 2;
	byte bufState;
	public byte loadBackState = 0;
	public static Hashtable quickIconH = new Hashtable();
	public String[] ViewSceneIntro;
	public String AtrrbuiteDetail;
	public byte changeGoodsPos;
	public byte changeGoodsPosInUI;
	public String worldAlertMessage;

	/**
	 * Builds the skill tooltip from a detail reply for selectSkillid. The lines are rebuilt from
	 * scratch each call, and the reply is read as kind, name, current level, weapon list, current
	 * costs, effect lines and an optional next-level block.
	 */
	void processSkillDetail() {
		byte kind = readBuffer.getByte();
		RoleSkill skill = user.getOnSkill(selectSkillid);
		removeSkillDetial();
		String str;
		byte sum = 0;
		addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
		str = "当前等级:" + readBuffer.getByte();
		addSkillDetial(str, Defaults.IntroColor[4]);
		if (skill != null) {
			addSkillDetial("总等级：" + skill.maxLevel, Defaults.IntroColor[4]);
			// This is reached only when skill is non-null and was fetched by the same id, so the
			// level-requirement lines inside show only if getOnSkill returns different results for
			// those two calls.
			if (user.getOnSkill(skill.id) == null) {
				if (user.grade < skill.limitLevel) {

					addSkillDetial("需要等级:" + skill.limitLevel,
							Defaults.IntroColor[1]);
				} else {

					addSkillDetial("需要等级：" + skill.limitLevel,
							Defaults.IntroColor[0]);
				}
			}
		} else if (dialogId == 117) {

			addSkillDetial("总等级：" + npcSkillmaxLvl[npcSkillSelect],
					Defaults.IntroColor[4]);
			if (user.grade < npcSkillNeedLevel[npcSkillSelect]) {

				addSkillDetial("需要等级:" + npcSkillNeedLevel[npcSkillSelect],
						Defaults.IntroColor[1]);
			} else {

				addSkillDetial("需要等级："
						+ npcSkillNeedLevel[npcSkillSelect],
						Defaults.IntroColor[0]);
			}
		}
		sum = readBuffer.getByte();
		if (sum > 0) {
			byte[] weaponid = new byte[sum];
			str = "";
			for (byte i = 0; i < sum; i++) {
				weaponid[i] = readBuffer.getByte();
				// Each weapon byte indexes WEAPONTYPE_NAMES directly, so a negative or
				// out-of-range byte throws.
				str += " " + ClientConstants.WEAPONTYPE_NAMES[weaponid[i]];
			}
			addSkillDetial("需要武器：" + str, Defaults.IntroColor[0]);
		}
		int cost;
		int[] currentValues = new int[4];
		// Each read must stay in the server's field order, since the buffer is a sequential stream
		// and one skipped or extra read shifts every later field. This block is range byte, cast
		// byte, cooldown short, inner-power short, then life cost short.
		currentValues[0] = readBuffer.getByte() & 0xff;// unsigned byte
		currentValues[1] = readBuffer.getByte();
		// Cooldown arrives in tenths and integer division truncates it to whole seconds, so a raw
		// 125 is shown as 12.
		currentValues[2] = readBuffer.getShort() / 10;
		int power = readBuffer.getShort();// innerpower
		cost = readBuffer.getShort();
		String usepower;
		// Inner power takes precedence, and life cost is shown only when there is no inner power.
		if (power > 0) {
			usepower = power + "内力值";
		} else if (cost > 0) {
			usepower = cost + "生命";
		} else {
			usepower = "";
		}
		// Kind 0 is the only one that shows costs and cast time. Any other kind is labelled
		// passive, but its cost fields were still read above, which keeps the stream aligned.
		if (kind == 0) {
			if (!UtilString.empty(usepower) && currentValues[0] > 0) {
				addSkillDetial(usepower + "          " + currentValues[0]
						+ "尺", Defaults.IntroColor[0]);
			} else if (!UtilString.empty(usepower)) {
				addSkillDetial(usepower, Defaults.IntroColor[0]);
			} else if (currentValues[0] > 0) {
				addSkillDetial(currentValues[0] + "尺", Defaults.IntroColor[0]);
			}
			// The cast value goes through getFloatString with 1, while the cooldown is shown as a
			// whole number of seconds. A cast of 0 or less is shown as instant.
			str = (currentValues[1] > 0 ? UtilString.getFloatString(
					currentValues[1], 1) + "秒吟唱" : "瞬发")
					+ (currentValues[2] > 0 ? "          " + currentValues[2]
							+ "秒冷却" : "");
			addSkillDetial(str, Defaults.IntroColor[0]);
		} else {
			addSkillDetial("被动技能", Defaults.IntroColor[2]);
		}
		sum = readBuffer.getByte();
		if (sum > 0) {
			addSkillDetial("技能效果：", Defaults.IntroColor[0]);
			for (byte i = 0; i < sum; i++) {
				addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
			}
		}

		// A next level of 0 or less means the reply ends after the current effects, because the
		// whole next-level block sits inside this check.
		sum = readBuffer.getByte();// 等级

		if (sum > 0) {
			cost = readBuffer.getByte();// 需要等级
			if (sum >= 0) {
				str = "下一等级:" + sum;
				addSkillDetial(str, Defaults.IntroColor[4]);
				if (skill != null) {
					RoleSkill rs = user.getOnSkill(skill.id);
					if (rs != null) {
						// The red or normal colour for a learned skill is judged against
						// limitLevel plus twice the learned level, while the displayed number is
						// the required level sent by the server. For example, limitLevel 10 and
						// level 3 need grade 16.
						if (user.grade < skill.limitLevel + (rs.level << 1)) {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[1]);
						} else {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[0]);
						}
					} else {
						if (user.grade < skill.limitLevel) {

							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[1]);
						} else {
							str = "需要等级:" + cost;
							addSkillDetial(str, Defaults.IntroColor[0]);
						}

					}
				} else {
					// With no learned skill object, the requirement shown is simply one above the
					// user's grade, and the server byte read into cost is not displayed.
					str = "需要等级:" + (user.grade + 1);
					addSkillDetial(str, Defaults.IntroColor[0]);
				}

				currentValues[0] = readBuffer.getByte() & 0xff;// unsigned byte
				currentValues[1] = readBuffer.getByte();
				currentValues[2] = readBuffer.getShort() / 10;

				power = readBuffer.getShort();// innerpower
				cost = readBuffer.getShort();

				// Unlike the current-level block, this one always falls back to life cost, so the
				// whole cost and cast line is hidden when both values are 0 or less.
				if (power > 0) {
					currentValues[3] = power;
					usepower = power + "内力值";
				} else {
					currentValues[3] = cost;
					usepower = cost + "生命";
				}
				if (currentValues[3] > 0) {
					if (!UtilString.empty(usepower) && currentValues[0] > 0) {
						addSkillDetial(usepower + "          " + currentValues[0]
								+ "尺", Defaults.IntroColor[0]);
					} else if (!UtilString.empty(usepower)) {
						addSkillDetial(usepower, Defaults.IntroColor[0]);
					} else if (currentValues[0] > 0) {
						addSkillDetial(currentValues[0] + "尺",
								Defaults.IntroColor[0]);
					}
					str = (currentValues[1] > 0 ? UtilString.getFloatString(
							currentValues[1], 1) + "秒吟唱" : "瞬发")
							+ (currentValues[2] > 0 ? "          "
									+ currentValues[2] + "秒冷却" : "");
					addSkillDetial(str, 0xDA9F43);
				}

				sum = readBuffer.getByte();
				if (sum > 0) {
					addSkillDetial("技能效果：", Defaults.IntroColor[0]);
					for (byte i = 0; i < sum; i++) {
						addSkillDetial(readBuffer.getString(),
								Defaults.IntroColor[3]);
					}
				}
			}
		}

		screen.showIntro = true;
		// This is the last valid tooltip line index, -1 when the list is empty, and the cast
		// assumes at most 128 lines.
		showEquipmentIntroIndexMax = (byte) (skillDetialIntro.size() - 1);
	}

	public void process_GANG_STATION_BATTLE_INFO_MESSAGE() {
		setLoadingState(LOADINGBACK);
		// On success the header and per-supporter arrays are replaced. With no supporters the
		// previous arrays are kept, so readers must bound their loops by battleInfoSupportNum.
		if (readBuffer.getBoolean()) {
			byte bt;
			loadBackState = 0;
			gangBattleType = readBuffer.getByte();
			battleInfoTime = readBuffer.getLong();
			battleInfoGangName = readBuffer.getString();
			battleInfoGangMasterName = readBuffer.getString();
			battleInfoGangClanNum = readBuffer.getByte();
			battleInfoSupportNum = readBuffer.getByte();
			if (battleInfoSupportNum > 0) {
				battleInfoSupportName = new String[battleInfoSupportNum];
				battleInfoSupportGangMasterName = new String[battleInfoSupportNum];
				battleInfoSupportClanNum = new byte[battleInfoSupportNum];
				for (bt = 0; bt < battleInfoSupportNum; bt++) {
					battleInfoSupportName[bt] = readBuffer.getString();
					battleInfoSupportGangMasterName[bt] = readBuffer
							.getString();
					battleInfoSupportClanNum[bt] = readBuffer.getByte();
				}
			}
		} else {
			// A loadBackState of 1 marks a failed load, and the server's message is queued for
			// display.
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	public void processUpdateBuffMessage() {
		setLoadingState(LOADINGBACK);
		bufState = readBuffer.getByte();
		String iftrue = readBuffer.getString();
		if (!UtilString.empty(iftrue)) {
			alertManager.addMsg(iftrue);
		}
	}

	public void processUpGradeListChoice() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// the chosen entry leaves the list, so keep the focus inside it
			if (GameScreen.focusOfDialog == UpGradeList.size() - 1) {
				GameScreen.focusOfDialog--;
				if (GameScreen.focusOfDialog < 0) {
					GameScreen.focusOfDialog = 0;
				}
			}
			// This reads the goods alert part of the reply before the list shrinks.
			fuctionReadGoodsListForAlert();
			UpGradeList.removeElementAt(upGradeListChoiceIndex);
		}
	}

	public void processViewScenceInfo() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// The fields arrive as name, detail, intro and then a level range. Index 2 is built
			// from two unsigned bytes, for example 10 and 30 become 适用等级10--30.
			ViewSceneIntro = new String[4];// 名字,介绍,等级
			ViewSceneIntro[0] = readBuffer.getString();
			ViewSceneIntro[3] = readBuffer.getString();
			ViewSceneIntro[1] = readBuffer.getString();
			ViewSceneIntro[2] = "适用等级" + readBuffer.getUnsignedByte() + "--"
					+ readBuffer.getUnsignedByte();

			screen.showIntro = true;
		} else {
			alertManager.addMsg("没有查看信息");
		}

	}

	public void processTRANSFER_INVITE_MESSAGE() {
		if (readBuffer.getByte() == 1) {
			worldAlertMessage = readBuffer.getString() + "准备给你传功!是否接受";

			// This int is read only to keep the stream aligned and is not used.
			readBuffer.getInt();
			alertManager.addNomalAlert(worldAlertMessage, 368);
		} else {
			worldAlertMessage = readBuffer.getString();
			alertManager.addMsg(worldAlertMessage);
		}
	}

	public void processTRANSFER_ACCEPT_MESSAGE() {
		worldAlertMessage = readBuffer.getString() + "同意传功";

		readBuffer.getInt();
		alertManager.addMsg(worldAlertMessage);
	}

	public void process_CREATE_GANG_STATION_MESSAGE() {
		setLoadingState(NOLOADING);
		readBuffer.getByte();
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message() {
		if (readBuffer.getByte() == 0) {
			String str = readBuffer.getString();
			alertManager.addMsg(str);
		} else {
			byte grid = readBuffer.getByte();
			byte alertNum = readBuffer.getByte();
			// A grid of -1 means every attachment was taken and the box is rebuilt. The money grid
			// carries only a message, and any other grid deletes the selected goods slot.
			if (grid == -1) {
				screen.initReciveBox();
			} else if (grid == ClientConstants.ATTACH_MONEY_GRID) {
				String str = readBuffer.getString();
				alertManager.addMsg(str);
			} else {
				screen.getUI_GoodsBox(1).deleteGood(screen.recvGoodsSelected);
				screen.recieveGridId[screen.recvGoodsSelected] = -1;
			}
			// The alert and goods counts come after the grid branch, so each branch must consume
			// exactly its own fields first.
			for (byte i = 0; i < alertNum; i++) {
				readGetRoleGoodAlert();
			}
			byte goodsNum = readBuffer.getByte();
			for (byte i = 0; i < goodsNum; i++) {
				addGoodsToPack(true);
			}
		}
	}

	public void process_EMAIL_SEND_BACK_Message() {
		byte result = readBuffer.getByte();
		String str = readBuffer.getString();
		alertManager.addMsg(str);
		if (1 == result) {
			send_EMAIL_RECEIVE();
		}
	}

	public void process_GANG_SUPPORT_NOTICE_MESSAGE() {
		readBuffer.getByte();
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_SUPPORT_MESSAGE() {
		String str;
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public void process_GANG_STATION_LEVELUP_MESSAGE() {
		String str;
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public void process_GANG_STATION_ENTER_POLICY() {
		String str;
		readBuffer.getByte();
		str = readBuffer.getString();
		alertManager.addMsg(str);
	}

	public byte gangStationPolicyState;

	public void process_GANG_STATION_ENTER_POLICY_STATE() {

		gangStationPolicyState = readBuffer.getByte();

		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 490);
	}

	public void process_OUTFIT_DESTORY_MESSAGE_MESSAGE() {
		changeGoodsPos = readBuffer.getByte();
		// 如果是玩家的主武器
		if (changeGoodsPos == 4) {
			user.setWeapon((byte) -1);
			String id = String
					.valueOf(user.outFitOn[changeGoodsPos].getIconId());
			if (quickIconH.containsKey(id)) {
				quickIconH.remove(id);
			}
		}
		user.setRoleOutfit(changeGoodsPos, null);
		((UI_GoodsBox) screen.ui.getUI(screen.ui.focus))
				.deleteGood(changeGoodsPosInUI);
		user.outfitSEState[changeGoodsPos].removeAllElements();
		// After this remap, changeGoodsPos holds an image position rather than an outfit slot, so
		// slot-based uses must come before it.
		if (user.supportChangeImage) {
			changeGoodsPos = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[changeGoodsPos];
		}
		user.changeImageData((short) -1, changeGoodsPos);
		readSpriteUpdateProperty(user,3);
	}

	public void process_PROSPERITY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		AtrrbuiteDetail = readBuffer.getString();
		screen.showIntro = true;
	}

	public void process_ENTER_GANG_STATION_MESSAGE() {
		setLoadingState(NOLOADING);
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_STATION_TRANSFER_ENEMY() {
		setLoadingState(LOADINGBACK);
		alertManager.addMsg(readBuffer.getString());
	}

	public byte showEquipmentIntroIndexMax;

	public void process_GANG_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);

		pageCounts = readBuffer.getShort();
		curPageNum = readBuffer.getShort();
		gangListNum = readBuffer.getShort();
		byte i;
		// When the count is 0 or less the previous arrays are kept, so gangListNum is the only
		// valid bound. The byte loop index would wrap above 127 entries.
		if (gangListNum > 0) {
			gangPKId = new int[gangListNum];
			gangName = new String[gangListNum];
			gangClanNum = new byte[gangListNum];
			gangState = new byte[gangListNum];
			gangMaterName = new String[gangListNum];
			for (i = 0; i < gangListNum; i++) {
				gangPKId[i] = readBuffer.getInt();
				gangName[i] = readBuffer.getString();
				gangClanNum[i] = readBuffer.getByte();
				gangState[i] = readBuffer.getByte();
				gangMaterName[i] = readBuffer.getString();
			}

		}
	}

	public void process_MARRY_HALL_INVITE_ENTRANCE_Message() {
		setLoadingState(LOADINGBACK);
		marryHallId = readBuffer.getInt();
		alertManager.addNomalAlert(readBuffer.getString(), 446);
	}

	public void process_MARRY_HALL_LIST_Message() {
		setLoadingState(LOADINGBACK);
		byte i;
		marryHallSize = readBuffer.getByte();
		if (marryHallSize > 0) {
			marryHallIds = new int[marryHallSize];
			marryHallName = new String[marryHallSize];
			for (i = 0; i < marryHallSize; i++) {
				marryHallIds[i] = readBuffer.getInt();
				marryHallName[i] = readBuffer.getString();
			}

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * This fills ten fixed halls without reading the buffer, and its else branch can never run
	 * because the size is set to 10.
	 */
	public void process_MARRY_HALL_LIST_Message2() {
		byte i;
		marryHallSize = 10;
		if (marryHallSize > 0) {
			marryHallIds = new int[marryHallSize];
			marryHallName = new String[marryHallSize];
			for (i = 0; i < marryHallSize; i++) {
				marryHallIds[i] = 10 + i;
				marryHallName[i] = "wahtaf " + i;
			}

		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	public void process_GANG_STATION_BATTLE_DECLARE_MESSAGE() {
		alertManager.addMsg(readBuffer.getString());
	}

	public void process_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		byte i;
		gangStationActivitySize = readBuffer.getByte();
		if (gangStationActivitySize > 0) {
			gangStationActivityIds = new int[gangStationActivitySize];
			gangStationActivityNames = new String[gangStationActivitySize];
			gangStationActivityStarts = new String[gangStationActivitySize];
			for (i = 0; i < gangStationActivitySize; i++) {
				gangStationActivityIds[i] = readBuffer.getInt();
				gangStationActivityNames[i] = readBuffer.getString();
				gangStationActivityStarts[i] = readBuffer.getString();
			}

		}

	}

	public void process_GANG_STATION_ACTIVITY_START_MESSAGE() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			// This marks the activity under the current list command as started in the matrix
			// indexed by the focused UI, so both indices must be inside activityOpen.
			activityOpen[screen.ui.focus][screen.getUI_PageLable(
					screen.ui.focus).getUI_List(0).GetCommand()] = 1;
			screen.changeS();

		}
		alertManager.addMsg(readBuffer.getString());

	}

	public void process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE() {
		setLoadingState(LOADINGBACK);
		// This is the activity id, read only to advance the stream.
		readBuffer.getInt();
		gangStationActivityName = readBuffer.getString();
		gangStationActivityDetail = readBuffer.getString();
		gangStationActivityStart = readBuffer.getString();

	}

	public int[] gangPKId;
	public void process_GANG_STATION_BATTLE_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		gangStationBattleListType = readBuffer.getByte();
		if (gangStationBattleListType == 0) {
			readGangStationBattleList(readBuffer);
		} else {

			readGangStationBatileResult(readBuffer);
		}
	}

	public void process_GANG_STATION_BATTLE_RESULT_DETAIL() {
		// Old result data is released first, so a failure reply leaves no stale rows.
		releaseGangStationBattleResultData();
		if (readBuffer.getByte() == 1) {
			setLoadingState(LOADINGBACK);
			campType = readBuffer.getByte();
			pageCount_gangStationBattleResultDetail = readBuffer.getShort();
			pageNo_gangStationBattleResultDetail = readBuffer.getShort();
			byte size = readBuffer.getByte();
			if (size > 0) {
				roleId_gangStationBattleResultDetail = new int[size];
				roleName_gangStationBattleResultDetail = new String[size];
				gangName_gangStationBattleResultDetail = new String[size];
				killNum_gangStationBattleResultDetail = new short[size];
				// The loop bound is the local size, so when it is 0 or less the arrays stay in
				// whatever state the release above left them.
				for (int i = 0; i < size; i++) {
					roleId_gangStationBattleResultDetail[i] = readBuffer.getInt();
					roleName_gangStationBattleResultDetail[i] = readBuffer.getString();
					gangName_gangStationBattleResultDetail[i] = readBuffer.getString();
					killNum_gangStationBattleResultDetail[i] = readBuffer.getShort();
				}
			}
		} else {
			setLoadingState(NOLOADING);
			String str = readBuffer.getString();
			alertManager.addMsg(str);
		}
	}

	public void process_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
		setLoadingState(LOADINGBACK);
		byte size = readBuffer.getByte();
		gangStationTemplateSize = size;
		byte i;
		if (size > 0) {
			gangStationTemplateId = new byte[size];
			gangStationTemplateName = new String[size];
			gangStationTemplateDesc = new String[size];
			gangStationTemplateMoney = new int[size];
			for (i = 0; i < size; i++) {
				gangStationTemplateId[i] = readBuffer.getByte();
				gangStationTemplateName[i] = readBuffer.getString();
				gangStationTemplateDesc[i] = readBuffer.getString();
				gangStationTemplateMoney[i] = readBuffer.getInt();
			}
		}
	}

	public short pageCount_gangStationBattleResultDetail;
	public short pageNo_gangStationBattleResultDetail;
	public short gangListNum;
	public int[] gangStationTemplateMoney;
	public byte gangStationActivitySize;
	public String[] gangStationActivityStarts;
	public String[] gangStationActivityNames;
	public int[] gangStationActivityIds;
	public String gangStationActivityStart;
	public String gangStationActivityDetail;
	public String gangStationActivityName;
	public String[] marryHallName;
	public int[] marryHallIds;
	public byte marryHallSize;
	int marryHallId;
	public String[] gangStationTemplateDesc;
	public String[] gangStationTemplateName;
	public byte[] gangStationTemplateId;
	public byte gangStationTemplateSize;
	public byte gangStationBattleListType;
	public byte gangBattleType;
	public String[] battleInfoSupportGangMasterName;
	public String[] battleInfoSupportName;
	public byte battleInfoSupportNum;
	public byte battleInfoGangClanNum;
	public String battleInfoGangMasterName;
	public String battleInfoGangName;
	public long battleInfoTime;
	public byte campType;
	public byte[] battleInfoSupportClanNum;
	public byte[] gangClanNum;
	public byte[] gangState;
	public String[] gangMaterName;
	public String[] gangName;
	public int roleId_gangStationBattleResultDetail[];
	public String roleName_gangStationBattleResultDetail[];
	private String gangName_gangStationBattleResultDetail[];
	private short killNum_gangStationBattleResultDetail[];

}
