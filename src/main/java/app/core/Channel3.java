package app.core;

import java.util.List;
import java.util.Objects;

/**
 * The earlier logo folder setting: the place it was on and the folder path within it.
 */
public final class Channel3 {
    public final RecordingDestination location;
    public final List path;

    public Channel3(RecordingDestination location, List path) {
        this.location = location;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Channel3 && Objects.equals(this.location, ((Channel3) other).location) && Objects.equals(this.path, ((Channel3) other).path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.location, this.path);
    }
}
