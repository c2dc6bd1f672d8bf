/*
 * Drives four related screens for fate items, called gas here: building one from five grades,
 * arranging fifteen body slots on a ring, upgrading one item by swallowing others, and a plain bag
 * view. The singleton keeps one state byte. setState releases the old state's resources, records
 * it in prestate and runs the matching init. draw, keyProcess and pointer dispatch on that same
 * byte. User actions send messages 636 to 639 with a loading state set. processMessage routes the
 * replies, which update the local arrays, the goods box and the state; processLodingBack then
 * finishes 636 and 639. ui, menu, packGoods, vir_index and fouce are shared by all states, so each
 * init rebuilds whichever of them its screen uses.
 */
package unnamed;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One lazily created instance serves every screen. Its fields mix per-state resources, which the
 * release routines drop, with reply data that lives until release().
 */
public class FateSystem extends AbstractFunctionSet
{
  private static FateSystem instance;
  /**
   * Holds the state that was active before the last real change made through setState.
   * keyProcess_upgradeBySwallow returns to it on key -7. The release routines set it to -1, but
   * setState overwrites it straight after, so -1 only remains after a direct exit.
   */
  private byte prestate = -1;
  /**
   * The draw, keyProcess, pointer, init and setState switches use these values as plain numbers 0
   * to 3.
   */
  public static final byte STATE_BUILD_GAS = 0;
  public static final byte STATE_GATHER_GAS = 1;
  public static final byte STATE_UPGRADE_GAS = 2;
  public static final byte STATE_CONTINE_GAS = 3;
  /**
   * Static flag. While it is true, confirming on a ring slot does nothing. releaseGatherGas sets
   * it back to false.
   */
  public static boolean gather_state_drawOther = false;
  private byte state = -1;
  private boolean showIntro = false;
  /**
   * Index of the focused element, and its meaning depends on the state. In build it is one of the
   * five grade icons (0 to 4); in gather it is one of the fifteen ring slots (0 to 14). It is also
   * sent to the server as a grade or slot id.
   */
  public byte fouce;
  /**
   * Per grade, whether building is allowed. Filled from the 636 reply and read before any build
   * request is sent.
   */
  private boolean[] canPress;
  private static final byte BUILD_GAS_PINZHI = 0;
  private static final byte BUILD_GAS_BTN = 1;
  private static final byte BUILD_GAS_GASICON = 2;
  private final short ICON_W_B = 40;
  private final short ICON_H_B = 40;
  private short x_left = (short)(Defaults.DIALOG_LEFTX + 20);
  /**
   * Gap between the five 40-pixel grade icons: the inner width minus 5*40, split over four gaps.
   * For example, with a canvas width of 480 and x_left of 60 this gives (480-120-200)/4 = 40.
   */
  private short icon_space_b = (short)((Defaults.CANVAS_W - this.x_left * 2 - 200) / 4);
  private short info_w = (short)(Defaults.CANVAS_W - this.x_left * 2);
  private final byte BUILD_GAS_STATE_NUM = 5;
  private String showDetailIconName = "";
  private int showDetailIconId = -1;
  private String[] pinzhiName = { "精固", "气固", "意定", "魄伏", "魂藏" };
  private String[] tipString;
  private String[] pinZhiIntroStrings;
  /**
   * Indices into ClientConstants.QUALITYCOLOR, one per grade name, used when a grade cannot be
   * pressed.
   */
  private int[] pinzhiNameColor = { 1, 2, 3, 4, 7 };
  private Image[] stateImage;
  /**
   * Sub-focus on the build screen: 0 means the grade row, 1 the summon button and 2 the goods box.
   * Key and pointer handling move between these values.
   */
  private byte build_gas_state;
  private String resultString;
  private TagString tagTip;
  private TagString tagInfo;
  private TagString tagRes;
  private RoleGoods[] packGoods;
  /**
   * Maps each position shown in the goods box to its grid index in the user's fate bag. Every
   * message that names a bag grid goes through it. refreshGood rebuilds it together with
   * packGoods.
   */
  private byte[] vir_index;
  /**
   * The ring picks its colour by slot/3, which is 0 to 4 for fifteen slots, so only the first five
   * entries are drawn.
   */
  private int[] color_gas = { 16776960, 65500, 65535, 16711680, 12824416, 4660992, 11581, 91, 3801602, 0 };
  private String[] gas_parm = { "金", "木", "水", "火", "土" };
  /**
   * Top-left pixel of each of the fifteen ring slots. Slots come in groups of three, one group per
   * element.
   */
  private int[][] gas_circle_pos;
  /**
   * Group of each ring slot (slot/3). refreshGood compares it with a bag item's high four bits so
   * that only matching items are offered for the focused slot.
   */
  private byte[] roleFateType;
  private String[] gas_gather_menu = { "吞噬升级", "取下" };
  /**
   * Gather sub-view: -1 means moving focus around the ring, 0 means the goods box is open to fill
   * an empty slot, and 1 means the menu is open on an occupied slot.
   */
  private byte viewStateInGasGather = -1;
  private final byte GATHER_GAS_SHOW_UI = 0;
  private final byte GATHER_GAS_SHOW_MENU = 1;
  /**
   * Sum of getVeilivalue over the items on the ring. processChangeGas keeps it up to date as items
   * go on and off.
   */
  private int veiliValue = 0;
  private RoleFate[] gasInGather;
  private Image font;
  private Image bg;
  private Image[] color_posImages;
  private static final int radius = 80;
  /**
   * 0 means equip from the bag and 1 means take off. It is set before sendChangeGasOnBody, which
   * writes it into the message, and read again in processChangeGas to interpret the reply.
   */
  private byte actionType = -1;
  private String effectString = "效果:";
  private String nextString = "下级:";
  private String expString = "经验:";
  private String gasname;
  /**
   * Item targeted by the swallow upgrade. processEatMessage refreshes it in place from the reply.
   */
  private RoleFate updateGas;
  /**
   * Grid of the target: a bag grid when fromEquipOrBody is 0, a ring slot when it is 1.
   */
  private byte updateGasGridId = -1;
  /**
   * 0 when the target was picked in the goods box, 1 when it was picked on the ring. It is sent as
   * the first byte of 638 and 639 and decides whether processEatMessage writes the target back
   * into roleFates.
   */
  private byte fromEquipOrBody = -1;
  private String[] gas_updata_menu = { "吞噬", "一键吞噬所有" };
  private byte viewStateInUpdataGas = -1;
  /**
   * Frame counter on the upgrade screen; the hint scroll is queued again each time it passes 240.
   */
  private int timealert = 0;
  private String[] gas_contine_menu = { "吞噬升级" };
  private GUser user;
  private int roleId;
  private static byte gasSize = 25;
  private static byte fontHeight = (byte)Defaults.sfh;
  /**
   * Label offsets per element, added to the position of the middle slot (i*3+1) of each group.
   */
  private static byte[][] gas_parm_pos_offset_index = { { (byte)(fontHeight + 5), (byte)-fontHeight }, { 5, (byte)((-fontHeight >> 1) - 4) }, { (byte)-fontHeight, (byte)(-fontHeight - 15) }, { (byte)(-fontHeight - 20), (byte)(fontHeight - 2) }, { (byte)(fontHeight + 8), (byte)(fontHeight + 8) } };
  /**
   * Ring centre. The gather screen also draws the role sprite at this point.
   */
  private static final int centerX = Defaults.CANVAS_WW - 13;
  private static final int centerY = Defaults.CANVAS_HH - 55;
  /**
   * Cosine and sine of multiples of 24 degrees, scaled by 100. 360/15 = 24, and for example 24
   * degrees gives 91, 40 and 96 degrees gives -10, 99.
   */
  private int[][] cossin = { { 100, 0 }, { 91, 40 }, { 66, 74 }, { 30, 95 }, { -10, 99 }, { -49, 86 }, { -80, 58 }, { -97, 20 }, { -97, -20 }, { -81, -58 }, { -50, -86 }, { -10, -99 }, { 30, -95 }, { 66, -74 }, { 91, -40 } };
  private Image bg_left;
  /**
   * Set by the 639 reply. When true, the loading-back step for 639 switches to the upgrade state.
   */
  boolean changeToEat = false;
  /**
   * Last command byte sent with 636. After that reply finishes loading, any value other than -1
   * moves the goods box focus to its last item.
   */
  private byte huntIndex = -1;

