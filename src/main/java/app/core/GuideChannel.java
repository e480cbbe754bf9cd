/*
 * Pairs a required source Config and Channel row with optional ChannelSettings, and derives a
 * GuideKey from them. toGuideItem passes the channel's source id and EPG id through unchanged. It
 * also resolves an effective EPG id, preferring a non-blank settings id, and a millisecond offset
 * taken from the settings minutes. Equality and hashing cover all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GuideChannel {
    public final Config source;
    public final Channel row;
    public final ChannelSettings settings;

    public GuideChannel(Config sourceConfig, Channel channel, ChannelSettings channelSettings) {
        Intrinsics.checkNotNullParameter(sourceConfig, "source");
        Intrinsics.checkNotNullParameter(channel, "row");
        this.source = sourceConfig;
        this.row = channel;
        this.settings = channelSettings;
    }

    public final GuideKey toGuideItem() {
        String sourceId;
        String epgId;
        int epgOffset;
        Channel channel = this.row;
        Intrinsics.checkNotNullParameter(channel, "channel");
        String sourceId2 = channel.getSourceId();
        String epgId2 = channel.getEpgId();
        ChannelSettings channelSettings = this.settings;
        // A settings EPG id that is null or blank falls back to the channel's own EPG id. For
        // example, a settings id of "  " yields channel.getEpgId().
        if (channelSettings != null && (epgId = channelSettings.getEpgId()) != null) {
            if (StringsKt.isBlank(epgId)) {
                epgId = null;
            }
            sourceId = epgId == null ? channel.getEpgId() : epgId;
        } else {
            sourceId = channel.getEpgId();
        }
        // With no settings the offset is 0; otherwise it is taken as a count of minutes and
        // converted below.
        if (channelSettings != null) {
            epgOffset = channelSettings.getEpgOffset();
        } else {
            epgOffset = 0;
        }
        // The 60000L literal makes the multiplication long, so large offsets cannot overflow int.
        // For example, an offset of 5 gives 300000 ms.
        return new GuideKey(epgOffset * 60000L, sourceId2, epgId2, sourceId);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideChannel)) {
            return false;
        }
        GuideChannel guideChannel = (GuideChannel) obj;
        if (!Intrinsics.areEqual(this.source, guideChannel.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.row, guideChannel.row)) {
            return false;
        }
        return Intrinsics.areEqual(this.settings, guideChannel.settings);
    }

    public final int hashCode() {
        // settings may be null and then contributes 0, while source and row are guaranteed
        // non-null by the constructor checks.
        int hashCode = (this.row.hashCode() + (this.source.hashCode() * 31)) * 31;
        ChannelSettings channelSettings = this.settings;
        return hashCode + (channelSettings == null ? 0 : channelSettings.hashCode());
    }

    public final String toString() {
        return "GuideChannel(source=" + this.source + ", row=" + this.row + ", settings=" + this.settings + ")";
    }
}
