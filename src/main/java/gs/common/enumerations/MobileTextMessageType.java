/*
 * Numbers three mobile text message kinds from 0 to 2, with -1 as Invalid, and maps a code back to
 * its name.
 */
package gs.common.enumerations;

public class MobileTextMessageType {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") );
	
	public static final Short AccountActivateMT						= new Short( Short.parseShort("0") );
	public static final Short AccountChargeMO						= new Short( Short.parseShort("1") );
	public static final Short AccountDeactivateMT						= new Short( Short.parseShort("2") );
	
	/**
	 * Checks only 0, 1 and 2; -1, null and every other value fall to the else branch and return
	 * "Invalid".
	 */
	public static String MobileTextMessageTypeToString( Short mobileTextMessageType ) {
		if (new Short(Short.parseShort("0")).equals(mobileTextMessageType)) {
			return "AccountActivateMT";
		} else if (new Short(Short.parseShort("1")).equals(mobileTextMessageType)) {
			return "AccountChargeMO";
		} else if (new Short(Short.parseShort("2")).equals(mobileTextMessageType)) {
			return "AccountDeactivateMT";
			} else {
				return "Invalid";
			}
	}
}
