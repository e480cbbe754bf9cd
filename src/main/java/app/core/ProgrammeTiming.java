/*
 * Value holder for a programme's length in minutes, with an optional progress value and an
 * optional count of remaining minutes. equals compares all three fields and treats two nulls as
 * equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ProgrammeTiming {
    public final int durationMinutes;
    public final Float progress;
    public final Integer remainingMinutes;

    public ProgrammeTiming(int durationMinutes, Float progress, Integer remainingMinutes) {
        super();
        this.durationMinutes = durationMinutes;
        this.progress = progress;
        this.remainingMinutes = remainingMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof ProgrammeTiming)) {
            return false;
        }

        if(this.durationMinutes != ((ProgrammeTiming)other).durationMinutes) {
            return false;
        }

        if(!Intrinsics.areEqual(this.progress, ((ProgrammeTiming)other).progress)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.remainingMinutes, ((ProgrammeTiming)other).remainingMinutes)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int progressHash = (this.progress == null ? 0 : this.progress.hashCode());
        // Hash: duration times 31, plus progress's hash (0 when null), all times 31, plus the
        // remaining minutes' hash. Example: duration 60 with both values null gives (0 + 1860) *
        // 31 + 0 = 57660.
        int result = (progressHash + this.durationMinutes * 31) * 31;
        return result + (this.remainingMinutes == null ? 0 : this.remainingMinutes.hashCode());
    }

    @Override
    public final String toString() {
        return "ProgrammeTiming(durationMinutes=" + this.durationMinutes + ", progress=" + this.progress + ", remainingMinutes=" + this.remainingMinutes + ")";
    }
}
