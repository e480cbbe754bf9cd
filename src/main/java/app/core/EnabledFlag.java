package app.core;

/**
 * Immutable holder for a single enabled flag.
 */
public final class EnabledFlag {
    public final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
