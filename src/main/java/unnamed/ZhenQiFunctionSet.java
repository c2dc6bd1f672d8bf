/*
 * Runs two screens whose content is filled from server replies: a five-slot cultivation screen and
 * a skill list screen. setStateMessage sends request 702 or 703, and processMessage parses the
 * reply into this object's fields. processLodingBack then builds the matching screen and sets
 * state, which draw, keyProcess and pointer switch on. Reply 707 fills detail lines into gameWorld
 * and sets zero_type, which turns the cultivation screen into a scrollable detail view. One
 * instance is shared through getInstance, and clear() drops it so that the next call builds a
 * fresh one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ZhenQiFunctionSet extends AbstractFunctionSet {
	public static final byte STATE_ZHENQI_XIULIAN_SUB = 0;

	public static final byte STATE_ZHENQI_SKILL_SUB = 1;

	private static ZhenQiFunctionSet instance;

	/**
	 * Holds STATE_ZHENQI_XIULIAN_SUB or STATE_ZHENQI_SKILL_SUB; it stays -1 until a loading-back
	 * callback runs an init method, and at -1 draw and keyProcess do nothing.
	 */
	private byte state = -1;
	/**
	 * Set from a refused 702 reply; processAlert resends the request only while this is true, and
	 * it is cleared on use so one alert causes at most one resend.
	 */
	private boolean isNeedConfirm;

	// 真气技能
	private byte zhenQiSkillSize;
	/**
	 * Each of the skill arrays below has one entry per skill and is indexed by the sprite box
	 * selection; entries stay null for skills the reply gives no upgrade data for.
	 */
	private String[][] zhenQiSkillInfo;// 总书提
	private String[] zhenQiSkillEffect; // 总效果
	private Icon[] zhenQiSkillIcons; // 总图标
	private String[] zhenQiSkillNext;// 可升级技能
	private String[][] zhenQiSkill; // 可升级技能
	private int[][] zhenQiSkillColor; // 可升级技能颜色
	private String[][] zhenQiSkillInfoNext; // 下一级信息
	private String[] zhenQiSkillEffectNext; // 下一级效果

	private static final int COLOR_OCCUPATION_INFO = 0xDA9F43;
	private static final int COLOR_OCCUPATION_EFFECT = ClientPalette.GREEN;
	private static final int MAX_TICK = 10;
	/**
	 * Frame countdown for the detail text scroll, and sy is the vertical offset it moves; see
	 * scrool.
	 */
	private int tick;
	private int sy;
	private byte index;// 所选择各个技能图标的索引

	// 真气修炼
	public static byte type_view_op = -1;
	/**
	 * Number of cultivation slots; the full 702 reply reads exactly this many entries, matching
	 * the five rows of wu_xing_but.
	 */
	private static final int sum = 5;
	private static String sumZhenqiValu;

	private static String[] zhenqiSkilled;
	private static String[] zhenqiDesc;
	private static String[] zhenqiGrade;
	private int zhenQiSkillIdx = 0;
	private Image bfont;
	private Image font;
	private int hfont;
	private static int r_circleXY = Defaults.CANVAS_WW / 2 - 100;
	private static int x_circleX = Defaults.CANVAS_W / 2 - 110;
	private static int y_circleY = Defaults.sfh + 28 + 10;
	/**
	 * Screen positions of the five slots around x_circleX, y_circleY with r = r_circleXY: (0,0),
	 * (+0.95r, +0.7r), (+0.6r, +1.8r), (-0.6r, +1.8r), (-0.95r, +0.7r). For r = 100 the second
	 * slot sits 95 right and 70 down of the first.
	 */
	private int wu_xing_but[][] = {
			{ x_circleX, y_circleY },
			{ x_circleX + r_circleXY * 95 / 100,
					y_circleY + (r_circleXY - r_circleXY * 3 / 10) },
			{ x_circleX + r_circleXY * 6 / 10,
					y_circleY + r_circleXY + r_circleXY * 8 / 10 },
			{ x_circleX - r_circleXY * 6 / 10,
					y_circleY + r_circleXY + r_circleXY * 8 / 10 },
			{ x_circleX - r_circleXY * 95 / 100,
					y_circleY + (r_circleXY - r_circleXY * 3 / 10) } };
	/**
	 * Index of the focused slot, 0 to 4; it is sent in every 702 and 707 request.
	 */
	public byte fouce = (byte) (0);
	/**
	 * Static, so it keeps its value across instances until clear() resets it; when true the
	 * confirm key opens FU_PROP_MENU instead of sending right away.
	 */
	private static boolean ZHENQI_FU_PROP = false;
	private String FU_PROP_MENU[] = { "升级", "设置副属性" };
	/**
	 * True while the 707 detail view replaces the slot view; set on loading back from 707 and
	 * cleared by key -7.
	 */
	private boolean zero_type = false;
	/**
	 * Last action byte from a 702 reply; processAlert sends it back as the request type after the
	 * user confirms.
	 */
	private byte actionType;

	private ZhenQiFunctionSet() {

	}

	/**
	 * Nulls each skill-screen string and icon entry, then the arrays, so a later 703 reply starts
	 * from empty fields.
	 */
	private void clearStr() {
		if (zhenQiSkill != null) {
			for (int i = 0; i < zhenQiSkill.length; i++) {
				if (zhenQiSkill[i] != null) {
					for (int j = 0; j < zhenQiSkill[i].length; j++) {
						zhenQiSkill[i][j] = null;
					}
				}
				zhenQiSkill[i] = null;
			}
			zhenQiSkill = null;
		}

		if (zhenQiSkillEffect != null) {
			for (int i = 0; i < zhenQiSkillEffect.length; i++) {
				zhenQiSkillEffect[i] = null;
			}
			zhenQiSkillEffect = null;
		}

		if (zhenQiSkillEffectNext != null) {
			for (int i = 0; i < zhenQiSkillEffectNext.length; i++) {
				zhenQiSkillEffectNext[i] = null;
			}
			zhenQiSkillEffectNext = null;
		}

		if (zhenQiSkillIcons != null) {
			for (int i = 0; i < zhenQiSkillIcons.length; i++) {
				zhenQiSkillIcons[i] = null;
			}
			zhenQiSkillIcons = null;
		}

		if (zhenQiSkillInfo != null) {
			for (int i = 0; i < zhenQiSkillInfo.length; i++) {
				if (zhenQiSkillInfo[i] != null) {
					for (int j = 0; j < zhenQiSkillInfo[i].length; j++) {
						zhenQiSkillInfo[i][j] = null;
					}
					zhenQiSkillInfo[i] = null;
				}
			}
			zhenQiSkillInfo = null;
		}

		if (zhenQiSkillInfoNext != null) {
			for (int i = 0; i < zhenQiSkillInfoNext.length; i++) {
				if (zhenQiSkillInfoNext[i] != null) {
					for (int j = 0; j < zhenQiSkillInfoNext[i].length; j++) {
						zhenQiSkillInfoNext[i][j] = null;
					}
					zhenQiSkillInfoNext[i] = null;
				}
			}
			zhenQiSkillInfoNext = null;
		}

		if (zhenQiSkillNext != null) {
			for (int i = 0; i < zhenQiSkillNext.length; i++) {
				zhenQiSkillNext[i] = null;
			}
			zhenQiSkillNext = null;
		}

	}

	/**
	 * Nulls the static cultivation arrays; they are static, so without this they would outlive the
	 * instance.
	 */
	private void clearStr1() {
		if (zhenqiDesc != null && zhenqiDesc.length > 0) {
			for (int i = 0; i < zhenqiDesc.length; i++) {
				zhenqiDesc[i] = null;
			}
			zhenqiDesc = null;
		}
		if (zhenqiSkilled != null && zhenqiSkilled.length > 0) {
			for (int i = 0; i < zhenqiSkilled.length; i++) {
				zhenqiSkilled[i] = null;
			}
			zhenqiSkilled = null;
		}
		if (zhenqiGrade != null && zhenqiGrade.length > 0) {
			for (int i = 0; i < zhenqiGrade.length; i++) {
				zhenqiGrade[i] = null;
			}
			zhenqiGrade = null;
		}
	}

	private void drawSKILL(Graphics g) {
		/* 画龙头 */
		UtilGraphics.paintFloatingDailog("真气技能", g);

		/* 画文本框 */
		final int x = Defaults.DIALOG_LEFTX + 5;
		final int w = Defaults.CANVAS_W - x - x;
		final int h = Defaults.SceneHight - 61;
		final int sfh = Defaults.sfh;
		final int hp_y = 61;
		UtilGraphics.paintFrontBg(g, Defaults.DIALOG_LEFTX, hp_y, 360, h);
		g.setClip(x, hp_y + 5, Defaults.CANVAS_W, h);
		int my = hp_y + 5 + sy;

		// Re-reads the selection every frame, so the text below always matches the highlighted
		// icon.
		index = (byte) ((UI_SpriteBox) (ui.getAction())).getIdx();

		UtilGraphics.drawString(zhenQiSkillIcons[index].getNameString(), x, my,
				Defaults.TOP_LEFT, -1, COLOR_OCCUPATION_INFO,
				g);
		UtilGraphics.drawString("等级:" + zhenQiSkillIcons[index].getLevel(), w
				+ x, my, Graphics.TOP | Graphics.RIGHT, -1,
				COLOR_OCCUPATION_INFO, g);

		my += sfh;
		// drawStringPage and drawStringCutLine return either the next y or a line count, so my
		// tracks the bottom of the text drawn so far.
		my = UtilGraphics.drawStringPage(g, zhenQiSkillInfo[index], x, my);

		my = my
				+ UtilGraphics.drawStringCutLine(zhenQiSkillEffect[index], x,
						my, COLOR_OCCUPATION_EFFECT, g) * sfh + sfh;

		int sub = Defaults.SceneHight - my;
		// Clips from the current text bottom to the scene bottom, so the upgrade section cannot
		// draw over the area above it.
		g.setClip(0, my, Defaults.CANVAS_W, sub);

		my += UtilGraphics.drawStringCutLine(zhenQiSkillNext[index], x, my,
				COLOR_OCCUPATION_INFO, g)
				* sfh;
		my = UtilGraphics.drawStringPage(g, zhenQiSkill[index],
				zhenQiSkillColor[index], x, my);
		my = UtilGraphics.drawStringPage(g, zhenQiSkillInfoNext[index], x, my);
		my += UtilGraphics.drawStringCutLine(zhenQiSkillEffectNext[index], x,
				my, COLOR_OCCUPATION_EFFECT, g)
				* sfh;
		UtilGraphics.resetClip(g);

		ui.draw(g);
		// my is the bottom of all text; scrool uses it to decide whether the block still overflows
		// the scene.
		scrool(my);
	}

	private void drawXIULIAN(Graphics g) {
		if (zero_type) {
			UtilGraphics.paintFloatingDailog("详情", g);
			screen.paintColorStringInArea(g, Defaults.DIALOG_LEFTX, 33, 340,
					Defaults.SceneHight - Defaults.sfh * 3 - 33);
		} else {
			UtilGraphics.paintDialog_SplitFloating_H2(g, "真气修炼", 150);
			final int x = Defaults.DIALOG_LEFTX;
			final int y = r_circleXY * 2 + 28 + Defaults.sfh * 2 + 10;
			if (sumZhenqiValu != null) {
				UtilGraphics.drawString(sumZhenqiValu, x, 32, Defaults.TOP_LEFT,
						-1, 0x73D3C8, g);
			}

			// The font image holds five equal-width frames side by side, and slot i draws frame i.
			for (int i = 0; i < wu_xing_but.length; i++) {
				UtilGraphics.drawImageRegion(g, font, font.getWidth() / 5
						* i, 0, font.getWidth() / 5, font.getHeight(),
						wu_xing_but[i][0], wu_xing_but[i][1], false, false);
				if (fouce == i) {
					UtilGraphics.drawRect(wu_xing_but[i][0], wu_xing_but[i][1],
							font.getWidth() / 5, font.getHeight(),
							(byte) 1, g);
					UtilGraphics.drawString(zhenqiSkilled[fouce], x, 232
							- Defaults.sfh, Defaults.TOP_LEFT,
							-1, ClientPalette.WHITE, g);
					// The right column starts at (x + 360) / 2 + 50, because >> binds after +.
					UtilGraphics.drawStringCutLine(zhenqiGrade[fouce],
							(x + 360 >> 1) + 50, 32, 180, 0xDA9F43, g);
					UtilGraphics.drawStringCutLine(zhenqiDesc[fouce],
							(x + 360 >> 1) + 50, 32 + Defaults.sfh * 2, 180,
							0xDA9F43, g);
				}
			}
			if (menu != null) {
				menu.draw(g);
			}
			UtilGraphics.paintAlertAtCommand("详情", g);
		}
	}

	public static ZhenQiFunctionSet getInstance() {
		if (instance == null) {
			instance = new ZhenQiFunctionSet();
		}
		return instance;
	}

	/**
	 * Builds the skill screen from the UI file: drops item 0, adds one sprite box with
	 * zhenQiSkillSize icons per line, and restores the last selection from zhenQiSkillIdx. Its
	 * focus links are set to -1, so vertical keys do not leave the box.
	 */
	private void initSKILL() {
		initUI("/data/ui/SinglePack.bin");
		ui.deleteItem(0);

		ui.x = (short) Defaults.DIALOG_LEFTX;
		ui.y = 32;
		ui.h = 34;
		ui.w = 360;
		ui.totalHight = ui.h;

		UI_SpriteBox sb = newSpriteBox(ui, (byte) 0, ui.x, ui.y, ui.w,
				zhenQiSkillIcons, zhenQiSkillSize);
		sb.dnFocusIndex = -1;
		sb.upFocusIndex = -1;
		sb.setIdx(zhenQiSkillIdx);

		ui.addItem(sb);

		ui.setFocus((byte) 0);

		initScroll();
		state = STATE_ZHENQI_SKILL_SUB;
	}

	private void initScroll() {
		sy = 0;
		tick = MAX_TICK;
	}

	private void initXIULIAN() {
		font = Util.createImage("/fate_font_1.png");
		hfont = font.getHeight();
		state = STATE_ZHENQI_XIULIAN_SUB;
	}

	/**
	 * The UI handles the key first, so index reflects any selection change before the text scroll
	 * is reset on -4 or -3.
	 */
	private void keySKILL(int keyCode) {
		ui.keyEvent(keyCode);
		index = (byte) ((UI_SpriteBox) (ui.getAction())).getIdx();

		switch (keyCode) {
		case -7:
			back2Pre();
			break;
		case -4:
		case -3:
			initScroll();
			break;
		}
	}

	private void keyXIULIAN(int keyCode) {
		if (zero_type) {
			switch (keyCode) {
			case -7:
				zero_type = false;
				break;
			case -2:
				// Steps the detail line index forward, stopping at showEquipmentIntroIndexMax; key
				// -1 steps it back, stopping at 0.
				GameScreen.showEquipmentIntroIndex = GameScreen.showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax ? ++GameScreen.showEquipmentIntroIndex
						: GameScreen.showEquipmentIntroIndex;
				break;
			case -1:
				GameScreen.showEquipmentIntroIndex = GameScreen.showEquipmentIntroIndex > 0 ? --GameScreen.showEquipmentIntroIndex
						: GameScreen.showEquipmentIntroIndex;
				break;
			}
		} else {
			// While the menu is open it takes every key: command -2 closes it, 0 sends request
			// type 1 and 1 sends type 2.
			if (menu != null) {
				menu.keyEvent(keyCode);
				switch (menu.getCommand()) {
				case -2:
					menu = null;
					break;
				case 0:
					menu = null;
					send_ZHENQI_XIULIAN_SUB((byte) 1);
					break;
				case 1:
					menu = null;
					send_ZHENQI_XIULIAN_SUB((byte) 2);
					break;
				}
				return;
			}

			switch (keyCode) {
			case -7:
				back2Pre();
				break;
			case -3:
			case -1:
				// Focus moves around the five slots and wraps, so for example from 0 it goes to 4.
				fouce--;
				if (fouce < 0) {
					fouce = (byte) (wu_xing_but.length - 1);
				}
				break;
			case -2:
			case -4:
				fouce++;
				if (fouce >= wu_xing_but.length)
					fouce = 0;
				break;
			case -6:
			case -5:
				if (ZHENQI_FU_PROP) {
					menu = new UI_Menu(FU_PROP_MENU);
				} else {
					send_ZHENQI_XIULIAN_SUB((byte) 1);
				}
				break;
			// Compared against the character code of '0', not a negative key code; it requests the
			// 707 detail for the focused slot.
			case '0':
				send_ZHENQI_ZERO_VIEW();
				break;
			}
		}
	}

	/**
	 * Lays out icons in rows of perLine, each cell w / (perLine + 1) + 2 wide and 44 high. For w =
	 * 360 and perLine = 5 a cell is 360 / 6 + 2 = 62 wide, and the box height is the row count
	 * from Util.getLineNumInt times 44.
	 */
	private UI_SpriteBox newSpriteBox(GameUI ui, byte id, short x, short y,
			short w, Icon[] icons, byte perLine) {
		UI_SpriteBox sb = new UI_SpriteBox(ui);
		sb.id = id;
		sb.x = x;
		sb.y = y;
		sb.w = w;

		byte num = (byte) icons.length;
		short img_w = (short) (w / (perLine + 1));
		img_w += 2;
		short img_h = 44;
		sb.h = (short) ((byte) Util.getLineNumInt(num, perLine) * img_h);
		sb.init(num, perLine, img_w, img_h, icons);
		sb.dnFocusIndex = (byte) (id + 2);
		sb.upFocusIndex = (byte) (id - 2);
		sb.rtFocusIndex = -1;
		sb.lfFocusIndex = -1;

		return sb;
	}

	/**
	 * A tap on a slot that is already focused returns -5, the same code as the confirm key in
	 * keyXIULIAN. A tap on any other slot only moves focus and returns -1000, and so does a miss.
	 */
	private int pointerZhenqiXiulian() {
		int re = -1000;
		for (int i = 0; i < wu_xing_but.length; i++) {
			if (PointerUtil.isPointerInArea(wu_xing_but[i][0],
					wu_xing_but[i][1], r_circleXY, r_circleXY)) {
				if (fouce == i) {
					return -5;
				}
				fouce = (byte) i;
			}
		}
		return re;
	}

	/**
	 * Parses reply 703: a success flag, then a count and, for each skill, an icon, info lines, an
	 * effect line and an optional upgrade block with colored lines. LOADINGBACK is set only when
	 * at least one skill arrives; a failure shows the server message.
	 */
	private void process_CHEAT_VIEW() {
		if (readBuffer.getBoolean()) {
			zhenQiSkillSize = readBuffer.getByte();

			if (zhenQiSkillSize > 0) {
				setLoadingState(GameWorld.LOADINGBACK);
				zhenQiSkillIcons = new Icon[zhenQiSkillSize];
				zhenQiSkillInfo = new String[zhenQiSkillSize][];
				zhenQiSkillEffect = new String[zhenQiSkillSize];
				zhenQiSkillNext = new String[zhenQiSkillSize];
				zhenQiSkillInfoNext = new String[zhenQiSkillSize][];
				zhenQiSkillEffectNext = new String[zhenQiSkillSize];
				zhenQiSkill = new String[zhenQiSkillSize][];
				zhenQiSkillColor = new int[zhenQiSkillSize][];
				for (int i = 0; i < zhenQiSkillSize; i++) {
					zhenQiSkillIcons[i] = new Icon();
					zhenQiSkillIcons[i].read(readBuffer);
					byte bl1 = readBuffer.getByte();
					if (bl1 > 0) {
						zhenQiSkillInfo[i] = new String[bl1];
						for (int j = 0; j < bl1; j++) {
							zhenQiSkillInfo[i][j] = readBuffer.getString();
						}
					}
					zhenQiSkillEffect[i] = readBuffer.getString();
					boolean bl2 = readBuffer.getBoolean();
					// Only skills that have this flag set fill the Next, upgrade and color
					// entries.
					if (bl2) {
						zhenQiSkillNext[i] = readBuffer.getString();
						byte bl3 = readBuffer.getByte();
						if (bl3 > 0) {
							zhenQiSkill[i] = new String[bl3];
							zhenQiSkillColor[i] = new int[bl3];
							for (int j = 0; j < bl3; j++) {
								zhenQiSkill[i][j] = readBuffer.getString();
								zhenQiSkillColor[i][j] = readBuffer.getInt();
							}
						}
						byte bl4 = readBuffer.getByte();
						if (bl4 > 0) {
							zhenQiSkillInfoNext[i] = new String[bl4];
							for (int j = 0; j < bl4; j++) {
								zhenQiSkillInfoNext[i][j] = readBuffer
										.getString();
							}
						}
						zhenQiSkillEffectNext[i] = readBuffer.getString();
					}
				}
			} else {
				setLoadingState(GameWorld.NOLOADING);
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	/**
	 * Parses reply 702. When accepted, action 0 loads all five slots, action 1 updates the single
	 * slot at skillType, and action 2 shows a message. When refused, it raises alert 702, whose
	 * confirmation may trigger a resend.
	 */
	private void process_ZHENQI_XIULIAN_VIEW() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean type_op = readBuffer.getBoolean();
		actionType = readBuffer.getByte();
		if (type_op) {
			if (actionType == 0) {
				ZHENQI_FU_PROP = readBuffer.getBoolean();
				sumZhenqiValu = readBuffer.getString();
				zhenqiSkilled = new String[sum];
				zhenqiDesc = new String[sum];
				zhenqiGrade = new String[sum];
				for (int i = 0; i < sum; i++) {
					// The per-slot type byte must be read to keep the buffer aligned, although its
					// value is not kept.
					byte skillType = readBuffer.getByte();
					zhenqiSkilled[i] = readBuffer.getString();
					zhenqiGrade[i] = readBuffer.getString();
					zhenqiDesc[i] = readBuffer.getString();
				}
			} else if (actionType == 1) {
				sumZhenqiValu = readBuffer.getString();
				boolean pv = readBuffer.getBoolean();
				byte skillType = readBuffer.getByte();
				// Action 1 indexes the arrays loaded by action 0, so it needs a prior full load
				// and a skillType from 0 to 4; with pv false only the slot name changes.
				if (pv) {
					zhenqiSkilled[skillType] = readBuffer.getString();
					zhenqiGrade[skillType] = readBuffer.getString();
					zhenqiDesc[skillType] = readBuffer.getString();
				} else {
					zhenqiSkilled[skillType] = readBuffer.getString();
				}

			} else if (actionType == 2) {
				isNeedConfirm = false;
				addMsg(readBuffer.getString());
			}
		} else {
			isNeedConfirm = readBuffer.getBoolean();
			gameWorld.alertManager.addNomalAlert(readBuffer.getString(), 702);
		}
	}

	/**
	 * Splits each server line at '|' and at width CANVAS_W - 5, colors it with
	 * Defaults.color[color_index], and resets the view to the first line.
	 */
	private void process_ZHENQI_ZERO_VIEW() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte size = readBuffer.getByte();
		gameWorld.removeSkillDetial();
		gameWorld.questGoodsShowIntroIconId = -1;
		byte length = size;
		for (byte i = 0; i < size; i++) {
			String desc = readBuffer.getString();
			String[] ann = UtilString.split(desc, Defaults.CANVAS_W - 5, '|');
			byte color_index = readBuffer.getByte();
			if (ann.length > 1) {
				for (int j = 0; j < ann.length; j++) {
					gameWorld.addSkillDetial(ann[j],
							Defaults.color[color_index]);
				}
				// The count starts at size and adds the parts only for lines that split. With size
				// 2, where the first line splits into 3 parts and the second does not, the maximum
				// is 2 + 3 = 5.
				length += ann.length;
			} else {
				gameWorld.addSkillDetial(ann[0], Defaults.color[color_index]);
			}
		}
		gameWorld.showEquipmentIntroIndexMax = length;
		GameScreen.showEquipmentIntroIndex = 0;
	}

	/**
	 * Pauses MAX_TICK frames; the call that takes tick to 0 snaps sy back to 0. After that, sy
	 * drops one pixel per frame while the text bottom is below SceneHight. Once it fits, tick is
	 * reloaded, so after another pause the text jumps back to the top and the cycle repeats.
	 */
	private void scrool(int my) {
		if (tick-- > 0) {
			if (tick == 0) {
				sy = 0;
			}
			return;
		}

		if (my > Defaults.SceneHight) {
			sy--;
		} else {
			tick = MAX_TICK;
		}
	}

	private void send_ZHENQI_SKILL_SUB() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		network.SendData(703, sendBuffer.toBuffer());
	}

	/**
	 * Request 702 carries the type, the focused slot and a trailing 0. type_view_op records the
	 * type so processLodingBack knows whether to build the screen.
	 */
	private void send_ZHENQI_XIULIAN_SUB(byte type) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		type_view_op = type;
		sendBuffer.putByte(type);
		sendBuffer.putByte(fouce);
		sendBuffer.putByte((byte) 0);
		network.SendData(702, sendBuffer.toBuffer());
	}

	/**
	 * Same as send_ZHENQI_XIULIAN_SUB but with a trailing 1; it is sent only after the user
	 * confirms alert 702.
	 */
	private void send_ZHENQI_XIULIAN_SUB_1(byte type) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		type_view_op = type;
		sendBuffer.putByte(type);
		sendBuffer.putByte(fouce);
		sendBuffer.putByte((byte) 1);
		network.SendData(702, sendBuffer.toBuffer());
	}

	private void send_ZHENQI_ZERO_VIEW() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(fouce);
		network.SendData(707, sendBuffer.toBuffer());
	}

	@Override
	protected void clear() {
		super.clear();
		isNeedConfirm = false;

		if (sumZhenqiValu != null) {
			sumZhenqiValu = null;

		}
		if ((zhenqiDesc != null || zhenqiSkilled != null)
				&& (zhenqiDesc.length > 0 || zhenqiSkilled.length > 0)) {
			for (int i = 0; i < zhenqiDesc.length; i++) {
				zhenqiDesc[i] = null;
				zhenqiSkilled[i] = null;
			}
		}
		if (font != null) {
			font = null;
		}
		ZHENQI_FU_PROP = false;
		// Nulling the singleton makes the next getInstance create a new object with default
		// fields.
		instance = null;
		clearStr1();
		clearStr();
	}

	@Override
	public void draw(Graphics g, short y) {
		switch (state) {
		case STATE_ZHENQI_XIULIAN_SUB:
			drawXIULIAN(g);
			break;
		case STATE_ZHENQI_SKILL_SUB:
			drawSKILL(g);
			break;
		}
	}

	@Override
	public boolean function(short function_NEWS_NUM) {
		return false;
	}

	@Override
	public void init(short type) {

	}

	public boolean isNeedConfirm() {
		return isNeedConfirm;
	}

	@Override
	public void keyProcess(int keyCode, short type) {
		switch (state) {
		case STATE_ZHENQI_XIULIAN_SUB:
			keyXIULIAN(keyCode);
			break;
		case STATE_ZHENQI_SKILL_SUB:
			keySKILL(keyCode);
			break;
		}
	}

	public int pointer() {
		int re = -1000;
		if (menu != null && menu.isVisable) {
			re = menu.pointer();
		} else {
			switch (state) {
			case STATE_ZHENQI_XIULIAN_SUB:
				re = pointerZhenqiXiulian();
				break;
			default:
				break;
			}
		}

		return re;
	}

	@Override
	public void processAlert(int cmdId, boolean confirm) {
		switch (cmdId) {
		case 702:
			if (confirm && isNeedConfirm) {
				isNeedConfirm = false;
				send_ZHENQI_XIULIAN_SUB_1(actionType);
			}
			break;
		}
	}

	@Override
	public void processLodingBack(int id) {
		switch (id) {
		case 702:
			// The cultivation screen is built only after a type 0 request whose full reply loaded
			// the slot names; updates from types 1 and 2 keep the current screen.
			if (type_view_op == 0 && zhenqiSkilled != null)
				initXIULIAN();
			break;
		case 703:
			initSKILL();
			break;
		case 707:
			zero_type = true;
			break;
		}
	}

	@Override
	public void processMessage(int id) {
		switch (id) {
		case 702:
			process_ZHENQI_XIULIAN_VIEW();
			break;
		case 703:
			process_CHEAT_VIEW();
			break;
		case 707:
			process_ZHENQI_ZERO_VIEW();
			break;
		}
	}

	/**
	 * The entry point that opens a screen: it sends the matching request, and the screen appears
	 * once the reply is processed and the loading-back callback runs.
	 */
	public void setStateMessage(byte flag) {
		switch (flag) {
		case STATE_ZHENQI_XIULIAN_SUB:
			send_ZHENQI_XIULIAN_SUB((byte) 0);// 控制类型
			break;
		case STATE_ZHENQI_SKILL_SUB:
			send_ZHENQI_SKILL_SUB();
			break;
		}
	}

}
