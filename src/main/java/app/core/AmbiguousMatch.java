package app.core;

import java.util.List;

/** Several channels matched equally well. */
public final class AmbiguousMatch extends MatchOutcome {
    public final List candidates;

    public AmbiguousMatch(List candidates) {
        this.candidates = candidates;
    }
}
