package gs.common.datapackets;

import gs.common.enumerations.EventType;
import gs.common.enumerations.PacketType;
import gs.common.info.IEventInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.GSException;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Event datapacket.
 */

public class EventDataPacket implements IDataStringConvertible, IEventInfo {

  /**
   * Number of datapacket fields.
   */

  private final static int NUMPACKETFILEDS = 2;

  /**
   * Event type - can be EventType::Invalid to indicate that the event data
   * isn't set
   */

  private Short            eventType;

  /**
   * Vector of event parameters
   */

  private Vector           eventParams;

  /**
   * Constructor assigning invalid values to all fields.
   */

  public EventDataPacket() {
    eventType = EventType.Invalid;
    eventParams = null;
  }

  /**
   * Constructor for all fields
   * 
   * @param _eventType
   *          Value for eventType field
   * @param _eventParams
   *          Value for eventParams field
   */

  public EventDataPacket(Short _eventType, Vector _eventParams) {
    eventType = _eventType;
    eventParams = _eventParams;
  }

  /**
   * Returns event parameters.
   * 
   * @return Event parameters
   * @throws GSException
   *           Shouldn't be thrown
   */

  public Vector getParams() throws GSException {
    return eventParams;
  }

  /**
   * Return event type.
   * 
   * @return Event type value
   * @throws GSException
   *           Shouldn't be thrown
   */

  public Short getEventType() throws GSException {
    return eventType;
  }

  /**
   * {@inheritDoc}
   */

  public String toDataString() throws PacketConversionException {

    // Both the type and the parameter vector must be set; an empty vector passes and gives an
    // empty third field.
    if (EventType.Invalid.equals(eventType) || eventParams == null) {
      throw new PacketConversionException("EventDatapacket to data string: packet not initialized");
    }

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();
    result += DataPacketUtil.objectToDataString(eventType);

    result += DataPacketUtil.mainDPSeperator();

    // Parameters are joined with the param separator and no trailing one, so N params give N-1
    // separators.
    for (int i = 0; i < eventParams.size(); i++) {
      Object o = eventParams.elementAt(i);
      result += DataPacketUtil.objectToDataString(o);
      if (i < (eventParams.size() - 1)) {
        result += DataPacketUtil.paramDPSeperator();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainsplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    // Read outside the try block, so its failures are not wrapped in PacketConversionException.
    String elem0 = (String) mainsplit.elementAt(0);

    try {
      // Expects exactly type, event type and params: 2 + 1 = 3 main fields.
      if (PacketType.Event.equals(ObjectUtil.shortFromString(elem0))
          && (mainsplit.size() == NUMPACKETFILEDS + 1)) {

        String elem1 = (String) mainsplit.elementAt(1);

        eventType = new Short(Short.parseShort(elem1));

        Vector pSplit = CollectionUtil.splitString((String) mainsplit.elementAt(2),
            DataPacketUtil.paramDPSeperator());

        // Param parsing is given the event type, so the type must be parsed first.
        eventParams = DataPacketUtil.parseEventParams(pSplit, eventType);
        return;
      }

      throw new PacketConversionException("parsing EventDataPacket: invalid packet type");
    }
    catch (Exception ex) {
      // Every failure, including the type check just above, is rethrown with the cause message
      // appended.
      throw new PacketConversionException("error while parsing EventDataPacket" + ex.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.Event;
  }

  public String toString() {

    return ("EventDataPacket" + ": eventType=" + EventType.eventTypeToString(eventType) + "; "
        + "eventParams=" + CollectionUtil.vectorToString(eventParams));
  }
}
