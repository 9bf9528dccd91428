package gs.ompg;

import framework.Globals;
import framework.Texts;

import gs.client.ClientInterfaceME;
import gs.common.BoundedString;
import gs.common.datapackets.subpackets.PlayerInfo;
import gs.common.datapackets.subpackets.RankingInfo;
import gs.common.enumerations.GameInstanceStatus;
import gs.common.enumerations.MobileIdPolicy;
import gs.common.enumerations.QueryType;
import gs.common.gsid.IGSId;
import gs.common.info.IGameInstanceInfo;
import gs.common.info.IInfoBoardMessageInfo;
import gs.common.info.IMessageInfo;
import gs.common.info.IPlayerInfo;
import gs.common.info.IRankingInfo;
import gs.common.info.IRoomInfo;
import gs.common.info.IScoreInfo;
import gs.common.utils.GSIdUtil;
import gs.exceptions.GSException;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import root.RMSSettings;
import root.TanksMIDlet;

public class ClientInterface extends ClientInterfaceME
{
	/**
	 * Each constructor stores itself here, so GetInstance returns the most recently created
	 * client.
	 */
	private static ClientInterface instance;
	
	public IMsgReceiver msgReceiver;
	private boolean isConnected = false;
	private Vector gameRooms = new Vector();
	private Vector roomPlayers = new Vector();
	public Vector roomGames = new Vector();
	private Vector gamePlayers = new Vector();
	private Vector infoBoardMessages = new Vector();
	public Vector placesFromLastGameRankingQuery;
	public Vector gameRoomsNames = new Vector();
	private Vector roomGamesNames = new Vector();
	private Vector playerRankings = new Vector();
	private Vector gameRankings = new Vector();
	
	public String msisdn = "null";
	public String updateUrl = "www.nourl.com";
	public String smsMessage = "";
	public String smsNumber = "";
	public Short smsType;
	public int playerPlace = 1;
	
	private IPlayerInfo invPInfo;
	private IGameInstanceInfo invGInfo;
	
	boolean authentificated = false;
	boolean guest = false;
	
	RankingInfo myPlayerRanking;
	RankingInfo enemyPlayerRanking;
	
	public boolean isGuest() {
		return guest;
	}

	public void setGuest(boolean guest) {
		this.guest = guest;
	}

	public boolean isAuthentificated() {
		return authentificated;
	}

	public void setAuthentificated(boolean authentificated) {
		this.authentificated = authentificated;
	}

	public Vector GetGameRooms(){
		return this.gameRoomsNames;
	}
	
	public Vector GetRoomGames(){
		return this.roomGamesNames;
	}
	
	public Vector getPlayerRankings(){
		return this.playerRankings;
	}
	
	public Vector getRankings(){
		return this.gameRankings;
	}
	
	public int getPlayerPlace(){
		return this.playerPlace;
	}
	
	public Vector getInfoBoardMessages(){
		return this.infoBoardMessages;
	}

	public static ClientInterface GetInstance()
	{
		return instance;
	}

	public ClientInterface()
	{
		instance = this;
	}
	
	/**
	 * Passes the midlet version to the base class and sets the mobile id policy before any
	 * connection is made.
	 */
	public ClientInterface(Short gameType, String serverIp, int serverPort){
		super(gameType, serverIp, serverPort, TanksMIDlet.version);
		System.out.println( "Customer creation version: " + TanksMIDlet.version );
		instance = this;
		setMobileIdPolicy(MobileIdPolicy.OrangeMobileIdPolicy);
	}
	
	private boolean isGameHosted;
	
	Thread connectThread;	
	/**
	 * The connection is opened on its own thread, so the caller returns at once and the result
	 * comes through notifyConnected.
	 */
	public void Connect()
	{
		connectThread = new Thread(new ConnectThread(this));
		connectThread.start();
	}
			
	public boolean IsConnected()
	{
		return isConnected;
	}
	
	/**
	 * The receiver gets 45 or 46 before isConnected changes, so a handler reading IsConnected
	 * still sees the old value.
	 */
	public void notifyConnected(boolean value) 
	{
		if(value) 
			msgReceiver.OnMessage(45);
		else 
			msgReceiver.OnMessage(46);
		isConnected = value;
	}
	
