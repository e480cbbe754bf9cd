package app.core;

/** The agent's guide refresh call (orbit_guide_refresh). */
public final class RefreshTool {
    /** How far ahead of now a refresh that the search suggests reaches: one guide day. */
    public static final long REFRESH_WINDOW_MS = 24L * 60 * 60 * 1000;

    private RefreshTool() {
    }
}
