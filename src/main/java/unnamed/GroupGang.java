/*
 * Runs the client side of a gang (帮派): its member list, its clan (家族) list and manager menu, the
 * gang info and message board, the merchant (跑商) slot list with its menu and paged log, the
 * creation form and the level view. Key presses arrive in the pressedOfDialog_* methods, which
 * switch on memberState and hand off to do_* handlers. Those handlers either change memberState
 * and build a UI list or menu, or call a send_* method that fills sendBuffer and posts a numbered
 * message. Replies are parsed by process_* methods from readBuffer in a fixed field order; they
 * store the results in fields and rebuild the matching view. memberState is shared by the key
 * dispatchers and draw2Dialog_NPC_FUNCTION_MEMBER, so any handler that sets it also decides what
 * is drawn next.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GroupGang extends AbstractGroup {
	/**
	 * Values of `from`. On back, do_MEMBER_INFO uses it to pick where to return: 0 reopens the
	 * action menu, 1 and 2 clear state and open dialogs 137 and 161.
	 */
	public static final byte FROM_NORMAOL = 0;
	public static final byte FROM_GANG_LIST = 1;
	public static final byte FROM_GANG_CITY_WAR = 2;
	/**
	 * memberState values. The dispatch and draw code compare against the literal numbers rather
	 * than these names, so the names and the literals must be kept in step.
	 */
	private static final byte MEMBER_STATE_LIST = 0;
	private static final byte MEMBER_STATE_MENU = 1;
	private static final byte MEMBER_STATE_CLAN_LIST = 2;
	private static final byte MEMBER_STATE_CLAN_LIST_MANGER = 3;
	public static final byte MEMBER_STATE_GROUP_INFO = 4;
	private static final byte MEMBER_STATE_BUSINESS_LIST = 6;
	private static final byte MEMBER_STATE_BUSINESS_LIST_MENU = 7;
	private static final byte MEMBER_STATE_BUSINESS_LIST_SET = 8;
	private static final byte MEMBER_STATE_BUSINESS_LIST_INFO = 9;
	private static final byte MEMBER_STATE_BUSINESS_LIST_ROLE_INFO = 10;
	/**
	 * Positions in member_ManagerMenu; mmMenuAction maps a menu index to one of these ids.
	 */
	private static final byte ACTION_MANAGER_CLAN_MEMBER_LIST = 0;
	private static final byte ACTION_MANAGER_ID_DEL = 1;
	private static final byte ACTION_MANAGER_ID_CHANGE_LEADER = 2;
	private static final byte ACTION_MANAGER_RETURN = 3;
	/**
	 * Positions in member_ActionMenu; menuAction maps a menu index to one of these ids.
	 */
	private static final byte ACTION_ID_ADD = 0;
	private static final byte ACTION_ID_CHAT = 1;
	private static final byte ACTION_ID_TEAM = 2;
	private static final byte ACTION_ID_ADDFRIEND = 3;
	private static final byte ACTION_ID_GROUP_INFO = 4;
	private static final byte ACTION_ID_MANAGER = 5;
	private static final byte ACTION_ID_BUSINESS_LIST = 6;
	private static final byte ACTION_ID_QUIT = 7;
	private static final byte ACTION_ID_RETURN = 8;
	/**
	 * Positions in BUSINESS_LIST_MENU; BUSINESS_MENU_ACTION maps a menu index to one of these ids.
	 */
	private static final byte ACTION_ID_BUSINESS_CHANGE_ROLE = 0;
	private static final byte ACTION_ID_BUSINESS_DELET_ROLE = 1;
	private static final byte ACTION_ID_BUSINESS_CHAT = 2;
	private static final byte ACTION_ID_BUSINESS_INVETE2TEAM = 3;
	private static final byte ACTION_ID_BUSINESS_INFO = 4;
	private static final int BUSINESS_ROLE_NULL = -1;
	/**
	 * Indexed by the status byte the server sends for each merchant slot: not started, running,
	 * failed, done. A status outside 0..3 throws ArrayIndexOutOfBoundsException in
	 * initBusinessList.
	 */
	private static final String[] BISINESS_STATUS = new String[]{"未开始", "跑商中", "失败", "已完成"};
	/**
	 * Indexed by each log entry's level byte in initBusinessInfo, so levels from the server must
	 * fall in 0..3.
	 */
	private static final int[] BISINESS_INFO_COLOR = new int[]{ClientPalette.WHITE, 8947848, ClientPalette.GREEN,
			ClientPalette.RED};
	/**
	 * Page size of the merchant log. send_GANG_BUSINESS_INFO_LIST writes the literal 8, so a
	 * change here must also be made there.
	 */
	private static final byte BUSINESS_INFO_LINES_PER_PAGE = 8;
	/**
	 * Page count reported by the server; bInfoPage is the 0-based page currently shown.
	 */
	private byte bInfoPages;
	private byte bInfoPage;
	/**
	 * Parallel arrays with one entry per log line on the current page, all three sized together by
	 * process_GANG_BUSINESS_INFO_LIST.
	 */
	private byte[] bInfoLvl;
	private String[] bInfoTime;
	private String[] bInfoDetail;
	/**
	 * Parallel arrays of length gangBusinessRoleListSize for the filled merchant slots.
	 * gangBusinessRoleMaxNum is the total slot count, so initBusinessList shows rows past the list
	 * size as "--".
	 */
	private String[] gangBusinessRoleNames;
	private int[] gangBusinessRoleIDs;
	private String[] gangBusinessRoleClanNames;
	private boolean[] gangBusinessRoleIsOnlines;
	private byte gangBusinessRoleListSize;
	private byte gangBusinessRoleMaxNum;
	private byte[] gangBusinessRoleStatus;
	/**
	 * True while the member list is being used to pick a replacement merchant. It switches the
	 * confirm and back keys of do_MEMBER_LIST and makes initMemberList use state 8 instead of 0.
	 */
	private boolean isBusinessSetList = false;
	/**
	 * ID of the merchant being replaced, sent as the first int of the role change request; -1 when
	 * an empty slot was picked.
	 */
	private int oldRoleId = -1;
	/**
	 * Clan count taken from the info reply and shown in the clan list title.
	 */
	private short clanSize;
	/**
	 * MemberGangClan entries for the clan list. It is null after clear() or after leaving the clan
	 * list, which is why process_ACCEPT_Message checks it before appending.
	 */
	private Vector clanList;
	private static final String[] GROUP_NEW_INPUT_NAME = new String[]{"名称", "代号"};
	/**
	 * Gang code from the server; inputNickName holds the code the player types in the creation
	 * form.
	 */
	public String nickName;
	public String inputNickName;
	public String coreClanname;
	public byte from;
	/**
	 * Focused row of the creation form: 0 is the name field, 1 is the code field.
	 */
	private int groupNewIdx;
	private static final String[] member_ActionMenu = new String[]{"添加家族", "传音入密", "组队邀请", "加为好友", "帮派信息", "家族列表", "跑商名单",
			"退出帮派"};
	private static final String[] member_ManagerMenu = new String[]{"成员列表", "驱逐家族", "退位让贤"};
	private static final String[] BUSINESS_LIST_MENU = new String[]{"变更商人", "删除商人", "传音入密", "邀请组队", "跑商信息"};
	/**
	 * Map a menu index to an action id. The handlers switch on the mapped value, so the menu order
	 * can change without renumbering the cases.
	 */
	private static final byte[] menuAction = new byte[]{0, 1, 2, 3, 4, 5, 6, 7};
	private static final byte[] mmMenuAction = new byte[]{0, 1, 2};
	private static final byte[] BUSINESS_MENU_ACTION = new byte[]{0, 1, 2, 3, 4};
	/**
	 * Rectangle [x, y, w, h] of each of the two creation-form input boxes, rewritten every time
	 * draw2Dialog_NPC_FUNCTION_NEW paints.
	 */
	public int[][] buildGangPointerDes;
	int index;
	/**
	 * Highest scroll index of the level view. process_VIEW_LEVEL raises it and
	 * pressedOfDialog_VIEW_LEVEL resets it to 0 when the view is left.
	 */
	int max;

	/**
	 * Starts with an empty clan list and `from` set to FROM_NORMAOL; the rectangle table holds the
	 * two creation-form input boxes.
	 */
	public GroupGang(GameWorld m) {
		super(m);
		this.clanList = new Vector();
		this.from = 0;
		this.buildGangPointerDes = new int[2][4];
		this.index = 0;
		this.max = 0;
	}

	/**
	 * Builds one row per clan, in clanList order, with name, size and level as strings for the
	 * three-column clan list.
	 */
	private String[][] clanListToShowAry() {
		int size = this.clanList.size();
		String[][] temp = new String[size][3];

		for (int i = 0; i < size; ++i) {
			MemberGangClan mgc = (MemberGangClan) this.clanList.elementAt(i);
			temp[i][0] = mgc.name;
			temp[i][1] = String.valueOf(mgc.size);
			temp[i][2] = String.valueOf(mgc.level);
		}

		return temp;
	}

	/**
	 * Keys -5 to -7 return to the merchant menu (state 7). Key -4 moves to the next page and
	 * re-requests it; the reply goes through process_GANG_BUSINESS_INFO_LIST, which rebuilds the
	 * view. For example, with 3 pages, -4 on page 2 wraps to page 0. With only one page the paging
	 * keys do nothing. Any other key goes to the shared intro scroller.
	 */
	private void doBusinessInfo(int myInput) {
		switch (myInput) {
			case -7:
			case -6:
			case -5:
				this.memberState = 7;
				break;
			case -4:
				if (this.bInfoPages > 1) {
					if (this.bInfoPage < this.bInfoPages - 1) {
						++this.bInfoPage;
					} else {
						this.bInfoPage = 0;
					}

					this.send_GANG_BUSINESS_INFO_LIST();
				}
				break;
			case -3:
				if (this.bInfoPages > 1) {
					if (this.bInfoPage > 1) {
						--this.bInfoPage;
					} else {
						this.bInfoPage = (byte) (this.bInfoPages - 1);
					}

					this.send_GANG_BUSINESS_INFO_LIST();
				}
				break;
			default:
				this.screen.pressedIntroOfEquipOrSkill();
		}

	}

	private void doBusinessList(int myInput) {
		// The list handles the key first, so selectedMember matches the highlighted row before the
		// key is acted on.
		this.screen.ui.keyEvent(myInput);
		this.selectedMember = this.screen.getUI_List(0).getSub_Id();
		switch (myInput) {
			// Back leaves pick mode and returns to the member list with the action menu open.
			case -7:
				this.selectedMember = 0;
				this.isBusinessSetList = false;
				this.initMemberList();
				this.initListMenu();
				break;
			case -6:
			case -5:
				this.initBusinessListMenu();
			case -4:
			case -3:
			case -2:
			case -1:
			default:
				break;
		}

	}

	/**
	 * getCommand returns -1 while nothing is chosen, -2 on cancel and -3 when a disabled item is
	 * picked; initBusinessListMenu disables items the player has no right to use.
	 */
	private void doBusinessListMenu(int myInput) {
		if (this.screen.menu != null) {
			this.screen.menu.keyEvent(myInput);
			byte index = this.screen.menu.getCommand();
			switch (index) {
				case -3:
					this.addMsg("你没有权限！");
					break;
				case -2:
					this.screen.menu.release();
					this.screen.menu = null;
					this.memberState = 6;
					return;
				case -1:
					return;
				default:
					switch (BUSINESS_MENU_ACTION[index]) {
						case 0:
							// Enters pick mode. Setting memberState to -1 matches no dispatch
							// case, so keys are ignored until process_CLAN_MEMBER_LIST_Message
							// sees isBusinessSetList and calls initMemberList.
							this.isBusinessSetList = true;
							if (this.selectedMember < this.gangBusinessRoleListSize) {
								this.oldRoleId = this.gangBusinessRoleIDs[this.selectedMember];
							} else {
								this.oldRoleId = -1;
							}

							this.memberState = -1;
							this.send_CLAN_MEMBER_LIST_Message();
							return;
						case 1:
							// Alert id 542 is the same number send_GANG_BUSINESS_ROLE_DELETE
							// posts; that request deletes the slot at selectedMember.
							this.addAlert("确定删除吗?", 542);
							return;
						case 2:
							// Chat and invite index the role arrays by selectedMember.
							// initBusinessListMenu disables both for empty slots, which keeps the
							// index inside the list.
							if (this.user.intId == this.gangBusinessRoleIDs[this.selectedMember]) {
								this.addMsg("不能和自己聊天！");
							} else {
								this.screen.showFormContr(2, false, this.gangBusinessRoleNames[this.selectedMember], 2);
							}
							return;
						case 3:
							String targetPlayerName = this.gangBusinessRoleNames[this.selectedMember];
							if (this.user.name.equals(targetPlayerName)) {
								this.addMsg("不能邀请自己组队！");
								return;
							}

							this.gameWorld.sendAddPlayerInTeamMessage(targetPlayerName);
							return;
						case 4:
							// Always opens the log at the first page.
							this.bInfoPage = 0;
							this.send_GANG_BUSINESS_INFO_LIST();
							return;
						case 5:
						case 6:
						case 7:
						default:
							return;
						case 8:
							this.memberState = 6;
							break;
					}

			}
		}

	}

	/**
	 * Back returns to the gang screen. Confirm sends a level-up request with confirm false;
	 * process_LEVEL_UP_Message handles the reply.
	 */
	private void do_Build(int myInput) {
		switch (myInput) {
			case -7:
				this.back((byte) 18);
				return;
			case -6:
			case -5:
				this.send_LEVEL_UP_Message(false);
			case -4:
			case -3:
			case -2:
			case -1:
			default:
		}
	}

	/**
	 * Back drops clanList and returns to the member list with the action menu. Confirm opens the
	 * manager menu only when at least one clan is loaded.
	 */
	private void do_MEMBER_CLAN_LIST(int myInput) {
		this.screen.ui.keyEvent(myInput);
		this.selectedMember = this.screen.getUI_List(0).getSub_Id();
		switch (myInput) {
			case -7:
				this.selectedMember = 0;
				this.memberListNowPage = 0;
				this.clanList = null;
				this.initMemberList();
				this.initListMenu();
				break;
			case -6:
			case -5:
				if (this.clanList != null && this.clanList.size() > 0) {
					this.initClanListMenu();
				}
			case -4:
			case -3:
			case -2:
			case -1:
			default:
		}

	}

	/**
	 * Cancel (-2) closes the menu back to the clan list. Any other command re-reads the selection
	 * from the focused list, because the menu is drawn over it.
	 */
	private void do_MEMBER_CLAN_LSIT_MANGER(int myInput) {
		this.screen.menu.keyEvent(myInput);
		byte index = this.screen.menu.getCommand();
		if (index != -1) {
			if (index == -2) {
				this.memberState = 2;
				this.screen.menu = null;
			} else {
				this.selectedMember = ((UI_List) this.screen.ui.getUI(this.screen.ui.getFocus())).getSub_Id();
				switch (mmMenuAction[index]) {
					case 0:
						// Hands the selected clan's id to the clan object, flagged as coming from
						// the gang, so it loads that clan's members.
						this.gameWorld.clan.setFromGang(true);
						this.gameWorld.clan.send_MEMBER_LIST_Message(this.getMemberGangClan(this.selectedMember).id);
						break;
					case 1:
						// Alert id 102 is the number send_KICKOUT_Message posts; do_KICKOUT sends
						// it for the clan at selectedMember.
						this.addAlert("你确定要驱逐吗？", 102);
						break;
					case 2:
						// First asks with isMyself false; do_CHANGE_LEADER later sends the same
						// clan with true.
						this.send_CHANGE_LEADER_Message(this.getMemberGangClan(this.selectedMember).id, false);
						break;
					case 3:
						this.memberState = 1;
						this.screen.menu = new UI_Menu(member_ActionMenu);
				}
			}

		}
	}

	/**
	 * Has two modes. While an intro is open, -2 and -1 scroll GameScreen.showEquipmentIntroIndex
	 * within skillDetialIntro and -7 closes it. Otherwise the keys move through the info rows and
	 * then the message lines.
	 */
	private void do_MEMBER_INFO(int myInput) {
		if (this.screen.showIntro) {
			switch (myInput) {
				case -7:
					GameScreen.showEquipmentIntroIndex = 0;
					this.screen.showIntro = false;
					break;
				case -6:
				case -5:
				case -4:
				case -3:
				default:
					break;
				case -2:
					if (GameScreen.showEquipmentIntroIndex < this.gameWorld.skillDetialIntro.size() - 1) {
						GameScreen.showEquipmentIntroIndex++;
					}
					break;
				case -1:
					if (GameScreen.showEquipmentIntroIndex > 0) {
						GameScreen.showEquipmentIntroIndex--;
					}
			}
		} else {
			switch (myInput) {
				case -7:
					this.infoSelect = 0;
					this.info = (String[][]) null;
					// `from` was set by the caller, so back returns to the screen the info was
					// opened from.
					switch (this.from) {
						case 0:
							this.memberState = 1;
							this.initListMenu();
							break;
						case 1:
							this.clear();
							this.screen.setDialog((short) 137);
							break;
						case 2:
							this.clear();
							this.screen.setDialog((short) 161);
					}

					return;
				case -6:
				case -5:
					// Only a duty-0 member of their own gang may open bulletin form 10. The case
					// then falls through to break.
					if (this.isMine()) {
						if (this.isDutyOK(false)) {
							this.screen.showFormContr(10, false, null, 0);
						} else {
							this.addMsg("你没有权限修改帮派留言");
						}
					}
				case -4:
				case -3:
				default:
					break;
				case -2:
					if (this.infoSelect < this.info.length - 1) {
						++this.infoSelect;
					} else if (this.splitMessage != null && this.messageIndex + this.lines < this.splitMessage.length) {
						++this.messageIndex;
					}
					break;
				case -1:
					// Up first scrolls the message back to its top, then moves the row selection
					// up.
					if (this.messageIndex > 0) {
						--this.messageIndex;
					} else if (this.infoSelect > 0) {
						--this.infoSelect;
					}
			}
		}

	}

	/**
	 * Drives both the plain member list and pick mode (isBusinessSetList). In pick mode, back
	 * returns to the merchant list using the slot data already held, and confirm sends the role
	 * change for the highlighted member.
	 */
	private void do_MEMBER_LIST(int myInput) {
		this.screen.ui.keyEvent(myInput);
		this.selectedMember = this.screen.getUI_List(0).getSub_Id();
		switch (myInput) {
			case -7:
				this.selectedMember = 0;
				this.memberListNowPage = 0;
				if (this.isBusinessSetList) {
					this.initBusinessList();
				} else {
					this.back((byte) 11);
				}
				break;
			case -6:
			case -5:
				if (!this.isEmpty()) {
					if (this.isBusinessSetList) {
						this.send_GANG_BUSINESS_ROLE_CHANGE(false);
					} else {
						this.initListMenu();
					}
				}
				break;
			case -4:
			case -3:
				// Requests the page from the server only when isScrolled reports that the page
				// changed.
				if (this.isScrolled(myInput)) {
					this.send_CLAN_MEMBER_LIST_Message();
				}
				break;
			case -2:
			case -1:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 56:
			case 57:
			default:
				break;
			// Key code 48 is the MIDP '0' key. In pick mode it shows the member's details in state
			// 10, which draws through drawMemberInfo; otherwise it opens the shared role info
			// view.
			case 48:
				if (!this.isEmpty()) {
					if (this.isBusinessSetList) {
						this.memberState = 10;
						MemberGang mg = this.getMemberGang(this.selectedMember);
						// Occupation and duty bytes index ClientConstants tables, so they must be
						// valid positions in those tables.
						this.info = (new String[][]{{"名称", mg.name}, {"等级", String.valueOf(mg.level)},
								{"门派", ClientConstants.OCCUPATION_NAMES[mg.occupation]},
								{"职务", ClientConstants.GANG_DUTYS[mg.duty]}, {"贡献", String.valueOf(mg.honor)},
								{"配偶", mg.spouseName}, {"本周上线", (int) mg.onlineTime + "小时"}});
					} else {
						RoleInfoView.getInstance()
								.lockAndInit(
										this.getMember(this.selectedMember).name,
										this.getMember(this.selectedMember).id);
					}
				}
				break;
		}

	}

	/**
	 * Detail view of a candidate in pick mode: back returns to the pick list (state 8) and every
	 * other key is ignored.
	 */
	private void do_MEMBER_LOOK_INFO(int myInput) {
		switch (myInput) {
			case -7:
				this.memberState = 8;
			case -6:
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
			default:
		}
	}

	/**
	 * Every command other than -1 acts on the member at selectedMember. clearCommand runs after
	 * each key so a chosen command is handled only once.
	 */
	private void do_MEMBER_MENU(int myInput) {
		if (this.screen.menu != null) {
			this.screen.menu.keyEvent(myInput);
			byte index = this.screen.menu.getCommand();
			if (index != -1) {
				if (index == -2) {
					this.memberState = 0;
				} else {
					if (this.isEmpty()) {
						return;
					}
					switch (menuAction[index]) {
						case 0:
							this.screen.showFormContr(12, false, null, 0);
							break;
						case 1:
							this.do_CHAT(this.selectedMember);
							break;
						case 2:
							String targetPlayerName = this.getMember(this.selectedMember).name;
							if (this.user.name.equals(targetPlayerName)) {
								this.addMsg("不能邀请自己组队！");
							} else {
								this.gameWorld.sendAddPlayerInTeamMessage(targetPlayerName);
							}
							break;
						case 3:
							this.gameWorld.sendAddFriendMessage(true, this.getMember(this.selectedMember).name);
							break;
						case 4:
							// from = 0 makes back in the info view reopen this menu. State -1
							// ignores keys until process_INFO_Message sets state 4.
							this.from = 0;
							this.memberState = -1;
							this.send_INFO_Message();
							break;
						case 5:
							this.memberState = -1;
							// The reply to this request is parsed by process_MEMBER_LIST_Message,
							// which fills clanList and shows the clan list.
							this.send_MEMBER_LIST_Message();
							break;
						case 6:
							this.memberState = -1;
							this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
							break;
						case 7:
							// Alert id 105 is the number send_UNCHAIN_Message posts.
							this.addAlert("你确定要退出吗？", 105);
							break;
						case 8:
							this.memberState = 0;
					}
				}
			}

			this.screen.menu.clearCommand();
		}
	}

	/**
	 * Paints the line list that initBusinessInfo put into the shared intro vectors.
	 */
	private void drawBusinessInfo(Graphics g) {
		this.screen.paintIntroOfSkill(g);
	}

	/**
	 * The cast holds because readMember in this class builds MemberGang objects.
	 */
	private MemberGang getMemberGang(int index) {
		return (MemberGang) this.getMember(index);
	}

	private MemberGangClan getMemberGangClan(int index) {
		return (MemberGangClan) this.clanList.elementAt(index);
	}

	/**
	 * True only for the player's own gang with gangDuty at most 1. For example, duty 0 or 1 passes
	 * and duty 2 fails.
	 */
	private boolean hasBusinessDuty() {
		if (this.isMine()) {
			int duty = this.user.gangDuty;
			if (1 >= duty) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rebuilds the shared intro list as a header, then a time line and a detail line per entry,
	 * with a blank line between entries. For example, 3 entries give 1 + 6 + 2 = 9 lines, so
	 * showEquipmentIntroIndexMax becomes 8.
	 */
	private void initBusinessInfo() {
		this.memberState = 9;
		this.gameWorld.removeSkillDetial();
		this.gameWorld.addSkillDetial("[" + this.name + "]" + "跑商信息", ClientPalette.WHITE);
		byte i = 0;

		for (byte len = (byte) this.bInfoTime.length; i < len; ++i) {
			this.gameWorld.addSkillDetial(this.bInfoTime[i], BISINESS_INFO_COLOR[this.bInfoLvl[i]]);
			this.gameWorld.addSkillDetial(this.bInfoDetail[i], BISINESS_INFO_COLOR[this.bInfoLvl[i]]);
			if (i < len - 1) {
				this.gameWorld.addSkillDetial("", Defaults.IntroColor[0]);
			}
		}

		this.screen.showIntro = true;
		GameScreen.showEquipmentIntroIndex = 0;
		this.gameWorld.questGoodsShowIntroIconId = -1;
		this.gameWorld.showEquipmentIntroIndexMax = (byte) (this.gameWorld.skillDetialIntro.size() - 1);
	}

	/**
	 * Builds one row per merchant slot (gangBusinessRoleMaxNum), not per filled slot.
	 */
	private void initBusinessList() {
		this.memberState = 6;
		if (this.screen.ui == null) {
			this.screen.ui = new GameUI();
		}

		this.screen.ui.init("/data/ui/commList3.bin");
		UI_List uiList = this.screen.getUI_List(this.screen.ui.getFocus());
		// Splits the width in three, and the last column takes the remainder. For example, w = 301
		// gives columns of 100, 100 and 101.
		short columnWidth = (short) (uiList.w / 3);
		short wFirst = columnWidth;
		short wSeriod = columnWidth;
		short wThrid = (short) (uiList.w - columnWidth - columnWidth);
		short[] ws = new short[]{wFirst, wSeriod, wThrid};
		uiList.setColumn_W(ws, uiList.w);
		String[][] showData = new String[this.gangBusinessRoleMaxNum][uiList.getColumn()];
		short rows = (short) showData.length;
		int[][] data_c = new int[rows][uiList.getColumn()];
		String[] title = new String[]{"商人名称", "家族名称", "商位状态"};

		int i;
		int j;
		for (i = 0; i < showData.length; ++i) {
			for (j = 0; j < title.length; ++j) {
				showData[i][j] = "--";
			}
		}

		for (i = 0; i < this.gangBusinessRoleListSize; ++i) {
			showData[i][0] = this.gangBusinessRoleNames[i];
			showData[i][1] = this.gangBusinessRoleClanNames[i];
			showData[i][2] = BISINESS_STATUS[this.gangBusinessRoleStatus[i]];
		}

		// Filled online rows get the bright color. Offline rows and empty slots get the gray one.
		for (i = 0; i < showData.length; ++i) {
			for (j = 0; j < title.length; ++j) {
				data_c[i][j] = i < this.gangBusinessRoleListSize && this.gangBusinessRoleIsOnlines[i] ? 14327619
						: 8947848;
			}
		}

		uiList.setTitle(title);
		uiList.init((Image[][]) null, showData, data_c, null);
		this.screen.ui.setFocus(uiList.id);
		this.screen.ui.commandType = 2;
		this.screen.ui.autoLayout();
	}

	/**
	 * In disItem, -1 leaves an item enabled and storing an item's own index disables it.
	 */
	private void initBusinessListMenu() {
		this.memberState = 7;
		this.screen.menu = new UI_Menu(BUSINESS_LIST_MENU);
		byte[] disItem = new byte[this.screen.menu.leng];

		byte i;
		for (i = 0; i < this.screen.menu.leng; ++i) {
			disItem[i] = -1;
		}

		// For a filled slot, change and delete need business duty and a status of 0 (not started).
		if (this.gangBusinessRoleListSize >= 1 && this.gangBusinessRoleListSize - 1 >= this.selectedMember) {
			if (!this.hasBusinessDuty() || this.gangBusinessRoleStatus[this.selectedMember] != 0) {
				disItem[0] = 0;
				disItem[1] = 1;
			}
		} else {
			// For an empty slot, only change (with duty) and the log stay usable; delete, chat and
			// invite are disabled.
			if (!this.hasBusinessDuty()) {
				disItem[0] = 0;
			}

			disItem[1] = 1;
			disItem[2] = 2;
			disItem[3] = 3;
		}

		this.screen.menu.setDisableItemIndex(disItem);
	}

	private void initClanListMenu() {
		this.memberState = 3;
		this.screen.menu = new UI_Menu(member_ManagerMenu);
	}

	private void initListMenu() {
		this.memberState = 1;
		this.screen.menu = new UI_Menu(member_ActionMenu);
	}

	/**
	 * Returns true only in the player's own gang with gangDuty 0; the argument is not read.
	 */
	private boolean isDutyOK(boolean bluth) {
		if (this.isMine()) {
			int duty = this.user.gangDuty;
			switch (duty) {
				case 0:
					return true;
				default:
					return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Uses the select color when spaceX equals selId; draw2Dialog_NPC_FUNCTION_NEW passes 0 and 3,
	 * so its boxes always use the unselected color. The text is drawn 6 pixels in from the panel
	 * edge.
	 */
	public static void paintInput2(Graphics g, String text, int x, int y, int w, int h, int spaceX, int selId) {
		if (spaceX == selId) {
			g.setColor(Defaults.C_WORD_SELECT);
		} else {
			g.setColor(Defaults.C_WORD_UNSELECT);
		}

		UIPainter.getInstance().drawPanel((byte) 20, x, y, w, h);
		UtilGraphics.drawString(text, x + 6, y, 20, -1, g.getColor(), g);
	}

	/**
	 * Clears only the arrays; gangBusinessRoleListSize and gangBusinessRoleMaxNum keep their old
	 * values.
	 */
	private void releaseBusinessList() {
		this.gangBusinessRoleClanNames = null;
		this.gangBusinessRoleIDs = null;
		this.gangBusinessRoleIsOnlines = null;
		this.gangBusinessRoleNames = null;
		this.gangBusinessRoleStatus = null;
	}

	private void releaseInfo() {
		this.bInfoLvl = null;
		this.bInfoTime = null;
		this.bInfoDetail = null;
	}

	/**
	 * Clan id comes first, then the flag. process_CHANGE_LEADER_Message handles both the
	 * confirmation prompt and the final result.
	 */
	private boolean send_CHANGE_LEADER_Message(int clanId, boolean isMyself) {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(clanId);
		this.sendBuffer.putBoolean(isMyself);
		return this.gameWorld.network.SendData(276, this.sendBuffer.toBuffer());
	}

	private boolean send_GANG_BUSINESS_INFO_LIST() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putByte(this.bInfoPage);
		// The page index comes first, then the page size.
		this.sendBuffer.putByte((byte) 8);
		return this.gameWorld.network.SendData(543, this.sendBuffer.toBuffer());
	}

	/**
	 * Unlike most sends, this one does not set a loading state.
	 */
	private boolean send_KICKOUT_Message(int gangId) {
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(gangId);
		return this.gameWorld.network.SendData(102, this.sendBuffer.toBuffer());
	}

	private boolean send_NEW_Message(String name, String nickName) {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putString(name);
		this.sendBuffer.putString(nickName);
		return this.gameWorld.network.SendData(96, this.sendBuffer.toBuffer());
	}

	/**
	 * Text and color go into parallel vectors, which must stay the same length for the painter.
	 */
	public void addSkillDetial(String detial, int color) {
		this.gameWorld.skillDetialIntro.addElement(detial);
		this.gameWorld.skillDetialColor.addElement(new Integer(color));
	}

	/**
	 * Always clears and returns to state 11 for the player's own gang or 10 otherwise; the
	 * screenState argument is not read.
	 */
	@Override
	protected void back(byte screenState) {
		this.clear();
		if (this.isMine()) {
			this.setState((short) 11);
		} else {
			this.setState((short) 10);
		}

	}

	@Override
	protected void clear() {
		// Also drops clanList and the merchant and log arrays, so every list is rebuilt from
		// server data when next shown.
		super.clear();
		this.nickName = null;
		this.inputNickName = null;
		this.coreClanname = null;
		this.clanList = null;
		this.releaseBusinessList();
		this.releaseInfo();
	}

	public void do_CHANGE_LEADER() {
		// selectedMember still indexes clanList here, so the clan list and the selection must be
		// unchanged when the confirmation arrives.
		this.send_CHANGE_LEADER_Message(this.getMemberGangClan(this.selectedMember).id, true);
	}

	public void do_KICKOUT() {
		this.send_KICKOUT_Message(this.getMemberGangClan(this.selectedMember).id);
	}

	public void draw2Dialog_INFO(Graphics g) {
		int x = Defaults.DIALOG_LEFTX;
		// The info panel is 225 wide. The message panel to its right is 360 - 230 - 14 = 116 wide
		// and is drawn only for the player's own gang.
		int w = 360 - 230 - 14;
		this.drawInfo(g, "帮派信息", x, 37, 230 - 5, 200, null);
		x += 230;
		if (this.isMine()) {
			this.drawMessage(g, "帮派留言", x, 37, w, 172);
			UtilGraphics.paintCommandButton(g, "留言",
					(w - Defaults.sfh * 3 >> 1) + (Defaults.DIALOG_LEFTX + 230), 232 - Defaults.sfh - 2,
					Defaults.sfh * 3, Defaults.sfh, false);
			// Registers pointer button 1 at the same rectangle as the painted button;
			// pointerofDIALOG_MEMBER_INFO tests it.
			PointerUtil.setButtonCoordinate(1,
					Defaults.DIALOG_LEFTX + 230 + (w - Defaults.sfh * 3 >> 1),
					232 - Defaults.sfh - 2, Defaults.sfh * 3, Defaults.sfh);
		}

	}

	public void draw2Dialog_INFO_inSeniority(Graphics g) {
		int x = Defaults.DIALOG_LEFTX;
		x += 20;
		int w = 306;
		int menuTop = 37;
		UtilGraphics.paintFloatingDailog("帮派信息", g);
		// The value column starts at (306 >> 1) - 4 = 149.
		this.screen.paintScrollScreenMenu(g, (short) x, (short) menuTop, w, (byte) this.infoSelect,
				Defaults.linesOfScreen, true, this.info, null, (w >> 1) - 4, null);
	}

	public void draw2Dialog_NPC_FUNCTION_BUILD(Graphics g) {
		String[] items = new String[]{"帮派升级"};
		this.drawBuild(g, "帮派建设", items, (byte) 0);
	}

	/**
	 * Picks the title from memberState: 6 and above is merchant setup, 2 to 5 is the clan list
	 * with its count, and anything else is the member list.
	 */
	public void draw2Dialog_NPC_FUNCTION_MEMBER(Graphics g) {
		String title = "[" + this.name + "]" + "帮派成员列表";
		if (this.memberState >= 6) {
			title = "[" + this.name + "]" + "跑商设置";
		} else if (this.memberState >= 2) {
			title = "[" + this.name + "]" + "帮派家族列表" + "(" + this.clanSize + "人" + ")";
		}

		UtilGraphics.paintFloatingDailog(title, g);
		if (this.screen.ui != null) {
			this.screen.ui.draw(g);
		}

		// The page indicator is hidden for the merchant list and both clan states, which do not
		// page.
		if (this.memberState != 6 && this.memberState != 2 && this.memberState != 3) {
			UtilGraphics.paintPageNumberAndTriangle(g, this.memberListNowPage, this.memberListMaxPage, Defaults.CANVAS_WW,
					260 - Defaults.sfh - 12, false);
		}

		// Overlays drawn on top of the list depend on memberState: the detail hint, the open menu,
		// gang info, the merchant log or a member's details.
		switch (this.memberState) {
			case 0:
			case 8:
				UtilGraphics.paintAlertAtCommand("详情", g);
				break;
			case 1:
			case 3:
			case 7:
				if (this.screen.menu != null) {
					this.screen.menu.draw(g);
				}
				break;
			case 2:
			case 5:
			case 6:
			default:
				break;
			case 4:
				this.draw2Dialog_INFO(g);
				break;
			case 9:
				this.drawBusinessInfo(g);
				break;
			case 10:
				this.drawMemberInfo(g);
		}

	}

	/**
	 * Draws the two input rows, each moved down by the box height plus 8. The form shows the 5000
	 * cost text and a create button that is also registered as pointer button 1.
	 */
	public void draw2Dialog_NPC_FUNCTION_NEW(Graphics g) {
		UtilGraphics.paintFloatingDailog("新建帮派", g);
		int fx = Defaults.DIALOG_LEFTX + 20;
		int fy = 43;
		int fw = 320;

		for (int i = 0; i < GROUP_NEW_INPUT_NAME.length; ++i) {
			g.setColor(4934475);
			if (i == this.groupNewIdx) {
				UtilGraphics.drawFocuseBar(g, fx, fy - 2, fw, Defaults.WORD_KUANG_HEIGHT + 5);
			}

			UtilGraphics.drawString(GROUP_NEW_INPUT_NAME[i], fx, fy, Defaults.TOP_LEFT, -1,
					ClientPalette.FBBodySubFontColor, g);
			int x_w = 0;
			int w = 0;
			String text = "";
			if (i == 0) {
				x_w = 40;
				w = Defaults.sfh * 6 + 10;
				text = this.inputName;
			} else {
				x_w = 40;
				w = 40;
				text = this.inputNickName;
			}

			// Passes 0 and 3, so the box always paints with the unselected color; row focus is
			// shown by the bar above.
			paintInput2(g, text, fx + x_w, fy - 2, w, Defaults.WORD_KUANG_HEIGHT + 4, 0, 3);
			this.buildGangPointerDes[i][0] = fx + x_w;
			this.buildGangPointerDes[i][1] = fy - 2;
			this.buildGangPointerDes[i][2] = w;
			this.buildGangPointerDes[i][3] = Defaults.WORD_KUANG_HEIGHT + 4;
			fy = fy + Defaults.WORD_KUANG_HEIGHT + 8;
		}

		int needMoney = 5000;
		String str = "帮派名称最多6个字符,组建家族需要" + needMoney + "金，你是否确定要建立帮派？";
		fx += 7;
		fy += 10;
		UtilGraphics.drawStringCutLine(str, fx, fy, 14202742, g);
		UtilGraphics.paintCommandButton(g, "创建", (360 - Defaults.sfh * 3 >> 1) + Defaults.DIALOG_LEFTX,
				232 - Defaults.sfh - 10, Defaults.sfh * 3, Defaults.sfh, false);
		PointerUtil.setButtonCoordinate(1, Defaults.DIALOG_LEFTX + (360 - Defaults.sfh * 3 >> 1), 232 - Defaults.sfh - 10,
				Defaults.sfh * 3, Defaults.sfh);
	}

	public void draw_VIEW_LEVEL(Graphics g) {
		this.screen.paintSkillDetail(g, true);
	}

	@Override
	protected void exit() {
		// Resets the player's gang fields to the no-gang values (id 0, duty -1) before clearing
		// local data.
		this.user.gangId = 0;
		this.user.gangHonor = 0;
		this.user.gangDuty = -1;
		this.user.gangNickName = "";
		this.clear();
	}

	/**
	 * Replaces the UI with a three-column clan list that uses the default colors, and enters state
	 * 2.
	 */
	protected void initClanList() {
		this.memberState = 2;
		this.screen.ui = new GameUI();
		this.screen.ui.init("/data/ui/commList3.bin");
		UI_List uiList = this.screen.getUI_List(this.screen.ui.focus);
		String[][] showData = this.clanListToShowAry();
		String[] title = new String[]{"名称", "人数", "等级"};
		uiList.setTitle(title);
		uiList.init((Image[][]) null, showData, (int[][]) null, null);
		this.screen.ui.setFocus(uiList.id);
		this.screen.ui.commandType = 2;
		this.screen.ui.autoLayout();
	}

	@Override
	protected void initMemberList() {
		// Pick mode uses state 8 so the draw code keeps the merchant title.
		if (this.isBusinessSetList) {
			this.memberState = 8;
		} else {
			this.memberState = 0;
		}

		this.screen.ui = new GameUI();
		this.screen.ui.init("/data/ui/commList4.bin");
		UI_List uiList = this.screen.getUI_List(this.screen.ui.focus);
		String[][] showData = this.memberListToShowAry();
		// With an empty member list, memberListToShowAry returns null and the fresh UI is left
		// without data.
		if (showData != null) {
			String[] title = new String[]{"名称", "等级", "职务", "家族"};
			int[][] data_c = new int[showData.length][uiList.getColumn()];

			for (int i = 0; i < showData.length; ++i) {
				for (int j = 0; j < title.length; ++j) {
					// Colors each member's row by their online flag.
					data_c[i][j] = this.getMember(i).isOnline ? 14327619 : 8947848;
				}
			}

			uiList.setTitle(title);
			uiList.init((Image[][]) null, showData, data_c, null);
			this.screen.ui.autoLayout();
			this.screen.ui.setFocus(uiList.id);
			this.screen.ui.commandType = 2;
			this.screen.ui.autoLayout();
		}

	}

	@Override
	protected boolean isMine() {
		return this.user.gangId == this.id;
	}

	@Override
	protected String[][] memberListToShowAry() {
		if (this.isEmpty()) {
			return (String[][]) null;
		} else {
			int size = this.memberList.size();
			String[][] temp = new String[size][4];

			for (int i = 0; i < size; ++i) {
				MemberGang mg = this.getMemberGang(i);
				temp[i][0] = mg.name;
				temp[i][1] = String.valueOf(mg.level);
				temp[i][2] = ClientConstants.GANG_DUTYS[mg.duty];
				temp[i][3] = mg.clanName;
			}

			return temp;
		}
	}

	/**
	 * With both fields filled, pointer button 1 sends the creation and leaves. Otherwise it opens
	 * the input form for the focused field: 13 for the name, 14 for the code.
	 */
	public void pointerOfDialog_NEW() {
		if (PointerUtil.isPointerOnButton(1)) {
			if (!UtilString.empty(this.inputName) && !UtilString.empty(this.inputNickName)) {
				this.send_NEW_Message(this.inputName, this.inputNickName);
				this.back((byte) 18);
			} else if (this.groupNewIdx == 0) {
				this.screen.showFormContr(13, false, null, 0);
			} else if (this.groupNewIdx == 1) {
				this.screen.showFormContr(14, false, null, 0);
			}
		}

	}

	public void pointerofDIALOG_MEMBER_INFO() {
		// Adds the scroll offset to turn the touched visible row into an index into info.
		int index = PointerUtil.getMenuIndex(true) + PointerUtil.s_iMenuScrollIndex;
		if (index > -1) {
			this.infoSelect = index;
		}

		if (PointerUtil.isPointerOnButton(1) && this.isMine()) {
			if (this.isDutyOK(false)) {
				this.screen.showFormContr(10, false, null, 0);
			} else {
				this.addMsg("你没有权限修改帮派留言");
			}
		}

	}

	public void pointerofDIALOG_MEMBER_INFO_seniority() {
		int index = PointerUtil.getMenuIndex(true) + PointerUtil.s_iMenuScrollIndex;
		if (index != -1) {
			this.infoSelect = index;
		}

	}

	public void pressedOfDialog_BUILD(int myInput) {
		this.do_Build(myInput);
	}

	/**
	 * Dispatches keys by memberState. States -1 and 5 match no handler, so keys are dropped while
	 * a reply is pending.
	 */
	public void pressedOfDialog_MEMBER(int myInput) {
		switch (this.memberState) {
			case 0:
			case 8:
				this.do_MEMBER_LIST(myInput);
				break;
			case 1:
				this.do_MEMBER_MENU(myInput);
				break;
			case 2:
				this.do_MEMBER_CLAN_LIST(myInput);
				break;
			case 3:
				this.do_MEMBER_CLAN_LSIT_MANGER(myInput);
				break;
			case 4:
				this.do_MEMBER_INFO(myInput);
				break;
			case 5:
			default:
				break;
			case 6:
				this.doBusinessList(myInput);
				break;
			case 7:
				this.doBusinessListMenu(myInput);
				break;
			case 9:
				this.doBusinessInfo(myInput);
				break;
			case 10:
				this.do_MEMBER_LOOK_INFO(myInput);
		}

	}

	public void pressedOfDialog_NEW(int key) {
		switch (key) {
			case -7:
				this.setGroupNewIndex(0);
				this.setState((short) 18);
				break;
			case -6:
			case -5:
			// Key code 35 is the MIDP '#' key, which opens the input form like confirm does.
			case 35:
				if (this.groupNewIdx == 0) {
					this.screen.showFormContr(13, false, null, 0);
				} else if (this.groupNewIdx == 1) {
					this.screen.showFormContr(14, false, null, 0);
				}
				break;
			case -4:
			case -3:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			default:
				break;
			case -2:
			case -1:
				// With only two rows, up and down both toggle the focus.
				this.setGroupNewIndex(this.groupNewIdx == 0 ? 1 : 0);
		}

	}

	public void pressedOfDialog_VIEW_LEVEL(int myInput) {
		switch (myInput) {
			case -7:
			case -6:
			case -5:
				// Leaving returns to the previous screen state, clears the shared intro list and
				// resets the scroll bound.
				this.setState(this.screen.PreState);
				this.gameWorld.removeSkillDetial();
				GameScreen.showEquipmentIntroIndex = 0;
				this.max = 0;
				break;
			case -2:
				if (GameScreen.showEquipmentIntroIndex < this.max) {
					GameScreen.showEquipmentIntroIndex = (byte) (GameScreen.showEquipmentIntroIndex + 1);
				}
				break;
			case -1:
				if (GameScreen.showEquipmentIntroIndex > 0) {
					GameScreen.showEquipmentIntroIndex = (byte) (GameScreen.showEquipmentIntroIndex - 1);
				}
		}

	}

	/**
	 * Reads a fixed header first: flag, gang id, message, request id, a skipped string and the
	 * code. Flag 1 appends the accepted clan, 0 only shows the message, and any other value asks
	 * the player.
	 */
	public void process_ACCEPT_Message() {
		byte flag = this.readBuffer.getByte();
		int gangId = this.readBuffer.getInt();
		String message = this.readBuffer.getString();
		int requestId = this.readBuffer.getInt();
		this.readBuffer.getString();
		this.nickName = this.readBuffer.getString();
		if (flag == 1) {
			this.gameWorld.alertManager.addMsg(message);
			MemberGangClan member = new MemberGangClan();
			member.id = this.readBuffer.getInt();
			member.level = this.readBuffer.getByte();
			member.size = this.readBuffer.getByte();
			member.name = this.readBuffer.getString();
			if (this.clanList != null) {
				this.clanList.addElement(member);
			}
		} else if (flag == 0) {
			this.gameWorld.alertManager.addMsg(message);
		} else {
			// Alert 98 carries the gang id and request id, matching the number and arguments of
			// send_ACCEPT_Message.
			this.gameWorld.alertManager.addNomalAlert(message, gangId, requestId, 98);
		}

	}

	public void process_BUILD_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		boolean result = this.readBuffer.getBoolean();
		if (result) {
			// Fields are read in the server's order: name, level, size, bank roll, daily cost.
			this.name = this.readBuffer.getString();
			this.level = this.readBuffer.getByte();
			this.size = this.readBuffer.getShort();
			this.bankRoll = this.readBuffer.getInt();
			this.dailyBankRoll = this.readBuffer.getInt();
			// Dialog 94 (drawBuild) shows these rows.
			this.info = new String[][]{{"帮派名称", this.name}, {"帮派等级", String.valueOf(this.level)},
					{"帮派成员", String.valueOf(this.size)}, {"帮派经费", String.valueOf(this.bankRoll)},
					{"维护经费", String.valueOf(this.dailyBankRoll)}};
		} else {
			this.addMsg(this.readBuffer.getString());
		}

	}

	/**
	 * A first boolean of false means the server wants confirmation, shown as alert 276, the number
	 * send_CHANGE_LEADER_Message posts. Otherwise a second boolean gives the result.
	 */
	public void process_CHANGE_LEADER_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		boolean isSend = this.readBuffer.getBoolean();
		if (!isSend) {
			this.gameWorld.alertManager.addNomalAlert(this.readBuffer.getString(), 276);
		} else if (!this.readBuffer.getBoolean()) {
			this.addMsg(this.readBuffer.getString());
		} else {
			this.addMsg("传位成功");
		}

	}

	public void process_CLAN_MEMBER_LIST_Message() {
		// n is the member count on this page; n of 0 or less means the player has no gang.
		byte n = this.readBuffer.getByte();
		this.setLoadingState(GameWorld.NOLOADING);
		if (n > 0) {
			this.size = (short) n;
			this.id = this.readBuffer.getInt();
			byte duty = this.readBuffer.getByte();
			this.name = this.readBuffer.getString();
			this.nickName = this.readBuffer.getString();
			this.masterName = this.readBuffer.getString();
			this.coreClanname = this.readBuffer.getString();
			this.memberListMaxPage = this.readBuffer.getByte();
			// For the player's own gang, the header also updates the player's gang name, duty and
			// code.
			if (this.isMine()) {
				this.user.gangName = this.name;
				this.user.gangDuty = duty;
				this.user.gangNickName = this.nickName;
			}

			this.memberList = null;
			this.memberList = new Vector(n);

			for (byte i = 0; i < n; ++i) {
				this.memberList.addElement(this.readMember());
			}

			// Pick mode rebuilds the list at once. Otherwise the list is shown through LOADINGBACK
			// only when the request came from send_CLAN_MEMBER_LIST_Message, which sets isShow.
			if (this.isBusinessSetList) {
				this.initMemberList();
			} else if (this.isShow) {
				this.setLoadingState(GameWorld.LOADINGBACK);
			}
		} else {
			this.addMsg("你没有帮派");
		}

	}

	/**
	 * The first boolean is success. If the request was not yet confirmed, alert 103 (the number
	 * send_DISMISS_Message posts) asks the player; if it was, the gang is left.
	 */
	public void process_DISMISS_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		boolean readBoolean = this.readBuffer.getBoolean();
		boolean isRequest = this.readBuffer.getBoolean();
		if (readBoolean) {
			if (!isRequest) {
				this.addAlert("你确定要解散帮派吗？", 103);
			} else {
				this.addMsg("帮派已经解散");
				this.exit();
			}
		} else {
			this.addMsg(this.readBuffer.getString());
		}

	}

	public void process_GANG_BUSINESS_INFO_LIST() {
		this.setLoadingState(GameWorld.NOLOADING);
		// The first byte is read and discarded; the page count and the entry count follow.
		this.readBuffer.getByte();
		this.bInfoPages = this.readBuffer.getByte();
		byte size = this.readBuffer.getByte();
		// An empty page keeps the old entries and shows a message instead of the view.
		if (size > 0) {
			this.releaseInfo();
			this.bInfoLvl = new byte[size];
			this.bInfoTime = new String[size];
			this.bInfoDetail = new String[size];

			for (byte i = 0; i < size; ++i) {
				this.bInfoLvl[i] = this.readBuffer.getByte();
				this.bInfoTime[i] = this.readBuffer.getString();
				this.bInfoDetail[i] = this.readBuffer.getString();
			}

			this.initBusinessInfo();
		} else {
			this.addMsg("没有跑商信息");
		}

	}

	public void process_GANG_BUSINESS_ROLE_CHANGE() {
		this.setLoadingState(GameWorld.NOLOADING);
		byte flag = this.readBuffer.getByte();
		String msg = this.readBuffer.getString();
		boolean isDelete = this.readBuffer.getBoolean();
		// Alert id 541 is the number send_GANG_BUSINESS_ROLE_CHANGE posts. Flag 1 refetches the
		// slot list so the view shows the change.
		if (isDelete) {
			this.addAlert(msg, 541);
		} else {
			this.addMsg(msg);
		}

		if (flag == 1) {
			this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
		}

	}

	/**
	 * Flag 1 refetches the slot list after a delete.
	 */
	public void process_GANG_BUSINESS_ROLE_DELETE() {
		this.setLoadingState(GameWorld.NOLOADING);
		byte flag = this.readBuffer.getByte();
		this.addMsg(this.readBuffer.getString());
		if (flag == 1) {
			this.send_GANG_BUSINESS_ROLE_LIST_MESSAGE();
		}

	}

	public void process_GANG_BUSINESS_ROLE_LIST_MESSAGE() {
		this.setLoadingState(GameWorld.NOLOADING);
		byte send = this.readBuffer.getByte();
		// A leading 0 carries an error string. Otherwise the slot count and the filled count
		// follow, with five fields per filled slot.
		if (send == 0) {
			this.addMsg(this.readBuffer.getString());
		} else {
			this.gangBusinessRoleMaxNum = this.readBuffer.getByte();
			this.gangBusinessRoleListSize = this.readBuffer.getByte();
			// The arrays are replaced only when some slot is filled. initBusinessList reads them
			// only below the list size, so stale arrays are not read when it is 0.
			if (this.gangBusinessRoleListSize > 0) {
				this.releaseBusinessList();
				this.gangBusinessRoleIDs = new int[this.gangBusinessRoleListSize];
				this.gangBusinessRoleNames = new String[this.gangBusinessRoleListSize];
				this.gangBusinessRoleClanNames = new String[this.gangBusinessRoleListSize];
				this.gangBusinessRoleStatus = new byte[this.gangBusinessRoleListSize];
				this.gangBusinessRoleIsOnlines = new boolean[this.gangBusinessRoleListSize];

				for (byte i = 0; i < this.gangBusinessRoleListSize; ++i) {
					this.gangBusinessRoleIDs[i] = this.readBuffer.getInt();
					this.gangBusinessRoleNames[i] = this.readBuffer.getString();
					this.gangBusinessRoleClanNames[i] = this.readBuffer.getString();
					this.gangBusinessRoleStatus[i] = this.readBuffer.getByte();
					this.gangBusinessRoleIsOnlines[i] = this.readBuffer.getBoolean();
				}
			}

			this.initBusinessList();
		}

	}

	/**
	 * On success, fills info with eight labeled rows, resets the selection and switches to state 4
	 * so the info dialog is drawn.
	 */
	public void process_INFO_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		boolean result = this.readBuffer.getBoolean();
		if (result) {
			this.name = this.readBuffer.getString();
			this.nickName = this.readBuffer.getString();
			this.coreClanname = this.gameWorld.readBuffer.getString();
			this.masterName = this.readBuffer.getString();
			this.clanSize = (short) this.readBuffer.getByte();
			this.level = this.readBuffer.getByte();
			this.bankRoll = this.readBuffer.getInt();
			this.dailyBankRoll = this.readBuffer.getInt();
			this.message = this.readBuffer.getString();
			String[][] s = new String[][]{{"帮派名称", this.name}, {"帮派代号", this.nickName}, {"核心家族", this.coreClanname},
					{"帮派帮主", this.masterName}, {"帮派等级", this.level + "级"}, {"帮派家族", this.clanSize + "个"},
					{"帮派经费", String.valueOf(this.bankRoll)}, {"维护经费", String.valueOf(this.dailyBankRoll)}};
			this.info = s;
			this.memberState = 4;
			this.infoSelect = 0;
		} else {
			this.setLoadingState(GameWorld.NOLOADING);
			this.addMsg(this.readBuffer.getString());
		}

	}

	public void process_INVITE_Message() {
		boolean result = this.readBuffer.getBoolean();
		if (!result) {
			this.addMsg(this.readBuffer.getString());
		} else {
			this.addMsg("邀请信息已发送");
		}

	}

	public void process_KICKOUT_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		// On success, refetches the clan list, which process_MEMBER_LIST_Message rebuilds.
		boolean result = this.readBuffer.getBoolean();
		if (!result) {
			this.addMsg(this.readBuffer.getString());
		} else {
			this.addMsg("删除成功");
			this.send_MEMBER_LIST_Message();
		}

	}

	/**
	 * On success, refreshes the build view. On failure, a second boolean of false shows alert 226,
	 * the number send_LEVEL_UP_Message posts; true shows the server text.
	 */
	public void process_LEVEL_UP_Message() {
		this.setLoadingState(GameWorld.NOLOADING);
		boolean result = this.readBuffer.getBoolean();
		if (result) {
			this.addMsg("帮派升级成功！");
			this.send_BUILD_Message();
			return;
		}

		boolean isEnough = this.readBuffer.getBoolean();
		if (!isEnough) {
			this.addAlert(this.readBuffer.getString(), 226);
		} else {
			this.addMsg(this.readBuffer.getString());
		}

	}

	public void process_MEMBER_LIST_Message() {
		byte n = this.readBuffer.getByte();
		this.setLoadingState(GameWorld.NOLOADING);
		if (n > 0) {
			// Uses LOADINGBACK only when a clan list was already held.
			if (this.clanList != null) {
				this.setLoadingState(GameWorld.LOADINGBACK);
			}

			this.clanList = null;
			this.clanList = new Vector();

			for (byte i = 0; i < n; ++i) {
				MemberGangClan member = new MemberGangClan();
				member.id = this.readBuffer.getInt();
				member.level = this.readBuffer.getByte();
				member.size = this.readBuffer.getByte();
				member.name = this.readBuffer.getString();
				this.clanList.addElement(member);
			}

			this.initClanList();
		}

	}

	/**
	 * Overwrites the player's gang fields from the message; a gang id below 1 means the player
	 * left, so local data is cleared.
	 */
	public void process_MEMBER_STATE_CHANGE_Message() {
		this.user.gangId = this.gameWorld.readBuffer.getInt();
		this.user.gangName = this.gameWorld.readBuffer.getString();
		this.user.gangNickName = this.gameWorld.readBuffer.getString();
		this.user.gangDuty = this.gameWorld.readBuffer.getByte();
		this.user.gangHonor = this.gameWorld.readBuffer.getInt();
		if (this.user.gangId < 1) {
			this.exit();
		}

	}

	public void process_NEW_Message() {
		this.setLoadingState(GameWorld.LOADINGBACK);
		boolean result = this.readBuffer.getBoolean();
		if (result) {
			this.id = this.readBuffer.getInt();
			this.name = this.readBuffer.getString();
			this.nickName = this.readBuffer.getString();
			// The server sends money as a long and it is narrowed to int.
			this.user.money = (int) this.readBuffer.getLong();
			this.user.gangId = this.id;
			this.user.gangNickName = this.nickName;
			this.addMsg("创建成功！");
			this.setState((short) 18);
		} else {
			this.addMsg(this.readBuffer.getString());
		}

	}

	public void process_UNCHAIN_Message() {
		this.setLoadingState(GameWorld.NOLOADING);
		boolean isMy = this.readBuffer.getBoolean();
		// When true, the player left: local data is cleared and the screen returns to state 11.
		if (!isMy) {
			this.addMsg(this.readBuffer.getString());
		} else {
			this.exit();
			this.screen.setState((short) 11, false);
			this.addMsg("退出帮派成功");
		}

	}

	public void process_UPDATE_BULLETIN_Message() {
		this.setLoadingState(GameWorld.NOLOADING);
		boolean result = this.readBuffer.getBoolean();
		if (result) {
			this.addMsg("留言成功!");
		}

	}

	/**
	 * Rebuilds the shared intro list: a header, then three lines per level (cost, text, blank) in
	 * a color set by the level's flag byte. max grows by 1 plus 3 per level, so 4 levels add 13.
	 * strs has ten names, so at most ten levels fit.
	 */
	public void process_VIEW_LEVEL() {
		this.gameWorld.skillDetialIntro.removeAllElements();
		this.gameWorld.skillDetialColor.removeAllElements();
		this.gameWorld.addSkillDetial("个人等级", Defaults.IntroColor[4]);
		++this.max;
		int size = this.readBuffer.getByte();

		for (int i = 0; i < size; ++i) {
			String[] strs = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
			if (this.readBuffer.getByte() == 0) {
				this.gameWorld.addSkillDetial(strs[i] + "级所需帮贡:" + this.readBuffer.getInt(), Defaults.IntroColor[1]);
				this.gameWorld.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[1]);
				this.gameWorld.addSkillDetial("", Defaults.IntroColor[1]);
			} else {
				this.gameWorld.addSkillDetial(strs[i] + "级所需帮贡:" + this.readBuffer.getInt(), Defaults.IntroColor[0]);
				this.gameWorld.addSkillDetial(this.readBuffer.getString(), Defaults.IntroColor[0]);
				this.gameWorld.addSkillDetial("", Defaults.IntroColor[0]);
			}

			this.max += 3;
		}

		// A closing string is shown as alert 626.
		this.gameWorld.alertManager.addNomalAlert(this.readBuffer.getString(), 626);
	}

	/**
	 * Reads the shared member fields through the base class, then clan id and clan name; the order
	 * must match the server.
	 */
	protected MemberGroup readMember() {
		MemberGang mg = new MemberGang();
		super.readMember(mg);
		mg.clanId = this.readBuffer.getInt();
		mg.clanName = this.readBuffer.getString();
		return mg;
	}

	@Override
	public void release() {
		super.release();
		this.clear();
	}

	/**
	 * Writes the fields in the order accept, request id, gang id. When accepting, the player's
	 * gang id and code are set before the reply is sent.
	 */
	public boolean send_ACCEPT_Message(boolean accept, int gangId, int requestId) {
		this.sendBuffer.clearSend();
		this.sendBuffer.putBoolean(accept);
		this.sendBuffer.putInt(requestId);
		this.sendBuffer.putInt(gangId);
		// The player's gang is set as soon as the answer is sent, only when accepted.
		if (accept) {
			this.user.gangId = gangId;
			this.user.gangNickName = this.nickName;
		}
		return this.gameWorld.network.SendData(98, this.sendBuffer.toBuffer());
	}

	public boolean send_BUILD_Message() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		return this.gameWorld.network.SendData(107, this.sendBuffer.toBuffer());
	}

	public boolean send_CLAN_MEMBER_LIST_Message() {
		// Sets isShow so process_CLAN_MEMBER_LIST_Message shows the list.
		this.isShow = true;
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putByte((byte) this.memberListNowPage);
		return this.gameWorld.network.SendData(537, this.sendBuffer.toBuffer());
	}

	public boolean send_DISMISS_Message(boolean confirm) {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putBoolean(confirm);
		return this.gameWorld.network.SendData(103, this.sendBuffer.toBuffer());
	}

	/**
	 * Sends the old merchant id (-1 for an empty slot), then the id of the highlighted member in
	 * the member list.
	 */
	public boolean send_GANG_BUSINESS_ROLE_CHANGE(boolean haszzd) {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(this.oldRoleId);
		this.sendBuffer.putInt(this.getMember(this.selectedMember).id);
		this.sendBuffer.putBoolean(haszzd);
		return this.gameWorld.network.SendData(541, this.sendBuffer.toBuffer());
	}

	public boolean send_GANG_BUSINESS_ROLE_DELETE() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		// selectedMember must index a filled slot here.
		this.sendBuffer.putInt(this.gangBusinessRoleIDs[this.selectedMember]);
		return this.gameWorld.network.SendData(542, this.sendBuffer.toBuffer());
	}

	public boolean send_GANG_BUSINESS_ROLE_LIST_MESSAGE() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		return this.gameWorld.network.SendData(540, this.sendBuffer.toBuffer());
	}

	public boolean send_INFO_Message() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putBoolean(this.isMine());
		this.sendBuffer.putInt(this.id);
		return this.gameWorld.network.SendData(252, this.sendBuffer.toBuffer());
	}

	/**
	 * Posts the invite at once, with false in the leading boolean.
	 */
	public boolean send_INVITE_Message(String name) {
		this.sendBuffer.clearSend();
		this.sendBuffer.putBoolean(false);
		this.sendBuffer.putString(name);
		return this.gameWorld.network.SendData(97, this.sendBuffer.toBuffer());
	}

	/**
	 * Builds the invite with true in the leading boolean and hands it to setFormMessage instead of
	 * posting it.
	 */
	public void send_INVITE_Message1(String name) {
		IoBuffer buf = new IoBuffer();
		buf.clearSend();
		buf.putBoolean(true);
		buf.putString(name);
		this.gameWorld.setFormMessage(97, buf.toBuffer());
	}

	public boolean send_LEVEL_UP_Message(boolean confirm) {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putBoolean(confirm);
		return this.gameWorld.network.SendData(226, this.sendBuffer.toBuffer());
	}

	public boolean send_MEMBER_LIST_Message() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putByte((byte) this.memberListNowPage);
		return this.gameWorld.network.SendData(99, this.sendBuffer.toBuffer());
	}

	public boolean send_UNCHAIN_Message() {
		this.setLoadingState(GameWorld.ONLOADING);
		this.sendBuffer.clearSend();
		return this.gameWorld.network.SendData(105, this.sendBuffer.toBuffer());
	}

	/**
	 * Packs the player's gang id and the message text and hands them to setFormMessage.
	 */
	public void send_UPDATE_BULLETIN_Message() {
		IoBuffer buf = new IoBuffer();
		buf.clearSend();
		buf.putInt(this.user.gangId);
		buf.putString(this.message);
		this.gameWorld.setFormMessage(254, buf.toBuffer());
	}

	public void setGroupNewIndex(int index) {
		this.groupNewIdx = index;
	}
}
