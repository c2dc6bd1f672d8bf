/*
 * Carries one quick-slot skill's settings: cooldowns, cast range and cost, target rules, movement
 * effect, and optional weapon and job restriction lists. setMoveOrLimit unpacks one byte into the
 * movement type and its animation flag. The two test methods check a weapon or job against the
 * stored lists.
 */
package unnamed;

public class RoleQuickUse extends QuickAction
{
	/**
	 * 技能
	 */
	public int QUICK_SKILL_CD = 10;//冷却时间（战斗一次少10，待命一次减1）(短一点，长一些的关系)GCD
	public int QUICK_SKILL_CDFINAL = 3;//每个技能自己所用的冷却时间
	public int QUICK_SKILL_LEADCD = 4;//每个技能自己所用的提前时间
	public int QUICK_SKILL_LEADTIME = 5;//每个技能自己所用的前摇时间

	public byte QUICK_SKILL_eff_hitOrSafe = 0;//对那种目标有效（1怪物，2人物，4野外，8安全区）
	public byte QUICK_SKILL_cannotUseWhenAttack = 0;//是否战斗状态下，才能使用，此状态下由另一个值（对应开关的=1）作判断
	public boolean QUICK_SKILL_IsBuff = false;//是否是buff
	public byte QUICK_SKILL_BOOLEAN_COMMCD = 0;//是否有公共冷却时间
	public byte QUICK_SKILL_GRUPCDID = -1;//公共冷却ID
	public int QUICK_SKILL_GRUPCD_INDEX = 0;//公共冷却时间
	public int QUICK_SKILL_CDTIME = 10;//冷却
	public byte QUICK_SKILL_ACTIVE = 0;//主动被动
	public short QUICK_SKILL_castRadius = 0;//距离
	public short QUICK_SKILL_consumeCastPoint = 0;//消耗
	public short QUICK_SKILL_consumeHP = 0;//消耗
	public byte QUICK_SKILL_targetLimit = 0;//范围
	public byte QUICK_SKILL_affectLimit = 0;//范围
	public short QUICK_SKILL_affectRadius = 0;//范围
	public byte QUICK_SKILL_aroundRadius = 0;//范围
	public byte QUICK_SKILL_self_type = 0;//类型（无限制，自身，队友，自身已方，敌方）
	public short QUICK_SKILL_MiscSkill_ID = 0;//使用该技能出来的杂技表
	public byte QUICK_SKILL_Move = 0;//移动会被打断

	public byte QUICK_SKILL_RestCD = 0;//公共冷却
	public byte QUICK_SKILL_RestCD_Type = 0;//常规技能，定制冷却时间，0不是1是
	public short[] QUICK_SKILL_RestCD_List = null;//定制冷却时间组

	public byte Skill_Limit_state = 0;//什么状态可用：0,全部状态，1,待机，2移动

	public short Skill_Move_Dis = 0;//移动类型所用到的数值，如击飞的高度，位移的距离

	public byte skill_Move_Type = 0;//移动类型
	public byte skill_Move_Action_Type = 0;//移动的类型对应动画。0，没有动画，1就有

	RoleSkillEffectData skillEffect = null;//技能不同效果

	public byte[] WuQiXianZhiList = null;//武器限制
	public byte[] jobXianZhiList = null;//职业限制是否可用

	public static final byte SKILL_CHANGE_POSITION_TYPE0 = 0;//只取消刚才点击的
	public static final byte SKILL_CHANGE_POSITION_TYPE1 = 1;//取消所有
	public static final byte SKILL_CHANGE_POSITION_TYPE2 = 2;//取消世界技能
	public static final byte SKILL_CHANGE_POSITION_TYPE3 = 3;//取消指定格
	/**
	 * Keeps the given array itself, so later changes to that array change the check.
	 */
	public void setJobXianZhi(byte[] tmpJobXianZhiList)
	{
		jobXianZhiList = tmpJobXianZhiList;
	}

	/**
	 * The high four bits give the movement type and the low four give the animation flag, so 0x21
	 * yields type 2 and flag 1. The shift keeps the sign, so a byte such as 0xA1 yields type -6.
	 */
	public void setMoveOrLimit(byte data)
	{
		skill_Move_Type = (byte)(data >> 4);
		skill_Move_Action_Type = (byte) (data & 0x0f);

	}

	public void setWuQiXianZhi(byte[] tmpWuQiXianZhiList)
	{
		WuQiXianZhiList = tmpWuQiXianZhiList;
	}

	/**
	 * A null list means no job limit and passes every job. Otherwise the job must appear in the
	 * list, so an empty list passes none.
	 */
	public boolean testJobXianZhi(byte job)
	{
		if(jobXianZhiList != null)
		{
			for(byte i=0;i<jobXianZhiList.length;i++)
			{
				if(job == jobXianZhiList[i])
				{
                    return true;
				}
			}
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Same rule as the job check: null allows any weapon, otherwise only listed weapons pass.
	 */
	public boolean testWuQiXianZhi(byte wuQi)
	{
		if(WuQiXianZhiList != null)
		{
			for(byte i=0;i<WuQiXianZhiList.length;i++)
			{
				if(wuQi == WuQiXianZhiList[i])
				{
                    return true;
				}
			}
			return false;
		}
		else
		{
			return true;
		}
	}

}
