package app.core;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * One record of a backup or sync stream: its type within its category (such as "source" or
 * "setting"), its key and its JSON payload. Records of this build are version 1.
 */
public final class SyncRecord {
    public final int version;
    /** Stored as "kind" in a backup part. */
    @SerializedName("kind")
    public final String type;
    public final String key;
    /** Stored as "data" in a backup part. */
    @SerializedName("data")
    public final JsonObject payload;

    public SyncRecord(String type, String key, JsonObject payload) {
        this(1, type, key, payload);
    }

    public SyncRecord(int version, String type, String key, JsonObject payload) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.version = version;
        this.type = type;
        this.key = key;
        this.payload = payload;
    }

    public final int getVersion() {
        return version;
    }

    public final String getType() {
        return type;
    }

    public final String getKey() {
        return key;
    }

    public final JsonObject getPayload() {
        return payload;
    }

    /** The type, under its name in a backup part. */
    public final String getKind() {
        return type;
    }

    /** The payload, under its name in a backup part. */
    public final JsonObject getData() {
        return payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncRecord)) return false;
        SyncRecord that = (SyncRecord) other;
        return version == that.version && type.equals(that.type) && key.equals(that.key) && payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return ((version * 31 + type.hashCode()) * 31 + key.hashCode()) * 31 + payload.hashCode();
    }

    @Override
    public String toString() {
        return "SyncRecord(version=" + version + ", type=" + type + ", key=" + key + ")";
    }
}
