/*
 * Operation and result codes carried in messages, grouped by feature. Each group is numbered on
 * its own, mostly from 0, so the same value means different things in different messages. The
 * meaning of a code depends on which message field holds it.
 */
package com.evvevia.mmorpg.dreamgame;

/**
 * 消息定义
 */
public class MessageConstants {

	/**
	 * 新协议定义信息
	 */
	//定义消息通用枚举
	public static final byte MSG_TYPE_ERROR = 0;
	/**
	 * Same values as ClientConstants.MSG_TYPE_ERROR and MSG_TYPE_INFO.
	 */
	public static final byte MSG_TYPE_INFO = 1;
	
	/**
	 * Actions applied to an existing buff: delete is 0, resume is 1 and pause is 2.
	 */
	public static final byte BUFF_ACTION_DELETE = 0;//删除
	public static final byte BUFF_ACTION_RESUME = 1;//恢复
	public static final byte BUFF_ACTION_PAUSE = 2;//暂停
	
	
	/**
	 * 攻击结果枚举
	 */
	public static final byte ATTACK_RESULT_MISS = 0;//未命中
	public static final byte ATTACK_RESULT_DODGE = 1;//闪避
	public static final byte ATTACK_RESULT_BLOCK = 2;//格挡
	public static final byte ATTACK_RESULT_PARRY = 3;//招架
	public static final byte ATTACK_RESULT_CRITICAL_STRIKE = 4;//暴击
	public static final byte ATTACK_RESULT_HIT = 5;//命中
	public static final byte ATTACK_RESULT_ABSORB = 6;//吸收
	public static final byte ATTACK_RESULT_DODGE_MAGIC = 7;//闪避魔法
	public static final byte ATTACK_RESULT_PARRY_MAGIC = 8;//招架魔法
	public static final byte ATTACK_RESULT_IMMUNITY = 9;//免疫
	public static final byte ATTACK_RESULT_DEFLECT = 10;//反射
	public static final byte ATTACK_RESULT_LAMINATE = 11;//压制
	/**
	 * 收妖
	 */
	public static final byte COLLECT_SOUL_VIEW = 0;
	public static final byte COLLECT_SOUL_ONE = 1;
	public static final byte COLLECT_SOUL_ALL = 2;
	/**
	 * 点将台
	 */
	public static final byte WU_XING_XI_LIAN_VIEW = 0;
	public static final byte WU_XING_XI_LIAN_ACTION = 1;
	/**
	 * 战场子操作
	 */
	public static final byte BATTLE_INSTANCE_PROGRESS = 0; // 副本信息入口
	/**
	 * These battle sub-operations run from 0 to 7 with no gaps.
	 */
	public static final byte BATTLE_INSTANCE_RESET = 1; // 副本倒计时
	public static final byte BATTLE_FIELD_CURRENT = 2; // 当前战场信息
	public static final byte BATTLE_FIELD_LEAVE = 3; // 离开战场
	public static final byte BATTLE_GANG_INFO = 4; // 帮派战

	public static final byte BATTLE_COUNTRY_INFO = 5; // 国战信息
	public static final byte BATTLE_ARENA_INFO = 6; // 竞技场信息
	public static final byte BATTLE_GANG_SENIORITY = 7; // 帮战资历
	/**
	 * 骑宠
	 */
	public static final byte ROLE_HORSE_STABLE_VIEW = 0;
	public static final byte ROLE_HORSE_STABLE_EXTEND = 1;
	public static final byte ROLE_HORSE_STABLE_FIGHT = 2;

	public static final byte ROLE_HORSE_CHANGE_STATE_QUERY = 0;
	public static final byte ROLE_HORSE_CHANGE_STATE_ACTION = 1;
	public static final byte ROLE_HORSE_CHANGE_STATE_CONFIRM = 2;

	public static final byte ROLE_HORSE_INHERIT_VIEW = 0;
	public static final byte ROLE_HORSE_INHERIT_PREVIEW = 1;
	public static final byte ROLE_HORSE_INHERIT_OP = 2;	

	public static final byte ROLE_HORSE_SKILL_LEVEUP_QUERY = 0;
	public static final byte ROLE_HORSE_SKILL_LEVEUP_ACTION = 1;
	public static final byte ROLE_HORSE_SKILL_LEVEUP_CONFIRM = 2;
	/**
	 * The skill setup codes reuse the values 0 to 2 of the skill level-up codes, so the message
	 * decides which group applies.
	 */
	public static final byte ROLE_HORSE_SKILL_SETUP_QUERY = 0;
	public static final byte ROLE_HORSE_SKILL_SETUP_ACTION = 1;
	public static final byte ROLE_HORSE_SKILL_SETUP_SAVE = 2;

	public static final byte ROLE_HORSE_CARRY_ACTION_FIRE = 0;
	public static final byte ROLE_HORSE_CARRY_ACTION_QUIT = 1;
	public static final byte ROLE_HORSE_CARRY_ACTION_DONE = 2;
	/**
	 * The value 3 is not used in this action group; QUERY is 4.
	 */
	public static final byte ROLE_HORSE_CARRY_ACTION_QUERY = 4;
	/**
	 * These two codes describe the state of a carry, not an action, although they share values
	 * with FIRE and QUIT.
	 */
	public static final byte ROLE_HORSE_CARRY_STATE_PREPARE = 0;
	public static final byte ROLE_HORSE_CARRY_STATE_ING = 1;

