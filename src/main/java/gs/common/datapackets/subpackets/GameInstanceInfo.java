package gs.common.datapackets.subpackets;

import gs.common.BoundedString;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.GameInstanceStatus;
import gs.common.enumerations.GameType;
import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IGameInstanceInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 *
 * IGameInstanceInfo implementation / Container class for game information
 */
public class GameInstanceInfo implements IGameInstanceInfo, IDataStringConvertible
{
    /**
     * This is the exact number of fields parseDataString accepts; any other count is rejected.
     */
    private final static int NUMPACKETFILEDS = 5;

    private IGSId id;
    private BoundedString name;
    private Short gameStatus;
    private Short gameType;
    private Integer freeSlots;

    /**
     * The default object cannot be serialised: id is null and both status and type are Invalid.
     */
    public GameInstanceInfo()
    {
        id = null;
        name = BoundedString.empty();
        gameStatus = GameInstanceStatus.Invalid;
        gameType = GameType.Invalid;
        freeSlots = null;
    }

    /** constructor from an IGameInstancInfo interface */
    public GameInstanceInfo(IGameInstanceInfo info)
    {
        this.id = info.getId();
        this.name = info.getName();
        this.gameStatus = info.getStatus();
        this.gameType = info.getType();
        this.freeSlots = info.getFreeSlots();
    }


    public GameInstanceInfo(IGSId gameId, BoundedString gameName, Short gameStatus, Short gameType, Integer freeSlots)
    {
        this.id = gameId;
        this.name = gameName;
        this.gameStatus = gameStatus;
        this.gameType = gameType;
        this.freeSlots = freeSlots;
    }

    public IGSId getId()
    {
        return this.id;
    }

    public BoundedString getName()
    {
        return this.name;
    }

    public Short getStatus()
    {
        return this.gameStatus;
    }

    public Short getType()
    {
        return this.gameType;
    }

    public Integer getFreeSlots()
    {
        return this.freeSlots;
    }


    /** IDataStringConvertible interface method, turns the packet into
     * a data string @see IDataStringConvertible
     *@return data string representing this object
     *@throws an exception containing information about the error that occurred
     */
    public String toDataString()
                       throws PacketConversionException
    {
        // Serialising requires id and name plus a real status and type. freeSlots is not checked
        // here.
        if(this.id == null ||
           this.name == null ||
           this.gameStatus == GameInstanceStatus.Invalid ||
           this.gameType ==  GameType.Invalid)
        {
            throw new PacketConversionException("GameInstanceInfo to data string: packet not initialized");
        }

        // The field order is id, name, status, type, freeSlots. It must match the indexes read in
        // parseDataString.
        String result = "";
        result = result + DataPacketUtil.objectToDataString(this.id);
        result = result + DataPacketUtil.gameInstanceInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.name);
        result = result + DataPacketUtil.gameInstanceInfoSeperator();

        result = result + DataPacketUtil.objectToDataString(this.gameStatus);
        result = result + DataPacketUtil.gameInstanceInfoSeperator();
        
        result += DataPacketUtil.objectToDataString(this.gameType);
        result += DataPacketUtil.gameInstanceInfoSeperator();

        // There is no trailing separator, so the five fields are joined by four separators.
        result = result + DataPacketUtil.objectToDataString(this.freeSlots);

        return result;
    }

    /** IDataStringConvertible interface method, parses a data string into this object
     * see IDataStringConvertible
     *@param dataStr the data string
     *@throws an exception containing information about the error that occurred while parsing
     */
    public void parseDataString(String dataStr) throws PacketConversionException
    {
        Vector mainSplit = CollectionUtil.splitString(dataStr, DataPacketUtil.gameInstanceInfoSeperator());
        // The field count is checked before any value is parsed, so a wrong count gives this
        // message rather than a parse error.
        if (mainSplit.size() != NUMPACKETFILEDS)
            throw new PacketConversionException("parsing GameInstanceInfo: invalid packet type");

        try
        {
            // Fields assigned before a failing one keep their new values, because the exception is
            // thrown partway through.
            this.id = GSIdUtil.parseFromString((String)mainSplit.elementAt(0));
            this.name = new BoundedString((String)mainSplit.elementAt(1));
            this.gameStatus = ObjectUtil.shortFromString((String)mainSplit.elementAt(2));
            this.gameType = ObjectUtil.shortFromString((String)mainSplit.elementAt(3));
            this.freeSlots = ObjectUtil.integerFromString((String)mainSplit.elementAt(4));
        }
        catch (Exception e)
        {
            // Any parse error is wrapped with the cause's message.
            throw new PacketConversionException("error while parsing GameInstanceInfo: " + e.getMessage());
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
        return "GameInstanceInfo: " +
                "id=" + this.id + "; " +
                "name=" + this.name + "; " +
                "gameStatus=" + GameInstanceStatus.gameInstanceStatusToString(gameStatus) + "; " +
                "gameType=" + GameType.gameTypeToString(gameType) + "; " +
                "freeSlots=" + this.freeSlots;
    }
}
