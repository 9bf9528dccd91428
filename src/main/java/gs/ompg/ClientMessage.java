/*
 * Defines the int event codes that go through IMsgReceiver.OnMessage(int) to report room, game,
 * buddy, invitation, account, subscription and connection events. The class holds only constants.
 * A receiver can tell codes apart only by value, so each value must stay unique; every value
 * listed here is distinct.
 */
package gs.ompg;

public class ClientMessage {
	/**
	 * Codes 1 to 42 cover rooms, games, buddies, invitations and the local player. 31 is not
	 * assigned, so GAME_PLAYER_LEFT is 32.
	 */
	public final static int GAME_ROOMS_LOADED = 1;
	public final static int ROOM_GAMES_LOADED = 2;
	public final static int ROOM_PLAYERS_LOADED = 3;
	public final static int GAME_PLAYERS_LOADED = 4;
	public final static int ENTERED_ROOM = 5;
	public final static int GAME_STARTED = 6;
	public final static int GAME_ENDED = 7;
	public final static int GAME_JOIN = 8;
	public final static int GAME_HOST = 9;
	public final static int ROOM_LEAVE = 10;
	public final static int ROOM_GAME_TERMINATED = 11;
	public final static int SERVER_LIST_BUDDIES = 12;
	public final static int INVITATION_SEND = 13;
	public final static int INVITATION_ACCEPT = 14;
	public final static int ROOM_SWITCH = 15;
	public final static int GAME_AUTO_JOIN = 16;
	public final static int LEFT_GAME = 17;
	public final static int GAME_READY = 18;
	public final static int GAME_KICK_PLAYER = 19;
	public final static int BUDDY_ADD = 20;
	public final static int BUDDY_DELETE = 21;
	public final static int BUDDY_FIND = 22;
	public final static int ME_UPDATE_STATE = 23;
	public final static int ME_SET_NAME = 24;
	public final static int ME_SET_GAME_OVER = 25;
	public final static int ROOM_PLAYER_JOINED = 26;
	public final static int ROOM_PLAYER_LEFT = 27;
	public final static int ROOM_GAME_CREATED = 28;
	public final static int ROOM_GAME_STATUS_CHANGED = 29;
	public final static int GAME_PLAYER_JOINED = 30;
	public final static int GAME_PLAYER_LEFT = 32;
	public final static int GAME_PLAYER_KICKED = 33;
	public final static int GAME_PLAYER_READY = 34;
	public final static int GAME_OWNER_CHANGED = 35;
	public final static int INVITATION_ARRIVED = 36;
	public final static int INVITATION_ACCEPTED = 37;
	/**
	 * MSG_ARRIVED (38) and MESSAGE_ARRIVED (103) are separate codes despite the similar names.
	 */
	public final static int MSG_ARRIVED = 38;
	public final static int BUDDY_JOINED = 39;
	public final static int BUDDY_LEFT = 40;
	public final static int BUDDY_STATE_CHANGED = 41;
	public final static int QUERY_FAILED = 42;

	/**
	 * ConnectThread reports a failed connect with SERVER_CONNECTION_FAILED_ERROR (121), not with
	 * NOT_CONNECTED.
	 */
	public final static int CONNECTED = 45;
	public final static int NOT_CONNECTED = 46;
	
	/**
	 * From 90 onward the codes cover sessions, rematches, registration, passwords, ranking and
	 * contests.
	 */
	public final static int CONNECTION_TERMINATED = 90;
	public final static int REMATCH_WANTED = 91;
	public final static int REMATCH_ACCEPTED = 92;
	public final static int REMATCH_NOT_ACCEPTED = 93;
	public final static int AUTHENTICATED = 94;
	public final static int REGISTRATION_SUCCESS = 95;
	public final static int REGISTRATION_FAIL = 96;
	public final static int NOTIFY_SERVER_CHANGE_MOBILEID = 97;
	public final static int PASS_CHANGE_SUCCESS = 98;
	public final static int PASS_RECOVERY_SUCCESS = 99;
	public final static int RANKING_RECEIVED = 100;
	public final static int MOBILEID_RECENTLY_CHANGED = 101;
	/**
	 * Several names here match message constants in AuthenticationException and
	 * AuthorizationException. Nothing in this class links an int code to those strings, so both
	 * sides must be edited together.
	 */
	public final static int INVALID_LOGIN_OR_PASSWORD = 102;
	public final static int MESSAGE_ARRIVED = 103;
	public final static int NO_ACTIVE_CONTEST = 104;

	/**
	 * 105 and 107 are not assigned.
	 */
	public final static int USER_ALREADY_LOGGED_IN = 106;
	public final static int USER_ALREADY_EXISTS = 108;
	public final static int PASSWORD_DOESNT_MATCH = 109;
	public final static int USER_TRIAL_EXPIRED = 110;
	public final static int USER_PAYMENT_EXPIRED = 111;
	public final static int UPDATE_REQUIRED = 112;
	public final static int UPDATE_URL_ARRIVED = 113;

	/**
	 * The three SMS outcomes take consecutive values 114 to 116.
	 */
	public final static int SMS_INFO_ARRIVED = 114;
	public final static int SMS_FAILED = 115;
	public final static int SMS_SUCCESS = 116;
	
	public final static int MY_ROOM_GAME_TERMINATED = 117;
	public final static int SERVER_GET_RANKING_FOR_PLAYER = 118;
	
	public final static int LOAD_GAME_PLAYERS = 119;
	
	public final static int AUTHENTIFICATION_FAILED_MOBILE_ID_NOT_RETREIVED = 120;
	public final static int SERVER_CONNECTION_FAILED_ERROR = 121;
	
	public final static int MOBILE_ID_NOT_RETREIVED = 122;
	public final static int MOBILE_ID_SUCCESSFULLY_RETREIVED = 123;
	
	/**
	 * 125 and 128 are not assigned around these authentication codes.
	 */
	public final static int INVALID_MOBILEID = 124;
	
	public final static int GUEST_NOT_ALLOWED = 126;
	public final static int AUTHORIZATION_ERROR = 127;
	
	public final static int PASS_ADN_PASS_CONFIRMATION_DOESNT_MATCH = 129;
	public final static int FAILED_TO_CHANGE_MOBILE_ID = 130;
	
	public final static int CHANGE_MOBILEID_ALREADY_REGISTERED = 131;
	
	public final static int MSISDN_ALREADY_EXISTS = 132;
	
	/**
	 * These are subscription state codes; activation and deactivation each have a success code and
	 * an already-in-that-state code.
	 */
	public final static int ACTIVATION_SUCCESS = 133;
	public final static int DEACTIVATION_SUCCESS = 134;
	public final static int SUBSCRIPTION_ALREADY_DEACTIVE = 135;
	public final static int SUBSCRIPTION_ALREADY_ACTIVE = 136;
	public final static int NOTIFY_ACCOUNT_IS_ACTIVE = 137;

	public final static int LOGIN_FOR_PASSWORD_RECOVERY_INVALID = 138;
	public final static int PASSWORD_RECOVERY_FAILED = 139;
	
	/**
	 * Failure codes for removing a player or joining a full game.
	 */
	public final static int REMOVE_PLAYER_FAILED = 140;
	public final static int PLAYER_IS_NOT_IN_THIS_GAME = 141;
	public final static int GAME_IS_FULL = 142;
	
	/**
	 * Kept well above the other codes, so new codes up to 199 stay below it.
	 */
	public final static int UNKNOWN_ERROR = 200;
}
