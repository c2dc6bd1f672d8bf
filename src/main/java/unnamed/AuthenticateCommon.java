/*
 * Holds the shared state behind the sign-in screens, including the main menu, the login buttons,
 * the network help pages, the credits page and the account-security text, and draws them and
 * handles their key and pointer input. Callers get the one instance through getInstance and switch
 * windows with setViewScreen, which records screenId and builds what that window needs (the GameUI
 * layout, the help sections or the credits lines) before its draw and input methods run. One
 * GameUI in ui is rebuilt for each window, and curHelpPage is shared by help and credits paging.
 * release drops the layout, cached images and text and marks the next main-menu entry as the first
 * one.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Used as a single instance from getInstance; the *_WINDOW values are the window ids that
 * setViewScreen stores in screenId, and its switch prepares windows 1, 4, 5, 18 and 19.
 */
public class AuthenticateCommon {
   public static final byte WAITING_WINDOW = 9;
   public static final byte ABOUT_WINDOW = 5;
   public static final byte HELP_WINDOW = 4;
   public static final byte LOGIN_WINDOW = 3;
   public static final byte REGISTER_WINDOW = 2;
   public static final byte QIUCK_LOGIN_WINDOW = 0;
   public static final byte MASTEMENU_WINDOW = 1;
   public static final byte REPAIR_NET_WINDOW = 7;
   public static final byte ACCOUNT_SECURITY_WINDOW = 19;
   public static final byte MMENU_FUNID_HELP = 4;
   public static final byte MMENU_FUNID_CLEARRMS = 3;
   public static final byte MMENU_FUNID_QUITCHECK = 6;
   public static final byte MMENU_FUNID_REPAIR_NET = 8;
   public static final byte MMENU_FUNID_ACCOUNT_SECURITY = 7;
   public static final byte MMENU_FUNID_ABOUT = 5;
   public static final byte MMENU_FUNID_QUICK_LOGIN = 2;
   public static final byte MMENU_FUNID_LOGIN = 1;
   public static final byte MMENU_FUNID_REG = 0;
   public static final byte STATE_TIP_NAMEPASSWORD_NULL = 3;
   public static final byte STATE_RETRY_SIGH_UP = 10;
   public static final byte STATE_REPAIR_NET = 20;
   public static final byte STATE_REPAIR_GAME = 4;
   public static final byte MASTEMENUFOCUS_ON_UI = 0;
   public static final byte MASTEMENUFOCUS_ON_CANVAS = 1;
   public static final byte MASTETYPE_REG_OK = 0;
   public static final byte MASTETYPE_REG_NOT = 1;
   /**
    * getMasteFunctionId maps a main-menu index to the function id at that position, so menu index
    * 1 yields 8.
    */
   public static final byte[] MENUFUNCTIONID = new byte[]{3, 8, 4, 6, 7};
   public static final byte[] MENUFUNCTIONID_REG_OK = new byte[]{1, 2, 3, 4, 5};
   public static final byte[] MENUFUNCTIONID_REG_NOT = new byte[]{0, 1, 3, 4, 5, 6};
   /**
    * Current window id; setViewScreen replaces it and stores the previous caller's window in
    * fromScreenId.
    */
   public byte screenId = 16;
   public byte fromScreenId = 1;
   /**
    * Selected main-menu item, from 0 to one less than the MAINMENU_ITEM_TEXT length; -1 means no
    * menu item is highlighted, which initLoginUI and setViewScreen set when focus is on the login
    * UI.
    */
   public int menuVerticalIndex = 0;
   public byte subMasteMenuState = 0;
   public static final int LOGIN_STATE_DEFAULT = 0;
   public static final int LOGIN_STATE_REGISTER = 1;
   public static final int LOGIN_STATE_REPAIR_GAME = 7;
   /**
    * getMaseteMenuKey handles keys only while this is 0, and paintMsg puts 7 back to 0 once its
    * message has run out.
    */
   byte login_state = 0;
   /**
    * 0 puts focus on the login UI and 1 on the canvas menu, matching MASTEMENUFOCUS_ON_UI and
    * MASTEMENUFOCUS_ON_CANVAS.
    */
   public byte masteMenuFocus;
   public boolean firstInMainMenu;
   public static boolean remenber = true;
   private static AuthenticateCommon aCommon = null;
   /**
    * In help it is a line offset that moves in steps of linesOfScreen. In credits it is a page
    * index from 0 to helpPage - 1.
    */
   private int curHelpPage = 0;
   /**
    * Credits page count; it is set only when drawAbout runs, so the credits paging methods rely on
    * at least one draw first.
    */
   private int helpPage;
   public byte fouce = 0;
   int ofy = 0;
   SceneEffect sceneEffect = null;
   public int tempTick = 0;
   public Image imgMainMenuFont;
   public Image imgMainMenuBtn_s;
   public Image imgSavePassword;
   public Image imgMainMenuBtn;
   public Image imgLoginBtn;
   public Image imgLoginBtn_s;
   private String[] strAuthors;
   private byte[] strData;
   public GameUI ui;
   /**
    * getHelp splits on the same marker text as ND, two newline markers in a row, then wraps each
    * section using the BL and NL markers.
    */
   private final String NL = "[$newline$]";
   private final String BL = "[$blank$]";
   private final String ND = "[$newline$][$newline$]";
   /**
    * One array of wrapped lines per help section; a topic item with focus f reads section f - 1.
    */
   private String[][] netHelp;
   /**
    * 0 shows the topic list and any other value shows the text of the chosen section.
    */
   private int helpState;
   /**
    * Copied from ui.focus while the topic list is shown, so the reading view knows which section
    * to draw after focus handling stops.
    */
   int uihelpfocus;
   /**
    * paintMsg counts frames with this; the message shows for 12 frames and the 13th frame resets
    * it.
    */
   byte msg_frame;
   public boolean register2serverList;
   public boolean errActive;
   public byte fromGameTick;
   String[] descriptions;
   String[] description_current;
   /**
    * Exclusive end of the visible window of description_current lines; the window starts at this
    * value minus lines_of_security.
    */
   int security_description_index;
   byte aswIndex;
   public String[] security_menu;
   private Image imgCloud;
   /**
    * x, x1, x2 and x3 are the left edges of four clouds, and boolx2 to boolx4 mark whether the
    * second to fourth clouds are moving.
    */
   private int x;
   private int x1;
   private int x2;
   private int x3;
   private boolean boolx2;
   private boolean boolx3;
   private boolean boolx4;
   int starFrame;
   int flowerFrame;
   int textFrame;
   int frame;

