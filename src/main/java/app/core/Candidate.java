/*
 * Immutable value made of three non-null strings, id, url and key, compared field by field. The
 * constructor throws if any argument is null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    public final String id;
    public final String url;
    public final String key;

    public Candidate(String id, String url, String key) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(key, "key");
        this.id = id;
        this.url = url;
        this.key = key;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Candidate)) {
            return false;
        }
        Candidate other = (Candidate) obj;
        return Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.key, other.key);
    }

    public final int hashCode() {
        // All three fields go into the hash, which keeps it consistent with equals.
        // StringBuilders.addHash combines id and url first, and then key's hash is added.
        return this.key.hashCode() + StringBuilders.addHash(this.id.hashCode() * 31, 31, this.url);
    }

    public final String toString() {
        // Produces text of the form Candidate(id=..., url=..., key=...).
        return StringBuilders.appendEnd(CommonUtils.buildLabel("Candidate(id=", this.id, ", url=", this.url, ", key="), this.key, ")");
    }
}
