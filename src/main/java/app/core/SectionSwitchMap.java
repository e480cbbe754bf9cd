/*
 * Builds a table from each ContentCategory ordinal to a fixed case number from 1 to 4, for
 * switching on a category by those numbers. Constants not listed keep 0. Each entry has its own
 * try, so a constant missing from the enum at run time raises NoSuchFieldError, which is skipped
 * while the other entries stay in place.
 */
package app.core;

public abstract class SectionSwitchMap {
    public static final int[] $SwitchMap$app$core$ContentCategory;

    static {
        int[] ordinals = new int[ContentCategory.values().length];
        try {
            ordinals[ContentCategory.PROGRAMMES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContentCategory.REMINDERS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContentCategory.MOVIES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ContentCategory.SHOWS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$core$ContentCategory = ordinals;
    }
}
