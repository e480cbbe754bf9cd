package app.core;

import java.util.List;
import java.util.Objects;

/**
 * A recurring recording rule as an editor or the agent sends it: the rule id and the revision it
 * was read at (null for a new rule), the channel, and when it records.
 */
public final class RuleDraft {
    public final String id;
    public final String revision;
    public final String sourceId;
    public final String channelId;
    public final String title;
    public final List days;
    public final String time;
    public final String zone;
    public final String firstDate;
    public final int minutes;
    public final boolean enabled;
    /** zone, firstDate, minutes and enabled under the names the rule save reads them by. */
    public final String timeZone;
    public final String date;
    public final int durationMinutes;
    public final boolean options;

    public RuleDraft(String id, String revision, String sourceId, String channelId, String title, List days, String time, String zone, String firstDate, int minutes, boolean enabled) {
        this.id = id;
        this.revision = revision;
        this.sourceId = sourceId;
        this.channelId = channelId;
        this.title = title;
        this.days = days;
        this.time = time;
        this.zone = zone;
        this.firstDate = firstDate;
        this.minutes = minutes;
        this.enabled = enabled;
        this.timeZone = zone;
        this.date = firstDate;
        this.durationMinutes = minutes;
        this.options = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RuleDraft)) {
            return false;
        }
        RuleDraft that = (RuleDraft) other;
        return Objects.equals(this.id, that.id) && Objects.equals(this.revision, that.revision) && Objects.equals(this.sourceId, that.sourceId)
                && Objects.equals(this.channelId, that.channelId) && Objects.equals(this.title, that.title) && Objects.equals(this.days, that.days)
                && Objects.equals(this.time, that.time) && Objects.equals(this.zone, that.zone) && Objects.equals(this.firstDate, that.firstDate)
                && this.minutes == that.minutes && this.enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.revision, this.sourceId, this.channelId, this.title, this.days, this.time, this.zone, this.firstDate, this.minutes, this.enabled);
    }

    @Override
    public final String toString() {
        return "RuleDraft(id=" + this.id + ", sourceId=" + this.sourceId + ", channelId=" + this.channelId + ", title=" + this.title
                + ", days=" + this.days + ", time=" + this.time + ", zone=" + this.zone + ", firstDate=" + this.firstDate
                + ", minutes=" + this.minutes + ", enabled=" + this.enabled + ')';
    }
}
