/*
 * Serializes an SMB2 CREATE request body into a ZeroWriter. The constructor fills defaults for
 * omitted arguments. writeTo then lays out the fixed fields, followed by the path and the create
 * contexts, computing each offset from the header start and aligning the context block and each
 * context entry to 8 bytes. Each context is a BytePair whose first bytes are its name and whose
 * second bytes are its data.
 */
package app.core;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class CreateRequest
extends SmbPacket {
    public final Set accessMask;
    public final Set fileAttributes;
    public final Set shareAccess;
    /**
     * Disposition code from 1 to 6; writeTo sends it minus one and throws for any other value.
     */
    public final int createDisposition;
    public final Set createOptions;
    public final SharePath path;
    public final OplockLevel oplockLevel;
    public final List createContexts;
    /**
     * Fixed at 2, which writeTo sends as 1.
     */
    public final int impersonationLevel;

    public CreateRequest(SmbDialect dialect, long sessionId, long treeId, Set accessMask, Set fileAttributes, Set shareAccess, int createDisposition, Set createOptions, SharePath path, OplockLevel oplockLevel, List createContexts) {
        super(57, dialect, PeerId.SMB2_CREATE, sessionId, treeId);
        this.impersonationLevel = 2;
        this.accessMask = accessMask;
        // Null sets and lists become empty, and a disposition of 0 becomes 4. accessMask, path and
        // oplockLevel are kept as given, and writeTo dereferences both path and oplockLevel.
        this.fileAttributes = fileAttributes == null ? EnumSet.noneOf(FileAttribute.class) : fileAttributes;
        this.shareAccess = shareAccess == null ? EnumSet.noneOf(ShareAccess.class) : shareAccess;
        this.createDisposition = createDisposition != 0 ? createDisposition : 4;
        this.createOptions = createOptions == null ? EnumSet.noneOf(CreateOption.class) : createOptions;
        this.path = path;
        this.oplockLevel = oplockLevel;
        this.createContexts = createContexts == null ? Collections.emptyList() : createContexts;
    }

    @Override
    public final void writeTo(ZeroWriter buffer) {
        // The structure size is written first and also serves below as the base for the name
        // offset.
        int offset = this.structureSize;
        buffer.putUInt16(offset);
        int contextsOffset = 0;
        buffer.putByte((byte)0);
        buffer.putByte((byte)this.oplockLevel.value);
        int level = this.impersonationLevel;
        long levelValue;
        // Levels 1 to 4 go out as 0 to 3; any other value throws a NullPointerException through
        // throw null.
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        throw null;
                    }
                    levelValue = 3L;
                } else {
                    levelValue = 2L;
                }
            } else {
                levelValue = 1L;
            }
        } else {
            levelValue = 0L;
        }
        buffer.putUInt32(levelValue);
        // Sixteen zero bytes follow the impersonation level.
        buffer.writeZeros(8);
        buffer.writeZeros(8);
        // Each flag set is folded into a 32-bit mask by AppUtils2.combineValues.
        buffer.putUInt32(AppUtils2.combineValues(this.accessMask));
        buffer.putUInt32(AppUtils2.combineValues(this.fileAttributes));
        buffer.putUInt32(AppUtils2.combineValues(this.shareAccess));
        long disposition;
        switch (this.createDisposition) {
            case 1:
                disposition = 0L;
                break;
            case 2:
                disposition = 1L;
                break;
            case 3:
                disposition = 2L;
                break;
            case 4:
                disposition = 3L;
                break;
            case 5:
                disposition = 4L;
                break;
            case 6:
                disposition = 5L;
                break;
            default:
                throw null;
        }
        buffer.putUInt32(disposition);
        buffer.putUInt32(AppUtils2.combineValues(this.createOptions));
        // Offsets are counted from the start of the header.
        offset += 63;
        // If structureSize holds the 57 passed to the superclass constructor, the name offset
        // comes out as 57 + 63 = 120.
        String name = this.path.path;
        byte[] nameBytes;
        // A blank path is sent with length 0, yet a single zero byte is still written in its
        // place. A non-blank path is encoded untrimmed.
        if (name != null && name.trim().length() != 0) {
            nameBytes = name.getBytes(Encodings.PATH_CHARSET);
            buffer.putUInt16(offset);
            buffer.putUInt16(nameBytes.length);
        } else {
            buffer.putUInt16(offset);
            buffer.putUInt16(0);
            nameBytes = new byte[1];
        }
        List contexts = this.createContexts;
        int contextsLength;
        int padding;
        byte[] contextBytes;
        if (!contexts.isEmpty()) {
            ZeroWriter contextWriter = new ZeroWriter();
            if (!contexts.isEmpty()) {
                for (int index = 0; index < contexts.size(); index++) {
                    BytePair bytePair = (BytePair)contexts.get(index);
                    boolean last = index == contexts.size() - 1;
                    int start = contextWriter.writePosition;
                    byte[] firstBytes = bytePair.firstBytes;
                    byte[] secondBytes = bytePair.secondBytes;
                    int firstLength = firstBytes.length;
                    int secondLength = secondBytes.length;
                    int dataOffset;
                    // dataOffset is the 16-byte entry header plus the name, rounded up to 8. A
                    // 4-byte name gives (4 + 23) & ~7 = 24, so the 20 bytes written so far get 4
                    // zero bytes of padding before the data. Without data the offset is 0 and no
                    // padding is written.
                    if (secondLength == 0) {
                        dataOffset = 0;
                    } else {
                        dataOffset = firstLength + 23 & ~7;
                    }
                    // The next-entry offset starts as 0 and stays 0 for the last entry, and 16 is
                    // where the name begins within the entry.
                    contextWriter.putUInt32(0L);
                    contextWriter.putUInt16(16);
                    contextWriter.putUInt16(firstLength);
                    contextWriter.writeZeros(2);
                    contextWriter.putUInt16(dataOffset);
                    contextWriter.putUInt32(secondLength);
                    byte[] nameData = bytePair.firstBytes;
                    contextWriter.putBytes(nameData.length, nameData);
                    if (secondLength > 0) {
                        firstLength += 16;
                        contextWriter.writeZeros(dataOffset - firstLength);
                        contextWriter.putBytes(secondBytes.length, secondBytes);
                    }
                    if (!last) {
                        // Pad to 8 bytes, then go back and write the offset of the next entry.
                        int size = contextWriter.writePosition - start;
                        // A 30-byte entry pads to 32, so 32 is written as its next offset before
                        // the position returns to the entry's end.
                        int alignPadding = (size + 7 & ~7) - size;
                        contextWriter.writeZeros(alignPadding);
                        int end = contextWriter.writePosition;
                        contextWriter.ensureCapacity(start - end);
                        contextWriter.writePosition = start;
                        contextWriter.putUInt32(alignPadding + size);
                        contextWriter.ensureCapacity(end - contextWriter.writePosition);
                        contextWriter.writePosition = end;
                    }
                }
            }
            contextBytes = contextWriter.getCompactData();
            contextsLength = contextBytes.length;
            int nameEnd = offset + nameBytes.length;
            // The context block starts at the name end rounded up to 8. A name at offset 120 with
            // 10 bytes ends at 130, so the contexts start at 136 after 6 padding bytes.
            contextsOffset = nameEnd + 7 & ~7;
            padding = contextsOffset - nameEnd;
        } else {
            contextBytes = null;
            // Without contexts, offset and length are both sent as 0 and nothing follows the name.
            contextsLength = 0;
            padding = 0;
        }
        buffer.putUInt32(contextsOffset);
        buffer.putUInt32(contextsLength);
        buffer.putBytes(nameBytes.length, nameBytes);
        if (contextBytes != null) {
            buffer.writeZeros(padding);
            buffer.putBytes(contextBytes.length, contextBytes);
        }
    }
}
