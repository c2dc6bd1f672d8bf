/*
 * Holds the fixed game id and two host:port endpoints, one for direct connections and one for WAP
 * connections.
 */
package unnamed;

public final class ConnectionConstants
{
  public static final byte GAME_ID = 1;

  public static final String DNS_4_NET = "login.service.example:19002";

  public static final String DNS_4_WAP = "jump.service.example:2888";
}
