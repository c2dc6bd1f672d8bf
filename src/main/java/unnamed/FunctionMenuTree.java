/*
 * Holds one menu tree read from an IoBuffer: a byte id plus a flat list of top-level FunctionMenu
 * entries, each of which may hold its own submenus. Lookups search the whole tree depth first, and
 * release frees every menu and drops the list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class FunctionMenuTree {
	private byte id;
	private Vector menuVector = new Vector();

	public byte getId() {
		return this.id;
	}

	/**
	 * Searches depth first: each top-level menu is checked, then its whole subtree, before the
	 * next sibling is tried. The first match wins, and null means the id is nowhere in the tree.
	 */
	public FunctionMenu getMenu(short menuId) {
		Enumeration enumeration = this.menuVector.elements();
		FunctionMenu menu = null;
		while (enumeration.hasMoreElements()) {
			menu = (FunctionMenu) enumeration.nextElement();
			if (menu.getId() == menuId) {
				return menu;
			}
			menu = menu.getMenu(menuId);
			if (menu != null) {
				return menu;
			}
		}

		return null;
	}

	/**
	 * Returns null rather than an empty array when there are no menus, so callers must check for
	 * null.
	 */
	public FunctionMenu[] getMenu() {
		FunctionMenu[] temp;
		if (this.menuVector.size() < 1) {
			temp = null;
		} else {
			temp = new FunctionMenu[this.menuVector.size()];
			menuVector.copyInto(temp);
		}
		return temp;
	}

	public void read(IoBuffer buffer) {
		byte count;
		this.id = buffer.getByte();
		// The count is a signed byte, so a value above 127 reads as negative and no menus are
		// read.
		count = buffer.getByte();
		if (count > 0) {
			for (byte i = 0; i < count; i = (byte) (i + 1)) {
				FunctionMenu menu = new FunctionMenu(this.id);
				// Menus whose read reports failure are dropped. The tree id is still passed to
				// every menu created.
				if (menu.read(buffer)) {
					this.menuVector.addElement(menu);
				}
			}
		}
	}

	public void release() {
		for (Enumeration enumeration = this.menuVector.elements(); enumeration.hasMoreElements();) {
			FunctionMenu menu = (FunctionMenu) enumeration.nextElement();
			menu.release();
		}
		// The list is set to null, so this tree must not be used after release.
		this.menuVector = null;
	}
}
