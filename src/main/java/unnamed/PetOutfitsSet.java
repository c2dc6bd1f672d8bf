/*
 * Drives the pet-equipment screen as a state machine over five views: the equip dialog (pet slots
 * plus bag), upgrade, soul-slot injection, fusion choose-list and fusion preview. Key handlers
 * build requests into sendBuffer and send them as messages 683 to 688. processMessage parses each
 * reply from readBuffer into fields such as petOutfits, soleGoods and upgradeDesc.
 * processLodingBack and processAlert then switch `state`, and draw, init and keyProcess dispatch
 * on that field. The singleton keeps the pet id, role id and equipped-outfit array in statics, so
 * they survive clear().
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PetOutfitsSet extends AbstractFunctionSet {
	/**
	 * Focus indexes of the dialog UI: 0 is the bag box, 1 is the pet-slot box. DIALOG_MENU (2) is
	 * never used as a focus; it only asks setDialogState to open the menu.
	 */
	private static final byte DIALOG_BAG = 0;
	private static final byte DIALOG_BODY = 1;
	private static final byte DIALOG_MENU = 2;
	/**
	 * Command values returned by menu.getCommand() and handled in keyDialogMenu. ACTION_DEL (4) is
	 * declared further down.
	 */
	private static final byte ACTION_SOUL = 1;
	private static final byte ACTION_QUITP = 0;
	private static final byte ACTION_FUSION = 3;
	private static final byte ACTION_UPGRADE = 2;
	/**
	 * Values of `state`; draw, init and keyProcess switch on them.
	 */
	private static final byte STATE_DIALOG = 0;
	private static final byte STATE_UPGRADE = 1;
	private static final byte STATE_SOLE = 2;
	private static final byte STATE_PET_OUTFIT_FUSION_CHOOSELIST = 3;
	private static final byte STATE_PET_OUTFIT_FUSION_PREVIEW = 4;
	private static final int Max_PET_OUTFITS = 5;
	/**
	 * Five labels passed to initMenu when the dialog enters DIALOG_MENU. keyDialogMenu handles
	 * commands 0 to 4 and -2 from that menu.
	 */
	private static final String MENU[] = { "\u88c5\u5907", "\u6ce8\u7075",
			"\u5347\u661f", "\u7194\u70bc", "\u7c89\u788e" };
	/**
	 * Set to null by clear(), so the next getInstance() builds a fresh object while the static ids
	 * and petOutfits stay.
	 */
	private static PetOutfitsSet instance;
	private byte state;
	private byte dialogState;
	/**
	 * Grid position that upgrade, info, injection and fusion requests send. goodsInfo sets it to a
	 * bag index, and keyDilogBody sets it to an equip position (16 plus the slot index).
	 */
	private byte gridId;
	/**
	 * Pet slot index 0 to 4 under the dragon cursor. drawDragonBg refreshes it on every frame, so
	 * key handlers read the value from the last paint.
	 */
	private int indexOutfit;
	/**
	 * Cleared when the fusion prompt is shown and set after processAlert sends the fusion request.
	 * send_ROLE_OUTFIT_FUSION puts force && isReady on the wire.
	 */
	private boolean isReady;
	/**
	 * Soul-stone bag shown in the injection view, indexed by the position bytes from the server.
	 * readSoulPack sizes it and readSoulPackByPos/delSoulPackByPos change single entries.
	 */
	private RoleSoulGood solePackGoods[];
	private RoleSoulGood soleGoods[];
	/**
	 * Per-slot state parallel to soleGoods: 0 (SOUL_STATE), 1 (SOUL_BAG) or 2 (STATE_SOLE). Only
	 * state-2 slots carry a goods entry.
	 */
	private byte soleState[];
	private int soleSize;
	private byte soleIndex;
	/**
	 * Sub-mode of the injection view: SOUL_STATE moves among slots, SOUL_BAG moves inside the
	 * stone bag.
	 */
	private byte soulsubState;
	private static final byte SOUL_STATE = 0;
	private static final byte SOUL_BAG = 1;
	/**
	 * Statics set through setRoleId/setPetId and read by static helpers such as queryPofInfo.
	 * Every request embeds petId.
	 */
	private static int roleId;
	private static int petId;
	/**
	 * Equipped pet outfits, one per slot. Index i holds equip position 16 + i, so positions 16 to
	 * 20 map to slots 0 to 4.
	 */
	private static PetOutfit petOutfits[] = new PetOutfit[Max_PET_OUTFITS];
	private static final byte ACTION_DEL = 4;
	private final static int fontHeight = Defaults.sfh;
	private final static int PET_OUTFIT_INFO_H = fontHeight * 4;
	private PetOutfit petOutfit;
	/**
	 * Equip positions sent to and received from the server. Their values 16 to 20 run in the same
	 * order as the desPos table in getGoodsBox4Pof.
	 */
	private static final byte PET_OUTFIT_POS_HAMLET = 16;
	private static final byte PET_OUTFIT_POS_ARMOR = 17;
	private static final byte PET_OUTFIT_POS_HEART = 20;
	private static final byte PET_OUTFIT_POS_NECKLACE = 18;
	private static final byte PET_OUTFIT_POS_CALW = 19;
	private Image imgDragonOpen;
	private Image imgDragonS;
	private PetOutfitsSet() {
		state = 0;
	}

	/**
	 * Upgrade details from the upgrade reply: row 0 holds labels and row 1 holds the matching
	 * values.
	 */
	private String upgradeDesc[][];
	private int money, SoulScore;
	private byte feeType, ratio;
	/**
	 * Leaves the fusion views for the equip dialog by setting state 0 and asking gameWorld to drop
	 * its fusion data.
	 */
	private void back2Bag(){
		state = 0;
		gameWorld.releaseOutfitFusion();
	}
	private void clearMenu() {
		if (menu != null) {
			menu.release();
			menu = null;
		}
	}

	/**
	 * Reads one position byte from the reply and empties that stone-bag slot.
	 */
	private void delSoulPackByPos(IoBuffer io) {
		solePackGoods[io.getByte()] = null;
	}

	/**
	 * Paints the equip dialog in a single pass of the loop. Painting also copies the UI focus into
	 * dialogState and, through drawDragonBg, the slot cursor into indexOutfit, and the key
	 * handlers rely on both.
	 */
	private void drawDialog(Graphics g) {
		do {
			// While an equipment intro is shown, it replaces the whole dialog for this frame.
			if (screen.paintIntroOfEquip(g))
				return;
			int dx = Defaults.DIALOG_LEFTX;
			int dw = 150;
			UtilGraphics.paintDialog_SplitFloating_H2(g, (new StringBuilder())
					.append("\u5ba0\u7269\u88c5\u5907").toString(), dw);
			UI_GoodsBox box = screen.getUI_GoodsBox((byte) 1);
			short packh = box.h;
			drawPetAni(g, dx, false);
			drawDragonBg(g, box);
			int dy = 0;
			dy += packh;
			dy += 28;
			if (ui != null)
				ui.draw(g);
			// The bag side draws the detail hint only when the focused cell holds goods, and
			// overlays the action menu if one is open. The body side draws the hint only when the
			// focused pet slot is filled.
			switch (ui.getFocus()) {
			case DIALOG_BAG: // '\0'
				dialogState = DIALOG_BAG;
				if (((UI_GoodsBox) ui.getAction()).getIndexGood() != null)
					UtilGraphics.paintAlertAtCommand("\u8be6\u60c5", g);
				if (menu != null)
					menu.draw(g);
				break;

			case DIALOG_BODY: // '\001'
				dialogState = DIALOG_BODY;
				if (petOutfits[indexOutfit] != null)
					UtilGraphics
							.paintAlertAtCommand("\u8be6\u60c5", g);
				break;
			}
			break;
		} while (true);

	}

	private void drawOutfitFusionChooseList(Graphics g) {
		screen.drawOutfitFusionChooseList(g, (byte) 6);
	}

	private void drawOutfitFusionPreview(Graphics g) {
		screen.drawOutfitFusionPreview(g);
	}

	private int drawPetAni(Graphics g, int dx, boolean needHp) {

		return gameWorld.petManager.drawPetAni(g, dx, needHp);
	}

	/**
	 * Paints the injection view: base info of the chosen outfit, one row per soul slot with a
	 * highlight on soleIndex, then the stone bag. Commands depend on the sub-mode and on the
	 * focused slot's state.
	 */
	private void drawSole(Graphics g) {
		if (screen.paintIntroOfEquip(g))
			return;
		UtilGraphics.paintDialog_SplitFloating_H2(g, (new StringBuilder())
				.append("\u5ba0\u7269\u88c5\u5907").append("\u6ce8\u7075")
				.toString(), 150);
		int dx = Defaults.DIALOG_LEFTX;
		int dy = 28 + 4;
		dy = petOutfit.drawBaseInfo(g, dx, dy, screen) + 32;
		int soulH = fontHeight + 2;
		int mustH = soleSize * soulH;
		g.setColor(ClientPalette.CanNotSelectColor);
		dy += 2;
		// Highlight bar behind the selected row. With soulH = fontHeight + 2 and soleIndex 2, it
		// starts 2 * soulH below the first row.
		g.fillRect((dx + 5), dy + (soleIndex * soulH), (140 - 10), soulH);
		for (int i = 0; i < soleSize; i++) {
			UtilGraphics.drawIconBlock(dx, dy, g);
			int tdx = dx + 28 + 2;
			// Shows a text for state 0 and a different one for state 1. A state-2 slot shows the
			// stone's icon and name when its goods are present.
			switch (soleState[i]) {
			case SOUL_STATE:
				UtilGraphics.drawString("\u5df2\u5f00\u542f", tdx, dy,
						20, 0, Defaults.IntroColor[6], g);
				break;

			case SOUL_BAG:
				UtilGraphics.drawString("\u672a\u5f00\u542f", tdx, dy,
						20, 0, Defaults.IntroColor[7], g);
				break;

			case STATE_SOLE:
				if (soleGoods[i] != null) {
					screen
							.paintGoodsIcon(dx, dy, g, soleGoods[i], false,
									false);
					screen.paintGoodsName(soleGoods[i], tdx, dy, g, false);
				}
				break;
			}
			dy += soulH;
		}

		int roomH = Defaults.SceneHight - dy;
		ui.draw(g);
		switch (soulsubState) {
		case SOUL_STATE: // '\0'
			// The command set depends on the selected slot: state 0 and 1 slots get different
			// commands, and a filled slot also gets the detail hint.
			switch (soleState[soleIndex]) {
			case SOUL_STATE:
				UtilGraphics.paintCommand((byte) 2,
						(byte) STATE_UPGRADE, g);
				break;

			case SOUL_BAG:
				UtilGraphics.paintCommand((byte) -1,
						(byte) STATE_UPGRADE, g);
				break;

			case STATE_SOLE:
				UtilGraphics
						.paintCommand((byte) 16,
								(byte) STATE_UPGRADE, g);
				UtilGraphics.paintAlertAtCommand("\u8be6\u60c5", g);
				break;
			}
			break;

		case SOUL_BAG: // '\001'
			// indexOutfit is used as the index into the stone bag here.
			if (solePackGoods[indexOutfit] != null) {
				UtilGraphics.paintCommand((byte) 2,
						(byte) STATE_UPGRADE, g);
				UtilGraphics.paintAlertAtCommand("\u8be6\u60c5", g);
			} else {
				UtilGraphics.paintCommand((byte) -1,
						(byte) STATE_UPGRADE, g);
			}
			break;
		}
	}

	/**
	 * Paints the upgrade view from the fields the upgrade reply filled: base info, score,
	 * label/value pairs, the cost line and a ratio bar.
	 */
	private void drawUpgrade(Graphics g) {
		UtilGraphics.paintFloatingDailog("\u5ba0\u7269\u88c5\u5907\u5347\u661f",
				g);
		int dx = Defaults.DIALOG_LEFTX;
		int tdx = dx + 12;
		int dw = 360;
		int dy = 28 + 4;
		dy = petOutfit.drawBaseInfo(g, dx, dy, screen);
		dy += 32;
		dy -= fontHeight;
		// Anchor 20 is Graphics.TOP | LEFT (16 | 4).
		UtilGraphics.drawString((new StringBuilder())
				.append("\u517d\u7075\u8bc4\u5206:").append(SoulScore)
				.toString(), tdx, dy, 20, 0,
				Defaults.IntroColor[7], g);
		dw = 360;
		dy += fontHeight - 4;
		// The description box fills the space down to a fixed bottom of 260, less two text lines.
		// For example, with fontHeight 16 and dy 120 it is 260 - 32 - 120 = 108 pixels tall.
		int dh = 260 - fontHeight * 2 - dy;
		UtilGraphics.paintFaceBox(dx, dy, dw, dh, 0x1f4253, g);
		if (upgradeDesc != null) {
			// Each value is drawn immediately after its label, offset by the label's string width.
			for (int i = 0; upgradeDesc[0] != null
					&& i < upgradeDesc[0].length; i++) {
				UtilGraphics.drawString(upgradeDesc[0][i], tdx, dy + fontHeight
						* i, Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);
				UtilGraphics.drawString(upgradeDesc[1][i], tdx
						+ UtilString.stringWidth(upgradeDesc[0][i]), dy
						+ fontHeight * i, Defaults.TOP_LEFT, -1,
						ClientPalette.GREEN_LIGHT, g);
			}

			dy += dh;
			// The cost box runs from the end of the description box down to 260. It holds the fee
			// line (money with feeType) and then the ratio bar, one text line lower.
			UtilGraphics.paintFaceBox(dx, dy, dw,
					260 - dy, 0x1f4253, g);
			String costInfo = "\u5347\u7ea7\u9700\u8981: ";
			UtilGraphics.drawString(costInfo, tdx, dy, Defaults.TOP_LEFT, -1,
					0xda9f43, g);
			int costOfCost = UtilString.stringWidth(costInfo);
			UtilGraphics.paintMoneyOther(null, money, tdx + costOfCost, dy,
					feeType, 0x73d3c8, g);
			dy += Defaults.sfh;
			UtilGraphics.drawExpBlank(g, ratio, tdx, dy, Defaults.CANVAS_W
					- dx - dx, Defaults.sfh);
		}
	}

	/**
	 * Creates the instance lazily on first call. After clear() resets it, the next call builds a
	 * new object.
	 */
	public static PetOutfitsSet getInstance() {
		if (instance == null)
			instance = new PetOutfitsSet();
		return instance;
	}

	/**
	 * Captures the focused bag item and its cell index as the target of the next request, and
	 * closes the menu.
	 */
	private void goodsInfo(UI_GoodsBox goodsBox) {
		petOutfit = (PetOutfit) goodsBox.getIndexGood();
		gridId = goodsBox.getIndex();
		clearMenu();
	}

	/**
	 * Builds the equip dialog: the pet-slot box (id 1), then the bag box below it, both placed 170
	 * pixels right of the dialog's left edge.
	 */
	private void initDialog() {
		state = STATE_DIALOG;
		Defaults.createPosImge(true);
		initUI("/data/ui/SinglePack.bin");
		ui.autoLayout();
		// The UI is shifted 40 pixels down and its height set to the combined height of both
		// boxes, so ui.h = box.h + bag.h.
		ui.y += 40;
		short dy = ui.y;
		int dx = Defaults.DIALOG_LEFTX;
		dx += 150;
		dx += 20;
		dx = (short) dx;

		UI_GoodsBox box = getGoodsBox4Pof(ui, (byte) 1, dy);
		box.x = (short) dx;
		box.y = dy;
		// Down from the slot row goes to focus 0 (bag). Up from the bag goes to focus 1 (slots).
		// Up from the slot row goes nowhere.
		box.dnFocusIndex = 0;
		box.upFocusIndex = -1;
		ui.addItem(box);
		box.dob = 1;

		dy += box.h;
		{
			UI_GoodsBox bag = screen.getUI_GoodsBox((byte) DIALOG_BAG);
			bag.setGameScreen(screen);
			bag.x = (short) dx;
			bag.y = (short) dy;
			// Fills the bag with pack 0 goods and loads the icons for that pack's goods type.
			bag.setBoxs(screen.userpack.getGoods((byte) 0));
			screen.getPackIcon(screen.userpack
					.getGoodsType((byte) 0));
			bag.upFocusIndex = DIALOG_BODY;
			dy += bag.h;
		}

		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.h = (short) (dy - ui.y);
		ui.totalHight = ui.h;
		setDialogState(DIALOG_BAG);
	}

	/**
	 * Sets up the injection view. The stone bag reuses screen's goods box 0 but is filled with
	 * solePackGoods and starts in the slot-list sub-mode.
	 */
	private void initSole() {
		initUI("/data/ui/SinglePack.bin");
		ui.autoLayout();
		UI_GoodsBox box = screen.getUI_GoodsBox((byte) 0);
		box.setGameScreen(screen);
		box.x = (short) (Defaults.DIALOG_LEFTX + 150 + 20);
		box.y += 44;
		box.setBoxs(solePackGoods);
		screen.getPackIcon((byte) 5);
		ui.commandType = 2;
		soulsubState = 0;
	}

	private void initUpgrade() {
	}

	/**
	 * Menu keys take priority while on the bag side; a menu never opens from the pet-slot side.
	 */
	private void keyDialog(int key) {
		switch (dialogState) {
		case DIALOG_BAG: // 'q'
			if (menu != null) {
				keyDialogMenu(key);
				return;
			} else {
				keyDialogBag(key);
				return;
			}
		case DIALOG_BODY: // 'r'
			keyDilogBody(key);
			break;
		}

	}

	/**
	 * ui.keyEvent runs before the switch, so the box inspected is the one focused after the key
	 * moved it.
	 */
	private void keyDialogBag(int key) {
		if (screen.pressedIntroOfEquipOrSkill())
			return;
		// Key -7 leaves through dialog 127 without passing the key to the UI.
		if (key == -7) {
			setDialog((short) 127);
			return;
		}
		if (ui != null) {
			ui.keyEvent(key);
			UI_GoodsBox box = (UI_GoodsBox) ui.getAction();
			switch (key) {
			case -6:
			case -5:
				if (box.getIndexGood() != null)
					setDialogState(DIALOG_MENU);
				break;

			// Key -1 moves to the slot row only when the bag cursor was already on the bag's first
			// line.
			case -1:
				if (box.lineIndex == 0)
					setDialogState(DIALOG_BODY);
				break;

			case 48: // '0'
				if (box.getIndexGood() != null)
					gameWorld.sendGoodsDetailMessageByPot(
							(byte) 13, roleId, petId,
							box.getIndex(), box.getIndexGood());
				break;
			}
			// Keeps dialogState in step when the UI moved focus itself.
			if (ui.getFocus() == DIALOG_BODY)
				setDialogState(DIALOG_BODY);
		}
	}

	/**
	 * After the menu handles the key, the command decides the request. Each action first records
	 * the focused bag item through goodsInfo, then sends with gridId set to that bag index.
	 * Command -2 closes the menu, and any other value leaves it open.
	 */
	private void keyDialogMenu(int key) {
		menu.keyEvent(key);
		UI_GoodsBox box = (UI_GoodsBox) ui.getAction();
		switch (menu.getCommand()) {
		case -2:
			clearMenu();
			setDialogState(DIALOG_BAG);
			break;

		case ACTION_QUITP:
			goodsInfo(box);
			// Equip request (info type 1). The menu is closed and focus returns to the bag at
			// once, without waiting for the reply.
			send_PET_OUTFIT_INFO((byte) 1, false);
			setDialogState(DIALOG_BAG);
			break;

		case ACTION_SOUL:
			goodsInfo(box);
			send_PET_OUTFIT_INJECTSTONE((byte) 2);
			break;

		case ACTION_UPGRADE:
			goodsInfo(box);
			send_PET_OUTFIT_UPGRADE((byte) 0);
			break;
		case ACTION_FUSION:
			goodsInfo(box);
			send_PET_OUTFIT_FUSION_CHOOSELIST();
			break;
		case ACTION_DEL:
			goodsInfo(box);
			// Info type 3 goes out with addAble false. If the reply asks for confirmation, alert
			// 683 can resend it with true.
			send_PET_OUTFIT_INFO((byte) 3, false);
			break;
		}
		return;
	}

	/**
	 * Handles keys on the pet-slot row. A confirm on a filled slot sends info type 2 for the slot
	 * under the cursor, and key 48 ('0') asks for that slot's detail.
	 */
	private void keyDilogBody(int key) {
		if (screen.pressedIntroOfEquipOrSkill())
			return;
		if (key == -7) {
			setDialog((short) 127);
		} else {
			ui.keyEvent(key);
			switch (key) {
			case -6:
			case -5:
				if (petOutfits[indexOutfit] != null) {
					// Turns the slot index into an equip position. For example, slot 2 gives 16 +
					// 2 = 18.
					gridId = (byte) (PET_OUTFIT_POS_HAMLET + indexOutfit);
					send_PET_OUTFIT_INFO((byte) 2,
							false);
				}
				break;

			case 48: // '0'
				queryPofInfo(gameWorld, (UI_GoodsBox) ui
						.getAction());
				break;
			}
			if (ui.getFocus() == DIALOG_BAG)
				setDialogState(DIALOG_BAG);
		}
	}

	/**
	 * Moves through gameWorld.sacrificeList with GameScreen.focusOfDialog wrapping both ways.
	 * Confirm previews fusion with the focused sacrifice, and key 48 ('0') requests its detail
	 * from pack 6.
	 */
	private void keyOutfitFusionChooseList(int key) {
		if (screen.pressedIntroOfEquipOrSkill())
			return;
		switch (key) {
		case -7:
			back2Bag();
			break;
		case -6:
		case -5:
			// The focus must lie inside the list; an empty list only posts a message.
			if (gameWorld.sacrificeSize > 0
					&& gameWorld.sacrificeSize > GameScreen.focusOfDialog) {

				send_PET_OUTFIT_FUSION_PREVIEW(gameWorld.sacrificeList[GameScreen.focusOfDialog]);
			} else
				gameWorld.alertManager.addMsg("\u6ca1\u6709\u796d\u54c1");
			break;
		case -4:
		case -2:
			if (gameWorld.sacrificeSize > 0) {
				GameScreen.focusOfDialog++;
				// Wraps forward. With 3 sacrifices, focus 2 goes to (2 + 1) % 3 = 0.
				GameScreen.focusOfDialog %= gameWorld.sacrificeSize;
			}
			break;

		case -3:
		case -1:
			if (gameWorld.sacrificeSize > 0) {
				// Wraps backward without a negative remainder by adding size - 1. With 3
				// sacrifices, focus 0 goes to (0 + 2) % 3 = 2.
				GameScreen.focusOfDialog = (byte) ((GameScreen.focusOfDialog + (gameWorld.sacrificeSize - 1))
						% gameWorld.sacrificeSize);
			}
			break;
		case 48:
			if (gameWorld.sacrificeSize > 0
					&& gameWorld.sacrificeSize > GameScreen.focusOfDialog
					&& GameScreen.focusOfDialog >= 0) {
				byte pos = gameWorld.sacrificeList[GameScreen.focusOfDialog];
				RoleGoods goods = screen.userpack.getGoodsFromPack(
						(byte) 6, pos);
				gameWorld.sendGoodsDetailMessageByPot(
						(byte) 13, roleId, petId, pos, goods);
			}
		}
	}

	/**
	 * In the preview, key -7 returns to the choose list and hides the intro. Confirm raises alert
	 * 688 only if the main outfit is still in pack 6, and keys -2/-1 page the intro between 0 and
	 * showEquipmentIntroIndexMax.
	 */
	private void keyOutfitFusionPreview(int key) {
		switch (key) {
		case -7:
			GameScreen.showEquipmentIntroIndex=0;
			state = STATE_PET_OUTFIT_FUSION_CHOOSELIST;
			gameWorld.screen.showIntro = false;
			break;
		case -6:
		case -5:
			if (screen.userpack.getGoodsFromPack((byte) 6,
					gameWorld.choiceOutfitPos) != null) {
				isReady = false;
				gameWorld.alertManager
						.addNomalAlert(
								"\u7194\u70bc\u540e\u4e3b\u4f53\u7684\u5f3a\u5316\u7cbe\u70bc\u7b49\u7ea7\u5c06\u88ab\u8986\u76d6\uff0c\u662f\u5426\u8fdb\u884c\u7194\u70bc?",
								688);
			}
			break;
		case -2:
			 GameScreen.showEquipmentIntroIndex = (byte) ((GameScreen.showEquipmentIntroIndex < gameWorld.showEquipmentIntroIndexMax) ? GameScreen.showEquipmentIntroIndex + 1
					: GameScreen.showEquipmentIntroIndex);
			break;
		case -1:
			GameScreen.showEquipmentIntroIndex = (byte) ((GameScreen.showEquipmentIntroIndex > 0) ? GameScreen.showEquipmentIntroIndex - 1
					: GameScreen.showEquipmentIntroIndex);
			break;
		}

	}

	/**
	 * Handles keys in the injection view. In slot mode, confirm depends on the slot: state 0 opens
	 * the stone bag, state 1 only posts a message, state 2 sends injection type 1 for that slot.
	 * In bag mode, confirm sends type 0 with the chosen stone.
	 */
	private void keySole(int key) {
		if (screen.pressedIntroOfEquipOrSkill())
			return;
		switch (soulsubState) {
		case SOUL_STATE:
			switch (key) {
			case -7:
				initDialog();
				break;

			case -6:
			case -5:
				switch (soleState[soleIndex]) {
				case SOUL_STATE: // '\0'
					soulsubState = SOUL_BAG;
					break;

				case SOUL_BAG: // '\001'
					addMsg("\u517d\u7075\u69fd\u5c1a\u672a\u5f00\u542f\uff0c\u8bf7\u5148\u63d0\u5347\u88c5\u5907\u7b49\u7ea7");
					break;

				case STATE_SOLE: // '\002'
					send_PET_OUTFIT_INJECTSTONE((byte) 1);
					break;
				}
				break;
			case -2:
				// soleIndex wraps within soleSize, which must be positive here. With 4 slots,
				// index 3 goes down to 0 and index 0 goes up to (0 + 3) % 4 = 3.
				soleIndex++;
				soleIndex %= soleSize;
				break;

			case -1:
				soleIndex += soleSize - 1;
				soleIndex %= soleSize;
				break;

			case 48: // '0'
				if (soleGoods[soleIndex] != null)
					gameWorld
							.sendGoodsDetail1Message(soleGoods[soleIndex]);
				break;
			}
			break;

		case SOUL_BAG: // '\001'
			ui.keyEvent(key);
			switch (key) {
			case 48: // '0'
				UI_GoodsBox box = (UI_GoodsBox) ui.getAction();
				if (box.getIndexGood() != null)
					gameWorld.sendGoodsDetail1Message(box.getIndexGood());
				break;

			// Returns from the stone bag to slot selection without a request.
			case -7:
				soulsubState = 0;
				break;

			case -6:
			case -5:
				send_PET_OUTFIT_INJECTSTONE((byte) 0);
				break;
			}
			break;
		}
	}

	/**
	 * Key -7 reopens the action menu. Confirm sends upgrade type 1 for the same gridId.
	 */
	private void keyUpgrade(int key) {
		switch (key) {
		default:
			break;

		case -7:
			setDialogState(DIALOG_MENU);
			break;

		case -5:
		case -6:
			send_PET_OUTFIT_UPGRADE((byte) 1);
			break;
		}
		if (key == -7)
			setDialogState(DIALOG_MENU);
	}

	/**
	 * Skips one leading byte, then reads a count of (position, outfit) pairs and puts each outfit
	 * into gameWorld.pack at its position.
	 */
	private void process_PET_OPEN_OUTFIT_BAG() {

		readBuffer.getByte();

		byte sizeOfAdd = readBuffer.getByte();
		for (byte n = 0; n < sizeOfAdd; n++) {
			byte pos = readBuffer.getByte();
			PetOutfit outfit = (PetOutfit) gameWorld
					.functionReadRoleGoods(true);
			gameWorld.pack.addGoods(outfit, pos);
		}

	}

	private void process_PET_OUTFIT_FUSION(int msg) {
		gameWorld.process_ROLE_OUTFIT_FUSION(msg);

	}

	private void process_PET_OUTFIT_FUSION_CHOOSELIST() {
		gameWorld.process_ROLE_OUTFIT_FUSION_CHOOSELIST();

	}

	private void process_PET_OUTFIT_FUSION_PREVIEW() {
		gameWorld.process_ROLE_OUTFIT_FUSION_PREVIEW(
				(byte) 6);

	}

	/**
	 * Parses the info reply. Success reloads the equipped outfits, and only request type 0 also
	 * switches the loading state to LOADINGBACK. Failure carries a confirm flag and a text: with
	 * the flag set on type 3 it raises alert 683, otherwise it is posted as a message.
	 */
	private void process_PET_OUTFIT_INFO() {
		gameWorld.setLoadingState(GameWorld.NOLOADING);
		byte type = readBuffer.getByte();
		do {
			if (readBuffer.getBoolean()) {
				if (type == 0) {
					gameWorld.setLoadingState(GameWorld.LOADINGBACK);
				}
				readEuipPof(readBuffer);
				break;
			}
			boolean hasConfirm = readBuffer.getBoolean();
			String msg = readBuffer.getString();
			if (hasConfirm && type == 3)
				gameWorld.alertManager.addNomalAlert(msg, 683);
			else
				addMsg(msg);
			break;
		} while (true);
	}

	/**
	 * The injection reply always refreshes the soul slots first, then the sub-type decides what
	 * follows in the buffer. Sub-type 0 clears one stone-bag position and returns to slot mode.
	 * Sub-type 1 refills one position. Sub-type 2 reads the whole stone bag and sets LOADINGBACK,
	 * which loading case 685 turns into the injection view.
	 */
	private void process_PET_OUTFIT_INJECTSTONE() {
		do {
			if (readBuffer.getBoolean()) {
				switch (readBuffer.getByte()) {
				default:
					break;

				case SOUL_STATE:
					gameWorld.setLoadingState(GameWorld.NOLOADING);
					readSoul(readBuffer);
					delSoulPackByPos(readBuffer);
					soulsubState = SOUL_STATE;
					break;

				case SOUL_BAG:
					gameWorld.setLoadingState(GameWorld.NOLOADING);
					readSoul(readBuffer);
					readSoulPackByPos(readBuffer);
					break;

				case STATE_SOLE:
					gameWorld.setLoadingState(GameWorld.LOADINGBACK);
					readSoul(readBuffer);
					readSoulPack(readBuffer);
					break;
				}
				break;
			}
			gameWorld.setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
			break;
		} while (true);
	}

	/**
	 * Parses the upgrade reply in this order: flag, byte (0 sets LOADINGBACK), refreshed outfit
	 * stored back at gridId, pair count with label/value strings, fee type, money, ratio, score. A
	 * count of 0 keeps the previous upgradeDesc.
	 */
	private void process_PET_OUTFIT_UPGRADE() {
		gameWorld.setLoadingState(GameWorld.NOLOADING);
		do {
			if (readBuffer.getBoolean()) {
				if (readBuffer.getByte() == 0) {
					gameWorld.setLoadingState(GameWorld.LOADINGBACK);
				}
				petOutfit = (PetOutfit) gameWorld
						.functionReadRoleGoods(true);
				this.gameWorld.pack.addGoods(petOutfit, gridId);
				byte size = readBuffer.getByte();
				if (size > 0) {
					upgradeDesc = new String[2][size];
					for (int i = 0; i < size; i++) {
						upgradeDesc[0][i] = readBuffer.getString();
						upgradeDesc[1][i] = readBuffer.getString();
					}

				}
				feeType = readBuffer.getByte();
				money = readBuffer.getInt();
				ratio = readBuffer.getByte();
				SoulScore = readBuffer.getInt();
				break;
			}
			addMsg(readBuffer.getString());
			break;
		} while (true);
	}

	/**
	 * Asks for detail of an equipped slot with kind 14. The box index becomes an equip position,
	 * so index 3 gives 19.
	 */
	public static void queryPofInfo(GameWorld gf, UI_GoodsBox goodsbox) {
		if (goodsbox != null)
		{
			byte pot=(byte) (goodsbox.getIndex()+ PET_OUTFIT_POS_HAMLET);
			gf.sendGoodsDetailMessageByPot((byte) 14,roleId, petId,pot , goodsbox.getIndexGood());
		}
	}

	/**
	 * Fills gw's temporary detail list with one entry per item read, builds the outfit detail from
	 * it, releases the temporaries and turns the intro display on.
	 */
	public static void readDetialOfPetOutfit(IoBuffer readBuffer, GameWorld gw) {
		byte sizeItem = readBuffer.getByte();
		gw.initTempGoodsDetail(sizeItem);
		for (byte i = 0; i < sizeItem; i++)
			readEachPof(gw, readBuffer, i);

		gw.generateOutFitDetail(sizeItem);
		gw.releaseTempOutFitDetail(sizeItem);
		gw.isOutFitDetail = true;
		gw.screen.showIntro = true;
	}

	/**
	 * Reads one detail entry in a fixed byte order: type, position, strengthen count s, s digit
	 * bytes, bonus, one skipped byte, then suit lines, jewel holes, content lines and two maker
	 * strings. Type 1 takes name, icon and color from the equipped outfit at pos - 16; other types
	 * use gw's quest-goods fields.
	 */
	private static void readEachPof(GameWorld gw, IoBuffer readBuffer, byte j) {
		byte type = readBuffer.getByte();
		byte pos = readBuffer.getByte();
		byte s = readBuffer.getByte();
		String length = "";
		// Concatenates the bytes as decimal text. For example, bytes 1 and 5 give "15", which is
		// shown after s and a slash.
		for (int k = 0; k < s; k++)
			length = (new StringBuilder()).append(length).append(
					readBuffer.getByte()).toString();

		byte s1 = readBuffer.getByte();
		// A positive bonus appends "+bonus" to gw.questGoodsShowIntroName, so 3 adds "+3" to the
		// shared name.
		if (s1 > 0)
			gw.questGoodsShowIntroName = (new StringBuilder()).append(
					gw.questGoodsShowIntroName).append("+").append(s1)
					.toString();
		readBuffer.getByte();
		int fontColor;
		String name;
		int iconIndex;
		if (type == 1) {
			PetOutfit petOutfit = petOutfits[pos - PET_OUTFIT_POS_HAMLET];
			name = (new StringBuilder()).append(petOutfit.getUpGradeName())
					.append("[\u88c5]").toString();
			iconIndex = petOutfit.getIconId();
			fontColor = petOutfit.getColor();
		} else {
			name = gw.questGoodsShowIntroName;
			iconIndex = gw.questGoodsShowIntroIconId;
			fontColor = gw.questGoodsShowIntroColor;
		}
		gw.introColor[j][0] = iconIndex;
		gw.introColor[j][1] = fontColor;
		gw.addGoodsVector(j, (short) iconIndex, name,
				(byte) fontColor, null, null);
		gw.addGoodsVector(j, (short) -1, (new StringBuilder()).append(
				"\u5f3a\u5316\u7b49\u7ea7:").append(s).append("/").append(
				length).toString(), (byte) 0, null,
				null);
		byte sizeSuit = readBuffer.getByte();
		if (sizeSuit > 0) {
			for (int i = 0; i < sizeSuit; i++)
				gw.addGoodsVector(j, (short) -1,
						readBuffer.getString(), (byte) 7, null,
						null);

		}
		byte sizeJewelry = readBuffer.getByte();
		if (sizeJewelry > 0) {
			OutfitJewelryHole jewelrys[] = new OutfitJewelryHole[sizeJewelry];
			for (int i = 0; i < jewelrys.length; i++) {
				jewelrys[i] = new OutfitJewelryHole();
				jewelrys[i].read(readBuffer);
				gw.addGoodsVector(j,
						jewelrys[i].getIconId() != -1 ? jewelrys[i].getIconId()
								: (short) (-10), jewelrys[i].getName(),
						(byte) 0, null, null);

				String des[] = jewelrys[i].getDesc();
				for (int k = 0; des != null && k < des.length
						&& des[k] != null; k++)
					gw.addGoodsVector(j, (short) -1, des[k],
							(byte) 0, null,
							null);

			}

		}
		byte sizeContect = readBuffer.getByte();
		if (sizeContect > 0)
			for (int i = 0; i < sizeContect; i++)
				gw.addGoodsVector(j, (short) -1,
						readBuffer.getString(), (byte) 0,
						null, null);

		String maker = readBuffer.getString();
		// Empty maker strings add no line. The first maker is wrapped in angle brackets with a
		// suffix character, and the second is added as is.
		if (!UtilString.empty(maker))
			gw.addGoodsVector(j, (short) -1, (new StringBuilder())
					.append("<").append(maker).append("\u9020")
					.append(">").toString(), (byte) 2,
					null, null);
		maker = readBuffer.getString();
		if (!UtilString.empty(maker))
			gw.addGoodsVector(j, (short) -1, maker,
					(byte) 2, null,
					null);
	}

	/**
	 * Replaces soleGoods and soleState with new arrays of the size read. A goods record follows in
	 * the buffer only for slots whose state byte is 2.
	 */
	private void readSoul(IoBuffer readBuffer) {
		soleSize = readBuffer.getByte();
		soleGoods = new RoleSoulGood[soleSize];
		soleState = new byte[soleSize];
		for (int i = 0; i < soleGoods.length; i++) {
			soleState[i] = readBuffer.getByte();
			if (soleState[i] == STATE_SOLE) {
				soleGoods[i] = (RoleSoulGood) gameWorld
						.functionReadRoleGoods(true);
			}
		}

	}

	private void readSoulPack(IoBuffer readBuffer) {
		// The first byte sizes the stone bag and the second counts the filled positions, each read
		// as a (position, goods) pair.
		solePackGoods = new RoleSoulGood[readBuffer.getByte()];
		byte count = readBuffer.getByte();
		if (count > 0) {
			for (int j = 0; j < count; j++)
				readSoulPackByPos(readBuffer);
		}
	}

	private void readSoulPackByPos(IoBuffer readBuffer) {
		solePackGoods[readBuffer.getByte()] = (RoleSoulGood) gameWorld
				.functionReadRoleGoods(true);
	}

	private boolean send_PET_OUTFIT_FUSION_CHOOSELIST() {
		// Records the main outfit position in gameWorld so the preview and fusion requests can
		// resend it.
		gameWorld.choiceOutfitPos = gridId;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);
		sendBuffer.putByte(gridId);
		return network.SendData(
				686, sendBuffer.toBuffer());
	}

	private boolean send_PET_OUTFIT_FUSION_PREVIEW(byte choiceOutfitPosSacrifice) {

		gameWorld.choiceOutfitPosSacrifice = choiceOutfitPosSacrifice;
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);
		sendBuffer.putByte(gameWorld.choiceOutfitPos);
		sendBuffer.putByte(choiceOutfitPosSacrifice);
		return network.SendData(
				687, sendBuffer.toBuffer());
	}

	/**
	 * Payload: type, petId, gridId. Type 0 adds the bag cell and the target slot, type 1 adds only
	 * the slot, and other types add nothing.
	 */
	private boolean send_PET_OUTFIT_INJECTSTONE(byte type) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(petId);
		sendBuffer.putByte(gridId);
		UI_GoodsBox box;
		switch (type) {
		default:
			break;
		case 0:
			box = (UI_GoodsBox) ui.getAction();
			sendBuffer.putByte(box.getIndex());
			sendBuffer.putByte(soleIndex);
			break;

		case 1:
			sendBuffer.putByte(soleIndex);
			break;
		}
		return network.SendData(
				685, sendBuffer.toBuffer());
	}

	private boolean send_PET_OUTFIT_UPGRADE(byte type) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(petId);
		sendBuffer.putByte(gridId);
		return network.SendData(
				684,
				sendBuffer.toBuffer());
	}

	private boolean send_ROLE_OUTFIT_FUSION(boolean force) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);
		sendBuffer.putByte(gameWorld.choiceOutfitPos);
		sendBuffer.putByte(gameWorld.choiceOutfitPosSacrifice);
		sendBuffer.putBoolean(force && isReady);
		return network.SendData(
				688,
				sendBuffer.toBuffer());
	}

	/**
	 * Every call returns to the dialog view. BAG or BODY closes any menu and moves UI focus. MENU
	 * opens the action menu but leaves dialogState unchanged, so its keys reach the menu only
	 * while dialogState is DIALOG_BAG.
	 */
	private void setDialogState(byte state) {
		this.state = STATE_DIALOG;
		switch (state) {
		case DIALOG_BAG: // '\0'
		case DIALOG_BODY: // '\001'
			clearMenu();
			dialogState = state;
			ui.setFocus(state);
			return;

		case DIALOG_MENU: // '\002'
			initMenu(MENU);
			break;
		}
	}

	public static void setPetId(int petId) {
		PetOutfitsSet.petId = petId;
	}

	public static void setRoleId(int roleId) {
		PetOutfitsSet.roleId = roleId;
	}

	/**
	 * Releases per-instance data and the singleton reference. The static roleId, petId and
	 * petOutfits are not reset.
	 */
	@Override
	protected void clear() {
		super.clear();
		instance = null;
		imgDragonOpen = null;
		imgDragonS = null;
		petOutfit = null;
		soleGoods = null;
		solePackGoods = null;
		soleState = null;
		upgradeDesc = null;
	}

	/**
	 * Dispatches on the field `state`; the `state` parameter is ignored.
	 */
	@Override
	public void draw(Graphics g, short state) {
		switch (this.state) {
		case STATE_DIALOG: // '\0'
			drawDialog(g);
			break;

		case STATE_UPGRADE: // '\001'
			drawUpgrade(g);
			break;

		case STATE_SOLE: // '\002'
			drawSole(g);
			break;
		case STATE_PET_OUTFIT_FUSION_CHOOSELIST:
			drawOutfitFusionChooseList(g);
			break;
		case STATE_PET_OUTFIT_FUSION_PREVIEW:
			drawOutfitFusionPreview(g);
			break;
		}
	}

	/**
	 * Draws five open-dragon frames 32 pixels apart, with anchor 3 (HCENTER | VCENTER) centering
	 * each on its point. The focused one is overlaid and its index stored in indexOutfit.
	 */
	public void drawDragonBg(Graphics g, UI_GoodsBox box) {
		if (box == null)
			return;
		int x = box.x + 14, y = box.y + 14;
		for (int i = 0; i < 5; i++) {
			g.drawImage(imgDragonOpen, x, y, 3);
			if (box.getIndex() == i) {
				indexOutfit = i;
				g.drawImage(imgDragonS, x, y, 3);
			}
			x += 32;
		}

	}

	@Override
	public boolean function(short state) {
		return false;
	}

	/**
	 * Builds the five-cell pet-slot box on petOutfits, loading both dragon images once. With a
	 * 32x32 image: dh = 16, tdw = 32 / 2 / 2 = 8, dw = 40, box width 200, x = (CANVAS_W - 160 -
	 * 32) / 2.
	 */
	public UI_GoodsBox getGoodsBox4Pof(GameUI gameUI, byte id, int dy) {
		if (imgDragonOpen == null) {
			imgDragonOpen = Util.createImage("/ui/dragonOpen.png");
			imgDragonS = Util.createImage("/ui/dragonS.png");
		}
		int dh = imgDragonOpen.getHeight() >> 1, tdw = (imgDragonOpen
				.getWidth() >> 1)
				>> 1, dw = tdw + imgDragonOpen.getWidth();
		int dx = ((Defaults.CANVAS_W - dw * 4) - imgDragonOpen.getWidth()) >> 1;
		UI_GoodsBox goods = new UI_GoodsBox(gameUI);
		goods.setGameScreen(screen);
		goods.x = (short) dx;
		goods.y = (short) (dh + dy);
		goods.h = 32;
		goods.w = (short) (dw * 5);
		goods.setBlockWH((byte) 32);
		goods.id = (byte) id;
		goods.focus = true;
		goods.setBoxs(petOutfits);
		goods.rtFocusIndex = -1;
		goods.lfFocusIndex = -1;

		// Cell i gets the position name and placeholder image of desPos[i], which is 16 + i.
		byte desPos[] = { PET_OUTFIT_POS_HAMLET,
				PET_OUTFIT_POS_ARMOR,
				PET_OUTFIT_POS_NECKLACE,
				PET_OUTFIT_POS_CALW,
				PET_OUTFIT_POS_HEART };
		goods.black_image = new byte[Max_PET_OUTFITS];
		goods.position = new String[Max_PET_OUTFITS];
		goods.isOnBody = true;
		for (byte i = 0; i < Max_PET_OUTFITS; i++) {
			goods.position[i] = ClientConstants.OUTFIT_POS_NAMES[desPos[i]];
			goods.black_image[i] = desPos[i];
		}

		return goods;
	}

	/**
	 * Dispatches on the field `state`, not the parameter. The fusion states have no init step.
	 */
	@Override
	public void init(short state) {
		switch (this.state) {
		case STATE_DIALOG: // '\0'
			initDialog();
			break;

		case STATE_UPGRADE: // '\001'
			initUpgrade();
			break;

		case STATE_SOLE: // '\002'
			initSole();
			break;

		}

	}

	@Override
	public void keyProcess(int key, short state) {
		switch (this.state) {
		case STATE_DIALOG: // '\0'
			keyDialog(key);
			break;

		case STATE_UPGRADE: // '\001'
			keyUpgrade(key);
			break;

		case STATE_SOLE: // '\002'
			keySole(key);
			break;
		case STATE_PET_OUTFIT_FUSION_CHOOSELIST: // '\003'
			keyOutfitFusionChooseList(key);
			break;
		case STATE_PET_OUTFIT_FUSION_PREVIEW: // '\004'
			keyOutfitFusionPreview(key);
			break;
		}

	}

	/**
	 * Alert 683 confirms info type 3 with addAble true and returns to the bag. Alert 688 confirms
	 * fusion.
	 */
	@Override
	public void processAlert(int msg, boolean bl) {
		switch (msg) {
		case 683:
			if (bl) {
				send_PET_OUTFIT_INFO((byte) 3, true);
				setDialogState(DIALOG_BAG);
			}
			break;
		case 688:
			if (bl) {
				send_ROLE_OUTFIT_FUSION(bl);
				isReady = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the step after a LOADINGBACK reply. 683 opens dialog 182 in the equip view and stores
	 * the user's id as roleId. 684 to 687 switch to the upgrade, injection, choose-list and
	 * preview views. 688 returns to the bag when loadBackState is 1.
	 */
	@Override
	public void processLodingBack(int msg) {
		switch (msg) {
		case 683:
			screen.setDialog((short) 182);
			state = 0;
			setRoleId(GameWorld.userIntId);
			break;

		case 684:
			state = STATE_UPGRADE;
			break;

		case 685:
			state = STATE_SOLE;
			// init looks at the field `state`, so this runs initSole even though STATE_UPGRADE is
			// passed.
			init((short) STATE_UPGRADE);
			break;

		case 686:
			state = STATE_PET_OUTFIT_FUSION_CHOOSELIST;
			break;

		case 687:
			state = STATE_PET_OUTFIT_FUSION_PREVIEW;
			break;

		case 688:
			if (gameWorld.loadBackState == 1) {
				back2Bag();
			}
			break;
		}

	}

	@Override
	public void processMessage(int msg) {
		switch (msg) {
		case 682: 
			process_PET_OPEN_OUTFIT_BAG();
			break;

		case 683: 
			process_PET_OUTFIT_INFO();
			break;

		case 684: 
			process_PET_OUTFIT_UPGRADE();
			break;

		case 685: 
			process_PET_OUTFIT_INJECTSTONE();
			break;
		case 686:
			process_PET_OUTFIT_FUSION_CHOOSELIST();
			break;
		case 687:
			process_PET_OUTFIT_FUSION_PREVIEW();
			break;
		case 688:
			process_PET_OUTFIT_FUSION(msg);
			break;
		}

	}

	/**
	 * Empties all five slots, then places each outfit read at its position minus 16. For example,
	 * position 18 lands in slot 2.
	 */
	public void readEuipPof(IoBuffer readBuffer) {
		byte sizeEquip = readBuffer.getByte();
		for (int i = 0; petOutfits != null && i < petOutfits.length; i++)
			petOutfits[i] = null;

		for (byte i = 0; i < sizeEquip; i++) {
			byte pos = (byte) (readBuffer.getByte() - PET_OUTFIT_POS_HAMLET);
			petOutfits[pos] = (PetOutfit) gameWorld
					.functionReadRoleGoods(true);
		}

	}

	/**
	 * Payload: state, petId, then gridId for types 1 to 3. Type 3 also carries addAble. Replies
	 * come back as message 683.
	 */
	public boolean send_PET_OUTFIT_INFO(byte state, boolean addAble) {
		gameWorld.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(state);
		sendBuffer.putInt(petId);
		switch (state) {
		default:
			break;
		case 1:
		case 2:
			sendBuffer.putByte(gridId);
			break;
		case 3:
			sendBuffer.putByte(gridId);
			sendBuffer.putBoolean(addAble);
			break;
		}
		return network.SendData(
				683, sendBuffer.toBuffer());
	}
}
