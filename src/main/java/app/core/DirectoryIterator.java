package app.core;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * The entries of a local folder, read from an open directory stream that closing releases.
 */
public final class DirectoryIterator implements CloseableIterator {
    public final Iterator<Path> paths;
    public final DirectoryStream<Path> stream;

    public DirectoryIterator(Iterator<Path> paths, DirectoryStream<Path> stream) {
        this.paths = paths;
        this.stream = stream;
    }

    @Override
    public boolean hasNext() {
        return paths.hasNext();
    }

    @Override
    public Object next() {
        Path path = paths.next();
        boolean link = Files.isSymbolicLink(path);
        long modified = path.toFile().lastModified();
        return new RecordingEntry(path.getFileName().toString(), Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS), link, modified);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
