/*
 * Tests an object with one of several null or emptiness checks chosen by id. Ids 4 and 5 reuse ids
 * 6 and 7 to ask whether any sample in a track group has non-empty primary or secondary details.
 */
package app.core;

import java.util.Map;

public final class FilterPredicate implements ObjectPredicate {
    public final int id;

    public FilterPredicate(int i) {
        this.id = i;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.id) {
            case 0:
                return ((Map.Entry) obj).getKey() != null;
            case 1:
                return ((String) obj) != null;
            case 2:
                return ((ItemRef) obj).primary != null;
            case 3:
                return ((ItemRef) obj).secondary != null;
            case 4:
                return AppUtils.anyMatch(((TrackGroup2) obj).samples, new FilterPredicate(6));
            case 5:
                return AppUtils.anyMatch(((TrackGroup2) obj).samples, new FilterPredicate(7));
            case 6:
                return !((TrackSample) obj).details.primary.isEmpty();
            // Every id above 6, not just 7, checks secondary details.
            default:
                return !((TrackSample) obj).details.secondary.isEmpty();
        }
    }
}
