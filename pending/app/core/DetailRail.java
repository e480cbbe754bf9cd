package app.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DetailRail extends TvGuideView {
    /**
     * Both constructors only forward to TvGuideView. The last argument's type picks the overload:
     * an int start position here, a boolean cacheResults flag in the other.
     */
    public DetailRail(@NotNull Context context, @NotNull ChannelGuideView callbacks, @NotNull List rows, @NotNull ScreenMetrics metrics, @NotNull LayoutMode mode, int startPosition) {
        super(context, callbacks, rows, metrics, mode, startPosition);
    }

    public DetailRail(@NotNull Context context, @NotNull ChannelGuideView callbacks, @NotNull List rows, @NotNull ScreenMetrics metrics, @NotNull LayoutMode mode, boolean cacheResults) {
        super(context, callbacks, rows, metrics, mode, cacheResults);
    }
}
