package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Triple that accepts null in every slot. equals and hashCode both use A, B and C.
 */
public final class ObjectTriple implements Serializable {

    public final Object A;

    public final Object B;

    public final Object C;

    public ObjectTriple(Object first, Object second, Object third) {
        this.A = first;
        this.B = second;
        this.C = third;
    }

    public final Object a() {
        return this.A;
    }

    public final Object b() {
        return this.B;
    }

    public final Object c() {
        return this.C;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ObjectTriple)) {
            return false;
        }

        ObjectTriple triple = (ObjectTriple) other;
        if (!Intrinsics.areEqual(this.A, triple.A)
                || !Intrinsics.areEqual(this.B, triple.B)
                || !Intrinsics.areEqual(this.C, triple.C)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int secondHash = 0;
        // Hash is ((hA * 31) + hB) * 31 + hC, with null counting as 0. For example, Integers (1,
        // 2, 3) give ((31 + 2) * 31) + 3 = 1026.
        int firstHash = (this.A == null ? 0 : this.A.hashCode()) * 31;
        if (this.B != null) {
            secondHash = this.B.hashCode();
        }
        return ((firstHash + secondHash) * 31) + (this.C != null ? this.C.hashCode() : 0);
    }

    /**
     * Output looks like "(A, B, C)". A null slot prints as "null".
     */
    public String toString() {
        Object first = this.A;
        Object second = this.B;
        Object third = this.C;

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
