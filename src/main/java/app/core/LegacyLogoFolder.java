package app.core;

import java.util.List;
import java.util.Objects;

/**
 * The earlier logo folder setting: the place it was on and the folder path within it.
 */
public final class LegacyLogoFolder {
    public final RecordingDestination location;
    public final List path;

    public LegacyLogoFolder(RecordingDestination location, List path) {
        this.location = location;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LegacyLogoFolder && Objects.equals(this.location, ((LegacyLogoFolder) other).location) && Objects.equals(this.path, ((LegacyLogoFolder) other).path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.location, this.path);
    }
}
