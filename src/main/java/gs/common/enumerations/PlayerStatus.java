/*
 * Codes a player's status as a Short from 0 for Offline up to 5 for Playing, with -1 as Invalid,
 * and maps a status back to its name.
 */
package gs.common.enumerations;

public class PlayerStatus {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") ); 
	
	public static final Short Offline					= new Short( Short.parseShort("0") );
	public static final Short Online 					= new Short( Short.parseShort("1") );
	public static final Short InRoom					= new Short( Short.parseShort("2") );
	public static final Short InGame					= new Short( Short.parseShort("3") );
	public static final Short Ready						= new Short( Short.parseShort("4") );
	public static final Short Playing					= new Short( Short.parseShort("5") );
	
	/**
	 * Walks -1 and then 0 to 5 in order, so 5 needs seven comparisons to return "Playing"; null
	 * and values outside -1 to 5 give "Invalid". Since equals compares values, a code boxed
	 * elsewhere still matches.
	 */
	public static String playerStatusToString( Short status ) {
		if (new Short(Short.parseShort("-1")).equals(status)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(status)) {
			return "Offline";
		} else if (new Short(Short.parseShort("1")).equals(status)) {
			return "Online";
		} else if (new Short(Short.parseShort("2")).equals(status)) {
			return "InRoom";
		} else if (new Short(Short.parseShort("3")).equals(status)) {
			return "InGame";
		} else if (new Short(Short.parseShort("4")).equals(status)) {
			return "Ready";		
		} else if (new Short(Short.parseShort("5")).equals(status)) {
			return "Playing";
			} else {
				return "Invalid";
			}
	}
}
