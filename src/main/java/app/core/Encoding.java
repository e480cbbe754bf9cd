/*
 * Immutable value object around an encoding name, compared and hashed by that name.
 */
package app.core;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        // The field is set before the check, but a null name still aborts construction with
        // NullPointerException.
        this.name = str;
        if (str == null) {
            throw new NullPointerException("name is null");
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        Encoding encoding = (Encoding) obj;
        if (this.name.equals(encoding.name)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the name's hash with 1000003 by XOR, so equal names still give equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return ChannelKeys.finishWith(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
