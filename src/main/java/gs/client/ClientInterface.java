/*
 * Client-side base class for talking to a game server through an IGSConnector. Outgoing methods
 * put their arguments into a Vector in a fixed order, wrap it in a QueryDataPacket, game-state
 * packet or message packet, and hand it to the connector. receivedData parses each incoming string
 * packet and routes it by packet type, and then by response or event type, to abstract notify
 * callbacks that a concrete subclass implements. Replies that carry a player record replace the
 * cached myInfo through setMyInfo, and the room, game and me accessors read from that cache, so a
 * successful authentication or MeGetState reply has to arrive before they can work. Incoming
 * packets can also be buffered in five PacketQueues, each switched on by its own Boolean flag, and
 * drained with the pop and count methods.
 */
package gs.client;

import gs.common.BoundedString;
import gs.common.Constants;
import gs.common.datapackets.EventDataPacket;
import gs.common.datapackets.FinalGameStateDataPacket;
import gs.common.datapackets.GameStateDataPacket;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.datapackets.InfoBoardMessageDataPacket;
import gs.common.datapackets.MessageDataPacket;
import gs.common.datapackets.PacketQueue;
import gs.common.datapackets.PulseDataPacket;
import gs.common.datapackets.QueryDataPacket;
import gs.common.datapackets.QueryResponseDataPacket;
import gs.common.enumerations.EventType;
import gs.common.enumerations.GameType;
import gs.common.enumerations.PacketType;
import gs.common.enumerations.QueryType;
import gs.common.gsconnectors.IGSConnector;
import gs.common.gsid.GSStringId;
import gs.common.gsid.IGSId;
import gs.common.info.IEventInfo;
import gs.common.info.IGameInstanceInfo;
import gs.common.info.IInfoBoardMessageInfo;
import gs.common.info.IMessageInfo;
import gs.common.info.IPlayerInfo;
import gs.common.info.IPlayerStateInfo;
import gs.common.info.IQueryResponseInfo;
import gs.common.info.IRankingInfo;
import gs.common.info.IScoreInfo;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.common.utils.SHAUtil;
import gs.exceptions.ConnectorException;
import gs.exceptions.GSException;

import java.util.Date;
import java.util.Vector;

/**
 * Concrete subclasses supply the connector and implement connectionTerminated, retreiveMobileId,
 * queryUserForMobileId and every notify callback. This class builds the requests and dispatches
 * the replies.
 */
public abstract class ClientInterface
{

	//instance attributes
	protected PacketQueue	gameStateQueue;
	/**
	 * Each queue flag is a Boolean object. receivedData enqueues only when the flag equals
	 * Boolean.TRUE, so a null flag and a false flag both mean the packets reach the callbacks
	 * without being buffered.
	 */
	protected Boolean		queueGameStates;
	protected PacketQueue	messageQueue;
	protected Boolean		queueMessages;
	protected PacketQueue	eventQueue;
	protected Boolean		queueEvents;
	/**
	 * Filled with info-board message packets while queueInfoBoard is true. reset clears it
	 * together with the other four queues.
	 */
	protected PacketQueue	infoBoardQueue;
	protected Boolean		queueInfoBoard;
	protected PacketQueue	responseQueue;
	protected Boolean		queueQueryResponses;
	protected String	serverIp;
	protected int		serverPort;
	/**
	 * Latest player record sent by the server, replaced by most successful query replies. It is
	 * null until the first such reply and again after reset, and the me accessors throw
	 * GSException while it is null.
	 */
	protected IPlayerInfo		myInfo;
	/**
	 * Transport for every outgoing packet. Both constructors leave it null, so a subclass must
	 * assign it before connect, reset, closeConnection or any request method.
	 */
	protected IGSConnector	connector;
	/**
	 * Defaults to GameType.Test. It is sent with authentication, account, host and app-version
	 * requests, and receivedData uses it to filter incoming invitations.
	 */
	protected Short			gameType = GameType.Test;
	/**
	 * Device identifier stored by notifyRetreiveMobileId. While it is null, requests put an empty
	 * String in its slot, so the parameters that follow keep their positions.
	 */
	protected IGSId			mobileId;
	protected Short			mobileIdPolicy;
	/**
	 * Stays true until the first successful Authentication reply. authenticate sends its current
	 * value, so every later login from the same object sends false.
	 */
	protected Boolean		firstLogin;
	/**
	 * Sent as the last authentication parameter. The no-argument constructor sets it to unknown.
	 */
	protected String	appVersion;
	
	public abstract void connectionTerminated();
	
	
	//ClientInterface constructors
	public ClientInterface(){		
		// Default gateway host, used until setServerIp or the four-argument constructor supplies
		// another. The port comes from Constants.DEFAULT_GATEWAY_PORT.
		serverIp = "203.0.113.10";
		serverPort = Constants.DEFAULT_GATEWAY_PORT; 
		eventQueue = new PacketQueue();
		gameStateQueue = new PacketQueue();
		messageQueue = new PacketQueue();
		responseQueue = new PacketQueue();
		infoBoardQueue = new PacketQueue();
		myInfo = null;
		connector = null;
		mobileId = null;
		firstLogin = true;
		appVersion = "unknown";
		// Turns all five queue flags on, so a new client buffers every kind of packet until told
		// otherwise.
		queueAllPackets(true);
	}
	
		
	/**
	 * Does the same setup as the no-argument constructor, but with the game type, address, port
	 * and version supplied by the caller. The connector is still left null here as well.
	 */
	public ClientInterface(Short gameType, String serverIp, int port, String appVersion){								
		this.gameType = gameType;
		this.serverIp = serverIp;
		this.serverPort = port;
		eventQueue = new PacketQueue();
		gameStateQueue = new PacketQueue();
		messageQueue = new PacketQueue();
		responseQueue = new PacketQueue();
		infoBoardQueue = new PacketQueue();
		myInfo = null;
		connector = null;
		mobileId = null;
		firstLogin = true;
		this.appVersion = appVersion;
		queueAllPackets(true);
	}
	
	
	/**
	 * Every receivedData branch that stores a player record goes through here. As a result,
	 * notifyMeUpdateState fires before the branch's own specific callback.
	 */
	protected void setMyInfo(IPlayerInfo myInfo)
	{
		this.myInfo = myInfo;		
		notifyMeUpdateState();		
	}
	
	
	/**
	 * Closes any open connection, drops the cached player record and empties all five queues.
	 * gameType, mobileId, firstLogin and the queue flags keep their values, so a new login after
	 * reset sends firstLogin false if an earlier login succeeded.
	 */
	public void reset() throws GSException
	{
		if (connector.isConnected() == true)
			connector.closeConnection();
				
		myInfo = null;
		eventQueue.clear();
		gameStateQueue.clear();
		messageQueue.clear();
		responseQueue.clear();
		infoBoardQueue.clear();
	}
	
	
	//Connection establishment and termination
	//throws GSException
	public void connect() throws GSException 
	{
		// This guard stops a second connect from replacing a live connection. The caller must call
		// closeConnection first.
		if (connector.isConnected() == true)
			throw new ConnectorException("Already connected. Please close previous connection first.");
			
		// Reads the address through the getters rather than the fields, so a subclass that
		// overrides getServerIp or getServerPort decides the target.
		connector.connect(this.getServerIp(), this.getServerPort());
	}

	
	//closes the connection
	//throws GSException
	public void closeConnection() throws GSException
	{
		connector.closeConnection();
	}


