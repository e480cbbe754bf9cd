/*
 * Base cursor over a ChannelLookup's slots: index walks positions below size, skipRemoved steps
 * past slots whose presence entry is negative, and remove deletes the last returned slot after a
 * mod-count check, then resyncs expectedModCount. readShort reads the same table and int fields as
 * a ByteBuffer window.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class HashIterator2 {
    public int index;
    public int lastReturned;
    public int expectedModCount;
    public Object table;

    public HashIterator2() {
        DummyDrmSupport dummyDrmSupport = DummyDrmSupport.fallbackDummy;
        if (dummyDrmSupport == null) {
            dummyDrmSupport = new DummyDrmSupport(29);
            DummyDrmSupport.fallbackDummy = dummyDrmSupport;
        }
    }

    /**
     * Returns 0 once nbytes reaches expectedModCount; otherwise reads a short at absolute offset
     * lastReturned + nbytes, so lastReturned 8 and nbytes 2 read bytes 10 and 11.
     */
    public int readShort(int nbytes) {
        return nbytes < expectedModCount ? ((ByteBuffer) table).getShort(lastReturned + nbytes) : 0;
    }

    public void checkModCount() {
        ChannelLookup hashTable = (ChannelLookup) this.table;
        if (hashTable.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipRemoved() {
        while (true) {
            int current = index;
            ChannelLookup hashTable = (ChannelLookup) table;
            if (current >= hashTable.size || hashTable.presence[current] >= 0) {
                return;
            }
            index = current + 1;
        }
    }

    public boolean hasNext() {
        return index < ((ChannelLookup) table).size;
    }

    public void remove() {
        ChannelLookup hashTable = (ChannelLookup) this.table;
        checkModCount();
        if (lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        hashTable.ensureMutable();
        hashTable.removeAt(lastReturned);
        // Resetting to -1 makes a second remove() without next() throw IllegalStateException.
        lastReturned = -1;
        expectedModCount = hashTable.modCount;
    }

    public HashIterator2(int ti) {}
}
