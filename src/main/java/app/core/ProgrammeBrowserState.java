/*
 * Holds one immutable snapshot of a programme browser: the query, load phase, result rows,
 * optional selection, mode, anchor, availability, fetch time, optional error and optional window.
 * Changes are made by building a new instance through copy$default, which keeps or replaces fields
 * according to a bit mask. Equality, hashing and the text form each cover all ten fields in
 * constructor order.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeBrowserState {
    public final ProgrammeKey selected;
    public final long fetchedAtMs;
    public final BrowsePhase phase;
    public final GuideQuery query;
    public final ErrorCode problem;
    public final Availability coverage;
    public final ProgrammeAnchor anchor;
    public final GuideMode focus;
    public final ProgrammeBrowseWindow window;
    /**
     * Raw List, so element types are unchecked; copy$default may swap it for the shared empty
     * list.
     */
    public final List rows;

    public ProgrammeBrowserState(GuideQuery query, BrowsePhase phase, List rows, ProgrammeKey selected, GuideMode focus, ProgrammeAnchor anchor, Availability coverage, long fetchedAtMs, ErrorCode problem, ProgrammeBrowseWindow window) {
        // selected, problem and window are left unchecked and may be null; the other object
        // arguments throw when null.
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(focus, "focus");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(coverage, "coverage");
        this.query = query;
        this.phase = phase;
        this.rows = rows;
        this.selected = selected;
        this.focus = focus;
        this.anchor = anchor;
        this.coverage = coverage;
        this.fetchedAtMs = fetchedAtMs;
        this.problem = problem;
        this.window = window;
    }

    // A set bit in the mask keeps the current value; rows fall back to an empty list and the selection to null.
    public static ProgrammeBrowserState copy$default(ProgrammeBrowserState programmeBrowserState, BrowsePhase browsePhase, ProgrammeAnchor browseAnchor, ErrorCode errorCode, ProgrammeBrowseWindow programmeBrowseWindow, int i) {
        // query, focus, coverage and fetchedAtMs are always carried over, and window is always the
        // argument, so passing null clears it. Bits 1, 16, 64 and 128 have no effect. Example:
        // mask 302 (2+4+8+32+256) keeps every field except window.
        GuideQuery query = programmeBrowserState.query;
        BrowsePhase phase = (i & 2) != 0 ? programmeBrowserState.phase : browsePhase;
        List rows = (i & 4) != 0 ? programmeBrowserState.rows : kotlin.collections.EmptyList.INSTANCE;
        ProgrammeKey selected = (i & 8) != 0 ? programmeBrowserState.selected : null;
        GuideMode focus = programmeBrowserState.focus;
        ProgrammeAnchor anchor = (i & 32) != 0 ? programmeBrowserState.anchor : browseAnchor;
        Availability coverage = programmeBrowserState.coverage;
        long fetchedAtMs = programmeBrowserState.fetchedAtMs;
        ErrorCode problem = (i & 256) != 0 ? programmeBrowserState.problem : errorCode;
        Intrinsics.checkNotNullParameter(query, "query");
        // Only phase and anchor can be null at this point, when their bits are clear and null was
        // passed; the check then throws instead of building an invalid state.
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(rows, "rows");
        Intrinsics.checkNotNullParameter(focus, "focus");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(coverage, "coverage");
        return new ProgrammeBrowserState(query, phase, rows, selected, focus, anchor, coverage, fetchedAtMs, problem, programmeBrowseWindow);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgrammeBrowserState)) {
            return false;
        }
        ProgrammeBrowserState programmeBrowserState = (ProgrammeBrowserState) obj;
        // phase, focus, coverage and problem are compared by reference with ==; the rest use
        // null-safe equality, so two null selections or windows match.
        return Intrinsics.areEqual(this.query, programmeBrowserState.query) && this.phase == programmeBrowserState.phase && Intrinsics.areEqual(this.rows, programmeBrowserState.rows) && Intrinsics.areEqual(this.selected, programmeBrowserState.selected) && this.focus == programmeBrowserState.focus && Intrinsics.areEqual(this.anchor, programmeBrowserState.anchor) && this.coverage == programmeBrowserState.coverage && this.fetchedAtMs == programmeBrowserState.fetchedAtMs && this.problem == programmeBrowserState.problem && Intrinsics.areEqual(this.window, programmeBrowserState.window);
    }

    public int hashCode() {
        // Folds fields with multiplier 31 in the same order as equals; each null nullable field
        // adds 0, and int overflow just wraps.
        int hashCode = ((((this.query.hashCode() * 31) + this.phase.hashCode()) * 31) + this.rows.hashCode()) * 31;
        ProgrammeKey programmeKey = this.selected;
        // Long.hashCode mixes the high and low 32 bits, so a fetchedAtMs of 0 adds 0.
        int hashCode2 = (((((((((hashCode + (programmeKey == null ? 0 : programmeKey.hashCode())) * 31) + this.focus.hashCode()) * 31) + this.anchor.hashCode()) * 31) + this.coverage.hashCode()) * 31) + Long.hashCode(this.fetchedAtMs)) * 31;
        ErrorCode errorCode = this.problem;
        ProgrammeBrowseWindow programmeBrowseWindow = this.window;
        return ((hashCode2 + (errorCode != null ? errorCode.hashCode() : 0)) * 31) + (programmeBrowseWindow != null ? programmeBrowseWindow.hashCode() : 0);
    }

    public String toString() {
        return "ProgrammeBrowserState(query=" + this.query + ", phase=" + this.phase + ", rows=" + this.rows + ", selected=" + this.selected + ", focus=" + this.focus + ", anchor=" + this.anchor + ", coverage=" + this.coverage + ", fetchedAtMs=" + this.fetchedAtMs + ", problem=" + this.problem + ", window=" + this.window + ')';
    }
}
