/*
 * Runs the pet-combine flow as a lazily created singleton that switches between a pet-list dialog,
 * a combine preview and a pet-detail view according to the dialog byte. Message 689 loads the
 * candidate pets. processLodingBack then opens the list, where a confirm key sends preview request
 * 690 with petId as master and the selected pet as vice. Confirming the preview raises alert 691.
 * Its yes answer sends the combine request, and the 691 reply clears the singleton. The responses
 * share the static state byte, which decides each dialog switch.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PetCombine extends AbstractFunctionSet {

	private static PetCombine instance;
	/**
	 * Set on every preview frame and cleared when the preview is left or a detail request is made;
	 * public static so other code can read it.
	 */
	public static boolean isPetCombinePreview = false;
	public static boolean isPetCombine2Petdetail = false;
	public int[] petsId;
	/**
	 * Status byte of the latest 689 or 690 response, where 1 means success; processLodingBack
	 * reads it after parsing.
	 */
	private static byte state;
	/**
	 * Scroll offset into the new-pet lines, kept within 0..showNewPetIntroIndexMax by the up/down
	 * keys.
	 */
	private int showNewPetIntroIndex = 0;
	private int showNewPetIntroIndexMax = 0;
	/**
	 * Selects which draw and key handler runs; only DIALOG_MASTER_VICE_PETS builds a UI in init.
	 */
	private byte dialog;
	public static final byte DIALOG_MASTER_VICE_PETS = 0;
	public static final byte DIALOG_PET_COMBINE_PREVIEW = 1;
	public static final byte DIALOG_PET_DETAIL_INFO = 2;
	public byte petIndex;
	/**
	 * Number of petsId entries setPetInfoIndexOfPetlist scans, so petsId needs at least 6 entries.
	 */
	private byte ROLE_PETPACK_MAX = 6;
	/**
	 * Pet that becomes the master when a vice is chosen in the list.
	 */
	private int petId;
	private int masterPetId;
	private int vicePetId;
	private byte stableSize;
	/**
	 * Candidate pets from the 689 response; a slot is null where that pet's record failed to read.
	 */
	private LightPet4PetCombine[] petsInStable;
	// * 预览
	private int costMoney;
	private byte xiangqianType;
	private String[] PetCombineIntro;
	/**
	 * 预览界面－－新宠物属性
	 */
	private String[] NewPetIntro;
	/**
	 * Per-line colour indexes into ClientConstants.PETCOMBINE_PREVIEW_COLOR; entry 0 also colours
	 * the pet name.
	 */
	private byte[] NewPetIntroColor;
	private int PetNameColor;
	public static String[] NewPetIntroLeft;
	private final int CANVAS_H = Defaults.CANVAS_H;
	private final int CANVAS_W = Defaults.CANVAS_W;
	private final int sfh = Defaults.sfh;
	private final int TOP_LEFT = Defaults.TOP_LEFT;
	private final int FBFontColor = 0xDA9F43;
	private int rollY = 0;

	private PetCombine() {
	}

	private void drawMasterAndVicePets(Graphics g) {
		UtilGraphics.paintFloatingDailog("宠物合成", g);
		ui.draw(g);
		UtilGraphics.paintAlertAtCommand("详情", g);
	}

	private void drawPetCombinePreview(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, "宠物合成预览", 180);
		isPetCombinePreview = true;
		drawPetCombinePreviewIntro(g, PetCombineIntro, costMoney,
				xiangqianType, Defaults.linesOfScreen);
		// The new-pet column starts 180 px right of the dialog edge, beside the intro text that
		// drawPetCombinePreviewIntro wraps to 180 px.
		int newPetPropertyX = Defaults.DIALOG_LEFTX + 180;
		// Needs at least one new-pet line, because index 0 is read unconditionally.
		PetNameColor = ClientConstants.PETCOMBINE_PREVIEW_COLOR[NewPetIntroColor[0]];
		screen.paintCutLine((short) newPetPropertyX, (short) 32, (short) 180,
				(short) 260, NewPetIntro, g, PetNameColor,
				showNewPetIntroIndex, -1, NewPetIntroColor, (byte) 0);

	}

	private void drawPetDetailInfor(Graphics g) {
		gameWorld.petManager.drawPetDetails(g);
	}

	/**
	 * clear sets instance to null, so the next call builds a fresh object with default fields.
	 */
	public static PetCombine getInstance() {
		if (instance == null)
			instance = new PetCombine();
		return instance;
	}

	private void init(byte dialog) {
		this.dialog = dialog;
		switch (dialog) {
		case DIALOG_MASTER_VICE_PETS:
			initMasterAndVicePets();
			break;
		}
	}

	/**
	 * Needs stableSize > 0. The box height comes from the line count of the first non-null pet's
	 * info.
	 */
	private void initMasterAndVicePets() {
		this.initUI("/data/ui/SinglePack.bin");
		ui.autoLayout();
		// Drops the layout's first item; the pet sprite box added below then takes id 0, which
		// keyMasterAndVicePets looks up.
		ui.deleteItem(0);
		ui.y = 28;
		ui.h = (short) Defaults.SceneHight;
		ui.totalHight = 0;

		UI_SpriteBox mnu = new UI_SpriteBox(ui);
		mnu.id = 0;
		mnu.x = (short) Defaults.DIALOG_LEFTX;
		mnu.y = (short) 32;
		mnu.w = (short) (Defaults.CANVAS_W);
		mnu.h = ui.h;

		short boxW = (short) Defaults.CANVAS_W;
		short boxH = 8;
		// Box height follows the first non-null pet: 3 info lines with sfh 16 give 3*16+8=56. If
		// every slot is null, the height stays 8.
		for (int i = 0; i < stableSize; i++) {
			if (petsInStable[i] != null) {
				boxH = (short) ((petsInStable[i].petInfo == null ? 0 : petsInStable[i].petInfo.length) * Defaults.sfh + 8);
				break;
			}
		}
		mnu.init(stableSize, (byte) 1, boxW, boxH, petsInStable);

		mnu.setCustumable(true);
		mnu.setOn(0, false);
		// Starts the selection at index 1; getIdx later picks the pet for details or as vice.
		mnu.setIdx((byte) 1);
		mnu.upFocusIndex = -1;
		mnu.dnFocusIndex = -1;
		ui.addItem(mnu);
		ui.setFocus(mnu.id);
	}

	private void keyMasterAndVicePets(int key) {
		// This local shadows the ui field; it is the sprite box with id 0 built in
		// initMasterAndVicePets.
		UI_SpriteBox ui = (UI_SpriteBox) this.ui.getUI((byte) 0);

		switch (key) {
		// Key 48 requests details of the selected pet and records its slot in petsId.
		case 48:
			gameWorld.petManager.sendROLE_PET_DETAIL(petsInStable[ui.getIdx()].id);
			setPetInfoIndexOfPetlist(petsId, petsInStable[ui.getIdx()].id);
			if (isPetCombinePreview) {
				isPetCombinePreview = false;
			}
			isPetCombine2Petdetail = true;
			break;
		// Either confirm key sends preview request 690 with petId as master and the selected pet
		// as vice; the reply switches the dialog in processLodingBack.
		case -6:
		case -5:
			setMasterPetId(petId);
			setVicePetId(petsInStable[ui.getIdx()].id);
			sendROLE_PET_COMBINE_PREVIEW(masterPetId, vicePetId);
			break;
		case -7:
			screen.setDialog((short) 127);
			break;
		default:
			this.ui.keyEvent(key);
			break;
		}
	}

	private void keyPetCombinePreview(int key) {
		switch (key) {
		case -7:
			isPetCombinePreview = false;
			setDialog(DIALOG_MASTER_VICE_PETS);
			break;
		case -6:
		case -5:
			// The alert carries command 691, so a yes in processAlert sends the combine request.
			gameWorld.alertManager.addNomalAlert("合成后主宠物及副宠物均会消失，是否进行合成？", 691);
			break;
		case -2:
			if (showNewPetIntroIndex < showNewPetIntroIndexMax)
				showNewPetIntroIndex++;
			break;
		case -1:
			if (showNewPetIntroIndex > 0)
				showNewPetIntroIndex--;
			break;
		default:
			ui.keyEvent(key);
			break;
		}
	}

	private void keyPetInfo(int key) {
		// The detail view handles the key first; only unhandled confirm or back keys return to the
		// list and reset both flags.
		if (!gameWorld.petManager.keyPetDetails(key)) {
			if (key == -6 || key == -5
					|| key == -7) {
				isPetCombinePreview = false;
				isPetCombine2Petdetail = false;
				setDialog(DIALOG_MASTER_VICE_PETS);
			}
		}
	}

	private void processROLE_PET_COMBINE() {
		setLoadingState(GameWorld.LOADINGBACK);
		// Reply layout is a result byte followed by a message. The message is shown either way,
		// and success also reprocesses the pet list.
		byte combineOK = readBuffer.getByte(); // 1 成功,其它失败
		String str = readBuffer.getString();
		if (combineOK == 1) {
			gameWorld.alertManager.addMsg(str);
			gameWorld.processROLE_PET_LIST();
		} else {
			gameWorld.alertManager.addMsg(str);
		}

	}

	private void processROLE_PET_COMBINE_MASTERPET() {
		setLoadingState(GameWorld.LOADINGBACK);
		// Layout: status byte; on 1, a byte that is read and skipped, the stable count, then one
		// record per pet; otherwise a message string.
		state = readBuffer.getByte();
		if (state == 1) {
			readBuffer.getByte();
			stableSize = readBuffer.getByte();
			if(stableSize > 0){
				petsInStable = new LightPet4PetCombine[stableSize]; 
				for (int i = 0; i < petsInStable.length; i++) {
					petsInStable[i] = new LightPet4PetCombine();
					if(!petsInStable[i].read(readBuffer)){  
						petsInStable[i] = null;
					}
				}
			} else {
				// With no pets the array is null, so processLodingBack does not open the list.
				petsInStable = null;
			}
		} else {
			String msg = readBuffer.getString();
			gameWorld.alertManager.addMsg(msg);
		}
	}

	private void processROLE_PET_COMBINE_PREVIEW() {
		setLoadingState(GameWorld.LOADINGBACK);
		state = readBuffer.getByte();
		System.out.println("petcombine.state==" + state);
		if (state == 1) {
			// The field order must match the reply: type byte, cost int, intro count and strings,
			// then n, n labels, and n pairs of text plus colour byte.
			xiangqianType = readBuffer.getByte();
			costMoney = readBuffer.getInt();

			byte propertyIntroSize = readBuffer.getByte();
			PetCombineIntro = new String[propertyIntroSize];
			for (int i = 0; i < PetCombineIntro.length; i++) {
				PetCombineIntro[i] = readBuffer.getString();
			}
			byte newPetIntroSize = readBuffer.getByte();
			NewPetIntro = new String[newPetIntroSize];
			NewPetIntroLeft = new String[newPetIntroSize];
			NewPetIntroColor = new byte[newPetIntroSize];
			for (int i = 0; i < newPetIntroSize; i++) {
				NewPetIntroLeft[i] = readBuffer.getString();
			}
			for (int i = 0; i < newPetIntroSize; i++) {
				NewPetIntro[i] = readBuffer.getString();
				NewPetIntroColor[i] = readBuffer.getByte();
			}
			// Allows scrolling up to the line count n.
			showNewPetIntroIndexMax = newPetIntroSize;

		} else {// state != 1
			String statemessage = readBuffer.getString();
			gameWorld.alertManager.addMsg(statemessage);
		}
	}

	private boolean sendROLE_PET_COMBINE(int masterPetId, int vicePetId) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(masterPetId);
		sendBuffer.putInt(vicePetId);
		// Types 689, 690 and 691 are shared by the requests and by the processMessage and
		// processLodingBack cases.
		return network.SendData(691, sendBuffer.toBuffer());
	}

	private boolean sendROLE_PET_COMBINE_PREVIEW(int masterPetId, int vicePetId) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(masterPetId);
		sendBuffer.putInt(vicePetId);
		return network.SendData(690,
				sendBuffer.toBuffer());
	}

	@Override
	protected void clear() {
		super.clear();
		instance = null;
		isPetCombinePreview = false;
		isPetCombine2Petdetail = false;
		PetCombineIntro = null;
		NewPetIntro = null;
		showNewPetIntroIndex = 0;
		showNewPetIntroIndexMax = 0;
		// Besides resetting the preview data, clear releases the stable pets and forgets the
		// singleton.
		AbstractLightSprite.releaseArray(petsInStable);
	}

	@Override
	public void draw(Graphics graphics, short id) {
		switch (dialog) {
		case DIALOG_MASTER_VICE_PETS:
			drawMasterAndVicePets(graphics);
			break;
		case DIALOG_PET_COMBINE_PREVIEW:
			drawPetCombinePreview(graphics);
			break;
		case DIALOG_PET_DETAIL_INFO:
			drawPetDetailInfor(graphics);
		}
	}

	public int[] drawPetCombinePreviewIntro(Graphics graphics, String[] intro,
			int costMoney, byte costType, byte maxLinePerPage) {
		int showMoneyStartY = 0;
		int introMoney = 0;
		boolean showmoney = false;
		int introHeight = 0;
		if (intro != null) {
			Vector vec = new Vector();
			int y = 32;
			for (int i = 0; i < intro.length; i++) {
				String introStr = intro[i];
				// A line starting with "$" marks the money line: the money is drawn right of its
				// text at that line's y. The introMoney==0 guard takes the first such line found.
				if (introMoney == 0 && introStr.startsWith("$")) {
					introStr = introStr.substring(1);
					introMoney = Defaults.DIALOG_LEFTX + UtilString.stringWidth(introStr);
					showmoney = true;
					showMoneyStartY = y;
				}

				// Each intro string wraps to 180 px lines, and y advances sfh per line.
				String[] str = UtilString.split(introStr, 180);
				for (int j = 0; j < str.length; j++) {
					vec.addElement(str[j]);
					y += sfh;
				}
			}
			// Only when more than one wrapped line results does the intro become the wrapped lines
			// and get a height of maxLinePerPage lines.
			if (vec.size() > 1) {
				intro = new String[vec.size()];
				vec.copyInto(intro);
				introHeight = sfh * maxLinePerPage;
			}
		}

		int startY = 32;
		int endY = startY + introHeight;

		if (maxLinePerPage != -1)
			graphics.setClip(0, startY + 5, CANVAS_W, endY - startY - 10);
		if (intro != null) {
			for (int i = 0; i < intro.length; i++) {
				UtilGraphics.drawString(intro[i], Defaults.DIALOG_LEFTX, Defaults.sfh * i + 32 + rollY,
						TOP_LEFT, -1, FBFontColor, graphics);
			}
			// The money is painted only if the page height plus the money line's y and scroll
			// offset pass 32.
			if ((Defaults.sfh * maxLinePerPage) + showMoneyStartY + rollY > 32) {
				if (showmoney)
					UtilGraphics.paintMoney(graphics, costMoney, introMoney,
							showMoneyStartY + rollY, false);
			}
		}
		// Returns the intro's bottom y and the scene height left below it: {192, SceneHight-192}
		// for 10 lines of 16 px.
		int[] yHight = { startY + (endY - startY), Defaults.SceneHight
				- (startY + (endY - startY)) };
		return yHight;
	}

	@Override
	public boolean function(short functionID) {
		return false;
	}

	@Override
	public void init(short id) {
		// The id is ignored; the UI is rebuilt for the current dialog.
		init(dialog);
	}

	@Override
	public void keyProcess(int key, short id) {
		switch (dialog) {
		case DIALOG_MASTER_VICE_PETS:
			keyMasterAndVicePets(key);
			break;
		case DIALOG_PET_COMBINE_PREVIEW:
			keyPetCombinePreview(key);
			break;
		case DIALOG_PET_DETAIL_INFO:
			keyPetInfo(key);
			break;
		}

	}

	@Override
	public void processAlert(int commandType, boolean value) {
		if (value) {
			switch (commandType) {
			case 691:
				PetCombine instance = PetCombine.getInstance();
				sendROLE_PET_COMBINE(instance.masterPetId, instance.vicePetId);
				break;
			}
		}
	}

	@Override
	public void processLodingBack(int type) {
		switch (type) {
		case 689:
			// The list opens only when the reply succeeded and held pets.
			if (state == 1 && petsInStable != null) {
				setDialog(DIALOG_MASTER_VICE_PETS);
				screen.setDialog((short) 185);
			}
			break;
		case 690:
			if (state == 1) {
				setDialog(DIALOG_PET_COMBINE_PREVIEW);
			}
			break;
		case 691:
			// Whatever the combine result, the flow is torn down and the screen returns to dialog
			// 127.
			clear();
			gameWorld.petManager.state = 0;
			screen.setDialog((short) 127);
			break;
		}
	}

	@Override
	public void processMessage(int type) {
		switch (type) {
		case 689:
			processROLE_PET_COMBINE_MASTERPET(); // 主副宠
			break;
		case 690:
			processROLE_PET_COMBINE_PREVIEW();// 预览
			break;
		case 691:
			processROLE_PET_COMBINE();
			break;
		}
	}

	public boolean sendROLE_PET_COMBINE_MASTERPET(int petId) {
		setLoadingState(GameWorld.ONLOADING);

		sendBuffer.clearSend();

		sendBuffer.putInt(petId);

		return network.SendData(689,
				sendBuffer.toBuffer());
	}

	public void setDialog(byte dialog) {
		this.dialog = dialog;
	}

	public void setMasterPetId(int masterPetId) {
		this.masterPetId = masterPetId;
	}

	public void setPetId(int petId) {
		this.petId = petId;
	}

	/**
	 * The last match among the first 6 entries wins: {5,9,...} with petId 9 gives petIndex 1. With
	 * no match petIndex keeps its old value, and null petsId gives -1.
	 */
	public void setPetInfoIndexOfPetlist(int[] petsId, int petId) {
		if (petsId != null)
			for (byte i = 0; i < ROLE_PETPACK_MAX; i++) {
				if (petsId[i] == petId) {
					petIndex = i;
				}
			}
		else {
			petIndex = -1;
		}
	}

	public void setPets(int[] petsId) {
		this.petsId = petsId;
	}

	public void setVicePetId(int vicePetId) {
		this.vicePetId = vicePetId;
	}

}
