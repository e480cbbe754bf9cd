/*
 * Lookup table from PreferenceAction ordinals to case numbers: NOTHING gives 1, TAKE_PLATFORM 2
 * and PUSH_PREFERENCE 3, while any other constant keeps the array default of 0.
 */
package app.core;

/**
 * Maps {@link PreferenceAction} ordinals to switch case numbers.
 */
public abstract class PreferenceActionMap {
    public static final int[] SWITCH_MAP;

    static {
        int[] map = new int[PreferenceAction.values().length];
        // Each assignment sits in its own try, so a constant missing at runtime throws
        // NoSuchFieldError, which is swallowed and leaves that slot at 0.
        try {
            map[PreferenceAction.NOTHING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PreferenceAction.TAKE_PLATFORM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PreferenceAction.PUSH_PREFERENCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
