/*
 * Probes two classes by name once, when the class loads, and reports an Android runtime only when
 * libcore.io.Memory loads and the Robolectric class does not.
 */
package app.core;

public abstract class PlatformDetector {
    public static final Class memoryClass;
    public static final boolean isRobolectric;

    static {
        Class robolectricClass = null;
        Class libcoreMemory = null;
        // Catches Throwable, so linkage errors also count as the class being absent.
        try {
            libcoreMemory = Class.forName("libcore.io.Memory");
        } catch (Throwable unused) {
            // not available on this runtime
        }
        memoryClass = libcoreMemory;
        try {
            robolectricClass = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable unused2) {
            // not running under Robolectric
        }
        isRobolectric = robolectricClass != null;
    }

    public static boolean isAndroidRuntime() {
        return memoryClass != null && !isRobolectric;
    }
}
