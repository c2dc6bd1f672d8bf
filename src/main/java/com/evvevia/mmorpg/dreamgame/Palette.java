/*
 * Gives colours as 0xRRGGBB ints in two independent ways. Byte codes 0 to 33 are turned into RGB
 * values by getColor, which indexes the COLORS table. A second set of named int fields holds RGB
 * values directly. The byte codes and the table are linked only by position, so a code keeps its
 * colour only as long as its slot in COLORS does.
 */
package com.evvevia.mmorpg.dreamgame;

/**
 * Has only static members and a private constructor, so it is never instantiated and all access
 * goes through the class name.
 */
public class Palette {
    /**
     * Each byte code equals the index of its colour in COLORS: Black is slot 0 and Gold2 is slot
     * 33, the last one.
     */
    public static final byte Black = 0;
    
    public static final byte Gray = 1;
    
    public static final byte Silver = 2;
    
    public static final byte White = 3;

    public static final byte Red = 4;
    
    public static final byte Maroon = 5;

    public static final byte Purple = 6;

    public static final byte Fuchsia = 7;

    public static final byte Green = 8;

    public static final byte Lime = 9;

    public static final byte Olive = 10;

    public static final byte Yellow = 11;

    public static final byte Blue = 12;

    public static final byte Navy = 13;

    public static final byte Teal = 14;

    public static final byte Aqua = 15;

    public static final byte SkyBlue = 16;

    public static final byte DeepSkyBlue = 17;

    public static final byte DodgerBlue = 18;

    public static final byte RoyalBlue = 19;

    public static final byte SpringGreen = 20;

    public static final byte LimeGreen = 21;

    public static final byte GreenYellow = 22;

    public static final byte Tomato = 23;

    public static final byte OrangeRed = 24;

    public static final byte Orange = 25;

    public static final byte Gold = 26;
    
    public static final byte Goldenrod = 27;

    public static final byte Khaki = 28;
    
    public static final byte LightYellow = 29;

    public static final byte LightBlue = 30;
    
    public static final byte LightSkyBlue = 31;
    
    public static final byte LightPurple = 32;
    
    public static final byte Gold2 = 33;
    
    
    
    /**
     * Holds thirty-four entries, one per byte code, each a 24-bit value with the top byte zero, so
     * no alpha channel is carried. Adding a colour means appending it here and declaring a byte
     * constant equal to its new index. The field is final but the array contents are not, so
     * writing through COLORS changes what getColor returns everywhere.
     */
    public static final int COLORS[] = new int[]{
        /*00*/0x000000, 0x808080, 0xc0c0c0, 0xffffff,
        /*04*/0xff0000, 0x800000, 0x800080, 0xff00ff,
        /*08*/0x008000, 0x00ff00, 0x808000, 0xffff00,
        /*12*/0x0000ff, 0x000080, 0x008080, 0x00ffff,
        /*16*/0x87ceeb, 0x00bfff, 0x1e90ff, 0x4169e1,
        /*20*/0x00ff7f, 0x32cd32, 0xadff2f, 0xff6347,
        /*24*/0xff4500, 0xffa500, 0xffd700, 0xdaa520,
        /*28*/0xf0e68c, 0xffff8c, 0xadd8e6, 0x87CEFA,
        /*32*/0xEC008C, 0xFCFF00
    };

    private Palette(){
    }

    public static final int getColor(byte aRGBindex) {
        // A plain array lookup with no range check: getColor(Red) reads COLORS[4] and returns
        // 0xff0000. A negative byte or any value above 33 throws ArrayIndexOutOfBoundsException.
        return COLORS[aRGBindex];
    }

    public static final int getOutlineColor(byte aRGBindex) {
        return 0;
    }
    
    
    
    // 色值
    //绿色
	public static int GREEN = 0x00FF00;
	/**
	 * These fields are public static but not final, so any code can reassign them at run time.
	 * They are unrelated to the byte codes and COLORS above, and changing one never affects
	 * another that holds the same value.
	 */
	public static int GREEN_LIGHT = 0x02D54C;
	public static int GREEN_DEEP = 0x00933B;
	//蓝色
	public static int BLUE = 0x0070DD;
	public static int BLUE_LIGHT = 0x5E7271;  
	public static int BLUE_DEEP = 0x313E3D; 
	
	//紫色
	public static int PURPLE_ = 0xA335EE;  
	public static int PURPLE_LIGHT = 0x0B33F3;
	public static int PURPLE_DEEP = 0x601886; 
	
	public static int YELLOW_BRILLIANT = 0xFFF799;
	public static int YELLOW = 0xFFCE5C;
	//黄色
	public static int YELLOW_LIGHT = 0x493F2E; 	
	public static int YELLOW_EARTH = 0x615944; 
	public static int YELLOW_DARK =0xC9AA6B;
	public static int YELLOW_DEEP = 0xC67210;
	public static int YELLOW_ORANGE = 0xFFF799;
	
	public static int ORANGE = 0xEA600C;  
	public static int ORANGE_LIGHT = 0xFAAC41; 
	public static int ORANGE_DEEP = 0xD49B5F;
	
	//红色
	public static int RED = 0xFF0000;  
	public static int RED_LIGHT = 0xFF0F00;  
	public static int RED_DEEP = 0x984F56;   
	public static int RED_BROWN = 0xB94F44;
	public static int RED_BRIGHT = 0x904148;
        
	public static int BLACK = 0x000000;  
        
	public static int BROWN = 0xD49B5F; 
	public static int BROWN_LIGHT = 0x6E5A3B;
	public static int BROWN_DEEP = 0x6E5A3B;   
        
	public static int GRAY = 0x7D7D7D; 
	public static int GRAY_LIGHT = 0x362F2D; 
	public static int GRAY_BLUE = 0x313E3D; 
	public static int GRAY_DEEP = 0x3B3E47; 
        
	public static int YELLOW_BRIGHT = 0xFFD100; 
}
