package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What a media role uses in the storage overview: its place reference and sub-folder path, where
 * that leads (folder), and the places it may choose from.
 */
public final class RoleState {
    public final String ref;
    public final List path;
    public final TimeshiftSettings folder;
    public final ArrayList choices;

    public RoleState(String ref, List path, TimeshiftSettings folder, ArrayList choices) {
        this.ref = ref;
        this.path = path;
        this.folder = folder;
        this.choices = choices;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RoleState)) {
            return false;
        }
        RoleState that = (RoleState) other;
        return Objects.equals(this.ref, that.ref) && Objects.equals(this.path, that.path)
                && Objects.equals(this.folder, that.folder) && Objects.equals(this.choices, that.choices);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.ref, this.path, this.folder, this.choices);
    }

    @Override
    public final String toString() {
        return "RoleState(ref=" + this.ref + ", path=" + this.path + ", folder=" + this.folder + ", choices=" + this.choices + ')';
    }
}
