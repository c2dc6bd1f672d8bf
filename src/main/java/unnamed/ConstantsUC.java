/*
 * Holds compile-time ids for the channel, the CP and the server/game selection per platform, along
 * with mutable static fields for account, session, role and payment values that the whole process
 * shares. The strings start empty, roleId starts at zero and debugMode starts off.
 */
package unnamed;

public final class ConstantsUC
{
  public static final int CP_ID = 0;
  public static final int SERVER_ID = 9;
  public static final int CHANNAL_ID = 2;
  public static final int SERVER_ID_TEST = 9;
  public static final int SERVER_ID_OFFICIAL = 1088;
  public static final int JAVA_SERVER_ID = 1088;
  public static final int JAVA_GAME_ID = 0;
  public static final int ANDROID_SERVER_ID = 1087;
  public static final int ANDROID_GAME_ID = 0;
  public static String name = "";

  public static String password = "";

  public static int roleId = 0;

  public static String id = "";

  public static String ucid = "";

  public static String sid = "";

  public static String ordered = "";

  public static String amount = "";

  public static String payType = "";

  public static String payTypeName = "";

  public static boolean debugMode = false;
}