  private FateSystem()
  {
  }

  /**
   * Builds a background twice the image size from four draws with MIDP Sprite transforms. Top-left
   * is unchanged, bottom-left uses TRANS_MIRROR_ROT180 (a vertical flip), top-right uses
   * TRANS_MIRROR and bottom-right uses TRANS_ROT180, so the result is symmetric both ways. bg_left
   * is then drawn on each side, overlapping by 31 pixels, all inside a clip that resetClip
   * removes.
   */
  private void drawBg(Graphics g, Image bg, int ax, int ay)
  {
    if (bg != null)
    {
      int width = bg.getWidth();
      int height = bg.getHeight();
      g.setClip(Defaults.DIALOG_LEFTX, 32, 360, 260);
      g.drawRegion(bg, 0, 0, bg.getWidth(), bg.getHeight(), 0, ax, ay, 20);
      g.drawRegion(bg, 0, 0, bg.getWidth(), bg.getHeight(), 1, ax, ay + height, 20);
      g.drawRegion(bg, 0, 0, bg.getWidth(), bg.getHeight(), 2, ax + width, ay, 20);
      g.drawRegion(bg, 0, 0, bg.getWidth(), bg.getHeight(), 3, ax + width, ay + height, 20);




      UtilGraphics.drawImage(g, this.bg_left, ax - this.bg_left.getWidth() + 31, ay + 5, 
        true, true);

      g.drawImage(this.bg_left, this.bg.getWidth() * 2 + ax - 31, ay + 5, 20);

      UtilGraphics.resetClip(g);
    }
  }

