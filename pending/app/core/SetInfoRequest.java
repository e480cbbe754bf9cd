/*
 * Builds a set-info request for a file and serialises its body. The request holds the file info, a
 * flags value and a raw data payload whose length is written before it.
 */
package app.core;

public final class SetInfoRequest extends SmbRequest {
    public final byte[] data;

    public final int flags;

    public final FileInfo info;

    public final int infoType;

    public SetInfoRequest(Session4 session, long treeId, long sessionId, FileInfo info, int flags, byte[] data) {
        super(33, session, PeerId.SMB2_SET_INFO, treeId, sessionId);
        this.info = info;
        // The constructor always sets infoType to 1, so writeTo always takes the first branch and
        // writes the byte 1.
        this.infoType = 1;
        this.flags = flags;
        this.data = data;
    }

    @Override
    public final void writeTo(ZeroWriter writer) {
        writer.writeShort(this.command);
        byte b;
        // Maps info types 1 to 4 onto the same byte values. Any other value throws
        // NullPointerException and nothing further is written.
        byte b2 = switch (this.infoType) {
            case 1 :
                b = 1;
                yield b;
            case 2:
                b = 2;
                yield b;
            case 3:
                b = 3;
                yield b;
            case 4:
                b = 4;
                yield b;
            default:
                throw new NullPointerException();
        };
        writer.writeByte(b2);
        // Zero is written as 0. Other flags go through uIntToUByte and are narrowed to a single
        // byte.
        writer.writeByte(this.flags == 0 ? (byte) 0 : (byte) (int) CoreUtils.uIntToUByte(this.flags));
        // The length is written before the payload, so a 12-byte array produces the int 12
        // followed by those 12 bytes.
        int dataSize = this.data.length;
        writer.writeInt(dataSize);
        writer.writeShort(96);
        writer.writeZeros2();
        writer.writeInt(0L);
        // The file info is written between the fixed fields and the payload, so their order here
        // sets the layout.
        this.info.writeTo(writer);
        writer.writeBytes(dataSize, this.data);
    }
}
