/*
 * Shows the player's list of martial-art mental techniques from the server, lets one be switched
 * on or off after a confirmation, and can request a technique's detail text. readXinFa fills
 * parallel arrays indexed by entry, with row as their shared length. drawXinfa and pointerEvent
 * share the same row layout and startIndex, so taps match what was last drawn. keyEvent hands keys
 * to the list, menu or confirm handler according to state. Each send method turns the loading
 * indicator on and posts a request, and the matching process method turns it off and rereads the
 * list or detail from the reply.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 武学心法
 */
public class Xinfa {

	/**
	 * At most three entries are drawn at once; startIndex scrolls so the selection stays in view.
	 */
	private static final byte MAXNUM_ONSHOW = 3;
	private static final byte STATE_CONFIRM = 2;
	private static final byte STATE_LIST = 0;
	private static final byte STATE_MENU = 1;
	private String[] exp;
	private String[] lvl;
	private UI_Menu menu;
	/**
	 * Entry count from the last readXinFa; every per-entry array has this length.
	 */
	private byte row;
	// 武学技能图表
	private short[] skillIcon;
	/**
	 * Server ids, in the same order as skillName; the selected one is written into detail and
	 * switch-on requests.
	 */
	public int[] skillListId;
	private String[] skillName;
	/**
	 * First visible entry, set in drawXinfa and reused by pointerEvent, so pointer hits follow the
	 * most recent draw.
	 */
	private byte startIndex;
	// 正在使用武学
	private byte activitXinfaIndex = -1;
	// 武学索引
	private byte xinfaIndex = 0;
	private byte state = 0;
	private GameScreen gs;
	private GameWorld gw;

	public Xinfa(GameScreen gameScreen, GameWorld gw) {
		this.gs = gameScreen;
		this.gw = gw;
	}

	/**
	 * With more than three entries the selection is pinned to the last visible slot: row 5 and
	 * xinfaIndex 4 give startIndex 4+1-3 = 2, showing entries 2, 3 and 4. Slots past the last
	 * entry get an empty box.
	 */
	private void drawXinfa(Graphics graphics) {
		// 最大显示个数为3
		if (row > MAXNUM_ONSHOW) {
			if ((xinfaIndex + 1) > MAXNUM_ONSHOW) {
				startIndex = (byte) (xinfaIndex + 1 - MAXNUM_ONSHOW);
			} else {
				startIndex = 0;
			}
		} else {
			startIndex = 0;
		}
		int m1 = 5;
		int m2 = Defaults.DIALOG_LEFTX + 5;
		int width = 360 - 5 * 2;
		int height = 69 - 5 * 2;
		int ymi = (height + 5);
		int addx = m1;
		for (int i = 0; i < MAXNUM_ONSHOW; i++) {
			// Each slot is 59 px high plus a 5 px gap, starting at y 37, so slots begin at 37, 101
			// and 165.
			addx = i * (ymi) + 32 + 5;
			int item = i + startIndex;
			if (item < row) {
				int fontc = 0;
				int boxc = -1;
				if (item == xinfaIndex) {
					fontc = ClientPalette.FBBodyFontSelectColor;
					boxc = 0x6e5a3b;
				} else {
					fontc = 0x73d3c8;
				}
				UtilGraphics.paintFaceBox1Border(m2, addx, width, height + 3,
						boxc, graphics);
				UtilGraphics.drawString(skillName[item], m2 + 5, addx + 5,
						Defaults.TOP_LEFT, -1, fontc, graphics);
				UtilGraphics.drawString(lvl[item], (m2 + 350) - 5 * 2, addx
						+ 5, Defaults.RIGHT_TOP, -1, fontc, graphics);
				// The second text line of the entry sits one font height plus 5 px lower.
				addx += Defaults.sfh + 5;

				// The active entry is labelled "运功" and every other entry "收功".
				if (item == activitXinfaIndex) {
					UtilGraphics.drawString("运功", m2 + 5, addx + 5,
							Defaults.TOP_LEFT, -1, fontc, graphics);
				} else {
					UtilGraphics.drawString("收功", m2 + 5, addx + 5,
							Defaults.TOP_LEFT, -1, fontc, graphics);
				}
				UtilGraphics.drawString(exp[item], (m2 + 350) - 5 * 2, addx
						+ 5, Defaults.RIGHT_TOP, -1, fontc, graphics);

			} else {
				UtilGraphics.paintFaceBox1Border(m2, addx, width, height,
						-1, graphics);
			}
		}
		UtilGraphics.drawScrolBar(row, 1, xinfaIndex, Defaults.CANVAS_W,
				28, Defaults.dialogBodyHight
						- 28, graphics);
	}

