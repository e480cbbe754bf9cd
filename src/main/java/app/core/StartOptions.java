/*
 * Immutable value holding a day, an optional preferred time and a return-to-now flag, with
 * equality, hashing and toString over all three fields.
 */
package app.core;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class StartOptions {
    public final LocalDate day;
    public final Long preferredTime;
    public final boolean returnToNow;


    public StartOptions(LocalDate day, Long preferredTime, boolean returnToNow) {
        // Only day is required; preferredTime may be null.
        Intrinsics.checkNotNullParameter(day, "day");
        this.day = day;
        this.preferredTime = preferredTime;
        this.returnToNow = returnToNow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StartOptions) {
                StartOptions that = (StartOptions) other;
                // Intrinsics.areEqual treats two null preferred times as equal.
                if (Intrinsics.areEqual(this.day, that.day) && Intrinsics.areEqual(this.preferredTime, that.preferredTime) && this.returnToNow == that.returnToNow) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.day.hashCode() * 31;
        Long time = this.preferredTime;
        // Field hashes are combined with 31. A null time adds 0, and the flag adds 1231 or 1237 as
        // Boolean.hashCode does.
        return (result + (time == null ? 0 : time.hashCode())) * 31 + (this.returnToNow ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendBoolAndString(new StringBuilder("Start(day=").append(this.day).append(", preferredTime=").append(this.preferredTime)
                .append(", returnToNow="), this.returnToNow, ")");
    }
}
