/*
 * Immutable holder for a library entry's kind, name, source title, start and end longs and flags.
 * Only kind is checked for null, so every other reference may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class LibraryItem {
    public final long end;
    public final ArgumentMapper flags;
    public final ViewingKind kind;
    public final String name;
    public final long start;
    public final FixedTitle source;

    public LibraryItem(ViewingKind viewingKind, String str, FixedTitle fixedTitle, long j, long j2, ArgumentMapper argumentMapper) {
        Intrinsics.checkNotNullParameter(viewingKind, "kind");
        this.kind = viewingKind;
        this.name = str;
        this.source = fixedTitle;
        this.start = j;
        this.end = j2;
        this.flags = argumentMapper;
    }
}
