package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the channel manager shows and edits: the sources, each listed as a playlist at the root,
 * the library's channels, the viewer's per-channel settings by channel id, and the device id.
 */
public final class ChannelManagerModel {
    public final List sources;
    public final List channels;
    /** The per-channel settings by channel id; a channel without an entry is shown as visible. */
    public final Map<String, ChannelSettings> overrides;
    public final String deviceId;
    /** One Playlist per source, in the sources' order. */
    public final ArrayList<Playlist> playlists;

    public ChannelManagerModel(List sources, List channels, Map<String, ChannelSettings> overrides, String deviceId) {
        this.sources = sources;
        this.channels = channels;
        this.overrides = overrides;
        this.deviceId = deviceId;
        this.playlists = new ArrayList<>(sources.size());
        for (Object source : sources) {
            Config config = ((SourceSummary) source).config;
            this.playlists.add(new Playlist(config.getId(), config.getName()));
        }
    }

    /** The groups of one playlist's channels, in the order they first appear, with their channel counts. */
    public final List<GroupItem> groupsOf(String playlistId) {
        Map<String, List> byGroup = channelsByGroup().get(playlistId);
        ArrayList<GroupItem> groups = new ArrayList<>();
        if (byGroup != null) {
            for (Map.Entry<String, List> entry : byGroup.entrySet()) {
                groups.add(new GroupItem(entry.getKey(), entry.getValue().size()));
            }
        }
        return groups;
    }

    /** The channels by playlist (source) id, then by group, each list in library order. */
    public final Map<String, Map<String, List>> channelsByGroup() {
        java.util.LinkedHashMap<String, Map<String, List>> result = new java.util.LinkedHashMap<>();
        for (Object item : channels) {
            Channel channel = (Channel) item;
            Map<String, List> byGroup = result.computeIfAbsent(channel.getSourceId(), id -> new java.util.LinkedHashMap<>());
            byGroup.computeIfAbsent(channel.getGroup(), group -> new ArrayList()).add(channel);
        }
        return result;
    }
}
