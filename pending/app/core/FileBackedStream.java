/*
 * Input stream wrapper over a FileInputStream that also reports the File it reads, stored as
 * given.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;

public final class FileBackedStream extends WrappedInputStream implements FileSource {
    public final File file;

    public FileBackedStream(FileInputStream inputStream, File file) {
        super(inputStream);
        this.file = file;
    }

    @Override
    public final File getFile() {
        return this.file;
    }
}
