package app.core

import java.io.File
import java.io.FileOutputStream

/**
 * Writes a value to the scope's file and syncs it to storage.
 */
public class SafeFileWriter(file: File) : FileScope(file) {
    public suspend fun writeTo(content: Any?) {
        // A closed scope is rejected before the stream is opened, so it never truncates the
        // existing file.
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        FileOutputStream(file).use {
            ValueSerializer.INSTANCE.serialize(content, WrappedOutputStream(it))
            // This ensures all the bytes are physically written to the storage media
            it.fd.sync()
        }
    }
}
