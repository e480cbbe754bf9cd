/*
 * A class with no fields whose equals treats any two ZeroFloatHolder instances as equal and whose
 * hashCode is a constant, so all instances act as one key.
 */
package app.core;

public final class ZeroFloatHolder {
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || ZeroFloatHolder.class != obj.getClass() || Float.compare(0.0f, 0.0f) != 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // The bits of 0.0f are 0, so this always returns 16337.
        return Float.floatToIntBits(0.0f) + 16337;
    }
}
