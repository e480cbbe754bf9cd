package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class QueryFilter {
    public final StreamSubtitle source;
    public final WhereClause condition;

    /**
     * where must be non-null; source may be null.
     */
    public QueryFilter(StreamSubtitle source, WhereClause where) {
        Intrinsics.checkNotNullParameter(where, "where");
        this.source = source;
        this.condition = where;
    }
}
