/*
 * Immutable value pairing a warning state, an optional source id and a command, with equality over
 * all three, where a null sourceId equals only another null. hashCode folds the parts in the order
 * warn, sourceId, command with factor 31, using the warning's holders hash and 0 for a null
 * sourceId.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NeedsOneStreamAnswer implements BlockedType {
    public final Marker6 command;
    public final String sourceId;
    public final WarnState warn;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedsOneStreamAnswer)) {
            return false;
        }
        NeedsOneStreamAnswer other = (NeedsOneStreamAnswer) obj;
        if (!Intrinsics.areEqual(this.warn, other.warn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceId, other.sourceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.command, other.command)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a holders hash of 1, a null sourceId and a command hash of 2 give (1*31 + 0)*31
        // + 2 = 963.
        int hashCode = this.warn.holders.hashCode() * 31;
        String source = this.sourceId;
        int sourceHash;
        if (source == null) {
            sourceHash = 0;
        } else {
            sourceHash = source.hashCode();
        }
        return this.command.hashCode() + ((hashCode + sourceHash) * 31);
    }

    @Override
    public final String toString() {
        return "NeedsOneStreamAnswer(warn=" + this.warn + ", sourceId=" + this.sourceId + ", command=" + this.command + ")";
    }

    public NeedsOneStreamAnswer(WarnState warnState, String sourceId, Marker6 command) {
        this.warn = warnState;
        this.sourceId = sourceId;
        this.command = command;
    }
}
