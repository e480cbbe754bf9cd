package app.core;

/**
 * The scan state of one film library dialog: whether a scan runs, and whether another was asked
 * for meanwhile.
 */
public final class Flag {
    public boolean inFlight;
    public boolean rerun;
}
