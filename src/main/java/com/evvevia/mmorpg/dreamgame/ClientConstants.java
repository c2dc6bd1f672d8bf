/*
 * Client-side constant codes, display tables and a few lookup helpers, inheriting further
 * constants from Constants. Most members are byte codes sent or compared as protocol values, with
 * arrays indexed by those codes for colours, images and labels. The helpers turn a code into
 * display text or test whether an item may go into an equipment slot. checkEquipPosLimit walks an
 * item's list of outfit kinds and passes each one to isOutfitFitForEquipPos. That method picks a
 * row of the two-level table OUTFIT_EQUIPPOS using the two halves of the slot byte.
 */
package com.evvevia.mmorpg.dreamgame;

/**
 * 客户端常量对象
 */
public class ClientConstants extends Constants {
	public final static byte CLOSE_SECURITYLOCK = 1;
	public final static byte OPEN_SECURITYLOCK = 0;
	public final static byte REMOVE_SECURITYLOCK = 2;
	
	/**
	 * Channel ids are not contiguous (0, 1, 2, 5, 7, 8, 9, 11), so they cannot be used directly as
	 * array indexes.
	 */
	public final static byte CHANNEAL_DEFAULT = 0; //默认
	/** UC渠道 */
	public final static byte CHANNEAL_UC_YUJIAN_4_TCP = 1;
	/** 91渠道 */
	public final static byte CHANNEAL_91_ANDROID_4_TCP = 2;
	/** 宝软渠道 */
	public final static byte CHANNEAL_BAORUAN_ANDROID_4_TCP = 5;
	/** 小米 */
	public final static byte CHANNEAL_XIAO_MI = 7;
	/** 九游 */
	public final static byte CHANNEL_JIUYOU_TCP = 8;
	/** 百度 */
	public final static byte CHANNEL_BAIDU_TCP = 9;
	/** UMP渠道 */
	public final static byte CHANNEL_UMP_TCP = 11;
	
	/**
	 * UC 4TCP 渠道Kjava标识
	 */
	public final static int KJAVA_UC_YUJIAN_NEW = 69999;
	
	//工会神树技能id
	public static final short CLAN_GENIUS_TREE_ID = 1101;
	//帮派神树技能id
	public static final short GANG_GENIUS_TREE_ID = 2;
	
	public final static byte POP_TYPE_ACCEPT_QUEST = 0;
	public final static byte POP_TYPE_DELIVER_QUEST = 1;
	
	/** 聊天框最大消息行数 */
	public final static byte CHAT_VIEW_MAX_LINE = 3;
	
	//任务触发方式
	public final static byte TYPE_QUEST_TRIGGER_NPC = 0;
	/**
	 * The NPC trigger is 0, and the item and server triggers use negative values.
	 */
	public final static byte TYPE_QUEST_TRIGGER_ITEM = -1;
	public final static byte TYPE_QUEST_TRIGGER_SERVER = -2;
	
	public final static byte GANG_XUANZHAN_TYPE_GANG = 0; //帮派选战
	public final static byte GANG_XUANZHAN_TYPE_PLAYER = 1; //个人月战

	//帮派战战斗玩法类型
	public final static byte GANG_BATTLE_TYPE_XUANZHAN = 0;
	public final static byte GANG_BATTLE_TYPE_YUEZHAN = 1;

	/**
	 * Byte forms of a boolean, for flags that travel as a single byte.
	 */
	public final static byte FALSE = 0;
	public final static byte TRUE = 1;

	public final static int STATUS_OK = 0;

	public final static byte MSG_TYPE_ERROR = 0;
	public final static byte MSG_TYPE_INFO = 1;

	//功能树类型
	public final static byte FUNCTION_TREE_LEFT = 0;
	public final static byte FUNCTION_TREE_RIGHT = 1;
	public final static byte FUNCTION_TREE_PLAYER = 2;
	public final static byte FUNCTION_TREE_CHAT = 3;
	public final static byte FUNCTION_TREE_ROLE_INFO_VIEW = 4;
	public final static byte FUNCTION_TREE_COM = 5;

