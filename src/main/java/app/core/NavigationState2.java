/*
 * Pairs an optional open value with a required query string, rejecting a null query at
 * construction; equality and hashing use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class NavigationState2 {

    public final String open;
    public final String query;

    public NavigationState2(String open, String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.open = open;
        this.query = query;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigationState2)) return false;
        NavigationState2 that = (NavigationState2) other;
        if (!Intrinsics.areEqual(this.open, that.open)) return false;
        return Intrinsics.areEqual(this.query, that.query);
    }

    @Override
    public final int hashCode() {
        // A null open counts as 0, so open null with query "" hashes to 0. query needs no null
        // check here because the constructor checked it.
        int result = (open == null ? 0 : open.hashCode()) * 31;
        return result + query.hashCode();
    }

    @Override
    public final String toString() {
        return CommonUtils.concatStrings("NavigationState(open=", open, ", query=", query, ")");
    }
}
