package app.core;

/**
 * A LibraryChange detail: the viewer moved a channel, so the channel list now stands in the
 * viewer's own (manual) order.
 */
public final class ManualOrder implements EventMarker {
    public static final ManualOrder INSTANCE = new ManualOrder();

    private ManualOrder() {
    }

    @Override
    public final String toString() {
        return "ManualOrder";
    }
}
