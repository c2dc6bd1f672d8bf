package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;

public class GameWorld {
	public static Hashtable iconHash = new Hashtable();

	public static int commonalityCD = 1500;

	String name;

	public byte[] npcSkillActionType;

	public String[] npcSkillErr;

	public byte[] npcSkillFlag;

	public int[] npcSkillID;

	public short[] npcSkillIconId;

	public byte[] npcSkillLevel;

	public String[] npcSkillName;

	public int[] npcSkillNeedLevel;

	public int[] npcSkillNeedMoney;

	public int[] npcSkillmaxLvl;

	public byte showEquipmentIntroIndexMax;

	Pack pack = new Pack();

	GUser user = new GUser();

	public QuickAction[] quickUse1 = new QuickAction[21];

	public RoleQuickUse normalAttack;

	String[] userDeathMenu;

	byte[] userDeathMenuId;

	String StringDeathTitle;

	public int speedtemp;

	int[][] introColor;

	public boolean isOutFitDetail;

	public int questGoodsShowIntroIconId;

	public int questGoodsShowIntroColor;

	public GameScreen screen;

	public IoBuffer readBuffer;

	/**
	 * A count of zero or less allocates nothing and leaves the previous NPC skill arrays in place,
	 * so callers may still see the last list.
	 */
	private void readNpcSkillList(byte num) {
		if (num > 0) {
			npcSkillID = new int[num];
			npcSkillName = new String[num];
			npcSkillLevel = new byte[num];
			npcSkillFlag = new byte[num];
			npcSkillNeedMoney = new int[num];
			npcSkillNeedLevel = new int[num];
			npcSkillmaxLvl = new int[num];
			npcSkillIconId = new short[num];
			npcSkillActionType = new byte[num];
			npcSkillErr = new String[num];
			for (int i = 0; i < num; i++) {
				npcSkillID[i] = readBuffer.getInt();
				npcSkillName[i] = readBuffer.getString();
				npcSkillLevel[i] = readBuffer.getByte();
				npcSkillFlag[i] = readBuffer.getByte();
				npcSkillNeedMoney[i] = readBuffer.getInt();
				npcSkillNeedLevel[i] = readBuffer.getInt();
				npcSkillmaxLvl[i] = readBuffer.getInt();
				npcSkillIconId[i] = readBuffer.getShort();
				npcSkillActionType[i] = readBuffer.getByte();
				// The error text is present in the stream only when the flag is 1. Reading it
				// unconditionally would shift every later field of this and following entries.
				if (npcSkillFlag[i] == 1) {
					npcSkillErr[i] = readBuffer.getString();
				}
			}
		}
	}

	/**
	 * The value of pos selects which detail layout each entry uses: 0 is plain, 1 is strengthen
	 * and 2 is refining. Any other value reads no per-entry fields but still generates and
	 * releases len entries.
	 */
	private void readOutFitDetail(byte pos) {
		isOutFitDetail = true;
		byte len = readBuffer.getByte();
		initTempGoodsDetail(len);
		for (byte i = 0; i < len; i++) {
			switch (pos) {
			case 0:
				readTempOutFitDetail(i);
				break;
			case 1:
				readTempStrongOutFitDetail(i);
				break;
			case 2:
				readTempRefiningOutFitDetail(i);
				break;
			}
		}
		generateOutFitDetail(len);
		releaseTempOutFitDetail(len);
		// The intro panel is shown only for the plain detail view. The strengthen and refining
		// views turn it off.
		if (pos == 0) {
			screen.showIntro = true;
		} else {
			screen.showIntro = false;
		}
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
	}

	private void readOutfitSpecialEffectDataList(GUser upd, byte pos, byte flag) {
		// Existing states are cleared only when there is a target slot. The entries below are
		// still read either way, so the buffer stays aligned for whatever follows.
		if ((upd != null) && (pos != -1)) {
			upd.outfitSEState[pos].removeAllElements();
		}
		if (flag != 0) {
			byte len = readBuffer.getByte();
			for (int i = 0; i < len; i++) {
				short[] s = new short[4];
				s[0] = readBuffer.getShort();
				// An id of -1 carries no time or extra byte. Its slots 1 and 2 stay 0.
				if (s[0] != -1) {
					s[1] = readBuffer.getShort();
					s[2] = readBuffer.getByte();
				}
				if ((upd != null) && (pos != -1)) {
					upd.outfitSEState[pos].addElement(s);
				}
			}
		}
	}