	/**
	 * Listeners are told first, then the socket is closed. A close failure is only printed and the
	 * flags are reset anyway.
	 */
	public void Disconnect()
	{
		notifyConnected(false);
		try {
			closeConnection();
		} catch (Exception e) {
			System.out.println(e);
		}
		connectThread = null;
		setAuthentificated(false);
		isConnected = false;
	}
	
	public void resetConnection() {
		try {
			super.reset();
		} catch (GSException e) {
			e.printStackTrace();
		}
	}
	
	public String myGetName() {
		return myInfo.getName().toString();
	}
	
	/**
	 * Returns the first game player whose name differs from this client's name, or "noname" if
	 * there is none.
	 */
	public String oppGetName() {
		for(int i=0; i<gamePlayers.size(); i++)
			if(!((IPlayerInfo)gamePlayers.elementAt(i)).getName().toString().equals(myInfo.getName().toString()))
				return ((IPlayerInfo)gamePlayers.elementAt(i)).getName().toString();
		return "noname";
	}
	
	public void sendFailed(String exception) {
	}
	

	/**
	 * Swaps in the new info at the same index, so list order stays stable. Players whose id is not
	 * found are not added.
	 */
	public void notifyGamePlayerStateChanged(IPlayerInfo pInfo)
	{
		Vector players = gamePlayers;
		
		for(int i=0; i<players.size(); i++)
		{
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if(player.getId().equals(pInfo.getId()))
			{
				players.removeElementAt(i);
				players.insertElementAt(pInfo, i);
			}
		}	
		
		loadGamePlayers(players);
	}
	
	public void notifyGamePlayerDisconnected(IPlayerInfo pInfo)
	{
		notifyGamePlayerStateChanged(pInfo);
	}
	
	public void notifyInvitationAccept(Vector vInfo){
		loadGamePlayers(vInfo);
	}

	////////////////////////////////////////////////////////////////////////////////////
	//GUI INTERFACE
	////////////////////////////////////////////////////////////////////////////////////
	
