package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Only row is required; header and tag may be null.
 */
public final class RowSelection {
    public final Channel header;
    public final Channel row;
    public final ChannelSettings tag;
    public final boolean expanded;
    /** header and row under their callers' other names: the channel as shown and as stored. */
    public final Channel channel;
    public final Channel original;

    public RowSelection(Channel header, Channel row, ChannelSettings tag, boolean expanded) {
        // Fails early when row is absent, before any field is assigned.
        Intrinsics.checkNotNullParameter(row, "row");
        this.header = header;
        this.row = row;
        this.tag = tag;
        this.expanded = expanded;
        this.channel = header;
        this.original = row;
    }
}
