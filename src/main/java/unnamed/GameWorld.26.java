package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.QuestConstants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
	public static int tickCounter = 0;
	public static Hashtable iconHash = new Hashtable();

	public GScene scene = new GScene(this);;
	public GameScreen screen;
	GUser user = new GUser();
	String name;
	RoleSkillList roleSkillList;
	RoleQuestList roleQuestList = new RoleQuestList();
	Pack pack = new Pack();
	byte roleQuestTypeDailyNum[] = new byte[2];
	
	public IoBuffer readBuffer;
	public String playerListName[];
	public short playerListGrade[];
	public byte playerListJob[];
	public byte playerListRelation[];
	public int playerListIntID[];
	int introColor[][];

	public boolean goodsOfRole;

	public byte everyMissionTypeNum[];
	public boolean everyTypeOverMission[];
	Vector npcListInScene;
	public int[] NpcListId;
	public String[] NpcListNameInMap;
	public short[][] NpcListXYInMap;
	public byte[] NpcListFlag;
	public String[] NpcListFunctionName;
	
	public String questGoodsShowIntroName;
	public int questGoodsShowIntroIconId;
	public int questGoodsShowIntroColor;
	public short questGoodsShowlimitLevel;
	public boolean questGoodsShowBind;

	public Hole hole[];

	class NpcList {
		int NpcListId;
		String NpcListNameInMap;
		short NpcListXInMap;
		short NpcListYInMap;
		byte NpcListFlag;
		String NpcListFunctionName;
	}
	
	public void readTempOutFitDetail(byte dataType){
		// Every read below must follow the exact order and width the server writes; dropping or
		// reordering any one shifts all later fields and garbles the rest of the tooltip.
		byte[] occupation = new byte[readBuffer.getByte()];
		String occupationName = "";
		boolean tempBool = false;
		for(byte occIndex = 0; occIndex < occupation.length ; occIndex ++){
			occupation[occIndex] = readBuffer.getByte();
			// tempBool records whether the user's own job is allowed; it later picks color 0
			// (allowed) or 1 for the occupation line.
			if(user.job == occupation[occIndex])
				tempBool = true;
			// Each occupation byte indexes ClientConstants.OCCUPATION_NAMES directly, so it must
			// be a valid index there.
			occupationName = occupationName + ClientConstants.OCCUPATION_NAMES[occupation[occIndex]];
		}
		
		byte isPackOrBole = readBuffer.getByte();// 0 背包
		byte index = readBuffer.getByte();
		byte lg = readBuffer.getByte();
		byte refineLevel = readBuffer.getByte();
		byte overHoleNum = readBuffer.getByte();
		String s = "";
		for (int k = 0; k < overHoleNum; k++)
			s += readBuffer.getByte();
		boolean canshow = false;
		boolean binded;
		short minLevel;
		// The live equipped item is used only when dataType is nonzero and the item is on the role
		// (isPackOrBole == 1); every other case falls back to the questGoodsShow* fields set
		// earlier.
		if(dataType == 0){
			canshow = false;

		}else if(isPackOrBole == 1){	
			canshow = true;
		}
		if(canshow){
			if(isPackOrBole == 1){
				name = user.outFitOn[index].getUpGradeName() + "[装]";
				binded = user.outFitOn[index].isBinded();
				goodsOfRole = true;
				introColor[dataType][0] = (user.outFitOn[index].getIconId());
				minLevel = user.outFitOn[index].getLimitUseLevel();
				introColor[dataType][1] = (user.outFitOn[index].getColor());
				// The icon is fetched only when iconHash has no entry for its id, so each icon is
				// requested once.
				if(!iconHash.containsKey(String.valueOf(user.outFitOn[index].getIconId()))){
					getOneGoodIcon((byte)0, user.outFitOn[index].getIconId());						
				}
			}else if(isPackOrBole ==0){
				name = pack.outFitBagBlock[index].getUpGradeName();
				binded = pack.outFitBagBlock[index].isBinded();
				goodsOfRole = true;
				introColor[dataType][0] = (pack.outFitBagBlock[index]
						.getIconId());
				minLevel = pack.outFitBagBlock[index].getLimitUseLevel();
				introColor[dataType][1] = (pack.outFitBagBlock[index].getColor());	
			}else{
				binded = false;
				minLevel = 0;
			}
		}else{
			name = questGoodsShowIntroName;
			binded = questGoodsShowBind;
			introColor[dataType][0] = (questGoodsShowIntroIconId);
			minLevel = questGoodsShowlimitLevel;
			introColor[dataType][1] = ((byte) questGoodsShowIntroColor);
		}
		// introColor[dataType] holds icon id in slot 0 and color in slot 1, filled by whichever
		// branch ran above.
		addGoodsVector(dataType, (short) introColor[dataType][0], name,(byte) introColor[dataType][1], null, null);
		// s is the hole values concatenated as digits with no separator, e.g. bytes 3 and 5 give
		// "35".
		addGoodsVector(dataType, (short) -1, "强化等级:" + overHoleNum + "/" + s, (byte) 0,null, null);
		int score = readBuffer.getInt();
		addGoodsVector(dataType, (short) -1, "装备评分：" + score, (byte) 7,null, null);
		byte equipType = readBuffer.getByte();// equip type [0:weapon ;
												// 1.cloths; 2.others]
		readBuffer.getInt();

		String productName = readBuffer.getString();
		if (!(UtilString.empty(productName))) {
			addGoodsVector(dataType, (short) -1, "<" + productName + "造>",
					(byte) 2, null, null);
		}
		boolean canUse = readBuffer.getBoolean();
		if (equipType == 0) {

			byte type = readBuffer.getByte();
			addGoodsVector(dataType, (short) -1, "武器类型：" + ClientConstants.WEAPONTYPE_NAMES[type],
					(byte) (canUse ? 0 : 1), null, null);
			int max = readBuffer.getShort();
			int min = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "攻击力：" + max + "--" + min,
					(byte) 0, null, null);
			// score is reused here for the per-second damage value and later as a loop count for
			// each list.
			score = readBuffer.getInt();// 秒伤
			int extraInter = readBuffer.getInt();
			if(extraInter>0)
				addGoodsVector(dataType, (short) -1, "内功伤害：" + extraInter,
						(byte) 0, null, null);
			byte melee = readBuffer.getByte();
			// Both values go through getFloatString with one decimal place.
			addGoodsVector(dataType, (short) -1, "(秒伤："
					+ UtilString.getFloatString(score, 1) + ")  速度："
					+ UtilString.getFloatString(melee, 1) + " 秒", (byte) 0,
					null, null);
			min = readBuffer.getShort();
			max = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "耐久度：" + min + "/" + max,
					(byte) 4, null, null);
		} else if (equipType == 1) {
			addGoodsVector(dataType, (short) -1, "防具位置："
					+ ClientConstants.DEFENCETYPE_NAMES[readBuffer.getByte()],
					(byte) 0, null, null);
			addGoodsVector(dataType, (short) -1, "门派："
					+ ClientConstants.DEFENCE_MATERIAL_NAMES[readBuffer.getByte()],
					(byte) (canUse ? 0 : 1), null, null);
			addGoodsVector(dataType, (short) -1,
					"护甲值：" + readBuffer.getShort(), (byte) 0, null, null);

			addGoodsVector(dataType, (short) -1, "通用内功抗性："
					+ readBuffer.getShort(), (byte) 0, null, null);
			int min = readBuffer.getShort();
			int max = readBuffer.getShort();
			addGoodsVector(dataType, (short) -1, "耐久度：" + min + "/" + max,
					(byte) 4, null, null);

		} else if (equipType == 2) {
			readCommonInfo4Outfit(readBuffer, dataType);
			byte stoneNum = readBuffer.getByte();
			// One Hole object is shared by all holes, so it only ever holds the last filled hole
			// read.
			Hole hole = new Hole();
			for (byte p = 0; p < stoneNum; p++) {
				// isPackOrBole is reused as the per-hole flag: 1 means the hole is filled and its
				// details follow; anything else shows the empty-hole line and reads nothing more.
				isPackOrBole = readBuffer.getByte();// 相应孔上有魂
				if (isPackOrBole == 1) {

					hole.imgIconId = readBuffer.getShort();

					hole.name = readBuffer.getString();
					hole.equipedScore = readBuffer.getInt();
					screen.getHoleIcon(hole.imgIconId);
					addGoodsVector(dataType, hole.imgIconId, hole.name,
							(byte) 0, null, null);
					hole.texiaoLen = readBuffer.getByte();// 特效文字长度
					if ((hole.texiaoLen) > 0) {
						hole.texiaoName = new String[hole.texiaoLen];
						for (byte q = 0; q < hole.texiaoLen; q++) {
							hole.texiaoName[q] = readBuffer.getString();
							addGoodsVector(dataType, (short) -1, hole.texiaoName[q],(byte) 0, null, null);

						}
					}
				} else {
					addGoodsVector(dataType, (short) -10, "未铸魂", (byte) 0,
							null, null);
				}
			}
		}
		if (occupation.length > 0)
			addGoodsVector(dataType, (short) -1, "职业：" + occupationName,
					(byte) (tempBool ? 0 : 1), null, null);
		score = readBuffer.getByte();
		if (score > 0) {
			for (byte f = 0; f < score; f++) {
				productName = readBuffer.getString();
				addGoodsVector(dataType, (short) -1, productName, (byte) 2,
						null, null);
			}
		}

		score = readBuffer.getByte();// 特殊效果 显示颜色比较特殊
		for (int p = 0; p < score; p++) {
			productName = readBuffer.getString();
			byte colorOffset = readBuffer.getByte();
			// Special effects use color 8 plus the offset sent with each line.
			addGoodsVector(dataType, (short) -1, productName, (byte) (8 + colorOffset),
					null, null);
		}
		// 临时属性处理
		score = readBuffer.getByte();
		for (int p = 0; p < score; p++) {
			productName = readBuffer.getString();
			String value = "";
			int min = readBuffer.getInt();
			// Durations over 60 seconds show whole minutes by integer division, e.g. 150 gives
			// "2分钟"; 1 to 60 show seconds; zero or less shows the name alone.
			if (min > 60)
				value = productName + "(" + String.valueOf(min / 60) + "分钟)";
			else if (min > 0)
				value = productName + "(" + String.valueOf(min) + "秒)";
			else
				value = productName;
			addGoodsVector(dataType, (short) -1, value, (byte) 2, null, null);
			int max = readBuffer.getByte();
			for (int q = 0; q < max; q++) {
				productName = readBuffer.getString();
				addGoodsVector(dataType, (short) -2, productName, (byte) 2,
						null, null);
			}
		}
		// 首饰
		score = readBuffer.getByte();
		if (score > 0) {
			OutfitJewelryHole[] jewelHole = new OutfitJewelryHole[score];
			for (byte i = 0; i < jewelHole.length; i++) {
				jewelHole[i] = new OutfitJewelryHole();
				jewelHole[i].read(readBuffer);
				addGoodsVector(dataType, (jewelHole[i].getIconId() != -1) ? jewelHole[i].getIconId()	: (short) -10, jewelHole[i].getName(), (byte) 0, null, null);
				String[] effectDesc = jewelHole[i].getDesc();
				// Stops at the first null description, so later entries after a gap are not shown.
				for(int q = 0; effectDesc != null && q < effectDesc.length && effectDesc[q] != null; q++){
					addGoodsVector(dataType, (short) -1, effectDesc[q], (byte) 0, null, null);
				}
			}
		}
		// 宝石系列描述；
		score = readBuffer.getByte();
		if (score > 0) {

			productName = readBuffer.getString();
			String[] name = new String[score];
			byte[] color = new byte[score];
			byte count = 0;
			for (byte w = 0; w < score; w++) {
				byte stoneStatus = readBuffer.getByte();
				name[w] = readBuffer.getString();
				// Status 0 is an inactive stone (color 5) and 1 an active one (color 2, counted);
				// other values leave color 0.
				if (stoneStatus == 0) {
					color[w] = 5;

				} else if (stoneStatus == 1) {
					count++;
					color[w] = 2;
				}
			}
			// The header carries active and total counts, e.g. 2 of 4 stones gives {2,0} and
			// {4,0}.
			addGoodsVector(dataType, (short) -1, productName, (byte) 2, new int[] {
					count, 0 }, new int[] { score, 0 });
			for (byte w = 0; w < score; w++) {
				addGoodsVector(dataType, (short) -1, name[w], (color[w]), null, null);
			}
			byte seriesNum = readBuffer.getByte();
			for (byte e = 0; e < seriesNum; e++) {
				byte needNum = readBuffer.getByte();
				int c;
				// A set bonus is shown active (color 2) once the active stone count reaches its
				// required number, else color 5.
				if (count >= needNum)
					c = 2;
				else
					c = 5;
				addGoodsVector(dataType, (short) -1, needNum+ "件：", (byte)c, null, null);
				needNum = readBuffer.getByte();
				for (byte w = 0; w < needNum; w++) {
					addGoodsVector(dataType, (short) -1, readBuffer.getString(),
							(byte) c, null, null);

				}
			}
		}

		score = readBuffer.getInt();
		if (score > 0) {
			productName = "持续时间：" + Util.getBufTime(score);
			addGoodsVector(dataType, (short) -1, productName, (byte) 0, null, null);
		}
		productName = readBuffer.getString();
		if (!(UtilString.empty(productName)))
			addGoodsVector(dataType, (short) -1, productName, (byte) 3, null,
					null);
		// When lg is at least refineLevel only "不可被强化" is shown, even if refineLevel is zero or
		// less.
		if (lg >= refineLevel) {
			addGoodsVector(dataType, (short) -1, "不可被强化", (byte) 0, null, null);
		} else if (refineLevel <= 0) {
			addGoodsVector(dataType, (short) -1, "不可被强化，不可被精炼。",(byte) 0, null, null);
		}
		readCommonInfo4Outfit(readBuffer, dataType);
		// Reads "已绑定" for a bound item on the role, "拾取绑定" for a bound item not on the role, "非绑定"
		// otherwise.
		addGoodsVector(dataType, (short) -1, (binded ? (goodsOfRole ? "已": "拾取") : "非")+ "绑定", (byte) 2, null, null);
		int level = user.grade;
		// Level requirement is shown in color 1 when the user's grade is below it.
		addGoodsVector(dataType, (short) -1, "需要等级[" + minLevel + "]",
				((level < minLevel) ? (byte) 1 : (byte) 0), null, null);
	}

	/**
	 * Returns a row per quest of the requested group, sorted by level: title, description, state
	 * name, id and star text. Returns null when there are no quests or the group is empty.
	 */
	public String[][] refreshMession(int type) {
		String[][] s = null;
		// Counters for all three groups are reset on every call, even when no quests exist.
		for (byte i = 0; i < 3; i++) {
			everyTypeOverMission[i] = false;
			everyMissionTypeNum[i] = 0;
		}
		byte num = (byte) roleQuestList.questList.size();
		// 按任务类型分为三组
		Vector[] vector = new Vector[3];
		for (byte i = 0; i < 3; i++) {
			vector[i] = new Vector();
		}
		byte index;
		if (num > 0) {
			Enumeration e1 = roleQuestList.questList.elements();
			RoleQuest roleQuest;
			while (e1.hasMoreElements()) {
				roleQuest = (RoleQuest) e1.nextElement();
				int[] ids = new int[] { roleQuest.level, roleQuest.id };
				index = 1;
				// Type 0 goes to group 0, types 5, 7, 9 and 10 to group 2, every other type to
				// group 1.
				switch (roleQuest.type) {
				case 0:
					index = 0;
					break;
				case 5:
				case 7:
				case 9:
				case 10:
					index = 2;
					break;
				}
				vector[index].addElement(ids);
				// A group is flagged when any of its quests has state 1.
				if (roleQuest.state == 1) {
					everyTypeOverMission[index] = true;
				}
			}
			for (byte i = 0; i < 3; i++) {
				everyMissionTypeNum[i] = (byte) vector[i].size();
			}

			int[][] q = new int[vector[type].size()][2];

			for (byte t = 0; t < q.length; t++) {
				q[t] = (int[]) vector[type].elementAt(t);
			}
			int level = 0;
			int id = 0;
			byte e = 0;
			// 按等级插入排序
			for (byte y = 1; y < q.length; y++) {
				level = q[y][0];
				id = q[y][1];
				e = y;
				while (q[e - 1][0] > level) {
					q[e][0] = q[e - 1][0];
					q[e][1] = q[e - 1][1];
					e--;
					// Stops at slot 0 so the loop never reads q[-1].
					if (e <= 0)
						break;
				}
				q[e][0] = level;
				q[e][1] = id;
			}

			if (q.length > 0) {
				s = new String[q.length][5];
				for (byte k = 0; k < q.length; k++) {
					// Rows are looked up again by the quest id as a String, the key questList
					// uses.
					roleQuest = (RoleQuest) roleQuestList.questList
							.get(String.valueOf(q[k][1]));
					s[k][0] = ("[" + roleQuest.level + "]" + roleQuest.name
							+ "[" + QuestConstants.QUEST_ITEM_NAMES[roleQuest.type]
							+ (roleQuest.normalType ? "日" : "") + "]");
					if (!roleQuest.normalType)
						if (roleQuest.typeTime
								&& roleQuest.state == 0) {
							s[k][1] = ("剩余时间："
									+ roleQuest.getTime(tickCounter)
									+ roleQuest.intro);
						} else {
							s[k][1] = (roleQuest.intro);
						}
					else if (roleQuest.typeTime
							&& roleQuest.state == 0) {
						s[k][1] = ("剩余时间：" + roleQuest.getTime(tickCounter)
								+ roleQuest.intro + "每日任务数量："
								+ roleQuestTypeDailyNum[0] + "/" + roleQuestTypeDailyNum[1]);

					} else {
						s[k][1] = (roleQuest.intro + "每日任务数量："
								+ roleQuestTypeDailyNum[0] + "/" + roleQuestTypeDailyNum[1]);
					}
					if (roleQuest.finishConditionName != null) {
						s[k][1] += "$#完成条件：";
						for (byte w = 0; w < roleQuest.finishConditionName.length; w++) {
							s[k][1] += ("$#" + roleQuest.finishConditionName[w]
									+ " " + ((roleQuest.finishedTotalNum[w] == 0) ? ""
									: (roleQuest.allreadyFinishNum[w] + "/"
											+ roleQuest.finishedTotalNum[w] + " " + roleQuest.finishConditionDanwei[w])));
						}
					}

					s[k][2] = QuestConstants.QUEST_STATE_NAME[roleQuest.state];
					s[k][3] = String.valueOf(roleQuest.id);
					s[k][4] = String.valueOf("$#" + roleQuest.starLevel);
				}
			}
		}
		return s;
	}

	public String[] refreshMessionNpcList(int Type, String name) {
		RoleQuest quest = (RoleQuest) roleQuestList.questList.get(name);
		if (quest != null) {
			
			return quest.npcName;
		}
		return null;
	}

	/**
	 * Reorders npcListInScene and rebuilds the parallel NpcList* arrays from it; nothing changes
	 * when the list is empty.
	 */
	public void refreshNpcList() {
		int size = npcListInScene.size();
		if (size > 0) {
			NpcList obj;
			byte flag, flag2;
			int temsize;
			boolean isExe;
			Vector tem = new Vector();
			for (int i = 0; i < size; i++) {
				obj = (NpcList) npcListInScene.elementAt(i);
				flag = obj.NpcListFlag;
				temsize = tem.size();
				// Flag -1 entries are always appended at the end.
				if (flag != -1) {
					isExe = false;
					for (int k = 0; k < temsize; k++) {

						flag2 = ((NpcList) tem.elementAt(k)).NpcListFlag;
						// obj goes before the first entry it outranks: flag 5 goes ahead of
						// everything, any flag goes ahead of negative flags, and otherwise lower
						// flags precede higher ones, never passing a 5. Equal flags keep arrival
						// order.
						isExe = ((flag == 5 || flag2 < 0) ? true
								: (flag2 == 5 ? false : flag >= flag2 ? false
										: true));
						if (isExe) {
							tem.insertElementAt(obj, k);
							break;
						}
					}
				} else
					isExe = false;
				if (!isExe)
					tem.addElement(obj);
			}

			npcListInScene = tem;
			clearNpcList();
			// All five arrays share index i, so a maintainer must keep them the same length and
			// order.
			NpcListNameInMap = new String[size];
			NpcListXYInMap = new short[size][2];
			NpcListId = new int[size];
			NpcListFlag = new byte[size];
			NpcListFunctionName = new String[size];
			for (int i = 0; i < size; i++) {
				obj = (NpcList) npcListInScene.elementAt(i);
				NpcListId[i] = obj.NpcListId;
				NpcListNameInMap[i] = obj.NpcListNameInMap;
				NpcListXYInMap[i][0] = obj.NpcListXInMap;
				NpcListXYInMap[i][1] = obj.NpcListYInMap;
				NpcListFlag[i] = obj.NpcListFlag;
				NpcListFunctionName[i] = obj.NpcListFunctionName;
			}
		}

	}

	public void refreshRoleListInSceneMessage() {
		clearPlayerList();
		// The count excludes the local user, which is assumed to be among scene.users.
		int size = scene.users.size() - 1;
		Enumeration e = scene.users.elements();
		GUser u;
		if (size > 0) {
			playerListName = new String[size];
			playerListGrade = new short[size];
			playerListJob = new byte[size];
			playerListRelation = new byte[size];
			playerListIntID = new int[size];
			for (byte i = 0; i < size; i++) {

				u = (GUser) e.nextElement();
				// Skips the local user with one extra step so each slot holds another player.
				if (u == user)
					u = (GUser) e.nextElement();
				playerListIntID[i] = u.intId;
				playerListName[i] = u.name;
				playerListGrade[i] = u.grade;
				playerListJob[i] = u.job;
			}
		}
	}

	/**
	 * Rebuilds roleSkillList sorted by limitLevel; it stays null when the user has no skills.
	 */
	public void refreshSkillList() {
		roleSkillList = null;
		byte num = (byte) user.onSkillList.size();
		if (num > 0) {
			int[][] q = new int[num][2];
			Enumeration e = user.onSkillList.elements();

			byte index = 0;
			while (e.hasMoreElements()) {
				RoleSkill roleSkill = (RoleSkill) e.nextElement();
				q[index][0] = roleSkill.limitLevel;
				q[index][1] = roleSkill.id;
				index++;
			}

			int level = 0;
			int id = 0;
			byte e1 = 0;
			for (byte y = 1; y < num; y++) {
				level = q[y][0];
				id = q[y][1];
				e1 = y;
				while (q[e1 - 1][0] > level) {
					q[e1][0] = q[e1 - 1][0];
					q[e1][1] = q[e1 - 1][1];
					e1--;
					if (e1 <= 0)
						break;
				}
				q[e1][0] = level;
				q[e1][1] = id;
			}
			roleSkillList = new RoleSkillList();
			roleSkillList.init(num);
			for (byte w = 0; w < num; w++) {
				// Skills are fetched again by id in sorted order, since q holds only level and id.
				RoleSkill roleSkill = user.getOnSkill(q[w][1]);
				roleSkillList.name[w] = roleSkill.name;
				roleSkillList.type[w] = 0;
				// actionType values above 1 are folded into 1, so the list only sees 0 or 1.
				roleSkillList.actTionType[w] = roleSkill.actionType > 1 ? 1 : roleSkill.actionType;
				roleSkillList.iconId[w] = roleSkill.iconId;
				roleSkillList.level[w][0] = (short) roleSkill.level;
				roleSkillList.level[w][1] = roleSkill.maxLevel;
				roleSkillList.id[w] = roleSkill.id;
			}
			roleSkillList.setIconList();
		}
	}
}
