/*
 * Drives the client side of a city war feature: it sends numbered requests to the server, parses
 * the replies into parallel arrays, and shows three list dialogs built from those arrays. Requests
 * start from function(event) or from the key handlers. processMessage routes each reply id to a
 * parser, and processLodingBack maps the same ids to a dialog id or to the captain editor. init,
 * draw and keyProcess dispatch on dialog ids 160, 161 and 162, so each dialog is built from data
 * its parser has already filled. Dialog 162 holds two sub-views, switched by setCaptainState.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Kept as one shared instance, created by getInstance and dropped again by clear.
 */
public class GangCityWar extends AbstractFunctionSet {

    /**
     * Command values of the captain list menu; they follow the order of its two entries and are
     * sent as the type byte of the submit request.
     */
    private static final int CAPTATIN = 0;
    private static final int CAPTATIN_VICE = 1;
    /**
     * Values of setCaptainState, choosing which sub-view dialog 162 draws and handles keys for.
     */
    private static final byte SET_CAPTAIN_LIST = 0;
    private static final byte SET_CAPTAIN_EDITOR = 1;
    private static GangCityWar instance;
    /**
     * Captain data from reply 557, one slot per war field row; the five captain arrays share the
     * row index, and captainSize holds their length.
     */
    private int[] captainRoleIds;
    private String[] captainRoleNames;
    private int[] captainViceRoleIds;
    private String[] captainViceRoleNames;
    private int[] captainWarFieldIds;
    /**
     * Gang data from reply 552: leader names, names, ids, bids and flag are parallel arrays of
     * gangSize entries, indexed by the list row.
     */
    private String[] gangLeaderNames;
    private String[] gangNames;
    private int[] gangIds;
    private int[] gangBitMoney;
    /**
     * Sign-up values are read from reply 550 only when its state byte is 1; otherwise they keep
     * whatever they held before.
     */
    public int signUpbeforeBidNum;
    public int signUpcanUseGangMoney;
    public int signUpgangMoney;
    public int signUpminBidNum;
    /**
     * One per gang row; 1 draws the row in yellow, any other value draws it in the alternate
     * color.
     */
    private byte[] flag;
    private byte captainSize;
    private byte gangSize;
    /**
     * Number of schedule rows, which is half the string count of reply 550.
     */
    private byte signUpListSize;
    private byte signUpstate;
    /**
     * Team members from reply 558, parallel arrays of teamSize entries, listed in the captain
     * editor.
     */
    private int[] teamRoleIds;
    private String[] teamRoleNames;
    private int[] teamRoleLevels;
    private int teamSize;
    /**
     * Current captain sub-view, plus the war field id and captain type picked from the list menu;
     * the editor sends these two back together with the chosen role.
     */
    private byte setCaptainState;
    private int setCaptainField;
    private byte setCaptainType;
    /**
     * Flat schedule strings, two per row: an even index fills the first column and the odd index
     * after it fills the second.
     */
    private String[] signUpscheduleList;

    private GangCityWar() {
    }

    /**
     * Paints the dialog frame, then ui, and then the popup menu on top, but only when a menu is
     * open.
     */
    private void drawCWarList(Graphics graphics) {
        UtilGraphics.paintDialog("\u57ce\u6218\u5217\u8868", graphics);
        if (ui != null) {
            ui.draw(graphics);
            if (menu != null) {
                menu.draw(graphics);
            }
        }
    }

    /**
     * Any setCaptainState other than the two known values draws nothing.
     */
    private void drawCWarSetCaptain(Graphics graphics) {
        switch (setCaptainState) {
            case SET_CAPTAIN_LIST:
                drawCWarSetCaptainList(graphics);
                break;
            case SET_CAPTAIN_EDITOR:
                drawCWarSetCaptainEditor(graphics);
                break;
        }
    }

