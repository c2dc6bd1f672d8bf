/*
 * Holds the client's colours as public static int fields, mostly 24-bit hex literals grouped by
 * the widget or screen that draws with them. The opening block of base colours is not final, so
 * any code may reassign them at runtime. Further down, final fields either hold their own literals
 * or copy a base colour or another copy. Those copies are read once, in textual order, when the
 * class first initializes, so reassigning a base colour later does not reach the final fields
 * built from it.
 */
package unnamed;

/*
颜色常用属性定义描述区
*/

public final class ClientPalette {

    /**
     * Not final, so reassigning it changes what later readers of WHITE see. BOX_INPUT_FONT_COLOR,
     * FBBodyFontSelectColor and TAGSTIRNG_DEFAULT_COLOR_ALERT keep the value WHITE held at class
     * initialization.
     */
    public static int  WHITE  = 0xffffff;   	//白
    public static int  GREEN  = 0x00ff00;       //绿
    public static int GREEN_LIGHT = 0x02D54C;   //浅绿
    public static int GREEN_DEEP = 0x00933B;    //深绿
    public static int BLUE    = 0x0070DD;       //蓝
    public static int BLUE_LIGHT = 0x5E7271;    //浅蓝
    /**
     * Same value as GRAY_BLUE but a separate field. BOX_FILL_BACK_BLUE_1 and
     * IconBlockFillColorOpen copy this one, while IconBlockFillColorNoOpen and
     * SYSTEM_BOX_TOP_COLOR copy GRAY_BLUE, so editing either field moves only its own group.
     */
    public static int BLUE_DEEP = 0x313E3D;     //深蓝


    /**
     * Written as a decimal literal, unlike its hex neighbours, so compare it numerically when
     * looking for shared values.
     */
    public static int  PURPLE_   = 10696174;      //紫１ 洋紫
    public static int  PURPLE_LIGHT   = 0x0B33F3;     //紫２ 浅紫
    public static int  PURPLE_DEEP  = 0x601886;     //紫３ 深紫

    public static int  YELLOW_BRILLIANT  	= 0xFFF799;     //黄１（耀黄）
    public static int  YELLOW  	          = 0xFFCE5C;     //黄２
    public static int  YELLOW_LIGHT  		= 0x493F2E;     //淡金色
    public static int  YELLOW_EARTH  		= 0x615944;     //土黄
    public static int  YELLOW_DARK  	= 0xC9AA6B;   //暗黄
    public static int  YELLOW_DEEP  		= 0xC67210;     //深黄
    /**
     * Holds the same literal as YELLOW_BRILLIANT, yet is a separate field. FBTopFontColor,
     * diloagButtomFontOutColor, diloagButtomFontInColor and FaceBoxSmallBound copy it, and the
     * command button colours copy two of those in turn.
     */
    public static int  YELLOW_ORANGE  		= 0xFFF799;   //橙黄


    public static int  ORANGE  			= 0xEA600C;     //橘红
    public static int  ORANGE_LIGHT  	= 0xFAAC41;     //橘黄
    public static int  ORANGE_DEEP  		= 0xD49B5F;     //深橘色

    public static int  RED    =0xff0000;        //红
    public static int  RED_LIGHT = 0xFF0F00;
    public static int  RED_DEEP = 0x984F56;
    public static int  RED_BROWN = 0xB94F44;    //砖红
    public static int  RED_BRIGHT = 0x904148;    //亮红


    public static int  BLACK    = 0x000000;      //黑
    /**
     * Same literal as ORANGE_DEEP; diloagButtomFillColor copies this field, not ORANGE_DEEP.
     */
    public static int  BROWN   =  0xD49B5F;       //浅咖啡
    /**
     * BROWN_LIGHT and BROWN_DEEP share one literal with several final fields below, such as
     * PAGELABLE_FILL_BACK_COLOR and uitree_titleFocusBG. Only SELECT_BOX_FILL_BACK_COLOR, via
     * BROWN_LIGHT, and FACEBOX_BOUND_COLOR_0, via BROWN_DEEP, actually follow these fields.
     */
    public static int  BROWN_LIGHT = 0x6E5A3B;
    public static int  BROWN_DEEP  = 0x6E5A3B; //深咖啡
    public static int  GRAY  =0x7D7D7D;          //灰
    public static int  GRAY_LIGHT = 0x362F2D;        //浅灰色
    public static int  GRAY_BLUE = 0x313E3D;    //灰蓝色
    public static int  GRAY_DEEP = 0x3B3E47;    //暗灰色
    public static int  YELLOW_BRIGHT = 0xFFD100;   //耀眼橙


