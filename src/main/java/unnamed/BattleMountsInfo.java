/*
 * Fetches and shows a battle mount's description lines and gifted skills. It borrows the screen,
 * UI, buffers and network of the RoleInfoView function set. send_ROLE_HORSE_INFO sends request 668
 * and records where the view should return to, and process_ROLE_HORSE_INFO reads the reply.
 * initInfo builds the skill grid below the text, and drawInfo and keyInfo run the view. Key -7
 * returns and calls release, which drops the singleton.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BattleMountsInfo {

	/**
	 * Set in the constructor and nulled by release. Any use after release must go through
	 * getInstance, which then builds a new object.
	 */
	private AbstractFunctionSet abstractFunctionSet;
	private boolean isUsedByRoleInfoView;
	public static final int GET_USER_BATTLE_MOUNT = 0;
	
	
	private Icon[] infoGiftedSkills;
	private String[] infoString;
	private byte infoGiftedSkillSize;
	private byte infoStringSize;
	
	private static BattleMountsInfo instance;

	private BattleMountsInfo() {
		abstractFunctionSet = RoleInfoView.getInstance();
	}

	public static BattleMountsInfo getInstance() {
		if (instance == null) {
			instance = new BattleMountsInfo();
		}
		return instance;
	}
	
	public void drawInfo(Graphics g) {
		if (!abstractFunctionSet.screen.paintIntroOfSkill(g)) {
			UtilGraphics.paintFloatingDailog("查看战骑", g);
			int X = Defaults.DIALOG_LEFTX + 5;
			for (int i = 0; infoString != null && i < infoString.length; i++) {
				UtilGraphics.drawStringPage(g, infoString, X, 28);
			}
			if(infoGiftedSkillSize > 0){
				abstractFunctionSet.ui.draw(g);
				UtilGraphics.paintAlertAtCommand("详情", g);				
			}
		}
	}

	public void initInfo() {
		// Needs infoGiftedSkills already filled by process_ROLE_HORSE_INFO. The layout's item 0 is
		// replaced by a sprite box of skills.
		if(infoGiftedSkillSize >= 1){
			abstractFunctionSet.initUI("/data/ui/SinglePack.bin");
			GameUI ui = abstractFunctionSet.ui;
			ui.deleteItem(0);
			// The grid starts below the description. For example, 3 lines with sfh 16 give 28 + 48
			// = 76.
			ui.y = (short)(28 + (infoString == null ? 0 : infoString.length) * Defaults.sfh);
			ui.h = (short)Defaults.SceneHight;
			UI_SpriteBox uisb = new UI_SpriteBox(ui);
			uisb.id = 0;
			uisb.x = (short) (byte) (ui.x + Defaults.DIALOG_LEFTX);
			uisb.y = (short) ui.y;
			byte cellSpriteNum = (byte) (infoGiftedSkills.length);
			// Cells are 44 by 28 px, one column per skill. For example, 4 skills make the box 5 ×
			// 44 = 220 wide.
			uisb.w = (short) ((cellSpriteNum+1) * 44);
			uisb.h = (short) (28 * (byte) Util.getLineNumInt(cellSpriteNum, cellSpriteNum));
			uisb.init(cellSpriteNum, cellSpriteNum, (short) 44, (short) 28, infoGiftedSkills);
			uisb.rtFocusIndex = (byte) -1;
			uisb.lfFocusIndex = (byte) -1;
			ui.addItem(uisb);
			ui.setFocus(uisb.id);
		}
	}

	public void keyInfo(int key) {
		if (!abstractFunctionSet.screen.pressedIntroOfEquipOrSkill()) {
			// Select keys open the detail of the focused skill in item 0. Key -7 goes back to the
			// role view, or else restores dialog state 30 with the current dialog, and then
			// releases. Other keys move focus in the grid.
			switch (key) {
			case -6:
			case -5:
			case '0':
				if(infoGiftedSkillSize>0)
					UI_SpriteBox.getSkillDetail((UI_SpriteBox) abstractFunctionSet.ui.getUI((byte) 0),
						abstractFunctionSet.gameWorld);
				break;
			case -7:
				if (isUsedByRoleInfoView){
					abstractFunctionSet.back();									
				}else {
					abstractFunctionSet.screen.State = 30;
					abstractFunctionSet.screen.setDialogState(abstractFunctionSet.screen.dialogId);
				}
				this.release();				
				break;
			default:
				if(infoGiftedSkillSize>0)
					abstractFunctionSet.ui.keyEvent(key);
				break;
			}
		}
	}

	public void process_ROLE_HORSE_INFO() {
		IoBuffer readBuffer = abstractFunctionSet.readBuffer;
		// A true flag means a skill count and skills follow, then a line count and lines. When a
		// count is zero the matching array is not reassigned. A false flag carries only a message
		// and stops loading.
		if (readBuffer.getBoolean()) {
			abstractFunctionSet.setLoadingState(GameWorld.LOADINGBACK);
			infoGiftedSkillSize = readBuffer.getByte();//天赋技能
			if(infoGiftedSkillSize>0){
				infoGiftedSkills = new Icon[infoGiftedSkillSize];
				for (int i = 0; i < infoGiftedSkills.length; i++) {
					infoGiftedSkills[i] = new Icon();
					infoGiftedSkills[i].read(readBuffer);
				}
			}
			infoStringSize = readBuffer.getByte();//战骑描述
			if (infoStringSize>0)
			{
				infoString = new String[infoStringSize];
				for (int i = 0; i < infoString.length; i++){
					infoString[i] = readBuffer.getString();
				}				
			}
		} else {
			abstractFunctionSet.addMsg(readBuffer.getString());
			abstractFunctionSet.setLoadingState(GameWorld.NOLOADING);
		}
	}

	public void release() {
		abstractFunctionSet=null;
		Icon.releaseArray(infoGiftedSkills);
		infoString=null;
		infoGiftedSkillSize = 0;
		infoStringSize = 0;
		instance = null;
	}
	
	public boolean send_ROLE_HORSE_INFO(int battleMountId, int viewType) {
		// Return goes to the role view when either argument equals GET_USER_BATTLE_MOUNT (0).
		isUsedByRoleInfoView = (viewType == GET_USER_BATTLE_MOUNT) || (battleMountId == GET_USER_BATTLE_MOUNT);
		abstractFunctionSet.setLoadingState(GameWorld.ONLOADING);
		abstractFunctionSet.sendBuffer.clearSend();
		abstractFunctionSet.sendBuffer.putInt(battleMountId);
		abstractFunctionSet.sendBuffer.putInt(viewType);
		return abstractFunctionSet.network.SendData(668, abstractFunctionSet.sendBuffer.toBuffer());
	}
}
