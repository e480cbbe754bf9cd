package app.core;

/**
 * What the agent's playback commands reach the app through: the app's components (primary) and
 * the agent's handle registry (secondary), which turns the handles the agent was given back into
 * channels and catalogue items.
 */
public final class MediaHub {
    public final AppComponent primary;
    public final HandleRegistry secondary;

    public MediaHub(AppComponent primary, HandleRegistry secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** The channel a handle stands for; invalid_handle or handle_expired otherwise. */
    public final Channel getChannel2(String handle) {
        return this.secondary.resolve(handle);
    }

    /**
     * The film, series or episode a handle stands for; a handle of anything else fails with
     * invalid_handle, an unknown or expired one with handle_expired.
     */
    public final CatalogItem resolveHandle(String handle) {
        Object value = this.secondary.lookupValue(handle);
        if (value instanceof CatalogItem) {
            return (CatalogItem) value;
        }
        throw new IllegalStateException("invalid_handle");
    }
}
