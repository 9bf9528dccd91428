package gs.common.datapackets;

import gs.common.BoundedString;
import gs.common.enumerations.MessageType;
import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IMessageInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.GSException;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Message datapacket.
 */

public class MessageDataPacket implements IDataStringConvertible, IMessageInfo {

  /**
   * Number of packet fields
   */

  private final static int NUMPACKETFIELDS = 5;

  /**
   * ID of the message sender
   */

  private IGSId            senderId;

  /**
   * message sender name
   */

  private BoundedString    senderName;

  /**
   * message type
   */

  private Short            messageType;

  /**
   * receiver ids vector
   */

  private Vector           receiverIds;

  /**
   * Constructor assigning nulls to all fields
   */

  public MessageDataPacket() {
    senderId = null;
    senderName = null;
    messageType = null;
    receiverIds = null;
  }

  /**
   * Constructor with receiver ids; the sender name is left empty.
   * 
   * @param _senderId
   *          Value for senderId field
   * @param _messageType
   *          Value for messageType field
   * @param _receiverIds
   *          Value for receiverIds field
   */

  public MessageDataPacket(IGSId _senderId, Short _messageType, Vector _receiverIds) {
    senderId = _senderId;
    senderName = BoundedString.empty();
    messageType = _messageType;
    receiverIds = _receiverIds;
  }

  /**
   * Constructor with sender name; the receiver list is left empty.
   * 
   * @param _senderId
   *          Value for senderId field
   * @param _messageType
   *          Value for messageType field
   * @param _senderName
   *          Value for senderName field
   */

  public MessageDataPacket(IGSId _senderId, Short _messageType, BoundedString _senderName) {

    senderId = _senderId;
    senderName = _senderName;
    messageType = _messageType;
    receiverIds = new Vector();
  }

  /**
   * toDataString() implementation.
   */

  public String toDataString() throws PacketConversionException {

    // Passes when only one of senderName or receiverIds is null; the later steps still use both.
    if ((senderId == null) || (messageType == null) || ((senderName == null) && (receiverIds == null))) {

      throw new PacketConversionException("MessageDatapacket to data string: packet not initialized");
    }

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(senderId);

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(senderName);

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(messageType);

    result += DataPacketUtil.mainDPSeperator();
    // Receiver IDs are joined by the list separator, with none after the last one.
    for (int i = 0; i < receiverIds.size(); i++) {
      result += DataPacketUtil.objectToDataString(receiverIds.elementAt(i));
      if (i < receiverIds.size() - 1) {
        result += DataPacketUtil.listDPSeperator();
      }
    }
    return result;
  }

  /**
   * parseDataString() implementation.
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainsplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    try {
      // Unlike the other packets, this compares the split size with NUMPACKETFIELDS itself: type
      // plus four fields gives 5.
      if (!PacketType.Message.equals(ObjectUtil.shortFromString((String) mainsplit.elementAt(0)))
          || (mainsplit.size() != NUMPACKETFIELDS)) {

        throw new PacketConversionException("parsing MessageDataPacket: invalid packet type");
      }

      senderId = GSIdUtil.parseFromString((String) mainsplit.elementAt(1));

      // A sender name over the length limit makes parsing fail.
      senderName = new BoundedString((String) mainsplit.elementAt(2));

      messageType = ObjectUtil.shortFromString((String) mainsplit.elementAt(3));

      receiverIds = new Vector();

      Vector rSplit = CollectionUtil.splitString((String) mainsplit.elementAt(4), DataPacketUtil
          .listDPSeperator());

      // An empty receiver field splits to one empty piece, which names no receiver.
      for (int i = 0; i < rSplit.size(); i++) {
        if (!"".equals(rSplit.elementAt(i))) {
          receiverIds.addElement(GSIdUtil.parseFromString((String) rSplit.elementAt(i)));
        }
      }

    }
    catch (Exception e) {
      throw new PacketConversionException("error while parsing MessageDatapacket: " + e.getMessage());
    }
  }

  // -------------------------
  // IMessageInfo implementation
  // -------------------------

  /**
   * {@inheritDoc}
   */

  public IGSId getSenderId() throws GSException {
    return senderId;
  }

  /**
   * {@inheritDoc}
   */

  public BoundedString getSenderName() throws GSException {
    return senderName;
  }

  /**
   * {@inheritDoc}
   */

  public Vector getReceivers() throws GSException {
    return receiverIds;
  }

  /**
   * {@inheritDoc}
   */

  public Short getMessage() throws GSException {
    return messageType;
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.Message;
  }

  public String toString() {

    return ("MessageDataPacket" + ": senderId=" + senderId + "; " + "senderName="
        + senderName + "; " + "messageType=" + MessageType.messageTypeToString(messageType)
        + "; " + "receiverIds=" + CollectionUtil.vectorToString(receiverIds));
  }
}
