/*
 * Immutable value holding one page of a browse reply: the listed objects, how many were returned,
 * the total match count, an update id and an optional order string. equals compares all five
 * fields. hashCode mixes them with the usual multiply-by-31 scheme. toString prints them in
 * declaration order.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BrowseResult {
    public final List objects;
    public final int numberReturned;
    public final int totalMatches;
    public final String updateId;
    public final String order;

    public BrowseResult(List objects, int numberReturned, int totalMatches, String updateId, String order) {
        // objects and updateId must be non-null, while order may be null.
        Intrinsics.checkNotNullParameter(objects, "objects");
        Intrinsics.checkNotNullParameter(updateId, "updateId");
        this.objects = objects;
        this.numberReturned = numberReturned;
        this.totalMatches = totalMatches;
        this.updateId = updateId;
        this.order = order;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrowseResult)) {
            return false;
        }
        BrowseResult that = (BrowseResult) other;
        return Intrinsics.areEqual(this.objects, that.objects) && this.numberReturned == that.numberReturned && this.totalMatches == that.totalMatches && Intrinsics.areEqual(this.updateId, that.updateId) && Intrinsics.areEqual(this.order, that.order);
    }

    @Override
    public final int hashCode() {
        int hash = StringBuilders.mixHash(((this.objects.hashCode() * 31 + this.numberReturned) * 31 + this.totalMatches) * 31, 31, this.updateId);
        // A null order adds 0, which keeps the hash consistent with equals treating two null
        // orders as equal.
        return (this.order == null ? 0 : this.order.hashCode()) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BrowseResult(objects=");
        sb.append(this.objects);
        sb.append(", numberReturned=");
        sb.append(this.numberReturned);
        sb.append(", totalMatches=");
        sb.append(this.totalMatches);
        sb.append(", updateId=");
        sb.append(this.updateId);
        sb.append(", order=");
        return StringBuilders.finish(sb, this.order, ")");
    }
}
