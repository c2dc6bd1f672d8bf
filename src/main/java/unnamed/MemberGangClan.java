package unnamed;

/**
 * One clan in a gang's clan list, read by GroupGang as int id, byte level, byte size, String name.
 */
public class MemberGangClan {

	/** 家族ID */
	public int id;

	/** 家族等级 */
	public byte level;

	/** 家族人数 */
	public byte size;

	/** 家族名称 */
	public String name;

	/**
	 * Its fields are filled in the order int, byte, byte, String.
	 */
	public MemberGangClan() {
	}
}