	private void readRewardData() {
		byte showType = readBuffer.getByte();
		// The value of showType is a bit mask and each set bit adds one block in this order: 1
		// money, 2 goods, 4 exp, 8 level-up, 32 gang honor, 64 nation honor, 128 gold. Reads must
		// follow the same bit order.
		if ((showType & 1) > 0) {
			user.money = readBuffer.getLong();
		}
		if ((showType & 2) > 0) {
			fuctionReadGoodsListForAlert();
		}
		if ((showType & 4) > 0) {
			long exp = readBuffer.getLong();
			// When a level-up block follows, the exp gain shown comes from that block, so the
			// difference here is skipped to avoid showing it twice.
			if ((showType & 8) <= 0) {
				user.setExpUp(exp - user.getExp(), (byte) 0, user.mapX, user.mapY);
			}
			user.setExp(exp);
		}
		if ((showType & 8) > 0) {
			user.grade = readBuffer.getShort();
			user.setNextExp(readBuffer.getLong());
			user.attr_baseHP = user.maxHp = readBuffer.getInt();
			user.resetCastPoint(readBuffer.getInt());
			user.canUsedPoint = (short) readBuffer.getUnsignedByte();
			user.setExpUp(readBuffer.getShort(), (byte) 0, user.mapX, user.mapY);
			// The level-up effect is raised above the feet by the sprite's by2 - by1 height.
			user.onLevelUp(user.grade, user.mapX, (short) (user.mapY - (user.by2 - user.by1)));
		}
		if ((showType & 32) > 0) {
			user.gangHonor = readBuffer.getInt();
		}
		if ((showType & 64) > 0) {
			user.nationHonor = readBuffer.getInt();
		}
		if ((showType & 128) > 0) {
			user.goldCoin = readBuffer.getInt();
		}
	}

	private void readRoleDeath() {
		StringDeathTitle = readBuffer.getString();
		byte len = readBuffer.getByte();
		userDeathMenu = new String[len];
		userDeathMenuId = new byte[len];
		for (byte i = 0; i < len; i++) {
			userDeathMenuId[i] = readBuffer.getByte();
			userDeathMenu[i] = readBuffer.getString();
		}
	}

	private void readRoleGasESMessage(GUser upd) {
		upd.fateSEState.removeAllElements();
		byte len = readBuffer.getByte();
		for (int i = 0; i < len; i++) {
			short id = readBuffer.getShort();
			// An id of -1 ends that entry with no time or extra byte following. Otherwise the
			// trailing byte is consumed and dropped to keep the stream aligned.
			if (id != -1) {
				short[] s = new short[2];
				s[0] = id;
				short seTime = readBuffer.getShort();
				readBuffer.getByte();
				s[0] = id;
				s[1] = seTime;
				upd.fateSEState.addElement(s);
			}
		}
	}

