package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** The channel panel's link to the main screen: the guide it filters, and a programme opened from a row. */
public final class ChannelPanelLink {
    public final ChannelGuideView guide;

    public ChannelPanelLink(ChannelGuideView guide) {
        Intrinsics.checkNotNullParameter(guide, "guide");
        this.guide = guide;
    }

    /** The programme on air on the channel gets its panel; with none known, the channel's menu opens. */
    public final void openProgramme(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        Programme onAir = null;
        List programmes = (List) this.guide.scheduleByChannel.get(channel.getEpgId());
        if (programmes != null) {
            onAir = HttpUtils.findActiveSchedule(System.currentTimeMillis(), programmes);
        }
        if (onAir != null) {
            this.guide.showProgrammeDetails(onAir);
        } else {
            this.guide.showChannelMenu(channel);
        }
    }

    /** Plays the channel picked in the panel, with the channel layer selected. */
    public final void select(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.guide.getLayers().select("channels");
        this.guide.mainActivity.playChannel(channel);
    }

    /** openProgramme under the name its other callers use. */
    public final void addChannel(Channel channel) {
        openProgramme(channel);
    }
}
