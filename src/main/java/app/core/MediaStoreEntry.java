package app.core;

import android.net.Uri;

/**
 * One file of the MediaStore Downloads collection: its content URI, display name, size in bytes
 * and last change in milliseconds.
 */
public final class MediaStoreEntry {
    public final Uri uri;
    public final String name;
    public final long size;
    public final long modified;

    public MediaStoreEntry(Uri uri, String name, long size, long modified) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.modified = modified;
    }
}
