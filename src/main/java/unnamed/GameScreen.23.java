package unnamed;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
  private volatile boolean pressed;
  private volatile int keyCode;
  UI_Menu menu;
  GameUI ui;
  GameUI ui2;	
  public byte viewStateOfDialog;
  public byte pageOfDialog;
  public static byte focusOfDialog;
  public static byte showEquipmentIntroIndex;
  
  private int doubleScoreRect[];// 双倍奖励按钮区域
  private int autoAnswerRect[];// 自动答题框
  public short dialogId;
  
  public static int fromType = 1;
  public static int chatIndex = 0;
  public static String addString = "";
  public static String toName = "";
  public static int xiangqianStoneIndex = 0;
  public byte focusOfList;
  public byte focusOfDialogL2;
  public byte viewStateOfDialogL2;
  
  short State;
  private boolean isFaceShow;
  private boolean isEquipmentShow;
  private GWorldMap worldMap;
  boolean showIntro;
  private short lastSceneId;
  
  public boolean isOutfit;
  private byte menuIndexStart;
  private Email_Menu_list[] email_Menu_Receive;// 接收页面中的邮件列表
  
  public final byte[] EQUE_POST_MAP;
  
  GameWorld gameWorld;
  Pack userpack;
  
  private int Email_RECEIVE_page_focus;
  
  private void pointerOfDialogOutFit()
  {
		if(viewStateOfDialog==0||
			viewStateOfDialog==1){
			if(PointerUtil.isPointerInArea(getUI_CommandButtom(7).x, PointerUtil.releaseX,
					getUI_CommandButtom(7).y, PointerUtil.releaseY, getUI_CommandButtom(7).w, getUI_CommandButtom(7).h)){
				keyCode=-1000;
				byte i=1;
				// The first page label that shows its contents decides which bag is sent; the bag
				// index is the label index minus 1, so labels 1 to 5 map to bags 0 to 4.
				for(;i<6;i++){
					if(getUI_PageLable(i).showInside){
						gameWorld.sendQuickAddPackMaxNumMessage((byte)(i-1));
						break;
					}
				}
			}
		}else if(viewStateOfDialog==10||
				viewStateOfDialog==11){
			if(PointerUtil.isPointerOnButton(1)){
				keyCode=-6;
			}
		}else if(viewStateOfDialog==9){//拆分道具输入数字
			if(isPointerOnInputArea()){
				showFormContr(43,false,"请输入拆分出的数量：",0);
			}
		}else if(viewStateOfDialog==12){
			if(isPointerOnInputArea()){
				showFormContr(43,false,"请输入：",0);
			}
		}else if(viewStateOfDialog==13){
			keyCode=pointerOnFusionChooseList();
		}else if(viewStateOfDialog==119){
			keyCode=ShiZhuangCiXiuSet.getInstance().pointer(viewStateOfDialog);
		}else if(viewStateOfDialog>119){
			keyCode=ShenQi.getInstance().pointer(viewStateOfDialog);
		}
		return;
  }
  
  private void pointerOfDialogPayGoods()
  {
    if(viewStateOfDialog==1)
    {
      if(isPointerOnInputArea())
      {
        showFormContr(43, false, "请输入购买数量：", 0);
      }
    }else if(viewStateOfDialog==0)
	{
    	getUI_GoodsBox(ui.focus).getIndex();
    	byte goodsIndex=getUI_GoodsBox(ui.focus).getIndex();
    	if(ui.focus==0){
    		gameWorld.PayGoodsSelected=goodsIndex;
    	}
	}
  }
  
  private void pointerOfDialogPlayerAtrribute()
  {
    if(pageOfDialog==0)
    {
      byte _focus=PointerUtil.pointerTitleMenu();
      if(_focus!=-1)
      {
        focusOfDialogL2=_focus;
      }
    } // 人物属性
  }
  
  private void pointerOfDialogPlayerTrade()
  {//交易
    if(viewStateOfDialog==3)
    {
      if(isPointerOnInputArea())
      {
        showFormContr(43, false, "请输入购买数量：", 0);
      }
    }
  }
  
  private int pointerOfDialogQuestionActivity()
  {
	  int v=-1000;
		if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, autoAnswerRect))
			v=57;
		else if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, doubleScoreRect))
			v=55;
		else if(PointerUtil.isPointerOnButton(1))
			v= -6;
		else if(PointerUtil.isPointerOnButton(2))
			v= -7;
		return v;
  }
  
  private void pointerOfDialogServiceList()
  {
	  if(gameWorld.ServiceList!=null){
		  if(viewStateOfDialog==0){
			  byte mouseTouchItem=focusOfDialog;
			  byte temp=PointerUtil.getMenuIndex(true);
			  // Only a real row hit moves the focus, offset by the scroll position. The -6 below
			  // fires only when the hit row already had focus before this tap.
			  if(temp!=-1){focusOfDialog=(byte)(temp+PointerUtil.s_iMenuScrollIndex);}
			  if(temp>=0)
			  if(mouseTouchItem==focusOfDialog){keyCode=-6;}
			  
		  }else if(viewStateOfDialog==1){
		  }
	  }
  }
  
  private void pointerOfDialogUpGradeList()
  {
    if(gameWorld.UpGradeList.size()>0)
    {
      byte index=PointerUtil.getMenuIndex(true);
      
      byte temp=focusOfDialog;
      focusOfDialog=index==-1?focusOfDialog:(byte)(index+PointerUtil.s_iMenuScrollIndex);
      
      // The choice is sent only on a second tap of the same row. Element 0 of the chosen entry
      // must parse as a short, or parseShort throws.
      if(index>=0&&focusOfDialog==temp)
      {
        gameWorld.sendUpGradeListChoiceMessage(Short.parseShort(((String[])gameWorld.UpGradeList.elementAt(focusOfDialog))[0]),focusOfDialog);
      }
    }
  }
  
  private void pointerOfDialogWorldMap()
  {
	  if(showIntro){
		  showIntro=false;
	  }else{
		  // Taps are ignored while the map is scrolling, so a target is not chosen mid-move.
		  if(worldMap.win_moving){
			  return;
		  }
		  GWorldLocation nowWorldLocation=worldMap.nowLocation;
		  String variable=worldMap.id;
		  GScene nowScene=gameWorld.scene;
		  short targetId=(nowWorldLocation!=null)?nowWorldLocation.targetSceneId:-1;
		  if(viewStateOfDialog==0||viewStateOfDialog==2){//要处理的是大地图
			  // In states 0 and 2 this dereferences nowLocation directly, unlike targetId above,
			  // so nowLocation must not be null here.
			  short nowLocation=worldMap.nowLocation.id;
			  for(int i=0;i<worldMap.locationList.length;i++){
				  int x=worldMap.locationList[i].mapX-worldMap.screen_mapx;
				  int y=worldMap.locationList[i].mapY-worldMap.screen_mapy;
				  short width=worldMap.locationList[i].rectWidth;
				  short height=worldMap.locationList[i].rectHeight;
				  // Locations outside the visible band are skipped: 32 to 232 vertically, and 360
				  // pixels to the right of the dialog's left edge. A location scrolled off-screen
				  // therefore cannot be tapped.
				  if(y>=32&&y<=232&&x>=Defaults.DIALOG_LEFTX&&x<=Defaults.DIALOG_LEFTX+360){
					  // The hit box is centred on the location point. For example, with x=100 and
					  // a width of 40, it spans from 80 to 120.
					  int[] r={x-(width>>1),y-(height>>1),x+(width>>1),y+(height>>1)};
					  if(PointerUtil.isPointerInArea(PointerUtil.releaseX, PointerUtil.releaseY, r)){
						  if(nowLocation==worldMap.locationList[i].id){
							  keyCode= -5;
						  }else{
							  worldMap.moveToLocation(worldMap.locationList[i]);
							  worldMap.setWorldLocation(worldMap.locationList[i].id);
						  }
						  // The release is cleared after the first hit, so overlapping locations
						  // later in the list do not also react to the same tap.
						  PointerUtil.clearReleasePointer();
					  }
				  }
			  }
		  }else if(viewStateOfDialog==1){
			  menu.pointer();
			  focusOfDialog=menu.getCommand();
			  if(focusOfDialog!=-1&&menu.isConfirmed){
				  if(focusOfDialog==-2){
					  viewStateOfDialog=0;
				  }else if(focusOfDialog==0){
					  gameWorld.sendViewSceneInfoMessage(targetId);
				  }else if(focusOfDialog==1){
					  // If the target is the scene already shown, the map data is released and the
					  // state is switched locally; otherwise an NPC lead request is sent for the
					  // target scene.
					  if(targetId==nowScene.intId){
						  GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,variable);
						  setState((short)10,true);	
					  }else{
						  gameWorld.SmallWorldId=variable;
						  gameWorld.sendNpcLeadMessage((byte)3, -1, -1, targetId, (byte)-1);
					  }
				  }else if(focusOfDialog==2){
					  viewStateOfDialog=2;
					  lastSceneId=targetId;
					  GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP,variable);
					  readyWorldMap(true);
				  }
			  }
			  // The menu command is cleared on every pass, so one confirmed choice is never
			  // handled twice.
			  menu.clearCommand();
		  }
	  }
  }
  
  private void pointerOfDialog_QUESTIONNAIRE_ACTIVITY()
  {
    if(PointerUtil.isPointerInArea(getUI_CommandButtom(1).x, PointerUtil.releaseX, getUI_CommandButtom(1).y, PointerUtil.releaseY, getUI_CommandButtom(1).w, getUI_CommandButtom(1).h))
    {
      keyCode=-6;
      
    }
  }
  
  private int pointerOfNpcFunction()
  {
	  int key=-1000;
		if(PointerUtil.isPointerInArea(PointerUtil.titleMenuX, PointerUtil.titleMenuY, PointerUtil.titleMenuW, PointerUtil.titleMenuH)){
			// The row comes from the tap's height within the title menu, divided by the row
			// height, plus the first visible index. For example, with a row height of 20, a tap 45
			// pixels below the top and menuIndexStart 3, the row is 2 + 3 = 5.
			byte index=(byte)(((PointerUtil.releaseY-PointerUtil.titleMenuY)/Defaults.sfh)+menuIndexStart);
			if(focusOfDialog==index){
				key=-5;
			}
			focusOfDialog=index;
			// A row index equal to the list size lies one past the end, so focus wraps back to the
			// first entry.
			if(focusOfDialog==gameWorld.npcFunctionList.size()){
				focusOfDialog=0;
			}
		}
		return key;
  }
  
  private void pointerOfRefining()
  {
    if(viewStateOfDialogL2!=0){
      if(PointerUtil.isPointerOnButton(1)){
        keyCode = -6;
      }
    }
  }
  
  private void pointerOfShengJiZhuangBei()
  {
    if(viewStateOfDialogL2!=0){
      if(PointerUtil.isPointerOnButton(1)){
        keyCode = -6;
      }	
    }
  }
  
  private int pointerOfStoneProperty()
  {
	  keyCode=-1000;
		if(PointerUtil.getPointerMenuIndex(PointerUtil.releaseX, PointerUtil.releaseY, PointerUtil.s_iMenuX, 
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth, 
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)){
			xiangqianStoneIndex=PointerUtil.s_iPointerMenuIndex;
			if(PointerUtil.isPointerConfirmInMenu()){
				keyCode= -5;
			}
		}
		return keyCode;
  }
  
  private int pointerOnFusionChooseList()
  {
	  int v=-1000;
		if(PointerUtil.getPointerMenuIndex(PointerUtil.releaseX, PointerUtil.releaseY, PointerUtil.s_iMenuX, 
				PointerUtil.s_iMenuY, PointerUtil.s_iMenuWidth, 
				PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false)){
			// A tap on the already focused row confirms it as -5; any other row only takes focus.
			// Both include the scroll offset.
			if(focusOfDialog==(byte)(PointerUtil.s_iPointerMenuIndex+PointerUtil.s_iMenuScrollIndex)){
				v=-5;
			}else{
				focusOfDialog=(byte)(PointerUtil.s_iPointerMenuIndex+PointerUtil.s_iMenuScrollIndex);
			}
			if(PointerUtil.isPointerConfirmInMenu()){}
		}
		return v;
  }
  
  /**
   * Each release is routed to the first matching target, in this order: alert buttons, a visible
   * menu, the titled list, the untitled list, the function menu, the input field, ui2, ui, and
   * then the function manager in state 101. Moving a branch up changes which widget gets a tap
   * where widgets overlap.
   */
  private void pointerOnSpecified()
  {
	  if(!PointerUtil.isReactPointerEvent())
			return;
		if(PointerUtil.isReactAlertButton){
			keyCode=PointerUtil.isPointAlertButtom();
		}
		else if(menu!=null&&menu.isVisable)
		{
			keyCode=menu.pointer();
		}
		else if(PointerUtil.isReactTitleMenu)
	    {//有标题的垂直菜单
			byte _focus=PointerUtil.pointerTitleMenu();
			if(_focus!=-1)
			{
				// A tap on the item that already has focus confirms it as -6. A tap on any other
				// item only moves the focus, so selecting takes two taps.
				if(_focus==focusOfList)
				{keyCode=-6;}
				else
					focusOfList=_focus;
			}
			
		}
		else if(PointerUtil.isReactNOTitleVectorMenu)
	    {//无标题的垂直菜单
			byte _focus=PointerUtil.pointerNoTitleVectorMenu();
			if(_focus!=-1)
			{
				if(_focus==focusOfList)
				{keyCode=-6;}
				else
					focusOfList=_focus;
			}
			PointerUtil.clearReleasePointer();
			
		}
		else if(PointerUtil.isReactFunctionMenu)
		{//功能菜单
			byte _focus=PointerUtil.pointerTitleMenu();
			if(_focus!=-1)
			{
				if(_focus==focusOfDialog)
				{keyCode=-6;}
				else
					focusOfDialog=_focus;
			}
			
		}
		else if(State!=-10&&dialogId!=111&&PointerUtil.pointerInput()&&State!=24)
		{
			showFormContr(43,false,null,-1);
		}
		else if(State!=101&&ui2!=null&&!ui2.isFocusCleared&&ui2.isVisable
				&&isResponseUI2PointerEvent()&&!showIntro&&!isEquipmentShow&&!isFaceShow
		)
		{
			
			keyCode=ui2.pointEvent();
		}
		else if(ui!=null&&!ui.isFocusCleared&&ui.isVisable
				&&isResponseUIPointerEvent()&&!showIntro)
		{
			keyCode=ui.pointEvent();
		}
		else if(State==101)
	    {//功能管理
			keyCode=gameWorld.funcMenuManager.pointer(); // 常用功能菜单
		}
		processPointerEvent();
		// -1000 is the "no key" value: the direction arrows, the bottom buttons and the 0 key are
		// only consulted when no earlier handler in this chain produced a key.
		if(PointerUtil.isReactDir&&keyCode == -1000 ){
			keyCode=PointerUtil.dirArrowClick();
		}
		
		if(PointerUtil.isReactBottomButton&&keyCode == -1000)
		{//处理底部按钮
			keyCode=PointerUtil.isPointBottomButtom();
		}
		
		if(PointerUtil.isReact0Key&&keyCode == -1000)
		{
			keyCode=PointerUtil.pointer0Key();
		}

		// Only a real key sets pressed, so a tap that hit nothing leaves the key loop idle.
		if ( keyCode != -1000 ) {
			pressed = true;
		}
		
		if ( !isEquipmentShow &&!isFaceShow ) dealWithChangeAfterPointer();
  }
  
  
  private int pointer_EMAIL_RECEIVE_list()
  {
	  // The page focus must be a valid index into the receive list whenever the list is non-empty.
	  return((email_Menu_Receive!=null&&email_Menu_Receive.length>0)?
			  email_Menu_Receive[Email_RECEIVE_page_focus].pointer():-1000);
	}
  
  private void pressedEquip()
  {
	  if (!this.pressedIntroOfEquipOrSkill())
	  {
	      if (this.ui.isSwitchToPageLable()) {
	    	  this.getPackIcon((byte) (this.ui.focus - 2));
	      }
	      UI_Super uisr = this.ui.getUI(this.ui.focus);
	      this.ui.keyEvent(this.keyCode);
	      UI_Super uidest = this.ui.getUI(this.ui.focus);
	      byte packPondID = uidest.id;
	      byte fromBoxID = this.ui.focus;
	      // Moving from a non-label widget into a page label records the source id on all five
	      // labels, ids 2 to 6, so navigating back up returns to that widget.
	      if ((uisr.type != 10) && (uisr.id != packPondID)
	          && (uidest.type == 10) && (uisr.type != 1))
	      {
	        for (byte i = 0; i < 5; ++i) {
	          this.ui.getUI((byte) (i + 2)).upFocusIndex = uisr.id;
	        }
	      }
	      if ((uisr.type == 10) && (uidest.type == 1))
	      {
	        UI_PageLable uiFromPageLable = (UI_PageLable) uisr;
	        uiFromPageLable.gu.clearFocus();
	      }
	      if ((uisr.id != uidest.id) && (uisr.type == 10) && (uidest.type == 10))
	      {
	        this.getPackIcon((byte) (((UI_PageLable) uidest).id - 1));
	        // Only labels whose id is below 6 swap their visible contents and point the first
	        // goods box's down focus at the new label.
	        if (packPondID < 6){
		          this.getUI_GoodsBox(0).dnFocusIndex = packPondID;
		          ((UI_PageLable) uisr).showInside = false;
		          ((UI_PageLable) uidest).showInside = true;
		          ((UI_PageLable) uidest).gu.clearFocus();
	        }
	      }
	      if ((keyCode == -6) || (keyCode == -5))
	      {
	    	  
	        if (uidest.type == 12)
	        {
	          UI_GoodsBox pf = this.getUI_GoodsBox(packPondID);
	          if (pf.getIndexGood() == null) {
	        	  return;
	          }
	          // Slot numbers are 1-based and padded to two digits. For example, slot index 4 gives
	          // "/eq05".
	          byte goodsGid = (byte) (this.getItemBlockId(fromBoxID, pf.getIndex()) + 1);

	          StringBuffer idNumber = new StringBuffer();
	          idNumber.append("/eq");
	          if (goodsGid < 10) {
	        	  idNumber.append("0");
	          }
	          idNumber.append(goodsGid);
	          // The link is appended to the pending chat text, and the chat form is reopened with
	          // the saved type, recipient and index.
	          GameScreen.addString += idNumber.toString();
	  	      this.showFormContr(fromType, false, toName, chatIndex);
	          this.resetFaceEquip();
	        }
	        else 
	        {
	          UI_GoodsBox box = this.getUI_GoodsBoxInPageLabel(this.ui.focus, 0);
	          String str1 = Integer.toString(uidest.id);

	          if (box.getIndexGood() == null) {
	        	  return;
	    	  }
	          // The bag link is the label id followed by a two-digit 1-based slot. For example,
	          // label 3 and slot index 11 give "/bag312".
	          int i = (box.getIndex() + 1);
	          String str2;
		      if(i<10)
		    	  
		    	  str2=str1+"0"+Integer.toString(i);
		      else
		    	  str2= str1+Integer.toString(i);
	          
	          addString += "/bag" + str2;
		      this.showFormContr(fromType, false, toName, chatIndex);
	          this.resetFaceEquip();
	        }
	        SoftKeyboard.getInstance().setVisible(false);
	        
	      }
	      else if (this.keyCode == -7)
	      {
	        this.resetFaceEquip();
	        this.showFormContr(fromType, false, toName, chatIndex);
	        SoftKeyboard.getInstance().setVisible(false);
	      }
	      else if (this.keyCode == 48)
	      {
	        // Box 0 is the equipped-items box. Boxes 1 to 5 are bag pages, sent as bag index
	        // fromBoxID minus 1.
	        if (fromBoxID < 1)
	        {
	          UI_GoodsBox pf = this.getUI_GoodsBox(fromBoxID);
	          byte index = pf.getIndex();
	          RoleGoods g = pf.getIndexGood();			
	          // EQUE_POST_MAP converts the box slot into the equipment position sent to the
	          // server, so the index must lie within its length.
	          byte position = this.EQUE_POST_MAP[index];
	          if (g != null){
	            this.gameWorld.sendGoodsDetailMessage((byte) 1, fromBoxID, position);
	          }
	        }
	        else if (fromBoxID < 6)
	        {
	          if (!this.getUI_PageLable(fromBoxID).selfFocus) {
	            UI_GoodsBox box = this.getUI_GoodsBoxInPageLabel(fromBoxID, 0);
	            byte index = box.getIndex();
	            if (box.getIndexGood() != null) {
	              this.gameWorld.sendGoodsDetailMessage((byte) 0, (byte) (fromBoxID - 1), index);
	            }
	            
	          }
	        }
	      }
	    }
  }
  
  private void pressedFunctionBag(int bagSize) {
    if (keyCode == -2)
    {
      if(focusOfDialog==5)
      {
        focusOfDialog=0;
      }
      else{
        // Focus here is a row of five entries, and pageOfDialog is the column within that row.
        // Moving down keeps the column if that cell exists; otherwise it falls back to column 0 if
        // the next row exists at all. Row 5 wraps to row 0.
        if (pageOfDialog + (focusOfDialog + 1) * 5 < bagSize) {
          focusOfDialog++;
        } else if ((focusOfDialog + 1) * 5 < bagSize){
          focusOfDialog++;
          pageOfDialog=0;
        }
      }
    }
    else if(keyCode == -3)
    {
      if (pageOfDialog == 0){
        if (focusOfDialog * 5 + 4 < bagSize) {
          pageOfDialog = 4;
        } else {
          // Moving left from column 0 wraps to the last column. On a short final row that is the
          // last filled cell. For example, with bagSize 12 and row 2, it gives column 12 - 10 - 1
          // = 1.
          pageOfDialog = (byte) (bagSize - focusOfDialog * 5 - 1);
        }
      } else {
        pageOfDialog--;
      }
    } else if (keyCode == -4) {
      // Moving right from column 4 wraps to column 0, and it stops at the last filled cell.
      if (pageOfDialog == 4) {
        pageOfDialog = 0;
      } else if (pageOfDialog + 1 + focusOfDialog * 5 < bagSize){
    	  pageOfDialog++;
      }
    }
  }
  
  private void pressedFunctionOfShowOutFit() {
    UI_GoodsBox ui_box = getUI_GoodsBox(ui.focus);
    byte boxIndex = ui_box.getIndex();
    if (ui_box.id == 2) {
      switch (keyCode) {
        case -1:
        case -2:
        case -3:
        case -4:
          UI_Super up = ui.getUI(ui.focus);
          ui.keyEvent(keyCode);
          UI_Super down = ui.getUI(ui.focus);
          if (up.id != down.id) {
            up.upFocusIndex = down.id;
          }
          break;
          
        case 48:// 查看详情
          if (ui_box.getIndexGood() != null) {
            gameWorld.sendGoodsDetailMessage((byte) 0, (byte) 0, boxIndex);
            showEquipmentIntroIndex = 0;
          }
          break;
      }
    } else if(ui_box.id == 0||ui_box.id == 1) { 
	   this.pressedFunctionOfShowOutFitOn(true, 0);
    }
  }
  
  // 物品存在时查看详情，否则切换到给定的对话框状态
  private void pressedFunctionPackKeyLAndKey0(byte equipment,int indexGood,byte equipInfo,byte materialInfo,boolean showEquipmentIntro2){
	  // isOutfit stays true unless a non-outfit bag's detail is requested. Each bag checks the
	  // slot is in range and filled before acting.
	  this.isOutfit=true;
    if (equipment == 0) {
        if ((indexGood< userpack.maxOutfitNum) && (userpack.outFitBagBlock[indexGood] != null) ){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte) 0,indexGood);
        	showEquipmentIntroIndex = 0;
          } else {
        	this.viewStateOfDialog=equipInfo;
          }
        }
    }else if(equipment == 1){
        if ((indexGood<userpack.maxDrugNum)&&(userpack.drugBagBlock[indexGood]!=null)){
          if(showEquipmentIntro2){
            this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)1,indexGood);
            showEquipmentIntroIndex = 0;
            this.isOutfit=false;
          }else {
            this.viewStateOfDialog=equipInfo;
          }
        }
    }else if(equipment == 2){
      if ((indexGood< userpack.maxMaterialNum)&&(userpack.materialBagBlock[indexGood] != null)){
        if(showEquipmentIntro2){
          this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)2,indexGood);
          showEquipmentIntroIndex = 0;
          this.isOutfit=false;
        }else {
          this.viewStateOfDialog=materialInfo;         	
        }
      }
    }else if(equipment == 3){
        if ((indexGood< userpack.maxQuestNum)&&(userpack.questBagBlock[indexGood]!=null)){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)3,indexGood);
        	showEquipmentIntroIndex = 0;
        	this.isOutfit=false;
          }else {
        	this.viewStateOfDialog=equipInfo;         	
          }
        }
    }else if(equipment == 4){
        if ((indexGood< userpack.maxMiscNum) && (userpack.miscBagBlock[indexGood] != null) ){
          if(showEquipmentIntro2){
        	this.gameWorld.sendGoodsDetailMessage((byte) 0,(byte)4,indexGood);
        	showEquipmentIntroIndex = 0;
        	this.isOutfit=false;
          }else {
        	this.viewStateOfDialog=equipInfo;         	
          }
        }
    }
  }
  
}
