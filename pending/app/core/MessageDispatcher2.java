/*
 * Holds a message for a playback target and hands it to the target's handler. release may run only
 * once. It either queues this object on the target's handler with code 14, or, when the target has
 * ended or its playback thread is dead, logs a warning and wakes the threads waiting on this
 * object's monitor.
 */
package app.core;

import android.os.Looper;
import com.google.common.base.Preconditions;

public final class MessageDispatcher2 {
    public int pendingCount;
    public Object pendingPayload;
    public boolean released;
    public final EntryCallback callback;
    public final Looper looper;
    public final MessageTarget target;

    public MessageDispatcher2(MessageTarget messageTarget, EntryCallback entryCallback, Timeline timeline, int i, Looper looper) {
        this.target = messageTarget;
        this.callback = entryCallback;
        this.looper = looper;
    }

    /**
     * Wakes every thread blocked in wait on this object's monitor.
     */
    public final void wakeWaiters(boolean z) {
        synchronized (this) {
            synchronized (this) {
                notifyAll();
            }
        }
    }

    public final void release() {
        // A second call fails this check with IllegalStateException, so a dispatcher is released
        // at most once.
        Preconditions.checkState(!this.released);
        this.released = true;
        // The target must be a PlayerInternal; any other MessageTarget makes this cast throw
        // ClassCastException.
        PlayerInternal playerInternal = (PlayerInternal) this.target;
        if (!playerInternal.ended && playerInternal.playbackThread.getThread().isAlive()) {
            playerInternal.handler.sendMessage(14, this).send();
        } else {
            CommonUtils3.logWarning("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            // The message will not be delivered on this path, so waiters are woken here instead.
            wakeWaiters(false);
        }
    }
}
