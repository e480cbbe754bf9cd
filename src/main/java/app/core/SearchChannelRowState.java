/*
 * Immutable value type whose equality covers all four fields, with selectedId compared null-safely
 * and the rest by value; hashCode combines the same fields with multiplier 31, so equal states
 * hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Channel-row state: which channel card is selected, where the list is
 * anchored, and whether the row has focus.
 */
public final class SearchChannelRowState {
    public final String selectedId;
    public final int anchorPosition;
    public final int anchorOffsetPx;
    public final boolean focused;

    /**
     * The argument order (position, offset, id, focused) differs from the field order, so
     * positional callers must follow this signature.
     */
    public SearchChannelRowState(int anchorPosition, int anchorOffsetPx, String selectedId, boolean focused) {
        this.selectedId = selectedId;
        this.anchorPosition = anchorPosition;
        this.anchorOffsetPx = anchorOffsetPx;
        this.focused = focused;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchChannelRowState)) {
            return false;
        }
        SearchChannelRowState state = (SearchChannelRowState) other;
        if (!Intrinsics.areEqual(this.selectedId, state.selectedId)) {
            return false;
        }
        if (this.anchorPosition != state.anchorPosition) {
            return false;
        }
        if (this.anchorOffsetPx != state.anchorOffsetPx) {
            return false;
        }
        return this.focused == state.focused;
    }

    @Override
    public int hashCode() {
        String str = this.selectedId;
        // A null selectedId counts as 0 and the flag as 1231 or 1237; for example null, 2, 5, true
        // gives ((0*31+2)*31+5)*31+1231 = 3308.
        return ((((((str == null ? 0 : str.hashCode()) * 31) + this.anchorPosition) * 31) + this.anchorOffsetPx) * 31) + (this.focused ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "SearchChannelRowState(selectedId=" + this.selectedId + ", anchorPosition=" + this.anchorPosition + ", anchorOffsetPx=" + this.anchorOffsetPx + ", focused=" + this.focused + ")";
    }
}
