/*
 * Immutable value holding a title, a detail text, a list of actions and a listing flag, with
 * equality, hash code and text built from all four.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Page {
    public final List actions;
    public final String detail;
    public final boolean listing;
    public final String title;

    /**
     * When bit 2 of the flags is set, detail is replaced by an empty string; for example, a flag
     * value of 2 gives detail "". Listing is always false through this constructor.
     */
    public Page(String title, String detail, List actions, int i) {
        this(title, (i & 2) != 0 ? "" : detail, actions, false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Page)) {
            return false;
        }
        Page page = (Page) obj;
        return Intrinsics.areEqual(this.title, page.title) && Intrinsics.areEqual(this.detail, page.detail) && Intrinsics.areEqual(this.actions, page.actions) && this.listing == page.listing;
    }

    public final int hashCode() {
        // The listing flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses; a null title throws here.
        return DataClassHelpers.hashStep(StringBuilders.hashStep(this.title.hashCode() * 31, 31, this.detail), 31, this.actions) + (this.listing ? 1231 : 1237);
    }

    public final String toString() {
        return DataClassHelpers.startToString("Page(title=", this.title, ", detail=", this.detail, ", actions=").append(this.actions).append(", listing=").append(this.listing)
                .append(")").toString();
    }

    public Page(String str, String str2, List list, boolean z) {
        // Only detail is checked for null; title and actions are stored as given.
        Intrinsics.checkNotNullParameter(str2, "detail");
        this.title = str;
        this.detail = str2;
        this.actions = list;
        this.listing = z;
    }
}
