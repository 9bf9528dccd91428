/*
 * Defines the codes for server events as boxed Short constants, -1 for Invalid and 0 to 20 for
 * real events, and maps a code back to its name. Each constant comes from parsing a decimal
 * string. eventTypeToString compares its argument by value against its own literals rather than
 * against the fields, so the two must be kept in step by hand. Declaration order does not follow
 * the values.
 */
package gs.common.enumerations;

public class EventType {
	public static final Short Invalid                  	= new Short( Short.parseShort( "-1" ) ); 

	/**
	 * Short.parseShort reads "00" as decimal 0, the same value the lookup's literal "0" matches.
	 * Each field is a separate object from new Short, so compare codes with equals, since ==
	 * against another boxed 0 can be false.
	 */
	public static final Short RoomPlayerJoined 			= new Short(Short.parseShort("00"));	// Short -> 2
	public static final Short RoomPlayerLeft 			= new Short(Short.parseShort("01"));	// Short -> 2
	public static final Short GamePlayerJoined 			= new Short(Short.parseShort("02"));	// Short -> 2
	public static final Short GamePlayerLeft 			= new Short(Short.parseShort("03"));	// Short -> 2
	/**
	 * Code 18 is declared among the low codes but sits numerically after RoomPlayerStateChanged at
	 * 17. Each value is used once; a duplicate value would always be named by whichever branch
	 * comes first in eventTypeToString.
	 */
	public static final Short GamePlayerDisconnected 	= new Short(Short.parseShort("18"));	// Short -> 2
	public static final Short GamePlayerReconnected 	= new Short(Short.parseShort("20"));	// Short -> 2
	public static final Short GamePlayerKicked 			= new Short(Short.parseShort("04"));	// Short -> 2
	public static final Short GamePlayerReady 			= new Short(Short.parseShort("05"));	// Short -> 2
	public static final Short GamePlayerStateChanged 	= new Short(Short.parseShort("19"));	// Short -> 2
	public static final Short GameOwnerChanged 			= new Short(Short.parseShort("06"));	// Short -> 2
	public static final Short GameStarted 				= new Short(Short.parseShort("07"));	// Short -> 2
	public static final Short GameEnded 				= new Short(Short.parseShort("08"));	// Short -> 2
	public static final Short InvitationArrived 		= new Short(Short.parseShort("09"));	// Short -> 2
	public static final Short InvitationAccepted 		= new Short(Short.parseShort("10"));	// Short -> 2
	public static final Short BuddyJoined 				= new Short(Short.parseShort("11"));	// Short -> 2
	public static final Short BuddyLeft 				= new Short(Short.parseShort("12"));	// Short -> 2
	public static final Short BuddyStateChanged 		= new Short(Short.parseShort("13"));	// Short -> 2
	/**
	 * These four fields are not final, so they can be reassigned at run time; eventTypeToString
	 * tests fixed literals and would keep its old names for the old values.
	 */
	public static Short RoomGameCreated 				= new Short(Short.parseShort("14"));	// Short -> 2
	public static Short RoomGameTerminated 				= new Short(Short.parseShort("15"));	// Short -> 2
	public static Short RoomGameStateChanged 			= new Short(Short.parseShort("16"));	// Short -> 2
	public static Short RoomPlayerStateChanged 			= new Short(Short.parseShort("17"));	// Short -> 2
	
	/**
	 * Walks an if-else chain from -1 upward and returns the name of the first equal value.
	 * Short.equals is false for null, so null ends in "Invalid". Example: 18 fails the tests for
	 * -1 through 17 and matches on the twentieth.
	 */
	public static String eventTypeToString( Short eventType ) {
		if (new Short(Short.parseShort("-1")).equals(eventType)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(eventType)) {
			return "RoomPlayerJoined";
		} else if (new Short(Short.parseShort("1")).equals(eventType)) {
			return "RoomPlayerLeft";
		} else if (new Short(Short.parseShort("2")).equals(eventType)) {
			return "GamePlayerJoined";
		} else if (new Short(Short.parseShort("3")).equals(eventType)) {
			return "GamePlayerLeft";
		} else if (new Short(Short.parseShort("4")).equals(eventType)) {
			return "GamePlayerKicked";
		} else if (new Short(Short.parseShort("5")).equals(eventType)) {
			return "GamePlayerReady";
		} else if (new Short(Short.parseShort("6")).equals(eventType)) {
			return "GameOwnerChanged";
		} else if (new Short(Short.parseShort("7")).equals(eventType)) {
			return "GameStarted";
		} else if (new Short(Short.parseShort("8")).equals(eventType)) {
			return "GameEnded";
		} else if (new Short(Short.parseShort("9")).equals(eventType)) {
			return "InvitationArrived";
		} else if (new Short(Short.parseShort("10")).equals(eventType)) {
			return "InvitationAccepted";
		} else if (new Short(Short.parseShort("11")).equals(eventType)) {
			return "BuddyJoined";
		} else if (new Short(Short.parseShort("12")).equals(eventType)) {
			return "BuddyLeft";
		} else if (new Short(Short.parseShort("13")).equals(eventType)) {
			return "BuddyStateChanged";
		} else if (new Short(Short.parseShort("14")).equals(eventType)) {
			return "RoomGameCreated";
		} else if (new Short(Short.parseShort("15")).equals(eventType)) {
			return "RoomGameTerminated";
		} else if (new Short(Short.parseShort("16")).equals(eventType)) {
			return "RoomGameStateChanged";
		} else if (new Short(Short.parseShort("17")).equals(eventType)) {
			return "RoomPlayerStateChanged";
		} else if (new Short(Short.parseShort("18")).equals(eventType)) {
			return "GamePlayerDisconnected";
		} else if (new Short(Short.parseShort("19")).equals(eventType)) {
			return "GamePlayerStateChanged";
		} else if (new Short(Short.parseShort("20")).equals(eventType)) {
			return "GamePlayerReconnected";
		} else {
			return "Invalid";
		}
	}
}
