/*
 * Empty option value: every NoneOption equals every other NoneOption, all share one fixed hash
 * code, and each prints as None.
 */
package app.core;

public final class NoneOption implements OptionValue {
    public static final NoneOption INSTANCE = new NoneOption();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoneOption)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1220865495;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
