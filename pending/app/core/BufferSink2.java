/*
 * Declares a byte sink that is also a WritableByteChannel, whose write methods return the sink
 * itself so calls can be chained.
 */
package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferSink2 extends BufferSink, WritableByteChannel {
    @Override
    void flush() throws IOException;

    BufferSink2 write(byte[] source);

    BufferSink2 writeByte(int b);

    BufferSink2 writeByteString(ByteData byteString);

    BufferSink2 writeInt(int value);

    BufferSink2 writeLong(long value);

    BufferSink2 writeShort(int value);

    BufferSink2 writeUtf8(String string);
}
