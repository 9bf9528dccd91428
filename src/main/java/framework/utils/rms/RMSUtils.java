/*
 * Wraps the MIDP RecordStore API in static helpers addressed by store name, and turns each checked
 * RMS exception into a RuntimeException with a short message. Objects persist through IRMSRecord.
 * Storing serializes with toByteArray and writes the id returned by addRecord back through setId.
 * Loading creates instances of a given class reflectively, sets each id, then fills the object
 * from that record's bytes. Most helpers open the store without creating it, so createRecordStore
 * must run first. Stores and enumerations opened by a helper are released in close from a finally
 * block.
 */
package framework.utils.rms;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Utility class for ME's Record management system
 * Search for method descriptions in the Java 2 Micro Edition API Specification
 * javax.microedition.rms
 */
public final class RMSUtils {
    /**
     * Return the number of records in given id recordstore
     * @param recordStoreId
     * @return
     */
    public static int getRecordsCount(String recordStoreId) {
        RecordStore rs = null;
        int result = 0;
        try {
            // Passing false means a missing store raises RecordStoreNotFoundException instead of
            // silently creating an empty store with zero records.
            rs = RecordStore.openRecordStore(recordStoreId, false);
            result = rs.getNumRecords();
            // The finally block still runs close before this value reaches the caller, so every
            // call opens and closes the store once.
            return result;
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full.");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name.");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open.");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error.");
        } finally {
            // rs is still null when the open failed, and close skips a null store.
            close(rs, null);
        }
    }
    /**
     * Load all records from given id recordstore
     * @param recordStoreId
     * @param rmsRecordType
     * @return
     */
    public static Vector loadRecords(String recordStoreId, Class rmsRecordType) {
        RecordStore rs = null;
        RecordEnumeration re = null;
        Vector result = new Vector();
        IRMSRecord record = null;
        try {
            rs = RecordStore.openRecordStore(recordStoreId, false);
            // A null filter and comparator enumerate every record in unspecified order. With
            // keepUpdated false, the enumeration is a snapshot of the ids taken now.
            re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                // newInstance needs an accessible no-argument constructor. A class that does not
                // implement IRMSRecord fails the cast with a ClassCastException, which none of the
                // catch blocks handle.
                record = (IRMSRecord)rmsRecordType.newInstance();
                // The id is set first because the next line reads it back through getId to fetch
                // the bytes. The value returned by initializeFromByteArray is ignored, so the
                // method must fill this same instance.
                record.setId(re.nextRecordId());
                record.initializeFromByteArray(rs.getRecord(record.getId()));
                result.addElement(record);
            }
            // An empty store yields an empty Vector rather than null.
            return result;
            
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("No more records are available");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        } catch (InstantiationException ex){
            // Raised when the given class is abstract or an interface, for example.
            throw new RuntimeException(ex.toString());           
        } catch (IllegalAccessException ex){
            throw new RuntimeException("Illegal Access Exception. Your RMS record class must have default constructor without parameters");           
        } finally {
            close(rs, re);
        }
    }

    /**
     * Store given record to given id record store
     * @param recordStoreId
     * @param record
     */
    public static void storeRecord(String recordStoreId, IRMSRecord record){
        RecordStore rs = null;
        RecordEnumeration re = null;
        Vector result = new Vector();
        byte[] recBytes = null;
        int recId = 0;
        try {
            rs = RecordStore.openRecordStore(recordStoreId, false);
            re = rs.enumerateRecords(null, null, false);
            recBytes = record.toByteArray();
            // addRecord always assigns a fresh id. Storing the same object twice creates two
            // records, and the object keeps only the later id.
            recId = rs.addRecord(recBytes, 0, recBytes.length);
            record.setId(recId);            
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("No more records are available");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        } finally {
            close(rs, re);
        }
    }

    /**
     * Store given records to given id record store
     * @param recordStoreId
     * @param records
     */
    public static void storeRecords(String recordStoreId, Vector records){
        // Each element is stored by its own storeRecord call, which opens and closes the store
        // each time. An exception part way through leaves the earlier elements stored. Every
        // element must be an IRMSRecord.
        for(int i = 0; i < records.size(); i++){
            storeRecord(recordStoreId, (IRMSRecord)records.elementAt(i));
        }
    }

    /**
     * Create new record store
     * @param recordStoreId
     */
    public static void createRecordStore(String recordStoreId){
        try {
            // true creates the store only if absent, so calling this on an existing store just
            // opens it. It is closed at once so the open stays balanced by a close.
            RecordStore rs = RecordStore.openRecordStore(recordStoreId, true);
            rs.closeRecordStore();
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid RecordStore name");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("No more records are available");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        }
    }

    /**
     * If any record store exists, delete the given id record store
     * @param recordStoreId
     */
    public static void deleteRecordStore(String recordStoreId){
        // listRecordStores returns null when the suite owns no stores. In that case nothing
        // happens and no exception is raised. Otherwise an unknown name becomes a
        // RuntimeException.
        if(RecordStore.listRecordStores() != null){
            try {
                RecordStore.deleteRecordStore(recordStoreId);
            } catch (RecordStoreNotFoundException ex){
                throw new RuntimeException("RecordStore not found");
            } catch (RecordStoreException ex){
                // This also covers deleting a store that is still open, which RMS rejects with a
                // RecordStoreException.
                throw new RuntimeException(ex.toString());
            }
        }
    }

    /**
     * Update given record in given id record store
     * @param recordStoreId
     * @param record
     */
    public static void updateRecord(String recordStoreId, IRMSRecord record){
        RecordStore rs = null;
        byte[] recBytes = null;
        int recId = 0;
        try {
            rs = RecordStore.openRecordStore(recordStoreId, false);
            recBytes = record.toByteArray();
            recId = record.getId();
            // Replacing in place keeps the record's id. Only an id unknown to the store falls
            // through to the add below. For example, id 0 can never match, since RMS ids start at
            // 1, so the record is appended.
            try{
                rs.setRecord(recId, recBytes, 0, recBytes.length);
            } catch (InvalidRecordIDException ex){
                // there's no such record. store it.
                recId = rs.addRecord(recBytes, 0, recBytes.length);
                // The new id is written back so later updates replace this record instead of
                // adding another one.
                record.setId(recId);
            }
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("Invalid record id");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        } finally {
            close(rs, null);
        }
    }

    /**
     * Check if given id record store exists
     * @param recordStoreId
     * @return
     */
    public static boolean storeExists(String recordStoreId){
        RecordStore rs = null;
        try {
            // Any failure to open, including an invalid name, is reported as a missing store.
            rs = RecordStore.openRecordStore(recordStoreId, false);
            rs.closeRecordStore();
            return true;
        } catch (Exception e) {
            // Because this is a catch-all, an error from closeRecordStore also returns false even
            // though the store exists.
            return false;
        }
    }

    /**
     * Delete record having given id from given id record store
     * @param recordStoreId
     * @param recordId
     */
    public static void deleteRecord(String recordStoreId, int recordId){
        RecordStore rs = null;
        try{
            rs = RecordStore.openRecordStore(recordStoreId, false);
            // An id with no record raises InvalidRecordIDException, which is reported with the "No
            // more records are available" message.
            rs.deleteRecord(recordId);
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("No more records are available");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        } finally {
            close(rs, null);
        }
    }

    /**
     * Delete given record from given id record store
     * @param recordStoreId
     * @param record
     */
    public static void deleteRecord(String recordStoreId, IRMSRecord record){
        // Deletion uses the object's stored id. The object itself keeps that id afterwards.
        deleteRecord(recordStoreId, record.getId());
    }

    /**
     * Destroy content of given id RecordStore
     * @param recordStoreId
     */
    public static void deleteAllRecords(String recordStoreId){
        RecordStore rs = null;
        RecordEnumeration re = null;        
        try {
            rs = RecordStore.openRecordStore(recordStoreId, false);
            // The snapshot enumeration (keepUpdated false) fixes the list of ids before deleting
            // starts, so removing records inside the loop still visits each original id once. The
            // store itself remains, now empty.
            re = rs.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                // Ids are taken from the enumeration rather than counted from 1, because RMS ids
                // have gaps after deletions.
                rs.deleteRecord(re.nextRecordId());
            }
        } catch (RecordStoreNotFoundException ex) {
            throw new RuntimeException("RecordStore not found. Did you create it?");
        } catch (RecordStoreFullException ex) {
            throw new RuntimeException("RecordStore is full");
        } catch (IllegalArgumentException ex) {
            throw new RuntimeException("Invalid Record Store name");
        } catch (RecordStoreNotOpenException ex){
            throw new RuntimeException("RecordStore is not open");
        } catch (InvalidRecordIDException ex){
            throw new RuntimeException("No more records are available");
        } catch (RecordStoreException ex) {
            throw new RuntimeException("RecordStore error");
        } finally {
            close(rs, re);
        }
    }

    /**
     * Destroys the enumeration and closes the store, where they were opened, on success and
     * failure alike.
     */
    private static void close(RecordStore rs, RecordEnumeration re) {
        // The enumeration belongs to the store, so it is destroyed before the store is closed.
        if (re != null) {
            re.destroy();
        }
        try {
            if (rs != null) {
                // Each open is matched by exactly one close here, whether the caller's try block
                // ended normally or by an exception.
                rs.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            // This exception is thrown from within a finally block. It therefore replaces any
            // return value or exception still pending from the caller's try block.
            throw new RuntimeException("RecordStore error");
        }
    }
}
