/*
 * Wraps a single nullable id. Equality, hashing and the "Ask(id=...)" text depend on the id alone,
 * so two Asks with null ids are equal and both hash to 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Ask {
    public final String id;

    public Ask(String id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Ask)) {
            return false;
        }
        if (Intrinsics.areEqual(this.id, ((Ask) obj).id)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        if (id == null) {
            return 0;
        }
        return id.hashCode();
    }

    @Override
    public final String toString() {
        return CommonUtils.concat("Ask(id=", this.id, ")");
    }
}
