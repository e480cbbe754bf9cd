/*
 * Immutable pair of a count and a flag with value equality; DEFAULT holds count 0 and false.
 */
package app.core;

public final class LoadOptions {

    public static final LoadOptions DEFAULT = new LoadOptions(0, false);
    public final int count;
    public final boolean enabled;

    public LoadOptions(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class type = other.getClass();
            if (LoadOptions.class == type) {
                LoadOptions options = (LoadOptions) other;
                if (count == options.count && enabled == options.enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Shifts count left and adds the flag bit, so count 3 with true gives 7; equal objects
        // always hash alike.
        return (count << 1) + (enabled ? 1 : 0);
    }
}
