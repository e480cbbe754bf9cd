/*
 * Playback source identified by a trailer URL, with equality and hash code based on url alone and
 * a "Trailer(url=…)" string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Trailer2 implements PlaybackSource {
    public final String url;

    public Trailer2(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Trailer2)) {
            return false;
        }
        Trailer2 trailer = (Trailer2) other;
        if (!Intrinsics.areEqual(this.url, trailer.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only url, matching equals, so equal trailers always hash alike.
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("Trailer(url=", this.url, ")");
    }
}
