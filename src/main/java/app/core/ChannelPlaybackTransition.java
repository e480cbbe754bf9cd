/*
 * An immutable value that pairs a ChannelPlaybackState, which may be null, with a list of effects
 * that must not be null. Equality, hashing and text are built from both fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelPlaybackTransition {
    public final ChannelPlaybackState state;
    public final List effects;

    public ChannelPlaybackTransition(ChannelPlaybackState state, List effects) {
        // Only effects is checked for null. A null state is allowed, and equals and hashCode
        // handle it.
        Intrinsics.checkNotNullParameter(effects, "effects");
        this.state = state;
        this.effects = effects;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChannelPlaybackTransition)) {
            return false;
        } else {
            ChannelPlaybackTransition that = (ChannelPlaybackTransition) other;

            if (!Intrinsics.areEqual(this.state, that.state)) {
                return false;
            } else if (!Intrinsics.areEqual(this.effects, that.effects)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = this.state == null ? 0 : this.state.hashCode();

        // hashCode is 31 times the state's hash plus the effects hash. For example, a null state
        // with an empty list gives 0*31 + 1 = 1.
        hash *= 31;
        return hash + this.effects.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelPlaybackTransition(state=" + this.state + ", effects=" + this.effects + ")";
    }
}
