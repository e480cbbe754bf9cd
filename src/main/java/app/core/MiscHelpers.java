package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Small pieces of the agent's replies. */
public final class MiscHelpers {

    private MiscHelpers() {
    }

    /** A channel as the agent names it: its source, id, name and group. */
    public static Map channelSummary(Channel channel) {
        LinkedHashMap summary = new LinkedHashMap();
        summary.put("sourceId", channel.getSourceId());
        summary.put("channelId", channel.getId());
        summary.put("name", channel.getName());
        summary.put("group", channel.getGroup());
        return summary;
    }
}
