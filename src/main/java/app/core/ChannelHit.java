/*
 * Value type for a channel search result whose toString, hashCode and equals all cover the same
 * six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One channel that matched a search, with the source it belongs to and the
 * channel's archive depth in days.
 */
public final class ChannelHit {
    public final String sourceId;
    public final String channelId;
    public final String name;
    public final String group;
    public final String source;
    public final int archiveDays;

    public ChannelHit(String sourceId, String channelId, String name,
                      String group, String source, int archiveDays) {
        // Four string fields reject null here. source is left unchecked and may be null, which
        // toString, hashCode and equals all tolerate.
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(group, "group");
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.name = name;
        this.group = group;
        this.source = source;
        this.archiveDays = archiveDays;
    }

    public String toString() {
        return "ChannelHit(sourceId=" + this.sourceId + ", channelId=" + this.channelId + ", name=" + this.name + ", group=" + this.group + ", source=" + this.source + ", archiveDays=" + this.archiveDays + ')';
    }

    public int hashCode() {
        // Combines the fields in declaration order with the multiplier 31, and a null source
        // contributes 0. archiveDays is added last without hashing, so hits that differ only in
        // archive days have hashes exactly that many days apart.
        return (((((this.sourceId.hashCode() * 31 + this.channelId.hashCode()) * 31 + this.name.hashCode()) * 31 + this.group.hashCode()) * 31 + (this.source == null ? 0 : this.source.hashCode())) * 31) + this.archiveDays;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChannelHit)) {
            return false;
        }
        ChannelHit channelHit = (ChannelHit)object;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual treats two null sources as equal.
        if (!Intrinsics.areEqual(this.sourceId, channelHit.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, channelHit.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, channelHit.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.group, channelHit.group)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, channelHit.source)) {
            return false;
        }
        return this.archiveDays == channelHit.archiveDays;
    }
}
