package gs.common.datapackets.subpackets;

import gs.common.BoundedString;
import gs.common.datapackets.IDataStringConvertible;
import gs.common.enumerations.GameType;
import gs.common.enumerations.PacketType;
import gs.common.info.IRoomInfo;
import gs.common.utils.CollectionUtil;
import gs.common.utils.DataPacketUtil;
import gs.common.utils.ObjectUtil;
import gs.exceptions.PacketConversionException;

import java.util.Vector;

/**
 * the room's data
 */
public class RoomInfo implements IDataStringConvertible, IRoomInfo {

	/**
	 * Number of fields in a room data string; must match the five fields written by toDataString.
	 */
	private static final int NUMPACKETFILEDS = 5;

	/** number of room */
	private Integer roomNumber;

	/** name of the room */
	private BoundedString roomName;

	/** type of game played in the room */
	private Short gameType;

	/** number of free slots in the room */
	private Integer freeSlots;

	/** is this a ranking room */
	private Boolean isRanking;

	/**
	 * standard constructor
	 */
	public RoomInfo() {
		// The value -1, a null name, GameType.Invalid and a null ranking flag mark the room as
		// uninitialized; toDataString refuses to serialize while any of them remain.
		this.roomNumber = new Integer(-1);
		this.roomName = null;
		this.gameType = GameType.Invalid;
		this.freeSlots = new Integer(-1);
		this.isRanking = null;
	}

	/**
	 * constructor
	 * 
	 * @param roomNumber
	 * @param roomName
	 * @param gameType
	 * @param freeSlots
	 * @param isRanking
	 */
	public RoomInfo(Integer roomNumber, BoundedString roomName, Short gameType,
			Integer freeSlots, Boolean isRanking) {
		this.roomNumber = roomNumber;
		this.roomName = roomName;
		this.gameType = gameType;
		this.freeSlots = freeSlots;
		this.isRanking = isRanking;
	}
	
	

        /**
         * Copy constructor taking the field values of another IRoomInfo as they are, so a copy of
         * an uninitialized room is also uninitialized.
         */
        public RoomInfo(IRoomInfo info) {
            this.roomNumber = info.getNumber();
            this.roomName = info.getName();
            this.gameType = info.getGameType();
            this.freeSlots = info.getFreeSlots();
            this.isRanking = info.getIsRanking();
        }


	/**
	 * converts the object to data string
	 * 
	 * @return the data string
	 * @throws PacketConversionException
	 */
	public String toDataString() throws PacketConversionException {
		// Serialization is refused if any field still holds its uninitialized marker, so a real
		// room number or free slot count of -1 cannot be sent either.
		if (new Integer(-1).equals(roomNumber)
				|| roomName == null
				|| gameType == GameType.Invalid
				|| isRanking == null
				|| new Integer(-1).equals(freeSlots)) {
			throw new PacketConversionException(
					"RoomInfo to data string: packet not initialized");
		}

		String result = "";

		result += DataPacketUtil.objectToDataString(roomNumber);
		result += DataPacketUtil.roomInfoSeperator();
		result += DataPacketUtil.objectToDataString(roomName);
		result += DataPacketUtil.roomInfoSeperator();
		result += DataPacketUtil.objectToDataString(gameType);
		result += DataPacketUtil.roomInfoSeperator();
		result += DataPacketUtil.objectToDataString(freeSlots);
		result += DataPacketUtil.roomInfoSeperator();
		result += DataPacketUtil.objectToDataString(isRanking);

		return result;
	}

	/**
	 * parses the object from a data string
	 * 
	 * @param dataStr
	 * @throws PacketConversionException
	 */
	public void parseDataString(String dataStr) throws PacketConversionException {
		Vector mainSplit;

		// The room name must not contain the room separator, or the split yields more than five
		// parts.
		mainSplit = CollectionUtil.splitString(dataStr, DataPacketUtil
				.roomInfoSeperator());
		if (mainSplit.size() != NUMPACKETFILEDS) {
			throw new PacketConversionException("parsing RoomInfo: "
					+ "invalid packet type");
		}
		try {
			this.roomNumber = ObjectUtil.integerFromString(
					(String) mainSplit.elementAt(0));
			this.roomName = new BoundedString((String) mainSplit.elementAt(1));
			this.gameType = ObjectUtil.shortFromString(
					(String) mainSplit.elementAt(2));
			this.freeSlots = ObjectUtil.integerFromString(
					(String) mainSplit.elementAt(3));
			this.isRanking = ObjectUtil.booleanFromString(
					(String) mainSplit.elementAt(4));
		} catch (Exception e) {
			throw new PacketConversionException("error while parsing RoomInfo: "
					+ e.getMessage());
		}
	}

	/**
	 * returns the type of packet
	 * 
	 * @return packet type
	 */
	public Short getPacketType() {
		return PacketType.SubPacket;
	}

	/**
	 * getter for the room number
	 * 
	 * @return the room number
	 */
	public Integer getNumber() {
		return roomNumber;
	}

	/**
	 * getter for the room name
	 * 
	 * @return the room name
	 */
	public BoundedString getName() {
		return roomName;
	}

	/**
	 * getter for the game type
	 * 
	 * @return the game type
	 */
	public Short getGameType() {
		return gameType;
	}

	/**
	 * getter for the free slots
	 * 
	 * @return the number of free slots
	 */
	public Integer getFreeSlots() {
		return freeSlots;
	}

	/**
	 * getter for the is ranking tag
	 * 
	 * @return true if thie room is a ranking room
	 */
	public Boolean getIsRanking() {
		return isRanking;
	}

	public String toString() {
		return "RoomInfo: roomNumber=" + roomNumber + "; "
				+ "roomName=" + roomName + "; " + "isRanking="
				+ isRanking + "; " + "gameType="
				+ GameType.gameTypeToString(gameType) + "; " + "freeSlots="
				+ freeSlots;
	}

}
