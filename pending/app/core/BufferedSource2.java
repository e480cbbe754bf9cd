/*
 * Declares a buffered byte source that is also an NIO ReadableByteChannel, with reads of bytes,
 * shorts, ints, decimal longs, UTF-8 text, lines and byte strings, an InputStream view, and
 * request, require and skip by byte count.
 */
package app.core;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource2 extends Source, ReadableByteChannel {
    String readUtf8LineStrict() throws EOFException;

    long readDecimalLong() throws EOFException;

    InputStream inputStream();

    String readUtf8(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    String readUtf8Line();

    short readShort() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    void skip(long byteCount) throws EOFException;
}
