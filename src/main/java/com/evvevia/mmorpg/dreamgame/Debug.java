/*
 * Compile-time debug switches and debug menu labels, which are numbered once when the class loads.
 */
package com.evvevia.mmorpg.dreamgame;

public class Debug {
	public final static boolean debugOpen = true;
	public static final boolean SHOW_SPRITE_ID_AS_NAME = false;
	public static final int SHOW_SPRITE_ID_MAGIC_NUMBER = 10000;

	public final static String[] DEBUG_FLAG_NAMES = {
			"基本信息",
			"属性",
			"技能和BUFFS",
			"视野中的精灵",
			"副本记录",
			"启动天灾",
			"关闭天灾",
			"跟随",
			"地雷"
	};
	
	static {
		for (int i = 0; i < DEBUG_FLAG_NAMES.length; i++) {
			// After class load the first label reads "1.基本信息"; the array is final, but its
			// elements can still be written.
			DEBUG_FLAG_NAMES[i] = (i + 1) + "." + DEBUG_FLAG_NAMES[i];
		}
	}
	
	private Debug() {}
}
