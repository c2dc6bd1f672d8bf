package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * An abstract skill tree whose nodes are kept both in a hashtable keyed by id and in an array in
 * stream order. readTree reads the header, hands a length-prefixed block to initFromBytes, and so
 * to the subclass init, which is expected to build skillDataList and skillDatas. It then reads
 * each node's display and limit fields in that array order. setRelation links parents once all
 * nodes exist. The open checks compare a player's learned skills, keyed by node id, against parent
 * levels and level limits.
 */
public abstract class GBaseSkillTree extends GBaseData {
	public String name;
	public Hashtable skillDatas = new Hashtable();
	public byte pareOpenLevel = 0;// 父级技能等级大于该值时子技能才能开启

	public GBaseSkillTree() {
		pareOpenLevel = 0;
	}

	/**
	 * Returns 2 when the node is open, 1 when its parents are not all past pareOpenLevel, or 0
	 * when the role level is below levelLimit. A node with no parents is judged on level only. For
	 * example, with two parents at levels 1 and 0 and pareOpenLevel 0, only one parent counts as
	 * opened, so the result is 1.
	 */
	public byte getOpenMagicGenius(String geniusColumnDataId,
			Hashtable geniusNodeIdListTable, short roleCurrentLevel) {
		GBaseSkillData baseSkillData = getSkillData(geniusColumnDataId);
		boolean needsCheck = false;
		boolean isPareOpen = false;
		if (baseSkillData.parentList != null
				&& baseSkillData.parentList.size() > 0) {
			int needOpenPare = baseSkillData.parentList.size();// 需要开启天赋的个数
			byte openedPare = 0;// 已经开启了的个数
			for (byte i = 0; i < baseSkillData.parentList.size(); i++) {
				GBaseSkillData skillData = (GBaseSkillData) (baseSkillData.parentList
						.elementAt(i));
				if (skillData != null) {
					RoleSkill roleSkill = (RoleSkill) geniusNodeIdListTable
							.get(skillData.id);
					// A parent counts only if the player has it in the table with a level strictly
					// above pareOpenLevel. A null parent entry is included in needOpenPare but can
					// never be counted, so it forces the result 1.
					if (roleSkill != null && roleSkill.level > this.pareOpenLevel) {
						openedPare++;
					}
				}
			}
			isPareOpen = (openedPare == needOpenPare);
			needsCheck = true;
		}
		if (needsCheck) {
			if (isPareOpen) {
				if (roleCurrentLevel >= baseSkillData.levelLimit) {
					return 2;
				} else {
					return 0;
				}
			} else {
				return 1;
			}

		} else {
			if (roleCurrentLevel >= baseSkillData.levelLimit) {
				return 2;
			} else {
				return 0;
			}
		}
	}

	/**
	 * True only when the node is open and the role level meets the next level's requirement.
	 */
	public boolean getOpenMagicGeniusCanUp(String geniusColumnDataId,
			Hashtable geniusNodeIdListTable, short roleCurrentLevel) {
		boolean canUp = false;
		GBaseSkillData baseSlotData = getSkillData(geniusColumnDataId);
		byte state = getOpenMagicGenius(geniusColumnDataId,
				geniusNodeIdListTable, roleCurrentLevel);
		if (state == 2) {// 已开启
			int needPlayerLevel = baseSlotData.levelLimit;
			RoleSkill roleSkill = (RoleSkill) geniusNodeIdListTable
					.get(baseSlotData.id);
			if (roleSkill != null) {
				byte onDirectLevel = roleSkill.level;
				// The requirement rises by levelInterval per learned level. For example,
				// levelLimit 10, levelInterval 5 and learned level 2 give 10 + 5 * 2 = 20.
				needPlayerLevel = baseSlotData.levelLimit
						+ baseSlotData.levelInterval * onDirectLevel;
			}
			if (roleCurrentLevel >= needPlayerLevel) {
				canUp = true;
			}
		}

		return canUp;
	}

	public abstract void paint(Graphics g, Hashtable geniusNodeIdListTable,
			Hashtable dirGenuisNodeCache, String selectedGeniusNode,
			short roleCurrentLevel);

	@Override
	public abstract boolean init(InputStream is);

	public GBaseSkillData getSkillData(String dataId) {
		return (GBaseSkillData) skillDatas.get(dataId);
	}

	/**
	 * The icon order matches skillDataList, which is the same order readTree used.
	 */
	public short[] getTreeIconId(){
		short[] iconIds = new short[skillDataList.length];
		for (byte i = 0; i < iconIds.length; i++) {
			iconIds[i] = skillDataList[i].iconImageId;
		}
		return iconIds;
	}
	public void readTree(IoBuffer buffer)  {
		id = String.valueOf(buffer.getShort());
		name = buffer.getString();
		// This must come before the loop, because the subclass init run here is what builds
		// skillDataList.
		initFromBytes(buffer.getByteBuffer(buffer.getShort()));
		byte[] isSatisfied = null;
		String[] limitCondition = null;
		for (byte i = 0; i < skillDataList.length; i++) {
			skillDataList[i].name = buffer.getString();
			skillDataList[i].maxPoint = buffer.getByte();
			// Read unsigned, so the limit ranges over 0..255.
			skillDataList[i].levelLimit = (short) buffer.getUnsignedByte();
			skillDataList[i].iconImageId = buffer.getShort();
			skillDataList[i].levelInterval = buffer.getByte();
			skillDataList[i].limitedNum = buffer.getByte();
			if (skillDataList[i].limitedNum > 0) {
				// The arrays are one longer than the condition count, and entries are stored from
				// index 1. Index 0 stays unused, and a node with no conditions still gets
				// one-element arrays.
				isSatisfied = new byte[skillDataList[i].limitedNum + 1];
				limitCondition = new String[skillDataList[i].limitedNum + 1];
				for (byte j = 0; j < skillDataList[i].limitedNum; j++) {
					isSatisfied[j + 1] = buffer.getByte();
					limitCondition[j + 1] = buffer.getString();
				}
				skillDataList[i].isSatisfied = isSatisfied;
				skillDataList[i].limitCondition = limitCondition;
			} else {
				skillDataList[i].isSatisfied = new byte[1];
				skillDataList[i].limitCondition = new String[1];
			}
		}
	}

	public GBaseSkillData[] skillDataList;

	/**
	 * This also calls super.release(), so the pooled state fields are reset.
	 */
	@Override
	public void release() {
		// After release the hashtable and array are null, so the tree cannot be read or queried
		// again until rebuilt.
		int size = skillDataList.length;
		for (int i = 0; i < size; i++) {
			skillDataList[i].release();
			skillDataList[i] = null;
		}
		skillDataList = null;
		skillDatas.clear();
		skillDatas = null;
		name = null;
		super.release();
	}

	/**
	 * Must run after every node is in skillDatas, since children are looked up by id there.
	 */
	protected void setRelation() {
		for (byte i = 0; i < skillDataList.length; i++) {
			skillDataList[i].updateRelation();
		}
	}

}
