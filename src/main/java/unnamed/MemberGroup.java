package unnamed;

/**
 * One member of a gang or clan member list. The fields are in the order AbstractGroup.readMember
 * reads them from the server's member record; GroupGang and GroupClan read through subclasses.
 */
public class MemberGroup {

	/** 角色ID */
	public int id;

	/** 角色名称 */
	public String name;

	/** 职务, index into ClientConstants.CLAN_DUTYS / GANG_DUTYS */
	public byte duty;

	/** 是否在线 */
	public boolean isOnline;

	/** 角色等级 */
	public short level;

	/** 门派, index into ClientConstants.OCCUPATION_NAMES */
	public byte occupation;

	/** 贡献 */
	public int honor;

	/** 配偶 */
	public String spouseName;

	/** 本周上线(小时) */
	public short onlineTime;
}
