/*
 * Immutable watch-progress record keyed by a non-null id, with position, duration and updated time
 * as longs plus an optional catalog item and channel id. equals and hashCode both cover all six
 * fields, so equal entries hash equally.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEntry {
    /**
     * May be null; hashCode and equals both allow for that.
     */
    private final String channelId;
    private final long duration;
    /**
     * May be null; it contributes 0 to the hash.
     */
    private final CatalogItem entry;
    private final String id;
    private final long position;
    private final long updated;

    public HistoryEntry(String str, long j, long j2, long j3, CatalogItem catalogItem, String str2) {
        // A null id throws NullPointerException naming the "id" parameter.
        Intrinsics.checkNotNullParameter(str, "id");
        this.id = str;
        this.position = j;
        this.duration = j2;
        this.updated = j3;
        this.entry = catalogItem;
        this.channelId = str2;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final CatalogItem getEntry() {
        return this.entry;
    }

    public final String getId() {
        return this.id;
    }

    public final long getPosition() {
        return this.position;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryEntry)) {
            return false;
        }
        HistoryEntry historyEntry = (HistoryEntry) obj;
        if (!Intrinsics.areEqual(this.id, historyEntry.id) || this.position != historyEntry.position || this.duration != historyEntry.duration || this.updated != historyEntry.updated || !Intrinsics.areEqual(this.entry, historyEntry.entry) || !Intrinsics.areEqual(this.channelId, historyEntry.channelId)) {
            return false;
        }
        return true;
    }

    public final long getUpdated() {
        return this.updated;
    }

    public final int hashCode() {
        int hashCode = this.id.hashCode() * 31;
        long j = this.position;
        // Each long is folded to an int by XORing its halves; a position of 2^32 + 1 gives 1 XOR 1
        // = 0.
        int i = (hashCode + ((int) (j ^ (j >>> 32)))) * 31;
        long j2 = this.duration;
        int i2 = (i + ((int) (j2 ^ (j2 >>> 32)))) * 31;
        long j3 = this.updated;
        int i3 = (i2 + ((int) (j3 ^ (j3 >>> 32)))) * 31;
        CatalogItem catalogItem = this.entry;
        if (catalogItem == null) {
            // i is reused here for the entry's hash, 0 when the entry is null.
            i = 0;
        } else {
            i = catalogItem.hashCode();
        }
        // A null channelId adds 0, and it is added last without a further multiply.
        return (this.channelId == null ? 0 : this.channelId.hashCode()) + ((i3 + i) * 31);
    }

    public final String toString() {
        String str = this.id;
        long j = this.position;
        long j2 = this.duration;
        long j3 = this.updated;
        CatalogItem catalogItem = this.entry;
        String str2 = this.channelId;
        StringBuilder sb = new StringBuilder("WatchProgress(id=");
        sb.append(str);
        sb.append(", position=");
        sb.append(j);
        sb.append(", duration=");
        sb.append(j2);
        sb.append(", updated=");
        sb.append(j3);
        sb.append(", entry=");
        sb.append(catalogItem);
        // The channelId and closing parenthesis are appended through CoreUtils.appendThree.
        return CoreUtils.appendThree(sb, ", channelId=", str2, ")");
    }
}