	//快捷键类型
	public final static byte HOTKEY_TYPE_SKILL = 0;
	public final static byte HOTKEY_TYPE_MEDICAMENT = 1;
	public final static byte HOTKEY_TYPE_NORMALATTACK = 2;
	public final static byte HOTKEY_TYPE_QUICKMISC = 3;
	public final static byte HOTKEY_TYPE_FUNCTIONACTION = 4;
	public final static byte HOTKEY_TYPE_QUICKMISCSKILL = 5;

	//装备星级
	public final static byte OUTFIT_STARLEVEL_STAR = 1;
	public final static byte OUTFIT_STARLEVEL_MOON = 2;
	public final static byte OUTFIT_STARLEVEL_SUN = 3;

	//排序方式
	public final static byte OrderByTime = -1;
	/**
	 * Both sort orders are negative, which keeps them apart from any zero-or-positive code kept in
	 * the same byte.
	 */
	public final static byte OrderByPrice = -2;

	//价格类型
	public final static byte PRICE_JINQIAN = 0;
	public final static byte PRICE_GONGZI = 1;
	public final static byte PRICE_YUANBAO = 2;

	//奖励类型
	public final static byte REWARD_ITEM_TYPE_MONEY = 0;
	public final static byte REWARD_ITEM_TYPE_BINDMONEY = 1;
	public final static byte REWARD_ITEM_TYPE_UNBINDMONEY = 2;
	public final static byte REWARD_ITEM_TYPE_NATIONHONOR = 3;
	public final static byte REWARD_ITEM_TYPE_GANGHONOR = 4;
	public final static byte REWARD_ITEM_TYPE_GOODSITEMS = 5;
	public final static byte REWARD_ITEM_TYPE_NPCS = 6;
	public final static byte REWARD_ITEM_TYPE_SKILLOBJECTS = 7;
	public final static byte REWARD_ITEM_TYPE_TITLE = 8;
	public final static byte REWARD_ITEM_TYPE_EXP = 9;
	public final static byte REWARD_ITEM_TYPE_GANGMONEY = 10;
	public final static byte REWARD_ITEM_TYPE_POPULARITY = 11;
	public final static byte REWARD_ITEM_TYPE_XIUWEI = 12;
	public final static byte REWARD_ITEM_TYPE_MARRY = 13;
	public final static byte REWARD_ITEM_TYPE_CLANHONOR = 14;
	public final static byte REWARD_ITEM_TYPE_CLANMONEY = 15;
	public final static byte REWARD_ITEM_TYPE_TEACH_PRESTIGE = 16;
	public final static byte REWARD_ITEM_TYPE_TEACH_ACHIEVEMENT = 17;
	public final static byte REWARD_ITEM_TYPE_STRONGER_GOODSITEMS = 18;
	public final static byte REWARD_ITEM_TYPE_YINPIAO = 19;
	public final static byte REWARD_ITEM_TYPE_PROSPERITY = 20;
	public final static byte REWARD_ITEM_TYPE_JINGLI = 21;
	public final static byte REWARD_ITEM_TYPE_ERRANTRY = 22;
	public final static byte REWARD_ITEM_TYPE_SLAUGHTER = 23;
	public final static byte REWARD_ITEM_TYPE_TEAMBATTLEFIELDSCORE = 24;
	public final static byte REWARD_ITEM_TYPE_DROPGROUP = 25;
	public final static byte REWARD_ITEM_TYPE_HORSE = 26;
	public final static byte REWARD_ITEM_TYPE_HORSE_FOSTER = 27;
	public final static byte REWARD_ITEM_TYPE_COUNTLESSTOWERVAL = 28;
	public final static byte REWARD_ITEM_TYPE_ENMITYVAL = 29;
	public final static byte REWARD_ITEM_TYPE_TONGLINGVAL = 30;
	public final static byte REWARD_ITEM_TYPE_HEALTHPOINT = 31;
	public final static byte REWARD_ITEM_TYPE_EXPERIENCE = 32;
	public final static byte REWARD_ITEM_TYPE_JINGQIVAL = 33;
	/**
	 * This is the last reward code; codes 0 to 34 line up one-to-one with the 35 entries of
	 * REWAED_STR.
	 */
	public final static byte REWARD_ITEM_TYPE_URBANWAR_CITY_SCORE = 34;

