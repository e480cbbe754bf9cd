package app.core;

import java.io.IOException;

public interface HttpSession extends FileStore {

    RecordingEntry openFile(String relativePath);

    void copyFile(String relativePath, String data) throws IOException;

    void moveFile(String data, String relativePath) throws IOException;

    CloseableIterator listFiles() throws IOException;
}
