/*
 * Builds a lookup table from IconType ordinals to fixed case numbers 1 through 36, so a switch can
 * branch on map[icon.ordinal()] with stable numbers that do not depend on declaration order. For
 * example, if MOVIES has ordinal 0 at runtime, map[0] becomes 2 and the switch reaches case 2. The
 * table is filled once in the static initializer and then published through the single static
 * field.
 */
package app.core;

public abstract class SectionSwitchMap2 {
    /**
     * Indexed by ordinal. Entries for constants not assigned below stay 0, which a switch on this
     * table treats as no listed case.
     */
    public static final int[] $SwitchMap$app$core$IconType;

    static {
        // Sized from the runtime values() so that every ordinal of the loaded IconType is a valid
        // index.
        int[] map = new int[IconType.values().length];
        // Each assignment has its own try so that a constant absent from the loaded IconType only
        // leaves its slot unset. A NoSuchFieldError is swallowed instead of failing class
        // initialization, and the remaining entries are still filled.
        try {
            map[IconType.SERIES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.MOVIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.RECORDINGS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.LIBRARY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.MULTIVIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.TV.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.RADIO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.FOLDER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.SEARCH.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.MIC.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.HISTORY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.SORT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.LIST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.PLUS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.BACK.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.FORWARD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.LIVE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.CHECK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.MORE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.INFO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.PIP.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.EXTERNAL.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.PLAYER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.LOCK.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.CLOCK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.CALENDAR.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.STAR.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.SETTINGS.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.PLAY.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.PAUSE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.AUDIO.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.SUBTITLE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.REFRESH.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.EXPAND.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.EXIT.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            map[IconType.CLEAR.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all slots are filled, so readers never see a partially built table.
        $SwitchMap$app$core$IconType = map;
    }
}