	public String getServerIp()
	{
		return serverIp;
	}

	
	//Getters and Setters
	public void setServerIp(String val)
	{
		serverIp = val;
	}

	
	public int getServerPort()
	{
		return serverPort;
	}

	
	public void setServerPort(int val)
	{
		serverPort = val;
	}


	public String getAppVersion()
	{
		return appVersion;
	}
	

	public void setAppVersion(String version)
	{
		appVersion = version;
	}
	
	public Boolean getQueueGameStates()
	{
		return queueGameStates;
	}
	
	public Boolean getQueueMessages()
	{
		return queueMessages;
	}
	
	public Boolean getQueueEvents()
	{
		return queueEvents;
	}
	
	public Boolean getQueueQueryResponses()
	{
		return queueQueryResponses;
	}
	
	public Boolean getQueueInfoBoard()
	{
		return queueInfoBoard;
	}

	public void setQueueGameStates(Boolean val)
	{
		queueGameStates = val;
	}
	
	public void setQueueMessages(Boolean val)
	{
		queueMessages = val;
	}
	
	public void setQueueEvents(Boolean val)
	{
		queueEvents = val;
	}
	
	public void setQueueQueryResponses(Boolean val)
	{
		queueQueryResponses = val;
	}
	
	public void setQueueInfoBoard(Boolean val)
	{
		queueInfoBoard = val;
	}
	
	
	/**
	 * Prefixes the message with a timestamp in brackets, made by ObjectUtil.dateToString, and
	 * prints it to standard output. receivedData calls it for every dispatched response and event.
	 */
	public void log(String message)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(ObjectUtil.dateToString(new Date()));
		sb.append("] ");
		sb.append(message);
		System.out.println(sb);
	}
	
	
	public abstract void retreiveMobileId() throws GSException;
	
	
	/**
	 * Stores the identifier that every later request with a mobile id slot will carry in place of
	 * the empty String.
	 */
	public void notifyRetreiveMobileId(IGSId mobileId)
	{
		this.mobileId = mobileId;		
	}
	
	
	public abstract void queryUserForMobileId();
	
	
	/**
	 * Wraps the text the user typed in a GSStringId and passes it through notifyRetreiveMobileId,
	 * so a typed id and a retrieved id are stored the same way.
	 */
	public void finishedQueryUserForMobileId(String mobileId)
	{
		notifyRetreiveMobileId(new GSStringId(mobileId));
	}
	
		
	public IGSId getMobileId()
	{
		return mobileId;
	}
	
	
	public Short getMobileIdPolicy()
	{
		return mobileIdPolicy;
	}
	
	
	public void setMobileIdPolicy(Short mobileIdPolicy)
	{
		this.mobileIdPolicy = mobileIdPolicy;	
	}
	
	
	/**
	 * Sets all five flags to the same value. The per-kind setters allow mixed settings: for
	 * example, queueAllPackets(false) followed by setQueueGameStates(true) buffers only game
	 * states.
	 */
	public void queueAllPackets(Boolean val)
	{
		queueGameStates = val;
		queueMessages = val;
		queueEvents = val;
		queueQueryResponses = val;
		queueInfoBoard = val;
	}

	
	//Authentication commands
	//throws GSException	
	public void authenticate(BoundedString login, BoundedString password) throws GSException 
		{  
		
		// Builds six parameters in a fixed order: login, password, mobile id, game type,
		// firstLogin flag and appVersion. The empty-String placeholder for the mobile id keeps
		// game type in fourth place.
		Vector params = new Vector();
				
		// An empty login is replaced by the literal guest, so authenticate(empty, empty) sends
		// guest as both the login and the password.
		if (BoundedString.empty().equals(login))
			params.addElement(new BoundedString("guest"));
		else
			params.addElement(login);
			
		// Only a non-empty password goes through SHAUtil.coding. The guest substitute is added
		// exactly as written.
		if (BoundedString.empty().equals(password))
			params.addElement(new BoundedString("guest"));
		else
		{
			password = new BoundedString(SHAUtil.coding(password.toString()));
			params.addElement(password);
		}
			
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
	
		params.addElement(getGameType());
		// The reply is handled later in receivedData. On success it stores the player record,
		// clears firstLogin and calls notifyAuthenticate; on failure it calls notifyQueryFailed.
		params.addElement(firstLogin);
		
		params.addElement(appVersion);
		
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.Authentication, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyAuthenticate();
	
	
	//throws GSException
	public void register(BoundedString login, BoundedString password, BoundedString email) throws GSException 
	{			
		// All three fields must be non-empty. Otherwise the exception is thrown before any packet
		// is built or sent.
		if ( BoundedString.empty().equals(login) || BoundedString.empty().equals(password) || BoundedString.empty().equals(email))
			throw new gs.exceptions.GSException("Incomplete registration data");
		
		// Unlike authenticate, there is no guest fallback here: the password always goes through
		// SHAUtil.coding before being added after the login.
		password = new BoundedString(SHAUtil.coding(password.toString()));
		Vector params = new Vector();
		params.addElement(login);
		params.addElement(password);
		params.addElement(email);
			
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.Registration, params);
		connector.send(dp);
	}
	
	
	public abstract void notifyRegister();
	
	
	//throws GSException
	public void recoverPassword(BoundedString login) throws GSException 
	{
		// An empty login is rejected here and never sent. Otherwise the login is followed by the
		// mobile id slot.
		if ( BoundedString.empty().equals(login) )
		{
			throw new gs.exceptions.GSException("Invalid login");
		}
		
		Vector params = new Vector();
		params.addElement(login);
		
		if ( mobileId != null )
		{
			params.addElement(mobileId);
		}
		else
		{
			params.addElement("");
		}
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.PasswordRecovery, params);
		connector.send(dp);
	}

	
	public abstract void notifyRecoverPassword();
	

	//throws GSException
	public void changePassword(BoundedString oldPassword, BoundedString newPassword) throws GSException 
	{			
		// Both passwords must be non-empty. Each one is passed through SHAUtil.coding separately,
		// old first, then new, followed by the mobile id slot.
		if ( BoundedString.empty().equals(oldPassword) || BoundedString.empty().equals(newPassword) )
		{
			throw new gs.exceptions.GSException("One of the passwords is empty");
		}
		
		Vector params = new Vector();
		params.addElement(new BoundedString(SHAUtil.coding(oldPassword.toString())));
		params.addElement(new BoundedString(SHAUtil.coding(newPassword.toString())));

		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.ChangePassword, params);
		connector.send(dp);
	}

	
	public abstract void notifyChangePassword();	
	

	//throws GSException
	public void accountActivate() throws GSException 
	{
		// Sends the mobile id slot, then the game type. receivedData answers the reply with
		// notifyAccountActivate and passes no values on.
		Vector params = new Vector();
		
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		params.addElement(getGameType());
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerAccountActivate, params);
		connector.send(dp);
	}

	
	public abstract void notifyAccountActivate();
	

	//throws GSException
	public void accountDeactivate() throws GSException 
	{
		// Uses the same mobile id then game type layout as accountActivate. The reply leads to
		// notifyAccountDeactivate.
		Vector params = new Vector();
		
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		params.addElement(getGameType());
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerAccountDeactivate, params);
		connector.send(dp);
	}

	
	public abstract void notifyAccountDeactivate();
	

	//throws GSException
	public void accountIsActive() throws GSException 
	{
		// Sends no parameters. The reply's first two parameters are cast to a Boolean active flag
		// and an expiration Date for notifyAccountIsActive.
		Vector params = new Vector();
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerAccountIsActive, params);
		connector.send(dp);
	}

	
	public abstract void notifyAccountIsActive(Boolean isActive, Date expirationDate);
	
	
	//throws GSException
	public void userSingleChanged() throws GSException 
	{
		// Uses the same mobile id then game type layout as accountActivate, sent under
		// QueryType.ServerUserSingleCharged. The reply leads to notifyUserSingleCharged.
		Vector params = new Vector();
		
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		params.addElement(getGameType());
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerUserSingleCharged, params);
		connector.send(dp);
	}

	
	public abstract void notifyUserSingleCharged();
	
	
	//throws GSException
	public void tellFriendAboutOMPG(BoundedString phoneNumber) throws GSException 
	{
		// The phone number goes first, then the mobile id slot. The number is not checked before
		// sending.
		Vector params = new Vector();
		params.addElement(phoneNumber);
		
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerTellFriendAboutOMPG, params);
		connector.send(dp);
	}

	
	public abstract void notifyTellFriendAboutOMPG();
	
		
	//Server queries	
	//throws GSException
	public void serverGetTime() throws GSException
	{
		// The reply's first parameter is cast to Date for notifyServerGetTime.
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetTime, new Vector());
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerGetTime(Date time);
	
	
	//throws GSException
	public void serverGetTextMessageInfo(Short mobileTextMessageType) throws GSException
	{
		// The reply carries a BoundedString phone number followed by a String message, and both
		// are passed to notifyServerGetTextMessageInfo.
		Vector params = new Vector();
		params.addElement(mobileTextMessageType);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetTextMessageInfo, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerGetTextMessageInfo(BoundedString phoneNr, String message);
	
	
	//throws GSException
	public void serverGetNewAppVersionUrl() throws GSException 
	{
		// Sends the gameType field directly, not getGameType, so an override of the getter does
		// not change this request. The reply's first parameter is cast to String as the URL.
		Vector params = new Vector();
		params.addElement(gameType);
		QueryDataPacket dp = new QueryDataPacket(QueryType.ServerGetNewAppVersionUrl, params);
		connector.send(dp);
	}
	

	public abstract void notifyServerGetNewAppVersionUrl(String url);	
	
	//throws GSException
	public void serverListRooms(Short gt) throws GSException
	{
		// The room list is for the given game type, which can differ from this client's own
		// gameType. The reply's whole parameter Vector is passed to notifyServerListRooms.
		Vector params = new Vector();
		params.addElement(gt);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerListRooms, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerListRooms(Vector rooms);


	//throws GSException
	public void serverListBuddies() throws GSException
	{
		// Sends no parameters. The reply's whole parameter Vector becomes the buddy list for
		// notifyServerListBuddies.
		Vector params = new Vector();
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerListBuddies, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyServerListBuddies(Vector buddies);		
	
	
	//throws GSException
	public void serverGetRanking(Integer from, Integer to, Boolean contest) throws GSException
	{
		// The packet order is contest, from, to, which differs from the argument order. For
		// example, serverGetRanking(1, 10, true) sends [true, 1, 10].
		Vector params = new Vector();
		params.addElement(contest);
		params.addElement(from);
		params.addElement(to);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetRankingFromTo, params);
		connector.send(queryDataPacket);
	}

	
	public abstract void notifyServerGetRanking(Vector ranking);
	

	//throws GSException
	public void serverGetRankingForPlayer(IGSId playerId, Boolean contest) throws GSException
	{
		// The contest flag comes first here as well. The reply gives an IRankingInfo at position 0
		// and an Integer count at position 1 for notifyServerGetRankingForPlayer.
		Vector params = new Vector();
		params.addElement(contest);
		params.addElement(playerId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetRankingPlayer, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerGetRankingForPlayer(IRankingInfo rank, Integer noRanks);

	
	//throws GSException
	public void serverGetRankingSize(Boolean contest) throws GSException
	{
		// The reply's first parameter is cast to Integer and passed to notifyServerGetRankingSize.
		Vector params = new Vector();
		params.addElement(contest);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetRankingSize, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerGetRankingSize(Integer size);
	
	
	//throws GSException
	public void serverGetInfoBoardMessages() throws GSException
	{
		// No values from the reply reach the callback: notifyServerGetInfoBoradMessages takes no
		// arguments.
		Vector params = new Vector();
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetInfoBoardMessages, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyServerGetInfoBoradMessages();		
	
	
	//throws GSException
	public void serverGetInfoBoardMessageCount() throws GSException
	{
		// The reply's first parameter is cast to Integer and passed to
		// notifyServerGetInfoBoardMessageCount.
		Vector params = new Vector();
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerGetInfoBoardMessageCount, params);
		connector.send(queryDataPacket);
	}
	

	//throws GSException
	public void serverDeleteInfoBoardMessage(IGSId messageId) throws GSException
	{
		// Sends only the message id. The reply leads to notifyServerDeleteInfoBoardMessage with no
		// values.
		Vector params = new Vector();
		params.addElement(messageId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerDeleteInfoBoardMessage, params);
		connector.send(queryDataPacket);
	}	
	
	
	public abstract void notifyServerDeleteInfoBoardMessage();		
	
	
	public abstract void notifyServerGetInfoBoardMessageCount(Integer count);

	
	//throws GSException
	public void invitationSend(IGSId playerId) throws GSException
	{
		// Sends only the invited player's id. The reply leads to notifyInvitationSend with no
		// values and does not change myInfo.
		Vector params = new Vector();
		params.addElement(playerId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.InvitationSend, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyInvitationSend();		
	
	
	//throws GSException
	public void invitationAccept(IGSId playerId) throws GSException
	{
		// The reply's first parameter replaces myInfo, and the second, a Vector of players, is
		// passed to notifyInvitationAccept.
		Vector params = new Vector();
		params.addElement(playerId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.InvitationAccept, params);
		connector.send(queryDataPacket);
	}	
	
	
	public abstract void notifyInvitationAccept(Vector players);		
	

	//Room queries
	//throws GSException
	public void roomEnter(Integer roomNo) throws GSException
	{
		// The reply's first parameter becomes the new myInfo before notifyRoomEnter runs, so
		// meGetRoomNumber returns the new room inside that callback.
		Vector params = new Vector();
		params.addElement(roomNo);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.RoomEnter, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyRoomEnter();
	

	//throws GSException
	public void roomLeave() throws GSException
	{
		// The reply's first parameter replaces myInfo before notifyRoomLeave runs.
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.RoomLeave, new Vector());
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyRoomLeave();
	

	//throws GSException
	public void roomListGames() throws GSException
	{
		Vector params = new Vector();
		// Reads the current room straight from myInfo, without the checks that meGetRoomNumber
		// makes, so myInfo and its state info must already be present.
		params.addElement(myInfo.getStateInfo().getRoomNumber());
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.RoomListGames, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyRoomListGames(Vector gamesInfo);

	
	//throws GSException
	public void roomSwitch(Integer roomNumber) throws GSException
	{
		Vector params = new Vector();
		// Sends the current room, then the target room. For example, moving from room 2 to room 5
		// sends [2, 5]. The reply replaces myInfo before notifyRoomSwitch runs.
		params.addElement(myInfo.getStateInfo().getRoomNumber());
		params.addElement(roomNumber);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.RoomSwitch, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyRoomSwitch();

	
	//throws GSException
	public void roomListPlayers() throws GSException
	{
		Vector params = new Vector();
		// Takes the room from myInfo in the same way as roomListGames. The reply's whole parameter
		// Vector goes to notifyRoomListPlayers.
		params.addElement(myInfo.getStateInfo().getRoomNumber());
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.RoomListPlayers, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyRoomListPlayers(Vector playersInfo);

	
	//throws GSException
	public void gameListPlayers(IGSId gameId) throws GSException
	{
		// A null game id is rejected here and never sent. gameJoin below does not make this check.
		if (gameId == null)
			throw new gs.exceptions.GSException("Invalid game Id");
		
		Vector params = new Vector();
		params.addElement(gameId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameListPlayers, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyGameListPlayers(Vector playersInfo);		
	
	
	//throws GSException
	public void gameJoin(IGSId gameId) throws GSException
	{
		Vector params = new Vector();
		// The reply holds this player's record at position 0 and a Vector of all players at
		// position 1. The record is stored before notifyGameJoin receives the Vector.
		params.addElement(gameId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameJoin, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyGameJoin(Vector players);	
	

	//throws GSException
	public void gameHost(BoundedString name) throws GSException
	{
		Vector params = new Vector();

		// The game type goes first, then the name. A null name is replaced by the plain String
		// newGame, not a BoundedString, while an empty BoundedString is sent as it is.
		params.addElement(gameType);

		if (name == null)
			params.addElement("newGame");
		else
			params.addElement(name);

		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameHost, params);
		connector.send(queryDataPacket);
	}

	
	public abstract void notifyGameHost(IGameInstanceInfo gameInfo, IPlayerInfo player);	


	//throws GSException
	public void gameAutoJoin() throws GSException
	{
		// Sends no parameters. The reply's handling in receivedData looks up this player in the
		// returned list, so a player record must already be held.
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameAutoJoin, new Vector());
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyGameAutoJoin(IGameInstanceInfo gameInfo, Vector players);	
	

	//throws GSException
	public void gameLeave() throws GSException
	{
		// The reply's first parameter replaces myInfo before notifyGameLeave runs.
		Vector params = new Vector();
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameLeave, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyGameLeave();

	
	//throws GSException
	public void gameReady() throws GSException
	{
		// The reply's first parameter replaces myInfo before notifyGameReady runs.
		Vector params = new Vector();
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameReady, params);
		connector.send(queryDataPacket);
	}
	
	
	public abstract void notifyGameReady();	
	

	public void gameKickPlayer(IGSId playerId)
	{
	}
	

	public abstract void notifyGameKickPlayer();		
	

	public void buddyAdd(IGSId playerId)
	{
	}
	

	public abstract void notifyBuddyAdd();		
	

	public void buddyDelete(IGSId playerId)
	{
	}
	

	public abstract void notifyBuddyDelete();		
	

	public void buddyFind(BoundedString name)
	{
	}
	

	public abstract void notifyBuddyFind(IPlayerInfo player);


	//throws GSException
	public void meUpdateState() throws GSException
	{
		// Asks for a fresh player record. receivedData stores it through setMyInfo, which calls
		// notifyMeUpdateState, and that branch then calls notifyMeUpdateState once more itself.
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.MeGetState, new Vector());
		connector.send(queryDataPacket);
	}	
	
	
	public abstract void notifyMeUpdateState();		
	


	//throws GSException
	public Integer meGetRoomNumber() throws GSException
	{
		// Throws if no player record has been received yet or if its state info is missing.
		// meGetGameId, meGetIsGameOwner and meGetStatus repeat these same two checks.
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		if ((myInfo.getStateInfo() == null) || !(myInfo.getStateInfo() instanceof IPlayerStateInfo))
			throw new gs.exceptions.GSException("Player info invaid");
		 
		return myInfo.getStateInfo().getRoomNumber();
	}
	
	
	//throws GSException
	public IGSId meGetGameId() throws GSException
	{
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		if ((myInfo.getStateInfo() == null) || !(myInfo.getStateInfo() instanceof IPlayerStateInfo))
			throw new gs.exceptions.GSException("Player info invaid");
		 
		// sendGameState and sendFinalGameState take their game id from here, so both inherit these
		// checks.
		return myInfo.getStateInfo().getGameId();
	}
	
	
	//throws GSException
	public Boolean meGetIsGameOwner() throws GSException
	{
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		if ((myInfo.getStateInfo() == null) || !(myInfo.getStateInfo() instanceof IPlayerStateInfo))
			throw new gs.exceptions.GSException("Player info invaid");
		 
		return myInfo.getStateInfo().isOwner();
	}
	
	
	//throws GSException
	public Short meGetStatus() throws GSException
	{
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		if ((myInfo.getStateInfo() == null) || !(myInfo.getStateInfo() instanceof IPlayerStateInfo))
			throw new gs.exceptions.GSException("Player info invaid");
		 
		return myInfo.getStateInfo().getStatus();
	}
	
	
	//throws GSException
	public IGSId meGetId() throws GSException
	{
		// Needs only the player record, not its state info. receivedData uses it in the
		// GameAutoJoin branch to find this player in the returned list.
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		return myInfo.getId();
	}
	
	
	//throws GSException
	public BoundedString meGetName() throws GSException
	{
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		return myInfo.getName();
	}

	
	//throws GSException
	public void meSetName(BoundedString name) throws GSException
	{
		// Sends only the new name. The reply's first parameter replaces myInfo before
		// notifyMeSetName runs.
		Vector params = new Vector();
		params.addElement(name);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.MeSetName, params);
		connector.send(queryDataPacket);
	}	
	
	
	public abstract void notifyMeSetName();		
	

	//throws GSException
	public Boolean meIsGameOwner() throws GSException
	{
		// Returns the same value as meGetIsGameOwner, with the test written the other way round.
		// Both throw GSException when the record or its state info is missing.
		if (myInfo == null)
			throw new gs.exceptions.GSException("Player info not acquired");
		 
		if ((myInfo.getStateInfo() != null) && (myInfo.getStateInfo() instanceof IPlayerStateInfo))
			return myInfo.getStateInfo().isOwner();
		else
			throw new gs.exceptions.GSException("Player info invaid");
	}
	
	
	//throws GSException
	public void meSetGameOwner(IGSId newOwnerId) throws GSException
	{
		// Sent under QueryType.GameSetOwner. The reply's first parameter replaces myInfo before
		// notifyMeSetGameOwner runs.
		Vector params = new Vector();
		params.addElement(newOwnerId);
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.GameSetOwner, params);
		connector.send(queryDataPacket);
	}

	
	public abstract void notifyMeSetGameOwner();		
	
	
	//User interface memos, must be redefined
	public abstract void notifyRoomPlayerJoined(IPlayerInfo player);
	/**
	 * Receives the response type of a failed query and the reply's first parameter cast to String
	 * as the error text.
	 */
	public abstract void notifyQueryFailed(Short queryType, String error);
	public abstract void notifyRoomPlayerLeft(IGSId playerId);
	public abstract void notifyRoomGameCreated(IGameInstanceInfo game);		
	public abstract void notifyRoomGameTerminated(IGSId gameId);
	public abstract void notifyRoomGameStatusChanged(IGameInstanceInfo gameInfo);
	public abstract void notifyGamePlayerJoined(IPlayerInfo player);
	public abstract void notifyGamePlayerLeft(IGSId playerId);
	public abstract void notifyGamePlayerDisconnected(IPlayerInfo player);
	public abstract void notifyGamePlayerReconnected(IPlayerInfo player);
	public abstract void notifyGamePlayerKicked(IGSId playerId);
	public abstract void notifyGamePlayerReady(IPlayerInfo player);
	public abstract void notifyGamePlayerStateChanged(IPlayerInfo player);
	public abstract void notifyGameOwnerChanged(IPlayerInfo newOwner);
	public abstract void notifyGameStarted();
	public abstract void notifyGameEnded(IScoreInfo scoreInfo);
	public abstract void notifyGameStateArrived(String state);
	public abstract void notifyInfoBoardMessageArrived(IInfoBoardMessageInfo ibmInfo);
	public abstract void notifyInvitationArrived(IPlayerInfo player, IGameInstanceInfo gameInfo);
	public abstract void notifyInvitationAccepted(IGSId playerId);
	public abstract void notifyMessageArrived(IMessageInfo message);
	public abstract void notifyBuddyJoined(IPlayerInfo player);
	public abstract void notifyBuddyLeft(IGSId playerId);
	public abstract void notifyBuddyStateChanged(IPlayerInfo player);


	//throws GSException
	public void sendGameState(String gameStateString) throws GSException
	{
		// The game id comes from meGetGameId, so this throws GSException until a player record
		// with state info is held.
		connector.send(new GameStateDataPacket(meGetGameId(), gameStateString));
	}
	
	
	//throws GSException
	public void sendFinalGameState(String gameStateString, IScoreInfo scoreInfo) throws GSException
	{
		// Uses the same game id lookup as sendGameState. The score info is placed before the state
		// string in the packet constructor.
		connector.send(new FinalGameStateDataPacket(meGetGameId(), scoreInfo, gameStateString));
	}
	
	
	public void sendMessage(Vector receiverIds, Short messageType) throws GSException  
	{
		// The sender id comes from the cached record. Without a record, the call throws a
		// GSException whose message is empty.
		if (myInfo == null)
			throw new gs.exceptions.GSException("");
		
		connector.send(
			new MessageDataPacket
			(
				myInfo.getId(), 
				messageType, 
				receiverIds
			)
		);
	}
	
	
	/**
	 * Returns null instead of throwing when the queue is empty, so callers can poll in a loop
	 * until they get null.
	 */
	public String popGameStateString() throws GSException
	{
		if (gameStateQueue.size() == 0)
			return null;
	
		IDataStringConvertible obj = gameStateQueue.dequeue();
		
		// receivedData only puts GameStateDataPacket objects into this queue, and only while
		// queueGameStates is true.
		if (obj instanceof GameStateDataPacket)
		{
			return ((GameStateDataPacket) obj).getGameStateString();
		}
		else
		{
			throw new gs.exceptions.GSException("ClientInterface.popGameState: enqueued object is not a game state");
		}
	}
	
	
	public int gameStateCount()
	{
		return gameStateQueue.size();
	}

	
	/**
	 * receivedData puts the parsed MessageDataPacket here, and this check requires it to also be
	 * an IMessageInfo. notifyMessageArrived receives the same packet object.
	 */
	public IMessageInfo popMessage() throws GSException
	{
		if (messageQueue.size() == 0)
			return null;
	
		IDataStringConvertible obj = messageQueue.dequeue();
		
		if (obj instanceof IMessageInfo)
		{
			return (IMessageInfo) obj;
		}
		else
		{
			throw new gs.exceptions.GSException("ClientInterface.popMessage: enqueued object is not of type IMessageInfo");
		}
	}
	
	
	public int messageCount()
	{
		return messageQueue.size();
	}
	
	
	/**
	 * Holds every event packet that arrived while queueEvents was true. This includes
	 * InvitationArrived events whose game type did not match and so never reached a callback.
	 */
	public IEventInfo popEvent() throws GSException
	{
		if (eventQueue.size() == 0)
			return null;
	
		IDataStringConvertible obj = eventQueue.dequeue();
		
		if (obj instanceof IEventInfo)
		{
			return (IEventInfo) obj;
		}
		else
		{
			throw new gs.exceptions.GSException("ClientInterface.popEvent: enqueued object is not of type IEventInfo");
		}
	}
	
	
	public int eventCount()
	{
		return eventQueue.size();
	}
	
	
	/**
	 * Holds failed as well as successful responses, because receivedData enqueues a response
	 * before checking its success flag or type.
	 */
	public IQueryResponseInfo popQueryResponse() throws GSException
	{
		if (responseQueue.size() == 0)
			return null;
	
		IDataStringConvertible obj = responseQueue.dequeue();
		
		if (obj instanceof IQueryResponseInfo)
		{
			return (IQueryResponseInfo) obj;
		}
		else
		{
			throw new gs.exceptions.GSException("ClientInterface.popQueryResponse: enqueued object is not of type IQueryResponseInfo");
		}
	}
	
	
	public int queryResponseCount()
	{
		return responseQueue.size();
	}
	
	public Short getGameType()
	{
		return gameType;
	}

	
	//Parses an incoming packet and dispatches it to the matching notify method
	//throws GSException
	public synchronized void receivedData(Object received) throws GSException
	{
		// Because the method is synchronized, packets are parsed and dispatched one at a time on
		// this object. The received value is cast to String, so any other type fails here and
		// leaves as a GSException from the catch below.
		try
		{			
			//Determine the correct data packet			
			IDataStringConvertible dp = DataPacketUtil.parseDataPacket((String)received);
			
			// A pulse is answered at once with a new PulseDataPacket. It is never queued and never
			// passed to a callback.
			if (PacketType.Pulse.equals(dp.getPacketType()))
			{
				log("Got pulse data packet");
				
				connector.send(new PulseDataPacket());
				
				log("Sent pulse data packet");
			}
			else
			if (PacketType.QueryResponse.equals(dp.getPacketType()))
			{
				// The response is queued before its success flag or type is checked, so failed
				// responses and unsupported response types are buffered too.
				if (Boolean.TRUE.equals(queueQueryResponses))
				{
					responseQueue.enqueue(dp);
				}
				
				QueryResponseDataPacket qresponse = (QueryResponseDataPacket) dp;
				Short responseType = qresponse.getResponseType();
								
				// On failure, the first parameter is taken as the error text and no type-specific
				// branch runs, so myInfo is left unchanged.
				if (Boolean.FALSE.equals(qresponse.getQuerySucceded()))
				{
					notifyQueryFailed(responseType, (String) qresponse.getParams().elementAt(0));
				}
								
				else
				if (QueryType.MeGetState.equals(responseType) )
				{
					log("QueryResponse MeGetState");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
					
					notifyMeUpdateState();
				}			
				else
				if (QueryType.ServerListRooms.equals(responseType) )
				{
					log("QueryResponse ServerListRooms");
					
					// The whole parameter Vector is passed on as the room list, and none of its
					// elements are cast here.
					notifyServerListRooms(qresponse.getParams());
				}			
				else
				if (QueryType.ServerListBuddies.equals(responseType) )
				{
					log("QueryResponse ServerListBuddies");
					
					notifyServerListBuddies(qresponse.getParams());
				}			
				else
				if (QueryType.RoomListGames.equals(responseType) )
				{
					log("QueryResponse RoomListGames");
					
					notifyRoomListGames(qresponse.getParams());
				}			
				else
				if (QueryType.RoomListPlayers.equals(responseType) )
				{
					log("QueryResponse RoomListPlayers");
					
					notifyRoomListPlayers(qresponse.getParams());
				}			
				else
				if (QueryType.RoomEnter.equals(responseType) )
				{
					log("QueryResponse RoomEnter");
					
					// The new record is stored before notifyRoomEnter runs, so the callback can
					// read the entered room through meGetRoomNumber.
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
					
					notifyRoomEnter();
				}			
				else
				if (QueryType.RoomLeave.equals(responseType) )
				{
					log("QueryResponse RoomLeave");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
					
					notifyRoomLeave();
				}			
				else
				if (QueryType.RoomSwitch.equals(responseType) )
				{
					log("QueryResponse RoomSwitch");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
					
					notifyRoomSwitch();
				}			
				else
				if (QueryType.GameJoin.equals(responseType) )
				{
					log("QueryResponse GameJoin");
					
					// Position 0 holds this player's record and position 1 holds the Vector of all
					// players in the joined game.
					setMyInfo( (IPlayerInfo) qresponse.getParams().elementAt(0));
					Vector allPlayers = (Vector) qresponse.getParams().elementAt(1);
										
					notifyGameJoin(allPlayers);
				}
				else
				if (QueryType.GameAutoJoin.equals(responseType) )
				{
					log("QueryResponse GameAutoJoin");
					
					IGameInstanceInfo gameInfo = (IGameInstanceInfo) qresponse.getParams().elementAt(0);
					Vector allPlayers = (Vector) qresponse.getParams().elementAt(1);
					// meGetId reads the record held before this reply, so an auto-join reply that
					// arrives with no player record throws GSException here. A matching entry
					// replaces myInfo; if none matches, myInfo stays as it was.
					for (int i = 0; i < allPlayers.size();i++)
					{
						if(((IPlayerInfo) allPlayers.elementAt(i)).getId().equals(meGetId()))
						{
							setMyInfo((IPlayerInfo) allPlayers.elementAt(i));
						}
					}
															
					notifyGameAutoJoin(gameInfo, allPlayers);
				}
				else
				if (QueryType.GameLeave.equals(responseType) )
				{
					log("QueryResponse GameLeave");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
			
					notifyGameLeave();
				}
				else
				if (QueryType.GameReady.equals(responseType) )
				{
					log("QueryResponse GameReady");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
			
					notifyGameReady();
				}
				else
				if (QueryType.GameSetOwner.equals(responseType) )
				{
					log("QueryResponse GameSetOwner");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
			
					notifyMeSetGameOwner();
				}			
				else
				if (QueryType.GameHost.equals(responseType) )
				{
					log("QueryResponse GameHost");
					
					IGameInstanceInfo gameInfo = (IGameInstanceInfo) qresponse.getParams().elementAt(0);
					// Unlike the other branches, the player record here is at position 1, after
					// the game info. notifyGameHost then receives the newly stored myInfo.
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(1));				
					
					notifyGameHost(gameInfo, myInfo);
				}
				else
				if (QueryType.MeSetName.equals(responseType) )
				{
					log("QueryResponse MeSetName");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
			
					notifyMeSetName();
				}			
				else
				if (QueryType.InvitationSend.equals(responseType) )
				{
					log("QueryResponse InvitationSend");
					
					notifyInvitationSend();
				}			
				else
				if (QueryType.InvitationAccept.equals(responseType) )
				{
					log("QueryResponse InvitationAccept");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
			
					notifyInvitationAccept((Vector) qresponse.getParams().elementAt(1));
				}
				else
				if (QueryType.Authentication.equals(responseType) )
				{
					log("QueryResponse Authenticate");
					
					setMyInfo((IPlayerInfo) qresponse.getParams().elementAt(0));
					
					// Only the first successful login changes the flag. Later logins find it
					// already false.
					if(Boolean.TRUE.equals(firstLogin))
					{
						firstLogin = false;
					}
					
					notifyAuthenticate();					
				}
				else
				if (QueryType.Registration.equals(responseType) )
				{
					log("QueryResponse Register");
					
					notifyRegister();
				}
				else
				if (QueryType.PasswordRecovery.equals(responseType) )
				{
					log("QueryResponse PasswordRecovery");

					notifyRecoverPassword();
				}
				else
				if (QueryType.ChangePassword.equals(responseType) )
				{
					log("QueryResponse ChangePassword");
					
					notifyChangePassword();
				}
				else
				if (QueryType.ServerGetRankingFromTo.equals(responseType) )
				{
					log("QueryResponse ServerGetRankingFromTo");
					
					notifyServerGetRanking(qresponse.getParams());
				}
				else
				if (QueryType.ServerGetRankingPlayer.equals(responseType) )
				{
					log("QueryResponse ServerGetRankingPlayer");
					
					// Position 0 is cast to IRankingInfo and position 1 to Integer, matching the
					// callback's two arguments.
					notifyServerGetRankingForPlayer(
						(IRankingInfo) qresponse.getParams().elementAt(0),
						(Integer) qresponse.getParams().elementAt(1)
					);
				}
				else
				if (QueryType.ServerGetRankingSize.equals(responseType) )
				{
					log("QueryResponse ServerGetRankingSize");
					
					notifyServerGetRankingSize((Integer) qresponse.getParams().elementAt(0));
				}
				else
				if (QueryType.ServerChangeMobileId.equals(responseType) )
				{
					log("QueryResponse ServerChangeMobileId");
					
					// Reply to serverChangeMobileId. No parameters are passed on, and the mobileId
					// field is not changed here.
					notifyServerChangeMobileid();
				}
				else
				if (QueryType.GameListPlayers.equals(responseType) )
				{
					log("QueryResponse GameListPlayers");
					
					notifyGameListPlayers(qresponse.getParams());
				}
				else
				if (QueryType.ServerGetInfoBoardMessages.equals(responseType) )
				{
					log("QueryResponse ServerGetInfoBoardMessages");

					notifyServerGetInfoBoradMessages();
				}
				else
				if (QueryType.ServerGetInfoBoardMessageCount.equals(responseType) )
				{
					log("QueryResponse ServerGetInfoBoardMessageCount");
					
					notifyServerGetInfoBoardMessageCount((Integer) qresponse.getParams().elementAt(0));
				}
				else
				if (QueryType.ServerDeleteInfoBoardMessage.equals(responseType) )
				{
					log("QueryResponse ServerDeleteInfoBoardMessage");
					
					notifyServerDeleteInfoBoardMessage();
				}
				else
				if (QueryType.ServerAccountActivate.equals(responseType) )
				{
					log("QueryResponse ServerAccountActivate");
					
					notifyAccountActivate();
				}				
				else
				if (QueryType.ServerAccountDeactivate.equals(responseType) )
				{
					log("QueryResponse ServerAccountDeactivate");
					
					notifyAccountDeactivate();
				}
				else
				if (QueryType.ServerGetTime.equals(responseType) )
				{
					log("QueryResponse ServerGetTime");
					
					notifyServerGetTime((Date) qresponse.getParams().elementAt(0));
				}	
				else
				if (QueryType.ServerGetTextMessageInfo.equals(responseType) )
				{
					log("QueryResponse ServerGetTextMessageInfo");
					
					notifyServerGetTextMessageInfo((BoundedString) qresponse.getParams().elementAt(0), (String) qresponse.getParams().elementAt(1));
				}
				else
				if (QueryType.ServerGetNewAppVersionUrl.equals(responseType) )
				{
					log("QueryResponse ServerGetNewAppVersionUrl");
					
					notifyServerGetNewAppVersionUrl((String) qresponse.getParams().elementAt(0));
				}
				else
				if (QueryType.ServerTellFriendAboutOMPG.equals(responseType) )
				{
					log("QueryResponse ServerTellFriendAboutOMPG");
					
					notifyTellFriendAboutOMPG();
				}
				else
				if (QueryType.ServerAccountIsActive.equals(responseType) )
				{
					log("QueryResponse ServerAccountIsActive");
					
					// Position 0 is the active flag and position 1 the expiration date. Both are
					// cast before notifyAccountIsActive is called.
					Boolean isActive = (Boolean) qresponse.getParams().elementAt(0);															
					Date expirationDate = (Date) qresponse.getParams().elementAt(1);															
					notifyAccountIsActive(isActive, expirationDate);
				}
				else
				if (QueryType.ServerUserSingleCharged.equals(responseType) )
				{
					log("QueryResponse ServerUserSingleCharged");
					
					notifyUserSingleCharged();
				}
				else 
				{
					// A response type not listed above has already been placed in responseQueue,
					// if queueing is on, before this exception is thrown.
					throw new gs.exceptions.GSException("Client interface.receivedData: unsupported query response type");
				}
			}
			else
			if (PacketType.Message.equals(dp.getPacketType()))
			{												
				//push to queue if needed
				if (Boolean.TRUE.equals(queueMessages))
				{					
					messageQueue.enqueue(dp);
				}
				
				// Message packets are not inspected here. The packet goes to the callback as an
				// IMessageInfo, after being queued if queueMessages is true.
				notifyMessageArrived((MessageDataPacket) dp);
			}
			else
			if (PacketType.Event.equals(dp.getPacketType()))
			{				
				//push to queue if needed
				if (Boolean.TRUE.equals(queueEvents))
				{					
					// Events are queued before their type is checked, so an unsupported event type
					// still ends up in eventQueue before the exception at the end of this block.
					eventQueue.enqueue(dp);
				}
				
				EventDataPacket event = (EventDataPacket) dp;
				Short eventType = event.getEventType();
			
				if (EventType.RoomPlayerJoined.equals(eventType))
				{
					log("Event RoomPlayerJoined");
					
					// Each event branch casts parameter 0 to the type its callback expects: a
					// player record, a player id, game info or score info.
					notifyRoomPlayerJoined((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.RoomPlayerLeft.equals(eventType))
				{
					log("Event RoomPlayerLeft");
					
					notifyRoomPlayerLeft((IGSId) event.getParams().elementAt(0));
				}
				else
				if (EventType.RoomGameCreated.equals(eventType))
				{
					log("Event RoomGameCreated");
					
					notifyRoomGameCreated((IGameInstanceInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.RoomGameTerminated.equals(eventType))
				{
					log("Event RoomGameTerminated");
					
					notifyRoomGameTerminated((IGSId) event.getParams().elementAt(0));
				}
				else
				if (EventType.RoomGameStateChanged.equals(eventType))
				{
					log("Event RoomGameStateChanged");
					
					notifyRoomGameStatusChanged((IGameInstanceInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerJoined.equals(eventType))
				{
					log("Event GamePlayerJoined");
					
					notifyGamePlayerJoined((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerLeft.equals(eventType))
				{
					log("Event GamePlayerLeft");
					
					notifyGamePlayerLeft((IGSId) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerDisconnected.equals(eventType))
				{
					log("Event GamePlayerDisconnected");
					
					notifyGamePlayerDisconnected((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerReconnected.equals(eventType))
				{
					log("Event GamePlayerReconnected");
					
					notifyGamePlayerReconnected((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerKicked.equals(eventType))
				{
					log("Event GamePlayerKicked");
					
					notifyGamePlayerKicked((IGSId) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerReady.equals(eventType))
				{
					log("Event GamePlayerReady");
					
					notifyGamePlayerReady((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GamePlayerStateChanged.equals(eventType))
				{
					log("Event GamePlayerStateChanged");
					
					notifyGamePlayerStateChanged((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GameOwnerChanged.equals(eventType))
				{
					log("Event GameOwnerChanged");
					
					notifyGameOwnerChanged((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.GameStarted.equals(eventType))
				{
					log("Event GameStarted");
					
					notifyGameStarted();
				}
				else
				if (EventType.GameEnded.equals(eventType))
				{
					log("Event GameEnded");
					
					notifyGameEnded((IScoreInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.RoomPlayerStateChanged.equals(eventType))
				{
					log("Event RoomPlayerStateChanged");
					
					notifyRoomPlayerStateChanged((IPlayerInfo) event.getParams().elementAt(0));
				}
				else
				if (EventType.InvitationArrived.equals(eventType))
				{
					log("Event InvitationArrived");
					
					// The game info is at position 1 and the inviting player at position 0. When
					// the game's type differs from gameType, the event is dropped without a
					// callback. For example, a client of type Test ignores an invitation to a game
					// of any other type.
					IGameInstanceInfo gi = (IGameInstanceInfo) event.getParams().elementAt(1);

					//only invitations to games of this client's type are passed on
					if (gameType.equals(gi.getType()))
					{						
						notifyInvitationArrived(
							(IPlayerInfo) event.getParams().elementAt(0),
							gi
						);
					}
				}
				else
				if (EventType.InvitationAccepted.equals(eventType))
				{
					log("Event InvitationAccepted");
					
					notifyInvitationAccepted((IGSId) event.getParams().elementAt(0));						
				}
				else 
				{
					// Reached only by event types not listed above. The event has already been
					// queued if queueEvents is true.
					throw new gs.exceptions.GSException("Client interface.receivedData: unsupported event type");
				}
			}
			else			
			if (PacketType.GameState.equals(dp.getPacketType()))
			{
				//push to queue if needed
				if (Boolean.TRUE.equals(queueGameStates))
				{
					gameStateQueue.enqueue(dp);
				}
				
				// The game state string is passed to the callback whether or not the packet was
				// also queued.
				notifyGameStateArrived(((GameStateDataPacket)dp).getGameStateString());
			}
			else
			if (PacketType.InfoBoardMessage.equals(dp.getPacketType()))
			{
				//push to queue if needed
				if (Boolean.TRUE.equals(queueInfoBoard))
				{
					infoBoardQueue.enqueue(dp);
				}
				
				// The packet itself is passed to the callback as its IInfoBoardMessageInfo.
				notifyInfoBoardMessageArrived((InfoBoardMessageDataPacket)dp);
			}
			else
			{
				// Reached for any packet type other than pulse, query response, message, event,
				// game state or info board.
				throw new gs.exceptions.GSException("Received packet of invalid type.");
			}			
		}
		catch(GSException exc)
		{
			// GSExceptions pass through unchanged, including those from this method's own checks,
			// from the getters it calls and from callbacks.
			throw exc;
		}
		catch(Exception exc)
		{
			// Any other exception, such as a ClassCastException from a parameter cast or an
			// out-of-range elementAt, is rethrown as a GSException that carries only the original
			// message.
			throw new gs.exceptions.GSException(exc.getMessage());
		}		
	}
	
	public abstract void  notifyRoomPlayerStateChanged(IPlayerInfo player);


	/**
	 * The new value applies to later requests and to the invitation filter in receivedData.
	 * Replies that are already pending are not affected.
	 */
	public void setGameType(Short gameType)
	{
		this.gameType = gameType;
	}
	   
	   
	//Server queries	
	//throws GSException
	public void serverChangeMobileId(BoundedString login, BoundedString password) throws GSException
	{		
		// Sends the login, the password after SHAUtil.coding, and then the mobile id slot. Neither
		// field is checked for emptiness, and the password is coded even when it is empty.
		Vector params = new Vector();
		
		password = new BoundedString(SHAUtil.coding(password.toString()));
		
		params.addElement(login);
		params.addElement(password);
		
		if (mobileId != null)
			params.addElement(mobileId);
		else
			params.addElement("");
		
		QueryDataPacket queryDataPacket = new QueryDataPacket(QueryType.ServerChangeMobileId, params);
		connector.send(queryDataPacket);
	}
	

	public abstract void notifyServerChangeMobileid();	
	

}
