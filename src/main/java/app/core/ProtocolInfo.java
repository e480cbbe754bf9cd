/*
 * A value object describing a stream: its MIME type, whether it can be sought by bytes and by
 * time, and an optional flags map. Equality, hashing and text cover all four fields.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ProtocolInfo {
    public final Map flags;
    public final String mime;
    public final boolean seekableByBytes;
    public final boolean seekableByTime;

    public ProtocolInfo(String str, boolean z, boolean z2, Map map) {
        // A null mime fails at construction; flags alone may be null.
        Intrinsics.checkNotNullParameter(str, "mime");
        this.mime = str;
        this.seekableByBytes = z;
        this.seekableByTime = z2;
        this.flags = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtocolInfo)) {
            return false;
        }
        ProtocolInfo protocolInfo = (ProtocolInfo) obj;
        // Fields are compared in the order mime, byte seek, time seek, flags, stopping at the
        // first difference. Null flags on both sides count as equal.
        return Intrinsics.areEqual(this.mime, protocolInfo.mime) ? this.seekableByBytes != protocolInfo.seekableByBytes ? false : this.seekableByTime != protocolInfo.seekableByTime ? false : Intrinsics.areEqual(this.flags, protocolInfo.flags) : false;
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 for true and 1237 for false, as Boolean.hashCode does. With both
        // true this gives ((m * 31 + 1231) * 31 + 1231) * 31, plus the flags hash; null flags add
        // 0.
        return (this.flags == null ? 0 : this.flags.hashCode()) + (((((this.mime.hashCode() * 31) + (this.seekableByBytes ? 1231 : 1237)) * 31) + (this.seekableByTime ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        return "ProtocolInfo(mime=" + this.mime + ", seekableByBytes=" + this.seekableByBytes + ", seekableByTime=" + this.seekableByTime + ", flags=" + this.flags + ")";
    }
}