	private QuickAction readRoleQuickAction(boolean isInitQuickAction, byte pos) {
		QuickAction readQuickAction;
		byte type = readBuffer.getByte();
		// Type -1 is an empty slot. Types 0-2 and 5 are full skill records, and 3 and 4 carry only
		// an id and an icon. Any other type yields an empty action and reads nothing further.
		if (type == -1) {
			readQuickAction = new QuickAction();
		} else {
			if ((((type >= 0) && (type <= 2)) || (type == 5))) {
				RoleQuickUse use = new RoleQuickUse();
				use.type = type;
				use.canUse = 1;
				use.QUICK_SKILL_ID = readBuffer.getInt();
				// The flag bits are: bit 0 hit or safe, bit 1 cannot use while attacking, bit 2
				// buff, and bit 3 uses the common cooldown.
				byte flag = readBuffer.getByte();
				use.QUICK_SKILL_eff_hitOrSafe = (byte) (flag & 1);
				use.QUICK_SKILL_cannotUseWhenAttack = (byte) ((flag & 2) >> 1);
				use.QUICK_SKILL_IsBuff = (flag & 4) != 0 ? true : false;
				use.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((flag & 8) >> 3);
				use.QUICK_SKILL_self_type = readBuffer.getByte();
				use.QUICK_SKILL_MiscSkill_ID = readBuffer.getShort();
				use.QUICK_SKILL_LEADCD = readBuffer.getInt();
				use.QUICK_SKILL_CDFINAL = readBuffer.getInt();
				use.QUICK_SKILL_ICONID = readBuffer.getShort();
				// Only type 5 carries a second icon, and it replaces the skill icon unless it is
				// -1.
				if (type == 5) {
					use.QUICK_OTHOR_ICONID = readBuffer.getShort();
					if (use.QUICK_OTHOR_ICONID != -1) {
						use.QUICK_SKILL_ICONID = use.QUICK_OTHOR_ICONID;
					}
				}
				use.QUICK_SKILL_castRadius = readBuffer.getShort();
				use.QUICK_SKILL_consumeCastPoint = readBuffer.getShort();
				use.QUICK_SKILL_consumeHP = readBuffer.getShort();
				byte limitB = readBuffer.getByte();
				// The low nibble is the target limit and the high nibble is the affect limit. For
				// example, 0x32 gives target 2 and affect 3. The mask after the shift drops
				// sign-extension from negative bytes.
				use.QUICK_SKILL_targetLimit = (byte) (limitB & 15);
				use.QUICK_SKILL_affectLimit = (byte) (limitB >> 4 & 15);
				use.QUICK_SKILL_affectRadius = readBuffer.getShort();
				use.QUICK_SKILL_aroundRadius = readBuffer.getByte();
				use.QUICK_SKILL_GRUPCDID = readBuffer.getByte();
				use.QUICK_SKILL_CD = use.QUICK_SKILL_CDFINAL;
				use.QUICK_SKILL_CDTIME = readBuffer.getInt();
				// A remaining time of -1 means no cooldown in progress, so the time is set to the
				// full cooldown, which marks it as ready.
				if (use.QUICK_SKILL_CDTIME == -1) {
					use.QUICK_SKILL_CDTIME = use.QUICK_SKILL_CD;
				}
				if (use.QUICK_SKILL_GRUPCDID != -1) {
					setGrupCD(use.QUICK_SKILL_GRUPCDID, use.QUICK_SKILL_CDFINAL);
				}
				use.skillEffect = new RoleSkillEffectData((byte) 0);
				use.skillEffect.init(readBuffer);
				// The weapon limit list and then the job limit list each come as a byte count
				// followed by that many bytes. A count of 0 leaves the limit unset.
				byte b = readBuffer.getByte();
				if (b > 0) {
					byte[] limit = new byte[b];
					for (int i = 0; i < b; i++) {
						limit[i] = readBuffer.getByte();
					}
					use.setWuQiXianZhi(limit);
				}
				b = readBuffer.getByte();
				if (b > 0) {
					byte[] limit = new byte[b];
					for (int i = 0; i < b; i++) {
						limit[i] = readBuffer.getByte();
					}
					use.setJobXianZhi(limit);
				}
				use.QUICK_SKILL_Move = readBuffer.getByte();
				if (use.QUICK_SKILL_Move == 1) {
					use.Skill_Move_Dis = readBuffer.getShort();
					byte mol = readBuffer.getByte();
					use.setMoveOrLimit(mol);
				}
				use.QUICK_SKILL_RestCD = readBuffer.getByte();
				if (use.QUICK_SKILL_RestCD == 1) {
					use.QUICK_SKILL_RestCD_Type = readBuffer.getByte();
					b = readBuffer.getByte();
					use.QUICK_SKILL_RestCD_List = new short[b];
					for (int i = 0; i < b; i++) {
						// The element width depends on the reset type: type 0 uses shorts, other
						// types use bytes.
						if (use.QUICK_SKILL_RestCD_Type == 0) {
							use.QUICK_SKILL_RestCD_List[i] = readBuffer.getShort();
						} else {
							use.QUICK_SKILL_RestCD_List[i] = readBuffer.getByte();
						}
					}
				}
				// This requires quickUse1[pos] to be non-null, so every slot must be filled before
				// a refresh.
				byte preType = (byte) quickUse1[pos].type;
				if ((preType == use.type) && (preType != -1)) {
					if (quickUse1[pos].QUICK_SKILL_ID == use.QUICK_SKILL_ID) {
						RoleQuickUse pre = (RoleQuickUse) quickUse1[pos];
						use.QUICK_SKILL_ACTIVE = pre.QUICK_SKILL_ACTIVE;
						use.QUICK_SKILL_LEADTIME = pre.QUICK_SKILL_LEADTIME;
						// When the same skill is re-sent into its slot while it is still cooling
						// down, the running cooldown and its shorter total are kept. Without this,
						// a refresh would reset or lengthen a cooldown in progress.
						if (pre.QUICK_SKILL_CDTIME < pre.QUICK_SKILL_CD) {
							if (pre.QUICK_SKILL_CD < use.QUICK_SKILL_CD) {
								use.QUICK_SKILL_CD = pre.QUICK_SKILL_CD;
							}
							use.QUICK_SKILL_CDTIME = pre.QUICK_SKILL_CDTIME;
						}
					}
				}
				readQuickAction = use;
			} else {
				if ((type == 3) || (type == 4)) {
					QuickAction use = new QuickAction();
					use.type = type;
					use.canUse = 1;
					use.QUICK_SKILL_ID = readBuffer.getInt();
					use.QUICK_SKILL_ICONID = readBuffer.getShort();
					readQuickAction = use;
				} else {
					readQuickAction = new QuickAction();
				}
			}
		}
		return readQuickAction;
	}

