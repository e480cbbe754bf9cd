/*
 * Pairs a required history entry with a channel; a null progress throws at construction, while a
 * null channel is accepted.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHolder {
    public final Channel callback;
    public final HistoryEntry progress;

    public ProgressHolder(HistoryEntry progress, Channel channel) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.progress = progress;
        this.callback = channel;
    }
}
