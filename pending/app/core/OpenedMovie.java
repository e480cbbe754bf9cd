package app.core;

import android.net.Uri;
import java.io.Closeable;

/**
 * A film opened in its library folder: the handle on the directory that holds it (closing it
 * closes every directory opened on the way), the folder id, the directory path below the folder
 * ("" or ending in "/") and the file name.
 */
public final class OpenedMovie implements Closeable {
    public final ResourceCloser handle;
    public final String folderId;
    public final String relativeDir;
    public final String fileName;

    public OpenedMovie(ResourceCloser handle, String folderId, String relativeDir, String fileName) {
        this.handle = handle;
        this.folderId = folderId;
        this.relativeDir = relativeDir;
        this.fileName = fileName;
    }

    /** The library address of a file beside the film, as the catalog writes film addresses. */
    public final Uri addressOf(String name) {
        return ResultUtils.joinPath(folderId, relativeDir + name);
    }

    @Override
    public final void close() {
        handle.close();
    }
}
