package unnamed;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText,
		SoftKeyBoardHolder {

	public static byte focusOfDialog;
	public String[] AtrributeFlash;
	short PreState;
	public byte buffActionState;
	public short dialogId;
	public GUser gameworld_user;
	private int indexQuick;
	byte pageNum;
	public byte pageOfDialog;
	GameUI ui;
	public byte viewStateOfDialog;
	public byte viewStateOfDialogL3;
	private volatile int keyCode;
	private byte focuseInfoIndex;
	private byte maxLenOfInfo;
	GameWorld gameWorld;
	Pack userpack;

	public boolean[] gotoDialogFlag;


	private void pressedOfDialogAutoAttackList() 
	{
		if (pressedIntroOfEquipOrSkill()) 
		{
			return;
		}

		short[] skill = userpack.skill;
		QuickAction[] quickUseShow = gameWorld.quickUseShow1;
		RoleOutfit[] roleoutfit = gameworld_user.outFitOn;
		Hashtable temp = GameWorld.quickIconH;

		// The right soft key (-7) steps back through the dialog states. When quick use changes are
		// pending, it first shows a confirm state (2 or 4) instead of leaving at once.
		if (keyCode == -7) 
		{
			switch (viewStateOfDialog) 
			{
			case 0:
				viewStateOfDialog = 3;
				break;
			case 2:
				// Backing out of the confirm state only returns to the skill list while changes
				// are still pending; otherwise the dialog closes to the previous state.
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					viewStateOfDialog = 0;
				} 
				else 
				{
					setState(PreState, true);
				}
				break;
			case 3:
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					viewStateOfDialog = 4;
				} 
				else 
				{
					gameWorld.alertManager.clearTopScroll();
					back2GameOrMenu();
				}
				break;
			case 4:
				setState(PreState, false);
				break;
			}
		} 
		else if (keyCode == -6) 
		{
			switch (viewStateOfDialog) 
			{
			case 0:
				if (gameWorld.getChangeQuickUseNum() != 0) 
				{
					tipQuick = "\u662f\u5426\u63d0\u4ea4";
				} 
				else 
				{
					tipQuick = "\u6280\u80fd\u5feb\u6377\u952e\u8bbe\u7f6e\u6ca1\u6709\u6539\u53d8\uff0c\u662f\u5426\u7ee7\u7eed\u8bbe\u7f6e\uff1f";
				}
				viewStateOfDialog = 2;
				pageOfDialog = 0;
				break;
			case 2:
				// Changes cannot be sent during combat. The dialog then stays in the confirm state
				// and only shows a message.
				if (!gameWorld.Attackflag) 
				{
					if (gameWorld.getChangeQuickUseNum() != 0) 
					{
						gameWorld.alertManager.clearTopScroll();
						gameWorld.sendQuickUse();
					}
					viewStateOfDialog = 0;
				} 
				else 
				{
					gameWorld.alertManager.addMsg("\u6218\u6597\u72b6\u6001\u4e0d\u80fd\u4f7f\u7528");
				}
				break;
			case 3:
	
				viewStateOfDialog = 4;
				break;
			case 4:
				gameWorld.alertManager.clearTopScroll();
				gameWorld.sendQuickUse();
				break;
			}
		}

		if (viewStateOfDialog == 0) 
		{
			// Pressing right on the last skill page jumps to the info panel instead of paging, and
			// the info focus restarts at the top.
			if (keyCode == -4 && pageOfDialog == userpack.maxSkillNum - 1) 
			{
				viewStateOfDialog = 5;
				focuseInfoIndex = 0;
			} 
			else 
			{
				functionPressedUDLR((userpack.maxSkillNum));

				if (keyCode == -5) 
				{
					
					int flagPositon;
					startShowTopAletIntro();

					flagPositon = indexQuick;
				
					// A skill entry of -100 marks an empty position; choosing it clears the chosen
					// quick slot (type -1) and does not copy an id.
					if (skill[pageOfDialog] != -100) 
					{
						// Page 0 is not a learned skill. The slot is stored as type 2 and takes
						// its icon from the outfit in position 4; with no outfit there, the icon
						// id is left as it was.
						if (pageOfDialog == 0) 
						{

							quickUseShow[flagPositon].type = 2;
							quickUseShow[flagPositon].QUICK_SKILL_ID = skill[pageOfDialog];

							if (roleoutfit[4] != null) 
							{
								quickUseShow[flagPositon].QUICK_SKILL_ICONID = roleoutfit[4]
										.getIconId();
			
								String icon = String.valueOf(quickUseShow[flagPositon].QUICK_SKILL_ICONID);

								// The quick bar keeps its own icon table. An icon is copied from
								// the shared icon hash only once, so an entry that is already
								// there is never replaced.
								if (!temp.containsKey(icon)) 
								{
									temp.put(icon, GameWorld.iconHash.get(icon));
								}
							}
						}		
						else
						{
			
							// getOnSkill is dereferenced without a null check here, so every id on
							// a page other than 0 has to be a skill the user currently has on.
							RoleSkill pmagicItem = gameworld_user.getOnSkill(skill[pageOfDialog]);
							quickUseShow[flagPositon].type = 0;
							quickUseShow[flagPositon].QUICK_SKILL_ID = skill[pageOfDialog];
					
							quickUseShow[flagPositon].QUICK_SKILL_ICONID = pmagicItem.iconId;
							String icon = String
							.valueOf(quickUseShow[flagPositon].QUICK_SKILL_ICONID);
							if (!temp.containsKey(icon)) 
							{
								temp.put(icon, GameWorld.iconHash.get(icon));
							}
						}
					} 
					else
					{
						quickUseShow[flagPositon].type = -1;
					}
					viewStateOfDialog = 3;
				} 
				else if (keyCode == 48 && skill[pageOfDialog] != -100) 
				{

					gameWorld.sendGetMagicGeniusDetial(skill[pageOfDialog]);
					if (pageOfDialog != 0) 
					{

						RoleSkill pmagicItem = gameworld_user.getOnSkill(skill[pageOfDialog]);
						gameWorld.questGoodsShowIntroName = pmagicItem.name;
						gameWorld.questGoodsShowIntroIconId = pmagicItem.iconId;
						gameWorld.questGoodsShowIntroColor = 0;
					} 
					else 
					{
						gameWorld.questGoodsShowIntroName = "";
						if (roleoutfit[4] == null) 
						{
							gameWorld.questGoodsShowIntroIconId = -100;
						} 
						else 
						{
							gameWorld.questGoodsShowIntroIconId = roleoutfit[4]
							                                                .getIconId();
						}
						gameWorld.questGoodsShowIntroColor = 0;
					}
				}

			}
		} 
		else if (viewStateOfDialog == 3) 
		{
			if (keyCode == -3) 
			{
				// Moves the quick slot cursor left and wraps over the five slots; adding 5 before
				// the modulo keeps the value non-negative, so slot 0 goes to 4.
				indexQuick = (byte) ((indexQuick - 1 + 5) % 5);
				startShowTopAletIntro();
			} 
			else if (keyCode == -4) 
			{

				// Moving right never wraps: stepping past slot 4 puts the index back on 4 and
				// hands the focus to the info panel (state 5).
				indexQuick++;
				if (indexQuick >= 5) 
				{
					indexQuick--;
					viewStateOfDialog = 5;
				} 
				else 
				{
					indexQuick = (byte) (indexQuick % 5);
				}
				startShowTopAletIntro();
			} 
			else if (keyCode == -5) 
			{
				viewStateOfDialog = 0;
			}

			else if (keyCode == 35) 
			{
				int flagPositon = indexQuick;
				gameWorld.quickUseShow1[flagPositon].type = -1;
			} 
			else if (keyCode == 48) 
			{
				int flagPositon = indexQuick;
				// The id is narrowed to short before comparing with -1, so it is treated the same
				// way as the id sent to sendGetMagicGeniusDetial.
				if ((short) gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID != -1) 
				{
					gameWorld.sendGetMagicGeniusDetial((short) gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);
					RoleSkill magicItems = gameworld_user.getOnSkill(gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);

					if (gameWorld.quickUseShow1[flagPositon].type != 2) 
					{
						if (magicItems != null) 
						{
							gameWorld.questGoodsShowIntroName = magicItems.name;
							gameWorld.questGoodsShowIntroIconId = magicItems.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						} 
						else 
						{
							magicItems = gameworld_user.getOnSkill(gameWorld.quickUseShow1[flagPositon].QUICK_SKILL_ID);
							if (magicItems != null) 
							{
								gameWorld.questGoodsShowIntroName = magicItems.name;
								gameWorld.questGoodsShowIntroIconId = magicItems.iconId;
								gameWorld.questGoodsShowIntroColor = 0;
							}
						}
					} 
					else 
					{
						gameWorld.questGoodsShowIntroName = "";
						if (gameworld_user.outFitOn[4] == null) 
						{
							gameWorld.questGoodsShowIntroIconId = -100;
						} 
						else 
						{
							gameWorld.questGoodsShowIntroIconId = gameworld_user.outFitOn[4].getIconId();
						}
						gameWorld.questGoodsShowIntroColor = 0;
					}
				}
			}
		} 
		else if (viewStateOfDialog == 5) 
		{
			if (keyCode == -3) 
			{
				focuseInfoIndex = 0;
				viewStateOfDialog = 3;
			} 
			else if (keyCode == -2) 
			{

				focuseInfoIndex++;
				if (focuseInfoIndex >= maxLenOfInfo) 
				{
					focuseInfoIndex = 0;
				}
			} else if (keyCode == -1) 
			{

				focuseInfoIndex--;
				// The down-key index wraps to 0, but the up-key index stops at 0 instead of
				// wrapping to the end.
				if (focuseInfoIndex <= 0) 
				{
					focuseInfoIndex = 0;
				}
			} 
			else if (keyCode == -7) 
			{
				gameWorld.alertManager.clearTopScroll();
				// Where the info panel closes to depends on gotoDialogFlag[4], which must hold at
				// least five entries.
				if (gotoDialogFlag[4])
				{
					setState((short) 11, false);
				} 
				else 
				{
					setState((short) 10, true);
				}
			} 
			else if (keyCode == -6 || keyCode == -5) 
			{
				viewStateOfDialog = 3;
				pageOfDialog = 0;
			}
		}
	}
	
	public static byte PLAY_FUNCTION_DELET =14;
	public static byte PLAY_FUNCTION_BACK =16;
	private byte[] roleFunctionBlackList;
	private void pressedOfDialogBlackList() 
	{
		try 
		{


			// The black list shares friendsList. A page holds 10 entries, so focusOfList runs from
			// page*10 up to the smaller of page*10+9 and number-1. For example, with 23 entries,
			// page 2 covers 20 to 22.
			short number = (short) gameWorld.friendsList.size();

			pageNum = getPageNum(number);

			if (viewStateOfDialog == 0) 
			{
				if (ui != null)
				{
					ui.keyEvent(keyCode);
				}
				if (keyCode == -2) 
				{
					if (number > 0)
					{
						viewStateOfDialog = 1;
					}
					focusOfList =(byte)( pageOfDialog * 10);
				} 
				else if (keyCode == -3) 
				{

					if (pageOfDialog > 0) 
					{
						pageOfDialog--;
						getUI_List(1).clearAction();
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -4) 
				{

					if (pageOfDialog < pageNum - 1) 
					{
						pageOfDialog++;
						getUI_List(1).clearAction();
						focusOfList = (byte)(pageOfDialog * 10);
					}
		
				} 
				else if (keyCode == -6 || keyCode == -5) 
					{
					
					showFormContr(6, false, null, 0);
					
				} 
				else if (keyCode == -7) 
				{
					setState(PreState, true);
					dialogId = 0;
				
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (ui != null)
				{
					ui.keyEvent(keyCode);
				}

				if (keyCode == -2) 
				{

					// A negative value means this page is the last, partly filled one, so the
					// focus stops at the last real entry.
					if (number - (pageOfDialog + 1) * 10 < 0) 
					{
						if (focusOfList < number - 1)
						{
							focusOfList++;
						}
					} 
					else 
					{
						if (focusOfList < (pageOfDialog + 1) * 10 - 1)
						{
							focusOfList ++;
						}
					}
				} 
				else if (keyCode == -1) 
				{

					if (focusOfList > pageOfDialog * 10)
					{
						focusOfList --;
					} 
					else 
					{
						viewStateOfDialog = 0;
					}
				} 
				else if (keyCode == -3) 
				{

					if (pageOfDialog > 0) 
					{
						pageOfDialog--;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -4) 
				{

					if (pageOfDialog < pageNum - 1) 
					{
						pageOfDialog++;
						getUI_List(1).clearAction();
						viewStateOfDialog = 0;
						focusOfList = (byte)(pageOfDialog * 10);
					}
				} 
				else if (keyCode == -6
						|| keyCode == -5) 
					{

					// Focus 0 reads the index from the focused child's id; other focus values read
					// it from the list's current command.
					if (ui.focus == 0) 
					{
						focusOfList = ui.getUI(ui.focus).id;
					}
					else
					{
					
						focusOfList = (byte)getUI_List(ui.focus).GetCommand();
					}

					// Only entries with relation 1 open the menu that includes delete (state 2).
					// Other entries get the shorter menu (state 3), whose range leaves out the
					// last action.
					if (((Friend) gameWorld.friendsList.elementAt(focusOfList)).relation == 1  
							   ) 
					{
						viewStateOfDialog = 2;
					} 
					else 
					{
						viewStateOfDialog = 3;
					}

		
				} 
				else if (keyCode == -7) 
				{
					dialogId = 0;
					setState((short) 11, false);
				}
			} 
			else if (viewStateOfDialog == 2 || viewStateOfDialog == 3) 
			{
				if (viewStateOfDialog == 2)
				{
					focusOfDialog = pressedFunctionMenu(focusOfDialog,
							(byte) (roleFunctionBlackList.length - 1));
				}
				else
				{
					focusOfDialog = pressedFunctionMenu(
							focusOfDialog, (byte) (roleFunctionBlackList.length - 2));
				}

				if (keyCode == -6 || keyCode == -5 || keyCode == 49 ) 
				{
					Friend otherFirend = (Friend) gameWorld.friendsList
							.elementAt(focusOfList);
					// Key 49 deletes directly, whatever the menu focus is. The delete itself still
					// only happens for relation 1.
					if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_DELET || keyCode == 49) 
					{
						if (otherFirend.relation == 1 )
						{
							gameWorld.sendAddBlackListMessage(false,otherFirend.name);
							// The server message is sent before the local entry and its list row
							// are removed, so both lists stay in step. When the deleted entry was
							// last, the focus moves back one place.
							gameWorld.friendsList.removeElementAt(focusOfList);
							getUI_List(ui.focus).DeletChoice(getUI_List(ui.focus).GetCommand());
							if (focusOfList == 0) 
							{
								viewStateOfDialog = 0;
							} 
							else 
							{
								if (focusOfList == number - 1)
								{
									focusOfList --;
								}
								viewStateOfDialog = 1;
							}

						}
					} 
					else if (roleFunctionBlackList[focusOfDialog] == PLAY_FUNCTION_BACK) 
					{
						viewStateOfDialog = 1;
						focusOfDialog = 0;
					}

				} 
				else if (keyCode == -7 || keyCode == 48 )
				{

					viewStateOfDialog = 1;
					focusOfDialog = 0;
				}
			}

		} 
		catch (Exception e) 
		{

		}
	}

	public byte focusOfList;
	private void pressedOfDialogBufList()
	{
		Vector BufList=gameWorld.roleBufOn;
		// With no buffs, any soft key or select closes the dialog; no list is read.
		if(BufList.size()>0)
		{
			if (this.ui != null)
			{
				if (this.viewStateOfDialogL3 == 0)
				{
					
					UI_PageLable lable=this.getUI_PageLable(this.ui.focus);
					UI_List list=(UI_List) lable.gu.getUI(lable.gu.focus);
					focusOfDialog=(byte)list.GetCommand();
					// A command of -1 means no buff row is focused, so only the close keys do
					// anything.
					if(this.focusOfDialog==-1)
					{
						if(keyCode==-5 || keyCode==-7)
						{
							AtrributeFlash=null;
							setState(PreState, false);
							BufList.removeAllElements();
						}
					}
					else
					{
						 Buf buf=(Buf)BufList.elementAt(focusOfDialog);

						 if (this.keyCode == 48)
						 {
							 gameWorld.sendBufDetailMessage(buf.type, buf.id);
							 gameWorld.selectSkillid = buf.id;
							 gameWorld.questGoodsShowIntroName = buf.name;
							 gameWorld.questGoodsShowIntroIconId = buf.iconId;
							gameWorld.questGoodsShowIntroColor = 0;
						 }
						 // Removable buffs ask for confirmation first (L3 state 1). The list and
						 // the index are kept on gameWorld so the confirm step can act on the same
						 // row.
						 if (buf.canRemove)
						 {
							 if (this.keyCode == -6 ||this.keyCode==-5)
							 {
								 gameWorld.tempBuffList = list;
								 gameWorld.buffListSelectIndex = this.focusOfDialog;
								 this.viewStateOfDialogL3 = 1;
							 }		
							 else if (this.keyCode == -7)
							 {
	 							 AtrributeFlash=null;
								 setState(PreState, false);
								 BufList.removeAllElements();
							 }	
						}
						else
						{
							if (this.keyCode == -7)
							{
	 							 AtrributeFlash=null;
								 setState(PreState, false);
								 BufList.removeAllElements();
								
							 }	
							if (this.keyCode == -6 ||this.keyCode==-5)
							{
								if (this.focusOfDialog >= 0)
								{
									// Buffs that cannot be removed but can be toggled flip Use and
									// send 1 to turn it on or 2 to turn it off; buffActionState
									// keeps the same code.
									if (buf.UseState)
									{
										buf.Use = !buf.Use;
										if(buf.Use)
										{
											this.buffActionState=1;
											gameWorld.sendUpdateBuffMessage((byte)1, (short)buf.id);
										}
										else
										{
											this.buffActionState=2;
											gameWorld.sendUpdateBuffMessage((byte)2, (short)buf.id);
										}
										
									}
								}
								
							}
						}
					}

				}
				else if (this.viewStateOfDialogL3 == 1)
				{
					if (this.keyCode == -6 ||this.keyCode==-5)
					{
						Buf buf=(Buf)BufList.elementAt(focusOfDialog);
						// Code 0 asks the server to remove the buff confirmed in the previous
						// step.
						gameWorld.sendUpdateBuffMessage((byte)0, (short)buf.id);
						this.viewStateOfDialogL3 = 0;
					}
					else if (this.keyCode == -7)
					{
						this.viewStateOfDialogL3 = 0;
					}
				}
			}		
		}
		else 
		{
			if(keyCode==-6 || keyCode==-5 || keyCode==-7)
			{
				AtrributeFlash=null;
				setState(PreState, false);
			}
		}	
	}

	
	private String tipQuick;
	int EMAIL_RECEIVE_state;

	/**
	 * 底层点击处理
	 * 
	 */
	private void pressedOfDialogDIALOG_EMAIL_RECEIVE() 
	{

		// Receive states: 0 is the list, 1 is reading a mail, 2 is the menu. Any other value
		// ignores the key.
		switch (EMAIL_RECEIVE_state) 
		{
		case 0:
			pressed_EMAIL_RECEIVE_list();
			break;
		case 1:
			pressed_EMAIL_RECEIVE_READING();
			break;
		case 2:
			pressed_EMAIL_RECEIVE_MENU();
			break;
		}

	}

	byte EMAIL_WRITE_state;

	private void pressedOfDialogDIALOG_EMAIL_WRITE() 
	{
		// Only write state 1 handles keys; any other write state ignores them.
		switch (EMAIL_WRITE_state) 
		{
		case 1:
			EMAIL_WRITE_pressed_state1();
			break;
		}
		
		
	}

	/**
	 * 婚配 菜单点击处理
	 * 
	 */
	private void pressedOfDialogDIALOG_HUNPEI() {

		// pageOfDialog selects the marriage prompt. Pages 0 to 3 send with true, and pages 4 to 7
		// repeat the same steps sending false. Every finished branch returns to state 10.
		if (pageOfDialog == 0)
		{

			if (viewStateOfDialog == 0) 
			{

				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			} else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					gameWorld.sendMarryInviteMessage(true);
					setState((short) 10, false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 1)
		{
			if (viewStateOfDialog == 0) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					// The divorce request leaves the dialog open, and the result is handled
					// elsewhere.
					gameWorld.sendMarryDivorceMessage(true,false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 2)
		{

			if (keyCode == -6 || keyCode == -5) 
			{
				// The byte passed here is 1 to accept and 0 to decline.
				gameWorld.sendMarryAcceptMessage(true,(byte) 1);
				setState((short) 10, false);
			} 
			else if (keyCode == -7) 
			{
				gameWorld.sendMarryAcceptMessage(true,(byte) 0);

				setState((short) 10, false);
			}

		} else if (pageOfDialog == 3)
		{
			if(viewStateOfDialog == 1)
			{
				if(keyCode == -6||keyCode == -5)
					setState((short) 10, false);
			}
			else if(viewStateOfDialog == 0)
				{
					// In view state 0 this page closes on any key.
					setState((short) 10, false);
				}
		} else if (pageOfDialog == 4)
		{
			if (viewStateOfDialog == 0) 
			{

				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			} else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					gameWorld.sendMarryInviteMessage(false);
					setState((short) 10, false);
				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 5)
		{
			if (viewStateOfDialog == 0) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{

					gameWorld.sendMarryDivorceMessage(false,false);

				}
				else if (keyCode == -7) 
				{
					setState((short) 10, false);
				}
			} 
			else if (viewStateOfDialog == 1) 
			{
				if (keyCode == -6 || keyCode == -5) 
				{
					setState((short) 10, false);
				}
			}

		} else if (pageOfDialog == 6)
		{

			if (keyCode == -6 || keyCode == -5) 
			{
				gameWorld.sendMarryAcceptMessage(false,(byte) 1);
				setState((short) 10, false);
			} 
			else if (keyCode == -7) 
			{
				gameWorld.sendMarryAcceptMessage(false,(byte) 0);
				setState((short) 10, false);
			}

		} else if (pageOfDialog == 7)
		{
			if(viewStateOfDialog == 1)
			{
				if(keyCode == -6||keyCode == -5)
					setState((short) 10, false);
			}
			else if(viewStateOfDialog == 0)
				{
					setState((short) 10, false);
				}

		}

	}
	
}
