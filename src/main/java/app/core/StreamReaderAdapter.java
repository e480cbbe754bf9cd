package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Lets a reader of a body stream serve where a reader of the stream and its final address is
 * expected: the address is dropped.
 */
public final class StreamReaderAdapter implements Function2 {
    public final Converter reader;
    public final int kind;

    public StreamReaderAdapter(Converter reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object stream, Object url) {
        return this.reader.convert(stream);
    }
}
