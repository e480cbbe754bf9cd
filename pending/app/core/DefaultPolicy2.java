/*
 * A field-less singleton whose equals and hashCode work only on constant values.
 */
package app.core;

import java.util.Arrays;

public final class DefaultPolicy2 implements PlaybackDefaults {
    public static final DefaultPolicy2 INSTANCE = new DefaultPolicy2();

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultPolicy2)) {
            return false;
        }
        // Any other DefaultPolicy2 is judged by five ArrayCopies.equal checks, each on two nulls,
        // so the result is the same for every pair of instances.
        return ArrayCopies.equal(null, null) && ArrayCopies.equal(null, null) && ArrayCopies.equal(null, null) && ArrayCopies.equal(null, null) && ArrayCopies.equal(null, null);
    }

    public final int hashCode() {
        Object[] elements = new Object[9];
        Boolean falseValue = Boolean.FALSE;

        elements[0] = falseValue;
        elements[1] = falseValue;
        elements[2] = null;
        elements[3] = falseValue;
        elements[4] = falseValue;
        elements[5] = null;
        elements[6] = null;
        elements[7] = null;
        elements[8] = null;

        // The nine fixed values give the same hash for every instance.
        return Arrays.hashCode(elements);
    }

}
