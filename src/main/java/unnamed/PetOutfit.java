/*
 * Role outfit whose constructor fixes its type byte to 6.
 */
package unnamed;

public class PetOutfit extends RoleOutfit {

	public PetOutfit() {
		this.setType((byte) 6);
	}

}
