package app.core;

/** Time into an archive window counted from the window's start, as ExoPlayer reports it. */
public final class WindowStartOrigin implements ArchiveTimeOrigin {
    public static final WindowStartOrigin INSTANCE = new WindowStartOrigin();

    private WindowStartOrigin() {
    }

    @Override
    public String toString() {
        return "WindowStart";
    }
}
