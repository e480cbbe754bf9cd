/*
 * A FailedState carrying an optional cause; two Closed values are equal when their causes are
 * equal, and a null cause hashes to 0.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Closed extends FailedState {
    public final Throwable cause;

    public Closed(Throwable th) {
        this.cause = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Closed) && Intrinsics.areEqual(this.cause, ((Closed) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        return th != null ? th.hashCode() : 0;
    }

    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
