/*
 * Supplier whose result depends on kind: 0 gives Boolean.FALSE, and any other value gives a
 * date-time format with milliseconds in Locale.ROOT.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class FormatSupplier implements Supplier {
    public final int kind;

    public FormatSupplier(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            default:
                // A new format is built on every call, so callers never share one SimpleDateFormat
                // instance.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);
        }
    }
}
