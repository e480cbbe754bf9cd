/*
 * Holds a library with its ChannelLookup rules, a count, an entry list and a keptOut set.
 */
package app.core;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryScan {

    public final int count;

    public final ArrayList entries;

    public final ChannelLookup rules;

    public final Library library;

    public final Set keptOut;

    public LibraryScan(Library library, ChannelLookup rules, int count, ArrayList entries, Set keptOut) {
        // Only library and keptOut are null-checked; rules and entries are stored as given, even
        // if null.
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(keptOut, "keptOut");
        this.library    = library;
        this.rules      = rules;
        this.count      = count;
        this.entries    = entries;
        this.keptOut    = keptOut;
    }
}
