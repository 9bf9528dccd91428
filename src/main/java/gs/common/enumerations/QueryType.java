/*
 * Numbers the query requests, from listing rooms to account and ranking queries, as Short codes 0
 * to 40 with -1 as Invalid, and queryTypeToString maps a code back to its name. Each value from 0
 * to 40 is used exactly once, though declaration order does not follow the values. MaxQueryType
 * repeats the highest code, so it marks the top of that range rather than a separate request.
 */
package gs.common.enumerations;

public class QueryType {
	/**
	 * -1 lies outside the range 0 to MaxQueryType and maps to "Invalid", the same name every
	 * unmatched code gets.
	 */
	public static final Short Invalid 					= new Short( Short.parseShort("-1") ); 
	
	/**
	 * Each constant is its own boxed object made with new Short, so compare codes with equals; two
	 * Shorts holding 0 need not be the same reference.
	 */
	public static final Short ServerListRooms 			= new Short( Short.parseShort("0") );
	public static final Short ServerListBuddies 			= new Short( Short.parseShort("1") );
	public static final Short InvitationSend 			= new Short( Short.parseShort("2") );
	public static final Short InvitationAccept 			= new Short( Short.parseShort("3") );
	public static final Short RoomEnter 					= new Short( Short.parseShort("4") );
	public static final Short RoomLeave	 				= new Short( Short.parseShort("5") );
	public static final Short RoomListGames				= new Short( Short.parseShort("6") );
	public static final Short RoomListPlayers 			= new Short( Short.parseShort("7") );
	public static final Short RoomSwitch 				= new Short( Short.parseShort("8") );
	/**
	 * GameListPlayers is declared among the game queries but holds 29, the value after
	 * ServerChangeMobileId at 28. The lookup is ordered by value, so 29 is found on the 31st test.
	 */
	public static final Short GameListPlayers 			= new Short( Short.parseShort("29") );
	public static final Short GameJoin 					= new Short( Short.parseShort("9") );
	public static final Short GameHost 					= new Short( Short.parseShort("10") );
	public static final Short GameAutoJoin 				= new Short( Short.parseShort("11") );
	public static final Short GameLeave 					= new Short( Short.parseShort("12") );
	public static final Short GameReady 					= new Short( Short.parseShort("13") );
	public static final Short GameKickPlayer 			= new Short( Short.parseShort("14") );
	public static final Short GameSetOwner 				= new Short( Short.parseShort("15") );
	public static final Short BuddyAdd 					= new Short( Short.parseShort("16") );
	public static final Short BuddyDelete 				= new Short( Short.parseShort("17") );
	public static final Short BuddyFind 					= new Short( Short.parseShort("18") );
	public static final Short MeSetName 					= new Short( Short.parseShort("19") );
	public static final Short MeGetState 				= new Short( Short.parseShort("20") );
	public static final Short Authentication			 	= new Short( Short.parseShort("21") );
	public static final Short Registration			 	= new Short( Short.parseShort("22") );
	public static final Short PasswordRecovery			= new Short( Short.parseShort("23") );
	public static final Short ChangePassword				= new Short( Short.parseShort("24") );
	public static final Short ServerGetRankingFromTo		= new Short( Short.parseShort("25") );
	public static final Short ServerGetRankingPlayer	 	= new Short( Short.parseShort("26") );
	public static final Short ServerGetRankingSize	 	= new Short( Short.parseShort("27") );
	/**
	 * From here the codes continue in declaration order without gaps up to 40, so the next free
	 * value is 41.
	 */
	public static final Short ServerChangeMobileId		= new Short( Short.parseShort("28") );
	public static final Short ServerGetInfoBoardMessages	= new Short( Short.parseShort("30") );
	public static final Short ServerGetInfoBoardMessageCount	= new Short( Short.parseShort("31") );
	public static final Short ServerDeleteInfoBoardMessage	= new Short( Short.parseShort("32") );
	public static final Short ServerAccountActivate		= new Short( Short.parseShort("33") );
	public static final Short ServerAccountDeactivate	= new Short( Short.parseShort("34") );
	public static final Short ServerGetTime					= new Short( Short.parseShort("35") );
	public static final Short ServerGetTextMessageInfo		= new Short( Short.parseShort("36") );
	public static final Short ServerGetNewAppVersionUrl		= new Short( Short.parseShort("37") );
	public static final Short ServerTellFriendAboutOMPG		= new Short( Short.parseShort("38") );
	public static final Short ServerAccountIsActive				= new Short( Short.parseShort("39") );
	public static final Short ServerUserSingleCharged			= new Short( Short.parseShort("40") );
	
	/**
	 * Equals ServerUserSingleCharged at 40, the largest code defined, so a range check from 0 up
	 * to and including this value covers every query. The file itself never reads it, and adding a
	 * query with code 41 leaves this at 40 unless it is changed too.
	 */
	public static final Short MaxQueryType 			= new Short( Short.parseShort("40") );
	
