/*
 * Wraps any value as a result, where a Failure instance means failure and anything else means
 * success. equals and hashCode delegate to the wrapped value and are null-safe, with null hashing
 * to 0.
 */
package app.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Outcome4 implements Serializable {

    public final Object value;

    public Outcome4(Object obj) {
        this.value = obj;
    }

    /**
     * Recognizes both this package's Failure and Kotlin's Result.Failure and returns the exception
     * held inside. Any other value, null included, yields null.
     */
    public static final Throwable exceptionOf(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return null;
    }

    /**
     * The failure's exception for a value held as either this app's Failure or Kotlin's own
     * (ResultKt.createFailure); null for a success.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return exceptionOf(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Outcome4) && Intrinsics.areEqual(this.value, ((Outcome4) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        // A Failure prints through its own toString; everything else, null included, prints as
        // Success(value), for example Success(42).
        Object obj = this.value;
        if (obj instanceof Failure) {
            return obj.toString();
        }
        return "Success(" + obj + ")";
    }
}
