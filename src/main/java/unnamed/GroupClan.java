/*
 * Drives the clan screens of the game client: the member list with its action, management and duty
 * menus, clan info, clan creation, clan building (skill research and clan level-up), the clan
 * skill study tree, and the clan tactics list. Key and pointer handlers move the memberState or
 * buildState machines, and the send_ methods write requests into sendBuffer, most of them after
 * switching to the loading state. The matching process_ methods read replies from readBuffer in a
 * fixed field order, update the clan fields and tables, and set the loading state again. The draw
 * methods paint whatever the current state selects. The handlers share selectedMember, info,
 * onSkillList with geniusTreeIndex, and the tactics arrays, and clear() drops them when the
 * screens close.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GroupClan extends AbstractGroup {

  /**
   * Action menu rows; the row picked is turned into an action through menuAction, and initListMenu
   * marks rows 0, 6 and 8 by position, so reordering this list also means updating both.
   */
  private static final String[] member_ActionMenu = {"添加成员", "传音入密", "组队邀请", "加为好友",
      "成员信息", "家族信息", "家族管理", "家族阵法", "脱离家族"};
  /**
   * Manager submenu rows, picked by position through mmMenuAction.
   */
  private static final String[] member_ManagerMenu = {"设置职务", "删除成员", "退位让贤", "解散家族"};

  /**
   * One icon id per row of info, built by getAttributeIcon: -1 for the plain clan rows and a skill
   * icon for each skill row after them.
   */
  private short[] infoSkillIconList;

  protected int liveness;
  protected int dailyLiveness;
  private GGeniusTreeData geniusTree;
  /**
   * Decimal string id of the selected skill in the genius tree. It is both the key into
   * onSkillList and the value parsed into an int for the skill requests.
   */
  private String geniusTreeIndex;
  /**
   * Clan skills keyed by String.valueOf(skill id). readSkill replaces it with a new table on each
   * read.
   */
  private Hashtable onSkillList;
  /**
   * When set, back() opens dialog 75 instead of the requested state and then resets the flag.
   */
  private boolean isFromGang;

  private static final String[] GROUP_NEW_INPUT_NAME = {"名称"};

  /**
   * Sub-states of the member dialog; pressedOfDialog_MEMBER and draw2Dialog_NPC_FUNCTION_MEMBER
   * switch on them.
   */
  private static final byte MEMBER_STATE_LIST = 0;
  private static final byte MEMBER_STATE_MENU = 1;
  private static final byte MEMBER_STATE_LOOK_INFO = 3;
  private static final byte MEMBER_STATE_MANGER = 4;
  private static final byte MEMBER_STATE_GROUP_INFO = 5;
  private static final byte MEMBER_STATE_DUGY_SET = 7;

  private static final byte ACTION_ID_ADD = 0;
  private static final byte ACTION_ID_CHAT = 1;
  private static final byte ACTION_ID_TEAM = 2;
  private static final byte ACTION_ID_ADDFRIEND = 3;
  private static final byte ACTION_ID_MEMBER_INFO = 4;
  private static final byte ACTION_ID_GROUP_INFO = 5;
  private static final byte ACTION_ID_MANAGER = 6;
  private static final byte ACTION_ID_ZHENFA = 7;
  private static final byte ACTION_ID_QUIT = 8;
  private static final byte ACTION_ID_RETURN = 11;
  private static final byte ACTION_MANAGER_ID_PROMOTION = 0;
  private static final byte ACTION_MANAGER_ID_DEL = 1;
  private static final byte ACTION_MANAGER_ID_CHANGE_LEADER = 2;
  private static final byte ACTION_MANAGER_CLAN_DISMISS = 3;
  private static final byte ACTION_MANAGER_RETURN = 6;

  private static final byte BUILD_STATE_BUILD = 0;
  private static final byte BUILD_STATE_SKILL_RESEARCH = 1;

  /**
   * Whether the build dialog shows the two-entry build menu or the skill research tree.
   */
  private byte buildState = BUILD_STATE_BUILD;

  /**
   * Highlighted row of the build menu (0 or 1). It reuses the BUILD_STATE constants as row
   * numbers.
   */
  private byte buildSelect = BUILD_STATE_BUILD;

  private GBaseSkillData geniusData = null;

  private int groupNewIdx;

  /**
   * Maps an action menu row to its action id; each row maps to its own index here.
   */
  private static final byte[] menuAction = {ACTION_ID_ADD, ACTION_ID_CHAT, ACTION_ID_TEAM,
      ACTION_ID_ADDFRIEND, ACTION_ID_MEMBER_INFO, ACTION_ID_GROUP_INFO, ACTION_ID_MANAGER,
      ACTION_ID_ZHENFA, ACTION_ID_QUIT};

  private static final byte[] mmMenuAction = {ACTION_MANAGER_ID_PROMOTION, ACTION_MANAGER_ID_DEL,
      ACTION_MANAGER_ID_CHANGE_LEADER, ACTION_MANAGER_CLAN_DISMISS, ACTION_MANAGER_RETURN};

  /**
   * Row of the tactics list last reported by the list UI; the tactics send methods use it as the
   * index into tacticsSkillId.
   */
  private byte tacticsIndes = 0;

  /**
   * Number of tactics rows that prepareTacticsList builds. Only processZHENFA_LIST sets it.
   */
  private byte tacticsSize = 0;

  private String[] tacticsName;

  private String[] tacticsExp;

  private int[] tacticsSkillId;

  private short[] tacticsIconId;

  /**
   * Index of the tactic flagged active in the last read, or -1 when none is flagged.
   */
  private byte activeTacticsIndex = -1;

  /**
   * True while the use/remove confirmation for the selected tactic is shown. do_Tactics then
   * routes keys to that confirmation instead of the list.
   */
  private boolean isShowAlert;

  public GroupClan(final GameWorld gameWorld) {
    super(gameWorld);
  }

  /**
   * Appends one name/level row per clan skill after the info rows. For example, 9 info rows and 3
   * skills give 12 rows. With no skills it returns info itself, not a copy.
   */
  private String[][] attributeToInfo() {
    String[][] skillShowList = getSkillShowList();
    String[][] result;
    if (skillShowList == null) {
      result = info;
    } else {
      result = new String[this.info.length + skillShowList.length][2];
      System.arraycopy(this.info, 0, result, 0, this.info.length);
      System.arraycopy(skillShowList, 0, result, this.info.length, skillShowList.length);
    }
    return result;
  }

  /**
   * Key handler for the build menu. -7 resets the menu and leaves through back(18), and -1 and -2
   * move the selection with wrap-around (0 up goes to 1). -6 and -5 run the selected entry: row 0
   * requests the skill list and genius tree 1101 and switches to the research view, while row 1
   * sends an unconfirmed level-up request.
   */
  private void do_Build(final int key) {
    String[] buildNames = {"家族技能研究", "家族升级"};
    switch (key) {
      case -7:
        buildState = BUILD_STATE_BUILD;
        buildSelect = 0;
        back((byte) 18);
        break;
      case -6:
      case -5:
        if (buildSelect == BUILD_STATE_BUILD) {
          send_SKILL_LIST_Message();
          gameWorld.send_GET_GENIUS_TREE_Message((short) 1101);
          buildState = BUILD_STATE_SKILL_RESEARCH;
        } else if (buildSelect == BUILD_STATE_SKILL_RESEARCH) {
          send_LEVEL_UP_Message(false);
        }
        break;
      case -1:
        if (buildSelect > 0) {
          --buildSelect;
        } else {
          buildSelect = (byte) (buildNames.length - 1);
        }
        break;
      case -2:
        if (buildSelect < buildNames.length - 1) {
          ++buildSelect;
        } else {
          buildSelect = 0;
        }
        break;
    }
  }

  /**
   * Moves the genius tree selection along the neighbour links of the current node, and does
   * nothing where a link is -1: key -1 uses slot 0, -4 slot 1, -2 slot 2 and -3 slot 3. Key 48
   * requests the detail text of the selected skill, using its learned level or 1 if the skill is
   * not in onSkillList, and loads its name and icon for the intro popup.
   */
  private void do_GeniusTree(final int key) {
    if (key == -1) {
      if (geniusData.nextGeniusIdList[0] != -1) {
        geniusTreeIndex = String.valueOf(geniusData.nextGeniusIdList[0]);
      }
    } else if (key == -2) {
      if (geniusData.nextGeniusIdList[2] != -1) {
        geniusTreeIndex = String.valueOf(geniusData.nextGeniusIdList[2]);
      }
    } else if (key == -3) {
      if (geniusData.nextGeniusIdList[3] != -1) {
        geniusTreeIndex = String.valueOf(geniusData.nextGeniusIdList[3]);
      }
    } else if (key == -4) {
      if (geniusData.nextGeniusIdList[1] != -1) {
        geniusTreeIndex = String.valueOf(geniusData.nextGeniusIdList[1]);
      }
    } else if (key == 48) {
      RoleSkill key2 = (RoleSkill) onSkillList.get(geniusTreeIndex);
      this.geniusData = this.geniusTree.getSkillData(geniusTreeIndex);
      if (key2 != null) {
        gameWorld.sendGetMagicGeniusDetial(Short.parseShort(geniusTreeIndex), key2.level);
      } else {
        gameWorld.sendGetMagicGeniusDetial(Short.parseShort(geniusTreeIndex), (short) 1);
      }
      gameWorld.selectSkillid = Integer.parseInt(geniusTreeIndex);
      gameWorld.questGoodsShowIntroName = this.geniusData.name;
      gameWorld.questGoodsShowIntroIconId = this.geniusData.iconImageId;
      gameWorld.questGoodsShowIntroColor = 0;
      GameScreen.showEquipmentIntroIndex = 0;
    }
    // Reloads geniusData after any key so the intro and requirement lines match the current node.
    // This needs geniusTree to be set already.
    this.geniusData = this.geniusTree.getSkillData(geniusTreeIndex);
    this.screen.startShowTopAletIntro();
  }

  /**
   * Duty menu: -2 returns to the manager menu, -1 means no command yet, and any other row sends a
   * promotion request. The sent rank is row + 1 because initDutySetMenu leaves out duty 0.
   */
  private void do_MEMBER_DUTY_SET_MENU(final int key) {
    if (screen.menu == null) {
      return;
    }
    screen.menu.keyEvent(key);
    final int cmd = screen.menu.getCommand();
    switch (cmd) {
      case -2:
        initManagerMenu();
        break;
      case -1:
        break;
      default:
        int id = getMember(selectedMember).id;
        send_PROMOTION_Message(id, (byte) (cmd + 1));
        break;
    }
  }

  /**
   * While the skill intro popup is shown, the keys page through gameWorld.skillDetialIntro or
   * close it. Otherwise they drive the clan info view: -7 returns to the action menu, -6 and -5
   * open the message form for the clan leader only, and -1 and -2 scroll.
   */
  private void do_MEMBER_INFO(final int key) {
    if (this.screen.showIntro) {
      switch (key) {
        case -7:
          GameScreen.showEquipmentIntroIndex = 0;
          this.screen.showIntro = false;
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
          break;
      }
    } else {
      switch (key) {
        case -7:
          infoSelect = 0;
          info = null;
          memberState = MEMBER_STATE_MENU;
          initListMenu();
          break;
        case -6:
        case -5:
          if (isDutyOK(false)) {
            screen.showFormContr(19, false, null, 0);
          } else {
            addMsg("你没有权限修改帮派留言");
          }
          break;
        // Up scrolls the message text back first, and moves the info row only once the message is
        // at its top.
        case -1:
          if (infoSelect > 0 || messageIndex > 0) {
            if (messageIndex > 0) {
              messageIndex--;
            } else if (infoSelect > 0) {
              infoSelect--;
            }
          }
          break;
        // Down walks the info rows, then scrolls the message while rows remain below the shown
        // window. For example, with 10 message lines and 4 lines per window, messageIndex stops at
        // 6.
        case -2:
          if (infoSelect < info.length - 1) {
            infoSelect++;
          } else {
            if (splitMessage != null && messageIndex + lines < splitMessage.length) {
              messageIndex++;
            }
          }
          break;
      }
    }
  }

  /**
   * The list UI handles the key first, so selectedMember holds the row after the move. -7 leaves
   * to state 11 and resets the page, -6 and -5 open the action menu when there are members, -4 and
   * -3 request a new page when isScrolled reports a page change, and 48 opens the role view of the
   * selected member.
   */
  private void do_MEMBER_LIST(final int key) {
    this.screen.ui.keyEvent(key);
    selectedMember = this.screen.getUI_List(0).getSub_Id();
    switch (key) {
      case -7:
        selectedMember = 0;
        memberListNowPage = 0;
        back((byte) 11);
        break;
      case -6:
      case -5:
        if (!isEmpty()) {
          initListMenu();
        }
        break;
      case -4:
      case -3:
        if (isScrolled(key)) {
          send_MEMBER_LIST_Message(id);
        }
        break;
      case 48:
        RoleInfoView.getInstance().lockAndInit(getMember(selectedMember).name,
            getMember(selectedMember).id);
        break;
    }
  }

  private void do_MEMBER_LOOK_INFO(final int key) {
    switch (key) {
      case -7:
        memberState = MEMBER_STATE_MENU;
        break;
    }
  }

  /**
   * Manager submenu. -1 means no choice yet, and -2 goes back to the action menu. Any other
   * command indexes mmMenuAction, and selectedMember is taken again from the focused list.
   */
  private void do_MEMBER_MANGER(final int key) {
    screen.menu.keyEvent(key);
    final byte cmd = screen.menu.getCommand();
    if (cmd != -1) {
      if (cmd == -2) {
        memberState = MEMBER_STATE_MENU;
        screen.menu = new UI_Menu(member_ActionMenu);
      } else {
        selectedMember = ((UI_List) screen.ui.getUI(screen.ui.getFocus())).getSub_Id();
        switch (mmMenuAction[cmd]) {
          case ACTION_MANAGER_ID_PROMOTION:
            initDutySetMenu();
            break;
          case ACTION_MANAGER_ID_DEL:
            if (user.intId == getMember(selectedMember).id) {
              addMsg("你不能删除自己");
              break;
            }
            // Expelling is confirmed through alert 374, which is the same number
            // send_KICKOUT_Message sends on. A player cannot expel themselves.
            addAlert("你确定要驱逐吗？", 374);
            break;
          case ACTION_MANAGER_ID_CHANGE_LEADER:
            if (user.intId == getMember(selectedMember).id) {
              gameWorld.alertManager.addMsg("不能对自己使用");
              break;
            }
            // This first request carries false; do_CHANGE_LEADER sends the same request with true.
            send_CHANGE_LEADER_Message(getMember(selectedMember).id, false);
            break;
          case ACTION_MANAGER_CLAN_DISMISS:
            this.gameWorld.alertManager.addNomalAlert("你确定要解散家族吗?", 375);
            break;
          case ACTION_MANAGER_RETURN:
            memberState = MEMBER_STATE_MENU;
            screen.menu = new UI_Menu(member_ActionMenu);
            break;
        }
      }
    }
    // Clears the consumed command so the next key event does not run it again.
    screen.menu.clearCommand();
  }

  /**
   * Action menu. -2 returns to the list, and other commands pass through menuAction unless the
   * member list is empty.
   */
  private void do_MEMBER_MENU(final int key) {
    if (screen.menu == null) {
      return;
    }
    screen.menu.keyEvent(key);
    final byte cmd = screen.menu.getCommand();
    if (cmd != -1) {
      if (cmd == -2) {
        memberState = MEMBER_STATE_LIST;
      } else {
        if (isEmpty()) {
          return;
        }
        switch (menuAction[cmd]) {
          case ACTION_ID_ADD:
            screen.showFormContr(20, false, null, 0);
            break;
          case ACTION_ID_CHAT:
            do_CHAT(selectedMember);
            break;
          case ACTION_ID_TEAM:
            String name = getMember(selectedMember).name;
            if (user.name.equals(name)) {
              addMsg("不能邀请自己组队！");
            } else {
              gameWorld.sendAddPlayerInTeamMessage(name);
            }
            break;
          case ACTION_ID_ADDFRIEND:
            gameWorld.sendAddFriendMessage(true, getMember(selectedMember).name);
            break;
          case ACTION_ID_MEMBER_INFO:
            memberState = MEMBER_STATE_LOOK_INFO;
            // Builds the member detail table from the MemberClan fields. The occupation and duty
            // values are used directly as indexes into the ClientConstants name arrays.
            MemberClan memberInfo = getMemberClan(selectedMember);
            info = new String[][] {{"名称", memberInfo.name},
                {"等级", String.valueOf(memberInfo.level)},
                {"门派", ClientConstants.OCCUPATION_NAMES[memberInfo.occupation]},
                {"职务", ClientConstants.CLAN_DUTYS[memberInfo.duty]},
                {"贡献", String.valueOf(memberInfo.honor)}, {"配偶", memberInfo.spouseName},
                {"本周上线", memberInfo.onlineTime + "小时"}};
            break;
          case ACTION_ID_GROUP_INFO:
            send_INFO_Message();
            infoSelect = 0;
            memberState = MEMBER_STATE_GROUP_INFO;
            break;
          case ACTION_ID_MANAGER:
            initManagerMenu();
            break;
          // Flags that the tactics screen was opened from this member dialog, so releasTactics
          // returns here.
          case ACTION_ID_ZHENFA:
            GameScreen.teamLeadrFirstGroup = false;
            GameScreen.gangListToZhenFa = true;
            sendZHENFA_LIST();
            break;
          case ACTION_ID_QUIT:
            this.addAlert("你确定要退出吗？", 377);
            break;
          case ACTION_ID_RETURN:
            memberState = MEMBER_STATE_LIST;
            break;
        }
      }
    }
    screen.menu.clearCommand();
  }

  /**
   * Research tree keys, ignored while the intro popup consumes the press. -7 returns to the build
   * menu, -6 and -5 send an unconfirmed research request for the selected skill, and other keys
   * move through the tree.
   */
  private void do_SkillResearch(final int key) {
    if (!this.screen.pressedIntroOfEquipOrSkill()) {
      if (key == -7) {
        buildState = BUILD_STATE_BUILD;
      } else if (key == -6 || key == -5) {
        send_SKILL_LEVEL_UP_Message(false);
      } else {
        do_GeniusTree(key);
      }
    }
  }

  /**
   * Study tree keys. -7 returns to state 18 when the previous screen state was 18, and otherwise
   * to dialog 112 with the action menu. -6 and -5 study the selected skill only if the clan has it
   * in onSkillList, which send_SKILL_STUDY_Message relies on.
   */
  private void do_SkillStudy(final int key) {
    if (!this.screen.pressedIntroOfEquipOrSkill()) {
      if (key == -7) {
        if (this.screen.PreState == 18) {
          setState((short) 18);
        } else {
          this.screen.setDialog((short) 112);
          initListMenu();
        }
      } else if (key == -6 || key == -5) {
        RoleSkill skill = (RoleSkill) this.onSkillList.get(this.geniusTreeIndex);
        if (skill == null) {
          this.addMsg("技能未研究");
        } else {
          this.send_SKILL_STUDY_Message(false);
        }
      } else {
        this.do_GeniusTree(key);
      }
    }
  }

  private void drawBuild(final Graphics g) {
    drawBuild(g, "家族建设", new String[] {"家族技能研究", "家族升级"}, this.buildSelect);
  }

  /**
   * Paints the research tree and the clan funds. The tree's last argument is clan level * 5 + 15,
   * for example 25 at level 2; in drawSkillStudy the same position takes the player's grade.
   */
  private void drawSkillResearch(final Graphics g) {
    if (this.geniusTree != null && this.onSkillList != null) {
      geniusTree.paint(g, onSkillList, GameWorld.iconHash, geniusTreeIndex,
          (short) ((this.level * 5) + 15));
      UtilGraphics.drawString("家族经费:" + bankRoll, Defaults.DIALOG_LEFTX + 10, 204,
          Defaults.TOP_LEFT, -1, 0xDA9F43, g);
      if (this.screen.viewStateOfDialog == 0) {
        if (this.screen.testShowTopAletIntro()) {
          this.geniusTree.showTopAletIntro(g, this.geniusTreeIndex);
        }
        if (this.screen.showIntro) {
          if (this.gameWorld.skillDetialIntro != null && !this.gameWorld.skillDetialIntro.isEmpty()) {
            // Rewrites the first "需要等级:" detail line as a clan level requirement of (levelLimit -
            // 1) / 10; for example, levelLimit 31 gives 3. It recolours that line with
            // IntroColor[1] when the clan level is below it.
            int uu = getSkillDetialIndex("需要等级:");
            if (uu != -1) {
              int grade = (this.geniusData.levelLimit - 1) / 10;
              this.gameWorld.skillDetialIntro.setElementAt("需要家族等级:" + grade, uu);
              Integer IntroColor = (Integer) this.gameWorld.skillDetialColor.elementAt(uu);
              if (this.level < grade) {
                IntroColor = new Integer(Defaults.IntroColor[1]);
                this.gameWorld.skillDetialColor.setElementAt(IntroColor, uu);
              }
            }
          }
          this.screen.paintIntroOfSkill(g);
        }
        UtilGraphics.paintAlertAtCommand("详情", g);
      }
    }
  }

  /**
   * Builds the icon column parallel to attributeToInfo(). It has to run while info still holds
   * only the plain clan rows, because it writes skill icons from info.length onward.
   */
  private short[] getAttributeIcon() {
    short[] result = new short[attributeToInfo().length];
    for (int i = 0; i < info.length; i++) {
      result[i] = -1;
    }
    if (onSkillList != null) {
      Enumeration enumeration = onSkillList.elements();
      // skill rows follow the info rows, in the same order as getSkillShowList
      int count = 0;
      while (enumeration.hasMoreElements()) {
        RoleSkill temp = (RoleSkill) enumeration.nextElement();
        result[info.length + count] = temp.iconId;
        count++;
      }
    }
    return result;
  }

  private MemberClan getMemberClan(final int index) {
    return (MemberClan) getMember(index);
  }

  /**
   * Returns the index of the first detail line that starts with indexStr and is longer than it, or
   * -1 when none does. For example, "需要等级:30" matches "需要等级:".
   */
  private int getSkillDetialIndex(final String indexStr) {
    int uu = 0;
    for (uu = 0; uu < this.gameWorld.skillDetialIntro.size(); uu++) {
      final String tempIndex = (String) this.gameWorld.skillDetialIntro.elementAt(uu);
      if (tempIndex.length() > indexStr.length()
          && tempIndex.substring(0, indexStr.length()).endsWith(indexStr)) {
        return uu;
      }
    }
    return -1;
  }

  /**
   * One name/"Lv.level" row per clan skill in enumeration order, or null when there is no table or
   * it is empty.
   */
  private String[][] getSkillShowList() {
    String[][] ret = null;
    if (this.onSkillList == null) {
      return ret;
    }
    int size = this.onSkillList.size();
    if (size > 0) {
      ret = new String[size][2];
      Enumeration enumeration = this.onSkillList.elements();
      int count = 0;
      while (enumeration.hasMoreElements()) {
        RoleSkill temp = (RoleSkill) enumeration.nextElement();
        ret[count][0] = temp.name;
        ret[count][1] = "Lv." + temp.level;
        count++;
      }
    }
    return ret;
  }

  /**
   * Builds the duty menu from CLAN_DUTYS without entry 0, so menu row r stands for duty r + 1.
   */
  private void initDutySetMenu() {
    String[] s = new String[ClientConstants.CLAN_DUTYS.length - 1];
    for (int i = 0; i < s.length; i++) {
      s[i] = ClientConstants.CLAN_DUTYS[i + 1];
    }
    screen.menu = null;
    screen.menu = new UI_Menu(s);
    this.memberState = MEMBER_STATE_DUGY_SET;
  }

  /**
   * Opens the action menu and builds a per-row array for setDisableItemIndex: -1 for most rows and
   * the row's own index for marked rows. Row 0 is marked without the strict duty check, row 6
   * without leader duty, and rows 0, 6 and 8 when the shown clan is not the player's.
   */
  private void initListMenu() {
    this.memberState = MEMBER_STATE_MENU;
    this.screen.menu = null;
    screen.menu = new UI_Menu(member_ActionMenu);
    byte[] byIndex = new byte[screen.menu.leng];
    for (byte bc = 0; bc < screen.menu.leng; bc++) {
      byIndex[bc] = (byte) -1;
    }

    if (!isDutyOK(true)) {
      byIndex[0] = 0;
    }
    if (!isDutyOK(false)) {
      byIndex[6] = 6;
    }
    if (!isMine()) {
      byIndex[0] = 0;
      byIndex[6] = 6;
      byIndex[8] = 8;
    }
    this.screen.menu.setDisableItemIndex(byIndex);
  }

  private void initManagerMenu() {
    screen.menu = null;
    screen.menu = new UI_Menu(member_ManagerMenu);
    memberState = MEMBER_STATE_MANGER;
  }

  /**
   * Maps a pointer release to a genius tree command. Inside the tree area, tapping a 28x28 icon
   * selects its node. Tapping the node that was already selected returns -6, the same code as the
   * confirm key. Any other outcome returns -1000, meaning no command.
   */
  private int pointerOfDialogMagicGenius() {
    if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, PointerUtil.releaseX, 37,
        PointerUtil.releaseY, 360, 162)) {
      for (int i = 0; i < this.geniusTree.geniusTreeIconX.length; i++) {
        if (PointerUtil.isPointerInArea(this.geniusTree.geniusTreeIconX[i], PointerUtil.releaseX,
            this.geniusTree.geniusTreeIconY[i], PointerUtil.releaseY, 28, 28)) {
          String oldIndex = this.geniusTreeIndex;
          this.geniusTreeIndex = this.geniusTree.geniusIndex[i];
          geniusTree.getSkillData(geniusTreeIndex);
          if (oldIndex.equals(this.geniusTreeIndex)) {
            return -6;
          } else {
            break;
          }
        }
      }
    }
    return -1000;
  }

  /**
   * Reads a count byte, then for each skill an int id (stored as short), a name, short level and
   * max level (stored as bytes) and an icon id. It then asks GameWorld for the icons of all the
   * skills in one batch.
   */
  private void readSkill(final IoBuffer t) {
    int count = t.getByte();
    this.onSkillList = new Hashtable();
    short[] skillIcon = new short[count];
    for (int i = 0; i < count; i++) {
      RoleSkill temp = new RoleSkill();
      temp.id = (short) t.getInt();
      temp.name = t.getString();
      temp.level = (byte) t.getShort();
      temp.maxLevel = (byte) t.getShort();
      temp.iconId = t.getShort();
      skillIcon[i] = temp.iconId;
      this.onSkillList.put(String.valueOf(temp.id), temp);
    }
    GameWorld.getGoodsIcon((byte) 5, skillIcon, true);
  }

  /**
   * Reads `bytes` tactic entries from readBuffer into fresh parallel arrays. Each entry is an int
   * skill id, a short icon, a name, a level byte, an active flag, and two ints shown as
   * "current/max". If several entries are flagged, the last one becomes activeTacticsIndex.
   */
  private void readTactics(final byte bytes) {
    this.tacticsName = new String[bytes];
    this.tacticsIconId = new short[bytes];
    this.tacticsSkillId = new int[bytes];
    this.tacticsExp = new String[bytes];
    activeTacticsIndex = -1;
    final StringBuffer buffer = new StringBuffer();
    for (byte i = 0; i < bytes; i++) {
      tacticsSkillId[i] = readBuffer.getInt();
      tacticsIconId[i] = readBuffer.getShort();
      buffer.append(readBuffer.getString()).append(readBuffer.getByte()).append("级");
      if (readBuffer.getBoolean()) {
        activeTacticsIndex = i;
        buffer.append("(启用)");
      } else {
        buffer.append("(未启用)");
      }
      tacticsName[i] = buffer.toString();
      buffer.delete(0, buffer.length());
      buffer.append(readBuffer.getInt()).append('/').append(readBuffer.getInt());
      tacticsExp[i] = buffer.toString();
      buffer.delete(0, buffer.length());
    }

    GameWorld.getGoodsIcon((byte) 5, this.tacticsIconId, true);
  }

  /**
   * Drops the tactics data and UI, then returns to whichever screen opened the tactics list. That
   * is the member dialog when gangListToZhenFa is set, state 10 when teamLeadrFirstGroup is set,
   * and state 11 otherwise.
   */
  private void releasTactics() {
    tacticsName = null;
    tacticsExp = null;
    tacticsSkillId = null;
    tacticsIconId = null;
    this.screen.ui = null;
    if (GameScreen.gangListToZhenFa) {
      screen.setDialog((short) 112);
      this.initListMenu();
    } else if (GameScreen.teamLeadrFirstGroup) {
      this.screen.setState((short) 10, true);
    } else {
      this.screen.setState((short) 11, true);
    }
  }

  /**
   * The tactics detail, install and uninstall requests each send the skill id of the row at
   * tacticsIndes, so a list must have been read first.
   */
  private boolean sendZHENFA_DETAIL() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    sendBuffer.putInt(this.tacticsSkillId[this.tacticsIndes]);

    return this.gameWorld.network.SendData(435, this.sendBuffer.toBuffer());
  }

  private boolean sendZHENFA_INSTALL() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    sendBuffer.putInt(tacticsSkillId[tacticsIndes]);

    return this.gameWorld.network.SendData(433, this.sendBuffer.toBuffer());
  }

  private boolean sendZHENFA_UNINSTALL() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    sendBuffer.putInt(tacticsSkillId[tacticsIndes]);

    return this.gameWorld.network.SendData(434, this.sendBuffer.toBuffer());
  }

  private boolean send_CHANGE_LEADER_Message(final int destId, final boolean onceToYou) {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    this.sendBuffer.putInt(destId);
    this.sendBuffer.putBoolean(onceToYou);

    return this.gameWorld.network.SendData(382, this.sendBuffer.toBuffer());
  }

  private boolean send_INFO_Message() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    return this.gameWorld.network.SendData(381, this.sendBuffer.toBuffer());
  }

  /**
   * Unlike most requests here, the kick-out request does not switch to the loading state.
   */
  private boolean send_KICKOUT_Message(final int destId) {

    this.sendBuffer.clearSend();

    this.sendBuffer.putInt(destId);

    return this.gameWorld.network.SendData(374, this.sendBuffer.toBuffer());
  }

  private boolean send_NEW_Message(final String str) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    sendBuffer.putString(str);
    return this.gameWorld.network.SendData(370, this.sendBuffer.toBuffer());
  }

  private boolean send_NPC_FUNCTION_CLAN_APPLY_MESSAGE(final int npcId) {
    this.sendBuffer.clearSend();
    sendBuffer.putInt(npcId);
    return this.gameWorld.network.SendData(376, this.sendBuffer.toBuffer());
  }

  private boolean send_PROMOTION_Message(final int id, final byte rank) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putInt(id);
    this.sendBuffer.putByte(rank);
    return this.gameWorld.network.SendData(378, this.sendBuffer.toBuffer());
  }

  private boolean send_SKILL_LIST_Message() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    return this.gameWorld.network.SendData(386, this.sendBuffer.toBuffer());
  }

  /**
   * Clears the clan data before leaving. When the screen was opened through setFromGang(true), it
   * goes to dialog 75 and skips the requested state.
   */
  @Override
  protected void back(final byte gameState) {
    clear();
    if (isFromGang) {
      isFromGang = false;
      screen.setDialog((short) 75);
      return;
    }
    setState(gameState);
  }

  /**
   * Besides the base data, releases the genius tree and selected skill data and drops the skill
   * table and tactics arrays.
   */
  @Override
  protected void clear() {
    super.clear();

    if (this.geniusData != null) {
      this.geniusData.release();
      this.geniusData = null;
    }

    if (this.geniusTree != null) {
      this.geniusTree.release();
      this.geniusTree = null;
    }
    geniusTreeIndex = null;
    onSkillList = null;

    tacticsExp = null;
    tacticsIconId = null;
    tacticsSkillId = null;
    tacticsName = null;
  }

  public void do_CHANGE_LEADER() {
    send_CHANGE_LEADER_Message(getMember(selectedMember).id, true);
  }

  public void do_KICKOUT() {
    send_KICKOUT_Message(getMember(selectedMember).id);
  }

  /**
   * While the confirmation is shown, -7 cancels it. -6 and -5 send uninstall when the selected row
   * is the active tactic and install otherwise. Without the confirmation, the list UI takes the
   * key and reports the row. Action type 0 opens the confirmation, type 1 closes the tactics
   * screen, and key 48 requests the row's detail.
   */
  public void do_Tactics(final int key) {
    if (this.isShowAlert) {
      switch(key) {
        case -7:
          isShowAlert = false;
          break;
        case -6:
        case -5:
          if (this.activeTacticsIndex == this.tacticsIndes) {
            sendZHENFA_UNINSTALL();
          } else {
            sendZHENFA_INSTALL();
          }
          isShowAlert = false;
          break;
      }
    } else {
      final GameUI gameUI = this.screen.ui;
      gameUI.keyEvent(key);
      this.tacticsIndes = (byte) this.screen.getUI_List(0).GetCommand();
      switch(gameUI.actionType) {
        case 0:
          isShowAlert = true;
          break;
        case 1:
          this.releasTactics();
          break;
      }
      if (key == 48) {
        sendZHENFA_DETAIL();
      }
      gameUI.clearAction();
    }

  }

  /**
   * Left panel shows the info table with skill icons. For the player's own clan, a right panel 116
   * wide shows the message and a button registered as pointer button 1, centered in that panel;
   * for example, with sfh 24 the 72-wide button starts 22 pixels in.
   */
  public void draw2Dialog_INFO(final Graphics g) {
    if (info == null) {
      return;
    }

    int x = Defaults.DIALOG_LEFTX;
    int y = 37;
    int comlWidth = 230 - 10;
    int height = 200;
    drawInfo(g, "家族信息", x, y, comlWidth, height, infoSkillIconList);

    x += 230;
    comlWidth = 360 - 230 - 14;
    if (isMine()) {
      height = 172;
      drawMessage(g, "家族留言", x, y, comlWidth, height);

      int comX = Defaults.DIALOG_LEFTX + 230;
      comX += (comlWidth - Defaults.sfh * 3) >> 1;
      int comY = 232 - Defaults.sfh - 2;
      final int btnW = Defaults.sfh * 3;
      final int btnH = Defaults.sfh;
      UtilGraphics.paintCommandButton(g, "留言", comX, comY, btnW, btnH, false);
      PointerUtil.setButtonCoordinate(1, comX, comY, btnW, btnH);
    }

    // An infoSelect past the last row paints the "详情" hint.
    if (infoSelect > info.length - 1) {
      UtilGraphics.paintAlertAtCommand("详情", g);
    }
  }

  public void draw2Dialog_INFO_SENIORITY(final Graphics g) {
    if (info == null) {
      return;
    }

    int x = Defaults.DIALOG_LEFTX + 20;
    int y = 37;
    final String cap = "家族信息";
    UtilGraphics.paintFloatingDailog(cap, g);

    final short screenX = (short) x;
    final short screenY = (short) y;
    final int screenW = 306;
    final boolean isFile = true;
    int cmmlist1W = screenW;
    // Splits the 306-pixel table into two columns; the second starts at 306 / 2 - 4 = 149.
    int cmmlist2W = (cmmlist1W >> 1) - 4;
    screen.paintScrollScreenMenu(g, screenX, screenY, screenW, (byte) infoSelect,
        Defaults.linesOfScreen, isFile, info, null, cmmlist2W, null);

    if (infoSelect > info.length - 1) {
      UtilGraphics.paintAlertAtCommand("详情", g);
    }
  }

  public void draw2Dialog_NPC_FUNCTION_BUILD(final Graphics g) {
    if (buildState == BUILD_STATE_BUILD) {
      drawBuild(g);
    } else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
      drawSkillResearch(g);
    }
  }

  /**
   * Paints the member list and page number in every sub-state, then the overlay for the sub-state:
   * a hint, the member detail, the open menu, or the clan info panel.
   */
  public void draw2Dialog_NPC_FUNCTION_MEMBER(final Graphics g) {
    UtilGraphics.paintFloatingDailog("[" + name + "]" + "家族成员列表", g);
    screen.ui.draw(g);
    int x = Defaults.CANVAS_WW;
    int y = 264 - Defaults.sfh - 12;
    UtilGraphics.paintPageNumberAndTriangle(g, memberListNowPage, memberListMaxPage, x, y, false);

    switch (memberState) {
      case MEMBER_STATE_LIST:
        UtilGraphics.paintAlertAtCommand("详情", g);
        break;
      case MEMBER_STATE_LOOK_INFO:
        drawMemberInfo(g);
        break;
      case MEMBER_STATE_MENU:
      case MEMBER_STATE_MANGER:
      case MEMBER_STATE_DUGY_SET:
        if (screen.menu != null) {
          screen.menu.draw(g);
        }
        break;
      case MEMBER_STATE_GROUP_INFO:
        this.draw2Dialog_INFO(g);
        break;
    }
  }

  /**
   * Paints the single name field, the creation notice with its fixed 1500 gold cost, and a create
   * button. The button is registered as pointer button 1 and centered in the 360-wide dialog.
   */
  public void draw2Dialog_NPC_FUNCTION_NEW(final Graphics g) {
    String cap = "新建家族";
    UtilGraphics.paintFloatingDailog(cap, g);

    int x = Defaults.DIALOG_LEFTX + 20;
    int y = 37 + 2 + 4;

    final int inputBoxH = Defaults.WORD_KUANG_HEIGHT + 4;
    for (int i = 0; i < GROUP_NEW_INPUT_NAME.length; i++) {
      g.setColor(0x4B4B4B);
      if (i == groupNewIdx) {
        UtilGraphics.drawFocuseBar(g, x, y - 2, 320, Defaults.WORD_KUANG_HEIGHT + 5);
      }
      UtilGraphics.drawString(GROUP_NEW_INPUT_NAME[i], x, y, Defaults.TOP_LEFT, -1,
          ClientPalette.FBBodySubFontColor, g);

      x += Defaults.sfh * 2;
      String string = "";
      int width = Defaults.sfh * 6 + 5 + 5;
      if (i == 0) {
        width = Defaults.sfh * 6 + 5 + 5;
        string = inputName;
      }

      UtilGraphics.paintInput(g, string, x, y - 2, width, inputBoxH, 0, 3);

      x -= Defaults.sfh * 2;
      y += inputBoxH + 4;
    }

    final short cost = 1500;
    String str = "家族名称最多6个字符,组建家族需要" + cost + "金，你是否确定要建立家族？";
    x += 7;
    y += 5 + 5;
    UtilGraphics.drawStringCutLine(str, x, y, 0xD8B776, g);

    int comX = Defaults.DIALOG_LEFTX;
    comX += (360 - Defaults.sfh * 3) >> 1;
    int comY = 232 - Defaults.sfh - 10;
    final int btnW = Defaults.sfh * 3;
    final int btnH = Defaults.sfh;
    UtilGraphics.paintCommandButton(g, "创建", comX, comY, btnW, btnH, false);

    PointerUtil.setButtonCoordinate(1, comX, comY, btnW, btnH);
  }

  /**
   * Same layout as drawSkillResearch, but the tree gets the player's grade and the footer shows
   * clan contribution. It also adds a role level line, coloured with IntroColor[1] when the
   * player's grade is below the skill's levelLimit and IntroColor[0] otherwise.
   */
  public void drawSkillStudy(final Graphics g) {
    if (this.geniusTree != null && this.onSkillList != null) {
      geniusTree.paint(g, onSkillList, GameWorld.iconHash, geniusTreeIndex, this.user.grade);
      UtilGraphics.drawString("家族贡献度:" + this.user.clanHonor, Defaults.DIALOG_LEFTX + 10, 204,
          Defaults.TOP_LEFT, -1, 0xDA9F43, g);
      if (this.screen.viewStateOfDialog == 0) {
        if (this.screen.testShowTopAletIntro()) {
          this.geniusTree.showTopAletIntro(g, this.geniusTreeIndex);
        }
        if (this.screen.showIntro) {
          if (this.gameWorld.skillDetialIntro != null && !this.gameWorld.skillDetialIntro.isEmpty()) {
            int uu = getSkillDetialIndex("需要等级:");
            if (uu != -1) {
              int grade = (this.geniusData.levelLimit - 1) / 10;
              this.gameWorld.skillDetialIntro.setElementAt("需要家族等级:" + grade, uu);
              Integer IntroColor = (Integer) this.gameWorld.skillDetialColor.elementAt(uu);
              if (this.level < grade) {
                IntroColor = new Integer(Defaults.IntroColor[1]);
                this.gameWorld.skillDetialColor.setElementAt(IntroColor, uu);
              }
              if (this.user.grade < this.geniusData.levelLimit) {
                gameWorld.addSkillDetial("需要角色等级:" + this.geniusData.levelLimit,
                    Defaults.IntroColor[1]);
              } else {
                gameWorld.addSkillDetial("需要角色等级:" + this.geniusData.levelLimit,
                    Defaults.IntroColor[0]);
              }
            }
          }
          this.screen.paintIntroOfSkill(g);
        }
      }
    }
    UtilGraphics.paintAlertAtCommand("详情", g);
  }

  public void drawTactics(final Graphics g) {
    UtilGraphics.paintFloatingDailog("家族阵法", g);
    UtilGraphics.paintAlertAtCommand("详情", g);

    this.screen.ui.draw(g);

    boolean isEquip = this.activeTacticsIndex == this.tacticsIndes;

    if (this.isShowAlert) {
      String alertString = isEquip ? "是否移除该阵法" : "是否使用该阵法";
      byte type = 3;
      UtilGraphics.paintAlert(g, alertString, type);
    }
  }

  /**
   * Resets the player's clan id, honor, duty and name to their no-clan values before clearing the
   * clan data. The dismiss and leave replies call it.
   */
  @Override
  protected void exit() {
    this.user.clanID = 0;
    this.user.clanHonor = 0;
    this.user.clanDuty = -1;
    this.user.clanName = "";
    clear();
  }


  /**
   * Rebuilds the member list UI with three columns. The name column gets the list width minus 200;
   * for example, a 340-wide list gives 140, 100 and 100. Online members are drawn in 0xDA9F43 and
   * offline ones in 0x888888.
   */
  @Override
  protected void initMemberList() {
    memberState = MEMBER_STATE_LIST;
    screen.ui = new GameUI();
    screen.ui.init("/data/ui/commList3.bin");
    final int[][] color;
    UI_List ui_List = screen.getUI_List(screen.ui.focus);
    final int width = 100 + 100;
    final short[] cloW = new short[] {(short) (ui_List.w - width), 100, 100};
    ui_List.setColumn_W(cloW, ui_List.w);

    final String[][] scrdata = memberListToShowAry();
    final String[] title = {"角色", "职务", "在线"};
    final Image[][] image = null;
    final boolean[] showImages = null;
    color = new int[scrdata.length][ui_List.getColumn()];
    for (int i = 0; i < scrdata.length; i++) {
      for (int j = 0; j < title.length; j++) {
        color[i][j] = getMember(i).isOnline ? 0xDA9F43 : 0x888888;
      }
    }
    ui_List.setTitle(title);
    ui_List.init(image, scrdata, color, showImages);
    screen.ui.setFocus(ui_List.id);
    screen.ui.commandType = 2;
    screen.ui.autoLayout();
  }

  /**
   * True for the player's own clan when the player's duty is 0. With strict set, duties 1 and 2
   * also pass, because && binds tighter than ||; for example, duty 2 passes only the strict check.
   */
  public boolean isDutyOK(final boolean strict) {
    return isMine() && (this.user.clanDuty == 0 || strict && this.user.clanDuty < 3);
  }

  @Override
  protected boolean isMine() {
    // Compares the shown clan id with the player's clan id. An id of 0 never matches, so an empty
    // clan record is never treated as the player's own.
    return id != 0 && id == user.clanID;
  }

  @Override
  protected String[][] memberListToShowAry() {
    int size = memberList.size();
    String[][] scrdata = new String[size][3];
    for (int i = 0; i < size; i++) {
      MemberClan temp = getMemberClan(i);
      scrdata[i][0] = temp.name;
      scrdata[i][1] = ClientConstants.CLAN_DUTYS[temp.duty];
      scrdata[i][2] = temp.onlineTime + "小时";
    }
    return scrdata;
  }

  /**
   * Pointer handler for the build dialog. In the menu, tapping the confirm area returns -5, and
   * other taps on a row move the selection. In the research view it uses the tree hit test. -1000
   * means no command.
   */
  public int pointerOfDialog_BUILD() {
    int pressedCMD = -1000;
    if (buildState == BUILD_STATE_BUILD) {
      final byte select = PointerUtil.getMenuIndex(true);
      if (select != -1) {
        if (PointerUtil.isPointerConfirmInMenu()) {
          pressedCMD = -5;
        } else {
          this.buildSelect = select;
        }
      }
    } else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
      pressedCMD = pointerOfDialogMagicGenius();
    }
    return pressedCMD;
  }

  /**
   * Button 1 sends the creation request and returns to state 18 when a name was entered, and
   * otherwise opens the name form. That form also opens when the input field is tapped.
   */
  public void pointerOfDialog_NEW() {
    if (PointerUtil.isPointerOnButton(1)) {
      if (UtilString.empty(this.inputName)) {
        screen.showFormContr(18, false, null, 0);
      } else {
        send_NEW_Message(inputName);
        back((byte) 18);
      }
    } else if (PointerUtil.pointerInput()) {
      screen.showFormContr(18, false, null, 0);
    }
  }

  public int pointerOfDialog_SKILL_STUDY() {
    int uu = -1000;
    if (!this.screen.showIntro) {
      uu = pointerOfDialogMagicGenius();
    }
    return uu;
  }

  /**
   * The tapped row is the visible menu index plus the scroll offset. Button 1 opens the message
   * form, for the clan leader only.
   */
  public void pointerofDIALOG_MEMBER_INFO() {
    final int cmll1Index = PointerUtil.getMenuIndex(true)
        + PointerUtil.s_iMenuScrollIndex;
    if (cmll1Index > -1) {
      infoSelect = cmll1Index;
    }
    if (PointerUtil.isPointerOnButton(1)) {
      if (isDutyOK(false)) {
        screen.showFormContr(19, false, null, 0);
      } else {
        addMsg("你没有权限修改家族留言");
      }
    }
  }

  public void pointerofDIALOG_MEMBER_INFO_seniority() {
    final int cmll1Index = PointerUtil.getMenuIndex(true)
        + PointerUtil.s_iMenuScrollIndex;
    if (cmll1Index != -1) {
      this.infoSelect = cmll1Index;
    }
  }

  /**
   * Creates the list UI on first use, then writes one two-column row per tactic. Rows that already
   * exist are replaced in place, and new ones are appended, so calling it after an install
   * refreshes the list. An icon is looked up only for the first column.
   */
  public void prepareTacticsList() {
    if (this.screen.ui == null) {
      this.screen.ui = new GameUI();
      screen.ui.commandType = 2;
      this.screen.ui.init("/data/ui/commList2.bin");
      screen.ui.autoLayout();
    }

    UI_List ui_List = this.screen.getUI_List(0);
    final String[] title = {"阵法名称", "熟练度"};
    ui_List.setTitle(title);
    for (byte c = 0; c < tacticsSize; c++) {
      final ListItem[] items = new ListItem[ui_List.getColumn()];
      for (byte i = 0; i < ui_List.getColumn(); i++) {
        items[i] = new ListItem(ui_List);
        Image image = null;
        if (i == 0 && this.tacticsIconId[c] >= -1) {
          image = (Image) GameWorld.iconHash.get(String.valueOf(this.tacticsIconId[c]));
        }
        int[] color = new int[] {0xDA9F43};
        String[] colData = new String[1];
        colData[0] = i == 0 ? this.tacticsName[c] : this.tacticsExp[c];
        items[i].Init(image, color, colData, null, -1, -1, null, false);
      }
      if (c >= ui_List.size()) {
        ui_List.addChoice(items);
      } else {
        ui_List.setchoiceItem(items, c);
      }
    }
  }

  /**
   * Routes the key to the build menu or the research tree, following buildState.
   */
  public void pressedOfDialog_BUILD(final int key) {
    if (buildState == BUILD_STATE_BUILD) {
      do_Build(key);
    } else if (buildState == BUILD_STATE_SKILL_RESEARCH) {
      do_SkillResearch(key);
    }
  }

  /**
   * Routes the key by member sub-state. Unknown states ignore it.
   */
  public void pressedOfDialog_MEMBER(final int key) {
    switch (memberState) {
      case MEMBER_STATE_LIST:
        do_MEMBER_LIST(key);
        break;
      case MEMBER_STATE_MENU:
        do_MEMBER_MENU(key);
        break;
      case MEMBER_STATE_LOOK_INFO:
        do_MEMBER_LOOK_INFO(key);
        break;
      case MEMBER_STATE_MANGER:
        do_MEMBER_MANGER(key);
        break;
      case MEMBER_STATE_GROUP_INFO:
        do_MEMBER_INFO(key);
        break;
      case MEMBER_STATE_DUGY_SET:
        do_MEMBER_DUTY_SET_MENU(key);
        break;
    }
  }

  /**
   * Key 35 (KEY_POUND in MIDP), -6 and -5 open the name form, and -7 returns to state 18.
   */
  public void pressedOfDialog_NEW(final int key) {
    switch (key) {
      case 35:
        screen.showFormContr(18, false, null, 0);
        break;
      case -7:
        setState((short) 18);
        break;
      case -6:
      case -5:
        screen.showFormContr(18, false, null, 0);
        break;
    }
  }

  public void pressedOfDialog_SKILL_STUDY(final int key) {
    do_SkillStudy(key);
  }

  /**
   * Builds the tactic detail popup. The tactic name comes first. Each tier then has a flag byte, a
   * heading "第N重  " plus text, and a count of extra lines. A tier whose flag is not 1 is coloured
   * with IntroColor[5]. It then opens the popup at its first line.
   */
  public void processZHENFA_DETAIL() {
    setLoadingState(GameWorld.NOLOADING);

    this.gameWorld.removeSkillDetial();

    this.gameWorld.addSkillDetial(tacticsName[tacticsIndes], Defaults.IntroColor[0]);

    int uu = this.readBuffer.getByte();

    StringBuffer sb = new StringBuffer();
    for (byte i = 0; i < uu; i++) {
      int color = Defaults.IntroColor[0];

      if (this.readBuffer.getByte() != 1) {
        color = Defaults.IntroColor[5];
      }

      sb.append("第").append(i + 1).append("重  ");
      sb.append(readBuffer.getString());
      this.gameWorld.addSkillDetial(sb.toString(), color);
      sb.delete(0, sb.length());

      int row = this.readBuffer.getByte();
      for (int k = 0; k < row; k++) {
        this.gameWorld.addSkillDetial(this.readBuffer.getString(), color);
      }

    }

    this.screen.showIntro = true;
    GameScreen.showEquipmentIntroIndex = 0;

    this.gameWorld.showEquipmentIntroIndexMax = (byte) (gameWorld.skillDetialIntro.size() - 1);
    this.gameWorld.questGoodsShowIntroIconId = this.tacticsIconId[this.tacticsIndes];
    GameWorld.getOneGoodIcon((byte) 5, tacticsIconId[tacticsIndes]);
  }

  /**
   * The reply carries a message and then the refreshed tactics list. The tactic count is not
   * stored in tacticsSize here.
   */
  public void processZHENFA_INSTALL() {
    setLoadingState(GameWorld.LOADINGBACK);
    this.gameWorld.alertManager.addMsg(this.readBuffer.getString());
    final byte bytes = this.readBuffer.getByte();
    this.readTactics(bytes);
    this.isShowAlert = false;
  }

  public void processZHENFA_LIST() {
    final byte bytes = this.readBuffer.getByte();
    if (bytes > 0) {
      this.tacticsSize = bytes;
      this.readTactics(bytes);
      setLoadingState(GameWorld.LOADINGBACK);
    } else {
      setLoadingState(GameWorld.NOLOADING);
      this.addMsg("尚无阵法可用");
    }
  }

  /**
   * Resets activeTacticsIndex after the read, so no row shows as active even if the reply flagged
   * one.
   */
  public void processZHENFA_UNINSTALL() {
    setLoadingState(GameWorld.LOADINGBACK);
    this.gameWorld.alertManager.addMsg(this.readBuffer.getString());
    final byte bytes = this.readBuffer.getByte();
    this.readTactics(bytes);
    this.activeTacticsIndex = -1;
    this.isShowAlert = false;
  }

  /**
   * Reply fields are a result byte, a group id, a sender id, an unused string and a text. Result 1
   * shows the text and appends the member that follows in the reply, if a list is loaded, and 0
   * shows the text only. Any other result asks the player through alert 372, the number
   * send_ACCEPT_Message sends on.
   */
  public void process_ACCEPT_Message() {

    final byte result = this.readBuffer.getByte();
    final int groupId = this.readBuffer.getInt();
    final int fromId = this.readBuffer.getInt();
    this.readBuffer.getString();
    final String destName = this.readBuffer.getString();
    if (result == 1) {
      gameWorld.alertManager.addMsg(destName);

      MemberGroup member = readMember();
      if (memberList != null) {
        memberList.addElement(member);
      }
    } else if (result == 0) {

      gameWorld.alertManager.addMsg(destName);

    } else {
      gameWorld.alertManager.addNomalAlert(destName, groupId, fromId, 372);
    }

  }

  /**
   * On success it reads id, name, level, size, funds and activity in that order and builds the
   * five-row build info table. Otherwise it shows the server's message.
   */
  public void process_BUILD_Message() {
    boolean isCreate = readBuffer.getBoolean();
    if (isCreate) {
      setLoadingState(GameWorld.LOADINGBACK);
      this.id = readBuffer.getInt();
      this.name = this.readBuffer.getString();
      this.level = this.readBuffer.getByte();
      this.size = this.readBuffer.getShort();
      this.bankRoll = this.readBuffer.getInt();
      this.liveness = this.readBuffer.getInt();

      final String[][] strs = new String[][] {{"家族名称", name}, {"家族等级", String.valueOf(level)},
          {"家族成员", String.valueOf(size)}, {"家族经费", String.valueOf(bankRoll)},
          {"活跃度", String.valueOf(liveness)}};
      this.info = strs;
    } else {
      setLoadingState(GameWorld.NOLOADING);
      String msg = readBuffer.getString();
      addMsg(msg);
    }
  }

  /**
   * A failed reply shows its text as alert 382. On success, a second flag selects between the
   * server's text and a fixed success message.
   */
  public void process_CHANGE_LEADER_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean sucess = this.readBuffer.getBoolean();
    if (!sucess) {
      this.gameWorld.alertManager.addNomalAlert(this.readBuffer.getString(), 382);
    } else {
      final boolean chooseYes = this.readBuffer.getBoolean();
      if (!chooseYes) {
        this.addMsg(this.readBuffer.getString());
      } else {
        this.addMsg("传位成功");
      }
    }
  }

  /**
   * Success without a confirmation flag asks again through alert 375, the same number the dismiss
   * menu uses. With confirmation, it clears the player's clan and moves to state 10.
   */
  public void process_DISMISS_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean sucess = this.readBuffer.getBoolean();
    final boolean chooseYes = this.readBuffer.getBoolean();
    if (sucess) {
      if (!chooseYes) {
        this.addAlert("你确定要解散家族吗？", 375);
      } else {
        exit();
        this.screen.setState((short) 10, false);
        this.addMsg("家族已经解散");
      }

    } else {
      this.addMsg(this.readBuffer.getString());
    }
  }

  /**
   * The reply fields match readClanInfo. The skill table is read from gameWorld.readBuffer.
   */
  public void process_INFO_Message() {
    setLoadingState(GameWorld.NOLOADING);
    boolean isM = readBuffer.getBoolean();
    if (isM) {
      this.name = this.readBuffer.getString();
      this.masterName = this.readBuffer.getString();
      this.size = this.readBuffer.getShort();
      this.message = this.readBuffer.getString();
      this.bankRoll = this.readBuffer.getInt();
      this.dailyBankRoll = this.readBuffer.getInt();
      this.level = this.readBuffer.getByte();
      this.liveness = this.readBuffer.getInt();
      this.dailyLiveness = this.readBuffer.getInt();

      readSkill(gameWorld.readBuffer);

      final String[][] strs = new String[][] {{"家族名称", this.name}, {"家族族长", this.masterName},
          {"家族等级", this.level + "级"}, {"家族成员", this.size + "人"},
          {"家族经费", String.valueOf(this.bankRoll)}, {"日耗经费", String.valueOf(this.dailyBankRoll)},
          {"活跃度", String.valueOf(this.liveness)}, {"日耗活跃度", String.valueOf(this.dailyLiveness)},
          {"----家族技能----", ""}};
      this.info = strs;

      // The icons are computed before attributeToInfo replaces info. The reverse order would count
      // the skill rows twice.
      this.infoSkillIconList = this.getAttributeIcon();
      this.info = this.attributeToInfo();

    } else {
      this.addMsg(this.readBuffer.getString());
    }
  }

  public void process_INVITE_Message() {
    final boolean success = this.readBuffer.getBoolean();
    if (!success) {
      this.addMsg(this.readBuffer.getString());
    } else {
      this.addMsg("邀请信息已发送");
    }

  }

  public void process_KICKOUT_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean sucess = this.readBuffer.getBoolean();
    if (!sucess) {
      this.addMsg(this.readBuffer.getString());
    } else {
      this.addMsg("删除成功");
    }
  }

  /**
   * Success refreshes the build info with send_BUILD_Message. On failure, a false second flag
   * raises alert 387, the number send_LEVEL_UP_Message uses, and otherwise the text is only shown.
   */
  public void process_LEVEL_UP_Message() {
    setLoadingState(GameWorld.NOLOADING);
    final boolean sucess = this.readBuffer.getBoolean();
    if (sucess) {
      this.addMsg("家族升级成功！");
      send_BUILD_Message();
    } else {
      boolean canLevelUp = this.readBuffer.getBoolean();
      String mAlert = this.readBuffer.getString();
      if (!canLevelUp) {
        this.addAlert(mAlert, 387);
      } else {
        this.addMsg(mAlert);
      }
    }
  }

  /**
   * The first byte is the number of members on this page and is also stored as size; 0 or less
   * means the player has no clan. The duty byte is present only for the player's own clan, so
   * isMine() must run after the clan id is read.
   */
  public void process_MEMBER_LIST_Message() {
    final byte currentPage = this.readBuffer.getByte();
    setLoadingState(GameWorld.NOLOADING);
    if (currentPage > 0) {
      this.size = currentPage;
      // isShow is set by send_MEMBER_LIST_Message, so a page requested from this screen finishes
      // in the back-loading state.
      if (isShow) {
        setLoadingState(GameWorld.LOADINGBACK);
      }
      this.id = this.readBuffer.getInt();
      this.name = this.readBuffer.getString();
      if (isMine()) {
        this.user.clanDuty = this.readBuffer.getByte();
      }
      this.memberListMaxPage = this.readBuffer.getByte();
      memberList = null;
      memberList = new Vector(currentPage);
      for (int i = 0; i < currentPage; i++) {
        MemberGroup member = readMember();
        memberList.addElement(member);
      }
    } else {
      this.addMsg("你没有家族");
    }
  }

  public void process_NEW_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean sucess = this.readBuffer.getBoolean();
    if (sucess) {
      this.id = this.readBuffer.getInt();
      this.name = this.readBuffer.getString();
      this.user.clanID = this.id;
      this.user.clanName = this.name;
      // Money arrives as a long and is narrowed to int here.
      this.user.money = (int) this.readBuffer.getLong();

      this.addMsg("创建成功！");
    } else {
      this.addMsg(this.readBuffer.getString());
    }
  }

  public void process_NPC_FUNCTION_CLAN_APPLY_MESSAGE() {
    String strMsg = this.readBuffer.getString();
    this.addMsg(strMsg);
  }

  /**
   * Writes the new duty into the selected member and returns to dialog 112. selectedMember must
   * still point at the promoted member.
   */
  public void process_PROMOTION_Message() {
    setLoadingState(GameWorld.NOLOADING);
    final boolean sucess = this.readBuffer.getBoolean();
    if (sucess) {
      MemberGroup member = this.getMember(selectedMember);
      member.duty = this.readBuffer.getByte();
      this.memberList.setElementAt(member, selectedMember);
      this.screen.setDialog((short) 112);
      addMsg("设置成功");
    } else {
      this.addMsg(this.readBuffer.getString());
    }
  }

  /**
   * Both flags come before the payload. Success reads the new clan level and reloads the skill
   * list. Failure raises alert 388 when the second flag is false, the number
   * send_SKILL_LEVEL_UP_Message uses, and otherwise only shows the text.
   */
  public void process_SKILL_LEVEL_UP_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean sucess = this.readBuffer.getBoolean();

    final boolean chooseFalse = this.readBuffer.getBoolean();
    if (sucess) {
      this.addMsg("研究成功！");
      this.level = this.readBuffer.getByte();
      send_SKILL_LIST_Message();
    } else {
      if (!chooseFalse) {
        this.addAlert(this.readBuffer.getString(), 388);
      } else {
        this.addMsg(this.readBuffer.getString());
      }
    }
  }

  public void process_SKILL_LIST_Message() {
    setLoadingState(GameWorld.LOADINGBACK);
    final boolean success = this.readBuffer.getBoolean();
    if (success) {
      readSkill(this.readBuffer);
    } else {
      this.addMsg("没有家族技能");
    }
  }

  /**
   * Reads the clan level and the player's contribution before the skill table.
   */
  public void process_SKILL_STUDY_LIST_Message() {
    final boolean success = this.readBuffer.getBoolean();
    if (success) {
      setLoadingState(GameWorld.LOADINGBACK);
      this.level = this.readBuffer.getByte();
      this.user.clanHonor = this.readBuffer.getInt();
      readSkill(this.readBuffer);
    } else {
      setLoadingState(GameWorld.NOLOADING);
      this.addMsg("没有家族技能");
    }
  }

  /**
   * Success updates money and the player's skills, then reloads the study list. A failure with a
   * false second flag raises alert 389, the number send_SKILL_STUDY_Message uses.
   */
  public void process_SKILL_STUDY_Message() {
    setLoadingState(GameWorld.NOLOADING);
    final boolean sucess = this.readBuffer.getBoolean();
    final boolean chooseFalse = this.readBuffer.getBoolean();
    if (sucess) {
      this.user.money = this.readBuffer.getLong();
      this.gameWorld.readRoleSkill(this.readBuffer);
      this.addMsg("学习成功！");
      send_SKILL_STUDY_LIST_Message();
    } else {
      if (!chooseFalse) {
        this.addAlert(this.readBuffer.getString(), 389);
      } else {
        this.addMsg(this.readBuffer.getString());
      }
    }
  }

  /**
   * After leaving, it clears the clan data and moves to state 11.
   */
  public void process_UNCHAIN_Message() {
    setLoadingState(GameWorld.NOLOADING);
    final boolean success = this.readBuffer.getBoolean();
    if (!success) {
      this.addMsg(this.readBuffer.getString());
    } else {
      exit();
      this.screen.setState((short) 11, false);
      this.addMsg("退出家族成功");
    }
  }

  public void process_UPDATE_BULLETIN_Message() {
    setLoadingState(GameWorld.NOLOADING);
    boolean success = this.readBuffer.getBoolean();
    if (success) {
      this.addMsg("留言成功!");
    }
  }

  /**
   * Reads name, leader, size, message, funds, daily funds, level, activity and daily activity from
   * t, but reads the skill table from gameWorld.readBuffer. It then builds the nine-row info table
   * and appends the skill rows.
   */
  public void readClanInfo(final IoBuffer t) {
    this.name = t.getString();
    this.masterName = t.getString();
    this.size = t.getShort();
    this.message = t.getString();
    this.bankRoll = t.getInt();
    this.dailyBankRoll = t.getInt();
    this.level = t.getByte();
    this.liveness = t.getInt();
    this.dailyLiveness = t.getInt();

    readSkill(gameWorld.readBuffer);

    final String[][] strs = new String[][] {{"家族名称", this.name}, {"家族族长", this.masterName},
        {"家族等级", this.level + "级"}, {"家族成员", this.size + "人"},
        {"家族经费", String.valueOf(this.bankRoll)}, {"日耗经费", String.valueOf(this.dailyBankRoll)},
        {"活跃度", String.valueOf(this.liveness)}, {"日耗活跃度", String.valueOf(this.dailyLiveness)},
        {"----家族技能----", ""}};
    this.info = strs;

    this.infoSkillIconList = this.getAttributeIcon();
    this.info = this.attributeToInfo();
  }


  /**
   * Reads into a MemberClan so that getMemberClan's cast holds for every loaded member.
   */
  protected MemberGroup readMember() {
    MemberClan member = new MemberClan();
    super.readMember(member);
    return member;
  }

  @Override
  public void release() {
    super.release();
    clear();
  }

  public boolean sendZHENFA_LIST() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    return this.gameWorld.network.SendData(432, this.sendBuffer.toBuffer());
  }


  /**
   * The wire order is fromId then clanId, which is the reverse of the parameter order. When the
   * player agrees, the player's clanID is set before any reply arrives.
   */
  public boolean send_ACCEPT_Message(final boolean agree, final int clanId, final int fromId) {
    this.sendBuffer.clearSend();
    this.sendBuffer.putBoolean(agree);
    this.sendBuffer.putInt(fromId);
    this.sendBuffer.putInt(clanId);
    if (agree) {
      this.user.clanID = clanId;
    }

    return this.gameWorld.network.SendData(372, this.sendBuffer.toBuffer());
  }

  public boolean send_BUILD_Message() {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    return this.gameWorld.network.SendData(385, this.sendBuffer.toBuffer());
  }

  public boolean send_DISMISS_Message(final boolean choose) {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    this.sendBuffer.putBoolean(choose);

    return this.gameWorld.network.SendData(375, this.sendBuffer.toBuffer());
  }

  public boolean send_INVITE_Message(final String destName) {
    this.sendBuffer.clearSend();
    this.sendBuffer.putString(destName);

    return this.gameWorld.network.SendData(371, this.sendBuffer.toBuffer());
  }

  /**
   * Writes into a fresh buffer and hands it to setFormMessage instead of sending, which leaves the
   * shared sendBuffer untouched.
   */
  public void send_INVITE_Message1(final String destName) {
    IoBuffer tempBuffer = new IoBuffer();
    tempBuffer.clearSend();
    tempBuffer.putString(destName);
    gameWorld.setFormMessage(371, tempBuffer.toBuffer());
  }

  public boolean send_LEVEL_UP_Message(final boolean confirm) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putBoolean(confirm);
    return this.gameWorld.network.SendData(387, this.sendBuffer.toBuffer());
  }

  /**
   * Sends the current page number and the clan id. It sets isShow so the reply handler uses the
   * back-loading state.
   */
  public boolean send_MEMBER_LIST_Message(final int id) {
    isShow = true;
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putByte((byte) memberListNowPage);
    this.sendBuffer.putInt(id);
    return this.gameWorld.network.SendData(373, this.sendBuffer.toBuffer());
  }

  /**
   * geniusTreeIndex must hold a numeric id, or parseInt throws.
   */
  public boolean send_SKILL_LEVEL_UP_Message(final boolean confirm) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putInt(Integer.parseInt(this.geniusTreeIndex));
    this.sendBuffer.putBoolean(confirm);

    return this.gameWorld.network.SendData(388, this.sendBuffer.toBuffer());
  }

  public boolean send_SKILL_STUDY_LIST_Message() {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    return this.gameWorld.network.SendData(384, this.sendBuffer.toBuffer());
  }

  /**
   * The selected skill must be in onSkillList, because its level is sent. do_SkillStudy checks
   * this before calling.
   */
  public boolean send_SKILL_STUDY_Message(final boolean choose) {
    final int skillid = Integer.parseInt(this.geniusTreeIndex);
    RoleSkill onSkill = (RoleSkill) this.onSkillList.get(this.geniusTreeIndex);
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putInt(skillid);
    this.sendBuffer.putBoolean(choose);
    this.sendBuffer.putShort(onSkill.level);
    return this.gameWorld.network.SendData(389, this.sendBuffer.toBuffer());
  }

  public boolean send_UNCHAIN_Message() {
    setLoadingState(GameWorld.ONLOADING);

    this.sendBuffer.clearSend();

    return this.gameWorld.network.SendData(377, this.sendBuffer.toBuffer());
  }

  /**
   * The local sendBuffer hides the field of the same name. The message text is handed to
   * setFormMessage, not sent directly.
   */
  public void send_UPDATE_BULLETIN_Message() {
    IoBuffer sendBuffer = new IoBuffer();
    sendBuffer.clearSend();
    sendBuffer.putString(this.message);
    gameWorld.setFormMessage(380, sendBuffer.toBuffer());
  }

  public void setFromGang(final boolean isFromGang) {
    this.isFromGang = isFromGang;
  }

  /**
   * Selects the first node of the tree, so skillDataList must not be empty. Its id becomes
   * geniusTreeIndex.
   */
  public void setGeniusTree(final GGeniusTreeData data) {
    this.geniusTree = data;
    this.geniusData = data.skillDataList[0];
    this.geniusTreeIndex = this.geniusData.id;
  }

}
