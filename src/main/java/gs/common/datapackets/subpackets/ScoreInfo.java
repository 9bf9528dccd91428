package gs.common.datapackets.subpackets;

import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.PacketType;
import gs.common.gsid.IGSId;
import gs.common.info.IRankingInfo;
import gs.common.info.IScoreInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.GSIdUtil;
import gs.exceptions.GSException;
import gs.exceptions.PacketConversionException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Contains information concerning the score/ranking for a specific game.
 * 
 * <pre>
 * +-----------------------+
 * | gameId               IGSId |
 * |-----------------------|
 * | rankingInfo         Vector of IRankingInfo |
 * +-----------------------+
 * </pre>
 */
public class ScoreInfo implements IScoreInfo, IDataStringConvertible {

    /**
     * Only two top-level parts are expected: the game id, then the whole ranking list joined by
     * the score list separator.
     */
    private static final int NUMPACKETFILEDS = 2;
    

    /** the gameid */
    private IGSId gameId;

    /** the rankingInfo */
    private Vector rankingInfo;

    /**
     * Standard constructor
     */
    public ScoreInfo() {
        this.gameId = null;
        this.rankingInfo = null;
    }
    
    
    /**
     * Shares the source's ranking vector instead of copying its entries, unlike the constructor
     * below.
     */
    public ScoreInfo(IScoreInfo info) throws GSException {
        this.gameId = info.getGameId();
        this.rankingInfo = info.getRankingInfo();
    }


    /**
     * Constructor
     *
     * @param gameId The game the score info applies to
     * @param rankningInfo score info
     */
    public ScoreInfo(IGSId gameId, Vector rankningInfo) {
        // Each entry is copied into a new RankingInfo so that toDataString can serialize it;
        // passing null for the vector throws.
        this.gameId = gameId;
        
        this.rankingInfo = new Vector();
        Enumeration elems = rankningInfo.elements();
        while (elems.hasMoreElements()){
            IRankingInfo r = (IRankingInfo) elems.nextElement();
            this.rankingInfo.addElement(new RankingInfo(r));
        }   
        
    }

    
    
    /**
     * gets the identifier of the game this ScoreInfo applies to
     *
     * @return The identifier of the game
     */
    public IGSId getGameId() {
        return gameId;
    }


    /**
     * converts the object to data string
     *
     * @return the data string
     * @throws gs.exceptions.PacketConversionException
     */
    public String toDataString() throws PacketConversionException {
        if (this.gameId == null || this.rankingInfo == null) {
            throw new PacketConversionException("ScoreInfo to data string: " +
                    "packet not initialized");
        }

        String result = "";

        result += DataPacketUtil.objectToDataString(this.gameId);
        result += DataPacketUtil.scoreInfoSeperator();

        // The list separator goes between entries only. For example, three entries give A,
        // separator, B, separator, C.
        for (int i = 0; i < this.rankingInfo.size(); i++) {
            result += DataPacketUtil.objectToDataString((IRankingInfo) this.rankingInfo.elementAt(i));

            if (i < this.rankingInfo.size() - 1)
                result += DataPacketUtil.scoreListSeperator();
        }

        return result;
    }

    /**
     * parses the object from a data string
     *
     * @param dataStr
     * @throws gs.exceptions.PacketConversionException
     */
    public void parseDataString(String dataStr)
            throws PacketConversionException {
        Vector mainSplit;

        mainSplit = CollectionUtil.splitString(dataStr, DataPacketUtil
                .scoreInfoSeperator());
        // An empty ranking list still leaves an empty second part after the score info separator,
        // so the count check can pass with two parts.
        if (mainSplit.size() != NUMPACKETFILEDS) {
            throw new PacketConversionException("invalid packet type");
        }
        try {
            this.gameId = GSIdUtil.parseFromString((String) mainSplit.elementAt(0));
            
            this.rankingInfo = new Vector();
            RankingInfo rankingInfo2;
            // The ranking part is split on the list separator, and each piece must itself parse as
            // an eleven-field RankingInfo.
            Vector pSplit = CollectionUtil.splitString((String) mainSplit.
                    elementAt(1), DataPacketUtil.scoreListSeperator());

            for (int i = 0; i < pSplit.size(); i++) {
                rankingInfo2 = new RankingInfo();
                rankingInfo2.parseDataString((String) pSplit.elementAt(i));
                this.rankingInfo.addElement(rankingInfo2);
            }
        } catch (Exception e) {
            throw new PacketConversionException("error " +
                    "while parsing ScoreInfo: " + e.getMessage());
        }
    }

    /**
     * returns the type of packet
     *
     * @return packet type
     */
    public Short getPacketType() {
        return PacketType.SubPacket;
    }


    /**
     * Throws if the no-argument constructor was used and nothing was parsed, since both fields are
     * still null.
     */
    public String toString() {
        String rankingInfoStr = "";
        for (int i = 0; i < this.rankingInfo.size(); i++) {
            rankingInfoStr += ((IRankingInfo)
                    this.rankingInfo.elementAt(i)).toString() + ";";
        }

        return "ScoreInfo: gameId=" + this.gameId.toString() + "; "
                + "rankingInfo=" + rankingInfoStr;
    }

    /**
     * gets a vector of the ranking info
     *
     * @return list of rankings
     */
    public Vector getRankingInfo() {
        return rankingInfo;
    }
}
