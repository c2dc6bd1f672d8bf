/*
 * Pairs fixed integer IDs with mutable static fields that act as shared state for the whole
 * process, so a value written by any caller is seen by every later reader.
 */
package j2ab.android.app;

public final class ConstantsUC {
	public static final int CP_ID = 607;//(测试、正式一致)
	public static final int CHANNAL_ID = 2;//(测试、正式一致)
	public static final int SERVER_ID_TEST = 9;//(填写测试服ID)
	public static final int SERVER_ID_OFFICIAL = 1088;//(填写正式服ID)
	public static boolean debugMode = false;//调式模式
	
	/**
	 * Set to 9, the same value as SERVER_ID_TEST and not SERVER_ID_OFFICIAL.
	 */
	public static final int SERVER_ID = 9;
	
	public static final int ANDROID_SERVER_ID = 1087;//安卓包服务器ID
	public static final int ANDROID_GAME_ID = 75603;//安卓游戏ID
	
	public static final int JAVA_SERVER_ID = 1088;//JAVA包服务器ID
	public static final int JAVA_GAME_ID = 75700;//JAVA游戏ID
	
	//FORJIANGHU
	public static final int JIANGHU_ANDROID_SERVER_ID = 1038;//安卓包服务器ID
	public static final int JIANGHU_ANDROID_GAME_ID = 37214;//安卓游戏ID
	
	public static final int JIANGHU_JAVA_SERVER_ID = 1037;//JAVA包服务器ID
	public static final int JIANGHU_JAVA_GAME_ID = 75353;//JAVA游戏ID
	
	/**
	 * These start as empty strings rather than null, so a read before any assignment returns "".
	 */
	public static String name = "", password = "";
	
	public static int roleId = 0;
	public static String id = "", ucid = "", sid = "";
	
	//订单号
	public static String ordered = "";
	//订单金额
	public static String amount = "";
	//充值方式
	public static String payType = "";
	public static String payTypeName = "";
	
	public static String t4ordered = "";
}
