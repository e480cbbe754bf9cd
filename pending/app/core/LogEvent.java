/*
 * Holds one logged event as seven final public fields set once by the constructor, and gives it
 * value semantics for comparison and hashing. equals and hashCode walk the same fields in the same
 * order, with nullable fields matching only when both are null or both are equal, so equal events
 * produce equal hashes. toString names every field for logging.
 */
package app.core;

import java.util.Arrays;
import android.net.NetworkInfo;

/**
 * Value class. equals and hashCode cover all seven fields, with the byte array compared by
 * content.
 */
public final class LogEvent extends EventBase {
    public final long eventTimeMs;
    /**
     * May be null; equals treats two nulls as equal and hashCode adds 0 for it.
     */
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * The array reference is stored as passed in, so changing its contents later changes what
     * equals and hashCode return.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut: an event always equals itself without comparing fields.
        if (obj == this) {
            return true;
        }
        // A null argument also lands here, because instanceof is false for null.
        if (!(obj instanceof EventBase)) {
            return false;
        }
        EventBase base = (EventBase) obj;
        LogEvent other = (LogEvent) base;
        Integer code = this.eventCode;
        String json = this.sourceExtensionJsonProto3;
        NetworkInfo info = this.networkConnectionInfo;
        // Fields are compared in declaration order and the && chain stops at the first mismatch.
        // Arrays.equals matches by length and elements, and two null arrays count as equal.
        return this.eventTimeMs == other.eventTimeMs && (code != null ? code.equals(other.eventCode) : other.eventCode == null) && this.eventUptimeMs == other.eventUptimeMs && Arrays.equals(this.sourceExtension, base instanceof LogEvent ? ((LogEvent) base).sourceExtension : other.sourceExtension) && (json != null ? json.equals(other.sourceExtensionJsonProto3) : other.sourceExtensionJsonProto3 == null) && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds && (info != null ? info.equals(other.networkConnectionInfo) : other.networkConnectionInfo == null);
    }

    @Override
    public final int hashCode() {
        // A long is folded to an int by xoring its halves: 4294967296 (1L << 32) has high half 1
        // and low half 0, so it becomes 1.
        long timeMs = this.eventTimeMs;
        Integer code = this.eventCode;
        int i = 0;
        // Each field is folded in with xor and then multiplied by 1000003. Longs are reduced to
        // int by xoring their halves, and nulls add 0. This must cover the same fields as equals.
        int hash = (((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ (code == null ? 0 : code.hashCode())) * 1000003;
        long uptimeMs = this.eventUptimeMs;
        int hash2 = (((hash ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String json = this.sourceExtensionJsonProto3;
        // A null string leaves i at 0, matching the null handling in equals.
        if (json != null) {
            i = json.hashCode();
        }
        int hash3 = (hash2 ^ i) * 1000003;
        long offset = this.timezoneOffsetSeconds;
        NetworkInfo networkInfo = this.networkConnectionInfo;
        // The last field is xored in without a following multiply, which ends the chain.
        return ((hash3 ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ (networkInfo != null ? networkInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The byte array is printed by content, not by identity.
        String extension = Arrays.toString(this.sourceExtension);
        StringBuilder sb = new StringBuilder("LogEvent{eventTimeMs=");
        sb.append(this.eventTimeMs);
        sb.append(", eventCode=");
        sb.append(this.eventCode);
        sb.append(", eventUptimeMs=");
        sb.append(this.eventUptimeMs);
        sb.append(", sourceExtension=");
        sb.append(extension);
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(this.sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(this.timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(this.networkConnectionInfo);
        sb.append("}");
        return sb.toString();
    }
}
