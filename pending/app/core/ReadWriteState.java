/*
 * Serializes the key as its value followed by two zero bytes. Reading skips the value and those
 * two bytes without setting any field.
 */
package app.core;

public final class ReadWriteState extends EncryptedKey {
    @Override
    public final void readState(ZeroWriter writer) throws ContentException {
        writer.skipValue();
        writer.skipBytes(2);
    }

    @Override
    public final void writeState(ZeroWriter writer) {
        writer.writeValue(this.value);
        writer.writeZeros(2);
    }

    public ReadWriteState() {
    }

    public ReadWriteState(int version, ClippingMediaSource header, PeerInfo peer, long createdAt, long expiresAt) {
        super(version, header, peer, createdAt, expiresAt);
    }
}
