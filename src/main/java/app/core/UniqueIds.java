/*
 * Builds random 22-character ids by Base64-encoding a UUID's 16 bytes followed by a copy of its
 * first byte.
 */
package app.core;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UniqueIds {

    public static final byte VERSION_BITS;
    public static final byte VERSION_MASK;
    
    public static String generateId() {
        var uuid = UUID.randomUUID();
        var bytes = new byte[17];
        var bb = ByteBuffer.wrap(bytes);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        var uuidBytes = bb.array();
        // Keep the original first byte in the spare slot, then replace its high bits.
        uuidBytes[16] = uuidBytes[0];
        // The top four bits become 0111 and the low four are kept, so 0xAB becomes 0x7B.
        uuidBytes[0] = (byte) ((uuidBytes[0] & VERSION_MASK) | VERSION_BITS);
        var b64 = Base64.encode(uuidBytes, 11);
        // 22 characters carry 132 bits, which are the 16 bytes plus the top four bits of the
        // copied byte, the bits replaced at index 0.
        return new String(b64, Charset.defaultCharset()).substring(0, 22);
    }
    static {
        VERSION_BITS = Byte.parseByte("01110000", 2);
        VERSION_MASK = Byte.parseByte("00001111", 2);
    }
}
