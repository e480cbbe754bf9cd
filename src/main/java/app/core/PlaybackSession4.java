/*
 * Immutable value made of a provider id and a session string, both required non-null, with
 * equality and hashing over both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class PlaybackSession4 {

    public final String providerId;

    public final String session;

    public PlaybackSession4(String providerId, String session) {
        // Kotlin's parameter checks throw on a null argument at construction, which lets hashCode
        // call hashCode on both fields without null checks.
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(session, "session");
        this.providerId = providerId;
        this.session = session;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackSession4)) {
            return false;
        }
        PlaybackSession4 l = (PlaybackSession4) other;
        if (!Intrinsics.areEqual(this.providerId, l.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session, l.session)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination: providerId's hash times 31 plus session's hash, so
        // swapping the two strings generally changes the result.
        int b1 = providerId.hashCode() * 31;
        return b1 + session.hashCode();
    }

    public String toString() {
        // Prints as PlaybackSession(providerId=…, session=…), without the 4 from the class name.
        return StringHelper.concatStrings("PlaybackSession(providerId=", this.providerId, ", session=", this.session, ")");
    }
}
