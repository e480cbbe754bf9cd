package app.core;

import java.util.List;

/**
 * A place in the file browser: the root it starts from and the folder names below it. Equal
 * locations are one key of the browser's caches.
 */
public final class FileLocation {
    public final String root;
    public final List segments;
    /** The root, as the listing cache reads it. */
    public final String source;
    /** The folder names, as the listing cache reads them. */
    public final List path;

    public FileLocation(String root, List segments) {
        this.root = root;
        this.segments = segments;
        this.source = root;
        this.path = segments;
    }

    /** The same root with other folder names. */
    public static FileLocation withPath(FileLocation location, List segments) {
        return new FileLocation(location.root, segments);
    }

    /** The same root with other folder names. */
    public static FileLocation withSegments(FileLocation location, List segments) {
        return new FileLocation(location.root, segments);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileLocation)) {
            return false;
        }
        FileLocation location = (FileLocation) other;
        return root.equals(location.root) && segments.equals(location.segments);
    }

    @Override
    public int hashCode() {
        return root.hashCode() * 31 + segments.hashCode();
    }

    @Override
    public String toString() {
        return "FileLocation(root=" + root + ", segments=" + segments + ")";
    }
}
