/*
 * Immutable value holding two panel flags, a focus target, an optional programme anchor and an
 * optional browsed channel id. Two instances are equal exactly when all five fields match, and
 * hashCode is derived from the same five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ProgrammeChromeState {
    public final boolean panelOpen;
    public final boolean groupsShown;
    public final FocusTarget focus;
    public final ProgrammeAnchor programmeAnchor;
    public final String browsedChannelId;

    public ProgrammeChromeState(boolean panelOpen, boolean groupsShown, FocusTarget focus, ProgrammeAnchor programmeAnchor, String browsedChannelId) {
        this.panelOpen = panelOpen;
        this.groupsShown = groupsShown;
        this.focus = focus;
        this.programmeAnchor = programmeAnchor;
        this.browsedChannelId = browsedChannelId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProgrammeChromeState)) return false;
        ProgrammeChromeState other = (ProgrammeChromeState) obj;
        if (this.panelOpen != other.panelOpen) return false;
        if (this.groupsShown != other.groupsShown) return false;
        if (!Intrinsics.areEqual(this.focus, other.focus)) return false;
        if (!Intrinsics.areEqual(this.programmeAnchor, other.programmeAnchor)) return false;
        if (!Intrinsics.areEqual(this.browsedChannelId, other.browsedChannelId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false. programmeAnchor and
        // browsedChannelId add 0 when null, but focus is dereferenced, so hashCode needs a
        // non-null focus even though equals accepts a null one.
        int hash = this.panelOpen ? 1231 : 1237;
        return (((((hash * 31) + (this.groupsShown ? 1231 : 1237)) * 31 + this.focus.hashCode()) * 31 + (this.programmeAnchor == null ? 0 : this.programmeAnchor.hashCode())) * 31) + (this.browsedChannelId != null ? this.browsedChannelId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists every field by name in declaration order, in the form
        // ProgrammeChromeState(panelOpen=true, groupsShown=false, focus=..., and so on).
        StringBuilder builder = new StringBuilder("ProgrammeChromeState(panelOpen=").append(this.panelOpen).append(", groupsShown=").append(this.groupsShown).append(", focus=").append(this.focus).append(", programmeAnchor=").append(this.programmeAnchor).append(", browsedChannelId=");
        return StringBuilders.appendAndBuild(builder, this.browsedChannelId, ")");
    }
}
