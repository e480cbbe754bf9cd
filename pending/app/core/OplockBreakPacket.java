/*
 * Serializes an SMB2 oplock-break message: write emits the size, reserved zeros, a copy of the
 * key, the timestamp as 32 bits and eight trailing zero bytes.
 */
package app.core;

public final class OplockBreakPacket extends EncryptedKey {

    public final LeaseKey payload;
    public final long timestamp;

    public OplockBreakPacket(Session4 session4, long j, long j2, LeaseKey leaseKey, long j3) {
        super(36, session4, PeerId.SMB2_OPLOCK_BREAK, j, j2);
        this.payload = leaseKey;
        this.timestamp = j3;
    }

    @Override
    public void write(ZeroWriter zeroWriter) {
        zeroWriter.writeUInt16(this.structureSize);
        zeroWriter.writeZeros2();
        zeroWriter.writeZeros4();
        // Cloned so that the write works on a copy of the key's array.
        byte[] bytesI = (byte[]) this.payload.bytes.clone();
        zeroWriter.writeBytes(bytesI.length, bytesI);
        zeroWriter.writeUInt32(this.timestamp);
        zeroWriter.writeZeros(8);
    }
}
