package app.core;

import android.net.Uri;

/** A file of a file store resolved for reading or writing: its backend and its location there. */
public final class Reader3 {
    public final StorageBackend backend;
    public final Uri location;

    public Reader3(StorageBackend backend, Uri location) {
        this.backend = backend;
        this.location = location;
    }
}
