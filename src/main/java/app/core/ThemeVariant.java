package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The base themes a user picks under "ui_theme". Each gives its palette; the accent a user picks is
 * laid over it, except on CONTRAST, which keeps its own.
 */
public enum ThemeVariant {
    GRAPHITE("graphite", true),
    CONTRAST("contrast", true);

    private final String key;
    private final boolean dark;

    ThemeVariant(String key, boolean dark) {
        this.key = key;
        this.dark = dark;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isDark() {
        return dark;
    }

    /** The theme's own colours, with the blue accent on GRAPHITE. */
    public final ColorPalette palette() {
        if (this == CONTRAST) {
            return new ColorPalette(0xFF000000, 0xFF121212, 0xFF1E1E1E, 0xFFFFFFFF, 0xFF3A3A3A, 0xFF8A8A8A,
                    0xFF4A4A4A, 0xFFFFEB3B, 0xFFFFEB3B, 0xFF000000, 0xFFFFFFFF, 0xFFD6D6D6, 0xFFFFFFFF, 0xCC000000);
        }
        return new ColorPalette(0xFF1C1D21, 0xFF2A2C32, 0xFF34363D, 0xFF4A4D56, 0xFF3C4152, 0xFF3A3C43,
                0xFF474B58, 0xFFFFFFFF, -6504465, 0xFF000000, 0xFFECEDF0, 0xFFA6A9B1, 0xFFF2F3F5, 0x99000000);
    }

    /** The accents a user may lay over this theme: all of them, and none on CONTRAST. */
    public final List accents() {
        return this == CONTRAST ? Collections.emptyList() : AccentColor.getEntries();
    }

    /** The theme stored under key; an unknown or empty key gives GRAPHITE. */
    public static ThemeVariant fromKey(String key) {
        for (ThemeVariant variant : values()) {
            if (variant.key.equals(key)) {
                return variant;
            }
        }
        return GRAPHITE;
    }
}
