package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class QueryFilter {
    public final StreamSubtitle source;
    public final KeepStatus condition;
    /** The subtitle that was kept or selected (the same as source). */
    public final StreamSubtitle file;
    /** Where it was kept (the same as condition). */
    public final KeepStatus status;

    /**
     * where must be non-null; source may be null.
     */
    public QueryFilter(StreamSubtitle source, KeepStatus where) {
        Intrinsics.checkNotNullParameter(where, "where");
        this.source = source;
        this.condition = where;
        this.file = source;
        this.status = where;
    }
}
