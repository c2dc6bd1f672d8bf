package unnamed;

/**
 * A gang member: the base member record followed by the id and name of the member's clan, read
 * in that order by GroupGang.readMember.
 */
public class MemberGang extends MemberGroup {

	/** 家族ID */
	public int clanId;

	/** 家族名称 */
	public String clanName;

	/**
	 * The clan id and name are read after the base fields.
	 */
	public MemberGang() {
	}
}
