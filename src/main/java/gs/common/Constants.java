/*
 * Holds shared limits, defaults and packet-format markers as static fields. BoundedString checks
 * its length against MAX_STRING_LENGTH, and PacketQueue takes its initial capacity, and the
 * capacity restored by setMaxCapacity(0), from MAX_PACKETQUEUE_CAPACITY.
 */
package gs.common;

/**
 * All program constants (like MAX_STRING_LENGTH).
 */


public class Constants {
  /**
   * BoundedString's constructor, and so each concat, throws when the resulting length is above
   * this value; a length of exactly 64 is accepted.
   */
  public static final int MAX_STRING_LENGTH      = 64;

  /**
   * Not final, so any code can reassign this default at runtime.
   */
  public static int       DEFAULT_GATEWAY_PORT   = 3872;

  public static final String DEFAULT_SERVER_HOST     = "203.0.113.20";

  public static final String DEFAULT_GAME_NAME       = "newGame";

  public static final String DEFAULT_PLAYER_NAME     = "newPlayer";

  public static final String GUEST_NAME              = "Guest";

  /**
   * Derived from the string limit: 64 * 4 = 256.
   */
  public static final int    MAX_BYTE_ARRAY_SIZE     = MAX_STRING_LENGTH * 4;

  public static final String DATA_PACKET_MAIN_SEPARATOR = "<m>";

  public static final String DATA_PACKET_PARAM_SEPERATOR = "<p>";

  public static final String DATA_PACKET_LIST_SEPARATOR = "<l>";

  public static final String SUBPACKET_SEPERATOR_LEVEL_1 = "<s1>";

  public static final String SUBPACKET_SEPERATOR_LEVEL_2 = "<s2>";

  public static final String SUBPACKET_SEPERATOR_LEVEL_3 = "<s3>";

  public static final String SUBPACKET_SEPERATOR_LEVEL_4 = "<s4>";

  public static final String SUBPACKET_SEPERATOR_LEVEL_5 = "<s5>";

  public static final String GS_LONG_ID_TYPE_PREFIX  = "L";

  public static String GS_HASH_ID_TYPE_PREFIX        = "H";

  public static String GS_STRING_ID_TYPE_PREFIX      = "S";

  public static final int    MAX_PACKETQUEUE_CAPACITY = 1024;

  public static final String GSCONNECTORME_END_OF_LINE = "\r\n";

  public static final int    SOCKET_READ_TIMEOUT     = 30000;
}
