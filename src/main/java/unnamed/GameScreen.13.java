package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game screen canvas. It holds the current dialog UI in ui (with ui2 as a second, detail UI) and
 * builds each dialog from a .bin layout before filling its widgets by index.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {	

	public GUser gameworld_user;
	GameWorld gameWorld;

	public static byte focusOfDialog;

	public byte focusOfList = 0;

	public byte focusOfDialogL2 = 0;

	public byte updateType = 0;

	private boolean falgNpcOnce;

	public byte pageOfDialog = 0;

	public byte viewStateOfDialog;

	public String chatContent;

	long moneyOfAuctionGoods;

	int EMAIL_RECEIVE_state;

	private String[] attributeMenu;
	public static byte BOUNDARIES_NORMAL = 1;
	public static byte BOUNDARIES_COBOLLI = 9;

	/**
	 * Maps updateType to a bracketed label: 0 gives the 普通 label, 1 gives 吉星, 2 gives 保底. Any
	 * other value gives an empty string, with no brackets.
	 */
	private String getUpDateTypeName() {

		String s = "";
		if (updateType == 0) {
			s = "普通";
		}  else if (updateType == 2){
			s="保底";	
		} else if (updateType == 1) {
			s = "吉星";
		}

		if (!s.equals(""))
			s = "(" + s + ")";
		return s;
	}

	/**
	 * Returns true only when a choice menu should be shown. Outfits for which isYaoshiOrBeishi is
	 * true always return false. Below BOUNDARIES_NORMAL the type is forced to 0, and at
	 * BOUNDARIES_COBOLLI or above it is forced to 2.
	 */
	private boolean getUpdateTypeMenu(RoleGoods goods) {
		if(((RoleOutfit)goods).isYaoshiOrBeishi()){
			return false;
		}else{
		byte temp;
			temp= goods.getUpGrade();
		if (temp < BOUNDARIES_NORMAL) {
			updateType=0;
		} else if (temp < BOUNDARIES_COBOLLI) {
			// Only grades in [BOUNDARIES_NORMAL, BOUNDARIES_COBOLLI) build a menu. With the
			// defaults 1 and 9, grades 1 to 8 get the two-option menu.
			menu = new UI_Menu(new String[] {"普通强化","吉星强化"});
		} else {
			updateType=2;
		}

		// menu is a field, so a menu left over from an earlier call also makes this return true.
		if (menu != null) {
			// Clamps the preselected entry to the menu size. updateType 2 on the two-item menu
			// falls back to index 0.
			menu.index = updateType >= 0 && updateType < menu.leng ? updateType : 0;
			return true;
		} else
			return false;
		}
	}

	UI_Menu menu = null;

	/**
	 * Parses chatContent as an int. Any parse failure, including null input, yields 0.
	 */
	private int getnum() {
		int tries = 0;
		try {
			tries = Integer.parseInt(chatContent);
		} catch (Exception e) {
		}
		return tries;
	}

	GameUI ui;
	GameUI ui2;

	/**
	 * If new mail is flagged, clears the flag and requests the mailbox. Otherwise it resets the
	 * receive state and drops the current UI.
	 */
	private void gotoMailBox() {
		if (gameWorld.EMAIL_NEW_has) {
			gameWorld.EMAIL_NEW_has = false;
			gameWorld.send_EMAIL_RECEIVE();
		} else {
			EMAIL_RECEIVE_state = 0;
			ui = null;
		}
	}

	// Binary search over a sorted array; when seek is absent, settles on a nearby closest element
	public static int halfFindMethod(int a[], int seek, int begin, int end) {
		int middle = (begin + end) / 2;
		if (begin <= end) {
			if (seek == a[middle]) {
				// found
			} else if (seek < a[middle]) {
				middle = halfFindMethod(a, seek, begin, middle - 1);
			} else if (seek > a[middle]) {
				middle = halfFindMethod(a, seek, middle + 1, end);
			}
		} else {
			// Reached when begin > end: middle sits near where seek would be inserted. The
			// neighbour indices are clamped to [0, a.length-1] so the array is not overrun at
			// either end.
			if (seek - a[middle - 1 > 0 ? middle - 1 : 0] > a[middle + 1 > a.length - 1 ? a.length - 1 : middle + 1]
					- seek) {
				middle = middle + 1 > a.length - 1 ? a.length - 1 : middle + 1;
			} else {
				middle = middle - 1 > 0 ? middle - 1 : 0;
			}
			// Keeps whichever of the chosen neighbour and the midpoint of the final empty range is
			// closer to seek. Example: with a={10,20,30} and seek=24, the result is index 1 (20).
			if (Math.abs(seek - a[middle]) > Math.abs(a[(begin + end) / 2] - seek)) {
				middle = (begin + end) / 2;
			}
			return middle;
		}
		return middle;
	}

	/**
	 * Builds the activity calendar with one page per weekday. Index 0 of activityIdList is Sunday,
	 * matching wekName, so at most seven entries are expected.
	 */
	private void initActivity() {
		byte acT = gameWorld.activityType;
		int activityIdList[][] = gameWorld.activityIdList;
		ui = new GameUI();
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.init("/data/ui/Activity_Calendar.bin");
		int col[] = { Defaults.C_GRAY_FIX, Defaults.C_GREEN_FREE, Defaults.C_RED_BUSY, 0xDA9F43 };
		String[] idv = { "名称", "时间", "精力" };

		String[] idv0 = { "名称", "时间", "状态" };
		if (acT == 0) {
			// Type 0 shows an on/off status column instead of the energy column.
			idv = idv0;
		}

		int length = activityIdList.length;
		if (length > 0) {
			if (gameWorld.activityType == 1 || acT == 0) {
				String wekName[] = { "星期日", "一", "二", "三", "四", "五", "六" };
				for (byte i = 0; i < length; i++) {
					UI_PageLable u2 = getUI_PageLable(i);
					u2.setLabel(wekName[i]);

					// A day with no activities keeps its labelled page but gets an empty list.
					if (activityIdList[i] == null || activityIdList[i].length == 0) {
						continue;
					}
					int itemnum = activityIdList[i].length;
					if (itemnum > 0) {
						UI_List uiList = u2.getUI_List(0);
						uiList.adaptionH((short) (u2.gu.h - 4));
						uiList.setTitle(idv);
						initActivityOneDay(i, itemnum, col, gameWorld.activityState[i], uiList);
					}

				}
			}
			// Focus type 10 is a page label, whose inner content is hidden before switching focus
			// to today.
			UI_Super u = ui.getUI(ui.focus);
			if (u.type == 10) {
				((UI_PageLable) u).showInside = false;
			}
			// 转到今天
			ui.setFocus(gameWorld.today);
		}
		ui.autoLayout();

	}

	/**
	 * Adds one row per activity of day i. activityState[q] indexes col, so it must be in the range
	 * 0 to 3.
	 */
	private void initActivityOneDay(byte i, int itemnum, int col[], byte activityState[], UI_List uiList) {
		for (byte q = 0; q < itemnum; q++) {
			ListItem[] lti = new ListItem[uiList.getColumn()];
			for (int m = 0; m < uiList.getColumn(); m++) {
				lti[m] = new ListItem(uiList);
				if (gameWorld.activityType == 0) {
					// For type 0, column 2 is derived from activityOpen and the other columns come
					// from ActivityDetail.
					lti[m].Init(null, new int[] { col[activityState[q]], col[activityState[q]], col[activityState[q]] },
							m == 2 ? new String[] { gameWorld.activityOpen[i][q] == 1 ? "开启" : "关闭" }
									: new String[] { gameWorld.ActivityDetail[i][q][m] },
							null, -1, -1, null, false);

				} else {
					lti[m].Init(null, new int[] { col[activityState[q]], col[activityState[q]], col[activityState[q]] },
							new String[] { gameWorld.ActivityDetail[i][q][m] }, null, -1, -1, null, false);

				}
			}
			uiList.addChoice(lti);
		}
	}

	private void initAuctionBrowse() {
		ui = new GameUI();
		ui.init("/data/ui/BidList.bin");
		ui.autoLayout();
		String[] name = { "名称", "数量", "时间" };
		InitPaiMaiHang(name);
		getUI_FunctionItem(2).showText = "竞标";
		getUI_FunctionItem(3).showText = "一口";
		getUI_FunctionItem(4).showText = "现有";
		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			UI_MoneyBox bid = getUI_MoneyBox(5);
			UI_MoneyBox sale = getUI_MoneyBox(6);
			bid.showType = 0;
			bid.money = gameWorld.bidPriceOfAuctionRoleGoods[0];

			sale.money = gameWorld.salePriceOfAuctionRoleGoods[0];
			sale.showType = 0;
			// A zero buyout price switches the box to showType 5 instead of showing an amount.
			if (sale.money == 0) {
				sale.showType = 5;
			}
		}
		int pageL = gameWorld.pageOfAuctionGoodsList;
		// Pulls a saved focus back inside the page count after the list shrinks. Example: with
		// pageL 3 and focus 5, focus becomes 2.
		if (pageL >= 1 && focusOfDialog >= pageL) {
			focusOfDialog = (byte) (pageL - 1);
		}
		UI_MoneyBox u = getUI_MoneyBox(7);
		u.showType = 0;
		u.money = gameworld_user.money;
		// Shrinks the list by 28 after layout so it does not overlap the price boxes. This must
		// stay after autoLayout, or layout would reset the height.
		getUI_List(0).h -= 28;
	}

	private void initAuctionBuy() {
		ui = new GameUI();
		ui.init("/data/ui/auctionMySaleList.bin");
		String[] name = { "名称", "数量", "时间" };
		InitPaiMaiHang(name);

		getUI_FunctionItem(2).showText = "竞标人：";
		getUI_FunctionItem(3).showText = "竞标价：";
		getUI_FunctionItem(4).showText = " ";

		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			getUI_FunctionItem(4).showText = gameWorld.nameOfAuctionBuyer[0];
			getUI_MoneyBox(5).money = gameWorld.bidPriceOfAuctionRoleGoods[0];
		}
		ui.autoLayout();
		getUI_List(0).h -= 28;
		// List focus 1 selects view state 1, and any other focus selects view state 0.
		if (focusOfList == 1) {
			viewStateOfDialog = 1;
		} else {
			viewStateOfDialog = 0;
		}

	}

	/**
	 * Replaces any previous detail UI so its resources are released first. The index must be valid
	 * for all the auction arrays, and the goods entry may be null.
	 */
	private void initAuctionGoodDetailBin(final int focusOfDialogL2) {
		if (ui2 != null) {
			ui2.release();
			ui2 = null;
		}
		ui2 = new GameUI();
		ui2.init("/data/ui/auctionGoodDetail.bin");
		UI_GoodBox good = (UI_GoodBox) ui2.getUI((byte) 0);
		good.gs = this;
		if (this.gameWorld.auctionRoleGoods[focusOfDialogL2] != null) {
			good.GoodItem = this.gameWorld.auctionRoleGoods[focusOfDialogL2];
			good.isFocus = false;
			GameWorld.getOneGoodIcon(this.gameWorld.auctionRoleGoods[focusOfDialogL2].getType(),
					this.gameWorld.auctionRoleGoods[focusOfDialogL2].getIconId());
			byte color = this.gameWorld.auctionRoleGoods[focusOfDialogL2].getColor();
			color = (byte) (21 + color);
			((UI_FunctionItem) ui2.getUI((byte) 1)).showText = this.gameWorld.auctionRoleGoods[focusOfDialogL2]
					.getName();
		}
		((UI_FunctionItem) ui2.getUI((byte) 2)).showText = "剩余时间：";
		int time = this.gameWorld.endTimeOfAuctionRoleGoods[focusOfDialogL2];
		// Remaining time is in seconds. Under an hour it shows whole minutes, otherwise whole
		// hours, truncated: 5400 shows as 1 hour.
		if (time < 3600) {
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = (time/60) + "分钟";
		} else {
			((UI_FunctionItem) ui2.getUI((byte) 3)).showText = (time/3600) + "小时";
		}
		((UI_FunctionItem) ui2.getUI((byte) 4)).showText = "出售者：";
		((UI_FunctionItem) ui2.getUI((byte) 5)).showText = this.gameWorld.nameOfAuctionSaler[focusOfDialogL2];
		((UI_FunctionItem) ui2.getUI((byte) 6)).showText = "竞标价：";
		((UI_FunctionItem) ui2.getUI((byte) 8)).showText = "一口价：";

		UI_MoneyBox bid = (UI_MoneyBox) ui2.getUI((byte) 7);
		bid.money = this.gameWorld.bidPriceOfAuctionRoleGoods[focusOfDialogL2];

		UI_MoneyBox sale = (UI_MoneyBox) ui2.getUI((byte) 9);
		sale.money = this.gameWorld.salePriceOfAuctionRoleGoods[focusOfDialogL2];
		if (sale.money == 0) {
			sale.showType = 5;
		}
		((UI_FunctionItem) ui2.getUI((byte) 10)).showText = "出价者：";
		((UI_FunctionItem) ui2.getUI((byte) 11)).showText = this.gameWorld.nameOfAuctionBuyer[focusOfDialogL2];
		initTempUser();
		ui2.autoLayout();
	}

	private void initAuctionTakeout() {
		ui = new GameUI();
		ui.init("/data/ui/bidList_storage.bin");
		String[] name = { "名称", "数量" };
		InitPaiMaiHang(name);
		moneyOfAuctionGoods = 0;

		String str = "";

		if (gameWorld.sizeInCurrentPageOfAuction > 0) {
			// saleTypeOfAuction selects the settlement message. Cases 0 and 4 both report a sale,
			// at the buyout price and at the bid price respectively. Unknown types leave the text
			// empty.
			switch (gameWorld.saleTypeOfAuction[0]) {
			case 0:
				str = "您已经成功卖出了" + gameWorld.auctionRoleGoods[0].getName() + "，成交价格为："
						+ Util.getMoney(gameWorld.salePriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 1:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "的竞标失败。";
				break;
			case 2:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "的竞标已成功。";
				break;
			case 3:
				str = "您的" + gameWorld.auctionRoleGoods[0].getName() + "未卖出。";
				break;
			case 4:
				str = "您已经成功卖出了" + gameWorld.auctionRoleGoods[0].getName() + "，成交价格为："
						+ Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[0]) + "。";
				break;
			case 5:
				str = "您对" + gameWorld.auctionRoleGoods[0].getName() + "一口价购买成功。";
				break;
			}
		}
		getUI_TextBox(1).setString(str);
		getUI_CommandButtom(2).showText = "领取";

		ui.autoLayout();
	}

	private void initDepotByBin() {
		ui = new GameUI();
		ui.init("/data/ui/depot.bin");
		UI_GoodsBox box = getUI_GoodsBox(0);
		box.setGameScreen(this);
		box.setMultiSelect(true);
		box.setBoxs(gameWorld.depotNpcGoodsList);
		initRolePackage((byte)2,(byte)2);
		// Package pages 2 to 6 allow multi-select, the same as the depot box.
		for (byte i = 2; i < 7; i++) {
			UI_GoodsBox boxl = getUI_GoodsBoxInPageLabel(i, 0);
			boxl.setMultiSelect(true);
		}
		getUI_CommandButtom(1).showText = "仓库扩容";
		getUI_CommandButtom(7).showText = "包裹扩容";
		getUI_CommandButtom(8).showText = "取出";
		ui.autoLayout();
	}

	private void initDialogAtrributionRole(){
		// Attribute data is refreshed before the pages read it.
		gameWorld.funcRefreshAtrrbuite();
		ui = new GameUI();
		ui.init("/data/ui/RoleAttribute.bin");
		getUI_FunctionItem(5).showText = "名称：" + gameworld_user.name;
		getUI_FunctionItem(6).showText = "门派：" + ClientConstants.OCCUPATION_NAMES[gameworld_user.job];
		getUI_FunctionItem(7).showText = "等级：" + gameworld_user.grade + "级" + "  ";
		
		
		String[][][] roleAttriInfo = null;
		int[][][] roleAttriInfoColor = null;
		Image[][] bufInfoIcon = null;
		int[] maoHaoBlackBarColorList = {0x73D3C8, 0xDA9F43};
		
		// Page 0 adds no list and page 2 is a tree. Page 1 joins the fight and element attributes,
		// page 3 shows honour name/value pairs, and page 4 lists active buffs with icons.
		for(byte i=0; i < attributeMenu.length; i++){
			UI_PageLable u = getUI_PageLable(i);
			u.setLabel(attributeMenu[i]);
			switch(i){
			case 0:
				
				break;
			case 2:{
				UI_Tree tree = (UI_Tree)u.gu.getUI((byte)0);
				tree.h = (short)(u.gu.h - 4);
				tree.init(gameWorld.strRoleAttriTitleName, gameWorld.strRoleAttriTitleDetails, null, gameWorld.colorList);
			}
			break;
			default:
			{
				UI_List uilist = (UI_List)u.gu.getUI((byte)0);
				uilist.adaptionH((short)(u.gu.h - 4));
				
				String[][][] roleAttriInfoPlus = null;
				int[][][] roleAttriInfoColorPlus = null;
				int totallen = 0;
				switch(i){
				case 1:
				{
					int len1 = gameWorld.StringFightAtrrbuite.length;
					int len2 = gameWorld.elementInfo.length;
					totallen = len1 + len2;
					roleAttriInfoPlus = new String[totallen][][];
					roleAttriInfoColorPlus = new int[totallen][][];
					
					for(int j=0; j < totallen; j++){
						if(j < len1){
							roleAttriInfoPlus[j] = new String[][]{gameWorld.StringFightAtrrbuite[j]};
							roleAttriInfoColorPlus[j] = new int[][]{gameWorld.StringFightAtrrbuiteColor[j]};
						}else{
							roleAttriInfoPlus[j] = new String[][]{gameWorld.elementInfo[j - len1]};
							roleAttriInfoColorPlus[j] = new int[][]{gameWorld.elementInfoColor[j - len1]};
						}
						
					}
				}
				break;
				case 3:{
					int len1 = gameWorld.atrrbuiteStringRongYu.length;
					totallen = len1;
					roleAttriInfoPlus = new String[len1][][];
					roleAttriInfoColorPlus = new int[len1][][];
					for(int j=0; j < len1; j++){
						String s1 = gameWorld.atrrbuiteStringRongYu[j];
						String s2 = "：" + gameWorld.atrrbuiteStringRongYuShuZhi[j];
						roleAttriInfoPlus[j] = new String[][]{new String[]{s1, s2}};
						roleAttriInfoColorPlus[j] = new int[][]{maoHaoBlackBarColorList};
					}
				}
				break;
				case 4:
					uilist.setTitle(new String[]{"状态名称", "持续时间"});
					
					roleAttriInfo = new String[gameWorld.roleBufOn.size()][][];
					roleAttriInfoColor = null;
					bufInfoIcon = new Image[gameWorld.roleBufOn.size()][];

					for(int t=0;t<gameWorld.roleBufOn.size();t++){
						Buf tb = ((Buf)gameWorld.roleBufOn.elementAt(t));
						roleAttriInfo[t] = new String[uilist.getColumn()][];
						bufInfoIcon[t] = new Image[uilist.getColumn()];
						for(int x=0;x<uilist.getColumn();x++){
							roleAttriInfo[t][x] = new String[]{ x == 0 ? tb.name : tb.time};
							if( tb.iconId >= 0 )
							{
								// The high nibble of iconId selects the row and the low nibble the
								// column of the buff tile sheet. Example: 0x23 with xnum 8 gives
								// tile 19.
								final int index = (((tb.iconId>>4)&0xf) * Defaults.bufIcon.xnum)+ (tb.iconId&0xf);
								if (index < Defaults.bufIcon.tileImageList.length) {
									bufInfoIcon[t][x] = (x == 0 ? Defaults.bufIcon.tileImageList[index]: null);
								} else {
									bufInfoIcon[t][x] = null;
								}
							}
						}
					}			
					break;
				}
								
				// Only pages 1 and 3 set totallen. Page 4 keeps the roleAttriInfo it built, with
				// null colours.
				if(totallen > 0){
					
					roleAttriInfo = new String[totallen + 0][][];
					roleAttriInfoColor = new int[totallen + 0][][];
					if(roleAttriInfoPlus != null){
						for(int a=0; a < totallen; a++){
							roleAttriInfo[a] = roleAttriInfoPlus[a];
							roleAttriInfoColor[a] = roleAttriInfoColorPlus[a];
						}

					}
				
					// This loop runs zero times, so no extra property rows are added.
					for(int a=0; a < 0; a++){
						roleAttriInfo[totallen + a] = new String[][]{new String[]{gameWorld.RolePropertyAddedName[i][a], gameWorld.RolePropertyAddedValue[i][a]}};
						roleAttriInfoColor[totallen + a] = new int[][]{{0x73D3C8, gameWorld.RolePropertyAddedValueColor[i][a]}};
					}
				}
				
				boolean[] b = new boolean[uilist.getColumn()];
				for(int a=0; a < b.length; a++){
					if(a == 0){
						b[a] = false;
					}else{
						b[a] = true;
					}
				}
				uilist.init(bufInfoIcon, roleAttriInfo, roleAttriInfoColor, b);
				if(i == 4){
					// Assumes list row j matches buff j in roleBufOn.
					for( int j = 0; j < uilist.size(); j++)
					{
						Buf tb = (Buf)gameWorld.roleBufOn.elementAt(j);
						ListItem[] li = uilist.getItem(j);

						if(tb.UseState == true){
							li[1].setChoice(tb.Use,tb.UseState);
						}
					}					
				}
			}
			break;
			}
			if (i != 0) {
				u.gu.clearFocus();
			}
		}
		
		ui.clearFocus();

		// A one-shot request opens page 2 once, after which the flag is cleared.
		if(falgNpcOnce ){
			falgNpcOnce = false;
			ui.setFocus((byte)2);
			pageOfDialog = 2;
		}else{
			ui.setFocus((byte)0);
		}
		
		focusOfDialogL2 = -1;
		
		ui.autoLayout();
	}
	

}
