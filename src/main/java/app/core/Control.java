/*
 * A command that carries only a mutating flag. Equality, hash code and string form all depend on
 * that flag alone.
 */
package app.core;

public final class Control extends Command {
    public final boolean mutating;

    public Control(boolean mutating) {
        this.mutating = mutating;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Control)) {
            return false;
        } else {
            Control other = (Control)obj;
            return this.mutating == other.mutating;
        }
    }

    @Override
    public final int hashCode() {
        int hash;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the hash
        // matches that of the flag itself.
        if (this.mutating) {
            hash = 1231;
        } else {
            hash = 1237;
        }

        return hash;
    }

    @Override
    public final String toString() {
        return "Control(mutating=" + this.mutating + ")";
    }
}
