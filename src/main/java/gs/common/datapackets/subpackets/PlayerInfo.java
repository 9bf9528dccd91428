package gs.common.datapackets.subpackets;

import gs.common.BoundedString;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IPlayerInfo;
import gs.common.info.IPlayerStateInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 *
 * IPlayerInfo implementation / Players container class
 */
public class PlayerInfo implements IPlayerInfo, IDataStringConvertible
{
    /**
     * This is the exact number of fields parseDataString accepts.
     */
    private final static int NUMPACKETFILEDS = 3;

    /** the players ID */
    private IGSId gsId;

    /** the players nickname */
    private BoundedString name;

    /** the players state */
    private IPlayerStateInfo playerStateInfo;

    /** default constructor */
    public PlayerInfo()
    {
        // The default object cannot be serialised until all three fields are set.
        this.gsId = null;
        this.name = null;
        this.playerStateInfo = null;
    }

    /** constructor from values */
    public PlayerInfo(IGSId gsId, 
                      BoundedString name, 
                      IPlayerStateInfo playerStateInfo)
    {
        this.gsId = gsId;
        this.name = name;
        this.playerStateInfo = playerStateInfo;
    }

    /** constructor from an IPlayerInfo interface */
    public PlayerInfo(IPlayerInfo info)
    {
        this.gsId = info.getId();
        this.name = info.getName();
        this.playerStateInfo = info.getStateInfo();
    }

    /** returns the players ID (@see IGSId) */
    public IGSId getId()
    {
        return this.gsId;
    }

    /** returns the players nickname */
    public BoundedString getName()
    {
        return this.name;
    }

    /** returns information about the players state (@see IPlayerStateInfo) */
    public IPlayerStateInfo getStateInfo()
    {
        return this.playerStateInfo;
    }

    /** IDataStringConvertible interface method, turns the packet into
     * a data string @see IDataStringConvertible
     *@return data string representing this object
     *@throws an exception containing information about the error that occurred
     */
    public String toDataString()
                       throws PacketConversionException
    {
        // Serialising requires id, name and state info to be non-null.
        if(this.gsId == null ||
           this.name == null ||
           this.playerStateInfo == null)
            throw new PacketConversionException("PlayerInfo to data string: packet not initialized");

        // The field order is id, name, state info. It must match the indexes read in
        // parseDataString.
        String result = "";
        result = result + DataPacketUtil.objectToDataString(this.gsId);
        result = result + DataPacketUtil.playerInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.name);
        result = result + DataPacketUtil.playerInfoSeperator();

        // The nested state info is written with its own separator. The result is split on the
        // player separator into exactly three fields, so the nested string must not contain that
        // separator.
        result = result + DataPacketUtil.objectToDataString(this.playerStateInfo);

        return result;
    }

    /** IDataStringConvertible interface method, parses a data string into this object
     * see IDataStringConvertible
     *@param dataStr the data string
     *@throws an exception containing information about the error that occurred while parsing
     */
    public void parseDataString(String dataStr) throws PacketConversionException
    {
        Vector mainSplit = CollectionUtil.splitString(dataStr, DataPacketUtil.playerInfoSeperator());
        // The field count is checked before any value is parsed.
        if (mainSplit.size() != NUMPACKETFILEDS)
            throw new PacketConversionException("parsing PlayerInfo: invalid packet type");

        try
        {
            this.gsId = GSIdUtil.parseFromString((String)mainSplit.elementAt(0));
            this.name = new BoundedString((String)mainSplit.elementAt(1));
            // The nested state is parsed into a new object and assigned only on success. However,
            // gsId and name may already have been replaced if this step fails.
            PlayerStateInfo stateInfo = new PlayerStateInfo();
            stateInfo.parseDataString((String)mainSplit.elementAt(2));
            this.playerStateInfo = stateInfo;
        }
        catch (Exception e)
        {
            // Nested parse errors are wrapped again, so the message names both levels.
            throw new PacketConversionException("error while parsing PlayerInfo: " + e.getMessage());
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
        return "PlayerInfo: " +
                "id=" + this.gsId + "; " +
                "name=" + this.name + "; " +
                "playerStateInfo=" + this.playerStateInfo;
    }
}
