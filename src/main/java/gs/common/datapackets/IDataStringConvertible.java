package gs.common.datapackets;

import gs.exceptions.PacketConversionException;

/**
 * Interface that allows sth to be converted to and from datapacket's data
 * string.
 */

public interface IDataStringConvertible {

  /**
   * Returns a string representation of this object to be sent over network.
   * 
   * @return A data-size string representation of this object.
   * @throws PacketConversionException 
   *           when there is a conversion error.
   */

  public String toDataString() throws PacketConversionException;

  /**
   * Parses the object from datastring. If the structure is invalid, an
   * exception is thrown.
   * 
   * @param _dataStr
   *          The datastring to read from.
   * @throws PacketConversionException 
   *           Thrown when there is a conversion error.
   */

  public void parseDataString(String _dataStr) throws PacketConversionException;

  /**
   * @return Packet type of this object.
   */
  
  public Short getPacketType();
}
