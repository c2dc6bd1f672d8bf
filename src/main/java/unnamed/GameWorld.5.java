package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameWorld {

	private String[] QualityView;
	   
	public byte changeGoodsPos;

	public static byte NOLOADING = 0;

	public static byte LOADINGBACK = 2;

	public GameScreen screen;

	public IoBuffer readBuffer;

	public static Hashtable iconHash = new Hashtable();

	public static Hashtable quickIconH = new Hashtable();

	Pack pack = new Pack();
	
	public AlertManager alertManager;

	private void processAuctionGoodsListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		// A size of 0 leaves the arrays from the previous page in place. The view still holds the
		// old entries and only sizeInCurrentPageOfAuction says they are stale.
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			// All fields of one entry are read in wire order before the next entry starts.
			// Reordering these reads shifts every field after them.
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				// A leading byte per entry is read and discarded. It must still be consumed so
				// that the goods record that follows is read from the right offset.
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionPageListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		// Unlike the other list handlers, the clamped page is kept in a local and written back
		// only after the goods are read. An empty page can then re-request that page without
		// moving the dialog focus first.
		byte oldPage = GameScreen.focusOfDialog;
		// The server sends the page count. If the focused page index is past the last page, it is
		// clamped to the last valid index. For example, a count of 3 with focus 5 gives page 2. A
		// count of 0 leaves the focus unchanged.
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			oldPage = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		} else {
			// empty page: request the last valid page instead
			if (GameScreen.focusOfDialog != 0 && oldPage >= 0) {
				this.sendAuctionPageGoodsListMessage(oldPage);
				return;
			}
		}
		GameScreen.focusOfDialog = oldPage;
	}

	private void processAuctionSaleListMessage() {
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if (pageOfAuctionGoodsList >= 1
				&& GameScreen.focusOfDialog >= pageOfAuctionGoodsList) {
			GameScreen.focusOfDialog = (byte) (pageOfAuctionGoodsList - 1);
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
			}
		}
	}

	private void processAuctionSaleMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		String tips;
		if (result == 1) {
			tips = "\u5546\u54c1\u63d0\u4ea4\u6210\u529f\uff01\u7269\u54c1\u552e\u51fa\u6216\u5230\u671f\u60a8\u4f1a\u6536\u5230\u90ae\u4ef6\u53ca\u9644\u4ef6\u3002";
			screen.getUI_MoneyBox(10).money = user.money;
		} else {
			if (result == 101) {
				tips = readBuffer.getString();
			} else {
				tips = "\u62b1\u6b49\uff0c\u5546\u54c1\u63d0\u4ea4\u5931\u8d25\uff01";
			}
		}
		alertManager.addMsg(tips);
	}

	private void processAuctionTakeOutListMessage() {
		setLoadingState(LOADINGBACK);
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0) {
			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			// Take-out entries carry one more trailing byte, the sale type, which the other
			// auction lists do not have.
			saleTypeOfAuction = new byte[sizeInCurrentPageOfAuction];
			for (int index = 0; index < sizeInCurrentPageOfAuction; index++) {
				readBuffer.getByte();
				auctionRoleGoods[index] = functionReadRoleGoods(true);
				auctionIdOfAuctionRoleGoods[index] = readBuffer.getInt();
				nameOfAuctionSaler[index] = readBuffer.getString();
				nameOfAuctionBuyer[index] = readBuffer.getString();
				bidPriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[index] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[index] = readBuffer.getInt();
				saleTypeOfAuction[index] = readBuffer.getByte();
			}
		}
	}

	private void processAuctionTakeOutMessgae() {
		setLoadingState(GameWorld.LOADINGBACK);
		// The goods name and count are present only when both the page size is nonzero and the
		// inner flag is 1. The money and coin fields follow whenever the outer flag is 1.
		if (readBuffer.getByte() == 1) {
			sizeInCurrentPageOfAuction = readBuffer.getByte();
			if (sizeInCurrentPageOfAuction != 0) {
				if (readBuffer.getByte() == 1) {
					String name = readBuffer.getString();
					short num = readBuffer.getShort();
					// This byte is not used but must be read to reach the money field.
					readBuffer.getByte();
					String tips = name + "\u5df2\u7ecf\u6210\u529f\u9886\u53d6\u3002\u6570\u91cf\uff1a"
							+ num + "\u3002";
					alertManager.addNomalAlert(tips, 237, 1);
				}
			}
			user.money = readBuffer.getLong();
			user.unbindGoldCoin = readBuffer.getInt();
		} else {
			String msg = "抱歉，您的包裹已满，请先整理自己的包裹。";
			alertManager.addMsg(msg);
		}
	}

	private void processAuctionUnsaleMessage() {
		setLoadingState(GameWorld.NOLOADING);
		String tips;
		// The name is read whether or not the cancel succeeded, because both alert texts include
		// it.
		boolean isCorrect = readBuffer.getByte() == 1;
		name = readBuffer.getString();
		if (isCorrect) {
			tips = "\u64a4\u9500\u62cd\u5356" + name
					+ "\u6210\u529f\u3002\u8bf7\u6536\u53d6\u90ae\u4ef6\u53ca\u9644\u4ef6\u3002";
			alertManager.addMsg(tips);
			screen.viewStateOfDialog = 0;
			// After a successful cancel, the sale list is requested again from page 0 so the
			// cancelled entry disappears.
			this.sendAuctionSaleListMessage((byte) 0);
		} else {
			tips = "\u60a8\u6240\u62cd\u5356\u7684" + name
					+ "\u5df2\u88ab\u7ade\u6807\uff0c\u4e0d\u80fd\u64a4\u9500\u3002";
			alertManager.addMsg(tips);
		}
	}

	public byte battleFieldInfoType;
	public String bfInfoTitles[];
	public String bfInfoLists[][];
	public String bfInfoTxt;

	private void processBattleFieldInfoMessage() {
		// When the flag is false, a server message is shown and no type or table follows.
		if (readBuffer.getBoolean() == false) {
			alertManager.addMsg(readBuffer.getString());
			setLoadingState(GameWorld.NOLOADING);
			return;
		}
		battleFieldInfoType = readBuffer.getByte();
		// Types 0, 2, 4, 5 and 6 all read three titles and then a row count with three strings per
		// row. Only 2, 4, 5 and 6 add a trailing text. Types 1 and 3 carry no body.
		switch (battleFieldInfoType) {
		case 0:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row = readBuffer.getByte();
			bfInfoLists = new String[row][3];
			for (byte i = 0; i < row; i++) {
				for (byte j = 0; j < 3; j++) {
					bfInfoLists[i][j] = readBuffer.getString();
				}
			}
			break;
		case 1:
			setLoadingState(GameWorld.NOLOADING);
			break;
		case 2:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row2 = readBuffer.getByte();
			bfInfoLists = new String[row2][3];
			for (byte i = 0; i < row2; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 3:
			setLoadingState(GameWorld.NOLOADING);
			break;
		case 4:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row21 = readBuffer.getByte();
			bfInfoLists = new String[row21][3];
			for (byte i = 0; i < row21; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 5:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row22 = readBuffer.getByte();
			bfInfoLists = new String[row22][3];
			for (byte i = 0; i < row22; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		case 6:
			setLoadingState(GameWorld.LOADINGBACK);
			bfInfoTitles = new String[3];
			for (byte i = 0; i < bfInfoTitles.length; i++) {
				bfInfoTitles[i] = readBuffer.getString();
			}
			byte row23 = readBuffer.getByte();
			bfInfoLists = new String[row23][3];
			for (byte i = 0; i < row23; i++)
				for (byte j = 0; j < 3; j++)
					bfInfoLists[i][j] = readBuffer.getString();
			bfInfoTxt = readBuffer.getString();
			break;
		}
	}

	Vector friendsList;

	public byte linesOfScreenInFriendList;

	private void processBlackListMessage() {
		try {
			setLoadingState(GameWorld.LOADINGBACK);
			// The list is cleared before the rows are read, so the received black list replaces
			// the old contents instead of adding to them.
			this.clearFriendList();
			linesOfScreenInFriendList = readBuffer.getByte();
			if (linesOfScreenInFriendList > 0) {
				for (byte i = 0; i < linesOfScreenInFriendList; i++) {
					Friend teamer = new Friend();
					teamer.id = readBuffer.getInt();
					teamer.name = readBuffer.getString();
					teamer.relation = readBuffer.getByte();
					teamer.online = readBuffer.getByte();
					friendsList.addElement(teamer);
				}
			}
			// The page count is rows / 10 + 1, so 10 rows give 2 pages and 0 rows give 1.
			screen.pageNum = (byte) ((linesOfScreenInFriendList / 10) + 1);
			// With no UI open, only the data model is refreshed. The list widget is rebuilt on the
			// next open.
			if (screen.ui == null) {
				return;
			}
			UI_List ui = (UI_List) ((UI_List) screen.ui
					.getUI((byte) 1));
			ui.clearAction();
			for (int i = 0; i < friendsList.size(); i++) {
				ListItem itemInfo[] = new ListItem[ui.getColumn()];
				Friend teamer = (Friend) friendsList.elementAt(i);
				for (int index = 0; index < ui.getColumn(); index++) {
					itemInfo[index] = new ListItem(ui);
					itemInfo[index]
							.Init(
									null,
									new int[] { teamer.online == 1 ? 0xffffff
											: 0x888888 },
									new String[] { index == 0 ? teamer.name
											: "屏蔽" }, null, -1, -1, null,
									index != 0);
				}
				ui.addChoice(itemInfo);
			}
		} catch (Exception e) {
		}
	}

	boolean isBigTeam;

	private void processBigTeamMessage() {
		isBigTeam = readBuffer.getBoolean();
	}

	private void processCHANGE_OUTFIT_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte isOK = readBuffer.getByte();
		if (isOK == 1) {
			byte type = readBuffer.getByte();
			byte posToLocate = readBuffer.getByte();
			byte oldPos = readBuffer.getByte();
			if (type == 0
					|| type == 3) {
				boolean isBinded = readBuffer.getBoolean();
				// Position 4 is treated as the weapon slot. Equipping there updates the weapon and
				// copies the item's icon into the quick-use icon table if it is loaded.
				if (posToLocate == 4) {
					user.setWeapon(readBuffer.getByte());
					String qid = String.valueOf(pack.outFitBagBlock[changeGoodsPos]
							.getIconId());
					if (!quickIconH.containsKey(qid)) {
						Image img = (Image) iconHash.get(qid);
						if (img != null) {
							quickIconH.put(qid, img);
						}
					}
				}
				// The item is taken before it is removed from the pack slot, because the removal
				// clears pack.outFitBagBlock[changeGoodsPos].
				RoleOutfit tempOutFit = pack.outFitBagBlock[changeGoodsPos];
				changeUserOutfitInUI(tempOutFit, posToLocate);
				pack.delGoodsFromPack((byte) 0, changeGoodsPos);
				// An oldPos of -1 means the slot was empty. Otherwise the item previously worn
				// goes back into the pack at oldPos, and this must happen before setRoleOutfit
				// overwrites outFitOn.
				if (oldPos != (byte) -1) {
					pack.outFitBagBlock[oldPos] = user.outFitOn[posToLocate];
					pack.currrentOutfitNum++;
				}
				user.setRoleOutfit(posToLocate, tempOutFit);
				tempOutFit.setBinded(isBinded);
			} else if (type == 1) {
				if (changeGoodsPos == 4) {
					user.setWeapon((byte) -1);
					String qid = String.valueOf(user.outFitOn[changeGoodsPos]
							.getIconId());
					if (quickIconH.containsKey(qid)) {
						quickIconH.remove(qid);
					}
				}
				// When unequipping, the worn item is moved to the pack before the slot is cleared.
				// Otherwise the reference would be lost.
				RoleOutfit tempOutFit = user.outFitOn[posToLocate];
				pack.addGoods(tempOutFit, oldPos);
				user.setRoleOutfit(posToLocate, null);
				changeUserOutfitInUI(null, posToLocate);
				user.outfitSEState[posToLocate].removeAllElements();
			}
			// Sprite properties are re-read only on success. The failure codes carry no further
			// data.
			this.readSpriteUpdateProperty(user, 3);
		} else if (isOK == -1) {
			String msg = "没有该装备";
			alertManager.addMsg(msg);
		} else if (isOK == -2) {
			String msg = "背包已满";
			alertManager.addMsg(msg);
		} else if (isOK == -3) {
			String msg = "不可装备";
			alertManager.addMsg(msg);
		} else if (isOK == -4) {
			String msg = "已装备";
			alertManager.addMsg(msg);
		}
	}

	private void processCaiJiMessage() {
		byte state = readBuffer.getByte();
		if (state != 1) {
			this.clearCaiJi();
		}
	}

	private void processChangeCollectionSpriteState() {
		readBuffer.getByte();
		int spriteId = readBuffer.getInt();
		byte relationState = readBuffer.getByte();
		byte canSelect = readBuffer.getByte();
		byte canCaiJi = readBuffer.getByte(); 
		GCollection sprite = (GCollection) scene.getSpriteFromHash(spriteId,
				(byte) 9);
		if (sprite != null) {
			sprite.relationState = relationState;
			sprite.canSelect = canSelect;
			// A positive value adds the gatherable effect. Zero or less clears all special effects
			// on the sprite.
			if (canCaiJi > 0) {  
				sprite.addSpecialEffect(Defaults.commonEffectId, 
						6, sprite.getNowActionTransferFlag((byte) 0),
						2, 0);
			} else {
				sprite.cleanSpecialEffect();
			}
			sprite.canCaiJi = canCaiJi;
		}
	}

	private void processChangeNpcFlag() {
		byte count = readBuffer.getByte(); 
		for (byte i = 0; i < count; i++) {
			int npcId = readBuffer.getInt();
			byte[] mapFunctionTypeState = this.ReadNpcFlagFuction();
			this.setNPCFunctionFlag(npcId, mapFunctionTypeState);
		}
	}

	private void processChangePropMessage() {
		byte count = readBuffer.getByte();
		byte type;
		short num;
		for (byte i = 0; i < count; i++) {
			type = readBuffer.getByte();
			num = readBuffer.getShort();
			String tips = String.valueOf(type) + String.valueOf(num);
		}
	}

	private void processChangeQuality() {
		setLoadingState(GameWorld.LOADINGBACK);
		GameScreen.screenQuilityIndex = readBuffer.getByte();
		// The index is checked only against the upper bound before it is used to pick the message
		// text.
		if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_NUM) { 
			this.alertManager.addMsg(QualityView[GameScreen.screenQuilityIndex]);
		}
	}

	private void processChangeQuickUseMessage() {
		byte isSuccess = readBuffer.getByte();
		if (isSuccess == 0) {
			this.setLoadingState(GameWorld.NOLOADING);
			byte size = readBuffer.getByte();
			for (byte i = 0; i < size; i++) {
				byte index = readBuffer.getByte();
				// The index from the server selects the slot in a 21-entry array. Any other value
				// throws.
				quickUse1[index] = readRoleQuickAction(false, index);
			}
			functionGetQuickUseIcon(false);
		}
		// The previous screen state is restored and the alert is shown even when isSuccess is
		// nonzero.
		this.setState(this.screen.PreState);
		alertManager.addMsg("提交成功");

	}

	private void processChangeSpriteState() {
		byte state = readBuffer.getByte();
		user.setSpriteState(state);
		if (state == 0) { 
			this.addUpString("你已经脱离战斗");
		} else if (state == 1) {
			this.addUpString("你已经进入战斗");
			resetAlertFlag();
			// Entering combat cancels gathering only when the current action id is 16.
			if (16 == user.actionId) {
				clearCaiJi();
			}
			this.clearGuaJiByCilent();
		}
	}

	String name;
	
	public QuickAction quickUse1[] = new QuickAction[21];

	RoleGoods[] auctionRoleGoods;

	int[] auctionIdOfAuctionRoleGoods;

	int[] bidPriceOfAuctionRoleGoods;

	int[] salePriceOfAuctionRoleGoods;

	int[] endTimeOfAuctionRoleGoods;

	String[] nameOfAuctionSaler;

	String[] nameOfAuctionBuyer;

	byte[] saleTypeOfAuction;

	byte pageOfAuctionGoodsList;

	byte sizeInCurrentPageOfAuction;
	
	public GScene scene = new GScene(this);
	GUser user = new GUser();
}
