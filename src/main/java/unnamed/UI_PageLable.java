/*
 * Acts as a tab: a header label that owns an inner GameUI page, drawn at depth 1. selfFocus marks
 * whether the header or the inner page holds focus, and keyEvent and pointEvent move focus between
 * them and the outer ui. showInside keeps the page visible. draw records in the static
 * GameUI.idOfPageLableShowInside which tab last drew its page, and pointEvent accepts content taps
 * only for that tab. setFocusInner places focus on a given entry when focus enters the page.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class UI_PageLable extends UI_Super {

	byte guFocus;
	String lable;
	boolean selfFocus;
	boolean showInside = false;
	private boolean isFocus = false;
	private GameUI ui;
	GameUI gu;

	public UI_PageLable(GameUI gu, GameUI subgu) {
		super(gu);
		this.ui = gu;
		this.gu = subgu;
		// Depth 1 marks the inner page as nested inside the outer GameUI.
		this.gu.setDepth((byte) 1);
		type = 10;
	}

	@Override
	public UI_Super clone() {
		// The constructor sets the depth on the shared inner page; after that the copy gets its
		// own cloned page.
		UI_PageLable p = new UI_PageLable(ui, gu);
		super.copyFields(p);
		p.isFocus = isFocus;
		p.lable = lable;
		p.selfFocus = selfFocus;
		p.showInside = showInside;
		p.gu = (GameUI) gu.clone();
		return p;
	}

	@Override
	public void draw(Graphics g, short translateY) {
		short drawY = (short) (y - translateY);
		UtilGraphics.paintPageLable2(g, lable, gu.x, drawY, gu.w, gu.h, x, w, h,
				isFocus, selfFocus, showInside);

		// A focused tab, or one left open by moveToOther, also paints its page and registers
		// itself as the tab whose page is showing.
		if (isFocus || showInside) {
			gu.draw(g);
			GameUI.idOfPageLableShowInside = this.id;
		}
	}

	public String getLable() {
		return lable;
	}

	public UI_FunctionItem getUI_FunctionItem(int subId) {
		// The caller must pass an index whose child has the cast type, otherwise a
		// ClassCastException is thrown.
		UI_Super su = gu.getUI((byte) subId);
		return (UI_FunctionItem) su;
	}

	public UI_GoodsBox getUI_Goods(int subId) {
		UI_Super su = gu.getUI((byte) subId);
		return (UI_GoodsBox) su;
	}

	public UI_List getUI_List(int subId) {
		UI_Super su = gu.getUI((byte) subId);
		return (UI_List) su;
	}

	public UI_Tree getUI_Tree(int subId) {
		UI_Super su = gu.getUI((byte) subId);
		return (UI_Tree) su;
	}

	@Override
	public void init(DataInputStream dis) {
		try {
			super.init(dis);
			gu.init(dis);
			// The header height is fixed at 24 whatever the stream says.
			h = 24;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void keyEvent(int keyType) {
		if (selfFocus) { // 第一种情况，如果自身得到焦点
			// The header has focus: an empty page, or any key other than -1 and -2, hands focus
			// back to the outer ui.
			ui.actionType = -1;
			if (gu == null || gu.size() <= 0) {
				showInside = false;
				ui.setFocus(id, keyType);
				return;
			}
			switch (keyType) {
			case -1:
				// With an up neighbour the page stays visible while focus leaves; without one it
				// is hidden.
				if(upFocusIndex>-1){
					ui.setFocus(id, keyType);
				} else {
					showInside = false;
					ui.setFocus(id, keyType);
				}
				break;
			case -2:
				// Key -2 moves focus into the page at its first child.
				selfFocus = false;
				gu.setFocus((byte) 0);
				break;
			default:
				showInside = false;
				ui.setFocus(id, keyType);
				break;
			}

		} else {
			switch (keyType) {
			case -1:
				gu.keyEvent(keyType);
				// When the page reports that it hit its edge, focus goes back to the header; for
				// -2 the outer ui also moves on to the page's next id.
				if (gu.isEdge()) {
					gu.setEdge(false);
					gu.clearFocus();
					selfFocus = true;
				}
				break;
			case -2:
				gu.keyEvent(keyType);
				if (gu.isEdge()) {
					gu.setEdge(false);
					gu.clearFocus();
					selfFocus = true;
					ui.setFocus(gu.getNextID());
				}
				break;
			case -6:
			case -5:
				gu.keyEvent(keyType);
				break;
			case -4:
			case -3:
				// A list (type 8) or tree (type 13) child, or an empty page, gives these keys to
				// the outer ui; other children handle them.
				if ((gu.size() == 0)
						|| (8 == gu.getUI(gu.getFocus()).type || 13 == gu
								.getUI(gu.getFocus()).type)) {
					showInside = false;
					ui.setFocus(id, keyType);
				} else {
					gu.keyEvent(keyType);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Drops focus but keeps the page drawn.
	 */
	public void moveToOther() {
		setFocus(false);
		showInside = true;
	}

	@Override
	public byte pointEvent(int x, int y) {
		byte i = -1;
		/* 在标签上面触击 */
		if (PointerUtil.isPointerInArea(this.x, this.y - ui.focusY, w, h)) {
			if (isFocus == false) {
				return id;
			} else {
				selfFocus = true;
				gu.clearFocus();
			}
		}
		/* 在内容上面触击 */
		else if (PointerUtil
				.isPointerInArea(gu.x, gu.y - ui.focusY, gu.w, gu.h)
				&& this.id == GameUI.idOfPageLableShowInside) {
			// The first tap on content only moves focus into the page; id is returned only when
			// the page is already focused and its pointEvent returns -5.
			if (isFocus) {
				if (selfFocus) {
					gu.pointEvent();
					UI_Super su = gu.getUI(gu.focus);
					if (su != null)
						su.setFocus(true);
					selfFocus = false;
				} else {
					if (-5 == gu.pointEvent()) {
						i = id;
					}
					selfFocus = false;
				}
			} else {
				gu.pointEvent();
				UI_Super su = gu.getUI(gu.focus);
				if (su != null)
					su.setFocus(true);
				ui.setFocus(id);
				selfFocus = false;
			}
		}
		return i;
	}

	@Override
	public void release() {
		lable = null;
		gu.release();
		gu = null;
	}

	@Override
	public void selfAdaption() {
	}

	@Override
	public void setFocus(boolean f) {
		// Gaining focus opens the page with the header selected; losing it clears inner focus but
		// leaves showInside as it was.
		isFocus = f;
		if (isFocus) {
			showInside = true;
			selfFocus = true;
		} else {
			selfFocus = false;
			gu.clearFocus();
		}
	}

	/**
	 * Requires a non-empty page, since the focused child's type is read without a null check. id
	 * == -1 means enter at the last entry; otherwise id picks the entry to land on.
	 */
	public void setFocusInner(byte id) {
		UI_Super sup = gu.getUI(gu.getFocus());
		if (8 == sup.type) {
			UI_List lst = (UI_List) sup;
			if (lst.size() > 0) {
				selfFocus = false;
				if (id == -1) {
					gu.setFocus((byte) (gu.size() - 1));
					// Sets the sub index one step past or before the target and then sends one
					// key, so the list itself moves onto the target: last item for -1, and for id
					// 3, sub id 2 followed by key -2.
					lst.setSub_Id((byte) lst.size());
					lst.keyEvent(-1);
				} else {
					gu.setFocus(dnFocusIndex);
					lst.setSub_Id((byte) (id - 1));
					lst.keyEvent(-2);
				}
			}
		} else if (13 == sup.type) {
			UI_Tree tree = (UI_Tree) sup;
			if (tree.sizeOfTitle() > 0) {
				selfFocus = false;
				if (id == -1) {
					gu.setFocus((byte) (gu.size() - 1));
					// Entering from below picks the tree's last title.
					id = (byte) (tree.sizeOfTitle() - 1);
				} else {
					gu.setFocus(dnFocusIndex);
				}
				tree.setCurrentTitle(id);
			}
		} else if (12 == sup.type) {
			selfFocus = false;
			gu.setFocus(dnFocusIndex);
			UI_GoodsBox goods = (UI_GoodsBox) sup;
			goods.setFocus(true);
			goods.setIndex(id);
		} else if (1 == sup.type) {
			selfFocus = false;
			gu.setFocus(dnFocusIndex);
		}
	}

	public void setLabel(String lable) {
		this.lable = lable;
	}
}
