/*
 * Runs the game client's pet screens. These are the list of carried pet slots and its action menu,
 * fight-skill priority setting, skill inlay and reset, feeding, the growth-result view, rebirth
 * confirmation, a detail view and a pet depot. Incoming replies go to the process* methods, which
 * fill parallel per-slot arrays and skill arrays and usually set the byte field state. paint,
 * keyEvent and pointer then switch on state (and on studyState inside inlay) to reach the matching
 * draw*, pressed* or pointer* method. Requests go through send* methods that share gw.sendBuffer.
 * initPetData must run before readPet writes into the slot arrays, and release nulls them again.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PetManager implements GIRenderManager {
	/**
	 * Positions of the entries in petMenu. pressedPetMenuState switches on the same numbers
	 * written as literals 0 to 7.
	 */
	private static final byte ACTION_FIGHT = 0;
	private static final byte ACTION_FEED = 1;
	private static final byte ACTION_ATTRIBUTE = 2;
	private static final byte ACTION_SKILL_LIST = 3;
	private static final byte ACTION_COMBINE = 4;
	private static final byte ACTION_CIRCLES = 5;
	private static final byte ACTION_RENAME = 6;
	private static final byte ACTION_FREE = 7;

	/**
	 * Type byte sent by sendROLE_PET_BAG_EXTEND and sendPET_DEPOT_EXTEND_MESSAGE. With 0,
	 * processROLE_PET_BAG_EXTEND and processPET_DEPOT_EXTEND_MESSAGE show the returned text as a
	 * confirmation. The confirm key there then sends 1.
	 */
	private static final byte GET_EXTEND_MONEY = 0;
	private static final byte CONFIRM_EXTEND = 1;
	private static final byte DETAIL_ON_POF = 1;
	/**
	 * Cells per row of the inlay grid while reset editing is active. It is used both for row steps
	 * and for choosing the neighbour cell to swap.
	 */
	private static final byte NUM_IN_LINE = 5;
	/**
	 * Cells per row of the inlay grid on the fight-setting screen, used by the touch hit test to
	 * turn a row and column into a cell index.
	 */
	private static final byte NUM_IN_LINE_PETSKILL = 5;
	/**
	 * Direction byte for sendPET_DEPOT_CHANGE_MESSAGE: 1 moves from pack to depot and
	 * TAKE_OUT_FROM_DEPOT (0) moves the other way. The value also sets isPutInDepot, which tells
	 * the change reply how to read its two slot indices.
	 */
	private static final byte PUT_INTO_DEPOT = 1;

	/**
	 * Values of LightPet.state, used as the index into petStateName. pressedofPetDepot lets only
	 * state 0 pets go into the depot.
	 */
	public static final byte PETSTATE_REST = 0; // 宠物在背包中休息
	public static final byte PETSTATE_FIGHT = 1; // 宠物在战斗状态

	/** 页面状态: 宠物列表 */
	public static final byte STATE_PETLIST = 0;
	/** 宠物列表,选中某个宠物后的操作菜单选项 */
	public static final byte STATE_PETMENU = 1;
	/** 查看宠物技能 */
	public static final byte STATE_PET_SKILL_LIST = 2;
	/** 宠物战斗设定 */
	public static final byte STATE_PET_SKILL_LIST_SET = 3;
	/** 提交技能设置的提示 */
	public static final byte STATE_PET_SKILL_COMMIT = 4;
	/** 技能镶嵌 */
	public static final byte STATE_SKILL_STUDY = 5;
	/** 宠物喂养 */
	public static final byte STATE_FEED = 6;
	/** 退出时技能设置未提交的提示 */
	public static final byte STATE_PET_SKILL_CANCEL = 7;
	/** 宠物属性变化 */
	public static final byte STATE_PET_BUILD = 8;
	/** 宠物转生 */
	public static final byte STATE_PET_ZHUANSHENG = 9;

	/**
	 * Sub-states of the inlay screen held in studyState: scroll box focused, skill grid focused,
	 * cost confirmation, reset confirmation, and reset editing where two cells are swapped.
	 * paintPetSkillStudy tests the same values as literals.
	 */
	private static final byte STUDY_ONSCROLL = 0;
	private static final byte STUDY_ONSKILL = 1;
	private static final byte STUDY_COST_TIP = 2;
	private static final byte STUDY_RESET_TIP = 3;
	private static final byte STUDY_RESET = 4;

	/** 从主图标进行pof */
	public static boolean is2equip;
	/** 放入仓库还是拿出仓库 */
	public static boolean isPutInDepot;
	/**
	 * When set, confirm on the pet list sends a PetAttach message for the chosen pet. Back then
	 * returns to dialog 196 instead of leaving the pet screen and releasing data.
	 */
	public static boolean isfromPetAttatch;
	private static String[] happinessStr = { "愤怒", "不满", "正常", "快乐", "兴奋" };
	private static final String[] petStateName = { "休息", "出战" };
	/**
	 * Shared static labels. Entry 0 is rewritten to 休息 or 出战 each time the menu is opened,
	 * depending on whether the selected pet is the one the user has out. The changed text
	 * therefore persists in the static array.
	 */
	private static final String[] petMenu = { "出战", // 0
			"喂养", // 1
			"属性", // 2
			"技能", // 3
			"合成", // 4
			"转生", // 5
			"命名", // 6
			"放生", // 7
	};
	/** 宠物图片ID */
	public static int petPicId = 0;
	/**
	 * Read by readPetInfo: when false, the detail images are loaded into a fresh one-row
	 * petImageData instead of the carried slots' images. readPetInfo sets it back to true when
	 * done.
	 */
	public static boolean isViewSelf = true;

	/**
	 * Per-property [value, change] pairs indexed by property number. readPetInfo allocates it with
	 * 85 rows and readPetAtrrbuiteList fills it.
	 */
	private int[][] AtrrbuiteHash;
	/**
	 * Label/value text and colours for each shown fight property. readPetInfo builds them, copies
	 * them into the detail lines and then drops them.
	 */
	private String[][] StringFightAtrrbuite;
	private int[][] StringFightAtrrbuiteColor;
	int addSkill_x, addSkill_y;// 镶嵌技能起始位置
	/** 气泡显示的文字 */
	private String bubbleString;
	/**
	 * Per-slot arrays allocated by initPetData and filled by readPet, indexed by slot, with
	 * petIndex as the selected slot. In petId, a positive value is a pet, 0 is an unlocked empty
	 * slot and -1 is a slot beyond the unlocked count.
	 */
	public int[] petId, hp, hpMax, growRatio, limitedLVl, petOccupation, growRatioMax;
	public String[] name, lvl, qianzhi;
	public byte[] quality, happiness, lingWuLi, lingWuLiMax, zhuanShengLevel;
	/**
	 * Selected cell of the shortcut (priority) row. It is also the target cell that confirm on a
	 * skill grid writes into.
	 */
	private byte indexPetQuick;
	/** 标识是否为宠物详情 */
	private boolean isDetail;
	/**
	 * Number of rows the depot list shows. Rows past the length of petDepot are shown as 扩容
	 * (expandable).
	 */
	private byte maxPetDepotSize;
	/** 背包最大值 */
	private byte maxPetPackSize;
	/**
	 * Same object as gs.menu while the menu is open; every place that closes it nulls both
	 * together.
	 */
	private UI_Menu menu;
	/** 展示宠物详细属性 */
	public GObjectData petData;
	/**
	 * Depot slots read by processPET_DEPOT_MESSAGE; a null entry is an empty slot. extendDepot may
	 * replace the array with a longer one.
	 */
	private LightPet[] petDepot;
	private byte petFightSetInfoIndex;
	/**
	 * Skill arrays by origin. petSkill* are inlaid skills (read as type 2), petGivenSkill* are
	 * learned skills (type 1) and petShortCutSkill* are the committed priority row (type 0).
	 * petSetting* are the working copy being edited, and petSkillIdBak/petSkillIconIdBak hold the
	 * order saved before reset editing.
	 */
	private int[] petSkillId, petGivenSkillId, petShortCutSkillId, petSettingId, petSkillIdBak;
	private short[] petSkillIconId, petShortCutSkillIconId;
	private short[] petSkillIconIdBak, petGivenSkillIconId;
	private byte[] petSkillLVL, petGivenSkillLVL, petShortCutSkillLVL;
	private byte[] petSkillCastType, petGivenSkillCastType;
	private String[] petSkillName, petGivenSkillName, petShortCutSkillName;
	/** 正在编辑的快捷技能设置 */
	private String[] petSettingSkillName;
	private byte[] petSettingSkillLVL;
	private short[] petSettingIconId;
	/**
	 * Image lists per slot, returned by getImageList to the animation engine for petIndex.
	 * readPetInfo may replace it with a one-row array for a pet that is not carried.
	 */
	private GImageData[][] petImageData;
	/** 当前选中的宠物位置 */
	public byte petIndex;
	/**
	 * Info lines for the selected slot, rebuilt by preparePetInfo. Its length decides the number
	 * of lines drawn and the box height in drawPetInfo and drawPetAni.
	 */
	private String[] petInfo;
	public GObjectData[] petObject;
	/** 记录宠物对象的ID */
	public short[] petObjectId;
	private LightPet[] petPack;
	/**
	 * Number of inlay cells in use; bubble, detail and reset navigation treat cells at or beyond
	 * it as empty.
	 */
	private byte petSkillSize;
	/**
	 * Status column text per slot, set by preparePetInfo: empty for the pet that is out, 休息 for
	 * other pets, ---- for slots without a pet.
	 */
	private String[] petState;
	private int pfInfoMaxLine;
	/** 每次进入宠物界面的时候,角色共有的宠物栏数 */
	public byte rolePetPackNum;
	/**
	 * Pet id taken just before feeding or submitting skill settings. processROLE_PET_FEED uses it
	 * to find the scene sprite to update.
	 */
	private int selectPetId;
	/**
	 * Cell origins are written while painting and read by the touch handlers, so a tap is tested
	 * against the layout of the last frame drawn. The inlay screen reuses selfSkill_x/selfSkill_y
	 * for its own grid.
	 */
	int selfSkill_x, selfSkill_y;// 领悟技能起始位置
	int shortCutSkill_x, shortCutSkill_y;// 快捷技能起始位置
	/**
	 * Number of depot slots. It only grows through extendDepot; sizePetDepot and sizePetPack count
	 * occupied slots for the tab texts.
	 */
	private byte sizeDepot;
	private int sizePetDepot;
	private int sizePetPack;
	/** 提示信息 */
	private String tip;
	/**
	 * Type of the last inlay request, kept so processROLE_PET_SKILL_STUDY knows which reply layout
	 * to read.
	 */
	private byte type;
	/**
	 * 0 while the skill grids have focus; any other value means the rule text panel was tapped and
	 * hides the selection bars.
	 */
	private byte viewStateOfDialog;
	/** 当前的状态 */
	public byte state = 0;
	/** 气泡显示的时间计时 */
	private byte bubbleTick = 0;
	/** 是否显示提示信息 */
	private boolean isShowTip = false;
	/** 出战动作帧 */
	private int nowOutFrame = 0;
	/**
	 * Grid (0 inlay, 1 learned) that confirm on the shortcut row moves into; pressedPetSkillList
	 * updates it after each copy.
	 */
	private byte preSkillType = 1;
	/**
	 * Second cell picked during reset editing, or -1 when only studyIndex is chosen.
	 */
	private byte resetIndex = -1;
	/** 最大可携带宠物数 */
	private byte ROLE_PETPACK_MAX = 6;
	/** 战斗设定的说明文字 */
	private String settingRule = "请按中键设置自动攻击所施放技能的优先级，只有当前面的技能不能施放时，后面的技能才会施放，否则只会施放前面的技能，最多可设置6个技能，全部留空则会使用普通攻击。";
	/**
	 * Selected cell inside whichever grid skillType names; the shortcut row uses indexPetQuick
	 * instead.
	 */
	private byte skillIndes = 0;
	/** 0:镶嵌技能, 1:领悟技能, 2:快捷技能设置 */
	private byte skillType = 2;
	private byte studyIndex = 0, studyState = 0;
	private final byte TAKE_OUT_FROM_DEPOT = 0;
	/** 装备功能 */
	public boolean goodstype = true;
	/**
	 * Passed to gs.paintIntroOfEquipOrSkill. It is set to 0 before skill detail requests and to 1
	 * before goods detail requests.
	 */
	private byte introType = 0;
	private final byte colorIndex = 1;
	/**
	 * 0 when a tap focused an info line in the left panel, 1 when the slot list has focus; it
	 * decides where the focus bar is drawn.
	 */
	private int fousIndex = 1;
	/** 没有选项目就为0 */
	private int qualityIndex = 0;
	/**
	 * drawPetInfo resets these every frame to show all info lines from the first, so changes made
	 * elsewhere do not persist.
	 */
	private int startIndex = 0, qualityLines = 5;
	private int[] areaQua = new int[4];

	/**
	 * Data for the growth-result screen. paintPetBuild shows buildInfo1 to buildInfo3 as three
	 * columns, and pressedPetBuild moves petBuildIndex through the rows.
	 */
	public int petBuildId = 0;
	public String petName = "", itemName = "";

	public String[] buildInfo1 = { "", "品质", "成长率", "力道资质", "身法资质", "根骨资质", "悟性资质", "意志资质", "悟性 " };
	public String[] buildInfo2 = new String[9];
	public String[] buildInfo3 = new String[9];
	public int petBuildIndex = 0;

	private GameScreen gs;
	private GameWorld gw;

	public PetManager(GameScreen gs, GameWorld gw) {
		this.gs = gs;
		this.gw = gw;
	}

	/**
	 * Only assigns state; it clears neither gs.ui nor the menu, so callers leaving a screen that
	 * owns gs.ui release it themselves first.
	 */
	private void BackToState(byte state) {
		this.state = state;
	}

	/**
	 * 绘制当前选中的宠物动画
	 */
	private void drawPet(Graphics g, int x, int y) {
		// Both drawPet overloads share nowOutFrame, which advances once per draw. Since the frame
		// is nowOutFrame/2, each animation frame stays on screen for two paints. Nothing is drawn
		// or advanced until the object reports ready.
		if (petObject[petIndex] != null && petObject[petIndex].isReady()) {
			int frame = nowOutFrame >> 1;
			petObject[petIndex].drawActionAnimFrame(g, 0, 3, (byte) -1, 1,
					frame, x, y + (petObject[petIndex].boundH >> 1), false,
					false, this, (byte) 0);
			nowOutFrame++;
		}
	}

	/**
	 * Same drawing for an explicit object, used for petData in the detail view where no slot index
	 * applies.
	 */
	private void drawPet(Graphics g, int x, int y, GObjectData gObjectData) {
		if (gObjectData != null && gObjectData.isReady()) {
			int frame = nowOutFrame >> 1;
			gObjectData.drawActionAnimFrame(g, 0, 3, (byte) -1, 1, frame, x, y
					+ (gObjectData.boundH >> 1), false, false, this, (byte) 0);
			nowOutFrame++;
		}
	}

	/**
	 * 渲染宠物列表
	 */
	private void drawPetInfo(Graphics g) {
		int fontHeight = Defaults.sfh - 4;
		int wCanvas = Defaults.CANVAS_W;
		int wwCanvas = Defaults.CANVAS_WW;
		int wwFont = fontHeight >> 1;
		int startX = Defaults.DIALOG_LEFTX + 4;
		// Draws nothing until readPet has filled petId. The left panel shows the selected slot,
		// and the right side shows names, status and levels as three menu columns with petIndex as
		// the highlighted row.
		if (petId != null) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "宠物", 150);
			int l = petInfo.length;
			int h = (l - 1) * fontHeight - 3;
			// Stores the info-line area and spacing in PointerUtil so that pointerPetListState can
			// turn a release point into a line index.
			PointerUtil.s_iMenuX = startX;
			PointerUtil.s_iMenuY = 37 + 70;
			PointerUtil.s_iMenuWidth = 150;
			PointerUtil.s_iMenuHeight = 200 - 70;
			PointerUtil.s_iMenuSpace = Defaults.sfh + 1;
			UtilGraphics.paintFaceBox1Border(startX, 37, 150 - 8, 70,
					0x31343E, g);
			// A locked slot shows the expand prompt and the user's unbound gold instead of pet
			// info.
			if (petIndex >= rolePetPackNum) {
				UtilGraphics.drawString("中心键扩充兽栏",
						Defaults.DIALOG_LEFTX + 75, 28 + (l >> 1) * fontHeight
								+ 10, Defaults.TOP_HCENTER, -1, 0x73D3C8, g);
				UtilGraphics.drawString("我的钱包", wwCanvas + 6, 260 - Defaults.sfh - 25,
						Defaults.TOP_HCENTER, -1, 0x73D3C8, g);
				UtilGraphics.paintMoneyOther(null, gw.user.unbindGoldCoin,
						wwCanvas + Defaults.sfh * 3, 260 - Defaults.sfh - 25, (byte) 2,
						0x73D3C8, g);
			} else {
				// Below rolePetPackNum, petId is 0 or positive. The info lines are drawn in both
				// cases (with ---- for an empty slot), but the portrait, happiness icon and HP bar
				// appear only for a real pet.
				if (petId[petIndex] >= 0) {
					startIndex = 0;
					qualityLines = l;
					for (int i = startIndex; i < startIndex + qualityLines; i++) {
						if (qualityIndex == i && fousIndex == 0) {
							int startY = 28 + 70;
							UtilGraphics
									.drawFocuseBar(
											g,
											startX - 1,
											startY
													+ (i - startIndex)
													* fontHeight + 5,
											150 - 3, Defaults.sfh);
						}
						// 品质
						if (i == 1 && quality[petIndex] >= 0
								&& quality[petIndex] < ClientConstants.QUALITYCOLOR.length) {
							// The quality label is drawn only when quality is a valid index into
							// QUALITYCOLOR; the -1 that readPet stores for empty slots fails this
							// check.
							int colorIndex = ClientConstants.QUALITYCOLOR[quality[petIndex]];
							UtilGraphics.drawString(
									ClientConstants.QUALITY_STR[quality[petIndex]],
									Defaults.DIALOG_LEFTX + 15, 28 + 70 + 10,
									Defaults.LEFT_BOTTOM, -1, colorIndex, g);
						}
						UtilGraphics.paintStringInScrollType(g, petInfo[i],
								Defaults.DIALOG_LEFTX + 5, 28 + 70 + 6 + i
										* fontHeight, 150, fontHeight, 15, 0,
								0xFFFFFF, true);

					}
					if (petId[petIndex] > 0) {
						if (Defaults.happinessImg == null) {
							Defaults.happinessImg = Util
									.createImage("/happiness.png");
						}
						// happiness.png is read as a strip of 8x8 icons chosen by happiness*8. For
						// example, happiness 2 draws the region that starts at x=16. The image is
						// loaded once, on first use.
						UtilGraphics.drawImageRegion(g,
								Defaults.happinessImg, happiness[petIndex]
										* 8, 0,
								8, 8,
								Defaults.DIALOG_LEFTX + 10, 28 + wwFont - 2,
								false, false);
						int x = Defaults.DIALOG_LEFTX + 130 - 40;
						int wwQua = 70 >> 1;

						drawPet(g, Defaults.DIALOG_LEFTX + 90, 28 + 35);
						UtilGraphics.paintHp(Defaults.DIALOG_LEFTX + 18,
								28 + wwFont, 50, hp[petIndex],
								hpMax[petIndex], g);
					}
					if (petId[petIndex] == 0) {
						UtilGraphics.paintCommand(null, "返回", g);
					}
				}
			}
			int hCommand = l * fontHeight + wwFont + 28;
			int rightX = startX + 150;
			int rightY = 360 - 150;
			int yRight = 37;
			// Rows that fit in the 200-pixel column below one header row. With fontHeight 16 that
			// is (200-16)/16 = 11 rows.
			byte lines = (byte) ((200 - fontHeight) / fontHeight);
			UtilGraphics.paintMenu(rightX, rightY - 14, yRight, name, petIndex,
					g, fousIndex == 1, lines, "<空>");
			UtilGraphics
					.paintMenu(rightX + Defaults.hzWidth * 6 - 5, rightY - 14,
							yRight, petState, petIndex, g, false, lines, "出战");
			UtilGraphics.paintMenu(rightX + 230 - Defaults.hzWidth * 4 - 12,
					wwCanvas >> 1, yRight, lvl, petIndex, g, false, lines,
					"----");

		}
	}

	/**
	 * 绘画宠物属性栏
	 * 
	 * @param g
	 */
	private void drawPetOnAttribute(Graphics g) {
		// Draws the attribute box and the detail pet two font heights below its top.
		// drawPetDetails calls it after the equipment background.
		int startX = Defaults.DIALOG_LEFTX;
		int startY = Defaults.sfh + 32;

		int wwFont = Defaults.sfh;
		int lines = 4;
		UtilGraphics.paintBoxSmall(startX, startY + 2, 130, lines * wwFont,
				0x31343E, g);
		int wwlines = lines >> 1;

		drawPet(g, startX + (startX >> 2) + 10, startY + wwFont * 2, petData);

	}

	private void drawPetShowSkillList(Graphics g) {
		// gs.ui2 is the list built by gw.initPetSkillList in intoPetShowSkillList; the screen
		// shows nothing more while it is null.
		UtilGraphics.paintFloatingDailog("宠物技能", g);
		UtilGraphics.paintAlertAtCommand("详情", g);
		// 绘画宠物技能列表
		if (gs.ui2 != null) {
			gs.ui2.draw(g);
		}
	}

	/**
	 * 渲染宠物战斗设定
	 */
	private void drawPetSkillList(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, "宠物战斗设定", 230);
		int startX = Defaults.DIALOG_LEFTX + 4;
		// Three rows of 33-pixel cells are stacked from the top, and each origin is stored for
		// pointerPetSkillList. The shortcut row is centred in the 230-wide pane: with 6 cells it
		// starts at DIALOG_LEFTX + (230-198)/2 = DIALOG_LEFTX + 16.
		shortCutSkill_x = Defaults.DIALOG_LEFTX
				+ (230 - ClientConstants.PET_SHORTCUT_NUM * 33) / 2;
		shortCutSkill_y = 40;
		UtilGraphics.paintFaceBox1Border(shortCutSkill_x - 5, shortCutSkill_y
				- 5, 33 * 6 + 10, 33 + 5, 0x31343E, g);

		paintSkill(shortCutSkill_x, shortCutSkill_y,
				ClientConstants.PET_SHORTCUT_NUM, 33, petSettingIconId, g, 6);
		int hSkill = 33 + 5;
		UtilGraphics.drawString("领悟技能", startX + 10, shortCutSkill_y + hSkill,
				Defaults.TOP_LEFT, -1, 0xDA9F43, g);

		selfSkill_x = shortCutSkill_x;
		selfSkill_y = shortCutSkill_y + hSkill + Defaults.sfh;

		paintSkill(selfSkill_x, selfSkill_y, ClientConstants.PET_SELFSKILL_NUM,
				33, petGivenSkillIconId, g, 6);

		hSkill = 33 + 5;
		UtilGraphics.drawString("镶嵌技能", startX + 10, selfSkill_y + hSkill,
				Defaults.TOP_LEFT, -1, 0xDA9F43, g);

		// The inlay grid starts one cell to the right of the learned row and wraps every 5 cells,
		// while the other two rows use 6 per row.
		addSkill_x = selfSkill_x + 33;
		addSkill_y = selfSkill_y + hSkill + Defaults.sfh;
		paintSkill(addSkill_x, addSkill_y, ClientConstants.PET_ADDSKILL_NUM,
				33, petSkillIconId, g, 5);
		int startXWest = Defaults.DIALOG_LEFTX + 230;
		// Wraps the rule text to the 106-pixel panel and keeps the line count;
		// petFightSetInfoIndex scrolls through these lines.
		String[] words = UtilString.split(settingRule, 106, '|');
		pfInfoMaxLine = words.length;
		UtilGraphics.paintScrollScreenMenu((short) startXWest, (short) 32,
				(short) 106, words, petFightSetInfoIndex, g,
				(byte) (Defaults.linesOfScreen - 2), viewStateOfDialog != 0);
		UtilGraphics.paintCommandButton(g, "提交", startXWest + 15, 204, 100,
				Defaults.sfh, false);
		// Registers the submit button as button 1 so that isPointerOnButton(1) in
		// pointerPetSkillList can detect it.
		PointerUtil.setButtonCoordinate(1, startXWest + 15, 204, 100,
				Defaults.sfh);
		if (viewStateOfDialog == 0) {
			if (skillType == 0) {
				paintSelectBar(addSkill_x - 1, addSkill_y - 1, skillIndes, g, 5,
						33, true);
			} else if (skillType == 1) {
				paintSelectBar(selfSkill_x - 1, selfSkill_y - 1, skillIndes, g,
						6, 33, true);
			} else {
				paintSelectBar(shortCutSkill_x, 32 + 7, indexPetQuick, g,
						6, 33, true);
			}
			// While a grid is active, a rectangle still marks shortcut cell indexPetQuick, the
			// cell that confirm will fill.
			if (skillType != 2) {
				UtilGraphics.drawRect(shortCutSkill_x + indexPetQuick * 33,
						32 + 7, (byte) 3, g);
			}
		}
	}

	/**
	 * 扩充仓库栏位,新的大小只能比原来的大.
	 * 
	 * @param addSize
	 *            增加栏位后需要的大小
	 */
	private void extendDepot(byte addSize) {
		// Grows petDepot to addSize and keeps every pet at its index. A size equal to or below the
		// current one only posts an alert. Focus then moves to the new last slot.
		if (addSize > sizeDepot) {
			sizeDepot = addSize;
			LightPet[] old = new LightPet[sizeDepot];
			if (petDepot != null)
				System.arraycopy(petDepot, 0, old, 0, petDepot.length);
			petDepot = old;
			focusDept((byte) (sizeDepot - 1));
		} else {
			gw.alertManager.addMsg("最大数量有误:");
		}
	}

	private short focusDept(byte focus) {
		UI_SpriteBox box;
		// Focuses the depot sprite box (UI item 1) and reattaches petDepot, since extendDepot may
		// have replaced the array. It then writes occupied/total into the tab (item 0), which must
		// exist, and returns the tab's y.
		box = (UI_SpriteBox) gs.ui.getUI((byte) 1);
		if (box != null) {
			gs.ui.setFocus((byte) 1);
			box.setDrawables(petDepot);
			box.setIdx(focus);
		}
		UI_FunctionItem depottab = (UI_FunctionItem) gs.ui
				.getUI((byte) 0);
		depottab.focus = false;
		depottab.showText = "宠物仓库:(" + sizePetDepot + "/" + sizeDepot + ")";
		return depottab.y;
	}

	/**
	 * 
	 * @param focus
	 * @return UI_FunctionItem的y坐标
	 */
	private short focusPack(byte focus) {
		UI_SpriteBox box;
		// Pack-side match of focusDept: focuses box 3 and writes the tab (item 2) with
		// maxPetPackSize as the total. It also refreshes the money box (item 4) with unbound gold.
		box = (UI_SpriteBox) gs.ui.getUI((byte) 3);
		if (box != null) {
			gs.ui.setFocus((byte) 3);
			box.setIdx(focus);
		}
		UI_FunctionItem packtab = (UI_FunctionItem) gs.ui
				.getUI((byte) 2);
		packtab.focus = false;
		packtab.showText = "背包:(" + sizePetPack + "/" + maxPetPackSize + ")";
		UI_MoneyBox moneyWeight = (UI_MoneyBox) gs.ui
				.getUI((byte) 4);
		moneyWeight.money = gw.user.unbindGoldCoin;
		moneyWeight.showType = 2;

		return packtab.y;
	}

	private String getOccupationName(int index) {
		// Occupation codes start at 100: code 100+k maps to PET_OCCUPATION[k mod length]. For
		// example, with a 5-entry table, code 107 gives entry 2. A null array, an out-of-range
		// slot or a code below 100 falls back to entry 0.
		int idx = 0;
		if (petOccupation != null && index >= 0
				&& index <= petOccupation.length - 1) {
			if (petOccupation[index] - 100 >= 0) {
				idx = (petOccupation[index] - 100)
						% ClientConstants.PET_OCCUPATION.length;
			}
		}
		return ClientConstants.PET_OCCUPATION[idx];
	}

	private int getSelectPetId() {
		// Falls back to the user's current pet when the slot arrays are not loaded, such as after
		// release.
		return petId == null ? gw.user.petId : petId[petIndex];
	}

	/**
	 * 建立宠物详情界面:装备栏和属性列表
	 * 
	 * @param buf
	 */
	private void initDetails(IoBuffer buf) {
		// Reads the rest of the detail reply (role id, pet id, equipment), so readPetInfo must
		// have read every earlier field first. It then replaces gs.ui with an equipment box above
		// a list of the lines gathered in gw.skillDetialIntro, links their focus and sets
		// isDetail.
		Defaults.createPosImge(true);
		PetOutfitsSet.setRoleId(buf.getInt());
		PetOutfitsSet.setPetId(buf.getInt());
		PetOutfitsSet.getInstance().readEuipPof(buf);
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		ui.autoLayout();
		ui.x = (short) (Defaults.DIALOG_LEFTX + 150);
		ui.w = 230;
		gs.ui = ui;
		ui.y = 28;
		ui.h = (short) Defaults.dialogBodyHight;
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		UI_List list = gs.getUI_List(0);
		UI_GoodsBox box = PetOutfitsSet.getInstance().getGoodsBox4Pof(ui,
				(byte) 1, ui.y);
		list.upFocusIndex = box.id;
		box.dnFocusIndex = list.id;
		box.upFocusIndex = -1;
		box.x = (short) (ui.x + 22);
		ui.addItem(box);

		list.setTitle(null);
		list.x = ui.x;
		list.y = (short) (ui.y + box.h + 28);
		list.w = (short) (ui.w - Defaults.sfh * 2);
		list.h = (short) (ui.y + ui.h - list.y - Defaults.sfh * 3);
		// The detail lines and their colours come from two parallel collections. The colours are
		// Integer objects, unwrapped row by row into one-column arrays.
		int size = gw.skillDetialIntro.size();
		String[][] content = new String[size][1];
		String[] old = new String[size];
		gw.skillDetialIntro.copyInto(old);
		for (int i = 0; i < size; i++) {
			content[i][0] = old[i];
		}
		Integer[] type = new Integer[size];
		gw.skillDetialColor.copyInto(type);

		int[][] colorType = new int[size][1];
		for (int i = 0; i < size; i++) {
			colorType[i][0] = type[i].intValue();
		}
		// Column 0 is disabled and every other column enabled, the same pattern rushDepotData and
		// rushPackData use.
		boolean[] enable = new boolean[list.getColumn()];
		for (byte i = 0; i < list.getColumn(); i++) {
			enable[i] = i > 0 ? true : false;
		}
		list.init((Image[][]) null, content, colorType, enable);
		ui.setFocus(box.id);
		isDetail = true;
	}

	private void initGoodItem(RoleMisc[] pack) {
		// Replaces gs.ui with a single-pack view of the misc bag in which every filled cell that
		// is not a pet item is disabled, so only feed items can be chosen.
		GameUI ui = new GameUI();
		gs.ui = ui;
		ui.init("/data/ui/SinglePack.bin");
		UI_GoodsBox box1 = gs.getUI_GoodsBox(0);
		box1.setGameScreen(gs);
		box1.setBoxs(pack);

		ui.autoLayout();
		int len = pack.length;
		for (byte i = 0; i < len; i++) {
			if (pack[i] != null && !isPetItems(pack[i].getSubType0())) {
				box1.setDisable(i, true);
			}
		}
		GameWorld.getGoodsIcon((byte) 4, gw.pack.getGoodsIcon((byte) 4), true);
	}

	private boolean isHasPetSkillResetCard() {
		// Looks for any item of subtype 37 in the misc bag, the same subtype
		// isSelectPetSkillResetCard tests for the selected cell.
		boolean b = false;
		RoleMisc[] m = gw.pack.miscBagBlock;
		int length = m.length;
		for (byte i = 0; i < length; i++) {
			if (m[i] != null && m[i].getSubType0() == 37) {
				b = true;
				break;
			}
		}
		return b;
	}

	private boolean isPetItems(byte subItemType) {
		// Subtypes accepted as pet items. The same test decides whether feeding is offered, which
		// bag cells stay enabled and whether confirm sends a feed request.
		return subItemType == 33 || subItemType == 52 || subItemType == 55
				|| subItemType == 77;
	}

	/**
	 * 判断是否是技能重置卡
	 * 
	 * @param index
	 * @return
	 */
	private boolean isSelectPetSkillResetCard(byte index) {
		RoleMisc[] m = gw.pack.miscBagBlock;
		// index is the goods-box position and is used directly as the misc bag index.
		RoleMisc m0 = m == null ? null : m[index];
		return m0 != null && m0.getSubType0() == 37;
	}

	/**
	 * 宠物属性变化的主窗口
	 * 
	 * @param g
	 */
	private void paintPetBuild(Graphics g) {

		UtilGraphics.paintDialog("宠物", g);

		UtilGraphics.paintCommand((byte) 0, (byte) 1, g);
		UtilGraphics.drawScrollStrInArea(g, "您消耗了一个" + itemName + ",您的宠物"
				+ petName + "属性变化如下:", 7, 28, Defaults.CANVAS_W - 14, 0x73D3C8,
				2);

		int iStartY = Defaults.sfh * 2 + 43;
		int iFontHeight = Defaults.sfh;
		int iwCanvas = Defaults.CANVAS_W;
		int iwwCanvas = Defaults.CANVAS_WW;
		int iwwFont = Defaults.sfh >> 1;
		// Rows that fit between the table top and the bottom, leaving a 36-pixel margin and three
		// lines for the footer text. With CANVAS_H 360 and sfh 20 that is (360-83-36+2-60)/20 = 9.
		byte lineNum = (byte) ((Defaults.CANVAS_H - iStartY - 36 + 2 - iFontHeight * 3) / iFontHeight); // 下面留一个空格.
		UIPainter.getInstance().drawPanel((byte) 7, 2, iStartY - iwwFont,
				iwCanvas - 4, Defaults.CANVAS_H - iStartY - 36 + iwwFont - 2);

		// Three columns share petBuildIndex as the selected row; only the third is drawn with
		// focus.
		UtilGraphics.paintMenu(7, Defaults.hzWidth * 4, iStartY, buildInfo1,
				petBuildIndex, g, false, lineNum, "----");
		UtilGraphics
				.paintMenu(iwCanvas / 3, iwCanvas / 3, iStartY, buildInfo2,
						petBuildIndex, g, false, lineNum, "----");
		UtilGraphics.paintMenu(iwCanvas * 2 / 3, iwCanvas / 3, iStartY,
				buildInfo3, petBuildIndex, g, true, lineNum, "----");

		UtilGraphics
				.drawScrollStrInArea(
						g,
						"左软键保留宠物新属性，并将宠物等级恢复至1级；右软键保留宠物原有属性和等级。",
						7, iStartY + lineNum * iFontHeight,
						Defaults.CANVAS_W - 14, 0x73D3C8, 3);

	}

	private void paintPetSkillStudy(Graphics g) {
		// Inlay screen: on the left a grid of 29-pixel cells, five per row; on the right the
		// scroll goods box from gs.ui, centred in the 230-wide pane. Sub-state 4 draws the grid
		// with a border, 0 relabels the command when a reset card is selected, and 2 and 3 overlay
		// confirmations.
		UtilGraphics.paintDialog_SplitFloating_H2(g, "技能镶嵌", 150);

		UtilGraphics.paintAlertAtCommand("详情", g);

		int startX = Defaults.DIALOG_LEFTX + 3;
		UtilGraphics.drawString("宠物镶嵌技能", Defaults.DIALOG_LEFTX + 75, 43 - 5,
				Defaults.TOP_HCENTER, -1, 0x73D3C8, g);
		if (studyState == 4) {
			UtilGraphics.paintFaceBox1Border(startX - 1, 43 + 39 - 5,
					29 * 5 + 2, 29 * 2 + 9, 0x31343E, g);
		} else {
			UtilGraphics.paintFaceBox(startX - 1, 43 + 39 - 5, 29 * 5 + 2,
					29 * 2 + 9, 0x31343E, g);
		}
		// The grid origin is stored in selfSkill_x/selfSkill_y for pointerPetSkillStudy. This
		// overwrites the fight-setting layout until that screen paints again.
		selfSkill_x = startX;
		selfSkill_y = 43 + 39;
		paintSkill(startX, 43 + 39, ClientConstants.PET_ADDSKILL_NUM, 29,
				petSkillIconId, g, 5);
		int centerW = Defaults.CANVAS_WW - 29 * 10 / 2;

		UI_GoodsBox box = gs.getUI_GoodsBox(0);
		int startY = box.h + 10 + Defaults.sfh;
		box.x = (short) (Defaults.DIALOG_LEFTX + 150 + ((230 - box.w) >> 1) - 7);
		box.y = (short) (28 + Defaults.sfh + 10);
		UtilGraphics.drawString("宠物技能卷轴",
				Defaults.DIALOG_LEFTX + 150 + (230 >> 1) - 5, box.y
						- Defaults.sfh, Defaults.TOP_HCENTER, -1, 0x73D3C8, g);
		gs.ui.draw(g);
		UtilGraphics.paintMoney(g, gw.user.money, Defaults.DIALOG_LEFTX + 5,
				260 - Defaults.sfh * 4, false);
		switch (studyState) {
		case 0: {
			RoleMisc item = (RoleMisc) gs.getUI_GoodsBox(0).getIndexGood();
			if (item == null) {
				UtilGraphics.paintCommand(null,
						Defaults.CommandString[1], g);
			} else if (item.getSubType0() == 37) {
				UtilGraphics
						.paintCommand("技能重置",
								Defaults.CommandString[1], g);
			}
			break;
		}
		case 2:
			UtilGraphics.paintAlert(g, tip, (byte) 3);
			break;
		case 3:
			UtilGraphics.paintAlert(g, "每次技能重置会消耗宠物技能充值卡.是否继续?",
					(byte) 3);
			break;
		}
		// The main selection shows in grid and reset sub-states; resetIndex, once chosen, adds a
		// second marker for the swap partner.
		if (studyState == 1 || studyState == 4)
			paintSelectBar(startX, 43 + 39, studyIndex, g, 5, 29, true);
		if (resetIndex != -1)
			paintSelectBar(startX, 43 + 39, resetIndex, g, 5, 29, false);
	}

	private void paintSelectBar(int startX, int startY, byte index, Graphics g,
			int colum, int blockLength, boolean showText) {
		// Cell from index: column index % colum, row index / colum. For example, index 7 with 5
		// columns and 29-pixel cells lands at startX+58, startY+29. Both showText branches draw
		// the same highlight.
		int x = startX + index % colum * blockLength;
		int y = startY + index / colum * blockLength;
		if (showText) {
			UtilGraphics.paintFunctionBlockSelect(x, y, g);
		} else {
			UtilGraphics.paintFunctionBlockSelect(x, y, g);
		}

		// updataBubbleTick decides whether the bubble text is drawn just below the highlighted
		// cell this frame.
		if (updataBubbleTick()) {
			gs.paintFunctionIntro(bubbleString, x, y + blockLength, g, 0x73D3C8,
					null);
		}
	}

	/**
	 * 绘制技能图标格子,没有技能的格子绘制为未开启
	 */
	private void paintSkill(int startX, int startY, byte len, int halfLength,
			short[] skillIconId, Graphics g, int rowCount) {
		// Draws len cells in rows of rowCount; cells past the icon array are drawn as not opened.
		// Icon -1 uses the default attack image, and other icons come from GameWorld.iconHash by
		// decimal id and are skipped until loaded. Rows of 6 are numbered 1 to len, the priority
		// order.
		int lens = skillIconId == null ? 0 : skillIconId.length;
		for (byte i = 0; i < len; i++) {
			int x = i % rowCount * halfLength + startX;
			int y = i / rowCount * halfLength + startY;
			if (i < lens) {
				UtilGraphics.drawIconBlock(x, y, g);
				Image icon = skillIconId[i] == -1 ? Defaults.defaultAttack
						: (Image) GameWorld.iconHash.get(String
								.valueOf(skillIconId[i]));

				if (icon != null) {
					g.drawImage(icon, x + 2, y + 2, Defaults.TOP_LEFT);
				}
			} else {
				UtilGraphics.drawIconBlockNoOpen(x, y, g);
			}
			if (rowCount == 6)
				UtilGraphics.showNumberNormal(x, y, i + 1, g);
		}
	}

	private int pointerPetListState() {
		// A hit in the info area focuses that line. Otherwise a hit in the slot list focuses the
		// list. Tapping the already selected slot returns -5, the code pressedPetListState handles
		// as confirm. Another slot is selected, clamped to petInfo.length-1, and its info rebuilt.
		// -1000 means nothing more to do.
		if (PointerUtil.getPointerMenuIndex(PointerUtil.releaseX,
				PointerUtil.releaseY, PointerUtil.s_iMenuX,
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth,
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)) {
			qualityIndex = PointerUtil.s_iPointerMenuIndex;
			fousIndex = 0;
			return -1000;
		} else {
			int index = PointerUtil.pointerTitleMenu();
			if (index != -1) {
				fousIndex = 1;
			}
			if (index != -1) {
				if (index == petIndex) {
					return -5;
				}
				petIndex = (byte) (index > petInfo.length - 1 ? petInfo.length - 1
						: index);
				preparePetInfo();
			}
		}
		return -1000;
	}

	private int pointerPetShowSkillList() {
		return -1000;
	}

	/**
	 * 战斗设定界面的触屏处理
	 * 
	 * @return
	 */
	private int pointerPetSkillList() {
		// 提交
		if (PointerUtil.isPointerOnButton(1)) {
			// Returns -6, the code pressedPetSkillList treats as submit.
			viewStateOfDialog = 0;
			return -6;
		} else if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 230, 32,
				106, 152)) {
			// A tap in the rule panel gives it focus and scrolls to the tapped line plus the
			// current scroll offset; a miss keeps the old position.
			viewStateOfDialog = 1;
			byte len = PointerUtil.getMenuIndex(true);
			petFightSetInfoIndex = len == -1 ? petFightSetInfoIndex
					: (byte) (len + PointerUtil.s_iMenuScrollIndex);
			return -1000;
		} else {
			// A later tap back in the grid area returns focus to the grids before the cell tests
			// below.
			if (viewStateOfDialog == 1
					&& PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, 32,
							230, 200)) {
				viewStateOfDialog = 0;
			}
			int x = PointerUtil.releaseX;
			int y = PointerUtil.releaseY;
			int result;
			if (PointerUtil.isPointerInArea(shortCutSkill_x, shortCutSkill_y,
					ClientConstants.PET_SHORTCUT_NUM * 33 - 1, 33)) {
				// The shortcut row compares only the index, so re-tapping the same cell returns -5
				// (confirm) even when another grid was active. A new cell refreshes the bubble.
				// skillType is set after the comparison.
				byte index = (byte) ((x - shortCutSkill_x) / 33);
				if (index == indexPetQuick) {
					result = -5;
				} else {
					indexPetQuick = index;
					prepareBubble();
					result = -1000;
				}
				skillType = 2;
				return result;
			} else if (PointerUtil.isPointerInArea(addSkill_x, addSkill_y, 33
					* NUM_IN_LINE_PETSKILL - 1, (33 << 1) - 1)) {
				// Column plus five times the row. For example, a tap 40 pixels right and 35 pixels
				// below the grid origin gives 1 + 5*1 = 6. The hit area is two rows high, and a
				// repeat tap counts only when skillType was already 0.
				byte index = (byte) (((x - addSkill_x) / 33) + (NUM_IN_LINE_PETSKILL * ((y - addSkill_y) / 33)));
				if (index == skillIndes && skillType == 0) {
					result = -5;
				} else {
					skillIndes = index;
					prepareBubble();
					result = -1000;
				}
				skillType = 0;
				return result;
			} else if (PointerUtil.isPointerInArea(selfSkill_x, selfSkill_y,
					ClientConstants.PET_SELFSKILL_NUM * 33 - 1, 33)) {
				byte index = (byte) ((x - selfSkill_x) / 33);
				if (index == skillIndes && skillType == 1) {
					result = -5;
				} else {
					skillIndes = index;
					prepareBubble();
					result = -1000;
				}
				skillType = 1;
				return result;
			}
			return -1000;
		}
	}

	/**
	 * 技能镶嵌界面的触屏处理:点中技能格或卷轴栏
	 */
	private void pointerPetSkillStudy() {
		// The grid is treated as two rows of PET_ADDSKILL_NUM/2 columns. A tap there selects the
		// cell and clears gs.ui focus; a tap inside gs.ui returns to the scroll box and forwards
		// the event.
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;
		int column = ClientConstants.PET_ADDSKILL_NUM >> 1;
		if (PointerUtil.isPointerInArea(selfSkill_x, selfSkill_y,
				column * 28, 28 << 1)) {
			studyState = 1;
			int row = ((y - selfSkill_y) / 28) * column;
			studyIndex = (byte) (((x - selfSkill_x) / 28) + row);
			gs.ui.clearFocus();
		} else if (PointerUtil.isPointerInArea(gs.ui.x, gs.ui.y, gs.ui.w,
				gs.ui.h)) {
			studyState = 0;

			gs.ui.pointEvent();
			gs.ui.setFocus(gs.ui.focus);
		}
	}

	private void prepareBubble() {
		// Builds bubbleString for the focused cell and restarts the display timer. An empty or
		// unused cell returns early and keeps the old text and timer. In fight setting, cast type
		// 1 is labelled 被动 and others 主动; the inlay grid shows only name and level.
		if (state == 3) {
			goodstype = true;
			if (skillType == 0) {
				if (skillIndes >= petSkillSize)
					return;
				bubbleString = petSkillName[skillIndes] + " 等级"
						+ petSkillLVL[skillIndes]
						+ "("
						+ (petSkillCastType[skillIndes] == 1 ? "被动)" : "主动)");
			} else if (skillType == 1) {
				if (skillIndes >= petGivenSkillLVL.length) {
					return;
				}
				bubbleString = petGivenSkillName[skillIndes] + " 等级"
						+ petGivenSkillLVL[skillIndes]
						+ "("
						+ (petGivenSkillCastType[skillIndes] == 1 ? "被动)"
								: "主动)");
			} else if (skillType == 2) {
				if (petSettingSkillName[indexPetQuick] == null)
					return;
				bubbleString = petSettingSkillName[indexPetQuick] + " 等级"
						+ petSettingSkillLVL[indexPetQuick];
			}
		} else if (state == 5) {
			if (studyState == 1) {
				if (studyIndex >= this.petSkillSize)
					return;
				goodstype = true;
				bubbleString = petSkillName[studyIndex] + " 等级"
						+ petSkillLVL[studyIndex];
			}
		}
		bubbleTick = 0;
	}

	/**
	 * 宠物属性变化界面的按键处理
	 * 
	 * @param key
	 */
	private void pressedPetBuild(int key) {
		// -7 keeps the old attributes and -6 sends the growth confirmation for petBuildId plus a
		// fresh pet list request; both return to the feed screen. The other keys cycle
		// petBuildIndex with wraparound: with 9 rows, stepping past 8 returns to 0.
		switch (key) {
		case -7:
			state = STATE_FEED;
			break;
		case -6:
			gs.gameWorld.send_Pet_GrowUp(petBuildId);
			gs.gameWorld.sendROLE_PET_LIST();
			state = STATE_FEED;
			break;
		case -4:
		case -2:
			petBuildIndex++;
			if (petBuildIndex >= buildInfo1.length)
				petBuildIndex = 0;
			break;
		case -3:
		case -1:
			petBuildIndex--;
			if (petBuildIndex < 0)
				petBuildIndex = (byte) (buildInfo1.length - 1);
			break;
		default:
			break;

		}

	}

	private void pressedPetFeed(int key) {
		// The key first moves the goods-box selection. Confirm then feeds with the selected item
		// only if it is a pet item, capturing selectPetId for processROLE_PET_FEED.
		gs.ui.keyEvent(key);
		switch (key) {
		case -6:
		case -5:
			RoleGoods goods = gs.getUI_GoodsBox(0).getIndexGood();
			if (goods != null && isPetItems(goods.getSubType0())) {
				selectPetId = getSelectPetId();
				sendROLE_PET_FEED(gs.getUI_GoodsBox(0).getIndex());
			}
			break;
		case -7:
			gs.ui = null;
			BackToState(STATE_PETLIST);
			preparePetInfo();
			break;
		}

	}

	/**
	 * 处理宠物列表界面的按键事件.
	 * 
	 * @param key
	 */
	private void pressedPetListState(int key) {
		// -7 first only dismisses an open tip. Otherwise it returns to the PetAttach dialog, or
		// switches the game state and releases pet data. Confirm is resolved in priority order:
		// equipment mode, attach mode, confirming a pending expansion, opening the menu for a slot
		// with a pet, or asking the expansion price for a locked slot.
		switch (key) {
		case -7:
			if (isShowTip) {
				tip = null;
				isShowTip = false;
				break;
			}
			if (isfromPetAttatch) {
				petIndex = 0;
				gs.setDialog((short) 196);
				PetAttach.getInstance().setDialogState((byte) 0);
			} else {
				petIndex = 0;
				gs.setState((short) 11, true);
				release();
			}
			break;
		case -6:
		case -5:
			if (is2equip && !isfromPetAttatch) {
				PetOutfitsSet.setPetId(petId[petIndex]);
				PetOutfitsSet.getInstance().send_PET_OUTFIT_INFO((byte) 0, false);
			} else if (isfromPetAttatch) {
				PetAttach
						.getInstance()
						.sendPET_FIXED_SOUL_ADD_Message(
								(byte) 0,
								PetAttach.getInstance().getPetPage(),
								petId[petIndex]);
			} else if (isShowTip) {
				tip = null;
				isShowTip = false;
				sendROLE_PET_BAG_EXTEND(CONFIRM_EXTEND);
			} else {
				if (petIndex < rolePetPackNum) {
					// An unlocked empty slot (id 0) opens nothing.
					if (petId == null || petId[petIndex] == 0)
						return;
					// 创建菜单,第一个选项随出战状态变化
					if (petId[petIndex] == gw.user.petId) {
						petMenu[0] = "休息";
					} else {
						petMenu[0] = "出战";
					}
					gs.menu = menu = new UI_Menu(petMenu);
					state = STATE_PETMENU;
				} else // 扩充宠物栏.
				{
					sendROLE_PET_BAG_EXTEND(GET_EXTEND_MONEY);
				}
			}
			break;
		case -4:
		case -2:
			// Navigation wraps over all ROLE_PETPACK_MAX slots, locked ones included. With 6
			// slots, forward from 5 goes to 0 and back from 0 goes to 5.
			petIndex++;
			if (petIndex >= ROLE_PETPACK_MAX) {
				petIndex = 0;
			}
			preparePetInfo();
			break;
		case -3:
		case -1:
			petIndex--;
			if (petIndex < 0) {
				petIndex = (byte) (ROLE_PETPACK_MAX - 1);
			}
			preparePetInfo();
			break;
		}
	}

	private void pressedPetMenuState(int key) {
		// getCommand gives the chosen petMenu index, or -2 to cancel; any other value leaves the
		// menu open. Entries 2 to 4 send a request and keep the menu state, so the screen changes
		// only when a handler such as processROLE_PET_SKILL_LIST switches state.
		menu.keyEvent(key);
		switch (menu.getCommand()) {
		case -2:
			state = STATE_PETLIST;
			gs.menu = menu = null;
			break;
		case 0:
			gw.sendROLE_PET_CHANGE(petId[petIndex]);
			state = STATE_PETLIST;
			gs.menu = menu = null;
			break;
		case 1:
			if (isHasGoodOfType(true)) {
				state = STATE_FEED;
				gs.menu = menu = null;
			} else {
				gw.alertManager.addMsg("没有宠物道具");
				state = STATE_PETLIST;
				gs.menu = menu = null;
			}
			break;
		case 2:
			sendROLE_PET_DETAIL(petId[petIndex]);
			isViewSelf = true;
			break;
		case 3:
			gw.sendRequestRolePetSkillList(petId[petIndex]);
			break;
		case 4:
			PetCombine.getInstance().setPets(petId);
			PetCombine.getInstance().setPetId(petId[petIndex]);
			PetCombine.getInstance().sendROLE_PET_COMBINE_MASTERPET(
					petId[petIndex]);
			break;
		// Rebirth moves to the confirmation state but leaves gs.menu set; paint for that state
		// draws the list and alert, not the menu.
		case 5:
			// 转生.
			state = 9;
			break;
		case 6:// 命名
			// Rename and release store the pet id in gw.petIdAboutToChange for the form or alert
			// opened next.
			gw.petIdAboutToChange = petId[petIndex];
			gs.showFormContr(21, false, null, 0);
			state = STATE_PETLIST;
			gs.menu = menu = null;
			break;
		case 7:// 放生
			gw.petIdAboutToChange = petId[petIndex];
			gw.alertManager.addNomalAlert("你确定要放生这只宠物吗？", 397);
			state = STATE_PETLIST;
			gs.menu = menu = null;
			break;
		}
	}

	private void pressedPetShowSkillList(int key) {
		// Key 48 requests details for the selected row only when the index is within
		// gw.petSkill_Id and the entry is not -1; -7 rebuilds the menu and returns to it.
		if (gs.ui2 != null) {
			gs.ui2.keyEvent(key);
			if (key == -7) {
				gs.ui2.release();
				gs.ui2 = null;
				state = STATE_PETMENU;
				gs.menu = menu = new UI_Menu(petMenu);
			} else if (key == 48) {
				short index = ((UI_List) gs.ui2.getUI((byte) 0)).getSub_Id();
				if (index >= 0 && index < gw.petSkill_Id.length && gw.petSkill_Id[index] != -1) {
					sendPET_SKILL_DETAIL_MESSAGE((short) gw.petSkill_Id[index]);
					introType = 0;
					gw.questGoodsShowIntroIconId = gw.petSkill_iconId[index];
				}
			}
		}
	}

	private void pressedPetSkillList(int key) {
		// skillType 2 is the shortcut row being edited, 0 the inlay grid (5 per row) and 1 the
		// learned row (6 per row); len and column follow the active grid.
		byte len = skillType == 0 ? ClientConstants.PET_ADDSKILL_NUM
				: ClientConstants.PET_SELFSKILL_NUM;
		int column = skillType == 0 ? 5 : 6;
		switch (key) {
		// Back on a grid returns to the shortcut row. Back on the shortcut row asks whether to
		// submit when testSetting finds changes, otherwise returns to the list.
		case -7:
			if (skillType == 2) {
				if (testSetting() > 0) {
					tip = "您改变宠物技能设置未提交,是是否同意系统为您提交保存设置？";
					BackToState(STATE_PET_SKILL_CANCEL);
					break;
				}
				BackToState(STATE_PETLIST);
				break;
			}
			skillType = (byte) 2;
			break;
		case -6: {
			// 提交
			byte num = testSetting();
			// Submit always goes through STATE_PET_SKILL_COMMIT; keyEvent then acts differently
			// depending on whether changes exist.
			if (num > 0) {
				tip = "改变了" + num + "个技能设置，是否提交？";
			} else {
				tip = "技能设置没有改变，是否继续设置？";
			}
			state = STATE_PET_SKILL_COMMIT;
			break;
		}
		case -5:
			// Confirm on the shortcut row enters the last used grid. Confirm on a grid copies that
			// skill's id, icon, level and name into the selected shortcut cell and returns to the
			// row. Passive skills (cast type 1) are refused.
			if (skillType == 2) {
				skillType = preSkillType;
				prepareBubble();
				return;
			}
			if (skillType == 0) {
				if (skillIndes > petSkillId.length - 1) {
					return;
				}
				if (petSkillCastType[skillIndes] == 1) {
					gw.alertManager.addMsg("被动技能始终生效，不用设置");
					return;
				}
				petSettingId[indexPetQuick] = petSkillId[skillIndes];
				petSettingIconId[indexPetQuick] = petSkillIconId[skillIndes];
				petSettingSkillLVL[indexPetQuick] = petSkillLVL[skillIndes];
				petSettingSkillName[indexPetQuick] = petSkillName[skillIndes];
			} else {
				if (petGivenSkillCastType[skillIndes] == 1) {
					gw.alertManager.addMsg("被动技能始终生效，不用设置");
					return;
				}
				petSettingId[indexPetQuick] = petGivenSkillId[skillIndes];
				petSettingIconId[indexPetQuick] = petGivenSkillIconId[skillIndes];
				petSettingSkillLVL[indexPetQuick] = petGivenSkillLVL[skillIndes];
				petSettingSkillName[indexPetQuick] = petGivenSkillName[skillIndes];
			}
			preSkillType = skillType;
			skillType = 2;
			break;
		case -4:
			if (skillType == 2) {
				if (indexPetQuick == ClientConstants.PET_SHORTCUT_NUM - 1) {
					indexPetQuick = (byte) (ClientConstants.PET_SHORTCUT_NUM - 1);
				} else {
					indexPetQuick += 1;
				}
				prepareBubble();
				return;
			}
			// Horizontal steps clamp at the ends of the active grid or row instead of wrapping.
			skillIndes = ++skillIndes >= len ? (byte) (len - 1)
					: skillIndes;
			break;
		case -3:
			if (skillType == 2) {
				if (indexPetQuick == 0)
					indexPetQuick = 0;
				else {
					indexPetQuick -= 1;
				}
				prepareBubble();
				return;
			}
			skillIndes = --skillIndes < 0 ? 0 : skillIndes;
			break;
		case -2:
			if (skillType != 2) {
				// Vertical steps move a whole row and switch between the two grids past an edge.
				// For example, cell 7 in the 5-wide inlay grid plus 5 is 12; with len 10 that
				// resets to cell 0 and |0-1| makes skillType 1.
				skillIndes += column;
				if (skillIndes >= len) {
					skillIndes = 0;
					skillType = (byte) (Math.abs(skillType - 1));
				}
			} else {
				return;
			}
			break;
		case -1:
			if (skillType != 2) {
				skillIndes -= column;
				if (skillIndes < 0) {
					skillIndes = 0;
					skillType = (byte) (Math.abs(skillType - 1));
				}
			} else {
				return;
			}
			break;
		case 35:
			// Clears only the id and icon of the shortcut cell; name and level stay until another
			// skill is copied in.
			petSettingId[indexPetQuick] = 0;
			petSettingIconId[indexPetQuick] = 0;
			break;
		case 48:
			// Key 48 asks for skill details; for the shortcut row the working id in the selected
			// cell is sent.
			if (skillType == 2) {
				sendPET_SKILL_DETAIL_MESSAGE((short) petSettingId[indexPetQuick]);
				gw.questGoodsShowIntroIconId = petSettingIconId[indexPetQuick];
				introType = 0;
			} else {
				if (skillType == 0 && skillIndes >= petSkillId.length)
					break;
				int id = skillType == 0 ? petSkillId[skillIndes]
						: petGivenSkillId[skillIndes];
				sendPET_SKILL_DETAIL_MESSAGE((short) id);
				gw.selectSkillid = id;
				gw.questGoodsShowIntroName = skillType == 0 ? petSkillName[skillIndes]
						: petGivenSkillName[skillIndes];
				gw.questGoodsShowIntroIconId = skillType == 0 ? petSkillIconId[skillIndes]
						: petGivenSkillIconId[skillIndes];
				gw.questGoodsShowIntroColor = 0;
				GameScreen.showEquipmentIntroIndex = 0;
				introType = 0;
			}
			break;
		default:
			break;
		}
		prepareBubble();
	}

	/**
	 * 技能镶嵌界面的按键处理
	 * 
	 * @param key
	 */
	private void pressedPetSkillStudy(int key) {
		// Key handling depends on studyState; each sub-state handles only the keys listed under
		// it.
		switch (studyState) {
		case STUDY_ONSCROLL: {
			UI_GoodsBox goodsBox = gs.getUI_GoodsBox(0);
			byte index = goodsBox.getIndex();
			switch (key) {
			case -7:
				gs.ui.release();
				gs.ui = null;
				BackToState(STATE_PETLIST);
				break;

			case -6:
			case -5:
				// Empty or disabled goods cells are ignored. A reset card needs at least one used
				// cell; it then enters reset editing on cell 0 and backs up ids and icons so that
				// -7 or a failed reply can restore them. Any other item sends type 1, which asks
				// for the cost.
				if (goodsBox.getIndexGood() == null
						|| goodsBox.getDisable(index))
					break;
				if (isSelectPetSkillResetCard(index)) {
					if (petSkillSize < 1) {
						gw.alertManager.addMsg("技能格小于2,无需重置技能");
					} else if (isHasPetSkillResetCard()
							&& petSkillIconId != null
							&& studyIndex < petSkillSize) {
						studyState = STUDY_RESET;
						studyIndex = 0;

						petSkillIdBak = new int[petSkillId.length];
						petSkillIconIdBak = new short[petSkillId.length];
						System.arraycopy(petSkillId, 0, petSkillIdBak, 0,
								petSkillId.length);
						System.arraycopy(petSkillIconId, 0, petSkillIconIdBak, 0,
								petSkillId.length);
					}
				} else {
					sendROLE_PET_SKILL_STUDY((byte) 1, index);
				}
				break;

			case 48:
				if (goodsBox.getIndexGood() == null
						|| goodsBox.getDisable(index))
					break;
				gw.sendGoodsDetailMessage((byte) 0, (byte) 4, index);
				introType = 1;
				goodstype = false;
				break;
			default:
				// Key -1 on the goods box's top line moves focus into the skill grid instead of
				// the box.
				if (key == -1 && goodsBox.lineIndex == 0) {
					studyState = 1;
					goodsBox.isFocus = false;
					prepareBubble();
					break;
				}
				gs.ui.keyEvent(key);
				break;
			}
			break;
		}
		case STUDY_ONSKILL:
			switch (key) {
			case -7:
				BackToState(STATE_PETLIST);
				break;

			case -4:
			case -3:
			case -2:
			case -1: {
				// pressedUDRL returns -2 past the last row, which moves focus back to the scroll
				// box, and -1 past the first row, which resets to cell 0.
				byte index = pressedUDRL(studyIndex, ClientConstants.PET_ADDSKILL_NUM,
						key, (byte) 5);
				if (index == -2) {
					studyState = 0;
					gs.getUI_GoodsBox(0).isFocus = true;
				} else if (index == -1) {
					studyIndex = 0;
				} else {
					studyIndex = index;
				}
				break;
			}
			case 48:
				// Details are requested only for filled cells, but the intro icon is updated even
				// for an empty cell.
				if (petSkillId[studyIndex] != -1) {
					sendPET_SKILL_DETAIL_MESSAGE((short) petSkillId[studyIndex]);
					introType = 0;
				}
				gw.questGoodsShowIntroIconId = petSkillIconId[studyIndex];

				break;
			}
			prepareBubble();
			break;
		case STUDY_COST_TIP:
			switch (key) {
			case -6:
			case -5:
				// Confirming the cost sends type 2 with the current goods index;
				// processROLE_PET_SKILL_STUDY then reads the new balance and skill list.
				sendROLE_PET_SKILL_STUDY((byte) 2, gs.getUI_GoodsBox(0)
						.getIndex());
				break;
			case -7:
				studyState = STUDY_ONSCROLL;
				break;
			}

			break;
		case STUDY_RESET_TIP:
			switch (key) {
			case -6:
			case -5:
				sendROLE_PET_SKILL_CHANGELIST();
				break;

			case -7:
				studyState = STUDY_ONSKILL;
				// Cancel restores the order saved when reset editing began and leaves the swap
				// unfinished.
				System.arraycopy(petSkillIdBak, 0, petSkillId, 0,
						petSkillId.length);
				System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0,
						petSkillId.length);
				resetIndex = -1;
				break;
			}
			break;
		case STUDY_RESET:
			if (key == -5) {
				if (resetIndex == -1) {
					// The first confirm picks a swap partner: the right neighbour, or the left one
					// when studyIndex ends a row or is the last used cell. With 5 per row, cell 4
					// pairs with 3 and cell 2 with 3. The second confirm swaps id and icon.
					if ((int) (studyIndex + 1) % NUM_IN_LINE == 0
							|| studyIndex == petSkillSize - 1) {
						resetIndex = (byte) (studyIndex - 1);
					} else {
						resetIndex = (byte) (studyIndex + 1);
					}
				} else {
					int id = petSkillId[studyIndex];
					petSkillId[studyIndex] = petSkillId[resetIndex];
					petSkillId[resetIndex] = id;
					short icon = petSkillIconId[studyIndex];
					petSkillIconId[studyIndex] = petSkillIconId[resetIndex];
					petSkillIconId[resetIndex] = icon;
					resetIndex = -1;
				}
			} else if (key == -6) {
				studyState = STUDY_RESET_TIP;
			} else if (key == -7) {
				studyState = STUDY_ONSKILL;
				System.arraycopy(petSkillIdBak, 0, petSkillId, 0,
						petSkillId.length);
				System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0,
						petSkillId.length);
				resetIndex = -1;
			} else {
				if (resetIndex != -1) {
					// Arrows move the partner once chosen, otherwise the main cell. Out-of-range
					// results (-1, -2) are ignored, so the cursor stays.
					byte index = pressedUDRL(resetIndex, petSkillSize, key,
							(byte) NUM_IN_LINE);
					if (index != -2 && index != -1)
						resetIndex = index;
				} else {
					byte index = pressedUDRL(studyIndex, petSkillSize, key,
							(byte) NUM_IN_LINE);
					if (index != -2 && index != -1)
						studyIndex = index;
				}
			}
			break;
		}
	}

	private void pressedPetZhuanSheng(int key) {
		// Both cancel and confirm return to the list; confirm first sends the rebirth request for
		// the selected slot.
		if (key == -7) {
			state = STATE_PETLIST;
		}
		if (key == -6 || key == -5) {
			gw.send_PET_ZHUANSHENG(petId[petIndex]);
			state = STATE_PETLIST;
		}
	}

	/**
	 * 根据按键上下左右键来进行定位.
	 * 
	 * @param index
	 * @param size
	 * @param key
	 * @param offset
	 * @return 新位置;-1表示越过上边界,-2表示越过下边界
	 */
	private byte pressedUDRL(byte index, byte size, int key, byte offset) {
		// -4 steps forward and wraps to 0 past size-1; -3 steps back but stays at 0. -2 and -1
		// move by offset and return -2 or -1 past the bottom or top. Other keys return index
		// unchanged. For example, index 3, size 10, offset 5: -2 gives 8, and from 7 gives -2.
		switch (key) {
		case -4:
			index = ((int) (index + 1) > size - 1) ? 0 : ((byte) (index + 1));
			break;
		case -3:
			index = ((int) (index - 1) < 0) ? index : ((byte) (index - 1));
			break;
		case -2:
			index = ((int) (index + offset) > size - 1) ? -2
					: ((byte) (index + offset));
			break;
		case -1:
			index = ((int) (index - offset) < 0) ? -1
					: ((byte) (index - offset));
			break;
		}
		return index;
	}

	/**
	 * 读取宠物战斗属性
	 */
	private void readPetAtrrbuiteList(IoBuffer buf) {
		byte[][] keys = ClientConstants.PET_PROP_SHOW_LIST;
		int id = -1;
		for (byte[] entry : keys) {
			// Each PET_PROP_SHOW_LIST entry is {property, change encoding, value width}. Width 0
			// reads a byte, anything else an int. Change encoding 1 reads an int and 2 a byte
			// minus one; other encodings read nothing and reuse the previous change, which starts
			// at -1. The buffer must follow this exact order.
			AtrrbuiteHash[entry[0]][0] = entry[2] == 0 ? buf.getByte() : entry[2] == 1 ? buf
					.getInt()
					: buf.getInt();
			if (entry[1] == 1) {
				id = buf.getInt();
			} else if (entry[1] == 2) {
				id = buf.getByte() - 1;
			}
			AtrrbuiteHash[entry[0]][1] = id;
		}
	}

	private void readSkillData(byte type, byte size, IoBuffer buf) {
		int[] skillId = new int[size];
		short[] skillIcon = new short[size];
		byte[] skillLVL = new byte[size];
		String[] skillName = new String[size];
		byte[] skillCastType = type != 0 ? new byte[size] : null;
		// Each cell starts with an int id. Only ids other than -1 are followed by icon, level and
		// name, plus a cast-type byte for types 1 and 2; empty cells keep icon 0 and a null name.
		for (byte i = 0; i < size; i++) {
			skillId[i] = -1;
		}
		for (byte i = 0; i < size; i++) {
			skillId[i] = buf.getInt();
			if (skillId[i] != -1) {
				skillIcon[i] = buf.getShort();
				skillLVL[i] = buf.getByte();
				skillName[i] = buf.getString();
				if (type != 0) {
					skillCastType[i] = buf.getByte();
				}
			}
		}
		// The shortcut set also makes fresh working copies of PET_SHORTCUT_NUM cells, so editing
		// always starts from the committed set and testSetting begins at 0.
		if (type == 0) {
			petShortCutSkillId = skillId;
			petShortCutSkillIconId = skillIcon;
			petShortCutSkillLVL = skillLVL;
			petShortCutSkillName = skillName;
			petSettingId = new int[ClientConstants.PET_SHORTCUT_NUM];
			petSettingIconId = new short[ClientConstants.PET_SHORTCUT_NUM];
			petSettingSkillName = new String[ClientConstants.PET_SHORTCUT_NUM];
			petSettingSkillLVL = new byte[ClientConstants.PET_SHORTCUT_NUM];
			System.arraycopy(petShortCutSkillId, 0, petSettingId, 0, petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillIconId, 0, petSettingIconId, 0,
					petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillName, 0, petSettingSkillName, 0,
					petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillLVL, 0, petSettingSkillLVL, 0,
					petShortCutSkillIconId.length);
		} else if (type == 1) {
			petGivenSkillId = skillId;
			petGivenSkillIconId = skillIcon;
			petGivenSkillLVL = skillLVL;
			petGivenSkillName = skillName;
			petGivenSkillCastType = skillCastType;
		} else if (type == 2) {
			petSkillId = skillId;
			petSkillIconId = skillIcon;
			petSkillLVL = skillLVL;
			petSkillName = skillName;
			petSkillCastType = skillCastType;
		}

	}

	private void readSkillStudy(IoBuffer buf) {
		// The size byte is consumed to keep the buffer in step, but the cell count used is
		// PET_ADDSKILL_NUM. The screen then opens with the scroll box focused.
		petSkillSize = buf.getByte();
		petSkillSize = ClientConstants.PET_ADDSKILL_NUM;
		readSkillData((byte) 2, petSkillSize, buf);
		GameWorld.getGoodsIcon((byte) 5, petSkillIconId, true);
		state = STATE_SKILL_STUDY;
		studyState = 0;
	}

	/**
	 * 清空宠物仓库缓存数据
	 */
	private void releaseDepot() {
		// Releases every LightPet in both arrays and drops the arrays; pressedofPetDepot calls it
		// when leaving the depot.
		for (int i = 0; petDepot != null && i < petDepot.length; i++) {
			if (petDepot[i] != null) {
				petDepot[i].release();
				petDepot[i] = null;
			}
		}
		for (int i = 0; petPack != null && i < petPack.length; i++) {
			if (petPack[i] != null) {
				petPack[i].release();
				petPack[i] = null;
			}
		}
		petDepot = null;
		petPack = null;
	}

	/**
	 * 仓库列表显示
	 * 
	 * @param ui
	 * @param index
	 *            焦点所在的ID
	 */
	private void rushDepotData(GameUI ui, byte index) {
		// Fills maxPetDepotSize rows: rows past petDepot show 扩容, null slots 空, and others name
		// and grade. The tab shows occupied/length. A non-negative index focuses the list on that
		// row, otherwise row 0 is selected.
		if (ui != null) {
			UI_List list = (UI_List) ui.getUI((byte) 1);
			list.clearAction();
			int size = petDepot == null ? 0 : petDepot.length;
			String[][] content2 = new String[maxPetDepotSize][list.getColumn()];
			int[][] colorType2 = new int[maxPetDepotSize][list.getColumn()];
			int petNum = 0;
			for (byte i = 0; i < maxPetDepotSize; i++) {
				colorType2[i] = new int[] { 0xDA9F43 };
				if (i >= size) {
					content2[i][0] = "扩容";
					content2[i][1] = "－－";
				} else if (petDepot[i] == null) {
					content2[i][0] = "空";
					content2[i][1] = "－－";
				} else {
					content2[i][0] = petDepot[i].name;
					content2[i][1] = (int) petDepot[i].grade + "级";
					petNum++;
				}
			}
			boolean[] enable = new boolean[list.getColumn()];
			for (byte i = 0; i < list.getColumn(); i++) {
				enable[i] = i != 0 ? true : false;
			}
			list.highLightType = false;
			list.init((Image[][]) null, content2, colorType2, enable);
			if (index > -1) {
				ui.setFocus(list.id);
				list.setSub_Id(index);
				list.scrollVertical();
			} else {
				list.setSub_Id((byte) 0);
				list.scrollVertical();
			}
			UI_FunctionItem tab = (UI_FunctionItem) ui
					.getUI((byte) 0);
			tab.focus = false;
			tab.showText = "宠物仓库:(" + petNum + "/" + size + ")";
		}
	}

	/**
	 * 发送宠物仓库存取消息
	 */
	private boolean sendPET_DEPOT_CHANGE_MESSAGE(byte type, byte index) {
		// Like the other senders: raises the loading state, clears the shared gw.sendBuffer,
		// writes the fields and reports whether SendData accepted the bytes. Here slot index then
		// direction; isPutInDepot records the direction for processPET_DEPOT_CHANGE_MESSAGE.
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putByte(index);
		buf.putByte(type);
		isPutInDepot = type == 1;
		return gw.network
				.SendData(448, gw.sendBuffer.toBuffer());
	}

	/**
	 * type=1,执行购买,否则查看费用.
	 * 
	 * @param type
	 * @return
	 */
	private boolean sendPET_DEPOT_EXTEND_MESSAGE(byte type) {

		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putByte(type);
		return gw.network
				.SendData(449, gw.sendBuffer.toBuffer());
	}

	/**
	 * 请求宠物技能详情
	 * 
	 * @return
	 */
	private boolean sendPET_SKILL_DETAIL_MESSAGE(short skillId) {
		// Resets the intro scroll, then sends the pet id from getSelectPetId and the skill id as a
		// short; callers cast int ids to 16 bits.
		GameScreen.showEquipmentIntroIndex = 0;
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putInt(getSelectPetId());
		buf.putShort(skillId);
		return gw.network
				.SendData(483, gw.sendBuffer.toBuffer());
	}

	private boolean sendROLE_PET_BAG_EXTEND(byte type) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putByte(type);
		return gw.network
				.SendData(398, gw.sendBuffer.toBuffer());
	}

	private boolean sendROLE_PET_FEED(byte index) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putInt(selectPetId);
		buf.putByte(index);
		return gw.network
				.SendData(416, gw.sendBuffer.toBuffer());

	}

	private boolean sendROLE_PET_SKILL_CHANGELIST() {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		// Sends the pet id, the cell count and each inlay id as a short in the order left by reset
		// editing.
		buf.putInt(petId[petIndex]);
		byte len = (byte) petSkillId.length;
		buf.putByte(len);
		for (byte i = 0; i < len; i++) {
			buf.putShort((short) petSkillId[i]);
		}
		return gw.network
				.SendData(415, gw.sendBuffer.toBuffer());
	}

	private boolean sendROLE_PET_SKILL_SETTING(int id) {
		IoBuffer buf = gw.sendBuffer;
		gw.setLoadingState(GameWorld.ONLOADING);
		buf.clearSend();
		buf.putInt(id);
		// Sends the pet id followed by all working shortcut ids in priority order; a cleared cell
		// sends 0.
		for (byte i = 0; i < ClientConstants.PET_SHORTCUT_NUM; i++) {
			buf.putInt(petSettingId[i]);
		}
		return gw.network
				.SendData(413, gw.sendBuffer.toBuffer());
	}

	/**
	 * 填写第row行的属性名称、数值和颜色
	 * 
	 * @param row
	 *            显示行
	 * @param prop
	 *            属性编号
	 */
	private void setFightAttrbuite(int row, int prop) {
		// Label from SPRITE_PROP_NAMES, value formatted by the property's value type. The sign of
		// the change picks the value colour: negative uses entry 2, positive entry 1, zero entry
		// 3. Only rows 0 to 4 also append the change in parentheses after the value.
		if (row < 5) {
			StringFightAtrrbuite[row][0] = ClientConstants.SPRITE_PROP_NAMES[prop];
			StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];

			StringFightAtrrbuite[row][1] = UtilString.getPercentageString(
					AtrrbuiteHash[prop][0], ClientConstants.SPRITE_PROP_VALUETYPE[prop][0],
					ClientConstants.SPRITE_PROP_VALUETYPE[prop][1]);
			StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[0];
			if (AtrrbuiteHash[prop][1] < 0) {
				StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
				StringFightAtrrbuite[row][1] += "("
						+ (AtrrbuiteHash[prop][1] > 0 ? "+" : "-")
						+ UtilString.getPercentageString(AtrrbuiteHash[prop][1],
								ClientConstants.SPRITE_PROP_VALUETYPE[prop][0],
								ClientConstants.SPRITE_PROP_VALUETYPE[prop][1]) + ")";
			} else {
				if (AtrrbuiteHash[prop][1] > 0) {
					StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
					StringFightAtrrbuite[row][1] += "("
							+ (AtrrbuiteHash[prop][1] > 0 ? "+" : "-")
							+ UtilString
									.getPercentageString(
											AtrrbuiteHash[prop][1],
											ClientConstants.SPRITE_PROP_VALUETYPE[prop][0],
											ClientConstants.SPRITE_PROP_VALUETYPE[prop][1])
							+ ")";
				} else {
					StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
				}
			}
		} else {
			StringFightAtrrbuite[row][0] = ClientConstants.SPRITE_PROP_NAMES[prop];
			StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];

			StringFightAtrrbuite[row][1] = UtilString.getPercentageString(
					AtrrbuiteHash[prop][0], ClientConstants.SPRITE_PROP_VALUETYPE[prop][0],
					ClientConstants.SPRITE_PROP_VALUETYPE[prop][1]);
			if (AtrrbuiteHash[prop][1] < 0)
				StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
			else if (AtrrbuiteHash[prop][1] > 0)
				StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
			else
				StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
		}
	}

	/**
	 * 统计宠物技能设置改变的个数
	 * 
	 * @return
	 */
	private byte testSetting() {
		// Counts shortcut cells whose working id differs from the committed one. For example, one
		// skill replaced and one cleared give 2.
		byte count = 0;
		for (byte i = 0; i < petSettingId.length; i++) {
			if (petSettingId[i] != petShortCutSkillId[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 在背包和仓库之间移动宠物,目标位置应为空
	 */
	private void transferPet(boolean isToPet, byte index, byte space) {
		// With isToPet true, moves petPack[index] into empty petDepot[space]; otherwise moves
		// petDepot[index] into empty petPack[space]. The moved pet is set to state 0. A bad index
		// or occupied target only posts the alert.
		String s = "位置不合法";
		if (isToPet) {
			if (index >= 0 && index < petPack.length && space >= 0
					&& space < petDepot.length && petDepot[space] == null) {
				petDepot[space] = petPack[index];
				petPack[index] = null;
				petDepot[space].state = 0;
				s = null;
			}
		} else {
			if (index >= 0 && index < petDepot.length && space >= 0
					&& space < petPack.length && petPack[space] == null) {
				petPack[space] = petDepot[index];
				petDepot[index] = null;
				petPack[space].state = 0;
				s = null;
			}
		}
		if (s != null) {
			gw.alertManager.addMsg(s);
		}
	}

	/**
	 * 更新气泡计时器,计满30次后不再显示.
	 */
	private boolean updataBubbleTick() {
		// Returns true for 30 calls after prepareBubble resets bubbleTick, so the bubble lasts 30
		// paints. It returns false for an empty cell (id -1) or one past the used count. The
		// scroll box uses placeholder id 1 so its bubble still shows.
		int id = 0;
		if (state == STATE_PET_SKILL_LIST_SET) {
			if (skillType == 0) {
				if (skillIndes >= petSkillSize)
					return false;
				id = petSkillId[skillIndes];
			} else if (skillType == 1) {
				id = petGivenSkillId[skillIndes];
			} else if (skillType == 2) {
				if (petSettingSkillName[indexPetQuick] == null)
					return false;
			}
		} else if (state == STATE_SKILL_STUDY) {
			if (studyState == 1) {
				if (studyIndex >= petSkillSize)
					return false;
				id = petSkillId[studyIndex];
			} else if (studyState == 0) {
				id = 1;
			}
		}
		boolean b = false;

		if (id == -1) {
			b = false;
		} else {
			if (bubbleTick < 30) {
				bubbleTick++;
				b = true;
			} else
				b = false;
		}
		return b;
	}

	/**
	 * 更新当前宠物的成长率、品质和转生等级,等级恢复为1
	 * 
	 * @param buf
	 */
	public void changePetInfo(IoBuffer buf) {
		// Reads growth rate, its maximum, quality and rebirth level for the selected slot and
		// resets the level text to 1. If that pet is out, its scene sprite's grade is set to 1 as
		// well.
		growRatio[petIndex] = buf.getInt();
		growRatioMax[petIndex] = buf.getInt();
		quality[petIndex] = buf.getByte();
		zhuanShengLevel[petIndex] = buf.getByte();
		lvl[petIndex] = 1 + "";
		preparePetInfo();
		if (petId[petIndex] == gw.user.petId) {
			GPet currentPet = ((GPet) gw.scene.getSpriteFromHash(
					petId[petIndex], (byte) 8));
			if (currentPet != null) {
				currentPet.grade = 1;
			}
		}

	}

	/**
	 * 绘制宠物动画和状态框,isCut为true时只返回底部坐标
	 * 
	 * @param g
	 * @param startX
	 * @param isCut
	 * @return 底部y坐标
	 */
	public int drawPetAni(Graphics g, int startX, boolean isCut) {
		// h is half the height of petInfo.length+1 lines. For example, 6 lines at sfh 20 give
		// (140-3)>>1 = 68, so the bottom is 28+10+68 = 106. With isCut true only that value is
		// returned, without drawing.
		int fontHeight = Defaults.sfh;
		int wwCanvas = Defaults.CANVAS_WW;
		int wwFont = fontHeight >> 1;

		int lens = petInfo.length;
		int h = (((lens + 1) * fontHeight) - 3) >> 1;
		int startY = 28 + wwFont;
		if (isCut) {
			return (startY + h);
		}
		UtilGraphics.paintBoxSmall(startX, startY + 2, 150, h, 0x31343E, g);
		if (petId[petIndex] > 0) {
			if (Defaults.happinessImg == null) {
				Defaults.happinessImg = Util.createImage("/happiness.png");
			}
			UtilGraphics.drawImageRegion(g, Defaults.happinessImg,
					happiness[petIndex] * 8, 0,
					8, 8, startX + 3,
					startY + 2 + 3, false, false);
			int x = startX + 150 / 2;
			int qualityY = startY + 2;
			drawPet(g, startX + 3 + 75, (lens >> 1) * fontHeight + 28);
			UtilGraphics.paintHp(startX + 10, startY + 5, 50, hp[petIndex],
					hpMax[petIndex], g);

			for (byte i = 0; i < lens; i++) {
				// 品质
				if (i == 1 && quality[petIndex] >= 0
						&& quality[petIndex] < ClientConstants.QUALITYCOLOR.length) {
					int colorIndex = ClientConstants.QUALITYCOLOR[quality[petIndex]];
					UtilGraphics.drawString(
							ClientConstants.QUALITY_STR[quality[petIndex]],
							startX + 150 - 4, qualityY + 1, Defaults.RIGHT_TOP, -1,
							colorIndex, g);
				}
			}
		}
		return (startY + h);
	}

	/**
	 * 绘制宠物仓库
	 * 
	 * @param g
	 */
	public void drawPetDepot(Graphics g) {
		// The detail view takes over when active. Otherwise the depot UI is drawn, with the detail
		// hint while browsing (viewStateOfDialog 0) or the expansion price tip when it is 1.
		if (!drawPetDetails(g)) {
			UtilGraphics.paintFloatingDailog("宠物仓库", g);
			if (gs.ui != null) {
				gs.ui.draw(g);
			}
			if (gs.viewStateOfDialog == 0) {
				byte focusID = gs.ui.focus;
				int i = -1;
				if (focusID == 1 || focusID == 3) {
					i = ((UI_SpriteBox) gs.ui.getUI(focusID)).getIdx();
				}
				if (focusID == 1) {
					if (petDepot == null || i >= petDepot.length
							|| (i != -1 ? petDepot[i] : null) == null) {
					}
				} else if (focusID == 3 && (petPack == null || i < petPack.length)) {
					LightPet pet = i != -1 ? petPack[i] : null;
					if (pet != null && pet.state == 0) {
					}
				}
				UtilGraphics.paintAlertAtCommand("详情", g);
			} else if (gs.viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, tip, (byte) 3);
			}
		}
	}

	/**
	 * true都表示不继续往下画 ,false表示继续往下运行
	 * 
	 * @param g
	 * @return
	 */
	public boolean drawPetDetails(Graphics g) {
		if (isDetail) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "宠物详情", 150);
			// An open equipment intro is drawn instead of the detail body; the detail hint appears
			// only when the equipment box has focus on an item.
			if (!gs.paintIntroOfEquip(g) && gs.ui != null) {
				UI_GoodsBox box = gs.getUI_GoodsBox(1);
				PetOutfitsSet.getInstance().drawDragonBg(g, box);
				drawPetOnAttribute(g);
				gs.ui.draw(g);
				if (gs.ui.focus == 1 && box.getIndexGood() != null) {
					UtilGraphics.paintAlertAtCommand("详情", g);
				}
			}
		}
		return isDetail;
	}

	public byte getBodyType() {
		return 0;
	}

	@Override
	public GImageData[] getImageList() {
		// Animation engine callback: images of the slot at petIndex.
		return this.petImageData[this.petIndex];
	}

	public void initPetData() {
		// Allocates every per-slot array with ROLE_PETPACK_MAX entries. readPet, preparePetInfo
		// and the list screens index them by slot, so this must run after release and before
		// readPet.
		petId = new int[ROLE_PETPACK_MAX];
		name = new String[ROLE_PETPACK_MAX];
		lvl = new String[ROLE_PETPACK_MAX];
		hp = new int[ROLE_PETPACK_MAX];
		hpMax = new int[ROLE_PETPACK_MAX];
		petOccupation = new int[ROLE_PETPACK_MAX];
		growRatio = new int[ROLE_PETPACK_MAX];
		quality = new byte[ROLE_PETPACK_MAX];
		limitedLVl = new int[ROLE_PETPACK_MAX];
		petState = new String[ROLE_PETPACK_MAX];
		petObjectId = new short[ROLE_PETPACK_MAX];
		petObject = new GObjectData[ROLE_PETPACK_MAX];
		happiness = new byte[ROLE_PETPACK_MAX];
		petImageData = new GImageData[ROLE_PETPACK_MAX][];
		qianzhi = new String[ROLE_PETPACK_MAX];
		growRatioMax = new int[ROLE_PETPACK_MAX];
		lingWuLi = new byte[ROLE_PETPACK_MAX];
		lingWuLiMax = new byte[ROLE_PETPACK_MAX];
		zhuanShengLevel = new byte[ROLE_PETPACK_MAX];
	}

	/**
	 * 初始化宠物仓库
	 */
	public void initPetDepot() {
		// Loads the depot layout, replaces its items 1 and 3 with two half-width sprite boxes
		// (depot left as id 1, pack right as id 3) and links them for focus moves. focusDept and
		// focusPack run before the boxes are added, so there they mainly refresh the tab texts.
		GameUI ui = new GameUI();
		ui.init("/data/ui/petDepot.bin");
		gs.ui = ui;
		ui.deleteItem(1);
		ui.deleteItem(3);
		ui.autoLayout();
		short w = (short) (ui.w >> 1);
		short x = ui.x;
		short boxW = (short) (Defaults.hzWidth * 7);
		short boxH = (short) (ui.h / 4 - 10);
		int h = boxH + 20;
		short y = (short) (ui.y + h);
		short areaH = (short) (ui.h - h - 20);
		UI_SpriteBox depotBox = new UI_SpriteBox(ui);
		depotBox.id = 1;
		depotBox.x = x;
		depotBox.y = y;
		depotBox.w = w;
		depotBox.h = areaH;
		depotBox.init(maxPetDepotSize, (byte) 1, boxW, boxH, petDepot);
		depotBox.setCustumable(true);

		focusDept((byte) 0);

		UI_SpriteBox packBox = new UI_SpriteBox(ui);
		packBox.id = 3;
		packBox.x = (short) (x + w);
		packBox.y = y;
		packBox.w = w;
		packBox.h = areaH;
		packBox.init(maxPetPackSize, (byte) 1, boxW, boxH, petPack);
		packBox.setCustumable(true);
		focusPack((byte) 0);

		depotBox.dnFocusIndex = packBox.id;
		packBox.upFocusIndex = depotBox.id;
		packBox.dnFocusIndex = -1;
		depotBox.upFocusIndex = -1;

		ui.addItem(packBox);
		ui.addItem(depotBox);
		ui.setFocus(depotBox.id);
	}

	/**
	 * 进入宠物技能列表
	 */
	public void intoPetShowSkillList() {
		// Builds the skill list view in gs.ui2 and closes the menu; pressedPetShowSkillList
		// releases gs.ui2 when leaving.
		gs.ui2 = gw.initPetSkillList();
		state = STATE_PET_SKILL_LIST;
		gs.menu = menu = null;
	}

	/**
	 * 判断背包中是否有宠物道具,有且isOpen为true时打开只能选择宠物道具的背包.
	 * 
	 * @return
	 */
	public boolean isHasGoodOfType(boolean isOpen) {
		// Stops at the first pet item in the misc bag; only with isOpen true does it also rebuild
		// gs.ui as the feed picker.
		boolean b = false;
		RoleMisc m[] = gw.pack.miscBagBlock;
		int length = m.length;
		for (byte i = 0; i < length; i++) {
			if (m[i] != null) {
				if (isPetItems(m[i].getSubType0())) {
					b = true;
					break;
				}
			}
		}
		if (b && isOpen) {
			initGoodItem(m);
		}
		return b;
	}

	public void keyEvent(int key) {
		// Priority: the detail view, then an open intro overlay that takes the key, then the
		// current state.
		if (!keyPetDetails(key)) {
			if (gs.pressedIntroOfEquipOrSkill()) {
			} else {
				switch (state) {
				case STATE_PETLIST:
					pressedPetListState(key);
					break;
				case STATE_PETMENU:
					pressedPetMenuState(key); // 显示出战、属性、技能等菜单
					break;
				case STATE_PET_SKILL_LIST:
					pressedPetShowSkillList(key);
					break;
				case STATE_PET_SKILL_LIST_SET: // 展示可设置的技能列表的状态
					pressedPetSkillList(key);
					break;
				case STATE_PET_SKILL_COMMIT: // 提交
					// With changes pending, back returns to editing and confirm sends them.
					// Without changes, back leaves to the list and confirm resumes editing.
					// Sending leaves state unchanged; processROLE_PET_SKILL_SETTING later sets it
					// back to editing.
					if (testSetting() > 0) {
						switch (key) {
						case -7:
							BackToState(STATE_PET_SKILL_LIST_SET);
							break;
						case -6:
						case -5:
							selectPetId = getSelectPetId();
							sendROLE_PET_SKILL_SETTING(selectPetId);
							break;
						}
						break;
					}
					switch (key) {
					case -7:
						BackToState(STATE_PETLIST);
						break;
					case -6:
					case -5:
						state = STATE_PET_SKILL_LIST_SET;
						break;
					}
					break;
				case STATE_SKILL_STUDY:
					pressedPetSkillStudy(key);
					break;
				case STATE_FEED:
					pressedPetFeed(key);
					break;
				case STATE_PET_SKILL_CANCEL:
					switch (key) {
					case -7:
						BackToState(STATE_PETLIST);
						break;
					case -6:
					case -5:
						selectPetId = getSelectPetId();
						sendROLE_PET_SKILL_SETTING(selectPetId);
						break;
					}
					break;
				case STATE_PET_BUILD:
					pressedPetBuild(key);
					break;
				case STATE_PET_ZHUANSHENG:
					pressedPetZhuanSheng(key);
					break;
				}
			}
		}
	}

	/**
	 * 宠物详情界面的按键处理
	 * 
	 * @param key
	 * @return 是否处于宠物详情界面
	 */
	public boolean keyPetDetails(int key) {
		// The key goes to the detail UI first. -7 only clears isDetail and leaves gs.ui in place;
		// 48 asks PetOutfitsSet for the item in the equipment box when it has focus.
		if (isDetail) {
			if (gs.pressedIntroOfEquipOrSkill()) {
			} else if (gs.ui != null) {
				gs.ui.keyEvent(key);
				switch (key) {
				case -7:
					isDetail = false;
					break;
				case 48:
					if (gs.ui.focus == 1) {
						PetOutfitsSet.queryPofInfo(gw,
								((UI_GoodsBox) gs.ui.getAction()));
					}
					break;
				}
			}
		}
		return isDetail;
	}

	public void paint(Graphics g) {
		// The detail view and then the intro overlay replace the whole screen. Otherwise the
		// state's drawing runs, and a pending tip is drawn on top of any state.
		if (drawPetDetails(g)) {
		} else if (gs.paintIntroOfEquipOrSkill(g, introType, true)) {
		} else {
			switch (state) {
			case STATE_PETLIST:// 宠物列表
				drawPetInfo(g);
				break;
			case STATE_PETMENU:
				drawPetInfo(g);
				if (menu != null) {
					menu.draw(g);
				}// 显示宠物菜单
				break;
			case STATE_PET_SKILL_LIST:
				drawPetShowSkillList(g);
				break;
			case STATE_PET_SKILL_LIST_SET:// 战斗设定
				drawPetSkillList(g);
				break;
			case STATE_PET_SKILL_COMMIT:
				UtilGraphics.paintAlert(g, tip, (byte) 3);
				break;
			case STATE_SKILL_STUDY:// 技能镶嵌
				paintPetSkillStudy(g);
				break;
			case STATE_FEED: {
				drawPetInfo(g);
				UI_GoodsBox box = gs.getUI_GoodsBox(0);
				int startX = box.x - 5;
				int startY = box.y - Defaults.sfh - 5;
				UtilGraphics.paintFloatingDailog("选择宠物道具", g);
				gs.ui.draw(g);
				break;
			}
			case STATE_PET_SKILL_CANCEL:
				UtilGraphics.paintAlert(g, tip, (byte) 3);
				break;
			case STATE_PET_BUILD:// 展示宠物属性变化
				paintPetBuild(g);
				break;
			case STATE_PET_ZHUANSHENG:// 是否要转生
				drawPetInfo(g);
				UtilGraphics.paintAlert(g, "转生后级别变为1级，成长率提升，是否转生", "确认", "返回");
				break;
			}
			if (isShowTip) {
				UtilGraphics.paintAlert(g, tip, (byte) 3);
			}
		}
	}

	public int pointer() {
		// Only the inlay state has no result of its own; it and every state without a touch
		// handler return -1000.
		switch (state) {
		case STATE_PETLIST:
			return this.pointerPetListState();
		case STATE_PET_SKILL_LIST:
			return this.pointerPetShowSkillList();
		case STATE_PET_SKILL_LIST_SET:// 战斗设定
			return this.pointerPetSkillList();
		case STATE_SKILL_STUDY:// 技能镶嵌
			this.pointerPetSkillStudy();
			break;
		}
		return -1000;
	}

	/**
	 * 根据当前选中的index生成对应的宠物属性文字.
	 */
	public void preparePetInfo() {
		// Builds a new label array on each call, so the appended text never piles up across calls.
		// For a pet, growth is shown with two decimals followed by the maximum in parentheses when
		// positive. Rebirth level 0 or below shows 不可转生, and an empty slot gets ---- on every
		// line.
		if (petId != null && petIndex >= 0 && petIndex <= petId.length) {
			petInfo = new String[] { "品种：", "潜质：", "成长率：", "领悟力：", "携带等级：","转生等级："};
			for (byte i = 0; i < ROLE_PETPACK_MAX; i++) {
				petState[i] = petId[i] > 0 ? (petId[i] == gw.user.petId ? ""
						: "休息") : "----";
			}
			if (petId[petIndex] > 0) {
				petInfo[0] += getOccupationName(petIndex);
				petInfo[1] += qianzhi[petIndex];
				String s = growRatioMax[petIndex] > 0 ? "("
						+ UtilString.getFloatString(growRatioMax[petIndex], 2)
						+ ")" : "";
				petInfo[2] += UtilString.getFloatString(growRatio[petIndex], 2)
						+ s.trim();
				petInfo[3] += lingWuLi[petIndex] + "(" + lingWuLiMax[petIndex]
						+ ")";
				petInfo[4] += limitedLVl[petIndex];
				if (zhuanShengLevel[petIndex] > 0) {
					petInfo[5] += zhuanShengLevel[petIndex];
				} else {
					petInfo[5] += "不可转生";
				}
			}

			else
				for (int i = 0; i < petInfo.length; i++) {
					petInfo[i] += "----";
				}
		}
	}

	/**
	 * 宠物仓库界面的按键处理
	 * 
	 * @param key
	 */
	public void pressedofPetDepot(int key) {
		// The detail view gets keys first; nothing happens without gs.ui. viewStateOfDialog 0
		// browses and moves pets, 1 answers the expansion price prompt.
		if (keyPetDetails(key) || gs.ui == null) {
			return;
		}
		if (gs.viewStateOfDialog == 0) {
			switch (key) {
			case -1:
			case -2:
			case -3:
			case -4:
				gs.ui.keyEvent(key);
				break;
			case -7:
				releaseDepot();

				gs.setState(gs.PreState, true);
				break;
			case 48: {
				byte focus = gs.ui.focus;
				byte index = -1;
				// Details for a depot pet clear isViewSelf so readPetInfo loads that pet's own
				// images; a pack pet keeps it true.
				if (focus == 1 || focus == 3) {
					index = (byte) ((UI_SpriteBox) gs.ui.getUI(focus)).getIdx();
				}
				LightPet pet = null;
				if (focus == 1) {
					if (index >= 0 && petDepot != null
							&& index < petDepot.length) {
						pet = petDepot[index];
						if (pet != null) {
							sendROLE_PET_DETAIL(pet.id);
							isViewSelf = false;
						}
					}
				} else if (focus == 3) {
					if (index >= 0 && petPack != null
							&& index < petPack.length) {
						pet = petPack[index];
						if (pet != null) {
							sendROLE_PET_DETAIL(pet.id);
						}
					}
				}
				break;
			}
			case -6:
			case -5: {
				byte index = -1;
				LightPet pet = null;
				byte focus = gs.ui.focus;
				if (focus == 1 || focus == 3) {
					index = (byte) ((UI_SpriteBox) gs.ui.getUI(focus)).getIdx();
				}
				if (focus == 1) {
					// Confirm on a depot row past the array asks the expansion price, and on a
					// filled row takes the pet out. On the pack side, only a state 0 pet may be
					// put in; others get a message.
					if (petDepot == null || index >= petDepot.length) {
						sendPET_DEPOT_EXTEND_MESSAGE(GET_EXTEND_MONEY);
					} else if ((index == -1 ? pet : petDepot[index]) != null) {
						sendPET_DEPOT_CHANGE_MESSAGE(TAKE_OUT_FROM_DEPOT, index);
					}
				} else if (focus == 3) {
					pet = (index == -1 || index >= petPack.length) ? null
							: petPack[index];
					if (pet != null) {
						if (pet.state == 0)
							sendPET_DEPOT_CHANGE_MESSAGE(PUT_INTO_DEPOT, index);
						else
							gw.alertManager.addMsg("休息状态的宠物才可以放入宠物栏。");
					}
				}
				break;
			}
			}
		} else if (gs.viewStateOfDialog == 1) {
			switch (key) {
			case -6:
			case -5:
				sendPET_DEPOT_EXTEND_MESSAGE(CONFIRM_EXTEND);
				break;
			case -7:
				gs.viewStateOfDialog = 0;
				break;
			}
		}
	}

	/**
	 * 宠物 放入背包.退出背包,放入仓库,退出仓库.
	 * 
	 * @param buf
	 */
	public void processPET_DEPOT_CHANGE_MESSAGE(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		// On result 1 the reply holds two slot indices. For a put-in, getIdx is the pack source
		// and setIdx the depot target; for a take-out the call swaps them so setIdx is the depot
		// source and getIdx the pack target. Focus then moves to the destination.
		if (buf.getByte() == 1) {
			byte getIdx = buf.getByte();
			byte setIdx = buf.getByte();
			if (isPutInDepot) {
				transferPet(isPutInDepot, getIdx, setIdx);
			} else {

				transferPet(isPutInDepot, setIdx, getIdx);
			}
			if (isPutInDepot) {
				focusDept(setIdx);
			} else {
				focusPack(getIdx);
			}
		} else {
			gw.alertManager.addMsg(buf.getString());
		}
	}

	/**
	 * 宠物仓库扩展:0为返回费用提示,1为扩充成功.
	 * 
	 * @param buf
	 */
	public void processPET_DEPOT_EXTEND_MESSAGE(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		// 0 carries the price text and opens the confirmation; 1 carries the new depot size and
		// gold, then refreshes money box 4; other values carry an error message.
		byte result = buf.getByte();
		if (result == 0) {
			tip = buf.getString();
			gs.viewStateOfDialog = 1;

		} else if (result == 1) {
			gw.alertManager.addMsg("扩容成功");
			extendDepot(buf.getByte());
			gw.user.unbindGoldCoin = buf.getInt();
			gs.viewStateOfDialog = 0;
			((UI_MoneyBox) gs.ui.getUI((byte) 4)).money = gw.user.unbindGoldCoin;
		} else {
			gw.alertManager.addMsg(buf.getString());
			gs.viewStateOfDialog = 0;
		}
	}

	/**
	 * 读取宠物仓库数据:
	 * 首先是宠物仓库中的宠物,再才是背包中的宠物
	 * 
	 * @param buf
	 */
	public void processPET_DEPOT_MESSAGE(IoBuffer buf) {
		// Reads in order: unbound gold, depot row count, depot slot count and each slot, then pack
		// maximum, pack slot count and each slot. LightPet.read reports whether a slot holds a
		// pet; empty slots become null. A zero count leaves the array as it was.
		gw.setLoadingState(GameWorld.LOADINGBACK);
		gw.user.unbindGoldCoin = buf.getInt();

		maxPetDepotSize = buf.getByte();
		sizeDepot = buf.getByte();
		sizePetDepot = 0;
		if (sizeDepot > 0) {
			petDepot = new LightPet[sizeDepot];
			for (int index = 0; index < sizeDepot; index++) {
				petDepot[index] = new LightPet();
				if (petDepot[index].read(buf))
					sizePetDepot++;
				else
					petDepot[index] = null;
			}
		}
		maxPetPackSize = buf.getByte();
		byte size = buf.getByte();
		sizePetPack = 0;
		if (size > 0) {
			petPack = new LightPet[size];
			for (int index = 0; index < size; index++) {
				petPack[index] = new LightPet();
				if (petPack[index].read(buf))
					sizePetPack++;
				else
					petPack[index] = null;
			}
		}
	}

	/**
	 * 显示宠物技能详细
	 * 
	 * @param buffer
	 */
	public void processPET_SKILL_DETAIL_MESSAGE(IoBuffer buffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		if (buffer.getByte() == 1) {
			processSkillDetail(buffer);
		} else {
			gw.alertManager.addMsg("没有详细信息");
		}
	}

	/**
	 * Reads gw.readBuffer directly. Result 1 stores the new unlocked count and gold and turns the
	 * selected, formerly locked slot into an empty one. Result 0 shows price text as a tip, whose
	 * confirm sends CONFIRM_EXTEND.
	 */
	public void processROLE_PET_BAG_EXTEND() {
		gw.setLoadingState(GameWorld.NOLOADING);
		IoBuffer buf = gw.readBuffer;
		byte res = buf.getByte();
		if (res == 1) {
			rolePetPackNum = buf.getByte();
			gw.user.unbindGoldCoin = buf.getInt();
			isShowTip = false;
			petId[petIndex] = 0;
			name[petIndex] = "<空>";
			happiness[petIndex] = -1;
			growRatio[petIndex] = -1;
			quality[petIndex] = -1;
			preparePetInfo();
		} else if (res == 0) {
			tip = buf.getString();
			isShowTip = true;
		} else {
			gw.alertManager.addMsg(buf.getString());
			isShowTip = false;
		}
	}

	/**
	 * 处理宠物详情消息
	 * 
	 * @param buf
	 */
	public void processROLE_PET_DETAIL(IoBuffer buf) {
		gw.setLoadingState(GameWorld.LOADINGBACK);
		if (buf.getBoolean()) {
			readPetInfo(buf);
		} else {
			gw.alertManager.addMsg("沒有宠物属性");
		}
	}

	/**
	 * 宠物喂养结果
	 * 
	 * @param buf
	 */
	public void processROLE_PET_FEED(IoBuffer buf) {
		// On success, stores happiness, HP and 领悟力 in the scene sprite found by selectPetId and in
		// the selected slot. The server message is read and shown in every case, and the feed
		// screen stays open.
		gw.setLoadingState(GameWorld.NOLOADING);
		if (buf.getBoolean()) {
			byte h = buf.getByte();
			int hpp = buf.getInt();
			byte lwl = buf.getByte();
			GPet pet = ((GPet) gw.scene.getSpriteFromHash(selectPetId,
					(byte) 8));
			if (pet != null) {
				pet.happyness = h;
				pet.attr_baseHP = hpp;
			}
			if (petId != null) {
				happiness[petIndex] = h;
				hp[petIndex] = hpp;
				lingWuLi[petIndex] = lwl;
			}
			preparePetInfo();
		}
		gw.alertManager.addMsg(buf.getString());
		BackToState(STATE_FEED);
	}

	/**
	 * Success drops the backup; failure restores the previous order and shows the reason. Either
	 * way reset editing ends on the skill grid.
	 */
	public void processROLE_PET_SKILL_CHANGELIST(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		if (buf.getByte() == 1) {
			petSkillIdBak = null;
			petSkillIconIdBak = null;
		} else {
			System.arraycopy(petSkillIdBak, 0, petSkillId, 0,
					petSkillId.length);
			System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0,
					petSkillId.length);
			gw.alertManager.addMsg(buf.getString());
		}
		resetIndex = -1;
		studyState = STUDY_ONSKILL;
	}

	/**
	 * The reply holds the shortcut, learned and inlay sets in that order, the inlay count between
	 * them. Learned and inlay icons are loaded in one request. Success opens fight setting and
	 * closes the menu; failure returns to the list.
	 */
	public void processROLE_PET_SKILL_LIST(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		if (buf.getByte() == 1) {
			readSkillData((byte) 0, ClientConstants.PET_SHORTCUT_NUM, buf);
			readSkillData((byte) 1, ClientConstants.PET_SELFSKILL_NUM, buf);
			petSkillSize = buf.getByte();
			readSkillData((byte) 2, (byte) petSkillSize, buf);
			short[] iconIds = new short[petGivenSkillIconId.length
					+ petSkillIconId.length];
			System.arraycopy(petGivenSkillIconId, 0, iconIds, 0,
					petGivenSkillIconId.length);
			System.arraycopy(petSkillIconId, 0, iconIds, petGivenSkillIconId.length,
					petSkillIconId.length);
			GameWorld.getGoodsIcon((byte) 5, iconIds, true);
			state = STATE_PET_SKILL_LIST_SET;
			prepareBubble();
			gs.menu = menu = null;
		} else {
			BackToState(STATE_PETLIST);
		}
	}

	public void processROLE_PET_SKILL_SETTING(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		// Success copies the working set into the committed set, so testSetting then returns 0;
		// failure copies the committed set back over the edits. Both return to editing.
		if (buf.getByte() == 1) {
			gw.alertManager.addMsg("成功提交");
			System.arraycopy(petSettingId, 0, petShortCutSkillId, 0,
					petSettingId.length);
			System.arraycopy(petSettingIconId, 0, petShortCutSkillIconId, 0,
					petSettingIconId.length);
			System.arraycopy(petSettingSkillName, 0, petShortCutSkillName, 0,
					petSettingSkillName.length);
			System.arraycopy(petSettingSkillLVL, 0, petShortCutSkillLVL, 0,
					petSettingSkillLVL.length);
		} else {
			gw.alertManager.addMsg("提交失败，请重新尝试");
			System.arraycopy(petShortCutSkillId, 0, petSettingId, 0,
					petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillIconId, 0,
					petSettingIconId, 0, petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillName, 0, petSettingSkillName, 0,
					petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillLVL, 0, petSettingSkillLVL, 0,
					petShortCutSkillLVL.length);
		}
		state = STATE_PET_SKILL_LIST_SET;
	}

	public void processROLE_PET_SKILL_STUDY(IoBuffer buf) {
		gw.setLoadingState(GameWorld.NOLOADING);
		if (buf.getByte() == 1) {
			// Reads the reply according to the type of the last request: 0 opens the inlay screen,
			// 1 shows the cost for confirmation, and 2 reads the new balance, an alert and the
			// updated list.
			switch (type) {
			case 0:
				readSkillStudy(buf);
				prepareBubble();
				gs.menu = menu = null;
				break;
			case 1:
				tip = buf.getString();
				studyState = STUDY_COST_TIP;
				break;
			case 2:
				gw.user.money = buf.getLong(); // 确认镶嵌后会重新读取余额
				gw.alertManager.addNomalAlert(buf.getString(), 414);
				readSkillStudy(buf);
				studyState = STUDY_ONSCROLL;
				break;

			}
		} else {
			gw.alertManager.addMsg(buf.getString());
		}
	}

	/**
	 * 读取技能详情
	 * 
	 * @param buf
	 */
	void processSkillDetail(IoBuffer buf) {
		// Rebuilds the shared intro lines: name, level, optional weapon names, then cost, range,
		// cast time and cooldown. The range byte is read unsigned, so -56 becomes 200, and
		// cooldown arrives in tenths, so 150 gives 15. Kind 0 shows those lines; other kinds show
		// only 被动技能.
		byte skillType = buf.getByte();
		gw.removeSkillDetial();
		gw.addSkillDetial(buf.getString(), Defaults.IntroColor[0]);
		gw.addSkillDetial("当前等级:" + buf.getByte(), Defaults.IntroColor[4]); // 名字及等级
		byte weaponLen = buf.getByte();
		if (weaponLen > 0) {
			byte[] weaponType = new byte[weaponLen];
			String s = "";
			for (byte i = 0; i < weaponLen; i++) {
				weaponType[i] = buf.getByte();
				s = s + " " + ClientConstants.WEAPONTYPE_NAMES[weaponType[i]];
			}
			gw.addSkillDetial("需要武器：" + s, Defaults.IntroColor[0]);
		}
		int[] values = new int[4];
		values[0] = buf.getByte();
		if (values[0] < 0) {
			values[0] += 256;
		}
		values[1] = buf.getByte(); // 技能吟唱时间
		values[2] = buf.getShort() / 10; // 0.1s为单位
		short castNeedIpower = buf.getShort();
		short castRoleAttr = buf.getShort();
		String attrString = castNeedIpower > 0 ? castNeedIpower + "内力值" :
				castRoleAttr > 0 ? castRoleAttr + "生命" : "";
		if (skillType == 0) {
			if (!UtilString.empty(attrString) && values[0] > 0) {
				gw.addSkillDetial(attrString + "          " + values[0] + "尺",
						Defaults.IntroColor[0]);
			} else if (!UtilString.empty(attrString)) {
				gw.addSkillDetial(attrString,
						Defaults.IntroColor[0]);
			} else if (values[0] > 0) {
				gw.addSkillDetial(values[0] + "尺",
						Defaults.IntroColor[0]);
			}
			gw.addSkillDetial(((values[1] > 0 ? UtilString.getFloatString(
					values[1], 1)
					+ "秒吟唱" 
					: "瞬发")
					+ (values[2] > 0 ? "          " + values[2] + "秒冷却" : "")), Defaults.IntroColor[0]);
		} else {
			gw.addSkillDetial("被动技能", Defaults.IntroColor[2]);
		}

		byte effectLen = buf.getByte();
		if (effectLen > 0) {
			gw.addSkillDetial("技能效果：", Defaults.IntroColor[0]);

			for (byte i = 0; i < effectLen; i++) {
				gw.addSkillDetial(buf.getString(), Defaults.IntroColor[3]);
			}
		}

		byte nextLevel = buf.getByte();
		if (nextLevel > 0) {
			gw.addSkillDetial(
					"下一等级:" + nextLevel, Defaults.IntroColor[4]);
			// 下一等级技能效果
			if (nextLevel >= 0) {
				// The next-level block has the same layout as the current one, plus a
				// required-level byte first; its cost and timing lines appear only when a positive
				// cost is given.
				byte needLevel = buf.getByte();
				int colorIndex = Defaults.IntroColor[0];

				gw.addSkillDetial(
						"需要等级:" + needLevel, colorIndex);
				values[0] = buf.getByte();
				if (values[0] < 0) {
					values[0] += 256;
				}
				values[1] = buf.getByte(); // 技能吟唱时间
				values[2] = buf.getShort() / 10; // 0.1s为单位
				castNeedIpower = buf.getShort();
				castRoleAttr = buf.getShort();
				attrString = castNeedIpower > 0 ? castNeedIpower + "内力值"
						: castRoleAttr + "生命";

				values[3] = (castNeedIpower > 0) ? castNeedIpower
						: castRoleAttr;
				if (values[3] > 0) {
					if (!UtilString.empty(attrString) && values[0] > 0) {
						gw.addSkillDetial(attrString + "          " + values[0]
								+ "尺", Defaults.IntroColor[0]);
					} else if (!UtilString.empty(attrString)) {
						gw.addSkillDetial(attrString,
								Defaults.IntroColor[0]);
					} else if (values[0] > 0) {
						gw.addSkillDetial(values[0] + "尺",
								Defaults.IntroColor[0]);
					}
					gw.addSkillDetial(
							((values[1] > 0 ? UtilString.getFloatString(
									values[1], 1)
									+ "秒吟唱" : "瞬发")
									+ (values[2] > 0 ? "          " + values[2]
											+ "秒冷却" : "")), 0xDA9F43);
				}
				byte nextEffectLen = buf.getByte();
				if (nextEffectLen > 0) {
					gw.addSkillDetial("技能效果：", Defaults.IntroColor[0]);

					for (byte j = 0; j < nextEffectLen; j++) {
						String s = buf.getString();
						gw.addSkillDetial(s, Defaults.IntroColor[3]);
					}
				}
			}
		}
		// Opens the intro overlay and sets its scroll limit to the index of the last line.
		introType = 0;
		gw.screen.showIntro = true;
		gw.showEquipmentIntroIndexMax = (byte) (gw.skillDetialIntro.size() - 1);
	}

	/**
	 * 读取角色携带的宠物列表
	 * 
	 * @param size
	 *            角色已激活的宠物栏数目
	 */
	public void readPet(IoBuffer buf, byte size) {

		// Reads slots below size in order; slots at or past size get -1 without reading. A pet's
		// fields come in a fixed order, then its image ids, where non-positive ids leave null.
		// Non-pet slots get placeholders, with name empty for unlocked and <未激活> for locked.
		for (byte i = 0; i < ROLE_PETPACK_MAX; i++) {
			petId[i] = i < size ? buf.getInt() : -1;
			if (petId[i] > 0) {
				name[i] = buf.getString();
				lvl[i] = buf.getByte() + ("级");
				hp[i] = buf.getInt();
				hpMax[i] = buf.getInt();
				petOccupation[i] = buf.getInt();
				limitedLVl[i] = buf.getInt();
				growRatio[i] = buf.getInt();
				quality[i] = buf.getByte();
				petObjectId[i] = buf.getShort();
				happiness[i] = buf.getByte();
				qianzhi[i] = buf.getString();
				growRatioMax[i] = buf.getInt();
				lingWuLi[i] = buf.getByte();// 领悟力
				lingWuLiMax[i] = buf.getByte();
				zhuanShengLevel[i] = buf.getByte();
				byte imageLength = buf.getByte();
				if (imageLength > 0) {
					petImageData[i] = new GImageData[imageLength];
					for (byte index = 0; index < imageLength; index++) {
						short id = buf.getShort();
						if (id > 0) {
							petImageData[i][index] = (GImageData) GDataManager
									.getObjectData(GDataManager.DATATYPE_IMAGE,
											String.valueOf(id), false);
						}
					}
				}
				petObject[i] = (GObjectData) GDataManager.getObjectData(
						GDataManager.DATATYPE_OBJECT,
						String.valueOf(petObjectId[i]), false);
			} else {
				name[i] = i < size ? "" : "<未激活>";
				happiness[i] = -1;
				growRatio[i] = -1;
				quality[i] = -1;
				qianzhi[i] = "----";
				growRatioMax[i] = -1;
				lingWuLi[i] = -1;
				lingWuLiMax[i] = -1;
				zhuanShengLevel[i] = -1;
			}
		}
		preparePetInfo();
	}

	/**
	 * Reads the object id and image ids, then appends text lines to the shared intro list, then
	 * fight attributes; initDetails reads the remaining equipment data. When opened from
	 * PetCombine, a positive image id takes petIndex from there, and an index of -1 stops reading.
	 */
	public void readPetInfo(IoBuffer buf) {
		gw.removeSkillDetial();
		short id = buf.getShort();
		byte iGLen = buf.getByte();
		if (iGLen > 0) {
			if (!isViewSelf) {
				petImageData = new GImageData[1][];
				petImageData[0] = new GImageData[iGLen];
			}
			for (byte i = 0; i < iGLen; i++) {
				short id0 = buf.getShort();
				if (id0 > 0 && !isViewSelf) {
					petImageData[0][i] = (GImageData) GDataManager
							.getObjectData(GDataManager.DATATYPE_IMAGE, String
									.valueOf(id0), false);
				}else if(PetCombine.isPetCombine2Petdetail
						&&id0  > 0)
				{
					if(PetCombine.getInstance().petIndex == -1){
						return;
					}
					petIndex = PetCombine.getInstance().petIndex;
				}
			}
		}

		gw.addSkillDetial("宠物原型: " + buf.getString(),
				0x73D3C8); // 宠物原型名字
		gw.addSkillDetial("昵称：" + buf.getString(),
				0x73D3C8); // 昵称
		gw.addSkillDetial("性别：" + (buf.getByte() == 0 ? "雄" : "雌"),
				0x73D3C8);
		gw.addSkillDetial("等级：" + ((int) buf.getByte()),
				0x73D3C8); // 当前等级
		gw.addSkillDetial(
				"品种："
						+ ClientConstants.PET_OCCUPATION[(buf.getInt() - 100)
								% ClientConstants.PET_OCCUPATION.length],
				0x73D3C8);
		gw.addSkillDetial("潜质：" + buf.getString(),
				0x73D3C8);
		int t = buf.getInt();
		// Growth rate is in hundredths with a zero pad: 125 shows 1.25 and 105 shows 1.05.
		gw.addSkillDetial("成长率：" + (t / 100) + "."
				+ ((t % 100 < 10) ? "0" : "") + (t % 100),
				0x73D3C8);
		gw.addSkillDetial("领悟力：" + buf.getByte(),
				0x73D3C8);
		gw.addSkillDetial("快乐度：" + buf.getByte(),
				0x73D3C8); // 快乐度
		gw.addSkillDetial(
				"经验值：" + buf.getInt() + "/" + buf.getInt(),
				0x73D3C8); // 经验值
		gw.addSkillDetial("气血值：" + buf.getInt() + "/"
				+ buf.getInt(), 0x73D3C8); // 当前气血值/气血上限
		// 宠物战斗属性
		AtrrbuiteHash = new int[85][2];
		readPetAtrrbuiteList(buf);
		StringFightAtrrbuite = new String[ClientConstants.PET_PROP_SHOW_LIST.length][2];
		StringFightAtrrbuiteColor = new int[ClientConstants.PET_PROP_SHOW_LIST.length][2];
		for (byte i = 0; i < ClientConstants.PET_PROP_SHOW_LIST.length; i++) {
			setFightAttrbuite(i, ClientConstants.PET_PROP_SHOW_LIST[i][0]);
		}
		for (byte i = 0; i < ClientConstants.PET_PROP_SHOW_LIST.length; i++) {
			gw.addSkillDetial(StringFightAtrrbuite[i][0] + "："
					+ StringFightAtrrbuite[i][1],
					StringFightAtrrbuiteColor[i][1]);
		}
		// Sets the intro scroll limit, then drops the temporary attribute texts and loads the
		// detail animation object for the equipment view.
		gw.showEquipmentIntroIndexMax = (byte) (gw.skillDetialIntro.size() + StringFightAtrrbuiteColor.length);
		gw.questGoodsShowIntroIconId = -1;
		StringFightAtrrbuite = null;
		StringFightAtrrbuiteColor = null;
		petData = (GObjectData) GDataManager.getObjectData(
				GDataManager.DATATYPE_OBJECT, String.valueOf(id), false);
		isViewSelf = true;
		initDetails(buf);
	}

	/**
	 * 释放宠物动画元件和数据
	 */
	public void release() {
		// Releases the animation objects and images through GDataManager and nulls the slot and
		// skill arrays and gs.ui. getSelectPetId then falls back to the user's pet, and
		// initPetData must run again before reuse.
		if (petObject != null) {
			for (int i = 0; i < petObject.length; i++) {
				if (petObject[i] != null)
					GDataManager.releaseObjectData(
							GDataManager.DATATYPE_OBJECT, petObject[i].id);
				petObject[i] = null;
			}
		}
		if (petData != null) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT,
					petData.id);
		}
		petData = null;
		petObject = null;
		petObjectId = null;
		petId = null;
		name = null;
		lvl = null;
		hp = null;
		hpMax = null;
		growRatio = null;
		quality = null;
		petSkillId = null;
		petGivenSkillId = null;
		petShortCutSkillId = null;
		petSettingIconId = null;
		petSettingId = null;
		petSkillIconId = null;
		petGivenSkillIconId = null;
		petShortCutSkillIconId = null;
		petSkillLVL = null;
		petGivenSkillLVL = null;
		petShortCutSkillLVL = null;
		petSkillName = null;
		petGivenSkillName = null;
		petShortCutSkillName = null;
		happiness = null;
		if (petImageData != null && petImageData.length > 0) {
			for (byte j = 0; j < petImageData.length; j++) {
				if (petImageData[j] != null) {
					int lens = petImageData[j].length;
					for (byte i = 0; i < lens; i++) {
						if (petImageData[j][i] != null)
							GDataManager.releaseObjectData(
									petImageData[j][i].type,
									petImageData[j][i].id);
						petImageData[j][i] = null;
					}
					petImageData[j] = null;
				}
			}
		}
		petImageData = null;
		petSkillCastType = null;
		petGivenSkillCastType = null;
		gs.ui = null;
		petSkillIconIdBak = null;
		petGivenSkillId = null;
		petInfo = null;
	}

	/**
	 * 动画引擎处理
	 * 
	 * @param g
	 * @param dstX
	 * @param dstY
	 * @param data
	 */
	@Override
	public void renderImageClip(Graphics g, GImageData data, int renderTag,
			int dstX, int dstY, int dstW, int dstH, int screenAnchor, byte flip) {
		// Animation engine callback: the bit with value 2 and the bit with value 1 of flip are
		// passed to drawClip as its two flip flags, in that order.
		data.drawClip(g, dstX, dstY, dstW, (flip & 2) != 0,
				(flip & 1) != 0, (byte) 0);
	}

	/**
	 * 刷新背包列表.
	 */
	public void rushPackData(GameUI ui, byte index) {
		// Pack list counterpart of rushDepotData with three columns (name, status text from
		// petStateName, grade). It also fixes the column widths and refreshes the tab and money
		// box.
		if (ui != null) {
			UI_List list = (UI_List) ui.getUI((byte) 3);
			list.clearAction();
			int packLen = petPack == null ? 0 : petPack.length;
			String[][] content2 = new String[packLen][list.getColumn()];
			int[][] colorType2 = new int[packLen][list.getColumn()];
			int num = 0;
			for (byte i = 0; i < packLen; i++) {
				colorType2[i] = new int[] { 0xDA9F43 };
				if (petPack[i] == null) {
					content2[i][0] = "空";
					content2[i][1] = "－－";
					content2[i][2] = "－－";
				} else {
					content2[i][0] = petPack[i].name;
					content2[i][1] = petStateName[petPack[i].state];
					content2[i][2] = petPack[i].grade + "级";
					num++;
				}
			}
			boolean[] enable = new boolean[list.getColumn()];
			for (byte i = 0; i < list.getColumn(); i++) {
				enable[i] = i != 0 ? true : false;
			}
			list.highLightType = false;
			list.init((Image[][]) null, content2, colorType2, enable);
			if (index > -1) {
				ui.setFocus(list.id);
				list.setSub_Id(index);
				list.scrollVertical();
			} else {
				list.setSub_Id((byte) 0);
				list.scrollVertical();
			}
			list.setColumn_W(
					new short[] { (short) (list.w - 50 - 60), 50, 60 },
					list.w);
			UI_FunctionItem tab = (UI_FunctionItem) ui
					.getUI((byte) 2);
			tab.focus = false;
			tab.showText = "背包:(" + num + "/" + packLen + ")";
			UI_MoneyBox moneyWeight = (UI_MoneyBox) ui
					.getUI((byte) 4);
			moneyWeight.money = gw.user.unbindGoldCoin;
			moneyWeight.showType = 2;
		}
	}

	public void rushPetDepot(GameUI ui, byte type, byte index) {
		// type names the list that receives focus at index; the other list is refreshed with -1
		// and starts at row 0.
		rushDepotData(ui, (byte) (type == 1 ? index : -1));
		rushPackData(ui, (byte) (type == 3 ? index : -1));
	}

	/**
	 * 发送宠物仓库消息
	 */
	public boolean sendPET_DEPOT_MESSAGE() {

		// The request carries no fields; only the message number is sent.
		gw.setLoadingState(GameWorld.ONLOADING);
		gw.sendBuffer.clearSend();
		return gw.network
				.SendData(447, gw.sendBuffer.toBuffer());
	}

	public boolean sendROLE_PET_DETAIL(int id) {
		IoBuffer buf = gw.sendBuffer;
		gw.setLoadingState(GameWorld.ONLOADING);
		buf.clearSend();
		buf.putInt(id);
		return gw.network
				.SendData(395, buf.toBuffer());
	}

	/**
	 * 发送消息请求宠物技能列表消息.
	 * 
	 * @param id
	 *            宠物id
	 * @return
	 */
	public boolean sendROLE_PET_SKILL_LIST(int id, IoBuffer buf) {

		// Writes into the caller's buffer rather than gw.sendBuffer.
		buf.clearSend();
		gw.setLoadingState(GameWorld.ONLOADING);
		buf.putInt(id);
		return gw.network
				.SendData(399, buf.toBuffer());
	}

	/**
	 * 发送宠物技能镶嵌请求
	 * 
	 * @param type
	 * 
	 * @param index
	 *            背包位置,type为0时不发送
	 * @return
	 */
	public boolean sendROLE_PET_SKILL_STUDY(byte type, byte index) {
		// The type is stored for processROLE_PET_SKILL_STUDY before sending; type 0 sends only the
		// pet id and type, others add the goods index.
		this.type = type;

		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer buf = gw.sendBuffer;
		buf.clearSend();
		buf.putInt(getSelectPetId());
		buf.putByte(type);
		if (type != 0) {
			buf.putByte(index);
		}
		return gw.network
				.SendData(414, buf.toBuffer());
	}
}
