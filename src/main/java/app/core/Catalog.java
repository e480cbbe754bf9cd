package app.core;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * The film library's catalog as MovieLibrary stores it (encrypted JSON): its folder entries in
 * order, under the key "folders" that readFolderPage streams.
 */
public final class Catalog {
    /** The entries of an empty catalog. */
    public static final List ENTRIES = EmptyList.INSTANCE;

    private final List<Entry> folders;

    public Catalog(List folders) {
        Intrinsics.checkNotNullParameter(folders, "folders");
        this.folders = folders;
    }

    /** An empty catalog (the Kotlin default argument). */
    public Catalog(int defaults) {
        this(ENTRIES);
    }

    /** The entries; a stored catalog without the key reads as empty. */
    public final List getEntries() {
        return folders == null ? ENTRIES : folders;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof Catalog && getEntries().equals(((Catalog) other).getEntries()));
    }

    @Override
    public final int hashCode() {
        return getEntries().hashCode();
    }

    @Override
    public final String toString() {
        return "Catalog(folders=" + getEntries() + ")";
    }
}
