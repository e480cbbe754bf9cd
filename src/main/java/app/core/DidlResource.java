/*
 * Immutable value describing one media resource: its URL, protocol info, size, duration and
 * resolution, with equality, hashing and toString over all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DidlResource {
    public final String url;
    public final String protocolInfo;
    public final long size;
    public final long durationMs;
    public final String resolution;

    /**
     * The parameter order differs from the field order because the two longs come first; url,
     * protocolInfo and resolution are rejected if null.
     */
    public DidlResource(long size, long durationMs, String url, String protocolInfo, String resolution) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(protocolInfo, "protocolInfo");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        this.url = url;
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.durationMs = durationMs;
        this.resolution = resolution;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DidlResource)) return false;
        DidlResource other = (DidlResource) obj;
        return Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.protocolInfo, other.protocolInfo) && this.size == other.size && this.durationMs == other.durationMs && Intrinsics.areEqual(this.resolution, other.resolution);
    }

    public final int hashCode() {
        // Each field is folded in as hash * 31 + fieldHash, in the order url, protocolInfo, size,
        // durationMs, resolution, so objects that are equal by equals get equal hashes.
        int hash = StringBuilders.hashStep(this.url.hashCode() * 31, 31, this.protocolInfo);
        long j = this.size;
        // Longs are reduced to an int by XORing their high and low 32 bits, the same way
        // Long.hashCode does.
        int i = (((hash + ((int) (j ^ (j >>> 32)))) * 31));
        long j2 = this.durationMs;
        return this.resolution.hashCode() + ((i + ((int) (j2 ^ (j2 >>> 32)))) * 31);
    }

    public final String toString() {
        // The toString text starts with "DidlRes", not the class name.
        StringBuilder builder = TextBuilders.of("DidlRes(url=", this.url, ", protocolInfo=", this.protocolInfo, ", size=");
        builder.append(this.size);
        StringBuilders.appendLong(builder, ", durationMs=", this.durationMs, ", resolution=");
        return StringBuilders.finish(builder, this.resolution, ")");
    }
}
