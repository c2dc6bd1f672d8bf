package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable,
		IViewText, SoftKeyBoardHolder {
	public static byte focusOfDialog;
	public static byte PLAY_FUNCTION_DELET = 14;

	int skillX;
	int skillY;
	int shortCutX;
	int shortCutY;
	private int iconSpace;
	private int indexQuick;
	public GUser gameworld_user;
	public short dialogId;
	// 记录选中项
	public byte focusOfList;
	private byte[] roleFunctionFriend_gang_leader;

	private byte[] roleFunctionFriend;

	private byte[] roleFunctionOffLineFriend;

	private byte[] roleFunctionBlackList;

	/** 总页数次 */
	byte pageNum;
	/** 当前页数 */
	public byte pageOfDialog;
	private byte pageOfTeacherList;
	GameWorld gameWorld;

	public byte viewStateOfDialog;
	Pack userpack;
	private String tipQuick;

	private byte topAletIntroTick;
	private byte focuseInfoIndex;
	private byte maxLenOfInfo;

	int EMAIL_RECEIVE_state;
	byte EMAIL_WRITE_state;

	private final int sfh;
	private final int TOP_LEFT;

	GameUI ui;
	GameUI ui2;
	private final int CANVAS_H;
	private final int CANVAS_WW;

	UI_Menu menu;

	/** 界面绘制方法 */
	private void draw2DialogAutoAttackList(Graphics g) {

		// 绘制技能
		if (paintIntroOfSkill(g))
			return;
		UtilGraphics.paintDialog_SplitFloating_H2(g, "自定义攻击列表",
				230);

		UtilGraphics.paintAlertAtCommand("详情", g);

		int leftx = 0;

		shortCutY = 43;
		// Centers the five-slot quick bar in the 230-wide dialog: the bar spans 5 * iconSpace - 1
		// pixels, and half the leftover width is added to DIALOG_LEFTX. Note that + binds tighter
		// than >>, so the whole difference is shifted. With iconSpace 30 the offset is (230 - 149)
		// >> 1 = 40.
		shortCutX = Defaults.DIALOG_LEFTX
				+ (230 - (5 * iconSpace - 1) >> 1);

		// The skill grid begins one icon row plus a 10-pixel gap below the quick bar. The input
		// handling that moves the cursor depends on skillX and skillY, which are refreshed here on
		// every paint.
		skillY = shortCutY + iconSpace + 10;

		int skillY2 = skillY + iconSpace * 2 + 5;

		// 快捷栏展示
		UtilGraphics.paintFaceBox1Border(shortCutX - 10, shortCutY - 8,
				5 * iconSpace - 1 + 10, iconSpace + 8,
				3224638, g);
		for (int i = 0; i < 5; i++) {
			UtilGraphics.drawQuickUseIconBlock(i * iconSpace + shortCutX,
					shortCutY, g);
			// The slot type picks the icon source. 0 is a skill icon from quickIconH, 1 is a drug
			// icon from the pack, and 2 is the weapon in outFitOn[4], or the default attack image
			// when that slot is empty.
			if (gameWorld.quickUseShow1[i].type == 0) {
				Image b = (Image) GameWorld.quickIconH
						.get(String.valueOf(gameworld_user
								.getOnSkill(
										gameWorld.quickUseShow1[i].QUICK_SKILL_ID).iconId));
				if (b != null) {
					// The x here is computed from (i - leftx), while every other slot uses i. It
					// matches only because leftx is always 0.
					g.drawImage(b, shortCutX + 2 + (i - leftx) * iconSpace,
							shortCutY + 2, TOP_LEFT);
				}

			} else if (gameWorld.quickUseShow1[i].type == 1) {

				paintRoleGoodsIcon(String.valueOf(userpack
						.getDrugIconIdByDrugId(
								gameWorld.quickUseShow1[i].QUICK_SKILL_ID))
						+ "", i * iconSpace + shortCutX + 2, shortCutY + 2, g,
						userpack.getDrugColorByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						userpack.getDrugColor2ByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						userpack.getDrugFillColorByDrugId(gameWorld.quickUseShow1[i].QUICK_SKILL_ID),
						true,false);

			} else if (gameWorld.quickUseShow1[i].type == 2) {
				// 装备
				if (gameworld_user.outFitOn[4] == null) {
					g.drawImage(Defaults.defaultAttack, i * iconSpace
							+ shortCutX + 2, shortCutY + 2, TOP_LEFT);
				} else {
					Image b = (Image) GameWorld.quickIconH
							.get(String
									.valueOf(gameworld_user.outFitOn[4].getIconId()));
					// The last argument is the weapon's level limit divided by 20, giving one step
					// per 20 levels; a limit of 45 gives 2.
					UtilGraphics.drawIcon(g, b, i * iconSpace + shortCutX + 2,
							shortCutY + 2, gameworld_user.outFitOn[4]
									.getLimitUseLevel() / 20);

				}

			}

			// 快捷键打印
			UtilGraphics.showNumberNormal(i * iconSpace + shortCutX + 1,
					shortCutY + 1, i + 1, g);

		}

		// Centers a row of oneLineNum icons in the same 230 width and adds 5 extra pixels. The
		// shift again applies to the whole difference.
		skillX = Defaults.DIALOG_LEFTX
				+ 5
				+ (230 - (userpack.oneLineNum * iconSpace - 2) >> 1);

		// 技能列表展示
		for (int i = 0; i < userpack.maxSkillNum; i++) {

			// Lays the skills out row by row, oneLineNum per row. Index i sits in column i %
			// oneLineNum and row i / oneLineNum, so with 4 per row, index 5 lands at column 1, row
			// 1.
			int linex = i % userpack.oneLineNum * iconSpace;
			int liney = i / userpack.oneLineNum * iconSpace;
			UtilGraphics.drawIconBlock(skillX + linex, skillY + liney, g);

			// The plain attack entry shows the equipped weapon's icon in place of a skill icon,
			// with the same fallback as the quick bar.
			if (userpack.skill[i] == Pack.NOMALATTACKID) {
				// 展示普通攻击
				if (gameworld_user.outFitOn[4] == null) {
					g.drawImage(Defaults.defaultAttack, linex + skillX + 2,
							liney + skillY + 2, TOP_LEFT);
				} else {
					Image b = (Image) GameWorld.iconHash.get(String
							.valueOf(gameworld_user.outFitOn[4].getIconId()));

					UtilGraphics.drawIcon(g, b, linex + skillX + 2, liney
							+ skillY + 2, gameworld_user.outFitOn[4]
							.getLimitUseLevel() / 20);

				}
			} else if (userpack.skill[i] > 0) {
				// 展示有效技能

				Image b = (Image) GameWorld.iconHash.get(String
						.valueOf(gameworld_user
								.getOnSkill(userpack.skill[i]).iconId));

				if (b != null) {
					g.drawImage(b, skillX + 2 + linex, skillY + 2 + liney,
							TOP_LEFT);
				}

			}
		}

		// 绘制提示技能

		String[] dataS = Util
				.splitStringOneScreen(
						"请按中键设置自动攻击所施放技能的优先级，只有当前面的技能不能施放时，后面的技能才会施放，否则只会施放前面的技能，最多可设置5个技能，全部留空则会使用普通攻击。",
						96, Defaults.sf);

		// Stores the line count of the wrapped help text so the scroll handling in view state 5
		// can bound focuseInfoIndex.
		maxLenOfInfo = (byte) dataS.length;
		// The number of text lines that fit in 200 pixels, minus 2. With sfh 16 that is 12 - 2 =
		// 10.
		byte ftim = (byte) ((200 / Defaults.sfh) - 2);
		UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 230) , (short) 37,
				(short) 111, dataS,
				viewStateOfDialog == 5 ? focuseInfoIndex : -1, g, ftim, true);

		// 绘制一个`提交`按钮
		int buttonX = Defaults.DIALOG_LEFTX + 230;
		UtilGraphics.paintCommandButton(g, "提交", buttonX + 15, 204, 100,
				Defaults.sfh, false);
		// Registers the submit button's rectangle as pointer target 1, so touch input matches what
		// is drawn.
		PointerUtil.setButtonCoordinate(1, buttonX + 15, 204, 100, Defaults.sfh);

		// 快捷栏选中框
		if (viewStateOfDialog == 3) {

			// View state 3 marks the quick slot being edited. State 0 only outlines the quick
			// slot, because the focus is then in the skill grid.
			UtilGraphics.paintFunctionBlockSelect(shortCutX + indexQuick
					* iconSpace - 2, shortCutY - 2, g);

		} else if (viewStateOfDialog == 0) {
			UtilGraphics.drawRect(shortCutX + indexQuick * iconSpace - 1,
					shortCutY - 1, (byte) 3, g);
		}

		// 技能列表选中框
		if (viewStateOfDialog == 0) {

			String s = "";
			// 绘制选项

			int liney = pageOfDialog / userpack.oneLineNum * iconSpace;
			int linex = pageOfDialog % userpack.oneLineNum * iconSpace;
			UtilGraphics.paintFunctionBlockSelect(skillX + linex - 2, skillY
					+ liney - 2, g);

			if (testShowTopAletIntro()) {
				// Index 0 is named as the plain attack. This assumes slot 0 holds it and does not
				// check NOMALATTACKID.
				if (pageOfDialog == 0) {
					s = "普通攻击";

				} else if (userpack.skill[pageOfDialog] > 0) {
					s = gameworld_user.getOnSkill(userpack.skill[pageOfDialog]).name;

				}

			} else if (topAletIntroTick > 1 && topAletIntroTick < 80) {

				s = "按中键设置优先级";
				topAletIntroTick++;
			}
			if (!UtilString.empty(s))
				paintFunctionIntro(s, skillX + linex + iconSpace, skillY + liney
						+ iconSpace, g, 7590856, null);
		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintAlert(g, tipQuick, (byte) 3);
			// The alert states return early so nothing later draws over the alert.
			return;
		} else if (viewStateOfDialog == 4) {
			UtilGraphics.paintAlert(g,
					"您改变了自定义攻击设置但还未提交，是否同意系统为您提交保存设置？", (byte) 3);
			return;
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogBlackList(Graphics g) {

		UtilGraphics.paintFloatingDailog("黑名单列表", g);

		ui.draw(g);

		// The page indicator sits three font heights above y 260.
		UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog, pageNum,
				CANVAS_WW, 260 - Defaults.sfh * 3, false);

		switch (viewStateOfDialog) {
		case 2:
		case 3:
			// Guards elementAt, which would throw on an empty list. focusOfList must still be a
			// valid index into friendsList.
			if (gameWorld.friendsList.size() > 0) {
				Friend f = (Friend) gameWorld.friendsList
						.elementAt(focusOfList);

				paintRoleFuctionMenu(
						roleFunctionBlackList,
						(f.relation == 1 ? -1
								: PLAY_FUNCTION_DELET), focusOfDialog, g);

			}
			break;

		default:
			break;
		}

	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_EMAIL_RECEIVE(Graphics g) {
		switch (EMAIL_RECEIVE_state) {
		case 0:
			paint_EMAIL_RECEIVE_list(g);
			break;
		case 1:
			paint_EMAIL_RECEIVE_READING(g);
			break;
		case 2:
			paint_EMAIL_RECEIVE_list(g);
			paint_EMAIL_RECEIVE_MENU(g);
			break;

		default:
			break;
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_EMAIL_WRITE(Graphics g) {
		if (EMAIL_WRITE_state == 0) {

		} else if (EMAIL_WRITE_state == 1) {
			EMAIL_WRITE_paint_state1(g);
		}
	}

	/* 界面绘制方法 */
	private void draw2DialogDIALOG_HUNPEI(Graphics g) {
		// Each page/view pair chooses the alert style (0 or 3) for the same world message. Pairs
		// not listed here draw nothing.
		if (pageOfDialog == 0) {

			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			}

		} else if (pageOfDialog == 1) {

			if (viewStateOfDialog == 0) {

				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}

		} else if (pageOfDialog == 2) {
			UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);
			return;
		}

		else if (pageOfDialog == 3) {

			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}
		} else if (pageOfDialog == 4) {
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			}
		} else if (pageOfDialog == 5) {
			if (viewStateOfDialog == 0) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 3);
				return;
			} else if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);
				return;
			}
		} else if (pageOfDialog == 6) {

			UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage, (byte) 3);

			return;
		} else if (pageOfDialog == 7) {
			if (viewStateOfDialog == 1) {
				UtilGraphics.paintAlert(g, gameWorld.worldAlertMessage,
						(byte) 0);

				return;
			}
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogDIALOG_SHITU(Graphics g) {

		if (viewStateOfDialog == 0) {

			UtilGraphics.paintFloatingDailog("师父列表", g);

			g.setColor(0x4b4b4b);

			/* 绘制师父列表 */
			if (gameWorld.numberOfMaster > 0) {

				int itemNum = gameWorld.numberOfMaster;
				short top = (short) (pageOfDialog * 6);
				int bottom;

				// The last page may hold fewer than six entries, so bottom is clamped to the total
				// count. For example, 14 masters on page 2 show entries 12 and 13.
				if ((pageOfDialog + 1) * 6 > gameWorld.numberOfMaster) {
					bottom = gameWorld.numberOfMaster;
				} else bottom = pageOfDialog * 6 + 6;
				
				// Publishes the visible list area to PointerUtil so touch hit-testing follows the
				// current page. The scroll index is the first shown entry.
				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (bottom - top);
				PointerUtil.s_iMenuScrollIndex = top;

				for (int i = top; i < bottom; i++) {
					int y = (i - top) * sfh;
					// 选中底框
					if (focusOfList == i) {

						UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX
								+ 5, y + 37, 350, sfh);

					}
					UtilGraphics.drawString(gameWorld.nameOfMaster[i],
							Defaults.DIALOG_LEFTX + 30,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
					UtilGraphics.drawString((int) gameWorld.levelOfMaster[i] + "级",
							Defaults.DIALOG_LEFTX + 160,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
					// The profession byte indexes OCCUPATION_NAMES directly, so it must be within
					// that array's bounds.
					UtilGraphics.drawString(ClientConstants.OCCUPATION_NAMES[gameWorld.professionOfMaster[i]],
							Defaults.DIALOG_LEFTX + 360
									- 30 - Defaults.sfh * 3,
							y + 37, TOP_LEFT,
							-1, 14327619, g);
				}
				
				// 关闭键提示
				UtilGraphics.paintAlertAtCommand("查看", g);

				// Uses pageOfTeacherList and a server-side total rather than pageOfDialog, which
				// chose the rows above.
				UtilGraphics.paintPageNumberAndTriangle(g, pageOfTeacherList,
						gameWorld.totalPageOfTeacherList, CANVAS_WW,
						232 - Defaults.sfh + 10, false);
			}

		}

		// This is a separate if rather than else-if, so view states 1, 2, 3 and 90 are checked
		// after the state 0 block.
		if (viewStateOfDialog == 1) {
			UtilGraphics.paintFloatingDailog("逐出师门", g);

			g.setColor(0x4b4b4b);

			/* 绘制徒弟列表 */
			if (gameWorld.numberOfApprentice > 0) {

				short top = (short) (pageOfDialog * 6);
				int bottom;

				if ((pageOfDialog + 1) * 6 > gameWorld.numberOfApprentice) {
					bottom = gameWorld.numberOfApprentice;
				} else  bottom = pageOfDialog * 6 + 6;

				PointerUtil.s_iMenuX = Defaults.DIALOG_LEFTX;
				PointerUtil.s_iMenuY = 37;
				PointerUtil.s_iMenuWidth = 350;
				PointerUtil.s_iMenuSpace = Defaults.sfh;
				PointerUtil.s_iMenuHeight = Defaults.sfh * (bottom - top);
				PointerUtil.s_iMenuScrollIndex = top;

				for (int i = top; i < bottom; i++) {
					int y = (i - top) * sfh;
					// 选中底框
					if (focusOfList == i) {

						UtilGraphics.drawFocuseBar(g, Defaults.DIALOG_LEFTX
								+ 5, y + 37, 350, sfh);

					}
					UtilGraphics.drawString(gameWorld.nameOfApprentice[i],
							13,
							y + 37, TOP_LEFT,
							-1, 16777215, g);
					UtilGraphics.drawString((int) gameWorld.levelOfApprentice[i]
									+ "级", 100,
							y + 37, TOP_LEFT,
							-1, 16777215, g);
					UtilGraphics.drawString(ClientConstants.OCCUPATION_NAMES[gameWorld.professionOfApprentice[i]],
							180,
							y + 37, TOP_LEFT, -1,
							16777215, g);
				}

			}

		} else if (viewStateOfDialog == 2) {
			UtilGraphics.paintFloatingDailog("师徒列表", g);
			ui2.draw(g);
		} else if (viewStateOfDialog == 3) {
			UtilGraphics.paintFloatingDailog("师徒列表", g);
			ui2.draw(g);
			menu.draw(g);
			return;
		} else if (viewStateOfDialog == 90) {

			// Uses focusOfList directly as the apprentice index, so it must be below
			// numberOfApprentice.
			UtilGraphics
					.paintAlert(g,
							"选择逐出师门将扣除您15点桃李分，是否决定与 "
									+ gameWorld.nameOfApprentice[focusOfList] + "解除师徒关系？",
							(byte) 3);
			return;
		}

	}

	/* 界面绘制方法 */
	private void draw2DialogEnemyList(Graphics g) {
		UtilGraphics.paintFloatingDailog("仇人录", g);

		if ((ui != null)) {
			ui.draw(g);
			UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog,
					gameWorld.maxPageOfEnemyList, CANVAS_WW, CANVAS_H
							- sfh - 1, false);
			if (viewStateOfDialog == 1) {

				if (menu != null) {
					menu.draw(g);
				}

			} else if (viewStateOfDialog == 2) {
				if (menu != null) {
					menu.draw(g);
				}
			} else if (viewStateOfDialog == 3) {
				UtilGraphics.paintAlert(g, "确认从仇人录中删除该仇人吗",
						"确认", "返回");
			} else if (viewStateOfDialog == 4) {
				UtilGraphics.paintAlert(g, "确认清空仇人录吗", "确认", "返回");
			} else if (viewStateOfDialog == 5) {
				UtilGraphics.paintAlert(g, "确认要传送到仇人的当前位置吗",
						"确认", "返回");
			} else if (viewStateOfDialog == 6) {
				UtilGraphics.paintAlert(g, "是否要随杀手一同前往", "确认",
						"返回");
			}
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogFriendsList(Graphics g) {
		UtilGraphics.paintFloatingDailog("好友列表", g);
		
		// Dialog 123 relabels command button 0 on every paint.
		if(dialogId == 123){
			UI_CommandButtom commandButtom = getUI_CommandButtom(0);
			commandButtom.showText = "确定";
		}
		
		if (ui != null){
			// A focus of 0 is restored from prefocus before drawing.
			if(ui.focus == 0){
				ui.setFocus(ui.prefocus);
			}
			ui.draw(g);
		}

		// 显示页数
		UtilGraphics.paintPageNumberAndTriangle(g, pageOfDialog,
				pageNum, CANVAS_WW, 264 - Defaults.sfh - 28, false);

		if (viewStateOfDialog == 2 || viewStateOfDialog == 3
				|| viewStateOfDialog == 4) {
			if (gameWorld.friendsList.size() > 0) {
				Friend f = (Friend) gameWorld.friendsList
						.elementAt(focusOfList);

				byte[] tempRoleFunction = roleFunctionOffLineFriend;
				byte deleteIndex;
				// Only online friends get the full menu, and gang duty 0 gets the gang-leader
				// variant. Offline friends never get a delete entry, and neither do relations 0
				// and 5.
				if (f.online == 1) {
					// Called before choosing the array, so the role function arrays are filled for
					// this friend before they are read.
					getRoleFunction(f);
					tempRoleFunction = gameworld_user.gangDuty == 0 ? roleFunctionFriend_gang_leader
							: roleFunctionFriend;
					deleteIndex = f.relation != 0 && f.relation != 5
									? PLAY_FUNCTION_DELET
									: -1;
				} else
					deleteIndex = -1;
				paintRoleFuctionMenu(tempRoleFunction, deleteIndex,
						focusOfDialog, g);

			}

		} else if (viewStateOfDialog == 5) {
			menu.draw(g);
		}

	}

	/** 界面绘制方法 */
	private void draw2DialogGangBattleInfo(Graphics g) {
		UtilGraphics.paintDialog("[" + gameWorld.battleInfoGangName
				+ "]助拳者名单", g);

		if (ui != null) {
			ui.draw(g);
		}

	}

}
