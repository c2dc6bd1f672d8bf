package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder{

	GameWorld gameWorld;
	public GUser gameworld_user;
	private GUser tmpUser;

	GameUI ui;
	GameUI ui2;
	short PreState;

	private volatile int keyCode;
	
	private Texter inputText;
	public String chatContent;
	
	private String[] auctionBrowseFunctionList;
	private String[] auctionDetailFunctionList;
	
	public  short dialogId;
	
	public byte focusOfList=0;
	
	public static byte focusOfDialog=0;

	public byte viewStateOfDialog=0;
	
	public byte viewStateOfDialogL2=0;

	int auctionGoodsId;
	private FormContr formcont;

	
	private void pressedFunctionRoleBag(int dialogId) {
		if(keyCode==-1){
			// The up key only moves the dialog focus, and it stops at 0. All other keys are passed
			// to the bag handler.
			if(focusOfDialog!=0)focusOfDialog--;
		}else
			pressedFunctionBag(dialogId);
	}
	
	private void pressedGangPlant() {
		ui.keyEvent(keyCode);
		if(keyCode == -7)
		{
			setState(PreState, true);
		}
		if(keyCode == -6 || keyCode == -5)
		{
			// The focused box gives the byte index of the item that is sent to be planted. The
			// screen then returns to state 10.
			UI_GoodsBox uiGoodsBox = (UI_GoodsBox)getUI_GoodsBox(ui.focus);
			byte goodInfoId = uiGoodsBox.getIndex();
			gameWorld.send_GANG_PLANT(((byte)goodInfoId));
			setState((short) 10, true);
		}
	}

	private void pressedMatetrial(byte positionId) {
		if(viewStateOfDialogL2==1){
			if(keyCode==-6||keyCode==-5){
				if(chatContent!=null&&!chatContent.equals("")){
					try{
						int num=Integer.parseInt(chatContent);
						// A count above the server's maximum is rejected, and text that does not
						// parse as a number shows the same prompt as empty input. The value is
						// cast to short before it is sent.
						if(num>gameWorld.qiangHuaMatetrialMaxNum){
							gameWorld.alertManager.addMsg("输入的数量过大！");
						}else
							gameWorld.sendNpcFunctionMatialUpGradeMessage(positionId,((short) num));
					}catch(Exception ex){
						gameWorld.alertManager.addMsg("请输入数量");
					}
				}else
					gameWorld.alertManager.addMsg("请输入数量");
			}else if(keyCode==-7){
				// When dialog 3 closes the input layer, it also goes back to its top view.
				if(dialogId==3){
					viewStateOfDialog=0;
				}
				viewStateOfDialogL2=0;
			}else{
				inputText.onKeyInput(keyCode);
		    }
		}else if(viewStateOfDialogL2==2){
			if(keyCode==-7||keyCode==-6||keyCode==-5){
				if(dialogId==3){
					viewStateOfDialog=0;
				}
				viewStateOfDialogL2=0;
			}
		}
	}
	
	/**
	 * 拍卖-浏览
	 */
	private void pressedOfDIALOG_AUCTION_BROWSE() 
	{
		if(viewStateOfDialog==0){//第0层View
			if(keyCode==-3)
			{
				if(focusOfDialog>0)
				{
					focusOfDialog--;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
				}
			}else if(keyCode==-4)
			{
				// The page index stays within 0 to pageOfAuctionGoodsList-1. The next page is
				// requested only when the index actually changes.
				if(focusOfDialog<gameWorld.pageOfAuctionGoodsList-1)
				{
					focusOfDialog++;
					gameWorld.sendAuctionPageGoodsListMessage(focusOfDialog);
					
				}
			}
			else if(keyCode==48)
			{
				short id = getUI_List(ui.focus).GetCommand();
				if(id>=0&&gameWorld.auctionRoleGoods!=null)
				{
					initAuctionGoodDetailBin(id);
					viewStateOfDialog = 2;
					if(gameWorld.auctionRoleGoods[id].getType()==0)gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id].getId());
				}
			}
			else if(keyCode==-5||keyCode==-6)
			{
				focusOfList=0;
				viewStateOfDialog=1;
			}
			else if(keyCode==-7)
			{//退出拍卖
				focusOfList=0;
				// ui is cleared before leaving the auction, so nothing in this method may touch ui
				// after this point.
				ui=null;
				backFromAuction();
			}
			//1选中某个商品
			else 
			{
				ui.keyEvent(keyCode);
				// The money boxes are refilled only when the current page has goods. Box 7 is
				// outside this check, so the player's money is refreshed on every key.
				if(gameWorld.sizeInCurrentPageOfAuction>0)
				{
					short id=getUI_List(ui.focus).GetCommand();
					UI_MoneyBox umb1=getUI_MoneyBox(5);
					UI_MoneyBox umb2=getUI_MoneyBox(6);
					umb1.showType=0;
					// The price arrays are indexed by the list command id, so they must stay
					// aligned with the order of the list.
					umb1.money=gameWorld.bidPriceOfAuctionRoleGoods[id];//竞价
					umb2.showType=0;
					umb2.money=gameWorld.salePriceOfAuctionRoleGoods[id];//一口价
					// A buy-now price of 0 switches the box to display type 5 and hides the zero
					// amount.
					if(umb2.money==0)umb2.showType=5;
					umb2.isRefresh=true;
			    }
				getUI_MoneyBox(7).money=this.gameworld_user.money;//最后一个总是刷新
			}

		}else if(viewStateOfDialog ==1){
			
			if(keyCode==-3)
			{
				if(focusOfList>0)			focusOfList--;
				else  focusOfList= (byte) (auctionBrowseFunctionList.length-1);
			}else if(keyCode==-4)
			{
				if(focusOfList==auctionBrowseFunctionList.length-1)		focusOfList=0;
				else					focusOfList++;
			}
			else if(keyCode==49 ||keyCode==50 ||keyCode==51 ||keyCode==52 ||keyCode==53 ||keyCode==54 ||keyCode==55 ||keyCode==48)
			{
				if(keyCode==48) focusOfList=4;
				else			
				{
					// Number keys '1' to '8' (key codes 49 to 56) map to menu rows 0 to 7, while
					// '0' (48) jumps to row 4. keyCode is then rewritten to -5 so that the confirm
					// branch below runs in the same call.
					keyCode=(byte) ((keyCode-49));
					focusOfList=(byte) keyCode;
				}
				keyCode=-5;
			}
			
			if(keyCode==-6||keyCode==-5)
			{
				short id = getUI_List(ui.focus).GetCommand();
				
				// With no valid goods id, only search (3), refresh (4) and back (7) can act. Every
				// other row returns here, so the lookups by id below never receive a negative
				// index.
				if(id<0||gameWorld.auctionRoleGoods==null)
				{
					if(focusOfList==3){focusOfList=0;formcont=null;formcont = new FormContr("商品搜索",this, 9);GameCanvasController.getInstance().setCurrent(formcont);}//商品搜索
					if(focusOfList==4)gameWorld.sendAuctionGoodsListMessage();
					if(focusOfList==7){focusOfList=0;viewStateOfDialog=0;ui2=null;}
					return;
				}
				if(focusOfList==0)
				{//查看商品详情
					if(gameWorld.auctionRoleGoods[id]!=null)
					{
						initAuctionGoodDetailBin(id);
						viewStateOfDialog = 2;
						if(gameWorld.auctionRoleGoods[id].getType()==0)gameWorld.sendGetOutfitImageMessage(gameWorld.auctionRoleGoods[id].getId());
					}
				}
				else if(focusOfList==1)
				{//竞标
					if(gameWorld.sizeInCurrentPageOfAuction!=0)
					{
						int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
						String alert="您将以"+Util.getMoney(money)+"竞标"+gameWorld.auctionRoleGoods[id].getName()+"，是否决定出价？";
						// auctionGoodsId keeps the item for the confirm alert (230 bids, 233 buys
						// now), because the list focus may move before the alert is answered.
						auctionGoodsId = id;
						gameWorld.alertManager.addNomalAlert(alert,230,1);
						
					}else viewStateOfDialog=2;
					
				}
				else if(focusOfList==2)
				{//一口价购买
					if(gameWorld.sizeInCurrentPageOfAuction!=0)
					{
						int money = gameWorld.salePriceOfAuctionRoleGoods[id];
						String alert=gameWorld.auctionRoleGoods[id].getName()+"一口价为"+Util.getMoney(money)+"是否决定购买？";
						gameWorld.alertManager.addNomalAlert(alert,233,1);
						auctionGoodsId = id;
					}else {
						viewStateOfDialog=2;
					}
					
				}
				else if(focusOfList==3){
					focusOfList=0;formcont=null;formcont = new FormContr("商品搜索",this, 9);GameCanvasController.getInstance().setCurrent(formcont);
				}else if(focusOfList==4)
				{
					gameWorld.sendAuctionGoodsListMessage();
				}
				else if(focusOfList==5)
				{
					if(dialogId==44)
						gameWorld.sendAuctionPageGoodsListMessage((byte) -1);
					else if(dialogId==45)
						gameWorld.sendAuctionBidListMessage((byte) -1);
					else if(dialogId==46)
						gameWorld.sendAuctionSaleListMessage((byte) -1);
				}
				else if(focusOfList==6)
				{
					if(dialogId==44)
						gameWorld.sendAuctionPageGoodsListMessage((byte) -2);
					else if(dialogId==45)
						gameWorld.sendAuctionBidListMessage((byte) -2);
					else if(dialogId==46)
						gameWorld.sendAuctionSaleListMessage((byte) -2);
				}
				else if(focusOfList==7)
				{//返回
					focusOfList=0;
					viewStateOfDialog=0;
					ui2=null;
				}
				
			}else if(keyCode==-7){
				focusOfList=0;
				viewStateOfDialog=0;
				ui2=null;
			}
		}else if(viewStateOfDialog==2){
			// The intro view gets the key first, and when it handles the key nothing else runs.
			if(pressedIntroOfEquipOrSkill())return;
			if(keyCode==-6||keyCode==-5)
			{
				focusOfList=0;
				viewStateOfDialog=3;
			}else if(keyCode==-7){
				ui2=null;
				tmpUser=null;
				viewStateOfDialog=0;
			}else if(keyCode==48){
				RoleGoods pp=((UI_GoodBox)ui2.getUI((byte)0)).GoodItem;
				short listID=getUI_List(ui.focus).GetCommand();
				if(listID>=0){
					// The detail request uses the auction id of the listed item, not its goods id.
					// The fields that follow are cached so the intro can be drawn before the reply
					// arrives.
					gameWorld.sendGoodsDetailMessage((byte)5,pp.getType(),gameWorld.auctionIdOfAuctionRoleGoods[listID]);
					gameWorld.questGoodsShowIntroName=pp.getWholeName();
					gameWorld.questGoodsShowIntroIconId=pp.getIconId();
					gameWorld.questGoodsShowIntroColor=pp.getColor();
					gameWorld.questGoodsShowlimitLevel=pp.getLimitUseLevel();
					gameWorld.questGoodsShowBind=pp.isBinded();
				}
			}
		}else if(viewStateOfDialog==3){
			if(keyCode==-1)
			{//up
				if(focusOfList>0)			focusOfList--;
				else  focusOfList= (byte) (auctionDetailFunctionList.length-1);
			}else if(keyCode==-2)
			{//Down
				if(focusOfList==auctionDetailFunctionList.length-1)		focusOfList=0;
				else					focusOfList++;
			}
			else if(keyCode==49 ||keyCode==50 ||keyCode==48)
			{
				if(keyCode==48) focusOfList=2;
				else			
				{
					// Here '1' and '2' select rows 0 and 1 and '0' selects row 2. keyCode becomes
					// -5 so that the selection is confirmed at once.
					keyCode=(byte) ((keyCode-49));
					focusOfList=(byte) keyCode;
				}
				keyCode=-5;
			}
			if(keyCode==-6||keyCode==-5)
			{
				short id = getUI_List(ui.focus).GetCommand();
				// Because && binds tighter than ||, an empty list is let through only for row 2
				// (back), while a negative id always returns. A negative id, even on row 2,
				// therefore blocks the way back through this key.
				if(focusOfList!=2&&getUI_List(ui.focus).size()<=0||id<0)return;
				if(focusOfList==0)
				{
					if(gameWorld.sizeInCurrentPageOfAuction==0)return;
					int money = gameWorld.bidPriceOfAuctionRoleGoods[id];
					String alert="您将以"+Util.getMoney(money)+"竞标"+gameWorld.auctionRoleGoods[id].getName()+"，是否决定出价？";
					gameWorld.alertManager.addNomalAlert(alert,230,1);
					auctionGoodsId = id;
				}else if(focusOfList==1){
					if(gameWorld.sizeInCurrentPageOfAuction==0)return;
					int money = gameWorld.salePriceOfAuctionRoleGoods[id];
					String alert=gameWorld.auctionRoleGoods[id].getName()+"一口价为"+Util.getMoney(money)+"是否决定购买？";
					gameWorld.alertManager.addNomalAlert(alert,233,1);
					auctionGoodsId = id;
				
				}else if(focusOfList==2){
					viewStateOfDialog=2;
				}
			}else if(keyCode==-7){
				viewStateOfDialog=2;
			}
		}
	}
	/**
	 * 问卷调查活动
	 */
	private void pressedOfDIALOG_QUESTIONNAIRE_ACTIVITY() {
		if(viewStateOfDialog==0){
			if(keyCode==-6 ){
				if(getUI_ChoiceBox(0).GetCommand()==null) gameWorld.alertManager.addMsg("你还没有选择答案，请选择");
				else{
					UI_ChoiceBox uiccBox = (UI_ChoiceBox) getUI_ChoiceBox(0);
					// substring(2) skips a two-character prefix on each option text. Choosing "其他"
					// (other) opens free text input rather than sending an answer.
					if(uiccBox.ChoiceTxt[uiccBox.Sub_Id].substring(2).equals("其他")){
						showFormContr(32, false, null, 0);
					}else{
						 byte realAnsnum = 0;
			        	 byte[] idSeq = uiccBox.GetCommand();
			        	 int nDivisor = 1;
			        	 if(idSeq!=null)
			        	 {
				        	 // Each chosen option index i (not -1) sets bit 7-i of the byte, so
				        	 // option 0 sets 0x80 and options 0 and 2 give 0xA0. An index of 8 or
				        	 // more shifts the bit out of the byte.
				        	 for(byte i=0;i<idSeq.length;i++){
				        		 if(idSeq[i]!=-1)
				        		 realAnsnum|=(nDivisor)<<(8-idSeq[i]-1);
				        	 }	
			        	 }
			        	 gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0, realAnsnum, gameWorld.options[getUI_ChoiceBox(0).GetCommand()[0]]);
					}
				}
			}else if (keyCode==-7){
				setState((short)10, true);
				gameWorld.releaseQuestionQuest();
			}else{

				ui.keyEvent(keyCode);
				if(ui.actionType==0){
					UI_ChoiceBox uiccBox = (UI_ChoiceBox) getUI_ChoiceBox(0);
					if(uiccBox.ChoiceTxt[uiccBox.Sub_Id].substring(2).equals("其他")){
						showFormContr(32, false, null, 0);
					}else{
						 byte realAnsnum = 0;
			        	 byte[] idSeq = uiccBox.GetCommand();
			        	 int nDivisor = 1;
			        	 if(idSeq!=null){
				        	 // The same bit packing as the soft-key path: option i sets bit 7-i,
				        	 // and -1 entries are skipped.
				        	 for(byte i=0;i<idSeq.length;i++){
				        		 if(idSeq[i]!=-1)
				        		 realAnsnum|=(nDivisor<<(8-idSeq[i]-1));
				        	 }	 
			        	 }
			        	 gameWorld.sendQUESTIONNAIRE_ANSWER_MESSAGE((byte) 0, realAnsnum, gameWorld.options[getUI_ChoiceBox(0).GetCommand()[0]]);
					}
				}
			}
			// The pending action is cleared on every key so it cannot fire twice.
			if(ui!=null)ui.clearAction();
		}
	}
	private void pressedOfDIALOG_QUESTIONNAIRE_LIST() {
		// The list command is read before the view state is checked, so an invalid selection fails
		// here in both views.
		int index=gameWorld.questionnaireId[getUI_List(0).GetCommand()];
		if(viewStateOfDialog==0){
			ui.keyEvent(keyCode);
			if(keyCode==-5||keyCode==-6){
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(index);
			}else if(keyCode==-7){
				setState((short)11, true);
				// The ids are dropped when leaving, so this dialog must not get keys again until
				// the list is reloaded.
				gameWorld.questionnaireId=null;
			}
		}else if(viewStateOfDialog==1){
			if(keyCode==-5||keyCode==-6){
				viewStateOfDialog=0;
				gameWorld.sendQUESTIONNAIRE_ACTIVITY_MESSAGE(index);
			}else if(keyCode==-7){
				viewStateOfDialog=0;
			}
		}
	}
	

}
