/*
 * Immutable five-field record of a result plus its cancellation details, with value-based equals,
 * hashCode and toString. The mask constructor and copy take a bit mask n that chooses which
 * arguments are used.
 */
package app.core;

import java.util.concurrent.CancellationException;

import app.core.aE;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedResult {
    public final Object value;

    public final CancelHandler cancelHandler;

    public final aE onCancellation;

    public final Object idempotentResume;

    public final Throwable cancelCause;

    /**
     * Bit 2 forces cancelHandler to null, bit 4 forces onCancellation to null and bit 0x10 forces
     * cancelCause to null. idempotentResume is always null here. Example: n = 6 keeps only value,
     * with p3 as the cause.
     */
    public CompletedResult(Object p0, CancelHandler p1, aE p2, CancellationException p3, int n) {
        this(p0, (n & 2) != 0 ? null : p1, (n & 4) != 0 ? null : p2, null, (n & 0x10) != 0 ? null : p3);
    }

    public CompletedResult(Object value, CancelHandler cancelHandler, aE onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.value = value;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Here the bits pick the source's own field instead. Bit 2 keeps completedResult.cancelHandler
     * and bit 0x10 keeps its cancelCause; otherwise the arguments win. value, onCancellation and
     * idempotentResume are always carried over. Example: n = 2 keeps the old handler and takes the
     * new cause, so a call can add only a cause.
     */
    public static CompletedResult copy(CompletedResult completedResult, CancelHandler cancelHandler, CancellationException cause, int n) {
        Object result = completedResult.value;
        if ((n & 2) != 0) {
            cancelHandler = completedResult.cancelHandler;
        }
        aE cancelHandler2 = completedResult.onCancellation;
        Object idempotentResume = completedResult.idempotentResume;
        Throwable cause2 = (n & 0x10) != 0 ? completedResult.cancelCause : cause;
        return new CompletedResult(result, cancelHandler, cancelHandler2, idempotentResume, cause2);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedResult)) {
            return false;
        }
        CompletedResult other = (CompletedResult) object;
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, other.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, other.idempotentResume)) {
            return false;
        }
        return Intrinsics.areEqual(this.cancelCause, other.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        int n = (value == null ? 0 : value.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int n2 = (n + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        aE onCancellation = this.onCancellation;
        int n3 = (n2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int n4 = (n3 + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return n4 + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.value + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }
}