    /**
     * Fields from here on are final. Any field assigned a plain literal is a compile-time constant
     * that Java inlines into the classes reading it, so changing one needs those readers
     * recompiled.
     */
    public static final int CHAT_NAME      = 0x00FFBA;

    public static final int BOX_FILL_BACK_COMMAND = 0x1D2943;//command Box

    public static final int BOX_FILL_BACK_GREEN_0 = 0x1F4253;
    /**
     * Same literal as BOX_FILL_BACK_GREEN_3, so editing one leaves the other unchanged.
     */
    public static final int BOX_FILL_BACK_GREEN_1 = 0x2191E4;
    public static final int BOX_FILL_BACK_GREEN_2 = 0x206CD0;
    public static final int BOX_FILL_BACK_GREEN_3 = 0x2191E4;
    public static final int BOX_FILL_BACK_YELLOW_1 = 0x222B38;
    public static final int BOX_FILL_BACK_YELLOW_2 = 0x374346;
    public static final int BOX_FILL_BACK_YELLOW_3 = 0x6E5A3B;
    public static final int BOX_FILL_BACK_YELLOW_4 = 0x29689B;
    public static final int BOX_SMALL_FILL_BACK_COLOR = 0x31343E;//小型box

    /**
     * This field and the next repeat the literals of uiinputbox_BoxBoundColor and
     * uiinputbox_BoxFillColor as independent fields, so the two pairs must be edited together to
     * stay matched.
     */
    public static final int BOX_INPUT_BOUND_COLOR  = 0x566A3A;//输入类box边框颜色
    public static final int BOX_INPUT_FILL_BACK_GRAY  = 0x25312F;

    //组件
    public static final int FBTopFontBackColor = 0xffffffff;//顶端背景色
    public static final int FBColorBody = 0x38555E;
    /**
     * 0xffffffff sets all 32 bits, so the int holds -1 and, unlike the 24-bit values around it,
     * has its top byte filled. FBFontBackColor and uitextbox_BG hold the same value.
     */
    public static final int FBBodyFontBackColor = 0xffffffff;
    public static final int FBFontBackColor = 0xffffffff;
    public static final int FBBodyFontColor = 0x73D3C8;
    public static final int FBFontColor = 0xDA9F43;
    public static final int FBFontSelectBackColor = 0x4B4B4B;
    public static final int FBFontSelectColor = 0xFFFFFF;
    public static final int FBFontTeamNameColor = 0xFFF799;



    public static final int IntroFontColor  = 0xD8B776;
    public static final int IntroFontColor1  = 0xFFF799;
    public static final int BUBBLE_BORDER  = 0x1B495D;
    public static final int BUBBLE_BG      = 0x386269;
    public static final int FontHighColor = 0x8DC63F;
    public static final int MISSION_DETAIL_HIGHLIGHT = 0x8DC63F;


    //翻牌框
    public static final int FACEBOX_BOUND_COLOR_1 = 0x1A361A;
    public static final int FACEBOX_BOUND_COLOR_2 = 0x6DAD85;

    public static final int NOSELECT_BOX_BOUND_COLOR = 0x5E463A;//遮挡box边框颜色

    public static final int LOGOTITLECOLOR      = 0x2F2C39;//标题颜色

    public static final int PAGELABLE_FILL_BACK_COLOR = 0x6E5A3B;//Page标签（分页、页码）填充背景颜色

    public static final int TITLE_FONT      = 0xE8EAE9;//标题字颜色
    public static final int TIELE_BG      = 0x3c2e1c;//标题背景颜色
    public static final int TAGSTIRNG_DEFAULT_COLOR = 0xD8B776;

    public static final int SHADOW          = 0x88;

    public static final int READ_REWARD    = 0xFCFF00;//未读表情标志颜色

    public static final int FBBodyFontDDefaultsColor        = 0x616E53;//字默认不可选取状态颜色
    public static final int FBBodyFontSelectBackColor    = 0x6E5A3B;    //选中字底
    public static final int FBBodyIntroFontColor            = 0xC0FEA6;//引导字颜色，标题颜色

    /**
     * WHITE is not a constant variable, so this final field is not a compile-time constant. It
     * takes WHITE's value during class initialization and is read at runtime rather than inlined.
     */
    public static final int BOX_INPUT_FONT_COLOR              = WHITE; //用户输入字颜色
    public static final int BOX_INPUT_SELECT_FONT_COLOR   = YELLOW_BRILLIANT;  //用户输入字 选取字体颜色

