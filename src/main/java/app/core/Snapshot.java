/*
 * Pairs a list of items with a map of extras; EMPTY shares the JDK's immutable empty list and map.
 */
package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Snapshot {
    public static final Snapshot EMPTY;
    public final Map extras;

    public final List items;

    static {
        Map map = Collections.EMPTY_MAP;
        EMPTY = new Snapshot(Collections.EMPTY_LIST, map);
    }

    public Snapshot(List items, Map extras) {
        this.extras = extras;
        this.items = items;
    }
}
