/*
 * Drives the meridian screen: a dialog with one tab per meridian, a ring of eight points around a
 * mirrored body figure, and a node tree whose points the player inspects and raises at a cost
 * taken from xiuweiCost. A session starts with sendGET_NERVE_TREE_MENU_MESSAGE. Its reply, handled
 * by processGET_NERVE_TREE_MENU_MESSAGE, fills the static menu and meridian lists and reads the
 * first tree from gw.readBuffer; later tab changes go through comeMeridianTree and
 * processGET_NERVE_TREE_MESSAGE. A byte state picks the mode (0 tab navigation, 1 tree cursor, 2
 * pop-up menu), and paint, processKeyEvent and pointer each dispatch on it, while treeIndex, the
 * cursor node id as text, is shared by drawing, key handling and every request. Each send turns
 * the world's loading state on and each reply handler turns it off.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Meridian {
    /**
     * Filled by processGET_NERVE_TREE_MENU_MESSAGE with one entry per menu row, read as item name,
     * dialog text and content text for each row; these arrays are static, so releaseMeridian
     * clears them explicitly.
     */
    public static String[] menuContentDes;
    private static String[] menuDialogMes;
    private static String[] menuItemName;
    /**
     * Parallel to meridianName: the server id of each tab, sent with the tree request; index 0 is
     * the fallback when a reply names an id not in this list.
     */
    private static short[] meridianId;
    private static String[] meridianName;
    /**
     * Picks which server-provided row label becomes the second menu row and is sent as the byte of
     * the add request; being public and static it persists across instances until releaseMeridian
     * or processNerveMenu set it back to 0, and the menu reply clamps it below the row count.
     */
    public static byte openMoneyState;
    /**
     * Labels handed to UI_Menu: one row when the menu reply result is not 1, two otherwise;
     * isComeMenu keys on that length.
     */
    private static String[] menuStr;
    /**
     * Maps a negated direction key to a slot of nextGeniusIdList: key -1 gives slot 0, -2 gives 2,
     * -3 gives 3 and -4 gives 1; entry 0 of this table is not reached by those keys.
     */
    private static final short[] nextIndex = {-1, 0, 2, 3, 1};
    /**
     * Mode values stored in state; paint, pointer and processKeyEvent switch on the literals 0, 1
     * and 2, so these must keep those values.
     */
    private final byte MERIDIAN_STATE_NERVE_MENU;
    private final byte MERIDIAN_STATE_ROOT;
    private final byte MERIDIAN_STATE_TREE;
    public static final byte OFFY = 10;
    private int bgW;
    int bgx;
    int bgy;
    /**
     * r times 0.7, about r·cos 45°, giving the diagonal offset of the ring points (56 for r = 80).
     */
    private int cos45R;
    private GameScreen gs;
    private GameWorld gw;
    private Image jingmaihuoyan;
    private Image renxing;
    /**
     * Three (x, y) offset pairs from the ring centre: straight vertical, diagonal and straight
     * horizontal, each 3 px beyond the radius.
     */
    private int[] meridianPos;
    /**
     * Tab whose tree is requested or shown; selectMeridianIndex is the tab drawn as selected and
     * only catches up once a tree has loaded.
     */
    private byte meridianIndex;
    private MeridianTreeData meridianTree;
    private UI_Menu menu;
    private byte state;
    /**
     * Cursor node id in the current tree as text; set from a short in initMeridianTreeData and
     * from node ids on navigation, and parsed back with Short.parseShort when sent, so it must
     * stay numeric.
     */
    private String treeIndex;
    private int r;
    private byte selectMeridianIndex;
    /**
     * Saved just before each tab change so loadNerveTreeMessage can restore it when the server
     * refuses the tree.
     */
    private byte formerMeridianIndex;

    /**
     * Starts in root mode on tab 0; the ring is a 160 px circle of radius 80, and with cos45R = 56
     * the point offsets come out as (0, 83), (59, 59) and (83, 0).
     */
    public Meridian(GameScreen gameScreen) {
        MERIDIAN_STATE_NERVE_MENU = 2;
        MERIDIAN_STATE_ROOT = 0;
        MERIDIAN_STATE_TREE = 1;
        meridianIndex = 0;
        state = MERIDIAN_STATE_ROOT;
        gs = gameScreen;
        gw = gs.gameWorld;
        jingmaihuoyan = Util.createImage("/ui/jingmaihuoyan.png");
        renxing = Util.createImage("/ui/jingmairenxing.png");
        bgW = 160;
        r = 80;
        cos45R = r * 7 / 10;
        meridianPos = new int[]{0, r + 3, cos45R + 3, cos45R + 3, r + 3, 0};
    }

    /**
     * Checks the cursor node before sending: if it can be raised, request 364 goes out unless the
     * next cost is 0, which marks the top level; otherwise a getOpenMagicGenius result of 1 means
     * a prerequisite is unopened and anything else means the grade is too low. Every failure drops
     * the menu and returns to tree mode; on success the state is left as is until
     * processNERVE_ADD_MESSAGE resets it.
     */
    private void addNerve() {
        boolean failed = false;
        if (meridianTree.getOpenMagicGeniusCanUp(treeIndex, gw.user.onSkillList, gw.user.grade)) {
            if (getSkillNextLevelCost(treeIndex) == 0) {
                failed = true;
                gw.alertManager.addMsg("已至上限");
            } else {
                sendNERVE_ADD_MESSAGE(openMoneyState);
            }
        } else if (meridianTree.getOpenMagicGenius(treeIndex, gw.user.onSkillList, gw.user.grade) == 1) {
            failed = true;
            gw.alertManager.addMsg("前置穴位没有打通");
        } else {
            failed = true;
            gw.alertManager.addMsg("等级没有达到");
        }
        if (failed) {
            state = MERIDIAN_STATE_TREE;
            menu = null;
        }
    }

    private void drawBackGround(Graphics g) {
        UtilGraphics.paintFloatingDailog("经脉", g);
        // Nothing past the dialog frame is drawn until the meridian list has arrived.
        if (meridianName != null) {
            int count = meridianName.length;
            int left = Defaults.DIALOG_LEFTX;
            // The 360 px tab strip is split evenly, e.g. three meridians give 120 px tabs; integer
            // division leaves any remainder at the right edge.
            int tabWidth = 360 / count;
            int fontHeight = Defaults.sfh;
            for (int tab = 0; tab < count; tab++) {
                UtilGraphics.paintPageLable2(g, meridianName[tab], left, 33, tabWidth,
                        Defaults.dialogBodyHight - fontHeight, left + tab * tabWidth, tabWidth, fontHeight,
                        tab == selectMeridianIndex, state == MERIDIAN_STATE_ROOT, false);
            }

            // Positions the 160 px ring so its centre sits at (CANVAS_WW, CANVAS_HH - 10).
            bgx = Defaults.CANVAS_WW - r;
            bgy = Defaults.CANVAS_HH - (bgW >> 1) - 10;
            // Four filled circles, largest first, in alternating colours leave thin concentric
            // rings around the disc; 365 degrees of arc covers the full circle.
            g.setColor(0x204458);
            g.fillArc(bgx - 4, bgy - 4, bgW + 8, bgW + 8, 0, 365);
            g.setColor(0x1c5269);
            g.fillArc(bgx - 3, bgy - 3, bgW + 6, bgW + 6, 0, 365);
            g.setColor(0x204458);
            g.fillArc(bgx - 1, bgy - 1, bgW + 2, bgW + 2, 0, 365);
            g.setColor(0x1c5269);
            g.fillArc(bgx, bgy, bgW, bgW, 0, 365);

            drawBackGroundRenXing(g, Defaults.CANVAS_WW, Defaults.CANVAS_HH - 20);
            int centerX = bgx + r;
            int centerY = bgy + r;
            // eight points around the circle, mirrored from the three offsets in meridianPos
            for (byte point = 0; point < 8; point = (byte) (point + 1)) {
                // Points 5 to 7 lie left of centre and points 2 to 6 below it (2 and 6 sit at
                // centre height, where the vertical offset is 0); point < 0 never holds in this
                // loop.
                boolean onLeft = point < 0 || point > 4;
                boolean onLower = point >= 2 && point <= 6;
                byte posIndex;
                // posIndex picks the offset pair: points 0 to 2 use pairs 0, 1, 2; odd points
                // above 2 use the diagonal pair 1; 4 and 6 reduce mod 4 to 0 and 2. Traced: 0 is
                // (cx, cy-83), 1 is (cx+59, cy-59), 2 is (cx+83, cy), 3 is (cx+59, cy+59), 4 is
                // (cx, cy+83), 5 is (cx-59, cy+59), 6 is (cx-83, cy), 7 is (cx-59, cy-59).
                if (point > 2) {
                    if (point % 2 != 0) {
                        posIndex = 1;
                    } else {
                        posIndex = (byte) (point % 4);
                    }
                } else {
                    posIndex = point;
                }
                // The point whose number equals meridianIndex is flagged selected, and only in
                // root mode.
                drawNeverOutSidePoint(g, meridianName[0], onLeft ? centerX - meridianPos[posIndex * 2] : centerX + meridianPos[posIndex * 2], onLower ? centerY + meridianPos[posIndex * 2 + 1] : centerY - meridianPos[posIndex * 2 + 1], state == MERIDIAN_STATE_ROOT && point == meridianIndex);
            }

        }
    }

    /**
     * Builds a symmetric figure from half-slices of one image: head 16×31, shoulders 41×31 and
     * body 57×60, stacked at rows 0, 31 and 62. Each left half ends at x = i and its copy, drawn
     * with the first flag set, starts there, so the figure is 114 px wide centred on i and 122 px
     * tall centred on j.
     */
    private void drawBackGroundRenXing(Graphics g, int i, int j) {
        if (renxing != null) {
            int baseX = i - 57;
            int baseY = j - 61;

            UtilGraphics.drawImageRegion(g, renxing, 0, 0, 16, 31, baseX + 41, baseY, false, false);
            UtilGraphics.drawImageRegion(g, renxing, 0, 0, 16, 31, baseX + 41 + 16, baseY, true, false);
            UtilGraphics.drawImageRegion(g, renxing, 16, 0, 41, 31, baseX + 16, baseY + 31, false, false);
            UtilGraphics.drawImageRegion(g, renxing, 16, 0, 41, 31, baseX + 16 + 41, baseY + 31, true, false);
            UtilGraphics.drawImageRegion(g, renxing, 0, 31, 57, 60, baseX + 0, baseY + 62, false, false);
            UtilGraphics.drawImageRegion(g, renxing, 0, 31, 57, 60, baseX + 0 + 57, baseY + 62, true, false);
        }

    }

    /**
     * Moves the given centre up and left by 5 px and fills a 12 px disc there.
     */
    private void drawNeverOutSidePoint(Graphics g, String s, int i, int j, boolean selected) {
        int labelY;
        int x = i - 5;
        j -= 5;
        if (j < Defaults.CANVAS_H / 2) {
            labelY = j - Defaults.sfh;
        } else {
            labelY = j + (Defaults.sfh >> 1);
        }
        g.setColor(0x1f4253);
        g.fillArc(x, j, 12, 12, 0, 365);
    }

    /**
     * Linear search for a tab by server id; returns 0 both when the id is absent and when no list
     * has arrived yet.
     */
    private byte getMeridianIndex(short id) {
        if (meridianId != null) {
            for (int idx = 0; idx < meridianId.length; idx = (byte) (idx + 1)) {
                if (meridianId[idx] == id) {
                    return (byte) idx;
                }
            }
            return 0;
        }
        return 0;
    }

    private byte getSkillLevel(String s) {
        RoleSkill skill = gw.user.getOnSkill(s);
        return skill != null ? skill.level : 0;
    }

    /**
     * The next cost is xiuweiCost indexed by the current level, e.g. costs {100, 300, 600} at
     * level 1 give 300; a level equal to the array length returns 0, which addNerve treats as the
     * cap.
     */
    private int getSkillNextLevelCost(String s) {
        MeridianData data = (MeridianData) meridianTree.getSkillData(s);
        byte level = getSkillLevel(s);
        return level != data.xiuweiCost.length ? data.xiuweiCost[level] : 0;
    }

    /**
     * Reads the tree from gw.readBuffer and then one short, the starting cursor id, so it must run
     * right where the reply's tree data begins; it also commits the highlighted tab and requests
     * the tree's icon.
     */
    private void initMeridianTreeData() {
        selectMeridianIndex = meridianIndex;
        IoBuffer readBuffer = gw.readBuffer;
        meridianTree = new MeridianTreeData();
        meridianTree.readTree(readBuffer);
        GameWorld.getGoodsIcon((byte) 5, meridianTree.getTreeIconId(), true);
        treeIndex = String.valueOf(readBuffer.getShort());
    }

    /**
     * The argument is ignored: the menu appears whenever the server supplied the second row.
     */
    private boolean isComeMenu(byte index) {
        return menuStr.length >= 2;
    }

    /**
     * Result 1 loads the new tree; otherwise the tab change is undone and the server's text is
     * shown as an alert tagged 367.
     */
    private void loadNerveTreeMessage() {
        IoBuffer readBuffer = gw.readBuffer;
        byte result = readBuffer.getByte();
        if (result == 1) {
            initMeridianTreeData();
        } else {
            meridianIndex = formerMeridianIndex;
            gw.alertManager.addNomalAlert(readBuffer.getString(), 367);
        }
    }

    /**
     * Only in tree mode is the cursor id passed and the requirement pop-up drawn; other modes pass
     * "-1" in place of treeIndex.
     */
    private void paintNeverTree(Graphics g) {
        if (meridianTree != null) {
            if (state == 1) {
                MeridianTreeData tree = meridianTree;
                Hashtable skills = gw.user.onSkillList;
                tree.paintNeverTree(g, skills, GameWorld.iconHash, treeIndex, gw.user.grade);
                showTopAlert(g);
            } else {
                MeridianTreeData tree = meridianTree;
                Hashtable skills = gw.user.onSkillList;
                tree.paintNeverTree(g, skills, GameWorld.iconHash, "-1", gw.user.grade);
            }
        }
    }

    /**
     * The do-while(false) is a block to break out of after the first hit. Only the first two tabs
     * are hit-tested, mapped to the previous and next key codes -3 and -4; tapping the tab already
     * open becomes -5, which pressedOfMeridianRoot treats as entering the tree. A tap in the body
     * switches to tree mode and replays the tap there, discarding that result; -1000 means no
     * action.
     */
    private int pointerOfMeridianRoot() {
        int action = -1000;
        int tab = -1;
        do {
            int count = meridianName.length;
            int left = Defaults.DIALOG_LEFTX;
            int tabWidth = 360 / count;
            int fontHeight = Defaults.sfh;
            if (PointerUtil.isPointerInArea(left, 28, tabWidth, fontHeight)) {
                tab = 0;
                action = -3;
                break;
            }
            if (PointerUtil.isPointerInArea(left + tabWidth, 28, tabWidth, fontHeight)) {
                tab = 1;
                action = -4;
                break;
            }
            if (PointerUtil.isPointerInArea(left, (28 + fontHeight),
                    Defaults.CANVAS_W, (Defaults.CANVAS_H - 28 - fontHeight - 36))) {
                state = MERIDIAN_STATE_TREE;
                pointerOfMeridianTree();
                action = -1000;
                break;
            }
        } while (false);
        if (tab != -1 && tab == meridianIndex) {
            action = -5;
        }
        return action;
    }

    /**
     * Tapping the cursor node again yields -5, which opens it through pressedOfMeridianTree;
     * tapping another node only moves the cursor. A tap on the header strip at y 28 returns to
     * root mode and is re-evaluated as a tab tap.
     */
    private int pointerOfMeridianTree() {
        int action = -1000;
        byte pointer = meridianTree.pointer();
        if (pointer != -1) {
            String id = meridianTree.skillDataList[pointer].id;
            if (id.equals(treeIndex)) {
                action = -5;
            } else {
                treeIndex = id;
            }
        } else if (PointerUtil.isPointerInArea(0, 28,
                Defaults.CANVAS_W, Defaults.sfh)) {
            state = MERIDIAN_STATE_ROOT;
            action = pointerOfMeridianRoot();
        }
        return action;
    }

    /**
     * Codes -1, -2, -5 and -6 enter the tree; -3 and -4 step the tab with wrap-around (going back
     * from index 0 lands on the last tab) and request that tree, saving the old tab first so a
     * failed load can restore it.
     */
    private void pressedOfMeridianRoot(int i) {
        switch (i) {
            case -1:
            case -2:
            case -5:
            case -6:
                state = MERIDIAN_STATE_TREE;
                break;

            case -3:
                formerMeridianIndex = meridianIndex;
                meridianIndex--;
                if (meridianIndex < 0) {
                    meridianIndex = (byte) (meridianName.length - 1);
                }
                comeMeridianTree();
                break;

            case -4:
                formerMeridianIndex = meridianIndex;
                meridianIndex++;
                if (meridianIndex >= meridianName.length) {
                    meridianIndex = 0;
                }
                comeMeridianTree();
                break;

            // gw.meridian is cleared before releaseMeridian, which nulls gw itself; the reverse
            // order would dereference a null field.
            case -7:
                gs.setState((short) 11, true);
                gw.meridian = null;
                releaseMeridian();
                break;
        }
    }

    private void pressedOfMeridianTree(int i) {
        // mnd is the cursor node's data, used by the four direction keys.
        MeridianData mnd = (MeridianData) meridianTree.skillDatas.get(treeIndex);
        switch (i) {
            // '0' is the character code 48. An open state of 2 lets the details be requested, 0
            // means the grade is too low, and anything else an unopened prerequisite.
            case '0':
                byte openState = meridianTree.getOpenMagicGenius(treeIndex, gw.user.onSkillList, gw.user.grade);
                if (openState == 2) {
                    sendROLE_NERVE_DETAIL_MESSAGE(treeIndex);
                } else if (openState == 0) {
                    gw.alertManager.addMsg("人物等级不足");
                } else {
                    gw.alertManager.addMsg("前置穴位没有打通");
                }
                break;

            // With two menu rows a menu opens instead of adding directly; row 1 is refreshed from
            // openMoneyState first because processNerveMenu may have reset it. The menu is shared
            // with the screen through gs.menu.
            case -6:
                if (isComeMenu(selectMeridianIndex)) {
                    menuStr[1] = menuItemName[openMoneyState];
                    gs.menu = menu = new UI_Menu(menuStr);
                    state = MERIDIAN_STATE_NERVE_MENU;
                } else {
                    addNerve();
                }
                break;

            case -5:
                addNerve();
                break;

            // Each direction key follows the neighbour link chosen through nextIndex; a link of -1
            // leaves the cursor where it is.
            case -2:
                String nextDown = mnd.nextGeniusIdList[nextIndex[-i]] == -1 ? treeIndex : String.valueOf(mnd.nextGeniusIdList[nextIndex[-i]]);
                treeIndex = nextDown;
                break;

            case -4:
                String nextRight = mnd.nextGeniusIdList[nextIndex[-i]] == -1 ? treeIndex : String.valueOf(mnd.nextGeniusIdList[nextIndex[-i]]);
                treeIndex = nextRight;
                break;

            case -3:
                String nextLeft = mnd.nextGeniusIdList[nextIndex[-i]] == -1 ? treeIndex : String.valueOf(mnd.nextGeniusIdList[nextIndex[-i]]);
                treeIndex = nextLeft;
                break;

            // Up from the head node leaves the tree for root mode; elsewhere it follows the up
            // link.
            case -1:
                String headId = meridianTree.getHeadSkillDataId();
                if ((headId == null) || (!treeIndex.equals(headId))) {
                    String nextUp = mnd.nextGeniusIdList[nextIndex[-i]] == -1 ? treeIndex : String.valueOf(mnd.nextGeniusIdList[nextIndex[-i]]);
                    treeIndex = nextUp;
                } else {
                    state = MERIDIAN_STATE_ROOT;
                }
                break;

            case -7:
                state = MERIDIAN_STATE_ROOT;
                break;
        }
    }

    /**
     * Command 0, the first row, tries the add. A positive command handles the second row: with
     * openMoneyState 1 it shows menuContentDes[1] and resets to 0, with 0 it opens a dialog tagged
     * 365 from menuDialogMes[0]; both close the menu. -2 closes without action, and any other
     * value keeps the menu open.
     */
    private void processNerveMenu(int i) {
        menu.keyEvent(i);
        byte command = menu.getCommand();
        if (command == 0) {
            addNerve();
        } else if (command > 0) {
            if (openMoneyState == 1) {
                gw.alertManager.addMsg(menuContentDes[openMoneyState]);
                openMoneyState = 0;
            } else if (openMoneyState == 0) {
                gw.alertManager.addNomalAlert(menuDialogMes[openMoneyState], 365);
            }
            menu = null;
            state = MERIDIAN_STATE_TREE;
        } else if (command == -2) {
            menu = null;
            state = MERIDIAN_STATE_TREE;
        }
    }

    /**
     * Parses the detail reply into gw's parallel text and colour lists; the buffer is read
     * strictly in sequence, so the reads must follow the reply's field order. Order: type byte,
     * description, current level, weapon types, range, chant, cooldown, mana and life costs,
     * effects, an optional next-level block, a cost block and the conditions.
     */
    private void processSkillDetail(IoBuffer buffer) {
        byte skillType = buffer.getByte();
        GBaseSkillData skillData = meridianTree.getSkillData(treeIndex);
        // parentCount stays 0 when the node is not in the loaded tree, so the parent loop below
        // only runs with skillData present.
        byte parentCount = 0;
        if (skillData != null) {
            if (skillData.parentList != null) {
                parentCount = (byte) skillData.parentList.size();
            } else {
                parentCount = 0;
            }
        }
        gw.removeSkillDetial();
        gw.addSkillDetial(buffer.getString(), Defaults.IntroColor[0]);
        gw.addSkillDetial(new StringBuilder().append("当前等级:").append(buffer.getByte()).toString(), Defaults.IntroColor[4]);
        if (skillData != null) {
            gw.addSkillDetial(new StringBuilder().append("总等级：").append(skillData.maxPoint).toString(), Defaults.IntroColor[4]);
            // The grade requirement is listed only for an unlearned node, in IntroColor[1] while
            // the grade is below levelLimit.
            if (gw.user.getOnSkill(skillData.id) == null) {
                if (gw.user.grade < skillData.levelLimit) {
                    gw.addSkillDetial(new StringBuilder().append("需要等级:").append(skillData.levelLimit).toString(), Defaults.IntroColor[1]);
                } else {
                    gw.addSkillDetial(new StringBuilder().append("需要等级：").append(skillData.levelLimit).toString(), Defaults.IntroColor[0]);
                }
            }
        } else {
            RoleSkill skill = gw.user.getOnSkill(treeIndex);
            if (skill != null) {
                gw.addSkillDetial((new StringBuilder()).append("总等级：").append(0xff & skill.maxLevel).toString(), Defaults.IntroColor[4]);
            }
        }
        if (parentCount > 0) {
            for (byte parent = 0; parent < parentCount; parent = (byte) (parent + 1)) {
                int color;
                if (gw.user.getOnSkill(skillData.getParentSkillDataId(parent)) != null) {
                    color = Defaults.IntroColor[0];
                } else {
                    color = Defaults.IntroColor[1];
                }
                // Special nodes print one fixed line per parent instead of naming the parent.
                if (((MeridianData) skillData).isSpecial) {
                    gw.addSkillDetial("需要：前置所有穴道都点满或使用金针", color);
                } else {
                    gw.addSkillDetial((new StringBuilder()).append("需要：").append(skillData.getParetSkillDataName(parent)).toString(), color);
                }
            }
        }
        // Each weapon type byte indexes ClientConstants.WEAPONTYPE_NAMES, and the names are joined
        // with leading spaces.
        byte weaponCount = buffer.getByte();
        if (weaponCount > 0) {
            byte weaponTypes[] = new byte[weaponCount];
            String weapons = "";
            for (int w = 0; w < weaponCount; w = (byte) (w + 1)) {
                weaponTypes[w] = buffer.getByte();
                weapons = (new StringBuilder()).append(weapons).append(" ").append(ClientConstants.WEAPONTYPE_NAMES[weaponTypes[w]]).toString();
            }

            gw.addSkillDetial((new StringBuilder()).append("需要武器：").append(weapons).toString(), Defaults.IntroColor[0]);
        }
        int values[] = new int[4];
        // Range is read unsigned (0 to 255); cooldown is divided by 10 and truncated before being
        // shown as seconds, e.g. 35 shows 3.
        int range = buffer.getByte() & 0xff;
        int chant = buffer.getByte();
        int cooldown = buffer.getShort() / 10;
        int mana = buffer.getShort();
        int life = buffer.getShort();
        String cost = "";
        // A mana cost takes precedence; the life cost is shown only when mana is 0 or less.
        if (mana > 0) {
            cost = (new StringBuilder()).append(mana).append("内力值").toString();
        } else if (life > 0) {
            cost = (new StringBuilder()).append(life).append("生命").toString();
        }
        // Type 0 gets the cost, range, chant and cooldown lines; any other type is labelled
        // passive and skips them, though their fields were already read.
        if (skillType == 0) {
            if (!UtilString.empty(cost) && range > 0) {
                gw.addSkillDetial((new StringBuilder()).append(cost).append("          ").append(range).append("尺").toString(), Defaults.IntroColor[0]);
            } else if (!UtilString.empty(cost)) {
                gw.addSkillDetial(cost, Defaults.IntroColor[0]);
            } else if (range > 0) {
                gw.addSkillDetial((new StringBuilder()).append(range).append("尺").toString(), Defaults.IntroColor[0]);
            }
            gw.addSkillDetial((new StringBuilder()).append(chant > 0 ? UtilString.getFloatString(chant, 1) + "秒吟唱" : "瞬发").append(cooldown > 0 ? "          " + cooldown + "秒冷却" : "").toString(), Defaults.IntroColor[0]);
        } else {
            gw.addSkillDetial("被动技能", Defaults.IntroColor[2]);
        }
        byte effectCount = buffer.getByte();
        if (effectCount > 0) {
            gw.addSkillDetial("技能效果：", Defaults.IntroColor[0]);
            for (int e = 0; e < effectCount; e++) {
                String effect = buffer.getString();
                gw.addSkillDetial(effect, Defaults.IntroColor[3]);
            }

        }
        // A negative next level means the buffer holds no next-level block.
        byte nextLevel = buffer.getByte();
        if (nextLevel >= 0) {
            gw.addSkillDetial(new StringBuilder().append("下一等级:").append(nextLevel).toString(), Defaults.IntroColor[4]);
            if (skillData != null) {
                RoleSkill onSkill = gw.user.getOnSkill(skillData.id);
                // For a learned node the requirement shown is levelLimit + (level - 1) ·
                // levelInterval, e.g. limit 10, interval 5, level 3 gives 20; a node missing from
                // the tree shows the grade plus one.
                int levelOffset = onSkill != null ? (onSkill.level - 1) * skillData.levelInterval : 0;
                int color;
                if (onSkill != null) {
                    if (gw.user.grade < onSkill.level + levelOffset) {
                        color = Defaults.IntroColor[1];
                    } else {
                        color = Defaults.IntroColor[0];
                    }
                    gw.addSkillDetial(new StringBuilder().append("需要等级:").append(skillData.levelLimit + levelOffset).toString(), color);
                } else {
                    if (gw.user.grade < skillData.levelLimit) {
                        color = Defaults.IntroColor[1];
                    } else {
                        color = Defaults.IntroColor[0];
                    }
                    gw.addSkillDetial(new StringBuilder().append("需要等级:").append(skillData.levelLimit).toString(), color);
                }
            } else {
                int color = Defaults.IntroColor[0];
                gw.addSkillDetial(new StringBuilder().append("需要等级:").append(gw.user.grade + 1).toString(), color);
            }
            // Read and discarded to stay aligned with the next-level fields that follow.
            buffer.getByte();
            range = buffer.getByte() & 0xff;
            chant = buffer.getByte();
            cooldown = buffer.getShort() / 10;
            int nextMana = buffer.getShort();
            int nextLife = buffer.getShort();
            String nextCost = "";
            if (nextMana > 0) {
                values[3] = nextMana;
                nextCost = (new StringBuilder()).append(nextMana).append("内力值").toString();
            } else {
                values[3] = nextLife;
                nextCost = (new StringBuilder()).append(nextLife).append("生命").toString();
            }
            // values[3] holds whichever next-level cost was chosen; its lines are added only when
            // it is positive.
            if (values[3] > 0) {
                if (!UtilString.empty(nextCost) && range > 0) {
                    gw.addSkillDetial((new StringBuilder()).append(nextCost).append("          ").append(range).append("尺").toString(), Defaults.IntroColor[0]);
                } else if (!UtilString.empty(nextCost)) {
                    gw.addSkillDetial(nextCost, Defaults.IntroColor[0]);
                } else if (range > 0) {
                    gw.addSkillDetial((new StringBuilder()).append(range).append("尺").toString(), Defaults.IntroColor[0]);
                }
                gw.addSkillDetial((new StringBuilder()).append(chant > 0 ? UtilString.getFloatString(chant, 1) + "秒吟唱" : "瞬发").append(cooldown > 0 ? "          " + cooldown + "秒冷却" : "").toString(), 0xda9f43);
            }
            byte nextEffectCount = buffer.getByte();
            if (nextEffectCount > 0) {
                gw.addSkillDetial("技能效果：", Defaults.IntroColor[0]);
                for (int e = 0; e < nextEffectCount; e++) {
                    String effect = buffer.getString();
                    gw.addSkillDetial(effect, Defaults.IntroColor[3]);
                }

            }
        }
        // Cost block: an int xiuwei cost, a discarded short, then an int that is -1 when no item
        // is needed and otherwise is followed by the item name.
        byte hasCost = buffer.getByte();
        if (hasCost == 1) {
            int xiuweiCost = buffer.getInt();
            buffer.getShort();
            gw.addSkillDetial((new StringBuilder()).append("修为消耗：").append(xiuweiCost).toString(), Defaults.IntroColor[0]);
            if (-1 != buffer.getInt()) {
                gw.addSkillDetial((new StringBuilder()).append("需要物品：").append(buffer.getString()).toString(), Defaults.IntroColor[0]);
            }
        }
        byte conditionCount = buffer.getByte();
        if (conditionCount > 0) {
            byte conditionStates[] = new byte[conditionCount];
            String conditions[] = new String[conditionCount];
            for (int c = 0; c < conditionCount; c = (byte) (c + 1)) {
                conditionStates[c] = buffer.getByte();
                conditions[c] = buffer.getString();
                // Each condition goes in at index 4 of both lists, keeping text and colour
                // aligned; later conditions push earlier ones down, so A then B end up as B, A.
                gw.skillDetialIntro.insertElementAt(conditions[c], 4);
                gw.skillDetialColor.insertElementAt(new Integer(conditionStates[c] != 1 ? Defaults.IntroColor[1] : Defaults.IntroColor[0]), 4);

            }

        }
        gs.showIntro = true;
        // Records the last index of the detail list.
        gw.showEquipmentIntroIndexMax = (byte) (gw.skillDetialIntro.size() - 1);
    }

    /**
     * Besides dropping references it clears the static menu and meridian arrays and
     * openMoneyState, which would otherwise outlive this instance.
     */
    private void releaseMeridian() {
        gw = null;
        gs = null;
        meridianTree = null;
        renxing = null;
        meridianPos = null;
        menuStr = null;
        menuContentDes = null;
        menuDialogMes = null;
        menuItemName = null;
        meridianId = null;
        openMoneyState = 0;
    }

    /**
     * Requests one meridian's tree as message 365 whose body is the id short; the reply arrives in
     * processGET_NERVE_TREE_MESSAGE.
     */
    private boolean sendGET_NERVE_TREE_MESSAGE(short treeId) {
        gw.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sendBuffer = gw.sendBuffer;
        sendBuffer.clearSend();
        sendBuffer.putShort(treeId);
        return gw.network.SendData(365, sendBuffer.toBuffer());
    }

    /**
     * Message 364 carries the cursor id and the chosen menu row; processNERVE_ADD_MESSAGE reads
     * the reply.
     */
    private boolean sendNERVE_ADD_MESSAGE(byte moneyState) {
        gw.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sendBuffer = gw.sendBuffer;
        sendBuffer.clearSend();
        sendBuffer.putShort(Short.parseShort(treeIndex));
        sendBuffer.putByte(moneyState);
        return gw.network.SendData(364, sendBuffer.toBuffer());
    }

    /**
     * Sets the intro header (name, icon, colour 0) and the selected skill id from the local tree
     * before sending 366, so they are ready when processROLE_NERVE_DETAIL_MESSAGE fills the body.
     */
    private boolean sendROLE_NERVE_DETAIL_MESSAGE(String s) {
        GameScreen.showEquipmentIntroIndex = 0;
        gw.setLoadingState(GameWorld.ONLOADING);
        gw.selectSkillid = Integer.parseInt(s);

        GBaseSkillData skillData = meridianTree.getSkillData(s);
        gw.questGoodsShowIntroName = skillData.name;
        gw.questGoodsShowIntroIconId = skillData.iconImageId;
        gw.questGoodsShowIntroColor = 0;

        IoBuffer sendBuffer = gw.sendBuffer;
        sendBuffer.clearSend();
        sendBuffer.putShort(Short.parseShort(s));
        return gw.network.SendData(366, sendBuffer.toBuffer());
    }

    /**
     * Runs on every tree-mode paint and rewrites condition 0 of the cursor node with its grade
     * requirement: levelLimit + levelInterval · (level + 1) when learned, e.g. limit 10, interval
     * 5, level 2 gives 25, or levelLimit when unlearned.
     */
    private void showTopAlert(Graphics g) {
        GBaseSkillData skillData = meridianTree.getSkillData(treeIndex);
        String txts = skillData.name;
        int limitLevel = skillData.levelLimit + skillData.levelInterval * (getSkillLevel(skillData.id) > 0 ? (getSkillLevel(skillData.id) + 1) : 0);
        String limitTxts = "需要等级:" + limitLevel;

        if (gw.user.grade < limitLevel) {
            skillData.isSatisfied[0] = 0;
        } else {
            skillData.isSatisfied[0] = 1;
        }
        skillData.limitCondition[0] = limitTxts;

        int limitConditionWidth = getWidthLimit(skillData.limitCondition);

        // Placed just below the node in 20 px grid cells (row · 20 + 9) and centred on its column,
        // then pulled back inside the right and bottom margins.
        int showAlertX = Device.offerX + skillData.columnIndex * 20 - (limitConditionWidth / 2);
        int showAlertY = skillData.rowIndex * 20 - 16 + 25;
        int showAlertColor[] = new int[20];
        int showColorCount = 0;

        // One colour per wrapped text row of each condition, IntroColor[0] when its isSatisfied
        // flag is 1 and IntroColor[1] otherwise; the colour array has room for 20 rows.
        for (int i = 0; i < skillData.limitCondition.length; i++) {
            txts = txts + "/" + skillData.limitCondition[i];
            String txtArr[] = UtilString.split(skillData.limitCondition[i], limitConditionWidth);
            for (int j = 0; j < txtArr.length; j++) {
                {
                    if (skillData.isSatisfied[i] == 1) {
                        showAlertColor[showColorCount] = Defaults.IntroColor[0];
                    } else {
                        showAlertColor[showColorCount] = Defaults.IntroColor[1];
                    }
                    showColorCount++;
                }
            }
        }

        // The name and conditions joined with '/' are split into rows; the first row, the name,
        // uses a fixed colour, and row i uses the colour of wrapped condition row i - 1.
        String txtArr[] = UtilString.split(txts, Defaults.CANVAS_W - 30, '/');
        int showAlertW = limitConditionWidth + 4;
        int showAlertH = txtArr.length * Defaults.sfh + 4;

        // 超出边框的处理
        if (showAlertX + showAlertW > Defaults.CANVAS_W - 20) {
            showAlertX = Defaults.CANVAS_W - 20 - showAlertW;
        }
        if (showAlertY + showAlertH > Defaults.CANVAS_H - 20 - 16) {
            showAlertY = Defaults.CANVAS_H - 20 - 16 - 4 - txtArr.length * Defaults.sfh;
        }

        UtilGraphics.paintFaceBox1Border(showAlertX, showAlertY, limitConditionWidth, showAlertH, 0x38555e, g);
        for (byte i = 0; i < txtArr.length; i = (byte) (i + 1)) {
            if (i == 0) {
                UtilGraphics.drawString(txtArr[i], showAlertX + 2, showAlertY + 1 + Defaults.sfh * i, Defaults.TOP_LEFT, -1, 0x73d3c8, g);
            } else {
                UtilGraphics.drawString(txtArr[i], showAlertX + 2, showAlertY + 1 + Defaults.sfh * i, Defaults.TOP_LEFT, -1, showAlertColor[i - 1], g);
            }
        }

    }

    public void comeMeridianTree() {
        // Keeps the previous tab highlighted while the request is pending; initMeridianTreeData
        // moves the highlight once the tree arrives.
        selectMeridianIndex = formerMeridianIndex;
        sendGET_NERVE_TREE_MESSAGE(meridianId[meridianIndex]);
    }

    /**
     * Head node position in 20 px grid cells, falling back to CANVAS_WW / CANVAS_HH when no tree
     * or head node is known.
     */
    public int getHeadX() {
        int i = Defaults.CANVAS_WW;
        if (meridianTree != null) {
            GBaseSkillData skillData = meridianTree.getSkillData(meridianTree.getHeadSkillDataId());
            if (skillData != null) {
                i = skillData.columnIndex * 20;
            }
        }
        return i;
    }

    public int getHeadY() {
        int i = Defaults.CANVAS_HH;
        if (meridianTree != null) {
            GBaseSkillData skillData = meridianTree.getSkillData(meridianTree.getHeadSkillDataId());
            if (skillData != null) {
                i = skillData.rowIndex * 20;
            }
        }
        return i;
    }

    /**
     * m grows only when a string is wider than the current m, becoming that width plus 4, and the
     * result is capped at CANVAS_W - 30.
     */
    public int getWidthLimit(String txt[]) {
        int m = 0;
        for (int i = 0; i < txt.length; i++) {
            if (m < Defaults.sf.stringWidth(txt[i])) {
                m = Defaults.sf.stringWidth(txt[i]) + 4;
            }
        }
        return m < Defaults.CANVAS_W - 30 ? m : Defaults.CANVAS_W - 30;
    }

    /**
     * Frame and ring first, then the xiuwei line, then mode content: root mode shows danTian,
     * while tree and menu modes show the next-level cost and the details command, with the menu
     * drawn last on top.
     */
    public void paint(Graphics g) {
        drawBackGround(g);
        UtilGraphics.drawString("修为:" + gw.user.xiuWei + "/" + gw.user.maxXiuWei, Defaults.DIALOG_LEFTX + 10, 212, Defaults.TOP_LEFT, -1, ClientPalette.FBBodyFontSelectColor, g);
        switch (state) {
            default:
                break;

            case 0:
                paintNeverTree(g);
                UtilGraphics.drawString("功力:" + gw.user.danTian, Defaults.DIALOG_LEFTX + 360 - 5, 212, Defaults.RIGHT_TOP, -1, ClientPalette.FBBodyFontSelectColor, g);
                break;

            case 1:
            case 2:
                UtilGraphics.drawString("升级消耗:" + getSkillNextLevelCost(treeIndex), Defaults.DIALOG_LEFTX + 360 - 5, 212, Defaults.RIGHT_TOP, -1, ClientPalette.FBBodyFontSelectColor, g);
                UtilGraphics.paintAlertAtCommand("详情", g);
                paintNeverTree(g);
                if (state == 2) {
                    menu.draw(g);
                }
                break;
        }
    }

    /**
     * Menu mode returns -1000 without any hit test.
     */
    public int pointer() {
        int i = -1000;
        switch (state) {
            default:
                break;

            case 0:
                i = pointerOfMeridianRoot();
                break;

            case 1:
                i = pointerOfMeridianTree();
                break;
        }
        return i;
    }

    /**
     * Result 1 builds a two-row menu from three strings per row; any other result leaves only the
     * add row. Then come the meridian count, a name and id per meridian, the id to open, and the
     * tree itself.
     */
    public void processGET_NERVE_TREE_MENU_MESSAGE() {
        gw.setLoadingState(GameWorld.NOLOADING);
        IoBuffer readBuffer = gw.readBuffer;
        byte result = readBuffer.getByte();
        if (result == 1) {
            menuStr = new String[2];
            menuStr[0] = "点穴";
            menuItemName = new String[menuStr.length];
            menuDialogMes = new String[menuStr.length];
            menuContentDes = new String[menuStr.length];
            for (int k = 0; k < menuStr.length; k = (byte) (k + 1)) {
                menuItemName[k] = readBuffer.getString();
                menuDialogMes[k] = readBuffer.getString();
                menuContentDes[k] = readBuffer.getString();
            }

            // A leftover openMoneyState beyond the rows just read is reset to 0 before it indexes
            // them.
            if (openMoneyState >= menuDialogMes.length) {
                openMoneyState = 0;
            }
            menuStr[1] = menuItemName[openMoneyState];
        } else {
            menuStr = new String[1];
            menuStr[0] = "点穴";
        }
        byte count = readBuffer.getByte();
        meridianName = new String[count];
        meridianId = new short[count];
        for (int i = 0; i < meridianName.length; i = (byte) (i + 1)) {
            meridianName[i] = readBuffer.getString();
            meridianId[i] = readBuffer.getShort();
        }

        meridianIndex = getMeridianIndex(readBuffer.getShort());
        initMeridianTreeData();
    }

    public void processGET_NERVE_TREE_MESSAGE() {
        gw.setLoadingState(GameWorld.NOLOADING);
        loadNerveTreeMessage();
    }

    /**
     * Hands the key code to the handler of the current mode.
     */
    public void processKeyEvent(int i) {
        switch (state) {
            default:
                break;

            case 0:
                pressedOfMeridianRoot(i);
                break;

            case 1:
                pressedOfMeridianTree(i);
                break;

            case 2:
                processNerveMenu(i);
                break;
        }
    }

    /**
     * Both user totals are updated whatever the result. A positive result is the node's new level,
     * followed by an action type, a dialog flag and a reload flag; action -1 means the node is
     * already in the skill list and only its level changes, otherwise a new RoleSkill is built
     * from the tree data.
     */
    public void processNERVE_ADD_MESSAGE() {
        gw.setLoadingState(GameWorld.NOLOADING);
        IoBuffer readBuffer = gw.readBuffer;
        boolean showDialog = false;
        byte result = readBuffer.getByte();
        gw.user.xiuWei = readBuffer.getLong();
        gw.user.danTian = readBuffer.getLong();
        if (result > 0) {
            byte actionType = readBuffer.getByte();
            byte dialogFlag = readBuffer.getByte();
            if (dialogFlag == 1) {
                showDialog = true;
            }
            byte reloadFlag = readBuffer.getByte();
            // Reload re-requests the current tree; that reply arrives later and replaces
            // meridianTree.
            if (reloadFlag == 1) {
                comeMeridianTree();
            }
            if (actionType != -1) {
                GBaseSkillData skillData = meridianTree.getSkillData(treeIndex);
                RoleSkill skill = new RoleSkill();
                skill.id = Short.parseShort(treeIndex);
                skill.stringId = treeIndex;
                skill.actionType = actionType;
                skill.iconId = skillData.iconImageId;
                skill.name = skillData.name;
                skill.maxLevel = (short) skillData.maxPoint;
                skill.level = result;
                gw.putRoleSkill(skill);
            } else {
                gw.user.getOnSkill(treeIndex).level = result;
            }
            // Marks the just-raised node through MeridianTreeData.newAddId.
            MeridianTreeData.newAddId = Integer.parseInt(treeIndex);
        }
        // The closing text is always present; the menu closes and tree mode resumes before it is
        // shown as a dialog tagged 364 or as a short message.
        String s = readBuffer.getString();
        gs.menu = menu = null;
        state = MERIDIAN_STATE_TREE;
        if (showDialog) {
            gw.alertManager.addNomalAlert(s, 364);
        } else {
            gw.alertManager.addMsg(s);
        }
    }

    /**
     * A leading 1 means the detail body follows; anything else shows a no-details message.
     */
    public void processROLE_NERVE_DETAIL_MESSAGE() {
        IoBuffer readBuffer = gw.readBuffer;
        gw.setLoadingState(GameWorld.NOLOADING);
        if (readBuffer.getByte() == 1) {
            processSkillDetail(readBuffer);
        } else {
            gw.alertManager.addMsg("没有详细信息");
        }
    }

    /**
     * Starts the screen's data flow: message 367 with an empty body, answered by
     * processGET_NERVE_TREE_MENU_MESSAGE.
     */
    public boolean sendGET_NERVE_TREE_MENU_MESSAGE() {
        gw.setLoadingState(GameWorld.ONLOADING);
        IoBuffer sendBuffer = gw.sendBuffer;
        sendBuffer.clearSend();
        return gw.network.SendData(367, sendBuffer.toBuffer());
    }

    static {
        openMoneyState = 0;
    }
}
