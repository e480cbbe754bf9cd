/*
 * Value holder for a ready state that carries one RecordingDestination. equals, hashCode and
 * toString all depend only on that probe, so instances with equal probes, including two null
 * probes, are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ProbeReadyState {
    public final RecordingDestination probe;

    public ProbeReadyState(RecordingDestination recordingDestination) {
        this.probe = recordingDestination;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeReadyState)) {
            return false;
        }
        return Intrinsics.areEqual(this.probe, ((ProbeReadyState) obj).probe);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        RecordingDestination recordingDestination = this.probe;
        if (recordingDestination == null) {
            return 0;
        }
        return recordingDestination.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Ready(probe=" + this.probe + ")";
    }
}
