/*
 * Pairs a recording rule with an optional next start time as a value type, so equality, hashing
 * and text all use exactly these two fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RuleView {

    public final RecordingRule rule;

    public final Long nextStartMs;

    public RuleView(RecordingRule recordingRule, Long l) {
        this.rule = recordingRule;
        this.nextStartMs = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RuleView)) {
            return false;
        }
        RuleView other = (RuleView) obj;
        if (!Intrinsics.areEqual(this.rule, other.rule)) {
            return false;
        }
        return Intrinsics.areEqual(this.nextStartMs, other.nextStartMs);
    }

    @Override
    public final int hashCode() {
        // The hash is the rule's hash times 31 plus the start time's hash, using 0 for a missing
        // start. Rule hash 2 with no start gives 62.
        int result = this.rule.hashCode() * 31;
        Long l = this.nextStartMs;
        return result + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        return "RuleView(rule=" + this.rule + ", nextStartMs=" + this.nextStartMs + ")";
    }
}
