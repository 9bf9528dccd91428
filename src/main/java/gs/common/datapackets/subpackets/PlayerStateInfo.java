package gs.common.datapackets.subpackets;

import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.PacketType;
import gs.common.enumerations.PlayerStatus;
import gs.common.gsid.GSLongId;
import gs.common.gsid.IGSId;
import gs.common.info.IPlayerStateInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 *
 * IPlayerStateInfo implementation / container class
 */
public class PlayerStateInfo implements IPlayerStateInfo,IDataStringConvertible
{
    /**
     * This is the exact number of fields parseDataString accepts.
     */
    private final static int NUMPACKETFILEDS = 4;

    /** the player's current room*/
    Integer roomNumber;

    /** the id of the game the player is in */
    IGSId gameId;

    /** indicates whether the player is the room/game owner
     * or not */
    Boolean isOwner;

    /** the player's status, see PlayerStatus*/
    Short playerStatus;

    /** constructor for an invalid playerstate object */
    public PlayerStateInfo()
    {
        // The -1 room and game id act as placeholders. With status Online, this default object
        // still passes the checks in toDataString.
        this.roomNumber = new Integer(-1);
        this.gameId = new GSLongId(-1L);
        this.isOwner = Boolean.FALSE;
        this.playerStatus = PlayerStatus.Online;
    }


    /** constructor initializing this object
     * with values */
    public PlayerStateInfo(Integer roomNumber, IGSId gameId, boolean isOwner, Short playerStatus)
    {
        this.gameId = gameId;
        this.isOwner = new Boolean(isOwner);
        this.roomNumber = roomNumber;
        this.playerStatus = playerStatus;
    }

    /** constructor from an IPlayerStateInfo interface */
    public PlayerStateInfo(IPlayerStateInfo info)
    {
        this.gameId = info.getGameId();
        this.isOwner = info.isOwner();
        this.roomNumber = info.getRoomNumber();
        this.playerStatus = info.getStatus();
    }
    
    /** returns the player's current room*/
    public Integer getRoomNumber()
    {
        return this.roomNumber;
    }

    /** the id of the game the player is in */
    public IGSId getGameId()
    {
        return this.gameId;
    }

    /** indicates whether the player is the room/game owner
     * or not */
    public Boolean isOwner()
    {
        return this.isOwner;
    }

    /** the player's status, see PlayerStatus*/
    public Short getStatus()
    {
        return this.playerStatus;
    }

    /** IDataStringConvertible interface method, turns the packet into
     * a data string
     *@see IDataStringConvertible
     *@return data string representing this object
     *@throws an exception containing information about the error that occurred
     */
    public String toDataString()
                       throws PacketConversionException
    {
        // Only null fields or an Invalid status are rejected. A room or game id of -1 is still
        // serialised.
        if(this.roomNumber == null || this.gameId == null || this.isOwner == null || PlayerStatus.Invalid.equals(this.playerStatus))
            throw new PacketConversionException("PlayerStateInfo to data string: invalid packet type");

        // The field order is room, game id, owner flag, status. It must match the indexes read in
        // parseDataString.
        String result = "";
        result = result + DataPacketUtil.objectToDataString(this.roomNumber);
        result = result + DataPacketUtil.playerStateInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.gameId);
        result = result + DataPacketUtil.playerStateInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.isOwner);
        result = result + DataPacketUtil.playerStateInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.playerStatus);

        return result;
    }

    /** IDataStringConvertible interface method, parses a data string into this object
     * see IDataStringConvertible
     *@param dataStr the data string
     *@throws an exception containing information about the error that occurred while parsing
     */
    public void parseDataString(String dataStr) throws PacketConversionException
    {
        Vector splitDataStr = CollectionUtil.splitString(dataStr, DataPacketUtil.playerStateInfoSeperator());
        // The field count is checked before any value is parsed.
        if (splitDataStr.size() != NUMPACKETFILEDS)
            throw new PacketConversionException("parsing PlayerStateInfo: invalid packet type");

        try
        {
            // A non-numeric room number makes parseInt throw NumberFormatException, which is
            // wrapped below.
            this.roomNumber = new Integer(Integer.parseInt((String)splitDataStr.elementAt(0)));
            this.gameId = GSIdUtil.parseFromString((String)splitDataStr.elementAt(1));
            this.isOwner = ObjectUtil.booleanFromString((String)splitDataStr.elementAt(2));
            this.playerStatus = ObjectUtil.shortFromString((String)splitDataStr.elementAt(3));
        }
        catch (Exception e)
        {
            // Any parse error becomes a PacketConversionException. Fields parsed before the
            // failure keep their new values.
            throw new PacketConversionException("error while parsing PlayerStateInfo: " + e.getMessage());
        }
    }

    /** IDataStringConvertible interface method, the packet type of this object (e.g. a chat packet)
     * @see PacketType
     * @see IDataStringConvertible
     * @return the packet type
     */
    public Short getPacketType()
    {
        return PacketType.SubPacket;
    }

    /** returns a string containing the object values
     *@return string containing all fields of this object */
    public String toString()
    {
        return  "PlayerStateInfo: " +
                "roomNumber=" + this.roomNumber + "; " +
                "gameId=" + this.gameId + "; " +
                "isOwner=" + this.isOwner + "; " +
                "playerStatus=" + PlayerStatus.playerStatusToString(this.playerStatus);
    }
}
