/*
 * Value object holding a programme list with complete and supported flags. Equality and hashing
 * cover all three fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;


public final class GuideWindowResult {
    public final boolean complete;
    public final List programmes;
    public final boolean supported;

    /**
     * Mask constructor. Bit 1 replaces the given list with an empty list, complete is always
     * false, and supported is true unless bit 4 is set. For example, mask 5 gives an empty,
     * unsupported result, while mask 0 keeps the list and marks it supported.
     */
    public GuideWindowResult(int i, List list) {
        this((i & 1) != 0 ? EmptyList.INSTANCE : list, false, (i & 4) == 0);
    }

    public GuideWindowResult(List list, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(list, "programmes");
        this.programmes = list;
        this.complete = z;
        this.supported = z2;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GuideWindowResult) {
                GuideWindowResult guideWindowResult = (GuideWindowResult) obj;
                if (Intrinsics.areEqual(this.programmes, guideWindowResult.programmes) && this.complete == guideWindowResult.complete && this.supported == guideWindowResult.supported) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int floatValue;
        int floatValue2;
        int hashCode = this.programmes.hashCode() * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so each flag
        // hashes like a boxed Boolean.
        if (this.complete) {
            floatValue = 1231;
        } else {
            floatValue = 1237;
        }
        int i = (hashCode + floatValue) * 31;
        if (this.supported) {
            floatValue2 = 1231;
        } else {
            floatValue2 = 1237;
        }
        return i + floatValue2;
    }

    public final String toString() {
        return "GuideWindowResult(programmes=" + this.programmes + ", complete=" + this.complete + ", supported=" + this.supported + ")";
    }
}
