/*
 * Assigns each kind of packet a Short code from 0 to 9, with -1 as Invalid, and packetTypeToString
 * turns a code back into its name.
 */
package gs.common.enumerations;

public class PacketType {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") ); 
	
	public static final Short Other						= new Short( Short.parseShort("0") );
	public static final Short Event						= new Short( Short.parseShort("1") );
	public static final Short Message					= new Short( Short.parseShort("2") );
	public static final Short GameState					= new Short( Short.parseShort("3") );
	/**
	 * FinalGameState is 7 although it is declared right after GameState at 3. Values, not
	 * declaration order, decide what packetTypeToString returns, so a new type must take a free
	 * value such as 10.
	 */
	public static final Short FinalGameState				= new Short( Short.parseShort("7") );
	public static final Short Query						= new Short( Short.parseShort("4") );
	public static final Short QueryResponse				= new Short( Short.parseShort("5") );
	public static final Short SubPacket					= new Short( Short.parseShort("6") );
	public static final Short Pulse						= new Short( Short.parseShort("8") );
	public static final Short InfoBoardMessage			= new Short( Short.parseShort("9") );

	
	/**
	 * Compares the argument with -1 and then 0 to 9 in ascending order. Example: 7 fails eight
	 * tests and matches on the ninth, returning "FinalGameState". Null or any value outside -1 to
	 * 9 returns "Invalid".
	 */
	public static String packetTypeToString( Short packetType ) {
		if (new Short(Short.parseShort("-1")).equals(packetType)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(packetType)) {
			return "Other";
		} else if (new Short(Short.parseShort("1")).equals(packetType)) {
			return "Event";
		} else if (new Short(Short.parseShort("2")).equals(packetType)) {
			return "Message";
		} else if (new Short(Short.parseShort("3")).equals(packetType)) {
			return "GameState";			
		} else if (new Short(Short.parseShort("4")).equals(packetType)) {
			return "Query";
		} else if (new Short(Short.parseShort("5")).equals(packetType)) {
			return "QueryResponse";
		} else if (new Short(Short.parseShort("6")).equals(packetType)) {
			return "SubPacket";
		} else if (new Short(Short.parseShort("7")).equals(packetType)) {
			return "FinalGameState";
		} else if (new Short(Short.parseShort("8")).equals(packetType)) {
			return "Pulse";
		} else if (new Short(Short.parseShort("9")).equals(packetType)) {
			return "InfoBoardMessage";
			} else {
				return "Invalid";
			}
}

}
