/*
 * A mutable triple of a non-null label, a count and a float weight, where equality and the hash
 * both use all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class WeightedLabel {
    public String label;
    public int count;
    public float weight;

    public WeightedLabel(String str, int i, float f) {
        Intrinsics.checkNotNullParameter(str, "value");
        this.label = str;
        this.count = i;
        this.weight = f;
    }

    public int hashCode() {
        // The weight is hashed by its bit pattern, matching Float.compare in equals: 0.0f and
        // -0.0f differ, while NaN equals NaN.
        return (((this.label.hashCode() * 31) + this.count) * 31) + Float.floatToIntBits(this.weight);
    }

    public boolean equals(Object obj) {
        if ((obj instanceof WeightedLabel) && ((WeightedLabel) obj).count == this.count && Float.compare(((WeightedLabel) obj).weight, this.weight) == 0 && Intrinsics.areEqual((Object) ((WeightedLabel) obj).label, (Object) this.label)) {
            return true;
        }
        return false;
    }
}
