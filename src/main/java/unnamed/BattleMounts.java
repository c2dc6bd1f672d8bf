/*
 * Runs a set of mount panels for converting an item, the portable stable, fostering, levelling,
 * carry assist, inheritance, five-element refining, and skill levelling and equipping, all through
 * one instance built on AbstractFunctionSet. function() turns a menu id into a request, and each
 * send_ method sets ONLOADING and writes one message. processMessage() routes each reply by
 * message id to a process_ method, which reads readBuffer into fields. For replies that have a
 * panel to open, processLodingBack() then stores the panel in dialog and calls setDialog((short)
 * 181). The value in dialog decides which init, draw and key method runs, and those methods read
 * the fields that the last matching reply filled. Reply handlers choose LOADINGBACK only for
 * message ids that processLodingBack handles, and NOLOADING for the rest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds at most one instance, through the private constructor and getInstance. clear() resets the
 * static reference, so the next getInstance starts with empty fields.
 */
public class BattleMounts extends AbstractFunctionSet {
	/**
	 * These are the item ids of the two sprite boxes built by initCarry and initBattle. Box 0
	 * holds the two chosen slots and box 1 holds the candidate list.
	 */
	private static final byte CARRY_SPRITE_BOX = 1;
	private static final byte CARRY_SPRITE_SET = 0;
	/**
	 * Marks changeLastId as holding no previewed slot. initChange resets it to this value, so the
	 * next confirm in keyChange sends a preview (order 0) and not a repeat (order 2).
	 */
	private final static int CHANGE_NULL = -1;
	/**
	 * Panel ids stored in dialog. init(byte), draw and keyProcess each switch on them. DIALOG_INFO
	 * has no case in any of the three.
	 */
	private final static byte DIALOG_BATTLE_RIDING_INTERFACE = 11;
	private final static byte DIALOG_BATTLE_RIDING_OPERATING = 13;
	private final static byte DIALOG_BATTLE_RIDING_PREVIEW = 12;
	private final static byte DIALOG_CARRY_ING = 6;

	private final static byte DIALOG_CARRY_PREPARE = 5;

	public final static byte DIALOG_CHANGE = 0;

	private final static byte DIALOG_FORSTER = 4;

	private final static byte DIALOG_INFO = 2;

	private final static byte DIALOG_LEVEL_UP = 3;

	private final static byte DIALOG_SKILL_LEVELUP = 8;

	private final static byte DIALOG_SKILL_SETUP_ACTION = 10;

	private final static byte DIALOG_SKILL_SETUP_VIEW = 9;

	private final static byte DIALOG_STABLE = 1;

	private final static byte DIALOG_WUXING = 7;

	/**
	 * Item id given to the gifted-skill box in the skill view. keySkillSetupView compares ui.focus
	 * with 99 to refuse equipping from that box.
	 */
	private final static byte FOCUS_ON_GIFTED_SKILL = 99;

	/**
	 * Item id of the equipped-skill bar in the equip panel. The list rows start right after it, at
	 * id 1.
	 */
	private final static byte FOCUS_ON_SETUP_BAR = 0;

	/**
	 * Index of the foster info line after whose text drawForster places the countdown clock.
	 */
	private static final byte FORSTER_TIME = 2;

	/**
	 * Records why the wuxing save alert was raised. BACK closes the panel after the answer, OK
	 * makes the saved values the new baseline, and NULL means no alert has been raised since
	 * initWuxing.
	 */
	private static final byte WUXING_SAVE_BACK = 0;

	private static final byte WUXING_SAVE_NULL = -1;

	private static final byte WUXING_SAVE_OK = 1;

	private static BattleMounts instance;

	/**
	 * Height of the skill info panel in drawSkillInfo, which is four text lines.
	 */
	private static final int HEIGHT_SKILL_INFO = (Defaults.sfh*4);
	
	/**
	 * Text of the last inheritance confirm reply. It is shown as an alert or as a message,
	 * depending on isok2.
	 */
	private String inheritMessage;
	/**
	 * Stage of the inheritance flow from the last 708 reply. 0 lists the mounts to pick, 1 fills
	 * the preview and 2 is a confirm result. processLodingBack opens a panel only for 0 and 1.
	 */
	private byte battleState;
	/** 战骑携带 */
	private LightMount[] carryMounts;
	/**
	 * Candidates listed under the two slots. Any entry whose read() returned false is left null.
	 */
	private LightMount[] carryMountsFor;
	/** 继承预览 */
	private LightMount[] carryMountsFor2;
	/**
	 * Count byte of the last candidate list. When it is 0 or less, carryMountsFor keeps its
	 * previous array.
	 */
	private byte carryMountsSize;
	private byte carryMountsSize2;
	/**
	 * Stage of the carry flow from the last 661 reply. 0 opens the prepare panel with candidates,
	 * and 1 opens the running panel with its countdown.
	 */
	private byte carryState;

	/**
	 * End moment of the running carry, in the units of Util.getTime(). It holds the moment the
	 * countdown reaches, not a duration.
	 */
	private long carryTime;

	private String changeInfo;
	/**
	 * Goods index last previewed in the change panel, or CHANGE_NULL.
	 */
	private int changeLastId;
	private int cost;

	/**
	 * Current panel id. Only setDialog(byte) and init(byte) write it.
	 */
	private byte dialog;

	/**
	 * Action code sent back for each foster list row, in the same order as the rows of
	 * forsterActionDesc.
	 */
	private byte[] forsterAction;
	private String[][] forsterActionDesc;
	private byte forsterActionSize;
	private String[] forsterInfo;
	private int forsterInfoSize;

	/**
	 * End moment of the foster countdown, or 0 when the server sent no positive time. At 0,
	 * drawForster draws no clock.
	 */
	private long forsterTime;

	private byte infoGiftedSkillSize2;

	/**
	 * Gifted skills of the previewed inheritance result. They are drawn in the preview panel's
	 * single row.
	 */
	private Icon[] infoGiftedSkills;

	private String[] infoString2;
	private byte infoStringSize2;
	/**
	 * Result flag of the inheritance confirm reply. A value of 1 asks the player again through
	 * alert 708.
	 */
	private byte isok2;

	/**
	 * True while the money-type menu is shown in place of the refine panel.
	 * process_ROLE_HORSE_WUXING sets it from the option count.
	 */
	private boolean isWuxingMenu;

	/**
	 * List row last chosen in the equip panel. Pressing confirm on the bar jumps back there.
	 */
	private byte lastFocus;

	private String[] levelupDesc;

	/**
	 * Currency type handed to paintMoneyOther for both the owned and the required amounts.
	 */
	private byte levelupFeeType;

	/** 马厩最大容量 */
	private byte maxStableSize;

	private LightMount mount;
	/** 马厩 */
	private LightMount[] mountsInStable;
	/**
	 * Vertical offset shared by initChange and drawChange, so the mount preview and the goods box
	 * line up.
	 */
	private int offsetY;

	/** 灵气 */
	private long psychicXiuwei;
	
	private String pyschicRatio;

	/**
	 * Progress value handed to drawExpBlank in the level-up panel.
	 */
	private byte rate;

	/**
	 * Set when the equip bar is edited. Leaving the bar while it is set asks whether to save.
	 */
	private boolean setupChanged;
	
	/** 技能升级消耗货币 */
    private byte skillLevFeeType;

    /** 技能等级 */
	private byte[] skillLvl;
	/** 技能升级Icons */
	private Icon[][] skillLvlupIcons;

	/**
	 * Kind of the last 663 reply. processLodingBack opens the read-only skill view for 0 and the
	 * equip panel for anything else.
	 */
	private byte skillSate;

	/** 技能佩戴 */
	private Icon[] skillSetup;

	/**
	 * Candidate skills in the equip panel, one array per level row, each paired with
	 * skillSetupListLvl.
	 */
	private Icon[][] skillSetupListIcons;
	/** 技能设置等级 */
	private byte[] skillSetupListLvl;
	/**
	 * Gifted skills shown in a separate box under the skill view.
	 */
	private Icon[] skillgiftedIcons;
	/** 技能升级费用 */
	private int[][] skilllvlFee;
	/** 随身马厩 */
	private byte stableSize;

	/**
	 * Amount the player owns in levelupFeeType, shown next to the cost.
	 */
	private long totalFee;

	/** 五行 */
	private int[] wuxing;
	
	private String[] wuxingDesc;

	/**
	 * Baseline values from the last load or save. drawWuxing shows each current value's change
	 * against this array.
	 */
	private int[] wuxingLast;

	/**
	 * Maximum per attribute. drawProcessBar draws each bar against it.
	 */
	private int[] wuxingMax;

	/**
	 * Currency code for each wuxing menu entry, at the same index as wuxingmenu.
	 */
	private byte[] wuxingMeneyTypes;

	private byte wuxingMenuSize;

	/**
	 * Currency sent with every wuxing request. It is set from the menu choice, or from the only
	 * option.
	 */
	private byte wuxingMoneyType;

	/**
	 * True after a refresh that has not yet been saved or discarded.
	 */
	private boolean wuxingRefreshed;
	private byte wuxingSaveState;

	private String wuxingTip;

	private String[] wuxingmenu;

	/**
	 * Instances come only from getInstance.
	 */
	private BattleMounts() {
	}

	/**
	 * Goes back to the read-only skill view without sending a request. The view is built from the
	 * skill rows already held from the last view reply.
	 */
	private void backFromSetup() {
		setDialog(DIALOG_SKILL_SETUP_VIEW);
		setDialog((short) 181);
	}

	/**
	 * Draws the running carry countdown, with the label row set four lines above 260.
	 */
	private void drawCarryIng(Graphics g) {
		UtilGraphics.paintFloatingDailog("战骑互助中", g);
		
		ui.draw(g);
		int x = ui.x + 60;
		
		// For example, with sfh 20 the label row sits at y 180.
		int y = 260 - (Defaults.sfh*4);
		UtilGraphics.drawStringCutLine("剩余互助时间",
				x, y, 0x73d3c8, g);
		// Places the clock right after the label's width and 6 pixels lower, so it lines up with
		// the text baseline area.
		UtilGraphics.paintTimeClock(carryTime, g, x
				+ UtilString.stringWidth("剩余互助时间"), y + 6);
		
		
		UtilGraphics.paintCommand("中断携带", "", g);
	}

	private void drawCarryInheritance(Graphics g) {
		UtilGraphics.paintFloatingDailog("战骑传承", g);
	    ui.draw(g);
	    UtilGraphics.paintCommand((byte) 43, (byte) -1, g);
	}

