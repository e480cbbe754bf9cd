/*
 * Holds one result of a guide query: its phase, the programmes found, how much is covered, when it
 * was fetched and an optional problem. Equality, hash code and text form cover all six fields.
 * Phase, coverage and problem are compared by reference, and query and programmes by equals. A
 * second constructor builds a day with no programmes and uses a bit mask to replace chosen
 * arguments with defaults.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class ProgrammeBrowseDay {

    public final GuideQuery query;
    public final BrowsePhase phase;
    public final List programmes;
    public final Availability coverage;
    public final long fetchedAtMs;
    /**
     * May be null; it is the only reference field the constructor does not check.
     */
    public final ErrorCode problem;

    public ProgrammeBrowseDay(GuideQuery query, BrowsePhase phase, List programmes, Availability coverage, long fetchedAtMs, ErrorCode problem) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(programmes, "programmes");
        Intrinsics.checkNotNullParameter(coverage, "coverage");
        this.query = query;
        this.phase = phase;
        this.programmes = programmes;
        this.coverage = coverage;
        this.fetchedAtMs = fetchedAtMs;
        this.problem = problem;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgrammeBrowseDay)) {
            return false;
        }
        ProgrammeBrowseDay that = (ProgrammeBrowseDay) other;
        if (!Intrinsics.areEqual(this.query, that.query)) {
            return false;
        }
        // Reference comparison, so two distinct but equal-valued phase objects make the days
        // unequal.
        if (this.phase != that.phase) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programmes, that.programmes)) {
            return false;
        }
        if (this.coverage != that.coverage) {
            return false;
        }
        if (this.fetchedAtMs != that.fetchedAtMs) {
            return false;
        }
        return this.problem == that.problem;
    }

    @Override
    public int hashCode() {
        int code = this.query.hashCode();
        code = code * 31 + this.phase.hashCode();
        // The trailing multiply by 31 is the step before coverage, so the result matches the usual
        // 31-based chain.
        code = (code * 31 + this.programmes.hashCode()) * 31;
        code = code + this.coverage.hashCode();
        // Long.hashCode folds the high and low 32 bits of the timestamp together.
        code = code * 31 + Long.hashCode(this.fetchedAtMs);
        // A null problem contributes 0.
        return code * 31 + (this.problem == null ? 0 : this.problem.hashCode());
    }

    @Override
    public String toString() {
        return "ProgrammeBrowseDay(query=" + this.query + ", phase=" + this.phase + ", programmes=" + this.programmes + ", coverage=" + this.coverage + ", fetchedAtMs=" + this.fetchedAtMs + ", problem=" + this.problem + ")";
    }

    // Bits of defaults pick the default value for coverage (8), fetchedAtMs (0x10) and problem (0x20).
    public ProgrammeBrowseDay(GuideQuery query, BrowsePhase phase, Availability coverage, long fetchedAtMs, ErrorCode problem, int defaults) {
        // Programmes are always empty here. For example, defaults = 0x18 gives coverage UNKNOWN
        // and fetchedAtMs 0 while keeping the passed problem. Other bits have no effect.
        this(query, phase, EmptyList.INSTANCE,
                (defaults & 8) != 0 ? Availability.UNKNOWN : coverage,
                (defaults & 0x10) != 0 ? 0L : fetchedAtMs,
                (defaults & 0x20) != 0 ? null : problem);
    }
}
