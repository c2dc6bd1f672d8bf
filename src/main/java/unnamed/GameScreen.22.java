package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {
	public static int fromType = 1;
	public static int chatIndex = 0;
	public static String addString = "";
	public static String toName = "";
	public static int xiangqianState = 0;

	GameWorld gameWorld;
	GameUI ui;

	public short dialogId;
	boolean showIntro;
	
	private int lableWidth;

	private byte focuseInfoIndex;
	boolean gotoEmailFromMenu = false;

	private volatile int keyCode;
	
	public final int TOPMENU_X;
	
	private int indexQuick;
	private int shortCutPageY;
	int shortCutX;
	int shortCutY;
	int skillX;
	int skillY;

	private byte actionGoodType;

	private int facePageIndex;
	private int[][] facePos;

	private int maxMissionInfoLen;// 任务介绍的最大页数

	private String[] KuaiJieLableName;


	private int offerTagX;

	private int goods_x;
	private int goods_y;
	private int iconSpace;

	public byte pageOfDialogL2;
	public byte viewStateOfDialog;// 0默认态 1二级标签 2大菜单
	public byte viewStateOfDialogL2;// 0介绍 1掉落物
	public byte pageOfDialog;// 第一级的标签页
	public static byte focusOfDialog;
	private int missionInfoIndex;//任务介绍页数
	private int[][] missionWuPin;
	public byte curMailBoxFlog; // 当前信箱状态：0—新邮件; 1—最近聊天 2—好友消息; 3—黑名单

	
	private byte petSkillIndex;
	public static byte showEquipmentIntroIndex;
	Pack userpack;//背包
	int EMAIL_RECEIVE_state;

	private int pointerOfDefaultState() {
		// Returns a key-like state code; -1000 means nothing was triggered, and a non-negative
		// quick-use slot maps to state index + 49 (slot 0 gives 49, slot 3 gives 52).
		int index = getQuickUsePointerIndex(PointerUtil.releaseX, PointerUtil.releaseY);
		int state = -1000;
		if(index != -1) {
			state = index + 49;
		} else if (Defaults.testOpenSystemSet((byte) 2, (byte) 3)
				&& isPointerOnEmail(PointerUtil.releaseX, PointerUtil.releaseY)) {//邮箱
			if (curMailBoxFlog == 0) {
				setState((short) 99, true);
				gotoEmailFromMenu = false;
				// Index is forced to 0 so the tail below clears both press and release pointers
				// instead of passing the tap on to NPC selection.
				index = 0;
				state = -1000;
			} else if(curMailBoxFlog == 1){
				onPointerQuickMenu(1);
				index = 0;
				state = -1000;
			} else {
				if(gameWorld.PRIVATE_CHAT_NEW_has){
					onPointerQuickMenu(1);
					index = 0;
					state = -1000;
				} else if(gameWorld.EMAIL_NEW_has){
					setState((short) 99, true);
					gotoEmailFromMenu = false;
					index = 0;
					state = -1000;
				}
			}
		} else if (isPointerOnStar(PointerUtil.releaseX, PointerUtil.releaseY)) {
			state = 42;
			// State 42 is returned and index is set to 0 so the pointers are cleared.
			index = 0;
		}else if (PointerUtil.isPointerInArea(TOPMENU_X,
				PointerUtil.releaseX, 0, PointerUtil.releaseY, 182, 40)) {// 主菜单
			index = getQuickMenuPointerIndex(PointerUtil.releaseX,
					PointerUtil.releaseY);
			
			if (index != -1) {
				state = onPointerQuickMenu(index);
			}

		}else if (PointerUtil.isPointerInArea(TOPMENU_X+61,
				PointerUtil.releaseX, 40, PointerUtil.releaseY,60,30)){//充值
			if(FirstRecharge.getInstance().bFirstRecharge){
				FirstRecharge.getInstance().sendDialogFRecharge();
				state = -1000;
			}
		}

		// Order matters here: a consumed tap clears both pointers, a tap in an invalid area is
		// dropped, and only what is left is offered to NPC selection, whose result replaces state.
		if (index != -1) {
			PointerUtil.clearReleasePointer();
			PointerUtil.clearPressPointer();
		} else if (isPointerInvalidArear()) {
			PointerUtil.clearReleasePointer();
			PointerUtil.clearPressPointer();
		} else {
			state = gameWorld.onPointerSelectNPC();
		}
		return state;
	}

	
	private void pointerOfDialog() {
		switch (dialogId) {
		case 0:
			if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, 32, 180, 200)) {
				if (viewStateOfDialogL2 != 0) {
					viewStateOfDialogL2 = 0;
					missionInfoIndex = 0;
				}
			} else if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 180, 32, 180, 200) && maxMissionInfoLen > 0) {
				viewStateOfDialogL2 = 1;
				int index = PointerUtil.getMenuIndex(true);
				// Tapped row plus the scroll offset gives the absolute page; a miss (-1) keeps the
				// current page.
				missionInfoIndex = (byte) (index != -1 ? index + PointerUtil.s_iMenuScrollIndex
						: missionInfoIndex);
			}
			break;
		case 3:
			pointerOfDialogOutFit();
			break;
		case 13:
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerInArea(getUI_CommandButtom(0).x,
							PointerUtil.releaseX,
							getUI_CommandButtom(0).y,
							PointerUtil.releaseY,
							getUI_CommandButtom(0).w,
							getUI_CommandButtom(0).h)) {
				showFormContr(5, false, null, 0);
			}
			break;
		case 14:
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerInArea(getUI_CommandButtom(0).x,
							PointerUtil.releaseX,
							getUI_CommandButtom(0).y,
							PointerUtil.releaseY,
							getUI_CommandButtom(0).w,
							getUI_CommandButtom(0).h)) {
				showFormContr(6, false, null, 0);
			}
			break;
		case 16:
			pointerOfDialogWorldMap();
			break;
		case 115:
			pointerOfDialogPlayerAtrribute();
			break;

		case 43:
			pointerOfDialogPlayerTrade();
			break;
		case 15:// 自动攻击列表
			// In these cases the handler's return value overwrites keyCode, so a sub-dialog can
			// inject a soft key (-6) or a confirm code (-5), or -1000 for nothing.
			keyCode = pointerOfDialogAutoAttackList();
			break;
		case 36:// 快捷列表
			keyCode = pointerOfDialogKuaiJie();
			break;
		case 40:// 出售物品对话框
			if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
					&& PointerUtil.isPointerOnButton(1)) {
				keyCode = -6;// 左软键
			}
			// 当前指针停留在物品唯一确定的格子上：
			if(missionWuPin != null){
				// Every cell is tested, so if hit rectangles overlap the last matching index wins.
				// The table is dropped after one tap and must be rebuilt before the next tap is
				// hit-tested.
				for(byte i=0;i<missionWuPin.length;i++){
					if(PointerUtil.isPointerInArea(missionWuPin[i][0], missionWuPin[i][1], missionWuPin[i][2], missionWuPin[i][3])){
						showEquipmentIntroIndex = i;
						viewStateOfDialog = 1;
					}
				}
				missionWuPin = null;
			}
			break;
		case 53:// 强化
			pointerOfShengJiZhuangBei();
			break;

		
		case 149:// 炼化
			pointerOfRefining();
			break;
			
		case 70:// 仓库
			keyCode = pointerOfDialogNpcDepot();
			break;
		case 100:// 升级兑换
			pointerOfDialogUpGradeList();
			break;
		case 31:
			pointerOfDialogPayGoods();
			break;
		case 75:
			gameWorld.gang.pointerofDIALOG_MEMBER_INFO();
			break;
		case 47:
			if(viewStateOfDialog == 3){
				gameWorld.gang.pointerofDIALOG_MEMBER_INFO_seniority();
			}else if(viewStateOfDialog == 4){
				gameWorld.otherClan.pointerofDIALOG_MEMBER_INFO_seniority();
			}
			break;
		case 74:
			if (PointerUtil.isPointerOnButton(1))
				gameWorld.gang.pointerOfDialog_NEW();

			if (PointerUtil.isPointerInArea(
					gameWorld.gang.buildGangPointerDes[0][0],
					gameWorld.gang.buildGangPointerDes[0][1],
					gameWorld.gang.buildGangPointerDes[0][2],
					gameWorld.gang.buildGangPointerDes[0][3])) {
				gameWorld.gang.setGroupNewIndex((byte) 0);
				// Key 35 is fed into the key path after picking the gang build option.
				keyCode = 35;
			} else if (PointerUtil.isPointerInArea(
					gameWorld.gang.buildGangPointerDes[1][0],
					gameWorld.gang.buildGangPointerDes[1][1],
					gameWorld.gang.buildGangPointerDes[1][2],
					gameWorld.gang.buildGangPointerDes[1][3])) {
				gameWorld.gang.setGroupNewIndex((byte) 1);
				keyCode = 35;
			}
			break;
		case 33:// NPC服务列表
			pointerOfDialogServiceList();
			break;
		case 110:// 买卖物品对话框
			pointerOfDialogNpcFunctionTrade();
			break;
		case 111:
			gameWorld.clan.pointerOfDialog_NEW();
			break;
		case 112:
			gameWorld.clan.pointerofDIALOG_MEMBER_INFO();
			break;

		case 113:
			keyCode = gameWorld.clan.pointerOfDialog_BUILD();
			break;
		case 114:
			keyCode = gameWorld.clan.pointerOfDialog_SKILL_STUDY();
			break;
		case 119:
			if (ui.isSwitchToPageLable() && gameWorld.activityIdList[ui.focus] == null) {
				gameWorld.SendACTIVITY_CALENDAR_LIST_MESSAGE(gameWorld.activityType, ui.focus);
			}
			break;
		case 140:
			keyCode = LifeSkills.getInstance().pointerOfRoleLifeSkill();
			break;
		case 168:
			if (xiangqianState == 1) {
				keyCode = pointerOfStoneProperty();
			}
			break;
		case 192:
		case 193:
		case 194:
		case 195:
		case 201:
			keyCode = ChengZhan.getInstance().pointer();
			break;
		case 196:
			keyCode = PetAttach.getInstance().pointer();
			break;
		case 198:
		case 199:
		case 200:
			keyCode = FirstRecharge.getInstance().pointer(dialogId);
			break;
		case 178:
			keyCode = OpenBoxWishing.getInstance().pointer();
			break;
		case 179:
			keyCode = AutoHangUp.getInstance().pointer();
			break;
		case 183:
			keyCode = DragonPictureSet.getInstance().pointer();
			break;
		case 188:
			keyCode = ReadBookSet.getInstance().pointer();
			break;
		case 170:
			keyCode = MaterialPurify.getInstance().pointer();
			break;
		case 171:
			keyCode = OutfitMosaic.getInstance().pointer();
			break;
		case 189:
		case 191:
			keyCode = ZhenQiFunctionSet.getInstance().pointer();
			break;
		case 173:
			keyCode = AwardOnline.getInstance().pointer();
			break;
		case 172:
			keyCode = AchivementsSeven.getInstance().pointer();
			break;
		case 127:
			// Only asks the pet manager when no key is already pending, so an earlier pointer
			// result is not overwritten.
			if (keyCode == -1000)
				keyCode = gameWorld.petManager.pointer();
			break;
		case 169:
			petSkillIndex = (byte) getUI_List(0).GetCommand();
			break;
		case 175:
			keyCode = FateSystem.getInstance().pointer();
			break;
		case 126://穴位系统界面
			if(keyCode == -1000)keyCode = gameWorld.meridian.pointer();
			break;
		case 132:
			pointerOfDialogEmailAttachment();
			break;
		case 128:
			if(!showIntro && gameWorld.xinfa != null)
			keyCode = gameWorld.xinfa.pointerEvent();
			break;
		
		case 143: 
			pointerOfDialog_QUESTIONNAIRE_ACTIVITY();
			break;
		case 130:
			keyCode = pointerOfDialogQuestionActivity();
			break;
		case 122:
			switch (EMAIL_RECEIVE_state) {
			case 0:
				if (!PointerUtil.isReactAlertButton) {
					keyCode = pointer_EMAIL_RECEIVE_list();
				}
				// In the mail list a confirm (-5) is turned into the left soft key (-6).
				if(keyCode == -5){
					keyCode = -6;
				}
				break;
			}
			break;
		}
	}
	private int pointerOfDialogAutoAttackList() {
		// While the intro overlay is shown, taps are ignored here.
		if(showIntro) return -1000;
		
		
		// Copied to a local that shadows the field for the cell arithmetic below; iconSpace must
		// be non-zero.
		int iconSpace = this.iconSpace;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;

		if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 230, 32, 150,
				172)) {// 默认状态查看技能
			viewStateOfDialog = 5;
			byte index = (byte) PointerUtil.getMenuIndex(true);
			focuseInfoIndex = (byte) (index != -1 ? index + PointerUtil.s_iMenuScrollIndex
					: focuseInfoIndex);
		} else if (PointerUtil.isPointerInArea(skillX, skillY,
				userpack.oneLineNum * iconSpace,
				userpack.maxSkillNum / userpack.oneLineNum
						* iconSpace)) {
			// Cell from pixel offset: with iconSpace 30 and oneLineNum 4, a tap at (+65, +35)
			// gives row 1, column 2, so f = 2 + 1*4 = 6.
			int focusIndex = (y - skillY) / iconSpace;
			byte f = (byte) ((x - skillX) / iconSpace + focusIndex
					* userpack.oneLineNum);
			viewStateOfDialog = 0;
			if (f > -1) {
				// A second tap on the already focused skill confirms it (-5); the first tap only
				// moves focus.
				if (pageOfDialog == f)
					return -5;
				else
					pageOfDialog = f;
			}
		} else if (PointerUtil.isPointerInArea(shortCutX, shortCutY,
				iconSpace * 5, iconSpace)) {// 第一级页面
			// Five quick slots in one row; a repeat tap on the focused slot confirms.
			byte focusIndex = (byte) ((x - shortCutX) / iconSpace);
			if (focusIndex > -1) {
				if (focusIndex == indexQuick)
					return -5;
				else
					indexQuick = focusIndex;
				viewStateOfDialog = 3;
			}
		} else if (PointerUtil.isPointerOnButton(1)) {
			if(viewStateOfDialog == 5){
				viewStateOfDialog = 3;
			}
			gameWorld.alertManager.clearTopScroll();
			gameWorld.sendQuickUse();
		}
		return -1000;
	}
	private void pointerOfDialogEmailAttachment(){
		if (PointerUtil.isPointerOnButton(1)) {
			keyCode = -6;// 左软键
		}
		if (isPointerOnInputArea()) {// 输入:
			showFormContr(43, false, "请输入拆分出的数量：", 0);
		}
	}
	private void pointerOfDialogFace(){
		// Face pages hold 9 faces each except the last (page 2), which holds 7, giving 25 in all.
		int changeViewNum = facePageIndex == 2 ? 7 : 9;
		for (int i = 0; i < changeViewNum; i++) {
			if (PointerUtil.isPointerInArea(facePos[i][0], PointerUtil.releaseX,
					facePos[i][1], PointerUtil.releaseY, 100,
					66)) {
				
				if (facePageIndex == 0) {
					// Page 0 codes are "=0" plus the digit. On later pages the code is page*9+i,
					// e.g. page 1, i 4 gives "=13". On page 2, i 0 appends two codes, and on page
					// 1, i 0 appends nothing.
					addString += "=0" + i;
				}else if(i == 0 ){
					if (facePageIndex == 2) {
					addString += "=" + (facePageIndex * 9 + i);
					addString += "=0" +(facePageIndex * 9 + i);
					}
				}else{
					addString += "="+(facePageIndex * 9 + i);
				}
				resetFaceEquip();
				// After a face is picked the input form is reopened with the saved type, target
				// name and chat index so the text continues.
				showFormContr(fromType, false, toName, chatIndex);
				clearSelectState();
				facePageIndex = 0;
			}
		}
		if(PointerUtil.isPointerUpArrow_FullScreen()){
			if (facePageIndex > 0)
				facePageIndex--;
		}else if(PointerUtil.isPointerDownArrow_FullScreen()){
			// Pages are clamped to 0..2 to match the counts above.
			if (facePageIndex < 2)
				facePageIndex++;
		}
	}
	private int pointerOfDialogKuaiJie() {
		int pointerState = -1000;
		int x = PointerUtil.releaseX;
		int y = PointerUtil.releaseY;

		if (viewStateOfDialog == 0 || viewStateOfDialog == 1) {// 默认状态选择快捷页面
			if (PointerUtil.isPointerInArea(offerTagX, shortCutPageY,
					lableWidth * KuaiJieLableName.length, Defaults.sfh + 3)) {
				viewStateOfDialog = 1;
				// Tab index is the offset divided by the fixed label width; the icon goods are
				// only reloaded when the tab actually changes.
				byte pageIndex = (byte) ((x - offerTagX) / lableWidth);
				if (pageOfDialogL2 != pageIndex) {
					pageOfDialogL2 = pageIndex;
					readyKuaiJieIconGoods(pageOfDialogL2);
				}

			} else if (PointerUtil.isPointerInArea(goods_x, goods_y, iconSpace
					* 5, iconSpace * 12)) {// 遍历图标列表
				int focus_item = (x - goods_x) / iconSpace;
				int focus_line = (y - goods_y) / iconSpace;
				// The grid is 5 icons wide and 12 tall; focus = row*5 + column, e.g. row 2, column
				// 3 gives 13. It is compared with the size of the selected pack so empty trailing
				// cells are ignored.
				byte focus = (byte) (focus_line * 5 + focus_item);

				int len = pageOfDialogL2 == 0 ? userpack.skill.length
						: pageOfDialogL2 == 1 ? (int) userpack.maxDrugNum
								: pageOfDialogL2 == 2 ? userpack.acttion.length
										: pageOfDialogL2 == 3 ? (int) userpack.maxMiscNum
												: 0;// 判断那个包
				if (focus < len) {
					if (focusOfDialog == focus_line && pageOfDialog == focus_item
							&& viewStateOfDialog == 0) {
						pointerState = -5;
					} else {
						focusOfDialog = (byte) focus_line;
						pageOfDialog = (byte) focus_item;// 焦点选择
					}

				}
				viewStateOfDialog = 0;
			}
		} else if (viewStateOfDialog == 3) {// 三级页面
			int w = iconSpace * 4;
			int h =  iconSpace * 2 + 4;

			if (PointerUtil.isPointerInArea(shortCutX, shortCutY, w, h)) {

				int page = (x - shortCutX) / iconSpace
						+ ((y - shortCutY) / (iconSpace + 2)) * 4;
				if (page == indexQuick) {
					pointerState = -5;
				} else {
					indexQuick = page;
					startShowTopAletIntro();
				}
			}else if (PointerUtil.isPointerInArea(shortCutX + (iconSpace + 1)*2 - Defaults.quickIconChange[0].getWidth()/2 - 12,
					shortCutY + (iconSpace + 4)*2 - 4 , Defaults.quickIconChange[0].getWidth() + 20, Defaults.quickIconChange[0].getHeight() + 20)) {
				pointerState = 57;
			}
		}

		// Button 1 always wins, overriding any state chosen above with the left soft key.
		if (PointerUtil.isPointerOnButton(1)) {
			pointerState = -6;
		}
		return pointerState;
	}
	/**
	 * 仓库
	 * @return
	 */
	private int pointerOfDialogNpcDepot() {
		if(showIntro) return -1000;
		
		if(ui==null) return -1000;
		// Page 0 is the depot view; page 4 only handles the split-quantity input.
		if (pageOfDialog == 0) {
			if (PointerUtil.isPointerInArea(getUI_CommandButtom(8).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(8).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(8).w,
					getUI_CommandButtom(8).h)) {
					return -6;
			}if (PointerUtil.isPointerInArea(getUI_CommandButtom(1).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(1).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(1).w,
					getUI_CommandButtom(1).h)) {
				gameWorld.sendQuickAddPackMaxNumMessage((byte) 5);
				return -1000;
			}else if (PointerUtil.isPointerInArea(getUI_CommandButtom(7).x,
					PointerUtil.releaseX,
					getUI_CommandButtom(7).y,
					PointerUtil.releaseY,
					getUI_CommandButtom(7).w,
					getUI_CommandButtom(7).h)) {
				gameWorld.sendQuickAddPackMaxNumMessage(pageOfDialogL2);
				return -1000;
			}

			// checkPack records whether any goods box on the focused page is in multi-select; taps
			// inside such a box are swallowed.
			boolean checkPack = false;
			if(ui.focus == 0){
				UI_GoodsBox goodsBox = getUI_GoodsBox(0);
				checkPack |= goodsBox.isMultiSelect();
				if(goodsBox.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 150, PointerUtil.releaseX, 32, PointerUtil.releaseY, 210, 172)){
					return -1000;
				}
			}
			if(ui.focus >= 2 && ui.focus <= 6){
				UI_GoodsBox goodsBox = getUI_GoodsBoxInPageLabel(ui.focus, 0);
				checkPack = checkPack || goodsBox.isMultiSelect();
				if(goodsBox.isMultiSelect() && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, PointerUtil.releaseX, 32, PointerUtil.releaseY, 150, 200)){
					return -1000;
				}
			}
			// lastLabel is read from ui.focus right before the test, so the label-change branch
			// below cannot run as written.
			byte lastLabel = ui.focus;
			
			if (!checkPack && actionGoodType != (byte)-1 && ui.focus != lastLabel) {//动作属性不同
				if (lastLabel != 0 && ui.focus != -1) {
					if(ui.getUI(ui.focus).type == 10){
						getUI_PageLable(ui.focus).showInside = false;
					}
				}
				ui.setFocus(lastLabel);
				
				if (ui.focus != -1) {
					if(ui.getUI(ui.focus).type == 10){
						getUI_PageLable(ui.focus).getUI_Goods(0).state = -1;
					}
				}
				actionGoodType = -1;
				return -1000;
			}
			// Action type 0 turns the tap into a confirm (-5).
			if (ui.actionType == 0) {

				return -5;
			}
		} else if (pageOfDialog == 4) {
			if (isPointerOnInputArea()) {// 输入:
				showFormContr(43, false, "请输入拆分出的数量：", 0);
			}
		}
		return -1000;
	}
	
	private void pointerOfDialogNpcFunctionTrade() {
		// Command button 3 acts as the left soft key only in the default or tab view; the quantity
		// input opens only in view state 3.
		if ((viewStateOfDialog == 0 || viewStateOfDialog == 1)
				&& PointerUtil.isPointerInArea(getUI_CommandButtom(3).x,
						PointerUtil.releaseX,
						getUI_CommandButtom(3).y,
						PointerUtil.releaseY,
						getUI_CommandButtom(3).w,
						getUI_CommandButtom(3).h)) {
			keyCode = -6;// 左软键
		}

		if (viewStateOfDialog == 3
				&& isPointerOnInputArea()) {// 输入:
			showFormContr(43, false, "请输入购买数量：", 0);
		}
	}
}
