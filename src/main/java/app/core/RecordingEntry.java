package app.core;

import java.util.Objects;

/**
 * One entry of a storage folder: its name, whether it is a directory or a symbolic link, and
 * when it last changed.
 */
public final class RecordingEntry {
    public final String name;
    public final boolean directory;
    public final boolean symbolicLink;
    /** A link is kept out of listings, so nothing outside the folder is reached through it. */
    public final boolean hidden;
    public final long modified;

    public RecordingEntry(String name, boolean directory, boolean symbolicLink, long modified) {
        this.name = name;
        this.directory = directory;
        this.symbolicLink = symbolicLink;
        this.hidden = symbolicLink;
        this.modified = modified;
    }

    /** Mask bits 2, 4 and 8 leave directory, symbolicLink and modified at false, false and 0. */
    public RecordingEntry(long modified, String name, boolean directory, boolean symbolicLink, int mask) {
        this(name, (mask & 2) == 0 && directory, (mask & 4) == 0 && symbolicLink, (mask & 8) != 0 ? 0L : modified);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingEntry)) {
            return false;
        }
        RecordingEntry that = (RecordingEntry) other;
        return name.equals(that.name) && directory == that.directory && symbolicLink == that.symbolicLink && modified == that.modified;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, directory, symbolicLink, modified);
    }

    @Override
    public final String toString() {
        return "Entry(name=" + name + ", directory=" + directory + ", symbolicLink=" + symbolicLink + ", modified=" + modified + ")";
    }

    /** Whether the entry is a folder, as Kotlin callers read it. */
    public final boolean isDirectory() {
        return this.directory;
    }
}
