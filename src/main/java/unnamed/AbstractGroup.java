/*
 * Shared state and drawing for a player group screen: group details in info, a paged member list
 * and a scrollable message. Subclasses fill memberList and info, decide whether the group is the
 * user's own through isMine, and handle back and exit. readMember decodes one member record from
 * readBuffer. The drawing methods paint info, message and messageIndex through the UtilGraphics
 * helpers. isScrolled moves the page cursor, and clear then release drop the data and the world
 * references.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractGroup{
    protected String message = "";

    protected short size;

    public String inputName = "";

    protected int masterId;

    protected String masterName;

    protected int level;

    protected GUser user;

    protected int bankRoll;

    protected int dailyBankRoll;

    public int messageIndex;

    protected int id;

    protected Vector memberList = new Vector();

    protected int memberListMaxPage = 0;

    protected int memberListNowPage = 0;

    protected int memberState = 0;

    protected int selectedMember;

    protected String name;

    protected String[][] info;

    protected int infoSelect;

    protected int lines;

    protected String[] splitMessage;

    protected GameWorld gameWorld;

    protected GameScreen screen;

    protected IoBuffer readBuffer;

    protected IoBuffer sendBuffer;

    protected boolean isShow;

    /**
     * gameWorld must already have its screen, buffers and user set, since they are copied here and
     * not re-read later.
     */
    public AbstractGroup(GameWorld gameWorld) {
        this.selectedMember = 0;
        this.name = "";
        this.message = "";
        this.lines = 0;
        this.gameWorld = gameWorld;
        this.screen = gameWorld.screen;
        this.readBuffer = gameWorld.readBuffer;
        this.sendBuffer = gameWorld.sendBuffer;
        this.user = gameWorld.user;
    }

    protected void addAlert(String name, int goodsId) {
        gameWorld.alertManager.addNomalAlert(name, goodsId);
    }

    protected void addMsg(String msg) {
        gameWorld.alertManager.addMsg(msg);
    }

    protected abstract void back(byte b);

    /**
     * Fields become null rather than empty. isEmpty still works afterwards, but drawMemberInfo and
     * getMember must not run until a subclass refills info and memberList. The screen's shared
     * menu is released too.
     */
    protected void clear() {
        this.isShow = false;
        this.splitMessage = null;
        this.info = (String[][]) null;
        this.masterName = null;
        this.name = null;
        this.message = null;
        this.memberList = null;
        this.inputName = null;
        if (this.screen != null && this.screen.menu != null) {
            this.screen.menu.release();
            this.screen.menu = null;
        }
    }

    /**
     * The user's own id is compared with the member's, so self-chat shows a message instead of
     * opening the chat form addressed to that member's name.
     */
    protected void do_CHAT(int index) {
        if (this.user.intId == getMember(index).id) {
            addMsg("不能和自己聊天！");
        } else {
            this.screen.showFormContr(2, false, getMember(index).name, 2);
        }
    }

    /**
     * Info rows are drawn as two columns 90 pixels apart, starting 40 pixels down and one font
     * height per row. The button menu is placed just right of the 180-wide panel.
     */
    protected void drawBuild(Graphics graphic, String name, String[] btnAry, byte btnPosition) {
        int infoHeight;
        UtilGraphics.paintDialog_SplitFloating_H2(graphic, name, 180);
        if (this.info != null) {
            infoHeight = (this.info.length * Defaults.sfh) + 8;
        }
        int x = Defaults.DIALOG_LEFTX + 10;
        int y = 40;
        for (int i = 0; this.info != null && i < this.info.length; i++) {
            int x2 = Defaults.DIALOG_LEFTX + 10;
            for (int j = 0; j < 2; j++) {
                UtilGraphics.drawString(this.info[i][j], x2, y, Defaults.TOP_LEFT, -1, 14327619, graphic);
                x2 += 90;
            }
            y += Defaults.sfh;
        }
        UtilGraphics.paintScrollScreenMenu((short) (Defaults.DIALOG_LEFTX + 180 + 5), (short) (32 + 8), (short) 180, btnAry, btnPosition, graphic, Defaults.linesOfScreen, true);
    }

    /**
     * For a group that is not the user's, a floating dialog is used, and the caller's x and w are
     * replaced by a fixed left offset and width 328. Visible rows are h divided by font height,
     * and one less is passed on.
     */
    protected void drawInfo(Graphics graphic, String caption, int x, int y, int w, int h, short[] align) {
        if (isMine()) {
            UtilGraphics.paintDialog_SplitFloating_H2(graphic, caption, 230);
        } else {
            UtilGraphics.paintFloatingDailog(caption, graphic);
            x = Defaults.DIALOG_LEFTX + 30;
            w = 328;
        }
        int lines = h / Defaults.sfh;
        byte bb = (byte) (lines - 1);
        this.screen.paintScrollScreenMenu(graphic, (short) x, (short) y, w, (byte) ((int) this.infoSelect), bb, true, this.info, null, (w >> 1) - 4, align);
    }

    /**
     * The panel is info rows times (font height + 2) tall, and y places it in the middle of the
     * dialog body offset by 28. With 5 rows and font height 16, h is 90. Columns are 120 pixels
     * apart.
     */
    protected void drawMemberInfo(Graphics graphic) {
        int h = this.info.length * (Defaults.sfh + 2);
        int x = (Defaults.CANVAS_WW - (260 / 2)) + 10;
        int y = ((Defaults.dialogBodyHight - h) / 2) + 28;
        UIPainter.getInstance().drawPanel((byte) 7, x, y, 260, h);
        for (int i = 0; i < this.info.length; i++) {
            int x2 = (Defaults.CANVAS_WW - (260 / 2)) + 20;
            for (int j = 0; j < 2; j++) {
                UtilGraphics.drawString(this.info[i][j], x2, (Defaults.sfh >> 1) + y, Defaults.TOP_LEFT, -1, 14327619, graphic);
                x2 += 120;
            }
            y += Defaults.sfh;
        }
    }

    protected void drawMessage(Graphics graphic, String title, int x, int y, int w, int h) {
        graphic.setColor(14327619);
        int titleWidth = Defaults.sfh * title.length();
        graphic.drawString(title, ((w - titleWidth) >> 1) + x, y, 20);
        if (this.message != null) {
            this.splitMessage = UtilString.split(this.message, w - 16);
            int len = this.splitMessage.length;
            this.lines = h / Defaults.sfh;
            int j = this.messageIndex;
            int nLines = this.messageIndex + this.lines;
            int end = nLines > len ? len : nLines;
            for (int i = j; i < end; i++) {
                UtilGraphics.drawString(this.splitMessage[i], x + 8, Defaults.sfh + y + ((i - j) * Defaults.sfh), Defaults.TOP_LEFT, 0, 7590856, graphic);
            }
            UtilGraphics.drawScrolBar(len, this.lines, this.messageIndex, x + w, y, h, graphic);
        }
    }

    protected abstract void exit();

    /**
     * A position outside the list throws ArrayIndexOutOfBoundsException, and the element must be a
     * MemberGroup.
     */
    protected MemberGroup getMember(int pos) {
        return (MemberGroup) this.memberList.elementAt(pos);
    }

    protected abstract void initMemberList();

    protected boolean isEmpty() {
        return this.memberList == null || this.memberList.size() == 0;
    }

    protected abstract boolean isMine();

    /**
     * Key -3 turns back a page and -4 forward; a page change resets the selection to the first row
     * and returns true. Forward stops at memberListMaxPage - 1, so with a maximum of 3 pages the
     * cursor stops at 2. Other keys return false.
     */
    protected boolean isScrolled(int butt) {
        if (butt == -3) {
            if (this.memberListNowPage <= 0) {
                return false;
            }
            this.memberListNowPage--;
            this.selectedMember = 0;
            return true;
        } else if (butt != -4 || this.memberListNowPage >= this.memberListMaxPage - 1) {
            return false;
        } else {
            this.memberListNowPage++;
            this.selectedMember = 0;
            return true;
        }
    }

    protected abstract String[][] memberListToShowAry();

    /**
     * The field order must match the sender's member record exactly: int id, string name, byte
     * duty, boolean online, short level, byte occupation, int honor, string spouse name, short
     * online time.
     */
    protected void readMember(MemberGroup member) {
        member.id = this.readBuffer.getInt();
        member.name = this.readBuffer.getString();
        member.duty = this.readBuffer.getByte();
        member.isOnline = this.readBuffer.getBoolean();
        member.level = this.readBuffer.getShort();
        member.occupation = this.readBuffer.getByte();
        member.honor = this.readBuffer.getInt();
        member.spouseName = this.readBuffer.getString();
        member.onlineTime = this.readBuffer.getShort();
    }

    /**
     * clear runs first while screen is still set, so the shared menu is released before the
     * references are dropped.
     */
    public void release() {
        clear();
        this.gameWorld = null;
        this.screen = null;
        this.readBuffer = null;
        this.sendBuffer = null;
        this.user = null;
    }

    protected void setLoadingState(byte state) {
        this.gameWorld.setLoadingState(state);
    }

    protected void setState(short state) {
        this.screen.setState(state, true);
    }
}
