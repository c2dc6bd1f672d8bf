/*
 * A RoleGoods item that sets its type to 7 on construction.
 */
package unnamed;

public class RoleSoulGood extends RoleGoods
	{

		public RoleSoulGood()
			{
			setType((byte)7);
			}
	}
