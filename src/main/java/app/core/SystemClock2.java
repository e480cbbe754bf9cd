package app.core;

/** The wall clock as a task: call() answers System.currentTimeMillis(). */
public final class SystemClock2 implements ResultTask {
    public static final SystemClock2 INSTANCE = new SystemClock2();

    @Override
    public final Object call() {
        return System.currentTimeMillis();
    }
}
