package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the recordings list's loader (PagedLoader) reads its pages from: the pager of the viewer's
 * recording tasks (ScheduleOrderComparator in its recordings mode, asked for a page and a count) and
 * the library database, whose sources name the tasks' channels' sources.
 */
public final class RecordingsSource {
    public final LibraryDatabase database;
    public final ScheduleOrderComparator comparator;

    public RecordingsSource(LibraryDatabase database, ScheduleOrderComparator comparator) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        this.database = database;
        this.comparator = comparator;
    }
}
