/*
 * Describes one quick-slot binding. The ACT_ codes 0 to 0x13 identify the shortcut functions, and
 * FUNCTION_NAME gives each code its label at the same position. Each instance holds the bound
 * action type plus optional skill and icon details.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

public class QuickAction{
	public final static byte ACT_OPEN_QUEST_DIALOG = 0x0;
	public final static byte ACT_OPEN_WORLDMAP_DIALOG = 0x1;
	public final static byte ACT_OPEN_NPCLEAD_DIALOG = 0x2;
	public final static byte ACT_KEY_UP = 0x3;
	public final static byte ACT_KEY_DN = 0x4;
	public final static byte ACT_KEY_LF = 0x5;
	public final static byte ACT_KEY_RT = 0x6;
	public final static byte ACT_AUTO_MOVE = 0x7;
	public final static byte ACT_OPEN_ATTRIBUTION_DIALOG = 0x8;
	public final static byte ACT_OPEN_OUTFIT_DIALOG = 0x9;
	public final static byte ACT_OPEN_MISC_DIALOG = 0xA;
	public final static byte ACT_OPEN_TEAN_DIALOG = 0xB; //队伍
	public final static byte ACT_OPEN_EMAIL_DIALOG = 0xC;
	public final static byte ACT_CHANGE_TEAMMATE = 0xD;	//队友切换
	public final static byte ACT_CHANGE_HEAT = 0xE;		//治疗切换
	public final static byte ACT_AUTO_ATTACK = 0xF;	    //自动杀怪
	public final static byte ACT_CHANGE_QUALITY = 0x10;	//画质
	public final static byte ACT_PET = 0x11;			//宠物
	public final static byte ACT_SKILL = 0x12;			//技能
	public final static byte ACT_MERIDIAN = 0x13;		//经脉

	/**
	 * Equals the 20 labels in FUNCTION_NAME, so any code below it is a valid index into that
	 * array.
	 */
	public final static byte  ACT_NUM = 0x14;
	/**
	 * Refers to the same array object as ClientConstants, so changing its elements changes both.
	 */
	public final static short IMAGE_FUNCTION_ICONLIST[] = ClientConstants.IMAGE_FUNCTION_ICONLIST;

	public final static String [] FUNCTION_NAME = {"任务","大地图","npc导航","向上移动","向下移动","向左移动","向右移动","自动行走","人物属性","装备","宝物","队伍",
		"邮件","队友切换","治疗切换","自动挂机","画质","宠物","技艺","经脉"};
     /**
      * -1 until an action code is assigned.
      */
     public int type = -1;
     /**
      * 快捷使用的技能ID
      */
     public int QUICK_SKILL_ID=-1;
     public short QUICK_SKILL_ICONID=6;
     public byte canUse=0;
     public short QUICK_OTHOR_ICONID=-1;
}
