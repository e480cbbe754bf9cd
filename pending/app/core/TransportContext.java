/*
 * Immutable value pairing a name, a raw byte payload and a delivery priority. Equality and hashing
 * compare the payload by content, not by reference. builder starts a Header preset to the default
 * priority.
 */
package app.core;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String name;
    public final byte[] payload;
    public final DeliveryPriority priority;

    public TransportContext(String name, byte[] payload, DeliveryPriority priority) {
        this.name = name;
        this.payload = payload;
        this.priority = priority;
    }

    public static Header builder() {
        Header header = new Header(4);
        // Only the priority is preset here, so a caller of the builder may leave it unset and
        // still get DEFAULT.
        header.priority = DeliveryPriority.DEFAULT;
        return header;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext transportContext = (TransportContext) obj;
            // name and priority must be non-null, or this throws. The payload may be null, since
            // Arrays.equals treats two nulls as equal.
            if (this.name.equals(transportContext.name) && Arrays.equals(this.payload, transportContext.payload) && this.priority.equals(transportContext.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed in and then multiplied by 1000003, so field order matters. A
        // null payload hashes as 0.
        return ((((this.name.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] bytes = this.payload;
        // Flag 2 is Base64.NO_WRAP, which keeps the output on one line. A null payload prints as
        // an empty string instead of throwing.
        String encodeToString = bytes == null ? "" : Base64.encodeToString(bytes, 2);
        StringBuilder sb = new StringBuilder("TransportContext(");
        return ChannelKeys.finish(sb.append(this.name).append(", ").append(this.priority).append(", "), encodeToString, ")");
    }
}