    private void drawCWarSetCaptainEditor(Graphics graphics) {
        UtilGraphics.paintDialog("\u8bbe\u7f6e\u6307\u6325", graphics);
        if (ui != null) {
            ui.draw(graphics);
        }
    }

    private void drawCWarSetCaptainList(Graphics graphics) {
        UtilGraphics.paintDialog("\u6218\u573a\u8bbe\u7f6e", graphics);
        if (ui != null) {
            ui.draw(graphics);
            if (menu != null) {
                menu.draw(graphics);
            }
        }
    }

    private void drawCWarSignUp(Graphics graphics) {
        UtilGraphics.paintDialog("\u57ce\u6218\u65e5\u7a0b", graphics);
        if (ui != null) {
            ui.draw(graphics);
        }
    }

    /**
     * Creates the single instance lazily; once clear has set it to null, the next call builds a
     * new, empty one.
     */
    public static GangCityWar getInstance() {
        if (instance == null) {
            instance = new GangCityWar();
        }
        return instance;
    }

    /**
     * Fills the first list control from the gang arrays; with no gangs it leaves the loaded list
     * untouched and only sets focus, command type and layout.
     */
    private void initCWarList() {
        initUI("/data/ui/commList2.bin");
        UI_List ui = (UI_List) this.ui.getUI((byte) 0);
        if (gangSize > 0) {
            String result[][] = new String[gangSize][ui.getColumn()];
            ui.setTitle(new String[]{"\u5e2e\u6d3e", "\u51fa\u4ef7"});
            // The last column takes the rounding remainder: with w 100, the first column is 100/3
            // = 33 and the second is 100-33-33 = 34.
            ui.setColumn_W(new short[]{(short) (ui.w / 3), (short) (ui.w - (ui.w / 3) - (ui.w / 3))}, ui.w);

            for (byte i = 0; i < result.length; i++) {
                result[i][0] = gangNames[i];
                // A positive bid shows as its number; zero or a negative value shows a fixed text
                // instead.
                result[i][1] = gangBitMoney[i] > 0 ? String.valueOf(gangBitMoney[i]) : "\u7ade\u4ef7\u4e2d";
            }

            int[][] color = new int[result.length][ui.getColumn()];
            for (int i = 0; i < color.length; i++) {
                for (int j = 0; j < color[i].length; j++) {
                    // Every cell in a row takes the same color; with flag {1, 0}, row 0 is yellow
                    // and row 1 uses 8947848.
                    color[i][j] = flag[i] == 1 ? ClientPalette.YELLOW : 8947848;
                }
            }

            ui.init((Image[][]) null, result, color, null);
        }

        // Focus, command type and layout are set even when the list was not filled.
        this.ui.setFocus(ui.id);
        this.ui.commandType = GameUI.CMD_TYPE_BOTH;
        this.ui.autoLayout();
    }

    /**
     * Switches dialog 162 to its editor sub-view and rebuilds the list from the team arrays; when
     * teamSize is 0, the list gets a null table.
     */
    private void initCWarSetCaptainEditor() {
        setCaptainState = SET_CAPTAIN_EDITOR;

        initUI("/data/ui/commList2.bin");
        UI_List ui = (UI_List) this.ui.getUI((byte) 0);

        String result[][] = null;
        if (teamSize > 0) {
            result = new String[teamSize][ui.getColumn()];
            ui.setTitle(new String[]{"\u540d\u79f0", "\u7b49\u7ea7"});

            for (byte i = 0; i < teamSize; i++) {
                result[i][0] = teamRoleNames[i];
                // The level cell is the number followed by a fixed suffix, so level 12 becomes
                // "12" plus that suffix.
                result[i][1] = teamRoleLevels[i] + "\u7ea7";
            }
        }

        ui.init((Image[][]) null, result, null, null);
        this.ui.setFocus(ui.id);
        this.ui.commandType = GameUI.CMD_TYPE_BOTH;
        this.ui.autoLayout();
    }

