/*
 * Value holder pairing a token with a base string, both non-null. Equality and hashing use both
 * fields, and the text form shows only the base.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSubtitlesSession {
    public final String token;
    public final String base;

    public OpenSubtitlesSession(String token, String base) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(base, "base");
        this.token = token;
        this.base = base;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenSubtitlesSession)) {
            return false;
        }
        OpenSubtitlesSession session = (OpenSubtitlesSession) obj;
        if (!Intrinsics.areEqual(this.token, session.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.base, session.base)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the base hash plus 31 times the token hash, which is consistent with equals
        // comparing both fields.
        return this.base.hashCode() + (this.token.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The token is left out of the text form.
        return StringBuilders.concat("Session(base=", this.base, ")");
    }
}
