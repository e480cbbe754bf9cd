/*
 * Immutable record of one viewing: its subject and kind, the channel and source ids, a title, and
 * three times (programme start, started and ended). It compares, hashes and prints using all eight
 * fields, so records with equal fields behave as the same key in maps and sets.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ViewingState {
    public final String channelId;
    public final ViewingKind kind;
    public final long started;
    public final String sourceId;
    public final String subject;
    public final String title;
    public final long programmeStart;
    public final long ended;

    /**
     * Only kind and title are checked, and they throw when null; subject, channelId and sourceId
     * may be null, which equals and hashCode handle. The parameter order differs from the field
     * order: subject comes first, and started follows programmeStart.
     */
    public ViewingState(String subject, ViewingKind kind, String channelId, String sourceId, String title, long programmeStart, long started, long ended) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(title, "title");
        this.subject = subject;
        this.kind = kind;
        this.channelId = channelId;
        this.sourceId = sourceId;
        this.title = title;
        this.programmeStart = programmeStart;
        this.started = started;
        this.ended = ended;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewingState)) {
            return false;
        }
        ViewingState other2 = (ViewingState) other;
        if (!Intrinsics.areEqual(this.subject, other2.subject)) {
            return false;
        }
        // kind is compared by reference.
        if (this.kind != other2.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, other2.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceId, other2.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other2.title)) {
            return false;
        }
        if (this.programmeStart != other2.programmeStart) {
            return false;
        }
        if (this.started != other2.started) {
            return false;
        }
        return this.ended == other2.ended;
    }

    @Override
    public final int hashCode() {
        // Each long is reduced with x ^ (x >>> 32), as Long.hashCode does, so 0x100000002 gives 1
        // ^ 2 = 3. The string fields pass through StringBuilders.combineHash, with 31 as the
        // multiplier at every step.
        int hash = (this.subject == null ? 0 : this.subject.hashCode()) * 31;
        int combined = StringBuilders.combineHash(StringBuilders.combineHash(StringBuilders.combineHash((this.kind.hashCode() + hash) * 31, 31, this.channelId), 31, this.sourceId), 31, this.title);
        return ((combined + (int) (this.programmeStart ^ (this.programmeStart >>> 32))) * 31 + (int) (this.started ^ (this.started >>> 32))) * 31 + (int) (this.ended ^ (this.ended >>> 32));
    }

    @Override
    public final String toString() {
        // The printed label is Viewing, not the class name.
        StringBuilder sb = new StringBuilder("Viewing(subject=");
        sb.append(this.subject);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", channelId=");
        StringBuilders.appendValues(sb, this.channelId, ", sourceId=", this.sourceId, ", title=");
        sb.append(this.title);
        sb.append(", programmeStart=");
        sb.append(this.programmeStart);
        StringBuilders.appendLong(sb, ", started=", this.started, ", ended=");
        return CoreUtils.appendLongAndString(sb, this.ended, ")");
    }
}
