package app.core;

import java.util.Objects;

/**
 * A scheduled recording and, for a new one, whether the system lets the app set exact alarms
 * (null for a recording that was already there).
 */
public final class ScheduleResult {
    public final TvTask recording;
    public final Boolean exactAlarmAllowed;

    public ScheduleResult(TvTask recording, Boolean exactAlarmAllowed) {
        this.recording = recording;
        this.exactAlarmAllowed = exactAlarmAllowed;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ScheduleResult && Objects.equals(this.recording, ((ScheduleResult) other).recording)
                && Objects.equals(this.exactAlarmAllowed, ((ScheduleResult) other).exactAlarmAllowed);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.recording, this.exactAlarmAllowed);
    }

    @Override
    public final String toString() {
        return "ScheduleResult(recording=" + this.recording + ", exactAlarmAllowed=" + this.exactAlarmAllowed + ')';
    }
}
