/*
 * Value made of a list of roles and counts of folders and films, compared by all three.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;

public final class Usage {
    public final List roles;
    public final int folders;
    public final int films;

    public Usage(int folders, int films, List roles) {
        this.roles = roles;
        this.folders = folders;
        this.films = films;
    }

    @Override
    public final int hashCode() {
        // roles must be non-null, or hashCode throws NullPointerException.
        return (((this.roles.hashCode() * 31) + this.folders) * 31) + this.films;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Usage)) {
            return false;
        }
        Usage usage = (Usage) obj;
        if (!Objects.equals(this.roles, usage.roles) || this.folders != usage.folders || this.films != usage.films) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Usage(roles=");
        sb.append(this.roles);
        sb.append(", folders=");
        sb.append(this.folders);
        sb.append(", films=");
        return ToStringSupport.appendAndClose(this.films, ")", sb);
    }

    public Usage(int mask, ArrayList roles) {
        // Both counts are always 0; bit 1 of mask replaces roles with an empty list, so Usage(1,
        // list) ignores list while Usage(0, list) keeps it.
        this(0, 0, (mask & 1) != 0 ? EmptyList.INSTANCE : roles);
    }
}
