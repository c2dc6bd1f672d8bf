/*
 * Collects layout constants and layout positions for the game's screens, such as the opening
 * animation, main menu, bags, skill lists, price boxes and star panel. It also holds key codes and
 * scene-to-world coordinate conversions. Several values are derived from Defaults when the class
 * is first loaded. The non-final static fields are mutable positions and sizes meant to be
 * assigned at run time.
 */
package unnamed;

public class Device {

    /**
     * 0x000000 is black in RGB.
     */
    public static final int OPENING_ANIMATION_LINE_COLOR = 0x000000;
    /** 开场动画线条上边缘往下的距离 */
    public final static int OPENING_ANIMATION_Y = 40;
    /** 开场动画线条上边缘到收边缘的总高 */
    public final static int OPENING_ANIMATION_HEIGHT = 140;
    /** 开场动画线条宽度 */
    public static int OPENING_ANIMATION_WIDTH;
    /** 开场动画线条左边框距离屏幕左边的距离 */
    public final static int OPENING_ANIMATION_X = 2;
    public final static int OPENING_ANIMATION_TEXT_X = 6;
    public final static int OPENING_ANIMATION_TEXT_INIT_Y = 50;
    public final static int OPENING_ANIMATION_TEXT_SCROLL_SPEED = 3;
    public final static int OPENING_ANIMATION_TEXT_SCROLL_MIN = -255;

    public final static int OPENING_ANIMATION_TOP_Y = 36;
    public final static int OPENING_ANIMATION_BOTTOM_Y = 200;
    public final static int OPENING_ANIMATION_SKIP_Y = 171;
    /**
     * Taken from Defaults.CANVAS_WW when the class loads. The field is not final, so it can be
     * moved later.
     */
    public static int OPENING_ANIMATION_SKIP_X = Defaults.CANVAS_WW;
    /**
     * This is Defaults.linesOfScreen + 2, cast to byte.
     */
    public final static byte lines_of_security = (byte) (Defaults.linesOfScreen + 2);
    /**
     * This is CANVAS_H - 36 - 40. For example, a height of 320 gives 244.
     */
    public final static short COMMBULLETIN_HEIGHT = (short) (Defaults.CANVAS_H - OPENING_ANIMATION_TOP_Y - 40);

    public final static int DRAGON_TOP_Y = Defaults.sfh + 28;
    /**
     * This reduces to Defaults.sfh * 2 + 28. For example, sfh 16 gives 60.
     */
    public final static int OUTFIT_BAR_Y = (Device.DRAGON_TOP_Y - 28)
            * 2 + 28;
    /**
     * For example, sfh 16 gives 7 * 16 + 28 = 140.
     */
    public final static int MP_BAR = Defaults.sfh * 7 + 28;

    public static final short outFit_frameH = 95;

    /** 剩余绑定钱框的偏移Y */
    public final static int BAG_OFFSET_Y = 10;

    public final static int ALERT_COMMAND_DEFAULT_W = 72;

    /** 技能树中，每行的高度 */
    public final static short rowH_skillTree = 25;
    /** 非技能树中，每行的高度 */
    public final static short rowH_neverTree = 20;
    /** 技能树中，每列的宽度 */
    public final static short colW_skillTree = 30;
    /** 非技能树中，特殊符号的宽度 */
    public final static short colW_neverTree = 20;

    public static final byte blockWidth = 5;
    public static final byte blockHight = 12;

    /**
     * This uses integer division. For example, sfh 16 gives 12 rows, and an sfh of 0 would throw
     * ArithmeticException when the class loads.
     */
    public final static int SHOWROW_QUESTDETAIL = 200 / Defaults.sfh;

    /**
     * 住宅地图的宽度
     */
    public final static byte SCENEMAP_GW = 20;

    /**
     * 住宅地图的高度
     */
    public final static byte SCENEMAP_GH = 20;

    /**
     * 文本的X位置
     */
    public static final byte textXAccountSecurity = 10;

    public static final int numOneFrame = 2;

    /* 关于输入框 */
    public static final short money_frameY = 123;
    public static final short pack_frameY = 151;
    public static short pack_frameH;

    public static final int ICON_WIDTH = 44;

    public static final short MAINMENU_VERSION_X = 10;
    /**
     * This is CANVAS_H - 45.
     */
    public static final short MAINMENU_VERSION_Y = (short) (Defaults.CANVAS_H - 10 - 35);

    /** 金钱框的高度 */
    public final static short money_frameH = 28;

