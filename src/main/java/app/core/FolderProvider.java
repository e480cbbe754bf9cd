/*
 * Exposes a directory on disk as an HttpSession store of named entries. Names passed in are
 * checked by HttpSession.validateFilename before being resolved against the folder, and
 * subdirectories are opened as further FolderProviders. Listing comes either as a closeable
 * iterator over a directory stream or as a list of RecordingEntry values with link and
 * modified-time details.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FolderProvider implements HttpSession {
    public final File folder;

    /**
     * When z is true the folder is created first; either way it must end up a directory or
     * construction fails.
     */
    public FolderProvider(File folder, boolean z) {
        this.folder = folder;
        if (z) {
            folder.mkdirs();
        }
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("provider.record.folder_unavailable");
        }
    }

    @Override
    public final File getDirectory() {
        return this.folder;
    }

    @Override
    public final StorageFile getEntry(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        return new FolderFile(str, this);
    }

    @Override
    public final long getSize() {
        // Reports the usable free space on the folder's volume, not the size of its contents.
        return this.folder.getUsableSpace();
    }

    @Override
    public final CloseableIterator listFiles() throws IOException {
        DirectoryStream<Path> newDirectoryStream = Files.newDirectoryStream(this.folder.toPath());
        Iterator<Path> it = newDirectoryStream.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        // The directory stream goes to DirectoryIterator along with its iterator instead of being
        // closed here.
        return new DirectoryIterator(it, newDirectoryStream);
    }

    @Override
    public final List listNames() {
        try {
            File file = this.folder;
            // listFiles gives null when the folder is missing or cannot be read, which ends in
            // IllegalStateException.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList(listFiles.length);
                for (File file2 : listFiles) {
                    String name = file2.getName();
                    // For an entry named a that links to a file outside the folder, its canonical
                    // file differs from the folder's canonical path joined with a, so the entry is
                    // marked as a link, while a plain file compares equal.
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // An entry whose canonical path leaves the folder is treated as a link
                    arrayList.add(new RecordingEntry(name, file2.isDirectory(), !Intrinsics.areEqual(file2.getCanonicalFile(), new File(file.getCanonicalFile(), file2.getName())), file2.lastModified()));
                }
                return arrayList;
            }
            throw new IllegalStateException("provider.record.folder_unavailable");
        } catch (Throwable th) {
            // Checked exceptions such as the IOException from getCanonicalFile pass through
            // unchanged and undeclared.
            throw rethrow(th);
        }
    }

    @Override
    public final List listEntries() {
        return HttpSession.collectValues(this);
    }

    @Override
    public final RecordingEntry openFile(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        HttpSession.validateFilename(str);
        File file = new File(this.folder, str);
        boolean isSymbolicLink = Files.isSymbolicLink(file.toPath());
        // exists follows links, so a link whose target is gone still counts here through
        // isSymbolicLink; a name with neither gives null.
        if (file.exists() || isSymbolicLink) {
            return new RecordingEntry(0L, str, file.isDirectory(), isSymbolicLink, 8);
        }
        return null;
    }

    @Override
    public final void moveFile(String str, String str2) throws IOException {
        Intrinsics.checkNotNullParameter(str, "temporary");
        Intrinsics.checkNotNullParameter(str2, "name");
        // The target name must be free, checked through openFile so that a dangling link also
        // blocks the move.
        if (openFile(str2) != null) {
            throw new IllegalArgumentException("backup_file_exists");
        }
        HttpSession.validateFilename(str);
        Path path = new File(this.folder, str).toPath();
        HttpSession.validateFilename(str2);
        Files.move(path, new File(this.folder, str2).toPath());
    }

    @Override
    public final void copyFile(String str, String str2) throws IOException {
        StringBuilders.copyFile(this, str, str2);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void sync() {
        // Sync deletes the folder with all it holds, as the other stores do.
        if (!FileUtils.deleteFile(this.folder)) {
            throw new IllegalStateException("Check failed.");
        }
    }

    @Override
    public final FileStore openSubdirectory(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "name");
        HttpSession.validateFilename(str);
        // The subdirectory is created only when z is true; otherwise it must already exist.
        return new FolderProvider(new File(this.folder, str), z);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