	private void readSpriteUpdateProperty(GSprite sprite, int type) {
		int maxHp1 = readBuffer.getInt();
		int castPointMax = readBuffer.getInt();
		int speed1 = readBuffer.getUnsignedByte();
		long xiuWei = 0L;
		long maxXiuWei = 0L;
		long danTian = 0L;
		byte shuangBeiExp = 0;
		// These defaults apply to non-user sprite types, which do not send these fields. A commCD
		// of 15 times 100 gives the same 1500 as the static default.
		byte attackSpeed = 30;
		byte commCD = 15;
		if (type == 3) {
			attackSpeed = readBuffer.getByte();
			shuangBeiExp = readBuffer.getByte();
			commCD = readBuffer.getByte();
			xiuWei = readBuffer.getLong();
			maxXiuWei = readBuffer.getLong();
			danTian = readBuffer.getLong();
		}
		if (sprite != null) {
			if (sprite.equals(user)) {
				// Shifting by 2 and masking clears the low four bits. For example, speed 5 becomes
				// 20, which is masked to 16. Since speed is at most 255, the shift never reaches
				// the other masked bit.
				speedtemp = (speed1 << 2) & 0xbff0;
				screen.userspeed = speed1;
			}
			sprite.setMaxHp(maxHp1);
			sprite.setMaxCastPoint(castPointMax);
			sprite.setSpeed(speed1, true, false);
			if (type == 3) {
				// Type 3 data is assumed to belong to a GUser, and the cast fails otherwise.
				GUser us = (GUser) sprite;
				us.xiuWei = xiuWei;
				us.maxXiuWei = maxXiuWei;
				us.danTian = danTian;
				us.attackSpeed = attackSpeed;
				if (shuangBeiExp > 0) {
					us.shuangBeiExp = true;
				} else {
					us.shuangBeiExp = false;
				}
				if (us == user) {
					// Attack speed and the common cooldown arrive in units of 100 ms. For example,
					// 15 becomes 1500.
					normalAttack.QUICK_SKILL_CDFINAL = (user.attackSpeed * 100);
					commonalityCD = (commCD * 100);
				}
			}
		}
	}

	private void readSpriteView(GSprite sprite, byte state) {
		// State 2 is not applied to the sprite, and its action is also withheld in
		// readSpriteView1.
		if (state != 2) {
			sprite.setState(state);
		}
		sprite.nowMoveTick = 0;
		sprite.canSelect = readBuffer.getByte();
		sprite.canHit = readBuffer.getByte();
		sprite.relationState = readBuffer.getByte();
		sprite.attr_baseHP = readBuffer.getInt();
		sprite.setMaxHp(readBuffer.getInt());
		// Java evaluates arguments left to right, so the two ints are read in stream order.
		sprite.setCastPoint(readBuffer.getInt(), readBuffer.getInt());
		sprite.name = readBuffer.getString();
	}

