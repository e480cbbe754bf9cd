/*
 * Holds a default channel buffer size, read once at class load from a property, with default 64
 * and bounds 1 to 2147483646.
 */
package app.core;

public final class ChannelConfig {
    public static final int defaultBuffer;
    public static final ChannelConfig instance = new ChannelConfig();

    static {
        int value = (int) CommonUtils2.getLongProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        defaultBuffer = value;
    }
}
