package app.core;

/** Any video stream over http or https, for the applications that open such streams. */
public final class GenericSource implements PlaybackSource {
    public static final GenericSource INSTANCE = new GenericSource();

    private GenericSource() {
    }

    @Override
    public String toString() {
        return "GenericSource";
    }
}