	private void readSpriteView1(GSprite sprite, byte state) {
		byte len = readBuffer.getByte();
		sprite.initImageDataList(len);
		for (byte i = 0; i < len; i++) {
			sprite.setImageData(readBuffer.getShort(), i);
		}
		byte actType = readBuffer.getByte();
		byte action = readBuffer.getByte();
		byte index = readBuffer.getByte();
		if (state != 2) {
			sprite.setActType(actType);
			sprite.setAction(action, index);
		} else {
			sprite.visibleReady = false;
		}
		byte countEhid = readBuffer.getByte();
		short ehid = -1;
		// A negative horse count means no horse id follows in the stream.
		if (countEhid >= 0) {
			ehid = readBuffer.getShort();
		}
		sprite.setHorse(countEhid, ehid);
		// The ride flag is present only for type 3 sprites. The short-circuit keeps it from being
		// read for other types.
		if ((sprite.type == 3) && (readBuffer.getBoolean())) {
			int pet_id = readBuffer.getInt();
			String pet_id_str = String.valueOf(pet_id);
			byte item_ehid = readBuffer.getByte();
			sprite.isOwnerRide = true;
			processGetAnotherSprite(sprite, pet_id, pet_id_str, item_ehid, sprite.dir);
		}
		byte countBuf = readBuffer.getByte();
		for (byte i = 0; i < countBuf; i++) {
			Buf up = new Buf();
			up.num = readBuffer.getByte();
			up.id = readBuffer.getShort();
			up.iconId = readBuffer.getShort();
			EffectData effectData = readBuffEffectData();
			up.initEffcet(sprite, effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId);
			sprite.addBuf(up);
		}
		// remaining fields are read but not used here
		readBuffer.getByte();
		readBuffer.getByte();
		byte op = readBuffer.getByte();
		if (op >= 0) {
			readBuffer.getShort();
		}
	}

	private void readTempRefiningOutFitDetail(byte count) {
		byte detailType = readBuffer.getByte();
		byte Pos = readBuffer.getByte();
		byte strengFlag = readBuffer.getByte();
		readBuffer.getByte();
		byte refiingLevel = readBuffer.getByte();
		String shouldLightStr = "";
		// The light bytes are concatenated as decimal digits. For example, bytes 1, 0 and 1 give
		// "101".
		for (int i = 0; i < refiingLevel; i++) {
			shouldLightStr += (readBuffer.getByte());
		}
		// The value of detailType 1 means worn gear and 0 means an item in the bag. For any other
		// value, name and introColor keep what the previous entry left there.
		if (detailType == 1) {
			name = user.outFitOn[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "") + "[装]";
			introColor[count][0] = user.outFitOn[Pos].getIconId();
			introColor[count][1] = user.outFitOn[Pos].getColor();
			// The icon is requested only when it is not already cached under its id string.
			if (!iconHash.containsKey(String.valueOf(user.outFitOn[Pos].getIconId()))) {
				getOneGoodIcon((byte) 0, user.outFitOn[Pos].getIconId());
			}
		} else if (detailType == 0) {
			name = pack.outFitBagBlock[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "");
			introColor[count][0] = questGoodsShowIntroIconId;
			introColor[count][1] = (byte) questGoodsShowIntroColor;
		}
		addGoodsVector(count, (short) introColor[count][0], name, (byte) introColor[count][1], null, null);
		addGoodsVector(count, (short) -1, "强化等级:" + refiingLevel + "/" + shouldLightStr, (byte) 0, null, null);
		addGoodsVector(count, (short) -1, screen.getGearScoreInRefing(), (byte) 7, null, null);

		// These two fields are skipped to reach the consumable data.
		readBuffer.getByte();

		readBuffer.getBoolean();
		String consumeItemName = readBuffer.getString();
		short[] consumeItemNum = new short[2];
		consumeItemNum[0] = readBuffer.getShort();
		consumeItemNum[1] = readBuffer.getShort();
		byte size = readBuffer.getByte();
		// All eight arrays share the same size, so index i describes the same attribute in each
		// one.
		int[] spendMoney = new int[size];
		int[] spendMoneyAfterDisc = new int[size];
		short[] refiingDgendRate = new short[size];
		byte[] successRate = new byte[size];
		byte[] blessSuccessRate = new byte[size];
		String[] attributeName = new String[size];
		String[] nextLevel = new String[size];
		String[] maxLevel = new String[size];
		for (byte i = 0; i < size; i++) {
			refiingDgendRate[i] = readBuffer.getShort();
			attributeName[i] = readBuffer.getString();
			nextLevel[i] = "-->" + readBuffer.getString();
			maxLevel[i] = readBuffer.getString();
			addGoodsVector(count, (short) -1, attributeName[i], (byte) 2, null, null);
			spendMoney[i] = readBuffer.getInt();
			spendMoneyAfterDisc[i] = readBuffer.getInt();
			successRate[i] = readBuffer.getByte();
			blessSuccessRate[i] = readBuffer.getByte();
		}
		screen.refiningMaterialsName = consumeItemName;
		screen.refiningMaterialsNum = consumeItemNum;
		screen.refiningMoney = spendMoney;
		screen.refiningDiscountMoney = spendMoneyAfterDisc;
		screen.refingDGearScore = refiingDgendRate;
		screen.successRate = successRate;
		screen.successRate2 = blessSuccessRate;
		screen.attributeName = attributeName;
		screen.nextLevel = nextLevel;
		screen.maxLevel = maxLevel;
	}

