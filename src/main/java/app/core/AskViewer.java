package app.core;

/**
 * The recording asks the viewer whether to yield the stream that its provider's limit takes.
 */
public final class AskViewer implements ConflictResolution {
    public static final AskViewer INSTANCE = new AskViewer();

    private AskViewer() {
    }

    @Override
    public final String toString() {
        return "AskViewer";
    }
}
