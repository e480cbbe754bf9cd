/*
 * Value describing a storage root with a label and a removable flag. Equality, hash and text form
 * cover all three fields.
 */
package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingVolume {
    public final String label;
    public final boolean removable;
    public final File root;

    public RecordingVolume(File root, String label, boolean removable) {
        // Only root is required to be non-null; this constructor accepts a null label.
        Intrinsics.checkNotNullParameter(root, "root");
        this.root = root;
        this.label = label;
        this.removable = removable;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof RecordingVolume)) {
            return false;
        }

        RecordingVolume recordingVolume = (RecordingVolume) o;
        boolean areEqual = true;
        if(!Intrinsics.areEqual(this.root, recordingVolume.root) || !Intrinsics.areEqual(this.label, recordingVolume.label) || this.removable != recordingVolume.removable) {
            areEqual = false;
        }

        return areEqual;
    }

    @Override
    public final int hashCode() {
        // Root hash times 31 is mixed with the label. Then 1231 is added for removable and 1237
        // otherwise, the same constants Boolean.hashCode uses.
        return StringBuilders.mixHash(this.root.hashCode() * 0x1F, 0x1F, this.label) + (this.removable ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendBoolAndString(new StringBuilder("RecordingVolume(root=").append(this.root).append(", label=").append(this.label)
                .append(", removable="), this.removable, ")");
    }
}
