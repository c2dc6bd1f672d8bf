package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * One meridian (经脉) as a tree of acupoints. The data block is a count byte and that many
 * MeridianData blocks. Points sit on a 20-pixel grid whose origin is (Device.offerX,
 * Device.offerY), the same grid Meridian.showTopAlert places its tip on; a point is drawn as a
 * dot in its cell and joined to its children by lines.
 */
public class MeridianTreeData extends GBaseSkillTree {

	/** Id of the point raised last (set by Meridian on NERVE_ADD); it blinks. -1 for none. */
	public static int newAddId = -1;

	/**
	 * Grid cell in pixels. A 12-pixel dot centred in a cell has a 4-pixel inset: (20 - 12) / 2.
	 */
	private static final int CELL = 20;

	private static final int DOT = 12;

	public MeridianTreeData() {
	}

	public boolean init(InputStream stream) {
		boolean result = true;
		try {
			// At end of stream this is -1 and the allocation throws. The catch below then makes
			// init return false.
			int count = stream.read();
			this.skillDataList = new GBaseSkillData[count];
			for (int index = 0; index < count; ++index) {
				MeridianData data = new MeridianData(this);
				data.init(stream);
				this.skillDataList[index] = data;
				this.skillDatas.put(data.id, data);
			}
			// Relations need every point in skillDatas first, so child ids resolve.
			this.setRelation();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public void paint(Graphics g, Hashtable skills, Hashtable icons, String selectedId, short level) {
		paintNeverTree(g, skills, icons, selectedId, level);
	}

	/**
	 * The head is the first point without parents, where the meridian starts; null when every
	 * point has a parent.
	 */
	public String getHeadSkillDataId() {
		if (skillDataList != null) {
			for (int i = 0; i < skillDataList.length; i++) {
				if (skillDataList[i].parentList == null) {
					return skillDataList[i].id;
				}
			}
		}
		return null;
	}

	/**
	 * Lines first, then the dots over their ends. A point already learned (in skills) is drawn
	 * bright, one that can be opened now gold, any other dark. A selectedId that names no point
	 * (Meridian passes "-1" on its root page) draws no selection ring.
	 */
	public void paintNeverTree(Graphics g, Hashtable skills, Hashtable icons, String selectedId, short grade) {
		int half = CELL >> 1;
		// All lines are drawn before any dot, so the dots cover the line ends at the cell centres.
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData data = skillDataList[i];
			if (data.childList != null) {
				int x = Device.offerX + data.columnIndex * CELL + half;
				int y = Device.offerY + data.rowIndex * CELL + half;
				for (int c = 0; c < data.childList.length; c++) {
					GBaseSkillData child = getSkillData(data.childList[c]);
					if (child != null) {
						// A line's colour follows its child: it is bright once the child point is
						// learned.
						g.setColor(skills.get(child.id) != null ? 0x73d3c8 : 0x204458);
						g.drawLine(x, y, Device.offerX + child.columnIndex * CELL + half, Device.offerY + child.rowIndex * CELL + half);
					}
				}
			}
		}
		int inset = (CELL - DOT) >> 1;
		for (int i = 0; i < skillDataList.length; i++) {
			GBaseSkillData data = skillDataList[i];
			int x = Device.offerX + data.columnIndex * CELL;
			int y = Device.offerY + data.rowIndex * CELL;
			int color;
			if (skills.get(data.id) != null) {
				color = 0x73d3c8;
			} else if (getOpenMagicGenius(data.id, skills, grade) == 2) {
				color = 0xda9f43;
			} else {
				color = 0x1f4253;
			}
			g.setColor(color);
			g.fillArc(x + inset, y + inset, DOT, DOT, 0, 360);
			// Ids are strings, so newAddId is compared as text; -1 matches only an id of "-1". The
			// blink ring shows on 3 of every 6 ticks.
			if (String.valueOf(newAddId).equals(data.id) && GameWorld.tickCounter % 6 < 3) {
				g.setColor(0xda9f43);
				// drawArc covers width + 1 pixels, so this ring is 16 pixels across and sits 2
				// pixels outside the 12-pixel dot.
				g.drawArc(x + inset - 2, y + inset - 2, DOT + 3, DOT + 3, 0, 360);
			}
			if (data.id.equals(selectedId)) {
				g.setColor(0xffffff);
				// The selection ring spans pixels 1 to 18 of the 20-pixel cell, so it stays inside
				// the cell.
				g.drawArc(x + 1, y + 1, CELL - 3, CELL - 3, 0, 360);
			}
		}
	}

	/**
	 * Index in skillDataList of the point whose cell holds the last pointer release, or -1.
	 */
	public byte pointer() {
		if (skillDataList != null) {
			for (byte i = 0; i < skillDataList.length; i++) {
				GBaseSkillData data = skillDataList[i];
				// isPointerInArea counts both edges, so CELL - 1 keeps neighbouring cells apart.
				if (PointerUtil.isPointerInArea(Device.offerX + data.columnIndex * CELL, Device.offerY + data.rowIndex * CELL, CELL - 1, CELL - 1)) {
					return i;
				}
			}
		}
		return -1;
	}
}
