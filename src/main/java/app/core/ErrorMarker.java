package app.core;

/**
 * The recording gives up: its error is rethrown unchanged.
 */
public final class ErrorMarker implements ConflictResolution {
    public final ProviderException error;

    public ErrorMarker(ProviderException error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        return "ErrorMarker(error=" + this.error + ')';
    }
}
