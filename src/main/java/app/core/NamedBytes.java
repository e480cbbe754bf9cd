/*
 * Pairs a name with a byte array and keeps the given array reference as it is.
 */
package app.core;

public final class NamedBytes {
    public final byte[] bytes;
    public final String name;

    public NamedBytes(String name, byte[] bytes) {
        this.bytes = bytes;
        this.name = name;
    }
}
