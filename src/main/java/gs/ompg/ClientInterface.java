/*
 * Adapts the game-server client base class to this game. It turns server callbacks into
 * ClientMessage codes for one IMsgReceiver and keeps client-side lists of rooms, room players,
 * room games, game players, rankings and info-board messages. The upper-case GUI methods and
 * login/register send requests through the base class and print failures instead of throwing.
 * Replies come back later through the notify* callbacks, which update the lists and some Globals
 * fields before they notify the receiver. Most reply callbacks also dequeue responseQueue.
 * SetMsgReceiver must run before any callback arrives, because the callbacks call msgReceiver
 * directly.
 */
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
	 * Set by both constructors, so GetInstance returns the most recently constructed client, or
	 * null before any has been built.
	 */
	private static ClientInterface instance;
	
	/**
	 * Receives every ClientMessage code and the raw game-state text from notifyGameStateArrived.
	 */
	public IMsgReceiver msgReceiver;
	private boolean isConnected = false;
	/**
	 * IRoomInfo objects in server order. loadGameRooms builds gameRoomsNames in the same order, so
	 * an index into the name list also selects the matching room here.
	 */
	private Vector gameRooms = new Vector();
	private Vector roomPlayers = new Vector();
	/**
	 * Every game in the current room, whatever its status. The joinable subset is kept separately
	 * in roomGamesNames.
	 */
	public Vector roomGames = new Vector();
	private Vector gamePlayers = new Vector();
	private Vector infoBoardMessages = new Vector();
	public Vector placesFromLastGameRankingQuery;
	public Vector gameRoomsNames = new Vector();
	/**
	 * Holds IGameInstanceInfo objects, not strings. It is cleared and refilled in place by
	 * loadRoomGames, so it keeps only waiting games with exactly one free slot.
	 */
	private Vector roomGamesNames = new Vector();
	private Vector playerRankings = new Vector();
	private Vector gameRankings = new Vector();
	
	/**
	 * The text "null" is the marker for no known mobile id. login writes it back and saves it when
	 * the mobile id could not be retrieved.
	 */
	public String msisdn = "null";
	public String updateUrl = "www.nourl.com";
	public String smsMessage = "";
	public String smsNumber = "";
	public Short smsType;
	/**
	 * Overwritten by notifyServerGetRankingForPlayer with the place the server reports.
	 */
	public int playerPlace = 1;
	
	private IPlayerInfo invPInfo;
	private IGameInstanceInfo invGInfo;
	
	boolean authentificated = false;
	boolean guest = false;
	
	/**
	 * Filled by notifyGameEnded by matching the nickname texts in Globals against the ranking
	 * rows.
	 */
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

	/**
	 * Returns the live name vector. loadGameRooms clears and refills this same object, so a caller
	 * holding it sees later room lists.
	 */
	public Vector GetGameRooms(){
		return this.gameRoomsNames;
	}
	
	/**
	 * Returns the filtered joinable-games vector. EnterGame indexes into this same vector.
	 */
	public Vector GetRoomGames(){
		return this.roomGamesNames;
	}
	
	public Vector getPlayerRankings(){
		return this.playerRankings;
	}
	
	/**
	 * notifyServerGetRanking empties the old vector before replacing the reference. A caller
	 * holding a previously returned vector therefore finds it empty after a new ranking arrives.
	 */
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

	/**
	 * Calls the base class's no-argument constructor and only registers the instance. No mobile id
	 * policy is set on this path.
	 */
	public ClientInterface()
	{
		instance = this;
	}
	
	/**
	 * Passes the application version to the base client and selects the mobile id policy before
	 * any request can be made.
	 */
	public ClientInterface(Short gameType, String serverIp, int serverPort){
		super(gameType, serverIp, serverPort, TanksMIDlet.version);
		System.out.println( "Customer creation version: " + TanksMIDlet.version );
		instance = this;
		setMobileIdPolicy(MobileIdPolicy.OrangeMobileIdPolicy);
	}
	
	/**
	 * True after a host request was sent without an exception, and false after a join request was
	 * sent that way. Failed sends leave it unchanged.
	 */
	private boolean isGameHosted;
	
	Thread connectThread;	
	/**
	 * Returns at once. Each call creates and starts a new thread and replaces the stored
	 * reference, so the connection work does not block the caller.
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
	 * The receiver gets CONNECTED or NOT_CONNECTED before isConnected changes, so a handler reading IsConnected
	 * still sees the old value.
	 */
	public void notifyConnected(boolean value) 
	{
		if(value) 
			msgReceiver.OnMessage(ClientMessage.CONNECTED);
		else 
			msgReceiver.OnMessage(ClientMessage.NOT_CONNECTED);
		isConnected = value;
	}
	
	/**
	 * Unlike deinitialize, this also notifies the receiver with NOT_CONNECTED (sent while
	 * IsConnected still reads true) and clears the authentication flag. An exception from
	 * closeConnection is printed and the remaining resets still run.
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
	
	/**
	 * A GSException from the base reset is printed and not passed to the caller.
	 */
	public void resetConnection() {
		try {
			super.reset();
		} catch (GSException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * myInfo is the base-class record of this player, so the name comes from what the server last
	 * reported for it.
	 */
	public String myGetName() {
		return myInfo.getName().toString();
	}
	
	/**
	 * Returns the first game player whose name differs from this client's name. Players are
	 * compared by name, not by id. With only this client in the game, the result is "noname".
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
	 * Replaces the entry that has the same id at the same index, so the player order is kept. An
	 * unknown id leaves the list as it was. No receiver message is sent here.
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
	
	/**
	 * A disconnected player is updated in place with the new state, not removed from the game
	 * list.
	 */
	public void notifyGamePlayerDisconnected(IPlayerInfo pInfo)
	{
		notifyGamePlayerStateChanged(pInfo);
	}
	
	/**
	 * This overload only replaces the game player list. The no-argument overload sends
	 * INVITATION_ACCEPT.
	 */
	public void notifyInvitationAccept(Vector vInfo){
		loadGamePlayers(vInfo);
	}

	////////////////////////////////////////////////////////////////////////////////////
	//GUI INTERFACE
	////////////////////////////////////////////////////////////////////////////////////
	
	public void GetRooms()
	{
		try {
			// The reply arrives in notifyServerListRooms, which rebuilds the room names and sends
			// GAME_ROOMS_LOADED.
			serverListRooms(getGameType());
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void EnterGamesRoom(int nr)
	{
		try {
			// nr is an index into the GetGameRooms names. An index out of range throws inside the
			// try and is only printed.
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
			isGameHosted = false;
		} catch (Exception e) {
			System.out.println("Command action failed: " + e.getMessage());
		}
	}
	
	public void HostGame()
	{
		try {		
			// The game is named with the prefix "gra " followed by this client's name from the
			// base class.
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
	
	/**
	 * Only closes the connection. No receiver message is sent and the connection and
	 * authentication flags are left unchanged.
	 */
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
		// The room vector is replaced by reference, but the name vector is emptied and refilled in
		// place so references handed out by GetGameRooms stay current.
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
		// Only stores the list as the current room players. Callers send ROOM_PLAYERS_LOADED
		// themselves.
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
		// The active-games count and its text use the full list size, not the joinable count. For
		// example, a room with three games where only one is waiting with one free slot shows 3
		// here while roomGamesNames holds 1.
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
		// ROOM_GAMES_LOADED is sent on every rebuild, including rebuilds caused by create, terminate and
		// status changes.
		msgReceiver.OnMessage(ClientMessage.ROOM_GAMES_LOADED);
	}
	
	/**
	 * Removes the terminated game from the full list. loadRoomGames then sets activeGamesCount
	 * again from the list size and sends ROOM_GAMES_LOADED before either termination message.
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
			// and sends MY_ROOM_GAME_TERMINATED instead of ROOM_GAME_TERMINATED.
			if(meGetGameId().equals(gameId)){
				roomLeave();
				msgReceiver.OnMessage(ClientMessage.MY_ROOM_GAME_TERMINATED);
			}else{
				msgReceiver.OnMessage(ClientMessage.ROOM_GAME_TERMINATED);
			}
		}catch(GSException e){e.printStackTrace();}
		
	}
	
	/**
	 * Replaces the game-player reference. Callers that pass gamePlayers itself have already
	 * changed the list in place.
	 */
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
	
	/**
	 * Unlike addRoomPlayer, this sends no receiver message.
	 */
	public void addGamePlayer(IPlayerInfo pInfo){	
		gamePlayers.addElement(pInfo);
		loadGamePlayers(gamePlayers);
	}
	
	public void addRoomPlayer(IPlayerInfo pInfo){	
		// notifyRoomPlayerJoined calls this method, so the receiver gets ROOM_PLAYERS_LOADED first
		// and then ROOM_PLAYER_JOINED.
		roomPlayers.addElement(pInfo);
		loadRoomPlayers(roomPlayers);
		msgReceiver.OnMessage(ClientMessage.ROOM_PLAYERS_LOADED);

	}
	
	/**
	 * Swaps the updated record in at the same index as the matching id. The owner flag therefore
	 * changes without reordering the players.
	 */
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
	 * Removes only the first entry with the matching id and does not reload or notify.
	 * notifyGamePlayerLeft does that afterwards.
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

	/**
	 * Removes the first matching id only. An unknown id leaves the list unchanged, but it is still
	 * reloaded.
	 */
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
		// The new game always counts toward activeGamesCount. It appears in the joinable list only
		// if it is waiting with exactly one free slot.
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

	public void notifyServerListRooms(Vector rooms) {
		// The reply is first taken off the pending-response queue, then the rooms are loaded, and
		// only then is the receiver told.
		responseQueue.dequeue();
		loadGameRooms(rooms);
		msgReceiver.OnMessage(ClientMessage.GAME_ROOMS_LOADED);
	}
	
	public void notifyServerListBuddies(Vector buddies) {
		responseQueue.dequeue();
		msgReceiver.OnMessage(ClientMessage.SERVER_LIST_BUDDIES);
	}
	
	public void notifyInvitationSend() {
		msgReceiver.OnMessage(ClientMessage.INVITATION_SEND);
	}
	
	public void notifyInvitationAccept() {
		msgReceiver.OnMessage(ClientMessage.INVITATION_ACCEPT);
	}
	
	public void notifyRoomEnter() {
		// ENTERED_ROOM goes out first, and then both room lists are requested. Their replies
		// arrive through notifyRoomListGames and notifyRoomListPlayers. If roomListGames throws,
		// the players request is not sent.
		responseQueue.dequeue();
		msgReceiver.OnMessage(ClientMessage.ENTERED_ROOM);
		try {
			roomListGames();
			roomListPlayers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void notifyRoomLeave() {
		responseQueue.dequeue();
		msgReceiver.OnMessage(ClientMessage.ROOM_LEAVE);
	}
	
	public void notifyRoomListGames(Vector game) {
		responseQueue.dequeue();
		// No message follows here because loadRoomGames itself sends ROOM_GAMES_LOADED.
		loadRoomGames(game);
		
	}
	
	public void notifyRoomSwitch() {
		msgReceiver.OnMessage(ClientMessage.ROOM_SWITCH);
	}
	
	public void notifyRoomListPlayers(Vector players) {
		responseQueue.dequeue();
		loadRoomPlayers(players);
		msgReceiver.OnMessage(ClientMessage.ROOM_PLAYERS_LOADED);
	}
	
	public void notifyGameJoin(Vector players) {
		// The server-supplied vector becomes the game player list as is, before GAME_JOIN is sent.
		loadGamePlayers(players);
		msgReceiver.OnMessage(ClientMessage.GAME_JOIN);
	}
	
	public void notifyGameHost(IGameInstanceInfo info, IPlayerInfo pinfo) {
		// A newly hosted game starts with the host as its only player.
		Vector players = new Vector();
		players.addElement(pinfo);
		loadGamePlayers(players);
		msgReceiver.OnMessage(ClientMessage.GAME_HOST);
	}
	
	public void notifyGameAutoJoin(IGameInstanceInfo info, Vector vectorPlayers) {
		// The game info and player vector are not stored, so the local lists are unchanged by an
		// auto-join.
		msgReceiver.OnMessage(ClientMessage.GAME_AUTO_JOIN);
	}
	
	public void notifyGameLeave() {
		msgReceiver.OnMessage(ClientMessage.LEFT_GAME);
	}
	
	public void notifyGameReady() {
		// Builds a new vector in the same order, with this client's entry replaced by the current
		// myInfo and all other entries copied. Receivers of GAME_READY then see this player's
		// latest record.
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
		msgReceiver.OnMessage(ClientMessage.GAME_READY);
	}
	
	public void notifyGameKickPlayer() {
		msgReceiver.OnMessage(ClientMessage.GAME_KICK_PLAYER);
	}
		
	public void notifyBuddyAdd() {
		msgReceiver.OnMessage(ClientMessage.BUDDY_ADD);
	}
	
	public void notifyBuddyDelete() {
		msgReceiver.OnMessage(ClientMessage.BUDDY_DELETE);
	}
	
	public void notifyBuddyFind(IPlayerInfo info) {
		msgReceiver.OnMessage(ClientMessage.BUDDY_FIND);
	}
	
	/**
	 * A state update triggers a fresh room list request before ME_UPDATE_STATE is sent.
	 */
	public void notifyMeUpdateState() {
		// An exception from the room request is printed, and ME_UPDATE_STATE is still sent.
		try {
			serverListRooms(getGameType());
		} catch (Exception e) {
			e.printStackTrace();
		}  	
		msgReceiver.OnMessage(ClientMessage.ME_UPDATE_STATE);
	}
	
	public void notifyMeSetName() {
		msgReceiver.OnMessage(ClientMessage.ME_SET_NAME);
	}
	
	public void notifyMeSetGameOwner() {
		msgReceiver.OnMessage(ClientMessage.ME_SET_GAME_OVER);
	}
	
	public void notifyRoomPlayerJoined(IPlayerInfo pInfo) {
		// addRoomPlayer already sends ROOM_PLAYERS_LOADED, so this callback produces two receiver
		// messages in that order.
		addRoomPlayer(pInfo);
		msgReceiver.OnMessage(ClientMessage.ROOM_PLAYER_JOINED);
	}
	
	public void notifyRoomPlayerLeft(IGSId gsid) {
		playerLeftRoom(gsid);
		msgReceiver.OnMessage(ClientMessage.ROOM_PLAYER_LEFT);
	}
	
	public void notifyRoomGameCreated(IGameInstanceInfo gInfo) {
		// The receiver gets ROOM_GAMES_LOADED from the rebuild inside addGame, and then
		// ROOM_GAME_CREATED.
		addGame(gInfo);
		msgReceiver.OnMessage(ClientMessage.ROOM_GAME_CREATED);
	}
	
	public void notifyRoomGameTerminated(IGSId gSid) {
		roomGameTerminated(gSid);
	}
	
	public void notifyRoomGameStatusChanged(IGameInstanceInfo gInfo) {
		//find game that status changed and change it in vector
		
		for(int i=0; i<roomGames.size(); i++)
		{
			IGameInstanceInfo info = (IGameInstanceInfo)roomGames.elementAt(i);
			if(info.getId().equals(gInfo.getId()))
			{
				// Replacing at the same index and rebuilding re-applies the filter. A game that
				// now has no free slot or has left the waiting state drops out of the joinable
				// list. An unknown id causes no rebuild, but ROOM_GAME_STATUS_CHANGED is still
				// sent.
				roomGames.setElementAt(gInfo, i);
				loadRoomGames(roomGames);
			}
		}	
		msgReceiver.OnMessage(ClientMessage.ROOM_GAME_STATUS_CHANGED);
	}
	
	public void notifyGamePlayerJoined(IPlayerInfo pInfo) {
		Vector players = gamePlayers;
		// Appends to the live game-player vector, so references already handed out see the new
		// player.
		players.addElement(pInfo);
		loadGamePlayers(players);
		msgReceiver.OnMessage(ClientMessage.GAME_PLAYER_JOINED);
	}
	
	public void notifyGamePlayerLeft(IGSId gsid) {
		playerLeftGame(gsid);
		Vector players = gamePlayers;

		// Reloading the same vector after playerLeftGame keeps the stored reference unchanged.
		// This is what allows the removal to happen in place.
		loadGamePlayers(players);
		msgReceiver.OnMessage(ClientMessage.GAME_PLAYER_LEFT);
	}
	
	/**
	 * Only reports GAME_PLAYER_KICKED when the kicked id is among the game players. The list itself is not changed
	 * here.
	 */
	public void notifyGamePlayerKicked(IGSId pInfo) {
		
		for(int i=0; i<gamePlayers.size(); i++)
		{
			IPlayerInfo info = (IPlayerInfo)gamePlayers.elementAt(i);
			if(info.getId().equals(pInfo))
			{
				msgReceiver.OnMessage(ClientMessage.GAME_PLAYER_KICKED);
			}
		}
		
	}
	
	public void notifyGamePlayerReady(IPlayerInfo pInfo) {
		Vector players = gamePlayers;
		Vector newPlayers = new Vector();
		for(int i=0; i<players.size(); i++)
		{
			// Works like notifyGameReady, but for another player: the entry with pInfo's id is
			// replaced by pInfo in a new vector, and the other entries are copied in order.
			PlayerInfo player = (PlayerInfo)players.elementAt(i);
			if(player.getId().equals(pInfo.getId()))
			{
				newPlayers.addElement(pInfo);
			}
			else newPlayers.addElement(players.elementAt(i));
		}
		loadGamePlayers(newPlayers);
		msgReceiver.OnMessage(ClientMessage.GAME_PLAYER_READY);
	}
	
	public void notifyGameOwnerChanged(IPlayerInfo pInfo) {
		// myInfo is updated before ownerChanged, so code running on GAME_OWNER_CHANGED sees the new owner
		// flag on this client.
		if(pInfo.getId().equals(myInfo.getId()))
		{
			myInfo = pInfo;
		}
		ownerChanged(pInfo);
		msgReceiver.OnMessage(ClientMessage.GAME_OWNER_CHANGED);
	}
	
	public void notifyGameStarted() {
		msgReceiver.OnMessage(ClientMessage.GAME_STARTED);
	}
	
	public void notifyGameEnded(IScoreInfo score) {
		
		// Rows are matched by player name text against the nicknames in Globals. A row matching
		// neither nickname is ignored. For example, with rows for A and B and the player's
		// nickname A, A's row becomes myPlayerRanking and B's row becomes enemyPlayerRanking if B
		// is the enemy nickname.
		for(int i=0; i<score.getRankingInfo().size(); i++){
			if(Globals.playerNickname.toString().equals(((RankingInfo)score.getRankingInfo().elementAt(i)).getPlayerName().toString())){
				myPlayerRanking = (RankingInfo)score.getRankingInfo().elementAt(i);
			}else if(Globals.enemyNickname.toString().equals(((RankingInfo)score.getRankingInfo().elementAt(i)).getPlayerName().toString())){
				enemyPlayerRanking = (RankingInfo)score.getRankingInfo().elementAt(i);
			}// end if
		} //end for
		// Score and score difference are copied into Globals as text for display.
		Globals.playerPoints = new StringBuffer(myPlayerRanking.getScore().toString());
		Globals.enemyPoints = new StringBuffer(enemyPlayerRanking.getScore().toString());
		Globals.pointsDiffPlayer = new StringBuffer(myPlayerRanking.getScoreDif().toString());
		Globals.pointsDiffEnemy = new StringBuffer(enemyPlayerRanking.getScoreDif().toString());
		// The additional info must hold a decimal integer. Otherwise getIntegerParameter throws
		// IllegalArgumentException and GAME_ENDED is never sent.
		Globals.endGameType = getIntegerParameter(myPlayerRanking.getAdditionalInfo().toString());
		msgReceiver.OnMessage(ClientMessage.GAME_ENDED);
	}
	
	/**
	 * Parses a base-10 int: "12" gives 12, while "x" or an empty string raises
	 * IllegalArgumentException naming the bad value instead of NumberFormatException.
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
		// The state text is passed unchanged to the same OnMessage method that receives the
		// ClientMessage codes.
		msgReceiver.OnMessage(info);
	}
	
	public void notifyInvitationArrived(IPlayerInfo player, IGameInstanceInfo info) {
		msgReceiver.OnMessage(ClientMessage.INVITATION_ARRIVED);
	}
	
	public void notifyInvitationAccepted(IGSId sid) {
		msgReceiver.OnMessage(ClientMessage.INVITATION_ACCEPTED);
	}
	
	public void notifyMessageArrived(IMessageInfo messageInfo) {
		msgReceiver.OnMessage(ClientMessage.MSG_ARRIVED);
	}
	
	public void notifyBuddyJoined(IPlayerInfo info) {
		msgReceiver.OnMessage(ClientMessage.BUDDY_JOINED);
	}
	
	public void notifyBuddyLeft(IGSId playerId) {
		msgReceiver.OnMessage(ClientMessage.BUDDY_LEFT);
	}
	
	public void notifyBuddyStateChanged(IPlayerInfo info) {
		msgReceiver.OnMessage(ClientMessage.BUDDY_STATE_CHANGED);
	}
	
	/**
	 * Clears the auth and connection flags before CONNECTION_TERMINATED, so a reconnect starts unauthenticated.
	 */
	public void connectionTerminated() {
		setAuthentificated(false);
		isConnected = false;
		msgReceiver.OnMessage(ClientMessage.CONNECTION_TERMINATED);
	}
	
	/**
	 * Debug text of the last failure. For example, a type of 5 with the command "Game is full"
	 * gives "5 contents: Game is full". login also writes its own prefixed error text here.
	 */
	public String _queryResponseType = "";
	public void notifyQueryFailed(Short type, String command) {
		// Failures are told apart by their exact message text, so these strings must match the
		// server's text character for character. The type is looked at only when no text matched:
		// RoomLeave gives REMOVE_PLAYER_FAILED, any other type gives the generic UNKNOWN_ERROR.
		_queryResponseType = type + " contents: " + command.toString();
		// The failed reply is removed from the pending-response queue before any message is
		// chosen, so the queue advances even when no message is sent.
		responseQueue.dequeue();
		
		if("Invalid mobile Id".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.INVALID_MOBILEID);
			
		} else if ("Invalid login or password".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.INVALID_LOGIN_OR_PASSWORD);
			
		} else if ("MobileId was recently changed".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.MOBILEID_RECENTLY_CHANGED);
			
		} else if ("Not allowed to login as guest".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.GUEST_NOT_ALLOWED);
			
		} else if ("Tried to change to already registered mobile id".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.CHANGE_MOBILEID_ALREADY_REGISTERED);
			
		} else if ("Application update required".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.UPDATE_REQUIRED);
			
		} else if ("The user payment period has expired".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.USER_PAYMENT_EXPIRED);
			
		} else if ("The user trial period has expired".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.USER_TRIAL_EXPIRED);
			
		} else if ("User is already logged in".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.USER_ALREADY_LOGGED_IN);
			
		} else if ("Authorization error".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.AUTHORIZATION_ERROR);
			
		} else if ("no active contest".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.NO_ACTIVE_CONTEST);
			
		} else if ("User already exists".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.USER_ALREADY_EXISTS);
			
		} else if ("Game is full".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.GAME_IS_FULL);
			
		} else if ("Player is not in this game".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.PLAYER_IS_NOT_IN_THIS_GAME);
			
		}else if ("Password doesn't match".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.PASSWORD_DOESNT_MATCH);
			
		}else if ("MSISDN already exist".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.MSISDN_ALREADY_EXISTS);
			
		}else if ("Subscription already deactive".equals( command ) ) {
			
			// The subscription flag is brought in line with the server's answer before the
			// receiver is told.
			Globals.SUBSCRIPTION_ACTIVATED = false;
			
			msgReceiver.OnMessage(ClientMessage.SUBSCRIPTION_ALREADY_DEACTIVE);
			
		}else if ("Subscription already active".equals( command ) ) {
			
			Globals.SUBSCRIPTION_ACTIVATED = true;
			
			msgReceiver.OnMessage(ClientMessage.SUBSCRIPTION_ALREADY_ACTIVE);
			
		}else if ("Login for password recovery invalid".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.LOGIN_FOR_PASSWORD_RECOVERY_INVALID);
			
		}else if ("Failed to recover password".equals( command ) ) {
			
			msgReceiver.OnMessage(ClientMessage.PASSWORD_RECOVERY_FAILED);
			
		}else if (QueryType.RoomLeave.equals(type) ) {
			
			msgReceiver.OnMessage(ClientMessage.REMOVE_PLAYER_FAILED);
			
		} else if (type != null) {

			msgReceiver.OnMessage(ClientMessage.UNKNOWN_ERROR);
			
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
		msgReceiver.OnMessage(ClientMessage.ROOM_PLAYERS_LOADED);
	}
	
	public void login(boolean guest) {
		
		try {
			// A guest authenticates with two empty bounded strings. The outcome arrives later
			// through notifyAuthenticate or notifyQueryFailed.
			if (guest) {
				authenticate(BoundedString.empty(), BoundedString.empty());
			} else {
				// Login and password are upper-cased before sending, so a name typed as "Ann" is
				// sent as "ANN".
				String login = Texts.PLAYER_NAME.toString().toUpperCase();
				String password = Texts.PLAYER_PASSWORD.toString().toUpperCase();
				authenticate( 
					new BoundedString( login ),
					new BoundedString( password )
				);
			}
			// Runs only if authenticate returned without a GSException, so a failed send leaves
			// the guest flag unchanged.
			setGuest(guest);
		} catch (GSException gse) {
			if (gse.getMessage().equals("Mobile id not retreived") ) {
				// The "null" marker is written to the shared instance and saved, so the stored
				// mobile id is cleared.
				GetInstance().msisdn = "null";
				root.RMSSettings.saveRecords();
				msgReceiver.OnMessage(ClientMessage.AUTHENTIFICATION_FAILED_MOBILE_ID_NOT_RETREIVED);
			} else {
				_queryResponseType = "Błąd: " + gse.getMessage();
				msgReceiver.OnMessage(ClientMessage.UNKNOWN_ERROR);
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
			// The password and its confirmation are both upper-cased before comparing, so "abc"
			// and "ABC" count as a match. The email keeps its case.
			String password2 = Texts.PLAYER_PASSWORD2.toString().toUpperCase();
			String email = Texts.PLAYER_EMAIL.toString();
			// A mismatch is raised as a GSException carrying the error text. The catch below
			// compares that text to send PASS_ADN_PASS_CONFIRMATION_DOESNT_MATCH instead of the
			// generic REGISTRATION_FAIL.
			if(!password.equals(password2))
			{
				throw new GSException(error);
			}
			register( new BoundedString(login), new BoundedString(password), new BoundedString( email ) );
		}
		catch (GSException gse)
		{
			if( gse.getMessage().equals(error) )
				msgReceiver.OnMessage(ClientMessage.PASS_ADN_PASS_CONFIRMATION_DOESNT_MATCH);
			else
				msgReceiver.OnMessage(ClientMessage.REGISTRATION_FAIL);
			
			System.out.println("failed to send register query: " + gse.getMessage() );
		}
	}
	
	public void setMSISDN(String val) {
		msisdn = val;
	}

	public void queryUserForMobileId() {
	}
	
	/**
	 * A GSException from the base request is printed and not passed on.
	 */
	public void retreiveMobileId() {
		try {
			super.retreiveMobileId();
		} catch (GSException e) {
			e.printStackTrace();
		}
	}

	public void notifyAuthenticate() {
		System.out.println("authentication successfull");
		// The flag is set before AUTHENTICATED is sent, so handlers of that message see
		// isAuthentificated() as true.
		setAuthentificated(true);
		
		msgReceiver.OnMessage(ClientMessage.AUTHENTICATED);
	}

	/**
	 * A null id stores nothing and reports MOBILE_ID_NOT_RETREIVED. Otherwise the id is kept as msisdn and persisted
	 * before MOBILE_ID_SUCCESSFULLY_RETREIVED is sent.
	 */
	public void notifyRetreiveMobileId(IGSId mobileId) {		
		if(mobileId!=null) {
			super.notifyRetreiveMobileId(mobileId);
			setMSISDN(mobileId.toString());
			RMSSettings.saveRecords();
			msgReceiver.OnMessage(ClientMessage.MOBILE_ID_SUCCESSFULLY_RETREIVED);
		} else {
			msgReceiver.OnMessage(ClientMessage.MOBILE_ID_NOT_RETREIVED);
		}
	}
	
	/**
	 * Hands the stored msisdn, parsed as an id, straight to the base class. Nothing is saved and
	 * no receiver message is sent.
	 */
	public void superNotifyRetreiveMobileId() {
		super.notifyRetreiveMobileId(GSIdUtil.parseFromString( msisdn ));
	}

	public void notifyRegister() {
		msgReceiver.OnMessage(ClientMessage.REGISTRATION_SUCCESS);		
	}
	
	public void notifyRecoverPassword() {
		msgReceiver.OnMessage(ClientMessage.PASS_RECOVERY_SUCCESS);
	}
	
	public void notifyChangePassword() {
		msgReceiver.OnMessage(ClientMessage.PASS_CHANGE_SUCCESS);
	}

	public void notifyServerGetRanking(Vector rankings) {
		// The old vector is emptied before the reference is replaced, so any holder of the
		// previous list sees it become empty.
		gameRankings.removeAllElements();
		gameRankings = rankings;
		msgReceiver.OnMessage(ClientMessage.RANKING_RECEIVED);
		
	}
	public void notifyServerGetRankingForPlayer(IRankingInfo rankingInfo,
			Integer rankingPlace) {
		// playerRankings holds at most one entry, the latest. Unlike notifyServerGetRanking, no
		// receiver message is sent.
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
		msgReceiver.OnMessage(ClientMessage.NOTIFY_SERVER_CHANGE_MOBILEID);
	}

	public void notifyGamePlayerReconnected(IPlayerInfo iPlayerInfo) {
		this.notifyGamePlayerStateChanged(iPlayerInfo);
	}

	public void notifyGameListPlayers(Vector vPlayerInfo) {
		loadGamePlayers(vPlayerInfo);
	}

	public void notifyServerGetInfoBoradMessages() {
		msgReceiver.OnMessage(ClientMessage.MESSAGE_ARRIVED);
	}

	public void notifyServerDeleteInfoBoardMessage() {
	}

	public void notifyServerGetInfoBoardMessageCount(Integer count) {
	}

	public void notifyInfoBoardMessageArrived(IInfoBoardMessageInfo iBoardMessageInfo) {
		// Each message is appended after its queue entry is removed. Nothing here removes
		// messages, so the list grows with each arrival.
		infoBoardQueue.dequeue();
		infoBoardMessages.addElement(iBoardMessageInfo);
	}
	
	public void notifyAccountActivate() {
		msgReceiver.OnMessage(ClientMessage.ACTIVATION_SUCCESS);
	}

	public void notifyAccountDeactivate() {
		msgReceiver.OnMessage(ClientMessage.DEACTIVATION_SUCCESS);
	}

	public void notifyServerGetNewAppVersionUrl(String newAppVersionUrl) {
		// The URL is stored before UPDATE_URL_ARRIVED so that the handler can read it from
		// updateUrl.
		updateUrl = newAppVersionUrl;
		msgReceiver.OnMessage(ClientMessage.UPDATE_URL_ARRIVED);	
	}

	public void notifyTellFriendAboutOMPG() {
	}

	private String outputDateUsingCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
				
		StringBuffer sb = new StringBuffer();
		
		// The result starts with a line break and then takes the form dd.MM.yyyy. For example, day
		// 5 with Calendar month index 2 gives "\n05.03." followed by the four-digit year.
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

	private String numberToString(int val) {
		String valStr = Integer.toString(val);
        // Pads one-digit values with a leading zero: 7 gives "07" and 12 stays "12".
        return (val < 10 ? "0" + valStr: valStr);
	}

	/**
	 * Sets the global flag and the formatted expiry text before NOTIFY_ACCOUNT_IS_ACTIVE, so screens reacting to it
	 * read current values.
	 */
	public void notifyAccountIsActive(Boolean isActive, Date expiryDate) {
		
		Globals.SUBSCRIPTION_ACTIVATED = isActive.booleanValue();
		Globals.SUBSCRIPTION_EXPIRY_DATE = outputDateUsingCalendar(expiryDate);
		msgReceiver.OnMessage(ClientMessage.NOTIFY_ACCOUNT_IS_ACTIVE);
	}

	public void notifyServerGetTime(Date time) {
	}
	
	public void serverGetTextMessageData(Short type) {

		try {
			serverGetTextMessageInfo(type);
			// The type is recorded only if the request was sent without an exception. A failure is
			// printed and leaves the previous smsType in place.
			smsType = type;
			System.out.println("Ustawiam type:" + type);
		} catch (Exception e) {
			System.out.println("blad w server getTextMessageInfo: " + e);
		}
	}

	/**
	 * SMS_INFO_ARRIVED is sent only after both smsNumber and smsMessage are set.
	 */
	public void notifyServerGetTextMessageInfo(BoundedString number, String message) {
		smsNumber = number.toString();
		smsMessage = message;
		msgReceiver.OnMessage(ClientMessage.SMS_INFO_ARRIVED);
	}

	public void notifyUserSingleCharged() {
	}

}
