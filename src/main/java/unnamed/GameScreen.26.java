package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,IViewText,SoftKeyBoardHolder  {

	public int sprite_id;

	GameWorld gameWorld;
	private volatile int keyCode;

	/** 玩家实体*/
	public GUser gameworld_user;
	
	public byte viewStateOfDialog;
	public byte focusOfList,pageOfDialog;
	private byte pageOfTeacherList;
	private byte preViewState;
	public short dialogId;
	public static byte focusOfDialog;

	/** 聊天记录更新*/
	public String chatContent;
	String chatToName;
	/**聊天栏气泡*/
	private Bubble bubble;
	private String[] chatActionMenu;
	/** 界面管理器*/
	GameUI ui2;
	private final String[] chatApprenticefinal;
	private final String[] chatTeacherfinal;

	
	private FormContr formcont;
	String EMAIL_WRITE_title,EMAIL_WRITE_name,EMAIL_WRITE_content;
	byte EMAIL_WRITE_state; // 1辨别添加返场 0辨别发送邮件
	public byte attachNum;
	public byte [] attachGridPos;
	public RoleGoods [] attachGoods;
	public int attaMoney;
	private byte [] attachCrntGridPos;
	public boolean FromeEmail;
	private Texter inputText;
	GameUI ui;
	byte pageNum;
	short PreState;
	UI_Menu menu;

	/**
	 * 师徒菜单事件
	 */
	private void pressedOfDialogDIALOG_SHITU() {
		if (viewStateOfDialog == 0) {
			if (keyCode == -2) {// 下
				// The master list wraps around: pressing down on the last row goes to row 0, and
				// pressing up on row 0 goes to the last row.
				if (focusOfList < gameWorld.numberOfMaster - 1) {
					focusOfList++;
				} else {
					focusOfList = 0;
				}
			} else if (keyCode == -1) {// 上
				if (focusOfList > 0) {
					focusOfList--;
				} else {
					focusOfList = (byte) (gameWorld.numberOfMaster - 1);
				}
			} else if (keyCode == -3) {// 上一页
				// Paging the master list asks the server for that page with
				// sendTeacherListMessage; the local rows are not changed here.
				if (pageOfTeacherList > 0) {
					pageOfTeacherList--;
					gameWorld.sendTeacherListMessage((byte) 6,(byte) pageOfTeacherList) ;
				}
			} else if (keyCode == -4) {// 下一页
				if (pageOfTeacherList < gameWorld.totalPageOfTeacherList - 1) {
					pageOfTeacherList++;
					gameWorld.sendTeacherListMessage((byte) 6,(byte) pageOfTeacherList);
				}
			} else if (keyCode == -6 || keyCode == -5) {// 确定、选择
				// With an empty list, confirming does nothing, which avoids indexing idOfMaster
				// with a stale focus.
				if(gameWorld.numberOfMaster>0){
				gameWorld.teacherIndex = focusOfList;
				gameWorld.sendTeacherSelectCheckMessage(gameWorld.idOfMaster[focusOfList],false);
				}
			} else if (keyCode == -7) {// 返回列表页面
				pageOfTeacherList = 0;
				setState((short) 10, false);
			} else if (keyCode == KEY_NUM0) {// 查看资料
				preViewState = viewStateOfDialog;
				RoleInfoView.getInstance().lockAndInit(gameWorld.nameOfMaster[focusOfList], gameWorld.idOfMaster[focusOfList]);
			}
		} else if (viewStateOfDialog == 1) {
			if (keyCode == -2) {// 下
				// Fewer than six apprentices remain from this page on, so the focus stops at the
				// last apprentice rather than at the page end. Pressing down at that limit resets
				// pageOfDialog to 0 but leaves focusOfList where it was.
				if((gameWorld.numberOfApprentice-(pageOfDialog+1)*6)<0){
					if (focusOfList < gameWorld.numberOfApprentice- 1) {
						focusOfList++;
					} else {
						pageOfDialog = 0;
					}
				}else{
					// Each apprentice page holds six rows, so page p covers focus indices 6p to
					// 6p+5; for example, page 1 covers 6 to 11.
					if (focusOfList < 6*(pageOfDialog+1)-1) {
						focusOfList++;
					} else {
						pageOfDialog = 0;
					}
				}
				
			} else if (keyCode == -1) {//上
				// The focus cannot move above the first row of the current page. At that row,
				// pressing up only resets pageOfDialog to 0.
				if (focusOfList > 6*pageOfDialog) {
					focusOfList--;
				} else {
					pageOfDialog = 0;
				}
			} else if (keyCode == -3) {// 左
				if(pageOfDialog>0){
					pageOfDialog--;
					// Changing the page moves the focus to the first row of the new page, so it
					// always stays inside the six rows shown.
					focusOfList = (byte)(6*pageOfDialog);
				}
			}else if(keyCode == -4) {// 右
				if(pageOfDialog<pageNum-1){
					pageOfDialog++;
					focusOfList = (byte)(6*pageOfDialog);
				}
			}else if (keyCode == -6 || keyCode == -5) {// 确定、选择
				if(gameWorld.numberOfApprentice>0){
					preViewState = viewStateOfDialog;
					viewStateOfDialog = 90;
				}
			} else if (keyCode == -7) {// 返回列表页面
				setState((short) 10, false);
			}
		} else if (viewStateOfDialog == 2) {//点击操作
			if(keyCode == -7){
				setState(PreState, true);
				dialogId=0;
			}else{
			ui2.keyEvent(keyCode);
			if (keyCode == -5 || keyCode == -6) {
				int index = ((UI_List) (ui2.getUI((byte) 0))).GetCommand();
				focusOfList = (byte) index;
				// The chosen row is compared by id with the player's own entry, and acting on
				// oneself is refused before any menu is built.
				if (gameworld_user.intId == gameWorld.idOfApprentice[focusOfList]) {
					gameWorld.alertManager.addMsg("您不能对自己操作！");
					return;
				}
				// The extra teacher actions are added only when the player's id equals
				// idOfApprentice[0], the first entry of the list.
				if (gameworld_user.intId == gameWorld.idOfApprentice[0]) {
					chatActionMenu = UtilString.concat(chatApprenticefinal,chatTeacherfinal);
				} else {
					chatActionMenu = chatApprenticefinal;
				}
				menu = new UI_Menu(chatActionMenu);
				preViewState = viewStateOfDialog;
				viewStateOfDialog = 3;
			}
			ui2.clearAction();
		}
		} else if (viewStateOfDialog == 3) {//操作面板
			chatToName = gameWorld.nameOfApprentice[focusOfList];
			int id = gameWorld.idOfApprentice[focusOfList];
			menu.keyEvent(keyCode);
			
			switch (menu.getCommand()) {
			case -2:
				viewStateOfDialog = 2;
				break;
			case 0:
				gameWorld.sendAddFriendMessage(true, chatToName);
				break;
			case 1:
				gameWorld.sendRelantionTeleportMessage(false, false, id);
				break;
			case 2:
				setChatPrivate(chatToName);
				sprite_id = id;
				viewStateOfDialog = 2;
				break;
			case 3:
				gameWorld.sendQuestTradeMessage(chatToName);
				break;
			case 4:
				gameWorld.sendAddPlayerInTeamMessage(chatToName);
				break;
			case 5:
				preViewState = 2;
				RoleInfoView.getInstance().lockAndInit(chatToName, id);
				break;
			case 6:
				viewStateOfDialog = 90;
				break;
			}
		} else if (viewStateOfDialog == 90) {
			if (keyCode == -6 || keyCode == -5) {// 确定、选择
				gameWorld.teacherIndex = focusOfList;
				gameWorld.sendTeacherUnchainMessage(gameWorld.idOfApprentice[focusOfList]);
				setState((short) 10, false);
				menu=null;
			} else if (keyCode == -7) {// 返回徒弟列表
				viewStateOfDialog = preViewState;
			}
		}

	}

	/** 邮箱 提取 --- 事件*/
	private void pressedOfDialogEmailAttachment(int keyCode) {
		
		if(pressedIntroOfEquipOrSkill()){
			return;
		}
		
		if (viewStateOfDialog == 0) {
			if (-7 == keyCode) {
				viewStateOfDialog = 1;
				gameWorld.worldAlertMessage = "你确定放弃本次操作并且返回发件箱吗？";

			} else if (null == ui) {

				return;
			} else {
				byte lastfocus = ui.focus;
				UI_GoodsBox ui_GoodsBox_pack=null;
				UI_GoodsBox ui_GoodsBox_prop=null;
				UI_Super ui_teo =ui.getUI(ui.focus);
				ui.keyEvent(keyCode);

				// When the focus leaves a type-10 tab by pressing up, all four neighbour links of
				// the pack box point back to that tab, so any direction out of the pack returns
				// there.
				if(ui_teo.type==10&&keyCode==-1){
					ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
					
					ui_GoodsBox_pack.dnFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.upFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.lfFocusIndex = ui_teo.id;
					ui_GoodsBox_pack.rtFocusIndex = ui_teo.id;
				}
				UI_PageLable ui_PageLable;
				if(ui.getUI((byte) ui.focus).type==10){
					if (lastfocus != ui.focus) {
						// Tabs 1 to 5 map to pack pages 0 to 4, so the icons are reloaded only
						// when the focus really lands on a new tab.
						if(ui.focus<6 && ui.focus >0){
							getPackIcon((byte) (ui.focus-1));
						}
					}else {
						ui_PageLable = getUI_PageLable(ui.focus);
						if(ui_PageLable.selfFocus == false){
							if(keyCode==KEY_NUM0){
								pressedFunctionPackKeyLAndKey0((byte)(ui_PageLable.id-1), ui_PageLable.getUI_Goods(0).getIndex(), (byte) 2, (byte) 2, true );
								return;
							}
						}
					}
				}

				switch (ui.actionType) {
				case 0:
					if (keyCode == -6) {
						viewStateOfDialog = 2;
						gameWorld.worldAlertMessage = "你确定放入这些物品吗？";
						return;
					}else if(keyCode == -5){
						ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
						RoleGoods good_prop = null;
						if(ui.focus>0&&ui.focus<6){
							ui_GoodsBox_prop=(UI_GoodsBox) getUI_GoodsBoxInPageLabel(ui.focus,0);
							good_prop=ui_GoodsBox_prop.getIndexGood();
						}
						switch (ui.focus) {
						case 0:
							RoleGoods good = ui_GoodsBox_pack.getIndexGood();
							if (good != null) {
								byte pack_selectIndex = ui_GoodsBox_pack.getIndex();
								// 取物
								getUI_GoodsBoxInPageLabel((byte) (good.getType()+1), 0).changeNum(attachCrntGridPos[pack_selectIndex], (byte)good.getNum());
								ui_GoodsBox_pack.deleteGood(pack_selectIndex);
							}
							break;

						case 1:// 装备
						case 2:
						case 3:
						case 4:
						case 5:
							if (good_prop != null) {
								byte good_prop_num = ui_GoodsBox_prop.getNum();
								// A stack of more than one opens the quantity input (state 3)
								// prefilled with the full count. A single item is attached
								// straight away.
								if(good_prop_num >1){
									chatContent = Integer.toString(good_prop_num);
									setInput(2,true);
									viewStateOfDialog=3;
									return;
								}else{
									addAttach(ui_GoodsBox_pack, ui_GoodsBox_prop,(byte)1);
								}
							}else{
								return;
							}
							break;
						}
						break;
					}
					return;
				default:
					break;
				}
				ui.clearAction();
			}
		}else if (viewStateOfDialog == 1){
				if (-6 == keyCode) {
					setDialog((short)131);
				} else if (-7 == keyCode) {
					viewStateOfDialog = 0;
				}
			
		}else if (viewStateOfDialog == 2){
			if (-6 == keyCode) {
				UI_GoodsBox gb = (UI_GoodsBox)getUI_GoodsBox(0);
				attachGoods=gb.getBoxs();
				attachNum=0;
				// Only the slots that are not null are counted in attachNum. Their grid position
				// is copied to the same index of attachGridPos, so the two arrays stay parallel by
				// slot.
				for(byte j=0;attachGoods!=null && j<attachGoods.length;j++){
					if(attachGoods[j]!=null){
						attachGridPos[j]=attachCrntGridPos[j];
						attachNum++;
					}
				}
			
				setDialog((short)131);
				viewStateOfDialog = 0;
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}
			
		}else if (viewStateOfDialog == 3){
			// State 3 reads the item under the focused tab again on every key. When it is empty
			// the key is ignored, even for cancel.
			UI_GoodsBox ui_GoodsBox_pack =(UI_GoodsBox)getUI_GoodsBox(0);
			UI_PageLable ui_pageLable = getUI_PageLable(ui.focus);
			UI_GoodsBox ui_GoodsBox_prop =(UI_GoodsBox) ui_pageLable.gu.getUI((byte) 0);
			RoleGoods goods=ui_GoodsBox_prop.getIndexGood();
			if(goods==null){
				return;
			}
			
			if (-6 == keyCode||-5 == keyCode) {
				if ((UtilString.empty(chatContent))) {
					gameWorld.alertManager.addMsg("请输入拆分出的个数");
				} else {
					// The typed count is narrowed to a byte, so input above 127 wraps. A value
					// that is not a number makes parseInt throw. Only results greater than zero
					// are accepted.
					byte num = (byte) Integer.parseInt(chatContent);
					if (num>0) {
						addAttach(ui_GoodsBox_pack, ui_GoodsBox_prop,num);
						viewStateOfDialog =0;
					} else {
						gameWorld.alertManager.addMsg("输入数量非法");
					}
				}
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}else{
				inputText.onKeyInput(keyCode);
			}
		}
	}

	
	/**写邮件 --- 事件*/
	private void pressedOfDialogEmailSendbox(int keyCode) {
		if(pressedIntroOfEquipOrSkill()){
			return;
		}
		
		if (viewStateOfDialog == 0) {

			if (-7 == keyCode) {
				viewStateOfDialog = 1;
				gameWorld.worldAlertMessage = "你确定放弃这封邮件吗？";
			}else if(-6 == keyCode){
				// Confirming checks the title, then the recipient, then the body, and reports only
				// the first empty one. Action 9 repeats the same checks.
				if(UtilString.empty(EMAIL_WRITE_title)){
					gameWorld.alertManager.addMsg("请输入标题");
				}else if(UtilString.empty(EMAIL_WRITE_name)){
					gameWorld.alertManager.addMsg("请输入收件人");
				}else if(UtilString.empty(EMAIL_WRITE_content)){
					gameWorld.alertManager.addMsg("请输入正文");
				}else{
					viewStateOfDialog = 2;
					gameWorld.worldAlertMessage = "你确定发送这封邮件吗？";
				}
			}else if (null == ui) {
				return;
			} else {
				ui.keyEvent(keyCode);
				// Focus 5 is the field that shows the bubble, so the bubble animation restarts
				// while it is focused.
				if(ui.focus==5){
					bubble.repeat();
				}
				switch (ui.actionType) {
				case 0:
					switch (ui.getAction().id) {
					case 2:
					case 3:
					case 4:
						EMAIL_WRITE_init();
						break;
					case 5:
						setDialog((short)132);
						break;
					case 7:
						formcont = new FormContr("添加金钱", this,22);
						GameCanvasController.getInstance().setCurrent(formcont);
						ui.clearFocus();
						break;
						
					case 8:
						// Choosing a recipient opens the friend list. EMAIL_WRITE_state=1 and
						// FromeEmail mark that the list was opened from the mail screen.
						setDialog((short)123);
						// 得到分页列表
						gameWorld.sendFriendsListMessage1((byte) 0, Defaults.linesOfScreen);
						EMAIL_WRITE_state=1;
						FromeEmail=true;
						ui.clearFocus();		
						break;
					case 9:
						if (UtilString.empty(this.EMAIL_WRITE_title)) {
							gameWorld.alertManager.addMsg("请输入标题");
						} else if(UtilString.empty(this.EMAIL_WRITE_name)){
							gameWorld.alertManager.addMsg("请输入收件人");
						} else if(UtilString.empty(this.EMAIL_WRITE_content)){
							gameWorld.alertManager.addMsg("请输入正文");
						}else{
							viewStateOfDialog=2;
							gameWorld.worldAlertMessage="你确定发送这封邮件吗？";
						}
						ui.clearFocus();
						break;
					}
					break;
				}
			}
			if(ui != null){
				ui.clearAction();
			}
		}else if (viewStateOfDialog == 1){
				if (-6 == keyCode) {
					EMAIL_WRITE_state = 0;
					// Discarding a mail returns to the friend list only when the writer came from
					// state 30 and not from the mail screen. Otherwise it goes to state 99.
					if(PreState==30 && !FromeEmail){
						gameWorld.sendFriendsListMessage((byte) 0, Defaults.linesOfScreen);
					}else{
						setState((short) 99,true);
					}
				} else if (-7 == keyCode) {
					viewStateOfDialog = 0;
				}
			
		}else if (viewStateOfDialog == 2){
			if (-6 == keyCode) {
				
				// Sending uses the attachment arrays filled by the attachment dialog. attachNum
				// gives how many slots in attachGoods are in use.
				gameWorld.send_EMAIL_WRITE(EMAIL_WRITE_title,EMAIL_WRITE_name,EMAIL_WRITE_content,attachNum,attachGoods,attachGridPos,attaMoney,(byte)0);

				viewStateOfDialog = 0;
			
				
			} else if (-7 == keyCode) {
				viewStateOfDialog = 0;
			}
			
		}
	}
	
	private void pressedOfDialogEnemyList() {
		byte linesOfScreen=gameWorld.linesOfScreenInEnemyList;
		short size=(short) gameWorld.enemyList.size();
			if (viewStateOfDialog == 0) {
				if(ui != null)
					ui.keyEvent(keyCode);
				if (keyCode == -2) {// 下
					if (focusOfList < size - 1){
						focusOfList++;
					}	
				} else if (keyCode == -1) {// 上
					if (focusOfList > 0) {
						focusOfList--;
					} else {
						viewStateOfDialog = 0;
					}
				} else if (keyCode == -3) {
					if(pageOfDialog>0){
						pageOfDialog--;
						focusOfList =0;
						viewStateOfDialog = 0;
						gameWorld.sendEnemyListMessage(pageOfDialog, Defaults.linesOfScreen);
					}
					
				} else if(keyCode == -4) {
					if(pageOfDialog<gameWorld.maxPageOfEnemyList-1){
						pageOfDialog++;
						focusOfList =0;
						viewStateOfDialog = 0;
						gameWorld.sendEnemyListMessage(pageOfDialog, Defaults.linesOfScreen);
					}
				} else if (keyCode == -6 || keyCode == -5) {
					if(gameWorld.enemyList.size()==0){
						return;
					}
					// The focus is taken from the list UI's command, not from the arrow handling
					// above, so it indexes enemyList directly.
					focusOfList=(byte) getUI_List(ui.focus).GetCommand();
					
					// Online enemies get the full menu with the view, track and bounty actions.
					// Offline ones can only be deleted or clear the list.
					if(((Friend)gameWorld.enemyList.elementAt(focusOfList)).online==1){
						viewStateOfDialog = 1;
						menu = new UI_Menu(new String[]{"查看仇人", "追踪仇人","血仇悬赏", "删除仇人", "清空列表" });
					}else{
						viewStateOfDialog = 2;
						menu = new UI_Menu(new String[]{"删除仇人", "清空列表"});
					}
					
					
				} else if (keyCode == -7) {
					 setState((short) 11,false);
				}
			} else if (viewStateOfDialog == 1) {
				menu.keyEvent(keyCode);
				focusOfDialog=menu.getCommand();
				
				// Command -1 means the menu has nothing selected yet, so the key is ignored.
				if(focusOfDialog==-1){
					
				}else{
				if (focusOfDialog == -2) {
					viewStateOfDialog = 0;
					menu =null;
					
				} else if (focusOfDialog == 0) {
					// Viewing checks that focusOfList is inside enemyList, because the list may
					// have changed since the menu was opened.
					if(focusOfList >= 0 && gameWorld.enemyList.size() > focusOfList){
						RoleInfoView.getInstance().lockAndInit(((Friend)gameWorld.enemyList.elementAt(focusOfList)).name, ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id);
					}
				} else if (focusOfDialog == 1) {
					viewStateOfDialog = 5;
					// The chosen enemy's id is stored in gameWorld.enemyId before the confirmation
					// states. States 3, 5 and 6 then act on that id.
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				}else if(focusOfDialog == 2){
					viewStateOfDialog = 6;
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				}else if (focusOfDialog == 3) {
					viewStateOfDialog = 3;
					gameWorld.enemyId =  ((Friend)gameWorld.enemyList.elementAt(focusOfList)).id;
				} else if (focusOfDialog == 4) {
					viewStateOfDialog = 4;
				} 
				}
				if(menu != null){
					menu.clearCommand();
				}
				
			}else if (viewStateOfDialog == 2) {
				menu.keyEvent(keyCode);
				focusOfDialog = ((UI_Menu) menu).getCommand();
				if(focusOfDialog==-1){
					
				}else{
				if (focusOfDialog == -2) {
					viewStateOfDialog = 0;
					menu =null;
				} else if (focusOfDialog == 0) {
					viewStateOfDialog = 3;
					System.out.println("focusOfList="+focusOfList);
					gameWorld.enemyId = ((Friend) gameWorld.enemyList.elementAt(focusOfList)).id;
				} else if (focusOfDialog == 1) {

					viewStateOfDialog = 4;
				} 
				}
				if(menu != null){
					menu.clearCommand();
				}
			}else if (viewStateOfDialog == 3) {//删除仇人确认
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					
					gameWorld.sendEnemyOperate((byte) 0);
					menu = null;
					viewStateOfDialog = 0;
				}
		}
			else if (viewStateOfDialog == 4) { //清空列表
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					// Clearing the list resets enemyId to 0 and sends operation 3. Deleting one
					// enemy sends operation 0 with the stored enemyId.
					gameWorld.enemyId=0;
					gameWorld.sendEnemyOperate((byte) 3);
					menu = null;
				}
			} else if (viewStateOfDialog == 5) {//追踪仇人
				if (keyCode == -7)
					viewStateOfDialog = 0;
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					menu = null;
					gameWorld.sendNpcLeadMessage((byte) 12, 0,
							gameWorld.enemyId, (short) 0, (byte) 0);
				}
			}else if (viewStateOfDialog == 6) {//血仇悬赏
				// Cancelling the bounty still informs the server, with false; confirming sends
				// true.
				if (keyCode == -7){
					viewStateOfDialog = 0;
					gameWorld.sendFuChou(gameWorld.enemyId,false);
				}
				if (keyCode == -6 || keyCode == -5) {
					viewStateOfDialog = 0;
					menu = null;
					gameWorld.sendFuChou(gameWorld.enemyId,true);
				}
			}
	}
}
