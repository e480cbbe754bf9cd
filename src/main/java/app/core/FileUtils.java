package app.core;

import java.io.File;

/**
 * File checks the storage places share.
 */
public final class FileUtils {

    /** Deletes a file, or a folder with all it holds; whether nothing is left of it. */
    public static boolean deleteFile(File file) {
        return kotlin.io.FilesKt.deleteRecursively(file);
    }
}
