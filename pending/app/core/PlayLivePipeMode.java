/*
 * Stateless LivePipe value with no fields: any two PlayLivePipeMode objects compare equal, share
 * one constant hash code and print as PlayLivePipe.
 */
package app.core;

public final class PlayLivePipeMode implements LivePipe {

    public static final PlayLivePipeMode INSTANCE = new PlayLivePipeMode();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayLivePipeMode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -534755359;
    }

    @Override
    public final String toString() {
        return "PlayLivePipe";
    }
}