   // Scrolls cloud images along the bottom edge; each cloud starts once the previous one has moved in.
   private void drawEff(Graphics g) {
      // Anchor 36 is Graphics.BOTTOM | Graphics.LEFT, so y = CANVAS_H puts each cloud's bottom
      // edge on the bottom of the screen.
      int y = Defaults.CANVAS_H;
      this.x += 3;
      // After leaving the right edge the cloud restarts one image width to the left of the screen
      // and slides back in.
      if(this.x > Defaults.CANVAS_W) {
         this.x = -Defaults.imageCloud.getWidth();
      }

      // CANVAS_W >> 6 is one sixty-fourth of the width; on a 360-pixel canvas that is 5, so the
      // next cloud starts once this one is more than 5 pixels in.
      if(this.x > Defaults.CANVAS_W >> 6) {
         this.boolx2 = true;
      }

      if(this.boolx2) {
         this.x1 += 3;
         g.drawImage(Defaults.imageCloud, this.x1, y, 36);
      }

      if(this.x1 > Defaults.CANVAS_W) {
         this.boolx2 = false;
         this.x1 = -Defaults.imageCloud.getWidth();
      }

      if(this.x1 > Defaults.CANVAS_W >> 6) {
         this.boolx3 = true;
      }

      if(this.boolx3) {
         // This cloud moves 4 pixels a frame, against 3 for the others, so the clouds drift apart
         // over time.
         this.x2 += 4;
         g.drawImage(Defaults.imageCloud, this.x2, y, 36);
      }

      if(this.x2 > Defaults.CANVAS_W) {
         this.boolx3 = false;
         this.x2 = -Defaults.imageCloud.getWidth();
      }

      if(this.x2 > Defaults.CANVAS_W >> 6) {
         this.boolx4 = true;
      }

      if(this.boolx4) {
         this.x3 += 3;
         g.drawImage(Defaults.imageCloud, this.x3, y, 36);
      }

      // The first cloud is drawn last, so it paints over the others where they overlap.
      g.drawImage(Defaults.imageCloud, this.x, y, 36);
   }

