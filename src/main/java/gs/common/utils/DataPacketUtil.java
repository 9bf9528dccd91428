/*
 * Converts between the text form of game-server packets and objects. parseDataPacket reads the
 * type code from the first "<m>"-separated field, builds the matching empty packet and has it load
 * itself from the whole string. parseEventParams and parseQueryResponseParams turn lists of raw
 * parameter strings into typed values, using the event or query type to choose a fixed layout.
 * objectToDataString goes the other way, rendering ids, packets, numbers, text, dates and vectors.
 * The separator methods define the tokens both directions rely on, and parseQueryParams works only
 * after the static queryParamParser has been assigned.
 */
package gs.common.utils;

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
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.datapackets.subpackets.RoomInfo;
import gs.common.datapackets.subpackets.ScoreInfo;
import gs.common.enumerations.EventType;
import gs.common.enumerations.PacketType;
import gs.common.enumerations.QueryType;
import gs.common.gsid.IGSId;
import gs.exceptions.GSException;
import gs.exceptions.PacketConversionException;

import java.util.Date;
import java.util.Vector;

/**
 * Has only static members; queryParamParser is its one piece of shared state.
 */
public class DataPacketUtil
{

	/**
	 * Parses a data packet string to the appropriate data packet object.
	 *
	 * @param datap
	 * @return
	 * @throws PacketConversionException
	 */
	public static IDataStringConvertible parseDataPacket(String datap) throws PacketConversionException
	{
		IDataStringConvertible result = null;
		// The split is used here only to read the type code; the packet itself does the full field
		// parsing.
		Vector datapArray = CollectionUtil.splitString(datap, mainDPSeperator());
		// With no fields there is no type code to read, so the string is rejected before any
		// packet is built.
		if (datapArray.size() == 0) throw new PacketConversionException("Incorrect data packet content");

		// create specific data packet object
		Short packetType = new Short(Short.parseShort((String)datapArray.elementAt(0)));

		// The first field must be a decimal short: Short.parseShort throws NumberFormatException
		// for other text, and that exception is not wrapped in PacketConversionException.
		// PacketType constants are compared with equals, so a field such as "3" matches only the
		// constant holding the Short 3.
		if (PacketType.Message.equals(packetType)) {
			result = new MessageDataPacket();
		} else if (PacketType.Event.equals(packetType)) {
			result = new EventDataPacket();

		} else if (PacketType.GameState.equals(packetType)){
			result = new GameStateDataPacket();

		} else if (PacketType.FinalGameState.equals(packetType)) {
			result = new FinalGameStateDataPacket();

		} else if (PacketType.Query.equals(packetType)){
			result = new QueryDataPacket();

		} else if (PacketType.QueryResponse.equals(packetType)) {
			result = new QueryResponseDataPacket();
			
		} else if (PacketType.Pulse.equals(packetType)) {
			result = new PulseDataPacket();
			
		} else if (PacketType.InfoBoardMessage.equals(packetType)) {
			result = new InfoBoardMessageDataPacket();

		} else {
			// An unknown code is rejected before any packet object is loaded.
			throw new PacketConversionException("Unknown data packet type: " + packetType);
		}
		// load data
		result.parseDataString(datap);
		// The packet was loaded from the original string with the type field still in it, so each
		// packet class does its own splitting on "<m>".
		return result;
	}

	/**
	 * Prepares a data string value for given object.
	 *
	 * @param obj
	 * @return
	 * @throws PacketConversionException
	 */
	public static String objectToDataString(Object obj) throws PacketConversionException
	{
		// Order matters: ids are tested first, so an id that also implements
		// IDataStringConvertible is written with toString. A null argument matches no branch and
		// ends at the exception below.
		if (obj instanceof IGSId) {
			return obj.toString();
		} else if (obj instanceof IDataStringConvertible) {
			return ((IDataStringConvertible)obj).toDataString();
		} else if (obj instanceof Integer) {
			return obj.toString();
		} else if (obj instanceof Short) {
			return obj.toString();
		} else if (obj instanceof BoundedString) {
			return obj.toString();
		} else if (obj instanceof Boolean) {
			return obj.toString();
		} else if (obj instanceof String) {
			return obj.toString();
		} else if (obj instanceof Date) {
			// Dates go through ObjectUtil.dateToString; parseQueryResponseParams reads dates back
			// with ObjectUtil.dateFromString.
			return ObjectUtil.dateToString((Date)obj);
		}else if (obj instanceof Vector) {
			// if vector or a simple list then the respective list seperators will be used
			String result = "";
			int counter = 0;
			// Each element is converted recursively and "<l>" is placed only between elements. For
			// example, Integer 1, String "a" and Short 2 give "1<l>a<l>2", an empty vector gives
			// "", and one unsupported element makes the whole call throw.
			for (int i = 0; i < ((Vector)obj).size(); i++) {
				result += objectToDataString(((Vector)obj).elementAt(i));
				if (i != ((Vector)obj).size() - 1) {
					result += listDPSeperator();
				}
				counter++;
			}
			return result;
		}
		// Any other type, such as Long or null, is rejected.
		throw new PacketConversionException("object to data string: unsupported object type");
	}

