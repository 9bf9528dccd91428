/*
 * Holds two game instance states, waiting for players at 0 and running at 1, plus -1 for Invalid,
 * and maps a status code back to its name.
 */
package gs.common.enumerations;

public class GameInstanceStatus {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") );
	
	public static final Short WaitingForPlayers 			= new Short( Short.parseShort("0") );
	public static final Short Running 					= new Short( Short.parseShort("1") );
	
	/**
	 * Any other value, including null, reaches the else branch and yields "Invalid".
	 */
	public static String gameInstanceStatusToString( Short gameInstanceStatus ) {
		if (new Short(Short.parseShort("-1")).equals(gameInstanceStatus)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(gameInstanceStatus)) {
			return "WaitingForPlayers";
		} else if (new Short(Short.parseShort("1")).equals(gameInstanceStatus)) {
			return "Running";
			} else {
				return "Invalid";
			}
	}
}
