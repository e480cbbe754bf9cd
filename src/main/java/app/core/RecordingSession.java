/*
 * Pairs a recordings screen layer, which may be null, with a paged loader controller, which the
 * constructor checks is not null. Equality and hash cover both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingSession {
    public final PersonalRecordingsScreen layer;
    public final PagedLoader controller;

    public RecordingSession(PersonalRecordingsScreen layer, PagedLoader controller) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        this.layer = layer;
        this.controller = controller;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof RecordingSession)) {
            return false;
        }

        RecordingSession recordingSession = (RecordingSession) other;

        // areEqual lets two sessions with null layers still be equal when their controllers match.
        return Intrinsics.areEqual(layer, recordingSession.layer)
                && Intrinsics.areEqual(controller, recordingSession.controller);
    }

    public int hashCode() {
        // A null layer contributes 0, so a session with controller hash h and no layer hashes to
        // h. controller needs no null check because the constructor enforces it.
        return ((layer == null ? 0 : layer.hashCode()) * 31) + controller.hashCode();
    }

    public String toString() {
        return "RecordingSession(layer=" + layer + ", controller=" + controller + ")";
    }
}