    //选择框
    public static final int uichoiebox_font_focus = 0xFFFFFF;
    public static final int uichoiebox_font_nofocus = 0x73C2D3;
    public static final int uichoiebox_multiple_borderC = 0x73C2D3;
    public static final int uichoiebox_multiple_fillC = 0x73C2D3;
    public static final int uichoiebox_single_border1 = 0x73C2D3;
    public static final int uichoiebox_single_border2 = 0xFFFFFF;
    public static final int uichoiebox_single_fill = 0x888888;

    //功能项
    public static final int uifunctionitem_showTextColor = 0x73C2D3;
    public static final int uifunctionitem_showTextFocusBoxColor = 0x5E463A;
    public static final int uifunctionitem_showTextFocusColor = 0xFFFFFF;

    //物品格
    public static final int uigoodbox_focus = 0xF8DF11;
    public static final int uigoodbox_moveOrfold = 0xFFFF00;
    public static final int uigoodbox_noopen_border1 = 0x233C52;
    public static final int uigoodbox_noopen_border2 = 0x3E505F;
    public static final int uigoodbox_noopen_fill = 0x10181C;
    public static final int uigoodbox_open_border1 = 0x235249;
    public static final int uigoodbox_open_border2 = 0x3E5F58;
    public static final int uigoodbox_open_fill = 0x2B3A3B;

    //输入框
    public static final int uiinputbox_BoxBoundColor = 0x566A3A;
    public static final int uiinputbox_BoxFillColor = 0x25312F;

    //列表
    public static final int uilist_BG_Color = 0x29689B;
    public static final int uilist_BODER2_COLOR = 0x1B495D;
    public static final int uilist_List_BG_Color = 0x2C3E48;
    public static final int uilist_List_BODER3_COLOR = 0xD29657;
    public static final int uilist_List_Focus_Color = 0x386269;
    public static final int uilist_Title_BG_Color = 0x3A4E59;
    public static final int uilist_Title_BODER1_COLOR = 0x313B5A;
    public static final int uilist_Title_Color = 0xA8D2D0;

    //菜单
    public static final int uimenu_borderC1 = 0x234C6A;
    public static final int uimenu_borderC2 = 0x467287;
    public static final int uimenu_fistLevelLineColor = 0x685D45;
    public static final int uimenu_fontBackColor = 0xCFCFBF;
    public static final int uimenu_fontColor = 0xFFFFFF;
    public static final int uimenu_fontDisableColor = 0x7D7D7D;
    public static final int uimenu_fontFocusColor = 0xFFFFFF;
    public static final int uimenu_selectBorderColor = 0x222B3E;

    //分页标签
    public static final int uipagelable_boxBc1 = 0x20253F;
    public static final int uipagelable_boxBc2 = 0x0F1917;
    public static final int uipagelable_boxBc3 = 0x0F1917;
    public static final int uipagelable_boxFc1 = 0x255E8C;
    public static final int uipagelable_pageBc1 = 0x534733;
    public static final int uipagelable_pageBc2 = 0x1B495D;
    public static final int uipagelable_pageFc1 = 0x1C5269;
    public static final int uipagelable_pageFocusBc1 = 0x20253F;
    public static final int uipagelable_pageFocusBc2 = 0x1295BC;
    public static final int uipagelable_pageFocusBc3 = 0x47776F;
    public static final int uipagelable_pageFocusFc1 = 0x1295BC;
    public static final int uipagelable_pageFontC = 0xA8D2D0;
    public static final int uipagelable_pageFontFocusC = 0xCEF9EA;

    //文本框
    public static final int uitextbox_BG = 0xffffffff;
    public static final int uitextbox_borderC1 = 0x1A2336;
    public static final int uitextbox_borderC2 = 0x60AEBA;
    public static final int uitextbox_borderC3 = 0x2F483B;
    public static final int uitextbox_contentC = 0x65C0B4;
    public static final int uitextbox_contentFocusC = 0xFFFFFF;
    public static final int uitextbox_fillC = 0x224460;

    //树
    public static final int uitree_listFocusBG = 0x386269;
    public static final int uitree_listFontColor = 0xD8B776;
    public static final int uitree_titleFocusBG = 0x6E5A3B;
    public static final int uitree_titleFontColor = 0xD8B776;

