/*
 * Parses a fixed-layout lease break notification through the writer's reader. It checks the
 * structure size of 44, then reads break flags, sequence, a 16-byte lease key, and the current and
 * new state, and skips 12 trailing bytes.
 */
package app.core;

public final class LeaseBreakNotification extends EncryptedKey {

    public long newState;

    public long currentState;

    public LeaseKey leaseKey;

    public long sequence;

    public int breakFlags;

    @Override
    public final void parse(ZeroWriter writer) throws ContentException {
        ByteReader br = writer.reader;
        int structureSize = br.readInt(writer);
        // Any other size throws IllegalStateException before a field is assigned.
        if (structureSize != 44) {
            var sb = new StringBuilder("Not a lease break notification, StructureSize=");
            sb.append(structureSize);
            throw new IllegalStateException(sb.toString());
        }
        breakFlags = br.readInt(writer);
        sequence = br.readLong(writer);
        byte[] guidBits = new byte[16];
        writer.readBytes(16, guidBits);
        leaseKey = new LeaseKey(guidBits);
        currentState = br.readLong(writer);
        newState = br.readLong(writer);
        writer.skip(12);
    }
}
