package unnamed;

/**
 * A clan member: exactly the base member record (GroupClan.readMember reads nothing more).
 */
public class MemberClan extends MemberGroup {

	/**
	 * Has no fields of its own; the member record fills the inherited ones.
	 */
	public MemberClan() {
	}
}
