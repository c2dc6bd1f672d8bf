package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import com.evvevia.mmorpg.dreamgame.Palette;

import java.lang.reflect.Array;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {

	public static byte showEquipmentIntroIndex;

	private String[] honourAction;
	String inputHonour;
	private int honourSelect;

	private boolean soundStop = false;

	private final int sfh;
	private final int TOP_LEFT;

	private volatile int keyCode;
	private volatile boolean running;

	// 顶部菜单的x坐标起始点
	public final int TOPMENU_X;

	public final byte[] EQUE_POST_MAP;

	private int[][] missionWuPin;

	private Vector selectVec;

	private final int CANVAS_H;
	private final int CANVAS_HH;
	private final int CANVAS_W;
	private final int CANVAS_WW;

	UI_Menu menu;

	public byte attachNum;
	public byte[] attachGridPos;
	public RoleGoods[] attachGoods;
	public byte viewStateOfDialog;

	public byte refiningMinFocuseIndex;
	public short[] refingDGearScore;

	public int[] holeSkillIconId;

	public PetSkill[] petSkill;
	private byte petSkillIndex;

	GameWorld gameWorld;
	TagString tagStr;
	GameUI ui;
	GameUI ui3;

	public GUser gameworld_user;
	// 背包
	Pack userpack;

	public void drawOutfitFusionPreview(Graphics graphics) {
		UtilGraphics.paintDialog_SplitFloating_H2(graphics,
				"装备熔炼预览", 180);
		int left = Defaults.DIALOG_LEFTX + 5;
		int pageHeight = 0;
		String[] lines = gameWorld.strOutfitFusionInfo;
		int hasMoney;
		int moneyX;
		int moneyY;
		if (lines != null) {
			Vector splitLines = new Vector();
			int y = 34;
			moneyY = 0;
			hasMoney = 0;
			moneyX = 0;
			int index = 0;
			while (index < lines.length) {
				String line = lines[index];
				// 以$开头的行，其后画出金钱
				if (moneyX == 0 && line.startsWith("$")) {
					line = line.substring(1);
					moneyX = UtilString.stringWidth(line) + 10 + left;
					hasMoney = 1;
					// moneyY is the y of the line before it is wrapped, so the money sits beside
					// the first wrapped piece of that line.
					moneyY = y;
				}

				String[] parts = UtilString.split(line, 180);
				int part;
				for (part = 0; part < parts.length; ++part) {
					splitLines.addElement(parts[part]);
					// y goes up by one font height per wrapped piece, so money after an earlier
					// line that wrapped into several pieces lands lower by the same amount.
					y += sfh;
				}

				++index;
			}

			// With one wrapped line or fewer, lines stays the unwrapped source array and
			// pageHeight stays 0, so drawStringPage gets a page count of 0.
			if (splitLines.size() > 1) {
				lines = new String[splitLines.size()];
				splitLines.copyInto(lines);
				// Page height in pixels; divided by sfh again below to pass the line count, e.g. 5
				// lines with sfh 16 gives 80, then 5.
				pageHeight = lines.length * sfh;
			}
		}
		else {
			hasMoney = 0;
			moneyY = 0;
			moneyX = 0;
		}

		if (lines != null) {
			UtilGraphics.drawStringPage(graphics, lines, left, 34,
					7590856, 0, pageHeight / sfh);
			if (hasMoney != 0) {
				UtilGraphics.paintMoney(graphics,
						gameWorld.outfitMoney, moneyX,
						moneyY, false);
			}
		}

		// The item intro panel starts 169 pixels to the right of the preview text (left + 180 -
		// 11) and is 175 pixels wide.
		paintCutLine(((short) (left + 180 - 11)), ((short) 34),
				((short) (180 - 5)), ((short) 200),
				gameWorld.goodsIntro[0], graphics,
				ClientConstants.QUALITYCOLOR[gameWorld.introColor[0][1]],
				GameScreen.showEquipmentIntroIndex, gameWorld.introColor[0][0],
				gameWorld.introStringColor[0], ((byte) 0));
	}

	/**
	 * Same wrapping and money rules as drawOutfitFusionPreview, but draws a face box behind the
	 * text and paints the given amount and money type. Returns the fixed top and height {34, 200}
	 * of the intro area.
	 */
	public int[] drawOutfitFusionPreviewIntro(Graphics graphics, String[] intro,
			int money, byte moneyType) {
		int left = Defaults.DIALOG_LEFTX + 5;
		String[] lines = gameWorld.strOutfitFusionInfo;
		int hasMoney;
		int moneyY;
		int moneyX;
		int pageHeight;
		if (lines != null) {
			Vector splitLines = new Vector();
			int y = 34;
			moneyY = 0;
			hasMoney = 0;
			moneyX = 0;
			int index = 0;
			while (index < lines.length) {
				String line = lines[index];
				// 以$开头的行，其后画出金钱
				if (moneyX == 0 && line.startsWith("$")) {
					line = line.substring(1);
					moneyX = UtilString.stringWidth(line) + 10 + left;
					hasMoney = 1;
					moneyY = y;
				}

				String[] parts = UtilString.split(line, 180);
				int part;
				for (part = 0; part < parts.length; ++part) {
					splitLines.addElement(parts[part]);
					y += sfh;
				}

				++index;
			}

			if (splitLines.size() > 1) {
				lines = new String[splitLines.size()];
				splitLines.copyInto(lines);
				pageHeight = lines.length * sfh;
			}
			else {
				pageHeight = 0;
			}
		}
		else {
			hasMoney = 0;
			moneyY = 0;
			moneyX = 0;
			pageHeight = 0;
		}

		// The box is as tall as the wrapped text, so it has zero height when there is no text or
		// only one wrapped line.
		UtilGraphics.paintFaceBox(0, 34, CANVAS_W, pageHeight,
				2048595, graphics);

		if (lines != null) {
			UtilGraphics.drawStringPage(graphics, lines, left, 34, 7590856, 0,
					pageHeight / sfh);
			if (hasMoney != 0) {
				UtilGraphics.paintMoneyOther(null, money, moneyX, moneyY,
						moneyType, 7590856, graphics);
			}
		}

		return new int[] { 34, 200 };
	}

	/**
	 * The tag holds a count between ':' and '/', then one decimal digit per star after the '/'.
	 * For example "x:3/215" gives star levels {2, 1, 5}. A tag without these markers, or with
	 * fewer digits than the count, throws.
	 */
	public void drawStrongLevelTag(Graphics graphics, String tag, int x,
			int y) {
		int colonIndex = tag.indexOf(":");
		int slashIndex = tag.indexOf("/");
		int count = Integer.parseInt(tag.substring(colonIndex + 1, slashIndex));
		String levels = tag.substring(slashIndex + 1);
		byte[] starLevels = new byte[count];
		int index = 0;
		while ((index < count)) {
			starLevels[index] = ((byte) (Integer.parseInt(levels.substring(index, index + 1))));
			index++;
		}

		UtilGraphics.paintEquipStarLevel(graphics, x, y, starLevels);
	}

	public void draw_Activity_Calendar(Graphics graphics) {
		// States 0 and 2 show the activity list; any other state shows the description of one
		// activity in a scrolling text view.
		if (viewStateOfDialog != 0 && viewStateOfDialog != 2) {
			if (viewStateOfDialog != 2) {
				UtilGraphics.paintFloatingDailog("活动描述", graphics);
				// Clamp the last visible line to the total, e.g. start 8, 10 lines per screen and
				// 12 total gives 12 instead of 17.
				int endLine = tagStr.tagStartIndex + Defaults.linesOfScreen - 1 > tagStr.getTotalLine()
						? tagStr.getTotalLine() : tagStr.tagStartIndex + Defaults.linesOfScreen - 1;
				tagStr.paint(Defaults.DIALOG_LEFTX + 15, 33, tagStr.tagStartIndex, endLine, graphics, -1, false);
				UtilGraphics.drawScrolBar(tagStr.getTotalLine() - Defaults.linesOfScreen + 1, 1, tagStr.tagStartIndex,
						Defaults.DIALOG_LEFTX + 360 - 15, 38, Defaults.linesOfScreen * Defaults.sfh, graphics);
			}
			if (viewStateOfDialog == 1) {}
		}
		else {
			// Every state ends by drawing the menu overlay, if one exists, on top of the dialog.
			UI_List list = this.getUI_PageLable(ui.focus).getUI_List(0);
			short x = list.x;
			short top = ((short) (list.y + list.Title_H));
			short lineSpace = list.getLineSpace();
			short colWidth0 = list.getColWidth(0);
			short colWidth1 = list.getColWidth(1);
			short colWidth2 = list.getColWidth(2);
			GoodsPayMenu payGoodsMenu = gameWorld.payGoodsMenu;
			if (payGoodsMenu != null) {
				UtilGraphics.paintFloatingDailog(payGoodsMenu.MenuLv1[payGoodsMenu.MenuLv1Indes],
						graphics);

			}
			else {
				if (gameWorld.activityType == 0) {
					UtilGraphics.paintFloatingDailog("帮派活动", graphics);
				}
				else {
					UtilGraphics.paintFloatingDailog("活动日历", graphics);
				}

			}

			byte showRowNum = list.getShowRowNum();
			byte row;
			// Rows alternate between two fill colours. Each row is filled as three cells with a
			// 1-pixel gap, and the last cell has no right gap.
			for (row = 0; row < showRowNum; ++row) {
				if (row % 2 == 0) {
					graphics.setColor(2239288);
				}
				else {
					graphics.setColor(2048595);
				}

				graphics.fillRect(x, row * lineSpace + top,
						colWidth0 - 1, lineSpace - 1);
				graphics.fillRect(x + colWidth0, row * lineSpace + top,
						colWidth1 - 1, lineSpace - 1);
				graphics.fillRect(x + colWidth0 + colWidth1, row * lineSpace + top,
						colWidth2, lineSpace - 1);
			}

			graphics.setColor(Palette.COLORS[3]);
			ui.draw(graphics);
			UtilGraphics.drawString(
					"精力值:" + gameWorld.jingLi,
					Defaults.DIALOG_LEFTX + 60,
					232 - sfh,
					this.TOP_LEFT, -1, 7590856, graphics);
		}

		if (this.menu != null) {
			this.menu.draw(graphics);
		}
	}

	void draw_BULLETIN_STATE(Graphics graphics) {
		if (this.gameWorld.commButtetin != null) {
			this.gameWorld.commButtetin.draw(graphics);
		}
	}

	void draw_HONOUR_STATE_CHANGE_EXP(Graphics graphics) {
		int inputWidth = Defaults.WORD_KUANG_WIDTH;
		int dialogWidth = CANVAS_W - 50;
		int dialogX = CANVAS_WW - dialogWidth / 2;
		// The dialog is 70 pixels tall and centred on the canvas both ways.
		int dialogY = CANVAS_HH - 70 / 2;
		UtilGraphics.paintDialog_Transparent(graphics, "兑换功勋", dialogX, dialogY, dialogWidth,
				70);
		UtilGraphics.drawString("兑换功勋:", dialogX + 10, dialogY + 10 + 28, TOP_LEFT,
				-1, ClientPalette.FBBodySubFontColor, graphics);
		// The input box starts three font heights to the right of the label, which leaves room for
		// the label text.
		UtilGraphics.paintInput(graphics, this.inputHonour, sfh * 3 + (dialogX + 10),
				dialogY + 10 + 28, inputWidth, Defaults.WORD_KUANG_HEIGHT - 2, 0,
				3);
	}

	void draw_HONOUR_STATE_NPC_DIALOG(Graphics graphics) {
		String[][] rows = { new String[] { "当前官职：", gameworld_user.title },
				new String[] { "当前经验：", String.valueOf(gameworld_user.getExp()) },
				new String[] { "当前功勋：", String.valueOf(gameworld_user.nationHonor) },
				new String[] { "下一官职：", gameWorld.nextDutyName },
				new String[] { "需要等级：",
						String.valueOf(gameWorld.nextDutyNeedLevel) },
				new String[] { "需要功勋：",
						String.valueOf(gameWorld.nextDutyNeedHonour) } };
		UtilGraphics.paintDialog("功勋兑换", graphics);
		UtilGraphics.paintFaceBox(0, 28, CANVAS_W, 180, 0, graphics);
		graphics.setColor(ClientPalette.FBBodySubFontColor);
		int y = 43;
		int row;
		// The first four rows (title, exp, honour, next title) use the body colour; the last two
		// rows are requirements and are coloured by whether the level is met.
		for (row = 0; row < 4; ++row) {
			int x = 20;
			int col = 0;
			while (col < 2) {
				UtilGraphics.drawString(rows[row][col], x, y, this.TOP_LEFT, -1,
						ClientPalette.FBBodySubFontColor, graphics);
				x += 90;
				++col;
			}

			y += sfh + 2;
		}

		y += 2 + 8;
		// 等级不足时用另一种颜色显示升级要求
		if (gameworld_user.grade < gameWorld.nextDutyNeedLevel) {
			graphics.setColor(9291327);
		}
		else {
			graphics.setColor(14202742);
		}

		for (row = 4; row < rows.length; ++row) {
			int x = 20;
			int col = 0;
			while (col < 2) {
				// graphics.getColor() carries over the colour chosen just above, so both
				// requirement rows share it.
				UtilGraphics.drawString(rows[row][col], x, y, this.TOP_LEFT, -1,
						graphics.getColor(), graphics);
				x += 90;
				++col;
			}

			y += sfh + 2;
		}

		int actionTop = 180 + 28;
		UtilGraphics.paintFaceBox(0, actionTop, CANVAS_W, CANVAS_H - actionTop - 36,
				0, graphics);
		int actionY = actionTop + 20;
		int action;
		for (action = 0; action < this.honourAction.length; ++action) {
			graphics.setColor(4934475);
			if (action == this.honourSelect) {
				// The highlight bar is drawn only behind the selected action, with the same colour
				// set above it.
				graphics.fillRect(10, actionY - 4, CANVAS_W - 20, 25);
			}

			UtilGraphics.drawString(this.honourAction[action], 20, actionY, this.TOP_LEFT,
					-1, ClientPalette.FBBodySubFontColor, graphics);
			actionY += 28;
		}

	}

	public String getGearScoreInRefing() {
		int gearScore = 0;
		// choiceOutfitFlag 1 reads the item worn on the body and 0 reads the bag slot; any other
		// value leaves the score at 0.
		if (gameWorld.choiceOutfitFlag == 1) {
			gearScore = gameWorld.user.outFitOn[gameWorld.choiceOutfitPos]
					.getGearScore();
		}
		else if (gameWorld.choiceOutfitFlag == 0) {
			gearScore = gameWorld.pack.outFitBagBlock[gameWorld.choiceOutfitPos]
					.getGearScore();
		}

		String text = "装备评分：" + gearScore;
		// The refine delta table is indexed relative to refiningMinFocuseIndex. Negative offsets
		// and negative deltas show only the current score.
		byte index = (byte) (GameScreen.showEquipmentIntroIndex - this.refiningMinFocuseIndex);
		if (index >= 0 && this.refingDGearScore[index] >= 0) {
			text = text + "-->" + (gearScore + this.refingDGearScore[index]);
		}

		return text;
	}

	/**
	 * 按品质获取物品颜色，物品为空时返回0
	 */
	public int getGoodsColor(RoleGoods goods) {
		if (goods != null) {
			if (goods.getColor() < ClientConstants.QUALITYCOLOR.length) {
				return ClientConstants.QUALITYCOLOR[goods.getColor()];
			}

			return 7590856;
		}

		return 0;
	}

	public void getHoleIcon(short iconId) {
		if (!GameWorld.iconHash.containsKey(String.valueOf(iconId))) {
			GameWorld.getOneGoodIcon(((byte) 5), iconId);
		}
	}

	public void getHoleSkillIcon() {
		// Holds three slots. Indexing fails if xiangQianHoles is more than 3.
		this.holeSkillIconId = new int[3];
		int index;
		for (index = 0; index < this.gameWorld.xiangQianHoles; ++index) {

			if (this.gameWorld.hole[index].equiped) {
				if ((this.gameWorld.hole[index].imgIconId > -1)
						&& (!GameWorld.iconHash.containsKey(String
								.valueOf(this.gameWorld.hole[index].imgIconId)))) {
					GameWorld.getOneGoodIcon(((byte) 5),
							this.gameWorld.hole[index].imgIconId);
					// A slot is filled only when its icon still had to be requested; equipped
					// holes whose icon is already cached keep 0.
					this.holeSkillIconId[index] = this.gameWorld.hole[index].imgIconId;
				}

			}
			else {
				this.holeSkillIconId[index] = -1;
			}
		}
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	/**
	 * Ceiling division, e.g. 7 items at 3 per line gives 3 lines and 6 gives 2. A count of 0 gives
	 * 0, and perLine must not be 0.
	 */
	public byte getLineNum(byte count, byte perLine) {
		byte lines;
		if (count % perLine != 0) {
			if (count / perLine == 0) {
				lines = 1;
			}
			else {
				lines = ((byte) (count / perLine + 1));
			}
		}
		else {
			lines = ((byte) (count / perLine));
		}

		return lines;
	}

	public int getLineNumInt(int count, byte perLine) {
		int lines;
		if (count % perLine != 0) {
			if (count / perLine == 0) {
				lines = 1;
			}
			else {
				lines = count / perLine + 1;
			}
		}
		else {
			lines = count / perLine;
		}

		return lines;
	}

	public void getPackIcon(byte packType) {
		short[] iconIds;

		// Pack type 8 takes icons from every outfit instead of from the user's pack.
		if (8 == packType) {
			iconIds = this.gameWorld.getAllOutFitIconId();
		}
		else {
			iconIds = this.userpack.getGoodsIcon(packType);
		}

		GameWorld.getGoodsIcon(packType, iconIds, true);
	}

	public int getQuickMenuPointerIndex(int pointerX, int pointerY) {
		int index = 0;
		while (index < Defaults.quickMenu.length) {

			int x = this.TOPMENU_X + index * 60;

			int width = 60;
			// The second quick-menu button is one pixel wider than the others; each button is 40
			// pixels tall starting at the top edge.
			if (index == 1) {
				width = 61;
			}

			if (PointerUtil.isPointerInArea(x, pointerX, 0, pointerY,
					width, 40)) {
				return index;
			}

			++index;
		}

		return -1;
	}

	/**
	 * 点击快捷使用技能，返回点中的技能格索引，未点中返回-1
	 */
	public int getQuickUsePointerIndex(int pointerX, int pointerY) {
		int count = PointerUtil.QUICK_USE_SKILL_XY.length;
		int index = 0;
		while (index < count) {
			// The hit area is 42x42, starting 2 pixels up and left of each skill slot's stored
			// position.
			if (PointerUtil.isPointerInArea(
					PointerUtil.QUICK_USE_SKILL_XY[index][0] - 2, pointerX,
					PointerUtil.QUICK_USE_SKILL_XY[index][1] - 2, pointerY,
					42, 42)) {

				return index;
			}

			++index;
		}

		return -1;
	}

	public int getRoleGoodsColor(RoleGoods goods) {
		int color = 0;
		if (goods == null) {
			color = 0;
		}
		else {
			switch (goods.getType()) {
				// Only types 0, 5 and 6 are coloured by quality; they index QUALITYCOLOR without a
				// bounds check, unlike getGoodsColor.
				case 0:
				case 5:
				case 6: {
					color = ClientConstants.QUALITYCOLOR[goods.getColor()];
					break;
				}
				default: {
					color = 7590856;
				}
			}

		}
		return color;
	}

	/**
	 * 得到已选择的向量值
	 */
	public Vector getSelectVec() {
		return this.selectVec;
	}

	public PetSkill getSelectedSkill() {
		return this.petSkill[this.petSkillIndex];
	}

	public UI_FunctionItem getUI_FunctionItem(int index) {
		return (UI_FunctionItem) this.ui.getUI(((byte) index));
	}

	public UI_GoodsBox getUI_GoodsBox(int index) {
		return (UI_GoodsBox) this.ui.getUI(((byte) index));
	}

	public UI_GoodsBox getUI_GoodsBoxInPageLabel(byte pageIndex, int index) {
		return this.getUI_PageLable(((int) pageIndex)).getUI_Goods(index);
	}

	UI_InputBox getUI_InputBox(int index) {
		return (UI_InputBox) this.ui.getUI(((byte) index));
	}

	public UI_List getUI_List(int index) {
		return (UI_List) this.ui.getUI(((byte) index));
	}

	public UI_List getUI_ListInPageLabel(byte pageIndex, int index) {
		return this.getUI_PageLable(((int) pageIndex)).getUI_List(index);
	}

	public UI_MoneyBox getUI_MoneyBox(int index) {
		return (UI_MoneyBox) this.ui.getUI(((byte) index));
	}

	public UI_PageLable getUI_PageLable(int index) {
		return (UI_PageLable) this.ui.getUI(((byte) index));
	}

	public void gotoEquipSelect() {
		this.initViewPackByBin(((byte) 0));
		GameWorld.getGoodsIcon(((byte) 0), this.gameWorld
				.getOutFitOnIconId(), true);
		SoftKeyboard.getInstance().setVisible(true);
	}

	@Override
	protected void hideNotify() {
		// Sound is released only while the game loop is running; soundStop marks it so it can be
		// restored later.
		if (SoundPlayer.sSoundSwitch && this.running == true) {

			Defaults.soundPlayer.destroy();

			this.soundStop = true;
		}
	}

	public void initAttachMent() {
		this.attachNum = 0;
		byte index;
		// attachGridPos must be at least as long as attachGoods.
		for (index = 0; this.attachGoods != null && index < this.attachGoods.length; ++index) {
			this.attachGoods[index] = null;
			this.attachGridPos[index] = -1;
		}
	}

	/**
	 * 初始化帮派战信息对话框
	 */
	public void initDialogGangstaticonBattleInfo() {
		// Release the previous UI before replacing it so its resources are freed.
		if (this.ui != null) {
			this.ui.release();
			this.ui = null;
		}

		this.ui = this.gameWorld
				.initGangBattleResultDailog();
	}

	/**
	 * 初始化 帮派战结束对话框
	 */
	public void initDialogGangstaticonBattleResult() {
		if (this.ui3 != null) {
			this.ui3.release();
			this.ui3 = null;
		}

		this.ui3 = this.gameWorld
				.initGangBattleResultDailog();

		// State 0 makes draw_Activity_Calendar-style dialogs start on their list view.
		this.viewStateOfDialog = 0;
	}

	/**
	 * 初始化工资记录列表
	 */
	public void initGongziJilu(String[] stringVec) {
		if (this.ui != null) {
			this.ui.release();
			this.ui = null;
		}

		this.ui = new GameUI();
		this.ui.init("/data/ui/commList1.bin");
		UI_List list = this.getUI_List(0);
		int[] textColor = new int[1];
		textColor[0] = 16777215;
		int index = 0;
		// stringVec must not be null. Each entry becomes a one-column row in white.
		while (index < stringVec.length) {
			String[] itemText = new String[1];
			ListItem item = new ListItem(list);

			itemText[0] = stringVec[index];
			item.Init(null, new int[] { Palette.COLORS[3], Palette.COLORS[3] }, itemText,
					null, -1, -1, null, false);

			list.addChoice(new ListItem[] { item });
			++index;
		}

		this.ui.autoLayout();
	}

	public void initMissonWupinPointer(int count) {
		// Makes a count x 4 int table. A count of 0 or less keeps the previous table.
		if (count > 0) {
			int[] dimensions = new int[2];
			dimensions[0] = count;
			dimensions[1] = 4;
			this.missionWuPin = (int[][]) (Array.newInstance(Integer.TYPE, dimensions));
		}
	}

	public void initOutfitOnBodyLR(RoleGoods[] outfits) {

		Defaults.createPosImge(true);
		UI_GoodsBox goodsBox = this.getUI_GoodsBox(0);
		goodsBox.setGameScreen(this);
		goodsBox.black_image = new byte[this.EQUE_POST_MAP.length];
		goodsBox.position = new String[this.EQUE_POST_MAP.length];
		goodsBox.isOnBody = true;
		byte index = 0;
		RoleGoods[] boxGoods = new RoleGoods[this.EQUE_POST_MAP.length];
		for (; index < this.EQUE_POST_MAP.length; ++index) {
			// -1 in EQUE_POST_MAP marks a box cell with no equipment slot. Other values are slot
			// indices into outfits and OUTFIT_POS_NAMES, so outfits must cover every mapped slot.
			if (this.EQUE_POST_MAP[index] == -1) {
				boxGoods[index] = null;
				goodsBox.position[index] = null;

				goodsBox.black_image[index] = -1;
			}
			else {
				boxGoods[index] = outfits[this.EQUE_POST_MAP[index]];
				goodsBox.position[index] = ClientConstants.OUTFIT_POS_NAMES[this.EQUE_POST_MAP[index]];

				goodsBox.black_image[index] = this.EQUE_POST_MAP[index];
			}
		}

		goodsBox.setBoxs(boxGoods);
	}

}
