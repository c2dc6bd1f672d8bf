package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder{

	private volatile int keyCode;

	UI_Menu menu = null;

	GameWorld gameWorld;

	public GUser gameworld_user;

	public static byte showEquipmentIntroIndex = 0;

	GameUI ui;

	Pack userpack;

	private String[] KuaiJieLableName;
	boolean showIntro = false;
	short PreState;
	public static byte focusOfDialog;
	public byte pageOfDialogL2;
	public byte pageOfDialog;
	public byte viewStateOfDialog;
	private int indexQuick;
	private String tipQuick;
	byte detailSkillOrGoods = 0;

	/**
	 * Dialog for binding skills, items and actions to quick-use slots. viewStateOfDialog picks the
	 * sub-view: 0 is the item grid, 1 the tab row, 2 a confirm prompt, 3 the slot row; 4 and 6 are
	 * further confirm steps.
	 */
	private void pressedOfDialogKuaiJie() {
		if (pressedIntroOfEquipOrSkill()) return;
		
		short skill[] = userpack.skill;

		// Key -7 steps back one sub-view. Leaving the dialog from 2 or 3 happens only when
		// getChangeQuickUseNum() is 0; otherwise 3 goes to confirm state 6 first.
		if (this.keyCode==-7) {
			switch (this.viewStateOfDialog) {
				case  0: this.viewStateOfDialog=3;break;
				case  1: this.viewStateOfDialog=3;break;
				case  2: if (this.gameWorld.getChangeQuickUseNum() != 0) {
					this.viewStateOfDialog=0;
				} else {
					setState(this.PreState, false);
				}break;
				case  3: if (this.gameWorld.getChangeQuickUseNum()!= 0) {
					this.viewStateOfDialog=6;
				} else{
					setState(this.PreState, true);
				}break;
				case  4: this.viewStateOfDialog=0;break;
				case  6: setState(this.PreState, false);break;
			}
		}
		else if (keyCode==-6) {
			switch (this.viewStateOfDialog) {
				case  0:
				case  1:
				// Any of these sub-views goes to confirm state 2. The prompt text depends on
				// whether quick-use settings were changed.
				case  3://询问是否提交
					if (this.gameWorld.getChangeQuickUseNum() != 0) {
						tipQuick="是否提交？";
					} else {
						tipQuick="快捷键设置没有改变，是否继续设置？";
					}
					this.viewStateOfDialog=2;break;
				case  2:
				case  6:
					// Confirming sends the bindings only when something changed, so an unchanged
					// setup costs no message.
					if (this.gameWorld.getChangeQuickUseNum()!= 0) {
						this.gameWorld.alertManager.clearTopScroll();
						this.gameWorld.sendQuickUse();
					}
					this.viewStateOfDialog=0;
					break;
				case  4:
					this.gameWorld.sendAutoAddQuickUseMessage();
					this.setState((short)10, true);
					break;
			}
		}

		// The grid view, once the soft keys are handled. Cells run five per row: focusOfDialog is
		// the row and pageOfDialog the column within it.
		if (this.viewStateOfDialog==0) {
			byte maxLineNum = 0;
			int num = 0;

			// maxLineNum is the row count and num the item count of the current tab: 0 skills, 1
			// drug bag, 2 actions, 3 misc bag.
			if (pageOfDialogL2==0) {
				maxLineNum = this.getLineNum((byte) skill.length, (byte) 5);
				num = skill.length;
			} else if (pageOfDialogL2==1) {
				maxLineNum = getPackPaintLineNum((byte) 1);
				num = getPackPaintMaxNum((byte) 1);
			}
			else if (pageOfDialogL2==2) {
				maxLineNum =this.getLineNum((byte)userpack.acttion.length,(byte)5);//行数
				num=userpack.acttion.length;
			}
			else if (pageOfDialogL2==3) {
				maxLineNum = getPackPaintLineNum((byte) 4);
				num = getPackPaintMaxNum((byte) 4);
			}
			
			if (this.keyCode==-1 || this.keyCode==-2 || this.keyCode==-3 ||	this.keyCode==-4)
				startShowTopAletIntro();

			if (this.keyCode==-1) {
				if (focusOfDialog==0) {
					// Moving up from the top row hands focus to the tab row.
					this.viewStateOfDialog=1;
				} else {
					focusOfDialog--;
				}
			}
			else if (-2==keyCode) {
				// total is the first index of the next row. For example, with column 2, row 1 and
				// 9 items, total is 2+10=12, which is at least 9, so focus wraps to row 0.
				int total =pageOfDialog+(focusOfDialog+1)*5;
				if (focusOfDialog==maxLineNum-1 ||total>=num) {
					focusOfDialog=0;
				} else {
					if(total<num) focusOfDialog++;
				}
			} else if (-3==keyCode) {
				// Moving left from column 0 wraps to column 4 of the row above. On row 0 nothing
				// moves.
				if (pageOfDialog==0) {
					if (focusOfDialog>0) {
						focusOfDialog--;
						pageOfDialog=4;
					}
				} else {
					pageOfDialog--;
				}
			} else if (-4==keyCode) {
				if (pageOfDialog==4) {
					// Moving right from column 4 goes to the next row only if that row has at
					// least one item.
					if ((focusOfDialog + 1) * 5 < num) {
						focusOfDialog++;
						pageOfDialog = 0;
					} // endif
				} // endif
				else {
					if ((pageOfDialog + 1) + focusOfDialog * 5 < num) {
						pageOfDialog++;
					} // endif
				} // endelse
			}
			else if (-5==keyCode) {
				// Flat item index for the focused cell, for example row 1, column 3 gives 8.
				int FdialogofPage=focusOfDialog*5+pageOfDialog;
				// Slot in quickUseShow1 being edited: indexQuick (0..7) offset by
				// getQuickuseStart().
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();

				if (pageOfDialogL2==0) {
					// -100 marks an empty skill cell.
					if (skill[FdialogofPage]!=-100) {// 不为空
						// Skill cell 0 is bound as type 2 and takes its icon from outFitOn[4], not
						// from a RoleSkill. When outFitOn[4] is null the previous icon id is kept.
						if (FdialogofPage==0) {
							this.gameWorld.quickUseShow1[onQuick].canUse=1;
							this.gameWorld.quickUseShow1[onQuick].type=2;
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=skill[FdialogofPage];
							if (gameworld_user.outFitOn[4]!=null) {
								this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=gameworld_user.outFitOn[4].getIconId();
								String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
								// Each bound icon is copied into quickIconH once, so the quick bar
								// can draw it.
								if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
									GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
								}
							}
						} else {
							// Other skills are bound as type 0. This needs getOnSkill to find the
							// id, because sk is dereferenced without a check.
							RoleSkill sk=(RoleSkill)gameworld_user.getOnSkill(skill[FdialogofPage]);
							this.gameWorld.quickUseShow1[onQuick].canUse=1;
							this.gameWorld.quickUseShow1[onQuick].type=0;
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=skill[FdialogofPage];
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=sk.iconId;
							String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
							if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
								GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
							}
						}
					}
					else {//为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				else if (pageOfDialogL2==1) {
					if (userpack.drugBagBlock[FdialogofPage]!=null) {//道具
						this.gameWorld.quickUseShow1[onQuick].type=1;//道具
						this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=userpack.drugBagBlock[FdialogofPage].getId();//设置物品id
						this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=userpack.drugBagBlock[FdialogofPage].getIconId();//设置物品图片id
						this.gameWorld.quickUseShow1[onQuick].canUse=1;
						String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
						if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
							GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
						}
					}
					else { //为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				else if (pageOfDialogL2==2) {//动作
					//放在快捷键
					this.gameWorld.quickUseShow1[onQuick].type=4;
					// Actions have no item id; the grid index itself is the action id and also
					// indexes IMAGE_FUNCTION_ICONLIST.
					this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=FdialogofPage;//设置动作id
					this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=ClientConstants.IMAGE_FUNCTION_ICONLIST[FdialogofPage];
					this.gameWorld.quickUseShow1[onQuick].canUse=1;
					String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
					if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
						GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
					}
				}
				else if (pageOfDialogL2==3) {
					if (userpack.miscBagBlock[FdialogofPage]!=null) {
						if (userpack.miscBagBlock[FdialogofPage].isMiscCanUse()) {
							// A usable misc item is bound as type 5 when isSkillOn() is true,
							// otherwise type 3. canUse is not set on this path.
							this.gameWorld.quickUseShow1[onQuick].type=(userpack.miscBagBlock[FdialogofPage].isSkillOn()?5:3);//道具
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID=userpack.miscBagBlock[FdialogofPage].getId();//设置物品id
							this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID=userpack.miscBagBlock[FdialogofPage].getIconId();//设置物品图片id
							String iconId=String.valueOf(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID);
							if (!GameWorld.quickIconH.containsKey(iconId)) {//如果没有的话
								GameWorld.quickIconH.put(iconId, GameWorld.iconHash.get(iconId));
							}
						}
						else {
							this.gameWorld.quickUseShow1[onQuick].type=-1;
						}
					} else {//为空
						this.gameWorld.quickUseShow1[onQuick].type=-1;
					}
				}
				// After any bind, focus returns to the slot row so the result can be seen.
				this.viewStateOfDialog=3;
			}
			else if (this.keyCode==KEY_NUM0) {//显示简介
				int FdialogofPage=focusOfDialog*5+pageOfDialog;

				if (pageOfDialogL2==0) {//技能
					detailSkillOrGoods = 0;
					if (skill[FdialogofPage]!=-100) {//不为空
						gameWorld.sendGetMagicGeniusDetial(skill[FdialogofPage]);
						// Cell 0 has no RoleSkill, so it gets an empty name and the outFitOn[4]
						// icon, or -100 when nothing is equipped.
						if (FdialogofPage != 0) {
							RoleSkill Fskill=gameworld_user.getOnSkill(skill[FdialogofPage]);
							if (Fskill!=null) {
								gameWorld.questGoodsShowIntroName=Fskill.name;
								gameWorld.questGoodsShowIntroIconId=Fskill.iconId;
								gameWorld.questGoodsShowIntroColor = 0;
							} else {
								Fskill=gameworld_user.getOnSkill(skill[FdialogofPage]);
								if (Fskill!=null) {
									gameWorld.questGoodsShowIntroName=Fskill.name;
									gameWorld.questGoodsShowIntroIconId=Fskill.iconId;
									gameWorld.questGoodsShowIntroColor = 0;
								} // endif
							} //endelse
						} else {
							gameWorld.questGoodsShowIntroName="";
							if (gameworld_user.outFitOn[4] == null) {
								gameWorld.questGoodsShowIntroIconId = -100;
							} else {
								gameWorld.questGoodsShowIntroIconId=gameworld_user.outFitOn[4]
								                                                                                .getIconId();
							}
							gameWorld.questGoodsShowIntroColor = 0;
						} // endelse
					} // endif
				} else if (pageOfDialogL2==1) {//道具
					detailSkillOrGoods = 1;
					// Checks the index against the bag size before reading the block, because the
					// grid may show more cells than maxDrugNum.
					if (FdialogofPage < userpack.maxDrugNum) {
						if (userpack.drugBagBlock[FdialogofPage] != null) {
							gameWorld.sendGoodsDetailMessage((byte) 0,
									(byte) 1, FdialogofPage);
							showEquipmentIntroIndex = 0;
						} // endif
					} // endif
				} else if (pageOfDialogL2 == 2) {
				} else if (pageOfDialogL2 == 3) {//杂项

						detailSkillOrGoods = 1;
						if (FdialogofPage < userpack.maxMiscNum) {
							if (userpack.miscBagBlock[FdialogofPage] != null) {
								if (userpack.miscBagBlock[FdialogofPage].isMiscCanUse()) {
									gameWorld.sendGoodsDetailMessage((byte) 0,(byte) 4,	FdialogofPage);
									showEquipmentIntroIndex = 0;
								}
							} // endif
						} // endif
				}
			}
		} else if (this.viewStateOfDialog==1) {
			if (this.keyCode==-4) {
				int i=++pageOfDialogL2;
				// Tab index wraps around both ways. Adding the length before % keeps -1 mapped to
				// the last tab.
				pageOfDialogL2=(byte)(i % KuaiJieLableName.length);
				readyKuaiJieIconGoods(pageOfDialogL2);
			} else if (this.keyCode==-3) {
				int i=--pageOfDialogL2;
				pageOfDialogL2=(byte)((i+KuaiJieLableName.length)%KuaiJieLableName.length);
				readyKuaiJieIconGoods(pageOfDialogL2);
			} else if (this.keyCode==-2) {
				// Entering the grid always starts at the first cell, because the new tab's item
				// count may be smaller.
				this.viewStateOfDialog = 0;
				this.pageOfDialog=0;
				focusOfDialog=0;
			}
		}
		else if (this.viewStateOfDialog==3) {
			if (this.keyCode==-3) {
				int i=--indexQuick;
				// The eight slots form two rows of four. Left and right wrap over all eight, so 0
				// moves left to 7.
				indexQuick=(byte)((i + 8)%8);
				startShowTopAletIntro();
			} else if (this.keyCode==-4) {
				int i=++indexQuick;
				indexQuick=(byte)(i % 8);
				startShowTopAletIntro();
			} else if (this.keyCode==-2) {
				// Down moves from the top row (0..3) to the same column below. Up does the
				// reverse. At the edge nothing happens.
				if (indexQuick<=3) {
					indexQuick = (byte) ((indexQuick + 4) % 8);
					startShowTopAletIntro();
				}
			} else if (this.keyCode==-1) {
				if (indexQuick>=4) {
					indexQuick = (byte) ((indexQuick - 4) % 8);
					startShowTopAletIntro();
				}
			} else if (this.keyCode==-5) {
				this.viewStateOfDialog=0;
				startShowTopAletIntro();
			} else if (this.keyCode==KEY_NUM0) {
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();
				
				if (this.gameWorld.quickUseShow1[onQuick].type!=-1) {
					// Types 0 and 2 are skills, so the detail is requested by skill id. Type 2
					// gets the same outFitOn[4] treatment as grid cell 0.
					if (this.gameWorld.quickUseShow1[onQuick].type==0 || this.gameWorld.quickUseShow1[onQuick].type==2) {
						this.gameWorld.sendGetMagicGeniusDetial((short)this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
						RoleSkill sk=(RoleSkill)gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);

						if (this.gameWorld.quickUseShow1[onQuick].type!=2) {
							if (sk!=null) {
								this.gameWorld.questGoodsShowIntroName=sk.name;
								this.gameWorld.questGoodsShowIntroIconId=sk.iconId;
								this.gameWorld.questGoodsShowIntroColor = 0;
							} else {
								sk=(RoleSkill)gameworld_user.getOnSkill(this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
								if (sk!=null) {
									this.gameWorld.questGoodsShowIntroName=sk.name;
									this.gameWorld.questGoodsShowIntroIconId=sk.iconId;
									this.gameWorld.questGoodsShowIntroColor = 0;
								}
							} // endelse
						} else {
							this.gameWorld.questGoodsShowIntroName="";
							if (gameworld_user.outFitOn [4]==null) {
								this.gameWorld.questGoodsShowIntroIconId=-100;
							} else {
								this.gameWorld.questGoodsShowIntroIconId=gameworld_user.outFitOn [4].getIconId();
							}
							this.gameWorld.questGoodsShowIntroColor = 0;
						} // endelse
						detailSkillOrGoods=0;
						this.pageOfDialogL2 = 0;
					} else if (this.gameWorld.quickUseShow1[onQuick].type==4) {
					} else {
						short IconId=this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ICONID;
						byte type = -1,startId= -1,ID;
						
						// Maps a slot type to its bag. Type 1 is the drug bag (startId 1); types 3
						// and 5 are the misc bag (startId 4). The type value is passed to
						// getOneGoodIcon.
						if (this.gameWorld.quickUseShow1[onQuick].type==1 ) {
							startId=1;type=1;
						} else if (this.gameWorld.quickUseShow1[onQuick].type==3 ) {
							startId=4;type=6;
						} else if (this.gameWorld.quickUseShow1[onQuick].type==5) {
							startId=4;type=6;
						}
						
						// The item may have left the bag since it was bound. A negative index
						// means the detail is refused with a message.
						ID=userpack.indexOf(startId,this.gameWorld.quickUseShow1[onQuick].QUICK_SKILL_ID);
						if (ID<0) {
							this.gameWorld.alertManager.addMsg("你没有该物品,不能查看详情！");
						} else {
							if (!GameWorld.iconHash.containsKey(String.valueOf(IconId))) { 
								GameWorld.getOneGoodIcon(type, IconId);
							}
							this.gameWorld.sendGoodsDetailMessage((byte)0,startId,ID);
							detailSkillOrGoods=1;
						}
					}
					
				}
			} else if (this.keyCode==KEY_NUM9) {
				indexQuick=0;
				// Switches the slot set and resets to slot 0, so indexQuick stays valid for the
				// new set.
				this.gameWorld.quickUse_Skill_Misc=!this.gameWorld.quickUse_Skill_Misc;
			} else if (this.keyCode==KEY_POUND) {
				int onQuick=indexQuick+this.gameWorld.getQuickuseStart();
				// Clears the focused slot.
				this.gameWorld.quickUseShow1[onQuick].type=-1;
			}
		}
		
	}

	private void pressedOfDialogMarryHallList(int keyCode) {
		// While an intro is open, any key only closes it and drops AtrrbuiteDetail.
		if (this.showIntro == true) {
			this.showIntro = false;
			this.gameWorld.AtrrbuiteDetail = null;
		} else {
			if (keyCode == -7) {
				// -7 closes an open menu first; only with no menu does it leave the hall list.
				if (menu != null) {
					menu = null;
				} else {
					this.gameWorld.alertManager.clearTopScroll();
					setState(PreState, true);
				}
			} else {
				if (ui != null) {
					if (keyCode == -6
							|| keyCode == -5) {
						UI_Tree tree = (UI_Tree) ui.getUI(ui.focus);
						// A negative current title means no hall row is selected, so nothing is
						// sent. The key is still passed to the UI afterwards.
						if (tree.getCurrentTitle() > -1) {
							gameWorld
									.sendMARRY_HALL_ENTRANCE_Message(gameWorld.marryHallIds[tree
											.getCurrentTitle()]);
						}
					}
					ui.keyEvent(keyCode);
				}
			}
		}
	}

}
