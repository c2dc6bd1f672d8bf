/*
 * Runs a box-opening screen for the game client. A list reply (message 635) stores list entries
 * and tip lines, then at once asks for the first entry's game state over message 633. Each 633
 * reply switches to game mode and fills the card grid. One lazily created instance holds all
 * shared state: state picks the layout (1 or 2), index is the selected slot 0–9, and cardState and
 * cardData describe the eight grid cards. Keys and taps move index through a per-state path table
 * or send more 633 requests, and draw repaints from these fields while recording the hit areas
 * that pointer later tests.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OpenBoxWishing extends AbstractFunctionSet {
    /**
     * Drawn as one quarter and mirrored into a tile twice its size by the four-quadrant drawCard
     * overload, centred at the top of the screen.
     */
    private Image bg;
    private Image bg1;
    /**
     * Quarter image of an open card. Twice its width and height set every card's size, each grid
     * hit area and the selection frame.
     */
    private Image down;
    private Image enable;
    private Image disable;
    private Image enable_logo;
    private Image jipinImg;
    private Image bg2;
    private Image start_en;
    private Image start_un;
    private Image free_en;
    private Image free_un;
    private Image new_en;
    private Image new_un;
    private Image free_text;
    /**
     * Selected slot: 0–7 are grid cards, 8 is FREE_CARD_INDEX and 9 is NEW_START_INDEX. It changes
     * on keys and taps, and on each 633 reply unless that reply sends -1.
     */
    public int index;
    /**
     * 1 or 2 picks the layout, the path table and the key handling. Any other value makes draw
     * skip the screen and makes sendWishing send partState 0 with confirmation 1.
     */
    public byte state;
    /**
     * Count from state 1 replies, drawn under the two buttons. When it is zero, the tip for slot 9
     * switches from tips[1] to tips[3].
     */
    private byte number;
    /**
     * Number of quadrants of the bonus card (0–4) drawn with the enable image. A value of exactly
     * 4 selects tips[5].
     */
    private byte freeCardCount;
    /**
     * One row per received card, with nine strings in readCardData order. Rows of closed cards
     * stay null, so every reader checks cardState first.
     */
    private String[][] cardData;
    private String[][] freeCardData;
    /**
     * One row per list entry: first byte, second byte, text. Only [0][0] is read here, as the list
     * id.
     */
    private String[][] wishingList;
    /**
     * Split server lines. drawTipinfo reads [k][0] and [k][1] for k up to 3 in state 1 and up to 9
     * in state 2, so the server must send at least that many.
     */
    private String[][] tips;
    /**
     * Compared against server flags for cards, for the bonus card and for isConfim.
     */
    private final int CARD_OPEN = 1;
    /**
     * Ten slots: 0–7 grid cards, 8 bonus card, 9 button. 1 means open; any other value counts as
     * closed.
     */
    private int[] cardState;
    /**
     * Read from each 633 reply and sent back in the next 633 request. Value 1 marks a reply that
     * carries an alert text instead of card data.
     */
    public byte isConfim;
    private int lastCount;
    private int cost;
    private final int FREE_CARD_INDEX = 8;
    private final int NEW_START_INDEX = 9;

    /**
     * <p>每个位置按键 -1、-2、-3、-4 依次对应的下一个位置，-1 表示不移动</p>
     * <p>0~7 为卡片</p>
     */
    private final int[][] IndexPath_Update = {
            {-1, 4, -1, 1},
            {-1, 5, 0, 2},
            {-1, 6, 1, 3},
            {-1, 7, 2, 4},
            {0, 8, 3, 5},
            {1, 8, 4, 6},
            {2, 9, 5, 7},
            {3, 9, 6, 8},
            {4, -1, 7, 9},
            {6, -1, 8, -1}
    };
    /**
     * Not final because each state 2 reply rewrites row 8, columns 1 and 3. Both become 9 when at
     * least one card is open, else -1. So from slot 8 the second or fourth direction code reaches
     * slot 9 only after a card is open.
     */
    private int[][] IndexPath_Select = {
            {-1, 4, -1, 1},
            {-1, 5, 0, 2},
            {-1, 6, 1, 3},
            {-1, 7, 2, 4},
            {0, 8, 3, 5},
            {1, 8, 4, 6},
            {2, 8, 5, 7},
            {3, 8, 6, 8},
            {4, -1, 7, -1},
            {8, -1, 8, -1},
    };
    /**
     * Set back to null by clear, so the next getInstance builds a fresh object with the original
     * path tables.
     */
    private static OpenBoxWishing instance;
    private final byte OPENBOX_WISHING_LIST = 0;
    private final byte OPENBOX_WISHING_GAMEING = 1;
    /**
     * List mode answers only code -7. Each 633 reply enters game mode, and backList leaves it.
     */
    private byte mainState = OPENBOX_WISHING_LIST;
    /**
     * Taken from the first list entry in the 635 reply, then sent as the id byte of every 633
     * request.
     */
    private byte wishingListId = 0;
    int list_index = 0;

    private OpenBoxWishing() {
        state = 1;
        index = 0;

        number = 0;
        freeCardCount = 0;
        isConfim = 0;

        lastCount = 0;
        cost = 0;

    }

    /**
     * Creates the object on first use and returns the same one until clear runs.
     */
    public static OpenBoxWishing getInstance() {

        if (instance == null) {
            instance = new OpenBoxWishing();
        }
        return instance;

    }

    /**
     * Loads every image used by draw and pointer. It must run before either of them, since they
     * call getWidth on these images. functionID is ignored.
     */
    public void init(short functionID) {
        bg = Util.createImage("/box_bg_big.png");
        bg1 = Util.createImage("/box_bg1.png");
        down = Util.createImage("/box_down.png");
        enable = Util.createImage("/box_enable.png");
        disable = Util.createImage("/box_disable.png");
        enable_logo = Util.createImage("/box_enable_logo.png");
        jipinImg = Util.createImage("/box_jipin.png");
        bg2 = Util.createImage("/box_bg2.png");
        start_en = Util.createImage("/box_start_en.png");
        start_un = Util.createImage("/box_start_un.png");
        free_en = Util.createImage("/box_free_en.png");
        free_un = Util.createImage("/box_free_un.png");
        new_en = Util.createImage("/box_new_en.png");
        new_un = Util.createImage("/box_new_un.png");
        free_text = Util.createImage("/box_free_text.png");
    }

    /**
     * Handles no function id.
     */
    public boolean function(short functionID) {
        return false;
    }

    /**
     * Besides dropping the images, it drops the instance, so the next getInstance starts again
     * from constructor defaults.
     */
    protected void clear() {
        super.clear();
        bg = null;
        bg1 = null;
        down = null;
        enable = null;
        disable = null;
        enable_logo = null;
        jipinImg = null;
        bg2 = null;
        start_en = null;
        start_un = null;
        free_en = null;
        free_un = null;
        new_en = null;
        new_un = null;
        free_text = null;
        instance = null;
    }

    /**
     * Only 635 and 633 are handled. readBuffer is read in sequence, so each read must match the
     * server's field order exactly.
     */
    public void processMessage(int messageId) {
        switch (messageId) {
            case 635:
                // An empty or negative count stops here. wishingList and tips keep their old
                // values and nothing is sent.
                byte tips_size = readBuffer.getByte();
                if (tips_size <= 0) {
                    gameWorld.setLoadingState(GameWorld.NOLOADING);
                    return;
                }
                wishingList = new String[tips_size][3];
                for (int i = 0; i < tips_size; i++) {
                    // Each entry is two bytes followed by a string, stored as text.
                    wishingList[i][0] = String.valueOf(readBuffer.getByte());
                    wishingList[i][1] = String.valueOf(readBuffer.getByte());
                    wishingList[i][2] = readBuffer.getString();
                }

                // The same variable is reused for the tip count that follows the list.
                tips_size = readBuffer.getByte();
                tips = new String[tips_size][];
                if (tips_size > 0) {
                    for (int i = 0; i < tips_size; i++) {
                        String tip = readBuffer.getString();
                        // Each tip becomes an array whose first two lines drawTipinfo shows.
                        tips[i] = UtilString.split(tip, Defaults.CANVAS_W, '|');
                    }
                }
                // Immediately asks for the first list entry's game state with partState 0, so the
                // list screen opens straight into its detail; the later requests name that entry.
                setpartData((byte) GameWorld.ONLOADING, (byte) 0, (byte) 0, wishingListId = Byte.parseByte(this.wishingList[0][0]), (int) gameWorld.choicedFunctionNPCId);
                gameWorld.network.SendData(633, gameWorld.sendBuffer.toBuffer());
                setDialog((short) 178);
                break;
            case 633:
                // Loading is cleared before any field is read, whichever branch follows.
                gameWorld.setLoadingState(GameWorld.NOLOADING);
                mainState = OPENBOX_WISHING_GAMEING;
                state = readBuffer.getByte();
                this.isConfim = readBuffer.getByte();
                byte index_ = readBuffer.getByte();
                // -1 leaves the cursor where the player put it.
                if (index_ != -1) index = index_;
                // Alert branch: state and index are already updated, but no card data is read, so
                // the old cardData and cardState stay in use.
                if (this.isConfim == CARD_OPEN) {

                    String mes = readBuffer.getString();
                    gameWorld.alertManager.addNomalAlert(mes, 633);
                } else {
                    switch (state) {
                        case 1:
                        	// The count is read before the card list.
                        	number = readBuffer.getByte();
                            byte size = readBuffer.getByte();
                            cardData = new String[size][FREE_CARD_INDEX + 1];
                            for (int i = 0; i < size; i++) {
                                readCardData(i, cardData);

                            }
                            // Length is 8 + 9 - 8 + 1 = 10, covering the grid and slots 8 and 9.
                            // All ten are marked open, so keyProcess's open check passes for every
                            // slot. Detail there is still limited to 0–7.
                            cardState = new int[FREE_CARD_INDEX + NEW_START_INDEX - FREE_CARD_INDEX + 1];
                            for (int i = 0; i < cardState.length; i++) {
                                cardState[i] = CARD_OPEN;
                            }
                            break;
                        case 2:
                            size = readBuffer.getByte();
                            cardData = new String[size][FREE_CARD_INDEX + 1];
                            cardState = new int[FREE_CARD_INDEX + NEW_START_INDEX - FREE_CARD_INDEX + 1];
                            // Both are reset before the loop, so this reply alone decides whether
                            // slot 9 can be reached.
                            IndexPath_Select[8][1] = -1;
                            IndexPath_Select[8][3] = -1;
                            for (int i = 0; i < size; i++) {
                                // Any flag other than 1 is stored as 0. sendWishing treats 0 as a
                                // card the player may pick.
                                cardState[i] = readBuffer.getByte() == CARD_OPEN ? CARD_OPEN : 0;
                                if (cardState[i] == CARD_OPEN) {
                                    readCardData(i, cardData);
                                    IndexPath_Select[8][1] = NEW_START_INDEX;
                                    IndexPath_Select[8][3] = NEW_START_INDEX;
                                }
                            }
                            // These three values follow the card flags in the reply and are only
                            // drawn.
                            this.lastCount = readBuffer.getByte();
                            this.cost = readBuffer.getShort();
                            this.freeCardCount = readBuffer.getByte();
                            // The bonus card flag is stored as sent, then compared with CARD_OPEN.
                            cardState[FREE_CARD_INDEX] = readBuffer.getByte();
                            // One row of nine columns (NEW_START_INDEX is 9). Row 0 is filled only
                            // when the bonus card is open.
                            freeCardData = new String[1][NEW_START_INDEX];
                            if (cardState[FREE_CARD_INDEX] == CARD_OPEN) {
                                readCardData(0, freeCardData);
                            }
                            break;
                        // Other state values read nothing more, and draw skips state 0.
                        default:
                            return;
                    }
                }
                break;
        }
    }

    /**
     * Field order: 0 int id, 1 byte-range type, 2 icon id, 3 quality index into the QUALITYCOLOR
     * tables, 4 name, 5 int, 6 short count, 7 lock flag, 8 flag for the jipinImg badge. The target
     * row needs nine columns. Fields 1 and 2 are then passed to getOneGoodIcon.
     */
    private void readCardData(int i, String[][] data) {
        int index = 0;
        data[i][index++] = String.valueOf(readBuffer.getInt());
        data[i][index++] = String.valueOf(readBuffer.getInt());
        data[i][index++] = String.valueOf(readBuffer.getInt());
        data[i][index++] = String.valueOf(readBuffer.getByte());
        data[i][index++] = readBuffer.getString();
        data[i][index++] = String.valueOf(readBuffer.getInt());
        data[i][index++] = String.valueOf(readBuffer.getShort());
        data[i][index++] = String.valueOf(readBuffer.getByte());
        data[i][index++] = String.valueOf(readBuffer.getByte());
        GameWorld.getOneGoodIcon(Byte.parseByte(data[i][1]), Short.parseShort(data[i][2]));
    }

    /**
     * Alerts from this screen get no reply.
     */
    public void processAlert(int alertInt, boolean isConfirm) {
    }

    public void keyProcess(int keyCode, short functionID) {
        switch (mainState) {
            case OPENBOX_WISHING_LIST:
            	switch(keyCode) {
            	case -7:
            		back2Pre();
            		break;
            	}
                break;
            case OPENBOX_WISHING_GAMEING:
            	// While the item intro overlay is handling a press, nothing else reacts.
            	if (gameWorld.screen.pressedIntroOfEquipOrSkill()) return;
                switch (keyCode) {
                    case -1:
                    case -2:
                    case -3:
                    case -4:
                        processDirIndex(keyCode);
                        break;
                    case 48:
                        // Closed slots give no detail. In state 2, cardState[9] is never set, so
                        // it stays 0 and pressing this key on slot 9 does nothing.
                        if (cardState[index] != CARD_OPEN) {
                            return;
                        }
                        if (state == 1 && index >= 0 && index <= 7) {
                            sendGoodsDetail(cardData, index);
                        } else if (state == 2 && index >= 0 && index <= 8) {
                            // Slot 8 in state 2 is the bonus card, whose data sits in row 0 of
                            // freeCardData.
                            if (index == FREE_CARD_INDEX) {
                                sendGoodsDetail(freeCardData, 0);
                            } else {
                                sendGoodsDetail(cardData, index);
                            }
                        }
                        break;
                    // Both codes send. pointer returns -6 when an item that is already selected is
                    // tapped again.
                    case -6:
                    case -5:
                        sendWishing();
                        break;
                    case -7:
                        backList();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Grid origin, written by drawOpenBox_Wishing and read by pointer. Taps therefore use the
     * layout of the last frame drawn.
     */
    int p_card_x;
    int p_card_y;
    int p_free_card_x;
    int p_free_card_y;

    /**
     * Turns a tap into a key code. Tapping the selected item again returns -6, tapping another
     * item selects it and returns -1000, the detail area returns 48, and a miss returns -1000.
     */
    public int pointer() {
        int i, j;
        for (i = 0; i < 2; i++) {
            for (j = 0; j < 4; j++) {
                // Same geometry as the grid drawing. For example, with down 30 px wide and space
                // 25, the card at row 1, column 2 starts at x = 135 + 2*60 + 2*25 = 305.
                if (PointerUtil.isPointerInArea(p_card_x + j
                        * (down.getWidth() * 2) + space * j, p_card_y + i
                        * (down.getHeight() * 2) + space * i,
                        (down.getWidth() * 2), (down.getHeight() * 2))) {
                    if (index == i * 4 + j) {
                        return -6;
                    } else {
                        index = i * 4 + j;
                        return -1000;
                    }


                }
            }
        }
        // Area four font heights plus 12 wide, at the position recorded when the detail command
        // was last drawn.
        if (PointerUtil.isPointerInArea(view_x, view_y, Defaults.sfh * 4 + 12, Defaults.sfh) ) {
            
            return 48;
        }
        // In state 1 the second button maps to slot 9 and the first to slot 8, matching which
        // image drawWishing_updateImg highlights.
        if (state == 1) {
            if (PointerUtil.isPointerInArea(p_free_x, p_free_y, free_en.getWidth(), free_en.getHeight())) {
                if (index == NEW_START_INDEX) {
                    return -6;
                } else {
                    index = NEW_START_INDEX;
                    return -1000;
                }
            }
            if (PointerUtil.isPointerInArea(p_start_x, p_start_y, start_en.getWidth(), start_en.getHeight())) {
                if (index == FREE_CARD_INDEX) {
                    return -6;
                } else {
                    index = FREE_CARD_INDEX;
                    return -1000;
                }
            }
        } else if (state == 2) {
            // In state 2 slot 8 is the bonus card, hit-tested at the size of a full card.
            if (PointerUtil.isPointerInArea(p_free_card_x, p_free_card_y, this.down.getWidth() * 2, down.getHeight() * 2)) {
                if (index == FREE_CARD_INDEX) {
                    return -6;
                } else {
                    index = FREE_CARD_INDEX;
                    return -1000;
                }
            }
            // The button counts only while the path to slot 9 is open, the same test draw uses
            // before showing it.
            if (PointerUtil.isPointerInArea(p_new_x, p_new_y, new_en.getWidth(), this.new_en.getHeight())
                    && IndexPath_Select[8][1] != -1) {
                if (index == NEW_START_INDEX) {
                    return -6;
                } else {
                    index = NEW_START_INDEX;
                    return -1000;
                }
            }
        }

        return -1000;
    }
    /**
     * Set to 25 on each draw and read by pointer; it stays 0 until the first draw.
     */
    int space;

    public void draw(Graphics g, short functionID) {
        switch (mainState) {
            case OPENBOX_WISHING_GAMEING:
                if (screen.paintIntroOfEquip(g)) return;
                // Nothing is drawn in state 0, for example before the first state reply.
                if(state != 0) {
                	drawOpenBox_Wishing(g);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Layers go back to front: the dialog frame, then the tiled strip, the top tile and the grid,
     * then the state-specific controls, then the tip panel.
     */
    private void drawOpenBox_Wishing(Graphics g) {
        int tip_y = Defaults.CANVAS_H - 60 - 25;
        UtilGraphics.paintDialog("多宝阁", g);
        // Integer division drops any remainder. A 640 px canvas with a 300 px strip draws 2 copies
        // covering 600 px.
        int bg2_tmp_x = Defaults.CANVAS_W / bg2.getWidth();
        for (int i = 0; i < bg2_tmp_x; i++) {
            g.drawImage(bg2, i * bg2.getWidth(), 28, Graphics.TOP | Graphics.LEFT);
        }
        // The doubled tile is centred with (CANVAS_W - 2w) >> 1. bg1 is then centred on the tile's
        // bottom middle point.
        drawCard(g, bg, (Defaults.CANVAS_W - bg.getWidth() * 2) >> 1, 28);
        g.drawImage(bg1, ((Defaults.CANVAS_W - bg.getWidth() * 2) >> 1) + bg.getWidth(), 28 + bg.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
        space = 25;
        // A local copy that shadows the field, used for the rest of the layout.
        final int space = this.space;
        // The grid spans 30 to 30 + 4h + 25, so this row starts 25 px below it. With down 30 px
        // tall: 120 + 30 + 50 = 200.
        int free_y = down.getHeight() * 4 + 30 + space * 2;
        p_card_x = 135;
        p_card_y = 30;
        drawCard(g, p_card_x, p_card_y, space, 2);
        if (state == 1) {
            // Centres the two buttons as a pair with space between them. The count text goes at
            // 420 - 60 = 360.
            drawWishing_updateImg(g, space, free_y, 400 + 20, (Defaults.CANVAS_W - start_un.getWidth() - space - free_un.getWidth()) >> 1);
        } else if (state == 2) {
            // The bonus card sits at x 135, in line with the first grid column, 10 px above the
            // computed row.
            drawWishing_selectImg(g, 135, 2, free_y - 10, space, 400);
        }
        // The tip panel is 60 px tall at the bottom of the screen, and both tip lines are drawn
        // inside it.
        UtilGraphics.paintFacePlate(0, tip_y + 25, Defaults.CANVAS_W, 60, 1, 1, 0x1f4253, 0x6dad85, g);
        drawTipinfo(g, tip_y + 25, 60);
    }
    int view_x;
    int view_y;
    int p_start_x;
    int p_start_y;
    int p_free_x;
    int p_free_y;
    int p_new_x;
    int p_new_y;

    /**
     * Records each button's position for pointer while drawing it. The enabled image marks the
     * selected slot, 8 or 9.
     */
    private void drawWishing_updateImg(Graphics g, int space, int y1, int x1, int x) {
        this.p_start_x = x;
        this.p_start_y = y1;
        if (index == 8) {
            g.drawImage(start_en, x, y1, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(start_un, x, y1, Graphics.TOP | Graphics.LEFT);
        }
        p_free_x = start_un.getWidth() + space + x;
        this.p_free_y = y1;
        if (index == 9) {
            g.drawImage(free_en, p_free_x, y1, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(free_un, p_free_x, y1, Graphics.TOP | Graphics.LEFT);
        }
        y1 = y1 + start_un.getHeight() + space - 20;
        UtilGraphics.drawString(g, "剩余刷新次数:" + number, x1 - 60, y1, Graphics.TOP | Graphics.LEFT, 0, 0xfc7d00, 1);
        // Only grid cards get the detail command, and its position is stored for pointer.
        if (index >= 0 && index <= 7) {
            g.setColor(0xda9f43);
            UtilGraphics.paintCommand(20, 80, "查看详情", g, (byte) 0);
            view_x = 20;
            view_y = 80;
        }
    }

    /**
     * Draws the bonus card, the counters and the optional button, recording their positions for
     * pointer.
     */
    private void drawWishing_selectImg(Graphics g, int card_x, int card_space, int free_y, int free_space, int x1) {
        this.p_free_card_x = card_x;
        this.p_free_card_y = free_y;
        if (index == 8) {
            drawSelectRect(g, card_x, free_y);//选择框
        }
        for (int i = 0; i < 4; i++) {
            // Lit quadrants fill in order top-left, bottom-left, top-right, bottom-right.
            // freeCardCount 2 lights the left half.
            if (i < freeCardCount) {
                drawCardFree(g, enable, card_x, free_y, i);//红包背景
            } else {
                drawCardFree(g, disable, card_x, free_y, i);//红包背景
            }
            drawCardCenterIcon(g, this.free_text, card_x, free_y);//红包文字
        }
        if (cardState[FREE_CARD_INDEX] == CARD_OPEN) {
            drawCard(g, down, card_x, free_y);//图标背景
            // Called with i and j of 0, so drawGoodIcon reads row 0 of freeCardData.
            drawGoodIcon(g, 0, 0, (down.getWidth() * 2 - 20 >> 1) + card_x - 4, (down.getHeight() * 2 - 20 >> 1) + free_y - 4, Integer.parseInt(freeCardData[0][3]), freeCardData);//天赐图标
        }
        g.setColor(0xfc7d00);
        // Reserves the width of a four-digit number plus 24 px. The labels are right-aligned to
        // this x and the values left-aligned from it.
        int space_ = g.getFont().stringWidth("1000") + 24;
        UtilGraphics.drawString(g, "剩余次数:", Defaults.CANVAS_W - space_, free_y, Graphics.TOP | Graphics.RIGHT, 0, 0xfc7d00, 1);
        UtilGraphics.drawString(g, "夺宝费用:", Defaults.CANVAS_W - space_, free_y + Defaults.sfh + 2, Graphics.TOP | Graphics.RIGHT, 0, 0xfc7d00, 1);
        UtilGraphics.paintMoneyOther(null, this.cost, Defaults.CANVAS_W - space_, free_y + Defaults.sfh + 4, (byte) 2, 0xfc7d00, g, "");//价格
        g.drawString(String.valueOf(lastCount), Defaults.CANVAS_W - space_, free_y, Graphics.TOP | Graphics.LEFT);
        // Shown only while row 8 leads to slot 9, that is, after some card is open. Otherwise
        // p_new keeps its last value.
        if (IndexPath_Select[8][1] != -1) {
            int tmp_x = x1 - 100;
            int tmp_y = free_y + enable.getHeight();//夺宝图标
            p_new_x = tmp_x;
            p_new_y = tmp_y;
            if (index == NEW_START_INDEX) {
                g.drawImage(this.new_en, tmp_x, tmp_y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(this.new_un, tmp_x, tmp_y, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Unlike state 1, the bonus card (slot 8) also gets the detail command once open.
        if (index >= 0 && index <= 8 && cardState[index] == CARD_OPEN) {
            g.setColor(0xda9f43);
            UtilGraphics.paintCommand(20, 80, "查看详情", g, (byte) 0);
            view_x = 20;
            view_y = 80;
        }

    }

    /**
     * Walks 2 rows by 4 columns, with slot i*4+j. Only open slots read cardData, and closed ones
     * show the enable tile with its logo.
     */
    private void drawCard(Graphics g, int card_x, int card_y, int wishing_space, int iconType) {


        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                int tmp_x = card_x + (down.getWidth() * 2 + wishing_space) * j;
                int tmp_y = card_y + (down.getHeight() * 2 + wishing_space) * i;
                if (cardState[i * 4 + j] == CARD_OPEN) {
                    drawCard(g, down, tmp_x, tmp_y);//图标背景
                    // Centres a 20 px box in the doubled card, then shifts it 4 px left and up.
                    int icon_x = (down.getWidth() * 2 - 20 >> 1) + tmp_x - 4;
                    int icon_y = (down.getHeight() * 2 - 20 >> 1) + tmp_y - 4;
                    drawGoodIcon(g, i, j, icon_x, icon_y, Integer.parseInt(cardData[i * 4 + j][3]), cardData);
                    int num_ = Integer.parseInt(cardData[i * 4 + j][6]);
                    boolean temp_Lock = cardData[i * 4 + j][7].equals("1");
                    boolean temp_HasBestAttr = cardData[i * 4 + j][8].equals("1");
                    if (num_ > 0) {
                        // Two-digit counts start 4 px further left so they fit the same corner.
                        if (num_ >= 10) {
                            UtilGraphics.showNumberNormal(icon_x + 16, icon_y + 20, num_, g);
                        } else {
                            UtilGraphics.showNumberNormal(icon_x + 20, icon_y + 20, num_, g);
                        }
                    }
                    if (temp_Lock) {
                        g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, icon_x + 20, icon_y, Graphics.TOP | Graphics.LEFT);
                    }
                    if (temp_HasBestAttr) {
                        g.drawImage(jipinImg, icon_x - (jipinImg.getWidth() >> 1) + 3, icon_y - (jipinImg.getHeight() >> 1) - 3, Graphics.TOP | Graphics.LEFT);
                    }
                } else {//未开启
                    drawCard(g, this.enable, tmp_x, tmp_y);//红包背景
                    drawCardCenterIcon(g, this.enable_logo, tmp_x, tmp_y);//未开启红包 灯泡logo
                }
                // The frame is drawn after the card so it stays on top.
                if (i * 4 + j == index) {
                    drawSelectRect(g, tmp_x, tmp_y);//选择框
                }
            }
        }

    }

    /**
     * Builds a symmetric tile twice the image size from one quarter, using MIDP Sprite transforms:
     * 0 none, 1 vertical flip, 2 horizontal mirror, 3 rotate 180. A null image draws nothing.
     */
    private void drawCard(Graphics g, Image img, int tmp_x, int tmp_y) {
        if (img != null) {
            int width = img.getWidth();
            int height = img.getHeight();
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, tmp_x, tmp_y, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 1, tmp_x, tmp_y + height, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 2, tmp_x + width, tmp_y, Graphics.TOP | Graphics.LEFT);
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 3, tmp_x + width, tmp_y + height, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Reads row i*4+j. intColor indexes both quality colour tables, so it must be a valid index
     * into them.
     */
    private void drawGoodIcon(Graphics g, int i, int j, int tmp_x, int tmp_y, int intColor, String[][] cardData_) {
        screen.paintRoleGoodsIcon(cardData_[i * 4 + j][2], tmp_x, tmp_y, g,
                ClientConstants.QUALITYCOLOR[intColor], ClientConstants.QUALITYCOLOR2[intColor], 0, false, false);
        int num_ = Integer.parseInt(cardData_[i * 4 + j][6]);
        boolean temp_Lock;
        boolean temp_HasBestAttr;
        if (cardData_[i * 4 + j][7].equals("1")) {
            temp_Lock = true;
        } else {
            temp_Lock = false;
        }
        if (cardData_[i * 4 + j][8].equals("1")) {
            temp_HasBestAttr = true;
        } else {
            temp_HasBestAttr = false;
        }
        if (num_ > 0) {
            if (num_ >= 10) {
                UtilGraphics.showNumberNormal(tmp_x + 16, tmp_y + 20, num_, g);
            } else {
                UtilGraphics.showNumberNormal(tmp_x + 20, tmp_y + 20, num_, g);
            }
        }
        if (temp_Lock) {
            g.drawImage(OneRow_EMAIL_RECEIVE.email_img_lock, tmp_x + 20, tmp_y, Graphics.TOP | Graphics.LEFT);
        }
        if (temp_HasBestAttr) {
            g.drawImage(jipinImg, tmp_x - (jipinImg.getWidth() >> 1) + 3, tmp_y - (jipinImg.getHeight() >> 1) - 3, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws one quarter per call. index_ is both the transform and the placement, matching the
     * four-quadrant drawCard overload: 1 below, 2 right, 3 diagonal.
     */
    private void drawCardFree(Graphics g, Image img, int tmp_x, int tmp_y, int index_) {
        if (img != null) {
            switch (index_) {
                case 0:
                    break;
                case 1:
                    tmp_y += img.getHeight();
                    break;
                case 2:
                    tmp_x += img.getWidth();
                    break;
                case 3:
                    tmp_x += img.getWidth();
                    tmp_y += img.getHeight();
                    break;
            }
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), index_, tmp_x, tmp_y, Graphics.TOP | Graphics.LEFT);
        }
    }
    /**
     * Centres img inside a doubled enable tile. The >> applies to the whole difference, since
     * minus binds tighter.
     */
    private void drawCardCenterIcon(Graphics g, Image img, int card_x, int card_y) {
        int tmp_x = card_x + (enable.getWidth() * 2 - img.getWidth() >> 1);
        int tmp_y = card_y + (enable.getHeight() * 2 - img.getHeight() >> 1);
        g.drawImage(img, tmp_x, tmp_y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Two nested rectangles, 1 and 2 px outside the card, make a 2 px frame.
     */
    private void drawSelectRect(Graphics g, int tmp_x, int tmp_y) {
        g.setColor(0xffeb4c);
        g.drawRect(tmp_x - 1, tmp_y - 1, down.getWidth() * 2 + 1, down.getHeight() * 2 + 1);
        g.drawRect(tmp_x - 2, tmp_y - 2, down.getWidth() * 2 + 3, down.getHeight() * 2 + 3);
    }

    private void drawTipinfo(Graphics g, int tip_y, final int FACE_HEIGHT) {
        // Fallback lines, kept when no branch below picks a tip.
        String[] tip = new String[]{"多宝阁", "多宝阁"};
        switch (state) {
            case 1:
                if (index >= 0 && index <= 7) {
                    tip[0] = tips[0][0];
                    tip[1] = tips[0][1];
                } else if (index == FREE_CARD_INDEX) {
                    tip[0] = tips[2][0];
                    tip[1] = tips[2][1];
                } else if (index == NEW_START_INDEX) {
                    if (number > 0) {
                        tip[0] = tips[1][0];
                        tip[1] = tips[1][1];
                    } else {
                        tip[0] = tips[3][0];
                        tip[1] = tips[3][1];
                    }
                }
                break;
            case 2:
                // An open bonus card overrides the grid tips. Slot 9 then overrides everything.
                if (cardState[FREE_CARD_INDEX] == CARD_OPEN) {
                    tip[0] = tips[8][0];
                    tip[1] = tips[8][1];
                } else if (index >= 0 && index <= 7) {
                    if (cardState[index] == CARD_OPEN) {
                        tip[0] = tips[7][0];
                        tip[1] = tips[7][1];
                    } else {
                        tip[0] = tips[6][0];
                        tip[1] = tips[6][1];
                    }
                } else if (index == FREE_CARD_INDEX) {
                    if (freeCardCount == 4) {
                        tip[0] = tips[5][0];
                        tip[1] = tips[5][1];
                    } else {
                        tip[0] = tips[4][0];
                        tip[1] = tips[4][1];
                    }
                }
                if (index == NEW_START_INDEX) {
                    tip[0] = tips[9][0];
                    tip[1] = tips[9][1];
                }
                break;
            default:
                break;
        }
        // Splits the free height of half the panel into margins. A 60 px panel with a 20 px font
        // gives 5, so the lines sit at tip_y+10 and tip_y+35.
        int tip_betwen = (FACE_HEIGHT / 2 - Defaults.sfh) / 2;
        g.setColor(0xda9f43);
        // Centred horizontally: (CANVAS_W - width) >> 1.
        g.drawString(tip[0], Defaults.CANVAS_W - g.getFont().stringWidth(tip[0]) >> 1, tip_y + tip_betwen + 5, Graphics.TOP | Graphics.LEFT);
        g.drawString(tip[1], Defaults.CANVAS_W - g.getFont().stringWidth(tip[1]) >> 1, tip_y + (tip_betwen) + Defaults.sfh + tip_betwen + 5, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Direction codes -1 to -4 pick table columns 0 to 3. Any other code returns 0.
     */
    private int processDir(int direction, int[] indexPath) {
        int next_index = 0;
        switch (direction) {
            case -4:
                next_index = indexPath[3];
                break;
            case -3:
                next_index = indexPath[2];
                break;
            case -2:
                next_index = indexPath[1];
                break;
            case -1:
                next_index = indexPath[0];
                break;
        }
        return next_index;
    }

    /**
     * -1 in the table keeps the selection. A state other than 1 or 2 sends it to slot 0. For
     * example, state 1, index 6, code -2 goes to IndexPath_Update[6][1] = 9.
     */
    private void processDirIndex(int direction) {
        int next_index = 0;
        if (state == 1) {
            next_index = processDir(direction, IndexPath_Update[index]);

        } else if (state == 2) {
            next_index = processDir(direction, IndexPath_Select[index]);
        }
        index = (next_index == -1) ? index : next_index;
    }

    /**
     * Copies name, icon, quality and field 5 into gameWorld for the intro display. It then
     * requests detail with kind 4, the type byte (field 1) and the id (field 0).
     */
    private void sendGoodsDetail(String[][] cardFreeData, int index_) {
        gameWorld.questGoodsShowIntroName = cardFreeData[index_][4];
        gameWorld.questGoodsShowIntroIconId = Integer.parseInt(cardFreeData[index_][2]);
        gameWorld.questGoodsShowIntroColor = Integer.parseInt(cardFreeData[index_][3]);
        gameWorld.questGoodsShowlimitLevel = Short.parseShort(cardFreeData[index_][5]);
        gameWorld.sendGoodsDetailMessage((byte) 4, Byte.parseByte(cardFreeData[index_][1]), Integer.parseInt(cardFreeData[index_][0]));
    }

    /**
     * Clears the send buffer, then writes byte partState, byte isConfim, byte id and int NPC id.
     * Callers append extra bytes only after this call. A loadingState of -1 leaves the loading
     * state unchanged.
     */
    private void setpartData(byte loadingState, byte partState, byte isConfim, byte id, int choicedFunctionNPCId) {
        if (loadingState != -1)
            gameWorld.setLoadingState(loadingState);
        gameWorld.sendBuffer.clearSend();
        gameWorld.sendBuffer.putByte(partState);
        gameWorld.sendBuffer.putByte(isConfim);
        gameWorld.sendBuffer.putByte(id);
        gameWorld.sendBuffer.putInt(choicedFunctionNPCId);
    }

    public void sendWishing() {
        if (state == 1) {
            if (index == NEW_START_INDEX || index == FREE_CARD_INDEX) {
                sendUpdateCard();
            }
        } else if (state == 2) {
            // Only a closed slot may be picked. In state 2, slot 9 is never marked open, so
            // sending on it sends 9 as the pick.
            if (cardState[index] == 0) {
                setpartData((byte) GameWorld.ONLOADING, (byte) 2, this.isConfim, wishingListId, gameWorld.choicedFunctionNPCId);
                gameWorld.sendBuffer.putByte((byte) index);
                gameWorld.network.SendData(633, gameWorld.sendBuffer.toBuffer());
            }
        } else {
            // Any other state asks with confirmation 1 and no loading indicator.
            setpartData((byte) -1, (byte) 0, (byte) 1, wishingListId, gameWorld.choicedFunctionNPCId);
            gameWorld.network.SendData(633, gameWorld.sendBuffer.toBuffer());
        }
    }

    /**
     * Appends two bytes after the header: slot 9 sends 0,1 and slot 8 sends 1,0. Any other slot
     * sends the header alone.
     */
    public void sendUpdateCard() {
        setpartData((byte) GameWorld.ONLOADING, (byte) 1, this.isConfim, wishingListId, (int) gameWorld.choicedFunctionNPCId);
        if (index == 9) {
            gameWorld.sendBuffer.putByte((byte) 0);
            gameWorld.sendBuffer.putByte((byte) 1);
        } else if (index == FREE_CARD_INDEX) {
            gameWorld.sendBuffer.putByte((byte) 1);
            gameWorld.sendBuffer.putByte((byte) 0);
        }
        gameWorld.network.SendData(633, gameWorld.sendBuffer.toBuffer());
    }
    /**
     * Resets the cursor to slot 0. The card data stays until the next reply.
     */
    public void backList() {
        this.mainState = OPENBOX_WISHING_LIST;
        this.index = 0;
        back2Pre();
    }

    public void processLodingBack(int id) {
    }
}
