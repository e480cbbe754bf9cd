package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * Value type where all four fields take part in equality and hashing.
 */
public final class RecordingEntry {
    
    public final String name;
    public final boolean directory;
    public final boolean symbolicLink;
    public final long modified;
    
    // Bit 4 of defaults resets symbolicLink to false, bit 8 resets modified to 0.
    public RecordingEntry(long modified, String name, boolean directory, boolean symbolicLink, int defaults) {
        // defaults 12 resets both fields. Bits other than 4 and 8 are ignored.
        this(name, directory, (defaults & 4) != 0 ? false : symbolicLink, (defaults & 8) != 0 ? 0L : modified);
    }
    
    public RecordingEntry(String name, boolean directory, boolean symbolicLink, long modified) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.directory = directory;
        this.symbolicLink = symbolicLink;
        this.modified = modified;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RecordingEntry)) return false;
        RecordingEntry other = (RecordingEntry) obj;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (directory != other.directory) return false;
        if (symbolicLink != other.symbolicLink) return false;
        if (modified != other.modified) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        long j = modified;
        // 1231 and 1237 are the values Boolean.hashCode uses. The long is folded into the hash the
        // same way Long.hashCode does it.
        return ((((name.hashCode() * 31 + (directory ? 1231 : 1237)) * 31) + (symbolicLink ? 1231 : 1237)) * 31) + (int)(j ^ (j >>> 32));
    }
    
    @Override
    public final String toString() {
        return "RecordingEntry(name=" + name + ", directory=" + directory + ", symbolicLink=" + symbolicLink + ", modified=" + modified + ")";
    }
}
