package app.core;

import java.util.Set;

public final class TrimCandidates {
    public final EpgProvider trimmable;
    public final Set entries;

    public TrimCandidates(Set set, EpgProvider epgProvider) {
        Checks.checkNotNullParameter(epgProvider, "trimmable");
        this.entries = set;
        this.trimmable = epgProvider;
    }
}
