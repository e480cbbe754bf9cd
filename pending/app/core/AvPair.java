/*
 * Pairs an AvId with an optional value. Subclasses decide how apply consumes a ByteSource, and
 * toString prints the id's name with the value, which may be null.
 */
package app.core;

public abstract class AvPair {
    public final AvId avId;
    public Object value;

    public AvPair(AvId avId) {
        this.avId = avId;
    }

    public AvPair(AvId avId, Object value) {
        this.avId = avId;
        this.value = value;
    }

    public abstract void apply(ByteSource byteSource);

    public final String toString() {
        AvId avId = this.avId;
        return "AvPair{avId=" + avId.name() + ", value=" + this.value + "}";
    }
}
