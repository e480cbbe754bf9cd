/*
 * A Boolean predicate over one object, chosen by kind and measured against the now time fixed at
 * construction. Kind 0 tests a map entry's TimedHandle age, kind 1 a gap time, kind 4 a numeric
 * map value, and any other kind a programme.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiryPredicate implements Converter {
    public final int kind;
    public final long now;

    /**
     * Takes now first and the kind second.
     */
    public ExpiryPredicate(long now, int i) {
        this.kind = i;
        this.now = now;
    }

    @Override
    public final Object convert(Object object) {
        switch (kind) {
            // Strictly greater: with now at 2,000,000 and created at 100,000 the age 1,900,000
            // gives true, while an age of exactly 1,800,000 gives false.
            case 0: {
                Map.Entry entry = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry, "it");
                long created = ((TimedHandle) entry.getValue()).created;
                // older than 30 minutes
                return this.now - created > 1800000L;
            }
            case 1: {
                GapEntry item = (GapEntry) object;
                Intrinsics.checkNotNullParameter(item, "it");
                return item.gap.atMs < this.now;
            }
            case 4: {
                Map.Entry entry = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry, "it");
                return ((Number) entry.getValue()).longValue() < this.now;
            }
            // Any kind other than 0, 1 or 4 lands here: true only for a programme with positive
            // length whose start is at or after now.
            default: {
                Programme programme = (Programme) object;
                Intrinsics.checkNotNullParameter(programme, "it");
                return programme.getEndTime() > programme.getStartTime() && programme.getStartTime() >= this.now;
            }
        }
    }
}
