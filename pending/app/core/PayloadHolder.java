/*
 * Mutable KeyParams pairing another KeyParams source with a byte array.
 */
package app.core;

public final class PayloadHolder implements KeyParams {
    public KeyParams source;
    public byte[] bytes;
}
