/*
 * Immutable value holding a list of candidates; two instances are equal exactly when their lists
 * are equal, and the hash and text form are both taken from that list alone.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AskCandidates extends FormatSupport2 {
    public final List candidates;

    public AskCandidates(List candidates) {
        this.candidates = candidates;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AskCandidates)) {
            return false;
        }
        AskCandidates that = (AskCandidates) other;
        // List equality is order-sensitive, so the same candidates in a different order make the
        // two instances unequal.
        if (!Intrinsics.areEqual(this.candidates, that.candidates)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result;
        result = this.candidates.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        return "Ask(candidates=" + this.candidates + ")";
    }
}