    public final static short pricesY_npcTrade = money_frameY;
    /**
     * 123 + 17 = 140.
     */
    public final static short pricesBoxTop_npcTrade = pricesY_npcTrade + 17;
    /** 购买界面里价格文本的y位置 */
    public final static short pricesY_store = 150;
    /** 购买界面里价格框的顶边 */
    public final static short pricesBoxTop_store = 148;
    /** 购买界面里价格框的左边的x坐标 */
    public static short offerX;
    /** 购买界面里价格框的顶边的y坐标 */
    public final static short offerY = -16;

    /** 寿命的顶边 */
    public final static short AGESTR_TOPY = 136;
    /** 寿命的左边 */
    public static short AGESTR_TOPX = 0;
    /** 出场状态里人物图像的左边 */
    public static short outFit_roleX = 0;
    /** 出场状态里人物图像的顶边 */
    public static short outFit_roleY = 70;

    public static int MAINMENU_MENU_X;

    public final static byte HAPPINESS_W = 8;
    public final static byte HAPPINESS_H = 8;

    public final static byte getImageByTickMaxNumOneTick = 2;

    public final static short Meridian_R = 80;

    // 登陆界面
    public final static short MAINMENU_TEXT_X = 106;
    /**
     * This equals AGESTR_TOPY, 136, and the star below is 28 higher at 108.
     */
    public final static short MAINMENU_TEXT_Y = AGESTR_TOPY;
    public final static short MAINMENU_STAR_X = 42;
    public final static short MAINMENU_STAR_Y = AGESTR_TOPY - 28;

    /** 主菜单里菜单的总宽度 */
    public static int MAINMENU_MENU_TOTAL_WIDTH = 0;

    /** 主菜单里每个菜单项的最小宽度 */
    public final static short MAINMENU_MENU_WIDTH_MIN = 70;
    /** 主菜单里每个菜单项之间的间隔长度 */
    public final static short MAINMENU_MENU_SPACE = 4;
    /** 主菜单里指针的宽度 */
    public static int[] MAINMENU_MENU_POINTER_WIDTH;
    /** 主菜单y坐标 */
    public static short MAINMENU_MENU_Y;

    /** 技能界面里门派标签的宽度 */
    public final static int HEAD_FRAME_W = 15;

    public final static byte LIFE_SKILLS_COLOUM = 4;// 生活技能标签列数
    public final static int BOTTON9_WID = 20;

    public static int LOGO_X;
    public static final int LOGO_Y = 10;

    public static final int STAR_PANEL_LIST_OFFSET_X = 40;
    public static final int STAR = 42;

    public final static int AWARD_OFFSET_Y = 60;

    public final static int SHOR_CUT_W = 48;
    public final static int SHOR_CUT_H = 16;
    public static int SHOR_CUT_Y;

    public static final byte XINFA_MARGIN = 5;

    public static short USER_POS = 25;

    public final static int SPRITE_SELECT_W_MIN = 35;

    /**
     * -1000 lies outside every other key code defined here, so it can mark that no key is pressed.
     */
    public static final int KEY_NULL = -1000;

    public static final byte Phone_Type = 61;
    public final static int timeToRes = 10;
    public final static int timeToRms = 20;

    public static final int ACT_LSOFT = -6; // 左
    public static final int ACT_RSOFT = -7;
    /** 删除掉 */
    public static final int CLEAR = -8;

    public final static byte maxShowRow = 5;

    /**
     * 35 and 48 are the character codes of '#' and '0'. The negative values are the soft,
     * direction and OK codes named below.
     */
    public final static int POUND = 35;
    public final static int ZERO = 48;
    public final static int UP = -1;
    public final static int DN = -2;
    public final static int LF = -3;
    public final static int RT = -4;
    public final static int ACT_OK = -5;

    public final static int QUICK_USE_X = 0;
    public static int QUICK_USE_Y;
    public final static int QUICK_USE_W = 207;
    public final static int QUICK_USE_C = 23;

    public static final byte NUM_SHOW_BUFF_ICON_MAX = 6;
    public final static int STAR_PANEL_X = 10;
    public static int STAR_PANEL_LIST_Y;
    public static int STAR_PANEL_Y;

    public final static byte dailyGuide_rowNum_activity = 3;
    public final static byte dailyGuide_rowNum_quest = 2;

    // 场景坐标与世界坐标相同，直接返回
    public static final int sceneX2WorldX(int x) {
        return x;
    }

    public static final int sceneY2WorldY(int y) {
        return y;
    }

    public static final int worldX2SceneX(int x) {
        return x;
    }

    public static final int worldY2SceneY(int y) {
        return y;
    }
}
