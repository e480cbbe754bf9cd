/*
 * Three guide layouts, each with a stable string key. next() steps through them in declaration
 * order and wraps from the last back to the first.
 */
package app.core;

public enum GuideLayout {
    GRID("grid"),
    CHANNEL("channel"),
    NOW_NEXT("now_next");

    public static final GuideLayoutCompanion Companion = new GuideLayoutCompanion();
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String key;

    GuideLayout(String str) {
        this.key = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final String getKey() {
        return this.key;
    }

    public final GuideLayout next() {
        // NOW_NEXT has ordinal 2, so (2 + 1) % 3 = 0 and it returns GRID.
        return (GuideLayout) entries.get((ordinal() + 1) % entries.size());
    }
}
