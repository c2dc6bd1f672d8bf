package com.evvevia.mmorpg.dreamgame;

/**
 * 常量对象：ClientConstants 的父类。
 * Names, colours and sizes shared by the client screens. The sizes are the ones the callers fix
 * (see each entry); the labels and colours that no caller gives are plain values of our own.
 * Every array here is shared, never copied: Defaults.sysSetList, QuickAction.IMAGE_FUNCTION_ICONLIST
 * and GameWorld.atrrbuiteStringFightName are aliases of the same arrays.
 */
public class Constants {

	/**
	 * Grid id of the money attachment of a mail. It is sent as a byte in place of a goods grid id;
	 * -1 stands for "all attachments", so the money grid takes the next free negative value.
	 */
	public final static int ATTACH_MONEY_GRID = -2;

	/*
	 * Chat channels, indexed by chat type: 0 综合 (every message is also kept here), 1 私聊,
	 * 2 队伍, 3 家族, 4 帮派, 5 区域, 6 世界 (may use the horn), 7 系统. Defaults.sysSetChatSetType
	 * and the chat setting rows below follow the same numbering.
	 */
	/** 聊天频道名称 */
	public final static String[] CHAT_CHANNEL = {"综合", "私聊", "队伍", "家族", "帮派", "区域", "世界", "系统"};
	/** 聊天频道简称，聊天记录前缀 "[x]" 与聊天查看页签 */
	public final static String[] chatType = {"综", "私", "队", "族", "帮", "区", "世", "系"};
	/** 聊天频道颜色；系统频道的颜色也用于聊天中的坐标 (ChatMessage.COLOR_POS) */
	public final static int[] CHAT_CHANNELCOLOR = {0xffffff, 0xff80ff, 0x66ccff, 0x99ff66, 0x33cc99, 0xffffcc, 0xffcc00, 0xff8400};
	/** 每个频道保留的聊天条数 (8 个频道) */
	public final static byte[] CHAT_VECTORSIZE = {40, 20, 20, 20, 20, 20, 30, 30};
	/**
	 * Least time in milliseconds between two messages on one channel, indexed like chat_startTime
	 * (9 slots). The world channel waits Defaults.chatLimitTime (10000 ms), the others 5000 ms.
	 */
	public final static long[] CHAT_REPEAT_TIME_LIMITS = {5000, 5000, 5000, 5000, 5000, 5000, 10000, 5000, 5000};

	/** 家族职务；0 为族长，1、2 可管理成员 */
	public final static String[] CLAN_DUTYS = {"族长", "副族长", "长老", "族员"};
	/** 帮派职务；0 为帮主，1 可管理成员 */
	public final static String[] GANG_DUTYS = {"帮主", "副帮主", "长老", "帮众"};

	/** 文字标签 "|c=n|" 的颜色表：n 与 Palette 的颜色序号相同 */
	public final static int[] COLOR_TEXT = Palette.COLORS;

	/** 称号品质颜色，与 QUALITYCOLOR 同序 */
	public final static int[] ChengHaoQualityColor = {0xffffff, 0x00ff00, 0x0aeef, 0xec008c, 0xff8400, 0x11d3cc, 0x7e05cb, 0xfcff00, 0xff0000};
	/** 品质名称，与 QUALITYCOLOR 同序 */
	public final static String[] QUALITY_STR = {"白色", "绿色", "蓝色", "粉色", "橙色", "青色", "紫色", "金色", "红色"};
	/** 装备品质名称 (拍卖搜索与按品质出售) */
	public final static String[] QUALITYTYPE_NAMES = {"白色", "绿色", "蓝色", "粉色", "橙色", "青色", "紫色", "金色", "红色"};
	/** 图标底色，按使用等级每 20 级一档 */
	public final static int[] ICON_BACKGROUND_COLOR = {0x3c3c3c, 0x2a4d2a, 0x26425e, 0x4a2a5e, 0x5e4a26, 0x5e2a2a, 0x2a5e5a, 0x5e5e26};

