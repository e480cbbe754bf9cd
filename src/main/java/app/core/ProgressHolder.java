package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHolder {
    public final Channel callback;
    public final WatchProgress2 progress;

    public ProgressHolder(WatchProgress2 progress, Channel channel) {
        // Only progress is checked for null; the channel is stored as given.
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.progress = progress;
        this.callback = channel;
    }
}
