/*
 * Bag item whose only change is fixing its goods type to 1.
 */
package unnamed;

/**
 * 药品
 */
public class RoleDrug extends RoleGoods {
	public RoleDrug() {
		super();
		setType((byte) 1);
	}

}
