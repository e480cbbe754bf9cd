/*
 * Enumerates icon kinds in a fixed declaration order, which values() and ordinals follow, and
 * passes all constants once to CommonUtils3.createEnumSerializer at class load.
 */
package app.core;

public enum IconSymbol {
    TV,
    SEARCH,
    STAR,
    SETTINGS,
    LIST,
    PLUS,
    BACK,
    PLAY,
    PAUSE,
    AUDIO,
    SUBTITLE,
    REFRESH,
    EXPAND,
    CHECK,
    HISTORY,
    SORT,
    MULTIVIEW,
    MOVIES,
    RECORDINGS,
    LIBRARY,
    CLOCK,
    CALENDAR,
    MORE,
    INFO,
    PIP,
    EXTERNAL,
    LOCK,
    FORWARD,
    LIVE,
    SERIES,
    EXIT,
    CLEAR,
    PLAYER,
    RADIO,
    FOLDER,
    MIC;

    private static final DocumentList ENTRIES = CommonUtils3.createEnumSerializer(values());
}
