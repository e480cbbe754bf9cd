package app.core;

/**
 * The consequence of removing a storage place that nothing uses.
 */
public final class RemoveUnused implements Marker9 {
    public static final RemoveUnused INSTANCE = new RemoveUnused();

    private RemoveUnused() {
    }

    @Override
    public final String toString() {
        return "RemoveUnused";
    }
}
