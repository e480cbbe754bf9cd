/*
 * Value object for a channel group's name, channel count and hidden flag, compared and hashed on
 * all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelGroupSummary {
    public final int count;
    public final boolean hidden;
    public final String name;

    public ChannelGroupSummary(int i, String str, boolean z) {
        this.name = str;
        this.count = i;
        this.hidden = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelGroupSummary)) {
            return false;
        }
        ChannelGroupSummary channelGroupSummary = (ChannelGroupSummary) obj;
        // Equal only when name, count and hidden all match; the name comparison is null-safe.
        return Intrinsics.areEqual(this.name, channelGroupSummary.name) ? this.count == channelGroupSummary.count ? this.hidden == channelGroupSummary.hidden : false : false;
    }

    public final int hashCode() {
        // A 31-multiplier hash using 1231 and 1237 for the flag, as Boolean.hashCode does; the
        // name must be non-null here.
        return (((this.name.hashCode() * 31) + this.count) * 31) + (this.hidden ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder builder = StringBuilders.newBuilder("ChannelGroupSummary(name=", this.name, ", count=", this.count, ", hidden=");
        return CommonUtils.appendBoolAndString(builder, this.hidden, ")");
    }
}
