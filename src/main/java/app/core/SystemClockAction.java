package app.core;

/**
 * The wall clock, as the premium checks read it: call() gives the current time in milliseconds.
 */
public final class SystemClockAction implements ResultTask {
    public static final SystemClockAction INSTANCE = new SystemClockAction();

    private SystemClockAction() {
    }

    @Override
    public Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
