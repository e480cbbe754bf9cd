/*
 * The present-value form of g50, wrapping one object that both a and c return while b reports
 * true.
 */
package app.core;

import app.core.g50;

public final class OptionalValue extends g50 {
    public final Object value;

    public OptionalValue(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object a() {
        return this.value;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final Object c() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (obj instanceof OptionalValue) {
            // Equality and the hash both call methods on the wrapped value, so it must be
            // non-null.
            return this.value.equals(((OptionalValue) obj).value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    public String toString() {
        return "Optional.of(" + this.value + ")";
    }
}
