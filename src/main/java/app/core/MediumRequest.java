package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Needs the viewer's consent to hand the agent one medium: audio, video or captions.
 */
public final class MediumRequest extends Command {
    public final TrackType key;

    public MediumRequest(TrackType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof MediumRequest && key == ((MediumRequest) other).key;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return "Medium(key=" + key + ")";
    }
}
