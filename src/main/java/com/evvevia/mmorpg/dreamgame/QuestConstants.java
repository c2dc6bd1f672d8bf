/*
 * Defines the byte codes for quest categories, objective kinds, system-operation prompts, target
 * sprite kinds, triggers, NPC sources, states and reward types, together with Chinese display
 * labels in String arrays. Label positions line up with the constant values. For example,
 * QUEST_ITEM_NAMES[QUEST_ITEM_DAILY] is index 11, 每日任务. Several code groups reuse the same small
 * numbers, so a byte means something only together with the group it came from. There is no state
 * besides these arrays, which are public; all of them except QUEST_PARAMETER_ITEM_NAMES can also
 * be reassigned.
 */
package com.evvevia.mmorpg.dreamgame;

/**
 * Holds only static members; its implicit public constructor creates objects that carry no state
 * of their own.
 */
public class QuestConstants {

    /**
     * 主流程任务
     */
    public static final byte QUEST_ITEM_MAIN = 0;
    /**
     * 分支流程任务
     */
    public static final byte QUEST_ITEM_BRANCH = 1;
    /**
     * 副本任务
     */
    public static final byte QUEST_ITEM_SCENARIO = 2;
    /**
     * 帮派任务
     */
    public static final byte QUEST_ITEM_GANG = 3;
    /**
     * 国家任务
     */
    public static final byte QUEST_ITEM_COUNTRY = 4;
    /**
     * 节日任务
     */
    public static final byte QUEST_ITEM_FEAST = 5;
    /**
     * 门派任务
     */
    public static final byte QUEST_ITEM_OCCUPATION = 6;
    /**
     * 跑环任务
     */
    public static final byte QUEST_ITEM_CHAIN = 7;
    /**
     * 家族任务
     */
    public static final byte QUEST_ITEM_CLAN = 8;
    /**
     * 活动任务
     */
    public static final byte QUEST_ITEM_ACTIVITY = 9;
    /**
     * 门派跑环任务
     */
    public static final byte QUEST_ITEM_OCCUPATION_CHAIN = 10;
    /**
     * 每日任务
     */
    public static final byte QUEST_ITEM_DAILY = 11;
    /**
     * 任务组
     */
    public static final byte QUEST_ITEM_QUEST_GROUP = 12;
    /**
     * 最大类型
     */
    public static final byte QUEST_ITEM_NUM = 11;
    /**
     * 交谈
     */
    public static final byte QUEST_ORDER_TALK = 0;
    /**
     * 杀怪
     */
    public static final byte QUEST_ORDER_KILL = 1;
    /**
     * 收集
     */
    public static final byte QUEST_ORDER_LOOT = 2;
    /**
     * 送东西
     */
    public static final byte QUEST_ORDER_GIVE = 3;
    /**
     * 探索
     */
    public static final byte QUEST_ORDER_EXPLORE = 4;
    /**
     * 交给2
     */
    public static final byte QUEST_ORDER_GIVE2 = 5;
    /**
     * 摧毁
     */
    public static final byte QUEST_ORDER_DESTORY = 6;
    /**
     * 护送
     */
    public static final byte QUEST_ORDER_CONVOY = 7;
    /**
     * 升级
     */
    public static final byte QUEST_ORDER_LEVELUP = 8;
    /**
     * 采集
     */
    public static final byte QUEST_ORDER_GATHER = 9;
    /**
     * 系统操作
     */
    public static final byte QUEST_ORDER_SYSTEM = 10;
    /**
     * 跑商
     */
    public static final byte QUEST_ORDER_BUSINESS = 11;
    /**
     * 答题任务
     */
    public static final byte QUEST_ORDER_QUESTION = 12;
    /**
     * 团队护送
     */
    public static final byte QUEST_ORDER_GROUP_CONVOY = 13;
    /**
     * 学习技能
     */
    public static final byte QUEST_ORDER_STUDYSKILL = 14;
    /**
     * 随机杀怪
     */
    public static final byte QUEST_ORDER_RANDOMKILL = 15;
    /**
     * 采集计数
     */
    public static final byte QUEST_ORDER_GATHER_COUNT = 16;
    /**
     * 帮派杀怪
     */
    public static final byte QUEST_ORDER_MULTI_KILL = 17;
    /**
     * 帮派采集
     */
    public static final byte QUEST_ORDER_MULTI_GATHER_COUNT = 18;
    /**
     * 家族杀怪
     */
    public static final byte QUEST_ORDER_FAMILY_MULTI_KILL = 19;
    /**
     * 家族采集
     */
    public static final byte QUEST_ORDER_FAMILY_MULTI_GATHER_COUNT = 20;
    /**
     * 组队探索
     */
    public static final byte QUEST_ORDER_TEAM_EXPLORE = 21;
    /**
     * 事件达成
     */
    public static final byte QUEST_ORDER_FINISH_EVENT = 22;
    /**
     * 杀怪计数
     */
    public static final byte QUEST_ORDER_COUNT_KILL_MOUNT = 23;
    /**
     * 生活技能升级
     */
    public static final byte QUEST_ORDER_LIVING_SKILL_UP_LEVEL = 24;
    /**
     * 完成指定的任务
     */
    public static final byte QUEST_ORDER_FINISHI_QUEST = 27;
    /**
     * 无名系统提示，天赋技能加点
     */
    public static final byte QUEST_ORDER_SYSTEM_TF = 0;
    /**
     * 无名系统提示，设置自定义战斗
     */
    public static final byte QUEST_ORDER_SYSTEM_ZDYZD = 1;
    /**
     * 无名系统提示，操作 任务引导，NPC导航
     */
    public static final byte QUEST_ORDER_SYSTEM_NPCDH = 2;
    /**
     * 无名系统提示，设置快捷键
     */
    public static final byte QUEST_ORDER_SYSTEM_KJJ = 3;
    /**
     * 无名系统提示，查看新活动
     */
    public static final byte QUEST_ORDER_SYSTEM_HD = 4;
    /**
     * 无名系统提示，组队状态
     */
    public static final byte QUEST_ORDER_SYSTEM_ZDZT = 5;
    /**
     * 无名系统提示，加好友
     */
    public static final byte QUEST_ORDER_SYSTEM_JHY = 6;
    /**
     * 无名系统提示，拜师
     */
    public static final byte QUEST_ORDER_SYSTEM_BS = 7;
    /**
     * 无名系统提示，入帮
     */
    public static final byte QUEST_ORDER_SYSTEM_RB = 8;
    /**
     * 无名系统提示，发邮件
     */
    public static final byte QUEST_ORDER_SYSTEM_MAIL = 9;
    /**
     * 无名系统提示，频道发言
     */
    public static final byte QUEST_ORDER_SYSTEM_PDFY = 10;
    /**
     * 无名系统提示，装备
     */
    public static final byte QUEST_ORDER_SYSTEM_ZB = 11;
    /**
     * 无名系统提示，绑定复活
     */
    public static final byte QUEST_ORDER_SYSTEM_BDFH = 12;
    /**
     * 无名系统提示，驿站传送
     */
    public static final byte QUEST_ORDER_SYSTEM_YZCS = 13;
    /**
     * 无名系统提示，修理装备
     */
    public static final byte QUEST_ORDER_SYSTEM_XZ = 14;
    /**
     * 无名系统提示，NPC治疗
     */
    public static final byte QUEST_ORDER_SYSTEM_NPCZL = 15;
    /**
     * 无名系统提示，领取礼金
     */
    public static final byte QUEST_ORDER_SYSTEM_LQGZ = 16;
    /**
     * 无名系统提示，兑换功勋
     */
    public static final byte QUEST_ORDER_SYSTEM_DHGX = 17;
    /**
     * 无名系统提示，拍卖行功能引导
     */
    public static final byte QUEST_ORDER_SYSTEM_PMYD = 18;
    /**
     * 无名系统提示，打造一件装备
     */
    public static final byte QUEST_ORDER_SYSTEM_ZBDZ = 19;
    /**
     * 无名系统提示，强化某一件装备
     */
    public static final byte QUEST_ORDER_SYSTEM_QHZB = 20;
    /**
     * 无名系统提示，使用仓库
     */
    public static final byte QUEST_ORDER_SYSTEM_SYCK = 21;
    /**
     * 无名系统提示，使用物品
     */
    public static final byte QUEST_ORDER_SYSTEM_XHP = 22;
    /**
     * 无名系统提示，使用星键
     */
    public static final byte QUEST_ORDER_SYSTEM_STAR = 23;
    /**
     * 无名系统提示，设置手机号码
     */
    public static final byte QUEST_ORDER_SYSTEM_PHONE = 24;
    /**
     * 无名系统提示，设置高级密码
     */
    public static final byte QUEST_ORDER_SYSTEM_PASSWORD = 25;
    /**
     * 无名系统提示，升级驯兽术
     */
    public static final byte QUEST_ORDER_UPDATE_PET_PASSIVE = 26;
    /**
     * 无名系统提示，装备精炼
     */
    public static final byte QUEST_ORDER_REFING_OUTFIT = 28;
    /**
     * 精灵组
     */
    public static final byte QUEST_SPRITE_GROUP = 0;
    /**
     * 指定NPC
     */
    public static final byte QUEST_SPRITE_NPC = 1;
    /**
     * 玩家
     */
    public static final byte QUEST_SPRITE_PLAYER = 2;
    /**
     * 最大类型
     */
    public static final byte QUEST_SPRITE_NUM = 3;
    /**
     * NPC发起
     */
    public static final byte QUEST_TRIGGER_NPC = 0;
    /**
     * 物品发起
     */
    public static final byte QUEST_TRIGGER_THING = 1;
    /**
     * 指定场景NPC
     */
    public static final byte QUEST_NPC_FROM_TYPE_SCENE = 0;
    /**
     * 自定义数据NPC
     */
    public static final byte QUEST_NPC_FROM_TYPE_DATA = 1;
    /**
     * Holds twelve labels for codes 0 to 11, QUEST_ITEM_MAIN through QUEST_ITEM_DAILY.
     * QUEST_ITEM_QUEST_GROUP (12) has no label here, so indexing with it throws
     * ArrayIndexOutOfBoundsException. The trailing comma is legal Java and adds no element.
     */
    public static String[] QUEST_ITEM_NAMES = {"主线任务", "分支任务", "副本任务", "帮派任务", "国家任务", "节日任务", "门派任务", "跑环任务", "家族任务", "活动任务", "门派跑环", "每日任务",};
    /**
     * Eleven rows of four shorts, every row {10, 10, 3, 10}. Only row indices 0 to 10 are valid,
     * so any category code from 11 upward throws when used as a row index.
     */
    public static short[][] QUEST_LEVELLIMITS = {{10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10},
    {10, 10, 3, 10}};
    /**
     * Holds twenty-five labels, indices 0 to 24, matching QUEST_ORDER_TALK through
     * QUEST_ORDER_LIVING_SKILL_UP_LEVEL. QUEST_ORDER_FINISHI_QUEST (27) lies past the end, and the
     * only label for code 27 in this class sits at index 27 of SYSTENTYPES.
     */
    public static String[] QUEST_ORDER_NAMES = {"谈话", "杀怪", "收集", "送东西", "探索", "交给", "摧毁", "护送", "升级", "采集", "系统操作", "跑商", "答题任务", "团队护送", "学习技能", "随机杀怪", "采集计数", "帮派杀怪", "帮派采集计数", "家族杀怪", "家族采集", "组队探索", "事件达成", "杀怪计数","生活技能升级"};
    /**
     * Holds twenty-nine labels indexed by the QUEST_ORDER_SYSTEM_* sub-codes 0 to 25. These are
     * followed by QUEST_ORDER_UPDATE_PET_PASSIVE at 26, the finish-quest label at 27 matching
     * QUEST_ORDER_FINISHI_QUEST, and QUEST_ORDER_REFING_OUTFIT at 28. The sub-codes overlap the
     * QUEST_ORDER_* values; for example, QUEST_ORDER_SYSTEM_TF and QUEST_ORDER_TALK are both 0.
     * The same byte therefore reads differently depending on the table it is looked up in.
     */
    public static String[] SYSTENTYPES = {"天赋技能加点", "设置自定义战斗", "操作 任务引导，NPC导航", "设置快捷键", "查看新活动", "组队状态", "加好友", "拜师", "入帮", "发邮件", "频道发言", "装备", "绑定复活", "驿站传送", "修理装备", "NPC治疗", "领取礼金", "兑换功勋", "拍卖行功能引导", "打造一件装备", "强化某一件装备", "使用仓库", "使用物品", "使用星键", "设置手机号码", "设置高级密码", "升级驯兽术","完成指定的任务", "装备精炼"};
    /**
     * Chain quest state codes that index roleChainQuestStatName: START 0 gives 开启 and COMPLETE 1
     * gives 完成.
     */
    public static final byte ROLE_CHAIN_QUEST_STATE_START = 0;
    public static final byte ROLE_CHAIN_QUEST_STATE_COMPLETE = 1;
    public static String[] roleChainQuestStatName = {"开启", "完成"};
    /**
     * These limits are byte constants, so a value above 127 would not compile without a cast.
     */
    public static final byte ROLE_QUEST_LIST_MAXNUM = 15;
    public static final byte ROLE_QUEST_DAILY_LABORAGE_MAXNUM = 30;
    public static final byte ROLE_QUEST_DAILY_DELIVER_MAXNUM = 30;
    /**
     * 任务状态
     */
    public static final byte ROLE_QUEST_STATE_UNCOMPLETE = 0;
    /**
     * States 0 to 4 have labels in QUEST_STATE_NAME. ROLE_QUEST_STATE_READY_ACCEPT (5) has none
     * there, and indexing that array with it throws.
     */
    public static final byte ROLE_QUEST_STATE_COMPLETE = 1;
    public static final byte ROLE_QUEST_STATE_DELIVER = 2;
    public static final byte ROLE_QUEST_STATE_FAILED = 3;
    public static final byte ROLE_QUEST_STATE_GIVEUP = 4;
    public static final byte ROLE_QUEST_STATE_READY_ACCEPT  = 5;
    /**
     * Holds four labels: the three sprite kinds 0 to 2, plus 错误 at index 3. Index 3 equals
     * QUEST_SPRITE_NUM, so a lookup with the count value returns the error label instead of
     * throwing.
     */
    public static String[] QUEST_SPRITE_NAMES = {"精灵组", "指定NPC", "玩家", "错误"};
    /**
     * Index 0 matches QUEST_NPC_FROM_TYPE_SCENE and index 1 matches QUEST_NPC_FROM_TYPE_DATA.
     */
    public static String[] QUEST_NPC_FROM_TYPE_NAMES = {"指定场景", "自定义数据"};
    /**
     * Holds five labels indexed 0 to 4; no byte constants in this class name those positions.
     */
    public static String[] QUEST_NPC_FROM_LIMIT_NAMES = {"无", "所属者", "队伍", "帮派", "国别"};
    /**
     * Holds thirty-four labels, one for each REWARD_ITEM_TYPE_* code 0 to 33 declared below. For
     * example, REWARD_ITEM_TYPE_EXP is 9 and reads 经验. Adding a reward type needs both a new
     * constant and a label appended at that index.
     */
    public static String[] REWARD_ITEM_TYPE_NAMES = {"金钱", "礼金", "元宝", "国家功勋", "帮派贡献度", "物品", "精灵", "BUFF", "称号", "经验", "帮派资金", "声望", "修为", "姻缘值", "家族贡献度", "家族资金", "桃李值", "成就", "强化物品", "银票", "繁荣值", "精力值", "侠义值", "杀戮值","战场积分","掉落组","骑魂值","战驹培养道具","通天值","仇恨值","通灵值","体力值","阅历值","精气值"};
    /**
     * Holds six byte codes, all below 11, so each is a valid index into both QUEST_ITEM_NAMES and
     * REWARD_ITEM_TYPE_NAMES. The array reference is final, but its elements can still be
     * overwritten.
     */
    public static final byte QUEST_PARAMETER_ITEM_NAMES[] = {0, 1, 3, 4, 9, 10};
    public static final byte REWARD_ITEM_TYPE_MONEY = 0;
    /**
     * UNBINDMONEY is 2 and BINDMONEY is 1 even though they are declared in the other order. The
     * labels follow the values, so index 1 reads 礼金 and index 2 reads 元宝.
     */
    public static final byte REWARD_ITEM_TYPE_UNBINDMONEY = 2;
    public static final byte REWARD_ITEM_TYPE_BINDMONEY = 1;
    public static final byte REWARD_ITEM_TYPE_NATIONHONOR = 3;
    public static final byte REWARD_ITEM_TYPE_GANGHONOR = 4;
    public static final byte REWARD_ITEM_TYPE_GOODSITEMS = 5;
    public static final byte REWARD_ITEM_TYPE_NPCS = 6;
    public static final byte REWARD_ITEM_TYPE_SKILLOBJECTS = 7;
    public static final byte REWARD_ITEM_TYPE_TITLE = 8;
    public static final byte REWARD_ITEM_TYPE_EXP = 9;
    public static final byte REWARD_ITEM_TYPE_GANGMONEY = 10;
    public static final byte REWARD_ITEM_TYPE_POPULARITY = 11;
    public static final byte REWARD_ITEM_TYPE_XIUWEI = 12;
    public static final byte REWARD_ITEM_TYPE_MARRY = 13;
    public static final byte REWARD_ITEM_TYPE_CLANHONOR = 14;
    public static final byte REWARD_ITEM_TYPE_CLANMONEY = 15;
    public static final byte REWARD_ITEM_TYPE_TEACH_PRESTIGE = 16;
    public static final byte REWARD_ITEM_TYPE_ACHIEVEMENT = 17;
    /**
     * 强化物品
     */
    public static final byte REWARD_ITEM_TYPE_STRONGER_GOODSITEMS = 18;
    /**
     * The codes continue without gaps up to 33, so each remains a direct index into
     * REWARD_ITEM_TYPE_NAMES.
     */
    public static final byte REWARD_ITEM_TYPE_YINPIAO = 19;
    public static final byte REWARD_ITEM_TYPE_PROSPERITY = 20;
    public static final byte REWARD_ITEM_TYPE_JINGLI = 21;
    public static final byte REWARD_ITEM_TYPE_ERRANTRY = 22;
    public static final byte REWARD_ITEM_TYPE_SLAUGHTER = 23;
    public static final byte REWARD_ITEM_TYPE_TEAMBATTLEFIELDSCORE = 24;//战场积分
    public static final byte REWARD_ITEM_TYPE_DROPGROUP = 25;//掉落组
    public static final byte REWARD_ITEM_TYPE_HORSE = 26;//骑魂值
    public static final byte REWARD_ITEM_TYPE_HORSE_FOSTER = 27;//战驹培养道具
    public static final byte REWARD_ITEM_TYPE_COUNTLESSTOWERVAL = 28;//通天值
    public static final byte REWARD_ITEM_TYPE_ENMITYVAL = 29;//仇恨值
    public static final byte REWARD_ITEM_TYPE_TONGLINGZHI = 30;//通灵值
    public static final byte REWARD_ITEM_TYPE_HEALTHPOINT = 31;//体力值
    public static final byte REWARD_ITEM_TYPE_EXPERIENCE = 32;//阅历值
    public static final byte REWARD_ITEM_TYPE_JINGQIVAL = 33;//精气值
    /**
     * Its twenty suffixes cover only reward types 0 to 19. Any type from
     * REWARD_ITEM_TYPE_PROSPERITY (20) upward throws ArrayIndexOutOfBoundsException when used as
     * an index here.
     */
    public static String[] REWARD_ITEM_TYPE_SUFFIX = {"铜", "银叶子", "银元宝", "点", "点", "个", "个", "个", "", "点", "点", "点", "点", "点", "点", "", "", "", "", ""};
    /**
     * Holds five labels for ROLE_QUEST_STATE_UNCOMPLETE through ROLE_QUEST_STATE_GIVEUP, values 0
     * to 4.
     */
    public static String[] QUEST_STATE_NAME = {"未完成", "完成", "已交过", "失败", "放弃"};
    /**
     * Holds five labels indexed 0 to 4 with no matching byte constants in this class.
     */
    public static String[] STAR_QUEST_NAMES = {"装备衣袍", "晋级精英", "自定义战斗", "封锁毒性", "绝世仙草"};

}