	/**
	 * Static hook that parseQueryParams delegates to. It is shared by every caller and must be
	 * assigned before the first parseQueryParams call.
	 */
	public static IQueryParamParser queryParamParser = null;

	/**
	 * Parses query parameters.
	 * @param paramStrings
	 * @param queryType
	 * @return
	 * @throws GSException
	 */
	public static Vector parseQueryParams(Vector paramStrings, Short queryType) throws GSException
	{
		// Without a parser the call fails with a GSException rather than a NullPointerException.
		if (queryParamParser == null) throw new GSException("Query param parser not defined");
		return queryParamParser.parseQueryParams(paramStrings, queryType);
	}

	/**
	 * Parses query reponse parameters.
	 * @param paramStrings
	 * @param queryType
	 * @return
	 * @throws GSException
	 */
	public static Vector parseQueryResponseParams(Vector paramStrings, Short queryType) throws GSException
	{
		// Element i of paramStrings is the raw text of the query's i-th parameter, and each query
		// type expects a fixed number of them. Types with an empty branch return an empty vector,
		// while unlisted types throw. Reading past the end raises ArrayIndexOutOfBoundsException,
		// which becomes a GSException only inside the try blocks below.
		final Vector result = new Vector();

		// The constant is the receiver of equals, so a null queryType matches no branch and
		// reaches the "Unrecongnized QueryType" exception.
		if (QueryType.MeGetState.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.ServerListRooms.equals(queryType)) {
			// The single list parameter is split on "<l>", and empty pieces are skipped. For
			// example, "r1<l>r2" yields two RoomInfo objects, added directly to the result rather
			// than nested.
			final Vector rooms = CollectionUtil.splitString((String)paramStrings.elementAt(0), listDPSeperator());
			for(int i = 0; i < rooms.size(); i++) {
				final String roomStr = (String)rooms.elementAt(i);
				if (!roomStr.equals("")) {
					IDataStringConvertible roomInfo = new RoomInfo();
					roomInfo.parseDataString(roomStr);
					result.addElement(roomInfo);
				}
			}

		} else if (QueryType.ServerListBuddies.equals(queryType)) {

		} else if (QueryType.RoomListGames.equals(queryType)) {
			// Same flat list handling as for rooms, with one GameInstanceInfo per non-empty piece.
			final Vector games = CollectionUtil.splitString((String)paramStrings.elementAt(0), listDPSeperator());
			for (int i = 0; i < games.size(); i++) {
				final String gameStr = (String)games.elementAt(i);
				if (!gameStr.equals("")) {
					IDataStringConvertible gameInfo = new GameInstanceInfo();
					gameInfo.parseDataString(gameStr);
					result.addElement(gameInfo);
				}
			}

		} else if (QueryType.RoomEnter.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.RoomLeave.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.RoomListPlayers.equals(queryType)) {
			// Unlike the room and game lists, empty pieces are not filtered here; every piece is
			// handed to a new PlayerInfo.
			final Vector players = CollectionUtil.splitString((String)paramStrings.elementAt(0), listDPSeperator());
			for (int i = 0; i < players.size(); i++) {
				IDataStringConvertible playerInfo = new PlayerInfo();
				playerInfo.parseDataString((String)players.elementAt(i));
				result.addElement(playerInfo);
			}

		} else if (QueryType.RoomSwitch.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.BuddyAdd.equals(queryType)) {

		} else if (QueryType.BuddyDelete.equals(queryType)) {

		} else if (QueryType.BuddyFind.equals(queryType)) {

		} else if (QueryType.GameAutoJoin.equals(queryType)) {
			// parse gameInstanceInfo
			GameInstanceInfo gameInfo = new GameInstanceInfo();
			// Element 0 is the game and element 1 is an "<l>"-joined player list.
			gameInfo.parseDataString((String)paramStrings.elementAt(0));

			// parse players
			Vector playerStrings = CollectionUtil.splitString((String)paramStrings.elementAt(1), listDPSeperator());
			Vector players = new Vector();
			for (int i = 0; i < playerStrings.size(); i++) {
				String playerStr = (String)playerStrings.elementAt(i);
				if (!playerStr.equals("")) {
					IDataStringConvertible playerInfo = new PlayerInfo();
					playerInfo.parseDataString(playerStr);
					players.addElement(playerInfo);
				}
			}
			// The result is [GameInstanceInfo, Vector of PlayerInfo]. Keeping the player list
			// nested as one element lets callers read the game at index 0 and the players at index
			// 1 however many players there are.
			result.addElement(gameInfo);
			result.addElement(players);

		} else if (QueryType.GameHost.equals(queryType)) {
			// Both parameters are single records, so the result is [GameInstanceInfo, PlayerInfo]
			// with no nested list.
			GameInstanceInfo gameInfo = new GameInstanceInfo();
			gameInfo.parseDataString((String)paramStrings.elementAt(0));
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(1));
			result.addElement(gameInfo);
			result.addElement(pInfo);

		} else if (QueryType.GameJoin.equals(queryType)) {
			// The result is [PlayerInfo, Vector of PlayerInfo] from elements 0 and 1, and the list
			// pieces are not filtered for empty text.
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);
			Vector playerStirngs = CollectionUtil.splitString((String)paramStrings.elementAt(1), listDPSeperator());

