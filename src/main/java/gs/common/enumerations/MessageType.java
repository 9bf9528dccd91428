/*
 * Gives each of twelve canned messages a Short code from 0 to 11, with -1 for Invalid, and
 * messageTypeToString maps a code back to a message name.
 */
package gs.common.enumerations;

public class MessageType {
	/**
	 * -1 and every unknown code map to the same "Invalid" name, so the returned name cannot tell
	 * them apart.
	 */
	public static final Short Invalid 					= new Short( Short.parseShort("-1") ); 
	
	/**
	 * Codes start at 0 and rise by one in declaration order up to Rematch at 11. A new message
	 * would take 12 and needs its own branch in messageTypeToString, or it will be named
	 * "Invalid".
	 */
	public static final Short Hello						= new Short( Short.parseShort("0") );
	public static final Short MayTheBestManWin			= new Short( Short.parseShort("1") );
	public static final Short GoodLuck					= new Short( Short.parseShort("2") );
	public static final Short NowYoureGonnaGetIt		= new Short( Short.parseShort("3") );
	public static final Short NiceMove					= new Short( Short.parseShort("4") );
	public static final Short BadMove					= new Short( Short.parseShort("5") );
	public static final Short Yes						= new Short( Short.parseShort("6") );
	public static final Short No						= new Short( Short.parseShort("7") );
	public static final Short GottaGo					= new Short( Short.parseShort("8") );
	public static final Short TillNexTime				= new Short( Short.parseShort("9") );
	public static final Short GoodGame					= new Short( Short.parseShort("10") );
	public static final Short Rematch					= new Short( Short.parseShort("11") );
	
	/**
	 * Tests the argument against -1 and then 0 through 11 in order, returning the name of the
	 * first equal value; 11 needs thirteen comparisons and returns "Rematch". Null, or a number
	 * outside that range, gives "Invalid".
	 */
	public static String messageTypeToString( Short messageType ) {
		if (new Short(Short.parseShort("-1")).equals(messageType)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(messageType)) {
			return "Hello";
		} else if (new Short(Short.parseShort("1")).equals(messageType)) {
			return "MayTheBestManWin";
		} else if (new Short(Short.parseShort("2")).equals(messageType)) {
			return "GoodLuck";
		} else if (new Short(Short.parseShort("3")).equals(messageType)) {
			return "NowYoureGonnaGetIt";
		} else if (new Short(Short.parseShort("4")).equals(messageType)) {
			return "NiceMove";
		} else if (new Short(Short.parseShort("5")).equals(messageType)) {
			return "BadMove";
		} else if (new Short(Short.parseShort("6")).equals(messageType)) {
			return "Yes";
		} else if (new Short(Short.parseShort("7")).equals(messageType)) {
			return "No";
		} else if (new Short(Short.parseShort("8")).equals(messageType)) {
			return "GottaGo";
		} else if (new Short(Short.parseShort("9")).equals(messageType)) {
			return "TillNextTime";
		} else if (new Short(Short.parseShort("10")).equals(messageType)) {
			return "GoodDame";
		} else if (new Short(Short.parseShort("11")).equals(messageType)) {
			return "Rematch";
			} else {
				return "Invalid";
			}
	}
}