  private void drawBuildGas(Graphics g)
  {
    // paintIntroOfSkill returns true while the detail overlay is showing. The screen is then not
    // drawn at all, and the other draw methods follow the same rule.
    if (!this.screen.paintIntroOfSkill(g)) {
      if (this.showIntro) {
        UtilGraphics.paintFloatingDailog(this.pinzhiName[this.fouce], g);
        UtilGraphics.drawStringCutLine(this.pinZhiIntroStrings[this.fouce], this.x_left, 33, 7590856, g);
      }
      else {
        UtilGraphics.paintFloatingDailog("炼气", g);
        // The frame's height covers the tip lines, the name row, the icon row and the gap, so it
        // grows with the length of the current tip.
        UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, 32, 360, 
          40 + this.icon_space_b + 10 + Defaults.sfh + 5 + (this.tagTip.getTotalLine() + 1) * Defaults.sfh, 2239288, g);

        this.tagTip.paint(this.x_left, 32, 0, this.tagTip.getTotalLine(), g, -1, false);

        short y = (short)(this.tagTip.getTotalLine() * Defaults.sfh + 32);
        // These pointer-menu bounds are set on every frame. PointerUtil.getMenuIndex in
        // pointerOnBuildGas then maps a tap to a grade index, with items s_iMenuSpace pixels
        // apart.
        PointerUtil.s_iMenuX = this.x_left;
        PointerUtil.s_iMenuY = y;
        PointerUtil.s_iMenuWidth = this.info_w;
        PointerUtil.s_iMenuSpace = (this.icon_space_b + 40);
        PointerUtil.s_iMenuHeight = (40 + Defaults.sfh);

        for (int i = 0; i < this.stateImage.length; i++) {
          // A pressable grade draws its name and then its icon. Otherwise the icon is drawn first,
          // the name uses the grade's quality colour and a translucent rectangle is laid over the
          // icon.
          if (this.canPress[i]) {
            UtilGraphics.drawString(g, this.pinzhiName[i], this.x_left + 20 + i * (this.icon_space_b + 40), y, 
              Defaults.TOP_HCENTER, 16711680, 16775065, 1);
            g.drawImage(this.stateImage[i], this.x_left + i * (this.icon_space_b + 40), y + Defaults.sfh + 5, 20);
          } else {
            g.drawImage(this.stateImage[i], this.x_left + i * (this.icon_space_b + 40), y + Defaults.sfh + 5, 20);
            UtilGraphics.drawString(g, this.pinzhiName[i], this.x_left + 20 + i * (this.icon_space_b + 40), y, 
              Defaults.TOP_HCENTER, 0, ClientConstants.QUALITYCOLOR[this.pinzhiNameColor[i]], 1);
            UtilGraphics.drawAlphaImage(-2013265920, this.x_left + i * (this.icon_space_b + 40) - 2, y - 2 + Defaults.sfh + 5, 40, 40, g);
          }

          // The focus frame is shown only while sub-focus is on the grade row, so moving to the
          // button or the box hides it.
          if ((this.fouce == i) && (this.build_gas_state == 0)) {
            UtilGraphics.drawRect(this.x_left + i * (this.icon_space_b + 40) - 3, y - 3 + Defaults.sfh + 5, 40 + 3, 
              40 + 3, (byte)2, g);
          }

        }

        // Moves y past the name row, the 40-pixel icons and an 8-pixel gap, to where the summon
        // button goes.
        y = (short)(Defaults.sfh + 40 + 8 + y);
        UtilGraphics.paintCommandButton(g, "召唤'魄伏'", Defaults.CANVAS_WW - Defaults.sfh * 2, y, Defaults.sfh * 5, Defaults.sfh, this.build_gas_state == 1);
        // Registered as pointer button 1, which pointerOnBuildGas tests. It must use the same
        // rectangle as the painted button.
        PointerUtil.setButtonCoordinate(1, Defaults.CANVAS_WW - Defaults.sfh * 2, y, Defaults.sfh * 5, Defaults.sfh);




        y = (short)(Defaults.sfh + 13 + y);
        // The lower frame runs from just above the goods box down to 28 pixels above 260.
        UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, y - 3, 360, 260 - y - 28 + 3, 2239288, g);

        if (this.ui != null)
          this.ui.draw(g);
        if (this.menu != null) {
          this.menu.draw(g);
        }
        UtilGraphics.paintAlertAtCommand("详情", g);
      }
    }
  }

  private void drawContineGas(Graphics g) {
    if (!this.screen.paintIntroOfSkill(g)) {
      UtilGraphics.paintFloatingDailog("气海", g);
      if (this.ui != null)
        this.ui.draw(g);
      if (this.menu != null) {
        this.menu.draw(g);
      }

      UtilGraphics.paintAlertAtCommand("详情", g);
    }
  }

  private void drawUpgradeGas(Graphics g) {
    if (!this.screen.paintIntroOfSkill(g)) {
      UtilGraphics.paintFloatingDailog("吞噬升级", g);
      // The text block starts at 33+28+sfh, below the icon and the name. initUpdataGas adds up the
      // same heights to place the goods box under the last tag line.
      this.screen.paintGoodsIcon(this.x_left + 20, 33, g, this.updateGas, false, false);
      UtilGraphics.drawString(this.gasname, this.x_left + 20, 33 + 28, 20, 16777215, 
        ClientConstants.QUALITYCOLOR[this.updateGas.getColor()], g);
      int y = Defaults.sfh + 61;
      this.tagRes.paint(this.x_left + 20, y, 0, this.tagRes.getTotalLine(), g, -1, false);
      y += this.tagRes.getTotalLine() * Defaults.sfh;
      this.tagInfo.paint(this.x_left + 20, y, 0, this.tagInfo.getTotalLine(), g, -1, false);
      y += this.tagInfo.getTotalLine() * Defaults.sfh;
      this.tagTip.paint(this.x_left + 20, y, 0, this.tagTip.getTotalLine(), g, -1, false);
      y += this.tagTip.getTotalLine() * Defaults.sfh;
      UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX, getUI_GoodsBox(0).y - 5, 360, getUI_GoodsBox(0).h + 3, 
        2239288, g);
      this.ui.draw(g);
      // The menu is drawn only while viewStateInUpdataGas is 0, the value set when the swallow
      // menu opens.
      if (this.viewStateInUpdataGas == 0) {
        this.menu.draw(g);
      }
      UtilGraphics.paintAlertAtCommand("详情", g);
      // repeat the hint scroll periodically
      this.timealert++;
      // After the first scroll queued by initUpdataGas, the hint comes back once every 241 drawn
      // frames.
      if (this.timealert > 240) {
        this.timealert = 0;
        this.gameWorld.alertManager.addTopScroll("吞噬升级将获得被吞噬气的所有经验，可多选，一键吞噬将吞噬比当前品质低的所有气！");
      }
    }
  }

  /**
   * The short parameter is ignored. With state -1, before any setState call, nothing is drawn.
   */
  public void draw(Graphics g, short s) {
    switch (this.state) {
    case 0:
      drawBuildGas(g);
      break;
    case 1:
      drawGatherGas(g);
      break;
    case 2:
      drawUpgradeGas(g);
      break;
    case 3:
      drawContineGas(g);
    }
  }

  public void drawGatherGas(Graphics g)
  {
    if (!this.screen.paintIntroOfSkill(g)) {
      UtilGraphics.paintFloatingDailog("聚气", g);

      g.setColor(331041);
      g.fillRect(Defaults.DIALOG_LEFTX, 32, 360, 200);

      // The tile is two image widths wide and starts one width left of CANVAS_WW, so it straddles
      // that coordinate.
      drawBg(g, this.bg, Defaults.CANVAS_WW - this.bg.getWidth(), 28);
      if (this.user != null) {
        this.user.drawOut(g, centerX + 10, centerY + 20, 2, this.user.actionId);
      }

      for (int i = 0; i < 5; i++) {
        // fate_font.png is cut into five equal columns, one label per element. Each label goes at
        // the middle slot of its group plus that element's offset.
        UtilGraphics.drawImageRegion(g, this.font, this.font.getWidth() / 5 * i, 0, 
          this.font.getWidth() / 5, this.font.getHeight(), this.gas_circle_pos[(i * 3 + 1)][0] + gas_parm_pos_offset_index[i][0], this.gas_circle_pos[(i * 3 + 1)][1] + gas_parm_pos_offset_index[i][1], false, false);
      }

      for (int i = 0; i < this.gas_circle_pos.length; i++) {
        g.setColor(this.color_gas[(i / 3)]); //设置气画框的颜色
        // When the focused slot is empty, its frame is drawn 3 pixels up and to the left, around
        // the placeholder image rather than around an item icon.
        if (this.fouce == i) {
          if (this.gasInGather[i] != null) {
            UtilGraphics.drawRect(this.gas_circle_pos[i][0], this.gas_circle_pos[i][1], (byte)1, g);
          } else
            UtilGraphics.drawRect(this.gas_circle_pos[i][0] - 3, this.gas_circle_pos[i][1] - 3, (byte)1, g);
        }
        if (this.gasInGather[i] != null)
          this.screen.paintGoodsIcon(this.gas_circle_pos[i][0], this.gas_circle_pos[i][1], g, gasInGather[i], false, false);
        else {
          g.drawImage(this.color_posImages[(i / 3)], this.gas_circle_pos[i][0], this.gas_circle_pos[i][1], Defaults.TOP_LEFT);
        }
        // The tooltip is for the focused slot and does not depend on i. It is painted after each
        // slot, so it stays above the slots drawn before it.
        if (this.gasInGather[this.fouce] != null) {
          showTopAlert(this.gasInGather[this.fouce], this.gas_circle_pos[this.fouce][0] - 2, this.gas_circle_pos[this.fouce][1] + 22, g);
        }
      }

      UtilGraphics.drawString("元气值:" + this.veiliValue, 
        Defaults.DIALOG_LEFTX + 360 - 15, Defaults.sfh + 200 + 10, Defaults.RIGHT_TOP, 16777215, 16777215, g);

      // In view 0 the goods box for filling an empty slot is drawn with its own frame; in view 1
      // only the item menu is drawn over the ring.
      if (this.viewStateInGasGather == 0) {
        UtilGraphics.paintFaceBox(Defaults.DIALOG_LEFTX + 5, getUI_GoodsBox(0).y - 10, 
          360 - 10, getUI_GoodsBox(0).h + 10, 2239288, g);

        if (this.ui != null)
          this.ui.draw(g);
      }
      else if (this.viewStateInGasGather == 1) {
        this.menu.draw(g);
      }
      UtilGraphics.paintAlertAtCommand("详情", g);
    }
  }

  /**
   * Lazy singleton. release() clears instance, so the next call builds a fresh object with every
   * field back at its initial value.
   */
  public static FateSystem getInstance() {
    if (instance == null)
      instance = new FateSystem();
    return instance;
  }

  /**
   * Allocates the five-grade arrays and loads one icon per grade. The text arrays and canPress
   * stay empty until processBuildGasMessgae fills them, and that method calls this one through
   * setState before reading.
   */
  private void initBuildGas()
  {
    this.tipString = new String[5];
    this.canPress = new boolean[5];
    this.pinZhiIntroStrings = new String[5];
    this.stateImage = new Image[5];
    for (int i = 0; i < this.stateImage.length; i++)
      this.stateImage[i] = Util.createImage("/ui/pinzhi_" + i + ".png");
    this.build_gas_state = 0;
    this.fouce = 0;
    this.showIntro = false;
    this.menu = null;
  }

  /**
   * The bag view puts the goods box at y 48 with a height of CANVAS_H-56 and focuses its first
   * cell. Opening menus then relies on getIndexGood.
   */
  private void initGasContine()
  {
    this.menu = null;
    short y = 48;
    initGasGoods(y);
    this.ui.setY(y);
    this.ui.setH((short)(Defaults.CANVAS_H - 56));

    this.ui.setFocus((byte)0);
  }

  /**
   * Builds a new GameUI from the single-pack layout each time it is called, so any earlier focus
   * or selection is lost. y and h are set after autoLayout, and h = 232-y keeps the bottom edge at
   * 232; for example, y 48 gives h 184. refreshGood reads state, fouce and roleFateType, so in
   * gather these must already be set.
   */
  private void initGasGoods(short y) {
    this.ui = new GameUI();
    this.ui.init("/data/ui/FullSinglePack.bin");
    UI_GoodsBox goodBox = getUI_GoodsBox(0);
    goodBox.setGameScreen(this.screen);
    goodBox.setBlockWH((byte)36);
    this.ui.autoLayout();
    goodBox.y = y;
    goodBox.h = (short)(232 - goodBox.y);
    this.packGoods = refreshGood();
    goodBox.setBoxs(this.packGoods);
    goodBox.setFocus(false);
    goodBox.setShowNoBlock();
    this.screen.getPackIcon((byte)5);
    this.ui.commandType = 2;
  }

  private void initGatherGas() {
    // Slot positions come from radius 80 and the cossin table, plus gasSize/5 = 5. For example,
    // slot 1 gives x = centerX + 91*80/100 + 5 = centerX+77 and y = centerY - 40*80/100 + 5 =
    // centerY-27. Sine is subtracted, so positive angles go up the screen.
    this.gas_circle_pos = new int[15][2];
    this.user = this.gameWorld.user;
    this.roleId = this.user.intId;
    int size = this.gas_circle_pos.length;
    int x = 0; int y = 1;
    for (int i = 0; i < size; i++) {
      this.gas_circle_pos[i][x] = (centerX + this.cossin[i][x] * 80 / 100 + gasSize / 5);
      this.gas_circle_pos[i][y] = (centerY - this.cossin[i][y] * 80 / 100 + gasSize / 5);
    }

    this.veiliValue = 0;
    // This is the user's own roleFates array object, not a copy, so slot changes made in
    // processChangeGas apply to the user's data directly.
    this.gasInGather = this.gameWorld.user.roleFates;
    GameWorld.getGoodsIcon((byte)5, this.gameWorld.user.getFateIcon(this.gameWorld.user.roleFates), 
      true);

    this.roleFateType = new byte[15];
    for (int i = 0; i < this.gasInGather.length; i++) {
      this.roleFateType[i] = -1;
      if (this.gasInGather[i] != null) {
        this.veiliValue += this.gasInGather[i].getVeilivalue();
      }
      // Group for slot i is i/3; for example, slot 7 belongs to group 2.
      this.roleFateType[i] =  (byte)((byte )i/ 3);
    }

    this.color_posImages = new Image[5];
    for (int i = 0; i < 5; i++) {
      this.color_posImages[i] = Util.createImage(new StringBuilder().append("/pos_").append(i).append(".png").toString());
    }

    this.viewStateInGasGather = -1;

    this.bg = Util.createImage("/box_bg_s.png");
    this.font = Util.createImage("/fate_font.png");
    this.bg_left = Util.createImage("/fate_gas_bg_left.png");

    this.menu = null;
  }

  /**
   * Places the goods box 8 pixels under the icon, the name and the three tag blocks built by
   * processUpgradeMessage, which must therefore exist. For example, with sfh 20 and one line each,
   * y = 33+28+20+20+20+20+8 = 149. Multi-select lets the user mark several items to swallow.
   */
  private void initUpdataGas() {
    this.viewStateInUpdataGas = -1;
    this.timealert = 0;
    short y = 33;
    y = (short)(y + 28);
    y = (short)(y + Defaults.sfh);
    y = (short)(y + this.tagRes.getTotalLine() * Defaults.sfh);
    y = (short)(y + this.tagInfo.getTotalLine() * Defaults.sfh);
    y = (short)(y + this.tagTip.getTotalLine() * Defaults.sfh);
    y = (short)(y + 8);
    initGasGoods(y);
    getUI_GoodsBox(0).setFocus(true);
    getUI_GoodsBox(0).setMultiSelect(true);
    this.gameWorld.alertManager.addTopScroll("吞噬升级将获得被吞噬气的所有经验，可多选，一键吞噬将吞噬比当前品质低的所有气！");
  }

  /**
   * No function codes are handled; it always returns false.
   */
  public boolean function(short functionCode)
  {
    return false;
  }

  private void keyProcess_GasContine(int key)
  {
    // pressedIntroOfEquipOrSkill consumes the key while the detail overlay is open, and the same
    // rule applies in the other key handlers.
    if (!this.screen.pressedIntroOfEquipOrSkill()) {
      if (this.menu != null) {
        this.menu.keyEvent(key);
        // getCommand reports -2 for cancel and 0 for the only option. Choosing it makes the
        // focused bag item the upgrade target (source 0, with its bag grid looked up through
        // vir_index) and requests its upgrade data with 639.
        switch (this.menu.getCommand()) {
        case -2:
          this.menu = null;
          break;
        case 0:
          this.menu = null;
          this.updateGas = ((RoleFate)getUI_GoodsBox(0).getIndexGood());
          this.updateGasGridId = this.vir_index[getUI_GoodsBox(0).getIndex()];
          this.fromEquipOrBody = 0;
          sendUpdateMessage((byte)0, this.vir_index[getUI_GoodsBox(0).getIndex()]);
        }

        // Returning here keeps the key from reaching the goods box while the menu is open.
        return;
      }
      if ((key == -6) || (key == -5)) {
        if (getUI_GoodsBox(0).getIndexGood() != null)
          this.menu = new UI_Menu(this.gas_contine_menu);
      }
      else if (key == -7) {
        releaseGasContine();
        back2Pre();
        return;
      }
      else if (key == 48) {
        // The item's name and icon are stored now because readFateDetail uses them to head the
        // detail text when the reply arrives.
        RoleGoods indexGood = getUI_GoodsBox(0).getIndexGood();
        if (indexGood != null) {
          this.gameWorld.sendGoodsDetailMessage((byte)0, indexGood.getType(), 
            this.vir_index[getUI_GoodsBox(0).getIndex()]);
          this.showDetailIconName = indexGood.getName();
          this.showDetailIconId = indexGood.getIconId();
          this.screen.skillDetailColor = ClientConstants.QUALITYCOLOR[indexGood.getColor()];
        }
      }
      else if (this.ui != null) {
        this.ui.keyEvent(key);
      }
    }
  }

  private void keyProcess_buildGas(int key)
  {
    if (!this.screen.pressedIntroOfEquipOrSkill()) {
      if (this.menu != null) {
        this.menu.keyEvent(key);
        switch (this.menu.getCommand()) {
        case -2:
          this.menu = null;
          break;
        case 0:
          this.menu = null;
          this.updateGas = ((RoleFate)getUI_GoodsBox(0).getIndexGood());
          this.updateGasGridId = this.vir_index[getUI_GoodsBox(0).getIndex()];
          this.fromEquipOrBody = 0;
          sendUpdateMessage((byte)0, this.vir_index[getUI_GoodsBox(0).getIndex()]);
        }

        return;
      }
      // Sub-focus 0 moves between grades, 1 is the summon button and 2 is the goods box. Keys -1
      // and -2 move between these levels.
      switch (this.build_gas_state) {
      case 0:
        if (this.showIntro)
        {
          if (key == -7)
            this.showIntro = false;
        } else {
          switch (key) {
          case -6:
          case -5:
            // A grade the server marked as not pressable ignores confirm. Otherwise its index goes
            // out as the 636 command byte.
            if (this.canPress[this.fouce])
              sendBuildGasMessage(this.fouce);
            break;
          case -4:
            // Focus wraps: key -4 on grade 4 goes to 0, and key -3 on grade 0 goes to 4. The tip
            // text is rebuilt for the new grade.
            if (this.fouce < this.stateImage.length - 1)
              this.fouce = (byte)(this.fouce + 1);
            else
              this.fouce = 0;
            this.tagTip = new TagString(this.tipString[this.fouce], 16777215, this.info_w);
            break;
          case -3:
            if (this.fouce > 0)
              this.fouce = (byte)(this.fouce - 1);
            else {
              this.fouce = (byte)(this.stateImage.length - 1);
            }
            this.tagTip = new TagString(this.tipString[this.fouce], 16777215, this.info_w);
            break;
          case -7:
            back2Pre();
            releaseBuildGas();
            break;
          case -2:
            // Moving down to the button replaces the grade tip with the requirement label; going
            // back up rebuilds the grade tip.
            this.tagTip = new TagString("冲击该境界需：", 16777215, this.info_w);
            this.build_gas_state = 1;
            break;
          case 48:
            this.showIntro = true;
          }

        }

        break;
      case 1:
        switch (key) {
        case -5:
        case -6:
          // The button sends command -2. The reply handler then resets sub-focus 1 to 0.
          sendBuildGasMessage((byte)-2);
          break;
        case -1:
          this.tagTip = new TagString(this.tipString[this.fouce], 16777215, this.info_w);
          this.build_gas_state = 0;
          break;
        case -2:
          // The box cannot take focus while the bag has nothing to show, because packGoods is null
          // then.
          if (this.packGoods == null)
            return;
          this.build_gas_state = 2;
          getUI_GoodsBox(0).setFocus(true);
          break;
        case -7:
          back2Pre();
          releaseBuildGas(); } break;
      case 2:
        // Up (key -1) on the box's first line hands focus back to the button. The key is not
        // passed to the box.
        if ((getUI_GoodsBox(0).lineIndex == 0) && (key == -1)) {
          this.build_gas_state = 1;
          getUI_GoodsBox(0).setFocus(false);
          return;
        }
        if (this.ui != null) {
          this.ui.keyEvent(key);
        }
        if (key == 48) {
          RoleGoods indexGood = getUI_GoodsBox(0).getIndexGood();
          if (indexGood != null) {
            this.gameWorld.sendGoodsDetailMessage((byte)0, indexGood.getType(), 
              this.vir_index[getUI_GoodsBox(0).getIndex()]);
            this.showDetailIconName = indexGood.getName();
            this.showDetailIconId = indexGood.getIconId();
            this.screen.skillDetailColor = ClientConstants.QUALITYCOLOR[indexGood.getColor()];
          }
        }
        else if (key == -7) {
          back2Pre();
          releaseBuildGas();
        }
        else if ((key == -6) || (key == -5))
          this.menu = new UI_Menu(this.gas_contine_menu);
      }
    }
  }

  private void keyProcess_updateGas(int key)
  {
    if (!this.screen.pressedIntroOfEquipOrSkill()) {
      keyProcess_upgradeBySwallow(key);
    }
  }

  private void keyProcess_upgradeBySwallow(int key)
  {
    // Option 0 replaces each multi-selected box index with its bag grid in place, then sends 638
    // with the list. Option 1 sends no list, which sendEatMessage encodes as a count of -1. Every
    // outcome, cancel included, closes the menu.
    if (this.viewStateInUpdataGas == 0) {
      this.menu.keyEvent(key);
      switch (this.menu.getCommand()) {
      case -2:
        this.menu = null;
        this.viewStateInUpdataGas = -1;
        break;
      case 0:
        byte[] indexs = getUI_GoodsBox(0).getMultiSelectedIndex();
        for (int i = 0; i < indexs.length; i++)
          indexs[i] = this.vir_index[indexs[i]];
        sendEatMessage(this.fromEquipOrBody, this.updateGasGridId, indexs);
        this.menu = null;
        this.viewStateInUpdataGas = -1;
        break;
      case 1:
        sendEatMessage(this.fromEquipOrBody, this.updateGasGridId, null);
        this.menu = null;
        this.viewStateInUpdataGas = -1;
      }

      return;
    }if (key == -7) {
      // Coming from the build screen, it re-enters that screen and sends command -1 so the server
      // resends the build data. Otherwise it restores whichever state was recorded.
      if (this.prestate == 0) {
        setState((byte)0);
        sendBuildGasMessage((byte)-1);
      } else {
        setState(this.prestate);
      }
      this.gameWorld.alertManager.clearTopScroll();
      return;
    }if ((key == -6) || (key == -5)) {
      // The menu opens only when refreshGood found candidate items.
      if (this.packGoods == null)
        return;
      this.menu = new UI_Menu(this.gas_updata_menu);
      this.viewStateInUpdataGas = 0;
    }
    else if (key == 48) {
      RoleGoods indexGood = getUI_GoodsBox(0).getIndexGood();
      if (indexGood == null)
        return;
      this.gameWorld.sendGoodsDetailMessage((byte)0, indexGood.getType(), 
        this.vir_index[getUI_GoodsBox(0).getIndex()]);
      this.showDetailIconName = indexGood.getName();
      this.showDetailIconId = indexGood.getIconId();
      this.screen.skillDetailColor = ClientConstants.QUALITYCOLOR[indexGood.getColor()];
    }

    // Every key that gets this far, confirm and 48 included, also moves the goods box. clearAction
    // drops any box action, so swallowing starts only from the menu.
    if (this.ui != null) {
      this.ui.keyEvent(key);
      this.ui.clearAction();
    }
  }

  /**
   * The short parameter is ignored. Dispatch uses the field, and gather passes true so that key -7
   * calls back2Pre itself.
   */
  public void keyProcess(int key, short state)
  {
    switch (this.state) {
    case 0:
      keyProcess_buildGas(key);
      break;
    case 1:
      keyProcess_gatherGas(key, true);
      break;
    case 2:
      keyProcess_updateGas(key);
      break;
    case 3:
      keyProcess_GasContine(key);
    }
  }

  /**
   * Returns true only when key -7 leaves the ring with b false, so that the caller handles going
   * back. All other paths return false.
   */
  public boolean keyProcess_gatherGas(int key, boolean b)
  {
    if (this.screen.pressedIntroOfEquipOrSkill()) {
      return false;
    }
    if (this.viewStateInGasGather == 0) {
      if (key == -7) {
        this.viewStateInGasGather = -1;
      } else if (key == 48) {
        RoleGoods indexGood = getUI_GoodsBox(0).getIndexGood();
        if (indexGood != null) {
          this.gameWorld.sendGoodsDetailMessage((byte)0, indexGood.getType(), 
            this.vir_index[getUI_GoodsBox(0).getIndex()]);
          this.showDetailIconName = indexGood.getName();
          this.showDetailIconId = indexGood.getIconId();
          this.screen.skillDetailColor = ClientConstants.QUALITYCOLOR[indexGood.getColor()];
        }
      }
      else {
        if (this.ui != null) {
          this.ui.keyEvent(key);
        }
        // A box action of 0 on an item equips it into the focused slot, sending the item's bag
        // grid through vir_index. The box's focused item must not change before the reply, because
        // processChangeGas reads it again.
        if ((this.ui.actionType == 0) && 
          (getUI_GoodsBox(0).getIndexGood() != null)) {
          this.actionType = 0;
          sendChangeGasOnBody(this.fouce, this.vir_index[getUI_GoodsBox(0).getIndex()]);
        }
        this.ui.clearAction();
      }
    } else if (this.viewStateInGasGather == 1) {
      this.menu.keyEvent(key);
      switch (this.menu.getCommand()) {
      case -2:
        this.menu = null;
        this.viewStateInGasGather = -1;
        break;
      // Upgrading from the ring uses the slot number as the grid, with source 1.
      case 0:
        this.updateGas = this.gasInGather[this.fouce];
        this.updateGasGridId = this.fouce;
        this.fromEquipOrBody = 1;
        sendUpdateMessage((byte)1, this.fouce);
        this.menu = null;
        this.viewStateInGasGather = -1;
        break;
      // Taking off sends slot id only, since actionType 1 makes sendChangeGasOnBody skip the grid
      // byte.
      case 1:
        this.menu = null;
        this.viewStateInGasGather = -1;
        this.actionType = 1;
        sendChangeGasOnBody(this.fouce, (byte)-1);
      }

    }
    else
    {
      switch (key) {
      case -7:
        releaseGatherGas();
        if (b)
          back2Pre();
        else {
          return true;
        }

        break;
      case -4:
      case -2:
        // Keys -4 and -2 step backward and keys -3 and -1 step forward around all fifteen slots,
        // wrapping; for example, slot 0 with key -4 becomes 14.
        this.fouce = (byte)(this.fouce - 1);
        if (this.fouce < 0)
          this.fouce = (byte)(this.gasInGather.length - 1);
        break;
      case -3:
      case -1:
        this.fouce = (byte)(this.fouce + 1);
        if (this.fouce >= this.gasInGather.length)
          this.fouce = 0;
        break;
      case -6:
      case -5:
        if (gather_state_drawOther)
          return false;
        if (this.gasInGather[this.fouce] != null) {
          this.menu = new UI_Menu(this.gas_gather_menu);
          this.viewStateInGasGather = 1;
        } else {
          // An empty slot opens the goods box under the ring. With state 1, refreshGood offers
          // only items whose group matches the focused slot.
          this.viewStateInGasGather = 0;

          initGasGoods((short)(centerY + 40));
          getUI_GoodsBox(0).setFocus(true);
        }
        break;
      case 48: RoleGoods goods = this.gasInGather[this.fouce];

        if (goods != null) {
          // Detail type 12 names the slot and roleId instead of a bag grid, so this also works on
          // another role's ring set up by initOthersGatherGas.
          this.gameWorld.sendGoodsDetailMessage((byte)12, this.fouce, this.roleId);
          this.showDetailIconName = goods.getName();
          this.showDetailIconId = goods.getIconId();
          this.screen.skillDetailColor = ClientConstants.QUALITYCOLOR[goods.getColor()];
        } }
    }
    return false;
  }

  /**
   * The text is split at '|' into a name-and-level line and an experience line. Width is the
   * widest line plus 5 and height is sfh per line plus 4.
   */
  private void showTopAlert(RoleFate fate, int x, int y, Graphics g) {
    String s = new StringBuilder().append(fate.getName()).append("(").append(fate.getLimitUseLevel()).append("级)|经验:").append(fate.getCurexp()).append("/").append(fate.getLevelneedexp()).toString();
    String[] strs = UtilString.split(s, Defaults.CANVAS_W - 30, '|');
    int w = 0;
    for (int i = 0; i < strs.length; i++)
      w = UtilString.stringWidth(strs[i]) + 5 > w ? UtilString.stringWidth(strs[i]) + 5 : w;
    int h = Defaults.sfh * strs.length + 4;

    // Shifts the box left to keep its right edge at CANVAS_W-20. For example, with CANVAS_W 480, x
    // 400 and w 100, 500 > 460, so x becomes 360.
    if (w + x > Defaults.CANVAS_W - 20)
      x = Defaults.CANVAS_W - 20 - w;
    UtilGraphics.paintFaceBox1Border(x, y, w, h, 3691870, g);
    for (byte l = 0; l < strs.length; l = (byte)(l + 1)) {
      if (l == 0)
        UtilGraphics.drawString(strs[l], x + 2, y + 1 + Defaults.sfh * l, 
          Defaults.TOP_LEFT, -1, ClientConstants.QUALITYCOLOR[fate.getColor()], g);
      else
        UtilGraphics.drawString(strs[l], x + 2, y + 1 + Defaults.sfh * l, 
          Defaults.TOP_LEFT, -1, Defaults.IntroColor[1], g);
    }
  }

  /**
   * -1000 means no command. While a visible menu exists, the pointer goes only to the menu.
   */
  public int pointer()
  {
    int command = -1000;
    if ((this.menu == null) || (!this.menu.isVisable))
      switch (this.state) {
      case 0:
        command = pointerOnBuildGas();
        break;
      case 1:
        command = pointerOnGatherGas();
        break;
      case 2:
        command = pointerOnUpGradeGas();
        break;
      case 3:
        command = pointerOnContineGas();
      }
    else {
      command = this.menu.pointer();
    }
    return command;
  }

  private int pointerOnBuildGas() {
    int command = -1000;
    if (PointerUtil.getMenuIndex(false) != -1) {
      getUI_GoodsBox(0).setFocus(false);
      // A tap on the already focused grade, while sub-focus is 0, returns -5 as confirm; a first
      // tap only moves focus. The summon button below works the same way.
      if ((this.fouce == (byte)PointerUtil.s_iPointerMenuIndex) && (this.build_gas_state == 0))
        command = -5;
      this.fouce = (byte)PointerUtil.s_iPointerMenuIndex;
      this.build_gas_state = 0;
    } else if (PointerUtil.isPointerOnButton(1)) {
      getUI_GoodsBox(0).setFocus(false);
      if (this.build_gas_state == 1)
        command = -5;
      else
        this.build_gas_state = 1;
    }
    else if ((this.ui != null) && (this.packGoods != null)) {
      command = this.ui.pointEvent();

      if (PointerUtil.isPointerInArea(getUI_GoodsBox(0).x, getUI_GoodsBox(0).y, getUI_GoodsBox(0).w, 
        getUI_GoodsBox(0).h)) {
        // The tap that first moves focus into the goods box returns -1000, so it cannot also act
        // on the box.
        if (this.build_gas_state != 2) {
          this.build_gas_state = 2;
          getUI_GoodsBox(0).setFocus(true);
          command = -1000;
        }
      }
    }
    return command;
  }

  private int pointerOnContineGas() {
    int command = -1000;
    if ((this.ui != null) && (this.packGoods != null)) {
      command = this.ui.pointEvent();
    }
    return command;
  }

  private int pointerOnGatherGas() {
    int command = -1000;
    if (this.viewStateInGasGather == -1) {
      // Each slot's hit area is 28 by 28 from its top-left corner. Tapping the focused slot
      // returns -5; tapping another slot focuses it.
      for (int i = 0; i < this.gas_circle_pos.length; i++)
        if (PointerUtil.isPointerInArea(this.gas_circle_pos[i][0], this.gas_circle_pos[i][1], 28, 28)) {
          if (this.fouce == i)
            command = -5;
          else
            this.fouce = (byte)i;
        }
    }
    else if ((this.viewStateInGasGather == 0) && (this.ui != null) && (this.packGoods != null)) {
      command = this.ui.pointEvent();
    }
    return command;
  }

  private int pointerOnUpGradeGas() {
    int command = -1000;
    if ((this.ui != null) && (this.packGoods != null)) {
      command = this.ui.pointEvent();
    }
    return command;
  }

  /**
   * Reads the 637 reply: a success flag, then on success the slot and the bag grid, and always a
   * closing message. The message is read even on failure, which keeps the buffer aligned.
   */
  private void processChangeGas() {
    setLoadingState(GameWorld.LOADINGBACK);
    boolean isOk = this.readBuffer.getBoolean();
    if (isOk) {
      byte psn = this.readBuffer.getByte();
      byte backPackGridid = this.readBuffer.getByte();
      if (this.actionType == 0) {
        // Equip: the slot takes the box's focused item and that bag grid is cleared. The previous
        // occupant, if any, goes back into the same grid. If the grid is out of range, only a log
        // line is printed, but the slot still takes the item and its value is added.
        RoleFate fate = this.gasInGather[psn];
        this.gasInGather[psn] = ((RoleFate)getUI_GoodsBox(0).getIndexGood());
        if ((backPackGridid < getUI_GoodsBox(0).getLeng()) && (backPackGridid >= 0)) {
          this.screen.userpack.delGoodsFromPack((byte)5, backPackGridid);
          if (fate != null) {
            this.veiliValue -= fate.getVeilivalue();
            this.screen.userpack.addGoods(fate, backPackGridid);
          }

        }
        else
        {
          System.out.println(new StringBuilder().append("gridId is ").append(backPackGridid).toString());
        }
        this.veiliValue += this.gasInGather[psn].getVeilivalue();
      } else {
        // Take off uses fouce, not the slot read from the reply. The slot's item moves into the
        // returned bag grid and its value is subtracted.
        this.screen.userpack.delGoodsFromPack((byte)5, backPackGridid);
        this.screen.userpack.addGoods(this.gasInGather[this.fouce], backPackGridid);
        this.veiliValue -= this.gasInGather[this.fouce].getVeilivalue();
        this.gasInGather[this.fouce] = null;
      }
      this.viewStateInGasGather = -1;
    }
    String msg = this.readBuffer.getString();
    addMsg(msg);
  }

  /**
   * Rebuilds the detail lines: the stored name in colour 0, a description in the stored quality
   * colour, then count entries of a flag byte, two strings and a blank line. Entries flagged 1 use
   * colour 0 and all others use colour 5. The last line index and the stored icon id then go to
   * the shared intro display.
   */
  private void readFateDetail() {
    this.gameWorld.skillDetialIntro.removeAllElements();
    this.gameWorld.skillDetialColor.removeAllElements();
    this.gameWorld.addSkillDetial(this.showDetailIconName, Defaults.IntroColor[0]);
    this.gameWorld.addSkillDetial(this.readBuffer.getString(), this.screen.skillDetailColor);
    byte count = this.readBuffer.getByte();
    for (byte i = 0; i < count; i = (byte)(i + 1)) {
      int color = Defaults.IntroColor[0];
      if (this.readBuffer.getByte() != 1)
        color = Defaults.IntroColor[5];
      this.gameWorld.addSkillDetial(this.readBuffer.getString(), color);
      this.gameWorld.addSkillDetial(this.readBuffer.getString(), color);
      this.gameWorld.addSkillDetial(" ", color);
    }
    this.screen.showIntro = true;
    GameScreen.showEquipmentIntroIndex = 0;
    this.gameWorld.showEquipmentIntroIndexMax = (byte)(this.gameWorld.skillDetialIntro.size() - 1);
    this.gameWorld.questGoodsShowIntroIconId = this.showDetailIconId;
    GameWorld.getOneGoodIcon((byte)5, (short)this.showDetailIconId);
  }

  public void processAlert(int eventId, boolean isOk)
  {
  }

  /**
   * setState(0) runs before anything is read, so the arrays initBuildGas allocates again are the
   * ones this reply fills. A merit byte of 2 turns the result into an alert and leaves an empty
   * message.
   */
  public void processBuildGasMessgae() {
    setLoadingState(GameWorld.LOADINGBACK);
    this.screen.setDialog((short)175);
    setState((byte)0);
    int merit = this.readBuffer.getByte();
    this.resultString = this.readBuffer.getString();
    if (merit == 2) {
      addAlert(this.resultString, 636);
      this.resultString = "";
    }
    boolean hasPintInfo = this.readBuffer.getBoolean();

    // Intro texts are present only when the flag is set; otherwise the freshly allocated array
    // keeps null entries. Tip text and the pressable flag come for each of the five grades.
    for (int i = 0; i < 5; i++) {
      if (hasPintInfo)
        this.pinZhiIntroStrings[i] = this.readBuffer.getString();
      this.tipString[i] = this.readBuffer.getString();
      this.canPress[i] = this.readBuffer.getBoolean();
    }
    addMsg(this.resultString);
    this.resultString = "";
    // The server chooses the focus. The tip text is rebuilt for it, and that text is what
    // drawBuildGas measures the frame with.
    this.fouce = this.readBuffer.getByte();
    if (this.build_gas_state == 1)
      this.build_gas_state = 0;
    this.tagTip = new TagString(this.tipString[this.fouce], 16777215, this.info_w);
  }

  /**
   * On success the goods box is rebuilt at its current y because the bag has changed. The target
   * then reads its new data and level. If the target sits on the ring it is stored back into
   * roleFates, and 639 is sent again to refresh the upgrade texts.
   */
  public void processEatMessage() {
    setLoadingState(GameWorld.LOADINGBACK);
    if (this.readBuffer.getBoolean()) {
      initGasGoods(getUI_GoodsBox(0).y);

      this.updateGas.readMore(this.readBuffer);
      int level = this.readBuffer.getByte();
      this.updateGas.setLimitUseLevel((short)level);
      if (this.fromEquipOrBody == 1)
        this.gameWorld.user.roleFates[this.updateGasGridId] = this.updateGas;
      sendUpdateMessage(this.fromEquipOrBody, this.updateGasGridId);
    }
    String msg = this.readBuffer.getString();
    addMsg(msg);
  }

  public void processFATE_DETAIL() {
    setLoadingState(GameWorld.NOLOADING);
    readFateDetail();
  }

  public void processLodingBack(int msgId) {
    switch (msgId) {
    case 636:
      // After a 636 reply the goods box sits below the grade row and the button. If the bag has
      // items and the last command was not -1, focus jumps to the box's last item.
      initGasGoods((short)(87 + this.icon_space_b + Defaults.sfh * 2));
      if ((this.packGoods != null) && (this.huntIndex != -1))
    	  getUI_GoodsBox(0).setIndex((byte)(getUI_GoodsBox(0).getBoxs().length - 1));
      break;
    case 639:
      // After a 639 reply, the switch to the upgrade screen happens only if the server allowed it;
      // setState then runs initUpdataGas with the tags just built.
      if (this.changeToEat) {
        setState((byte)2);
      }
      break;
    default:
      break;
    }
  }

  public void processMessage(int msgType) {
    switch (msgType) {
    case 638:
      processEatMessage();
      break;
    case 637:
      processChangeGas();
      break;
    case 636:
      processBuildGasMessgae();
      break;
    case 639:
      processUpgradeMessage();
    }
  }

  public void processUpgradeMessage() {
    setLoadingState(GameWorld.LOADINGBACK);
    // The three prefixes are set again before appending so that text from earlier replies does not
    // pile up. The tag colours differ per line, and the box position is computed from their
    // combined line count plus fixed margins.
    this.changeToEat = this.readBuffer.getBoolean();
    String msg = this.readBuffer.getString();
    addMsg(msg);
    if (this.changeToEat) {
      this.gasname = this.readBuffer.getString();
      this.effectString = "效果:";
      this.nextString = "下级:";
      this.expString = "经验:";
      this.effectString += this.readBuffer.getString();
      this.nextString += this.readBuffer.getString();
      this.expString += this.readBuffer.getString();

      this.tagInfo = new TagString(this.effectString, 7590856, this.info_w);
      this.tagTip = new TagString(this.nextString, 16711680, this.info_w);
      this.tagRes = new TagString(this.expString, 16777215, this.info_w);
      initGasGoods((short)((this.tagRes.getTotalLine() + this.tagInfo.getTotalLine() + this.tagTip.getTotalLine() + 2) * Defaults.sfh + 38 + 15));
    }
  }

  /**
   * Copies the fate bag into a dense array that skips empty grids, with vir_index recording each
   * item's source grid. For example, grids 1 and 2 filled and grid 0 empty give [g1, g2] with
   * indices [1, 2]. In upgrade the target itself is left out when it came from the bag, and in
   * gather only the focused slot's group is kept. It returns null when nothing is left, which
   * callers test before opening the box or menu.
   */
  private RoleGoods[] refreshGood()
  {
    RoleGoods[] fates = new RoleGoods[this.screen.userpack.maxFateNum];
    // maps each shown slot to its grid in the fate bag
    this.vir_index = new byte[this.screen.userpack.maxFateNum];
    int num = 0;

    for (int i = 0; i < this.screen.userpack.fateBagBlock.length; i++) {
      this.vir_index[i] = -1;
      if (this.screen.userpack.fateBagBlock[i] != null) {
        if (this.state == 2) {
          if ((this.fromEquipOrBody == 0) && (this.updateGasGridId == i)) {
            continue;
          }
        } else if (this.state == 1)
        {
          if (Util.getHigh4Bits(this.screen.userpack.fateBagBlock[i].getSubType0()) != this.roleFateType[this.fouce]) {
            continue;
          }
        }

        fates[num] = this.screen.userpack.fateBagBlock[i];
        this.vir_index[num] = ((byte)i);
        num++;
      }
    }

    RoleGoods[] tempfate;
    if (num == 0) {
      tempfate = null;
    } else {
      tempfate = new RoleGoods[num];
      System.arraycopy(fates, 0, tempfate, 0, num);
    }
    return tempfate;
  }

  /**
   * Drops the build screen's images, goods and UI and puts focus back on grade 0. The five-grade
   * text arrays are kept until release().
   */
  private void releaseBuildGas() {
    System.out.println("releaseBuildGas");
    if (this.stateImage != null) {
      for (int i = 0; i < this.stateImage.length; i++)
        this.stateImage[i] = null;
    }
    this.stateImage = null;
    if (this.packGoods != null) {
      for (int i = 0; i < this.packGoods.length; i++)
        this.packGoods[i] = null;
    }
    this.packGoods = null;
    this.ui = null;
    this.fouce = 0;
  }

  private void releaseGasContine() {
    System.out.println("releaseGasContine");
    this.ui = null;
    if (this.packGoods != null)
      for (int i = 0; i < this.packGoods.length; i++)
        this.packGoods[i] = null;
    this.packGoods = null;
    this.menu = null;
    this.prestate = -1;
  }

  /**
   * Drops everything initGatherGas and initOthersGatherGas loaded and clears the drawOther flag.
   * gasInGather and veiliValue are left as they are.
   */
  private void releaseGatherGas() {
    System.out.println("releaseGatherGas");
    this.gas_circle_pos = ((int[][])null);
    if (this.packGoods != null) {
      for (int i = 0; i < this.packGoods.length; i++)
        this.packGoods[i] = null;
    }
    if (this.color_posImages != null) {
      for (int i = 0; i < this.color_posImages.length; i++)
        this.color_posImages[i] = null;
    }
    this.color_posImages = null;
    this.packGoods = null;
    this.ui = null;
    this.menu = null;
    this.bg = null;
    this.font = null;
    this.prestate = -1;
    gather_state_drawOther = false;
    this.bg_left = null;
  }

  private void releaseUpdataGas() {
    System.out.println("releaseUpdataGas");
    this.updateGas = null;
    this.ui = null;
    this.menu = null;
    if (this.packGoods != null) {
      for (int i = 0; i < this.packGoods.length; i++)
        this.packGoods[i] = null;
    }
    this.prestate = -1;
    this.packGoods = null;
  }

  /**
   * The goods box is element 0 of the current ui, so this may only be called while ui is built.
   */
  public UI_GoodsBox getUI_GoodsBox(int fullType)
  {
    return (UI_GoodsBox)this.ui.getUI((byte)fullType);
  }

  /**
   * Switches on the field, not the parameter. setState assigns the field before calling this.
   */
  public void init(short state) {
    switch (this.state) {
    case 0:
      initBuildGas();
      break;
    case 1:
      initGatherGas();
      break;
    case 2:
      initUpdataGas();
      break;
    case 3:
      initGasContine();
    }
  }

  /**
   * Shows another role's ring. It sets state 1 directly, without setState, so nothing is released
   * and prestate stays as it was. The sprite comes from the scene, icons are requested for
   * occupied slots, and the array must hold at least fifteen entries.
   */
  public void initOthersGatherGas(int roleid, RoleFate[] gasInGather) {
    this.state = 1;
    this.roleId = roleid;
    this.user = ((GUser)this.gameWorld.scene.getSpriteFromHash(roleid, (byte)3));
    this.gas_circle_pos = new int[15][2];
    int size = this.gas_circle_pos.length;
    int step = 360 / size;
    int x = 0; int y = 1;
    for (int i = 0; i < size; i++) {
      this.gas_circle_pos[i][x] = (centerX + this.cossin[i][x] * 80 / 100 + gasSize / 5);
      this.gas_circle_pos[i][y] = (centerY - this.cossin[i][y] * 80 / 100 + gasSize / 5);
    }

    this.gasInGather = gasInGather;
    for (int i = 0; i < 15; i++) {
      if (gasInGather[i] == null)
        continue;
      GameWorld.getOneGoodIcon((byte)5, gasInGather[i].getIconId());
    }

    this.veiliValue = 0;
    for (int i = 0; i < this.gasInGather.length; i++) {
      if (this.gasInGather[i] != null)
        this.veiliValue += this.gasInGather[i].getVeilivalue();
    }
    this.color_posImages = new Image[5];
    for (int i = 0; i < 5; i++) {
      this.color_posImages[i] = Util.createImage(new StringBuilder().append("/pos_").append(i).append(".png").toString());
    }

    this.viewStateInGasGather = -1;

    short y2 = (short)(centerY + 40);
    this.fouce = 0;
    this.bg_left = Util.createImage("/fate_gas_bg_left.png");
    this.bg = Util.createImage("/box_bg_s.png");
    this.font = Util.createImage("/fate_font.png");
  }

  /**
   * Clears the text left over from replies and the singleton itself, so getInstance later starts
   * from a new object.
   */
  public void release()
  {
    super.release();
    this.tagInfo = null;
    this.tagTip = null;
    this.tagRes = null;
    this.pinZhiIntroStrings = null;
    this.tipString = null;
    this.resultString = null;
    this.canPress = null;
    instance = null;
  }

  /**
   * Message 636 carries one command byte: a grade index from 0 to 4, -2 from the summon button, or
   * -1 to refresh after leaving the upgrade screen. huntIndex keeps the byte for
   * processLodingBack.
   */
  public void sendBuildGasMessage(byte cmdType)
  {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putByte(cmdType);
    this.huntIndex = cmdType;
    this.network.SendData(636, this.sendBuffer.toBuffer());
  }

  /**
   * Message 637 carries actionType and the slot, plus the bag grid only when equipping.
   */
  public void sendChangeGasOnBody(byte id, byte backPackGridId) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putByte(this.actionType);
    if (this.actionType == 0) {
      this.sendBuffer.putByte(id);
      this.sendBuffer.putByte(backPackGridId);
    } else {
      this.sendBuffer.putByte(id);
    }
    this.network.SendData(637, this.sendBuffer.toBuffer());
  }

  /**
   * Message 638 carries the source, the target grid, and either a count followed by that many bag
   * grids or a single -1 when the list is null.
   */
  public void sendEatMessage(byte specialValueOfindexAddInventory, byte idOfRole, byte[] goodsgirdsId) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putByte(specialValueOfindexAddInventory);
    this.sendBuffer.putByte(idOfRole);
    if (goodsgirdsId != null) {
      this.sendBuffer.putByte((byte)goodsgirdsId.length);
      for (int i = 0; i < goodsgirdsId.length; i++)
        this.sendBuffer.putByte(goodsgirdsId[i]);
    } else {
      this.sendBuffer.putByte((byte)-1);
    }
    this.network.SendData(638, this.sendBuffer.toBuffer());
  }

  /**
   * Message 639 carries the source (0 for bag, 1 for ring) and the grid or slot.
   */
  public void sendUpdateMessage(byte id, byte backGridId) {
    setLoadingState(GameWorld.ONLOADING);
    this.sendBuffer.clearSend();
    this.sendBuffer.putByte(id);
    this.sendBuffer.putByte(backGridId);
    this.network.SendData(639, this.sendBuffer.toBuffer());
  }

  /**
   * The old state is released and recorded only on a real change, but init runs every time, so
   * setState with the current state rebuilds that screen. For example, setState(2) from 1 releases
   * the gather resources, records 1 and runs initUpdataGas.
   */
  public void setState(byte state) {
    if (this.state != state) {
      switch (this.state) {
      case 0:
        releaseBuildGas();
        break;
      case 1:
        releaseGatherGas();
        break;
      case 2:
        releaseUpdataGas();
        break;
      case 3:
        releaseGasContine();
      }
      this.prestate = this.state;
    }

    this.state = state;
    init(state);
  }
}
