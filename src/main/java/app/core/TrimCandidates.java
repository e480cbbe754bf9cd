/*
 * Pairs a set of entries with the EpgProvider that can trim them; a null provider throws at
 * construction, while the set is not checked.
 */
package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class TrimCandidates {
    public final EpgProvider trimmable;
    public final Set entries;

    public TrimCandidates(Set set, EpgProvider epgProvider) {
        Intrinsics.checkNotNullParameter(epgProvider, "trimmable");
        this.entries = set;
        this.trimmable = epgProvider;
    }
}
