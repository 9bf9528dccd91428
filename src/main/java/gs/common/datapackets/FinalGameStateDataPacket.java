package gs.common.datapackets;

import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IScoreInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Final game state datapacket
 * 
 * FinalGameStateDatapacket extends GameStateDatapacket to include additional
 * info about score.
 */

public class FinalGameStateDataPacket extends GameStateDataPacket {

  /**
   * Number of packet fields for final game state packet
   */

  private final static int NUMPACKETFIELDS = 3;

  /**
   * Additional info about player scores. ScoreInfo is a class that allows to
   * generate and parse a datastring representing the object.
   */

  private IScoreInfo       scoreInfo;

  /**
   * Constructor assigning nulls to all fields
   */

  public FinalGameStateDataPacket() {
    gameId = null;
    scoreInfo = null;
  }

  /**
   * Constructor with all fields
   * 
   * @param _gameId
   *          Value for gameId field
   * @param _scoreInfo
   *          Value for scoreInfo field
   * @param _gameStateStr
   *          Value for gameStateStr field
   */

  public FinalGameStateDataPacket(IGSId _gameId, IScoreInfo _scoreInfo,
        String _gameStateStr) {
    super(_gameId, _gameStateStr);
    scoreInfo = _scoreInfo;
  }

  /**
   * Returns datapacket's score info data object
   * 
   * @return Score info data object
   */

  public IScoreInfo getScoreInfo() {
    return scoreInfo;
  }

  /**
   * {@inheritDoc}
   */

  public String toDataString() throws PacketConversionException {
 
    // All three fields are needed; the inherited two alone are not enough to serialise this
    // packet.
    if (scoreInfo == null || gameId == null || gameStateStr == null) {
      throw new PacketConversionException(
          "FinalGameStateDataPacket to data string: packet not initialized");
    }

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(gameId);

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(gameStateStr);

    result += DataPacketUtil.mainDPSeperator();
    // Score info goes last, so it is the fourth main field in parsing.
    result += DataPacketUtil.objectToDataString(scoreInfo);

    return result;
  }

  /**
   * {@inheritDoc}
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainSplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    try {
      // Expects type, game ID, state string and score info: 3 + 1 = 4 main fields.
      if (PacketType.FinalGameState.equals(ObjectUtil.shortFromString((String) mainSplit
              .elementAt(0)))
          && (mainSplit.size() == NUMPACKETFIELDS + 1)) {

        gameId = GSIdUtil.parseFromString((String) mainSplit.elementAt(1));
        gameStateStr = (String) mainSplit.elementAt(2);
        // Score info is built and parsed locally and only stored once parsing succeeds.
        ScoreInfo si = new ScoreInfo();
        si.parseDataString((String) mainSplit.elementAt(3));
        scoreInfo = si;
        return;
      }

      throw new PacketConversionException("invalid packet type");
    }
    catch (Exception ex) {
      throw new PacketConversionException("error while parsing FinalGameStateDataPacket: "
          + ex.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.FinalGameState;
  }

  public String toString() {

    return ("FinalGameStateDataPacket" + ": gameId=" + gameId + "; " + "GameStateString="
        + gameStateStr + "; " + "ScoreInfo=" + scoreInfo);
  }
}
