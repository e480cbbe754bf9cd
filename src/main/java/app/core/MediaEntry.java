package app.core;

import android.net.Uri;
import androidx.media3.common.Format;

/**
 * A media entry: its URI, its format and an optional name.
 */
public final class MediaEntry {
    public final Uri uri;
    public final Format metadata;
    /**
     * The name is optional; the constructor accepts any value for every field without checking.
     */
    public final String name;

    public MediaEntry(Uri uri, Format metadata, String name) {
        this.uri = uri;
        this.metadata = metadata;
        this.name = name;
    }
}
