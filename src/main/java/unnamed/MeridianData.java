package unnamed;

import java.io.InputStream;

/**
 * One acupoint of a meridian tree. Its block in the tree data is the GBaseSkillData layout
 * followed by a special flag byte, a cost count byte and that many int cultivation (修为) costs,
 * one per level: xiuweiCost[level] is the cost of raising the point from that level, and a level
 * equal to the table length means the point is full.
 */
public class MeridianData extends GBaseSkillData {

	/** 特殊穴位: opened only when every previous point is full or with a golden needle */
	public boolean isSpecial;

	/** 每级升级所需修为 */
	public int[] xiuweiCost;

	public MeridianData(GBaseSkillTree tree) {
		super(tree);
	}

	/**
	 * Layout: the GBaseSkillData block, then byte special (1 = special), byte count and count ints.
	 */
	public void init(InputStream is) throws Exception {
		super.init(is);
		// Only 1 marks a special point. Any other byte, including -1 at end of stream, gives
		// false.
		isSpecial = is.read() == 1;
		// As in GBaseSkillData, read() returns -1 at end of stream and the allocation then throws.
		int len = is.read();
		// len is both the number of levels and the full level. With 0, the point starts full.
		xiuweiCost = new int[len];
		for (int i = 0; i < len; i++) {
			xiuweiCost[i] = GUtil.readInt(is);
		}
	}
}
