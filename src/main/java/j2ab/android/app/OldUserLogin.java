/*
 * Static old-player login flags and message, a lock object, and the SDK user id.
 */
package j2ab.android.app;

public class OldUserLogin {
	/**
	 * 功能描述： 此类记录老玩家登录的标识符，验证老玩家身份标识
	 * 
	 */
	public static volatile boolean flag = false;
	public static byte oldFlag = 0;
	public static String msg = null;
	public static final Integer lock = 1;
	public static String sid = null;				// 9U SDK 提供的用户标识
}
