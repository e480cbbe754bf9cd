/*
 * Represents the "Now" phase as a shared instance. Equality is by type, so every NowPhase equals
 * NOW, and the hash code is a fixed constant to match.
 */
package app.core;

public final class NowPhase extends Phase {

    public static final NowPhase NOW = new NowPhase();

    public NowPhase() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NowPhase;
    }

    @Override
    public int hashCode() {
        return 413256926;
    }

    @Override
    public String toString() {
        return "Now";
    }
}
