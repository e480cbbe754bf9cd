package app.core;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * What the parental settings say at one moment: whether an own PIN is set (pin), the locked
 * groups ("sourceId:group" keys) and whether the viewer has unlocked locked channels for now.
 */
public final class PinStatus {
    public final PinKind pin;
    public final Set lockedGroups;
    public final boolean viewerAccess;

    public PinStatus(PinKind pin, Set lockedGroups, boolean viewerAccess) {
        Intrinsics.checkNotNullParameter(pin, "pin");
        Intrinsics.checkNotNullParameter(lockedGroups, "lockedGroups");
        this.pin = pin;
        this.lockedGroups = lockedGroups;
        this.viewerAccess = viewerAccess;
    }

    /** The viewer sees locked channels when no own PIN is set or while they are unlocked. */
    public final boolean allowsViewer() {
        return pin == PinKind.DEFAULT || viewerAccess;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PinStatus)) return false;
        PinStatus that = (PinStatus) other;
        return pin == that.pin && lockedGroups.equals(that.lockedGroups) && viewerAccess == that.viewerAccess;
    }

    @Override
    public int hashCode() {
        return (pin.hashCode() * 31 + lockedGroups.hashCode()) * 31 + (viewerAccess ? 1 : 0);
    }
}
