/*
 * Immutable value that holds one non-null DirectReason. Equality, hash and text all come from that
 * reason alone, so two instances with the same reason are interchangeable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DirectDecision implements Marker14 {
    public final DirectReason reason;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DirectDecision)) {
            return false;
        }

        DirectDecision directDecision = (DirectDecision) obj;
        // Compares the reasons by identity, not by equals.
        return reason == directDecision.reason;
    }

    @Override
    public final int hashCode() {
        return reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Direct(reason=" + reason + ")";
    }

    public DirectDecision(DirectReason reason) {
        // Null is rejected here, so hashCode and equals never see a null reason.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }
}
