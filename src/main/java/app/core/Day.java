/*
 * Phase that holds a single LocalDate. Two Day values are equal exactly when their dates are
 * equal, and the hash code and text form come from the date, so Day values work as map keys or set
 * members.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class Day extends Phase {
    public final LocalDate date;

    public Day(LocalDate date) {
        this.date = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Day)) {
            return false;
        } else {
            Day day = (Day)other;
            if (!Intrinsics.areEqual(this.date, day.date)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.date.hashCode();
    }

    @Override
    public final String toString() {
        return "Day(date=" + this.date + ")";
    }
}
