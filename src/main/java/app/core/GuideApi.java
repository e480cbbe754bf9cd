package app.core;

import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * The agent's guide overview (orbit_guide): the viewer's favourite and recent channels with now
 * and next, and the programmes of the coming hours on request. ToolDispatcher builds the answer.
 */
public final class GuideApi {
    public static final String NOW = "guide.now";
    public static final Set METHODS = SetsKt.setOf(NOW);
    /** At most this many channels are listed. */
    public static final int ORDER = 20;
    public static final String NONE_HINT = "Some channels have no saved guide for this window. Refresh one with orbit_call {tool:\"orbit_guide_refresh\"}, or ask the viewer to open the guide on the TV.";
    public static final String SAVED_HINT = "The guide covers the whole window. Play a channel with orbit_play_channel.";

    public final ChannelAccess access;
    public final GuideRepository guide;

    public GuideApi(ChannelAccess access, GuideRepository guide) {
        this.access = access;
        this.guide = guide;
    }
}
