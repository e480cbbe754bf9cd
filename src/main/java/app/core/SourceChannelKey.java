/*
 * Identifies a channel within a source by a pair of ids. Both ids must be non-null, and equality,
 * hash and text form use both of them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class SourceChannelKey {
    
    private final String sourceId;
    
    private final String channelId;
    
    public SourceChannelKey(String sourceId, String channelId) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        this.sourceId = sourceId;
        this.channelId = channelId;
    }
    
    public final String getChannelId() {
        return channelId;
    }
    
    public final String getSourceId() {
        return sourceId;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SourceChannelKey)) return false;
        SourceChannelKey other = (SourceChannelKey)obj;
        if (!Intrinsics.areEqual(sourceId, other.sourceId)) return false;
        if (!Intrinsics.areEqual(channelId, other.channelId)) return false;
        return true;
    }
    
    public int hashCode() {
        // The source id is weighted by 31, so swapping the ids usually changes the hash. For
        // example, source "a" with channel "b" gives 98 + 97 * 31 = 3105, while source "b" with
        // channel "a" gives 3135.
        return channelId.hashCode() + sourceId.hashCode() * 31;
    }
    
    public String toString() {
        return CommonUtils.concatStrings("ChannelKey(sourceId=", this.sourceId, ", channelId=", this.channelId, ")");
    }
}
