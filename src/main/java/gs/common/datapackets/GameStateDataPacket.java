package gs.common.datapackets;

import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Game state datapacket
 */

public class GameStateDataPacket implements IDataStringConvertible {

  /**
   * Number of datapacket fields.
   */

  private final static int NUMPACKETFIELDS = 2;

  /**
   * Unique game ID, allows to differentiate among different games.
   */

  protected IGSId          gameId;

  /**
   * Game state string.
   */

  protected String         gameStateStr;

  /**
   * Constructor setting all fields to nulls
   */

  public GameStateDataPacket() {
    gameId = null;
    gameStateStr = null;
  }

  /**
   * Constructor with all fields
   * 
   * @param _gameId
   *          Value for gameId field
   * @param _gameStateStr
   *          Value for gameStateStr field
   */

  public GameStateDataPacket(IGSId _gameId, String _gameStateStr) {
    gameId = _gameId;
    gameStateStr = _gameStateStr;
  }

  /**
   * Return datapacket's game state string data
   * 
   * @return Game state string in the datapacket
   */

  public String getGameStateString() {
    return gameStateStr;
  }

  /**
   * Return datapacket gameId field value
   * 
   * @return Datapacket's game ID
   */

  public IGSId getGameId() {
    return gameId;
  }

  /**
   * {@inheritDoc}
   */

  public String toDataString() throws PacketConversionException {

    // Both fields are required; an empty state string still passes.
    if (gameStateStr == null || gameId == null) {
      throw new PacketConversionException(
          "GameStateDatapacket to data string: packet not initialized");
    }

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(gameId);

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(gameStateStr);
    return result;
  }

  /**
   * {@inheritDoc}
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainSplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    try {
      // Expects type, game ID and state string: 2 + 1 = 3 main fields.
      if (PacketType.GameState.equals(ObjectUtil.shortFromString((String) mainSplit
              .elementAt(0)))
          && (mainSplit.size() == NUMPACKETFIELDS + 1)) {

        gameId = GSIdUtil.parseFromString((String) mainSplit.elementAt(1));
        // Taken verbatim, so a state string holding the main separator splits into extra fields
        // and fails the size check.
        gameStateStr = (String) mainSplit.elementAt(2);
        return;
      }

      throw new PacketConversionException("invalid packet type");
    }
    catch (Exception ex) {
      throw new PacketConversionException("error while parsing GameStateDataPacket: "
          + ex.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.GameState;
  }

  public String toString() {

    return ("GameStateDataPacket" + ": gameId=" + gameId + "; " + "GameStateString="
        + gameStateStr);
  }
}
