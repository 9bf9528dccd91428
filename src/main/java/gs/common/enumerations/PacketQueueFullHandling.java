/*
 * Defines three Short codes, 0 to 2, for how a full packet queue is handled, plus -1 as Invalid,
 * and maps a code back to its name.
 */
package gs.common.enumerations;

public class PacketQueueFullHandling {
	public static final Short Invalid 					= new Short( Short.parseShort("-1") );
	
	public static final Short ForcePacket				= new Short( Short.parseShort("0") );
	public static final Short DiscardPacket				= new Short( Short.parseShort("1") );
	public static final Short Exception					= new Short( Short.parseShort("2") );
	
	/**
	 * Tests -1 and then 0, 1 and 2 in order; a null argument or any value above 2 also returns
	 * "Invalid".
	 */
	public static String packetQueueFullHandlingToString( Short packetQueueFullHandling ) {
		if (new Short(Short.parseShort("-1")).equals(packetQueueFullHandling)) {
			return "Invalid";
		} else if (new Short(Short.parseShort("0")).equals(packetQueueFullHandling)) {
			return "ForcePacket";
		} else if (new Short(Short.parseShort("1")).equals(packetQueueFullHandling)) {
			return "DiscardPacket";
		} else if (new Short(Short.parseShort("2")).equals(packetQueueFullHandling)) {
			return "Exception";
			} else {
				return "Invalid";
			}
	}
}
