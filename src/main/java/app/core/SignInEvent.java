/*
 * Event holding one non-null sourceId. Equality and hash code depend only on that id, and toString
 * joins SignIn(sourceId=, the id and a closing parenthesis through StringBuilders.concat.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SignInEvent implements Marker22 {
    public final String sourceId;

    public SignInEvent(String sourceId) {
        // A null sourceId is rejected here, which lets hashCode call sourceId.hashCode without a
        // check.
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.sourceId = sourceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignInEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.sourceId, ((SignInEvent) other).sourceId);
    }

    @Override
    public final int hashCode() {
        return this.sourceId.hashCode();
    }

    @Override
    public final String toString() {
        String validate = "SignIn(sourceId=";
        return StringBuilders.concat(validate, this.sourceId, ")");
    }
}
