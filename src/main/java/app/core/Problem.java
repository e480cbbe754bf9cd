/*
 * Value object for one named field: equals and hashCode depend only on that string, and toString
 * renders it as Problem(field=...). Two problems with the same field name are interchangeable as
 * map keys or set members.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Problem {
    public final String field;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Problem)) {
            return false;
        }
        Problem other = (Problem) obj;
        if (!Intrinsics.areEqual(this.field, other.field)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.field.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilders.concat("Problem(field=", this.field, ")");
    }

    public Problem(String field) {
        this.field = field;
    }
}
