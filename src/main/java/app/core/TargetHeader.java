/*
 * Focus target wrapping a non-null FocusZone, taking its hash and text form from that zone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class TargetHeader implements FocusTarget {
    
    public final FocusZone target;
    
    public TargetHeader(FocusZone target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TargetHeader)) return false;
        TargetHeader other = (TargetHeader) obj;
        // Targets compare by reference, so headers are equal only for the same FocusZone
        // instance.
        return target == other.target;
    }
    
    @Override
    public int hashCode() {
        // The zone's own hash agrees with the reference equality above, because one instance
        // always yields one hash.
        return target.hashCode();
    }
    
    @Override
    public String toString() {
        return "Header(target=" + target + ")";
    }
}