	public final static byte WUXING_PROPERTY_NO = 5;

	/** 图片池的默认宽 */
	public final static byte IMAGEPOS_DEFAULT_NUM = 4;
	
	/** 图片池的默认位置坐标 */
	public final static short[][][] DEFAULT_POS_IMAGE = {{{-1,-1,-1},{-1,-1,-1}},
		{{-1,-1,-1},{-1,-1,-1}},
		{{-1,-1,-1},{-1,-1,-1}},
		{{-1,-1,-1},{-1,-1,-1}},
		{{-1,-1,-1},{-1,-1,-1}},
		{{-1,-1,-1},{-1,-1,-1}},
	};
	
	/** 品质对应字体颜色 */
	public final static int[] QUALITYCOLOR = {0xffffff,0x00ff00,0x0aeef,0xec008c,0xff8400,0x11d3cc,0x7e05cb,0xfcff00,0xff0000};
	/** 宠物介绍面板 */
	public final static int[] PETCOMBINE_PREVIEW_COLOR = {0xffffff,0x00ff00,0x0aeef,0xec008c,0xff8400,0x11d3cc,0x7e05cb,0xfcff00,0xff0000,0xda9f43};

	/** 品质对应图片 */
	public final static int[] QUALITYCOLOR_IMG = {6,3,2,5,4,8,10,1,0};
	
	/** 品质底色*/
	public final static int[] QUALITYCOLOR2 = {0xc7b299,0x00b300,0x70dd,0xb100ab,0xc34500,0x1c8d6c,0x3f137b,0xd09f0b,0x9c2222};
	
	/** fiximagepos 默认位置 */
	public final static byte[] IMAGEPOS_DEFAULT_POS = {0,0,11,1,1,2,2,3};
	
	/**
	 * Has 21 entries, for indexes 0 to 20. Some image indexes repeat (8, 9 and 10), so several
	 * positions can share one image.
	 */
	public final static byte[] outFitPosImg = {0, 1, 2, 3, 4, 5, 7, 6,
			8, 8, 9, 9, 10, 10, 10, 12,
			13, 14, 15, 16, 17};