	private void drawCarryPrepare(Graphics g) {
		UtilGraphics.paintFloatingDailog("战骑互助",  g);
		
		ui.draw(g);
		
		UtilGraphics.paintCommand((byte) 45, (byte) -1, g);
	}

	/**
	 * Draws the mount preview on the left, the reply's change text under it, and then the goods
	 * box.
	 */
	private void drawChange(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, "战骑转化", 150);

		int x = Defaults.DIALOG_LEFTX;
		int y = ui.y + offsetY;
		int w = 150;
		// For example, with CANVAS_H 320 and sfh 20, the preview is 100 tall.
		int h = (Defaults.CANVAS_H >> 2) + Defaults.sfh;
		drawMount(g, x, y, w, h);
		y += h + (Defaults.sfh >> 1);
		UtilGraphics.drawStringCutLine(changeInfo, x, y, 0x73d3c8, g);
		ui.draw(g);
	}

	/**
	 * Draws the foster info lines, an optional countdown clock, a background under the text block
	 * and the action list.
	 */
	private void drawForster(Graphics g) {
		UtilGraphics.paintFloatingDailog("战骑培养", g);
		int x = ui.x;
		int y = ui.y;
		int w = ui.w;
		int h = Defaults.sfh * forsterInfoSize;
		y += (Defaults.sfh >> 1);
		UtilGraphics.drawStringPage(g, forsterInfo, x, y);
		// The clock needs at least three info lines, because it is placed after the text of line
		// FORSTER_TIME and two line heights down.
		if (forsterInfo != null && forsterInfo.length > FORSTER_TIME
				&& forsterTime > 0) {
			UtilGraphics.paintTimeClock(forsterTime, g, x
					+ UtilString.stringWidth(forsterInfo[FORSTER_TIME]), y + 6
					+ (Defaults.sfh * FORSTER_TIME));
		}
		// The background starts below the text block. It uses the text top minus half a line, plus
		// the block height h, plus 10.
		UtilGraphics.paintFrontBg(g, x, y - (Defaults.sfh >> 1) + h
				+ 10, w, ui.h);
		ui.draw(g);
	}

	/**
	 * Draws two framed areas: level-up text on top, then rows for the owned amount, the cost and
	 * the progress bar.
	 */
	private void drawLevelUp(Graphics g) {
		UtilGraphics.paintFloatingDailog("战骑升级", g);

		int DRAW_FRONTBG_MAGIN = 5;
		// The panel is 360 wide with a 5-pixel margin on each side, giving w 350.
		int w = 360 - DRAW_FRONTBG_MAGIN
				- DRAW_FRONTBG_MAGIN;
		int x = DRAW_FRONTBG_MAGIN + Defaults.DIALOG_LEFTX;
		int y = 28 + 4;
		int h = Defaults.sfh * 4;
		// For example, with sfh 20, h is 80 and topH is 260 - 32 - 80 = 148. The lower frame then
		// starts at 180.
		int topH = 260 - y - h;
		UtilGraphics.paintFrontBg(g, x, y, w, topH);

		UtilGraphics.paintFrontBg(g, x, topH + 32, w, h);

		y = (Defaults.sfh >> 1) + 32;
		
		UtilGraphics.drawStringPage(g, levelupDesc, x, y);
		
		// The money rows start topH below the text top. With sfh 20 that is 42 + 148 = 190, then
		// 210, and the bar sits at 230.
		int margin = y + topH;
		g.drawString("你已拥有：",  x, margin, 0);
		int nextW = UtilString.stringWidth("你已拥有：");
		UtilGraphics.paintMoneyOther(null, totalFee, nextW + x, margin, levelupFeeType, 0x73d3c8, g);
		margin += Defaults.sfh;
		g.drawString("升级需要: ", x, margin, 0);
		nextW = UtilString.stringWidth("升级需要: ");
		UtilGraphics.paintMoneyOther(null, cost, nextW + x, margin, levelupFeeType, 0x73d3c8, g);
		margin += Defaults.sfh;
		UtilGraphics.drawExpBlank(g, rate, x, margin, Defaults.CANVAS_W - x - x
				, Defaults.sfh);
	}

	/**
	 * Draws the mount centred in its box, with info at the bottom, left and right edges. A null
	 * mount draws an empty placeholder in its place.
	 */
	private void drawMount(Graphics g, int x, int y, int w, int h) {
		if (mount != null) {
			UtilGraphics.drawBlanks(g, x, y, w, h, null, 0x31343e);
			mount.draw(g, x + (w >> 1), y + (h >> 1));
			mount.drawDownInfo(g, x + (w >> 1), y + h);
			mount.drawLeftInfo(g, x, y);
			mount.drawRightInfo(g, x + w, y);
		} else {
			UtilGraphics.drawBlanks(g, x, y, w, h, "<空>",
					ClientPalette.BROWN_LIGHT);
		}
	}
	
	/**
	 * Draws the focused skill's level, when above 0, and its wrapped name in a panel on the right.
	 * It returns the panel's top y, and callers place text above that.
	 */
	private int drawSkillInfo(Graphics g){
		  int w = 130 - 5 - 5;
		    // The panel starts 235 pixels right of the dialog edge and is 120 wide, which is 130
		    // minus two 5-pixel margins.
		    int x = Defaults.DIALOG_LEFTX + 5 + 230;

		    int y = Defaults.sfh * 2 + 32;
		    int h = HEIGHT_SKILL_INFO;
		    UtilGraphics.paintFrontBg(g, x, y, w, h);

		    // Reads the icon at the focused box's current cell, so moving the cursor changes the
		    // text.
		    Icon icon = ((Icon) ((UI_SpriteBox) (UI_SpriteBox) ui.getUI(ui.focus)).getIdxDrawable());
		    if (icon != null) {
		      int margin = Defaults.sfh >> 2;
		      if (icon.getLevel() > 0) {
		        UtilGraphics.drawString("等级:" + (int) icon.getLevel(), x, y + margin, 0, -1, 0xda9f43, g);
		        margin += Defaults.sfh;
		      }
		      String desc = icon.getNameString();
		      // drawStringCutLine returns the number of wrapped lines, and each line moves margin
		      // down by one line height.
		      margin += Defaults.sfh 
		    		  * UtilGraphics.drawStringCutLine(desc, x, y + margin, w, 0xda9f43, g);
		    }
		    return y;
	}

	/**
	 * While the skill intro is showing, paintIntroOfSkill draws it and this panel is skipped.
	 */
	private void drawSkillLevelup(Graphics g) {
		if (screen.paintIntroOfSkill(g)) {
			return;
		}

	    UtilGraphics.paintDialog_SplitFloating_H2(g, "技能升级", 230);
	    ui.draw(g);
	    UtilGraphics.paintAlertAtCommand("详情", g);
	    int margin = drawSkillInfo(g);

		int x = ui.x + 5 + 230;
	    // Places the fee line one line above the info panel. With sfh 20 the panel top is 72 and
	    // the fee line is at 52.
	    int y = margin - Defaults.sfh;
	    UI_SpriteBox b = (UI_SpriteBox) ui.getUI(ui.focus);
		UtilGraphics.drawString("升级需要: ",
				x, y, 0,
				-1, ClientPalette.WHITE, g);
		int nextX = x + UtilString.stringWidth("升级需要: ");
		if (skilllvlFee != null) {
			// Looks up the fee by focused row and current cell, the same indices that
			// process_ROLE_HORSE_SKILL_LEVEL_UP updates after a level-up.
			UtilGraphics.paintMoneyOther(null, skilllvlFee[ui.focus][b.getIdx()], nextX, y, skillLevFeeType, 0x73d3c8, g);
		}
	}

	private void drawSkillSetupAction(Graphics g) {
	    if (screen.paintIntroOfSkill(g)) {
	      return;
	    }
	    
		UtilGraphics.paintDialog_SplitFloating_H2(g, "技能装备", 230);
		ui.draw(g);
		drawSkillInfo(g);
		UtilGraphics.paintAlertAtCommand("详情", g);
	}

	private void drawSkillSetupView(Graphics g) {
	    if (screen.paintIntroOfSkill(g)) {
	      return;
	    }

	    UtilGraphics.paintDialog_SplitFloating_H2(g, "技能装备", 230);
	    ui.draw(g);
	    UtilGraphics.paintAlertAtCommand("详情", g);
	    drawSkillInfo(g);
	}

	/**
	 * Draws the stable grid. Its command label depends on the state of the cell under the cursor.
	 */
	private void drawStable(Graphics g) {
		UtilGraphics.paintFloatingDailog("随身马厩", g);
		ui.draw(g);
		UI_SpriteBox spriteBox = (UI_SpriteBox) ((UI_SpriteBox) ui
				.getUI((byte) 0));
		// The command label follows the cell state. State 0 shows command 36 and state 2 is a
		// filled slot, while other states show no command.
		switch (spriteBox.getIdxState()) {
		case 0:
			UtilGraphics.paintCommand((byte) 36, (byte) -1, g);
			break;
		case 2:
			int index = spriteBox.getIdx();
			// A filled slot shows command 35 or 37, depending on whether that mount's state is 0.
			if (mountsInStable[index].state == 0) {
				UtilGraphics.paintCommand((byte) 35, (byte) -1, g);
			} else {
				UtilGraphics.paintCommand((byte) 37, (byte) -1, g);
			}
			UtilGraphics.paintAlertAtCommand("详情", g);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws either the money-type menu or the refine panel. The panel has the mount on top and one
	 * bar per attribute below.
	 */
	private void drawWuxing(Graphics g) {
		if (isWuxingMenu) {
			screen.drawOfDefaultState(g);
			if(menu != null){
				menu.draw(g);
			}
		} else {
			UtilGraphics.paintFloatingDailog("五行洗炼", g);
			int w = 360 - 5 - 5;
			int x = 5 + Defaults.DIALOG_LEFTX;
			int y = 28 + 4;
			int h = 260 - y;

			// 坐骑基础信息
			short drawlMountW = (short) (Defaults.hzWidth * 10);
			// The mount box is ten character widths wide and is centred in the 350-pixel content
			// width.
			int drawMountH = (Defaults.CANVAS_H >> 2) + (Defaults.sfh >> 1);
			int drawMountX = x + ((w - drawlMountW) >> 1);
			drawMount(g, drawMountX, y, drawlMountW, drawMountH);
			// 五行
			y += drawMountH + (Defaults.sfh >> 1);
			int dicH = Defaults.sfh;
			String plus = "";
			// Each bar leaves three character widths free at its end, which is where the change
			// text appears.
			int progressW = w - Defaults.hzWidth * 3;
			int dicBarColor = 0;
			for (int i = 0; wuxing != null && i < wuxing.length; i++) {
				plus = "";
				dicBarColor = 0;
				// When a baseline exists, it shows the change against it. For example, 57 against
				// 50 shows "+7" in the light colour, 45 against 50 shows "-5" in red, and equal
				// values show nothing.
				if(wuxingLast != null){
				if (wuxing[i] > wuxingLast[i]) {
					plus = "+" + (wuxing[i] - wuxingLast[i]);
					dicBarColor = 0x73d3c8;
				} else if (wuxing[i] < wuxingLast[i]) {
					plus = "" + (wuxing[i] - wuxingLast[i]);
					dicBarColor = ClientPalette.RED;
				}
				}
				int drawProcessBarH = UtilGraphics
						.drawProcessBar(g, plus, dicBarColor, false,
								wuxing[i], wuxingMax[i], x, y, progressW,
								dicH);
				UtilGraphics.drawString(wuxingDesc[i], x, y, Defaults.TOP_LEFT, -1, 0xda9f43,
						g);
				// drawProcessBar's return value, plus a quarter line, becomes the top of the next
				// row.
				y = drawProcessBarH + (Defaults.sfh >> 2);
			}
			UtilGraphics.drawStringCutLine(wuxingTip,
					x, y, 0x73d3c8, g);
			UtilGraphics.paintCommand((byte) 38, (byte) -1, g);
		}
	}

	/**
	 * Creates the instance on first use and again after clear() has reset it.
	 */
	public static BattleMounts getInstance() {
		if (instance == null) {
			instance = new BattleMounts();
		}
		return instance;
	}

	/**
	 * Opens the skill intro only for a filled cell (state 2) whose icon id is above 0. It fills
	 * gameWorld's intro fields and requests the skill detail at that icon's level.
	 */
	private void getSkillDetail(UI_SpriteBox box) {
		switch (box.getIdxState()) {
		case 2:
			Icon icon = (Icon) box.getIdxDrawable();
			if (icon.getIconId() > 0) {
				gameWorld.selectSkillid = icon.getId();
				gameWorld.questGoodsShowIntroName = icon.getNameString();
				gameWorld.questGoodsShowIntroIconId = icon.getIconId();
				gameWorld.questGoodsShowIntroColor = 0;
				GameScreen.showEquipmentIntroIndex = 0;
				GameWorld.getOneGoodIcon((byte)5, icon.getIconId());
				gameWorld.sendGetMagicGeniusDetial(icon.getId(), (short)icon.getLevel());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a two-column box for mounts, with cells seven character widths wide and a quarter of
	 * the scene height tall. All focus links are -1, so arrow keys stay inside the box.
	 */
	private UI_SpriteBox getSpriteBox(byte id, short y, short h,
			IDrawable[] iDrawables) {
		UI_SpriteBox sb = new UI_SpriteBox(ui);
		short drawableSpace = (short) (Defaults.hzWidth * 7);
		short drawableHight = (short) (Defaults.SceneHight / 4);
		// A null array still gives a box of two empty cells.
		byte i = (byte) ((iDrawables != null) ? iDrawables.length : 2);
		sb.id = id;
		sb.x = ui.x;
		sb.y = y;
		sb.w = ui.w;
		// h 0 means one cell row tall.
		sb.h = h == 0 ? drawableHight : h;
		sb.init(i, (byte) 2, drawableSpace, drawableHight, iDrawables);
		sb.setCustumable(true);
		sb.upFocusIndex = -1;
		sb.dnFocusIndex = -1;
		sb.lfFocusIndex = -1;
		sb.rtFocusIndex = -1;
		return sb;
	}

	/**
	 * Builds a grid of 44 by 42 cells, with as many columns as fit in w. Down and up move focus to
	 * the items with id+1 and id-1.
	 */
	private UI_Super getSpriteBox(byte id, short x, short y, short w,
			IDrawable[] iDrawables) {
		UI_SpriteBox sb = new UI_SpriteBox(ui);
		sb.id = id;
		sb.x = x;
		sb.y = y;
		sb.w = w;
		byte d = (byte) iDrawables.length;
		// For example, w 310 gives 7 columns. With 10 icons the height is Util.getLineNumInt(10,
		// 7) rows times 42.
		byte sizeX = (byte) (w / 44);
		sb.h = (short) ((byte) Util.getLineNumInt(d, sizeX) * 42);
		sb.init(d, sizeX, (short) 44, (short) 42,
				iDrawables);
		sb.dnFocusIndex = (byte) (id + 1);
		sb.upFocusIndex = (byte) (id - 1);
		sb.rtFocusIndex = -1;
		sb.lfFocusIndex = -1;
		return sb;
	}

	/**
	 * Stores the panel and builds its UI from the fields the last reply filled. DIALOG_LEVEL_UP
	 * has no case, because drawLevelUp reads only fields and keyLevelUp never passes keys to ui.
	 */
	private void init(byte dialog) {
		this.dialog = dialog;
		switch (dialog) {
		case DIALOG_CHANGE:
			initChange();
			break;
		case DIALOG_STABLE:
			initStable();
			break;
		case DIALOG_FORSTER:
			initForster();
			break;
		case DIALOG_CARRY_PREPARE:
		case DIALOG_CARRY_ING:
			initCarry();
			break;
		case DIALOG_WUXING:
			initWuxing();
			break;
		case DIALOG_SKILL_LEVELUP:
			initSkillLevelup();
			break;
		case DIALOG_SKILL_SETUP_VIEW:
			initSkillSetupView();
			break;
		case DIALOG_SKILL_SETUP_ACTION:
			initSkillSetupAction();
			break;
		case DIALOG_BATTLE_RIDING_PREVIEW:
			initInfo();
			break;
		case DIALOG_BATTLE_RIDING_INTERFACE:
			initBattle();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the inheritance slot box, labelled as offering and target. In stage 0 it also builds
	 * the candidate box, which fills the space left below the slot box.
	 */
	private void initBattle() {
			initUI("/data/ui/SinglePack.bin");
			ui.deleteItem(0);
			ui.x = (short) Defaults.DIALOG_LEFTX;
			ui.y = 32;
			ui.h = 260;
			ui.w = 360;

			// carry focus
			byte focusId = 0;

			byte assistantId = (byte) (focusId + 1);
			UI_SpriteBox sb = getSpriteBox(focusId, ui.y, (short) 0,
					carryMounts);
			ui.addItem(sb);
			sb.setAlert(new String[] { "<传承祭品>", "<传承目标>"});
			// Only stage 0 has a candidate list, so in other stages the slot box is the only item.
			if(battleState == 0){
				//主和从的长度
				short y = (short) (sb.y + sb.h);
				short h = (short) ((short) (ui.h) - (short) (y));
				ui.addItem(getSpriteBox(assistantId, y, h, carryMountsFor));
			}
			
			
			
			ui.setFocus(sb.id);
	}

	/**
	 * Same layout as initBattle but for carry, with the slots labelled as main and secondary
	 * mount.
	 */
	private void initCarry() {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;

		// carry focus
		byte focusId = 0;

		byte assistantId = (byte) (focusId + 1);
		UI_SpriteBox sb = getSpriteBox(focusId, ui.y, (short) 0,
				carryMounts);
		ui.addItem(sb);
		sb.setAlert(new String[] { "<主坐骑>", "<从坐骑>"});
		if(carryState == 0){
			//主和从的长度
			short y = (short) (sb.y + sb.h);
			short h = (short) ((short) (ui.h) - (short) (y));
			ui.addItem(getSpriteBox(assistantId, y, h, carryMountsFor));
			// Down leads from the two slots to the candidates; OK there moves the mount back up.
			sb.dnFocusIndex = assistantId;
		}
		
		
		
		ui.setFocus(sb.id);

	}

	/**
	 * Shows the bag in a goods box to the right of the 150-pixel mount preview. Only items whose
	 * first sub-type is 14 stay selectable.
	 */
	private void initChange() {
		initUI("/data/ui/SinglePack.bin");
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;
		UI_GoodsBox box = screen.getUI_GoodsBox((byte) 0);
		box.setGameScreen(screen);
		box.setBoxs(screen.userpack.miscBagBlock);
		box.x = (short) (Defaults.DIALOG_LEFTX + 150 + 20);
		box.y = ui.y;
		// Centres the box in a quarter of the free height. For example, ui.h 260 and box.h 180
		// give 20.
		offsetY = (ui.h - box.h) >> 2;
		box.y += offsetY;
		byte type = 0;
		// Empty slots are disabled as well, so keyChange only ever sends filled slots of sub-type
		// 14.
		for (int i = 0, len = box.getBoxs().length; i < len; i++) {
			RoleMisc misc = screen.userpack.miscBagBlock[i];
			if (misc != null) {
				type = misc.getSubType0();
				if (type != 14) {
					box.setDisable((byte) i, true);
				}
			} else {
				box.setDisable((byte) i, true);
			}
		}
		screen.getPackIcon((byte) 4);
		// After this reset, the first confirm in the new panel is always a preview.
		changeLastId = CHANGE_NULL;

	}

	/**
	 * Builds the two-column foster action list below the info lines. The list starts after the
	 * text block, one line of gap and two lines for the clock area.
	 */
	private void initForster() {
		initUI("/data/ui/commList2.bin");
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;

		// 列表
		UI_List list = screen.getUI_List((byte) 0);
		list.setTitle(null);
		list.setColumn_W(
				new short[] { (short) (list.w >> 1), (short) (list.w >> 1) },
				list.w);
		// For example, with four info lines, sfh 20 and ui.y 32, the list starts at 32 + 80 + 20 +
		// 40 + 10 = 182 and takes the rest of the scene height.
		short y = (short) (ui.y + (forsterInfoSize * Defaults.sfh) + (Defaults.sfh) + (Defaults.sfh << 1) + 10);
		list.x = (short) (ui.x);
		list.y = y;
		list.h = (short) ((short) (Defaults.SceneHight) - y);
		list.init((Image[][]) null, forsterActionDesc, (int[][]) null, null);

		// list
		ui.setFocus(list.id);
		ui.commandType = 2;
	}

	/**
	 * Clears the UI and adds one level title and one skill box per row, starting at focus id 0.
	 */
	private void initSkillBox(Icon[][] iconsArray, byte[] skillLevelArray) {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;
		ui.totalHight = ui.h;
		initSkillSpriteBox(ui, (byte) 0, iconsArray, skillLevelArray,
				(int) 0);
	}

	private void initSkillLevelup() {
		initSkillBox(skillLvlupIcons, skillLvl);
	}

	/**
	 * Builds the equip panel, with the equipped bar as item 0 and the candidate rows from id 1
	 * below it.
	 */
	private void initSkillSetupAction() {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;
		ui.totalHight = ui.h;
		byte focusId = 0;

		short x = ui.x;
		short y = (short) (ui.y + (Defaults.sfh >> 1));
		// 技能 设备UI_SpritBox
		short w = (short) (Defaults.CANVAS_W - x - x);
		// 居中
		UI_Super sb = getSpriteBox(focusId, x, y, w, skillSetup);
		ui.addItem(sb);
		// Only a quarter line is added here. initSkillSpriteBox adds this value to ui.y again as
		// its starting offset.
		y = (short) (y + (Defaults.sfh >> 2));
		focusId++;

		initSkillSpriteBox(ui, focusId, skillSetupListIcons, skillSetupListLvl,
				y);
		// 记住focus
		lastFocus = FOCUS_ON_SETUP_BAR + 1;
		// 技能是否保存
		setupChanged = false;
	}

	/**
	 * Builds the read-only skill rows and, when gifted skills exist, adds a titled gifted box
	 * under the row returned by getUI(upId).
	 */
	private void initSkillSetupView() {
		initSkillBox(skillLvlupIcons, skillLvl);

		if (skillgiftedIcons != null) {
			// 注意有缩进
			int margin = Defaults.hzWidth << 1;
			// 面板宽度
			short w = (short) Defaults.CANVAS_W;
			// 技能设置ui长度
			int size = ui.size();
			// 上ui
			byte upId = (byte) ((size - 1) >> 1);
			UI_Super up = ui.getUI(upId);
			// Down from the last row then leads to the gifted box, replacing the -1 that
			// initSkillSpriteBox set.
			up.dnFocusIndex = FOCUS_ON_GIFTED_SKILL;

			int focusIdOfFunction = size;

			// 标题
			short x = 5;
			short y = (short) (up.y + up.h + (Defaults.sfh >> 1));
			UI_Super funtionItem = UI_FunctionItem.newText(ui,
					(byte) focusIdOfFunction, x, y, "增幅");
			ui.addItem(funtionItem);
			// 技能 设备UI_SpritBox
			x = (short) (x + margin);
			short h = 0;
			UI_Super sb = getSpriteBox((byte) focusIdOfFunction, x, y,
					(short) (w - x), skillgiftedIcons);
			// The box is built with the title's id and then renumbered to 99, so the title and the
			// box do not share an id.
			sb.id = FOCUS_ON_GIFTED_SKILL;
			sb.dnFocusIndex = -1;
			sb.upFocusIndex = upId;
			ui.addItem(sb);
			h = (short) (sb.h + y);
			// Total height now reaches the bottom of the gifted box, so scrolling can reach it.
			ui.totalHight = (short) (h - ui.y);
		}
	}

	/**
	 * Adds one level title and one skill sprite box per skill row, starting
	 * at the given focus id.
	 */
	private void initSkillSpriteBox(GameUI ui2, byte focusId,
			Icon[][] skillsIcons, byte[] skillsLevel, int margin) {
		// 注意有缩进
		int SKILL_TITLE_MARGIN = Defaults.hzWidth << 1;
		short x = ui2.x;
		short y = (short) (ui2.y + margin);
		short w = ui2.w;
		UI_Super sb = null;
		int skillIconsSize = skillsIcons.length;
		// Titles get ids focusId + n so they never collide with the box ids. For example, 3 rows
		// from id 0 give boxes 0, 1, 2 and titles 3, 4, 5.
		for (int i = 0; i < skillIconsSize; i++, focusId++) {
			UI_Super title = UI_FunctionItem.newText(ui2, (byte) (focusId + skillIconsSize),
					x, y, skillsLevel[i] + "级");
			ui2.addItem(title);
			short sbX = (short) (x + SKILL_TITLE_MARGIN);
			short sbW = (short) (w - sbX);
			sb = getSpriteBox(focusId, sbX, y, sbW, skillsIcons[i]);
			ui2.addItem(sb);
			y = (short) ((short) (sb.h + y) + (Defaults.sfh >> 2));
		}
		// The last row has no down link, and the total height runs to its bottom. With no rows,
		// both are left untouched.
		if (sb != null) {
			sb.dnFocusIndex = -1;
			ui2.totalHight = (short) (sb.h + y - ui2.y);
		}
		ui2.setFocus((byte) 0);
	}

	/**
	 * Builds a single two-column grid of maxStableSize cells. Cells beyond stableSize show as
	 * empty.
	 */
	private void initStable() {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 260;
		ui.w = 360;

		// ui
		ui.totalHight = 0;
		// For example, a width of 360 gives cells 180 minus one character width wide and 65 tall.
		short w = (short) ((short) (ui.w >> 1) - Defaults.hzWidth);
		short h = (short) (ui.h >> 2);
		UI_SpriteBox sb = new UI_SpriteBox(ui);
		sb.id = 0;
		sb.x = ui.x;
		sb.y = ui.y;
		sb.w = ui.w;
		sb.h = ui.h;
		sb.init(maxStableSize, (byte) 2, w, h, mountsInStable);
		sb.setCustumable(true);
		sb.upFocusIndex = -1;
		sb.dnFocusIndex = -1;
		ui.addItem(sb);

		// focus
		ui.setFocus(sb.id);
	}

	/**
	 * Each entry into the panel starts with no unsaved refresh and no pending save alert.
	 */
	private void initWuxing() {
		wuxingRefreshed = false;
		wuxingSaveState = WUXING_SAVE_NULL;
		if (isWuxingMenu) {
			initMenu(wuxingmenu);
		}
	}

	/**
	 * Handles keys in the inheritance picker: -7 leaves, -6 asks for a preview of the two chosen
	 * mounts, and -5 switches between the slot and candidate boxes.
	 */
	private void keyBattlePrepare(int key) {
		switch (key) {
		case -7:
			back();
			return;
		case -6:
			// Both slots must hold a mount before a request is sent.
			if(carryMounts == null){
				addMsg("请选择要携带的战骑");
				return;
			}
			for(int i= 0; i< carryMounts.length;i++){
				if(carryMounts[i]==null){
					addMsg("请选择要携带的战骑");
					return;
				}
			}
			// Order 1 asks for the preview. Its reply (stage 1) opens
			// DIALOG_BATTLE_RIDING_PREVIEW.
			send_ROLE_HORSE_INHERITANCE((byte)1 , carryMounts[0].id, carryMounts[1].id, (byte) 0);
			break;
		case -5:
			// Focus alternates between boxes 0 and 1. From 1, ++ gives 2 and % 2 gives 0, and only
			// that move swaps the selected drawables between the boxes.
			ui.focus = (byte) (++ui.focus % 2);
			ui.setFocus(ui.focus);
			if (ui.focus == 0) {
				UI_SpriteBox sb0 = (UI_SpriteBox) ui
						.getUI((byte) CARRY_SPRITE_SET);
				UI_SpriteBox sb1 = (UI_SpriteBox) ui
						.getUI((byte) CARRY_SPRITE_BOX);
				IDrawable id0 = sb0.getIdxDrawable();
				sb0.setDrawable(sb1.getIdxDrawable());
				sb1.setDrawable(id0);
			}
			return;
		default:
			break;
		}
		ui.keyEvent(key);
	}

	/**
	 * -6 asks to confirm the interruption. Alert 661 OK then sends carry order 1 with both slot
	 * ids.
	 */
	private void keyCarryIng(int key) {
		switch (key) {
		case -7:
			back();
			break;
		case -6:
			addAlert("中断将无法收获经验，真的要中断吗？", 661);
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * Handles keys in the carry picker. -6 starts the carry with both slots, and -5 in the
	 * candidate box moves the chosen mount into the selected slot.
	 */
	private void keyCarryPrepare(int key) {
		switch (key) {
		case -7:
			back();
			return;
		case -6:
			if(carryMounts == null){
				addMsg("请选择要携带的战骑");
				return;
			}
			for(int i= 0; i< carryMounts.length;i++){
				if(carryMounts[i]==null){
					addMsg("请选择要携带的战骑");
					return;
				}
			}
			// Order 0 with the main and secondary ids starts the carry. The stage-1 reply then
			// opens the running panel.
			send_ROLE_HORSE_CARRY((byte) 0, carryMounts[0].id,
			carryMounts[1].id);
			break;
		case -5:
			// Swaps the candidate under the cursor with the selected slot's content, then clears
			// the candidate cursor.
			if (ui.focus == 1) {
				ui.setFocus((byte) 0);
				UI_SpriteBox sb0 = (UI_SpriteBox) ui
						.getUI((byte) CARRY_SPRITE_SET);
				UI_SpriteBox sb1 = (UI_SpriteBox) ui
						.getUI((byte) CARRY_SPRITE_BOX);
				IDrawable id0 = sb0.getIdxDrawable();
				sb0.setDrawable(sb1.getIdxDrawable());
				sb1.setDrawable(id0);
				sb1.setIdx((byte) -1);
			}
			return;
		default:
			break;
		}
		ui.keyEvent(key);
	}

	/**
	 * Handles keys in the change panel. The first confirm on a slot previews it (order 0), and a
	 * second confirm on the same slot sends order 2.
	 */
	private void keyChange(int key) {
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			UI_GoodsBox box = screen.getUI_GoodsBox((byte) 0);
			if (!box.getDisableIdx()) {
				byte index = box.getIndex();
				// The repeat check compares only indices, so moving to another slot and back
				// previews again.
				if (changeLastId != index) {
					changeLastId = index;
					send_ROLE_HORSE_CHANGE(box.getIndex(), (byte) 0);
				} else {
					send_ROLE_HORSE_CHANGE(box.getIndex(), (byte) 2);
				}
			}
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * Sends the action code of the chosen list row. Rows outside 0 to forsterActionSize - 1,
	 * including -1 for no choice, send nothing.
	 */
	private void keyForster(int key) {
		switch (key) {
		case -7:
			back();
			break;
		case -6:
		case -5:
			UI_List list = screen.getUI_List((byte) 0);
			short command = list.GetCommand();
			if (command > -1 && command < forsterActionSize) {
				send_ROLE_HORSE_FOSTER(gameWorld.choicedFunctionNPCId,
						(byte) 1,
						forsterAction[command]);
			}
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * -6 and -5 request the level-up (order 1). Every other key except -7 is ignored, and nothing
	 * is passed to ui.
	 */
	private void keyLevelUp(int key) {
		switch (key) {
		case -7:
			back();
			break;
		case -6:
		case -5:
			send_ROLE_HORSE_LEVEL_UP(gameWorld.choicedFunctionNPCId,
					(byte) 1);
			break;
		default:

			break;
		}
	}

	/**
	 * While the skill intro is open, it consumes the keys. -6 and -5 level up the focused skill,
	 * and 48 opens its intro.
	 */
	private void keySkillLevelup(int key) {
		if (screen.pressedIntroOfEquipOrSkill()) {
			return;
		}
	    switch (key) {
	    case -7:
	      back();
	      break;
	    case -6:
	    case -5:
	      // The focused cell must hold an Icon. The skill id sent is that icon's id.
	      send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 1, ((Icon)((UI_SpriteBox)ui.getUI(ui.focus)).getIdxDrawable()).getId());
	      break;
	    case 48:
	      getSkillDetail((UI_SpriteBox)ui.getUI(ui.focus));
	      break;
	    default:
	    	ui.keyEvent(key);
	    	break;
	    }
	}

	/**
	 * Handles keys in the equip panel, where focus 0 is the equipped bar and higher ids are the
	 * candidate rows.
	 */
	private void keySkillSetupAction(int key) {

	    if (screen.pressedIntroOfEquipOrSkill()) {
	      return;
	    }

		switch (key) {
		case -7:
			// -7 on a row only returns to the bar. On the bar it leaves, asking first (alert 663)
			// when the bar was edited.
			if (ui.focus == 0) {
				if (setupChanged) {
					addAlert("技能装备配置已被更改，是否同意帮你自动保存？", 663);
				} else {
					backFromSetup();
				}
			} else {
				ui.setFocus((byte) 0);
			}
			break;
		case -6:
			// Saves the bar at once, sending every equipped skill id (order 2).
			send_ROLE_HORSE_SKILL_UPDATE((byte) 2,
					(byte) 0);
			break;
		case -5:
			// On the bar, -5 jumps to the last used row. On a row, it equips that cell's skill
			// into the bar's current slot.
			if (ui.focus == 0) {
				ui.setFocus(lastFocus);
			} else {
				lastFocus = (byte) ui.focus;
				// 技能set icon
				Icon oldIcon = (Icon) ((UI_SpriteBox) ui
						.getUI((byte) lastFocus)).getIdxDrawable();
				Icon theTypeIcon = (Icon) ((UI_SpriteBox) ui
						.getUI((byte) FOCUS_ON_SETUP_BAR))
						.getIdxDrawable();
				if (oldIcon != null) {

					// An activated skill is refused, so the same skill cannot be placed twice.
					if (oldIcon.isActivated()) {
						addMsg("该技能已激活");
						return;
					}
					setupChanged = true;
					// 点技的技能
					Icon.setNotActivated(skillSetupListIcons,
							theTypeIcon.getId());
					theTypeIcon.equip(oldIcon);
					ui.setFocus((byte) 0);
				}
			}
			break;
		case 35:
		    // Key 35 on the bar empties the current slot and clears the list mark of the skill
		    // that was in it.
		    if (ui.focus == 0) {
		        setupChanged = true;
				// 点技的技能
				Icon theTypeIcon = (Icon) ((UI_SpriteBox) ui
						.getUI((byte) FOCUS_ON_SETUP_BAR))
						.getIdxDrawable();
				Icon.setNotActivated(skillSetupListIcons,
						theTypeIcon.getId());
				theTypeIcon.unequip();
			}

			break;
		case 48:
			getSkillDetail((UI_SpriteBox) ui.getUI(ui.focus));
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * Handles keys in the read-only skill view. Confirm asks for the equip panel of the focused
	 * row, except on the gifted box.
	 */
	private void keySkillSetupView(int key) {
	    if (screen.pressedIntroOfEquipOrSkill()) {
	      return;
	    }
		switch (key) {
		case -7:
			back();
			break;
		case -6:
		case -5:
			if (ui.focus == ((byte) 99)) {
				addMsg("增幅技能无需装备");
				return;
			}
			// The focused item id is sent as the row, so this relies on the skill boxes being
			// numbered from 0.
			send_ROLE_HORSE_SKILL_UPDATE((byte) 1,
					(byte) ui.focus);
			break;
		case 48:
			getSkillDetail((UI_SpriteBox) ui.getUI(ui.focus));
			break;
		default:
	    	ui.keyEvent(key);
			break;
		}
	}

	/**
	 * Handles keys in the stable. Confirm acts on the cell under the cursor, and 48 asks
	 * BattleMountsInfo for a filled slot's details.
	 */
	private void keyStable(int key) {
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -6:
		case -5:
			UI_SpriteBox spritBox = (UI_SpriteBox) ((UI_SpriteBox) ui
					.getUI((byte) 0));
			// A filled slot (state 2) sends order 2 with its mount id. An empty cell (state 0)
			// sends order 1 with id 0.
			switch (spritBox.getIdxState()) {
			case 2:
				int index = spritBox.getIdx();
				send_ROLE_HORSE_STABLE((byte) 2,
						GameWorld.userIntId, mountsInStable[index].id, false);
				break;
			case 0:
				send_ROLE_HORSE_STABLE((byte) 1,
						GameWorld.userIntId, 0, false);
				break;
			default:
				break;
			}

			break;
	    case 48:
	      spritBox = (UI_SpriteBox) ((UI_SpriteBox)(UI_SpriteBox)ui.getUI((byte)0));
	      switch (spritBox.getIdxState()) {
	      case 2:
	        int index = spritBox.getIdx();
	        int horseId = mountsInStable[index].id;
	        BattleMountsInfo.getInstance().send_ROLE_HORSE_INFO(GameWorld.userIntId, horseId);
	      }
	      break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	/**
	 * In menu mode, keys go to the menu. Otherwise -6 refreshes, -5 asks to save a refresh, and -7
	 * leaves, asking first when a refresh is unsaved.
	 */
	private void keyWuxing(int key) {
		if (isWuxingMenu) {
			if(menu != null){
			menu.keyEvent(key);
			// Menu command -2 closes the panel and -1 means no choice yet. Any other value is an
			// index into wuxingMeneyTypes.
			byte command = menu.getCommand();
			switch (command) {
			case -2:
				back();
				break;
			case -1:
				break;
			default:
				isWuxingMenu = false;
				wuxingMoneyType = wuxingMeneyTypes[command];
				send_ROLE_HORSE_WUXING((byte) 0);
				// Calls the base class's clear directly, so this class's clear(), which releases
				// mounts and wuxing arrays, does not run here.
				super.clear();
				break;
			}
			}
		} else {
			switch (key) {
			case -7:
				if (wuxingRefreshed) {
					wuxingSaveState = WUXING_SAVE_BACK;
					addAlert("五行属性已经刷新，要保存吗？", 669);
				} else {
					// Order 3 is sent without setting ONLOADING, so leaving does not wait for its
					// reply.
					send_ROLE_HORSE_WUXING((byte) 3);
					back();
				}
				break;
			case -6:
				send_ROLE_HORSE_WUXING((byte) 1);
				break;
			case -5:
				if (wuxingRefreshed) {
					wuxingSaveState = WUXING_SAVE_OK;
					addAlert("五行属性已经刷新，要保存吗？", 669);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads a carry reply. Stage 0 resets the slots and reads the candidates, and stage 1 reads
	 * the two mounts that are carrying and the time left.
	 */
	private void process_ROLE_HORSE_CARRY() {
		setLoadingState(GameWorld.LOADINGBACK);
		carryState = readBuffer.getByte();

		switch (carryState) {
		case 0:
			AbstractLightSprite.releaseArray(carryMounts);
			AbstractLightSprite.releaseArray(carryMountsFor);
			carryMounts = new LightMount[2];
			carryMountsSize = readBuffer.getByte();
			if (carryMountsSize > 0) {
				carryMountsFor = new LightMount[carryMountsSize];
				for (int i = 0; i < carryMountsFor.length; i++) {
					carryMountsFor[i] = new LightMount();
					// A failed read leaves a null hole at that index, and the array length stays
					// at the count byte.
					if (!carryMountsFor[i].read(readBuffer)) {
						carryMountsFor[i] = null;
					}
				}
			}

			break;
		case 1:
			if (carryMounts == null) {
				carryMounts = new LightMount[2];
			}
			for (int i = 0; i < carryMounts.length; i++) {
				carryMounts[i] = new LightMount();
				carryMounts[i].read(readBuffer);
				// The two running mounts get states 2 and 3, by slot order.
				carryMounts[i].state = (byte) (i + 2);
			}
			// Seconds times 1000, added to the current time. For example, 90 gives now + 90000.
			// The product is an int, so values above 2147483 wrap before the addition.
			carryTime = (readBuffer.getInt() * 1000) + Util.getTime();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads a change reply. 0 previews the mount and its text, 1 may drop the preview, and 2 asks
	 * for confirmation through alert 659. Every kind ends with a message string.
	 */
	private void process_ROLE_HORSE_CHANGE() {

		setLoadingState(GameWorld.NOLOADING);
		byte challenge = readBuffer.getByte();
		switch (challenge) {
		case 0:
			mount = new LightMount();
			mount.read(readBuffer);
			changeInfo = readBuffer.getString();
			break;
		case 1:
			boolean disapear = readBuffer.getBoolean();
			if (disapear && mount != null) {
				mount.release();
				mount = null;
			}
			break;
		case 2:
			addAlert(readBuffer.getString(), 659);
			break;
		default:
			break;
		}
		
		addMsg(readBuffer.getString());
	}

	/**
	 * Shows the release result and then calls back((short) 10).
	 */
	private void process_ROLE_HORSE_DROP() {
		setLoadingState(GameWorld.NOLOADING);
		addMsg(readBuffer.getString());
		back((short)10);
	}

	/**
	 * Reads foster info lines with their countdown, then the action rows. A count of 0 keeps the
	 * previous array for that part.
	 */
	private void process_ROLE_HORSE_FOSTER() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte order = readBuffer.getByte();
		switch (order) {
		case 0:
		case 1:
			forsterInfoSize = readBuffer.getByte();
			if (forsterInfoSize > 0) {
				forsterInfo = new String[forsterInfoSize];
				for (int i = 0; i < forsterInfo.length; i++) {
					forsterInfo[i] = readBuffer.getString();
				}
				int time = readBuffer.getInt() * 1000;
				// A time of 0 or less stores 0, and drawForster then draws no clock.
				forsterTime = time > 0 ? time + Util.getTime() : 0;

			}

			forsterActionSize = readBuffer.getByte();
			if (forsterActionSize > 0) {
				forsterActionDesc = new String[forsterActionSize][2];

				for (int i = 0; i < forsterActionDesc.length; i++) {
					forsterActionDesc[i][0] = readBuffer.getString();
					forsterActionDesc[i][1] = readBuffer.getString();
				}
				forsterAction = new byte[forsterActionSize];

				for (int i = 0; i < forsterAction.length; i++) {
					forsterAction[i] = readBuffer.getByte();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads an inheritance reply by stage. 0 is the candidate list, 1 the preview (mounts, gifted
	 * skills, text lines) and 2 the confirm result.
	 */
	private void process_ROLE_HORSE_INHERIT() {
		setLoadingState(GameWorld.LOADINGBACK);
		battleState = readBuffer.getByte();

		switch (battleState) {
		case 0:
			AbstractLightSprite.releaseArray(carryMounts);
			AbstractLightSprite.releaseArray(carryMountsFor);
			carryMounts = new LightMount[2];
			carryMountsSize = readBuffer.getByte();
			if (carryMountsSize > 0) {
				carryMountsFor = new LightMount[carryMountsSize];
				for (int i = 0; i < carryMountsFor.length; i++) {
					carryMountsFor[i] = new LightMount();
					if (!carryMountsFor[i].read(readBuffer)) {
						carryMountsFor[i] = null;
					}
				}
			}
			
			break;
		case 1:
			setLoadingState(GameWorld.LOADINGBACK);
			carryMountsSize2 = readBuffer.getByte();
			if (carryMountsSize2 > 0) {
				carryMountsFor2 = new LightMount[carryMountsSize2];
				for (int i = 0; i < carryMountsFor2.length; i++) {
					carryMountsFor2[i] = new LightMount();
					if (!carryMountsFor2[i].read(readBuffer)) {
						carryMountsFor2[i] = null;
					}
				}
			}
			
			infoGiftedSkillSize2 = readBuffer.getByte();
			if (infoGiftedSkillSize2 > 0) {
				infoGiftedSkills = new Icon[infoGiftedSkillSize2];
				for (int i = 0; i < infoGiftedSkills.length; i++) {
					infoGiftedSkills[i] = new Icon();
					infoGiftedSkills[i].read(readBuffer);
				}
			}
			
			infoStringSize2 = readBuffer.getByte();
			if (infoStringSize2 > 0) {
				infoString2 = new String[infoStringSize2];
				for (int i = 0; i < infoString2.length; i++) {
					infoString2[i] = readBuffer.getString();
				}
			}
			
			break;
		case 2:
			setLoadingState(GameWorld.LOADINGBACK);
			isok2 = readBuffer.getByte();
			inheritMessage = readBuffer.getString();
			// A flag of 1 raises alert 708 again. OK resends with ok 1, and cancel returns to the
			// preview.
			if (isok2 == 1) {
				addAlert(inheritMessage, 708);
				return;
			} else {
				// Any other flag ends the flow. It shows the text, returns to the picker and
				// reloads the candidate list.
				addMsg(inheritMessage);
				setDialog(DIALOG_BATTLE_RIDING_INTERFACE);
				send_ROLE_HORSE_INHERITANCE((byte)0, 0, 0, (byte)0);
			}
			
			break;
		default:
			break;
		}
	
		
	}

	/**
	 * Reads a level-up reply. The message comes first, then the description lines (kept from
	 * before if the count is 0), the currency, the owned amount, the cost and the progress.
	 */
	private void process_ROLE_HORSE_LEVEL_UP() {
		setLoadingState(GameWorld.LOADINGBACK);
		addMsg(readBuffer.getString());

		int size = readBuffer.getByte();
		if (size > 0) {
			levelupDesc = new String[size];
			for (int i = 0; i < levelupDesc.length; i++) {
				levelupDesc[i] = readBuffer.getString();
			}
		}

		levelupFeeType = readBuffer.getByte();
		totalFee = readBuffer.getLong();
		cost = readBuffer.getInt();
		rate = readBuffer.getByte();
		
	}

	/**
	 * Kind 0 stores the amount and ratio exposed by the getters and opens form 36. Kind 1 is only
	 * a message.
	 */
	private void process_ROLE_HORSE_PSYCHIC() {
		setLoadingState(GameWorld.NOLOADING);
		byte state = readBuffer.getByte();
		switch (state) {
		case 0:
			 psychicXiuwei = readBuffer.getLong();
			 pyschicRatio = readBuffer.getString();
			 screen.showFormContr((byte) 36, false, null, 0);
			 break;
		case 1:
			addMsg(readBuffer.getString());
			break;
		default:
			break;
		}
	}

	/**
	 * Kind 0 loads the level-up rows and their fee table, kind 1 replaces the focused cell after a
	 * level-up, and kind 2 asks for confirmation through alert 667.
	 */
	private void process_ROLE_HORSE_SKILL_LEVEL_UP() {
		// 行为
		byte state = readBuffer.getByte();
		switch (state) {
		// 初始化技能
		case 0:
			byte initSkillSize = readBuffer.getByte();
			if (initSkillSize > 0) {
				setLoadingState(GameWorld.LOADINGBACK);
				skillLvlupIcons = readSkillIconsArray2(readBuffer, initSkillSize);
				skillLvl = readSkillLvl(readBuffer, initSkillSize);

	            skillLevFeeType = readBuffer.getByte();
	            // For each row, a count byte comes first, followed by that many int fees.
	            skilllvlFee = new int[initSkillSize][];
	            for (int i = 0; i < skilllvlFee.length; ++i) {
	                skilllvlFee[i] = new int[readBuffer.getByte()];
	                for (int j = 0; j < skilllvlFee[i].length; ++j) {
	                  skilllvlFee[i][j] = readBuffer.getInt();
	                }
	        }
	        
			} else {

				setLoadingState(GameWorld.NOLOADING);
			}
			break;
		// 升级技能
		case 1:
			setLoadingState(GameWorld.NOLOADING);
			boolean isOneSkillUpdate = readBuffer.getBoolean();
			if (isOneSkillUpdate) {
				// 一个点技信息
				Icon oldSelectSpriteIcon = new Icon();
				oldSelectSpriteIcon.read(readBuffer);
				// The new icon replaces the one in the cell under the cursor, and its next fee is
				// stored at the same [row][cell].
				UI_SpriteBox s = (UI_SpriteBox) ui
						.getUI(ui.focus);
				s.setDrawable(oldSelectSpriteIcon);
				
				int fee = readBuffer.getInt();
				if(skilllvlFee != null){
				skilllvlFee[ui.focus][s.getIdx()] = fee;
				}
			}
			break;
		case 2:
			setLoadingState(GameWorld.NOLOADING);
			// 提示
			addAlert(readBuffer.getString(), 667);
			break;
		default:
			break;
		}
	}

	/**
	 * Kind 0 loads the read-only view rows and gifted skills. Kind 1 loads the equipped bar and
	 * the candidate rows for the equip panel.
	 */
	private void process_ROLE_HORSE_SKILL_UPDATE() {
		skillSate = readBuffer.getByte();

		switch (skillSate) {
		case 0:
			byte size = readBuffer.getByte();
			if (size > 0) {
				setLoadingState(GameWorld.LOADINGBACK);
				skillLvlupIcons = readSkillIconsArray2(readBuffer, size);
				skillLvl = readSkillLvl(readBuffer, size);
				skillgiftedIcons = readSkillIcons(readBuffer);
			} else {
				setLoadingState(GameWorld.NOLOADING);
			}
			break;
		case 1:
			skillSetup = readSkillIcons(readBuffer);
			byte initSkillSize = readBuffer.getByte();
			if (initSkillSize > 0) {
				setLoadingState(GameWorld.LOADINGBACK);
				skillSetupListIcons = readSkillIconsArray2(readBuffer,
						initSkillSize);
				skillSetupListLvl = readSkillLvl(readBuffer, initSkillSize);
			} else {
				setLoadingState(GameWorld.NOLOADING);
			}
			break;
		case 2:
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
			break;
		default:
			break;
		}
	}

	/**
	 * Kind 0 loads the stable, kind 1 grows it or asks for confirmation (alert 658), and kind 2
	 * updates mount states. Kinds 1 and 2 end with a message.
	 */
	private void process_ROLE_HORSE_STABLE() {
		byte state = readBuffer.getByte();
		switch (state) {
		case 0:
			setLoadingState(GameWorld.LOADINGBACK);
			maxStableSize = readBuffer.getByte();
			stableSize = readBuffer.getByte();
			if (stableSize > 0) {
				mountsInStable = new LightMount[stableSize];
				for (int i = 0; i < mountsInStable.length; i++) {
					mountsInStable[i] = new LightMount();
					if (!mountsInStable[i].read(readBuffer)) {
						mountsInStable[i] = null;
					}
				}
			}
			break;
		case 1:
			setLoadingState(GameWorld.NOLOADING);
			boolean alert = readBuffer.getBoolean();
			if (alert) {
				addAlert(readBuffer.getString(), 658);
			} else {
				byte size2 = readBuffer.getByte();
				addMsg(readBuffer.getString());
				// The stable only grows here. The old mounts keep their slots, the new slots start
				// empty, and focus moves to the last slot. A null mountsInStable is treated as an
				// empty stable.
				if (size2 > stableSize) {
					stableSize = size2;
					LightMount[] newStable = new LightMount[stableSize];
					if (mountsInStable != null) {
						System.arraycopy(mountsInStable, 0, newStable, 0,
								mountsInStable.length);
					}
					mountsInStable = newStable;
					UI_SpriteBox sb = (UI_SpriteBox) ((UI_SpriteBox) ui
							.getUI((byte) 0));
					if (sb != null) {
						ui.setFocus((byte) 0);
						sb.setDrawables(mountsInStable);
						sb.setIdx((byte) (stableSize - 1));
					}
				}

			}

			break;
		case 2:
			setLoadingState(GameWorld.NOLOADING);
			boolean update = readBuffer.getBoolean();
			if (update) {
				byte itemSize = readBuffer.getByte();
				if (itemSize > 0) {
					// Reads a state byte for each non-null slot among the first itemSize slots,
					// stopping at the stable length.
					for (int i = 0; i < itemSize && i < mountsInStable.length; i++) {
						if (mountsInStable[i] != null) {
							mountsInStable[i].state = readBuffer.getByte();
						}
					}
				}
			}
			addMsg(readBuffer.getString());
			break;
		default:
			break;
		}
	}

	/**
	 * Kind 0 loads the mount and values and sets the baseline, 1 loads refreshed values, 2 is a
	 * save result, and 4 is the list of currency options.
	 */
	private void process_ROLE_HORSE_WUXING() {
		byte state = readBuffer.getByte();
		switch (state) {
		case 0:
			setLoadingState(GameWorld.LOADINGBACK);
			if (mount == null) {
				mount = new LightMount();
			}
			mount.read(readBuffer);
			readWuxingValues(readBuffer);
			if (wuxingLast == null) {
				wuxingLast = new int[wuxing.length];
			}
			// The loaded values become the baseline, so right after loading no change text is
			// shown.
			System.arraycopy(wuxing, 0, wuxingLast, 0, wuxing.length);
			break;
		case 1:
			setLoadingState(GameWorld.NOLOADING);
			readWuxingValues(readBuffer);
			wuxingRefreshed = true;
			break;
		case 2:
			setLoadingState(GameWorld.NOLOADING);
			if (readBuffer.getBoolean()) {
				wuxingRefreshed = false;
				// Only a save raised from -5 moves the baseline. A save raised while leaving keeps
				// it, because the panel closes anyway.
				if (wuxingSaveState == WUXING_SAVE_OK) {
					if (wuxingLast == null) {
						wuxingLast = new int[wuxing.length];
					}
					System.arraycopy(wuxing, 0, wuxingLast, 0, wuxing.length);
				}
			}
			addMsg(readBuffer.getString());
			break;
		case 4:
			setLoadingState(GameWorld.LOADINGBACK);
			byte size = readBuffer.getByte();
			if (size > 0) {
				wuxingmenu = new String[size];
				wuxingMeneyTypes = new byte[size];
				for (int i = 0; i < wuxingmenu.length; i++) {
					wuxingMeneyTypes[i] = readBuffer.getByte();
					wuxingmenu[i] = readBuffer.getString();
				}
				wuxingMoneyType = wuxingMeneyTypes[0];
			}
			// The money-type menu is shown only when there is more than one choice. With exactly
			// one choice, wuxingMoneyType is already set to it and the panel's values are requested
			// at once. With size 0, the previous money type is kept.
			isWuxingMenu = size > 1;
			if (size == 1) {
				send_ROLE_HORSE_WUXING((byte) 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads a count byte and then that many icons. A count of 0 or less returns null.
	 */
	private Icon[] readSkillIcons(IoBuffer buffer) {
		byte size = buffer.getByte();
		Icon[] icons = null;
		if (size > 0) {
			icons = new Icon[size];
			for (int i = 0; i < icons.length; i++) {
				icons[i] = new Icon();
				icons[i].read(buffer);
			}
		}

		return icons;
	}

	/**
	 * Reads initSkillSize rows, each with its own count byte.
	 */
	private Icon[][] readSkillIconsArray2(IoBuffer buffer, byte initSkillSize) {
		Icon[][] iconArray = null;
		if (initSkillSize > 0) {
			iconArray = new Icon[initSkillSize][];
			for (int i = 0; i < iconArray.length; i++) {
				iconArray[i] = readSkillIcons(buffer);
			}
		}
		return iconArray;
	}

	private byte[] readSkillLvl(IoBuffer buffer, byte size) {
		byte[] lvlArray = null;
		if (size > 0) {
			lvlArray = new byte[size];

			for (int i = 0; i < lvlArray.length; i++) {
				lvlArray[i] = buffer.getByte();
			}
		}
		return lvlArray;
	}

	/**
	 * A count of 0 keeps the previous value, max and description arrays. The tip string is read in
	 * every case.
	 */
	private void readWuxingValues(IoBuffer buffer) {
		byte size = buffer.getByte();
		if (size > 0) {
			wuxing = new int[size];
			wuxingMax = new int[size];
			wuxingDesc = new String[size];
			for (int i = 0; i < size; i++) {
				wuxing[i] = buffer.getInt();
				wuxingMax[i] = buffer.getInt();
				wuxingDesc[i] = buffer.getString();
			}
		}
		wuxingTip = buffer.getString();
		
	}

	/**
	 * Writes the order, the NPC id from gameWorld, then the main and secondary mount ids as
	 * message 661.
	 */
	private boolean send_ROLE_HORSE_CARRY(byte order, int mounts,
			int mountsForid) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
		sendBuffer.putInt(mounts);
		sendBuffer.putInt(mountsForid);
		return network.SendData(661, sendBuffer.toBuffer());
	}

	private boolean send_ROLE_HORSE_CHANGE(int index, byte order) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(index);
		return network.SendData(659, sendBuffer
				.toBuffer());
	}

	private boolean send_ROLE_HORSE_DROP(int index) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(index);
		return network.SendData(664, sendBuffer
				.toBuffer());
	}

	private boolean send_ROLE_HORSE_FOSTER(int choicedFunctionNPCId,
			byte order, byte command) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(choicedFunctionNPCId);
		sendBuffer.putByte(command);
		return network.SendData(666, sendBuffer.toBuffer());
	}

	/**
	 * The ok byte is written only for order 2, so orders 0 and 1 carry the NPC id and the two
	 * mount ids only.
	 */
	private boolean send_ROLE_HORSE_INHERITANCE(byte order, int id1, int id2, byte ok) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
		sendBuffer.putInt(id1);
		sendBuffer.putInt(id2);
		if (order == 2) {
			sendBuffer.putByte(ok);
		}
		return network.SendData(708, sendBuffer.toBuffer());
	}

	private boolean send_ROLE_HORSE_LEVEL_UP(int choicedFunctionNPCId,
			byte order) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(662, sendBuffer
				.toBuffer());
	}

	/**
	 * The NPC id comes from gameWorld. The second int is the argument, which keySkillLevelup fills
	 * with the focused icon's id.
	 */
	private boolean send_ROLE_HORSE_SKILL_LEVEL_UP(byte order,
			int choicedFunctionNPCId) {
		IoBuffer buffer = new IoBuffer();
		setLoadingState(GameWorld.ONLOADING);
		buffer.clearSend();
		buffer.putByte(order);
		buffer.putInt(gameWorld.choicedFunctionNPCId);
		buffer.putInt(choicedFunctionNPCId);
		return network.SendData(667, buffer
				.toBuffer());
	}

	private boolean send_ROLE_HORSE_SKILL_UPDATE(byte order, byte skill) {
		IoBuffer buffer = new IoBuffer();
		setLoadingState(GameWorld.ONLOADING);
		buffer.clearSend();
		buffer.putByte(order);
		buffer.putInt(gameWorld.choicedFunctionNPCId);
		buffer.putByte(skill);
		// A save (order 2) writes the count and each equipped id. It needs skillSetup and all of
		// its entries to be non-null.
		if (order == 2) {
			buffer.putByte((byte) skillSetup.length);
			for (int i = 0; i < skillSetup.length; i++) {
				buffer.putInt(skillSetup[i].getId());
			}
		}
		return network.SendData(663, buffer
				.toBuffer());
	}

	/**
	 * Every request carries the chosen currency. Order 3 leaves the loading state as it is.
	 */
	private boolean send_ROLE_HORSE_WUXING(byte order) {
		IoBuffer buffer = new IoBuffer();
		if (order != 3) {
			setLoadingState(GameWorld.ONLOADING);
		}
		buffer.clearSend();
		buffer.putByte(order);
		buffer.putInt(gameWorld.choicedFunctionNPCId);
		buffer.putByte(wuxingMoneyType);
		return network.SendData(669, buffer.toBuffer());
	}

	/**
	 * Releases the mount and icon arrays, clears the panel data and resets the singleton, so
	 * getInstance builds a fresh object next time.
	 */
	@Override
	protected void clear() {
		super.clear();
		AbstractLightSprite.releaseArray(carryMounts);
		AbstractLightSprite.releaseArray(carryMountsFor);
		carryMountsSize = 0;
		carryTime = 0;

		forsterAction = null;
		forsterActionDesc = null;
		forsterActionSize = 0;
		forsterInfo = null;
		forsterInfoSize = 0;

		Icon.releaseArray(infoGiftedSkills);
		
		levelupDesc = null;

		AbstractLightSprite.releaseArray(mountsInStable);

		wuxing = null;
		wuxingLast = null;

		wuxingDesc = null;
		wuxingTip = null;
		wuxingMeneyTypes = null;

		skillLvl = null;
		skillSetupListLvl = null;
		Icon.releaseArrays(skillLvlupIcons);
		

		Icon.releaseArrays(skillSetupListIcons);
		Icon.releaseArray(skillgiftedIcons);
		skilllvlFee = null;

		instance = null;
	}

	@Override
	public void draw(Graphics g, short flag) {
		switch (dialog) {
		case DIALOG_CHANGE:
			drawChange(g);
			break;
		case DIALOG_STABLE:
			drawStable(g);
			break;
		case DIALOG_LEVEL_UP:
			drawLevelUp(g);
			break;
		case DIALOG_FORSTER:
			drawForster(g);
			break;
		case DIALOG_CARRY_PREPARE:
			drawCarryPrepare(g);
			break;
		case DIALOG_CARRY_ING:
			drawCarryIng(g);
			break;
		case DIALOG_WUXING:
			drawWuxing(g);
			break;
		case DIALOG_SKILL_LEVELUP:
			drawSkillLevelup(g);
			break;
		case DIALOG_SKILL_SETUP_VIEW:
			drawSkillSetupView(g);
			break;
		case DIALOG_SKILL_SETUP_ACTION:
			drawSkillSetupAction(g);
			break;
		case DIALOG_BATTLE_RIDING_INTERFACE:
			drawCarryInheritance(g);
			break;
		case DIALOG_BATTLE_RIDING_PREVIEW:
			drawInfo(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the inheritance preview, with its text lines on the right and the mount and
	 * gifted-skill boxes, and shows a details command only when gifted skills exist.
	 */
	public void drawInfo(Graphics g) {
		if (screen.paintIntroOfSkill(g)) {
			return;
		}
		UtilGraphics.paintDialog_SplitFloating_H2(g, "传承预览", 150);
		UtilGraphics.paintCommand((byte) 43, (byte) -1, g);

		int x = Defaults.DIALOG_LEFTX + 150;
		int y = 38;
		for (int i = 0; infoString2 != null && i < infoString2.length; i++) {
			// The text column starts at ((x + 360) >> 1) - 40. With DIALOG_LEFTX 0 that is (510 >>
			// 1) - 40 = 215, wrapped at a width of 180.
			UtilGraphics.drawStringCutLine(infoString2[i], (((x + 360) >> 1) - 40), y, 180, 0xda9f43, g);
			y += Defaults.sfh;
		}
		ui.draw(g);
		if(infoGiftedSkillSize2 > 0){
			UtilGraphics.paintAlertAtCommand("详情", g);
		}
	}

	@Override
	public boolean function(short funcIdx) {
		boolean contined = true;
		switch (funcIdx) {
		case 135:
			this.send_ROLE_HORSE_FIELD(GameWorld.userIntId);
			break;
		case 136:
			send_ROLE_HORSE_FOSTER(gameWorld.choicedFunctionNPCId, (byte) 0,
					(byte) 0);
			break;
		case 137:
			send_ROLE_HORSE_LEVEL_UP(gameWorld.choicedFunctionNPCId, (byte) 0);
			break;
		case 138:
			send_ROLE_HORSE_WUXING((byte) 4);
			break;
		case 139:
			send_ROLE_HORSE_SKILL_UPDATE((byte) 0, (byte)0);
			break;
		case 140:
			addAlert("放生会让你永远失去它，你真的忍心吗？", 664);
			break;
		case 132:
			send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 0, 0);
			break;
		case 133:
			send_ROLE_HORSE_CARRY((byte) 4, 0, 0);
			break;
		case 134:
			send_ROLE_HORSE_PSYCHIC((byte) 0, 0);
			break;
		case 147:
			send_ROLE_HORSE_INHERITANCE((byte) 0, 0, 0, (byte)0);
			break;
		default:
			contined = false;
			break;
		}

		return contined;
	}
	
	public long getPsychicXiuwei() {
		return psychicXiuwei;
	}

	public String getPyschicRatio() {
		return pyschicRatio;
	}

	@Override
	public void init(short flag) {
		init(dialog);
	}
	/**
	 * Lays out the preview, with one row of gifted skills when any exist and then the preview
	 * mounts box. The gifted row needs infoString2 to be non-null.
	 */
	public  void initInfo() {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);
		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.w = 360;
		byte focusId = 0;
		// 坐骑技能
		if(infoGiftedSkillSize2 > 0){
			ui.y = (short) (infoString2.length * Defaults.sfh + 28);
			ui.h = (short) Defaults.SceneHight;
			UI_SpriteBox sb = new UI_SpriteBox(ui);
			sb.id = focusId;
			sb.x = (short) (ui.x + 140);
			sb.y = (short) (ui.y + 10);
			byte i = (byte) infoGiftedSkills.length;
			// Each gifted icon gets a 44-pixel cell, plus one spare cell, with all icons in one
			// row 28 tall.
			sb.w = (short) ((i + 1) * 44);
			sb.h = (short) ((byte) Util.getLineNumInt(i, i) * 28);
			sb.init(i, i, (short) 44, (short) 28, infoGiftedSkills);
			ui.addItem(sb);
			ui.setFocus(sb.id);
			
		}
		
		// The mount boxes use a fixed origin 20 pixels left of the dialog edge, at y 58, with
		// icons at y 63.
		ui.x = (short) (Defaults.DIALOG_LEFTX - 20);
		ui.y = 58;
		ui.h = (short) Defaults.SceneHight;
        short iconY = (short)(ui.y + 5);
        getSpriteBox(focusId, iconY, (short)0, carryMountsFor2);
        focusId++;
        UI_Super sb = getSpriteBox(focusId, iconY, (short)0, carryMountsFor2);
        ui.addItem(sb);
	}

	/**
	 * Handles preview keys. -7 returns to the picker and reloads it, confirm sends the inheritance
	 * (order 2), and 48 opens a gifted skill's intro.
	 */
	public void keyInfo(int key) {
		if (screen.pressedIntroOfEquipOrSkill()) {
			return;
		}
		switch (key) {
		case -7:
			setDialog(DIALOG_BATTLE_RIDING_INTERFACE);
			send_ROLE_HORSE_INHERITANCE((byte)0, 0, 0, (byte)0);
			break;
		case -6:
		case -5:
			// Reads the ids from carryMounts, the slots chosen in the picker.
			send_ROLE_HORSE_INHERITANCE((byte)2, carryMounts[0].id, carryMounts[1].id, (byte) 0);
			break;
		case 48:
			//技能详情
			if(infoGiftedSkillSize2 > 0){
			UI_SpriteBox box = (UI_SpriteBox) ((UI_SpriteBox) ui.getUI((byte) 0));
			UI_SpriteBox.getSkillDetail(box, gameWorld);
			}
			break;
		default:
			// Cursor keys reach ui only when the gifted row exists.
			if(infoGiftedSkillSize2 > 0){
			ui.keyEvent(key);
			}
			break;
		}
	
	}
	
	@Override
	public void keyProcess(int key, short flag) {
		switch (dialog) {
		case DIALOG_CHANGE:
			keyChange(key);
			break;
		case DIALOG_STABLE:
			keyStable(key);
			break;
		case DIALOG_LEVEL_UP:
			keyLevelUp(key);
			break;
		case DIALOG_FORSTER:
			keyForster(key);
			break;
		case DIALOG_CARRY_PREPARE:
			keyCarryPrepare(key);
			break;
		case DIALOG_CARRY_ING:
			keyCarryIng(key);
			break;
		case DIALOG_WUXING:
			keyWuxing(key);
			break;
		case DIALOG_SKILL_LEVELUP:
			keySkillLevelup(key);
			break;
		case DIALOG_SKILL_SETUP_VIEW:
			keySkillSetupView(key);
			break;
		case DIALOG_SKILL_SETUP_ACTION:
			keySkillSetupAction(key);
			break;
		case DIALOG_BATTLE_RIDING_INTERFACE:
			keyBattlePrepare(key);
			break;
		case DIALOG_BATTLE_RIDING_PREVIEW:
			keyInfo(key);
			break;
		default:
			break;
		}
	}

	@Override
	public void processAlert(int alertFlag, boolean alertConfirmToOK) {
		if (alertConfirmToOK) {
			switch (alertFlag) {
			case 664:
				send_ROLE_HORSE_DROP(gameWorld.choicedFunctionNPCId);
				break;
			case 659:
				send_ROLE_HORSE_CHANGE(screen.getUI_GoodsBox((byte) 0)
						.getIndex(), (byte) 1);
				break;
			case 661:
				send_ROLE_HORSE_CARRY((byte) 1, carryMounts[0].id, carryMounts[1].id);
				break;
			case 708:
				send_ROLE_HORSE_INHERITANCE((byte)2, carryMounts[0].id, carryMounts[1].id, (byte) 1);
				break;
			case 658:
				send_ROLE_HORSE_STABLE((byte) 1,
						GameWorld.userIntId, 0, true);
				break;
			case 669:
				send_ROLE_HORSE_WUXING((byte) 2);
				// The save is sent first. For a save raised while leaving, the panel closes at
				// once without waiting for the reply.
				if (wuxingSaveState == WUXING_SAVE_BACK) {
					back();
				}
				break;
			case 667:
			    send_ROLE_HORSE_SKILL_LEVEL_UP((byte) 1, ((Icon)((UI_SpriteBox)ui.getUI(ui.focus)).getIdxDrawable()).getId());
			    break;
			case 663:
				send_ROLE_HORSE_SKILL_UPDATE(
						(byte) 2,
						(byte) 0);
				break;
			default:
				break;
			}
		} else {
			switch (alertFlag) {
			case 663:
				backFromSetup();
				break;
			case 669:
				if (wuxingSaveState == WUXING_SAVE_BACK) {
					back();
				}
				break;
			case 708:
				setDialog(DIALOG_BATTLE_RIDING_PREVIEW);
				send_ROLE_HORSE_INHERITANCE((byte)1, carryMounts[0].id, carryMounts[1].id, (byte) 0);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void processLodingBack(int message) {
		switch (message) {
		case 658:
			setDialog(DIALOG_STABLE);
			setDialog((short) 181);
			break;
		case 708:
			switch (battleState) {
			case 0:
				setDialog(DIALOG_BATTLE_RIDING_INTERFACE);
				break;
			case 1:
				setDialog(DIALOG_BATTLE_RIDING_PREVIEW);
				break;
			default:
				break;
			}
			setDialog((short) 181);
			break;
		case 662:
			setDialog(DIALOG_LEVEL_UP);
			setDialog((short) 181);
			break;
		case 661:
			switch (carryState) {
			case 0:
				setDialog(DIALOG_CARRY_PREPARE);
				break;
			case 1:
				setDialog(DIALOG_CARRY_ING);
				break;
			default:
				break;
			}
			setDialog((short) 181);
			break;
		case 666:
			setDialog(DIALOG_FORSTER);
			setDialog((short) 181);
			break;
		case 669:
			setDialog(DIALOG_WUXING);
			setDialog((short) 181);
			break;

		case 663:
			if (skillSate == 0) {
				setDialog(DIALOG_SKILL_SETUP_VIEW);
			} else {
				setDialog(DIALOG_SKILL_SETUP_ACTION);
			}
			setDialog((short) 181);
			break;

		case 667:
		    setDialog(DIALOG_SKILL_LEVELUP);
		    setDialog((short) 181);
		    break;
		default:
			break;
		}

	}

	@Override
	public void processMessage(int message) {
		switch (message) {
		case 658:
			process_ROLE_HORSE_STABLE();
			break;
		case 659:
			process_ROLE_HORSE_CHANGE();
			break;
		case 661:
			process_ROLE_HORSE_CARRY();
			break;
		case 708:
			process_ROLE_HORSE_INHERIT();
			break;
		case 662:
			process_ROLE_HORSE_LEVEL_UP();
			break;
		case 669:
			process_ROLE_HORSE_WUXING();
			break;
		case 664:
			process_ROLE_HORSE_DROP();
			break;
		case 666:
			process_ROLE_HORSE_FOSTER();
			break;
		case 663:
			process_ROLE_HORSE_SKILL_UPDATE();
			break;
		case 665:
			process_ROLE_HORSE_PSYCHIC();
			break;
		case 667:
			process_ROLE_HORSE_SKILL_LEVEL_UP();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes only the mount id as message 660. No reader for 660 is routed here.
	 */
	public boolean send_ROLE_HORSE_FIELD(int mountsId) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(mountsId);
		return network.SendData(660, sendBuffer.toBuffer());
	}
	
	public boolean send_ROLE_HORSE_PSYCHIC(byte order, int mountsId) {
		IoBuffer buffer = new IoBuffer();
		setLoadingState(GameWorld.ONLOADING);
		buffer.clearSend();
		buffer.putByte(order);
		buffer.putInt(gameWorld.choicedFunctionNPCId);
		buffer.putInt(mountsId);
		return network.SendData(665, buffer.toBuffer());
	}
	
	/**
	 * Writes the order, the user id, the mount id and whether the player already confirmed an
	 * alert, as message 658.
	 */
	public boolean send_ROLE_HORSE_STABLE(byte order, int userId, int mounts,
			boolean alertconfirm) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(order);
		sendBuffer.putInt(userId);
		sendBuffer.putInt(mounts);
		sendBuffer.putBoolean(alertconfirm);
		return network.SendData(658, sendBuffer.toBuffer());
	}



	/**
	 * Only records the panel. It builds no UI, and init(byte) does that work.
	 */
	public void setDialog(byte change) {
		this.dialog = change;
	}
}
