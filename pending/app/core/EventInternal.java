/*
 * Holds one immutable event record: a transport name, an optional code, an encoded payload, two
 * timestamps and a string metadata map. Metadata reads back as text or an int, with defaults for
 * absent keys. toBuilder copies every field into a fresh Request with its own map, so edits to the
 * request never touch this record. Equality and hashing cover all six fields, and only the code
 * may be null.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map autoMetadata;

    /**
     * The metadata map is kept by reference, so later changes by the caller show through here.
     */
    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public final String getMetadata(String key) {
        String value = (String) this.autoMetadata.get(key);
        // An absent key reads as the empty string rather than null.
        return value == null ? "" : value;
    }

    public final int getMetadataInt(String key) {
        String value = (String) this.autoMetadata.get(key);
        if (value == null) {
            return 0;
        }
        // An absent key yields 0; a present value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(value).intValue();
    }

    public final Request toBuilder() {
        Request request = new Request(1);
        String transportName = this.transportName;
        // A null transport name or payload throws NullPointerException before any request is
        // returned; the code may stay null.
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.transportName = transportName;
        request.code = this.code;
        EncodedPayload payload = this.encodedPayload;
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        request.encodedPayload = payload;
        request.eventMillis = this.eventMillis;
        request.uptimeMillis = this.uptimeMillis;
        // Copying the map keeps edits to the builder's metadata from reaching this record.
        request.autoMetadata = new HashMap<>(this.autoMetadata);
        return request;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EventInternal) {
            EventInternal that = (EventInternal) other;
            Integer thatCode = that.code;
            // This assumes transportName, encodedPayload and autoMetadata are non-null; only code
            // gets a null-safe comparison.
            if (this.transportName.equals(that.transportName)) {
                Integer thisCode = this.code;
                if ((thisCode == null ? thatCode == null : thisCode.equals(thatCode)) && this.encodedPayload.equals(that.encodedPayload) && this.eventMillis == that.eventMillis && this.uptimeMillis == that.uptimeMillis && this.autoMetadata.equals(that.autoMetadata)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each field is XORed in, then the result is multiplied by 1000003. Each long folds its
        // high and low halves, e.g. eventMillis 2^32+5 folds to 5^1 = 4.
        int h = (this.transportName.hashCode() ^ 1000003) * 1000003;
        Integer code = this.code;
        int h2 = ((h ^ (code == null ? 0 : code.hashCode())) * 1000003) ^ this.encodedPayload.hashCode();
        long eventMillis = this.eventMillis;
        long uptimeMillis = this.uptimeMillis;
        return (((h2 * 1000003) ^ ((int) (eventMillis ^ (eventMillis >>> 32)))) * 1000003 ^ ((int) (uptimeMillis ^ (uptimeMillis >>> 32)))) * 1000003 ^ this.autoMetadata.hashCode();
    }

    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