    /**
     * Switches back to the list sub-view and shows one row per war field, with the captain and
     * vice captain names; init(162) calls it.
     */
    private void initCWarSetCaptainList() {
        setCaptainState = SET_CAPTAIN_LIST;

        initUI("/data/ui/commList3.bin");
        UI_List ui = (UI_List) this.ui.getUI((byte) 0);

        String result[][] = null;
        if (captainSize > 0) {
            result = new String[captainSize][ui.getColumn()];
            ui.setTitle(new String[]{"\u6218\u573a", "\u6307\u6325\u4f7f", "\u526f\u6307\u6325"});
            // Three columns: with w 100 the widths are 33, 33 and 34, the last one taking the
            // remainder.
            ui.setColumn_W(new short[]{(short) (ui.w / 3), (short) (ui.w / 3), (short) (ui.w - (ui.w / 3) - (ui.w / 3))}, ui.w);

            for (byte i = 0; i < result.length; i++) {
                // The field cell is a fixed prefix joined to the field id, so id 3 gives that
                // prefix followed by 3.
                result[i][0] = "\u6218\u573a" + captainWarFieldIds[i];
                result[i][1] = captainRoleNames[i];
                result[i][2] = captainViceRoleNames[i];
            }
        }

        ui.init((Image[][]) null, result, null, null);
        this.ui.setFocus(ui.id);
        this.ui.commandType = GameUI.CMD_TYPE_BOTH;
        this.ui.autoLayout();
    }

    /**
     * Unlike the other init methods, this one first replaces this.ui with a new GameUI before
     * loading the layout.
     */
    private void initCWarSignUp() {
        this.ui = new GameUI();
        initUI("/data/ui/commList2.bin");
        UI_List ui = (UI_List) this.ui.getUI((byte) 0);

        String result[][] = null;
        if (signUpListSize > 0) {
            result = new String[signUpListSize][ui.getColumn()];
            ui.setTitle(new String[]{"\u65e5\u7a0b", "\u65f6\u95f4"});
            // The first column takes a quarter: with w 100 it is 25 wide and the second is 75.
            ui.setColumn_W(new short[]{(short) (ui.w / 4), (short) (ui.w - (ui.w / 4))}, ui.w);

            // the schedule list holds name/time pairs
            for (byte i = 0; i < signUpListSize; i++) {
                result[i][0] = signUpscheduleList[2 * i];
                result[i][1] = signUpscheduleList[2 * i + 1];
            }
        }

        ui.init((Image[][]) null, result, null, null);
        this.ui.setFocus(ui.id);
        this.ui.commandType = GameUI.CMD_TYPE_BOTH;
        this.ui.autoLayout();
    }

