/*
 * Gives three mobile ID policies Short codes 0 to 2, with -1 as Invalid, and maps a code to its
 * name.
 */
package gs.common.enumerations;

public class MobileIdPolicy {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") );
	
	public static final Short NonMobileMobileIdPolicy	= new Short( Short.parseShort("0") );
	public static final Short OrangeMobileIdPolicy		= new Short( Short.parseShort("1") );
	public static final Short UserInputMobileIdPolicy	= new Short( Short.parseShort("2") );
	
	/**
	 * -1 has no branch of its own here; like null or any code above 2, it reaches the else branch
	 * and returns "Invalid".
	 */
	public static String MobileIdPolicyToString( Short mobileIdPolicy ) {
		if (new Short(Short.parseShort("0")).equals(mobileIdPolicy)) {
			return "NonMobileMobileIdPolicy";
		} else if (new Short(Short.parseShort("1")).equals(mobileIdPolicy)) {
			return "OrangeMobileIdPolicy";
		} else if (new Short(Short.parseShort("2")).equals(mobileIdPolicy)) {
			return "UserInputMobileIdPolicy";
			} else {
				return "Invalid";
			}
	}
}
