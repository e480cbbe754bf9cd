/*
 * Enum of Windows major version numbers 5, 6 and 10, each exposed as a long through getValue.
 */
package app.core;

public enum WindowsVersion implements ValueSource {
    WINDOWS_MAJOR_VERSION_5(5),
    WINDOWS_MAJOR_VERSION_6(6),
    WINDOWS_MAJOR_VERSION_10(10);

    public final long value;

    WindowsVersion(int value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return value;
    }
}
