package app.core;

import android.net.Uri;
import java.io.IOException;

/** A place files are kept (a scheme such as file:), as a file store resolves it for a URI. */
public interface StorageBackend {
    /** Whether a file stands at the location. */
    boolean exists(Uri location) throws IOException;

    /** Moves a file to another location of the same backend. */
    void rename(Uri from, Uri to) throws IOException;
}
