/*
 * Pairs a name with a byte array, and keeps both references as given.
 */
package app.core;

public final class NamedBytes2 {
    public final byte[] data;
    public final String name;

    public NamedBytes2(final String name, final byte[] data) {
        this.data = data;
        this.name = name;
    }
}
