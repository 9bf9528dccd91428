package gs.common.datapackets.subpackets;

import gs.common.BoundedString;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.PacketType;
import gs.common.info.IRankingInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * the ranking data for a game
 */
public class RankingInfo implements IRankingInfo, IDataStringConvertible {

    /**
     * Number of separator-delimited fields a ranking data string must split into; it has to match
     * the eleven fields written by toDataString and read by parseDataString.
     */
    private static final int NUMPACKETFILEDS = 11;

    /** the players name */
    private BoundedString playerName;

    /** number of points */
    private Integer score;

    /** number of first places */
    private Integer firstPlaceNo;

    /** number of second places */
    private Integer secondPlaceNo;

    /** number of third places */
    private Integer thirdPlaceNo;

    /** number of fourth places */
    private Integer fourthPlaceNo;

    /** the number of escapes */
    private Integer escapeNo;

    /** the type of game */
    private Short gameType;

    /** the winning streak */
    private Integer winningStreak;

    /** score diff */
    private Integer scoreDif;

    /** additional info */
    private BoundedString additionalInfo;


    /**
     * standard constructor
     */
    public RankingInfo() {

    }

    /**
     * constructor
     *
     * @param playerName
     * @param score
     * @param firstPlaceNo
     * @param secondPlaceNo
     * @param thirdPlaceNo
     * @param fourthPlaceNo
     * @param escapeNo
     * @param gameType
     * @param winningStreak
     * @param scoreDif
     * @param additionalInfo
     */
    public RankingInfo(BoundedString playerName, Integer score,
                       Integer firstPlaceNo, Integer secondPlaceNo,
                       Integer thirdPlaceNo, Integer fourthPlaceNo,
                       Integer escapeNo, Short gameType, Integer winningStreak,
                       Integer scoreDif, BoundedString additionalInfo) {
        this.playerName = playerName;
        this.score = score;
        this.firstPlaceNo = firstPlaceNo;
        this.secondPlaceNo = secondPlaceNo;
        this.thirdPlaceNo = thirdPlaceNo;
        this.fourthPlaceNo = fourthPlaceNo;
        this.escapeNo = escapeNo;
        this.gameType = gameType;
        this.winningStreak = winningStreak;
        this.scoreDif = scoreDif;
        this.additionalInfo = additionalInfo;
    }
    
    

    /**
     * Copy constructor taking field references from any IRankingInfo; the BoundedString and
     * wrapper values are shared with the source, not rebuilt.
     */
    public RankingInfo(IRankingInfo other){
        playerName = other.getPlayerName();
        score = other.getScore();
        firstPlaceNo = other.getFirstPlaceNo();
        secondPlaceNo = other.getSecondPlaceNo();
        thirdPlaceNo = other.getThirdPlaceNo();
        fourthPlaceNo = other.getFourthPlaceNo();
        escapeNo = other.getEscapeNo();
        gameType = other.getGameType();
        winningStreak = other.getWinningStreak();
        scoreDif = other.getScoreDif();
        additionalInfo = other.getAdditionalInfo();
    }

    /**
     * getter for the players name
     *
     * @return the name of the player
     */
    public BoundedString getPlayerName() {
        return playerName;
    }

    /**
     * getter for the score
     *
     * @return the score of the player
     */
    public Integer getScore() {
        return score;
    }

    /**
     * the number of first places
     *
     * @return number of first places
     */
    public Integer getFirstPlaceNo() {
        return firstPlaceNo;
    }

    /**
     * the number of second places
     *
     * @return number of second places
     */
    public Integer getSecondPlaceNo() {
        return secondPlaceNo;
    }

    /**
     * the number of third places
     *
     * @return number of third places
     */
    public Integer getThirdPlaceNo() {
        return thirdPlaceNo;
    }

    /**
     * the number of fourth places
     *
     * @return number of fourth places
     */
    public Integer getFourthPlaceNo() {
        return fourthPlaceNo;
    }

