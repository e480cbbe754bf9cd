/*
 * Immutable record of one feed read, holding the feed name, its URL, whether the feed was
 * unchanged and a programme count, with value equality over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FeedReadResult implements EventMarker {
    public final String feed;
    public final String url;
    public final boolean unchanged;
    public final int programmes;

    /**
     * The count comes first in the parameter list although it is the last field; feed and url must
     * be non-null.
     */
    public FeedReadResult(int i, String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "feed");
        Intrinsics.checkNotNullParameter(str2, "url");
        this.feed = str;
        this.url = str2;
        this.unchanged = z;
        this.programmes = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FeedReadResult) {
            FeedReadResult feedReadResult = (FeedReadResult) obj;
            if (Intrinsics.areEqual(this.feed, feedReadResult.feed) && Intrinsics.areEqual(this.url, feedReadResult.url) && this.unchanged == feedReadResult.unchanged && this.programmes == feedReadResult.programmes) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The boolean adds 1231 or 1237, the same values Boolean.hashCode uses, so equal results
        // hash equally.
        return ((ChannelKeys.mixHash(this.feed.hashCode() * 31, 31, this.url) + (this.unchanged ? 1231 : 1237)) * 31) + this.programmes;
    }

    public final String toString() {
        StringBuilder label = CommonUtils.buildLabel("FeedRead(feed=", this.feed, ", url=", this.url, ", unchanged=");
        label.append(this.unchanged);
        label.append(", programmes=");
        label.append(this.programmes);
        label.append(")");
        return label.toString();
    }
}
