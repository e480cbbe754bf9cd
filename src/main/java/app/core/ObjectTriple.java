/*
 * Holds three values fixed at construction, with a getter for each. Serializable, so it can be
 * written out with ordinary Java serialization.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Triple that accepts null in every slot. equals and hashCode both use first, second and third.
 */
public final class ObjectTriple implements Serializable {

    public final Object first;

    public final Object second;

    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getThird() {
        return this.third;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ObjectTriple)) {
            return false;
        }

        ObjectTriple triple = (ObjectTriple) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the left
        // value. A single differing slot makes the triples unequal.
        if (!Intrinsics.areEqual(this.first, triple.first)
                || !Intrinsics.areEqual(this.second, triple.second)
                || !Intrinsics.areEqual(this.third, triple.third)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Slots fold left to right with multiplier 31, and a null slot counts as 0. For example,
        // hashes 1, null and 2 give (1*31 + 0)*31 + 2 = 963.
        int secondHash = 0;
        int firstHash = (this.first == null ? 0 : this.first.hashCode()) * 31;
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        return ((firstHash + secondHash) * 31) + (this.third != null ? this.third.hashCode() : 0);
    }

    /**
     * Output looks like "(first, second, third)". A null slot prints as "null".
     */
    public String toString() {
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(first);
        sb.append(", ");
        sb.append(second);
        sb.append(", ");
        sb.append(third);
        sb.append(")");

        return sb.toString();
    }
}