	/**	
	 * 装备是否可以装备在人物的指定装备栏上
	 * 返回true，代表可以装备上，返回false的化，装备不上。
	 * */
	public static final boolean checkEquipPosLimit(byte[] outfits,
			byte equipPos) {
		// A null list means the item has no slot restriction, so the method returns true. An empty
		// array skips the loop and returns false.
		if (outfits != null) {
			for (int i = 0; i < outfits.length; i++) {
				// Returns on the first outfit kind that the slot accepts; the remaining entries
				// are not checked.
				if (ClientConstants.isOutfitFitForEquipPos(outfits[i],equipPos)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public static String[] instanceOrFightTitle = {"副本","战场","竞技场","帮战","国战"};
	/** 声望名称 */
	public static final String[] POPULARITY_NAME = {"血海深仇","水火不容","形同陌路","萍水相逢","青眼有加","相见恨晚","肃然起敬","五体投地"};
	/** 声望颜色 */
	public static final int[] POPULARITY_COLOR = {0xff0000,0x833100,0xffffff,0xffffff,0xffffff,0x13dd47,0x13dd47,0xffea00};
	
	/** 奖励的中文名称 */
	public static String[] REWAED_STR = {"金钱:","礼金:","元宝:","功勋:","帮派贡献:","物品:","江湖奇遇:","状态:","称号:","经验:","帮派资金:","声望:","修为:","姻缘:","家族贡献:","家族资金:","桃李值:","成就:","强化物品:","银票:","繁荣值:","精力值","侠义值","杀戮值","战场积分","掉落组","骑魂值:","战骑培养道具:","通天值:","仇恨值","通灵值","体力值","阅历值","精气值","城战城池积分"};
	/**
	 * Reasons a member leaves a team: kicked, quit, or went offline. These fields are static but
	 * not final.
	 */
	public static byte TEAM_REMOVE_KICK = 0,TEAM_REMOVE_QUIT = 1,TEAM_REMOVE_OFFLINE = 2;

	/**
	 * 获取标题String
	 * @param flag
	 * @return
	 */
	public static String getNPCShortName(byte flag) {
		// Any flag outside the bounds of NPC_FLAG_NAMES, including a negative one, gives an empty
		// string instead of an exception.
		if(flag>=0&&flag<NPC_FLAG_NAMES.length) {
			return NPC_FLAG_NAMES[flag];
		}
		return "";
	}
	/** 数字的中文写法 */
	public static String[] STR_NUM ={"","大","二","三","四","五","六","七","八","九"};
	
	//师傅关系前缀
	public static String STR_MASTER_RELATION[] = {"师父","师兄","师姐","师弟","师妹","自己","徒弟"}; 

	//宠物职业
	public static String[] PET_OCCUPATION = {"天羽","灵兽","悍兽","珍兽","盾甲","玄壳","两栖","幻毒","疾速"};
	
	/**
	 * Reward type codes index REWAED_STR. For example, 9 (REWARD_ITEM_TYPE_EXP) gives "经验:", and
	 * any index of 35 or more falls back to "奖励:".
	 */
	public static String getRewardString(int index) {
		if(index < REWAED_STR.length)
			return REWAED_STR[index];
		return "奖励:";
	}
	
	public static byte SHOW_QUALITY_HIGH = 0;
	public static byte SHOW_QUALITY_MIDDLE = 1;
	public static byte SHOW_QUALITY_LOW = 2;
	/**
	 * SHOW_QUALITY_NUM is the count of the three levels above it, not a level itself.
	 */
	public static byte SHOW_QUALITY_NUM = 3;
	
	/**
	 * equipPos 的低4位和高4位分别作为 OUTFIT_EQUIPPOS 的两级索引，
	 * 查找该装备栏允许的装备位置
	 * **/
	public static final boolean isOutfitFitForEquipPos(byte outfit, byte equipPos) {
		// Example: equipPos 0x21 gives index 1 from the low four bits and index2 2 from the high
		// four bits. Masking with 0xf keeps both values between 0 and 15, even for a negative
		// byte.
		int index = equipPos & 0xf;
		int index2 = (equipPos >> 4) & 0xf;
		// OUTFIT_EQUIPPOS must have a row for index and a column for index2. Otherwise the lookup
		// throws ArrayIndexOutOfBoundsException.
		byte[] outFitPos = OUTFIT_EQUIPPOS[index][index2];
		for(int i = 0; i < outFitPos.length; i++) {
			// A linear scan, returning true for the first entry that equals the outfit kind.
			if(outfit == outFitPos[i]) {
				return true;
			}
		}
		
		return false;
	}
	
	/** 有豪华特效的物品类型 */
	public static boolean isSwitchLuxuryEffect(byte itemTypeId) {
		// The listed item type ids fall through to true, and every other id returns false.
		switch(itemTypeId) {
			case 0:
			case 2:
			case 6:
			case 8:
			case 9:
			case 26:
			case 27:
			case 28:
			case 29:
			case 31:
			case 32:
			case 81:
			case 82:
			case 83:
				return true;					
		}
		return false;
	}
}
