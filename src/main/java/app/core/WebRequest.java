/*
 * Value object for a web request: method, path, query, headers and an optional body. equals and
 * hashCode compare the body by content using Arrays, so two requests carrying the same bytes are
 * equal and hash alike even as separate arrays. The constructor takes query as a Map but stores it
 * in an Object field.
 */
package app.core;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;


public final class WebRequest {
    public final byte[] body;
    public final LinkedHashMap headers;
    public final String method;
    public final String path;
    public final Object query;

    public WebRequest(String method, String path, Map query, LinkedHashMap headers, byte[] body) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(path, "path");
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebRequest)) {
            return false;
        }
        WebRequest request = (WebRequest) obj;
        // Only method and path are checked in the constructor. query, headers and body may be
        // null for equals and hashCode.
        return Intrinsics.areEqual(this.method, request.method) && Intrinsics.areEqual(this.path, request.path) && Intrinsics.areEqual(this.query, request.query) && Intrinsics.areEqual(this.headers, request.headers) && Arrays.equals(this.body, request.body);
    }

    public final int hashCode() {
        // Combines method, path, query, headers and body in that order with multiplier 31, using 0
        // for a null query or headers, which keeps it consistent with equals.
        return Arrays.hashCode(this.body) + (((this.headers == null ? 0 : this.headers.hashCode()) + (((this.query == null ? 0 : this.query.hashCode()) + StringBuilders.addHash(this.method.hashCode() * 31, 31, this.path)) * 31)) * 31);
    }

    /**
     * Prints the body's bytes as signed decimal values, or null when there is no body.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Request(method=");
        sb.append(this.method);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", query=");
        sb.append(this.query);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(", body=");
        return StringBuilders.appendAndBuild(sb, Arrays.toString(this.body), ")");
    }
}
