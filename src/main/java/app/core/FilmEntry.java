package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * A film folder of an earlier library file, as carried over to storage places: its name, where
 * it was, and whether it was in use (not a storage-only folder).
 */
public final class FilmEntry {
    public final String name;
    public final RecordingDestination destination;
    public final boolean enabled;

    public FilmEntry(String name, RecordingDestination destination, boolean enabled) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.destination = destination;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilmEntry)) {
            return false;
        }
        FilmEntry entry = (FilmEntry) other;
        return name.equals(entry.name) && Intrinsics.areEqual(destination, entry.destination) && enabled == entry.enabled;
    }

    @Override
    public final int hashCode() {
        return (name.hashCode() * 31 + (destination == null ? 0 : destination.hashCode())) * 31 + (enabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "FilmEntry(name=" + name + ", destination=" + destination + ", enabled=" + enabled + ")";
    }
}
