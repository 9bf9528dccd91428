package gs.common.datapackets;

import gs.common.Constants;
import gs.common.enumerations.PacketQueueFullHandling;
import gs.common.utils.CollectionUtil;
import gs.exceptions.GSException;

import java.util.Vector;

/**
 * Queue for incoming or outgoing packets.
 */

public class PacketQueue {

  /**
   * Packets are stored in this vector.
   */

  private Vector  queue;

  /**
   * What to do when adding a packet would overflow the queue.
   */

  private Short   queueFullHandling = PacketQueueFullHandling.ForcePacket;

  /**
   * Has the queue oveflowed?
   */

  private Boolean overflowed;

  /**
   * Max number of elements in the queue
   */

  private int     maxCapacity;

  /**
   * Default constructor
   * 
   * It is important to know, that even if queueFullHandling is set to throwing
   * exceptions, an exception will not be thrown in the constructor, but later
   * in enqueue().
   */

  public PacketQueue() {
    queue = new Vector();
    maxCapacity = Constants.MAX_PACKETQUEUE_CAPACITY;
    overflowed = Boolean.FALSE;
  }

  /**
   * Add an element to the queue.
   * 
   * @param _p
   *          Packet to be added.
   * @throws GSException
   *           When the queue is full and its full handling is set to
   *           exceptions.
   */

  public void enqueue(IDataStringConvertible _p) throws GSException {

    // A queue already above a newly lowered capacity counts as full too.
    if (queue.size() >= maxCapacity) {

      // Set on every full-queue attempt, even when the packet is then discarded or an exception is
      // thrown.
      overflowed = Boolean.TRUE;

      if (queueFullHandling.equals(PacketQueueFullHandling.ForcePacket)) {

        /*
         * remove one element from the queue
         */

        queue.removeElementAt(0);
        queue.addElement(_p);
      }
      else if (queueFullHandling.equals(PacketQueueFullHandling.DiscardPacket)) {

        /* don't add anything */

      }
      else if (queueFullHandling.equals(PacketQueueFullHandling.Exception)) {

        // The packet is not added and the queue is left as it was.
        throw new GSException("Packet queue is full");
      }
    }
    else {
      queue.addElement(_p);
    }
  }

  /**
   * Get the first packet from the queue.
   * 
   * @return First packet in the queue or null if the queue is empty.
   */

  public IDataStringConvertible dequeue() {

    IDataStringConvertible result = null;

    if (queue.size() != 0) {

      // Dropping from a full queue frees a slot, so the overflow flag resets.
      if (queue.size() == maxCapacity) {
        overflowed = Boolean.FALSE;
      }

      result = (IDataStringConvertible) queue.elementAt(0);
      queue.removeElementAt(0);
    }
    return result;
  }

  /**
   * Remove all elements from the queue.
   */

  public void clear() {
    queue.removeAllElements();
    overflowed = Boolean.FALSE;
  }

  /**
   * Returns number of packets in the queue.
   * 
   * @return Number of packets in the queue.
   */

  public int size() {
    return (queue.size());
  }

  /**
   * Max packet queue capacity.
   * 
   * @return Max size of the queue.
   */

  public int getMaxCapacity() {
    return maxCapacity;
  }

  /**
   * Set the new packet queue capacity. A value of zero restores the default
   * capacity.
   * 
   * @param _val
   *          New max packet capacity
   * @throws GSException
   *           When _val is negative.
   */

  public void setMaxCapacity(int _val) throws GSException {

    if (_val < 0) {
      throw new GSException("PacketQueue.setMaxCapacity: invalid max capacity");
    }

    // Zero restores the default instead of making a queue that can hold nothing.
    if (_val == 0) {
      maxCapacity = Constants.MAX_PACKETQUEUE_CAPACITY;
    }
    else {
      maxCapacity = _val;
    }
  }

  /**
   * Has the queue overflowed?
   * 
   * @return Boolean "Has the queue been overflowed by an enqueue() operation?"
   */

  public Boolean hasOverflowed() {
    return overflowed;
  }

  /**
   * Returns a value indicating, what the queue does when an enqueue operation
   * would encounter a full queue.
   * 
   * @return Queue full handling type
   */

  public Short getQueueFullHandling() {
    return queueFullHandling;
  }

  /**
   * Set the new queue full handling setting. Allowed values are those for
   * {@link PacketQueueFullHandling} enumeration.
   * 
   * @param _val
   *          New queue full handling setting - one of the values for
   *          {@link PacketQueueFullHandling}
   * @throws GSException
   *           When packetQueueFullHandling is invalid
   */

  public void setQueueFullHandling(Short _val) throws GSException {

    // Only the three known settings are accepted; null is rejected as invalid.
    if (PacketQueueFullHandling.DiscardPacket.equals(_val)
        || PacketQueueFullHandling.ForcePacket.equals(_val)
        || PacketQueueFullHandling.Exception.equals(_val)) {

      queueFullHandling = _val;
    }
    else {
      throw new GSException("PacketQueue.setQueueFullHandling: invalid argument");
    }
  }

  public String toString() {

    return ("PacketQueue" + ": " + "packets="
        + CollectionUtil.vectorToString(queue) + "; " + "queueFullHandling="
        + PacketQueueFullHandling.packetQueueFullHandlingToString(queueFullHandling));
  }
}