	public static final byte ROLE_HORSE_PSYCHIC_QUERY = 0;
	public static final byte ROLE_HORSE_PSYCHIC_SEND = 1;

	public static final byte ROLE_HORSE_FORSTER_VIEW = 0;
	public static final byte ROLE_HORSE_FORSTER_ACTION = 1;

	public static final byte ROLE_HORSE_LEVEL_UP_VIEW = 0;
	public static final byte ROLE_HORSE_LEVEL_UP_ACTION = 1;

	/**
	 * These codes run from 0 to 4 in the order query, refresh, save, cancel, then menu-state
	 * query.
	 */
	public static final byte ROLE_HORSE_WUXING_QUERY = 0;///查询
	public static final byte ROLE_HORSE_WUXING_REFRESH = 1;///刷新
	public static final byte ROLE_HORSE_WUXING_SAVE = 2;/// 保存
	public static final byte ROLE_HORSE_WUXING_CANCEL = 3;///取消
	public static final byte ROLE_HORSE_WUXING_MENU = 4;///查询菜单状态
	
	/**
	 * 肺
	 */
	public static final byte ROLE_LUNG_VIEW = 0;
	public static final byte ROLE_LUNG_UPLEVEL = 1;
	public static final byte ROLE_LUNG_COLLECT = 2;
	/**
	 * 重置技能 0、特殊单个技能 1、技能组 
	 */
	public static final byte RESET_SPELL_CD_TYPE_SPELL = 0;
	/**
	 * Selects whether a cooldown reset targets one spell (0) or a whole spell group (1).
	 */
	public static final byte RESET_SPELL_CD_TYPE_GROUP = 1;

	/**
	 * NPC功能来源 0进入场景发送列表 1npc点击发送列表 2npc列表更新
	 */
	public static final byte NPC_FUNCTION_LIST_SEND_TYPE_ENTER_SCENE = 0;
	public static final byte NPC_FUNCTION_LIST_SEND_TYPE_CLICK_NPC = 1;
	public static final byte NPC_FUNCTION_LIST_SEND_TYPE_UPDATE = 2;
	/**
	 * NPC商品交易
	 * 行为： -1查看，1购买
	 */
	public static final byte NPC_FUNCTION_TRADE_ACTION_VIEW = -1;
	/**
	 * Viewing is -1 and buying is 1; the value 0 is not given a meaning here.
	 */
	public static final byte NPC_FUNCTION_TRADE_ACTION_DEAL = 1;
	/**
	 * NPC商品处理结果
	 * 0成功
	 * -1配置数据异常，无效
	 * -2余额不足
	 * -3背包空间不足
	 */
	public static final byte NPC_FUNCTION_TRADE_STATE_SUCCESS = 0;
	/**
	 * Every failure is negative and success is 0, so any value below zero marks a failed trade.
	 */
	public static final byte NPC_FUNCTION_TRADE_STATE_INVALID_DATA = -1;
	public static final byte NPC_FUNCTION_TRADE_STATE_NO_ENOUGH_MONEY = -2;
	public static final byte NPC_FUNCTION_TRADE_STATE_BAG_FULL = -3;
	/**
	 * 宠物装备和骑宠装备子操作配置
	 */
	public static final byte PET_OUTFIT_INFO = 0;
	public static final byte PET_OUTFIT_EQUIP = 1;
	public static final byte PET_OUTFIT_UNQUIP = 2;
	public static final byte PET_OUTFIT_DEL = 3;
	/**
	 * The update codes start again at 0, overlapping PET_OUTFIT_INFO and PET_OUTFIT_EQUIP.
	 */
	public static final byte PET_OUTFIT_UPDATE_VIEW = 0;
	public static final byte PET_OUTFIT_UPDATE_ACTION = 1;
	/**
	 * The beast stone codes also start at 0, so they only make sense inside their own message.
	 */
	public static final byte PET_OUTFIT_BEASTSTONE_INJECT = 0;///注入
	public static final byte PET_OUTFIT_BEASTSTONE_UNJECT = 1;///解封
	public static final byte PET_OUTFIT_BEASTSTONE_VIEW = 2;///查看

	/**
	 * 新引导消息进行操作配置
	 */
	public static final byte GUIDE_ITEM_UPDATE = 0;
	public static final byte GUIDE_ITEM_DELETE = 1;

	/**
	 * 讨伐，赐福，封印等获取玩家排行
	 */
	public static final byte SCORE_RANK_TYPE_ALL = 0; // 总排行
	/**
	 * Selects between the overall ranking (0) and the current ranking (1).
	 */
	public static final byte SCORE_RANK_TYPE_CURRENT = 1; // 当前排行
	
	/**
	 * 师门姻缘查询资历配置
	 */
	public static final byte SENIORITY_TYPE_ROLE = 0;
	public static final byte SENIORITY_TYPE_GANG = 1;
	/**
	 * Selects whose seniority is queried: the role is 0, the gang is 1 and the clan is 2.
	 */
	public static final byte SENIORITY_TYPE_CLAN = 2;
	
	/**
	 * 副本参与
	 */
	public static final byte INSTANCE_JOIN_TYPE_SELF = 0;
	public static final byte INSTANCE_JOIN_TYPE_TEAM = 1;
	/**
	 * CANCEL uses the same field as the two join modes, with the value 2.
	 */
	public static final byte INSTANCE_JOIN_TYPE_CANCEL = 2;
	
	/**
	 * The private constructor stops instances from being created, so members are reached only as
	 * static constants.
	 */
	private MessageConstants(){}
	
	
}
