/*
 * Pulse packet with no fields. Its data string is only the packet type followed by one main
 * separator, and parsing checks just that type.
 */
package gs.common.datapackets;

import gs.common.enumerations.PacketType;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * Pulse datapacket.
 */

public class PulseDataPacket implements IDataStringConvertible {

  /**
   * {@inheritDoc}
   */

  public String toDataString() throws PacketConversionException {

    String result = DataPacketUtil.objectToDataString(getPacketType());

    result += DataPacketUtil.mainDPSeperator();

    return result;
  }

  /**
   * {@inheritDoc}
   */

  public void parseDataString(String _dataStr) throws PacketConversionException {

    Vector mainsplit = CollectionUtil.splitString(_dataStr, DataPacketUtil.mainDPSeperator());

    try {
      // Only the first piece is checked. Anything after the separator is ignored, so no field
      // count is enforced.
      if (PacketType.Pulse.equals(ObjectUtil.shortFromString((String) mainsplit.elementAt(0)))) {

        return;
      }

      throw new PacketConversionException("parsing PulseDataPacket: invalid packet type");
    }
    catch (Exception ex) {
      // The type-mismatch exception thrown above is also caught and rewrapped here.
      throw new PacketConversionException("error while parsing PulseDataPacket" + ex.getMessage());
    }
  }

  /**
   * {@inheritDoc}
   */

  public Short getPacketType() {
    return PacketType.Pulse;
  }
}
