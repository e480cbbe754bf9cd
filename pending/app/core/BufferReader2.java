/*
 * Declares a reader told of status events with an expected size, reading a given length from a
 * peeking input and skipping ahead.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface BufferReader2 {
    void notifyEvent(int status, long expectedSize);
    boolean readFrom(PeekingInput input, long length) throws EOFException, InterruptedIOException, WrappedException, ExceptionWrapper, StatusException, ParseFailureException, NetworkException, SourceReadException;
    void skipTo(long remaining);
}
