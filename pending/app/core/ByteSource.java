/*
 * Thin final subclass of ByteSink whose two constructors pass their arguments to ByteSink
 * unchanged.
 */
package app.core;

public final class ByteSource extends ByteSink {
    public ByteSource(SourceSettings onBytesAvailable) {
        super(onBytesAvailable);
    }

    public ByteSource(byte[] data, boolean debug, SourceSettings flRequest) {
        super(data, debug, flRequest);
    }
}
