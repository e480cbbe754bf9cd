/*
 * Value pair of a ServiceKey and an AppVersion that can serve as a map or set key. Equality and
 * hashing both use exactly these two fields and tolerate nulls through Intrinsics.areEqual and
 * Arrays.hashCode. toString lists both fields by label through AppContextHolder2.
 */
package app.core;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class KeyFeaturePair {

    public final ServiceKey key;
    public final AppVersion feature;

    public KeyFeaturePair(ServiceKey key, AppVersion feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && (o instanceof KeyFeaturePair)) {
            KeyFeaturePair other = (KeyFeaturePair) o;
            return Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.feature, other.feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        AppContextHolder2 appContextHolder2 = new AppContextHolder2(this);
        appContextHolder2.add(this.key, "key");
        appContextHolder2.add(this.feature, "feature");
        return appContextHolder2.toString();
    }
}
