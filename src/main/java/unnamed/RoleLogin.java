/*
 * Runs the role-selection and role-creation screens of the game client: painting them, handling
 * keys and pointer taps, and sending and parsing the list, create, delete, rename and template
 * messages. screenId picks which painter draw() calls and which handler tick() and pointer() call,
 * and fromScreenId records the screen that led there, so the waiting screen (id 9) can choose a
 * message and a next step. Replies arrive through processMessage, whose parsers write a status
 * code into httpProcessOk; paintWaitingWindow and onPressedwaitingWindowKey then act on that code
 * together with fromScreenId. Existing roles sit in four fixed slots of playerRoleListWindow_list,
 * with null for an empty slot. Creation data (role templates plus hair and face lists) comes in
 * one reply and is freed again by release() and done().
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class RoleLogin implements IViewText {

	/**
	 * Status of the last request. Each send and each setViewScreen set it to 0, the waiting screen
	 * shows loading while it is 0, and the process* parsers set it to a result code. The same
	 * value means different things depending on fromScreenId (for example 3 is "creation failed"
	 * after screen 8 but "name empty or too long" after screen 7).
	 */
	public volatile int httpProcessOk = 0;
	/**
	 * Last key given to tick(); -1000 is the "no key" value used throughout this class, for
	 * example as the result of pointer() when nothing was hit.
	 */
	private volatile int keyCode = -1000;
	/**
	 * Frame counter that draw() cycles through 0..10 (eleven values). Blink effects test it, e.g.
	 * the caret in paintInputBox only appears when it equals 2, and the creation triangles shift
	 * when currentTick % 10 >= 4.
	 */
	private byte currentTick = 0;
	private String role_property = "侠名";

	// 选择角色是要用到的
	public Vector roleList = new Vector(3);
	/**
	 * Number of occupied role slots: set from the list reply, incremented on a successful creation
	 * and decremented on a successful deletion. The creation screen's -7 key reads it to decide
	 * between going back to the list and leaving this flow.
	 */
	public int playerRoleNum = 0;

	/**
	 * Both ids start at 9, so until setViewScreen is called, draw() paints the waiting screen.
	 */
	private byte screenId = 9;
	private byte fromScreenId = 9;
	private int	 menuVerticalIndex = 0;
	/**
	 * Action ids that paintPlayerRole plays one after another on the centred creation preview;
	 * curActIndex walks through them.
	 */
	public byte actIdList[] = new byte[] { 0, 9, 10, 11, 12, 7 };
	/**
	 * -1 means the action sequence has not started; refresh_CreateRole_Position and
	 * init_CreateRole_Menu reset it so a newly selected template starts from the first action.
	 */
	public byte curActIndex = -1;

	/**
	 * Set to 1 when the delete confirmation text is wrong; paintInput then shows a prompt and
	 * paintMsg sets it back to 0 after a few frames.
	 */
	int input_state = 0;

	/**
	 * Id of the role awaiting deletion, stored before the confirmation step and sent by
	 * sendDeletplayer.
	 */
	int deleteRoleId = 0;

	public boolean runing = true;
	byte playerStart = 0;

	String alert_msg = "";

	/**
	 * Focused field on the creation screen. Up and down keys cycle it through 0..ON_NAME, and
	 * pointer taps set it directly to the tapped row.
	 */
	byte createOptionIndex = 0;
	private final byte OPTION_NUM = 4;

	private final byte ON_OCCUPATON = 0;
	private final byte ON_GENDER = 1;
	private final byte ON_FACE = 5;
	private final byte ON_HAIR = 2;
	private final byte ON_NAME = 3;

	/**
	 * Used both as an index into SEX_NAMES and to choose between the male and female hair and face
	 * lists; it is also the low bit of a template index (occupationIndex * 2 + gender).
	 */
	byte gender = 1; // 0:男 1:女

	String name = "";

	/**
	 * Layout of the creation screen: a description box at the top, a middle panel that overlaps it
	 * by 5 px, and a bottom panel that overlaps the middle one by 6 px, each centred by (CANVAS_W
	 * - width) >> 1. With sfh = 24, h_text = 52, midlet_y = 2 + 52 - 5 = 49 and bottom_y = 49 +
	 * 117 - 6 = 160.
	 */
	int w_text = 360;
	int x_text = (Defaults.CANVAS_W - w_text) >> 1;
	int y_text = 2;
	int h_text = (Defaults.sfh * 2) + 4;

	private int midlet_w = 460;
	private int midlet_h = 117;
	private int midlet_x = (Defaults.CANVAS_W - midlet_w) >> 1;
	private int midlet_y = y_text + h_text - 5;

	private int bottom_w = 360;
	private int bottom_h = 125;
	private int bottom_x = (Defaults.CANVAS_W - bottom_w) >> 1;
	private int bottom_y = midlet_y + midlet_h - 6;

	/**
	 * One description per occupation. init_CreateRole_Menu wraps each into lines in desc, and
	 * paintTextRows draws the entry picked by occupationIndex.
	 */
	final String job_Description[] = { "外功伤害，具有较好的攻击和防御，拥有自我治疗能力。",
			"外功伤害，超高的爆发能力和灵活性，防守较弱。",
			"外功伤害，攻守兼备，拥有最强的防守能力和持续作战能力。",
			"内功伤害，最好的团队辅助，有较好的攻击伤害，拥有一定治疗能力。",
			"内功伤害，拥有最好的治疗能力，具备一定的攻击伤害。",
			"内功伤害，超高的持续伤害和爆发能力，防守较弱。 ",
	};
	/**
	 * Vertical text offset stored at twice its pixel value. paintTextRows changes it by 2 and
	 * draws at scroll >> 1, so the text moves one pixel per frame.
	 */
	private int scroll = 0;

	byte face;
	byte hair;

	int ticker_frame = 0;
	int ticker_leng_per = 3;
	int ticker_leng_off = 0;
	int ticker_text_leng = 0;

	boolean ticker_isend = false;

	/**
	 * Resets the ticker counters; called whenever the occupation changes or a creation starts, and
	 * after the template reply arrives.
	 */
	private void initTicker() {
		ticker_frame = 0;
		ticker_leng_per = 3;
		ticker_leng_off = 0;
		ticker_text_leng = 0;
		ticker_isend = true;
	}

	// ---------------------------------------------------选择角色
	Vector playerRoleListWindow_list = new Vector();
	final byte playerRoleListWindow_list_max = 4;
	boolean playerRoleListWindow_isDeleteState = false;
	/**
	 * Index of the focused slot, 0..3; focus_max + 1 = 4 is the cycle length passed to
	 * Util.getCurrentIndexUPDN.
	 */
	byte playerRoleListWindow_focus = 0;
	final byte playerRoleListWindow_focus_max = 3;
	byte playerRoleListWindow_frame = 0;
	byte playerRoleListWindow_turn_leftright = 0;
	byte playerRoleListWindow_page = 1;
	byte playerRoleListWindow_sum_per_page = 3;
	/**
	 * List sub-state: 0 plain list, 1 option menu open, 2 menu plus the "roles full" alert, 3 menu
	 * plus the "rename first" alert (see paintPlayerRoleListWindow). Keys -5, -6 and -7 take
	 * states 2 and 3 back to 0.
	 */
	byte playerRoleListWindow_state = 0;
	/**
	 * Menu for a role with a valid name; the chosen index goes straight to processRoleListAction
	 * (0 enter, 1 delete, 2 create).
	 */
	String[] PlayerRoleListWindow_1state_list = {"进入游戏", "删除角色","创建角色"
	};
	/**
	 * Menu for a role whose name the server flags as illegal. The extra rename entry at index 0
	 * moves the other entries up by one, so onPressedPlayerRoleListWindowKey_1state handles this
	 * menu itself and does not pass its index to processRoleListAction.
	 */
	String[] player_role_list_forbiden = {"修改名称", "进入游戏", "删除角色",
			"创建角色"
	};
	/**
	 * Five templates drawn on the creation screen; index 2 is the selected one in the centre, and
	 * 0, 1, 3 and 4 are its neighbours filled by refresh_CreateRole_Position.
	 */
	public MiniPlayer[] paintRoleOriginal;
	/**
	 * Creation templates from the template reply, ordered so that index = job * 2 + sex.
	 */
	public MiniPlayer[] roleOriginal;
	/**
	 * Graphics of the current frame, stored by draw() so that helpers without a Graphics parameter
	 * (drawCreateRoleOption, drawCreateRoleTriangle, paintCreateRole_state0) can paint; those
	 * helpers need draw() to have run first.
	 */
	private Graphics g;
	Image imgBottom;
	Image imgBottomName;
	int spacingX;
	int roleBoxW;// 单个盒子的宽
	int roleBoxH;// 单个盒子的高
	int roleBoxY;// 第一个盒子的坐标
	int roleBoxX;

	/**
	 * Returns the slot under the focus without any checks, so the result is null for an empty
	 * slot.
	 */
	public MiniPlayer getFocusedRoll() {
		return (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
	}

	private MiniPlayer getSelectPlayer() {
		// Checked version of the focus lookup: returns null when the list is empty or the focus is
		// outside it, rather than failing.
		if (playerRoleListWindow_list != null && playerRoleListWindow_list.size() > 0
				&& playerRoleListWindow_focus >= 0
				&& playerRoleListWindow_focus < playerRoleListWindow_list.size()) {
			return (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
		}
		return null;
	}

	// -------------------------------------

	public int getCurrentIndex(int currentIndex, int cycleIndex, int flag) {
		// Steps an index through a ring of cycleIndex entries: flag 1 goes back, flag 0 goes
		// forward, any other flag keeps the index. With cycleIndex 4, index 0 and flag 1 give 3,
		// and index 3 and flag 0 give 0.
		if (flag == 1) {
			if (currentIndex == 0)
				return cycleIndex - 1;
			return currentIndex - 1;
		}
		if (flag == 0) {
			if (currentIndex == (cycleIndex - 1))
				return 0;
			return currentIndex + 1;
		}
		return currentIndex;
	}

	private void paintPlayerHead(Graphics g, int offx, int offy, MiniPlayer player) {
		if (player != null) {
			player.drawHead(g, offx, offy, (byte) 0);
		}
	}

	// 依次播放actIdList中的动作，全部播完后返回-1
	private byte paintPlayerRole(Graphics g, int offx, int offy, MiniPlayer player) {
		// With a null player nothing is drawn and 1 is returned. Each time drawOutOneAction
		// reports the end of an action (-1), the index moves on and the frame is reset so the next
		// action starts at its first frame; once the index passes the last of the six entries,
		// every later call returns -1.
		if (player != null) {
			if (curActIndex >= actIdList.length) {
				return -1;
			}
			if (curActIndex == -1) {
				curActIndex = 0;
			}
			if (player.drawOutOneAction(g, offx, offy, 2, actIdList[curActIndex]) == -1) {
				curActIndex++;
				player.resetFrame();
			}
		}
		return 1;
	}

	private void paintPlayerRoleOne(Graphics g, int offx, int offy, MiniPlayer player, byte stateId) {
		if (player != null) {
			player.drawOut(g, offx, offy, 2, stateId);
		}
	}

	private void updataCreatFrame() {
		// Advances both creation animations by one frame, wrapping at the frame count of animation
		// 0. createQizi and createSelect must already be loaded by init_CreateRole_Menu.
		qiziFrame++;
		qiziFrame = qiziFrame >= createQizi.getAnimFrameNum(0) ? 0 : qiziFrame;
		selectFrame++;
		selectFrame = selectFrame >= createSelect.getAnimFrameNum(0) ? 0 : selectFrame;
	}

	GObjectData createSelect;
	int selectFrame = 0;

	private void paintCreateRole(Graphics g) {
		// Paints only once the template reply has filled roleOriginal, because the painter indexes
		// paintRoleOriginal entries copied from it.
		if (roleOriginal != null) {
			paintCreateRole_state0();
		}
	}

	private int createRoleBoxH;

	private void drawCreateRoleOption(int x, int y, String option, boolean selected) {
		// Loads the arrow image on first use. The option text is centred in a box as wide as the
		// text plus 14 px and turns red when selected; the arrow to its right moves 3 px on
		// alternating pairs of GameWorld ticks while selected.
		if (createRoleArrow == null) {
			createRoleArrow = Util.createImage("/sysui/ui/arrow1.png");
		}
		int optionW = Defaults.sf.stringWidth(option) + 14;
		int centerY = (Defaults.sfh >> 1) + y;
		if (selected) {
			if (currentTick % 10 < 4) {
			}
			UtilGraphics.drawString(option, x + (optionW >> 1), y, Defaults.TOP_HCENTER, -1, 0xFF0000, g);
		} else {
			UtilGraphics.drawString(option, x + (optionW >> 1), y, Defaults.TOP_HCENTER, -1, 0x73D3C8, g);
		}
		int arrowOff = selected && GameWorld.tickCounter % 4 < 2 ? 3 : 0;
		UtilGraphics.drawImageRegion(g, createRoleArrow, 0, 0, 11, 15, x + optionW + arrowOff, y + 5, true, false);
	}

	private void drawCreateRoleStringAndOption(String label, int x, int y) {
		// Picks the value to show by comparing the label with exact strings; a label matching none
		// of them draws only the label. The face and hair names come from the list for the current
		// gender.
		UtilGraphics.drawString(label, x, y, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		if (label.equals("性别：")) {
			drawCreateRoleOption(Defaults.sf.stringWidth(label) + x, y, ClientConstants.SEX_NAMES[gender],
					createOptionIndex == ON_GENDER);
		} else if (label.equals("脸部：")) {
			drawCreateRoleOption(Defaults.sf.stringWidth(label) + x, y,
					gender == 0 ? maleFaceNames[face] : femaleFaceNames[face], createOptionIndex == ON_FACE);
		} else if (label.equals("发型：")) {
			drawCreateRoleOption(Defaults.sf.stringWidth(label) + x, y,
					gender == 0 ? maleHairNames[hair] : femaleHairNames[hair], createOptionIndex == ON_HAIR);
		}
	}

	private void drawCreateRoleTriangle(int leftX, int leftY, int rightX, int rightY, boolean selected) {
		// Draws a left and a right triangle; when selected they use the select colour and shift by
		// 3 px once currentTick % 10 reaches 4.
		int offset = 0;
		if (selected) {
			if (currentTick % 10 >= 4) {
				offset = 3;
			}
			UtilGraphics.paintTriangleAnimation(g, leftX, leftY, (byte) 2, offset, ClientPalette.FBBodyFontSelectColor);
			UtilGraphics.paintTriangleAnimation(g, rightX, rightY, (byte) 3, offset, ClientPalette.FBBodyFontSelectColor);
		} else {
			UtilGraphics.paintTriangleAnimation(g, leftX, leftY, (byte) 2, 0, 0x73D3C8);
			UtilGraphics.paintTriangleAnimation(g, rightX, rightY, (byte) 3, 0, 0x73D3C8);
		}
	}

	// 职业描述文字超出显示行数时滚动显示
	private void paintTextRows(Graphics g, byte job, int x, int y, int w, int h) {
		// Scrolls only when the wrapped lines do not fit in the box. Because * binds before << and
		// << before <, the bound is (-length * sfh) * 2. Example with sfh 24, four lines, two
		// rows: once scroll drops below -192 it jumps to 96, drawn at 48 px, so the text comes
		// back in from below the two visible rows.
		int rows = h / Defaults.sfh;
		int length = desc[job].length;
		if (rows < length) {
			scroll -= 2;
			if (scroll < -length * Defaults.sfh << 1) {
				scroll = rows * Defaults.sfh << 1;
			}
		}
		// The clip keeps the scrolling text inside the box minus a 4 px border; it is set back to
		// the full canvas afterwards so later painting is not cut off.
		g.setClip(x, y + 4, w, h - 8);
		for (int i = 0; i < length; i++) {
			UtilGraphics.drawString(desc[job][i], x + 5 + 3, y + 5 + (scroll >> 1) + Defaults.sfh * i + 2, 20, -1,
					0xC0FEA6, g);
		}
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	private void paintCreateRole_state0() {
		// Paints back to front, so later layers cover earlier ones: background, command bar,
		// panels, description, side templates, the animated centre template, decorations and
		// finally the name, gender and hair form.
		createRoleBoxH = midlet_h;
		if (Defaults.imageGameImage == null) {
			Defaults.imageGameImage = Util.createImage("/gameImage.png");
		}
		g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW - (Defaults.imageGameImage.getWidth() >> 1),
				Defaults.CANVAS_HH - (Defaults.imageGameImage.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

		UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, g);

		UIPainter.getInstance().drawPanel((byte) 37, midlet_x, midlet_y, midlet_w, midlet_h);
		if (createRoleArrow == null) {
			createRoleArrow = Util.createImage("/sysui/ui/arrow1.png");
		}
		if (roleGround == null)
			roleGround = Util.createImage("/sysui/ui/roleGround.png");
		UIPainter.getInstance().drawPanel((byte) 39, x_text, y_text, w_text, h_text);
		paintTextRows(g, occupationIndex, x_text + 5, y_text - 5, w_text - 10, h_text + 5);

		int rowY = midlet_y + midlet_h - 30;
		
		for (int i = 0; i < paintRoleOriginal.length; i++) {
			// CREAT_ROLE_POSX gives a horizontal offset from the centre for each slot, and
			// CREAT_ROLE_POSY lifts that slot. Slot 2 is skipped here because it is drawn later
			// with its action sequence, and only slots 1 and 3 get the ground image.
			int spanY = Defaults.CREAT_ROLE_POSX[i];
			int posX = (Defaults.CANVAS_WW + spanY);

			if (i == 2) {
				continue;
			}
			if (i == 1 || i == 3) {
				UtilGraphics.drawImageRegion(g, roleGround, 0, 0, 50, 26, 0, posX,
						rowY - Defaults.CREAT_ROLE_POSY[i] + 2, 3);

			}
			paintPlayerRoleOne(g, posX, rowY - Defaults.CREAT_ROLE_POSY[i], paintRoleOriginal[i], (byte) 0);
		}
		UIPainter.getInstance().drawPanel((byte) 7, midlet_x + 20, midlet_y + 10, midlet_w - 40, midlet_h - 20);
		int ADD_span = 3;
		// While the occupation row has focus, the two arrows move 3 px towards the centre on
		// alternating pairs of ticks.
		int ADD = (GameWorld.tickCounter % 4 < 2 && createOptionIndex == ON_OCCUPATON) ? ADD_span : 0;
		UtilGraphics.drawImageRegion(g, createRoleArrow, 0, 0, 11, 15, Defaults.CANVAS_WW - 170 + ADD, midlet_y
				+ midlet_h / 2 - 7, false, false);
		UtilGraphics.drawImageRegion(g, createRoleArrow, 0, 0, 11, 15, Defaults.CANVAS_WW + 170 - ADD, midlet_y
				+ midlet_h / 2 - 7, true, false);
		if (createQizi.isReady()) {
			createQizi.drawAnimFrame(g, occupationIndex, qiziFrame, Defaults.CANVAS_WW - 20, midlet_y + 12, false,
					false, null, (byte) 0);
		}
		if (createSelect.isReady()) {
			createSelect.drawAnimFrame(g, 0, selectFrame, Defaults.CANVAS_WW, rowY, false, false, null,
					(byte) 0);
		}
		updataCreatFrame();
		// When the action sequence has finished, the centre template is drawn in pose 1 every
		// frame instead.
		if (paintPlayerRole(g, Defaults.CANVAS_WW, rowY, paintRoleOriginal[2]) == -1) {
			paintPlayerRoleOne(g, Defaults.CANVAS_WW, rowY, paintRoleOriginal[2], (byte) 1);
		}
		UtilGraphics.drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, midlet_x + 23, midlet_y + 12, false, false);
		UtilGraphics
				.drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, midlet_x + midlet_w - 57, midlet_y + 12, true, false);
		UtilGraphics.drawImageRegion(g, Defaults.decoration_win_1, 0, 0, 78, 41, midlet_x + 23, midlet_y + midlet_h
				- 53, false, false);
		UtilGraphics.drawImageRegion(g, Defaults.decoration_win_1, 0, 0, 78, 41, midlet_x + midlet_w - 100, midlet_y
				+ midlet_h - 53, true, false);
		{
			int sx = Defaults.CANVAS_WW + 30;
			int sy = midlet_y + 13;
			// imgBottomName holds six labels of equal width side by side, and occupationIndex
			// picks one; a 240 px wide image gives w = 40, so occupation 2 is cut from x = 80.
			int w = imgBottomName.getWidth() / 6;
			UtilGraphics.drawImage(g, imgBottom, sx, sy, false, false);
			int giftIndex = occupationIndex;
			UtilGraphics.drawImageRegion(g, imgBottomName, giftIndex * w, 0, w, imgBottomName.getHeight(),
					sx + 2, sy + 4, false, false);
		}

		int xSpan = 60;
		int x = bottom_x + xSpan;
		int y = bottom_y + 5;
		int yoff = Defaults.sfh + 8;

		UIPainter.getInstance().drawPanel((byte) 39, bottom_x, bottom_y, bottom_w, bottom_h);
		UtilGraphics.drawString("侠名:", x, y, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		// The name field is as wide as six Chinese characters plus 4 px, and gets a red frame
		// while the name row has focus.
		UtilGraphics.paintInput(g, name, x + 60, y + 6, Defaults.hzWidth * 6 + 4, 24, createOptionIndex, ON_NAME);
		if (createOptionIndex == ON_NAME) {
			g.setColor(0xff0000);
			g.drawRect(x + 58, y + 5, Defaults.hzWidth * 6 + 6, 26);
		}
		y += yoff;

		UtilGraphics.drawString("性别：", x, y, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		// The two gender markers use panel style 1 for the chosen gender and 0 for the other; a
		// label turns red only when its gender is chosen and the gender row has focus.
		UIPainter.getInstance().drawPanel(gender == 0 ? (byte) 1
						: (byte) 0, x + 90, y + 6, 18, 18);

		UtilGraphics.drawString("男", x + 60, y, Defaults.TOP_LEFT, -1,
				(createOptionIndex == ON_GENDER && gender == 0) ? 0xFF0000 : 0x73D3C8, g);
		UIPainter.getInstance().drawPanel(gender != 0 ? (byte) 1
						: (byte) 0, x + 170, y + 6, 18, 18);
		UtilGraphics.drawString("女", x + 140, y, Defaults.TOP_LEFT, -1,
				(createOptionIndex == ON_GENDER && gender != 0) ? 0xFF0000 : 0x73D3C8, g);
		y += yoff;
		// The head preview of the centre template is drawn in a small panel next to the hair
		// option.
		UIPainter.getInstance().drawPanel((byte) 8, x + 150 + 40 / 2, y + 2, 40, 40);
		paintPlayerHead(g, x + 40 + 150, y + 40 / 2 + 3, paintRoleOriginal[2]);
		drawCreateRoleStringAndOption("发型：", x, y);
		y += yoff;
	}

	private void paintPlayerRoleListWindow(Graphics g) {
		// States 2 and 3 paint the same screen as state 1 and then lay an alert over it.
		if (playerRoleListWindow_state == 0) {
			paintPlayerRoleListWindow_0state(g);
		} else if (playerRoleListWindow_state == 1) {
			paintPlayerRoleListWindow_1state(g);
		} else if (playerRoleListWindow_state == 2) {
			paintPlayerRoleListWindow_1state(g);
			UtilGraphics.paintAlert(g, "角色已满！", (byte) 3);
		} else if (playerRoleListWindow_state == 3) {
			paintPlayerRoleListWindow_1state(g);
			UtilGraphics.paintAlert(g, "您的名字不符合规范请先修改名称！", (byte) 3);
		}
	}

	Image occupationFrame;
	Image occupationStr;

	private void drawOccupationName(int sx, int sy, byte job, Graphics g) {
		// occupationStr holds two 15x15 glyphs per occupation. They are drawn diagonally, the
		// first at (sx, sy) and the second 13 px right and 15 px down; occupation 3 uses source x
		// 90 and 105.
		int sw = 15;
		int sh = 15;
		int giftId = job;
		UtilGraphics.drawImageRegion(g, occupationStr, giftId * sw * 2, 0, sw, sh, sx, sy, false, false);
		UtilGraphics.drawImageRegion(g, occupationStr, giftId * sw * 2 + sw, 0, sw, sh, sx + 13, sy + sh, false, false);
	}

	private void paintPlayerRoleListWindow_0state(Graphics g) {
		// Paints the four role boxes and the info panel for the focused slot, and saves the box
		// geometry and button rectangles that onPointerPlayerRoleListWindowKey hit-tests. The loop
		// reads four slots, so the list must already hold them, which the list reply ensures.
		if (Defaults.imageGameImage == null) {
			Defaults.imageGameImage = Util.createImage("/gameImage.png");
		}
		g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW - (Defaults.imageGameImage.getWidth() >> 1),
				Defaults.CANVAS_HH - (Defaults.imageGameImage.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
		UtilGraphics.paintMasteMenuDialogWithYun("角色列表", g);
		UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, g);
		spacingX = 10;
		// Four boxes share 360 px with seven gaps of 10: (360 - 70) / 4 = 72 px each, and the
		// first box is 42 px from the top.
		roleBoxW = (360 - spacingX * 7) / 4;
		roleBoxH = 100;
		int spacingY = spacingX + 32;
		int x = Defaults.DIALOG_LEFTX + spacingX * 2;
		int y = spacingY;
		roleBoxX = x;
		roleBoxY = y;
		for (int i = 0; i < 4; i++) {
			MiniPlayer player = (MiniPlayer) playerRoleListWindow_list.elementAt(i);
			UIPainter.getInstance().drawPanel((byte) 8, x, y, roleBoxW, roleBoxH);

			if (playerRoleListWindow_focus == i && player != null) {
				UtilGraphics.drawRoleBottomBox(g, 20, roleBoxW / 2 + x, roleBoxH + y - 25, 2);
			}
			if (player != null) {
				UtilGraphics.drawImage(g, occupationFrame, x + 5, y + 5, false, false);
				drawOccupationName(x + 5, y + 5, player.job, g);
				player.drawOut(g, x + roleBoxW / 2, y + roleBoxH - 20, 2,
						playerRoleListWindow_focus == i ? 3 : 0);
			}
			UtilGraphics.drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, x + 3, y + roleBoxH - 22, false, true);
			UtilGraphics.drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, x + roleBoxW - 38, y + 3, true, false);
			UtilGraphics.drawImageRegion(g, Defaults.yunwen, 0, 0, 35, 19, x + roleBoxW - 38, y + roleBoxH - 22, true, true);
			// Boxes without focus get panel 8 drawn again on top of the role, while the focused
			// box gets a light outline instead.
			if (playerRoleListWindow_focus != i) {
				UIPainter.getInstance().drawPanel((byte) 8, x, y, roleBoxW, roleBoxH);
			} else {
				g.setColor(0x8FFFF2);
				g.drawRect(x + 1, y + 1, roleBoxW - 3, roleBoxH - 3);
			}
			x += roleBoxW + spacingX;
		}
		// The info panel is 360 - 40 = 320 px wide and 200 - 100 - 20 = 80 px high, centred
		// horizontally below the boxes.
		int roleInfoW = 360 - spacingX * 4;
		int roleInfoH = 200 - roleBoxH - spacingX * 2;// 角色信息+按钮栏
		x = Defaults.CANVAS_W - roleInfoW >> 1;
		y += (roleBoxH + spacingX * 2);
		MiniPlayer player = (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);

		UtilGraphics.paintFacePlate(x + 2, y - 6, roleInfoW - 5, roleInfoH + 15, 4, 5, 0x415E7C, 0xB2CCD8, g);
		g.setColor(0x415E7C);
		g.drawRect(x, y - 6, roleInfoW, roleInfoH + 15);
		g.setColor(0x415E7C);
		g.drawRect(x + 4, y - 4, roleInfoW - 10, roleInfoH + 10);
		UtilGraphics.paintMenuBoxBorder(x, y, roleInfoW, roleInfoH, -1, g);// 角色信息底框

		UtilGraphics.drawString("侠名：", x + 10, y, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		UtilGraphics.drawString("等级：", x + 10, y + 28, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		UtilGraphics.drawString("位置：", x + 10, y + 56, Defaults.TOP_LEFT, -1, 0x73D3C8, g);
		if (player != null) {
			UtilGraphics.drawString(player.name, x + 70, y, Defaults.TOP_LEFT, -1, -1, g);
			UtilGraphics.drawString(player.grade + "级", x + 70, y + 28, Defaults.TOP_LEFT, -1, -1, g);
			UtilGraphics.drawString(player.mapName, x + 70, y + 56, Defaults.TOP_LEFT, -1, -1, g);
			// Button ids 1 and 2 are registered for delete and login when the focused slot holds a
			// role; an empty slot registers only id 1, as the create button.
			// onPointerPlayerRoleListWindowKey reads these ids.
			int x_btn = Defaults.DIALOG_LEFTX + 360 - Defaults.sfh * 5 - spacingX * 3;
			UtilGraphics.paintCommandButton(g, "删除角色", x_btn, y + 5, Defaults.sfh * 4, Defaults.sfh, false);
			UtilGraphics.paintCommandButton(g, "登录", x_btn, y + 56, Defaults.sfh * 4, Defaults.sfh, false);
			PointerUtil.setButtonCoordinate(1, x_btn, y + 5, Defaults.sfh * 4, Defaults.sfh);
			PointerUtil.setButtonCoordinate(2, x_btn, y + 56, Defaults.sfh * 4, Defaults.sfh);
		} else {
			int x_btn = Defaults.DIALOG_LEFTX + 360 - Defaults.sfh * 5 - spacingX * 3;
			UtilGraphics.paintCommandButton(g, "创建角色", x_btn, y + 28, Defaults.sfh * 4, Defaults.sfh, false);

			PointerUtil.setButtonCoordinate(1, x_btn, y + 28, Defaults.sfh * 4, Defaults.sfh);
		}
	}

	private void paintPlayerRoleListWindow_1state(Graphics g) {
		// The option menu is drawn over the normal list.
		paintPlayerRoleListWindow_0state(g);
		if ((menu != null)) {
			menu.draw(g);
		}
	}

	void sendGetPlayerListMessage(boolean status) {
		// Resets the status so the waiting screen shows loading until the type 20 reply sets it;
		// the flag is the only payload.
		httpProcessOk = 0;

		sendBuffer.clearSend();
		sendBuffer.putBoolean(status);
		network.SendData(20, sendBuffer.toBuffer());
	}

	private void sendGET_ROLEORIGINAL_MESSAGE() {
		// Asks for the creation templates (type 18). httpProcessOk is not reset here, so callers
		// that wait for the reply go through setViewScreen, which resets it.
		sendBuffer.clearSend();
		network.SendData(18, sendBuffer.toBuffer());
	}

	private void processGET_ROLELIST_RSP_MESSAGE() {
		// Result 1 rebuilds four empty slots and fills them with the roles in reply order, then
		// sets status 1 if there is at least one role or 5 if there are none (after screen 6 the
		// waiting screen then requests templates to start creation). 0 gives 2, -1 gives 3, -2
		// gives -1 (painted as a floating dialog); any other result leaves the status unchanged.
		byte result = recivedBuffer.getByte();
		if (result == 1) {
			if (roleList == null) {
				roleList = new Vector(3, 1);
			}
			roleList.removeAllElements();
			playerRoleListWindow_list.removeAllElements();
			for (int i = 0; i < 4; i++) {
				playerRoleListWindow_list.addElement(null);
			}

			MiniPlayer[] roleInfos = initHadMiniPlayer(recivedBuffer);
			playerRoleNum = roleInfos.length;
			for (int i = 0; i < roleInfos.length; i++) {
				playerRoleListWindow_list.setElementAt(roleInfos[i], i);
			}
			if (roleInfos.length > 0)
				httpProcessOk = 1;
			else
				httpProcessOk = 5;
		} else if (result == 0) {
			httpProcessOk = 2;
		} else if (result == -1) {
			httpProcessOk = 3;
		} else if (result == -2) {
			httpProcessOk = -1;
		}
	}

	private void sendCreatePlayerMessage() {
		// The field order (name, occupation, gender, hair data id, face data id) must match what
		// the server reads; hair and face ids come from the list for the chosen gender.
		httpProcessOk = 0;
		sendBuffer.clearSend();
		sendBuffer.putString(name);
		sendBuffer.putByte(occupationIndex);
		sendBuffer.putByte(gender);
		sendBuffer.putShort(gender == 0 ? maleHairDataIdList[hair] : femaleHairDataIdList[hair]);
		sendBuffer.putShort(gender == 0 ? maleFaceDataIdList[face] : femaleFaceDataIdList[face]);
		network.SendData(16, sendBuffer.toBuffer());
	}

	int qiziFrame;

	private void processCREATE_ROLE_RSP_MESSAGE() {
		// On success the new role goes into the first empty slot, gets the focus, has its fields
		// copied into Defaults.playerInfo and enters the game through done(). The other codes map
		// to the messages painted for origin 8: 4 gives 2 (name exists), 5 gives 4 (name not
		// allowed), and 2 or any other value gives 3 (creation failed).
		byte createstate = recivedBuffer.getByte();
		if (createstate == 1) {
			isCreateNewPlayer = true;
			playerRoleNum++;
			MiniPlayer player = readRoleInfo(recivedBuffer);
			int i = 0;
			for (; i < playerRoleListWindow_list.size(); i++) {
				if (playerRoleListWindow_list.elementAt(i) == null) {
					playerRoleListWindow_list.setElementAt(player, i);
					playerRoleListWindow_focus = (byte) i;

					MiniPlayer selPlayer = (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
					Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(selPlayer.intId);
					Defaults.playerInfo[Defaults.ROLENAME] = selPlayer.name;
					Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(selPlayer.job);
					Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(selPlayer.sex);
					Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(selPlayer.grade);

					playerRoleListWindow_state = 0;
					saveSelectedRes();
					done();
					gameWorld.clearAllAlert();
					break;
				}
			}

			httpProcessOk = 1;
		} else if (createstate == 4) {
			httpProcessOk = 2;
		} else if (createstate == 2) {
			httpProcessOk = 3;
		} else if (createstate == 5) {
			httpProcessOk = 4;
		} else {
			httpProcessOk = 3;
		}
	}

	private void sendDeletplayer(int id, String confirmPassword) {
		// Writes the role id and then the password; the in-canvas confirmation sends an empty
		// password.
		httpProcessOk = 0;
		
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putString(confirmPassword);
		network.SendData(22, sendBuffer.toBuffer());
	}

	/**
	 * Set to true after a successful creation; nothing in this class sets it back.
	 */
	static boolean isCreateNewPlayer = false;

	public void saveSelectedRes() {
		// Copies the selected role's image data ids into gameWorld.user, sizing its list first. It
		// needs a role in the focused slot, which each caller guarantees before calling it.
		int i = 0;
		MiniPlayer miniPlayer = getSelectPlayer();
		i = miniPlayer.imageDataIdList.length;
		gameWorld.user.initImageDataList(i);
		gameWorld.user.visible = true;
		gameWorld.user.setImageDataList(miniPlayer.imageDataIdList);
	}

	/**
	 * Native form with two modes. State 0 asks for a role name of at most 6 characters and either
	 * sends a rename for the focused role (then waits on screen 9 with origin 7) or stores the
	 * name for creation. Any other state asks for a password of at most 16 characters and sends
	 * the delete. Every exit goes through showCanvas.
	 */
	class inputForm extends Form implements CommandListener {
		private Command okCmd = new Command("确定", Command.STOP, 1);
		private Command cancelCmd = new Command("返回", Command.BACK, 1);
		private boolean is_change_role_name;
		private TextField inPTF;

		public inputForm(String userName, boolean is_change_role_name, byte state, String title) {
			super(title);
			if (state == 0) {
				this.is_change_role_name = is_change_role_name;
				inPTF = new TextField("输入角色的名字:", userName, 6, TextField.ANY);
				append(inPTF);
				this.addCommand(okCmd);
				this.addCommand(cancelCmd);
				this.setCommandListener(this);
			} else {
				inPTF = new TextField("输入高级密码:", "", 16, TextField.ANY);
				append(new StringItem("", "删除角色需要您输入高级密码进行确认，角色删除后将无法寻回，请您慎重操作！"));
				append(inPTF);
				this.addCommand(okCmd);
				this.addCommand(cancelCmd);
				this.setCommandListener(this);
			}

			// Field initialisers run before the constructor body, so this assignment overrides the
			// default 0 of state.
			this.state = state;
		}

		private byte state = 0;

		@Override
		public void commandAction(Command c, Displayable d) {
			if (state == 0) {
				if (c == okCmd) {
					if (UtilString.empty(inPTF.getString())) {
						showAlert("请输入角色的名字！", 2000);
					} else {
						if (is_change_role_name) {
							gameWorld.sendChangeRoleName(inPTF.getString(), getFocusedRoll().intId);
							setViewScreen((byte) 9, (byte) 7);
						} else {
							name = inPTF.getString();
						}
						showCanvas();
					}
				} else if (c == cancelCmd) {
					showCanvas();
				}
			} else {
				if (c == okCmd) {
					if (UtilString.empty(inPTF.getString())) {
						showAlert("请输入高级密码！", 2000);
					} else {
						sendDeletplayer(deleteRoleId, inPTF.getString());
						playerRoleListWindow_state = 0;
						showCanvas();
					}
				} else if (c == cancelCmd) {
					showCanvas();
				}
			}
		}
	}

	byte msg_frame = 0;

	/**
	 * Draws the message for seven calls; the eighth call resets the counter and clears
	 * input_state, which stops paintInput from calling it.
	 */
	private void paintMsg(Graphics g, String msg) {
		msg_frame++;
		if (msg_frame < 8) {
			g.setColor(0x3C0008);
			g.fillRect(20, Defaults.CANVAS_H / 2 - 40 / 2, Defaults.CANVAS_W - 40, 40);
			UtilGraphics.drawString(msg, Defaults.CANVAS_W / 2 - Defaults.sf.stringWidth(msg) / 2, Defaults.CANVAS_H / 2
					- 40 / 2 + 10, 20, -1, 0xffffff, g);
		} else {
			msg_frame = 0;
			input_state = 0;
		}
	}

	public RoleLogin(GameWorld gameWorld) {
		// Shares gameWorld's read and send buffers, so each parser must read its fields in exactly
		// the order the server wrote them, starting where the previous read stopped.
		this.gameWorld = gameWorld;
		GameCanvasController.getInstance();
		network = GameCanvasController.network;
		recivedBuffer = gameWorld.readBuffer;
		sendBuffer = gameWorld.sendBuffer;

		inputText = GameCanvasController.getInputText();

		occupationFrame = Util.createImage("/ui/occupationframe.png");
		occupationStr = Util.createImage("/ui/occupationstr.png");
	}

	private inputForm form = null;
	private Alert myAlert = null;

	public void showForm(String userName, boolean is_change_role_name) {
		// Stops canvas drawing and sends the screen a key release with -1000 before the form takes
		// over the display.
		runing = false;
		form = null;
		gameWorld.screen.keyReleased(-1000);
		form = new inputForm(userName, is_change_role_name, (byte) 0, "角色名字输入");
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(form);
	}

	public void showAlert(String string, int ms) {
		// One Alert is created lazily and reused; each call only changes its text and timeout.
		if (myAlert == null) {
			myAlert = new Alert("");
		}
		myAlert.setString(string);
		myAlert.setTimeout(ms);

		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(myAlert);

	}

	private byte disPlayDelay = 0;

	public void showCanvas() {
		// Drawing stays off while the display switches back; draw() counts disPlayDelay down from
		// 4 and turns drawing back on when it reaches 0, four frames later.
		disPlayDelay = 4;
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(gameWorld.screen);
	}

	private void openDraw() {
		runing = true;
	}

	private int onPointerCreateRoleWindowKey() {
		// A tap in the middle panel focuses the occupation and becomes -3 or -4, depending on
		// which half of the screen it hit. The name row opens the name form. On the gender row, a
		// tap left of x + 140 picks index 0 and anything else the last gender, and -4 is returned
		// only if that differs from the current one. The hair row, shifted 70 px right, returns
		// -4. Anything else returns -1000.
		int pointKey = -1000;
		if (PointerUtil.isPointerInArea(midlet_x, midlet_y, midlet_w, midlet_h)) {
			pointKey = PointerUtil.releaseX < Defaults.CANVAS_WW ? -3 : -4;
			createOptionIndex = 0;
		} else {
			int y = bottom_y + 5;
			int offx = 60;
			int x = bottom_x + offx;
			int fh = Defaults.sfh;
			int w = 200;

			if (PointerUtil.isPointerInArea(x, y, w, fh)) {
				createOptionIndex = ON_NAME;
				showForm(name, false);
			} else {
				y += (fh + 8);

				if (PointerUtil.isPointerInArea(x + 20, y, Defaults.CANVAS_WW, fh)) {
					createOptionIndex = ON_GENDER;
					byte tmpIndex = (byte) (PointerUtil.releaseX < x + 140 ? (0)
							: (ClientConstants.SEX_NAMES.length - 0 - 1));
					if (tmpIndex != gender) {
						pointKey = -4;
					}
				} else {
					y += (fh + 8);
					x += 70;

					if (PointerUtil.isPointerInArea(x, y, w, fh)) {
						createOptionIndex = ON_HAIR;
						pointKey = -4;
					}
				}
			}
		}
		return pointKey;
	}

	private int onPointerPlayerRoleListWindowKey() {
		// Only the plain list state takes taps. Button 1 deletes, or creates when the slot is
		// empty, and button 2 logs in, returning -6 for an illegal name so the key handler opens
		// the rename menu. A box tap gives index (releaseX - roleBoxX) / (roleBoxW + spacingX);
		// with 72 px boxes and 10 px gaps, a tap 100 px in gives 1. Tapping the already focused
		// box enters or creates, and tapping another box moves the focus.
		if (playerRoleListWindow_state == 0) {
			MiniPlayer player = (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
			if (PointerUtil.isPointerOnButton(1)) {
				if (player == null) {
					processRoleListAction(player, 2);
					return -1000;
				}
				processRoleListAction(player, 1);
				return -1000;
			}
			if (PointerUtil.isPointerOnButton(2)) {
				if (player.is_roll_name_illegal) {
					return -6;
				}
				processRoleListAction(player, 0);
				return -1000;
			}
			if (PointerUtil.isPointerUpArrow_FullScreen()) {
				return -1;
			}
			if (PointerUtil.isPointerDownArrow_FullScreen()) {
				return -2;
			}
			if (PointerUtil.isPointerInArea(roleBoxX, roleBoxY, (roleBoxW + spacingX) * 4, roleBoxH)) {
				byte index = (byte) ((PointerUtil.releaseX - roleBoxX) / (roleBoxW + spacingX));
				if (playerRoleListWindow_focus == index) {
					if (player != null) {
						if (player.is_roll_name_illegal) {
							return -6;
						}
						processRoleListAction(player, 0);
						return -1000;
					}
					processRoleListAction(player, 2);
					return -1000;
				}
				if (index > -1) {
					playerRoleListWindow_focus = index;
				}
			}
		}
		return -1000;
	}

	private void onPressedCreateRoleWindowKey(int keyCode) {
		// -1 and -2 move the focus through 0..ON_NAME with wrap-around. -7 goes back to the list,
		// or leaves this flow when there are no roles. -6 submits, or opens the name form if the
		// name is empty. -3 and -4 change the value of the focused row. -5 opens the name form on
		// the name row and otherwise moves to the next row. 35 always opens the name form.
		switch (keyCode) {
		case -1:
			if (createOptionIndex > 0) {
				createOptionIndex--;
			} else {
				createOptionIndex = ON_NAME;
			}
			break;
		case -2:
			if (createOptionIndex < ON_NAME) {
				createOptionIndex++;
			} else {
				createOptionIndex = 0;
			}
			break;
		case -7:
			if (this.playerRoleNum != 0) {
				setViewScreen((byte) 7, (byte) 8);
			} else {
				release();
				gameWorld.setState((short) -11);
			}
			break;
		case -6:
			if (UtilString.empty(name)) {
				createOptionIndex = ON_NAME;
				showForm(name, false);
			} else {
				initTicker();
				sendCreatePlayerMessage();
				setViewScreen((byte) 9, (byte) 8);
				inputText.setInputModeViewXY(0, 0);
				playerRoleListWindow_state = 0;
			}
			refresh_CreateRole_Position();
			break;
		case -3:
		case -4:
			if (createOptionIndex == ON_OCCUPATON) {
				// Changing the occupation resets the scroll so the new description starts at the
				// top and applies the current hair and face to every template; the later refresh
				// then rebuilds the five visible templates.
				occupationIndex = pressedLeftAndRight(keyCode, 6, occupationIndex);
				initTicker();
				scroll = 0;
				setHairFaceAll();
			} else if (createOptionIndex == ON_GENDER) {
				// A gender change also reapplies hair and face to all templates, because the male
				// and female lists hold different ids.
				gender = pressedLeftAndRight(keyCode, ClientConstants.SEX_NAMES.length, gender);
				setHairFaceAll();
			} else if (createOptionIndex == ON_FACE) {
				face = pressedLeftAndRight(keyCode, gender == 0 ? maleFaceDataIdList.length
						: femaleFaceDataIdList.length, face);
				setHairFace();
			} else if (createOptionIndex == ON_HAIR) {
				hair = pressedLeftAndRight(keyCode, gender == 0 ? maleHairDataIdList.length
						: femaleHairDataIdList.length, hair);
				setHairFace();
			}
			refresh_CreateRole_Position();
			break;
		case -5:
			if (createOptionIndex == ON_NAME) {
				showForm(name, false);
			} else {
				createOptionIndex++;
			}
			break;
		case 35:
			showForm(name, false);
			break;
		}
	}

	private void onPressedPlayerRoleListWindowKey(int keyCode) {
		// Alert states 2 and 3 close on -6, -5 or -7 and fall back to the plain list.
		if (playerRoleListWindow_state == 0) {
			onPressedPlayerRoleListWindowKey_0state(keyCode);
		} else if (playerRoleListWindow_state == 1) {
			onPressedPlayerRoleListWindowKey_1state(keyCode);
		} else if (playerRoleListWindow_state == 2) {
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				this.playerRoleListWindow_state = 0;
			}
		} else if (playerRoleListWindow_state == 3) {
			if (keyCode == -6 || keyCode == -5 || keyCode == -7) {
				this.playerRoleListWindow_state = 0;
			}
		}
	}

	private void gotoConfirmPassword() {
		// Opens the form in password mode; the name argument is ignored in that mode, which starts
		// with empty text.
		runing = false;
		form = null;
		form = new inputForm(name, false, (byte) 1, "高密验证");
		GameCanvasController.getInstance().setCurrent(form);
	}

	private void onPressedPlayerRoleListWindowKey_0state(int keyCode) {
		// -1 and -2 go straight to Util.getCurrentIndexUPDN over four slots; -3 and -4 are mapped
		// to -1 and -2, so left and right move the focus like up and down. For guests, confirm on
		// an empty slot and -7 do nothing.
		switch (keyCode) {
		case -2:
		case -1:
			playerRoleListWindow_focus = (byte) Util.getCurrentIndexUPDN(playerRoleListWindow_focus,
					playerRoleListWindow_focus_max + 1, keyCode);
			break;
		case -3:
			playerRoleListWindow_focus = (byte) Util.getCurrentIndexUPDN(playerRoleListWindow_focus,
					playerRoleListWindow_focus_max + 1, -1);
			break;
		case -4:
			playerRoleListWindow_focus = (byte) Util.getCurrentIndexUPDN(playerRoleListWindow_focus,
					playerRoleListWindow_focus_max + 1, -2);
			break;
		case -5:
		case -6: {
			// An occupied slot opens the menu for its name status, stored both here and on the
			// screen; an empty slot requests templates and waits on screen 9 with origin 8.
			MiniPlayer himPlayer = (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
			if (himPlayer != null) {
				if (himPlayer.is_roll_name_illegal) {
					menu = gameWorld.screen.menu = new UI_Menu(player_role_list_forbiden);
				} else {
					menu = gameWorld.screen.menu = new UI_Menu(PlayerRoleListWindow_1state_list);
				}
				playerRoleListWindow_state = 1;

			} else {
				if(!Defaults.isGuest)
				{
					sendGET_ROLEORIGINAL_MESSAGE();
					setViewScreen((byte) 9, (byte) 8);
				}
			}
		}
			break;
		case -7:
			if(!Defaults.isGuest)
			{
				release();
				gameWorld.setState((short) -11);
				Defaults.lockKeyPress = true;
			}
			break;
		}
	}

	private void onPressedPlayerRoleListWindowKey_1state(int keyCode) {
		// The menu consumes the key first. getCommand returns -1 while nothing is chosen and -2 to
		// close. For an illegal name, entries 0..3 are rename, the rename-first alert, delete and
		// create; for a valid name the index goes to processRoleListAction. clearCommand runs
		// afterwards so the same choice is not handled again on the next key.
		MiniPlayer player = (MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
		menu.keyEvent(keyCode);
		byte state = menu.getCommand();

		if (state != -1) {
			if (state == -2) {
				menu = null;
				playerRoleListWindow_state = 0;
			} else {
				if (player.is_roll_name_illegal) {
					if (state == 0) {
						showForm(null, true);
					} else if (state == 1) {
						playerRoleListWindow_state = 3;
					} else if (state == 2) {
						if (player != null) {
							deleteRoleId = player.intId;
							inputText.setEnglishLock();
							clearInput();
							inputText.setInputModeViewXY(0, 0);
							input_write_String = "";
							if (gameWorld.screen.curStateOfSecurityPW != 0) {
								gotoConfirmPassword();
							} else {
								setViewScreen((byte) 12, (byte) 7);
							}

							input_msg = "删除角色将无法寻回，请输入delete再确认。";
						}

					} else if (state == 3) {
						// Create only starts when an empty slot exists; the type 18 reply then
						// opens the creation screen.
						for (int i = 0; i < playerRoleListWindow_list.size(); i++) {
							if ((MiniPlayer) playerRoleListWindow_list.elementAt(i) == null) {
								if (maleFaceDataIdList == null) {
									setViewScreen((byte) 8, (byte) 7);
								} else {
									setViewScreen((byte) 7, (byte) 6);
								}
								sendGET_ROLEORIGINAL_MESSAGE();
								name = "";
								initTicker();
								return;
							}
						}
					}
				} else {
					processRoleListAction(player, state);
				}
			}
		}
		if ((menu != null)) {
			menu.clearCommand();
		}

	}

	private void processRoleListAction(MiniPlayer player, int optionIndex) {
		// 0 enters the game with the given role, copying its fields into Defaults.playerInfo
		// before done(). 1 starts a delete: a native password form when the screen's security
		// password state is non-zero, otherwise input screen 12, where the user must type
		// "delete". 2 requests templates when a slot is free, or shows the "roles full" alert.
		// Guests cannot delete or create.
		if (optionIndex == 0) {
			if (player != null) {
				Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(player.intId);
				Defaults.playerInfo[Defaults.ROLENAME] = player.name;
				Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(player.job);
				Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(player.sex);
				Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(player.grade);
				playerRoleListWindow_state = 0;
				saveSelectedRes();
				done();
			}
		} else if (optionIndex == 1) {
			if(!Defaults.isGuest)
			{
				if (player != null) {
					deleteRoleId = player.intId;
					inputText.setEnglishLock();
					clearInput();
					inputText.setInputModeViewXY(0, 0);
					input_write_String = "";
					if (gameWorld.screen.curStateOfSecurityPW != 0) {
						gotoConfirmPassword();
					} else {
						setViewScreen((byte) 12, (byte) 7);
					}
					input_msg = "删除角色将无法寻回，请输入delete再确认。";
				}
			}
		} else if (optionIndex == 2) {
			if(!Defaults.isGuest)
			{
				for (int i = 0; i < playerRoleListWindow_list.size(); i++) {
					if ((MiniPlayer) playerRoleListWindow_list.elementAt(i) == null) {
						sendGET_ROLEORIGINAL_MESSAGE();
						// nextInt() % 4 lies in -3..3, and negating the negative values gives a
						// starting occupation in 0..3; -2 becomes 2.
						int name_item = Defaults.rand.nextInt() % 4;
						occupationIndex = (byte) (name_item <= 0 ? -name_item : name_item);
						name = "";
						initTicker();
						return;
					}
				}
				playerRoleListWindow_state = 2;
			}
		}
	}

	private void onPressedwaitingWindowKey(int keyCode) {
		// Keys count only after a result has arrived (status above 0). After origin 6, confirm
		// quits the app. After origin 7, status 6 (rename done) lets confirm enter the game and -7
		// reload the list, while statuses 3-5 let confirm reopen the rename form and -7 return to
		// the list. After any other origin, confirm goes back to the origin screen.
		if (httpProcessOk > 0) {
			if (keyCode == -5 || keyCode == -6) {
				if (fromScreenId == 6) {
					runing = false;
					GameCanvasController.getInstance().quitApp();
				} else if (fromScreenId == 7) {
					if (httpProcessOk == 6) {
						MiniPlayer player = getFocusedRoll();
						if (player != null) {
							{
								Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(player.intId);
								Defaults.playerInfo[Defaults.ROLENAME] = player.name;
								Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(player.job);
								Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(player.sex);
								Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(player.grade);
								playerRoleListWindow_state = 0;
								saveSelectedRes();
								done();
							}
						}
					} else if (httpProcessOk == 3 || httpProcessOk == 4 || httpProcessOk == 5) {
						showForm(null, true);
					}
				} else {
					setViewScreen(fromScreenId, (byte) 9);
				}
			} else if (keyCode == -7) {
				if (fromScreenId == 7) {
					if (httpProcessOk == 3 || httpProcessOk == 4 || httpProcessOk == 5) {
						setViewScreen(fromScreenId, (byte) 9);
					} else if (httpProcessOk == 6) {
						playerRoleListWindow_state = 0;
						roleOriginal = null;
						sendGetPlayerListMessage(false);
						setViewScreen((byte) 9, (byte) 6);
					}
				}
			}
		}
	}

	public void processChangeRoleName() {
		// Maps the rename result to status 6 (success), 3, 4 or 5, which paintWaitingWindow turns
		// into the messages for origin 7; any other result leaves the status unchanged.
		byte result = recivedBuffer.getByte();
		if (result == 1) {
			httpProcessOk = 6;
		} else if (result == -1) {
			httpProcessOk = 3;
		} else if (result == -2) {
			httpProcessOk = 4;
		} else if (result == -3) {
			httpProcessOk = 5;
		}
	}

	public void processMessage(int msgType) {
		// Message types match the requests: 20 role list, 16 create, 22 delete, 18 creation
		// templates, 303 rename result.
		switch (msgType) {
		case 20:
			processGET_ROLELIST_RSP_MESSAGE();
			break;
		case 16:
			processCREATE_ROLE_RSP_MESSAGE();
			break;
		case 22:
		{
			// On success the focused role is deleted locally as well, including its
			// first-time-in-game record. Otherwise the server's text is shown. In both cases the
			// list screen comes back with origin 11.
			byte state = recivedBuffer.getByte();
			if (state == 1) {
				GDataManager
						.deletFirstTimeInGame(((MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus)).intId);

				{
					((MiniPlayer) playerRoleListWindow_list.elementAt(playerRoleListWindow_focus)).release();

					playerRoleListWindow_list.setElementAt(null, playerRoleListWindow_focus);
					playerRoleNum--;
					// Keeps the remaining roles in order and pads back to the old size. Slots [A,
					// B, C, null] with B deleted become [A, null, C, null], then [A, C], then [A,
					// C, null, null]; the focus returns to slot 0.
					Vector v = new Vector();
					int size = playerRoleListWindow_list.size();
					for (int i = 0; i < size; i++) {
						if (playerRoleListWindow_list.elementAt(i) != null) {
							v.addElement(playerRoleListWindow_list.elementAt(i));
						}
					}
					// 用空位补齐到原来的长度
					for (int i = 0; i < size; i++) {
						try {
							v.elementAt(i);
						} catch (Exception e) {
							// elementAt throws once i is past the end of the shorter vector, and
							// each such index gets a null appended, so the vector ends up with the
							// original number of slots.
							v.addElement(null);
						}
					}
					playerRoleListWindow_list = v;
					playerRoleListWindow_state = 0;
					menu = null;
					playerRoleListWindow_focus = 0;
				}
				gameWorld.alertManager.addMsg("删除成功");
			} else {
				gameWorld.alertManager.addMsg(recivedBuffer.getString());
			}
			setViewScreen((byte) 7, (byte) 11);
		}
			break;
		case 18:
			// The templates are parsed before switching to screen 8, because setViewScreen(8)
			// immediately applies hair and face to them. Both menus are released so the creation
			// screen starts without an overlay.
			proressGET_ROLEORIGINAL_RSP_MESSAGE();
			setViewScreen((byte) 8, (byte) 7);
			if (gameWorld.screen.menu != null) {
				gameWorld.screen.menu.release();
				gameWorld.screen.menu = null;
			}
			if (menu != null) {
				menu.release();
				menu = null;
			}
			playerRoleListWindow_state = 0;
			initTicker();
			break;
		case 303:
			processChangeRoleName();
			break;
		}

	}

	private void paintWaitingWindow(Graphics g) {
		// Status 0 shows loading and -1 a floating dialog; any other value depends on the origin
		// screen. Some branches switch screens from inside painting: origin 6 with status 1 opens
		// the list, status 5 requests templates, and origin 7 with status 1 returns to the list.
		if (httpProcessOk == 0) {
			UtilGraphics.paintLoadingWin(g);
		} else if (httpProcessOk == -1) {
			UtilGraphics.paintFloatingDailog("合服", g);
		} else {
			String msg_connection = "";
			boolean isShow = false;
			g.setColor(0xffffff);
			if (httpProcessOk == 10) {
				msg_connection = "网络错误";
				isShow = true;
			}
			switch (fromScreenId) {
			case 6:
				if (httpProcessOk == 1) {
					setViewScreen((byte) 7, (byte) 6);
				} else if (httpProcessOk == 5) {
					sendGET_ROLEORIGINAL_MESSAGE();
					setViewScreen((byte) 9, (byte) 8);
				} else if (httpProcessOk == 2) {
					msg_connection = "获取失败";
					isShow = true;
				} else if (httpProcessOk == 3) {
					msg_connection = "版本太低";
					isShow = true;
				}
				break;
			case 7:
				if (httpProcessOk == 1) {
					setViewScreen((byte) 7, (byte) 9);
					msg_connection = "删除成功";
				} else if (httpProcessOk == 2) {
					msg_connection = "删除失败";
					isShow = true;
				} else if (httpProcessOk == 3) {
					msg_connection = "角色名为空或超过长度限制,是否重新修改角色";
					isShow = true;
				} else if (httpProcessOk == 4) {
					msg_connection = "角色名中有非法字符,是否重新修改角色";
					isShow = true;
				} else if (httpProcessOk == 5) {
					msg_connection = "角色名已存在,是否重新修改角色";
					isShow = true;
				} else if (httpProcessOk == 6) {
					msg_connection = "修改角色名成功,是否登录";
					isShow = true;
				}
				break;
			case 8:
				if (httpProcessOk == 1) {
				} else if (httpProcessOk == 2) {
					msg_connection = "角色名已存在。";
					isShow = true;
				} else if (httpProcessOk == 3) {
					msg_connection = "创建失败";
					isShow = true;
				} else if (httpProcessOk == 4) {
					msg_connection = "该角色名不能注册。";
					isShow = true;
				}
				break;
			}
			if (isShow) {
				// Origin 7 with statuses 3-6 uses alert style 3, the style also used for the list
				// alerts; every other message uses style 0.
				if (fromScreenId == 7
						&& (httpProcessOk == 6 || httpProcessOk == 5 || httpProcessOk == 4 || httpProcessOk == 3)) {
					UtilGraphics.paintAlert(g, msg_connection, (byte) 3);
				} else {
					UtilGraphics.paintAlert(g, msg_connection, (byte) 0);
				}
			}
		}
	}

	public int pointer() {
		// On screen 12, a tap in the input area opens the native input form; other taps are
		// checked against the alert buttons. The waiting screen turns any tap into -6 while status
		// is 2. Anything still -1000 at the end goes to the direction-arrow check.
		int pointKey = -1000;
		switch (screenId) {
		case 11:
			break;
		case 12: {
			if (PointerUtil.pointerInput()) {
				gameWorld.screen.showFormContr(44, false, null, -1);
			} else {
				pointKey = PointerUtil.isPointAlertButtom();
			}
		}
			break;
		case 8:
			pointKey = onPointerCreateRoleWindowKey();
			break;
		case 7:
			pointKey = onPointerPlayerRoleListWindowKey();
			break;
		case 9:
			if (httpProcessOk == 2) {
				pointKey = -6;
			}
			break;
		}
		if (pointKey == -1000) {
			pointKey = PointerUtil.dirArrowClick();
		}
		return pointKey;
	}

	private byte pressedLeftAndRight(int keyCode, int LengMax, byte cur) {
		// Steps a value through a ring of LengMax entries: -3 goes back and -4 forward, and other
		// keys change nothing. With LengMax 6, -3 from 0 gives 5 and -4 from 5 gives 0.
		if (keyCode == -3) {
			cur--;
			if (cur < 0) {
				cur = (byte) (LengMax - 1);
			}
		} else if (keyCode == -4) {
			cur++;
			cur = (byte) (cur < LengMax ? cur : 0);
		}

		return cur;
	}

	// =========================================
	public void tick(int keyCode) {
		// Stores the key and dispatches it to the handler of the current screen.
		this.keyCode = keyCode;
		processUIKeyEvent();
	}

	private void processUIKeyEvent() {
		switch (screenId) {
		case 11:
			onPressedOfAlertBox(keyCode);
			break;
		case 12:
			onPressedOfInputBox(keyCode);
			break;
		case 8:
			onPressedCreateRoleWindowKey(keyCode);
			break;
		case 7:
			onPressedPlayerRoleListWindowKey(keyCode);
			break;
		case 9:
			onPressedwaitingWindowKey(keyCode);
			break;
		}

	}

	private void onPressedOfAlertBox(int keyCode) {
		// On alert screen 11, confirm after origin 7 sends the delete with an empty password and
		// waits; -7 returns to the list. After origin 8, either key returns to creation.
		if (keyCode == -6 || keyCode == -5) {
			if (fromScreenId == 7) {
				sendDeletplayer(deleteRoleId, "");
				setViewScreen((byte) 9, (byte) 7);
			} else if (fromScreenId == 8) {
				setViewScreen((byte) 8, (byte) 11);
			}
		} else if (keyCode == -7) {
			if (fromScreenId == 7) {
				setViewScreen(fromScreenId, (byte) 11);
			} else if (fromScreenId == 8) {
				setViewScreen((byte) 8, (byte) 11);
			}
		}
	}

	private void onPressedOfInputBox(int keyCode) {
		// Commands count only once inputText reports input. Confirm sends the delete only when the
		// text is exactly "delete"; any other text sets input_state so a prompt is shown. The key
		// is always passed on to inputText afterwards.
		if (inputText.inputed) {
			if (keyCode == -6 || keyCode == -5) {
				if (fromScreenId == 7) {
					if (input_write_String.equals("delete")) {
						sendDeletplayer(deleteRoleId, "");
						setViewScreen((byte) 9, (byte) 7);
						clearInput();
						inputText.setInputModeViewXY(0, 0);
						input_write_String = "";
						playerRoleListWindow_state = 0;
					} else {
						input_state = 1;
					}
				}
			} else if (keyCode == -7) {
				if (fromScreenId == 7) {
					setViewScreen(fromScreenId, (byte) 12);
					clearInput();
					inputText.setInputModeViewXY(0, 0);
					input_write_String = "";
				}
			}
		}
		inputText.onKeyInput(keyCode);
	}

	private void clearInput() {
		// Clears the shared Texter's text, disables it and empties input_String.
		inputText.clearText();
		inputText.enable = false;

		input_String = "";
	}

	public void draw(Graphics g) {
		// Screens 7 and 12 fall through into default on purpose: both paint the role list and
		// arrows first, then screen 12 paints the input box over it, and screen 11 paints its
		// alert there. While drawing is off, the frames instead count down the delay set by
		// showCanvas.
		if (runing) {
			currentTick++;
			if (currentTick > 10) {
				currentTick = 0;
			}
			g.setFont(Defaults.sf);
			this.g = g;
			g.setColor(0x2F2C39);
			g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);

			switch (screenId) {
			case 7: // 选择角色
			case 12:
				paintPlayerRoleListWindow(g);
				UtilGraphics.paintFullScreenLFRTarrow(g);
			default:
				if (screenId == 12) {
					if (screenId == 12) {
						paintInput(g);
					}
				}
				if (screenId == 11) {
					UtilGraphics.paintAlert(g, alert_msg, (byte) 3);
				}
				break;
			case 9: // 等待
				paintWaitingWindow(g);
				break;
			case 8: // 创建人物
				paintCreateRole(g);
				break;

			}
		} else {
			if (disPlayDelay > 0) {
				disPlayDelay--;
				if (disPlayDelay == 0) {
					openDraw();
				}
			}
		}
	}

	private void paintInput(Graphics g) {
		// Lays out the delete confirmation box and stores its input field and button rectangles in
		// PointerUtil for pointer(). Its width is (CANVAS_WW - 20) << 1, so CANVAS_WW = 240 gives
		// 440 px with a 20 px margin on each side.
		int tempx, tempy, tempw, temph;

		int input_y = Defaults.CANVAS_HH - (Defaults.sfh << 1) - 50;
		inputText.setInputModeViewXY(20 + 10, input_y);
		tempx = 20;
		tempy = input_y;
		tempw = (Defaults.CANVAS_WW - 20) << 1;
		temph = (Defaults.sfh << 2) + 50;
		int msg_y = tempy + Defaults.sfh + 3 + 40;
		int btn_y = msg_y + Defaults.sfh + 10;
		UtilGraphics.paintAlertBox(tempx, tempy, tempw, temph, -2, g);

		int sx3 = 20 + 10;
		int sy3 = msg_y;
		int w3 = tempw - 20;
		int h3 = Defaults.sfh + 2;
		UtilGraphics.paintFaceBox1Border(sx3, sy3, w3, h3, ClientPalette.FBColorBoxBound, g);
		String[] strings = UtilString.split(input_msg, tempw - 20);
		for (int i = 0; i < strings.length; i++) {
			UtilGraphics.drawString(strings[i], 20 + 12, msg_y - 55 + Defaults.sfh * i, Defaults.TOP_LEFT, -1, 0xD8B776, g);
		}
		UtilGraphics.drawString(input_write_String, 20 + 12, msg_y + 1, Defaults.TOP_LEFT, -1, 0xffffff,
				g);
		paintInputBox(g, msg_y + 1, 0);
		UtilGraphics.paintCommand(20 + 10, btn_y, "确定", g, (byte) 0);
		UtilGraphics.paintCommand(Defaults.CANVAS_W - 20 - Defaults.sfh * 3, btn_y, "返回", g, (byte) 0);
		inputText.paint(g);

		if (input_state == 1) {
			paintMsg(g, "请输入delete！");
		}
		PointerUtil.isReactNumInput = true;
		PointerUtil.inputX = 20 + 10;
		PointerUtil.inputY = msg_y;
		PointerUtil.inputW = tempw;
		PointerUtil.inputH = Defaults.sfh + 2;

		PointerUtil.alertButtonLX = 20 + 10;
		PointerUtil.alertButtonLW = PointerUtil.alertButtonRW = Defaults.hzWidth * 2;
		PointerUtil.alertButtonRX = Defaults.CANVAS_W - 20 - Defaults.sfh * 3;
		PointerUtil.alertButtonY = btn_y;
	}

	private void paintInputBox(Graphics g, int startY, int offset) {
		// offset 表示输入文本下底部文本的y行距
		if (this.screenId == 3) {
			if (currentTick == 2 && menuVerticalIndex < 2) {
				String msg = Defaults.userInfo[menuVerticalIndex].substring(0, inputText.getFcous());
				int font_w = g.getFont().stringWidth(msg) + 2;
				g.setColor(0xffffff);
				g.drawLine(font_w + 90, menuVerticalIndex * offset + startY, font_w
						+ 90, menuVerticalIndex * offset + startY + Defaults.sfh);
				g.drawLine(font_w + 90 + 1, menuVerticalIndex * offset + startY, font_w
						+ 90 + 1, menuVerticalIndex * offset + startY + Defaults.sfh);
			}
		} else if (this.screenId == 12) {
			if (currentTick == 2) {
				int temp_y = startY;
				String msg = input_write_String.substring(0, inputText.getFcous());
				int font_w = g.getFont().stringWidth(msg) + 5;

				g.setColor(0xffffff);
				g.drawLine(32 + font_w, temp_y, 32 + font_w, temp_y + 20);
				g.drawLine(32 + font_w + 1, temp_y, 32 + font_w + 1, temp_y + 20);
			}
		}
	}

	GObjectData createQizi;

	/**
	 * Loads the creation images and animations, fills the five visible templates and wraps each
	 * description to 340 px. The first action plays again from the start.
	 */
	public void init_CreateRole_Menu() {// 创建人物
		imgBottom = Util.createImage("/create_bottom.png");
		imgBottomName = Util.createImage("/bottom_name.png");
		createQizi = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, "2013", false);
		createSelect = (GObjectData) GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT, "2014", false);
		refresh_CreateRole_Position();
		desc = new String[6][];
		for (int i = 0; i < 6; i++) {
			desc[i] = UtilString.split(job_Description[i], 350 - 10);
		}

		curActIndex = -1;
	}

	public MiniPlayer[] initCreateMiniPlayer(IoBuffer recivedBuffer2) {
		// The reply gives a count of occupations, then for each one a flag and two templates, sex
		// 0 then 1, stored at job * 2 + sex. A count of 6 gives 12 templates, with occupation 3
		// female at index 7.
		byte cnt = recivedBuffer2.getByte();
		MiniPlayer[] players = new MiniPlayer[cnt * 2];
		byte i = 0;
		byte j = 0;
		boolean supportChangeImage;
		for (; i < cnt; i++) {
			supportChangeImage = recivedBuffer2.getBoolean();

			for (j = 0; j < 2; j++) {
				MiniPlayer player = new MiniPlayer();
				player.setJob((byte) i);
				player.sex = (byte) j;
				player.supportChangeImage = supportChangeImage;
				player.readAnim(recivedBuffer2);
				player.grade = 1;
				players[i * 2 + j] = player;
			}
		}
		return players;
	}

	public void refresh_CreateRole_Position() {
		// The centre slot gets template occupationIndex * 2 + gender; slots 3 and 4 take the next
		// two occupations and slots 1 and 0 the previous two, with the same gender, wrapping over
		// 12 templates. Occupation 0, gender 1: centre 1, right 3 and 5, left 11 (from -1) and
		// then 9.
		if (paintRoleOriginal == null) {
			paintRoleOriginal = new MiniPlayer[5];
		}
		if (roleOriginal != null) {
			paintRoleOriginal[2] = roleOriginal[occupationIndex * 2 + gender];
			int index = occupationIndex * 2 + gender + 2;
			for (int i = 3; i < 5; i++) {
				paintRoleOriginal[i] = roleOriginal[(index) % 12];
				index += 2;
			}
			index = (occupationIndex * 2 + gender - 2);
			for (int i = 1; i >= 0; i--) {
				if (index < 0) {
					index += 12;
					index = index % 12;
				}
				paintRoleOriginal[i] = roleOriginal[index];
				index -= 2;
			}
			curActIndex = -1;
			paintRoleOriginal[2].resetFrame();
		}
	}

	private MiniPlayer readRoleInfo(IoBuffer recivedBuffer) {

		MiniPlayer miniPlayer = new MiniPlayer();
		miniPlayer.intId = recivedBuffer.getInt();
		miniPlayer.mapName = recivedBuffer.getString();
		miniPlayer.name = recivedBuffer.getString();
		miniPlayer.setJob(recivedBuffer.getByte());
		miniPlayer.sex = recivedBuffer.getByte();
		miniPlayer.grade = recivedBuffer.getShort();
		miniPlayer.supportChangeImage = recivedBuffer.getBoolean();
		miniPlayer.readAnim(recivedBuffer);
		miniPlayer.is_roll_name_illegal = recivedBuffer.getBoolean();
		return miniPlayer;
	}

	public MiniPlayer[] initHadMiniPlayer(IoBuffer recivedBuffer2) {
		// Reads a count byte and then that many roles in order.
		byte cnt = recivedBuffer2.getByte();
		MiniPlayer[] players = new MiniPlayer[cnt];
		for (int i = 0; i < cnt; i++) {
			players[i] = readRoleInfo(recivedBuffer2);
		}
		return players;
	}

	public void release() {
		// Frees the preloaded hair and face images by id, drops every list, releases each role and
		// template and the creation images, and clears GameScreen.isInRoleLogin.
		releasePreloadImage(maleFaceImageIdList);
		releasePreloadImage(femaleFaceImageIdList);
		releasePreloadImage(maleHairImageIdList);
		releasePreloadImage(femaleHairImageIdList);
		maleHairImageIdList = null;
		femaleHairImageIdList = null;
		maleHairDataIdList = null;
		femaleHairDataIdList = null;
		maleHairNames = null;
		femaleHairNames = null;

		maleFaceImageIdList = null;
		femaleFaceImageIdList = null;
		maleFaceDataIdList = null;
		femaleFaceDataIdList = null;
		maleFaceNames = null;
		femaleFaceNames = null;
		occupationFrame = null;
		occupationStr = null;
		Defaults.imageGameImage = null;
		for (byte i = 0; i < playerRoleListWindow_list.size(); i++) {
			MiniPlayer player = (MiniPlayer) playerRoleListWindow_list.elementAt(i);
			if (player != null) {
				player.release();
			}

		}
		playerRoleListWindow_list.removeAllElements();
		if (roleOriginal != null) {
			int length = roleOriginal.length;
			for (byte i = 0; i < length; i++) {
				if (roleOriginal[i] != null) {
					roleOriginal[i].release();
				}
				roleOriginal[i] = null;
			}
		}
		roleOriginal = null;
		if (paintRoleOriginal != null) {
			int length = paintRoleOriginal.length;
			for (byte i = 0; i < length; i++) {
				if (paintRoleOriginal[i] != null) {
					paintRoleOriginal[i].release();
				}
				paintRoleOriginal[i] = null;
			}
		}

		paintRoleOriginal = null;
		UtilGraphics.loading1 = null;
		imgBottom = null;
		imgBottomName = null;
		if (roleList != null) {
			roleList.removeAllElements();
		}
		roleList = null;
		desc = null;
		createRoleArrow = null;
		roleGround=null;
		UtilGraphics.loading2 = null;
		GameScreen.isInRoleLogin = false;
	}

	private void setHairFaceAll() {
		// Every template gets the hair and face image ids of the current gender's choice. Element
		// 0 of imageDataIdList holds the hair and element 11 the face, and an element is only
		// reloaded when its id differs.
		short hairID, faceID;
		hairID = (short) (gender == 0 ? maleHairImageIdList[hair] : femaleHairImageIdList[hair]);
		faceID = (short) (gender == 0 ? maleFaceImageIdList[face] : femaleFaceImageIdList[face]);
		MiniPlayer player = null;
		for (int i = 0; i < roleOriginal.length; i++) {
			player = roleOriginal[i];
			if (player.imageDataIdList[0] != hairID) {
				player.setImageData(hairID, 0);
			}
			if (player.imageDataIdList[11] != faceID) {
				player.setImageData(faceID, 11);
			}
		}
	}

	private void setHairFace() {
		// Updates only the centre template (occupationIndex * 2 + gender), which is enough when
		// only hair or face changed.
		short hairID, faceID;
		hairID = (short) (gender == 0 ? maleHairImageIdList[hair] : femaleHairImageIdList[hair]);
		faceID = (short) (gender == 0 ? maleFaceImageIdList[face] : femaleFaceImageIdList[face]);
		MiniPlayer player = null;
		player = roleOriginal[occupationIndex * 2 + gender];
		if (player.imageDataIdList[0] != hairID) {
			player.setImageData(hairID, 0);
		}
		if (player.imageDataIdList[11] != faceID) {
			player.setImageData(faceID, 11);
		}
	}

	private void proressGET_ROLEORIGINAL_RSP_MESSAGE() {
		// Reads templates, the default occupation, then four lists (male hair, female hair, male
		// face, female face), each a count followed by data id, image id and name for every entry,
		// and finally a suggested name. Each image is requested from GDataManager as it is read,
		// and releasePreloadImage frees them later.
		byte state = recivedBuffer.getByte();
		if (state == 1) {
			roleOriginal = initCreateMiniPlayer(recivedBuffer);

			occupationIndex = recivedBuffer.getByte();
			byte i = 0;
			byte len = recivedBuffer.getByte();
			maleHairImageIdList = new short[len];
			maleHairDataIdList = new short[len];
			maleHairNames = new String[len];
			for (; i < len; i++) {
				maleHairDataIdList[i] = recivedBuffer.getShort();
				maleHairImageIdList[i] = recivedBuffer.getShort();
				maleHairNames[i] = recivedBuffer.getString();

				GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(maleHairImageIdList[i]), false);
			}

			len = recivedBuffer.getByte();
			femaleHairImageIdList = new short[len];
			femaleHairDataIdList = new short[len];
			femaleHairNames = new String[len];
			for (i = 0; i < len; i++) {
				femaleHairDataIdList[i] = recivedBuffer.getShort();
				femaleHairImageIdList[i] = recivedBuffer.getShort();
				femaleHairNames[i] = recivedBuffer.getString();

				GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(femaleHairImageIdList[i]), false);
			}

			len = recivedBuffer.getByte();
			maleFaceImageIdList = new short[len];
			maleFaceDataIdList = new short[len];
			maleFaceNames = new String[len];
			for (i = 0; i < len; i++) {
				maleFaceDataIdList[i] = recivedBuffer.getShort();
				maleFaceImageIdList[i] = recivedBuffer.getShort();
				maleFaceNames[i] = recivedBuffer.getString();

				GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(maleFaceImageIdList[i]), false);
			}

			len = recivedBuffer.getByte();
			femaleFaceImageIdList = new short[len];
			femaleFaceDataIdList = new short[len];
			femaleFaceNames = new String[len];
			for (i = 0; i < len; i++) {
				femaleFaceDataIdList[i] = recivedBuffer.getShort();
				femaleFaceImageIdList[i] = recivedBuffer.getShort();
				femaleFaceNames[i] = recivedBuffer.getString();
				GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(femaleFaceImageIdList[i]), false);
			}

			httpProcessOk = (1);
			name = recivedBuffer.getString();
		} else {
			httpProcessOk = (2);
		}
	}

	private void releasePreloadImage(short[] datas) {
		// Releases each image id of the list; a null list is skipped.
		for (byte i = 0; datas != null && i < datas.length; i++) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(datas[i]));
		}
	}

	String input_String = "";
	String input_write_String = "";
	String input_msg = "";

	/**
	 * Text callback from the shared Texter, which setViewScreen(12) points at this object: screen
	 * 12 stores the confirmation text, screen 3 writes one of the first two user-info entries, and
	 * any other screen stores input_String.
	 */
	@Override
	public void refreshView(String msg) {
		if (screenId == 3) {
			if (menuVerticalIndex < 2) {
				Defaults.userInfo[menuVerticalIndex] = msg;
			}
		} else if (screenId == 12) {
			input_write_String = msg;
		} else {
			this.input_String = msg;
		}
	}

	private Texter inputText;

	UI_Menu menu;
	/**
	 * Resets the menu index, loading progress and status on every switch. Screen 8 builds the
	 * creation resources and applies hair and face, so the template reply must already be parsed;
	 * screen 9 restarts the tick; screen 12 connects the Texter with a limit of 6 characters.
	 */
	public void setViewScreen(byte screenId, byte fromScreenId) {
		this.screenId = screenId;
		this.fromScreenId = fromScreenId;
		menuVerticalIndex = 0;
		UtilGraphics.loading_leng_cur = 0;
		httpProcessOk = 0;
		switch (screenId) {
		case 8:
			GameScreen screen = gameWorld.screen;
			Defaults.createJobIcon(true);
			if (screen.ui == null) {
				screen.ui = new GameUI();
			}

			init_CreateRole_Menu();
			setHairFaceAll();

			createOptionIndex = 0; // 初始化选定
			break;
		case 9:
			currentTick = 0;
			break;
		case 12:
			inputText.enable = true;
			inputText.text = this;
			inputText.setText(input_write_String);
			inputText.setInputLength(6);
			break;
		default:
			break;
		}
	}

	public void done() {
		// Leaves the flow after a role is chosen: frees everything, sets up the new role, drops
		// gameWorld.user if it got no image data, and switches the game to state 17, or 22 for
		// guests.
		release();
		if (createQizi != null) {
			GDataManager.releaseObjectData(createQizi);
		}
		if (createSelect != null) {
			GDataManager.releaseObjectData(createSelect);
		}
		createQizi = null;
		createSelect = null;
		gameWorld.initNewRole();
		if (gameWorld.user.imageDataIdList == null) {
			gameWorld.user = null;
		}
		
		if(!Defaults.isGuest)
		{
			gameWorld.setState((short) 17);
		}
		else
		{
			gameWorld.setState((short) 22);
		}

		Defaults.createJobIcon(false);
		
		Defaults.releaseUIImg();
	}

	boolean CreateRoleWindowKey_1state_isInput;
	int startx1;
	int startx2;

	// 创建人物要用到的图像
	private Image createRoleArrow;
	private Image roleGround;


	private static final byte SCROLL_SPEED = 1;

	private static final byte SCROLL_STEP = -2;

	private String[][] desc;

	String[] femaleFaceNames;

	String[] maleFaceNames;

	String[] femaleHairNames;

	String[] maleHairNames;

	short[] maleFaceDataIdList;

	short[] maleFaceImageIdList;

	short[] femaleFaceDataIdList;

	short[] femaleFaceImageIdList;

	short[] maleHairDataIdList;

	short[] femaleHairDataIdList;

	short[] maleHairImageIdList;

	short[] femaleHairImageIdList;

	byte occupationIndex;

	IoBuffer recivedBuffer;
	IoBuffer sendBuffer;
	TcpNetwork network;
	GameWorld gameWorld;
	static String s_sConnection;
	static String s_sWindowTitle;
	static byte s_bMessageHead;
}
