/*
 * Immutable pair of tick flags with value equality over both fields. The hash follows the
 * 1231/1237 scheme of Boolean: automatic true and off false gives 1231 * 31 + 1237 = 39398.
 */
package app.core;

public final class TickOptions {
    public final boolean automatic;
    public final boolean off;

    public TickOptions(boolean z, boolean z2) {
        this.automatic = z;
        this.off = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TickOptions)) {
            return false;
        }
        TickOptions tickOptions = (TickOptions) obj;
        if (this.automatic == tickOptions.automatic && this.off == tickOptions.off) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.automatic ? 1231 : 1237) * 31) + (this.off ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Ticks(automatic=" + this.automatic + ", off=" + this.off + ")";
    }
}