			Vector players = new Vector();
			for (int i = 0; i < playerStirngs.size(); i++) {
				PlayerInfo pinfo = new PlayerInfo();
				pinfo.parseDataString((String)playerStirngs.elementAt(i));
				players.addElement(pinfo);
			}
			result.addElement(players);

		} else if (QueryType.GameKickPlayer.equals(queryType)) {

		} else if (QueryType.GameLeave.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.GameReady.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.GameSetOwner.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.MeSetName.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.InvitationSend.equals(queryType)) {

		} else if (QueryType.InvitationAccept.equals(queryType)) {
			// source player info
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			
			// The result has the same shape as GameJoin: the source PlayerInfo at index 0 and the
			// player list nested at index 1. The list is sized in advance from the split count.
			final Vector pSplit = CollectionUtil.splitString((String)paramStrings.elementAt(1), listDPSeperator());
			final Vector players = new Vector(pSplit.size());
			for (int i = 0; i < pSplit.size(); i++) {
				PlayerInfo pInfo = new PlayerInfo();
				pInfo.parseDataString((String)pSplit.elementAt(i));
				players.addElement(pInfo);
			}
			result.addElement(playerInfo);
			result.addElement(players);

		} else if (QueryType.Authentication.equals(queryType)) {
			IDataStringConvertible playerInfo = new PlayerInfo();
			playerInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(playerInfo);

		} else if (QueryType.Registration.equals(queryType)) {

		} else if (QueryType.PasswordRecovery.equals(queryType)) {

		} else if (QueryType.ChangePassword.equals(queryType)) {
			
		} else if (QueryType.ServerGetRankingFromTo.equals(queryType)) {
			// Each non-empty piece becomes one RankingInfo, added flat to the result.
			final Vector rankings = CollectionUtil.splitString((String)paramStrings.elementAt(0), listDPSeperator());
			for(int i = 0; i < rankings.size(); i++) {
				final String roomStr = (String)rankings.elementAt(i);
				if ( !roomStr.equals("") ) {
					IDataStringConvertible rankingInfo = new RankingInfo();
					rankingInfo.parseDataString(roomStr);
					result.addElement(rankingInfo);
				}
			}
			
		} else if (QueryType.ServerGetRankingPlayer.equals(queryType)) {
			IDataStringConvertible rankingInfo = new RankingInfo();
			rankingInfo.parseDataString((String)paramStrings.elementAt(0));
			
			// The result is [RankingInfo, Integer place]. Reading element 1 happens inside the
			// try, so a missing or non-numeric place becomes a GSException carrying the underlying
			// message.
			Integer place = null;
			try {
				place = ObjectUtil.integerFromString((String)paramStrings.elementAt(1));
			} catch (Exception ex) {
				throw new GSException("Error parsing query response params: " + ex.getMessage());
			}

			result.addElement(rankingInfo);
			result.addElement(place);
		
		} else if (QueryType.ServerGetRankingSize.equals(queryType)) {
			// The result is a single Integer, and any failure is wrapped the same way.
			Integer size = null;
			try {
				size = ObjectUtil.integerFromString((String)paramStrings.elementAt(0));
			} catch (Exception ex) {
				throw new GSException("Error parsing query response params: " + ex.getMessage());
			}
			result.addElement(size);
			
		} else if (QueryType.ServerChangeMobileId.equals(queryType)) {
			
		} else if (QueryType.GameListPlayers.equals(queryType)) {
			final Vector players = CollectionUtil.splitString((String)paramStrings.elementAt(0), listDPSeperator());
			for(int i = 0; i < players.size(); i++) {
				final String playerStr = (String)players.elementAt(i);
				if ( !playerStr.equals("")) {
					IDataStringConvertible playerInfo = new PlayerInfo();
					playerInfo.parseDataString(playerStr);
					result.addElement(playerInfo);
				}
			}
			
		} else if (QueryType.ServerGetInfoBoardMessages.equals(queryType)) {
			
		} else if (QueryType.ServerGetInfoBoardMessageCount.equals(queryType)) {
			// The count uses the same wrapping, with the Integer as the only result element.
			Integer count;
			try {
				count = ObjectUtil.integerFromString((String)paramStrings.elementAt(0));
			} catch (Exception ex) {
				throw new GSException("Error parsing query response params: " + ex.getMessage());
			}
			result.addElement(count);
			
		} else if (QueryType.ServerDeleteInfoBoardMessage.equals(queryType)) {
			
		} else if (QueryType.ServerAccountActivate.equals(queryType)) {

		} else if (QueryType.ServerAccountDeactivate.equals(queryType)) {
					
		} else if (QueryType.ServerTellFriendAboutOMPG.equals(queryType)) {
					
		} else if (QueryType.ServerGetTime.equals(queryType)) {
			// The element access and date parsing are both inside the try, so a missing element is
			// also reported as a GSException.
			try {
				final Date serverTime = ObjectUtil.dateFromString((String)paramStrings.elementAt(0));
				result.addElement(serverTime);
			} catch (Exception ex) {
				throw new GSException("Error parsing query response params: " + ex.getMessage());
			}
		} else if (QueryType.ServerGetTextMessageInfo.equals(queryType)) {
			// The result is [BoundedString, String]. There is no try block here, so a missing
			// element propagates as a runtime exception instead of a GSException.
			BoundedString msgNumber = new BoundedString((String)paramStrings.elementAt(0));
			String msgContents = (String)paramStrings.elementAt(1);
			result.addElement(msgNumber);
			result.addElement(msgContents);
			
		} else if (QueryType.ServerGetNewAppVersionUrl.equals(queryType)) {
			// The text is passed through as a String with no parsing.
			String url = (String)paramStrings.elementAt(0);
			result.addElement(url);
			
		} else if (QueryType.ServerAccountIsActive.equals(queryType)) {
			try {
				// Both values are parsed before either is added, and the result is [Boolean,
				// Date].
				final Boolean isActive = ObjectUtil.booleanFromString((String)paramStrings.elementAt(0));
				final Date expirationDate = ObjectUtil.dateFromString((String)paramStrings.elementAt(1));
				result.addElement(isActive);
				result.addElement(expirationDate);
			} catch (Exception ex) {
				throw new GSException("Error parsing query response params: " + ex.getMessage());
			}
		} else if (QueryType.ServerUserSingleCharged.equals(queryType)) {
			
		} else {
			// Reached for any query type not listed above, including null.
			throw new GSException("Unrecongnized QueryType: " + queryType);
		}
		return result;
	}

	/**
	 * Parses event parameters.
	 * @param paramStrings
	 * @param eventType
	 * @return
	 * @throws PacketConversionException
	 */
	public static Vector parseEventParams(Vector paramStrings, Short eventType) throws PacketConversionException
	{
		// Events follow the same dispatch pattern. Events that remove something carry only an
		// IGSId from GSIdUtil.parseFromString, which returns null for unrecognized text, and that
		// null is added to the result as is.
		Vector result = new Vector();

		// eventType is the receiver of equals in most branches, so a null eventType throws
		// NullPointerException here rather than reaching the final exception.
		if ( eventType.equals(EventType.RoomPlayerJoined)){
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.RoomPlayerLeft)) {
			IGSId pId = GSIdUtil.parseFromString((String)paramStrings.elementAt(0));
			result.addElement(pId);

		} else if (eventType.equals(EventType.RoomGameCreated)) {
			GameInstanceInfo gInfo = new GameInstanceInfo();
			gInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(gInfo);

		} else if (eventType.equals(EventType.RoomGameTerminated)) {
			IGSId gId = GSIdUtil.parseFromString((String)paramStrings.elementAt(0));
			result.addElement(gId);

		} else if (eventType.equals(EventType.RoomGameStateChanged)) {
			GameInstanceInfo gInfo = new GameInstanceInfo();
			gInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(gInfo);

		} else if (eventType.equals(EventType.GamePlayerJoined)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GamePlayerLeft)) {
			IGSId pId = GSIdUtil.parseFromString((String)paramStrings.elementAt(0));
			result.addElement(pId);

		} else if (eventType.equals(EventType.GamePlayerDisconnected)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GamePlayerReconnected)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GamePlayerKicked)) {
			IGSId pId = GSIdUtil.parseFromString((String)paramStrings.elementAt(0));
			result.addElement(pId);

		} else if (eventType.equals(EventType.GamePlayerReady)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GamePlayerStateChanged)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GameOwnerChanged)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);

		} else if (eventType.equals(EventType.GameStarted)) {
			// no params needed

		} else if (eventType.equals(EventType.GameEnded)) {
			// The score record is element 0, parsed by ScoreInfo.
			ScoreInfo sInfo = new ScoreInfo();
			sInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(sInfo);

		} else 	if (eventType.equals(EventType.RoomPlayerStateChanged)) {
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			result.addElement(pInfo);
			
		} else if (EventType.InvitationArrived.equals(eventType)) {
			// The result is [PlayerInfo, GameInstanceInfo] from elements 0 and 1.
			PlayerInfo pInfo = new PlayerInfo();
			pInfo.parseDataString((String)paramStrings.elementAt(0));
			GameInstanceInfo gInfo = new GameInstanceInfo();
			gInfo.parseDataString((String)paramStrings.elementAt(1));
			result.addElement(pInfo);
			result.addElement(gInfo);
			
		} else if (EventType.InvitationAccepted.equals(eventType)) {
			IGSId playerId = GSIdUtil.parseFromString((String)paramStrings.elementAt(0));
			result.addElement(playerId);
			
		} else {
			// Any event type not listed above is rejected.
			throw new PacketConversionException("DataPacketUtil.parseEventParams: unsuported event type");
		}
		return result;
	}

	/**
	 * Separates the top-level fields of a packet; parseDataPacket reads the type code from the
	 * first of them.
	 */
	public static String mainDPSeperator()
	{
		return "<m>";
	}

	/**
	 * objectToDataString joins vector elements with this token and parseQueryResponseParams splits
	 * list parameters on it, so both sides depend on it matching.
	 */
	public static String listDPSeperator()
	{
		return "<l>";
	}

	public static String paramDPSeperator()
	{
		return "<p>";
	}

	/**
	 * Player, room and game-instance records all return "<s1>", so changing one of these methods
	 * changes only that record type's format.
	 */
	public static String playerInfoSeperator()
	{
		return "<s1>";
	}

	public static String playerStateInfoSeperator()
	{
		return "<s2>";
	}

	public static String roomInfoSeperator()
	{
		return "<s1>";
	}

	public static String gameInstanceInfoSeperator()
	{
		return "<s1>";
	}

	/**
	 * Score records and score lists use separate tokens, "<s3>" and "<s4>", so a list of scores
	 * can be split apart before each score is split into fields.
	 */
	public static String scoreInfoSeperator()
	{
		return "<s3>";
	}

	public static String scoreListSeperator()
	{
		return "<s4>";
	}
	
	public static String rankingInfoSeperator()
	{
		return "<s5>";
	}
}
