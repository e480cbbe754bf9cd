/*
 * Value object for a sent reference. Two instances are equal exactly when their ref strings are
 * equal, and the hash is the ref's own hash, which keeps equals and hashCode consistent.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SentEvent extends BootActions {
    public final String sentRef;

    public SentEvent(String ref) {
        // A null ref is rejected here, which lets hashCode call sentRef.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.sentRef = ref;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SentEvent)) {
            return false;
        }
        SentEvent sentEvent = (SentEvent) obj;
        if (!Intrinsics.areEqual(this.sentRef, sentEvent.sentRef)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.sentRef.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return Texts.concat("Sent(ref=", this.sentRef, ")");
    }
}
