package framework.utils.rms;

/**
 * An interface for storing and retrieving objects within ME's
 * Record Management System
 * custom objects get stored in RecordStore records if they
 * implement this interface
 */
public interface IRMSRecord {
    /**
     * Initialize the attributes and record id of this object using
     * a byte array that was retreived from the RecordStore.
     * @param record
     * @return
     */
    public IRMSRecord initializeFromByteArray(byte[] record);
    /**
     * Returns a byte array suitable to be
     * stored in the Record Management System
     * @return
     */
    public byte[] toByteArray();

    /**
     * Give a unique record identifier to this object.
     * Used to imediately retreive the record where it is stored
     */
    public void setId(int id);
    /**
     * Returns the unique record id
     * @return
     */
    public int getId();
}
