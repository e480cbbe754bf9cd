package app.core;

import java.util.LinkedHashMap;
import java.util.List;

/** The library's channels, in order, with the channels the viewer added by hand. */
public final class ChannelList {
    public final List channels;
    public final List custom;

    public ChannelList(List channels, List custom) {
        this.channels = channels;
        this.custom = custom;
    }

    /** The channels with the given ids, by id, in the order of ids; unknown ids are left out. */
    public final LinkedHashMap byIds(List ids) {
        LinkedHashMap byId = new LinkedHashMap();
        for (Object item : channels) {
            byId.put(((Channel) item).getId(), item);
        }
        LinkedHashMap found = new LinkedHashMap();
        for (Object id : ids) {
            Object channel = byId.get(id);
            if (channel != null) {
                found.put(id, channel);
            }
        }
        return found;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ChannelList && ((ChannelList) other).channels.equals(channels) && ((ChannelList) other).custom.equals(custom);
    }

    @Override
    public final int hashCode() {
        return channels.hashCode() * 31 + custom.hashCode();
    }
}