	/**
	 * Tests the argument against -1 and then 0 to 40 in ascending order and returns the first
	 * matching name, so lookup cost grows with the code: 40 fails 41 tests and matches on the
	 * 42nd. Null and any value outside -1 to 40, such as 41, reach the else branch and return
	 * "Invalid".
	 */
	public static String queryTypeToString( Short queryType ) {
		if (new Short(Short.parseShort("-1")).equals(queryType)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(queryType)) {
			// Each branch returns a string literal, not the field's name, so renaming a constant
			// leaves this text unchanged; a new code needs both a field and a branch here.
			return "ServerListRooms";
		} else if (new Short(Short.parseShort("1")).equals(queryType)) {
			return "ServerListBuddies";
		} else if (new Short(Short.parseShort("2")).equals(queryType)) {
			return "InvitationSend";			
		} else if (new Short(Short.parseShort("3")).equals(queryType)) {
			return "InvitationAccept";
		} else if (new Short(Short.parseShort("4")).equals(queryType)) {
			return "RoomEnter";
		} else if (new Short(Short.parseShort("5")).equals(queryType)) {
			return "RoomLeave";
		} else if (new Short(Short.parseShort("6")).equals(queryType)) {
			return "RoomListGames";
		} else if (new Short(Short.parseShort("7")).equals(queryType)) {
			return "RoomListPlayers";
		} else if (new Short(Short.parseShort("8")).equals(queryType)) {
			return "RoomSwitch";
		} else if (new Short(Short.parseShort("9")).equals(queryType)) {
			return "GameJoin";
		} else if (new Short(Short.parseShort("10")).equals(queryType)) {
			return "GameHost";
		} else if (new Short(Short.parseShort("11")).equals(queryType)) {
			return "GameAutoJoin";
		} else if (new Short(Short.parseShort("12")).equals(queryType)) {
			return "GameLeave";
		} else if (new Short(Short.parseShort("13")).equals(queryType)) {
			return "GameReady";
		} else if (new Short(Short.parseShort("14")).equals(queryType)) {
			return "GameKickPlayer";
		} else if (new Short(Short.parseShort("15")).equals(queryType)) {
			return "GameSetOwner";
		} else if (new Short(Short.parseShort("16")).equals(queryType)) {
			return "BuddyAdd";
		} else if (new Short(Short.parseShort("17")).equals(queryType)) {
			return "BuddyDelete";
		} else if (new Short(Short.parseShort("18")).equals(queryType)) {
			return "BuddyFind";
		} else if (new Short(Short.parseShort("19")).equals(queryType)) {
			return "MeSetName";
		} else if (new Short(Short.parseShort("20")).equals(queryType)) {
			return "MeGetState";
		} else if (new Short(Short.parseShort("21")).equals(queryType)) {
			return "Authentication";
		} else if (new Short(Short.parseShort("22")).equals(queryType)) {
			return "Registration";
		} else if (new Short(Short.parseShort("23")).equals(queryType)) {
			return "PasswordRecovery";
		} else if (new Short(Short.parseShort("24")).equals(queryType)) {
			return "ChangePassword";
		} else if (new Short(Short.parseShort("25")).equals(queryType)) {
			return "ServerGetRankingFromTo";
		} else if (new Short(Short.parseShort("26")).equals(queryType)) {
			return "ServerGetRankingPlayer";
		} else if (new Short(Short.parseShort("27")).equals(queryType)) {
			return "ServerGetRankingSize";
		} else if (new Short(Short.parseShort("28")).equals(queryType)) {
			return "ServerMobileIdChange";
		} else if (new Short(Short.parseShort("29")).equals(queryType)) {
			return "GameListPlayers";
		} else if (new Short(Short.parseShort("30")).equals(queryType)) {
			return "ServerGetInfoBoardMessages";
		} else if (new Short(Short.parseShort("31")).equals(queryType)) {
			return "ServerGetInfoBoardMessageCount";
		} else if (new Short(Short.parseShort("32")).equals(queryType)) {
			return "ServerDeleteInfoBoardMessage";
		} else if (new Short(Short.parseShort("33")).equals(queryType)) {
			return "ServerAccountActivate";
		} else if (new Short(Short.parseShort("34")).equals(queryType)) {
			return "ServerAccountDeactivate";
		} else if (new Short(Short.parseShort("35")).equals(queryType)) {
			return "ServerGetTime";
		} else if (new Short(Short.parseShort("36")).equals(queryType)) {
			return "ServerGetTextMessageInfo";
		} else if (new Short(Short.parseShort("37")).equals(queryType)) {
			return "ServerGetNewAppVersionUrl";
		} else if (new Short(Short.parseShort("38")).equals(queryType)) {
			return "ServerTellFriendAboutOMPG";
		} else if (new Short(Short.parseShort("39")).equals(queryType)) {
			return "ServerAccountIsActive";
		} else if (new Short(Short.parseShort("40")).equals(queryType)) {
			return "ServerUserSingleCharged ";
			} else {
				return "Invalid";
			}
	}
}
