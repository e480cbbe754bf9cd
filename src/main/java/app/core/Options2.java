/*
 * Immutable options read from a ProgressState: its index becomes count, and its started and
 * finished flags become enabled and strict. DEFAULT is built from a fresh ProgressState. The three
 * field keys are the base-36 strings of 1, 2 and 3, which are "1", "2" and "3".
 */
package app.core;

public final class Options2 {
    public static final Options2 DEFAULT;
    public static final String FIELD_KEY_1;
    public static final String FIELD_KEY_2;
    public static final String FIELD_KEY_3;
    public final int count;
    public final boolean enabled;
    public final boolean strict;

    static {
        ProgressState state = new ProgressState();
        DEFAULT = new Options2(state);
        String tag = MediaUtil.tag;
        FIELD_KEY_1 = Integer.toString(1, 36);
        FIELD_KEY_2 = Integer.toString(2, 36);
        FIELD_KEY_3 = Integer.toString(3, 36);
    }

    public Options2(ProgressState state) {
        this.count = state.index;
        this.enabled = state.started;
        this.strict = state.finished;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class cls = other.getClass();
            // Requires an exact class match; since the class is final, this behaves like
            // instanceof apart from the null check above.
            if (Options2.class == cls) {
                Options2 options = (Options2) other;
                if (this.count == options.count && this.enabled == options.enabled && this.strict == options.strict) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // For example, count 2, enabled true and strict false give ((33*31)+1)*31 = 31744.
        return (((this.count + 31) * 31) + (this.enabled ? 1 : 0)) * 31 + (this.strict ? 1 : 0);
    }
}
