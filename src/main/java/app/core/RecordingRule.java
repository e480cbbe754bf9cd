/*
 * Describes an immutable recording rule: a channel, a title, a list of day numbers, a time, a
 * zone, a first date, a minute count, an enabled flag, an optional destination and a revision.
 * Rules are built either through the constructor or by copying an existing rule with copy$default
 * or copy. A bit mask decides which fields the copy keeps from the source rule. equals, hashCode
 * and toString each cover all eleven fields in declaration order.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingRule {
    private final String id;
    private final Channel channel;
    private final String title;
    /**
     * Stored as the list passed in, without a copy, and getDays returns that same reference, so
     * later changes made through the caller's list show up in the rule.
     */
    private final List<Integer> days;
    private final String time;
    private final String zone;
    private final String firstDate;
    private final int minutes;
    private final boolean enabled;
    private final Destination destination;
    /**
     * The constructor accepts null here, but copy$default checks it, so a rule built with a null
     * revision can't be copied.
     */
    private final String revision;

    /**
     * Only id, channel, title, time, zone and firstDate are checked for null; days, destination
     * and revision may be null at this point.
     */
    public RecordingRule(String id, Channel channel, String title, List<Integer> days, String time, String zone, String firstDate, int minutes, boolean enabled, Destination destination, String revision) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(zone, "zone");
        Intrinsics.checkNotNullParameter(firstDate, "firstDate");
        this.id = id;
        this.channel = channel;
        this.title = title;
        this.days = days;
        this.time = time;
        this.zone = zone;
        this.firstDate = firstDate;
        this.minutes = minutes;
        this.enabled = enabled;
        this.destination = destination;
        this.revision = revision;
    }

    // Each set bit in mask keeps the rule's current value instead of the given one;
    // id, destination and revision are always taken from the rule.
    public static RecordingRule copy$default(RecordingRule rule, Channel channel, String title, List days, String time, String zone, String firstDate, int minutes, boolean enabled, int mask) {
        // The id is always kept, so mask bit 1 has no effect. The bits used run from 2 for channel
        // up to 256 for enabled.
        String newId = rule.id;
        Channel newChannel = (mask & 2) != 0 ? rule.channel : channel;
        String newTitle = (mask & 4) != 0 ? rule.title : title;
        List newDays = (mask & 8) != 0 ? rule.days : days;
        String newTime = (mask & 16) != 0 ? rule.time : time;
        String newZone = (mask & 32) != 0 ? rule.zone : zone;
        String newFirstDate = (mask & 64) != 0 ? rule.firstDate : firstDate;
        // For example, mask 384 (128 | 256) keeps the minutes and enabled flag and takes channel,
        // title, days, time, zone and first date from the arguments. Mask 510 keeps everything and
        // returns a rule equal to the original.
        int newMinutes = (mask & 128) != 0 ? rule.minutes : minutes;
        boolean newEnabled = (mask & 256) != 0 ? rule.enabled : enabled;
        Destination destination = rule.destination;
        String revision = rule.revision;
        // The checks run on the resolved values, so a kept null is rejected just like a passed
        // one. The result always has non-null days and revision, even where the constructor would
        // allow null.
        Intrinsics.checkNotNullParameter(newId, "id");
        Intrinsics.checkNotNullParameter(newChannel, "channel");
        Intrinsics.checkNotNullParameter(newTitle, "title");
        Intrinsics.checkNotNullParameter(newDays, "days");
        Intrinsics.checkNotNullParameter(newTime, "time");
        Intrinsics.checkNotNullParameter(newZone, "zone");
        Intrinsics.checkNotNullParameter(newFirstDate, "firstDate");
        Intrinsics.checkNotNullParameter(revision, "revision");
        // destination is passed through unchecked, so a null destination survives copying.
        return new RecordingRule(newId, newChannel, newTitle, newDays, newTime, newZone, newFirstDate, newMinutes, newEnabled, destination, revision);
    }

    public final Channel getChannel() {
        return this.channel;
    }

    /** The channel, under the name some callers use. */
    public final Channel getSource() {
        return this.channel;
    }

    public final List<Integer> getDays() {
        return this.days;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /** The first date, under the rule editor's name for it. */
    public final String getDate() {
        return getFirstDate();
    }

    public final String getFirstDate() {
        return this.firstDate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingRule)) {
            return false;
        }
        RecordingRule recordingRule = (RecordingRule) obj;
        if (!Intrinsics.areEqual(this.id, recordingRule.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channel, recordingRule.channel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, recordingRule.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.days, recordingRule.days)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, recordingRule.time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zone, recordingRule.zone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstDate, recordingRule.firstDate)) {
            return false;
        }
        if (this.minutes != recordingRule.minutes) {
            return false;
        }
        if (this.enabled != recordingRule.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destination, recordingRule.destination)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revision, recordingRule.revision)) {
            return false;
        }
        return true;
    }

    public final String getId() {
        return this.id;
    }

    public final int getMinutes() {
        return this.minutes;
    }

    public final String getRevision() {
        return this.revision;
    }

    @Override
    public final int hashCode() {
        int enabledHash;
        // Starts from id and channel and folds the remaining fields in with a multiplier of 31,
        // mixing the String and List fields through ChannelKeys.mixHash and adding minutes
        // directly.
        int base = (ChannelKeys.mixHash(ChannelKeys.mixHash(ChannelKeys.mixHash(ChannelKeys.mixHash(ChannelKeys.mixHash((this.channel.hashCode() + (this.id.hashCode() * 31)) * 31, 31, this.title), 31, this.days), 31, this.time), 31, this.zone), 31, this.firstDate) + this.minutes) * 31;
        int destinationHash = 0;
        // Uses the Boolean.hashCode constants: 1231 for true and 1237 for false.
        if (this.enabled) {
            enabledHash = 1231;
        } else {
            enabledHash = 1237;
        }
        int partial = (base + enabledHash) * 31;
        Destination destination = this.destination;
        // A null destination contributes 0 instead of a hash.
        if (destination != null) {
            destinationHash = destination.hashCode();
        }
        // revision is dereferenced here with no null check, so hashing needs a non-null revision.
        return this.revision.hashCode() + ((partial + destinationHash) * 31);
    }

    public final String getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getZone() {
        return this.zone;
    }

    @Override
    public final String toString() {
        // Reads every field into a local first, then writes them in declaration order as
        // name=value pairs inside "RecordingRule(...)".
        String id = this.id;
        Channel channel = this.channel;
        String title = this.title;
        List<Integer> days = this.days;
        String time = this.time;
        String zone = this.zone;
        String firstDate = this.firstDate;
        int minutes = this.minutes;
        boolean enabled = this.enabled;
        Destination destination = this.destination;
        String revision = this.revision;
        StringBuilder sb = new StringBuilder("RecordingRule(id=");
        sb.append(id);
        sb.append(", channel=");
        sb.append(channel);
        sb.append(", title=");
        sb.append(title);
        sb.append(", days=");
        sb.append(days);
        sb.append(", time=");
        // time, zone and the label before firstDate go through ChannelKeys.appendAll, and revision
        // plus the closing parenthesis go through ChannelKeys.appendAndBuild, which returns the
        // finished string.
        ChannelKeys.appendAll(sb, time, ", zone=", zone, ", firstDate=");
        return ChannelKeys.appendAndBuild(sb.append(firstDate).append(", minutes=").append(minutes).append(", enabled=").append(enabled)
                .append(", destination=").append(destination).append(", revision="), revision, ")");
    }

    /** The place the rule records to, or null for the default one. */
    public final Destination getDestination() {
        return this.destination;
    }

    /** The same as isEnabled. */
    public final boolean getEnabled() {
        return this.enabled;
    }

    /** The same as copy$default. */
    public static RecordingRule copy(RecordingRule rule, Channel channel, String title, List days, String time, String zone, String firstDate, int minutes, boolean enabled, int mask) {
        return copy$default(rule, channel, title, days, time, zone, firstDate, minutes, enabled, mask);
    }
}
