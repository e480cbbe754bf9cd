package app.core;

import java.util.List;

/** A channel of the guide overview with its programmes in the window. */
public final class ItemGroup {
    public final ChannelEntry header;
    public final List items;

    public ItemGroup(ChannelEntry header, List items) {
        this.header = header;
        this.items = items;
    }
}
