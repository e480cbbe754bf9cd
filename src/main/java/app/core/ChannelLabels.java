package app.core;

/**
 * A channel as the viewer's settings show it: the stored name, EPG id and group label override
 * the playlist's when they are set.
 */
public final class ChannelLabels {
    private ChannelLabels() {
    }

    public static Channel resolve(Channel channel, ChannelSettings settings) {
        if (settings == null) {
            return channel;
        }
        String name = settings.getName();
        String epgId = settings.getEpgId();
        String group = settings.getGroupName();
        boolean ownName = name != null && !name.trim().isEmpty();
        boolean ownEpg = epgId != null && !epgId.trim().isEmpty();
        boolean ownGroup = group != null && !group.trim().isEmpty();
        if (!ownName && !ownEpg && !ownGroup) {
            return channel;
        }
        // Every field but the overridden ones is kept (bits of copy's mask keep a field).
        int keep = 0x1 | 0x4 | 0x20 | 0x40 | 0x80 | 0x100 | 0x200 | 0x800 | 0x1000 | 0x2000
                | (ownName ? 0 : 0x2) | (ownGroup ? 0 : 0x8) | (ownEpg ? 0 : 0x10);
        return Channel.copy(channel, null, name, null, group, epgId, null, null, null, null, null, null, null, keep);
    }
}
