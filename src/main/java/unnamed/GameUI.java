/*
 * Builds a screen of widgets from a binary resource stream and routes drawing, key and pointer
 * input to them. init reads the container's bounds, focus and scroll data, then readData reads
 * each child by type code, creates it through createUI (or as a UI_PageLable inside a shared
 * UI_TabContainer for type 10), stores it in UIHash and applies alignment records. Focus is a byte
 * id into UIHash; the key and pointer handlers move it along each child's up, down, left and right
 * indices and record the chosen widget and an action type, which callers read with getAction and
 * reset with clearAction. A text bubble opened with openBubble is painted by draw for a limited
 * number of frames.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class GameUI extends UI_Super {
	/**
	 * Command layouts, assigned in the static block: 0 when only OK-type buttons were read, 1 when
	 * only back-type buttons were read, 2 when both appear; readData derives commandType from them
	 * and keyEvent compares against them.
	 */
	public static byte CMD_TYPE_OK;
	public static byte CMD_TYPE_BACK;
	public static byte CMD_TYPE_BOTH;
	/**
	 * Child type codes; createUI and readData switch on the same literal numbers, so these
	 * constants must stay in step with those literals.
	 */
	public static final byte TYPE_UI_FOUNCTION = 1;
	public static final byte TYPE_UI_INPUTBOX = 2;
	public static final byte TYPE_UI_TEXTBOX = 3;
	public static final byte TYPE_UI_IMAGEITEM = 4;
	public static final byte TYPE_UI_TITLEBAR = 5;
	public static final byte TYPE_UI_MONEYBOX = 6;
	public static final byte TYPE_UI_GOODBOX = 7;
	public static final byte TYPE_UI_LIST = 8;
	public static final byte TYPE_UI_CHOICEBOX = 9;
	public static final byte TYPE_UI_PAGELABLE = 10;
	public static final byte TYPE_UI_COMMANDBUTTOM = 11;
	public static final byte TYPE_UI_GOODSBOX = 12;
	public static final byte TYPE_UI_TREE = 13;
	public static final byte TYPE_UI_SPITEBOX = 14;
	public static final byte TYPE_UI_MAX = 15;
	/**
	 * Shared by every GameUI; -1 means no page label is showing its inside, and pointEvent hides
	 * the one with this id when another page label is tapped.
	 */
	public static byte idOfPageLableShowInside = -1;
	/**
	 * Set by init(String) to the screen loaded last.
	 */
	public static GameUI topGameUI;
	static final byte topAletIntroMaxTick = 40;
	static final byte topAletIntroMinTick = 1;
	private String alert;
	private int bubbleColor;
	private int bubbleX;
	private int bubbleY;
	private short canvasH;
	private short canvasW;
	/**
	 * Id of the focused child in UIHash; -1 makes keyEvent and the focused goods-box pass of draw
	 * do nothing.
	 */
	public byte focus;
	/**
	 * Distance from the container top to the bottom of the focused widget; setFocusY computes it
	 * and the scrollbar uses it.
	 */
	public short focusH;
	/**
	 * Scroll offset that draw passes to every child.
	 */
	public short focusY;
	private boolean isOnBody;
	private boolean isSwitchtoPageLable;
	public byte prefocus;
	private RoleGoods roleGood;
	private GameScreen screen;
	short totalHight;
	public byte BoundType;
	/**
	 * -1 until readData meets a command button, then one of the CMD_TYPE values.
	 */
	byte commandType;
	/**
	 * -1 means no pending action, 0 an OK action and 1 a back action.
	 */
	byte actionType;
	/**
	 * -1000 means focus moved normally; otherwise it holds the key whose neighbor pointed back to
	 * the same widget.
	 */
	int lose_focus;
	boolean isFocusCleared;
	/**
	 * Keys are String.valueOf(id), so id 3 is stored under "3"; a child with a repeated id
	 * replaces the earlier one.
	 */
	private Hashtable UIHash;
	private UI_Super returnUI;
	private boolean isSelfAdaptive;
	private byte lineSpace;
	private byte nextID;
	private boolean isEdge;
	private byte depth;
	boolean isVisable;
	UI_TabContainer tabC;
	/**
	 * 0 means the bubble is closed; values 1 to 40 mean it is showing, and 41 means it has
	 * expired.
	 */
	private byte topAletIntroTick;

	static {
		CMD_TYPE_OK = 0;
		CMD_TYPE_BACK = (byte) 1;
		CMD_TYPE_BOTH = (byte) 2;
	}

	public GameUI() {
		super(null);
		this.isSwitchtoPageLable = false;
		this.BoundType = 0;
		this.commandType = (byte) -1;
		this.actionType = (byte) -1;
		this.lose_focus = -1000;
		this.isFocusCleared = false;
		this.UIHash = new Hashtable();
		this.returnUI = null;
		this.isSelfAdaptive = false;
		this.lineSpace = (byte) 0;
		this.nextID = (byte) -1;
		this.isEdge = false;
		this.depth = (byte) 0;
		this.isVisable = false;
		this.tabC = null;
		this.topAletIntroTick = (byte) 0;
	}

	/**
	 * Sets the same defaults as the no-argument constructor and also sets id to -1, which the
	 * no-argument constructor does not touch.
	 */
	public GameUI(UI_Super parent) {
		super(parent);
		this.isSwitchtoPageLable = false;
		this.BoundType = 0;
		this.commandType = (byte) -1;
		this.actionType = (byte) -1;
		this.lose_focus = -1000;
		this.isFocusCleared = false;
		this.UIHash = new Hashtable();
		this.returnUI = null;
		this.isSelfAdaptive = false;
		this.lineSpace = (byte) 0;
		this.nextID = (byte) -1;
		this.isEdge = false;
		this.depth = (byte) 0;
		this.isVisable = false;
		this.tabC = null;
		this.topAletIntroTick = (byte) 0;
		this.id = (byte) -1;
	}

	/**
	 * Adds a clone of each child to GUI through addItem, so each clone is keyed by its own id and
	 * is not registered with addChild.
	 */
	private void cloneUIHash(GameUI GUI) {
		Enumeration e = this.UIHash.elements();
		while (e.hasMoreElements()) {
			GUI.addItem(((UI_Super) e.nextElement()).clone());
		}
	}

	/**
	 * Returns null for any code outside 1 to 14, and readData skips such entries. For type 10 the
	 * page's content is a fresh GameUI with no parent, unlike the tab-container path in readData.
	 */
	private UI_Super createUI(byte type) {
		UI_Super ui = null;
		switch (type) {
		case (byte) 1:
			ui = new UI_FunctionItem(this);
			break;
		case (byte) 2:
			ui = new UI_InputBox(this);
			break;
		case (byte) 3:
			ui = new UI_TextBox(this);
			break;
		case (byte) 4:
			ui = new UI_ImageBox(this);
			break;
		case (byte) 5:
			ui = new UI_TitleBar(this);
			break;
		case (byte) 6:
			ui = new UI_MoneyBox(this);
			break;
		case (byte) 7:
			ui = new UI_GoodBox(this);
			break;
		case (byte) 8:
			ui = new UI_List(this);
			break;
		case (byte) 9:
			ui = new UI_ChoiceBox(this);
			break;
		case (byte) 10:
			ui = new UI_PageLable(this, new GameUI());
			break;
		case (byte) 11:
			ui = new UI_CommandButtom(this);
			break;
		case (byte) 12:
			ui = new UI_GoodsBox(this);
			break;
		case (byte) 13:
			ui = new UI_Tree(this);
			break;
		case (byte) 14:
			ui = new UI_SpriteBox(this);
			break;
		}
		return ui;
	}

	/**
	 * Stream layout: a child count byte, then for each child a type byte followed by that child's
	 * own init data, then an alignment count and its records. Counts are signed bytes, so a count
	 * above 127 reads as negative and no entries are read.
	 */
	private void readData(DataInputStream stream) throws IOException {
		byte i = stream.readByte();
		for (byte m = (byte) 0; m < i; m = (byte) (m + 1)) {
			byte type = stream.readByte();
			UI_Super ui;
			// Page labels are put into UIHash directly and parented to the tab container, which is
			// created and added as a child only on the first page label.
			if (type == (byte) 10) {
				if (this.tabC == null) {
					this.tabC = new UI_TabContainer(this);
					addChild(this.tabC);
				}
				ui = new UI_PageLable(this, new GameUI(this.tabC));
				ui.init(stream);
				ui.initSkin();
				this.UIHash.put(String.valueOf(ui.id), ui);
				this.tabC.addChild(ui);
			} else {
				ui = createUI(type);
				if (ui != null) {
					ui.init(stream);
					ui.initSkin();
					addItem(ui);
					addChild(ui);
					// Combines the buttons' types. For example, a first type-0 button sets
					// commandType to 0, and a later type-1 button raises it to 2. A second type-0
					// button leaves it at 0.
					if (type == (byte) 11) {
						byte btnType = ((UI_CommandButtom) ui).commandType;
						if (btnType == (byte) 0) {
							if (this.commandType == (byte) -1) {
								this.commandType = (byte) 0;
							} else if (this.commandType == (byte) 1) {
								this.commandType = (byte) 2;
							}
						} else if (btnType == (byte) 1) {
							if (this.commandType == (byte) -1) {
								this.commandType = (byte) 1;
							} else if (this.commandType == (byte) 0) {
								this.commandType = (byte) 2;
							}
						}
					}
				}
			}
		}
		byte count = stream.readByte();
		if (count > (byte) 0) {
			for (byte j = (byte) 0; j < count; j = (byte) (j + 1)) {
				// Each record is an alignment type, a target (-1 this container, -2 the tab
				// container, otherwise a child id), a list of widgets and a short. Java evaluates
				// arguments left to right, so the list is read from the stream before the short.
				byte alignType = stream.readByte();
				byte what = stream.readByte();
				setAlignment(alignType, what == (byte) -1 ? this : what == (byte) -2 ? this.tabC : getUI(what), getUI(stream), stream.readShort());
			}
		}
		return;
	}

	/**
	 * True for ticks 1 through 40 inclusive.
	 */
	private boolean testShowTopAletIntro() {
		if (this.topAletIntroTick >= (byte) 1 && this.topAletIntroTick <= (byte) 40) {
			return true;
		}
		return false;
	}

	/**
	 * Advances only inside 1 to 40, so the tick stops at 41 and the bubble stays hidden until
	 * closeBubble resets it.
	 */
	private void topAletIntroTick() {
		if (this.topAletIntroTick >= (byte) 1 && this.topAletIntroTick < (byte) 41) {
			this.topAletIntroTick = (byte) (this.topAletIntroTick + 1);
		}
	}

	/**
	 * Only indexes the widget by id; it does not make the widget a drawing child.
	 */
	public void addItem(UI_Super ui) {
		this.UIHash.put(String.valueOf(ui.id), ui);
	}

	public void clearAction() {
		this.returnUI = null;
		this.actionType = (byte) -1;
	}

	/**
	 * Leaves focus at 0 rather than -1, so keyEvent still routes keys to the child with id 0.
	 */
	public void clearFocus() {
		UI_Super ui = getUI((byte) this.focus);
		if (ui != null) {
			ui.setFocus(false);
		}
		this.focus = (byte) 0;
	}

	/**
	 * Copies the layout, focus and scroll state and clones each child through its own clone.
	 * Bubble state, tabC and returnUI are not copied.
	 */
	public UI_Super clone() {
		GameUI gUI = new GameUI();
		gUI.BoundType = this.BoundType;
		gUI.focus = this.focus;
		gUI.focusH = this.focusH;
		gUI.focusY = this.focusY;
		gUI.tick = tick;
		gUI.canvasH = this.canvasH;
		gUI.canvasW = this.canvasW;
		gUI.depth = this.depth;
		gUI.isEdge = this.isEdge;
		gUI.isSelfAdaptive = this.isSelfAdaptive;
		gUI.isSwitchtoPageLable = this.isSwitchtoPageLable;
		gUI.lineSpace = this.lineSpace;
		gUI.nextID = this.nextID;
		gUI.actionType = this.actionType;
		gUI.commandType = this.commandType;
		gUI.x = this.x;
		gUI.y = this.y;
		gUI.w = this.w;
		gUI.h = this.h;
		idOfPageLableShowInside = idOfPageLableShowInside;
		gUI.isFocusCleared = this.isFocusCleared;
		gUI.isVisable = this.isVisable;
		gUI.lose_focus = this.lose_focus;
		gUI.totalHight = this.totalHight;
		cloneUIHash(gUI);
		return gUI;
	}

	public void closeBubble() {
		this.screen = null;
		this.roleGood = null;
		this.alert = null;
		this.isOnBody = false;
		this.topAletIntroTick = (byte) 0;
	}

	/**
	 * Unlinks the widget from its neighbors on both axes. For example, if B's up is A and its down
	 * is C, afterwards A's down is C and C's up is A. The id must be present in UIHash.
	 */
	public void deleteItem(int ui_ID) {
		UI_Super temp = getUI((byte) ui_ID);
		UI_Super temp2 = getUI(temp.upFocusIndex);
		if (temp2 != null) {
			temp2.dnFocusIndex = temp.dnFocusIndex;
		}
		temp2 = getUI(temp.dnFocusIndex);
		if (temp2 != null) {
			temp2.upFocusIndex = temp.upFocusIndex;
		}
		temp2 = getUI(temp.lfFocusIndex);
		if (temp2 != null) {
			temp2.rtFocusIndex = temp.rtFocusIndex;
		}
		temp2 = getUI(temp.rtFocusIndex);
		if (temp2 != null) {
			temp2.lfFocusIndex = temp.lfFocusIndex;
		}
		this.UIHash.remove(String.valueOf((byte) ui_ID));
	}

	/**
	 * Advances tick, wrapping to 0 after 16777215, then clips to the container's bounds. Children
	 * are painted first, except a focused goods box. The bubble comes next, then the child with
	 * dob set is painted again on top, and the focused goods box is painted last so it overlays
	 * everything.
	 */
	public void draw(Graphics g) {
		if (this.tick < 16777215) {
			this.tick++;
		} else {
			this.tick = 0;
		}
		UI_Super dob = null;
		g.setClip(this.x, this.y, this.w, this.h);
		Enumeration e = this.UIHash.elements();
		while (e.hasMoreElements()) {
			UI_Super ui = (UI_Super) e.nextElement();
			// If several children have dob set, only the last one enumerated is repainted, and
			// Hashtable order is unspecified.
			if (ui.dob != -1) {
				dob = ui;
			}
			if (ui.type != (byte) 7 || !((UI_GoodBox) ui).isFocus) {
				ui.draw(g, this.focusY);
				ui.drawSeparatingCharacter(g, this.focusY);
			}
		}
		drawBubble(g);
		if (dob != null) {
			dob.draw(g, this.focusY);
		}
		if (dob != null) {
			dob.drawSeparatingCharacter(g, this.focusY);
		}
		if (this.focus != (byte) -1) {
			UI_Super ui2 = getUI((byte) this.focus);
			if (ui2 != null && ui2.type == (byte) 7 && ((UI_GoodBox) ui2).isFocus) {
				ui2.draw(g, this.focusY);
			}
		}
		// The scrollbar is placed 17 pixels inside the right edge and appears only with two or
		// more children.
		if (size() > 1) {
			UtilGraphics.drawScrolBar(this.totalHight, this.h, this.focusH, ((this.x + this.w) - 3) - 14, this.y, this.h, g);
		}
		UtilGraphics.resetClip(g);
		// keyEvent and pointEvent reset this to false, so it tells whether a frame has been drawn
		// since the last input.
		this.isVisable = true;
		return;
	}

	public void draw(Graphics g, short scroolHight) {
	}

	public void drawBubble(Graphics g) {
		if (this.screen != null) {
			boolean isShow = testShowTopAletIntro();
			if (isShow) {
				topAletIntroTick();
			}
			// The tick still advances when a RoleGoods is set or isOnBody is false; in those cases
			// nothing is painted.
			if (isShow && this.roleGood == null && this.isOnBody) {
				this.screen.paintFunctionIntro(this.alert, this.bubbleX, this.bubbleY, g, this.bubbleColor);
			}
		}
	}

	/**
	 * Moves the origin to 0,0, records the full canvas size in canvasW and canvasH (not w and h)
	 * and sets line spacing to the font height plus 2.
	 */
	public void fillCanvas() {
		setX((short) 0);
		setY((short) 0);
		setCanvasW((short) Defaults.CANVAS_W);
		setCanvasH((short) Defaults.CANVAS_H);
		setLineSpace((byte) (Defaults.sfh + 2));
	}

	public UI_Super getAction() {
		return this.returnUI;
	}

	public short getCanvasH() {
		return this.canvasH;
	}

	public short getCanvasW() {
		return this.canvasW;
	}

	public byte getDepth() {
		return this.depth;
	}

	public byte getFocus() {
		return this.focus;
	}

	public short getH() {
		return this.h;
	}

	public UI_Super getHeadUI() {
		return getUI((byte) 0);
	}

	public byte getLineSpace() {
		return this.lineSpace;
	}

	public byte getNextID() {
		return this.nextID;
	}

	/**
	 * Looks up id size()-1, which is the last child only when the ids run from 0 to n-1 without
	 * gaps.
	 */
	public UI_Super getTailUI() {
		return getUI((byte) (this.UIHash.size() - 1));
	}

	/**
	 * Id -2 maps to the tab container, which is not stored in UIHash.
	 */
	public UI_Super getUI(byte ui_ID) {
		if (ui_ID == (byte) -2) {
			return this.tabC;
		}
		return (UI_Super) this.UIHash.get(String.valueOf(ui_ID));
	}

	/**
	 * Reads a length byte and then that many ids; an id with no child leaves a null entry.
	 */
	public UI_Super[] getUI(DataInputStream stream) throws IOException {
		byte temp_len = stream.readByte();
		UI_Super[] arr_UI = new UI_Super[temp_len];
		byte n = (byte) 0;
		while (n < temp_len) {
			arr_UI[n] = getUI(stream.readByte());
			n = (byte) (n + 1);
		}
		return arr_UI;
	}

	public short getW() {
		return this.w;
	}

	public short getX() {
		return this.x;
	}

	public short getY() {
		return this.y;
	}

	/**
	 * Header order: x, y, w, h (shorts), focus, bound type, total height and focus height. rx
	 * centers the container horizontally; a 240-wide canvas and w 200 give rx 20. Any exception is
	 * printed and swallowed, which leaves whatever was read so far.
	 */
	public void init(DataInputStream stream) {
		try {
			this.x = stream.readShort();
			this.y = stream.readShort();
			this.w = stream.readShort();
			this.h = stream.readShort();
			this.rx = (short) (Defaults.CANVAS_W - this.w >> 1);
			if (this.h < Defaults.CANVAS_H) {
				this.ry = (byte) 4;
			}
			this.focus = stream.readByte();
			this.BoundType = stream.readByte();
			this.totalHight = stream.readShort();
			this.focusH = stream.readShort();
			// isSelfAdaptive defaults to false, so this runs only if setSelfAdaptive(true) was
			// called before init, and it overwrites the x and y just read.
			if (isSelfAdaptive()) {
				fillCanvas();
			}
			readData(stream);
			if (this.depth == (byte) 0) {
				// Only a top-level container (depth 0) focuses its stored child. setFocus needs
				// that child to exist and then marks it focused.
				setFocus((byte) this.focus);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(String fileName) {
		if (fileName != null) {
			try {
				// init(DataInputStream) catches its own errors, so topGameUI is assigned even when
				// reading fails.
				init(new DataInputStream(GameUI.class.getResourceAsStream(fileName)));
				topGameUI = this;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isEdge() {
		return this.isEdge;
	}

	public boolean isSelfAdaptive() {
		return this.isSelfAdaptive;
	}

	/**
	 * Returns the flag and clears it, so each switch is reported once.
	 */
	public boolean isSwitchToPageLable() {
		boolean r = this.isSwitchtoPageLable;
		this.isSwitchtoPageLable = false;
		return r;
	}

	/**
	 * Forwards the key to the focused child. If the child is confirmed, the key is mapped to an
	 * action by commandType; with commandType 2, for example, -5 or -6 gives action 0 and -7 gives
	 * action 1. A pending action from an earlier key also makes setAction record this child again,
	 * until clearAction.
	 */
	public void keyEvent(int keycode) {
		if (this.focus != (byte) -1) {
			UI_Super ui = getUI((byte) this.focus);
			if (ui != null) {
				ui.keyEvent(keycode);
				if (ui.isConfirmed) {
					if (ui.type == (byte) 9 && ((UI_ChoiceBox) ui).ChoiceType == (byte) 0) {
						// A choice box of ChoiceType 0 has its confirmation cleared at once, yet
						// it still yields an action for this key.
						ui.isConfirmed = false;
					}
					if (this.commandType == CMD_TYPE_OK) {
						if (keycode == -5 || keycode == -6) {
							this.actionType = (byte) 0;
						}
					} else if (this.commandType == CMD_TYPE_BACK) {
						if (keycode == -5 || keycode == -7) {
							this.actionType = (byte) 1;
						}
					} else if (this.commandType == CMD_TYPE_BOTH) {
						if (keycode == -5 || keycode == -6) {
							this.actionType = (byte) 0;
						} else if (keycode == -7) {
							this.actionType = (byte) 1;
						}
					}
				}
				if (this.actionType != (byte) -1) {
					setAction(ui);
				}
				this.isVisable = false;
				return;
			}
			return;
		}
		return;
	}

	public void openBubble(GameScreen gamescreen, RoleGoods temproleGoods, String alertIntro, int tempx, int tempy, int type, boolean isOnbody) {
		this.screen = gamescreen;
		this.roleGood = temproleGoods;
		this.alert = alertIntro;
		this.bubbleX = tempx;
		this.bubbleY = tempy;
		this.bubbleColor = type;
		this.isOnBody = isOnbody;
		// Starts the tick only from 0, so a bubble that is already showing or has expired keeps
		// its tick until closeBubble.
		if (this.topAletIntroTick < (byte) 1) {
			this.topAletIntroTick = (byte) 1;
		}
	}

	/**
	 * Draws a scroll marker only when total exceeds curShownLine. With total 25 and curShownLine
	 * 10, totalScross is 3, then 4 because of the remainder, and flagHight is 2. startLine 15
	 * gives page 1, so the marker top is rollY + 5/4 + 2 = rollY + 3.
	 */
	public void paintScrossFlag(int total, int curShownLine, int startLine, int rollX, int rollY, int h, Graphics g) {
		if (total > curShownLine) {
			g.setColor(ClientPalette.FBColorBoxBound);
			g.drawRect(rollX - 4, rollY, 4, h);
			g.setColor(16777215);
			int totalScross = total / curShownLine + 1;
			if (total % curShownLine > 0) {
				totalScross++;
			}
			int flagHight = curShownLine / totalScross;
			if (startLine > curShownLine) {
				int page = startLine / curShownLine;
				if (startLine == total) {
					g.fillRect(rollX - 3, rollY + h - flagHight, 2, flagHight);
				} else {
					g.fillRect(rollX - 3, startLine % curShownLine / totalScross + (page * flagHight + rollY), 2, flagHight);
				}
			} else {
				g.fillRect(rollX - 3, rollY, 2, flagHight);
			}
		}
	}

	/**
	 * Always returns 0.
	 */
	public byte pointEvent(int pointX, int pointY) {
		return (byte) 0;
	}

	/**
	 * Checks the pointer release position against each child whose focus flag is set and stops at
	 * the first hit. Tapping the already focused child sets action 0 and returns -5. Tapping
	 * another child moves focus to it and returns -1000, which is also returned when nothing is
	 * hit.
	 */
	public int pointEvent() {
		int action = -1000;
		if (this.actionType == (byte) 0) {
			this.actionType = (byte) -1;
		}
		this.isVisable = false;
		Enumeration e = this.UIHash.elements();
		while (e.hasMoreElements()) {
			UI_Super ui = (UI_Super) e.nextElement();
			byte temp = -1;
			if (ui.focus) {
				temp = ui.pointEvent(PointerUtil.releaseX, PointerUtil.releaseY);
			}
			if (temp >= (byte) 0) {
				UI_Super oldUI;
				if (this.focus == temp) {
					this.actionType = (byte) 0;
					action = -5;
				} else {
					oldUI = getUI((byte) this.focus);
					if (oldUI != null) {
						oldUI.setFocus(false);
					}
					setAction(ui);
					this.actionType = (byte) -1;
					setFocus((byte) temp);
					// Moving onto a page label sets the switch flag and hides the inside of the
					// page label shown before.
					if (getUI((byte) temp).type == (byte) 10) {
						this.isSwitchtoPageLable = true;
						if (idOfPageLableShowInside >= (byte) 0 && idOfPageLableShowInside != temp) {
							((UI_PageLable) getUI((byte) idOfPageLableShowInside)).showInside = false;
						}
					}
					action = -1000;
				}
				break;
			}
			this.actionType = (byte) -1;
		}
		return action;
	}

	/**
	 * Releases every child and then empties UIHash; the tab container is released only through
	 * entries held in the map.
	 */
	public void release() {
		Enumeration e = this.UIHash.elements();
		while (e.hasMoreElements()) {
			((UI_Super) e.nextElement()).release();
		}
		this.UIHash.clear();
	}

	/**
	 * A negative focusY resets the clip fully; otherwise the clip is set to the container's
	 * bounds.
	 */
	public void resetClip(Graphics g) {
		if (this.focusY < (short) 0) {
			UtilGraphics.resetClip(g);
		} else {
			g.setClip(this.x, this.y, this.w, this.h);
		}
	}

	public void selfAdaption() {
	}

	public void setAction(UI_Super ui) {
		this.returnUI = ui;
	}

	public void setCanvasH(short canvasH) {
		this.canvasH = canvasH;
	}

	public void setCanvasW(short canvasW) {
		this.canvasW = canvasW;
	}

	public void setDepth(byte depth) {
		this.depth = depth;
	}

	public void setEdge(boolean isEdge) {
		this.isEdge = isEdge;
	}

	/**
	 * Ignores -1 and does nothing when the current focus id has no child. The switch flag is set
	 * when leaving a page label for a different index, and the target id must exist.
	 */
	public void setFocus(byte index) {
		if (index != (byte) -1) {
			this.lose_focus = -1000;
			UI_Super ui = getUI((byte) this.focus);
			if (ui != null) {
				ui.setFocus(false);
				this.isSwitchtoPageLable = (ui.type != (byte) 10 || index == this.focus) ? false : true;
				this.focus = index;
				ui = getUI((byte) index);
				ui.setFocus(true);
				this.returnUI = ui;
				setFocusY((short) (ui.y + ui.h));
				this.isFocusCleared = false;
			}
		}
	}

	/**
	 * Follows the neighbor index for keys -1 to -4. If the neighbor is the widget itself, the key
	 * is stored in lose_focus; a missing neighbor (-1) returns without change.
	 */
	public void setFocus(byte index, int key) {
		this.lose_focus = -1000;
		UI_Super curUI = getUI(index);
		int nextIndex = -1;
		// key codes: -1 up, -2 down, -3 left, -4 right
		switch (key) {
		case -1:
			if (curUI.upFocusIndex > (byte) -1) {
				nextIndex = curUI.upFocusIndex;
			}
			break;
		case -2:
			if (curUI.dnFocusIndex > (byte) -1) {
				nextIndex = curUI.dnFocusIndex;
			}
			break;
		case -3:
			if (curUI.lfFocusIndex > (byte) -1) {
				nextIndex = curUI.lfFocusIndex;
			}
			break;
		case -4:
			if (curUI.rtFocusIndex > (byte) -1) {
				nextIndex = curUI.rtFocusIndex;
			}
			break;
		}
		if (nextIndex == index) {
			this.lose_focus = key;
		} else {
			UI_Super nextUI = getUI((byte) nextIndex);
			if (nextUI == null) {
				return;
			}
			// Leaving a page label for a widget that is not a page label calls moveToOther instead
			// of unfocusing it.
			if (nextUI.type == (byte) 10 || curUI.type != (byte) 10) {
				curUI.setFocus(false);
			} else {
				((UI_PageLable) curUI).moveToOther();
			}
			setFocus((byte) nextIndex);
		}
	}

	public void setFocus(boolean focus) {
	}

	/**
	 * With y 20 and h 100, a Y of 150 gives focusY 30 and focusH 130, while a Y of 90 gives focusY
	 * 0 and focusH 70.
	 */
	public void setFocusY(short Y) {
		if (Y - (this.y + this.h) > (short) 0) {
			this.focusY = (short) (Y - (this.y + this.h));
		} else {
			this.focusY = (short) 0;
		}
		this.focusH = (short) (Y - this.y);
	}

	public void setH(short h) {
		this.h = h;
	}

	public void setLineSpace(byte lineSpace) {
		this.lineSpace = lineSpace;
	}

	public void setNextID(byte nextID) {
		this.nextID = nextID;
	}

	public void setSelfAdaptive(boolean isSelfAdaptive) {
		this.isSelfAdaptive = isSelfAdaptive;
	}

	public void setW(short w) {
		this.w = w;
	}

	public void setX(short x) {
		this.x = x;
	}

	public void setY(short y) {
		this.y = y;
	}

	public int size() {
		return this.UIHash.size();
	}

	/**
	 * Bounds are strict, so points on the border are outside; with x 10 and w 20, only pointX 11
	 * to 29 passes.
	 */
	public boolean testPoint(int pointX, int pointY, short x, short y, short w, short h) {
		if (pointX <= x || pointX >= x + w || pointY <= y || pointY >= y + h) {
			return false;
		}
		return true;
	}
}
