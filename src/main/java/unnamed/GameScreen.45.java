package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{
	int EMAIL_RECEIVE_state;
	/**
	 * Rows that fit on one page: 200 pixels divided by the row height, minus one row for the
	 * column titles; with sfh 20 that gives 9.
	 */
	private static final byte mailNumPerpage = (byte) ((200 / Defaults.sfh) - 1);
	String EMAIL_RECEIVE_state1_title;
	private String[] EMAIL_RECEIVE_state2_menu;
	private Vector selectVec;
	private boolean isMarkAll;
	private Graphics g;
	private int Email_RECEIVE_page_focus;
	private boolean[] isSelect;
	private final int sfh;
	private byte actionId;

	UI_Menu menu;
	GameWorld gameWorld;

	class Email_Menu_list {
		Vector vector = new Vector();
		public byte focus = 0;
		byte[] actionId = new byte[5];
		private static final byte ACTION_VIEW = 0;
		private static final byte ACTION_LOCK = 1;
		private static final byte ACTION_MARK = 2;
		private static final byte ACTION_DELETE_ONE = 3;
		private static final byte ACTION_UNLOCK = 4;
		private static final byte ACTION_UNMARK = 5;
		private static final byte ACTION_DELETE_MORE = 6;
		private static final byte ACTION_MARK_ALL = 7;
		private static final byte ACTION_UNMARK_ALL = 8;
		private static final byte MENU_LENGTH = 5;
		private static final byte boxW = 10;
		int x = Defaults.DIALOG_LEFTX + 25;
		int y = Defaults.sfh + 28 + 4;
		private String[] ti = { "\u9009\u4e2d", "\u6458\u8981", "\u6536\u4fe1\u65f6\u95f4" };
		private int[] ti_pos = { Defaults.DIALOG_LEFTX + 6, Defaults.DIALOG_LEFTX + 46,
				Defaults.DIALOG_LEFTX + 360 - Defaults.sfh * 4 };

		public void keyPressed(int keyCode) {
			String[] ss = { "\u67e5\u770b", "\u6536\u85cf", "\u6807\u8bb0", "\u5220\u9664", "\u53d6\u6d88\u6536\u85cf",
					"\u53d6\u6d88\u6807\u8bb0", "\u5220\u9664\u9009\u4e2d", "\u5168\u90e8\u6807\u8bb0",
					"\u5168\u90e8\u53d6\u6d88\u6807\u8bb0" };
			EMAIL_RECEIVE_state2_menu = new String[MENU_LENGTH];
			// Focus is moved before the switch, so every key acts on the newly focused row; the
			// list must not be empty or getObject fails.
			focus = pressedFunctionMenu(focus, (byte) (vector.size() - 1));
			OneRow_EMAIL_RECEIVE object = getObject(focus);
			switch (keyCode) {
			case -7:
				// With new mail pending, the back key refreshes the list instead of leaving this
				// screen.
				if (gameWorld.EMAIL_NEW_has) {
					gameWorld.EMAIL_NEW_has = false;
					gameWorld.send_EMAIL_RECEIVE();
				} else
					setState((short) 99, true);
				break;
			case -6:
				actionId[0] = ACTION_VIEW;
				actionId[1] = object.isLock ? ACTION_UNLOCK : ACTION_LOCK;
				actionId[2] = object.isMarked ? ACTION_UNMARK : ACTION_MARK;
				// Once any mail is selected, the delete entry deletes the whole selection instead
				// of only the focused mail.
				actionId[3] = selectVec.size() > 0 ? ACTION_DELETE_MORE : ACTION_DELETE_ONE;
				actionId[4] = isMarkAll ? ACTION_UNMARK_ALL : ACTION_MARK_ALL;
				for (int i = 0; i < actionId.length; i++)
					EMAIL_RECEIVE_state2_menu[i] = ss[actionId[i]];
				menu = new UI_Menu(EMAIL_RECEIVE_state2_menu);
				EMAIL_RECEIVE_state = 2;
				break;
			case -5:
				email_Object = object;
				email_id = object.id;
				gameWorld.send_EMAIL_READ(object.id);
				EMAIL_RECEIVE_state1_title = object.text;
				object.isReaded = true;
				break;

			}
		}

		public OneRow_EMAIL_RECEIVE getObject(int index) {
			return ((OneRow_EMAIL_RECEIVE) vector.elementAt(index));
		}

		public void paint(Graphics g) {
			drawMailTitle();
			for (int i = 0; i < vector.size(); i++) {
				getObject(i).paint(g, x, y + i * Defaults.sfh, focus == i);
				drawSelectBox(x, y + i * Defaults.sfh, i);
			}

			PointerUtil.titleMenuY = (short) y;
			PointerUtil.titleMenuX = (short) x;
			PointerUtil.titleMenuW = (short) (360 - Defaults.DIALOG_LEFTX + 5);
			// Uses the outer sfh field while painting uses Defaults.sfh; both must match for taps
			// to hit the right row.
			PointerUtil.titleMenuH = (short) (vector.size() * sfh);

		}

		private void drawSelectBox(int x1, int y1, int i) {
			g.setColor(ClientPalette.FBTopFontColor);
			g.setColor(0xff0000);
			g.drawRect(x1 - 14, y1 + 4, boxW, boxW);
			// isSelect is indexed across all pages, so the row index is offset by page times
			// mailNumPerpage; row 2 on page 1 with 9 per page reads isSelect[11].
			if (isSelect[Email_RECEIVE_page_focus * mailNumPerpage + i])
				g.fillRect(x1 - 14 + 2, y1 + 4 + 2, boxW - 3, boxW - 3);
		}

		private void drawMailTitle() {
			g.setColor(0x73D3C8);
			for (int i = 0; i < 3; i++)
				g.drawString(ti[i], ti_pos[i], y - Defaults.sfh, 0);
		}

		// a tap on the focused row acts like the fire key (-5); a tap elsewhere only moves the focus
		public int pointer() {
			int action = -1000;
			// Returns -1 when the tap is outside the list rows.
			byte saveFocus = PointerUtil.pointerTitleMenu();
			if (saveFocus != -1) {
				if (saveFocus == focus) {
					action = -5;
				} else {
					focus = saveFocus;
				}
			}
			return action;
		}
	}

	public OneRow_EMAIL_RECEIVE email_Object;
	public int email_id;

}
