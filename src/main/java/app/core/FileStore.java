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

   StorageFile2 getEntry(String dirSuffix);

   void sync() throws IOException;
}
