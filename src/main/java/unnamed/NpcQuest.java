/*
 * Plain data record for an NPC quest entry; ZhuXian starts at -1.
 */
package unnamed;

public class NpcQuest
{
	int id;
	String name;
	short npcFunctionId;
	byte npcFuntionFlag;
	byte ZhuXian;

	public NpcQuest()
	{
		ZhuXian = -1;
	}
}
