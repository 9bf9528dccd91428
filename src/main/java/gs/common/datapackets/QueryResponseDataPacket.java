package gs.common.datapackets;

import gs.common.enumerations.PacketType;
import gs.common.enumerations.QueryType;
import gs.common.info.IQueryResponseInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 *
 * Packet type for the response to a query
 */
public class QueryResponseDataPacket implements IDataStringConvertible, IQueryResponseInfo
{
    /** the number of data fields */
    private final static int NUMPACKETFIELDS = 3;

    /** the query type this is the response to, see QueryType */
    private Short responseType;

    /** indicates whether the query succeded */
    private Boolean querySucceded;

    /** the response parameters */
    private Vector responseParams;

    /**constructor */
    public QueryResponseDataPacket()
    {
        // The default counts as a success with no parameters. toDataString still refuses it until
        // a real response type is set.
        this.responseType = QueryType.Invalid;
        this.responseParams = new Vector();
        this.querySucceded = Boolean.TRUE;
    }

    /** constructor initializing this datapacket with values */
    public QueryResponseDataPacket(Short responseType, Vector params)
    {
        this.responseType = responseType;
        this.responseParams = params;
        this.querySucceded = Boolean.TRUE;
    }

    /** constructor initializing this datapacket with values */
    public QueryResponseDataPacket(Short responseType, Boolean success, Vector params)
    {
        this.responseType = responseType;
        this.responseParams = params;
        this.querySucceded = success;
    }

    /** returns the query type, see QueryType */
    public Short getResponseType()
    {
        return this.responseType;
    }

    /** returns true if the query the response is the answer to, was successfully executed */
    public Boolean getQuerySucceded()
    {
        return this.querySucceded;
    }

    /** returns the response parameters */
    public Vector getParams()
    {
        return this.responseParams;
    }

    /** IDataStringConvertible interface method, turns the packet into
     * a data string @see IDataStringConvertible
     *@return a data string representing this object
     *@throws an exception containing information about the error that occurred
     */
    public String toDataString()
                       throws PacketConversionException
    {
        // Serialising requires a response type other than Invalid and a non-null parameter vector.
        if(this.responseType.equals(QueryType.Invalid) ||
           this.responseParams == null)
            throw new PacketConversionException("QueryResponseDatapacket to data string: packet not initialized");

        // The layout is packet type, response type, success flag, then parameters, joined by the
        // main separator. parseDataString reads the fields back by these positions.
        String result = DataPacketUtil.objectToDataString(this.getPacketType());
        result = result + DataPacketUtil.mainDPSeperator();

        result = result + DataPacketUtil.objectToDataString(this.responseType);
        result = result + DataPacketUtil.mainDPSeperator();

        result = result + DataPacketUtil.objectToDataString(this.querySucceded);
        // This separator is written even when there are no parameters, so a fourth field always
        // follows, possibly empty.
        result = result + DataPacketUtil.mainDPSeperator();

        // Parameters are joined by the parameter separator with none after the last one.
        for (int i=0; i< this.responseParams.size();i++)
        {
            Object o = responseParams.elementAt(i);
            result = result+DataPacketUtil.objectToDataString(o);
            if (i< this.responseParams.size()-1)
            {
                result = result + DataPacketUtil.paramDPSeperator();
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
        Vector mainsplit = CollectionUtil.splitString(dataStr, DataPacketUtil.mainDPSeperator());

        try
        {
            Short packetType = ObjectUtil.shortFromString((String)mainsplit.elementAt(0));
            if (!PacketType.QueryResponse.equals(packetType))
               throw new PacketConversionException("parsing MessageDataPacket: invalid packet type");

            this.responseType = ObjectUtil.shortFromString((String)mainsplit.elementAt(1));
            this.querySucceded = ObjectUtil.booleanFromString(((String)mainsplit.elementAt(2)));
            // The parameter field is optional. When it is absent, responseParams keeps its
            // previous value, which is an empty vector on a freshly constructed object.
            if(mainsplit.size() > 3)
            {
                Vector pSplit = CollectionUtil.splitString((String)mainsplit.elementAt(3), DataPacketUtil.paramDPSeperator());

                // On success, parameters are decoded according to the response type. On failure,
                // only the first element is kept, as a plain string.
                if (Boolean.TRUE.equals(this.querySucceded))
                    this.responseParams = DataPacketUtil.parseQueryResponseParams(pSplit, this.responseType);
                else
                {
                    this.responseParams = new Vector();
                    this.responseParams.addElement((String)pSplit.elementAt(0));
                }
            }
        }
        catch (Exception e)
        {
            // Any error, including a wrong packet type or a missing field, is rethrown as a
            // PacketConversionException that carries the cause's message.
            throw new PacketConversionException("error while parsing QueryResponseDataPacket: " + e.getMessage());
        }
    }

    /** IDataStringConvertible interface method, the packet type of this object (e.g. a chat packet)
     * @see PacketType
     * @see IDataStringConvertible
     * @return the packet type
     */
    public Short getPacketType()
    {
        return PacketType.QueryResponse;
    }

    /** returns a string containing the object values
     *@return string containing all fields of this object */
    public String toString()
    {
        return  "QueryResponseDataPacket: " +
                "responseType=" + QueryType.queryTypeToString(responseType) + "; " +
                "querySucceded=" + this.querySucceded + "; " +
                "responseParams=" + CollectionUtil.vectorToString(this.responseParams);
    }
}
