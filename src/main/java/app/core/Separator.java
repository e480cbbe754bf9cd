/*
 * An immutable tag that marks a date in a list, together with a browse phase and an optional error
 * code. Equality, hashing and toString all cover the three fields.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class Separator implements Tag {

    public final LocalDate date;
    public final BrowsePhase phase;
    public final ErrorCode problem;

    /**
     * date and phase are required and throw on null; problem may be null.
     */
    public Separator(LocalDate date, BrowsePhase phase, ErrorCode problem) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(phase, "phase");
        this.date = date;
        this.phase = phase;
        this.problem = problem;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Separator)) {
            return false;
        }

        Separator that = (Separator) other;

        if (!Intrinsics.areEqual(this.date, that.date)) {
            return false;
        } else if (this.phase != that.phase) {
            return false;
        } else {
            // problem is compared by identity, so two null problems count as equal.
            return this.problem == that.problem;
        }
    }

    @Override
    public final int hashCode() {

        // Uses the 31-multiplier scheme with a null problem counted as 0. For example, date hash
        // 2, phase hash 3 and problem hash 5 give (3 + 62) * 31 + 5 = 2020.
        return this.problem == null
                ? (this.phase.hashCode()
                        + this.date.hashCode() * 31) * 31
                : (this.phase.hashCode()
                        + this.date.hashCode() * 31) * 31
                        + this.problem.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Separator(date=");
        builder.append(this.date).append(", ");
        builder.append("phase=").append(this.phase).append(", ");
        builder.append("problem=").append(this.problem).append(')');

        return builder.toString();
    }

}
