/*
 * Builds an SMB2 QUERY_DIRECTORY request with structure size 33 that always searches for the
 * pattern "*".
 */
package app.core;

import java.util.EnumSet;
import java.util.Set;
import java.nio.charset.StandardCharsets;

public final class QueryDirectoryRequest extends SmbPacket {
    public final int fileIndex;
    public final Set flags;
    public final FileInfo queryInfo;
    public final String searchPattern;

    public QueryDirectoryRequest(Session4 session4, long sessionId, long treeId, FileInfo fileInfo, int fileIndex, EnumSet flags, int maxPayloadSize) {
        super(33, session4, PeerId.SMB2_QUERY_DIRECTORY, sessionId, treeId, maxPayloadSize);
        this.fileIndex = fileIndex;
        this.flags = flags;
        this.queryInfo = fileInfo;
        this.searchPattern = "*";
    }

    @Override
    public final void writeTo(ZeroWriter zeroWriter) {
        // Writes the fixed part, then the pattern as UTF-16LE after its offset 96 and its byte
        // length ("*" gives 2). The output length is the smaller of maxPayloadSize and
        // creditCharge times 65536.
        zeroWriter.putUInt16(structureSize);
        zeroWriter.putByte((byte) CoreUtils.intToLong(this.fileIndex));
        zeroWriter.putByte((byte) AppUtils2.combineValues(this.flags));
        zeroWriter.putUInt32(0L);
        this.queryInfo.writeTo(zeroWriter);
        String str = this.searchPattern;
        zeroWriter.putUInt16(96);
        zeroWriter.putUInt16(str.length() * 2);
        zeroWriter.putUInt32(Math.min(maxPayloadSize, ((CompoundInfo) header).creditCharge * 65536));
        zeroWriter.putString(str, StandardCharsets.UTF_16LE);
    }
}
