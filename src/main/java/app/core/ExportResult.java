package app.core;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

/**
 * An encrypted backup made for download from the web panel: the temporary file that holds it.
 * Whoever receives it streams the file and then deletes it.
 */
public final class ExportResult {
    public final File file;

    public ExportResult(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
    }

    /** Deletes the file once the download is over. */
    public final void dispose() {
        file.delete();
    }
}
