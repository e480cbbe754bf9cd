package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stored file. Only the stream-opening calls and delete declare IOException.
 */
public interface StorageFile {
    OutputStream openAppendStream() throws IOException;

    boolean exists();

    void write(byte[] bytes);

    InputStream openInputAt(long offset);

    void append(byte[] bytes);

    void rename(String name);

    OutputStream openOutputStream() throws IOException;

    String getName();

    long length();

    void delete() throws IOException;

    InputStream openInputStream() throws IOException;

    /** The same as write: replaces the file's content with bytes. */
    default void writeBytes(byte[] bytes) {
        write(bytes);
    }

    /** The same as openInputStream. */
    default InputStream openStream() throws IOException {
        return openInputStream();
    }

    /** The same as rename, which replaces the file's content with the text as UTF-8. */
    default void writeText(String text) {
        rename(text);
    }

    /** The same as append: adds bytes after the existing content. */
    default void readBytes(byte[] bytes) {
        append(bytes);
    }

    /** The same as openInputAt. */
    default InputStream openAt(long offset) {
        return openInputAt(offset);
    }
}
