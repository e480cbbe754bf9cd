/*
 * Value object for one catalog page load, made of a scope, a collection, an optional request, an
 * audience gate and a refresh flag. The constructor throws if scope, collection or gate is null,
 * while request may be null. equals, hashCode and toString cover all five fields, so two requests
 * with equal fields are interchangeable as map or set keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PageRequest {
    public final CatalogScope scope;
    public final MediaFrame collection;
    public final CatalogRequest request;
    public final SearchAudienceMode gate;
    public final boolean refresh;

    public PageRequest(CatalogScope scope, MediaFrame collection, CatalogRequest request, SearchAudienceMode gate, boolean refresh) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(gate, "gate");
        this.scope = scope;
        this.collection = collection;
        this.request = request;
        this.gate = gate;
        this.refresh = refresh;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PageRequest)) return false;
        PageRequest other = (PageRequest) obj;
        if (!Intrinsics.areEqual(this.scope, other.scope)) return false;
        if (!Intrinsics.areEqual(this.collection, other.collection)) return false;
        if (!Intrinsics.areEqual(this.request, other.request)) return false;
        if (this.gate != other.gate) return false;
        if (this.refresh != other.refresh) return false;
        return true;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false.
     */
    @Override
    public final int hashCode() {
        // Combines the five fields with multiplier 31. A null request hashes as 0, since
        // equals accepts null.
        return (((((((this.scope.hashCode() * 31) + this.collection.hashCode()) * 31) + (this.request == null ? 0 : this.request.hashCode())) * 31) + this.gate.hashCode()) * 31) + (this.refresh ? 1231 : 1237);
    }

    /**
     * Prints as Page(scope=..., collection=..., request=..., gate=..., refresh=...), with the
     * prefix Page rather than the class name.
     */
    @Override
    public final String toString() {
        return CommonUtils.appendBoolAndString(new StringBuilder("Page(scope=").append(this.scope).append(", collection=").append(this.collection).append(", request=").append(this.request).append(", gate=").append(this.gate).append(", refresh="), this.refresh, ")");
    }
}
