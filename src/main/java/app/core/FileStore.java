package app.core;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A directory-backed store of entries. As a Closeable, it must be closed after use.
 */
public interface FileStore extends Closeable {

   File getDirectory();

   long getSize();

   List listEntries();

   List listNames();

   FileStore openSubdirectory(String dirName, boolean isStreamRequest);

   StorageFile getEntry(String dirSuffix);

   void sync() throws IOException;

    /** The entries (RecordingEntry each), under the agent's name for it. */
    default List list() {
        return listNames();
    }

    /** The same as openSubdirectory. */
    default FileStore openDirectory(String name, boolean create) {
        return openSubdirectory(name, create);
    }

    /** The same as getEntry. */
    default StorageFile file(String name) {
        return getEntry(name);
    }

    /** The same as getEntry, under the media download's name for the file it writes. */
    default StorageFile createFile(String name) {
        return getEntry(name);
    }

    /** The same as getEntry, under the loopback server's name for a file of the store. */
    default StorageFile child(String name) {
        return getEntry(name);
    }

    /** The free space where the store lies (getSize), under the buffer's name for it. */
    default long freeBytes() {
        return getSize();
    }
}
