/*
 * Pet skill record; the static upgrade text, money and need type are shared by every skill.
 */
package unnamed;

public class PetSkill {
	public static String upgradeStr;
	public static int money;
	public static byte upgradeNeedType;
	public int skillId;
	public byte isPassive;
	public short iconId;
	public String name;
	public String skillResult;
	public byte curLevel;

	public byte maxLevel;
	public short experience;

	public PetSkill() {
	}
}