	/**
	 * Turns a positive level into a tier label in formal Chinese numerals, pairing each decimal
	 * digit with its place unit. Example: 12 gives digits 1 and 2, so 壹 + 拾, then 贰 + "",
	 * producing "第壹拾贰重". Zero or a negative value returns "隐藏".
	 */
	private String getLevel(byte b) {
		String s = "隐藏";
		if (b > 0) {
			String tmp = String.valueOf(b);
			int num = tmp.length();
			String unit[] = { "", "拾", "佰" };
			if (num <= unit.length) {
				String sv[] = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒",
						"捌", "玖" };

				StringBuffer sb = new StringBuffer();
				sb.append("第");
				int tmpNum = 0;
				for (int i = 0; i < num && i < unit.length; i++) {
					tmpNum = Integer.parseInt(tmp.substring(i, i + 1));
					sb.append(sv[tmpNum]);
					sb.append(unit[num - i - 1]);
				}
				sb.append("重");
				s = sb.toString().trim();
			}
		}

		return s;
	}

	/**
	 * Confirm keys switch off the selection if it is the active one, or otherwise switch it on.
	 * state stays on the confirm screen until the server reply sets it back to the list.
	 */
	private void pressedConfirm(int key) {
		switch (key) {
		case -6:
		case -5:
			if (xinfaIndex == activitXinfaIndex) {
				sendXINFA_UNINSTALL();
			} else {
				sendXINFA_INSTALL();
			}
			break;
		case -7:
			state = STATE_LIST;
			break;
		default:
			break;
		}
	}

	/**
	 * Menu command -2 closes the menu, 0 moves to the confirm screen, and 1 only shows a notice.
	 */
	private void pressedMenu(int key) {
		menu.keyEvent(key);
		switch (menu.getCommand()) {
		case -2:
			menu = null;
			state = STATE_LIST;
			break;
		case 0:
			state = STATE_CONFIRM;
			menu = null;
			break;
		case 1:
			gw.alertManager.addMsg("此功能暂未开放。");
			break;
		default:
			break;
		}
	}

	private void pressedXinFaList(int key) {
		switch (key) {
		case -1:
			// Up stops at 0. Down increments and then steps back if it passes the last entry, so
			// the selection stays at row-1; with no entries it returns to 0.
			xinfaIndex = (--xinfaIndex < 0 ? 0 : xinfaIndex);
			break;
		case -2:
			xinfaIndex = (++xinfaIndex > (row - 1)) ? (byte) (xinfaIndex - 1)
					: xinfaIndex;
			break;
		case 48:
			sendXINFA_DETAIL(skillListId[xinfaIndex]);
			break;
		// Leaving switches the screen to state 11 and then drops this object's arrays and
		// references.
		case -7:
			gs.setState((short) 11, true);
			release();
			break;
		case -6:
		case -5:
			// The confirm screen opens only when there is at least one entry, since it reads
			// skillName at the selection.
			if (row > 0) {
				state = STATE_CONFIRM;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the shared detail text: the selected name as a title, then for each section a
	 * header string, its lines and a blank separator. Sections whose flag byte is not 1 use colour
	 * index 5 instead of 0. It then shows the text from the top, with the last line index as the
	 * scroll limit, and loads the selected entry's icon.
	 */
	private void readXinfaDetail(IoBuffer io) {
		gw.removeSkillDetial();
		// 标题
		gw.addSkillDetial(skillName[xinfaIndex],
				Defaults.IntroColor[0]);
		byte skillRow = io.getByte();
		for (byte i = 0; i < skillRow; i++) {
			int colorIdx = 0;
			byte lvFlag = io.getByte();
			if (lvFlag != 0x01) {
				colorIdx = 5;
			}
			gw.addSkillDetial(io.getString(), Defaults.IntroColor[colorIdx]);
			byte lineRow = io.getByte();
			for (int j = 0; j < lineRow; j++) {
				gw.addSkillDetial(io.getString(), Defaults.IntroColor[colorIdx]);
			}
			gw.addSkillDetial(" ", Defaults.IntroColor[colorIdx]);
		}
		gs.showIntro = true;
		GameScreen.showEquipmentIntroIndex = 0;
		gw.showEquipmentIntroIndexMax = (byte) (gw.skillDetialIntro.size() - 1);
		gw.questGoodsShowIntroIconId = skillIcon[xinfaIndex];
		GameWorld.getOneGoodIcon((byte) 5, skillIcon[xinfaIndex]);

	}

	private void release() {
		skillListId = null;
		skillName = null;
		lvl = null;
		exp = null;
		menu = null;
		gs = null;
		gw = null;
	}

	/**
	 * Sends the selected entry's id as message 406; that is the same value the one caller passes
	 * in.
	 */
	private boolean sendXINFA_DETAIL(int xinfaId) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer io = gw.sendBuffer;
		io.clearSend();
		io.putInt(skillListId[xinfaIndex]);
		return gw.network.SendData(406, io.toBuffer());
	}

	private boolean sendXINFA_INSTALL() {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer io = gw.sendBuffer;
		io.clearSend();
		io.putInt(skillListId[xinfaIndex]);
		return gw.network.SendData(407, io.toBuffer());
	}

	/**
	 * Message 408 carries no id; the reply is handled by processXINFA_UNINSTALL.
	 */
	private boolean sendXINFA_UNINSTALL() {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer io = gw.sendBuffer;
		io.clearSend();
		return gw.network.SendData(408, io.toBuffer());
	}

	public void draw(Graphics graphics) {
		UtilGraphics.paintFloatingDailog("武学心法", graphics);
		drawXinfa(graphics);
		UtilGraphics.paintAlertAtCommand("详情", graphics);
		// The list is always drawn, and the menu or confirmation is painted over it. The prompt
		// text depends on whether the selection is the active entry.
		switch (state) {
		case STATE_LIST:
			break;
		case STATE_MENU:
			menu.draw(graphics);
			break;
		case STATE_CONFIRM:
			if (xinfaIndex == activitXinfaIndex) {
				UtilGraphics.paintAlert(graphics, "请确认收功"
						+ skillName[xinfaIndex], (byte) 3);
			} else {
				UtilGraphics.paintAlert(graphics, "请确认运功"
						+ skillName[xinfaIndex], (byte) 3);
			}
			break;
		default:
			break;
		}
	}

	public void keyEvent(int keyState) {
		switch (state) {
		case STATE_LIST:
			pressedXinFaList(keyState);
			break;
		case STATE_MENU:
			pressedMenu(keyState);
			break;
		case STATE_CONFIRM:
			pressedConfirm(keyState);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns -1000 when nothing is hit. A tap on an entry selects it, and a tap on the already
	 * selected entry also returns -6, the same key code as confirm.
	 */
	public int pointerEvent() {
		int key = -1000;
		switch (state) {
		case STATE_LIST:
			int x = Defaults.DIALOG_LEFTX + 5;
			int width = 360 - 5 * 2;
			int height = 69 - 5 * 2;
			int cmi = (height + 5);
			int yf = 5 + 32;
			for (byte index = startIndex; index < row; index++) {
				// 与绘制一致，按可见位置计算行的y坐标
				int y = (index - startIndex) * cmi + yf;
				if (PointerUtil.isPointerInArea(x, y, width, height)) {
					if (xinfaIndex == index) {
						key = -6;
					}
					xinfaIndex = index;
					break;
				}
			}
			break;
		case STATE_MENU:
			key = menu.pointer();
			break;
		default:
			break;
		}
		return key;
	}

	public void processXINFA_DETAIL(IoBuffer io) {
		gw.setLoadingState(GameWorld.NOLOADING);
		readXinfaDetail(io);
	}

	public void processXINFA_INSTALL(IoBuffer io) {
		gw.setLoadingState(GameWorld.NOLOADING);
		// The first byte is the entry count; -1 tells readXinFa that the reply has no icon fields.
		readXinFa(io, io.getByte(), (byte) -1);
		// Set after readXinFa so the selection becomes active whatever flags the reply carried.
		activitXinfaIndex = xinfaIndex;
		state = STATE_LIST;
	}

	public void processXINFA_UNINSTALL(IoBuffer io) {
		gw.setLoadingState(GameWorld.NOLOADING);
		readXinFa(io, io.getByte(), (byte) -1);
		activitXinfaIndex = -1;
		state = STATE_LIST;
	}

	/**
	 * Each record is an int id, a name, a short icon (only when buf is not -1), a level byte, an
	 * active flag and an int proficiency in tenths of a percent. For example, 1234 becomes
	 * "熟练度:123.4%". When no record is flagged active, activitXinfaIndex keeps its earlier value.
	 */
	public void readXinFa(IoBuffer io, byte showFlag, byte buf) {
		row = showFlag;
		skillListId = new int[row];
		skillIcon = new short[row];
		skillName = new String[row];
		lvl = new String[row];
		exp = new String[row];
		StringBuffer sb = new StringBuffer();
		for (byte index = 0; index < row; index++) {
			skillListId[index] = io.getInt();
			skillName[index] = io.getString();
			if (buf != -1) {
				skillIcon[index] = io.getShort();
			}
			lvl[index] = getLevel(io.getByte());
			sb.delete(0, sb.length());
			if (io.getBoolean()) {
				activitXinfaIndex = index;
			}
			int ex = io.getInt();
			sb.append("熟练度:").append(ex / 10).append('.').append(ex % 10)
					.append('%');
			exp[index] = sb.toString();
			sb.delete(0, sb.length());
		}
	}
}
