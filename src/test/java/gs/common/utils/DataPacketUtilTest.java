/*
 * Writes every packet type with toDataString and reads it back with
 * DataPacketUtil.parseDataPacket. It also checks how message receivers and a GameSetOwner answer
 * are read, and that an unknown type fails. Small helpers build the players and parameter Vectors.
 * roundTrip compares the written line with the line written again from the parsed packet, so any
 * field lost, reordered or retyped while reading shows up as a difference in the text.
 */
package gs.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gs.common.BoundedString;
import gs.common.datapackets.EventDataPacket;
import gs.common.datapackets.FinalGameStateDataPacket;
import gs.common.datapackets.GameStateDataPacket;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.datapackets.InfoBoardMessageDataPacket;
import gs.common.datapackets.MessageDataPacket;
import gs.common.datapackets.PulseDataPacket;
import gs.common.datapackets.QueryDataPacket;
import gs.common.datapackets.QueryResponseDataPacket;
import gs.common.datapackets.subpackets.GameInstanceInfo;
import gs.common.datapackets.subpackets.PlayerInfo;
import gs.common.datapackets.subpackets.PlayerStateInfo;
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.datapackets.subpackets.RoomInfo;
import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.enumerations.EventType;
import gs.common.enumerations.GameInstanceStatus;
import gs.common.enumerations.GameType;
import gs.common.enumerations.MessageType;
import gs.common.enumerations.PlayerStatus;
import gs.common.enumerations.QueryType;
import gs.common.gsid.GSLongId;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

import org.junit.Test;

/**
 * Each packet type and sub-packet written to its line and read back.
 */
public class DataPacketUtilTest {

    private static PlayerInfo player(long id) throws Exception {
        // The name is "Guest" plus the id. The state's boolean is true only for id 1, so player(1)
        // and player(2) differ in more than their ids.
        return new PlayerInfo(new GSLongId(id), new BoundedString("Guest" + id), new PlayerStateInfo(new Integer(0), new GSLongId(9), id == 1, PlayerStatus.InGame));
    }

    private static Vector vector(Object[] items) {
        // Copies the array in order into the Vector form that packet parameter lists use.
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++) {
            v.addElement(items[i]);
        }
        return v;
    }

    private static void roundTrip(IDataStringConvertible packet) throws Exception {
        String line = packet.toDataString();
        // The line is parsed with a CRLF appended, so the parser has to accept a trailing line
        // end.
        assertEquals(line, DataPacketUtil.parseDataPacket(line + "\r\n").toDataString());
    }

    @Test
    public void everyPacketTypeReadsBackAsWritten() throws Exception {
        // Query parameters are handed back as their raw strings, so the query packet round-trips
        // without type-specific parsing. The static field stays replaced after this test.
        DataPacketUtil.queryParamParser = new IQueryParamParser() {
            public Vector parseQueryParams(Vector paramStrings, Short queryId) {
                return paramStrings;
            }
        };
        Integer zero = new Integer(0);
        RankingInfo ranking = new RankingInfo(new BoundedString("Guest1"), new Integer(1020), new Integer(1), zero, zero, zero, zero, GameType.Bettaleships, zero, new Integer(20), new BoundedString("1"));
        ScoreInfo score = new ScoreInfo(new GSLongId(9), vector(new Object[] {ranking, ranking}));
        GameInstanceInfo game = new GameInstanceInfo(new GSLongId(9), new BoundedString("gra Guest1"), GameInstanceStatus.WaitingForPlayers, GameType.Bettaleships, new Integer(1));

        roundTrip(new QueryDataPacket(QueryType.GameHost, vector(new Object[] {GameType.Bettaleships, new BoundedString("gra Guest1")})));
        // Responses nest Vectors inside the parameter list: a list of rooms, or a player followed
        // by a player list. The nesting has to survive the trip.
        roundTrip(new QueryResponseDataPacket(QueryType.ServerListRooms, Boolean.TRUE, vector(new Object[] {vector(new Object[] {new RoomInfo(zero, new BoundedString("Room 1"), GameType.Bettaleships, new Integer(100), Boolean.FALSE)})})));
        roundTrip(new QueryResponseDataPacket(QueryType.GameJoin, Boolean.TRUE, vector(new Object[] {player(2), vector(new Object[] {player(1), player(2)})})));
        roundTrip(new QueryResponseDataPacket(QueryType.GameHost, Boolean.TRUE, vector(new Object[] {game, player(1)})));
        roundTrip(new QueryResponseDataPacket(QueryType.ServerGetRankingFromTo, Boolean.TRUE, vector(new Object[] {vector(new Object[] {ranking})})));
        roundTrip(new QueryResponseDataPacket(QueryType.Registration, Boolean.FALSE, vector(new Object[] {"User already exists"})));
        roundTrip(new EventDataPacket(EventType.GameEnded, vector(new Object[] {score})));
        roundTrip(new EventDataPacket(EventType.InvitationArrived, vector(new Object[] {player(1), game})));
        // An event with an empty parameter list must still read back.
        roundTrip(new EventDataPacket(EventType.GameStarted, new Vector()));
        roundTrip(new GameStateDataPacket(new GSLongId(9), "0<p>102<p>3<p>4"));
        roundTrip(new FinalGameStateDataPacket(new GSLongId(9), score, "0<p>102<p>3<p>4"));
        roundTrip(new InfoBoardMessageDataPacket(new GSLongId(5), "Welcome aboard"));
        roundTrip(new PulseDataPacket());
    }

    @Test
    public void messageReceiversReadBackWithoutAnEmptyOne() throws Exception {
        Vector receivers = vector(new Object[] {new GSLongId(2), new GSLongId(3)});
        // Here the line is parsed without a line end, and the receiver ids must come back equal
        // and in order.
        MessageDataPacket message = (MessageDataPacket) DataPacketUtil.parseDataPacket(new MessageDataPacket(new GSLongId(1), MessageType.Hello, receivers).toDataString());
        assertEquals(receivers, message.getReceivers());
        // Built with a name instead of receiver ids, the packet has no receivers. Reading it back
        // must give an empty list, not one holding a blank entry.
        MessageDataPacket toNobody = (MessageDataPacket) DataPacketUtil.parseDataPacket(new MessageDataPacket(new GSLongId(1), MessageType.Hello, new BoundedString("Guest1")).toDataString());
        assertEquals(0, toNobody.getReceivers().size());
    }

    @Test
    public void gameSetOwnerAnswerCarriesThePlayer() throws Exception {
        // For GameSetOwner answers, the parser turns the player's data string back into a
        // PlayerInfo.
        Vector params = DataPacketUtil.parseQueryResponseParams(vector(new Object[] {player(1).toDataString()}), QueryType.GameSetOwner);
        assertEquals(player(1).toDataString(), ((PlayerInfo) params.elementAt(0)).toDataString());
    }

    @Test
    public void anUnknownPacketTypeIsAConversionError() {
        try {
            // 42 is not a packet type, and the exception's message must contain it.
            DataPacketUtil.parseDataPacket("42<m>1<m>x");
            fail();
        } catch (PacketConversionException e) {
            assertTrue(e.getMessage().indexOf("42") >= 0);
        }
    }
}
