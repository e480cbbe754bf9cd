/*
 * Enumerates three hardware-acceleration choices, each with a lowercase string key; entries holds
 * a CommonUtils3 serializer built from all values().
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public enum HwAccelMode {
    AUTO("auto"),
    HARDWARE("hardware"),
    SOFTWARE("software");

    @NotNull
    private final String key;

    @NotNull
    public static DocumentList getEntries() {
        return entries;
    }

    /**
     * Initialized after the constants, so values() is complete here.
     */
    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());

    @NotNull
    public final String getKey() {
        return this.key;
    }

    public static final HwAccelModeCompanion Companion = new HwAccelModeCompanion();

    HwAccelMode(String key) {
        this.key = key;
    }
}
