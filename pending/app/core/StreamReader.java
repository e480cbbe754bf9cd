/*
 * Adapts a StreamConverter to the three-argument aE call: g takes an input stream, a string and an
 * Integer, and returns whatever the converter makes of the stream.
 */
package app.core;

import java.io.InputStream;

import app.core.aE;
import kotlin.jvm.internal.Intrinsics;

public final class StreamReader implements aE {
    public final int mode;
    public final StreamConverter reader;

    public StreamReader(StreamConverter converter, int i) {
        this.mode = i;
        this.reader = converter;
    }

    @Override
    public final Object g(Object p1, Object p2, Object p3) {
        int mode = this.mode;
        InputStream inputStream = (InputStream) p1;
        String str = (String) p2;
        ((Integer) p3).intValue();
        // Both modes run the same steps; the string must be non-null but is never read.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(inputStream, "input");
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                return this.reader.convert(inputStream);
            default:
                Intrinsics.checkNotNullParameter(inputStream, "input");
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                return this.reader.convert(inputStream);
        }
    }
}
