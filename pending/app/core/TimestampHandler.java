/*
 * Collects time ranges sent to it as Handler messages and records, for each range end, the
 * smallest start received. The constructor passes itself to MediaUtil.createHandler, and
 * handleMessage fills the pending map, which a TreeMap keeps sorted by end.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.util.TreeMap;
import kotlin.ranges.LongRange;

public final class TimestampHandler implements Handler.Callback {
    public boolean flushed;
    public boolean refreshPending;
    public boolean released;
    public wo factory;
    public final TimestampCallback listener;
    public final MultiTask scheduler;
    public final TreeMap pending;
    public final Handler handler;
    public final LockHolder lock;

    public TimestampHandler(wo factory, TimestampCallback listener, MultiTask multiTask) {
        this.factory = factory;
        this.listener = listener;
        this.scheduler = multiTask;
        this.pending = new TreeMap();
        this.handler = MediaUtil.createHandler(this);
        this.lock = new LockHolder(1);
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Once released, every message is consumed and ignored.
        if (this.released) {
            return true;
        }
        // Returning false for any other code leaves the message unhandled by this callback.
        if (message.what != 1) {
            return false;
        }
        // Code 1 must carry a LongRange in obj, or the cast throws; a repeated end with an equal
        // or larger start leaves the map as it was.
        LongRange range = (LongRange) message.obj;
        long start = range.getFirst();
        long end = range.getLast();
        TreeMap treeMap = this.pending;
        // Keep the smallest start seen for each end.
        Long l = (Long) treeMap.get(Long.valueOf(end));
        if (l == null) {
            treeMap.put(Long.valueOf(end), Long.valueOf(start));
            return true;
        }
        if (l.longValue() > start) {
            treeMap.put(Long.valueOf(end), Long.valueOf(start));
            return true;
        }
        return true;
    }
}
