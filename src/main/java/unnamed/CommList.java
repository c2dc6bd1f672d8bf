/*
 * Shows a list dialog whose whole content comes from a server message. init reads the title,
 * column headers, paging data, softkey labels, a reply command id and per-row text, colours, tips,
 * flag bytes, optional sub-action menus and optional icons into parallel per-row arrays, then
 * builds a UI_List in gameui. keyEvent reads the focused row and uses that row's flag bits to hide
 * the list through gameworld.commListOn, send a reply under cmd, or both. viewState 0 is the plain
 * list, and viewState 1 draws a UI_Menu of the row's sub-actions over it. init must run before
 * draw or keyEvent, because both read the arrays it fills.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CommList
{
  int numFlag;
  int tickTime;
  int timeOn;
  String title;
  byte col;
  byte currentPage;
  byte totalPage;
  boolean morePage;
  GameUI gameui = new GameUI();
  byte viewState = 0;
  GameWorld gameworld;
  String left = "确定";
  String right = "返回";
  // per item flags: bit 0/1 show loading (left/right), bit 2/3 send (left/right), bit 4/5 close list (left/right)
  byte[] loadState = null;
  /**
   * Per-row sub-action labels. A null entry means the softkeys act on the row itself through
   * loadState.
   */
  String[][] actionMenu = (String[][])null;
  int listIndex = 0;
  /**
   * Per-row, per-sub-action flag bytes read in viewState 1: bit 4 hides the list, bit 2 sends and
   * bit 1 shows loading. The entry is null for rows without sub-actions.
   */
  byte[][] loadS = (byte[][])null;
  /**
   * Action ids parallel to actionMenu and loadS. The chosen one is sent as actionId.
   */
  int[][] itemActionId = (int[][])null;
  String menuL = "确定";
  String menuR = "返回";
  UI_Menu action = null;

  /**
   * Command id read in init. Every reply and paging request is sent under it.
   */
  int cmd = 0;
  byte[] cmdlist;
  /**
   * Icon cache keyed by String.valueOf(icon id). Util.addIcon2 fills it and the first column of
   * each row reads it.
   */
  Hashtable imageH = new Hashtable();
  /**
   * Allocated only when init sees the icon flag. A value of -1 means the row has no icon.
   */
  short[] imageId = null;

  /**
   * Server id of each row, sent with every row or sub-action reply.
   */
  int[] itemId = null;

  public CommList(GameWorld gameworld) {
    this.gameworld = gameworld;
  }

  /**
   * Sends a paging request: it shows loading, hides the list and sends the single byte 2 (flag
   * true) or 3 (flag false).
   */
  private boolean sendMessage(boolean flag) {
    gameworld.setLoadingState(gameworld.ONLOADING);
    this.gameworld.commListOn = false;
    int flagType = flag ? 2 : 3;
    gameworld.sendBuffer.clearSend();
    gameworld.sendBuffer.putByte((byte)flagType);
    return gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());
  }
  /**
   * flag2 only decides whether the loading indicator appears. The payload is flag, itemid,
   * actionId (-1 when no sub-action was chosen), then the cmdlist length as one byte followed by
   * its bytes, so cmdlist must be set first.
   */
  private boolean sendMessage(boolean flag, boolean flag2, int itemid, int actionId) {
    if (flag2) gameworld.setLoadingState(gameworld.ONLOADING);

    gameworld.sendBuffer.clearSend();
    gameworld.sendBuffer.putBoolean(flag);
    gameworld.sendBuffer.putInt(itemid);
    gameworld.sendBuffer.putInt(actionId);
    gameworld.sendBuffer.putByte((byte)cmdlist.length);
    for (int i = 0; i < cmdlist.length; ++i)
    {
      gameworld.sendBuffer.putByte(cmdlist[i]);
    }

    return gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());
  }

  public void draw(Graphics g)
  {
    // The dialog frame is painted first so the list, and in viewState 1 the action menu, appear on
    // top of it.
    UtilGraphics.paintFloatingDailog(title, g);

    if (viewState == 0)
      gameui.draw(g);
    else if (viewState == 1) {
      gameui.draw(g);
      this.action.draw(g);
    }

  }

  public void init(IoBuffer buff)
  {
    title = buff.getString();

    // Reads must follow the exact field order of the message, or every later field is misread.
    col = buff.getByte();
    String[] columns = new String[col];
    for (int i = 0; i < col; i = (byte)(i + 1)) {
      columns[i] = buff.getString();
    }
    // These two ints are read only to keep the buffer position aligned and are then dropped.
    buff.getInt();
    buff.getInt();
    morePage = buff.getBoolean();
    currentPage = buff.getByte();
    totalPage = buff.getByte();
    String left = buff.getString();
    // An empty label becomes null, which turns off the matching softkey branch in keyEvent.
    this.left = (UtilString.empty(left) ? null : left);
    String right = buff.getString();
    this.right = (UtilString.empty(right) ? null : right);
    cmd = buff.getShort();
    byte NumOfList = buff.getByte();
    String[][] list = (String[][])null;
    int[][] color = (int[][])null;
    actionMenu = (String[][])null;
    loadState = (byte[])null;
    itemActionId = (int[][])null;
    loadS = (byte[][])null;
    String[] tips = null;

    list = new String[NumOfList][col];
    color = new int[NumOfList][1];
    loadState = new byte[NumOfList];
    itemId = new int[NumOfList];
    actionMenu = new String[NumOfList][];
    itemActionId = new int[NumOfList][];
    loadS = new byte[NumOfList][];
    tips = new String[NumOfList];
    int itemId;
    for (int y = 0; y < NumOfList; y = (byte)(y + 1)) {
      for (int x = 0; x < col; x = (byte)(x + 1)) {
        list[y][x] = buff.getString();
      }
      itemId = buff.getInt();
      this.itemId[y] = itemId;
      loadState[y] = buff.getByte();
      color[y][0] = buff.getInt();
      tips[y] = buff.getString();

      // The sub-action count. A value of zero or below leaves all three of the row's sub-action
      // entries null.
      byte num = buff.getByte();
      if (num > 0) {
        this.actionMenu[y] = new String[num];
        this.itemActionId[y] = new int[num];
        this.loadS[y] = new byte[num];
        for (int i = 0; i < num; ++i) {
          this.actionMenu[y][i] = buff.getString();
          itemActionId[y][i] = buff.getInt();
          this.loadS[y][i] = buff.getByte();
        }
      } else {
        this.actionMenu[y] = null;
        this.itemActionId[y] = null;
        this.loadS[y] = null;
      }
    }

    // True when an icon block follows: one short per row, where -1 means no icon.
    boolean flag = buff.getBoolean();
    if (flag) {
      imageId = new short[NumOfList];
      for (int i = 0; i < imageId.length; ++i) {
        imageId[i] = buff.getShort();
        if (imageId[i] != -1) {
          Util.addIcon2(imageH, imageId[i]);
        }
      }
    }

    // The layout file depends on the column count. For example, col 2 loads
    // "/data/ui/commList2.bin".
    gameui.init("/data/ui/commList" + col + ".bin");
    gameui.commandType = 2;

    UI_List ui = (UI_List)gameui.getUI((byte)gameui.focus);
    ui.setTitle(columns);
    ui.clearAction();
    this.gameui.setFocus((byte)0);
    for (int y = 0; y < list.length; ++y) {
      ListItem[] listItem = new ListItem[col];
      for (int i = 0; i < listItem.length; ++i) {
        listItem[i] = new ListItem(ui);
        // Only the first column gets the icon, the tip (an empty tip becomes null) and the tip
        // colours. The other columns show just their text in the row colour.
        if (i == 0)
          listItem[i].Init(flag ? (Image)imageH.get(String.valueOf(this.imageId[y])) : null, color[y], new String[] { list[y][i] }, tips[y].equals("") ? null : tips[y], 16711680, 65280, null, false);
        else {
          listItem[i].Init(null, color[y], new String[] { list[y][i] }, null, -1, -1, null, false);
        }
      }
      ui.addChoice(listItem);
    }
    this.gameui.setFocus(ui.id);
    this.gameui.autoLayout();
  }

  public void keyEvent(int keyPressed)
  {
    if (viewState == 0) {
      // The key goes to gameui first so that GetCommand returns the row focused after any
      // navigation.
      gameui.keyEvent(keyPressed);
      int itemIndex = ((UI_List)gameui.getUI((byte)0)).GetCommand();
      // Keys -5 and -6 take the left-softkey branch further down, and -7 takes the right one.
      if ((keyPressed != -6) && (keyPressed != -5)) {
        if (keyPressed == -7) {
          if (actionMenu[itemIndex] == null) {
            if (right != null) {
              byte state = this.loadState[itemIndex];
              // For the right softkey, bit 5 hides the list, bit 3 sends flag false and bit 1
              // shows loading. For example, a state of 0x2A (bits 5, 3 and 1) does all three.
              if ((byte)(state >> 5 & 0x1) == 1)
                this.gameworld.commListOn = false;
              if ((byte)(state >> 3 & 0x1) == 1)
                sendMessage(false, (byte)(state >> 1 & 0x1) == 1, this.itemId[itemIndex], -1);
            }
          }
          else
          {
            // With either softkey, a row that has sub-actions opens its menu instead of acting.
            // listIndex keeps the row for viewState 1.
            viewState = 1;
            this.listIndex = itemIndex;
            this.action = new UI_Menu(this.actionMenu[itemIndex]);
          }
        }
      }
      else if (this.actionMenu[itemIndex] == null) {
        if (left != null) {
          byte state = this.loadState[itemIndex];
          // For the left softkey, bit 4 hides the list, bit 2 sends flag true and bit 0 shows
          // loading.
          if ((byte)(state >> 4 & 0x1) == 1)
            this.gameworld.commListOn = false;
          if ((byte)(state >> 2 & 0x1) == 1) {
            sendMessage(true, (byte)(state & 0x1) == 1, this.itemId[itemIndex], -1);
          }
        }
      }
      else {
        viewState = 1;
        this.listIndex = itemIndex;
        this.action = new UI_Menu(this.actionMenu[itemIndex]);
      }
      // Paging is checked for every key in viewState 0. Key -3 needs currentPage > 0, and key -4
      // needs currentPage < totalPage.
      if (morePage) {
        if (keyPressed == -3) {
          if (this.currentPage > 0)
            sendMessage(true);
        } else if ((keyPressed == -4) && (this.currentPage < this.totalPage))
          sendMessage(false);
      }
    }
    else if (viewState == 1) {
      this.action.keyEvent(keyPressed);
      byte choice = this.action.getCommand();
      // A choice of -1 means nothing has been chosen yet, and -2 means the menu was cancelled. Any
      // other value indexes the sub-action arrays of row listIndex, and its reply always carries
      // flag false.
      if (choice != -1)
      {
        if (choice == -2) {
          viewState = 0;
        } else {
          byte state = this.loadS[this.listIndex][choice];
          if ((byte)(state >> 4 & 0x1) == 1)
            this.gameworld.commListOn = false;
          if ((byte)(state >> 2 & 0x1) == 1) {
            sendMessage(false, (byte)(state >> 1 & 0x1) == 1, this.itemId[this.listIndex], this.itemActionId[this.listIndex][choice]);
          }
        }
      }
      if (this.action == null) return;
      // The command is cleared so the same choice is not handled again on the next key.
      this.action.clearCommand();
    }
  }
}
