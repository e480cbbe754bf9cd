package app.core;

/** The system's own record of a process exit (an ApplicationExitInfo), kept for its trace. */
public final class ExitDetails {
    public final Object value;

    public ExitDetails(Object value) {
        this.value = value;
    }
}
