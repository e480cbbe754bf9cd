/*
 * Value object pairing an optional programme return point with a day; equality and hashing cover
 * both fields, and the point may be null while the day may not.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class TouchGuideCheckpoint {
    public final ProgrammeReturnPoint point;
    public final LocalDate day;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchGuideCheckpoint)) {
            return false;
        }
        TouchGuideCheckpoint touchGuideCheckpoint = (TouchGuideCheckpoint) obj;
        if (!Intrinsics.areEqual(this.point, touchGuideCheckpoint.point) || !Intrinsics.areEqual(this.day, touchGuideCheckpoint.day)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The day is checked non-null in the constructor, so only point needs a null guard; the
        // result is 31 times the point hash plus the day hash.
        return this.day.hashCode() + ((this.point == null ? 0 : this.point.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "TouchGuideCheckpoint(point=" + this.point + ", day=" + this.day + ")";
    }

    public TouchGuideCheckpoint(ProgrammeReturnPoint point, LocalDate localDate) {
        Intrinsics.checkNotNullParameter(localDate, "day");
        this.point = point;
        this.day = localDate;
    }
}
