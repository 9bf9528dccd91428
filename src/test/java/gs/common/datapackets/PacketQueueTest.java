/*
 * Fills a PacketQueue of capacity 2 with three pulse packets. The third enqueue evicts the oldest
 * packet and the queue reports the overflow; it keeps two packets and dequeues the second one
 * next.
 */
package gs.common.datapackets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PacketQueueTest {

    @Test
    public void aForcedPacketDropsTheOldestAndTheQueueReportsItsOverflow() throws Exception {
        PacketQueue queue = new PacketQueue();
        queue.setMaxCapacity(2);
        PulseDataPacket first = new PulseDataPacket();
        PulseDataPacket second = new PulseDataPacket();
        queue.enqueue(first);
        queue.enqueue(second);
        queue.enqueue(new PulseDataPacket());
        assertTrue(queue.hasOverflowed().booleanValue());
        assertEquals(2, queue.size());
        assertSame(second, queue.dequeue());
    }
}
