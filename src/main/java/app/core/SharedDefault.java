/*
 * Single shared instance of FormatSupport2 that adds no behaviour of its own.
 */
package app.core;

public final class SharedDefault extends FormatSupport2 {
    public static final SharedDefault INSTANCE = new SharedDefault();
}
