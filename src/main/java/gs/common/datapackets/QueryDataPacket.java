package gs.common.datapackets;

import gs.common.enumerations.PacketType;
import gs.common.enumerations.QueryType;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 *
 * Packet type for a query
 */
public class QueryDataPacket implements IDataStringConvertible
{
    /** the number of data fields in this packet */
    private final static int NUMPACKETFIELDS = 2;

    /** the type of query, see QueryType */
    private Short queryType;

    /** additional query parameters */
    private Vector queryParams;

    /** constructor */
    public QueryDataPacket()
    {
        this.queryType = QueryType.Invalid;
        this.queryParams = new Vector();
    }

    /** constructor with initialization */
    public QueryDataPacket(Short queryType, Vector params)
    {
        this.queryType = queryType;
        this.queryParams = params;
    }

    /** returns the query type, see QueryType */
    public Short getQueryType()
    {
        return this.queryType;
    }

    /** returns the query parameters */
    public Vector getParams()
    {
        return this.queryParams;
    }

    /** IDataStringConvertible interface method, turns the packet into
     * a data string @see IDataStringConvertible
     *@return data string representing this object
     *@throws an exception containing information about the error that occurred
     */
    public String toDataString()
                       throws PacketConversionException
    {
        // Serialising refuses a packet that still holds the default Invalid query type or a null
        // parameter vector.
        if(QueryType.Invalid.equals(this.queryType) ||
           this.queryParams == null)
            throw new PacketConversionException("QueryDatapacket to data string: packet not initialized");

        // The layout is packet type, query type, then parameters, joined by the main separator.
        // parseDataString reads the fields back by these positions.
        String result = DataPacketUtil.objectToDataString(this.getPacketType());
        result = result + DataPacketUtil.mainDPSeperator();
        result = result + DataPacketUtil.objectToDataString(this.queryType);
        // This separator is written even when there are no parameters, so the string always has a
        // third field, which may be empty.
        result = result + DataPacketUtil.mainDPSeperator();

        if (this.queryParams.size() >  0)
        {
            for (int i=0; i<this.queryParams.size();i++)
            {
                result = result + DataPacketUtil.objectToDataString(this.queryParams.elementAt(i));
                // Parameters are joined by the parameter separator with none after the last one.
                // For example, three parameters give two separators.
                if (i< this.queryParams.size()-1)
                {
                    result = result + DataPacketUtil.paramDPSeperator();
                }
            }
        }

        return result;
    }

    /** IDataStringConvertible interface method, parses a data string into this object
     * see IDataStringConvertible
     *@param dataStr the data string
     *@throws an exception containing information about the error that occurred while parsing
     */
    public void parseDataString(String dataStr) throws PacketConversionException
    {
        // Any failure is rethrown as a PacketConversionException that carries the cause's message.
        // This includes a missing field, where elementAt throws, and a wrong packet type.
        Vector mainsplit = CollectionUtil.splitString(dataStr, DataPacketUtil.mainDPSeperator());

        try
        {
            Short packetType = ObjectUtil.shortFromString((String)mainsplit.elementAt(0));
            // Only Query packets are accepted here.
            if (!PacketType.Query.equals(packetType))
                throw new PacketConversionException("parsing QueryDataPacket: invalid packet type");

            this.queryType = ObjectUtil.shortFromString((String)mainsplit.elementAt(1));
            Vector pSplit = CollectionUtil.splitString((String)mainsplit.elementAt(2), DataPacketUtil.paramDPSeperator());

            // Parameters are decoded according to the query type, so queryType must be parsed
            // before this call.
            this.queryParams = DataPacketUtil.parseQueryParams(pSplit, this.queryType);
        }
        catch (Exception e)
        {
            throw new PacketConversionException("error while parsing QueryDatapacket: " + e.getMessage());
        }
    }

    /** IDataStringConvertible interface method, the packet type of this object (e.g. a chat packet)
     * @see PacketType
     * @see IDataStringConvertible
     * @return the packet type
     */
    public Short getPacketType()
    {
        return PacketType.Query;
    }


    /** returns a string containing the object values
     *@return string containing all fields of this object */
    public String toString()
    {
        return  "QueryDataPacket: " +
                "queryType=" + QueryType.queryTypeToString(this.queryType) + "; " +
                "queryParams=" + CollectionUtil.vectorToString(this.queryParams);
    }
}
