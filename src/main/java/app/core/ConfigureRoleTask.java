package app.core;

import java.util.List;
import java.util.Objects;

/**
 * The storage queue's key for pointing a media role at a place reference and a sub-folder path.
 */
public final class ConfigureRoleTask implements Marker4 {
    public final MediaCategory role;
    public final String location;
    public final List path;

    public ConfigureRoleTask(MediaCategory role, String location, List path) {
        this.role = role;
        this.location = location;
        this.path = path;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ConfigureRoleTask)) {
            return false;
        }
        ConfigureRoleTask that = (ConfigureRoleTask) other;
        return this.role == that.role && Objects.equals(this.location, that.location) && Objects.equals(this.path, that.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.role, this.location, this.path);
    }

    @Override
    public final String toString() {
        return "ConfigureRoleTask(role=" + this.role + ", location=" + this.location + ", path=" + this.path + ')';
    }
}
