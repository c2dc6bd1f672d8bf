package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    public static byte focusOfDialog;
	int auctionGoodsId;
	private byte focusOfDialogL4;
	public byte focusOfList;
	private GUser tmpUser;
	GameUI ui;
	GameUI ui2;
	public byte viewStateOfDialog;
	private volatile int keyCode;
	private FormContr formcont;
	private String [] auctionBuyFunctionList;
	private String [] auctionSaleFunctionList;
	private String [] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	private String[] auctionMyBidList;
	private String[] auctionMySaleList;
	private String[] auctionDetailSaleFunction;
	GameWorld gameWorld;

	// Key codes: -3/-4 move the selection, -5/-6 confirm, -7 goes back.
	private void onPressedOfDIALOG_AUCTION_BUY() {
		if(this.viewStateOfDialog==0){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					// Moving up from the first entry wraps to the last, and moving down from the
					// last wraps to 0, so the list cycles.
					focusOfList=(byte)(auctionMyGoodsChoice.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMyGoodsChoice.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					// KEY_NUM1 and up are consecutive codes, so KEY_NUM1 maps to index 0 and
					// KEY_NUM2 to 1; KEY_NUM0 is handled apart as the last entry.
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				// Rewriting keyCode to -5 lets a digit shortcut fall through to the confirm branch
				// below, so digits act as select-and-confirm in one press.
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					gameWorld.sendAuctionSaleListMessage((byte)0);
				}else if(focusOfList==1){
					gameWorld.sendAuctionBidListMessage((byte)0);
				}else if(focusOfList==2){
					backFromAuction();
				}
			}else if(keyCode==-7){
				backFromAuction();
			}
		}else if(this.viewStateOfDialog==1){
			if(keyCode==-5||keyCode==-6){
				focusOfList=0;
				// State 11 shares the action menu of state 3 but remembers that it came from the
				// bid list, so refresh actions re-request bid pages instead of sale pages.
				viewStateOfDialog=11;
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
			}else if(keyCode==-3){
				// focusOfDialog holds the current page, kept within 0 to pageOfAuctionGoodsList-1;
				// each page change asks for that page again.
				if(focusOfDialog>0){
					focusOfDialog--;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==-4){
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1){
					focusOfDialog++;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==KEY_NUM0){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				// GetCommand returns a negative index when nothing is selected; both checks guard
				// the index into auctionRoleGoods.
				if(selectIndex>=0&&gameWorld.auctionRoleGoods!=null){
					initAuctionGoodDetailBin(selectIndex);
					this.viewStateOfDialog=5;
					// focusOfDialogL4 records which list (1 or 2) opened the detail view, so Back
					// from state 5 returns there and confirm opens menu 6 or 7 via
					// focusOfDialogL4+5.
					this.focusOfDialogL4=1;
					// Type 0 goods also need their outfit image fetched for the detail view.
					if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
						gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
					}
				}
			}else{
				// Other keys go to the list itself; afterwards the buyer name and bid price panels
				// follow the new selection, but only when the current page has goods.
				this.ui.keyEvent(keyCode);
				int selectIndex = this.getUI_List(0).GetCommand();
				if(gameWorld.sizeInCurrentPageOfAuction>0&&selectIndex>=0){
					this.getUI_FunctionItem(4).showText=gameWorld.nameOfAuctionBuyer[selectIndex];
					this.getUI_MoneyBox(5).money=gameWorld.bidPriceOfAuctionRoleGoods[selectIndex];
				}
			}
		}else if(this.viewStateOfDialog==2){
			if(keyCode==-5||keyCode==-6){
				// The action menu opens only when the list has entries; an empty list stays on
				// this screen.
				if(this.getUI_List(ui.focus).Container.size()!=0){
					focusOfList=0;
					viewStateOfDialog=4;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
			}else if(keyCode==-3){
				if(focusOfDialog>0){
					focusOfDialog--;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==-4){
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1){
					focusOfDialog++;
					gameWorld.sendAuctionSaleListMessage(focusOfDialog);
				}
			}else if(keyCode==KEY_NUM0){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex>=0&&gameWorld.auctionRoleGoods!=null){
					initAuctionGoodDetailBin(selectIndex);
					this.viewStateOfDialog=5;
					this.focusOfDialogL4=2;
					if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
						gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
					}
				}
			}else{
				this.ui.keyEvent(keyCode);
				int selectIndex = this.getUI_List(0).GetCommand();
				if(gameWorld.sizeInCurrentPageOfAuction>0&&selectIndex>=0){
					this.getUI_FunctionItem(4).showText=gameWorld.nameOfAuctionBuyer[selectIndex];
					this.getUI_MoneyBox(5).money=gameWorld.bidPriceOfAuctionRoleGoods[selectIndex];
				}
			}
		}else if(this.viewStateOfDialog==3||this.viewStateOfDialog==11){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionMyBidList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMyBidList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM3||keyCode==KEY_NUM4||keyCode==KEY_NUM5||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=3;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				// Entry 5 (back) works even on an empty list, but every other entry needs items;
				// selectIndex still has to be non-negative for any entry to act.
				if((focusOfList==5||getUI_List(ui.focus).size()>0)&&selectIndex>=0){
					if(focusOfList==0){
						gameWorld.sendAuctionBidMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					}else if(focusOfList==1){
						// A sale price of 0 marks a bid-only item, which cannot be bought
						// outright, so the player gets a message instead.
						if(gameWorld.salePriceOfAuctionRoleGoods[selectIndex]!=0){
							gameWorld.sendAuctionBuyMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
						}else{
							gameWorld.alertManager.addMsg("此物品为竞标物品，不能一口价购买。");
						}
					}else if(focusOfList==2){
						initAuctionGoodDetailBin(selectIndex);
						this.viewStateOfDialog=5;
						this.focusOfDialogL4=1;
						if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
							gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
						}
					}else if(focusOfList==3){
						// Page codes -1 and -2 are sent for the two refresh entries; the request
						// goes to the bid list or the sale list depending on which screen opened
						// this menu.
						if(this.viewStateOfDialog==11){
							gameWorld.sendAuctionBidListMessage((byte)-1);
						}else{
							gameWorld.sendAuctionSaleListMessage((byte)-1);
						}
					}else if(focusOfList==4){
						if(this.viewStateOfDialog==11){
							gameWorld.sendAuctionBidListMessage((byte)-2);
						}else{
							gameWorld.sendAuctionSaleListMessage((byte)-2);
						}
					}else if(focusOfList==5){
						focusOfList = 0;
						viewStateOfDialog=1;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog=1;
				focusOfList = 0;
			}
		}else if(viewStateOfDialog==4){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionMySaleList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionMySaleList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM3||keyCode==KEY_NUM4||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex>=0){
					if(focusOfList==0){
						viewStateOfDialog=10;
					}else if(focusOfList==1){
						initAuctionGoodDetailBin(selectIndex);
						this.viewStateOfDialog=5;
						this.focusOfDialogL4=2;
						if(gameWorld.auctionRoleGoods[selectIndex].getType()==0){
							gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[selectIndex].getId());
						}
					}else if(focusOfList==2){
						gameWorld.sendAuctionSaleListMessage((byte)-1);
					}else if(focusOfList==3){
						gameWorld.sendAuctionSaleListMessage((byte)-2);
					}else if(focusOfList==4){
						focusOfList = 0;
						viewStateOfDialog=2;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog=2;
				focusOfList = 0;
			}
		}else if(viewStateOfDialog==5){
			// The item intro popup takes the key first; the detail view only reacts when the popup
			// did not use it.
			if(!pressedIntroOfEquipOrSkill()){
				if(keyCode==-6||keyCode==-5){
					focusOfList = 0;
					this.viewStateOfDialog= (byte) (this.focusOfDialogL4+5);
				}else if(keyCode==-7){
					// Leaving the detail view drops tmpUser and goes back to the list stored in
					// focusOfDialogL4.
					tmpUser = null;
					this.viewStateOfDialog=this.focusOfDialogL4;
				}else if(keyCode==KEY_NUM0){
					RoleGoods goods=((UI_GoodBox)this.ui2.getUI((byte) 0)).GoodItem;
					int selectIndex = this.getUI_List(ui.focus).GetCommand();
					if(selectIndex >= 0){
						// Takes the shown goods from the detail box, not the list, but uses the
						// list selection for the auction id; both must refer to the same item.
						gameWorld.sendGoodsDetailMessage((byte)5, goods.getType(), gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
						gameWorld.questGoodsShowIntroName=goods.getWholeName();
						gameWorld.questGoodsShowIntroIconId=goods.getIconId();
						gameWorld.questGoodsShowIntroColor=goods.getColor();
						gameWorld.questGoodsShowlimitLevel=goods.getLimitUseLevel();
						gameWorld.questGoodsShowBind=goods.isBinded();
					}
				}
			}
		}else if(viewStateOfDialog==6){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionDetailFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionDetailFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=2;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					if(focusOfList==0){//竞标
						if(gameWorld.sizeInCurrentPageOfAuction!=0){
							// Only a confirmation alert is raised here; auctionGoodsId keeps the
							// selection so the alert's answer (ids 230 and 233) can act on it
							// later.
							String str1 = "您将以"+Util.getMoney(gameWorld.bidPriceOfAuctionRoleGoods[selectIndex])+"竞标"+gameWorld.auctionRoleGoods[selectIndex].getName()+"，是否决定出价？";
							gameWorld.alertManager.addNomalAlert(str1, 230, 1);
							auctionGoodsId = selectIndex;
						}
					}else if(focusOfList==1){//一口价
						if(gameWorld.sizeInCurrentPageOfAuction!=0){
							int sellPrice = gameWorld.salePriceOfAuctionRoleGoods[selectIndex];
							String str1 = gameWorld.auctionRoleGoods[selectIndex].getName()+"一口价为"+Util.getMoney(sellPrice)+"是否决定购买？";
							gameWorld.alertManager.addNomalAlert(str1, 233, 1);
							auctionGoodsId = selectIndex;
						}
					}else if(focusOfList==2){
						this.viewStateOfDialog = 5;
						focusOfList = 0;
					}
				}
			}else if(keyCode==-7){
				this.viewStateOfDialog = 5;
			}
		}else if(viewStateOfDialog==7){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionDetailSaleFunction.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionDetailSaleFunction.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=1;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					if(focusOfList==0){//下架
						// Sets the page back to 0 before the take-down request, so the list is
						// requested again from its first page.
						focusOfDialog = 0;
						gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					}else if(focusOfList==1){
						viewStateOfDialog = 5;
						focusOfList = 0;
					}
				}
			}else if(keyCode==-7){
				viewStateOfDialog = 5;
			}
		}else if(this.viewStateOfDialog==10){
			if(keyCode==-5||keyCode==-6){
				int selectIndex = this.getUI_List(ui.focus).GetCommand();
				if(selectIndex >= 0){
					focusOfDialog = 0;
					gameWorld.sendAuctionUnSaleMessage(gameWorld.auctionIdOfAuctionRoleGoods[selectIndex]);
					// State 10 asks for confirmation before taking goods down; confirm or back
					// both go back to the sale action menu.
					viewStateOfDialog = 4;
				}
			}else if(keyCode==-7){
				viewStateOfDialog = 4;
			}
		}
	}

	/**
	 * Handles keys for the auction-sale dialog: state 0 picks goods from the pack, 1 is the goods
	 * action menu, 2 is the price and listing menu.
	 */
	private void onPressedOfDIALOG_AUCTION_SALE() {
		// The intro popup takes every key while it is open, in all states.
		if(pressedIntroOfEquipOrSkill())
			return;
		if(this.viewStateOfDialog==0){
			if(keyCode==-6||keyCode==-5){
				UI_PageLable pageLable = this.getUI_PageLable(this.ui.focus);
				RoleGoods good = ((UI_GoodsBox)pageLable.gu.getUI((byte) 0)).getIndexGood();
				// The menu opens only when the focus is inside the page's goods box, not on its
				// tab label, and a goods slot is filled.
				if(!pageLable.selfFocus&&good!=null){
					this.viewStateOfDialog=1;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				gameWorld.str_AuctionPriceInf=null;
				backFromAuction();
			}else if(keyCode==KEY_NUM0){
				UI_GoodsBox goodsBox = this.getUI_GoodsBoxInPageLabel(this.ui.focus, 0);
				// The pack page index is the UI focus minus 5, so page focuses are taken to start
				// at 5.
				pressedFunctionPackKeyLAndKey0((byte)(this.ui.focus-5),goodsBox.getIndex(),(byte)-1,(byte)-1,true);
			}
			else{
				this.ui.keyEvent(keyCode); 
			}
		}else if(this.viewStateOfDialog==1){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionSaleFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionSaleFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=1;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					UI_GoodsBox goodsBox = (UI_GoodsBox)this.getUI_PageLable(this.ui.focus).gu.getUI((byte) 0);
					RoleGoods roleGood = goodsBox.getIndexGood();
					// This only sends a check for the picked goods; the dialog stays in this state
					// until the reply arrives.
					gameWorld.sendAuctionGoodsCheck(roleGood.getType(), goodsBox.getIndex());
				}else if(focusOfList==1){
					focusOfList=0;
					viewStateOfDialog=0;
					((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
			}
		}else if(this.viewStateOfDialog==2){
			if(keyCode==-3){
				if(focusOfList>0){
					focusOfList--;
				}else{
					focusOfList=(byte)(auctionBuyFunctionList.length-1);
				}
			}else if(keyCode==-4){
				if(focusOfList==auctionBuyFunctionList.length-1){
					focusOfList=0;
				}else{
					focusOfList++;
				}
			}else if(keyCode==KEY_NUM1||keyCode==KEY_NUM2||
					keyCode==KEY_NUM3||keyCode==KEY_NUM0){
				if(keyCode==KEY_NUM0){
					focusOfList=3;
				}else{
					focusOfList=(byte)(keyCode-KEY_NUM1);
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5){
				if(focusOfList==0){
					gameWorld.resetAuctionPriceInf();
					formcont=null;
					// A new price form replaces any earlier one, after the stored price inputs are
					// reset.
					formcont=new FormContr("价格输入", this, 15);
					GameCanvasController.getInstance().setCurrent(formcont);
				}else if(focusOfList==1){
					// Both price boxes at 0 means no price has been entered, so the listing is
					// refused.
					if(this.getUI_MoneyBox(3).money==0&&
							this.getUI_MoneyBox(4).money==0){
						gameWorld.alertManager.addMsg("请先为您要出售的商品输入价格。");
					}else{
						// The duration defaults to the third choice; the entered text is matched
						// against the shown choices to pick the code to send, and empty or unknown
						// text keeps the default.
						int time = FormContr.SEND_CHOICE_TIME[2];
						if(gameWorld.str_AuctionPriceInf[6].length()!=0){
							if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[0])){
								time = FormContr.SEND_CHOICE_TIME[0];
							}else if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[1])){
								time = FormContr.SEND_CHOICE_TIME[1];
							}else if(gameWorld.str_AuctionPriceInf[6].equals(FormContr.AUCTION_CHOICE_TIME[2])){
								time = FormContr.SEND_CHOICE_TIME[2];
							}
						}
						gameWorld.sendAuctionGetGoodsPriceMessage(time);
					}
				}else if(focusOfList==2){
					this.getUI_MoneyBox(3).money=0;
					this.getUI_MoneyBox(4).money=0;
					((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
					gameWorld.resetAuctionPriceInf();
					this.viewStateOfDialog=0;
					focusOfList = 0;
				}else if(focusOfList==3){
					focusOfList = 0;
					this.viewStateOfDialog=1;
					gameWorld.resetAuctionPriceInf();
				}
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				((UI_GoodBox)this.ui.getUI((byte) 0)).GoodItem=null;
			}
		}
	}
}
