/*
 * Parses an SMB2 CREATE response body from a ZeroWriter in a fixed field order. It keeps the
 * oplock level, the file attributes, the 16-byte file id and any create contexts, and reads past
 * the other fields. The create contexts form a chain inside the message, where each entry points
 * to the next by a relative offset and is stored as a BytePair of name bytes and data bytes.
 * findRqLsContext runs after readResponse and searches that list for the lease context.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import app.core.nY;

public final class CreateResponse2 extends Smb2Response {
    public EnumSet capabilities;
    public FileInfo fileId;
    public OplockLevel oplockLevel;
    public List createContexts;

    @Override
    public final void readResponse(ZeroWriter zeroWriter) throws BufferException {
        zeroWriter.readStructureSize();
        // An unknown oplock value falls back to SMB2_OPLOCK_LEVEL_NONE instead of failing, and the
        // mask keeps the byte in the range 0..255.
        this.oplockLevel = (OplockLevel) AppUtils2.findByValue(zeroWriter.readUnsignedByte() & 0xff, OplockLevel.class, OplockLevel.SMB2_OPLOCK_LEVEL_NONE);
        zeroWriter.readUnsignedByte();
        ByteReader byteReader = zeroWriter.reader;
        CreateAction createAction = (CreateAction) AppUtils2.findByValue(byteReader.readLong(zeroWriter), CreateAction.class, null);
        // These reads, and the two readNumber(8) calls after them, move past fields whose values
        // are discarded.
        nY.R(zeroWriter);
        nY.R(zeroWriter);
        nY.R(zeroWriter);
        nY.R(zeroWriter);
        zeroWriter.readNumber(8);
        zeroWriter.readNumber(8);
        // Whatever the field name suggests, this set holds FileAttribute flags decoded from the
        // value.
        this.capabilities = AppUtils2.enumSetFromValue(byteReader.readLong(zeroWriter), FileAttribute.class);
        zeroWriter.skipBytes(4);
        byte[] persistentId = new byte[8];
        zeroWriter.readBytes(8, persistentId);
        byte[] volatileId = new byte[8];
        zeroWriter.readBytes(8, volatileId);
        this.fileId = new FileInfo(persistentId, volatileId);
        long contextsOffset = byteReader.readLong(zeroWriter);
        long contextsLength = byteReader.readLong(zeroWriter);
        // When the length is zero, createContexts stays null, and findRqLsContext treats null as
        // having no contexts.
        if (contextsLength > 0) {
            // The offset counts from the start of this message, not from the start of the buffer.
            // For example, messageStart 64 with offset 152 gives start 216, and length 56 gives
            // end 272, which is the bound every entry check uses.
            int start = ((CompoundInfo) this.header).messageStart + (int) contextsOffset;
            long end = (long) start + contextsLength;
            ArrayList contexts = new ArrayList();
            if (((int) contextsLength) != 0) {
                zeroWriter.position = start;
                while (true) {
                    // The name, data and next offsets of each entry are relative to entryStart, so
                    // entryStart is saved before the fields are read.
                    int entryStart = zeroWriter.position;
                    int next = (int) byteReader.readLong(zeroWriter);
                    int nameOffset = byteReader.readInt(zeroWriter);
                    int nameLength = byteReader.readInt(zeroWriter);
                    zeroWriter.skipBytes(2);
                    int dataOffset = byteReader.readInt(zeroWriter);
                    long dataLength = byteReader.readLong(zeroWriter);
                    // The sums use long so that a large offset cannot wrap an int past the check.
                    // With entryStart 216, nameOffset 16 and nameLength 4, the name ends at 236,
                    // which is inside end 272.
                    if (nameOffset < 0 || nameLength < 0 || (long) entryStart + nameOffset + nameLength > end) {
                        throw new IllegalArgumentException("Create context name out of bounds");
                    }
                    zeroWriter.position = entryStart + nameOffset;
                    byte[] name = new byte[nameLength];
                    zeroWriter.readBytes(nameLength, name);
                    byte[] data;
                    // A zero length or a zero offset gives empty data, and no bounds check is made
                    // in that case.
                    if (dataLength > 0 && dataOffset != 0) {
                        if (dataOffset < 0 || (long) entryStart + dataOffset + dataLength > end) {
                            throw new IllegalArgumentException("Create context data out of bounds");
                        }
                        zeroWriter.position = entryStart + dataOffset;
                        data = new byte[(int) dataLength];
                        zeroWriter.readBytes((int) dataLength, data);
                    } else {
                        data = new byte[0];
                    }
                    contexts.add(new BytePair(name, data));
                    // a zero offset marks the last context
                    if (next == 0) {
                        break;
                    }
                    // The next entry must start strictly after this one and before end, so the
                    // chain only moves forward and stays inside the context area.
                    if (next < 0 || (long) entryStart + next >= end) {
                        throw new IllegalArgumentException("Create context offset out of bounds");
                    }
                    zeroWriter.position = entryStart + next;
                }
            }
            this.createContexts = contexts;
        }
    }

    /**
     * Returns null when no contexts were parsed or when none has the RqLs name. Otherwise it
     * decodes the first match, and it throws if that match's data is neither 32 nor 52 bytes long.
     */
    public final BoxHeader findRqLsContext() throws BufferException {
        if (this.createContexts == null) {
            return null;
        }
        for (BytePair pair : (List<BytePair>) this.createContexts) {
            byte[] name = pair.firstBytes;
            byte[] rqLsName = ArrayCopies.rqLsName;
            if (Arrays.equals(name, rqLsName)) {
                if (!Arrays.equals(pair.firstBytes, rqLsName)) {
                    throw new IllegalArgumentException("Not an RqLs create context");
                }
                byte[] data = pair.secondBytes;
                int length = data.length;
                // A 52-byte body is the extended form, which adds a parent lease key and an epoch.
                // A 32-byte body is the short form.
                boolean extended = length == 52;
                if (!((length == 32) | extended)) {
                    throw new IllegalArgumentException("Malformed RqLs response: DataLength=" + data.length);
                }
                DataBuffer buffer = new ZeroWriter(data);
                byte[] leaseKey = new byte[16];
                buffer.readBytes(16, leaseKey);
                if (leaseKey.length != 16) {
                    throw new IllegalArgumentException("A lease key must be exactly 16 bytes");
                }
                ByteReader byteReader = ByteReader.INSTANCE;
                long leaseState = byteReader.readLong(buffer);
                byteReader.readLong(buffer);
                buffer.skipBytes(8);
                if (extended) {
                    byte[] parentLeaseKey = new byte[16];
                    buffer.readBytes(16, parentLeaseKey);
                    if (parentLeaseKey.length != 16) {
                        throw new IllegalArgumentException("A lease key must be exactly 16 bytes");
                    }
                    int epoch = byteReader.readInt(buffer);
                    buffer.skipBytes(2);
                    return new BoxHeader(leaseState, epoch);
                }
                // The short form carries no epoch, so 0 is reported.
                return new BoxHeader(leaseState, 0);
            }
        }
        return null;
    }
}