    /**
     * The reference is final but the six elements are not, so code holding the array can overwrite
     * an entry for every later reader. All six start equal to uigoodbox_open_fill's literal.
     */
    public static final int[] ICON_FILL_COLOR = { 0x2B3A3B, 0x2B3A3B, 0x2B3A3B, 0x2B3A3B, 0x2B3A3B,  0x2B3A3B};

    /**
     * Copies RED_DEEP at class initialization, as the fields below copy other base colours. Each
     * must stay declared after the base field it reads, or the simple-name forward reference will
     * not compile.
     */
    public static final int FBColorHead                       = RED_DEEP;

    public static final int FBFixerColorHead              = RED_BROWN; //边框颜色例如floatdialog

    public static final int FBTopFontColor                    = YELLOW_ORANGE;//顶端字颜色
    public static final int FBBodySubFontColor                 = ORANGE_LIGHT;
    public static final int FBBodySubFillBackColor         = GRAY_DEEP;

    public static final int diloagButtomFillColor          = BROWN;
    public static final int diloagButtomFontOutColor      = YELLOW_ORANGE; //选中状态背景填充颜色和框，未选中状态文字颜色
    public static final int FBColorBoxBound                  = GRAY;
    public static final int FBBodyFontSelectColor				= WHITE;//字可选取状态颜色
    public static final int FBTopLableFontSelectColor    		= YELLOW;//上标选取状态颜色
    public static final int FBTopLableFontColor		          			= GRAY_DEEP;//上标并没有被选取状态颜色  ，并且是边框颜色
    public static final int FontColor                             	= RED;
    public static final int FontBackColor                       =             BLACK;
    public static final int FaceBoxSmallBound               = YELLOW_ORANGE; //底图的框子 ICON
    public static final int FaceBoxBigBoundColor              =    YELLOW_LIGHT;//大头框边框颜色
    public static final int aletBoxCommangColor                = RED_BRIGHT;

    public static final int BOX_FILL_BACK_BLUE_0 = BLUE_LIGHT;
    public static final int BOX_FILL_BACK_BLUE_1 = BLUE_DEEP;

    public static final int IconBlockFillColorOpen        = BLUE_DEEP;
    public static final int IconBlockFillColorNoOpen       = GRAY_BLUE;
    public static final int IconBlockBoundColor             = YELLOW_DARK;//格子边框颜色
    public static final int CanNotSelectColor = GRAY_LIGHT;
    public static final int diloagButtomFontInColor      = YELLOW_ORANGE;
    public static final int SELECT_BOX_FILL_BACK_COLOR   = BROWN_LIGHT;
    public static final int TAGSTIRNG_DEFAULT_COLOR_ALERT = WHITE;
    public static final int UIMENU_SLECT_ITEM_BACK_COLOR = RED_BRIGHT;

   public static final int SYSTEM_BOX_TOP_COLOR              = GRAY_BLUE;

    public static final int FACEBOX_BOUND_COLOR_0 = BROWN_DEEP;

    /**
     * A byte rather than a colour, and not final, so code may change it at runtime.
     */
    public static byte SMALL_MAP_COLOR_INDEX = 25;

//复用已有颜色====================start
    public final static int uicommandbutton_backColor            = diloagButtomFontOutColor;//command button 背景颜色

    /**
     * Two steps from a base colour: diloagButtomFontInColor copied YELLOW_ORANGE and this copies
     * that, so it is fixed at class initialization.
     */
    public final static int uicommandbutton_frontColor            = diloagButtomFontInColor;//command button 前景颜色

    public final static int uifunctionitem_showFocusBackColor   = SELECT_BOX_FILL_BACK_COLOR;//item被选中时填充的颜色

    public final static int uiinputbox_intputFouce                   = BOX_INPUT_FONT_COLOR;
    public final static int uiinputbox_stringColor                    = BOX_INPUT_FONT_COLOR;
    /**
     * Ends at the value YELLOW_BRILLIANT had when BOX_INPUT_SELECT_FONT_COLOR was initialized.
     */
    public final static int uiinputbox_stringColorFocus           = BOX_INPUT_SELECT_FONT_COLOR;

    public static final int uimoneybox_textColor  = FBBodyFontSelectColor;//货币框内字颜色
//复用已有颜色====================end



// 复用定义的功能性颜色=========================start
     public static final int MISSION_DETAIL_UNDERLINE = RED;//任务详细界面下划线的颜色
     public static final int MISSION_DETAIL_UNDERLINE_CHAR = GREEN;
//复用定义的功能性颜色===================end

}
