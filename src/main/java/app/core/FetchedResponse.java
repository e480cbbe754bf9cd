/*
 * Response holding a status, the final URL and the body bytes. getBytes and its three aliases
 * decode the body as UTF-8 and parse it as JSON on every call, with nothing cached.
 */
package app.core;

import java.util.Arrays;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

public final class FetchedResponse {
    
    public final byte[] bytes;
    /** The body under the name other callers read it by. */
    public final byte[] body;
    public final String finalUrl;
    public final int status;
    
    public FetchedResponse(int status, String finalUrl, byte[] bytes) {
        Intrinsics.checkNotNullParameter(finalUrl, "finalUrl");
        this.bytes = bytes;
        this.body = bytes;
        this.finalUrl = finalUrl;
        this.status = status;
    }
    
    public final JsonElement getBytes() {
        // Decodes the body as UTF-8 and returns it parsed as JSON, not as raw bytes.
        var json = new String(this.bytes, Charsets.UTF_8);
        return JsonParsing.parse(json);
    }
    
    /**
     * Same parse as getBytes, repeated on each call.
     */
    public final JsonElement parseBody() {
        return getBytes();
    }

    public final JsonElement asJson() {
        return getBytes();
    }

    public final JsonElement toText() {
        return getBytes();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FetchedResponse)) return false;
        FetchedResponse other = (FetchedResponse) obj;
        // Arrays compare by reference here, so responses are equal only when they share the same
        // body array, while hashCode uses the array's contents.
        if (!Intrinsics.areEqual(bytes, other.bytes)) return false;
        if (!Intrinsics.areEqual(finalUrl, other.finalUrl)) return false;
        if (status != other.status) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        return StringBuilders.mixHash(Arrays.hashCode(bytes) * 31, 31, finalUrl) + status;
    }
    
    @Override
    public String toString() {
        // The text form shows the body length rather than its content, so a 512-byte body prints
        // as 512.
        int length = bytes.length;
        return StringBuilders.formatPair(status, length, "Response(status=", ", bytes=", ")");
    }
}
