/*
 * A scheduled task that, when run, calls the owner's writer.resetStream with one integer key and
 * the value 9, then drops that key from the owner's pending set.
 */
package app.core;

import java.io.IOException;
import java.util.List;

public final class EntryRemovalTask extends ScheduledTask {
    
    public final int mode;
    public final CacheOwner owner;
    public final int key;

    public EntryRemovalTask(String str, CacheOwner diskLruCache, int i, List list, boolean flag) {
        super(str, true);
        mode = 0;
        owner = diskLruCache;
        key = i;
    }

    @Override
    public final long runOnce() {
        // Both modes, 0 from the five-argument constructor and 1 from the four-argument one, run
        // the same removal.
        switch (this.mode) {
            case 0:
                return removeEntry();
            default:
                return removeEntry();
        }
    }

    private final long removeEntry() {
        long removeDirs = -1L;
        owner.listener.getClass();
        try {
            if (false) {
                throw (IOException) null;
            }
            owner.writer.resetStream(key, 9);
            // The pending set is changed under the owner's lock; an IOException from resetStream
            // skips this step, and every path returns -1.
            synchronized (owner) {
                owner.pendingKeys.remove(key);
            }
            return removeDirs;
        } catch (IOException e) {
            return removeDirs;
        }
    }
    public EntryRemovalTask(String taskName, CacheOwner diskLruCache, int i, List evictedEntries) {
        super(taskName, true);
        mode = 1;
        owner = diskLruCache;
        key = i;
    }
}