	private void readTempStrongOutFitDetail(byte count) {
		byte detailType = readBuffer.getByte();
		byte Pos = readBuffer.getByte();
		byte strengFlag = readBuffer.getByte();
		readBuffer.getByte();
		byte refiingLevel = readBuffer.getByte();
		String shouldLightStr = "";
		for (int i = 0; i < refiingLevel; i++) {
			shouldLightStr += (readBuffer.getByte());
		}
		if (detailType == 1) {
			name = user.outFitOn[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "") + "[装]";
			introColor[count][0] = user.outFitOn[Pos].getIconId();
			introColor[count][1] = user.outFitOn[Pos].getColor();
			if (!iconHash.containsKey(String.valueOf(user.outFitOn[Pos].getIconId()))) {
				getOneGoodIcon((byte) 0, user.outFitOn[Pos].getIconId());
			}
		} else if (detailType == 0) {
			name = pack.outFitBagBlock[Pos].getName() + ((strengFlag > 0) ? ("+" + strengFlag) : "");
			introColor[count][0] = questGoodsShowIntroIconId;
			introColor[count][1] = (byte) questGoodsShowIntroColor;
		}
		addGoodsVector(count, (short) introColor[count][0], name, (byte) introColor[count][1], null, null);
		addGoodsVector(count, (short) -1, "强化等级:" + refiingLevel + "/" + shouldLightStr, (byte) 0, null, null);
		addGoodsVector(count, (short) -1, "装备评分：" + readBuffer.getInt(), (byte) 7, null, null);
		// The field type must be read before the bind flag because that is the stream order, even
		// though it is only tested afterwards.
		byte type = readBuffer.getByte();

		boolean isBind = readBuffer.getBoolean();
		if (type == 0) {
			readBuffer.getByte();
			// The two shorts are the low and high attack values, read in left-to-right order.
			addGoodsVector(count, (short) -1, "攻击力：" + readBuffer.getShort() + "--" + readBuffer.getShort(), (byte) 0, null, null);
			addGoodsVector(count, (short) -1, "(秒伤：" + UtilString.getFloatString(readBuffer.getInt(), 1) + ")", (byte) 0, null, null);
			int innerAtk = readBuffer.getInt();
			if (innerAtk > 0) {
				addGoodsVector(count, (short) -1, "内功伤害：" + innerAtk, (byte) 0, null, null);
			}
		} else if (type == 1) {
			// The byte read here indexes the names table directly and must be in range.
			addGoodsVector(count, (short) -1, "防具位置：" + ClientConstants.DEFENCETYPE_NAMES[readBuffer.getByte()], (byte) 0, null, null);
			// The colour of this line depends on whether the item is bound: bound items use colour
			// 0 and unbound items use colour 1.
			addGoodsVector(count, (short) -1, "门派：" + ClientConstants.DEFENCE_MATERIAL_NAMES[readBuffer.getByte()], (byte) (isBind ? 0 : 1), null, null);
			addGoodsVector(count, (short) -1, "护甲值：" + readBuffer.getShort(), (byte) 0, null, null);
			addGoodsVector(count, (short) -1, "通用内功抗性：" + readBuffer.getShort(), (byte) 0, null, null);
		} else if (type == 2) {
			readCommonInfo4Outfit(readBuffer, count);
		}
	}
}
