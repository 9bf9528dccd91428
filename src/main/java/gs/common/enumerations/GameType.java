/*
 * Assigns a Short code from 0 to 6 to each game type, with -1 as Invalid, and gameTypeToString
 * turns a code back into a display name.
 */
package gs.common.enumerations;

public class GameType {
	/**
	 * Constants are distinct boxed objects made with new Short, so compare codes with equals
	 * rather than ==.
	 */
	public static final Short Invalid 					= new Short( Short.parseShort("-1") );
	public static final Short Test 						= new Short( Short.parseShort("0") );
	public static final Short Bettaleships 				= new Short( Short.parseShort("1") );
	public static final Short Checkers 					= new Short( Short.parseShort("2") );
	public static final Short Artillery					= new Short( Short.parseShort("3") );
	public static final Short Chess						= new Short( Short.parseShort("4") );
	public static final Short HoldemPoker				= new Short( Short.parseShort("5") );
	public static final Short Gomoku					= new Short( Short.parseShort("6") );
	
	/**
	 * Compares the argument by value against -1 and then 0 to 6 in order. Example: 4 matches on
	 * the sixth test and returns "Chess", while 7, -2 or null all give "Invalid".
	 */
	public static String gameTypeToString( Short gameType ) {
		if (new Short(Short.parseShort("-1")).equals(gameType)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(gameType)) {
			return "Test";
		} else if (new Short(Short.parseShort("1")).equals(gameType)) {
			return "BattleShips";
		} else if (new Short(Short.parseShort("2")).equals(gameType)) {
			return "Checkers";
		} else if (new Short(Short.parseShort("3")).equals(gameType)) {
			return "Artillery";
		} else if (new Short(Short.parseShort("4")).equals(gameType)) {
			return "Chess";
		} else if (new Short(Short.parseShort("5")).equals(gameType)) {
			return "HoldemPoker";
		} else if (new Short(Short.parseShort("6")).equals(gameType)) {
			return "Gomoku";
			} else {
				return "Invalid";
			}
	}
}