    /**
     * the number of winning streak
     *
     * @return number of winning streak
     */
    public Integer getWinningStreak() {
        return winningStreak;
    }

    /**
     * the type of game
     *
     * @return the type of game
     */
    public Short getGameType() {
        return gameType;
    }

    /**
     * the score difference
     *
     * @return the score difference
     */
    public Integer getScoreDif() {
        return scoreDif;
    }

    /**
     * the additional info
     *
     * @return the additional info
     */
    public BoundedString getAdditionalInfo() {
        return additionalInfo;
    }



    /**
     * converts the object to data string
     *
     * @return the data string
     * @throws PacketConversionException
     */
    public String toDataString()
            throws PacketConversionException {
        // The field order written here (name, game type, score, places one to four, escapes,
        // streak, score difference, additional info) differs from the constructor order and must
        // match the index order in parseDataString exactly.
        String result = "";

        result += DataPacketUtil.objectToDataString(this.playerName);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.gameType);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.score);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil
                .objectToDataString(this.firstPlaceNo);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.secondPlaceNo);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.thirdPlaceNo);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil
                .objectToDataString(this.fourthPlaceNo);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.escapeNo);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil
                .objectToDataString(this.winningStreak);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.scoreDif);
        result += DataPacketUtil.rankingInfoSeperator();
        result += DataPacketUtil.objectToDataString(this.additionalInfo);

        return result;
    }


    /**
     * parses the object from a data string
     *
     * @param dataStr
     * @throws PacketConversionException
     */
    public void parseDataString(String dataStr)
            throws PacketConversionException {
        Vector mainSplit;

        mainSplit = CollectionUtil.splitString(dataStr, DataPacketUtil
                .rankingInfoSeperator());
        // A count other than eleven means the string is not a ranking record, so it is rejected
        // before any field is read.
        if (mainSplit.size() != NUMPACKETFILEDS) {
            throw new PacketConversionException("parsing RankingInfo: " +
                    "invalid packet type");
        }
        // Any failure while converting a field, including a cast or number parse error, is
        // rethrown as a PacketConversionException; fields assigned before the failure keep their
        // new values.
        try {
            this.playerName = new BoundedString((String)
                    mainSplit.elementAt(0));
            // Index 1 is the game type, not the score, because toDataString writes the game type
            // second.
            this.gameType = ObjectUtil
                    .shortFromString((String) mainSplit.elementAt(1));
            this.score = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(2));
            this.firstPlaceNo = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(3));
            this.secondPlaceNo = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(4));
            this.thirdPlaceNo = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(5));
            this.fourthPlaceNo = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(6));
            this.escapeNo = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(7));
            this.winningStreak = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(8));
            this.scoreDif = ObjectUtil
                    .integerFromString((String) mainSplit.elementAt(9));
            // The last field is additional info; it must not contain the ranking separator, or the
            // split yields more than eleven parts and parsing fails.
            this.additionalInfo = new BoundedString((String)
                    mainSplit.elementAt(10));
        } catch (Exception e) {
            throw new PacketConversionException("error " +
                    "while parsing RankingInfo: " + e.getMessage());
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
     * the number of escapes
     *
     * @return number of escapes
     */
    public Integer getEscapeNo() {
        return escapeNo;
    }

    /**
     * Every field is dereferenced, so this throws if any field is null, as it is after the
     * no-argument constructor. The escape count and game type are not included.
     */
    public String toString() {
        return "RankingInfo: playerName=" + playerName + "; "
                + "score=" + score + "; "
                + "firstPlaceNo=" + firstPlaceNo + "; "
                + "secondPlaceNo=" + secondPlaceNo + "; "
                + "thirdPlaceNo=" + thirdPlaceNo + "; "
                + "fourthPlaceNo=" + fourthPlaceNo + "; "
                + "winningStreak=" + winningStreak + "; "
                + "scoreDif=" + scoreDif + "; "
                + "additionalInfo=" + additionalInfo;
    }

}
