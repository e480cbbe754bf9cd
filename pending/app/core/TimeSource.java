package app.core;

public interface TimeSource {

    long get();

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
