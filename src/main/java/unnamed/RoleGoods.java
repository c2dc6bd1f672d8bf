/*
 * Base bag item with default type -1. It maps a type byte to the matching subclass and clones by
 * building a new instance of that subclass. The clone first gets the shared fields copied, then
 * the subclass copies its own fields through copyFieldsMore.
 */
package unnamed;

/**
 * 物件（角色包裹专用）
 */
public class RoleGoods extends AbstractRoleGoods {

	public RoleGoods() {
		setType((byte) -1);
	}

	private RoleGoods copyFields(RoleGoods clone) {
		if (clone == null)
			return null;
		clone.setBinded(isBinded());
		clone.setColor(getColor());
		clone.setGoodsPay(isGoodsPay());
		clone.setIconId(getIconId());
		clone.setId(getId());
		clone.setJobCanUse(isJobCanUse());
		clone.setLimitTime(isLimitTime());
		clone.setLimitUseLevel(getLimitUseLevel());
		clone.setMiscCanUse(isMiscCanUse());
		clone.setName(getName());
		clone.setNewCollection(isNewCollection());
		clone.setNum(getNum());
		clone.setSubType0(getSubType0());
		clone.setType(getType());
		clone.setUpGrade(getUpGrade());
		return clone;
	}

	@Override
	protected void readMore(IoBuffer buffer) {
	};

	/**
	 * Any type outside 0 to 7 gives null.
	 */
	public static RoleGoods newInstance(byte type) {
		RoleGoods result = null;
		switch (type) {
		case 0:
			result = new RoleOutfit();
			break;
		case 1:
			result = new RoleDrug();
			break;
		case 2:
			result = new RoleMaterial();
			break;
		case 3:
			result = new RoleQuestGood();
			break;
		case 4:
			result = new RoleMisc();
			break;
		case 5:
			result = new RoleFate();
			break;
		case 6:
			result = new PetOutfit();
			break;
		case 7:
			result = new RoleSoulGood();
			break;

		}
		return result;
	}

	@Override
	public RoleGoods clone() {
		// For a type with no subclass, such as the -1 a plain RoleGoods sets, newInstance returns
		// null. copyFields and copyFieldsMore then pass that null along, so clone returns null.
		return copyFieldsMore(copyFields(newInstance(getType())));
	}

	@Override
	protected RoleGoods copyFieldsMore(RoleGoods clone) {
		return clone;
	}

}
