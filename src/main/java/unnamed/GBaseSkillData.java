package unnamed;

import java.io.InputStream;
import java.util.Vector;

/**
 * One node of a skill tree. init reads its own layout and the ids of its children. updateRelation,
 * run once all nodes exist in the owning tree, turns those child ids into parent links on the
 * children. The name, limits, icon and conditions are filled in later by GBaseSkillTree.readTree.
 */
public class GBaseSkillData {

	public String id;

	public String name = "天赋";

	public short levelLimit = 1;

	public byte levelInterval = 1;

	public byte columnIndex = 0;

	public byte rowIndex = 0;

	public byte maxPoint = 1;
	
	public short iconImageId;

	public short[] nextGeniusIdList = null;
	
	public String[] childList = null;

	public byte[] isSatisfied;

	public String[] limitCondition;

	public Vector parentList = null;

	public byte limitedNum = 0;

	public GBaseSkillTree tree;

	public GBaseSkillData(GBaseSkillTree tree) {
		this.tree = tree;
	}
	
	private final void addParent(GBaseSkillData data){
		if(parentList==null){
			parentList = new Vector();
		}
		parentList.addElement(data);
	}
	
	public String getParentSkillDataId(byte index){
		// Requires parentList to be non-null, which holds only after some other node has listed
		// this one as a child.
		return ((GBaseSkillData)(parentList.elementAt(index))).id;
	}

	public String getParetSkillDataName(byte index) {
		return ((GBaseSkillData) (parentList.elementAt(index))).name;
	}

	/**
	 * Reads, in order: a short id, a column byte, a row byte, exactly four shorts, then a count
	 * byte and that many child ids. At end of stream read() returns -1, and the String array size
	 * then throws.
	 */
	public void init(InputStream is) throws Exception {
		id = String.valueOf(GUtil.readShort(is));
		columnIndex = (byte) is.read();
		rowIndex = (byte) is.read();
		nextGeniusIdList = new short[4];
		for (byte i = 0; i < nextGeniusIdList.length; i++) {
			nextGeniusIdList[i] = GUtil.readShort(is);
		}
		int len = is.read();
		childList = new String[len];
		for (int i = 0; i < len; i++) {
			childList[i] = String.valueOf(GUtil.readShort(is));
		}
	}

	public void release() {
		nextGeniusIdList = null;
		childList = null;
		id = null;
		if (parentList != null) {
			parentList.removeAllElements();
		}
		parentList = null;
	}

	/**
	 * Each child found in the tree gets this node added as a parent. Children missing from the
	 * tree are skipped, and a child listed twice gets this parent twice.
	 */
	public void updateRelation() {
		if (childList != null) {
			for (int i = 0; i < childList.length; i++) {
				GBaseSkillData baseSkillData = tree.getSkillData(childList[i]);
				if (baseSkillData != null) {
					baseSkillData.addParent(this);
				}
			}
		}
	}
}
