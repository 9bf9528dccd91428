/*
 * Carries an information-board message as an ID plus text, and converts it to and from the packet
 * data string. toDataString writes the packet type, the ID and the text joined by the main
 * separator. parseDataString splits on that same separator and needs exactly three pieces, the
 * first naming the InfoBoardMessage type. The two getters expose the fields through
 * IInfoBoardMessageInfo.
 */
package gs.common.datapackets;

import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IInfoBoardMessageInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Datapacket for information board message
 */

public class InfoBoardMessageDataPacket implements IDataStringConvertible,
    IInfoBoardMessageInfo {

  /**
   * Number of packet fields
   */

  private final static int NUMPACKETFILEDS = 2;

  /**
   * Information board message ID
   */

  private IGSId            id;

  /**
   * The message itself
   */

  private String           message;

  /**
   * Constructor setting the id to null and the message to an empty string.
   */

  public InfoBoardMessageDataPacket() {
    id = null;
    message = "";
  }

  /**
   * Constructor with all fields
   * 
   * @param _messageId
   *          Value for id field
   * @param _messageText
   *          Value for message field
   */

  public InfoBoardMessageDataPacket(IGSId _messageId, String _messageText) {
    id = _messageId;
    message = _messageText;
  }

  /**
   * {@inheritDoc}
   */

  public String toDataString() throws PacketConversionException {

    // An empty message counts as unset, so a packet built with the no-argument constructor cannot
    // be serialized until parseDataString fills it.
    if (id == null || message == null || message.equals("")) {
      throw new PacketConversionException(
          "InfoBoardMessageDataPacket to data string: packet not initialized");
    }

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(id);

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(message);
    return result;
  }

  /**
   * {@inheritDoc}
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainsplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    // This read is outside the try block, so an exception here is not rewrapped as
    // PacketConversionException.
    String elem0 = (String) mainsplit.elementAt(0);

    try {
      // Three pieces are required: type, ID and text. A message containing the main separator
      // splits into more pieces and is rejected.
      if (PacketType.InfoBoardMessage.equals(ObjectUtil.shortFromString(elem0))
          && (mainsplit.size() == NUMPACKETFILEDS + 1)) {

        id = GSIdUtil.parseFromString((String) mainsplit.elementAt(1));
        message = (String) mainsplit.elementAt(2);

        return;
      }

      throw new PacketConversionException("parsing InfoBoardMessageDataPacket: invalid packet type");
    }
    catch (Exception ex) {
      // Each exception in the try, including the type mismatch thrown just above, is rewrapped
      // here with this prefix.
      throw new PacketConversionException("error while parsing InfoBoardMessageDataPacket" + ex.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.InfoBoardMessage;
  }

  /**
   * {@inheritDoc}
   */

  public IGSId getMessageId() {
    return id;
  }

  /**
   * {@inheritDoc}
   */

  public String getMessage() {
    return message;
  }
}
