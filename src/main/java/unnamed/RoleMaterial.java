/*
 * Goods subclass that only sets its type code to 2 on construction.
 */
package unnamed;

/**
 * 
 * 材料
 */
public class RoleMaterial extends RoleGoods {

    public RoleMaterial() {
        super();
        setType((byte) 2);
    }

}
