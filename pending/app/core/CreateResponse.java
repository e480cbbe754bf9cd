/*
 * Parses a response body. It skips two bytes, reads a type byte into shareType and discards one
 * byte, then decodes three 32-bit flag words into enum sets, keeping the first two as shareFlags
 * and capabilities and dropping the third.
 */
package app.core;

import java.util.EnumSet;

public final class CreateResponse
extends SmbPacket {
    public EnumSet capabilities;
    public byte shareType;
    public EnumSet shareFlags;

    @Override
    public final void readFrom(ZeroWriter buffer) throws ContentException {
        buffer.skip(2);
        this.shareType = buffer.readByte();
        buffer.readByte();
        ByteReader reader = buffer.reader;
        this.shareFlags = AppUtils2.enumSetFromValue(reader.readUInt32(buffer), ShareFlag.class);
        this.capabilities = AppUtils2.enumSetFromValue(reader.readUInt32(buffer), ShareCapability.class);
        AppUtils2.enumSetFromValue(reader.readUInt32(buffer), AccessRight.class);
    }
}
