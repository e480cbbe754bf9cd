/*
 * A stateless LivePipeState with one shared INSTANCE. Any two instances are equal and share one
 * fixed hash, so comparing with equals does not depend on identity.
 */
package app.core;

public final class LivePipeReady implements LivePipeState {
    public static final LivePipeReady INSTANCE = new LivePipeReady();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePipeReady)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1421990133;
    }

    @Override
    public final String toString() {
        return "LivePipeReady";
    }
}
