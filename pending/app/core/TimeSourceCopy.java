package app.core;

/**
 * media3's constant position supplier (SimpleBasePlayer.PositionSupplier's zero), copied into the
 * app's TimeSource; no app code reads it. Kept here as written, out of the build.
 */
interface TimeSourceCopy {

    /**
     * Built once when the interface initializes; its time is always 0.
     */
    TimeValue DEFAULT_TIME = createDefaultTime();

    static TimeValue createDefaultTime() {
        // touches Defaults3 before the value is created
        final int value = Defaults3.INITIAL_STATE;
        return new TimeValue(0L);
    }
}
