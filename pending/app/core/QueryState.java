/*
 * Groups one query's TimeRange2 request, its item list, its QuerySource and the query string into
 * a single object. All four fields are set once in the constructor and never reassigned.
 */
package app.core;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class QueryState {
    public static final int $stable;
    public final List items;
    public final QuerySource source;
    public final String query;
    public final TimeRange2 request;

    static {
        $stable = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public QueryState(TimeRange2 timeRange2, List list, QuerySource source, String str) {
        this.request = timeRange2;
        this.items = list;
        this.source = source;
        this.query = str;
    }
}