   /**
    * Private so that getInstance is the only way to create the object. The eleven description
    * texts line up by index with the eleven security_menu labels.
    */
   private AuthenticateCommon() {
      this.uihelpfocus = 1;
      this.msg_frame = 0;
      this.register2serverList = false;
      this.errActive = false;
      this.fromGameTick = 0;
      this.descriptions = new String[]{"如果您修改密码，可执行修改密码操作，进行该操作时需要输入账号，旧密码以及需要修改的新密码；", "如果您忘记了账号的密码，可执行“密码找回”操作，找回自己的密码，进行该操作需选择账号的找回方式。如果还没有设置绑定的手机号或邮箱，请先去个人中心开启相应功能；", "高级密码是由6-16位数字或字母组成，高级密码可以绑定手机、绑定邮箱、解除手机绑定、解除邮箱绑定；在游戏中也可以打开安全锁来保护自己的账号；", "此操作可以修改您的高级密码，修改高级密码需要你提供旧的高级密码；若是您忘记了自己的高级密码，则可以传真账号绑定的证件复印件给客服进行重置；", "当您的账号绑定手机后，可以使用绑定的手机号找回您的账号密码；手机绑定需要输入您的高级密码，如果您还没有设置高级密码，请使用个人中心的设置高级密码功能先行设置；", "手机解绑可以解除你已经绑定的手机号，手机解绑需要你输入你的账号以及该账号的高级密码。", "当您账号绑定邮箱后，可以使用绑定的邮箱找回您的账号密码。绑定需要账号和高级密码。如果您还没有设置高级密码，请使用个人中心的设置高级密码功能先行设置；", "邮箱解绑可以解除你已经绑定的邮箱，邮箱解绑需要你提供解绑的账号以及该账号的高级密码。", "证件绑定需要您提供自己有效的证件号码和需要绑定的账号、密码、高级密码。如果您还没有设置高级密码，请使用个人中心的设置高级密码功能先行设置；", "此操作会冻结您的账号，一旦冻结，不能对账号进行其他操作。冻结账号需要输入账号和证件号；如果您还没设置高级密码，请使用个人中心的设置高级密码功能先行设置；", "当您的账号处于冻结状态中，你可以输入自己的账号和绑定的证件号来对自己的账号进行解冻。"};
      this.security_description_index = 0;
      this.aswIndex = 0;
      this.security_menu = new String[]{"修改密码", "密码找回", "设置高级密码", "修改高级密码", "手机绑定", "手机解绑", "邮箱绑定", "邮箱解绑", "证件绑定", "冻结账号", "账号解冻"};
      this.x = 0;
      // Clouds two to four start a full image width off the left edge, so they enter from outside
      // the screen once released.
      this.x1 = -Defaults.imageCloud.getWidth();
      this.x2 = -Defaults.imageCloud.getWidth();
      this.x3 = -Defaults.imageCloud.getWidth();
      this.boolx2 = false;
      this.boolx3 = false;
      this.boolx4 = false;
   }

