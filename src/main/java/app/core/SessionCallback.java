package app.core;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * The answer of a subtitle download from the online search (TaskRunner6 kind 7). Mode 0 receives a
 * successful QueryFilter result. Every other mode receives the failure Throwable.
 */
public final class SessionCallback implements Converter {
    public final int mode;
    public final SubtitleActions owner;
    public final long requestId;
    public final long deadline;
    public final String key;

    public SessionCallback(SubtitleActions owner, long requestId, long deadline, String key, int mode) {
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
                SubtitleActions owner = this.owner;
                Holder holder = owner.menu;
                holder.deadline.releaseToken(this.requestId);
                String key = this.key;
                BackgroundTask backgroundTask = new BackgroundTask(23, owner, key, kept);
                // Follow-up work is keyed by the same key and deadline that started the request:
                // only the current attempt closes the sheet, and the subtitle goes to what plays
                // only while it is still what the search was for.
                if (holder.deadline.isCurrentToken(this.deadline, true)) {
                    holder.dismiss();
                    if (Intrinsics.areEqual(owner.playbackKey.call(), key)) {
                        backgroundTask.call();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable)object;
                Intrinsics.checkNotNullParameter(error, "error");
                SubtitleActions owner = this.owner;
                Holder holder = owner.menu;
                holder.deadline.releaseToken(this.requestId);
                // Only the current attempt may change the holder; a superseded one just returns.
                if (holder.deadline.isCurrentToken(this.deadline, true)) {
                    // If the active key changed since the request, the stale error is dropped and
                    // the holder cleared instead.
                    if (!Intrinsics.areEqual(owner.playbackKey.call(), this.key)) {
                        holder.dismiss();
                    } else {
                        holder.show(ErrorMessages.getErrorMessage(owner.activity, error), EmptyList.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
