/*
 * Value type pairing a label, an optional recording destination and a path list, with equality,
 * hashing and toString over all three.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LogoDescriptor implements Marker4 {
    public final String label;
    public final RecordingDestination destination;
    public final Object path;

    /**
     * Only label is checked for null; destination may be null, and path is stored as the given
     * reference.
     */
    public LogoDescriptor(String label, List path, RecordingDestination destination) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.destination = destination;
        this.path = path;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LogoDescriptor) {
                LogoDescriptor other = (LogoDescriptor) obj;
                // destination is compared null-safely, while path is compared through its own
                // equals.
                if (Intrinsics.areEqual(this.label, other.label) && Intrinsics.areEqual(this.destination, other.destination) && this.path.equals(other.path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int labelHash = this.label.hashCode();
        RecordingDestination destination = this.destination;
        // A null destination contributes 0, giving (labelHash * 31 + destHash) * 31 + pathHash.
        return this.path.hashCode() + ((labelHash * 31 + (destination == null ? 0 : destination.hashCode())) * 31);
    }

    public final String toString() {
        // The toString text starts with "Logos", not the class name.
        return "Logos(label=" + this.label + ", destination=" + this.destination + ", path=" + this.path + ")";
    }
}
