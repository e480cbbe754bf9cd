package app.core;

import java.util.Set;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * DeferredAction2's kinds that no code in the app creates (no "new DeferredAction2(..., KIND)" with
 * kinds 2, 3 or 4 anywhere; only 1, 5 and 6 are created): they name classes and members the app
 * does not have (QueueTask, ErrorForwarder, ErrorNotifier.errorListener), so they cannot compile and
 * nothing could run them. Kept here as written, out of the build.
 */
final class DeferredAction2Unreached {
    public final Object payload;
    public final long value;
    public final int kind;
    public final Object target;

    public final void run() {
        switch (this.kind) {
            case 2: {
                TaskQueue3 queue = (TaskQueue3) this.target;
                long v = this.value;
                Object session = this.payload;
                synchronized (queue) {
                    // Cleared first and set again only when a rescheduling task is queued.
                    queue.released = false;
                    // A stale generation reschedules with the current one instead of flushing.
                    if (queue.closed || v != queue.generation) {
                        if (!queue.closed) {
                            queue.released = true;
                            queue.executor.execute(new QueueTask(queue, queue.generation, 1));
                        }
                    } else {
                        // The copy is taken before clearing pending. The policy receives every
                        // queued entry, with duplicates collapsed into one.
                        Set backlog = CollectionsKt.toSet(queue.pending);
                        queue.pending.clear();
                        queue.policy.deliver(backlog, new PayloadHolder(session));
                    }
                    return;
                }
            }
            case 3: {
                ErrorNotifier notifier = (ErrorNotifier) this.target;
                Exception error = (Exception) this.payload;
                long playbackPositionMs = this.value;
                // The error is wrapped with the stored value before it reaches the listener. Case
                // 4 does the same for a forwarder.
                notifier.errorListener.onError(TimedException.wrap(error, playbackPositionMs));
                return;
            }
            case 4: {
                ErrorForwarder forwarder = (ErrorForwarder) this.target;
                Exception error = (Exception) this.payload;
                long playbackPositionMs = this.value;
                forwarder.errorListener.onError(TimedException.wrap(error, playbackPositionMs));
                return;
            }
        }
    }
}
