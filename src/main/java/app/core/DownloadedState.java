package app.core;

/**
 * The update has downloaded and been checked, and is handed to the installer.
 */
public final class DownloadedState implements UpdateState {
    public static final DownloadedState INSTANCE = new DownloadedState();

    private DownloadedState() {
    }

    @Override
    public String toString() {
        return "Downloaded";
    }
}