	public void GetRooms()
	{
		try {
			serverListRooms(getGameType());
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void EnterGamesRoom(int nr)
	{
		try {
			// The index refers to gameRooms, whose order matches gameRoomsNames as built in
			// loadGameRooms.
			roomEnter(((IRoomInfo)gameRooms.elementAt(nr)).getNumber());
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void EnterGame(int nr)
	{
		try {
			// The index refers to roomGamesNames, the open games that can be joined.
			gameJoin(((IGameInstanceInfo)roomGamesNames.elementAt(nr)).getId());
			// isGameHosted changes only if the request was sent without an exception.
			isGameHosted = false;
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void HostGame()
	{
		try {		
			// The game title is "gra " followed by this player's name.
			gameHost(	new BoundedString("gra "+meGetName()));
			isGameHosted = true;
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void GameReady()
	{
		try {
			gameReady();
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void deinitialize() {
		try {
			closeConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	////////////////////////////////////////////////////////////////////////////////////
	//INTERNAL CLIENT LOGIC - NOT NOTIFICATIONS!!!
	////////////////////////////////////////////////////////////////////////////////////
	
	private void loadGameRooms(Vector rooms){
		// Keeps the server's vector itself and rebuilds the names list in place, so references
		// from GetGameRooms stay valid.
		gameRooms = rooms;
		gameRoomsNames.removeAllElements();
		int count = 0;
		Enumeration elems = gameRooms.elements(); 
		while(elems.hasMoreElements())
		{
			IRoomInfo info = ((IRoomInfo)elems.nextElement());
			gameRoomsNames.addElement(info.getName().toString());
			count++;
		}		
	}
	
	private void loadRoomPlayers(Vector players){
		roomPlayers = players;
		int count = 0;
		Enumeration elems = roomPlayers.elements(); 
		while(elems.hasMoreElements())
		{
			IPlayerInfo info = ((IPlayerInfo)elems.nextElement());
			count++;
		}		
	}
	
	private void loadRoomGames(Vector games){
		roomGames = games;
		roomGamesNames.removeAllElements();
		int count = 0;
		Enumeration elems = games.elements(); 
		// The active count covers every game in the room. Only the filtered games below go into
		// roomGamesNames.
		Globals.activeGamesCount = games.size();
		Globals.activeGamesCountText = new StringBuffer("number of active games:" + Globals.activeGamesCount);
		while(elems.hasMoreElements()) {
			IGameInstanceInfo info = ((IGameInstanceInfo)elems.nextElement());
			// only open games with one free slot are listed
			if(info.getStatus().equals(GameInstanceStatus.WaitingForPlayers) && info.getFreeSlots().equals(new Integer(1))) {
				count++;
				roomGamesNames.addElement(info);
			}
		}
		// Message 2 is sent on every rebuild, including rebuilds caused by create, terminate and
		// status changes.
		msgReceiver.OnMessage(2);
	}
	
	/**
	 * Drops the game and rebuilds the lists. loadRoomGames then resets activeGamesCount to the
	 * vector size, so the decrement above does not add up across calls.
	 */
	void roomGameTerminated(IGSId gameId){
		for(int i=0; i<roomGames.size(); i++)
		{
			IGameInstanceInfo info = (IGameInstanceInfo)roomGames.elementAt(i);
			if(info.getId().equals(gameId))
			{
				roomGames.removeElementAt(i);
				Globals.activeGamesCount--;
			}
		}
		loadRoomGames(roomGames);
		try{
			// If the terminated game is the one this client is in, the client also leaves the room
			// and sends 117 instead of 11.
			if(meGetGameId().equals(gameId)){
				roomLeave();
				msgReceiver.OnMessage(117);
			}else{
				msgReceiver.OnMessage(11);
			}
		}catch(GSException e){e.printStackTrace();}
		
	}
	
	public void loadGamePlayers(Vector players){
		gamePlayers = players;
		int count = 0;
		Enumeration elems = gamePlayers.elements(); 
		while(elems.hasMoreElements())
		{
			IPlayerInfo info = ((IPlayerInfo)elems.nextElement());
			count++;
		}		
	}
	
	public void addGamePlayer(IPlayerInfo pInfo){	
		gamePlayers.addElement(pInfo);
		loadGamePlayers(gamePlayers);
	}
	
	public void addRoomPlayer(IPlayerInfo pInfo){	
		roomPlayers.addElement(pInfo);
		loadRoomPlayers(roomPlayers);
		msgReceiver.OnMessage(3);

	}
	
	void ownerChanged(IPlayerInfo pInfo){
		for(int i=0; i<gamePlayers.size(); i++)
		{
			IPlayerInfo info = (IPlayerInfo)gamePlayers.elementAt(i);
			if(info.getId().equals(pInfo.getId()))
			{
				gamePlayers.removeElementAt(i);
				gamePlayers.insertElementAt(pInfo, i);
			}
		}
		loadGamePlayers(gamePlayers);
	}
	
	/**
	 * Removes only the first entry with this id.
	 */
	void playerLeftGame(IGSId playerId){
		for(int i=0; i<gamePlayers.size(); i++)
		{
			IPlayerInfo info = (IPlayerInfo)gamePlayers.elementAt(i);
			if(info.getId().equals(playerId))
			{
				gamePlayers.removeElementAt(i);
				break;
			}
		}
	}

	void playerLeftRoom(IGSId playerId){
		for(int i=0; i<roomPlayers.size(); i++)
		{
			IPlayerInfo info = (IPlayerInfo)roomPlayers.elementAt(i);
			if(info.getId().equals(playerId))
			{
				roomPlayers.removeElementAt(i);
				break;
			}
		}
		loadRoomPlayers(roomPlayers);	
	}
	
	void addGame(IGameInstanceInfo gameInfo){
		roomGames.addElement(gameInfo);
		loadRoomGames(roomGames);
	}

	public boolean isGameHosted() {
		return isGameHosted;
	}
	/////////////////////////////////////////////////////////////////
	//SERVER INTERFACE NOTIFICATIONS
	/////////////////////////////////////////////////////////////////
	
	public void SetMsgReceiver(IMsgReceiver msgReceiver) {
		this.msgReceiver = msgReceiver;
	}

	/**
	 * This is a response to a queued query, so it dequeues. Server pushes such as
	 * notifyRoomPlayerJoined do not.
	 */
	public void notifyServerListRooms(Vector rooms) {
		responseQueue.dequeue();
		loadGameRooms(rooms);
		msgReceiver.OnMessage(1);
	}
	
	public void notifyServerListBuddies(Vector buddies) {
		responseQueue.dequeue();
		msgReceiver.OnMessage(12);
	}
	
	public void notifyInvitationSend() {
		msgReceiver.OnMessage(13);
	}
	
	public void notifyInvitationAccept() {
		msgReceiver.OnMessage(14);
	}
	
	/**
	 * After entering a room, the client asks for its game list and its player list. Their answers
	 * arrive through notifyRoomListGames and notifyRoomListPlayers.
	 */
	public void notifyRoomEnter() {
		responseQueue.dequeue();
		msgReceiver.OnMessage(5);
		try {
			roomListGames();
			roomListPlayers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void notifyRoomLeave() {
		responseQueue.dequeue();
		msgReceiver.OnMessage(10);
	}
	
	public void notifyRoomListGames(Vector game) {
		responseQueue.dequeue();
		loadRoomGames(game);
		
	}
	
	public void notifyRoomSwitch() {
		msgReceiver.OnMessage(15);
	}
	
	public void notifyRoomListPlayers(Vector players) {
		responseQueue.dequeue();
		loadRoomPlayers(players);
		msgReceiver.OnMessage(3);
	}
	
	public void notifyGameJoin(Vector players) {
		loadGamePlayers(players);
		msgReceiver.OnMessage(8);
	}
	
	public void notifyGameHost(IGameInstanceInfo info, IPlayerInfo pinfo) {
		Vector players = new Vector();
		players.addElement(pinfo);
		loadGamePlayers(players);
		msgReceiver.OnMessage(9);
	}
	
	public void notifyGameAutoJoin(IGameInstanceInfo info, Vector vectorPlayers) {
		msgReceiver.OnMessage(16);
	}
	
	public void notifyGameLeave() {
		msgReceiver.OnMessage(17);
	}
	
	/**
	 * Builds a new vector and puts myInfo in place of this client's own entry, so the local ready
	 * state wins. The old vector object is left unchanged.
	 */
	public void notifyGameReady() {
		Vector players = gamePlayers;
		Vector newPlayers = new Vector();
		for(int i=0; i<players.size(); i++)
		{
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if(player.getId().equals(myInfo.getId()))
			{
				newPlayers.addElement(myInfo);
			}
			else newPlayers.addElement(players.elementAt(i));
		}
		
		loadGamePlayers(newPlayers);
		msgReceiver.OnMessage(18);
	}
	
	public void notifyGameKickPlayer() {
		msgReceiver.OnMessage(19);
	}
		
	public void notifyBuddyAdd() {
		msgReceiver.OnMessage(20);
	}
	
	public void notifyBuddyDelete() {
		msgReceiver.OnMessage(21);
	}
	
	public void notifyBuddyFind(IPlayerInfo info) {
		msgReceiver.OnMessage(22);
	}
	
	/**
	 * A state update triggers a fresh room list request before 23 is sent.
	 */
	public void notifyMeUpdateState() {
		try {
			serverListRooms(getGameType());
		} catch (Exception e) {
			e.printStackTrace();
		}  	
		msgReceiver.OnMessage(23);
	}
	
	public void notifyMeSetName() {
		msgReceiver.OnMessage(24);
	}
	
	public void notifyMeSetGameOwner() {
		msgReceiver.OnMessage(25);
	}
	
	public void notifyRoomPlayerJoined(IPlayerInfo pInfo) {
		addRoomPlayer(pInfo);
		msgReceiver.OnMessage(26);
	}
	
	public void notifyRoomPlayerLeft(IGSId gsid) {
		playerLeftRoom(gsid);
		msgReceiver.OnMessage(27);
	}
	
	public void notifyRoomGameCreated(IGameInstanceInfo gInfo) {
		addGame(gInfo);
		msgReceiver.OnMessage(28);
	}
	
	public void notifyRoomGameTerminated(IGSId gSid) {
		roomGameTerminated(gSid);
	}
	
	/**
	 * The replaced entry keeps its position, and the filtered list is rebuilt after each match.
	 */
	public void notifyRoomGameStatusChanged(IGameInstanceInfo gInfo) {
		//find game that status changed and change it in vector
		
		for(int i=0; i<roomGames.size(); i++)
		{
			IGameInstanceInfo info = (IGameInstanceInfo)roomGames.elementAt(i);
			if(info.getId().equals(gInfo.getId()))
			{
				roomGames.setElementAt(gInfo, i);
				loadRoomGames(roomGames);
			}
		}	
		msgReceiver.OnMessage(29);
	}
	
	public void notifyGamePlayerJoined(IPlayerInfo pInfo) {
		Vector players = gamePlayers;
		players.addElement(pInfo);
		loadGamePlayers(players);
		msgReceiver.OnMessage(30);
	}
	
	public void notifyGamePlayerLeft(IGSId gsid) {
		playerLeftGame(gsid);
		Vector players = gamePlayers;

		loadGamePlayers(players);
		msgReceiver.OnMessage(32);
	}
	
	/**
	 * Only reports 33 when the kicked id is among the game players. The list itself is not changed
	 * here.
	 */
	public void notifyGamePlayerKicked(IGSId pInfo) {
		
		for(int i=0; i<gamePlayers.size(); i++)
		{
			IPlayerInfo info = (IPlayerInfo)gamePlayers.elementAt(i);
			if(info.getId().equals(pInfo))
			{
				msgReceiver.OnMessage(33);
			}
		}
		
	}
	
	/**
	 * Same rebuild as notifyGameReady, but the entry replaced is the one with the reported
	 * player's id. Order is kept.
	 */
	public void notifyGamePlayerReady(IPlayerInfo pInfo) {
		Vector players = gamePlayers;
		Vector newPlayers = new Vector();
		for(int i=0; i<players.size(); i++)
		{
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if(player.getId().equals(pInfo.getId()))
			{
				newPlayers.addElement(pInfo);
			}
			else newPlayers.addElement(players.elementAt(i));
		}
		loadGamePlayers(newPlayers);
		msgReceiver.OnMessage(34);
	}
	
	public void notifyGameOwnerChanged(IPlayerInfo pInfo) {
		// myInfo is updated before ownerChanged, so code running on message 35 sees the new owner
		// flag on this client.
		if(pInfo.getId().equals(myInfo.getId()))
		{
			myInfo = pInfo;
		}
		ownerChanged(pInfo);
		msgReceiver.OnMessage(35);
	}
	
	public void notifyGameStarted() {
		msgReceiver.OnMessage(6);
	}
	
	public void notifyGameEnded(IScoreInfo score) {
		
		// Entries are matched to the two sides by nickname, not by id. Each ranking object is read
		// from the matched entry.
		for(int i=0; i<score.getRankingInfo().size(); i++){
			if(Globals.playerNickname.toString().equals(((RankingInfo)score.getRankingInfo().elementAt(i)).getPlayerName().toString())){
				myPlayerRanking = (RankingInfo)score.getRankingInfo().elementAt(i);
			}else if(Globals.enemyNickname.toString().equals(((RankingInfo)score.getRankingInfo().elementAt(i)).getPlayerName().toString())){
				enemyPlayerRanking = (RankingInfo)score.getRankingInfo().elementAt(i);
			}// end if
		} //end for
		Globals.playerPoints = new StringBuffer(myPlayerRanking.getScore().toString());
		Globals.enemyPoints = new StringBuffer(enemyPlayerRanking.getScore().toString());
		Globals.pointsDiffPlayer = new StringBuffer(myPlayerRanking.getScoreDif().toString());
		Globals.pointsDiffEnemy = new StringBuffer(enemyPlayerRanking.getScoreDif().toString());
		// The additional info must hold a decimal integer. Otherwise getIntegerParameter throws
		// IllegalArgumentException and message 7 is never sent.
		Globals.endGameType = getIntegerParameter(myPlayerRanking.getAdditionalInfo().toString());
		msgReceiver.OnMessage(7);
	}
	
	/**
	 * Turns NumberFormatException into IllegalArgumentException carrying the bad text. For
	 * example, "3" gives 3 and "x" throws.
	 */
	public int getIntegerParameter(String parameter)
	{
		int result;
		try {
			result = Integer.parseInt(parameter);
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException("parameter " + parameter + " is not integer");
		}
		return result;
	}
	
	public void notifyGameStateArrived(String info) {
		msgReceiver.OnMessage(info);
	}
	
	public void notifyInvitationArrived(IPlayerInfo player, IGameInstanceInfo info) {
		msgReceiver.OnMessage(36);
	}
	
	public void notifyInvitationAccepted(IGSId sid) {
		msgReceiver.OnMessage(37);
	}
	
	public void notifyMessageArrived(IMessageInfo messageInfo) {
		msgReceiver.OnMessage(38);
	}
	
	public void notifyBuddyJoined(IPlayerInfo info) {
		msgReceiver.OnMessage(39);
	}
	
	public void notifyBuddyLeft(IGSId playerId) {
		msgReceiver.OnMessage(40);
	}
	
	public void notifyBuddyStateChanged(IPlayerInfo info) {
		msgReceiver.OnMessage(41);
	}
	
	/**
	 * Clears the auth and connection flags before 90, so a reconnect starts unauthenticated.
	 */
	public void connectionTerminated() {
		setAuthentificated(false);
		isConnected = false;
		msgReceiver.OnMessage(90);
	}
	
	public String _queryResponseType = "";
	public void notifyQueryFailed(Short type, String command) {
		// Failures are told apart by their exact message text, so these strings must match the
		// server's text character for character. The type is looked at only when no text matched:
		// RoomLeave gives 140, any other type gives the generic 200.
		_queryResponseType = type + " contents: " + command.toString();
		// The failed query still takes its slot in the response queue, so it is dequeued before
		// dispatching. Otherwise later responses would pair with the wrong request.
		responseQueue.dequeue();
		
		if("Invalid mobile Id".equals( command ) ) {
			
			msgReceiver.OnMessage(124);
			
		} else if ("Invalid login or password".equals( command ) ) {
			
			msgReceiver.OnMessage(102);
			
		} else if ("MobileId was recently changed".equals( command ) ) {
			
			msgReceiver.OnMessage(101);
			
		} else if ("Not allowed to login as guest".equals( command ) ) {
			
			msgReceiver.OnMessage(126);
			
		} else if ("Tried to change to already registered mobile id".equals( command ) ) {
			
			msgReceiver.OnMessage(131);
			
		} else if ("Application update required".equals( command ) ) {
			
			msgReceiver.OnMessage(112);
			
		} else if ("The user payment period has expired".equals( command ) ) {
			
			msgReceiver.OnMessage(111);
			
		} else if ("The user trial period has expired".equals( command ) ) {
			
			msgReceiver.OnMessage(110);
			
		} else if ("User is already logged in".equals( command ) ) {
			
			msgReceiver.OnMessage(106);
			
		} else if ("Authorization error".equals( command ) ) {
			
			msgReceiver.OnMessage(127);
			
		} else if ("no active contest".equals( command ) ) {
			
			msgReceiver.OnMessage(104);
			
		} else if ("User already exists".equals( command ) ) {
			
			msgReceiver.OnMessage(108);
			
		} else if ("Game is full".equals( command ) ) {
			
			msgReceiver.OnMessage(142);
			
		} else if ("Player is not in this game".equals( command ) ) {
			
			msgReceiver.OnMessage(141);
			
		}else if ("Password doesn't match".equals( command ) ) {
			
			msgReceiver.OnMessage(109);
			
		}else if ("MSISDN already exist".equals( command ) ) {
			
			msgReceiver.OnMessage(132);
			
		}else if ("Subscription already deactive".equals( command ) ) {
			
			// The server reports the subscription state as an error here, so the local flag is
			// brought in line with it before the receiver is told.
			Globals.SUBSCRIPTION_ACTIVATED = false;
			
			msgReceiver.OnMessage(135);
			
		}else if ("Subscription already active".equals( command ) ) {
			
			Globals.SUBSCRIPTION_ACTIVATED = true;
			
			msgReceiver.OnMessage(136);
			
		}else if ("Login for password recovery invalid".equals( command ) ) {
			
			msgReceiver.OnMessage(138);
			
		}else if ("Failed to recover password".equals( command ) ) {
			
			msgReceiver.OnMessage(139);
			
		}else if (QueryType.RoomLeave.equals(type) ) {
			
			msgReceiver.OnMessage(140);
			
		} else if (type != null) {

			msgReceiver.OnMessage(200);
			
		} //end if
	}
	
	public void notifyRoomPlayerStateChanged(IPlayerInfo iPlayerInfo)
	{
		Vector players = roomPlayers;
		
		for(int i=0; i<players.size(); i++)
		{
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if(player.getId().equals(iPlayerInfo.getId()))
			{
				players.removeElementAt(i);
				players.insertElementAt(iPlayerInfo, i);
			}
		}	
		loadRoomPlayers(players);
		msgReceiver.OnMessage(3);
	}
	
	/**
	 * Guest login sends empty login and password. Named login sends both in upper case, so stored
	 * credentials are case-insensitive as far as the client is concerned.
	 */
	public void login(boolean guest) {
		
		try {
			if (guest) {
				authenticate(BoundedString.empty(), BoundedString.empty());
			} else {
				String login = Texts.PLAYER_NAME.toString().toUpperCase();
				String password = Texts.PLAYER_PASSWORD.toString().toUpperCase();
				authenticate( 
					new BoundedString( login ),
					new BoundedString( password )
				);
			}
			// The guest flag is set only once the authenticate request was sent without an
			// exception.
			setGuest(guest);
		} catch (GSException gse) {
			// A missing mobile id clears msisdn to the literal text "null" and saves settings, so
			// the next start retries retrieval.
			if (gse.getMessage().equals("Mobile id not retreived") ) {
				GetInstance().msisdn = "null";
				root.RMSSettings.saveRecords();
				msgReceiver.OnMessage(120);
			} else {
				_queryResponseType = "Błąd: " + gse.getMessage();
				msgReceiver.OnMessage(200);
			}
			System.out.println("failed to send login query: " + gse.getMessage() );
		}
	}
	
	public void register()
	{
		String error = "password and confirmation does not match";
		
		try
		{
			String login = Texts.PLAYER_NAME.toString().toUpperCase();
			String password = Texts.PLAYER_PASSWORD.toString().toUpperCase();
			String password2 = Texts.PLAYER_PASSWORD2.toString().toUpperCase();
			String email = Texts.PLAYER_EMAIL.toString();
			// A mismatch is raised as a GSException carrying the error text. The catch below
			// compares that text to send 129 instead of the generic 96.
			if(!password.equals(password2))
			{
				throw new GSException(error);
			}
			register( new BoundedString(login), new BoundedString(password), new BoundedString( email ) );
		}
		catch (GSException gse)
		{
			if( gse.getMessage().equals(error) )
				msgReceiver.OnMessage(129);
			else
				msgReceiver.OnMessage(96);
			
			System.out.println("failed to send register query: " + gse.getMessage() );
		}
	}
	
	public void setMSISDN(String val) {
		msisdn = val;
	}

	public void queryUserForMobileId() {
	}
	
	public void retreiveMobileId() {
		try {
			super.retreiveMobileId();
		} catch (GSException e) {
			e.printStackTrace();
		}
	}

	public void notifyAuthenticate() {
		System.out.println("authentication successfull");
		setAuthentificated(true);
		
		msgReceiver.OnMessage(94);
	}

	/**
	 * A null id stores nothing and reports 122. Otherwise the id is kept as msisdn and persisted
	 * before 123 is sent.
	 */
	public void notifyRetreiveMobileId(IGSId mobileId) {		
		if(mobileId!=null) {
			super.notifyRetreiveMobileId(mobileId);
			setMSISDN(mobileId.toString());
			RMSSettings.saveRecords();
			msgReceiver.OnMessage(123);
		} else {
			msgReceiver.OnMessage(122);
		}
	}
	
	/**
	 * Feeds the stored msisdn back to the base class, for example after it was loaded from
	 * settings.
	 */
	public void superNotifyRetreiveMobileId() {
		super.notifyRetreiveMobileId(GSIdUtil.parseFromString( msisdn ));
	}

	public void notifyRegister() {
		msgReceiver.OnMessage(95);		
	}
	
	public void notifyRecoverPassword() {
		msgReceiver.OnMessage(99);
	}
	
	public void notifyChangePassword() {
		msgReceiver.OnMessage(98);
	}

	/**
	 * Clears the old vector before replacing the reference. Anyone still holding the previous
	 * vector from getRankings sees it empty.
	 */
	public void notifyServerGetRanking(Vector rankings) {
		gameRankings.removeAllElements();
		gameRankings = rankings;
		msgReceiver.OnMessage(100);
		
	}
	/**
	 * Holds exactly one entry, this player's ranking. playerPlace is the position the server
	 * reported for it.
	 */
	public void notifyServerGetRankingForPlayer(IRankingInfo rankingInfo,
			Integer rankingPlace) {
		playerRankings.removeAllElements();
		playerRankings.addElement(rankingInfo);
		playerPlace = rankingPlace.intValue();
	}
	
	public void rankingRetreived(Vector rankings, Vector ranks) {
		int count = 0;
		Enumeration elems = rankings.elements(); 
		while(elems.hasMoreElements())
		{
			IRankingInfo info = ((IRankingInfo)elems.nextElement());
			count++;
		}	
	}
	
	public void notifyServerGetRankingSize(Integer rankingRowsCount) {
	}

	public void notifyServerChangeMobileid() {
		msgReceiver.OnMessage(97);
	}

	public void notifyGamePlayerReconnected(IPlayerInfo iPlayerInfo) {
		this.notifyGamePlayerStateChanged(iPlayerInfo);
	}

	public void notifyGameListPlayers(Vector vPlayerInfo) {
		loadGamePlayers(vPlayerInfo);
	}

	public void notifyServerGetInfoBoradMessages() {
		msgReceiver.OnMessage(103);
	}

	public void notifyServerDeleteInfoBoardMessage() {
	}

	public void notifyServerGetInfoBoardMessageCount(Integer count) {
	}

	/**
	 * Each arriving info board message takes one slot of infoBoardQueue, and messages are kept in
	 * arrival order.
	 */
	public void notifyInfoBoardMessageArrived(IInfoBoardMessageInfo iBoardMessageInfo) {
		infoBoardQueue.dequeue();
		infoBoardMessages.addElement(iBoardMessageInfo);
	}
	
	public void notifyAccountActivate() {
		msgReceiver.OnMessage(133);
	}

	public void notifyAccountDeactivate() {
		msgReceiver.OnMessage(134);
	}

	public void notifyServerGetNewAppVersionUrl(String newAppVersionUrl) {
		updateUrl = newAppVersionUrl;
		msgReceiver.OnMessage(113);	
	}

	public void notifyTellFriendAboutOMPG() {
	}

	/**
	 * Produces a newline, then a day.month.year date with zero-padded day and month. For example,
	 * day 5 in month index 2 gives "\n05.03." followed by the four-digit year.
	 */
	private String outputDateUsingCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
				
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n");
		int day = calendar.get(Calendar.DATE);
		sb.append(numberToString(day));
		sb.append(".");
		// Month is 0 based so add 1
		int month = calendar.get(Calendar.MONTH) + 1;
		sb.append(numberToString(month));
		sb.append(".");
        sb.append(calendar.get(Calendar.YEAR));
		return sb.toString();
	}

	/**
	 * Pads single digits to two places: 7 gives "07", while 12 stays "12".
	 */
	private String numberToString(int val) {
		String valStr = Integer.toString(val);
        return (val < 10 ? "0" + valStr: valStr);
	}

	/**
	 * Sets the global flag and the formatted expiry text before 137, so screens reacting to it
	 * read current values.
	 */
	public void notifyAccountIsActive(Boolean isActive, Date expiryDate) {
		
		Globals.SUBSCRIPTION_ACTIVATED = isActive.booleanValue();
		Globals.SUBSCRIPTION_EXPIRY_DATE = outputDateUsingCalendar(expiryDate);
		msgReceiver.OnMessage(137);
	}

	public void notifyServerGetTime(Date time) {
	}
	
	/**
	 * smsType is recorded only if the request was sent without an exception, so it always matches
	 * the last request that went out.
	 */
	public void serverGetTextMessageData(Short type) {

		try {
			serverGetTextMessageInfo(type);
			smsType = type;
			System.out.println("Ustawiam type:" + type);
		} catch (Exception e) {
			System.out.println("blad w server getTextMessageInfo: " + e);
		}
	}

	/**
	 * Message 114 is sent only after both smsNumber and smsMessage are set.
	 */
	public void notifyServerGetTextMessageInfo(BoundedString number, String message) {
		smsNumber = number.toString();
		smsMessage = message;
		msgReceiver.OnMessage(114);
	}

	public void notifyUserSingleCharged() {
	}

}
