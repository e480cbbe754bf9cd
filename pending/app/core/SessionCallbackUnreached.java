package app.core;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * SessionCallback, which no app code creates: its one creation site is in TaskRunner6Unreached (a kind nothing
 * creates), and it names members RecordingTask does not have (holder, schedule, keySource, toError). Kept here as
 * written, out of the build. (The SessionCallback that media3's session copies name, PostingFunction and
 * TaskRouterCopy, is media3's MediaSession.Callback, a different class.)
 */
final class SessionCallbackUnreached {
/**
 * Mode 0 receives a successful QueryFilter result. Every other mode receives the failure
 * Throwable.
 */
public final class SessionCallback implements Converter {
    public final int mode;
    public final RecordingTask owner;
    public final long requestId;
    public final long deadline;
    public final String key;

    public SessionCallback(RecordingTask owner, long requestId, long deadline, String key, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.requestId = requestId;
        this.deadline = deadline;
        this.key = key;
    }

    @Override
    public final Object convert(Object object) {
        // Both branches first release this request's token, so no outcome leaves it held.
        switch (this.mode) {
            case 0: {
                QueryFilter kept = (QueryFilter)object;
                Intrinsics.checkNotNullParameter(kept, "kept");
                RecordingTask owner = this.owner;
                ((RetryDeadline)owner.holder.retryDeadline).releaseToken(this.requestId);
                String key = this.key;
                BackgroundTask backgroundTask = new BackgroundTask(23, owner, key, kept);
                // Follow-up work is keyed by the same key and deadline that started the request.
                owner.schedule(this.deadline, key, backgroundTask);
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable)object;
                Intrinsics.checkNotNullParameter(error, "error");
                RecordingTask owner = this.owner;
                Holder holder = owner.holder;
                ((RetryDeadline)holder.retryDeadline).releaseToken(this.requestId);
                // Only the current attempt may change the holder; a superseded one just returns.
                if (((RetryDeadline)holder.retryDeadline).isCurrentToken(this.deadline, true)) {
                    // If the active key changed since the request, the stale error is dropped and
                    // the holder cleared instead.
                    if (!Intrinsics.areEqual(owner.keySource.currentKey(), this.key)) {
                        holder.clear();
                    } else {
                        holder.complete(owner.toError(error), EmptyList.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
}
