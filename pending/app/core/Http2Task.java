/*
 * Runs one of three connection jobs chosen by kind. Kind 0 passes new peer settings to the
 * connection listener. Kind 1 tells the listener a stream opened and closes that stream if the
 * listener throws. Any other kind merges freshly read settings into the connection's peer
 * settings, writes them out, queues a kind 0 task carrying the merged result, and shifts every
 * open stream's send window by the change in getMaxValue. owner and argument are cast per branch,
 * so their runtime types must match the kind chosen. Every branch returns -1L.
 */
package app.core;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class Http2Task extends ScheduledTask {

    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * str is handed to ScheduledTask together with true; the kind 0 task built below passes the
     * connection name plus " onSettings" here.
     */
    public Http2Task(int i, Object obj, Object arg, String str) {
        super(str, true);
        this.kind = i;
        this.owner = obj;
        this.argument = arg;
    }

    @Override
    public final long runTask() {
        switch (this.kind) {
            case 0:
                CacheOwner cacheOwner0 = (CacheOwner) this.owner;
                Wrapper wrapperSlots = (Wrapper) this.argument;
                cacheOwner0.listener.settingsChanged(cacheOwner0, (IntSlots) wrapperSlots.value);
                return -1L;

            case 1:
                CacheOwner cacheOwner1 = (CacheOwner) this.owner;
                StreamChannel streamConn = (StreamChannel) this.argument;
                try {
                    // lets the IOException catch below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    cacheOwner1.listener.streamOpened(streamConn);
                } catch (IOException e) {
                    PlatformLogger.current.getClass();
                    // A listener failure is logged at level 4 and the stream is closed with code
                    // 2; a second failure while closing is swallowed.
                    PlatformLogger.logMessage("Http2Connection.Listener failure for " + cacheOwner1.connectionName, 4, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        streamConn.closeWith(2, e);
                    } catch (IOException unused) {
                        // Ignore
                    }
                }
                return -1L;

            default:
                ConnectionReader reader = (ConnectionReader) this.owner;
                IntSlots newSettings = (IntSlots) this.argument;
                Wrapper settingsWrapper = new Wrapper();
                CacheOwner handlerConn = reader.handler;
                long deltaCopy;
                StreamChannel[] streamsToUpdate;
                // Holding the writer lock around the settings swap and the settings write keeps
                // other code that locks the writer from interleaving between them.
                synchronized (handlerConn.writer) {
                    synchronized (handlerConn) {
                        IntSlots oldSettings = handlerConn.peerSettings;
                        IntSlots mergedSettings = new IntSlots();
                        // The merge starts from a copy of the old settings and then copies in
                        // newSettings, so the order of these two calls matters.
                        mergedSettings.copyFrom(oldSettings);
                        mergedSettings.copyFrom(newSettings);
                        settingsWrapper.value = mergedSettings;
                        IntSlots updatedSettings = (IntSlots) settingsWrapper.value;
                        // The delta is computed in long, e.g. 65535 old and 1048576 new gives
                        // 983041, which is later added to each stream's send window.
                        long windowChanges = (long) updatedSettings.getMaxValue() - oldSettings.getMaxValue();
                        // Streams are snapshotted into an array only when the delta is non-zero
                        // and streams exist, so the window loop below can run after both locks are
                        // released.
                        streamsToUpdate = (windowChanges == 0L || handlerConn.streams.isEmpty())
                                ? null : (StreamChannel[]) handlerConn.streams.values().toArray(new StreamChannel[0]);
                        deltaCopy = windowChanges;
                        IntSlots finalSettings = (IntSlots) settingsWrapper.value;
                        Intrinsics.checkNotNullParameter(finalSettings, "<set-?>");
                        handlerConn.peerSettings = finalSettings;
                        JobQueue scheduler = handlerConn.settingsQueue;
                        // The listener hears about the new settings through a separate queued kind
                        // 0 task with zero delay rather than being called while these locks are
                        // held.
                        scheduler.enqueue(new Http2Task(0, handlerConn, settingsWrapper, handlerConn.connectionName + " onSettings"), 0L);
                    }
                    try {
                        handlerConn.writer.applySettings((IntSlots) settingsWrapper.value);
                    } catch (IOException e2) {
                        // If writing the settings fails, the whole connection is closed with codes
                        // 2 and 2 and the exception.
                        handlerConn.closeWithError(2, 2, e2);
                    }
                }
                if (streamsToUpdate != null) {
                    int streamCount = streamsToUpdate.length;
                    for (int idx = 0; idx < streamCount; idx++) {
                        StreamChannel currentStream = streamsToUpdate[idx];
                        synchronized (currentStream) {
                            // Each stream is adjusted under its own monitor, and waiters on it are
                            // woken only when the delta is positive.
                            currentStream.sendWindow += deltaCopy;
                            if (deltaCopy > 0L) {
                                currentStream.notifyAll();
                            }
                        }
                    }
                }
                return -1L;
        }
    }
}
