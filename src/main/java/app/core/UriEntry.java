/*
 * Bundles a Uri with a long size and an int index, all set once in the constructor.
 */
package app.core;

import android.net.Uri;

public final class UriEntry {
    public final int index;
    public final long size;
    public final Uri uri;

    public UriEntry(Uri uri, long size, int index) {
        this.uri = uri;
        this.size = size;
        this.index = index;
    }
}
