/*
 * Value object for how an audio start resolved: its mode, an optional overrule reason and two
 * flags, with field-by-field equality.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class StartState {
    public final boolean agentAudio;
    public final AudioMode kind;
    public final boolean unavailable;
    public final OverruleReason overruled;

    public StartState(AudioMode audioMode, OverruleReason overruleReason, boolean agentAudio, boolean unavailable) {
        Intrinsics.checkNotNullParameter(audioMode, "kind");
        this.kind = audioMode;
        this.overruled = overruleReason;
        this.agentAudio = agentAudio;
        this.unavailable = unavailable;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartState)) {
            return false;
        }
        StartState startState = (StartState) obj;
        // kind and overruled are compared by reference, and a null overruled equals only another
        // null.
        if (this.kind != startState.kind || this.overruled != startState.overruled || this.agentAudio != startState.agentAudio || this.unavailable != startState.unavailable) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.kind.hashCode() * 31;
        OverruleReason overruleReason = this.overruled;
        // Follows the usual 31-multiplier scheme. A null overruled hashes as 0, and each boolean
        // hashes as 1231 for true or 1237 for false, as Boolean.hashCode does.
        return ((((hashCode + (overruleReason == null ? 0 : overruleReason.hashCode())) * 31) + (this.agentAudio ? 1231 : 1237)) * 31) + (true != this.unavailable ? 1237 : 1231);
    }

    public final String toString() {
        // The text label is Start, not the class name.
        return "Start(kind=" + this.kind + ", overruled=" + this.overruled + ", agentAudio=" + this.agentAudio + ", unavailable=" + this.unavailable + ')';
    }
}