    /**
     * Key -7 closes an open menu, or else goes back. Other keys do nothing when there are no
     * gangs; with gangs they drive the open menu, open the action menu on -6 or -5, or go to ui.
     */
    private void keyCWarList(int key) {
        if (key == -7) {
            if (menu != null) {
                menu = null;
            } else {
                back();
            }
        } else if (gangSize >= 1) {
            if (menu != null) {
                // The focused list row picks the entry in the gang arrays that the chosen menu
                // action applies to.
                byte index = (byte) ((UI_List) ui.getUI(ui.focus)).GetCommand();
                menu.keyEvent(key);

                // Commands 0 to 3 follow the order of the four menu entries built below; -2 closes
                // the menu, and any other value leaves it open.
                switch (menu.getCommand()) {
                    case -2:
                        menu = null;
                        break;
                    case 0:
                        // The gang info request takes its target from gang.id and gang.from, so
                        // both are set before it is sent.
                        gameWorld.gang.id = gangIds[index];
                        gameWorld.gang.from = 2;
                        gameWorld.gang.send_INFO_Message();
                        break;
                    case 1:
                        gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte) 0, (byte) 0, gangIds[index]);
                        break;
                    case 2:
                        gameWorld.send_ENTER_GANG_STATION_MESSAGE(gangIds[index]);
                        break;
                    case 3:
                        screen.setChatPrivate(gangLeaderNames[index]);
                        break;
                }
            } else if (key == -6 || key == -5) {
                initMenu(new String[]{"\u5e2e\u6d3e\u4fe1\u606f", "\u5ba3\u6218",
                        "\u8fdb\u5165\u5e2e\u6d3e\u9a7b\u5730", "\u8054\u7cfb\u5e2e\u4e3b"});
            } else {
                ui.keyEvent(key);
            }
        }
    }

    private void keyCWarSetCaptain(int key) {
        switch (setCaptainState) {
            case SET_CAPTAIN_LIST:
                keyCWarSetCaptainList(key);
                break;
            case SET_CAPTAIN_EDITOR:
                keyCWarSetCaptainEditor(key);

        }
    }

    /**
     * Key -7 leaves the editor by requesting the captain list again (id 557); -6 or -5 submits the
     * focused team member for the stored field and type; other keys go to ui.
     */
    private void keyCWarSetCaptainEditor(int key) {
        if (key == -7) {
            send_CWAR_SET_CAPTAIN_Message();
        } else if (key == -6 || key == -5) {
            byte index = (byte) ((UI_List) ui.getUI(ui.focus)).GetCommand();

            // The reply to this submit (559) requests the captain list again when it succeeds.
            send_CWAR_SET_CAPTAIN_SUBMIT_Message(setCaptainField, setCaptainType, teamRoleIds[index]);
        } else {
            ui.keyEvent(key);
        }
    }

    private void keyCWarSetCaptainList(int key) {
        if (key == -7) {
            if (menu != null) {
                menu = null;
            } else {
                back();
            }
        } else {
            if (menu != null) {
                byte index = (byte) ((UI_List) ui.getUI(ui.focus)).GetCommand();
                menu.keyEvent(key);

                // CAPTATIN and CAPTATIN_VICE store the choice and ask for team members (558);
                // processLodingBack then opens the editor for id 558.
                byte command = menu.getCommand();
                switch (command) {
                    case -2:
                        menu = null;
                        break;
                    case CAPTATIN:
                    case CAPTATIN_VICE:
                        setCaptainType = command;
                        // The field id comes from the war field of the focused row.
                        setCaptainField = captainWarFieldIds[index];
                        send_CWAR_SET_CAPTAIN_EDITOR_Message();
                        break;
                }
            } else if (key == -6 || key == -5) {
                initMenu(new String[]{"\u8bbe\u7f6e\u6307\u6325\u4f7f", "\u8bbe\u7f6e\u526f\u6307\u6325"});
            } else {
                ui.keyEvent(key);
            }
        }
    }

    /**
     * Key -7 goes back, -6 or -5 opens form 31 through screen, and other keys go to ui when it
     * exists.
     */
    private void keyCWarSignUp(int key) {
        switch (key) {
            case -7:
                back();
                break;
            case -6:
            case -5:
                screen.showFormContr(31, false, null, 0);
                break;
            default:
                if (ui != null) {
                    ui.keyEvent(key);
                }
        }
    }

    /**
     * Reads a byte count, then for each gang a flag byte, gang id, gang name, leader name and bid,
     * in that order. A count of 0 or less keeps the old arrays and shows a fixed notice instead.
     */
    private void process_CWAR_CWAR_LIST_MESSAGE() {
        byte size = readBuffer.getByte();
        if (size > 0) {
            setLoadingState(GameWorld.LOADINGBACK);
            gangSize = size;
            gangNames = new String[size];
            gangLeaderNames = new String[size];
            gangBitMoney = new int[size];
            gangIds = new int[size];
            flag = new byte[size];
            for (int i = 0; i < size; i++) {
                flag[i] = readBuffer.getByte();
                gangIds[i] = readBuffer.getInt();
                gangNames[i] = readBuffer.getString();
                gangLeaderNames[i] = readBuffer.getString();
                gangBitMoney[i] = readBuffer.getInt();
            }
        } else {
            setLoadingState(GameWorld.NOLOADING);
            addMsg("\u5c1a\u65e0\u57ce\u7ad9\u62a5\u540d\u8005");
        }
    }

    /**
     * Only a failed entry carries a text, which is shown; a success reads nothing more.
     */
    private void process_CWAR_ENTER_WARFIELD_MESSAGE() {
        boolean b = readBuffer.getBoolean();
        if (!b) {
            addMsg(readBuffer.getString());
        }
    }

    /**
     * The reply is a single text, shown as a message; the handler for 554 below has the same
     * shape.
     */
    private void process_CWAR_MAST_DAILY_REWARD_MESSAGE() {
        setLoadingState(GameWorld.LOADINGBACK);
        addMsg(readBuffer.getString());
    }

    private void process_CWAR_NORMAL_DAILY_REWARD_MESSAGE() {
        setLoadingState(GameWorld.LOADINGBACK);
        addMsg(readBuffer.getString());
    }

    private void process_CWAR_RESULT_MESSAGE() {
        setLoadingState(GameWorld.LOADINGBACK);
        addMsg(readBuffer.getString());

    }

    /**
     * A leading true is followed by an int count and, for each member, id, name and level; false
     * is followed by a text that is shown instead, and loading is cleared.
     */
    private void process_CWAR_SET_CAPTAIN_EDITOR_MESSAGE() {
        if (readBuffer.getBoolean()) {
            setLoadingState(GameWorld.LOADINGBACK);
            int size = readBuffer.getInt();
            teamSize = size;
            teamRoleIds = new int[size];
            teamRoleLevels = new int[size];
            teamRoleNames = new String[size];

            for (int i = 0; i < size; i++) {
                teamRoleIds[i] = readBuffer.getInt();
                teamRoleNames[i] = readBuffer.getString();
                teamRoleLevels[i] = readBuffer.getInt();
            }
        } else {
            setLoadingState(GameWorld.NOLOADING);
            addMsg(readBuffer.getString());
        }
    }

    /**
     * Same shape as the editor reply, but with a byte count and, per row, field id, captain id and
     * name, then vice id and vice name.
     */
    private void process_CWAR_SET_CAPTAIN_MESSAGE() {
        if (readBuffer.getBoolean()) {
            setLoadingState(GameWorld.LOADINGBACK);
            byte size = readBuffer.getByte();
            captainSize = size;
            captainWarFieldIds = new int[size];
            captainRoleIds = new int[size];
            captainViceRoleIds = new int[size];
            captainRoleNames = new String[size];
            captainViceRoleNames = new String[size];

            for (int i = 0; i < size; i++) {
                captainWarFieldIds[i] = readBuffer.getInt();
                captainRoleIds[i] = readBuffer.getInt();
                captainRoleNames[i] = readBuffer.getString();
                captainViceRoleIds[i] = readBuffer.getInt();
                captainViceRoleNames[i] = readBuffer.getString();
            }
        } else {
            setLoadingState(GameWorld.NOLOADING);
            addMsg(readBuffer.getString());
        }
    }

    /**
     * The text is shown in both cases; on success the captain list is requested again, so the list
     * view picks up the change.
     */
    private void process_CWAR_SET_CAPTAIN_SUBMIT_MESSAGE() {
        boolean success = readBuffer.getBoolean();

        addMsg(readBuffer.getString());

        if (success) {
            send_CWAR_SET_CAPTAIN_Message();
        }

    }

    /**
     * Layout: a byte count, that many strings, a state byte, a text, and four ints only when the
     * state is 1. For example, a count of 6 reads six strings and gives signUpListSize 6 >> 1 = 3
     * rows.
     */
    private void process_CWAR_SIGNUP_MESSAGE() {
        byte size = readBuffer.getByte();
        if (size > 0) {
            setLoadingState(GameWorld.LOADINGBACK);
            signUpListSize = (byte) (size >> 1);
            signUpscheduleList = new String[size];
            for (int i = 0; i < size; i++) {
                signUpscheduleList[i] = readBuffer.getString();
            }
        }
        // State and text are read even when the count is 0 or less, so the reads stay in step with
        // the fields that follow.
        signUpstate = readBuffer.getByte();
        addMsg(readBuffer.getString());
        if (signUpstate == 1) {
            signUpgangMoney = readBuffer.getInt();
            signUpcanUseGangMoney = readBuffer.getInt();
            signUpbeforeBidNum = readBuffer.getInt();
            signUpminBidNum = readBuffer.getInt();
        } else if (size <= 0) {
            setLoadingState(GameWorld.NOLOADING);
            addMsg("\u5c1a\u65e0\u8d5b\u7a0b\u8868");
        }
    }

    /**
     * The leading byte is skipped and only the text is shown; reply 561 below is read the same way
     * but leaves the loading state alone.
     */
    private void process_CWAR_SIGNUP_SUBMIT_MESSAGE() {
        setLoadingState(GameWorld.LOADINGBACK);

        readBuffer.getByte();
        addMsg(readBuffer.getString());
    }

    private void process_CWAR_UPDATE_NPC_APPEARANCE_MESSAGE() {
        readBuffer.getByte();
        addMsg(readBuffer.getString());
    }

    /**
     * Sends an empty request 553; unlike most requests, it does not change the loading state.
     */
    private boolean send_CWAR_ENTER_WARFIELD_Message() {
        sendBuffer.clearSend();
        return network.SendData(553, sendBuffer.toBuffer());
    }

    /**
     * The request senders share one pattern: set loading to ONLOADING, clear the shared
     * sendBuffer, then send the id with an empty body.
     */
    private boolean send_CWAR_LIST_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(552, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_MAST_DAILY_REWARD_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(555, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_NORMAL_DAILY_REWARD_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(554, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_RESULT_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(556, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_SET_CAPTAIN_EDITOR_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(558, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_SET_CAPTAIN_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(557, sendBuffer.toBuffer());
    }

    /**
     * Body order is the field int, the type byte, then the role int.
     */
    private boolean send_CWAR_SET_CAPTAIN_SUBMIT_Message(int field, byte type, int role) {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(field);
        sendBuffer.putByte(type);
        sendBuffer.putInt(role);
        return network.SendData(559, sendBuffer.toBuffer());
    }

    private boolean send_CWAR_SIGNUP_Message() {
        setLoadingState(GameWorld.ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(550, sendBuffer.toBuffer());
    }

    /**
     * Sends the NPC id chosen in gameWorld as the only field; no loading state is set.
     */
    private boolean send_CWAR_UPDATE_NPC_APPEARANCE_Message() {
        sendBuffer.clearSend();
        sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
        return network.SendData(561, sendBuffer.toBuffer());
    }

    /**
     * After super.clear, drops the gang, captain and schedule data and the shared instance.
     */
    @Override
    protected void clear() {
        super.clear();
        captainRoleIds = null;
        captainRoleNames = null;
        captainViceRoleIds = null;
        captainSize = 0;
        captainViceRoleNames = null;
        captainWarFieldIds = null;
        gangBitMoney = null;
        gangLeaderNames = null;
        gangNames = null;
        gangSize = 0;
        signUpscheduleList = null;
        signUpListSize = 0;
        instance = null;
    }

    /**
     * Dialog ids not listed here draw nothing.
     */
    @Override
    public void draw(Graphics graphics, short id) {
        switch (id) {
            case 160:
                drawCWarSignUp(graphics);
                break;
            case 161:
                drawCWarList(graphics);
                break;
            case 162:
                drawCWarSetCaptain(graphics);
                break;
        }
    }

    /**
     * Returns true for events 105 to 111, each mapped to one request, and false for any other
     * event.
     */
    @Override
    public boolean function(short event) {
        boolean b = true;
        switch (event) {
            case 105:
                send_CWAR_SIGNUP_Message();
                break;
            case 106:
                send_CWAR_LIST_Message();
                break;
            case 107:
                send_CWAR_ENTER_WARFIELD_Message();
                break;
            case 108:
                send_CWAR_NORMAL_DAILY_REWARD_Message();
                break;
            case 109:
                send_CWAR_MAST_DAILY_REWARD_Message();
                break;
            case 110:
                send_CWAR_SET_CAPTAIN_Message();
                break;
            case 111:
                send_CWAR_UPDATE_NPC_APPEARANCE_Message();
                break;
            default:
                b = false;

        }
        return b;
    }

    @Override
    public void init(short id) {
        switch (id) {
            case 160:
                initCWarSignUp();
                break;
            case 161:
                initCWarList();
                break;
            case 162:
                initCWarSetCaptainList();
                break;
        }
    }

    @Override
    public void keyProcess(int key, short id) {
        switch (id) {
            case 160:
                keyCWarSignUp(key);
                break;
            case 161:
                keyCWarList(key);
                break;
            case 162:
                keyCWarSetCaptain(key);
        }
    }

    @Override
    public void processAlert(int cmd, boolean isOK) {
    }

    /**
     * Maps reply ids to what opens next: 550, 552, 556 and 557 set a dialog by id, while 558
     * switches dialog 162 to its editor in place.
     */
    @Override
    public void processLodingBack(int cmd) {
        switch (cmd) {
            case 550:
                setDialog((short) 160);
                break;
            case 552:
                setDialog((short) 161);
                break;
            case 556:
                setDialog((short) 163);
                break;
            case 557:
                setDialog((short) 162);
                break;
            case 558:
                initCWarSetCaptainEditor();
                break;
        }
    }

    /**
     * Routes each reply id to its parser; each parser reads its fields from readBuffer in
     * sequence, so the read order must match the reply layout.
     */
    @Override
    public void processMessage(int cmdID) {
        switch (cmdID) {
            case 550:
                process_CWAR_SIGNUP_MESSAGE();
                break;
            case 551:
                process_CWAR_SIGNUP_SUBMIT_MESSAGE();
                break;
            case 552:
                process_CWAR_CWAR_LIST_MESSAGE();
                break;
            case 553:
                process_CWAR_ENTER_WARFIELD_MESSAGE();
                break;
            case 554:
                process_CWAR_NORMAL_DAILY_REWARD_MESSAGE();
                break;
            case 555:
                process_CWAR_MAST_DAILY_REWARD_MESSAGE();
                break;
            case 556:
                process_CWAR_RESULT_MESSAGE();
                break;
            case 557:
                process_CWAR_SET_CAPTAIN_MESSAGE();
                break;
            case 558:
                process_CWAR_SET_CAPTAIN_EDITOR_MESSAGE();
                break;
            case 559:
                process_CWAR_SET_CAPTAIN_SUBMIT_MESSAGE();
                break;
            case 561:
                process_CWAR_UPDATE_NPC_APPEARANCE_MESSAGE();
                break;
        }
    }

    /**
     * Unlike the other senders, it fills a fresh IoBuffer with the amount and hands it to
     * gameWorld.setFormMessage as id 551 instead of sending it directly; reply 551 is parsed by
     * process_CWAR_SIGNUP_SUBMIT_MESSAGE.
     */
    public void send_CWAR_SIGNUP_SUBMIT_Message(int money) {
        setLoadingState(GameWorld.ONLOADING);
        IoBuffer buffer = new IoBuffer();
        buffer.clearSend();
        buffer.putInt(money);
        gameWorld.setFormMessage(551, buffer.toBuffer());
    }
}
