/*
 * A time window in milliseconds that must end after it starts. It tests whether a programme
 * intersects the window and filters a list down to the programmes that do.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GuideTimeSpan {
    public final long startMs;
    public final long endMs;

    public GuideTimeSpan(long j, long j2) {
        this.startMs = j;
        this.endMs = j2;
        // Equal or reversed bounds throw, so a window always has positive length; for example,
        // (100, 100) is rejected.
        if (j2 <= j) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final boolean overlaps(Programme programme) {
        Intrinsics.checkNotNullParameter(programme, "programme");
        // Programmes with zero or negative length never match. The comparisons are strict, so
        // touching ends don't count: a programme from 0 to 100 against a window from 100 to 200
        // fails because 100 > 100 is false.
        return programme.endMs() > programme.startMs() && programme.startMs() < endMs && programme.endMs() > startMs;
    }

    public final List filterOverlapping(List list) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // Each element is cast to Programme, so an element of any other type throws
            // ClassCastException.
            if (overlaps((Programme) obj)) {
                arrayList.add(obj);
            }
        }
        // The matches keep their input order and come back as a separate list; an empty input
        // gives an empty list.
        return kotlin.collections.CollectionsKt.toList(arrayList);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideTimeSpan)) {
            return false;
        }
        GuideTimeSpan guideTimeSpan = (GuideTimeSpan) obj;
        if (this.startMs == guideTimeSpan.startMs && this.endMs == guideTimeSpan.endMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.startMs;
        long j2 = this.endMs;
        // Each long is folded the way Long.hashCode does it, its high and low halves XORed, before
        // they are combined with 31.
        return ((int) (j ^ (j >>> 32))) * 31 + (int) ((j2 >>> 32) ^ j2);
    }

    @Override
    public final String toString() {
        return "TimeSpan(fromMs=" + this.startMs + ", toMs=" + this.endMs + ")";
    }
}
