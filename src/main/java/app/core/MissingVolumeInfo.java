/*
 * VolumeInfo value holding ref, root and usage; equals compares exactly these three fields with
 * Intrinsics.areEqual, and hashCode and toString read the same three.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class MissingVolumeInfo implements VolumeInfo {
    public final String ref;
    public final String root;
    public final Usage usage;

    public MissingVolumeInfo(String ref, String root, Usage usage) {
        this.ref = ref;
        this.root = root;
        this.usage = usage;
    }

    public int hashCode() {
        // ref and usage are dereferenced directly, so hashCode requires both non-null; root goes
        // through StringBuilders.hashStep.
        return this.usage.hashCode() + StringBuilders.hashStep(this.ref.hashCode() * 31, 31, this.root);
    }

    public String toString() {
        StringBuilder sb = CommonUtils.builderOf("MissingVolume(ref=", this.ref, ", root=", this.root, ", usage=");
        sb.append(this.usage);
        sb.append(")");
        return sb.toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MissingVolumeInfo)) {
            return false;
        }
        MissingVolumeInfo missingVolumeInfo = (MissingVolumeInfo) other;
        return Intrinsics.areEqual(this.ref, missingVolumeInfo.ref) && Intrinsics.areEqual(this.root, missingVolumeInfo.root) && Intrinsics.areEqual(this.usage, missingVolumeInfo.usage);
    }
}