   /**
    * Reads the whole help resource, splits it into sections and wraps each to CANVAS_W - 10
    * pixels.
    */
   private void getHelp() {
      InputStream in = this.getClass().getResourceAsStream("/help.bin");

      try {
         // The buffer size comes from in.available(), so this relies on the resource stream
         // reporting its full length up front.
         this.strData = new byte[in.available()];
         Util.read(in, this.strData, this.strData.length);
         // The double newline marker separates sections; within a section the wrap step handles
         // single newline and blank markers.
         String[] sections = UtilString.split(new String(this.strData), "[$newline$][$newline$]");
         this.netHelp = new String[sections.length][];

         for(int i = 0; i < sections.length; ++i) {
            this.netHelp[i] = UtilString.indentStr(sections[i], "[$blank$]", "[$newline$]", Defaults.CANVAS_W - 10);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Creates the instance on the first call; every later call returns the same object, so its
    * fields carry over from one window to the next.
    */
   public static final AuthenticateCommon getInstance() {
      if(aCommon == null) {
         aCommon = new AuthenticateCommon();
      }

      return aCommon;
   }

   /**
    * Returns the chosen menu index when a select key arrives and -1 after any other key, moving
    * the cursor for direction keys. With five menu entries, a down key at index 4 wraps to 0 and
    * an up key at 0 wraps to 4.
    */
   public byte getMaseteMenuKey(int keycode) {
      byte MasteFunId = -1;
      if(this.login_state == 0) {
         byte menus_armit = -1;
         menus_armit = this.getMasteType();
         int[][] menus = Defaults.MAINMENU_ITEM_TEXT;
         switch(keycode) {
         case -6:
         case -5:
            // Picking any item except the first stops the sound player before its index is
            // returned.
            if(this.menuVerticalIndex > 0) {
               Defaults.soundPlayer.destroy();
            }

            // The returned value is menuVerticalIndex itself, so a select key while no item is
            // highlighted returns -1.
            MasteFunId = (byte)this.menuVerticalIndex;
            return MasteFunId;
         case -4:
         case -2:
         case 54:
         case '8':
            if(this.menuVerticalIndex == menus.length - 1) {
               this.menuVerticalIndex = 0;
               return MasteFunId;
            }

            ++this.menuVerticalIndex;
            return MasteFunId;
         case -3:
         case -1:
         case 50:
         case '4':
            if(this.menuVerticalIndex == 0) {
               this.menuVerticalIndex = menus.length - 1;
               return MasteFunId;
            }

            // After the decrement control falls through to the default case, which returns -1 as
            // with every other navigation key.
            --this.menuVerticalIndex;
         case 0:
         case 1:
         case 2:
         case 3:
         case 5:
         case '1':
         case '3':
         case '5':
         case '7':
         case '9':
         default:
            return MasteFunId;
         }
      } else {
         return MasteFunId;
      }
   }

   /**
    * Each button and font image loads only while its field is null, but the three Defaults images
    * are loaded again on every call.
    */
   private void loadMainMeniImg() {
      if(this.imgMainMenuBtn_s == null) {
         this.imgMainMenuBtn_s = Util.createImage("/sysui/menu_btn_select.png");
      }

      if(this.imgMainMenuFont == null) {
         this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
      }

      if(this.imgMainMenuBtn == null) {
         this.imgMainMenuBtn = Util.createImage("/sysui/menu_btn_normal.png");
      }

      if(this.imgLoginBtn == null) {
         this.imgLoginBtn = Util.createImage("/sysui/login_btn_n.png");
      }

      if(this.imgLoginBtn_s == null) {
         this.imgLoginBtn_s = Util.createImage("/sysui/login_btn_s.png");
      }

      if(this.imgSavePassword == null) {
         this.imgSavePassword = Util.createImage("/savepassword.png");
      }

      Defaults.yinchangImg = Util.createImage("/ui/yinchang.png");
      Defaults.laodingBall = Util.createImage("/ui/loadingball.png");
      Defaults.select_Icon = Util.createImage("/ui/xuanzebian.png");
   }

   /**
    * Draws a login button image when newUicss is set, then a row of 16-pixel glyphs from the menu
    * font strip centred within length.
    */
   private void paintLoginItem(Graphics g, int[] menuItems, int x, int y, int length, boolean select, boolean newUicss) {
      if(this.imgMainMenuFont == null) {
         this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
      }

      if(this.imgLoginBtn == null) {
         this.imgLoginBtn = Util.createImage("/sysui/login_btn_n.png");
      }

      if(this.imgLoginBtn_s == null) {
         this.imgLoginBtn_s = Util.createImage("/sysui/login_btn_s.png");
      }

      if(newUicss) {
         if(select) {
            UtilGraphics.drawImage(g, this.imgLoginBtn_s, x, y, false, false);
         } else {
            UtilGraphics.drawImage(g, this.imgLoginBtn, x, y, false, false);
         }
      }

      // Shift binds looser than minus, so this is (length - glyphs * 16) / 2. For example, length
      // 100 with 4 glyphs gives (100 - 64) >> 1 = 18.
      int startpxl = length - menuItems.length * 16 >> 1;

      for(int i = 0; i < menuItems.length; ++i) {
         if(menuItems[i] != -1) {
            // Glyph n is the 16x16 cell at column n * 16 of the font strip; entries of -1 leave an
            // empty slot but still take up width.
            UtilGraphics.drawImageRegion(g, this.imgMainMenuFont, menuItems[i] * 16, 0, 16, 16, x + startpxl + i * 16 + 6, y, false, false);
         }
      }

   }

   private void paintMenuItem(Graphics g, int menuidIndex, int[] menuItems, int x, int y, boolean select, boolean newUicss) {
      if(this.imgMainMenuFont == null) {
         this.imgMainMenuFont = Util.createImage("/Main_menuFont.png");
      }

      if(this.imgMainMenuBtn == null) {
         this.imgMainMenuBtn = Util.createImage("/sysui/menu_btn_normal.png");
      }

      if(this.imgMainMenuBtn_s == null) {
         this.imgMainMenuBtn_s = Util.createImage("/sysui/menu_btn_select.png");
      }

      // A selected item uses panel style 41, drawn 2 pixels higher and 50 tall, instead of style
      // 40 at 33 tall, so it stands out above its neighbours.
      if(select) {
         UIPainter.getInstance().drawPanel((byte)41, x, y - 2, Device.MAINMENU_MENU_POINTER_WIDTH[menuidIndex], 50);
      } else {
         UIPainter.getInstance().drawPanel((byte)40, x, y, Device.MAINMENU_MENU_POINTER_WIDTH[menuidIndex], 33);
      }

      for(int i = 0; i < menuItems.length; ++i) {
         if(menuItems[i] != -1) {
            UtilGraphics.drawImageRegion(g, this.imgMainMenuFont, menuItems[i] * 16, 0, 16, 16, i * 16 + x + 2, y + 8, false, false);
         }
      }

   }

   /**
    * Casts the ui element with that id, so ui must already be built and the element must really be
    * an input box.
    */
   public UI_InputBox getInputBox(int ID) {
      return (UI_InputBox)this.ui.getUI((byte)ID);
   }

   /**
    * Replaces the layout with a fresh one from the login resource; drawLogin paints its own button
    * images over items 0 and 1, so their focus bars are turned off.
    */
   private void initLoginUI() {
      this.login_state = 0;
      this.ui = null;
      this.ui = new GameUI();
      this.ui.init("/data/ui/login.bin");
      this.getFunctionItem(0).setNeedDrawFocusBar(false);
      this.getFunctionItem(1).setNeedDrawFocusBar(false);
      // On the first entry focus goes to login item 0 and no menu item is highlighted. On later
      // entries item 0 regains focus only while the UI held focus.
      if(this.firstInMainMenu) {
         this.firstInMainMenu = false;
         this.ui.clearFocus();
         this.ui.clearAction();
         this.ui.setFocus((byte)0);
         this.menuVerticalIndex = -1;
         this.masteMenuFocus = 0;
      } else if(this.masteMenuFocus == 0) {
         this.ui.setFocus((byte)0);
      }

      this.ui.autoLayout();
   }

   /**
    * Builds the help list: element 0 is the intro text box and elements 1 to 3 are the three topic
    * items, each four Chinese characters wide.
    */
   private void initNetHelp() {
      this.ui = new GameUI();
      this.ui.init("/data/ui/netHelp.bin");
      UI_TextBox title = this.getTextBox(0);
      String[] menuTitle = new String[]{"联网条件", "联网操作", "异常处理"};

      for(byte i = 1; i <= menuTitle.length; i = (byte)(i + 1)) {
         this.getFunctionItem(i).showText = menuTitle[i - 1];
         this.getFunctionItem(i).w = (short)(Defaults.hzWidth * 4);
      }

      title.setString("游戏无法登陆很多是因为手机的联网出现了问题导致的。点击标题阅读帮助，可以更快使您了解并解决问题.客户电话：010-55550100");
      this.ui.setFocus((byte)0);
      this.ui.autoLayout();
      // Loads the sections last; topic item i reads section i - 1, so the file is expected to hold
      // at least three sections.
      this.getHelp();
   }

   public void initHelp() {
      this.initNetHelp();
   }

   public void paintMasteMenu(Graphics g) {
      byte menuTypes = this.getMasteType();
      int[][] menus = Defaults.MAINMENU_ITEM_TEXT;
      // Anchor 17 is Graphics.HCENTER | Graphics.TOP, and the shift applies to the whole
      // difference, so the image is centred both horizontally and vertically.
      g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() >> 1, 17);
      g.drawImage(Defaults.imageMenuLogo, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() + 20 >> 1, 17);
      g.drawImage(Defaults.imageMenuNoMoney, Defaults.CANVAS_W, 0, 24);
      UIPainter.getInstance().drawPanel((byte)39, (Defaults.CANVAS_W - 200 >> 1) + 0, Defaults.imageMenuLogo.getHeight(), 200, 120);
      this.drawAni(g);
      UtilGraphics.paintVersion(10, Defaults.CANVAS_H - 9, g);
      // Asks for a window of at most 8 menu entries around the current index and publishes its
      // first entry to PointerUtil.listStartLine.
      int[] page = GameScreen.getScrollStartAndEnd(menus.length, 8, this.menuVerticalIndex);
      PointerUtil.listStartLine = (byte)page[0];

      int height;
      for(height = page[0]; height < page[1]; ++height) {
         // Items are laid out left to right; each one's x is moved by the summed widths of the
         // items before it, including ones scrolled out of view.
         this.paintMenuItem(g, height, menus[height], Device.MAINMENU_MENU_X - 3 + this.getMenuPreWidth(height), Device.MAINMENU_MENU_Y, this.menuVerticalIndex == height, false);
      }

      this.drawLogin(g);
      // Sub-state 4 shows the data repair. Once cleanOldRMSType reaches 5 it shows the done
      // message and restarts the flower effect; before that it names the current data type and,
      // once tempTick exceeds 2, calls cleanOldRMS on each paint.
      if(this.subMasteMenuState == 4) {
         if(GDataManager.cleanOldRMSType == 5) {
            this.paintMsg(g, "已经成功修复游戏");
            if(this.sceneEffect != null) {
               this.sceneEffect.img = null;
               this.sceneEffect.InitFlower((byte)0, 1044);
            }
         } else {
            UtilGraphics.paintAlert(g, GDataManager.DATATYPE_CNAMES[GDataManager.cleanOldRMSType] + "修复中...", (String)null, (String)null);
            ++this.tempTick;
            if(this.tempTick > 2) {
               GDataManager.cleanOldRMS();
            }
         }
      }

   }

   /**
    * Returns 1 (MASTETYPE_REG_NOT) when no user name is stored in userInfo[0], otherwise 0
    * (MASTETYPE_REG_OK).
    */
   public byte getMasteType() {
      String userName = Defaults.userInfo[0];
      return UtilString.empty(userName)?(byte)1:0;
   }

   public UI_TextBox getTextBox(int ID) {
      return (UI_TextBox)this.ui.getUI((byte)ID);
   }

   public int[][] getMasteLoginTextFlog(byte masteType) {
      return masteType == 0?Defaults.MAINMENU_LOGIN_TEXT_REG_OK:Defaults.MAINMENU_LOGIN_TEXT_REG_OK;
   }

   /**
    * Draws the login layout, then puts glyph row i over the ui element with id i, highlighted when
    * that element has focus; rows with no matching element are skipped.
    */
   public void drawLogin(Graphics g) {
      if(this.ui != null) {
         this.ui.draw(g);
         byte type = this.getMasteType();
         int[][] ms = this.getMasteLoginTextFlog(type);

         for(int i = 0; i < ms.length; ++i) {
            if(this.ui.getUI((byte)i) != null) {
               this.paintLoginItem(g, ms[i], this.ui.getUI((byte)i).x, this.ui.getUI((byte)i).y, this.ui.getUI((byte)i).w, this.ui.focus == (byte)i, true);
            }
         }
      }

   }

   /**
    * Casts the ui element with that id; it needs a built ui and a function item with that id.
    */
   public UI_FunctionItem getFunctionItem(int ID) {
      return (UI_FunctionItem)this.ui.getUI((byte)ID);
   }

   /**
    * With helpState 0 it draws the topic list and a rule under the intro text; otherwise it draws
    * one screen of the chosen section with its page number.
    */
   public void drawHelp(Graphics g) {
      if(Defaults.imageGameImage != null) {
         g.drawImage(Defaults.imageGameImage, Defaults.CANVAS_WW, Defaults.CANVAS_H - Defaults.imageGameImage.getHeight() >> 1, 17);
      }

      UtilGraphics.paintMasteMenuDialog("游戏帮助", g);
      if(this.helpState == 0) {
         UtilGraphics.paintCommandImageText((byte)0, (byte)1, g);
         if(this.ui != null) {
            this.ui.draw(g);
         }

         g.setColor(1717786);
         g.drawLine(Defaults.DIALOG_LEFTX + 4, this.getTextBox(0).h + 50, Defaults.DIALOG_LEFTX + 360 - 8, this.getTextBox(0).h + 50);
         // Records the focused topic each frame, so the reading view keeps it after the fire key.
         this.uihelpfocus = this.ui.focus;
         UtilGraphics.paintFullScreenUPDNarrow(g);
      } else {
         // Focus 0 is the intro box, which has no section, so it is raised to 1 and section 0 is
         // used.
         if(this.uihelpfocus < 1) {
            this.uihelpfocus = 1;
         }

         for(int i = 0; i < Defaults.linesOfScreen; ++i) {
            if(this.curHelpPage + i < this.netHelp[this.uihelpfocus - 1].length) {
               g.drawString(this.netHelp[this.uihelpfocus - 1][this.curHelpPage + i], Defaults.DIALOG_LEFTX + 30, Defaults.sfh * i + 38, 0);
            }
         }

         // Rounds up: 23 lines at 10 per screen give 3 pages and 20 lines give 2.
         int pageCount = this.netHelp[this.uihelpfocus - 1].length % Defaults.linesOfScreen == 0?this.netHelp[this.uihelpfocus - 1].length / Defaults.linesOfScreen:this.netHelp[this.uihelpfocus - 1].length / Defaults.linesOfScreen + 1;
         UtilGraphics.paintPageNumberAndTriangle(g, this.curHelpPage / Defaults.linesOfScreen, pageCount, Defaults.CANVAS_WW, Defaults.CANVAS_H - 36 - Defaults.sfh, false);
         UtilGraphics.paintCommandImageText((byte)-1, (byte)1, g);
         UtilGraphics.paintFullScreenLFRTarrow(g);
      }
   }

   /**
    * In the list, back releases the layout and help text and returns to the main menu; fire keys
    * open a section only when a topic item rather than the intro has focus. In reading, direction
    * keys move by a full screen of lines.
    */
   public void onPressedHelp(int keyCode) {
      if(this.helpState == 0) {
         if(keyCode == -7) {
            this.curHelpPage = 0;
            this.ui.release();
            this.ui = null;
            this.netHelp = (String[][])null;
            this.setViewScreen((byte)1, (byte)4);
         } else if(keyCode != -6 && keyCode != -5) {
            this.ui.keyEvent(keyCode);
         } else if(this.ui.focus != 0) {
            this.helpState = 1;
         }
      } else {
         switch(keyCode) {
         case -7:
            this.helpState = 0;
            this.curHelpPage = 0;
            break;
         case -3:
         case -1:
         case 50:
         case '4':
            this.curHelpPage = this.curHelpPage > 0?this.curHelpPage - Defaults.linesOfScreen:this.curHelpPage;
            break;
         case -2:
         case -4:
         case '6':
         case '8':
            // Moves forward only while a further line exists. With 23 lines and 10 per screen the
            // offset goes 0, 10, 20 and then stays, since 30 is not below 23.
            this.curHelpPage = this.curHelpPage + Defaults.linesOfScreen < this.netHelp[this.ui.focus - 1].length?this.curHelpPage + Defaults.linesOfScreen:this.curHelpPage;
         }
      }

   }

   public void onPressedAbout(int keyCode) {
      switch(keyCode) {
      case -7:
         // Back returns to the main menu window (1), noting about (5) as its origin; the next
         // visit starts again on page 0.
         this.curHelpPage = 0;
         this.setViewScreen((byte)1, (byte)5);
         break;
      case -3:
      case -1:
      case 50:
      case '4':
         // Same paging as pointerABOUTWINDOW: whole pages, wrapping at both ends.
         this.curHelpPage = this.curHelpPage > 0?this.curHelpPage - 1:this.helpPage - 1;
         break;
      case -2:
      case -4:
      case '6':
      case '8':
         this.curHelpPage = this.curHelpPage < this.helpPage - 1?this.curHelpPage + 1:0;
      }

   }

   /**
    * While reading, the full-screen arrows page the section as the keys do. In the list they are
    * passed to onPressedHelp as key codes -1 and -2, which reach ui.keyEvent.
    */
   public void pointerHELPWINDOW() {
      if(this.helpState != 0) {
         if(PointerUtil.isPointerUpArrow_FullScreen()) {
            this.curHelpPage = this.curHelpPage > 0?this.curHelpPage - Defaults.linesOfScreen:this.curHelpPage;
         } else if(PointerUtil.isPointerDownArrow_FullScreen()) {
            this.curHelpPage = this.curHelpPage + Defaults.linesOfScreen < this.netHelp[this.ui.focus - 1].length?this.curHelpPage + Defaults.linesOfScreen:this.curHelpPage;
         }
      } else if(PointerUtil.isPointerUpArrow_FullScreen()) {
         this.onPressedHelp(-1);
      } else if(PointerUtil.isPointerDownArrow_FullScreen()) {
         this.onPressedHelp(-2);
      }

   }

   public void pointerABOUTWINDOW() {
      if(PointerUtil.isPointerUpArrow_FullScreen()) {
         // With helpPage 3, up on page 0 goes to page 2 and down on page 2 goes back to page 0.
         this.curHelpPage = this.curHelpPage > 0?this.curHelpPage - 1:this.helpPage - 1;
      } else if(PointerUtil.isPointerDownArrow_FullScreen()) {
         this.curHelpPage = this.curHelpPage < this.helpPage - 1?this.curHelpPage + 1:0;
      }

   }

   /**
    * Breaks the credits text into lines no wider than 360 - HELP_TEXT_X * 3 pixels, with '/' given
    * as the separator character.
    */
   public void initAbout() {
      String authorIno = "制作人:/成员01、成员02//服务器:/成员03、成员04、成员05、成员06、成员02、成员07、成员08、成员09//客户端:/成员10、成员11、成员12、成员13、成员14、成员15、成员16、成员17、成员09//编辑器：/成员18、成员19、成员20、成员09//美术：/成员21、成员22、成员23、成员24、成员25、成员26、成员27、成员28、成员29、成员30、成员31、成员32、成员09//策划：/成员01、成员33、成员34、成员35、成员36、成员37、成员38、成员39、成员40、成员41//QA：/成员42、成员43、成员44、成员45、成员46、成员47、成员41//监制：/成员09、成员48、成员17、成员20、成员41//鸣谢：/感谢各种TV各种卫视，EXAMPLESOFT的各个支撑团队对醉江湖的支持，最主要的是醉江湖的全体玩家！//客户电话：010-55550100/Examplesoft诚意出品";
      this.strAuthors = UtilString.split(authorIno, 360 - Defaults.HELP_TEXT_X * 3, '/');
   }

   /**
    * Stores the target and source windows, clears the loading bar and sub-state, then prepares the
    * target window; ids without a case only have their ids stored.
    */
   public void setViewScreen(byte gameWindowId, byte fromWindowId) {
      this.screenId = gameWindowId;
      this.fromScreenId = fromWindowId;
      UtilGraphics.loading_leng_cur = 0;
      this.subMasteMenuState = 0;
      switch(gameWindowId) {
      case 1:
         // The main menu entry sets the HTTP listen tick to 3 and allows quick login only when a
         // user name is stored.
         Authenticate.maxHttpListenTick = 3;
         this.register2serverList = false;
         byte menuType = 0;
         menuType = this.getMasteType();
         if(this.firstInMainMenu) {
            this.menuVerticalIndex = this.getMasteDefaultFocuse(menuType);
         }

         Defaults.isAllowUserQuickLogin = menuType == 0;
         this.loadMainMeniImg();
         this.initLoginUI();
         this.frame = 0;
         // With focus on the canvas menu the layout's focus and action are cleared, so only the
         // menu shows a selection; otherwise no menu item is highlighted.
         if(this.masteMenuFocus == 1) {
            if(this.ui != null) {
               this.ui.clearAction();
               this.ui.clearFocus();
            }
         } else {
            this.menuVerticalIndex = -1;
         }

         Defaults.soundPlayer.playMIDI("/mid/0.mid");
         break;
      case 4:
         this.initHelp();
         this.curHelpPage = 0;
         break;
      case 5:
         this.initAbout();
         break;
      case 18:
         this.fromGameTick = 0;
         break;
      case 19:
         this.errActive = false;
         this.fouce = 0;
         this.aswIndex = 0;
         // The account-security window opens on the first description, wrapped to 170 pixels, with
         // the window end at min(line count, lines_of_security) and the layout released.
         this.description_current = UtilString.split(this.descriptions[0], 170);
         if(this.description_current.length > Device.lines_of_security) {
            this.security_description_index = Device.lines_of_security;
         } else {
            this.security_description_index = this.description_current.length;
         }

         if(this.ui != null) {
            this.ui.release();
            this.ui = null;
         }
      }

   }

   /**
    * A registered user (type 0) starts on item 1 and anyone else on item 0.
    */
   public byte getMasteDefaultFocuse(byte masteType) {
      return (byte)(masteType == 0?1:0);
   }

   private void updataLogoFrame() {
   }

   /**
    * masteType does not affect the result. Indexes outside MENUFUNCTIONID give 1, so index 7
    * yields 1 while index 0 yields 3.
    */
   public int getMasteFunctionId(int masteType, int menuIndex) {
      byte[] ids = MENUFUNCTIONID;
      return menuIndex >= 0 && menuIndex < ids.length?ids[menuIndex]:1;
   }

   public void drawAccountSecurity(Graphics g) {
      UtilGraphics.paintAlert(g, "此功能尚未开放", (byte)0);
   }

   /**
    * Sums the widths of the items before the given one, adding a 4-pixel gap for each. With widths
    * 60 and 70, index 2 gives 64 + 74 = 138.
    */
   public int getMenuPreWidth(int willpaiintIndex) {
      int preWidth = 0;

      for(int i = 0; i < willpaiintIndex; ++i) {
         preWidth += Device.MAINMENU_MENU_POINTER_WIDTH[i] + 4;
      }

      return preWidth;
   }

   /**
    * Draws one screen of credits lines starting at curHelpPage * linesOfScreen, together with the
    * page number and scroll bar.
    */
   public void drawAbout(Graphics g) {
      UtilGraphics.paintFloatingDailog("关于", g);
      UtilGraphics.paintCommand((byte)-1, (byte)1, g);
      g.setFont(Defaults.sf);
      g.setColor(7590856);
      if(this.strAuthors != null) {
         UtilGraphics.drawStringPage(g, this.strAuthors, Defaults.DIALOG_LEFTX + Defaults.sfh, Defaults.HELP_TEXT_Y, 7590856, this.curHelpPage * Defaults.linesOfScreen, Defaults.linesOfScreen);
         // 25 lines at 10 per screen give 25 / 10 + 1 = 3 pages.
         this.helpPage = this.strAuthors.length / Defaults.linesOfScreen + 1;
      }

      UtilGraphics.paintPageNumberAndTriangle(g, this.curHelpPage, this.helpPage, Defaults.CANVAS_WW, Defaults.CANVAS_H - 36 - Defaults.sfh, false);
      UtilGraphics.drawScrolBar(this.helpPage, -1, this.curHelpPage, Defaults.CANVAS_W, 28, Defaults.dialogBodyHight, g);
      UtilGraphics.paintFullScreenLFRTarrow(g);
   }

   /**
    * Shows msg centred in a bar for 12 frames. On the 13th it resets the counter and ends the
    * states that showed it: login_state 7, window 6's sub-state and repair sub-state 4.
    */
   private void paintMsg(Graphics g, String msg) {
      ++this.msg_frame;
      if(this.msg_frame < 13) {
         UtilGraphics.paintFaceBoxSmall(0, Defaults.CANVAS_H / 2 - 30 / 2, Defaults.CANVAS_W, 30, 0, g);
         UtilGraphics.drawString(msg, Defaults.CANVAS_W / 2 - Defaults.sf.stringWidth(msg) / 2, Defaults.CANVAS_H / 2 - 30 / 2 + 4, 20, -1, 16777215, g);
      } else {
         this.msg_frame = 0;
         if(this.login_state == 7) {
            this.login_state = 0;
         }

         if(this.screenId == 6) {
            this.subMasteMenuState = 0;
         }

         if(this.subMasteMenuState == 4) {
            this.subMasteMenuState = 0;
         }
      }

   }

   private void paintSecurityDescription(Graphics g, int x, int y, int dailogx, int dailogy) {
      if(this.description_current.length <= Device.lines_of_security) {
         for(byte line = 0; line < this.description_current.length; ++line) {
            UtilGraphics.drawString(this.description_current[line], x, y + Defaults.sfh * line, Defaults.TOP_LEFT, -1, 7590856, g);
         }
      } else {
         int start = this.security_description_index - Device.lines_of_security;

         for(int i = start; i < this.security_description_index; ++i) {
            UtilGraphics.drawString(this.description_current[i], x, y + (i - start) * Defaults.sfh, Defaults.TOP_LEFT, -1, 7590856, g);
         }

         byte visibleLines = Device.lines_of_security;
         UtilGraphics.drawScrolBar(this.description_current.length, visibleLines, this.security_description_index - 1, x + dailogx, y, Defaults.sfh * Device.lines_of_security, g);
      }

   }

   /**
    * The animation currently consists only of the cloud effect.
    */
   public void drawAni(Graphics g) {
      this.drawEff(g);
   }

   /**
    * Drops the layout, cached images and text so that each reloads on next use, and sets
    * firstInMainMenu so the next main-menu entry resets focus as a first entry.
    */
   public void release() {
      if(this.ui != null) {
         this.ui.release();
      }

      this.ui = null;
      this.description_current = null;
      this.netHelp = (String[][])null;
      this.imgMainMenuFont = null;
      this.imgMainMenuBtn_s = null;
      this.imgSavePassword = null;
      this.imgMainMenuBtn = null;
      this.imgLoginBtn = null;
      this.imgLoginBtn_s = null;
      this.strAuthors = null;
      this.strData = null;
      this.firstInMainMenu = true;
   }
}