	/** 防具位置 */
	public final static String[] DEFENCETYPE_NAMES = {"帽子", "上衣", "裤子", "鞋", "护腕", "腰带", "肩膀", "披风"};
	/** 防具材质 */
	public final static String[] DEFENCE_MATERIAL_NAMES = {"布甲", "皮甲", "重甲"};
	/** 武器类型 */
	public final static String[] WEAPONTYPE_NAMES = {"刀", "剑", "斧", "法剑", "羽扇", "法杖"};

	/** 门派 (职业) 名称，六个职业 */
	public final static String[] OCCUPATION_NAMES = {"刀客", "剑客", "斧客", "玄剑", "羽士", "法师"};
	/** 性别：0 男，1 女 */
	public final static String[] SEX_NAMES = {"男", "女"};
	/** 五行属性 */
	public final static String[] ELEMENT_PROPERTY_TYPE = {"金", "木", "水", "火", "土"};
	/**
	 * One row per occupation: {the occupation's own element, the element its attack is strongest
	 * in}, as indexes into ELEMENT_PROPERTY_TYPE.
	 */
	public final static byte[][] OCCUPTION_PROPERTY_RELATIONS = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {0, 0}};
	/**
	 * Relation names of a friend list row. Only row 0 is read: 0 好友 (the friends list sorts and deletes
	 * relation 0 as a plain friend), 1 陌生人, 2 师父, 3 徒弟, 4 老公, 5 老婆, 6 教主.
	 */
	public final static String[][] RELATION_NAME = {{"好友", "陌生人", "师父", "徒弟", "老公", "老婆", "教主"}};

	/**
	 * Equipment positions 0 to 20; 0 to 15 are the role's own, 16 to 20 the pet's
	 * (PetOutfitsSet.PET_OUTFIT_POS_*). 4 is the weapon.
	 */
	public final static String[] OUTFIT_POS_NAMES = {"头部", "胸部", "腿部", "鞋", "武器", "肩部", "护腕", "腰带",
		"戒指", "戒指", "饰品", "饰品", "披风", "护符", "护符", "时装",
		"兽盔", "兽甲", "颈环", "爪套", "兽心"};
	/**
	 * Outfit position to image part of a role that changes its look, and back: the code reads it
	 * both ways (GUser.renderImageClip maps an image part to its outfit effects, GameWorld maps an
	 * outfit position to its image part and then reads the outfit at that index), so each
	 * position keeps its own number.
	 */
	public final static byte[] OUTFIT_IMAGEPOS_MAPPING = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
	/**
	 * Outfits allowed on an equipment position: [low 4 bits][high 4 bits] of the position byte.
	 * Each of the positions 0 to 15 (high bits 0) takes the outfit of its own number.
	 */
	public final static byte[][][] OUTFIT_EQUIPPOS = initOutfitEquipPos();

	/** 物品图标组：物品类型 t 的图标 id 在 t*1000 到 t*1000+999 之间，图标组号即 t */
	public final static short[] GOOGS_PNG = {0, 1, 2, 3, 4, 5, 6, 7};
	/** 快捷功能图标 id，与 QuickAction.FUNCTION_NAME 同序 (20 个)，同属图标组 6 */
	public final static short[] IMAGE_FUNCTION_ICONLIST = {6000, 6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008, 6009,
		6010, 6011, 6012, 6013, 6014, 6015, 6016, 6017, 6018, 6019};

	/** 宠物镶嵌技能格数 (两行，每行 5 个) */
	public final static byte PET_ADDSKILL_NUM = 10;
	/** 宠物天生技能格数 (一行 6 个) */
	public final static byte PET_SELFSKILL_NUM = 6;
	/** 宠物快捷技能格数 (一行 6 个) */
	public final static byte PET_SHORTCUT_NUM = 6;
	/**
	 * Pet fighting properties, in the order the server sends them. Each row is {property index
	 * (into SPRITE_PROP_NAMES), change format (1 an int), value width (1 an int)}.
	 */
	public final static byte[][] PET_PROP_SHOW_LIST = {{9, 1, 1}, {10, 1, 1}, {11, 1, 1}, {12, 1, 1}, {13, 1, 1}, {14, 1, 1}, {15, 1, 1}};

	/** 人物属性名称 (85 项)；5 为气血上限，6 为内力上限 */
	public final static String[] SPRITE_PROP_NAMES = {
		/*  0*/ "等级", "经验", "力道", "身法", "根骨", "气血上限", "内力上限", "悟性", "意志", "外功攻击",
		/* 10*/ "内功攻击", "外功防御", "内功防御", "命中", "闪避", "暴击", "韧性", "格挡", "穿透", "攻击速度",
		/* 20*/ "移动速度", "气血回复", "内力回复", "金抗性", "木抗性", "水抗性", "火抗性", "土抗性", "金攻击", "木攻击",
		/* 30*/ "水攻击", "火攻击", "土攻击", "暴击伤害", "伤害减免", "伤害加深", "属性36", "属性37", "属性38", "属性39",
		/* 40*/ "属性40", "属性41", "属性42", "属性43", "属性44", "属性45", "属性46", "属性47", "属性48", "属性49",
		/* 50*/ "属性50", "属性51", "属性52", "属性53", "属性54", "属性55", "属性56", "属性57", "属性58", "属性59",
		/* 60*/ "属性60", "属性61", "属性62", "属性63", "属性64", "属性65", "属性66", "属性67", "属性68", "属性69",
		/* 70*/ "属性70", "属性71", "属性72", "属性73", "属性74", "属性75", "属性76", "属性77", "属性78", "属性79",
		/* 80*/ "属性80", "属性81", "属性82", "属性83", "属性84",
	};
	/**
	 * How each property value is shown, as the type and digits of UtilString.getPercentageString:
	 * {0, 0} a whole number, {1, 1} a percentage given in tenths (125 shows 12.5%).
	 */
	public final static byte[][] SPRITE_PROP_VALUETYPE = {
		/*  0*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 10*/ {0, 0}, {0, 0}, {0, 0}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {1, 1}, {0, 0},
		/* 20*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 30*/ {0, 0}, {0, 0}, {0, 0}, {1, 1}, {1, 1}, {1, 1}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 40*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 50*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 60*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 70*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
		/* 80*/ {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0},
	};

	/**
	 * NPC flags: 0 to 4 are the quest icons drawn over an NPC, and flags above 5 are NPC function
	 * ids (as in NPC_FUNCTION_NAMES) shown as a short "[name]" tag. Flags without a tag are "".
	 */
	public final static String[] NPC_FLAG_NAMES = {
		/*  0*/ "", "", "", "", "", "", "打造", "对话", "装备", "修理",
		/* 10*/ "药品", "宝石", "杂货", "驿站", "复活", "拍卖", "拍卖", "功能17", "功能18", "副本",
		/* 20*/ "仓库", "功能21", "功能22", "解散帮派", "帮派", "帮派成员", "帮派技能", "荣誉兑换", "战场报名", "婚姻",
		/* 30*/ "离婚", "帮战", "功能32", "师徒", "师徒", "功能35", "领取工资", "工资详情", "工资信息", "功能39",
		/* 40*/ "功能40", "功能41", "防具", "饰品", "帮派建设", "师门", "叛师", "出师", "拍卖", "拍卖取回",
		/* 50*/ "装备升级", "资历", "废除资历", "竞技", "战场", "出售装备", "环常", "下一环任务", "查看环常任务", "孔卡升级",
		/* 60*/ "商城", "家族", "家族成员", "家族建设", "家族技能", "解散家族", "功能66", "技能", "宠物仓库", "婚礼大厅",
		/* 70*/ "据点升级", "进入据点", "修改据点", "离开据点", "帮派列表", "据点战", "据点战", "功能77", "功能78", "据点升级",
		/* 80*/ "据点商店", "功能81", "功能82", "功能83", "功能84", "据点活动", "据点政策", "商店", "商店", "精炼",
		/* 90*/ "任务组", "功能91", "功能92", "功能93", "功能94", "功能95", "商店", "驿站", "驿站", "驿站",
		/*100*/ "成就奖励", "据点传送", "功能102", "浇水", "收获", "功能105", "功能106", "功能107", "功能108", "功能109",
		/*110*/ "功能110", "功能111", "功能112", "功能113", "功能114", "功能115", "功能116", "NPC升级", "通天塔", "妖魄石镶嵌",
		/*120*/ "功能120", "功能121", "通天塔积分", "功能123", "微博解绑", "功能125", "微博注册", "功能127", "帮派成员等级", "功能129",
	};
	/**
	 * NPC function names by function id (the dialog of function f is f + 50); the shop dialog
	 * shows the one of its trade type.
	 */
	public final static String[] NPC_FUNCTION_NAMES = {
		/*  0*/ "打孔", "镶嵌", "强化宝石", "升级装备", "强化材料", "采集", "高级打造", "对话", "装备商店", "修理",
		/* 10*/ "药品商店", "宝石商店", "杂货商店", "驿站", "绑定复活点", "拍卖购买", "拍卖出售", "功能17", "功能18", "副本",
		/* 20*/ "仓库", "功能21", "功能22", "解散帮派", "创建帮派", "帮派成员", "帮派技能", "荣誉兑换", "战场报名", "结婚",
		/* 30*/ "离婚", "帮战", "功能32", "拜师", "收徒", "功能35", "领取工资", "工资详情", "工资信息", "功能39",
		/* 40*/ "功能40", "功能41", "防具商店", "饰品商店", "帮派建设", "师门", "叛师", "出师", "拍卖浏览", "拍卖取回",
		/* 50*/ "装备升级", "资历", "废除资历", "竞技场", "战场", "出售装备", "环常任务", "下一环任务", "查看环常任务", "孔卡升级",
		/* 60*/ "商城", "创建家族", "家族成员", "家族建设", "家族技能", "解散家族", "功能66", "技能学习", "宠物仓库", "婚礼大厅",
		/* 70*/ "据点升级", "进入据点", "修改据点", "离开据点", "帮派列表", "据点战", "据点战", "功能77", "功能78", "据点升级",
		/* 80*/ "据点商店", "功能81", "功能82", "功能83", "功能84", "据点活动", "据点政策", "商店", "商店", "精炼",
		/* 90*/ "任务组", "功能91", "功能92", "功能93", "功能94", "功能95", "商店", "驿站", "驿站", "驿站",
		/*100*/ "成就奖励", "据点传送", "功能102", "浇水", "收获", "功能105", "功能106", "功能107", "功能108", "功能109",
		/*110*/ "功能110", "功能111", "功能112", "功能113", "功能114", "功能115", "功能116", "NPC升级", "通天塔", "妖魄石镶嵌",
		/*120*/ "功能120", "功能121", "通天塔积分", "功能123", "微博解绑", "功能125", "微博注册", "功能127", "帮派成员等级", "功能129",
	};
	/** NPC 颜色等级前缀：1 精英，2 首领 */
	public final static String[] SPRITE_QUALITY_NAMES_NICK = {"", "[精英]", "[首领]"};

	/** 本地功能菜单名称，按菜单 id (FunctionMenuManager.process) */
	public final static String[] STR_MENU = {
		/*  0*/ "商城", "角色", "宠物", "物品", "任务", "寻找NPC", "世界地图", "帮派", "系统", "活动",
		/* 10*/ "附近玩家", "队伍", "社交", "好友", "地图", "邮件", "师门", "排行榜", "聊天", "帮助",
		/* 20*/ "游客注册", "属性", "称号", "宠物坐骑", "成就", "宝物", "装备", "药品", "材料", "任务物品",
		/* 30*/ "经脉", "自动战斗", "技能", "法诀", "阵法", "设置", "快捷键", "自动战斗", "GM功能", "出界",
		/* 40*/ "重选角色", "退出游戏", "战场一", "战场二", "战场三", "战场四", "战场五", "战场六", "师门列表", "家族成员",
		/* 50*/ "帮派成员", "黑名单", "私聊", "交易", "功能54", "加为好友", "邀请组队", "切磋", "强制攻击", "跟随",
		/* 60*/ "安全锁", "拜为师父", "邀请入族", "邀请入帮", "加入黑名单", "屏蔽频道", "查看物品", "生活技能", "婚姻", "收为徒弟",
		/* 70*/ "宣战", "查看", "战斗", "开启安全锁", "关闭安全锁", "解除安全锁", "坐标传送", "功能77", "精炼", "据点战",
		/* 80*/ "战场", "繁荣度", "拍卖", "拍卖行", "查看拍卖", "寄售", "仇人列表", "宠物技能", "查看宠物技能", "查看信息",
		/* 90*/ "查看宠物", "骑乘", "上乘", "功能93", "灵缘", "羁绊", "灵缘系统", "结游丝", "查看灵缘", "功能99",
		/*100*/ "功能100", "马厩", "坐骑", "马场", "秘籍", "查看坐骑", "功能106", "功能107", "血灵宝刀", "血灵",
		/*110*/ "收集魂魄", "宠物装备", "功能112", "功能113", "功能114", "功能115", "功能116", "真气修炼", "真气查看", "功能119",
		/*120*/ "成就一", "成就二", "成就三", "成就四", "成就五", "神兽魂魄",
	};

	/**
	 * System settings, {label, value} per row: [0] 系统 (Defaults.SYSTYPE_*), [1] 聊天 (the
	 * channels of Defaults.CHATTYPE_*, then the chat line count) and [2] 显示. Row lengths 6, 7 and
	 * 10 and the on/off values follow Defaults.sysSetBoolean; [1][6] holds the chat line count
	 * (GameScreen.showChatMessageLine) and [2][7] the screen quality 高/中/低 (中: GameScreen.screenQuilityIndex starts at 1). The values are
	 * rewritten in place by Defaults.systemSet.
	 */
	public final static String[][][] sysSetList = {
		{{"音效", "打开"}, {"切磋", "打开"}, {"交易", "打开"}, {"组队", "打开"}, {"活动效果", "打开"}, {"自动用药", "关闭"}},
		{{"家族", "打开"}, {"区域", "打开"}, {"帮派", "打开"}, {"队伍", "打开"}, {"世界", "打开"}, {"收益", "打开"}, {"聊天行数", "3"}},
		{{"队友名字", "打开"}, {"队伍信息", "打开"}, {"队友伤害", "打开"}, {"小地图", "打开"}, {"他人特效", "打开"},
			{"自身特效", "打开"}, {"显示名字", "打开"}, {"画面质量", "中"}, {"豪华特效", "关闭"}, {"显示玩家", "打开"}}};

	/**
	 * Fills [low 4 bits][high 4 bits] of a position byte. Every entry starts as an empty array,
	 * never null, so a lookup on any of the 16 x 16 slots gets a length-0 list instead of a
	 * NullPointerException.
	 */
	private static byte[][][] initOutfitEquipPos() {
		// 16 x 16 covers every value of a position byte split into two nibbles. For example, pet
		// position 16 (0x10) is table[0][1], which stays empty.
		byte[][][] table = new byte[16][16][0];
		// The byte counter only reaches 16, so it cannot wrap.
		for (byte pos = 0; pos < 16; pos++) {
			// Only the slots with high nibble 0 are filled: position p (0 to 15) takes the single
			// outfit p.
			table[pos][0] = new byte[] { pos };
		}
		return table;
	}
}
